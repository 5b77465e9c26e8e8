package presenter

/** A Presenter as app.presenter8.PresenterProvider hands it on; it adds no members. */
interface PresenterWrapper<V>
