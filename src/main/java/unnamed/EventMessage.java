/*
 * An event message: the interval in seconds until it is asked for again, and whether it is kept in
 * the cache whatever its page.
 */
package unnamed;

public class EventMessage {
    public int interval;
    public boolean persistent;
}
