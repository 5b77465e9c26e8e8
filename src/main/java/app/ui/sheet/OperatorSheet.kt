/*
 * Shows a bottom-sheet dialog of four clickable choice views and reports the tapped one to an
 * OperatorListener as an Operator constant. createDialog inflates the layout and wires the clicks
 * once at construction. show then installs the view, expands the sheet and displays it.
 */
package app.ui.sheet

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.utils.getColorCompat

class OperatorSheet(private val context: Context) {
    private var dialog: BottomSheetDialog? = null
    private var sheetView: View? = null
    private var listener: OperatorListener? = null
    private var behavior: BottomSheetBehavior<*>? = null
   
    init {
        createDialog()
    }

    @Suppress("unused")
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    private fun createDialog() {
        sheetView = View.inflate(context, R.layout.sheet_operator, null)
        sheetView?.setBackgroundColor(context.getColorCompat(R.color.bottom_sheet_background_light))
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        bindClicks()
    }

    @Suppress("unused")
    fun setListener(onButtonClick: OperatorListener): OperatorSheet {
        this.listener = onButtonClick
        return this
    }

    /**
     * Each click dismisses the sheet first, then passes its fixed Operator constant; a view absent
     * from the layout is skipped by the safe calls and never reports.
     */
    private fun bindClicks() {
        sheetView?.findViewById<View?>(R.id.operator_hamrah_al)?.setOnClickListener {
            dismiss()
            listener?.onOperatorSelected(Operator.MCI)
        }
        sheetView?.findViewById<View?>(R.id.operator_irancell)?.setOnClickListener {
            dismiss()
            listener?.onOperatorSelected(Operator.IRANCELL)
        }
        sheetView?.findViewById<View?>(R.id.operator_rightel)?.setOnClickListener {
            dismiss()
            listener?.onOperatorSelected(Operator.RIGHTEL)
        }
        sheetView?.findViewById<View?>(R.id.operator_shatel)?.setOnClickListener {
            dismiss()
            listener?.onOperatorSelected(Operator.SHATEL)
        }
    }

    @Suppress("unused")
    fun show() {
        dialog?.setContentView(sheetView!!)
        // The view has a parent only after setContentView, so the behavior lookup on that parent
        // must come after it.
        behavior =
            BottomSheetBehavior.from(sheetView?.parent as View)
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        dialog?.show()
    }

    interface OperatorListener {
        fun onOperatorSelected(operatorName: Operator)
    }
}
