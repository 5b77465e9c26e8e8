/*
 * Runs a three-page swipeable onboarding screen in which each page plays a Lottie animation, and a
 * title and description below it change with the current page. Page-change callbacks keep
 * pageIndex, the texts and the button visibility in step with the pager. Next and Back buttons
 * move through the pages. The enter button on the last page and the top corner button both mark
 * onboarding as seen through the injected presenter. They then open the main screen if the user is
 * logged in, or the auth screen if not, and forward the launch extras.
 */
package ir.mimelin.android.ui.onboarding

import android.animation.Animator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import app.ui.ext.FontUtils
import ir.mimelin.android.utils.getColorCompat as getColorFromRes
import extensions.gone
import app.ui.ext.setVisibleIf
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.main.view.MainActivity
import java.io.Serializable
import javax.inject.Inject
import app.toggle.TogglePresenter
import app.base.view.BaseView
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.centerText
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.endMargin
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.linearLayout
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import widgets.createUnelevatedIconButton

/**
 * The views are built in code in onCreate rather than inflated from XML, and they are stored in
 * lateinit fields so the pager callback and the click handlers can reach them.
 */
class OnBoardingActivity : BaseActivity() {

    private lateinit var viewPager: ViewPager2
    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView
    private lateinit var frameBtn: FrameLayout
    private lateinit var dotsIndicator: DotsIndicator
    private lateinit var btnNext: Button
    private lateinit var btnBack: Button
    private lateinit var btnStart: MaterialButton
    private lateinit var ivIgnore: MaterialButton
    /**
     * Index of the page the pager last reported. The Next and Back handlers step it and then
     * scroll to it. onPageScrolled overwrites it with the pager's real position.
     */
    private var pageIndex: Int = 0
    /**
     * Copy of the launching intent's extras, forwarded unchanged to whichever activity
     * navigateNext opens.
     */
    private var extraData : Bundle = Bundle()
    private lateinit var sliderAdapter: SliderAdapter2

    lateinit var sliderList: ArrayList<SlideItem>

    @Inject
    lateinit var mPresenter: TogglePresenter<BaseView>

    /**
     * The order here fixes which animation each page shows. updateTexts assumes the same order:
     * position 0 is slide3, 1 is slide1 and 2 is slide2. Any reordering must be made in both
     * places.
     */
    fun populateSlides() {
        this.sliderList = arrayListOf()
        sliderList.add(SlideItem("slide3", R.raw.lottie_slide3, R.raw.lottie_slide3))
        sliderList.add(SlideItem("slide1", R.raw.lottie_slide1, R.raw.lottie_slide1))
        sliderList.add(SlideItem("slide2", R.raw.lottie_slide2, R.raw.lottie_slide2))
    }

    /**
     * Positions other than 0, 1 and 2 fall through the when and leave the previous texts on
     * screen.
     */
    private fun updateTexts(position: Int) {
        when (position) {
            0 -> {
                tvTitle.text = getString(R.string.onBoardingSlide3_title)
                tvDescription.text = getString(R.string.onBoardingSlide3_description)
            }
            1 -> {
                tvTitle.text = getString(R.string.onBoardingSlide1_title)
                tvDescription.text = getString(R.string.onBoardingSlide1_description)
            }
            2 -> {
                tvTitle.text = getString(R.string.onBoardingSlide2_title)
                tvDescription.text = getString(R.string.onBoardingSlide2_description)
            }
        }
    }



    /**
     * Builds one SlideFragment per list entry and wraps the callback so that it receives the page
     * position along with the animation-end event.
     */
    class SliderAdapter2(
        fa: FragmentActivity,
        val list: ArrayList<SlideItem>,
        private val onAnimationEndListener: (index: Int) -> Unit
    ) :
        FragmentStateAdapter(fa) {

        override fun getItemCount(): Int = list.size

        override fun createFragment(position: Int): Fragment {
            // Throws IndexOutOfBounds if the pager asks for a position past list.size, so the list
            // must not shrink after the adapter is attached.
            val item = list[position]
            val fragment = SlideFragment.newInstance(item)
            // The listener is held only in the fragment's field, not in its arguments Bundle.
            fragment.setListener {
                onAnimationEndListener.invoke(position)
            }
            return fragment
        }

    }

    /**
     * Hosts a single square Lottie animation, which replays from the start whenever the page
     * becomes resumed.
     */
    class SlideFragment() : Fragment() {
        private var listener: (() -> Unit)? = null

        private lateinit var anim: LottieAnimationView

        /**
         * Resetting progress to 0 makes the next onResume play from the beginning instead of
         * continuing where it paused. ViewPager2's FragmentStateAdapter resumes only the current
         * page, so only the visible slide animates.
         */
        override fun onPause() {
            anim.pauseAnimation()
            anim.progress = 0F
            super.onPause()
        }
        override fun onResume() {
            startAnimation()
            super.onResume()
        }

        fun setListener(listener: () -> Unit) {
            this.listener = listener
        }

        fun startAnimation(){
            anim.playAnimation()
        }

        fun setAnimationRes( raw : Int){
            anim.setAnimation(raw)
        }

        /**
         * anim already exists here because onCreateView runs first, so bindItem and
         * addAnimatorListener can use it.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The Bundle value is cast straight to SlideItem, and a non-SlideItem value would
            // throw ClassCastException. With no ITEM entry, no animation is set.
            arguments?.get("ITEM")?.let {
                bindItem( it as SlideItem)
            }
            anim.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                // Only the end event reaches the listener. Repeat, cancel and start do nothing.
                override fun onAnimationEnd(animation: Animator?) {
                    listener?.invoke()
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
        }

        /**
         * The view is built with the activity as its context, so requireActivity throws if this
         * runs while the fragment is detached.
         */
        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ) = requireActivity().constraintLayout {
            anim = LottieAnimationView(context)
            // matchConstraints on both axes with all four parent edges, plus the 1:1 ratio, gives
            // the largest centred square that fits the page.
            add(anim, lParams(matchConstraints, matchConstraints) {
                startOfParent()
                endOfParent()
                topOfParent()
                bottomOfParent()
                dimensionRatio = "1:1"
            })
        }

        fun bindItem(model: SlideItem) {
            setAnimationRes(model.imageRes)
        }

        companion object {
            /**
             * The item travels as a Serializable in the arguments, so it survives fragment
             * recreation without going through setListener.
             */
            fun newInstance(item: SlideItem) = SlideFragment().apply {
                arguments = bundleOf(
                    "ITEM" to item
                )
            }
        }
    }

    /**
     * Only imageRes is declared val, so it is the only stored value; name, text and
     * sliderShowButton are accepted but not kept as properties.
     */
    class SlideItem(name: String, val imageRes: Int, text: Int, sliderShowButton: Boolean = true) :
        Serializable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must be attached before any click handler calls setOnBoardingSeen or
        // isUserLoggedIn.
        mPresenter.attachView(this)
        setPresenter(mPresenter)
        // A launch with no extras leaves extraData empty.
        intent.extras?.let {
            extraData.putAll(it)
        }
        // Must run before SliderAdapter2 is built, since sliderList is lateinit and would throw if
        // read first.
        populateSlides()
        viewPager = ViewPager2(this).apply {
            // Right-to-left direction makes page 0 the rightmost page and swipes move leftward
            // through the list. The dots indicator below is set to the same direction so the dots
            // match.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            isUserInputEnabled = true
            // Keeps one neighbouring page built on each side, so the next slide's animation is
            // already loaded during a swipe.
            offscreenPageLimit = 1
        }
        // The animation-end callback passed here is empty, so slides do not advance on their own.
        sliderAdapter = SliderAdapter2(this, sliderList) {}
        viewPager.adapter = sliderAdapter
        // The callback uses frameBtn, btnStart, tvTitle and tvDescription, which are assigned
        // later in onCreate. It must not fire before those assignments.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // With 3 slides, positions 0 and 1 show the Next/Back frame and position 2 shows
                // only the enter button. If there is no adapter, the frame stays visible and
                // btnStart stays hidden.
                frameBtn.setVisibleIf(viewPager.adapter?.let { position != it.itemCount - 1  } ?: true)
                btnStart.setVisibleIf(viewPager.adapter?.let { position == it.itemCount - 1  } ?: false)
                updateTexts(position)
                // position is the page at the leading edge during a drag, so the texts switch only
                // once a swipe settles or crosses to the next page.
                pageIndex = position
            }
        })
        tvTitle = textView {
            centerText()
            setTypeface(ResourcesCompat.getFont(this@OnBoardingActivity, R.font.koodak_bold), Typeface.BOLD)
            setTextColor(color(R.color.textBoldColor))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        }

        tvDescription = textView {
            centerText()
            typeface = FontUtils.getDefaultTypeface(this@OnBoardingActivity)
            setTextColor(color(R.color.textBodyColor))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }


        // Inflated with a null parent; its layout params come from the add call when the root
        // layout is built.
        dotsIndicator = layoutInflater.inflate(R.layout.widget_dots_pager, null, false) as DotsIndicator
        dotsIndicator.apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            dotsColor = getColorFromRes(R.color.colorPrimary)
            // Dots show progress only; tapping them does not change the page.
            dotsClickable = false
            selectedDotColor = getColorFromRes(R.color.textBoldColor)
            viewPager.let {
                setViewPager2(it)
            }
        }

        // getDimension returns pixels, and cornerRadius expects pixels. The value is truncated to
        // Int.
        val radius = resources.getDimension(R.dimen.space48).toInt()

        // Starts hidden (see the add call below) and is the only exit on the last page besides
        // ivIgnore.
        btnStart = MaterialComponentsStyles(this).button.unelevated {
            setIconTintResource(R.color.textBoldColor)
            typeface = ResourcesCompat.getFont(context, R.font.kalameh_bold)
            textSize = 14f
            setText(R.string.enter)
            setTextColor(color(R.color.textDisabledColor))
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.colorAccent)
            cornerRadius = radius
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.colorPrimaryDark),
                    ContextCompat.getColor(context, R.color.textColor)
                )
            )
        }.also {
            // navigateNext calls finish(), but the activity object is still usable here, so
            // setOnBoardingSeen still runs after the new activity is started.
            it.setOnClickListener {
                navigateNext()
                mPresenter.setOnBoardingSeen(true)
            }
        }

        btnNext =
            MaterialComponentsStyles(this).button.unelevatedWithIcon {
                setIconTintResource(R.color.textDisabledColor)
                typeface = ResourcesCompat.getFont(context, R.font.kalameh)
                textSize = 14f
                setText(R.string.finish)
                iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                setTextColor(color(R.color.textDisabledColor))
                iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                iconPadding = dip(8)
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.colorAccent)
                setIconResource(R.drawable.ic_paper_airplane)
                cornerRadius = radius
                backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.textBoldColor),
                        ContextCompat.getColor(context, R.color.textColor)
                    )
                )
                iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            }.also {
                // Example: pageIndex 1 becomes 2 and the pager scrolls to the last page. The bound
                // 3 is not derived from sliderList.size. ViewPager2 clamps setCurrentItem to the
                // last index, and onPageScrolled then resets pageIndex to the real position.
                it.setOnClickListener {
                    pageIndex.let {
                        pageIndex = if (it < 3) it.inc() else it
                        viewPager.setCurrentItem(pageIndex, true)
                    }
                }
            }

        btnBack =
            MaterialComponentsStyles(this).button.unelevated {
                setIconTintResource(R.color.textBoldColor)
                typeface = ResourcesCompat.getFont(context, R.font.kalameh)
                textSize = 14f
                setText(R.string.back)
                setTextColor(color(R.color.textLightColor))
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.colorAccent)
                cornerRadius = radius
                backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.colorWarning),
                        ContextCompat.getColor(context, R.color.textColor)
                    )
                )
            }.also {
                it.setOnClickListener {
                    // On the first page nothing happens, so pageIndex never goes below 0.
                    if (pageIndex > 0) {
                        pageIndex = pageIndex.dec()
                        viewPager.setCurrentItem(pageIndex, true)
                    }
                }
            }
        // Skip control: it marks onboarding as seen before leaving, the reverse of btnStart's
        // order, with the same end result.
        ivIgnore =
            createUnelevatedIconButton(
                iconRes = R.drawable.ic_check_thick,
                iconColor =  R.color.textBodyColor,
                strokeColor =  R.color.colorWarning,
                rippleColor = R.color.colorAccent).also { it.setOnClickListener {
                mPresenter.setOnBoardingSeen(true)
                navigateNext() }
            }

        // A FrameLayout root stacks its children: the content column, the dots, the button frame,
        // the enter button and the skip button. Later children draw on top.
        setContentView(frameLayout {
            add(linearLayout {
                orientation = LinearLayout.VERTICAL
                add(viewPager, lParams(matchParent, wrapContent) {
                    // The negative margins pull the pager up by 32dp and pull the title 40dp up
                    // over the bottom of the pager's square animation.
                    topMargin = dip(-32)
                    gravity = Gravity.CENTER
                })
                add(tvTitle, lParams(matchParent, wrapContent) {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = dip(-40)
                })
                add(tvDescription, lParams(matchParent, wrapContent) {
                    gravity = Gravity.CENTER_HORIZONTAL
                    minimumWidth = dip(64)
                    horizontalMargin = dip(64)
                    topMargin = dip(16)
                })
            }, lParams(matchParent, matchParent))
            // The 100dp bottom margin keeps the dots above the 32dp-margined button row.
            add(dotsIndicator, lParams(wrapContent, wrapContent) {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                bottomMargin = dip(100)
            })
            // The button frame fills the whole screen and is toggled as one unit by
            // onPageScrolled, so Next and Back always show or hide together.
            add(frameLayout {
                frameBtn = this
                add(btnNext, lParams(wrapContent, wrapContent) {
                    gravity = Gravity.START or Gravity.BOTTOM
                })
                add(btnBack, lParams(wrapContent, wrapContent) {
                    gravity = Gravity.END or Gravity.BOTTOM
                })
                // Raises the frame above the content column so its buttons receive touches where
                // they overlap.
                bringToFront()
            }, lParams(matchParent, matchParent) {
                horizontalMargin = dip(16)
                bottomMargin = dip(32)
            })
            add(btnStart.apply {
                // Hidden until onPageScrolled reports the last position.
                gone()
                bringToFront()
            }, lParams(matchParent, wrapContent) {
                horizontalMargin = dip(32)
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                bottomMargin = dip(32)
            })
            add(ivIgnore, lParams(dip(32), dip(32)) {
                gravity = Gravity.END or Gravity.TOP
                topMargin = dip(32)
                endMargin = dip(32)
            })
        })
        // Sets the page-0 texts at once, because no scroll callback has fired yet when the screen
        // first appears.
        updateTexts(pageIndex)

    }

    override fun onDestroy() {
        // Detaching before super.onDestroy releases the presenter's reference to this activity.
        mPresenter.detachView()
        super.onDestroy()
    }

    /**
     * The login check picks the target screen. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance
     * lower in the task and clears the activities above it. finish() then removes this screen so
     * Back does not return to onboarding.
     */
    private fun navigateNext() {
        if (mPresenter.isUserLoggedIn()){
            startActivity(Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(extraData))
        }else{
            startActivity(Intent(this, AuthActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(extraData))
        }
        finish()
    }


}
