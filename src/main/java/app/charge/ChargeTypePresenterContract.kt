package app.charge

/** The contract that app.presenter.factory2.BillChargePresenterFactory hands a ChargeTypeHelper on as; no caller uses a member. */
interface ChargeTypePresenterContract<V>
