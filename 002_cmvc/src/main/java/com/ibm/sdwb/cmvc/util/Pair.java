/*
 * Mutable holder for two objects of any type, with value equality and a matching hash code.
 */
package com.ibm.sdwb.cmvc.util;

/** Holds two <code>Object</code>'s. */
public class Pair implements Cloneable {
    public Object first_;
    public Object second_;
    
    public Pair() {}
    public Pair(Object first, Object second) {
	first_ = first;
	second_ = second;
    }
    
    public Object getFirst() { return first_; }
    public void setFirst(Object first) { first_ = first; }
    
    public Object getSecond() { return second_; }
    public void setSecond(Object second) { second_ = second; }
    
    public String toString() {
	return "Pair {"+first_+","+second_+"}";
    }
    
    /**
     * Makes a shallow copy: the clone shares the same first and second objects. Since Pair
     * implements Cloneable, the catch is not reached.
     */
    public Object clone() {
	Object o = null;
	try {
	    o = super.clone();
	} catch (CloneNotSupportedException e) {
	}
	return o;
    }
    
    /**
     * Pairs are equal only when they are of the same class and both slots are equal, with two
     * nulls counting as equal. For example, Pair("a", null) equals another Pair("a", null).
     */
    public boolean equals(Object o) {
	if (o.getClass() != getClass()) {
	    return false;
	}
	Pair other = (Pair)o;
	Object otherFirst = other.getFirst();
	Object otherSecond= other.getSecond();
	if (otherFirst == null && first_ != null) {
	    return false;
	}
	if (otherSecond == null && second_ != null) {
	    return false;
	}
	if (otherFirst == null && first_ == null && 
	    otherSecond == null && second_ == null) {
	    return true;
	}
	return ((otherFirst == null ? first_ == null : otherFirst.equals(first_)) &&
		(otherSecond == null ? second_ == null : otherSecond.equals(second_)));
    }
    
    /**
     * Consistent with equals: pairs with equal first and second objects have the same hash code.
     */
    public int hashCode() {
	// Example: a pair of two nulls hashes to 0.
	int h = (first_ == null ? 0 : first_.hashCode());
	return 31 * h + (second_ == null ? 0 : second_.hashCode());
    }
}
