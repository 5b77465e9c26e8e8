/*
 * Shows a row of either showcase (VitrinInfo) tiles or charity tiles, never both at once, because
 * each setter clears mItems before adding. Items are wrapped in the sealed ShowcaseItem. Its
 * viewType, 0 or 1, decides which row view onCreateViewHolder builds and which bind method
 * onBindViewHolder calls. Tile width comes from selectedIndex, so that field must be set before
 * binding. Taps go to itemClickListener or bankCardClickListener, and either listener may be null.
 */
package app.ui.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import charity.Charity
import ir.mimelin.android.ui.useful.CharityShowcaseItemRow
import ir.mimelin.android.ui.useful.VitrinRowItemView
import vitrin.VitrinInfo

class ShowcaseAdapter : RecyclerView.Adapter<ShowcaseAdapter.ShowcaseViewHolder>() {
    /**
     * While a listener is null, taps on tiles of that kind do nothing.
     */
    var itemClickListener: ((VitrinInfo) -> Unit)? = null
    var bankCardClickListener: ((Charity) -> Unit)? = null

    /**
     * viewType 0 means a showcase tile and 1 means a charity tile.
     */
    sealed class ShowcaseItem {
        abstract val viewType: Int

        /**
         * The null default lets onCreateViewHolder build an instance only to read its viewType.
         * Items made by setVitrinItems always carry a non-null vitrin.
         */
        class VitrinItem(val vitrin: VitrinInfo? = null) : ShowcaseItem() {
            override val viewType: Int
                get() = 0
        }

        class BankCardItem(val bankCard: Charity? = null) : ShowcaseItem() {
            override val viewType: Int
                get() = 1
        }
    }

    var mItems = arrayListOf<ShowcaseItem>()
    /**
     * Used as a width source: each tile is selectedIndex / 3 pixels wide. For example, 1080 gives
     * 360, and the default -1 divides to 0.
     */
    var selectedIndex: Int = -1

    fun setBankCardItems(items: List<Charity>) {
        this.mItems.clear()
        // Replaces every current item, showcase tiles included, with charity tiles.
        this.mItems.addAll(items.map { ShowcaseItem.BankCardItem(it) })
        notifyDataSetChanged()
    }

    fun setVitrinItems(items: ArrayList<VitrinInfo>) {
        this.mItems.clear()
        // Replaces every current item, charity tiles included, with showcase tiles.
        this.mItems.addAll(items.map { ShowcaseItem.VitrinItem(it) })
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ShowcaseViewHolder, position: Int) {
        val item = mItems[position]
        when (item) {
            is ShowcaseItem.BankCardItem -> holder.bindBankCard(item)
            is ShowcaseItem.VitrinItem -> holder.bindVitrin(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowcaseViewHolder {
        // The code is compared with a throwaway VitrinItem's viewType (0), and any other code gets
        // a charity row. The LinearLayout params set here are replaced with RecyclerView params at
        // bind time.
        return if (viewType == ShowcaseItem.VitrinItem().viewType) {
            ShowcaseViewHolder(
                VitrinRowItemView(parent.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                    )
                },
            )
        } else {
            ShowcaseViewHolder(
                CharityShowcaseItemRow(parent.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                    )
                },
            )
        }
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return mItems[position].viewType
    }

    inner class ShowcaseViewHolder(val mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        fun bindVitrin(item: ShowcaseItem.VitrinItem) {
            if (mItemView is VitrinRowItemView) with(mItemView) {
                // vitrin and its icon are asserted non-null, so a null icon throws
                // NullPointerException during bind.
                layoutParams = RecyclerView.LayoutParams(selectedIndex / 3, RecyclerView.LayoutParams.MATCH_PARENT)
                setIconBackColor(item.vitrin!!.backColor)
                setIconTitleColor(item.vitrin.titleColor)
                setIcon(item.vitrin.icon!!)
                setIconColor(item.vitrin.iconColor)
                setTitle(item.vitrin.title)
                setGravity(Gravity.CENTER)
                setDescription(item.vitrin.description)
                // itemView is the same view as mItemView, and a tap reports the bound VitrinInfo.
                this@ShowcaseViewHolder.itemView.setOnClickListener {
                    itemClickListener?.invoke(item.vitrin)
                }
            }
        }

        fun bindBankCard(item: ShowcaseItem.BankCardItem) {
            if (mItemView is CharityShowcaseItemRow) with(mItemView) {
                // bankCard is asserted non-null in the same way as vitrin in bindVitrin.
                layoutParams = RecyclerView.LayoutParams(selectedIndex / 3, RecyclerView.LayoutParams.MATCH_PARENT)
                setIcon(item.bankCard!!.icon)
                setTitle(item.bankCard.title)
                setGravity(Gravity.CENTER)
                setOnClickListener {
                    bankCardClickListener?.invoke(item.bankCard)
                }
                // A tap on the tile reports the bound Charity to bankCardClickListener.
                this@ShowcaseViewHolder.itemView.setOnClickListener {
                    bankCardClickListener?.invoke(item.bankCard)
                }
            }
        }
    }
}
