package app.injector;

import android.app.Activity;

/**
 * Supplies the a_2 typed to Activity; implementers decide which instance is returned.
 */
public interface ActivityInjector {
	dagger.android.a_2<Activity> activityInjector();
}
