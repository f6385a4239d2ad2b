// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * A map from keys to values, found through a java.util.HashMap. add() keeps an existing key's
 * value; put() replaces it. Built with true it holds several entries under one key.
 */
public class HashMap implements Serializable {
    final boolean allowDuplicates;
    /** Pair(key, value) in the order added; entries with equal keys stand next to each other. */
    final ArrayList entries = new ArrayList();
    /** key -> ArrayList of its entries, in the order they stand in entries. */
    private final java.util.HashMap index = new java.util.HashMap();

    public HashMap() {
        this(false);
    }

    public HashMap(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    private int positionOf(Object entry) {
        for (int i = 0; i < entries.size(); i++)
            if (entries.get(i) == entry)
                return i;
        return -1;
    }

    /** Adds the entry unless the key is there and duplicates are not allowed; then returns the value there. */
    public synchronized Object add(Object key, Object value) {
        ArrayList same = (ArrayList) index.get(key);
        if (same != null && !allowDuplicates)
            return ((Pair) same.get(0)).second;
        Pair entry = new Pair(key, value);
        if (same == null) {
            same = new ArrayList();
            index.put(key, same);
            entries.add(entry);
        } else {
            entries.add(positionOf(same.get(same.size() - 1)) + 1, entry);
        }
        same.add(entry);
        return null;
    }

    /** Sets the value of the key's first entry, or adds one; returns the value replaced. */
    public synchronized Object put(Object key, Object value) {
        ArrayList same = (ArrayList) index.get(key);
        if (same == null)
            return add(key, value);
        Pair entry = (Pair) same.get(0);
        Object old = entry.second;
        entry.second = value;
        return old;
    }

    public synchronized Object get(Object key) {
        ArrayList same = (ArrayList) index.get(key);
        return same == null ? null : ((Pair) same.get(0)).second;
    }

    public synchronized int count(Object key) {
        ArrayList same = (ArrayList) index.get(key);
        return same == null ? 0 : same.size();
    }

    /** Removes every entry of the key and returns the first one's value. */
    public synchronized Object remove(Object key) {
        ArrayList same = (ArrayList) index.remove(key);
        if (same == null)
            return null;
        int first = positionOf(same.get(0));
        entries.subList(first, first + same.size()).clear();
        return ((Pair) same.get(0)).second;
    }

    /** Removes the entry at the position and returns its value. */
    public synchronized Object remove(HashMapIterator position) {
        Pair entry = (Pair) entries.remove(position.index);
        ArrayList same = (ArrayList) index.get(entry.first);
        same.removeIf(each -> each == entry);
        if (same.isEmpty())
            index.remove(entry.first);
        return entry.second;
    }

    /** The position of the key's first entry, or end(). */
    public synchronized HashMapIterator find(Object key) {
        ArrayList same = (ArrayList) index.get(key);
        return same == null ? end() : new HashMapIterator(entries, positionOf(same.get(0)));
    }

    public synchronized Range equalRange(Object key) {
        HashMapIterator begin = find(key);
        return new Range(begin, new HashMapIterator(entries, begin.index + count(key)));
    }

    public HashMapIterator begin() {
        return new HashMapIterator(entries, 0);
    }

    public synchronized HashMapIterator end() {
        return new HashMapIterator(entries, entries.size());
    }

    /** The values, one for each entry. */
    synchronized ArrayList values() {
        ArrayList values = new ArrayList();
        for (int i = 0; i < entries.size(); i++)
            values.add(((Pair) entries.get(i)).second);
        return values;
    }

    public Enumeration elements() {
        return Collections.enumeration(values());
    }

    /** The keys, one for each entry. */
    public synchronized Enumeration keys() {
        ArrayList keys = new ArrayList();
        for (int i = 0; i < entries.size(); i++)
            keys.add(((Pair) entries.get(i)).first);
        return Collections.enumeration(keys);
    }

    /** The keys of the entries that hold the value. */
    public synchronized Enumeration keys(Object value) {
        ArrayList keys = new ArrayList();
        for (int i = 0; i < entries.size(); i++) {
            Pair entry = (Pair) entries.get(i);
            if (value == null ? entry.second == null : value.equals(entry.second))
                keys.add(entry.first);
        }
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
        index.clear();
    }
}
