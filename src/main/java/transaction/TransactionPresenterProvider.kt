/*
 * Dagger module that exposes TransactionPresenter through its presenter contract.
 */
package transaction

import dagger.Module
import dagger.Provides

@Module
class TransactionPresenterProvider {

    @Provides
    fun providePresenter(
        presenter: TransactionPresenter<TransactionMvpView>
    ): TransactionMvpPresenter<TransactionMvpView> {
        return presenter
    }
}
