/*
 * Hosts the app's main screen: a navigation-graph fragment container driven by a bottom navigation
 * bar, plus routing of the launching intent's extras to other activities or tabs. onCreate builds
 * the layout, attaches the presenter and view model, and creates or reuses the NavHostFragment. It
 * then posts setUpNavigation, which wires the bar to the NavController, gates some tabs for
 * signed-out users, selects the initial tab and handles the intent. The presenter and view model
 * call back through the MainView overrides to update two badges, show update dialogs or leave the
 * screen. tintColor and tabMode are shared by all status-bar animations so each one starts from
 * the last color shown.
 */
package ir.mimelin.android.ui.main.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import ir.mimelin.android.Base
import ir.mimelin.android.ui.onboarding.OnBoardingActivity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import userdata.Account
import app.databinding.DualButtonBinding
import app.main.MainLayout
import app.main.MainLayoutView
import app.main.MainView
import app.network.UserInfoResponse
import app.ui.ext.DensityUtils
import app.ui.ext.Logger
import app.ui.ext.ViewExtensions
import app.viewmodel.ViewModelFactory
import channel.MainViewModel
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.gson.Gson
import dagger.android.DispatchingAndroidInjector
import landing.HasFragmentInjector
import events.ChannelEvents
import intents.ActivityIntents
import kotlinx.coroutines.launch
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.income.self.view.IncomeFragment
import ir.mimelin.android.ui.main.sections.ShowcaseFragment
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import update.UpdateResult
import verification2.VerifyView

/**
 * Receives the MainView callbacks from the injected presenter and supplies the fragment injector
 * for its child fragments.
 */
class MainActivity :
    BaseActivity(),
    HasFragmentInjector,
    MainView {
    /**
     * Built in onCreate; any use before that throws because it is lateinit.
     */
    private lateinit var ui: MainLayoutView
    /**
     * Stays null until the posted setUpNavigation runs, so earlier calls through ?. do nothing.
     */
    private var navController: NavController? = null
    /**
     * Incremented on every showNotificationBadge call, but written to the badge text only when the
     * badge is first inflated.
     */
    private var notificationCount = 0

    /**
     * Both badge views are inflated once and reused; hiding sets GONE rather than removing them.
     */
    private var notificationBadge: View? = null
    private var messageBadge: View? = null
    /**
     * Last status-bar color emitted by an animation, used as the start of the next one; set to
     * white in onCreate.
     */
    private var tintColor: Int = 0
    /**
     * Mode 0 targets a white status bar on the showcase tab and any other value a light
     * background; only 1 routes back presses to ShowcaseFragment. Set by setTabMode or by page
     * extra 5.
     */
    private var tabMode: Int = 0
    /**
     * Empty means no pending transaction; filled in onCreate and consumed once by
     * handlePendingTransaction.
     */
    private var pendingTransactionId: String = ""

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var presenter: VerifyView<MainView>

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: MainViewModel

    /**
     * Called from the posted step of selectMenuItemAt and acts only when resultCode is not
     * RESULT_OK and the matching fragment is the current child. For example, index 1 on the income
     * item is passed to IncomeFragment.scheduleTabSelect(1); the showcase item reloads
     * ShowcaseFragment; other items are ignored.
     */
    private fun dispatchFragmentResult(resultCode: Int, itemId: Int, index: Int) {
        if (resultCode == RESULT_OK) return
        when (itemId) {
            R.id.income -> (currentChildFragment() as? IncomeFragment)
                ?.scheduleTabSelect(index)
            R.id.showcase -> (currentChildFragment() as? ShowcaseFragment)?.reload()
            else -> return
        }
    }

    /**
     * Returns the first fragment of the host's child manager; get(0) throws on an empty list,
     * which is why onBackPressed wraps its call.
     */
    private fun currentChildFragment(): Fragment? {
        val host = ui.fragmentContainer.getFragment<NavHostFragment>()
        return host?.childFragmentManager?.fragments?.get(0)
    }

    private fun setUpNavigation(finalHost: NavHostFragment) {
        // Every later navigate call in this class goes through this controller.
        navController = finalHost.navController

        // Set before the listener is registered, so this selection does not pass through
        // onTabItemSelected.
        ui.bottomNavigation.selectedItemId = R.id.showcase
        ui.bottomNavigation.setOnItemSelectedListener { item ->
            onTabItemSelected(item)
        }

        // Last destination a signed-out user was allowed to reach; captured by the listener below
        // and used to undo a gated tab.
        var currentDestination = R.id.showcase
        navController?.addOnDestinationChangedListener { controller, destination, arguments ->
            if (destination.id == R.id.wallet) {
                hideMessageBadge()
            }
            if (destination.id == R.id.notifications) {
                hideNotificationBadge()
            }


            // Keeps the bar in sync when the destination changes from elsewhere, such as a
            // back-stack pop. The resulting onTabItemSelected call does not navigate again because
            // the item already matches the current destination.
            ui.bottomNavigation.setSelectedItemId(destination.id)
            // A signed-out user still reaches the gated destination, then the reselection sends
            // them back. For example, tapping wallet from showcase navigates to wallet and shows
            // the dialog, and reselecting showcase makes onTabItemSelected navigate to showcase
            // again. The posted repeat sets the selection once more on a later pass.
            if (!viewModel.isLoggedIn()) {
                when (destination.id) {
                    R.id.wallet, R.id.income, R.id.notifications, R.id.purchase -> {
                        showMustLoginDialog()
                        ui.bottomNavigation.selectedItemId = currentDestination

                        ui.bottomNavigation.post {
                            ui.bottomNavigation.selectedItemId = currentDestination
                        }
                    }
                    else -> {
                        currentDestination = destination.id
                    }
                }
            }
        }





        // Runs in a fixed order: the page extra chooses the tab first, a
        // BOTTOM_NAVIGATION_POSITION extra overrides it, and a pending transaction finally
        // switches to purchase.
        selectInitialTab()
            if (intent.action == "action_shortcut_click") {

                intent.getStringExtra("shortcut")?.let {

                    // The shortcut extra is Transaction JSON; malformed JSON makes Gson throw
                    // here, since nothing catches it.
                    val model: Transaction = Gson().fromJson(
                        it, Transaction::class.java
                    )
                    openShortcut(model)
                }
            }
            if (intent.action == Intent.ACTION_VIEW) {
                // A view intent carrying both IDENTIFIER and id starts both activities,
                // BimeBazaarActivity first.
                if (intent.hasExtra("IDENTIFIER"))
                    startActivity(
                        ActivityIntents.newIntent(this, BimeBazaarActivity::class.java)
                            .putExtra(
                                "IDENTIFIER",
                                intent.getStringExtra("IDENTIFIER")
                            )
                    )
                if (intent.hasExtra("id")) {
                    // This local shadows the activity's intent, so the next lines use getIntent()
                    // to read the launching one.
                    val intent = Intent(this, ShopActivity::class.java)
                    intent.putExtra("idType", "transaction_id")
                    intent.putExtra("id", getIntent().getStringExtra("id"))
                    startActivity(intent)
                }
            }

            if (intent.hasExtra("BOTTOM_NAVIGATION_POSITION")) {
                // The value is assigned as a menu item id, not a position, so the sender must pass
                // an item id; -1 means absent.
                val index = intent.getIntExtra("BOTTOM_NAVIGATION_POSITION", -1)
                if (index != -1) {
                    ui.bottomNavigation.selectedItemId = index
                }
            }

            // The extra holds a URI string. Only the app scheme is re-launched as ACTION_VIEW with
            // all original extras; any exception from parsing or starting is printed and
            // swallowed.
            if (intent.hasExtra("intent")) {
                intent.extras?.getString("intent")?.let {

                    val data = Uri.parse(it)
                    try {
                        if (data?.scheme == "app") {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                            getIntent().extras?.let { extras ->
                                intent.putExtras(extras)
                            }
                            startActivity(intent)
                        }
                    } catch (e:Exception){
                        e.printStackTrace()
                    }

                }
            }

            // Runs last so its purchase tab wins over the selections made above.
            handlePendingTransaction()


    }

    /**
     * Animates the status bar from tintColor over 500 ms, then navigates; returning true lets the
     * bar mark the item selected. Showcase with tabMode 0 targets white with light-status-bar
     * icons; every other case targets the light background.
     */
    private fun onTabItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.showcase) {
            ViewExtensions.setLightStatusBar(
                this,
                tabMode == 0
            )
            val colorAnimation = ValueAnimator.ofObject(
                ArgbEvaluator(),
                tintColor,
                ContextCompat.getColor(
                    this,
                    if (tabMode == 0) R.color.white else R.color.light_background
                )
            )
            colorAnimation.duration = 500 // milliseconds
            // Writing tintColor on every frame lets an interrupted animation hand its current
            // color to the next one.
            colorAnimation.addUpdateListener { animator ->
                tintColor = animator.animatedValue as Int
                ViewExtensions.setStatusBarColor3(
                    this@MainActivity,
                    animator.animatedValue as Int
                )
            }
            colorAnimation.start()

        } else {
            ViewExtensions.setLightStatusBar(this, false)
            val colorAnimation =
                ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    tintColor,
                    ContextCompat.getColor(this, R.color.light_background)
                )
            colorAnimation.duration = 500 // milliseconds
            colorAnimation.addUpdateListener { animator ->
                tintColor = animator.animatedValue as Int
                ViewExtensions.setStatusBarColor3(
                    this@MainActivity,
                    animator.animatedValue as Int
                )
            }
            colorAnimation.start()
        }

        // Skipped when the selection only mirrors the current destination, which prevents a loop
        // with the destination listener.
        if (item.itemId != navController?.currentDestination?.id) {
            navController?.navigate(
                item.itemId, null
                , navOptions {
                    anim {
                        enter = R.anim.nav_default_enter_anim
                        exit = R.anim.nav_default_exit_anim
                        popEnter = R.anim.nav_default_enter_anim
                        popExit = R.anim.nav_default_exit_anim
                    }
                    // launchSingleTop avoids a second copy of the same tab, and popUpTo(showcase)
                    // keeps the back stack at showcase plus at most the current tab, so back from
                    // any tab returns to showcase.
                    launchSingleTop = true
                    popUpTo(R.id.showcase)
                }
            )
        }

        return true
    }


    /**
     * The first call inflates layout_badge onto the fifth item view (child 4); later calls only
     * make it visible. With fewer items the view is stored but never attached.
     */
    private fun showMessageBadge() {
        if (messageBadge != null) {
            messageBadge?.visibility = View.VISIBLE
        } else {
            val menuView = ui.bottomNavigation.getChildAt(0) as BottomNavigationMenuView?
            val menuItemPosition: View? = menuView?.getChildAt(4)
            val bottomNavigationItemView = menuItemPosition as BottomNavigationItemView?
            val badge = LayoutInflater.from(this)
                .inflate(R.layout.layout_badge, menuView, false)
            messageBadge = badge
            bottomNavigationItemView?.addView(messageBadge)
        }
    }

    /**
     * Attaches to the first item view (child 0). For example, the first call sets the count to 1
     * and shows "1"; a second call raises it to 2 but only changes visibility.
     */
    private fun showNotificationBadge() {
        notificationCount++
        if (notificationBadge != null) {
            notificationBadge?.visibility = View.VISIBLE
        } else {
            val menuView = ui.bottomNavigation.getChildAt(0) as BottomNavigationMenuView?
            val menuItemPosition: View? = menuView?.getChildAt(0)
            val bottomNavigationItemView = menuItemPosition as BottomNavigationItemView?

            val badge = LayoutInflater.from(this)
                .inflate(R.layout.layout_badge, menuView, false)
            notificationBadge = badge
            val badgeText =
                notificationBadge?.findViewById<TextView>(R.id.badge_text_view)
            badgeText?.text = notificationCount.toString()
            bottomNavigationItemView?.addView(notificationBadge)


        }
    }

    /**
     * Only GONE counts as hidden, so an INVISIBLE badge is reported as visible.
     */
    private fun isMessageBadgeVisible():Boolean {
        return if(messageBadge == null){
            false
        } else{
            if (messageBadge!!.visibility == View.GONE)
                false
            else true
        }
    }

    private fun isNotificationBadgeVisible():Boolean {
        return if(notificationBadge == null){
            false
        } else{
            if (notificationBadge!!.visibility == View.GONE)
                false
            else true
        }
    }

    /**
     * The dialog cannot be cancelled. The negative button opens the update link, and the positive
     * button dismisses it and sets the notification badge to 1.
     */
    override fun showItem(result: UpdateResult) {
        val binding = DualButtonBinding.inflate(layoutInflater,null, false)
        val view = binding.root
        val dialog: Dialog? = DensityUtils.createDialog(this, view)
        dialog?.setCancelable(false)

        binding.titleText.text = result.data?.info?.message

        binding.negativeButton.setOnClickListener {
            dialog?.dismiss()
            openUpdateLink(result)
        }
        binding.positiveButton.setOnClickListener {
            dialog?.dismiss()
            showCount(1)
        }
    }

    /**
     * Sets the message badge count, showing it first if needed; called from the click-event
     * collector in onCreate only for nonzero counts.
     */
    override fun selectTab(count:Int) {
        Logger.log("MainActivity showMessageBadge, text = $count")
        val visible = isMessageBadgeVisible()
        if (!visible) {
            showMessageBadge()
        }
        val messageBadgeText = messageBadge?.findViewById<TextView>(R.id.badge_text_view)
        messageBadgeText?.text = count.toString()
    }

    /**
     * When the badge was hidden, showNotificationBadge first writes its own counter, which this
     * call then overwrites with count.
     */
    override fun showCount(count:Int) {
        val visible = isNotificationBadgeVisible()
        if (!visible) {
            showNotificationBadge()
        }
        val messageBadgeText = notificationBadge?.findViewById<TextView>(R.id.badge_text_view)
        messageBadgeText?.text = count.toString()
    }

    override fun showLoading() {
        showNotificationBadge()
    }

    /**
     * Finishes after dismissDialog whichever branch dismissDialog took.
     */
    override fun showLoading3() {
        hideItemsAndFinish()
    }

    /**
     * A signed-out user is sent to sign-in; on the app's first start the onboarding comes first
     * (it goes on to sign-in itself, and is marked seen there). A session that ends goes to sign-in.
     */
    override fun dismissDialog() {
        val dataManager = Base.getInstance().dataManager
        // The onboarding route is taken only when onboarding has not been shown and nobody is
        // signed in.
        if (dataManager.isOnboardingShown || dataManager.isLoggedIn()) return super.dismissDialog()
        startActivity(Intent(this, OnBoardingActivity::class.java))
        finish()
    }

    private fun hideItemsAndFinish() {
        dismissDialog()
        finish()
    }

    /**
     * The user passed on may be null when userInfo is null.
     */
    override fun showCart(userInfo: UserInfoResponse?) {
        super.showCart(userInfo)
        viewModel.setUserState(userInfo?.user)
    }

    override fun showAlert(title: String?, message: String?) {
    }

    override fun refresh() {
        viewModel.refresh()
    }

    /**
     * The view stays attached, so a later show call only toggles visibility and rewrites the text.
     */
    private fun hideMessageBadge() {
        val messageBadgeText = messageBadge?.findViewById<TextView>(R.id.badge_text_view)
        messageBadgeText?.text = ""
        messageBadge?.visibility = View.GONE
    }

    private fun hideNotificationBadge() {
        val messageBadgeText = notificationBadge?.findViewById<TextView>(R.id.badge_text_view)
        messageBadgeText?.text = ""
        notificationBadge?.visibility = View.GONE
    }

    /**
     * Does nothing when the info is null; otherwise the flags start ForceUpdateActivity in a new
     * task and clear the current one, dropping this activity.
     */
    override fun hideItem(result: UpdateResult) {
        result.data?.info?.let { info ->
            ActivityIntents.newIntent(this, ForceUpdateActivity::class.java)
                .putExtra("param_object", info)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .also { startActivity(it) }
        }
    }


    /**
     * index is a menu position; getItem throws if it is out of range. The result dispatch is
     * posted so the new tab's fragment has a chance to be attached before currentChildFragment
     * looks it up.
     */
    fun selectMenuItemAt(index: Int, resultCode: Int) {
        val itemId = ui.bottomNavigation.menu.getItem(index).itemId
        ui.bottomNavigation.selectedItemId = itemId
        ui.bottomNavigation.post {
            dispatchFragmentResult(resultCode, itemId, index)
        }
    }

    override fun showList(user: Account?) {
        viewModel.setUserState(user)
    }

    /**
     * Unlike onTabItemSelected, animates regardless of the current tab: mode 0 goes to white with
     * light-status-bar icons, any other mode to the light background.
     */
    fun setTabMode(mode: Int) {
        tabMode = mode
        if (tabMode == 0) {
            ViewExtensions.setLightStatusBar(this, true)
            val colorAnimation = ValueAnimator.ofObject(
                ArgbEvaluator(), tintColor,
                ContextCompat.getColor(this, R.color.white)
            )
            colorAnimation.duration = 500 // milliseconds
            colorAnimation.addUpdateListener { animator ->
                tintColor = animator.animatedValue as Int
                ViewExtensions.setStatusBarColor3(
                    this@MainActivity,
                    animator.animatedValue as Int
                )
            }
            colorAnimation.start()
        } else {
            ViewExtensions.setLightStatusBar(this, false)
            val colorAnimation =
                ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    tintColor,
                    ContextCompat.getColor(this, R.color.light_background)
                )
            colorAnimation.duration = 500 // milliseconds
            colorAnimation.addUpdateListener { animator ->
                tintColor = animator.animatedValue as Int
                ViewExtensions.setStatusBarColor3(
                    this@MainActivity,
                    animator.animatedValue as Int
                )
            }
            colorAnimation.start()
        }
    }

    /**
     * Falls back to fallbackUrl only when no activity handles url; a failure on the fallback is
     * not caught here.
     */
    private fun openUpdateLink(result: UpdateResult) {
        val info = result.data?.info
        try {
            val uri = Uri.parse(info?.url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (ex: ActivityNotFoundException) {
            val uri: Uri = Uri.parse(info?.fallbackUrl)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    private fun selectInitialTab() {
        try {
            // page defaults to 2, so a missing extra or a value outside 0..5 selects showcase.
            val themeId: Int = intent.getIntExtra("page", 2)
            val pos: Int = when (themeId) {
                0 -> R.id.notifications
                1 -> R.id.income
                2 -> R.id.showcase
                3 -> R.id.purchase
                4 -> R.id.wallet
                5 -> {
                    // tabMode is set before the selection, so any status-bar update it triggers
                    // uses the light-background target.
                    tabMode = 1
                    R.id.showcase
                }
                else -> R.id.showcase
            }
            ui.bottomNavigation.selectedItemId = pos
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    private fun handlePendingTransaction() {
        when (R.id.wallet) {
            ui.bottomNavigation.selectedItemId -> {

            }
            else -> {

            }
        }
        // Switches to purchase and passes the id to the presenter, then clears it so this runs
        // once per launch. For a signed-out user the purchase tab is undone by the login gate.
        if (pendingTransactionId != "") {
            selectPurchaseTab()
            presenter.showMessage(pendingTransactionId)
            pendingTransactionId = ""
        }
    }

    private fun selectPurchaseTab() {
        ui.bottomNavigation.selectedItemId = R.id.purchase
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code refreshes wallet info; super still runs so fragments receive
        // every result.
        if (15246 == requestCode) {
            presenter.getWalletInfo()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // On showcase with tabMode 1 the press goes to ShowcaseFragment.onBackRequested and never
        // reaches super, so the activity is not closed. Lookup exceptions are ignored.
        if (navController?.currentDestination?.id == R.id.showcase && tabMode == 1) {
            try {
                val frag = currentChildFragment()
                if (frag is ShowcaseFragment) {
                    frag.onBackRequested()
                }
            } catch (e: Exception) {

            }
        } else super.onBackPressed()

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Set before any animation can read it as a start color.
        tintColor = ContextCompat.getColor(this, R.color.white)
        ui = MainLayout(this)
        setContentView(ui.rootLayout)
        // The presenter is attached here and detached in onDestroy.
        presenter.onViewAttached(this)
        setPresenter(presenter)
        viewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
        viewModel.attach(this)
        // collectLatest cancels the handling of an older event when a newer one arrives; zero
        // counts leave the message badge untouched.
        lifecycleScope.launch {
            viewModel.getClickEvents().collectLatest {
                it?.badge?.let {
                    if (it.count != 0) {
                        selectTab(it.count)
                    }
                }
            }
        }

        val data: Uri? = intent?.data
        Logger.log("scheme: ${data?.scheme}")

        if (intent.action == Intent.ACTION_VIEW) {
            // orEmpty turns a missing extra into the empty "no pending transaction" value.
            pendingTransactionId = intent.getStringExtra("transaction_id").orEmpty()
        }

        // After recreation the host is found by its tag, so no second host is added. On a fresh
        // start it is created and made the primary navigation fragment, so system back goes
        // through its back stack.
        val finalHost = supportFragmentManager.findFragmentByTag("nav_host_fragment") as? NavHostFragment
            ?: NavHostFragment.create(R.navigation.navigation_main).also {
                supportFragmentManager.beginTransaction().run {
                    replace(
                        ui.fragmentContainer.id,
                        it,
                        "nav_host_fragment"
                    )
                    setPrimaryNavigationFragment(it)
                    commit()
                }
            }
        // Inflated here so the items exist before the posted setUpNavigation selects them.
        ui.bottomNavigation.inflateMenu(R.menu.bottom_nav)

        // Three consecutive requests sent to the view model's channel
        lifecycleScope.launch {
            // Each send suspends until the channel accepts it, so the three arrive in this order;
            // the coroutine is cancelled with the lifecycle.
            viewModel.requests.send(ChannelEvents.First)
            viewModel.requests.send(ChannelEvents.Second)
            viewModel.requests.send(ChannelEvents.Third)
        }
        // Posted so setUpNavigation runs on a later main-thread pass, after the host transaction
        // above has been scheduled.
        ui.bottomNavigation.post{ setUpNavigation(finalHost) }


    }

    override fun onDestroy() {
        // The presenter is detached before the base class tears down.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        // call this every time this activity brought to front
        viewModel.fetchLocalUserInfo()
        super.onResume()
    }


    override fun fragmentInjector() = fragmentDispatchingAndroidInjector

    /**
     * getInstance and updateFlag both pass their argument straight through to applyFlag.
     */
    companion object {
        /** MyPurchaseFragment's name for [updateFlag]. */
        fun getInstance(updating: Boolean) = updateFlag(updating)

        fun updateFlag(
            updating: Boolean
        ) = applyFlag(updating)

        fun applyFlag(
            updating: Boolean
        ) {

        }
    }

}
