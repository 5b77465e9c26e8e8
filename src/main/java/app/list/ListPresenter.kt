package app.list

/** The list presenter that app.di.presenter.PresenterModule provides; no screen in the tree attaches to it. */
class ListPresenter<V> : ListPresenterContract<V>
