package app.mvp

import presenter.MvpPresenter
import presenter.PresenterBase
import app.transactions.TransactionsPresenter

class PresenterWrapper {
    fun wrap(presenter: PresenterBase<TransactionsPresenter>): MvpPresenter<TransactionsPresenter> {
        // Compiles only because PresenterBase is a subtype of MvpPresenter; the same object is
        // returned.
        return presenter
    }
}
