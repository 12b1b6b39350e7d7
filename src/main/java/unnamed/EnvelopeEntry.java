/*
 * One entry of a MessageEnvelope.
 */
package unnamed;

public class EnvelopeEntry {
    public EventMessage message;
}
