package ir.mimelin.android.widget

import android.content.Context
import android.view.View
import app.shop.api.SubCategory
import com.google.android.material.chip.Chip

/**
 * A sub-category chip of the shop's category page: checkable, showing the sub-category's title; the
 * page reads [subCategory] back from the checked chip to filter the products.
 */
class CustomChipCategoryShopItem(context: Context) : Chip(context) {

    var subCategory: SubCategory? = null
        set(value) {
            field = value
            text = value?.title
        }

    init {
        id = View.generateViewId()
        isCheckable = true
        isCheckedIconVisible = false
    }
}
