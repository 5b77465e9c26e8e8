package billing

import java.io.Serializable

class BillPaymentInfo : Serializable {
    /** The amount the bill's payment takes, in rial (fractions are dropped where it is shown). */
    var paymentAmount: Double? = null
}
