/*
 * Declares the AndroidInjector for VehicleBodyDocumentFragment, together with the nested factory
 * type used to create it.
 */
package app.insurance2;

import ir.mimelin.android.ui.vitrin.insurance.vehicle.body.documents.VehicleBodyDocumentFragment;

public interface VehicleBodyDocumentSubcomponent extends dagger.android.AndroidInjector<VehicleBodyDocumentFragment> {
    interface Builder extends dagger.android.AndroidInjector.Factory<VehicleBodyDocumentFragment> {
    }
}
