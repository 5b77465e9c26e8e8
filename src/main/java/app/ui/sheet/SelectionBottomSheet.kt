/*
 * Shows a bottom-sheet dialog with a titled three-column grid of InsuranceOption entries and
 * reports the tapped position to a listener. The constructor builds the view tree and a first
 * dialog. setItems, setTitle and setOnItemClickListener only store values and return the instance
 * for chaining, so nothing reaches the views until show(). show() binds the title and items
 * through a new adapter, attaches the content to a dialog and opens it half expanded. A tap goes
 * from the adapter's subject to onItemClicked, which dismisses and drops the dialog before calling
 * the listener, so the next show() builds a new dialog around the same content view.
 */
package app.ui.sheet

import io.reactivex.subjects.PublishSubject
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.ui.ext.Logger
import ir.mimelin.android.R
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.SelectableItemCell
import common.InsuranceOption

class SelectionBottomSheet
/**
 * Single choice selection popup
 *
 * @param context required to build the layout
 */
    (private val context: Context) {
    // Assigned by buildLayout, which init runs through setupDialog, so they are set before any
    // public method can reach populate.
    private lateinit var rootLayout: FrameLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvTitle: HSTextView
    private lateinit var topShadow: View

    // Null after a dismissal; show() treats null as the signal to create a new dialog instead of
    // reusing the dismissed one.
    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var contentView: View? = null

    private var listener: OnItemClickListener? = null
    private var adapter: ItemAdapter? = null

    private var title = ""
    // Holds a copy: setItems clears it and adds the given elements, so later changes to the
    // caller's list are not seen here.
    private var items: ArrayList<InsuranceOption> = arrayListOf()

    init {
        setupDialog()
    }

    // The dialog is dismissed and cleared before the callback, so a listener that calls show()
    // again gets a new dialog.
    private fun onItemClicked(position: Int) {
        Logger.log("ir.mimelin.android.ui.base.view.BaseActivity, onItemClick $position")
        dismissDialog()
        listener?.onItemClick(position)
    }

    /**
     * build the layout and adjust margins
     */
    fun buildLayout(): View {
        rootLayout = FrameLayout(context)

        recyclerView = RecyclerView(context).apply {
            // With clipToPadding off, the 24dp bottom padding is scrollable space under the last
            // row rather than a clipped strip.
            setPadding(0, 0, 0, dpToPxInt(24))
            clipToPadding = false
            // min height
            minimumHeight = dpToPxInt(300)
        }

        tvTitle = HSTextView(context, R.font.title_font, 16f, R.color.sheetTitle)

        topShadow = View(context).apply {
            setBackgroundResource(R.drawable.sheet_shadow)

        }

        val titleLP = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPxInt(32)).apply {
            gravity = Gravity.TOP
            leftMargin = dpToPxInt(16)
            topMargin = dpToPxInt(16)
            rightMargin = dpToPxInt(16)
        }
        rootLayout.addView(tvTitle, titleLP)

        // 64dp is the title's 16dp top margin plus its 32dp height plus a 16dp gap, so the grid
        // starts below the title.
        val listLP = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dpToPxInt(64)
        }
        rootLayout.addView(recyclerView, listLP)

        // The shadow uses the grid's 64dp offset and is added last, so FrameLayout draws it over
        // the grid's top edge.
        val shadowLP = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPxInt(3)).apply {
            gravity = Gravity.TOP
            topMargin = dpToPxInt(64)
        }
        rootLayout.addView(topShadow, shadowLP)

        return rootLayout
    }

    // With no dialog held this does nothing, so a second call has no effect.
    private fun dismissDialog() {
        dialog?.let {
            it.dismiss()
            dialog = null
        }
    }

    private fun setupDialog() {
        // build layout
        contentView = buildLayout()

        contentView?.setBackgroundColor(getColorCompat(context, R.color.backgroundColor))

        dialog = BottomSheetDialog(context, R.style.MaterialDialog)
    }

    /**
     * Set items of the list
     *
     * @param items List of beans of type [InsuranceOption]
     *
     * @return this builder
     */
    fun <T : InsuranceOption> setItems(items: ArrayList<T>): SelectionBottomSheet {
        this.items.clear()
        this.items.addAll(items)
        return this
    }

    /**
     * Set a listener to listen when an item click occurs
     *
     * @param listener which consists of a callback [OnItemClickListener.onItemClick]
     *
     * @return this builder
     */
    fun setOnItemClickListener(listener: OnItemClickListener): SelectionBottomSheet {
        this.listener = listener
        return this
    }

    fun setTitle(title:String): SelectionBottomSheet {
        this.title = title
        return this
    }

    /**
     * populate data to UI objects
     */
    @SuppressLint("CheckResult")
    private fun populate() {
        // Runs on every show(), each time creating a new adapter and a new subscription to its
        // click subject; the Disposable returned by subscribe is not kept, which is what the
        // CheckResult suppression covers.
        tvTitle.text = title
        /*
         * force to set grid layout to RTL mode
         */
        recyclerView.layoutManager = RtlGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        adapter = ItemAdapter(context)
        recyclerView.adapter = adapter

        /*
         * set items and listen to on item click
         */
        adapter?.submitItems(items)
        adapter?.clickSubject?.subscribe {
            onItemClicked(it)
        }
    }

    fun show() {
        populate()

        // After a dismissal the content view still sits inside the old dialog's sheet, and a View
        // can have only one parent, so it is detached before the new dialog takes it.
        if (dialog == null) {
            (contentView?.parent as? ViewGroup)?.removeView(contentView)
            dialog = BottomSheetDialog(context, R.style.MaterialDialog)
        }

        dialog?.setContentView(this.contentView!!)
        // After setContentView the content's parent is the dialog's bottom-sheet container, the
        // view that carries the BottomSheetBehavior read here.
        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        behavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        dialog?.show()
    }

    interface OnItemClickListener {

        fun onItemClick(position: Int)
    }

    private inner class ItemAdapter(private val context: Context) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {
        private val items: ArrayList<InsuranceOption> = arrayListOf()
        /**
         * Emits the bound position of each tapped cell; populate subscribes to it.
         */
        val clickSubject: PublishSubject<Int> = PublishSubject.create()

        fun submitItems(list: List<InsuranceOption>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        inner class ItemViewHolder(val cell: SelectableItemCell) : RecyclerView.ViewHolder(cell)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
                ItemViewHolder(
                    SelectableItemCell(
                        context,
                        true
                    )
                )

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.cell.setValues(items[position].getTitle(), items[position].getLogoUrl(), true, false)
            /**
             * The lambda captures the position at bind time, and each rebind replaces the
             * listener.
             */
            holder.itemView.setOnClickListener {
                clickSubject.onNext(position)
            }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object
}
