/*
 * Receives the cache's answer to one fetch. Cache answers with onStreamResponse, giving the stored
 * CacheEntry or null on a miss; onDataResponse takes a record block.
 */
package unnamed;

public interface CacheListener {
    void onDataResponse(DataBlock block, Class type, String key, Object state);

    void onStreamResponse(CacheEntry entry, Class type, String key, Object state);
}
