package app.insurance2;

import ir.mimelin.android.ui.vitrin.insurance.vehicle.body.documents.VehicleBodyDocumentFragment;

/**
 * Subcomponent for VehicleBodyDocumentFragment; its Builder declares no members of its own.
 */
public interface VehicleBodyDocumentSubcomponent extends dagger.android.a_2<VehicleBodyDocumentFragment> {
    interface Builder extends dagger.android.a_2.a_3<VehicleBodyDocumentFragment> {
    }
}
