/*
 * Runs the date dialog for receipting an APAR. doTask validates the date, shows a warning about
 * how the target dates will be affected, and then sends the APAR view, the date and its
 * database-format string to the server's receiptApar. A blank date is accepted and clears the
 * current target date, and a date before today is rejected. The dialog closes only when the server
 * call succeeds; on a failure focus returns to the date field.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.BpsWarning;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.util.Date;

public class DialogReceiptApar extends DialogDate
{
    /**
     * Stamped with the current user ID just before it is submitted.
     */
    private AparView av_ ;
    /**
     * Previous current and original target dates, used only to choose which warning text is shown.
     */
    private String lastCurTargetDateStr_;
    private String lastOrigTargetDateStr_;

    public DialogReceiptApar(Frame f, String title, Object callingObj, Date d, String labelName, AparView av, String lastCurTargetDateStr, String lastOrigTargetDateStr)
    {
        super(f, title, callingObj, d, labelName);
        av_ = av;
        lastCurTargetDateStr_ = lastCurTargetDateStr;
        lastOrigTargetDateStr_ = lastOrigTargetDateStr;

    }

    public void doTask()
    {
    	if (isDataValid())
    	{
            // date_ and accept_ are set before the server call, so accept_ stays true even if the
            // receipt fails.
            date_ = dateEntry_.getDateValue();
            accept_ = true;	
						// The warnings are informational: the flow continues to the server call
						// whatever the user answers.
						int resp = -1;
						if (date_ == null)
						{
							// A null or whitespace-only previous current target date means there
							// is nothing to clear, so the automation warning is shown instead of
							// the change warning.
							boolean isCurTargetDateEmpty = 
								(lastCurTargetDateStr_ == null || lastCurTargetDateStr_.trim().equals(""));
							if (isCurTargetDateEmpty)
							{
								resp = MessageBox.showMessage(parentFrame_, "Warning", 1, 11, "You entered a blank date, the Current Target Date (CT) will\n" +
											 "not be automatically set. Please refer to \n" +
											 "Admin->Retain Release->Edit->AparCurTargetDate or contact \n" +
											 "your BPS system administrator if you want to turn off the \n" +
											 "current target date automation.");
							}
							else
							{
								resp = MessageBox.showMessage(parentFrame_, "Warning", 1, 11, "The current target date will be changed from "+lastCurTargetDateStr_+" to empty.");
							}
						}
						else
						{
							// A real date with no original target date triggers the warning that
							// RETAIN will fill the original date from it.
							if (lastOrigTargetDateStr_ == null || lastOrigTargetDateStr_.trim().equals(""))
							{
								resp = MessageBox.showMessage(parentFrame_, "Warning", 1, 11, "The Original Target Date ( OT) is empty, it will be automatically\n" +
											"set by RETAIN to the supplied Current Target Date.");
								}
						}
          
        	getCursorControl().set(CursorControl.WAIT);
        	try {
        		av_.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
            String dateString = null;
            if (date_ != null)
            {
                // The string form is built only for a non-null date. A blank date reaches the
                // server as null for both arguments.
                dateString = BpsDateTextField.getDateString(date_, BpsDateTextField.DB_DATE_FORMAT);
            }
        		ServerHandler.getServiceGuiServer().receiptApar(av_, date_, dateString);
        		MessageBox.showMessage(parentFrame_, "Information", 1, 12, "Receipt Apar request is sucessfully submitted!");
        		dispose();	
        	} catch (Exception e) {
                // A BpsWarning is shown as a plain warning, with "Error" used when it carries no
                // message. Any other exception gets the full error dialog.
                if (e instanceof BpsWarning){
                    MessageBox.showMessage(parentFrame_, "Warning", 1, 11, e.getMessage() == null? "Error" : e.getMessage());
                }
                else
                    MessageBox.showErrorMessage(parentFrame_, "Failed to perform receipt APAR", e);
           // On failure the dialog stays open and focus goes back to the date field for another
           // try.
           dateEntry_.requestFocus();
               
        	} finally {
        		getCursorControl().set(CursorControl.READY);
        	}                	
        }
        else dateEntry_.requestFocus();
                 
    }    
    public void doHelp() 
	{
	  ServiceGuiFrame.showHelp("Receipt an APAR");                       
	}
    
    public boolean isDataValid()
    {
    
        boolean isValid = true;
        String title    = "Invalid Date";
        String message  = "";
        int response = 0;
        Date date = dateEntry_.getDateValue();

        // A non-zero field state means the text could not be parsed as a date.
        if (dateEntry_.getState() != 0) 
        {
            message = "You entered an invalid date. Please enter a valid date with \n" + 
                      "the format MM/DD/YYYY.";
            isValid = false;
        } 
        else if (date == null) 
        {
            isValid = true;
        }
        else if (BpsDateTextField.getCoreDate(date).before(BpsDateTextField.getCoreDate(new Date()))) 
        {
            // Both sides go through getCoreDate, so a date equal to today passes and only earlier
            // days reach this message.
            message = "The input date is invalid. Please enter a valid date which \n" +
                      "can be: empty; equal to the existing Current Target Date value; \n" +
                      "or a date after today's date.";
            isValid = false;
        }

        if (!isValid)
        {
            // The error dialog is given no exception, only the title and the chosen message.
            MessageBox.showErrorMessage(parentFrame_, title,message, null);    
        }
        return isValid;
    }
    
    /**
     * Returns the explanatory text telling the user that OK receipts the APAR and sets the date,
     * and that Cancel aborts.
     */
    public String getMultiLabelMessage()
    {
      return "\n Clicking on OK receipts the APAR \n and sets current Target Date. \n Clicking CANCEL aborts the entire \n receipt process\n";
    }

}
