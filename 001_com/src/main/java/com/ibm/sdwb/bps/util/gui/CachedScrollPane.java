package com.ibm.sdwb.bps.util.gui;

import com.ibm.sdwb.bps.client.buildController.CacheManager;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.util.Trace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

/**
 <p>Read-only text view that shows a window of lines fetched from a
 CacheManager, with its own vertical scrollbar over the whole content.
 </p>
 */
public class CachedScrollPane extends JComponent implements AdjustmentListener,
		KeyListener, ComponentListener
{
	// Constants:
	public static final int ROWS = 40;

	public static final int COLUMNS = 100;

	/**
	   <p>Creates a CachedScrollPane with the default number of rows
	   and columns.
	   </p>
	 */
	public CachedScrollPane(CacheManager cacheManager)
	{
		// Defaults to 40 rows by 100 columns.
		this(cacheManager, ROWS, COLUMNS);
	}

	/**
	   <p>Creates a CachedScrollPane showing the given number of rows
	   and columns.
	   </p>
	 */
	public CachedScrollPane(CacheManager cacheManager, int maxRows,
			int maxColumns)
	{
		Trace.println("CachedScrollPane(_," + maxRows + "," + maxColumns
				+ ")", 12, 1);
		cacheManager_ = cacheManager;

		// The text area holds only the cached slice of lines. It starts with the slice that begins
		// at line 0.
		textarea_ = new ExtendedJTextArea(cacheManager_.getContent(0));
		textarea_.setRows(maxRows);
		textarea_.setEditable(false);
		textarea_.setCaretColor(Color.red);
		textarea_.addFocusListener(new CaretFocusListener(this));

		textarea_.setFont(new Font("Monospaced", Font.PLAIN, 12));
		textarea_.setCaretPosition(0); //This should trigger a caretEvent.

                CopyPasteHelper helper = CopyPasteHelper.getCopyPasteHelper();
                helper.addPopup(textarea_);

		// Set unit increment and visible block increment:
		unitV_ = textarea_.getRowHeight();
		unitH_ = textarea_.getColumnWidth();
		blockV_ = maxRows;
		blockH_ = maxColumns;

		Trace.println("Horizontal unit=" + unitH_ + ", "
				+ " block=" + blockH_ + "\nVertical unit=" + unitV_ + ","
				+ " block=" + blockV_ + "\nMax is "
				+ cacheManager_.getMaxContentSize(), 12, 5);

		// Vertical scrollbar
		int generalPurpose = 0;

		// This scrollbar counts lines, not pixels, over all of the content. Its value is the first
		// visible line, from 0 to getMaxContentSize() + 1.
		scrollbar_ = new JScrollBar(JScrollBar.VERTICAL, generalPurpose,
				1,// Nominal extent
				generalPurpose, cacheManager_.getMaxContentSize() + 1);
		scrollbar_.addAdjustmentListener(this);
		scrollbar_.setUnitIncrement(1);
		// A page moves one line less than a block, so with 40 rows it moves 39 and one line stays
		// in view.
		scrollbar_.setBlockIncrement(blockV_ - 1);

		// Viewport
		viewport_ = new JViewport();
		viewport_.setView(textarea_);

		// Use viewport in scroll pane
		JScrollPane scrollPane = new JScrollPane(viewport_,
				JScrollPane.VERTICAL_SCROLLBAR_NEVER,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setPreferredSize(new Dimension(blockH_ * unitH_, blockV_
				* unitV_));

		// Create this
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		add(scrollbar_, BorderLayout.EAST);
		offset_ = 0; // initially the cache offset is 0
		textarea_.addKeyListener(this);
		Trace.println("getRows() returns " + getRows(), 12, 5);

	}

	public CacheManager getCacheManager()
	{
		return cacheManager_;
	}

	public JTextArea getJTextArea()
	{
		return textarea_;
	}

	public Font getFont()
	{
		return textarea_.getFont();
	}

	public void setFont(Font font)
	{
		textarea_.setFont(font);
		unitV_ = textarea_.getRowHeight();
		adjustVisibleAmount();
	}

	public void setMaximum(int max)
	{
		scrollbar_.setMaximum(max);
	}

	/**
	 * Moves the displayed contents when the scrollbar changes.
	 */

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		Trace.println("adjustmentValueChanged( " + e.toString() + " )",
				12, 5);
		scrollbar_.setToolTipText("Line " + (scrollbar_.getValue() + 1));

		// Ignore intermediate values:
		if (((JScrollBar) e.getSource()).getValueIsAdjusting())
		{
			Trace.println("Still adjusting", 12, 5);
			return;
		}

		// Move display to new location:
		Trace.println("Moving display", 12, 5);

		switch (e.getAdjustmentType())
		{
		case AdjustmentEvent.UNIT_INCREMENT:
			moveDisplayBy(1);
			break;
		case AdjustmentEvent.UNIT_DECREMENT:
			moveDisplayBy(-1);
			break;
		case AdjustmentEvent.BLOCK_DECREMENT:
			moveDisplayBy(1 - blockV_);
			break;
		case AdjustmentEvent.BLOCK_INCREMENT:
			moveDisplayBy(blockV_ - 1);
			break;
		case AdjustmentEvent.TRACK:
			moveDisplayTo(e.getValue());
			break;
		}
		textarea_.requestFocus();
	}

	/**
	 * Move displayed contents by the specified number of lines
	 */
	public void moveDisplayBy(int moveAmount)
	{
		Trace.println("moveDisplayBy(" + moveAmount + ")", 12, 5);
		moveDisplayTo(viewport_.getViewRect().getLocation().y / unitV_ + offset_
				+ moveAmount);
	}

	/**
	 * Restore the displayed contents to a specific line.
	 * 
	 * @param yPos a line restored
	 */
	public void moveDisplayTo(int yPos)
	{
		GeneralUtil.println(this, "moveDisplayTo(" + yPos + ")");
		int localYPos = clipScrollValue(yPos);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// The slice is reloaded when the first or the last wanted line is not loaded, or
				// when a refresh is requested. If only the last line is missing, content is
				// fetched from that line.
				if (!isInTextArea(localYPos)
						|| !isInTextArea(localYPos + blockV_)
						|| isRefreshTextArea())
				{
					Trace.println("Cache miss", 12, 5);
					Cursor oldCursor = getParentFrame().getCursor();
					getParentFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
					if (!isInTextArea(localYPos))
					{
						textarea_.setText(cacheManager_.getContent(localYPos));
					}
					else
					{
						textarea_.setText(cacheManager_.getContent(localYPos
								+ blockV_));
					}
					// After a reload, offset_ must take the cache offset, or every local line
					// position is wrong.
					offset_ = cacheManager_.getCacheOffset();
					GeneralUtil.println(this, "Textarea offset is updated to "
							+ offset_);
					getParentFrame().setCursor(oldCursor);
					moveCaretTo(localYPos - offset_);
				}

				Trace.println("Move viewport: localYPos=" + localYPos
						+ " offset_=" + offset_ + " unitV_=" + unitV_,
						12, 5);
				GeneralUtil.println(this, "New viewport position is ("
						+ viewport_.getViewPosition().x + ", "
						+ ((localYPos - offset_) * unitV_) + ")");
				// The local line becomes pixels: line 250 with offset 200 and 15 pixel rows gives
				// y = 750.
				viewport_.setViewPosition(new Point(
				// Make vertical position a multiple of a row:
						viewport_.getViewPosition().x, (localYPos - offset_)
								* unitV_));
			}
		});
	}

	private Window parentFrame_ = null;

	/**
	 * Caches the first window ancestor, a frame or a dialog; returns null if there is none.
	 */
	private Window getParentFrame()
	{
		if (parentFrame_ != null) return parentFrame_;
		for (Container parent = getParent(); parent != null; parent = parent
				.getParent())
		{
			if (parent instanceof Window)
			{
				parentFrame_ = (Window) parent;
				return parentFrame_;
			}
		}
		return null;
	}

	/**
	 * Jump to the line of the specified character position in contents
	 */
	public void moveDisplayToPosition(int pos)
	{
		Trace.println("moveDisplayToPosition(" + pos + ")", 12, 5);
		try
		{
			// pos is a character offset in the loaded slice, so row is local; adding offset_ gives
			// the absolute line.
			int row = textarea_.getLineOfOffset(pos);
			Trace.println("getLineOfOffset(" + pos + "): " + row,
					12, 5);
			GeneralUtil.println(this, "Scroll to " + (row + offset_));

			scrollTo(row + offset_);
		}
		catch (BadLocationException ex)
		{
			ex.printStackTrace();
		}
	}

	private void moveCaretTo(int line)
	{
		try
		{
			GeneralUtil.println(this, "Offset for line " + line + " is "
					+ textarea_.getLineStartOffset(line));
			textarea_.setCaretPosition(textarea_.getLineStartOffset(line));
		}
		catch (BadLocationException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Treats page-up and page-down keys identically to scrollbar.
	 */
	public void keyPressed(KeyEvent ke)
	{
		Trace.println("keyPressed(" + ke.toString() + ")", 12, 5);

		// Arrow and page keys scroll through the cached content;
		// left and right are swallowed.

		switch (ke.getKeyCode())
		{
		// Arrow and page keys go through the scrollbar, so they take the same path as scrollbar
		// moves.
		case KeyEvent.VK_DOWN:
			scrollBy(1);
			ke.consume();

			break;
		case KeyEvent.VK_UP:
			scrollBy(-1);
			ke.consume();
			break;
		case KeyEvent.VK_LEFT:
			ke.consume();
			break;
		case KeyEvent.VK_RIGHT:
			ke.consume();
			break;
		case KeyEvent.VK_PAGE_DOWN:
			// Move down one block view
			scrollBy(blockV_ - 1);
			ke.consume();
			break;
		case KeyEvent.VK_PAGE_UP:
			scrollBy(1 - blockV_);
			ke.consume();
			break;
		}

	}

	public void keyReleased(KeyEvent ke)
	{
		Trace.println("keyReleased(" + ke.toString() + ")", 12, 5);
	}

	public void keyTyped(KeyEvent ke)
	{
		Trace.println("keyTyped(" + ke.toString() + ")", 12, 5);
	}

	/**
	 * Move displayed contents by the specified number of lines
	 */
	protected void scrollBy(int scrollAmount)
	{
		Trace.println("scrollBy(" + scrollAmount + ")", 12, 5);
		scrollTo(scrollbar_.getValue() + scrollAmount);
	}

	/**
	 * Scroll to a particular line within the file
	 */
	protected void scrollTo(int yPos)
	{
		Trace.println("scrollTo(" + yPos + ")", 12, 5);
		// Setting the value fires adjustmentValueChanged, which moves the display.
		scrollbar_.setValue(clipScrollValue(yPos));
	}

	/**
	 Needs to be called when the panel resizes.
	 componentResized calls this method.
	 */
	public void adjustVisibleAmount()
	{
		Trace.println("adjustVisibleAmount", 12, 5);
		// Put blockV_ into textarea 
		blockV_ = getRows();
		textarea_.setRows(blockV_);

		GeneralUtil.println("Viewport's extentSize is " + viewport_.getExtentSize());
		// The largest valid value depends on blockV_, so the current value is clipped again.
		int pos = scrollbar_.getValue();
		int newPos = clipScrollValue(pos);
		if (newPos != pos)
		{
			scrollbar_.setValue(newPos);
		}
		Trace.println("  New vertical block size = " + blockV_ + " rows",
				12, 5);
		scrollbar_.setBlockIncrement(blockV_ - 1);
		scrollbar_.setVisibleAmount(blockV_);
		Trace.println("Scrollbar.min=" + scrollbar_.getMinimum() + " .max="
				+ scrollbar_.getMaximum() + " .value=" + scrollbar_.getValue()
				+ " .extent=" + scrollbar_.getVisibleAmount(),
				12, 5);
		textarea_.requestFocus();
	}

	/**
	 * Get value that makes a valid scrollbar value out of the value that is
	 * desired.
	 */
	private int clipScrollValue(int want)
	{
		int min = 0;
		int max = getCacheManager().getMaxContentSize() + 1 - blockV_;
		max = max > min ? max : min;
		int got = want > max ? max : want < min ? min : want;
		if (got != want)
		{
			Trace.println("clipScrollValue(" + want + ")=" + got,
					12, 5);
		}
		return got;
	}

	/**
	 Get the number of rows that fit in the text area.
	 */
	private int getRows()
	{
		// Rows that fit in the scrollbar's height, less one.
		int rows = scrollbar_.getHeight() / textarea_.getRowHeight() - 1;
		Trace.println("getRows()=" + rows, 12, 5);
		return rows;
	}

	/**
	 * Grows the content by size lines at the given position and shifts the
	 * scroll value when the block lies above it.
	 */
	public void insertBlockAt(int position, int size)
	{
		Trace.println("insertBlockAt(" + position + "," + size + ")",
				12, 5);
		int cacheSize = getCacheManager().getMaxContentSize();
		int scrollValue = scrollbar_.getValue();
		getCacheManager().setMaxContentSize(cacheSize + size);
		scrollbar_.setMaximum(getCacheManager().getMaxContentSize() + 1);

		// Adjust the position of the section we're looking at based 
		// on whether or not anything happened above us.
		if (position < scrollValue)
		{
			Trace.println("scrollbar_.setValue(" + scrollValue + size + ")",
					12, 5);
			scrollbar_.setValue(scrollValue + size);
		}
	}

	/**
		Scroll the displayed text to the found text.
	 */
	public void highlightFoundPattern(int position, int length)
	{
		// When a refresh is pending, the display moves to the cache offset before the position is
		// used.
		if (isRefreshTextArea())
		{
			GeneralUtil.println(this, "Textarea offset is " + offset_);
			GeneralUtil.println(this, "Cache offset is "
					+ getCacheManager().getCacheOffset());
			moveDisplayTo(getCacheManager().getCacheOffset());
		}
		moveDisplayToPosition(position);
		getJTextArea().setCaretPosition(position);
		getJTextArea().select(position, position + length);
	}

	/**
		Is the requested position included in the text area?
	 */
	private boolean isInTextArea(int pos)
	{
		// The loaded lines run from offset_ to offset_ + getLineCount() - 1.
		return pos >= offset_ && pos < offset_ + textarea_.getLineCount();
	}

	/**
		Sets whether the text area is reloaded from the cache on the next move.
	 */
	protected void setRefreshTextArea(boolean state)
	{
		// When set, moveDisplayTo reloads the slice even if the wanted lines are already loaded.
		refreshTextArea_ = state;
	}

	/**
		Whether the text area is reloaded from the cache on the next move.
	 */
	private boolean isRefreshTextArea()
	{
		return refreshTextArea_;
	}

	/**
	 react to changes in the size of this component by
	 calling adjustVisibleAmount(), which adjusts the
	 scrollbar's visible amount (the thumb size).
	 */
	public void componentResized(ComponentEvent e)
	{
		Trace.println("componentResized()", 12, 5);
		adjustVisibleAmount();
	}

	public void componentMoved(ComponentEvent ce)
	{
	}

	public void componentShown(ComponentEvent ce)
	{
	}

	public void componentHidden(ComponentEvent ce)
	{
	}

	// Instance variables:
	private CacheManager cacheManager_;

	/**
	 * unitV_ and unitH_ are in pixels; blockV_ and blockH_ are in rows and columns.
	 */
	protected int unitV_, unitH_, blockV_, blockH_;
	/**
	 * Absolute line number of the first line in textarea_.
	 */
	private int offset_;

	private boolean refreshTextArea_ = false;

	private JViewport viewport_;

	private JScrollBar scrollbar_;

	protected ExtendedJTextArea textarea_;
}
