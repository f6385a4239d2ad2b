/*
 * Shows an APAR's feedback entries as tabs: page 0, "New", always holds an AparFbSkelaton for
 * entering a feedback, and pages 1 to n each show one existing feedback read-only.
 * displayData(AparData) raises refreshRequest_ when the APAR name changes, and displayData()
 * rebuilds the tabs only while that flag is set. maxTabNumber_ tracks how many data tabs exist, so
 * pages are added or removed to match the feedback array. setCurrentCommand decides whether the
 * New page is editable, and updateData adds its entry to the APAR only while editable.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;

import jclass.bwt.JCTabManager;

/**
 * This class contains Aparfeedbacks tabbed page
 */

public class AparFeedbackPanel extends JCTabManager implements MarkRequiredInterface
{
	Array feedbackArray_;
	AparData aparData_;
	AparFbSkelaton skelaton_;
	
	/**
	 * Nothing in this class clears this flag, so once it is set every displayData() call reloads
	 * the feedback.
	 */
	protected boolean refreshRequest_; //first dirty data flag
	/**
	 * Counts data tabs after "New"; data tab i sits at page index i.
	 */
	protected int maxTabNumber_ = 0;
	protected boolean editableBoolean_;
	
	private Frame parentFrame_;
	private int currentCommand_;
    private boolean isMarked_;
			
	public AparFeedbackPanel(Frame aFrame)
	{
		parentFrame_ = aFrame;
		displayGui();
	}
	
	public void displayGui()
	{
		setInsets(new Insets(10,4,4,4));
		skelaton_ = new AparFbSkelaton(parentFrame_, true);
		addPage("New", skelaton_);
	}
	
	public void displayData(AparData data)
	{
		// data must not be null, since its name is read; this line only raises the flag, never
		// lowers it.
		if (((aparData_ == null) || (!aparData_.getName().equals(data.getName())))
			&& !getRefreshRequest()) setRefreshRequest(true); 
		
		aparData_ = data;
		displayData();
	}
	
	public void displayData()
	{
		GeneralUtil.println(this, "displayData is called");
		if (aparData_ == null) return;
		
		if (!getRefreshRequest()) return;
		feedbackArray_ = aparData_.getFeedbackData();			
		if ((feedbackArray_ == null) || (feedbackArray_.size() == 0))
		{
			removeAllDataTabs();
			setCurrentTab(0);
			return;
		}

		GeneralUtil.println(this, "displayData, maxTabNumber_="+maxTabNumber_);
		GeneralUtil.println(this, "displayData, feedbackArray_.size()="+feedbackArray_.size());
		
		AparFbSkelaton fds;

		// Grows or shrinks to match: 2 tabs and 4 feedbacks adds pages "3" and "4"; 4 tabs and 2
		// feedbacks removes tabs 4 then 3, highest first, so lower indices stay valid.
		if (feedbackArray_.size() > maxTabNumber_)
		{
			for (int i=maxTabNumber_+1; i<=feedbackArray_.size(); i++)
			{
				fds = new AparFbSkelaton(parentFrame_);
				addPage("" + i, fds);								
			}
		}
		else if (feedbackArray_.size() < maxTabNumber_)
		{
			for (int i=maxTabNumber_; i>feedbackArray_.size(); i--)
			{
				removeTab(i, true);
			}
		}
		
		maxTabNumber_ = feedbackArray_.size();
		
		FeedbackData fbd = null;
		Component comp[] = getPages();
		
		// Page i+1 holds feedback i because page 0 is New; a null entry leaves that tab's previous
		// contents, but it is still made read-only.
		for(int i=0; i<feedbackArray_.size(); i++)
		{		
			fbd = (FeedbackData)feedbackArray_.at(i);						
			if(fbd != null)
			{
				GeneralUtil.println(this, "fbd is not null");
				((AparFbSkelaton)comp[i+1]).displayData(fbd);	
			}
			else
			{
				GeneralUtil.println(this, "fbd is null");
			}
			((AparFbSkelaton)comp[i+1]).setEditable(false);
		}
				
		// FEEDBACK: create-feedback command, show the "New" page
		if(currentCommand_ == TaskCommand.FEEDBACK)
			setCurrentTab(0);
		else
			if(maxTabNumber_ > 0)
				setCurrentTab(1);
			else
				setCurrentTab(0);
	}
	
	public void reset()
	{
		aparData_ = null; 
		feedbackArray_ = null;
		removeAllDataTabs();
	}
	
	public void setEditable(boolean value)
	{
		skelaton_.setEditable(value);
		setEditableBoolean(value);
	}
	
	/**
	 * Creates an AparData when none is given; when not editable, the data is returned without a
	 * feedback being added.
	 */
	AparData updateData(AparData data)
	{
		aparData_ = data;
		GeneralUtil.println(this, "editableBoolean_="+editableBoolean_);

		if (editableBoolean_)
		{
			if (aparData_ == null) aparData_ = new AparData();
			aparData_.addFeedback(skelaton_.updateData());
		}
		
		return aparData_;
	}

	/**
	 * Refreshes the New page's held FeedbackData without adding it to any APAR.
	 */
	public void updateData()
	{
		if (editableBoolean_)
		{
			skelaton_.updateData();		
		}
	}
	
	public AparFbSkelaton getAparSkelaton()
	{
		return skelaton_;
	}
	
	public void setRefreshRequest(boolean v)
	{
		refreshRequest_ = v;
	}
	
	public boolean getRefreshRequest()
	{
		return refreshRequest_;
	}
	
	public void setEditableBoolean(boolean v)
	{
		editableBoolean_ = v;
	}
	
	public boolean getEditableBoolean()
	{
		return editableBoolean_;
	}
	
	public int getCurrentCommand()
	{
		return currentCommand_;
	}
	
	public void setCurrentCommand(int task)
	{
		currentCommand_ = task;
		
		// FEEDBACK: create-feedback command
		if(currentCommand_ == TaskCommand.FEEDBACK)
			setEditable(true);
		else
		{
			// Any command other than FEEDBACK clears the "New" page before making it read-only.
			skelaton_.reset();			
			setEditable(false);
		}
	}
	
	/**
	 * Removes tabs from the highest index down to 1, never page 0, then resets the count.
	 */
	public void removeAllDataTabs()
	{
		GeneralUtil.println(this, "removeAllDataTabs() is called.");
		GeneralUtil.println(this, "maxTabNumber="+maxTabNumber_);
		
		if(maxTabNumber_ != 0)
		{
			for (int i=maxTabNumber_; i>0; i--)
			{
				GeneralUtil.println(this, "i="+i);
				removeTab(i, true);
			}
		maxTabNumber_ = 0;	
		}		
	}
	
	public void markRequiredFields(boolean v)
	{
		skelaton_.markRequiredFields(v);
        // isMarked_ follows the latest value passed in.
        isMarked_ = v;
	}
    
    public boolean isMarkRequired()
    {
        return isMarked_;
    }
	
	/**
	 * Demo that shows two sample feedbacks; the refresh flag is raised because no APAR was held
	 * before.
	 */
	public static void main(String[] args)
	{
		Frame a = new Frame();
		AparFeedbackPanel b = new AparFeedbackPanel(a);
		
		AparData ad = new AparData();
		Array feedbackArray = new Array();
		
		FeedbackData fbd1 = new FeedbackData();
		fbd1.setIbmRepName("Alex Sample");
		fbd1.setCountry("011");
		feedbackArray.add(fbd1);
		FeedbackData fbd2 = new FeedbackData();
		fbd2.setIbmRepName("IBM");
		fbd2.setCountry("000");
		feedbackArray.add(fbd2);
		
		ad.setFeedbackData(feedbackArray);
		b.displayData(ad);
		
		a.add(b);
		a.setSize(520,196);
		a.setVisible(true);
	}
}
