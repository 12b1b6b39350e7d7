/*
 * Tests RecordFetcher against a RecordService and the shared Cache, with the test class as every
 * callback so that assertions compare a log of calls. fetchAll merges cached and fetched records,
 * and queryEvents answers from the cache before asking the service. onSend picks what to cache,
 * and queryRecords reaches the service only for some flag sets.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/* The cache is shared by all fetchers, so each test uses its own ids and references. */
public class RecordFetcherTest implements RecordCallback, EventCallback {
    private RecordSet result;
    private final StringBuffer log = new StringBuffer();

    public void onResult(RecordSet result, RecordRequest request, Object state) {
        this.result = result;
        log.append(request.ids).append(' ').append(state);
    }

    public void onError(Exception code, RecordRequest request, Object state) {
    }

    public void onSend(EventMessage message, EventRequest request, Object state) {
        log.append("send ").append(message.interval)
                .append(request == null ? "" : " @" + request.offset).append(state).append(';');
    }

    public void onIdle(Exception code, EventRequest request, Object state) {
        log.append("idle @").append(request.offset).append(state).append(';');
    }

    private static DataBlock record(int id, int data) {
        DataBlock record = new DataBlock();
        record.id = id;
        record.data = new byte[] {(byte) data};
        return record;
    }

    private static EventMessage message(int interval, boolean persistent) {
        EventMessage message = new EventMessage();
        message.interval = interval;
        message.persistent = persistent;
        return message;
    }

    @Test
    public void fetchAllMergesCacheAndServiceAndCachesWhatCameBack() {
        Cache.getInstance().store(this, DataBlock.class, "101", new CacheEntry(new byte[] {11}, 0, 0));
        RecordService service = new RecordService();
        service.add(record(102, 12));
        // 101 comes from the cache with status 1, 102 from the service, and 103 from neither,
        // which leaves a null slot. The result arrives once, for all three ids.
        new RecordFetcher(service).fetchAll(new int[] {101, 102, 103}, 0, this, "s");
        assertEquals("101,102,103 s", log.toString());
        assertEquals(11, result.records[0].data[0]);
        assertEquals(1, result.records[0].status);
        assertEquals(12, result.records[1].data[0]);
        assertNull(result.records[2]);

        // A fetcher over an empty service still finds 102, so the first fetch stored it in the
        // shared cache.
        new RecordFetcher(new RecordService()).fetchAll(new int[] {102}, 0, this, "t");
        assertEquals(12, result.records[0].data[0]);
    }

    @Test
    public void queryEventsServedFromCacheThenAskedAtIntervalPlusOne() {
        RecordService service = new RecordService();
        service.add("ref", 0, message(30, false));
        RecordFetcher fetcher = new RecordFetcher(service);
        fetcher.queryEvents("ref", 0, 7, this, "a");
        assertEquals("send 30 @0a;", log.toString());

        log.setLength(0);
        fetcher.queryEvents("ref", 0, 7, this, "b");
        // The second call answers from the cache first, then asks the service at offset 31, one
        // past the cached message's interval of 30.
        assertEquals("send 30b;send 30 @31b;", log.toString());

        log.setLength(0);
        service.add("ref", 1, message(40, false));
        fetcher.queryEvents("ref", 1, 7, this, "c");
        fetcher.queryEvents("ref", 1, 7, this, "c");
        fetcher.queryEvents("none", 0, 7, this, "d");
        // For target 1, both calls reach the service at offset 0 with nothing from the cache. An
        // unknown reference ends in onIdle at offset 0.
        assertEquals("send 40 @0c;send 40 @0c;idle @0d;", log.toString());
    }

    @Test
    public void onSendCachesFirstPagesAndPersistentMessagesOnly() {
        RecordFetcher fetcher = new RecordFetcher(new RecordService());
        // onSend takes its state as a pair of callback and inner state, and forwards to that
        // callback with x.
        Object[] state = {this, "x"};
        fetcher.onSend(message(5, false), request("first", 0), state);
        fetcher.onSend(message(6, false), request("later", 2), state);
        fetcher.queryEvents("first", 0, 1, this, "");
        fetcher.queryEvents("later", 0, 1, this, "");
        // first, sent at offset 0, is cached, so its query gets 5 from the cache and then idles at
        // 6. later, sent at offset 2, is not cached and idles at 0.
        assertEquals("send 5 @0x;send 6 @2x;send 5;idle @6;idle @0;", log.toString());

        log.setLength(0);
        fetcher.onSend(message(8, true), request("kept", 3), state);
        fetcher.queryEvents("first", 0, 1, this, "");
        fetcher.queryEvents("kept", 0, 1, this, "");
        // The persistent message is cached even at offset 3 and is followed by a service ask at 9;
        // by now first is no longer answered from the cache.
        assertEquals("send 8 @3x;idle @0;send 8;idle @9;", log.toString());
    }

    private static EventRequest request(String refId, int offset) {
        EventRequest request = new EventRequest();
        request.refId = refId;
        request.tgtId = 1;
        request.offset = offset;
        return request;
    }

    @Test
    public void queryRecordsGoesThroughCacheToServiceOrOnlyWhenOrdered() {
        final StringBuffer asked = new StringBuffer();
        RecordService service = new RecordService() {
            public boolean queryRecords(String scope, int[] ids, int startIx, int itemCt,
                    boolean byOff, boolean invert, boolean offsets, boolean group, long since,
                    QueryCallback callback, Object state) {
                asked.append(scope).append(IntList.join(ids, ids.length, ',')).append(startIx)
                        .append(itemCt).append(byOff).append(invert).append(offsets)
                        .append(group).append(since).append(state).append(';');
                return super.queryRecords(scope, ids, startIx, itemCt, byOff, invert, offsets,
                        group, since, callback, state);
            }
        };
        service.add(record(201, 1));
        RecordFetcher fetcher = new RecordFetcher(service);

        assertTrue(fetcher.queryRecords("sc", new int[] {201, 202}, 5, 1, false, true, true, false, 9, null, "p"));
        // Start 5 and count 1 reach the service as 0 and 2, covering the whole two-id list.
        assertEquals("sc201,2020" + "2falsetruetruefalse9p;", asked.toString());

        asked.setLength(0);
        assertTrue(fetcher.queryRecords("sc", new int[] {201}, 0, 1, false, false, false, true, 9, null, "q"));
        assertFalse(fetcher.queryRecords("sc", new int[] {202}, 0, 1, true, false, false, false, 9, null, "r"));
        assertEquals("sc20101falsefalsefalsetrue9q;sc20201truefalsefalsefalse9r;", asked.toString());

        asked.setLength(0);
        // With byOff, invert, offsets and group all false, as here, the service is never asked and
        // the result is false.
        assertFalse(fetcher.queryRecords("sc", new int[] {201}, 0, 1, false, false, false, false, 9, null, "s"));
        assertEquals("", asked.toString());
    }
}
