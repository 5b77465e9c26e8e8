/*
 * Dagger factory that yields a TransferMvpPresenter for MoneyTransferView by handing a
 * TransferPresenter from its provider to MoneyTransferModule.providePresenter. A fresh value is
 * drawn from the provider on each get call.
 */
package di.factories;

import app.di.moneytransfer.MoneyTransferView;
import transfer.TransferMvpPresenter;
import transfer.TransferPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidedPresenterFactory implements Factory<TransferMvpPresenter<MoneyTransferView>> {
    private final MoneyTransferModule module;

    private final Provider<TransferPresenter<MoneyTransferView>> presenterProvider;

    public ProvidedPresenterFactory(MoneyTransferModule module, Provider<TransferPresenter<MoneyTransferView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public TransferMvpPresenter<MoneyTransferView> get() {
        return provideFactory(module, presenterProvider.get());
    }

    public static TransferMvpPresenter<MoneyTransferView> provideFactory(MoneyTransferModule instance, TransferPresenter<MoneyTransferView> presenter) {
        // The module's output is null-checked here, so a null from providePresenter surfaces as a
        // NullPointerException with this message rather than reaching the injected code.
        return Preconditions.checkNotNull(instance.providePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
