package display

import android.content.res.Resources
import android.view.ViewGroup

/**
 * The sizes that views built in code are laid out with: the LayoutParams constants under the names
 * their callers use, and the screen's own size in pixels.
 */
object DisplayUtils {
    private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT

    @get:JvmName("screenWidthPx")
    val screenWidth: Int get() = Resources.getSystem().displayMetrics.widthPixels
    val screenHeight: Int get() = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic fun getScreenWidth(): Int = screenWidth
    @JvmStatic fun getFullWidth(): Int = MATCH
    @JvmStatic fun matchParent(): Int = MATCH
    @JvmStatic fun wrapContent(): Int = WRAP
    @JvmStatic fun getMatchWidth(): Int = MATCH
    @JvmStatic fun getMatchHeight(): Int = MATCH
    @JvmStatic fun wrapContentWidth(): Int = WRAP
    @JvmStatic fun wrapContentHeight(): Int = WRAP
    @JvmStatic fun getWidth(): Int = MATCH
    @JvmStatic fun getHeight(): Int = MATCH
    @JvmStatic fun itemWidth(): Int = MATCH
    @JvmStatic fun itemHeight(): Int = WRAP
    @JvmStatic fun layoutWidth(): Int = MATCH
    @JvmStatic fun layoutHeight(): Int = WRAP
    @JvmStatic fun toolbarWidth(): Int = MATCH
    @JvmStatic fun toolbarHeight(): Int = WRAP

    @JvmStatic
    fun setTopMargin(params: ViewGroup.MarginLayoutParams, margin: Int) {
        params.topMargin = margin
    }
}
