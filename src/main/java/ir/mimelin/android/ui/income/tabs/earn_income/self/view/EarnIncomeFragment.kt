/*
 * Shows the user's income screen (credit totals, a banner and recent transactions), fed by flows
 * on an activity-scoped MainViewModel held as ContentView. setUp wires swipe refresh, sends three
 * load events into the view model's requests channel, then starts three collectors. Their Jobs are
 * stored so that a refresh cancels and relaunches them. A banner click sends the element's markup
 * key as a ShowMarkup request, and the pairs collector opens a MarkupBottomSheet when a result
 * carries the same key. The presenter is attached before the base setup runs, supplies guide
 * markups through showItems, is subscribed on start and unsubscribed on stop and view destruction,
 * and showLoading and getWalletInfo toggle the refresh spinner.
 */
package ir.mimelin.android.ui.income.tabs.earn_income.self.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.view.BaseFragment
import channel.ContentView
import channel.MainViewModel
import elements.ElementsResponse
import events.ChannelEvents
import app.ui.ext.AppUtils
import extensions.getBoldFont
import extensions.getFont
import app.ui.ext.setVisible as hideView
import app.ui.ext.loadImage
import extensions.buildJoinedSpan
import ir.mimelin.android.R
import ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo.UserIncomeInfoActivity
import ir.mimelin.android.ui.profile.sections.wallet.self.view.WalletActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.utils.getColorCompat
import kotlinx.android.synthetic.main.fragment_earn_income.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import app.markup.MarkupResponse
import org.jetbrains.anko.intentFor
import presenter.Presenter
import dalnoza.DalnoZaView
import app.wallet.transactions.TransactionAdapter

class EarnIncomeFragment : BaseFragment(), DalnoZaView {
    /**
     * Initialised in setUp from the activity-scoped ViewModelProvider, so it is shared with the
     * host activity; reading it before setUp throws for an uninitialised lateinit.
     */
    private lateinit var mViewModel: ContentView

    lateinit var mPresenter: Presenter<DalnoZaView>

    /**
     * Each collector job is kept so its launcher can cancel the previous collection first; without
     * this, every swipe refresh would add another collector on the same flow and handle each
     * emission more than once.
     */
    private var userCreditJob: Job? = null
    private var incomeBannerJob: Job? = null
    private var incomeBannerObserveJob: Job? = null
    private var latestProfitJob: Job? = null

    @Keep
    enum class RoleState(val state: String, val image: Int, val order: Int) {
        NORMAL("normal", R.drawable.businesses_role_black, 0),
        ACTIVE("active", R.drawable.businesses_role_grey, 1),
        PROFESSIONAL("professional", R.drawable.businesses_role_pink, 2),
        BUSINESS("business", R.drawable.businesses_role_gold, 3);

        companion object {

            /**
             * Matches exact lowercase strings only; any unknown or differently cased value, such
             * as "Active" or "gold", falls back to NORMAL rather than failing.
             */
            fun fromState(state: String): RoleState {
                return when (state) {
                    "active" -> ACTIVE
                    "professional" -> PROFESSIONAL
                    "business" -> BUSINESS
                    else -> NORMAL
                }
            }
        }
    }

    companion object {
        fun newInstance(): EarnIncomeFragment {
            return EarnIncomeFragment()
        }
    }

    private val markups: ArrayList<MarkupResponse.MarkupItem> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_earn_income, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attached before super.onViewCreated so the presenter already holds this view when the
        // base fragment continues its setup.
        mPresenter.attach(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUp(view: View) {
        swipeRefreshLayout?.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.siteColor,
            R.color.postColorText1
        )
        // A pull restarts all three collectors, and each of them may call showLoading, which stops
        // the spinner again.
        swipeRefreshLayout?.setOnRefreshListener {
            setUserCredit()
            setLatestProfitList()
            getIncomeBanner()
        }

        mPresenter.subscribe()

        // init viewModel
        mViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // Each load event is sent from its own coroutine, so one suspended send does not delay the
        // others.
        lifecycleScope.launchWhenCreated {
            mViewModel.requests.send(ChannelEvents.LoadFirst)
        }

        lifecycleScope.launchWhenCreated {
            mViewModel.requests.send(ChannelEvents.LoadSecond)
        }

        lifecycleScope.launchWhenCreated {
            mViewModel.requests.send(ChannelEvents.LoadThird)
        }

        setUserCredit()
        setLatestProfitList()
        getIncomeBanner()

        // The first listener opens the presenter-supplied guide; getIncomeBanner replaces it once
        // a banner picture URL arrives.
        ivBanner.setOnClickListener { showBusinessGuide() }
        btnTakeIncome.setOnClickListener {
            startActivity(requireActivity().intentFor<WalletActivity>())
        }
        btnDailyIncome.setOnClickListener { openIncomeInfo(UserIncomeInfoActivity.Type.DAILY_INCOME) }
        btnShowAllIncome.setOnClickListener { openIncomeInfo(UserIncomeInfoActivity.Type.RECENTLY_INCOME) }

        mPresenter.subscribe()
    }

    override fun onDestroyView() {
        // Cancels every coroutine in the fragment's lifecycleScope, including the stored collector
        // jobs, so none keeps touching views that are being torn down.
        lifecycleScope.coroutineContext.cancelChildren()
        mPresenter.unsubscribe()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        mPresenter.subscribe()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        mPresenter.unsubscribe()
        super.onStop()
    }

    fun setUserCredit() {
        showLoading()
        userCreditJob?.cancel()
        // launchWhenStarted pauses collection while the fragment is below STARTED, and
        // collectLatest drops the handling of an older details value when a newer one arrives.
        userCreditJob = lifecycleScope.launchWhenStarted {
            mViewModel.details.collectLatest { details ->
                details?.let {
                    it.summary?.let {
                        // Amounts are divided by 10 before formatting; for example, a total of
                        // 125000 is shown as 12500 followed by the toman string, and a null total
                        // or withdrawal shows as 0.
                        val totalIncome = AppUtils.formatNumber(((it.total ?: 0) / 10).toLong())
                        val withDrawal = AppUtils.formatNumber(((it.withdrawal ?: 0) / 10).toLong())

                        // Both values use the same span shape, with the number in the regular font
                        // and the currency in bold, differing only in text sizes.
                        tvTotalIncomeValue.text = AppUtils.buildJoinedSpan(
                            prefix = "$totalIncome ",
                            suffix = getString(R.string.toman),
                            prefixColor = requireContext().getColorCompat(R.color.gray_900),
                            suffixColor = requireContext().getColorCompat(R.color.gray_900),
                            prefixTypeface = requireContext().getFont(),
                            suffixTypeface = requireContext().getBoldFont(),
                            prefixSizeValue = 16f,
                            suffixSizeValue = 10f
                        )
                        tvWithdrawalValue.text = AppUtils.buildJoinedSpan(
                            prefix = "$withDrawal ",
                            suffix = getString(R.string.toman),
                            prefixColor = requireContext().getColorCompat(R.color.gray_900),
                            suffixColor = requireContext().getColorCompat(R.color.gray_900),
                            prefixTypeface = requireContext().getFont(),
                            suffixTypeface = requireContext().getBoldFont(),
                            prefixSizeValue = 22f,
                            suffixSizeValue = 12f
                        )
                    }
                }
            }
        }
    }

    fun getIncomeBanner() {
        // A local holder shared by both coroutines below: the categories collector writes the
        // first element, and the pairs collector reads its markup key, title and button text.
        var element: ElementsResponse.Element? = null

        incomeBannerJob?.cancel()
        incomeBannerJob = lifecycleScope.launchWhenStarted {
            mViewModel.categories.collectLatest { elements ->
                element = elements?.elements?.takeIf { it.isNotEmpty() }?.first()
                element?.picture?.url?.let { url ->
                    ivBanner.hideView()
                    ivBanner.loadImage(requireContext(), url)
                    // Replaces the guide listener; a click with a non-empty markupKey starts the
                    // spinner through getWalletInfo and asks the view model for that markup.
                    ivBanner.setOnClickListener {
                        lifecycleScope.launchWhenCreated {
                            element?.markupKey?.let {
                                if (it.isNotEmpty()) {
                                    getWalletInfo()
                                    mViewModel.requests.send(
                                        ChannelEvents.ShowMarkup(it)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        incomeBannerObserveJob?.cancel()
        incomeBannerObserveJob = lifecycleScope.launchWhenCreated {
            mViewModel.pairs.collectLatest {
                showLoading()
                // The sheet opens only for a non-empty markup list whose key equals the current
                // banner's key, so markups requested elsewhere are ignored; showLoading runs first
                // in every case and stops the spinner started by the click.
                if (it.second.isNotEmpty() && it.first == element?.markupKey) {
                    MarkupBottomSheet(requireContext())
                        .withTitle(element?.title ?: "")
                        .withButtonText(element?.buttonText ?: getString(R.string.ok))
                        .withOnButtonClick {
                            // Both the button action and the close action call retry on the view
                            // model.
                            mViewModel.retry()
                        }
                        .withOnCloseClick {
                            mViewModel.retry()
                        }.withMarkups(it.second).showSheet()
                }
            }
        }
    }

    fun setLatestProfitList() {
        latestProfitJob?.cancel()
        latestProfitJob = lifecycleScope.launchWhenStarted {
            mViewModel.items.collectLatest { items ->
                items?.let { elements ->
                    showLoading()
                    // When the list is empty, the card's visibility is left unchanged; each
                    // non-empty emission builds a fresh layout manager and adapter.
                    if (elements.isNotEmpty()) {
                        cardLatestProfit.visibility = View.VISIBLE
                        with(rvRecentlyIncomes) {
                            layoutManager = LinearLayoutManager(
                                requireContext(),
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                            adapter = TransactionAdapter(elements, requireContext(), true)
                            // Nested scrolling is turned off so the list does not run nested
                            // scrolling of its own.
                            isNestedScrollingEnabled = false
                        }
                    }
                }
            }
        }
    }

    private fun openIncomeInfo(type2: UserIncomeInfoActivity.Type) {
        // The type travels as an enum extra under the "TYPE" key, which the receiving activity
        // must read under the same key.
        startActivity(requireActivity().intentFor<UserIncomeInfoActivity>().putExtra("TYPE", type2))
    }

    private fun showBusinessGuide() {
        // Does nothing until the presenter has delivered markups through showItems.
        if (markups.isNotEmpty()) {
            MarkupBottomSheet(requireContext())
                .withTitle(getString(R.string.haftadsi_business_guide))
                .withMarkups(markups).showSheet()
        }
    }

    override fun showItems(markups: ArrayList<MarkupResponse.MarkupItem>) {
        // The contents are copied into the fragment's own list, so later changes to the caller's
        // list do not affect the guide sheet.
        this.markups.clear()
        this.markups.addAll(markups)
    }

    // Stops the refresh indicator.
    override fun showLoading() {
        swipeRefreshLayout?.isRefreshing = false
    }

    // Starts the refresh indicator.
    override fun getWalletInfo() {
        swipeRefreshLayout?.isRefreshing = true
    }
}
