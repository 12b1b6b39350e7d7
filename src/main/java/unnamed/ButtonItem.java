/*
 * Menu item that is confirmed with one press.
 */
package unnamed;

public class ButtonItem extends MenuItem {
}
