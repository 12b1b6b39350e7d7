/*
 * Form element of a ButtonItem: refresh shows the confirmation view with its label, and OK there
 * takes the element away.
 */
package unnamed;

public class ButtonElement extends FormElement {
    public ButtonElement(ButtonItem item, Screen screen) {
        super(item, screen);
    }

    public void refresh() {
        showConfirmation(model.label);
    }

    protected void onConfirm() {
        dismiss();
    }
}
