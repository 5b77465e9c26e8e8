/*
 * Field injection for VehicleBodyDocumentFragment: injectDispatcher stores the given
 * BodyInsurancePresenter in the fragment's presenter field and replaces any earlier value.
 */
package app.insurance2;

import ir.mimelin.android.ui.vitrin.insurance.vehicle.body.documents.VehicleBodyDocumentFragment;

public final class VehicleBodyDocumentInjector {

    public static void injectDispatcher(VehicleBodyDocumentFragment instance,
                                        BodyInsurancePresenter<BodyInsuranceView> presenter) {
        instance.presenter = presenter;
    }
}
