package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildNoteData;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.rmi.RemoteException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

/**
 * Tab panel for the build note. Typing flags the build document as changed through the remote
 * interface and enables Save; it does not set this panel's own dataHasBeenChanged field.
 */
public class BuildNotePanel extends BuildDocumentTabPanel implements KeyListener {

	//Declare the panel attributes.
	private boolean dataHasBeenChanged;
	private JTextArea noteTextArea;
	/**
	 * Holds the object from the last successful fetch. setDataToBuildDocument updates and resends
	 * this same object, fetching it first if no fetch has succeeded yet.
	 */
	private BuildNoteData buildNoteData;
	
	//*************************************************************************************
	//                               Constructors
	//*************************************************************************************


	/** Constructs a new build note panel with all default properties.*/
	public BuildNotePanel() {
		super();
	}
	
	
	/** Constructs a new build note panel for the given build document editor.*/
	public BuildNotePanel(BuildDocumentEditor buildEditor) {
		super(buildEditor);
	}
	
	
	//*************************************************************************************
	//                         Initialize GUI Methods
	//*************************************************************************************


	/** Set up the  panel's GUI components.*/
	public void setupGui() {
		//Create the border.
		setBorder(new LineBorder(Color.white));
		
		//Set the layout of this panel to a box layout with the components
		//layed out vertically.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		JPanel textAreaPanel = new JPanel();
		textAreaPanel.setLayout(new BoxLayout(textAreaPanel, BoxLayout.X_AXIS));
	  
		//Align the text area panel to the top left.
		textAreaPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		textAreaPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
	  
		//Create and set up the text area.
		noteTextArea = Utils.getJTextArea("", false);
		noteTextArea.setBackground(Color.white);
		noteTextArea.addKeyListener(this);
	  
		//Embeded the text area in a scroll pane.
		JScrollPane scroller = new JScrollPane();
		scroller.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Setting the text area as the viewport's view makes long notes scroll instead of
		// enlarging the panel.
		scroller.getViewport().add(noteTextArea);
	  
		//Add the scroll pane to the text area panel.
		textAreaPanel.add(Box.createRigidArea(XYSpacing.xspacing32));
		textAreaPanel.add(scroller);
		textAreaPanel.add(Box.createRigidArea(XYSpacing.xspacing32));
	  
		//Add the text area panel to this panel.
		add(Box.createRigidArea(XYSpacing.yspacing32));
		add(textAreaPanel);
		add(Box.createRigidArea(XYSpacing.yspacing32));
	}


	//*************************************************************************************
	//                         Getters and Setters
	//*************************************************************************************
	
	
	public void initialize() {
	}


	/** Returns the Build Note data object from the build document 
	 * and fills in this GUIs data fields.
	 */
	public void getDataFromBuildDocument() {
		// The finally block restores the default cursor whether or not the remote calls throw.
		try {
			// Set the cursor to wait.
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
	
			//Get the note data object from the build document at the server.
			buildNoteData = getBuildDocumentInterface().getBuildNote();
			//Set the text are of this GUI with the note returned from the server.
			noteTextArea.setText(buildNoteData.getNote().trim());
			
			// Only the data lock decides editability here; the editor's editable state is not
			// consulted.
			if (getBuildDocumentInterface().isDataLock()) {
				setEnabled(false);
			}
			else {
				setEnabled(true);
			}		
			
			//Reset the data changed attribute to false since none of the data has been changed yet.
			buildNoteData.setDataHasBeenChanged(false);
		}

		catch(RemoteException e) {
			//Handle the abnormal case.
         String linesep = System.getProperty("line.separator");
			String errMsg = new StringBuffer().append("A RemoteException occurred in the").append(linesep)
								                   .append("getDataFromBuildDocument method of").append(linesep)
										             .append("the BuildNotePanel.").toString();
			MessageBox.showErrorMessage(getParentFrame(), "Error", errMsg, e);
		}
		
		finally { 
			//Set the cursor to the default cursor.
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}


	/** Gets the data from the build note panel and sets it onto the
	 * build note object on the build document.
	 */
	public void setDataToBuildDocument() {
		try {	
			// Set the cursor to wait.
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
	
			//Get the note data object from the server if no earlier fetch succeeded.
			if (buildNoteData == null) {
				buildNoteData = getBuildDocumentInterface().getBuildNote();
			}
			//Set the note on the note object.
			buildNoteData.setNote(getBuildNote());
	
			// Set the note data object back to the build document at the server.
			getBuildDocumentInterface().setBuildNote(buildNoteData);
		}
		
		//Handle the abnormal case.
		catch(RemoteException e) {
		   String linesep = System.getProperty("line.separator");
			String errMsg = new StringBuffer().append("A RemoteException occurred in the").append(linesep)
								                   .append("setDataToBuildDocument method of").append(linesep)
										             .append("the BuildNotePanel.").toString();
			MessageBox.showErrorMessage(getParentFrame(), "Error", errMsg, e);
		}
		
		finally { 
			//Set the cursor to the default cursor.
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}


	/** Returns the data contained in the build note text area. */
	public String getBuildNote() {
		// Trimmed, so a note of only blanks and newlines is saved as "".
		return noteTextArea.getText().trim();
	}


	/** Sets the build note data in this build note panel. */
	public void setBuildNote(String text) {
		// The text must not be null. It is trimmed the same way getBuildNote trims.
		noteTextArea.setText(text.trim());
	}
	
	
	public boolean isDataHasBeenChanged() {
		return dataHasBeenChanged;
	}
	
	
	/**
	 * A plain setter that, unlike the level-data panel, does not notify the editor.
	 */
	public void setDataHasBeenChanged(boolean state) {
		dataHasBeenChanged = state;
	}
	
	
	/** Enables this panel's components to be enabled or disabled. */
	public void setEnabled(boolean enable) {
		// Only the text area is toggled. A disabled text area takes no focus, so no keyTyped
		// events arrive while the build is locked.
		noteTextArea.setEnabled(enable);
	}
	
	
	public boolean checkRequiredData() {
		return true;
	}
	
	
	//*************************************************************************************
	//                         Event Handlers
	//*************************************************************************************


	/** PropertyChange event; not used by this panel. */
	public void propertyChange(PropertyChangeEvent event) {
	}
	
	
	/** KeyTyped event.*/
	public void keyTyped(KeyEvent event) {
		// Runs for every typed character, and each one makes a remote call. If that call throws,
		// setSaveButton is skipped, so Save is not enabled by that keystroke.
		if (event.getSource() == noteTextArea) {
			try {
				getBuildDocumentInterface().setDataHasBeenChanged(true);
				getBuildDocumentEditor().setSaveButton(true);
			}
			
			catch(RemoteException ex) {
				String linesep = System.getProperty("line.separator");
				String errMsg = new StringBuffer().append("A RemoteException occurred in the").append(linesep)
									                   .append("keyTyped method of the BuildNotePanel.").toString();
				MessageBox.showErrorMessage(getParentFrame(), "Error", errMsg, ex);
			}
		}
	}
	
	
	public void keyPressed(KeyEvent event) {
	}


	public void keyReleased(KeyEvent e) {
	}
}
//*************************** End of BuildNotePanel.java *************************************
