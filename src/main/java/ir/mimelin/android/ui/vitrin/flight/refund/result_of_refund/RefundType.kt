package ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund

import androidx.annotation.Keep

/**
 * How much of a ticket is refunded: all of it (flight cancelled, schedule changed by more than two
 * hours) or the price less the penalty (personal reasons). [type] is the refund request's
 * refundType.
 */
@Keep
enum class RefundType(val type: String) {
    FULL_REFUND("FullRefund"),
    NORMAL_REFUND("NormalRefund")
}
