/*
 * A tab in the build document editor that shows and edits the common service provider map in a
 * CommonSPPanel table. setupGui must run first, because it creates the panel that every other
 * method uses. After that, getDataFromBuildDocument loads the map from the document and decides
 * whether it can be edited, and setDataToBuildDocument writes the panel's map back. Any table edit
 * reaches tableChanged, which marks the document as changed. A RemoteException while loading or
 * saving is shown in an error box and is not thrown on.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonSPMap;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class CommonSPTabPanel extends BuildDocumentTabPanel
    implements TableModelListener
{
    public static final String HELP_TOPIC = "Common Service Providers";

    /**
     * Kept so getDataFromBuildDocument can reach the document interface and the editable flag
     * through the same editor given to the superclass.
     */
    private BuildDocumentEditor buildDocumentEditor_;
    /**
     * Created in setupGui and null before then, so any method that uses it needs setupGui to have
     * run.
     */
    private CommonSPPanel commonSPPanel_;
    
    public CommonSPTabPanel(BuildDocumentEditor buildDocumentEditor)
    {
    	super(buildDocumentEditor);
    	buildDocumentEditor_ = buildDocumentEditor;
    	
    	// Note: Need to call getDataFromBuildDocument() after the document
    	// gets set
    }
    
    /**
     * Takes the map held by the table panel and stores it in the build document through the remote
     * interface, with a wait cursor shown during the call.
     */
    public void setDataToBuildDocument()
    {
    	setCursor(new Cursor(Cursor.WAIT_CURSOR));
    	
    	try
    	{
    		CommonSPMap commonSPMap = commonSPPanel_.getCommonSPMap();
    		
    		getBuildDocumentInterface().setCommonSPMap(commonSPMap);
    	}
    	catch(RemoteException e)
    	{
			String lineSeparator = System.getProperty("line.separator");
			String error =
			    "A RemoteException occurred while saving common servce provider" +
			    lineSeparator + "data to the build document.";
			
    		MessageBox.showErrorMessage(
    			getParentFrame(),
    			"Error",
    			error,
    			e);
    	}
    	finally
    	{
    		// Restoring the cursor in finally resets it whether the save succeeds or the
    		// RemoteException is reported.
    		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    	}
    }

    public void setupGui()
    {
    	// Set the layout to be border layout
    	setLayout(new BorderLayout());
    	
    	setBorder(SwingGuiFactory.createEmptyBorder());
    	
        // Create the panel for the table
        commonSPPanel_ = new CommonSPPanel(null,new CommonSPDataType(CommonSPDataType.PERSISTENT));
    	add(commonSPPanel_,BorderLayout.CENTER);
    	
    	// With this tab registered as a listener, every change in the table arrives at
    	// tableChanged, which flags the document as modified.
    	commonSPPanel_.addTableModelListener(this);

		// Create the help button for the dialog
		JButton helpButton = SwingGuiFactory.
		    createJButton(GuiFactoryBase.HELP_BUTTON);
		
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae)
			{
			    showHelp();
			}
		    });
		
    	// Make the extra button panel
		Box innerBox = Box.createHorizontalBox();
		innerBox.add(helpButton);
		innerBox.add(Box.createHorizontalGlue());
		
    	// The vertical strut puts 6 pixels between the table and the button row, and the
    	// horizontal glue added above keeps the help button at the left end of that row.
    	Box buttonBox = Box.createVerticalBox();
    	buttonBox.add(Box.createVerticalStrut(6));
    	buttonBox.add(innerBox);
    	add(buttonBox,BorderLayout.SOUTH);
    }

    public void refreshData(CommonSPMap commonSPMap)
    {
        commonSPPanel_.refreshData(commonSPMap);	
    }
    
    /**
     * Reads the map from the document and shows it in the table. A null map is replaced with an
     * empty one so the table shows zero rows. Editing is allowed only when the document is
     * unlocked and the editor reports it editable.
     */
    public void getDataFromBuildDocument()
    {
        try
    	{
    		// Get the common service provider map from the document
    		CommonSPMap commonSPMap =
    		buildDocumentEditor_.getBuildDocumentInterface().getCommonSPMap();
    		
    		if (commonSPMap == null)
    		{
    			commonSPMap = new CommonSPMap();
    		}
    		
    		commonSPPanel_.refreshData(commonSPMap);

    		// Set the editor to read only if the document is locked 
			commonSPPanel_.setEditable(
			    !buildDocumentEditor_.getBuildDocumentInterface().
			    isBuildDocumentLocked() &&
			    buildDocumentEditor_.isBuildDocumentEditable());
    	}
    	catch(RemoteException e)
    	{
    		MessageBox.showErrorMessage(
    			getParentFrame(),
    			"RemoteException",
    			"RemoteException getting common service provider data from build document",
    			e);
    	}
    }

    /**
     * Any change to the table model, including a full reload, marks the whole document as changed.
     */
    public void tableChanged(TableModelEvent e)
    {
        getBuildDocumentEditor().setBuildDocumentChanged(true);	    
    }
    
    public CommonSPMap getCommonSPMap()
    {
        return(commonSPPanel_.getCommonSPMap());
    }
    
    /**
     * Both the main frame and the editor get a wait cursor while the help topic loads, and both
     * are set back to the default afterwards.
     */
    private void showHelp()
    {
		BuildDocumentEditor bde = getBuildDocumentEditor();
		BuildDocumentEditorMain bdeMain = bde.getBuildDocumentEditorMain();
		bdeMain.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		bde.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		getBuildDocumentEditor().getBuildDocumentEditorMain().showHelp(HELP_TOPIC);

		// Set the cursor back to the default
		bdeMain.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		bde.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Passes the call to the panel so that a cell still being edited can be committed before the
     * map is read.
     */
    public void commitTableEntry()
    {
        commonSPPanel_.commitTableEntry();
    }
}
