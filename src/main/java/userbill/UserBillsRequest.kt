package userbill

/**
 * The body of POST user/bills (a bill to save) is the bill form's request: its type and the id
 * field for that type (billId, subscriptionId, code or phone, with subType), and the title.
 */
typealias UserBillsRequest = bills.BillRequest
