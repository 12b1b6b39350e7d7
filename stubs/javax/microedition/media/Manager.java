/*
 * Stand-in for the handset's media engine: the emulator's Manager.createPlayer(String) returns
 * null, so this one, linked ahead of it, makes a UrlPlayer for the locator.
 */
package javax.microedition.media;

public final class Manager {
    public static Player createPlayer(String locator) {
        return new UrlPlayer(locator);
    }
}
