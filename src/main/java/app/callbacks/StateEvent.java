package app.callbacks;

/**
 * The event that StateListener.onChanged receives; its callers read nothing from it.
 */
public class StateEvent {
}
