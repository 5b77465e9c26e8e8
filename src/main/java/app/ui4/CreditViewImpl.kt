package app.ui4

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ext.AppUtils
import app.ui.ext.FontUtils
import ir.mimelin.android.utils.getColorCompat

/**
 * Builds the card in code. The children are created once in init and reused on every
 * setCreditDetails call.
 */
class CreditViewImpl(private val ctx: Context) : CreditView {

  private val titleView: TextView
  private val subtitleView: TextView
  private val amountView: TextView
  private val dateView: TextView
  private val iconView: ImageView
  private val rootLayout: ConstraintLayout

  init {
    val titleContext = c()
    titleView = (pt.b_2.a(titleContext).a(TextView::class.java, pt.b_2.b(titleContext, 0)).apply {
      id = View.NO_ID
    } as TextView).apply {
      typeface = FontUtils.regular(c())
      setTextColor(lt.a_2.a(context, 2131099778))
      textSize = 12f
    }
    val subtitleContext = c()
    subtitleView = (pt.b_2.a(subtitleContext).a(TextView::class.java, pt.b_2.b(subtitleContext, 0)).apply {
      id = View.NO_ID
    } as TextView).apply {
      typeface = FontUtils.medium(c())
      setTextColor(lt.a_2.a(context, 2131099808))
      textSize = 12f
    }
    val amountContext = c()
    amountView = (pt.b_2.a(amountContext).a(TextView::class.java, pt.b_2.b(amountContext, 0)).apply {
      id = View.NO_ID
    } as TextView).apply {
      typeface = FontUtils.regular(c())
      setTextColor(lt.a_2.a(context, 2131099860))
      textSize = 14f
    }
    val dateContext = c()
    dateView = (pt.b_2.a(dateContext).a(TextView::class.java, pt.b_2.b(dateContext, 0)).apply {
      id = View.NO_ID
    } as TextView).apply {
      typeface = FontUtils.bold(c())
      setTextColor(lt.a_2.a(context, 2131099828))
      textSize = 12f
    }
    val iconContext = c()
    iconView = pt.b_2.a(iconContext).a(ImageView::class.java, pt.b_2.b(iconContext, 0)).apply {
      id = View.NO_ID
    } as ImageView

    val layout = ConstraintLayout(pt.b_2.b(c(), 0))
    layout.id = View.NO_ID
    // Forced LTR, so start and end below always mean left and right, whatever the app language.
    layout.layoutDirection = View.LAYOUT_DIRECTION_LTR
    layout.setPadding(0, br.h_2.b(this, 8), 0, br.h_2.b(this, 16))
    layout.setBackgroundResource(2131231034)

    // amount: top start corner
    val amountParams = ot.a_2.a(
        layout,
        ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    val amountTopMargin = br.h_2.b(this, 8)
    amountParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    amountParams.topMargin = amountTopMargin
    val amountStartMargin = br.h_2.b(this, 24)
    amountParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
    val sdkInt = Build.VERSION.SDK_INT
    // marginStart exists only from API 17; older releases get leftMargin, which matches the forced
    // LTR.
    if (sdkInt >= 17) {
      amountParams.marginStart = amountStartMargin
    } else {
      amountParams.leftMargin = amountStartMargin
    }
    // validate() runs after every constraint field is set and before addView.
    amountParams.validate()
    layout.addView(amountView, amountParams)

    // date: below the amount; gone margins are kept as they were
    val dateParams = ot.a_2.a(
        layout,
        ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    val dateTopMargin = br.h_2.b(this, 8)
    val dateGoneTopMargin = dateParams.goneTopMargin
    dateParams.topToBottom = mt.b_2.d(amountView)
    dateParams.topMargin = dateTopMargin
    dateParams.goneTopMargin = dateGoneTopMargin
    val dateStartMargin = br.h_2.b(this, 16)
    dateParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
    if (sdkInt >= 17) {
      dateParams.marginStart = dateStartMargin
    } else {
      dateParams.leftMargin = dateStartMargin
    }
    dateParams.validate()
    layout.addView(dateView, dateParams)

    // icon: top end corner
    val iconParams = ot.a_2.a(
        layout,
        ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    val iconTopMargin = br.h_2.b(this, 16)
    iconParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    iconParams.topMargin = iconTopMargin
    val iconEndMargin = br.h_2.b(this, 16)
    iconParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
    if (sdkInt >= 17) {
      iconParams.marginEnd = iconEndMargin
    } else {
      iconParams.rightMargin = iconEndMargin
    }
    iconParams.validate()
    layout.addView(iconView, iconParams)

    // title: aligned with the icon's top, before the icon
    val titleParams = ot.a_2.a(
        layout,
        ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    // The title keeps the default top margin, so its top lines up exactly with the icon's top.
    val titleTopMargin = titleParams.topMargin
    val titleGoneTopMargin = titleParams.goneTopMargin
    titleParams.topToTop = mt.b_2.d(iconView)
    titleParams.topMargin = titleTopMargin
    titleParams.goneTopMargin = titleGoneTopMargin
    val titleEndMargin = br.h_2.b(this, 16)
    val titleGoneEndMargin = titleParams.goneEndMargin
    titleParams.endToStart = mt.b_2.d(iconView)
    if (sdkInt >= 17) {
      titleParams.marginEnd = titleEndMargin
    } else {
      titleParams.rightMargin = titleEndMargin
    }
    titleParams.goneEndMargin = titleGoneEndMargin
    titleParams.validate()
    layout.addView(titleView, titleParams)

    // subtitle: below the title, between the date and the icon
    val subtitleParams = ot.a_2.a(
        layout,
        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    val subtitleTopMargin = br.h_2.b(this, 4)
    val subtitleGoneTopMargin = subtitleParams.goneTopMargin
    subtitleParams.topToBottom = mt.b_2.d(titleView)
    subtitleParams.topMargin = subtitleTopMargin
    subtitleParams.goneTopMargin = subtitleGoneTopMargin
    val subtitleEndMargin = br.h_2.b(this, 16)
    val subtitleGoneEndMargin = subtitleParams.goneEndMargin
    subtitleParams.endToStart = mt.b_2.d(iconView)
    if (sdkInt >= 17) {
      subtitleParams.marginEnd = subtitleEndMargin
    } else {
      subtitleParams.rightMargin = subtitleEndMargin
    }
    subtitleParams.goneEndMargin = subtitleGoneEndMargin
    val subtitleStartMargin = br.h_2.b(this, 8)
    val subtitleGoneStartMargin = subtitleParams.goneStartMargin
    subtitleParams.startToEnd = mt.b_2.d(dateView)
    if (sdkInt >= 17) {
      subtitleParams.marginStart = subtitleStartMargin
    } else {
      subtitleParams.leftMargin = subtitleStartMargin
    }
    subtitleParams.goneStartMargin = subtitleGoneStartMargin
    subtitleParams.validate()
    layout.addView(subtitleView, subtitleParams)

    rootLayout = layout
  }

  override fun setCreditDetails(
    title: String?,
    subtitle: String?,
    amount: Int,
    date: String
  ) {

    // The sign picks the style. Negative gets its own icon, default title and colour; zero takes
    // the non-negative branch.
    if (amount < 0) {
      iconView.setImageResource(2131231075)
      // A null title falls back to this branch's fixed string.
      titleView.text = title ?: c().getString(2131952713)
      // The same colour resource is used for the view and for both parts of the span.
      amountView.setTextColor(lt.a_2.a(amountView.context, 2131099832))

      amountView.run {

        // The amount is shown at 14 with a suffix string at 10; the negative value is passed on
        // unchanged.
        text = AppUtils.buildJoinedSpan(
            AppUtils.toPrettyCurrency(amount.toLong()),
            " ${c().getString(2131952983)}",
            getColorCompat(c(), 2131099832),
            getColorCompat(c(), 2131099832),
            FontUtils.regular(c()),
            FontUtils.bold(c()),
            14f,
            10f
        )

      }
    } else {
      iconView.setImageResource(2131231081)
      titleView.text = title ?: c().getString(2131951670)
      amountView.setTextColor(lt.a_2.a(amountView.context, 2131099860))
      amountView.run {

        text = AppUtils.buildJoinedSpan(
            AppUtils.toPrettyCurrency(amount.toLong()),
            " ${c().getString(2131952983)}",
            getColorCompat(c(), 2131099860),
            getColorCompat(c(), 2131099860),
            FontUtils.regular(c()),
            FontUtils.bold(c()),
            14f,
            10f
        )
      }
    }
    // Set in both branches; a null subtitle clears the previous row's text.
    subtitleView.text = subtitle
    dateView.text = date
  }

  override fun c(): Context = ctx

  /**
   * The adapter sets this root's layout params and hands it to the ViewHolder as the item view.
   */
  override fun w(): ConstraintLayout = rootLayout
}
