package app.topup.model

/** What a TopUpView's showPurchaseResult gets: the card-to-card transfer done, with its transaction. */
typealias PurchaseResult = moneytransfer.MoneyTransferResponse
