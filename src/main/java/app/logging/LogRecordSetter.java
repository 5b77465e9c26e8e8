package app.logging;

/**
 * What LogRecord implements: a record that QueueLogger fills by its setters. Nothing calls through
 * this type, so it declares no members.
 */
public interface LogRecordSetter {
}
