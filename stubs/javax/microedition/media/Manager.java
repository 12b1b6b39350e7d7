/*
 * Stand-in for the handset's media engine: the emulator's Manager.createPlayer(String) returns
 * null, so this one, linked ahead of it, makes a UrlPlayer for the locator.
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {
    public static Player createPlayer(String locator) throws IOException, MediaException {
        return new UrlPlayer(locator);
    }
}
