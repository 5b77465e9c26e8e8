package app.injector;

import android.content.BroadcastReceiver;

/**
 * Supplies the AndroidInjector typed to BroadcastReceiver; implementers choose the returned instance.
 */
public interface ReceiverInjector {
	dagger.android.AndroidInjector<BroadcastReceiver> receiverInjector();
}
