/*
 * Builds, in code, a profile screen's wallet block as a MotionLayout that can fold a header away
 * and leave a scrolling list of profile rows. The header holds user info, balance, score and a
 * wallet option row. The constructor creates every view and wires each click to one of two
 * outcomes: it either starts WalletActivity or calls the supplied row listener with a
 * ProfileRowModel. It then stacks the pieces inside the inflated motion layout. The host fills the
 * view afterwards through setOnRowClickListener (name, mobile, balance), showSection (level and
 * score, one second later) and setRows (list rows). List scrolling, the expand button, the chevron
 * callback and setRefreshing all move the layout between its states, and each completed transition
 * is reported through the toggle listener.
 */
package profile

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import databinding.ProfileMotionBinding
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel
import ir.mimelin.android.ui.profile.sections.wallet.self.view.WalletActivity
import userdata.Account
import account.AccountSection.Data.Group.Item
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.centerHorizontally
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalMargin
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.generateViewId
import app.ui.createDivider
import app.ui.createUnelevatedIconButton
import app.ui.dpToPx
import app.ui.ext.AppUtils
import utils.animateChevron
import utils.fontBold
import utils.fontMedium
import utils.fontRegular
import utils.fontSemiBold
import utils.gone
import utils.visibleIf
import splitties.views.backgroundColorResource

/**
 * The click lambda is stored as onRowClickListener for header clicks and is also handed to the row
 * adapter, so header items and list rows report to the same handler.
 */
class WalletSectionView(
    override val ctx: Context,
    onClickListener: (View, ProfileRowModel) -> Unit
) : ProfileView {

    /**
     * Null until setOnToggleListener is called; after each finished transition it receives true
     * only when the layout rests in its start state.
     */
    private var motionStateListener: ((Boolean) -> Unit)? = null
    private val onRowClickListener: (View, ProfileRowModel) -> Unit
    private val titleText: TextView
    private val subtitleText: TextView
    private val avatarImage: ImageView
    private val balanceText: TextView
    private val scoreText: TextView
    private val rowAdapter: ProfileRowAdapter
    private val recyclerView: RecyclerView
    private val expandButton: MaterialButton
    private val motionLayout: MotionLayout
    private val expandButtonContainer: FrameLayout
    private val labelText: TextView
    private val topSectionLayout: ConstraintLayout
    private val bottomSectionLayout: ConstraintLayout
    /**
     * Sized as a 50 by 6 dip bar inside walletButtonFrame; because that frame disables it, its
     * tint always comes from the disabled entry of its color list.
     */
    private val walletButton: MaterialButton
    @SuppressLint("ClickableViewAccessibility")
    private val walletButtonFrame: FrameLayout
    private val separatorFrame: FrameLayout
    private val separator: View
    /**
     * Same object as motionLayout, configured in the apply block at the end of init.
     */
    override val root: MotionLayout

    init {
        onRowClickListener = onClickListener
        titleText = ctx.textView {
            textSize = 18f
            setTextColor(color(R.color.colorTextPrimary))
            typeface = context.fontMedium()
        }
        subtitleText = ctx.textView {
            textSize = 14f
            setTextColor(color(R.color.colorTextPrimary))
            typeface = context.fontRegular()
        }
        avatarImage = ctx.imageView {
            // Elevation, translationZ and the small translation and offset nudges are applied only
            // on API 21 and up, where view elevation exists; older devices get the logo with none
            // of these adjustments.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                elevation = dp(16)
                translationZ = dp(3)
                translationX = dp(-1)
                translationY = dp(2)
                offsetLeftAndRight(dip(2))
                offsetTopAndBottom(dip(-1))
            }

            // Glide loads the logo mipmap, clips it to 13 dip rounded corners and sets the result
            // on this image view.
            Glide.with(context)
                .load(R.mipmap.wallet_card_logo)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(dip(13))))
                .into(this)
        }
        // Stays empty until setOnRowClickListener writes the balance; it is also a tap target that
        // forwards to the wallet button.
        balanceText = ctx.textView(generateViewId())
        // Starts as a "-" placeholder plus the score label; showSection later swaps the dash for
        // the real score using the same span styling.
        scoreText = ctx.textView(generateViewId()) {
            text = AppUtils.buildSpacedSpan(
                first = "-",
                secondText = ctx.getString(R.string.score),
                firstTextColor = ContextCompat.getColor(ctx, R.color.colorTextPrimary),
                secondTextColor = ContextCompat.getColor(ctx, R.color.colorTextPrimary),
                firstTypeface = ctx.fontSemiBold(),
                secondTypeface = ctx.fontRegular(),
                firstTextSize = 14f,
                secondTextSize = 12f
            )
        }
        rowAdapter = ProfileRowAdapter(onClickListener)
        recyclerView = ctx.recyclerView(R.id.profileRecycler) {
            val mLayoutManager = LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false)
            layoutManager = mLayoutManager
            adapter = rowAdapter
            backgroundColorResource = R.color.on_primary
            // Runs on every scroll state change: if the list can no longer scroll down it folds
            // the header to the end state, else if it can no longer scroll up it opens it to the
            // start state, and in between it leaves the layout alone.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!recyclerView.canScrollVertically(1)) {
                        // motionLayout is only assigned further down in init; this works because
                        // scroll callbacks can only arrive after construction has finished.
                        motionLayout.transitionToEnd()
                    } else if (!recyclerView.canScrollVertically(-1)) {
                        motionLayout.transitionToStart()
                    }
                }
            })
        }
        val margin = dpToPx(16)
        expandButton = createUnelevatedIconButton(
            R.drawable.ic_xcross_24,
            R.color.colorPrimary,
            margin,
            android.R.color.transparent,
            R.id.walletExpandButton
        )
        // The MotionLayout comes from the ProfileMotionBinding layout and becomes root; the views
        // below take fixed R.id ids (topSection, bottomSection, profileRecycler and others) rather
        // than generated ones, so their ids do not change between instances.
        motionLayout = ProfileMotionBinding.inflate(
            ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, null, false
        ).root
        // Holds the expand button as a 32 dip square, vertically centered and 24 dip in from the
        // start edge.
        expandButtonContainer = ctx.frameLayout(R.id.expandButtonContainer) {
            addView(expandButton, lParams(dip(32), dip(32)) {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                marginStart = dip(24)
            })
        }
        labelText = ctx.textView(generateViewId()) {
            text = String.format(
                "%s %s", ctx.getString(R.string.txt_user_level_label), "-"
            )
            setText(R.string.change_security_notice)
            setTextColor(color(R.color.colorPrimary))
            typeface = context.fontBold()
            textSize = 12f
        }
        topSectionLayout = ctx.constraintLayout(R.id.topSection) {
            backgroundColorResource = R.color.transaction_row_background
            // Starts WalletActivity; the wallet label, the balance text and taps on empty parts of
            // this section all reach it through performClick.
            val btnWallet = createUnelevatedIconButton(
                R.drawable.ic_scores,
                R.color.brand_color,
                dip(20),
                R.color.on_primary,
                generateViewId()
            ).apply {
                setOnClickListener {
                    context.startActivity(Intent(context, WalletActivity::class.java))
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    translationZ = dp(4)
                }
            }
            val textView1 = textView(generateViewId()) {
                setText(R.string.profile_section_wallet_score)
                setTextColor(color(R.color.colorPrimary))
                typeface = context.fontBold()
                textSize = 12f
            }
            val btnScore = createUnelevatedIconButton(
                R.drawable.ic_point,
                R.color.avatar_background,
                dip(20),
                R.color.on_primary,
                generateViewId()
            ).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    translationZ = dp(4)
                }
            }
            // Inside this lambda, this is still the top-section ConstraintLayout, not btnScore, so
            // that layout is the view handed to the row listener together with the review-scores
            // model.
            btnScore.setOnClickListener {
                onRowClickListener.invoke(
                    this,
                    ProfileRowModel(R.drawable.ic_point, R.string.txt_review_scores_detail)
                )
            }
            val divider = imageView(generateViewId()) {
                backgroundColorResource = R.color.wallet_divider
            }
            // Vertical chain down the middle: avatar 24 dip below the top, title 8 dip below the
            // avatar, subtitle 4 dip below the title.
            addView(avatarImage, lParams(dip(48), dip(48)) {
                topOfParent(dip(24))
                centerHorizontally()
            })
            addView(titleText, lParams(wrapContent, wrapContent) {
                centerHorizontally()
                topToBottomOf(avatarImage, dip(8))
            })
            addView(subtitleText, lParams(wrapContent, wrapContent) {
                centerHorizontally()
                topToBottomOf(titleText, dip(4))
            })
            // The wallet button sits 16 dip in from the start edge and 28 dip under the subtitle;
            // its 40 dip bottom constraint leaves room below it.
            addView(btnWallet, lParams(dip(40), dip(40)) {
                startOfParent(dip(16))
                topToBottomOf(subtitleText, dip(28))
                bottomOfParent(dip(40))
            })
            // Falls back to 15px when one dip rounds down to zero
            val dividerWidth = if (dip(1f) != 0) dip(1f) else 15
            // Height 0 lets constraints size it, from 8 dip below the wallet button's top to 28
            // dip above the bottom, centered so it splits the wallet half from the score half.
            addView(divider, lParams(dividerWidth, 0) {
                topToTopOf(btnWallet, dip(8))
                centerHorizontally()
                bottomOfParent(dip(28))
            })
            // Tapping anywhere in this score group forwards to btnScore, so the row listener gets
            // the same call as a direct tap on the icon.
            val scoreLayout = constraintLayout {
                setOnClickListener {
                    btnScore.performClick()
                }
                addView(btnScore, lParams(dip(40), dip(40)) {
                    verticalMargin = dip(8)
                    horizontalMargin = dip(8)
                    startOfParent()
                    topOfParent()
                })
                addView(labelText, lParams(wrapContent, wrapContent) {
                    topToTopOf(btnScore)
                    startToEndOf(btnScore, dip(8))
                })
                addView(scoreText, lParams(wrapContent, wrapContent) {
                    startToStartOf(labelText)
                    topToBottomOf(labelText)
                })
            }
            // Starts 16 dip past the divider, which puts the score group in the half opposite the
            // wallet button.
            addView(scoreLayout, lParams(wrapContent, wrapContent) {
                topToBottomOf(subtitleText, dip(28))
                bottomOfParent(dip(48))
                startToEndOf(divider, dip(16))
            })
            addView(textView1, lParams(wrapContent, wrapContent) {
                // Although written inside textView1's layout params block, this sets the click
                // listener of the whole top section, so a tap on any part of it without a listener
                // of its own opens the wallet.
                this@constraintLayout.setOnClickListener {
                    btnWallet.performClick()
                }
                topToTopOf(btnWallet)
                startToEndOf(btnWallet, dip(8))
            })
            balanceText.setOnClickListener {
                btnWallet.performClick()
            }
            addView(balanceText, lParams(wrapContent, wrapContent) {
                startToStartOf(textView1)
                topToBottomOf(textView1)
            })
        }

        // Forces RTL on its own, so start constraints attach to the right side; both the whole row
        // and its icon button send ProfileRowModel(ic_compact, wallet_option) with this section as
        // the view.
        bottomSectionLayout = ctx.constraintLayout(R.id.bottomSection) {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            background = ResourcesCompat.getDrawable(
                context.resources, R.drawable.default_background_selector, null
            )
            setOnClickListener {
                onRowClickListener.invoke(this, ProfileRowModel(R.drawable.ic_compact, R.string.wallet_option))
            }
            val button2 = createUnelevatedIconButton(
                R.drawable.ic_account_balance_wallet,
                R.color.on_primary,
                dip(20),
                R.color.brand_color,
                generateViewId()
            )
            button2.setOnClickListener {
                onRowClickListener.invoke(this, ProfileRowModel(R.drawable.ic_compact, R.string.wallet_option))
            }
            val textView1 = textView(generateViewId()) {
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                setText(R.string.wallet_option)
                setTextColor(color(R.color.action_color))
                textSize = 12f
                typeface = context.fontRegular()
            }
            val textView2 = textView {
                setText(R.string.core_region_address)
                setTextColor(Color.parseColor("#085C39"))
                typeface = context.fontMedium()
                textSize = 12f
            }
            // 8 dip of padding on every side, so the 50 dip icon frame and the texts sit inside
            // that inset.
            val padding = dip(8)
            setPadding(padding, padding, padding, padding)
            val iconFrame = frameLayout {
                setBackgroundResource(R.drawable.circular_tonal_mask)
                addView(button2, lParams(dip(40), dip(40)) {
                    gravity = Gravity.CENTER
                })
            }
            addView(iconFrame, lParams(dip(50), dip(50)) {
                startOfParent()
                topOfParent()
                bottomOfParent()
            })
            // Width 0 between a start margin of 58 and an end margin of 8: 58 dip is the 50 dip
            // icon frame plus an 8 dip gap, so the text wraps before it could reach the icon.
            addView(textView1, lParams(0, wrapContent) {
                topOfParent()
                startOfParent(dip(58))
                endOfParent(dip(8))
            })
            addView(textView2, lParams(wrapContent, wrapContent) {
                endOfParent()
                bottomOfParent()
            })
        }
        val radius = dpToPx(8)
        val buttonId = generateViewId()
        walletButton = MaterialComponentsStyles(ctx).button.unelevated {
            id = buttonId
            setIconTintResource(R.color.avatar_background)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.credit_card_ripple)
            cornerRadius = radius
            // ColorStateList uses the first state set that matches: an enabled button gets
            // credit_card_background, and a not-enabled one (-state_enabled) gets gradient_end,
            // which is what shows here since the button is disabled below.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.credit_card_background),
                    ContextCompat.getColor(context, R.color.gradient_end)
                )
            )
        }
        walletButtonFrame = ctx.frameLayout(R.id.walletButtonFrame) {
            val padding = dip(4)
            setPadding(padding, padding, padding, padding)
            walletButton.isClickable = false
            walletButton.isEnabled = false
            addView(walletButton, lParams(dip(50), dip(6)) {
                gravity = Gravity.CENTER
            })
            // post defers the work until the message queue runs it, after the frame is attached;
            // animateChevron then receives the frame and a callback that moves the layout to its
            // end state.
            post {
                animateChevron(this) {
                    motionLayout.transitionToEnd()
                }
            }
        }
        separatorFrame = ctx.frameLayout(R.id.separatorFrame) {
            setBackgroundResource(R.drawable.gradient_divider)
        }
        separator = createDivider().apply {
            id = generateViewId()
        }
        // The root forces RTL; children that inherit their direction follow it, so start means the
        // right edge whatever the device locale.
        root = motionLayout.apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            gone(separator)
            backgroundColorResource = R.color.screen_background

            // Vertical stack: the top section spans the width, and the bottom section sits 12 dip
            // below it with 8 dip side margins. separatorFrame fills the height left down to the
            // bottom. The button frame, expand strip and separator hang from separatorFrame's top.
            addView(topSectionLayout, lParams(0, wrapContent) {
                centerHorizontally()
                topOfParent()
            })
            addView(bottomSectionLayout, lParams(0, wrapContent) {
                startOfParent(dip(8))
                endOfParent(dip(8))
                topToBottomOf(topSectionLayout, dip(12))
            })
            addView(separatorFrame, lParams(0, 0) {
                topToBottomOf(bottomSectionLayout, dip(12))
                bottomOfParent()
                centerHorizontally()
            })
            addView(walletButtonFrame, lParams(0, wrapContent) {
                centerHorizontally()
                topToTopOf(separatorFrame, dip(2), dip(0))
            })
            addView(expandButtonContainer, lParams(0, dip(40)) {
                centerHorizontally()
                topToBottomOf(walletButtonFrame)
            })
            addView(separator, lParams(0, dip(1)) {
                centerHorizontally()
                bottomToBottomOf(expandButtonContainer)
            })
            // The list shares the expand strip's top edge rather than starting below it, and
            // stretches to the bottom with height 0.
            addView(recyclerView, lParams(0, 0) {
                centerHorizontally()
                topToTopOf(expandButtonContainer)
                bottomOfParent()
            })

            // As a checkable MaterialButton it also flips its checked state on each click,
            // alongside the call to B0.
            expandButton.isCheckable = true
            expandButton.setOnClickListener {
                B0()
            }
            setTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionTrigger(layout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
                override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {}
                override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
                // Posted so the callback and the separator update run after the current frame; the
                // listener gets true only at the start state, and separator visibility follows
                // whether the current state equals the end state.
                override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
                    if (layout != null) {
                        layout.post {
                            motionStateListener?.invoke(
                                layout.currentState == layout.startState
                            )
                            separator.visibleIf(
                                layout.currentState == layout.endState
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Only the end of a refresh matters: false jumps the layout to its end state through
     * transitionToState, while true leaves it unchanged.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (!refreshing) {
            motionLayout.transitionToState(motionLayout.endState)
        }
    }

    /**
     * Only writes account data into the header: mobile as subtitle, name as title and balance
     * followed by the currency string; a null wallet or balance shows 0, so wallet = null renders
     * "0" plus that string.
     */
    override fun setOnRowClickListener(user: Account) {
        subtitleText.text = user.mobile
        titleText.text = user.name
        balanceText.text = AppUtils.buildSpacedSpan(
            first = (user.wallet?.balance ?: 0).toString(),
            secondText = ctx.getString(R.string.toman),
            firstTextColor = ContextCompat.getColor(ctx, R.color.colorTextPrimary),
            secondTextColor = ContextCompat.getColor(ctx, R.color.colorTextPrimary),
            firstTypeface = ctx.fontSemiBold(),
            secondTypeface = ctx.fontRegular(),
            firstTextSize = 14f,
            secondTextSize = 12f
        )
    }

    /**
     * Writes nothing for 1000 ms, then runs on labelText's handler; a null level gives an empty
     * title, so the label becomes the level prefix followed by one space. The score is rendered
     * with toString into the same span format used at construction.
     */
    override fun showSection(role: Item) {
        labelText.postDelayed({
            labelText.text = String.format(
                "%s %s",
                ctx.getString(R.string.txt_user_level_label),
                role.level?.title.orEmpty()
            )
            scoreText.text = AppUtils.buildSpacedSpan(
                first = role.score.toString(),
                secondText = ctx.getString(R.string.score),
                firstTextColor = ContextCompat.getColor(ctx, R.color.colorTextPrimary),
                secondTextColor = ContextCompat.getColor(ctx, R.color.colorTextPrimary),
                firstTypeface = ctx.fontSemiBold(),
                secondTypeface = ctx.fontRegular(),
                firstTextSize = 14f,
                secondTextSize = 12f
            )
        }, 1000)
    }

    /**
     * Stored and only invoked from onTransitionCompleted; a later call replaces any earlier
     * listener.
     */
    override fun setOnToggleListener(motionStateChangeListener: (Boolean) -> Unit) {
        this.motionStateListener = motionStateChangeListener
    }

    /**
     * Passes the list straight to the adapter; whether it adds to or replaces earlier rows depends
     * on ProfileRowAdapter.addItems.
     */
    override fun setRows(list: List<ProfileRowModel>) {
        rowAdapter.addItems(list)
    }

    /** The expand button: folds the header away (end state) or opens it again (start state). */
    private fun B0() {
        // Decides the direction only from currentState: any state other than the end state,
        // including one reported while a transition is under way, leads to transitionToEnd.
        if (motionLayout.currentState == motionLayout.endState)
            motionLayout.transitionToStart()
        else
            motionLayout.transitionToEnd()
    }
}
