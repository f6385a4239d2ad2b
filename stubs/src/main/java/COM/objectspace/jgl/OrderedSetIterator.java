// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.util.List;

/**
 * A position in an OrderedSet.
 */
public class OrderedSetIterator extends Position {
    OrderedSetIterator(List entries, int index) {
        super(entries, index);
    }

    public Object get() {
        return entry().second;
    }
}
