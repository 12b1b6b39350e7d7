/*
 * Menu item that asks for a text value; FormElement.create shows it as a TextFieldElement.
 */
package unnamed;

public class TextFieldItem extends MenuItem {
    public InputSpec spec;
}
