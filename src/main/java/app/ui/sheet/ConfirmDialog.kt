package app.ui.sheet

import android.content.Context
import androidx.appcompat.app.AlertDialog
import ir.mimelin.android.R

/**
 * Asks the user to sign in: the confirm button calls [ConfirmDialogListener.onConfirm], cancel just
 * closes the dialog.
 */
class ConfirmDialog(private val context: Context) {

    private var listener: ConfirmDialogListener? = null

    fun setConfirmListener(listener: ConfirmDialogListener): ConfirmDialog {
        this.listener = listener
        return this
    }

    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.authentication)
        .setPositiveButton(R.string.enter) { _, _ -> listener?.onConfirm() }
        .setNegativeButton(R.string.cancel, null)
        .show()

    interface ConfirmDialogListener {
        fun onConfirm()
    }
}
