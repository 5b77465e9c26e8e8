/*
 * Turns the user's body insurance selections into a `BodyInquiryRequest` and sends it through the
 * data manager. Cover choices become boolean flags on the request, and discount choices become ids
 * or flags. The response is observed on the UI scheduler. A successful response that carries data
 * has its covers passed to the view. The subscription is added to the presenter's composite
 * disposable alongside its other subscriptions.
 */
package app.insurance.body

import app.api.ResponseObserver
import app.data.DataManager
import app.model.bodyrecipient.BodyInquiryRequest
import app.model.bodyrecipient.BodyInquiryResponse
import app.presenter.base3.BasePresenter
import app.ui.ext.SchedulerProvider
import ir.mimelin.android.data.model.api.insurance.BodyInsuranceInfo

class BodyInsurancePresenter<V : BodyInsuranceMvpView> : BasePresenter<V>, BodyInsuranceMvpPresenter<V> {

    /**
     * The three dependencies go to BasePresenter, which supplies the dataManager,
     * schedulerProvider, compositeDisposable and view used below.
     */
    constructor(
        dataManager: DataManager, schedulerProvider: SchedulerProvider,
        compositeDisposable: disposables.CompositeDisposable
    ) : super(dataManager, schedulerProvider, compositeDisposable)


    override fun calculateInsurance(bodyInsuranceInfo: BodyInsuranceInfo) {

        var request: BodyInquiryRequest = BodyInquiryRequest().apply {
            // A missing model, year or car type is sent as id 0.
            this.carModelId= bodyInsuranceInfo.carModel?.modelId?:0
            this.constructionYearId=bodyInsuranceInfo.carConstructionYear?.id?:0
            this.carTypeId=bodyInsuranceInfo.carTypes?.carTypeId?:0
            // When the text is not a valid Int, e.g. "12,000" or "5000000000", the price becomes 0
            // instead of failing.
            this.carPrice= try {
                bodyInsuranceInfo.carPrice.toInt()
            }catch (ex: NumberFormatException){
                0
            }
            this.accessoryPrice=  try {
                bodyInsuranceInfo.accessoryPrice.toInt()
            }catch (ex: NumberFormatException){
                0
            }

            // A cover flag is set only when its key is present and maps to true; an absent key or
            // false leaves the request's default.
            if (bodyInsuranceInfo.mSelectedCovers.containsKey("glass_break") && bodyInsuranceInfo.mSelectedCovers["glass_break"] == true) {
                this.glassBreak=true
            }

            if (bodyInsuranceInfo.mSelectedCovers.containsKey("acidic_spray") && bodyInsuranceInfo.mSelectedCovers["acidic_spray"] == true) {
                this.acidicSpray=true
            }

            if (bodyInsuranceInfo.mSelectedCovers.containsKey("natural_disaster") && bodyInsuranceInfo.mSelectedCovers["natural_disaster"] == true) {
                this.naturalDisaster=true
            }

            if (bodyInsuranceInfo.mSelectedCovers.containsKey("accessory_robbery") && bodyInsuranceInfo.mSelectedCovers["accessory_robbery"] == true) {
                this.accessoryRobbery = true
            }

            if (bodyInsuranceInfo.mSelectedCovers.containsKey("market_fluctuation") && bodyInsuranceInfo.mSelectedCovers["market_fluctuation"] == true) {
                this.marketFluctuation = true
            }
            if (bodyInsuranceInfo.mSelectedCovers.containsKey("transportation") && bodyInsuranceInfo.mSelectedCovers["transportation"] == true) {
                this.transportation = true
            }

            // A checked discount with nothing picked sends -1, unlike the 0 used for the car
            // fields.
            if (bodyInsuranceInfo.mSelectedDiscounts.containsKey("have_body_discount") && bodyInsuranceInfo.mSelectedDiscounts["have_body_discount"] == true) {
                this.bodyDiscountId = bodyInsuranceInfo.mSelectedCarBodyDiscount?.id?:-1
            }

            if (bodyInsuranceInfo.mSelectedDiscounts.containsKey("third_party_discount") && bodyInsuranceInfo.mSelectedDiscounts["third_party_discount"] == true) {
                // The chosen third-party option's month value serves as its discount id; the id
                // and the company fall back to -1 independently.
                this.thirdPartyDiscountId= bodyInsuranceInfo.mSelectedThirdPartyDiscount?.month?:-1
                this.thirdPartyInsuranceCompanyId=bodyInsuranceInfo.mSelectedCarThirdPartyInsureCompany?.companyId?:-1
            }

            if (bodyInsuranceInfo.mSelectedDiscounts.containsKey("life_insurance") && bodyInsuranceInfo.mSelectedDiscounts["life_insurance"] == true) {
                this.lifeInsuranceCompanyId=bodyInsuranceInfo.mSelectedLifeInsureCompany?.companyId?:-1
            }

            if (bodyInsuranceInfo.mSelectedDiscounts.containsKey("long_term_account") && bodyInsuranceInfo.mSelectedDiscounts["long_term_account"] == true) {
                this.longTermBankId=bodyInsuranceInfo.mSelectedLongTermBank?.id?:-1
            }

            if (bodyInsuranceInfo.mSelectedDiscounts.containsKey("imported") && bodyInsuranceInfo.mSelectedDiscounts["imported"] == true) {
                this.imported=true
            }

            if (bodyInsuranceInfo.mSelectedDiscounts.containsKey("zero_kilometers") && bodyInsuranceInfo.mSelectedDiscounts["zero_kilometers"] == true) {
                this.zeroKilometers=true
            }


        }

        // Wallet info is requested from the view without waiting for it before the inquiry is
        // sent.
        view?.getWalletInfo()


        compositeDisposable.add(
            dataManager
                .inquireBodyInsurance(request)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ResponseObserver<BodyInquiryResponse>(view) {
                    // The response may be null; covers are shown only when it succeeded and
                    // carries data.
                    override fun onSuccess(response: BodyInquiryResponse?) {

                        if (response!=null && response.isSuccess && response.data != null) {
                            view?.showCovers(response.data?.covers!!)
                        }
                    }

                })

        )


    }

}
