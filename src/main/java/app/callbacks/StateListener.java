/*
 * Deprecated callback contract, notified either with an int and boolean or with an event.
 */
package app.callbacks;

@Deprecated
public interface StateListener {
    void onUpdate(int i, boolean z);
    void onChanged(StateEvent event);
}
