/*
 * A timed event of the scheduler. start hands it to Task after delay; when it fires it is
 * delivered, and unless interval is -1 it comes again every interval until cancelled is set.
 */
package unnamed;

final class ScheduledEvent implements Runnable {
    public boolean cancelled;
    private final Scheduler scheduler;
    private final Object payload;
    private final Object listener;
    private final long delay;
    private final long interval;

    ScheduledEvent(Scheduler scheduler, Object payload, Object listener, long delay, long interval) {
        this.scheduler = scheduler;
        this.payload = payload;
        this.listener = listener;
        this.delay = delay;
        this.interval = interval;
    }

    final Task start() {
        return Task.invokeDelayed(this, delay);
    }

    public final void run() {
        if (cancelled) {
            return;
        }
        scheduler.deliver(payload, listener);
        if (interval != -1) {
            Task.invokeDelayed(this, interval);
        }
    }
}
