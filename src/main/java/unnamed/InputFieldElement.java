/*
 * Form element of an InputFieldItem: refresh shows the input view for its spec. A submitted value
 * is kept in value and shown in the confirmation view, whose OK takes the element away; Back there
 * goes back to the input.
 */
package unnamed;

public class InputFieldElement extends FormElement {
    public String value;
    private final InputSpec spec;

    public InputFieldElement(InputFieldItem item, Screen screen) {
        this(item, item.spec, screen);
    }

    InputFieldElement(MenuItem item, InputSpec spec, Screen screen) {
        super(item, screen);
        if (spec == null) {
            // Without a spec the value is asked for as it comes and kept under the item's id.
            spec = new InputSpec();
            spec.key = String.valueOf(item.itemId);
        }
        this.spec = spec;
    }

    public void refresh() {
        showInput(spec, model.label);
    }

    protected void onSubmit() {
        value = valueText.text.toString();
        showConfirmation(new StringBuffer().append(model.label).append(": ").append(value).toString());
    }

    protected void onConfirm() {
        dismiss();
    }
}
