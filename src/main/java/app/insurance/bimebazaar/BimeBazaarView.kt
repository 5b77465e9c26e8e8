/*
 * Callbacks through which BimeBazaarPresenterImpl delivers results to the screen. In that class
 * each is called from onSuccess on the ui scheduler, and only with a non-null payload. Most take
 * an unwrapped data list or Transaction, while showInsuranceDetails, showInsuranceInfo and
 * showThirdPartyOffer receive whole responses. NavDirections and fragment arguments are the ones
 * the caller gave the presenter, returned unchanged.
 */
package app.insurance.bimebazaar

import androidx.navigation.NavDirections
import app.base.view.BaseView
import bime.CitiesResponse
import insurance.DeliveryTimesResponse
import delivery.DeliveryOption
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment
import app.withdrawal.PaymentUrlResponse
import app.insurance.offer.ThirdPartyOfferResponse
import bimeconfig.CarBodyConfigResponse
import carbodyoffer.CarBodyOffersResponse

interface BimeBazaarView : BaseView {

    fun showInsuranceDetails(response: CitiesResponse)
    fun showOrderTransaction(data: Transaction, direction: NavDirections)
    /**
     * Receives the delivery times list fetched by loadOffersByCity for an identifier and city.
     */
    fun showCities(data: ArrayList<DeliveryTimesResponse.DeliveryTimesData>, direction: NavDirections)
    fun showInsuranceInfo(response: PaymentUrlResponse)
    fun showThirdPartyOffer(data: ThirdPartyOfferResponse, direction: NavDirections?)
    fun showCarBodyOffers(
        direction: NavDirections?,
        type: CarBodyOffersFragment?,
        data: ArrayList<CarBodyOffersResponse.CarBodyOffer>
    )

    /**
     * Fed by requestPaymentInfo with the data of the getBimeCarInvoice response.
     */
    fun showPaymentInfo(direction: NavDirections, data: PaymentUrlResponse)
    fun showUploadedImage(data: FileUploadResponse.Data)
    fun showFinalizedTransaction(direction: NavDirections, data: Transaction)
    /**
     * The second argument is the DeliveryOptionsFragment that called loadDeliveryOptions.
     */
    fun showDeliveryOptions(
        data: ArrayList<DeliveryOption>,
        transactionId: DeliveryOptionsFragment?
    )

    /**
     * Called after either the update or the submit branch of initializeCarBody, and the caller
     * cannot tell which one ran.
     */
    fun showCarBodyTransaction(last: NavDirections?, data: Transaction)
    fun showMyInsurances(type: MyInsuranceFragment?, data: List<Transaction>)
    /**
     * Each call from loadInsuranceConfig sets exactly one argument: thirdPartyConfig for
     * ThirdParty and carBodyConfig for CarBody. The other argument is null.
     */
    fun showInsuranceConfig(
        thirdPartyConfig: ThirdPartyConfigResponse.Data?,
        carBodyConfig: CarBodyConfigResponse.CarBodyConfig?
    )
}
