package gasinfo

/** The inquired gas bill, by the name the second gas-bill screen's view imports it. */
typealias GasBill = billdata.GasBillData
