/*
 * RecyclerView adapter for credit rows. Each row is a CreditView built by creditDetails and bound
 * from a CreditData. Binding the last row asks the caller for the next page through
 * loadMoreListener. The caller answers with addCredits, which lengthens the list and so allows the
 * next request.
 */
package app.ui4

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.CreditData
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import splitties.dimensions.dip

class CreditListAdapter(
    private val context: Context,
    private val loadMoreListener: (Int) -> Unit, isMore: Boolean):
  RecyclerView.Adapter<CreditListAdapter.CreditViewHolder>() {


  private var creditList = ArrayList<CreditData>()

  private var loadMorePage = 0

  /**
   * List size at the last load-more request; the next request waits until the list changes.
   */
  private var requestedAtSize = -1

  /**
   * Keeps the caller's own list, so later addCredits calls append into that same list. The page
   * counter is not reset here.
   */
  fun setCredits(creditList: ArrayList<CreditData>) {
    this.creditList = creditList
    requestedAtSize = -1
    notifyDataSetChanged()
  }

  fun addCredits(list: ArrayList<CreditData>) {
    val lastSize = creditList.size
    creditList.addAll(list)
    notifyDataSetChanged()
  }


  override fun getItemCount() = creditList.size


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditViewHolder =
      CreditViewHolder(context.creditDetails {
        // full-width row with a small margin around each card
        root.layoutParams = FrameLayout.LayoutParams(matchParent, wrapContent).apply {
          setMargins(
              this@creditDetails.dip(8), this@creditDetails.dip(4),
              this@creditDetails.dip(8), this@creditDetails.dip(4)
          )
        }
      })

  override fun onBindViewHolder(viewHolder: CreditViewHolder, position: Int) {
    viewHolder.bind(creditList[position])
    // The first bind of the last row after new data requests the next page number.
    if (position == creditList.size - 1 && requestedAtSize != creditList.size) {
      // Example: with 20 rows, binding row 19 records 20 and requests page 1. Binding it again
      // does nothing until the list grows, for instance to 40 after addCredits, which then
      // requests page 2. Adding an empty list leaves the size unchanged, so no further page is
      // requested.
      requestedAtSize = creditList.size
      loadMoreListener.invoke(++loadMorePage)
    }
  }


  class CreditViewHolder(val view: CreditView) : RecyclerView.ViewHolder(view.root) {
    fun bind(item: CreditData) {
      // A missing detail gives a null title and subtitle and an amount of 0. The amount is divided
      // by 10 before display, and its sign picks the row style in CreditViewImpl.
      val detail = item.detail
      view.setCreditDetails(
          title = detail?.title ,
          subtitle = detail?.subtitle,
          amount = ((detail?.amount ?: 0) / 10).toInt(),
          date = item.date)
    }
  }

}
