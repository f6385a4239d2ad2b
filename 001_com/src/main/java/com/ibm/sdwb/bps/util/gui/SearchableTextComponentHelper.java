package com.ibm.sdwb.bps.util.gui;

/**
 * A static helper class for SearchableTextComponents. Help facilitate the
 * implementation of the search method in a SearchableTextComponent.
 * 
 */

public class SearchableTextComponentHelper {

	/**
	 * Search for the specified text in textComponent.
	 * 
	 * @param searchText
	 *            The text to search for
	 * @param searchForward
	 *            true if searching forwards from the current position
	 * @param matchCase
	 *            true if the search is case sensitive
	 * @param textComponent
	 *            The SearchableTextComponent object to be searched for the
	 *            specified text
	 * @return true if found, or false if not found
	 */
	public static boolean search(String searchText, boolean searchForward,
			boolean matchCase, SearchableTextComponent textComponent) {

		// Empty search text counts as found and leaves the selection as it is.
		if (searchText.length() == 0)
			return true;

		String textToSearch;
		int nextPos, startPos;

		if (matchCase == true) {
			textToSearch = textComponent.getText();
		} else {
			// For a case-insensitive search, both the text and the search text are lowered before
			// indexing.
			textToSearch = textComponent.getText().toLowerCase();
			searchText = searchText.toLowerCase();
		}

		if (searchForward == true) {
			// Starting at the selection end means a repeat search skips the match that is already
			// selected.
			startPos = textComponent.getSelectionEnd();
			if ((nextPos = textToSearch.indexOf(searchText, startPos)) < 0) {
				return false;
			}
			// The caret is moved before the selection is set so that the new selection is the one
			// left standing.
			textComponent.setCaretPosition(nextPos);
			textComponent.select(nextPos, nextPos + searchText.length());
		} else {
			// Starting one before the selection start stops the current match from being found
			// again. With the selection at 10, lastIndexOf from 9 finds matches starting at 9 or
			// earlier. At 0 the start is -1, which finds nothing.
			startPos = textComponent.getSelectionStart() - 1;

			if ((nextPos = textToSearch.lastIndexOf(searchText, startPos)) < 0) {
				return false;
			}

			textComponent.setCaretPosition(nextPos);
			textComponent.select(nextPos, nextPos + searchText.length());
		}
		return true;
	}
}
