package app.shop.di;

import app.withdraw.WithdrawView;

import app.withdrawal.terms.WithdrawalTermsPresenter;
import app.withdrawal.terms.WithdrawalTermsPresenterImpl;

import wd.d_2;
import wd.g_2;

public final class SingleFactory implements d_2<WithdrawalTermsPresenter<WithdrawView>> {
    public static WithdrawalTermsPresenter<WithdrawView> provideSingle(PresenterModule instance, WithdrawalTermsPresenterImpl<WithdrawView> presenter) {
        // Delegates to provideProductPresenter, exposing the given implementation as its
        // WithdrawalTermsPresenter interface type.
        return g_2.c(instance.provideProductPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
