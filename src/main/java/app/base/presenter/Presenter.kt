package app.base.presenter

/** The presenter that app.presenter9.PresenterWrapper wraps; no screen in the tree attaches to it. */
interface Presenter<V> : PresenterWrapperBase<V>
