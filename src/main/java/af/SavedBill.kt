package af

/** The saved bill, by the name the saved-bill row (BillInfoBottomSheetView) imports it. */
typealias SavedBill = bill.SavedBill
