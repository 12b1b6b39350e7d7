/*
 * The remote record service that RecordFetcher puts its cache in front of. It answers through the
 * callbacks it is given; the return value tells whether the request was taken.
 */
package unnamed;

public interface RecordSource {
    boolean fetchAll(int[] itemIds, long since, RecordCallback callback, Object state);

    boolean forwardRequest(String query, String eventId, int seqId, int tgtId, boolean refresh,
            boolean jump, boolean swipe, boolean zoom, boolean ping, boolean validated,
            QueryCallback callback, Object state);

    boolean queryRecords(String scope, int[] itemIds, int startIx, int itemCt,
            boolean orderByOff, boolean orderInvert, boolean offsetValues, boolean groupValues,
            long since, QueryCallback callback, Object state);

    boolean queryEvents(String refId, int seqId, int tgtId, EventCallback callback, Object state);

    boolean queryEventsAt(String refId, int seqId, int tgtId, int paramIndex,
            EventCallback callback, Object state);
}
