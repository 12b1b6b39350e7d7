/*
 * A holder of memory that it can give back when MemoryMonitor finds free memory low.
 */
package unnamed;

public interface Trimmable {
    void trim();
}
