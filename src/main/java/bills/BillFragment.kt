package bills

/** The bills hub's bill tab (the inquiries by kind), by the name BillActivity imports it. */
typealias BillFragment = app.di.activity.BillShowCaseFragment
