/*
 * Receives an event message, or onIdle when there is none (code may be null).
 */
package unnamed;

public interface EventCallback {
    void onSend(EventMessage message, EventRequest request, Object state);

    void onIdle(Exception code, EventRequest request, Object state);
}
