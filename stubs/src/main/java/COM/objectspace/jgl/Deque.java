// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Objects;

/**
 * A double-ended queue.
 */
public class Deque implements Serializable {
    private final LinkedList items = new LinkedList();

    public synchronized void pushBack(Object element) {
        items.addLast(element);
    }

    /** Removes every element equal to the given one and returns how many went. */
    public synchronized int remove(Object element) {
        int before = items.size();
        items.removeIf(each -> Objects.equals(element, each));
        return before - items.size();
    }

    /** The elements from front to back. */
    public synchronized Enumeration elements() {
        return Collections.enumeration(new ArrayList(items));
    }
}
