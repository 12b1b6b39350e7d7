/*
 * The event query a message answers: its page offset, reference, sequence and target.
 */
package unnamed;

public class EventRequest {
    public int offset;
    public String refId;
    public int seqId;
    public int tgtId;
}
