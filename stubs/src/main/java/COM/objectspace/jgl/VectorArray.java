// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.util.Vector;

/**
 * An Array view of a Vector: the Vector itself holds the elements, so sorting the view sorts it.
 */
public class VectorArray extends Array {
    public VectorArray(Vector vector) {
        super(vector);
    }

    public ForwardIterator start() {
        return begin();
    }

    public ForwardIterator finish() {
        return end();
    }
}
