/*
 * Drives the Dana insurance form. Provinces and their cities are fetched for the form, and the
 * filled data is submitted under its request identifier. Each call is subscribed on the io
 * scheduler, observed on the ui scheduler and added to the shared compositeDisposable. Every
 * onSuccess calls showLoading before it checks the response. Submitting needs a logged-in user;
 * the location lookups do not.
 */
package insurance3

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.insurance.dana.DanaInsuranceInfo
import dana.DanaMehreDanaResponse
import dana.ProvinceCitiesResponse
import dana.ProvincesResponse

class DanaInsurancePresenter<V : DanaInsuranceView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), DanaInsuranceMvpPresenter<V> {

    /**
     * Loads provinces. showPlans gets the items only when the response is non-null, isSuccess
     * holds and data is set; items must then be non-null, or the !! throws.
     */
    fun fetchPlans() {
        val rxCall = dataManager
            .getProvinces()
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.ui())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<ProvincesResponse>(view) {
            override fun onSuccess(response: ProvincesResponse?) {
                view?.showLoading()
                if (response != null && response.isSuccess && response.data != null) {
                    view?.showPlans(response.data?.items!!)
                }
            }
        }))
    }

    override fun submitDanaInsurance(info : DanaInsuranceInfo) {
        // Without a login no request is made, and the view shows its login dialog instead.
        if (!dataManager.isLoggedIn) {
            view?.showMustLoginDialog()
            return
        }
        view?.getWalletInfo()

        val rxCall = dataManager
            .updateDanaMehreDana(info.mCurrentRequestIdentifier, info.informationMapData)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.ui())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<DanaMehreDanaResponse>(view) {
            override fun onSuccess(response: DanaMehreDanaResponse?) {
                view?.showLoading()
                val items = response?.data?.items
                // Only the first item's identifier is reported. An empty or missing list shows no
                // result at all.
                if (response != null && response.isSuccess && items != null && items.isNotEmpty()) {
                    view?.showSubmitResult(response.isSuccess, items[0].identifier)
                }
            }
        }))

    }

    /**
     * The base detach runs first, then fetchPlans starts; this is its only caller in the class.
     */
    override fun detachView() {
        super.detachView()
        fetchPlans()
    }

    override fun loadPlans(id : Int) {
        val rxCall = dataManager
            .getProvinceCities(id)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.ui())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<ProvinceCitiesResponse>(view) {
            override fun onSuccess(response: ProvinceCitiesResponse?) {
                view?.showLoading()
                if (response != null && response.isSuccess && response.data != null) {
                    // The province id is passed back together with its city list.
                    view?.showPlanDetails(response.data?.items!!,id)
                }
            }
        }))
    }
}
