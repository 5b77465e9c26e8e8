package app.withdrawal

class CreditRequest : ActionData() {
    var credit = ""
    var phone = ""
    var watermark = ""
}
