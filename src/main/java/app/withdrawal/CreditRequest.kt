package app.withdrawal

class CreditRequest : ActionData() {
    var credit = ""
    var phone = ""

    /** The phone under the shortcuts screen's name. */
    fun setPhoneNumber(number: String) {
        phone = number
    }
    var watermark = ""
}
