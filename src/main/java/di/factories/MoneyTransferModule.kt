package di.factories

import app.di.moneytransfer.MoneyTransferView
import dagger.Module
import dagger.Provides
import transfer.TransferMvpPresenter
import transfer.TransferPresenter

/** Hands the card-to-card screen's presenter out under its contract (ProvidedPresenterFactory). */
@Module
class MoneyTransferModule {
    @Provides
    fun providePresenter(presenter: TransferPresenter<MoneyTransferView>): TransferMvpPresenter<MoneyTransferView> = presenter
}
