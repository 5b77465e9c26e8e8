/*
 * Runs a screen for looking up a gas bill by number and then paying it. The fragment builds its
 * whole view tree in code and passes fetch, inquiry and payment requests to mPresenter. It gets
 * results back through the BillInquiryView overrides, after onViewAttached(this) has registered
 * it. Saved bills fetched on every resume feed both the input's suggestion list and
 * SelectBillInfoBottomSheet, whose clicks come back through onBillSelected and onAddBillClicked.
 * showBillItems fills the result card and detail rows and builds billRequest from the first
 * returned bill. onPayClick later hands that request to the presenter together with billId,
 * billCode and an amount derived from the bill code.
 */
package app.gasbill

import splitties.views.horizontalPadding
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.view.BaseFragment
import app.bill.LayoutParamsFactory
import billinfo.BillDetail
import billdata.GasBillData
import bills.BillInfoRequest
import callbacks.PaymentInfo
import app.ui.ext.formatPriceWithSizes
import app.ui.ext.gone
import app.ui.ext.setSelectableBackgroundAdaptive
import ext.show
import info.InfoItem
import user.InputEvent
import ir.mimelin.android.R
import ir.mimelin.android.helper.BillType
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.ui.useful.models.SelectBillInfoBottomSheet
import ir.mimelin.android.ui.vitrin.bill.add_bill.AddBillActivity
import ir.mimelin.android.utils.dpF
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.GasBillTypeView
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.ListItemView
import app.markup.MarkupResponse
import bill.SavedBill
import org.jetbrains.anko.intentFor
import styling.ViewStyler

/**
 * Acts as the presenter's view and as both listeners of SelectBillInfoBottomSheet. Most fields are
 * lateinit views that only buildView assigns, so any callback that touches them must run after
 * onCreateView.
 */
class GasBillFragment : BaseFragment(), BillInquiryView, SelectBillInfoBottomSheet.ButtonClickListener,
    SelectBillInfoBottomSheet.ItemClickListener {
    /**
     * The position indexes savedBills, which is the same list handed to the bottom sheet through
     * setSavedBills. If any link in the code chain is null, the input is set to an empty string
     * rather than "null".
     */
    override fun onBillSelected(position: Int) {
        selected = savedBills[position]
        etInputBillId.setText(selected?.details?.code?.value?.toString().orEmpty())
    }

    /**
     * Replaces the guide entries in place. gasGuide is a val, and the same list object is later
     * passed to every MarkupBottomSheet opened from the info icon or from onSelectClick.
     */
    override fun showGasGuide(markups: ArrayList<MarkupResponse.MarkupItem>) {
        this.gasGuide.clear()
        this.gasGuide.addAll(markups)
    }

    /**
     * Inquiry result callback. It stores the bills, reveals the result card, the detail header and
     * the five detail rows that onInquiryClick or buildView left hidden, and fills the rows. It
     * also rebuilds the RecyclerView and preselects the first bill for payment.
     */
    override fun showBillItems(bills: ArrayList<GasBillData>) {
        billItems.clear()
        billItems.addAll(bills)
        cvContainer.visibility = View.VISIBLE
        llBillDetail.visibility = View.VISIBLE
        horizLinearLayout1.visibility = View.VISIBLE
        horizLinearLayout2.visibility = View.VISIBLE
        horizLinearLayout3.visibility = View.VISIBLE
        horizLinearLayout4.visibility = View.VISIBLE
        horizLinearLayout5.visibility = View.VISIBLE
        // Each pass overwrites the same five TextViews, so after the loop they hold the values of
        // the last bill in the list. With an empty list, they keep whatever text they had before.
        for (item in bills) {
            txt1Value.text = item.value1
            txt2Value.text = item.value2
            txt3Value.text = item.value3
            txt4Value.text = item.value4
            txt5Value.text = item.value5
        }

        // A new LinearLayoutManager and adapter are set on every result, so nothing from the
        // previous inquiry's list survives.
        val ctx = rcv.context
        val layoutManager = LinearLayoutManager(this.activity)
        rcv.layoutManager = layoutManager


        // Flattens every bill's items into one list, in order. For example, bills with 2 and 3
        // items give 5 rows in GasBillAdapter.
        val billValues = arrayListOf<BillDetail.BillItem>()

        bills.forEach { it ->
            it.items.forEach { item ->
                billValues.add(item)
            }
        }
        val adapter = GasBillAdapter(billValues, ctx)
        rcv.adapter = adapter
        // This mirrors onFirstBillClick. The first bill is shown as checked and its data is turned
        // into billRequest, so payment works without the user tapping the row.
        if (bills.size > 0) {
            livBillFirst.show()
            livBillFirst.title = getString(R.string.purchase_power_bill_for_gas, "گاز")
            livBillFirst.leftText = bills[0].price.toString().formatPriceWithSizes()
            livBillFirst.setChecked(true)
            livBillFirst.setLeftTextColor(context?.let { getColorCompat(it, R.color.tangaroa) })

            // billId and billCode are read later by onPayClick when it builds the BillInfoRequest.
            billId = billItems[0].id
            billId = billItems[0].id
            billCode = billItems[0].code
            val amount = billItems[0].amount.toString()
            // The callback carries type and subType as they are. amount is filled from price and
            // total from amount, both as strings.
            val bill = PaymentInfo.BillInfoCallback()
            bill.type = billItems[0].type
            bill.subType = billItems[0].subType
            bill.amount = billItems[0].price.toString()
            bill.total = billItems[0].amount.toString()

            billRequest = bill

        }
    }

    /**
     * Fetch result callback, reached after onResume calls fetchGasBills. It refills savedBills,
     * which onResume had cleared, and loads the saved and recent lists into the input's
     * suggestions.
     */
    override fun showGasBills(
        saved: ArrayList<SavedBill>,
        recently: ArrayList<SavedBill>
    ) {
        savedBills.clear()
        savedBills.addAll(saved)
        // The recently list is passed unchanged here and on every later filtered update. Only the
        // saved list is narrowed by the typed text.
        etInputBillId.setSuggestionListBill(
            saved,
            recently
        )
        // The add-number action opens AddBillActivity with the extra "type" set to "gas", the same
        // intent openAddBill builds.
        etInputBillId.setMAddNumberListener(object : CustomEditText.AddNumberListener {
            override fun onAddNumber() {
                startActivity(
                    requireActivity().intentFor<AddBillActivity>()
                        .putExtra("type", "gas")
                )
            }
        })
        // This replaces the text listener registered in initViews. It keeps the clear-focus rule
        // at 16 characters and adds suggestion filtering against the saved list captured by this
        // call.
        etInputBillId.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(s: String) {
                if (etInputBillId.text.length == 16) {
                    etInputBillId.clearFocus()
                }
                if (etInputBillId.text.isNotEmpty()) {
                    // Keeps the saved bills whose code contains the typed text anywhere, not only
                    // as a prefix. Bills with no code are dropped. For example, typing "45" keeps
                    // a code "1234567". When the text is empty, no filter runs and the last
                    // suggestion list stays.
                    val filterList = ArrayList(saved.filter {
                        it.details?.code?.value?.contains(s) ?: false
                    })
                    etInputBillId.setSuggestionListBill(
                        filterList,
                        recently
                    )
                }
            }

            override fun afterTextChanged() {

            }

        })
    }

    /**
     * The pay button starts out GONE in buildView, and this callback is the only place in this
     * class that shows it.
     */
    override fun onBillsLoaded() {
        btnPay.setVisibility(View.VISIBLE)
    }

    /**
     * This must be assigned before onCreate runs. Otherwise onCreate's setPresenter call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: BillInquiryPresenter<BillInquiryView>

    /**
     * The saved bill last picked in the bottom sheet. Only onBillSelected writes it.
     */
    var selected: SavedBill? = null
    /**
     * The payment data built from the first bill. It stays null until showBillItems or
     * onFirstBillClick runs, and onPayClick passes it through as it is.
     */
    var billRequest: PaymentInfo.BillInfoCallback? = null
    private lateinit var mScrollView: ScrollView
    private lateinit var contentLayout: LinearLayout
    private lateinit var inputRow: LinearLayout
    private lateinit var editTextContainer: FrameLayout
    private lateinit var payContainer: CardView
    private lateinit var payLayout: LinearLayout
    private lateinit var ibBtnAddBillId: ImageView
    private lateinit var etInputBillId: CustomEditText
    private lateinit var btnInquiry: HSButton
    private lateinit var cvContainer: CardView
    private lateinit var rcv: RecyclerView
    private lateinit var firstBillRow: LinearLayout
    private lateinit var llBillDetail: LinearLayout
    private lateinit var gasIcon: ImageView
    private lateinit var livBillFirst: ListItemView
    private lateinit var txtDetail: TextView
    private lateinit var imgDetail: ImageView
    private lateinit var btnPay: HSButton
    private lateinit var tripTypeView: GasBillTypeView
    private lateinit var paymentLabel: TextView
    private lateinit var txt1Name: TextView
    private lateinit var txt2Name: TextView
    private lateinit var txt3Name: TextView
    private lateinit var txt4Name: TextView
    private lateinit var txt5Name: TextView
    private lateinit var txt1Value: TextView
    private lateinit var txt2Value: TextView
    private lateinit var txt3Value: TextView
    private lateinit var txt4Value: TextView
    private lateinit var txt5Value: TextView
    private lateinit var horizLinearLayout1: LinearLayout
    private lateinit var horizLinearLayout2: LinearLayout
    private lateinit var horizLinearLayout3: LinearLayout
    private lateinit var horizLinearLayout4: LinearLayout
    private lateinit var horizLinearLayout5: LinearLayout
    /**
     * Cleared on each resume and refilled by showGasBills. onSelectClick checks whether it is
     * empty to choose between the add dialog and the picker sheet.
     */
    private var savedBills = arrayListOf<SavedBill>()
    /**
     * Bills from the last inquiry. Only index 0 is ever used for payment.
     */
    private var billItems = arrayListOf<GasBillData>()
    /**
     * Both values start empty and are set only from billItems[0]. A payment before any result
     * sends empty strings.
     */
    private var billId: String = ""
    private var billCode: String = ""
    /**
     * Filled by showGasGuide and shown in MarkupBottomSheet. It is empty until the presenter
     * delivers the guide.
     */
    private val gasGuide = arrayListOf<MarkupResponse.MarkupItem>()
    /**
     * A bill number passed to the fragment under the "id" argument. initViews copies it into the
     * input once.
     */
    private var preFill: String = ""

    companion object {}

    /**
     * Runs before the view exists. It only reads arguments and registers the presenter with the
     * hosting activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key becomes an empty string, which initViews treats as "no prefill".
        preFill = arguments?.getString("id").orEmpty()
        baseActivity?.setPresenter(mPresenter)
    }

    /**
     * The layout is built in code, so the inflater is used only for its context, and container is
     * not used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = buildView(inflater.context)

    /**
     * The presenter is notified while the views still exist, before super tears them down.
     */
    override fun onDestroyView() {
        mPresenter.onSubmit()
        super.onDestroyView()
    }

    /**
     * Runs on every return to the screen, for example after AddBillActivity finishes, so newly
     * added bills reach the suggestions and the picker.
     */
    override fun onResume() {
        super.onResume()
        // Clearing first means savedBills stays empty until showGasBills answers. During that gap,
        // onSelectClick offers the add dialog.
        savedBills.clear()
        mPresenter.fetchGasBills()
    }

    /**
     * The presenter is attached before super.onViewCreated, so it is already set when the base
     * class continues setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Wires the input and buttons. This relies on views that buildView assigned in onCreateView.
     */
    override fun initViews(view: View) {
        etInputBillId.setMListener(object : CustomEditText.NumberSelectionListener {
            override fun onClearClick(view: View) {
                // Text of 12 or more characters is not cleared by this button. For example, an
                // 11-digit entry is wiped, but a 12-digit one stays.
                if (etInputBillId.text == "" || etInputBillId.text.length < 12) {
                    etInputBillId.clearText()
                }
            }

            override fun onSelectClick(view: View) {
                // When isGasSelected is false, the select action shows the gas guide and stops, so
                // neither the dialog nor the picker opens.
                if (isGasSelected().not()) {
                    MarkupBottomSheet(activity!!).setTitle(getString(R.string.gas_bill_info_title))
                        .setMarkups(gasGuide).show()
                    return
                }
                hideLoadingDialog()
                // With no saved bills, the user gets a dialog whose action opens AddBillActivity.
                // Otherwise the bottom sheet lists savedBills and reports back through this
                // fragment's two listener interfaces.
                if (savedBills.isEmpty()) {
                    showDialogForResult(
                        R.string.add,
                        R.string.add_gas_dialog,
                        object : BaseActivity.Callback {
                            override fun onAction() {
                                openAddBill()
                            }
                        })
                } else {
                    SelectBillInfoBottomSheet(view.context).setTitle(getString(R.string.choose_number))
                        .setButtonClickListener(this@GasBillFragment)
                        .setItemClickListener(this@GasBillFragment).setSavedBills(savedBills).show()
                }
            }

            override fun onInputEvent(event: InputEvent) {
            }

        })
        // Once the input reaches 16 characters, focus is cleared. showGasBills later swaps this
        // listener for one that also filters suggestions.
        etInputBillId.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(s: String) {
                if (etInputBillId.text.length == 16) {
                    etInputBillId.clearFocus()
                }
            }

            override fun afterTextChanged() {

            }

        })
        mPresenter.detachView()


        // The icon's tint from buildView is replaced here with heavy_black.
        ibBtnAddBillId.setColorFilter(
            ContextCompat.getColor(
                context!!,
                R.color.heavy_black
            ), PorterDuff.Mode.SRC_IN
        )

        setListeners()
        // The prefill runs after the listeners are set, so the text listener sees it as ordinary
        // input.
        if (preFill.isNotEmpty()) {
            etInputBillId.setText(preFill)
        }
        // The toggle starts in SUBSCRIPTION_ID mode, which matches the hint buildView gave the
        // input.
        tripTypeView.setState(BillType.SUBSCRIPTION_ID, false)
        tripTypeView.setOnClickListener(this::onTripTypeClick)
        llBillDetail.setOnClickListener(this::onDetailsToggle)
    }

    /**
     * Each tap flips the mode and then rebuilds the input, so the hint follows the new
     * currentState.
     */
    private fun onTripTypeClick(view: View) {
        tripTypeView.toggleState()
        recreateBillInput()
    }


    /**
     * The RecyclerView's visibility drives the toggle, and the icon switches between ic_remove2
     * (shown) and ic_add2 (hidden).
     */
    private fun onDetailsToggle(view: View) {
        if (rcv.visibility == View.GONE) {
            rcv.visibility = View.VISIBLE
            imgDetail.setImageResource(R.drawable.ic_remove2)
        } else {
            rcv.visibility = View.GONE
            imgDetail.setImageResource(R.drawable.ic_add2)
        }
    }

    /**
     * The tag is a small state flag. buildView sets it to "info", and each inquiry that gets past
     * the empty check sets it to "save". Any other tag value does nothing.
     */
    private fun onAddBillClick(view: View) {
        // The typed number goes to AddBillActivity under the "gas" extra, with request code 15273.
        if (ibBtnAddBillId.tag.toString() == "save") {
            startActivityForResult(
                requireActivity().intentFor<AddBillActivity>().putExtra("gas", etInputBillId.text),
                15273
            )
        } else if (ibBtnAddBillId.tag.toString() == "info") {
            MarkupBottomSheet(activity!!).setTitle(getString(R.string.gas_bill_info_title))
                .setMarkups(gasGuide).show()
        }
    }

    /**
     * Both modes share the empty-text guard and the hiding of the previous result. They differ
     * only in the presenter overload: SUBSCRIPTION_ID sends the text alone, and any other mode
     * adds "billId".
     */
    private fun onInquiryClick(view: View) {
        if (tripTypeView.currentState == BillType.SUBSCRIPTION_ID) {
            if (etInputBillId.text == "") {
                // Empty input scrolls the field into view and returns early, so the icon and tag
                // below are left unchanged.
                mScrollView.post { scrollInputIntoView() }
                return
            }

            // Hides the old result card and detail header before the request. showBillItems makes
            // them visible again when the answer arrives.
            livBillFirst.gone()
            cvContainer.gone()
            llBillDetail.gone()

            mPresenter.onInquiryClick(etInputBillId.text)
        } else {
            if (etInputBillId.text == "") {
                mScrollView.post { scrollInputIntoViewDelayed() }
                return
            }

            livBillFirst.gone()
            cvContainer.gone()
            llBillDetail.gone()

            mPresenter.onInquiryClick(etInputBillId.text, "billId")
        }



        // After a sent inquiry, the info icon becomes a star tagged "save", so the next tap on it
        // opens AddBillActivity instead of the guide.
        ibBtnAddBillId.setImageDrawable(context?.let { getDrawableOrNull(it, R.drawable.ic_star) })
        ibBtnAddBillId.tag = "save"
    }

    /** Scrolls so that the bill input is at the top of the scroll view. */
    private fun scrollInputIntoView() {
        mScrollView.smoothScrollTo(0, etInputBillId.top)
    }

    /** Scrolls so that the bill input is at the top of the scroll view. */
    private fun scrollInputIntoViewDelayed() {
        mScrollView.smoothScrollTo(0, etInputBillId.top)
    }

    /**
     * Re-checks the first row and rebuilds billRequest from billItems[0], the same way
     * showBillItems does. With no bills, it only sets the check.
     */
    private fun onFirstBillClick(view: View) {
        livBillFirst.setChecked(true)
        if (billItems.size > 0) {
            billId = billItems[0].id
            billCode = billItems[0].code
            val amount = billItems[0].amount.toString()
            val bill = PaymentInfo.BillInfoCallback()
            bill.type = billItems[0].type
            bill.subType = billItems[0].subType
            bill.amount = billItems[0].price.toString()
            bill.total = billItems[0].amount.toString()
            billRequest = bill

        }
    }

    /**
     * Only the first bill is used. If billItems is empty, sum stays "" and billId and billCode
     * keep their earlier values.
     */
    private fun onPayClick(view: View) {
        // take(1) yields at most one element, so the loop below runs zero times or once.
        val selectedItems = ArrayList<GasBillData>(billItems.take(1))
        var sum = ""

        selectedItems.forEach {
            // Drops the last 5 characters of the code, parses the rest as an Int and multiplies by
            // 1000. For example, "1234500000" gives "12345" and then "12345000". The code must be
            // longer than 5 characters with a numeric prefix that fits an Int, or substring or
            // toInt throws.
            sum = (it.code.substring(0, selectedItems[0].code.length - 5)
                .toInt() * 1000).toString()
        }
        // Hands the request built here and billRequest to the presenter, which decides what the
        // dialog shows.
        mPresenter.showDialog(BillInfoRequest(billId, billCode, sum), billRequest)
    }

    /**
     * Binds click handlers to views created in buildView. recreateBillInput does not call this
     * again, and none of these four views is replaced there.
     */
    private fun setListeners() {
        ibBtnAddBillId.setOnClickListener(this::onAddBillClick)
        btnInquiry.setOnClickListener(this::onInquiryClick)
        livBillFirst.setOnClickListener(this::onFirstBillClick)
        btnPay.setOnClickListener(this::onPayClick)
    }

    /**
     * Swaps the input view for a new one, so the text, the listeners and the suggestion list set
     * on the old view do not carry over.
     */
    private fun recreateBillInput() {
        editTextContainer.removeView(etInputBillId)

        // The hint follows the mode that onTripTypeClick has just toggled.
        etInputBillId = CustomEditText(requireContext()).apply {
            hint = if (tripTypeView.currentState == BillType.SUBSCRIPTION_ID)
                context.getString(R.string.water_bill_id)
            else
                context.getString(R.string.imei_phonenumber)
            setImeOption(EditorInfo.IME_ACTION_DONE)
            inputType = InputType.TYPE_CLASS_NUMBER
            setGravityCenter()
            isFocusable = true
            isFocusableInTouchMode = true
        }

        // The new input is appended as the last child of the FrameLayout, which draws it on top.
        editTextContainer.addView(
            etInputBillId,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = dpToPxInt(16)
            }
        )

        // Moves the icon back above the newly added input in the FrameLayout's drawing order, so
        // it stays visible and can still be tapped.
        ibBtnAddBillId.bringToFront()
        // This re-registers the same clear and select behaviour as in initViews. Only this
        // listener is set on the new view.
        etInputBillId.setMListener(object : CustomEditText.NumberSelectionListener {
            override fun onClearClick(view: View) {
                if (etInputBillId.text == "" || etInputBillId.text.length < 12) {
                    etInputBillId.clearText()
                }
            }

            override fun onSelectClick(view: View) {
                if (!isGasSelected()) {
                    MarkupBottomSheet(activity!!).setTitle(getString(R.string.gas_bill_info_title))
                        .setMarkups(gasGuide).show()
                    return
                }
                hideLoadingDialog()
                if (savedBills.isEmpty()) {
                    showDialogForResult(
                        R.string.add,
                        R.string.add_gas_dialog,
                        object : BaseActivity.Callback {
                            override fun onAction() {
                                openAddBill()
                            }
                        })
                } else {
                    SelectBillInfoBottomSheet(view.context).setTitle(getString(R.string.choose_number))
                        .setButtonClickListener(this@GasBillFragment)
                        .setItemClickListener(this@GasBillFragment).setSavedBills(savedBills).show()
                }
            }

            override fun onInputEvent(event: InputEvent) {
            }

        })
        mPresenter.detachView()
    }

    /**
     * The bottom sheet's button callback, which leads to the same AddBillActivity launch as the
     * add dialog.
     */
    override fun onAddBillClicked() = openAddBill()

    /**
     * This does not wait for a result. New bills show up through the fetch in onResume.
     */
    fun openAddBill() {
        startActivity(
            requireActivity().intentFor<AddBillActivity>().putExtra("type", "gas")
        )
    }

    /**
     * True only when the input's left icon has the same drawable constantState as
     * R.drawable.ic_star. A null icon or a detached fragment (null context) compares unequal
     * unless both sides are null.
     */
    fun isGasSelected(): Boolean =
        etInputBillId.leftIcon?.constantState ==
                context?.let { ContextCompat.getDrawable(it, R.drawable.ic_star) }?.constantState

    /**
     * Builds the whole tree. A root FrameLayout holds a ScrollView of content plus a pay card
     * pinned to the bottom over it. The content holds the input block, the inquiry button, the
     * result card, five detail rows, the details header and a 250dp RecyclerView. The views that
     * later code touches are stored in fields.
     */
    @SuppressLint("ResourceAsColor")
    private fun buildView(context: Context): View {
        val rootLayout = FrameLayout(context)
        val scroll = ScrollView(context)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        val input = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // The mode toggle. Its currentState decides the input hint and the inquiry overload.
        tripTypeView = GasBillTypeView(context)

        paymentLabel = TextView(context).apply {
            text = "پرداخت قبض با:"
            setTextColor(ContextCompat.getColor(context, R.color.dark_blue))
            textSize = 14f
        }
        // Right gravity puts the label at the right edge.
        input.addView(
            paymentLabel,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                rightMargin = dpToPxInt(16)
                leftMargin = dpToPxInt(16)
                gravity = Gravity.RIGHT
            }
        )
        input.addView(
            tripTypeView,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                rightMargin = dpToPxInt(16)
                leftMargin = dpToPxInt(16)
                topMargin = dpToPxInt(16)
                gravity = Gravity.CENTER
            }
        )

        // The input and the icon share a FrameLayout. The icon sits at the left, vertically
        // centred, above the input.
        val inputFrame = FrameLayout(context)
        etInputBillId = CustomEditText(context).apply {
            hint = context.getString(R.string.water_bill_id)
            setImeOption(EditorInfo.IME_ACTION_DONE)
            inputType = InputType.TYPE_CLASS_NUMBER
            setGravityCenter()
            isFocusable = true
            isFocusableInTouchMode = true
        }
        inputFrame.addView(
            etInputBillId,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                rightMargin = dpToPxInt(16)
                leftMargin = dpToPxInt(16)
            }
        )
        // The "info" tag is the starting state that onAddBillClick reads.
        ibBtnAddBillId = ImageView(context).apply {
            setImageDrawable(getDrawableOrNull(context, R.drawable.ic_info))
            tag = "info"
            scaleType = ImageView.ScaleType.CENTER
            setColorFilter(getColorCompat(context, R.color.brand_color))
            setSelectableBackgroundAdaptive()
        }
        inputFrame.addView(
            ibBtnAddBillId,
            FrameLayout.LayoutParams(dpToPxInt(36), dpToPxInt(36), Gravity.CENTER_VERTICAL or Gravity.LEFT)
        )
        // Kept so recreateBillInput can remove and re-add the input inside the same frame.
        editTextContainer = inputFrame
        input.addView(
            inputFrame,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = dpToPxInt(16)
                rightMargin = dpToPxInt(16)
                leftMargin = dpToPxInt(16)
            }
        )
        inputRow = input
        content.addView(
            input,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = dpToPxInt(16)
            }
        )

        // The button uses the primaryActionButtonStyle attribute and a custom anzac background.
        btnInquiry = HSButton(context, R.attr.primaryActionButtonStyle, R.string.inquiry_bill).apply {
            setTextColor(Color.WHITE)
            setBackColor(R.color.anzac)
        }

        content.addView(
            btnInquiry,
            LinearLayout.LayoutParams(MATCH_PARENT, dpToPxInt(48)).apply {
                leftMargin = dpToPxInt(16)
                rightMargin = dpToPxInt(16)
                topMargin = dpToPxInt(24)
                bottomMargin = dpToPxInt(16)
            }
        )

        // Hidden until showBillItems, and hidden again at the start of every inquiry.
        cvContainer = CardView(context).apply {
            cardElevation = dpF(2)
            visibility = View.GONE
            radius = dpF(8)
        }
        // With weightSum 4, the first bill row takes 3 parts and the icon takes 1, which is three
        // quarters and one quarter of the leftover width.
        val billRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(resources.getColor(R.color.hawkesBlue))
            weightSum = 4f
        }
        livBillFirst = ListItemView(context).apply {
            item = InfoItem().apply {
                style = 4
                iconType = 1
            }
        }
        gasIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_water_drop_white)
        }
        // The two assignments after createParams set the weight and override its gravity with
        // CENTER.
        val firstBillParams = LayoutParamsFactory.createParams(
            WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER_VERTICAL
        ).apply {
            weight = 3f
            gravity = Gravity.CENTER
        }
        val rowPadding = dpToPxInt(8)
        billRow.setPadding(rowPadding, rowPadding, rowPadding, rowPadding)
        billRow.addView(livBillFirst, firstBillParams)
        billRow.addView(
            gasIcon,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                weight = 1f
                gravity = Gravity.CENTER
            }
        )
        firstBillRow = billRow
        cvContainer.addView(billRow, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        // Each detail row has two children of weight 1 and a weightSum of 2, so the width left
        // after their content is split evenly. Rows 2 and 4 add a zircon background to alternate
        // the shading.
        horizLinearLayout1 = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            visibility = View.GONE
            horizontalPadding = dpToPxInt(4)
            ViewStyler.setVerticalPadding(this, dpToPxInt(4))
            weightSum = 2f
        }
        txt1Value = TextView(context).apply {
            gravity = Gravity.END
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_font_family_light)
        }
        txt1Name = TextView(context).apply {
            text = this@GasBillFragment.getText(R.string.name_and_family)
            gravity = Gravity.START
            setTextColor(ContextCompat.getColor(context, R.color.heavy_black))
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_font_family_light)
        }
        horizLinearLayout1.addView(
            txt1Value,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                weight = 1f
            }
        )
        horizLinearLayout1.addView(
            txt1Name,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                weight = 1f
            }
        )

        horizLinearLayout2 = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            visibility = View.GONE
            horizontalPadding = dpToPxInt(4)
            ViewStyler.setVerticalPadding(this, dpToPxInt(4))
            weightSum = 2f
            setBackgroundColor(ContextCompat.getColor(context, R.color.zircon))
        }
        txt2Value = TextView(context).apply {
            gravity = Gravity.START
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_font_family_light)
        }
        txt2Name = TextView(context).apply {
            text = this@GasBillFragment.getText(R.string.phone_number_of_purchaser)
            gravity = Gravity.START
            setTextColor(ContextCompat.getColor(context, R.color.heavy_black))
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_font_family_light)
        }
        horizLinearLayout2.addView(
            txt2Value,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                weight = 1f
            }
        )
        horizLinearLayout2.addView(
            txt2Name,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                weight = 1f
            }
        )

        // This row uses zero widths with weights 9 and 1 out of 10, so the value gets 90% of the
        // width and the label 10%, whatever the text lengths.
        horizLinearLayout3 = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            visibility = View.GONE
            horizontalPadding = dpToPxInt(4)
            ViewStyler.setVerticalPadding(this, dpToPxInt(4))
            weightSum = 10f
        }
        txt3Value = TextView(context).apply {
            gravity = Gravity.END
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_font_family_light)
        }
        txt3Name = TextView(context).apply {
            text = this@GasBillFragment.getText(R.string.place_of_bill_payment)
            gravity = Gravity.START
            setTextColor(ContextCompat.getColor(context, R.color.heavy_black))
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_font_family_light)
        }
        horizLinearLayout3.addView(
            txt3Value,
            LinearLayout.LayoutParams(dpToPxInt(0), WRAP_CONTENT).apply {
                weight = 9f
            }
        )
        horizLinearLayout3.addView(
            txt3Name,
            LinearLayout.LayoutParams(dpToPxInt(0), WRAP_CONTENT).apply {
                weight = 1f
            }
        )

        horizLinearLayout4 = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            visibility = View.GONE
            horizontalPadding = dpToPxInt(4)
            ViewStyler.setVerticalPadding(this, dpToPxInt(4))
            weightSum = 2f
            setBackgroundColor(ContextCompat.getColor(context, R.color.zircon))
        }
        txt4Value = TextView(context).apply {
            gravity = Gravity.START
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_font_family_light)
        }
        txt4Name = TextView(context).apply {
            text = this@GasBillFragment.getText(R.string.due_date_title)
            gravity = Gravity.START
            setTextColor(ContextCompat.getColor(context, R.color.heavy_black))
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_font_family_light)
        }
        horizLinearLayout4.addView(
            txt4Value,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                weight = 1f
            }
        )
        horizLinearLayout4.addView(
            txt4Name,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                weight = 1f
            }
        )

        horizLinearLayout5 = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            visibility = View.GONE
            horizontalPadding = dpToPxInt(4)
            ViewStyler.setVerticalPadding(this, dpToPxInt(4))
            weightSum = 2f
        }
        txt5Value = TextView(context).apply {
            gravity = Gravity.START
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_font_family_light)
        }
        txt5Name = TextView(context).apply {
            text = this@GasBillFragment.getText(R.string.bill_type)
            gravity = Gravity.START
            setTextColor(ContextCompat.getColor(context, R.color.heavy_black))
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_font_family_light)
        }
        horizLinearLayout5.addView(
            txt5Value,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                weight = 1f
            }
        )
        horizLinearLayout5.addView(
            txt5Name,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                weight = 1f
            }
        )

        // The header that toggles the RecyclerView through onDetailsToggle. The image gets 1 of 4
        // weight parts and the text gets 3.
        llBillDetail = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            weightSum = 4f
            visibility = View.GONE
        }
        txtDetail = TextView(context).apply {
            setText(R.string.bill_details)
            typeface = ResourcesCompat.getFont(context, R.font.iran_yekan_font_family_light)
        }
        imgDetail = ImageView(context).apply {
            setImageResource(R.drawable.ic_add2)
        }
        // The image is added before the text, so in left-to-right order it comes first.
        llBillDetail.addView(
            imgDetail,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topMargin = dpToPxInt(16)
                weight = 1f
            }
        )
        llBillDetail.addView(
            txtDetail,
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topMargin = dpToPxInt(16)
                weight = 3f
                bottomMargin = dpToPxInt(16)
            }
        )

        content.addView(
            cvContainer,
            LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                bottomMargin = dpToPxInt(16)
                leftMargin = dpToPxInt(16)
                rightMargin = dpToPxInt(16)
            }
        )

        // Rows 1 to 5 each get their own params object with equal side margins. Repeated
        // setPadding calls on content just set the same 8dp padding again.
        val row1Params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            leftMargin = dpToPxInt(16)
            rightMargin = dpToPxInt(16)
        }
        val padding1 = dpToPxInt(8)
        content.setPadding(padding1, padding1, padding1, padding1)
        content.addView(horizLinearLayout1, row1Params)

        val row2Params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            leftMargin = dpToPxInt(16)
            rightMargin = dpToPxInt(16)
        }
        val padding2 = dpToPxInt(8)
        content.setPadding(padding2, padding2, padding2, padding2)
        content.addView(horizLinearLayout2, row2Params)

        val row3Params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            leftMargin = dpToPxInt(16)
            rightMargin = dpToPxInt(16)
        }
        val padding3 = dpToPxInt(8)
        content.setPadding(padding3, padding3, padding3, padding3)
        content.addView(horizLinearLayout3, row3Params)

        val row4Params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            leftMargin = dpToPxInt(16)
            rightMargin = dpToPxInt(16)
        }
        val padding4 = dpToPxInt(8)
        content.setPadding(padding4, padding4, padding4, padding4)
        content.addView(horizLinearLayout4, row4Params)

        val row5Params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            leftMargin = dpToPxInt(16)
            rightMargin = dpToPxInt(16)
        }
        val padding5 = dpToPxInt(8)
        content.setPadding(padding5, padding5, padding5, padding5)
        content.addView(horizLinearLayout5, row5Params)

        // Starts hidden. Only onDetailsToggle shows it, after showBillItems has set its adapter.
        rcv = RecyclerView(context).apply {
            visibility = View.GONE
            ViewStyler.setStartMargin(this, dpToPxInt(16))
            ViewStyler.setEndMargin(this, dpToPxInt(16))
        }

        val detailParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            rightMargin = dpToPxInt(32)
        }
        val padding6 = dpToPxInt(8)
        content.setPadding(padding6, padding6, padding6, padding6)
        content.addView(llBillDetail, detailParams)

        // The fixed height of 250dp means the list scrolls inside itself rather than growing the
        // ScrollView.
        content.addView(
            rcv,
            LinearLayout.LayoutParams(MATCH_PARENT, dpToPxInt(250)).apply {
                bottomMargin = dpToPxInt(24)
            }
        )
        contentLayout = content
        scroll.addView(content, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        mScrollView = scroll
        // The scroll view is added first and the pay card second, so the card draws above the
        // scrolled content.
        rootLayout.addView(scroll, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

        // The higher elevation (10 versus 2 for the result card) lifts the pay area above the
        // content it overlaps.
        val payCard = CardView(context).apply {
            cardElevation = dpF(10)
        }
        val payColumn = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // Starts GONE, and only onBillsLoaded makes it visible.
        btnPay = HSButton(context, R.attr.primaryActionButtonStyle, R.string.pay_bill).apply {
            setBackColor(R.color.brand_color)
            setTextColor(Color.WHITE)

            visibility = View.GONE
        }
        payColumn.addView(
            btnPay,
            LinearLayout.LayoutParams(MATCH_PARENT, dpToPxInt(48)).apply {
                leftMargin = dpToPxInt(16)
                rightMargin = dpToPxInt(16)
                topMargin = dpToPxInt(16)
                bottomMargin = dpToPxInt(16)
            }
        )
        payLayout = payColumn

        payCard.addView(
            payColumn,
            LayoutParamsFactory.createMatchParams(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            )
        )
        payContainer = payCard

        // Bottom gravity pins the pay card to the bottom of the root frame, whatever the scroll
        // position.
        rootLayout.addView(
            payCard,
            LayoutParamsFactory.createFrameParams(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent(),
                Gravity.BOTTOM
            ).apply {
                topMargin = dpToPxInt(8)
            }
        )
        return rootLayout
    }

}
