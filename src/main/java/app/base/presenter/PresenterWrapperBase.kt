package app.base.presenter

/** The contract that app.presenter9.PresenterWrapper hands a Presenter on as; no caller uses a member. */
interface PresenterWrapperBase<V>
