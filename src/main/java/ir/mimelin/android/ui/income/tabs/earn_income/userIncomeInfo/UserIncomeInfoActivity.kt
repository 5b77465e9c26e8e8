/*
 * Shows income records in a list that is loaded through an injected presenter and paged as the
 * user scrolls. The Type read from the launching intent picks the toolbar title, the presenter
 * call and the list adapter. DAILY_INCOME binds the inner Adapter over items, which showRequests
 * fills in blocks of seven requested by day index. The other types bind a TransactionAdapter,
 * which showTransactions fills by page number. The presenter calls showProgress and hideProgress
 * around loads, and these set the loading flag that gates onLoadMore; pulling to refresh resets
 * the paging state and loads the first block again.
 */
package ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ToolbarListBinding
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.widget.DailyIncomeRow
import javax.inject.Inject
import app.model.CreditData
import user.ProfitModels.DailyProfit
import app.model.TransactionRequest
import app.wallet.transactions.TransactionAdapter
import app.wallet.transactions.TransactionsMvpView
import app.wallet.transactions.TransactionsView
import app.bill.LayoutParamsFactory

class UserIncomeInfoActivity : BaseActivity(), TransactionsMvpView,
    TransactionAdapter.OnLoadMoreListener {

    @Inject
    lateinit var mPresenter: TransactionsView<TransactionsMvpView>

    /**
     * Rows of the daily list. After a non-empty block the last entry is a Loading placeholder,
     * which showRequests removes before it appends the next block.
     */
    private val items = mutableListOf<UserIncomeInfoActivity.ListItem>()
    private var adapter: TransactionAdapter? = null
    /**
     * Page counter for the non-daily types; onLoadMore advances it and a refresh resets it to 0.
     */
    private var page: Int = 0
    /**
     * Index of the last daily profit received. A value of 0 makes showRequests clear items before
     * adding the block.
     */
    private var total: Int = 0
    private var loading: Boolean = false
    /**
     * Set once a transaction page arrives whose size is zero or not a multiple of 10; it blocks
     * further onLoadMore loads until a refresh.
     */
    private var endReached: Boolean = false

    private var type: UserIncomeInfoActivity.Type = Type.ALL_DETAILS
    /**
     * Set when a daily block comes back empty, which stops the last-row bind from requesting more.
     */
    private var emptyResult = false
    /**
     * Start index of the block last asked for by the last-row bind, so a rebind of that row does
     * not send the same request again; -1 means none has been asked for.
     */
    private var requestedFrom: Int = -1

    companion object {}

    /**
     * Row kinds of the daily list: viewType 0 is Loading and 1 is Content, and getItemViewType and
     * onCreateViewHolder switch on these values.
     */
    sealed class ListItem {
        abstract val viewType: Int

        object Loading : ListItem() {
            override val viewType: Int
                get() = 0
        }

        class Content(val item: DailyProfit? = null) : ListItem() {
            override val viewType: Int
                get() = 1
        }
    }

    override fun isLoading(): Boolean = loading

    enum class Type(@StringRes val titleRes: Int) {
        DAILY_INCOME(R.string.user_income_title_daily_profit),
        RECENTLY_INCOME(R.string.user_income_title_recently_transaction),
        ALL_DETAILS(R.string.user_income_title_all_details)
    }

    /**
     * The load is skipped once the end is reached, or while showProgress has marked a load as
     * running.
     */
    override fun onLoadMore() {
        setPage(page + 1)
        if (endReached) return
        if (loading) return
        loadData(page)
    }

    override fun showRequests(dailyProfitList: List<DailyProfit>) {
        binding.refresh.isRefreshing = false
        if (dailyProfitList.isEmpty())
            emptyResult = true

        // A total of 0 marks the first block, so the list starts from empty.
        if (total == 0) {
            items.clear()
        }
        // Drops the trailing Loading placeholder that the previous block added.
        if (items.isNotEmpty()) {
            this.items.removeAt(this.items.lastIndex)
            binding.list.adapter?.notifyItemRemoved(items.size)
        }

        // For an empty block last() throws, so the catch refreshes the list and returns without
        // adding a Loading row.
        try {
            // The next block is requested from the day after this index, e.g. a last index of 20
            // gives a request starting at 21.
            total = dailyProfitList.last().index ?: 0
        } catch (e: Exception) {
            binding.list.adapter?.notifyDataSetChanged()
            return
        }
        this.items.addAll(dailyProfitList.map { ListItem.Content(it) })
        this.items.add(UserIncomeInfoActivity.ListItem.Loading)

        binding.list.adapter?.notifyDataSetChanged()
    }

    /**
     * While the transaction adapter is empty, the swipe indicator shows progress; otherwise only
     * the loading flag changes, so loads triggered by scrolling show no indicator.
     */
    override fun hideProgress() {
        if (adapter?.getItemCount() == 0)
            binding.refresh.isRefreshing = false
        else
            loading = false
    }

    /**
     * Every paging field and both lists are reset before page 0 is loaded. Clearing requestedFrom
     * lets the first later block be requested again.
     */
    private fun reloadData() {
        endReached = false
        loading = false
        page = 0
        this.emptyResult = false
        requestedFrom = -1
        this.items.clear()
        adapter?.clearItems()
        binding.list.adapter?.notifyDataSetChanged()
        loadData(0)
    }

    override fun showProgress() {
        if (adapter?.getItemCount() == 0)
            binding.refresh.post { binding.refresh.isRefreshing = true }
        else
            loading = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mPresenter.onViewAttached(this)
        setPresenter(mPresenter)
        // Without a TYPE extra the activity keeps ALL_DETAILS. The extra must be a Type, or the
        // cast throws.
        if (intent.hasExtra("TYPE"))
            type = intent.getSerializableExtra("TYPE") as Type

        binding.toolbar.setTitle(getString(type.titleRes))

        loadInitial()
    }

    private fun loadInitial() {
        setupViews()
        loadData(0)
    }

    private fun loadData(page: Int) {
        // Daily mode always starts at index 0 with a block of 7 and ignores page; later daily
        // blocks come from the last-row bind in Adapter.
        when (type) {
            UserIncomeInfoActivity.Type.DAILY_INCOME ->
                mPresenter.loadTransactionsByRequest(
                    TransactionRequest(0, 7)
                )
            UserIncomeInfoActivity.Type.RECENTLY_INCOME -> mPresenter.loadTransactionsPage(page)
            else -> mPresenter.loadTransactionsById(page)
        }
    }

    private lateinit var binding: ToolbarListBinding

    private fun setupViews() {
        // Setup swipeRefresh
        binding.refresh.setColorSchemeResources(
            R.color.tertiary,
            R.color.primary,
            R.color.secondary
        )
        binding.refresh.setOnRefreshListener { reloadData() }

        // Setup list
        binding.list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        adapter = TransactionAdapter(arrayListOf(), this, false)
        adapter?.setListener(this)
        // A TransactionAdapter is built in every mode because the progress callbacks read its item
        // count, but only the non-daily types display it.
        binding.list.adapter = when (type) {
            UserIncomeInfoActivity.Type.DAILY_INCOME -> Adapter()
            else -> adapter
        }
    }

    fun setPage(value: Int) {
        page = value
    }

    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }

    override fun onContentLoaded() {
    }

    /**
     * For example, a page of 10 items keeps paging open, while a page of 7 or 0 ends it.
     */
    override fun showTransactions(data: ArrayList<CreditData>) {
        if (data.size == 0 || data.size % 10 != 0)
            endReached = true

        adapter?.let {
            val mutableList = mutableListOf<CreditData>()
            // Keeps transactions that have no status or whose status code divided by 10 is not 0,
            // so codes -9 through 9 are left out.
            data.forEach { transaction ->
                if (transaction.status?.let { it.code / 10 == 0 } != true)
                    mutableList.add(transaction)
            }
            it.addItems(mutableList)
        }

        // A Loading row is added only while more pages may come; if nothing is left after
        // filtering, onEmpty is called instead.
        if (adapter?.getItemCount()!! > 0) {
            onContentLoaded()
            if (endReached.not()) adapter?.addLoading()
        } else {
            onEmpty()
        }
    }

    override fun onEmpty() {

    }

    inner class Adapter :
        RecyclerView.Adapter<Adapter.ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View

            // Content().viewType is 1, so viewType 1 builds a full-width DailyIncomeRow and any
            // other value inflates the loading row.
            if (viewType == UserIncomeInfoActivity.ListItem.Content().viewType) {
                view = DailyIncomeRow(this@UserIncomeInfoActivity).also {
                    it.layoutParams = LayoutParamsFactory.linearLayoutParams(
                        LayoutParamsFactory.matchParent(),
                        LayoutParamsFactory.wrapContent()
                    )
                }
            } else {
                view = LayoutInflater.from(this@UserIncomeInfoActivity)
                    .inflate(R.layout.row_loading, parent, false)
            }
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when (val item = items[position]) {
                is UserIncomeInfoActivity.ListItem.Content -> holder.bind(item.item)
                is UserIncomeInfoActivity.ListItem.Loading -> {
                }
            }
            // Reaching the last row requests the next block of daily profits, from the day after
            // the last one shown.
            if (position == items.lastIndex && emptyResult.not() && requestedFrom != total + 1) {
                // For example, with total 20 the request starts at 21 for 7 days, and
                // requestedFrom becomes 21 so that a rebind of the same last row does not repeat
                // it.
                requestedFrom = total + 1
                mPresenter.loadTransactionsByRequest(
                    TransactionRequest(total + 1, 7)
                )
            }
        }

        override fun getItemViewType(position: Int): Int = items[position].viewType

        inner class ViewHolder(internal val view: View) : RecyclerView.ViewHolder(view) {

            fun bind(item: DailyProfit?) {
                // A Content built without a profit leaves the row unchanged. The cast below holds
                // because viewType 1 rows are always created as DailyIncomeRow.
                if (item == null) return

                (view as DailyIncomeRow).setValue(item)
            }
        }
    }
}
