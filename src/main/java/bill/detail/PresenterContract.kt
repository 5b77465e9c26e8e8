package bill.detail

/** The contract that bill.injection.PresenterModule provides a bill's detail presenter as; no caller uses a member. */
interface PresenterContract<V>
