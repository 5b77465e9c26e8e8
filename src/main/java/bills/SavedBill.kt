package bills

/** The saved bill, by the name the bill screens import it. */
typealias SavedBill = bill.SavedBill
typealias BillsResponse = bill.BillsResponse

/** The tickets (fines) a barcode finds, by the name the fines inquiry imports it. */
typealias BarcodeBillResponse = bill.TicketBillResponse
/** The gas inquiry's answer, by the name the second gas-bill screen's presenter imports it. */
typealias BillInquiryResponse = bill.GasBillResponse
