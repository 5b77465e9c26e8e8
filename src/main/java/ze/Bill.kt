package ze

/** The phone bill models, by the names the mobile bill inquiry imports them. */
typealias Bill = bill.Bill
typealias BillRequest = bills.BillRequest
