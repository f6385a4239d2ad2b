/*
 * Dialog that shows a multi-column list with OK and Cancel and hands the chosen row back to a
 * ComboBoxUI. OK reads the first column of the selected row; with nothing chosen it shows an error
 * and stays open, otherwise it calls the ComboBoxUI's select and hides. Cancel only hides. Each
 * time the dialog is shown the list is sorted by its first column.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class DialogComboMultiListWindow extends Dialog implements  ActionListener
{
	private JCMultiColumnList list_;
	private Button okButton_;
	private Button cancelButton_;
	private Panel buttonsPanel_;
	private Frame parentFrame_;
	private ComboBoxUI comboBoxUI_;

	public DialogComboMultiListWindow(Frame f, String title, int vRows, boolean mMode)
	{
			super(f, title);
			parentFrame_ = f;

			list_=new JCMultiColumnList();
			list_.setSpacing(4);
			list_.setVisibleRows(vRows);
			list_.setAllowMultipleSelections(mMode);
			list_.getHeader().setFont(new Font("Helvetica", Font.BOLD, 12));
			list_.setColumnResizePolicy(0);
			okButton_=new Button("OK");
			okButton_.addActionListener(this);
			cancelButton_=new Button("Cancel");
			cancelButton_.addActionListener(this);

			buttonsPanel_ = new Panel();
			buttonsPanel_.add(okButton_);
			buttonsPanel_.add(cancelButton_);

			setLayout(new BorderLayout());
			add(list_, "Center");
			add(buttonsPanel_, "South");
	}

//must be called
	public void setComboBoxUI(ComboBoxUI cb)
	{
			// Without this, OK with a selected item neither selects anything nor closes the
			// dialog.
			comboBoxUI_ = cb;
	}

	public void setHeaderLabels(String[] labs)
	{
		list_.setColumnLabels(labs);
	}

	/**
	 * Centers using the dialog's current bounds, so call it after the dialog has been sized or
	 * packed.
	 */
	public void setCenterPosition()
	{
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (d.width - getBounds().width) / 2;
		int y = (d.height - getBounds().height) / 2;
		setLocation(x, y);
	}

	public void addItemToList(JCVector anItem)
	{
		list_.addItem(anItem);
	}

	/**
	 * Returns only column 0 of the selected row, cast to String, or null when no row is selected.
	 */
	public String getSelectedItem()
	{
		Object obj=list_.getSelectedItem();

		if (obj != null)
			return (String)((JCVector)obj).at(0);
		else
			return (String)null;
	}

	public void removeAllElements()
	{
		list_.clear();
	}

	public int getItemCounts()
	{
		return list_.countItems();
	}

	public void actionPerformed(ActionEvent ae)
	{
		Object src = ae.getSource();

		if (src == okButton_)
		{
			if (getSelectedItem() == null || getSelectedItem().length() == 0)
			{
				MessageBox.showMessage(parentFrame_, "ERROR", 1, MessageBox.ERROR_ICON,
										"No item is selected. Please select an item.");
				return;
			}

			if (comboBoxUI_ != null)
			{
				comboBoxUI_.select(getSelectedItem());
				setVisible(false);
			}
		}
		else if (src == cancelButton_)
		{
			setVisible(false);
		}
	}

	public void setVisible(boolean b)
	{
		if (b == true)
		{
			// Sorting happens only when the dialog is shown, so items added while it is visible
			// stay in insertion order until it is shown again.
			list_.sortByColumn(0, null);
		}
		super.setVisible(b);
	}
}
