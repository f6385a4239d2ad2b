package com.ibm.sdwb.cmvc.client.api.ni;

import com.ibm.sdwb.cmvc.util.DataSourceException;
import com.ibm.sdwb.cmvc.util.HashCache;
import com.ibm.sdwb.cmvc.util.NamedDataSource;
import com.ibm.sdwb.cmvc.util.Singleton;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class RPCFactory implements Singleton {
	private static volatile RPCFactory instance_ = null;
	private static NamedDataSource dataSource_ = null;
	/**
	 * The cache takes dataSource_ as it is when the instance is built. A later setDataSource does
	 * not affect an existing instance.
	 */
	private HashCache cache_ = new HashCache( dataSource_ );
	/** Sets the data source used for the cache of an instance created
	 * by a subsequent call to <code>getInstance</code>.
	 */
	public static void setDataSource (NamedDataSource source) {
		dataSource_ = source;
	}

	/** Private constructor; use getInstance */
	private RPCFactory () {
	}

	public static RPCFactory getInstance () {
		if ( instance_ == null ) {
			// The second null check inside the lock stops two threads from each creating an
			// instance.
			synchronized( rpcFactoryClass == null ? (rpcFactoryClass = loadClass("com.ibm.sdwb.cmvc.client.api.ni.RPCFactory")) : rpcFactoryClass ) {
				if (instance_ == null) instance_ = new RPCFactory();
			}
        }
		return instance_;
	}

	/**
	 * Returns the CMVC RPC with the given name.
	 */
	public RPC getRPC(String rpcName) throws DataSourceException {
		// Returns a clone so callers can set values without changing the cached template.
		return (RPC) ((RPC) cache_.get(rpcName)).clone();
	}

	/**
	 * Returns a map of <rpc name>, <rpc> pairs .
	 */
	public HashMap getAll() throws DataSourceException {
		Collection list = cache_.getAll();
		HashMap returnMap = new HashMap( list.size() );

		for ( Iterator i = list.iterator(); i.hasNext(); )
		{
			// These are the cached objects, not clones. Changing them changes what later getRPC
			// calls copy. RPCs with the same name overwrite earlier ones.
			RPC cur = (RPC) i.next();
			returnMap.put(cur.getName(), cur);
		}
		return returnMap;
	}

	/**
	 * Clears the RPC from the cache, so that when it is
	 * requested again, it will be retrieved from the
	 * data source.
	 */
	public void clearFromCache( String rpcName )
	{
		cache_.clear( rpcName );
	}
	
	/** Similar to clear, except the whole cache is flushed */
	public void clearAllFromCache()
	{
		cache_.clearAll();
	}

	/**
	 * Fills the cache with all the requests available.
	 */
	public void fillCache() throws DataSourceException {
		cache_.fillCache();
	}
	
	static Class rpcFactoryClass;

	static Class loadClass(String className) {
		try {
			return Class.forName( className );
		} catch ( ClassNotFoundException e ) {
			// A missing class is rethrown as an Error, so getInstance declares no checked
			// exception.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
