package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import charity.FavoriteListItem
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt

/**
 * The card of the user's saved items of one kind ([MyItem]), headed by its title; with no items it
 * says so. Its rows ([setDataList]) are the user's recurrent donations: each opens on a tap
 * ([setOnItemClickListener]) and has a delete button ([setOnDeleteListener]); a tap on the empty card
 * is [onEmptyClick].
 */
class MyItemsCardView(context: Context, private val onEmptyClick: () -> Unit = {}) : LinearLayout(context) {

    /** The kinds of saved items a service hub's "my items" tab shows; [title] is its string. */
    /** A card the dashboard shows (DashboardMvpView.showCard); no caller reads a member. */
    class CardItem

    enum class MyItem(val title: Int) {
        MY_BILLS(R.string.my_bills),
        MY_CHARGES(R.string.my_charges),
        MY_CHARITIES(R.string.my_charity),
        MY_CARDS(R.string.my_card),
        MY_CHARITIES_RECURRENT(R.string.my_charity),
    }

    /** A row of the card. */
    sealed class MyItemModles {
        /** A recurrent donation. */
        class ItemModel(val item: FavoriteListItem.Item) : MyItemModles()
    }

    private val titleView = HSTextView(context, R.font.kalameh_regular, 16f, R.color.textPrimary)
    private val emptyView = HSTextView(context, R.font.kalameh_regular, 14f, R.color.leylo_charcoal).apply {
        setText(R.string.empty_list_title)
        gravity = Gravity.CENTER
        setOnClickListener { onEmptyClick() }
    }
    private val rows = LinearLayout(context).apply { orientation = VERTICAL }
    private val items = ArrayList<MyItemModles>()
    private var onDelete: (MyItemModles) -> Unit = {}
    private var onItemClick: (MyItemModles) -> Unit = {}

    init {
        orientation = VERTICAL
        setPadding(16.dpToPxInt(), 16.dpToPxInt(), 16.dpToPxInt(), 16.dpToPxInt())
        addView(titleView)
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = 24.dpToPxInt() })
        addView(rows, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setMyItem(item: MyItem) {
        titleView.setText(item.title)
    }

    fun setOnDeleteListener(listener: (MyItemModles) -> Unit) {
        onDelete = listener
    }

    fun setOnItemClickListener(listener: (MyItemModles) -> Unit) {
        onItemClick = listener
    }

    fun setDataList(list: List<MyItemModles>) {
        items.clear()
        items.addAll(list)
        showRows()
    }

    fun removeItem(item: MyItemModles) {
        items.remove(item)
        showRows()
    }

    private fun showRows() {
        rows.removeAllViews()
        items.forEach { model -> rows.addView(row(model), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
        emptyView.visibility = if (items.isEmpty()) VISIBLE else GONE
    }

    /** The donation's charity over its amount (toman) and period, with its delete button. */
    private fun row(model: MyItemModles) = LinearLayout(context).apply {
        val item = (model as MyItemModles.ItemModel).item
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, 12.dpToPxInt(), 0, 12.dpToPxInt())
        setOnClickListener { onItemClick(model) }
        addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_delete)
            setOnClickListener { onDelete(model) }
        }, LayoutParams(24.dpToPxInt(), 24.dpToPxInt()))
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(HSTextView(context, R.font.kalameh_regular, 14f, R.color.textPrimary).apply {
                text = item.detail?.charity?.name
            })
            addView(HSTextView(context, R.font.kalameh_regular, 12f, R.color.leylo_charcoal).apply {
                val period = when (item.period) {
                    1 -> "روزانه"
                    7 -> "هفتگی"
                    else -> "ماهانه"
                }
                text = "${(item.amount ?: 0) / 10} ${context.getString(R.string.title_toman)}، $period"
            })
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = 16.dpToPxInt() })
    }
}
