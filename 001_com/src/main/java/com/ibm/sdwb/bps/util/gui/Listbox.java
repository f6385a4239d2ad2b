package com.ibm.sdwb.bps.util.gui;

import COM.objectspace.jgl.LessString;
import COM.objectspace.jgl.OrderedMap;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
Simple Listbox implemented, which provides both vertical and horizontal scrollbars.*/

public class Listbox extends Panel implements ItemSelectable {

	/** Internal data storage. */
	private Vector data_;
	/** Number of visible rows. */
	private int visibleRows_;
	/** Number of columns. */
	private int columns_;
	/** The index of the row which is placed at the top */
	private int topRow_;
	/** Column being placed at the left. */
	private int leftColumn_;
	/** Index of selected row if multipleselections is false.
	 *  else Index of the row cursor is pointing at when clicking on a row */
	private int selectedIdx_;
	/** Indices of the selected rows, used in multiple selection mode. */
	private Vector selectedIdxs_;
	/** Current width of columns, in pixels  */
	private int[] columnWidth_;
	/** Total initial width of all columns */
	private int totalInitialWidth_;
	/** This value is set during constructrion. */
	private int initialVisibleRows_;
	/** Titles of columns. */
	private String[] titles_;
	/** Used for drawing data and headers. Child of Listbox  */
	private ListboxCanvas canvas_;
	/** Used to scroll vertically. Child of Listbox */
	private Scrollbar sbVertical_;
	/** Used to scroll horizontally. Child of Listbox */
	private Scrollbar sbHorizontal_;

	// used for horizontal scroll
	private int offset_ = 0; 
	
	protected PopupMenu popupMenu_;
	
	// Is multiple selection mode
	private boolean multipleselection_ = false;

	// set while the peer exists; layout is only redone then
	private boolean peerCreated_ = false;

	private transient ActionListener actionListener_;
	private transient ItemListener itemListener_;
	
	private LessString predictorLessString = new LessString();
	private boolean sortFlag = false;

	/**
	  Constructs a new single column Listbox that displays four
	  rows with no title. */

	public Listbox() {
		this(1, 100, null);
		// One column 100 pixels wide, plus 2 pixels; the height fits the default rows.
		setSize(102, 80);
	}

	/**
		Constructs a new Listbox with the specified resources.
		@param columns Number of columns.
		@param width Width of each column, in pixels.
		@param titles Titles of the columns.
		@param visibleRows Number of visible rows at any given time. */

	public Listbox(int pcolumns, int[] width, String[] ptitles, int visibleRows) {
		this(pcolumns, 100, ptitles);
		// The array must have one width per column, or IllegalArgumentException is thrown.
		setColumnWidths(width);
		totalInitialWidth_ = 0;
		int len = columnWidth_.length;
		for (int idx=0; idx<len; idx++)
			totalInitialWidth_ += columnWidth_[idx];
		visibleRows_ = visibleRows;
		initialVisibleRows_ = visibleRows;
	}


	/**
		Constructs a new Listbox with the specified resources and a sort flag.
		@param columns Number of columns.
		@param width Width of each column, in pixels.
		@param titles Titles of the columns.
		@param visibleRows Number of visible rows at any given time.
		@param sortFlag Sort flag, returned by getSortDataFlag */

	public Listbox(int pcolumns, int[] width, String[] ptitles, int visibleRows, boolean aSortFlag) {
		this(pcolumns, width, ptitles, visibleRows);
		sortFlag = aSortFlag;
	}

	/**
 	Constructs a new Listbox with the specified resources.
	@param columns Number of columns.
	@param width Uniform width of all columns.
	@param titles Titles of the columns.
	@param visibleRows Number of visible rows at any given time. */

	public Listbox(int pcolumns, int width, String[] ptitles, int visibleRows) {
		this(pcolumns, width, ptitles);
		visibleRows_ = visibleRows;
		initialVisibleRows_ = visibleRows;
	}



	/**
	 Constructs a new Listbox with the specified resources and a sort flag.
	@param columns Number of columns.
	@param width Uniform width of all columns.
	@param titles Titles of the columns.
	@param visibleRows Number of visible rows at any given time.
	@param sortFlag Sort flag, returned by getSortDataFlag */

	public Listbox(int pcolumns, int width, String[] ptitles, int visibleRows, boolean aSortFlag) {
		this(pcolumns, width, ptitles, visibleRows);
		sortFlag = aSortFlag;
	}


	/**
		Constructs a new Listbox with the specified resources. The number
		of visible rows at any given time is equal to 4 rows.
		@param columns Number of columns.
		@param width Width of each column, in pixels.
		@param titles Titles of the columns.*/

	public Listbox(int pcolumns, int[] width, String[] ptitles) {
		this(pcolumns, 100, ptitles);
		setColumnWidths(width);
		totalInitialWidth_ = 0;
		int len = columnWidth_.length;
		for (int idx=0; idx<len; idx++)
			totalInitialWidth_ += columnWidth_[idx];
	}


	/**
		Constructs a new Listbox with the specified resources and a sort flag.
		The number of visible rows at any given time is equal to 4 rows.
		@param columns Number of columns.
		@param width Width of each column, in pixels.
		@param titles Titles of the columns.
		@param sortFlag Sort flag, returned by getSortDataFlag */

	public Listbox(int pcolumns, int[] width, String[] ptitles, boolean aSortFlag) {
		this(pcolumns, width, ptitles);
		sortFlag = aSortFlag;
	}


	/**
		Constructs a new Listbox with the specified resources. The number
		of visible rows at any given time is equal to 4 rows.
		@param columns Number of columns.
		@param width Uniform width of all columns, in pixels.
		@param titles Titles of the columns.*/

	public Listbox(int pcolumns, int width, String[] ptitles) {
		// A null layout is used because doLayout places the canvas and both bars by hand.
		super.setLayout(null);
		
		visibleRows_ = 4;
		initialVisibleRows_ = 4;
		columns_ = pcolumns;
		topRow_ = 0;
		leftColumn_ = 0;
		selectedIdx_ = -1;
		selectedIdxs_ = new Vector();
		columnWidth_ = new int[columns_];
		data_ = new Vector();
		// Throws IllegalArgumentException unless the titles are null or exactly one per column.
		setTitles(ptitles);
		totalInitialWidth_ = width * columns_;
		for (int column=0; column<columns_; column++){
			columnWidth_[column] = width;
		}
		add(sbVertical_ = new Scrollbar(Scrollbar.VERTICAL));
		sbVertical_.setMinimum(0);
		sbVertical_.setValue(0);
		sbVertical_.addAdjustmentListener(
								new AdjustmentListener() {
									public void adjustmentValueChanged(AdjustmentEvent event) {
										setTopRow(event.getValue());
									}
								});
		// The bar starts with an empty range; doLayout sets the real range from the column widths.
		add(sbHorizontal_ = new Scrollbar(Scrollbar.HORIZONTAL, 0, 0, 0, 0));
		// The offset is in pixels, so each arrow step scrolls 5 pixels.
		sbHorizontal_.setUnitIncrement(5);
		sbHorizontal_.addAdjustmentListener(
							new AdjustmentListener() {
								public void adjustmentValueChanged(AdjustmentEvent event) {
									setOffset(event.getValue());
								}
							});
		add(canvas_ = new ListboxCanvas(this));
		canvas_.setBackground(Color.white);
		canvas_.setForeground(Color.black);
        setFont(new Font("Helvetica", Font.PLAIN, 12));

		// Focus on the panel is passed on to the canvas.
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				handleFocusGained(e);
			}
		});
	}

	/**
		Constructs a new Listbox with the specified resources and a sort flag.
		@param columns Number of columns.
		@param width Uniform width of all columns, in pixels.
		@param titles Titles of the columns.
		@param sortFlag Sort flag, returned by getSortDataFlag */

	public Listbox(int pcolumns, int width, String[] ptitles, boolean aSortFlag) {
		this(pcolumns, width, ptitles);
		sortFlag = aSortFlag;
	}

	public void add(PopupMenu pop) {
		super.add(pop);
		popupMenu_ = pop;
	}

	
	/**
		Lays out the internal components of the Listbox.
		@see java.awt.Container#doLayout */

	public void doLayout() {
		Dimension d = getSize();	
		Dimension vb = sbVertical_.getPreferredSize();
		Dimension hb = sbHorizontal_.getPreferredSize();
		boolean horBarReq = false;
		// quering sizes
		int availableCanvasWidth = d.width - vb.width;
		int availableCanvasHeight = d.height - hb.height;
		int idx;
		
		int requiredWidth = 0;
		for (idx=0; idx<columns_; idx++)
			requiredWidth += columnWidth_[idx];

		// The horizontal bar appears only when the summed column widths exceed the canvas width.
		// For example, with 240 pixels required and 200 available, visible is 200, the maximum is
		// 240 and a block step of 40 reaches the end, since AWT limits the value to maximum minus
		// visible.
		if (availableCanvasWidth < requiredWidth) {
			// check horizontal scroll bar
			int visible = availableCanvasWidth;
			int maxValue = requiredWidth;
			int diff = maxValue-visible;
			horBarReq = true;
			sbHorizontal_.setBounds(0, availableCanvasHeight, availableCanvasWidth, hb.height);
			if (!sbHorizontal_.isVisible())
				sbHorizontal_.setVisible(true);
			// The current value is kept so that resizing does not jump the horizontal view back to
			// the left edge.
			sbHorizontal_.setValues(sbHorizontal_.getValue(), visible, 
								sbHorizontal_.getMinimum(), maxValue);
			sbHorizontal_.setBlockIncrement(diff);
		}
		else {
			// When all columns fit, the pixel offset is reset, so no column stays scrolled out of
			// view.
			offset_ = 0;
			horBarReq = false;
			sbHorizontal_.setVisible(false);
		}
		

		// (1) adjust canvas
		if (horBarReq)
			canvas_.setBounds(0, 0, availableCanvasWidth, availableCanvasHeight);
		else
			canvas_.setBounds(0, 0, availableCanvasWidth, d.height);
		
		int actRowHeight = getRowHeight();
		int rowHeight = actRowHeight+1;

		// (2) adjust vertical scroll bar
		if (horBarReq)
			sbVertical_.setBounds(availableCanvasWidth, actRowHeight, vb.width, 
											availableCanvasHeight - actRowHeight);
		else
			sbVertical_.setBounds(availableCanvasWidth, actRowHeight, vb.width, d.height-actRowHeight);

		
		
		
		// (3) calculate number of visible rows
		double rows = ((double) canvas_.getSize().height / ((double) rowHeight));
		// The canvas height is divided by the row height plus one separator pixel, rounded, and
		// one row is taken off for the title row. For example, a 15 pixel font gives
		// getRowHeight() 19 and rowHeight 20, so a 100 pixel canvas gives 5.0, which becomes 4
		// data rows.
		visibleRows_ = ((int) (rows + 0.5)) - 1;
		if (visibleRows_ < 1)
			visibleRows_ = 1;
		
		// (4) set vertical bar values
		sbVertical_.setBlockIncrement(visibleRows_);
		// With fewer rows than fit, the bar is disabled and the view is pinned to row 0. Otherwise
		// the bar's value can run from 0 to size minus visibleRows_.
		if (data_.size() < visibleRows_) { 
			sbVertical_.setValues(0, visibleRows_, 0, data_.size());
			topRow_ = 0;
			sbVertical_.setEnabled(false);
		}
		else {
			sbVertical_.setEnabled(true);
			sbVertical_.setValues(sbVertical_.getValue(), visibleRows_, 0, data_.size());
		}
	}

	public void addNotify() {
		super.addNotify();
		// setColumnWidths and setColumnWidth use this flag to decide whether to lay out again
		// immediately.
		peerCreated_ = true;
	}

	public void removeNotify() {
		super.removeNotify();
		peerCreated_ = false;
	}
	
	/** Returns the mimimum initial width of the Listbox in pixels. */

	public Dimension getMinimumSize() {
		Dimension min = new Dimension();
		min.width = totalInitialWidth_ + sbVertical_.getPreferredSize().width ;
		// One extra row is allowed for the titles, and each row is given one separator pixel. For
		// example, 4 initial rows with a row height of 19 give 5 * 20 = 100 pixels.
		min.height = (initialVisibleRows_ + 1) * (getRowHeight()+1);
		if (sbHorizontal_.isVisible())
			min.height += sbHorizontal_.getPreferredSize().height;
		return min;
	}


	/** Returns the preferred size of the Listbox in pixels. */

	public Dimension getPreferredSize() {
		Dimension pref = new Dimension();
		int totalWidth = 0;

		for (int idx=0; idx<columns_; idx++)
			totalWidth += columnWidth_[idx];
		pref.width = totalWidth + sbVertical_.getPreferredSize().width;
		// This also raises visibleRows_ itself to at least 4. Paging and scrolling then use that
		// count until the next doLayout.
		if (visibleRows_ < 4)
			visibleRows_ = 4;

		pref.height = (visibleRows_ + 1) * (getRowHeight() + 1);
		
		if (sbHorizontal_.isVisible())
			pref.height += sbHorizontal_.getPreferredSize().height;
		return pref;
	}


	/**
		Adds a new row of data to the Listbox. The vertical scrollbar is disabled
		while there are fewer rows than visible rows */

	public void addRow(String[] values) {
		data_.addElement(values);
		if (data_.size() < visibleRows_)
			sbVertical_.setEnabled(false);
		else {
			sbVertical_.setEnabled(true);
			sbVertical_.setValues(sbVertical_.getValue(), visibleRows_, 0, data_.size());
		}
		// A repaint happens only when the new row falls inside the visible window.
		if (data_.size() <= (topRow_ + visibleRows_))
			canvas_.repaint();
	}


	/** Adds a new set of data to the Listbox. */
	public void addRows(Vector values) {
		int size = values.size();
		for (int idx=0; idx<size; idx++)
			data_.addElement(values.elementAt(idx));
		if (data_.size() > visibleRows_) {
			sbVertical_.setEnabled(true);
			sbVertical_.setValues(sbVertical_.getValue(), visibleRows_, 0, data_.size());
		}
		canvas_.repaint();
	}


	/**
		Replaces a row of data.Nothing will happen if the position is invalid
		@param values The new row of data.
		@param position Index of row that is to be replaced. */

	public void replaceRow(String[] values, int position) {
		if (position >= 0 && position < data_.size()) {
			data_.setElementAt(values, position);
			// The inclusive upper bound also covers the partly shown row under the last full one.
			if (position >= topRow_ && position <= topRow_ + visibleRows_)
				canvas_.repaint();
		}
	}


	/**
		Replaces a row of data.Nothing will happen is there is no selection or if multiple selections is on.
		@param values The new row of data. */

	public void replaceSelectedRow(String[] values) {
		if (!multipleselection_) {
			if (selectedIdx_ > -1)
				replaceRow(values, selectedIdx_);
		}
	}


	/**
		Removes a row from internal data and generates an itemStateChanged unselect event
		if applicable.
		@param position Index of row that is to be removed. */

	public void removeRow(int position) {
		if (position >= 0 && position < data_.size()) {

			// The row is copied before removal so that the DESELECTED event can still carry its
			// data.
			String [] dataToBeDeleted = getRowData(position);

			data_.removeElementAt(position);
			if (multipleselection_) {
				int idxSize = selectedIdxs_.size();
				for (int idx=0; idx<idxSize; idx++) {
					if (((Integer)(selectedIdxs_.elementAt(idx))).intValue() == position) {
						selectedIdxs_.removeElementAt(idx);
						break;
					}
				}
				// The remaining selected indices must follow the rows that moved up.
				manipulateSelectedIndexsAfterRemove(position);
			}
			else if (position == selectedIdx_) {
				selectedIdx_ = -1;
				processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, dataToBeDeleted, ItemEvent.DESELECTED));
			}
			
			if (position >= topRow_ && position <= topRow_ + visibleRows_)
				canvas_.repaint();
			if (data_.size() < visibleRows_) {
				sbVertical_.setEnabled(false);
				// Once all rows fit, the view returns to the first row.
				setTopRow(0);
			}
			else {
				sbVertical_.setEnabled(true);
				sbVertical_.setValues(sbVertical_.getValue(), visibleRows_, 0, data_.size());
				setTopRow(sbVertical_.getValue());
			}
		}
	}

	/** Removes a row from internal data and generates an itemStateChanged unselect event
		if applicable */
	public void removeSelectedRow() {
		if(!multipleselection_) {
			if(selectedIdx_ > -1) 
				removeRow(selectedIdx_);
		}
	}

	/**
	Removes Rows from the Listbox and generates an itemstatechanged unselect event. */

	public void removeSelectedRows() {
		int idxSize = selectedIdxs_.size();
		if (idxSize == 0)
			return;
		int selIdx;
		Vector delRows = new Vector();
		for (int idx=0; idx<idxSize; idx++) {
			selIdx = ((Integer)selectedIdxs_.elementAt(idx)).intValue();
			delRows.addElement(data_.elementAt(selIdx));
			data_.removeElementAt(selIdx);
			manipulateSelectedIndexsAfterRemove(selIdx);
		}
		selectedIdxs_.removeAllElements();

		if (data_.size() < visibleRows_){
			sbVertical_.setEnabled(false);
			topRow_ = 0;
		}
		else {
			sbVertical_.setEnabled(true);
			sbVertical_.setValues(sbVertical_.getValue(), visibleRows_, 0, data_.size());
			topRow_ = sbVertical_.getValue();
		}
		canvas_.repaint();
		// A single DESELECTED event is sent, and its item is the Vector of all removed rows.
		processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, delRows, ItemEvent.DESELECTED));
	}

	
	/** Removes all rows of data from the Listbox and generates an unselected item state changed event. 
		Itemstatechaned event will be generated if an applicable row has been  selected  */

	public void removeAllRows() {
		int index;
		// The rows are copied before clearing so that the event can carry them. An event is sent
		// only when selectedIdx_ held a row.
		Vector delRows = (Vector) data_.clone();
		data_.removeAllElements();
		index = selectedIdx_;
		selectedIdx_ = -1;
		selectedIdxs_.removeAllElements();
		topRow_ = 0;
		sbVertical_.setEnabled(false);
		canvas_.repaint();
		if (index != -1)
			processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, delRows, ItemEvent.DESELECTED));
	}


	/**
		Returns a copy of the rows. Internally each row is represented as a
		string array; typecast the element to String array to get row content  */

	public Vector getData() {
		// The Vector is copied, but the row arrays in it are the same objects that the list holds.
		return (Vector) data_.clone();
	}

	/** This method is for setting data into the Listbox only. Method is for internal use only. */
	public void setData(OrderedMap map) {
		// Rows are replaced in the map's iteration order. Scrollbars and repaint are left to the
		// caller.
		data_.removeAllElements();
		Enumeration e = map.elements();
		while(e.hasMoreElements()){
			data_.addElement(e.nextElement());
		}
	}


	/** Returns the specified row from the Listbox.
		@param index Specifies the row whose data. Index is 0 based.
		@return String array of data */

	public String[] getRowData(int index) {
		// Returns a copy of the row, or null for -1 or for an index at or past the end. Other
		// negative indices make Vector.elementAt throw.
		return index < data_.size() && index != -1 ?
			 ((String[]) data_.elementAt(index)).clone() : null;
	}

	/** Returns a copy of the selected indices used in multiple selection mode.
		@return vector of Integer indices */

	public Vector getSelectedIndexs() {
		return (Vector) selectedIdxs_.clone();
	}


	/** If in multiple selection mode, getSelectedIndex will return -1
		Returns the selected row index. If no row is selected -1 is returned
		@return Index of selected row or -1 if no selection. */

	public int getSelectedIndex() {
		return selectedIdx_;
	}
	
	/** This method will return the index of the data element. Note the if the row is not in the list
		-1 is returned. If more than one row in the internal data list matches the string array
		comparision, the index of the first one matching will be returned  */

	public int getIndex(String[] value) {
		boolean notsame;
		int size = data_.size();
		String[] rowval;
		for (int idx=0; idx<size; idx++) {
			rowval = (String []) data_.elementAt(idx);
			if (rowval.length != value.length)
				break; // breaking out as the data is not in the list
			notsame = false;
			for (int idx1=0; idx1<rowval.length; idx1++)
				if (!rowval[idx1].equals(value[idx1])) {
					notsame = true;
					break;
				}
			if (!notsame) {
				// found the data in the list
				return idx;
			}
		}
		return -1; // row not in the list.
	}


	/** This method only works in single selection mode. If no row is
		selected or the Listbox is in multiple selection mode null will be returned
		@return String array of data */

	public String[] getSelectedRow() {
		return  getRowData(selectedIdx_);
	}

	/**
	 * Reads only selectedIdxs_, which setSelectedRow fills only in multiple mode. With no entries
	 * this returns null, not an empty array.
	 */
	public Object[] getSelectedObjects(){
		if(selectedIdxs_.size() == 0)
			return null;
		int idxSize = selectedIdxs_.size();
		Object [] result = new Object[idxSize];
		for(int idx=0; idx<idxSize; idx++)
			result[idx] = getRowData(((Integer)selectedIdxs_.elementAt(idx)).intValue());
		return result;
	}

	/** Sets the currently selected row. If row index is greater than the number of rows, call is ignored
		@param index Specifies the row to select. Passing a value of -1 will clear the
		previous selection in single selection mode. */

	public void setSelectedRow(int index) {
		// Any negative index clears the selection, but only in single mode.
		if (index <= -1) {
			if (selectedIdx_ > -1 && !multipleselection_) {
					 // The row is read before selectedIdx_ is cleared so that the DESELECTED event
					 // can carry it.
					 Object data = getRowData(selectedIdx_);
					 selectedIdx_ = -1;
		 			 canvas_.repaint();
 					processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, data, ItemEvent.DESELECTED));
			}
		}
		else {
			// In single mode, selecting the row that is already selected sends no event. In
			// multiple mode the index is appended without a duplicate check;
			// clickedThisRowInMultipleMode removes an existing index before it would call this.
			if (index < data_.size() && (multipleselection_ ||  (selectedIdx_ != index))) {
				boolean needRepaint = false;
				int lastRow = topRow_ + visibleRows_;
				// A repaint is needed when either the old or the new selection lies in the visible
				// window.
				if ((selectedIdx_ >= topRow_ && selectedIdx_ <= lastRow)
					|| (index >= topRow_ && index <= lastRow))
					needRepaint = true;
				if (multipleselection_)
					selectedIdxs_.addElement(new Integer(index));
				else
					selectedIdx_ = index;
				if (needRepaint)
					canvas_.repaint();
				processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getRowData(index), ItemEvent.SELECTED));
			}
		}
	}

	/** Returns number of rows in internal storage. */

	public int getRows() {
		return data_.size();
	}

	/** returns true if multiple selection is on. */
	public boolean isMultipleselection() {
		return multipleselection_;
	}
	/** Set the multiple selection mode  */

	public void setMultipleselection(boolean val) {
		multipleselection_ = val;
	}


	/** Returns number of visible rows at any given time. */

	public int getVisibleRows() {
		return visibleRows_;
	}


	/** Returns an array of column widths, the lengh of array will be equal to number of cols*/

	public int[] getColumnWidths() {
		return columnWidth_.clone();
	}


	/** Sets the width of all columns, in pixels. If the array length is not equal to the number of columns
		an illegal argument exception will be thrown
		@param value Array of widths in pixels. */

	public void setColumnWidths(int[] value) {
		if (value.length != columns_)
			throw new IllegalArgumentException("Specified width array length is not equal to the number of columns");
		for (int idx=0; idx<value.length; idx++)
			columnWidth_[idx] = value[idx];
	 	// Layout is redone only while the peer exists. Before addNotify, the normal validation
	 	// lays the panel out.
	 	if (peerCreated_)
				doLayout();
		canvas_.requestFocus();
	}


	/** Returns the width of a specified column.
		@param index Column to query. */

	public int getColumnWidth(int index) {
		return columnWidth_[index];
	}


	/** Sets the specified column width to the specified value.
		@param index Column whose width is to be changed.
		@param value Width in pixels. */

	public void setColumnWidth(int index, int value) {
		// An index outside 0 to columns minus 1 throws ArrayIndexOutOfBoundsException.
		columnWidth_[index] = value;
	 	if (peerCreated_)
				doLayout();
		canvas_.requestFocus();
	}


	/** Returns number of columns.. */

	public int getColumns() {
		return columns_;
	}


	/** Returns titles of all columns. */

	public String[] getTitles() {
		 return titles_.clone();
	}


	/** Sets all column titles. A value of null is accepted.
		If the value is not null, length of array must be equal to Number of columns
		@param value Array of title names. */

	public void setTitles(String[] value) {
		if (value != null && value.length != columns_)
			throw new IllegalArgumentException("The number of titles should be equal to number of columns");
		titles_ = value;
		repaint();
	}


	/** Overridden setBackground to set background color on the canvas sub component */
	public void setBackground(Color back) {
		// Only the canvas changes colour; the panel's own colour is left as it is.
		canvas_.setBackground(back);
	}

	/** Overridden setForeground to set forground color on the canvas sub component */
	public void setForeground(Color fore) {
		canvas_.setForeground(fore);
	}
	
	/**
	 * The panel must accept focus so that it can pass it on to the canvas.
	 */
	public boolean isFocusTraversable() {
		return true;
	}

	public void addItemListener(ItemListener l) {
		// AWTEventMulticaster chains the listeners, so any number can be registered.
		itemListener_ = AWTEventMulticaster.add(itemListener_, l);
	}


	public void removeItemListener(ItemListener l) {
		itemListener_ = AWTEventMulticaster.remove(itemListener_, l);
	}


	public void addActionListener(ActionListener l) {
		actionListener_ = AWTEventMulticaster.add(actionListener_, l);
	}


	public void removeActionListener(ActionListener l) {
		actionListener_ = AWTEventMulticaster.remove(actionListener_, l);
	}


	/**
	 * The action command is the row index in decimal, for example "3".
	 */
	void doubleClick(int index) {
		if (index != -1 && index <= data_.size())
			processActionEvent(new ActionEvent(this,
									ActionEvent.ACTION_PERFORMED, Integer.toString(index)));
	}


	/**
	 * Keys act only in single selection mode and only when a row is already selected.
	 */
	void handleKeyPress(KeyEvent event) {
		if (multipleselection_)
			return;
		int index = getSelectedIndex();
		if (index == -1)
				return;
		int toprow = getTopRow();
		int size = data_.size();
		int keyCode = event.getKeyCode();

		if (keyCode == KeyEvent.VK_UP) { // up arrow
			if (index <= 0)
				return;
			int nextIdx = index-1; 
			setSelectedRow(nextIdx); 
			// Up scrolls the view by one only when the selection was on the top visible row.
			if (toprow == index) {
				sbVertical_.setValue(nextIdx);
				setTopRow(nextIdx);
			}
		}
		else if (keyCode == KeyEvent.VK_DOWN) { // down arrow
			if (index >= size - 1)
				return;
			int nextIdx = index+1; 
			setSelectedRow(nextIdx); 
			// Down scrolls by one once the new selection passes the last visible row.
			if (nextIdx >= (toprow + visibleRows_)) {
				sbVertical_.setValue(toprow+1); 
				setTopRow(toprow+1); 
			}
		}
		else if ( keyCode == KeyEvent.VK_PAGE_UP) { // pgup 
			if (index <= 0)
				return;
			// The first Page Up moves the selection to the top visible row. A second one jumps a
			// full page and makes that row the top, clamped at 0. For example, with 4 visible
			// rows, top 8 and selection 8, both become 4.
			if (index != toprow)  
				setSelectedRow(toprow); 
			else { 
				int nextSelectedRow = index-visibleRows_;
				if (nextSelectedRow > 0) { 
					setSelectedRow(nextSelectedRow); 
					sbVertical_.setValue(nextSelectedRow); 
					setTopRow(nextSelectedRow); 
				}
				else { 
					setSelectedRow(0); 
					sbVertical_.setValue(0); 
					setTopRow(0); 
				}
			}
		} 
		else if ( keyCode == KeyEvent.VK_PAGE_DOWN) { // pgdown 
			// If endRow lies past the last row, setSelectedRow ignores it because the index is not
			// below data_.size().
			int endRow = toprow+(visibleRows_-1); 
			if (index != endRow) 
				setSelectedRow(endRow); 
			else { 
				// For example, with top 0, 4 visible rows and selection 3, row 7 is selected and
				// row 4 becomes the top. Near the end, the last row is selected and the last page
				// is shown.
				int nextSelectedRow = index+visibleRows_; 
				if (nextSelectedRow < size) { 
					setSelectedRow(nextSelectedRow); 
					sbVertical_.setValue(index + 1); 
					setTopRow(index + 1); 
				}
				else { 
					setSelectedRow(size-1); 
					int nextTopRow = size - visibleRows_;
					sbVertical_.setValue(nextTopRow); 
					setTopRow(nextTopRow); 
				}
			}
		} 
		else if (keyCode == KeyEvent.VK_LEFT) { // left
			if (!sbHorizontal_.isVisible())
				return;
			int value = sbHorizontal_.getValue();
			value -= sbHorizontal_.getUnitIncrement();
			// Scrolling left moves by the unit increment of 5 pixels and stops at 0.
			if (value >= sbHorizontal_.getMinimum()) {
				sbHorizontal_.setValue(value);
				setOffset(value);
			}
			else {
				sbHorizontal_.setValue(0);
				setOffset(0);
			}
		}
		else if (keyCode == KeyEvent.VK_RIGHT) { // right arrow
			if (!sbHorizontal_.isVisible())
				return;
			int value = sbHorizontal_.getValue();
			value += sbHorizontal_.getUnitIncrement();
			int maxvalue = sbHorizontal_.getMaximum() - sbHorizontal_.getVisibleAmount();
			if (value <= maxvalue) {
				sbHorizontal_.setValue(value);
				setOffset(value);
			}
			else {
				sbHorizontal_.setValue(maxvalue);
				setOffset(maxvalue);
			}
		}
		else if (keyCode == KeyEvent.VK_ENTER) // enter
			doubleClick(selectedIdx_);

	}


	final void handleFocusGained(FocusEvent e) {
		canvas_.requestFocus();
	}
	

	/**
	 * Indices above a removed row shift down by one. For example, {2, 5} after removing row 3
	 * becomes {2, 4}.
	 */
	void manipulateSelectedIndexsAfterRemove(int position) {
		int idxSize = selectedIdxs_.size();
		int val;
		for (int idx1=0; idx1<idxSize; idx1++) {
			val = ((Integer)selectedIdxs_.elementAt(idx1)).intValue();
			if (val > position)
				selectedIdxs_.setElementAt(new Integer(val-1), idx1);

		}
	}


	/**
	 * A click toggles the row. A selected row is removed from the list with a DESELECTED event,
	 * and any other row is added through setSelectedRow, which fires SELECTED and repaints itself.
	 */
	public void clickedThisRowInMultipleMode(int index) {
		int idxSize = selectedIdxs_.size();
		if (idxSize == 0) {
			setSelectedRow(index);
			return;
		}
		boolean rowMatched = false;
		int val;
		for (int idx=0; idx<idxSize; idx++) {
			val = ((Integer)selectedIdxs_.elementAt(idx)).intValue();
			if (index == val) {
				selectedIdxs_.removeElementAt(idx);
				processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getRowData(index), ItemEvent.DESELECTED));
				rowMatched = true;
				break;
			}
		}
		if (!rowMatched) {
			setSelectedRow(index);
			return;
		}
		if (index >= topRow_ && index <= topRow_ + visibleRows_)
			canvas_.repaint();
	}


	
	int getRowHeight() {
		// Four pixels of padding are added to the font height; layout adds one more pixel per row
		// as a separator.
		return getFontMetrics(getFont()).getHeight()+4;
	}


	int getTopRow() {
		return topRow_;
	}


	void setTopRow(int value) {
		topRow_ = value;
		canvas_.repaint();
	}

	int getOffset() {
		return offset_;
	}

	void setOffset(int value) {
		offset_ = value;
		canvas_.repaint();
	}

	int getLeftColumn() {
		return leftColumn_;
	}


	void setLeftColumn(int value) {
		leftColumn_ = value;
		canvas_.repaint();
	}

	/**
	 * Listeners are called directly on the calling thread, not through the event queue.
	 */
	protected void processItemEvent(ItemEvent e) {
		if (itemListener_ != null)
			itemListener_.itemStateChanged(e);
	}

	protected void processActionEvent(ActionEvent e) {
		if (actionListener_ != null)
			actionListener_.actionPerformed(e);
	}


	/** Sort the contents of the Listbox with respect to parameter index  */
	public void sortData(int index) {
		
		// Rows are reordered by the text in column index through predictorLessString. Every row
		// must have at least index + 1 cells.
		if (data_ == null)
			return;

		int selectedRowIndex, i;
		String[] selectedRowData;

		selectedRowIndex = getSelectedIndex();
		selectedRowData = getSelectedRow();
		
		// duplicate keys are allowed so rows with equal sort values are kept
		OrderedMap map =
		   new OrderedMap(predictorLessString, true);

		// just a dummy to get the columns_ parameter.
		String[] temp = new String[columns_];

		Vector selectedRows = new Vector();
		for(i=0; i < selectedIdxs_.size(); i++)
			selectedRows.addElement(data_.elementAt(((Integer)selectedIdxs_.elementAt(i)).intValue()));

		for(i=0; i < data_.size(); i++){
			temp = (String[])data_.elementAt(i);
			map.add(temp[index], temp);
		}

		// The row count is unchanged, so the scrollbar range stays valid.
		setData(map);

		for(i=0; i < selectedRows.size(); i++)
			selectedIdxs_.setElementAt(new Integer(data_.indexOf(selectedRows.elementAt(i))), i);

		// The selection is found again by content because its position may change. With equal
		// rows, the first match is selected, and if the row keeps its index no new event is sent.
		if(selectedRowIndex >= 0 && selectedRowIndex < data_.size())
			setSelectedRow(getIndex(selectedRowData));
	}


	/** Return on/off status of the autosort feature. */
	public boolean getSortDataFlag() {
		// sortData does not read this flag; it is only stored and returned.
		return sortFlag;
	}


  /** This a test program */
  public static void main (String args[]) {

    String[] titles = {"LastName", "firstName", "Y/N"};
	int[] widths = {80, 80, 80};
    Frame aframe = new Frame();
	// The sort flag does not sort the rows by itself.
	Listbox aListbox = new Listbox(3, widths, titles, 5, true);

    String[] para1 = {"Doe", "Jane", "Y"};
    String[] para2 = {"Roe", "Rick", "N"};
    String[] para3 = {"Moe", "Sam", "N"};
    String[] para4 = {"Poe", "Kim", "Y"};
    String[] para5 = {"Lee", "Pat", "Y"};
	Vector vec = new Vector();
    vec.addElement(para1);
    vec.addElement(para2);
    vec.addElement(para3);
    vec.addElement(para4);
    vec.addElement(para5);
    aListbox.addRows(vec);


    aframe.add(aListbox);
    aframe.setVisible(true);

  }

}
