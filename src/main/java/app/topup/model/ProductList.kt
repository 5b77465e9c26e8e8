package app.topup.model

/** The top-up products a TopUpView shows (showProductList); no caller reads a member. */
class ProductList
