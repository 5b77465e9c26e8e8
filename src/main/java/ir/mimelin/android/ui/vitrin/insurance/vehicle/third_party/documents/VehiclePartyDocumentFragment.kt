/*
 * Drives one scrolling form that collects the insured person's contact details, gender, birth
 * date, vehicle document photos, delivery region and delivery slot for a third-party vehicle
 * insurance request, then hands the filled model to an InsurancePresenter. A single
 * ThirdPartyInsuranceInfo, read from the "info" argument in onCreate, is the shared state:
 * buildView reads it to lay out the document grid, the listeners wired in initViews write each
 * edit into it, onResume paints the views back from it, and the submit button validates it before
 * presenter.submitInfo. Each document photo goes through a storage permission request, a gallery
 * pick, a UCrop crop into a fixed cache file and presenter.uploadDocument, and upload outcomes
 * arrive through onPictureUploaded keyed by type 1, 2 or 3. Region choices run zone, city,
 * district, delivery day and day time through SelectItemBottomSheet, and onItemSelected clears the
 * later choices whenever a new zone or city is picked.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle.third_party.documents

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.net.Uri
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
import app.base.view.BaseFragment
import com.yalantis.ucrop.UCrop
import app.ui.ext.AppUtils
import app.ui.ext.FontUtils
import app.ui.ext.Logger
import ext.setupInput
import ext.show
import ext.string
import app.insurance3.InsuranceDistrict
import app.insurance3.InsuranceZone
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.ThirdPartyInsuranceInfo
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
import java.io.File
import javax.inject.Inject
import app.bill.CardNumberWatcher
import app.bill.LayoutParamsFactory
import app.bill.SingleGapWatcher
import app.model.RadioThumbModel
import insurance.presenter.InsurancePresenter
import insurance.presenter.InsuranceView
import app.withdrawal.InsuranceRequest
import styling.ViewStyler
import ui.textfield.fixIndicatorLayout
import ui.textfield.setIndicatorPadding
import ir.mimelin.android.ui.vitrin.insurance.vehicle.pickImage
import ir.mimelin.android.ui.vitrin.insurance.vehicle.startImageCrop
import ir.mimelin.android.ui.vitrin.insurance.vehicle.body.documents.VehicleBodyDocumentFragment.DayTextView
import ir.mimelin.android.ui.vitrin.insurance.vehicle.body.documents.VehicleBodyDocumentFragment.MonthTextView
import ir.mimelin.android.ui.vitrin.insurance.vehicle.body.documents.VehicleBodyDocumentFragment.YearTextView

/**
 * Serves as the InsuranceView the presenter calls back into and as the listener for every
 * SelectItemBottomSheet it opens, telling the sheets apart by their request codes.
 */
class VehiclePartyDocumentFragment : BaseFragment(), InsuranceView, SelectItemBottomSheet.OnItemSelectedListener {

    /**
     * Outer scroll container returned by buildView; the submit validation scrolls it to the first
     * field that fails.
     */
    private lateinit var svRootLayout: ScrollView
    /**
     * Single vertical column that holds every form row in top-to-bottom order.
     */
    private lateinit var rootLayout: LinearLayout

    private lateinit var etName: HSTextInputLayout
    private lateinit var etPhone: HSTextInputLayout
    private lateinit var etMobilePhone: HSTextInputLayout
    private lateinit var tvGender: HSTextView
    private lateinit var rtMen: RadioThumb
    private lateinit var rtWomen: RadioThumb
    private lateinit var tvBirthday: HSTextView
    private lateinit var tvDay: TextView
    private lateinit var tvMonth: TextView
    private lateinit var tvYear: TextView
    private lateinit var llGender: LinearLayout
    private lateinit var llBirthday: LinearLayout
    /**
     * Two-column grid for the document image selectors; the policy selector is only added to it
     * for some values of the old insurer's companyId.
     */
    private lateinit var glDocuments: GridLayout
    private lateinit var imageSelectorCarCardFront: ImageSelectorView
    private lateinit var imageSelectorCarCardBack: ImageSelectorView
    /**
     * Selector for the third document; its caption and whether it is placed in the grid both
     * depend on the old insurer's companyId.
     */
    private lateinit var imageSelectorCarPolicy: ImageSelectorView
    private lateinit var tvDocumentsTitle: HSTextView
    private lateinit var iZone: InputSelectable
    private lateinit var iCity: InputSelectable
    private lateinit var iDistrict: InputSelectable
    /**
     * Express delivery row; it is hidden until a city whose delivery data reports express
     * availability is chosen, and while it is checked the delivery day and time pickers are hidden
     * and not validated.
     */
    private lateinit var liExpressAvailable: ListItemView
    private lateinit var iDeliveryDay: InputSelectable
    private lateinit var iDayTimes: InputSelectable
    private lateinit var etAddress: HSTextInputLayout
    private lateinit var etBimenameAddress: HSTextInputLayout
    private lateinit var etPostalCode: HSTextInputLayout
    private lateinit var etDescription: HSTextInputLayout
    private lateinit var etEmail: HSTextInputLayout
    private lateinit var btnSubmit: HSButton

    /**
     * Mutable model shared by every part of the fragment; it stays null when the "info" argument
     * is missing or has another type, and then every ?. write into it does nothing.
     */
    private var insuranceInfo: ThirdPartyInsuranceInfo? = null

    /**
     * Injected presenter; it must be set before onCreate, which passes it to the activity.
     */
    @Inject
    lateinit var presenter: InsurancePresenter<InsuranceView>
    /**
     * Activity request codes for the gallery pick of each document; onActivityResult maps each one
     * to the matching crop request code.
     */
    private val pickCarCardFrontRequestCode = 108
    private val pickCarCardBackRequestCode = 109
    private val pickCarPolicyRequestCode = 110
    /**
     * Crop request codes given to startImageCrop; the crop result comes back under the same code
     * and is handed to handleCropResult.
     */
    private val cropCarCardFrontRequestCode = 130
    private val cropCarCardBackRequestCode = 140
    private val cropCarPolicyRequestCode = 150
    /**
     * Permission request codes, so onRequestPermissionsResult knows which document's image pick to
     * resume after the grant.
     */
    private val permissionCarCardFrontRequestCode = 200
    private val permissionCarCardBackRequestCode = 210
    private val permissionCarPolicyRequestCode = 220
    /**
     * Request codes for SelectItemBottomSheet; these come back through onItemSelected, not through
     * onActivityResult, which branches on them to find the picker.
     */
    private val zoneRequestCode = 1
    private val cityRequestCode = 2
    private val districtRequestCode = 3
    private val deliveryDayRequestCode = 4
    private val dayTimeRequestCode = 5
    /**
     * Fixed crop destination names in the activity cache directory; cropping the same document
     * again writes over the earlier file.
     */
    private val carCardFrontFileName: String = "img-carTypes-card-front.png"
    private val carCardBackFileName: String = "img-carTypes-card-back.png"
    private val carPolicyFileName: String = "img-carTypes-policy.png"

    /**
     * Zone list filled by showCities; the zone sheet shows it and onItemSelected reads the chosen
     * entry at the same position, so its order must not change while the sheet is open.
     */
    private var zones: ArrayList<InsuranceZone> = arrayListOf()
    /**
     * District list filled by showDistricts and indexed the same way by the district sheet and
     * onItemSelected.
     */
    private var districts: ArrayList<InsuranceDistrict> = arrayListOf()

    /**
     * Applies one upload outcome to the matching selector: type 1 is the card front, 2 the card
     * back and 3 the policy document, the same numbers passed to uploadDocument. A failed upload
     * puts the selector into retry mode, so its next tap re-uploads the stored path instead of
     * opening a new pick. The flag is also stored in insuranceInfo, where the submit checks and
     * onResume read it. Any other type value changes nothing.
     */
    override fun onPictureUploaded(isUploaded: Boolean, type: Int) {
        if (type == 1) {
            imageSelectorCarCardFront.setUploaded(isUploaded)
            imageSelectorCarCardFront.setRetryMode(!isUploaded)
            insuranceInfo?.isDocumentCarCardFrontUploaded = isUploaded
        } else if (type == 2) {
            imageSelectorCarCardBack.setUploaded(isUploaded)
            imageSelectorCarCardBack.setRetryMode(!isUploaded)
            insuranceInfo?.isDocumentCarCardBackUploaded = isUploaded
        } else if (type == 3) {
            imageSelectorCarPolicy.setUploaded(isUploaded)
            imageSelectorCarPolicy.setRetryMode(!isUploaded)
            insuranceInfo?.isDocumentCarPolicyUploaded = isUploaded
        }
    }

    /**
     * Replaces the zone list contents in place, keeping the same ArrayList instance that the zone
     * sheet and onItemSelected read.
     */
    override fun showCities(insuranceZone: ArrayList<InsuranceZone>) {
        zones.clear()
        zones.addAll(insuranceZone)
    }

    /**
     * Replaces the district list contents in place; the district picker hands this list to its
     * sheet each time it opens.
     */
    override fun showDistricts(district: ArrayList<InsuranceDistrict>) {
        districts.clear()
        districts.addAll(district)
    }

    /**
     * Wraps the current model in an InsuranceRequest, with receiptId falling back to 0 when the
     * model or its id is null. The request is stored on the base activity first and only then
     * passed to presenter.showConfirm.
     */
    override fun onInsuranceSubmitted() {
        val request = InsuranceRequest()
        request.setReceiptId(insuranceInfo?.receiptId ?: 0)
        request.setInfo(insuranceInfo)
        getBaseActivity()?.setRequest(request)
        presenter.showConfirm(request)
    }

    /**
     * Gives a text input the shared look used by all eight text fields of the form: single line,
     * centered right-to-left text, error and helper colors, indicator padding and 8 dp spacing.
     * fixIndicatorLayout and setIndicatorPadding run after applyStyle, and requestLayout follows
     * them so the field is measured again with the changes.
     */
    fun styleInputLayout(layout: HSTextInputLayout) {
        layout.setSingleLine()
        layout.setHintTextColor(R.color.info_text)
        layout.setTextSize(16F)
        layout.setTextTypeface(FontUtils.getRegularTypeface(layout.context))
        layout.setTextGravity(Gravity.CENTER)
        layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
        layout.setErrorTextColor(ColorStateList.valueOf(layout.context.getColorCompat(R.color.input_error)))
        layout.setHelperTextColor(ColorStateList.valueOf(layout.context.getColorCompat(R.color.info_text)))
        layout.applyStyle()
        layout.fixIndicatorLayout()
        layout.setIndicatorPadding(53, 17)
        layout.requestLayout()
        ViewStyler.applySpacing(layout, dpToPxInt(8))
    }


    /**
     * Builds the whole view tree in code and fills every lateinit view field, so it must run
     * before initViews or onResume touch them. It reads insuranceInfo to choose the policy caption
     * and whether the policy selector is added, which relies on onCreate having set insuranceInfo
     * before onCreateView. Rows are stacked in one vertical LinearLayout inside the ScrollView,
     * mostly with 16 dp side margins.
     */
    @SuppressLint("RtlHardcoded")
    fun buildView(context: Context): View {
        // isClickable true makes the scroll view consume taps on empty areas, so they do not fall
        // through to views underneath it.
        svRootLayout = ScrollView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            isClickable = true
            setBackgroundColor(context.getColorCompat(R.color.vehicle_party_document_sv_root_layout_background))
            rootLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                etName = HSTextInputLayout(context).apply {
                    setHintRes(R.string.name_hint)
                    helperText = string(R.string.name_helper)
                    mEditText.setupInput()
                    setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                    setImeOption(EditorInfo.IME_ACTION_NEXT)
                    styleInputLayout(this)
                }
                addView(etName, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = dpToPxInt(16)
                    leftMargin = dpToPxInt(16)
                    rightMargin = dpToPxInt(16)
                })

                etPhone = HSTextInputLayout(context).apply {
                    setHintRes(R.string.landline_hint)
                    // The key listener accepts only the listed digits and the length filter caps
                    // the field at 11 characters.
                    val digits = "0123456789"
                    setKeyListener(DigitsKeyListener.getInstance(digits))
                    setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
                    addWatcher(CardNumberWatcher(mEditText, 1F))
                    helperText = string(R.string.landline_helper)
                    styleInputLayout(this)
                }
                addView(etPhone, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = dpToPxInt(16)
                    leftMargin = dpToPxInt(16)
                    rightMargin = dpToPxInt(16)
                })
                // The mobile field uses the same digits-only listener and 11 character cap as the
                // landline field, with its own helper text.
                etMobilePhone = HSTextInputLayout(context).apply {
                    setHintRes(R.string.phone_hint)
                    val digits = "0123456789"
                    setKeyListener(DigitsKeyListener.getInstance(digits))
                    setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
                    addWatcher(CardNumberWatcher(mEditText, 1F))
                    helperText = string(R.string.mobile_helper)
                    styleInputLayout(this)
                }
                addView(etMobilePhone, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = dpToPxInt(16)
                    leftMargin = dpToPxInt(16)
                    rightMargin = dpToPxInt(16)
                })
                // Gender row: the women thumb, the men thumb and then the label are added in this
                // order with right gravity, and each thumb carries the Gender value it stands for
                // as serverValue.
                llGender = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                    setPadding(0, dpToPxInt(8), 0, dpToPxInt(8))
                    clipToPadding = false
                    tvGender = HSTextView(context, R.font.subtitle_font, 15f, R.color.item_title_text).also {
                        it.text = string(R.string.gender)
                    }
                    rtWomen = RadioThumb(context).apply {
                        bind(RadioThumbModel(string(R.string.female), serverValue = Gender.WOMAN.value, radioType = 1))
                    }
                    rtMen = RadioThumb(context).apply {
                        bind(RadioThumbModel(string(R.string.male), serverValue = Gender.MAN.value, radioType = 1))
                    }
                    addView(rtWomen, LayoutParamsFactory.linearParams(96, LayoutParamsFactory.wrapContent()).apply { rightMargin = dpToPxInt(16)

                    })
                    addView(rtMen, LayoutParamsFactory.linearParams(96, LayoutParamsFactory.wrapContent()).apply { rightMargin = dpToPxInt(16)

                    })
                    addView(tvGender, LayoutParamsFactory.linearParams(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent()).apply { rightMargin = dpToPxInt(16)

                    })

                }
                addView(llGender, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = dpToPxInt(16)
                })

                // Birthday row built the same way: year, month and day selectors, then the label;
                // the selectors are text views that open the popup menus wired in initViews.
                llBirthday = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                    setPadding(dpToPxInt(16), 0, 0, dpToPxInt(16))
                    clipToPadding = false
                    tvBirthday = HSTextView(context, R.font.subtitle_font, 15f, R.color.item_title_text).also {
                        it.text = string(R.string.birthday)
                    }
                    // These resolve to the DayTextView, MonthTextView and YearTextView types
                    // imported from VehicleBodyDocumentFragment, because an explicit import takes
                    // priority over a same-package declaration in Kotlin.
                    tvDay = DayTextView(context)
                    tvMonth = MonthTextView(context)
                    tvYear = YearTextView(context)
                    addView(tvYear, LayoutParamsFactory.linearParams(68, 40).apply { rightMargin = dpToPxInt(8)

                    })
                    addView(tvMonth, LayoutParamsFactory.linearParams(100, 40).apply { rightMargin = dpToPxInt(8)

                    })
                    addView(tvDay, LayoutParamsFactory.linearParams(40, 40).apply { rightMargin = dpToPxInt(8)

                    })
                    addView(tvBirthday, LayoutParamsFactory.linearParams(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent()).apply { rightMargin = dpToPxInt(16)

                    })

                }
                addView(llBirthday, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = dpToPxInt(16)
                })

                // Grid of two columns and two rows: card back at row 0 column 0, card front at row
                // 0 column 1, and the policy selector, when added, at row 1 column 1.
                glDocuments = GridLayout(context).apply {
                    orientation = GridLayout.HORIZONTAL
                    columnCount = 2
                    rowCount = 2
                    // GridLayout has no gravity property, so this sets the root layout's gravity
                    gravity = Gravity.CENTER
                    imageSelectorCarCardFront = ImageSelectorView(context, string(R.string.car_card_front))
                    imageSelectorCarCardBack = ImageSelectorView(context, string(R.string.car_card_back))
                    // Caption example: a companyId of -1 gives the doc_ownership text; any other
                    // value, including a null model or company, gives doc_previous_policy.
                    val docName = if (insuranceInfo?.carOldInsureCompany?.companyId
                        == -1)
                        string(R.string.doc_ownership) else string(R.string.doc_previous_policy)
                    imageSelectorCarPolicy = ImageSelectorView(context, docName)
                    this.addView(imageSelectorCarCardBack, GridLayout.LayoutParams(GridLayout.spec(0, GridLayout.CENTER), GridLayout.spec(0, GridLayout.CENTER)).apply {
                        // sets the root layout's gravity
                        gravity = Gravity.CENTER
                        setMargins(dpToPxInt(8), dpToPxInt(8), dpToPxInt(8), dpToPxInt(8))
                    }) // 0,0
                    this.addView(imageSelectorCarCardFront, GridLayout.LayoutParams(GridLayout.spec(0, GridLayout.CENTER), GridLayout.spec(1, GridLayout.CENTER)).apply {
                        // sets the root layout's gravity
                        gravity = Gravity.CENTER
                        setMargins(dpToPxInt(8), dpToPxInt(8), dpToPxInt(8), dpToPxInt(8))
                    }) // 0,1
                    // The policy selector is added only when companyId is non-null and not -2;
                    // with -1 it is added under the ownership caption. When it is left out,
                    // imageSelectorCarPolicy still exists, so the listeners in initViews and the
                    // restore in onResume can use it.
                    if (insuranceInfo?.carOldInsureCompany?.companyId != null
                        &&
                        insuranceInfo?.carOldInsureCompany?.companyId != -2) {
                        this.addView(imageSelectorCarPolicy, GridLayout.LayoutParams(GridLayout.spec(1, GridLayout.CENTER), GridLayout.spec(1, GridLayout.CENTER)).apply {
                            // sets the root layout's gravity
                            gravity = Gravity.CENTER
                            setMargins(dpToPxInt(8), dpToPxInt(8), dpToPxInt(8), dpToPxInt(8))
                        }) // 1,1

                    }
                }
                addView(glDocuments, LayoutParamsFactory.linearParams(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent()).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                })
                // The title is added after the grid, so it appears below the document images in
                // the column.
                tvDocumentsTitle = HSTextView(context, R.font.subtitle_font, 15f, R.color.item_title_text).apply {
                    text = string(
                        R.string.vehicle_documents_title)
                }
                addView(tvDocumentsTitle, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = dpToPxInt(16)
                    rightMargin = dpToPxInt(16)
                    leftMargin = dpToPxInt(16)
                })

                // Region pickers: only the zone picker starts enabled; city, district, delivery
                // day and time are enabled by onItemSelected as the earlier choices are made.
                iZone = InputSelectable(context).apply {
                    setTitle(string(R.string.province))
                }

                iCity = InputSelectable(context).apply {
                    setTitle(string(R.string.city))
                    isEnabled = false
                }

                iDistrict = InputSelectable(context).apply {
                    setTitle(string(R.string.district_of_municipality))
                    isEnabled = false
                }
                // Starts hidden; the click listener in initViews toggles its checked state, and
                // the delivery day and time pickers below follow that state.
                liExpressAvailable = ListItemView(context).apply {
                    visibility = View.GONE
                    setupSwitch()
                    setTitle(R.string.express_delivery)
                }

                iDeliveryDay = InputSelectable(context).apply {
                    setTitle(string(R.string.delivery_day))
                    isEnabled = false
                }
                iDayTimes = InputSelectable(context).apply {
                    setTitle(string(R.string.delivery_time))
                    isEnabled = false
                }
                addView(iZone, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    setMargins(dpToPxInt(16), dpToPxInt(16), dpToPxInt(16), dpToPxInt(8))
                })
                addView(iCity, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    setMargins(dpToPxInt(16), dpToPxInt(8), dpToPxInt(16), dpToPxInt(8))
                })
                addView(iDistrict, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    setMargins(dpToPxInt(16), dpToPxInt(8), dpToPxInt(16), dpToPxInt(8))
                })
                addView(liExpressAvailable, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = dpToPxInt(16)
                    rightMargin = dpToPxInt(16)
                })
                addView(iDeliveryDay, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    setMargins(dpToPxInt(16), dpToPxInt(8), dpToPxInt(16), dpToPxInt(8))
                })
                addView(iDayTimes, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    setMargins(dpToPxInt(16), dpToPxInt(8), dpToPxInt(16), dpToPxInt(8))
                })
                etAddress = HSTextInputLayout(context).apply {
                    setHintRes(R.string.policy_address_hint)
                    setImeOption(EditorInfo.IME_ACTION_NEXT)
                    styleInputLayout(this)
                }
                addView(etAddress, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = dpToPxInt(16)
                    leftMargin = dpToPxInt(16)
                    rightMargin = dpToPxInt(16)
                })
                etBimenameAddress = HSTextInputLayout(context).apply {
                    setHintRes(R.string.policy_delivery_address_hint)
                    setImeOption(EditorInfo.IME_ACTION_NEXT)
                    styleInputLayout(this)
                }
                addView(etBimenameAddress, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = dpToPxInt(16)
                    leftMargin = dpToPxInt(16)
                    rightMargin = dpToPxInt(16)
                })
                // Postal code: numeric input capped at 10 characters, with the DONE action on the
                // keyboard; its larger bottom margin sets it apart from the description and email
                // fields that follow.
                etPostalCode = HSTextInputLayout(context).apply {
                    setHintRes(R.string.policy_postal_code_hint)
                    styleInputLayout(this)
                    setImeOption(EditorInfo.IME_ACTION_DONE)
                    setInputType(InputType.TYPE_CLASS_NUMBER)
                    setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
                    addWatcher(SingleGapWatcher(mEditText, 2f))
                }
                addView(etPostalCode, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = dpToPxInt(16)
                    leftMargin = dpToPxInt(16)
                    rightMargin = dpToPxInt(16)
                    bottomMargin = dpToPxInt(32)
                })
                // Description and email are not checked by submit; their text is only copied into
                // the model when every check passes.
                etDescription = HSTextInputLayout(context).apply {
                    setHintRes(R.string.description_hint)
                    setImeOption(EditorInfo.IME_ACTION_NEXT)
                    styleInputLayout(this)
                }
                addView(etDescription, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = dpToPxInt(16)
                    leftMargin = dpToPxInt(16)
                    rightMargin = dpToPxInt(16)
                })
                etEmail = HSTextInputLayout(context).apply {
                    setHintRes(R.string.email_hint)
                    setImeOption(EditorInfo.IME_ACTION_NEXT)
                    styleInputLayout(this)
                    setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                }
                addView(etEmail, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                    topMargin = dpToPxInt(16)
                    leftMargin = dpToPxInt(16)
                    rightMargin = dpToPxInt(16)
                })
                // Submit button; its click listener in initViews validates the form and sends it.
                btnSubmit = HSButton(context, R.attr.primaryActionButtonStyle, R.string.submit_info).apply {
                    setTextColor(context.getColorCompat(R.color.on_primary))
                    setBackColor(R.color.brand_color)
                }
                addView(btnSubmit, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPxInt(56)).apply {
                    leftMargin = dpToPxInt(16)
                    rightMargin = dpToPxInt(16)
                    topMargin = dpToPxInt(16)
                    bottomMargin = dpToPxInt(16)
                })

            }
            addView(rootLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        }
        return svRootLayout

    }

    /**
     * Reads the model from the "info" argument before the view is built; the as? cast leaves
     * insuranceInfo null instead of throwing when the argument is absent or has another type. The
     * presenter is passed to the activity here, before it is attached to this view in
     * onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBaseActivity()?.setPresenter(presenter)
        insuranceInfo = arguments?.getSerializable("info") as? ThirdPartyInsuranceInfo
        Logger.log("documents : $insuranceInfo")
    }

    /**
     * Returns the tree built in code; the inflater is used only for its context and the container
     * is ignored, so nothing is attached here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return buildView(inflater.context)
    }

    /**
     * Attaches this fragment as the presenter's view before any data is requested. loadReceiptData
     * needs a non-null receiptId: the !! throws a NullPointerException when the model or its id is
     * null. loadData is called after it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.onAttach(this)
        presenter.loadReceiptData(insuranceInfo?.receiptId!!)
        presenter.loadData()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Paints the views from insuranceInfo on every resume, which also runs after returning from
     * the gallery or crop screens, because onActivityResult is delivered before onResume. Each
     * text field is set only when the stored value is not the empty string; a null value passes
     * that check and is set as empty text.
     */
    override fun onResume() {
        super.onResume()
        if (insuranceInfo != null) {
            if (insuranceInfo?.name != "") {
                etName.setText(insuranceInfo?.name ?: "")
            }
            if (insuranceInfo?.mobileNumber != "") {
                etMobilePhone.setText(insuranceInfo!!.mobileNumber ?: "")
            }
            if (insuranceInfo?.landNumber != "") {
                etPhone.setText(insuranceInfo?.landNumber ?: "")
            }
            if (insuranceInfo?.address != "") {
                etAddress.setText(insuranceInfo?.address ?: "")
            }
            if (insuranceInfo?.policyAddress != "") {
                etBimenameAddress.setText(insuranceInfo?.policyAddress ?: "")
            }
            if (insuranceInfo?.postalCode != "") {
                etPostalCode.setText(insuranceInfo?.postalCode ?: "")
            }

            // Restored day, month and year selectors get the title color and medium font, the same
            // style the popup menus apply on a pick.
            if (insuranceInfo?.birthday != "") {
                tvDay.text = insuranceInfo!!.birthday
                tvDay.setTextColor(tvDay.context.getColorCompat(R.color.item_title_text))
                tvDay.typeface = FontUtils.getMediumTypeface(tvDay.context)
            }
            if (insuranceInfo?.birthMonth != "") {
                // birthMonth holds the 1-based number written by the month menu, so this looks up
                // the month name from the array for that number.
                val arrayMonths = tvMonth.context.resources.getStringArray(R.array.months)
                // Example: "3" gives index 2, the third month name; a value that is not a number
                // becomes 0, then index -1, getOrNull returns null and the raw stored text is
                // shown.
                tvMonth.text = arrayMonths.getOrNull((insuranceInfo!!.birthMonth?.toIntOrNull() ?: 0) - 1)
                    ?: insuranceInfo!!.birthMonth
                tvMonth.setTextColor(tvMonth.context.getColorCompat(R.color.item_title_text))
                tvMonth.typeface = FontUtils.getMediumTypeface(tvMonth.context)
            }
            if (insuranceInfo?.birthYear != "") {
                tvYear.text = insuranceInfo!!.birthYear
                tvYear.setTextColor(tvYear.context.getColorCompat(R.color.item_title_text))
                tvYear.typeface = FontUtils.getMediumTypeface(tvYear.context)
            }
            // Only the two known gender values change the radio thumbs; any other value, including
            // null or empty, leaves both as they are.
            when (insuranceInfo?.gender) {
                Gender.WOMAN.value -> {
                    rtWomen.setSelectedState(true)
                    rtMen.setSelectedState(false)
                }
                Gender.MAN.value -> {
                    rtWomen.setSelectedState(false)
                    rtMen.setSelectedState(true)
                }
                else -> {
                }
            }
            // Each stored document path is decoded again into its selector; decodeFile returns
            // null when the file cannot be decoded, and that null is passed on. When the upload
            // flag is non-null, the uploaded and retry state is restored from it, so a failed
            // upload stays retryable after a resume.
            if (insuranceInfo!!.documentCarCardFrontPath != "") {
                imageSelectorCarCardFront.setImageBitmap(
                    BitmapFactory.decodeFile(insuranceInfo?.documentCarCardFrontPath, BitmapFactory.Options())
                )
                insuranceInfo?.isDocumentCarCardFrontUploaded?.let {
                    imageSelectorCarCardFront.setUploaded(it)
                    imageSelectorCarCardFront.setRetryMode(!it)
                }
            }
            if (insuranceInfo!!.documentCarCardBackPath != "") {
                imageSelectorCarCardBack.setImageBitmap(
                    BitmapFactory.decodeFile(insuranceInfo?.documentCarCardBackPath, BitmapFactory.Options())
                )
                insuranceInfo?.isDocumentCarCardBackUploaded?.let {
                    imageSelectorCarCardBack.setUploaded(it)
                    imageSelectorCarCardBack.setRetryMode(!it)
                }
            }
            if (insuranceInfo!!.documentCarPolicyPath != "") {
                imageSelectorCarPolicy.setImageBitmap(
                    BitmapFactory.decodeFile(insuranceInfo?.documentCarPolicyPath, BitmapFactory.Options())
                )
                insuranceInfo?.isDocumentCarPolicyUploaded?.let {
                    imageSelectorCarPolicy.setUploaded(it)
                    imageSelectorCarPolicy.setRetryMode(!it)
                }
            }
        }
    }

    /**
     * Wires every listener; it reads the lateinit views, so it depends on buildView having run.
     * Text listeners clear the field's error and copy the text into the model as it changes, so
     * onResume and submit see the latest edits.
     */
    override fun initViews(view: View) {
        Logger.log("VehiclePartyDocumentFragment , model = $insuranceInfo")

        iZone.setTitle(getString(R.string.province))
        iCity.setTitle(getString(R.string.city))
        iDistrict.setTitle(getString(R.string.district_of_municipality))

        etName.setOnTextChangedListener { value: String ->
            etName.setErrorEnabled(false)
            insuranceInfo?.name = value
        }

        // A valid landline moves focus on to the mobile field.
        etPhone.setOnTextChangedListener { value: String ->
            etPhone.setErrorEnabled(false)
            insuranceInfo?.landNumber = value
            if (AppUtils.isLandline(value)) {
                etMobilePhone.requestFocus()
            }
        }

        etMobilePhone.setOnTextChangedListener { value: String ->
            etMobilePhone.setErrorEnabled(false)
            insuranceInfo?.mobileNumber = value
            if (AppUtils.isMobilePhone(value)) {
                hideLoadingDialog()
            }
        }

        etAddress.setOnTextChangedListener { value: String ->
            etAddress.setErrorEnabled(false)
            insuranceInfo?.address = value
        }

        etBimenameAddress.setOnTextChangedListener { value: String ->
            etBimenameAddress.setErrorEnabled(false)
            insuranceInfo?.policyAddress = value
        }

        etPostalCode.setOnTextChangedListener { value: String ->
            insuranceInfo?.postalCode = value
        }
        // Each thumb writes its Gender value into the model and sets both thumbs, so exactly one
        // shows as selected.
        rtWomen.setOnClickListener { view ->
            hideLoadingDialog()
            insuranceInfo?.gender = Gender.WOMAN.value
            rtWomen.setSelectedState(true)
            rtMen.setSelectedState(false)
        }

        rtMen.setOnClickListener { view ->
            hideLoadingDialog()
            insuranceInfo?.gender = Gender.MAN.value
            rtWomen.setSelectedState(false)
            rtMen.setSelectedState(true)
        }
        // Day, month and year selectors each open a PopupMenu anchored to the view;
        // PopupMenu.setGravity exists only from API 23, so older versions keep the default
        // placement. The picked title is shown, stored in the model and styled like a set value.
        tvDay.setOnClickListener { view ->
            hideLoadingDialog()
            val menu = PopupMenu(view.context, view)
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                menu.gravity = Gravity.BOTTOM
            }
            // Day options come from R.array.days, and the picked title is stored as is.
            for (day in view.context.resources.getStringArray(R.array.days))
                menu.menu.add(day)
            menu.setOnMenuItemClickListener { item ->
                tvDay.text = item.title
                insuranceInfo?.birthday = item.title.toString()
                tvDay.setTextColor(view.context.getColorCompat(R.color.item_title_text))
                tvDay.typeface = FontUtils.getMediumTypeface(view.context)
                true
            }
            menu.show()
        }
        tvMonth.setOnClickListener { view ->
            hideLoadingDialog()
            val menu = PopupMenu(view.context, view)
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                menu.gravity = Gravity.BOTTOM
            }
            // Month names come from R.array.months, and the model stores the 1-based position
            // rather than the name; onResume turns it back into the name.
            val arrayMonths = view.context.resources.getStringArray(R.array.months)
            for (month in arrayMonths)
                menu.menu.add(month)
            menu.setOnMenuItemClickListener { item ->
                tvMonth.text = item.title
                tvMonth.setTextColor(view.context.getColorCompat(R.color.item_title_text))
                tvMonth.typeface = FontUtils.getMediumTypeface(view.context)
                // Example: the third name sits at index 2 and is stored as "3"; a title not found
                // in the array gives -1 and is stored as "1".
                var monthId = arrayMonths.indexOf(item.title.toString())
                if (monthId < 0) {
                    monthId = 1
                } else {
                    monthId++
                }
                insuranceInfo?.birthMonth = monthId.toString()
                true
            }
            menu.show()
        }
        tvYear.setOnClickListener { view ->
            hideLoadingDialog()
            val menu = PopupMenu(view.context, view)
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                menu.gravity = Gravity.BOTTOM
            }
            // Year options are the 101 numbers from 1400 down to 1300, newest first; the picked
            // number is stored as text.
            for (i in 1400 downTo 1300)
                menu.menu.add(i.toString())
            menu.setOnMenuItemClickListener { item ->
                tvYear.text = item.title
                tvYear.setTextColor(view.context.getColorCompat(R.color.item_title_text))
                tvYear.typeface = FontUtils.getMediumTypeface(view.context)
                insuranceInfo?.birthYear = item.title.toString()
                true
            }
            menu.show()
        }
        // A tap in retry mode with a non-blank stored path uploads that same file again with type
        // 1. Otherwise the gallery pick opens when WRITE_EXTERNAL_STORAGE is held, or the
        // permission is requested and onRequestPermissionsResult opens the pick once it is
        // granted.
        imageSelectorCarCardFront.setOnClickListener {
            if (imageSelectorCarCardFront.isRetryMode() && insuranceInfo?.documentCarCardFrontPath != null && !insuranceInfo?.documentCarCardFrontPath?.isBlank()!!) {
                presenter.uploadDocument(insuranceInfo?.receiptId!!, insuranceInfo?.documentCarCardFrontPath
                    ?: ""
                    , 1)
            } else if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                pickImage(pickCarCardFrontRequestCode)
            } else {
                requestPermissionsCompat(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionCarCardFrontRequestCode)
            }
        }
        // A long press in retry mode drops the failed image and its path and leaves retry mode, so
        // the next tap starts a new pick. Returning true consumes the long press every time, so it
        // does not also count as a tap.
        imageSelectorCarCardFront.setOnLongClickListener {
            if (imageSelectorCarCardFront.isRetryMode() && insuranceInfo?.documentCarCardFrontPath != null && !insuranceInfo?.documentCarCardFrontPath?.isBlank()!!) {
                imageSelectorCarCardFront.setRetryMode(false)
                imageSelectorCarCardFront.setImageBitmap(null)
                insuranceInfo?.documentCarCardFrontPath = ""
            }
            true
        }
        // The card back follows the same tap and long press rules with upload type 2.
        imageSelectorCarCardBack.setOnClickListener {
            if (imageSelectorCarCardBack.isRetryMode() && insuranceInfo?.documentCarCardBackPath != null && !insuranceInfo?.documentCarCardBackPath?.isBlank()!!) {
                presenter.uploadDocument(insuranceInfo?.receiptId!!, insuranceInfo?.documentCarCardBackPath
                    ?: ""
                    , 2)
            } else if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                pickImage(pickCarCardBackRequestCode)
            } else {
                requestPermissionsCompat(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionCarCardBackRequestCode)
            }
        }
        imageSelectorCarCardBack.setOnLongClickListener {
            if (imageSelectorCarCardBack.isRetryMode() && insuranceInfo?.documentCarCardBackPath != null && !insuranceInfo?.documentCarCardBackPath?.isBlank()!!) {
                imageSelectorCarCardBack.setRetryMode(false)
                imageSelectorCarCardBack.setImageBitmap(null)
                insuranceInfo?.documentCarCardBackPath = ""
            }
            true
        }
        // The policy document follows the same tap and long press rules with upload type 3.
        imageSelectorCarPolicy.setOnClickListener {
            if (imageSelectorCarPolicy.isRetryMode() && insuranceInfo?.documentCarPolicyPath != null && !insuranceInfo?.documentCarPolicyPath?.isBlank()!!) {
                presenter.uploadDocument(insuranceInfo?.receiptId!!, insuranceInfo?.documentCarPolicyPath
                    ?: ""
                    , 3)
            } else if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                pickImage(pickCarPolicyRequestCode)
            } else {
                requestPermissionsCompat(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionCarPolicyRequestCode)
            }
        }
        imageSelectorCarPolicy.setOnLongClickListener {
            if (imageSelectorCarPolicy.isRetryMode() && insuranceInfo?.documentCarPolicyPath != null && !insuranceInfo?.documentCarPolicyPath?.isBlank()!!) {
                imageSelectorCarPolicy.setRetryMode(false)
                imageSelectorCarPolicy.setImageBitmap(null)
                insuranceInfo?.documentCarPolicyPath = ""
            }
            true
        }
        // Each picker clears its error display, then opens a sheet marked with the current
        // choice's id and tagged with its request code; the pick comes back through
        // onItemSelected.
        iZone.setOnClickListener {
            if (iZone.isError()) iZone.setNormalMode()
            val sheet = SelectItemBottomSheet(requireActivity(), zoneRequestCode)
                .withTitle(getString(R.string.select_province))
                .withSelectedId(insuranceInfo?.zone?.id?.toString())
                .withListener(this)
                .withItems(zones)
            sheet.showSheet()
        }
        // City items are the chosen zone's cities; the !! throws when no zone has been chosen or
        // its city list is null, and the picker is only enabled after a zone choice.
        iCity.setOnClickListener {
            if (iCity.isError()) iCity.setNormalMode()
            val sheet = SelectItemBottomSheet(requireActivity(), cityRequestCode)
                .withTitle(getString(R.string.select_city))
                .withSelectedId(insuranceInfo?.city?.id?.toString())
                .withListener(this)
                .withItems(insuranceInfo?.zone?.cities!!)
            sheet.showSheet()
        }
        // District items come from the districts list filled by showDistricts, not from the chosen
        // city.
        iDistrict.setOnClickListener {
            if (iDistrict.isError()) iDistrict.setNormalMode()
            val sheet = SelectItemBottomSheet(requireActivity(), districtRequestCode)
                .withTitle(getString(R.string.select_district))
                .withSelectedId(insuranceInfo?.district?.id?.toString())
                .withListener(this)
                .withItems(districts)
            sheet.showSheet()
        }
        // Turning express on marks the model express and hides the delivery day and time pickers,
        // and submit then skips the day and time checks; turning it off shows them again. A day
        // and time chosen earlier stay in the model either way.
        liExpressAvailable.setOnClickListener {
            liExpressAvailable.toggle()
            if (liExpressAvailable.isChecked) {
                insuranceInfo?.isExpress = true
                iDeliveryDay.visibility = View.GONE
                iDayTimes.visibility = View.GONE
            } else {
                insuranceInfo?.isExpress = false
                iDeliveryDay.visibility = View.VISIBLE
                iDayTimes.visibility = View.VISIBLE
            }
        }
        // Day items are the chosen city's delivery days and time items are the chosen day's times;
        // both !! require those earlier choices and their lists.
        iDeliveryDay.setOnClickListener {
            if (iDeliveryDay.isError()) iDeliveryDay.setNormalMode()
            val sheet = SelectItemBottomSheet(requireActivity(), deliveryDayRequestCode)
                .withTitle(getString(R.string.select_delivery_day))
                .withSelectedId(insuranceInfo?.deliveryDay?.dayId?.toString())
                .withListener(this)
                .withItems(insuranceInfo?.city?.deliveryTimeResponse?.deliveryDays!!)
            sheet.showSheet()
        }
        iDayTimes.setOnClickListener {
            if (iDayTimes.isError()) iDayTimes.setNormalMode()
            val sheet = SelectItemBottomSheet(requireActivity(), dayTimeRequestCode)
                .withTitle(getString(R.string.select_delivery_day_time))
                .withSelectedId(insuranceInfo?.dayTime?.id?.toString())
                .withListener(this)
                .withItems(insuranceInfo?.deliveryDay?.times!!)
            sheet.showSheet()
        }

        // Checks the form in a fixed order and stops at the first failure, showing its error and
        // scrolling to that field. The order is name, landline presence and format, mobile
        // presence and format, gender, birth day, month and year, zone and city; then delivery day
        // and time unless express, both addresses, the two card uploads and the policy upload.
        // Only when every check passes are the field texts copied into the model and sent with
        // presenter.submitInfo.
        btnSubmit.setOnClickListener {
            // Validate info
            when {
                etName.text == "" -> {
                    etName.setError(getString(R.string.error_enter_name))
                    // The scroll is posted so it runs after the layout pass that setError
                    // triggers, and it uses the field's top offset within the column.
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, etName.top)
                    }
                    return@setOnClickListener
                }
                etPhone.text == "" -> {
                    etPhone.setError(getString(R.string.landline_helper))
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, etPhone.top)
                    }
                    return@setOnClickListener
                }
                !AppUtils.isLandline(etPhone.text) -> {
                    etPhone.setError(getString(R.string.error_invalid_landline))
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, etPhone.top)
                    }
                    return@setOnClickListener
                }
                etMobilePhone.text == "" -> {
                    etMobilePhone.setError(getString(R.string.mobile_helper))
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, etMobilePhone.top)
                    }
                    return@setOnClickListener
                }
                !AppUtils.isMobilePhone(etMobilePhone.text) -> {
                    etMobilePhone.setError(getString(R.string.error_invalid_mobile))
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, etMobilePhone.top)
                    }
                    return@setOnClickListener
                }
                // These model checks compare against the empty string, so only an empty value
                // fails and a null value passes.
                insuranceInfo?.gender == "" -> {
                    showErrorCode(R.string.error_select_gender)
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, rtMen.top)
                    }
                    rtMen.showError()
                    rtWomen.showError()
                    // Both thumbs show their error state for 1000 ms; Handler() binds to the
                    // current thread's looper, which is the main thread inside a click listener.
                    Handler().postDelayed({ rtMen.clearError(); rtWomen.clearError() }, 1000L)
                    return@setOnClickListener
                }
                insuranceInfo?.birthday == "" -> {
                    showErrorCode(R.string.error_select_birth_day)
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, tvDay.top)
                    }
                    return@setOnClickListener
                }
                insuranceInfo?.birthMonth == "" -> {
                    showErrorCode(R.string.error_select_birth_month)
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, tvMonth.top)
                    }
                    return@setOnClickListener
                }
                insuranceInfo?.birthYear == "" -> {
                    showErrorCode(R.string.error_select_birth_year)
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, tvYear.top)
                    }
                    return@setOnClickListener
                }
                // Zone and city are required; the district is not, see the step after this block.
                insuranceInfo?.zone == null -> {
                    iZone.setError(R.string.select_province)
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, iZone.top)
                    }
                    return@setOnClickListener
                }
                insuranceInfo?.city == null -> {
                    iCity.setError(R.string.select_city)
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, iCity.top)
                    }
                    return@setOnClickListener
                }
            }
            // A missing district does not block submit: the model gets an InsuranceDistrict built
            // from id 1 and an empty title.
            if (insuranceInfo?.district == null) {
                insuranceInfo?.district = InsuranceDistrict(1, "")
            }
            when {
                // Example: with isExpress true a null deliveryDay passes; with isExpress false or
                // null it fails here.
                insuranceInfo?.deliveryDay == null && insuranceInfo?.isExpress != true -> {
                    iDeliveryDay.setError(R.string.select_delivery_day)
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, iDeliveryDay.top)
                    }
                    return@setOnClickListener
                }
                insuranceInfo?.dayTime == null && insuranceInfo?.isExpress != true -> {
                    iDayTimes.setError(R.string.select_delivery_day_time)
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, iDayTimes.top)
                    }
                    return@setOnClickListener
                }
                etAddress.text == "" -> {
                    etAddress.setError(getString(R.string.error_enter_address))
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, etAddress.top)
                    }
                    return@setOnClickListener
                }
                etBimenameAddress.text == "" -> {
                    etBimenameAddress.setError(getString(R.string.error_enter_policy_address))
                    svRootLayout.post {
                        svRootLayout.smoothScrollTo(0, etBimenameAddress.top)
                    }
                    return@setOnClickListener
                }
                // Upload checks fail only on an explicit false; a null flag or a null model
                // passes.
                insuranceInfo?.let { it.isDocumentCarCardFrontUploaded } == false || insuranceInfo?.let { it.isDocumentCarCardBackUploaded } == false
                    -> {
                    showErrorCode(R.string.error_upload_car_card)
                    return@setOnClickListener
                }
                // The policy upload is required unless companyId is -1 or -2; a null companyId
                // also requires it.
                insuranceInfo?.carOldInsureCompany?.companyId != -1
                    &&
                    insuranceInfo?.carOldInsureCompany?.companyId != -2
                    && insuranceInfo?.let { it.isDocumentCarPolicyUploaded } == false -> {
                    showErrorCode(R.string.error_upload_car_card)
                    return@setOnClickListener
                }
                else -> {
                    // The final texts are copied even though the listeners already wrote most of
                    // them, and description and email are copied only here. submitInfo needs a
                    // non-null model because of the !!.
                    insuranceInfo?.name = etName.text
                    insuranceInfo?.landNumber = etPhone.text
                    insuranceInfo?.mobileNumber = etMobilePhone.text
                    insuranceInfo?.address = etAddress.text
                    insuranceInfo?.policyAddress = etBimenameAddress.text
                    insuranceInfo?.userDescription = etDescription.text
                    insuranceInfo?.userEmail = etEmail.text
                    presenter.submitInfo(insuranceInfo!!)
                }
            }
        }
    }

    /**
     * Routes a sheet pick by request code and resets the choices that depend on it: a new zone
     * clears city, district, day and time and disables every later picker except city; a new city
     * clears district, day and time, enables district and day and disables time. Positions index
     * the list the sheet was given, so zones, the zone's cities, districts, the city's delivery
     * days and the day's times must not change between showing a sheet and the pick.
     */
    override fun onItemSelected(position: Int, requestCode: Int) {
        if (requestCode == zoneRequestCode) {
            iZone.setValues(zones[position].getTitle())
            iZone.setValueSelected(true)
            iCity.isEnabled = true
            insuranceInfo?.zone = zones[position]
            insuranceInfo?.city = null
            insuranceInfo?.district = null
            insuranceInfo?.deliveryDay = null
            insuranceInfo?.dayTime = null
            iDistrict.isEnabled = false
            iDeliveryDay.isEnabled = false
            iDayTimes.isEnabled = false

            // Empty strings blank the shown values of the pickers whose choices were just cleared.
            iCity.setValues("")
            iDistrict.setValues("")
            iDeliveryDay.setValues("")
            iDayTimes.setValues("")
        } else if (requestCode == cityRequestCode) {
            // The city is read from the zone's city list at the picked position, the same list the
            // city sheet showed.
            iCity.setValues(insuranceInfo?.zone?.cities?.get(position)!!.name)
            iCity.setValueSelected(true)
            iDistrict.isEnabled = true
            iDeliveryDay.isEnabled = true
            insuranceInfo?.city = insuranceInfo?.zone?.cities?.get(position)
            insuranceInfo?.district = null
            insuranceInfo?.deliveryDay = null
            insuranceInfo?.dayTime = null
            iDayTimes.isEnabled = false
            // The express option is shown only when the chosen city reports it available.
            // Otherwise it is hidden and turned off, and the day and time pickers are shown.
            if (insuranceInfo?.city?.deliveryTimeResponse?.isExpressAvailable == true) {
                liExpressAvailable.show()
            } else {
                // Unchecking the switch here keeps its state in line with isExpress being set to
                // false.
                if (liExpressAvailable.isChecked) liExpressAvailable.toggle()
                liExpressAvailable.visibility = View.GONE
                insuranceInfo?.isExpress = false
                iDeliveryDay.visibility = View.VISIBLE
                iDayTimes.visibility = View.VISIBLE
            }

            iDistrict.setValues("")
            iDeliveryDay.setValues("")
            iDayTimes.setValues("")
        } else if (requestCode == districtRequestCode) {
            // A district pick updates only the district in the model and blanks the shown day and
            // time.
            iDistrict.setValues(districts[position].getTitle())
            iDistrict.setValueSelected(true)
            insuranceInfo?.district = districts[position]

            iDeliveryDay.setValues("")
            iDayTimes.setValues("")
        } else if (requestCode == deliveryDayRequestCode) {
            // A day pick stores the city's delivery day at that position, enables the time picker
            // and blanks the shown time.
            iDeliveryDay.setValues(insuranceInfo?.city?.deliveryTimeResponse?.deliveryDays!![position].dayName)
            iDeliveryDay.setValueSelected(true)
            iDayTimes.isEnabled = true
            insuranceInfo?.deliveryDay = insuranceInfo?.city?.deliveryTimeResponse?.deliveryDays!![position]

            iDayTimes.setValues("")
        } else if (requestCode == dayTimeRequestCode) {
            iDayTimes.setValues(insuranceInfo?.deliveryDay?.times!![position].hourTitle)
            iDayTimes.setValueSelected(true)
            insuranceInfo?.dayTime = insuranceInfo?.deliveryDay?.times!![position]
        }
    }

    /**
     * Takes a UCrop result, stores the cropped file's path in the model, shows it decoded in the
     * selector and starts its upload with type 1, 2 or 3 by crop code. A null output Uri shows
     * error_image_not_loaded instead, and a null Uri path is stored as an empty string. receiptId
     * must be non-null because of the !!.
     */
    fun handleCropResult(result: Intent, requestCode: Int) {
        val resultUri = UCrop.getOutput(result)
        if (null != resultUri) {
            if (requestCode == cropCarCardFrontRequestCode) {
                insuranceInfo?.let { it.documentCarCardFrontPath = resultUri.path ?: "" }
                imageSelectorCarCardFront.setImageBitmap(
                    BitmapFactory.decodeFile(insuranceInfo?.documentCarCardFrontPath, BitmapFactory.Options())
                )
                presenter.uploadDocument(insuranceInfo?.receiptId!!, insuranceInfo?.documentCarCardFrontPath
                    ?: ""
                    , 1)
            } else if (requestCode == cropCarCardBackRequestCode) {
                insuranceInfo?.let { it.documentCarCardBackPath = resultUri.path ?: "" }
                imageSelectorCarCardBack.setImageBitmap(
                    BitmapFactory.decodeFile(insuranceInfo?.documentCarCardBackPath, BitmapFactory.Options())
                )
                presenter.uploadDocument(insuranceInfo?.receiptId!!, insuranceInfo?.documentCarCardBackPath
                    ?: "", 2)
            } else if (requestCode == cropCarPolicyRequestCode) {
                insuranceInfo?.let { it.documentCarPolicyPath = resultUri.path ?: "" }
                imageSelectorCarPolicy.setImageBitmap(
                    BitmapFactory.decodeFile(insuranceInfo?.documentCarPolicyPath, BitmapFactory.Options())
                )
                presenter.uploadDocument(insuranceInfo?.receiptId!!, insuranceInfo?.documentCarPolicyPath
                    ?: "", 3)
            }
        } else {
            showErrorCode(R.string.error_image_not_loaded)
        }
    }

    /**
     * Handles both steps of the photo chain: a pick result starts a crop of the returned Uri into
     * the slot's fixed cache file, and a crop result goes to handleCropResult. Only RESULT_OK
     * results are processed, and a pick without data shows error_car_card_front_image for all
     * three slots. UCrop.RESULT_ERROR is checked on its own and shows error_image_not_loaded;
     * other result codes, such as a cancel, do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        Logger.log("VehiclePartyDocumentFragment , uCrop reqCode = $requestCode , resultCode = $resultCode ${result?.data?.toString()}")
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickCarCardFrontRequestCode) {
                if (result != null && null != result.data) {
                    val source = result.data
                    // The destination is a fixed file in the activity cache directory, so each new
                    // crop of this slot replaces the last one.
                    val destination = Uri.fromFile(File(activity?.cacheDir, carCardFrontFileName))
                    startImageCrop(source!!, destination, requireActivity(), this,
                        cropCarCardFrontRequestCode)
                } else {
                    showErrorCode(R.string.error_car_card_front_image)
                }
            } else if (requestCode == pickCarCardBackRequestCode) {
                if (result != null && null != result.data) {
                    val source = result.data
                    val destination = Uri.fromFile(File(activity?.cacheDir, carCardBackFileName))
                    startImageCrop(source!!, destination, requireActivity(), this,
                        cropCarCardBackRequestCode)

                } else {
                    showErrorCode(R.string.error_car_card_front_image)
                }
            } else if (requestCode == pickCarPolicyRequestCode) {
                if (result != null && null != result.data) {
                    val source = result.data
                    val destination = Uri.fromFile(File(activity?.cacheDir, carPolicyFileName))
                    startImageCrop(source!!, destination, requireActivity(), this,
                        cropCarPolicyRequestCode)

                } else {
                    showErrorCode(R.string.error_car_card_front_image)
                }
            } else if (requestCode == cropCarCardFrontRequestCode) {
                // A crop result that arrives without an Intent is ignored.
                if (result != null) {
                    handleCropResult(result, cropCarCardFrontRequestCode)
                }
            } else if (requestCode == cropCarCardBackRequestCode) {
                if (result != null) {
                    handleCropResult(result, cropCarCardBackRequestCode)
                }
            } else if (requestCode == cropCarPolicyRequestCode) {
                if (result != null) {
                    handleCropResult(result, cropCarPolicyRequestCode)
                }
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            Logger.log("VehiclePartyDocumentFragment , uCrop result error")
            showErrorCode(R.string.error_image_not_loaded)
        }
    }

    /**
     * Resumes the image pick for the slot whose permission was just requested, but only when the
     * first result is a grant; a denial or an empty result leaves the form unchanged.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == permissionCarCardFrontRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage(pickCarCardFrontRequestCode)
            }
        } else if (requestCode == permissionCarCardBackRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage(pickCarCardBackRequestCode)
            }
        } else if (requestCode == permissionCarPolicyRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage(pickCarPolicyRequestCode)
            }
        }
    }

    companion object
}

/**
 * Subclasses TextView without adding any members; MonthTextView and YearTextView below are built
 * the same way.
 */
class DayTextView(context: Context?) : TextView(context)

class MonthTextView(context: Context?) : TextView(context)

class YearTextView(context: Context?) : TextView(context)
