package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt

/**
 * The card of the user's saved items of one kind ([MyItem]), headed by its title; with no items it
 * says so.
 */
class MyItemsCardView(context: Context) : LinearLayout(context) {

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

    private val titleView = HSTextView(context, R.font.kalameh_regular, 16f, R.color.textPrimary)
    private val emptyView = HSTextView(context, R.font.kalameh_regular, 14f, R.color.leylo_charcoal).apply {
        setText(R.string.empty_list_title)
        gravity = Gravity.CENTER
    }

    init {
        orientation = VERTICAL
        setPadding(16.dpToPxInt(), 16.dpToPxInt(), 16.dpToPxInt(), 16.dpToPxInt())
        addView(titleView)
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = 24.dpToPxInt() })
    }

    fun setMyItem(item: MyItem) {
        titleView.setText(item.title)
    }
}
