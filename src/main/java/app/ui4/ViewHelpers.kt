package app.ui4

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import androidx.core.content.res.ResourcesCompat
import app.ui.ViewFactories
import components.ViewComponent
import app.ui.createOutlinedButton
import app.ui.ext.AppUtils
import com.google.android.material.button.MaterialButton

/** [AppUtils.buildJoinedSpan] under the names the purse's card gives the amount and its unit. */
fun AppUtils.buildJoinedSpan(
    bottomPrefix: String, bottomSuffix: String, color1: Int, color2: Int, font1: Typeface?, font2: Typeface?,
    bottomPrefixFontSize: Float, bottomSuffixFontSize: Float,
): SpannableStringBuilder =
    buildJoinedSpan(bottomPrefix, bottomSuffix, color1, color2, font1, font2, bottomPrefixFontSize, bottomSuffixFontSize)

/**
 * The purse card's outlined button, with the Ui form's parameters after the view it is built for;
 * a font, text size or ripple of 0 is none given (the button's own font and size, the text colour).
 */
fun ViewFactories.createOutlinedButton(
    owner: CreditCardContract, text: Int, textColor: Int, fontRes: Int, fontSize: Float, iconDrawableId: Int?,
    iconTint: Int, cornerRadius: Int, strokeColor: Int, iconGravity: Int, id: Int, rippleColor: Int,
): MaterialButton {
    val context = owner.getContext()
    val button = context.createOutlinedButton(
        text, textColor, iconGravity = iconGravity, iconDrawableId = iconDrawableId, iconTint = iconTint,
        cornerRadius = cornerRadius, strokeColor = strokeColor, id = if (id == 0) -1 else id,
        rippleColor = if (rippleColor != 0) rippleColor else textColor,
    )
    if (fontRes != 0) button.typeface = ResourcesCompat.getFont(context, fontRes)
    if (fontSize > 0) button.textSize = fontSize
    return button
}

/** [dpToPx] for a screen built in code: [dp] in whole pixels of its context's display. */
fun ViewFactories.dpToPx(owner: ViewComponent, dp: Int): Int =
    (dp * owner.getContext().resources.displayMetrics.density).toInt()
