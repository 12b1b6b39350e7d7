/*
 * Resize handler of FormElement's input view: when the view's size changes, the inner panel, the
 * hint and the label box take the new width, as FormElement.showInput sized them.
 */
package unnamed;

final class InputResizer implements Runnable {
    private final ScreenView view;
    private final LayoutPanel canvas;
    private final TextLabel hint;
    private final LayoutPanel labelBox;

    InputResizer(FormElement element, ScreenView view, LayoutPanel canvas, String label, TextLabel hint, LayoutPanel labelBox) {
        this.view = view;
        this.canvas = canvas;
        this.hint = hint;
        this.labelBox = labelBox;
    }

    public final void run() {
        LayoutPanel content = view.getContent();
        int innerWidth = content.width - (Settings.margin << 1);
        canvas.setSize(innerWidth, content.height);
        canvas.setContentSize(innerWidth, content.height);
        hint.setWidth(innerWidth);
        labelBox.setSize(innerWidth, labelBox.height);
    }
}
