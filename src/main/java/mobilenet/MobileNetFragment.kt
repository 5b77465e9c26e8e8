package mobilenet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import app.base.view.BaseFragment
import app.withdrawal.NetPackageRequest
import user.InputEvent
import ir.mimelin.android.R
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity
import ir.mimelin.android.widget.CustomEditText

/**
 * The top-up hub's internet tab: the number (its operator read from it) and its SIM type, which open
 * the packages that operator offers it (InternetPackageActivity, with the request as "REQUEST").
 */
class MobileNetFragment : BaseFragment() {

    private var phoneNumber: InputEvent? = null
    private lateinit var etNumber: CustomEditText

    /** The number to buy for; the field shows it once it exists. */
    fun setPhoneNumber(userPhoneNumber: InputEvent) {
        phoneNumber = userPhoneNumber
        if (view != null) etNumber.setPhoneNumber(userPhoneNumber)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mobile_net, container, false)

    override fun initViews(view: View) {
        etNumber = view.findViewById(R.id.etNumber)
        etNumber.setTitle(R.string.mobile_label)
        phoneNumber?.let { etNumber.setPhoneNumber(it) }
        view.findViewById<View>(R.id.btnPackages).setOnClickListener {
            val operator = etNumber.operator
            if (operator == null || !etNumber.text.matches(Regex("09\\d{9}"))) return@setOnClickListener etNumber.showError()
            val request = NetPackageRequest()
            request.mobile = InputEvent(phoneNumber = etNumber.text)
            request.operator = operator.value
            request.simType = (if (view.findViewById<RadioGroup>(R.id.rgSimType).checkedRadioButtonId == R.id.rbPostpaid)
                Operator.SimType.POSTPAID else Operator.SimType.PREPAID).value
            startActivity(Intent(requireContext(), InternetPackageActivity::class.java).putExtra("REQUEST", request))
        }
    }

    companion object {
        fun newInstance() = MobileNetFragment()
    }
}
