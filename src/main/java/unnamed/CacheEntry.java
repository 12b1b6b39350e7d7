/*
 * Cached bytes. RecordFetcher passes a time (the message interval in ms, or the time of fetching)
 * and a 0 beside the data; the cache keeps no expiry, so neither is kept.
 */
package unnamed;

public class CacheEntry {
    public byte[] data;

    public CacheEntry(byte[] data, long time, int flags) {
        this.data = data;
    }
}
