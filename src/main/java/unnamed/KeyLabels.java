/*
 * The labels of the touch keypad's keys, one character a key, and the font they are drawn with.
 */
package unnamed;

public final class KeyLabels {
    final String keys;
    final Font font;

    private KeyLabels(String keys, Font font) {
        this.keys = keys;
        this.font = font;
    }

    public static KeyLabels create(String keys, Font font) {
        return new KeyLabels(keys, font);
    }
}
