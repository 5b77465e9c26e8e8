/*
 * Shows one store's items in a two-column grid that is fed by paged data. setUp gets a view model
 * scoped to the activity, so the same instance is shared with other fragments of that activity. It
 * then sends a StoreAction with the store id and the adapter into the stores flow. A span lookup
 * lets products sit two per row while every other item takes a full row. A click on a product
 * emits a selection action first and navigates afterwards.
 */
package ir.mimelin.android.ui.shop.fragments.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.view.BaseFragment
import kotlinx.coroutines.flow.collectLatest
import app.viewmodel.ViewModelFactory
import ir.mimelin.android.R
import app.shop.adapter.ShopItem
import app.shop.adapter.ShopItemsAdapter
import app.shop.product.ProductAction
import product.ShopViewModel
import splitties.views.dsl.recyclerview.recyclerView
import app.bill.list.PagedBillsSource
import store.StoreFragmentArgs
import store.StoreFragmentDirections
class StoreFragment : BaseFragment() {
    /**
     * This must be assigned before setUp runs, because nothing here sets it.
     */
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var mViewModel: PagedBillsSource
    private val arg by navArgs<StoreFragmentArgs>()
    /**
     * This is assigned in onCreateView, so setUp works only after the view has been created.
     */
    private lateinit var rv: RecyclerView
    private lateinit var mAdapter: ShopItemsAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = requireContext().recyclerView {
        setBackgroundResource(R.color.background)
    }.also { rv = it }


    override fun setUp(view: View) {
        mViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ShopViewModel::class.java)

        mAdapter = ShopItemsAdapter(onItemClick = { model ->
            when (model) {
                is ShopItem.BannerItem -> {

                }
                is ShopItem.StoreListItem -> {

                }
                is ShopItem.ProductItem -> {
                    // The selection is emitted before navigating, so the action is in the flow
                    // when the product screen opens.
                    lifecycleScope.launchWhenStarted {
                        mViewModel.stores.emit(ProductAction.ProductSelectAction(product = model.product))
                        findNavController().navigate(StoreFragmentDirections.actionStoreFragmentToProductFragment())
                    }
                }
                is ShopItem.TextItem -> {

                }
                is ShopItem.ResourceItem -> {

                }
                is ShopItem.StoreItem -> {

                }
                is ShopItem.EmptyItem -> {

                }
                is ShopItem.LoadingItem -> {

                }
            }
        })
        lifecycleScope.launchWhenStarted {
            mViewModel.stores.emit(
                ProductAction.StoreAction(arg.storeId, mAdapter)
            )
        }
        rv.layoutManager = GridLayoutManager(null, 2, GridLayoutManager.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // getItemOrNull gives null for an item that is not loaded yet, so that
                    // position falls to the full-width branch.
                    val model = mAdapter.getItemOrNull(position)?.itemModels
                    // In a 2-span grid, a ProductItem gets 1 span, which is half the width, while
                    // a banner, text or loading item gets 2 spans and fills the row.
                    val span = when (model) {
                        is ShopItem.ProductItem -> 1
                        else -> 2
                    }
                    return span
                }
            }
        }
        rv.adapter = mAdapter
        // This collection is tied to the view's lifecycle, so it stops when the view is destroyed.
        // collectLatest drops an unfinished submitData when newer paging data arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mViewModel.pagedBills.collectLatest {
                mAdapter.submitData(it)
            }
        }
    }


}
