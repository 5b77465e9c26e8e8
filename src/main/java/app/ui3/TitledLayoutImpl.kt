/*
 * Builds a vertical layout holding one title TextView in small gray text, for use as a
 * TitledLayout. The view is styled first, then placed in the root. Both title setters delegate to
 * TitledLayoutHelper.
 */
package app.ui3

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ext.FontUtils
import app.ui.setupUi
import ir.mimelin.android.R
import splitties.resources.color
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent

class TitledLayoutImpl(override val ctx: Context) : TitledLayout {

    override val titleView: TextView
    override val root: LinearLayout

    init {
        titleView = textView {
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            typeface = FontUtils.typeface(context)
            textSize = 13f
            setTextColor(color(R.color.lollipopGray))
        }
        setupUi()

        root = verticalLayout {
            // The RTL direction is inherited by the title, so its VIEW_START alignment places the
            // text on the right edge.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            // The title spans the full width so the start alignment takes effect.
            addView(titleView, LinearLayout.LayoutParams(matchParent, wrapContent))
        }
    }

    override fun setTitle(titleRes: Int) = TitledLayoutHelper.setTitleResource(this, titleRes)
    override fun setText2(title: String) = TitledLayoutHelper.setTitleText(this, title)

}
