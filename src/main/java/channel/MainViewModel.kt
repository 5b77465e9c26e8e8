package channel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.api.ApiService
import app.api.RequestExecutor
import app.api.Result2
import app.data.DataManager
import app.markup.MarkupResponse
import app.showcase.ShowcaseItem
import app.referids.ReferIdsResponse
import app.network.InfoResponse
import app.ui.ext.AppUtils
import user.InviteesListResponse
import elements.ElementsRequest
import elements.ElementsResponse
import ir.mimelin.android.utils.ElementType
import app.model.CreditData
import user.TransactionsPageResponse
import app.network.UserInfoResponse
import app.shop.api.Store
import events.ChannelEvents
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.main.MainView
import userdata.Account
import app.base.view.BaseView
import user.LatestInviteesCountResponse
import user.PreRegisterFriendsResponse
import user.ReferralData
import user.RolesResponse
import app.shop.api.Category
import app.shop.paging.CategoryPagingSource
import app.shop.paging.ShopShowcasePagingSource
import app.shop.paging.StorePagingSource
import app.shop.showcase.ShopShowcaseAdapter
import app.shop.showcase.ShowCaseItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import viewmodel.ShopShowcaseViewModel
import account.AccountSection
import android.content.Context
import app.model.AppSettings
import profile.ProfileViewState
import rs.ExternalUrlHelper

/**
 * The main screen's view model, shared by MainActivity and its tab fragments (they take it from the
 * activity's ViewModelProvider). Screens send requests through [requests]; the loads run on the
 * view model's scope against the backend and land in the state flows the screens collect.
 */
class MainViewModel(
    private val dataManager: DataManager,
    private val apiService: ApiService
) : ViewModel(), FeedView, ContentView, ProfileView, DetailsView, ChannelPagingView, ShopShowcaseViewModel, ProfileViewState {

    private var view: Any? = null
    override val requests = Channel<ChannelEvents>(Channel.UNLIMITED)
    override val pairs = MutableStateFlow(Pair("", ArrayList<MarkupResponse.MarkupItem>()))
    private val clickEvents = MutableStateFlow(Account())
    private val count = MutableStateFlow(0)
    private val slider = MutableStateFlow<ShowcaseItem.CarouselItem?>(null)
    /** The showcase tab's service tiles (its elements of type "service"). */
    val services = MutableStateFlow<List<ElementsResponse.Element>?>(null)
    /** The earn-income dashboard's state: latest profits, its banner, and the account's summary. */
    override val items = MutableStateFlow<ArrayList<CreditData>?>(null)
    override val categories = MutableStateFlow<ElementsResponse.Data?>(null)
    override val details = MutableStateFlow(Account())
    val storesFlow: MutableStateFlow<PagingData<Store>> = EmptyStateFlowFactory()
    /**
     * The invites tab's state: its banner, the invitee counts (last week's and all), the
     * pre-registered friends and the latest invitees. The counts start at "0", as the tab shows them.
     */
    override val user = MutableStateFlow<ElementsResponse.Data?>(null)
    override val title = MutableStateFlow("0")
    override val subtitle = MutableStateFlow("0")
    override val settings = MutableStateFlow<PreRegisterFriendsResponse.Item?>(null)
    override val contacts = MutableStateFlow<ArrayList<ReferralData.ReferredPerson>?>(null)

    init {
        viewModelScope.launch {
            for (request in requests) handle(request)
        }
    }

    fun getApiService(): ApiService = apiService

    /** The screen the loads are made for (their errors are shown there). */
    fun attach(view: Any?) {
        this.view = view
    }

    fun isLoggedIn(): Boolean = dataManager.isLoggedIn()

    /** The stored account, as the screens show it; unread counts ride on it. */
    override fun getClickEvents(): StateFlow<Account> = clickEvents

    fun setUserState(user: Account?) {
        user?.let { clickEvents.value = it }
    }

    fun fetchLocalUserInfo() {
        setUserState(dataManager.getAccount())
    }

    /** Fetches the user's info again; the answer is stored and shown. */
    override fun refresh() {
        if (!isLoggedIn())
            return
        reloadReferIds()
        viewModelScope.launch {
            val result = RequestExecutor.execute(view, UserInfoRefreshLambda(this@MainViewModel))
            if (result is Result2.Success<UserInfoResponse>) {
                result.result?.user?.let {
                    dataManager.saveAccount(it)
                    setUserState(it)
                }
            }
        }
    }

    private suspend fun handle(request: ChannelEvents) {
        when (request) {
            is ChannelEvents.First -> { loadSlider(); loadServices() }
            is ChannelEvents.Refresh -> { refresh(); loadChannels(request.force); loadRoles() }
            is ChannelEvents.ResultReceived -> refresh()
            is ChannelEvents.Markup -> loadMarkup(request.key)
            is ChannelEvents.ShowMarkup -> loadMarkup(request.key)
            is ChannelEvents.LoadFirst -> loadDetails()
            is ChannelEvents.LoadSecond -> loadIncomeBanner()
            is ChannelEvents.LoadThird -> loadLatestProfits()
            is ChannelEvents.GetReferIds -> loadReferIds()
            is ChannelEvents.GetIdsBanner -> loadIdsBanner()
            is ChannelEvents.GetDeletedInvitees -> loadDeletedInvitees()
            is ChannelEvents.DirectInviteesCount -> loadInviteesCount()
            is ChannelEvents.LatestWeekInviteesCount -> loadLastWeekInviteesCount()
            is ChannelEvents.UserPreregisterFriends -> loadPreregisterFriends()
            is ChannelEvents.ReferredPersons -> loadReferredPersons()
            is ChannelEvents.InviteBanner -> loadInviteBanner()
            is ChannelEvents.ShowcaseEvents -> loadShopShowcase(request)
            is ChannelEvents.Logout -> logout()
            is ChannelEvents.OpenUrl -> openUrl(request.url)
            else -> {}
        }
    }

    private suspend fun loadMarkup(key: String) {
        val result = RequestExecutor.execute(view) { apiService.getMarkup(key) }
        if (result is Result2.Success<MarkupResponse>) {
            pairs.value = Pair(key, result.result?.data?.markups ?: ArrayList())
        }
    }

    /** The showcase tab's slider: the elements the backend serves for the "showcase" section. */
    private suspend fun loadSlider() {
        val call = SliderFetchLambda(this, "showcase", ElementsRequest(type = ElementType.SLIDER))
        val result = RequestExecutor.execute(view, call)
        if (result is Result2.Success<ElementsResponse>) {
            slider.value = ShowcaseItem.CarouselItem(0f, result.result?.data?.elements ?: emptyList())
        }
    }

    private suspend fun loadServices() {
        val call = SliderFetchLambda(this, "showcase", ElementsRequest(type = ElementType.SERVICE))
        val result = RequestExecutor.execute(view, call)
        if (result is Result2.Success<ElementsResponse>) {
            services.value = result.result?.data?.elements ?: emptyList()
        }
    }

    override fun getSearchResults(): StateFlow<ShowcaseItem.CarouselItem?> = slider

    /** The account, fetched again, for the dashboard's income summary. */
    private suspend fun loadDetails() {
        val result = RequestExecutor.execute(view, UserInfoRefreshLambda(this))
        if (result is Result2.Success<UserInfoResponse>) {
            result.result?.user?.let { details.value = it }
        }
    }

    private suspend fun loadIncomeBanner() {
        val result = RequestExecutor.execute(view, IncomeBannerLambda(this))
        if (result is Result2.Success<ElementsResponse>) {
            categories.value = result.result?.data
        }
    }

    private suspend fun loadLatestProfits() {
        val result = RequestExecutor.execute(view, LatestProfitListLambda(this, emptyMap()))
        if (result is Result2.Success<TransactionsPageResponse>) {
            items.value = result.result?.data?.items ?: ArrayList()
        }
    }

    private suspend fun loadInviteesCount() {
        val result = RequestExecutor.execute(view, LatestInviteesLambda(this))
        if (result is Result2.Success<LatestInviteesCountResponse>) {
            subtitle.value = (result.result?.data?.count ?: 0).toString()
        }
    }

    private suspend fun loadLastWeekInviteesCount() {
        val result = RequestExecutor.execute(view, LastWeekInviteesLambda(this))
        if (result is Result2.Success<LatestInviteesCountResponse>) {
            title.value = (result.result?.data?.count ?: 0).toString()
        }
    }

    private suspend fun loadPreregisterFriends() {
        val result = RequestExecutor.execute(view) { apiService.getPreRegisterFriends() }
        if (result is Result2.Success<PreRegisterFriendsResponse>) {
            settings.value = result.result?.data
        }
    }

    private suspend fun loadReferredPersons() {
        val result = RequestExecutor.execute(view) { apiService.getLatestInvitees() }
        if (result is Result2.Success<ReferralData>) {
            contacts.value = result.result?.data ?: ArrayList()
        }
    }

    private suspend fun loadInviteBanner() {
        val result = RequestExecutor.execute(view, InviteesBannerLambda(this))
        if (result is Result2.Success<ElementsResponse>) {
            user.value = result.result?.data
        }
    }

    /** The invites tab's pull-to-refresh: its counters, friends, referred list and banner load again. */
    override fun refreshFriends() {
        requests.trySend(ChannelEvents.DirectInviteesCount)
        requests.trySend(ChannelEvents.LatestWeekInviteesCount)
        requests.trySend(ChannelEvents.UserPreregisterFriends)
        requests.trySend(ChannelEvents.ReferredPersons)
        requests.trySend(ChannelEvents.InviteBanner)
    }

    /** A closed markup sheet is not shown again when the tab collects the markup anew. */
    override fun onMarkupClosed() {
        pairs.value = Pair("", ArrayList())
    }

    override fun hideLoading() {
        (view as? BaseView)?.hideLoadingDialog()
    }

    override fun setCount(num: Int) {
        count.value = num
    }

    override fun retry() {
        refresh()
    }

    // The ids tab (MyIdsFragment): the user's refer ids, the tab's banner, and the invitees of deleted ids.
    override val account = MutableStateFlow(ReferIdsResponse())
    override val profile = MutableStateFlow<ElementsResponse.Data?>(null)
    private val deletedInvitees = MutableStateFlow<Int?>(null)
    private var referIdsRequested = false

    override fun getUnreadCount(): StateFlow<Int?> = deletedInvitees

    override fun isValid(phone: String): Boolean = AppUtils.isMobilePhone(phone)

    private suspend fun loadReferIds() {
        referIdsRequested = true
        val result = RequestExecutor.execute(view) { apiService.getDetailedMyReferIds() }
        if (result is Result2.Success<ReferIdsResponse>) {
            result.result?.let { account.value = it }
        }
    }

    /** A refresh (after an id was added) fetches the ids again once the ids tab has asked for them. */
    private fun reloadReferIds() {
        if (referIdsRequested) viewModelScope.launch { loadReferIds() }
    }

    private suspend fun loadIdsBanner() {
        val result = RequestExecutor.execute(view, IdsBannerLambda(this))
        if (result is Result2.Success<ElementsResponse>) {
            profile.value = result.result?.data
        }
    }

    private suspend fun loadDeletedInvitees() {
        val result = RequestExecutor.execute(view, DeletedReferIdInviteesLambda(this))
        if (result is Result2.Success<InviteesListResponse>) {
            deletedInvitees.value = result.result?.data?.count
        }
    }

    override suspend fun deleteReferId(referId: String) {
        val result = RequestExecutor.execute(view, ReferIdDeleteLambda(this, referId))
        if (result is Result2.Success<InfoResponse>) {
            loadReferIds()
        }
    }
    // --- h-channel: the notifications tab (ChannelFragment). Refresh builds the channel list's pager
    // (again when forced: pull-to-refresh, or back from a channel); ResultReceived re-reads the account,
    // whose badge holds the unread count.
    private var channelsLoaded = false
    override val pagingData = MutableStateFlow<Flow<PagingData<channels.Channel>>>(emptyFlow())

    private fun loadChannels(force: Boolean) {
        if (channelsLoaded && !force) return
        channelsLoaded = true
        pagingData.value = Pager(PagingConfig(pageSize = 5, initialLoadSize = 5, enablePlaceholders = false)) {
            ChannelPagingSource(dataManager, view as? MainView)
        }.flow.cachedIn(viewModelScope)
    }
    // --- end h-channel
    // ---- The purchase tab (ShopShowcaseFragment): its three paged lists and its scroll offset ----

    /** The showcase rows, as ShopShowcaseCollector re-emits them. */
    val shopShowcaseCollector = MutableStateFlow<PagingData<ShowCaseItem>>(PagingData.empty())
    private val shopCategories = MutableStateFlow<PagingData<Category>>(PagingData.empty())
    private var showcaseJobs: List<Job> = emptyList()
    private var showcasePosition = 0

    override val shopPagerFlow: StateFlow<PagingData<ShowCaseItem>> get() = shopShowcaseCollector
    override val friendPagerFlow: StateFlow<PagingData<Category>> get() = shopCategories
    override val slidersFlow: StateFlow<PagingData<Store>> get() = storesFlow

    override fun getPosition(): Int = showcasePosition

    override fun setPosition(position: Int) {
        showcasePosition = position
    }

    /**
     * The tab hands over its adapters (its view was built anew): the three pagers start again for
     * them. Their paging sources fill the placeholder rows of those adapters in place.
     */
    private fun loadShopShowcase(event: ChannelEvents.ShowcaseEvents) {
        val adapter = event.adapter as ShopShowcaseAdapter
        val categoryAdapter = event.categoryAdapter as ShopShowcaseAdapter.CategoryAdapter
        val storeAdapter = event.storeAdapter as ShopShowcaseAdapter.StoreAdapter
        val screen = view as? BaseView
        showcaseJobs.forEach { it.cancel() }
        // The pages load on Dispatchers.Main (not .immediate): their paging sources change the
        // adapters' rows, which must not happen inside a layout pass that asked for an item.
        val pagingJob = Job(viewModelScope.coroutineContext[Job])
        val pagingScope = CoroutineScope(viewModelScope.coroutineContext + pagingJob + Dispatchers.Main)
        showcaseJobs = listOf(
            pagingJob,
            pagingScope.launch {
                ShopShowcaseMapFlow(
                    Pager(PagingConfig(SHOP_PAGE_SIZE)) { ShopShowcasePagingSource(dataManager, screen, adapter) }.flow
                ).cachedIn(pagingScope).collectLatest(ShopShowcaseCollector(this@MainViewModel))
            },
            pagingScope.launch {
                Pager(PagingConfig(SHOP_PAGE_SIZE)) { CategoryPagingSource(dataManager, screen, categoryAdapter) }
                    .flow.cachedIn(pagingScope).collectLatest { shopCategories.value = it }
            },
            pagingScope.launch {
                Pager(PagingConfig(SHOP_PAGE_SIZE)) { StorePagingSource(dataManager, screen, storeAdapter) }
                    .flow.cachedIn(pagingScope).collectLatest(StoresCollector(this@MainViewModel))
            }
        )
    }

    private companion object {
        /** Items asked for per page of the purchase tab's lists (the code gives no size). */
        const val SHOP_PAGE_SIZE = 10
    }
    // ---- end of the purchase tab ----
    // Profile tab (ProfileFragment reads this view model as profile.ProfileViewState).
    /** The stored settings; the update row shows its button when they hold an update address. */
    override val theme: AppSettings get() = dataManager.setting
    /** The header's motion state (true: open, at its start) and the rows' scroll offset, kept while the tab's view is rebuilt. */
    override var isExpanded = true
    override var alpha = 0f
    override fun setVisible(visible: Boolean) {
        isExpanded = visible
    }
    /** The identity-verification row's badge: nothing in the code says when it shows, so it stays off. */
    override val isSelected = false
    /** The header's level and score, loaded from user/roles/my on the tab's refresh. */
    override val selections = MutableStateFlow<AccountSection.Data.Group?>(null)

    private suspend fun loadRoles() {
        val result = RequestExecutor.execute(view) { apiService.getRoles() }
        if (result is Result2.Success<RolesResponse>) {
            selections.value = result.result?.data
        }
    }

    /** Signs out on the backend (its answer is not awaited for errors), forgets the session here, and leaves for the sign-in screen. */
    private suspend fun logout() {
        RequestExecutor.execute(null) { apiService.logout(dataManager.uniqueId.orEmpty()) }
        dataManager.logout()
        (view as? BaseView)?.dismissDialog()
    }

    /** Opens the address in the browser, from the screen the view model is attached to. */
    private fun openUrl(url: String) {
        (view as? Context)?.let { ExternalUrlHelper.openUrl(it, url, false) }
    }
}
