package app.details

/** The details presenter that app.di.presenter.PresenterModule provides; no screen in the tree attaches to it. */
class DetailsPresenter<V> : DetailsPresenterContract<V>
