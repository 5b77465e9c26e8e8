/*
 * Builds a favorites screen in code: a LinearLayout holding one FavoriteItemCard, configured with
 * empty-state texts, a title and callbacks that forward edit and add actions to the host activity
 * when it is a CharitiesActivity. initViews attaches the fragment to mPresenter and asks it to
 * load. The presenter answers through showFavorites, which wraps each item as a PaymentItem for
 * the card. mPresenter is lateinit and must be set before initViews or onDestroyView runs.
 */
package app.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.bill.LayoutParamsFactory
import charity.FavoriteListItem
import billlist.BillListPresenter
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.charities.view.CharitiesActivity
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment
import ir.mimelin.android.widget.FavoriteItemCard

class FavoriteFragment: MyItemsFragment(), FavoriteView {
    lateinit var mPresenter: BillListPresenter<FavoriteView>
    internal lateinit var favoriteItemCard: FavoriteItemCard

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val linearLayout = LinearLayout(context)
        linearLayout.setBackgroundColor(ContextCompat.getColor(linearLayout.context, R.color.favorite_list_background))
        favoriteItemCard = FavoriteItemCard(requireContext())
                .setOnDeleteClickListener { }
                .setOnEditClickListener {
                    val activity = requireActivity()
                    // Both callbacks do nothing when the host activity is of another type.
                    if (activity is CharitiesActivity) {
                        activity.selectMyItemsTab(it)
                    }
                }
                .setOnAddClickListener {
                    val activity = requireActivity()
                    if (activity is CharitiesActivity) {
                        activity.start()
                    }
                }
                .apply {
                    emptyStateDesc = R.string.empty_list_desc
                    emptyStateTitle = R.string.empty_list_title
                    emptyStateDrawableRes = R.drawable.ic_empty_favorite
                    title = R.string.my_favorites
                    titleIconRes = R.drawable.nav_ic_favorite_thick_24dp
                }
        linearLayout.addView(favoriteItemCard, LayoutParamsFactory.create(
                LayoutParamsFactory.matchParentWidth(),
                LayoutParamsFactory.centerGravity(),
                16f,
                16f,
                16f))
        return linearLayout
    }

    override fun onDestroyView() {
        // The presenter is notified before super tears down the view hierarchy.
        mPresenter.onSubmit()
        super.onDestroyView()
    }

    override fun initViews(view: View) {
        mPresenter.onViewAttached(this)
        mPresenter.loadBillList()
    }

    /**
     * Each item is wrapped as a PaymentItem, so the card receives a new list in the same order.
     */
    override fun showFavorites(list: List<FavoriteListItem.Item>) {
        favoriteItemCard.setDataList(list.map { FavoriteItemCard.ListItem.PaymentItem(it) })
    }
}
