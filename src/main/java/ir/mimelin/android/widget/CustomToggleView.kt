/*
 * A two-option switch: a thumb image slides between the left and right halves of a rounded frame,
 * and a labelled ItemView is centred in each half above it. A click cancels any running slide and
 * starts a 300 ms ObjectAnimator on the thumb's x toward the other end. It then flips toggled and
 * passes the new value to the listener at once, before the slide ends. The animator listeners
 * restyle the items: the side being left turns inactive with a regular font as the slide starts,
 * and the side reached turns active and bold only if its slide ends without being cancelled.
 */
package ir.mimelin.android.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import extensions.getBoldFont
import extensions.getRegularFont
import app.ui.ext.setGone
import app.ui.ext.setTintColor
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPx
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.setTintCompat
import app.bill.LayoutParamsFactory
/**
 * activeColor and inactiveColor are color resource ids, not color ints, since every use passes
 * them to ItemView setters that resolve them with getColor.
 */
class CustomToggleView(context: Context, val activeColor: Int, val inactiveColor: Int) : FrameLayout(context) {
    private val leftItem: ItemView = ItemView(context)
    private val thumb: ImageView
    private val rightItem = ItemView(context)
    /**
     * True means the thumb is on the right and the right item is active, which is the starting
     * layout. The listener gets the value after each click flips it, so true reports the right
     * side and false the left.
     */
    private var toggled = true
    private var onItemClickListener: ((Boolean) -> Unit)? = null
    /**
     * Kept so a click during a slide can cancel it; the new slide starts from wherever thumb.x
     * stopped, so the thumb reverses without jumping.
     */
    private var thumbAnimator: ObjectAnimator? = null
    /** The thumb's x on the right side, where its layout puts it. */
    private val rightEnd get() = width - thumb.width - 4.dpToPx()

    init {
        layoutParams = LayoutParamsFactory.createFrame(288, 48f, Gravity.CENTER)
        background = getDrawable(context, R.drawable.view_background_toggle)

        this.thumb = ImageView(context).also {
            it.setImageDrawable(getDrawable(context, R.drawable.background_circle_green_gradiant))
            // The picture fills the thumb, so the chosen side's words lie on it at any density.
            it.scaleType = ImageView.ScaleType.FIT_XY
        }

        val container = LinearLayout(context)
        container.orientation = LinearLayout.HORIZONTAL

        // Only the text colour takes effect here: setIconColor tints the icon's current drawable,
        // and there is none until setLeftIcon or setRightIcon, which reapply the colour.
        leftItem.setTextColor(inactiveColor)
        leftItem.setIconColor(inactiveColor)

        rightItem.setTextColor(activeColor)
        rightItem.setIconColor(activeColor)
        // The right side starts bold and active to match the thumb starting on the right and
        // toggled starting true.
        rightItem.setTypeface(getBoldFont(context))

        val leftContent = FrameLayout(context)
        leftContent.addView(leftItem, LayoutParamsFactory.frameLayoutParamsWithGravity(LayoutParamsFactory.WRAP_CONTENT, LayoutParamsFactory.MATCH_PARENT, Gravity.CENTER))

        // Both halves get the same weight, so they share the row evenly and each item centres
        // within its half.
        container.addView(leftContent, LayoutParamsFactory.linearLayoutParamsWeighted(1, LayoutParamsFactory.MATCH_PARENT, 1f, Gravity.CENTER))

        val rightContent = FrameLayout(context)
        rightContent.addView(rightItem, LayoutParamsFactory.frameLayoutParamsWithGravity(LayoutParamsFactory.WRAP_CONTENT, LayoutParamsFactory.MATCH_PARENT, Gravity.CENTER))
        container.addView(rightContent, LayoutParamsFactory.linearLayoutParamsWeighted(1, LayoutParamsFactory.MATCH_PARENT, 1f, Gravity.CENTER))

        // The 4 dp right margin puts the thumb at x = frame width - thumb width - 4 dp. That is the
        // right end the click animation uses (rightEnd), and the left end is the 4 dp margin.
        addView(thumb, LayoutParamsFactory.createFrameWithMargins(140, 40f, Gravity.CENTER_VERTICAL or Gravity.RIGHT, rightMargin = 4f))
        // Added after the thumb, so the labels are drawn over it.
        addView(container, LayoutParamsFactory.frameLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.MATCH_PARENT))

        setOnClickListener {
            // Cancelling sets the old listener's cancelled flag. Android still calls
            // onAnimationEnd after a cancel, and the flag makes it skip styling a side the thumb
            // is no longer heading to.
            thumbAnimator?.cancel()
            if (!toggled) {
                // Example with assumed sizes: a frame 864 px wide, a thumb 420 px wide and 4 dp =
                // 12 px give rightEnd = 864 - 420 - 12 = 432, which is the thumb's starting x.
                ObjectAnimator.ofFloat(thumb, "x", thumb.x, rightEnd).also {
                    thumbAnimator = it
                    it?.duration = 300
                    it?.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {

                        }

                        // Each click builds a new listener, so this flag belongs to one animator
                        // only.
                        var cancelled = false

                        override fun onAnimationEnd(animator: Animator) {
                            if (cancelled) return
                            rightItem.setTextColor(activeColor)
                            rightItem.setIconColor(activeColor)
                            rightItem.setTypeface(getBoldFont(context))
                        }

                        override fun onAnimationCancel(animator: Animator) {
                            cancelled = true
                        }

                        // Runs as soon as the slide starts, so the side being left loses its
                        // active look even if this slide is later cancelled.
                        override fun onAnimationStart(animator: Animator) {
                            leftItem.setTextColor(inactiveColor)
                            leftItem.setIconColor(inactiveColor)
                            leftItem.setTypeface(getRegularFont(context))
                        }
                    })
                }?.start()
            } else {
                // The left end is 4 dp, mirroring the thumb's 4 dp right margin.
                ObjectAnimator.ofFloat(thumb, "x", thumb.x, 4.dpToPx()).also {
                    thumbAnimator = it
                    it?.duration = 300
                    it?.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {

                        }

                        var cancelled = false

                        override fun onAnimationEnd(animator: Animator) {
                            if (cancelled) return
                            leftItem.setTextColor(activeColor)
                            leftItem.setIconColor(activeColor)
                            leftItem.setTypeface(getBoldFont(context))
                        }

                        override fun onAnimationCancel(animator: Animator) {
                            cancelled = true
                        }

                        override fun onAnimationStart(animator: Animator) {
                            rightItem.setTextColor(inactiveColor)
                            rightItem.setIconColor(inactiveColor)
                            rightItem.setTypeface(getRegularFont(context))
                        }
                    })
                }?.start()
            }
            // Flipped right after the slide starts, not when it ends, so rapid clicks alternate
            // direction wherever the thumb happens to be.
            toggled = !toggled
            val listener = onItemClickListener
            if (listener != null) {
                // Called synchronously with the new value while the slide is still running.
                listener(toggled)
                return@setOnClickListener
            }
        }
    }

    fun hideIcons() {
        this.leftItem.hideIcon()
        this.rightItem.hideIcon()
    }

    /**
     * Swaps the thumb's picture for a grey one; the slide and the item styling are unaffected.
     */
    fun setImageDrawableBackground() {
        thumb.setImageDrawable(getDrawable(context, R.drawable.background_circle_grey_gradiant))
    }

    fun setLeftTitle(text: String) {
        leftItem.setText(text)
    }

    fun setRightTitle(text: String) {
        rightItem.setText(text)
    }

    fun setLeftIcon(@DrawableRes iconRes: Int) {
        this.leftItem.setDrawable(iconRes)
        // Tints with inactiveColor whatever toggled currently is, since the left side starts
        // inactive. The drawable is set first because tinting applies only to the current
        // drawable.
        this.leftItem.setIconColor(inactiveColor)
    }

    fun setRightIcon(@DrawableRes iconRes: Int) {
        this.rightItem.setDrawable(iconRes)
        // Tints with activeColor, the right side's starting state, after setting the drawable.
        this.rightItem.setIconColor(activeColor)
    }

    fun setOnItemClickListener(onItemClickListener: (Boolean) -> Unit) {
        this.onItemClickListener = onItemClickListener
    }

    fun setSelectorBackgroundColor(@ColorRes color: Int) {
        // setTintColor receives a color resource id here.
        this.thumb.setTintColor(color)
    }

    /**
     * A horizontal row with the title followed by a 32 by 24 icon; hiding the icon leaves the
     * title in place.
     */
    class ItemView(context: Context) : LinearLayout(context) {
        private val titleView: TextView
        private val iconView: ImageView

        init {
            orientation = HORIZONTAL
            this.titleView = TextView(context).also {
                it.typeface = getRegularFont(context)
                it.textSize = 12f
                it.textAlignment = TEXT_ALIGNMENT_CENTER
                it.gravity = Gravity.CENTER
            }

            this.iconView = ImageView(context).also {
                gravity = Gravity.CENTER
                it.setPadding(4.dpToPxInt(), 0, 4.dpToPxInt(), 0)
            }

            // Width 0 with weight 1f lets the title take whatever width the icon leaves.
            addView(titleView, LayoutParamsFactory.createLinear(0, LayoutParamsFactory.MATCH_PARENT, 1f, Gravity.CENTER_VERTICAL, rightMargin = 4))
            addView(iconView, LayoutParamsFactory.linearLayoutParamsWithGravity(32, 24, Gravity.CENTER))
        }

        fun hideIcon() {
            this.iconView.setGone()
        }

        fun setDrawable(@DrawableRes drawableRes: Int) {
            this.iconView.setImageDrawable(getDrawable(context, drawableRes))
        }

        fun setText(text: String) {
            this.titleView.text = text
        }

        fun setTextColor(@ColorRes colorResId: Int) {
            this.titleView.setTextColor(getColor(context, colorResId))
        }

        fun setIconColor(@ColorRes colorResId: Int) {
            // Does nothing while the icon has no drawable.
            this.iconView.drawable?.setTintCompat(getColor(context, colorResId))
        }

        fun setTypeface(typeface: Typeface?) {
            this.titleView.typeface = typeface
        }
    }
}
