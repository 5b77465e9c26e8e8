/*
 * Wraps an inflated profile-header layout and exposes setters that change its parts: title and
 * subtitle text, wallet amount, avatar, toolbar elevation, and a swap between the normal toolbar
 * and a message-selection layout. The binding is created in init, before any setter can run. The
 * back and edit images forward their taps to a single OnActionIconClickListener.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.os.Build
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import app.databinding.ProfileHeaderBinding
import app.ui.ext.setGone
import app.ui.ext.setVisible
import app.base.view.GlideProvider
import ir.mimelin.android.Base
import ir.mimelin.android.R

class MainToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var binding: ProfileHeaderBinding
    /**
     * Null until setOnActionIconClickListener is called; taps before that are ignored.
     */
    private var actionIconClickListener: OnActionIconClickListener? = null

    /**
     * Taps on backImage reach onActionIconClick, and taps on editImage reach
     * onSecondaryActionClick.
     */
    interface OnActionIconClickListener {
        fun onActionIconClick()
        fun onSecondaryActionClick()
    }

    init {
        setUpViews()
    }

    private fun dispatchActionIconClick(view: View) {
        actionIconClickListener?.onActionIconClick()
    }

    private fun dispatchSecondaryActionClick(view: View) {
        actionIconClickListener?.onSecondaryActionClick()
    }

    /**
     * Inflates the header with attachToRoot set to true, so it becomes a child of this layout;
     * each call adds another header and replaces binding.
     */
    fun setUpViews() {
        binding = ProfileHeaderBinding.inflate(LayoutInflater.from(context), this, true)
        binding.backImage.setOnClickListener(::dispatchActionIconClick)
        binding.editImage.setOnClickListener(::dispatchSecondaryActionClick)
    }

    fun showProfileView() {
        binding.infoRow.visibility = View.VISIBLE
    }

    /**
     * Takes a dimension resource id, with 0 meaning no elevation; for example, a 4dp resource on a
     * 3x screen gives 12px. Below Lollipop the call does nothing.
     */
    fun setElevation(id: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.toolbar.elevation =
                if (id == 0)
                    0f
                else
                    resources.getDimensionPixelSize(id).toFloat()
        }
    }

    fun setOnActionIconClickListener(onActionIconClickListener: OnActionIconClickListener) {
        this.actionIconClickListener = onActionIconClickListener
    }

    fun setProfilePhoto(url: String?) {
        showProfileView()
        // Shows the info row first so the avatar is visible, then loads url into it with
        // R.drawable.avatar as the placeholder.
        GlideProvider.with(context).load(url).placeholder(R.drawable.avatar).into(binding.avatar)
    }

    fun setSelectMessageVisibility(selectionMode: Boolean, animate: Boolean = true) {
        // The transition must begin before the visibility changes so that they are animated on the
        // next layout pass.
        if (animate)
            TransitionManager.beginDelayedTransition(binding.root as ViewGroup)

        // Exactly one of the header toolbar and the selection layout is visible after this call.
        if (selectionMode) {
            binding.toolbar.setGone()
            binding.selectMessageLayout.setVisible()
        } else {
            binding.toolbar.setVisible()
            binding.selectMessageLayout.setGone()
        }
    }

    fun setSubtitle(subtitle: String?) {
        // With a subtitle, the name shrinks to 16sp to make room. With null it grows to 20sp and
        // the subtitle view is hidden, though its old text stays in place.
        if (subtitle != null) {
            binding.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.subtitleText?.visibility = View.VISIBLE
            binding.subtitleText?.text = subtitle
        } else {
            binding.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            binding.subtitleText?.visibility = View.GONE
        }
    }

    /**
     * Resolves the string through Base.appContext rather than this view's context; like the String
     * overload, it hides the right icon container and shows the text container.
     */
    fun setTitle(@StringRes title: Int) {
        binding.nameText?.text = Base.appContext.getString(title)
        binding.rightIconContainer.setGone()
        binding.textContainer.setVisible()
    }

    fun setTitleClickListener(listener: View.OnClickListener) {
        binding.textContainer.setOnClickListener(listener)
    }

    fun setWalletAmount(amount: String) {
        binding.titleText.text = amount
    }

    fun setTitle(title: String) {
        binding.nameText.text = title
        binding.rightIconContainer.setGone()
        binding.textContainer.setVisible()
    }

}
