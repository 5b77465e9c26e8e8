/*
 * Renders a mutable list of specification items in a RecyclerView, and each item's viewType
 * chooses the holder. Type 0 gets a SpecificationView row, type 1 a centered Material button and
 * any other type a second centered button, with the buttons built in code. Rows are bound from
 * their own item, while each button holder is bound with its singleton item and reports taps to
 * itemClickListener with that same singleton. replaceItems empties and refills the shared items
 * list and sends the matching notifications. Changes made directly to the public items list need
 * their own notify calls to keep getItemCount in step.
 */
package shop.specification

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.fragments.product.adapter.SpecificationView
import shop.specification.SpecificationItem.PrimaryButtonItem
import shop.specification.SpecificationItem.SecondaryButtonItem
import shop.specification.SpecificationItem.SpecificationRowItem
import splitties.resources.color
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.material.MaterialComponentsStyles

class SpecificationAdapter(
    val items: ArrayList<SpecificationItem<*>>,
    private val itemClickListener: (SpecificationItem<*>) -> Unit
) : RecyclerView.Adapter<SpecificationViewHolder<*>>() {

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(items: List<SpecificationItem<*>>) {
        // The list is cleared and announced as empty before any insertions, so that every later
        // insert index points into a list the adapter already believes is empty.
        this.items.apply {
            clear()
            notifyDataSetChanged()
        }
        // Each item is appended and announced at its own index, so three items give inserts at 0,
        // 1 and 2. These indices match the list's size as it grows.
        items.forEachIndexed { index: Int, item: SpecificationItem<*> ->
            this.items.add(item)
            notifyItemInserted(index)
        }
    }

    /**
     * The holder's class, not the item at the position, decides how to bind, so both button
     * holders ignore items[position].
     */
    override fun onBindViewHolder(holder: SpecificationViewHolder<*>, position: Int) {
        when (holder) {
            is SpecificationRowViewHolder -> holder.bind(
                items[position] as SpecificationRowItem,
                position != items.lastIndex
            )
            is PrimaryButtonHolder -> holder.bind(PrimaryButtonItem, true)

            is SecondaryButtonHolder -> holder.bind(SecondaryButtonItem, true)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SpecificationViewHolder<*> {
        // viewType comes from getItemViewType, so it is the item's own viewType value.
        return when (viewType) {
            // The row branch compares against the companion's current value, which starts at 0.
            SpecificationRowItem.viewType -> SpecificationRowViewHolder(
                SpecificationView(parent.context)
            )

            PrimaryButtonItem.viewType -> {
                PrimaryButtonHolder(
                    parent.context.frameLayout {
                        add(MaterialComponentsStyles(context).button.unelevatedWithIcon {
                            // Without an id, the holder finds this button only as the frame's
                            // first child.
                            id = View.NO_ID
                            cornerRadius =
                                context.resources.getDimension(R.dimen.view_default_corners)
                                    .toInt()
                            // Spaces the icon 8dp from the text, converted to pixels and
                            // truncated.
                            iconPadding =
                                (8 * context.resources.displayMetrics.density).toInt()
                            // Zero insets leave the vertical spacing to the 8dp margins that the
                            // holder's bind sets.
                            insetBottom = 0
                            insetTop = 0
                            // Kotlin's textSize setter calls setTextSize(float), which treats the
                            // value as scaled pixels.
                            textSize = 14f
                            setRippleColorResource(R.color.primary_ripple_color)
                            setIconResource(R.drawable.ic_campaign)
                            setTextColor(color(R.color.primaryTextColor))
                            setIconTintResource(R.color.primaryTextColor)
                            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                            typeface = ResourcesCompat.getFont(context, R.font.fa_medium)
                            setText(R.string.ask_price)
                            val colors = intArrayOf(
                                ContextCompat.getColor(context, R.color.primaryColor),
                                ContextCompat.getColor(context, R.color.disabledBackgroundColor)
                            )
                            // The states are matched in order, and the first set that fits the
                            // button's state picks the color at the same index.
                            val states = arrayOf(
                                intArrayOf(android.R.attr.state_enabled),  // enabled
                                intArrayOf(-android.R.attr.state_enabled),  // disabled
                            )
                            // The background uses the primary color while the button is enabled
                            // and the disabled background color otherwise.
                            backgroundTintList = ColorStateList(states, colors)
                        }, lParams {
                            gravity = Gravity.CENTER
                        })
                    }, clickListener = {
                        itemClickListener(PrimaryButtonItem)
                    })
            }
            else -> SecondaryButtonHolder(
                parent.context.frameLayout {
                    // Built the same way as the primary button, but with a shield icon and the
                    // insurance2 label.
                    add(MaterialComponentsStyles(context).button.unelevatedWithIcon {
                        id = View.NO_ID
                        cornerRadius =
                            context.resources.getDimension(R.dimen.view_default_corners)
                                .toInt()
                        iconPadding =
                            (8 * context.resources.displayMetrics.density).toInt()
                        insetBottom = 0
                        insetTop = 0
                        textSize = 14f
                        setRippleColorResource(R.color.primary_ripple_color)
                        setIconResource(R.drawable.ic_shield)
                        setTextColor(color(R.color.primaryTextColor))
                        setIconTintResource(R.color.primaryTextColor)
                        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                        typeface = ResourcesCompat.getFont(context, R.font.fa_medium)
                        setText(R.string.insurance2)
                        val colors = intArrayOf(
                            ContextCompat.getColor(context, R.color.primaryColor),
                            ContextCompat.getColor(context, R.color.disabledBackgroundColor)
                        )
                        // The enabled state maps to primaryColor and the disabled state to
                        // disabledBackgroundColor, paired by position with colors.
                        val states = arrayOf(
                            intArrayOf(android.R.attr.state_enabled),  // enabled
                            intArrayOf(-android.R.attr.state_enabled),  // disabled
                        )
                        backgroundTintList = ColorStateList(states, colors)
                    }, lParams {
                        gravity = Gravity.CENTER
                    })
                }, clickListener = {
                    itemClickListener(SecondaryButtonItem)
                })
        }
    }

    /**
     * Reads the live list, which stays accurate because replaceItems notifies after every change.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }
}
