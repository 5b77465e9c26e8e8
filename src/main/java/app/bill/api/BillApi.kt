package app.bill.api

/** The bill models of the bill endpoints, by the names the utility inquiry imports them. */
typealias SavedBill = bill.SavedBill
typealias BillsResponse = bill.BillsResponse
typealias WaterBillResponse = bill.WaterBillResponse
typealias ElectricityBillResponse = bill.ElectricityBillResponse
typealias GasBillResponse = bill.GasBillResponse
