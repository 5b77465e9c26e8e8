/*
 * Presenter contract for the transaction screen. It adds nothing to MvpPresenter except the view
 * type.
 */
package transaction

import app.presenter.base3.MvpPresenter

interface TransactionMvpPresenter<V : TransactionMvpView> : MvpPresenter<V>
