/*
 * Builds a bottom-sheet dialog that lists saved bills, with a title strip on top and an add button
 * pinned to the bottom, and reports which action the user picked. The constructor builds the whole
 * view tree and wires the clicks at once. Callers then chain setSavedBills, setTitle and the two
 * listener setters, and call show(). show() creates the adapter from the bill list, attaches the
 * view to the dialog and expands the sheet. Either click dismisses the dialog before calling back.
 */
package ir.mimelin.android.ui.useful.models

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bill.list2.BillInfoAdapter
import bill.SavedBill
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.utils.intDpToPx
import ir.mimelin.android.widget.HSTextView
import app.ui.ext.setOnItemClickListener
import app.ui.ext.setPaddingDp
import app.ui.ext.setSelectableBackgroundAdaptive
import viewstyle.recursiveColor

class SelectBillInfoBottomSheet(private val context: Context) {

    private lateinit var rootLayout: FrameLayout
    private lateinit var title: HSTextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var addButton: LinearLayout

    private var cornerProgress: Float = 0f
    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null

    private var baseView: View? = null
    private var adapter: BillInfoAdapter? = null
    private var buttonClickListener: ButtonClickListener? = null
    private var itemClickListener: ItemClickListener? = null

    /**
     * Holds the bills in the sheet's own list, and show() hands this same list to the adapter, so
     * setSavedBills must come before show() for the rows to appear.
     */
    private var savedBills: ArrayList<SavedBill> = ArrayList()
    fun setSavedBills(savedBills: List<SavedBill>): SelectBillInfoBottomSheet {

        this.savedBills.clear()
        this.savedBills.addAll(savedBills)

        return this
    }

    /**
     * Runs after the field initializers above it, because Kotlin initializes in declaration order;
     * if it were moved above them, the `dialog = null` initializer would run after initialize()
     * and drop the dialog it created.
     */
    init {
        initialize()
    }

    private fun setupAdapter() {
        // Built only in show(), after setSavedBills has had its chance to fill the list; baseView
        // is non-null by then because the constructor set it.
        adapter = BillInfoAdapter(savedBills, baseView!!.context)

        recyclerView.adapter = adapter
    }

    /**
     * Stacks three children in one FrameLayout: the title fixed to the top 32dp, the list filling
     * the whole frame, and the add button fixed to the bottom 56dp, with title and button drawn
     * over the list.
     */
    private fun buildContentView(): View {

        rootLayout = object : FrameLayout(context) {

            val topCornerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

            init {
                topCornerPaint.style = Paint.Style.FILL
                topCornerPaint.color = getColorCompat(context, R.color.bg_container)
            }

            // Rounds the top corners; the radius shrinks as cornerProgress grows
            override fun dispatchDraw(canvas: Canvas?) {
                // With cornerProgress at 0 the radius is the full 16dp, at 0.5 it is 8dp, and at 1
                // the corners are square.
                val roundRadius = (1f - cornerProgress) * dpToPxInt(16)

                canvas?.drawRoundRect(
                    RectF(
                        0f,
                        0f,
                        measuredWidth.toFloat(),
                        intDpToPx(32).toFloat()
                    ),
                    roundRadius,
                    roundRadius,
                    topCornerPaint
                )

                // Children are drawn after the rounded strip, so the strip stays behind the title.
                super.dispatchDraw(canvas)
            }
        }

        title =
            HSTextView(context, R.font.yekan_bakh_regular, 14f, R.color.text_title).apply {
                gravity = Gravity.RIGHT
            }

        recyclerView = RecyclerView(context).apply {
            minimumHeight = dpToPxInt(300)
            layoutManager =
                LinearLayoutManager(baseView?.context, RecyclerView.VERTICAL, false)
            // The 56dp bottom padding equals the add button's height, so the last row can scroll
            // out from under the button; the top padding does the same for the title overlaid at
            // the top.
            setPaddingDp(0, 40, 0, 56)
        }

        addButton = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.RIGHT
            setSelectableBackgroundAdaptive()

            val addText = HSTextView(
                context,
                R.font.yekan_bakh_regular,
                14f,
                R.color.main_blue
            ).apply {
                text = context.getString(R.string.createBillInfoText)
                gravity = Gravity.CENTER
            }

            val addIcon = ImageView(context).apply {
                setImageDrawable(getDrawableOrNull(context, R.drawable.ic_add_circle))
            }

            addView(addText, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                rightMargin = dpToPxInt(24)
                topMargin = dpToPxInt(16)
                bottomMargin = dpToPxInt(16)
            })
            addView(addIcon, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                rightMargin = dpToPxInt(16)
                topMargin = dpToPxInt(16)
                bottomMargin = dpToPxInt(16)
            })
        }

        rootLayout.addView(title, FrameLayout.LayoutParams(
            MATCH_PARENT,
            dpToPxInt(32),
            Gravity.TOP
        ).apply {
            rightMargin = dpToPxInt(16)
            topMargin = dpToPxInt(14)
        })
        rootLayout.addView(
            recyclerView,
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )
        rootLayout.addView(
            addButton,
            FrameLayout.LayoutParams(MATCH_PARENT, dpToPxInt(56), Gravity.BOTTOM)
        )

        return rootLayout
    }

    /**
     * Clearing the field turns a second call into a no-op, so the button and item handlers can
     * each call it without checking state.
     */
    private fun dismissDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    private fun initialize() {
        baseView = buildContentView()
        baseView?.recursiveColor(getColorCompat(context, R.color.dark_text))
        dialog = BottomSheetDialog(context, R.style.Theme_Transparnet)
        setupClickListeners()
    }

    fun setButtonClickListener(
        onButtonClick: ButtonClickListener
    ): SelectBillInfoBottomSheet {
        buttonClickListener = onButtonClick
        return this
    }

    fun setItemClickListener(
        onItemClickListener: ItemClickListener
    ): SelectBillInfoBottomSheet {
        itemClickListener = onItemClickListener
        return this
    }

    private fun setupClickListeners() {

        // Dismisses before calling back, so the sheet is already closing when the listener opens
        // whatever comes next; with no listener set, the click only closes the sheet.
        addButton.setOnClickListener {
            dismissDialog()
            buttonClickListener?.onButtonClick()
        }

        // The position is forwarded exactly as the click helper reports it, with no lookup into
        // savedBills; mapping it to a bill is left to the listener.
        recyclerView.setOnItemClickListener { _, position ->
            dismissDialog()
            itemClickListener?.onItemClick(position)
        }

    }

    /**
     * Can be called before or after show(), since the title view already exists from the
     * constructor.
     */
    fun setTitle(title: String?): SelectBillInfoBottomSheet {
        this.title.text = title
        return this
    }

    fun show() {

        setupAdapter()

        // Must run before the next line: BottomSheetBehavior.from needs the view's parent, which
        // exists only once the dialog has wrapped the content in its sheet container.
        dialog?.setContentView(baseView!!)

        behavior = BottomSheetBehavior.from(baseView?.parent as View)

        // Opens fully expanded; the 300dp peek height matches the list's minimum height and
        // applies when the sheet is dragged down to its collapsed state.
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior?.setPeekHeight(dpToPxInt(300))

        dialog?.show()
    }

    /**
     * Implementers override only onAddBillClicked; onButtonClick is the entry the sheet calls, and
     * by default it forwards there.
     */
    interface ButtonClickListener {
        fun onButtonClick() = onAddBillClicked()
        fun onAddBillClicked()
    }

    /**
     * Implementers override only onBillSelected, which receives the position the sheet passes to
     * onItemClick.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int) = onBillSelected(position)
        fun onBillSelected(position: Int)
    }
}
