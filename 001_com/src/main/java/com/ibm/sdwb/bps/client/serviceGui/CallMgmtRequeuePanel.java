/*
 * Builds and drives a form of call and requeue fields, moving data between it and a held PsarData.
 * displayGui lays out two group boxes, displayData copies the PsarData into the text fields, and
 * updateData copies the trimmed field text back into the same PsarData. The parent panel's current
 * command type sets the mode each time data is shown: 112 or 113 make the form editable, and only
 * 113 enables the queue and center fields, which displayData(CallData), markRequiredFields and
 * isDataValid also check. Editable mode fills fixed defaults into empty fields, so a later
 * updateData writes those defaults back.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;

import jclass.bwt.JCGroupBox;

public class CallMgmtRequeuePanel extends ChildPanel implements MarkRequiredInterface
{
	Label problemStatusLabel_;
	BpsTextField problemStatusTextField_;

	Label serviceGivenCodeLabel_;
	BpsTextField serviceGivenCodeTextField_;

	Label callClassLabel_;
	BpsTextField callClassTextField_;

	Label callDispositionLabel_;
	BpsTextField callDispositionTextField_;

	Label callSurveyLabel_;
	BpsTextField callSurveyTextField_;

	Label dbEffectivenessLabel_;
	BpsTextField dbEffectivenessTextField_;

	Label dlEffectivenessLabel_;
	BpsTextField dlEffectivenessTextField_;

	Label offLineWorkedLabel_;
	BpsTextField offLineWorkedTextField_;

	Label logCommentsLabel_;
	BpsTextField logCommentsTextField_;

	Label requeueToLabel_;
	BpsTextField requeueToTextField_;

	Label centerLabel_;
	BpsTextField centerTextField_;

	/**
	 * psarData_ is the object that displayData reads and updateData writes in place; callData_ is
	 * only stored by setData and returned by getData.
	 */
	PsarData psarData_;
	CallData callData_;
	
	protected Frame parentFrame_;
	protected CallMgmtDetailPanel parentPanel_;
	
	/**
	 * Records the last setEditable value; displayData reads it through isEditable to choose
	 * between a default and a blank for missing values.
	 */
	private boolean editMode_;
	
	public CallMgmtRequeuePanel(Frame aFrame, CallMgmtDetailPanel aPanel)
	{
		super(aFrame, aPanel);
		parentFrame_ = aFrame;
		parentPanel_ = aPanel;
		// displayGui must run here, before any displayData, setEditable or markRequiredFields
		// call, because those use the text fields it creates.
		displayGui();
	}

	public void displayGui()
	{
		setLayout(new GridBagLayout());
		
		problemStatusLabel_ = new Label("Problem Status");
		problemStatusTextField_ = new BpsTextField(6);
		problemStatusTextField_.setLimit(6);

		serviceGivenCodeLabel_ = new Label("Service Given Code");
		serviceGivenCodeTextField_ = new BpsTextField(2);
		serviceGivenCodeTextField_.setLimit(2);

		callClassLabel_ = new Label("Call Class ( 0-9 )");
		// The single-digit fields use the two-argument constructor, and setLimit(1) keeps each one
		// to one character; the limit does not check that the character is a digit.
		callClassTextField_ = new BpsTextField(1, 2);
		callClassTextField_.setLimit(1);

		callDispositionLabel_ = new Label("Call Disposition ( 0-9)");
		callDispositionTextField_ = new BpsTextField(1, 2);
		callDispositionTextField_.setLimit(1);

		callSurveyLabel_ = new Label("Call Survey ( First CHAR,ALPHA )");
		callSurveyTextField_ = new BpsTextField(4);
		callSurveyTextField_.setLimit(4);

		dbEffectivenessLabel_ = new Label("DB Effectiveness ( 0- 9 )");
		dbEffectivenessTextField_ = new BpsTextField(1, 2);
		dbEffectivenessTextField_.setLimit(1);

		dlEffectivenessLabel_ = new Label("DL Effictiveness ( 0-9 )");
		dlEffectivenessTextField_ = new BpsTextField(1, 2);
		dlEffectivenessTextField_.setLimit(1);

		offLineWorkedLabel_ = new Label("Off Line Worked (HHMM)");
		offLineWorkedTextField_ = new BpsTextField(4);
		offLineWorkedTextField_.setLimit(4);

		logCommentsLabel_ = new Label("Log Comments");
		logCommentsTextField_ = new BpsTextField(18);
		logCommentsTextField_.setLimit(18);

		JCGroupBox dataPanel = new JCGroupBox("Requeue Data Panel");
    	dataPanel.setInsets(GeneralUtil.GROUPBOX_INSETS);
    	dataPanel.setLayout(new GridBagLayout());

		// Rows are stacked by incrementing gridy, with labels in column 0 and fields in column 1.
		// Only problem status and service given code start wrapped in markNotRequired, and they
		// are the two data fields that markRequiredFields later toggles.
		int gridy = 0;		
		Layout.constrain(dataPanel, problemStatusLabel_, 			0, gridy, 1, 1, 6, 6, 6, 6);
		Layout.constrain(dataPanel, AwtGuiFactory.markNotRequired(problemStatusTextField_), 	1, gridy, 1, 1, 6, 6, 6, 6);
		
		gridy++;
		Layout.constrain(dataPanel, serviceGivenCodeLabel_, 		0, gridy, 1, 1, 6, 6, 6, 6);
		Layout.constrain(dataPanel, AwtGuiFactory.markNotRequired(serviceGivenCodeTextField_), 	1, gridy, 1, 1, 6, 6, 6, 6);

		gridy++;
		Layout.constrain(dataPanel, callClassLabel_, 				0, gridy, 1, 1, 6, 6, 6, 6);
		Layout.constrain(dataPanel, callClassTextField_, 			1, gridy, 1, 1, 6, 6, 6, 6);

		gridy++;
		Layout.constrain(dataPanel, callDispositionLabel_, 			0, gridy, 1, 1, 6, 6, 6, 6);
		Layout.constrain(dataPanel, callDispositionTextField_, 		1, gridy, 1, 1, 6, 6, 6, 6);

		gridy++;
		Layout.constrain(dataPanel, callSurveyLabel_, 				0, gridy, 1, 1, 6, 6, 6, 6);
		Layout.constrain(dataPanel, callSurveyTextField_, 			1, gridy, 1, 1, 6, 6, 6, 6);

		gridy++;
		Layout.constrain(dataPanel, dbEffectivenessLabel_, 			0, gridy, 1, 1, 6, 6, 6, 6);
		Layout.constrain(dataPanel, dbEffectivenessTextField_, 		1, gridy, 1, 1, 6, 6, 6, 6);

		gridy++;
		Layout.constrain(dataPanel, dlEffectivenessLabel_, 			0, gridy, 1, 1, 6, 6, 6, 6);
		Layout.constrain(dataPanel, dlEffectivenessTextField_, 		1, gridy, 1, 1, 6, 6, 6, 6);

		gridy++;
		Layout.constrain(dataPanel, offLineWorkedLabel_, 			0, gridy, 1, 1, 6, 6, 6, 6);
		Layout.constrain(dataPanel, offLineWorkedTextField_, 		1, gridy, 1, 1, 6, 6, 6, 6);

		gridy++;
		Layout.constrain(dataPanel, logCommentsLabel_, 				0, gridy, 1, 1, 6, 6, 6, 6);
		// The log comments field is given a width of 2 where every other row uses 1.
		Layout.constrain(dataPanel, logCommentsTextField_, 			1, gridy, 2, 1, 6, 6, 6, 6);

		requeueToLabel_ = new Label("Requeue to Queue");
		requeueToTextField_ = new BpsTextField(6);
		requeueToTextField_.setLimit(6);

		centerLabel_ = new Label("Requeue to Center");
		centerTextField_ = new BpsTextField(3);
		centerTextField_.setLimit(3);

		JCGroupBox requeueQueuePanel = new JCGroupBox("Requeue Queue Panel");
    	requeueQueuePanel.setInsets(GeneralUtil.GROUPBOX_INSETS);
    	requeueQueuePanel.setLayout(new GridBagLayout());

		// gridy is reset because requeueQueuePanel is a separate grid; its two label and field
		// pairs sit side by side in columns 0 to 3 on one row.
		gridy = 0;		
		Layout.constrain(requeueQueuePanel, requeueToLabel_, 			0, gridy, 1, 1, 6, 6, 6, 6);
		Layout.constrain(requeueQueuePanel, AwtGuiFactory.markNotRequired(requeueToTextField_), 		1, gridy, 1, 1, 6, 6, 6, 6);
		Layout.constrain(requeueQueuePanel, centerLabel_, 				2, gridy, 1, 1, 6, 6, 6, 6);
		Layout.constrain(requeueQueuePanel, AwtGuiFactory.markNotRequired(centerTextField_), 			3, gridy, 1, 1, 6, 6, 6, 6);

	
		int y = 1;
		// The group boxes go at rows 1 and 2 of this panel, because y starts at 1.
		Layout.constrain(this, dataPanel, 0, y++, 1, 1, 10, 0, 10, 0);
		Layout.constrain(this, requeueQueuePanel, 0, y++, 1, 1, 10, 0, 10, 0);

	}
	
	public void displayData()
	{
		// With no PsarData nothing is shown, and the fields and the editable state are left as
		// they were.
		if(psarData_ == null)
			return;
			
		// The mode is set before the fields are filled because the default branches below read
		// isEditable. For example, cmd 113 makes the form editable with queue and center enabled;
		// cmd 112 makes it editable with those two disabled and cleared; any other value makes
		// everything read-only. With no parent panel the earlier mode stays.
		if(parentPanel_ != null)
		{
			int cmd = parentPanel_.getParentPanel().getCurrentCommandType();
					
			if(cmd == 113 || cmd == 112)
			{
				setEditable(true);
				if(cmd == 113)
					setRequeueToDataEnabled(true);
				else
					setRequeueToDataEnabled(false);
			}
			else
			{
				setEditable(false);
				setRequeueToDataEnabled(false);
			}
		}
		
		// Status and service given code get no default, so a null value shows as blank in either
		// mode.
		if(psarData_.getStatus() != null)
			problemStatusTextField_.setText(psarData_.getStatus().trim());
		else
			problemStatusTextField_.setText("");
		
		if(psarData_.getSvcgiven() != null)
			serviceGivenCodeTextField_.setText(psarData_.getSvcgiven().trim());
		else
			serviceGivenCodeTextField_.setText("");

		// Call class and disposition treat a blank string like null, so an all-space value becomes
		// "9" in editable mode. The later fields test only for null, so an empty survey string
		// stays empty rather than becoming "A".
		if(psarData_.getCallClass() != null && !psarData_.getCallClass().trim().equals(""))
			callClassTextField_.setText(psarData_.getCallClass().trim());
		else
		{
			if(isEditable())
				callClassTextField_.setText("9"); //default value if not available.
			else
				callClassTextField_.setText("");
		}

		if(psarData_.getCallDisposition() != null && !psarData_.getCallDisposition().trim().equals(""))
			callDispositionTextField_.setText(psarData_.getCallDisposition().trim());
		else
		{
			if(isEditable())
				callDispositionTextField_.setText("9"); //default value if not available.
			else
				callDispositionTextField_.setText("");
		}

		if(psarData_.getSurvey4() != null)
			callSurveyTextField_.setText(psarData_.getSurvey4().trim());
		else
		{
			if(isEditable())
				callSurveyTextField_.setText("A");//default value if not available.
			else
				callSurveyTextField_.setText("");
		}

		if(psarData_.getEffDb() != null)
			dbEffectivenessTextField_.setText(psarData_.getEffDb().trim());
		else
		{
			if(isEditable())
				dbEffectivenessTextField_.setText("9");//default value if not available.
			else
				dbEffectivenessTextField_.setText("");
		}

		if(psarData_.getEffDl() != null)
			dlEffectivenessTextField_.setText(psarData_.getEffDl().trim());
		else
		{
			if(isEditable())
				dlEffectivenessTextField_.setText("9"); //default value if not available.
			else
				dlEffectivenessTextField_.setText("");
		}

		if(psarData_.getOfflineTime() != null)
			offLineWorkedTextField_.setText(psarData_.getOfflineTime().trim());
		else
		{
			if(isEditable())
				offLineWorkedTextField_.setText("0000"); //default value if not available.
			else
				offLineWorkedTextField_.setText("");
		}

		if(psarData_.getLogComments() != null)
			logCommentsTextField_.setText(psarData_.getLogComments().trim());
		else
		{
			if(isEditable())
				logCommentsTextField_.setText("Comments");//default value if not available.
			else
				logCommentsTextField_.setText("");
		}
	}
	public void displayData(PsarData data)
	{
		psarData_ = data;
		displayData();
	}
	
	/**
	 * Fills queue and center only for command type 113, so data must be non-null in that mode. In
	 * other modes the fields keep what setRequeueToDataEnabled left, which is blank when they are
	 * disabled.
	 */
	public void displayData(CallData data)
	{
		if(parentPanel_ != null)
		{
			int cmd = parentPanel_.getParentPanel().getCurrentCommandType();
					
			if(cmd == 113)
			{
				requeueToTextField_.setText(data.getQueueName());
				centerTextField_.setText(data.getCenter());
			}
		}
	}

	public CallData getData()
	{
		return callData_;
	}
	
	public void setData(CallData data)
	{
		callData_ = data;
	}

	public PsarData getPsarData()
	{
		return psarData_;
	}
	
	public void setPsarData(PsarData data)
	{
		psarData_ = data;
	}
	
	/**
	 * Stores pd and then overwrites its fields from the form, so the caller's own object is
	 * changed and returned.
	 */
	public PsarData updateData(PsarData pd)
	{
		setPsarData(pd);
		return updateData();
	}
	
	/**
	 * Writes into the held object in place and creates one only when none is held. Queue and
	 * center are not written here; they go out through updateCallView.
	 */
	public PsarData updateData()
	{
		if(psarData_ == null)
			psarData_ = new PsarData();
			
		psarData_.setStatus(problemStatusTextField_.getText().trim());
		psarData_.setSvcgiven(serviceGivenCodeTextField_.getText().trim());
		psarData_.setCallClass(callClassTextField_.getText().trim());
		psarData_.setCallDisposition(callDispositionTextField_.getText().trim());
		psarData_.setSurvey4(callSurveyTextField_.getText().trim());
		psarData_.setEffDb(dbEffectivenessTextField_.getText().trim());
		psarData_.setEffDl(dlEffectivenessTextField_.getText().trim());
		psarData_.setOfflineTime(offLineWorkedTextField_.getText().trim());
		psarData_.setLogComments(logCommentsTextField_.getText().trim());
		
		return psarData_;
	}

	/**
	 * Queue and center editability is handled separately by setRequeueToDataEnabled.
	 */
	public void setEditable(boolean v)
	{
		editMode_ = v;
		
		problemStatusTextField_.setEditable(v);
		serviceGivenCodeTextField_.setEditable(v);
		callClassTextField_.setEditable(v);
		callDispositionTextField_.setEditable(v);		
		callSurveyTextField_.setEditable(v);
		dbEffectivenessTextField_.setEditable(v);
		dlEffectivenessTextField_.setEditable(v);
		offLineWorkedTextField_.setEditable(v);
		logCommentsTextField_.setEditable(v);
	}
	
	public boolean isEditable()
	{
		return editMode_;
	}
	
	/**
	 * The upper-cased first character of the call type is the indicator sent to the server, and
	 * 'P' is used when the type string is empty; for example, a type "s" sends 'S'. If the server
	 * call throws, an error box is shown and psarData_ keeps its old value.
	 */
	public void populatePsarDataFromServer(CallData data)
	{
		if(data == null)
			return;
			
		if(data != null && data.getPmrData() != null)
		{
			try
			{
				char cIndicator = 'P';
				String callInd = "" + data.getType();
				if(callInd.length() > 0)
				{
					cIndicator = callInd.toUpperCase().charAt(0);
				}
				psarData_ = ServerHandler.getServiceGuiServer().getPsarData(ServerHandler.getBpsUserData(), data.getPmrData(), cIndicator);
				displayData(psarData_);
			}
			catch(Exception e)
			{
				MessageBox.showErrorMessage(parentFrame_, "Error", e);
			}
		}
	}
	
	/**
	 * Disabling also clears both fields, so updateCallView then returns empty queue and center
	 * strings.
	 */
	public void setRequeueToDataEnabled(boolean v)
	{
		requeueToLabel_.setEnabled(v);
		requeueToTextField_.setEnabled(v);
		requeueToTextField_.setEditable(v);
		if(!v)
			requeueToTextField_.setText("");
		
		centerLabel_.setEnabled(v);
		centerTextField_.setEnabled(v);
		centerTextField_.setEditable(v);
		if(!v)
			centerTextField_.setText("");
	}
	
	/**
	 * Builds a new CallView on every call from the current queue and center text plus the parent's
	 * getDispatchedCallPpg value.
	 */
	public CallView updateCallView()
	{
		CallView cv = new CallView();
		
		cv.setQueueName(requeueToTextField_.getText().trim());
		cv.setCenter(centerTextField_.getText().trim());
		cv.setPpg(parentPanel_.getDispatchedCallPpg());
		
		return cv;
	}
	
	/**
	 * Marking adds queue and center only under command type 113, but unmarking always clears all
	 * four fields, so a change of mode cannot leave them marked. The superclass call follows this
	 * class's own fields.
	 */
	public void markRequiredFields(boolean v)
	{
		if(v)
		{
			AwtGuiFactory.markRequired(problemStatusTextField_);
			AwtGuiFactory.markRequired(serviceGivenCodeTextField_);
			
			if(parentPanel_.getParentPanel().getCurrentCommandType() == 113)
			{
				AwtGuiFactory.markRequired(requeueToTextField_);
				AwtGuiFactory.markRequired(centerTextField_);
			}
		}
		else
		{
			AwtGuiFactory.markNotRequired(problemStatusTextField_);
			AwtGuiFactory.markNotRequired(serviceGivenCodeTextField_);
			AwtGuiFactory.markNotRequired(requeueToTextField_);
			AwtGuiFactory.markNotRequired(centerTextField_);
		}
		super.markRequiredFields(v);
		repaint();
	}
	
	/** Return empty if all required fields are filled in
	*/
	public StringBuffer isDataValid()
	{
		// Each empty required field adds one line, and an empty buffer means the data is valid.
		// For example, under command 113 with only the center blank, the result is the single
		// center line. The checks are the same fields that markRequiredFields marks.
		StringBuffer sb = new StringBuffer();
		
		if(problemStatusTextField_.getText().trim().length() == 0)
			sb.append("Requeue tab: problem status is empty.\n");
		
		if(serviceGivenCodeTextField_.getText().trim().length() == 0)
			sb.append("Requeue tab: service given code is empty.\n");
		
		if(parentPanel_.getParentPanel().getCurrentCommandType() == 113)
		{
			if(requeueToTextField_.getText().trim().length() == 0)
				sb.append("Requeue tab: requeue to is empty.\n");
				
			if(centerTextField_.getText().trim().length() == 0)
				sb.append("Requeue tab: center is empty.\n");
		}		
		
		return sb;
	}
}
