/*
 * Shows account options, each row opening another screen, with an optional badge on the identity
 * verification row. onCreate attaches the presenter before setupViews, which wires the row clicks
 * and then calls onViewPrepared. The badge appears only when the launching intent carries
 * IDENTITY_BADGE set to true, and tapping that row hides it before opening identity verification.
 */
package ir.mimelin.android.ui.profile.tabs.others.user_account.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import dagger.android.DispatchingAndroidInjector
import injection.HasFragmentInjector
import intents.ActivityIntents
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity
import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity
import ir.mimelin.android.widget.CustomToolbar
import ir.mimelin.android.widget.ListItemView
import app.ui.ext.getPrimaryColor
import useraccount.PresenterWrapperBase
import app.base.view.BaseView
import javax.inject.Inject

class UserAccountActivity : BaseActivity(), HasFragmentInjector{

    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    @Inject lateinit var mPresenter: PresenterWrapperBase<BaseView>

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_account)
        mPresenter.onViewAttached(this)
        setupViews()

        // A missing extra or a false value leaves the row without a badge; only an explicit true
        // shows it.
        if (intent != null && intent?.hasExtra(IDENTITY_BADGE) == true) {
            val isVerifiedIdentity = intent?.getBooleanExtra(IDENTITY_BADGE, false)
            if (isVerifiedIdentity == true){
                findViewById<ListItemView>(R.id.livIdentityVerificaion)
                    .showBadge(getString(R.string.user_account_verified_identity_badge))
            }
        }
    }

    override fun onDestroy() {
        // The presenter is detached before super.onDestroy, so the view is released before the
        // activity is torn down.
        mPresenter.onViewDetached()
        super.onDestroy()
    }

    private fun setupViews() {
        val mToolbar = findViewById<CustomToolbar>(R.id.mToolbar)
        mToolbar.setIcon(R.drawable.ic_xcross_24)
        mToolbar.setTitle(getString(R.string.label_user_account))
        mToolbar.setBackgroundColor(this.getPrimaryColor())
        // The anonymous listener overrides nothing, so the interface's own default methods decide
        // what the action icon does.
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {})
        findViewById<ListItemView>(R.id.livEditUserInfo).setOnClickListener {
            startActivity(ActivityIntents.createIntent(this, EditUserInfoActivity::class.java, arrayOf()))
        }
        findViewById<ListItemView>(R.id.livReferId).setOnClickListener {
            startActivity(ActivityIntents.createIntent(this, IdentifierCodeActivity::class.java, arrayOf()))
        }
        findViewById<ListItemView>(R.id.livIdentityVerificaion).setOnClickListener {
            // The badge is hidden before leaving, so it is already gone on return; it comes back
            // only when onCreate runs again with the extra set to true.
            findViewById<ListItemView>(R.id.livIdentityVerificaion).hideBadge()
            startActivity(ActivityIntents.createIntent(this, IdentityVerificationActivity::class.java, arrayOf()))
        }
        // Runs last, after every click listener is in place.
        mPresenter.onViewPrepared()
    }

    companion object {
        /**
         * Intent extra key read as a boolean in onCreate; callers pass true to show the verified
         * badge.
         */
        const val IDENTITY_BADGE = "IDENTITY_BADGE"
    }
}
