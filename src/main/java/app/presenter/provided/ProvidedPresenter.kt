package app.presenter.provided

/** The type that insurance.provider.PresenterProvider provides a ProvidedPresenterImpl as; no caller uses a member. */
interface ProvidedPresenter<V>
