/*
 * Mutable box for one boolean, shared by reference.
 */
package unnamed;

public final class FlagHolder2 {
    public boolean flag;
}
