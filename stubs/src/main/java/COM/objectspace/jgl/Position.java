// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * The iterators' common part: an index into the list that a container keeps its elements in.
 */
abstract class Position implements ForwardIterator, Cloneable {
    /** The container's own list, shared and not copied. */
    final List items;
    int index;

    Position(List items, int index) {
        this.items = items;
        this.index = index;
    }

    /** The Pair(key, value) entry at this position of a map's or set's list. */
    Pair entry() {
        return (Pair) items.get(index);
    }

    public Object get() {
        return items.get(index);
    }

    public void advance() {
        index++;
    }

    public void advance(int n) {
        index += n;
    }

    public boolean atEnd() {
        return index >= items.size();
    }

    public boolean hasMoreElements() {
        return !atEnd();
    }

    public Object nextElement() {
        if (atEnd())
            throw new NoSuchElementException();
        Object element = get();
        index++;
        return element;
    }

    public boolean equals(Object other) {
        return other instanceof Position && ((Position) other).items == items
            && ((Position) other).index == index;
    }

    public int hashCode() {
        return System.identityHashCode(items) + index;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
