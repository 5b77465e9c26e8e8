package app.injector;

import android.app.Service;

/**
 * Supplies the a_2 typed to Service; implementers decide which instance is returned.
 */
public interface ServiceInjector {
	dagger.android.a_2<Service> serviceInjector();
}
