package app.withdrawal

class InsuranceRequest : ActionData() {
    var receiptId = 0
}
