package com.ibm.sdwb.cmvc.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Caches objects in a <code>HashMap</code>.  All of the objects returned by
 * <code>get</code> are instances of the type that the associated <code>
 * NamedDataSource</code> returns (usually a <code>NamedData</code> subtype).
 * Note that the <code>get</code> methods throw <code>
 * DataSourceException</code>s when the underlying data source fails.
 */
public class HashCache {
    /**
     * Keys are value.getName(), not the requested name. A name that differs from what the source
     * returns for it is never hit here and is fetched again on each get.
     */
    private HashMap cachedObjects_;
    private NamedDataSource dataSource_;
    
    public HashCache() {
	cachedObjects_ = new HashMap();
    }
    
    public HashCache(NamedDataSource dataSource) {
	this();
	dataSource_ = dataSource;
    }
    
    public void setDataSource(NamedDataSource dataSource) {
	dataSource_ = dataSource;
    }
    
    /**
     * Returns the <code>NamedData</code> instance named by <code>name</code>
     * from the cache.  Will call fetch if the data is not present in the cache.
     */
    public NamedData get(String name) throws DataSourceException {
	NamedData obj = (NamedData)cachedObjects_.get(name);
	if (obj != null) {
	    return obj;
	}
	// A null result is not cached, so names the source cannot find go back to the source on every
	// call.
	return fetch(name);
    }
    
    /**
     * Retrieves the object named by <code>name</code> from the data source,
     * adding it to the cache in the process.  Null values are not put in the
     * cache.
     */
    public NamedData fetch(String name) throws DataSourceException {
	if (dataSource_ == null) {
	    throw new DataSourceException("A NamedDataSource instance must " +
					  "be associated with the cache.");
	}
	NamedData value = dataSource_.find(name);
	if (value != null) {
	    cachedObjects_.put(value.getName(), value);
	}
	return value;
    }
    
    /**
     * Completely fills the cache by enumerating the <code>NamedData</code>'s
     * returned from <code>findAll</code> on <code>dataSource_</code> and
     * putting each of them in the cache.  Null values are not put
     * in the cache.
     */
    public void fillCache() throws DataSourceException {
	if (dataSource_ == null) {
	    throw new DataSourceException("A NamedDataSource instance must " +
					  "be associated with the cache.");
	}
	// Adds to the cache without clearing it; an entry with the same name is replaced.
	Iterator i = dataSource_.findAll().iterator();
	while (i.hasNext()) {
	    NamedData cur = (NamedData)i.next();
	    if (cur != null) {
		cachedObjects_.put(cur.getName(), cur);
	    }
	}
    }
    
    /**
     * HashMap.values() is a live view: later cache changes show through it, and removing from it
     * removes cache entries.
     */
    public Collection getAll() {
	return cachedObjects_.values();
    }
    
    /**
     * Removes the object adhering to the specified name from the cache and
     * returns it.
     */
	public NamedData clear(String name) {
	    return (NamedData)cachedObjects_.remove(name);
    }
    
    public void clearAll() { cachedObjects_.clear(); }
    public boolean isInCache(String name) {
	return cachedObjects_.containsKey(name);
    }
}
