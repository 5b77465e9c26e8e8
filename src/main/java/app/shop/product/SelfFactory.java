package app.shop.product;

import app.data.DataManager;

import dr.a_2;

import wd.d_2;

public final class SelfFactory implements d_2<ShopInteractor> {
    /**
     * Holds the DataManager provider despite its name.
     */
    public final a_2<DataManager> userProvider;

    public SelfFactory(a_2<DataManager> dataManagerProvider) {
        this.userProvider = dataManagerProvider;
    }

    public static SelfFactory create(a_2<DataManager> dataManagerProvider) {
        return new SelfFactory(dataManagerProvider);
    }

    @Override
    public ShopInteractor get() {
        // Each get builds a new ShopInteractor, reading the DataManager from the provider at call
        // time.
        return new ShopInteractor(this.userProvider.get());
    }
}
