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
import userdata.Account
import account.AccountSection
import android.content.Context
import app.base.view.BaseView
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
) : ViewModel(), FeedView, ContentView, ProfileViewState {

    private var view: Any? = null
    override val requests = Channel<ChannelEvents>(Channel.UNLIMITED)
    override val pairs = MutableStateFlow(Pair("", ArrayList<MarkupResponse.MarkupItem>()))
    private val clickEvents = MutableStateFlow(Account())
    private val count = MutableStateFlow(0)
    private val slider = MutableStateFlow<ShowcaseItem.CarouselItem?>(null)
    /** The earn-income dashboard's state: latest profits, its banner, and the account's summary. */
    override val items = MutableStateFlow<ArrayList<CreditData>?>(null)
    override val categories = MutableStateFlow<ElementsResponse.Data?>(null)
    override val details = MutableStateFlow(Account())
    val storesFlow: MutableStateFlow<PagingData<Store>> = EmptyStateFlowFactory()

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
    fun refresh() {
        if (!isLoggedIn())
            return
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
            is ChannelEvents.First -> loadSlider()
            is ChannelEvents.Refresh -> refresh()
            is ChannelEvents.Markup -> loadMarkup(request.key)
            is ChannelEvents.ShowMarkup -> loadMarkup(request.key)
            is ChannelEvents.LoadFirst -> loadDetails()
            is ChannelEvents.LoadSecond -> loadIncomeBanner()
            is ChannelEvents.LoadThird -> loadLatestProfits()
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

    override fun setCount(num: Int) {
        count.value = num
    }

    override fun retry() {
        refresh()
    }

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
    /** The header's level and score: nothing in the code loads them (user/roles/my answers an empty model). */
    override val selections = MutableStateFlow<AccountSection.Data.Group?>(null)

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
