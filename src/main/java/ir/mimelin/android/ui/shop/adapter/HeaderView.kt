/*
 * Lays out a form header from right to left: an empty bullet strip at the start edge, then an
 * icon, a small spacer and the title, with the subtitle below. Each child gets a generated id
 * before it is added. The constraint set is cloned only after every child is added, because
 * constraints are keyed by those ids and clone copies just the children already present.
 */
package ir.mimelin.android.ui.shop.adapter

import android.content.Context
import android.util.LayoutDirection
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.HSTextView

import org.jetbrains.anko.dip

class HeaderView(context: Context) : ConstraintLayout(context) {
    val iv = ImageView(context).apply { id = generateViewId() }
    val tvTitle = HSTextView(context, R.font.title_font, 16f, R.color.blueyLightGrey).apply { id = generateViewId() }
    val tvSubTitle = HSTextView(context, R.font.subtitle_font, 12f, R.color.blueyGrey).apply { id = generateViewId() }
    /**
     * Stays empty and only reserves a 16 by 24 strip at the start, so the icon and subtitle are
     * indented by its width.
     */
    private val bullet = View(context).apply { id = generateViewId() }
    val spacer = View(context).apply { id = generateViewId() }

    init {
        // Under RTL, START and END in the constraints below mean the right and left sides, so the
        // row grows leftward.
        layoutDirection = LayoutDirection.RTL
        id = generateViewId()

        addView(iv, ViewGroup.LayoutParams(dip(24), dip(24)))
        addView(tvTitle)
        addView(tvSubTitle)
        addView(bullet, ViewGroup.LayoutParams(dip(16), dip(24)))
        addView(spacer, ViewGroup.LayoutParams(dip(8), dip(8)))

        ConstraintSet().run {
            clone(this@HeaderView)

            connect(bullet.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 16.dpToPxInt())
            connect(bullet.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

            // Tying the icon's top and bottom to the title's, each with a 16 dp margin, centres it
            // vertically on the title.
            connect(iv.id, ConstraintSet.TOP, tvTitle.id, ConstraintSet.TOP, 16.dpToPxInt())
            connect(iv.id, ConstraintSet.BOTTOM, tvTitle.id, ConstraintSet.BOTTOM, 16.dpToPxInt())
            connect(iv.id, ConstraintSet.START, bullet.id, ConstraintSet.END)

            connect(spacer.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 16.dpToPxInt())
            connect(spacer.id, ConstraintSet.START, iv.id, ConstraintSet.END)

            connect(tvTitle.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 16.dpToPxInt())
            connect(
                tvTitle.id,
                ConstraintSet.START,
                spacer.id,
                ConstraintSet.END
            )

            connect(tvSubTitle.id, ConstraintSet.TOP, tvTitle.id, ConstraintSet.BOTTOM, 8.dpToPxInt())
            // The subtitle starts after the bullet, in line with the icon rather than with the
            // title.
            connect(tvSubTitle.id, ConstraintSet.START, bullet.id, ConstraintSet.END)

            applyTo(this@HeaderView)
        }
    }
}
