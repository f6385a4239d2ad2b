package com.ibm.sdwb.bps.util.gui;

/**
 * An interface allowing flexible search for searchable text component.
 */
public interface Searchable
{

	/*
	 * Search a specifc string, and return true if any matched string is found.
	 * When no matched string is found in the entire text, return false.
	 */
	public boolean search( String searchString, boolean forward, boolean caseSensitive );
}
