/*
 * Builds a flat, rounded card inside a vertical LinearLayout. The card holds a header with an
 * image at the end edge and a title and description beside it, then a thin divider, then two
 * label/value columns side by side, then a closing label/value pair at the end edge. All child
 * views are created in init and added to one ConstraintLayout. A single ConstraintSet is then
 * cloned from that layout, given every position, and applied back. The text and image views are
 * public properties and get no content here, so callers must fill them in after construction.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.card.MaterialCardView
import app.ui.ext.getDimen
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.intDpToPx
import app.bill.LayoutParamsFactory.createFrame
import app.bill.LayoutParamsFactory.constraintParams
import app.bill.LayoutParamsFactory.matchParent
import app.bill.LayoutParamsFactory.wrapContent
import styling.applySquareBorder

/**
 * The LinearLayout is only a vertical wrapper around the single card; all positioning inside the
 * card is done by the inner ConstraintLayout.
 */
class CarCertificateItem(context: Context) : LinearLayout(context) {

    /**
     * These are public so callers can write text or images straight into them. Each one gets a
     * generated id, because the ConstraintSet below refers to views only by id.
     */
    var txtTitle: HSTextView
    var txtDescript: HSTextView
    var txtTitleLeft: HSTextView
    var txtTitleLeftValue: HSTextView
    var txtTitleRight: HSTextView
    var txtTitleRightValue: HSTextView
    var txtTitleDescript: HSTextView
    var txtTitleDescriptValue: HSTextView
    var imageView: ImageView
    /**
     * A thin full-width rule that separates the header block from the two value columns beneath
     * it.
     */
    var divider: DividerView

    init {

        orientation = VERTICAL

        // With zero elevation the card casts no shadow, so its outline comes only from the 12dp
        // corner radius.
        val container = MaterialCardView(context).apply {
            setCardBackgroundColor(getDimen(R.color.color_light))
            radius = intDpToPx(12).toFloat()
            cardElevation = 0f
        }

        txtTitle = HSTextView(
            context,
            font = R.font.iransans_mobile_bold,
            color = R.color.text_format_primary
        )
            .apply {
                // Every child needs a real id before it enters the ConstraintSet, which keys each
                // constraint by view id. A view left without one could not be connected to
                // anything.
                id = View.generateViewId()
            }
        txtDescript = HSTextView(
            context,
            font = R.font.iransans_mobile_medium,
            textSize = 11f,
            color = R.color.text_secondary
        )
            .apply {
                id = View.generateViewId()
                // Gravity.RIGHT is an absolute side, so the description text stays flush right
                // inside its own bounds whatever the layout direction.
                gravity = Gravity.RIGHT
            }

        txtTitleLeft = HSTextView(
            context,
            font = R.font.iransans_mobile,
            textSize = 12f,
            color = R.color.text_format_primary
        )
            .apply {
                id = View.generateViewId()
            }
        txtTitleLeftValue = HSTextView(
            context,
            font = R.font.iransans_mobile,
            textSize = 14f,
            color = R.color.text_format_positive
        )
            .apply {
                id = View.generateViewId()
                // Both value views get the same 8dp square border. The left value uses the
                // positive text color, while the right value keeps the primary color.
                applySquareBorder(dpToPxInt(8))
            }

        txtTitleRight = HSTextView(
            context,
            font = R.font.iransans_mobile,
            textSize = 12f,
            color = R.color.text_format_primary
        )
            .apply {
                id = View.generateViewId()
            }
        txtTitleRightValue = HSTextView(
            context,
            font = R.font.iransans_mobile,
            textSize = 14f,
            color = R.color.text_format_primary
        )
            .apply {
                id = View.generateViewId()
                applySquareBorder(dpToPxInt(8))
            }

        txtTitleDescript = HSTextView(
            context,
            font = R.font.iransans_mobile_bold,
            textSize = 12f,
            color = R.color.text_format_primary
        )
            .apply {
                id = View.generateViewId()
            }
        txtTitleDescriptValue = HSTextView(
            context,
            font = R.font.iransans_mobile_medium,
            textSize = 11f,
            color = R.color.text_format_primary
        )
            .apply {
                id = View.generateViewId()
            }

        imageView = ImageView(context).apply {
            id = View.generateViewId()
        }
        divider = DividerView(context).apply { id = View.generateViewId() }

        // This layout holds every child of the card. Its own generated id is never used by name,
        // because constraints reach it as ConstraintSet.PARENT_ID.
        val constraintLayout = ConstraintLayout(context).apply {
            id = View.generateViewId()
        }
        // Every child must be added before set.clone runs. Clone copies only the children present
        // at that moment, so a view added later would get no size or constraints from this set.
        constraintLayout.addView(
            txtTitle,
            constraintParams(wrapContent(), wrapContent())
        )
        constraintLayout.addView(
            txtDescript,
            constraintParams(wrapContent(), wrapContent())
        )
        constraintLayout.addView(
            txtTitleLeft,
            constraintParams(wrapContent(), wrapContent())
        )

        constraintLayout.addView(
            txtTitleLeftValue,
            constraintParams(wrapContent(), wrapContent())
        )

        constraintLayout.addView(
            txtTitleRight,
            constraintParams(wrapContent(), wrapContent())
        )
        constraintLayout.addView(
            txtTitleRightValue,
            constraintParams(wrapContent(), wrapContent())
        )

        constraintLayout.addView(
            txtTitleDescript,
            constraintParams(wrapContent(), wrapContent())
        )
        constraintLayout.addView(
            txtTitleDescriptValue,
            constraintParams(wrapContent(), wrapContent())
        )

        constraintLayout.addView(
            imageView,
            constraintParams(
                wrapContent(),
                wrapContent()
            )
        )

        constraintLayout.addView(
            divider,
            constraintParams(
                matchParent(),
                0.5f
            )
        )

        // Cloning copies each child's current width and height into the set, so applyTo keeps
        // those sizes. The connect calls below then add the positions on top.
        val set = ConstraintSet()
        set.clone(constraintLayout)


        // The image anchors the header at the top-end corner with 16dp top and 8dp end margins.
        // The title and description both hang off its start edge.
        set.connect(imageView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(imageView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.setMargin(imageView.id, ConstraintSet.TOP, dpToPxInt(16))
        set.setMargin(imageView.id, ConstraintSet.END, dpToPxInt(8))

        // The title starts 14dp from the top, 2dp higher than the image. It has no start
        // constraint, so it sits against the image's start side with an 8dp gap.
        set.connect(txtTitle.id, ConstraintSet.END, imageView.id, ConstraintSet.START)
        set.connect(txtTitle.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.setMargin(txtTitle.id, ConstraintSet.TOP, dpToPxInt(14))
        set.setMargin(txtTitle.id, ConstraintSet.END, dpToPxInt(8))

        // The description sits 4dp under the title and uses the same end anchor, so both line up
        // against the image.
        set.connect(txtDescript.id, ConstraintSet.END, imageView.id, ConstraintSet.START)
        set.connect(txtDescript.id, ConstraintSet.TOP, txtTitle.id, ConstraintSet.BOTTOM)
        set.setMargin(txtDescript.id, ConstraintSet.TOP, dpToPxInt(4))
        set.setMargin(txtDescript.id, ConstraintSet.END, dpToPxInt(8))

        // The divider hangs 16dp below the description. A longer or multi-line description
        // therefore pushes every row beneath it further down.
        set.connect(divider.id, ConstraintSet.TOP, txtDescript.id, ConstraintSet.BOTTOM)
        set.setMargin(divider.id, ConstraintSet.TOP, dpToPxInt(16))

        // The two labels point at each other: left END goes to right START, and right START goes
        // to left END. Their outer edges are tied to the parent's start and end. Together they
        // form a horizontal chain that shares the row 8dp below the divider, with 8dp kept on each
        // side of the link between them.
        set.connect(txtTitleLeft.id, ConstraintSet.TOP, divider.id, ConstraintSet.BOTTOM)
        set.connect(txtTitleLeft.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(txtTitleLeft.id, ConstraintSet.END, txtTitleRight.id, ConstraintSet.START)
        set.setMargin(txtTitleLeft.id, ConstraintSet.TOP, dpToPxInt(8))
        set.setMargin(txtTitleLeft.id, ConstraintSet.END, dpToPxInt(8))
        set.setHorizontalWeight(txtTitleLeft.id, 1f)

        set.connect(txtTitleRight.id, ConstraintSet.TOP, divider.id, ConstraintSet.BOTTOM)
        set.connect(txtTitleRight.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(txtTitleRight.id, ConstraintSet.START, txtTitleLeft.id, ConstraintSet.END)
        set.setMargin(txtTitleRight.id, ConstraintSet.TOP, dpToPxInt(8))
        set.setMargin(txtTitleRight.id, ConstraintSet.START, dpToPxInt(8))
        set.setHorizontalWeight(txtTitleRight.id, 1f)

        // Each value view is tied to both the start and the end of its label. This centers it
        // horizontally under that label, 8dp below it.
        set.connect(txtTitleLeftValue.id, ConstraintSet.TOP, txtTitleLeft.id, ConstraintSet.BOTTOM)
        set.connect(txtTitleLeftValue.id, ConstraintSet.END, txtTitleLeft.id, ConstraintSet.END)
        set.connect(txtTitleLeftValue.id, ConstraintSet.START, txtTitleLeft.id, ConstraintSet.START)
        set.setMargin(txtTitleLeftValue.id, ConstraintSet.TOP, dpToPxInt(8))

        set.connect(txtTitleRightValue.id, ConstraintSet.TOP, txtTitleRight.id, ConstraintSet.BOTTOM)
        set.connect(txtTitleRightValue.id, ConstraintSet.START, txtTitleRight.id, ConstraintSet.START)
        set.connect(txtTitleRightValue.id, ConstraintSet.END, txtTitleRight.id, ConstraintSet.END)
        set.setMargin(txtTitleRightValue.id, ConstraintSet.TOP, dpToPxInt(8))


        // The description label sits 16dp in from the end edge. It is placed below the right value
        // only, so the right column's height alone decides where this bottom block starts.
        set.connect(
            txtTitleDescript.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        set.connect(txtTitleDescript.id, ConstraintSet.TOP, txtTitleRightValue.id, ConstraintSet.BOTTOM)
        set.setMargin(txtTitleDescript.id, ConstraintSet.TOP, dpToPxInt(16))
        set.setMargin(txtTitleDescript.id, ConstraintSet.END, dpToPxInt(16))

        set.connect(
            txtTitleDescriptValue.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        // The value is tied to both the label above and the parent's bottom, with a 16dp bottom
        // margin. This closes the vertical chain of constraints from the top margin down, which is
        // what gives the wrap-content layout its height.
        set.connect(
            txtTitleDescriptValue.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
        set.connect(txtTitleDescriptValue.id, ConstraintSet.TOP, txtTitleDescript.id, ConstraintSet.BOTTOM)
        set.setMargin(txtTitleDescriptValue.id, ConstraintSet.TOP, dpToPxInt(4))
        set.setMargin(txtTitleDescriptValue.id, ConstraintSet.END, dpToPxInt(16))
        set.setMargin(txtTitleDescriptValue.id, ConstraintSet.BOTTOM, dpToPxInt(16))

        // applyTo writes the collected constraints into the layout params of the children already
        // inside constraintLayout.
        set.applyTo(constraintLayout)

        // The constraint layout fills the card's width and wraps its height, so the card grows
        // with the rows inside it.
        container.addView(
            constraintLayout,
            constraintParams(
                matchParent(),
                wrapContent()
            )
        )

        addView(
            container,
            createFrame(
                matchParent(),
                wrapContent(),
                0,
                12,
                16,
                12
            )
        )
    }
}
