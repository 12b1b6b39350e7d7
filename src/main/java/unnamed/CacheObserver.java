/*
 * Told when cache work starts and stops.
 */
package unnamed;

public interface CacheObserver {
    void onStart();

    void onStop();
}
