/*
 * Shows a user's invitee statistics, a list of referred contacts and a tappable banner inside a
 * pull-to-refresh layout, all fed by flows of a view model shared with the host activity.
 * initViews sends five request events over the view model's requests channel and then starts one
 * collector per flow. Each collector writes into a shared string map or the layout. Every
 * collector's Job is kept in a field, so relaunching a collector cancels the old one first, and
 * onDestroyView cancels them all. The refresh indicator is switched on by getWalletInfo and off
 * when contacts or markup pairs arrive.
 */
package app.ui.cards

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.view.BaseFragment
import channel.DetailsView
import channel.MainViewModel
import elements.ElementsResponse
import events.ChannelEvents
import extensions.gone
import app.ui.ext.loadImage
import app.ui.ext.setVisibleIf
import extensions.visible
import ir.mimelin.android.R
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivity
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.utils.AccountType
import ir.mimelin.android.utils.InviteeFilter
import ir.mimelin.android.widget.FragmentInviteFriendsTab
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.anko.support.v4.intentFor

class InviteesFragment : BaseFragment() {
    private lateinit var layout: FragmentInviteFriendsTab
    /**
     * Holds the latest text for each statistic key. Each collector passes the whole map to
     * setValues, so values that arrived earlier are sent again with the new one. It is created in
     * initViews, so the set methods must not run before it.
     */
    private lateinit var map: MutableMap<String, String>
    /**
     * Each Job field holds a running collector, so its method can cancel the old one before
     * launching again. Without this, every pull-to-refresh would add another collector on the same
     * flow.
     */
    private var bannerJob: Job? = null
    private var bannerSheetJob: Job? = null
    private var preregisterJob: Job? = null
    private var latestWeekJob: Job? = null
    private var directCountJob: Job? = null
    private var referredJob: Job? = null

    lateinit var mViewModel: DetailsView

    /**
     * The view is built in code and kept in the lateinit layout field. Any method that touches
     * layout before this runs throws UninitializedPropertyAccessException.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentInviteFriendsTab(requireContext()).also { layout = it }


    override fun onDestroyView() {
        // Cancelling the collector jobs stops every collector started here before the destroy
        // callback runs.
        bannerJob?.cancel()
        bannerSheetJob?.cancel()
        preregisterJob?.cancel()
        latestWeekJob?.cancel()
        directCountJob?.cancel()
        referredJob?.cancel()
        // The callback lives in the companion, so every instance invokes the most recently
        // registered one. It runs after the collectors are cancelled.
        destroyCallback?.invoke()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Here this only turns on the layout's refresh indicator, before a markup request and in
     * setDirectInviteesCount.
     */
    override fun getWalletInfo() {
        layout.isRefreshing = true
    }

    /**
     * Called by the contacts collector and the markup collector. Either one ends the indicator.
     */
    override fun hideLoading() {
        layout.isRefreshing = false
    }

    override fun initViews(view: View) {
        map = mutableMapOf()
        // The provider is keyed on the activity, so the same view model instance is shared with
        // anything else using that activity.
        mViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        // Each request goes out from its own coroutine, so a send that suspends does not hold up
        // the others. launchWhenStarted also delays the send until the fragment is STARTED.
        lifecycleScope.launchWhenStarted {
            mViewModel.requests.send(ChannelEvents.DirectInviteesCount)
        }

        lifecycleScope.launchWhenStarted {
            mViewModel.requests.send(ChannelEvents.LatestWeekInviteesCount)
        }

        lifecycleScope.launchWhenStarted {
            mViewModel.requests.send(ChannelEvents.UserPreregisterFriends)
        }

        lifecycleScope.launchWhenStarted {
            mViewModel.requests.send(ChannelEvents.ReferredPersons)
        }

        lifecycleScope.launchWhenStarted {
            mViewModel.requests.send(ChannelEvents.InviteBanner)
        }

        // These collectors use launchWhenResumed, so nothing reaches the layout until the fragment
        // is resumed.
        setDirectInviteesCount()
        setLatestWeekInviteesCount()
        setUserPreregisterFriends()
        setReferredPersons()
        getInviteBanner()

        layout.setColorSchemeResources(
            R.color.colorAccent1,
            R.color.colorPrimary1,
            R.color.colorSecondary1
        )
        // A refresh calls refreshFriends and relaunches the five collectors. It does not resend
        // the five channel requests.
        layout.setOnRefreshListener {
            mViewModel.refreshFriends()
            setDirectInviteesCount()
            setLatestWeekInviteesCount()
            setUserPreregisterFriends()
            setReferredPersons()
            getInviteBanner()
        }

        layout.btnInvite.setOnClickListener { onInviteClick(it) }

        layout.friendsNumberRow.setOnClickListener {
            onPreregisteredFriendsClick(it)
        }

        layout.registeredNumberRow.setOnClickListener {
            onRegisteredFriendsClick(it)
        }

        layout.btnShowAll.setOnClickListener {
            onShowAllClick(it)
        }

        layout.btnMyInvitees.setOnClickListener {
            onMyInviteesClick(it)
        }
    }

    fun getInviteBanner() {
        bannerJob?.cancel()
        // Shared with the markup collector below, which only opens the sheet for this banner's key
        var banner: ElementsResponse.Element? = null
        bannerJob = lifecycleScope.launchWhenResumed {
            mViewModel.user.collectLatest {
                // An empty list gives null, and a null user or elements list gives null through
                // the else branch. When the URL is null, ivBanner is not hidden here and keeps its
                // earlier state.
                banner = if (it?.elements?.isEmpty() == true) null
                else it?.elements?.first()
                val bannerUrl = banner?.picture?.url
                bannerUrl?.let { url ->
                    layout.ivBanner.visible()
                    layout.ivBanner.loadImage(requireContext(), url)
                    layout.ivBanner.setOnClickListener {
                        lifecycleScope.launchWhenStarted {
                            // This reads banner when the user taps, so it sees the value from the
                            // latest emission, not the one present when the listener was set.
                            banner?.markupKey?.let { key ->
                                if (key.isNotEmpty()) {
                                    // The indicator stays on until the markup collector receives a
                                    // pair and calls hideLoading.
                                    getWalletInfo()
                                    mViewModel.requests.send(ChannelEvents.Markup(key))
                                }
                            }
                        }
                    }
                }
            }
        }

        bannerSheetJob?.cancel()
        bannerSheetJob = lifecycleScope.launchWhenStarted {
            mViewModel.pairs.collectLatest {
                // hideLoading runs for every pair, even when no sheet is shown. For example, with
                // banner key "a", the pair ("b", [x]) stops the indicator but opens nothing.
                hideLoading()
                if (it.second.isNotEmpty()) {
                    if (it.first == banner?.markupKey) {
                        MarkupBottomSheet(requireContext())
                            .withTitle(banner?.title ?: "")
                            .withButtonText(banner?.buttonText ?: getString(R.string.ok))
                            .withOnButtonClick {
                                // Both the button and closing the sheet report to the view model
                                // through the same call.
                                mViewModel.onMarkupClosed()
                            }.withOnClose {
                                mViewModel.onMarkupClosed()
                            }
                            .withItems(it.second)
                            .showSheet()
                    }
                }
            }
        }
    }

    fun setDirectInviteesCount() {
        // The indicator turned on here is cleared later by the contacts collector.
        getWalletInfo()
        directCountJob?.cancel()
        directCountJob = lifecycleScope.launchWhenResumed {
            mViewModel.subtitle.collectLatest {
                // Null emissions are skipped, so the map keeps the previous value for that key.
                it?.let {
                    map["totalInviteeValue"] = it
                    layout.setValues(map)
                }
            }
        }
    }

    fun setLatestWeekInviteesCount() {
        latestWeekJob?.cancel()
        latestWeekJob = lifecycleScope.launchWhenResumed {
            mViewModel.title.collectLatest {
                it?.let {
                    map["newInvitee"] = it
                    layout.setValues(map)
                }
            }
        }
    }

    fun setUserPreregisterFriends() {
        preregisterJob?.cancel()
        preregisterJob = lifecycleScope.launchWhenResumed {
            mViewModel.settings.collectLatest {
                it?.let {
                    // Both counts are written before a single setValues call, so the layout gets
                    // them together.
                    map["invitedFriends"] = it.invitedFriends.toString()
                    map["registeredFriends"] = it.registeredFriends.toString()
                    layout.setValues(map)
                }
            }
        }
    }

    fun setReferredPersons() {
        referredJob?.cancel()
        referredJob = lifecycleScope.launchWhenResumed {
            mViewModel.contacts.collectLatest {
                it?.let {
                    hideLoading()
                    // Two contacts hide Show All, and three or more show it. An empty list also
                    // hides cvThird.
                    if (it.size < 3)
                        layout.btnShowAll.gone()
                    else
                        layout.btnShowAll.visible()
                    layout.setAdapterValue(it)
                    layout.cvThird.setVisibleIf(it.isNotEmpty())
                }
            }
        }
    }

    private fun onInviteClick(view: View) {
        // This launches through resultHandler, so a RESULT_OK return refreshes friends.
        // onMyInviteesClick uses startActivity, so its result is never observed.
        resultHandler.launch(intentFor<InviteActivity>().putExtra("sendSmsChecked", true))
    }

    private fun onPreregisteredFriendsClick(view: View) {
        val intent = intentFor<SubcategoriesActivity>()
            .putExtra("SHOW_TYPE", InviteeFilter.SHOW_PREREGISTERED_FRIENDS)
        startActivity(intent)
    }

    private fun onRegisteredFriendsClick(view: View) {
        val intent = intentFor<SubcategoriesActivity>()
            .putExtra("SHOW_TYPE", InviteeFilter.SHOW_REGISTERED_FRIENDS)
        startActivity(intent)
    }

    private fun onShowAllClick(view: View) {
        // Show All sends both a TYPE and a SHOW_TYPE extra. The two friend rows send only
        // SHOW_TYPE.
        val intent = intentFor<SubcategoriesActivity>()
            .putExtra("TYPE", AccountType.ACCOUNT)
        intent.putExtra("SHOW_TYPE", InviteeFilter.SHOW_ALL_INVITEES)
        startActivity(intent)
    }

    private fun onMyInviteesClick(view: View) {
        startActivity(intentFor<InviteActivity>().putExtra("sendSmsChecked", false))
    }

    private fun onInviteResult(result: ActivityResult) {
        // Any other result code is ignored.
        if (result.resultCode == Activity.RESULT_OK) mViewModel.refreshFriends()
    }

    companion object {
        /**
         * The callback is stored statically before the fragment exists. A later newInstance or
         * registerDestroyCallback replaces it for every instance.
         */
        fun newInstance(onDestroyVie: () -> Unit): InviteesFragment {
            registerDestroyCallback(onDestroyVie)
            return InviteesFragment()
        }

        fun registerDestroyCallback(destroyCallback: () -> Unit) {
            InviteesFragment.destroyCallback = destroyCallback
        }

        /**
         * It is never cleared, so each later onDestroyView invokes it again.
         */
        private var destroyCallback: (() -> Unit)? = null
    }

    /**
     * Registration happens as a property initializer during construction. The Activity Result API
     * requires registering before the fragment is STARTED.
     */
    private val resultHandler =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onInviteResult(it)
        }
}
