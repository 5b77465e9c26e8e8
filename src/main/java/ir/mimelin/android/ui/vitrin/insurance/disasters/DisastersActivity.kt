/*
 * Hosts the disasters screen. It sets the Persian locale, installs a DisastersView as its content
 * and places a Navigation-component host for the disasters graph in that view's container. After
 * recreation it reuses the host the fragment manager restored instead of adding a second one. The
 * toolbar is set through updateToolbar, and up navigation goes to the NavController found by the
 * host's view id.
 */
package ir.mimelin.android.ui.vitrin.insurance.disasters

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import dagger.android.DispatchingAndroidInjector
import injection.HasFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.useful.FilterItemView
import ir.mimelin.android.widget.CustomToolbar
import java.util.Stack
import javax.inject.Inject

class DisastersActivity : BaseActivity(), HasFragmentInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Assigned in onCreate from either the restored or the newly created host, so it must not be
     * read before onCreate runs.
     */
    lateinit var navHostFragment: NavHostFragment

    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    public lateinit var mView: DisastersView
    /**
     * Built only on first access.
     */
    private val filterView by lazy { createFilterView() }
    private val backStack = Stack<String>()
    /**
     * Read once, on first access, from the string extra "extra_page_action". A missing intent,
     * extras or key gives 0, and a non-numeric string makes toInt throw.
     */
    val pageAction: Int by lazy {
        this.intent?.extras?.getString("extra_page_action")?.toInt() ?: 0
    }

    override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)
        setLanguage("fa")

        mView = DisastersView(this)
        setContentView(mView)

        // After recreation the fragment manager re-adds the tagged host by itself, so it is looked
        // up first. Creating it again would put a second host into the container.
        val restoredHost = supportFragmentManager.findFragmentByTag("nav_host_fragment") as? NavHostFragment
        if (restoredHost != null) {
            navHostFragment = restoredHost
        } else {
            navHostFragment = NavHostFragment.create(R.navigation.disasters_navigation)
            with(supportFragmentManager.beginTransaction()) {
                // The host takes the container's id, and onSupportNavigateUp later passes that id
                // to findNavController. commit is asynchronous, so the host is attached after
                // onCreate returns.
                replace(mView.mContainer.id, navHostFragment, "nav_host_fragment")
                commit()
            }
        }

        // showBack is true here, so updateToolbar takes its first branch with visible false.
        updateToolbar(R.string.disasters, R.drawable.ic_filter_list, true, false)
        mView.mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {
            override fun onIconClick(toolbar: View?, id: Int) {
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        return findNavController(navHostFragment.id).navigateUp()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The locale is applied again after each configuration change that this activity handles
        // itself.
        setLanguage("fa")
    }

    private fun createFilterView(): FilterItemView {
        return FilterItemView(this).apply {
            setValues(
                R.string.sort_best_rating, "بهترین رتبه",
                R.drawable.ic_sort_descender_24,
                R.color.on_primary
            )
        }
    }

    fun updateToolbar(
        titleRes: Int,
        iconRes: Int,
        showBack: Boolean,
        visible: Boolean
    ) {
        // When showBack is true, iconRes and titleRes go to the toolbar together with the visible
        // flag. Otherwise they are set as a plain icon and title, and visible is ignored.
        if (showBack) {
            mView.mToolbar.setActionVisible(iconRes, visible)
            mView.mToolbar.setTitleRes(titleRes, visible)
        } else {
            mView.mToolbar.setIcon(iconRes)
            mView.mToolbar.setTitle(titleRes)
        }

    }

    companion object
}
