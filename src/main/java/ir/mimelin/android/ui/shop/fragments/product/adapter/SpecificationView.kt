/*
 * Builds one row of a product's specification list: a small grey round bullet, a title-and-value
 * text, and an optional bottom divider, laid out right to left. The init block fixes the layout
 * once. setValue fills in the text and the divider for each row; it can be called again to rebind
 * the same view to another row.
 */
package ir.mimelin.android.ui.shop.fragments.product.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import extensions.SpanFormatter
import app.ui.ext.dividerHeight
import extensions.fontBoldTypeface
import extensions.fontRegular
import app.ui.ext.setVisibleIf
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import app.ui.createDivider as divider

class SpecificationView(context: Context) : ConstraintLayout(context) {
    private val titleView: TextView = context.textView {
        setTextColor(context.color(R.color.colorTextSecondary))
        textSize = 12F
        typeface = context.fontRegular
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        // Under an RTL layout the text is pushed to the right edge, which is also its start side.
        gravity = Gravity.RIGHT
        textDirection = View.TEXT_DIRECTION_RTL
    }
    private val divider = context.divider()

    init {
        layoutDirection = LAYOUT_DIRECTION_RTL
        // Only the top padding changes, to 8dp; the other sides keep their existing values.
        setPadding(paddingLeft, dip(8), paddingRight, paddingBottom)
        // Rounded bullet next to the title
        add(context.view<View> {
            background = GradientDrawable().apply {
                // A radius of 2.5dp is half the 5dp size, so the rounded square draws as a circle.
                setCornerRadius(dip(2.5F).toFloat())
                setColor(Color.parseColor("#C4C4C4"))
            }
        }, lParams(dip(5), dip(5)) {
            startOfParent(dip(16))
            topOfParent()
            // Bounded by the parent top and the title bottom, the bullet is centred vertically
            // against the title text.
            bottomToBottomOf(titleView)
        })
        add(titleView, lParams(matchConstraints, wrapContent) {
            topOfParent()
            // The 29dp start inset leaves room for the 16dp bullet margin plus the 5dp bullet,
            // with a gap before the text.
            startOfParent(dip(29))
            endOfParent(dip(16))
        })
        // Spacing below the title
        add(context.view<View>(), lParams(matchParent, dip(8)) {
            startOfParent()
            topToBottomOf(titleView)
            bottomOfParent()
        })
        // The divider is pinned to the bottom, so it overlaps the lower edge of the spacer rather
        // than adding height.
        add(divider, lParams(matchConstraints, context.dividerHeight) {
            bottomOfParent()
            startOfParent(dip(28))
            endOfParent()
        })
    }


    fun setValue(title: String, value: String, hasDivider: Boolean) {
        // The two trailing spaces separate the bold title from the value.
        val defaultString = "$title  "
        titleView.text = SpanFormatter.buildSpacedSpan(
            firstText = defaultString,
            firstTextColor = ContextCompat.getColor(context, R.color.textSecondaryColor),
            firstTextStyle = context.fontBoldTypeface,
            secondText = if (Build.VERSION.SDK_INT >= 24) {
                // Converting the HTML value to a plain String removes its markup; for example,
                // "<b>5</b> kg" becomes "5 kg". Any styling from the tags is lost, and only the
                // colour and typeface given here apply.
                Html.fromHtml(
                    value,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString()
            } else {
                // Below API 24, the one-argument form is used because the mode flag does not exist
                // there.
                Html.fromHtml(value).toString()
            },
            secondTextColor = Color.BLACK,
            secondTextStyle = context.fontRegular,
            textSize = 12F,
            separatorSize = 12F
        )
        // The divider's visibility follows hasDivider; for example, a caller can pass false for
        // the last row.
        divider.setVisibleIf(hasDivider)
    }
}
