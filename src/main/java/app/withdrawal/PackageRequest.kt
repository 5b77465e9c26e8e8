package app.withdrawal

import charity.Charity

class PackageRequest(
    /** The amount to pay, as the user typed it. */
    var amount: String = "",
    var charityId: String = "",
    var charity: Charity? = null
) : ActionData() {
    var phone = ""
    var watermark = ""
}
