package ir.mimelin.android.data.model.api.transaction

import app.withdrawal.ActionData

class MobileTopUpTransactionRequest : ActionData() {
    var priceRial: String? = null
}
