/*
 * Menu item with options given either as a list or as one option source string, the options
 * separated by commas.
 */
package unnamed;

public class SelectionItem extends MenuItem {
    public String[] options;
    public String optionSource;
}
