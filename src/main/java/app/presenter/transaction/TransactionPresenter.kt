package app.presenter.transaction

/** The contract that app.presenter.provider3.TransactionPresenterFactory hands a presenter on as; no caller uses a member. */
interface TransactionPresenter<V>
