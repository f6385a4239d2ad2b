/*
 * Shows a call's three scratch-pad lines and its signature, and lets the user submit edited text
 * to the server. displayData joins scratch1 to scratch3 with newlines in the text area and allows
 * editing only under command type 119. actionPerformed sends the raw text area content to the
 * server on a pooled thread, and updateData splits the text back into the three scratch fields of
 * the held call data. refresh reloads call data from the parent panel before it redisplays.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

public class CallMgmtScratchPadPanel extends Panel implements ActionListener
{
	Label sigLabel_;
	BpsTextArea textArea_;
	Button updateButton_;
	
	private CallData callData_;
	protected Frame parentFrame_;
	protected CallMgmtDetailPanel parentPanel_;
	
	private boolean refreshRequest_;
	
	public CallMgmtScratchPadPanel(Frame aFrame, CallMgmtDetailPanel aPanel)
	{
		parentFrame_ = aFrame;
		parentPanel_ = aPanel;
		displayGui();
	}
	
	public void displayGui()
	{
		setLayout(new GridBagLayout());

		sigLabel_ = new Label("");
		// The area is set to 3 lines of 72 characters to match the three scratch fields; its own
		// edit button is placed beside Submit.
		textArea_ = new BpsTextArea(3, 72);
		textArea_.setLineSize(72);
		textArea_.setNoOfLines(3);
		textArea_.setupEditButton();
		Button textBtn = textArea_.getEditButton();

		Panel buttomPanel = new Panel();
		updateButton_ = new Button("Submit");
		buttomPanel.add(textBtn);
		buttomPanel.add(updateButton_);
		
		updateButton_.addActionListener(this);

		Layout.constrain(this, sigLabel_,   0, 0, 1, 1, 20, 6, 10, 6);                 
		Layout.constrain(this, textArea_, 0, 1, 1, 1, 10, 6, 10, 6);  
		Layout.constrain(this, buttomPanel,   0, 2, 1, 1, 1.0, 1.0);                 
	}
	
	public void displayData(CallData data)
	{
		setData(data);
		displayData();
	}
	
	public void displayData()
	{
		// Both widgets are cleared first so that old text does not remain when the call data or
		// its getPmrData value is null.
		sigLabel_.setText("");
		textArea_.setText("");
		StringBuffer scratchBuffer = new StringBuffer();
		if(callData_ != null && callData_.getPmrData() != null)
		{
			if(callData_.getPmrData().getScratchSignature() != null)
				sigLabel_.setText(callData_.getPmrData().getScratchSignature()); 
			if(callData_.getPmrData().getScratch1() != null)
			{
				GeneralUtil.println(this, callData_.getPmrData().getScratch1());
				scratchBuffer.append(callData_.getPmrData().getScratch1());	
			}
			// Separators are added even when a line is null, so the area always holds three line
			// positions; for example, with only scratch2 set to "X" the text is "\nX\n".
			scratchBuffer.append("\n");
			if(callData_.getPmrData().getScratch2() != null)
			{
				GeneralUtil.println(this, callData_.getPmrData().getScratch2());
				scratchBuffer.append(callData_.getPmrData().getScratch2());	
			}
			scratchBuffer.append("\n");
			if(callData_.getPmrData().getScratch3() != null)
			{
				GeneralUtil.println(this, callData_.getPmrData().getScratch3());
				scratchBuffer.append(callData_.getPmrData().getScratch3());	
			}
			textArea_.setText(scratchBuffer.toString());
		}
		
		// Only command type 119 enables the text area and Submit; with no parent panel the
		// previous state stays.
		if(parentPanel_ != null)
		{
			if(parentPanel_.getParentPanel().getCurrentCommandType() != 119)
				setEditable(false);
			else
				setEditable(true);				
		}
	}
	
	public CallData getData()
	{
		return callData_;
	}
	
	public void setData(CallData data)
	{
		// A null argument is ignored, so displayData(null) shows the call held before.
		if(data != null)
			callData_ = data;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// The server call runs on a ThreadPool thread rather than the event thread. On success,
		// Submit and the parent's action menu are disabled, so another submit needs displayData
		// under command 119 to enable them again. The text sent is the area content as typed, not
		// the lines that updateData splits out.
		ThreadPool.performWork(new Runnable()
			{
				public void run()
				{
					// busy cursor while the update runs
					((ServiceGuiFrame)parentFrame_).getCursorControl().set(CursorControl.WAIT);
        			try
        			{
        				try
        				{
        					ServerHandler.getServiceGuiServer().updateScratchPad(ServerHandler.getBpsUserData(),
        						callData_.getPmrData(), textArea_.getText());
        					if(parentPanel_ != null)
        						parentPanel_.getParentPanel().setActionMenuEnabled(false);
        					
        					updateButton_.setEnabled(false);
      						MessageBox.showMessage(parentFrame_, 
      							"View/Update ScratchPad", 1,
        						12, "Update ScratchPad Data task is successfully completed.");
        				}
        				catch(Exception e)
        				{
        					MessageBox.showErrorMessage(parentFrame_, "Error", 
        						"Exception is thrown, please see details:", e);
        				}
        			}
        			finally
            		{
            			((ServiceGuiFrame)parentFrame_).getCursorControl().set(CursorControl.READY);
            		}
				}
			}
		);
	}	

	public void refresh()
	{
		try
		{
			// If loading fails, the error is shown and the old call data and display are kept.
			callData_ = parentPanel_.getCallData();
		}
		catch(Exception e)
        {
			MessageBox.showErrorMessage(parentPanel_.getParentPanel().getServiceGuiFrame(), "ERROR", 
				"Failed to refresh data", e);
			return;
        }
        
        displayData();
	}
	
	public void updateData()
	{
		GeneralUtil.println(this, "textStr=*" + textArea_.getText() + "*");
		// StringTokenizer skips empty tokens, so blank lines are dropped and later lines move up.
		// Only the first three non-empty lines are kept, and missing ones become null; for
		// example, "a\n\nb" gives a, b and null.
		StringTokenizer st = new StringTokenizer(textArea_.getText(), "\n");
		int lineNo = 0;
		String str[] = new String[3];
		
		while(st.hasMoreTokens())
		{
			String token = st.nextToken();
			if(lineNo < 3)
			{				
				str[lineNo] = token;
			}
			lineNo++;
		}
		callData_.getPmrData().setScratch1(str[0]);
		callData_.getPmrData().setScratch2(str[1]);
		callData_.getPmrData().setScratch3(str[2]);
	}
	
	public void setEditable(boolean v)
	{
		textArea_.setEditable(v);
		updateButton_.setEnabled(v);
	}
}
