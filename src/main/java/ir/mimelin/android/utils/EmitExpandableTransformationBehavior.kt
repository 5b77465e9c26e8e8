/*
 * Animates the child views of a ViewGroup in a staggered cascade when its FloatingActionButton
 * dependency expands or collapses. onCreateExpandedStateChangeAnimation picks the expand or
 * collapse animators, plays them together, and attaches a listener. The listener shows the group
 * when an expand starts and hides it when a collapse ends. On collapse, children fade out and
 * shrink to 0.4 scale; on expand, they grow back and fade in. Each child animates for 150 ms and
 * is offset by 60 ms per position.
 */
package ir.mimelin.android.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.transformation.ExpandableTransformationBehavior

class EmitExpandableTransformationBehavior(
    context: Context? = null,
    attrs: AttributeSet? = null
) : ExpandableTransformationBehavior(context, attrs) {
    override fun onCreateExpandedStateChangeAnimation(
        dependency: View, child: View, expanded: Boolean, animated: Boolean
    ): AnimatorSet {
        // A child that is not a ViewGroup gets an empty set with no listener, so its visibility is
        // left unchanged.
        if (child !is ViewGroup) {
            return AnimatorSet()
        }

        val children: MutableList<Animator> = ArrayList()
        if (expanded) {
            addExpandAnimators(child, animated, children)
        } else {
            addCollapseAnimators(child, children)
        }

        val set = AnimatorSet()
        set.playTogether(children)
        // showOnStart is the same value as expanded and both views are the child: the group
        // becomes VISIBLE when an expand starts and INVISIBLE only after a collapse ends.
        set.addListener(
            VisibilityAnimatorListener(
                expanded, child, expanded, child
            )
        )
        return set
    }

    /** Fade out the children and scale them down, staggered from the first child.  */
    fun addCollapseAnimators(child: ViewGroup, animators: MutableList<Animator>) {
        val staggerDelayMs: Long = 60 // ms
        val staggerDurationMs: Long = 150

        // With 4 children the delays are 0, 60, 120 and 180 ms, so the first child starts first
        // and the last one finishes at 180 + 150 = 330 ms.
        val delays = (0 until child.childCount)
            .map { index -> staggerDelayMs * index } // shorter delay for items closer to start
            .asSequence()
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.4f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.4f)
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f)

        // zip pairs each child with the delay at its position. Both sequences come from
        // childCount, so every child gets an animator.
        val objectAnimators: List<Animator> = child
            .children
            .zip(delays, { view, delay ->
                ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, alpha)
                    .apply {
                        duration = staggerDurationMs;
                        startDelay = delay
                    }
            })
            .toList()

        val set = AnimatorSet()
        set.playTogether(objectAnimators)
        animators.add(set)
    }

    /** Hide and shrink the children when not animating, then scale and fade them in, staggered from the last child.  */
    fun addExpandAnimators(
        child: ViewGroup, animated: Boolean, animators: MutableList<Animator>
    ) {
        val staggerDelayMs: Long = 60 // ms
        val staggerDurationMs: Long = 150

        // When animated is false, the children are first reset to alpha 0 and 0.4 scale, so the
        // animators start from the collapsed state. When it is true, they start from whatever
        // values the children hold.
        if (!animated) {
            child
                .children
                .forEach { view ->
                    view.run {
                        alpha = 0f
                        scaleX = 0.4f
                        scaleY = 0.4f
                    }
                }
        }

        // Reversed, 4 children get 180, 120, 60 and 0 ms, so the last child appears first and the
        // first child appears last.
        val delays = (0 until child.childCount)
            .map { index -> staggerDelayMs * index } // shorter delay for items closer to start
            .asReversed() // reverse delay order
            .asSequence()
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f)
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f)

        val objectAnimators: List<Animator> = child
            .children
            .zip(delays, { view, delay ->
                ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, alpha)
                    .apply {
                        duration = staggerDurationMs;
                        startDelay = delay
                    }
            })
            .toList()

        val set = AnimatorSet()
        set.playTogether(objectAnimators)
        animators.add(set)
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Only handle animation between FABs and view groups.
        return dependency is FloatingActionButton && child is ViewGroup
    }

    private class VisibilityAnimatorListener(
        private val expanded: Boolean,
        private val child: View,
        private val showOnStart: Boolean,
        private val startView: View
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            if (showOnStart) {
                startView.visibility = View.VISIBLE
            }
        }

        /**
         * INVISIBLE keeps the group's layout space, unlike GONE.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (!expanded) {
                child.visibility = View.INVISIBLE
            }
        }

        /**
         * A cancelled collapse never reaches the end handler, so the group stays visible.
         */
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
