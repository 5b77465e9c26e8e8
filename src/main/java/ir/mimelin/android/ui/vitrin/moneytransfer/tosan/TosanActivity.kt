/*
 * Hosts the Tosan flow. It sets a TosanView as its content, puts a NavHostFragment for the Tosan
 * nav graph into the view's container, and keeps the view's toolbar in step with navigation. Back
 * and up presses go to the NavController first, and after each back step the toolbar is reset for
 * the destination that was reached.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.tosan

import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import dagger.android.DispatchingAndroidInjector
import landing.HasFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject

class TosanActivity : BaseActivity(), HasFragmentInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Fragments that look up a HasFragmentInjector host get their dependencies from this injector,
     * so the field must be injected before any such fragment attaches.
     */
    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The language is forced again after every configuration change, so a rotation or a system
        // locale change keeps the screen in Persian.
        setLanguage("fa")
    }

    lateinit var mView: TosanView
    lateinit var navHostFragment: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLanguage("fa")
        mView = TosanView(this)
        setContentView(mView)

        // After recreation the fragment manager has already restored the host under this tag, so
        // that host is reused. A new host for the Tosan graph is created and added to
        // mView.mContainer only when no host is found.
        navHostFragment = supportFragmentManager.findFragmentByTag("nav_host_fragment") as? NavHostFragment
                ?: NavHostFragment.create(R.navigation.vitrin_tosan_nav_graph).also {
                    supportFragmentManager.beginTransaction()
                            .add(mView.mContainer.id, it, "nav_host_fragment")
                            .commit()
                }
        updateToolbar(R.string.tosan, R.drawable.toolbar_close, true, false)
        mView.mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {
            override fun onClick(resId: Int?) {
                finish()
            }

        })
    }

    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, navHostFragment.id)
                .navigateUp()
    }

    override fun onBackPressed() {
        if (Navigation.findNavController(this, navHostFragment.id)
                        .navigateUp()) {
            // Restore the toolbar for the destination reached after navigating up
            val destinationId = Navigation.findNavController(this, navHostFragment.id).currentDestination?.id
            // By this point navigateUp has already popped one step. The info screen gets the Tosan
            // title back and the results screen gets the blood-pay title, both made visible. Any
            // other destination closes the activity.
            if (destinationId == R.id.vitrin_tosan_fragment_info) {
                updateToolbar(R.string.tosan, R.drawable.toolbar_close, true, true)
            } else if (destinationId == R.id.vitrin_tosan_fragment_results) {
                updateToolbar(R.string.blood_pay, R.drawable.toolbar_close, true, true)
            } else {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * When hasAction is true, the icon goes to the action slot and both the icon and the title
     * follow visible. When it is false, the icon and title are set directly and visible is
     * ignored.
     */
    fun updateToolbar(titleRes: Int, iconRes: Int, hasAction: Boolean, visible: Boolean) {
        if (hasAction) {
            mView.mToolbar.setActionVisible(iconRes, visible)
            mView.mToolbar.setTitleRes(titleRes, visible)
        } else {
            mView.mToolbar.setIcon(iconRes)
            mView.mToolbar.setTitle(titleRes)
        }
    }

}
