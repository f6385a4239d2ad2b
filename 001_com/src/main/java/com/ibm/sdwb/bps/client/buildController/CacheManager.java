package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.util.Utils;

/**
 * <code>CacheManager</code> is the common base class for various types of
 * cache management within the Build Controller.
 */
public abstract class CacheManager
{
	/**
	 * Directions are passed as booleans to getMoreContent.
	 */
	public static final boolean BACKWARD = false;
	public static final boolean FORWARD = true;

	public static final int DEFAULT_SIZE = 2000;

	protected int   cacheOffset_  =  0;
	protected int   cacheSize_;
	protected int   maximum_      =  0;
	protected String cache_;

	public CacheManager()
	{
		cacheSize_ = DEFAULT_SIZE;
	}

	/*
	 * Returns true if the given position is currently covered by the
	 * cache, and false otherwise.
	 */
	public boolean isInCache(int position)
	{
		// Covered if within the nominal cache size or within the lines
		// actually held in the cache.
		return position >= cacheOffset_ &&
		       (position < cacheOffset_ + cacheSize_ ||
		        position < cacheOffset_ + Utils.countNumberOfLines(cache_));
	}

	public int getMaxContentSize()
	{
		// Never below 10, e.g. a maximum_ of 0 reports 10.
		return maximum_ > 10 ? maximum_ : 10;
	}

	public void setMaxContentSize(int max)
	{
		maximum_ = max;
	}

	public int getCacheOffset()
	{
		return cacheOffset_;
	}

	public void setCacheOffset(int offset)
	{
		cacheOffset_ = offset;
	}

	public int getCacheSize()
	{
		return cacheSize_;
	}

	public abstract String getContent(int position);

	public String getMoreContent(boolean direction)
	{
		// E.g. offset 2000 plus size 2000 reaches a maximum_ of 3500, so there is nothing more
		// forward.
		if ((direction == FORWARD) && (cacheOffset_ + cacheSize_ >= maximum_))
			return null; // We are currently at or past the end of the content

		if ((direction == BACKWARD) && cacheOffset_ == 0)
			return null; // We are currently at the beginning of the content

		return getMoreContent(direction, getCacheOffset());
	}

	public abstract String getMoreContent(boolean direction, int offset);
}
