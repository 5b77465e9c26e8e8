/*
 * Builds the refund result screen in code: a centred confirmation text above a full-width button,
 * all padded by 24 dp. The button pops the navigation back stack down to fragmentOne and keeps
 * that destination, because inclusive is false, so the refund steps above it are removed.
 */
package ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import app.base.view.BaseFragment
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView

/** The refund's last step (the graph's successRefundFragment): the refund is registered; back to the tickets. */
class ResultRefundFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // dpToPxInt turns 24 dp into pixels for the screen's density; the same conversion
            // sizes the button's height and top margin.
            val padding = dpToPxInt(24)
            setPadding(padding, padding, padding, padding)
            addView(HSTextView(context, R.font.iran_yekan_bold, 16f, R.color.text_primary).apply {
                setText(R.string.refund_done)
                gravity = Gravity.CENTER
            })
            addView(HSButton(context, R.attr.primaryActionButtonStyle, R.string.refund_back_to_tickets).apply {
                setOnClickListener { findNavController().popBackStack(R.id.fragmentOne, false) }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPxInt(48)).apply {
                topMargin = dpToPxInt(24)
            })
        }
}
