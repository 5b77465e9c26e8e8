package app.list

/** The contract that app.di.presenter.PresenterModule provides a ListPresenter as; no caller uses a member. */
interface ListPresenterContract<V>
