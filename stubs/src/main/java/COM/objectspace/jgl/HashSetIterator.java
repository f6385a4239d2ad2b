// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.util.List;

/**
 * A position in a HashSet.
 */
public class HashSetIterator extends Position {
    HashSetIterator(List entries, int index) {
        super(entries, index);
    }

    public Object get() {
        return entry().second;
    }

    public boolean atBegin() {
        return index == 0;
    }
}
