/*
 * Builds a bottom sheet for sending credit: it asks for a 16-digit destination or takes a
 * contact's, then asks for an amount. The init block creates the child views, assembles them with
 * getView and hosts them in a fully expanded BottomSheetDialog. A text listener enables the
 * confirm button according to the mode. Callers bind the confirm button with setTransactionData or
 * setTransferModeListener. The flags transferToContact and hasSentTransfer are shared by the
 * listener and both click handlers: a click in amount mode sends the amount times ten, and a later
 * click with nothing to send asks for the receipt.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import buttons.createButton

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

import ir.mimelin.android.R

import wallet.ContactsResponse

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.endMargin
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.linearLayout
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.startMargin
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.horizontalPadding
import splitties.views.textColor

import app.ui.ext.AppUtils
import app.ui.ext.FontUtils
import utils.getString
import utils.gone
import utils.visible

class CreditTransferWithWalletAddressBottomSheet(context: Context) : View(context) {
    // true while the sheet asks for an amount instead of a destination
    private var transferToContact: Boolean = false
    /**
     * Set once an amount has gone to the caller's listener; from then on the text listener stops
     * disabling the confirm button, so a further click can ask for the receipt.
     */
    private var hasSentTransfer: Boolean = false
    /**
     * Holds ten times the typed amount, e.g. 500 typed becomes 5000, which is the value handed to
     * the listener.
     */
    private var amount: Long = 0
    /**
     * Assigned by setTransactionData or by the first branch of onTransferModeClick; the second
     * branch reads it, so that first branch must run before it.
     */
    private lateinit var walletAddress: String

    lateinit var titleView: TextView
    lateinit var descriptionView: TextView
    lateinit var inputField: CustomEditText
    lateinit var closeButton: MaterialButton
    lateinit var confirmButton: MaterialButton
    val amountView: TextView
    val subtitleView: TextView
    val iconView: ImageView
    val detailsLayout: ConstraintLayout
    lateinit var dividerView: DividerView
    val buttonLayout: LinearLayout
    var contentView: View? = null

    lateinit var dialog: BottomSheetDialog
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    init {
        titleView = textView {
            typeface = FontUtils.getMedium(context)
            textSize = 16f
            textColor = color(R.color.gray3)
            text = getString(R.string.wallet_address)
        }

        descriptionView = textView {
            typeface = FontUtils.getMedium(context)
            textSize = 16f
            textColor = color(R.color.green)
            gravity = Gravity.CENTER_HORIZONTAL
            text = getString(R.string.credit_transfer_number_input_title)
        }

        // Starts in destination mode: numeric card-style input capped at 16 characters, matching
        // the length the text listener requires.
        inputField = CustomEditText(context).apply {
            hint = getString(R.string.account_num_or_wallet_address)
            inputType = InputType.TYPE_CLASS_NUMBER
            setNumberType(CustomEditText.NumberType.BANK_CARD)
            setMaxLength(16)
        }

        closeButton = createButton(context, R.string.cancel, R.color.gray3, R.font.kara_bold_font, 16f, null, 0, 0,
            R.color.gray1, 0, 0, 0).apply {
            horizontalPadding = dip(44)
        }

        // Read before building the button because the DSL block's receiver is the button, whose
        // own cornerRadius property takes this value.
        val buttonCornerRadius = context.resources.getDimension(R.dimen.cornerRadiusBtn).toInt()
        confirmButton = MaterialComponentsStyles(context).button.unelevated {
            setIconTintResource(R.color.gray3)
            typeface = ResourcesCompat.getFont(this.context, R.font.kara_medium_font)
            textSize = 14f
            setText(R.string.confirm)
            textColor = color(R.color.white)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.gray)
            cornerRadius = buttonCornerRadius
            // The enabled state draws in green22 and the disabled state in gray1, so toggling
            // isEnabled from the text listener also changes the colour.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(this.context, R.color.green22),
                    ContextCompat.getColor(this.context, R.color.gray1)
                )
            )
        }

        amountView = textView {
            typeface = FontUtils.getMedium(context)
            textSize = 20f
            textColor = color(R.color.white)
            gravity = Gravity.CENTER_HORIZONTAL
        }

        subtitleView = textView {
            typeface = FontUtils.getRegular(context)
            textSize = 16f
            textColor = color(R.color.white)
        }

        iconView = imageView {
            visibility = View.GONE
            setImageResource(R.drawable.ic_check)
        }

        detailsLayout = constraintLayout {
            visibility = View.GONE
            // Kept left-to-right so the formatted address shown in amountView reads in digit order
            // whatever the app's locale direction.
            layoutDirection = View.LAYOUT_DIRECTION_LTR

            add(imageView {
                setImageResource(R.drawable.dots)

                //adjustViewBounds is required when
                //you want the height of the imageview determined based on the width
                adjustViewBounds = true
            }, lParams(matchConstraints, matchConstraints) {
                topOfParent()
                bottomOfParent()
                // With both sides matched to constraints, this ratio derives the image height from
                // the available width, e.g. 340 px wide gives 173 px tall.
                dimensionRatio = "340:173"
                startOfParent()
                endOfParent()
            })

            add(amountView, lParams(matchParent, wrapContent) {
                topOfParent()
                bottomOfParent()
                startOfParent()
                endOfParent()
                startMargin = dip(16)
                endMargin = dip(16)
            })

            add(subtitleView, lParams(matchConstraints, wrapContent) {
                endOfParent(dip(16))
                bottomOfParent(dip(16))
                // With only end and bottom constraints, full bias keeps the subtitle against the
                // end edge, 16 dp in from the bottom-right corner.
                horizontalBias = 1f
            })
        }

        dividerView = DividerView(context)

        buttonLayout = linearLayout {
            // Zero width plus weight 1 lets the confirm button take all width the wrap-content
            // close button leaves.
            add(confirmButton, lParams(0, wrapContent) {
                endMargin = dip(8)
                weight = 1.0f
            })

            add(closeButton, LinearLayout.LayoutParams(wrapContent, wrapContent))
        }

        // Disabled until the text listener sees valid input for the current mode.
        confirmButton.isEnabled = false

        // getView adds the child views assigned above, so it must run after all of them exist.
        contentView = getView()
        dialog = BottomSheetDialog(
            context,
            R.style.TransparentDialog
        )
        dialog.setContentView(contentView!!)
        // The content view only gets a parent once setContentView has run, so this lookup must
        // follow it; the parent is the sheet the behavior controls.
        bottomSheetBehavior = BottomSheetBehavior.from(contentView?.parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // A zero peek height together with the expanded state means the sheet has no half-open
        // resting position.
        bottomSheetBehavior.setPeekHeight(dip(0), true)

        inputField.setMTextChangeListener(object: CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {
                // Destination mode needs exactly 16 characters (15 leaves the button disabled, 16
                // enables it); amount mode needs any non-empty text; otherwise the button is
                // disabled unless a transfer was already sent.
                if (!transferToContact && text?.length == 16) {
                    confirmButton.setEnabled(true)
                } else if (transferToContact && (text?.length ?: 0) > 0) {
                    confirmButton.setEnabled(true)
                } else if (!hasSentTransfer) {
                    confirmButton.setEnabled(false)
                }
            }

            override fun onTextCleared() {
                if (!hasSentTransfer) confirmButton.setEnabled(false)
            }
        })

        closeButton.setOnClickListener { view -> onCloseClick(view) }
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
    }

    fun getText(): String {
        // Trims surrounding whitespace so the value parses as a number in onConfirmClick.
        return (inputField.text as CharSequence).trim().toString()
    }

    fun getView(): View {
        return verticalLayout {
            add(titleView, lParams(wrapContent, wrapContent) {
                gravity = Gravity.END
                topMargin = dip(16)
                startMargin = dip(16)
                endMargin = dip(16)
            })

            add(dividerView, lParams(matchParent, dip(1)) {
                topMargin = dip(16)
            })

            add(iconView, lParams(wrapContent, wrapContent) {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dip(8)
            })

            add(detailsLayout, lParams(matchParent, wrapContent) {
                topMargin = dip(16)
                startMargin = dip(16)
                endMargin = dip(16)
            })

            add(descriptionView, lParams(matchParent, wrapContent) {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dip(32)
                startMargin = dip(32)
                endMargin = dip(32)
            })

            add(inputField, lParams(matchParent, wrapContent) {
                topMargin = dip(32)
                startMargin = dip(16)
                endMargin = dip(16)
            })

            add(buttonLayout, lParams(matchParent, wrapContent) {
                topMargin = dip(40)
                startMargin = dip(16)
                endMargin = dip(16)
                bottomMargin = dip(16)
            })
        }
    }

    fun setTransactionData(listener: (currency: Long, transferAddress: String) -> Unit,
                           showTransactionReceiptListener: () -> Unit,
                           data: ContactsResponse.ResultUsersItem) {
        // Built with a string template, so the stored address is a String even though it comes
        // from the contact record.
        this.walletAddress = "${data.walletAddress}"
        amountView.setText(AppUtils.formatCardNumber(walletAddress))

        // Replaces any click handler set earlier, including one from setTransferModeListener;
        // whichever binding runs last decides the flow.
        confirmButton.setOnClickListener { view ->
            this.onConfirmClick(listener, data, showTransactionReceiptListener, view) }
    }

    fun setTransferModeListener(listener: (currency: Long, transferAddress: String) -> Unit,
                                showTransactionReceiptListener: () -> Unit) {
        confirmButton.setOnClickListener { view ->
            this.onTransferModeClick(listener, showTransactionReceiptListener, view)
        }
    }

    fun setImeActionListener(listener: () -> Unit) {
        inputField.setImeOption(EditorInfo.IME_ACTION_DONE)
        inputField.setEditorActionListener { listener() }
    }

    /**
     * Switches to amount mode for a known contact: a nine-character price field with a currency
     * icon, confirm disabled until text is typed, and the details card showing the address set by
     * setTransactionData.
     */
    fun setTransferToContact() {
        inputField.setMaxLength(9)
        transferToContact = true
        confirmButton.isEnabled = false
        inputField.hint = getString(R.string.enter_amount)
        inputField.setNumberType(CustomEditText.NumberType.PRICE)
        inputField.setLeftIcon(R.drawable.ic_dollar)
        inputField.text = ""

        titleView.text = getString(R.string.get_credit)
        confirmButton.text = context.getString(R.string.confirm)
        closeButton.text = context.getString(R.string.cancel)

        descriptionView.gone()
        inputField.visible()
        iconView.gone()
        buttonLayout.visible()
        detailsLayout.visible()
    }

    fun showConfirmation(amount: Int, transferDestination: String) {
        // Integer division undoes the ×10 applied before sending, e.g. 5000 shows as 500; if
        // formatting throws, the raw, undivided number is shown instead.
        val amountStr = try { AppUtils.formatPrice((amount / 10).toLong()) } catch (e: Exception) { amount.toString() }
        val formatString = getString(R.string.sell_confirmation)
        // The format string receives the amount text first and the destination second.
        val description = String.format(formatString, *arrayOf(amountStr, transferDestination))
        titleView.text = getString(R.string.sell_credit)
        // Replaces the input step with the check icon and the description; the button texts change
        // to OK and Close for the final step.
        detailsLayout.gone()
        inputField.gone()
        iconView.visible()
        descriptionView.text = description
        confirmButton.text = getString(R.string.ok)
        closeButton.text = getString(R.string.close)
        descriptionView.visible()
    }

    fun onConfirmClick(listener: (currency: Long, transferAddress: String) -> Unit,
                       data: ContactsResponse.ResultUsersItem,
                       showTransactionReceiptListener: () -> Unit,
                       view: View) {
        // In amount mode a non-numeric entry returns without changing any state; a number clears
        // the mode flag, is scaled by ten and sent to the contact's number, or to its wallet
        // address when the number is null.
        if (transferToContact) {
            val typed = getText().toLongOrNull() ?: return
            transferToContact = false
            amount = typed
            amount *= 10
            hasSentTransfer = true
            listener.invoke(amount, data.number ?: "${data.walletAddress}")
        } else if (hasSentTransfer) {
            showTransactionReceiptListener.invoke()
        }
    }

    fun onCloseClick(view: View) {
        dialog.dismiss()
    }

    fun onTransferModeClick(listener: (currency: Long, transferAddress: String) -> Unit,
                            showTransactionReceiptListener: () -> Unit,
                            view: View) {
        // The first click stores the typed destination, shows it formatted in the details card and
        // resets the field for entering an amount.
        if (!transferToContact) {
            inputField.setMaxLength(9)
            transferToContact = true
            confirmButton.isEnabled = false
            walletAddress = inputField.text

            amountView.setText(AppUtils.formatCardNumber(inputField.text))
            inputField.text = ""
            inputField.setNumberType(CustomEditText.NumberType.PRICE)
            inputField.setLeftIcon(R.drawable.ic_dollar)

            inputField.hint = getString(R.string.enter_amount)
            titleView.text = getString(R.string.get_credit)
            descriptionView.gone()
            detailsLayout.visible()
        } else {
            // The mode flag stays true after sending, so later clicks with an empty field reach
            // the receipt branch while a new amount would be sent again.
            if (inputField.text.isNotEmpty()) {
                hasSentTransfer = true
                amount = inputField.text.toLong()
                amount *= 10
                // If clearing the field fires the text listener, hasSentTransfer is already true,
                // so the listener leaves the button enabled for the receipt click.
                inputField.text = ""
                listener.invoke(amount, walletAddress)
            } else if (hasSentTransfer) {
                showTransactionReceiptListener.invoke()
            }
        }
    }
}
