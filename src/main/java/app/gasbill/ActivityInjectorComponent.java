/*
 * Declares the Dagger injector for GasBillFragment and its factory type.
 */
package app.gasbill;

import dagger.android.AndroidInjector;

public interface ActivityInjectorComponent extends AndroidInjector<GasBillFragment> {
    interface Builder extends AndroidInjector.Factory<GasBillFragment> {
    }
}
