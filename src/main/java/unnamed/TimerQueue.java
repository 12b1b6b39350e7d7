/*
 * Task's route when no Display serves it: one thread that runs the queued tasks in order.
 */
package unnamed;

import java.util.Vector;

/**
 * Runs queued tasks one at a time, in the order enqueue added them, on the thread that start
 * creates. run waits on this object's monitor until a task arrives or stop clears thread, and
 * enqueue and stop both notify to wake it.
 */
final class TimerQueue implements Runnable {
    private final Vector queue = new Vector();
    private Thread thread;

    final synchronized void start() {
        thread = new Thread(this);
        thread.start();
    }

    final synchronized void stop() {
        thread = null;
        notify();
    }

    final synchronized void enqueue(Task task) {
        queue.addElement(task);
        notify();
    }

    public final void run() {
        while (true) {
            Task task;
            synchronized (this) {
                while (thread != null && queue.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
                // Once stop has cleared thread, the loop ends and any tasks still queued stay
                // unrun.
                if (thread == null) {
                    return;
                }
                task = (Task) queue.elementAt(0);
                queue.removeElementAt(0);
            }
            // The task runs outside the lock, so enqueue and stop do not block while it runs.
            task.run();
        }
    }
}
