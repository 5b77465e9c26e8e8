/*
 * Shows a mobile bill inquiry screen: the user types, picks or selects a phone number, the
 * fragment resolves its operator, and the presenter is asked for that number's bills, which come
 * back through showItems as a tappable list. The operator field is shared state. It is set by a
 * number selection, by a pick in rgTransport, or by detection from the typed text, and it is
 * stamped onto every bill shown. Tapping a bill builds either a bill payment request or a top-up
 * request and hands it to both the host activity and the presenter. Contact picking and number
 * adding go through startActivityForResult and return to onActivityResult by request code.
 */
package app.view2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bill.BillAdapter
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.bill.add_bill.AddBillActivity
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.OperatorListRadioGroup
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_bill_inquiry_service.*
import app.base.view.BaseFragment
import app.ui.sheet.AlertDialogBuilder
import app.ui.ext.AppUtils
import app.ui.ext.buttonFrame
import app.ui.ext.enable
import app.ui.ext.setGone
import app.ui.ext.setVisibleIf
import billing.BillPaymentInfo
import zf.UserPhoneNumber
import bill.Bill
import bills.BillRequest

class BillInquiryFragment : BaseFragment(), BillInquiryContract.View {
    companion object {
        /**
         * Stores the phone under the "phone" argument key, which onCreate reads back; getInstance
         * only delegates here.
         */
        fun newInstance(phone: String) = BillInquiryFragment().apply {
            arguments = Bundle().apply {
                putString("phone", phone)
            }
        }

        fun getInstance(phone: String) = newInstance(phone)
    }

    @Inject
    lateinit var mPresenter: BillInquiryContract.Presenter<BillInquiryContract.View>
    private var adapter: BillAdapter? = null
    /**
     * Operator used for the inquiry and for payment; null until a number is selected, an operator
     * is picked, or the inquiry click detects one.
     */
    private var operator: Operator? = null
    /**
     * Prefilled into etNumber by initViews when not empty; a missing argument becomes an empty
     * string.
     */
    private var phone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phone = arguments?.getString("phone").orEmpty()
        // Registers the injected presenter with the host activity; the safe call skips this when
        // baseActivity is null.
        baseActivity?.setPresenter(mPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bill_inquiry_service, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaches this view to the presenter before super.onViewCreated runs, and sets up
        // transportSwitch only after the base class returns.
        mPresenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
        transportSwitch.setupSwitch()
    }

    override fun onDestroyView() {
        mPresenter.onSubmit()
        super.onDestroyView()
    }

    override fun initViews(view: View) {
        setupListeners()

        etNumber.setLeftIconColorTint(R.color.textColorPrimary)
        if (phone.isNotEmpty()) {
            etNumber.text = phone
        }
        mPresenter.detachView()
    }

    fun setupListeners() {
        // Callbacks from the number field for selecting a number, picking a contact and validating
        // the typed text.
        etNumber.setMListener(object : CustomEditText.NumberSelectionListener {
            override fun onNumberSelected(phone: UserPhoneNumber?) {
                hideLoadingDialog()
                etNumber.hideSuggestions()
                // A new selection empties and hides the previous bill list, so bills for an older
                // number are not shown under the new one.
                adapter?.setItems(listOf())
                rvBillInfo.setGone()
                if (phone != null) {
                    operator = Operator.getOperator(phone.phoneNumber)
                    rgTransport.apply {
                        // Deferred to the view's message queue rather than run inside the
                        // callback; the captured operator is null when the number yields none.
                        post {
                            setCheckedOperator(operator)
                            updateVisibility(operator)
                        }
                    }
                }
            }

            override fun onPickContact(result: View) {
                val contactPickerIntent =
                    Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                // Starts the picker only when some installed app resolves the pick intent; request
                // code 105 is matched in onActivityResult.
                if (contactPickerIntent.resolveActivity(baseActivity?.packageManager!!) != null) {
                    startActivityForResult(contactPickerIntent, 105)
                } else {
                    showErrorCode(R.string.error_no_contacts_app)
                }
            }

            override fun onValidate(view: View) {
                // Empty text or fewer than 11 characters marks the field as invalid, e.g. a
                // 10-character entry shows an error; in every case transportSwitch is enabled
                // afterwards.
                if (etNumber.text != "") {
                    if (etNumber.text.length < 11) {
                        etNumber.showError()
                    }
                } else {
                    etNumber.showError()
                }
                transportSwitch.enable()
            }
        })

        etNumber.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String) {
                transportSwitch.enable()
            }

            // Clearing the number resets the switch title and clears and hides the operator
            // choice, but only when the switch was on.
            override fun onTextCleared() {
                transportSwitch.apply {
                    if (isChecked) {
                        setSwitchCheck(false)
                        setTitle(R.string.using_myself_transportation)
                        rgTransport.clearCheck()
                        rgTransport.isVisible = false
                    }
                }
            }
        })

        btnInquiry.setOnClickListener {
            // Returns early while btnInquiry has a buttonFrame set, so taps do nothing until it is
            // cleared.
            if (btnInquiry.buttonFrame != null) return@setOnClickListener
            if (etNumber.isNumberEmpty()) {
                showErrorCode(R.string.error_enter_number)
                return@setOnClickListener
            }
            if (!AppUtils.isMobilePhone(etNumber.text)) {
                showErrorCode(R.string.error_invalid_phone_number)
                return@setOnClickListener
            }
            // Uses the operator set by a number selection or by an operator pick in rgTransport,
            // and otherwise the operator detected from the typed number.
            operator = operator ?: Operator.getOperator(etNumber.text)
            // Copied to a local val so the null check smart-casts; the mutable property cannot be
            // smart-cast.
            val selectedOperator = operator
            if (selectedOperator == null) {
                showErrorCode(R.string.error_invalid_phone_number)
                return@setOnClickListener
            }
            (requireActivity() as BaseActivity).setActionButton(btnInquiry)
            mPresenter.onHelperResult(selectedOperator, etNumber.text)
        }

        etNumber.requestFocus()

        // A manual pick replaces the stored operator and updates the field's right icon and bottom
        // label; a null pick is passed through as is.
        rgTransport.mCheckedChangeListener = object : OperatorListRadioGroup.OnOperatorSelectedListener {
            override fun onOperatorSelected(operator: Operator?) {
                this@BillInquiryFragment.operator = operator
                etNumber.apply {
                    setRightIcon(Operator.iconFor(operator))
                    setBottomInfo(operator?.persianName, operator?.operatorNameTextColor, R.font.label_font)
                }
            }
        }

        transportSwitch.setOnClickListener {
            // The switch toggles only when the field holds a selected number object, not for typed
            // text alone.
            if (etNumber?.selectedUserPhoneNumber == null) {
                showErrorCode(R.string.error_select_number)
                return@setOnClickListener
            }
            transportSwitch.apply {
                toggle()
                if (isChecked) {
                    setTitle(R.string.using_transportation)
                    rgTransport.isVisible = true
                    // Preselects the operator the number field currently holds, so the group opens
                    // on it.
                    etNumber.operator.let { operator ->
                        rgTransport.setCheckedOperator(operator)
                    }
                } else {
                    setTitle(R.string.using_myself_transportation)
                    rgTransport.clearCheck()
                    rgTransport.isVisible = false
                }
            }
        }
    }

    /**
     * Every bill gets the current operator field, so later taps route by the operator known when
     * the list was shown.
     */
    override fun showItems(bills: ArrayList<Bill>) {
        rvBillInfo.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        }

        val items = bills.map {
            BillAdapter.BillAdapterItem.BillItem(it).also {
                it.bill.operator = operator
            }
        }.toMutableList()

        // An empty result hides the list instead of showing it empty.
        rvBillInfo.setVisibleIf(bills.isNotEmpty())

        adapter = BillAdapter(items.toMutableList()) { item ->
            if (item is BillAdapter.BillAdapterItem.BillItem) {
                item.bill.let {
                    // The two checks are exclusive: every operator but the one tested here goes
                    // through a BillRequest, and that one gets a postpaid top-up request instead.
                    if (it.operator != Operator.IRANCELL) {
                        // The last argument is the picked operator's value only when it differs
                        // from the operator detected from the typed number; e.g. a number detected
                        // as operator A with B picked sends B's value, while picking A, or picking
                        // nothing, sends an empty string.
                        val request = BillRequest(etNumber.text,
                                BillPaymentInfo().apply {
                                    billId = it.id
                                    provider = it.type
                                    billName = it.name
                                    payDate = it.date
                                    dueDate = it.deadline.toString()
                                    amount = it.amount
                                    expireDate = it.expiry.toString()
                                },
                                it.amount.toString(),
                                if (Operator.getOperator(etNumber.text)?.value != rgTransport.selectedOperator?.value) rgTransport.selectedOperator?.value
                                        ?: "" else ""
                        )
                        baseActivity?.setRequest(request)
                        // The request is stored on the activity before the presenter submits it
                        // along with the request's own number.
                        mPresenter.submitBill(request, request.number)
                    }
                    if (it.operator == Operator.IRANCELL) {
                        val topUpRequest = MobileTopUpTransactionRequest().apply {
                            isDirect = true
                            type = Operator.ChargeType.IRANCELL_POSTPAID_BILL.value
                            mobile = UserPhoneNumber(etNumber.text)
                            operator = Operator.IRANCELL.value
                            priceRial = it.amount.toString()
                            // Same transferred-to rule as the bill request above.
                            transferredTo = if (Operator.getOperator(etNumber.text)?.value != rgTransport.selectedOperator?.value) rgTransport.selectedOperator?.value
                                    ?: "" else ""
                        }
                        baseActivity?.setRequest(topUpRequest)
                        mPresenter.requestTopUp(topUpRequest)
                    }
                }
            }

        }.also { ads ->
            ads.attachTo(rvBillInfo)
        }

        // Assigned after attachTo and replaces any adapter from an earlier inquiry.
        rvBillInfo.adapter = adapter
    }

    override fun showWallet(phone: UserPhoneNumber, position: Int) {
        etNumber.selectPhoneNumber(phone)
    }

    override fun showSections(saved: ArrayList<UserPhoneNumber>, recently: ArrayList<UserPhoneNumber>, phone: String) {
        // list is the same ArrayList as saved, so the insertion below also changes the caller's
        // list.
        val list = saved
        if (phone != "") {
            val userPhoneNumber =
                UserPhoneNumber(phone, phoneNumberTitle = getString(R.string.me)).apply {
                    isSaved = false
                }

            // The user's own number, titled with the "me" string and marked unsaved, is placed
            // first.
            list.add(0, userPhoneNumber)
        }

        // Only entries of type "mobile" are offered; tapping a suggestion asks for confirmation
        // before the presenter shows the page for it.
        etNumber.setSuggestionListPhone(ArrayList(list.filter { it.type == "mobile" }), ArrayList(recently.filter { it.type == "mobile" })) { position, item ->
            AlertDialogBuilder(requireContext()).apply {
                setMessage(getString(R.string.use_number_message, item.phoneNumber))
                setPositiveButton(R.string.use_number_confirm)
                setOnConfirmListener(object : AlertDialogBuilder.OnConfirmListener {
                    override fun onConfirm() {
                        mPresenter.showPage(item, position)
                    }
                })
            }.show()
        }
        etNumber.setMAddNumberListener(object : CustomEditText.AddNumberListener {
            override fun onAddNumber() {
                // Request code 15274 is matched in onActivityResult.
                startActivityForResult(Intent(requireActivity(), AddBillActivity::class.java).putExtra("type", "mobile"), 15274)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let { it ->
                    parseActivityResult(it).let {
                        // A picked contact is used only if parseActivityResult returns a number
                        // that passes the mobile check; otherwise a toast reports it.
                        if (it != null && AppUtils.isMobilePhone(it.phoneNumber)) {
                            etNumber.setPhoneText(it)
                        } else {
                            showToast(getString(R.string.incorrect_selected_number))
                        }
                    }
                }
            }
        }

        // A successful add-number result calls detachView on the presenter; other result codes are
        // ignored.
        if (requestCode == 15274) {
            if (resultCode == Activity.RESULT_OK) {
                mPresenter.detachView()
            }
        }

    }
}
