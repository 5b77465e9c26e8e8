/*
 * Builds a pull-to-refresh screen of referral figures entirely in code: a hidden banner and three
 * rounded cards stacked in a vertical LinearLayout inside a NestedScrollView, which is the single
 * child of this SwipeRefreshLayout. The constructor only creates and places views. Data arrives
 * afterwards through setValues, which fills the count texts and rows from a string map, and
 * through setAdapterValue, which binds the list of referred people to the RecyclerView in the
 * third card. Views are public fields so the owner can attach listeners and change visibility; the
 * banner and third card both start gone.
 */
package ir.mimelin.android.widget

import splitties.views.backgroundColorResource
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import splitties.views.existingOrNewId
import ir.mimelin.android.R
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import app.bill.LayoutParamsFactory

import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.dpF as intDpToPx


import constraint.createLayoutParams

import component.ViewFactory

import app.ui.ext.DensityUtils

import app.ui.ext.AppUtils
import app.ui.ext.FontUtils
import app.ui.ext.ViewExtensions

import user.ReferralData
import ir.mimelin.android.widget.IncomeItemRowInviteesTab

/**
 * Every view is created once in init and held in a val; no method rebuilds the hierarchy, so later
 * updates go through these fields.
 */
class FragmentInviteFriendsTab(context: Context) : SwipeRefreshLayout(context) {
    val ivBanner: ImageView
    val tvInviteTitle: TextView
    val tvTotalValue: TextView
    val tvNewInviteeLabel: TextView
    val tvNewInviteeValue: TextView
    val tvReferredTitle: TextView
    val tvFriendsHeader: TextView
    /**
     * The three buttons get no click listeners here; whoever owns this view attaches them.
     */
    val btnInvite: Button
    val btnMyInvitees: Button
    val btnShowAll: Button
    /**
     * These rows receive their label text in init through setValue and their number later through
     * setTitleValue in setValues.
     */
    val friendsNumberRow: IncomeItemRowInviteesTab
    val registeredNumberRow: IncomeItemRowInviteesTab
    val deletedInviteesRow: IncomeItemRowInviteesTab
    val cardInvite: MaterialCardView
    val cardFriends: MaterialCardView
    /**
     * The list has no adapter until setAdapterValue runs, so it shows no rows before that call.
     */
    val referredList: RecyclerView
    /**
     * The card starts gone and holds the referred list and the show-all button, so the caller must
     * make it visible for the rows bound by setAdapterValue to be seen.
     */
    val cvThird: MaterialCardView
    init {
        // The banner is created through ViewFactory and starts gone; adjustViewBounds lets its
        // height follow the image's aspect ratio once it spans the match_parent width given
        // further down.
        val banner = ViewFactory.of(context).createView(ImageView::class.java, ViewFactory.wrapContext(context, 0))
        banner.id = View.NO_ID
        ViewExtensions.setGone(banner)
        banner.adjustViewBounds = true
        ivBanner = banner
        // Forcing left-to-right means start resolves to left and end to right for children that
        // inherit the direction, so the start and end constraints below put views on fixed sides
        // whatever the device locale.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        backgroundColorResource = R.color.screen_background

        val rootLayout = LinearLayout(ViewFactory.wrapContext(context, 0))
        rootLayout.id = View.NO_ID
        rootLayout.orientation = LinearLayout.VERTICAL
        // The scroll view wraps the whole column so all cards scroll together; it is attached to
        // this layout only at the end of init.
        val scrollView = NestedScrollView(context)
        scrollView.addView(rootLayout, ViewGroup.LayoutParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.matchParent()))

        val inviteTitle = HSTextView(context, R.font.subtitle_font, 12.0f, R.color.secondary_icon_tint)
        inviteTitle.text = ViewExtensions.getString(inviteTitle, R.string.invite_friends_title)
        inviteTitle.id = View.generateViewId()
        inviteTitle.gravity = Gravity.CENTER_VERTICAL
        inviteTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_invited_24, 0)
        // Dp become pixels as density times dp, truncated by toInt: density 2.625 gives 8 * 2.625
        // = 21 px. Every margin below follows the same pattern, so 4 dp at density 2.625 is 10.5,
        // which truncates to 10.
        inviteTitle.compoundDrawablePadding = (inviteTitle.context.resources.displayMetrics.density * 8).toInt()
        tvInviteTitle = inviteTitle

        val totalValue = HSTextView(context, R.font.label_font, 20.0f, R.color.secondary_icon_tint)
        totalValue.id = View.generateViewId()
        // The total sits under the title on the right edge, so its text is right-aligned to match
        // that column.
        totalValue.gravity = Gravity.RIGHT
        totalValue.setPadding(0, 0, 0, 0)
        tvTotalValue = totalValue

        val newInviteeLabel = HSTextView(context, R.font.subtitle_font, 12.0f, R.color.secondary_icon_tint)
        newInviteeLabel.text = ViewExtensions.getString(newInviteeLabel, R.string.new_invitee)
        newInviteeLabel.id = View.generateViewId()
        newInviteeLabel.gravity = Gravity.RIGHT
        tvNewInviteeLabel = newInviteeLabel

        val newInviteeValue = HSTextView(context, R.font.label_font, 20.0f, R.color.secondary_icon_tint)
        newInviteeValue.id = View.generateViewId()
        newInviteeValue.gravity = 8388615
        tvNewInviteeValue = newInviteeValue

        val referredTitle = HSTextView(context, R.font.label_font, 18.0f, R.color.secondary_icon_tint)
        referredTitle.text = ViewExtensions.getString(referredTitle, R.string.referred_title)
        referredTitle.gravity = Gravity.RIGHT
        tvReferredTitle = referredTitle

        val friendsHeader = HSTextView(context, R.font.label_font, 18.0f, R.color.secondary_icon_tint)
        friendsHeader.text = ViewExtensions.getString(friendsHeader, R.string.friends_header)
        tvFriendsHeader = friendsHeader

        // Both action buttons share the unelevated style, the corner radius dimension, the
        // background color and the icon; they differ in text, text color and horizontal padding,
        // which is 48 dp here and 32 dp on the second.
        val inviteButton = MaterialButton(context, null,
            com.google.android.material.R.style.Widget_MaterialComponents_Button_UnelevatedButton)
        inviteButton.id = View.generateViewId()
        inviteButton.cornerRadius = DensityUtils.dimenPx(inviteButton.context, R.dimen.action_button_corner_radius)
        inviteButton.layoutDirection = View.LAYOUT_DIRECTION_LTR
        inviteButton.setBackgroundColor(ViewExtensions.getColor(inviteButton, R.color.confirm_button_background))
        inviteButton.setIconResource(R.drawable.ic_add_user_income)
        inviteButton.iconGravity = 3
        inviteButton.text = ViewExtensions.getString(inviteButton, R.string.invite)
        inviteButton.setTextColor(ViewExtensions.getColor(inviteButton, R.color.fragment_invite_friends_invite_button_text))
        inviteButton.gravity = Gravity.CENTER
        inviteButton.typeface = FontUtils.getDemiBold(context)
        inviteButton.textSize = 14.0f
        // Padding is 48 dp left and right and 16 dp top and bottom, converted to whole pixels by
        // dpToPxInt.
        inviteButton.setPadding(dpToPxInt(48), dpToPxInt(16), dpToPxInt(48), dpToPxInt(16))
        inviteButton.compoundDrawablePadding = (inviteButton.context.resources.displayMetrics.density * 8).toInt()
        btnInvite = inviteButton

        val myInviteesButton = MaterialButton(context, null,
            com.google.android.material.R.style.Widget_MaterialComponents_Button_UnelevatedButton)
        myInviteesButton.id = View.generateViewId()
        myInviteesButton.cornerRadius = DensityUtils.dimenPx(myInviteesButton.context, R.dimen.action_button_corner_radius)
        myInviteesButton.setIconResource(R.drawable.ic_add_user_income)
        myInviteesButton.iconGravity = 3
        myInviteesButton.setBackgroundColor(ViewExtensions.getColor(myInviteesButton, R.color.confirm_button_background))
        myInviteesButton.text = ViewExtensions.getString(myInviteesButton, R.string.my_invitees)
        myInviteesButton.setTextColor(ViewExtensions.getColor(myInviteesButton, R.color.on_primary))
        myInviteesButton.gravity = Gravity.CENTER
        myInviteesButton.typeface = FontUtils.getDemiBold(context)
        myInviteesButton.textSize = 14.0f
        myInviteesButton.setPadding(dpToPxInt(32), dpToPxInt(16), dpToPxInt(32), dpToPxInt(16))
        btnMyInvitees = myInviteesButton

        val showAllButton = MaterialButton(context, null,
            com.google.android.material.R.style.Widget_MaterialComponents_Button_UnelevatedButton)
        showAllButton.cornerRadius = DensityUtils.dimenPx(showAllButton.context, R.dimen.action_button_corner_radius)
        // Unlike the two action buttons, show-all is drawn with a stroke whose width and color
        // come from resources, over the same color the cards use as their background.
        showAllButton.setBackgroundColor(ViewExtensions.getColor(showAllButton, R.color.fragment_invite_friends_invite_button_text))
        showAllButton.setStrokeWidthResource(R.dimen.outline_button_stroke_width)
        showAllButton.setStrokeColorResource(R.color.fragment_invite_friends_show_all_button_stroke)
        showAllButton.text = ViewExtensions.getString(showAllButton, R.string.show_all)
        // stateListAnimator exists only from API 21, hence the guard; setting it to null removes
        // the press elevation animation, keeping the button flat like the zero-elevation cards.
        if (Build.VERSION.SDK_INT >= 21) {
            showAllButton.stateListAnimator = null
        }
        showAllButton.setTextColor(ViewExtensions.getColor(showAllButton, R.color.amount_text))
        showAllButton.gravity = Gravity.CENTER
        showAllButton.typeface = FontUtils.getBold(context)
        showAllButton.setTextSize(2, 14.0f)
        showAllButton.setPadding(dpToPxInt(40), dpToPxInt(16), dpToPxInt(40), dpToPxInt(16))
        btnShowAll = showAllButton

        val captionView = TextView(context)
        captionView.id = View.generateViewId()
        captionView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.gradient_end))

        // Each row gets its label string now; its numeric part is supplied later by setValues.
        val friendsRow = IncomeItemRowInviteesTab(context)
        friendsRow.setValue(ViewExtensions.getString(friendsRow, R.string.friends_row))
        friendsNumberRow = friendsRow
        val registeredRow = IncomeItemRowInviteesTab(context)
        registeredRow.setValue(ViewExtensions.getString(registeredRow, R.string.registered_row))
        registeredNumberRow = registeredRow
        val deletedRow = IncomeItemRowInviteesTab(context)
        deletedRow.setValue(ViewExtensions.getString(deletedRow, R.string.deleted_row))
        deletedInviteesRow = deletedRow

        val inviteCard = MaterialCardView(context)
        // A tap anywhere on the invite card calls fullScroll on the enclosing scroll view, which
        // jumps the content to an edge in the direction given by the argument.
        inviteCard.setOnClickListener {
            scrollView.fullScroll(130)
        }
        // The three cards share the same 24 dp corner radius, zero elevation and background color.
        inviteCard.radius = intDpToPx(24)
        inviteCard.cardElevation = 0.0f
        inviteCard.setCardBackgroundColor(ViewExtensions.getColor(inviteCard, R.color.fragment_invite_friends_invite_button_text))
        val inviteLayout = ConstraintLayout(ViewFactory.wrapContext(inviteCard.context, 0))
        inviteLayout.id = View.NO_ID

        // In ConstraintLayout, 0 is the parent id, so these constraints pin the new-invitee label
        // to the parent's top and start, which is the left side under the forced direction.
        val labelParams = createLayoutParams(inviteLayout, WRAP_CONTENT, WRAP_CONTENT)
        labelParams.startToStart = 0
        labelParams.topToTop = 0
        // validate resolves the constraint fields set above into the form ConstraintLayout reads,
        // so it must come after the last constraint assignment and before addView.
        labelParams.validate()
        inviteLayout.addView(tvNewInviteeLabel, labelParams)

        val newValueParams = createLayoutParams(inviteLayout, WRAP_CONTENT, WRAP_CONTENT)
        newValueParams.startToStart = 0
        // existingOrNewId returns the view's id, assigning one if it has none; the label already
        // has a generated id, so this chains the value straight under the label with a 4 dp gap.
        newValueParams.topToBottom = tvNewInviteeLabel.existingOrNewId
        newValueParams.topMargin = (inviteLayout.context.resources.displayMetrics.density * 4).toInt()
        newValueParams.validate()
        inviteLayout.addView(tvNewInviteeValue, newValueParams)

        // The title and the total mirror the left column on the end edge: title at the top, total
        // 4 dp beneath it.
        val titleParams = createLayoutParams(inviteLayout, WRAP_CONTENT, WRAP_CONTENT)
        titleParams.endToEnd = 0
        titleParams.topToTop = 0
        titleParams.validate()
        inviteLayout.addView(tvInviteTitle, titleParams)

        val totalParams = createLayoutParams(inviteLayout, WRAP_CONTENT, WRAP_CONTENT)
        totalParams.endToEnd = 0
        totalParams.topToBottom = tvInviteTitle.existingOrNewId
        totalParams.topMargin = (4 * inviteLayout.context.resources.displayMetrics.density).toInt()
        totalParams.validate()
        inviteLayout.addView(tvTotalValue, totalParams)

        // Constraining start and end to the parent with a bias of 0.5 centers the button
        // horizontally. Its top hangs 20 dp below the total and its bottom is tied to the parent
        // bottom, so the card's wrap_content height ends at the button and only the right-hand
        // column sets how far down it sits.
        val inviteButtonParams = createLayoutParams(inviteLayout, WRAP_CONTENT, WRAP_CONTENT)
        inviteButtonParams.horizontalBias = 0.5f
        inviteButtonParams.bottomToBottom = 0
        inviteButtonParams.topToBottom = tvTotalValue.existingOrNewId
        inviteButtonParams.topMargin = (20 * inviteLayout.context.resources.displayMetrics.density).toInt()
        inviteButtonParams.startToStart = 0
        inviteButtonParams.endToEnd = 0
        inviteButtonParams.validate()
        inviteLayout.addView(btnInvite, inviteButtonParams)

        val inviteLayoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        inviteLayoutParams.gravity = -1
        // The content sits 24 dp inside the card's top edge and 12 dp inside each of the other
        // edges.
        inviteLayoutParams.topMargin = (inviteCard.context.resources.displayMetrics.density * 24).toInt()
        inviteLayoutParams.marginStart = (inviteCard.context.resources.displayMetrics.density * 12).toInt()
        inviteLayoutParams.marginEnd = (inviteCard.context.resources.displayMetrics.density * 12).toInt()
        inviteLayoutParams.bottomMargin = (inviteCard.context.resources.displayMetrics.density * 12).toInt()
        inviteCard.addView(inviteLayout, inviteLayoutParams)
        cardInvite = inviteCard

        val friendsCard = MaterialCardView(context)
        friendsCard.radius = intDpToPx(24)
        friendsCard.cardElevation = 0.0f
        friendsCard.setCardBackgroundColor(ViewExtensions.getColor(friendsCard, R.color.fragment_invite_friends_invite_button_text))
        val friendsLayout = LinearLayout(ViewFactory.wrapContext(friendsCard.context, 0))
        friendsLayout.id = View.NO_ID
        friendsLayout.orientation = LinearLayout.VERTICAL

        // The header gets 16 dp above it and only an end margin, while the rows below get 16 dp on
        // both sides.
        val headerParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        headerParams.topMargin = (friendsLayout.context.resources.displayMetrics.density * 16).toInt()
        headerParams.marginEnd = (friendsLayout.context.resources.displayMetrics.density * 16).toInt()
        friendsLayout.addView(tvFriendsHeader, headerParams)

        val friendsRowParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        friendsRowParams.marginEnd = (friendsLayout.context.resources.displayMetrics.density * 16).toInt()
        friendsRowParams.marginStart = (friendsLayout.context.resources.displayMetrics.density * 16).toInt()
        friendsLayout.addView(friendsNumberRow, friendsRowParams)

        val registeredRowParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        registeredRowParams.marginEnd = (friendsLayout.context.resources.displayMetrics.density * 16).toInt()
        registeredRowParams.marginStart = (friendsLayout.context.resources.displayMetrics.density * 16).toInt()
        friendsLayout.addView(registeredNumberRow, registeredRowParams)

        // The button keeps its wrap_content width and is centered horizontally, 24 dp below the
        // last row and 12 dp above the card's bottom edge.
        val myInviteesParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        myInviteesParams.bottomMargin = (friendsLayout.context.resources.displayMetrics.density * 12).toInt()
        myInviteesParams.topMargin = (friendsLayout.context.resources.displayMetrics.density * 24).toInt()
        myInviteesParams.gravity = Gravity.CENTER_HORIZONTAL
        friendsLayout.addView(btnMyInvitees, myInviteesParams)

        val friendsLayoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        friendsLayoutParams.gravity = -1
        friendsCard.addView(friendsLayout, friendsLayoutParams)
        cardFriends = friendsCard

        // The third card holds the referred title, the list and the show-all button; it is hidden
        // at construction and nothing in this class shows it.
        val thirdCard = MaterialCardView(context)
        ViewExtensions.setGone(thirdCard)
        thirdCard.radius = intDpToPx(24)
        thirdCard.cardElevation = 0.0f
        thirdCard.setCardBackgroundColor(ViewExtensions.getColor(thirdCard, R.color.fragment_invite_friends_invite_button_text))
        this@FragmentInviteFriendsTab.referredList = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Turning off nested scrolling keeps the list from scrolling by itself inside the
            // NestedScrollView, so the outer scroll view moves the whole page, list included.
            isNestedScrollingEnabled = false
        }
        val thirdLayout = LinearLayout(ViewFactory.wrapContext(thirdCard.context, 0))
        thirdLayout.id = View.NO_ID
        thirdLayout.orientation = LinearLayout.VERTICAL

        val referredTitleParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        referredTitleParams.topMargin = (thirdLayout.context.resources.displayMetrics.density * 16).toInt()
        referredTitleParams.marginEnd = (thirdLayout.context.resources.displayMetrics.density * 16).toInt()
        thirdLayout.addView(tvReferredTitle, referredTitleParams)

        val listParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        listParams.topMargin = (thirdLayout.context.resources.displayMetrics.density * 16).toInt()
        listParams.marginEnd = (thirdLayout.context.resources.displayMetrics.density * 16).toInt()
        listParams.marginStart = (thirdLayout.context.resources.displayMetrics.density * 16).toInt()
        thirdLayout.addView(referredList, listParams)

        val showAllParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        showAllParams.topMargin = (24 * thirdLayout.context.resources.displayMetrics.density).toInt()
        showAllParams.bottomMargin = (12 * thirdLayout.context.resources.displayMetrics.density).toInt()
        showAllParams.gravity = Gravity.CENTER_HORIZONTAL
        thirdLayout.addView(btnShowAll, showAllParams)

        val thirdLayoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        thirdLayoutParams.gravity = -1
        thirdCard.addView(thirdLayout, thirdLayoutParams)
        this@FragmentInviteFriendsTab.cvThird = thirdCard

        // The banner gets 8 dp left and right margins and 16 dp above it; because it starts gone
        // it takes no space until shown.
        val bannerParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        bannerParams.leftMargin = (8 * rootLayout.context.resources.displayMetrics.density).toInt()
        bannerParams.rightMargin = bannerParams.leftMargin
        bannerParams.topMargin = (rootLayout.context.resources.displayMetrics.density * 16).toInt()
        rootLayout.addView(ivBanner, bannerParams)

        val inviteCardParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        inviteCardParams.topMargin = (rootLayout.context.resources.displayMetrics.density * 16).toInt()
        inviteCardParams.marginStart = (8 * rootLayout.context.resources.displayMetrics.density).toInt()
        inviteCardParams.marginEnd = (8 * rootLayout.context.resources.displayMetrics.density).toInt()
        rootLayout.addView(cardInvite, inviteCardParams)

        val friendsCardParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        friendsCardParams.topMargin = (rootLayout.context.resources.displayMetrics.density * 16).toInt()
        friendsCardParams.marginStart = (8 * rootLayout.context.resources.displayMetrics.density).toInt()
        friendsCardParams.marginEnd = (8 * rootLayout.context.resources.displayMetrics.density).toInt()
        rootLayout.addView(cardFriends, friendsCardParams)

        // The extra 48 dp bottom margin on the last card leaves empty space at the end of the
        // scrolled content.
        val thirdCardParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        thirdCardParams.topMargin = (16 * rootLayout.context.resources.displayMetrics.density).toInt()
        thirdCardParams.marginStart = (8 * rootLayout.context.resources.displayMetrics.density).toInt()
        thirdCardParams.marginEnd = (8 * rootLayout.context.resources.displayMetrics.density).toInt()
        thirdCardParams.bottomMargin = (48 * rootLayout.context.resources.displayMetrics.density).toInt()
        rootLayout.addView(cvThird, thirdCardParams)

        // The scroll view spans the full width and wraps its height; as the only child of this
        // SwipeRefreshLayout it is the content the pull gesture acts on.
        val scrollParams = CoordinatorLayout.LayoutParams(
            LayoutParamsFactory.matchParent(),
            LayoutParamsFactory.wrapContent()
        ).apply {
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
        addView(scrollView, scrollParams)
    }

    /**
     * Reads five counts stored as strings under fixed keys, and a missing key falls back to zero.
     * Present values are parsed with toLong, so an empty or non-numeric string throws
     * NumberFormatException: views updated before the failing parse keep their new values and the
     * later ones are left as they were.
     */
    fun setValues(map: Map<String, String>){
        val totalInviteeValue: Long = map.get("totalInviteeValue")?.toLong() ?: 0L
        val newInvitee: String =  map.get("newInvitee") ?: "0"
        val invitedFriends: String = map.get("invitedFriends") ?: "0"
        val registeredFriends: String = map.get("registeredFriends") ?: "0"
        val deletedReferIdInvitees: String = map.get("deletedReferIdInvitees") ?: "0"

        // The formatted total is joined with a fixed suffix into one span, the number bold at 24
        // and the suffix medium at 12, both in the same color. If either typeface lookup returns
        // null, the let chain yields null and that null is what setText receives.
        var valueText = AppUtils.formatNumber(totalInviteeValue)
        var str =  FontUtils.getBold(context)?.let { boldVal ->
            FontUtils.getMedium(context)?. let {mediumVal ->
                AppUtils.buildJoinedSpan(
                    valueText,
                    " نفر",
                    ViewExtensions.getColor(this, R.color.secondary_icon_tint),
                    ViewExtensions.getColor(this, R.color.secondary_icon_tint),
                    boldVal,
                    mediumVal,
                    24f,
                    12f
                )
            }

        }
        tvTotalValue.setText(str)


        // newInvitee is still a string here, so it is parsed at this point: "7" becomes 7L and
        // then gets the same span treatment as the total.
        valueText = AppUtils.formatNumber(newInvitee.toLong())
        str =  FontUtils.getBold(context)?.let { boldVal ->
            FontUtils.getMedium(context)?. let {mediumVal ->
                AppUtils.buildJoinedSpan(
                    valueText,
                    " نفر",
                    ViewExtensions.getColor(this, R.color.secondary_icon_tint),
                    ViewExtensions.getColor(this, R.color.secondary_icon_tint),
                    boldVal,
                    mediumVal,
                    24f,
                    12f
                )
            }

        }
        tvNewInviteeValue.setText(str)
        // The rows take Long values, so invitedFriends "12" becomes 12L; a missing key arrives as
        // "0" and becomes 0L.
        friendsNumberRow.setTitleValue(invitedFriends.toLong())
        registeredNumberRow.setTitleValue(registeredFriends.toLong())
        deletedInviteesRow.setTitleValue(deletedReferIdInvitees.toLong())
    }

    /**
     * Replaces any previous adapter with a new one over the given list. The adapter keeps the same
     * ArrayList and issues no change notifications, so edits made to it after this call are not
     * announced to the RecyclerView; calling this method again rebinds it.
     */
    fun setAdapterValue(referredPersons: ArrayList<ReferralData.ReferredPerson>){
        val adapter = ReferredPersonsAdapter(referredPersons)
        referredList.adapter = adapter
    }

    inner class ReferredPersonsAdapter(private val referredPersons: ArrayList<ReferralData.ReferredPerson>) : RecyclerView.Adapter<ReferredPersonsAdapter.ReferredPersonViewHolder>() {

        /**
         * Each holder wraps one MyInviteesPersonRow, and bind forwards the person's name, value
         * and date together with the negated last-row flag.
         */
        inner class ReferredPersonViewHolder(private val personRow: MyInviteesPersonRow) : RecyclerView.ViewHolder(personRow) {
            fun bind(referredPerson: ReferralData.ReferredPerson, isLast: Boolean) {
                // The third argument is true for every row except the final one: with three
                // people, positions 0 and 1 pass true and position 2 passes false.
                personRow.setData(referredPerson.name, referredPerson.value, !isLast, referredPerson.date)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferredPersonViewHolder {
            // Each row is built in code with the outer view's context and given match_parent width
            // and wrap_content height, so it fills the list's width.
            val personView = MyInviteesPersonRow( context   ).apply {
                    layoutParams =
                        LayoutParamsFactory.create(
                            LayoutParamsFactory.matchParent(),
                            LayoutParamsFactory.wrapContent()
                        )
            }
            return ReferredPersonViewHolder(personView)
        }

        override fun onBindViewHolder(holder: ReferredPersonViewHolder, position: Int) {
            holder.bind(referredPersons[position], position == referredPersons.lastIndex)
        }

        /**
         * The count follows the list's size at the time of each call; an empty list shows no rows.
         */
        override fun getItemCount(): Int = referredPersons.size
    }

}
