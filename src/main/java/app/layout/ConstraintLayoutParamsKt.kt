package app.layout

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Creates LayoutParams for a child of this ConstraintLayout.
 *
 * A dimension of -1 (MATCH_PARENT) is replaced by 0, and both constraints
 * on that axis are set to 0.
 *
 * @param width The desired width in pixels, or -1 (MATCH_PARENT) / -2 (WRAP_CONTENT)
 * @param height The desired height in pixels, or -1 (MATCH_PARENT) / -2 (WRAP_CONTENT)
 * @return Configured LayoutParams ready to use
 */
@PublishedApi
internal fun ConstraintLayout.createLayoutParams(
    width: Int,
    height: Int
): ConstraintLayout.LayoutParams {
    // Only -1 (MATCH_PARENT) is rewritten; -2 (WRAP_CONTENT) and pixel sizes pass through
    // unchanged.
    val isMatchParentWidth = width == -1
    val isMatchParentHeight = height == -1
    
    val finalWidth = if (isMatchParentWidth) 0 else width
    val finalHeight = if (isMatchParentHeight) 0 else height
    
    val params = ConstraintLayout.LayoutParams(finalWidth, finalHeight)
    
    // For example, (-1, 200) gives a width of 0 with startToStart and endToEnd set to 0, and the height is left at
    // 200.
    if (isMatchParentWidth) {
        params.startToStart = 0
        params.endToEnd = 0
    }
    
    if (isMatchParentHeight) {
        params.topToTop = 0
        params.bottomToBottom = 0
    }
    
    return params
}
