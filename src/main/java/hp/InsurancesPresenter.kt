package hp

import app.api.ResponseObserver
import app.data.DataManager
import app.insurance3.MyInsuranceItem
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import app.withdrawal.InquiryRequest
import app.withdrawal.InsuranceRequest
import app.withdrawal.PaymentRequest
import disposables.CompositeDisposable
import thirdparty.InsurancesResponse

/**
 * My vehicle insurances (products/bime/myInsurances): a third-party one (type 10) or a car-body one
 * (type 30) opens its receipt (…/thirdparty or …/body/myInsurances/{receiptId}), and a receipt still
 * waiting for its payment is paid through its kind's transaction.
 */
class InsurancesPresenter<V : InsurancesView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun onAttach(view: V) = onViewAttached(view)

    fun getActiveInsurances() {
        view?.showProgress(true)
        compositeDisposable.add(dataManager.getBimeMyInsurances().observeOn(schedulerProvider.ui())
            .subscribeWith(object : ResponseObserver<InsurancesResponse>(view) {
                override fun onSuccess(response: InsurancesResponse?) {
                    view?.setRefreshingState(true)
                    if (response?.isSuccess == true) view?.showInsurances(response.data?.insurances ?: arrayListOf())
                }

                override fun onError(t: Throwable) {
                    view?.setRefreshingState(true)
                    super.onError(t)
                }
            }))
    }

    /** A third-party insurance's receipt. */
    fun getFromAvailableInquiries(request: InsuranceRequest, item: MyInsuranceItem) =
        call(dataManager.getThirdPartyMyInsurance(request.receiptId)) { response ->
            response?.data?.takeIf { response.isSuccess }?.let { view?.showPaymentDialog(item, it) }
        }

    /** A car-body insurance's receipt. */
    fun get2ndStepFinalInfo(request: InsuranceRequest, item: MyInsuranceItem) =
        call(dataManager.getBodyInsurances(request.receiptId)) { response ->
            response?.data?.takeIf { response.isSuccess }?.let { view?.showPaymentDialog(item, it) }
        }

    fun getAvailableInquiresAndPay(item: MyInsuranceItem) =
        getFromAvailableInquiries(InsuranceRequest().apply { trackingCode = item.receiptId }, item)

    fun get2ndStepInquires(item: MyInsuranceItem) =
        get2ndStepFinalInfo(InsuranceRequest().apply { trackingCode = item.receiptId }, item)

    fun inquiry1stStep(request: InquiryRequest) = Unit

    /** Pays the receipt through its kind's transaction; the bank's sheet follows. */
    fun payInsurance(request: PaymentRequest) {
        val single = if (request.insuranceItem?.isTypeThirty() == true) dataManager.payBodyInsurance(request.receiptId)
        else dataManager.payThirdPartyInsurance(request.receiptId)
        call(single) { view?.showPaymentResult(request, it, settings()) }
    }
}
