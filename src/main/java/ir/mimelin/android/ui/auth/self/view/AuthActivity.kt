/*
 * Hosts the sign-up navigation graph inside an AuthView and hands the user over to MainActivity
 * once a refresh arrives. onCreate builds the view, reuses or creates the nav host fragment, and
 * defers toolbar wiring until the host's transaction has run. The destination listener then shows,
 * hides and retitles the toolbar for each screen. onRefresh picks how MainActivity is launched
 * from this activity's intent action, deep-link data and extras. The presenter is attached only
 * when the intent lacks the "EXTRA_OPEN_FROM_MAIN_ACTIVITY" extra, but it is detached in every
 * case in onDestroy.
 */
package ir.mimelin.android.ui.auth.self.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.presenter.base2.ActivePresenterContract
import app.ui.ext.Logger
import app.view.RefreshView
import dagger.android.DispatchingAndroidInjector
import landing.HasFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.main.view.MainActivity
import org.jetbrains.anko.intentFor
import javax.inject.Inject

class AuthActivity : BaseActivity(), HasFragmentInjector, RefreshView {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var mPresenter: ActivePresenterContract<RefreshView>
    private lateinit var mView: AuthView
    private lateinit var authNavHost: NavHostFragment
    var pendingAction: String = ""
    val isEnabled: Boolean = true

    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    /**
     * A shortcut action starts MainActivity but returns before finish(), so this activity stays in
     * the back stack. Every other action reaches finish() at the end.
     */
    override fun onRefresh() {
        mPresenter.setActive(true)
        if (this.intent.action == "action_shortcut_click") {
            startActivity(
                intentFor<MainActivity>()
                    .setAction("action_shortcut_click")
                    .putExtras(intent.extras ?: Bundle())
            )
        } else {
            Logger.log("ir.mimelin.android.ui.base.view.BaseActivity , opening main activity. action is: " + intent.action)
            when (intent.action) {
                Intent.ACTION_VIEW -> {
                    val uri: Uri? = intent.data
                    // The deep link counts only when both its host and its scheme match the string
                    // resources; any other ACTION_VIEW URI, or a missing one, takes the else
                    // branch.
                    if (getString(R.string.deep_link_host) == uri?.host && getString(R.string.deep_link_scheme) == uri.scheme) {
                        // This is null when the URI has no "id" parameter. For example, a matching
                        // URI ending in ?id=42 passes "42" as "transaction_id".
                        val id = uri.getQueryParameter("id")
                        startActivity(
                            intentFor<MainActivity>()
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .setAction(Intent.ACTION_VIEW)
                                .putExtras(intent.extras ?: Bundle())
                                .putExtra("transaction_id", id)
                        )
                    } else {
                        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity, error ")
                        startActivity(
                            intentFor<MainActivity>()
                                .putExtras(intent.extras ?: Bundle())
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        )
                    }
                }
                "action_shortcut_click" -> {
                    startActivity(
                        intentFor<MainActivity>()
                            .setAction("action_shortcut_click")
                            .putExtras(intent.extras ?: Bundle())
                    )
                }
                else -> {
                    startActivity(
                        intentFor<MainActivity>()
                            .putExtras(intent.extras ?: Bundle())
                    )
                }
            }
            finish()
        }
    }

    override fun onBackPressed() {
        // Inside the graph, Back walks up one screen. Only on the first screen, authFragment, does
        // it fall through to the activity's default handling.
        if (authNavHost.navController.currentDestination?.id != R.id.authFragment) {
            authNavHost.navController.navigateUp()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mView = AuthView(this)
        setContentView(mView)
        // After recreation the nav host is found again by its tag, so a second one is never added
        // on top of it.
        authNavHost = supportFragmentManager.findFragmentByTag("nav_host_fragment") as? NavHostFragment
            ?: NavHostFragment.create(R.navigation.auth_nav_graph).also {
                supportFragmentManager.beginTransaction()
                    .replace(mView.mContainer.id, it, "nav_host_fragment")
                    .commit()
            }
        // commit() runs asynchronously, so navController may not exist yet. Posting to the view's
        // queue runs setupNavigation after the pending transaction.
        mView.post {
            setupNavigation()
        }
        // The presenter is attached only when the extra is absent. If the extra is present with
        // either value, the first test fails and attachment is skipped.
        if (intent?.hasExtra("EXTRA_OPEN_FROM_MAIN_ACTIVITY") != true &&
            intent?.getBooleanExtra("EXTRA_OPEN_FROM_MAIN_ACTIVITY", false) != true
        ) {
            mPresenter.onViewAttached(this)
        }
    }

    private fun setupNavigation() {
        // The toolbar is hidden on the auth and verify screens. Title, icon and click handler
        // change only for the three listed destinations; any other destination keeps whatever was
        // set last.
        authNavHost.navController.addOnDestinationChangedListener { _, destination, _ ->
            mView.mToolbar.visibility = if (
                destination.id == R.id.authFragment || destination.id == R.id.verifyFragment
            ) View.GONE else View.VISIBLE

            when (destination.id) {
                R.id.passwordFragment -> {
                    mView.setToolbarTitle(R.string.nav_profile_password)
                    mView.setNavToolbarIcon(R.drawable.ic_arrow_back)
                    mView.setOnNavigationClickListener { authNavHost.navController.navigateUp() }
                }
                R.id.authReferId -> {
                    mView.setToolbarTitle(R.string.profile_referral_code)
                    mView.setNavToolbarIcon(R.drawable.ic_arrow_back)
                    mView.setOnNavigationClickListener { authNavHost.navController.navigateUp() }
                }
                R.id.createPasswordFragment -> {
                    mView.setToolbarTitle(R.string.create_password)
                    // This case sets no icon, so the previous icon stays. The click pops back to
                    // authFragment and keeps authFragment on the stack.
                    mView.setOnNavigationClickListener { authNavHost.navController.popBackStack(R.id.authFragment, false) }
                }
            }
        }
        mView.invalidate()
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    companion object
}
