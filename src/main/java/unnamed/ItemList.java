/*
 * Mutable holder for an array of ListItem entries, read and written directly.
 */
package unnamed;

public final class ItemList {
    public ListItem[] items;
}
