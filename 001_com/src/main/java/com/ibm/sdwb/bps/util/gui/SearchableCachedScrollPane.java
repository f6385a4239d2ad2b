package com.ibm.sdwb.bps.util.gui;

import com.ibm.sdwb.bps.client.buildController.CacheManager;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.util.Utils;

import javax.swing.text.BadLocationException;

// SearchableCachedScrollPane ===========================================================
//
// A class that allows the user to search a JTextComponent (JTextArea or JTextPane)
// text content
//
// ======================================================================================
// See interface Searchable for more information
public class SearchableCachedScrollPane extends CachedScrollPane implements Searchable
{
	private int startPos; // starting search position as an offset from the start of the file
	private int nextPos; // forward search found pattern's position as an offset from the start of the file
	private int lastPos; // backward search found pattern's position as an offset from the start of the file

	// Values taken from the CacheManager, kept here for ease of use.
	private int MAX  = getCacheManager().getMaxContentSize();
	/**
	 * Both values are read once, when the pane is constructed.
	 */
	private int CACHESIZE = getCacheManager().getCacheSize();

	public SearchableCachedScrollPane( CacheManager cacheManager ) {
		super( cacheManager );
	}

	public SearchableCachedScrollPane( CacheManager cacheManager, int rows, int columns ) {
		super( cacheManager, rows, columns );
	}

  public boolean search( String text, boolean forward, boolean matchCase ) {
    // An empty pattern never matches. indexOfIgnoreCase would otherwise return the start index.
    if ( text.length() == 0) return false;
		
		String searchArea = getJTextArea().getText();
		boolean newBlock = false;

		// Refresh is off while further blocks are loaded. It is turned back on only when a new
		// block was actually read.
		setRefreshTextArea( false );

		if ( forward ) // from the cursor/selection end toward the end of document
		{
			startPos = startPosition( forward );
			GeneralUtil.println( this, "Forward searching from " + startPos );
			while ( true )
			{
				if ( matchCase ) nextPos = searchArea.indexOf( text, startPos );
				else nextPos = indexOfIgnoreCase( searchArea, text, startPos );
				
				// Determine current searching area
				int row = -1;
				if ( nextPos >= 0 ) // Pattern found in current content searchArea
				{
					try {
						// Line of the match within the whole file: its line in the cached text
						// plus the cache offset.
						row = textarea_.getLineOfOffset( nextPos ) + getCacheManager().getCacheOffset();
					} catch ( BadLocationException ble ) {}
					
					// A match whose row plus blockV_ is still cached is accepted. Otherwise the
					// next block is loaded and the search resumes at that row.
					if ( getCacheManager().isInCache( row + blockV_ ) ) // If found pattern is not around the block end
						row = -1; // Set this so we can exit this loop and highlight the found pattern
					else
						GeneralUtil.println( this, "Fount the pattern around the block end");
				}
				else // Pattern not found in current content searchArea
					row = Utils.countNumberOfLines( searchArea ) + getCacheManager().getCacheOffset();

				if ( row == -1 ) // Exit this loop and highlight the found pattern
					break;
				
				// Follow the searchArea to the next block
				GeneralUtil.println( this, "current searching ends at line " + row );
				searchArea = getCacheManager().getMoreContent( forward ); // forward=true
				// Null means there are no further blocks in this direction.
				if ( searchArea == null ) // No more content blocks to follow
				{
					if ( nextPos < 0 ) // Pattern not found, we are on the last content block
						return false;
					else // Pattern found, we are on the last content block
					{
						// Highlight text
						if ( newBlock ) setRefreshTextArea( true );
						highlightFoundPattern( nextPos, text.length() );
						return true;
					}
				}

				// Set searching start position on the new content block for the next loop
				newBlock = true;
				// Line within the new block at which to resume. For row 250 and a new cache offset
				// of 200, the search continues from line 50.
				int deficit = row - getCacheManager().getCacheOffset();
				GeneralUtil.println( this, "Deficit is " + deficit );
				startPos = Utils.getLineStartOffset( searchArea, deficit );
				GeneralUtil.println( this, "New block starts from " + startPos );
			}
			
			// Highlight found pattern from the multiple CacheManagers's contents
			if ( newBlock ) setRefreshTextArea( true );
			highlightFoundPattern( nextPos, text.length() );
			return true;
		}
		else  // from cursor/selection start backwards toward the start of doc
		{
			startPos = startPosition( forward );
			GeneralUtil.println( this, "Backward searching from " + startPos );

			while ( true )
			{
				if ( matchCase ) lastPos = searchArea.lastIndexOf( text, startPos );
				else lastPos = lastIndexOfIgnoreCase( searchArea, text, startPos );
				if ( lastPos >= 0 ) break;

				// Offset of the block searched so far, kept so its first line can be found again
				// in the earlier block.
				int num = getCacheManager().getCacheOffset();
				GeneralUtil.println( this, "current searching ends at line " + num );
				searchArea = getCacheManager().getMoreContent( forward );  // forward=false
				if ( searchArea == null ) return false;  // no more blocks to search
				newBlock = true;
				int deficit  = num - getCacheManager().getCacheOffset();
				GeneralUtil.println( this, "Deficit is " + deficit );
				// One character before that line's start, so only text preceding the searched
				// block is examined. For old offset 200 and new offset 100, this is just before
				// line 100.
				startPos = Utils.getLineStartOffset( searchArea, deficit ) - 1;
				GeneralUtil.println( this, "New block starts from " + startPos );
			}

			if ( newBlock ) setRefreshTextArea( true );
			highlightFoundPattern( lastPos, text.length() );
			return true;
		}
  }

	public int startPosition( boolean forward )
	{
		// With a selection, a forward search starts after it and a backward search starts before
		// it, so the same match is not found again.
		if ( getJTextArea().getSelectedText() == null )
			return getJTextArea().getCaretPosition();
		else
			return ( forward ? getJTextArea().getSelectionEnd() : getJTextArea().getSelectionStart() - 1 );
	}

	public int indexOfIgnoreCase( String text, String pattern, int fromIndex )
	{
		// Rules: an empty pattern returns fromIndex, a start past the end returns -1, and a
		// negative start counts as 0.
		if ( pattern.length() == 0 ) return fromIndex;
		if ( fromIndex > text.length() ) return -1;
		if ( fromIndex < 0 ) fromIndex = 0;

        // max is the last index where the pattern still fits. Text of length 10 and a pattern of 3
        // give 7.
        int i = 0, j, k, begin, max = text.length() - pattern.length();
        char first;

		begin = i;
		first = pattern.charAt( begin );

    	i = fromIndex;
	    GeneralUtil.println( this, "Text length is " + text.length() );
	    GeneralUtil.println( this, "Pattern length is " + pattern.length() );

loop:
		while ( true )
		{
			// Each character is accepted if it equals either the upper or lower case form of the
			// pattern character.
			while ( i <= max &&
					text.charAt( i ) != Character.toUpperCase( first ) && text.charAt( i ) != Character.toLowerCase( first ) )
				i++;

			if ( i > max )
				return -1;

			j = i + 1;
			int end = j + pattern.length() - 1;
			for ( k = begin + 1; j < end; j++, k++ )
				if ( text.charAt( j ) != Character.toUpperCase( pattern.charAt( k ) ) &&
						text.charAt( j ) != Character.toLowerCase( pattern.charAt( k ) ) )
				{
					// On a mismatch the next candidate start is one character further on.
					i++;
					continue loop;
				}

			GeneralUtil.println( this, "Pattern found at " + i );
			return i;
		}
	}

	public int lastIndexOfIgnoreCase( String text, String pattern, int fromIndex )
	{
		if ( pattern.length() == 0 ) return fromIndex;
		// Here fromIndex is the position of the pattern's last character, not its start. It is
		// clamped to the last index of the text.
		if ( fromIndex >= text.length() ) fromIndex = text.length() - 1;
		if ( fromIndex < 0 ) return -1;

        // min is the lowest index at which the pattern's last character can sit with the whole
        // pattern fitting.
        int i, j, k, begin, min = pattern.length() - 1;
        char last;

		begin = pattern.length() - 1;
		last = pattern.charAt( begin );
    	i = fromIndex;

loop:
		while ( true )
		{
	    	while ( i >= min &&
    				text.charAt( i ) != Character.toUpperCase( last ) && text.charAt( i ) != Character.toLowerCase( last ) )
    			i--;

			if ( i < min )
				return -1;

			j = i - 1;
			for ( k = begin - 1; k >= 0; j--, k-- )
				if ( text.charAt( j ) != Character.toUpperCase( pattern.charAt( k ) ) &&
						text.charAt( j ) != Character.toLowerCase( pattern.charAt( k ) ) )
				{
					i--;
					continue loop;
				}

			// Converts the last-character position to the start. For a 3-character pattern ending
			// at 9, this gives 7.
			return i - pattern.length() + 1;
		}
	}
} // SearchableCachedScrollPane
