/*
 * Shows a PMR's number, branch and country read-only, along with its current text, and lets the
 * user add text to the PMR on the server. The submit button hands the work to the thread pool. The
 * worker checks the added text, shows a wait cursor, sends the text when all three PMR fields are
 * non-blank, then clears the added text and fetches the current text again. clicked_ records that
 * a submit got past validation, so Close refreshes the handler's selected item before disposing
 * the frame.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.CursorControlFrame;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.bwt.JCGroupBox;

public class AparUpdatePmrTextPanel extends CallMgmtTextPanelUI
{
   	protected Button closeButton_; 
        protected JCGroupBox pmrInfo_;
	protected BpsTextField pmrNumberTextField_;
  	protected BpsTextField pmrBranchTextField_;
  	protected BpsTextField pmrCountryTextField_;
  	
    	protected AparData aparData_;

	/**
	 * Set in the submit worker's finally block, so it turns true even when the server call fails,
	 * but not when validation rejects the text.
	 */
	private boolean clicked_ = false;
	private AparHandler aparHandler_;

    public AparUpdatePmrTextPanel(Frame aFrame, AparData data, AparHandler ah)
    {
    	super(aFrame);
    	
    	// Must be set before displayData, which reads aparData_ directly.
    	setAparData(data);
	aparHandler_ = ah;
	
	displayData();
    }
    protected void displayGui()
    {
    	super.displayGui();
    	
    	pmrInfo_ = new JCGroupBox("PMR Information");
    	
      	Label pmrNumberLabel = new Label("PMR Number");
      	// The PMR fields are display-only and are filled from the APAR in displayData.
      	pmrNumberTextField_ = new BpsTextField(5);
      	pmrNumberTextField_.setEditable(false);
      	
      	Label branchLabel = new Label("Branch");
      	pmrBranchTextField_ = new BpsTextField(3);
      	pmrBranchTextField_.setEditable(false);

      	Label countryLabel = new Label("Country");
      	pmrCountryTextField_ = new BpsTextField(3);
      	pmrCountryTextField_.setEditable(false);

      	pmrInfo_.setLayout(new GridBagLayout());
      	
      	Layout.constrain(pmrInfo_, pmrNumberLabel,
	  0, 0, 1, 1,
	  6, 6, 6, 6);
      	Layout.constrain(pmrInfo_, pmrNumberTextField_,
	  1, 0, 1, 1,
	  6, 6, 6, 6);
      	Layout.constrain(pmrInfo_, branchLabel, 
	  2, 0, 1, 1,
	  6, 6, 6, 6);
      	Layout.constrain(pmrInfo_, pmrBranchTextField_,
	  3, 0, 1, 1,
	  6, 6, 6, 6);
      	Layout.constrain(pmrInfo_, countryLabel, 
	  4, 0, 1, 1,
	  6, 6, 6, 6);
      	Layout.constrain(pmrInfo_, pmrCountryTextField_,
	  5, 0, 1, 1,
	  6, 6, 6, 6);
	
	closeButton_ = new Button("Close");
	closeButton_.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e){
			// The handler refresh runs only after at least one submit reached the server step; the
			// frame is disposed either way.
			if(clicked_ && aparHandler_ != null)
				aparHandler_.refreshSelectedItem();

			parentFrame_.dispose();
		}
	});	
    	
        button_.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
			// The server calls run on a pool thread instead of in the AWT listener.
			ThreadPool.performWork(new Runnable(){
				public void run(){
					// Empty added text stops before the cursor changes and before clicked_ is set.
					if(!isDataValid())
                			{
	                      				MessageBox.showMessage(parentFrame_, "Error",
                                                1, 13,
                                                "added text is empty, task is not submitted." );
                      				return;
		           		}

            				try
    		    			{
    		    				((CursorControlFrame)parentFrame_).getCursorControl().set(CursorControl.WAIT);
    		    				
    		    				// If the PMR number, country or branch is blank, nothing is sent
    		    				// and no completion message appears, but the added text is still
    		    				// cleared and the current text fetched again.
    		    				if (aparData_ != null && aparData_.getPmrNumber().trim().length() != 0 &&
    		    				aparData_.getCountryCode().trim().length() != 0 && aparData_.getBranch().trim().length() != 0)
    		    				{
		            			aparData_.setPmrText(getAddedText());
		            			ServerHandler.getServiceGuiServer().addTextToPMR(aparData_);
    		    				
    		    				MessageBox.showMessage(parentFrame_, "Information", 
  								5, 12,
				    				"UPDATE PMR TEXT COMPLETED.");
    		    				}
		    				addedTextArea_.setText("");
		    				// Queries the server again so the area shows the text after the
		    				// addition.
		    				currentTextArea_.setText(getPmrTextFromApar());
		    			}
    		    			catch (Exception ex) 
		    			{
		          			MessageBox.showErrorMessage(parentFrame_, 
    		    						ex.getMessage() + " See Details:",
  							ex);
						// Skips clearing the fields; the finally block still sets clicked_ and
						// restores the normal cursor.
						return;
		        		}
		        		finally
		        		{
		        			clicked_ = true;
		        			((CursorControlFrame)parentFrame_).getCursorControl().set(CursorControl.READY);	
	             			}
    		    		}
			});
            }
        });
       	buttonPanel_.add(closeButton_);
        setupLayout();    	
    }
    protected void displayData()
    {
	pmrNumberTextField_.setText(aparData_.getPmrNumber());
	pmrBranchTextField_.setText(aparData_.getBranch());
	pmrCountryTextField_.setText(aparData_.getCountryCode());
	
	String text = getPmrTextFromApar();
	// A null or empty reply from the server shows as an empty area.
	if(text != null && text.length() != 0)
		currentTextArea_.setText(text);
	else
		currentTextArea_.setText("");
    }
    /**
     * Stacks four rows in one column: PMR information, current text, added text, then the buttons.
     */
    protected void setupLayout()
    {
      	Layout.constrain(this, pmrInfo_,
          0, 0, 1, 1,
          0.0, 1.0,	
          6, 20, 6, 6);      	
      	Layout.constrain(this, currentTextGroupBox_,
          0, 1, 1, 1,
          0.0, 1.0,	
          6, 20, 6, 6);
      	Layout.constrain(this, addedTextGroupBox_,
          0, 2, 1, 1,
          0.0, 1.0,	
          6, 20, 6, 6);
          Layout.constrain(this, buttonPanel_,
          0, 3, 1, 1,
          1.0, 1.0);
    }
    public void setAparData(AparData data)
    {
    	aparData_ = data;
    }
    public AparData getAparData()
    {
    	return aparData_;
    }
    private String getPmrTextFromApar()
    {
	String textString = "";
  	if(aparData_ == null)
  		return textString;

    	try
	{
		// The user ID is stamped into the APAR before the text query. On failure an error dialog
		// appears, ifSuccess_ is cleared and the empty initial string is returned.
		aparData_.setBpsUserID(ServerHandler.getBpsUserData().getUserID());
  		textString = ServerHandler.getServiceGuiServer().showPMRText(aparData_);
	}
	catch (Exception ex) 
	{
          	MessageBox.showErrorMessage(parentFrame_, 
  						ex.getMessage() + " See details:",
  						ex);
		ifSuccess_ = false;
	}
	return textString;
    }
    /**
     * Button actions go through the anonymous listeners in displayGui; this method does nothing.
     */
    public void actionPerformed(ActionEvent e){}
}
