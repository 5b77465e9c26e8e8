/*
 * Dagger factory that yields a WithdrawalTermsPresenter for WithdrawView by passing the
 * implementation from its provider through PresenterModule.provideProductPresenter. Each get call
 * draws a new value from the provider.
 */
package app.shop.di;

import app.withdraw.WithdrawView;

import app.withdrawal.terms.WithdrawalTermsPresenter;
import app.withdrawal.terms.WithdrawalTermsPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SingleFactory implements Factory<WithdrawalTermsPresenter<WithdrawView>> {
    private final PresenterModule module;

    private final Provider<WithdrawalTermsPresenterImpl<WithdrawView>> presenterProvider;

    public SingleFactory(PresenterModule module, Provider<WithdrawalTermsPresenterImpl<WithdrawView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public WithdrawalTermsPresenter<WithdrawView> get() {
        // The static method below does the work, so it can also be called without a factory
        // instance.
        return provideSingle(module, presenterProvider.get());
    }

    public static WithdrawalTermsPresenter<WithdrawView> provideSingle(PresenterModule instance, WithdrawalTermsPresenterImpl<WithdrawView> presenter) {
        // The module's result is checked, and a null turns into a NullPointerException with this
        // message instead of being returned.
        return Preconditions.checkNotNull(instance.provideProductPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
