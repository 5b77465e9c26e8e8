package presenter

/** A Presenter as app.presenter2.PresenterWrapper hands it on; it adds no members. */
interface RecentPaymentPresenter<V>
