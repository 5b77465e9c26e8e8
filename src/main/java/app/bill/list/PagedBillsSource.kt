package app.bill.list

/**
 * A screen model that also serves pages of items (part of app.shop.product.ProductContract). Its
 * members are read only by the store/product fragments, which are not built yet.
 */
interface PagedBillsSource
