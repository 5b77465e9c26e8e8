package billing

import java.io.Serializable

/** What a phone bill's payment carries: its ids, amount and dates as the inquiry found them. */
class BillPaymentInfo : Serializable {
    /**
     * The amount the bill's payment takes, in toman: a tenth of [amount] (also named [price]), the bill's
     * price in rial; fractions are dropped where it is shown.
     */
    val paymentAmount: Double? get() = amount / 10.0
    var billId: String? = null
    var payId: String? = null
    var code: String? = null
    var price: Long get() = amount; set(value) { amount = value }
    var title: String? = null
    var date: String? = null
    var serviceId: String? = null
    var provider: String? = null
    var billName: String? = null
    var payDate: String? = null
    var dueDate: String? = null
    var amount: Long = 0
    var expireDate: String? = null
}
