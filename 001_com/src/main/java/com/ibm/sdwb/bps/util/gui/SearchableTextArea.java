package com.ibm.sdwb.bps.util.gui;

import java.awt.TextArea;

/**
 * A simple extension to java.awt.TextArea that implements the
 * SearchableTextComponent interface
 * 
 */

public class SearchableTextArea extends TextArea implements
		SearchableTextComponent {

	public SearchableTextArea() {
		super();
	}

	public SearchableTextArea(String text) {
		super(text);
	}

	public SearchableTextArea(int rows, int columns) {
		super(rows, columns);
	}

	public SearchableTextArea(String text, int rows, int columns) {
		super(text, rows, columns);
	}

	public SearchableTextArea(String text, int rows, int columns,
			int scrollbars) {
		super(text, rows, columns, scrollbars);
	}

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
			boolean matchCase) {
		// java.awt.TextArea already supplies getText, select, the selection getters and
		// setCaretPosition, so only search needs adding. Matching and selection are done by the
		// shared helper.
		return SearchableTextComponentHelper.search(searchText, searchForward,
				matchCase, this);
	}
}
