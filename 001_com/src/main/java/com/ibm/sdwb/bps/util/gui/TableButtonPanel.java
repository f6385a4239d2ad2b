/*
 * Builds a left-aligned row of up to five action buttons for a table and keeps their enabled
 * states in step with the table's rows and selection. Either constructor creates the buttons
 * through SwingGuiFactory, lays them out, then calls setButtonSizes so they share one size.
 * Callers then call setButtonStates whenever rows or selection change, passing either a JTable or
 * explicit flags. setTableEditEnabled(false) turns off every present button except Help until
 * editing is turned back on.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;

public class TableButtonPanel extends JPanel
{
	/**
	 * Bit flags for the int constructor; combine them with |, so INSERT | DELETE = 0x05 builds
	 * only the Insert and Delete buttons.
	 */
	public static final int INSERT     = 0x01;
	public static final int EDIT        = 0x02;
	public static final int DELETE     = 0x04;
	public static final int DELETE_ALL = 0x08;
	public static final int HELP       = 0x10;
	
	/**
	 * A button stays null when the int constructor's mask leaves out its flag, so any getter may
	 * return null and every method checks before use.
	 */
	private JButton insertButton_    = null;
	private JButton editButton_      = null;
	private JButton deleteButton_    = null;
	private JButton deleteAllButton_ = null;
	private JButton helpButton_      = null;
	/**
	 * While false, both setButtonStates overloads leave the buttons unchanged, except that a null
	 * table still disables them all.
	 */
	private boolean tableEditEnabled_ = true;
	
	/**
	 * Builds all five buttons. The vertical strut pads 6 pixels above the row, the struts put 6
	 * pixels between buttons, and glue takes the leftover width.
	 */
	public TableButtonPanel()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		Box vb = Box.createVerticalBox();
		vb.add(Box.createVerticalStrut(6));

		Box panel = Box.createHorizontalBox();
		
		insertButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.INSERT_ELLIPSIS_BUTTON);
		panel.add(insertButton_);
		panel.add(Box.createHorizontalStrut(6));
		editButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.EDIT_ELLIPSIS_BUTTON);
		panel.add(editButton_);
		panel.add(Box.createHorizontalStrut(6));
		deleteButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.DELETE_BUTTON);
		panel.add(deleteButton_);
		panel.add(Box.createHorizontalStrut(6));
		deleteAllButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.DELETE_ALL_BUTTON);
		panel.add(deleteAllButton_);
		panel.add(Box.createHorizontalStrut(6));
		helpButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.HELP_BUTTON);
		panel.add(helpButton_);
		panel.add(Box.createHorizontalGlue());

		vb.add(panel);
		vb.add(Box.createVerticalGlue());
		add(vb);
		setButtonSizes();
	}
	
	/**
	 * Builds only the buttons whose bit is set in buttons, keeping the default order. A strut
	 * follows each button, including the last, and a mask of 0 gives an empty row.
	 */
	public TableButtonPanel(int buttons)
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		Box vb = Box.createVerticalBox();
		vb.add(Box.createVerticalStrut(6));

		Box panel = Box.createHorizontalBox();

		if((buttons & INSERT) != 0)
		{
			insertButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.INSERT_ELLIPSIS_BUTTON);
			panel.add(insertButton_);
			panel.add(Box.createHorizontalStrut(6));
		}
		if((buttons & EDIT) != 0)
		{
			editButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.EDIT_ELLIPSIS_BUTTON);
			panel.add(editButton_);
			panel.add(Box.createHorizontalStrut(6));
		}
		if((buttons & DELETE) != 0)
		{
			deleteButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.DELETE_BUTTON);
			panel.add(deleteButton_);
			panel.add(Box.createHorizontalStrut(6));
		}
		if((buttons & DELETE_ALL) != 0)
		{
			deleteAllButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.DELETE_ALL_BUTTON);
			panel.add(deleteAllButton_);
			panel.add(Box.createHorizontalStrut(6));
		}
		if((buttons & HELP) != 0)
		{
			helpButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.HELP_BUTTON);
			panel.add(helpButton_);
			panel.add(Box.createHorizontalStrut(6));
		}

		panel.add(Box.createHorizontalGlue());
	
		vb.add(panel);
		vb.add(Box.createVerticalGlue());
		add(vb);
		setButtonSizes();
	}
		
	public JButton getInsertButton()
	{
		return insertButton_;
	}
	
	public JButton getEditButton()
	{
		return editButton_;
	}
	
	public JButton getDeleteButton()
	{
		return deleteButton_;
	}
	
	public JButton getDeleteAllButton()
	{
		return deleteAllButton_;
	}
	
	public JButton getHelpButton()
	{
		return helpButton_;
	}
	
	/**
	 * A null table disables every present button, including Help. Otherwise, while editing is
	 * enabled, Insert is on, Edit and Delete need a selected row, Delete All needs any row, and
	 * Help is left as it is.
	 */
	public void setButtonStates(JTable table)
	{
		if(table == null)
		{
			if(insertButton_ != null)
				insertButton_.setEnabled(false);
			if(editButton_ != null)		
				editButton_.setEnabled(false);
			if(deleteButton_ != null)	
				deleteButton_.setEnabled(false);
			if(deleteAllButton_ != null)
				deleteAllButton_.setEnabled(false);
			if(helpButton_ != null)
				helpButton_.setEnabled(false);
		}
		else if(tableEditEnabled_)
		{
			if(insertButton_ != null)
				insertButton_.setEnabled(true);

			// Example: with 3 rows and none selected, Edit and Delete go off while Delete All
			// stays on.
			if((table.getRowCount() == 0) ||
			   (table.getSelectedRowCount() == 0))
			{
				if(editButton_ != null)
					editButton_.setEnabled(false);
		
				if(deleteButton_ != null)	
					deleteButton_.setEnabled(false);
			}
			else
			{
				if(editButton_ != null)
					editButton_.setEnabled(true);

				if(deleteButton_ != null)	
					deleteButton_.setEnabled(true);
			}
			
			if(deleteAllButton_ != null)
			{
				if(table.getRowCount() == 0)
					deleteAllButton_.setEnabled(false);
				else
					deleteAllButton_.setEnabled(true);
			}
		}
	}
	
	/**
	 * Sets each present button to its matching flag, but only while table editing is enabled.
	 */
	public void setButtonStates(boolean insert, boolean edit, boolean delete, boolean all, boolean help)
	{
		if(tableEditEnabled_)
		{
			if(insertButton_ != null)
				insertButton_.setEnabled(insert);
			if(editButton_ != null)
				editButton_.setEnabled(edit);
			if(deleteButton_ != null)
				deleteButton_.setEnabled(delete);
			if(deleteAllButton_ != null)
				deleteAllButton_.setEnabled(all);
			if(helpButton_ != null)
				helpButton_.setEnabled(help);
		}
	}
	
	/**
	 * Buttons are disabled before the flag is stored because setButtonStates does nothing once
	 * tableEditEnabled_ is false; swapping these steps would leave them enabled. Passing true only
	 * stores the flag and restores no states.
	 */
	public void setTableEditEnabled(boolean flag)
	{
		if(flag == false)
			setButtonStates(false, false, false, false, true);

		tableEditEnabled_ = flag;
	}

	public boolean getTableEditEnabled()
	{
		return tableEditEnabled_;
	}
	
	/**
	 * Gives every present button one preferred size, made of the largest width and the largest
	 * height taken separately. For example, 70x25 and 90x22 both become 90x25.
	 */
	protected void setButtonSizes()
	{
		int w = 0;
		int h = 0;
		Dimension dim;
		Vector nonNullButtons = new Vector();
			
		if(insertButton_ != null)
		{
			dim = insertButton_.getPreferredSize();
			w = Math.max(dim.width, w);
			h = Math.max(dim.height, h);	
			nonNullButtons.addElement(insertButton_);
		}
		if(editButton_ != null)	
		{
			dim = editButton_.getPreferredSize();
			w = Math.max(dim.width, w);
			h = Math.max(dim.height, h);	
			nonNullButtons.addElement(editButton_);
		}
		if(deleteButton_ != null)
		{
			dim = deleteButton_.getPreferredSize();
			w = Math.max(dim.width, w);
			h = Math.max(dim.height, h);	
			nonNullButtons.addElement(deleteButton_);
		}
		if(deleteAllButton_ != null)
		{
			dim = deleteAllButton_.getPreferredSize();
			w = Math.max(dim.width, w);
			h = Math.max(dim.height, h);	
			nonNullButtons.addElement(deleteAllButton_);
		}
		if(helpButton_ != null)
		{
			dim = helpButton_.getPreferredSize();
			w = Math.max(dim.width, w);
			h = Math.max(dim.height, h);	
			nonNullButtons.addElement(helpButton_);
		}
		
		int vecSize = nonNullButtons.size();
		Dimension maxDimension = new Dimension(w, h);
		
		for(int i = 0; i < vecSize; i++)
			((JButton)(nonNullButtons.elementAt(i))).setPreferredSize(maxDimension);
	}
}
