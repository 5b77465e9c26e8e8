/*
 * Shows four operator radio buttons (Irancell, MCI, Rightel, Shatel) inside a RadioGroup. It keeps
 * each button's icon, typeface and text color in step with which one is checked, and reports each
 * check to an OnOperatorSelectedListener. Checks reach onCheckedChanged from taps and from
 * setCheckedOperator; that is where the listener fires and the selected look is applied, while
 * clearCheck puts every button back to the unselected look. updateVisibility stores an operator
 * that clearCheck reads to re-check that operator's button. updateClickableState runs clearCheck
 * first, so the three methods are coupled through that stored field.
 */
package ir.mimelin.android.widget

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import app.databinding.RadioGroupBinding
import app.ui.ext.FontUtils
import app.ui.ext.Logger
import ir.mimelin.android.R
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.utils.getDrawableOrNull

/**
 * The button-to-operator mapping (first IRANCELL, second MCI, third RIGHTEL, fourth SHATEL) is
 * repeated in every method below, including the clickability and visibility switches, so changing
 * it in one place means changing it in all of them.
 */
class OperatorListRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs), CompoundButton.OnCheckedChangeListener {

    /**
     * Inflated with attachToParent true, so the layout's views join this group during
     * construction; the four option buttons are reached only through this binding.
     */
    private val binding: RadioGroupBinding = RadioGroupBinding.inflate(LayoutInflater.from(context),this,true)
    /**
     * Called from onCheckedChanged whenever a button becomes checked, whether by a tap or by
     * setCheckedOperator, which includes the re-check at the end of clearCheck. It is never called
     * on uncheck, so clearing the selection sends it nothing.
     */
    var mCheckedChangeListener: OnOperatorSelectedListener? = null
    /**
     * Written only by updateVisibility and read only by clearCheck, which re-checks this
     * operator's button after wiping the selection; while it is null, clearCheck leaves every
     * button unchecked.
     */
    private var operator: Operator? = null
    /**
     * Selected and default icon pairs, null until loadDrawables runs from init. The selected icon
     * goes on the checked button and the default icons go on all the others.
     */
    private var shatelIconSelected: Drawable? = null
    private var rightelIconSelected: Drawable? = null
    private var mciIconSelected: Drawable? = null
    private var irancellIconSelected: Drawable? = null
    private var shatelIconDefault: Drawable? = null
    private var rightelIconDefault: Drawable? = null
    private var mciIconDefault: Drawable? = null
    private var irancellIconDefault: Drawable? = null

    // Only the button of the given operator stays clickable.
    fun updateClickableState(selectedOperator: Operator?) {
        // Runs before the when, so even a null or unmatched operator clears the selection, and
        // clearCheck may re-check the operator stored by updateVisibility. In those cases the
        // clickability from the previous call is kept.
        clearCheck()
        // For example, RIGHTEL leaves only thirdOption clickable and IRANCELL leaves only
        // firstOption clickable, following the button-to-operator mapping.
        when (selectedOperator) {
            Operator.SHATEL -> {
                binding.firstOption.isClickable = false
                binding.secondOption.isClickable = false
                binding.thirdOption.isClickable = false
                binding.fourthOption.isClickable = true
            }
            Operator.RIGHTEL -> {
                binding.firstOption.isClickable = false
                binding.secondOption.isClickable = false
                binding.thirdOption.isClickable = true
                binding.fourthOption.isClickable = false
            }
            Operator.MCI -> {
                binding.firstOption.isClickable = false
                binding.secondOption.isClickable = true
                binding.thirdOption.isClickable = false
                binding.fourthOption.isClickable = false
            }
            Operator.IRANCELL -> {
                binding.firstOption.isClickable = true
                binding.secondOption.isClickable = false
                binding.thirdOption.isClickable = false
                binding.fourthOption.isClickable = false
            }
            else -> {
            }
        }
    }

    private fun initialize() {
        // A static, app-wide AppCompat switch, turned on before loadDrawables fetches the icons.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // All four buttons share this view as their listener, so onCheckedChanged tells them apart
        // by view id.
        binding.firstOption.setOnCheckedChangeListener(this)
        binding.secondOption.setOnCheckedChangeListener(this)
        binding.thirdOption.setOnCheckedChangeListener(this)
        binding.fourthOption.setOnCheckedChangeListener(this)

        loadDrawables()
    }

    override fun clearCheck() {
        // Unchecking each button calls onCheckedChanged with isChecked false, which only logs.
        binding.firstOption.isChecked = false
        binding.thirdOption.isChecked = false
        binding.secondOption.isChecked = false
        binding.fourthOption.isChecked = false
        // Called directly with a null view and false, this also only logs; no listener is told
        // that the selection was cleared.
        onCheckedChanged(null, false)
        // The unselected look is restored by hand here, because onCheckedChanged restyles only
        // when a button becomes checked.
        binding.firstOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, irancellIconDefault, null)
        binding.secondOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mciIconDefault, null)
        binding.thirdOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightelIconDefault, null)
        binding.fourthOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, shatelIconDefault, null)
        // Unselected buttons use defaultTypeface, while any check switches all four buttons to
        // activeTypeface.
        binding.firstOption.typeface = FontUtils.defaultTypeface(context)
        binding.secondOption.typeface = FontUtils.defaultTypeface(context)
        binding.thirdOption.typeface = FontUtils.defaultTypeface(context)
        binding.fourthOption.typeface = FontUtils.defaultTypeface(context)
        binding.firstOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
        binding.secondOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
        binding.thirdOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
        binding.fourthOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
        invalidate()
        // Lets RadioGroup run its own clearing after the buttons have already been unchecked and
        // restyled above.
        super.clearCheck()
        // setCheckedOperator(null) would call clearCheck() again
        operator?.let { setCheckedOperator(it) }
    }

    // Hides the button of the given operator and shows the others.
    fun updateVisibility(selectedOperator: Operator?) {
        // Stored before the when, so null is stored too and later makes clearCheck leave the group
        // empty; a null or unmatched operator changes no visibility.
        operator = selectedOperator
        // GONE removes the button from layout as well as hiding it. For example, MCI hides
        // secondOption and shows the other three.
        when (selectedOperator) {
            Operator.SHATEL -> {
                binding.firstOption.visibility = View.VISIBLE
                binding.secondOption.visibility = View.VISIBLE
                binding.thirdOption.visibility = View.VISIBLE
                binding.fourthOption.visibility = View.GONE
            }
            Operator.RIGHTEL -> {
                binding.firstOption.visibility = View.VISIBLE
                binding.secondOption.visibility = View.VISIBLE
                binding.thirdOption.visibility = View.GONE
                binding.fourthOption.visibility = View.VISIBLE
            }
            Operator.MCI -> {
                binding.firstOption.visibility = View.VISIBLE
                binding.secondOption.visibility = View.GONE
                binding.thirdOption.visibility = View.VISIBLE
                binding.fourthOption.visibility = View.VISIBLE
            }
            Operator.IRANCELL -> {
                binding.firstOption.visibility = View.GONE
                binding.secondOption.visibility = View.VISIBLE
                binding.thirdOption.visibility = View.VISIBLE
                binding.fourthOption.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    /**
     * Each icon is fetched once, and whatever getDrawableOrNull returns is stored, null included.
     * A null end drawable simply leaves that button without an icon.
     */
    private fun loadDrawables() {
        irancellIconSelected = context.getDrawableOrNull(R.drawable.ic_operator_irancell_24)
        mciIconSelected = context.getDrawableOrNull(R.drawable.ic_operator_hamrah_aval_24)
        rightelIconSelected = context.getDrawableOrNull(R.drawable.ic_operator_rightel_24)
        shatelIconSelected = context.getDrawableOrNull(R.drawable.ic_operator_shatel_24)
        irancellIconDefault = context.getDrawableOrNull(R.drawable.ic_operator_irancell_black_24)
        mciIconDefault = context.getDrawableOrNull(R.drawable.ic_operator_hamrah_aval_black_24)
        rightelIconDefault = context.getDrawableOrNull(R.drawable.ic_operator_rightel_gray_24)
        shatelIconDefault = context.getDrawableOrNull(R.drawable.ic_operator_shatel_gray_24)

        // The third argument is the end position, so the icon follows the text: on the right in
        // left-to-right layouts and on the left in right-to-left ones.
        binding.firstOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, irancellIconDefault, null)
        binding.secondOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mciIconDefault, null)
        binding.thirdOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightelIconDefault, null)
        binding.fourthOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, shatelIconDefault, null)
    }

    /**
     * Derived from the buttons' checked flags rather than stored. The first checked button in the
     * order first, third, second, fourth wins, and null is returned when none is checked. For
     * example, with only thirdOption checked it returns RIGHTEL.
     */
    val selectedOperator: Operator?
        get() = when {
            binding.firstOption.isChecked -> Operator.IRANCELL
            binding.thirdOption.isChecked -> Operator.RIGHTEL
            binding.secondOption.isChecked -> Operator.MCI
            binding.fourthOption.isChecked -> Operator.SHATEL
            else -> null
        }

    /**
     * Receives the operator whose button just became checked. The parameter is nullable, but
     * onCheckedChanged passes only one of the four non-null operators.
     */
    interface OnOperatorSelectedListener {
        fun onOperatorSelected(operator: Operator?)
    }

    /**
     * Only a change to checked does any work. The listener is told first, then all four buttons
     * are restyled so exactly the checked one shows its selected icon and the item_title_text
     * color. A null view or any other id gets nothing but the log line.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        Logger.log("OperatorListRadioGroup , onCheckedChanged , $isChecked")
        if (isChecked) {
            // For example, a tap on thirdOption arrives with id third_option, reports RIGHTEL and
            // swaps in rightelIconSelected, while the other three buttons get their default icons.
            when (buttonView?.id) {
                R.id.first_option -> {
                    // The listener runs before the restyle, so code inside it still sees the
                    // previous icons and colors.
                    mCheckedChangeListener?.onOperatorSelected(Operator.IRANCELL)
                    binding.firstOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, irancellIconSelected, null)
                    binding.secondOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mciIconDefault, null)
                    binding.thirdOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightelIconDefault, null)
                    binding.fourthOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, shatelIconDefault, null)
                    // Every button gets the active typeface, not just the checked one. Only the
                    // icon and the text color (item_title_text for the checked button, secondary_icon_tint for
                    // the rest) mark the selection.
                    binding.firstOption.typeface = FontUtils.activeTypeface(context)
                    binding.secondOption.typeface = FontUtils.activeTypeface(context)
                    binding.thirdOption.typeface = FontUtils.activeTypeface(context)
                    binding.fourthOption.typeface = FontUtils.activeTypeface(context)
                    binding.firstOption.setTextColor(ContextCompat.getColor(context, R.color.item_title_text))
                    binding.secondOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
                    binding.thirdOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
                    binding.fourthOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
                }
                R.id.second_option -> {
                    mCheckedChangeListener?.onOperatorSelected(Operator.MCI)
                    binding.firstOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, irancellIconDefault, null)
                    binding.secondOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mciIconSelected, null)
                    binding.thirdOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightelIconDefault, null)
                    binding.fourthOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, shatelIconDefault, null)
                    binding.firstOption.typeface = FontUtils.activeTypeface(context)
                    binding.secondOption.typeface = FontUtils.activeTypeface(context)
                    binding.thirdOption.typeface = FontUtils.activeTypeface(context)
                    binding.fourthOption.typeface = FontUtils.activeTypeface(context)
                    binding.firstOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
                    binding.secondOption.setTextColor(ContextCompat.getColor(context, R.color.item_title_text))
                    binding.thirdOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
                    binding.fourthOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
                }
                R.id.third_option -> {
                    mCheckedChangeListener?.onOperatorSelected(Operator.RIGHTEL)
                    binding.firstOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, irancellIconDefault, null)
                    binding.secondOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mciIconDefault, null)
                    binding.thirdOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightelIconSelected, null)
                    binding.fourthOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, shatelIconDefault, null)
                    binding.firstOption.typeface = FontUtils.activeTypeface(context)
                    binding.secondOption.typeface = FontUtils.activeTypeface(context)
                    binding.thirdOption.typeface = FontUtils.activeTypeface(context)
                    binding.fourthOption.typeface = FontUtils.activeTypeface(context)
                    binding.firstOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
                    binding.secondOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
                    binding.thirdOption.setTextColor(ContextCompat.getColor(context, R.color.item_title_text))
                    binding.fourthOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
                }
                R.id.fourth_option -> {
                    mCheckedChangeListener?.onOperatorSelected(Operator.SHATEL)
                    binding.firstOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, irancellIconDefault, null)
                    binding.secondOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mciIconDefault, null)
                    binding.thirdOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightelIconDefault, null)
                    binding.fourthOption.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, shatelIconSelected, null)
                    binding.firstOption.typeface = FontUtils.activeTypeface(context)
                    binding.secondOption.typeface = FontUtils.activeTypeface(context)
                    binding.thirdOption.typeface = FontUtils.activeTypeface(context)
                    binding.fourthOption.typeface = FontUtils.activeTypeface(context)
                    binding.firstOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
                    binding.secondOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
                    binding.thirdOption.setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
                    binding.fourthOption.setTextColor(ContextCompat.getColor(context, R.color.item_title_text))
                }
            }
        }
    }

    /**
     * Checking a button here fires onCheckedChanged, so the listener hears about programmatic
     * selections exactly as it does about taps. MOKHABERAT has no button and leaves the current
     * state untouched, while null or any other value goes to clearCheck.
     */
    fun setCheckedOperator(operator: Operator?) {
        when (operator) {
            Operator.IRANCELL -> {
                // The checked button is set before the others are unchecked. Checking it already
                // triggers the listener and the restyle, and the later unchecks only log.
                binding.firstOption.isChecked = true
                binding.thirdOption.isChecked = false
                binding.secondOption.isChecked = false
                binding.fourthOption.isChecked = false
            }
            Operator.MCI -> {
                binding.firstOption.isChecked = false
                binding.thirdOption.isChecked = false
                binding.secondOption.isChecked = true
                binding.fourthOption.isChecked = false
            }
            Operator.RIGHTEL -> {
                binding.firstOption.isChecked = false
                binding.thirdOption.isChecked = true
                binding.secondOption.isChecked = false
                binding.fourthOption.isChecked = false
            }
            Operator.SHATEL -> {
                binding.firstOption.isChecked = false
                binding.thirdOption.isChecked = false
                binding.secondOption.isChecked = false
                binding.fourthOption.isChecked = true
            }
            Operator.MOKHABERAT -> {
            }
            else -> {
                // clearCheck ends by calling this method again with the stored operator when that
                // operator is non-null, so these two methods call each other.
                clearCheck()
            }
        }
    }

    /**
     * Placed after all property declarations, so binding already exists and the null initializers
     * of the drawable fields have already run. If it were moved above them, those initializers
     * would overwrite what loadDrawables stored.
     */
    init {
        initialize()
    }
}
