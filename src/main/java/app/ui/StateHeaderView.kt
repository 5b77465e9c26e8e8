/*
 * Builds a one-row header with the Splitties view DSL: an info icon at the start, a title above a
 * dimmed subtitle in the middle, and a drop-down arrow at the end. The child views are lazy, but
 * the root ConstraintLayout is built in the constructor and its builder reads all four, so each
 * exists once construction ends.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ext.FontUtils
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.centerVertically
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToEndOf
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.resources.color
import splitties.views.backgroundResource

class StateHeaderView(override val ctx: Context) : TitleSubtitleView {
    override val iconView: ImageView by lazy {
        imageView {
            setImageResource(R.drawable.ic_arrow_drop_down)

            id = R.id.dropDownIndicator
        }
    }

    override val titleView: TextView by lazy {
        textView {
            setTextColor(context.color(R.color.appTextPrimaryColor))
            textSize = 12f
            typeface = FontUtils.getSecondaryTypeface(context)
            setSingleLine()
        }
    }

    override val subtitleView: TextView by lazy {
        textView {
            setTextColor(context.color(R.color.appTextPrimaryColor))
            // The subtitle shares the title's color, so this 0.54 alpha is what dims it.
            alpha = 0.54f
            typeface = FontUtils.getSecondaryTypeface(context)
            textSize = 10f
        }
    }

    /**
     * Placed 16 dp from the start edge of the row; it is not part of TitleSubtitleView.
     */
    val trailingIcon: ImageView by lazy {
        imageView {
            setImageResource(R.drawable.ic_gradient_info_outline)
        }
    }

    /**
     * Must stay below the lazy properties: initializers run in declaration order, so placing root
     * first would make its builder read delegates that are still unset.
     */
    override val root: ConstraintLayout = constraintLayout {
        backgroundResource = R.drawable.bg_state_header
        // Forcing LTR keeps the info icon on the left and the arrow on the right even under a
        // right-to-left locale.
        layoutDirection = View.LAYOUT_DIRECTION_LTR

        add(
            trailingIcon,
            lParams(
                dip(32),
                dip(32),
            ) {
                centerVertically()
                startOfParent(dip(16))
            },
        )

        add(
            titleView,
            lParams {
                // Width 0 means match-constraint, so the title fills the gap between the two
                // icons, 8 dp from each, instead of pushing them aside.
                width = 0
                height = wrapContent
                startToEndOf(trailingIcon, dip(8))
                topToTopOf(trailingIcon)
                endToStartOf(iconView, dip(8))
                bottomToTopOf(subtitleView)
            },
        )

        add(
            subtitleView,
            lParams {
                // Sharing the title's start and end gives both texts one width; bottomOfParent
                // ties the stacked pair to the row's bottom.
                width = 0
                height = wrapContent
                startToStartOf(titleView)
                endToEndOf(titleView)
                topToBottomOf(titleView, dip(2))
                bottomOfParent()
            },
        )

        add(
            iconView,
            lParams {
                width = dip(32)
                height = dip(32)
                endOfParent(dip(20))
                centerVertically()
            },
        )

        setPadding(dip(4), dip(4), dip(4), dip(4))
    }
}
