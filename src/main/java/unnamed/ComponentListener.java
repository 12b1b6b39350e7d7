/*
 * Told of what happens on a widget: a soft key's command, a submitted field, a keypad press.
 */
package unnamed;

public interface ComponentListener {
    void handleEvent(Widget source, Object data);
}
