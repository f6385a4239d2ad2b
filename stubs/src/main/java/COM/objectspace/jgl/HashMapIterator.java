// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.util.List;

/**
 * A position in a HashMap. get() and nextElement() give the entry as a new Pair(key, value).
 */
public class HashMapIterator extends Position {
    HashMapIterator(List entries, int index) {
        super(entries, index);
    }

    public Object get() {
        return new Pair(key(), value());
    }

    public Object key() {
        return entry().first;
    }

    public Object value() {
        return entry().second;
    }
}
