/*
 * Shows a credit-increase form: an amount field, a grid of preset amounts, and confirm and submit
 * controls, all driven by an injected CreditTermsPresenter. The amount passed to newInstance is
 * raised to at least 10000 and shown divided by ten. That amount also decides which presets appear
 * and how low the clear handler lets the field go. Typing, preset taps and the two field icons all
 * write to the same field, and the text-change listener keeps the preset selection in step with
 * it. initViews needs the binding set in onCreateView, and it attaches the view to the presenter
 * first.
 */
package app.credit.increase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.view.BaseFragment
import app.bill.RadioAdapter
import app.databinding.SubmitFieldBinding
import user.InputEvent
import app.markup.MarkupResponse
import app.model.RadioThumbModel
import app.withdrawal.CreditRequest
import credit.terms.CreditTermsPresenter
import ir.mimelin.android.R
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.widget.CustomEditText
import java.util.ArrayList
import javax.inject.Inject
import kotlin.math.roundToInt

class IncreaseCreditFragment : BaseFragment(), IncreaseCreditView, RadioAdapter.OnThumbSelectedListener {

    var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: RadioAdapter? = null
    private var selectedPosition: Int? = null
    @Inject
    lateinit var mPresenter: CreditTermsPresenter<IncreaseCreditView>
    lateinit var binding: SubmitFieldBinding
    /**
     * Credit amount as a decimal string; it stays "0" when the argument is missing or not a
     * number, which skips the prefill.
     */
    private var creditAmount: String = "0"

    companion object {
        /**
         * Stores the amount, possibly null, under the key that initViews reads back.
         */
        fun newInstance(creditAmount: String?) =
            IncreaseCreditFragment().apply {
                arguments = bundleOf("creditNeedToIncrease" to creditAmount)
            }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SubmitFieldBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Calls the presenter's onSubmit on every view teardown, before the base class's own teardown
     * runs.
     */
    override fun onDestroyView() {
        mPresenter.onSubmit()
        super.onDestroyView()
    }

    override fun initViews(view : View) {
        binding.let {
            mPresenter.onViewAttached(this)
            arguments?.getString("creditNeedToIncrease")?.let {
                try {
                    // For example, "5000" becomes "10000" and "25000" is kept; a non-numeric value
                    // throws in toLong and is ignored, leaving "0".
                    creditAmount = if (it.toLong() < 10000L) "10000" else it
                } catch (e: Exception) {
                }
            }
            // Shows a tenth of the stored amount, rounded, and enables submit; for example,
            // "10000" shows "1000".
            if (creditAmount != "0") {
                it.submitButton.isEnabled = true
                it.edtAmount.text = (creditAmount.toFloat() / 10).roundToInt().toString()
            }
            setupAmountList()
            setupListeners()
            it.edtAmount.setRightIcon(R.drawable.du_ic_add_box)
            it.edtAmount.setLeftIcon(R.drawable.du_ic_description)

            it.edtAmount.hint = getString(R.string.default_amount)
            it.edtAmount.setEditorActionListener { hideLoadingDialog() }
        }

    }

    fun setupAmountList() {
        binding.let {
            val amountList = ArrayList<RadioThumbModel>()
            val amount = getString(R.string.thousand_toman)
            // Offers only the presets whose limit is at least the amount; for example, 300000
            // drops the 20 preset and keeps 50 and 100.
            if (creditAmount.toFloat().roundToInt() <= 200000) {
                amountList.add(RadioThumbModel(amount, "20", "20000", type = 2))
            }
            if (creditAmount.toFloat().roundToInt() <= 500000) {
                amountList.add(RadioThumbModel(amount, "50", "50000", type = 2))
            }
            if (creditAmount.toFloat().roundToInt() <= 1000000) {
                amountList.add(RadioThumbModel(amount, "100", "100000", type = 2))
            }

            it.recyclerList.setHasFixedSize(true)
            layoutManager = RtlGridLayoutManager(requireContext(), 6)
            (layoutManager as? RtlGridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return resources.getInteger(R.integer.grid_columns_count_5)
                }
            }
            it.recyclerList.layoutManager = layoutManager!!
            adapter = RadioAdapter(amountList, requireContext())
            adapter!!.listener = this
            it.recyclerList.adapter = adapter
        }
    }

    fun setupListeners() {
        binding.let {
            it.imageView.setOnClickListener(this::onConfirmClick)
            it.edtAmount.mTextChangeListener = object : CustomEditText.TextChangeListener {
                override fun onTextCleared() {}

                // Submit is enabled only for text of four or more characters, so "1000" enables it
                // and "999" does not. The flag turns true when any preset's amount equals the
                // text, and deselectAll runs only when none matched.
                override fun onAmountChanged(amount: String) {
                    it.submitButton.isEnabled = it.edtAmount.text.length > 3
                    it.edtAmount.updateState()
                    var noItemSelected = false
                    adapter?.items?.let { list ->
                        list.forEachIndexed { index, radioThumbModel ->
                            if (amount == radioThumbModel.amount) {
                                onThumbSelected(index)
                                noItemSelected = true
                            }
                        }
                    }
                    if (!noItemSelected) {
                        adapter?.deselectAll()
                    }
                }
            }
            // Adds 10000 to the field, treating blank text as 0; for example, blank becomes
            // "10000".
            it.edtAmount.setOnRightIconClickListener { _ ->
                val amount = if (it.edtAmount.text.trim().isNotEmpty()) it.edtAmount.text.toInt() else 0
                it.edtAmount.text = (amount + 10000).toString()
            }
            it.edtAmount.mListener = object : CustomEditText.NumberSelectionListener {
                override fun onViewClick(v: View) {}
                override fun onClearClick(v: View) {
                    val amount = if (it.edtAmount.text.trim().isNotEmpty()) it.edtAmount.text.toInt() else 0
                    // Subtracts 10000 only while the result stays at or above the prefill floor.
                    // With creditAmount "10000" the floor is 1000, so 25000 becomes 15000 and 5000
                    // snaps to 1000. With creditAmount "0", 5000 becomes 0 and is then blanked.
                    if (amount >= 10000 + (creditAmount.toFloat() / 10).roundToInt()) {
                        it.edtAmount.text = (it.edtAmount.text.toInt() - 10000).toString()
                    } else {
                        it.edtAmount.text = (creditAmount.toFloat() / 10).roundToInt().toString()
                    }
                    if ((if (it.edtAmount.text.trim().isNotEmpty()) it.edtAmount.text.toInt() else 0) == 0) {
                        it.edtAmount.text = ("")
                    }
                }
                override fun onInputEvent(event: InputEvent?) {}
            }
            it.submitButton.setOnClickListener(this::onSubmitClick)
            it.edtAmount.setBottomInfo(getString(R.string.inputAmountLimitation), ContextCompat.getColor(requireContext(), R.color.info_text))
        }

    }

    /**
     * Marks the preset and writes its amount, such as "20000", into the field, and enables submit
     * whatever the field held before.
     */
    override fun onThumbSelected(position: Int, isFromUser: Boolean) {
        binding.let {
            it.submitButton.isEnabled = true
            if (adapter?.items?.size!! > 0) {
                selectedPosition = position
                adapter?.selectPosition(position)
                adapter?.items?.let { list ->
                    val selectedAmount = list[position]?.amount
                    if (selectedAmount != null) {
                        // Detach the change listener so setting the text does not re-run the selection logic
                        val listener = it.edtAmount.mTextChangeListener
                        it.edtAmount.mTextChangeListener = null
                        it.edtAmount.text = selectedAmount
                        it.edtAmount.mTextChangeListener = listener
                    }
                }
            }
        }
    }

    /**
     * The image view's click asks the presenter to load the credit terms.
     */
    private fun onConfirmClick(view: View) {
        mPresenter.loadCreditTerms()
    }

    /**
     * Builds a CreditRequest from the current field text and passes it to onAction. It then
     * attaches the presenter and hands the request to the presenter's showAlert.
     */
    private fun onSubmitClick(view: View) {
        CreditRequest().apply {
            credit = binding.edtAmount.text
            onAction(this)
            setPresenter(mPresenter)
            mPresenter.showAlert(this)
        }
    }

    /**
     * Shows the given markups in a bottom sheet titled with the increase-credit string.
     */
    override fun showMarkups(markups: ArrayList<MarkupResponse.MarkupItem>) {
        MarkupBottomSheet(requireContext())
            .setTitle(getString(R.string.increase_credit))
            .setMarkups(markups)
            .show()
    }
}
