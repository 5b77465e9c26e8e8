package app.presenter.base;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity;

public final class RefundActivityInjector {

    /**
     * Sets the injector the activity uses for its fragments.
     */
    public static void injectFragmentInjector(RefundActivity instance,
                                              DispatchingAndroidInjector<Fragment> injector) {
        instance.fragmentInjector = injector;
    }

    /**
     * Named for a dispatcher, but it assigns the activity's presenter field.
     */
    public static void injectDispatcher(RefundActivity instance,
                                        BaseMvpPresenter<Object> presenter) {
        instance.presenter = presenter;
    }
}
