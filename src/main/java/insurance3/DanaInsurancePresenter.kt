package insurance3

import app.api.ResponseObserver
import app.data.DataManager
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.insurance.dana.DanaInsuranceInfo
import insurancemodel.PlanDetailResponse
import insurancemodel.PlansResponse
import insurancemodel.SubmitResponse

class DanaInsurancePresenter<V : DanaInsuranceView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), DanaInsuranceMvpPresenter<V> {

    fun fetchPlans() {
        val rxCall = dataManager
            .getProvinces()
            .subscribeOn(schedulerProvider.ioScheduler())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<PlansResponse>(view) {
            override fun onSuccess(response: PlansResponse?) {
                view?.showLoading()
                if (response != null && response.isSuccess && response.data != null) {
                    // data was checked just above, but the !! throws if its items is null.
                    view?.showPlans(response.data?.items!!)
                }
            }
        }))
    }

    override fun submitDanaInsurance(info : DanaInsuranceInfo) {
        // Logged-out users get the login dialog, and no request is sent.
        if (!dataManager.isLoggedIn) {
            view?.showMustLoginDialog()
            return
        }
        view?.getWalletInfo()

        val rxCall = dataManager
            .updateDanaMehreDana(info.mCurrentRequestIdentifier, info.informationMapData)
            .subscribeOn(schedulerProvider.ioScheduler())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<SubmitResponse>(view) {
            override fun onSuccess(response: SubmitResponse?) {
                view?.showLoading()
                val items = response?.data?.items
                // Only the first item's value is shown, and only for a successful response with at
                // least one item, so success is always true here.
                if (response != null && response.isSuccess && items != null && items.isNotEmpty()) {
                    view?.showSubmitResult(response.isSuccess, items[0].value)
                }
            }
        }))

    }

    override fun detachView() {
        super.detachView()
        fetchPlans()
    }

    override fun loadPlans(id : Int) {
        val rxCall = dataManager
            .getProvinceCities(id)
            .subscribeOn(schedulerProvider.ioScheduler())

        compositeDisposable.add(rxCall.subscribeWith(object : ResponseObserver<PlanDetailResponse>(view) {
            override fun onSuccess(response: PlanDetailResponse?) {
                view?.showLoading()
                if (response != null && response.isSuccess && response.data != null) {
                    // id is forwarded so the view can match the details to the id it asked for.
                    view?.showPlanDetails(response.data?.items!!,id)
                }
            }
        }))
    }
}
