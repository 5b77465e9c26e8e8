/*
 * Turns the third-party insurance form into an inquiry request, echoes it to the view, then
 * fetches covers and the price inquiry together and passes each successful part to the view. Both
 * calls are zipped through combineResponses into one MyResult, so the observer fires once after
 * both finish. The subscription is kept in the shared compositeDisposable. loadPeriods touches no
 * data and shows a fixed period list.
 */
package thirdparty

import app.api.ResponseObserver
import app.data.DataManager
import app.insurance3.InsuranceValidityDuration
import app.insurance3.ThirdpartyInquiry
import app.network.BaseResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import io.reactivex.Single
import disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.insurance.ThirdPartyInsuranceInfo
import javax.inject.Inject

class ThirdPartyPresenterImpl<V : ThirdPartyView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ThirdPartyPresenter<V> {
    /**
     * Unselected fields fall back to 0 for ids and an empty string for dates. For example, with no
     * car model chosen, carId is sent as 0.
     */
    override fun calculatePrices(thirdPartyInsuranceInfo: ThirdPartyInsuranceInfo) {
        val request = ThirdpartyInquiry().apply {
            this.carId = thirdPartyInsuranceInfo.carModel?.modelId ?: 0
            this.generatedYear = thirdPartyInsuranceInfo.carConstructionYear?.id ?: 0
            this.typeId = thirdPartyInsuranceInfo.carTypes?.carTypeId ?: 0
            this.oldInsureCompanyId = (thirdPartyInsuranceInfo.carOldInsureCompany?.companyId ?: 0)
            this.oldInsureStartDate = thirdPartyInsuranceInfo.formerInsuranceStartDate?.toDateString() ?: ""
            // Without a former insurer (-1) the car's release date is used as the end date
            this.oldInsureEndDate = if (thirdPartyInsuranceInfo.carOldInsureCompany?.companyId == -1)
                thirdPartyInsuranceInfo.carReleaseDate?.toDateString()?: "" else thirdPartyInsuranceInfo.formerInsuranceEndDate?.toDateString()?: ""
            this.thirdDiscountId = thirdPartyInsuranceInfo.thirdPartyDiscount?.id ?: 0
            this.driverDiscountId = thirdPartyInsuranceInfo.thirdPartyDriverDiscount?.id ?: 0
            // The used flag and damage ids are set only when the former insurance was used. In
            // that case all three damage selections must be present, since each is read with !!.
            if (thirdPartyInsuranceInfo.hasFormerInsuranceUse)
            {
                this.isOldInsureUsed = thirdPartyInsuranceInfo.hasFormerInsuranceUse
                this.thirdLifeDamageId = thirdPartyInsuranceInfo.thirdPartyLifeDamage?.id!!
                this.thirdFinancialDamageId = thirdPartyInsuranceInfo.thirdPartyFinancialDamage?.id!!
                this.driverLifeDamageId = thirdPartyInsuranceInfo.driverLifeDamage?.id!!
            }

        }
        // The view gets the built request before any network call starts.
        view?.showRequest(request)

        view?.getWalletInfo()
        // Single.zip emits only after both calls succeed. An error from either one ends the whole
        // Single with that error.
        val g: Single<MyResult> = Single.zip(
                dataManager.getThirdPartyCovers(),
                dataManager.inquireThirdPartyInsurance(request),
                { covers: CoverResponse, inquiryResponse: InquiryResponse -> combineResponses(covers, inquiryResponse) }
        ).compose(schedulerProvider.applySchedulers())

        compositeDisposable.add(g
                .subscribeWith(object : ResponseObserver<MyResult>(view) {
                    // Each half is checked on its own, so an unsuccessful inquiry still lets the
                    // covers show, and vice versa. Cover items go to showDiscounts, while inquiry
                    // items go to showCoverList.
                    override fun onResponse(result: MyResult?) {
                        if (result?.covers?.isSuccess() == true && result.covers!!.data != null)
                            view?.showDiscounts(result.covers.data?.items!!)
                        if (result?.inquiryResponse?.isSuccess() == true && result.inquiryResponse!!.data != null)
                            view?.showCoverList(result.inquiryResponse!!.data?.items!!)

                    }

                }))
    }

    /**
     * Builds the periods in descending code order from 7 to 1. view?.apply skips everything when
     * no view is attached.
     */
    override fun loadPeriods() {
        view?.apply {
            val list = ArrayList<InsuranceValidityDuration>()
            list.add(InsuranceValidityDuration(7, "یک ساله"))
            list.add(InsuranceValidityDuration(6, "نه ماهه"))
            list.add(InsuranceValidityDuration(5, "هشت ماهه"))
            list.add(InsuranceValidityDuration(4, "شش ماهه"))
            list.add(InsuranceValidityDuration(3, "چهار ماهه"))
            list.add(InsuranceValidityDuration(2, "سه ماهه"))
            list.add(InsuranceValidityDuration(1, "دو ماهه"))
            showPeriods(list)
        }

    }

    companion object {
        @JvmStatic
        fun combineResponses(
                thirdpartyCoverResponse: CoverResponse,
                thirdpartyInsuranceInvoiceResponse: InquiryResponse
        ): MyResult {
            return MyResult(thirdpartyCoverResponse, thirdpartyInsuranceInvoiceResponse)
        }
    }

    /**
     * Carrier pairing both zipped responses for a single observer.
     */
    data class MyResult(
            val covers: CoverResponse,
            val inquiryResponse: InquiryResponse
    ) : BaseResponse()
}
