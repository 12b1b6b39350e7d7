/*
 * Lets reflectively created canvases receive the PlayerCore after construction, since
 * createInstance is given only a class name.
 */
package unnamed;

public interface HostAware {
    void setHost(PlayerCore host);
}
