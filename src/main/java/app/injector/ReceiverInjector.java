package app.injector;

import android.content.BroadcastReceiver;

/**
 * Supplies the a_2 typed to BroadcastReceiver; implementers choose the returned instance.
 */
public interface ReceiverInjector {
	dagger.android.a_2<BroadcastReceiver> receiverInjector();
}
