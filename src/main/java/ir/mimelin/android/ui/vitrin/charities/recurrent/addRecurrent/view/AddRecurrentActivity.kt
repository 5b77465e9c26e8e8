/*
 * Runs the screen for creating, editing or deleting a recurring charity payment, driven by a
 * `BillMvpPresenter` that delivers charities, account data and a success callback back to this
 * view. An optional `Action` extra selects create or edit mode and may carry a preselected item
 * that locks the charity choice. The amount field, price chips, period chips and charity picker
 * each recompute the Pay button state and the summary lines. Submitting builds a
 * `RecurrentCharityRequest` with ten times the typed amount and hands it to the presenter. Account
 * credit is used to show how many periods the wallet covers.
 */
package ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import charity.Charity
import charity.FavoriteListItem
import charity.CharityShowcaseResponse
import charity.RecurrentCharityRequest
import app.ui.sheet.AlertDialogBuilder
import app.ui.sheet.OptionListBottomSheet
import display.DisplayUtils
import intents.ActivityIntents
import ir.mimelin.android.R
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.profile.sections.wallet.self.view.WalletActivity
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import java.io.Serializable
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_add_recurrent.*
import userdata.Account
import user.InputEvent
import mvpviews.RecurrentView
import billing.BillMvpPresenter
import app.model.RadioThumbModel
import app.bill.LayoutParamsFactory
import app.bill.RadioAdapter
import app.ui.ext.AppUtils
import app.ui.ext.ViewExtensions
import app.ui.ViewFactories

/**
 * The activity is also the price-chip listener through `onThumbSelected`, while the period chips
 * get their own anonymous listener.
 */
class AddRecurrentActivity : BaseActivity(), RecurrentView, RadioAdapter.OnThumbSelectedListener {

    @Inject
    lateinit var mPresenter: BillMvpPresenter<RecurrentView>

    /**
     * Six fixed price chips; their selection mirrors the amount field only when the text equals a
     * chip's `value`.
     */
    private var priceAdapter: RadioAdapter? = null
    /**
     * Three period chips whose `amount` holds the period length in days as text ("1", "7", "30"),
     * read back by `updateAmountInfo` and the submit methods.
     */
    private var periodAdapter: RadioAdapter? = null
    /**
     * Non-null once an item from the `Action` has been applied; while set, every charity picker
     * returns early, so the charity cannot be changed.
     */
    private var selectedInfo: FavoriteListItem.Item? = null
    /**
     * Null when the intent has no `ACTION` extra or it cannot be read as an `Action`; then neither
     * create nor edit setup runs.
     */
    private var action: Action? = null
    /**
     * Filled by `onInstallmentInfo`; its wallet credit drives the coverage line, which stays
     * untouched while this is null.
     */
    private var account: Account? = null
    /**
     * Empty until `showCharities` arrives, so a picker opened earlier shows no options.
     */
    private var charities: List<CharityShowcaseResponse.Item> = emptyList()
    private var selectedCharity: Charity? = null
    private lateinit var inputCharityCenter: CustomEditText

    /**
     * The layout must be set before `setupViews`, because it touches the synthetic view
     * references.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_recurrent)
        mPresenter.onViewAttached(this)
        if (intent != null && intent.hasExtra(ACTION)) {
            action = try {
                // A missing or non-`Action` extra makes the cast throw, and the catch turns that
                // into a null action.
                intent?.getSerializableExtra(ACTION) as Action
            } catch (e: Exception) {
                null
            }
        }
        setupViews()
    }

    override fun onDestroy() {
        // Detaching before `super.onDestroy()` keeps the presenter from calling into a view that
        // is being torn down.
        mPresenter.onDetach()
        super.onDestroy()
    }

    private fun setupViews() {
        mPresenter.onViewAttached(this)
        // `refresh` and `loadBills` begin the presenter work that later calls `onInstallmentInfo`
        // and `showCharities`.
        mPresenter.refresh()
        mPresenter.loadBills()

        shadowFrame.addView(
            ViewFactories.createDivider(this),
            FrameLayout.LayoutParams(
                DisplayUtils.getFullWidth(),
                ViewExtensions.getDividerHeight(this),
            ),
        )

        inputCharityCenter = CustomEditText(this).apply {
            clearFocus()
            setTitle(getString(R.string.select_center))
            setLeftIcon(R.drawable.ic_arrow_left)
        }

        inputCharityFrame.addView(
            inputCharityCenter,
            LayoutParamsFactory.build(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent(),
            ),
        )

        inputCharityCenter.setHint(getString(R.string.recurrent_hint_empty_charity))

        // Tapping the frame around the charity field opens the same picker that `showCharities`
        // later wires to the field's own click and icon.
        inputCharityTopFrame.setOnClickListener { showCharityPicker(it) }
        setupPriceList()
        setupPeriodList()
        setupAmountListener()

        // Placeholder summaries stay until an amount or period change calls `updateAmountInfo`.
        tvPeriodAmount.setMainText(getString(R.string.scheduled_charity_period_amout, "-", "روزانه"))
        tvPeriodCount.setMainText(getString(R.string.scheduled_charity_period_count, "-"))

        // Edit mode swaps Pay for the Edit and Disable buttons, and both modes apply the carried
        // item. A `Create` with no item resets the form through the null branch of
        // `updateCharitySelection`.
        when (val currentAction = action) {
            is Action.Edit -> {
                ViewExtensions.setVisible(btnEdit)
                ViewExtensions.setVisible(btnDisable)
                ViewExtensions.setGone(btnPay)
                updateCharitySelection(currentAction.charityResponse)
            }
            is Action.Create -> {
                updateCharitySelection(currentAction.charityResponse)
            }
            null -> Unit
        }

        // The red note shown under the amount field matches the 200 minimum enforced by every Pay
        // check.
        edtAmount.setBottomInfo(
            "حداقل مبلغ دویست تومان می\u200cباشد",
            ContextCompat.getColor(this, R.color.colorRedError),
        )
    }

    private fun setupAmountListener() {
        edtAmount.mTextChangeListener = object : CustomEditText.TextChangeListener {
            override fun onTextChanged(errorMsg: String?) {
                // Pay is enabled only for a numeric amount of at least 200 with both a period and
                // a charity chosen; text that is not an Int counts as 0, so "abc" or "199" disable
                // it.
                btnPay.isEnabled = if (edtAmount.text.isNotEmpty() && (edtAmount.text.toIntOrNull() ?: 0) >= 200) {
                    periodAdapter?.getSelectedItem() != null && selectedCharity != null
                } else {
                    false
                }
                edtAmount.updateState()

                // find item
                var matchPosition = false
                // Compares the raw text with each chip's `value`, so typing "500" selects the
                // first chip and any text with no match clears the selection.
                priceAdapter?.items?.forEachIndexed { index, any ->
                    val item = any as RadioThumbModel
                    if (edtAmount.text == item.value) {
                        matchPosition = true
                        priceAdapter?.selectPosition(index)
                    }
                }

                if (!matchPosition) {
                    priceAdapter?.deselectAll()
                }

                updateAmountInfo()
            }

            override fun onTextCleared() {
            }
        }

        tvAddCredit.setOnClickListener { openWallet(it) }
        // The whole row toggles its switch, so a tap anywhere on it flips the setting.
        switchNotifyOnPaymentLayout.setOnClickListener { switchNotifyOnPayment.toggle() }
        switchNotifyOnLowCreditLayout.setOnClickListener { switchNotifyOnLowCredit.toggle() }
        btnPay.setOnClickListener { submitPayment() }
        btnEdit.setOnClickListener { submitEdit() }
        btnDisable.setOnClickListener { confirmDelete() }

        mToolbar.setIcon(R.drawable.ic_close)
        mToolbar.setTitle(R.string.new_recurrent)
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {})
    }

    override fun onInstallmentInfo(info: Account?) {
        account = info
    }

    /**
     * Divides the chip's `amount` by ten for display, e.g. "20000" becomes "2000"; if `amount` is
     * not a valid Long, the chip's `value` is used instead.
     */
    private fun chipText(item: RadioThumbModel) =
        item.amount?.toLongOrNull()?.div(10)?.toString() ?: item.value

    private fun setupPeriodList() {
        val items = ArrayList<RadioThumbModel>().apply {
            add(RadioThumbModel(title = "روزانه", value = "", amount = "1", type = 2))
            add(RadioThumbModel(title = "هفتگی", value = "", amount = "7", type = 2))
            add(RadioThumbModel(title = "ماهانه", value = "", amount = "30", type = 2))
        }

        rvPeriod?.setHasFixedSize(true)
        // Each period chip takes `R.integer.spanCount` of the 6 grid spans, or the full row when
        // the list holds a single item.
        rvPeriod?.layoutManager = RtlGridLayoutManager(this, 6).also { lm ->
            lm.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when {
                        periodAdapter?.items?.size == 1 -> 6
                        else -> resources.getInteger(R.integer.spanCount)
                    }
                }
            })
        }

        periodAdapter = RadioAdapter(items, this@AddRecurrentActivity)
        periodAdapter?.setListener(object : RadioAdapter.OnThumbSelectedListener {
            override fun onThumbSelected(position: Int, selected: Boolean) {
                // The period chip selection changes the summary wording and the Pay state, so both
                // are recomputed here.
                if (periodAdapter?.items?.size!! > 0) {
                    periodAdapter?.selectPosition(position)
                    btnPay.isEnabled = if (edtAmount.text.isNotEmpty() && (edtAmount.text.toIntOrNull() ?: 0) >= 200) {
                        periodAdapter?.getSelectedItem() != null && selectedCharity != null
                    } else {
                        false
                    }
                    updateAmountInfo()
                }
            }
        })

        rvPeriod.adapter = periodAdapter
    }

    private fun setupPriceList() {
        val items = ArrayList<RadioThumbModel>().apply {
            add(RadioThumbModel(title = getString(R.string.toman), value = "500", amount = "5000", type = 2, colorRes = R.color.colorGreen))
            add(RadioThumbModel(title = getString(R.string.thousand_toman), value = "1", amount = "10000", type = 2, colorRes = R.color.colorGreen))
            add(RadioThumbModel(title = getString(R.string.thousand_toman), value = "2", amount = "20000", type = 2, colorRes = R.color.colorGreen))
            add(RadioThumbModel(title = getString(R.string.thousand_toman), value = "5", amount = "50000", type = 2, colorRes = R.color.colorGreen))
            add(RadioThumbModel(title = getString(R.string.thousand_toman), value = "10", amount = "100000", type = 2, colorRes = R.color.colorGreen))
            add(RadioThumbModel(title = getString(R.string.thousand_toman), value = "20", amount = "200000", type = 2, colorRes = R.color.colorGreen))
        }

        rvPrice?.setHasFixedSize(true)
        rvPrice?.layoutManager = RtlGridLayoutManager(this, 6).also { lm ->
            lm.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when {
                        priceAdapter?.items?.size == 1 -> 6
                        else -> resources.getInteger(R.integer.spanCount)
                    }
                }
            })
        }

        priceAdapter = RadioAdapter(items, this@AddRecurrentActivity)
        priceAdapter?.setListener(this@AddRecurrentActivity)
        rvPrice.adapter = priceAdapter
    }

    private fun updateAmountInfo() {
        tvPeriodAmount.setMainText(
            getString(
                R.string.scheduled_charity_period_amout,
                try {
                    // A non-numeric or empty amount shows "-" instead of a formatted number.
                    AppUtils.formatNumber(edtAmount.text.toLong())
                } catch (e: Exception) {
                    "-"
                },
                when (periodAdapter?.getSelectedItem()?.amount) {
                    "1" -> "هر روز"
                    "7" -> "هر هفته"
                    "30" -> "هر ماه"
                    else -> "هر دوره"
                },
            ),
        )
        val credit = account?.wallet?.credit
        if (edtAmount.text.isNotEmpty() && credit != null) {
            // The field value times ten is compared with the credit, and a non-numeric amount maps
            // to `Long.MAX_VALUE`, so it always takes the not-enough branch.
            if ((edtAmount.text.toLongOrNull()?.times(10) ?: Long.MAX_VALUE) < credit) {
                tvAddCredit.setTextColor(ContextCompat.getColor(this, R.color.colorGreen))
                ivInfo.clearColorFilter()
                // Counts whole periods the credit covers, e.g. credit 100000 and amount 2000 give
                // 10000 / 2000 = 5; text that `Integer.parseInt` rejects, such as a value above
                // the Int range, yields 0.
                val count = try {
                    (credit / 10) / (Integer.parseInt(edtAmount.text))
                } catch (e: Exception) {
                    0
                }
                tvPeriodCount.setMainText(
                    getString(
                        R.string.scheduled_charity_period_count,
                        "$count ${when (periodAdapter?.getSelectedItem()?.amount) {
                            "1" -> "روز"
                            "7" -> "هفته"
                            "30" -> "ماه"
                            else -> "دوره"
                        }}",
                    ),
                )
            } else {
                // Insufficient credit turns the wallet link and info icon orange and replaces the
                // count with the not-enough message.
                tvAddCredit.setTextColor(ContextCompat.getColor(this, R.color.colorOrange))
                ivInfo.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange))
                tvPeriodCount.setMainText(getString(R.string.credit_not_enough))
            }
        }
    }

    private fun showCharityPicker(view: View) {
        // A preselected or edited item fixes the charity, so no picker is shown.
        if (selectedInfo != null) return
        val bottomSheet = OptionListBottomSheet(this)
        for (group in charities) {
            for (charity in group.charities) {
                bottomSheet.addCharity(charity) { charity ->
                    selectedCharity = charity
                    // Choosing a charity can be the last missing condition, so Pay is re-evaluated
                    // with the same rules as the amount listener.
                    btnPay.isEnabled = edtAmount.text.isNotEmpty() && (edtAmount.text.toIntOrNull() ?: 0) >= 200 &&
                        periodAdapter?.getSelectedItem() != null &&
                        selectedCharity != null
                    inputCharityCenter.setText(charity.name)
                }
            }
        }
        bottomSheet.show()
    }

    /**
     * With an item, fills the form from it; with null, resets charity, amount and button text to a
     * blank create state.
     */
    private fun updateCharitySelection(info: FavoriteListItem.Item?) {
        if (info != null) {
            selectedInfo = info

            // select from list
            try {
                // Finds the group holding the item's charity id and then the charity inside it.
                // When the list is still empty or has no match, indexing `[0]` throws, the catch
                // logs it, and `selectedCharity` keeps its previous value. `showCharities` calls
                // this method again once the list arrives.
                selectedCharity = charities
                    .filter { group ->
                        group.charities.any { charity ->
                            charity.id == selectedInfo?.detail?.charity?.id
                        }
                    }[0]
                    .charities
                    .firstOrNull { it.id == selectedInfo?.detail?.charity?.id }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            switchNotifyOnLowCredit.isChecked = info.notifyOnLowCredit
            switchNotifyOnPayment.isChecked = info.notifyOnPayment

            // Maps the stored period in days to a chip index: 1 → 0, 7 → 1, and any other value →
            // the monthly chip.
            periodAdapter?.selectPosition(
                when (info.period) {
                    1 -> 0
                    7 -> 1
                    else -> 2
                },
            )

            inputCharityCenter.setText(selectedCharity?.name
                ?: "")
            inputCharityCenter.setTitle(
                getString(R.string.selected_charity_center),
            )
            updateAmountInfo()
            // The stored amount is ten times the field unit, e.g. "50000" puts "5000" in the
            // field. A result of 0 leaves the field as it is, and a null amount sets it to empty
            // text.
            if (info.amount?.toInt()?.div(10) != 0) {
                edtAmount.setText(info.amount?.toInt()?.div(10)?.toString() ?: "")
            }
            if (action is Action.Edit) {
                btnPay.text = getString(R.string.edit)
            }
        } else {
            selectedInfo = null
            inputCharityCenter.setHint(getString(R.string.recurrent_hint_empty_charity))
            inputCharityCenter.setTitle(
                getString(R.string.select_center),
            )
            edtAmount.setText("")
            btnPay.text = getString(R.string.pay_bill_pay_button_pay_text)
            selectedCharity = null
        }
    }

    private fun openWallet(view: View) {
        startActivity(
            ActivityIntents.createIntent(this, WalletActivity::class.java, emptyArray()),
        )
    }

    private fun submitPayment() {
        val body = RecurrentCharityRequest().apply {
            this.charityId = selectedCharity?.id
            this.notifyOnLowCredit = switchNotifyOnLowCredit.isChecked
            this.notifyOnPayment = switchNotifyOnPayment.isChecked
            // The selected chip's day count becomes the period, and no selection sends 30.
            this.period =
                when (periodAdapter?.getSelectedItem()?.amount) {
                    "1" -> 1
                    "7" -> 7
                    else -> 30
                }
            this.amount =
                try {
                    // Text that `Integer.parseInt` rejects sends an amount of 0 instead of
                    // failing.
                    Integer.parseInt(edtAmount.text) * 10
                } catch (e: Exception) {
                    0
                }
        }

        mPresenter.sendInquiry(body)
    }

    private fun submitEdit() {
        // An Edit is sent through `sendRequest`, while a new plan goes through `sendInquiry` in
        // `submitPayment`.
        hideLoadingDialog()
        val body = RecurrentCharityRequest()
        // Outside edit mode the request goes out with none of these fields set.
        if (action is Action.Edit) {
            body.apply {
                // The id comes from the edited item itself, not from `selectedCharity` as in
                // `submitPayment`.
                this.charityId = (action as Action.Edit).charityResponse.id
                this.notifyOnLowCredit = switchNotifyOnLowCredit.isChecked
                this.notifyOnPayment = switchNotifyOnPayment.isChecked
                this.period =
                    when (periodAdapter?.getSelectedItem()?.amount) {
                        "1" -> 1
                        "7" -> 7
                        else -> 30
                    }
                this.amount =
                    try {
                        Integer.parseInt(edtAmount.text) * 10
                    } catch (e: Exception) {
                        0
                    }
            }
        }
        mPresenter.sendRequest(body)
    }

    private fun confirmDelete() {
        AlertDialogBuilder(this)
            .setMessage(getString(R.string.delete_charity))
            .setPositiveText(R.string.yes)
            .setOnConfirmListener(object : AlertDialogBuilder.OnConfirmListener {
                override fun onConfirm() {
                    // Only edit mode has an existing plan, so a confirm in any other mode does
                    // nothing.
                    when (val currentAction = action) {
                        is Action.Edit -> {
                            mPresenter.loadBill(currentAction.charityResponse.id)
                        }
                        else -> Unit
                    }
                }
            })
            .show()
    }

    @Keep
    sealed class Action : Serializable {
        /**
         * `Create` may carry an item to prefill and lock the charity, while `Edit` always carries
         * the item being changed.
         */
        class Create(val charityResponse: FavoriteListItem.Item? = null) : Action()
        class Edit(val charityResponse: FavoriteListItem.Item) : Action()
    }

    override fun showCharities(list: List<CharityShowcaseResponse.Item>) {
        // Storing the list first lets the repeated `updateCharitySelection` resolve a preselected
        // charity that could not be found during `setupViews`.
        charities = list
        selectedInfo?.let { updateCharitySelection(it) }
        // The field's click and icon open the same picker as the frame, and each one is blocked
        // while `selectedInfo` is set.
        inputCharityCenter.mListener = object : CustomEditText.NumberSelectionListener {
            override fun onIconClick(view: View) {
                if (selectedInfo != null) return
                val bottomSheet = OptionListBottomSheet(this@AddRecurrentActivity)
                for (group in charities) {
                    for (charity in group.charities) {
                        bottomSheet.addCharity(charity) { charity ->
                            selectedCharity = charity
                            btnPay.isEnabled = edtAmount.text.isNotEmpty() && (edtAmount.text.toIntOrNull() ?: 0) >= 200 &&
                                periodAdapter?.getSelectedItem() != null &&
                                selectedCharity != null
                            inputCharityCenter.setText(charity.name)
                        }
                    }
                }
                bottomSheet.show()
            }

            override fun onInput(newText: InputEvent?) {
                // ignored
            }

            override fun onClick(view: View) {
                if (selectedInfo != null) return
                val bottomSheet = OptionListBottomSheet(this@AddRecurrentActivity)
                for (group in charities) {
                    for (charity in group.charities) {
                        bottomSheet.addCharity(charity) { charity ->
                            selectedCharity = charity
                            btnPay.isEnabled = edtAmount.text.isNotEmpty() && (edtAmount.text.toIntOrNull() ?: 0) >= 200 &&
                                periodAdapter?.getSelectedItem() != null &&
                                selectedCharity != null
                            inputCharityCenter.setText(charity.name)
                        }
                    }
                }
                bottomSheet.show()
            }
        }
    }

    override fun finishWithSuccess() {
        // Waits one second before returning `RESULT_OK` to the caller and closing, using the
        // charity field's handler to post the delay.
        inputCharityCenter.postDelayed({
            setResult(Activity.RESULT_OK)
            finish()
        }, 1000)
    }

    override fun onThumbSelected(position: Int, isLong: Boolean) {
        // Handles taps on price chips. It selects the chip, writes its amount in toman into the
        // field, and refreshes the Pay state and summary.
        if (priceAdapter?.items?.size!! > 0) {
            priceAdapter?.let { adapter ->
                adapter.selectPosition(position)
                val radioThumbModel: RadioThumbModel = adapter.items[position] as RadioThumbModel
                // the listener is detached so that setting the text does not re-select an item
                val textChangeListener = edtAmount.mTextChangeListener
                edtAmount.mTextChangeListener = null
                // Shows the chip's amount divided by ten, e.g. the chip with amount "10000" writes
                // "1000".
                edtAmount.setText(chipText(radioThumbModel))
                edtAmount.mTextChangeListener = textChangeListener
                // Pay is rechecked by hand here because the text listener was detached while the
                // text was set.
                btnPay.isEnabled = if (edtAmount.text.isNotEmpty() && (edtAmount.text.toIntOrNull() ?: 0) >= 200) {
                    periodAdapter?.getSelectedItem() != null && selectedCharity != null
                } else {
                    false
                }
                updateAmountInfo()
            }
        }
    }

    companion object {
        /**
         * The key used for the `Action` intent extra read in `onCreate`.
         */
        const val ACTION = "ACTION"
    }
}
