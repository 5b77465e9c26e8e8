/*
 * Turns the entered ThirdPartyInsuranceInfo into a PartyOrder and sends it through the
 * DataManager, with missing selections falling back to 0, "" or false. The request goes out only
 * for a logged-in user and is observed on the UI scheduler, and the new order id is passed to the
 * view's showResult.
 */
package thirdparty2

import app.api.ResponseObserver
import app.data.DataManager
import app.insurance3.PartyOrder
import app.presenter.base3.BasePresenter
import disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.insurance.ThirdPartyInsuranceInfo
import thirdparty.PartyOrderResponse
import app.ui.ext.SchedulerProvider

class ThirdPartyInsurancePresenterImpl<V : ThirdPartyInsuranceView> constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider,
                                                                                compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ThirdPartyInsurancePresenter<V> {

    override fun requestQuote(mInfo: ThirdPartyInsuranceInfo) {
        val partyBody = PartyOrder()
        partyBody.carId = mInfo.carModel?.modelId ?: 0
        partyBody.generatedYear = mInfo.carConstructionYear?.id ?: 0
        partyBody.typeId = mInfo.carTypes?.carTypeId ?: 0
        partyBody.oldInsureCompanyId = mInfo.carOldInsureCompany?.companyId ?: 0
        partyBody.priceId = mInfo.priceId ?: ""
        partyBody.isInstallment = mInfo.isInstallment ?: false
        partyBody.oldInsureStartDate = mInfo.formerInsuranceStartDate?.toDateString() ?: ""
        // When a release date is set and the old insurer's companyId is -1, the release date
        // becomes oldInsureEndDate. Otherwise the former insurance end date is used, or an empty
        // string if it is null.
        if (mInfo.carReleaseDate != null && mInfo.carOldInsureCompany != null && mInfo.carOldInsureCompany!!.companyId == -1) {
            partyBody.oldInsureEndDate = mInfo.carReleaseDate?.toDateString() ?: ""
        } else {
            partyBody.oldInsureEndDate = mInfo.formerInsuranceEndDate?.toDateString() ?: ""
        }
        partyBody.thirdDiscountId = mInfo.thirdPartyDiscount?.id ?: 0
        partyBody.driverDiscountId = mInfo.thirdPartyDriverDiscount?.id ?: 0

        // These three damage ids are read only when hasFormerInsuranceUse is true. Each must then
        // be set, because the !! throws on a null id.
        if (mInfo.hasFormerInsuranceUse) {
            partyBody.isOldInsureUsed = mInfo.hasFormerInsuranceUse
            partyBody.thirdLifeDamageId = mInfo.thirdPartyLifeDamage?.id!!
            partyBody.thirdFinancialDamageId = mInfo.thirdPartyFinancialDamage?.id!!
            partyBody.driverLifeDamageId = mInfo.driverLifeDamage?.id!!
        }

        // Without a login nothing is sent, and the view shows the login dialog instead.
        if (!dataManager.isLoggedIn()) {
            view?.showMustLoginDialog(true)
            return
        }
        view?.getWalletInfo()
        compositeDisposable.add(dataManager.createThirdPartyOrder(partyBody)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<PartyOrderResponse>(view) {

                    // showResult runs only for a successful response with non-null data, and the
                    // subscription stays in compositeDisposable.
                    override fun onSuccess(response: PartyOrderResponse?) {
                        view?.showLoading()
                        if (response != null && response.isSuccess && response.data != null) {
                            view?.showResult(response.data?.id!!)
                        }
                    }
                }))
    }
}
