/*
 * Builds a card with two stacked rows separated by a divider, placed inside a transparent
 * RelativeLayout. Each row has a title, a smaller description under it and an icon at the end
 * edge. The first row's description view is kept in tvDescription, so setDescriptionText can
 * replace its string after construction. Both rows and the divider are public fields. All views
 * are created and constrained in init.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.intDpToPx
import app.bill.LayoutParamsFactory
import app.bill.LayoutParamsFactory.matchParent
import app.bill.LayoutParamsFactory.wrapContent
import app.ui.ext.getDimen
import app.ui.ext.getStringRes

class DialogFragmentInvitation(context: Context) : RelativeLayout(context) {

    /**
     * This is lateinit, but init always assigns it, so it is set before any call to
     * setDescriptionText.
     */
    lateinit var tvDescription: HSTextView

    /**
     * Initialized before init runs, so the divider already exists when the vertical stack adds it
     * between the rows.
     */
    val divider = DividerView(context)
    /**
     * Declared without an initializer and assigned exactly once in init.
     */
    val sendInvitationLayout: ConstraintLayout
    val inviteFriendsLayout: ConstraintLayout

    init {
        setBackgroundColor(getDimen(android.R.color.transparent))

        // The layout@ label lets the ConstraintSet below reach this row's layout from inside its
        // own apply block.
        sendInvitationLayout = ConstraintLayout(context).apply layout@{
            id = generateViewId()

            // This local differs from the field tvDescription only by case. The local holds the
            // 16f primary-color title; the field holds the 12f secondary-color description.
            val tvdescription = HSTextView(context, R.font.title_font, 16f, R.color.textPrimary).apply {
                id = generateViewId()
                text = getStringRes(R.string.dialog_account_purchase_invitation_title)
            }

            tvDescription = HSTextView(context, R.font.title_font, 12f, R.color.textSecondary).apply {
                id = generateViewId()
                text = getStringRes(R.string.dialog_account_purchase_invitation_description_default)
            }

            val ivIcon = ImageView(context).apply {
                id = generateViewId()
                setImageResource(R.drawable.ic_push_content_share)
            }

            addView(tvdescription, LayoutParamsFactory.layoutParams(wrapContent(), wrapContent()))
            addView(tvDescription, LayoutParamsFactory.layoutParams(wrapContent(), wrapContent()))
            addView(ivIcon, LayoutParamsFactory.layoutParams(wrapContent(), wrapContent()))


            // The icon is vertically centered, because its top and bottom are pinned to the
            // parent, and it sits at the end edge with a 16 margin. Both texts end at the icon's
            // start with a 20 margin: the title at the top and the description 4 below it. The
            // texts have no start constraint, so they align to the end side.
            ConstraintSet().apply {
                clone(this@layout)
                connect(ivIcon.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(ivIcon.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(ivIcon.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                setMargin(ivIcon.id, ConstraintSet.END, 16.dpToPxInt())

                connect(tvdescription.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(tvdescription.id, ConstraintSet.END, ivIcon.id, ConstraintSet.START)
                setMargin(tvdescription.id, ConstraintSet.END, 20.dpToPxInt())

                connect(tvDescription.id, ConstraintSet.TOP, tvdescription.id, ConstraintSet.BOTTOM)
                connect(tvDescription.id, ConstraintSet.END, ivIcon.id, ConstraintSet.START)
                setMargin(tvDescription.id, ConstraintSet.END, 20.dpToPxInt())
                setMargin(tvDescription.id, ConstraintSet.TOP, 4.dpToPxInt())
                applyTo(this@layout)
            }
        }

        // This row copies the first row's constraints and margins and uses its own texts and icon.
        val llInviteFriends = ConstraintLayout(context).apply layout@{
            id = generateViewId()

            val tvInviteFriendsTitle = HSTextView(context, R.font.title_font, 16f, R.color.textPrimary).apply {
                id = generateViewId()
                text = getStringRes(R.string.show_invitation_url)
            }

            val tvInviteFriendsDescription = HSTextView(context, R.font.title_font, 12f, R.color.textSecondary).apply {
                id = generateViewId()
                text = getStringRes(R.string.invite_friends_bring_income)
            }

            val ivShare = ImageView(context).apply {
                id = generateViewId()
                setImageResource(R.drawable.ic_deeplink)
            }

            addView(tvInviteFriendsTitle, LayoutParamsFactory.layoutParams(wrapContent(), wrapContent()))
            addView(tvInviteFriendsDescription, LayoutParamsFactory.layoutParams(wrapContent(), wrapContent()))
            addView(ivShare, LayoutParamsFactory.layoutParams(wrapContent(), wrapContent()))


            ConstraintSet().apply {
                clone(this@layout)
                connect(ivShare.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(ivShare.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(ivShare.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                setMargin(ivShare.id, ConstraintSet.END, 16.dpToPxInt())

                connect(tvInviteFriendsTitle.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(tvInviteFriendsTitle.id, ConstraintSet.END, ivShare.id, ConstraintSet.START)
                setMargin(tvInviteFriendsTitle.id, ConstraintSet.END, 20.dpToPxInt())

                connect(tvInviteFriendsDescription.id, ConstraintSet.TOP, tvInviteFriendsTitle.id, ConstraintSet.BOTTOM)
                connect(tvInviteFriendsDescription.id, ConstraintSet.END, ivShare.id, ConstraintSet.START)
                setMargin(tvInviteFriendsDescription.id, ConstraintSet.END, 20.dpToPxInt())
                setMargin(tvInviteFriendsDescription.id, ConstraintSet.TOP, 4.dpToPxInt())

                applyTo(this@layout)
            }
        }

        inviteFriendsLayout = llInviteFriends

        // Builds the vertical stack. The first row has margins of 24 on top and 8 below, and the
        // second row has 8 on top and 24 below. This gives matching space at the card's outer
        // edges and around the divider.
        val linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(sendInvitationLayout, LayoutParamsFactory.marginLayoutParams(matchParent(), wrapContent(),
                    gravity = 0, topMargin = 24, bottomMargin = 8))
            addView(divider, LayoutParamsFactory.weightLayoutParams(width = matchParent(), weight = 1))
            addView(inviteFriendsLayout, LayoutParamsFactory.marginLayoutParams(width = matchParent(), height = wrapContent(),
                    gravity = 0, topMargin = 8, bottomMargin = 24))
        }

        // The card gets a corner radius of 10.intDpToPx() and the primary background color, while
        // the outer RelativeLayout stays transparent.
        val cardView = MaterialCardView(context)
        cardView.radius = 10.intDpToPx().toFloat()
        cardView.setCardBackgroundColor(cardView.getDimen(R.color.backgroundPrimary))
        cardView.addView(linearLayout, ViewGroup.LayoutParams(matchParent(), wrapContent()))

        addView(cardView, LayoutParamsFactory.relativeLayoutParams(matchParent(), wrapContent()))
    }

    /**
     * Changes only the first row's description; stringId must be a string resource id.
     */
    fun setDescriptionText(stringId: Int) { tvDescription.text = getStringRes(stringId) }
}
