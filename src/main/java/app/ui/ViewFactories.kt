/*
 * Extension builders that create views in code on a Context or a Splitties Ui: dividers, flat
 * icon-only and outlined Material buttons, an app bar with a title, and rows returned under
 * interface types. Each Ui overload forwards to the Context one on ctx, so styling lives in one
 * place, though the icon button's Ui overload has its own corner default. Density-based sizes are
 * dp times display density, truncated to whole pixels.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import app.ui.ext.FontUtils
import app.ui.ext.dividerHeight
import ir.mimelin.android.R
import ir.mimelin.android.utils.getColorCompat
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.add
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.resources.color
import splitties.views.centerText

/**
 * Truncates instead of rounding: 25 dp at density 2.75 gives 68.75, returned as 68.
 */
fun Ui.dpToPx(dp: Int): Int {
    return (dp * ctx.resources.displayMetrics.density).toInt()
}

/**
 * Full-width line, dividerHeight() tall and colored textColorHint; the plain
 * ViewGroup.LayoutParams carry no margins.
 */
fun Context.createDivider(): View {
    val view = View(this)

    view.setBackgroundResource(R.color.textColorHint)

    view.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        dividerHeight(),
    )

    return view
}

fun Ui.createDivider(): View {
    return ctx.createDivider()
}

fun Ui.createPlaceholderView(): TitleHolder {
    return DetailRowView(ctx)
}

/**
 * Text-free button showing only an icon. The default corner radius is 16 dp truncated to pixels,
 * so density 2.625 gives 42.
 */
fun Context.createUnelevatedIconButton(
    @DrawableRes icon: Int,
    @ColorRes iconColor: Int = R.color.textColorPrimaryDark,
    cornerRadius: Int = (16 * resources.displayMetrics.density).toInt(),
    @ColorRes backgroundTint: Int = R.color.colorPrimary,
    id: Int = R.id.btnIcon,
    @ColorRes ripple: Int = R.color.textColorPrimary,
): MaterialButton {
    return MaterialComponentsStyles(this).button.unelevatedWithIcon {
        this.id = id
        this.cornerRadius = cornerRadius

        // getColorStateList can return null; in that case iconTint stays as the style set it.
        androidx.core.content.ContextCompat.getColorStateList(context, iconColor)?.let { iconTint = it }

        val defaultPrimaryColor = TypedValue()
        context.theme.resolveAttribute(
            com.yalantis.ucrop.R.attr.colorPrimary,
            defaultPrimaryColor,
            true
        )

        // Alpha 50 of 255 keeps only about a fifth of the ripple color's opacity, so the ripple
        // stays faint over the tint.
        val requestedRippleColor = context.color(ripple)
        val val18pcAlpha = Color.argb(
            50,
            Color.red(requestedRippleColor),
            Color.green(requestedRippleColor),
            Color.blue(requestedRippleColor),
        )

        // One empty state set matches every state, so this faint color is used for pressed,
        // focused and all other states alike.
        val ripplePrimaryStateList = ColorStateList(
            arrayOf(
                intArrayOf(),
            ),
            intArrayOf(val18pcAlpha),
        )

        rippleColor = ripplePrimaryStateList

        backgroundTintList = androidx.core.content.ContextCompat.getColorStateList(context, backgroundTint)

        // With no text and zero icon padding, padding and insets, the icon is the button's only
        // content and no space is kept around it.
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END

        iconPadding = 0
        text = null
        insetTop = 0
        insetBottom = 0
        setPadding(0, 0, 0, 0)

        setIconResource(icon)
    }
}

/**
 * Same build on ctx, but the default corner is 25 dp via dpToPx instead of 16 dp; arguments pass
 * by position in matching order.
 */
fun Ui.createUnelevatedIconButton(
    @DrawableRes icon: Int,
    @ColorRes iconColor: Int = R.color.textColorPrimaryDark,
    cornerRadius: Int = dpToPx(25),
    @ColorRes backgroundTint: Int = R.color.colorPrimary,
    id: Int = R.id.btnIcon,
    @ColorRes ripple: Int = R.color.textColorPrimary,
): MaterialButton {
    return ctx.createUnelevatedIconButton(
        icon,
        iconColor,
        cornerRadius,
        backgroundTint,
        id,
        ripple,
    )
}

/**
 * Picks the with-icon outlined style only when iconDrawableId is non-null; the other branch
 * ignores iconGravity. The id default -1 equals View.NO_ID, so by default the button has no id.
 */
fun Context.createOutlinedButton(
    @StringRes text: Int,
    @ColorRes textColor: Int = R.color.colorPrimary,
    @FontRes fontRes: Int = R.font.poppins_bold,
    fontSize: Float = 14f,
    @DrawableRes iconDrawableId: Int? = null,
    iconTint: Int = R.color.colorPrimary,
    cornerRadius: Int = resources.getDimension(R.dimen.cornerRadius).toInt(),
    strokeColor: Int = R.color.colorPrimary,
    id: Int = -1,
    iconGravity: Int = MaterialButton.ICON_GRAVITY_TEXT_START,
    rippleColor: Int = R.color.textColorPrimary,
): MaterialButton {
    val materialStyles = MaterialComponentsStyles(this)
    val button = if (iconDrawableId != null) {
        materialStyles.button.outlinedWithIcon {
            this.id = id
            setTypeface(androidx.core.content.res.ResourcesCompat.getFont(context, fontRes))
            setIconTintResource(iconTint)
            textSize = fontSize
            setText(text)
            setIconResource(iconDrawableId)
            setTextColor(context.color(textColor))
            this.iconGravity = iconGravity

            // 8 dp gap between icon and text, truncated: density 3 gives 24 px, 2.75 gives 22.
            iconPadding = (8 * context.resources.displayMetrics.density).toInt()

            // Zero insets drop the vertical inset the Material button style reserves, so the
            // outline spans the view's full height.
            insetBottom = 0
            insetTop = 0

            setRippleColorResource(rippleColor)
            setCornerRadius(cornerRadius)
            setStrokeColorResource(strokeColor)
        }
    } else {
        materialStyles.button.outlined {
            this.id = id
            setTypeface(androidx.core.content.res.ResourcesCompat.getFont(context, fontRes))
            setIconTintResource(iconTint)
            textSize = fontSize
            setText(text)
            setTextColor(context.color(textColor))

            insetBottom = 0
            insetTop = 0

            setRippleColorResource(rippleColor)
            setCornerRadius(cornerRadius)
            setStrokeColorResource(strokeColor)
        }
    }

    return button
}

/**
 * Declares iconGravity before id, the reverse of the Context overload, yet forwards them by
 * position in the Context order; positional callers of the two overloads must order these
 * arguments differently.
 */
fun Ui.createOutlinedButton(
    @StringRes text: Int,
    @ColorRes textColor: Int = R.color.colorPrimary,
    @FontRes fontRes: Int = R.font.poppins_bold,
    fontSize: Float = 14f,
    @DrawableRes iconDrawableId: Int? = null,
    iconTint: Int = R.color.colorPrimary,
    cornerRadius: Int = ctx.resources.getDimension(R.dimen.cornerRadius).toInt(),
    strokeColor: Int = R.color.colorPrimary,
    iconGravity: Int = MaterialButton.ICON_GRAVITY_TEXT_START,
    id: Int = -1,
    rippleColor: Int = R.color.textColorPrimary,
): MaterialButton {
    return ctx.createOutlinedButton(
        text,
        textColor,
        fontRes,
        fontSize,
        iconDrawableId,
        iconTint,
        cornerRadius,
        strokeColor,
        id,
        iconGravity,
        rippleColor,
    )
}

/**
 * Builds a flat app bar holding a full-width toolbar whose custom child is the title text; the
 * back arrow appears only when showNavIcon is true.
 */
fun Ui.createAppBar(
    title: String,
    showNavIcon: Boolean = true,
    onNavigationClickListener: (View) -> Unit = {},
): AppBarLayout {
    return ctx.view<AppBarLayout> {
        // Zeroing translationZ and elevation and dropping the outline provider removes the shadow;
        // these View members exist only from API 21, hence the checks.
        if (Build.VERSION.SDK_INT >= 21) {
            translationZ = 0f
            outlineProvider = null
        }
        if (Build.VERSION.SDK_INT >= 21) {
            elevation = 0f
        }

        add(
            context.view<MaterialToolbar> {
                // Zero content insets let the title start at the toolbar's edge, so the margin set
                // below alone decides its offset.
                setContentInsetsAbsolute(0, 0)

                setCollapseIcon(null)
                if (showNavIcon) {
                    setNavigationIcon(R.drawable.ic_arrow_back)
                } else {
                    navigationIcon = null
                }

                add(
                    context.textView {
                        typeface = FontUtils.getPrimaryTypeface(ctx)
                        setSingleLine()
                        textSize = 16f
                        setTextColor(context.color(R.color.appTextPrimaryColor))
                        centerText()

                        ellipsize = TextUtils.TruncateAt.END

                        text = title
                    },
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT

                        // With the icon shown the margin is 54 dp in pixels: density 2 gives 108,
                        // truncated when assigned below.
                        val leftMargin = if (showNavIcon) {
                            // shift the title past the navigation icon
                            (64 - 10) * context.resources.displayMetrics.density
                        } else {
                            0f
                        }

                        this.leftMargin = leftMargin.toInt()
                    },
                )

                // The clicked navigation view is passed through; the default lambda does nothing.
                setNavigationOnClickListener {
                    onNavigationClickListener(it)
                }

                setNavigationIconTint(
                    getColorCompat(ctx, R.color.navigationIconTint),
                )
            },
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            },
        )
    }
}

/**
 * Returns a SliderRow typed as SeekBarRow, so callers see only the interface.
 */
fun Context.createStateView(): SeekBarRow {
    return SliderRow(this)
}

fun Ui.createStateView(): SeekBarRow {
    return ctx.createStateView()
}

/** The divider builders under the names ShopActivity and TermOfServiceBottomSheet call. */
object ViewFactories {
    /**
     * JvmStatic lets Java call this as a static method; the Ui overload lacks it, so Java reaches
     * that one through INSTANCE.
     */
    @JvmStatic
    fun createDivider(context: Context): View = context.createDivider()

    fun createDivider(ui: Ui): View = ui.createDivider()

    /**
     * Same result as createDivider(context) under a shorter name.
     */
    @JvmStatic
    fun divider(context: Context): View = context.createDivider()
}
