package uikit

import android.animation.ArgbEvaluator

/** The colour between [from] (at 0) and [to] (at 1) for a fraction of the way. */
class ColorEvaluator(private val from: Int, private val to: Int) {
    fun evaluate(fraction: Float): Int = ArgbEvaluator().evaluate(fraction, from, to) as Int
}
