package listing

/**
 * The listing role of app.shop.product.ProductContract; no file reads a member of it.
 */
interface ListingView
