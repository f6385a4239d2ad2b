// Stand-in for the outside collections library (COM.objectspace.jgl), written from the project's callers.
package COM.objectspace.jgl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

/**
 * A growable sequence with indexed access, kept in a java.util.List.
 */
public class Array implements Serializable {
    /** The elements; VectorArray puts the Vector it wraps here. */
    final List list;

    Array(List list) {
        this.list = list;
    }

    public Array() {
        this(new ArrayList());
    }

    public Array(Object[] elements) {
        this(new ArrayList(Arrays.asList(elements)));
    }

    public Array(Array array) {
        this(new ArrayList(array.list));
    }

    public synchronized void add(Object element) {
        list.add(element);
    }

    public synchronized void pushBack(Object element) {
        list.add(element);
    }

    public synchronized void pushFront(Object element) {
        list.add(0, element);
    }

    public synchronized void insert(int index, Object element) {
        list.add(index, element);
    }

    public synchronized void put(int index, Object element) {
        list.set(index, element);
    }

    public synchronized Object at(int index) {
        return list.get(index);
    }

    public synchronized Object front() {
        return list.get(0);
    }

    public synchronized Object back() {
        return list.get(list.size() - 1);
    }

    public synchronized int indexOf(Object element) {
        return list.indexOf(element);
    }

    public synchronized boolean contains(Object element) {
        return list.contains(element);
    }

    /** Removes every element equal to the given one and returns how many went. */
    public synchronized int remove(Object element) {
        int before = list.size();
        list.removeIf(each -> Objects.equals(element, each));
        return before - list.size();
    }

    public synchronized Object remove(int index) {
        return list.remove(index);
    }

    /** Removes the elements from first to last, both included, and returns how many went. */
    public synchronized int remove(int first, int last) {
        if (last < first)
            return 0;
        list.subList(first, last + 1).clear();
        return last - first + 1;
    }

    public synchronized void clear() {
        list.clear();
    }

    /** Replaces this array's elements with those of the other one. */
    public synchronized void copy(Array source) {
        if (source == this)
            return;
        list.clear();
        list.addAll(source.list);
    }

    /** Copies the elements into the given array, as many as fit. */
    public synchronized void copyTo(Object[] target) {
        for (int i = 0; i < target.length && i < list.size(); i++)
            target[i] = list.get(i);
    }

    public synchronized int size() {
        return list.size();
    }

    public synchronized boolean isEmpty() {
        return list.isEmpty();
    }

    public ArrayIterator begin() {
        return new ArrayIterator(this, 0);
    }

    public synchronized ArrayIterator end() {
        return new ArrayIterator(this, list.size());
    }

    public synchronized Enumeration elements() {
        return Collections.enumeration(new ArrayList(list));
    }

    public synchronized Object clone() {
        return new Array(this);
    }

    public synchronized boolean equals(Object other) {
        return other instanceof Array && list.equals(((Array) other).list);
    }

    public synchronized int hashCode() {
        return list.hashCode();
    }

    /** "Array(" and ")" around the elements, which are parted by ", "; callers cut that frame off. */
    public synchronized String toString() {
        StringBuffer text = new StringBuffer("Array(");
        for (int i = 0; i < list.size(); i++)
            text.append(i == 0 ? "" : ", ").append(list.get(i));
        return text.append(")").toString();
    }
}
