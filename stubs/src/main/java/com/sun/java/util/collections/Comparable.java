// Stand-in for the JDK 1.1 collections add-on's Comparable, written from the project's one caller.
package com.sun.java.util.collections;

/**
 * An object that orders itself against another: negative, zero or positive.
 */
public interface Comparable {
    int compareTo(Object other);
}
