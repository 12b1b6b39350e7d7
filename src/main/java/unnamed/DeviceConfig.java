/*
 * Handset settings: whether it has a qwerty keyboard, and the free memory in bytes below which the
 * memory watch asks its listeners to trim (0 turns the watch off).
 */
package unnamed;

public final class DeviceConfig {
    public static boolean qwertyDevice = false;
    public static long lowMemoryThreshold = 512 * 1024;
}
