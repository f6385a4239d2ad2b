// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * A set kept sorted, as an OrderedMap from each element to itself. The predicate tells when one
 * element goes before another. add() keeps an element already there; put() replaces one that equals it. Built
 * with true it holds equal elements more than once.
 */
public class OrderedSet implements Serializable {
    private final OrderedMap map;

    public OrderedSet(BinaryPredicate predicate) {
        this(predicate, false);
    }

    public OrderedSet(BinaryPredicate predicate, boolean allowDuplicates) {
        map = new OrderedMap(predicate, allowDuplicates);
    }

    /** Adds the element unless an equal one is there and duplicates are not allowed; then returns that one. */
    public Object add(Object element) {
        return map.add(element, element);
    }

    /** Replaces the element held that equals the given one, moved to the place the order gives the new one; or adds it. */
    public Object put(Object element) {
        synchronized (map) {
            for (int i = 0; i < map.entries.size(); i++)
                if (((Pair) map.entries.get(i)).first.equals(element)) {
                    Object old = ((Pair) map.entries.remove(i)).second;
                    map.add(element, element);
                    return old;
                }
            return map.add(element, element);
        }
    }

    /** The element held that equals the given one, or null. */
    public Object get(Object element) {
        return map.get(element);
    }

    /** Removes the element at the position and returns it. */
    public Object remove(ForwardIterator position) {
        synchronized (map) {
            return ((Pair) map.entries.remove(((Position) position).index)).second;
        }
    }

    /** A new set of the elements of this set that the other one does not hold. */
    public OrderedSet difference(OrderedSet other) {
        OrderedSet difference = new OrderedSet(map.predicate, map.allowDuplicates);
        for (Enumeration e = elements(); e.hasMoreElements(); ) {
            Object element = e.nextElement();
            if (other.get(element) == null)
                difference.add(element);
        }
        return difference;
    }

    public OrderedSetIterator begin() {
        return new OrderedSetIterator(map.entries, 0);
    }

    public OrderedSetIterator end() {
        return new OrderedSetIterator(map.entries, map.size());
    }

    public Enumeration elements() {
        return map.elements();
    }

    public int size() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }
}
