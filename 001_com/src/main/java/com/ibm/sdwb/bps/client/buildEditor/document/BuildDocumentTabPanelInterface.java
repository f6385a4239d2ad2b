package com.ibm.sdwb.bps.client.buildEditor.document;

import java.beans.PropertyChangeEvent;

/**
 * BuildDocumentTabPanelInterface is the common interface of all panels 
 * within the tab document editor on the Build Editor
 * The following methods are required for each panel in order to function 
 * successfully within the tab document editor.
 *
 */

 public interface BuildDocumentTabPanelInterface {
	public void setupGui();
	public void initialize();
	public void getDataFromBuildDocument();
	/**
	 * Returns false when required input is missing; BuildInfoEditorPanel always returns true.
	 */
	public boolean checkRequiredData();
	public void setDataToBuildDocument();
	public void propertyChange(PropertyChangeEvent event);
}
