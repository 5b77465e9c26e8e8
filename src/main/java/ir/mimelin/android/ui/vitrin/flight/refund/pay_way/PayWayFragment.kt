/*
 * Lets the user choose how a flight refund is paid out, then sends the refund request to the
 * presenter. Two list rows, charge7030 and bankAccount, act as a pair of radio buttons where at
 * most one stays checked. On submit, the checked row picks the payWay string, and the navigation
 * args supply the trip data and reason. The refund type is worked out from that reason. The view
 * attaches to mPresenter in onViewCreated and calls onSubmit on it in onDestroyView, and a
 * successful refund returns through onRefundSuccess to the result screen.
 */
package ir.mimelin.android.ui.vitrin.flight.refund.pay_way

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.view.BaseFragment
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.flight.refund.reason.ReasonFragment.RefundReason
import ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund.RefundType
import ir.mimelin.android.widget.ListItemView
import flight.RefundRequest
import refund.ChargeTypeHelper
import refund.PayWayFragmentDirections
import app.refund.RefundPresenter
import app.refund.RefundView

/**
 * Refund payment-method screen. The user picks store credit or bank account, and submitting builds
 * a RefundRequest for the presenter.
 */
class PayWayFragment : BaseFragment(), RefundView {

    /**
     * Must be assigned before onViewCreated, since it is first read there; an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: RefundPresenter<RefundView>

    /**
     * payWayStr is the exact text placed in RefundRequest.payWay, so changing a value changes what
     * is submitted.
     */
    @Keep
    enum class PayWayString(val payWayStr: String) {
        Credit("Credit"), Bank("BankPayment")
    }

    /**
     * Read lazily; supplies identifier, tripType, reason and passengerInfo to onSubmitClick.
     */
    private val args: ChargeTypeHelper by navArgs()

    /**
     * Presenter callback after a successful submitRefund, leading to the refund result screen.
     */
    override fun onRefundSuccess() {
        findNavController().navigate(PayWayFragmentDirections.actionPayWayFragmentToResultRefunfFragment())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // pay way screen layout
        return inflater.inflate(R.layout.fragment_pay_way, container, false)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while the presenter still holds this view.
        mPresenter.onSubmit()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaches this fragment as the presenter's RefundView before the base class handles view
        // creation.
        mPresenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews(view: View) {
        // A tap on the row toggles its radio; the two check listeners below uncheck the other row,
        // which keeps the choice exclusive.
        requireView().findViewById<ListItemView>(R.id.charge7030).setOnClickListener {
            onCharge7030Click(it)
        }

        requireView().findViewById<ListItemView>(R.id.bankAccount).setOnClickListener {
            onBankAccountClick(it)
        }

        requireView().findViewById<ListItemView>(R.id.charge7030)
            .setOnRightRadioButtonOnCheckListener {
                if (it) {
                    requireView().findViewById<ListItemView>(R.id.bankAccount).setRadioChecked(false)
                }
            }

        requireView().findViewById<ListItemView>(R.id.bankAccount)
            .setOnRightRadioButtonOnCheckListener {
                if (it) {
                    requireView().findViewById<ListItemView>(R.id.charge7030).setRadioChecked(false)
                }
            }

        // When charge7030 has a switch, this second listener replaces the bankAccount tap handler
        // above. A tap then only clears the bank switch and no longer toggles its radio.
        if (requireView().findViewById<ListItemView>(R.id.charge7030).hasSwitch()) {
            requireView().findViewById<ListItemView>(R.id.bankAccount).setOnClickListener {
                resetBankAccountSwitch(it)
            }
        }

        requireView().findViewById<MaterialButton>(R.id.onlineRefund).setOnClickListener {
            onSubmitClick(it)
        }
    }

    private fun onCharge7030Click(v: View) {
        // The check is made after toggling, so a tap that unchecks this row leaves the other row
        // as it was.
        requireView().findViewById<ListItemView>(R.id.charge7030).toggleRadio()

        if (requireView().findViewById<ListItemView>(R.id.charge7030).isRadioChecked()) {
            requireView().findViewById<ListItemView>(R.id.bankAccount).setRadioChecked(false)
        }
    }

    private fun onBankAccountClick(v: View) {
        requireView().findViewById<ListItemView>(R.id.bankAccount).toggleRadio()

        if (requireView().findViewById<ListItemView>(R.id.bankAccount).isRadioChecked()) {
            requireView().findViewById<ListItemView>(R.id.charge7030).setRadioChecked(false)
        }
    }

    private fun resetBankAccountSwitch(view: View) {
        requireView().findViewById<ListItemView>(R.id.bankAccount).setSwitchCheck(false)
    }

    /**
     * Builds the request from the selected row plus the navigation args and hands it to the
     * presenter. Failures come back through the presenter, not here.
     */
    private fun onSubmitClick(it: View) {
        // charge7030 wins if both rows are checked, and Credit is also sent when neither is
        // checked. No path ever blocks submission.
        val paywayStr = when {
            requireView().findViewById<ListItemView>(R.id.charge7030).isRadioChecked() -> PayWayString.Credit.payWayStr

            requireView().findViewById<ListItemView>(R.id.bankAccount).isRadioChecked() -> PayWayString.Bank.payWayStr

            else -> PayWayString.Credit.payWayStr
        }

        // personId is force-unwrapped, so a null passenger id throws here before anything is
        // submitted.
        val info = RefundRequest(
            args.identifier,
            args.tripType,
            when (RefundReason.fromReasonStr(args.reason)) {
                RefundReason.FlightCancel -> RefundType.FULL_REFUND.type
                RefundReason.PersonalReason -> RefundType.NORMAL_REFUND.type
                RefundReason.ChangesOnScheduleMorethanTwoH -> RefundType.FULL_REFUND.type
            },
            args.reason,
            payWay = paywayStr,
            personId = args.passengerInfo.personId!!
        )

        mPresenter.submitRefund(info)
    }

    companion object
}
