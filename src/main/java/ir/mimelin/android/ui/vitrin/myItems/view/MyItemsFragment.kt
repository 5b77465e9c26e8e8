package ir.mimelin.android.ui.vitrin.myItems.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.view.BaseFragment
import app.favorite.FavoriteFragment
import app.topup.ui.MobileTopUpFragment
import ir.mimelin.android.ui.vitrin.bill.my_bills.BillMyBillsFragment
import ir.mimelin.android.widget.MyItemsCardView
import ir.mimelin.android.widget.MyItemsCardView.MyItem

/**
 * The "my items" tab of a service hub (bills, charges, charities, cards): the user's saved items
 * of one kind. The saved bills are BillMyBillsFragment, the charges (a charge code bought by operator
 * and amount) MobileTopUpFragment, the charities (the recurrent donations) FavoriteFragment; a kind that has no screen of its own shows
 * its card, empty. FACTORY (and newInstance, create) gives the tab for a kind.
 */
open class MyItemsFragment : BaseFragment() {

    /** Loads the items again. */
    open fun reload() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        MyItemsCardView(inflater.context).apply { (arguments?.getSerializable(KIND) as? MyItem)?.let { setMyItem(it) } }

    object FACTORY {
        fun create(myItem: MyItem): MyItemsFragment =
            when (myItem) {
                MyItem.MY_BILLS -> BillMyBillsFragment()
                MyItem.MY_CHARGES -> MobileTopUpFragment()
                MyItem.MY_CHARITIES -> FavoriteFragment()
                else -> MyItemsFragment()
            }.apply {
                arguments = Bundle().apply { putSerializable(KIND, myItem) }
            }
    }

    companion object {
        private const val KIND = "my_item"

        fun newInstance(myItem: MyItem) = FACTORY.create(myItem)

        fun create(myItem: MyItem) = FACTORY.create(myItem)
    }
}
