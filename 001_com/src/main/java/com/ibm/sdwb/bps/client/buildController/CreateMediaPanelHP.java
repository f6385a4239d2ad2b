/*
 * Swing form that edits media-creation settings (hostname, target device, command options and a
 * DCE login), filled from either a CreateMediaData record or a CreateMediaRequest depending on the
 * constructor used. The DCE check box drives itemStateChanged, which enables or greys out the
 * login fields and keeps their text in two cached strings so it can be put back later. updateData
 * first runs checkData, then marks the data valid and copies the trimmed field values into the
 * request if one was given, otherwise into the data record.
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

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class CreateMediaPanelHP extends CreateMediaPanel implements ItemListener {

	private JTextField hostnameTF_;
	private JTextField mediaDestTF_; 
	private JTextField cmdOptionsTF_;
	private JTextField dceUserId_;
	private JPasswordField dcePassword_;
	/**
	 * Cached, trimmed DCE user ID and password. They hold the values while the check box is
	 * cleared and the fields are emptied, and they are put back into the fields when the box is
	 * checked again.
	 */
	private String dceLoginUserId_ = "";
	private String dceLoginPassword_ = ""; 
	private JCheckBox dceRequired_;

	VRCLayout vrc = new VRCLayout(8, 3, 5, 5);
	
	/**
	 * Editable variant: every text field gets a copy/paste popup. The DCE fields are editable,
	 * enabled and white only when the stored data says DCE authentication is required; otherwise
	 * they are disabled and light grey.
	 */
	CreateMediaPanelHP(CreateMediaRuntimeEditPanel parent, CreateMediaData createMediaData, String owner) {
		super(parent, createMediaData, owner);
		this.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		this.setLayout(vrc);
		
		vrc.addVRC(this, new JLabel("Swpackage parameters:"), 1, 1, 1, 1);
		vrc.addVRC(this, new JLabel("Hostname:"), 2, 1, 1, 1);
		hostnameTF_ = new JTextField(createMediaData_.getHostname(), 20);
		CopyPasteHelper.getCopyPasteHelper().addPopup(hostnameTF_);
		vrc.addVRC(this, hostnameTF_, 2, 3, 1, 1);
			
		vrc.addVRC(this, new JLabel("Target Device:"), 3, 1, 1, 1);
		mediaDestTF_ = new JTextField(createMediaData_.getMediaDest(), 20);
		CopyPasteHelper.getCopyPasteHelper().addPopup(mediaDestTF_);
		vrc.addVRC(this, mediaDestTF_, 3, 3, 1, 1);

		vrc.addVRC(this, new JLabel("Command Options:"), 4, 1, 1, 1);
		cmdOptionsTF_ = new JTextField(createMediaData_.getCmdOptions(), 20);
		CopyPasteHelper.getCopyPasteHelper().addPopup(cmdOptionsTF_);
		vrc.addVRC(this, cmdOptionsTF_, 4, 3, 1, 1);

		vrc.addVRC(this, new JLabel("DCE Authentication"), 5, 1, 1, 1);
		dceRequired_ = new JCheckBox("Required", createMediaData_.getRmsData().isDceAuthenticationRequired());
		// The listener is added after the box gets its initial state, so that state fires no event
		// and the DCE fields below are set to match it directly.
		dceRequired_.addItemListener(this);
		vrc.addVRC(this, dceRequired_, 5, 3, 1, 1);
		vrc.addVRC(this, new JLabel("DCE Login User's ID:  "), 6, 1, 1, 1);
		dceUserId_ = new JTextField(createMediaData_.getRmsData().getDceLoginUserId(), 20);
		CopyPasteHelper.getCopyPasteHelper().addPopup(dceUserId_);
		// Caches the stored ID, or the owner when the stored ID is blank. If the box is checked,
		// the field text is replaced by the trimmed value; if it is unchecked, the field keeps the
		// raw stored text and is only disabled.
		setDceLoginUserId(createMediaData_.getRmsData().getDceLoginUserId());
		dceUserId_.setEditable(dceRequired_.isSelected());
		dceUserId_.setEnabled(dceRequired_.isSelected());
		dceUserId_.setBackground(dceRequired_.isSelected() ? Color.white : Color.lightGray);
		vrc.addVRC(this, dceUserId_, 6, 3, 1, 1);
		vrc.addVRC(this, new JLabel("DCE Login Password:"), 7, 1, 1, 1);
		dcePassword_ = new JPasswordField(createMediaData_.getRmsData().getDceLoginPassword(), 20);
		setDcePassword(createMediaData_.getRmsData().getDceLoginPassword());
		dcePassword_.setEditable(dceRequired_.isSelected());
		dcePassword_.setEnabled(dceRequired_.isSelected());
		dcePassword_.setEchoChar('*');
		dcePassword_.setBackground(dceRequired_.isSelected() ? Color.white : Color.lightGray);
		vrc.addVRC(this, dcePassword_, 7, 3, 1, 1);
	}

	/**
	 * Request variant: no copy/paste popups, and the DCE fields start disabled and read-only
	 * whatever the check box says, until the box is toggled. The user ID field shows the request's
	 * owner ID, which updateData later writes back as the owner ID.
	 */
	CreateMediaPanelHP(CreateMediaRuntimeEditPanel parent, CreateMediaRequest createMediaReq) {
		super(parent, createMediaReq);
		this.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		this.setLayout(vrc);
		
		vrc.addVRC(this, new JLabel("Swpackage parameters:"), 1, 1, 1, 1);
		vrc.addVRC(this, new JLabel("Hostname:"), 2, 1, 1, 1);
		hostnameTF_ = new JTextField(createMediaReq_.getHostname(), 20);
		vrc.addVRC(this, hostnameTF_, 2, 3, 1, 1);
			
		vrc.addVRC(this, new JLabel("Target Device:"), 3, 1, 1, 1);
		mediaDestTF_ = new JTextField(createMediaReq_.getMediaDest(), 20);
		vrc.addVRC(this, mediaDestTF_, 3, 3, 1, 1);

		vrc.addVRC(this, new JLabel("Command Options:"), 4, 1, 1, 1);
		cmdOptionsTF_ = new JTextField(createMediaReq_.getCmdOptions(), 20);
		vrc.addVRC(this, cmdOptionsTF_, 4, 3, 1, 1);

		vrc.addVRC(this, new JLabel("DCE Authentication"), 5, 1, 1, 1);
		dceRequired_ = new JCheckBox("Required", createMediaReq_.isDceAuthenticationRequired());
		dceRequired_.addItemListener(this);
		vrc.addVRC(this, dceRequired_, 5, 3, 1, 1);
		vrc.addVRC(this, new JLabel("DCE Login User's ID:  "), 6, 1, 1, 1);
		dceUserId_ = new JTextField(createMediaReq_.getOwnerId(), 20);
		setDceLoginUserId(createMediaReq_.getOwnerId());
		dceUserId_.setEditable(false);
		dceUserId_.setEnabled(false);
		vrc.addVRC(this, dceUserId_, 6, 3, 1, 1);	
		vrc.addVRC(this, new JLabel("DCE Login Password:"), 7, 1, 1, 1);
		dcePassword_ = new JPasswordField(createMediaReq_.getDceLoginPassword(), 20);
		setDcePassword(createMediaReq_.getDceLoginPassword());
		dcePassword_.setEditable(false);
		dcePassword_.setEnabled(false);
		dcePassword_.setEchoChar('*');
		vrc.addVRC(this, dcePassword_, 7, 3, 1, 1);
	}

	/**
	 * Runs on each change of the check box. Checking it restores the cached values into the fields
	 * and enables them. Clearing it first saves the trimmed field text to the cache, then empties
	 * and disables the fields. Example: with the ID field holding " ops ", clearing caches "ops"
	 * and blanks the field, and checking again shows "ops". Because cleared fields are empty, a
	 * later updateData stores an empty ID and password.
	 */
	public void itemStateChanged(ItemEvent ie) {
		if (dceRequired_.isSelected()) {
			dceUserId_.setText(dceLoginUserId_);
			dcePassword_.setText(dceLoginPassword_);
			dceUserId_.setEnabled(true);
			dceUserId_.setEditable(true);
			dcePassword_.setEnabled(true);
			dcePassword_.setEditable(true);
			dcePassword_.setBackground(Color.white);
			dceUserId_.setBackground(Color.white);
		} else {
			dceLoginUserId_ = dceUserId_.getText().trim();
			dceLoginPassword_ = dcePassword_.getText().trim();
			dceUserId_.setText("");
			dcePassword_.setText("");
			dceUserId_.setEnabled(false);
			dcePassword_.setEnabled(false);
			dceUserId_.setBackground(Color.lightGray);
			dcePassword_.setBackground(Color.lightGray);
		}
	}	

	/**
	 * Hostname is tested before target device, so when both are blank only the hostname message is
	 * shown. Command options may be empty. On failure the message is passed with the data to
	 * displayError and false is returned.
	 */
	boolean checkData(BuildDataBaseClass data) {
		String errMsg = "";
		if (getTextTrim(hostnameTF_).equals("")) {
			errMsg = "Hostname is required.";
		} else if (getTextTrim(mediaDestTF_).equals("")) {
			errMsg = "Target device is required.";
		} else {
			return true;
		}
		
		displayError(errMsg, data);
		return false;
	}

	/**
	 * Blank or whitespace-only input falls back to the panel owner from the superclass. The
	 * argument must not be null, since trim is called on it. Example: "  " with owner "bld" caches
	 * "bld".
	 */
	public void setDceLoginUserId(String owner) {
		if (owner.trim().length() == 0) {
			owner = super.getOwner();
		}
		dceLoginUserId_ = owner.trim();
		if (dceRequired_.isSelected()) {
			dceUserId_.setText(dceLoginUserId_);
		}
	}

	/**
	 * Unlike the user ID, a blank password has no fallback and is kept as the empty string. The
	 * field is only updated while the box is checked.
	 */
	public void setDcePassword(String pw) {
		dceLoginPassword_ = pw.trim();
		if (dceRequired_.isSelected()) {
			dcePassword_.setText(dceLoginPassword_);
		}
	}
	
	public boolean updateData(BuildDataBaseClass data) {

		if (!checkData(data)) {
			return false;
		}

		// The cast assumes callers pass a CreateMediaData. setValid runs before any values are
		// copied.
		CreateMediaData cmData = (CreateMediaData) data;
		cmData.setValid();
		
		// When the panel was built from a request, the values go only to the request and the data
		// record is just marked valid. Otherwise they go to the data record and its RMS data.
		if (createMediaReq_ != null) {
			createMediaReq_.setHostname(getTextTrim(hostnameTF_));
			createMediaReq_.setMediaDest(getTextTrim(mediaDestTF_));
			createMediaReq_.setCmdOptions(getTextTrim(cmdOptionsTF_));
			createMediaReq_.setDceAuthenticationRequired(dceRequired_.isSelected());
			createMediaReq_.setOwnerId(getTextTrim(dceUserId_));
			createMediaReq_.setDceLoginPassword(getTextTrim(dcePassword_));
		} else if (cmData != null) {
			cmData.setHostname(getTextTrim(hostnameTF_));
			cmData.setMediaDest(getTextTrim(mediaDestTF_));
			cmData.setCmdOptions(getTextTrim(cmdOptionsTF_));
			cmData.getRmsData().setDceAuthenticationRequired(dceRequired_.isSelected());
			cmData.getRmsData().setDceLoginUserId(getTextTrim(dceUserId_));
			cmData.getRmsData().setDceLoginPassword(getTextTrim(dcePassword_));
		}
		return true;
	}
}
