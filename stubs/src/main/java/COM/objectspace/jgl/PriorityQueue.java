// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * A queue that serves first the element that the predicate puts before the others; elements
 * that neither goes before leave in the order they came.
 */
public class PriorityQueue implements Serializable {
    private final BinaryPredicate predicate;
    /** Sorted by the predicate, the next to serve first. */
    private final ArrayList items = new ArrayList();

    public PriorityQueue(BinaryPredicate predicate) {
        this.predicate = predicate;
    }

    public synchronized void push(Object element) {
        int at = items.size();
        while (at > 0 && predicate.execute(element, items.get(at - 1)))
            at--;
        items.add(at, element);
    }

    /** Removes and returns the next element; an empty queue throws InvalidOperationException. */
    public synchronized Object pop() {
        if (items.isEmpty())
            throw new InvalidOperationException("PriorityQueue is empty");
        return items.remove(0);
    }

    public synchronized Enumeration elements() {
        return Collections.enumeration(new ArrayList(items));
    }

    public synchronized String toString() {
        return items.toString();
    }
}
