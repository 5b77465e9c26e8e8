/*
 * Holds work for TaskQueue: priority serves as its type code, delayMillis sets how long it holds
 * the queue head after running, and fragmentManager is used for type 1 only.
 */
package tasks;

import androidx.fragment.app.FragmentManager;

public abstract class Task {
    public int priority = 0;
    public long delayMillis = 0;
    public FragmentManager fragmentManager;

    public Task() {

    }

    public Task(int priority) {
        this.priority = priority;
    }

    public Task(int priority, FragmentManager fragmentManager) {
        this(priority);
        this.fragmentManager = fragmentManager;
    }

    public abstract void run();
}
