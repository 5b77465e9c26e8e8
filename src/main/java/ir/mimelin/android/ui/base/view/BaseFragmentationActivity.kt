/*
 * Hands the Fragmentation library's activity duties to one SupportActivityDelegate. Lifecycle
 * calls reach it after the base activity's own on create and post-create, and before them on
 * destroy. Back presses go only to the delegate, and touch events go on to normal dispatch only
 * when the delegate does not consume them.
 */
package ir.mimelin.android.ui.base.view

import android.os.Bundle
import android.view.MotionEvent
import me.yokeyword.fragmentation.ISupportActivity
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivityDelegate
import me.yokeyword.fragmentation.SupportHelper
import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 * Lifecycle, back and touch events go to a SupportActivityDelegate delegate that is built with this activity.
 */
abstract class BaseFragmentationActivity : BaseActivity(), ISupportActivity {

    /**
     * Built in the field initializer with this activity, before onCreate runs, so every override
     * here can use it.
     */
    @JvmField
    val fragmentationDelegate: SupportActivityDelegate = SupportActivityDelegate(this)

    override fun getSupportDelegate(): SupportActivityDelegate {
        return fragmentationDelegate
    }

    override fun getAnimator(): FragmentAnimator? {
        return fragmentationDelegate.getFragmentAnimator()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentationDelegate.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        fragmentationDelegate.onPostCreate(savedInstanceState)
    }

    /**
     * super.onBackPressed is not called; the delegate alone decides what back does.
     */
    override fun onBackPressed() {
        fragmentationDelegate.onBackPressed()
    }

    override fun onBackPressedSupport() {
        fragmentationDelegate.onBackPressedSupport()
    }

    fun <T : ISupportFragment> findFragment(fragmentClass: Class<T>): T? {
        return SupportHelper.findFragment(supportFragmentManager, fragmentClass)
    }

    /**
     * || short-circuits, so when the delegate returns true the views never see the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return fragmentationDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev)
    }

    val topFragment: ISupportFragment?
        get() = SupportHelper.getTopFragment(supportFragmentManager)

    override fun createAnimator(): FragmentAnimator? {
        return fragmentationDelegate.onCreateFragmentAnimator()
    }

    override fun onDestroy() {
        fragmentationDelegate.onDestroy()
        super.onDestroy()
    }

    fun startFragment(toFragment: ISupportFragment) {
        fragmentationDelegate.start(toFragment)
    }

    /**
     * Loads toFragment as the root fragment of the container whose id is i.
     */
    fun startFragmentAt(i: Int, toFragment: ISupportFragment) {
        fragmentationDelegate.loadRootFragment(i, toFragment)
    }


    open fun setFragmentAnimator(animator: FragmentAnimator?) {
        fragmentationDelegate.setFragmentAnimator(animator)
    }
}
