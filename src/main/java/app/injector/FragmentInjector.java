package app.injector;

import android.app.Fragment;

/**
 * Supplies the a_2 typed to Fragment; implementers decide which instance is returned.
 */
public interface FragmentInjector {
	dagger.android.a_2<Fragment> fragmentInjector();
}
