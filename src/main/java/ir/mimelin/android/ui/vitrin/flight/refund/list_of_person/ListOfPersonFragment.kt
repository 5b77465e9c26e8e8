/*
 * Lets the user pick which passengers of a ticket to refund and shows the refundable total.
 * initViews attaches the presenter and asks it for refund penalties using the identifier, trip
 * type and reason from the nav args. The presenter answers through showRefundResult, which fills
 * the passenger list and builds the flight header from the first leg. Each check in the list
 * updates selectedIds, the total and personId. The accept button forwards personId with the same
 * args only once the terms are accepted and at least one passenger is chosen.
 */
package ir.mimelin.android.ui.vitrin.flight.refund.list_of_person

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.view.BaseFragment
import com.bumptech.glide.Glide
import extensions.formatNumber
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.flight.PersonId
import kotlinx.android.synthetic.main.list_of_person_fragment.*
import flight.RefundPenaltyRequest
import flight.RefundPenaltyResponse
import refund.ListOfPersonFragmentArgs
import refund.ListOfPersonFragmentDirections
import app.presenter.refund.RefundAdapter
import app.presenter.refund.RefundPresenterContract
import app.presenter.refund.RefundView
import javax.inject.Inject
import kotlin.math.abs

class ListOfPersonFragment : BaseFragment(), RefundView {
    @Inject lateinit var mPresenter : RefundPresenterContract<RefundView>
    private val args: ListOfPersonFragmentArgs by navArgs()
    /**
     * Holds the ids of checked passengers. It is cleared on every new result and wrapped into
     * personId after each change.
     */
    val selectedIds : ArrayList<String> = ArrayList()
    var personId : PersonId = PersonId()
    private val requestRefundInfo: RefundPenaltyRequest = RefundPenaltyRequest()

    override fun initViews(view: View) {
        mPresenter.onViewAttached(this)
        val identifier = args.identifier
        val tripType = args.tripType
        val reason = args.reason
        mPresenter.requestRefund(RefundPenaltyRequest(identifier, tripType, reason))

        // The button is enabled only while the terms are checked, and the click handler repeats
        // the terms check before anything else.
        cbTerms.setOnCheckedChangeListener { _, isChecked ->
            btn_accept_rule.isEnabled = isChecked
        }
        btn_accept_rule.setOnClickListener {
            if (!cbTerms.isChecked)
                showToast("باید ابتدا قوانین را بپذیرید")
            else {
                if (selectedIds.isEmpty()) {
                    showToast("شما باید حداقل یک مسافر انتخاب کنید")
                } else {
                    // personId carries the selection last built in the check listener.
                    findNavController().navigate(ListOfPersonFragmentDirections.actionListOfPersonFragment(args.identifier, args.tripType, args.reason, personId))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDetach() {
        mPresenter.onDetach()
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.list_of_person_fragment, container, false)

    override fun showRefundResult(refund: RefundPenaltyResponse) {
        // A null data or passenger list shows the empty state and builds no adapter.
        if (refund.data?.passengers.isNullOrEmpty()){
            showToast("شما مسافری در این بلیط برای استرداد ندارید")
            emptyStateCV.visibility = View.VISIBLE
            person_list_rcv.visibility = View.GONE
            bottom_card.visibility = View.GONE
        } else {
            emptyStateCV.visibility = View.GONE
            person_list_rcv.visibility = View.VISIBLE
        }
        // The selection starts empty for each new passenger list.
        selectedIds.clear()
        personId = PersonId(selectedIds)
        val passengers = refund.data?.passengers
        if (passengers != null) person_list_rcv.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The adapter reports each check by passenger id through the listener set below.
            val refundAdapter = RefundAdapter(passengers, context, null)
            adapter = refundAdapter
            refundAdapter.setOnItemCheckedListener(object : RefundAdapter.OnItemCheckedListener{
                override fun onItemChecked(id: String, isChecked: Boolean) {
                    // The total is blanked first, so it stays empty when the recomputed sum is
                    // zero.
                    all_amount_of_refund.text = ""
                    if (isChecked)
                        selectedIds.add(id)
                    else
                        selectedIds.remove(id)
                    // Filtering the passenger list, rather than walking selectedIds, counts each
                    // passenger once even if an id appears twice.
                    val selectedAmount = refund.data?.passengers?.filter { it.info?.id in selectedIds }
                    var allAmount = 0
                    selectedAmount?.forEach{
                        // This is integer math: a price of 1200000 with a penalty of -200000 gives
                        // (1200000 - 200000) / 10 = 100000, shown with the toman label. Remainders
                        // below 10 are dropped.
                        allAmount += (it.price - abs(it.penalty))/10
                    }
                    if (allAmount != 0)
                    all_amount_of_refund.text = "${allAmount.toLong().formatNumber()} ${requireContext().getString(R.string.toman)}"

                    // personId is rebuilt after every toggle, so pressing accept sends the current
                    // selection.
                    personId = PersonId(selectedIds)

                }
            })
        }



        // The logo, route, airline name and date all come from the first leg of the response.
        Glide.with(this).load(refund.data?.legs?.firstOrNull()?.flight?.logoUrl).into(img_logo)
        val firstLeg = refund.data?.legs?.firstOrNull()
        txt_title.text = "پرواز ${firstLeg?.origin?.name} به ${firstLeg?.destination?.name}"
        txt_sub_tit.text = "هواپیمایی ${firstLeg?.flight?.name}"
        val dateInfo = refund.data?.legs?.get(0)?.date
        txt_sub_date.text = dateInfo
    }

    companion object
}
