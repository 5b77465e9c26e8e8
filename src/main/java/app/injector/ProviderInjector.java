package app.injector;

import android.content.ContentProvider;

/**
 * Supplies the AndroidInjector typed to ContentProvider; implementers choose the returned instance.
 */
public interface ProviderInjector {
	dagger.android.AndroidInjector<ContentProvider> providerInjector();
}
