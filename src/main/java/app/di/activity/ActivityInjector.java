/*
 * Field injection for BillShowCaseFragment: the given presenter replaces whatever mPresenter held
 * before.
 */
package app.di.activity;

public final class ActivityInjector {

    public static void injectDispatcher(BillShowCaseFragment instance,
                                        MvpPresenterContract<Object> presenter) {
        instance.mPresenter = presenter;
    }
}
