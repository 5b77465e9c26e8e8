/*
 * Shows the user's paid flight tickets as a paged list, backed by a fragment-scoped view model
 * that keeps the loaded items, page number and the loading and last-page flags across view
 * rebuilds. The presenter fetches pages with the airline-ticket filter and calls back into
 * showTransactions, showLoading and hideLoading, while onLoadMore from the adapter asks for the
 * next page. The presenter is attached in onViewCreated and detached in onDestroyView, and every
 * view lookup goes through the current fragment view. Tapping a cancellable row opens a bottom
 * sheet with price, route, payment date, passengers and flight number.
 */
package ir.mimelin.android.ui.vitrin.flight.myTickets

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.view.BaseFragment
import detail.DetailRow
import app.ui.ext.Logger
import app.ui.ext.formatPriceWithSizesDefault
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import ir.mimelin.android.utils.getColorCompat
import app.bill.GestureClickListener
import app.bill.ItemClickCallback
import app.ui.sheet.TransactionResultSheet
import app.transactions.TransactionsAdapter
import app.transactions.TransactionsMvpPresenter
import app.transactions.TransactionsMvpView
import app.transactions.TransactionsViewModel

class MyTicketFragment : BaseFragment(), TransactionsMvpView, TransactionsAdapter.LoadMoreListener {


    var adapter: TransactionsAdapter? = null
    /**
     * Sent unchanged with every loadTransactions call, so both the first page and later pages are
     * fetched with the same filter.
     */
    val filters = hashMapOf("airlineTicket" to true)

    lateinit var mViewModel: TransactionsViewModel
    lateinit var presenter: TransactionsMvpPresenter<TransactionsMvpView>

    lateinit var dialogBuilder: TransactionResultSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Because the provider is scoped to this fragment, the cached transactions and paging
        // flags outlive view recreation, which is what lets onActivityCreated skip the network.
        mViewModel = ViewModelProvider(this).get(TransactionsViewModel::class.java)

        baseActivity?.setPresenter(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_ticket, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.log(" onViewCreated")
        presenter.onViewAttached(this)

        // drop the transaction with the reported id from the list when its state is true
        baseActivity?.pendingState?.observe(viewLifecycleOwner, { p: Pair<String, Boolean> ->
            val transaction = adapter?.items?.firstOrNull {
                it.id == p.first
            }


            // Only a true state removes the row. It is dropped from both the adapter and the
            // cached list, so a rebuilt view does not show it again.
            if (p.second) {
                adapter?.items?.remove(transaction)
                transaction?.let { mViewModel.transactions.remove(it) }

                adapter?.notifyDataSetChanged()

            }
        })

        super.onViewCreated(view, savedInstanceState)
    }


    override fun initViews(view: View) {

        requireView().findViewById<LinearLayout>(R.id.goToByTicketLL).setOnClickListener {

            // Opens the flight screen from the empty-state button with a page-action extra of "2".
            startActivity(Intent(requireActivity(), FlightActivity::class.java)
                    .putExtra("extra_page_action", "2"))
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutt).setBackgroundColor(requireContext().getColorCompat(R.color.backgroundContainer))

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutt)?.apply {
            setColorSchemeResources(R.color.dark, R.color.primary, R.color.primaryLight)
            setOnRefreshListener {
                // The reset and the load run only when canShowDialog() allows it. Otherwise the
                // spinner is stopped.
                if (canShowDialog()) {
                    // setRefreshing writes the lastPage flag, so this clears it. Together with the
                    // next two lines it restarts paging from page 0 with no request marked as in
                    // progress.
                    this@MyTicketFragment.setRefreshing(false)
                    setLoadingMore(false)
                    setPage(0)
                    // Setting enabled makes showTransactions run the slide-in animation again once
                    // the first page arrives.
                    mViewModel.enabled = true
                    mViewModel.transactions.clear()
                    adapter?.clearItems()

                    // After the reset this is page 0.
                    presenter.loadTransactions(filters, mViewModel.page)
                } else {
                    isRefreshing = false
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvc).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter = TransactionsAdapter(arrayListOf(), baseActivity!!).apply {
            setListener(this@MyTicketFragment)
        }


        requireView().findViewById<RecyclerView>(R.id.rvc).adapter = adapter

        // The gesture listener maps touches to adapter positions. Long clicks are ignored.
        requireView().findViewById<RecyclerView>(R.id.rvc).addOnItemTouchListener(GestureClickListener(activity, requireView().findViewById<RecyclerView>(R.id.rvc), object : ItemClickCallback {
            override fun onItemClick(view: View, position: Int) {
                onTransactionClicked(position)
                dialogBuilder = TransactionResultSheet(requireContext(), object : Function1<Transaction, Unit> {
                    override fun invoke(transaction: Transaction) {
                        Toast.makeText(requireActivity(), transaction.toString(), Toast.LENGTH_SHORT).show()
                    }
                })
            }

            override fun onItemLongClick(view: View, position: Int) {
            }
        }))

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.log(" onActivityCreated")

        val vm = mViewModel.transactions.filter { transaction -> transaction.status?.isSuccessful == true }

        // Only successful transactions count as cached data. If none are kept, the first page is
        // requested.
        if (vm.size == 0) {
            Logger.log(" ViewModel data is empty. fetch from server")
            this.mViewModel.enabled = true
            presenter.loadTransactions(filters, 0)
        } else {
            Logger.log(" , ViewModel data is not empty. filter is ${mViewModel.filters}")
            // showTransactions may set lastPage when the cached count is not a multiple of 10, so
            // the saved value is put back afterwards.
            val lastPage = mViewModel.lastPage
            showTransactions(vm as ArrayList<Transaction>, false)
            mViewModel.lastPage = lastPage
        }
    }

    override fun onDestroyView() {
        Logger.log(" onDestroyView")
        // Pairs with onViewAttached in onViewCreated, so presenter callbacks stop reaching a view
        // that is being destroyed.
        presenter.detachView()
        super.onDestroyView()
    }


    fun onTransactionClicked(position: Int) {
        dialogBuilder = TransactionResultSheet(requireContext(), object : Function1<Transaction, Unit> {
            override fun invoke(transaction: Transaction) {

            }
        })


        // Rows that are not cancellable open nothing. A position with no item is skipped through
        // the null-safe call.
        adapter?.getItem(position)?.let {
            if (it.isCancellable) showTicketDetails(it)
        }
    }

    fun showTicketDetails(transaction: Transaction) {
        // Falls back to the application context when there is no base activity, but
        // setButtonListener below still needs baseActivity to be non-null.
        TransactionResultSheet(baseActivity ?: Base.appContext, object : Function1<Transaction, Unit> {
            override fun invoke(transaction: Transaction) {}
        }).setTransaction(transaction)
                .setButtonListener(baseActivity!!)
                .bindDetails()
                .setUseTransactionTitle(true)
                .setCloseButtonVisible(false)
                .applyStyle()
                .setHeaderColor(R.color.white)
                .setShowHeader(false)
                .addDetailRow(DetailRow(getString(R.string.price),
                        amount = transaction.amount?.formatPriceWithSizesDefault(),
                        isRial = true))
                .addDetailRow(DetailRow(getString(R.string.routingTicket),
                        value = transaction.details?.itinerary?.journey?.route?.name))
                .addDetailRow(DetailRow(getString(R.string.datePayment),
                        value = transaction.date))
                .apply {
                    // Each passenger adds one row labelled by type. Types other than adult, child
                    // or infant add no row.
                    transaction.details?.itinerary?.passengers?.let { passengers ->
                        for (passenger in passengers) {

                            if (passenger.type == "adult") {
                                addDetailRow(DetailRow(getString(R.string.adult),
                                        value = passenger.name))
                            }
                            if (passenger.type == "child") {

                                addDetailRow(DetailRow(getString(R.string.child),
                                        value = passenger.name))
                            }
                            if (passenger.type == "infant") {
                                addDetailRow(DetailRow(getString(R.string.infant),
                                        value = passenger.name))
                            }
                        }
                    }
                }
                .addDetailRow(DetailRow(getString(R.string.flightVoyeger),
                        value = transaction.details?.itinerary?.journey?.route?.legs?.get(0)?.flightNumber))


                .show2()
    }

    override fun showTransactions(data: ArrayList<Transaction>, fromOtherFilter: Boolean) {
        // an empty or partial page means there is nothing more to load
        if (data.size == 0 || data.size % 10 != 0) {
            // With pages of 10, a reply of 20 items leaves paging open, while 23 items (23 % 10 =
            // 3) or 0 items mark the last page.
            mViewModel.lastPage = true
        }
        if (fromOtherFilter) {
            // Only in this case does the cache grow, and only with successful transactions. The
            // adapter still gets every item in data.
            mViewModel.transactions.addAll(data.filter { transaction -> transaction.status?.isSuccessful == true })
        }
        this.adapter?.addItems(data)
        if (this.adapter!!.itemCount > 0) {
            requireView().findViewById<LinearLayout>(R.id.emptyStateLL).visibility = View.GONE
            // The animation runs once per reset: only on page 0 and only while enabled is set, and
            // it then clears enabled.
            if (mViewModel.page == 0) {
                if (mViewModel.enabled) {
                    runLayoutAnimation(requireView().findViewById<RecyclerView>(R.id.rvc))
                    mViewModel.enabled = false
                }
            }
            // Adds the adapter's loading footer only when no page request is already marked in
            // progress.
            if (!mViewModel.loading) adapter?.addLoading()
        } else {
            requireView().findViewById<LinearLayout>(R.id.emptyStateLL).visibility = View.VISIBLE
            // With no items at all, the ticket list is hidden and the empty-state prompt is shown
            // in its place.
            requireView().findViewById<LinearLayout>(R.id.ticketLayout).visibility = View.GONE
        }
    }

    /**
     * For example, with page 2, loading false and lastPage false, page becomes 3 and page 3 is
     * requested.
     */
    override fun onLoadMore() {
        // The page number is raised after the guards. The loading and lastPage flags are what
        // stop overlapping or extra requests.
        if (mViewModel.loading) return
        if (mViewModel.lastPage) return
        setPage(mViewModel.page + 1)
        presenter.loadTransactions(filters, mViewModel.page)
    }

    /**
     * Routed through setRefreshing, which only stores the value as lastPage in the view model.
     */
    override fun setLastPageFlag(isLastPage: Boolean) = setRefreshing(isLastPage)

    override fun isRefreshing(): Boolean =
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutt)?.isRefreshing == true

    override fun hideScrollView() {
        view?.findViewById<View>(R.id.ticketLayout)?.visibility = View.GONE
    }

    override fun showScrollView() {
        view?.findViewById<View>(R.id.ticketLayout)?.visibility = View.VISIBLE
    }

    /**
     * Reads the same flag that showTransactions sets and that setRefreshing and setLastPageFlag
     * overwrite.
     */
    override fun isLastPage(): Boolean {
        return mViewModel.lastPage
    }

    fun setPage(page: Int) {
        mViewModel.page = page
    }

    /**
     * Despite its name, this writes lastPage, not the spinner state.
     */
    fun setRefreshing(refreshing: Boolean) {
        mViewModel.lastPage = refreshing
    }

    fun setLoadingMore(loadingMore: Boolean) {
        mViewModel.loading = loadingMore

    }

    override fun showLoading() {
        Logger.log(" show loading")
        // An empty list shows the pull-to-refresh spinner. Otherwise the loading flag is set,
        // which onLoadMore and showTransactions check to avoid overlapping requests.
        if (adapter?.itemCount == 0) {
            // Posted so the spinner is switched on from the view's message queue, after the
            // current layout pass.
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutt)?.post {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutt)?.isRefreshing = true
            }
        } else {
            mViewModel.loading = true
        }
    }

    override fun hideLoading() {
        Logger.log(" hide loading")
        // Uses the same empty or non-empty split as showLoading, so the state that was turned on
        // is the one turned off.
        if (adapter?.itemCount == 0) {
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayoutt)?.isRefreshing = false
        } else {
            mViewModel.loading = false
        }
    }

    fun runLayoutAnimation(rvc: RecyclerView) {
        val context = rvc.context
        val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_right)
        rvc.layoutAnimation = controller
        // Rebinds all rows so the new layout animation applies to them. scheduleLayoutAnimation
        // then plays it on the next layout.
        rvc.adapter!!.notifyDataSetChanged()
        rvc.scheduleLayoutAnimation()
    }
}
