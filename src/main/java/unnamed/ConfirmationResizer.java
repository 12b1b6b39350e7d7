/*
 * Resize handler of FormElement's confirmation view: once the view is laid out for its size, the
 * label takes the room inside its container's margin.
 */
package unnamed;

final class ConfirmationResizer implements Runnable {
    private final TextLabel label;
    private final LayoutPanel container;

    ConfirmationResizer(FormElement element, TextLabel label, LayoutPanel container) {
        this.label = label;
        this.container = container;
    }

    public final void run() {
        label.setSize(container.getWidth() - (Settings.margin << 1), container.getHeight() - (Settings.margin << 1));
    }
}
