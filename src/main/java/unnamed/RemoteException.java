/*
 * A failure reported by a remote service.
 */
package unnamed;

public class RemoteException extends Exception {
    public RemoteException(String message) {
        super(message);
    }
}
