package widgets

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.google.android.material.button.MaterialButton

/** [unelevatedIconButton] with the context handed in first, as the quantity stepper calls it. */
fun createUnelevatedIconButton(
    context: Context,
    @DrawableRes icon: Int,
    @ColorRes tintColor: Int,
    padding: Int,
    @ColorRes backgroundColor: Int,
): MaterialButton = context.unelevatedIconButton(icon, tintColor, padding, backgroundColor)
