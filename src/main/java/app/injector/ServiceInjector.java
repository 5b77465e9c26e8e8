package app.injector;

import android.app.Service;

/**
 * Supplies the AndroidInjector typed to Service; implementers decide which instance is returned.
 */
public interface ServiceInjector {
	dagger.android.AndroidInjector<Service> serviceInjector();
}
