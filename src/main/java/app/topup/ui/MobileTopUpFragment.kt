/*
 * Screen for buying mobile credit: the user picks an operator and one amount from a grid, and the
 * buy button builds a top-up request and hands it to the injected presenter. When the screen is
 * opened with a request under the argument "REQUEST", the grid shows only that request's amount
 * and its operator is preselected. The presenter must be set before onCreate, which passes it to
 * the host activity. The presenter is attached in onViewCreated and detached in onDestroyView.
 */
package app.topup.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment
import app.bill.RadioAdapter
import app.model.RadioThumbModel
import app.ui.ext.getButtonFrame
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.ui.base.view.BaseActivity
import kotlinx.android.synthetic.main.fragment_mobile_top_up.*
import presenter.base.TransferContract

class MobileTopUpFragment : MyItemsFragment(),RadioAdapter.OnThumbSelectedListener {

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: RadioAdapter? = null
    private var selectedPosition: Int? = null
    /**
     * The request to prefill, read from the arguments in onCreate; null means a fresh purchase.
     */
    private var request: MobileTopUpTransactionRequest? = null

    lateinit var mPresenter: TransferContract<Any>

    override fun onThumbSelected(position: Int, checked: Boolean) {
        selectedPosition = position
        adapter?.selectPosition(position)
    }

    private fun fillRequestDetails() {

        request ?: return

        val title = getString(R.string.thousand_toman)
        val list = ArrayList<RadioThumbModel>()
        try {
            // Shows the amount in thousands of toman, so a priceToman of 20000 gives 20. If the
            // value fails to parse, the list stays empty and the grid is cleared.
            val price = request!!.priceToman().toInt() / 1000
            list.add(RadioThumbModel(title,
                    price.toString(), request!!.priceRial,
                    null, null, 0, true, 2))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Falls back to Irancell when the request carries no operator.
        val operator = Operator.fromValue(request!!.operator ?: Operator.IRANCELL.value)
        rgOperator.updateClickableState(operator)
        rgOperator.setCheckedOperator(operator)
        adapter?.clearItems()
        adapter?.replaceItems(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here, before the view exists, so that initViews can prefill from it.
        request = arguments?.getSerializable("REQUEST") as? MobileTopUpTransactionRequest
        baseActivity?.setPresenter(mPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mobile_top_up, container, false)
    }

    override fun onDestroyView() {
        mPresenter.onDetach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter gets this fragment as its view before the base class's view setup runs.
        mPresenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupBuyButton(){
        btnBuy.setOnClickListener {
            // Ignore clicks while the button is showing its progress frame
            if (btnBuy.getButtonFrame() != null) return@setOnClickListener
            onBuyButtonClick()
        }
    }

    private fun onBuyButtonClick() {

        val transactionRequest = MobileTopUpTransactionRequest()
        transactionRequest.direct = false

        // The checks run in order, operator then amount; the first missing one shows its error and
        // nothing is sent.
        val operator = rgOperator.selectedOperator

        if (operator == null) {
            showErrorCode(R.string.error_select_operator)
            return
        }

        transactionRequest.operator = operator.value

        val selectedPrice = adapter?.getSelectedItem()
        if (selectedPrice == null) {
            showErrorCode(R.string.error_please_select_amount)
            return
        }

        transactionRequest.priceRial = selectedPrice.priceRial


        // The request and the button are handed to the host activity before requestTopUp is
        // called.
        baseActivity?.setRequest(transactionRequest)
        (requireActivity() as BaseActivity).setActionButton(btnBuy)
        mPresenter.requestTopUp(transactionRequest)
    }


    private fun setupAmountList(){

        val list = arrayListOf<RadioThumbModel>()

        val title = getString(R.string.thousand_toman)

        // Each entry gives the amount in thousands of toman and the same amount in rial, at ten
        // rial per toman, so 1 thousand toman is 10000 rial.
        list.add(RadioThumbModel(title, "1", "10000", null, null, 0, false, 2))
        list.add(RadioThumbModel(title, "2", "20000", null, null, 0, false, 2))
        list.add(RadioThumbModel(title, "5", "50000", null, null, 0, false, 2))
        list.add(RadioThumbModel(title, "10", "100000", null, null, 0, false, 2))
        list.add(RadioThumbModel(title, "20", "200000", null, null, 0, false, 2))
        list.add(RadioThumbModel(title, "50", "500000", null, null, 0, false, 2))
        list.add(RadioThumbModel(title, "100", "1000000", null, null, 0, false, 2))


        rv?.setHasFixedSize(true)

        // There are six spans per row and every item takes span_size_radio_group of them, so a
        // value of 2 puts three items in a row.
        layoutManager = RtlGridLayoutManager(context, 6)

        (layoutManager as? RtlGridLayoutManager)?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                return resources.getInteger(R.integer.span_size_radio_group)
            }
        })

        rv?.layoutManager = layoutManager!!
        // Needs the fragment to be attached to an activity, since baseActivity is unwrapped with
        // !!.
        adapter = RadioAdapter(list, baseActivity!!)
        adapter!!.setListener(this)
        rv.adapter = adapter
    }

    override fun initViews(view: View) {
        setupBuyButton()
        setupAmountList()
        rgOperator.updateVisibility(Operator.SHATEL)

        // Prefill runs after setupAmountList, so it overwrites the seven default amounts.
        if (request != null) {
            fillRequestDetails()
        }

    }



    companion object {

        fun newInstance(args: Bundle?): MobileTopUpFragment {
            val fragment = MobileTopUpFragment()
            // Stored as arguments so they survive the framework recreating the fragment; "REQUEST"
            // holds the request to prefill.
            fragment.arguments = args
            return fragment
        }

    }
}
