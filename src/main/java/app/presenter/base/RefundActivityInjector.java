/*
 * Field injection for RefundActivity through two independent static setters. One stores the
 * fragment DispatchingAndroidInjector and the other stores the BaseMvpPresenter.
 */
package app.presenter.base;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import app.base.view.BaseView;

import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity;

public final class RefundActivityInjector {

    public static void injectFragmentInjector(RefundActivity instance,
                                              DispatchingAndroidInjector<Fragment> injector) {
        instance.fragmentDispatchingAndroidInjector = injector;
    }

    /**
     * Each setter overwrites its field without checking for null or for a previous value.
     */
    public static void injectDispatcher(RefundActivity instance,
                                        BaseMvpPresenter<BaseView> presenter) {
        instance.mPresenter = presenter;
    }
}
