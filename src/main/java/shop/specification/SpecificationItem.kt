/*
 * Item types for the specification list, each pairing a payload with the viewType the adapter
 * switches on. Rows carry a ProductColor, and the two button objects carry Unit.
 */
package shop.specification

import app.shop.api.ProductColor

sealed class SpecificationItem<T>(var data: T, val viewType: Int) {

    class SpecificationRowItem(data: ProductColor) :
        SpecificationItem<ProductColor>(data, viewType) {
        companion object {
            var viewType = 0
        }
    }

    object PrimaryButtonItem : SpecificationItem<Unit>(Unit, 1)

    object SecondaryButtonItem : SpecificationItem<Unit>(Unit, 2)
}
