/*
 * Draws a multi-column list, with a strip of column titles on top, into an off-screen image, and
 * turns mouse and key input on it into calls on the owning Listbox. Each update rebuilds two
 * HotSpot chains that the mouse handlers hit-test, so clicks and resizes only work against the
 * layout of the last paint: one chain marks title borders and the other marks visible rows. Moving
 * over a title border sets onHotSpot_. A following press enters dragMode_ and draws an XOR guide
 * line, dragging moves that line, and the release turns the distance moved into a new column
 * width. Pressing a title keeps it drawn flat until release, and clicking a title asks the Listbox
 * to sort by that column when sorting is enabled.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

public class ListboxCanvas extends Canvas
{

    /**
     * Starts with no drag, no pressed title and no resize column (-1 for both), and keeps the
     * current cursor so it can be restored after leaving a title border; every listener below
     * forwards straight to a handle method.
     */
    public ListboxCanvas(Listbox listbox){
    labelSpot_ = null;
    spotIndex_ = -1;
    dragMode_ = false;
    startPoint_ = null;
    pressedLabel_ = -1;
        parent = listbox;
        defaultCursor_ = getCursor();
        onHotSpot_ = false;
        addMouseListener(new MouseAdapter() {

                    public void mouseClicked(MouseEvent mouseevent)
					{
					handleMouseClick(mouseevent);
                    }

            public void mousePressed(MouseEvent mouseevent)
               {
                    handleMousePress(mouseevent);
            }

            public void mouseReleased(MouseEvent mouseevent)
            {
                    handleMouseRelease(mouseevent);
            }

        });
        addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseMoved(MouseEvent mouseevent)
            {
                    handleMouseMove(mouseevent);
            }

            public void mouseDragged(MouseEvent mouseevent)
            {
                    handleMouseDragged(mouseevent);
            }
        });
		addKeyListener(new KeyAdapter() {
		public void keyPressed(KeyEvent event) {
		handleKeyPress(event);
		}

		});
    }

    public void paint(Graphics g)
    {
        // A print context gets a fresh image built from the buffer of the last update, so printing
        // shows what was last painted on screen; before any paint it is drawn through update.
        if(g instanceof PrintGraphics && offImage_ != null)
            g.drawImage(Toolkit.getDefaultToolkit().createImage(offImage_.getSource()), 0, 0, this);
        else
            update(g);
    }

    /**
     * Paints everything into offImage_ and then copies it to g with a single draw. Titles are
     * columnWidths[column] + 6 wide and shifted left by the scroll offset, so widths {40, 60} with
     * offset 10 put the titles at -10 and 36. Data rows start at rowHeight + 1 and step by
     * rowHeight + 1, beginning at getTopRow, until getRowData returns null or the height is
     * filled.
     */
    public void update(Graphics g)
    {
        Dimension dimension = getSize();
        FontMetrics fm = getFontMetrics(getFont());
        int rowHeight = parent.getRowHeight();
        int row = parent.getTopRow();
        parent.getSelectedIndex();
        int columns = parent.getColumns();
        int[] columnWidths = parent.getColumnWidths();
        String titles[] = parent.getTitles();
        // horizontal scroll position
        int scrollOffset = parent.getOffset();

        // The buffer is made again only when it is missing or its size differs from the component,
        // and the old one is flushed first.
        if(offImage_ == null || dimension.width != offImage_.getWidth(this) || dimension.height != offImage_.getHeight(this))
        {
            if(offImage_ != null)
                offImage_.flush();
            offImage_ = createImage(dimension.width, dimension.height);
        }
        Graphics offGraphics = offImage_.getGraphics();
        offGraphics.setColor(getBackground());
        offGraphics.fillRect(0, 0, dimension.width, dimension.height);
        Color colorHigh = ColorManipulator.brighter(parent.getBackground());
        Color colorShadow = ColorManipulator.darker(parent.getBackground());
        int x = 0 - scrollOffset;
        int y = 0;
        int labelX = 0 - scrollOffset;
        int labelWidth = 0;
        offGraphics.setFont(new Font("Helvetica", 1, 12));
        offGraphics.setColor(parent.getBackground());
        offGraphics.fillRect(labelX, 0, dimension.width - labelX, rowHeight);
        for(int column = 0; column < columns; column++)
        {
          	// The +6 padding matches the cell widths below and the widths the mouse handlers
          	// compute, so title borders line up with the cells.
          	labelWidth = columnWidths[column] + 6;
            int remainingWidth = dimension.width - labelX;
            // the last title fills the remaining width at most
            if(column == columns - 1 && labelWidth > remainingWidth)
                labelWidth = remainingWidth;
            // Centres the text vertically with the ascent plus half the leftover height; rowHeight
            // 20, font height 15 and ascent 12 give a baseline of 14.
            int texty = fm.getAscent() + (rowHeight - fm.getHeight()) / 2;
            int textx = labelX + 2;
            // The clip keeps a long title from drawing over the next title.
            offGraphics.setClip(labelX, 0, labelWidth, rowHeight);
            offGraphics.setColor(parent.getForeground());
            offGraphics.drawString(titles[column], textx, texty);
            offGraphics.setClip(null);
            labelX += labelWidth;
			// a pressed title is drawn without its raised border
			if(pressedLabel_ != column)
			     {
				 // Two nested outlines give the raised look, light on the top and left and dark on
				 // the bottom and right; x still holds this title's left edge although labelX
				 // already points at the next one.
				 for(int line = 0; line < 2; line++)
				 {
				offGraphics.setColor(colorHigh);
				offGraphics.drawLine(x + line, y + line, x + line, (y + (rowHeight - 1)) - line);   //left hand side
				offGraphics.drawLine(x + line, y + line, x + (labelWidth - 1) - line, y + line);     //Top side
				offGraphics.setColor(colorShadow);
				offGraphics.drawLine(x + line, y + (rowHeight - 1) - line, x + (labelWidth - 1) - line, y + (rowHeight - 1) - line);   //bot side
				offGraphics.drawLine(x + (labelWidth - 1) - line, y + line, x + (labelWidth - 1) - line, y + (rowHeight - 1) - line);     //right hand side
            		 }
				}
            // hot spot on the title border for resizing the column
            Rectangle rect = new Rectangle(labelX - 2, 0, 4, rowHeight);
            // The spot spans 2 pixels on each side of the title's right edge, and its type is the
            // column index, which handleMousePress reads back as the column to resize.
            HotSpot spot = new HotSpot(rect, this, column);
            // Column 0 replaces the head of the chain on every paint, and later columns are
            // appended to it.
            if(column == 0)
                labelSpot_ = spot;
            else
                labelSpot_.add(spot);
            x += labelWidth;
        }

        offGraphics.setFont(new Font("Helvetica", 0, 12));
        int hotSpotIdx = 0;
        // Cleared so that when no row is visible, handleMouseClick finds no chain and selects
        // nothing.
        rowHotSpots_ = null;
        y = rowHeight + 1;
        String values[] = null;
        while(y < dimension.height)
        {
            values = parent.getRowData(row);
            if(values != null)
            {
                x = 0 - scrollOffset;
                Rectangle rectangle = new Rectangle(x, y, dimension.width, rowHeight);
                // A row spot's type is its position among the visible rows, not the data index;
                // handleMouseClick adds getTopRow back.
                HotSpot rowSpot = new HotSpot(rectangle, this, hotSpotIdx);
                if(hotSpotIdx == 0)
                    rowHotSpots_ = rowSpot;
                else
                    rowHotSpots_.add(rowSpot);

                Color color1 = getForeground();
                Color color2 = getBackground();
                boolean selected = isSelected(row);
                // A selected row swaps the foreground and background colours.
                Color fg = selected ? color2 : color1;
                Color bg = selected ? color1 : color2;
                for(int column = 0; column < columns; column++)
                {
                    offGraphics.setColor(bg);
                    offGraphics.fillRect(x, y, columnWidths[column] + 6, rowHeight);
                    offGraphics.setColor(fg);
                    // values needs at least columns entries; the text baseline sits 4 pixels above
                    // the row's bottom.
                    offGraphics.drawString(values[column], x + 1, (y + rowHeight) - 4);
                    x += columnWidths[column] + 6;
                }

                offGraphics.setColor(bg);
                // Fills from the end of the last cell to the right edge, so a selected row is
                // coloured across the full width.
                offGraphics.fillRect(x, y, dimension.width - (x - 1), rowHeight);
                y += rowHeight + 1;
                hotSpotIdx++;
            } else
            {
                // The first null row ends the loop: the rest of the area is cleared and y jumps to
                // the height.
                offGraphics.setColor(getBackground());
                offGraphics.fillRect(0, y, dimension.width, dimension.height - y);
                y = dimension.height;
            }
            row++;
        }

        g.drawImage(offImage_, 0, 0, this);
        offGraphics.dispose();
    }

    /**
     * In multiple-selection mode, scans the Listbox's vector of Integer indexes for the row, so an
     * empty vector gives false; otherwise true only when the row equals the single selected index.
     */
    final boolean isSelected(int selected)
    {
      if (parent.isMultipleselection())
      {

      Vector selectedIndexes = parent.getSelectedIndexs();
      {    for(int idx=0; idx<selectedIndexes.size(); idx++)
        {
            if(selected==((Integer)selectedIndexes.elementAt(idx)).intValue() )
             {
               return true;
             }
        }
        return false;
      }
      }
      else {
        int row = parent.getSelectedIndex();

        if (selected==row)
        {
            return true;
        }
        else
                    return false;
      }
    }

    /**
     * A click on the title strip, or one with modifiers equal to 8 anywhere, only goes to sorting
     * and never selects a row. Other clicks hit-test the row spots of the last paint. One click
     * selects the row, or toggles it in multiple mode, and two clicks call doubleClick. Higher
     * click counts do nothing.
     */
    final void handleMouseClick(MouseEvent mouseevent)
    {
        int x = mouseevent.getX();
        int y = mouseevent.getY();
		if (isCoordinateOnTitle(x, y) || mouseevent.getModifiers() == 8){
            if (parent.getSortDataFlag())
                parent.sortData(getTitleClickedIndex(x, 0));
            return;
		}
		int row = 0;
        if(rowHotSpots_ == null)
            return;
        HotSpot spot = rowHotSpots_.hit(x, y);
        if(spot == null)
        {
            return;
        } else
        {
            row = spot.getType();
            if(mouseevent.getClickCount() == 1)
{
                 if ( ! parent.isMultipleselection())
                     parent.setSelectedRow(parent.getTopRow() + row);
                 else
                 {
                     parent.clickedThisRowInMultipleMode(parent.getTopRow() + row );
                 }
}
            else
            if(mouseevent.getClickCount() == 2)
                parent.doubleClick(parent.getTopRow() + row);
            return;
        }
    }

    /**
     * Ignored while a drag is in progress. Only presses whose modifiers are neither 4 nor 8 can
     * start a resize or press a title.
     */
    final void handleMousePress(MouseEvent mouseevent)
    {
		if(dragMode_){
			return;
			}
        int x = mouseevent.getX();
        int y = mouseevent.getY();
        if(mouseevent.getModifiers() != 4 && mouseevent.getModifiers() != 8) {
        // onHotSpot_ comes from the last mouse move. The press checks labelSpot_ again and drops
        // the resize if the point is no longer on a border.
        if(onHotSpot_)
        {
            dragMode_ = true;
            startPoint_ = new Point(x, y);
            HotSpot spot = labelSpot_.hit(x, y);
            if(spot == null)
            {
                setCursor(defaultCursor_);
                onHotSpot_ = false;
                dragMode_ = false;
                spotIndex_ = -1;
                return;
            }
            spotIndex_ = spot.getType();
            Graphics g = getGraphics();
            // XOR mode makes a second draw of the same line erase it, which handleMouseDragged
            // relies on; dragPoint_ records where the line is now.
            g.setXORMode(getBackground());
            dragPoint_ = new Point(x, y);
            int rowHeight = parent.getRowHeight();
            for(int line = 0; line < 2; line++)
                g.drawLine(x + line, rowHeight, x + line, getSize().height - 1);
            g.dispose();

        } else
        if(isCoordinateOnTitle(x, y) )
        {
            // Finds the title under the press with the same width + 6 layout that update uses;
            // update then draws that title flat.
            int offset = 0 - parent.getOffset();
            int labelWidth = 0;
            int rowHeight = parent.getRowHeight();
            int columns = parent.getColumns();
            for(int column = 0; column < columns; column++)
            {
                labelWidth = parent.getColumnWidth(column) + 6;
			    Rectangle rectangle = new Rectangle(offset, 0, labelWidth, rowHeight);
                if(rectangle.contains(x, y))
                {
                    pressedLabel_ = column;
                    repaint();
                    break;
                }
                offset += labelWidth;
            }

        }
		}
		// The popup menu is shown only for presses below the title strip.
		if(isCoordinateOnTitle(x, y))
			return;
		if(mouseevent.isPopupTrigger())
       {

	if(parent.popupMenu_ != null){
		parent.popupMenu_.show(mouseevent.getComponent(), x, y);
		}
		}

		}

    /**
     * While dragging, diff is how far the pointer moved horizontally. A release right of the
     * component uses the distance from the start to the right edge less 4, and a release at y <= 0
     * inside the width leaves diff at 0 unless a leftward case below sets it.
     */
    final void handleMouseRelease(MouseEvent mouseevent)
    {
        int x = mouseevent.getX();
        int y = mouseevent.getY();
        if(dragMode_)
        {
            int diff = 0;
			if(x < getSize().width && y > 0){
				 diff = Math.abs(startPoint_.x - x);
			}
		else if(x >= getSize().width)
				 diff = getSize().width - startPoint_.x-4 ;
            // On a move to the left past the left edge of the resized column, diff is taken from
            // that edge plus 10 per column index. For column 0, a release at x <= 0 gives
            // startPoint_.x - 5.
            if(x <= startPoint_.x) {
			if (spotIndex_ != 0) {
		    int[] columnWidths = parent.getColumnWidths();
			int start = 0 ;
			for(int idx=0; idx<spotIndex_ ; idx++) { start += columnWidths[idx] + 6 ;}
			start -= parent.getOffset() ;
				   // For example, widths {40, 60}, offset 0 and spotIndex_ 2 give start 112, and
				   // diff = startPoint_.x - 132.
				   if ( x < start)
					 { diff = startPoint_.x - (start+10*spotIndex_)  ;}
					}
			else {
		if( x <= 0 ) {
			diff = startPoint_.x - 5 ;
			}

            }
			}

            // A move to the right widens the column by diff and any other move narrows it; a press
            // at 120 and a release at 150 add 30.
            if(x > startPoint_.x)
                {
                parent.setColumnWidth(spotIndex_, parent.getColumnWidth(spotIndex_) + diff);
                }
			else parent.setColumnWidth(spotIndex_, parent.getColumnWidth(spotIndex_) - diff);

            // The repaint rebuilds the hot spots for the new widths, and the drag state is cleared
            // so later moves update the cursor again.
            repaint();
            spotIndex_ = -1;
            dragMode_ = false;
        } else
        if(pressedLabel_ != -1 ) {

			pressedLabel_ = -1;
			repaint();

		}

		else
			if(mouseevent.isPopupTrigger() && parent.popupMenu_ != null && !isCoordinateOnTitle(x, y)) {
		parent.popupMenu_.show(mouseevent.getComponent(), x, y);
	}

    }

    /**
     * Does nothing before the first paint, when labelSpot_ is still null, and during a drag, so
     * the crosshair stays while a border is dragged.
     */
    final void handleMouseMove(MouseEvent mouseevent)
    {
        if(dragMode_ || labelSpot_ == null)
            return;
        onHotSpot_ = labelSpot_.hit(mouseevent.getX(), mouseevent.getY()) != null;
        setCursor(onHotSpot_ ? new Cursor(Cursor.CROSSHAIR_CURSOR) : defaultCursor_);
    }

    /**
     * Only acts in dragMode_: the guide line is first drawn again at dragPoint_, which erases it
     * under XOR, and then drawn at the pointer.
     */
    final void handleMouseDragged(MouseEvent mouseevent)
    {
        if(dragMode_)
        {
            int x = mouseevent.getX();
            int y = mouseevent.getY();

			Graphics g = getGraphics();
            g.setXORMode(getBackground());
            int rowHeight = parent.getRowHeight();
            int bottom = getSize().height - 1;
            // erase the previous XOR line, then draw it at the new position
            for(int line = 0; line < 2; line++)
                g.drawLine(dragPoint_.x + line, rowHeight, dragPoint_.x + line, bottom);

            dragPoint_ = new Point(x, y);
            for(int line = 0; line < 2; line++)
                g.drawLine(x + line, rowHeight, x + line, bottom);
            g.dispose();


        }
    }

	final void handleKeyPress(KeyEvent event) {
		parent.handleKeyPress(event);
		}

	/**
	 * The title strip is the top rowHeight pixels across the full width and is not affected by the
	 * horizontal scroll.
	 */
	final boolean isCoordinateOnTitle(int x, int y)
    {
        int rowHeight = parent.getRowHeight();
        Rectangle rectangle = new Rectangle(0, 0, getSize().width, rowHeight);
        return rectangle.contains(x, y);
    }

    /**
     * Returning true lets the canvas take keyboard focus, so key presses reach the Listbox through
     * handleKeyPress.
     */
    public boolean isFocusTraversable()
    {
        return true;
    }

    /**
     * Walks the titles left to right from the scrolled start. The last title reaches the right
     * edge, so clicks past the last column still pick it. When no title contains the point, the
     * loop ends and columns is returned.
     */
    private int getTitleClickedIndex(int x, int y)
    {
        int offset = 0 - parent.getOffset();
        int labelWidth = 0;
        int rowHeight = parent.getRowHeight();
        int columns = parent.getColumns();
        int column;
        for(column = 0; column < columns; column++)
        {
            if(column == columns - 1)
                labelWidth = getSize().width - offset;
            else
                labelWidth = parent.getColumnWidth(column) + 6;
            Rectangle rectangle = new Rectangle(offset, 0, labelWidth, rowHeight);
            if(rectangle.contains(x, y))
                break;
            offset += labelWidth;
        }

        return column;
    }

    /**
     * Supplies the layout, data and selection, and receives every selection, sort, resize and key
     * action.
     */
    private final Listbox parent;
    /**
     * Head of the title-border spot chain, rebuilt on each update and null until the first paint.
     */
    private HotSpot labelSpot_;
    /**
     * Head of the visible-row spot chain, or null when the last paint showed no rows.
     */
    private HotSpot rowHotSpots_;
    private Image offImage_;
    /**
     * Column being resized during a drag, -1 otherwise.
     */
    private int spotIndex_;
    private boolean onHotSpot_;
    private boolean dragMode_;
    /**
     * Position of the XOR guide line currently on screen, needed to erase it on the next drag
     * step.
     */
    private Point dragPoint_;
    private Point startPoint_;
    /**
     * Index of the title held down, or -1 when none.
     */
    private int pressedLabel_;
    private Cursor defaultCursor_;
}
