package com.ibm.sdwb.bps.client.buildController.event;

import com.ibm.sdwb.bps.persistence.Version;

import java.util.EventObject;

/**
 *  Generated whenever a build has been selected in the JTree. Carries the
 * selected document's name, build id, executable flag and, optionally, a version.
 */
public class BuildSelectionEvent extends EventObject {

	private String selectedDocumentName;
	private int buildId;
	private boolean isExecutable;
	private boolean isDocumentSelected;
	private Version version;

	/**
	 * Constructor
	 */
	public BuildSelectionEvent(Object source) {
		// This form means no document is selected. The getters then return null, -1 and false
		// whatever the fields hold.
		super(source);
		
		selectedDocumentName = null;
		buildId = -1;
		isExecutable = false;
		isDocumentSelected = false;
	}
	
	/**
	 * Constructor
	 * @param source the object that created this event
	 * @param documentName the name of the selected document
	 * @param buildId the selected build's id
	 * @param isExecutable whether the build is executable or not
	 */
	public BuildSelectionEvent(Object source, String documentName, int buildId, boolean isExecutable) {
		super(source);
		selectedDocumentName = documentName;
		this.buildId = buildId;
		this.isExecutable = isExecutable;
		// Marks a document as selected even when documentName is null.
		isDocumentSelected = true;
	}

	/**
	* Constructor
	* @param source the object that created this event
	* @param documentName the name of the selected document
	* @param buildId the selected build's id
	* @param isExecutable whether the build is executable or not
	* @param version an instance of a Version object
	*/
	public BuildSelectionEvent(Object source, String documentName, int buildId, boolean isExecutable, Version version) {
		this(source, documentName, buildId, isExecutable);
		// Only this constructor can make isVersion return true, and only with a non-null version.
		this.version = version;
	}

	/**
	* Return the selected document's name.  
	* @return the name of the selected document, or null if no document
	* is selected
	*/
	public String getDocumentName() {
		// The selection flag is checked first, so a name passed in is hidden when no document is
		// selected.
		return (isDocumentSelected) ? selectedDocumentName : null;
	}
	
	/**
	* Return the selected document's buildId.  
	* @return the buildId of the selected document, or -1 if no document
	* is selected
	*/
	public int getBuildId() {
		return (isDocumentSelected) ? buildId : -1;
	}

	/**
	* Return the selected document's execution status.  
	* @return the execution status of the selected document, or false if 
	* no document is selected
	*/
	public boolean isExecutable() {
		return (isDocumentSelected) ? isExecutable : false;
	}
	
	/**
	* Return whether or not a document is selected.  
	* @return flag indicating whether or not a document is selected
	*/
	public boolean isDocumentSelected() {
		return isDocumentSelected;
	}

	/**
	 * Return the version
	 */
	public Version getVersion() {
		return version;
	}
	
	/**
	 * Did this event originate from a version event?
	 * @return true if this event originated from a version event,
	 * 		   false if not
	 */
	public boolean isVersion() {
		// VersionListModel ignores build selections for which this is true.
		return (version != null ? true : false);
	}

}
