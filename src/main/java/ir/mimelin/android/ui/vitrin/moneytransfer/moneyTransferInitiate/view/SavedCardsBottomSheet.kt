/*
 * Builds a bottom-sheet dialog that lists saved debit cards, and can include an add-card row,
 * under a title. Construction builds the content layout from the title and list views and puts it
 * in a BottomSheetDialog that opens at full height. Callers then fill it through setTitle and
 * setSavedCards, and open or close it with show and dismiss. The nested adapter draws each row and
 * picks both its content and its click action from the card's itemType, so one list can mix saved
 * cards and the add row.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import extensions.getBoldFont as getIransansBoldFont
import app.ui.ext.getStringRes
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.widget.RowCardsInfo
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.textView
import splitties.views.inflate

class SavedCardsBottomSheet(context: Context) : View(context) {

    /**
     * Assigned only by setSavedCards, and each call builds a new adapter. setSavedCards must run
     * before the list can show anything.
     */
    private lateinit var adapter: SavedCardsAdapter
    private val titleView: TextView = textView {
        typeface = context.getIransansBoldFont()
        setTextColor(color(R.color.status_icon_default))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }
    private val recyclerView: RecyclerView =
        context.inflate<RecyclerView>(ir.mimelin.android.R.layout.recyclerview_with_scrollbars).apply {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false).apply {
                // stackFromEnd false keeps the first card at the top of the list.
                stackFromEnd = false
            }
        }
    /**
     * Built while properties initialize, so it must stay declared after titleView and
     * recyclerView. getView adds both views, and moving this line above them would pass
     * uninitialized views to addView.
     */
    private var mView: View? = getView()
    private lateinit var bottomSheetDialog: BottomSheetDialog

    init {
        bottomSheetDialog = BottomSheetDialog(context, R.style.SavedCardsBottomSheetTheme).apply {
            setContentView(mView!!)
        }
        // The content view gets a parent only after setContentView, so this must run after it. An
        // expanded state with zero peek height makes the sheet open fully instead of partly.
        BottomSheetBehavior.from(mView?.parent as View).apply {
            setState(BottomSheetBehavior.STATE_EXPANDED)
            setPeekHeight(dip(0), true)
        }
    }

    fun dismiss() = bottomSheetDialog.dismiss()

    fun show() = bottomSheetDialog.show()

    /**
     * Call it only once, as construction does. It adds the shared titleView and recyclerView, and
     * a view can have only one parent.
     */
    fun getView(): LinearLayout = LinearLayout(context).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        addView(
            titleView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.END
                topMargin = dip(16)
                val margin = dip(16)
                // marginEnd exists from API 17. Older devices use rightMargin, which is the end
                // side only in left-to-right layouts.
                if (Build.VERSION.SDK_INT >= 17) {
                    marginEnd = margin
                } else {
                    rightMargin = margin
                }
            }
        )
        addView(
            recyclerView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Either callback may be null, and then a tap on the matching row type does nothing. The list
     * is passed by reference, so the adapter reads the caller's ArrayList.
     */
    fun setSavedCards(
        saved: ArrayList<DebitCard>,
        onCardClick: ((DebitCard) -> Unit)? = null,
        onAddClick: (() -> Unit)? = null
    ) {
        adapter = SavedCardsAdapter(context, saved, onCardClick, onAddClick)
        recyclerView.adapter = adapter
    }

    /**
     * Takes a string resource id, not literal text.
     */
    fun setTitle(title: Int) {
        titleView.text = getStringRes(title)
    }

    /**
     * Every position uses the same RowCardsInfo view type. Only the bound content and the click
     * action differ.
     */
    class SavedCardsAdapter(
        val context: Context,
        private val cards: ArrayList<DebitCard>,
        val onCardClick: ((DebitCard) -> Unit)?,
        val onAddClick: (() -> Unit)?,
    ) : RecyclerView.Adapter<SavedCardsAdapter.CardViewHolder>() {

        inner class CardViewHolder(val row: RowCardsInfo) : RecyclerView.ViewHolder(row) {

            fun bind(data: DebitCard) {
                // item type 10 is a saved card, 12 is the "add new card" row
                when (data.itemType) {
                    10 -> row.setData(data.ownerName, data.persianName.toString(), data.cardNumber, DebitCard.getCardIc(data.cardNumber))
                    12 -> {
                        row.setData(context.getString(R.string.add_bank_card), "", "", R.drawable.ic_cross_24)
                        row.setTitleTextColor(R.color.brand_color)
                    }
                }
            }
        }

        /**
         * viewType is ignored because every row is a RowCardsInfo, and bind decides what the row
         * shows.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
            val row = RowCardsInfo(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            return CardViewHolder(row)
        }

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            val card = cards[position]
            holder.bind(card)
            // The listener is set again on every bind, so it always holds the card now at this
            // position. Rows with an itemType other than 10 or 12 get a listener that does
            // nothing.
            holder.row.setOnClickListener {
                when (card.itemType) {
                    10 -> onCardClick?.invoke(card)
                    12 -> onAddClick?.invoke()
                }
            }
        }

        /**
         * The count includes the add-card entry if the caller put one in the list.
         */
        override fun getItemCount(): Int = cards.size
    }
}
