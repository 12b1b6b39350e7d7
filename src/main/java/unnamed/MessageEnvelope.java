/*
 * The event messages that RecordFetcher caches, written by ObjectWriter.write.
 */
package unnamed;

public class MessageEnvelope {
    public EnvelopeEntry[] entries;
}
