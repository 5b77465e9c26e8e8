/*
 * Dagger provision for DataPresenter<InsuranceContract>: provideWallet hands the DataPresenterImpl
 * to PresenterModule.providePresenter and returns what the module gives back.
 */
package app.presenter.provider;

import app.insurance.base.DataPresenter;
import app.insurance.base.DataPresenterImpl;
import app.insurance.contract.InsuranceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesWalletFactory implements Factory<DataPresenter<InsuranceContract>> {

    public static DataPresenter<InsuranceContract> provideWallet(PresenterModule module, DataPresenterImpl<InsuranceContract> presenter) {
        // checkNotNull throws NullPointerException with this message if the module returns null;
        // any other result passes through unchanged.
        return Preconditions.checkNotNull(
                module.providePresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DataPresenter<InsuranceContract> get() {
        return null;
    }
}
