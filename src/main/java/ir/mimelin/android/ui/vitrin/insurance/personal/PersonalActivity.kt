/*
 * Hosts the personal insurance pages as fragments inside a PersonalView and forces the "fa"
 * language on create and on every configuration change. When the launch intent asks for page
 * action 1, onCreate starts the introduction fragment in the container, sets the toolbar and
 * pushes that fragment's class name on backStack. Each back press pops that stack and closes the
 * screen once nothing usable remains.
 */
package ir.mimelin.android.ui.vitrin.insurance.personal

import android.content.res.Configuration
import android.os.Bundle

import androidx.fragment.app.Fragment

import dagger.android.DispatchingAndroidInjector

import app.insurance.PersonalIntroductionFragment

import ir.mimelin.android.R

import ir.mimelin.android.helper.HorizontalAnimator
import ir.mimelin.android.ui.base.view.BaseFragmentationActivity
import ir.mimelin.android.ui.useful.FilterItemView
import ir.mimelin.android.widget.CustomToolbar

import java.util.Stack

import injection.HasFragmentInjector

class PersonalActivity : BaseFragmentationActivity(), HasFragmentInjector {
    /**
     * Must be assigned from outside before fragmentInjector is first called, because reading an
     * unset lateinit field throws.
     */
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    override fun fragmentInjector() = fragmentDispatchingAndroidInjector

    private fun createFilterItemView() = FilterItemView(this)
            .apply {
                setValues(R.string.draw, "بهترین رتبه", R.drawable.filter, R.color.md_red_500)
            }

    lateinit var mView: PersonalView
    private val filterItemView: FilterItemView by lazy { createFilterItemView() }

    private val pageAction by lazy {
        // The extra is stored as a string and parsed here. A missing intent, extras or key gives
        // 0, and then no page is started.
        intent?.extras?.getString("extra_page_action")?.toInt() ?: 0
    }

    /**
     * With hasIconLeft the action icon and title go through the animatable setters; otherwise anim
     * is ignored.
     */
    private fun updateToolbar(title: Int, icon: Int, hasIconLeft: Boolean, anim: Boolean) {
        if (hasIconLeft) {
            mView.mToolbar.setActionVisible(icon, anim)
            mView.mToolbar.setTitleRes(title, anim)
        } else {
            mView.mToolbar.setIcon(icon)
            mView.mToolbar.setTitle(title)
        }
    }

    /**
     * Holds class names of the fragments started here; onCreate pushes at most one.
     */
    private val backStack: Stack<String> = Stack()
    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
        // nothing left to pop: close the screen
        if (backStack.empty()) {
            finish()
            return
        }
        // With one entry, the pop empties the stack, the check yields "" and the activity
        // finishes. With more entries it finishes only if the new top is "".
        backStack.pop()
        if ((if (backStack.isEmpty()) "" else backStack.peek()) == "") finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setLanguage("fa")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLanguage("fa")
        mView = PersonalView(this)
        setContentView(mView)
        setFragmentAnimator(HorizontalAnimator())
        // page action 1 opens the introduction page
        if (pageAction == 1 && findFragment(PersonalIntroductionFragment::class.java) == null) {
            startFragmentAt(R.id.container, PersonalIntroductionFragment.newInstance())
            updateToolbar(R.string.medical, R.drawable.ic_v_close, true, false)
            backStack.push(PersonalIntroductionFragment::class.java.toString())
        }
        mView.mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {})
    }

    companion object

}
