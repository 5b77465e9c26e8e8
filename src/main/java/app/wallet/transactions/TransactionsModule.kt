/*
 * Dagger module that exposes TransactionsPresenter as the TransactionsView presenter interface for
 * TransactionsMvpView screens.
 */
package app.wallet.transactions

import dagger.Module
import dagger.Provides

@Module
class TransactionsModule {

    @Provides
    fun providePresenter(presenter: TransactionsPresenter<TransactionsMvpView>): TransactionsView<TransactionsMvpView> {
        return presenter
    }

}
