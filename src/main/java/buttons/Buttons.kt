package buttons

import android.content.Context
import com.google.android.material.button.MaterialButton
import app.ui.createOutlinedButton

/**
 * An outlined button, with createOutlinedButton's parameters after the context. A tint or ripple
 * colour of 0 is none given: the text colour stands for the tint, the stroke colour for the ripple.
 */
fun createButton(
    context: Context, text: Int, textColor: Int, fontRes: Int, fontSize: Float, iconDrawableId: Int?,
    iconTint: Int, cornerRadius: Int, strokeColor: Int, id: Int, iconGravity: Int, rippleColor: Int,
): MaterialButton = context.createOutlinedButton(
    text, textColor, fontRes, fontSize, iconDrawableId, if (iconTint != 0) iconTint else textColor,
    cornerRadius, strokeColor, id, iconGravity, if (rippleColor != 0) rippleColor else strokeColor,
)
