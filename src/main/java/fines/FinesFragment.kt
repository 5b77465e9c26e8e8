package fines

/** The traffic fines tab: fines are inquired by barcode as the tickets are. */
typealias FinesFragment = app.bill.inquiry.TicketInquiryFragment
