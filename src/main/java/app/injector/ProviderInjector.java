package app.injector;

import android.content.ContentProvider;

/**
 * Supplies the a_2 typed to ContentProvider; implementers choose the returned instance.
 */
public interface ProviderInjector {
	dagger.android.a_2<ContentProvider> providerInjector();
}
