package ir.mimelin.android.data.model.api.shop

/**
 * A row of TermOfServiceBottomSheet: a title and a description under it. The shop's toolbar shows
 * a store's sub-categories (app.shop.api.SubCategory) in that sheet.
 */
interface TermsOfServicesItem {
    val title: String?
    val description: String?
}
