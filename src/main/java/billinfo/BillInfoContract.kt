package billinfo

import billing.BillInfo

class BillInfoContract {
    /** What the invoice of an inquired bill shows: its holder's name (the title), code, amount and due date. */
    class BillInfoCallback : BillInfo.BillInfoCallback {
        var name: String? = null
        var code: String? = null
        override var amount: String? = null
        var dueDate: String? = null
        override val title: String? get() = name
    }
}
