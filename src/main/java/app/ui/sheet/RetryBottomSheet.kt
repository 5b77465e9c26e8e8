/*
 * Shows a non-cancelable bottom sheet that asks the user to retry, with every view built in code.
 * Construction only creates the padded vertical container and the dialog. show adds the icon, the
 * message and two buttons, wires their clicks, and then attaches and expands the sheet. Reload and
 * cancel each dismiss the dialog before calling the matching listener method. The lateinit views
 * are assigned inside show and read only there after assignment.
 */
package app.ui.sheet

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.bill.LayoutParamsFactory
import app.ui.ext.setPaddingDp
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
class RetryBottomSheet(private val context: Context) {

    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var container: LinearLayout? = null
    /**
     * Reading any of these before show assigns them would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvText: HSTextView
    private lateinit var btnReload: HSButton
    private lateinit var btnCancel: HSButton
    private var listener: OnRetryListener? = null

    init {
        buildLayout()
    }

    private fun dismiss() {
        dialog?.let {
            it.dismiss()
            dialog = null
        }
    }

    private fun buildLayout() {
        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Equal padding of 16 on every side; clipToPadding false lets children draw into that
            // padding.
            setPaddingDp(16, 16, 16, 16)
            setBackgroundColor(context.getColorCompat(R.color.background_default))
            clipToPadding = false
        }

        dialog = BottomSheetDialog(context, R.style.AppTheme_TransparentDialog)
    }

    fun setListener(onDoneClickListener: OnRetryListener): RetryBottomSheet {
        this.listener = onDoneClickListener
        return this
    }

    fun show() {
        // The container is created in the constructor and never cleared, so this branch always
        // runs.
        container?.let {
            ImageView(context).apply {
                setImageDrawable(getDrawableOrNull(context, R.drawable.ic_back))
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                it.addView(this,
                    LayoutParamsFactory.create(
                        32,
                        32
                    ).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                    })
            }
        }

        // Each show call creates new text and button views and appends them, so the container
        // grows with every call.
        tvText =
            HSTextView(context, R.font.iran_sans_bold, 14f, R.color.text_primary).apply {
                setText(R.string.withdrawal_retry_message)
            }
        container?.addView(
            tvText,
            LayoutParamsFactory.create(
                LayoutParamsFactory.LP_MATCH_PARENT_VALUE,
                LayoutParamsFactory.LP_WRAP_CONTENT_VALUE
            ).apply {
                topMargin = dpToPxInt(16)
            }
        )

        // Both buttons share doneButtonStyle and differ only in tint and, for cancel, text color.
        btnReload = HSButton(context, R.attr.doneButtonStyle, R.string.common_reload).apply {
            backgroundTintList = ColorStateList.valueOf(context.getColorCompat(R.color.interaction_normal_default))
        }
        btnCancel = HSButton(context, R.attr.doneButtonStyle, R.string.common_cancel).apply {
            backgroundTintList = ColorStateList.valueOf(context.getColorCompat(R.color.interaction_white_pressed))
            setTextColor(context.getColorCompat(R.color.text_primary))
        }
        container?.addView(
            btnReload,
            LayoutParamsFactory.create(
                LayoutParamsFactory.LP_MATCH_PARENT_VALUE,
                48
            ).apply {
                topMargin = dpToPxInt(16)
            }
        )
        container?.addView(
            btnCancel,
            LayoutParamsFactory.create(
                LayoutParamsFactory.LP_MATCH_PARENT_VALUE,
                48
            ).apply {
                bottomMargin = dpToPxInt(8)
            }
        )

        // dismiss runs first, so the listener is called after the dialog is closed and its
        // reference cleared.
        btnReload.setOnClickListener {
            dismiss()
            listener?.onReload()
        }
        btnCancel.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }

        dialog?.setContentView(container!!)
        // Not cancelable, so back presses and outside touches do not close the sheet.
        dialog?.setCancelable(false)

        // The container's parent exists only after setContentView, so the behavior lookup must
        // follow it.
        behavior = BottomSheetBehavior.from(container?.parent as View)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    companion object

    interface OnRetryListener {
        fun onCancel()
        fun onReload()
    }
}
