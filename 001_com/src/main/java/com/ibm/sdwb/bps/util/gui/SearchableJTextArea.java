package com.ibm.sdwb.bps.util.gui;

import javax.swing.JTextArea;
import javax.swing.text.Document;

/**
 * A simple extension to JTextArea that implements the SearchableTextComponent
 * interface
 * 
 */

public class SearchableJTextArea extends JTextArea implements
		SearchableTextComponent {

	public SearchableJTextArea() {
		super();
	}

	public SearchableJTextArea(String text) {
		super(text);
	}

	public SearchableJTextArea(int rows, int columns) {
		super(rows, columns);
	}

	public SearchableJTextArea(String text, int rows, int columns) {
		super(text, rows, columns);
	}

	public SearchableJTextArea(Document doc) {
		super(doc);
	}

	public SearchableJTextArea(Document doc, String text, int rows, int columns) {
		super(doc, text, rows, columns);
	}

	/**
	 * Search for the specified text in this object.
	 * 
	 * @param searchText
	 *            the text to search for
	 * @param searchForward
	 *            true if searching forwards from the current position
	 * @param matchCase
	 *            true if the search is case sensitive
	 * @return true if found, or false if not found
	 */
	public boolean search(String searchText, boolean searchForward,
			boolean matchCase) {
		// The helper starts a forward search at the selection end and a backward search just
		// before the selection start. A match is selected, so repeated calls step from one match
		// to the next.
		return SearchableTextComponentHelper.search(searchText, searchForward,
				matchCase, this);
	}
}
