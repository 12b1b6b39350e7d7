/*
 * Marks a type that writes itself through ObjectWriter and reads itself back through ObjectReader
 * (MenuItem.writeTo, readFrom). Nothing calls it through this type, so it declares nothing.
 */
package unnamed;

public interface Persistable {
}
