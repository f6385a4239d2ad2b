/*
 * Carries the settings of one UpdateMedia build step: an email address, a free-form values string
 * and the names of predecessor OfficialPackage data, tagged with TYPE. Media and distribution-item
 * calls are not handled here but forwarded to an attached task handler. The constructor leaves
 * that handler null, so setUpdateMediaTaskHandler must run before getMediaData,
 * getInstallableItems, setMediaData, createDistributionItem or deleteDistributionItem. updateData
 * copies state from another instance, checkData enforces required fields, and
 * getNameValuePairSummary renders them for display.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.persistence.DistributionItem;
import com.ibm.sdwb.bps.persistence.InstallableItem;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

public class UpdateMediaData extends BuildDataBaseClass implements Serializable, Cloneable, UserDefinedDataInterface {		

    public static final transient String TYPE = "UpdateMedia";

	private String values_;
	private Array installableItems_;
	protected BuildDataString emailAddress_;
	
	private Vector pkgDataNameList_;	// SPS OfficialPackage
	
	private UpdateMediaTaskHandlerInterface updateMediaTaskHandler_;

	public UpdateMediaData() {
		super();
		
		values_ = "";
		installableItems_ = new Array();
		emailAddress_ = new BuildDataString("");
        
		pkgDataNameList_ = new Vector();

		updateMediaTaskHandler_ = null;
		// Sets the inherited type that checkData passes into its EmptyRequiredFieldException
		// messages.
		type = TYPE;
	}
	
	
	public String getValues() {
		return values_;
	}
	
	public void setValues(String val) {
		values_ = val;
	}
	
	public String getEmailAddress() {
		return emailAddress_.getString();
	}
	
	public void setEmailAddress(String emailAddr) {
		emailAddress_.setString(emailAddr);
	}
	
	
	/**
	 * Get the names of the predecessor OfficialPackage data for this build.
	 */
	public Vector getOfficialPackageDataNameList() {
		// Returns the stored Vector itself, so changes a caller makes to it change this object
		// too.
		return pkgDataNameList_;
	}
	
	/**
	 * Set the names of the predecessor OfficialPackage data for this build.
	 */
	public void setOfficialPackageDataNameList( Vector dataNameList ) {
		pkgDataNameList_ = dataNameList;
	}

	public Array getMediaData() throws SQLException,RemoteException {
		return updateMediaTaskHandler_.getMediaData();
	}


	/**
	 * Yields exactly what getMediaData yields, fetched through the task handler.
	 */
	public Array getInstallableItems() throws SQLException,RemoteException {
		return getMediaData();
	}

	public void setMediaData( Array mediaData ) throws SQLException,RemoteException {
		updateMediaTaskHandler_.setMediaData(mediaData);
	}


	public boolean deleteDistributionItem( String name, InstallableItem installableItem ) throws RemoteException {
		return updateMediaTaskHandler_.deleteDistributionItem(name, installableItem);
	}

	public DistributionItem createDistributionItem( String collectionName, Array fileList, InstallableItem installableItem ) throws RemoteException { 
		return updateMediaTaskHandler_.createDistributionItem(collectionName, fileList, installableItem);
	}


	/**
	 * Takes the concrete UpdateMediaTaskHandler even though the field and getter use the interface
	 * type.
	 */
	public void setUpdateMediaTaskHandler(UpdateMediaTaskHandler updateMediaTaskHandler) {
		updateMediaTaskHandler_ = updateMediaTaskHandler;
	}

	public UpdateMediaTaskHandlerInterface getUpdateMediaTaskHandler( ) {
		return updateMediaTaskHandler_;
	}
	
	
	/**
	 * theData must be an UpdateMediaData or the cast throws ClassCastException. The name list is
	 * shared by reference, not copied, and a handler that is not an UpdateMediaTaskHandler fails
	 * its cast, while a null handler passes through.
	 */
	public void updateData(BuildDataBaseClass theData) {
		super.updateData(theData);

		UpdateMediaData umData = (UpdateMediaData) theData;

		setEmailAddress(umData.getEmailAddress());
		setValues(umData.getValues());
		setOfficialPackageDataNameList(umData.getOfficialPackageDataNameList());
		setUpdateMediaTaskHandler((UpdateMediaTaskHandler)umData.getUpdateMediaTaskHandler());
	}


	/**
	 * This method checks the minimum required data fields; e.g. email,
	 * official package.
	 * @exception TaskFieldException
	 */
	public void checkData() throws TaskFieldException {

		// Check the update media data for required fields.
		if (!checkString(emailAddress_.getString()))
			 throw new EmptyRequiredFieldException(type, name, "Email Address");

		// Check the OfficialPackage predecessor name list
		if (!checkVector(pkgDataNameList_))
				throw new EmptyRequiredFieldException(type, name, "OfficialPackage Predecessor", 1);
			// Parent checks run only after the email and predecessor checks pass, so those two
			// errors are reported first.
			super.checkData();
	}

    public NameValuePairs getNameValuePairSummary() {     
	    NameValuePairs updateMediaPairs = new NameValuePairs();
        // The email pair is always added, even when empty.
        updateMediaPairs.addPair("Email Address", getEmailAddress());
        // Labels are numbered from 0, so two names give "...List(0)" and "...List(1)".
        for (int i=0; i<pkgDataNameList_.size(); i++) {
        	updateMediaPairs.addPair("OfficialPackage Predecessor Data Name List(" + i + ")", pkgDataNameList_.elementAt(i));
        }
        return updateMediaPairs;
    }
	
	
}
