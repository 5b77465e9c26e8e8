/*
 * Collects an insurance applicant's contact details, gender, birth date, vehicle document photos,
 * location and visit/delivery slots, then submits them through BodyInsurancePresenter. buildView
 * builds the whole view tree in code and assigns every lateinit widget. setUp wires listeners that
 * write each change straight into the shared BodyInsuranceInfo held in info, and onResume copies
 * info back into the widgets. Each document photo goes pick, then UCrop into a fixed cache file,
 * then upload: request codes route each step through onActivityResult and handleCropResult, and
 * the presenter reports back through onPictureUploaded. Zone and district lists arrive through
 * showCities and showRegions and feed the bottom-sheet pickers, whose choices return through
 * onItemSelected; submit validates top to bottom and hands off in onInsuranceSubmitted.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle.body.documents

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.yalantis.ucrop.UCrop
import app.base.view.BaseFragment
import app.insurance2.BodyInsurancePresenter
import app.insurance2.BodyInsuranceView
import app.ui.ext.FontUtils
import app.ui.ext.Logger
import app.ui.ext.AppUtils
import app.ui.ext.getStringRes
import app.ui.ext.setNoLettersFilter
import app.ui.ext.setVisible
import ir.mimelin.android.ui.vitrin.insurance.vehicle.pickImage
import ir.mimelin.android.ui.vitrin.insurance.vehicle.startImageCrop
import app.insurance3.InsuranceDistrict
import app.insurance3.InsuranceZone
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.BodyInsuranceInfo
import ir.mimelin.android.helper.Gender
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextInputLayout
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.ImageSelectorView
import ir.mimelin.android.widget.InputSelectable
import ir.mimelin.android.widget.ListItemView
import ir.mimelin.android.widget.RadioThumb
import app.model.RadioThumbModel
import app.withdrawal.InsuranceRequest
import ui.textfield.fixIndicatorLayout
import ui.textfield.setIndicatorPadding
import app.bill.CardNumberWatcher
import app.bill.LayoutParamsFactory
import app.bill.SingleGapWatcher
import java.io.File

/**
 * Implements BodyInsuranceView so the presenter can push zone and district lists, upload results
 * and submission success back into this screen. It also implements OnItemSelectedListener, so
 * every SelectItemBottomSheet opened here reports its choice to onItemSelected together with the
 * picker code it was created with.
 */
class VehicleBodyDocumentFragment : BaseFragment(), BodyInsuranceView, SelectItemBottomSheet.OnItemSelectedListener {

    /**
     * Must be assigned before onCreate runs, because onCreate hands it to baseActivity and
     * onViewCreated attaches this view to it. Reading it earlier throws
     * UninitializedPropertyAccessException. Nothing in this class assigns it.
     */
    lateinit var presenter: BodyInsurancePresenter<BodyInsuranceView>

    /**
     * Picker codes given to each SelectItemBottomSheet and echoed back as pickerCode in
     * onItemSelected. The seven values must stay distinct, or a selection would run the wrong
     * branch and index the wrong list by its position.
     */
    private val zonePickerId = 1
    private val cityPickerId = 2
    private val districtPickerId = 3
    private val deliveryDayPickerId = 4
    private val deliveryDayTimePickerId = 5
    private val visitDayPickerId = 6
    private val visitTimePickerId = 7

    /**
     * Permission request codes, one per document slot. onRequestPermissionsResult maps each one
     * back to that slot's pick code, so a grant resumes the pick for the image the user tapped.
     */
    private val carCardFrontPermissionRequest = 200
    private val carCardBackPermissionRequest = 210
    private val ownershipPermissionRequest = 220
    private val thirdPartyPermissionRequest = 230
    private val bodyPolicyPermissionRequest = 240

    /**
     * Pick request codes. They share onActivityResult's else-if chain with the crop codes below,
     * so no pick code may equal a crop code, or the earlier branch would take the other step's
     * result.
     */
    private val carCardFrontPickRequest = 108
    private val carCardBackPickRequest = 109
    private val ownershipPickRequest = 110
    private val thirdPartyPickRequest = 111
    private val bodyPolicyPickRequest = 112

    /**
     * Crop request codes handed to startImageCrop. The crop result comes back to onActivityResult
     * under the same code, and handleCropResult uses it to choose which info path, preview and
     * upload type to update.
     */
    private val carCardFrontCropRequest = 130
    private val carCardBackCropRequest = 140
    private val ownershipCropRequest = 150
    private val thirdPartyCropRequest = 160
    private val bodyPolicyCropRequest = 170

    /**
     * Fixed crop destinations inside the activity's cacheDir, one name per slot; the ownership
     * slot writes to fileNamePolicy. Because a slot reuses its name, cropping a new photo for that
     * slot overwrites the previous file, and the path kept in info points at the latest crop.
     */
    private val fileNameCarCardFront = "img-carTypes-card-front.png"
    private val fileNameCarCardBack = "img-carTypes-card-back.png"
    private val fileNamePolicy = "img-carTypes-policy.png"
    private val fileNameThirdPartyPolicy = "img-carTypes-third-party-policy.png"
    private val fileNameBodyPolicy = "img-carTypes-body-policy.png"

    /**
     * Scroll root returned from onCreateView. Each failed submit check posts smoothScrollTo on it
     * to bring the offending widget into view.
     */
    private lateinit var rootScroll: ScrollView
    private lateinit var contentLayout: LinearLayout

    private lateinit var nameInput: HSTextInputLayout
    private lateinit var landNumberInput: HSTextInputLayout
    private lateinit var mobileInput: HSTextInputLayout
    private lateinit var genderLabel: HSTextView
    private lateinit var menThumb: RadioThumb
    private lateinit var womenThumb: RadioThumb
    private lateinit var birthdayLabel: HSTextView
    private lateinit var dayText: TextView
    private lateinit var monthText: TextView
    private lateinit var yearText: TextView
    private lateinit var genderRow: LinearLayout
    private lateinit var birthdayRow: LinearLayout
    /**
     * Filled by buildView with the two card images plus zero to three optional document images,
     * depending on the discounts found in info.
     */
    private lateinit var documentsGrid: GridLayout
    /**
     * The five document slots. Each runs the same cycle: a tap picks an image (after the
     * permission check), the crop result shows a preview and uploads it, onPictureUploaded sets
     * uploaded or retry mode, a tap in retry mode re-sends the stored file, and a long press in
     * retry mode discards it.
     */
    private lateinit var carCardFrontImage: ImageSelectorView
    private lateinit var carCardBackImage: ImageSelectorView
    private lateinit var ownershipImage: ImageSelectorView
    private lateinit var thirdPartyImage: ImageSelectorView
    private lateinit var bodyPolicyImage: ImageSelectorView
    private lateinit var documentsLabel: HSTextView
    private lateinit var zoneSelector: InputSelectable
    private lateinit var citySelector: InputSelectable
    private lateinit var districtSelector: InputSelectable
    private lateinit var expressItem: ListItemView
    private lateinit var visitDaySelector: InputSelectable
    private lateinit var visitTimeSelector: InputSelectable
    private lateinit var deliveryDaySelector: InputSelectable
    private lateinit var dayTimesSelector: InputSelectable
    private lateinit var visitAddressInput: HSTextInputLayout
    private lateinit var addressInput: HSTextInputLayout
    private lateinit var policyAddressInput: HSTextInputLayout
    private lateinit var postalCodeInput: HSTextInputLayout
    private lateinit var descriptionInput: HSTextInputLayout
    private lateinit var emailInput: HSTextInputLayout
    private lateinit var submitButton: HSButton

    /**
     * Shared form state read from the fragment arguments in onCreate. Listeners write into it as
     * the user types or picks, onResume reads it back into the widgets, and submit sends it whole
     * to the presenter. The arguments must carry a BodyInsuranceInfo with a receiptId, since
     * onViewCreated dereferences both with !!.
     */
    private var info: BodyInsuranceInfo? = null

    /**
     * The has* flags only steer where buildView places optional images in the grid and are reset
     * to false right afterwards. The *Required twins are set at the same moment from the same
     * discount keys and stay set, so submit can demand the matching upload.
     */
    private var hasBodyDiscount = false
    private var bodyInsuranceRequired = false
    private var hasThirdPartyDiscount = false
    private var thirdPartyRequired = false
    private var hasZeroKilometerDiscount = false
    private var zeroKilometerRequired = false

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the presenter to the hosting activity, if one is attached; baseActivity being null
        // skips this silently.
        baseActivity?.setPresenter(presenter)
        // as? yields null when the key is absent or holds another type, instead of throwing a
        // ClassCastException.
        info = arguments?.getSerializable("info") as? BodyInsuranceInfo
        Logger.log("persistBody documents : $info")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is built in code rather than inflated. buildView reads info's discounts to
        // decide which document slots appear, so info must already be set by onCreate, which runs
        // before this.
        return buildView(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaches this view before starting the loads so the presenter has a target for
        // showCities and showRegions. receiptId is read with !!, so info and its receiptId must be
        // present. The loaded lists land in zones and districts, which the pickers read only when
        // the user opens them.
        presenter.onViewAttached(this)
        presenter.loadCities(info?.receiptId!!)
        presenter.loadRegions()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Wires every listener. It relies on buildView having assigned all lateinit widgets; running
     * it before onCreateView would throw UninitializedPropertyAccessException.
     */
    override fun setUp(view: View) {
        Logger.log("VehicleBodyDocumentFragment , model = $info")

        // Replaces the titles set in buildView, where the zone selector shows select_zone and the
        // district selector is created with the city title.
        zoneSelector.setTitle(getString(R.string.province))
        citySelector.setTitle(getString(R.string.city))
        districtSelector.setTitle(getString(R.string.district_of_municipality))

        // Each text listener clears its field's error and mirrors the text into info at once, so
        // info stays current even if submit is never pressed. submit copies the same fields again
        // before sending.
        nameInput.setOnTextChangedListener {
            nameInput.setErrorEnabled(false)
            info?.name = it
        }

        // Once the text passes AppUtils.isLandline, focus jumps to the mobile field.
        landNumberInput.setOnTextChangedListener {
            landNumberInput.setErrorEnabled(false)
            info?.landNumber = it
            if (AppUtils.isLandline(it))
                mobileInput.requestFocus()
        }

        // A text that passes AppUtils.isMobilePhone calls hideLoadingDialog; unlike the landline
        // field, focus stays here.
        mobileInput.setOnTextChangedListener {
            mobileInput.setErrorEnabled(false)
            info?.mobileNumber = it
            if (AppUtils.isMobilePhone(it))
                hideLoadingDialog()
        }

        visitAddressInput.setOnTextChangedListener {
            visitAddressInput.setErrorEnabled(false)
            info?.visitorAddress = it
        }

        addressInput.setOnTextChangedListener {
            addressInput.setErrorEnabled(false)
            info?.address = it
        }

        policyAddressInput.setOnTextChangedListener {
            policyAddressInput.setErrorEnabled(false)
            info?.policyAddress = it
        }

        // The postal code reaches info only through this listener; submit does not copy it again.
        postalCodeInput.setOnTextChangedListener {
            postalCodeInput.setErrorEnabled(false)
            info?.postalCode = it
        }

        // Each thumb writes its Gender value into info.gender, checks itself and unchecks the
        // other, so at most one is checked. onResume restores the same pair from info.gender.
        womenThumb.setOnClickListener {
            hideLoadingDialog()
            info?.gender = Gender.WOMAN.value
            womenThumb.setChecked(true)
            menThumb.setChecked(false)
        }

        menThumb.setOnClickListener {
            hideLoadingDialog()
            info?.gender = Gender.MAN.value
            womenThumb.setChecked(false)
            menThumb.setChecked(true)
        }

        // Day picker: a PopupMenu listing R.array.days. The chosen title is stored as-is in
        // info.birthday, and the label switches to the accent colour and medium font to show that
        // a value is set.
        dayText.setOnClickListener { view ->
            hideLoadingDialog()
            val popup = PopupMenu(view.context, view)
            // PopupMenu.setGravity exists only from API 23 (M), hence the version guard; older
            // devices use the default placement.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                popup.gravity = Gravity.BOTTOM
            val days = view.context.resources.getStringArray(R.array.days)
            days.forEach {
                popup.menu.add(it)
            }
            popup.setOnMenuItemClickListener { item ->
                dayText.text = item.title
                info?.birthday = item.title.toString()
                dayText.setTextColor(view.context.getColorCompat(R.color.colorAccent))
                dayText.typeface = FontUtils.getMediumFont(view.context)
                true
            }
            popup.show()
        }

        monthText.setOnClickListener { view ->
            hideLoadingDialog()
            val popup = PopupMenu(view.context, view)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                popup.gravity = Gravity.BOTTOM
            // The month picker lists R.array.months but stores a 1-based position instead of the
            // name.
            val month = view.context.resources.getStringArray(R.array.months)
            month.forEach {
                popup.menu.add(it)
            }
            popup.setOnMenuItemClickListener { item ->
                monthText.text = item.title
                monthText.setTextColor(view.context.getColorCompat(R.color.colorAccent))
                monthText.typeface = FontUtils.getMediumFont(view.context)
                // Picking the third entry gives index 2 and birthMonth "3". A title not found in
                // the array (index -1) falls back to "1". onResume reverses this by subtracting
                // one.
                val index = month.indexOf(item.title.toString())
                info?.birthMonth = if (index >= 0) index.plus(1).toString() else "1"
                true
            }
            popup.show()
        }

        yearText.setOnClickListener { view ->
            hideLoadingDialog()
            val popup = PopupMenu(view.context, view)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                popup.gravity = Gravity.BOTTOM
            // Years are listed newest first, 1400 down to 1300 inclusive, which is 101 items. The
            // chosen title is stored as the year string.
            for (i in 1400 downTo 1300) {
                popup.menu.add(i.toString())
            }
            popup.setOnMenuItemClickListener { item ->
                yearText.text = item.title
                yearText.setTextColor(view.context.getColorCompat(R.color.colorAccent))
                yearText.typeface = FontUtils.getMediumFont(view.context)
                info?.birthYear = item.title.toString()
                true
            }
            popup.show()
        }

        // In retry mode with a stored path, a tap re-uploads the same cropped file with type 1 and
        // returns without opening the picker. Otherwise, or when the path is blank, it starts a
        // new pick and first asks for WRITE_EXTERNAL_STORAGE if that permission is not held.
        carCardFrontImage.setOnClickListener {
            if (carCardFrontImage.isInRetryMode()) {
                info?.documentCarCardFrontPath.also { path ->
                    if (!path.isNullOrBlank()) {
                        presenter.uploadDocument(info?.receiptId!!, path, 1)
                        return@setOnClickListener
                    }
                }
            }
            // Without the permission the pick waits: onRequestPermissionsResult calls pickImage
            // with the matching pick code once the grant arrives.
            if (hasPermission(WRITE_EXTERNAL_STORAGE))
                pickImage(carCardFrontPickRequest)
            else
                requestPermissionsCompat(
                    arrayOf(WRITE_EXTERNAL_STORAGE),
                    carCardFrontPermissionRequest
                )
        }

        // A long press discards a failed upload. Only in retry mode with a non-blank path does it
        // leave retry mode, clear the preview and empty the stored path. The upload flag in info
        // stays as onPictureUploaded left it. Returning true consumes the long press, so no click
        // follows it.
        carCardFrontImage.setOnLongClickListener {
            if (carCardFrontImage.isInRetryMode()) {
                info?.documentCarCardFrontPath.also { path ->
                    if (!path.isNullOrBlank()) {
                        carCardFrontImage.setRetryMode(false)
                        carCardFrontImage.setImageBitmap(null)
                        info?.documentCarCardFrontPath = ""
                    }
                }
            }
            true
        }

        // Same cycle as the front card, using the back-card path and upload type 2.
        carCardBackImage.setOnClickListener {
            if (carCardBackImage.isInRetryMode()) {
                info?.documentCarCardBackPath.also { path ->
                    if (!path.isNullOrBlank()) {
                        presenter.uploadDocument(info?.receiptId!!, path, 2)
                        return@setOnClickListener
                    }
                }
            }
            if (hasPermission(WRITE_EXTERNAL_STORAGE))
                pickImage(carCardBackPickRequest)
            else
                requestPermissionsCompat(
                    arrayOf(WRITE_EXTERNAL_STORAGE),
                    carCardBackPermissionRequest
                )
        }

        carCardBackImage.setOnLongClickListener {
            if (carCardBackImage.isInRetryMode()) {
                info?.documentCarCardBackPath.also { path ->
                    if (!path.isNullOrBlank()) {
                        carCardBackImage.setRetryMode(false)
                        carCardBackImage.setImageBitmap(null)
                        info?.documentCarCardBackPath = ""
                    }
                }
            }
            true
        }

        // Same cycle for the ownership slot, using documentCarOwnership and upload type 5.
        ownershipImage.setOnClickListener {
            if (ownershipImage.isInRetryMode()) {
                info?.documentCarOwnership.also { path ->
                    if (!path.isNullOrBlank()) {
                        presenter.uploadDocument(info?.receiptId!!, path, 5)
                        return@setOnClickListener
                    }
                }
            }
            if (hasPermission(WRITE_EXTERNAL_STORAGE))
                pickImage(ownershipPickRequest)
            else
                requestPermissionsCompat(
                    arrayOf(WRITE_EXTERNAL_STORAGE),
                    ownershipPermissionRequest
                )
        }

        ownershipImage.setOnLongClickListener {
            if (ownershipImage.isInRetryMode()) {
                info?.documentCarOwnership.also { path ->
                    if (!path.isNullOrBlank()) {
                        ownershipImage.setRetryMode(false)
                        ownershipImage.setImageBitmap(null)
                        info?.documentCarOwnership = ""
                    }
                }
            }
            true
        }

        // Same cycle for the third-party slot, using upload type 3.
        thirdPartyImage.setOnClickListener {
            if (thirdPartyImage.isInRetryMode()) {
                info?.documentCarThirdPartyInsurance.also { path ->
                    if (!path.isNullOrBlank()) {
                        presenter.uploadDocument(info?.receiptId!!, path, 3)
                        return@setOnClickListener
                    }
                }
            }
            if (hasPermission(WRITE_EXTERNAL_STORAGE))
                pickImage(thirdPartyPickRequest)
            else
                requestPermissionsCompat(
                    arrayOf(WRITE_EXTERNAL_STORAGE),
                    thirdPartyPermissionRequest
                )
        }

        thirdPartyImage.setOnLongClickListener {
            if (thirdPartyImage.isInRetryMode()) {
                info?.documentCarThirdPartyInsurance.also { path ->
                    if (!path.isNullOrBlank()) {
                        thirdPartyImage.setRetryMode(false)
                        thirdPartyImage.setImageBitmap(null)
                        info?.documentCarThirdPartyInsurance = ""
                    }
                }
            }
            true
        }

        // Same cycle for the body-policy slot, using upload type 6.
        bodyPolicyImage.setOnClickListener {
            if (bodyPolicyImage.isInRetryMode()) {
                info?.documentCarBodyInsurance.also { path ->
                    if (!path.isNullOrBlank()) {
                        presenter.uploadDocument(info?.receiptId!!, path, 6)
                        return@setOnClickListener
                    }
                }
            }
            if (hasPermission(WRITE_EXTERNAL_STORAGE))
                pickImage(bodyPolicyPickRequest)
            else
                requestPermissionsCompat(
                    arrayOf(WRITE_EXTERNAL_STORAGE),
                    bodyPolicyPermissionRequest
                )
        }

        bodyPolicyImage.setOnLongClickListener {
            if (bodyPolicyImage.isInRetryMode()) {
                info?.documentCarBodyInsurance.also { path ->
                    if (!path.isNullOrBlank()) {
                        bodyPolicyImage.setRetryMode(false)
                        bodyPolicyImage.setImageBitmap(null)
                        info?.documentCarBodyInsurance = ""
                    }
                }
            }
            true
        }

        // Opening a picker first clears any earlier error state. The sheet is keyed by
        // zonePickerId, marks the current zone by its id string, and lists zones as showCities
        // last filled them; if that load has not returned yet, the list is empty.
        zoneSelector.setOnClickListener {
            if (zoneSelector.isError())
                zoneSelector.setNormalMode()
            SelectItemBottomSheet(requireActivity(), zonePickerId)
                .withTitle(getString(R.string.select_province))
                .withSelectedId(info?.zone?.let { it.id.toString() })
                .withListener(this)
                .withItems(zones)
                .showSheet()
        }

        // Lists the cities of the chosen zone. info.zone.cities is read with !!, so a zone must be
        // chosen first. citySelector starts disabled and is enabled in onItemSelected after a zone
        // pick.
        citySelector.setOnClickListener {
            if (citySelector.isError())
                citySelector.setNormalMode()
            SelectItemBottomSheet(requireActivity(), cityPickerId)
                .withTitle(getString(R.string.select_city))
                .withSelectedId(info?.city?.getId()?.toString())
                .withListener(this)
                .withItems(info?.zone?.cities!!)
                .showSheet()
        }

        // Districts come from showRegions and do not depend on the chosen zone or city.
        districtSelector.setOnClickListener {
            if (districtSelector.isError())
                districtSelector.setNormalMode()
            SelectItemBottomSheet(requireActivity(), districtPickerId)
                .withTitle(getString(R.string.select_district))
                .withSelectedId(info?.district?.let { it.getId().toString() })
                .withListener(this)
                .withItems(districts)
                .showSheet()
        }

        // Toggles express and hides both delivery selectors while it is on; submit skips the
        // delivery day and time checks when isExpress is true. Turning it off shows them again,
        // but any earlier delivery choice stays in info.
        expressItem.setOnClickListener {
            expressItem.toggle()
            if (expressItem.isChecked) {
                info?.isExpress = true
                deliveryDaySelector.setVisibility(View.GONE)
                dayTimesSelector.setVisibility(View.GONE)
            } else {
                info?.isExpress = false
                deliveryDaySelector.setVisibility(View.VISIBLE)
                dayTimesSelector.setVisibility(View.VISIBLE)
            }
        }

        // Visit days come from the chosen city's delivery-time response. With no city or no
        // response, the sheet opens with an empty list instead of throwing.
        visitDaySelector.setOnClickListener {
            if (visitDaySelector.isError())
                visitDaySelector.setNormalMode()
            SelectItemBottomSheet(requireActivity(), visitDayPickerId)
                .withTitle(getString(R.string.select_car_visit_day))
                .withSelectedId(info?.visitDay?.getDayId()?.toString())
                .withListener(this)
                .withItems(info?.city?.getDeliveryTimeResponse()?.getVisitDays() ?: arrayListOf())
                .showSheet()
        }

        // The times belong to the chosen visit day, so the list is empty until a visit day is
        // picked.
        visitTimeSelector.setOnClickListener {
            if (visitTimeSelector.isError())
                visitTimeSelector.setNormalMode()
            SelectItemBottomSheet(requireActivity(), visitTimePickerId)
                .withTitle(getString(R.string.select_car_visit_time))
                .withSelectedId(info?.visitTime?.getId()?.toString())
                .withListener(this)
                .withItems(info?.visitDay?.getTimes() ?: arrayListOf())
                .showSheet()
        }

        // Unlike the visit-day picker, this reads the delivery days with !!, so it needs a city
        // whose delivery-time response is present.
        deliveryDaySelector.setOnClickListener {
            if (deliveryDaySelector.isError())
                deliveryDaySelector.setNormalMode()
            SelectItemBottomSheet(requireActivity(), deliveryDayPickerId)
                .withTitle(getString(R.string.select_delivery_day))
                .withSelectedId(info?.deliveryDay?.getDayId()?.toString())
                .withListener(this)
                .withItems(info?.city?.getDeliveryTimeResponse()?.getDeliveryDays()!!)
                .showSheet()
        }

        // Reads info.deliveryDay's times with !!, so a delivery day must be picked first.
        dayTimesSelector.setOnClickListener {
            if (dayTimesSelector.isError())
                dayTimesSelector.setNormalMode()
            SelectItemBottomSheet(requireActivity(), deliveryDayTimePickerId)
                .withTitle(getString(R.string.select_delivery_day_time))
                .withSelectedId(info?.dayTime?.getId()?.toString())
                .withListener(this)
                .withItems(info?.deliveryDay?.getTimes()!!)
                .showSheet()
        }

        // Validates in screen order and stops at the first failure, scrolling to that widget. Each
        // scroll is posted to the view's queue, so it runs after the current click handling has
        // applied the error state.
        submitButton.setOnClickListener {
            // Only an exactly empty string fails, so text made of spaces passes. The text checks
            // read the widgets, while the gender, birth date and selection checks read info.
            if (nameInput.text == "") {
                nameInput.setError(getString(R.string.error_name_is_empty))
                rootScroll.post { rootScroll.smoothScrollTo(0, nameInput.top) }
                return@setOnClickListener
            }
            if (landNumberInput.text == "") {
                landNumberInput.setError(getString(R.string.error_land_number_is_empty))
                rootScroll.post { rootScroll.smoothScrollTo(0, landNumberInput.top) }
                return@setOnClickListener
            }
            if (mobileInput.text == "") {
                mobileInput.setError(getString(R.string.error_mobile_is_empty))
                rootScroll.post { rootScroll.smoothScrollTo(0, mobileInput.top) }
                return@setOnClickListener
            }
            // These compare against "", so only an empty string fails; a null value in info is not
            // caught here.
            if (info?.gender == "") {
                showErrorCode(R.string.error_gender_is_empty)
                rootScroll.post { rootScroll.smoothScrollTo(0, menThumb.top) }
                menThumb.showError()
                womenThumb.showError()
                // Both thumbs show the error for 1000 ms. Handler() binds to the looper of the
                // current thread, the main thread where this click runs.
                Handler().postDelayed({
                    menThumb.clearError()
                    womenThumb.clearError()
                }, 1000)
                return@setOnClickListener
            }
            if (info?.birthday == "") {
                showErrorCode(R.string.error_birth_day_is_empty)
                rootScroll.post { rootScroll.smoothScrollTo(0, dayText.top) }
                return@setOnClickListener
            }
            if (info?.birthMonth == "") {
                showErrorCode(R.string.error_birth_month_is_empty)
                rootScroll.post { rootScroll.smoothScrollTo(0, monthText.top) }
                return@setOnClickListener
            }
            if (info?.birthYear == "") {
                showErrorCode(R.string.error_birth_year_is_empty)
                rootScroll.post { rootScroll.smoothScrollTo(0, yearText.top) }
                return@setOnClickListener
            }
            // The selection checks test for null in info, so a value picked earlier counts even
            // when its selector label was blanked by a later upstream pick.
            if (info?.zone == null) {
                zoneSelector.setError(R.string.select_province)
                rootScroll.post { rootScroll.smoothScrollTo(0, zoneSelector.top) }
                return@setOnClickListener
            }
            if (info?.city == null) {
                citySelector.setError(R.string.select_city)
                rootScroll.post { rootScroll.smoothScrollTo(0, citySelector.top) }
                return@setOnClickListener
            }
            if (info?.district == null) {
                districtSelector.setError(R.string.select_district_of_municipality)
                rootScroll.post { rootScroll.smoothScrollTo(0, districtSelector.top) }
                return@setOnClickListener
            }
            if (info?.visitDay == null) {
                visitDaySelector.setError(R.string.select_car_visit_day)
                rootScroll.post { rootScroll.smoothScrollTo(0, visitDaySelector.top) }
                return@setOnClickListener
            }
            if (info?.visitTime == null) {
                visitTimeSelector.setError(R.string.select_car_visit_time)
                rootScroll.post { rootScroll.smoothScrollTo(0, visitTimeSelector.top) }
                return@setOnClickListener
            }
            // Delivery day and time are required only when express is off. Comparing with != true
            // also treats a null flag as off.
            if (info?.isExpress != true && info?.deliveryDay == null) {
                deliveryDaySelector.setError(R.string.select_delivery_day)
                rootScroll.post { rootScroll.smoothScrollTo(0, deliveryDaySelector.top) }
                return@setOnClickListener
            }
            if (info?.isExpress != true && info?.dayTime == null) {
                dayTimesSelector.setError(R.string.select_delivery_day_time)
                rootScroll.post { rootScroll.smoothScrollTo(0, dayTimesSelector.top) }
                return@setOnClickListener
            }
            if (visitAddressInput.text == "") {
                visitAddressInput.setError(getString(R.string.error_visit_address_is_empty))
                rootScroll.post { rootScroll.smoothScrollTo(0, visitAddressInput.top) }
                return@setOnClickListener
            }
            if (addressInput.text == "") {
                addressInput.setError(getString(R.string.error_address_is_empty))
                rootScroll.post { rootScroll.smoothScrollTo(0, addressInput.top) }
                return@setOnClickListener
            }
            if (policyAddressInput.text == "") {
                policyAddressInput.setError(getString(R.string.error_policy_address_is_empty))
                rootScroll.post { rootScroll.smoothScrollTo(0, policyAddressInput.top) }
                return@setOnClickListener
            }
            // Both card sides are required in every case. Each upload check blocks only on an
            // explicit false flag, and only when info exists. The flags are set in
            // onPictureUploaded.
            if (info != null && info?.isDocumentCarCardBackUploaded == false) {
                showErrorCode(R.string.message_upload_images)
                return@setOnClickListener
            }
            if (info != null && info?.isDocumentCarCardFrontUploaded == false) {
                showErrorCode(R.string.message_upload_images)
                return@setOnClickListener
            }
            // The optional documents are required only when buildView found their discount set to
            // true, which matches the slots it added to the grid.
            if (bodyInsuranceRequired) {
                if (info != null && info?.isDocumentCarBodyInsuranceUploaded == false) {
                    showErrorCode(R.string.message_upload_images)
                    return@setOnClickListener
                }
            }
            if (thirdPartyRequired) {
                if (info != null && info?.isDocumentCarThirdPartyInsuranceUploaded == false) {
                    showErrorCode(R.string.message_upload_images)
                    return@setOnClickListener
                }
            }
            // The zero-kilometre requirement checks isDocumentCarPolicyUploaded. onPictureUploaded
            // sets that flag for type 5, the ownership slot, which is the image buildView adds to
            // the grid under this discount.
            if (zeroKilometerRequired) {
                if (info != null && info?.isDocumentCarPolicyUploaded == false) {
                    showErrorCode(R.string.message_upload_images)
                    return@setOnClickListener
                }
            }
            // Copies the widgets into info once more. Description and email have no text listener,
            // so this is the only place they reach info. info!! throws if info was never set.
            info?.name = nameInput.text
            info?.landNumber = landNumberInput.text
            info?.mobileNumber = mobileInput.text
            info?.visitorAddress = visitAddressInput.text
            info?.address = addressInput.text
            info?.policyAddress = policyAddressInput.text
            info?.userDescription = descriptionInput.text
            info?.userEmail = emailInput.text
            presenter.submitInsurance(info!!)
        }
    }

    /**
     * Pushes info back into the widgets each time the fragment resumes, for example after
     * returning from the picker or cropper. A null field is not equal to "", so it is written to
     * the widget as an empty string.
     */
    override fun onResume() {
        super.onResume()
        info?.also { info ->
            if (info.name != "") nameInput.setText(info.name ?: "")
            if (info.mobileNumber != "") mobileInput.setText(info.mobileNumber ?: "")
            if (info.landNumber != "") landNumberInput.setText(info.landNumber ?: "")
            if (info.visitorAddress != "") visitAddressInput.setText(info.visitorAddress ?: "")
            if (info.address != "") addressInput.setText(info.address ?: "")
            if (info.policyAddress != "") policyAddressInput.setText(info.policyAddress ?: "")
            if (info.postalCode != "") postalCodeInput.setText(info.postalCode ?: "")
            if (info.birthday != "") {
                dayText.text = info.birthday
                dayText.setTextColor(dayText.context.getColorCompat(R.color.colorAccent))
                dayText.typeface = FontUtils.getMediumFont(dayText.context)
            }
            // Reverses the stored 1-based month: "3" shows months[2]. A value that is not a
            // number, or is out of range, shows the raw stored value.
            if (info.birthMonth != "") {
                monthText.text = monthText.context.resources.getStringArray(R.array.months)
                    .getOrNull((info.birthMonth?.toIntOrNull() ?: 0) - 1) ?: info.birthMonth
                monthText.setTextColor(monthText.context.getColorCompat(R.color.colorAccent))
                monthText.typeface = FontUtils.getMediumFont(monthText.context)
            }
            if (info.birthYear != "") {
                yearText.text = info.birthYear
                yearText.setTextColor(yearText.context.getColorCompat(R.color.colorAccent))
                yearText.typeface = FontUtils.getMediumFont(yearText.context)
            }
            // A gender that matches neither value leaves both thumbs as they are.
            when (info.gender) {
                Gender.WOMAN.value -> {
                    womenThumb.setChecked(true)
                    menThumb.setChecked(false)
                }
                Gender.MAN.value -> {
                    womenThumb.setChecked(false)
                    menThumb.setChecked(true)
                }
            }
            // Decodes each stored crop file again into its preview. A slot whose path is "" keeps
            // its current image. BitmapFactory.decodeFile returns null for a file it cannot
            // decode, and that null is passed to the slot.
            if (info.documentCarCardFrontPath != "") {
                val bitmap =
                    BitmapFactory.decodeFile(info.documentCarCardFrontPath, BitmapFactory.Options())
                carCardFrontImage.setImageBitmap(bitmap)
            }
            if (info.documentCarCardBackPath != "") {
                val bitmap =
                    BitmapFactory.decodeFile(info.documentCarCardBackPath, BitmapFactory.Options())
                carCardBackImage.setImageBitmap(bitmap)
            }
            if (info.documentCarOwnership != "") {
                val bitmap =
                    BitmapFactory.decodeFile(info.documentCarOwnership, BitmapFactory.Options())
                ownershipImage.setImageBitmap(bitmap)
            }
            if (info.documentCarThirdPartyInsurance != "") {
                val bitmap = BitmapFactory.decodeFile(
                    info.documentCarThirdPartyInsurance,
                    BitmapFactory.Options()
                )
                thirdPartyImage.setImageBitmap(bitmap)
            }
            if (info.documentCarBodyInsurance != "") {
                val bitmap = BitmapFactory.decodeFile(
                    info.documentCarBodyInsurance,
                    BitmapFactory.Options()
                )
                bodyPolicyImage.setImageBitmap(bitmap)
            }
        }

    }

    /**
     * Two steps per slot: a pick result starts UCrop into that slot's cache file under the slot's
     * crop code, and the crop result returns here under that code and goes to handleCropResult. A
     * result code other than RESULT_OK or UCrop.RESULT_ERROR, such as a cancel, does nothing.
     */
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        Logger.log("VehicleBodyDocumentFragment , uCrop reqCode = $reqCode , resultCode = $resultCode ${data?.data?.toString()}")
        if (resultCode == Activity.RESULT_OK) {
            if (reqCode == carCardFrontPickRequest) {
                // A pick result with no Uri in the intent shows error_on_pick_photo and starts no
                // crop.
                if (data?.data != null) {
                    val source = data.data!!
                    val dest = Uri.fromFile(File(activity?.cacheDir, fileNameCarCardFront))
                    startImageCrop(source, dest, requireActivity(), this, carCardFrontCropRequest)
                } else {
                    showErrorCode(R.string.error_on_pick_photo)
                }
            } else if (reqCode == carCardBackPickRequest) {
                if (data?.data != null) {
                    val source = data.data!!
                    val dest = Uri.fromFile(File(activity?.cacheDir, fileNameCarCardBack))
                    startImageCrop(source, dest, requireActivity(), this, carCardBackCropRequest)
                } else {
                    showErrorCode(R.string.error_on_pick_photo)
                }
            } else if (reqCode == ownershipPickRequest) {
                if (data?.data != null) {
                    val source = data.data!!
                    val dest = Uri.fromFile(File(activity?.cacheDir, fileNamePolicy))
                    startImageCrop(source, dest, requireActivity(), this, ownershipCropRequest)
                } else {
                    showErrorCode(R.string.error_on_pick_photo)
                }
            } else if (reqCode == thirdPartyPickRequest) {
                if (data?.data != null) {
                    val source = data.data!!
                    val dest = Uri.fromFile(File(activity?.cacheDir, fileNameThirdPartyPolicy))
                    startImageCrop(source, dest, requireActivity(), this, thirdPartyCropRequest)
                } else {
                    showErrorCode(R.string.error_on_pick_photo)
                }
            } else if (reqCode == bodyPolicyPickRequest) {
                if (data?.data != null) {
                    val source = data.data!!
                    val dest = Uri.fromFile(File(activity?.cacheDir, fileNameBodyPolicy))
                    startImageCrop(source, dest, requireActivity(), this, bodyPolicyCropRequest)
                } else {
                    showErrorCode(R.string.error_on_pick_photo)
                }
            } else if (reqCode == carCardFrontCropRequest)
                data?.also { handleCropResult(it, carCardFrontCropRequest) }
            else if (reqCode == carCardBackCropRequest)
                data?.also { handleCropResult(it, carCardBackCropRequest) }
            else if (reqCode == ownershipCropRequest)
                data?.also { handleCropResult(it, ownershipCropRequest) }
            else if (reqCode == thirdPartyCropRequest)
                data?.also { handleCropResult(it, thirdPartyCropRequest) }
            else if (reqCode == bodyPolicyCropRequest)
                data?.also { handleCropResult(it, bodyPolicyCropRequest) }
        }
        // Checked apart from RESULT_OK, so a crop failure shows error_on_crop_photo whatever the
        // request code.
        if (resultCode == UCrop.RESULT_ERROR) {
            Logger.log("VehicleBodyDocumentFragment , uCrop result error")
            showErrorCode(R.string.error_on_crop_photo)
        }
    }

    /**
     * Only the first result is checked, since each request asks for the single storage permission.
     * A denial, or an empty result from an interrupted request, does nothing, so the user has to
     * tap the slot again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            carCardFrontPermissionRequest -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    pickImage(carCardFrontPickRequest)
            }
            carCardBackPermissionRequest -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    pickImage(carCardBackPickRequest)
            }
            ownershipPermissionRequest -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    pickImage(ownershipPickRequest)
            }
            thirdPartyPermissionRequest -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    pickImage(thirdPartyPickRequest)
            }
            bodyPolicyPermissionRequest -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    pickImage(bodyPolicyPickRequest)
            }
        }
    }

    /**
     * Filled by showCities and showRegions. The zone and district sheets receive these lists, and
     * onItemSelected indexes them by the returned position, so their order must match what the
     * sheet showed.
     */
    private val zones = arrayListOf<InsuranceZone>()
    private val districts = arrayListOf<InsuranceDistrict>()

    /**
     * Called by the presenter when an upload finishes, with the type that was passed to
     * uploadDocument. Success marks the slot uploaded. Failure puts it in retry mode, so the next
     * tap re-sends the stored file and a long press discards it. Types with no branch here, such
     * as 4, are ignored.
     */
    override fun onPictureUploaded(uploaded: Boolean, type: Int) {
        when (type) {
            1 -> {
                carCardFrontImage.setUploaded(uploaded)
                carCardFrontImage.setRetryMode(!uploaded)
                info?.isDocumentCarCardFrontUploaded = uploaded
            }
            2 -> {
                carCardBackImage.setUploaded(uploaded)
                carCardBackImage.setRetryMode(!uploaded)
                info?.isDocumentCarCardBackUploaded = uploaded
            }
            3 -> {
                thirdPartyImage.setUploaded(uploaded)
                thirdPartyImage.setRetryMode(!uploaded)
                info?.isDocumentCarThirdPartyInsuranceUploaded = uploaded
            }
            5 -> {
                ownershipImage.setUploaded(uploaded)
                ownershipImage.setRetryMode(!uploaded)
                info?.isDocumentCarPolicyUploaded = uploaded
            }
            6 -> {
                bodyPolicyImage.setUploaded(uploaded)
                bodyPolicyImage.setRetryMode(!uploaded)
                info?.isDocumentCarBodyInsuranceUploaded = uploaded
            }
        }
    }

    /**
     * Clears and refills in place, keeping the same list object that the district picker passes to
     * its sheet.
     */
    override fun showRegions(district: ArrayList<InsuranceDistrict>) {
        districts.clear()
        districts.addAll(district)
    }

    /**
     * Same in-place refill for zones. Nothing here resets an existing info.zone, so a zone picked
     * from an older list stays in info.
     */
    override fun showCities(insuranceZone: ArrayList<InsuranceZone>) {
        zones.clear()
        zones.addAll(insuranceZone)
    }

    /**
     * Runs after the presenter accepts the submission. Builds an InsuranceRequest from info, using
     * receiptId 0 when none is present, registers it on the hosting activity, then asks the
     * presenter to show the status for it.
     */
    override fun onInsuranceSubmitted() {
        val request = InsuranceRequest().also { request ->
            request.setReceiptId(info?.receiptId ?: 0)
            request.setInsuranceInfo(info)
            baseActivity?.setRequest(request)
        }
        presenter.showStatus(request)
    }

    /**
     * Handles every sheet's choice. Picking a level updates its label, enables the next selector
     * and blanks the labels of the selectors that depend on it.
     */
    override fun onItemSelected(position: Int, pickerCode: Int) {
        when (pickerCode) {
            // A new zone clears info.city only. The district, visit and delivery values already in
            // info stay while their labels are blanked, and visitTimeSelector's label is not reset
            // in this branch.
            zonePickerId -> {
                zoneSelector.setValues(zones[position].getTitle())
                zoneSelector.setValueSelected(true)
                citySelector.setEnabled(true)
                info?.zone = zones[position]
                info?.city = null
                citySelector.setValues("")
                districtSelector.setValues("")
                visitDaySelector.setValues("")
                deliveryDaySelector.setValues("")
                dayTimesSelector.setValues("")
            }
            cityPickerId -> {
                // position indexes the chosen zone's cities, the same list the city sheet was
                // given. city!! throws if that lookup yields null.
                val city = info?.zone?.cities?.get(position)
                citySelector.setValues(city!!.name)
                citySelector.setValueSelected(true)
                districtSelector.setEnabled(true)
                deliveryDaySelector.setEnabled(true)
                visitDaySelector.setEnabled(true)
                info?.city = city
                // Shows the express switch when the new city's delivery-time response allows it.
                // Nothing in this class hides it again, so it stays visible after a later pick of
                // a city without express.
                info?.city?.getDeliveryTimeResponse()?.also { info ->
                    if (info.isExpressAvailable())
                        expressItem.setVisible()
                }
                districtSelector.setValues("")
                deliveryDaySelector.setValues("")
                visitDaySelector.setValues("")
                dayTimesSelector.setValues("")
            }
            // A district pick enables nothing. The labels below are blanked, but the matching
            // values in info are kept.
            districtPickerId -> {
                districtSelector.setValues(districts[position].getTitle())
                districtSelector.setValueSelected(true)
                info?.district = districts[position]
                deliveryDaySelector.setValues("")
                dayTimesSelector.setValues("")
                visitDaySelector.setValues("")
                visitTimeSelector.setValues("")
            }
            // Reads the visit-day list again from the current city and indexes it with the sheet's
            // position. The !! throws if the city or its response is missing.
            visitDayPickerId -> {
                val day = info?.city?.getDeliveryTimeResponse()?.getVisitDays()!![position]
                visitDaySelector.setValues(day.getDayName())
                visitDaySelector.setValueSelected(true)
                visitTimeSelector.setEnabled(true)
                info?.visitDay = day
                visitTimeSelector.setValues("")
            }
            // The visit-time label uses getMainTitle, while the delivery-time branch uses
            // getHourTitle.
            visitTimePickerId -> {
                val time = info?.visitDay?.getTimes()?.get(position)
                visitTimeSelector.setValues(time!!.getMainTitle())
                visitTimeSelector.setValueSelected(true)
                info?.visitTime = info?.visitDay?.getTimes()?.get(position)
            }
            deliveryDayPickerId -> {
                val day = info?.city?.getDeliveryTimeResponse()?.getDeliveryDays()!![position]
                deliveryDaySelector.setValues(day.getDayName())
                deliveryDaySelector.setValueSelected(true)
                dayTimesSelector.setEnabled(true)
                info?.deliveryDay = day
                dayTimesSelector.setValues("")
            }
            deliveryDayTimePickerId -> {
                val time = info?.deliveryDay?.getTimes()?.get(position)
                dayTimesSelector.setValues(time!!.getHourTitle())
                dayTimesSelector.setValueSelected(true)
                info?.dayTime = info?.deliveryDay?.getTimes()?.get(position)
            }
        }
    }

    /**
     * Shared styling for every text input: single-line, centred right-to-left text, themed hint,
     * error and helper colours, and a background styled with 8 dp converted to pixels.
     */
    private fun styleInput(input: HSTextInputLayout) {
        input.apply {
            setSingleLine()
            setHintTextColor(R.color.edit_text_hint)
            setTextSize(16F)
            setTextTypeface(FontUtils.getRegularFont(context))
            setTextGravity(Gravity.CENTER)
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
            setErrorTextColor(ColorStateList.valueOf(context.getColorCompat(R.color.error)))
            setHelperTextColor(ColorStateList.valueOf(context.getColorCompat(R.color.edit_text_hint)))
            setupHelperText()
            // These indicator calls come after setupHelperText. requestLayout then asks for a new
            // layout pass so the changed padding is measured.
            input.fixIndicatorLayout()
            input.setIndicatorPadding(53, 17)
            requestLayout()
            styleInputBackground(8.dpToPxInt())
        }
    }

    /**
     * Cursor for the next free grid cell while buildView places the optional documents. Only
     * buildView reads or writes it.
     */
    private var gridRow: Int = 1
    private var gridColumn: Int = 1

    /**
     * Builds the entire screen: a ScrollView holding one vertical LinearLayout with the inputs,
     * the document grid and the selectors in display order. It assigns every lateinit widget as it
     * goes and reads info's discounts, so info must be set before it runs.
     */
    private fun buildView(context: Context): View {
        return ScrollView(context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            // A clickable root consumes the touches it receives, so taps on empty areas do not
            // reach views beneath this fragment.
            isClickable = true
            setBackgroundColor(context.getColorCompat(R.color.background))
        }.apply {
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(
                        HSTextInputLayout(context).apply {
                            setHintRes(R.string.title_the_owner_name)
                            setHelperText(getStringRes(R.string.hint_enter_full_name))
                            mEditText.setNoLettersFilter()
                            setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                            setImeOption(EditorInfo.IME_ACTION_NEXT)
                            styleInput(this)
                            nameInput = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            topMargin = 16.dpToPxInt()
                            leftMargin = 16.dpToPxInt()
                            rightMargin = 16.dpToPxInt()
                        }
                    )

                    addView(
                        HSTextInputLayout(context).apply {
                            setHintRes(R.string.title_land_number)
                            // Digits only and at most 11 characters. The helper text reuses the
                            // empty-field error string.
                            setKeyListener(DigitsKeyListener.getInstance("0123456789"))
                            setFilters(arrayOf(InputFilter.LengthFilter(11)))
                            addTextWatcher(CardNumberWatcher(mEditText, 1F))
                            setHelperText(getStringRes(R.string.error_land_number_is_empty))
                            styleInput(this)
                            landNumberInput = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            topMargin = 16.dpToPxInt()
                            leftMargin = 16.dpToPxInt()
                            rightMargin = 16.dpToPxInt()
                        }
                    )

                    addView(
                        HSTextInputLayout(context).apply {
                            setHintRes(R.string.title_contact_phone)
                            // Same digits-only, 11-character limits as the landline field; the
                            // helper text reuses the mobile empty-field error string.
                            setKeyListener(DigitsKeyListener.getInstance("0123456789"))
                            setFilters(arrayOf(InputFilter.LengthFilter(11)))
                            addTextWatcher(CardNumberWatcher(mEditText, 1F))
                            setHelperText(getStringRes(R.string.error_mobile_is_empty))
                            styleInput(this)
                            mobileInput = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            topMargin = 16.dpToPxInt()
                            leftMargin = 16.dpToPxInt()
                            rightMargin = 16.dpToPxInt()
                        }
                    )

                    addView(
                        LinearLayout(context).apply {
                            orientation = LinearLayout.HORIZONTAL
                            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                            setPadding(0, 8.dpToPxInt(), 0, 8.dpToPxInt())
                            clipToPadding = false
                            genderLabel = HSTextView(
                                context,
                                R.font.iran_sans_mobile_medium,
                                15F,
                                R.color.colorAccent
                            )
                            genderLabel.setText(getStringRes(R.string.title_select_sex))

                            // Each thumb's RadioThumbModel carries the same Gender value that its
                            // click listener in setUp writes into info.
                            womenThumb = RadioThumb(context).apply {
                                setItem(
                                    RadioThumbModel(
                                        getStringRes(R.string.female),
                                        serverValue = Gender.WOMAN.value,
                                        radioType = 1
                                    )
                                )
                            }

                            menThumb = RadioThumb(context).apply {
                                setItem(
                                    RadioThumbModel(
                                        getStringRes(R.string.male),
                                        serverValue = Gender.MAN.value,
                                        radioType = 1
                                    )
                                )
                            }

                            addView(
                                womenThumb,
                                LayoutParamsFactory.linearParams(96, LayoutParamsFactory.wrapContent()).apply {
                                    rightMargin = 16.dpToPxInt()
                                }
                            )

                            addView(
                                menThumb,
                                LayoutParamsFactory.linearParams(96, LayoutParamsFactory.wrapContent()).apply {
                                    rightMargin = 16.dpToPxInt()
                                }
                            )

                            addView(
                                genderLabel,
                                LayoutParamsFactory.linearParams(
                                    LayoutParamsFactory.wrapContent(),
                                    LayoutParamsFactory.wrapContent()
                                ).apply {
                                    rightMargin = 16.dpToPxInt()
                                }
                            )
                            genderRow = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            topMargin = 16.dpToPxInt()
                        }
                    )

                    addView(
                        LinearLayout(context).apply {
                            orientation = LinearLayout.HORIZONTAL
                            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                            setPadding(16.dpToPxInt(), 0, 0, 16.dpToPxInt())
                            clipToPadding = false
                            birthdayLabel = HSTextView(
                                context,
                                R.font.iran_sans_mobile_medium,
                                15F,
                                R.color.colorAccent
                            )
                            birthdayLabel.setText(getStringRes(R.string.date_of_birth))
                            // Placeholder boxes. setUp turns each one into a popup picker, and
                            // onResume shows stored values in them.
                            dayText = DayTextView(context)
                            monthText = MonthTextView(context)
                            yearText = YearTextView(context)
                            addView(
                                yearText,
                                LayoutParamsFactory.linearParams(68, 40)
                                    .apply {
                                        rightMargin = 16.dpToPxInt()
                                    }
                            )
                            addView(
                                monthText,
                                LayoutParamsFactory.linearParams(100, 40)
                                    .apply {
                                        rightMargin = 16.dpToPxInt()
                                    }
                            )
                            addView(
                                dayText,
                                LayoutParamsFactory.linearParams(40, 40)
                                    .apply {
                                        rightMargin = 16.dpToPxInt()
                                    }
                            )
                            addView(
                                birthdayLabel,
                                LayoutParamsFactory.linearParams(
                                    LayoutParamsFactory.wrapContent(),
                                    LayoutParamsFactory.wrapContent()
                                ).apply {
                                    rightMargin = 16.dpToPxInt()
                                }
                            )
                            birthdayRow = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            topMargin = 16.dpToPxInt()
                        }
                    )

                    // Two columns by three rows give six cells for at most five images: the two
                    // card sides in row 0 and up to three optional documents below.
                    val grid = GridLayout(context).apply {
                        orientation = GridLayout.HORIZONTAL
                        columnCount = 2
                        rowCount = 3
                        // GridLayout has no gravity, so this centres the enclosing column
                        gravity = Gravity.CENTER
                        documentsGrid = this
                    }
                    addView(
                        grid, LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.wrapContent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            // A wrap_content width plus CENTER_HORIZONTAL centres the grid inside
                            // the column.
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                    )

                    carCardFrontImage = ImageSelectorView(
                        context,
                        getStringRes(R.string.car_card_front)
                    )


                    carCardBackImage = ImageSelectorView(
                        context,
                        getStringRes(R.string.car_card_back)
                    )

                    ownershipImage = ImageSelectorView(
                        context,
                        getStringRes(R.string.car_policy)
                    )

                    thirdPartyImage = ImageSelectorView(
                        context,
                        getStringRes(R.string.car_third_party_policy)
                    )

                    bodyPolicyImage = ImageSelectorView(
                        context,
                        getStringRes(R.string.car_body_policy)
                    )

                    // Reads the discount map from info. Each key that maps to true sets both its
                    // layout flag and its required flag; a missing key, a null value or false
                    // leaves both false.
                    info?.also { info ->
                        info.mSelectedDiscounts?.also { discounts ->
                            if (discounts.containsKey("have_body_discount")) {
                                discounts["have_body_discount"]?.also {
                                    if (it) {
                                        hasBodyDiscount = true
                                        bodyInsuranceRequired = true
                                        Logger.log("discounts list: bodyInsurance = true")
                                    }
                                }
                            }
                            if (discounts.containsKey("third_party_discount")) {
                                discounts["third_party_discount"]?.also {
                                    if (it) {
                                        hasThirdPartyDiscount = true
                                        thirdPartyRequired = true
                                        Logger.log("discounts list: partyDiscounts = true")
                                    }
                                }
                            }
                            if (discounts.containsKey("zero_kilometers")) {
                                discounts["zero_kilometers"]?.also {
                                    if (it) {
                                        hasZeroKilometerDiscount = true
                                        zeroKilometerRequired = true
                                        Logger.log("discounts list: zeroKilometer = true")
                                    }
                                }
                            }
                        }
                    }

                    // Row 0 always holds the back of the card in column 0 and the front in column
                    // 1.
                    run {
                        val params =
                            GridLayout.LayoutParams(
                                GridLayout.spec(0, GridLayout.CENTER),
                                GridLayout.spec(0, GridLayout.CENTER)
                            )
                        gravity = Gravity.CENTER
                        params.setMargins(8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt())
                        grid.addView(carCardBackImage, params)
                    }

                    run {
                        val params =
                            GridLayout.LayoutParams(
                                GridLayout.spec(0, GridLayout.CENTER),
                                GridLayout.spec(1, GridLayout.CENTER)
                            )
                        gravity = Gravity.CENTER
                        params.setMargins(8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt())
                        grid.addView(carCardFrontImage, params)
                    }

                    // Fills row 1 starting at column 1, then row 2. With all three discounts: body
                    // (1,1), third party (1,0), ownership (2,1). Third party with zero km: third
                    // party (1,1), ownership (1,0). Body with zero km: body (1,1), ownership
                    // (1,0). Zero km alone: ownership (1,1). The cursor moves only after a
                    // placement, so no two images share a cell.
                    gridRow = 1
                    gridColumn = 1
                    if (hasBodyDiscount) {
                        val params =
                            GridLayout.LayoutParams(
                                GridLayout.spec(gridRow, GridLayout.CENTER),
                                GridLayout.spec(gridColumn, GridLayout.CENTER)
                            )
                        gravity = Gravity.CENTER
                        params.setMargins(8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt())
                        grid.addView(bodyPolicyImage, params)
                        gridColumn = 0
                    }
                    if (hasThirdPartyDiscount) {
                        val params =
                            GridLayout.LayoutParams(
                                GridLayout.spec(gridRow, GridLayout.CENTER),
                                GridLayout.spec(gridColumn, GridLayout.CENTER)
                            )
                        gravity = Gravity.CENTER
                        params.setMargins(8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt())
                        grid.addView(thirdPartyImage, params)
                        // The next cell depends on whether body already took (1,1): if it did, go
                        // to row 2, column 1; if not, use column 0 of row 1.
                        if (hasBodyDiscount) {
                            gridRow = 2
                            gridColumn = 1
                        } else {
                            gridRow = 1
                            gridColumn = 0
                        }
                    }
                    if (hasZeroKilometerDiscount) {
                        val params =
                           GridLayout.LayoutParams(
                                GridLayout.spec(gridRow, GridLayout.CENTER),
                                GridLayout.spec(gridColumn, GridLayout.CENTER)
                            )
                        gravity = Gravity.CENTER
                        params.setMargins(8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt())
                        grid.addView(ownershipImage, params)
                    }

                    // The layout flags are spent once the grid is built, while the required flags
                    // stay set for submit. A later buildView call recomputes the layout flags from
                    // info before using them.
                    hasBodyDiscount = false
                    hasThirdPartyDiscount = false
                    hasZeroKilometerDiscount = false

                    addView(
                        HSTextView(
                            context,
                            R.font.iran_sans_mobile_medium,
                            15F,
                            R.color.colorAccent
                        ).apply {
                            setText(getStringRes(R.string.insurance_documents))
                            documentsLabel = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            topMargin = 16.dpToPxInt()
                            rightMargin = 16.dpToPxInt()
                            leftMargin = 16.dpToPxInt()
                        }
                    )

                    // The selectors follow in dependency order: zone, city, district, then the
                    // visit and delivery slots. Every one after zone starts disabled and is
                    // enabled by onItemSelected as the chain is filled.
                    addView(
                        InputSelectable(context).apply {
                            setTitle(getStringRes(R.string.select_zone))
                            zoneSelector = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            setMargins(16.dpToPxInt(), 16.dpToPxInt(), 16.dpToPxInt(), 8.dpToPxInt())
                        }
                    )

                    addView(
                        InputSelectable(context).apply {
                            setTitle(getStringRes(R.string.city))
                            setEnabled(false)
                            citySelector = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            setMargins(16.dpToPxInt(), 8.dpToPxInt(), 16.dpToPxInt(), 8.dpToPxInt())
                        }
                    )

                    addView(
                        InputSelectable(context).apply {
                            setTitle(getStringRes(R.string.city))
                            setEnabled(false)
                            districtSelector = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            setMargins(16.dpToPxInt(), 8.dpToPxInt(), 16.dpToPxInt(), 8.dpToPxInt())
                        }
                    )

                    // Starts GONE; only the city branch of onItemSelected can make it visible.
                    addView(
                        ListItemView(context).apply {
                            visibility = View.GONE
                            setupSwitch()
                            setTitle(R.string.send_today)
                            expressItem = this
                        },
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            leftMargin = 16.dpToPxInt()
                            rightMargin = 16.dpToPxInt()
                        }
                    )

                    // Enabled by a city pick in onItemSelected; its items come from that city's
                    // delivery-time response.
                    addView(
                        InputSelectable(context).apply {
                            setTitle(getStringRes(R.string.visit_day))
                            setEnabled(false)
                            visitDaySelector = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            setMargins(16.dpToPxInt(), 8.dpToPxInt(), 16.dpToPxInt(), 8.dpToPxInt())
                        }
                    )

                    // Enabled once a visit day is picked.
                    addView(
                        InputSelectable(context).apply {
                            setTitle(getStringRes(R.string.visit_time))
                            setEnabled(false)
                            visitTimeSelector = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            setMargins(16.dpToPxInt(), 8.dpToPxInt(), 16.dpToPxInt(), 8.dpToPxInt())
                        }
                    )

                    // Enabled by a city pick; hidden while express is on.
                    addView(
                        InputSelectable(context).apply {
                            setTitle(getStringRes(R.string.delivery_day))
                            setEnabled(false)
                            deliveryDaySelector = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            setMargins(16.dpToPxInt(), 8.dpToPxInt(), 16.dpToPxInt(), 8.dpToPxInt())
                        }
                    )

                    // Enabled once a delivery day is picked; hidden while express is on.
                    addView(
                        InputSelectable(context).apply {
                            setTitle(getStringRes(R.string.day_times))
                            setEnabled(false)
                            dayTimesSelector = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            setMargins(16.dpToPxInt(), 8.dpToPxInt(), 16.dpToPxInt(), 8.dpToPxInt())
                        }
                    )

                    addView(
                        HSTextInputLayout(context).apply {
                            setHintRes(R.string.address_visit)
                            setImeOption(EditorInfo.IME_ACTION_NEXT)
                            styleInput(this)
                            visitAddressInput = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            topMargin = 16.dpToPxInt()
                            leftMargin = 16.dpToPxInt()
                            rightMargin = 16.dpToPxInt()
                        }
                    )

                    addView(
                        HSTextInputLayout(context).apply {
                            setHintRes(R.string.vehicle_address)
                            setImeOption(EditorInfo.IME_ACTION_NEXT)
                            styleInput(this)
                            addressInput = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            topMargin = 16.dpToPxInt()
                            leftMargin = 16.dpToPxInt()
                            rightMargin = 16.dpToPxInt()
                        }
                    )

                    addView(
                        HSTextInputLayout(context).apply {
                            setHintRes(R.string.title_international_address)
                            setImeOption(EditorInfo.IME_ACTION_NEXT)
                            styleInput(this)
                            policyAddressInput = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            topMargin = 16.dpToPxInt()
                            leftMargin = 16.dpToPxInt()
                            rightMargin = 16.dpToPxInt()
                        }
                    )

                    // Numeric, at most 10 characters. Its text reaches info only through its
                    // change listener in setUp.
                    addView(
                        HSTextInputLayout(context).apply {
                            setHintRes(R.string.title_postal_code)
                            styleInput(this)
                            setImeOption(EditorInfo.IME_ACTION_DONE)
                            setInputType(InputType.TYPE_CLASS_NUMBER)
                            setFilters(arrayOf(InputFilter.LengthFilter(10)))
                            addTextWatcher(SingleGapWatcher(mEditText, 2F))
                            postalCodeInput = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            topMargin = 16.dpToPxInt()
                            leftMargin = 16.dpToPxInt()
                            rightMargin = 16.dpToPxInt()
                            bottomMargin = 32.dpToPxInt()
                        }
                    )

                    // Description and email are optional: submit never validates them and only
                    // copies them into info.
                    addView(
                        HSTextInputLayout(context).apply {
                            setHintRes(R.string.description_about_vehicle)
                            setImeOption(EditorInfo.IME_ACTION_NEXT)
                            styleInput(this)
                            descriptionInput = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            topMargin = 16.dpToPxInt()
                            leftMargin = 16.dpToPxInt()
                            rightMargin = 16.dpToPxInt()
                        }
                    )

                    addView(
                        HSTextInputLayout(context).apply {
                            setHintRes(R.string.email_address)
                            setImeOption(EditorInfo.IME_ACTION_NEXT)
                            styleInput(this)
                            emailInput = this
                        },
                        LayoutParamsFactory.linearParams(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        ).apply {
                            topMargin = 16.dpToPxInt()
                            leftMargin = 16.dpToPxInt()
                            rightMargin = 16.dpToPxInt()
                        }
                    )

                    // Its click handler in setUp runs the whole validation chain before calling
                    // the presenter.
                    addView(
                        HSButton(context, R.attr.materialButtonStyle, R.string.continue_lable).apply {
                            setTextColor(context.getColorCompat(R.color.white))
                            setBackColor(R.color.colorPrimary)
                            submitButton = this
                        },
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            56.dpToPxInt()
                        ).apply {
                            setMargins(16.dpToPxInt(), 16.dpToPxInt(), 16.dpToPxInt(), 16.dpToPxInt())
                        }
                    )

                    contentLayout = this
                },
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            rootScroll = this
        }
    }

    /**
     * Completes the crop step. Reads the output Uri from the UCrop result, stores its file path in
     * the slot's info field, decodes that file for the preview and uploads it with the slot's
     * type: 1 front, 2 back, 5 ownership, 3 third party, 6 body. A null output shows
     * error_on_crop_photo and changes nothing.
     */
    private fun handleCropResult(data: Intent, reqCode: Int) {
        val resultUri = UCrop.getOutput(data)
        if (resultUri != null) {
            if (reqCode == carCardFrontCropRequest) {
                info?.also { i: BodyInsuranceInfo ->
                    i.documentCarCardFrontPath = resultUri.path ?: ""
                }
                val bitmap = BitmapFactory.decodeFile(
                    info?.documentCarCardFrontPath,
                    BitmapFactory.Options()
                )
                carCardFrontImage.setImageBitmap(bitmap)
                // receiptId!! requires info and its receipt. The outcome comes back later through
                // onPictureUploaded with the same type.
                presenter.uploadDocument(
                    info?.receiptId!!, info?.documentCarCardFrontPath ?: "", 1
                )
            } else if (reqCode == carCardBackCropRequest) {
                info?.also { i: BodyInsuranceInfo ->
                    i.documentCarCardBackPath = resultUri.path ?: ""
                }
                val bitmap = BitmapFactory.decodeFile(
                    info?.documentCarCardBackPath,
                    BitmapFactory.Options()
                )
                carCardBackImage.setImageBitmap(bitmap)
                presenter.uploadDocument(
                    info?.receiptId!!, info?.documentCarCardBackPath ?: "", 2
                )
            } else if (reqCode == ownershipCropRequest) {
                info?.also { i: BodyInsuranceInfo ->
                    i.documentCarOwnership = resultUri.path ?: ""
                }
                val bitmap = BitmapFactory.decodeFile(
                    info?.documentCarOwnership,
                    BitmapFactory.Options()
                )
                ownershipImage.setImageBitmap(bitmap)
                presenter.uploadDocument(
                    info?.receiptId!!, info?.documentCarOwnership ?: "", 5
                )
            } else if (reqCode == thirdPartyCropRequest) {
                info?.also { i: BodyInsuranceInfo ->
                    i.documentCarThirdPartyInsurance = resultUri.path ?: ""
                }
                val bitmap = BitmapFactory.decodeFile(
                    info?.documentCarThirdPartyInsurance,
                    BitmapFactory.Options()
                )
                thirdPartyImage.setImageBitmap(bitmap)
                presenter.uploadDocument(
                    info?.receiptId!!,
                    info?.documentCarThirdPartyInsurance ?: "", 3
                )
            } else if (reqCode == bodyPolicyCropRequest) {
                info?.also { i: BodyInsuranceInfo ->
                    i.documentCarBodyInsurance = resultUri.path ?: ""
                }
                val bitmap = BitmapFactory.decodeFile(
                    info?.documentCarBodyInsurance,
                    BitmapFactory.Options()
                )
                bodyPolicyImage.setImageBitmap(bitmap)
                presenter.uploadDocument(
                    info?.receiptId!!,
                    info?.documentCarBodyInsurance ?: "", 6
                )
            }
        } else showErrorCode(R.string.error_on_crop_photo)
    }

    /**
     * Placeholder box for the birth day, shown until a day is picked. The day, month and year
     * boxes differ only in horizontal padding and placeholder text. Picking a value recolours the
     * box to the accent colour.
     */
    class DayTextView(context: Context) : AppCompatTextView(context) {
        init {
            background = ContextCompat.getDrawable(context, R.drawable.shape_spinner_background)
            setTextColor(context.getColorCompat(R.color.colorPrimary))
            setTypeface(typeface, Typeface.BOLD)
            typeface = FontUtils.getMediumFont(context)
            gravity = Gravity.CENTER_VERTICAL
            setPadding(4.dpToPxInt(), 0, 4.dpToPxInt(), 0)
            text = getStringRes(R.string.day)
        }
    }

    /**
     * Month placeholder box. It later shows the month name, not the stored 1-based number.
     */
    class MonthTextView(context: Context) : AppCompatTextView(context) {
        init {
            background = ContextCompat.getDrawable(context, R.drawable.shape_spinner_background)
            setTextColor(context.getColorCompat(R.color.colorPrimary))
            setTypeface(typeface, Typeface.BOLD)
            typeface = FontUtils.getMediumFont(context)
            gravity = Gravity.CENTER_VERTICAL
            setPadding(8.dpToPxInt(), 0, 8.dpToPxInt(), 0)
            text = getStringRes(R.string.month_title)
        }
    }

    /**
     * Year placeholder box. It later shows the picked year string.
     */
    class YearTextView(context: Context) : AppCompatTextView(context) {
        init {
            background = ContextCompat.getDrawable(context, R.drawable.shape_spinner_background)
            setTextColor(context.getColorCompat(R.color.colorPrimary))
            setTypeface(typeface, Typeface.BOLD)
            typeface = FontUtils.getMediumFont(context)
            gravity = Gravity.CENTER_VERTICAL
            setPadding(8.dpToPxInt(), 0, 8.dpToPxInt(), 0)
            text = getStringRes(R.string.year)
        }
    }

}
