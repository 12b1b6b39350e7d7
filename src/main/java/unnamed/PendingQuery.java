/*
 * A record query with offset values waiting for the cache: RecordFetcher.queryRecords asks the
 * cache for each id under "<id> <scope>". Once every id has its answer, hit or miss, the query goes
 * on to the fetcher's delegate for all the ids (the callback takes no cached values), from index 0
 * for ids.length items, with offset values.
 */
package unnamed;

final class PendingQuery implements CacheListener {
    private final RecordFetcher fetcher;
    private final QueryCallback callback;
    private final Object state;
    private final String scope;
    private final int[] ids;
    private final boolean byOff;
    private final boolean invert;
    private final boolean group;
    private final long since;
    private int answers;

    PendingQuery(RecordFetcher fetcher, QueryCallback callback, Object state, String scope,
            int[] ids, boolean byOff, boolean invert, boolean group, long since) {
        this.fetcher = fetcher;
        this.callback = callback;
        this.state = state;
        this.scope = scope;
        this.ids = ids;
        this.byOff = byOff;
        this.invert = invert;
        this.group = group;
        this.since = since;
    }

    public void onDataResponse(DataBlock block, Class type, String key, Object unused) {
        answered();
    }

    public void onStreamResponse(CacheEntry entry, Class type, String key, Object unused) {
        answered();
    }

    private void answered() {
        if (++answers == ids.length) {
            RecordFetcher.getDelegate(fetcher).queryRecords(scope, ids, 0, ids.length,
                    byOff, invert, true, group, since, callback, state);
        }
    }
}
