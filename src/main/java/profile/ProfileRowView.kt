/*
 * Builds one tappable profile list row in code and fills it from a ProfileRowModel. The
 * constructor creates every child view once, then places them all in a ConstraintLayout root.
 * After that, bindRow changes only their text, icons, colors and visibility. Each bind sets every
 * property it touches, falling back to the constructor's defaults when the model leaves a value
 * null, so one instance can be rebound to another model without keeping stale content.
 */
package profile

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.google.android.material.button.MaterialButton
import app.ui.ext.FontUtils
import utils.gone
import utils.tintColor
import extensions.visible
import utils.visibleIf
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel
import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.endMargin
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.startMargin
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.existingOrNewId
import splitties.views.imageResource
import utils.onClick
import splitties.views.textColorResource
import widgets.outlinedButton
import widgets.unelevatedIconButton

@SuppressLint("ResourceType")
class ProfileRowView(override val ctx: Context) : ProfileRowUi {

    override val root: ConstraintLayout
    private val iconView: ImageView
    private val titleView: TextView
    private val badgeView: ImageView
    private val subtitleView: TextView
    private val actionButton: MaterialButton
    private val arrowButton: MaterialButton

    init {
        with(ctx) {
            iconView = imageView {
                isFocusable = false
                isClickable = false
                tintColor = R.color.blueGrey
            }

            titleView = textView {
                isFocusable = false
                isClickable = false
                textColorResource = R.color.textColor
                textSize = 14f
                typeface = FontUtils.getTypeface(this@with)
            }

            // Hidden until bindRow finds showBadge true on the model.
            badgeView = imageView {
                imageResource = R.drawable.ic_notification_badge
                gone()
            }

            subtitleView = textView {
                isFocusable = false
                isClickable = false
                textColorResource = R.color.blueGrey
                textSize = 12f
                typeface = FontUtils.getTypeface(this@with)
            }

            arrowButton = unelevatedIconButton(icon = R.drawable.ic_arrow_left,
                    tintColor = R.color.textColor,
                    padding = dip(12),
                    backgroundColor = android.R.color.transparent)
            actionButton = outlinedButton(text = R.string.pay_now,
                    tintColor = R.color.lightBlue_4,
                    font = R.font.bold,
                    cornerRadius = 12f,
                    textColor = R.color.blueGrey)
        }
        // The root is built after the children because its constraints refer to their ids.
        root = ctx.constraintLayout {

            // Ripple background resolved from the current theme
            val outValue = TypedValue()
            // Passing true resolves the theme reference to a concrete drawable id, which gives the
            // row touch feedback when it is clicked.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            setBackgroundResource(outValue.resourceId)

            setPadding(0, dip(16), 0, dip(16))

            lParams(dip(24), dip(24)) {
                startToStart = PARENT_ID
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
                startMargin = dip(16)
            }.also { addView(iconView, it) }

            // The title sits between the parent top and the subtitle's top, so it shifts with the
            // subtitle's height and visibility.
            lParams(wrapContent, wrapContent) {
                // existingOrNewId gives the view a generated id if it has none, because
                // constraints can only point at views by id.
                startToEnd = iconView.existingOrNewId
                topToTop = PARENT_ID
                bottomToTop = subtitleView.existingOrNewId
                startMargin = dip(16)
            }.also { addView(titleView, it) }

            // The badge is pinned to the title's top edge and end edge, so it follows the title as
            // the text length changes.
            lParams(dip(18), dip(18)) {
                topToTop = titleView.existingOrNewId
                startToEnd = titleView.existingOrNewId
                startMargin = dip(8)
            }.also { addView(badgeView, it) }

            lParams(wrapContent, wrapContent) {
                topToBottom = titleView.existingOrNewId
                topMargin = dip(4)
                // When bindRow hides the subtitle, this drops its 4dp gap to zero.
                goneTopMargin = dip(0)
                startToStart = titleView.existingOrNewId
            }.also { addView(subtitleView, it) }

            lParams(dip(24), dip(24)) {
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
                endToEnd = PARENT_ID
                endMargin = dip(16)
            }.also { addView(arrowButton, it) }

            // The action button is anchored to the same end slot as the arrow. The model's
            // hasButton and hasArrow flags decide which of the two shows.
            lParams(wrapContent, dip(44)) {
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
                endToEnd = PARENT_ID
                endMargin = dip(16)
            }.also { addView(actionButton, it) }
        }
    }

    /**
     * Returns the result of with, which is Unit here. Each call rewrites the content, colors,
     * visibility and click handlers for the given model.
     */
    override fun bindRow(profileRowModel: ProfileRowModel, onClickListener: (View, ProfileRowModel) -> Unit) = with(profileRowModel) {

        titleView.setText(title)
        // A null subtitle hides the view, and a non-null one shows it again. This matters when the
        // view is reused from a row that had no subtitle.
        subTitle?.let {
            subtitleView.visible()
            subtitleView.text = it
        } ?: kotlin.run {
            subtitleView.gone()
        }
        iconView.setImageResource(icon)
        if (hasButton)
            actionButton.visible()
        else
            actionButton.gone()

        if (hasArrow)
            arrowButton.visible()
        else
            arrowButton.gone()

        // A null btnText falls back to the pay_now string, so text from a previous model never
        // carries over.
        btnText?.let(actionButton::setText) ?: actionButton.setText(R.string.pay_now)
        // A null color restores the same defaults the constructor set: textColor for the title and
        // blueGrey for the icon.
        profileRowModel.titleAndIconColor?.let {
            titleView.textColorResource = it
            iconView.tintColor = it
        } ?: kotlin.run {
            titleView.textColorResource = R.color.textColor
            iconView.tintColor = R.color.blueGrey
        }
        badgeView.visibleIf(profileRowModel.showBadge)
        // The row and the action button both report the same model. The view passed in lets the
        // listener tell a row tap from a button tap.
        root.onClick {
            onClickListener.invoke(it, profileRowModel)
        }
        actionButton.onClick {
            onClickListener.invoke(it, profileRowModel)
        }
    }
}
