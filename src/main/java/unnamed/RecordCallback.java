/*
 * Receives the records that a fetch found, or the error that stopped it.
 */
package unnamed;

public interface RecordCallback {
    void onResult(RecordSet result, RecordRequest request, Object state);

    void onError(Exception code, RecordRequest request, Object state);
}
