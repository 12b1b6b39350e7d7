/*
 * A list of at most capacity ints, and join for writing ints with a separator.
 */
package unnamed;

final class IntList {
    int size;
    private final int[] values;

    IntList(int capacity) {
        values = new int[capacity];
    }

    void add(int value) {
        values[size++] = value;
    }

    int[] toArray() {
        int[] result = new int[size];
        System.arraycopy(values, 0, result, 0, size);
        return result;
    }

    static String join(int[] values, int count, char separator) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                text.append(separator);
            }
            text.append(values[i]);
        }
        return text.toString();
    }
}
