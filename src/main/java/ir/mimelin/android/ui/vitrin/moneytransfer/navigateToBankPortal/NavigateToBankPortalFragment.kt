/*
 * Shows the source card for a transfer in a read-only field. On confirm, it copies the card number
 * to the clipboard and asks the host money-transfer activity's presenter to start the transfer.
 * The source card, destination card and description all come from navigation arguments. initViews
 * fills the views from these once the layout has been inflated.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.navigateToBankPortal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import app.base.view.BaseFragment
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import ir.mimelin.android.widget.CustomEditText
import viewmodel.NavigateToBankPortalViewModel

class NavigateToBankPortalFragment : BaseFragment() {
    /**
     * Read from the navigation arguments, so it is only available when the fragment was opened
     * with them.
     */
    val viewModel: NavigateToBankPortalViewModel by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_navigate_to_bank_portal, container, false)

    override fun initViews(view: View) {
        // Resize mode shrinks the window for the keyboard instead of covering the layout. After
        // that, the card field is filled and locked, and focus moves to the continue button.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        (this.view?.findViewById<View>(R.id.edtBankCard) as CustomEditText).setText(viewModel.card.cardNumber)
        (this.view?.findViewById<View>(R.id.edtBankCard) as CustomEditText).setLeftIconColorTint(R.color.negative_amount_text)
        (this.view?.findViewById<View>(R.id.edtBankCard) as CustomEditText).clearFocus()
        (this.view?.findViewById<View>(R.id.edtBankCard) as CustomEditText).disableInput()
        (this.view?.findViewById<View>(R.id.btnContinue) as MaterialButton).requestFocus()
        (this.view?.findViewById<View>(R.id.tvDescription) as TextView).text =
            requireContext().getString(R.string.bank_portal_description, viewModel.card.persianName)
        (this.view?.findViewById<View>(R.id.btnContinue) as MaterialButton).setOnClickListener {
            val activity = requireActivity()
            // The copy and the toast happen on every tap. If the host is not a
            // MoneyTransferActivity, the tap does only that and no transfer starts.
            copyToClipboard(viewModel.card.cardNumber)
            showToast(getString(R.string.source_pan_copied))
            if (activity is MoneyTransferActivity) {
                // Passes the source card, destination card and description straight from the
                // navigation arguments.
                activity.mPresenter.startMoneyTransfer(
                    viewModel.card,
                    viewModel.destinationCard,
                    viewModel.description,
                )
            }
        }
    }
}
