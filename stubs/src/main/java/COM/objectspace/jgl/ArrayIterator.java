// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

/**
 * A position in an Array.
 */
public class ArrayIterator extends Position {
    public ArrayIterator(Array array, int index) {
        super(array.list, index);
    }
}
