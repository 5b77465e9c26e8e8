package billdata

/** The utility bill payment request, by the name the utility inquiry imports it. */
typealias BillInfoRequest = bills.BillInfoRequest
