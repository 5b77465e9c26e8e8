/*
 * Builds a product detail screen in code with the Splitties view DSL and fills it from a Product.
 * The init block first creates each child view, then groups them into an image slider, a
 * price-and-color block, a profit block, a specification list and a store card, and stacks those
 * in a scrolling column above a fixed buy bar. showProduct is the data entry point: it sets text,
 * hides sections with nothing to show, and hands images, colors and specifications to private bind
 * helpers that refill adapters or rebuild chips. The buy bar's callback reads the checked color
 * chip and forwards it to the listener stored by setOnPriceSelectListener.
 */
package app.shop

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.ChipGroup
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import app.ui.createDivider as divider
import app.ui.createDivider as uiDivider
import elements.ElementsResponse
import app.ui.ext.AppUtils
import app.ui.ext.FontUtils.getBodyTypeface as getBodyFont
import app.ui.ext.getDividerHeight
import app.ui.ext.FontUtils.getTitleTypeface as getTitleFont
import extensions.gone
import app.ui.ext.setJustifiedText
import app.ui.ext.setVisibleIf
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.fragments.product.BuyBottomView
import ir.mimelin.android.ui.shop.fragments.product.PercentageTextView
import ir.mimelin.android.ui.shop.fragments.product.ProfitLayout
import ir.mimelin.android.ui.useful.activity.PhotoViewerActivity
import ir.mimelin.android.ui.useful.adapter.SliderAdapter
import ir.mimelin.android.widget.SelectProductColorChip
import ir.mimelin.android.widget.StoreDetailView
import shop.specification.SpecificationAdapter
import shop.specification.SpecificationItem
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.padding
import splitties.views.backgroundColorResource

/**
 * Splittiesified version of the Product detail screen.
 */
class ProductDetailView(
    override val ctx: Context
) : ProductMvpView {

    /**
     * Created at construction rather than in init because imageSection and the dots indicator both
     * need this exact instance to attach to.
     */
    private val imagePager = ViewPager2(ctx)
    private val titleView: TextView
    private val descriptionView: TextView
    private val storeView: StoreDetailView
    private val totalPriceView: TextView
    private val headerView: TextView
    private val specsList: RecyclerView
    private val colorGroup: ChipGroup
    private val userProfitView = ProfitLayout(ctx, ctx.getString(R.string.your_profit_for_product))
    private val parentProfitView = ProfitLayout(ctx, ctx.getString(R.string.referer_profit_for_product))
    private val colorSection: LinearLayout
    private val imageSection: FrameLayout
    private val sliderContainer: FrameLayout
    private val profitSection: LinearLayout
    private val specsSection: LinearLayout
    private val buyView: BuyBottomView
    /**
     * Stays null until setOnPriceSelectListener is called; while null, the safe call in the buy
     * bar callback drops clicks silently.
     */
    private var selectionListener: ((String?, Int) -> Unit)? = null

    /**
     * Assigned last in init because it adds every section built before it; hosts display this
     * view.
     */
    override val root: LinearLayout

    init {
        titleView = textView {
            textSize = 16f; setTextColor(context.color(R.color.textPrimary)); typeface = getTitleFont(context)
            // A single line with an end ellipsis keeps the title row at one line however long the
            // product title is.
            setSingleLine(); ellipsize = TextUtils.TruncateAt.END
        }
        descriptionView = textView {
            textSize = 12f; setTextColor(context.color(R.color.textPrimary)); typeface = getBodyFont(context)
            minLines = 4; setJustifiedText()
            minLines = 3
        }
        headerView = textView {
            textSize = 16f
            setTextColor(context.color(R.color.textPrimary))
            typeface = getTitleFont(context)
            setText(R.string.specifications_title)
        }
        // The layout manager gives a vertical list; the adapter is attached only in bindSpecs, so
        // the list is empty until showProduct runs.
        specsList = recyclerView { layoutManager = LinearLayoutManager(context) }
        // Despite its name, its only text comes from showSelection, which writes the chosen color
        // line into it.
        totalPriceView = textView {
            padding = dip(2)
        }
        colorGroup = ChipGroup(ctx).apply {
            // Chips flow right to left like the root layout, and single selection leaves at most
            // one checked chip, so checkedChipId names one color.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            chipSpacingHorizontal = dip(8)
            chipSpacingVertical = dip(8)
            isSingleSelection = true
        }
        storeView = StoreDetailView(ctx)

        // Inflated with a null parent and without attaching, so the layout params are supplied
        // later when sliderContainer is added to imageSection.
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        sliderContainer = inflater.inflate(
            R.layout.view_indicator_parent,
            null,
            false
        ) as FrameLayout
        ///////////////////////////////////////////////////////////////////////////
        // pager section
        ///////////////////////////////////////////////////////////////////////////
        imageSection = frameLayout {
            // The pager fills the frame; the frame's own size comes from the 16:9 constraint
            // applied where imageSection is added to root.
            addView(imagePager, lParams(width = matchParent, height = matchParent))
            // tapping a slide opens the picture full screen
            imagePager.adapter = SliderAdapter(ArrayList<ElementsResponse.Element>()) { element ->
                ctx.startActivity(Intent(ctx, PhotoViewerActivity::class.java).apply {
                    // The URL may be null when an element has no picture; it is passed unchanged
                    // under the "param_url" extra.
                    putExtra("param_url", element.picture?.url)
                })
            }
            // Binds the dots to the pager so they follow the current page; bindImages hides the
            // whole container when there is only one image.
            sliderContainer.findViewById<SpringDotsIndicator>(R.id.dots_indicator).setViewPager2(imagePager)
            addView(
                sliderContainer,
                lParams(width = wrapContent, height = wrapContent) {
                    // Places the dots over the bottom center of the image, 8dp above its lower
                    // edge.
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    bottomMargin = dip(8)
                })
        }
        ///////////////////////////////////////////////////////////////////////////
        // buy button
        ///////////////////////////////////////////////////////////////////////////
        // reports the checked chip's color code (if any) together with the chosen count
        buyView = BuyBottomView(ctx) {
            // Example: with no chip checked, checkedChipId is View.NO_ID, so the first argument is
            // null; with a chip checked, it is that chip's colorCode. The second argument is the
            // Int the buy bar passes in.
            selectionListener?.invoke(
                colorGroup.checkedChipId.takeIf { it != View.NO_ID }
                    ?.let { colorGroup.findViewById<SelectProductColorChip>(colorGroup.checkedChipId)?.colorCode },
                it)
        }
        ///////////////////////////////////////////////////////////////////////////
        // color section
        ///////////////////////////////////////////////////////////////////////////
        colorSection = verticalLayout {
            addView(
                totalPriceView,
                lParams(width = matchParent, height = wrapContent) {
                    // 24dp on start, top and end, none below, so the color chips sit directly
                    // under this line.
                    setMargins(dip(24), dip(24), dip(24), dip(0))
                }
            )
            addView(
                colorGroup,
                lParams(width = matchParent, height = wrapContent) {
                    setMargins(dip(24), dip(12), dip(24), dip(0))
                }
            )
            // The divider closes the color block with a 16dp gap above it.
            addView(this@ProductDetailView.uiDivider(), lParams(width = matchParent, height = context.getDividerHeight()) { topMargin = dip(16) })
        }
        ///////////////////////////////////////////////////////////////////////////
        // spec section
        ///////////////////////////////////////////////////////////////////////////
        specsSection = verticalLayout {
            addView(
                headerView,
                lParams(width = matchParent, height = wrapContent) {
                    setMargins(dip(16), dip(16), dip(16), dip(0))
                    rightMargin = dip(16); topMargin = dip(16)
                })
            // Inside a NestedScrollView a wrap_content list lays out all its rows and scrolls with
            // the page instead of on its own.
            addView(specsList, lParams(width = matchParent, height = wrapContent))
            addView(
                context.divider(),
                lParams(width = matchParent, height = context.getDividerHeight()) { topMargin = dip(16) }
            )
        }
        ///////////////////////////////////////////////////////////////////////////
        // Profit section
        ///////////////////////////////////////////////////////////////////////////
        profitSection = verticalLayout {
            addView(
                constraintLayout {
                    // Each badge gets fixed text at construction; showProduct never changes them,
                    // only the profit rows beside them.
                    val actualPriceView = PercentageTextView(context, "\u06f3\u06f0\u066a")
                    val percentageView = PercentageTextView(context, "\u06f4\u06f0\u066a")
                    // 32dp square badges stacked vertically, the second 16dp below the first and
                    // aligned to its start.
                    addView(actualPriceView, lParams(dip(32), dip(32)) {
                        startOfParent(dip(16))
                        topOfParent(dip(18))
                    })
                    addView(percentageView, lParams(dip(32), dip(32)) {
                        startToStartOf(actualPriceView)
                        topToBottomOf(actualPriceView, dip(16))
                    })
                    // Zero width with both start and end constrained stretches each profit row
                    // from 16dp past its badge to 24dp before the parent's end.
                    addView(userProfitView, lParams(0, dip(32)) {
                        startToEndOf(actualPriceView, dip(16))
                        topToTopOf(actualPriceView)
                        endOfParent(dip(24))
                    })
                    addView(parentProfitView, lParams(0, dip(32)) {
                        startToEndOf(percentageView, dip(16))
                        topToTopOf(percentageView)
                        endOfParent(dip(24))
                    })
                },
                lParams(width = matchParent, height = wrapContent)
            )
            addView(context.divider(), lParams(
                width = matchParent, height = context.getDividerHeight()
            ) { topMargin = dip(16) })
        }

        ///////////////////////////////////////////////////////////////////////////
        // root content
        ///////////////////////////////////////////////////////////////////////////
        root = verticalLayout {
            // Right-to-left direction here is inherited by the children, so start and end margins
            // in the sections below resolve to the right and left.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(
                NestedScrollView(context).apply {
                    addView(verticalLayout {
                        addView(constraintLayout {
                            // Zero size with start, end and a 16:9 ratio makes the width equal to
                            // the parent and the height width×9/16; a 360dp wide screen gets a
                            // 202.5dp tall slider.
                            addView(imageSection, lParams(0, 0) {
                                dimensionRatio = "16:9"
                                topOfParent()
                                startOfParent()
                                endOfParent()
                            })
                        }, lParams(width = matchParent, height = wrapContent))
                        addView(verticalLayout {
                            // Gives the title, description and color block the window background,
                            // separate from the sections below.
                            backgroundColorResource = R.color.window
                            addView(
                                titleView,
                                lParams(width = matchParent, height = wrapContent) {
                                    rightMargin = dip(18); leftMargin = dip(18); topMargin = dip(24)
                                }
                            )
                            addView(descriptionView, lParams(width = matchParent, height = wrapContent) {
                                rightMargin = dip(18); leftMargin = dip(18); topMargin = dip(8)
                            })
                            addView(
                                ctx.divider(),
                                lParams(width = matchParent, height = ctx.getDividerHeight()) { topMargin = dip(24) }
                            )
                            addView(colorSection, lParams(width = matchParent, height = wrapContent))
                        }, lParams(width = matchParent, height = wrapContent))
                        addView(profitSection, lParams(width = matchParent, height = wrapContent))
                        addView(specsSection, lParams(width = matchParent, height = wrapContent))
                        addView(storeView, lParams(width = matchParent, height = wrapContent))
                    }, lParams(width = matchParent, height = matchParent))
                },
                lParams(
                    width = matchParent,
                    height = 0
                ) {
                    weight = 1f
                }
            )
            addView(
                context.divider(),
                lParams(width = matchParent, height = context.getDividerHeight())
            )
            addView(
                buyView,
                lParams(width = matchParent, height = dip(84))
            )
        }
    }

    override fun setOnPriceSelectListener(onClickListener: (String?, Int) -> Unit) {
        // Only one listener is kept; a later call replaces the earlier one.
        selectionListener = onClickListener
    }

    /**
     * Order matters only in that every bind helper must run after the views exist, which init
     * guarantees; calling this again rebinds chips and adapters for the new product.
     */
    override fun showProduct(product: Product) {
        titleView.text = product.title
        // API 24 and later use the flags overload with 0; older versions fall back to the
        // single-argument form.
        descriptionView.text = if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(product.description, 0)
        else Html.fromHtml(product.description)
        storeView.apply {
            // Only the first related store is shown; an empty list hides the store card.
            if (product.relatedStore.isNotEmpty()) setData(product.relatedStore.first())
            else gone()
        }
        // The section is hidden when both profits are null or both are exactly zero; with one null
        // and the other 0F neither check holds, so it stays visible and shows zeros.
        if (product.userProfit == null && product.parentProfit == null) {
            profitSection.gone()
        }
        if (product.userProfit == 0F && product.parentProfit == 0F) profitSection.gone()
        // Null counts as 0, then the value is divided by 10 and truncated; for example 1234.5
        // becomes 123.45 and then 123.
        userProfitView.setValue(((product.userProfit ?: 0F) / 10).toLong())
        parentProfitView.setValue(((product.parentProfit ?: 0F) / 10).toLong())
        bindImages(product)
        bindColors(product)
        bindSpecs(product)
        buyView.setValue(
            product.discountedPrice, product.basePrice, product.discountPercentage, product.userSelectedNumber
        )
        // Without a finite limit the buy bar allows at most 1.
        buyView.maxNumber = product.finite?.maxNumber ?: 1
    }

    private fun bindImages(product: Product) {
        // No images hides the whole slider; otherwise each URL is wrapped into an Element with a
        // Picture so the existing SliderAdapter can show it.
        if (product.images.isEmpty()) imageSection.gone()
        else {
            val adapter = imagePager.adapter
            if (adapter is SliderAdapter) adapter.replaceSliders(product.images.map {
                ElementsResponse.Element(picture = ElementsResponse.Picture(url = it))
            })
            // Size 0 was handled above, so this shows the dots only for two or more images.
            sliderContainer.setVisibleIf(product.images.size != 1)
        }
    }

    private fun bindColors(product: Product) {
        // Cleared first so repeated calls do not pile chips from earlier products into the group.
        colorGroup.removeAllViews()
        colorSection.setVisibleIf(product.colors.isNotEmpty())
        if (product.colors.isNotEmpty()) {
            var firstId: Int? = null
            // Colors without a colorCode get no chip, and firstId is set only if the color at
            // index 0 has one; if it lacks a code, no chip is checked though the label below still
            // names that first color.
            product.colors.forEachIndexed { index, colorItem ->
                colorItem.colorCode?.let {
                    colorGroup.addView(SelectProductColorChip(ctx, it).apply {
                        text = colorItem.name
                        if (index == 0) firstId = id
                    }, ViewGroup.LayoutParams(wrapContent, wrapContent))
                }
            }
            // Checking the first chip before the listener below is registered means its label
            // comes from the explicit showSelection call that follows.
            firstId?.let { colorGroup.check(it) }
            product.colors.first().let {
                showSelection(it.name ?: "-", it.colorCode)
            }
        }

        colorGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != View.NO_ID) {
                // Matches the checked chip back to a product color by colorCode; with duplicate
                // codes the first match's name wins, and if nothing matches the label is left
                // unchanged.
                val selected = product.colors.find { item ->
                    item.colorCode == group.findViewById<SelectProductColorChip>(checkedId).colorCode
                } ?: return@setOnCheckedChangeListener
                showSelection(selected.name ?: "-", selected.colorCode)
            } else {
                // NO_ID arrives when the checked chip is unchecked, so the label falls back to "-"
                // with no code.
                showSelection("-", null)
            }
        }
    }

    private fun bindSpecs(product: Product) {
        specsSection.setVisibleIf(product.specifications.isNotEmpty())
        if (product.specifications.isNotEmpty()) {
            // long lists start collapsed to four rows followed by a "more" item
            val items = arrayListOf<SpecificationItem<*>>()
            // Example: 7 specifications give 5 items, the first four rows and a PrimaryButtonItem;
            // exactly 4 give four rows and no button.
            if (product.specifications.size > 4) {
                items += product.specifications.subList(0, 4).map { SpecificationItem.SpecificationRowItem(it) }
                items += SpecificationItem.PrimaryButtonItem
            }
            else items += product.specifications.map { SpecificationItem.SpecificationRowItem(it) }

            // Closes over this product, so each bind makes a new handler and adapter for its own
            // list; the as? cast skips the update if another adapter type is attached.
            val onLoadMoreClicked: (SpecificationItem<*>) -> Unit = { item ->
                when {
                    // SecondaryButtonItem collapses back to the first four rows plus
                    // PrimaryButtonItem; this item appears only in the expanded list.
                    item == SpecificationItem.SecondaryButtonItem -> {
                        val completeList = mutableListOf<SpecificationItem<*>>()
                        completeList += product.specifications.subList(0, 4).map { SpecificationItem.SpecificationRowItem(it) }
                        completeList += SpecificationItem.PrimaryButtonItem
                        (specsList.adapter as? SpecificationAdapter)?.replaceItems(completeList)
                    }
                    // PrimaryButtonItem expands to every row plus SecondaryButtonItem, so 7
                    // specifications become 8 items.
                    item == SpecificationItem.PrimaryButtonItem -> {
                        val completeList = mutableListOf<SpecificationItem<*>>()
                        completeList += product.specifications.map { SpecificationItem.SpecificationRowItem(it) }
                        completeList += SpecificationItem.SecondaryButtonItem
                        (specsList.adapter as? SpecificationAdapter)?.replaceItems(completeList)
                    }
                    else -> Unit
                }
            }
            // A fresh adapter replaces the previous product's one each time, starting in the
            // collapsed state built above.
            specsList.adapter = SpecificationAdapter(items, onLoadMoreClicked)
            product.specifications
        }
    }

    // shows "<label>: <value>" with separate colors and fonts for both parts
    private fun showSelection(colorName: String, hexCode: String?) {
        // Passes the label text with orange and the body font, then the color name with
        // textPrimary and the title font, both at 14sp, to AppUtils.buildSpacedSpan in that
        // argument order.
        val title = ctx.getString(R.string.select_product_value) + ": "
        val badgePrimary = ContextCompat.getColor(ctx, R.color.orange)
        val titleFont = getBodyFont(ctx)
        val label = colorName
        val actualPriceColor = ContextCompat.getColor(ctx, R.color.textPrimary)
        val actualPriceFont = getTitleFont(ctx)
        val actualPriceSizeSp = 14f
        val percentSizeSp = 14f
        val finalPrice = AppUtils.buildSpacedSpan(
            title, label, badgePrimary, actualPriceColor, titleFont, actualPriceFont, actualPriceSizeSp,
            percentSizeSp
        )
        totalPriceView.setText(finalPrice)

    }

}
