package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;

/**
 * This is sub panel within AparDetailPanel, which shows all the logically
 * dependent Apar information
 */
public class AparDelSubPanel extends AparListUI 
{
	/**
	 * Holds the names of the logically dependent APARs; reset() clears only this, so aparsArray_
	 * keeps its last contents.
	 */
	AparData aparData_;
	Array aparsArray_;
	Frame parentFrame_;

	public AparDelSubPanel(Frame aFrame, AparDetailPanel parentPanel)
	{
		super(parentPanel);
		parentFrame_ = aFrame;
		displayGui();
	}
	
	protected void displayGui()
	{
		super.displayGui();
		setupActionPanel(false);
		setupTitlePanel(false);
		setupLayout();
		setAllowMultipleSelections(false);
		setSortedColumnIndex(0);
		list_.addItemListener(this);
	}
	
	public void addItemToMultiList(AparView item, int i)
	{
		super.addItemToMultiList(item, i, false);
	}
	
	public void displayData(AparData data)
	{
		aparData_ = data;
		setRefreshRequest(true);
		displayData();
	}
	
	public void displayData()
	{
		GeneralUtil.println("refreshRequest_=" + refreshRequest_);
	
		// With no APAR data the list is cleared; when a refresh is requested, the dependent APAR
		// list is fetched before any rows are drawn.
		if (aparData_ == null)
		{
			clearData();
			return;
		}
		if (getRefreshRequest())
		{
			// get all the logically dependend apar names array and their
			// corresponding apar data
			if (getAparsArray() == null)
			{
				clearData();				
				return;
			}
			//need this field to indicate data is ready to populate the gui
			if (!getRefreshRequest()) setRefreshRequest(true);
		}

		//need this field to indicate data is ready to populate the gui
		if (!getRefreshRequest()) return;
		
		populateData();
	}

	private void populateData()
	{
		clearData();
			
		if (aparsArray_ == null) return;
		
		if (aparsArray_.size() == 0) return;
		
		// add a row
		int row=0;
		for (int i = 0; i < aparsArray_.size(); i++)
		{
			AparView av = (AparView)aparsArray_.at(i);
			// Batching is switched on and off around each row, not once around the whole loop.
			setBatched(true);
			// Null entries are skipped and row counts only added rows, so rows stay contiguous:
			// entries A, null, B become rows 0 and 1.
			if (av != null) 
                addItemToMultiList(av, row++);
			setBatched(false);
		}
		
		// Clearing the flag makes a later displayData() with no new data return before
		// repopulating.
		setRefreshRequest(false);
	}
    
	/** 
	 * Get array of aparView objects.
	 * @return Array of AparView objects.
	 */
	public Array getAparsArray()
	{
		// The list is rebuilt only when it does not exist yet or a refresh is requested; clear()
		// reuses the same Array object.
		if (aparsArray_ == null || getRefreshRequest())
		{
			Array names = aparData_.getLogicallyDependentApars();
					
			if (aparsArray_ == null) aparsArray_ = new Array();
			else aparsArray_.clear();
			
			if ((names == null) || (names.size() == 0)) return aparsArray_;
			
			// Tracks the name being fetched so the error message can name the APAR that failed.
			String aparNm = "";
			try
			{
				AparData data = null ;
				// The first failed lookup ends the loop, so the returned array holds only the
				// APARs fetched before it.
				for(int i = 0; i < names.size(); i ++)
				{
					aparNm = (String) names.at(i);
					data = ServerHandler.getServiceGuiServer().
						viewApar((String)names.at(i));
					aparsArray_.add(data);
				}
			}
			catch(Exception e)
			{
				if (e instanceof NoAparFoundException)
				{
					MessageBox.showErrorMessage(parentFrame_, 
						"Exception thrown", "Logically dependent Apar "
						+ aparNm +" was not found in Bps " +
						"database, so the information about logically "+
						"dependent Apars won't be shown correctly", e);
				}
				else
					MessageBox.showErrorMessage(parentFrame_, 
						"Error", "Exception is caught", e);
			}
		}	
		return aparsArray_;
	}
	
	public void reset()
	{
		aparData_ = null;
	}
}
