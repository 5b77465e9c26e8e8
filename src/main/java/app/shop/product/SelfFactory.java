/*
 * Dagger factory that builds a new ShopInteractor on each get call from the DataManager its
 * provider returns at that moment. create is a static shorthand for the constructor.
 */
package app.shop.product;

import app.data.DataManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SelfFactory implements Factory<ShopInteractor> {
    public final Provider<DataManager> userProvider;

    public SelfFactory(Provider<DataManager> dataManagerProvider) {
        this.userProvider = dataManagerProvider;
    }

    public static SelfFactory create(Provider<DataManager> dataManagerProvider) {
        return new SelfFactory(dataManagerProvider);
    }

    @Override
    public ShopInteractor get() {
        return new ShopInteractor(this.userProvider.get());
    }
}
