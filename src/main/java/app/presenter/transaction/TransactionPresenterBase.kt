package app.presenter.transaction

/** The presenter that app.presenter.provider3.TransactionPresenterFactory hands on; no screen in the tree attaches to it. */
interface TransactionPresenterBase<V> : TransactionPresenter<V>
