/*
 * Assigns an AddNumberActivity's injected fields by direct writes. It sets the fragment
 * DispatchingAndroidInjector and puts a FavoriteNumberContract presenter, typed for ShopView, into
 * mPresenter.
 */
package app.shop.view;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import app.favorites.presenter.FavoriteNumberContract;

import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity;

public final class AddNumberActivityInjector {
    public static void injectFragmentInjector(AddNumberActivity instance, DispatchingAndroidInjector<Fragment> injector) {
        instance.fragmentDispatchingAndroidInjector = injector;
    }

    public static void injectFactory(AddNumberActivity instance, FavoriteNumberContract<ShopView> presenter) {
        instance.mPresenter = presenter;
    }
}
