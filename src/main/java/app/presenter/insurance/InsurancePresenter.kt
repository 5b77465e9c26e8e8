/*
 * Turns a BodyInsuranceInfo into a BodyOrderRequest and, for a logged-in user, submits it as a
 * body order, then hands the returned id to the view. Missing ids default to 0 and empty price
 * strings to "0". Each selected cover or discount sets its flag or id on the request. The request
 * is built in every case, but it is sent only when the user is logged in; otherwise the view shows
 * a login prompt. The subscription joins the composite disposable, and results are observed on the
 * UI scheduler.
 */
package app.presenter.insurance

import app.api.ResponseObserver
import app.data.DataManager
import app.model.bodyrecipient.BodyOrderRequest
import app.model.bodyrecipient.BodyOrderResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import ir.mimelin.android.data.model.api.insurance.BodyInsuranceInfo

class InsurancePresenter<V : InsuranceView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: disposables.CompositeDisposable
) : BasePresenter<V>(
    dataManager,
    schedulerProvider,
    compositeDisposable
),
    InsuranceInfoPresenterContract<V> {

    override fun showInsuranceInfo(bodyInsuranceInfo: BodyInsuranceInfo) {
        val bodyInsuranceRequest = BodyOrderRequest()

        // A null car model, construction year or car type sends id 0 instead of failing.
        bodyInsuranceRequest.carModelId = bodyInsuranceInfo.carModel?.modelId ?: 0
        bodyInsuranceRequest.constructionYear = bodyInsuranceInfo.carConstructionYear?.id ?: 0
        bodyInsuranceRequest.carTypeId = bodyInsuranceInfo.carTypes?.carTypeId ?: 0
        // Only the empty string is mapped, so carPrice "" becomes "0", while any other value, such
        // as " ", passes through unchanged.
        bodyInsuranceRequest.carPrice =
            if (bodyInsuranceInfo.carPrice == "") "0" else bodyInsuranceInfo.carPrice
        bodyInsuranceRequest.accessoryPrice =
            if (bodyInsuranceInfo.accessoryPrice != "") bodyInsuranceInfo.accessoryPrice else "0"
        // A null installment flag counts as no installment.
        bodyInsuranceRequest.installment = bodyInsuranceInfo.isInstallment ?: false
        bodyInsuranceRequest.invoiceId = bodyInsuranceInfo.selectedBodyInsuranceInvoice?.id ?: 0

        // Keys other than the six cover names are ignored, and a false value sets nothing, so this
        // loop can only switch flags on.
        bodyInsuranceInfo.mSelectedCovers.let { map ->
            map.forEach {
                if (it.key == "glass_break") {
                    if (it.value)
                        bodyInsuranceRequest.glassBreak = true
                }

                if (it.key == "acidic_spray") {
                    if (it.value)
                        bodyInsuranceRequest.acidicSpray = true
                }

                if (it.key == "natural_disaster") {
                    if (it.value)
                        bodyInsuranceRequest.naturalDisaster = true
                }

                if (it.key == "accessory_robbery") {
                    if (it.value)
                        bodyInsuranceRequest.accessoryRobbery = true
                }

                if (it.key == "market_fluctuation") {
                    if (it.value)
                        bodyInsuranceRequest.marketFluctuation = true
                }

                if (it.key == "transportation") {
                    if (it.value)
                        bodyInsuranceRequest.transportation = true
                }
            }
        }

        // Each true discount key copies the chosen item's id onto the request; a switch that is on
        // with no item chosen sends -1, unlike the 0 used for missing car data. imported and
        // zero_kilometers also live in this map but set plain flags.
        bodyInsuranceInfo.mSelectedDiscounts.let { map ->
            map.forEach {
                if (it.key == "have_body_discount") {
                    if (it.value)
                        bodyInsuranceRequest.carBodyDiscountId =
                            bodyInsuranceInfo.mSelectedCarBodyDiscount?.id ?: -1
                }

                if (it.key == "third_party_discount") {
                    if (it.value) {
                        // The third-party discount id comes from the chosen discount's month
                        // field, and the insurer company id is set only together with it.
                        bodyInsuranceRequest.thirdPartyDiscountId =
                            bodyInsuranceInfo.mSelectedThirdPartyDiscount?.month ?: -1
                        bodyInsuranceRequest.thirdPartyInsuranceCompanyId =
                            bodyInsuranceInfo.mSelectedCarThirdPartyInsureCompany?.companyId ?: -1
                    }
                }

                if (it.key == "life_insurance") {
                    if (it.value)
                        bodyInsuranceRequest.lifeInsuranceCompanyId =
                            bodyInsuranceInfo.mSelectedLifeInsureCompany?.companyId ?: -1
                }

                if (it.key == "long_term_account") {
                    if (it.value)
                        bodyInsuranceRequest.longTermBankId =
                            bodyInsuranceInfo.mSelectedLongTermBank?.id ?: -1
                }

                if (it.key == "imported") {
                    if (it.value)
                        bodyInsuranceRequest.imported = true
                }

                if (it.key == "zero_kilometers") {
                    if (it.value)
                        bodyInsuranceRequest.zeroKilometers = true
                }
            }
        }

        // Login is checked only at submit time, after the whole request has been built.
        if (dataManager.isLoggedIn()) {
            // Wallet info is requested from the view before the order call is made.
            view?.getWalletInfo()
            // Adding to the composite ties this subscription's lifetime to that container.
            compositeDisposable.add(
                dataManager.createBodyOrder(bodyInsuranceRequest)
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object :ResponseObserver<BodyOrderResponse>(view){
                        override fun onSuccess(response: BodyOrderResponse?) {
                            // showLoading runs on every success callback, before the success flag
                            // is checked.
                            view?.showLoading()
                            if (response?.isSuccess == true) {
                                response.data?.let {
                                    // The view gets an id only when isSuccess is true and data is
                                    // present; the id inside data must be non-null here.
                                    view?.showInsuranceId(it.id!!)
                                }
                            }
                        }
                    })
            )
        } else {
            // When the user is not logged in, nothing is sent and the built request is dropped.
            view?.showMustLoginDialog(true)
        }
    }

}
