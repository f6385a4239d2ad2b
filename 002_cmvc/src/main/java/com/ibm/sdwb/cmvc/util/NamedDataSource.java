package com.ibm.sdwb.cmvc.util;

import java.util.Set;

/**
 * Lowest level interface for dealing with retrieving named data.
 * Lookups can throw <code>DataSourceException</code> when the data
 * cannot be retrieved.*/
public interface NamedDataSource {
    /**
     * Finds an object adhering to the specified name.  If no object is found,
     * this method returns null.
     */
    public NamedData find(String name) throws DataSourceException;
    /**
     * HashCache.fillCache casts every element to NamedData and caches the non-null ones by name.
     */
    public Set findAll() throws DataSourceException;
}
