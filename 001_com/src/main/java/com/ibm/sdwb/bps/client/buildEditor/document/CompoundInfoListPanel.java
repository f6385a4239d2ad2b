/*
 * A panel that lists a build document's compound tasks in a table, one row per CompoundData, and
 * looks up each task's processor name in the editor's BuildProcessor. setupGui reads whether the
 * document is a version, builds the columns from that flag, creates the table and loads the
 * document data. getColumnNames and getDataValues read the same flag, so each row has as many
 * values as there are columns. While it builds a row, getDataValues also updates stale data: if
 * the processor it finds differs from the stored one, it saves the new name, clears the document
 * name and marks both the row and the document changed.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataBaseClass;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessor;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CompoundData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CompoundTask;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Phase;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Task;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JTable;

public class CompoundInfoListPanel extends GenericInfoListPanel
{  
    /**
     * Set by setForVersion. It stays false until then, and a failed remote call leaves it
     * unchanged.
     */
    private boolean forVersion_;
    
    public CompoundInfoListPanel()
    {
        super("Compound");
    	setTypeName("Compound","help/CompoundPhase.txt");
    }
    
    public CompoundInfoListPanel(BuildDocumentEditor buildDocEditor)
    {
        super(buildDocEditor,"Compound");
    	setTypeName("Compound","help/CompoundPhase.txt");
    }

    public boolean isForVersion()
    {
        return(forVersion_);
    }

    private void setForVersion()
    {
        try
        {
            forVersion_ =
                getBuildDocumentEditor().
                getBuildDocumentInterface().isVersion();
        }
        catch(RemoteException re)
        {
            MessageBox.showErrorMessage(
                getBuildDocumentEditorMain(),
                "An error occurred while accessing document data.",
                re);
        }
    }
    
    /**
     * With forVersion_ false the columns are Task Name, Processor and Document. With it true there
     * are five columns, each version column placed right after its name column.
     */
    public Vector getColumnNames()
    {
        Vector columnNames = new Vector();
        columnNames.addElement("Task Name");
        columnNames.addElement("Processor");
        if (forVersion_)
            columnNames.addElement("Processor Version");
        columnNames.addElement("Document");
        if (forVersion_)
            columnNames.addElement("Document Version");
        return(columnNames);
    }
    
    /**
     * Null data gives an empty vector. bd starts as an empty string, which becomes the shown
     * document name when the processor has changed.
     */
    public Vector getDataValues(BuildDataBaseClass data)
    {
        Vector dataValues = new Vector();
		String bd = "";
        			
		if (data != null)
        {
			String name = ((CompoundData) data).getName();
                
            dataValues.addElement(name);
           	BuildProcessor processor = 
           		getBuildDocumentEditor().getBuildProcessor();
			String procName = 
				getCompoundTaskProcessorName(processor, name);
			String bp = ((CompoundData) data).getBuildProcessorName();
			dataValues.addElement(procName);
			// Only the next statement depends on forVersion_. The processor comparison below runs
			// for every non-null row.
			if (forVersion_)
				dataValues.addElement(((CompoundData) data).getProcessorVersionName());
			
				// If the task's processor differs from the stored one, store
				// the new processor name and clear the document name
				if (!procName.equals(bp)) {
					((CompoundData) data).setBuildProcessorName(procName);
					((CompoundData) data).setBuildDocumentName(bd);                
					// Marking both flags means that simply drawing the table can leave the
					// document with unsaved changes.
					data.setDataChanged(true);
                	getBuildDocumentEditor().setBuildDocumentChanged(true);
				}
				else
					bd = ((CompoundData) data).getBuildDocumentName();
				// bd is the stored document name when the processors match, or an empty string
				// after it was cleared.
				dataValues.addElement(bd);
				if (forVersion_)
					dataValues.addElement(((CompoundData) data).getVersionName());
		}
		return(dataValues);
	}
	
	/**
	 * Searches every phase's tasks for a CompoundTask whose data name equals name. The break only
	 * leaves the inner loop, so a match in a later phase replaces an earlier one. With no match it
	 * returns an empty string, so a row that has a non-empty stored processor name gets its
	 * processor and document names cleared.
	 */
	private String getCompoundTaskProcessorName(BuildProcessor processor, String name)
	{
    	String procName = "";
		Task aTask;
		String taskname;

		Vector phasesList = processor.getChildPhasesList();

		for (int h = 0; h < phasesList.size(); h++) {
			// get vector of tasks in this phase 
			Vector tasksList = ((Phase) phasesList.elementAt(h)).getChildTasksList();

			for (int i = 0; i < tasksList.size(); i++) {
       			aTask = (Task) tasksList.elementAt(i);
       			aTask.getType();	
       			taskname = aTask.getDataName();	
				if (taskname.equals(name) && aTask instanceof CompoundTask) {
					procName = ((CompoundTask) aTask).getBpName();
					break;
				}
			}
        }
	    return(procName);
    }

    public void setupGui()
    {
        // setForVersion must run before getColumnNames and getDataList, because both read
        // forVersion_.
        setForVersion();
        setupGuiTable(getColumnNames(), getDataList());
		getDataFromBuildDocument();
    }
    
    public void setupGuiTable(Vector columns, Vector data)
    {
	    super.setupGuiTable(columns, data);
			
    	// Let the last column take up extra width when resizing
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Limits column 0, the task name, to 200 pixels so that the last column gets the extra
		// width.
		table.getColumnModel().getColumn(0).setMaxWidth(200);
		
    }
    
    /**
     * Rebuilds the columns and rows using the forVersion_ value from the last setupGui. It does
     * not read the version flag again.
     */
    public void updateCompoundTable()
    {
    	dataModel.setColumnName(getColumnNames());
    	dataModel.setData(getDataList());
    }
}
