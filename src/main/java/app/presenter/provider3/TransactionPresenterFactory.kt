/*
 * Returns the given recurring-payments presenter unchanged, typed as the TransactionPresenter
 * interface, so consumers see only that interface.
 */
package app.presenter.provider3

import app.presenter.transaction.TransactionPresenter
import app.presenter.transaction.TransactionPresenterBase
import recurringpayments.RecurringPaymentsView

class TransactionPresenterFactory {
    fun providePresenter(presenter: TransactionPresenterBase<RecurringPaymentsView>): TransactionPresenter<RecurringPaymentsView> = presenter
}
