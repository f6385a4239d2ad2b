// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * A set kept as a HashMap from each element to itself. add() keeps an element already there;
 * put() replaces it. Built with true it holds equal elements more than once.
 */
public class HashSet implements Serializable {
    private final HashMap map;

    public HashSet() {
        this(false);
    }

    public HashSet(boolean allowDuplicates) {
        map = new HashMap(allowDuplicates);
    }

    /** Adds the element unless an equal one is there and duplicates are not allowed; then returns that one. */
    public Object add(Object element) {
        return map.add(element, element);
    }

    public Object put(Object element) {
        return map.put(element, element);
    }

    /** The element held that equals the given one, or null. */
    public Object get(Object element) {
        return map.get(element);
    }

    public Object remove(Object element) {
        return map.remove(element);
    }

    public HashSetIterator find(Object element) {
        return new HashSetIterator(map.entries, map.find(element).index);
    }

    public HashSetIterator begin() {
        return new HashSetIterator(map.entries, 0);
    }

    public HashSetIterator end() {
        return new HashSetIterator(map.entries, map.size());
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

    public void clear() {
        map.clear();
    }

    public Object clone() {
        HashSet copy = new HashSet(map.allowDuplicates);
        copy.addAll(map.values());
        return copy;
    }

    private void addAll(ArrayList elements) {
        for (int i = 0; i < elements.size(); i++)
            add(elements.get(i));
    }

    /** A new set of the elements of both sets. */
    public HashSet union(HashSet other) {
        HashSet union = (HashSet) clone();
        union.addAll(other.map.values());
        return union;
    }

    /** A new set of the elements of this set that the other one holds too. */
    public HashSet intersection(HashSet other) {
        return select(other, true);
    }

    /** A new set of the elements of this set that the other one does not hold. */
    public HashSet difference(HashSet other) {
        return select(other, false);
    }

    private HashSet select(HashSet other, boolean held) {
        HashSet selected = new HashSet(map.allowDuplicates);
        ArrayList elements = map.values();
        for (int i = 0; i < elements.size(); i++)
            if ((other.map.count(elements.get(i)) > 0) == held)
                selected.add(elements.get(i));
        return selected;
    }

    public String toString() {
        return map.values().toString();
    }
}
