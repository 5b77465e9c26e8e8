package di.factories;

import app.di.moneytransfer.MoneyTransferView;
import app.moneytransfer.presenter.MoneyTransferPresenter;
import app.moneytransfer.presenter.MoneyTransferPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidedPresenterFactory implements Factory<MoneyTransferPresenter<MoneyTransferView>> {
    public static MoneyTransferPresenter<MoneyTransferView> provideFactory(MoneyTransferModule instance, MoneyTransferPresenterImpl<MoneyTransferView> presenter) {
        // Delegates to MoneyTransferModule.providePresenter, exposing the implementation as
        // MoneyTransferPresenter; the message applies to a null result.
        return Preconditions.checkNotNull(instance.providePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
