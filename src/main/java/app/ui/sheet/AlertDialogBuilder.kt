/*
 * Collects a title, message, sub-message, button text and colours in fields, then turns them into
 * an AppCompat AlertDialog in show(). The setters can be called in any order. show() reads the
 * fields as they are at that moment and builds a new dialog each time, so one builder can show the
 * same alert again. The confirm listener is optional: with none set, confirming only closes the
 * alert.
 */
package app.ui.sheet

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import ir.mimelin.android.R

/**
 * Builder for a confirm/cancel alert; setters return this so calls can chain before show(). Only
 * the confirm button calls [OnConfirmListener.onConfirm]; cancelling just closes the alert.
 */
class AlertDialogBuilder(private val context: Context) {

    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var subMessage: CharSequence? = null
    /**
     * Read from resources when the builder is made; setPositiveButton and its aliases replace it.
     */
    private var positiveText: CharSequence = context.getString(R.string.confirm)
    private var buttonColor: Int? = null
    private var iconColor: Int? = null
    private var listener: OnConfirmListener? = null

    fun setTitle(title: String): AlertDialogBuilder = apply { this.title = title }

    fun setTitle(titleRes: Int): AlertDialogBuilder = apply { title = context.getString(titleRes) }

    fun setTitleRes(titleRes: Int): AlertDialogBuilder = setTitle(titleRes)

    fun setMessage(message: String): AlertDialogBuilder = apply { this.message = message }

    fun setMessage(messageRes: Int): AlertDialogBuilder = apply { message = context.getString(messageRes) }

    fun setSubMessage(subMessage: String): AlertDialogBuilder = apply { this.subMessage = subMessage }

    fun setPositiveButton(textRes: Int): AlertDialogBuilder = apply { positiveText = context.getString(textRes) }

    fun setPositive(textRes: Int): AlertDialogBuilder = setPositiveButton(textRes)

    fun setPositiveText(textRes: Int): AlertDialogBuilder = setPositiveButton(textRes)

    fun setButtonText(textRes: Int): AlertDialogBuilder = setPositiveButton(textRes)

    fun setButtonColor(color: Int): AlertDialogBuilder = apply { buttonColor = color }

    fun setIconColor(color: Int): AlertDialogBuilder = apply { iconColor = color }

    fun setOnConfirmListener(listener: OnConfirmListener): AlertDialogBuilder = apply { this.listener = listener }

    fun setOnConfirm(listener: OnConfirmListener): AlertDialogBuilder = setOnConfirmListener(listener)

    fun setConfirmListener(listener: OnConfirmListener): AlertDialogBuilder = setOnConfirmListener(listener)

    fun show(): AlertDialog {
        // The two texts are joined with a blank line between them. With only one set, it stands
        // alone; with neither, the message is an empty string. For example, message "Pay?" and
        // sub-message "Fee applies" show as two paragraphs.
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(listOfNotNull(message, subMessage).joinToString("\n\n"))
            .setPositiveButton(positiveText) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(R.string.cancel, null)
        // An icon appears only when a colour was given; mutate() keeps the tint off other users of
        // the same system drawable.
        iconColor?.let { color ->
            builder.setIcon(ContextCompat.getDrawable(context, android.R.drawable.ic_dialog_alert)?.mutate()?.apply { setTint(color) })
        }
        val dialog = builder.show()
        // Set after show(), since getButton finds the button only once the dialog has been
        // created.
        buttonColor?.let { dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(it) }
        return dialog
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
