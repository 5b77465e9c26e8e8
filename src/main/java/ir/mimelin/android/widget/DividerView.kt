/*
 * An image view that stretches a gray rectangle drawable with FIT_XY, so the divider takes
 * whatever width and height its layout params assign.
 */
package ir.mimelin.android.widget

import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import ir.mimelin.android.R

class DividerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle) {

    init {
        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_rectangle_gray_1_dp))
        scaleType = ImageView.ScaleType.FIT_XY
    }

}
