package app.injector;

import android.app.Activity;

/**
 * Supplies the AndroidInjector typed to Activity; implementers decide which instance is returned.
 */
public interface ActivityInjector {
	dagger.android.AndroidInjector<Activity> activityInjector();
}
