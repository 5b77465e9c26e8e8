/*
 * Shows a bottom sheet with two stacked buttons, one for a contact and one for a wallet address.
 * setActionDoneListener wires each button to its callback, and show and dismiss open and close the
 * dialog.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/** The purse's choice of where credit goes: to a contact, or to a wallet address. */
class CreditTransferBottomSheet(context: Context) {
    private val toContact = MaterialButton(context).apply { setText(R.string.transfer_to_contact) }
    private val toAddress = MaterialButton(context).apply { setText(R.string.wallet_address) }
    private val dialog = BottomSheetDialog(context).apply {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // 16 dp converted to pixels by the screen density, e.g. 32 px at density 2.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(toContact)
            addView(toAddress)
        })
    }

    /**
     * Taps do nothing until this is called, and a tap does not close the sheet, so callers call
     * dismiss themselves.
     */
    fun setActionDoneListener(onContact: () -> Unit, onWalletAddress: () -> Unit) {
        toContact.setOnClickListener { onContact() }
        toAddress.setOnClickListener { onWalletAddress() }
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
