/*
 * Builds layout params for views made in code: LinearLayout, FrameLayout, plain, margin and
 * ConstraintLayout kinds. Nearly every public function is a named entry point onto one of two
 * private builders. lin makes LinearLayout params with size, gravity, weight and margins; frm
 * makes FrameLayout params with size, gravity and margins. Both scale each number from dp and
 * apply margins through the margins helper. The many constants and argument-free functions return
 * MATCH_PARENT, WRAP_CONTENT or Gravity.CENTER under different names. Entry points that share a
 * body are grouped in the comments below.
 */
package app.bill

import android.content.res.Resources
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The layout params that views built in code are added with. A size or margin, an Int or a Float, is in
 * dp (MATCH_PARENT and WRAP_CONTENT pass through). Gravity -1 (or none given) leaves the parent's default.
 */
object LayoutParamsFactory {
    /**
     * The aliases below hold MATCH_PARENT (-1) and WRAP_CONTENT (-2). Because both are negative,
     * they pass through the dp conversion unchanged.
     */
    const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
    const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT
    const val LP_MATCH_PARENT_VALUE = MATCH_PARENT
    const val LP_WRAP_CONTENT_VALUE = WRAP_CONTENT
    const val M = MATCH_PARENT
    const val X = WRAP_CONTENT
    const val wc = WRAP_CONTENT
    const val matchParent = MATCH_PARENT
    const val wrapContent = WRAP_CONTENT
    const val matchParentHeight = MATCH_PARENT
    const val matchWidth = MATCH_PARENT
    const val wrapHeight = WRAP_CONTENT
    /**
     * -1 is also the unset gravity of both LinearLayout.LayoutParams and FrameLayout.LayoutParams,
     * which is why passing it leaves the parent's default in force.
     */
    private const val NO_GRAVITY = -1

    fun matchParent(): Int = MATCH_PARENT
    fun wrapContent(): Int = WRAP_CONTENT
    fun match(): Int = MATCH_PARENT
    fun wrap(): Int = WRAP_CONTENT
    fun fillParent(): Int = MATCH_PARENT
    fun matchParentWidth(): Int = MATCH_PARENT
    fun matchConstraint(): Int = MATCH_PARENT
    fun width(): Int = MATCH_PARENT
    fun height(): Int = WRAP_CONTENT
    fun defaultWidth(): Int = MATCH_PARENT
    fun defaultHeight(): Int = WRAP_CONTENT
    /**
     * defaultGravity and centerGravity both give Gravity.CENTER, not NO_GRAVITY.
     */
    fun defaultGravity(): Int = Gravity.CENTER
    fun centerGravity(): Int = Gravity.CENTER

    /** Pixels for a size or margin in dp (a negative one is a LayoutParams constant). */
    private fun px(value: Number): Int = if (value.toFloat() < 0) value.toInt()
        else Math.round(value.toFloat() * Resources.getSystem().displayMetrics.density)

    /**
     * A start or end margin, once set, wins over left and right: only one given (not 0) is set, so that a left or
     * right margin the caller sets afterwards takes effect.
     */
    private fun <T : ViewGroup.MarginLayoutParams> T.margins(start: Number, top: Number, end: Number, bottom: Number): T {
        // setMargins fills the left, top, right and bottom margins: a start of 8 at density 2
        // gives a left margin of 16 px. A negative margin is not scaled and stays as given, so -4
        // stays -4 px.
        setMargins(px(start), px(top), px(end), px(bottom))
        // When start is 0, marginStart keeps its unset default and the left margin from setMargins
        // applies. A nonzero start is also set as marginStart, which the layout resolves by
        // direction, so in right-to-left it lands on the right. The same holds for end.
        if (px(start) != 0) marginStart = px(start)
        if (px(end) != 0) marginEnd = px(end)
        return this
    }

    /**
     * The weight is converted to Float; 0 means the view takes no share of spare space.
     */
    private fun lin(width: Number, height: Number, gravity: Int, weight: Number,
                    start: Number, top: Number, end: Number, bottom: Number) =
        LinearLayout.LayoutParams(px(width), px(height), weight.toFloat()).also {
            // Gravity is set after construction because LinearLayout.LayoutParams has no
            // constructor that takes it.
            it.gravity = gravity
        }.margins(start, top, end, bottom)

    /**
     * FrameLayout params take their gravity in the constructor and have no weight.
     */
    private fun frm(width: Number, height: Number, gravity: Int,
                    start: Number, top: Number, end: Number, bottom: Number) =
        FrameLayout.LayoutParams(px(width), px(height), gravity).margins(start, top, end, bottom)

    /**
     * The named margins default to the short ones: marginLeft to start, marginTop to top,
     * marginRight to endMargin (itself defaulting to end), marginBottom to bottom. A named one
     * wins when given: create(M, X, start = 8, marginLeft = 4) uses 4. Weight is always 0.
     */
    fun create(width: Number, height: Number, gravity: Int = NO_GRAVITY, start: Number = 0, top: Number = 0,
               end: Number = 0, bottom: Number = 0, endMargin: Number = end, marginTop: Number = top,
               marginLeft: Number = start, marginRight: Number = endMargin, marginBottom: Number = bottom) =
        lin(width, height, gravity, 0, marginLeft, marginTop, marginRight, marginBottom)

    /** Wrapping its content's height, with margins (dp) at the start, top and end, as the favourites card is placed. */
    fun create(width: Number, gravity: Int, start: Float, top: Float, end: Float) =
        lin(width, WRAP_CONTENT, gravity, 0, start, top, end, 0)

    /**
     * Size only, with no gravity, weight or margins. layoutParams(width, height), sizedParams,
     * createMatchParams, linearLayoutParams, horizontalParams and createLinearParamsOfSize build
     * exactly the same thing.
     */
    fun build(width: Number, height: Number) = lin(width, height, NO_GRAVITY, 0, 0, 0, 0, 0)

    /**
     * Plain ViewGroup params with no margin fields.
     */
    fun size(width: Number, height: Number) = ViewGroup.LayoutParams(px(width), px(height))

    fun layoutParams(width: Number, height: Number) = lin(width, height, NO_GRAVITY, 0, 0, 0, 0, 0)

    /** The same with margins (dp), by name as the message rows set them. */
    fun layoutParams(width: Number, height: Number, topMargin: Number = 0, bottomMargin: Number = 0,
                     startMargin: Number = 0, endMargin: Number = 0) =
        lin(width, height, NO_GRAVITY, 0, startMargin, topMargin, endMargin, bottomMargin)

    /**
     * Size plus optional gravity, without margins.
     */
    fun params(width: Number, height: Number, gravity: Int = NO_GRAVITY) = lin(width, height, gravity, 0, 0, 0, 0, 0)

    fun sizedParams(width: Number, height: Number) = lin(width, height, NO_GRAVITY, 0, 0, 0, 0, 0)

    /**
     * Plain MarginLayoutParams with all margins 0 and no layout rules.
     */
    fun relativeLayoutParams(width: Number, height: Number) = ViewGroup.MarginLayoutParams(px(width), px(height))

    fun createMatchParams(width: Number, height: Number) = lin(width, height, NO_GRAVITY, 0, 0, 0, 0, 0)

    fun linearLayoutParams(width: Number, height: Number) = lin(width, height, NO_GRAVITY, 0, 0, 0, 0, 0)

    /**
     * Gravity is required here, with no margins or weight.
     */
    fun linearLayoutParamsWithGravity(width: Number, height: Number, gravity: Int) =
        lin(width, height, gravity, 0, 0, 0, 0, 0)

    /**
     * Width 0 with weight 1 shares spare width evenly with siblings that also have weight 1.
     */
    fun linearLayoutParamsWeighted(width: Number, height: Number, weight: Number, gravity: Int = NO_GRAVITY) =
        lin(width, height, gravity, weight, 0, 0, 0, 0)

    fun horizontalParams(width: Number, height: Number) = lin(width, height, NO_GRAVITY, 0, 0, 0, 0, 0)

    /**
     * linearParams and linear are identical: optional gravity and four margins, with no weight.
     */
    fun linearParams(width: Number, height: Number, gravity: Int = NO_GRAVITY, start: Number = 0, top: Number = 0,
                     end: Number = 0, bottom: Number = 0) = lin(width, height, gravity, 0, start, top, end, bottom)

    fun linear(width: Number, height: Number, gravity: Int = NO_GRAVITY, start: Number = 0, top: Number = 0,
               end: Number = 0, bottom: Number = 0) = lin(width, height, gravity, 0, start, top, end, bottom)

    /**
     * leftMargin and rightMargin default to start and end and replace them when given.
     */
    fun createLinear(width: Number, height: Number, gravity: Int = NO_GRAVITY, start: Number = 0, top: Number = 0,
                     end: Number = 0, bottom: Number = 0, leftMargin: Number = start, rightMargin: Number = end) =
        lin(width, height, gravity, 0, leftMargin, top, rightMargin, bottom)

    /** The weighted form (the flight purchase sheet's gateway cells): [weight] shares the height or width. */
    fun createLinear(width: Number, height: Number, weight: Float, gravity: Int, start: Number = 0, top: Number = 0,
                     end: Number = 0, bottom: Number = 0, rightMargin: Number = end) =
        lin(width, height, gravity, weight, start, top, rightMargin, bottom)

    /**
     * A third positional Int is taken as gravity here, while a Float third argument selects the
     * next overload as a start margin. createLinearParams(M, X, 8) sets gravity 8;
     * createLinearParams(M, X, 8f) sets an 8dp start margin.
     */
    fun createLinearParams(width: Number, height: Number, gravity: Int = NO_GRAVITY, start: Number = 0,
                           top: Number = 0, end: Number = 0, bottom: Number = 0) =
        lin(width, height, gravity, 0, start, top, end, bottom)

    /**
     * Chosen when the third argument is a Float; it has no gravity slot.
     */
    fun createLinearParams(width: Number, height: Number, start: Float, top: Float = 0f, end: Float = 0f,
                           bottom: Float = 0f) = lin(width, height, NO_GRAVITY, 0, start, top, end, bottom)

    /**
     * Margins by position with no gravity slot, so a third Int argument is a start margin here.
     */
    fun createLinearParamsInt(width: Number, height: Number, start: Number = 0, top: Number = 0, end: Number = 0,
                              bottom: Number = 0) = lin(width, height, NO_GRAVITY, 0, start, top, end, bottom)

    fun createLinearParamsOfSize(width: Number, height: Number) = lin(width, height, NO_GRAVITY, 0, 0, 0, 0, 0)

    /**
     * All four margins are required, in start, top, end, bottom order.
     */
    fun createLinearParamsWithMargins(width: Number, height: Number, start: Number, top: Number, end: Number,
                                      bottom: Number) = lin(width, height, NO_GRAVITY, 0, start, top, end, bottom)

    /**
     * Four positional arguments resolve to the overload below that takes rightMargin, because
     * Kotlin prefers the candidate that needs no defaults. Here the fourth argument becomes start
     * only when named. topMargin defaults to top and replaces it.
     */
    fun createLinearWithMargins(width: Number, height: Number, gravity: Int = NO_GRAVITY, start: Number = 0,
                                top: Number = 0, end: Number = 0, bottom: Number = 0, topMargin: Number = top) =
        lin(width, height, gravity, 0, start, topMargin, end, bottom)

    /** Linear params with only a right (end) margin, as IncomeItemRowInviteesTab's caption takes them. */
    fun createLinearWithMargins(width: Number, height: Number, gravity: Int, rightMargin: Number) =
        lin(width, height, gravity, 0, 0, 0, rightMargin, 0)

    /**
     * Only an end-side margin: rightMargin fills lin's end slot, so a nonzero one is also set as
     * marginEnd.
     */
    fun linearParamsWithGravity(width: Number, height: Number, gravity: Int, rightMargin: Number = 0) =
        lin(width, height, gravity, 0, 0, 0, rightMargin, 0)

    /**
     * Vertical margins only.
     */
    fun linearParamsWithMargins(width: Number, height: Number, topMargin: Number = 0, bottomMargin: Number = 0) =
        lin(width, height, NO_GRAVITY, 0, 0, topMargin, 0, bottomMargin)

    /**
     * rightMargin defaults to end and wins when both are given.
     */
    fun createLayoutParams(width: Number, height: Number, gravity: Int = NO_GRAVITY, start: Number = 0,
                           top: Number = 0, end: Number = 0, bottom: Number = 0, rightMargin: Number = end) =
        lin(width, height, gravity, 0, start, top, rightMargin, bottom)

    /**
     * Same as createLinearWithMargins: topMargin replaces top.
     */
    fun createParams(width: Number, height: Number, gravity: Int = NO_GRAVITY, start: Number = 0, top: Number = 0,
                     end: Number = 0, bottom: Number = 0, topMargin: Number = top) =
        lin(width, height, gravity, 0, start, topMargin, end, bottom)

    /**
     * Takes the same arguments as linearParams and gives the same result.
     */
    fun createMargins(width: Number, height: Number, gravity: Int = NO_GRAVITY, start: Number = 0, top: Number = 0,
                      end: Number = 0, bottom: Number = 0) = lin(width, height, gravity, 0, start, top, end, bottom)

    /**
     * Each named margin defaults to its short form and replaces it: createMarginParams(M, X, start
     * = 8, leftMargin = 12) uses 12.
     */
    fun createMarginParams(width: Number, height: Number, gravity: Int = NO_GRAVITY, start: Number = 0,
                           top: Number = 0, end: Number = 0, bottom: Number = 0, leftMargin: Number = start,
                           topMargin: Number = top, rightMargin: Number = end, bottomMargin: Number = bottom) =
        lin(width, height, gravity, 0, leftMargin, topMargin, rightMargin, bottomMargin)

    /**
     * marginParams and marginLayoutParams are identical. Left and right fill lin's start and end
     * slots, so nonzero ones also become marginStart and marginEnd.
     */
    fun marginParams(width: Number, height: Number, gravity: Int = NO_GRAVITY, leftMargin: Number = 0,
                     topMargin: Number = 0, rightMargin: Number = 0, bottomMargin: Number = 0) =
        lin(width, height, gravity, 0, leftMargin, topMargin, rightMargin, bottomMargin)

    fun marginLayoutParams(width: Number, height: Number, gravity: Int = NO_GRAVITY, leftMargin: Number = 0,
                           topMargin: Number = 0, rightMargin: Number = 0, bottomMargin: Number = 0) =
        lin(width, height, gravity, 0, leftMargin, topMargin, rightMargin, bottomMargin)

    /**
     * Top and bottom margins only; Float and Int values are both accepted.
     */
    fun floatMarginParams(width: Number, height: Number, topMargin: Number = 0, bottomMargin: Number = 0) =
        lin(width, height, NO_GRAVITY, 0, 0, topMargin, 0, bottomMargin)

    /**
     * A Float height is in dp like any other number and is rounded: 48.5 at density 2 gives 97 px.
     */
    fun dpHeightParams(width: Number, height: Float, gravity: Int = NO_GRAVITY) =
        lin(width, height, gravity, 0, 0, 0, 0, 0)

    /**
     * rightMargin is the end margin.
     */
    fun dpHeightMarginParams(width: Number, height: Float, gravity: Int = NO_GRAVITY, rightMargin: Number = 0) =
        lin(width, height, gravity, 0, 0, 0, rightMargin, 0)

    /**
     * The same as dpHeightParams without gravity.
     */
    fun createFloatHeight(width: Number, height: Float) = lin(width, height, NO_GRAVITY, 0, 0, 0, 0, 0)

    /**
     * gravityParams and gravityLayoutParams are identical: a required gravity and nothing else.
     */
    fun gravityParams(width: Number, height: Number, gravity: Int) = lin(width, height, gravity, 0, 0, 0, 0, 0)

    fun gravityLayoutParams(width: Number, height: Number, gravity: Int) = lin(width, height, gravity, 0, 0, 0, 0, 0)

    /**
     * Gravity and all four margins are required.
     */
    fun gravityMarginParams(width: Number, height: Number, gravity: Int, start: Number, top: Number, end: Number,
                            bottom: Number) = lin(width, height, gravity, 0, start, top, end, bottom)

    /**
     * The first argument is the gravity; gravities replaces it when it is not -1, so (CENTER, M,
     * 1, gravities = START) gives START. Height is always WRAP_CONTENT, left and right fill the
     * start and end slots, and there is no bottom margin.
     */
    fun createGravityLayoutParams(gravity: Int, width: Number, weight: Number, gravities: Int = NO_GRAVITY,
                                  left: Number = 0, top: Number = 0, right: Number = 0) =
        lin(width, WRAP_CONTENT, if (gravities != NO_GRAVITY) gravities else gravity, weight, left, top, right, 0)

    /**
     * Only the weight is required besides the size; gravity and margins are optional.
     */
    fun weight(width: Number, height: Number, weight: Number, gravity: Int = NO_GRAVITY, start: Number = 0,
               top: Number = 0, end: Number = 0, bottom: Number = 0) =
        lin(width, height, gravity, weight, start, top, end, bottom)

    /**
     * weightParams and weightedLayoutParams are identical. weightedParams is the same with no
     * gravity.
     */
    fun weightParams(width: Number, height: Number, weight: Number, gravity: Int = NO_GRAVITY) =
        lin(width, height, gravity, weight, 0, 0, 0, 0)

    fun weightedParams(width: Number, height: Number, weight: Number) = lin(width, height, NO_GRAVITY, weight, 0, 0, 0, 0)

    fun weightedLayoutParams(width: Number, height: Number, weight: Number, gravity: Int = NO_GRAVITY) =
        lin(width, height, gravity, weight, 0, 0, 0, 0)

    /**
     * Height defaults to WRAP_CONTENT, so weight has to be named when height is left out:
     * weightLayoutParams(0, weight = 1).
     */
    fun weightLayoutParams(width: Number, height: Number = WRAP_CONTENT, weight: Number) =
        lin(width, height, NO_GRAVITY, weight, 0, 0, 0, 0)

    /**
     * Horizontal margins only; gravity comes last.
     */
    fun weightMarginParams(width: Number, height: Number, weight: Number, leftMargin: Number = 0,
                           rightMargin: Number = 0, gravity: Int = NO_GRAVITY) = lin(width, height, gravity, weight, leftMargin, 0, rightMargin, 0)

    /**
     * Weight and four margins, with no gravity.
     */
    fun paddedLinearParams(width: Number, height: Number, weight: Number, start: Number = 0, top: Number = 0,
                           end: Number = 0, bottom: Number = 0) = lin(width, height, NO_GRAVITY, weight, start, top, end, bottom)

    /**
     * Sets no margins: FrameLayout params with size and optional gravity only.
     */
    fun withMargins(width: Number, height: Number, gravity: Int = NO_GRAVITY) = frm(width, height, gravity, 0, 0, 0, 0)

    /**
     * Gravity and all four margins are required.
     */
    fun withGravityAndMargins(width: Number, height: Number, gravity: Int, start: Number, top: Number, end: Number,
                              bottom: Number) = frm(width, height, gravity, start, top, end, bottom)

    /**
     * createWithGravity, gravityFrameParams, createFrameWithGravity, createGravityFrame,
     * frameParamsWithGravity, frameWithGravity and frameLayoutParamsWithGravity all build the same
     * FrameLayout params, with a required gravity.
     */
    fun createWithGravity(width: Number, height: Number, gravity: Int) = frm(width, height, gravity, 0, 0, 0, 0)

    fun gravityFrameParams(width: Number, height: Number, gravity: Int) = frm(width, height, gravity, 0, 0, 0, 0)

    /**
     * frame, createFrameParams and frameLayoutParams are identical: optional gravity and no
     * margins.
     */
    fun frame(width: Number, height: Number, gravity: Int = NO_GRAVITY) = frm(width, height, gravity, 0, 0, 0, 0)

    /**
     * createFrame and frameParams are identical: optional gravity and four margins.
     */
    fun createFrame(width: Number, height: Number, gravity: Int = NO_GRAVITY, start: Number = 0, top: Number = 0,
                    end: Number = 0, bottom: Number = 0) = frm(width, height, gravity, start, top, end, bottom)

    fun createFrameParams(width: Number, height: Number, gravity: Int = NO_GRAVITY) = frm(width, height, gravity, 0, 0, 0, 0)

    fun createFrameWithGravity(width: Number, height: Number, gravity: Int) = frm(width, height, gravity, 0, 0, 0, 0)

    fun createGravityFrame(width: Number, height: Number, gravity: Int) = frm(width, height, gravity, 0, 0, 0, 0)

    /**
     * rightMargin defaults to end and replaces it when given.
     */
    fun createFrameWithMargins(width: Number, height: Number, gravity: Int, start: Number = 0, top: Number = 0, end: Number = 0,
                               bottom: Number = 0, rightMargin: Number = end) = frm(width, height, gravity, start, top, rightMargin, bottom)

    fun frameParams(width: Number, height: Number, gravity: Int = NO_GRAVITY, start: Number = 0, top: Number = 0,
                    end: Number = 0, bottom: Number = 0) = frm(width, height, gravity, start, top, end, bottom)

    /**
     * The Float height is in dp; there is no gravity and no margins.
     */
    fun frameParamsDp(width: Number, height: Float) = frm(width, height, NO_GRAVITY, 0, 0, 0, 0)

    fun frameParamsWithGravity(width: Number, height: Number, gravity: Int) = frm(width, height, gravity, 0, 0, 0, 0)

    fun frameWithGravity(width: Number, height: Number, gravity: Int) = frm(width, height, gravity, 0, 0, 0, 0)

    fun frameLayoutParams(width: Number, height: Number, gravity: Int = NO_GRAVITY) = frm(width, height, gravity, 0, 0, 0, 0)

    fun frameLayoutParamsWithGravity(width: Number, height: Number, gravity: Int) = frm(width, height, gravity, 0, 0, 0, 0)

    /**
     * FrameLayout params by size, with gravity left unset.
     */
    fun cardParams(width: Number, height: Number) = frm(width, height, NO_GRAVITY, 0, 0, 0, 0)

    /**
     * ConstraintLayout params sized in dp; no constraints are set here.
     */
    fun constraintParams(width: Number, height: Number) = ConstraintLayout.LayoutParams(px(width), px(height))

    /**
     * Builds the same params as constraintParams.
     */
    fun createConstraint(width: Number, height: Number) = ConstraintLayout.LayoutParams(px(width), px(height))
}
