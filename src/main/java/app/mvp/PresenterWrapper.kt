package app.mvp

import app.presenter.base3.MvpPresenter
import app.presenter.base3.BasePresenter
import app.transactions.TransactionsPresenter

class PresenterWrapper {
    fun wrap(presenter: BasePresenter<TransactionsPresenter>): MvpPresenter<TransactionsPresenter> {
        // Compiles only because BasePresenter is a subtype of MvpPresenter; the same object is
        // returned.
        return presenter
    }
}
