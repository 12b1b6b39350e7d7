/*
 * Puts the shared Cache in front of a RecordSource: record and event lookups try the cache first,
 * misses go to the delegate, and delegate answers are stored back before reaching the caller. This
 * object is the callback for both the cache and the delegate, so the state passed along is an
 * Object array packing the caller's callback and state. Record batches from fetchAll add the since
 * time, the requested ids and a Hashtable of per-id results; once every id has an entry,
 * dispatchAll reports hits or asks the delegate for the misses, and onResult merges the two. Event
 * queries with seqId 0 are answered from cached envelopes, then refreshed through the delegate.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

public final class RecordFetcher
        implements EventCallback, RecordCallback, CacheListener, CacheObserver
{
    private RecordSource delegate;
    
    /** The interval of the last event message, in milliseconds. */
    private long delayMs;
    
    /** Private marker object used to cache missing records. */
    private static final Object nullMarker = new Object();
    
    public RecordFetcher(RecordSource delegate) {
        this.delegate = delegate;
    }
    
    /**
     * Issues one cache fetch per id, all sharing one state array laid out as {callback, state,
     * since, ids, table}; the responses arrive in onDataResponse or onStreamResponse. Always
     * returns true.
     */
    public final boolean fetchAll(int[] itemIds, long since,
            RecordCallback callback, Object state)
    {
        Object[] fullState = {callback, state, new Long(since), itemIds, new Hashtable()};
        
        for (int iA = 0; iA != itemIds.length; iA++) {
            Cache.getInstance().fetch(this, fullState, DataBlock.class,
                    String.valueOf(itemIds[iA]));
        }
        
        return true;
    }
    
    /**
     * Passed straight to the delegate without caching.
     */
    public final boolean forwardRequest(String query, String eventId,
            int seqId, int tgtId, boolean refresh, boolean jump, boolean swipe, boolean zoom, boolean ping, boolean validated,
            QueryCallback callback, Object state)
    {
        return delegate.forwardRequest(query, eventId, seqId, tgtId, refresh, jump, swipe, zoom, ping, validated, callback, state);
    }
    
    /**
     * With offsetValues, each id becomes its own cache fetch keyed as id, space, scope (42 and
     * "news" give "42 news"), handled by a shared PendingQuery. Otherwise ordering or grouping
     * flags send one delegate query with offsetValues cleared; with none set, false is returned.
     */
    public final boolean queryRecords(String scope, int[] itemIds, int startIx, int itemCt,
            boolean orderByOff, boolean orderInvert, boolean offsetValues, boolean groupValues, long since,
            QueryCallback callback, Object state)
    {
        boolean singleFetch = orderByOff || orderInvert || groupValues;
        
        if (offsetValues) {
            PendingQuery msgState = new PendingQuery(this, callback, state,
                    scope, itemIds, orderByOff, orderInvert, groupValues, since);
            
            for (int iA = 0; iA != itemIds.length; iA++) {
                String msgId = String.valueOf(itemIds[iA]) + ' ' + scope;
                
                Cache.getInstance().fetch(msgState, null,
                        QueryValue.class, msgId);
            }
            
            return true;
        } else if (singleFetch) {
            return delegate.queryRecords(scope, itemIds, startIx, itemCt,
                           orderByOff, orderInvert, false, groupValues, since,
                           callback, state);
        } else {
            return false;
        }
    }
    
    public final boolean queryEvents(String refId, int seqId, int tgtId,
            EventCallback callback, Object state)
    {
        // Only seqId 0 is served from the cache, under the key "refId seqId tgtId", which onSend
        // also uses when storing.
        if (seqId == 0) {
            String msgId = refId + ' ' + seqId + ' ' + tgtId;
            Cache.getInstance().fetch(this, new Object[] {callback, state},
                    EventMessage.class, msgId);
            return true;
        }
        
        return delegate.queryEvents(refId, seqId, tgtId, callback, state);
    }
    
    public final boolean queryEventsAt(String refId, int seqId, int tgtId,
            int paramIndex,
            EventCallback reqHandler, Object state)
    {
        // Passed straight to the delegate without caching.
        return delegate.queryEventsAt(refId, seqId, tgtId, paramIndex, reqHandler, state);
    }
    
    /**
     * Unwraps the {callback, state} pair so the caller gets back its own state object.
     */
    public final void onError(Exception code, RecordRequest request, Object state) {
        Object[] states = (Object[]) state;
        RecordCallback callback = (RecordCallback) states[0];
        Object subState = states[1];
        
        callback.onError(code, request, subState);
    }
    
    public final void onIdle(Exception code, EventRequest request, Object state) {
        Object[] states = (Object[]) state;
        EventCallback callback = (EventCallback) states[0];
        Object subState = states[1];
        
        callback.onIdle(code, request, subState);
    }
    
    public final void onSend(EventMessage message, EventRequest request, Object state) {
        // Only first-page answers (offset 0) or persistent messages are cached; a null request, as
        // passed from onStreamResponse, skips caching and just forwards.
        if (request != null && (request.offset == 0 || message.persistent)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            MessageEnvelope container = new MessageEnvelope();
            container.entries = new EnvelopeEntry[1];
            container.entries[0] = new EnvelopeEntry();
            container.entries[0].message = message;
            // The long cast makes the multiplication 64-bit: an interval of 30 seconds gives 30000
            // ms, and large intervals cannot overflow int.
            this.delayMs = ((long) container.entries[0].message.interval) * 1000;
            
            try {
                if (request.offset != 0) {
                    // A later-page answer first drops this object's earlier cache entries.
                    Cache.getInstance().invalidate(this);
                }
                
                ObjectWriter.write(container, output);
                byte[] data = output.toByteArray();
                String msgName = request.refId + ' ' + request.seqId + ' ' + request.tgtId;
                
                Cache.getInstance().store(this, EventMessage.class,
                        msgName, new CacheEntry(data, delayMs, 0));
            } catch (Exception e) { }
        }
        
        Object[] states = (Object[]) state;
        EventCallback sendHandler = (EventCallback) states[0];
        Object subState = states[1];
        
        sendHandler.onSend(message, request, subState);
    }
    
    public final void onStart() { }
    
    public final void onStop() { }
    
    public final void onDataResponse(DataBlock block, Class type, String msgId, Object state) {
        Object[] states = (Object[]) state;
        // Event states have only two slots, so they get −1 here.
        long timeMs = (states.length > 2 ? ((Long) states[2]).longValue() : -1);
        
        if (type == DataBlock.class) {
            /* Cache the fetched item. */
            int itemId = Integer.parseInt(msgId);
            int[] itemIds = (int[]) states[3];
            Hashtable itemsById = (Hashtable) states[4];
            
            // A miss is recorded as nullMarker so the id still counts as answered, while
            // dispatchAll treats it as missing.
            itemsById.put(new Integer(itemId), (block != null) ?
                    block : nullMarker);
            
            dispatchAll(itemIds, itemsById, timeMs,
                    (RecordCallback) states[0], states[1]);
        } else if (type == EventMessage.class) {
            Tokenizer parts = new Tokenizer(msgId);
            
            try {
                // An event cache miss goes to the delegate with this object as callback, so its
                // answer returns through onSend and gets cached.
                delegate.queryEvents(parts.next(), Integer.parseInt(parts.next()), Integer.parseInt(parts.next()), this, states);
            } catch (Exception e) { }
        }
    }
    
    public final void onStreamResponse(CacheEntry msgState, Class type, String msgId, Object state) {
        Object[] states = (Object[]) state;
        long timeMs = (states.length > 2 ? ((Long) states[2]).longValue() : -1);
        
        MessageEnvelope eventMessage = null;
        
        // Envelope parsing is attempted only for event entries; a parse failure leaves it null and
        // is handled as a miss below.
        if (msgState != null && type != DataBlock.class) {
            ByteArrayInputStream input = new ByteArrayInputStream(msgState.data);
            
            try {
                eventMessage = new ObjectReader(input).readEnvelope();
            } catch (Exception e) { }
        }
        
        if (type == DataBlock.class) {
            /* Cache the fetched item. */
            int[] itemIds = (int[]) states[3];
            Hashtable itemsById = (Hashtable) states[4];
            
            Integer itemId = new Integer(Integer.parseInt(msgId));
            
            if (msgState != null && msgState.data != null) {
                DataBlock item = new DataBlock();
                item.id = itemId;
                item.status = 1;
                item.data = msgState.data;
                
                itemsById.put(itemId, item);
            } else {
                itemsById.put(itemId, nullMarker);
            }
            
            dispatchAll(itemIds, itemsById, timeMs,
                    (RecordCallback) states[0], states[1]);
            
        } else if (type == EventMessage.class) {
            if (eventMessage != null && eventMessage.entries.length > 0 &&
                    eventMessage.entries[0].message != null)
            {
                this.delayMs = ((long) eventMessage.entries[0].message.interval) * 1000;
                
                // The cached message reaches the caller at once, then the delegate is asked again
                // with the message interval plus one as paramIndex.
                onSend(eventMessage.entries[0].message, null, states);
                
                Tokenizer parts = new Tokenizer(msgId);
                try {
                    delegate.queryEventsAt(parts.next(), Integer.parseInt(parts.next()), Integer.parseInt(parts.next()),
                            eventMessage.entries[0].message.interval + 1, this, states);
                } catch (Exception e) { }
            } else {
                Tokenizer parts = new Tokenizer(msgId);
                try {
                    delegate.queryEvents(parts.next(), Integer.parseInt(parts.next()), Integer.parseInt(parts.next()), this, states);
                } catch (Exception e) { }
            }
        }
    }
    
    private void dispatchAll(int[] itemIds, Hashtable itemsById,
            long timeMs, RecordCallback callback, Object state)
    {
        // Returns until every requested id has an entry. Ids repeated in the array share one table
        // key, so the table never reaches the array length and no callback fires.
        if (itemsById.size() < itemIds.length) {
            return;
        }
        
        RecordSet result = new RecordSet();
        result.records = new DataBlock[itemIds.length];
        IntList missingIds =
                new IntList(itemIds.length);
        
        for (int iA = 0; iA < itemIds.length; iA++) {
            Object item = itemsById.get(new Integer(itemIds[iA]));
            
            if (item instanceof DataBlock) {
                result.records[iA] = (DataBlock) item;
            } else {
                // Example: ids [3, 5] with 3 cached and 5 marked missing give records [block3,
                // null] and a delegate fetch for [5].
                missingIds.add(itemIds[iA]);
            }
        }
        
        if (missingIds.size == 0) {
            callback.onResult(result, buildIdList(itemIds), state);
            return;
        }
        
        // This delegate state uses a different four-slot layout, {callback, state, ids, table},
        // which onResult reads.
        delegate.fetchAll(missingIds.toArray(),
                timeMs, this, new Object[] {
                    callback,
                    state,
                    itemIds,
                    itemsById
                });
    }
    
    private static RecordRequest buildIdList(int[] itemIds) {
        RecordRequest idList = new RecordRequest();
        // The request reports every requested id with comma as separator, not only those fetched.
        idList.ids = IntList.join(itemIds,
                itemIds.length, ',');
        
        return idList;
    }
    
    public final void onResult(RecordSet result, RecordRequest request, Object state) {
        Object[] states = (Object[]) state;
        RecordCallback callback = (RecordCallback) states[0];
        int[] itemIds = (int[]) states[2];
        Hashtable itemsById = (Hashtable) states[3];
        // Returned records are stored with the current time, not the since value used for the
        // fetch.
        long timeMs = System.currentTimeMillis();
        
        DataBlock[] items = result.records;
        
        /* Cache the returned items. */
        for (int iA = 0; iA < items.length; iA++) {
            CacheEntry stream = new CacheEntry(items[iA].data, timeMs, 0);
            Cache.getInstance().store(this, DataBlock.class,
                    String.valueOf(items[iA].id), stream);
        }
        
        /* Not all items could be fetched from the server. */
        if (items.length != itemIds.length) {
            for (int iA = 0; iA < items.length; iA++) {
                if (items[iA].data == null) {
                    continue;
                }
                
                itemsById.put(new Integer(items[iA].id), items[iA]);
            }
            
            result.records = new DataBlock[itemIds.length];
            
            for (int iA = 0; iA < itemIds.length; iA++) {
                Object item = itemsById.get(new Integer(itemIds[iA]));
                result.records[iA] = item instanceof DataBlock ? (DataBlock) item : null;
            }
            
            callback.onResult(result, buildIdList(itemIds), states[1]);
            
            return;
        }
        
        // Every requested id came back from the delegate, so its result and request pass through
        // unchanged.
        callback.onResult(result, request, states[1]);
    }

    /**
     * Lets package code reach the wrapped source directly, bypassing the cache.
     */
    static RecordSource getDelegate(RecordFetcher fetcher) {
        return fetcher.delegate;
    }
}
