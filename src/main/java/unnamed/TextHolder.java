/*
 * Mutable box for one String, letting callers pass or return text by reference.
 */
package unnamed;

public final class TextHolder {
    public String text;
}
