/*
 * Hosts the healthy-insurance screen on a fragment-stack base activity. It sets the Persian
 * locale, installs a HealthyView and turns on horizontal transition animations. When the
 * page-action extra is 1, it opens InsuranceIntroFragment in the view's container and records that
 * fragment's class name in a local string stack. On a back press, the base class handles the
 * fragment first, and then that stack decides whether the activity finishes.
 */
package ir.mimelin.android.ui.vitrin.insurance.healthy

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import dagger.android.DispatchingAndroidInjector
import injection.HasFragmentInjector
import app.insurance4.InsuranceIntroFragment
import ir.mimelin.android.R
import ir.mimelin.android.helper.HorizontalAnimator
import ir.mimelin.android.ui.base.view.BaseFragmentationActivity
import ir.mimelin.android.ui.useful.FilterItemView
import ir.mimelin.android.widget.CustomToolbar
import java.util.Stack
import javax.inject.Inject

class HealthyActivity : BaseFragmentationActivity(), HasFragmentInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    lateinit var mView: HealthyView
    val filterView by lazy { createFilterView() }
    /**
     * Read once, on first access, from the string extra "extra_page_action". A missing intent,
     * extras or key gives 0, and a non-numeric string makes toInt throw.
     */
    private val pageAction: Int by lazy {
        this.intent?.extras?.getString("extra_page_action")?.toInt() ?: 0
    }
    private val backStack = Stack<String>()

    override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)
        setLanguage("fa")

        mView = HealthyView(this)
        setContentView(mView)
        setFragmentAnimator(HorizontalAnimator())

        // Only page action 1 shows content. The findFragment check avoids adding a second intro
        // fragment when one is already present, for example after recreation.
        if (pageAction == 1) {
            if (findFragment(InsuranceIntroFragment::class.java) == null) {
                startFragmentAt(ir.mimelin.android.R.id.container, InsuranceIntroFragment.newInstance())
                updateToolbar(R.string.activity_health_title, R.drawable.ic_filter_list, true, false)
                // Each fragment started here pushes one entry, and each back press pops at most
                // one.
                backStack.push(InsuranceIntroFragment::class.java.toString())
            }
        }
        mView.mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {
            override fun onIconClick(toolbar: View?, id: Int) {
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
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
        // When showBack is true, the icon and title go to the toolbar with the visible flag.
        // Otherwise they are set plainly, and visible is ignored.
        if (showBack) {
            mView.mToolbar.setActionVisible(iconRes, visible)
            mView.mToolbar.setTitleRes(titleRes, visible)
        } else {
            mView.mToolbar.setIcon(iconRes)
            mView.mToolbar.setTitle(titleRes)
        }

    }

    /**
     * Example: after opening with page action 1 the stack holds one entry. The first back press
     * pops it, nothing remains, and the activity finishes. If pageAction was not 1, the stack
     * starts empty and the first back press finishes directly.
     */
    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
        if (backStack.empty()) {
            finish()
            return
        }
        backStack.pop()
        if ((if (backStack.isEmpty()) "" else backStack.peek()) == "") finish()
    }

    companion object
}
