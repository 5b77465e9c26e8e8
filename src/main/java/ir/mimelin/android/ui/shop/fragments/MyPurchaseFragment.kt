/*
 * Shows the user's purchase transactions in a list and puts an empty-state message over it when
 * there are none. onCreateView builds the views. initViews wires up the adapter and asks the host
 * ShopActivity to reload its data. The loaded list comes back through showTransactions, which
 * refills the adapter. The adapter's load-more callback reaches onLoadMore, which asks the
 * activity to reload again.
 */
package ir.mimelin.android.ui.shop.fragments

import android.os.Bundle
import android.util.LayoutDirection
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.view.BaseFragment

import app.shop.adapter.TransactionAdapter

import emptystate.createMessageScrollViewFromView

import app.ui.ext.setGone as gone
import app.ui.ext.setVisible as visible

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.shop.self.ShopActivity

import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.frameLayout

import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView

class MyPurchaseFragment : BaseFragment(), TransactionAdapter.OnLoadMoreListener {
    private lateinit var rv: RecyclerView
    private lateinit var emptyState: Ui
    var adapter: TransactionAdapter? = null
    private lateinit var mActivity: ShopActivity
    /**
     * Read in initViews from the arguments under the key purchaseId. When it is set, the matching
     * transaction opens as soon as a loaded list contains it.
     */
    private var purchaseId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout =
        requireContext().frameLayout {
            layoutDirection = LayoutDirection.RTL
            backgroundColorResource = R.color.white_grey
            // Must run before emptyState.root is used below, since emptyState is lateinit and
            // reading it while unset throws.
            setEmptyState(this)
            rv = recyclerView()
            addView(rv, lParams(matchParent, matchParent))
            // Added after the list, so the frame draws the empty state on top of it, centred.
            addView(emptyState.root, lParams(wrapContent, wrapContent) {
                gravity = Gravity.CENTER
            })
        }

    override fun onLoadMore() {
        mActivity.reloadData()
    }

    private fun setEmptyState(parent: _FrameLayout) {
        emptyState = parent.createMessageScrollViewFromView(
            R.drawable.empty_state, R.string.purchase, R.string.message_empty_purchaseShop, R.string.insertPurchase
        ) {
            MainActivity.getInstance(true)
            requireActivity().finish()
        }
    }

    fun showTransactions(list: List<Transaction>) {
        if (list.isEmpty()) {
            emptyState.root.visible()
        } else {
            emptyState.root.gone()
        }

        showLoading()
        adapter?.clearItems()
        // The old items are cleared first and the adapter then gets its own ArrayList copy, so
        // each call replaces the shown data rather than extending it.
        adapter?.appendItems(ArrayList(list))
        // Opens the purchase passed in the arguments once it is in the list
        purchaseId?.let { id ->
            val transaction = list.find { it.id == id } ?: return
            // Reached only when the list holds a transaction with that id. Otherwise the elvis
            // return exits showTransactions first.
            openTransaction(transaction)
        }
    }

    override fun initViews(view: View) = view.run {
        emptyState.root.gone()
        // The cast throws ClassCastException if any other activity hosts the fragment.
        mActivity = requireActivity() as ShopActivity
        rv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        adapter = TransactionAdapter(
            arrayListOf(),
            requireContext(),
        ) { openTransaction(it) }.also { it.setLoadMoreListener(this@MyPurchaseFragment) }
        rv.adapter = adapter
        mActivity.reloadData()
        purchaseId = arguments?.getString("purchaseId")
    }
}
