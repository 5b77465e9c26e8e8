package app.topup.model

/** What a TopUpView's showProductList gets: the card-to-card transfer begun (the finalize step's view). */
typealias ProductList = transfermodel.InitiateTransfer.InitiateResponse
