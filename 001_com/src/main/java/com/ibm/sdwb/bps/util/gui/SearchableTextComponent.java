package com.ibm.sdwb.bps.util.gui;

/**
 * Defines an interface for text components that can be searched
 * 
 */

public interface SearchableTextComponent extends Searchable {

	/**
	 * Return the text for this object
	 * 
	 * @return the text for this object
	 */
	public String getText();

	/**
	 * Set text selection to: start, end.
	 * 
	 * @param start
	 *            The starting position
	 * @param end
	 *            The ending position
	 */
	public void select(int start, int end);

	/**
	 * Return the current start of selection
	 * 
	 * @return the current start of selection
	 */
	public int getSelectionStart();

	/**
	 * Return the current end of selection
	 * 
	 * @return the current end of selection
	 */
	public int getSelectionEnd();

	/**
	 * Set the current cursor position to position
	 * 
	 * @param position
	 *            The new cursor position for this object
	 */
	public void setCaretPosition(int position);

	/**
	 * Search for the specified text in this object.
	 * 
	 * @param searchText
	 *            The text to search for
	 * @param searchForward
	 *            true if searching forwards from the current position
	 * @param matchCase
	 *            true if the search is case sensitive
	 * @return true if found, or false if not found
	 */
	public boolean search(String searchText, boolean searchForward,
			boolean matchCase);
}
