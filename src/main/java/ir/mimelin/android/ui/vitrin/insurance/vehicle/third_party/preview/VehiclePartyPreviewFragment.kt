/*
 * Shows a read-only preview of a third-party vehicle insurance quote and lets the user submit it.
 * The quote is a ThirdPartyInsuranceInfo read from the fragment arguments in onCreate.
 * onCreateView builds the whole view tree in code through buildLayout, which assigns every
 * lateinit view field, and initViews then fills those views from info, so it must run after
 * buildLayout. The presenter is attached in onViewCreated and detached in onDestroy, and Submit
 * hands info to presenter.requestQuote, whose result comes back through showResult. On an
 * installment plan, the help icon on the payment-method row calls onClick, which lists the
 * installments in a bottom sheet.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle.third_party.preview

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import app.base.view.BaseFragment
import app.ui.ext.AppUtils
import app.ui.ext.Logger
import app.ui.ext.formatPriceSpannableDefault
import app.ui.ext.formatPriceWithSizesDefault
import app.ui.ext.loadImage
import app.ui.ext.setPaddingDp
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.ThirdPartyInsuranceInfo
import ir.mimelin.android.ui.useful.InfoItemBottomSheet
import ir.mimelin.android.ui.vitrin.insurance.vehicle.VehicleActivity
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.ListItemViewV2
import app.bill.LayoutParamsFactory
import info.InfoItem
import thirdparty2.ThirdPartyInsurancePresenter
import thirdparty2.ThirdPartyInsuranceView

/**
 * Implements ThirdPartyInsuranceView so the presenter can call showResult, and
 * OnLeftIconClickListener so the payment-method row's left icon can call onClick.
 */
class VehiclePartyPreviewFragment : BaseFragment(), ThirdPartyInsuranceView, ListItemViewV2.OnLeftIconClickListener {

    /**
     * All view fields below are assigned only inside buildLayout, so reading any of them before
     * onCreateView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var flRootLayout: FrameLayout
    private lateinit var sv: ScrollView
    private lateinit var contentLayout: LinearLayout
    private lateinit var ivLogo: ImageView
    private lateinit var tvInsuranceName: HSTextView
    private lateinit var livInsurancePrice: ListItemViewV2
    private lateinit var livObligationCeil: ListItemViewV2
    private lateinit var livInsurancePeriod: ListItemViewV2
    private lateinit var livPaymentPenalty: ListItemViewV2
    private lateinit var livPaymentMethod: ListItemViewV2
    private lateinit var tvCarInSpecifications: HSTextView
    private lateinit var livCarModel: ListItemViewV2
    private lateinit var livInsuranceExpireDate: ListItemViewV2
    private lateinit var livDamageHistory: ListItemViewV2
    private lateinit var llButtonContainer: LinearLayout
    private lateinit var btnSubmit: HSButton
    private lateinit var shadow: View

    /**
     * Null when the "info" argument is missing or is not a ThirdPartyInsuranceInfo, because
     * onCreate uses a safe cast.
     */
    private var info: ThirdPartyInsuranceInfo? = null
    /**
     * Public and lateinit, so whoever creates the fragment must assign it before onViewCreated, or
     * the attach call throws.
     */
    lateinit var presenter: ThirdPartyInsurancePresenter<ThirdPartyInsuranceView>

    /**
     * Passed as the theme argument of InfoItemBottomSheet in onClick.
     */
    private val sheetTheme: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast turns a wrong type or a missing key into null instead of a
        // ClassCastException.
        this.info = arguments?.getSerializable("info") as? ThirdPartyInsuranceInfo
        Logger.log("preview : $info")
    }

    /**
     * No XML is inflated: each call builds a fresh tree and reassigns all the view fields.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return buildLayout(inflater.context)
    }

    /**
     * Detach happens once per fragment instance, while attach runs on every onViewCreated, so a
     * recreated view attaches the same presenter again.
     */
    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    /**
     * Attached before super so the presenter already holds this view when any base-class setup
     * runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews(view: View) {
        Logger.log("BaseFragment , model = $info")
        // A missing invoice or icon URL loads an empty string.
        ivLogo.loadImage(view.context, info?.selectedPartyInsuranceInvoice?.iconUrl ?: "")
        tvInsuranceName.text = getString(R.string.thirdPartyInsurance, info?.selectedPartyInsuranceInvoice?.companyName)
        livInsurancePrice.setValues(
            getString(R.string.insurance_price),
            info?.selectedPartyInsuranceInvoice?.selectedPrice?.finalPriceToman.toString().formatPriceWithSizesDefault(),
            R.drawable.ic_ds22_insurance
        )
        livInsurancePrice.setIconColor(R.color.slategray_02)
        livObligationCeil.setValues(
            getString(R.string.the_ceilings_of_obligations),
            info?.selectedPartyInsuranceInvoice?.selectedPrice?.coverToman.toString().formatPriceWithSizesDefault(),
            R.drawable.ic_ds22_cash_insurance
        )
        livObligationCeil.setIconColor(R.color.slategray_02)
        livInsurancePeriod.setValues(
            getString(R.string.validity_duration),
            info?.selectedPartyInsuranceInvoice?.selectedDuration?.duration.toString(),
            R.drawable.ic_ds22_duration
        )
        livInsurancePeriod.setIconColor(R.color.slategray_02)
        AppUtils.formatNumber(info?.selectedPartyInsuranceInvoice?.totalPenaltyToman?.toLong())
        // The value combines the penalty day count (0 when missing) with the total penalty,
        // converted to Long and formatted by AppUtils.
        livPaymentPenalty.setValues(
            getString(R.string.payment_penalty), getString(
                R.string.payment_penalty_format, info?.selectedPartyInsuranceInvoice?.dayPenaltyCounts ?: 0, AppUtils.formatNumber(
                    info?.selectedPartyInsuranceInvoice?.totalPenaltyToman?.toLong()
                )
            ), R.drawable.ic_ds22_money
        )
        livPaymentPenalty.setIconColor(R.color.slategray_02)
        // Only the installment branch adds the help icon and registers this fragment as its
        // listener, so onClick is reachable only for installment plans.
        if (info?.isInstallment == true) {
            livPaymentMethod.setValues(
                getString(R.string.payment_method), getString(R.string.installment),
                R.drawable.ic_ds22_credit_card, leftIcon = R.drawable.ic_ds22_help
            )
            livPaymentMethod.setIconColor(R.color.slategray_02)
            livPaymentMethod.setLeftIconColor(R.color.slategray_02)
            livPaymentMethod.mLeftIconClickListener = this
        } else {
            livPaymentMethod.setValues(
                getString(R.string.payment_method), getString(R.string.cash),
                R.drawable.ic_ds22_credit_card
            )
            livPaymentMethod.setIconColor(R.color.slategray_02)
            livPaymentMethod.setLeftIconColor(R.color.slategray_02)
        }
        // Joins brand, model and year with " - ", for example brand "A", model "B" and year id
        // 1400 give "A - B - " followed by model_year_2 filled with "1400".
        val carData = String.format(
            "%s - %s - %s",
            info?.carBrand?.name.toString(),
            info?.carModel?.name.toString(),
            getString(R.string.model_year_2, info?.carConstructionYear?.id.toString())
        )
        livCarModel.setValues(
            getString(R.string.car_information),
            carData,
            R.drawable.ic_ds22_car
        )
        livCarModel.setIconColor(R.color.slategray_02)

        // -2: the car has no former insurance, -1: the former insurer is unknown
        if (info?.carOldInsureCompany?.companyId == -2) {
            livInsuranceExpireDate.visibility = View.GONE
        }
        // Id -1 switches the row to the car release date. Any other id shows the former insurance
        // end date, and with -2 the row is still filled but stays hidden.
        val label = if (info?.carOldInsureCompany?.companyId == -1) {
            getString(R.string.car_release_date)
        } else {
            getString(R.string.former_insurance_end_date)
        }
        // The date is chosen by the same -1 test as the label, so the label and its value always
        // match.
        val value = if (info?.carOldInsureCompany?.companyId == -1) {
            info?.carReleaseDate?.toDateString() ?: ""
        } else {
            info?.formerInsuranceEndDate?.toDateString() ?: ""
        }
        livInsuranceExpireDate.setValues(label, value, R.drawable.ic_ds22_recurrent)
        livInsuranceExpireDate.setIconColor(R.color.slategray_02)
        // Only an explicit false hides the row. A null info or a null flag still shows the damage
        // history.
        if (info?.hasFormerInsuranceUse == false) {
            livDamageHistory.visibility = View.GONE
        } else {
            livDamageHistory.setValues(
                getString(R.string.damage_history),
                String.format(
                    "%s - %s - %s",
                    info?.thirdPartyLifeDamage?.titleText.toString(),
                    info?.thirdPartyFinancialDamage?.titleText.toString(),
                    info?.driverLifeDamage?.titleText.toString()
                ),
                R.drawable.ic_ds22_inheritance
            )
            // Three joined damage titles can be long, so the row is allowed to wrap.
            livDamageHistory.setSingleLine(false)
        }
        // info!! throws if the fragment was created without a valid "info" argument. The outcome
        // is not handled here but arrives later through showResult.
        btnSubmit.setOnClickListener { view ->
            presenter.requestQuote(info!!)
        }
    }

    /**
     * Stores the receipt id on the same info object, then notifies the host only when it is a
     * VehicleActivity; any other host gets no callback.
     */
    override fun showResult(id: Int) {
        info?.receiptId = id
        (baseActivity as? VehicleActivity)?.onReceiptCreated()
    }

    override fun onClick() {
        // Each installment's amount is this price times the installment's percent, so an amount of
        // 2000000 with a percent of 0.25 gives 500000 before toInt.
        val amount = info?.selectedPartyInsuranceInvoice?.selectedPrice?.installmentPriceToman
        val items = ArrayList<InfoItem>()
        // Items keep the order of the installments list. A null info or list leaves items empty,
        // and the sheet still opens.
        info?.selectedPartyInsuranceInvoice?.installments?.forEach {
            val value = amount?.times(it.percent)
            InfoItem()
                .apply {
                    // A persianDate of 0 marks the prepayment row. Any other value is inserted
                    // into the due_date string.
                    if (it.persianDate == 0) {
                        title = getString(R.string.prepayment)
                        valueText = value?.toInt().toString().formatPriceSpannableDefault()
                        valueMode = 1
                        valueAlignment = 4
                        valueColor = R.color.darkGray
                    } else {
                        // Uses context?, so a detached fragment gives a null title instead of
                        // throwing.
                        title = context?.getString(R.string.due_date, it.persianDate)
                        valueText = value?.toInt().toString().formatPriceSpannableDefault()
                        valueMode = 1
                        valueAlignment = 4
                        valueColor = R.color.darkGray
                    }
                }.let { item ->
                    items.add(item)
                }
        }

        // activity!! throws if the fragment is no longer attached when the icon is tapped.
        InfoItemBottomSheet(activity!!, sheetTheme)
            .setTitle(getString(R.string.installment_info))
            .setItems(items)
            .show()
    }


    /**
     * * Build programmatically
     */
    fun buildLayout(context: Context): View {
        // A clickable root consumes touches, so taps do not pass through to views stacked
        // underneath.
        flRootLayout = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            isClickable = true
            setBackgroundColor(context.getColorCompat(R.color.desert_storm))
        }

        // A ScrollView accepts a single direct child, so every row goes into contentLayout.
        sv = ScrollView(context).apply {
            contentLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                clipToPadding = false
                // The 24dp bottom padding leaves space under the last row, and clipToPadding false
                // lets children draw into it.
                setPaddingDp(0, 0, 0, 24)

                ivLogo = ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER
                }
                // The logo gets fixed 112 by 112 params, centred horizontally, 16dp below the top.
                LayoutParamsFactory.linearLayoutParams(112, 112).let {
                    it.gravity = Gravity.CENTER_HORIZONTAL
                    it.topMargin = dpToPxInt(16)
                    addView(ivLogo, it)
                }

                tvInsuranceName = HSTextView(
                    context,
                    R.font.bold,
                    15F,
                    R.color.slategray_02
                )
                // Only a right margin is set, which indents the title from the right edge.
                LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPxInt(8)
                    rightMargin = dpToPxInt(16)
                }.let {
                    addView(tvInsuranceName, it)
                }

                // The rows are added in display order: price, obligation ceiling, duration,
                // penalty and payment method, followed by the car section.
                livInsurancePrice = ListItemViewV2(context)
                LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPxInt(4)
                }.let {
                    addView(livInsurancePrice, it)
                }

                livObligationCeil = ListItemViewV2(context)
                LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPxInt(8)
                }.let {
                    addView(livObligationCeil, it)
                }

                livInsurancePeriod = ListItemViewV2(context)
                LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPxInt(8)
                }.let {
                    addView(livInsurancePeriod, it)
                }
                livPaymentPenalty = ListItemViewV2(context)
                LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPxInt(8)
                }.let {
                    addView(livPaymentPenalty, it)
                }
                livPaymentMethod = ListItemViewV2(context)
                LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPxInt(8)
                }.let {
                    addView(livPaymentMethod, it)
                }

                tvCarInSpecifications = HSTextView(
                    context,
                    R.font.bold,
                    15F,
                    R.color.slategray_02
                ).apply {
                    setText(R.string.car_specifications)
                }
                // The 40dp top margin separates the car-specifications heading from the insurance
                // rows above it.
                LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPxInt(40)
                    rightMargin = dpToPxInt(16)
                }.let {
                    addView(tvCarInSpecifications, it)
                }


                livCarModel = ListItemViewV2(context)
                LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPxInt(4)
                }.let {
                    addView(livCarModel, it)
                }
                livInsuranceExpireDate = ListItemViewV2(context)
                LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPxInt(8)
                }.let {
                    addView(livInsuranceExpireDate, it)
                }
                livDamageHistory = ListItemViewV2(context)
                LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = dpToPxInt(8)
                }.let {
                    addView(livDamageHistory, it)
                }
            }
            addView(contentLayout, LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
        // The 78dp bottom margin equals the button bar's height, so the last scrolled row is never
        // covered by the bar.
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            bottomMargin = dpToPxInt(78)
        }.let {
            flRootLayout.addView(sv, it)
        }



        // The white bottom bar holds only the submit button and centres it vertically inside its
        // 78dp height.
        llButtonContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            clipToPadding = false
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(Color.WHITE)
            btnSubmit = HSButton(context, R.attr.hs_button_primary_style, R.string.submit_data).apply {
                setBackColor(R.color.blue)
                setTextColor(Color.WHITE)
            }

            // The button is 48 tall and inset 16dp on each side.
            LayoutParamsFactory.linearLayoutParams(LayoutParamsFactory.matchParent(), 48).apply {
                leftMargin = dpToPxInt(16)
                rightMargin = dpToPxInt(16)

            }.let {
                addView(btnSubmit, it)
            }
        }
        // Pinned to the bottom of the root FrameLayout and overlapping the scroll view's reserved
        // margin.
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPxInt(78)).apply {
            gravity = Gravity.BOTTOM
        }.let {
            flRootLayout.addView(llButtonContainer, it)
        }



        // Added last, so it draws above both the scroll view and the bar.
        shadow = View(context).apply {
            setBackgroundResource(R.drawable.shadow_less)
        }
        // Bottom gravity with a 78dp bottom margin places this 3dp strip directly on the top edge
        // of the button bar.
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPxInt(3)).apply {
            gravity = Gravity.BOTTOM
            bottomMargin = dpToPxInt(78)
        }.let {
            flRootLayout.addView(shadow, it)
        }
        // Returned as the fragment's root view from onCreateView.
        return flRootLayout
    }
    companion object
}
