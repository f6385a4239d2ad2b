/*
 * Shows event filters as FieldInfo entries in a sorted two-column listbox with insert, edit and
 * delete buttons. Changes are made on copies held in tempDataVector_, and the caller's vector
 * changes only in okay(). Insert and edit open DataEditFrame windows around an EnsFilterPanel,
 * with this panel as observer. update() then folds each closed frame's result back into the list.
 * cancel and close cancel every editor frame still open.
 */
package com.ibm.sdwb.bps.client.ens;

import COM.objectspace.jgl.LessString;
import COM.objectspace.jgl.Sorting;
import COM.objectspace.jgl.VectorArray;

import com.ibm.sdwb.bps.subsystem.ems.test.awt.VerticalPanel;
import com.ibm.sdwb.bps.subsystem.ens.FieldDescr;
import com.ibm.sdwb.bps.subsystem.ens.FieldInfo;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.HelpableObject;
import com.ibm.sdwb.bps.util.gui.Listbox;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 *  This class implements the event filters tab.
 */
public class EnsFilterListPanel extends VerticalPanel
		implements DataEditGui, HelpableObject, Observer {

	Listbox dataListbox_;
	/**
	 * dataVector_ is the caller's vector and is written only by okay(); tempDataVector_ holds the
	 * working copies.
	 */
	Vector dataVector_;
	Vector tempDataVector_;
	/**
	 * editGuiVector_ matches the listbox rows and tempDataVector_ index for index, holding a row's
	 * open editor frame or null. addGuiVector_ holds frames editing new filters.
	 */
	Vector editGuiVector_;
	Vector addGuiVector_;
	ActionButton insertB_;
	ActionButton editB_;
	ActionButton deleteB_;
	FieldDescr fields_[];
	DataEditFrame parentFrame_;
	boolean guiSetUp_;


	public EnsFilterListPanel(FieldDescr fields[]) {
		fields_ = fields;
		tempDataVector_ = new Vector();
		dataVector_ = null;
		guiSetUp_ = false;
	}

	public EnsFilterListPanel(FieldDescr fields[], Vector data) {
		fields_ = fields;
		tempDataVector_ = new Vector();
		dataVector_ = data;
		guiSetUp_ = false;
	}


	public void setupGui() {
		setLayout(new BorderLayout());
		int numfields = 2;
		String titles[] = new String[numfields];
		int widths[] = new int[numfields];
		int f = 0;

		titles[f] = "Field";
		widths[f++] = 100;

		titles[f] = "Value";
		widths[f++] = 100;

		dataListbox_ = new Listbox(numfields, widths, titles, 10);
		editGuiVector_ = new Vector();
		addGuiVector_ = new Vector();

		insertB_ = AwtGuiFactory.createActionButton(GuiFactoryBase.INSERT_ELLIPSIS_BUTTON);
		editB_ = AwtGuiFactory.createActionButton(GuiFactoryBase.EDIT_ELLIPSIS_BUTTON);
		deleteB_ = AwtGuiFactory.createActionButton(GuiFactoryBase.DELETE_BUTTON);

		Panel buttonP = new LeftGridPanel();
        buttonP.add(insertB_);
        buttonP.add(editB_);
        buttonP.add(deleteB_);

		insertB_.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					add();
				}
			}
		);
		editB_.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					edit();
				}
			}
		);
		deleteB_.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delete();
				}
			}
		);
        add(dataListbox_, BorderLayout.CENTER);
        add(buttonP, BorderLayout.SOUTH);

		guiSetUp_ = true;
		refreshGui();
	}


	public void refreshGui() {
		if (dataVector_ != null && guiSetUp_) {
			// Sorts the caller's vector in place before copying it, so the listbox rows follow the
			// sorted order.
			Sorting.sort(new VectorArray(dataVector_), new LessString());
			for (int i = 0; i < dataVector_.size(); i++) {
				FieldInfo f = (FieldInfo)dataVector_.elementAt(i);
				// Copies each entry so that edits touch only the working copy until okay().
				FieldInfo f2 = new FieldInfo(f);
				dataListbox_.addRow(strings(f2));
				tempDataVector_.addElement(f2);
				editGuiVector_.addElement(null);
			}
		}
	}


	public void setFrame(DataEditFrame parent) {
		parentFrame_ = parent;
	}


	public void add() {
		// Needs setFrame to have been called first, because the help manager is taken from
		// parentFrame_.
		Window editor = new DataEditFrame("New event filter", new EnsFilterPanel(fields_), this,parentFrame_.getHelpManager());
		addGuiVector_.addElement(editor);
	}


	public synchronized void edit() {
		// If a row already has an open editor, that frame is brought to the front rather than
		// opening a second one.
		int i = dataListbox_.getSelectedIndex();
		if (i >= 0) {
			Window editor = (Window)editGuiVector_.elementAt(i);
			if (editor != null) {
				editor.toFront();
			} else {
				FieldInfo selectedEntry = (FieldInfo)tempDataVector_.elementAt(i);
				editor = new DataEditFrame("Edit event filter",
					new EnsFilterPanel(fields_, selectedEntry), this,parentFrame_.getHelpManager());
				editGuiVector_.setElementAt(editor, i);
			}
		} else {
			noRowsAreSelected();
		}
	}


	public synchronized void delete() {
		int i = dataListbox_.getSelectedIndex();
		if (i >= 0) {
			// Removes the same index from all three structures so they stay aligned.
			dataListbox_.removeRow(i);
			tempDataVector_.removeElementAt(i);
			editGuiVector_.removeElementAt(i);
		} else {
			noRowsAreSelected();
		}
	}


	private void rowsAreSelected() {
	    editB_.setEnabled(true);
	    deleteB_.setEnabled(true);
	}


	private void noRowsAreSelected() {
	}


    /**
     * Null strings become "" before the row is added.
     */
    private String[] strings(FieldInfo f) {
		String s[] = new String[2];
		s[0] = f.getValueShortString();
		s[1] = f.getComparisonShortString();
		for (int i = 0; i < s.length; i++) {
			if (s[i] == null) s[i] = "";
		}
		return s;
	}


	/**
	 * Compares by identity (==), so it finds the exact frame object. It returns -1 when the frame
	 * is absent.
	 */
	private synchronized int indexOf(Object x, Vector v) {
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) == x) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * Called when an editor frame closes; arg is that frame. Frames in editGuiVector_ edit an
	 * existing row; frames in addGuiVector_ are new-filter editors.
	 */
	public synchronized void update(Observable o, Object arg) {
		DataEditFrame f = (DataEditFrame)arg;
		EnsFilterPanel p = (EnsFilterPanel)f.getEditor();
		FieldInfo e = (FieldInfo)p.getData();
		int i = indexOf(f, editGuiVector_);
		if (i >= 0) {
			// Only the listbox row is redrawn here; this method leaves the element at i in
			// tempDataVector_ as it is.
			if (f.getDataChanged()) {
				dataListbox_.replaceRow((strings(e)), i);
			}
			editGuiVector_.setElementAt(null, i);
		} else {
			i = indexOf(f, addGuiVector_);
			// A new filter is appended only if its frame reports a change and yields non-null
			// data. The frame is dropped from addGuiVector_ either way.
			if (i >= 0 && f.getDataChanged() && e != null) {
				tempDataVector_.addElement(e);
				dataListbox_.addRow((strings(e)));
				editGuiVector_.addElement(null);
			}
			if (i >= 0) addGuiVector_.removeElementAt(i);
		}
		// The frame is closed only after the bookkeeping above.
		f.close();
    }


	/**
	 * Reuses the caller's vector when there is one, so holders of that reference see the new
	 * contents. Always returns true.
	 */
	public boolean okay() {
		if (dataVector_ == null) {
			dataVector_ = new Vector();
		} else {
			dataVector_.removeAllElements();
		}
		for (int i = 0; i < tempDataVector_.size(); i++) {
			FieldInfo f = (FieldInfo)tempDataVector_.elementAt(i);
			dataVector_.addElement(f);
		}
		return true;
	}


	public void cancel() {
		close();
	}


	public void close() {
		cancelSubpanels();
	}


	private void cancelSubpanels() {
		// Pass 1 covers the row editors and pass 2 the new-filter editors; null slots are skipped.
		for (int v = 1; v <= 2; v++) {
			Vector vec = v == 1 ? editGuiVector_ : addGuiVector_;
			for (int i = 0; i < vec.size(); i++) {
				DataEditFrame editor = (DataEditFrame)vec.elementAt(i);
				if (editor != null) {
					editor.cancel();
				}
			}
		}
	}


	/**
	 * The argument must be a Vector of FieldInfo.
	 */
	public synchronized void setData(Object x) {
		dataVector_ = (Vector)x;
		refreshGui();
	}


	public Object getData() {
		return dataVector_;
	}


    public String getHelpTopic() {
        return "Filters";
    }


	/**
	 * Opens the panel alone in a frame with the FieldDescr test data.
	 */
	public static void main(String[] argv) {
		Frame f1 = new java.awt.Frame("Event Filter List");
		f1.add(new EnsFilterListPanel(FieldDescr.getTestData()));
		f1.pack();
		f1.show();
	}
}
