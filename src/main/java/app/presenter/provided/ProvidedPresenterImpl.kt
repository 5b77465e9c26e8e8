package app.presenter.provided

/** The presenter that insurance.provider.PresenterProvider provides; no screen in the tree attaches to it. */
class ProvidedPresenterImpl<V> : ProvidedPresenter<V>
