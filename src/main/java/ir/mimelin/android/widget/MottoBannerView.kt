/*
 * Builds a rounded, flat card banner from XML attributes: an icon beside a column holding a bold
 * title, a smaller subtitle and an arrow button. The init block reads the styled attributes and
 * styles the texts. It then nests the text column and the icon in a right-to-left horizontal row
 * that fills the card. setOnMoreClickListener hooks up the arrow button afterwards.
 */
package ir.mimelin.android.widget

import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.ui.ext.FontUtils
import ir.mimelin.android.R
import ir.mimelin.android.utils.intDpToPx
import app.bill.LayoutParamsFactory.create
import app.bill.LayoutParamsFactory.match
import app.bill.LayoutParamsFactory.size
import app.bill.LayoutParamsFactory.weight
import app.bill.LayoutParamsFactory.wrap

class MottoBannerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    private val iconView: ImageView = ImageView(context)
    private val titleView: TextView = TextView(context)
    private val subtitleView: TextView = TextView(context)
    private val arrowButton: LeftArrowButton = LeftArrowButton(context)

    private val textContainer: LinearLayout

    private val rootLayout: LinearLayout

    init {
        cardElevation = intDpToPx(0).toFloat()
        radius = intDpToPx(8).toFloat()
        // Attributes are read by index into R.styleable.MottoBannerView: 1 is the icon drawable, 3
        // the title, 0 the subtitle and 2 the button text. These indices must follow the
        // styleable's order.
        val mottoAttrs = context.obtainStyledAttributes(attrs, R.styleable.MottoBannerView, defStyleAttr, 0)
        iconView.setImageDrawable(ContextCompat.getDrawable(context, mottoAttrs.getResourceId(1, 0)))
        titleView.text = mottoAttrs.getString(3)
        subtitleView.text = mottoAttrs.getString(0)
        val button = mottoAttrs.getString(2)
        // A missing button attribute gives null, so the button falls back to empty text.
        arrowButton.text = button ?: ""
        // Recycled only after every read, since the typed array cannot be used afterwards.
        mottoAttrs.recycle()

        iconView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        titleView.typeface = FontUtils.bold(context)
        titleView.setTextColor(ContextCompat.getColor(context, R.color.on_primary))
        titleView.textSize = 14f

        subtitleView.typeface = FontUtils.medium(context)
        subtitleView.setTextColor(ContextCompat.getColor(context, R.color.credit_card_background))
        subtitleView.textSize = 11f

        textContainer = LinearLayout(context)
        textContainer.orientation = LinearLayout.VERTICAL
        textContainer.addView(titleView, create(wrap(), wrap(), Gravity.RIGHT or Gravity.TOP,
                marginTop = 20))
        textContainer.addView(subtitleView, create(wrap(), wrap(), Gravity.RIGHT or Gravity.TOP,
                marginTop = 5))
        textContainer.addView(arrowButton, create(wrap(), wrap(), Gravity.LEFT,
                marginTop = 30))

        rootLayout = LinearLayout(context)
        rootLayout.orientation = LinearLayout.HORIZONTAL
        // The right-to-left direction puts the first child, the icon, on the right and the text
        // column to its left.
        rootLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
        rootLayout.background = ContextCompat.getDrawable(context, R.drawable.background_motto)
        rootLayout.layoutParams = size(match(), match())

        // A zero width with weight 1 gives the icon whatever space the text column leaves over.
        rootLayout.addView(iconView, weight(0, wrap(), 1f, Gravity.CENTER,
                0, 20, 16, 28))
        rootLayout.addView(textContainer, create(wrap(), wrap(), Gravity.TOP, marginLeft = 12,
                marginTop = 16, marginBottom = 16))
        addView(rootLayout)
    }

    /**
     * Replaces any earlier click listener on the arrow button; the Kotlin lambda is wrapped
     * because setOnClickListener expects a View.OnClickListener.
     */
    fun setOnMoreClickListener(listener : () -> Unit){
        arrowButton.setOnClickListener{
            listener.invoke()
        }
    }
}
