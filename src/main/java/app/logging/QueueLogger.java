package app.logging;

import java.util.Queue;

import org.slf4j.helpers.SubstituteLogger;
import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.event.Level;

/**
 * Logger that records calls instead of writing them out: every level goes into the shared queue to
 * be replayed later.
 * Abstract: it holds seven of org.slf4j.Logger's methods, and nothing creates one.
 */
public abstract class QueueLogger implements Logger {

    public SubstituteLogger logger;
    public String name;
    public Queue<LogRecord> queue;

    public  QueueLogger( SubstituteLogger logger, Queue<LogRecord> queue ) {
        this.logger = logger;
        // The name is read once at construction and copied into every record, so logger must be
        // non-null here.
        this.name = logger.getName();
        this.queue = queue;
    }

    @Override
    public void error(String s) {
        log(Level.ERROR, s, null, null);
    }

    @Override
    public void trace(String s) {
        log(Level.TRACE, s, null, null);
    }

    @Override
    public void warn(String s, Object o) {
        // One or two arguments are wrapped in a new array; calls without arguments pass null
        // instead.
        log(Level.WARN, s, new Object[]{o}, null);
    }

    @Override
    public void error(String s, Throwable throwable) {
        log(Level.ERROR, s, null, throwable);
    }

    @Override
    public void warn(String s, Object o, Object o1) {
        log(Level.WARN, s, new Object[]{o, o1}, null);
    }

    @Override
    public void info(String s) {
        log(Level.INFO, s, null, null);
    }

    @Override
    public void warn(String s) {
        log(Level.WARN, s, null, null);
    }

    public final void log(Level level, String s, Object[] objects, Throwable throwable) {
        enqueue(level, null, s, objects, throwable);
    }

    // Captures the call as a record and appends it to the queue for later replay.
    public final void enqueue(Level lvl, Marker marker, String s, Object[] o, Throwable throwable) {
        LogRecord lr = new LogRecord();
        lr.setTimestamp(System.currentTimeMillis());
        lr.setLevel(lvl);
        lr.setLogger(logger);
        lr.setName(name);
        lr.setMessage(s);
        lr.setArguments( o );
        lr.setThrowable(throwable);
        lr.setThreadName(Thread.currentThread().getName());
        // Queue.add throws if a bounded queue has no room, and the record is then not queued.
        queue.add( lr );
    }

}
