package com.ibm.sdwb.cmvc.util;

/**
 * Data that must be uniquely identified by a <code>String</code> should
 * implement this interface.
 */
public interface NamedData {
    /**
     * HashCache stores an object under this name, so the name should not change while the object
     * is cached.
     */
    public String getName();
}
