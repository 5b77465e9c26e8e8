// Stand-in for me.yokeyword fragmentation (not served): an activity's stack of fragments in one
// container, started with the activity's animator over the one under it, which back shows again.
package me.yokeyword.fragmentation

import android.os.Bundle
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import me.yokeyword.fragmentation.anim.FragmentAnimator

interface ISupportActivity {
    fun getSupportDelegate(): SupportActivityDelegate
    fun getAnimator(): FragmentAnimator?
    fun createAnimator(): FragmentAnimator?
    fun onBackPressedSupport()
}

/** Implemented by the fragments that the stack holds. */
interface ISupportFragment {
    fun getSupportDelegate() = SupportFragmentDelegate(this as Fragment)
}

class SupportFragmentDelegate(private val fragment: Fragment) {
    /** How long this fragment's exit animation runs, 0 without one. */
    fun getExitAnimDuration(): Long {
        val exit = ((fragment.activity as? ISupportActivity)?.getAnimator())?.exit ?: 0
        return if (exit == 0) 0 else AnimationUtils.loadAnimation(fragment.requireContext(), exit).duration
    }
}

class SupportActivityDelegate(private val support: ISupportActivity) {
    private val activity = support as FragmentActivity
    private var animator: FragmentAnimator? = null
    private var containerId = 0

    fun onCreate(savedInstanceState: Bundle?) {
        animator = support.createAnimator() ?: onCreateFragmentAnimator()
    }

    fun onPostCreate(savedInstanceState: Bundle?) {}

    fun onBackPressed() = support.onBackPressedSupport()

    /** Pops the top fragment, or finishes when only the root is left. */
    fun onBackPressedSupport() {
        val manager = activity.supportFragmentManager
        if (manager.backStackEntryCount > 1) manager.popBackStack() else activity.finish()
    }

    fun dispatchTouchEvent(ev: MotionEvent): Boolean = false

    fun getFragmentAnimator(): FragmentAnimator? = animator

    fun setFragmentAnimator(fragmentAnimator: FragmentAnimator?) {
        animator = fragmentAnimator
    }

    fun onCreateFragmentAnimator() = FragmentAnimator()

    fun onDestroy() {}

    /** Puts [fragment] in [containerId] as the stack's root. */
    fun loadRootFragment(containerId: Int, fragment: ISupportFragment) {
        this.containerId = containerId
        show(fragment)
    }

    /** Puts [fragment] on top of the stack, in the root's container; the one under it is hidden, its view kept. */
    fun start(fragment: ISupportFragment) = show(fragment)

    private fun show(fragment: ISupportFragment) {
        val anim = animator ?: FragmentAnimator()
        val tag = fragment.javaClass.name
        val manager = activity.supportFragmentManager
        val transaction = manager.beginTransaction()
            .setCustomAnimations(anim.enter, anim.exit, anim.popEnter, anim.popExit)
        (SupportHelper.getTopFragment(manager) as Fragment?)?.let { transaction.hide(it) }
        transaction.add(containerId, fragment as Fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
