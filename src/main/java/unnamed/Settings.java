/*
 * Screen settings: the margin around text, the last zip code entered, whether the handset has a
 * touch screen (set by the canvas from its pointer support), the touch keypad's mode (1 holds the
 * input field inside the keypad) and spacing, and the labels of its keys.
 */
package unnamed;

public final class Settings {
    public static int margin = 4;
    public static String zipCode = null;
    public static boolean touchScreen = false;
    public static int keypadMode = 0;
    public static int touchSpacing = 4;
    public static String keyLabels = "1234567890";
}
