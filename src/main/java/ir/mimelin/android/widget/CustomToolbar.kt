package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import splitties.views.backgroundColorResource
import app.ui.createAppBar
import app.ui.createDivider
import app.ui.ext.getDividerHeight
import ir.mimelin.android.R

/**
 * A vertical stack of an app bar with a divider below it. Several setters accept arguments and
 * change nothing.
 */
class CustomToolbar @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val toolbar = context.createAppBar(R.string.custom_toolbar_title)

    init {
        orientation = VERTICAL
        addView(toolbar.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(
            context.createDivider(),
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                context.getDividerHeight()
            )
        )
    }

    // isCentered is ignored too, since this delegates to setTitleText.
    fun setTitleRes(@StringRes title: Int, isCentered: Boolean) {
        setTitleText(context.getString(title), isCentered)
    }

    // The centering flag is accepted but not used.
    fun setTitleText(title: String, isCenter: Boolean) {
        toolbar.setTitle(title)
    }

    // Has no members. setOnActionIconClickListener accepts an instance and keeps nothing.
    interface OnActionIconClickListener {
        /** The tapped action icon's id (the full-screen video's close icon). */
        fun onClick(id: Int?) {}

        /** The tapped action icon ([toolbar] its view) and its id. */
        fun onIconClick(toolbar: android.view.View?, id: Int) {}
    }

    /** The title, as screens set it by property (= [setTitle]). */
    @set:JvmName("setTitleText")
    var title: String = ""
        set(value) {
            field = value
            setTitle(value)
        }

    /** The action icon's listener, as screens set it by property. */
    @set:JvmName("setActionIconClickListener")
    var onActionIconClickListener: OnActionIconClickListener? = null


    // The colors go to the app bar's view and the app bar, because this layout's own
    // setBackgroundColor does nothing.
    fun setBlackBackground() {
        toolbar.root.backgroundColorResource = R.color.colorBlack21
        toolbar.materialToolbar.backgroundColorResource = R.color.white
    }

    fun setTitle(title: String) {
        toolbar.setTitle(title)
    }

    fun setTitle(@StringRes title: Int) {
        toolbar.setTitle(context.getString(title))
    }

    fun setIcon(@DrawableRes icon: Int?) {
        // Intentionally left empty.
    }

    fun setActionVisible(@DrawableRes icon: Int, visible: Boolean) {
        // Intentionally left empty.
    }

    fun setTitleColor(@ColorRes color: Int) {
        // Intentionally left empty.
    }

    fun setOnActionIconClickListener(onActionIconClickListener: OnActionIconClickListener) {
        // Intentionally left empty.
    }

    /** The same, for a listener written as a lambda (keeps nothing either). */
    fun setOnActionIconClickListener(onActionIconClick: () -> Unit) {
    }

    // Because this overrides View's setter, elevation set through this call on this view never
    // changes.
    override fun setElevation(elevation: Float) {
        // Intentionally left empty.
    }

    fun setActionColor(@ColorRes color: Int) {
        // Intentionally left empty.
    }

    // Because this overrides View's setter, a color passed here never reaches this layout.
    override fun setBackgroundColor(@ColorInt color: Int) {
        // Intentionally left empty.
    }
}
