package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.AccessList;
import com.ibm.sdwb.bps.persistence.AparCurTargetDuration;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.DfltReviewerType;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.util.Date;
import java.util.Enumeration;

/**
 *  This class is used to display original data about this RetainRelease
 *  object if the panel is in edit mode, or it displays default data
 *  for each field if the panel is in define mode.
 *
 */
public class RetRelEditPanel extends RetRelTabUI {
	
	/** Panel mode can be EDIT or DEFINE. */
	private int mode_;
	
	/** object which holds the new data, or modified data. */
	private RetainRelease rr_;

	/** used to hold the error message for consistency checking. */
	private StringBuffer errMsg_ = new StringBuffer();
	
	/** AdminVersionHoldListPanel instance. */
	private AdminVersionHoldListPanel versionHoldPanel_;
	
	/** AdminPartHoldListPanel instance. */
	private AdminPartHoldListPanel partHoldPanel_;

	/** whether the hold data tabs may be enabled. */
	private boolean enableHoldDataTabs_;
	
	/** whether the part hold data tab is enabled; requires the release to be mapped. */
 	private boolean enablePartHoldDataTabs_;
	
	/** 
	 * Constructs this panel object.
	 */    
	public RetRelEditPanel(Frame f, boolean enableHoldDataTabs) {
		super(f);
		enableHoldDataTabs_ = enableHoldDataTabs;
		enablePartHoldDataTabs_ = enableHoldDataTabs;
		versionHoldPanel_ = new AdminVersionHoldListPanel(f);
		addPage("VersionHoldData", versionHoldPanel_);
		getTab(VERSION_HOLD_DATA).setEnabled(enableHoldDataTabs);
		partHoldPanel_ = new AdminPartHoldListPanel(f);
		addPage("PartHoldData", partHoldPanel_);
		getTab(PART_HOLD_DATA).setEnabled(enablePartHoldDataTabs_);
	}

	/**
	 * Displays the data as defaults, or initializes the panel with the original data.
	 * @param rr RetainRelease object which holds the orignal/new data.
	 * @param mode Panel mode which can be DEFINE or EDIT.
	 */
	public void displayData(RetainRelease rr, int mode) {
		rr_ = rr;
		mode_ = mode;
		// An unmapped release cannot have part hold data. Only enableTabsForMap turns this tab
		// back on.
		if (! rr_.isMapped()) {
			enablePartHoldDataTabs_ = false;
			getTab(PART_HOLD_DATA).setEnabled(enablePartHoldDataTabs_);
		}
		displayData();
	}
	
	/** 
	 * Displays the orignal RetainRelease data in UI fields, or initializes the fields 
	 * with default data. 
	 */
	private void displayData() {
		// Lookup failures are collected rather than aborting the display, and they are shown once
		// in a single notification at the end.
		errMsg_.setLength(0);
		if (mode_ == DialogRetainRelease.DEFINE) {
			_compNameEntry_.setText(rr_.getRetainCompName());
			// In DEFINE mode only the component name and poll date come from rr_. The checkboxes
			// below get fixed defaults.
			_inServiceDateEntry_.setValue(rr_.getLastPollDate());
			
			// initialize CheckBoxes with default data.
			openAparOnDefectAssignCheckbox_.setEnabled(true);
			openAparOnDefectAssignCheckbox_.setState(false);
			defectAcceptOnAparReceiptCheckbox_.setEnabled(true);
			defectAcceptOnAparReceiptCheckbox_.setState(true);
			defectOpenOnAparReopenCheckbox_.setEnabled(true);
			defectOpenOnAparReopenCheckbox_.setState(true);
			defectReturnOnAparCloseCheckbox_.setEnabled(true);
			defectReturnOnAparCloseCheckbox_.setState(true);
			s2updateAparsOnDefectUpdateCheckbox_.setEnabled(true);
			s2updateAparsOnDefectUpdateCheckbox_.setState(true);
			pollPreGALibrary_.setEnabled(true);
			pollPreGALibrary_.setState(false);
		} else {
			/* Here diaplays the orignial retain pool data. */
			_compNameEntry_.setText(rr_.getRetainCompName());
			_nameEntry_.setText(rr_.getName());
			// retainRelease is the primary key
			_nameEntry_.setEditable(false);
			_refNameEntry_.setText(rr_.getRefName());
			try {
				// select throws when the value is not in the list. The failure is noted and the
				// remaining fields are still filled.
				_aparOwner_.select(rr_.getAparOwner());
			} catch (Exception e) {
				errMsg_.append("Unable to find the aparOwner from selectable list.\n");
			}
			
			// displays last Inservice date
			_inServiceDateEntry_.setValue(rr_.getLastPollDate());

			// displays certify data
			_certifyCheckbox_.setState(rr_.isCertifyApar());
			if (rr_.isCertifyApar()) {
				selectCertifyClosingTypes(rr_.getCertifyClosingCodes());								
				getTab(CERTIFY).setEnabled(true);
			} else
				getTab(CERTIFY).setEnabled(false);
			
			/* Here display Map panel data*/
			_map2Lib_.setState(rr_.isMapped());
			if (rr_.isMapped()) {
				// In AWT, setState and select fire no ItemEvent, so the event is dispatched by
				// hand to run the item listeners as a user click would. This is done before the
				// release, component and originator selects below.
				_map2Lib_.dispatchEvent(new ItemEvent(_map2Lib_, ItemEvent.ITEM_STATE_CHANGED,
												_map2Lib_, ItemEvent.SELECTED));
				_familyName_.select(rr_.getFamilyName());
				_familyName_.dispatchEvent(new ItemEvent(_familyName_, ItemEvent.ITEM_STATE_CHANGED,
														_familyName_, ItemEvent.SELECTED));

				try {
					_cmvcRel_.select(rr_.getCmvcRelName());
				} catch (Exception e) {
					e.printStackTrace();
					errMsg_.append("Unable to find cmvc release from selectable list.\n");
				}
				try {
					_cmvcComp_.select(rr_.getCmvcCompName());
				} catch (Exception e) {
					errMsg_.append("Unable to find cmvc component from selectable list.\n");
				}
				try {
					_defOrig_.select(rr_.getDefectOriginator());
				} catch (Exception e) {
					errMsg_.append("Unable to find defect originator from selectable list.\n");
				}
				// AutoCreateDefects data
				_auto_.setState(rr_.autoCreateDefects());

			} else {
				// The MAP tab is disabled only here. Nothing in this method enables it again for a
				// mapped release.
				getTab(MAP).setEnabled(false);
			}
			
			/* Here displays APAR duration data */
			Array aparDur = null;
			try {
				aparDur = rr_.getAparTargetDuration();
			} catch (Exception e) {
				errMsg_.append("Unable to show APAR target duration, because of exception:");
				errMsg_.append(e.getMessage());
			}
			
			boolean isAparDurSetup = true;
			// aparDur is still null here if reading the durations threw.
			if (aparDur == null || aparDur.size() == 0) 
				isAparDurSetup = false;
			else {
				// durations below zero mean not set up; if none is set up, the tab is disabled.
				isAparDurSetup = isAparDurSetup(aparDur);
			}
			
			if (!isAparDurSetup) {
				_aparDuration_.setState(false);
				getTab(DURATION).setEnabled(false);
			} else {

				_aparDuration_.setState(true);
				getTab(DURATION).setEnabled(true);
				
				AparCurTargetDuration item = null;
				boolean iChecked = false;
				boolean fChecked = false;
				boolean dChecked = false;
				
				for (int i = 0; i < aparDur.size(); i++) {
					item = (AparCurTargetDuration) aparDur.at(i);
					switch (item.getType()) {
						case 'I' :
						case 'i':
							if (item.getDuration() < 0) {
								// Severity values run from 1 to 4 and index the widget arrays from
								// 0, so severity 1 uses index 0. A negative duration is how
								// updateData stores an unchecked box, so it shows here as
								// unchecked, with 0 and the field disabled.
								_is_[item.getSeverity() - 1].setState(false);
								_ib_[item.getSeverity() - 1].setIntValue(0);
								_ib_[item.getSeverity() - 1].setEnabled(false);
							} else {
								_is_[item.getSeverity() - 1].setState(true);
								_ib_[item.getSeverity() - 1].setIntValue(item.getDuration());
								_ib_[item.getSeverity() - 1].setEnabled(true);
								iChecked = true;
							}
							break;
						case 'F' :
						case 'f':
							if (item.getDuration() < 0) {
								_fs_[item.getSeverity() - 1].setState(false);
								_fb_[item.getSeverity() - 1].setIntValue(0);
								_fb_[item.getSeverity() - 1].setEnabled(false);
							} else {
								_fs_[item.getSeverity() - 1].setState(true);
								_fb_[item.getSeverity() - 1].setIntValue(item.getDuration());
								_fb_[item.getSeverity() - 1].setEnabled(true);
								fChecked = true;
							}
							break;
						case 'D' :
						case 'd':
							if (item.getDuration() < 0) {
								_ds_[item.getSeverity() - 1].setState(false);
								_db_[item.getSeverity() - 1].setIntValue(0);
								_db_[item.getSeverity() - 1].setEnabled(false);
							} else {
								_ds_[item.getSeverity() - 1].setState(true);
								_db_[item.getSeverity() - 1].setIntValue(item.getDuration());
								_db_[item.getSeverity() - 1].setEnabled(true);
								dChecked = true;
							}
							break;
						default :
							break;
					}
				}
				if (iChecked) {
					_i_.setState(true);
					_i_.dispatchEvent(new ItemEvent(_i_, ItemEvent.ITEM_STATE_CHANGED,
											_i_, ItemEvent.SELECTED));
				} 
				if (fChecked) {
					_f_.setState(true);
					_f_.dispatchEvent(new ItemEvent(_f_, ItemEvent.ITEM_STATE_CHANGED,
											_f_, ItemEvent.SELECTED));
				}
				if (dChecked) {
					_d_.setState(true);
					_d_.dispatchEvent(new ItemEvent(_d_, ItemEvent.ITEM_STATE_CHANGED,
											_d_, ItemEvent.SELECTED));
				}
			}
			
			defectAcceptOnAparReceiptCheckbox_.setState(rr_.isDefAcceptOnAparRcpt());
			defectOpenOnAparReopenCheckbox_.setState(rr_.isDefOpenOnAparReopen());
			defectReturnOnAparCloseCheckbox_.setState(rr_.isDefReturnOnAparClose());
			openAparOnDefectAssignCheckbox_.setState(rr_.openAparOnDefectAssign());
			openAparOnDefectAssignCheckbox_.setEnabled(true);
			s2updateAparsOnDefectUpdateCheckbox_.setState(rr_.isS2UpdateOnCMVCActions());
			pollPreGALibrary_.setState(rr_.isPollPreGALibrary());
		}	// IF_DEFINE.
		if (enableHoldDataTabs_) {
			versionHoldPanel_.displayData(rr_);
			// set a copy of the edited RetainRelease instance for partHoldPanel's use.
			partHoldPanel_.setRetainRelease((RetainRelease) rr_.clone());
		}
		
		if (errMsg_.length() != 0)
			MessageBox.showNotificationMessage(parentFrame_, errMsg_.toString());

	}

	/** 
	 * Updates the orignal data by the data entered in UI fields. 
	 * @return boolean, true if update successfully, or false 
	 *		   if exception is caught during error checking.
	 */
	public boolean updateData() {
		boolean succeed = true; // return status
		GeneralUtil.println(this, "updateData is called.");
		errMsg_.setLength(0);
		errMsg_.append(isDataValid());
		if (errMsg_.length() != 0) {
			MessageBox.showNotificationMessage(parentFrame_, errMsg_.toString());
			succeed = false;
			return succeed;
		}

		boolean showNotification = false;
		StringBuffer message = new StringBuffer();
		Date oldLastPullDate = null;
		// The name is uppercased before the lookup, so names that differ only in case refer to the
		// same release.
		rr_.setName(_nameEntry_.getText().toUpperCase());
		try {
			try {
				// test if this TargetPool exist in DB.
				rr_.readFromDB();	
				if (mode_ == DialogRetainRelease.DEFINE) {
					// readFromDB looks up the uppercased name. If the object read does not match
					// the entered name, a fresh instance is built, so the isInDB test below refers
					// to the release being defined and rejects a duplicate.
					if (! rr_.getName().equalsIgnoreCase(_nameEntry_.getText())) {
						// read pool is not the one to be created.
						rr_ = new RetainRelease(_nameEntry_.getText().toUpperCase(),
												_compNameEntry_.getText().toUpperCase());
					}
					if (rr_.isInDB()) {
						MessageBox.showErrorMessage(parentFrame_ == null ?
										new Frame() : parentFrame_,
										"Invalid Data",
										"This RetainRelease already exists.", null);
						succeed = false;
						return succeed;
					}
				} else {
					// save for later usage.
					oldLastPullDate = BpsDateTextField.getCoreDate(rr_.getLastPollDate());
				}
				// set new data into the RetainRelease instance.
				rr_.setRefName(_refNameEntry_.getText().trim());
				rr_.setAparOwner(_aparOwner_.getSelectedItems());
				// update last pull date
				rr_.setLastPollDate(_inServiceDateEntry_.getDateValue());
				rr_.setCertifyApar(_certifyCheckbox_.getState());
				
				rr_.setDefAcceptOnAparRcpt(defectAcceptOnAparReceiptCheckbox_.getState());
				rr_.setDefOpenOnAparReopen(defectOpenOnAparReopenCheckbox_.getState());
				rr_.setDefReturnOnAparClose(defectReturnOnAparCloseCheckbox_.getState());
				rr_.setOpenAparOnDefectAssign(openAparOnDefectAssignCheckbox_.getState());
				rr_.setS2UpdateOnCMVCActions(s2updateAparsOnDefectUpdateCheckbox_.getState());
				rr_.setPollPreGALibrary(pollPreGALibrary_.getState());
				// if LastPoll date was changed, display notification message.
				if (mode_ == DialogRetainRelease.EDIT) {
					Date newPullDate = rr_.getLastPollDate();
					Date currentDate = BpsDateTextField.getCoreDate(new Date());
					// oldLastPullDate is set only in EDIT mode, and this block runs only in EDIT
					// mode.
					if (! oldLastPullDate.equals(newPullDate)) {
						
						// A future date is checked first, so it wins over the later-than-old case.
						// For example, with the old date at day 10 and today at day 20: a new date
						// of day 25 gives the future warning, day 5 gives the earlier warning, and
						// day 15 gives the gap warning.
						if (newPullDate.after(currentDate)) {
							showNotification = true;
							message.append("You have modified the Poll Since date to a date in the future.\n" +
												"Auto polling will not occur until this date becomes current.\n" +
												"Manual polling also will be disabled during this time.\n\n" +
												"Once auto-polling starts, APARs that were modified between the old\n" +
												"and new Poll Since dates will not be polled into BPS.\n");
						} else if (newPullDate.before(oldLastPullDate)) {
							showNotification = true;
							message.append("You have modified the Poll Since date to a date earlier than the\n" +
											"current Poll Since date. This may increase the time taken by the\n" +
											"next poll, since BPS will attempt to poll APARs that have already\n" +
											"been updated in the BPS database as a result of prior polls.\n");
						} else if (newPullDate.after(oldLastPullDate) && 
							( ! newPullDate.after(currentDate) ) ) {
							
							showNotification = true;
							message.append("You have modified the Poll Since date to a date later than the\n" +
											"existing Poll Since date. This may cause 'gaps' in the polling\n" +
											"cycle, i.e. APARs modified in the time frame between the existing\n" +
											"Poll Since Date and the modified Poll Since Date - may not be\n" +
											"polled by BPS.\n");
						}
					}
					if (showNotification) {
						int res = MessageBox.showMessage(parentFrame_, "Warning Message",
													6,
													11,
													message.toString());
						// 2 is the "No" answer
						if (res == 2) {
							succeed = false;
							return succeed;
						} else {
							// The flag and the buffer are reset after the user accepts, so the
							// mapping notice below starts empty and is not raised by the poll date
							// warning.
							showNotification = false;
							message.setLength(0);
						}
					}
				}
					
				if (_certifyCheckbox_.getState()) {
					getTab(CERTIFY).setEnabled(true);
					rr_.setCertifyClosingCodes(getSelectedCertifyClosingTypes());
				}
				// set new data to map panel in RetainRelease instance, and create
				// mapped cmvcRelease into cmvc DB if this release doesn't exist in cmvc.
				boolean famOrCmvcRel = false;
				boolean notMapped = false;
				String prevLibName = "";
				boolean priorInService = false; 
				boolean deactivateRR = false;
				if (_map2Lib_.getState()) {
					String familyName = _familyName_.getSelectedItem().trim(); 
					String cmvcRelName = _cmvcRel_.getSelectedItems().trim();
					
					// Compare with the old CmvcRelName and familyName.
					if (!rr_.getFamilyName().equals(familyName) && !rr_.getFamilyName().equals("")
						|| !rr_.getCmvcRelName().equals(cmvcRelName) && !rr_.getCmvcRelName().equals("")) {
					
						famOrCmvcRel = true;
						
						CmvcRelease priorCmvcRel = 
							new CmvcRelease(rr_.getCmvcRelName(), rr_.getFamilyName());
							
						if (rr_.isActive()) 
							deactivateRR = true;
							
						// A prior library release that serves only this RETAIN release is taken
						// out of service. One shared with other RETAIN releases stays as it is.
						if (priorCmvcRel.getCompRelNames().size() == 1) {
							//set the mapping to another family and cmvcrelease; display message
							showNotification = true;
							priorInService = priorCmvcRel.isInService();
							priorCmvcRel.setInService(false);
							prevLibName = priorCmvcRel.getName();
							priorCmvcRel.updateInDBAndCmvc();
							
							// This requires the parent frame to be a ServiceSettingsNotebook. Any
							// other frame makes the cast throw, and the outer catch then reports
							// "Action Failed".
							ServiceSettingsNotebook p = (ServiceSettingsNotebook) parentFrame_;
							ServCmvcRelPanel crP = p.getServCmvcReleasePanel();
							
							CmvcFamily f = crP.getCmvcFamily();
							
							if (f != null)
								crP.refresh();

							// There is nothing to report when the prior release was already out of
							// service and this RETAIN release is inactive.
							if (!priorInService && !rr_.isActive())
								showNotification = false;
							
							
						} else { // >1
							if (rr_.isActive())
								showNotification = true;
						}
					} else if (rr_.getFamilyName().equals("") && rr_.getCmvcRelName().equals("")) {
						if (rr_.isActive()) {
							deactivateRR = true;
							showNotification = true;
						}
					}

					// build the CmvcRel in CMVC DB, even if the relName is ""
					CmvcRelease cmvcRel = new CmvcRelease(cmvcRelName, familyName);
					if (! cmvcRel.isInDB()) {
						// The release is written to the DB and to CMVC only when it is not yet in
						// the DB, so repeated saves do not create it again.
						cmvcRel.writeToDBAndCmvc();
					}
								
					rr_.setCmvcRelName(cmvcRelName);
					rr_.setCmvcCompName(_cmvcComp_.getSelectedItems().trim());
					rr_.setFamilyName(familyName);
					rr_.setAutoCreateDefects(_auto_.getState());
					rr_.setDefectOriginator(_defOrig_.getSelectedItems().trim());
					
					// deactivateRR is set only for an active release, and both branches above then
					// raise the notice, so the release is deactivated together with the message.
					if (deactivateRR && showNotification)
						rr_.setIsActive(false);
										

				} else {
					// if no cmvcRelName, familyName display, DO NOT delete them in cmvc.				
					if (rr_.isMapped()) {
						notMapped = true;
						if (rr_.isActive())	
							deactivateRR = true;
						CmvcRelease priorCmvcRel = 
							new CmvcRelease(rr_.getCmvcRelName(), rr_.getFamilyName());
						
						if (priorCmvcRel.getCompRelNames().size() == 1) {
							priorInService = priorCmvcRel.isInService();
							priorCmvcRel.setInService(false);
							prevLibName = priorCmvcRel.getName();
							priorCmvcRel.updateInDBAndCmvc();
							
							ServiceSettingsNotebook p = (ServiceSettingsNotebook) parentFrame_;
							ServCmvcRelPanel crP = p.getServCmvcReleasePanel();
							
							CmvcFamily f = crP.getCmvcFamily();
							
							if (f != null)
								crP.refresh();

							if (rr_.isActive() || priorInService)
								showNotification = true;
														
						} else { // > 1
							if (rr_.isActive())
								showNotification = true;
						}
					}
					
					// Unmapping clears these fields on the RETAIN release only. The CMVC release
					// itself is not deleted.
					rr_.setCmvcRelName("");
					rr_.setCmvcCompName("");
					rr_.setFamilyName("");
					rr_.setAutoCreateDefects(false);
					rr_.setDefectOriginator("");
						
					if (deactivateRR)
						rr_.setIsActive(false);
					
				}
				if (showNotification) {
					if (famOrCmvcRel) 										
						message.append("You have changed the mapping for the family or\n" +
										"Libray release associated with the RETAIN Release.\n");
					if (notMapped)
						message.append("You have unmapped the RETAIN release.\n");		
					if (deactivateRR) 
						message.append("This RETAIN Release will be deactivated.\n\n");
					if (priorInService)
						message.append("The Library Release " + prevLibName + " previously mapped \n" +
										"to this RETAIN release will go out of service.\n\n");
									
					message.append("This is an information message, no action is required.\n");
					MessageBox.showNotificationMessage(parentFrame_, message.toString());

				}
				
				// set new data into APAR duration arrayList, and set this arrayList in
				// RetainRelease instance.
				Array aparDurArray = new Array();
				AparCurTargetDuration item = null;
				int spinValue = -1;
				if (_aparDuration_.getState()) {
					for (int i = 0; i < 4; i++) {
						if (_is_[i].getState()) {
							try {
								spinValue = Integer.parseInt(_ib_[i].getText());
							} catch (NumberFormatException ne) {
								// Text that cannot be parsed is saved as 0, not -1. Because 0 is
								// not negative, the box still shows as checked on the next
								// display.
								spinValue = 0;
							}
						} else
						 	spinValue = -1;
						item = new AparCurTargetDuration(rr_.getRetainCompName(),
														rr_.getName(),
														'I',
														i+1,
														spinValue);
						
						aparDurArray.add(item);
					}

					for (int i = 0; i < 4; i++) {
						if (_fs_[i].getState()) {
							try {
								spinValue = Integer.parseInt(_fb_[i].getText());
							} catch (NumberFormatException ne) {
								spinValue = 0;
							}
						} else
							spinValue = -1;
							
						item = new AparCurTargetDuration(rr_.getRetainCompName(),
														rr_.getName(),
														'F',
														i+1,
														spinValue);
						
						aparDurArray.add(item);
					}
					
					for (int i = 0; i < 4; i++) {
						if (_ds_[i].getState()) {
							try {
								spinValue = Integer.parseInt(_db_[i].getText());
							} catch (NumberFormatException ne) {
								spinValue = 0;
							}
						} else 
							spinValue = -1;
						item = new AparCurTargetDuration(rr_.getRetainCompName(),
														rr_.getName(),
														'D',
														i+1,
														spinValue);
						
						aparDurArray.add(item);
					}
				} else {
					// With APAR duration switched off, all 12 rows (3 types by 4 severities) are
					// still written, each with -1. On reload isAparDurSetup then finds nothing set
					// up and the DURATION tab is disabled.
					spinValue = -1;
					for (int i = 0; i < 4; i++) {
						item = new AparCurTargetDuration(rr_.getRetainCompName(),
														rr_.getName(),
														'I',
														i+1,
														spinValue);
						
						aparDurArray.add(item);
					}

					for (int i = 0; i < 4; i++) {
	
						item = new AparCurTargetDuration(rr_.getRetainCompName(),
														rr_.getName(),
														'F',
														i+1,
														spinValue);
						
						aparDurArray.add(item);
					}
					
					for (int i = 0; i < 4; i++) {
						item = new AparCurTargetDuration(rr_.getRetainCompName(),
														rr_.getName(),
														'D',
														i+1,
														spinValue);
						
						aparDurArray.add(item);
					}
				}
				
				rr_.setAparTargetDurations(aparDurArray);
			
				// The version hold panel may return a different RetainRelease, and that is the
				// object written. Part hold data is saved only after writeToDB, so it works
				// against the stored release.
				if (getTab(VERSION_HOLD_DATA).isEnabled())
					rr_ = versionHoldPanel_.updateData(rr_);
			
				rr_.writeToDB();

				if (getTab(PART_HOLD_DATA).isEnabled()) {
					partHoldPanel_.updateData(rr_);			
				}
	
			} catch (Exception e) {
				MessageBox.showErrorMessage(parentFrame_ == null ?
										new Frame() : parentFrame_, "Error ",
										"Action Failed. Please see details.", e);
				succeed = false;
				return succeed;
			} 
		} catch (Throwable e) {
			return succeed;
		}
		succeed = true;
		return succeed;
	}
	
	/**
	 * Returns all BPS users as candidates for the APAR owner.
	 * @return all BPS users
	 * @throws Exception
	 */
	protected Array propagateAparOwners() throws Exception {
		return BpsUser.getAllUsers();
	}

	/** 
  	 * Populates the family list with a blank entry and all active families.
	 * @throws Exception
	 */
	protected void fillFamilies() throws Exception {
		Array f = propagateFamilies();
		CmvcFamily cfm = null;
		// first add a blank
		_familyName_.add("           ");
		for (Enumeration iter = f.elements(); iter.hasMoreElements();) {
			cfm = (CmvcFamily) iter.nextElement();
			GeneralUtil.println(this, "family Name=" + cfm.getName());
			if (cfm.isActive()) {
				_familyName_.add(cfm.getName());
				GeneralUtil.println(this, "family is active.");
			} else {
				GeneralUtil.println(this, "family is not active");
			}				
		}
	}

     /**
      *  Returns all families.
      */
	protected Array propagateFamilies() throws Exception {
		Array families = new Array();
		CmvcFamily.getAllFamilies(families);
		return families;
	}

 	/** 
	 * Returns the family's component names.
	 * @throws Exception
	 */
	protected Array propagateLibComponents(String familyName) throws Exception {
		new CmvcFamily(familyName); 
		return Cmvc.getComponentNames(familyName);
	}

	/**
     * need to get this data from CMVC
	 * Returns the family's releases.
	 * @throws Exception
     * @see Cmvc.getCmvcReleasesFromCmvc
	 */
	protected Array propagateLibReleases(String familyName) throws Exception {
		return Cmvc.getCmvcReleasesFromCmvc(new CmvcFamily(familyName));
	}

	/**
	 * populate UI with releases of the family that this service name is mapped to.
	 */
	protected void fillLibReleases(Array rels) {
		// Each element must be a Pair whose first value is the release name. Any other element
		// makes the cast throw.
		for (int i = 0; i < rels.size(); i++) 
			_cmvcRel_.addItem(((Pair) rels.at(i)).first.toString());
	}
	
	/** 
	 * Returns the library ids of users which are reviewers, or all library ids 
	 * according to the reviewer type of RetainComponent of this service.
	 * @return a filtered set of library Ids for defect originator
	 * @param familyName String
	 * @throws Exception
	 */
	protected HashSet propagateDefectOrigs(String familyName) throws Exception {
		HashSet libIDs = AccessList.getLibraryIdsForFamily(familyName);
		HashSet libIDsWithReviewAuthority = new HashSet();
		RetainComponent rc = new RetainComponent(_compNameEntry_.getText().trim());
		// default reviewer type DEFECTORIGINATOR restricts originators to reviewers
		if (rc.isReviewEnabled() && 
			rc.getDfltReviewerType().getInt() == DfltReviewerType.DEFECTORIGINATOR)  {
			
			// Ids with no BpsUser in the DB are dropped along with non-reviewers. For any other
			// reviewer setting, all library ids are returned unfiltered.
			for (Enumeration iter = libIDs.elements(); iter.hasMoreElements();) {
				String id = (String) iter.nextElement();
				BpsUser user  = new BpsUser(id);
				if (user.isInDB() &&
					user.isReviewer()) {
					libIDsWithReviewAuthority.add(id);
				}
			}
			return libIDsWithReviewAuthority;
		} else
			return libIDs; 
	}

	/**
	 * @param aparDurArray arrayList of AparCurTargetDuration objects.
	 * @return boolean if there exist APAR duration whose duration value >= 0 ,  
	 * 					true ,otherwise  false.
	 */
	private boolean isAparDurSetup(Array aparDurArray) {
		boolean value = false;
		AparCurTargetDuration item = null;
		for (int i = 0; i < aparDurArray.size(); i++) {
			item = (AparCurTargetDuration) aparDurArray.at(i);
			if (item != null) {
				// Null entries are skipped. One duration of zero or more is enough to count as set
				// up.
				if (item.getDuration() >= 0) {
					value = true;
					break;
				}
			}
		}
		return value;
	}

	
	/**
	 * Overrides the method defined in RetRelTabUI class.
	 * Enables the part hold data tab only if hold data tabs are allowed.
	 * @param v boolean
	 */
	protected void enableTabsForMap(boolean v) {
		// The part hold tab needs both a mapping and permission for hold tabs.
		enablePartHoldDataTabs_ = v && enableHoldDataTabs_; 
		getTab(PART_HOLD_DATA).setEnabled(enablePartHoldDataTabs_);
	}
	
	protected boolean isTabsForMapEnabled() {
		return getTab(PART_HOLD_DATA).isEnabled();	
	}
	
	/**
	 * Updates the mapping of the part hold panel's release and requests a refresh.
	 */
	protected void refreshTabsForMap(boolean v, 
									String familyName, String cmvcRelName) {
		
		// Only the part hold panel's own copy is remapped. The refresh request is flagged here,
		// and the list is reloaded later through displayPartList.
		if (isTabsForMapEnabled()) {
			RetainRelease tempRR = partHoldPanel_.getRetainRelease();
			if (tempRR != null) {
				tempRR.setFamilyName(familyName);
				tempRR.setCmvcRelName(cmvcRelName);
				partHoldPanel_.setRefreshRequest(true);
			}
		}
	}
	
	protected void displayPartList() {
		partHoldPanel_.displayData();
	}
		
	protected void showChangeForNameEntry(String retRelId) {
		if (mode_ == DialogRetainRelease.DEFINE) {
			if (enableHoldDataTabs_) {
				getTab(VERSION_HOLD_DATA).setEnabled(true);
				// The VERSION_HOLD_DATA tab stays enabled even when this returns early because
				// nothing has been loaded yet.
				if (retRelId == null ||
					versionHoldPanel_ == null ||
					versionHoldPanel_.getRetainRelease() == null) 
					return;
				// The hold panels are reloaded only when the name differs from the one they
				// already show.
				if (! retRelId.equals(versionHoldPanel_.getRetainRelease().getName())) {
					rr_.setName(retRelId);
					versionHoldPanel_.displayData(rr_);
					partHoldPanel_.setRetainRelease((RetainRelease) rr_.clone());
				}
			}
		}
	}
}
