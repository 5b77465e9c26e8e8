/*
 * Hosts the shop screens inside a navigation host and keeps the toolbar title in step with the
 * screen being shown. onCreate builds the view model and presenter, inflates a layout holding an
 * app bar and divider, and reads the intent extras. When there is data or a purchase id, it calls
 * setUp, updateToolbarTitle and refreshCategory. refreshPage uses idType and idExtra to pick
 * either a navigation destination or presenter loads. The ProductListView overrides copy incoming
 * results into the activity's lists and pass them to the nav host's first child fragment when it
 * has the expected type. The toolbar title and action icon follow destination changes and the view
 * model's products and filters flows.
 */
package ir.mimelin.android.ui.shop.self

import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import app.ui.AppBarView
import app.ui.ViewFactories
import appbar.createAppBar
import dagger.android.DispatchingAndroidInjector
import app.databinding.TwoPanelBindingBase
import delivery.DeliveryOption
import app.ui.ext.ViewExtensions.getDividerHeight
import androidx.lifecycle.lifecycleScope
import landing.HasFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.shop.adapter.FieldType
import ir.mimelin.android.ui.shop.fragments.MyPurchaseFragment
import ir.mimelin.android.ui.shop.fragments.TermOfServiceBottomSheet
import ir.mimelin.android.ui.shop.fragments.category.CategoryFragment
import ir.mimelin.android.ui.shop.fragments.reserve.ProductReserveFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import display.DisplayUtils
import app.navigation.Navigator
import app.withdrawal.PaymentUrlResponse
import app.shop.product.ProductAction
import app.shop.product.ProductContract
import app.shop.product.ProductListView
import app.shop.product.ProductPresenter
import product.ShopViewModel
import app.shop.api.Category
import app.shop.api.ProductReserveRequest
import app.shop.api.ShopMoreInfoResponse
import app.shop.api.Store
import app.shop.api.SubCategory
import app.viewmodel.ViewModelFactory

class ShopActivity : BaseActivity(), HasFragmentInjector, ProductListView, Navigator {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var mPresenter: ProductPresenter<ProductListView>
    /**
     * Holds the DATA extra or, after showStoreInfo, the last non-null store, category or product.
     * updateToolbarTitle and refreshPage branch on its runtime type.
     */
    var currentData: Any? = null
    lateinit var binding: TwoPanelBindingBase
    private lateinit var navController: NavController
    lateinit var navHostFragment: NavHostFragment
    private lateinit var mToolbar: AppBarView
    /**
     * Each show method clears and refills one of these lists, then hands that same list instance
     * to the fragment, so the activity keeps the latest results even when no matching fragment is
     * on screen.
     */
    private val stores = arrayListOf<Store>()
    private val subCategories = arrayListOf<SubCategory>()
    private val products = arrayListOf<Product>()
    private val provinces = arrayListOf<DeliveryOption>()
    /**
     * Filled by applyRequiredFields and reused by showPurchaseResult, so a purchase result always
     * pairs with the last request that was built.
     */
    val productOrder = ProductReserveRequest()
    val subCategoryList = arrayListOf<SubCategory>()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var mViewModel: ProductContract
    /**
     * Falls back to the "noId" sentinel when the extra is absent or reading it throws. onCreate
     * checks that sentinel before asking for product details.
     */
    val idType by lazy {
        try {
            intent?.getStringExtra("idType") ?: "noId"
        } catch (e: Exception) {
            "noId"
        }
    }
    /**
     * Null when the intent lacks "id" or reading it throws. The store, transaction_id and category
     * branches of refreshPage depend on it.
     */
    val idExtra by lazy {
        if (intent != null && intent.hasExtra("id")) {
            try {
                intent?.getStringExtra("id")
            } catch (e: Exception) {
                null
            }
        } else
            null
    }

    val toolbarTitleExtra by lazy {
        if (intent != null && intent.hasExtra("TOOLBAR_TITLE")) {
            try {
                intent?.getStringExtra("TOOLBAR_TITLE")
            } catch (e: Exception) {
                null
            }
        } else
            null
    }

    companion object

    /**
     * The action button is hidden first so an icon set for an earlier destination does not carry
     * over; only the category branch adds it back. The casts throw if the view model's current
     * value is not the expected type.
     */
    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        bundle: Bundle?,
    ) {
        mToolbar.hideActionButton()
        when (destination.id) {
            R.id.productDetailFragment -> {
                mToolbar.setTitle((mViewModel.products.value as Product).title ?: "")
            }

            R.id.categoryFragment -> {
                mToolbar.setTitle((mViewModel.filters.value as Store).title ?: "")
                // The icon appears only when the store has subcategories. Tapping it shows a
                // bottom sheet filled from filters.value as it is at tap time.
                if ((mViewModel.filters.value as Store).subCategories.isNotEmpty())
                    mToolbar.setActionIcon(R.drawable.ic_baseline_view_stream_24) {
                        TermOfServiceBottomSheet().apply {
                            setItems((mViewModel.filters.value as Store).subCategories)
                        }.show(supportFragmentManager, "TermOfServiceBottomSheet")
                    }
            }

            R.id.resultFragment -> {
                // The result screen gets a fixed literal title rather than one taken from data.
                mToolbar.setTitle("\u062e\u0631\u06cc\u062f\u200c\u0647\u0627\u06cc \u0645\u0646")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is obtained through the injected factory and attached, and the presenter
        // gets this view before it is registered with setPresenter.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(ShopViewModel::class.java)
        mViewModel.attach(this)

        mPresenter.onViewAttached(this)
        setPresenter(mPresenter)

        binding = TwoPanelBindingBase.inflate(layoutInflater, null, false)
        // mToolbar is captured through also so that later methods can use it. The app bar's action
        // resets the title before going back.
        binding.mToolbarContainer.addView(createAppBar(R.string.category_egg, onActionIconListener = {
            updateToolbarTitle()
            onBackPressed()
        }).also { toolbar ->
            mToolbar = toolbar
        }.view, LinearLayout.LayoutParams(
            DisplayUtils.getMatchWidth(), DisplayUtils.getMatchHeight()
        ))
        binding.mToolbarContainer.addView(
            ViewFactories.createDivider(this), LinearLayout.LayoutParams(
                DisplayUtils.getMatchHeight(), getDividerHeight(this)
            )
        )
        setContentView(binding.bottomContainer)

        // Looked up after setContentView, because the nav host fragment lives in the inflated
        // layout.
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController



        /**
         * Retrieve the serializable data passed from the previous activity.
         * If the data is null, there is an id extra and the id type is not "noId",
         * the presenter calls method showProductDetails with the id type and id extra.
         */
        this@ShopActivity.currentData =
            if (intent != null && intent.hasExtra("DATA")) {
                try {
                    intent?.getSerializableExtra("DATA")
                } catch (e: Exception) {
                    null
                }
            } else
                null
        // Details are fetched by id only when there is no DATA, an id exists and idType is not
        // "noId".
        if (currentData == null && idExtra != null && idType != "noId") {
            idExtra?.let { id -> mPresenter.showProductDetails(idType, id) }
        }

        // A "transaction" extra makes onCreate return here, so setUp, the listeners and the page
        // refresh never run. The cast throws if the extra is not a Transaction.
        if (intent.hasExtra("transaction")) {
            val transaction = intent.getSerializableExtra("transaction") as Transaction
            return
        }

        /**
         * If there is data to show or a purchase to open,
         * call the setUp(), updateToolbarTitle() and refreshCategory() methods.
         */
        if (currentData != null || idType == "transaction_id") {
            // setUp must come before refreshCategory so that the destination listener and
            // collectors are registered before refreshPage navigates.
            setUp()
            updateToolbarTitle()
            refreshCategory()
        }
    }

    override fun fragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun showPurchaseResult(paymentUrlResponse: PaymentUrlResponse) {
        showPurchaseResult(productOrder, paymentUrlResponse)
    }

    /**
     * Unlike the other callbacks, this assumes without checking that the first child is a
     * MyPurchaseFragment; the cast throws otherwise.
     */
    override fun showTransactions(list: List<Transaction>) {
        ((navHostFragment.childFragmentManager.fragments[0] as MyPurchaseFragment)).showTransactions(
            list
        )
    }

    override fun showCategories(subCategories: List<SubCategory>) {
        this.subCategories.clear()
        this.subCategories.addAll(subCategories)
        if (navHostFragment.childFragmentManager.fragments[0] is CategoryFragment)
            ((navHostFragment.childFragmentManager.fragments[0] as CategoryFragment)).updateSubCategories(
                this.subCategories
            )
    }

    /**
     * For example, a first call with two provinces caches and shows them, and a later call with an
     * empty list reuses that cache. If both the list and the cache are empty, wallet info and
     * reserve products are loaded instead.
     */
    override fun showReserveProducts(
        provinces: List<DeliveryOption>,
        productReserveFragment: ProductReserveFragment,
        viewType: FieldType,
    ) {
        if (provinces.isNotEmpty()) {
            this.provinces.clear()
            this.provinces.addAll(provinces)
        }
        if (this.provinces.isNotEmpty())
            productReserveFragment.showProvinces(this.provinces, viewType)
        else {
            getWalletInfo()
            mPresenter.loadReserveProducts(productReserveFragment, viewType)
        }
    }

    override fun showFilters(stores: List<Store>) {
        this.stores.clear()
        this.stores.addAll(stores)

        if (navHostFragment.childFragmentManager.fragments[0] is CategoryFragment)
            ((navHostFragment.childFragmentManager.fragments[0] as CategoryFragment)).onStoresLoaded(
                this.stores
            )
    }

    /**
     * Later non-null fields overwrite earlier ones, so when both a store and a product are
     * present, the product becomes currentData.
     */
    override fun showStoreInfo(moreInfoResponse: ShopMoreInfoResponse.ShopMoreInfo) {
        moreInfoResponse.store?.let { this.currentData = it }
        moreInfoResponse.category?.let { this.currentData = it }
        moreInfoResponse.product?.let { this.currentData = it }

        updateToolbarTitle()
        refreshCategory()
    }

    override fun showProducts(products: List<Product>) {
        this.products.clear()
        this.products.addAll(products)

        if (navHostFragment.childFragmentManager.fragments[0] is CategoryFragment) {
            (navHostFragment.childFragmentManager.fragments[0] as CategoryFragment)
                .showProducts(this.products)
        }
    }


    fun reloadData() {
        mPresenter.loadTransactions()
    }

    /**
     * Copies the user's selections from the current product into productOrder before sending it.
     * This requires products.value to be a Product.
     */
    fun applyRequiredFields(requiredFields: List<Product.RequiredField>) {
        productOrder.requiredFields = requiredFields

        productOrder.colors = (mViewModel.products.value as Product).userSelectedColors
        productOrder.number = (mViewModel.products.value as Product).userSelectedNumber
        productOrder.productId = (mViewModel.products.value as Product).id ?: ""
        productOrder.isCourier = (mViewModel.products.value as Product).isCourier
        mPresenter.showReserveRequest(productOrder)
    }

    /**
     * Types other than the three matched ones fall back to the TOOLBAR_TITLE extra, then to an
     * empty string. A null title on a matched type also becomes "".
     */
    private fun updateToolbarTitle() {
        mToolbar.setTitle(
            when (currentData) {
                is Product -> (currentData as Product).title
                is Category -> (currentData as Category).title
                is Store -> (currentData as Store).title
                else -> toolbarTitleExtra ?: ""
            } ?: ""
        )
    }

    fun refreshCategory() {
        // Any exception here is swallowed, such as an empty fragment list or a non-category child,
        // so refreshPage still runs.
        try {
            (navHostFragment.childFragmentManager.fragments[0] as CategoryFragment).showLoading()
        } catch (e: Exception) {
        }
        refreshPage(idType)
    }

    /**
     * Each navigating branch pops the current destination first, so the target replaces it instead
     * of stacking on top. An unknown idType does nothing.
     */
    fun refreshPage(idType: String) {
        when (idType) {
            "store" -> {
                // With no id, the store branch does nothing.
                if (idExtra != null) {
                    navController.popBackStack()
                    navController.navigate(
                        R.id.categoryFragment, bundleOf("storeId" to idExtra)
                    )
                }
            }
            "product" -> {
                val product = currentData
                if (product is Product) {
                    // The emission and navigation wait until the activity is started, and the
                    // selection is emitted before the pop and navigate in the same coroutine.
                    lifecycleScope.launchWhenStarted {
                        mViewModel.stores.emit(ProductAction.ProductSelectAction(null, product))
                        navController.popBackStack()
                        navController.navigate(R.id.productDetailFragment)
                    }
                }
            }
            "transaction_id" -> {
                mToolbar.setTitle(getString(R.string.my_puchases))
                navController.popBackStack()
                // purchaseId is put in the bundle even when idExtra is null.
                navController.navigate(R.id.resultFragment, bundleOf("purchaseId" to idExtra))
            }

            "category" -> {
                // The category branch does not navigate; it only asks the presenter for the
                // category and its products by id.
                idExtra?.let { id ->
                    mPresenter.loadCategory(id)
                    mPresenter.loadProducts(ProductsRequest.IdType.CategoryId, id)
                }
            }
        }

    }

    /**
     * Both collectors change the title only when the current destination matches, so values
     * arriving while another screen is shown leave the toolbar alone. collectLatest cancels the
     * previous block when a newer value arrives.
     */
    override fun setUp() {
        navController.addOnDestinationChangedListener { controller: NavController, destination: NavDestination, bundle: Bundle? ->
            onDestinationChanged(
                controller,
                destination,
                bundle
            )
        }

        lifecycleScope.launchWhenStarted {
            mViewModel.products.collectLatest { product ->
                if (navController.currentDestination?.id == R.id.productDetailFragment) {
                    mToolbar.setTitle(product.title ?: "")
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            mViewModel.filters.collectLatest { filter ->
                if (navController.currentDestination?.id == R.id.categoryFragment) {
                    mToolbar.setTitle(filter.title ?: "")
                    if ((filter).subCategories.isNotEmpty()) {
                        mToolbar.setActionIcon(R.drawable.ic_baseline_view_stream_24) {
                            TermOfServiceBottomSheet().apply {
                                // This reads filters.value when tapped, not the captured filter.
                                setItems((mViewModel.filters.value as Store).subCategories)
                            }.show(this@ShopActivity.supportFragmentManager, "TermOfServiceBottomSheet")
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The presenter is notified before super.onDestroy.
        mPresenter.onSubmit()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
