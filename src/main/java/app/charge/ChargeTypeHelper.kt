package app.charge

/** The charge-type presenter that app.presenter.factory2.BillChargePresenterFactory hands on; no screen in the tree attaches to it. */
interface ChargeTypeHelper<V> : ChargeTypePresenterContract<V>
