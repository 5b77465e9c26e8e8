package vf

/** What a bill's payment carries, by the name the mobile bill inquiry imports it. */
typealias BillPaymentInfo = billing.BillPaymentInfo
