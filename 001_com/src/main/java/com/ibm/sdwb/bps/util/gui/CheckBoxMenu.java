package com.ibm.sdwb.bps.util.gui;

import java.awt.AWTEventMulticaster;
import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This is a menu that can contain CheckboxMenuItems.
 * The only difference from a regular menu is that only one of
 * the items is allowed to be selected.  That is, if one
 * of them becomes selected, the one that had been previously
 * selected becomes deselected.
 */
public class CheckBoxMenu extends Menu implements ItemListener {
	/**
	 * The item currently checked; null until an item is checked.
	 */
	private CheckboxMenuItem selectedItem_;
	/**
	 * Transient, so registered listeners are not serialized with the menu.
	 */
	private transient ItemListener itemListener_;

	/**
	 * Create an untitled CheckBoxMenu.
	 */
	public CheckBoxMenu() {
		super();
	}
	
	/**
	 * Create a CheckBoxMenu labeled by the given String.
	 */
	public CheckBoxMenu(String s) {
		super(s);
	}
	
	/**
	 * Create a CheckBoxMenu labeled by the given String, and set
	 * its tear-off property as specifed by the boolean.
	 */
	public CheckBoxMenu(String s, boolean flag) {
		super(s, flag);
	}
	
	/**
	 * Add a menu item to this CheckBoxMenu.
	 * @param menuitem If the object added is not a CheckboxMenuItem,
	 *  an illegal argument exception is thrown.
	 */
	public MenuItem add(MenuItem menuitem) {
		// A null argument also fails the instanceof test and gets the IllegalArgumentException.
		if (menuitem instanceof CheckboxMenuItem && menuitem != null) {
			CheckboxMenuItem cmenuitem = (CheckboxMenuItem)menuitem;
			super.add(cmenuitem);
			cmenuitem.addItemListener(this);
			// An item added already checked takes over the selection and unchecks the previous
			// one.
			if (cmenuitem.getState())
				setSelectedItem(cmenuitem);
			return menuitem;
		}
		else
			throw(new IllegalArgumentException 
				("The first parameter should be of type java.awt.CheckboxMenuItem"));
	}

	/**
	 * Add a CheckboxMenuItem labelled by this String.  The menu item shall
	 * initially be unselected.
	 */
	public void add(String s) {
		add(new CheckboxMenuItem(s, false));
	}
	
	/**
	 * Insert a menu item at the specified position.
	 * @param menuitem If the object added is not a CheckboxMenuItem,
	 *  an illegal argument exception is thrown.
	 */
	public void insert(MenuItem menuitem, int index) {
		if (menuitem instanceof CheckboxMenuItem && menuitem != null) {
			CheckboxMenuItem cmenuitem = (CheckboxMenuItem)menuitem;
			super.insert(cmenuitem, index);
			cmenuitem.addItemListener(this);
			if (cmenuitem.getState())
				setSelectedItem(cmenuitem);
		}
		else
			throw(new IllegalArgumentException
				("The first parameter should be of type java.awt.CheckboxMenuItem"));
	}
	
	/**
	 * Insert a CheckboxMenuItem labelled by this String at the specified position.
	 * The menu item shall initially be unselected.
	 */
	public void insert(String s, int index) {
		insert(new CheckboxMenuItem(s, false), index);
	}

	/**
	 * Set the selected menu item of this CheckboxMenu.
	 */
	public void setSelectedItem(CheckboxMenuItem menuitem) {
		// Only unchecks the previous item and never checks the new one. Passing the current
		// selection unchecks it; passing null leaves nothing selected.
		if (selectedItem_ != null)
			selectedItem_.setState(false);
		selectedItem_ = menuitem;
	}
	
	/**
	 * Add an ItemListener to the menu.
	 */
	public void addItemListener (ItemListener il) {
		itemListener_ = AWTEventMulticaster.add(itemListener_, il);
	}
	
	/**
	 * Remove an ItemListener from the menu.
	 */
	public void removeItemListener(ItemListener il) {
		itemListener_ = AWTEventMulticaster.remove(itemListener_, il);
	}
	
	// Methods implementing the ItemListener interface
	/**
	 * This method receives an ItemEvent generated from
	 * a menu item.  A newly selected item becomes the selected one
	 * and the event is passed on; a deselected item is selected again.
	 */
	public void itemStateChanged(ItemEvent ie) {
		// Every item added through add or insert sends its events here.
		CheckboxMenuItem menuitem = (CheckboxMenuItem)ie.getItemSelectable();
		// If the event is of the SELECTED type
		if (ie.getStateChange() == ItemEvent.SELECTED) {
			setSelectedItem(menuitem);
			processItemEvent(ie);
		}
		// If the event is of the DESELECTED type
		else if (ie.getStateChange() == ItemEvent.DESELECTED)
			menuitem.setState(true);
	}
	
	protected void processItemEvent(ItemEvent ie) {
		if (itemListener_ != null)
			itemListener_.itemStateChanged(ie);
	}
}
