package ui.base

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.material.MaterialComponentsStyles

/**
 * An icon-only button (no text): the icon tinted with [iconTint], on a [backgroundColor] fill, with
 * a [rippleColor] ripple; all three are colour resources.
 */
fun Context.iconButton(
    @DrawableRes icon: Int,
    @ColorRes iconTint: Int,
    @ColorRes backgroundColor: Int,
    @ColorRes rippleColor: Int,
): MaterialButton = MaterialComponentsStyles(this).button.unelevatedWithIcon {
    text = null
    iconPadding = 0
    iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
    insetTop = 0
    insetBottom = 0
    setPadding(0, 0, 0, 0)
    setIconResource(icon)
    this.iconTint = ContextCompat.getColorStateList(context, iconTint)
    backgroundTintList = ContextCompat.getColorStateList(context, backgroundColor)
    this.rippleColor = ContextCompat.getColorStateList(context, rippleColor)
}
