package app.bill

/** The saved bill, by the name the dashboard's view (DashboardMvpView) imports it. */
typealias SavedBill = bill.SavedBill
