// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * A first-in first-out queue. push() goes through add(), so a subclass that overrides add() sees
 * every element that comes in.
 */
public class Queue implements Serializable {
    private final LinkedList items = new LinkedList();

    public synchronized Object add(Object element) {
        items.addLast(element);
        return null;
    }

    public void push(Object element) {
        add(element);
    }

    /** Removes and returns the front element; an empty queue throws InvalidOperationException. */
    public synchronized Object pop() {
        if (items.isEmpty())
            throw new InvalidOperationException("Queue is empty");
        return items.removeFirst();
    }

    public synchronized Object front() {
        return items.getFirst();
    }

    public synchronized Object back() {
        return items.getLast();
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public synchronized void clear() {
        items.clear();
    }

    public synchronized String toString() {
        return items.toString();
    }
}
