/*
 * Defines DiffUtil item callbacks for the shop lists: showcase rows, identified banks, categories
 * and stores. Every callback answers false to both questions, so adapters that use them never
 * match an old row with a new one.
 */
package app.shop.showcase

import androidx.recyclerview.widget.DiffUtil
import app.shop.api.Category
import entity.StoreShowCaseData

val showCaseDiff = object : DiffUtil.ItemCallback<ShopShowCaseData>() {
    // Because both checks return false, DiffUtil treats every old row as removed and every new row
    // as inserted, so each list update rebinds all rows, even identical ones.
    override fun areItemsTheSame(oldItem: ShopShowCaseData, newItem: ShopShowCaseData): Boolean = false

    override fun areContentsTheSame(oldItem: ShopShowCaseData, newItem: ShopShowCaseData): Boolean = false
}

val bankDiff = object : DiffUtil.ItemCallback<IdentifiedBank>() {
    // The same rule for bank rows.
    override fun areItemsTheSame(oldItem: IdentifiedBank, newItem: IdentifiedBank): Boolean = false

    override fun areContentsTheSame(oldItem: IdentifiedBank, newItem: IdentifiedBank): Boolean = false
}

/**
 * Same always-different rule, applied to Category rows (CategoryAdapter).
 */
val bannerDiff = object : DiffUtil.ItemCallback<Category>() {
    override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean = false
    override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean = false
}

/**
 * Same always-different rule, applied to store rows (StoreAdapter).
 */
val itemDiff = object : DiffUtil.ItemCallback<StoreShowCaseData>() {
    override fun areItemsTheSame(
        oldItem: StoreShowCaseData,
        newItem: StoreShowCaseData
    ): Boolean = false

    override fun areContentsTheSame(
        oldItem: StoreShowCaseData,
        newItem: StoreShowCaseData
    ): Boolean = false
}
