/*
 * Hosts a navigation graph in a FrameLayout and holds the state that the insurance steps share:
 * the configs, the third-party offer request, the car-body request viewModel, the offer lists, the
 * current transaction and the finalize request. A step calls a method here that asks the presenter
 * for data; the presenter answers through the BimeBazaarView callbacks, which store the result and
 * then navigate with the NavDirections they were handed. The callbacks fill the state in stages:
 * showOrderTransaction or showCarBodyTransaction sets transaction and the finalize request's id,
 * which toDeliveryTime and toFinal read later.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.imagepicker.ImagePicker
import app.insurance.bimebazaar.BimeBazaarMvpPresenter
import app.insurance.bimebazaar.BimeBazaarView
import app.insurance.offer.OfferData
import app.insurance.offer.ThirdPartyOfferRequest
import app.insurance.offer.ThirdPartyOfferResponse
import app.ui.ext.formatPriceSpannable
import app.withdrawal.PaymentUrlResponse
import bime.CitiesResponse
import bimeconfig.CarBodyConfigResponse
import carbodyinit.CarBodyInitializeRequest
import carbodyoffer.CarBodyOfferRequest
import carbodyoffer.CarBodyOffersResponse
import common.InsuranceOption
import delivery.DeliveryOption
import insurance.DeliveryTimesResponse
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize.CarInsuranceFinalizeRequest
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.base.view.BaseActivity
import detail.DetailRow
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BimeBazaarDocumentUploadFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment
import java.io.File
import javax.inject.Inject
import payment.FinalizeInfo

/**
 * The insurance marketplace's host (tile mimelin://bimebazaar; MainActivity opens it with an
 * "IDENTIFIER" to show that insurance among my insurances). Its graph starts at the showcase; the
 * steps keep what the user entered here, and the presenter's answers move the graph on.
 */
class BimeBazaarActivity : BaseActivity(), BimeBazaarView {

    enum class InsuranceType(val type: String) { ThirdParty("thirdParty"), CarBody("carBody") }

    @Inject
    lateinit var mPresenter: BimeBazaarMvpPresenter

    private lateinit var navController: NavController
    /**
     * ThirdParty unless setInsuranceType changes it; it chooses which config loads and whether
     * navigateTo and toFinal treat the order as car-body.
     */
    private var insuranceType = InsuranceType.ThirdParty

    /**
     * Replaced by showInsuranceConfig when a third-party config arrives, and offerRequest is reset
     * at the same time, so a restarted flow forgets earlier entries.
     */
    var thirdPartyConfig = ThirdPartyConfigResponse.Data()
    var offerRequest = ThirdPartyOfferRequest()
    /**
     * Refilled in place by showThirdPartyOffer, so a step holding this list sees each new result;
     * offerUpdateListener then tells that step to refresh.
     */
    val offerList = ArrayList<OfferData>()
    private var offerUpdateListener: (() -> Unit)? = null
    var selectedOffer: OfferData? = null

    /** The offers' orders the filter offers: the companies' rank, the cheapest first, the dearest first. */
    val filterChipOptions = arrayListOf(ValueName("rank", "Rank"), ValueName("cheapest", "Cheapest"), ValueName("dearest", "Dearest"))
    /**
     * Set by applyOfferFilter and kept across requests, so every later offer list is sorted the
     * same way.
     */
    private var offerOrder: Comparator<OfferData> = FirstKeyComparator<OfferData>()

    /** The order the chosen offer made, and the one before it. */
    var transaction = Transaction()
    /**
     * Set by showOrderTransaction to the replaced transaction when that one had an id, and to null
     * when it had none.
     */
    var lastTransaction: Transaction? = null
    /**
     * One instance for the whole activity: the steps write its fields, both transaction callbacks
     * set its transactionId, and toFinal sends it.
     */
    val finalizeRequest = CarInsuranceFinalizeRequest()
    var deliveryTimes = ArrayList<DeliveryTimesResponse.DeliveryTimesData>()
    var finalizeTransaction = Transaction()
    var finalizeSummary: FinalizeInfo? = null

    /** The car-body form's choices, what was chosen (the offers' filter too) and the offers. */
    var carBodyConfig = CarBodyConfigResponse.CarBodyConfig()
    /**
     * The car-body choices, reset with each new car-body config and sent by reloadOffers and
     * initializeCarBody.
     */
    var viewModel = CarBodyOfferRequest()
    /**
     * Private and filled in place by showCarBodyOffers; getOffers hands out this same list.
     */
    private val carBodyOffers = ArrayList<CarBodyOffersResponse.CarBodyOffer>()
    var selectedCarBodyOffer: CarBodyOffersResponse.CarBodyOffer? = null

    /**
     * Remembered by uploadDocument so showUploadedImage can report to the fragment and field that
     * asked; each new upload overwrites both.
     */
    private var documentFragment: BimeBazaarDocumentUploadFragment? = null
    private var uploadingField: ImageField? = null

    val brands get() = thirdPartyConfig.brands
    val settings get() = offerRequest
    /**
     * Falls back to an empty InsuranceInfo when any link in the chain is null, so callers never
     * get null; inquiryResult does the same for transaction.
     */
    val selectedPlan get() = finalizeTransaction.transactionDetail?.insuranceDetails?.insuranceInfo ?: Transaction.TransactionDetail.InsuranceInfo()
    val inquiryResult get() = transaction.transactionDetail?.insuranceDetails?.insuranceInfo ?: Transaction.TransactionDetail.InsuranceInfo()

    fun getInsuranceType() = insuranceType
    fun setInsuranceType(type: InsuranceType) { insuranceType = type }
    fun getPresenter() = mPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before the graph is built, so steps created by commitNow can already reach the
        // presenter.
        mPresenter.onViewAttached(this)
        setPresenter(mPresenter)
        val container = FrameLayout(this).apply { id = R.id.container }
        setContentView(container)
        // Reuses a NavHostFragment restored after recreation; only when none exists is a new one
        // committed, with commitNow, so navController is ready on the next line.
        val host = supportFragmentManager.findFragmentById(R.id.container) as? NavHostFragment
            ?: NavHostFragment.create(R.navigation.bime_bazaar_graph).also {
                supportFragmentManager.beginTransaction().replace(R.id.container, it).setPrimaryNavigationFragment(it).commitNow()
            }
        navController = host.navController
        // With an identifier, the graph jumps past its start to myInsuranceFragment and passes the
        // value as identifier.
        intent.getStringExtra("IDENTIFIER")?.let {
            navController.navigate(R.id.myInsuranceFragment, bundleOf("identifier" to it))
        }
    }

    /** The start's button: the form of the chosen insurance is loaded, then its first step opens. */
    fun goToNextStep() = mPresenter.loadInsuranceConfig(insuranceType)

    override fun showInsuranceConfig(
        thirdPartyConfig: ThirdPartyConfigResponse.Data?,
        carBodyConfig: CarBodyConfigResponse.CarBodyConfig?
    ) {
        // Either config may be null; a present one replaces the stored config, resets that flow's
        // request and opens that flow's first step. If both arrive, both navigations run, car-body
        // last.
        thirdPartyConfig?.let {
            this.thirdPartyConfig = it
            offerRequest = ThirdPartyOfferRequest()
            navController.navigate(R.id.carUsageFragment)
        }
        carBodyConfig?.let {
            this.carBodyConfig = it
            viewModel = CarBodyOfferRequest()
            // The car-body path also starts a fresh transaction, whose id initializeCarBody later
            // sends.
            transaction = Transaction()
            navController.navigate(R.id.carBodyUsageFragment)
        }
    }

    /**
     * Models whose brand equals brandId; a null brandId matches only models with a null brand.
     */
    fun modelsFor(brandId: String?): ArrayList<InsuranceOption> =
        thirdPartyConfig.models.filter { it.brand == brandId }.toCollection(ArrayList())

    /**
     * A step that leads to the offers asks for them first, the car-body review's next step starts the
     * order; the others just move on.
     */
    fun navigateTo(direction: NavDirections) = when {
        // Matched on actionId: the offers are requested, and showThirdPartyOffer navigates with
        // this same direction once they arrive.
        direction.actionId == R.id.thirdPartyOfferListFragment -> mPresenter.requestThirdPartyOffer(offerRequest, direction)
        direction.actionId == R.id.carBodyOffersFragment -> reloadOffers(direction)
        // Only for car-body does this step first initialize the order, with showCarBodyTransaction
        // navigating afterwards; for third-party it falls through to plain navigation.
        direction.actionId == R.id.insuranceUserInfo && insuranceType == InsuranceType.CarBody ->
            mPresenter.initializeCarBody(direction, CarBodyInitializeRequest(transaction.id, viewModel, selectedCarBodyOffer?.label))
        else -> navController.navigate(direction)
    }

    /**
     * JvmName avoids a JVM signature clash with getBrands, the getter generated for the brands
     * property.
     */
    @JvmName("getCarBodyBrands")
    fun getBrands() = carBodyConfig.brands

    fun getModels(brandId: String?): ArrayList<InsuranceOption> =
        carBodyConfig.models.filter { it.brand == brandId }.toCollection(ArrayList())

    override fun showThirdPartyOffer(data: ThirdPartyOfferResponse, direction: NavDirections?) {
        offerList.clear()
        // A null data list becomes empty; sorting here keeps offerList in offerOrder.
        offerList.addAll(data.data.orEmpty().sortedWith(offerOrder))
        offerUpdateListener?.invoke()
        // A null direction, as from a filter refresh, updates the list without navigating.
        direction?.let { navController.navigate(it) }
    }

    /** The filter sheet's choice: the liability cover and the policy's term asked again, the offers in [order]. */
    fun applyOfferFilter(propertyDamage: String, term: ValueName, order: ValueName?) {
        offerRequest.propertyDamage = propertyDamage
        offerRequest.policyTerm = term
        // A null or unknown order falls back to FirstKeyComparator, the same as the initial order.
        offerOrder = when (order?.value) {
            "cheapest" -> SecondKeyComparator<OfferData>()
            "dearest" -> ReverseSecondKeyComparator<OfferData>()
            else -> FirstKeyComparator<OfferData>()
        }
        // With a null direction the answer only refreshes offerList and the listener, and the
        // current step stays.
        mPresenter.requestThirdPartyOffer(offerRequest, null)
    }

    fun setOfferUpdateListener(listener: () -> Unit) { offerUpdateListener = listener }

    fun selectOffer(offer: OfferData?) { selectedOffer = offer }

    /** The reviewed offer becomes an order; its transaction leads the rest of the steps. */
    fun navigateWithOffer(direction: NavDirections, offer: OfferData) =
        mPresenter.createThirdPartyOrder(direction, offer, offerRequest)

    override fun showOrderTransaction(data: Transaction, direction: NavDirections) {
        // The old transaction is kept only if it had an id; otherwise lastTransaction becomes
        // null.
        lastTransaction = transaction.id?.let { transaction }
        transaction = data
        finalizeRequest.transactionId = data.id
        navController.navigate(direction)
    }

    /** A document of the order: the user picks its picture, which is uploaded. */
    fun uploadDocument(field: ImageField, fragment: BimeBazaarDocumentUploadFragment) {
        documentFragment = fragment
        uploadingField = field
        // Gallery only; a cancelled pick or a uri without a path uploads nothing, and field.uri is
        // set only when an upload starts.
        ImagePicker.newBuilder(this).galleryOnly().pick { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) data.data?.path?.let {
                field.uri = data.data
                mPresenter.uploadImage(File(it))
            }
        }
    }

    override fun showUploadedImage(data: FileUploadResponse.Data) {
        // Both values are null if no upload was started here; a null fragment drops the result.
        documentFragment?.onDocumentUploaded(data, uploadingField)
    }

    fun registerDeliveryFragment(fragment: DeliveryOptionsFragment) = mPresenter.loadDeliveryOptions(fragment)

    override fun showDeliveryOptions(data: ArrayList<DeliveryOption>, transactionId: DeliveryOptionsFragment?) {
        // A null transactionId drops the provinces.
        transactionId?.setProvinces(data)
    }

    /** The delivery times of the order in the chosen city, then the step that offers them. */
    fun toDeliveryTime(direction: NavDirections) =
        mPresenter.loadOffersByCity(transaction.id.orEmpty(), finalizeRequest.city.orEmpty(), direction)

    /**
     * Replaces the delivery times rather than merging them, then opens the step that reads them.
     */
    override fun showCities(data: ArrayList<DeliveryTimesResponse.DeliveryTimesData>, direction: NavDirections) {
        deliveryTimes = data
        navController.navigate(direction)
    }

    /** The order is completed with what the steps gathered, then its invoice is read. */
    fun toFinal(direction: NavDirections) =
        mPresenter.finalizeCarInsurance(direction, finalizeRequest, insuranceType == InsuranceType.CarBody)

    /**
     * Runs in two stages: the finalized transaction is stored, then payment info is requested for
     * its id (empty when null), and showPaymentInfo finally navigates.
     */
    override fun showFinalizedTransaction(direction: NavDirections, data: Transaction) {
        finalizeTransaction = data
        mPresenter.requestPaymentInfo(direction, data.id.orEmpty())
    }

    override fun showPaymentInfo(direction: NavDirections, data: PaymentUrlResponse) {
        // The same formatted amount fills price, total and due; a missing amount leaves all three
        // null.
        val amount = data.data?.amount?.formatPriceSpannable()
        finalizeSummary = FinalizeInfo(price = amount, total = amount, due = amount)
        navController.navigate(direction)
    }

    fun finalizeInsurance(transactionId: String) = mPresenter.fetchInsuranceByIdentifier(transactionId)

    /** The invoice sheet of the finalized order: paid by wallet or at the bank. */
    override fun showInsuranceInfo(response: PaymentUrlResponse) {
        purchaseInfo = response
        // Credit is off unless the response enables it, and enough credit is assumed when the flag
        // is missing; the pending-request state comes from the presenter.
        PurchaseDetailBottomSheet(this)
            .setOnButtonClickListener(this)
            .setTitle(finalizeTransaction.title ?: getString(R.string.text_bime_bazaar))
            .setCancelable(true)
            .bindPaymentInfo(response, mPresenter.hasPendingRequest())
            .setCreditEnabled(response.data?.isCreditEnabled ?: false)
            .setCredit(response.data?.hasEnoughCredit ?: true, response.data?.creditAmount ?: "", response.data?.creditMessage ?: "")
            .addItem(DetailRow(getString(R.string.transaction_amount), isPrice = true, price = response.data?.amount?.formatPriceSpannable()))
            .show()
    }

    fun openUrl(url: String, external: Boolean) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    fun loadInsurances(fragment: MyInsuranceFragment, refresh: Boolean = false) = mPresenter.requestMyInsurance(fragment)

    override fun showMyInsurances(type: MyInsuranceFragment?, data: List<Transaction>) {
        // The data is copied into a new ArrayList for the fragment; a null fragment drops it.
        type?.showInsurances(ArrayList(data))
    }

    fun showInsuranceDetails(transaction: Transaction) = showTransactionDetail3(transaction)

    override fun showInsuranceDetails(response: CitiesResponse) {}

    fun getOffers() = carBodyOffers
    fun getCoverPriceOptions() = carBodyConfig.coverPrices
    fun getDiscountOptions() = carBodyConfig.discounts

    /** The car-body offers for what was chosen; the list shown is told, or the step they lead to opens. */
    fun reloadOffers(direction: NavDirections? = null, fragment: CarBodyOffersFragment? = null) =
        mPresenter.requestCarBodyOffers(direction, fragment, viewModel)

    override fun showCarBodyOffers(direction: NavDirections?, type: CarBodyOffersFragment?, data: ArrayList<CarBodyOffersResponse.CarBodyOffer>) {
        carBodyOffers.clear()
        // Refilled in place so the list from getOffers stays the same object; the fragment then
        // refreshes its empty state, and a given direction opens the next step.
        carBodyOffers.addAll(data)
        type?.updateEmptyState()
        direction?.let { navController.navigate(it) }
    }

    /**
     * An overload for car-body offers that stays separate from the third-party selectedOffer.
     */
    fun selectOffer(offer: CarBodyOffersResponse.CarBodyOffer) { selectedCarBodyOffer = offer }

    override fun showCarBodyTransaction(last: NavDirections?, data: Transaction) {
        transaction = data
        finalizeRequest.transactionId = data.id
        // Navigates only when a direction is given; the transaction and the finalize id are stored
        // either way.
        last?.let { navController.navigate(it) }
    }

    fun makeToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    companion object {
        /** Writes [bitmap] as a JPEG into the folder [path] and answers its uri, or null when it can't be written. */
        fun saveBitmap(context: android.content.Context, bitmap: android.graphics.Bitmap, path: String): Uri? = try {
            val file = File(path, "image_${System.currentTimeMillis()}.jpg")
            // Quality 100 is JPEG's highest setting; use closes the stream even when compress
            // throws.
            file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, it) }
            Uri.fromFile(file)
        } catch (e: java.io.IOException) {
            // Any IOException, such as a missing folder, gives null instead of a crash.
            null
        }
    }
}
