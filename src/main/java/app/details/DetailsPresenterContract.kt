package app.details

/** The contract that app.di.presenter.PresenterModule provides a DetailsPresenter as; no caller uses a member. */
interface DetailsPresenterContract<V>
