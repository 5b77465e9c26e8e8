package app.presenter

/** The dashboard's presenter that app.presenter.PresenterProvider provides; no screen in the tree attaches to it. */
class ViewPresenter<V> : PresenterHost<V>
