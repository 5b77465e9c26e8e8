/*
 * Shows one utility bill inquiry screen for water, electricity or gas, chosen by the BILL_TYPE
 * argument and built entirely in code, and passes the entered id to a presenter. onCreate reads
 * the arguments, onCreateView builds the views and fills the lateinit view fields, and
 * onViewCreated attaches the view to the presenter, requests guide markups and sets up the result
 * list. The presenter reports back through three callbacks: showBillInfo delivers saved bills used
 * as input suggestions, showRecentBills delivers guide markups, and showBills delivers inquiry
 * results for the list. Tapping a result builds a BillInfoCallback and a BillInfoRequest and
 * passes both to the presenter's showDialog.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.utility.fragment

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.view.BaseFragment
import bills.BillInfoRequest
import billdata.ElectricityBillData
import billdata.GasBillData
import billdata.WaterBillData
import billinfo.BillInfoContract.BillInfoCallback
import app.bill.inquiry3.BillInquiryPresenter
import app.bill.inquiry3.BillInquiryView
import bill.SavedBill
import user.InputEvent
import intents.ActivityIntents
import ir.mimelin.android.R
import ir.mimelin.android.helper.ServiceType
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.ui.useful.models.SelectBillInfoBottomSheet
import ir.mimelin.android.ui.vitrin.bill.add_bill.AddBillActivity
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToggleView
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import app.markup.MarkupResponse
import app.bill.BillAdapter
import app.bill.LayoutParamsFactory
import app.ui.ext.getButtonFrame
import app.ui.ext.getStringRes

/**
 * Besides the presenter's view callbacks, it answers the saved-bill bottom sheet through
 * onBillSelected and onAddBillClicked.
 */
class BillUtilityInquiryFragment : BaseFragment(), BillInquiryView, SelectBillInfoBottomSheet.ButtonClickListener, SelectBillInfoBottomSheet.ItemClickListener {

    /**
     * Never assigned in this class, so it must be set before onCreate, which hands it to the
     * activity, and before onViewCreated, which attaches this view to it.
     */
    lateinit var mPresenter: BillInquiryPresenter<BillInquiryView>

    /**
     * Holds the frame around the bill id input; createLayout assigns it.
     */
    private lateinit var layoutContainer: FrameLayout
    private lateinit var rv: RecyclerView
    /**
     * Holds the last callback built when a result row is tapped; it is passed to showDialog with
     * the request.
     */
    private var requestMarkup: BillInfoCallback? = null

    private lateinit var btnInquiry: HSButton
    private lateinit var etInputBillId: CustomEditText
    /**
     * Comes from the BILL_TYPE argument in onCreate. createLayout, showBills and the click
     * handlers all branch on it, so it must be set before any view is built.
     */
    private lateinit var billType: BillType
    /**
     * Holds the guide items shown by the guide bottom sheet; showRecentBills replaces them all at
     * once.
     */
    private val markups = arrayListOf<MarkupResponse.MarkupItem>()
    /**
     * Only the gas toggle changes it, and only the gas inquiry passes it on; water and electricity
     * never read it.
     */
    private var billIdMode = true
    private var adapter: BillAdapter? = null
    private var selectedBill: SavedBill? = null
    /**
     * Holds saved bills of every type, and each use filters or matches them. It is cleared in
     * onResume because showBillInfo appends to it.
     */
    private var savedBills = arrayListOf<SavedBill>()
    /**
     * Holds a copy of the last list given to showBills.
     */
    private var bills = arrayListOf<BillData>()
    /**
     * Holds the bill id from the BILL_ID argument; it is empty when the argument was absent or
     * null.
     */
    private var initialBillId: String = ""

    @Keep
    sealed class BillData {
        class WaterBill(val data: WaterBillData) : BillData()
        class ElectricityBill(val data: ElectricityBillData) : BillData()
        class GasBill(val data: GasBillData) : BillData()
    }


    /**
     * The field copied into the input depends on the type: code for gas, reference for water,
     * number for electricity. A missing value leaves the input empty.
     */
    override fun onBillSelected(position: Int) {
        // position indexes the type-filtered list, which is the same filter used to build the
        // suggestions in showBillInfo. An index past the end of that list throws.
        selectedBill = savedBills.filter { it.type == billType.type }[position]
        etInputBillId.setText(
            when (billType) {
                BillType.BILL_GAS -> selectedBill?.details?.code?.value?.toString().orEmpty()
                BillType.BILL_WATER -> selectedBill?.details?.reference?.value?.toString().orEmpty()
                BillType.BILL_ELEC -> selectedBill?.details?.number?.value?.toString().orEmpty()
            }
        )
    }

    /**
     * Stores the list, then maps each element to the adapter item for this fragment's type. An
     * element of another subclass makes the cast throw. The catch swallows that exception, so the
     * adapter keeps its previous items while this.bills already holds the new list.
     */
    override fun showBills(bills: List<BillData>) {
        try {
            this.bills.clear()
            this.bills.addAll(bills)

            val billItems = when (billType) {
                BillType.BILL_GAS -> bills.map {
                    val billData = it as BillData.GasBill
                    BillAdapter.BillAdapterItem.GasItem(billData.data)
                }

                BillType.BILL_WATER -> bills.map {
                    val billData = it as BillData.WaterBill
                    BillAdapter.BillAdapterItem.WaterItem(billData.data)
                }

                BillType.BILL_ELEC -> bills.map {
                    val billData = it as BillData.ElectricityBill
                    BillAdapter.BillAdapterItem.ElectricityItem(billData.data)
                }
            }
            // An empty list clears the result rows.
            adapter?.setItems(billItems)
            if (billItems.isNotEmpty()) {
                val billValue = etInputBillId.getText()
                if (!savedBills.any { bill ->
                        bill.details?.reference?.value == billValue ||
                            bill.details?.code?.value == billValue ||
                            bill.details?.number?.value == billValue
                    }) {
                    etInputBillId.getText()
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Suggestions get only the saved bills of this type, while savedBills keeps all of them so
     * that onBillSelected and showBills can filter or match against them.
     */
    override fun showBillInfo(saved: ArrayList<SavedBill>, recently: ArrayList<SavedBill>) {
        val filteredBills = saved.filter { it.type == billType.type }
        savedBills.addAll(saved)

        val filteredArrayList = ArrayList(filteredBills)
        etInputBillId.setSuggestionListBill(filteredArrayList, recently)

        // These listeners are set again on every call. The add action opens AddBillActivity with
        // the type extra, the same way onAddBillClicked does.
        etInputBillId.setMAddNumberListener(object : CustomEditText.AddNumberListener {
            override fun onAddNumber() {
                startActivity(
                    ActivityIntents.createIntent(
                        requireActivity(),
                        AddBillActivity::class.java,
                        arrayOf()
                    ).putExtra("type", billType.type)
                )
            }
        })
        // Any edit empties the result list, so results for an earlier id do not stay shown under a
        // changed one.
        etInputBillId.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String) {
                adapter?.setItems(arrayListOf())
            }

            override fun onAfterTextChanged() {

            }
        })
    }

    /**
     * Only stores the items; onGuideClick later shows them in a MarkupBottomSheet.
     */
    override fun showRecentBills(markups: ArrayList<MarkupResponse.MarkupItem>) {
        this.markups.clear()
        this.markups.addAll(markups)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing BILL_TYPE argument makes this cast throw, because null cannot be cast to the
        // non-null BillType.
        billType = arguments?.getSerializable("BILL_TYPE") as BillType
        // newInstance stores the id with putSerializable. getString still reads it because the
        // stored value is a String, and a null id falls back to the empty default.
        initialBillId = arguments?.getString("BILL_ID", "") ?: ""
        baseActivity?.setPresenter(mPresenter)
    }

    /**
     * createLayout needs billType, which onCreate has already set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createLayout(requireContext())
    }

    override fun onDestroyView() {
        mPresenter.onSubmit()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Cleared first because showBillInfo appends; otherwise each resume would add the saved
        // bills again.
        savedBills.clear()
        mPresenter.loadBillInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is attached before any presenter request. loadBillsByKey receives the guide key
        // that BillType holds for this type.
        mPresenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
        mPresenter.loadBillsByKey(billType.markupKey)
        // Each tap builds a BillInfoCallback and a BillInfoRequest from the item's data, then
        // calls showDialog. Any exception inside, such as one from the amount parsing below, is
        // caught, and the tap then does nothing.
        adapter = BillAdapter(arrayListOf()) { item ->
            try {
                when (item) {
                    is BillAdapter.BillAdapterItem.WaterItem -> {
                        // Water sends no billAmount, unlike the other two types.
                        val waterItem = item.data
                        requestMarkup = BillInfoCallback().apply {
                            name = waterItem.name
                            code = waterItem.code
                            amount = waterItem.amount.toString()
                            dueDate = waterItem.dueDate.toString()
                        }
                        mPresenter.showDialog(
                            BillInfoRequest(
                                billId = waterItem.billId,
                                billNumber = waterItem.billNumber,
                                billTime = waterItem.dueDate.toString(),
                            ), requestMarkup
                        )
                    }

                    is BillAdapter.BillAdapterItem.ElectricityItem -> {
                        // Worked example for the amount below: billNumber 1234500123 (10 chars)
                        // loses its last five characters to give 12345, which becomes 12345000. A
                        // billNumber shorter than five characters, one containing non-digits, or a
                        // prefix too large for an Int throws, and the catch ends the tap.
                        val elecItem = item.data
                        requestMarkup = BillInfoCallback().apply {
                            name = elecItem.name
                            code = elecItem.code
                            amount = elecItem.amount.toString()
                            dueDate = elecItem.dueDate.toString()
                        }
                        // The amount comes from the bill number without its last five digits, times 1000
                        mPresenter.showDialog(
                            BillInfoRequest(
                                billId = elecItem.billId,
                                billNumber = elecItem.billNumber,
                                billTime = elecItem.dueDate.toString(),
                                billAmount = elecItem.billNumber
                                    .substring(0, elecItem.billNumber.length - 5)
                                    .toInt()
                                    .times(1000)
                                    .toString(),
                            ), requestMarkup
                        )
                    }

                    is BillAdapter.BillAdapterItem.GasItem -> {
                        // Gas derives billAmount the same way as electricity: billNumber
                        // 4560098765 keeps 45600 and sends 45600000.
                        val gasItem = item.data
                        requestMarkup = BillInfoCallback().apply {
                            name = gasItem.name
                            code = gasItem.code
                            amount = gasItem.amount.toString()
                            dueDate = gasItem.dueDate.toString()
                        }
                        mPresenter.showDialog(
                            BillInfoRequest(
                                billId = gasItem.billId,
                                billNumber = gasItem.billNumber,
                                billTime = gasItem.dueDate.toString(),
                                billAmount = gasItem.billNumber
                                    .substring(0, gasItem.billNumber.length - 5)
                                    .toInt()
                                    .times(1000)
                                    .toString(),
                            ), requestMarkup
                        )
                    }
                    else -> {}
                }
            } catch (ex: Exception) {
            }
        }

        // rv already exists here because createLayout ran in onCreateView before this callback.
        adapter?.attachToRecyclerView(rv)
        rv.adapter = adapter
    }

    /**
     * setupListeners needs etInputBillId and btnInquiry, which createLayout assigns, so this must
     * run after the layout is built.
     */
    override fun initViews(view: View) {
        setupListeners()
        if (initialBillId.isNotEmpty()) {
            etInputBillId.setText(initialBillId)
        }
        mPresenter.detachView()
    }

    /**
     * Builds a vertical layout inside a NestedScrollView. In order, it holds the title, the
     * gas-only mode toggle, the bill id input, the inquiry button and the result list. It reads
     * billType and assigns etInputBillId, layoutContainer, btnInquiry and rv, which later methods
     * depend on.
     */
    private fun createLayout(ctx: Context): View {
        val scrollView = NestedScrollView(ctx)
        val mainLayout = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }

        val toolbarTitle = HSTextView(
            ctx,
            R.font.title_font,
            textColor = R.color.negative_amount_text
        )

        mainLayout.addView(
            toolbarTitle, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Overrides the WRAP_CONTENT width given to the constructor, so the title spans
                // the whole row.
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Margins scale dp by display density: 24 dp at density 2.0 gives 48 px.
                topMargin = (24 * mainLayout.context.resources.displayMetrics.density).toInt()
                leftMargin = (16 * mainLayout.context.resources.displayMetrics.density).toInt()
                rightMargin = leftMargin
            }
        )

        // Only gas gets the mode toggle; water and electricity show the generic title.
        when (billType) {
            BillType.BILL_GAS -> {
                toolbarTitle.text = mainLayout.getStringRes(R.string.gas_bill_inquiry_title)
                val title = FrameLayout(requireContext())
                val toggleView = CustomToggleView(ctx, R.color.on_primary, R.color.caption_text).apply {
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                        setMargins(36.dpToPxInt(), 24.dpToPxInt(), 36.dpToPxInt(), 0.dpToPxInt())
                    }
                    setRightTitle(title.getStringRes(R.string.bill_id_mode_title))
                    setLeftTitle(title.getStringRes(R.string.subscription_code_mode_title))
                    hideIcons()
                    setSelectorBackgroundColor(R.color.toggle_selected)
                    // billIdMode follows the left side, and the hint switches with it. The value
                    // is read only when the inquiry button is tapped.
                    setOnItemClickListener { isLeft ->
                        billIdMode = isLeft
                        etInputBillId.hint = if (isLeft) ctx.getString(R.string.bill_id_hint) else ctx.getString(R.string.subscription_code_hint)
                    }
                }
                title.addView(toggleView)
                mainLayout.addView(title)
            }

            else -> {
                toolbarTitle.text = mainLayout.getStringRes(R.string.bill_inquiry_title)
            }
        }

        val billIdLayout = FrameLayout(ctx)
        val billIdInputEt = CustomEditText(ctx).apply {
            hint = ctx.getString(R.string.bill_id_hint)
            setGravityCenter()
            setImeOption(EditorInfo.IME_ACTION_DONE)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            // Starts with the BILL_ID argument, which is empty when none was given.
            setText(initialBillId)
            isFocusable = true
            isFocusableInTouchMode = true
            setLeftIcon(R.drawable.ic_danger_circle)
        }
        etInputBillId = billIdInputEt

        billIdLayout.addView(
            billIdInputEt, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                    rightMargin = 16.dpToPxInt()
                    leftMargin = 16.dpToPxInt()
                    topMargin = 32.dpToPxInt()
                    }
        )

        layoutContainer = billIdLayout

        mainLayout.addView(
            billIdLayout, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 16.dpToPxInt()
                bottomMargin = 24.dpToPxInt()
            }
        )

        btnInquiry = HSButton(ctx, R.attr.primaryActionButtonStyle, R.string.inquiry).apply {
            setTextColor(Color.WHITE)
            setBackColor(R.color.toggle_selected)
        }

        mainLayout.addView(
            btnInquiry, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                48.dpToPxInt()
            ).apply {
                leftMargin = 16.dpToPxInt()
                rightMargin = 16.dpToPxInt()
                topMargin = 32.dpToPxInt()
                bottomMargin = 16.dpToPxInt()
            }
        )

        rv = RecyclerView(requireContext()).apply {
            background = GradientDrawable().apply {
                // Gives a 12 dp corner radius; at density 3.0 that is 36 px.
                cornerRadius = mainLayout.context.resources.displayMetrics.density * 12f
                setColor(ContextCompat.getColor(requireContext(), R.color.screen_background))
            }
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        mainLayout.addView(
            rv,
            LayoutParamsFactory.createParams(
                LayoutParamsFactory.width(),
                LayoutParamsFactory.height(),
                topMargin = 0f
            )
        )
        scrollView.addView(mainLayout)


        return scrollView
    }

    private fun setupListeners() {
        etInputBillId.setMListener(object : CustomEditText.NumberSelectionListener {
            override fun onInputIconClick(view: View) {
                // A bill id of 12 or more digits is kept
                if (etInputBillId.getText() != "") {
                    if (etInputBillId.getText().length >= 12) return
                }
                // An empty field, or an id shorter than 12 digits such as 11, is cleared.
                etInputBillId.clearText()
            }

            override fun onGuideClick(view: View) {
                // Shows the markups stored by showRecentBills; the sheet gets an empty list if
                // none have arrived yet.
                MarkupBottomSheet(requireContext()).setTitle(getString(R.string.guide_to_find_bill_id)).setMarkups(markups).show()
            }

            override fun onInputEvent(edt: InputEvent) {
            }
        })
        // A plain click clears the field whatever its length, unlike the icon rule above.
        etInputBillId.setOnClickListener { etInputBillId.clearText() }

        btnInquiry.setOnClickListener {
            // Taps are ignored while getButtonFrame returns a frame for the button.
            if (btnInquiry.getButtonFrame() != null) return@setOnClickListener
            (requireActivity() as BaseActivity).setActionButton(btnInquiry)
            // Old results are removed before the new inquiry starts.
            adapter?.setItems(emptyList())
            hideLoadingDialog()
            // Each type calls its own presenter method, and only gas passes billIdMode.
            when (billType) {
                BillType.BILL_GAS -> {
                    mPresenter.inquireBillWithType(
                        etInputBillId.getText(),
                        billIdMode
                    )
                }
                BillType.BILL_WATER -> {
                    mPresenter.inquireBill(etInputBillId.getText())
                }
                BillType.BILL_ELEC -> {
                    mPresenter.inquireBillById(etInputBillId.getText())
                }
            }
        }
    }
    /**
     * Starts the same intent as the add action set in showBillInfo, but from the bottom sheet's
     * button.
     */
    override fun onAddBillClicked() {
        startActivity(
            ActivityIntents.createIntent(
                requireActivity(),
                AddBillActivity::class.java,
                arrayOf()
            ).putExtra("type", billType.type)
        )
    }

    /**
     * type is compared with SavedBill.type and sent as the type extra, and markupKey is passed to
     * loadBillsByKey.
     */
    @Keep
    enum class BillType(val type: String,
                        val markupKey: String) {
        BILL_WATER(ServiceType.WATER.value, "billInquiryWatterGuide"),
        BILL_ELEC(ServiceType.ELECTRICITY.value,"billInquiryElecGuide"),
        BILL_GAS(ServiceType.GAS.value, "billInquiryGasGuide")
    }
    companion object {
        /**
         * billId may be null, in which case onCreate uses an empty id.
         */
        fun newInstance(billType: BillType, billId: String?) = BillUtilityInquiryFragment().apply {
            arguments = Bundle().apply {
                putSerializable("BILL_TYPE", billType)
                putSerializable("BILL_ID", billId)
            }
        }
    }
}
