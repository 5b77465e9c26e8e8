package app.withdrawal

import charity.Charity

class PackageRequest(
    /** The amount to pay, as the user typed it. */
    var amount: String = "",
    var charityId: String = "",
    var charity: Charity? = null
) : ActionData() {
    var phone = ""

    /** The phone under the shortcuts screen's name. */
    fun setPhoneNumber(number: String) {
        phone = number
    }
    var watermark = ""
    /** The internet package bought with this request (its title is shown on the payment sheet). */
    var internetPackage: InternetPackage? = null

    class InternetPackage(var id: String? = null, var title: String? = null, var price: String? = null) : java.io.Serializable
}
