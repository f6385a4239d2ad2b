/*
 * Lays out a vertical stack of yes/no rows under one header in a GridBagLayout, and offers a
 * list-like API for adding, removing and selecting rows. Rows are kept in the items vector in
 * screen order: the header takes grid row 0, and an appended row goes to grid row items.size().
 * Inserting or removing rows drops every child component and calls updateGui, which puts back the
 * header and then each row in order. Item events raised by rows pass through processItemEvent to
 * the registered listeners.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.ItemSelectable;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public class ARList extends Panel implements ItemSelectable {
	/**
	 * Row components in display order; the indexes used by select, remove and the selection
	 * getters are positions in this vector.
	 */
	Vector items = new Vector();

	int rows;
	boolean multipleMode = false;
	int visibleIndex = -1;
	ARListHeader header_;

	transient Vector actionListener;
	transient Vector itemListeners_ = new Vector();

	/**
	 * Kept apart from the component's own enabled state; addItem reads it through isEnabled, so
	 * new rows match the list.
	 */
	boolean enabled_;

	public ARList() {
		this(0, false);
	}

	public ARList(int rows) {
		this(rows, false);
	}

	public ARList(int rows, boolean multipleMode) {
		this.rows = rows != 0 ? rows : 4; // defaults to 4 rows
		this.multipleMode = multipleMode;
		setLayout(new GridBagLayout());
		addHeader();
		setEnabled(true);
	}

	public int getItemCount() {
		if (items == null)
			return 0;
		else
			return items.size();
	}

	public Object getItem(int index) {
		return items.elementAt(index);
	}

	/**
	 * The copy goes into an ARItemUI array, so every item must be a row component.
	 */
	public synchronized Object[] getItems() {
		Object array[] = new ARItemUI[items.size()];
		items.copyInto(array);
		return array;
	}

	public void add(Object item) {
		addItem(item);
	}

	public void addItem(Object item) {
		addItem(item, -1);
	}

	public void add(Object item, int index) {
		addItem(item, index);
	}

	/**
	 * An index below -1, or at or past the end, becomes -1, which means append. For example, with
	 * 3 rows, index 3 or 7 appends, and index 1 inserts before the second row.
	 */
	public synchronized void addItem(Object item, int index) {
		if (index < -1 || index >= items.size())
			index = -1;
		if (index == -1)
			items.addElement(item);
		else
			items.insertElementAt(item, index);
		// Appending only needs the new row's grid cell: the header is at row 0, so the first item
		// lands at row 1 and the third at row 3. An insert shifts the later rows, so all children
		// are removed and rebuilt in order.
		if (index == -1) {
			Layout.constrain(this, (Component) item, 0, items.size(), 1, 1,
					1.0, 0.0, 0,
					0, 0, 0);
		}
		else
		{
			super.removeAll();
			updateGui();
		}
		// The cast requires every added item to be an ARItemUI.
		if (isEnabled())
			((ARItemUI) item).setEnabled(true);
		else
			((ARItemUI) item).setEnabled(false);
		invalidate();
		validate();
	}

	/**
	 * The new row is built from the string alone, so it starts with neither box ticked, and the
	 * old row's answer is not carried over.
	 */
	public synchronized void replaceItem(String newValue, int index) {
		remove(index);
		add(new ARItemUI(newValue, this), index);
	}

	public void removeAll() {
		clear();
	}

	/**
	 * The vector is replaced rather than emptied; updateGui then sees it empty, removes all
	 * children and puts back only the header.
	 */
	public synchronized void clear() {
		items = new Vector();
		updateGui();
	}

	/**
	 * An item that is not in the list throws IllegalArgumentException rather than being ignored.
	 */
	public synchronized void remove(Object item) {
		int index = items.indexOf(item);
		if (index < 0) {
			throw new IllegalArgumentException("item " + item
					+ " not found in list");
		} else {
			remove(index);
		}
	}

	public void remove(int position) {
		delItem(position);
	}

	public void delItem(int position) {
		delItems(position, position);
	}

	/**
	 * Gives -1 unless exactly one row has an answer; for example, two answered rows give -1.
	 */
	public synchronized int getSelectedIndex() {
		int[] sel = getSelectedIndexes();
		return (sel != null && sel.length == 1 ? sel[0] : -1);
	}

	/**
	 * Gives null, not an empty array, for an empty list or when no row has a box ticked; the
	 * callers below test for that null.
	 */
	public synchronized int[] getSelectedIndexes() {
		Vector v = new Vector();
		if (items == null || items.size() == 0) {
			return null;
		}
		int i = 0;
		for (i = 0; i < items.size(); i++) {
			if (((ARItemUI) items.elementAt(i)).isSelected())
				v.addElement(new Integer(i));
		}
		if (v.size() == 0)
			return null;
		int[] selected = new int[v.size()];
		for (i = 0; i < v.size(); i++) {
			selected[i] = ((Integer) v.elementAt(i)).intValue();
		}
		return selected;
	}

	public synchronized Object getSelectedItem() {
		int index = getSelectedIndex();
		return (index < 0 ? null : getItem(index));
	}

	public synchronized Object[] getSelectedItems() {
		int[] sel = getSelectedIndexes();
		if (sel == null)
			return null;
		Object obj[] = new Object[sel.length];
		for (int i = 0; i < sel.length; i++)
			obj[i] = getItem(sel[i]);
		return obj;
	}
	
	public Object[] getSelectedObjects()
    {
        return getSelectedItems();
    }
	
	public String[] getSelectedObjectsAsStrings()
    {
		int[] sel = getSelectedIndexes();
		if (sel == null)
			return null;
		String obj[] = new String[sel.length];
		for (int i = 0; i < sel.length; i++)
			obj[i] = ((ARItemUI) getItem(sel[i])).getValue().getString();
		return obj;
    }
	
	/**
	 * Keeps only the selected rows answered yes. A null result means nothing is selected, while
	 * selected rows that are all no give an empty array.
	 */
	public String[] getSelectedYesObjectsAsStrings ()
	{
		int[] sel = getSelectedIndexes();
		if (sel == null)
			return null;
		ARData arData = null;
		ArrayList list = new ArrayList ();
		int j = 0;
		for (int i = 0; i < sel.length; i++)
		{
			arData = ((ARItemUI)getItem (sel [i])).getValue ();
			if (arData.getChoice ()) list.add(arData.getString ()); 			
		}
		String strs [] = new String [list.size ()];
		for (int i = 0; i < list.size (); i ++) 
			strs [i] = (String)list.get (i);
		return strs; 
	}

	/**
	 * A row that already has an answer is left as it is. An unanswered row becomes yes through its
	 * own select().
	 */
	public synchronized void select(int index) {
		boolean alreadySelected = false;
		
		if (((ARItemUI)getItem (index)).isSelected ()) return;
		// The row ends up selected alone in either mode; in single mode its own select() clears
		// the others.
		if (!multipleMode)
			((ARItemUI)getItem (index)).select ();
		else {
			deselectAll ();
			((ARItemUI)items.elementAt (index)).select ();
		}
	}

	/**
     * @param data -- contains the data to be selected 
     */
    public synchronized void select(ARData data) {
        // Every row whose label equals the data's string is handled, not only the first. Each
        // match is highlighted, taking yes if unanswered, and setValue replaces its answer when it
        // differs. For example, ("010", false) on an unanswered row first sets yes, then setValue
        // sets no. setValue stores the caller's object in the row, so later edits to that row
        // change the caller's object.
        ARItemUI arui = new ARItemUI(data, this);
        Enumeration e = items.elements ();
        while ( e.hasMoreElements () ) {
            arui = (ARItemUI)e.nextElement ();
            if ( arui.getValue ().getString ().equals (data.getString ())) {
                arui.select();
                if ( arui.getValue ().getChoice () != data.getChoice ()) {
                    arui.setValue (data);
                }
            }
        }
     }

	public synchronized void deselect(int index) {
		((ARItemUI) items.elementAt(index)).deselect();
	}

	/**
	 * Clearing both boxes on each row also removes its highlight.
	 */
	public void deselectAll() {
		if (items == null || items.size() == 0)
			return;
		Enumeration e = items.elements();
		while (e.hasMoreElements()) {
			((ARItemUI) e.nextElement()).deselect();
		}
		invalidate();
	}

	public boolean isIndexSelected(int index) {
		return ((ARItemUI) getItem(index)).isSelected();
	}

	public int getRows() {
		return rows;
	}

	public boolean isMultipleMode() {
		return multipleMode;
	}

	public void setMultipleMode(boolean multipleMode) {
		this.multipleMode = multipleMode;
	}

	public synchronized void addItemListener(ItemListener aListener) {
		itemListeners_.add(aListener);

	}

	public synchronized void removeItemListener(ItemListener aListener) {
		itemListeners_.remove(aListener);
	}

	/**
	 * Listeners are called in the order they were registered, while this list's lock is held.
	 */
	public synchronized void processItemEvent(ItemEvent aEvent) {
			Enumeration iter = itemListeners_.elements();

			while (iter.hasMoreElements()) {
				((ItemListener) iter.nextElement()).itemStateChanged(aEvent);
			}
			super.processEvent(aEvent);
	}

	public synchronized void addActionListener(ActionListener l) {
	}

	public synchronized void removeActionListener(ActionListener l) {
	}

	/**
	 * The selected item shows as null unless exactly one row has an answer.
	 */
	protected String paramString() {
		return super.paramString() + ",selected=" + getSelectedItem();
	}

	// **********************************************
	// Utility methods
	// **********************************************

	private synchronized void delItems(int start, int end) {
		// Deleting from the end backwards keeps the earlier indexes valid while a range is
		// removed; if start is greater than end, nothing is removed.
		for (int i = end; i >= start; i--) {
			items.removeElementAt(i);
		}
		super.removeAll();
		updateGui();

	}

	/**
	 * The caller must already have removed the child components, or the list must be empty,
	 * because each row is given a new grid cell. The loop walks a saved copy of the vector and
	 * calls addItem with index -1 for each row, which appends the row to the new vector and sets
	 * its grid row, so the order is kept.
	 */
	public void updateGui() {
		if (items == null || items.size() == 0) {
		    super.removeAll ();
		    addHeader ();
			return;
		}
		else {
			addHeader ();
			ARItemUI aru = null;
			// re-add from a snapshot, since addItem appends to items
			Vector oldItems = items;
			items = new Vector();
			Enumeration e = oldItems.elements();

			while (e.hasMoreElements()) {
				aru = (ARItemUI) e.nextElement();
				addItem(aru);
			}
		}
	}
	
	/**
	 * Stores the flag and passes it to every row and to the header; the component's own setEnabled
	 * is not called.
	 */
	public void setEnabled (boolean enabled) {
		enabled_ = enabled;
		ARItemUI arui = null;
		Enumeration e = items.elements ();
		while (e.hasMoreElements ()) {
			arui = (ARItemUI)e.nextElement ();
			arui.setEnabled (enabled);
		}
		if (header_ != null)
			header_.setEnabled (enabled);
	}
	
	public boolean isEnabled () {
		return enabled_;
	}
	
	public void setEditable (boolean editable) {
		setEnabled (editable);
	}

	/**
	 * The header is created once and reused on each rebuild; its three labels line up with the
	 * name, yes and no columns of the rows.
	 */
	public void addHeader () {
		if (header_ == null)
			header_ = new ARListHeader (this, "Name", "Y", "N");
		Layout.constrain(this, header_ , 0, 0, 1, 1, 1.0, 0.0, 0, 
				0, 0, 0);
		invalidate();
	}
	
	static class ARListHeader extends Panel {
		protected Label lb1_, lb2_, lb3_;
		protected Separator s_;
		private final ARList owner;
		ARListHeader (ARList list, String str1, String str2, String str3) {
			owner = list;
			lb1_ = new Label (str1);
			lb2_ = new Label (str2);
			lb3_ = new Label (str3);
			setLayout (new GridBagLayout());
			// The Y and N labels are sized from a checkbox that is never added to any container.
			Checkbox cb = new Checkbox ("Y");
			lb2_.setSize (cb.getSize ());
			lb3_.setSize(cb.getSize ());
			Layout.constrain (this, lb1_, 0, 0, 1, 1, 1.0, 1.0, 0, 0, 0, 0);
			Layout.constrain (this, lb2_, 1, 0, 1, 1, 0.0, 0.0, 0, 0, 0, 0);
			Layout.constrain (this, lb3_, 2, 0, 1, 1, 0.0, 0.0, 0, 0, 0, 0);
			s_ = new Separator (getBounds ().width -1, 4);
			Layout.constrain (this, s_, 0, 1, 3, 1, 1.0, 0.0, 0, 0, 0, 0);
		}
		public void setEnabled (boolean enabled) {
			lb1_.setEnabled (enabled);
			lb2_.setEnabled (enabled);
			lb3_.setEnabled (enabled);
			s_.setEnabled (enabled);
		}
	}
	/**
	 * Demo: three rows in multiple mode inside a scroll pane. Test2 uses select(ARData) to mark
	 * row 011 as yes and row 010 as no.
	 */
	public static void main(String[] args) {
		Frame f = new Frame();
		final ARList list = new ARList(4, true); // 4 rows, allow multiple
		list.addItem(new ARItemUI ("011",list));
		list.addItem(new ARItemUI ("010",list));
		list.setEnabled(true);
		list.addItem(new ARItemUI ("012",list));
		f.add(list);
		list.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				String[] items = list.getSelectedYesObjectsAsStrings();
				if (items == null)
					return;
			}
		});
		Button testButton = new Button("Test");
		testButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				Object[] array = list.getSelectedItems();
				if (array == null)
					return;
				ARData item = null;
				for (int i = 0; i < array.length; i++) {
					item = ((ARItemUI) array[i]).getValue ();
				}
			}
		});
		Button testButton2 = new Button("Test2");
		testButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				ARData item = new ARData ("011", true);
				list.select (item);
				ARData item2 = new ARData ("010", false);
				list.select (item2);
			}
		});
		ScrollPane scrollPane = new ScrollPane();
		scrollPane.setSize(120, 80);
		scrollPane.add(list);
		Panel bigP = new Panel();
		bigP.add(scrollPane);
		bigP.add(testButton);
		bigP.add(testButton2);
		f.add(bigP);
		f.setVisible(true);
	}

}
