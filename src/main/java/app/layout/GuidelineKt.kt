package app.layout

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import component.ViewFactory

/**
 * Adds a guideline to the ConstraintLayout
 * 
 * Exactly one position must be given; the others stay -1:
 * - guideBegin: distance from start (in pixels)
 * - guideEnd: distance from end (in pixels)
 * - guidePercent: fraction of parent width/height (0.0 to 1.0)
 * 
 * @param layout The ConstraintLayout to add the guideline to
 * @param guideBegin Distance from start in pixels (mutually exclusive with guideEnd and guidePercent)
 * @param guideEnd Distance from end in pixels (mutually exclusive with guideBegin and guidePercent)
 * @param guidePercent Fraction of parent (0.0 to 1.0) (mutually exclusive with guideBegin and guideEnd)
 * @param horizontal true stores orientation value 1, false stores 0
 * @return The created Guideline view
 */
internal fun addGuideline(
    layout: ConstraintLayout,
    guideBegin: Int,
    guideEnd: Int,
    guidePercent: Float,
    horizontal: Boolean
): Guideline {
    // Exactly one position may differ from -1, and a percent must also lie in 0..1. Otherwise
    // require throws IllegalArgumentException before any view is created.
    require(
        (guideBegin != -1 && guideEnd == -1 && guidePercent == -1f) ||
        (guideEnd != -1 && guideBegin == -1 && guidePercent == -1f) ||
        (guidePercent != -1f && guideBegin == -1 && guideEnd == -1 && guidePercent in 0f..1f)
    )
    
    val context = layout.context
    
    val guideline = Guideline(ViewFactory.wrapContext(context, 0)).apply {
        id = View.NO_ID
        id = View.generateViewId()
    }
    
    // Both sizes are WRAP_CONTENT, so createLayoutParams sets none of the fields it sets for MATCH_PARENT.
    val params = layout.createLayoutParams(WRAP_CONTENT, WRAP_CONTENT)
    params.orientation = if (horizontal) 1 else 0
    
    // Set guideline position
    params.guideBegin = guideBegin
    // All three positions are copied, including the -1 of each unused one.
    params.guideEnd = guideEnd
    params.guidePercent = guidePercent
    
    params.validate()
    
    // The view is added with the id from View.generateViewId(), which replaced the NO_ID set just before
    // it.
    layout.addView(guideline, params)
    return guideline
}

/**
 * Adds a guideline with the orientation flag set to true.
 * Unspecified positions default to -1.
 */
internal fun ConstraintLayout.addGuidelineAt(
    guideBegin: Int = -1,
    guideEnd: Int = -1,
    guidePercent: Float = -1f
): Guideline {
    // Horizontal is always passed as true, so params.orientation is always 1 for guidelines made here.
    return addGuideline(this, guideBegin, guideEnd, guidePercent, true)
}
