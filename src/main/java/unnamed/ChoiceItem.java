/*
 * Menu item with a list of options to choose from.
 */
package unnamed;

public class ChoiceItem extends MenuItem {
    public String[] options;
}
