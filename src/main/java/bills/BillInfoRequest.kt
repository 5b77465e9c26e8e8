package bills

import app.withdrawal.ActionData

/**
 * A utility bill to pay (POST transaction/bill/utility): its bill and payment ids (billNumber),
 * its due date and, where the payment id carries it, its amount in rial.
 */
class BillInfoRequest(
    val billId: String? = null,
    val billNumber: String? = null,
    val billTime: String? = null,
    val billAmount: String? = null,
) : ActionData()
