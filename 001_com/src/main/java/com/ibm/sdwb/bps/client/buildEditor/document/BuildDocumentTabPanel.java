package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDocumentInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;

import java.io.Serializable;

import javax.swing.JPanel;

/**
 * Base class for the tabs of the document editor. Its hook methods do nothing; subclasses override
 * the ones they need.
 */
public class BuildDocumentTabPanel extends JPanel implements Serializable {

	/**
	 * the panel that will receive changes to data fields on this panel
	 */
	private BuildDocumentEditor parentPanel_;

	/**
	 * the parent frame of the tab document editor panel
	 */
	private BuildDocumentEditorMain parentFrame_;

	/**
	 * Leaves both parent references null, so the getters that go through them throw
	 * NullPointerException until the setters are called.
	 */
	public BuildDocumentTabPanel()
	{
	}

	public BuildDocumentTabPanel(BuildDocumentEditor parentPanel)
	{
		parentPanel_ = parentPanel;
		// Copied once, here. A later change to the editor's main frame is not followed unless
		// setParentFrame or setBuildDocumentEditorMain is called.
		parentFrame_ = parentPanel.getBuildDocumentEditorMain();
	}

	public BuildDocumentEditorMain getParentFrame()
	{
		return parentFrame_;
	}

	public void setParentFrame(BuildDocumentEditorMain bldDocEditorMain)
	{
		parentFrame_ = bldDocEditorMain;
	}

	/**
	 * Same field as getParentFrame; the two names are interchangeable.
	 */
	public BuildDocumentEditorMain getBuildDocumentEditorMain()
	{
		return parentFrame_;
	}

	public void setBuildDocumentEditorMain(BuildDocumentEditorMain bldEditorMain)
	{
		parentFrame_ = bldEditorMain;
	}

	public BuildDocumentEditor getBuildDocumentEditor()
	{
		return parentPanel_;
	}

	public void setBuildDocumentEditor(BuildDocumentEditor bldDocEditor)
	{
		parentPanel_ = bldDocEditor;
	}

	/**
	 * Needs parentPanel_ to be set.
	 */
	public BuildDocumentInterface getBuildDocumentInterface()
	{
		return parentPanel_.getBuildDocumentInterface();
	}

	/**
	 *	return the BuildManagerInterface
	 */
	public BuildManagerInterface getBuildManagerInterface()
	{
		// Needs parentFrame_ to be set.
		return parentFrame_.getBuildManagerInterface();
	}

	/**
	 * Sets up the GUI for this tab document editor panel
	 */
	public void setupGui() {

	}

	public void getDataFromBuildDocument() {

	}

	public void setDataToBuildDocument() {

	}

	public void initialize() {

	}
	
	/**
	 * Retrieves the build history
	 */
	public void retrieveBuildHistory() {

	}
	
	public void retrieveTaskHistory() {

	}
	  
	/**
	 * Do finish work, left over things, for this tab panel
	 */
	 public void finish() {

   	 }
   	 
   	 public void tabPanelStateChanged() {
   	 
   	 }


}
