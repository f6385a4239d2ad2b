/*
 * Lists the tracks of a defect in a four-column list (name, release, family, APAR mode) with task
 * buttons that act on the selected track. getTracksArray fetches the tracks from the service GUI
 * server for the defect selected in the parent's defect sub-panel and caches them. displayData
 * then rebuilds the rows through populateData, which reselects the previously selected track by
 * key. The refresh request flag links these steps: refresh sets it, fetching and repopulating
 * happen only while it is set, and populateData clears it. Selecting a row enables the buttons,
 * and each one hands a numbered task to the parent DefectsPanel on a pool thread.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class DefectPanel2 extends KeyedMultiColumnListPanel
    
{
    ActionButton markTracksButton_;
    ActionButton attachToAparButton_;
    ActionButton attachToCompRelButton_;

    /**
     * getTracksArray replaces this defect with the parent's current selection before each fetch,
     * so a value from displayData or setDefectData does not decide which tracks are fetched.
     */
    protected DefectData defectData_;
    /**
     * Cached result of the last fetch or of setTracksArray; it may contain null entries, which
     * populateData skips.
     */
    protected Array tracksArray_;
    /**
     * Written only by setEditable and setCollectDataReq here, together with the button state in
     * setEditable.
     */
    protected boolean collectDataReq_;

    public DefectPanel2(DefectsPanel parent)
    {
	super(parent);
	displayGui();
    }



    public void displayGui()
    {
	String[] columnLabels = {"Name","Release","Family","Apar Mode"};
	int[] headAlignments = {3,3,3,3};
	int[] listAlignments = {0,0,0,0};
	
	
	// The list and its header labels are built only when the superclass has not already supplied
	// list_.
	if(list_ == null)
	    {
		list_ = new JCMultiColumnList();
		setHeaderLabels(columnLabels);
		list_.setColumnAlignments(listAlignments);
		list_.getHeader().setColumnAlignments(headAlignments);
	    }
	
	setupActionPanel(true);
	markTracksButton_ = new ActionButton("Mark Tracks");
	attachToAparButton_ = new ActionButton("Attach To APAR");
	attachToCompRelButton_ = new ActionButton("Attach To Comp-Rel");

	markTracksButton_.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e)
		{
		    // Each button runs its task on a pool thread, not the event thread. The cursor control
		    // is set to WAIT first and set back to READY in finally, so it is restored even if the task
		    // throws.
		    ThreadPool.performWork(new Runnable(){
			    public void run(){
				((DefectsPanel)getParentObject()).getServiceGuiFrame().getCursorControl().set(CursorControl.WAIT);
				
				try{
				    ((DefectsPanel)getParentObject()).doTask(9);
				}
				finally{
				    ((DefectsPanel)getParentObject()).getServiceGuiFrame().getCursorControl().set(CursorControl.READY);
				}
			    }
			});
		}   
	    });

	attachToAparButton_.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		ThreadPool.performWork(new Runnable(){
			public void run(){
			    ((DefectsPanel)getParentObject()).getServiceGuiFrame().getCursorControl().set(CursorControl.WAIT);
			    try{
				((DefectsPanel)getParentObject()).doTask(7);
			    }
			    finally{
				((DefectsPanel)getParentObject()).getServiceGuiFrame().getCursorControl().set(CursorControl.READY);
			    }
			}
		    });
	    }
	});

	attachToCompRelButton_.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e)
		{ 
		    ThreadPool.performWork(new Runnable(){
			    public void run(){
				((DefectsPanel)getParentObject()).getServiceGuiFrame().getCursorControl().set(CursorControl.WAIT);	
				try{
				    ((DefectsPanel)getParentObject()).doTask(8);
				}
				finally{
				    ((DefectsPanel)getParentObject()).getServiceGuiFrame().getCursorControl().set(CursorControl.READY);
				}
			    }
			});
		}   
		    });

	actionPanel_.add(markTracksButton_);
	actionPanel_.add(attachToAparButton_);

	setupTitlePanel(false);
	setupLayout();

	// Buttons start disabled; itemSelectedAction and itemDeselectedAction switch them as the
	// single allowed selection comes and goes.
	setButtonsEnabled(false);
	setAllowMultipleSelections(false);
	// Rows sort by the Release column (index 1), and keys are taken from the Name and Release
	// columns (0 and 1).
	setSortedColumnIndex(1);
	int[] k = {0,1};
	setKeyIndex(k);
    } 
    

    public void displayData(DefectData defectData){
	defectData_ = defectData;
	displayData();
    }

    public void displayData(){
	// With no pending refresh request the shown rows stay as they are, so a track list set through
	// setTracksArray appears only after a refresh is requested.
	if( !getRefreshRequest()) return;
	populateData();
    }

    private void populateData(){
	GeneralUtil.println(this,"populateData is called.");
	// The selected key is saved before clearData so addItemToMultiList can reselect the same track
	// after the rebuild; an empty or null track list drops it.
	selectedKey_ = getSelectedKey();
	clearData();
	if(tracksArray_ == null || tracksArray_.size() == 0){
	    selectedKey_ = null;
	    return;
	}
	
	// row counts only the non-null tracks, so it matches each new list row; for tracks [A, null,
	// B], B is added at row 1, not 2.
	int row = 0;
	setBatched(true);
	
	for(int i=0; i<tracksArray_.size(); i++){
	    TrackData trackData = (TrackData)tracksArray_.at(i);
	    if(trackData == null){
		continue;
	    }
	    
	    addItemToMultiList(trackData, row);
	    row++;
	}
	
	setBatched(false);
	// Sorting happens after the batch ends, and clearing the refresh request makes later
	// displayData calls do nothing until refresh is called again.
	sortByColumn(getSortedColumnIndex());
	setRefreshRequest(false);
    }
    

    public void addItemToMultiList(TrackData item, int row){
	
	// Each of the four getters must return non-null because trim is called on every value; the
	// trimmed cells are both displayed and used to build the key that maps back to the TrackData
	// in hashtable_.
	JCVector cells = new JCVector();
	cells.addElement((item.getName()).trim());
	cells.addElement((item.getCmvcReleaseName()).trim());
	cells.addElement((item.getFamilyName()).trim());
	cells.addElement((item.getAparModeAsString()).trim());
	list_.addItem(cells);
	hashtable_.put(getKey(cells),item);

	// row is the insertion position, which is used before populateData sorts the list.
	if(selectedKey_ != null && selectedKey_.equals(getKey(cells)))
	    select(row);
    }

    public Array getTracksArray(){
	// The cached array is reused unless a refresh is pending or nothing has been fetched yet.
	if(tracksArray_ != null && ! getRefreshRequest()) return tracksArray_;

	// parent_ must be a DefectsPanel; the defect always comes from its defect sub-panel's
	// selection.
	defectData_ = (DefectData)((DefectsPanel)parent_).getDefectSubPanel().getSelectedObject();

	if(defectData_ == null){
	    GeneralUtil.println(this,"defectData_ is null");
	    // With no defect selected, null is returned and tracksArray_ keeps whatever it held
	    // before.
	    return (Array)null;
	}
	

      
	// Any failure shows an error box on the service GUI frame and falls through, so the previous
	// tracksArray_ is returned unchanged.
	try{
	    ServiceGuiInterface sgs = ServerHandler.getServiceGuiServer();
	    GeneralUtil.println(this,"preparing to get data...");
	    tracksArray_ = sgs.listTracksForDefect(defectData_);
	    GeneralUtil.println(this,"Done.");   
	}
	catch(CmvcException ce){
	    MessageBox.showErrorMessage(((DefectsPanel)parent_).getServiceGuiFrame(),"Cmvc Exception is caught",ce);
	}
	catch(RemoteException re){
	    MessageBox.showErrorMessage(((DefectsPanel)parent_).getServiceGuiFrame(),"Remote Exception is caught",re);
	}
	catch(ServiceGuiException se){   
	    MessageBox.showErrorMessage(((DefectsPanel)parent_).getServiceGuiFrame(),"ServiceGuiException is caught",se);
	}
	catch(Exception oe){
	    MessageBox.showErrorMessage(((DefectsPanel)parent_).getServiceGuiFrame(),"OtherException is caught",oe);
	}

	return tracksArray_;
    }
    
    public void setTracksArray(Array array){
	tracksArray_ = array;
    }


    public DefectData getDefectData(){
	return defectData_;
    }
    
    public void setDefectData(DefectData defectData){
	if(defectData_ != defectData)
	    defectData_ = defectData;
	
    }

    public void setCollectDataReq( boolean value){
	collectDataReq_ = value;
    }

    public boolean getCollectDataReq(){
	return collectDataReq_;
    }


    /**
     * Unlike setButtonsEnabled, this also records the value in collectDataReq_.
     */
    public void setEditable(boolean value){
	markTracksButton_.setEnabled(value);
	attachToAparButton_.setEnabled(value); 
	attachToCompRelButton_.setEnabled(value);
	setCollectDataReq(value);
    }

    public void setButtonsEnabled(boolean v){
	markTracksButton_.setEnabled(v);
	attachToAparButton_.setEnabled(v); 
	attachToCompRelButton_.setEnabled(v);
    }

    /**
     * Order matters: the refresh request makes getTracksArray refetch and then makes displayData
     * repopulate, and populateData clears the request at the end.
     */
    public void refresh(){
	setRefreshRequest(true);
	getTracksArray();
	displayData();
    }

    public void itemSelectedAction(){
	setButtonsEnabled(true);
    }

    public void itemDeselectedAction(){
	setButtonsEnabled(false);
    }
}
