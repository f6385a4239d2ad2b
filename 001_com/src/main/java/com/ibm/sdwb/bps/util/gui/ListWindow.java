/*
 * A modal dialog that shows a sorted list of strings under a label and lets the user pick from it.
 * show() records which rows are selected, OK just hides the dialog, and Cancel hides it and puts
 * that recorded selection back. Item listeners and selection queries go straight to the inner
 * list, while action listeners go on the OK button only.
 */
package com.ibm.sdwb.bps.util.gui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.LessString;
import COM.objectspace.jgl.Sorting;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

public class ListWindow
	extends   PW
	implements ItemSelectable
{
	protected List    list_  = new List(5);
	protected Panel   panel_;
	private   int [ ] originalSelections_;
	private   Label   label_ = new Label();


	public ListWindow(Frame parent, String title) {

		super(parent, "");
		panel_ = new Panel(new BorderLayout(5, 5));
		setTitle(title);
		setModal(true);
		setApplyButtonReq(false);
		setHelpButtonReq(false);

		//Maintain it's original values
		okButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {handleOkButtonClick();}});

		//Restore it's original values
		cancelButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {handleCancelButtonClick();}});

		panel_.add(label_, BorderLayout.NORTH);
		panel_.add(list_,  BorderLayout.CENTER);
		setInfoPanel(panel_);
		pack();
	}


	public void setList(Array list) {

		setList(list, null);
	}


	public void setList(Array list, String selectedItem) {

		list_.removeAll();

		// Sorting reorders the caller's Array itself, so the indexOf lookup below finds the same
		// position as the row just added, e.g. ["b","a"] becomes ["a","b"] and "b" maps to row 1.
		Sorting.sort(list, new LessString());
		ArrayIterator end = list.end();

		for (ArrayIterator i = list.begin(); !i.equals(end); i.advance()) {
			list_.add((String)i.get());
		}

		if (selectedItem != null) {
			// If indexOf returns -1 for an item not in the list, select() below ignores it.
			select(list.indexOf(selectedItem));
		}

		validate();
		repaint();
	}


	public void select(int selectedIndex) {

		if (selectedIndex > -1) {
			list_.select(selectedIndex);
		}
	}


	public void setTitle(String t) {

		if (t != null) {
			super.setTitle("BPS - " + t);
			label_.setText(t);
		}
	}


	public void setCenterPosition() {

		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the window on screen, e.g. a 1024-wide screen and a 400-wide window give x =
		// (1024-400)/2 = 312.
		int x = (d.width  - getBounds().width)  / 2;
		int y = (d.height - getBounds().height) / 2;
		setLocation(x, y);
	}


	// Override to store the selections before showing the window.
	public void show() {

		// Snapshot taken each time the dialog opens, so Cancel reverts to the state at opening,
		// not at construction.
		originalSelections_ = list_.getSelectedIndexes();
		super.show();
	}


	private void handleOkButtonClick() {

		this.setVisible(false);
	}


	private void handleCancelButtonClick() {

		this.setVisible(false);

		// Clears every current selection first so that only the recorded rows remain selected
		// afterwards.
		int [ ] currentSelections = list_.getSelectedIndexes();
		for (int i = 0; i < currentSelections.length; i ++) {
			list_.deselect(currentSelections [i]);
		}

		for (int i = 0; i < originalSelections_.length; i ++) {
			list_.select(originalSelections_ [i]);
		}
	}


	/**
	 * This implements ItemSelectable interface.
	 * This returns an array containing the selected item string.
	 */
	public Object [] getSelectedObjects() {

		return list_.getSelectedObjects();
	}


	public String getSelectedItem() {

		return list_.getSelectedItem();
	}


	/**
	 * This implements ItemSelectable interface.
	 */
	public void addItemListener(ItemListener l) {

		list_.addItemListener(l);
	}


	/**
	 * This implements ItemSelectable interface.
	 */
	public void removeItemListener(ItemListener l) {

		list_.removeItemListener(l);
	}


	public void addActionListener(ActionListener l) {

		// Callers are told only about OK clicks, not Cancel.
		okButton_.addActionListener(l);
	}


	public void removeActionListener(ActionListener l) {

		okButton_.removeActionListener(l);
	}
}
