/*
 * Single-method callback that is told an int id through onValue.
 */
package app.util.callback;

public interface ValueListener {
    void onValue(int id);
}
