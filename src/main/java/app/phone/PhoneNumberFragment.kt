/*
 * Screen for looking up landline bills. The number field offers saved and recent numbers, picks
 * from contacts, and can save the typed number through AddBillActivity. Its left icon's tag
 * switches between "contact" and "save" to choose which of these a tap does. Found bills appear in
 * a list, and tapping one fills purchaseInfo and passes it to the presenter for payment. The
 * presenter is attached in onViewCreated, asked to load through detachView after setup and after a
 * save returns OK, and released through onSubmit in onDestroyView.
 */
package app.phone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.bill.BillAdapter
import bill.Bill
import billing.BillPaymentInfo
import bills.BillRequest
import user.InputEvent
import app.ui.ext.AppUtils
import app.ui.ext.getButtonFrame
import app.ui.ext.setGone
import app.ui.ext.setVisibleIf
import app.ui.sheet.AlertDialogBuilder
import di.ItemAdapter
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.bill.add_bill.AddBillActivity
import ir.mimelin.android.widget.CustomEditText
import app.base.view.BaseFragment
import kotlinx.android.synthetic.main.fragment_phone_number.*
import org.jetbrains.anko.intentFor

class PhoneNumberFragment : BaseFragment(), PhoneNumberMvpView {

    /**
     * Stores telephone under "phone", which onCreate reads back into phoneNumber.
     */
    companion object {
        fun newInstance(telephone: String) = PhoneNumberFragment().apply {
            arguments = Bundle().apply {
                putString("phone", telephone)
            }
        }
    }

    /**
     * Delegates to newInstance, so both ways build the same arguments.
     */
    object FACTORY {
        fun create(telephone: String) = newInstance(telephone)
    }

    private var billAdapter: BillAdapter? = null
    /**
     * This must be assigned before onCreate runs, because onCreate passes it to setPresenter.
     * Reading a lateinit before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: InquiryMvpPresenter<PhoneNumberMvpView>
    private var recentsRepository: ItemAdapter? = null
    private var phoneNumber: String = ""
    private var savedNumbers = arrayListOf<InputEvent>()
    /**
     * One instance is reused: each bill tap overwrites its fields before the payment call.
     */
    private var purchaseInfo: BillRequest = BillRequest("", null, "", null)

    /**
     * Only the number is used here; it fills the field.
     */
    override fun showWallet(userPhoneNumber: InputEvent, userCredit: Int) {
        etNumber.setPhoneNumber(userPhoneNumber)

    }


    override fun showBills(bills: ArrayList<Bill>) {
        // billAdapter is null until initViews builds it, so earlier items are dropped, though the
        // list visibility is still updated.
        if (billAdapter != null)
            billAdapter?.setItems(bills.map {
                BillAdapter.BillAdapterItem.BillItem(it)
            })
        val number = bills.isNotEmpty()
        rvBillInfo.setVisibleIf(number)
        // Checks whether the typed number matches a saved entry. If it doesn't, the icon becomes
        // the save icon with tag "save", so a left-icon tap opens AddBillActivity. For example,
        // saved "02112345678" against typed "02187654321" leaves isIn false.
        var isIn = false
        if (savedNumbers.isNotEmpty())
            for (item in savedNumbers) {
                if (item.phoneNumber == etNumber.text) {
                    isIn = true
                    break
                }
            }
        if (!isIn) {
            etNumber.setLeftIcon(R.drawable.ic_save_new)
            etNumber.tag = "save"
        }
    }


    override fun showPhoneNumbers(
        saved: ArrayList<InputEvent>,
        recently: ArrayList<InputEvent>,
        userPhone: String
    ) {
        savedNumbers.clear()
        // savedNumbers holds a copy of the saved entries only, so recent entries do not count as
        // saved in showBills.
        savedNumbers.addAll(saved)
        // Only recent entries of type "phone" are offered. Confirming the delete dialog passes the
        // entry and its list position to mPresenter.showPage.
        etNumber.setSuggestionListPhone(saved, ArrayList(recently.filter {
            it.type == "phone"
        }), { position, userPhoneNumber ->
            AlertDialogBuilder(requireContext())
                .setMessage(getString(R.string.delete_input_number_format, userPhoneNumber.phoneNumber))
                .setTitle(R.string.delete_input)
                .setOnConfirmListener(object : AlertDialogBuilder.OnConfirmListener {
                    override fun onConfirm() {
                        mPresenter.showPage(userPhoneNumber, position)
                    }

                })
                .show()
        })

        // This uses request code 15273, the same one as saving from the left icon, so both results
        // arrive in the same branch of onActivityResult.
        etNumber.setMAddNumberListener(object : CustomEditText.AddNumberListener {
            override fun onAddNumber() {
                startActivityForResult(
                    requireActivity().intentFor<AddBillActivity>()
                        .putExtra("type", "landline"), 15273
                )
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Code 105 is the contact picker. Its result is read only when it is OK and carries
            // data.
            105 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val phone = parseActivityResult(data)
                // The picked number is accepted only if it parses and is a landline; a null or
                // mobile number shows a toast instead.
                if (phone != null && AppUtils.isLandline(phone.phoneNumber)) {
                    etNumber.setPhoneText(phone)
                } else {
                    showToast(getString(R.string.incorrect_selected_number))
                }
            }
            // Code 15273 is AddBillActivity. On RESULT_OK it repeats the mPresenter.detachView()
            // call that initViews makes after setup.
            15273 -> {
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.detachView()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty string, so initViews skips prefilling the field.
        phoneNumber = arguments?.getString("phone") ?: ""
        baseActivity?.setPresenter(mPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_phone_number, container, false)


    override fun onDestroyView() {
        // The presenter is told to submit before the base class tears the view down.
        mPresenter.onSubmit()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This view is attached to the presenter before the base class's onViewCreated runs.
        mPresenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews(v: View) {
        etNumber.setLeftIconColorTint(R.color.colorCaption)

        rvBillInfo.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // Only BillItem entries react. Each tap copies that bill's fields into purchaseInfo, gives
        // it to the activity, and then asks the presenter to pay.
        billAdapter = BillAdapter(arrayListOf(), { data ->
            if (data is BillAdapter.BillAdapterItem.BillItem) {
                // The request's billId is the typed number, while paymentInfo.billId is the bill's
                // own id.
                purchaseInfo.billId = etNumber.text
                purchaseInfo.setPriceRial(data.bill.price.toString())
                purchaseInfo.paymentInfo = BillPaymentInfo().apply {
                    billId = data.bill.billId
                    payId = data.bill.payId
                    code = data.bill.code.toString()
                    price = data.bill.price
                    title = data.bill.title
                    date = data.bill.date
                    serviceId = data.bill.serviceId.toString()
                }

                baseActivity?.setRequest(purchaseInfo)
                mPresenter.payBill(purchaseInfo, purchaseInfo.paymentInfo)
            }
        })
        billAdapter?.attachTo(rvBillInfo)
        rvBillInfo.adapter = billAdapter

        setupInputListeners()
        // The prefill comes after setupInputListeners, so the listeners are already registered.
        // detachView follows as the last step of setup.
        if (phoneNumber.isNotEmpty()) etNumber.setText(phoneNumber)
        mPresenter.detachView()

    }

    fun setupInputListeners() {
        etNumber.setMListener(object : CustomEditText.NumberSelectionListener {
            override fun onInputClick(v: View) {
                // Suggestions open only while the text is shorter than 11 characters. For example,
                // "0212" shows them, but a full 11-digit number does not.
                if (etNumber.text == "" || etNumber.text.length < 11) {
                    etNumber.showSuggestions()
                }
            }

            override fun onLeftIconClick(v: View) {
                // The tag picks the action. "contact" starts the picker only if some app resolves
                // ACTION_PICK, and shows an error otherwise. "save" opens AddBillActivity with the
                // typed number as billId.
                if (etNumber.tag.toString() == "contact") {
                    val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                    val packageManager = baseActivity?.packageManager
                    if (intent.resolveActivity(packageManager!!) != null) {
                        startActivityForResult(intent, 105)
                    } else {
                        showErrorCode(R.string.contact_not_found)
                    }
                } else if (etNumber.tag.toString() == "save")
                    startActivityForResult(
                        requireActivity().intentFor<AddBillActivity>()
                            .putExtra("billId", etNumber.text).putExtra("type", "landline"), 15273
                    )
            }

            override fun onNumberSelected(number: InputEvent?) {
                hideLoadingDialog()
                etNumber.hideSuggestions()
                recentsRepository
            }
        })

        etNumber.addTextWatcher(object : TextWatcher {

            // Any edit clears and hides the bill list and resets the icon to contact. A list or
            // save icon for an earlier number therefore never stays visible.
            override fun afterTextChanged(s: Editable?) {
                billAdapter?.setItems(emptyList())
                rvBillInfo.setGone()
                etNumber.tag = "contact"
                etNumber.setLeftIcon(R.drawable.ic_phone)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        etNumber.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onNumberChanged(number: String?) {
            }

            override fun onNumberCleared() {


            }
        })

        btnInquiry.setOnClickListener {
            // Checks run in order: a non-null button frame ends the click, then an empty field,
            // then a non-landline number. Only after all three pass is the button handed to the
            // activity and the inquiry sent.
            if (btnInquiry.getButtonFrame() != null) return@setOnClickListener
            if (etNumber.isEmpty()) {
                showErrorCode(R.string.error_field)
                return@setOnClickListener
            }
            if (!AppUtils.isLandline(etNumber.text)) {
                showErrorCode(R.string.error_landline_face)
                return@setOnClickListener
            }
            (requireActivity() as BaseActivity).setActionButton(btnInquiry)
            mPresenter.inquire(etNumber.text)
        }
        // Focus goes to the number field once all listeners are in place.
        etNumber.requestFocus()
    }

    override fun showEmptyState() {
    }

    override fun hideEmptyState() {
    }

}
