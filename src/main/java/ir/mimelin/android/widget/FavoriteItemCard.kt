/*
 * Builds a rounded card in code that shows a header row with an add button, a divider, and then
 * either an empty-state block or a vertical list of recurring-payment rows. Callers set the Int
 * resource properties to fill the header and empty-state texts and icons, register listeners
 * through the chainable setters, and call setDataList to attach a fresh adapter and choose whether
 * the empty state shows. Each row is an ItemView whose more button opens a delete/edit popup. The
 * popup passes the bound item to the card's delete or edit listener, and that listener is read at
 * the moment of the click.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.intDpToPx
import app.bill.LayoutParamsFactory
import app.bill.LayoutParamsFactory.matchParent
import app.bill.LayoutParamsFactory.wrapContent
import charity.FavoriteListItem
import app.ui.ext.FontUtils
import app.ui.ext.loadImageWithDefaults

/**
 * The whole view tree is created in init, so every view field is assigned before any property
 * setter or listener setter can run.
 */
class FavoriteItemCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val titleIcon: ImageView
    private val titleView: TextView
    private val addButton: AppCompatButton
    private val emptyStateLayout: LinearLayout
    private val emptyStateIcon: ImageView
    private val emptyStateTitleView: TextView
    private val emptyStateDescView: TextView


    private val recyclerView: RecyclerView
    /**
     * These listeners stay null until their setters run; clicks made before that do nothing. Each
     * lambda is read when the click happens, so a listener set after setDataList still takes
     * effect.
     */
    private var addClickListener: (() -> Unit)? = null
    private var deleteClickListener: ((ListItem) -> Unit)? = null
    private var editClickListener: ((ListItem) -> Unit)? = null

    /**
     * Assigning resolves the drawable right away through ContextCompat, so the value must be a
     * real drawable resource id.
     */
    var titleIconRes = -1
        set(value) {
            titleIcon.setImageDrawable(ContextCompat.getDrawable(context, value))
        }
    /**
     * The value must be a string resource id; getString throws Resources.NotFoundException for an
     * unknown id.
     */
    var title = -1
        set(value) {
            titleView.text = context.getString(value)
        }
    private val items: MutableList<ListItem> = mutableListOf()

    /**
     * The empty-state properties only fill the text or image. Whether the block is visible is
     * decided solely by setDataList.
     */
    var emptyStateTitle = -1
        set(value) {
            emptyStateTitleView.text = context.getString(value)
        }
    var emptyStateDesc = -1
        set(value) {
            emptyStateDescView.text = context.getString(value)
        }
    var emptyStateDrawableRes = -1
        set(value) {
            emptyStateIcon.setImageDrawable(ContextCompat.getDrawable(context, value))
        }

    init {
        // Zero elevation with a 16dp corner radius gives a flat rounded card.
        cardElevation = intDpToPx(0)
        radius = intDpToPx(16)

        val parentLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        val titleLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }

        // This default icon is tinted textPrimary and shows until titleIconRes replaces it.
        titleIcon = ImageView(context).apply {
            setColorFilter(ContextCompat.getColor(context, R.color.textPrimary))
            setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_mci_activity,
                )
            )
        }
        titleView = TextView(context).apply {
            typeface = FontUtils.getTypeface(context)
            textSize = 16f
            // This default title shows until the title property is assigned.
            text = context.getString(R.string.title_menageBills)
        }

        // The stroke, the text and the end icon all use addButtonTint, so the outlined button
        // stays one colour.
        addButton = HSButton(context, R.attr.materialButtonOutlinedStyle, R.style.OutlinedButtonStyle).apply {
            setStrokeColorResource(R.color.addButtonTint)
            setTextColor(context.getColorCompat(R.color.addButtonTint))
            strokeWidth = dpToPxInt(1)
            typeface = FontUtils.getTypeface(context)
            textSize = 12f
            textAlignment = View.TEXT_ALIGNMENT_CENTER


            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_binding_add)?.apply {
                DrawableCompat.setTint(this, ContextCompat.getColor(context, R.color.addButtonTint))

                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // here. Starting at -14dp moves the icon 14dp toward the text while keeping its
                // intrinsic width. For example, at density 2 a 24px-wide icon gets left -28 and
                // right -4.
                setBounds(
                    -dpToPxInt(14), 0, intrinsicWidth - dpToPxInt(14), intrinsicHeight
                )
            }

            setCompoundDrawables(null, null, drawable, null)
            compoundDrawablePadding = dpToPxInt(8)
            // The click only forwards to addClickListener, so it is a no-op until
            // setOnAddClickListener is called.
            setOnClickListener { onAddClicked(it) }
        }

        // The children are added in this order: the add button, a flexible spacer, the title text,
        // then the title icon.
        titleLayout.addView(
            addButton,
            LayoutParamsFactory.marginParams(
                width = wrapContent(),
                height = wrapContent(),
                gravity = Gravity.CENTER_VERTICAL,
                leftMargin = 16,
            )
        )
        // This zero-width spacer with weight 1 absorbs all leftover width, which pushes the title
        // and its icon to the far end of the row.
        titleLayout.addView(
            View(context),
            LayoutParamsFactory.weightParams(width = 0, height = 1, weight = 1f, gravity = Gravity.CENTER_VERTICAL),
        )
        titleLayout.addView(
            titleView,
            LayoutParamsFactory.marginParams(
                width = wrapContent(),
                height = wrapContent(),
                gravity = Gravity.CENTER_VERTICAL,
                rightMargin = 16,
            )
        )
        titleLayout.addView(
            titleIcon,
            LayoutParamsFactory.marginParams(
                width = wrapContent(),
                height = wrapContent(),
                gravity = Gravity.CENTER_VERTICAL,
                rightMargin = 16,
            )
        )
        parentLayout.addView(
            titleLayout,
            LayoutParamsFactory.floatMarginParams(
                width = matchParent(),
                height = wrapContent(),
                topMargin = 10f
            ),
        )
        parentLayout.addView(
            DividerView(context),
            LayoutParamsFactory.floatMarginParams(
                width = matchParent(),
                height = wrapContent(),
                topMargin = 12f
            ),
        )

        // The empty state starts GONE, so nothing but setDataList ever makes it visible.
        val emptyState = LinearLayout(context).apply {
            visibility = View.GONE
            orientation = LinearLayout.VERTICAL
        }

        emptyStateIcon = ImageView(context)
        emptyStateTitleView = TextView(context).apply {
            typeface = FontUtils.getTypeface(context)
            textSize = 14f
            setTextColor(ContextCompat.getColor(context, R.color.textPrimary))
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            gravity = Gravity.CENTER
        }
        emptyStateDescView = TextView(context).apply {
            typeface = FontUtils.getTypeface(context)
            textSize = 16f
            setTextColor(ContextCompat.getColor(context, R.color.textTertiary))
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            gravity = Gravity.CENTER
        }

        emptyState.addView(
            emptyStateIcon,
            LayoutParamsFactory.gravityParams(
                width = wrapContent(),
                height = wrapContent(),
                gravity = Gravity.CENTER
            )
        )
        emptyState.addView(
            emptyStateTitleView,
            LayoutParamsFactory.marginParams(
                width = wrapContent(),
                height = wrapContent(),
                gravity = Gravity.CENTER,
                topMargin = 24,
            )
        )
        emptyState.addView(
            emptyStateDescView,
            LayoutParamsFactory.marginParams(
                width = wrapContent(),
                height = wrapContent(),
                gravity = Gravity.CENTER_HORIZONTAL,
                topMargin = 8,
            )
        )
        emptyStateLayout = emptyState
        // The empty state sits between the divider and the list, centred, with 16 on every side.
        parentLayout.addView(
            emptyStateLayout,
            LayoutParamsFactory.gravityMarginParams(
                wrapContent(),
                wrapContent(),
                Gravity.CENTER,
                16,
                16,
                16,
                16
            ),
        )

        // No layout manager or adapter is attached until setDataList runs, so the list shows no
        // rows before that.
        recyclerView = RecyclerView(context)

        parentLayout.addView(
            recyclerView,
            LayoutParamsFactory.floatMarginParams(
                width = matchParent(),
                height = wrapContent(),
                bottomMargin = 16f,
            ),
        )
        addView(parentLayout)
    }

    private fun onAddClicked(view: View) {
        addClickListener?.invoke()
    }

    /**
     * Each listener setter returns the card itself, so calls can be chained.
     */
    fun setOnAddClickListener(onAddClickListener: () -> Unit): FavoriteItemCard {
        this.addClickListener = onAddClickListener
        return this
    }

    fun setOnDeleteClickListener(onDeleteClickListener: (ListItem) -> Unit): FavoriteItemCard {
        this.deleteClickListener = onDeleteClickListener
        return this
    }

    fun setOnEditClickListener(onEditClickListener: (ListItem) -> Unit): FavoriteItemCard {
        this.editClickListener = onEditClickListener
        return this
    }

    /**
     * Every call builds a new LinearLayoutManager and ItemAdapter instead of updating the existing
     * ones, so all rows are recreated. An empty dataList gives an adapter with zero items and
     * makes the empty state visible.
     */
    fun setDataList(dataList: List<ListItem>) {
        items.clear()
        recyclerView.apply {
            layoutManager = LinearLayoutManager(
                this@FavoriteItemCard.context, RecyclerView.VERTICAL, false
            )
            adapter = ItemAdapter(this@FavoriteItemCard.context)
                .apply { replaceItems(dataList) }
        }

        emptyStateLayout.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The adapter is inner so its view holders can reach the card's delete and edit listeners.
     */
    inner class ItemAdapter(
        private val context: Context, private val mDataList: MutableList<ListItem> = mutableListOf()
    ) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

        /**
         * The entries are copied into the adapter's own list, so a later change to the caller's
         * list does not reach the adapter. notifyDataSetChanged then rebinds every visible row.
         */
        fun replaceItems(dataList: List<ListItem>) {
            this.mDataList.clear()
            this.mDataList.addAll(dataList)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // isLast is true only at the final index, so only the last row hides its divider. With
            // three items, positions 0 and 1 show it and position 2 hides it.
            holder.bind(mDataList[position], position == mDataList.lastIndex)
        }

        /**
         * There is one row type, so viewType is not consulted.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                ItemView(context = context)
            )
        }

        override fun getItemCount(): Int = mDataList.size

        inner class ItemViewHolder(private val mItemView: ItemView) :
            RecyclerView.ViewHolder(mItemView) {

            fun bind(data: ListItem, isLast: Boolean) {
                // ItemView is created without layout params, so each bind assigns full-width,
                // wrap-height RecyclerView params.
                mItemView.layoutParams = RecyclerView.LayoutParams(
                    matchParent(),
                    wrapContent()
                )
                // hideDivider runs on every bind, so a recycled row gets its divider visibility
                // reset for its new position.
                mItemView.hideDivider(isLast)
                // ListItem is sealed with one subclass, so this when covers every case. A new
                // subclass needs its own branch here.
                when (data) {
                    is ListItem.PaymentItem -> {
                        // If detail or charity is missing, the title becomes an empty string.
                        mItemView.title = data.recurrentPayment.detail?.charity?.name ?: ""

                        // Only periods 1, 7 and 30 get a label. Any other value gives an empty
                        // label, so the subtitle then ends with the separator followed by nothing.
                        val type = when (data.recurrentPayment.period) {
                            1 -> "روزانه"
                            7 -> "هفتگی"
                            30 -> "ماهانه"
                            else -> ""
                        }

                        // The amount is divided by 10 before the toman string and the period label
                        // are appended. For example, amount 50000 with period 30 becomes "5000",
                        // then the toman string, then the label for 30. A null amount prints as 0.
                        mItemView.subtitle =
                            "${(data.recurrentPayment.amount ?: 0) / 10} ${context.getString(R.string.title_toman)}، $type"
                        // A missing logo passes an empty URL on to loadImageWithDefaults.
                        mItemView.imageUrl = data.recurrentPayment.detail?.charity?.logoUrl ?: ""
                        // The lambda receives the more button's view and uses it as the anchor in
                        // show(it). A new popup is built on every click.
                        mItemView.onMoreClickListener = {
                            DeleteAndEditPopupView(
                                context,
                                hasDeleteView = true,
                                hasEditView = true
                            ).setOnDeleteClickListener {
                                // The card's listener receives the item bound to this row, and
                                // only then is the popup dismissed through the argument the popup
                                // passes back.
                                deleteClickListener?.invoke(data)
                                it?.dismiss()
                            }.setOnEditClickListener {
                                editClickListener?.invoke(data)
                                it?.dismiss()
                            }.show(it)
                        }
                    }
                }
            }

        }
    }

    /**
     * Each row is a vertical stack: a horizontal bar 63 high holding the more button, the text
     * column and the logo, then a one-unit divider beneath it.
     */
    inner class ItemView(context: Context) : LinearLayout(context) {

        private val moreButton: ImageView
        private val titleView: TextView
        private val subtitleView: TextView
        private val iconView: ImageView
        private val divider: DividerView

        private var moreClickListener: ((View) -> Unit)? = null


        var onMoreClickListener: ((View) -> Unit)?
            get() = moreClickListener
            set(value) {
                moreClickListener = value
            }

        var title: String
            get() = titleView.text.toString()
            set(value) {
                titleView.text = value
            }
        var subtitle: String
            get() = subtitleView.text.toString()
            set(value) {
                // subtitleView starts GONE, so rows never given a subtitle reserve no space. The
                // first assignment reveals it, and nothing hides it again.
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = value
            }

        /**
         * Assigning starts loading the image into iconView through loadImageWithDefaults.
         */
        var imageUrl = ""
            set(value) {
                iconView.loadImageWithDefaults(context = context, url = value)
            }

        init {
            orientation = VERTICAL

            val parentLayout = LinearLayout(context).apply {
                orientation = HORIZONTAL
            }

            moreButton = ImageView(context).apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_mci_dots_horizontal
                    )
                )

                // SRC_IN paints the dots icon solid in the primary colour while keeping its shape.
                setColorFilter(
                    ContextCompat.getColor(context, R.color.primary),
                    PorterDuff.Mode.SRC_IN
                )

                // This resolves the theme's selectableItemBackground attribute to a resource id,
                // so the button shows the theme's pressed feedback.
                val outValue = TypedValue()
                this.context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    outValue,
                    true
                )
                setBackgroundResource(outValue.resourceId)

                // The clicked button itself is passed on, and the adapter uses it as the popup
                // anchor.
                setOnClickListener {
                    onMoreClickListener?.invoke(
                        it
                    )
                }
                // 8dp of padding on every side enlarges the touch area around the small icon.
                setPadding(
                    dpToPxInt(
                        8
                    ),
                    dpToPxInt(
                        8
                    ),
                    dpToPxInt(
                        8
                    ),
                    dpToPxInt(
                        8
                    )
                )
            }

            val titleLayout = LinearLayout(context).apply {
                orientation = VERTICAL
            }

            titleView = TextView(context).apply {
                typeface = FontUtils.getTypeface(
                    context
                )
                setTextColor(
                    ContextCompat.getColor(context, R.color.textPrimary)
                )
                textSize = 16f
            }
            subtitleView = TextView(context).apply {
                visibility = View.GONE
                typeface = FontUtils.getTypeface(
                    context
                )
                setTextColor(
                    ContextCompat.getColor(context, R.color.colorTerth)
                )
                textSize = 12f
            }

            // Both text lines align to the right edge; the subtitle is inset a further 4 from the
            // right.
            titleLayout.addView(
                titleView, LayoutParamsFactory.gravityParams(
                    width = matchParent(),
                    height = wrapContent(),
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                )
            )
            titleLayout.addView(
                subtitleView, LayoutParamsFactory.marginParams(
                    width = matchParent(),
                    height = wrapContent(),
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL,
                    rightMargin = 4
                )
            )


            // The logo view has no setup here; its image comes only from the imageUrl setter.
            iconView = ImageView(context).apply {
            }

            // In child order, the row holds the more button, the weighted text column, then the
            // 24-by-24 logo.
            parentLayout.addView(
                moreButton, LayoutParamsFactory.marginParams(
                    width = wrapContent(),
                    height = wrapContent(),
                    gravity = Gravity.CENTER,
                    leftMargin = 16
                )
            )
            // Width 0 with weight 1 lets the text column take all the width the button and the
            // logo leave.
            parentLayout.addView(
                titleLayout, LayoutParamsFactory.weightMarginParams(
                    width = 0,
                    height = wrapContent(),
                    weight = 1f,
                    gravity = Gravity.CENTER_VERTICAL,
                    rightMargin = 24
                )
            )
            parentLayout.addView(
                iconView, LayoutParamsFactory.marginParams(
                    width = 24,
                    height = 24,
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL,
                    rightMargin = 16,
                )
            )
            addView(
                parentLayout, LayoutParamsFactory.dpHeightParams(
                    width = matchParent(),
                    height = 63f,
                    gravity = Gravity.LEFT
                )
            )

            // The divider runs full width except for a 32 inset on the right.
            divider = DividerView(context)
            addView(
                divider, LayoutParamsFactory.dpHeightMarginParams(
                    width = matchParent(),
                    height = 1f,
                    gravity = Gravity.LEFT,
                    rightMargin = 32f
                )
            )
        }

        /**
         * A hidden divider uses GONE, so the last row also gives up the divider's one-unit height.
         */
        fun hideDivider(hide: Boolean) {
            divider.visibility = if (hide) View.GONE else View.VISIBLE
        }
    }

    /**
     * The sealed wrapper lets the adapter branch on item kind. Its only kind so far carries a
     * FavoriteListItem.Item.
     */
    sealed class ListItem {
        class PaymentItem(val recurrentPayment: FavoriteListItem.Item) : ListItem()
    }
}
