/*
 * The command objects of the soft keys; FormElement compares them by reference.
 */
package unnamed;

public final class Commands {
    public static final String OK = "OK";
    public static final String BACK = "Back";
}
