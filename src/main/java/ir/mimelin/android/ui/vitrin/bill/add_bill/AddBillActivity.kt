/*
 * Builds an add-bill form in code and turns what the user enters into a BillRequest for the
 * presenter. onCreate first builds the view tree, which assigns the lateinit view fields. It then
 * attaches the presenter and reads intent extras to preset the bill type and id. The billType
 * field is the shared state: the intent or the bottom-sheet picker sets it, and it drives the
 * titles and placeholders in updateHints, which checks run on submit, and which request field
 * carries the entered id. When showBills reports a successful save, the screen closes with
 * RESULT_OK after a short delay.
 */
package ir.mimelin.android.ui.vitrin.bill.add_bill

import app.ui.bill.BillPresenter
import app.ui.bill.BillView
import android.app.Activity.RESULT_OK
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import appbar.createAppBar
import appbar.createDivider
import dagger.android.DispatchingAndroidInjector
import app.ui.option.DialogOption
import app.ui.ext.AppUtils
import app.ui.ext.FontUtils
import app.ui.ext.ViewExtensions
import landing.HasFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.helper.BillType
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.HSButton
import javax.inject.Inject
import app.bill.LayoutParamsFactory
import bills.BillRequest
import bill.BillsResponse
import app.ui.sheet.OptionListBottomSheet

/**
 * Acts as the presenter's BillView and hands out the fragment injector for fragments hosted here.
 */
class AddBillActivity : BaseActivity(), BillView, HasFragmentInjector{

    // ================== UI fields ==================
    private lateinit var rootLayout: LinearLayout
    /**
     * Kept so a failed check can scroll the bad field into view.
     */
    private lateinit var mScrollView: ScrollView
    /**
     * The scroll's only child, so the top of a field placed in it is a valid scroll offset; it
     * also carries the delayed finish after a save.
     */
    private lateinit var llContainer: LinearLayout
    private lateinit var etBillId: CustomEditText
    private lateinit var secondaryInput: CustomEditText
    private lateinit var etInputBillTitle: CustomEditText
    private lateinit var inputBillType: CustomEditText
    /**
     * A transparent overlay placed over the bill type field; it takes the clicks that open the
     * type picker.
     */
    private lateinit var flInputBillType: FrameLayout
    private lateinit var btnSubmit: HSButton

    @Inject lateinit var mPresenter: BillPresenter<BillView>
    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Code string of the chosen bill type; stays null until the intent or the picker sets it.
     */
    private var billType : String? = null
    private var extraBillId : String? = null
    /**
     * Read only by the ticket branch of updateHints.
     */
    private var barcode : String? = null
    /**
     * Set only after a mobile number passes both phone checks, then copied into the request's
     * subType.
     */
    private var billSubType : String? = null

    // ================== createContentView ==================
    private fun createContentView(): View {
        // Stacks the app bar, a divider and a scroll view that holds the form, and assigns every
        // lateinit view field, so it must run before any code that touches those fields.
        val ctx = this

        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
        }

        val appBar = createAppBar(ctx, R.string.add_bill)
        root.addView(appBar.build(),
            LayoutParamsFactory.create(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()))

        val divider = createDivider(ctx)
        root.addView(divider, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewExtensions.getDividerHeight(ctx)))

        val scroll = ScrollView(ctx)
        val content = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL

            // bill type selector as text field w/ icon
            val billTypeEdit = CustomEditText(ctx)
            billTypeEdit.setTitle(ViewExtensions.getStringRes(billTypeEdit, R.string.bill_type))
            // With no input type the keyboard never opens for this field, so the type can be
            // chosen only through the overlay.
            billTypeEdit.setInputType(InputType.TYPE_NULL) // not editable
            billTypeEdit.setLeftIcon(R.drawable.ic_receipt)
            billTypeEdit.applyStyle()
            inputBillType = billTypeEdit
            val typeWrap = FrameLayout(ctx).apply {
                addView(inputBillType, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ))
            }
            // Click overlay for bill type
            val clickWrap = FrameLayout(ctx).apply {
                // The overlay has no content, so this padding gives it its size: at least 64dp
                // tall, enough to cover the field below it.
                setPadding(0, dpToPxInt(32), 0, dpToPxInt(32))
            }
            flInputBillType = clickWrap
            // Added after the edit text in the same frame, so it is drawn above it and gets
            // touches first.
            typeWrap.addView(clickWrap, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ))
            addView(typeWrap, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dpToPxInt(32); rightMargin = dpToPxInt(16); leftMargin = dpToPxInt(16) })

            // bill id
            val idEdit = CustomEditText(ctx)
            // No title or hint is set here; updateHints sets both for each type.
            idEdit.setImeOption(EditorInfo.IME_ACTION_NEXT)
            idEdit.setInputType(InputType.TYPE_CLASS_NUMBER)
            etBillId = idEdit
            addView(idEdit, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dpToPxInt(32); rightMargin = dpToPxInt(16); leftMargin = dpToPxInt(16) })

            // secondary id
            val secondaryEdit = CustomEditText(ctx)
            secondaryEdit.setTitle(ViewExtensions.getStringRes(secondaryEdit, R.string.landline_area_code))
            secondaryEdit.setHint(ViewExtensions.getStringRes(secondaryEdit, R.string.landline_area_code_hint))
            secondaryEdit.setImeOption(EditorInfo.IME_ACTION_NEXT)
            secondaryEdit.setInputType(InputType.TYPE_CLASS_NUMBER)
            secondaryInput = secondaryEdit
            addView(secondaryEdit, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dpToPxInt(32); rightMargin = dpToPxInt(16); leftMargin = dpToPxInt(16) })

            // bill title
            val titleEdit = CustomEditText(ctx)
            titleEdit.setTitle(ViewExtensions.getStringRes(titleEdit, R.string.bill_title))
            // The title is the last text field, so its IME action is DONE instead of NEXT.
            titleEdit.setImeOption(EditorInfo.IME_ACTION_DONE)
            titleEdit.setInputType(InputType.TYPE_CLASS_TEXT)
            etInputBillTitle = titleEdit
            addView(titleEdit, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dpToPxInt(32); rightMargin = dpToPxInt(16); leftMargin = dpToPxInt(16) })

            // submit button
            val submitBtn = HSButton(
                ctx,
                R.attr.colorPrimary,
                R.string.submit
            ).apply {
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                typeface = FontUtils.getTypeface(context)
            }
            btnSubmit = submitBtn
            addView(submitBtn, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dpToPxInt(48)
                ).apply { leftMargin = dpToPxInt(16); rightMargin = dpToPxInt(16); topMargin = dpToPxInt(40) })
        }
        llContainer = content
        scroll.addView(content, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        mScrollView = scroll
        root.addView(scroll, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        rootLayout = root
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLanguage("fa")
        // The views are built before the extras are read, because readIntentExtras writes into
        // lateinit fields and would throw if they were unset.
        setContentView(createContentView())
        mPresenter.onViewAttached(this)

        // A keyed extra read later in readIntentExtras replaces this type.
        billType = intent.getStringExtra("type")
        extraBillId = intent.getStringExtra("billId")
        barcode = intent.getStringExtra("barcode")

        readIntentExtras()
    }

    /**
     * Applies keyed extras first, then the billId extra, then sets the type text or placeholder,
     * wires the picker and the submit checks, and sets the first hints.
     */
    private fun readIntentExtras() {

        if (intent.extras != null){

            // These checks do not exclude each other, so the last matching key wins; with both gas
            // and ticket present, the ticket code and value remain.
            if (intent.extras!!.containsKey("gas")) {
                val data = intent.getStringExtra("gas")
                data?.let { etBillId.setText(it) }

                // The codes passed here (3, 2, 1, 9) are the same ids the picker gives to gas,
                // electricity, water and ticket.
                billType = BillType.codeOf(3)
                inputBillType.setText(BillType.titleOf(billType))
            }

            if (intent.extras!!.containsKey("electricity")) {
                val data = intent.getStringExtra("electricity")
                data?.let { etBillId.setText(it) }

                billType = BillType.codeOf(2)
                inputBillType.setText(BillType.titleOf(billType))
            }

            if (intent.extras!!.containsKey("water")) {
                val data = intent.getStringExtra("water")
                data?.let { etBillId.setText(it) }

                billType = BillType.codeOf(1)
                inputBillType.setText(BillType.titleOf(billType))
            }

            if (intent.extras!!.containsKey("ticket")) {

                val data = intent.getStringExtra("ticket")
                data?.let { etBillId.setText(it) }

                billType = BillType.codeOf(9)
                inputBillType.setText(BillType.titleOf(billType))

            }

        }

        // Runs after the keyed checks, so a billId extra replaces an id that a keyed extra put in
        // the field.
        if (!extraBillId.isNullOrEmpty()) etBillId.setText(extraBillId ?: "")

        // The placeholder is shown only when neither the extras nor the keyed checks supplied a
        // type; a type given shows its name.
        if (billType.isNullOrEmpty())
            inputBillType.setHint(getString(R.string.bill_type_placeholder))
        else inputBillType.setText(BillType.titleOf(billType))


        // ================= behaviors =================
        flInputBillType.setOnClickListener {

            // Each option's id is passed to BillType.codeOf in onItemSelected; landline and mobile
            // postpaid can be chosen only here, not through keyed extras.
            OptionListBottomSheet(this)
                .addItem(DialogOption(
                    0,
                    id = 1,
                    titleResourceId = R.string.water,
                    iconResourceId = R.drawable.ic_water
                ))
                .addItem(DialogOption(
                    0,
                    id = 2,
                    titleResourceId = R.string.electricity,
                    iconResourceId = R.drawable.ic_electricity
                ))
                .addItem(DialogOption(
                    0,
                    id = 3,
                    titleResourceId = R.string.gas,
                    iconResourceId = R.drawable.ic_gas
                ))
                .addItem(DialogOption(
                    0,
                    id = 4,
                    titleResourceId = R.string.landline,
                    iconResourceId = R.drawable.ic_phone
                ))
                .addItem(DialogOption(
                    0,
                    id = 5,
                    titleResourceId = R.string.mobile_postpaid,
                    iconResourceId = R.drawable.ic_mobile
                ))
                .addItem(DialogOption(
                    0,
                    id = 9,
                    titleResourceId = R.string.ticket,
                    iconResourceId = R.drawable.ic_ticket
                ))
                .setListener(object : OptionListBottomSheet.OnItemSelectedListener {
                    override fun onItemSelected(id: Int) {
                        billType = BillType.codeOf(id)
                        inputBillType.setText(BillType.titleOf(billType))
                        // The right icon is set only when codeOf returned a code.
                        billType?.let { inputBillType.setRightIcon(BillType.iconOf(it)) }
                        // Refreshes titles and hints so the id field matches the newly chosen
                        // type.
                        updateHints()
                    }
                })
                .show()
        }

        // The checks run in a fixed order and stop at the first failure: empty id, mobile number
        // rules, landline rules, then empty title.
        btnSubmit.setOnClickListener {
            if (etBillId.text == "") {
                etBillId.setError(getString(R.string.entered_id_is_incorrect))
                // post waits until queued layout has run; etBillId.top is measured inside
                // llContainer, the scroll's child, so it works as a scroll position.
                mScrollView.post { mScrollView.smoothScrollTo(0, etBillId.top) }
                return@setOnClickListener
            }

            if (billType == BillType.MOBILE.value) {
                // mobile postpaid
                if (!AppUtils.isMobilePhone(etBillId.text)) {
                    etBillId.setError(R.string.invalid_phone_number)
                    mScrollView.post { mScrollView.smoothScrollTo(0, etBillId.top) }
                    return@setOnClickListener
                } else {
                    // Operator detection runs only once isMobilePhone has accepted the number.
                    val mOperator = Operator.detect(etBillId.text)?.value
                    if (mOperator == "" || mOperator == Operator.MOKHABERAT.value) {
                        etBillId.setError(R.string.invalid_phone_number)
                        mScrollView.post { mScrollView.smoothScrollTo(0, etBillId.top) }
                        return@setOnClickListener
                    }
                    // Saved so the request built below can read it as subType.
                    billSubType = mOperator
                }
            }

            if (billType == BillType.LANDLINE.value) {
                if (!AppUtils.isLandline(etBillId.text)) {
                    etBillId.setError(R.string.invalid_phone_number)
                    mScrollView.post { mScrollView.smoothScrollTo(0, etBillId.top) }
                    return@setOnClickListener
                }
            }

            if (etInputBillTitle.text == "") {
                etInputBillTitle.setError(R.string.title_required)
                mScrollView.post { mScrollView.smoothScrollTo(0, etInputBillTitle.top) }
                return@setOnClickListener
            }

            // A missing type is sent as an empty string.
            val request = BillRequest().also {
                it.type = billType ?: ""
            }

            // Chooses the request field for the id: landline and mobile go to phone, gas to
            // subscriptionId, municipality and ticket to code, and every other case, including
            // water, electricity and no type, to billId.
            if (billType == BillType.LANDLINE.value) {
                request.phone = etBillId.text
            }
            else if (billType == BillType.MOBILE.value) {
                request.phone = etBillId.text
                request.subType = billSubType ?: ""
            }
            else if (billType == BillType.GAS.value) {
                request.subscriptionId = etBillId.text
            }
            else if (billType == BillType.MUNICIPALITY.value) {
                request.code = etBillId.text
            }
            else if (billType == BillType.TICKET.value) {
                request.code = etBillId.text
            }
            else {
                request.billId = etBillId.text
            }

            request.setTitle(etInputBillTitle.text)

            mPresenter.submitBill(request)
        }



        // Sets the first titles and hints from the type the intent gave; with no type, the else
        // branch of updateHints applies.
        updateHints()

    }


    /**
     * Acts only on a success: it hides the loading dialog, shows the saved message, and after 1500
     * ms sets RESULT_OK and finishes. A null or failed response leaves the screen open and does
     * not touch the dialog.
     */
    override fun onBillSaved(response: BillsResponse?){

        if (response?.isSuccess == true){
            hideLoadingDialog()
            showNotFound(getString(R.string.bill_saved))
            // Posted on a view with a delay so the message is visible before the activity closes.
            llContainer.postDelayed({
                setResult(RESULT_OK)
                finish()
            },1500)
        }

    }

    /** The presenter reports a saved bill through showBills. */
    override fun showBills(billsResponse: BillsResponse?) = onBillSaved(billsResponse)

    override fun onDestroy() {
        // The presenter is called before the activity's own teardown runs.
        mPresenter.onSubmit()
        super.onDestroy()
    }

    /**
     * Fragments hosted here get their dependencies through this dispatcher, as the
     * HasFragmentInjector interface requires.
     */
    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    /**
     * Sets the id field's title and hint, and the title field's hint, for the current billType; it
     * runs at the end of readIntentExtras and after each pick.
     */
    private fun updateHints() {

        when (billType) {

            BillType.MOBILE.value -> {
                etBillId.setTitle(getString(R.string.phone_number))
                etBillId.setHint(getString(R.string.mobile_number_placeholder))
                etInputBillTitle.setHint(getString(R.string.example_phone))
            }

            BillType.LANDLINE.value -> {
                etBillId.setTitle(getString(R.string.telephone_number))
                etBillId.setHint(getString(R.string.phone_number_placeholder))
                etInputBillTitle.setHint(getString(R.string.example_landline))
            }

            BillType.GAS.value -> {
                etBillId.setTitle(getString(R.string.subscription_id))
                etBillId.setHint(getString(R.string.gas_subscription_placeholder))
                etInputBillTitle.setHint(getString(R.string.gas_placeholder))
            }

            BillType.ELECTRICITY.value -> {
                etBillId.setTitle(getString(R.string.bill_id))
                etBillId.setHint(getString(R.string.barcode_placeholder))
                etInputBillTitle.setHint(getString(R.string.electric_placeholder))
            }

            BillType.WATER.value -> {
                etBillId.setTitle(getString(R.string.bill_id))
                etBillId.setHint(getString(R.string.barcode_placeholder))
                etInputBillTitle.setHint(getString(R.string.water_placeholder))
            }

            BillType.TICKET.value -> {
                etBillId.setTitle(getString(R.string.car_card_number_behind))
                etBillId.setHint(getString(R.string.ticket_code_placeholder))
                etInputBillTitle.setHint(getString(R.string.ticket_placeholder))

                // Each time this branch runs and a barcode extra exists, the id field is
                // overwritten with the barcode, replacing any text already typed there.
                if (!barcode.isNullOrEmpty())
                    etBillId.setText(barcode ?: "")
            }

            else -> {
                // Covers a null type and types without their own branch, such as municipality; it
                // reuses the water placeholder for the title.
                etBillId.setTitle(getString(R.string.bill_id))
                etBillId.setHint(getString(R.string.barcode_placeholder))
                etInputBillTitle.setHint(getString(R.string.water_placeholder))
            }
        }
    }


}
