// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

/**
 * Finds an element by equals.
 */
public final class Finding {
    private Finding() {
    }

    /** The position of the first element equal to the value, or the end. */
    public static InputIterator find(Array array, Object value) {
        synchronized (array) {
            int at = array.list.indexOf(value);
            return new ArrayIterator(array, at < 0 ? array.list.size() : at);
        }
    }

    /** The position of the first element equal to the value, or the end. */
    public static InputIterator find(OrderedSet set, Object value) {
        OrderedSetIterator position = set.begin();
        while (!position.atEnd() && !value.equals(position.get()))
            position.advance();
        return position;
    }
}
