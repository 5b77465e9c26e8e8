/*
 * Shows a read-only summary of a vehicle body insurance order and hands its submission to a
 * presenter. onCreate reads a BodyInsuranceInfo from the fragment arguments, createContentView
 * builds the whole view tree in code, and initViews copies that object's fields into the rows and
 * text blocks. The submit button passes the same object to the presenter, which can reply through
 * showInsuranceId; that reply stores the receipt id on the shared object and moves the host
 * VehicleActivity to its next step. For installment orders the payment row's left icon opens a
 * bottom sheet built by onClick. The presenter must be assigned before onViewCreated and is used
 * again in onDestroy.
 */
package ir.mimelin.android.ui.vitrin.insurance.vehicle.body.preview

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
import app.ui.ext.Logger
import app.ui.ext.formatPriceSpannableDefault
import app.ui.ext.formatPriceWithSizesDefault
import app.ui.ext.loadImage
import app.presenter.insurance.InsuranceInfoPresenterContract
import app.presenter.insurance.InsuranceView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.BodyInsuranceInfo
import ir.mimelin.android.ui.useful.InfoItemBottomSheet
import ir.mimelin.android.ui.vitrin.insurance.vehicle.VehicleActivity
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.ListItemViewV2
import app.bill.LayoutParamsFactory
import info.InfoItem

/**
 * Acts as the InsuranceView the presenter calls back, and as the listener for the payment row's
 * left icon, which is registered only for installment orders.
 */
class VehicleBodyPreviewFragment : BaseFragment(), InsuranceView, ListItemViewV2.OnLeftIconClickListener {
    /**
     * Builds the installment sheet. Each row's amount is the invoice's basePrice multiplied by
     * that installment's percent and then cut to an Int by toInt, so a product of 400.7 is shown
     * as 400.
     */
    override fun onClick() {
        val integer = insuranceInfo?.selectedBodyInsuranceInvoice?.basePrice()

        // One row per installment: the first payment, then each following month with its share of the price
        val data = arrayListOf<InfoItem>()
        // When installments() returns null no rows are added, but the sheet below is still shown
        // with an empty list.
        insuranceInfo?.selectedBodyInsuranceInvoice?.installments()?.apply {
            forEach {
                val price = integer?.times(it.percent)
                val persianDate = it.persianDate
                val itemInfo = InfoItem()
                // A persianDate of 0 marks the first payment. Every other value is passed as the
                // argument of the month string, so that row is labelled with its own month number.
                if (persianDate == 0) {
                    itemInfo.title = getString(R.string.first_payment)
                    itemInfo.value = price?.toInt().toString().formatPriceSpannableDefault()
                    itemInfo.valueMaxLines = 1
                    itemInfo.valueStyle = 4
                    itemInfo.iconColor = R.color.colorAccent
                } else {
                    // context?.getString gives a null title if the fragment is no longer attached.
                    itemInfo.title = context?.getString(R.string.month, persianDate)
                    itemInfo.value = price?.toInt().toString().formatPriceSpannableDefault()
                    itemInfo.valueMaxLines = 1
                    itemInfo.valueStyle = 4
                    itemInfo.iconColor = R.color.colorAccent
                }

                data.add(itemInfo)
            }
        }
        // activity!! throws if the fragment is detached when the icon is tapped. sheetStyle is
        // passed through unchanged.
        val infoSheet = InfoItemBottomSheet(activity!!, sheetStyle)
        infoSheet
                .setTitle(getString(R.string.installment_info))
                .setItems(data)
                .show()
    }

    /**
     * Writes the receipt id into the same BodyInsuranceInfo object that was read in onCreate. The
     * step only advances when the host is a VehicleActivity; with any other host the id is stored
     * and nothing else happens.
     */
    override fun showInsuranceId(id: Int) {
        insuranceInfo?.receiptId = id
        (baseActivity as? VehicleActivity)?.goToNextStep()
    }

    /**
     * Style value handed to InfoItemBottomSheet; its meaning is defined by that class.
     */
    val sheetStyle = 1
    /**
     * Must be set before onViewCreated runs. Both onViewCreated and onDestroy read it, and an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: InsuranceInfoPresenterContract<InsuranceView>
    /**
     * These view fields are assigned only inside createContentView, so reading any of them before
     * onCreateView has run throws.
     */
    lateinit var flRootLayout: FrameLayout
    lateinit var sv: ScrollView
    lateinit var llContent: LinearLayout
    lateinit var btnSubmit: HSButton
    lateinit var llButtonContainer: LinearLayout
    lateinit var shadow: View
    lateinit var ivLogo: ImageView
    lateinit var tvInsuranceName: HSTextView
    lateinit var livInsurancePrice: ListItemViewV2
    lateinit var livInsurancePeriod: ListItemViewV2
    lateinit var livPaymentMethod: ListItemViewV2

    lateinit var livCarModel: ListItemViewV2

    lateinit var livCarPrice: ListItemViewV2

    lateinit var livAccessoryPrice: ListItemViewV2

    lateinit var tvCarInSpecifications: HSTextView
    lateinit var tvCoveredItemsTitle: HSTextView
    lateinit var tvCoveredItems: HSTextView
    lateinit var tvDiscountedItemsTitle: HSTextView
    lateinit var tvDiscountedItems: HSTextView

    /**
     * Null when the "info" argument is missing or is not a BodyInsuranceInfo. Later code reads it
     * with safe calls, except the submit handler.
     */
    var insuranceInfo: BodyInsuranceInfo? = null

    /**
     * Builds a FrameLayout with three children. A ScrollView fills the frame except for a 78dp
     * strip at the bottom, a 78dp white bar holding the submit button fills that strip, and a 3dp
     * shadow sits just above the bar. Children are added in that order, so the shadow is drawn
     * over the scroll content.
     */
    fun createContentView(context: Context): View {
        flRootLayout = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A clickable root consumes touches, so they do not reach views stacked under this
            // fragment.
            isClickable = true
            setBackgroundColor(context.getColorCompat(R.color.gray_only_light))
        }

        val msv = ScrollView(context)
        llContent = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL

            // logo
            ivLogo = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER
            }
            LayoutParamsFactory.linearLayoutParams(112, 112).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dpToPxInt(16)
            }.also { addView(ivLogo, it) }

            tvInsuranceName = HSTextView(context, R.font.bold, 15f, R.color.colorPrimary)
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPxInt(8)
                rightMargin = dpToPxInt(16)
            }.also { addView(tvInsuranceName, it) }

            livInsurancePrice = ListItemViewV2(context)
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPxInt(4)
            }.also { addView(livInsurancePrice, it) }

            livInsurancePeriod = ListItemViewV2(context)
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPxInt(8)
            }.also { addView(livInsurancePeriod, it) }

            livPaymentMethod = ListItemViewV2(context)
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPxInt(8)
            }.also { addView(livPaymentMethod, it) }

            tvCarInSpecifications = HSTextView(context, R.font.bold, 15f, R.color.colorPrimary).apply {
                setText(R.string.specification_of_car)
            }
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPxInt(40)
                rightMargin = dpToPxInt(16)
            }.also { addView(tvCarInSpecifications, it) }

            livCarModel = ListItemViewV2(context)
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPxInt(4)
            }.also { addView(livCarModel, it) }

            livCarPrice = ListItemViewV2(context)
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPxInt(8)
            }.also { addView(livCarPrice, it) }

            livAccessoryPrice = ListItemViewV2(context)
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPxInt(8)
            }.also { addView(livAccessoryPrice, it) }

            // A 1dp gray line, with a 44dp gap above it, that separates the car details from the
            // coverage and discount lists.
            val divider = View(context).apply {
                setBackgroundColor(context.getColorCompat(R.color.gray))
            }
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPxInt(1)).apply {
                topMargin = dpToPxInt(44)
            }.also { addView(divider, it) }

            tvCoveredItemsTitle = HSTextView(context, R.font.regular, 14f, R.color.gray_dark).apply {
                setText(R.string.covered_items)
            }
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPxInt(4)
                rightMargin = dpToPxInt(16)
            }.also { addView(tvCoveredItemsTitle, it) }

            tvCoveredItems = HSTextView(context, R.font.regular, 14f, R.color.dark)
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPxInt(8)
                rightMargin = dpToPxInt(16)
                leftMargin = dpToPxInt(16)
            }.also { addView(tvCoveredItems, it) }

            tvDiscountedItemsTitle = HSTextView(context, R.font.regular, 14f, R.color.gray_dark).apply {
                setText(R.string.discounted_items)
            }
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPxInt(16)
                rightMargin = dpToPxInt(16)
            }.also { addView(tvDiscountedItemsTitle, it) }

            // Bottom padding keeps the last discount line clear of the scroll view's end.
            tvDiscountedItems = HSTextView(context, R.font.regular, 14f, R.color.dark).apply {
                setPadding(0, 0, 0, dpToPxInt(16))
            }
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPxInt(8)
                rightMargin = dpToPxInt(16)
                leftMargin = dpToPxInt(16)
            }.also { addView(tvDiscountedItems, it) }
        }
        // A ScrollView accepts only one direct child, so every row goes into llContent and only
        // llContent is added here.
        msv.addView(llContent, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        sv = msv

        // This 78dp bottom margin matches the height of the button bar added below. Change both
        // together, or the bar will cover the end of the list or leave a gap.
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            bottomMargin = dpToPxInt(78)
        }.also { flRootLayout.addView(sv, it) }

        llButtonContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            clipToPadding = false
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(Color.WHITE)
            btnSubmit = HSButton(context, R.attr.primaryButtonStyle, R.string.settlement).apply {
                setBackColor(R.color.colorPrimary)
                setTextColor(Color.WHITE)
            }
            LayoutParamsFactory.linearLayoutParams(LayoutParamsFactory.matchParent(), 48).apply {
                leftMargin = dpToPxInt(16)
                rightMargin = dpToPxInt(16)
            }.also { addView(btnSubmit, it) }
        }
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPxInt(78)).apply {
            gravity = Gravity.BOTTOM
        }.also { flRootLayout.addView(llButtonContainer, it) }

        shadow = View(context).apply {
            setBackgroundResource(R.drawable.top_shadow)
        }
        // A 78dp bottom margin with a 3dp height places the shadow directly on top of the button
        // bar.
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPxInt(3)).apply {
            gravity = Gravity.BOTTOM
            bottomMargin = dpToPxInt(78)
        }.also { flRootLayout.addView(shadow, it) }

        return flRootLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? gives null instead of throwing when the argument is absent or has another type.
        insuranceInfo = arguments?.getSerializable("info") as? BodyInsuranceInfo
        Logger.log("persistBody preview : $insuranceInfo")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return createContentView(context)
    }

    /**
     * presenter.onSubmit is called before super.onDestroy on every destroy, not only after the
     * user taps submit.
     */
    override fun onDestroy() {
        presenter.onSubmit()
        super.onDestroy()
    }


    /**
     * Attaches this fragment as the presenter's view before the base class handles the created
     * view, so presenter callbacks such as showInsuranceId can reach it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Fills every row from insuranceInfo. A missing logo URL is replaced by an empty string before
     * loadImage.
     */
    override fun initViews(view: View) {
        Logger.log("BaseFragment , model = $insuranceInfo")
        ivLogo.loadImage(view.context, insuranceInfo?.selectedBodyInsuranceInvoice?.logoUrl()
                ?: "")
        tvInsuranceName.text = getString(R.string.reagent_insurance_company, insuranceInfo?.selectedBodyInsuranceInvoice?.insuranceName())
        livInsurancePrice.setValues(getString(R.string.insurance_price), insuranceInfo?.selectedBodyInsuranceInvoice?.insurancePrice().toString().formatPriceWithSizesDefault(), R.drawable.ic_money_packet_2)
        livInsurancePrice.setIconColor(R.color.colorPrimary)

        // The validity period is a fixed literal meaning one year, not a value read from the
        // order.
        livInsurancePeriod.setValues(getString(R.string.validity_duration), "یک ساله", R.drawable.ic_note)
        livInsurancePeriod.setIconColor(R.color.colorPrimary)
        // Only the installment branch adds the info left icon and registers this fragment as its
        // click listener. Cash orders show the same row without a listener, so their icon opens
        // nothing.
        if (insuranceInfo?.isInstallment == true) {
            livPaymentMethod.setValues(getString(R.string.payment_method), getString(R.string.installment), R.drawable.ic_angle_bracket_down, false, R.drawable.ic_i_blue_outline)
            livPaymentMethod.setIconColor(R.color.colorPrimary)
            livPaymentMethod.setLeftIconColor(R.color.colorPrimary)
            livPaymentMethod.mLeftIconClickListener = this
        } else {
            livPaymentMethod.setValues(getString(R.string.payment_method), getString(R.string.cash), R.drawable.ic_angle_bracket_down)
            livPaymentMethod.setIconColor(R.color.colorPrimary)
            livPaymentMethod.setLeftIconColor(R.color.colorPrimary)
        }
        // Joins brand name, model name and the construction-year text into one "brand - model -
        // year" value. The year text is built from the id of carConstructionYear, not from its
        // name.
        livCarModel.setValues(getString(R.string.car_information), String.format("%s - %s - %s", insuranceInfo?.carBrand?.name.toString(), insuranceInfo?.carModel?.name.toString(), getString(R.string.car_built_date_d, insuranceInfo?.carConstructionYear?.id.toString())), R.drawable.ic_car_outline_24px)
        livCarModel.setIconColor(R.color.colorPrimary)

        livCarPrice.setValues(getString(R.string.car_price), insuranceInfo?.carPrice.toString().formatPriceSpannableDefault(), R.drawable.ic_money)
        livCarPrice.setIconColor(R.color.colorPrimary)
        livAccessoryPrice.setValues(getString(R.string.car_accessory_price), insuranceInfo?.accessoryPrice.toString().formatPriceSpannableDefault(), R.drawable.ic_money)
        livAccessoryPrice.setIconColor(R.color.colorPrimary)

        // Each cover key that maps to true adds one localized line followed by a newline, so the
        // last line also ends with one. Keys that are absent or false add nothing. The lines
        // follow the order of these checks, not the map's order.
        val coveredItemsString = StringBuilder()
        if (insuranceInfo?.mSelectedCovers?.get("glass_break") == true) {
            coveredItemsString.append(getString(R.string.glass_damage_coverage))
            coveredItemsString.append("\n")
        }
        if (insuranceInfo?.mSelectedCovers?.get("acidic_spray") == true) {
            coveredItemsString.append(getString(R.string.coverage_goose_manure_bird_soil_damage))
            coveredItemsString.append("\n")
        }
        if (insuranceInfo?.mSelectedCovers?.get("natural_disaster") == true) {
            coveredItemsString.append(getString(R.string.natural_disaster_coverage))
            coveredItemsString.append("\n")
        }
        if (insuranceInfo?.mSelectedCovers?.get("accessory_robbery") == true) {
            coveredItemsString.append(getString(R.string.coverage_of_theft_of_accessories))
            coveredItemsString.append("\n")
        }
        if (insuranceInfo?.mSelectedCovers?.get("market_fluctuation") == true) {
            coveredItemsString.append(getString(R.string.coverage_of_market_fluctuations))
            coveredItemsString.append("\n")
        }
        if (insuranceInfo?.mSelectedCovers?.get("transportation") == true) {
            coveredItemsString.append(getString(R.string.coverage_of_car_towing))
            coveredItemsString.append("\n")
        }
        // Built the same way as the cover list, one line per discount key that is true, in the
        // order of the checks below.
        val discountedItemsString = StringBuilder()
        if (insuranceInfo?.mSelectedDiscounts?.get("imported") == true) {
            discountedItemsString.append(getString(R.string.discount_of_70))
            discountedItemsString.append("\n")
        }
        if (insuranceInfo?.mSelectedDiscounts?.get("zero_kilometers") == true) {
            discountedItemsString.append(getString(R.string.zero_kilometers_discount))
            discountedItemsString.append("\n")
        }
        if (insuranceInfo?.mSelectedDiscounts?.get("have_body_discount") == true) {
            discountedItemsString.append(getString(R.string.the_discount_of_the_body))
            discountedItemsString.append("\n")
        }
        if (insuranceInfo?.mSelectedDiscounts?.get("third_party_discount") == true) {
            discountedItemsString.append(getString(R.string.a_third_party_discount))
            discountedItemsString.append("\n")
        }
        if (insuranceInfo?.mSelectedDiscounts?.get("life_insurance") == true) {
            discountedItemsString.append(getString(R.string.discount_life_insurance))
            discountedItemsString.append("\n")
        }
        if (insuranceInfo?.mSelectedDiscounts?.get("long_term_account") == true) {
            discountedItemsString.append(getString(R.string.longterm_deposit_discount))
            discountedItemsString.append("\n")
        }
        tvCoveredItems.text = coveredItemsString
        tvDiscountedItems.text = discountedItemsString
        // insuranceInfo!! throws on tap if onCreate found no usable argument. The presenter can
        // report the result back through showInsuranceId.
        btnSubmit.setOnClickListener { presenter.showInsuranceInfo(insuranceInfo!!) }
    }


    companion object {
    }
}
