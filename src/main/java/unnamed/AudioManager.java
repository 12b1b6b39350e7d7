/*
 * Loads the per-handset classes by name (the device.* canvases and audio paths of handset builds).
 * A loaded class that is itself an AudioManager becomes the active one: while there is one, it
 * answers isReady and ControllerHandle ignores mute requests.
 */
package unnamed;

public class AudioManager {
    private static AudioManager active;

    public static Object createInstance(String className) throws Exception {
        Object instance = Class.forName(className).newInstance();
        if (instance instanceof AudioManager) {
            active = (AudioManager) instance;
        }
        return instance;
    }

    public static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static AudioManager getActive() {
        return active;
    }

    public boolean isReady() {
        return true;
    }
}
