/*
 * A stand-in for the remote record service, which is not to be had here. It answers from its own
 * tables, filled through add: records by id, event messages by reference and sequence.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps records by id and event messages under refId, a space and seqId, both filled through add,
 * and answers at once on the calling thread: fetchAll passes the known records in the order asked,
 * queryEventsAt calls onSend or onIdle, and forwardRequest and queryRecords only report whether
 * the data is held, never calling back.
 */
public class RecordService implements RecordSource {
    private final Hashtable records = new Hashtable();
    private final Hashtable events = new Hashtable();

    public void add(DataBlock record) {
        records.put(new Integer(record.id), record);
    }

    public void add(String refId, int seqId, EventMessage message) {
        events.put(refId + ' ' + seqId, message);
    }

    /* Answers with the records it has of those asked, in the order asked. */
    public boolean fetchAll(int[] itemIds, long since, RecordCallback callback, Object state) {
        Vector found = new Vector();
        for (int i = 0; i < itemIds.length; i++) {
            Object record = records.get(new Integer(itemIds[i]));
            if (record != null) {
                found.addElement(record);
            }
        }
        RecordSet result = new RecordSet();
        result.records = new DataBlock[found.size()];
        found.copyInto(result.records);
        RecordRequest request = new RecordRequest();
        request.ids = IntList.join(itemIds, itemIds.length, ',');
        callback.onResult(result, request, state);
        return true;
    }

    public boolean forwardRequest(String query, String eventId, int seqId, int tgtId,
            boolean refresh, boolean jump, boolean swipe, boolean zoom, boolean ping,
            boolean validated, QueryCallback callback, Object state) {
        return events.containsKey(eventId + ' ' + seqId);
    }

    public boolean queryRecords(String scope, int[] itemIds, int startIx, int itemCt,
            boolean orderByOff, boolean orderInvert, boolean offsetValues, boolean groupValues,
            long since, QueryCallback callback, Object state) {
        for (int i = 0; i < itemIds.length; i++) {
            if (!records.containsKey(new Integer(itemIds[i]))) {
                return false;
            }
        }
        return true;
    }

    public boolean queryEvents(String refId, int seqId, int tgtId, EventCallback callback,
            Object state) {
        return queryEventsAt(refId, seqId, tgtId, 0, callback, state);
    }

    /* The page offset of the answer is paramIndex. */
    public boolean queryEventsAt(String refId, int seqId, int tgtId, int paramIndex,
            EventCallback callback, Object state) {
        EventRequest request = new EventRequest();
        request.offset = paramIndex;
        request.refId = refId;
        request.seqId = seqId;
        request.tgtId = tgtId;
        EventMessage message = (EventMessage) events.get(refId + ' ' + seqId);
        if (message == null) {
            callback.onIdle(null, request, state);
        } else {
            callback.onSend(message, request, state);
        }
        return true;
    }
}
