package com.ibm.sdwb.bps.subsystem.ems;

import java.io.Serializable;

/**
 * An EventDescr is simply an array of name-value pairs.
 * No ordering information is saved, and none is checked.
 */
public class EventDescr implements Serializable {
	/** An array of name-value pairs.  Only 0..len-1 are valid. */
	public NameValuePair[] nv;	// only 0..len-1 are valid
	/** Number of elements in EventDescr.  Legal values are 0..nv.length. */
	public int len;

	public EventDescr() {
		len = 0;
		// Capacity doubles when full: the 5th add grows the array to 8, the 9th to 16.
		nv = new NameValuePair[4];	// arbitrary initial length
		return;
	}//EventDescr()


	/** Tacks on a name/value pair. */
	public void addNVP(NameValuePair nvp) {
		if (len >= nv.length) {
			NameValuePair[] new_nv = new NameValuePair[2*nv.length];
			for (int i=0; i<len; i++)
				new_nv[i] = nv[i];
			nv = new_nv;
			new_nv = null;
		}
		nv[len++] = nvp;
	}//addNVP()

	/** Tacks on a name/value pair. */
	public void addNVP(int name, int value) {
		addNVP(new NameValuePair(name, value));
	}//addNVP()


	/** Removes an exact name/value pair match (yawn). */
	public void removeNVP(NameValuePair nvp) {
		if (nvp != null)
			removeNVP(nvp.name, nvp.value);
		return;
	}//removeNVP()

	/** Removes an exact name/value pair match (yawn). */
	public void removeNVP(int name, int value) {
		for (int i=0; i<len; ) {
			// Only the first match is removed. The last pair moves into the gap, so order is not
			// preserved, which this class never relies on.
			if (nv[i].name==name && nv[i].value==value) {
				if (i<len-1)
					nv[i] = nv[len-1];
				nv[len-1] = null;
				len--;
				break;
			} else {
				i++;
			}
		}//for
		return;
	}//removeNVP()

	/** Returns true iff all members of *this* are also in the other header,
	 * without regard to duplicates, duplicate actions, or order.
	 * Duplicates simply aren't paid attention to.
	 */
	public boolean subsetOf(EventDescr h2) {
		// Duplicates are not counted: [1:2, 1:2] is a subset of [1:2].
		for (int i=0; i<len; i++) {
			boolean found = false;
			for (int j=0; j<h2.len && !found; j++)
				if (nv[i].name == h2.nv[j].name && nv[i].value == h2.nv[j].value)
					found = true;
			if (!found)	// *this* member is not in h2
				return false;
		}//for
		return true;
	}//subsetOf()


	/** Returns the value associated with a name. */
	public int value(int name) throws IndexOutOfBoundsException {
		for (int i=0; i<len; i++)
			if (nv[i].name == name)
				return nv[i].value;
		// Beware: if we return, the values could match.... so don't!
		throw new IndexOutOfBoundsException();
	}//value()

	/** Returns the name/value associated with a name, or null if no match. */
	public NameValuePair pair(int name) {
		for (int i=0; i<len; i++)
			if (nv[i].name == name)
				return nv[i];
		return null;
	}//pair()


	/** Returns a hash code based on all name/value pairs. */
	public int hashCode() {
		int i, hc;

		// Crank the elements in a big happy summation.
		for (i=hc=0; i<len; i++) {
			boolean dup = false;
			for (int j=0; j<i && !dup; j++)
				if (nv[j].name == nv[i].name && nv[j].value == nv[i].value)
					dup = true;
			if (!dup)
				hc += (nv[i].name*11) + (nv[i].value);
		}
		return hc;
	}//hashCode()


	/** Exact match for ALL pairs.  Order does not matter. */
	public boolean equals(Object x) {
		if (!(x instanceof EventDescr))
			return false;
		EventDescr h2 = (EventDescr)x;
		// Mutual subset, so [1:2, 1:2] equals [1:2] and order is ignored.
		return this.subsetOf(h2) && h2.subsetOf(this);
	}//equals()


	/** Turns into a string for printing purposes. */
	public String toString() {
		String s = "";	// *** Turn into a StringBuffer someday
		for (int i=0; i<len; i++)
			s += nv[i].name + ":" + nv[i].value + "  ";
		return s;
	}//toString()

}//EventDescr
