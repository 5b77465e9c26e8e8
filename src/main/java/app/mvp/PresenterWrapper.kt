package app.mvp

import app.presenter.base3.MvpPresenter
import app.presenter.base3.BasePresenter as PresenterBase
import app.transactions.TransactionsPresenter

class PresenterWrapper {
    fun wrap(presenter: PresenterBase<TransactionsPresenter>): MvpPresenter<TransactionsPresenter> {
        // Compiles only because PresenterBase is a subtype of MvpPresenter; the same object is
        // returned.
        return presenter
    }
}
