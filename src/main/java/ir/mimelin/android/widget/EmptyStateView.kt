/*
 * A card that inflates view_empty_state into itself and fills its description, sub-description and
 * logo. The first description and logo come from EmptyStateView XML attributes, while the
 * sub-description starts empty. Each setter stores the new value and writes it to the inflated
 * child immediately.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import ir.mimelin.android.R
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull

class EmptyStateView @JvmOverloads  constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CardView(context, attrs, defStyle) {

    private var description: String
    private var subDescription: String = ""
    private var logoResId: Int

    init {
        // A missing description attribute becomes an empty string, and a missing logo becomes 0,
        // which is then passed to getDrawableOrNull. The values are copied into fields before the
        // array is recycled.
        val array = context.obtainStyledAttributes(attrs, R.styleable.EmptyStateView, defStyle, 0)
        description = array.getString(1).orEmpty()
        logoResId = array.getResourceId(0, 0)
        array.recycle()
        initViews()
    }

    fun initViews() {
        View.inflate(context, R.layout.view_empty_state, this)
        // Clears the card's own background, so only the inflated content is drawn.
        background = null
        findViewById<TextView>(R.id.tvDescription).text = description
        findViewById<TextView>(R.id.tvSubDescription).text = subDescription

        findViewById<ImageView>(R.id.ivLogo).setImageDrawable(getDrawableOrNull(context, logoResId))
    }

    fun setDescription(description:String) {
        this.description = description
        findViewById<TextView>(R.id.tvDescription).text = description
    }

    fun setSubDescription(subDescription: String) {
        this.subDescription = subDescription
        findViewById<TextView>(R.id.tvSubDescription).text = subDescription
    }

    /**
     * A tint of -1 leaves the current color filter unchanged. Any other value is treated as a
     * color resource id and resolved through getColorCompat.
     */
    fun setLogo(logo: Int, tint: Int = -1) {
        logoResId = logo
        findViewById<ImageView>(R.id.ivLogo).setImageDrawable(getDrawableOrNull(context, logoResId))
        if (tint != -1)
            findViewById<ImageView>(R.id.ivLogo).setColorFilter(getColorCompat(context, tint))
    }
}
