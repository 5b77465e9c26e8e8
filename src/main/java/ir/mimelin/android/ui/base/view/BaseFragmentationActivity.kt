package ir.mimelin.android.ui.base.view

import android.os.Bundle
import android.view.MotionEvent
import js.b_2
import js.c_2
import js.d_2
import js.f_2
import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 * Lifecycle, back and touch events go to a d_2 delegate that is built with this activity.
 */
abstract class BaseFragmentationActivity : BaseActivity(), b_2 {

    @JvmField
    val fragmentationDelegate: d_2 = d_2(this)

    override fun x(): d_2 {
        return fragmentationDelegate
    }

    override fun q(): FragmentAnimator? {
        return fragmentationDelegate.o()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the fragment manager has already restored its fragments.
        fragmentationDelegate.n(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        fragmentationDelegate.q(savedInstanceState)
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called; the delegate alone decides what back does.
        fragmentationDelegate.l()
    }

    override fun n() {
        fragmentationDelegate.m()
    }

    fun <T : c_2> findFragment(fragmentClass: Class<T>): T {
        return f_2.b(supportFragmentManager, fragmentClass)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The delegate sees the event first. If it returns true, the event never reaches the
        // views.
        return fragmentationDelegate.d(ev) || super.dispatchTouchEvent(ev)
    }

    val topFragment2: c_2
        get() = f_2.i(supportFragmentManager)

    override fun n4(): FragmentAnimator? {
        return fragmentationDelegate.f()
    }

    override fun onDestroy() {
        // The delegate is torn down before the activity finishes destroying.
        fragmentationDelegate.p()
        super.onDestroy()
    }

    fun startFragment(toFragment: c_2) {
        fragmentationDelegate.t(toFragment)
    }

    fun startFragmentAt(i: Int, toFragment: c_2) {
        fragmentationDelegate.j(i, toFragment)
    }


    open fun setFragmentAnimator(animator: FragmentAnimator?) {
        fragmentationDelegate.s(animator)
    }
}
