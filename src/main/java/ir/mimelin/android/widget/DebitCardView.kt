/*
 * Shows a bank card, IBAN or Sheba entry as a card-shaped view inflated from DebitCardBinding and
 * added as this frame's child. bind picks a branch by the CardState subtype and fills the bound
 * text and logo views from the state's card. It also hides views a state has no data for and
 * colours the background from the bank found by card number. setup, run once from init, makes the
 * inner container the clickable surface that forwards clicks to the listener from
 * setOnItemClickListener.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.view.isVisible
import app.ui.debit.CardStates.CardState
import app.ui.debit.CardStates.CardState.BankCardState
import app.ui.debit.CardStates.CardState.EmptyCardState
import app.ui.debit.CardStates.CardState.IbanCardState
import app.ui.debit.CardStates.CardState.ShebaCardState
import app.databinding.DebitCardBinding
import app.ui.ext.setGone
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.utils.getDrawableOrNull
import app.bill.CardNumberWatcher3

class DebitCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var gradientDrawable: GradientDrawable
    private val textWatcher = CardNumberWatcher3(context, 16f)
    /**
     * Inflated with no parent and attachToRoot false; init then adds the root itself with
     * MATCH_PARENT params.
     */
    private val binding = DebitCardBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, null, false)
    private var onClickListener: (() -> Unit)? = null

    val container: ConstraintLayout = binding.container

    init {
        // A gravity of -1 is FrameLayout's unspecified gravity, so the root takes the frame's
        // default placement.
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).also { it.gravity = -1 })

        setup()
    }

    fun setOnItemClickListener(onClickListener: () -> Unit) {
        this.onClickListener = onClickListener
    }

    /**
     * Returns this view through apply, so calls can chain. A null card or an EmptyCardState
     * changes nothing. No branch makes a view visible again, so a view rebound after a state that
     * hid something keeps that part hidden.
     */
    fun bind(model: CardState) = apply {
        if (model is BankCardState) {
            model.card?.let {
                binding.bankNameView.text = it.persianName
                binding.ownerNameView.text = it.ownerName
                binding.tvCardNumber.text = it.cardNumber
                if (!it.iban.isNullOrEmpty()) {
                    // For example, an iban of "123" shows as "IR-123".
                    binding.tvSheba.text = "%s-%s".format(
                        "IR",
                        it.iban
                    )
                } else binding.tvSheba.setGone()
                binding.bankLogo.setImageDrawable(context.getDrawableOrNull(DebitCard.getBankIconRes(it.bankName)))
                binding.expDateView.text = it.expDate
                // When no bank matches the card number, setItemBackground is skipped and the
                // earlier background stays.
                DebitCard.findCardByNumberOrNull(it.cardNumber)?.let {
                    setItemBackground(it.bankColor)
                }
            }
        } else if (model is IbanCardState) {
            model.card?.let {
                // The Iban and Sheba states hide the chip; the bank state leaves it as it is and
                // is the only one that sets the expiry date.
                binding.chipView.isVisible = false
                binding.bankNameView.text = it.persianName
                binding.ownerNameView.text = it.ownerName
                binding.tvCardNumber.text = it.cardNumber
                binding.bankLogo.setImageDrawable(context.getDrawableOrNull(DebitCard.getBankIconRes(it.bankName)))
                if (!it.iban.isNullOrEmpty()) {
                    binding.tvSheba.text = "%s-%s".format(
                        "IR",
                        it.iban
                    )
                } else binding.tvSheba.setGone()
                DebitCard.findCardByNumberOrNull(it.cardNumber)?.let {
                    setItemBackground(it.bankColor)
                }
            }
        } else if (model is ShebaCardState) {
            model.card?.let {
                binding.chipView.isVisible = false
                binding.bankNameView.text = it.persianName
                binding.ownerNameView.text = it.ownerName
                // Unlike the other two branches, the Sheba text is set without an empty check, and
                // the card number view is hidden instead.
                binding.tvSheba.text = "%s-%s".format(
                    "IR",
                    it.iban
                )
                binding.bankLogo.setImageDrawable(context.getDrawableOrNull(DebitCard.getBankIconRes(it.bankName)))
                binding.tvCardNumber.setGone()
                DebitCard.findCardByNumber(it.cardNumber)?.let {
                    setItemBackground(it.bankColor)
                }
            }
        } else if (model is EmptyCardState) {

        }
    }

    private fun setup() {

        // The container, not this frame, gets the press feedback and the click: its background is
        // the theme's selectableItemBackground, and this frame's own background is cleared.
        binding.container.isClickable = true
        binding.container.isFocusable = true

        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        binding.container.setBackgroundResource(outValue.resourceId)
        setBackground(null)

        binding.tvCardNumber.addTextChangedListener(textWatcher)
        // Clicks do nothing until setOnItemClickListener has stored a listener.
        binding.container.setOnClickListener {
            onClickListener?.invoke()
        }

    }


    /**
     * Layers draw in array order. The bank colour is at the bottom and looks flat because both
     * gradient stops are the same colour. Above it, an overlay fades from clear at the top right
     * to about 15% white (alpha 0x26, 38 of 255) at the bottom left, and pattern_8 sits on top.
     * Each call builds new drawables and replaces gradientDrawable. At density 3 the corner radius
     * is 36 px.
     */
    private fun setItemBackground(@ColorRes bankColorRes: Int) {
        val maskDrawable = getDrawable(context, R.drawable.pattern_8)

        // Create a GradientDrawable as the background
        val backgroundGradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TR_BL, intArrayOf(
                getColor(context, bankColorRes),  // Start color
                getColor(context, bankColorRes)
            )
        )

        // Set corner radius
        backgroundGradientDrawable.cornerRadius = 12 * context.resources.displayMetrics.density // Apply a 12dp corner radius

        // Create a translucent white gradient overlay
        gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TR_BL, intArrayOf(
                Color.parseColor("#00FFFFFF"), Color.parseColor("#26FFFFFF")
            )
        )


        // Set corner radius for gradient drawable
        gradientDrawable.cornerRadius = 12 * context.resources.displayMetrics.density

        // Combine background and gradient into a LayerDrawable
        val layerDrawable = LayerDrawable(
            arrayOf(
                backgroundGradientDrawable,
                gradientDrawable,
                maskDrawable
            )
        )

        // Set the LayerDrawable as the card background
        binding.backgroundView.background = layerDrawable
    }
}
