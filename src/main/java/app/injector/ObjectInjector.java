package app.injector;

/**
 * Supplies the AndroidInjector typed to Object; implementers decide which instance is returned.
 */
public interface ObjectInjector {
	dagger.android.AndroidInjector<Object> objectInjector();
}
