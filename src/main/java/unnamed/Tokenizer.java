/*
 * Hands out the space-separated parts of a string one by one; split cuts a string at every
 * separator.
 */
package unnamed;

import java.util.Vector;

final class Tokenizer {
    private final String text;
    private int position;

    Tokenizer(String text) {
        this.text = text;
    }

    String next() {
        int end = text.indexOf(' ', position);
        if (end < 0) {
            end = text.length();
        }
        String part = text.substring(position, end);
        position = end + 1;
        return part;
    }

    static String[] split(String text, char separator) {
        Vector parts = new Vector();
        int start = 0;
        for (int end; (end = text.indexOf(separator, start)) >= 0; start = end + 1) {
            parts.addElement(text.substring(start, end));
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
