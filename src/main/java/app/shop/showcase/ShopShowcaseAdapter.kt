/*
 * Renders a paged shop showcase as one vertical list whose rows are picked by each item's model
 * type: banners, an auto-scrolling banner slider, title shimmers, horizontal category and store
 * strips, products and spacers. onCreateViewHolder maps the numeric view type to a holder, and
 * onBindViewHolder casts that holder again by the model's subtype, so the two mappings must stay
 * in step. The category and store strips share the two nested paging adapters passed in the
 * constructor, so every strip row shows the same data. Slider rows start coroutines that must be
 * cancelled through onViewRecycled or a later bind.
 */
package app.shop.showcase

import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import widget.ActionWrapper
import app.ui.ext.FontUtils
import app.ui.ext.loadImage
import app.ui.ext.loadImageTransformed
import app.ui.ext.loadImageWithDefaults
import app.ui.ext.setGone
import app.ui.ext.setRoundedBackground
import app.ui.ext.setRoundedBackground as setRoundedBackgroundDefault
import app.ui.ext.setShimmerConfig
import app.ui.ext.setVisible
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.ShopCategoryItemView
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.StoreShopItemView
import ir.mimelin.android.ui.useful.adapter.SliderAdapter
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.widget.ShopProductsItemView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.bill.LayoutParamsFactory
import elements.ElementsResponse
import app.shop.api.Category
import app.shop.api.Store
import entity.StoreShowCaseData
import app.shop.adapter.ProductViewHolder
import app.shop.adapter.ShopItem
import splitties.resources.color
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.textView
import splitties.views.gravityStartCenter
import app.bill.LayoutParamsFactory.matchWidth
import app.bill.LayoutParamsFactory.wrapHeight

class ShopShowcaseAdapter(
    var categoryAdapter: CategoryAdapter,
    var storeAdapter: StoreAdapter,
    val context: Context,
    private val onItemClick: (Any) -> Unit
) : PagingDataAdapter<ShopShowCaseData, RecyclerView.ViewHolder>(showCaseDiff) {

    /**
     * Stops the slider's collector and auto-scroll coroutines before the holder is reused, so they
     * no longer move a pager that now shows other data.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is SliderViewHolder) {
            holder.cancelJobs()
        }
        super.onViewRecycled(holder)
    }

    /**
     * getItem can throw for an index outside the loaded snapshot; any exception is turned into
     * null, so callers only have to handle a missing item.
     */
    fun getItemOrNull(position: Int): ShopShowCaseData? {
        return try {
            getItem(position)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null item or model falls back to 6, which onCreateViewHolder's else branch turns into a
     * SpacerViewHolder; a thrown exception reports the loading item's type instead.
     */
    override fun getItemViewType(position: Int): Int {
        return try {
            // 6 has no dedicated holder and is created as a spacer
            getItem(position)?.model?.type ?: 6
        } catch (e: Exception) {
            ShowCaseItem.LoadingItem.type
        }
    }

    /**
     * Each cast assumes the holder was created for this model's type value, e.g. a DividerItem
     * must report 3 to get a StoreListViewHolder. Null models, ErrorItem and any other subtype
     * bind nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)?.model) {
            is ShowCaseItem.SingleBannerItem -> (holder as BannerViewHolder).bind(item)
            is ShowCaseItem.BannersItem -> (holder as SliderViewHolder).bind(item)
            is ShowCaseItem.SpaceItem -> (holder as SpacerViewHolder).bindSpacer(item)
            is ShowCaseItem.TitleItem -> (holder as ShimmerViewHolder).bindShimmer(item)
            is ShowCaseItem.DividerItem -> (holder as StoreListViewHolder).bindStores()
            is ShowCaseItem.SeparatorItem -> (holder as CategoryListViewHolder).bindCategories()
            is ShowCaseItem.ProductItem ->
                (holder as ProductViewHolder).bind(ShopItem.ProductItem(item.product), position)
            ShowCaseItem.ErrorItem -> {}
            else -> {}
        }
    }

    /**
     * The clicks of sliders, banners and products all go to the same onItemClick, whose parameter
     * is Any.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> SliderViewHolder(ViewPager2(context), onItemClick)
            1 -> ShimmerViewHolder(ShimmerFrameLayout(context).apply {
                add(textView(), lParams { gravity = gravityStartCenter })
            })
            2 -> CategoryListViewHolder(RecyclerView(context), categoryAdapter)
            3 -> StoreListViewHolder(RecyclerView(context), storeAdapter)
            4 -> BannerViewHolder(ImageView(context), onItemClick)
            5 -> ProductViewHolder(ShopProductsItemView(context), onItemClick)
            else -> SpacerViewHolder(View(context))
        }
    }

    /**
     * Each bind replaces the click listener and layout params, so a recycled view never keeps the
     * previous banner's target.
     */
    class BannerViewHolder(val imageView: ImageView, val onItemClick: (ShowCaseItem) -> Unit) : RecyclerView.ViewHolder(imageView) {
        fun bind(banner: ShowCaseItem.SingleBannerItem) {
            banner.item?.picture?.url?.let { imageView.loadImage(imageView.context, it) }
            imageView.setOnClickListener { onItemClick.invoke(banner) }
            imageView.adjustViewBounds = true
            // adjustViewBounds with wrap height lets the image's aspect ratio decide the row
            // height at full width.
            imageView.layoutParams = LayoutParamsFactory.linear(matchWidth, wrapHeight, 0, 8f, end = 8f)
        }
    }

    /**
     * Categories load in pages; the same instance is shown by every category strip row.
     */
    class CategoryAdapter(context: Context, val onItemClick: (Category) -> Unit) :
        PagingDataAdapter<Category, CategoryAdapter.CategoryViewHolder>(bannerDiff) {

        fun getCategory(position: Int): Category? {
            return getItem(position)
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            holder.bind(getCategory(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            return CategoryViewHolder(ShopCategoryItemView(parent.context), onItemClick)
        }

        class CategoryViewHolder(
            val categoryView: ShopCategoryItemView,
            val onItemClick: (Category) -> Unit
        ) : RecyclerView.ViewHolder(categoryView) {

            /**
             * The "soon" label is hidden up front so that a null category, which returns at once,
             * never shows it left over from a recycled row.
             */
            fun bind(category: Category?) {
                categoryView.tvSoon.setGone()
                if (category == null) return
                // Loading placeholders show a run of spaces on a rounded background, so the title
                // keeps a width while it shimmers; the image's background gets 25dp converted to
                // pixels.
                if (category.isLoading) {
                    categoryView.setLoading(true)
                    categoryView.tvTitle.text = "                "
                    categoryView.tvTitle.setRoundedBackgroundDefault()
                    categoryView.imageView.setRoundedBackground(
                        (25 * categoryView.context.resources.displayMetrics.density).toInt()
                    )
                } else {
                    categoryView.stopLoading()
                    categoryView.tvTitle.background = null
                    categoryView.imageView.background = null
                    category.icon?.let { categoryView.imageView.loadImageWithDefaults(categoryView.context, it) }
                    categoryView.tvTitle.text = category.title
                    // Clickable only when the category has products; otherwise the listener set by
                    // an earlier bind is removed below.
                    if (category.hasProduct)
                        categoryView.apply {
                            setOnClickListener { onItemClick.invoke(category) }
                        }

                    // Categories with no products show the "soon" label, a grey title and an image
                    // with saturation dropped to 0.3; the else branch undoes all three for reuse.
                    if (!category.hasProduct) {
                        categoryView.setOnClickListener(null)
                        categoryView.tvSoon.setVisible()
                        categoryView.tvTitle.setTextColor(Color.parseColor("#61000000"))
                        categoryView.imageView.colorFilter =
                            ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0.3f) })
                    } else {
                        categoryView.tvSoon.setGone()
                        categoryView.tvTitle.apply { setTextColor(color(R.color.primary_text_color)) }
                        categoryView.imageView.colorFilter = null
                    }
                }
                categoryView.layoutParams =
                    LayoutParamsFactory.linearParams(
                        LayoutParamsFactory.wrapContent,
                        LayoutParamsFactory.wrapContent,
                        17,
                        8,
                        end = 8
                    )
                // goneView hides the item without taking it out of the paged list.
                if (category.goneView)
                    categoryView.setGone()
                else
                    categoryView.setVisible()
            }
        }
    }

    /**
     * Stores load in pages from StoreShowCaseData entries; this adapter instance is shared by
     * every store strip row.
     */
    class StoreAdapter(
        val context: Context,
        val onItemClick: (Store) -> Unit
    ) : PagingDataAdapter<StoreShowCaseData, StoreAdapter.StoreViewHolder>(itemDiff) {

        fun getStoreEntry(position: Int): StoreShowCaseData? {
            return getItem(position)
        }

        /**
         * Passes whether the row is the first or last loaded entry, from the current itemCount.
         */
        override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
            val store = getItem(position)?.store
            holder.bind(store, position == 0, position == itemCount - 1)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
            return StoreViewHolder(StoreShopItemView(context), onItemClick)
        }

        class StoreViewHolder(
            val storeView: StoreShopItemView,
            val onItemClick: (Store) -> Unit
        ) : RecyclerView.ViewHolder(storeView) {

            /**
             * A null store returns before touching the view, so a recycled view keeps what it last
             * showed.
             */
            fun bind(store: Store?, isFirst: Boolean, isLast: Boolean) {
                if (store == null) return
                // While loading, the old image and click listener are cleared, so a reused view
                // cannot open the store it showed before.
                if (store.isLoading) {
                    storeView.shimmerFrameLayout.showShimmer(true)
                    storeView.tvTitle.text = "                      "
                    storeView.tvTitle.setRoundedBackgroundDefault()
                    storeView.imageView.setRoundedBackgroundDefault()
                    storeView.imageView.setImageDrawable(null)
                    storeView.setOnClickListener(null)
                } else {
                    storeView.shimmerFrameLayout.hideShimmer()
                    storeView.tvTitle.background = null
                    storeView.imageView.background = null
                    storeView.tvTitle.text = store.title
                    // Icons load through a transform given 4dp converted to pixels.
                    store.icon?.let {
                        storeView.imageView.loadImageTransformed(
                            storeView.context,
                            it,
                            (4 * storeView.context.resources.displayMetrics.density).toInt()
                        )
                    }

                    // Clicks go through clickListener(), which returns the constructor's
                    // onItemClick.
                    storeView.setOnClickListener {
                        clickListener().invoke(store)
                    }
                }
                // Only the first store gets a 16dp end gap; every later one gets 4dp.
                storeView.layoutParams =
                    LayoutParamsFactory.linear(
                        LayoutParamsFactory.wrapContent,
                        LayoutParamsFactory.matchParent,
                        17,
                        4f,
                        end = if (isFirst) 16f else 4f
                    )
                if (store.goneView)
                    storeView.setGone()
                else
                    storeView.setVisible()
            }

            fun clickListener(): (Store) -> Unit {
                return onItemClick
            }
        }
    }

    /**
     * Each holder owns a pager, a collector job that follows item.currentItem, and an auto-scroll
     * job that emits into that same flow, so the flow is the single source of the shown page.
     */
    class SliderViewHolder(
        private var pager: ViewPager2,
        private var itemClickListener: (ElementsResponse.Element) -> Unit,
        private var bannerJob: Job? = null,
        private var autoScrollJob: Job? = null
    ) : RecyclerView.ViewHolder(pager) {

        /**
         * Reset on every bind; the first page the collector receives is set without animation, and
         * later ones animate.
         */
        private var scrollReady = false // first page change is not animated

        private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

        /**
         * Turning clipping off lets the neighbouring pages show inside the padding set in bind.
         * The pager's first child is the inner RecyclerView, and its overscroll glow is forced on.
         */
        private fun setupPager() {
            with(pager) {
                clipToPadding = false
                clipChildren = false
                offscreenPageLimit = 3

                getChildAt(0).overScrollMode = View.OVER_SCROLL_ALWAYS

                val transformer = CompositePageTransformer()
                transformer.addTransformer(MarginPageTransformer(8.dpToPxInt)) // spacing between pages
                setPageTransformer(transformer)
            }
        }

        fun getPager(): ViewPager2 = pager

        fun bind(item: ShowCaseItem.BannersItem) {
            scrollReady = false
            pager.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, // width
                RecyclerView.LayoutParams.WRAP_CONTENT  // height
            )
            // A new SliderAdapter over a copy of the banners is made on each bind.
            pager.adapter = SliderAdapter(item.banners.toMutableList(), itemClickListener)

            // Cancel previous job
            bannerJob?.cancel()
            // Collects on a background dispatcher and moves each page to the main thread, where
            // the pager is changed.
            bannerJob = CoroutineScope(Dispatchers.Default).launch {
                item.currentItem.collect { page ->
                    withContext(Dispatchers.Main) {
                        getPager().setCurrentItem(
                            page,
                            scrollReady
                        )
                        scrollReady = true
                    }
                }
            }

            autoScrollJob?.cancel()
            // Waits 200ms and reads the last index of the new adapter once, then emits the next
            // page every 5 seconds. With 4 banners the last index is 3, so pages go 1, 2, 3, 0, 1
            // and so on.
            autoScrollJob = CoroutineScope(Dispatchers.Default).launch {
                delay(200)

                // An adapter missing here gives 0, so every emit is page 0.
                val itemCount = pager.adapter?.itemCount?.minus(1) ?: 0
                val interval = 5_000L

                delay(interval) // wait one full interval before the first emit

                while (true) {
                    val nextPage =
                        if (pager.currentItem < itemCount) pager.currentItem + 1 else 0
                    item.currentItem.emit(nextPage)
                    delay(interval)
                }
            }

            // Runs after the adapter is set and on every bind, adding a new transformer each time.
            setupPager()

            // size is the last banner index. At page 0 the start padding is 40+24=64dp and the end
            // padding 16dp; middle pages get 40dp on both sides; the last page gets 16dp start and
            // 64dp end. With a single banner, page 0 is also the last, so both sides get 16dp.
            val size = item.banners.lastIndex
            getPager()
                .setPadding(
                    if (getPager().currentItem == size) 16.dpToPxInt else 40.dpToPxInt + if (getPager().currentItem == 0) 24.dpToPxInt else 0.dpToPxInt,
                    0,
                    if (getPager().currentItem == 0) 16.dpToPxInt else 40.dpToPxInt + if (getPager().currentItem == size) 24.dpToPxInt else 0.dpToPxInt,
                    0
                )

            // The callback from the previous bind is unregistered first, so rebinds never stack
            // callbacks that all set padding.
            pageChangeCallback?.let { getPager().unregisterOnPageChangeCallback(it) }
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                // Applies the same padding rule as above whenever the page changes, by swipe or by
                // auto-scroll.
                override fun onPageSelected(position: Int) {
                    pager.setPadding(
                        if (position == size) 16.dpToPxInt else 40.dpToPxInt + if (position == 0) 24.dpToPxInt else 0.dpToPxInt,
                        0,
                        if (position == 0) 16.dpToPxInt else 40.dpToPxInt + if (position == size) 24.dpToPxInt else 0.dpToPxInt,
                        0
                    )
                }
            }.also { getPager().registerOnPageChangeCallback(it) }
        }

        /**
         * Only stops the coroutines; the page callback and adapter stay on the pager until the
         * next bind.
         */
        fun cancelJobs() {
            bannerJob?.cancel()
            autoScrollJob?.cancel()
        }
    }


    class SpacerViewHolder(val spacerView: View) :
        RecyclerView.ViewHolder(spacerView) {
        /**
         * The item's size is in dp, e.g. 12 becomes 12dp converted to pixels of height at full
         * width.
         */
        fun bindSpacer(data: ShowCaseItem.SpaceItem) {
            spacerView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                data.size.dpToPxInt
            )
        }
    }

    class ShimmerViewHolder(val mItemView: ShimmerFrameLayout) :
        RecyclerView.ViewHolder(mItemView) {

        /**
         * The shimmer config is applied on each bind, after starting or hiding the shimmer.
         */
        fun bindShimmer(data: ShowCaseItem.TitleItem) {
            if (data.enabled) mItemView.startShimmer() else mItemView.hideShimmer()
            mItemView.setShimmerConfig()

            // Relies on the single TextView added when view type 1 is created.
            val tv = mItemView.children.first() as TextView
            tv.apply {
                typeface = FontUtils.getTypeface(mItemView.context)
                textSize = 18f
                mItemView.layoutParams = LayoutParamsFactory.frameParams(
                    LayoutParamsFactory.matchParent,
                    LayoutParamsFactory.wrapContent,
                    5,
                    16f
                )
                text = data.title
            }
            // While enabled, the real title set above is replaced by spaces on a rounded
            // background as a placeholder; when disabled the background is cleared so the title
            // shows plainly.
            if (data.enabled) {
                tv.text = "               "
                tv.setRoundedBackgroundDefault()
            } else {
                tv.background = null
            }
        }

    }

    class CategoryListViewHolder(
        private val mItemView: RecyclerView,
        private val categoryAdapter: CategoryAdapter
    ) : RecyclerView.ViewHolder(mItemView) {

        /**
         * Layout params with a 12dp side margin and the layout manager are set again on every
         * bind.
         */
        fun bindCategories() = with(mItemView) {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply {
                mItemView.context.resources.displayMetrics.density.also {
                    rightMargin = (12 * it).toInt()
                    leftMargin = (12 * it).toInt()

                }
            }
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The first bind wraps the shared adapter in load-state header and footer adapters
            // whose actions do nothing.
            adapter = adapter ?: categoryAdapter.withLoadStateHeaderAndFooter(
                header = ActionWrapper {},
                footer = ActionWrapper {}
            )
        }

    }

    class StoreListViewHolder(
        private val mItemView: RecyclerView,
        private val storeAdapter: StoreAdapter
    ) : RecyclerView.ViewHolder(mItemView) {

        /**
         * Same as the category strip but without side margins; the wrapped shared store adapter is
         * attached only when the list has none yet.
         */
        fun bindStores() = with(mItemView) {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapter ?: storeAdapter.withLoadStateHeaderAndFooter(
                header = ActionWrapper {},
                footer = ActionWrapper {}
            )
        }

    }

}
