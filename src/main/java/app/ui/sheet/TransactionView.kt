/*
 * Builds one transaction row in code as a ConstraintLayout and fills it from a Transaction. init
 * creates four text views, two image views and a divider, then adds each with constraints. Amount
 * and date are stacked at the start edge and the icon sits at the top end. The title spans the gap
 * between amount and icon, and the subtitle and status icon form the second line. The divider sits
 * under the subtitle. bind can be called repeatedly on the same instance; each call overwrites the
 * texts, drawables and subtitle color from the given transaction. The finished root is exposed as
 * view.
 */
package app.ui.sheet

import splitties.views.existingOrNewId
import androidx.core.content.ContextCompat
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.layout.createLayoutParams
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.widget.DividerView

import app.ui.ext.AppUtils
import app.ui.ext.FontUtils
import app.ui.ext.ViewExtensions
import component.ViewComponent
import component.ViewFactory

class TransactionView(override val context: Context) : ViewComponent {
    val titleView: TextView
    val subtitleView: TextView
    val dateView: TextView
    val amountView: TextView

    val iconView: ImageView
    val statusIcon: ImageView

    val divider: DividerView

    /**
     * The root ConstraintLayout, assigned only at the end of init after every child has been
     * added.
     */
    override val view: View

    init {
        // Each child is created through ViewFactory with a themed context from
        // ViewFactory.themed(context, 0), and styled in apply right after creation.
        titleView = ViewFactory.of(context).create(TextView::class.java, ViewFactory.themed(context, 0)).apply {
            // Constraints to siblings go through existingOrNewId instead of
            // reading this id.
            id = View.NO_ID
            typeface = FontUtils.defaultTypeface(context)
            setTextColor(ContextCompat.getColor(context, R.color.action_color))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        subtitleView = ViewFactory.of(context).create(TextView::class.java, ViewFactory.themed(context, 0)).apply {
            id = View.NO_ID
            typeface = FontUtils.defaultTypeface(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        }
        dateView = ViewFactory.of(context).create(TextView::class.java, ViewFactory.themed(context, 0)).apply {
            id = View.NO_ID
            typeface = FontUtils.defaultTypeface(context)
            setTextColor(ContextCompat.getColor(context, R.color.status_icon_default))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        }
        amountView = ViewFactory.of(context).create(TextView::class.java, ViewFactory.themed(context, 0)).apply {
            id = View.NO_ID
            // The amount uses the number typeface, while the other three texts use the default
            // one.
            typeface = FontUtils.numberTypeface(context)
            setTextColor(ContextCompat.getColor(context, R.color.amount_text))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }

        iconView = ViewFactory.of(context).create(ImageView::class.java, ViewFactory.themed(context, 0)).apply {
            id = View.NO_ID
        }
        statusIcon = ViewFactory.of(context).create(ImageView::class.java, ViewFactory.themed(context, 0)).apply {
            id = View.NO_ID
        }

        divider = DividerView(context)

        // The root uses the same themed context, and its background color is resolved through the
        // layout itself.
        val layout = ConstraintLayout(ViewFactory.themed(context, 0))
        layout.id = View.NO_ID
        layout.setBackgroundColor(ViewExtensions.getColor(layout, R.color.transaction_row_background))
        // Every dp value is converted as (n * density).toInt(), which truncates; at density 2.625,
        // 16dp gives 42px and 20dp gives 52.5, stored as 52px.
        val density = layout.context.resources.displayMetrics.density
        // marginStart and marginEnd exist from API 17 and follow layout direction. Each branch
        // below therefore falls back to rightMargin or leftMargin on older versions, where end
        // always means right and start always means left.
        val sdkInt = Build.VERSION.SDK_INT

        // icon at the top end corner
        val iconParams = layout.createLayoutParams((24 * density).toInt(), (24 * density).toInt())
        // The 24dp icon is pinned 16dp from the top and 20dp from the end of the parent.
        iconParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        iconParams.topMargin = (16 * density).toInt()
        iconParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        val iconMarginEnd = (20 * density).toInt()
        if (sdkInt >= 17) {
            iconParams.marginEnd = iconMarginEnd
        } else {
            iconParams.rightMargin = iconMarginEnd
        }
        iconParams.validate()
        layout.addView(iconView, iconParams)

        // gone margins are kept while constraining to sibling views
        val titleParams = layout.createLayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        titleParams.topMargin = (16 * density).toInt()
        // The gone end margin is read before the constraint is set and written back after it, so
        // the margin used while the icon is GONE stays at the params' default.
        val titleGoneEndMargin = titleParams.goneEndMargin
        titleParams.endToStart = iconView.existingOrNewId
        val titleMarginEnd = (32 * density).toInt()
        if (sdkInt >= 17) {
            titleParams.marginEnd = titleMarginEnd
        } else {
            titleParams.rightMargin = titleMarginEnd
        }
        titleParams.goneEndMargin = titleGoneEndMargin
        val titleGoneStartMargin = titleParams.goneStartMargin
        // amountView is only added further down; ConstraintLayout resolves constraints by id at
        // layout time, so pointing at it before it is a child still works once existingOrNewId has
        // given it an id.
        titleParams.startToEnd = amountView.existingOrNewId
        val titleMarginStart = (16 * density).toInt()
        if (sdkInt >= 17) {
            titleParams.marginStart = titleMarginStart
        } else {
            titleParams.leftMargin = titleMarginStart
        }
        titleParams.goneStartMargin = titleGoneStartMargin
        titleParams.validate()
        layout.addView(titleView, titleParams)

        // The subtitle fills the second line between dateView's end plus 16dp and statusIcon's
        // start minus 8dp.
        val subtitleParams = layout.createLayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val subtitleGoneTopMargin = subtitleParams.goneTopMargin
        subtitleParams.topToBottom = titleView.existingOrNewId
        subtitleParams.topMargin = (8 * density).toInt()
        subtitleParams.goneTopMargin = subtitleGoneTopMargin
        val subtitleGoneEndMargin = subtitleParams.goneEndMargin
        subtitleParams.endToStart = statusIcon.existingOrNewId
        val subtitleMarginEnd = (8 * density).toInt()
        if (sdkInt >= 17) {
            subtitleParams.marginEnd = subtitleMarginEnd
        } else {
            subtitleParams.rightMargin = subtitleMarginEnd
        }
        subtitleParams.goneEndMargin = subtitleGoneEndMargin
        val subtitleGoneStartMargin = subtitleParams.goneStartMargin
        subtitleParams.startToEnd = dateView.existingOrNewId
        val subtitleMarginStart = (16 * density).toInt()
        if (sdkInt >= 17) {
            subtitleParams.marginStart = subtitleMarginStart
        } else {
            subtitleParams.leftMargin = subtitleMarginStart
        }
        subtitleParams.goneStartMargin = subtitleGoneStartMargin
        subtitleParams.validate()
        layout.addView(subtitleView, subtitleParams)

        // The status icon sits 8dp under the title with the same 32dp end gap before iconView, so
        // its end lines up with the title's end.
        val statusParams = layout.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val statusGoneTopMargin = statusParams.goneTopMargin
        statusParams.topToBottom = titleView.existingOrNewId
        statusParams.topMargin = (8 * density).toInt()
        statusParams.goneTopMargin = statusGoneTopMargin
        val statusGoneEndMargin = statusParams.goneEndMargin
        statusParams.endToStart = iconView.existingOrNewId
        val statusMarginEnd = (32 * density).toInt()
        if (sdkInt >= 17) {
            statusParams.marginEnd = statusMarginEnd
        } else {
            statusParams.rightMargin = statusMarginEnd
        }
        statusParams.goneEndMargin = statusGoneEndMargin
        statusParams.validate()
        layout.addView(statusIcon, statusParams)

        // The amount is anchored to the parent's top-start corner, and the title's start and the
        // date's top both depend on it.
        val amountParams = layout.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        amountParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        amountParams.topMargin = (16 * density).toInt()
        amountParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        val amountMarginStart = (16 * density).toInt()
        if (sdkInt >= 17) {
            amountParams.marginStart = amountMarginStart
        } else {
            amountParams.leftMargin = amountMarginStart
        }
        amountParams.validate()
        layout.addView(amountView, amountParams)

        val dateParams = layout.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val dateGoneTopMargin = dateParams.goneTopMargin
        // The date hangs 8dp below the amount and shares its 16dp start inset, so the two form a
        // column at the start edge.
        dateParams.topToBottom = amountView.existingOrNewId
        dateParams.topMargin = (8 * density).toInt()
        dateParams.goneTopMargin = dateGoneTopMargin
        dateParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        val dateMarginStart = (16 * density).toInt()
        if (sdkInt >= 17) {
            dateParams.marginStart = dateMarginStart
        } else {
            dateParams.leftMargin = dateMarginStart
        }
        dateParams.validate()
        layout.addView(dateView, dateParams)

        // The divider height is the strokeSizeLevel1 dimension in pixels, truncated to an int.
        val dividerParams = layout.createLayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            layout.context.resources.getDimension(R.dimen.strokeSizeLevel1).toInt()
        )
        val dividerGoneTopMargin = dividerParams.goneTopMargin
        // The divider's vertical position follows only the subtitle: it sits 16dp below the
        // subtitle's bottom and is inset 16dp on both sides.
        dividerParams.topToBottom = subtitleView.existingOrNewId
        dividerParams.topMargin = (16 * density).toInt()
        dividerParams.goneTopMargin = dividerGoneTopMargin
        dividerParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        val dividerMarginStart = (16 * density).toInt()
        if (sdkInt >= 17) {
            dividerParams.marginStart = dividerMarginStart
        } else {
            dividerParams.leftMargin = dividerMarginStart
        }
        dividerParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        val dividerMarginEnd = (16 * density).toInt()
        if (sdkInt >= 17) {
            dividerParams.marginEnd = dividerMarginEnd
        } else {
            dividerParams.rightMargin = dividerMarginEnd
        }
        dividerParams.validate()
        layout.addView(divider, dividerParams)

        layout.createLayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).validate()
        view = layout
    }

    /**
     * A null transaction leaves the texts empty and sends the fallbacks below to the amount,
     * drawables and subtitle color.
     */
    fun bind(transaction: Transaction?, hideDivider: Boolean) {
        titleView.text = transaction?.title
        // Only a NumberFormatException is caught here, whether it comes from converting or from
        // formatting the amount. In that case the row shows 0 in the same price_currency template.
        try {
            amountView.text = context.getString(
                R.string.price_currency,
                AppUtils.formatNumber(transaction?.amount?.toLong())
            )
        } catch (e: NumberFormatException) {
            e.printStackTrace()

            amountView.text = context.getString(
                R.string.price_currency,
                "0"
            )
        }
        subtitleView.text = transaction?.subtitle
        dateView.text = transaction?.date

        // When the transaction or its icon is null, resource id 0 is passed to getDrawableOrNull.
        // Whatever drawable results is tinted with the aluminum color.
        iconView.setImageDrawable(getDrawableOrNull(context, transaction?.icon ?: 0))
        iconView.setColorFilter(getColorCompat(context, R.color.aluminum))

        // The subtitle color comes from the transaction's color resource, or lyraToken_gray30 when
        // it is absent.
        subtitleView.setTextColor(
            getColorCompat(context, transaction?.subtitleColor ?: R.color.lyraToken_gray30))

        // This uses the same 0 fallback as the main icon, but no tint is applied.
        statusIcon.setImageDrawable(getDrawableOrNull(context, transaction?.statusIcon ?: 0))

        // Only hides the divider: when hideDivider is false, the divider's visibility is left as
        // it was before this call.
        if (hideDivider)
            divider.visibility = View.GONE
    }
}
