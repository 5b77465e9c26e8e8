package app.withdrawal

class PaymentRequest : ActionData() {
    var receiptId = 0
}
