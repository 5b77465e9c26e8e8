/*
 * Builds a shop category screen entirely in code: a pull-to-refresh frame holding a two-column
 * item grid, a horizontal strip of sub-category chips over its top edge, and a centred looping
 * loading animation. The host ShopActivity supplies the presenter, the source type and the stored
 * sub-category list, and calls showProducts, onStoresLoaded and showSubCategories or
 * updateSubCategories as data arrives. Choosing a chip or swiping clears the adapter, shows the
 * animation and asks the presenter or activity for new data. Tapping a product publishes it to the
 * shared ShopViewModel and then navigates; tapping a store list item navigates to that store.
 */
package ir.mimelin.android.ui.shop.fragments.category

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.shop.api.Store
import app.shop.api.SubCategory
import app.base.view.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.chip.ChipGroup
import directions.CategoryFragmentDirections
import app.ui.ext.ViewExtensions.setGone
import app.ui.ext.ViewExtensions.setVisible
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.widget.CustomChipCategoryShopItem
import app.shop.adapter.ItemListAdapter
import app.shop.adapter.ShopItem
import app.bill.LayoutParamsFactory
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import app.shop.product.ProductAction
import app.shop.product.ProductListView
import app.shop.product.ProductView
import product.ShopViewModel
import splitties.views.dsl.core.view
import app.viewmodel.ViewModelFactory

/**
 * Every member below uses the lateinit views assigned in onCreateView, so that method has to have
 * run before any of them.
 */
class CategoryFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The refresh layout is the returned root, and all child views are built inside its apply
        // block with right-to-left layout direction.
        swipe = SwipeRefreshLayout(requireContext()).apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            // The host must be a ShopActivity; any other activity makes this cast throw.
            mPresenter = (requireActivity() as ShopActivity).mPresenter

            val root = FrameLayout(context)
            root.backgroundColorResource = R.color.saman13_screen_background
            rv = RecyclerView(root.context).apply {
                // Products take one of the two spans and every other item type spans the full
                // width. For example, banner, store, text, p1, p2 gives four rows: banner, store,
                // text, and p1 beside p2.
                layoutManager = GridLayoutManager(null, 2, GridLayoutManager.VERTICAL, false).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Qualified with the fragment label because a bare adapter inside the
                            // RecyclerView's apply would resolve to the RecyclerView's own adapter
                            // property.
                            return if (this@CategoryFragment.adapter.getItemAt(position) is ShopItem.ProductItem) 1 else 2
                        }
                    }
                }
                adapter = this@CategoryFragment.adapter
            }

            // Added to the frame after the grid, so the strip is drawn over the grid's top edge
            // rather than above it.
            hsv = HorizontalScrollView(root.context).apply {
                isHorizontalScrollBarEnabled = false
                setBackgroundColor(ContextCompat.getColor(context, R.color.saman13_screen_background))

                val ll = LinearLayout(context).apply {
                    setBackgroundColor(Color.TRANSPARENT)

                    // Empty views at both ends keep the first and last chips off the strip edges.
                    addView(View(context), LayoutParamsFactory.createLinear(8, 8, 0))

                    // Single selection leaves at most one chip checked, and unchecking reports
                    // View.NO_ID to the listener set in initViews.
                    chipGroup = ChipGroup(context).apply {
                        isSingleSelection = true
                    }
                    addView(
                        chipGroup,
                        LayoutParamsFactory.createLinearWithMargins(LayoutParamsFactory.wc, LayoutParamsFactory.wc, top = 8f)
                    )

                    addView(View(context), LayoutParamsFactory.createLinear(8, 8, 0))
                }
                addView(ll)
            }

            root.addView(rv, LayoutParamsFactory.create(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.MATCH_PARENT))

            root.addView(hsv, LayoutParamsFactory.createFrame(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.wc, Gravity.TOP))

            // The animation loops forever. Only its visibility changes, through setVisible and
            // setGone.
            val lottie = root.context.view<LottieAnimationView>(id = View.NO_ID) {
                loading = this

                setAnimation(R.raw.anim_2)
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
            // 120 dp is converted to pixels so the animation keeps the same physical size at any
            // screen density.
            val widthInPixels = requireActivity().dip(120)
            val heightInPixels = requireActivity().dip(120)

            val layoutParams = FrameLayout.LayoutParams(widthInPixels, heightInPixels)
            layoutParams.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            root.addView(lottie, layoutParams)

            addView(root, LayoutParamsFactory.create(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.MATCH_PARENT))
        }
        return swipe
    }

    private lateinit var mPresenter: ProductView<ProductListView>
    private lateinit var swipe: SwipeRefreshLayout
    private lateinit var rv: RecyclerView
    private lateinit var chipGroup: ChipGroup
    private lateinit var hsv: HorizontalScrollView
    private lateinit var loading: LottieAnimationView

    /**
     * Re-entering the screen with items already loaded hides the animation rather than showing it
     * again.
     */
    override fun onResume() {
        super.onResume()
        // Show the loading animation while the list is still empty
        if (adapter.itemCount == 0) setVisible(loading) else setGone(loading)
    }

    /**
     * Must be assigned before initViews runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var mViewModel: ShopViewModel

    /**
     * Declared before adapter because property initializers run in order. If adapter came first,
     * it would receive a null listener. mViewModel is read only at tap time, after initViews.
     */
    private val listener: (ShopItem) -> Unit = { item ->
        if (item != ShopItem.LoadingItem) {
            when (item) {
                is ShopItem.ProductItem -> {
                    // Waits until the fragment is at least STARTED. The selection is emitted
                    // before navigating so the activity-scoped ShopViewModel already holds it.
                    lifecycleScope.launchWhenStarted {
                        mViewModel.stores.emit(ProductAction.ProductSelectAction(product = item.product))
                        findNavController().navigate(
                            CategoryFragmentDirections.actionCategoryFragmentToProductFragment()
                        )
                    }
                }

                is ShopItem.ResourceItem -> {
                }

                is ShopItem.TextItem -> {
                }

                is ShopItem.EmptyItem -> {
                }

                is ShopItem.BannerItem -> {
                }

                is ShopItem.StoreItem -> {
                }

                is ShopItem.StoreListItem -> {
                    // A store without an id is not navigable, so the tap is ignored.
                    item.store.id?.let {
                        findNavController()
                            .navigate(
                                CategoryFragmentDirections.actionCategoryFragmentToStoreFragment(it)
                            )
                    }
                }

                ShopItem.LoadingItem -> {
                }
            }
        }
    }
    private val adapter = ItemListAdapter(listener)

    override fun initViews(view: View) {
        // Scoped to the activity, so other fragments of the same ShopActivity share this instance
        // and its stores stream.
        mViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[ShopViewModel::class.java]

        swipe.setColorSchemeResources(R.color.color_blue, R.color.mDodgerBlue, R.color.mBlack)

        chipGroup.setOnCheckedChangeListener { _, checkedId ->
            setVisible(loading)
            adapter.clearItems()
            // No checked chip yields a null id, which is passed on to the presenter as is.
            val selectedSubCategoryId = if (checkedId != View.NO_ID) {
                chipGroup.findViewById<CustomChipCategoryShopItem?>(checkedId)?.subCategory?.id
            } else {
                null
            }
            mPresenter.loadSubCategoryProducts(selectedSubCategoryId)
        }

        // Read once here. refreshProducts requests a reload only while this is non-null.
        sourceType = (requireActivity() as ShopActivity).idType
        swipe.setOnRefreshListener {
            setVisible(loading)
            adapter.clearItems()
            refreshProducts()
        }

        val activity = requireActivity() as ShopActivity
        // alreadyStored must stay true here. The list passed in is the activity's own list, so
        // clearing it first would empty it before addAll copied anything.
        showSubCategories(activity.subCategoryList, alreadyStored = true)
    }

    private var sourceType: String? = null

    private fun refreshProducts() {
        swipe.isRefreshing = true
        setVisible(loading)
        // With a null sourceType nothing is requested, and the spinner keeps running until
        // hideLoading is called.
        sourceType?.let { (requireActivity() as ShopActivity).refreshPage(it) }
    }

    override fun showLoading() {
        setVisible(loading)
        adapter.clearItems()
    }

    override fun hideLoading() {
        swipe.isRefreshing = false
        setGone(loading)
    }

    /**
     * Appends to the adapter without clearing it. Clearing is done by the chip, swipe and
     * showLoading paths. The order is empty placeholder, store header when applicable, then a text
     * item followed by the products.
     */
    fun showProducts(mProducts: ArrayList<Product>) {
        hideLoading()
        if (mProducts.isEmpty()) {
            adapter.addItem(ShopItem.EmptyItem(R.drawable.ic_empty))
        }
        // Only the "store" source shows the store's logo banner and store item, each added once
        // however often this runs.
        if (sourceType == "store") {
            val currentActivity = requireActivity()
            when (val storeData = (currentActivity as ShopActivity).currentData) {
                is Store -> {
                    storeData.logoUrl?.let { logoUrl ->
                        // Check if a BannerItem already exists
                        val isBannerExist = adapter.items.any {
                            it is ShopItem.BannerItem
                        }
                        if (!isBannerExist) adapter.addItem(ShopItem.BannerItem(url = logoUrl))
                    }
                    // Check if a StoreItem already exists
                    val isStoreExist = adapter.items.any {
                        it is ShopItem.StoreItem
                    }
                    if (!isStoreExist) adapter.addItem(ShopItem.StoreItem(store = storeData))
                }

                else -> {
                }
            }
        }
        if (mProducts.isNotEmpty()) {
            adapter.addItem(ShopItem.TextItem())
            adapter.addItems(mProducts.map { ShopItem.ProductItem(it) })
            hideLoading()
        }
    }

    fun onStoresLoaded(stores: List<Store>) {
        // Posted so the strip has been measured, since before layout its height reads 0. That
        // height travels in a ResourceItem placed ahead of the store list items.
        hsv.post {
            val scrollHeight = hsv.height
            adapter.addItem(ShopItem.ResourceItem(scrollHeight))
            adapter.addItems(stores.map { ShopItem.StoreListItem(it) })
        }
    }

    /** ShopActivity's name for showSubCategories (the category's sub-categories arrived). */
    fun updateSubCategories(subCategories: List<SubCategory>) = showSubCategories(subCategories)

    /**
     * With alreadyStored false, the activity's stored list is replaced with the new sub-categories
     * so that initViews can rebuild the chips later.
     */
    fun showSubCategories(
        subCategories: List<SubCategory>,
        alreadyStored: Boolean = false
    ) {
        if (!alreadyStored) {
            (requireActivity() as ShopActivity).subCategoryList.clear()
            (requireActivity() as ShopActivity).subCategoryList.addAll(subCategories)
        }
        setVisible(hsv)
        // Existing chips are removed so repeated calls replace the strip rather than extend it.
        chipGroup.removeAllViews()
        for (subCategory in subCategories) {
            CustomChipCategoryShopItem(requireContext()).apply {
                this.subCategory = subCategory
                chipGroup.addView(this)
            }
        }
        // Posted so the scroll runs after the new chips are laid out and counted in the strip's
        // content width.
        hsv.post { hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT) }
    }
}
