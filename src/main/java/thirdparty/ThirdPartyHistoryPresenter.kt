/*
 * Fetches five lookup tables from the data manager and hands each to the attached view: the two
 * discount lists go through discounts and the three damage lists through damages. Both helpers
 * deliver the answer on the UI scheduler and add the subscription to the shared composite
 * disposable. A list reaches the view only when the answer's success flag is true and it carries
 * one. Call onAttach first, since each load passes the current view to ResponseObserver, and the
 * callbacks skip a null view.
 */
package thirdparty

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import io.reactivex.Single

/** Loads the former policy's tables (products/insurance/thirdparty/...) for its step. */
class ThirdPartyHistoryPresenter<V : ThirdPartyHistoryView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun onAttach(view: V) = onViewAttached(view)

    fun loadThirdPartyDiscounts() = discounts(dataManager.getThirdPartyCarDiscounts()) { view?.showThirdPartyDiscounts(it) }

    fun loadDriverDamageDiscounts() = discounts(dataManager.getThirdPartyDriverDiscounts()) { view?.showDriverDamageDiscounts(it) }

    fun loadFinancialDamages() = damages(dataManager.getFinancialDamages()) { view?.showThirdPartyFinancialDamages(it) }

    fun loadLifeDamages() = damages(dataManager.getLifeDamagesInsurance()) { view?.showThirdPartyLifeDamages(it) }

    fun loadDriverLifeDamages() = damages(dataManager.getDriverLifeDamages()) { view?.showDriverLifeDamages(it) }

    private fun discounts(single: Single<DiscountsResponse>, show: (ArrayList<app.insurance3.ThirdPartyDiscount>) -> Unit) {
        // Only delivery is moved to the UI thread by observeOn; this code sets no subscribe
        // thread.
        compositeDisposable.add(single.observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<DiscountsResponse>(view) {
                override fun onSuccess(response: DiscountsResponse?) {
                    // A false or absent success flag, or a null data or list, drops the answer
                    // with nothing shown. An empty list is still passed on.
                    if (response?.isSuccess == true) response.data?.discounts?.let(show)
                }
            }))
    }

    private fun damages(single: Single<DamagesResponse>, show: (ArrayList<app.insurance3.Damage>) -> Unit) {
        compositeDisposable.add(single.observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<DamagesResponse>(view) {
                override fun onSuccess(response: DamagesResponse?) {
                    if (response?.isSuccess == true) response.data?.damages?.let(show)
                }
            }))
    }
}
