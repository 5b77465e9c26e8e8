package app.data.model

/** The phone bill models, by the names the landline inquiry imports them. */
typealias Bill = bill.Bill
typealias BillPaymentInfo = billing.BillPaymentInfo
typealias BillRequest = bills.BillRequest
typealias InputEvent = user.InputEvent
