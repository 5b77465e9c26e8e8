package callbacks

import billing.BillInfo

class PaymentInfo {
    /** What the invoice of a gas bill shows: its type and sub-type, the amount to pay and the bill's total. */
    class BillInfoCallback : BillInfo.BillInfoCallback {
        var type: String? = null
        var subType: String? = null
        override var amount: String? = null
        var total: String? = null
        override val title: String? get() = type
    }
}
