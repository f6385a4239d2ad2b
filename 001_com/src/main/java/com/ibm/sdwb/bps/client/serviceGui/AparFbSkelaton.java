/*
 * Builds and fills a form for one APAR feedback entry: a result choice, five length-limited text
 * fields, an optional applied date and a 64-column detail area with an edit button, all placed on
 * a grid. displayData copies a FeedbackData into the widgets, turning null values into blanks or
 * the first choice item, and updateData copies the widgets back, creating a FeedbackData when none
 * is held and trimming text. reset clears the held data and restores the detail template, while
 * setEditable and markRequiredFields only change widget state. The canMark_ flag, fixed at
 * construction, decides whether four of the fields and the result choice are first passed through
 * markNotRequired when added.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.persistence.FeedbackResult;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import jclass.bwt.JCGroupBox;

/**
 * This is sub panel within AparFeedbackPanel, which represents a 
 * single feedback.
 */
public class AparFbSkelaton extends Panel
{
	/**
	 * Placeholder shown in the detail area for a new or reset entry; it is wrapped with
	 * formatStringWithNewlines at width 64, the same width the area is built with.
	 */
	public static final String DETAIL_TEMPLATE = "( )LOGIC/ ( )DOC/ " +
		"(APPLICATION/(PLACE 'X' BEFORE FAILURE TYPE)  TST ACCNT?" +
		"(YES-NO)  FIX APPLIED ON A FAILING SYSTEM?(YES-NO)    " +
		"********          WHERE WAS FIX/PTF OBTAINED?                   " +
		"FEEDBACK DETAILS:                                               ";
	
	Choice resultChoice_;
	BpsTextField resultTextTextField_;
	BpsDateTextField date_;
	BpsTextField branchTextField_;
	BpsTextField nameTextField_;
	BpsTextField countryTextField_;
	BpsTextField phoneTextField_;
	JCGroupBox detailGroupbox_;
	BpsTextArea detailTextArea_;
	
	Label resultLabel_;
	Label resultTextLabel_;
	Label dateLabel_;	
	Label branchLabel_;
	Label nameLabel_;
	Label countryLabel_;
	Label phoneLabel_;
	
	FeedbackData feedbackData_;
	Frame parentFrame_;
    /**
     * Read only by displayGui, so it must be assigned before displayGui runs.
     */
    private boolean canMark_;
		
	public AparFbSkelaton(Frame aFrame)
	{
        // Builds the form without passing any widgets through markNotRequired.
        this(aFrame, false);
	}
    
    public AparFbSkelaton(Frame aFrame, boolean mark)
    {
        // Both fields are set before displayGui, because the layout code reads canMark_ and error
        // dialogs use parentFrame_.
        parentFrame_ = aFrame;
        canMark_ = mark;
        displayGui();
    }
    
	public void displayGui()
	{
		setLayout(new GridBagLayout());	

		resultLabel_ = new Label("Result");
		resultChoice_ = new Choice();
		Vector tempVector = new Vector();
		
		// Builds the choice list: "-" is inserted at index 0 so it becomes the item chosen by
		// select(0), empty strings are dropped, and the rest keep enumeration order. For example,
		// "A", "-", "", "B" gives "-", "A", "B".
		for (Enumeration e = FeedbackResult.getAllStrings();
			e.hasMoreElements();)
		{
			String element = (String) e.nextElement();
			
			if (element.equals("-")) tempVector.add(0, element);
			else if (!element.equals("")) tempVector.add(element);
		}	
		for (int i=0; i<tempVector.size(); i++) 
			resultChoice_.add((String)tempVector.elementAt(i));
		
		resultTextLabel_ = new Label("Result Text");
		// Each text field's column count equals its character limit, so result text holds at most
		// 5 characters, branch 3, name 30, country 3 and phone 10.
		resultTextTextField_ = new BpsTextField(5);
		resultTextTextField_.setLimit(5);
		
		dateLabel_ = new Label("Applied Date");
		date_ = new BpsDateTextField();
		// Allowing null lets displayData and reset clear the date with setValue(null).
		date_.setAllowNull(true);
		
		branchLabel_ = new Label("Branch Office");
		branchTextField_ = new BpsTextField(3);
		branchTextField_.setLimit(3);
		
		nameLabel_ = new Label("IBM Rep. Name");
		nameTextField_ = new BpsTextField(30);
		nameTextField_.setLimit(30);
		
		countryLabel_ = new Label("Country");
		countryTextField_ = new BpsTextField(3);
		countryTextField_.setLimit(3);
		
		phoneLabel_ = new Label("Phone");
		phoneTextField_ = new BpsTextField(10);
		phoneTextField_.setLimit(10);	
	
		detailGroupbox_ = new JCGroupBox("Detail");
		detailGroupbox_.setLayout(new BorderLayout());
		detailTextArea_ = new BpsTextArea(8, 64, "APAR Feedback Detail");
		// The 64-character line size and 8 lines match the constructor and the width 64 used when
		// text is formatted for display and for saving.
		detailTextArea_.setLineSize(64);
		detailTextArea_.setNoOfLines(8);
		
		detailTextArea_.setText(BpsTextArea.
			formatStringWithNewlines(DETAIL_TEMPLATE, 64));
		detailGroupbox_.setInsets(new Insets(6, 6, 6, 6));
		detailGroupbox_.add(detailTextArea_);
		
		Panel tempPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
		// setupEditButton must run before getEditButton so there is a button to place under the
		// detail area.
		detailTextArea_.setupEditButton();
		Button detlBtn = detailTextArea_.getEditButton();
		tempPanel.add(detlBtn);
		detailGroupbox_.add(tempPanel, BorderLayout.SOUTH);
		
		// Rows are 0 result and result text, 1 date and branch, 2 name spanning three columns, 3
		// phone and country, 4 the detail box spanning six columns; labels sit in columns 0 and 2
		// and fields in 1 and 3.
		int gridy = 0;
		Layout.constrain(this, resultLabel_, 0, gridy, 1, 1, 6,6,6,6);
        if (canMark_)
        {
            // With canMark_ set, what is added to the grid is the value markNotRequired returns
            // for the choice, not the choice passed in.
            Layout.constrain(this, AwtGuiFactory.markNotRequired(resultChoice_), 1, gridy, 1, 1, 6,6,6,6);
        }
        else
        {
            Layout.constrain(this, resultChoice_, 1, gridy, 1, 1, 6,6,6,6);
        }
		Layout.constrain(this, resultTextLabel_, 2, gridy, 1, 1, 6,6,6,6);
		Layout.constrain(this, resultTextTextField_, 3, gridy, 1, 1, 6,6,6,6);
		
		gridy++;
		Layout.constrain(this, dateLabel_, 0, gridy, 1, 1, 6,6,6,6);
		Layout.constrain(this, date_, 1, gridy, 1, 1, 6,6,6,6);
		Layout.constrain(this, branchLabel_, 2, gridy, 1, 1, 6,6,6,6);
        if (canMark_)
        {
		    Layout.constrain(this, AwtGuiFactory.markNotRequired(branchTextField_), 3, gridy, 1, 1, 6,6,6,6);
        }
        else
        {
    		Layout.constrain(this, branchTextField_, 3, gridy, 1, 1, 6,6,6,6);
        }
		
		gridy++;
		Layout.constrain(this, nameLabel_, 0, gridy, 1, 1, 6,6,6,6);
        if (canMark_)
        {
    		Layout.constrain(this, AwtGuiFactory.markNotRequired(nameTextField_), 1, gridy, 3, 1, 6,6,6,6);
        }
        else
        {
          Layout.constrain(this, nameTextField_, 1, gridy, 3, 1, 6,6,6,6);
        }
		
		gridy++;
		Layout.constrain(this, phoneLabel_, 0, gridy, 1, 1, 6,6,6,6);
        if (canMark_)
        {
		    Layout.constrain(this, AwtGuiFactory.markNotRequired(phoneTextField_), 1, gridy, 1, 1, 6,6,6,6);            
        }
        else
        {
            Layout.constrain(this, phoneTextField_, 1, gridy, 1, 1, 6,6,6,6);			
        }
		Layout.constrain(this, countryLabel_, 2, gridy, 1, 1, 6,6,6,6);
            if (canMark_)
        {
		    Layout.constrain(this, AwtGuiFactory.markNotRequired(countryTextField_), 3, gridy, 1, 1, 6,6,6,6);            
        }
        else
        {
          Layout.constrain(this, countryTextField_, 3, gridy, 1, 1, 6,6,6,6);			
        }
		
		gridy++;
		Layout.constrain(this, detailGroupbox_, 0, gridy, 6, 1, 6,6,6,6);
	}
	
	public void displayData(FeedbackData data)
	{
		feedbackData_ = data;
		displayData();
	}
	
	/**
	 * Does nothing when no data is held, so the widgets keep their old contents, unlike reset. If
	 * a getter or setter throws, an error box is shown and the fields already set stay changed.
	 */
	public void displayData()
	{
		GeneralUtil.println(this, "displayData() is called.");

		if (feedbackData_ == null) 
		{
			GeneralUtil.println(this, "feedbackData_ is null.");
			return;
		}
		try
		{
			// A null result selects item 0, which is "-" whenever FeedbackResult supplies it.
			if (feedbackData_.getResult()!=null)
				resultChoice_.select(feedbackData_.getResult().getString());
			else resultChoice_.select(0);
			
			if (feedbackData_.getFeedbackResultText() != null)
				resultTextTextField_.setText(feedbackData_.getFeedbackResultText());
			else resultTextTextField_.setText("");
			
			if (feedbackData_.getDateApplied() != null)
				date_.setValue(feedbackData_.getDateApplied());
			else date_.setValue((Date)null);
			
			if (feedbackData_.getBranchOffice() != null)
				branchTextField_.setText(feedbackData_.getBranchOffice());
			else branchTextField_.setText("");
			
			if (feedbackData_.getIbmRepName() != null)
				nameTextField_.setText(feedbackData_.getIbmRepName());
			else nameTextField_.setText("");
			
			if (feedbackData_.getCountry() != null)
				countryTextField_.setText(feedbackData_.getCountry());
			else countryTextField_.setText("");
			
			if (feedbackData_.getPhoneNumber() != null)
				phoneTextField_.setText(feedbackData_.getPhoneNumber());
			else phoneTextField_.setText("");
			
			// Stored details are rewrapped at 64 columns so they fit the area's line size.
			if (feedbackData_.getDetails() != null)
				detailTextArea_.setText(BpsTextArea.formatStringWithNewlines(feedbackData_.getDetails(), 64));
			else detailTextArea_.setText("");
			GeneralUtil.println(this, "everything is reset.");
		}
		catch(Exception e)
		{
			MessageBox.showErrorMessage(parentFrame_, "Unable to displayData", e);
		}
	}
	
	/**
	 * Dropping feedbackData_ makes the next updateData() build a new FeedbackData instead of
	 * overwriting the last one.
	 */
	public void reset()
	{
		feedbackData_ = null; 
		resultChoice_.select(0);
		resultTextTextField_.setText("");
		date_.setValue((Date)null);
		branchTextField_.setText("");
		nameTextField_.setText("");
		countryTextField_.setText("");
		phoneTextField_.setText("");
		detailTextArea_.setText(BpsTextArea.formatStringWithNewlines(DETAIL_TEMPLATE, 64));
	}
	
	public void setEditable(boolean value)
	{
		// Choice has no editable state, so it is enabled or disabled instead.
		resultChoice_.setEnabled(value);
		resultTextTextField_.setEditable(value);		
		date_.setEditable(value);	
		branchTextField_.setEditable(value);		
		nameTextField_.setEditable(value);		
		countryTextField_.setEditable(value);		
		phoneTextField_.setEditable(value);		
		detailTextArea_.setEditable(value);			
	}
	
	/**
	 * Sets the held object first, so the caller's object is filled in place, or a new one is
	 * created when it is null.
	 */
	FeedbackData updateData(FeedbackData data)
	{
		feedbackData_ = data;
		return updateData();
	}
	
	/**
	 * Returns the held object after filling it from the widgets: text is trimmed, null text
	 * becomes "", the date may be null, and the detail text is converted with
	 * formatStringAsFixedLength at 64 columns, the reverse of the newline wrapping used on
	 * display.
	 */
	FeedbackData updateData()
	{
		if (feedbackData_==null) feedbackData_ = new FeedbackData();
		
		feedbackData_.setResult(new FeedbackResult(resultChoice_.getSelectedItem()));
		
		if (resultTextTextField_.getText() != null)
			feedbackData_.setFeedbackResultText(resultTextTextField_.getText().trim());
		else feedbackData_.setFeedbackResultText(""); 
		
		feedbackData_.setDateApplied(date_.getDateValue());			
		
		if (branchTextField_.getText() != null)
			feedbackData_.setBranchOffice(branchTextField_.getText().trim());	
		else feedbackData_.setBranchOffice("");
		
		if (nameTextField_.getText() != null)
			feedbackData_.setIbmRepName(nameTextField_.getText().trim());
		else feedbackData_.setIbmRepName("");	
		
		if (countryTextField_.getText() != null)
			feedbackData_.setCountry(countryTextField_.getText().trim());
		else feedbackData_.setCountry("");	
		
		if (phoneTextField_.getText() != null)
			feedbackData_.setPhoneNumber(phoneTextField_.getText().trim());
		else feedbackData_.setPhoneNumber("");	
		
		
		if (detailTextArea_.getText()!=null)
			feedbackData_.setDetails(BpsTextArea.formatStringAsFixedLength(
				detailTextArea_.getText(), 64));	
		else feedbackData_.setDetails("");		
	
		return feedbackData_;	
	}

    /**
     * Only the result choice and the branch, name, phone and country fields are marked; result
     * text, date and detail never are.
     */
    public void markRequiredFields(boolean v)
    {
        if (v)
        {
            AwtGuiFactory.markRequired(resultChoice_);
            AwtGuiFactory.markRequired(branchTextField_);
            AwtGuiFactory.markRequired(nameTextField_);
            AwtGuiFactory.markRequired(phoneTextField_);
            AwtGuiFactory.markRequired(countryTextField_);
        }
        else
        {
            AwtGuiFactory.markNotRequired(resultChoice_);
            AwtGuiFactory.markNotRequired(branchTextField_);
            AwtGuiFactory.markNotRequired(nameTextField_);
            AwtGuiFactory.markNotRequired(phoneTextField_);
            AwtGuiFactory.markNotRequired(countryTextField_);        
        }
    }
		
}
