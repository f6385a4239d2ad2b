/*
 * Dialog that defines, edits or views one APAR hold through an AdminHoldDataPanel and reports the
 * result back to the list panel that opened it. The constructor used decides the setup: an
 * AparHoldData, optionally with a hold text index, for edit or view, or an Array of excluded types
 * for define. OK and Apply validate the panel against the parent's hashtable, then call the
 * parent's performDefineAction or performEditAction according to mode_; OK then closes the dialog
 * while Apply keeps it open. holdDataCategory_ picks the help topic.
 */
package com.ibm.sdwb.bps.client.common;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.adminGui.ServiceSettingsNotebook;
import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiFrame;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.util.gui.ActionMultiColumnListAdapter;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.CursorControlDialog;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Dialog for defining, editing or viewing hold data
 */

public class DialogAdminHoldData extends CursorControlDialog implements ActionListener, HoldDataActionConstants{

	/**
	 * Values for mode_; VIEW drops Cancel and Apply, and its OK makes no call on the parent panel.
	 */
	public static final int DEFINE = 1;
	public static final int EDIT = 2;
	public static final int VIEW = 3;
	Frame parentFrame_;
	ActionMultiColumnListAdapter parentPanel_;
	AdminHoldDataPanel centrePanel_;
	Button applyButton_, okButton_, cancelButton_, helpButton_;
	AparHoldData holdData_;
	/**
	 * Set only by the exclusion-array constructor; actionPerformed treats a non-null value as
	 * defining new data.
	 */
	Array excludedTypes_;
	int mode_;
	private MultiLineLabel topLabel_;
	/**
	 * 1 leads to the version help topic and 4 or 5 to the part one; any other value shows no help.
	 */
	int holdDataCategory_;
	/**
	 * Index of the hold text entry being worked on; it stays 0 unless the eight-argument
	 * constructor sets it.
	 */
	private int holdTextElement_ = 0;

	public DialogAdminHoldData(Frame frame, ActionMultiColumnListAdapter panel, int mode, int holdDataCategory, String title, MultiLineLabel topLabel, AparHoldData data) {
		super(frame, title);
		parentFrame_ = frame;
		parentPanel_ = panel;
		mode_ = mode;
		holdDataCategory_ = holdDataCategory;
		holdData_ = data;
		topLabel_ = topLabel;
		
		// The panel is built before displayGui because displayGui places it in the scroll pane.
		centrePanel_ = new AdminHoldDataPanel(mode_, holdDataCategory, holdData_);
		displayGui();
	}

	public DialogAdminHoldData(Frame frame,
			
			ActionMultiColumnListAdapter panel, int mode,
			int holdDataCategory, String title,
			MultiLineLabel topLabel, AparHoldData data,int holdtextelement) {
		super(frame, title);
		parentFrame_ = frame;
		parentPanel_ = panel;
		mode_ = mode;
		holdDataCategory_ = holdDataCategory;
		holdData_ = data;
		holdTextElement_ = holdtextelement;
		topLabel_ = topLabel;

		centrePanel_ = new AdminHoldDataPanel(mode_, holdDataCategory,
				holdData_,holdtextelement);
		displayGui();
	}

	/**
	 * @param frame
	 * @param panel
	 * @param mode
	 * @param holdDataCategory
	 * @param title
	 * @param topLabel
	 * @param exclusionArray (an array of hold types already present in table)
	 */
	public DialogAdminHoldData(Frame frame, ActionMultiColumnListAdapter panel, int mode, int holdDataCategory, String title, MultiLineLabel topLabel, Array exclusionArray) {
		super(frame, title);
		parentFrame_ = frame;
		parentPanel_ = panel;
		mode_ = mode;
		holdDataCategory_ = holdDataCategory;
		excludedTypes_ = exclusionArray;
		topLabel_ = topLabel;

		centrePanel_ = new AdminHoldDataPanel(mode, holdDataCategory, exclusionArray);
		displayGui();
	}

	private void displayGui() {

		//Create and add components
		applyButton_ = new Button("Apply");
		applyButton_.addActionListener(this);
		
		okButton_ = new Button("OK");
		okButton_.addActionListener(this);
        
		cancelButton_ = new Button("Cancel");
		cancelButton_.addActionListener(this);
		
		helpButton_ = new Button("Help");
		helpButton_.addActionListener(this);

		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);
		
		
		// Grid row counter: with a top label the label takes row 0 and a separator row 1, so the
		// scroll pane lands on row 2; without one it sits on row 0.
		int row = 0;
		
		if (topLabel_ != null) {
			Layout.constrain(this,topLabel_, 0,row, 1,1, 1,GridBagConstraints.NORTHWEST, 0.0,0.0, 20,20,20,20);
			row++;
			Layout.constrain(this, new Separator(600, 2), 0,row++, 4,1, 1,GridBagConstraints.CENTER, 0.0,0.0, 5,0,20,0);			
		}
		
		ScrollPane sp = new ScrollPane();
		sp.setSize(800, 500);
		sp.add(centrePanel_);
		Layout.constrain(this, sp, 0,row++, 1,1, 1,GridBagConstraints.NORTHWEST, 0.0,0.0, 0,10,0,0);
		Layout.constrain(this, new Separator(600, 2), 0,row++, 4,1, 1,GridBagConstraints.CENTER, 0.0,0.0, 20,0,0,0);

		Panel p = new Panel();
		p.add(okButton_);
		// In VIEW mode only OK and Help are offered.
		if (mode_ != VIEW) {
			p.add(cancelButton_);
			p.add(applyButton_);
		}
		p.add(helpButton_);
				
		Layout.constrain(this, p, 0,row, 1,1, 0,GridBagConstraints.CENTER, 0.0,0.0, 10,0,10,0);

		
		// Closing the window disposes the dialog without validating or notifying the parent.
		addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent event) {
					dispose();
		}});

		// Pack
		invalidate();
	    validate();
	    pack();
	}

	public AparHoldData getAparHoldData() {
		return holdData_;
	}
	public void setHoldData(AparHoldData data) {
		holdData_ = data;
	}
	public void actionPerformed(ActionEvent e) {
		// The wait cursor covers the whole handler and is reset in finally, so an exception still
		// restores it.
		getCursorControl().set(CursorControl.WAIT);
		try {
			Object obj = e.getSource();
			
			if (obj == okButton_ || obj == applyButton_) {
				// The parent's hashtable is passed so the panel's check can look at the rows
				// already listed.
				if (centrePanel_.isDataValid(parentPanel_.getHashtable())) {
					
					// A warning does not stop the save; the data is taken from the panel right
					// after it.
					showWarningMessage();
					
					// holdData_ is replaced by the panel's result before the mode dispatch, so
					// getAparHoldData returns the edited data afterwards.
					holdData_ = centrePanel_.updateData();
					switch (mode_) {
					case DEFINE:
						parentPanel_.performDefineAction(holdData_);
						break;
					case EDIT:
						parentPanel_.performEditAction(holdData_);
						break;
					case VIEW: // Do nothing here
					default:
						break;
					}

					// Apply leaves the dialog open, so in define mode a hold type just saved with
					// a temp entry is taken out of the panel's choice.
					if (obj == applyButton_) {	// Remove hold type from choice

						if (excludedTypes_ != null) {							// Defining new hold data
							String item = centrePanel_.getHoldTypeItem();
							HoldText[] holdtext = holdData_.getHoldText();
							for (int i=0; i < holdtext.length; i++){
								HoldText singleHoldText = holdtext[i];
								// One temp entry is enough; the loop stops at the first one.
								if (singleHoldText.isTemp()){
									centrePanel_.removeHoldTypeItem(item);
									break;
								}
							}
						}
					}

					if (obj == okButton_) {
						dispose();
					}
				}
				else {	// Data is not valid!
					// On invalid data nothing is saved and the dialog stays open for correction.
					showErrorMessage();	// Show the error message
				}
			}
			else if (obj == cancelButton_) {
				dispose();
			}
			else if (obj == helpButton_) {

				// Help goes through the admin applet when the parent is the settings notebook, or
				// straight to the service frame; any other parent frame shows nothing.
				if (parentFrame_ instanceof ServiceSettingsNotebook) {
					if (holdDataCategory_ == 1) {
						(((ServiceSettingsNotebook)parentFrame_).getBpsAdminApplet()).showHelp("Add/Edit Version Hold Data");
					}
					else if (holdDataCategory_ == 4 ||
							holdDataCategory_ == 5) {
						(((ServiceSettingsNotebook)parentFrame_).getBpsAdminApplet()).showHelp("Add/Edit Part Hold Data");
					}
				}
				else if (parentFrame_ instanceof ServiceGuiFrame) {
					if (holdDataCategory_ == 1) {
						ServiceGuiFrame sp = (ServiceGuiFrame)parentFrame_;
						sp.showHelp("Add/Edit Version Hold Data");
					}
					else if (holdDataCategory_ == 5 ||
					holdDataCategory_ == 4) {
						ServiceGuiFrame sp = (ServiceGuiFrame)parentFrame_;
						sp.showHelp("Add/Edit Part Hold Data");
					}
				}
			}
		}
		finally {
			getCursorControl().set(CursorControl.READY);
		}
	}

	private void showWarningMessage() {
		String msg = centrePanel_.getWarningDetails();		
		if (msg == null || msg.trim().length() == 0)
			return;
		// A null parent gets a new Frame as the owner of the message.
		MessageBox.showNotificationMessage(parentFrame_ == null ? new Frame() : parentFrame_, msg, false);
	}
	private void showErrorMessage() {	// The Error Message!
		String msg = centrePanel_.getErrorDetails();		
		if (msg == null || msg.trim().length() == 0)
			return;
		MessageBox.showMessage(parentFrame_ == null ? new Frame() : parentFrame_, "Invalid Data", 5, 13, msg);
	}
	/** Get HoldtextElement for multilist
	 */
	public int getHoldTextElement() {
		return holdTextElement_;
	}
	/** Sets the multilist hold text element
	 * @param element
	 */
	public void setHoldTextElement(int element) {
		holdTextElement_ = element;
	}
}
