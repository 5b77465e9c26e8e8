package app.presenter.provider;

import app.insurance.base.DataPresenter;
import app.insurance.base.DataPresenterImpl;
import app.insurance.contract.InsuranceContract;

import wd.d_2;
import wd.g_2;

public final class ProvidesWalletFactory implements d_2<DataPresenter<InsuranceContract>> {

    public static DataPresenter<InsuranceContract> provideWallet(PresenterModule module, DataPresenterImpl<InsuranceContract> presenter) {
        return g_2.c(
                module.providePresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DataPresenter<InsuranceContract> get() {
        return null;
    }
}
