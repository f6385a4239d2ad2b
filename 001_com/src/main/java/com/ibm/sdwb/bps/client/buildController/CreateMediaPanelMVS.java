/*
 * Builds a Swing form for MVS tape-media creation settings: stacker host, login, JCL file, tape
 * media and unit, internal and external label lists, and DCE authentication. The fields are filled
 * either from a CreateMediaData build-data object or from a CreateMediaRequest, depending on which
 * constructor is used. Toggling the DCE checkbox calls itemStateChanged, which saves or restores
 * the DCE user id and password in dceLoginUserId_ and dceLoginPassword_ while the fields are
 * disabled. updateData first runs checkData, which reports the first missing or inconsistent
 * entry. It then writes the trimmed values to the request when createMediaReq_ is non-null, and
 * otherwise to the passed CreateMediaData.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataBaseClass;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CreateMediaData;
import com.ibm.sdwb.bps.subsystem.rms.CreateMediaRequest;
import com.ibm.sdwb.bps.util.gui.CopyPasteHelper;
import com.ibm.sdwb.bps.util.gui.VRCLayout;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class CreateMediaPanelMVS extends CreateMediaPanel
		implements ItemListener {
	/**
	 * Form fields that updateData reads back; each constructor assigns all of them before the DCE
	 * setters run.
	 */
	private JTextField hostnameTF_,
			useridTF_,
			stackerJclFileTF_,
			tapeUnitTF_,
			dceUserId_;
	private JPasswordField passwordTF_,
			dcePassword_;
	private JTextArea internalLabelsTA_,
			externalLabelsTA_;
	private JComboBox tapeDensityCh_;
	/**
	 * Hold the DCE user id and password while the checkbox is cleared and the visible fields are
	 * emptied, so checking the box again restores them.
	 */
	private String dceLoginUserId_ = "",
			dceLoginPassword_ = "";
	private JCheckBox dceRequired_;

	// Layout Variables
	VRCLayout vrc = new VRCLayout(12, 4, 5, 5);

	/**
	 * These three strings are both the combo box items and the keys compared in updateData to
	 * derive the density code, so a changed label must stay identical in all three places.
	 */
	private final String
			reel1600_ = "3420 reel, 1600 BPI",
			reel6250_ = "3420 reel, 6250 BPI",
			cart3480_ = "3480 cartridge";

	/**
	 * Constructors for a CreateMediaPanelMVS instance.
	 *
	 * @param parent
	 *            Parent panel
	 * @param data
	 *            Reference to build data items
	 * @param anyString
	 *            String passed on to the base panel
	 */
	CreateMediaPanelMVS(CreateMediaRuntimeEditPanel parent,
			CreateMediaData data, String anyString) {
		// The base constructor must run first because it supplies createMediaData_, which every
		// field below is read from.
		super(parent, data, anyString);

		setBorder(
				BorderFactory.createEmptyBorder(20, 20, 30, 20));
		setLayout(vrc);

		// Rows are numbered from 1 and advanced after each labelled row, so inserting a row shifts
		// every later component down.
		int row = 1;

		// Subbuild STACKER parameter components
		vrc.addVRC(this, new JLabel("SUBUILD STACKER parameters:"),
				row, 1, 1, 1);
		++row;
		vrc.addVRC(this, new JLabel("Hostname:"), row, 1, 1, 1);
		hostnameTF_ = new JTextField(createMediaData_.getHostname(), 24);
		CopyPasteHelper.getCopyPasteHelper().addPopup(hostnameTF_);
		vrc.addVRC(this, hostnameTF_, row, 2, 1, 3);
		++row;
		vrc.addVRC(this, new JLabel("MVS Userid:"), row, 1, 1, 1);
		useridTF_ = new JTextField(createMediaData_.getUserid(), 24);
		CopyPasteHelper.getCopyPasteHelper().addPopup(useridTF_);
		vrc.addVRC(this, useridTF_, row, 2, 1, 3);
		++row;
		vrc.addVRC(this, new JLabel("MVS Password:"), row, 1, 1, 1);
		passwordTF_ = new JPasswordField(createMediaData_.getPassword(), 24);
		passwordTF_.setEchoChar('*');
		vrc.addVRC(this, passwordTF_, row, 2, 1, 3);
		++row;
		vrc.addVRC(this, new JLabel("Stacker JCL File Name:"),
				row, 1, 1, 1);
		stackerJclFileTF_ = new JTextField(
				createMediaData_.getStackerJclFile(), 24);
		CopyPasteHelper.getCopyPasteHelper().addPopup(stackerJclFileTF_);
		vrc.addVRC(this, stackerJclFileTF_, row, 2, 1, 3);
		++row;
		vrc.addVRC(this, new JLabel("Tape Media:"), row, 1, 1, 1);
		tapeDensityCh_ = new JComboBox();
		tapeDensityCh_.addItem(reel1600_);
		tapeDensityCh_.addItem(reel6250_);
		tapeDensityCh_.addItem(cart3480_);
		String currentDensity = createMediaData_.getTapeDensity();
		// Density code "3" selects the 1600 BPI reel and "4" the 6250 BPI reel; any other value,
		// including an empty one, selects the cartridge. getTapeDensity must return non-null, or
		// equals throws. A round trip keeps the code: "3" selects reel1600_, and updateData maps
		// reel1600_ back to "3".
		if (currentDensity.equals("3"))
			tapeDensityCh_.setSelectedItem(reel1600_);
		else if (currentDensity.equals("4"))
			tapeDensityCh_.setSelectedItem(reel6250_);
		else
			tapeDensityCh_.setSelectedItem(cart3480_);
		vrc.addVRC(this, tapeDensityCh_, row, 2, 1, 3);
		++row;
		vrc.addVRC(this, new JLabel("Tape Unit:"), row, 1, 1, 1);
		tapeUnitTF_ = new JTextField(createMediaData_.getTapeUnit(), 24);
		CopyPasteHelper.getCopyPasteHelper().addPopup(tapeUnitTF_);
		vrc.addVRC(this, tapeUnitTF_, row, 2, 1, 3);
		++row;
		vrc.addVRC(this, new JLabel("Tape Labels:"), row, 1, 1, 1);
		vrc.addVRC(this, new JLabel("Internal"), row, 2, 1, 1);
		vrc.addVRC(this, new JLabel("External"), row, 4, 1, 1);
		++row;
		//
		// create 2 text areas to allow the cut/paste/delete etc functions
		//
		internalLabelsTA_ = new JTextArea(
				createMediaData_.getInternalLabelsString(), 5, 11);
		CopyPasteHelper.getCopyPasteHelper().addPopup(internalLabelsTA_);
		JScrollPane internalPane =
				new JScrollPane(internalLabelsTA_);

		externalLabelsTA_ = new JTextArea(
				createMediaData_.getExternalLabelsString(), 5, 11);
		CopyPasteHelper.getCopyPasteHelper().addPopup(externalLabelsTA_);
		JScrollPane externalPane =
				new JScrollPane(externalLabelsTA_);
		//
		// The two text areas are in columns 2 and 4 with a blank column 3
		//
		vrc.addVRC(this, internalPane, row, 2, 1, 1);
		// A blank label fills column 3 so that the two label areas are kept apart.
		vrc.addVRC(this, new JLabel("   "), row, 3, 4, 1);
		vrc.addVRC(this, externalPane, row, 4, 1, 1);
		row++;

		// DCE authentication required flag and UserId/Password
		vrc.addVRC(this, new JLabel("DCE Authentication"), row, 1, 1, 1);
		// dceRequired_ must exist before setDceLoginUserId and setDcePassword are called below,
		// because both test isSelected.
		dceRequired_ = new JCheckBox("Required",
				createMediaData_.getRmsData().isDceAuthenticationRequired());
		// The DCE fields below start enabled when the box starts checked, and disabled and grey
		// otherwise.
		dceRequired_.addItemListener(this);
		vrc.addVRC(this, dceRequired_, row, 2, 1, 3);
		row++;
		vrc.addVRC(this, new JLabel("DCE Login User's ID:"), row, 1, 1, 1);
		dceUserId_ = new JTextField(
				createMediaData_.getRmsData().getDceLoginUserId(), 24);
		CopyPasteHelper.getCopyPasteHelper().addPopup(dceUserId_);
		// Stores the trimmed id in dceLoginUserId_; if the stored id is blank, the owner from the
		// base panel is used instead.
		setDceLoginUserId(
				createMediaData_.getRmsData().getDceLoginUserId());
		dceUserId_.setEditable(dceRequired_.isSelected());
		dceUserId_.setEnabled(dceRequired_.isSelected());
		dceUserId_.setBackground(
				dceRequired_.isSelected() ? Color.white : Color.lightGray);
		vrc.addVRC(this, dceUserId_, row, 2, 1, 3);
		row++;
		vrc.addVRC(this, new JLabel("DCE Login Password:"), row, 1, 1, 1);
		dcePassword_ = new JPasswordField(
				createMediaData_.getRmsData().getDceLoginPassword(), 24);
		setDcePassword(
				createMediaData_.getRmsData().getDceLoginPassword());
		dcePassword_.setEditable(dceRequired_.isSelected());
		dcePassword_.setEnabled(dceRequired_.isSelected());
		dcePassword_.setEchoChar('*');
		dcePassword_.setBackground(
				dceRequired_.isSelected() ? Color.white : Color.lightGray);
		vrc.addVRC(this, dcePassword_, row, 2, 1, 3);

	} // constructor

	/**
	 * Constructors for a CreateMediaPanelMVS instance.
	 *
	 * @param parent    Parent panel
	 * @param req       Reference to service request
	 */
	CreateMediaPanelMVS(CreateMediaRuntimeEditPanel parent,
			CreateMediaRequest req) {
		// This variant reads from the service request in createMediaReq_, which also makes
		// updateData write back to the request instead of to the build data.
		super(parent, req);

		setBorder(
				BorderFactory.createEmptyBorder(20, 20, 30, 20));
		setLayout(vrc);

		int row = 1;

		// Subbuild STACKER parameter components
		vrc.addVRC(this, new JLabel("SUBUILD STACKER parameters:"),
				row, 1, 1, 1);
		++row;
		vrc.addVRC(this, new JLabel("Hostname:"), row, 1, 1, 1);
		hostnameTF_ = new JTextField(createMediaReq_.getHostname(), 24);
		CopyPasteHelper.getCopyPasteHelper().addPopup(hostnameTF_);
		vrc.addVRC(this, hostnameTF_, row, 2, 1, 3);
		++row;
		vrc.addVRC(this, new JLabel("MVS Userid:"), row, 1, 1, 1);
		useridTF_ = new JTextField(createMediaReq_.getUserid(), 24);
		CopyPasteHelper.getCopyPasteHelper().addPopup(useridTF_);
		vrc.addVRC(this, useridTF_, row, 2, 1, 3);
		++row;
		vrc.addVRC(this, new JLabel("MVS Password:"), row, 1, 1, 1);
		passwordTF_ =
				new JPasswordField(createMediaReq_.getPassword(), 24);
		passwordTF_.setEchoChar('*');
		vrc.addVRC(this, passwordTF_, row, 2, 1, 3);
		++row;
		vrc.addVRC(this, new JLabel("Stacker JCL File Name:"),
				row, 1, 1, 1);
		stackerJclFileTF_ =
				new JTextField(createMediaReq_.getStackerJclFile(), 24);
		CopyPasteHelper.getCopyPasteHelper().addPopup(stackerJclFileTF_);
		vrc.addVRC(this, stackerJclFileTF_, row, 2, 1, 3);
		++row;

		vrc.addVRC(this, new JLabel("Tape Media:"), row, 1, 1, 1);
		tapeDensityCh_ = new JComboBox();
		tapeDensityCh_.addItem(reel1600_);
		tapeDensityCh_.addItem(reel6250_);
		tapeDensityCh_.addItem(cart3480_);
		String currentDensity = createMediaReq_.getTapeDensity();
		if (currentDensity.equals("3"))
			tapeDensityCh_.setSelectedItem(reel1600_);
		else if (currentDensity.equals("4"))
			tapeDensityCh_.setSelectedItem(reel6250_);
		else
			tapeDensityCh_.setSelectedItem(cart3480_);
		vrc.addVRC(this, tapeDensityCh_, row, 2, 1, 3);
		++row;
		vrc.addVRC(this, new JLabel("Tape Unit:"), row, 1, 1, 1);
		tapeUnitTF_ = new JTextField(createMediaReq_.getTapeUnit(), 24);
		CopyPasteHelper.getCopyPasteHelper().addPopup(tapeUnitTF_);
		vrc.addVRC(this, tapeUnitTF_, row, 2, 1, 3);
		++row;
		vrc.addVRC(this, new JLabel("Tape Labels:"), row, 1, 1, 1);
		vrc.addVRC(this, new JLabel("Internal"), row, 2, 1, 1);
		vrc.addVRC(this, new JLabel("External"), row, 4, 1, 1);
		++row;
		//
		// create 2 text areas to allow the cut/paste/delete etc functions
		//
		internalLabelsTA_ = new JTextArea(
				createMediaReq_.getInternalLabelsString(), 5, 11);
		CopyPasteHelper.getCopyPasteHelper().addPopup(internalLabelsTA_);
		JScrollPane internalPane =
				new JScrollPane(internalLabelsTA_);

		externalLabelsTA_ =
				new JTextArea(createMediaReq_.getExternalLabelsString(), 5, 11);
		CopyPasteHelper.getCopyPasteHelper().addPopup(externalLabelsTA_);
		JScrollPane externalPane =
				new JScrollPane(externalLabelsTA_);
		// The label panes here pass 4 where the first constructor passes 1, and row is then
		// advanced by four so that the DCE rows start below them.
		vrc.addVRC(this, internalPane, row, 2, 4, 1);
		vrc.addVRC(this, new JLabel("   "), row, 3, 4, 1);
		vrc.addVRC(this, externalPane, row, 4, 4, 1);
		//
		// The two text areas are in columns 2 and 4 with a blank column 3
		//
		row += 4;
		// DCE authentication required flag and UserId/Password
		vrc.addVRC(this, new JLabel("DCE Authentication"), row, 1, 1, 1);
		dceRequired_ =
				new JCheckBox("Required",
				createMediaReq_.isDceAuthenticationRequired());
		// In this variant the DCE fields start disabled and grey whether or not the box is
		// checked; they are only enabled when the user toggles the checkbox.
		dceRequired_.addItemListener(this);
		vrc.addVRC(this, dceRequired_, row, 2, 1, 3);
		row++;
		vrc.addVRC(this, new JLabel("DCE Login User's ID:"), row, 1, 1, 1);
		// The DCE user id is taken from the request's owner id, and updateData writes it back with
		// setOwnerId.
		dceUserId_ = new JTextField(createMediaReq_.getOwnerId());
		CopyPasteHelper.getCopyPasteHelper().addPopup(dceUserId_);
		setDceLoginUserId(createMediaReq_.getOwnerId());
		dceUserId_.setEditable(false);
		dceUserId_.setEnabled(false);
		dceUserId_.setBackground(Color.lightGray);
		vrc.addVRC(this, dceUserId_, row, 2, 1, 3);
		row++;
		vrc.addVRC(this, new JLabel("DCE Login Password:"), row, 1, 1, 1);
		dcePassword_ = new JPasswordField(createMediaReq_.getDceLoginPassword());
		setDcePassword(createMediaReq_.getDceLoginPassword());
		dcePassword_.setEditable(false);
		dcePassword_.setEnabled(false);
		dcePassword_.setEchoChar('*');
		dcePassword_.setBackground(Color.lightGray);
		vrc.addVRC(this, dcePassword_, row, 2, 1, 3);

	} // constructor

	/**
	 * Listener for <b>dceRequired_</b> check button.
	 *
	 * @param event Event requesting response
	 */
	public void itemStateChanged(ItemEvent event) {
		// Re-checking the box puts back the values saved when it was cleared, or the values set
		// through setDceLoginUserId and setDcePassword.
		if (dceRequired_.isSelected()) {
			dceUserId_.setText(dceLoginUserId_);
			dcePassword_.setText(dceLoginPassword_);
			dceUserId_.setEnabled(true);
			dceUserId_.setEditable(true);
			dcePassword_.setEnabled(true);
			dcePassword_.setEditable(true);
			dceUserId_.setBackground(Color.white);
			dcePassword_.setBackground(Color.white);
		} else {
			// The current entries are saved trimmed before the fields are cleared, so a typed " u1
			// " comes back as "u1" when the box is checked again.
			dceLoginUserId_ = dceUserId_.getText().trim();
			dceLoginPassword_ = dcePassword_.getText().trim();
			dceUserId_.setText("");
			dcePassword_.setText("");
			dceUserId_.setEnabled(false);
			dcePassword_.setEnabled(false);
			dceUserId_.setBackground(Color.lightGray);
			dcePassword_.setBackground(Color.lightGray);
		}
	} // itemStateChanged

	/**
	 * Check data items for consistency and completeness.
	 *
	 * @param data Data items structure
	 * @return		true for good data
	 */
	public boolean checkData(BuildDataBaseClass data) {
		// Checks run in a fixed order and only the first failure is kept, so the user sees one
		// message at a time.
		String errMsg = "";

		if (getTextTrim(hostnameTF_).equals(""))
			errMsg = "Hostname is required.";
		else if (getTextTrim(useridTF_).equals(""))
			errMsg = "Userid is required.";
		else if (getTextTrim(passwordTF_).equals(""))
			errMsg = "Password is required.";
		else if (getTextTrim(stackerJclFileTF_).equals(""))
			errMsg = "Stacker JCL file name is required.";
		else if (getTextTrim(tapeUnitTF_).equals(""))
			errMsg = "Tape unit is required.";
		else if (getTextTrim(internalLabelsTA_).equals(""))
			errMsg = "Tape internal label list is required.";
		else if (getTextTrim(externalLabelsTA_).equals(""))
			errMsg = "Tape external label list is required.";
		else if (getWordCount(internalLabelsTA_.getText()) !=
				getWordCount(externalLabelsTA_.getText()))
			errMsg = "Number of internal and external tape labels do not match.";
		else {
			// Internal labels are checked before external ones, so if both lists contain a bad
			// label, only the internal one is reported.
			String badLabel = checkLabels(internalLabelsTA_.getText());
			if (badLabel != null)
				errMsg = "Invalid tape label: " + badLabel;
			else {
				badLabel = checkLabels(externalLabelsTA_.getText());
				if (badLabel != null)
					errMsg = "Invalid tape label: " + badLabel;
			}
		}

		// check if there was an error
		if (!errMsg.equals("")) {
			// displayError receives the data object along with the message.
			displayError(errMsg, data);
			return false;
		}

		return true;
	} // checkData

	// get number of words in a string
	private int getWordCount(String str) {
		// The default StringTokenizer delimiters (space, tab, newline, carriage return, form feed)
		// split the text, so "T1 T2\nT3" counts as 3 words however the labels are spread across
		// lines.
		StringTokenizer st = new StringTokenizer(str);
		return st.countTokens();
	} // getWordCount

	// return the first label longer than six characters, or null if none
	private String checkLabels(String str) {
		StringTokenizer st = new StringTokenizer(str);
		String thisLabel;
		while (st.hasMoreTokens()) {
			// Only length is tested: a token of up to six characters passes whatever its
			// characters are, and the first longer token is returned as the bad label.
			if ((thisLabel = st.nextToken()).length() > 6)
				return thisLabel;
		}
		return null;
	} // checkLabels

	/**
	 * Set owner information for DCE, etc.
	 *
	 * @param owner		Owner id
	 */
	public void setDceLoginUserId(String owner) {
		// owner must be non-null because it is trimmed. A blank value falls back to the base
		// panel's owner.
		if (owner.trim().length() == 0)
			owner = super.getOwner();
		dceLoginUserId_ = owner.trim();
		// The stored id is always updated, but it is only shown in the field while DCE is
		// required; otherwise it waits until itemStateChanged restores it.
		if (dceRequired_.isSelected()) {
			dceUserId_.setText(dceLoginUserId_);
		}
	} // setDceLoginUserId

	/**
	 * Set DCE password.
	 *
	 * @param pw	DCE password string
	 */
	public void setDcePassword(String pw) {
		// pw must be non-null. Like the user id, the password is only copied into the visible
		// field while the box is checked.
		dceLoginPassword_ = pw.trim();
		if (dceRequired_.isSelected())
			dcePassword_.setText(dceLoginPassword_);
	} // setDcePassword

	/**
	 * Update build data to be used for service request and save
	 * in build data.
	 *
	 * @param data Data items structure
	 * @return		true for successful update
	 */
	public boolean updateData(BuildDataBaseClass data) {
		String tapeMedia, tapeDen;
		// Nothing is written unless every check in checkData passes; on failure the error has
		// already been shown and false is returned.
		if (checkData(data)) {
			// data must be a CreateMediaData, or the cast throws ClassCastException. setValid is
			// called on it even when the values go to the request instead.
			CreateMediaData cmData = (CreateMediaData) data;
			cmData.setValid();

			// A non-null createMediaReq_ (set by the request constructor) sends every value to the
			// request; otherwise the values go to the build data and its RMS data.
			if (createMediaReq_ != null) {
				createMediaReq_.setHostname(getTextTrim(hostnameTF_));
				createMediaReq_.setUserid(getTextTrim(useridTF_));
				createMediaReq_.setPassword(getTextTrim(passwordTF_));
				createMediaReq_.setStackerJclFile(getTextTrim(stackerJclFileTF_));
				createMediaReq_.setTapeUnit(getTextTrim(tapeUnitTF_));
				createMediaReq_.setInternalLabelsFromStr(
						getTextTrim(internalLabelsTA_));
				createMediaReq_.setExternalLabelsFromStr(
						getTextTrim(externalLabelsTA_));
				// The selected media is turned back into a density code: "3" for the 1600 BPI
				// reel, "4" for the 6250 BPI reel, and an empty string for the cartridge.
				tapeMedia = (String) tapeDensityCh_.getSelectedItem();
				if (tapeMedia.equals(reel1600_))
					tapeDen = "3";
				else if (tapeMedia.equals(reel6250_))
					tapeDen = "4";
				else
					tapeDen = "";
				createMediaReq_.setTapeDensity(tapeDen);

				createMediaReq_.setDceAuthenticationRequired(
						dceRequired_.isSelected());
				// The DCE fields are read as shown, so if the box is cleared they hold the empty
				// text that itemStateChanged set, not the saved values.
				createMediaReq_.setOwnerId(getTextTrim(dceUserId_));
				createMediaReq_.setDceLoginPassword(
						getTextTrim(dcePassword_));

			} else if (cmData != null) {
				cmData.setHostname(getTextTrim(hostnameTF_));
				cmData.setUserid(getTextTrim(useridTF_));
				cmData.setPassword(getTextTrim(passwordTF_));
				cmData.setStackerJclFile(getTextTrim(stackerJclFileTF_));
				cmData.setTapeUnit(getTextTrim(tapeUnitTF_));
				cmData.setInternalLabelsFromStr(
						getTextTrim(internalLabelsTA_));
				cmData.setExternalLabelsFromStr(
						getTextTrim(externalLabelsTA_));
				tapeMedia = (String) tapeDensityCh_.getSelectedItem();
				if (tapeMedia.equals(reel1600_))
					tapeDen = "3";
				else if (tapeMedia.equals(reel6250_))
					tapeDen = "4";
				else
					tapeDen = "";
				cmData.setTapeDensity(tapeDen);
				// In the build-data path the DCE flag, user id and password go to the RMS data
				// object rather than to CreateMediaData itself.
				cmData.getRmsData().setDceAuthenticationRequired(
						dceRequired_.isSelected());
				cmData.getRmsData().setDceLoginUserId(
						getTextTrim(dceUserId_));
				cmData.getRmsData().setDceLoginPassword(
						getTextTrim(dcePassword_));
			} // if
		} else
			return false;
		return true;
	} // updateData
} // class CreateMediaPanelMVS
