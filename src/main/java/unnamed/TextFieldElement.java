/*
 * Form element of a TextFieldItem: it asks for its text as an InputFieldElement does.
 */
package unnamed;

public class TextFieldElement extends InputFieldElement {
    public TextFieldElement(TextFieldItem item, Screen screen) {
        super(item, item.spec, screen);
    }
}
