/*
 * A type that the data holders refer to; it has no members of its own.
 */
package unnamed;

public interface Target2 {
}
