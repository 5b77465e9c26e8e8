package app.topup.model

/** A top-up purchase's result as a TopUpView shows it (showPurchaseResult); no caller reads a member. */
class PurchaseResult
