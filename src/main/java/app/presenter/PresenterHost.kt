package app.presenter

/** The contract that app.presenter.PresenterProvider provides a ViewPresenter as; no caller uses a member. */
interface PresenterHost<V>
