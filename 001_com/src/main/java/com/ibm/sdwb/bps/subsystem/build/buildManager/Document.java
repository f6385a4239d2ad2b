package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An ordered list of KeyValuePair entries. putData keeps at most one entry per key.
 */
public class Document implements Serializable, Cloneable
{
	static final long serialVersionUID = 1;		// incremented when new properties are added or changed
    static final int currentVersion = 1;		// incremented when incompatible class save format are changed 
	int objectVersion = currentVersion;			// the object version on disk.  This is set from currentVersion
							// when the object is new.
	private Vector data = new Vector();
	private String title = "untitled";

    public String getTitle()
    {
		return title;
    }

    public KeyValuePair lookupKeyValuePair(KeyValuePair p)
    {
	Enumeration e = data.elements();
	KeyValuePair kvp;
	while(e.hasMoreElements()) {
	    kvp = (KeyValuePair)e.nextElement();
	    if (kvp.equals(p))
		return kvp;
	}
	return null;
    }

    /**
     * A linear scan in which KeyValuePair.equals is given the key String.
     */
    public KeyValuePair lookupKeyValuePair(String key)
    {
	Enumeration e = data.elements();
	KeyValuePair kvp;
	while(e.hasMoreElements()) {
	    kvp = (KeyValuePair)e.nextElement();
	    if (kvp.equals(key))
		return kvp;
	}
	return null;
    }

    public String lookupValue(String key)
    {
	Enumeration e = data.elements();
	KeyValuePair kvp;
	while(e.hasMoreElements()) {
	    kvp = (KeyValuePair)e.nextElement();
	    if(kvp.equals(key))
		return kvp.getValue();
	}
	return null;
    }

    /**
     * An exact duplicate is ignored. A matching key has its value replaced in place, keeping its
     * position. Otherwise the pair is appended.
     */
    public synchronized void putData(KeyValuePair kvp)
    {
	// don't allow exact duplicates
	if (lookupKeyValuePair(kvp) != null)
	    return;
	// look for a match on key
	KeyValuePair existingKvp = lookupKeyValuePair(kvp.getKey());
	// replace value
	if (existingKvp != null) {
	    existingKvp.setValue(kvp.getValue());
	} else {
	    data.addElement(kvp);
	}
    }

    public synchronized void putData(String key, String value)
    {
	KeyValuePair kvp = new KeyValuePair(key, value);
	// don't allow exact duplicates
	if (lookupKeyValuePair(kvp) != null)
	    return;
	// look for a match on key
	KeyValuePair existingKvp = lookupKeyValuePair(kvp.getKey());
	// replace value
	if (existingKvp != null) {
	    existingKvp.setValue(kvp.getValue());
	} else {
	    data.addElement(kvp);
	}
    }

    public synchronized void removeData(KeyValuePair kvp)
    {
	data.removeElement(kvp);
    }
	
    public synchronized void removeData(String key)
    {
	KeyValuePair kvp = lookupKeyValuePair(key);
	if (kvp != null)
	    data.removeElement(kvp);
    }

  
    public Document() { }

    public void setTitle(String title)
    {
		this.title = title;
	}

    public String toString(){
        return this.title;
	}

}
