package di.factories;

import app.di.moneytransfer.MoneyTransferView;
import app.moneytransfer.presenter.MoneyTransferPresenter;
import app.moneytransfer.presenter.MoneyTransferPresenterImpl;

import wd.d_2;
import wd.g_2;

public final class ProvidedPresenterFactory implements d_2<MoneyTransferPresenter<MoneyTransferView>> {
    public static MoneyTransferPresenter<MoneyTransferView> provideFactory(MoneyTransferModule instance, MoneyTransferPresenterImpl<MoneyTransferView> presenter) {
        // Delegates to MoneyTransferModule.providePresenter, exposing the implementation as
        // MoneyTransferPresenter; the message applies to a null result.
        return g_2.c(instance.providePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
