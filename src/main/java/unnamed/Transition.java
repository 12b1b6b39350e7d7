/*
 * The change from one screen to the next. begin notes the time; for DURATION ms after it the
 * canvas slides the new screen in from the right, pushing the old one out. With either key null
 * there is no slide.
 */
package unnamed;

final class Transition {
    static final long DURATION = 300;
    private static long start;
    private static boolean active;

    static void begin(Object fromKey, Object toKey) {
        active = fromKey != null && toKey != null;
        start = System.currentTimeMillis();
    }

    /**
     * The x offset of the new screen now, 0 once the slide is over.
     */
    static int offset(int width) {
        long elapsed = System.currentTimeMillis() - start;
        if (!active || elapsed >= DURATION) {
            active = false;
            return 0;
        }
        return (int) (width * (DURATION - elapsed) / DURATION);
    }
}
