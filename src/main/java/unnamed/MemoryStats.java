/*
 * Keeps the memory watch's last sample: where it was taken, free and total heap in bytes and the
 * fastest fall of free memory seen, in bytes per second.
 */
package unnamed;

public final class MemoryStats {
    public static String tag;
    public static long free;
    public static long total;
    public static long leakRate;

    public static void record(String where, long freeBytes, long totalBytes, long rate) {
        tag = where;
        free = freeBytes;
        total = totalBytes;
        leakRate = rate;
    }
}
