/*
 * Builds a shop showcase screen in code (an app bar above a two-column grid) and fills it from
 * paged data held in an activity-scoped view model. onCreateView creates the category and store
 * adapters first, then the main showcase adapter that is given both of them, and attaches the main
 * adapter to the RecyclerView. setUp must run after that, because it sends the three adapters to
 * the view model and starts collectors that submit each pager flow to its adapter. Two more
 * collectors watch the category and store load states and, on a refresh error, rewrite fixed rows
 * of the main list. Touches on the outer frame are forwarded to the list, and a gesture detector
 * sees every touch the list intercepts.
 */
package ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view

import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.map
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppBarView
import appbar.appBarLayoutUi
import app.base.view.BaseFragment
import app.viewmodel.ViewModelFactory
import elements.ElementsResponse
import entity.StoreShowCaseData
import events.ChannelEvents
import app.gesture.NestedScrollGestureListener
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.self.ShopActivity
import javax.inject.Inject
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import widget.ActionWrapper
import app.shop.adapter.ShopItem
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.existingOrNewId
import splitties.views.backgroundColorResource
import channel.MainViewModel
import viewmodel.ShopShowcaseViewModel
import app.shop.showcase.ShopShowcaseAdapter
import app.shop.showcase.ShopShowCaseData
import app.shop.showcase.ShowCaseItem

class ShopShowcaseFragment() : BaseFragment(), RecyclerView.OnItemTouchListener {

    // RecyclerView
    private lateinit var recyclerView: RecyclerView
    /**
     * Fed from onInterceptTouchEvent; created in onCreateView, so touches must not reach the list
     * before the view is built.
     */
    private lateinit var gestureDetector: GestureDetector

    /**
     * Main list adapter; its constructor receives categoryAdapter and storeAdapter, so those two
     * must exist before it is created.
     */
    private lateinit var mAdapter: ShopShowcaseAdapter
    private lateinit var categoryAdapter: ShopShowcaseAdapter.CategoryAdapter
    private lateinit var storeAdapter: ShopShowcaseAdapter.StoreAdapter

    // DATA
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Set in onCreateView from the activity's ViewModelProvider, so the instance is shared with
     * other fragments of the same activity.
     */
    private lateinit var mViewModel: ShopShowcaseViewModel

    /**
     * Adds each vertical scroll delta to the stored position, so the view model holds a running
     * offset; for example 120 followed by dy = -40 leaves 80.
     */
    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                mViewModel.setPosition(mViewModel.getPosition() + dy)
            }
        }

    /**
     * Passes every intercepted event to the gesture detector but returns false, so the
     * RecyclerView still handles the touch itself.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onDestroyView() {
        // Cancels coroutines started on the fragment's own lifecycleScope; the collectors in setUp
        // run on the view lifecycle scope instead.
        lifecycleScope.coroutineContext.cancelChildren()
        // Dropping the adapter recycles the rows, so the slider rows' jobs are cancelled.
        recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Reads the lateinit adapters, so it must run after onCreateView has assigned them, or it
     * throws UninitializedPropertyAccessException.
     */
    override fun setUp(view: View) {
        // launchWhenStarted waits until the view is started before the request carrying the three
        // adapters is sent.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mViewModel.requests.send(
                ChannelEvents.ShowcaseEvents(
                    mAdapter,
                    categoryAdapter,
                    storeAdapter,
                    true
                )
            )
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectLatest cancels an unfinished submitData whenever the flow emits a newer
            // PagingData.
            mViewModel.shopPagerFlow.collectLatest {
                // Each shop item is wrapped in ShopShowCaseData before it reaches the main
                // adapter.
                mAdapter.submitData(it.map { item -> ShopShowCaseData(item) })
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mViewModel.friendPagerFlow.collectLatest {
                // Category items go to categoryAdapter without wrapping.
                categoryAdapter.submitData(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mViewModel.slidersFlow.collectLatest {
                // Slider items are wrapped in StoreShowCaseData for the store adapter.
                storeAdapter.submitData(it.map { item -> StoreShowCaseData(item) })
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            categoryAdapter.loadStateFlow.collectLatest { loadState ->
                if (loadState.refresh is LoadState.Error) {

                    // The category section uses rows 2..5, its title is row 3
                    if (categoryAdapter.itemCount != 0) {
                        // Only when the first category is already loaded does the title row get
                        // the categories string and enabled = false.
                        if (categoryAdapter.peek(0)?.isLoading == false) {
                            (mAdapter.peek(3)?.model as ShowCaseItem.TitleItem)
                                .title = getString(R.string.categories)
                            (mAdapter.peek(3)?.model as ShowCaseItem.TitleItem)
                                .enabled = false
                            mAdapter.notifyItemChanged(3)
                        }
                    } else {
                        // With no categories at all, the error is drawn only if the main list is
                        // already populated, so the peeks in 2..5 have rows to act on.
                        if (mAdapter.itemCount != 0) {
                            for (item in 2..5) {
                                mAdapter.peek(item)?.model = ShowCaseItem.ErrorItem
                                mAdapter.notifyItemChanged(item)
                            }
                        }
                    }

                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            storeAdapter.loadStateFlow.collectLatest { loadState ->
                if (loadState.refresh is LoadState.Error) {

                    // The store section uses rows 6..9, its title is row 7
                    if (storeAdapter.itemCount != 0) {
                        // Same handling as the category section: a loaded first store means only
                        // the title row changes.
                        if (storeAdapter.peek(0)?.store?.isLoading == false) {
                            (mAdapter.peek(7)?.model as ShowCaseItem.TitleItem)
                                .title = getString(R.string.sellers)
                            (mAdapter.peek(7)?.model as ShowCaseItem.TitleItem)
                                .enabled = false
                            mAdapter.notifyItemChanged(7)
                        }
                    } else {
                        // With no stores, rows 6..9 each become ErrorItem and are redrawn one at a
                        // time.
                        if (mAdapter.itemCount != 0) {
                            for (item in 6..9) {
                                mAdapter.peek(item)?.model = ShowCaseItem.ErrorItem
                                mAdapter.notifyItemChanged(item)
                            }
                        }
                    }

                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {

        return requireContext().frameLayout {

            // Scoped to requireActivity(), so the view model outlives this fragment's view.
            mViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
                .get(MainViewModel::class.java)

            // Every touch on the outer frame goes to the list, and returning true means the frame
            // consumes it.
            this.setOnTouchListener { v, event ->
                recyclerView.onTouchEvent(event)
                true
            }

            val content = constraintLayout {

                lateinit var appBar: AppBarView
                add(context.appBarLayoutUi(
                    title = R.string.purchase,
                    actionImageRes = R.drawable.ic_actionbar_history,
                    onActionClick = {
                        val context = requireActivity()
                        context.startActivity(Intent(context, ShopActivity::class.java).apply {
                            // Extras tell ShopActivity to open with the transaction_id type; no id
                            // is passed.
                            putExtra("idType", "transaction_id")
                        })
                    },
                    viewInitialzed = {
                        appBar = this
                        this@constraintLayout.setBackgroundColor(
                            ContextCompat.getColor(this@constraintLayout.context, R.color.colorBackgroundBox)
                        )
                    }
                ).view, lParams(width = MATCH_CONSTRAINT, height = wrapContent) {
                    // Pins the app bar to the top, start and end of the parent at wrap-content
                    // height.
                    startToStart = PARENT_ID
                    topToTop = PARENT_ID
                    endToEnd = PARENT_ID
                })

                recyclerView = recyclerView {
                    backgroundColorResource = R.color.colorBackgroundBox
                }
                add(recyclerView, lParams(width = MATCH_CONSTRAINT, height = MATCH_CONSTRAINT) {
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    // Places the list directly under the app bar, taking its id or creating one if
                    // it has none.
                    topToBottom = appBar.view.existingOrNewId
                    bottomToBottom = PARENT_ID
                })

                // Forces right-to-left layout for the bar and the list.
                layoutDirection = View.LAYOUT_DIRECTION_RTL
            }

            // A category click opens ShopActivity with type category, the item's id and the item
            // itself under DATA.
            categoryAdapter = ShopShowcaseAdapter.CategoryAdapter(requireContext()) {
                val context = requireActivity()
                context.startActivity(Intent(context, ShopActivity::class.java).apply {
                    putExtra("idType", "category")
                    putExtra("id", it.id)
                    putExtra("DATA", it)
                })
            }
            // A store click opens ShopActivity the same way with type store.
            storeAdapter = ShopShowcaseAdapter.StoreAdapter(requireContext()) {
                val context = requireActivity()
                context.startActivity(Intent(context, ShopActivity::class.java).apply {
                    putExtra("idType", "store")
                    putExtra("id", it.id)
                    putExtra("DATA", it)
                })
            }
            mAdapter = ShopShowcaseAdapter(categoryAdapter, storeAdapter, requireContext()) {
                // Element clicks copy every action param into the intent as extras, product clicks
                // send type product with the product's id and data, and any other item type does
                // nothing.
                if (it is ElementsResponse.Element) {
                    startActivity(Intent(activity, ShopActivity::class.java).apply {
                        it.action?.params?.forEach { param ->
                            putExtra(param.key, param.value)
                        }
                    })
                } else if (it is ShopItem.ProductItem) {
                    startActivity(Intent(activity, ShopActivity::class.java).apply {
                        putExtra("idType", "product")
                        putExtra("id", it.product.id)
                        putExtra("DATA", it.product)
                    })
                }

            }

            // RecyclerView
            val layoutManager = GridLayoutManager(null, 2, GridLayoutManager.VERTICAL, false)
            // Position 4 holding a ProductItem gets span 1, so two products share a row. A title
            // at position 3 gets span 2. Positions at or past itemCount also get span 2 without
            // peeking.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Product rows take one column, all other rows the full width
                    return if (position < mAdapter.itemCount && mAdapter.peek(position)?.model is ShowCaseItem.ProductItem)
                        1
                    else
                        2
                }
            }
            recyclerView.apply {
                this.layoutManager = layoutManager
                // The main adapter is wrapped with load-state header and footer rows.
                adapter = mAdapter
                    .withLoadStateHeaderAndFooter(
                        ActionWrapper { },
                        ActionWrapper { },
                    )

                gestureDetector =
                    GestureDetector(requireContext(), NestedScrollGestureListener(this@frameLayout, recyclerView, 1))
                // Registers this fragment so onInterceptTouchEvent receives the list's touch
                // events.
                addOnItemTouchListener(this@ShopShowcaseFragment)
            }

            add(content, lParams(width = matchParent, height = matchParent))
        }
    }

    companion object

}
