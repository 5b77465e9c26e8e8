/*
 * Mutable record of a logged call, filled by QueueLogger through the LogRecordSetter methods. Only
 * the logger and the argument array are kept, because the other setters have empty bodies.
 */
package app.logging;

import org.slf4j.event.Level;
import org.slf4j.helpers.SubstituteLogger;

public class LogRecord implements LogRecordSetter {

    public SubstituteLogger logger;
    /**
     * Stored by reference, and null when the logged call had no arguments.
     */
    public Object[] arguments;

    public SubstituteLogger getLogger() {
        return ( logger );
    }

    public void setTimestamp(long l) {

    }

    public void setLevel(Level level) {

    }

    public void setLogger(SubstituteLogger logger) {
        this.logger = logger;
    }

    public void setName(String s) {

    }

    public void setMessage(String s) {

    }

    public void setArguments(Object[] o) {
        this.arguments = o;
    }

    public void setThrowable(Throwable throwable) {

    }

    public void setThreadName(String s) {

    }
}
