// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * A map kept sorted by key. The predicate tells when one key goes before another; two keys are
 * the same when neither goes before the other. With no predicate the keys' natural order is used.
 * add() keeps an existing key's value; put() replaces it. Built with true it holds several
 * entries under one key, next to each other in the order added.
 */
public class OrderedMap implements Serializable {
    final BinaryPredicate predicate;
    final boolean allowDuplicates;
    /** Pair(key, value), sorted by key. */
    final ArrayList entries = new ArrayList();

    public OrderedMap() {
        this(null, false);
    }

    public OrderedMap(boolean allowDuplicates) {
        this(null, allowDuplicates);
    }

    public OrderedMap(BinaryPredicate predicate) {
        this(predicate, false);
    }

    public OrderedMap(BinaryPredicate predicate, boolean allowDuplicates) {
        this.predicate = predicate;
        this.allowDuplicates = allowDuplicates;
    }

    private boolean before(Object first, Object second) {
        return predicate == null ? ((Comparable) first).compareTo(second) < 0 : predicate.execute(first, second);
    }

    private Object keyAt(int i) {
        return ((Pair) entries.get(i)).first;
    }

    /** The index of the first entry whose key does not go before the given key. */
    private int lower(Object key) {
        int low = 0, high = entries.size();
        while (low < high) {
            int middle = (low + high) >>> 1;
            if (before(keyAt(middle), key))
                low = middle + 1;
            else
                high = middle;
        }
        return low;
    }

    /** The index of the first entry whose key goes after the given key. */
    private int upper(Object key) {
        int low = 0, high = entries.size();
        while (low < high) {
            int middle = (low + high) >>> 1;
            if (before(key, keyAt(middle)))
                high = middle;
            else
                low = middle + 1;
        }
        return low;
    }

    /** The index of the key's first entry, or -1. */
    private int indexOf(Object key) {
        int at = lower(key);
        return at < entries.size() && !before(key, keyAt(at)) ? at : -1;
    }

    /** Adds the entry unless the key is there and duplicates are not allowed; then returns the value there. */
    public synchronized Object add(Object key, Object value) {
        if (allowDuplicates) {
            entries.add(upper(key), new Pair(key, value));
            return null;
        }
        int at = indexOf(key);
        if (at >= 0)
            return ((Pair) entries.get(at)).second;
        entries.add(lower(key), new Pair(key, value));
        return null;
    }

    /** Sets the value of the key's first entry, or adds one; returns the value replaced. */
    public synchronized Object put(Object key, Object value) {
        int at = indexOf(key);
        if (at < 0)
            return add(key, value);
        Pair entry = (Pair) entries.get(at);
        Object old = entry.second;
        entry.second = value;
        return old;
    }

    public synchronized Object get(Object key) {
        int at = indexOf(key);
        return at < 0 ? null : ((Pair) entries.get(at)).second;
    }

    public synchronized int count(Object key) {
        return Math.max(0, upper(key) - lower(key));
    }

    /** Removes every entry of the key and returns the first one's value. */
    public synchronized Object remove(Object key) {
        int at = indexOf(key);
        if (at < 0)
            return null;
        Object value = ((Pair) entries.get(at)).second;
        entries.subList(at, Math.max(at + 1, upper(key))).clear();
        return value;
    }

    public OrderedMapIterator begin() {
        return new OrderedMapIterator(entries, 0);
    }

    public ForwardIterator start() {
        return begin();
    }

    public synchronized OrderedMapIterator end() {
        return new OrderedMapIterator(entries, entries.size());
    }

    /** The values, in key order. */
    synchronized ArrayList values() {
        ArrayList values = new ArrayList();
        for (int i = 0; i < entries.size(); i++)
            values.add(((Pair) entries.get(i)).second);
        return values;
    }

    public Enumeration elements() {
        return Collections.enumeration(values());
    }

    /** The keys, one for each entry, in order. */
    public synchronized Enumeration keys() {
        ArrayList keys = new ArrayList();
        for (int i = 0; i < entries.size(); i++)
            keys.add(keyAt(i));
        return Collections.enumeration(keys);
    }

    public synchronized int size() {
        return entries.size();
    }

    public synchronized boolean isEmpty() {
        return entries.isEmpty();
    }

    public synchronized void clear() {
        entries.clear();
    }

    public synchronized Object clone() {
        OrderedMap copy = new OrderedMap(predicate, allowDuplicates);
        for (int i = 0; i < entries.size(); i++)
            copy.entries.add(new Pair(keyAt(i), ((Pair) entries.get(i)).second));
        return copy;
    }
}
