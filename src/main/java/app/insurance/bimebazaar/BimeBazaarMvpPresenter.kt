/*
 * Declares the requests a BimeBazaarView screen can make: cities, delivery times, third-party and
 * car body offers, order creation and finalizing, invoices, payment, file upload, the user's
 * insurances and per-type config. Many calls take NavDirections or a fragment that
 * BimeBazaarPresenterImpl does not use itself. It hands them back to the view with the result, so
 * the screen decides where to go next. The default onImageFileSaved feeds a saved picture's path
 * into uploadImage.
 */
package app.insurance.bimebazaar

import androidx.navigation.NavDirections
import app.presenter.base3.MvpPresenter
import app.insurance.offer.OfferData
import app.insurance.offer.ThirdPartyOfferRequest
import carbodyinit.CarBodyInitializeRequest
import carbodyoffer.CarBodyOfferRequest
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize.CarInsuranceFinalizeRequest
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment
import java.io.File

interface BimeBazaarMvpPresenter : MvpPresenter<BimeBazaarView> {

    fun loadInitialData()
    /**
     * Fetches delivery times for identifier and city, and the result goes to showCities together
     * with direction.
     */
    fun loadOffersByCity(identifier: String, city: String, direction: NavDirections)
    fun createThirdPartyOrder(
        direction: NavDirections,
        offerData: OfferData,
        thirdPartyRequest: ThirdPartyOfferRequest
    )

    /**
     * Both direction and fragment may be null and are only carried through to showCarBodyOffers.
     */
    fun requestCarBodyOffers(
        direction: NavDirections?,
        fragment: CarBodyOffersFragment?,
        carBodyOfferRequest: CarBodyOfferRequest
    )

    fun requestPaymentInfo(direction: NavDirections, identifier: String)
    fun uploadImage(file: File)
    fun fetchInsuranceByIdentifier(identifier: String)
    fun requestThirdPartyOffer(request: ThirdPartyOfferRequest, direction: NavDirections?)
    /**
     * In BimeBazaarPresenterImpl this flag is named isCarBody. True sends completeBimeCarOrder and
     * false sends updateBimeCarOrder, both with the same request map.
     */
    fun finalizeCarInsurance(direction: NavDirections, request: CarInsuranceFinalizeRequest, b: Boolean)
    fun loadDeliveryOptions(deliveryOptionsFragment: DeliveryOptionsFragment)
    fun initializeCarBody(direction: NavDirections, request: CarBodyInitializeRequest)
    fun requestMyInsurance(fragment: MyInsuranceFragment)
    /**
     * Only ThirdParty and CarBody send a request in BimeBazaarPresenterImpl, and any other value
     * sends nothing and leaves the view untouched.
     */
    fun loadInsuranceConfig(insuranceType: BimeBazaarActivity.InsuranceType)

    /** A picture saved to a file (ImageLoadListener) is uploaded as a picked one is. */
    fun onImageFileSaved(uri: android.net.Uri) = uri.path?.let { uploadImage(File(it)) }
}
