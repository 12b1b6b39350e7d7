/*
 * Reports a request's outcome, either an int result or an exception, together with caller state.
 */
package unnamed;

public interface ResultCallback
{
    public void onSuccess( Request r, int resultCode, int result, Object state );
    public void onFailure( Request r, int resultCode, Exception error, Object state );
}
