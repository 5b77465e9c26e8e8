package model

/** The saved bills' models, by the names the my-bills list imports them. */
typealias SavedBill = bill.SavedBill
typealias BillsResponse = bill.BillsResponse
