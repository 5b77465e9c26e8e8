package widgets

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import app.ui.createOutlinedButton
import app.ui.createUnelevatedIconButton
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/**
 * An outlined text button: [text], its [textColor] and [font], outlined in [tintColor], with
 * corners of [cornerRadius] dp.
 */
fun Context.outlinedButton(
    @StringRes text: Int,
    @ColorRes tintColor: Int = R.color.colorPrimary,
    @FontRes font: Int = R.font.bold,
    cornerRadius: Float = resources.getDimension(R.dimen.cornerRadius) / resources.displayMetrics.density,
    @ColorRes textColor: Int = R.color.colorPrimary,
): MaterialButton = createOutlinedButton(
    text = text,
    textColor = textColor,
    fontRes = font,
    cornerRadius = (cornerRadius * resources.displayMetrics.density).toInt(),
    strokeColor = tintColor,
)

/** An icon-only button: [icon] tinted [tintColor] on [backgroundColor], [padding] px around it. */
fun Context.unelevatedIconButton(
    @DrawableRes icon: Int,
    @ColorRes tintColor: Int = R.color.textColorPrimaryDark,
    padding: Int = 0,
    @ColorRes backgroundColor: Int = R.color.colorPrimary,
): MaterialButton = createUnelevatedIconButton(icon, iconColor = tintColor, backgroundTint = backgroundColor).apply {
    setPadding(padding, padding, padding, padding)
}

/** An icon-only button outlined in [strokeColor]: [iconRes] tinted [iconColor], [rippleColor] when touched. */
fun Context.createUnelevatedIconButton(
    @DrawableRes iconRes: Int,
    @ColorRes iconColor: Int,
    @ColorRes strokeColor: Int,
    @ColorRes rippleColor: Int,
): MaterialButton = createUnelevatedIconButton(iconRes, iconColor = iconColor,
    backgroundTint = android.R.color.transparent, ripple = rippleColor).apply {
    setStrokeColorResource(strokeColor)
    strokeWidth = resources.displayMetrics.density.toInt()
}
