/*
 * Shows a dialog where the user edits a list of PTF strings for an APAR's PE setting, holding at
 * most 72 distinct entries, plus a support code and a one-letter reason code when the APAR is
 * closed. The constructor works out closed_ from the APAR state, builds the widgets in displayGui,
 * then fills them from AparData in displayData. Every button press is run off the event thread by
 * actionPerformed, which dispatches to doAdd, doRemove, doSort or validation. ptfArray_ and
 * ptfList_ hold the same strings as model and display. OK and Apply write ptfArray_ back through
 * updateData only when validateData returns an empty message.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.LessString;
import COM.objectspace.jgl.Sorting;

import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.util.gui.BpsList;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import jclass.bwt.JCGroupBox;

/**
 *
 * This class pops up a frame with components for user to edit PE PTF list.
 * 
 *
 */

public class DialogPe extends PW implements ActionListener {
	protected JCGroupBox ptfGroupBox_;
	protected Label ptfItemLabel_;
	protected BpsTextField ptfItemTextField_;
	protected Label ptfListLabel_;
	protected BpsList ptfList_;
	protected Label supportCodeLabel_;
	protected BpsTextField supportCodeTextField_;
	protected Label reasonCodeLabel_;
	protected Choice reasonCodeChoice_;
	protected Button addButton_;
	protected Button removeButton_;
	protected Button removeAllButton_;
	protected Button sortButton_;
	private Panel panel_;

	AparFlagsetPanel parentPanel_;
	AparData aparData_;
	/**
	 * Mirrors ptfList_ entry for entry, in the same order after doSort; contains checks against it
	 * keep duplicates out of both.
	 */
	Array ptfArray_ = new Array();
	/**
	 * True only for a closed APAR; when false, the support code and reason widgets are never
	 * created and stay null.
	 */
	private boolean closed_;

	/**
	 * Test constructor used by main, with no parent panel or data; closed_ is forced true so every
	 * widget is built, and displayData is not called.
	 */
	DialogPe(Frame aFrame, String title) {
		super(aFrame, title);
		closed_ = true;
		displayGui();
	}

	public DialogPe(Frame aFrame, String title, AparFlagsetPanel aparFlagsetPanel, AparData aparData) {
		super(aFrame, title);
		parentPanel_ = aparFlagsetPanel;
		aparData_ = aparData;
		// The state is trimmed before comparing, so padding in the stored state is ignored; null
		// data or a null state give an open dialog.
		if (aparData_ != null && aparData_.getState() != null
			&& aparData_.getState().trim().equals(AparState.getString(AparState.CLOSED))) {
			closed_ = true;
		} else
			closed_ = false;
		displayGui();
		displayData();
	}

	public void displayGui() {

		ptfGroupBox_ = new JCGroupBox("PTF");
		ptfItemLabel_ = new Label("Please enter a PTF:");
		ptfItemTextField_ = new BpsTextField(7);
		ptfItemTextField_.setLimit(7);
		ptfListLabel_ = new Label("List");
		ptfList_ = new BpsList(8, true);
		// Every later use of these widgets is guarded by closed_, because they only exist for a
		// closed APAR.
		if (closed_) {
			supportCodeLabel_ = new Label("Support Code");
			supportCodeTextField_ = new BpsTextField(8, 1);
			supportCodeTextField_.setLimit(8);
			reasonCodeLabel_ = new Label("Reason");
			reasonCodeChoice_ = new Choice();
			reasonCodeChoice_.add("A - Application (see help)");
			reasonCodeChoice_.add("D - Documentation (see help)");
			// The first character of each item is the reason code; displayData and updateData both
			// match on substring(0,1).
			reasonCodeChoice_.add("L - Logic (see help)");
		}

		// make the buttons
		addButton_ = new Button("Add->>");
		removeButton_ = new Button("Remove");
		removeAllButton_ = new Button("Remove All");
		sortButton_ = new Button("Sort");

		//add action listener to buttons
		addButton_.addActionListener(this);

		// Remove, Remove All and Sort start disabled; add and doAdd enable them.
		removeButton_.setEnabled(false);
		removeButton_.addActionListener(this);
		removeAllButton_.setEnabled(false);
		removeAllButton_.addActionListener(this);
		sortButton_.setEnabled(false);
		sortButton_.addActionListener(this);

		ptfGroupBox_.setLayout(new GridBagLayout());

		int row = 0;
		Layout.constrain( ptfGroupBox_, ptfItemLabel_, 0, row, 1, 1, 6, 6, 6, 6);
		Layout.constrain( ptfGroupBox_, ptfListLabel_, 2, row, 1, 1, 6, 6, 6, 6);
		row++;
		Layout.constrain( ptfGroupBox_, ptfItemTextField_, 0, row, 1, 1, 6, 6, 6, 6);
		Layout.constrain( ptfGroupBox_, addButton_, 1, row, 1, 1, 6, 6, 6, 6);
		Layout.constrain( ptfGroupBox_, ptfList_, 2, row, 1, 5, 6, 6, 6, 6);
		row++;
		Layout.constrain( ptfGroupBox_, removeButton_, 1, row, 1, 1, 6, 6, 6, 6);
		row++;
		Layout.constrain( ptfGroupBox_, removeAllButton_, 1, row, 1, 1, 6, 6, 6, 6);
		row++;
		Layout.constrain( ptfGroupBox_, sortButton_, 1, row, 1, 1, 6, 6, 6, 6);

		panel_ = new Panel(new GridBagLayout());
		row = 0;

		Layout.constrain( panel_, ptfGroupBox_, 0, 0, 2, 1, 6, 6, 6, 6);
		if (closed_) {
			row++;
			Layout.constrain( panel_, supportCodeLabel_, 0, row, 1, 1, 6, 6, 6, 6);
			Layout.constrain( panel_, supportCodeTextField_, 1, row, 1, 1, 6, 6, 6, 6);
			row++;
			Layout.constrain( panel_, reasonCodeLabel_, 0, row, 1, 1, 6, 6, 6, 6);
			Layout.constrain( panel_, reasonCodeChoice_, 1, row, 1, 1, 6, 6, 6, 6);
		}
		setOkButtonReq(true);
		setApplyButtonReq(true);
		setHelpButtonReq(true);
		setInfoPanel(panel_);

		okButton_.addActionListener(this);
		applyButton_.addActionListener(this);
		cancelButton_.addActionListener(this);
		helpButton_.addActionListener(this);
		this.addWindowListener(new DialogPeWindowListener(this));
	}

	protected void displayData() {
		// Returning here also skips loading the support and reason codes, even for a closed APAR.
		if (aparData_ == null || aparData_.getPePtfs() == null || aparData_.getPePtfs().size() == 0) {
			return;
		}
		Array ptfs = aparData_.getPePtfs();
		for (int i = 0; i < ptfs.size(); i++) {
			// Going through add applies the 72 cap and the duplicate filter to the stored data as
			// well.
			add((String) ptfs.at(i));
		}

		if (closed_) {
			supportCodeTextField_.setText(aparData_.getSupportCode());
			if (aparData_.getReasonCode() == null
				|| aparData_.getReasonCode().trim().equals(""))
				return;

			// Picks the first item whose leading letter equals the stored code exactly, e.g. "L"
			// selects "L - Logic (see help)"; with no match the default selection stays.
			for (int i = 0; i < reasonCodeChoice_.getItemCount(); i++) {
				if (reasonCodeChoice_.getItem(i).substring(0,1).equals(aparData_.getReasonCode())) {
					reasonCodeChoice_.select(i);
					return;
				}
			}
		}

	}

	/**
	 * The cap is checked before adding, so the 72nd entry is accepted; e.g. size 71, add one, size
	 * 72, and Add is then disabled.
	 */
	public void doAdd() {
		// we have a 72 ptf max
		if (ptfArray_.size() >= 72) {
			MessageBox.showMessage(parent_, "Error", 1, 13,"PTF list size exceeds maximum =72.");
			return;
		}
		String toBeAdd = ptfItemTextField_.getText().trim();
		if (!toBeAdd.equals("")) {
			if (!ptfArray_.contains(toBeAdd)) {
				ptfArray_.add(toBeAdd);
				ptfList_.add(toBeAdd);
			}

		}
		// These are enabled on any call that passes the cap check, whether or not an entry was
		// actually added.
		if (! removeButton_.isEnabled())
			removeButton_.setEnabled(true);
		if (! removeAllButton_.isEnabled())
			removeAllButton_.setEnabled(true);
		if (! sortButton_.isEnabled())
			sortButton_.setEnabled(true);
		// Add stays disabled while the list holds 72 entries. doRemove enables it again.
		if (ptfArray_.size() >= 72) {
			addButton_.setEnabled(false);
		}
	}

	/**
	 * Same logic as doAdd but takes the string directly instead of reading the text field;
	 * displayData uses it, and toBeAdd must not be null.
	 */
	public void add(String toBeAdd) {
		// we have a 72 ptf max
		if (ptfArray_.size() >= 72) {
			MessageBox.showMessage(parent_, "Error", 1, 13,"PTF list size exceeds maximum =72.");
			return;
		}
		if (!toBeAdd.equals("")) {
			if (!ptfArray_.contains(toBeAdd)) {
				ptfArray_.add(toBeAdd);
				ptfList_.add(toBeAdd);
			}

		}
		if (! removeButton_.isEnabled())
			removeButton_.setEnabled(true);
		if (! removeAllButton_.isEnabled())
			removeAllButton_.setEnabled(true);
		if (! sortButton_.isEnabled())
			sortButton_.setEnabled(true);
		if (ptfArray_.size() >= 72) {
			addButton_.setEnabled(false);
		}
	}

	public void doRemove(boolean removeAll) {
		if (!removeAll) {
			// Each selected string is removed by value from both list and array; since the array
			// holds no duplicates, one entry goes from each.
			String[] toBeRemoved = ptfList_.getSelectedItems(); 
			if (toBeRemoved != null)	{
				for  (int i = 0; i < toBeRemoved.length; i++) {
					ptfList_.remove(toBeRemoved[i]);
					ptfArray_.remove(toBeRemoved[i]);
				}
			}
			if (ptfArray_.size() == 0) {
				removeButton_.setEnabled(false);
				removeAllButton_.setEnabled(false);
				sortButton_.setEnabled(false);
			}
			// Any removal leaves fewer than 72 entries, so Add is turned back on.
			if (ptfArray_.size() < 72) {
				if (!addButton_.isEnabled()) addButton_.setEnabled(true);
			}
		} else {
			// Remove all empties both the array and the list, then sets the buttons to the
			// empty-list state.
			ptfArray_.remove(0,ptfArray_.size()-1);
			ptfList_.removeAll();
			removeButton_.setEnabled(false);
			removeAllButton_.setEnabled(false);
			sortButton_.setEnabled(false);
			if (!addButton_.isEnabled()) addButton_.setEnabled(true);
		}
	}

	public void doSort() {
		if (ptfArray_ == null || ptfArray_.size() == 0) {
			return;
		}
		// Sorts the array in place by string order, then rebuilds the list from it so the display
		// matches.
		Sorting.sort( ptfArray_, new LessString());

		ptfList_.removeAll();
		Enumeration iter = ptfArray_.elements();
		while (iter.hasMoreElements()) {
			ptfList_.add((String)iter.nextElement());
		}
	}

	public void actionPerformed(final ActionEvent e) {
		// The work runs on the thread pool, not the AWT event thread; the wait cursor is reset in
		// finally even if a handler throws.
		ThreadPool.performWork(new Runnable() {
			public void run() {
				DialogPe.this.getCursorControl().set(CursorControl.WAIT); // Set cursor for wait 
				
				try {
					Object src = e.getSource();
					String errMsg = null;
					
					if (src == addButton_ || src == ptfItemTextField_) {
						doAdd();
					} else if (src == removeButton_) {
						doRemove(false);
					} else if (src == removeAllButton_) {
						doRemove(true);
					} else if (src == sortButton_) {
						doSort();
					} else if (src == getOKButton()) {
						// OK closes the dialog either way; on invalid data it first shows the
						// errors and clears the parent's PE checkbox and re-enables its radio
						// buttons.
						errMsg = validateData();
						if (errMsg.length() != 0) {
							MessageBox.showMessage(getParentFrame(), "Invalid Data", 1, 13, errMsg);
							parentPanel_.setPeCheckbox(false);
							parentPanel_.setAllRadioEnabled(true);
						} else {
							updateData();
						}
		
						dispose();
					} else if (src == getApplyButton()) {
						errMsg = validateData();
						if (errMsg.length() != 0) {
							MessageBox.showMessage(getParentFrame(), "Invalid Data", 1, 13,errMsg);
						} else {
							updateData();
						}
						// Apply keeps the dialog open and puts focus back in the entry field.
						ptfItemTextField_.requestFocus();
		
					} else if (src == getCancelButton()) {
						// Cancel saves nothing but still validates, clearing the parent's PE
						// checkbox when the data is not valid.
						errMsg = validateData();
						if (errMsg.length() != 0) {
							MessageBox.showMessage(getParentFrame(), "Invalid Data", 1, 13,"Unable to set PE because:\n" + errMsg);
							parentPanel_.setPeCheckbox(false);
							parentPanel_.setAllRadioEnabled(true);
						}
		
						dispose();
					} else if (src == getHelpButton()) {
	                    ServiceGuiFrame.showHelp("PE APARs");
					}
				} finally {
					DialogPe.this.getCursorControl().set(CursorControl.READY); // Reset cursor to default
				}
			} // end of run	
		});
	}

	/**
	 * Each problem adds one line; an empty result means valid, and callers test its length.
	 */
	public String validateData() {
		//check supportCodeTextField_
		StringBuffer errMsg = new StringBuffer();
		if (ptfList_.getItemCount() == 0) {
			errMsg.append("No PTF is added, please add at least one PTF.");
			errMsg.append("\n");
		}
		if (closed_) {
			if (supportCodeTextField_.getText().trim().equals("")) {
				errMsg.append("Support code is empty. please fill in valid value.");
				errMsg.append("\n");
			}

			if (reasonCodeChoice_.getSelectedItem() == null) {
				errMsg.append("No reason code is selected, please select one.");
				errMsg.append("\n");
			}
		}
		return errMsg.toString();
	}

	public void updateData() {
		// The same Array instance is handed to both AparData and the parent panel.
		aparData_.setPePtfs(ptfArray_);
		parentPanel_.setPtfArrays(ptfArray_);
		if (closed_) {
			aparData_.setSupportCode(supportCodeTextField_.getText().trim());
			// Stores only the leading letter of the selected item, e.g. "D".
			aparData_.setReasonCode(reasonCodeChoice_.getSelectedItem().substring(0,1));
		}
	}

	/**
	 * Runs the dialog standalone through the test constructor.
	 */
	public static void main(String args[]) {
		Frame frame = new Frame();
		DialogPe dp = new DialogPe(frame, "Dialog PE");
		dp.setVisible(true);

	}
}
