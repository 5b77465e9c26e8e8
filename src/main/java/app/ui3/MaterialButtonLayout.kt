/*
 * Builds a square, outlined Material button with the icon above the text, wrapped in a
 * ConstraintLayout, and implements ButtonLayout. All styling is applied once in the constructor.
 * The icon setters hand this instance to ButtonLayoutHelper, which may later change the icon, its
 * size and the text. The button scales with density; at a density of 2, the 28dp corner radius
 * becomes 56 px.
 */
package app.ui3

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.ext.FontUtils
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import splitties.resources.color
import splitties.views.dsl.constraintlayout.centerHorizontally
import splitties.views.dsl.constraintlayout.centerVertically
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.material.MaterialComponentsStyles

class MaterialButtonLayout(override val ctx: Context) : ButtonLayout {

    /**
     * Provides the Material button styles used to create the outlined button with room for an
     * icon.
     */
    private val themeHolder = MaterialComponentsStyles(ctx)
    @SuppressLint("RestrictedApi", "WrongConstant")
    override val button: MaterialButton
    override val root: ConstraintLayout

    init {
        button = themeHolder.button.outlinedWithIcon {
            // A null tint keeps the icon's own colors instead of tinting it with the text color.
            iconTint = null
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP


            val em =  context.resources.displayMetrics.density
            val normal = ContextCompat.getColorStateList(context, R.color.colorOnPrimarySurface)
            // The background tint is applied only when the color resource resolves.
            if (normal != null) backgroundTintList = normal

            // Ripple color
            val tv = TypedValue()
            // Reads colorPrimary from the current theme. tv.data then holds the resolved color
            // int, which seeds the ripple.
            ctx.theme.resolveAttribute(
                com.yalantis.ucrop.R.attr.colorPrimary,
                tv,
                true
            )
            val baseColor = tv.data
            // Keeps the primary RGB but sets alpha to 50 of 255, about 20% opacity, so the ripple
            // is a faint wash.
            val alphaColor: Int = Color.argb(
                50,
                Color.red(baseColor),
                Color.green(baseColor),
                Color.blue(baseColor)
            )
            // One empty state set matches every state, so the ripple uses this single color in all
            // states.
            val states = arrayOf(IntArray(0))
            val colors = intArrayOf(alphaColor)
            rippleColor = ColorStateList(states, colors)

            cornerRadius = (28 * context.resources.displayMetrics.density).toInt()
            setTextColor(color(R.color.color_primary_light))
            // Together with ellipsize END below, long labels stay on one line and end in an
            // ellipsis.
            setSingleLine()
            // Zero insets let the background and stroke reach the view's full bounds, so the
            // square in root is filled edge to edge.
            insetBottom = 0
            insetTop = 0
            textSize = 12f
            // 2dp left and right, 12dp top and bottom; at a density of 3 this is 6 px and 36 px.
            setPadding(
                (2 * context.resources.displayMetrics.density).toInt(),
                (12 * context.resources.displayMetrics.density).toInt(),
                (2 * context.resources.displayMetrics.density).toInt(),
                (12 * context.resources.displayMetrics.density).toInt()
            )
            iconSize = (32 * context.resources.displayMetrics.density).toInt()
            iconPadding = 0
            ellipsize = TextUtils.TruncateAt.END
            typeface = FontUtils.typeface(context)
            // Bottom gravity places the text at the base of the square, below the top-aligned
            // icon.
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setStrokeColorResource(R.color.lollipopGrayDarker)
            strokeWidth = (1 * context.resources.displayMetrics.density).toInt()
        }

        root = constraintLayout {
            // Zero width and height with a 1:1 ratio, centered both ways, make the button the
            // largest square that fits the layout.
            addView(button,
                lParams(width = 0, height = 0){
                width = 0
                height = 0
                centerHorizontally()
                centerVertically()
                dimensionRatio = "1:1"
                })

        }
    }



    /**
     * Intentionally empty: the iconHost value ButtonLayoutHelper passes here has no effect for
     * this layout.
     */
    override fun setTextResource(text: Int) {

    }

    override fun setIconAndSize(text: Int, icon: Int, iconHost: Int) =
        ButtonLayoutHelper.applyIconLayout(this, text, icon, iconHost)

    @SuppressLint("CheckResult")
    override fun setIconFromUrl(text: String, iconUrl: String, iconHost: Int) {
        ButtonLayoutHelper.applyIconFromUrl(this, text, iconUrl, iconHost)
    }

}
