/*
 * Loads the user's registrations for the attached InsuranceView. loadInsurances first shows
 * loading, then fetches on the io scheduler, delivers on the ui scheduler, passes the items to
 * showRequests and hides loading on completion. Every view call goes through the nullable view, so
 * nothing is shown until attachView has run.
 */
package currentinsurance

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import dana.DanaMehreDanaResponse
import disposables.CompositeDisposable

/** Loads the user's Dana registrations (GET products/insurance/dana/mehreDana). */
class InsurancePresenter<V : InsuranceView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun attachView(view: V) = onViewAttached(view)

    fun loadInsurances() {
        view?.showLoading()
        compositeDisposable.add(
            dataManager.getDanaMehreDana()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<DanaMehreDanaResponse>(view) {
                    override fun onSuccessResponse(response: DanaMehreDanaResponse?) {
                        // An unsuccessful answer shows nothing, while a successful one without
                        // data or items shows an empty list.
                        if (response != null && response.isSuccess)
                            view?.showRequests(response.data?.items ?: ArrayList())
                    }

                    override fun onComplete() {
                        view?.hideLoading()
                    }
                })
        )
    }
}
