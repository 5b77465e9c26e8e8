/*
 * Shows a paged, filterable list of transactions in a RecyclerView and opens a result sheet or a
 * detail screen when a row is tapped. Paging state, the cached list, the filters and the scroll
 * offset live in an activity-scoped TransactionsViewModel, so they survive the fragment's view
 * being rebuilt. Every page is requested through mPresenter.loadTransactions(filters, page), and
 * the presenter answers through showTransactions, showLoading, hideLoading and setLastPageFlag.
 * Pull-to-refresh, a filter change and a filter reset each clear the list, set the page to 0 and
 * request again. onCreateView must run first, because it creates ui and the ViewModel that the
 * later callbacks read.
 */
package ir.mimelin.android.ui.transactions.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.view.BaseFragment
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.helper.Operator
import app.bill.GestureClickListener
import app.bill.ItemClickCallback
import app.transactions.TransactionsMvpPresenter
import detail.DetailRow
import items.FilterItem
import app.ui.sheet.FilterSheet
import app.ui.sheet.TransactionResultSheet
import app.transactions.TransactionsAdapter
import app.transactions.TransactionsMvpView
import app.transactions.TransactionsView
import app.transactions.getRecyclerView
import app.transactions.getRootView
import app.transactions.getScrollView
import app.transactions.getSwipeRefreshLayout
import app.transactions.TransactionsViewImpl
import app.transactions.TransactionsViewModel
import app.ui.ext.Logger
import app.ui.ext.formatPriceWithSizesDefault
import app.ui.ext.setGone
import app.ui.ext.setVisible as showView
import app.viewmodel.ViewModelFactory
import app.ui.createUnelevatedIconButton

/**
 * Acts as the presenter's view through TransactionsMvpView and receives end-of-list events from
 * its own adapter through LoadMoreListener, which drives paging in onLoadMore.
 */
class TransactionsFragment : BaseFragment(), TransactionsMvpView,
    TransactionsAdapter.LoadMoreListener {

    /**
     * Must be set before onCreate, which hands it to the activity. It is lateinit, so any read
     * before it is set throws.
     */
    lateinit var mPresenter: TransactionsMvpPresenter<TransactionsMvpView>

    /**
     * Must be set before initViewModel first runs, because that is the only place the provider
     * receives it.
     */
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Scoped to the activity by initViewModel, so the cached transactions, page number and flags
     * outlive a destroyed fragment view.
     */
    lateinit var mViewModel: TransactionsViewModel
    /**
     * Created in onCreateView. isRefreshing, showLoading, hideLoading and the view helpers throw
     * if they are called before that.
     */
    private lateinit var ui: TransactionsView
    /**
     * Stays null until initViews. Calls through ?. do nothing before then, but showTransactions
     * reads itemCount with !! and would throw.
     */
    private var adapter: TransactionsAdapter? = null
    /**
     * Captured in the listener's init block so that onResume can detach it while it scrolls the
     * list itself.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Set on every onCreateView and consumed by the first onResume after it, so the saved offset
     * is replayed once per new view.
     */
    private var restoreScrollOnResume = false
    /**
     * Stored by setAlwaysTransactionCallback.
     */
    private var onAlwaysTransaction: ((Boolean) -> Unit)? = null
    /**
     * Called with true when the filter sheet reports a state change and with false after
     * resetFilters reloads. It is checked for null before each call.
     */
    private var onFilterCleared: ((Boolean) -> Unit)? = null

    /**
     * Builds the rows that depend on the transaction type. An unknown type or a null transaction
     * gives an empty list, and the caller places these rows between the amount and the tracking
     * code.
     */
    private fun buildDetailRows(transaction: Transaction?): ArrayList<DetailRow> {
        val items = ArrayList<DetailRow>()
        // The match is an exact string comparison on type(), so a type with different letter case
        // falls through and adds no rows.
        when (transaction?.type()) {
            "airlineTicket" -> {
                items.add(
                    DetailRow(
                        getString(R.string.ticket_number),
                        valueText = transaction?.details()?.itinerary()?.ticketNumber(),
                        warnType = false
                    )
                )
                items.add(
                    DetailRow(
                        getString(R.string.reservation_code),
                        valueText = transaction?.details()?.itinerary()?.pnr(),
                        warnType = false
                    )
                )
            }
            "bill" -> {
                items.add(
                    DetailRow(
                        getString(R.string.bill_code),
                        valueText = transaction?.details()?.bill()?.billId(),
                        warnType = true
                    )
                )
                items.add(
                    DetailRow(
                        getString(R.string.payment_code),
                        valueText = transaction?.details()?.bill()?.payeeName(),
                        warnType = true
                    )
                )
            }
            "mobileInternetPackage" -> {
                items.add(
                    DetailRow(
                        getString(R.string.mobile_package_header),
                        valueText = transaction?.details()?.mobileInternet()?.packageName()
                    )
                )
                items.add(
                    DetailRow(
                        getString(R.string.mobile),
                        valueText = transaction?.details()?.mobileInternet()?.phone
                    )
                )
            }
            "topUp" -> {
                // The comparison with true treats a missing package or a null flag as a non-direct
                // charge.
                if (transaction?.details()?.mobileInternetPackage()?.isDirectCharge == true) {
                    // The operator row is blank when fromCode finds no match or when the fragment
                    // has no context.
                    items.add(
                        DetailRow(
                            getString(R.string.operator),
                            valueText = Operator.ChargeType.fromCode(
                                transaction.details()?.mobileInternetPackage()?.operatorType
                            )?.let { context?.getString(it.chargeNameFa) ?: "" } ?: ""
                        )
                    )
                    items.add(
                        DetailRow(
                            getString(R.string.mobile),
                            valueText = transaction.details()?.mobileInternetPackage()?.mobile
                        )
                    )
                } else if (transaction?.status()?.isDone() == true) {
                    // A non-direct top-up shows only a copyable PIN, and only once its status is
                    // done. A pending non-direct top-up adds no rows.
                    items.add(
                        DetailRow(
                            getString(R.string.pin_code),
                            valueText = transaction.details()?.mobileInternetPackage()?.pinCode,
                            isCopyable = true
                        )
                    )
                }
            }
        }
        return items
    }

    /**
     * Only stores the callback.
     */
    fun setAlwaysTransactionCallback(isAlwaysTransaction: (Boolean) -> Unit) {
        onAlwaysTransaction = isAlwaysTransaction
    }

    /**
     * The presenter calls this to stop onLoadMore from requesting further pages.
     */
    override fun setLastPageFlag(isLastPage: Boolean) {
        mViewModel.isLastPage = isLastPage
    }

    fun setLoadingFlag(isLoading: Boolean) {
        mViewModel.isLoading = isLoading
    }

    /**
     * Only the paging paths change the page: onLoadMore increments it, while refresh, a filter
     * change and a reset set it to 0.
     */
    fun setPageNumber(page: Int) {
        mViewModel.page = page
    }

    /**
     * Read from the ViewModel rather than the fragment, so the end-of-list state survives view
     * recreation.
     */
    override fun isLastPage() = mViewModel.isLastPage

    /**
     * Reports the swipe spinner, which showLoading turns on only while the list is empty.
     */
    override fun isRefreshing() = ui.getSwipeRefreshLayout().isRefreshing

    /**
     * The page number is advanced only when a request is sent, so the presenter is asked for the
     * incremented page.
     */
    override fun onLoadMore() {
        // While a request is marked in flight, repeated end-of-list events are ignored, so one
        // page is not requested twice.
        if (mViewModel.isLoading) return
        if (mViewModel.isLastPage) return
        // Example: with page 2 cached, this sets 3 and requests page 3. If filters is null, the
        // page still advances but no request is sent.
        setPageNumber(mViewModel.page + 1)
        mViewModel.filters?.let { mPresenter.loadTransactions(it, mViewModel.page) }
    }

    /**
     * With an empty list the swipe spinner is the indicator. Otherwise only the isLoading flag
     * that gates onLoadMore is cleared. If the adapter is still null, null is not equal to 0, so
     * the else branch runs.
     */
    override fun hideLoading() {
        Logger.log("TransactionsFragment hide loading")
        if (adapter?.itemCount == 0) {
            ui.getSwipeRefreshLayout().isRefreshing = false
        } else {
            mViewModel.isLoading = false
        }
    }

    /**
     * Turning the spinner on is posted to the view's queue rather than done at once. A non-empty
     * list only sets the isLoading flag, which blocks onLoadMore until hideLoading clears it.
     */
    override fun showLoading() {
        Logger.log("TransactionsFragment show loading")
        if (adapter?.itemCount == 0) {
            ui.getSwipeRefreshLayout().post { ui.getSwipeRefreshLayout().isRefreshing = true }
        } else {
            mViewModel.isLoading = true
        }
    }

    /**
     * Chooses the sheet for the tapped row: isDetail goes to the activity's detail screen,
     * isResultOnly goes to the flight-style result sheet, and every other row gets the generic
     * sheet built here. sharedDialog is replaced before the index lookup, so it changes even when
     * the row is missing.
     */
    private fun showTransactionAt(index: Int) {
        getPresenter()?.onTransactionComplete()
        sharedDialog = TransactionResultSheet(requireContext()) {}
        // An index with no item returns without showing anything.
        val transaction = adapter?.getItem(index) ?: return
        if (transaction.isDetail()) {
            openDetail(transaction)
            return
        }
        if (transaction.isResultOnly()) {
            showResultSheet(transaction)
            return
        }

        // The header starts from shouldShowCompactDetails, but isHeaderHidden can switch it off
        // further down.
        val sheet = TransactionResultSheet(
            getBaseActivity() ?: Base.getInstance()
        ) {}.setShowHeader(shouldShowCompactDetails(transaction))
            .setTransaction(transaction).setCloseButtonVisible(true).setUseTransactionTitle(true)
        // The done-and-queued case is tested first. Otherwise any queued row would get the queued
        // text, and rows that are not queued get no message.
        when {
            transaction.isInQueue() && transaction.status()?.isDone() == true -> sheet.setErrorMessage(
                getString(R.string.done_withdrawal_description)
            )
            transaction.isInQueue() -> sheet.setErrorMessage(getString(R.string.in_the_queue_to_do_description))
        }

        // getBaseActivity()!! throws if the fragment has no base activity. The rows appear in
        // order: amount, type rows, tracking code, date, status, bill phone, description.
        sheet.setButtonListener(getBaseActivity()!!)
            .addDetailRow(
                DetailRow(
                    getString(R.string.amount),
                    valueText = transaction.amount()
                )
            )
            .addDetailRows(buildDetailRows(transaction))
            .addDetailRow(
                DetailRow(
                    getString(R.string.tracking_code),
                    valueText = transaction.trackingCode()
                )
            )
            .addDetailRow(
                DetailRow(
                    getString(R.string.date_and_time),
                    valueText = transaction.date(),
                    warnType = true
                )
            )

        // The status row is added only when the text is neither null nor empty.
        if (transaction.status()?.statusText() != null) {
            if (transaction.status()?.statusText() != "") {
                sheet.addDetailRow(
                    DetailRow(
                        getString(R.string.label_status),
                        valueText = transaction.status()?.statusText(),
                        warnType = true
                    )
                )
            }
        }
        // Applied after setShowHeader above, so a hidden-header transaction never shows a header,
        // whatever its type.
        if (transaction.isHeaderHidden()) {
            sheet.setShowHeader(false)
        }

        // Applies to any type whose details carry a bill phone, not only bills.
        if (!transaction.details()?.bill()?.phone.isNullOrEmpty()) {
            sheet.addDetailRow(
                DetailRow(
                    getString(R.string.mobile),
                    valueText = transaction.details()?.bill()?.phone
                )
            )
        }
        // The description row is always added. Its details are null when there is no description,
        // otherwise the text is run through formatPriceWithSizesDefault.
        sheet.addDetailRow(
            DetailRow(
                getString(R.string.description),
                details =
                if (transaction.description() != null)
                    formatPriceWithSizesDefault(transaction.description()!!)
                else
                    null,
                isDescription = true
            )
        )
            .show2()
    }

    /**
     * Does nothing when no base activity is attached.
     */
    private fun openDetail(transaction: Transaction) {
        getBaseActivity()?.showTransactionDetail(transaction)
    }


    /**
     * initViewModel is a no-op here if onCreateView already ran. An empty cache triggers a fetch
     * of page 0 and enables the first-page animation. A non-empty cache is redisplayed with
     * isPagination false, so it is not added to the ViewModel list a second time.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.log("TransactionsFragment onActivityCreated")
        initViewModel()
        val viewModelTransaction = mViewModel.getTransactions()
        if (viewModelTransaction.size == 0) {
            Logger.log("TransactionsFragment , ViewModel data is empty. fetch from server")
            mViewModel.isEnabled = true
            // No request is sent while filters is null.
            mViewModel.filters?.let { mPresenter.loadTransactions(it, 0) }
        } else {
            Logger.log("TransactionsFragment , ViewModel data is not empty. filter is " + mViewModel.filters.toString())
            showTransactions(viewModelTransaction, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the presenter to the activity, which needs mPresenter to be set before this point.
        getBaseActivity()?.setPresenter(mPresenter)
    }

    /**
     * Runs before onActivityCreated, so it also initialises the ViewModel: the scroll listener and
     * the filter check below read it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initViewModel()
        restoreScrollOnResume = true
        ui = TransactionsViewImpl(requireContext()) {
            showFilterSheet()
        }
        // Keeps a running total of vertical scroll in the ViewModel. Example: scrolls of 30 then
        // -10 leave an offset of 20, which onResume replays with scrollBy.
        ui.getRecyclerView().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs while the anonymous listener is being constructed, so the field holds this
            // exact instance for onResume to remove and re-add.
            init {
                scrollListener = this
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                Logger.log(dy.toString())
                mViewModel.setScrollOffset(mViewModel.getScrollOffset() + dy)
                Logger.log(mViewModel.getScrollOffset().toString())
            }
        })

        // When a filter is active on view creation, a remove button is added to the action bar. It
        // is added only while the container does not already hold exactly two children, so it is
        // not duplicated.
        if (mViewModel.filters != null && mViewModel.filters!!.isNotEmpty())
            ui.getRootView().findViewById<LinearLayout>(R.id.actionLayoutContainer).apply {

                if (this.childCount != 2) {
                    // The icon is 16dp and the button below is 40dp square, both converted with
                    // the density. Example: at density 2.0 these are 32px and 80px.
                    val remove = context.createUnelevatedIconButton(
                        R.drawable.ic_remove_24dp,
                        R.color.design_default_color_error,
                        (16 * context.resources.displayMetrics.density).toInt(),
                        android.R.color.transparent
                    )
                    // removeViewAt(1) runs even when resetFilters skipped its work because
                    // canShowDialog was false, so the button can disappear while the filter stays.
                    remove.setOnClickListener {
                        resetFilters()
                        ui.getRootView().findViewById<LinearLayout>(R.id.actionLayoutContainer)
                            .removeViewAt(1)
                    }
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.width = (context.resources.displayMetrics.density * 40).toInt()
                    params.height = (40 * context.resources.displayMetrics.density).toInt()
                    this.addView(remove, params)
                }
            }
        return ui.getRootView()
    }

    /**
     * Attaches the presenter, then watches the activity's pendingState pairs of id and flag. A
     * true flag removes the row with that id from the adapter's list only, not from the ViewModel
     * cache.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.log("TransactionsFragment onViewCreated")
        mPresenter.onViewAttached(this)
        getBaseActivity()?.pendingState?.observe(
            viewLifecycleOwner,
            Observer<Pair<String, Boolean>> { pair ->
                val changed = adapter?.items?.find { obj: Transaction -> obj.id() == pair.first }
                if (pair.second) {
                    adapter?.items?.remove(changed)
                    adapter?.notifyDataSetChanged()
                }
            })
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Detaches the presenter, matching the attach in onViewCreated.
     */
    override fun onDestroyView() {
        Logger.log("TransactionsFragment onDestroyView")
        mPresenter.detachView()
        super.onDestroyView()
    }

    /**
     * For each id in the application's pendingIds, a matching cached transaction is marked not new
     * and the adapter refreshed. The set is then cleared, so ids with no match are dropped too.
     */
    override fun onResume() {
        super.onResume()
        val updatingIds = (Base.getInstance() as Base).pendingIds
        for (id in updatingIds) {
            val t = mViewModel.getTransactions().find { obj: Transaction -> obj.id() == id }
                ?: continue
            t.setNew(false)
            adapter?.notifyDataSetChanged()
        }
        updatingIds.clear()
        // Restore the saved scroll position without counting it as a user scroll
        if (restoreScrollOnResume) {
            restoreScrollOnResume = false
            ui.getRecyclerView().post(Runnable {
                scrollListener?.let { ui.getRecyclerView().removeOnScrollListener(it) }
                ui.getRecyclerView().scrollBy(0, (mViewModel.getScrollOffset() * 1.0f).toInt())
                scrollListener?.let { ui.getRecyclerView().addOnScrollListener(it) }
            })
        }
    }

    override fun initViews(view: View) {
        // Refreshing resets paging, the flags, the cache, the scroll offset and the adapter only
        // when canShowDialog is true. The reload after that runs either way, so a refused reset
        // reloads the current page.
        ui.getSwipeRefreshLayout().apply {
            this.setColorSchemeResources(
                R.color.spring_green,
                R.color.chateau_green,
                R.color.brand_primary
            )
            setOnRefreshListener {
                if (canShowDialog()) {
                    setLastPageFlag(false)
                    setLoadingFlag(false)
                    setPageNumber(0)
                    mViewModel.isEnabled = true
                    mViewModel.getTransactions().clear()
                    mViewModel.setScrollOffset(0f)
                    adapter?.clearItems()
                }
                mViewModel.filters?.let { mPresenter.loadTransactions(it, mViewModel.page) }
            }
        }

        // A tap shows the row's sheet, then replaces sharedDialog with a sheet whose callback
        // shows its argument as a toast. That replaces the one set inside showTransactionAt. A
        // long tap does nothing.
        ui.getRecyclerView().addOnItemTouchListener(
            GestureClickListener(
                activity,
                ui.getRecyclerView(),
                object : ItemClickCallback {
                    override fun onItemClick(view: View, position: Int) {
                        showTransactionAt(position)
                        sharedDialog = TransactionResultSheet(requireContext()) {
                            Toast.makeText(requireActivity(), it.toString(), Toast.LENGTH_SHORT)
                                .apply { show() }
                        }
                    }

                    override fun onItemLongClick(view: View, position: Int) {
                    }
                })
        )

        ui.getRecyclerView().layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // The adapter starts empty, and this fragment receives its load-more events.
        adapter = TransactionsAdapter(ArrayList(), requireContext()).apply { setListener(this@TransactionsFragment) }
        ui.getRecyclerView().adapter = adapter
        // An empty hook that is called once the list is wired up.
        setupFinished()
    }

    /**
     * Pages are taken to hold ten rows: an empty page or a size that is not a multiple of 10 marks
     * the last page. Example: 7 rows end paging, while exactly 10 leave it open, so one more
     * request that returns 0 ends it.
     */
    override fun showTransactions(transactions: ArrayList<Transaction>, isPagination: Boolean) {
        if (transactions.size == 0 || transactions.size % 10 != 0) {
            mViewModel.isLastPage = true
        }
        // Only pages flagged as pagination go into the ViewModel cache. The adapter always
        // receives the rows.
        if (isPagination) mViewModel.getTransactions().addAll(transactions)
        adapter?.addItems(transactions)
        if (adapter?.itemCount!! > 0) {
            hideScrollView()
            // The entrance animation plays only for page 0 while isEnabled is set, then it is
            // switched off so later pages and filter results do not replay it.
            if (mViewModel.page == 0 && mViewModel.isEnabled) {
                runLayoutAnimation(ui.getRecyclerView())
                mViewModel.isEnabled = false
            }
            // The loading footer is appended only when no request is marked in flight.
            if (!mViewModel.isLoading) {
                adapter?.addLoading()
            }
        } else {
            // With no rows at all, the scroll view is shown, and the first non-empty result hides
            // it again.
            showScrollView()
        }
    }

    override fun hideScrollView() {
        ui.getScrollView().setGone()
    }

    override fun showScrollView() {
        ui.getScrollView().showView()
    }

    /**
     * Builds a sheet with the header off, listing amount, date, tracking code and description,
     * then flight rows. A round trip gets departure and return blocks and returns early, while any
     * other transaction gets the one-way block below.
     */
    private fun showResultSheet(transaction: Transaction) {
        getPresenter()?.onTransactionComplete()
        val result = TransactionResultSheet(
            getBaseActivity() ?: Base.getInstance()
        ) {}
            .setTransaction(transaction).setButtonListener(getBaseActivity()!!)
            .setUseTransactionTitle(true).setCloseButtonVisible(true).setShowHeader(false)
            .addDetailRow(
                DetailRow(
                    getString(R.string.ticket_amount),
                    valueText = transaction.amount()
                )
            )
            .addDetailRow(
                DetailRow(
                    getString(R.string.date_and_time),
                    valueText = transaction.date(),
                    warnType = true
                )
            )
            .addDetailRow(
                DetailRow(
                    getString(R.string.tracking_code),
                    valueText = transaction.trackingCode()
                )
            )
            .addDetailRow(
                DetailRow(
                    getString(R.string.ticket_description),
                    details =
                    if (transaction.description() == null) null else
                        formatPriceWithSizesDefault(transaction.description()!!),
                    isDescription = true
                )
            )

        // Round trip: a return route whose legs are missing or not empty
        if (transaction.details()?.itinerary()?.journey()?.returnRoute() != null &&
            transaction.details()?.itinerary()?.journey()?.returnRoute()?.legs()?.isEmpty() != true
        ) {
            // A missing destination shows "-". The source row is skipped entirely when the origin
            // is null.
            result.addDetailRow(
                DetailRow(
                    getString(R.string.destination), valueText = transaction.details()
                        ?.itinerary()?.journey()?.departureRoute()?.legs()
                        ?.first()?.destination() ?: "-",
                    resId = R.drawable.ic_circle_right_green_24dp
                )
            )
            transaction.details()?.itinerary()?.journey()?.departureRoute()?.legs()
                ?.first()?.origin()?.let {
                    result.addDetailRow(
                        DetailRow(
                            getString(R.string.source), valueText = it,
                            resId = R.drawable.ic_circle_right_green_24dp
                        )
                    )
                }
            result.addDetailRow(
                DetailRow(
                    getString(R.string.departure_carrier), valueText = transaction.details()
                        ?.itinerary()?.journey()?.departureRoute()?.legs()
                        ?.first()?.carrier()?.name(),
                    resId = R.drawable.ic_circle_right_green_24dp
                )
            )
            // The arrival carrier comes from the route's last leg, while the departure carrier and
            // time come from its first leg. With a single leg, both read the same leg.
            result.addDetailRow(
                DetailRow(
                    getString(R.string.arrival_carrier),
                    valueText = transaction.details()?.itinerary()?.journey()
                        ?.departureRoute()?.legs()?.last()?.arrivalCarrier()?.name(),
                    resId = R.drawable.ic_circle_right_green_24dp
                )
            )
            result.addDetailRow(
                DetailRow(
                    getString(R.string.departure_time),
                    valueText = transaction.details()?.itinerary()?.journey()
                        ?.departureRoute()?.legs()?.first()?.flightInfo()?.departureDate(),
                    flightNumber = transaction.details()?.itinerary()?.journey()
                        ?.departureRoute()?.legs()?.first()?.flightInfo()?.flightNumber(),
                    resId = R.drawable.ic_circle_right_green_24dp
                )
            )
            // One row per passenger, in list order. A null passenger list adds nothing.
            transaction.details()?.itinerary()?.passengers()?.forEach { p ->
                result.addDetailRow(
                    DetailRow(
                        getString(R.string.passenger), valueText = p.fullName(),
                        resId = R.drawable.ic_circle_right_green_24dp
                    )
                )
            }
            // Under the arrival-time label, this row shows the departure date and flight number of
            // the return route's first leg.
            result.addDetailRow(
                DetailRow(
                    getString(R.string.arrival_time),
                    valueText = transaction.details()?.itinerary()?.journey()
                        ?.returnRoute()?.legs()?.first()?.flightInfo()?.departureDate(),
                    flightNumber = transaction.details()?.itinerary()?.journey()
                        ?.returnRoute()?.legs()?.first()?.flightInfo()?.flightNumber(),
                    resId = R.drawable.ic_circle_right_green_24dp
                )
            )
            result.addDetailRow(
                DetailRow(
                    getString(R.string.return_destination), valueText = transaction.details()
                        ?.itinerary()?.journey()?.returnRoute()?.legs()?.first()?.destination() ?: "-",
                    resId = R.drawable.ic_circle_right_green_24dp
                )
            )
            transaction.details()?.itinerary()?.journey()?.returnRoute()?.legs()
                ?.first()?.origin()?.let {
                    result.addDetailRow(
                        DetailRow(
                            getString(R.string.return_source), valueText = it,
                            resId = R.drawable.ic_circle_right_green_24dp
                        )
                    )
                }
            result.addDetailRow(
                DetailRow(
                    getString(R.string.return_departure_carrier), valueText = transaction.details()
                        ?.itinerary()?.journey()?.returnRoute()?.legs()
                        ?.first()?.carrier()?.name(),
                    resId = R.drawable.ic_circle_right_green_24dp
                )
            )
            result.addDetailRow(
                DetailRow(
                    getString(R.string.return_arrival_carrier),
                    valueText = transaction.details()?.itinerary()?.journey()
                        ?.returnRoute()?.legs()?.last()?.arrivalCarrier()?.name(),
                    resId = R.drawable.ic_circle_right_green_24dp
                )
            )
            // Returning here keeps the one-way rows below off the round-trip sheet.
            result.show2()
            return
        }

        // get(0) reads the same leg as first() in the rows below. A missing destination again
        // shows "-".
        result.addDetailRow(
            DetailRow(
                getString(R.string.one_way_destination), valueText = transaction.details()
                    ?.itinerary()?.journey()?.departureRoute()?.legs()
                    ?.get(0)?.destination() ?: "-",
                resId = R.drawable.ic_circle_right_green_24dp
            )
        )
        transaction.details()?.itinerary()?.journey()?.departureRoute()?.legs()
            ?.get(0)?.origin()?.let {
                result.addDetailRow(
                    DetailRow(
                        getString(R.string.one_way_source), valueText = it,
                        resId = R.drawable.ic_circle_right_green_24dp
                    )
                )
            }
        result.addDetailRow(
            DetailRow(
                getString(R.string.one_way_departure_carrier), valueText = transaction.details()
                    ?.itinerary()?.journey()?.departureRoute()?.legs()?.first()?.carrier()?.name(),
                resId = R.drawable.ic_circle_right_green_24dp
            )
        )
        result.addDetailRow(
            DetailRow(
                getString(R.string.one_way_arrival_carrier),
                valueText = transaction.details()?.itinerary()?.journey()
                    ?.departureRoute()?.legs()?.last()?.arrivalCarrier()?.name(),
                resId = R.drawable.ic_circle_right_green_24dp
            )
        )
        result.addDetailRow(
            DetailRow(
                getString(R.string.one_way_departure_time),
                valueText = transaction.details()?.itinerary()?.journey()
                    ?.departureRoute()?.legs()?.first()?.flightInfo()?.departureDate(),
                flightNumber = transaction.details()?.itinerary()?.journey()
                    ?.departureRoute()?.legs()?.first()?.flightInfo()?.flightNumber(),
                resId = R.drawable.ic_circle_right_green_24dp
            )
        )
        transaction.details()?.itinerary()?.passengers()?.forEach { p ->
            result.addDetailRow(
                DetailRow(
                    getString(R.string.passenger), valueText = p.fullName(),
                    resId = R.drawable.ic_circle_right_green_24dp
                )
            )
        }
        result.show2()
    }

    /**
     * Builds the filter sheet with a listener. A new selection resets paging and the cache, then
     * requests page 0 with the chosen filters.
     */
    private fun showFilterSheet() {
        val callback = object : FilterSheet.FilterListener {
            override fun onFiltersChanged(filters: Map<String, Boolean>) {
                // The reset is skipped when canShowDialog is false, but the filters are still
                // stored and page 0 is still requested.
                if (canShowDialog()) {
                    setLastPageFlag(false)
                    setLoadingFlag(false)
                    setPageNumber(0)
                    adapter?.clearItems()
                    mViewModel.getTransactions().clear()
                    mViewModel.setScrollOffset(0f)
                }
                // Clearing isEnabled means results after a filter change appear without the
                // entrance animation.
                mViewModel.isEnabled = false
                mViewModel.filters = filters
                Logger.log("TransactionsFragment , onFilterClick , latest filter= $filters")
                mPresenter.loadTransactions(mViewModel.filters!!, 0)
            }

            // Stores the state in the shared companion dataFlag, tells onFilterCleared with true,
            // and adds the same remove button as onCreateView, guarded by the same child-count
            // check.
            override fun onFilterStateChanged(value: Boolean) {
                dataFlag = value
                Logger.log("data flag is =$dataFlag")
                if (onFilterCleared != null)
                    onFilterCleared!!.invoke(true)
                ui.getRootView().findViewById<LinearLayout>(R.id.actionLayoutContainer).apply {

                    if (this.childCount != 2) {
                        val remove = context.createUnelevatedIconButton(
                            R.drawable.ic_remove_24dp,
                            R.color.design_default_color_error,
                            (16 * context.resources.displayMetrics.density).toInt(),
                            android.R.color.transparent
                        )
                        remove.setOnClickListener {
                            resetFilters()
                            ui.getRootView().findViewById<LinearLayout>(R.id.actionLayoutContainer)
                                .removeViewAt(1)
                        }
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.width = (context.resources.displayMetrics.density * 40).toInt()
                        params.height = (40 * context.resources.displayMetrics.density).toInt()
                        this.addView(remove, params)
                    }

                }
            }
        }
        // getBaseActivity()!! throws when detached. setFilters returns a nullable sheet, so if it
        // returns null the remaining calls, including show, are skipped. Each item pairs a title
        // with the type keys it selects.
        FilterSheet(getBaseActivity()!!).setListener(callback).setFilters(mViewModel.filters)
            ?.addItem(
                FilterItem(
                    R.string.filter_title1, arrayOf("topup")
                )
            )
            ?.addItem(
                FilterItem(
                    R.string.chargePackageTitle, arrayOf("mobileinternet")
                )
            )
            ?.addItem(
                FilterItem(
                    R.string.filter_title6, arrayOf("bill")
                )
            )
            ?.addItem(
                FilterItem(
                    R.string.filter_title7, arrayOf("charity")
                )
            )
            ?.addItem(
                FilterItem(
                    R.string.addCreditTitle, arrayOf("addcredit")
                )
            )
            ?.addItem(
                FilterItem(
                    R.string.deposit_title, arrayOf("withdrawal")
                )
            )
            ?.addItem(
                FilterItem(
                    R.string.transfer_title, arrayOf("moneyTransfer")
                )
            )
            ?.addItem(
                FilterItem(
                    R.string.airlineTicketTitle, arrayOf("airlineTicket")
                )
            )
            ?.show()
    }

    /**
     * Runs only when canShowDialog is true. It clears the adapter, the cached list and the page
     * number, then loads page 0 unfiltered.
     */
    fun resetFilters() {
        // Setting filters to an empty map means the let block below always runs, so the reload and
        // the onFilterCleared(false) call both happen whenever this branch is taken.
        if (canShowDialog()) {
            adapter?.clearItems()
            setLastPageFlag(false)
            setPageNumber(0)
            mViewModel.getTransactions().clear()
            mViewModel.filters = emptyMap()
            mViewModel.filters?.let {
                mPresenter.loadTransactions(it, 0)
                if (onFilterCleared != null)
                    onFilterCleared!!.invoke(false)
            }
        }
    }

    /**
     * Left empty and called at the end of initViews, after the adapter is attached.
     */
    fun setupFinished() {
    }

    /**
     * Returns false for the four listed types and true for any other type, including a null
     * transaction or a null type.
     */
    private fun shouldShowCompactDetails(transaction: Transaction?) = when (transaction?.type()) {
        "withdrawal" -> false
        "moneyTransfer" -> false
        "airlineTicket" -> false
        "bill" -> false
        else -> true
    }

    /**
     * Installs the bottom-entry layout animation, rebinds every row with notifyDataSetChanged,
     * then schedules the animation to run on the next layout pass.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_from_bottom)
            .also { controller ->
                recyclerView.layoutAnimation = controller
                recyclerView.adapter?.notifyDataSetChanged()
                recyclerView.scheduleLayoutAnimation()
            }
    }

    /**
     * Guarded so that both onCreateView and onActivityCreated can call it. The activity scope
     * returns the same ViewModel to every fragment instance in that activity.
     */
    private fun initViewModel() {
        if (!::mViewModel.isInitialized) {
            mViewModel = ViewModelProvider(
                requireActivity(),
                viewModelFactory
            )[TransactionsViewModel::class.java]
        }
    }

    /**
     * These members are shared by every instance of the fragment in the process.
     */
    companion object {

        /**
         * Written only by onFilterStateChanged, and shared across all instances.
         */
        var dataFlag = false

        fun newInstance() = TransactionsFragment()

        /**
         * Assigned on each row tap and in showTransactionAt. It is lateinit, so reading it before
         * any assignment throws.
         */
        lateinit var sharedDialog: TransactionResultSheet
    }
}
