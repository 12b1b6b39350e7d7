/*
 * The in-memory cache of RecordFetcher: entries kept by type and key for their owner. fetch
 * answers once, at once, through the listener: a hit (whoever stored it) as onStreamResponse with
 * the entry's bytes, a miss as onDataResponse with no data. invalidate drops all of an owner's
 * entries.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

final class Cache {
    private static Cache instance;

    /* owner -> (type name + ' ' + key -> CacheEntry) */
    private final Hashtable owners = new Hashtable();

    static Cache getInstance() {
        if (instance == null) {
            instance = new Cache();
        }
        return instance;
    }

    void fetch(CacheListener listener, Object state, Class type, String key) {
        CacheEntry entry = null;
        for (Enumeration e = owners.elements(); entry == null && e.hasMoreElements();) {
            entry = (CacheEntry) ((Hashtable) e.nextElement()).get(type.getName() + ' ' + key);
        }
        if (entry == null) {
            listener.onDataResponse(null, type, key, state);
        } else {
            listener.onStreamResponse(entry, type, key, state);
        }
    }

    void store(Object owner, Class type, String key, CacheEntry entry) {
        Hashtable entries = (Hashtable) owners.get(owner);
        if (entries == null) {
            owners.put(owner, entries = new Hashtable());
        }
        entries.put(type.getName() + ' ' + key, entry);
    }

    void invalidate(Object owner) {
        owners.remove(owner);
    }
}
