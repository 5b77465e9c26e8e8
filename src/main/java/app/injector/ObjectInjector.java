package app.injector;

/**
 * Supplies the a_2 typed to Object; implementers decide which instance is returned.
 */
public interface ObjectInjector {
	dagger.android.a_2<Object> objectInjector();
}
