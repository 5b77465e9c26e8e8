/*
 * Writes a ViewModelFactory into a ShopShowcaseFragment's viewModelFactory field, the one member
 * this helper sets on that fragment.
 */
package app.shop.showcase;

import app.viewmodel.ViewModelFactory;

import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.ShopShowcaseFragment;

public final class ShopShowcaseFragmentInjector {
    public static void injectPresenter(ShopShowcaseFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
