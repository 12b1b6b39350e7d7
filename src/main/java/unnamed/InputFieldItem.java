/*
 * Menu item that asks for a value to submit; FormElement.create shows it as an InputFieldElement.
 */
package unnamed;

public class InputFieldItem extends MenuItem {
    public InputSpec spec;
}
