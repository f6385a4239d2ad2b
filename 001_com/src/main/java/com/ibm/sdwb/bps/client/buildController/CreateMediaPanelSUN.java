/*
 * Builds the SUN form for creating media: pkgtrans hostname, target device, two command-option
 * checkboxes and DCE login fields. The values come either from a CreateMediaData being edited or
 * from a CreateMediaRequest. The DCE "Required" checkbox drives itemStateChanged, which holds the
 * user ID and password in two string fields while the checkbox is off and puts them back when it
 * is checked again. updateData runs checkData first. Only if hostname and target device are both
 * filled does it write the form back, to the inherited request when one is set and otherwise to
 * the CreateMediaData passed in.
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

class CreateMediaPanelSUN extends CreateMediaPanel implements ItemListener {
  private JTextField      hostnameTF_,
                          mediaDestTF_,
                          dceUserId_;
  private JPasswordField  dcePassword_;
  private JCheckBox       datastreamCB_,
                          overwriteCB_,
                          dceRequired_;
  /**
   * Cached, trimmed DCE user ID and password. They keep the values while the fields are blanked
   * with the checkbox off, and itemStateChanged copies them back when the checkbox is checked
   * again.
   */
  private String          dceLoginUserId_ = "",
                          dceLoginPassword_ = "";
  VRCLayout vrc = new VRCLayout(8,2,5,10);
  /**
   * Edit-mode constructor; it reads every initial value from the inherited createMediaData_ field
   * after the super call.
   */
  CreateMediaPanelSUN(CreateMediaRuntimeEditPanel parent, CreateMediaData createMediaData, String anyString) {
    super(parent, createMediaData,  anyString );
    setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
    setLayout(vrc);
    vrc.addVRC(this, new JLabel("pkgtrans parameters:"), 1, 1, 1, 1);
    
    vrc.addVRC(this, new JLabel("Hostname:"),2, 1, 1, 1);
    hostnameTF_ = new JTextField(createMediaData_.getHostname(),20);
    CopyPasteHelper.getCopyPasteHelper().addPopup(hostnameTF_);
    vrc.addVRC(this, hostnameTF_, 2, 2, 1, 1);

    vrc.addVRC(this, new JLabel("Target Device:"), 3,1,1,1);
    mediaDestTF_ = new JTextField(createMediaData_.getMediaDest(),20);
    CopyPasteHelper.getCopyPasteHelper().addPopup(mediaDestTF_);
    vrc.addVRC(this, mediaDestTF_,3,2,1,1);
    
    vrc.addVRC(this, new JLabel("Command Options:"), 4,1,1,1);
    datastreamCB_ = new JCheckBox("datastream format", false);
    // The checkbox starts checked when the inherited extractOption finds an "s" option, the same
    // flag that updateData writes back as "-s ".
    if ( extractOption("s") != null )
      datastreamCB_.setSelected(true);
    vrc.addVRC(this, datastreamCB_, 4,2,1,1);
    overwriteCB_ = new JCheckBox("overwrite existing packages", false);
    if ( extractOption("o") != null )
      overwriteCB_.setSelected(true);
    vrc.addVRC(this,overwriteCB_,5,2,1,1);
    

    vrc.addVRC(this,new JLabel("DCE Authentication"),6,1,1,1);
    // dceRequired_ must be built before setDceLoginUserId and setDcePassword run, because both
    // read its state to decide whether to show the cached value.
    dceRequired_ = new JCheckBox("Required",createMediaData_.getRmsData().isDceAuthenticationRequired());
    dceRequired_.addItemListener(this);
    vrc.addVRC(this,dceRequired_,6,2,1,1);
    vrc.addVRC(this,new JLabel("DCE Login User's ID:"),7,1,1,1);
    dceUserId_ = new JTextField(createMediaData_.getRmsData().getDceLoginUserId(),20);
    CopyPasteHelper.getCopyPasteHelper().addPopup(dceUserId_);
    // A blank user ID falls back to the inherited getOwner(). The field text is replaced only when
    // the checkbox is checked; with it unchecked, the disabled field keeps the raw value it was
    // built with.
    setDceLoginUserId(createMediaData_.getRmsData().getDceLoginUserId());
    // The DCE fields start enabled and white only when the checkbox starts checked; otherwise a
    // later toggle through itemStateChanged enables them.
    dceUserId_.setEditable(dceRequired_.isSelected());
    dceUserId_.setEnabled(dceRequired_.isSelected());
    dceUserId_.setBackground(dceRequired_.isSelected() ? Color.white : Color.lightGray);
    vrc.addVRC(this,dceUserId_,7,2,1,1);
    vrc.addVRC(this,new JLabel("DCE Login Password:"), 8,1,1,1);
    dcePassword_ = new JPasswordField(createMediaData_.getRmsData().getDceLoginPassword(),20);
    setDcePassword(createMediaData_.getRmsData().getDceLoginPassword());
    dcePassword_.setEditable(dceRequired_.isSelected());
    dcePassword_.setEnabled(dceRequired_.isSelected());
    dcePassword_.setEchoChar('*');
    dcePassword_.setBackground(dceRequired_.isSelected() ? Color.white : Color.lightGray);
    vrc.addVRC(this,dcePassword_,8,2,1,1);
  }
  /**
   * Runtime-request constructor; values come from the inherited createMediaReq_, and the DCE user
   * ID comes from the request's owner ID.
   */
  CreateMediaPanelSUN(CreateMediaRuntimeEditPanel parent, CreateMediaRequest request) {
    super(parent, request );
    setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
    setLayout(vrc);
    vrc.addVRC(this, new JLabel("pkgtrans parameters:"), 1, 1, 1, 1);
    
    vrc.addVRC(this, new JLabel("Hostname:"),2, 1, 1, 1);
    hostnameTF_ = new JTextField(createMediaReq_.getHostname(), 20);
    CopyPasteHelper.getCopyPasteHelper().addPopup(hostnameTF_);
    vrc.addVRC(this, hostnameTF_, 2, 3, 1, 2);

    vrc.addVRC(this, new JLabel("Target Device:"), 3,1,1,1);
    mediaDestTF_ = new JTextField(createMediaReq_.getMediaDest(), 20);
    CopyPasteHelper.getCopyPasteHelper().addPopup(mediaDestTF_);
    vrc.addVRC(this, mediaDestTF_, 3, 3, 1, 2);
    vrc.addVRC(this, new JLabel("Command Options:"), 4,1,1,1);
    datastreamCB_ = new JCheckBox("datastream format", false);
    if ( extractOption("s") != null )
      datastreamCB_.setSelected(true);
    vrc.addVRC(this, datastreamCB_, 4,3,1,2);
    overwriteCB_ = new JCheckBox("overwrite existing packages", false);
    if ( extractOption("o") != null )
      overwriteCB_.setSelected(true);
    vrc.addVRC(this,overwriteCB_,5,3,1,2);
    
    vrc.addVRC(this,new JLabel("DCE Authentication"),6,1,1,1);
    dceRequired_ = new JCheckBox("Required",createMediaReq_.isDceAuthenticationRequired());
    dceRequired_.addItemListener(this);
    vrc.addVRC(this,dceRequired_,6,3,1,2);
    vrc.addVRC(this,new JLabel("DCE Login User's ID:"),7,1,1,1);
    dceUserId_ = new JTextField(createMediaReq_.getOwnerId(),20);
    CopyPasteHelper.getCopyPasteHelper().addPopup(dceUserId_);
    setDceLoginUserId(createMediaReq_.getOwnerId());
    // Unlike the edit-mode constructor, both DCE fields start disabled and grey even when the
    // request already requires DCE authentication; only a later toggle through itemStateChanged
    // enables them.
    dceUserId_.setEditable(false);
    dceUserId_.setEnabled(false);
    dceUserId_.setBackground(Color.lightGray);
    vrc.addVRC(this,dceUserId_,7,3,1,2);

    vrc.addVRC(this,new JLabel("DCE Login Password:"), 8,1,1,1);
    dcePassword_ = new JPasswordField(createMediaReq_.getDceLoginPassword(), 20);
    setDcePassword(createMediaReq_.getDceLoginPassword());
    dcePassword_.setEditable(false);
    dcePassword_.setEnabled(false);
    dcePassword_.setEchoChar('*');
    dcePassword_.setBackground(Color.lightGray);
    vrc.addVRC(this,dcePassword_,8,3,1,2);
  }  //CreateMediaPanelSUN(CreateMediaRequest)
  /**
   * Turning the checkbox off saves the trimmed field text into the cache and blanks the fields, so
   * a later updateData stores an empty ID and password. Turning it on restores the cached text.
   * Example: the user types " user1 " and unchecks, so the cache holds "user1" and the field is
   * empty; rechecking shows "user1".
   */
  public void itemStateChanged(ItemEvent ie) {  
    if (dceRequired_.isSelected()){
      dceUserId_.setText(dceLoginUserId_);   
      dcePassword_.setText(dceLoginPassword_);
      dceUserId_.setEnabled(true);
      dceUserId_.setEditable(true);
      dcePassword_.setEnabled(true);
      dcePassword_.setEditable(true);
      dceUserId_.setBackground(Color.white);
      dcePassword_.setBackground(Color.white);
    }//End If dceRequired
    else {
      dceLoginUserId_ = dceUserId_.getText().trim();  
      dceLoginPassword_ = dcePassword_.getText().trim();
      dceUserId_.setText("");   
      dcePassword_.setText("");
      dceUserId_.setEnabled(false);
      dcePassword_.setEnabled(false);
      dceUserId_.setBackground(Color.lightGray);
      dcePassword_.setBackground(Color.lightGray);

    }//End else
  }//End itemStateChanged
  /**
   * Reports only the first missing value, hostname before target device, through the inherited
   * displayError, and returns false; otherwise it returns true without calling displayError.
   */
  boolean checkData( BuildDataBaseClass data ) {
    String errMsg = "";
    ////////// Check required Hostname ////////////////////
    if (getTextTrim(hostnameTF_).equals("")) {
      errMsg = "Hostname is required.";
    } 
    //////// Check required Media Destination //////////////
    else if (getTextTrim(mediaDestTF_).equals("")) {
      errMsg = "Target device is required.";
    }
    else return true;

    displayError(errMsg, data);
    return false;
  }
  /**
   * Caches the trimmed owner as the DCE user ID, using the inherited getOwner() when the argument
   * is blank, and shows it in the field only while the checkbox is checked.
   */
  public void setDceLoginUserId(String owner) {
    if ( owner.trim().length() == 0 )
      owner = super.getOwner();
    dceLoginUserId_ = owner.trim();
    if ( dceRequired_.isSelected() )
      dceUserId_.setText(dceLoginUserId_);
  }

  /**
   * Same caching as setDceLoginUserId but with no fallback: a blank password stays blank.
   */
  public void setDcePassword(String pw) {
    dceLoginPassword_ = pw.trim();
    if ( dceRequired_.isSelected() )
      dcePassword_.setText(dceLoginPassword_);
  }
  /**
   * data must be a CreateMediaData or the cast throws ClassCastException. It is marked valid once
   * checkData passes, even when the values then go to the request instead of to data.
   */
  public boolean updateData(BuildDataBaseClass data) {
    if (!checkData(data)) return false;  
    CreateMediaData cmData = (CreateMediaData)data;
    cmData.setValid();

    if ( createMediaReq_ != null ){
      createMediaReq_.setHostname(getTextTrim(hostnameTF_));
      createMediaReq_.setMediaDest(getTextTrim(mediaDestTF_));
      // Each selected flag is followed by a space: both checked gives "-s -o ", and neither gives
      // the empty string.
      String options = "";
      if ( datastreamCB_.isSelected())
        options += "-s ";
      if ( overwriteCB_.isSelected() )
        options += "-o ";
      createMediaReq_.setCmdOptions(options );
      createMediaReq_.setDceAuthenticationRequired(dceRequired_.isSelected());
      // The request gets the DCE user ID as its owner ID, matching the runtime constructor, which
      // filled this field from getOwnerId.
      createMediaReq_.setOwnerId(getTextTrim(dceUserId_)); 
      createMediaReq_.setDceLoginPassword(getTextTrim(dcePassword_));
    }

    else if ( cmData != null ) {
      cmData.setHostname(getTextTrim(hostnameTF_));
      cmData.setMediaDest(getTextTrim(mediaDestTF_));
      String options = "";
      if ( datastreamCB_.isSelected())
        options += "-s ";
      if ( overwriteCB_.isSelected() )
        options += "-o ";
      cmData.setCmdOptions(options );
      cmData.getRmsData().setDceAuthenticationRequired(dceRequired_.isSelected());
      cmData.getRmsData().setDceLoginUserId(getTextTrim(dceUserId_));
      cmData.getRmsData().setDceLoginPassword(getTextTrim(dcePassword_));

    }
    return true;
    
  }
}  //CreateMediaPanelSUN
