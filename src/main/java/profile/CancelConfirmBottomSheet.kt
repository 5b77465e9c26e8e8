/*
 * Builds a bottom sheet entirely in code, with a title and a row of two equal-width buttons,
 * confirm and cancel, and forwards each tap to a callback. Callers create the fragment, pass both
 * callbacks through setListeners, which returns the same instance for chaining, and then show it.
 * onCreateView builds a vertical right-to-left LinearLayout holding the title and a horizontal row
 * for the buttons. Taps that arrive before setListeners is called do nothing, since both callbacks
 * start as null.
 */
package profile

import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import widgets.outlinedButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import contexts.ContextResolver
import fontcompat.FontCompat
import layouts.LayoutBuilder
import ir.mimelin.android.R
import stylers.ViewStyler
import component.ViewFactory
import viewutils.ViewBackgrounds

class CancelConfirmBottomSheet : BottomSheetDialogFragment() {
    /**
     * Set only by setListeners; while null, the matching button tap is ignored.
     */
    private var okListener: (() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null

    /**
     * Returns the layout built here instead of inflating XML; every pixel size below is a dp value
     * times display density, e.g. 24 dp at density 2.0 gives 48 px.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        val activity = requireActivity()
        val layout = LinearLayout(ViewFactory.wrapContext(activity, 0))
        layout.id = View.NO_ID
        layout.orientation = LinearLayout.VERTICAL
        // Children inherit this direction, so the horizontal button row fills from the right and
        // the confirm button, added first, sits on the right.
        layout.layoutDirection = View.LAYOUT_DIRECTION_RTL
        ViewBackgrounds.setDrawable(layout, R.drawable.transaction_bottomsheet_bg)

        val titleContext = layout.context
        val title = ViewFactory.of(titleContext)
            .create(TextView::class.java, ViewFactory.wrapContext(titleContext, 0))
        title.id = View.NO_ID
        title.text = "\u0622\u06cc\u0627 \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f\u061f"
        title.textSize = 16f
        title.setTextColor(ContextCompat.getColor(title.context, R.color.item_title_text))
        ViewStyler.applyStyle(title)
        val titleParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // toInt truncates the converted value toward zero.
        titleParams.topMargin = (24 * layout.context.resources.displayMetrics.density).toInt()
        layout.addView(title, titleParams)

        val buttonsLayout = LinearLayout(ViewFactory.wrapContext(layout.context, 0))
        buttonsLayout.id = View.NO_ID
        val cornerRadius = buttonsLayout.context.resources.getDimension(R.dimen.action_button_corner_radius).toInt()
        val buttonContext = ContextResolver.resolve(LayoutBuilder(buttonsLayout.context).build())
        // The third argument is passed as the default style attribute for the button.
        val okButton = MaterialButton(
            ViewFactory.wrapContext(buttonContext, 0),
            null,
            R.attr.Widget_MaterialComponents_Button_UnelevatedButton
        )
        okButton.id = View.NO_ID
        okButton.id = View.NO_ID
        okButton.setIconTintResource(R.color.avatar_background)
        okButton.typeface = FontCompat.getFont(okButton.context, R.font.title_font)
        okButton.textSize = 14f
        okButton.setText(R.string.dialog_confirm)
        okButton.setTextColor(ContextCompat.getColor(okButton.context, R.color.on_primary))
        okButton.insetBottom = 0
        okButton.insetTop = 0
        okButton.setRippleColorResource(R.color.credit_card_ripple)
        okButton.cornerRadius = cornerRadius
        // Enabled buttons are tinted avatar_background and disabled ones gradient_end; the first
        // state set that matches the button's state wins.
        okButton.backgroundTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
            intArrayOf(
                ContextCompat.getColor(okButton.context, R.color.avatar_background),
                ContextCompat.getColor(okButton.context, R.color.gradient_end)
            )
        )
        okButton.setOnClickListener {
            dispatchOk()
        }
        // A zero width with weight 1 on both buttons splits the row's width equally between them.
        val okParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        okParams.weight = 1f
        val okMargin = (8 * buttonsLayout.context.resources.displayMetrics.density).toInt()
        val sdkInt = Build.VERSION.SDK_INT
        // Start and end margins exist only from API 17; below that, rightMargin is set instead.
        // Under right-to-left, marginEnd falls on the left side.
        if (sdkInt >= 17) {
            okParams.marginEnd = okMargin
        } else {
            okParams.rightMargin = okMargin
        }
        buttonsLayout.addView(okButton, okParams)

        // The outlinedButton extension on Context returns the Button that is used for cancel, with
        // the cancel text.
        val cancelButton: Button = buttonsLayout.context.outlinedButton(R.string.dialog_cancel)
        cancelButton.setOnClickListener {
            dispatchCancel()
        }
        val cancelParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        cancelParams.weight = 1f
        // The cancel button also carries an 8 dp end margin, so the row ends with an 8 dp gap
        // after it as well.
        val cancelMargin = (8 * buttonsLayout.context.resources.displayMetrics.density).toInt()
        if (sdkInt >= 17) {
            cancelParams.marginEnd = cancelMargin
        } else {
            cancelParams.rightMargin = cancelMargin
        }
        buttonsLayout.addView(cancelButton, cancelParams)

        val buttonsParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The row gets 24 dp above and below and 16 dp on each side; left and right are set
        // directly, so they do not flip under right-to-left.
        buttonsParams.topMargin = (24 * layout.context.resources.displayMetrics.density).toInt()
        buttonsParams.bottomMargin = buttonsParams.topMargin
        buttonsParams.leftMargin = (16 * layout.context.resources.displayMetrics.density).toInt()
        buttonsParams.rightMargin = buttonsParams.leftMargin
        layout.addView(buttonsLayout, buttonsParams)
        return layout
    }

    /**
     * Stores both callbacks, replacing any earlier pair, and returns this so the call can chain
     * onto construction before the sheet is shown.
     */
    fun setListeners(
        onOkClickListener: () -> Unit,
        onCancelClickListener: () -> Unit
    ): CancelConfirmBottomSheet {
        this.okListener = onOkClickListener
        this.cancelListener = onCancelClickListener
        return this
    }

    /**
     * Only runs the confirm callback; nothing here dismisses the sheet, so closing it is left to
     * the callback.
     */
    private fun dispatchOk() {
        okListener?.let {
            it()
        }
    }

    private fun dispatchCancel() {
        cancelListener?.let {
            it()
        }
    }
}
