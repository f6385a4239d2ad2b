// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * A last-in first-out stack.
 */
public class Stack implements Serializable {
    private final ArrayList items = new ArrayList();

    public synchronized void push(Object element) {
        items.add(element);
    }

    /** Removes and returns the top element; an empty stack throws InvalidOperationException. */
    public synchronized Object pop() {
        if (items.isEmpty())
            throw new InvalidOperationException("Stack is empty");
        return items.remove(items.size() - 1);
    }

    public synchronized Enumeration elements() {
        return Collections.enumeration(new ArrayList(items));
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }
}
