/*
 * Form element of a choice or selection item. selected counts the options from 1, 0 when none is
 * chosen yet. refresh shows the confirmation view with the label and the current option; OK there
 * steps to the next option. The options come as a list or as one option source string, separated
 * by commas.
 */
package unnamed;

public class ChoiceElement extends FormElement {
    public int selected;
    private final String[] options;

    public ChoiceElement(MenuItem item, String[] options, int selected, Screen screen) {
        super(item, screen);
        this.options = options;
        this.selected = selected;
    }

    public ChoiceElement(MenuItem item, String optionSource, Screen screen) {
        this(item, Tokenizer.split(optionSource, ','), 0, screen);
    }

    public void refresh() {
        showConfirmation(new StringBuffer().append(model.label).append(": ").append(selected > 0 ? options[selected - 1] : "-").toString());
    }

    protected void onConfirm() {
        selected = selected % options.length + 1;
        dismiss();
        refresh();
    }
}
