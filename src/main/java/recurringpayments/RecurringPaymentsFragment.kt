/*
 * Fragment that lists recurring payments in a MyItemsCardView and lets the user edit, delete and
 * view markup. The list arrives through setItems, and each item is wrapped in a model kept in
 * itemModels so refreshItem can find it by id. Edits open AddRecurrentActivity with request code
 * 4001, and an OK result reloads the list. Markup items are cached in selectedItems, so later taps
 * reopen the sheet without another load. mPresenter must be assigned before initViews.
 */
package recurringpayments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.view.BaseFragment
import app.databinding.FragmentCharityRecurrentBinding
import app.markup.MarkupResponse
import app.ui.sheet.AlertDialogBuilder
import charity.FavoriteListItem
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.view.AddRecurrentActivity
import ir.mimelin.android.widget.MyItemsCardView
import recurrent.RecurringPaymentsPresenter
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import org.jetbrains.anko.createIntent

class RecurringPaymentsFragment : BaseFragment(), RecurringPaymentsView {
    private lateinit var mBinding: FragmentCharityRecurrentBinding
    /**
     * Created in initViews; setItems and refreshItem use it and fail if called before then.
     */
    private lateinit var myRecurrentList: MyItemsCardView

    /**
     * One shared fragment instance is created lazily and reused by getInstance calls until it is destroyed.
     */
    companion object InstanceHolder {
        private var instance: RecurringPaymentsFragment? = null
        fun getInstance(): RecurringPaymentsFragment {
            return instance ?: RecurringPaymentsFragment().also { instance = it }
        }

        /** A new tab, for each charity hub. */
        fun newInstance() = RecurringPaymentsFragment()
    }

    /**
     * 4001 is the request code used when opening an item for editing, so a saved edit reloads the
     * list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4001 && resultCode == Activity.RESULT_OK) {
            mPresenter.loadRecurringPayments()
        }
    }

    /**
     * The shared instance is cleared only if it is this fragment, so any other held instance stays
     * intact.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) instance = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentCharityRecurrentBinding.inflate(inflater, container, false)
        return mBinding.root
    }
    /**
     * A null list is ignored. A non-null list replaces the cache before the sheet is shown.
     */
    override fun showMarkupSheet(items:ArrayList<MarkupResponse.MarkupItem>?){
       if (items != null) {
           selectedItems.clear()
           selectedItems.addAll(items)
           MarkupBottomSheet(requireContext())
               .setTitle(getString(R.string.recurrent_payments))
               .setConfirmText(getString(R.string.ok))
               .setItems(items)
               .show()
       }
    }

    /**
     * Empty means markup has not been loaded, so btnMarkup asks the presenter for it.
     */
    private val selectedItems = ArrayList<MarkupResponse.MarkupItem>()
    lateinit var mPresenter: RecurringPaymentsPresenter<RecurringPaymentsView>


    /**
     * Finds the displayed model by item id and removes it from the card view; itemModels still
     * keeps that entry.
     */
    override fun refreshItem(id: String) {
        val item = itemModels.firstOrNull { it.item.id == id } as MyItemsCardView.MyItemModles
        myRecurrentList.removeItem(item)
    }

    /**
     * The view is attached to the presenter first, so presenter callbacks can reach this fragment.
     * The list is built, wired and added before loadRecurringPayments runs.
     */
    override fun initViews(view: View) {
        mBinding.run {
            mPresenter.onViewAttached(this@RecurringPaymentsFragment)
            myRecurrentList = MyItemsCardView(requireContext(), {})
            // Deletion needs confirmation, and only ItemModel entries reach deleteItem.
            myRecurrentList.setOnDeleteListener { it ->
                AlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.delete_charity))
                    .setMessage(R.string.page_title_payment)
                    .setOnConfirmListener(object : AlertDialogBuilder.OnConfirmListener {
                        override fun onConfirm() {
                            if (it is MyItemsCardView.MyItemModles.ItemModel) {
                                mPresenter.deleteItem(it.item.id)
                            }
                        }
                    }).show()
            }
            // Only ItemModel entries open the editor, with the item wrapped in Action.Edit under
            // the "ACTION" extra.
            myRecurrentList.setOnItemClickListener { item ->
                if (item is MyItemsCardView.MyItemModles.ItemModel) {
                    startActivityForResult(
                        createIntent(requireActivity(), AddRecurrentActivity::class.java, arrayOf())
                            .putExtra("ACTION", AddRecurrentActivity.Action.Edit(item.item)), 4001
                    )
                }
            }
            myRecurrentListFrame.addView(
                myRecurrentList, ViewGroup.LayoutParams(
                    matchParent,
                    wrapContent
                )
            )
            myRecurrentList.setMyItem(MyItemsCardView.MyItem.MY_CHARITIES_RECURRENT)
            mPresenter.loadRecurringPayments()
            btnMarkup.setOnClickListener {
                if(selectedItems.isEmpty()){
                    mPresenter.loadMarkup()
                }else{
                    // pass a copy: showMarkupSheet clears selectedItems before refilling it
                    showMarkupSheet(ArrayList(selectedItems))
                }
            }
        }
    }

    /**
     * Holds the wrapped models of the current list so refreshItem can look items up by id.
     */
    private val itemModels = arrayListOf<MyItemsCardView.MyItemModles.ItemModel>()
    /**
     * Replaces the whole list each time, so an empty list clears the card view.
     */
    override fun setItems(list: List<FavoriteListItem.Item>) {
        itemModels.clear()
        itemModels.addAll(list.map { MyItemsCardView.MyItemModles.ItemModel(it) })
        myRecurrentList.setDataList(itemModels)

    }

}
