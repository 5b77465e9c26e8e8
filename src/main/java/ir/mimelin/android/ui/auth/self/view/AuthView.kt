/*
 * Builds the auth screen layout in code as a vertical stack of two parts: a toolbar frame with a
 * centered title and a 32dp icon-only navigation button at its end, then a container frame that
 * fills the rest of the screen. initViews creates and styles these children once, from the init
 * block. The public setters let AuthActivity change the title, the icon and the click action on
 * each navigation change, and AuthActivity places its nav host fragment inside mContainer.
 */
package ir.mimelin.android.ui.auth.self.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.ext.FontUtils
import app.ui.ext.getDimen
import app.ui.ext.getStringRes
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.VerticalLinearLayout
import org.jetbrains.anko.dip
import ir.mimelin.android.R as UCropR

class AuthView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    VerticalLinearLayout(context, attrs, defStyle) {

    /**
     * The frame holding the title and navigation button; AuthActivity toggles its visibility per
     * destination.
     */
    lateinit var mToolbar: FrameLayout
    lateinit var mToolbarTitle: TextView
    lateinit var mToolbarNavigationIcon: MaterialButton
    /**
     * AuthActivity hosts its navigation fragment in this frame, using the id given below.
     */
    lateinit var mContainer: FrameLayout

    init {

        initViews()
    }

    fun initViews() {
        mToolbarTitle = TextView(context).apply {
            setTextColor(getDimen(R.color.secondaryText))
            textSize = 18f
            typeface = FontUtils.getTypeface(context)
        }
        mToolbarNavigationIcon = MaterialButton(context, null, UCropR.style.Widget_MaterialComponents_Button_UnelevatedButton).apply {
            setCornerRadiusResource(R.dimen.rectangle_button_corner_radius)
            backgroundTintList = ContextCompat.getColorStateList(context, R.color.white)
            setRippleColorResource(R.color.darkRipple)
            // Zero vertical insets keep the button's background inside its 32dp by 32dp box.
            insetTop = 0
            insetBottom = 0
            insetTop = 0
            insetBottom = 0
            iconPadding = 0
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
            // With empty text and no icon padding, the button shows only its icon.
            text = ""
        }
        mToolbar = FrameLayout(context).apply {
            setBackgroundColor(getDimen(R.color.primary))
            FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = -1
                gravity = Gravity.CENTER
            }.also {
                addView(mToolbarTitle, it)
            }
            FrameLayout.LayoutParams(dip(32), dip(32)).apply {
                gravity = -1
                // The navigation button sits at the toolbar's end and is centered vertically,
                // while the title stays in the middle.
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }.also {
                addView(mToolbarNavigationIcon, it)
            }
        }
        val typedValue = TypedValue()
        val typedArray = context.obtainStyledAttributes(typedValue.data, intArrayOf(UCropR.attr.colorPrimary))
        typedArray.getColor(0, 0)
        typedArray.recycle()
        mToolbarNavigationIcon.setIconResource(R.drawable.ic_back)
        mToolbarTitle.setTextColor(getDimen(R.color.secondaryText))
        mToolbarNavigationIcon.setIconTintResource(R.color.secondaryIcon)
        setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
        // The generated id is replaced by R.id.container a few lines below, and that later id is
        // the one the fragment transaction uses.
        mContainer = FrameLayout(context).apply {
            id = View.generateViewId()
        }
        mContainer.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        mContainer.id = UCropR.id.container
        // The toolbar gets 16dp margins at the top and at the end-side right edge only.
        addView(mToolbar, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            setMargins(0, dip(16), dip(16), 0)
        })
        addView(mContainer)
    }

    /**
     * Each call replaces the previous click handler; the lambda runs with no arguments.
     */
    fun setOnNavigationClickListener(listener: () -> Unit) {
        mToolbarNavigationIcon.setOnClickListener {
            listener()
        }
    }

    /**
     * The tint is applied again after each icon change so every icon shows in the secondaryIcon
     * color.
     */
    fun setNavToolbarIcon(drawableRes: Int) {
        mToolbarNavigationIcon.setIconResource(drawableRes)
        mToolbarNavigationIcon.setIconTintResource(R.color.secondaryIcon)
    }

    fun setToolbarTitle(stringRes: Int) {
        mToolbarTitle.text = getStringRes(stringRes)
    }

}
