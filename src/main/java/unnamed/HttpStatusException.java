/*
 * Exception that carries the HTTP status code only inside its message text.
 */
package unnamed;

public final class HttpStatusException extends RemoteException {
    public HttpStatusException(int code) {
        super(new StringBuffer().append("HTTP status code ").append(code).toString());
    }
}
