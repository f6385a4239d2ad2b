package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * The panel allows user to view and add texts for PMR or call.
 * 
 */
public class CallMgmtTextPanel extends CallMgmtTextPanelUI {

	protected CallData callData_;
	protected CallMgmtDetailPanel parentPanel_;

	/**
	 * constructor
	 */
	public CallMgmtTextPanel(Frame aFrame, CallMgmtDetailPanel aPanel) {
		super(aFrame);
		parentPanel_ = aPanel;
	}

	/**
	 * setup the guis
	 */
	protected void displayGui() 
	{
		super.displayGui();
		setupLayout();
	}

	/**
	 * setup the layout for this panel
	 */
	protected void setupLayout() 
	{
		Layout.constrain(
			this,
			currentTextGroupBox_,
			0,
			0,
			1,
			1,
			0.0,
			1.0,
			6,
			20,
			6,
			6);
		Layout.constrain(
			this,
			addedTextGroupBox_,
			0,
			1,
			1,
			1,
			0.0,
			1.0,
			6,
			20,
			6,
			6);
		Layout.constrain(
			this,
			buttonPanel_,
			0,
			2,
			1,
			1,
			1.0,
			1.0);
	}

	/**
	 * handle action caused by user
	 * 
	 * @param e java.awt.event.ActionEvent
	 */
	public void actionPerformed(final ActionEvent e) {
		// Runs on a pool thread so the server call does not block the AWT event thread.
		ThreadPool.performWork(new Runnable() {
			public void run() {
				// Blank added text does nothing at all: the cursor is not changed and no server
				// call is made.
				if (addedTextArea_.getText().trim().length() != 0) {
					((ServiceGuiFrame) parentFrame_).getCursorControl().set(CursorControl.WAIT);

				try {

					// Without PMR data nothing is sent, but the added text is still cleared and a
					// refresh still runs.
					if (callData_ != null
						&& callData_.getPmrData() != null) {
						// update PMR(or call)
						ServerHandler.getServiceGuiServer().updatePmrText(
							ServerHandler.getBpsUserData(),
							callData_.getPmrData(),
							addedTextArea_.getText());
						// disable "Action" menu
						if(parentPanel_ != null)
						{
							// After an update the Action menu and Submit stay disabled until
							// displayData enables them again for the current command.
							parentPanel_.getParentPanel().setActionMenuEnabled(
								false);
						}
						setAddButtonEnabled(false);
						// display message dialog
						MessageBox.showMessage(
							parentFrame_,
							"Information",
							5,
							12,
							"UPDATE PMR TEXT COMPLETED.");
					}

					addedTextArea_.setText("");
					// refresh
					refresh();

				} catch (Exception ex) {
					// exception
					MessageBox.showErrorMessage(
						parentFrame_,
						"Exception is thrown",
						ex);
				} finally {
					((ServiceGuiFrame) parentFrame_).getCursorControl().set(CursorControl.READY);
				}
			} // end of if statement: if
		} // end of run(): run
		});
	} // end of actionPerformed(): e

	/**
	 * refresh
	 */
	public void refresh() 
	{
		// With no call loaded there is nothing to fetch again.
		if (callData_ == null) return;

		try {
			// Builds a view from the current data so the server can return a fresh copy. If this
			// fails, callData_ and the display are left as they were.
			CallView oldCallView =
				new CallView(
					callData_.getCenter(),
					callData_.getPpg(),
					callData_.getComments(),
					callData_.getContactName(),
					callData_.getQueueName(),
					callData_.getType(),
					callData_.getStatus(),
					callData_.getPmrData());
			callData_ = ServerHandler.getServiceGuiServer().viewCall_Pmr(
				ServerHandler.getBpsUserData(),
				oldCallView);
		} catch (Exception e) 
		{
			MessageBox.showErrorMessage(parentFrame_, "Exception is caught", e);
			return;
		}
		// refresh gui
		displayData();
	}

	/**
	 * display CallData
	 */
	public void displayData(CallData data) 
	{
		GeneralUtil.println( this, "displayData(CallData) is called");
		callData_ = data;
		displayData();
	}

	/**
	 * display CallData
	 */
	public void displayData() 
	{
		GeneralUtil.println( this, "displayData() is called.");
		if (callData_ != null && callData_.getPmrData() != null) {
			currentTextArea_.setText(callData_.getPmrData().getText());
			currentTextArea_.setEditable(false);
		} else {
			currentTextArea_.setText("");
		}
		if(parentPanel_ != null)
		{
			int cmd = parentPanel_.getParentPanel().getCurrentCommandType();
			// Only commands 104, 113 and 112 allow added text. Any other command also discards
			// text that has been typed but not submitted.
			if (cmd == 104
				|| cmd == 113
			    || cmd == 112) 
			{
				setEditable(true);
			} else 
			{
				setEditable(false);
				addedTextArea_.setText("");
			}
			// For 113 and 112 the added text stays editable, but Submit is turned off.
			if (cmd == 113
			    || cmd == 112) 
			{
				// the "Submit" button stays disabled for these actions
				setAddButtonEnabled(false);
			}
		}
	}

	/**
	 * get CallData
	 */
	public CallData getData() 
	{
		return callData_;
	}

	/**
	 * set CallData
	 */
	public void setData(CallData data) 
	{
		// A null argument is ignored and the previous data is kept. displayData(CallData), by
		// contrast, accepts null and blanks the view.
		if (data != null) {
			callData_ = data;
		}
	}

	/**
	 * update the PMR text of CallData from the current text area
	 */
	public CallData updateData() 
	{
		// Needs callData_ and its PMR data to be non-null, otherwise a NullPointerException is
		// thrown.
		callData_.getPmrData().setText(currentTextArea_.getText());
		return callData_;
	}
}
