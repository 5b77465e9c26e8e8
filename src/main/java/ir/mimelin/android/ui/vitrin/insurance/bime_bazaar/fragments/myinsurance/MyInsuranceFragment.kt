/*
 * Lists the user's insurance transactions in a pull-to-refresh list, and shows an image and text
 * instead when there are none. The whole view tree is built in code: a swipe-refresh layout holds
 * a frame, where the empty-state layout sits on top of the RecyclerView. onViewCreated shows the
 * spinner and asks bimeActivity to load insurances for this fragment. showInsurances then fills
 * the adapter, switches the empty state, stops the spinner and, when a navigation identifier was
 * passed, opens the matching transaction. The lateinit views are assigned in onCreateView, so
 * showInsurances must not run before it.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.ext.FontUtils.getTypeface
import app.ui.ext.setGone
import app.ui.ext.setOnItemClickListener
import ui.bime.fragments.BaseBimeFragment
import insurance2.InsuranceFragmentArgs
import insurance2.MyInsuranceAdapter
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.space
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class MyInsuranceFragment : BaseBimeFragment() {

    val args: InsuranceFragmentArgs by navArgs()

    private lateinit var mAdapter: MyInsuranceAdapter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var rv: RecyclerView

    private lateinit var llEmptyState: LinearLayout
    private lateinit var tVDesc: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): SwipeRefreshLayout {
        // Built in code rather than inflated, and the field keeps this layout for refresh
        // handling.
        val layout = SwipeRefreshLayout(requireContext())
        swipeRefreshLayout = layout
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)

        // Children of a FrameLayout stack, so the empty-state layout added second covers the list
        // until it is hidden.
        layout.frameLayout {
            // Normal RecyclerView list
            rv = RecyclerView(requireContext())
            addView(rv, ViewGroup.LayoutParams(matchParent, matchParent))

            // Empty state view
            llEmptyState = verticalLayout {
                frameLayout {
                    imageView {
                        setImageResource(R.drawable.ic_txn_stamp)
                    }
                }.lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER_HORIZONTAL
                }

                space().lparams(wrapContent, dip(16))

                tVDesc = textView {
                    textSize = 16f
                    textColorResource = R.color.grey_muted
                    typeface = getTypeface(context)
                    gravity = Gravity.CENTER_HORIZONTAL
                    setText(R.string.desc_no_insurance)
                }
            }.lparams(matchParent, matchParent) {
                topMargin = dip(40)
            }
        }
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter's own click callback is left empty, because item clicks are handled by the
        // RecyclerView listener below.
        mAdapter = MyInsuranceAdapter {
        }

        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rv.adapter = mAdapter

        // The spinner starts before the first load and is turned off only in showInsurances.
        swipeRefreshLayout.isRefreshing = true
        bimeActivity.loadInsurances(this)

        // The position is resolved through the adapter, so it refers to the list most recently
        // passed to replaceTransactions.
        rv.setOnItemClickListener { _, position ->
            val txn = mAdapter.getTransaction(position)
            bimeActivity.showInsuranceDetails(txn)
        }

        swipeRefreshLayout.setOnRefreshListener { onRefresh() }
    }

    /**
     * An empty list replaces the description with R.string.no_insurances and shows the empty
     * state; a non-empty list hides it. The adapter data is replaced in both cases.
     */
    fun showInsurances(myInsurances: ArrayList<Transaction>) {
        if (myInsurances.isEmpty()) {
            tVDesc.text = getString(R.string.no_insurances)
            llEmptyState.visibility = View.VISIBLE
        } else {
            llEmptyState.setGone()
        }

        mAdapter.replaceTransactions(myInsurances)
        swipeRefreshLayout.isRefreshing = false

        // The check runs on every call, including refreshes, so a matching identifier reopens the
        // details each time; if no transaction id matches, nothing opens.
        if (args.identifier.isNotEmpty())
            myInsurances.find { it.id == args.identifier }?.apply {
                bimeActivity.showInsuranceDetails(this)
            }
    }

    private fun onRefresh() {
        // Passes true as the second argument, unlike the initial load in onViewCreated; the swipe
        // layout shows its own spinner until showInsurances clears it.
        bimeActivity.loadInsurances(this, true)
    }
}
