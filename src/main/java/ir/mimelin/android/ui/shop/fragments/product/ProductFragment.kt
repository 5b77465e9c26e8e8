/*
 * Shows one product's details and turns the user's color and quantity choice into a move to the
 * reservation screen. The view model comes from the activity scope, so choices written into its
 * current products value stay visible to other fragments of the same activity. Before setUp runs,
 * viewModelFactory must be assigned and onCreateView must have set ui.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.base.view.BaseFragment
import ir.mimelin.android.R
import kotlinx.coroutines.flow.collectLatest
import app.shop.ProductDetailView
import app.shop.ProductFragmentDirections
import app.shop.ProductMvpView
import product.ShopViewModel
import app.viewmodel.ViewModelFactory

class ProductFragment : BaseFragment() {

  lateinit var viewModelFactory: ViewModelFactory

  private lateinit var mViewModel: ShopViewModel
  private lateinit var ui: ProductMvpView

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): LinearLayout {
    val detailView = ProductDetailView(requireContext())
    ui = detailView
    return detailView.root
  }

  override fun setUp(view: View) {
    mViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ShopViewModel::class.java)

    // Collection runs only while the view is at least started. collectLatest cancels the previous
    // block whenever a newer products value arrives.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      mViewModel.products.collectLatest {
        ui.showProduct(it)
      }
    }
    // A null or unmatched color leaves the earlier color selection untouched. The number is stored
    // even when navigation is blocked. Navigation is blocked only when no color was picked and the
    // product offers colors.
    ui.setOnPriceSelectListener { selectedColor, selectedNumber ->
      mViewModel.products.value.colors.find { colorInfo ->
        colorInfo.colorCode == selectedColor
      }?.let { selectedColorInfo ->
        mViewModel.products.value.userSelectedColors =
          listOf(selectedColorInfo)
      }
      mViewModel.products.value.userSelectedNumber = selectedNumber
      if (selectedColor == null && mViewModel.products.value.colors.isNotEmpty()) {
        setPosition(R.string.chose_color)
      } else {
        findNavController().navigate(
          ProductFragmentDirections.actionProductFragmentToProductReserveFragment()
        )
      }
    }
  }
}
