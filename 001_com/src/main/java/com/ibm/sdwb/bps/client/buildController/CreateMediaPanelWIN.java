/*
 * Builds the Windows form for creating media: ISBuild hostname, a combo box of available media, an
 * output location and DCE login fields. The values come from a CreateMediaData being edited or
 * from a CreateMediaRequest. setMediaList splits the media list, which arrives as one
 * whitespace-separated string, into combo items. The DCE "Required" checkbox drives
 * itemStateChanged, which caches the ID and password while the fields are blanked and disabled.
 * updateData checks only the hostname, then writes the form, including the chosen media entry, to
 * the inherited request if present and otherwise to the CreateMediaData.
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
import javax.swing.JTextField;

class CreateMediaPanelWIN extends CreateMediaPanel implements ItemListener {
  private JTextField      hostnameTF_,
                          dceUserId_,
                          mediaDestTF_;
  private JComboBox       winMediaCh_;
  private JCheckBox       dceRequired_;
  /**
   * Trimmed DCE values kept while the checkbox is off; itemStateChanged restores them into the
   * fields when it is checked again.
   */
  private String              dceLoginUserId_ = "", dceLoginPassword_ = "";
  private JPasswordField      dcePassword_;
  VRCLayout vrc = new VRCLayout(8,2,5,10);
  /**
   * pkgSource is used only in the "Project Location" label text; windowsMedia is the
   * whitespace-separated list for the combo box.
   */
  CreateMediaPanelWIN(CreateMediaRuntimeEditPanel parent, CreateMediaData createMediaData, 
                       String pkgSource, String windowsMedia, String anyString) {
    super(parent, createMediaData,  anyString );
    setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
    setLayout(vrc);
    vrc.addVRC( this, new JLabel("Project Location: "+pkgSource), 1,1,1,2);
    vrc.addVRC( this, new JLabel("ISBuild parameters:"), 2,1,1,1); 
    vrc.addVRC(this, new JLabel("Hostname:"),3, 1, 1, 1);
    hostnameTF_ = new JTextField(createMediaData_.getHostname(),20);
    CopyPasteHelper.getCopyPasteHelper().addPopup(hostnameTF_);
    vrc.addVRC(this, hostnameTF_, 3, 2, 1, 1);
    vrc.addVRC(this, new JLabel("Available Media:"), 4, 1, 1, 1);
    winMediaCh_ = new JComboBox();
    // Selection happens before the single-space entry is appended, so that entry is never the one
    // chosen here; the request constructor does not add it.
    setMediaList(windowsMedia, createMediaData_.getPkgEntitiesString());
    winMediaCh_.addItem(" ");
    vrc.addVRC(this, winMediaCh_, 4, 2, 1, 1);

    vrc.addVRC(this, new JLabel("Output Location:"), 5, 1, 1, 1);
    mediaDestTF_ = new JTextField(createMediaData_.getMediaDest(),20);
    CopyPasteHelper.getCopyPasteHelper().addPopup(mediaDestTF_);
    vrc.addVRC(this, mediaDestTF_,5,2,1,1);

    vrc.addVRC(this,new JLabel("DCE Authentication"),6,1,1,1);
    dceRequired_ = new JCheckBox("Required",createMediaData_.getRmsData().isDceAuthenticationRequired());
    dceRequired_.addItemListener(this);
    vrc.addVRC(this, dceRequired_, 6, 2, 1, 1);
    vrc.addVRC(this,new JLabel("DCE Login User's ID:"),7,1,1,1);
    dceUserId_ = new JTextField(createMediaData_.getRmsData().getDceLoginUserId(),20);
    CopyPasteHelper.getCopyPasteHelper().addPopup(dceUserId_);
    // A blank user ID falls back to the inherited getOwner(); the field is overwritten only if the
    // checkbox starts checked, otherwise it keeps the raw value.
    setDceLoginUserId(createMediaData_.getRmsData().getDceLoginUserId());
    // The DCE fields start enabled and white only when "Required" starts checked; otherwise
    // itemStateChanged enables them.
    dceUserId_.setEditable(dceRequired_.isSelected());
    dceUserId_.setEnabled(dceRequired_.isSelected());
    dceUserId_.setBackground(dceRequired_.isSelected() ? Color.white : Color.lightGray);
    vrc.addVRC(this, dceUserId_, 7, 2, 1, 1);

    vrc.addVRC(this,new JLabel("DCE Login Password:"), 8,1,1,1);
    dcePassword_ = new JPasswordField(createMediaData_.getRmsData().getDceLoginPassword(),20);
    setDcePassword(createMediaData_.getRmsData().getDceLoginPassword());
    dcePassword_.setEditable(dceRequired_.isSelected());
    dcePassword_.setEnabled(dceRequired_.isSelected());
    dcePassword_.setEchoChar('*');
    dcePassword_.setBackground(dceRequired_.isSelected() ? Color.white : Color.lightGray);
    vrc.addVRC(this, dcePassword_, 8, 2, 1, 1);

  }  // CreateMediaPanelWIN(data)
  CreateMediaPanelWIN(CreateMediaRuntimeEditPanel parent, CreateMediaRequest request, 
                       String pkgSource, String windowsMedia) {
    super(parent, request );
    setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
    setLayout(vrc);
    vrc.addVRC( this, new JLabel("Project Location: "+pkgSource), 1,1,1,2);
    vrc.addVRC(this, new JLabel("ISBuild parameters:"), 2,1,1,1);
    vrc.addVRC(this, new JLabel("Hostname:"),3, 1, 1, 1);
    hostnameTF_ = new JTextField(createMediaReq_.getHostname(), 20);
    CopyPasteHelper.getCopyPasteHelper().addPopup(hostnameTF_);
    vrc.addVRC(this, hostnameTF_, 3, 2, 1, 1);
    vrc.addVRC(this, new JLabel("Available Media:"), 4, 1, 1, 1);
    winMediaCh_ = new JComboBox();
    // No single-space entry is appended here, so this list holds only the tokens from
    // windowsMedia.
    setMediaList(windowsMedia, createMediaReq_.getPkgEntitiesString());
    vrc.addVRC(this, winMediaCh_, 4, 2, 1, 1);
    vrc.addVRC(this, new JLabel("Output Location:"), 5, 1, 1, 1);
    mediaDestTF_ = new JTextField(createMediaReq_.getMediaDest());
    CopyPasteHelper.getCopyPasteHelper().addPopup(mediaDestTF_);
    vrc.addVRC(this, mediaDestTF_,5,2,1,1);
    vrc.addVRC(this,new JLabel("DCE Authentication"),6,1,1,1);
    dceRequired_ = new JCheckBox("Required",createMediaReq_.isDceAuthenticationRequired());
    dceRequired_.addItemListener(this);
    vrc.addVRC(this, dceRequired_, 6, 2, 1, 1);
    vrc.addVRC(this,new JLabel("DCE Login User's ID:"),7,1,1,1);
    dceUserId_ = new JTextField(createMediaReq_.getOwnerId());
    CopyPasteHelper.getCopyPasteHelper().addPopup(dceUserId_);
    setDceLoginUserId(createMediaReq_.getOwnerId());
    // Both DCE fields start disabled and grey whatever the request's DCE setting; only a checkbox
    // toggle through itemStateChanged enables them.
    dceUserId_.setEditable(false);
    dceUserId_.setEnabled(false);
    dceUserId_.setBackground(Color.lightGray);
    vrc.addVRC(this, dceUserId_, 7, 2, 1, 1);
    vrc.addVRC(this,new JLabel("DCE Login Password:"), 8,1,1,1);
    dcePassword_ = new JPasswordField(createMediaReq_.getDceLoginPassword());
    setDcePassword(createMediaReq_.getDceLoginPassword());
    dcePassword_.setEditable(false);
    dcePassword_.setEnabled(false);
    dcePassword_.setEchoChar('*');
    dcePassword_.setBackground(Color.lightGray);
    vrc.addVRC(this, dcePassword_, 8, 2, 1, 1);
  }  //CreateMediaPanelWIN(CreateMediaRequest)
  /**
   * Unchecking saves the trimmed field text into the cache and empties the fields, so updateData
   * then stores an empty ID and password. Checking restores the cached text, so a value typed
   * before unchecking survives the round trip.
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
   * Adds each whitespace-separated token in order. A non-blank selection is chosen by value.
   * Otherwise, with two or more items, the second is chosen: "CD DVD NET" selects "DVD". With one
   * item, JComboBox's default selection of the first added item stays.
   */
  void setMediaList(String mediaList, String selection) {
    winMediaCh_.removeAll();
    StringTokenizer st = new StringTokenizer(mediaList);
    while (st.hasMoreTokens())
      winMediaCh_.addItem(st.nextToken());
    if (selection != null && !selection.trim().equals("")) 
      winMediaCh_.setSelectedItem(selection);
    else if (winMediaCh_.getItemCount() > 1)
        winMediaCh_.setSelectedIndex(1);
  }
  /**
   * Only the hostname is required; the output location may be left blank.
   */
  boolean checkData( BuildDataBaseClass data ) { /////// Perform additional data checking
    String errMsg = "";
    ////////// Check required Hostname ////////////////////
    if (getTextTrim(hostnameTF_).equals("")) {
      errMsg =  "Hostname is required.";
      displayError(errMsg, data);
      return false;
    }
    return true;
  }//End checkData
  /**
   * Caches the trimmed owner, or the inherited getOwner() when it is blank, and shows it only
   * while the checkbox is checked.
   */
  public void setDceLoginUserId(String owner) {
    if ( owner.trim().length() == 0 )
      owner = super.getOwner();
    dceLoginUserId_ = owner.trim();
    if ( dceRequired_.isSelected() )
      dceUserId_.setText(dceLoginUserId_);
  }

  /**
   * Caches the trimmed password with no fallback and shows it only while the checkbox is checked.
   */
  public void setDcePassword(String pw) {
    dceLoginPassword_ = pw.trim();
    if ( dceRequired_.isSelected() )
      dcePassword_.setText(dceLoginPassword_);
  }
  /**
   * data must be a CreateMediaData or the cast throws ClassCastException. It is marked valid once
   * checkData passes, before choosing between the request and data as the target.
   */
  public boolean updateData(BuildDataBaseClass data) {
    if (!checkData(data)) return false;  
    CreateMediaData cmData = (CreateMediaData)data;
    cmData.setValid();
    if ( createMediaReq_ != null ){
      createMediaReq_.setHostname(getTextTrim(hostnameTF_));
      // The selected combo entry, which in edit mode can be the single-space item, is passed on as
      // the package entities string.
      createMediaReq_.setPkgEntitiesFromStr(
                   (String)winMediaCh_.getSelectedItem());
      createMediaReq_.setMediaDest(getTextTrim(mediaDestTF_));
      createMediaReq_.setDceAuthenticationRequired(dceRequired_.isSelected());
      createMediaReq_.setOwnerId(getTextTrim(dceUserId_)); 
      createMediaReq_.setDceLoginPassword(getTextTrim(dcePassword_));
    }
    else if (cmData != null ){
      cmData.setHostname(getTextTrim(hostnameTF_));
      cmData.setPkgEntitiesFromStr(
                   (String)winMediaCh_.getSelectedItem());
      cmData.setMediaDest(getTextTrim(mediaDestTF_));
      cmData.getRmsData().setDceAuthenticationRequired(dceRequired_.isSelected());
      cmData.getRmsData().setDceLoginUserId(getTextTrim(dceUserId_)); 
      cmData.getRmsData().setDceLoginPassword(getTextTrim(dcePassword_)); 
    }
    return true;
    
  }
}  //CreateMediaPanelWIN
