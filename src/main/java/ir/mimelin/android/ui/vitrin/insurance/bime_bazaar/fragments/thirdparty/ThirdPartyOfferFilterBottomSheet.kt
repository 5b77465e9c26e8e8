/*
 * Shows a full-height bottom sheet where the user picks a policy term, a property damage amount
 * and a chip option, then passes them to the activity's applyOfferFilter. The options and the
 * current choices come from the host BimeBazaarActivity's thirdPartyConfig, offerRequest and
 * filterChipOptions. onCreate takes the activity, onCreateView inflates the binding, and
 * onViewCreated builds the radio buttons, slider and chips. The dialog's show listener expands the
 * sheet.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import ir.mimelin.android.R
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.ChipSliderBinding
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.widgets.CustomChip
import ir.mimelin.android.utils.dpToPxInt
import app.bill.LayoutParamsFactory
import app.ui.ext.FontUtils
import app.ui.ext.formatPriceSpannableDefault as formatPriceSpannable
import app.ui.ext.formatPriceWithSizesDefault as formatPriceWithSizes
import app.ui.ext.setSliderLabelColor

class ThirdPartyOfferFilterBottomSheet : BottomSheetDialogFragment() {

    lateinit var binding: ChipSliderBinding
    /**
     * Set in onCreate; the cast throws if any other activity shows the sheet.
     */
    lateinit var mActivity: BimeBazaarActivity

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Open the sheet at full height and keep it from being hidden
            setOnShowListener {
                // The sheet view exists only once the dialog is shown, so its height and state are
                // set here rather than when the dialog is built.
                val dialog = it as BottomSheetDialog
                val bottomSheet =
                    dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    setFullHeight(bottomSheet)
                    behavior.isHideable = false
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = requireActivity() as BimeBazaarActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ChipSliderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // Each term number becomes a ValueName whose value is the number as text and whose
            // name adds a fixed label suffix, so 12 gives value "12".
            val terms = mActivity.thirdPartyConfig.policyTerm.map {
                ValueName(it.toString(), "$it ماهه ")
            }

            binding.headerImage.setOnClickListener { dismiss() }

            // Clears any buttons left in the group before one is added per term.
            binding.radioGroup.removeAllViews()
            terms.forEach { valueName ->
                binding.radioGroup.addView(RadioButton(requireContext()).apply {
                    compoundDrawablePadding = 8.dpToPxInt()
                    setPadding(8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt())
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    typeface = FontUtils.getFont(requireContext())
                    background = requireContext().theme.obtainStyledAttributes(
                        R.style.FilterOptionItem,
                        intArrayOf(android.R.attr.selectableItemBackground)
                    ).let {
                        // Reads the selectableItemBackground resource id from the style, recycles
                        // the typed array once the id is read, and loads that drawable.
                        ContextCompat.getDrawable(requireContext(), it.getResourceId(0, 0).also { _ -> it.recycle() })
                    }
                    // The button whose value text matches the term already in offerRequest starts
                    // checked.
                    isChecked = mActivity.offerRequest.policyTerm?.value == valueName.value
                    text = valueName.name
                    tag = valueName
                    // A fresh id lets checkedRadioButtonId find this button later in the click
                    // listener.
                    id = View.generateViewId()
                }, LayoutParamsFactory.createLinearParams(
                    LayoutParamsFactory.matchParent(),
                    LayoutParamsFactory.wrapContent(),
                    Gravity.RIGHT
                ))

                // The slider moves over the indexes of the property damage list
                binding.valueSlider.apply {
                    valueFrom = 0f
                    valueTo = mActivity.thirdPartyConfig.liabilityPropertyDamage.lastIndex.toFloat()
                    // The slider starts at the index of the current propertyDamage, or at 0 when
                    // that amount is not in the list. With five amounts and the third one chosen,
                    // valueTo is 4 and value is 2.
                    value = mActivity.thirdPartyConfig.liabilityPropertyDamage
                        .withIndex()
                        .find { it.value == mActivity.offerRequest.propertyDamage }
                        ?.index?.toFloat() ?: 0f

                    // Labels show the amount stored at the slider index, not the index itself.
                    this.setLabelFormatter {
                        formatPriceWithSizes(mActivity.thirdPartyConfig.liabilityPropertyDamage[it.toInt()])
                            .toString()
                    }
                    stepSize = 1f
                }

                binding.minText.text = formatPriceSpannable(
                    mActivity.thirdPartyConfig.liabilityPropertyDamage.first()
                )
                binding.maxText.text = formatPriceSpannable(
                    mActivity.thirdPartyConfig.liabilityPropertyDamage.last()
                )
            }
            // Posted so the group has been measured first. Each chip is half the group width minus
            // the horizontal chip spacing, so a group 1000 px wide with 16 px spacing gives 484 px
            // chips.
            binding.chipGroup.post {
                mActivity.filterChipOptions.forEach {
                    val buttonWidth = (binding.chipGroup
                        .measuredWidth / 2) - binding.chipGroup.chipSpacingHorizontal
                    binding.chipGroup.addView(
                        CustomChip(requireContext()).apply {
                            valueName = it
                        },
                        FrameLayout.LayoutParams(
                            buttonWidth,
                            56.dpToPxInt(),
                            Gravity.CENTER
                        )
                    )
                }
            }
            binding.valueSlider.setSliderLabelColor(
                R.style.FilterSliderLabel
            )
            binding.valueText.apply {
                setOnClickListener {
                    // The slider index is turned back into its amount from the same list.
                    val value = mActivity.thirdPartyConfig
                        .liabilityPropertyDamage[binding.valueSlider.value.toInt()]
                    // With no term checked the listener returns early, so nothing is applied and
                    // the sheet stays open.
                    val termId = (binding
                        .radioGroup.findViewById<RadioButton?>(
                            binding.radioGroup.checkedRadioButtonId
                        ) ?: return@setOnClickListener).tag as ValueName
                    // The chip option is null when no chip is checked, and it is passed on as it
                    // is.
                    val personId = binding
                        .chipGroup.findViewById<CustomChip?>(
                            binding.chipGroup.checkedChipId
                        )?.valueName

                    mActivity.applyOfferFilter(value, termId, personId)
                    this@ThirdPartyOfferFilterBottomSheet.dismiss()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Makes the sheet view fill its parent's height; assigning layoutParams again makes the view
     * pick up the change.
     */
    fun setFullHeight(view: View) {
        val params = view.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams = params
    }
}
