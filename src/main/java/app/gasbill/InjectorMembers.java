/*
 * Sets a GasBillFragment's presenter field from the given presenter instance.
 */
package app.gasbill;

public final class InjectorMembers {
    public static void injectInjector(GasBillFragment instance, BillInquiryPresenter<BillInquiryView> presenter) {
        instance.mPresenter = presenter;
    }
}
