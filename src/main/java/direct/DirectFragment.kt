/*
 * Takes a mobile number and a toman amount from two fields, checks both, and sends a direct top-up
 * request through the presenter. The presenter is attached in onViewCreated and detached in
 * onDestroyView, so mPresenter must be assigned before the view is created. A number passed to
 * setPhoneNumber is stored and shown whenever the fields exist. Before the request goes out, the
 * host activity is given the presenter, the request and the buy button.
 */
package direct

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.view.BaseFragment
import com.google.android.material.button.MaterialButton
import user.InputEvent
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.widget.CustomEditText
import presenter.base.TransferContract

/**
 * The top-up hub's direct tab: a charge put straight on a number (its operator read from the number)
 * for the amount typed in toman, bought through transaction/mobile/topup and paid on the host's
 * payment sheet.
 */
class DirectFragment : BaseFragment() {

    lateinit var mPresenter: TransferContract<Any>

    private var phoneNumber: InputEvent? = null
    private lateinit var etNumber: CustomEditText
    private lateinit var etAmount: CustomEditText

    /** The number to charge; the field shows it once it exists. */
    fun setPhoneNumber(userPhoneNumber: InputEvent) {
        phoneNumber = userPhoneNumber
        // Checking view guards etNumber, which is only assigned in initViews; otherwise initViews
        // applies the stored number later.
        if (view != null) etNumber.setPhoneNumber(userPhoneNumber)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_direct, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        mPresenter.onDetach()
        super.onDestroyView()
    }

    override fun initViews(view: View) {
        etNumber = view.findViewById(R.id.etNumber)
        etAmount = view.findViewById(R.id.etAmount)
        etNumber.setTitle(R.string.mobile_label)
        etAmount.setTitle(R.string.charge_amount)
        etAmount.setAmountUnit(getString(R.string.toman))
        etAmount.inputType = InputType.TYPE_CLASS_NUMBER
        phoneNumber?.let { etNumber.setPhoneNumber(it) }
        val btnBuy = view.findViewById<MaterialButton>(R.id.btnBuy)
        btnBuy.setOnClickListener { buy(btnBuy) }
    }

    private fun buy(button: MaterialButton) {
        val operator = etNumber.operator
        // The text must be 09 plus nine more digits, so 09121234567 passes and 9121234567 fails.
        // showError returns Unit, so this return just stops the purchase.
        if (operator == null || !etNumber.text.matches(Regex("09\\d{9}"))) return etNumber.showError()
        // Empty, non-numeric or too-large text gives null and so 0, which the next check rejects.
        val toman = etAmount.text.toLongOrNull() ?: 0
        if (toman <= 0) return showErrorCode(R.string.error_please_select_amount)

        val request = MobileTopUpTransactionRequest()
        request.direct = true
        request.operator = operator.value
        request.mobile = InputEvent(phoneNumber = etNumber.text)
        // The request carries rial, so 5000 toman becomes "50000".
        request.priceRial = (toman * 10).toString()
        // With no host activity these three calls are skipped, but requestTopUp still runs.
        baseActivity?.setPresenter(mPresenter)
        baseActivity?.setRequest(request)
        baseActivity?.setActionButton(button)
        mPresenter.requestTopUp(request)
    }
}
