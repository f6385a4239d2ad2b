/*
 * Shows the results of a PMR search as a four-column list of PMR, branch, country and abstract.
 * getPmrViews stores the search text, asks the service GUI server for matching PmrView objects and
 * flags a refresh. displayData rebuilds the rows only while that flag is set. refresh runs the
 * last search again and then displays it. A hashtable maps each row's key back to its PmrView, and
 * a row whose key matches the stored selected key is selected again.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.rmi.RemoteException;
import java.sql.SQLException;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class CallMgmtSearchPanel extends KeyedMultiColumnListPanel  {
	
	/**
	 * Last search text, kept so that refresh() can run the same search again.
	 */
	String searchText_;
	/**
	 * Results of the last search. This is null before any search, and null entries are skipped
	 * when rows are built.
	 */
	PmrView[] pvList_;

	public CallMgmtSearchPanel(CallMgmtPanel panel) {
		super(panel);
		displayGui();
	}
	
	public void displayGui() 
	{
		String[] columnLabels = { "PMR", "Branch", "Country", "Comments"};
		int[] headAlignments = {3, 3, 3, 3};
		int[] listAlignments = {0, 0, 0, 0};

		if (list_ == null) {
			list_ = new JCMultiColumnList();
		}
					
		setHeaderLabels(columnLabels);
		list_.setColumnAlignments(listAlignments);
		list_.getHeader().setColumnAlignments(headAlignments);
        
		setupActionPanel(false);
		setupTitlePanel(false);
		setupLayout();
		         
		// Passes the PMR, Branch and Country columns as the key indexes, so the Comments column is
		// not part of the key.
		int[] keyIndex = { 0, 1, 2 };
		setKeyIndex(keyIndex);
	}
	
	public void displayData() 
	{
		// Rows are rebuilt only after getPmrViews has flagged a refresh, so repeated calls with no
		// new search leave the list untouched.
		if (getRefreshRequest() == true) 
			populateData();
	}
	
	private void populateData() 
	{
		// With no search result yet, the list is only emptied, and the refresh flag stays set.
		if (pvList_ == null) 
		{
			clearData();
			return;
		}
		
		clearData();
		int row = 0;
		setBatched(true);

		for (int i = 0; i < pvList_.length; i++) 
		{
			PmrView pv = pvList_[i];
			if (pv != null)
			{
				addItemToMultiList(pv, row);
				// row counts only the items added, so it stays the list position even when null
				// entries are skipped.
				row++;
			}
		}
		
		setBatched(false);
		// Rows are sorted by the current sort column, and the refresh flag is cleared, only after
		// every row is in.
		sortByColumn(getSortedColumnIndex());
		setRefreshRequest(false); 
	}	
	
	protected void addItemToMultiList(PmrView item, int row) 
	{				
		// Create vector of strings to add
		JCVector cells = new JCVector();
		
		// String concatenation turns a null field into the text "null".
		cells.addElement(""+item.getPmrNo());
		cells.addElement(""+item.getBranch());
		cells.addElement(""+item.getCountry());
		cells.addElement(""+item.getAbstract());
		list_.addItem(cells);
		
		// Each row's key maps back to its PmrView. A row whose key equals the previously selected
		// key is selected again, which keeps the selection across refreshes.
		hashtable_.put(getKey(cells), item);
		if (selectedKey_ != null && selectedKey_.equals(getKey(cells))) 
		{
	     	    select(row);
		}
	}

	public void getPmrViews(String text) throws ServiceGuiException, RemoteException, SQLException, RetainSDIException
	{
		searchText_ = text;
		getPmrViews();
	}

	public void getPmrViews() throws ServiceGuiException, RemoteException, SQLException, RetainSDIException
	{
		ServiceGuiInterface serviceGuiServer = ServerHandler.getServiceGuiServer();
		BpsUserData bpsUserData = ServerHandler.getBpsUserData();		
		pvList_ = serviceGuiServer.searchForPmrs(bpsUserData, searchText_);
		setRefreshRequest(true);
	}

	public void refresh() 
	{
		try {
			// Any failure shows an error and returns, so the old results stay on screen.
			getPmrViews();
		} 
		catch (Exception e) {
			MessageBox.showErrorMessage(
				((CallMgmtPanel)parent_).getServiceGuiFrame(),
				"ERROR",
				"Failed to refresh, exception is thrown, please see details:",
				e
			);
		return;
		} // end of try
		displayData();
	} 
	
	public void setParentPanel(CallMgmtPanel aPanel)
	{
		parent_ = aPanel;
	}
	
	public CallMgmtPanel getParentPanel()
	{
		return (CallMgmtPanel) parent_;
	}

}
