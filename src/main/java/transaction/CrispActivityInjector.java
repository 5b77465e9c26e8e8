/*
 * Field injection for CrispActivity: injectPresenter stores the given TransactionMvpPresenter in
 * the activity's presenter field and replaces any earlier value.
 */
package transaction;

import ir.mimelin.android.ui.profile.tabs.others.crisp.CrispActivity;

public final class CrispActivityInjector {
    public static void injectPresenter(CrispActivity instance,
                                       TransactionMvpPresenter<TransactionMvpView> presenter) {
        instance.presenter = presenter;
    }
}
