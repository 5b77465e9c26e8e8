/*
 * Shows a list of passengers in a bottom-sheet dialog and reports the one the user taps. The
 * constructor builds the view tree and the dialog once, through initView and createView. A caller
 * then chains setDataList, setTitle and setOnItemClickListener and calls show. show binds the
 * title and a new adapter from the stored copies, attaches the content view to the dialog, and
 * sets up the sheet behavior from the view's new parent. A tap dismisses the dialog first and then
 * passes the passenger at that row to the listener.
 */
package ir.mimelin.android.ui.useful

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.ext.FontUtils
import app.ui.ext.setOnItemClickListener
import ir.mimelin.android.R
import ir.mimelin.android.helper.PassengerType
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.intDpToPx
import ir.mimelin.android.widget.PassengerItemView
import booking.Passenger
import viewutils.setViewHierarchyBackground

class SelectPassengerBottomSheet(private val mContext: Context) {

    /**
     * Assigned by createView, which runs from init, so it is set once construction ends.
     */
    lateinit var mRootLayout: FrameLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTvTitle: TextView
    private lateinit var mTopShadow: View

    private var mDialog: BottomSheetDialog? = null
    private var mBehavior: BottomSheetBehavior<*>? = null
    private var mContentView: View? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mAdapter: PassengerAdapter? = null
    private var mTitle = ""
    /**
     * The sheet's own copy of the rows, and the list the click handler indexes by adapter
     * position; the adapter gets its own copy of the same items, so positions match.
     */
    private var mDataList = ArrayList<Passenger>()

    init {
        initView()
    }

    /**
     * Copies the elements rather than keeping the caller's list; the copy is shown at the next
     * show or refreshList.
     */
    fun setDataList(list: ArrayList<Passenger>): SelectPassengerBottomSheet {
        mDataList.clear()
        mDataList.addAll(list)
        return this
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener): SelectPassengerBottomSheet {
        this.mOnItemClickListener = onItemClickListener
        return this
    }

    fun setTitle(title: String): SelectPassengerBottomSheet {
        mTitle = title
        return this
    }

    /**
     * Each call builds a new tree and reassigns the view fields. Children are added in the order
     * title, list, shadow, so the 3dp shadow draws over the list's top edge, which both start 64dp
     * down.
     */
    fun createView(): View {
        // root layout that paints its own rounded top corners
        mRootLayout = object : FrameLayout(mContext) {
            val topCornerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            // Fills a full-width rect 32dp tall with 16dp corner radius before the children draw,
            // so it sits behind them; on a 360dp-wide sheet it spans 0..360dp by 0..32dp.
            override fun dispatchDraw(canvas: Canvas?) {
                canvas?.drawRoundRect(
                    RectF(0f, 0f, measuredWidth.toFloat(), 32.intDpToPx().toFloat()),
                    16.intDpToPx().toFloat(), 16.intDpToPx().toFloat(), topCornerPaint
                )
                super.dispatchDraw(canvas)
            }

            init {
                topCornerPaint.style = Paint.Style.FILL
                topCornerPaint.color = context.getColorCompat(R.color.scene_background)
            }
        }

        mRecyclerView = RecyclerView(mContext).apply {
            // With clipToPadding off, rows scroll through the 24dp bottom padding instead of being
            // cut at it.
            setPadding(0, 0, 0, 24.dpToPxInt())
            clipToPadding = false
            // Same 300dp as the peek height that show sets.
            minimumHeight = 300.dpToPxInt()
        }

        mTvTitle = TextView(mContext).apply {
            typeface = FontUtils.getTypeface(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(context.getColorCompat(R.color.text_title))
            gravity = Gravity.RIGHT
        }

        mTopShadow = View(mContext).apply {
            setBackgroundResource(R.drawable.bg_shadow_bottom)
        }

        mRootLayout.addView(
            mTvTitle, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = Gravity.TOP
                leftMargin = 16.dpToPxInt()
                topMargin = 16.dpToPxInt()
                rightMargin = 16.dpToPxInt()
            })

        mRootLayout.addView(
            mRecyclerView,
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).also { it.topMargin = 64.dpToPxInt() })

        mRootLayout.addView(
            mTopShadow,
            FrameLayout.LayoutParams(MATCH_PARENT, 3.dpToPxInt()).also {
                it.gravity = Gravity.TOP
                it.topMargin = 64.dpToPxInt()
            })
        return mRootLayout
    }

    fun dismissDialog() {
        // A second call does nothing. mDialog stays null afterwards, because only initView creates
        // it.
        if (mDialog != null) {
            mDialog?.dismiss()
            mDialog = null
        }
    }

    fun initView() {
        // Keeps the root in mContentView and colors the whole hierarchy. The dialog is created
        // here, but the view is attached only in show.
        createView().also { mContentView = it }.setViewHierarchyBackground(
            mContext.getColorCompat(R.color.select_passenger_text)
        )
        mDialog = BottomSheetDialog(mContext, R.style.BottomSheetDialog)
    }

    @SuppressLint("WrongConstant")
    fun refreshList() {
        mTvTitle.text = mTitle
        // A new layout manager and adapter are made on each call, so each show rebuilds the list.
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        mAdapter = PassengerAdapter(mContext).also {
            mRecyclerView.adapter = it
            it.setItems(mDataList)
        }
        // Dismisses before the callback, so the sheet is already closing when the listener runs.
        mRecyclerView.setOnItemClickListener { v, position ->
            dismissDialog()
            mOnItemClickListener?.onItemClick(mDataList[position])
        }
    }

    fun show() {
        refreshList()
        // The `!!` holds because initView, run from init, sets mContentView.
        mDialog?.setContentView(mContentView!!)
        mBehavior =
            BottomSheetBehavior.from(mContentView?.parent as View)
        mBehavior?.setState(6)
        mBehavior?.setPeekHeight(300.dpToPxInt())
        mDialog?.show()
    }

    inner class PassengerAdapter(private val mContext: Context) :
        RecyclerView.Adapter<PassengerAdapter.PassengerViewHolder>() {

        private val mItems: ArrayList<Passenger> = ArrayList()

        fun setItems(list: List<Passenger>) {
            mItems.clear()
            mItems.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * Zero rows when setDataList was never called or got an empty list.
         */
        override fun getItemCount(): Int = mItems.size

        override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
            // Picks the icon from the passenger type; an unmatched type gives 0, which is passed
            // to setIconDrawableRes unchanged.
            val icon = when (mItems[position].type) {
                PassengerType.ADULT.value -> R.drawable.ic_adt
                PassengerType.CHILD.value -> R.drawable.ic_chd
                PassengerType.INFANT.value -> R.drawable.ic_inf
                else -> 0
            }
            (holder.itemView as? PassengerItemView)?.let {
                // A null description is shown as "-".
                it.setData(mItems[position].name, mItems[position].description ?: "-")
            }
            (holder.itemView as? PassengerItemView)?.setIconDrawableRes(icon)
            (holder.itemView as? PassengerItemView)?.setIconTint(false)
            (holder.itemView as? PassengerItemView)?.setActionVisible(false)
            (holder.itemView as? PassengerItemView)?.setButtonVisible(false)
        }

        /**
         * viewType is ignored and every row is a PassengerItemView, so the safe casts in
         * onBindViewHolder always succeed.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PassengerViewHolder {
            val view = PassengerItemView(mContext)
            return PassengerViewHolder(view)
        }

        inner class PassengerViewHolder(itemView: PassengerItemView) :
            RecyclerView.ViewHolder(itemView)

    }

    interface OnItemClickListener {
        fun onItemClick(passenger: Passenger)
    }

    companion object
}
