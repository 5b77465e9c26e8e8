/*
 * Assigns a ShopActivity's injected fields through one static setter per field: the fragment
 * DispatchingAndroidInjector, the presenter and the ViewModelFactory. Each setter writes the given
 * value straight into the instance, with no checks.
 */
package app.shop.product;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import app.viewmodel.ViewModelFactory;

import ir.mimelin.android.ui.shop.self.ShopActivity;

public final class ShopActivityInjector {
    public static void injectAndroidInjector(ShopActivity instance, DispatchingAndroidInjector<Fragment> injector) {
        instance.fragmentDispatchingAndroidInjector = injector;
    }

    /**
     * Despite the name, this stores the ProductPresenter in mPresenter rather than a factory.
     */
    public static void injectPresenterFactory(ShopActivity instance, ProductPresenter<ProductListView> presenter) {
        instance.mPresenter = presenter;
    }

    public static void injectNavigator(ShopActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
