/*
 * Runs Tasks one after another on a Handler, keeping each at the head of a queue until its delay
 * passes. post filters and routes a task, and addTask appends it and starts it if the queue was
 * empty. startNext runs the head, and scheduleTask removes that head after its delay and starts
 * the next task. For example, if A and then B are posted, A runs at once, B waits, and B runs when
 * A's delay expires.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;

public class TaskQueue {
    public Queue<Task> queue = new LinkedList<>();
    public Handler handler;

    public TaskQueue(Handler handler) {
        this.handler = handler;
    }

    public void post(final Task task) {
        if (shouldSkip(task)) {
            return;
        }
        // Type 4 runs at once when nothing is queued and the caller is on the main thread.
        if (task.priority == 4 && queue.isEmpty() && Thread.currentThread()
                                                            .equals(Looper
                                                                            .getMainLooper()
                                                                            .getThread())) {
            task.run();
            return;
        }
        // Every other task joins the queue from the handler's thread, so addTask and the head
        // handling all run through that handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                addTask(task);
            }
        });
    }

    public static Queue getQueue(TaskQueue taskQueue) {
        return taskQueue.queue;
    }

    public static void advanceQueue(TaskQueue taskQueue) {
        taskQueue.startNext();
    }

    public final void addTask(Task task) {
        queue.add(task);
        // A size of one means nothing was running, so the new task starts now; otherwise the
        // pending scheduleTask callback will reach it.
        if (queue.size() == 1) {
            startNext();
        }
    }

    public static void enqueue(TaskQueue taskQueue, Task task) {
        taskQueue.addTask(task);
    }

    public final void scheduleTask(final Task task) {
        // Type 1 takes its delay from what the fragment manager yields, 300 ms if nothing.
        if (task.priority == 1) {
            ISupportFragment preferences = SupportHelper.getBackStackTopFragment(task.fragmentManager);
            task.delayMillis = (preferences == null) ? 300 : preferences.getSupportDelegate().getExitAnimDuration();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The head is removed only here, after the delay, which keeps later tasks waiting
                // while it holds the queue.
                getQueue(TaskQueue.this).poll();
                advanceQueue(TaskQueue.this);
            }
        }, task.delayMillis);
    }


    public final void startNext() {
        if (queue.isEmpty()) {
            return;
        }
        Task task = queue.peek();
        task.run();
        scheduleTask(task);
    }

    // A type 3 task is dropped while a type 1 task is at the head of the queue.
    public final boolean shouldSkip(Task task) {
        if (task.priority == 3) {
            Task peek = queue.peek();
            if (peek != null && peek.priority == 1) {
                return true;
            }
        }
        return false;
    }

}
