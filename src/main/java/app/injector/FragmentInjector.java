package app.injector;

import android.app.Fragment;

/**
 * Supplies the AndroidInjector typed to Fragment; implementers decide which instance is returned.
 */
public interface FragmentInjector {
	dagger.android.AndroidInjector<Fragment> fragmentInjector();
}
