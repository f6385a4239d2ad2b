// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.util;

import java.util.Vector;

/** A Vector with the library's extra accessor; toString() stays Vector's content-based one. */
public class JCVector extends Vector {

    public JCVector() {
    }

    public JCVector(Object[] items) {
        for (int i = 0; i < items.length; i++)
            addElement(items[i]);
    }

    /** The element at the given position. */
    public Object at(int index) {
        return elementAt(index);
    }
}
