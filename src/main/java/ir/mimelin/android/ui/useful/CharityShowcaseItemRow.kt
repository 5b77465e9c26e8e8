/*
 * Builds a vertical, centred tile with a 48dp icon loaded from a URL above a small centred title.
 * The theme's selectable-item background gives the whole tile touch feedback. A caller constructs
 * the tile, then fills it through setTitle and setIcon in either order.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDelegate
import app.ui.ext.ContextUtils
import app.ui.ext.ViewExtensions
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.HSTextView

class CharityShowcaseItemRow(context: Context) : LinearLayout(context) {

    private var iconView: ImageView
    private var titleView: HSTextView

    init {
        setOrientation(LinearLayout.VERTICAL)
        setGravity(Gravity.CENTER)
        // This is a process-wide AppCompat switch that lets vector drawables load from resources,
        // so it affects every later view, not only this tile.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setBackgroundResource(ContextUtils.resolveThemeAttribute(context, android.R.attr.selectableItemBackground))
        iconView = ImageView(context)

        addView(iconView, FrameLayout.LayoutParams(48.dpToPxInt(), 48.dpToPxInt()).apply {
            gravity = Gravity.CENTER
        })

        titleView = HSTextView(
            context = context,
            fontRes = R.font.kalameh_regular,
            sizeSp = 10f,
            colorRes = R.color.leylo_paleSky
        ).apply {
            gravity = Gravity.CENTER
        }
        addView(titleView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The top margin separates the title from the icon, and the equal 8dp side margins
            // keep a long title off the tile edges.
            topMargin = 8.dpToPxInt()
            rightMargin = 8.dpToPxInt()
            leftMargin = 8.dpToPxInt()
        })

    }


    /**
     * Null leaves the title empty.
     */
    fun setTitle(title: String?) {
        titleView.text = title
    }

    /**
     * Loading is delegated to loadImageWithDefaults with this view's context, and the URL is
     * passed through unchanged.
     */
    fun setIcon(iconUrl: String) {
        ViewExtensions.loadImageWithDefaults(iconView, context, iconUrl)
    }
}
