/*
 * Builds a flat card for a shop store: a vertical column of icon, title and subtitle, all centered
 * horizontally, which callers fill through the public views. The icon starts with the product
 * empty-state image. Kotlin runs init blocks and property initializers in declaration order. The
 * first init therefore styles the card before the child views exist, and the second init must stay
 * below them because it adds them to the container.
 */
package ir.mimelin.android.widget

import ir.mimelin.android.R
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.utils.intDpToPx
import app.bill.LayoutParamsFactory
import styling.setImageRes

class ShopStoreItemView(context: Context) : MaterialCardView(context) {

    init {
        id = View.generateViewId()
        radius = intDpToPx(8).toFloat()
        cardElevation = intDpToPx(0).toFloat()
    }

    /**
     * Shows the empty-state image until a caller sets another.
     */
    val iconView: ImageView = ImageView(context).apply {
        setImageRes(this, R.drawable.product_empty_state)
        id = View.generateViewId()
    }

    val titleView: TextView = HSTextView(context, R.font.label_font, 14f, R.color.category_title_text).apply {
        gravity = Gravity.CENTER_HORIZONTAL
        id = View.generateViewId()
    }

    val subtitleView: TextView = HSTextView(context, R.font.label_font, 14f, R.color.hint_gray).apply {
        id = View.generateViewId()
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Must follow the view properties, which are still null before their initializers run.
     */
    init {
        val container = LinearLayout(context).apply {
            id = View.generateViewId()
            orientation = LinearLayout.VERTICAL
            addView(iconView, LayoutParamsFactory.createLinearParams(64, 64, Gravity.CENTER_HORIZONTAL, 8, 12, 8))
            addView(titleView, LayoutParamsFactory.createLinearParams(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent(), Gravity.CENTER_HORIZONTAL, 16, 12, 16))
            addView(subtitleView, LayoutParamsFactory.createParams(LayoutParamsFactory.wrapContent(), LayoutParamsFactory.wrapContent(), Gravity.CENTER_HORIZONTAL, 8, 12, 8, 8))
        }
        addView(container, LayoutParamsFactory.createParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.matchParent(), Gravity.CENTER, 16, 8, 16, 24))
    }
}
