/*
 * Samples free heap on a Task timer and tracks the fastest rate at which free memory has been
 * falling. It asks registered Trimmable listeners to trim when free memory is below
 * DeviceConfig.lowMemoryThreshold. start creates the single instance only when that threshold is
 * positive. stop flags the instance so its next run neither works nor reschedules. register adds
 * listeners only after start has created the list.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

// Watches free memory and asks registered listeners to trim when it runs low.
public class MemoryMonitor implements Runnable {

    /**
     * minInterval is the delay while no fall in free memory has been measured; maxInterval caps
     * the delay otherwise and is also the first delay.
     */
    private static long minInterval = 1000L;
    private static long maxInterval = 15000L;
    private static MemoryMonitor instance = null;
    private static Vector listeners = null;

    private long lastFree = 0L;
    private long referenceFree;
    private long referenceTime;
    /**
     * Highest fall in free memory observed, in bytes per second; it never decreases.
     */
    private long leakRate = 0L;
    private boolean stopped = false;

    public static void start() {
        synchronized (MemoryMonitor.class) {
            if (DeviceConfig.lowMemoryThreshold > 0) {
                if (listeners == null) {
                    listeners = new Vector();
                }

                if (instance == null) {
                    instance = new MemoryMonitor();
                    Task.invokeDelayed(instance, maxInterval);
                }

            }
        }
    }

    public static void stop() {
        synchronized (MemoryMonitor.class) {
            if (instance != null) {
                instance.stopped = true;
                instance = null;
            }
        }
    }

    private MemoryMonitor() {
        referenceFree = Runtime.getRuntime().freeMemory();
        lastFree = referenceFree;
        referenceTime = System.currentTimeMillis();
    }

    public void run() {
        if (!stopped) {
            long currentTime = System.currentTimeMillis();
            long currentFree = Runtime.getRuntime().freeMemory();

            // A rise in free memory moves the reference point to now, so later rates are measured
            // from the latest recovery; trimming is only considered on such a rise.
            if (currentFree > lastFree) {
                referenceFree = currentFree;
                referenceTime = currentTime;

                if (currentFree < DeviceConfig.lowMemoryThreshold) {
                    try {
                        Enumeration elements = listeners.elements();
                        while (elements.hasMoreElements()) {
                            ((Trimmable) elements.nextElement()).trim();
                        }
                    } catch (Throwable throwable) {
                    }
                }

                MemoryStats.record("run", currentFree, Runtime.getRuntime().totalMemory(), leakRate);
            } else {
                long deltaTime;
                // Requires more than 50 ms since the reference point to avoid tiny divisors. For
                // example, 200000 bytes lost over 4000 ms gives 50000 bytes per second.
                if ((deltaTime = currentTime - referenceTime) > 50L) {
                    long deltaFree = referenceFree - currentFree;
                    leakRate = Math.max(leakRate, 1000L * deltaFree / deltaTime);
                }
            }

            // Schedules the next check for about when free memory would run out at the worst rate,
            // capped at maxInterval. For example, 500000 bytes free at 50000 per second gives
            // 10000 ms, and 0 bytes free gives 0.
            long nextDelay = leakRate > 0L
                    ? Math.min(maxInterval, 1000L * currentFree / leakRate)
                    : minInterval;
            lastFree = currentFree;
            Task.invokeDelayed(this, nextDelay);
        }
    }

    public static long getReferenceFree() {
        // Needs a running instance; before start or after stop, instance is null and this throws
        // NullPointerException.
        return instance.referenceFree;
    }

    public static void register(Trimmable listener) {
        if (listeners != null) {
            listeners.addElement(listener);
        }
    }
}
