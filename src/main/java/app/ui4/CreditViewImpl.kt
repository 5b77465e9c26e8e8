/*
 * Builds one credit row in code: five views inside a ConstraintLayout. Amount and date are stacked
 * at the start, the icon sits in the top end corner, and the title and subtitle sit before the
 * icon. Every view starts with NO_ID; existingOrNewId gives a view an id the first time a
 * constraint refers to it. setCreditDetails later restyles the row by the sign of the amount and
 * fills in the texts, and root hands the layout to the RecyclerView holder.
 */
package app.ui4

import ir.mimelin.android.R
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ext.AppUtils
import app.ui.ext.FontUtils
import ir.mimelin.android.utils.getColorCompat
import splitties.resources.color
import splitties.dimensions.dip
import splitties.views.existingOrNewId
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

class CreditViewImpl(override val ctx: Context) : CreditView {

  private val titleView: TextView
  private val subtitleView: TextView
  private val amountView: TextView
  private val dateView: TextView
  private val iconView: ImageView
  private val rootLayout: ConstraintLayout

  init {
    titleView = ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
      id = View.NO_ID
      typeface = FontUtils.regular(ctx)
      // Each text view gets its own starting color; amountView's color is replaced on every
      // setCreditDetails call.
      setTextColor(context.color(R.color.item_title_text))
      textSize = 12f
    }
    subtitleView = ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
      id = View.NO_ID
      typeface = FontUtils.medium(ctx)
      setTextColor(context.color(R.color.status_icon_default))
      textSize = 12f
    }
    amountView = ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
      id = View.NO_ID
      typeface = FontUtils.regular(ctx)
      setTextColor(context.color(R.color.brand_color))
      textSize = 14f
    }
    dateView = ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
      id = View.NO_ID
      typeface = FontUtils.bold(ctx)
      setTextColor(context.color(R.color.caption_text))
      textSize = 12f
    }
    iconView = ctx.viewFactory.createView(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
      id = View.NO_ID
    }

    val layout = ConstraintLayout(ctx.wrapCtxIfNeeded(0))
    layout.id = View.NO_ID
    // A fixed left-to-right direction makes start mean left and end mean right, even in
    // right-to-left locales.
    layout.layoutDirection = View.LAYOUT_DIRECTION_LTR
    layout.setPadding(0, dip(8), 0, dip(16))
    layout.setBackgroundResource(R.drawable.credit_row_background)

    // amount: top start corner
    val amountParams = layout.lParams(
        ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    val amountTopMargin = dip(8)
    amountParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    amountParams.topMargin = amountTopMargin
    val amountStartMargin = dip(24)
    amountParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
    val sdkInt = Build.VERSION.SDK_INT
    // marginStart exists from API 17. Older versions fall back to the left margin, which matches
    // start under the fixed left-to-right direction.
    if (sdkInt >= 17) {
      amountParams.marginStart = amountStartMargin
    } else {
      amountParams.leftMargin = amountStartMargin
    }
    // Recomputes the derived state of the params after their fields were set directly in code.
    amountParams.validate()
    layout.addView(amountView, amountParams)

    // date: below the amount; gone margins are kept as they were
    val dateParams = layout.lParams(
        ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    val dateTopMargin = dip(8)
    val dateGoneTopMargin = dateParams.goneTopMargin
    // existingOrNewId gives amountView a generated id if it still has NO_ID, so this constraint
    // has a real target.
    dateParams.topToBottom = amountView.existingOrNewId
    dateParams.topMargin = dateTopMargin
    dateParams.goneTopMargin = dateGoneTopMargin
    val dateStartMargin = dip(16)
    dateParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
    if (sdkInt >= 17) {
      dateParams.marginStart = dateStartMargin
    } else {
      dateParams.leftMargin = dateStartMargin
    }
    dateParams.validate()
    layout.addView(dateView, dateParams)

    // icon: top end corner
    val iconParams = layout.lParams(
        ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    val iconTopMargin = dip(16)
    // The icon sits 16dip from the top and end edges, and both the title and the subtitle end
    // 16dip before it.
    iconParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    iconParams.topMargin = iconTopMargin
    val iconEndMargin = dip(16)
    iconParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
    if (sdkInt >= 17) {
      iconParams.marginEnd = iconEndMargin
    } else {
      iconParams.rightMargin = iconEndMargin
    }
    iconParams.validate()
    layout.addView(iconView, iconParams)

    // title: aligned with the icon's top, before the icon
    val titleParams = layout.lParams(
        ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    // The top margin is the default value read back, so the title's top lines up with the icon's
    // top.
    val titleTopMargin = titleParams.topMargin
    val titleGoneTopMargin = titleParams.goneTopMargin
    titleParams.topToTop = iconView.existingOrNewId
    titleParams.topMargin = titleTopMargin
    titleParams.goneTopMargin = titleGoneTopMargin
    val titleEndMargin = dip(16)
    val titleGoneEndMargin = titleParams.goneEndMargin
    titleParams.endToStart = iconView.existingOrNewId
    if (sdkInt >= 17) {
      titleParams.marginEnd = titleEndMargin
    } else {
      titleParams.rightMargin = titleEndMargin
    }
    titleParams.goneEndMargin = titleGoneEndMargin
    titleParams.validate()
    layout.addView(titleView, titleParams)

    // subtitle: below the title, between the date and the icon
    val subtitleParams = layout.lParams(
        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    // Width is MATCH_CONSTRAINT, so the subtitle fills the space between the date's end plus 8dip
    // and the icon's start minus 16dip, and long text wraps inside that space.
    val subtitleTopMargin = dip(4)
    val subtitleGoneTopMargin = subtitleParams.goneTopMargin
    subtitleParams.topToBottom = titleView.existingOrNewId
    subtitleParams.topMargin = subtitleTopMargin
    subtitleParams.goneTopMargin = subtitleGoneTopMargin
    val subtitleEndMargin = dip(16)
    val subtitleGoneEndMargin = subtitleParams.goneEndMargin
    subtitleParams.endToStart = iconView.existingOrNewId
    if (sdkInt >= 17) {
      subtitleParams.marginEnd = subtitleEndMargin
    } else {
      subtitleParams.rightMargin = subtitleEndMargin
    }
    subtitleParams.goneEndMargin = subtitleGoneEndMargin
    val subtitleStartMargin = dip(8)
    val subtitleGoneStartMargin = subtitleParams.goneStartMargin
    subtitleParams.startToEnd = dateView.existingOrNewId
    if (sdkInt >= 17) {
      subtitleParams.marginStart = subtitleStartMargin
    } else {
      subtitleParams.leftMargin = subtitleStartMargin
    }
    subtitleParams.goneStartMargin = subtitleGoneStartMargin
    subtitleParams.validate()
    layout.addView(subtitleView, subtitleParams)

    // Stored so that the root getter returns this same layout on every call.
    rootLayout = layout
  }

  override fun setCreditDetails(
    title: String?,
    subtitle: String?,
    amount: Int,
    date: String
  ) {

    // Zero counts as non-negative and gets the up-arrow style.
    if (amount < 0) {
      iconView.setImageResource(R.drawable.ic_arrow_down_square)
      // A null title falls back to a string resource chosen by the sign of the amount.
      titleView.text = title ?: ctx.getString(R.string.credit_title)
      // The color is set on every bind because RecyclerView reuses rows that may have shown the
      // other sign.
      amountView.setTextColor(amountView.context.color(R.color.credit_amount_text))

      amountView.run {

        // Passes the formatted amount and the unit suffix, one color for both, two fonts and the
        // sizes 14 and 10.
        text = AppUtils.buildJoinedSpan(
            AppUtils.toPrettyCurrency(amount.toLong()),
            " ${ctx.getString(R.string.toman)}",
            getColorCompat(ctx, R.color.credit_amount_text),
            getColorCompat(ctx, R.color.credit_amount_text),
            FontUtils.regular(ctx),
            FontUtils.bold(ctx),
            14f,
            10f
        )

      }
    } else {
      iconView.setImageResource(R.drawable.ic_arrow_up_square)
      titleView.text = title ?: ctx.getString(R.string.increase_credit)
      amountView.setTextColor(amountView.context.color(R.color.brand_color))
      amountView.run {

        text = AppUtils.buildJoinedSpan(
            AppUtils.toPrettyCurrency(amount.toLong()),
            " ${ctx.getString(R.string.toman)}",
            getColorCompat(ctx, R.color.brand_color),
            getColorCompat(ctx, R.color.brand_color),
            FontUtils.regular(ctx),
            FontUtils.bold(ctx),
            14f,
            10f
        )
      }
    }
    // A null subtitle clears any text left over from a reused row.
    subtitleView.text = subtitle
    dateView.text = date
  }

  override val root: ConstraintLayout get() = rootLayout
}
