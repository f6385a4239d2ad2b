/*
 * Routes APAR tasks in the service GUI. doTask receives a menu command and either runs the task at
 * once (checks, then a server call or a dialog) or prepares the detail panel for input.
 * performSubmit, performReject or performSaveClosingText later finish a prepared task, keyed by
 * the command type stored on the owning AparPanel. A prepare method checks the APAR (state,
 * pending transactions, sometimes authority), opens and marks the needed detail tabs and turns the
 * action menu on. Submit reads the edited data, calls the server handler and, on success, commits
 * the panel and turns the menu off. The sub-panels are cached lazily from the AparPanel, one error
 * buffer is reused by the checks, and a failed check calls resetCurrentCommandType.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.persistence.AparCertificate;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.util.BpsWarning;
import com.ibm.sdwb.bps.util.gui.CursorControlFrame;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

/**
 * Keeps no task state of its own beyond the panel references and the error buffer; the task in
 * progress is the AparPanel's current command type, and whether a Submit is expected is the
 * AparPanel's action-menu flag.
 */
public class AparHandler
{
	/**
	 * Owning panel and source of the frame, the current command type and the action-menu state.
	 * Nearly every method dereferences it without a check, so it must be set (by the first
	 * constructor or setupGui) before doTask is called.
	 */
	protected AparPanel guiPanel_;
	/**
	 * Cached APAR list panel. Methods that read the selection fill it from guiPanel_ when it is
	 * still null, so the cache can start out empty.
	 */
	protected AparSubPanel aparPanel_;
	/**
	 * Cached detail (tab) panel, filled lazily from guiPanel_ like the list panel. Some submit
	 * methods use it without that check, so they rely on the matching prepare method having filled
	 * it.
	 */
	protected AparDetailPanel detailPanel_;
	/**
	 * Filled only by setupPanels.
	 */
	protected AparSearchPanel searchPanel_;
	
	/**
	 * One buffer shared by the pre-checks. Each check clears it with setLength(0), appends one
	 * line per failed condition and treats a non-empty buffer as failure. Its contents are only
	 * meaningful until the next task clears it.
	 */
	private StringBuffer errMsgBuffer_ = new StringBuffer(); 
	
/**
 * The order matters: setupGui stores the panel first, because setupPanels reads guiPanel_ and does
 * nothing when it is null. The panel is given this handler in between.
 */
public AparHandler( AparPanel gui )
{
	setupGui( gui );
	gui.setHandler( this );
	setupPanels();
}

/**
 * Leaves every panel reference null. The caller must call setupGui (and may call setupPanels)
 * before doTask, because doTask dereferences guiPanel_ unconditionally.
 */
public AparHandler()
{
}

/**
 * Single entry point for the menu. The three finishing commands return before any panel set-up,
 * because they act on the command type stored by an earlier prepare step, and the assignment
 * further down would overwrite it.
 */
public void doTask( int taskType )
{
	// The Action menu's commands finish the task that is waiting for them.
	if ( taskType == TaskCommand.SUBMIT_TASK ) { performSubmit( guiPanel_.getCurrentCommandType() ); return; }
	// A reject and a closing-text save both finish the stored task, just as Submit does, so they
	// take the stored type rather than the one passed in.
	if ( taskType == TaskCommand.REJECT_TASK ) { performReject( guiPanel_.getCurrentCommandType() ); return; }
	if ( taskType == TaskCommand.SAVE_CLOSING_TEXT ) { performSaveClosingText( guiPanel_.getCurrentCommandType() ); return; }
	//Enable all the detail panels.
	if ( !guiPanel_.getDetailPanel().isGuiLoaded() )
		guiPanel_.getDetailPanel().loadGui( guiPanel_.getServiceGuiFrame() );
	// The detail panel's GUI is built on first use only. All tabs are enabled here, so each
	// prepare method starts from the same state before narrowing the tabs down.
	guiPanel_.getDetailPanel().setAllTabsEnabled( true );
	guiPanel_.getDetailPanel().setRefreshRequest(true);

	// The menu is turned off and the new command type is recorded before the dispatch. A prepare
	// method that reaches the input stage turns the menu back on. A failed check calls
	// resetCurrentCommandType instead. For example, CLOSE on an already closed APAR ends with the
	// type reset to -1 and the menu off.
	guiPanel_.setActionMenuEnabled( false );
	guiPanel_.setCurrentCommandType( taskType );

	//Data validation is done in performSubmit(int).
	switch (taskType)
	{
		// prepareTask methods only open tabs and wait for Submit; doTask methods act at once or
		// open a dialog. A value matching no case leaves only the panel set-up above.
		case TaskCommand.VIEW:
			doTaskView();
			break;
		case TaskCommand.UPDATE:
			prepareTaskUpdate();
			break;
		case TaskCommand.CREATE:
			prepareTaskCreate();
			break;
		case TaskCommand.ASSIGN:
			doTaskAssignOwner();
			break;
		case TaskCommand.S2UPDATE:
			prepareTaskS2update();
			break;
		case TaskCommand.SYSROUTE:
			doTaskSysroute();
			break;
		case TaskCommand.CLOSE:
			prepareTaskCloseApar();
			break;
		case TaskCommand.REVIEW:
			prepareTaskReview();
			break;
		case TaskCommand.REOPEN:
			doTaskReopen();
			break;
		case TaskCommand.CREATE_NEW_DEFECT:
			prepareTaskCreateDefect();
			break;
		case TaskCommand.ATTACH_DEFECT:
			doTaskAttachDefect();
			break;
		case TaskCommand.DETACH_DEFECT:
			doTaskDetachDefect();
			break;
		case TaskCommand.REOPEN_DEFECT:
			doTaskReopenDefect();
			break;
		case TaskCommand.VIEW_UPDATE_PMR:
			doTaskViewUpdatePmrText();
			break;
		case TaskCommand.ATTACH_PMR_TO_APAR_IP:
			doTaskAttachPmrToAparIp();
			break;
		case TaskCommand.CHANGE_ORIGINATING_PMR:
			doTaskOriginatePmr();
			break;
		case TaskCommand.RECEIPT:
			doTaskReceiptApar();
			break;
		case TaskCommand.CHANGE_APAR_OWNER_IN_BPS:
			doTaskChangeOwner();
			break;
		case TaskCommand.REROUTE:
			doTaskRerouteApar();
			break;
		case TaskCommand.FIXTEST:
			prepareTaskFixTest();
			break;		
		case TaskCommand.REACTIVATE:
			doTaskReactivate();
			break;
		case TaskCommand.FEEDBACK:
			prepareTaskFeedback();
			break;
		case TaskCommand.FLAGSET:
			prepareTaskSetFlagset();
			break;
		case TaskCommand.UPDATE_CLOSING_TEXT:
			prepareTaskUpdateClosingText();
			break;
		case TaskCommand.MODIFY_NOTIFY_EMAIL:
			doTaskModifyNotifier();
			break;
		case TaskCommand.START_CERTIFY : // certify start
			// The 1 or 2 passed here is also the certificate argument that doTaskAparCertify later
			// sends to certifyApar.
			prepareTaskAparCertify(1);
			break;
		case TaskCommand.END_CERTIFY : // certify end
			prepareTaskAparCertify(2);
			break;
		case TaskCommand.PULL_SPECIFIED_APARS:
		    doTaskPullSpecificApar();
		    break;
		// The literal codes 328 and 329 lead to the retry and clear actions, which work on every
		// selected APAR rather than on one.
		case 328:
		    doTaskRetryTransaction();
		    break;
		case 329:
		    doTaskClearPending();
		    break;
	}
		
}

/**
 * Only a review (REVIEW) can be rejected; other task types just fall through to the refresh.
 */
public void performReject( int taskType )
{
	// Only REVIEW has a reject action. Any other stored type does nothing in the switch and goes
	// on to the refresh check.
	switch (taskType)
	{
		case TaskCommand.REVIEW: // review
			doTaskRejectReview();
			break;	  
		default:
	}
	// The action menu is off once a reject succeeds (doTaskRejectReview turns it off) or when no
	// task was waiting. If the reject failed, the menu stays on, no refresh happens and the user
	// can try again.
	if ( !guiPanel_.isActionMenuEnabled() ) //It's actually refresh.
		refreshSelectedItem();
}

public void doTaskRejectReview()
{
	// This first result is replaced at once. Only the review form from updateDataForReview is
	// sent, with the current user's id added.
	AparData data = guiPanel_.getDetailPanel().getResponderPanel().updateData();
	data = guiPanel_.getDetailPanel().getResponderPanel().updateDataForReview();
	data.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
	String s = null;
	try {
		// The server's reply text is shown as is. Success turns the action menu off, which ends
		// the review task. An exception leaves the menu on.
		s = ServerHandler.getServiceGuiServer().rejectReview( data, ServerHandler.getBpsUserData() );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12, s );
		guiPanel_.setActionMenuEnabled( false );
	}
	catch( Exception e ) {
		MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Error", "Reject Action Failed, please see detail:", e );
	}
}

/**
 * Called for Submit with the stored command type. Each submit method turns the action menu off
 * only on success. Afterwards the selected row is refreshed if the menu is off, except after
 * CREATE and 315, which make a new APAR rather than change the selected one.
 */
public void performSubmit( int taskType )
{
	// This validates CLOSE and UPDATE_CLOSING_TEXT first; other types always pass here and validate in their
	// own submit methods.
	if( !isDataValid( taskType ) ) return;

	AparData aparData = null;

	// Types with no case here (for example VIEW or ASSIGN) do nothing and go straight to the
	// refresh check.
	switch( taskType ) 
	{
	case TaskCommand.UPDATE:
		doTaskUpdate();
		break;
	case TaskCommand.CREATE:
		performCreateApar();
		break;
	case TaskCommand.S2UPDATE:
		doTaskS2update();
		break;
	case TaskCommand.UPDATE_CLOSING_TEXT:
		doTaskUpdateClosingText();
		break;
	case TaskCommand.CLOSE:
		performCloseApar();
		break;
	case TaskCommand.REVIEW:
		doReviewTask();
		break;	  
	case TaskCommand.CREATE_NEW_DEFECT:
		doTaskCreateDefect();
		break;
	case TaskCommand.FIXTEST:
		doTaskFixTest();
		break;   
	case TaskCommand.FEEDBACK:
		doTaskFeedback();
		break;
	case TaskCommand.FLAGSET:
		doTaskSetFlagset();
		break;
	case TaskCommand.END_CERTIFY :
		doTaskAparCertificate();
		break;
	// The same literal 315 is used by disableTabs; the defect overload of prepareTaskCreate calls
	// disableTabs with it for the create-from-defect path.
	case 315: // create APAR from defect
		doTaskCreateAparFromDefect();
		break;
	}
	//If remain in the same action state, refresh.
	if ( !guiPanel_.isActionMenuEnabled()
		&& taskType != TaskCommand.CREATE
		&& taskType != 315) 
		refreshSelectedItem();
}

/**
 * Only close (CLOSE) and update closing text (UPDATE_CLOSING_TEXT) are checked here; every other task type returns
 * true. A missing gui or detail panel also returns true.
 */
public boolean isDataValid( int taskType ) 
{
	// Returns true, and does nothing, when guiPanel_ is missing, or when the detail panel is
	// neither cached nor available from guiPanel_. The error box is shown here, so callers only
	// need to return on false.
	boolean val = true;
	StringBuffer errMsg = new StringBuffer();
	switch( taskType )
	{
		case TaskCommand.CLOSE:
		case TaskCommand.UPDATE_CLOSING_TEXT:
			if ( guiPanel_ == null ) 
				return val;
			if ( detailPanel_ == null ) 
			{
				detailPanel_ = guiPanel_.getDetailPanel();
				if ( detailPanel_ == null ) return val;
			}
			// The responder panel's result is appended to an empty buffer, so a non-empty buffer
			// means at least one problem. That text follows "Failed to perform the task." in the
			// box.
			errMsg.append( detailPanel_.getResponderPanel().isDataValid() );
			if ( errMsg.length() != 0 )
			{
				val = false;
				MessageBox.showMessage(
					guiPanel_.getServiceGuiFrame(),
					"ERROR",
					1, 13,
					"Failed to perform the task.\n" + errMsg
				);
			}
			break;
		default:
	}
	return val;
}

/**
 * Shows the APAR already loaded in the detail panel for the selected row; no server call is made
 * here.
 */
public void doTaskView()
{
	if ( !canContinueByAparSelection() ) return;
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	doTaskView( detailPanel_.getAparData() );
}
/**
 * Switches the outer panel to tab 1 and the detail panel to tab 0, then makes every tab read-only,
 * so a view can never be edited.
 */
public void doTaskView( AparData aparData )
{
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();

	guiPanel_.showTab( 1 ); //Show the detailPanel.
	detailPanel_.setAparData( aparData, false );
	detailPanel_.showTab( 0 );
	detailPanel_.setAllEditable( false );
}
/**
 * The defect data is set first; the APAR view path above then runs unchanged.
 */
public void doTaskView( AparData aparData, DefectData defectData )
{
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	detailPanel_.setDefectData( defectData );
	doTaskView( aparData );
}

/**
 * Opens the detail tabs for an UPDATE after checking that the selected APAR can be updated.
 */
public void prepareTaskUpdate()
{
	if ( !canContinueByAparSelection() ) return;
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
        AparData aparObj = detailPanel_.getAparData();

	//Pre-check for the task update.
	errMsgBuffer_.setLength( 0 );
	// Missing data or a missing state fails at once, before the state checks below could
	// dereference it.
	if( aparObj == null || aparObj.getState() == null ) {
	    errMsgBuffer_.append("Unabled to access Apar data, please try later.");
	    MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13, errMsgBuffer_.toString() );
	    resetCurrentCommandType();
	    return;
	}
	// The intran check and the pending check both append, so one message can list both problems.
	// For example, an intran APAR with a pending review shows two lines.
	if( aparObj.getState().equals( AparState.getString( AparState.INTRAN ) ) )
	{
	    errMsgBuffer_.append( "An APAR in 'intran' state cannot be updated." );
	    errMsgBuffer_.append( "\n" );
	}
	if( !aparObj.getTransactionPending().isEmpty() )
	{
		errMsgBuffer_.append( "This APAR has pending transactions " );
		errMsgBuffer_.append( getTransPendingDetails( aparObj ) );
		errMsgBuffer_.append( "\n" );
		errMsgBuffer_.append( "Please retry later." );
		errMsgBuffer_.append( "\n" );
	}
	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13, errMsgBuffer_.toString() );
		resetCurrentCommandType();
		return;
	}

	guiPanel_.showTab( 1 ); //Show the detailPanel.
	detailPanel_.showTab( 0 );
	detailPanel_.setAllEditable( false );
	detailPanel_.enableUpdateTask();
		
	if ( detailPanel_.getCurrentTab() == 0 ) {
	}
        // Unlike most prepare methods, this turns the menu on whatever tab is current.
        guiPanel_.setActionMenuEnabled( true );

	MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Update APAR", 1, 12,
							  "Please enter all required data for all tabs and then select\n" +
							  "'Action --> Submit' for this transaction to be processed.\n" +
							  "This action must be done or entered data will be lost!"
	);
}

/**
 * Performs the UPDATE on Submit. isDataValid passes UPDATE without checks. Edits from the tabs are
 * merged into the panel's current APAR data, and the current user's id is attached before the
 * server call.
 */
public void doTaskUpdate()
{
	AparData aparData;
	aparData = guiPanel_.getDetailPanel().getAparData();
	
	aparData = guiPanel_.getDetailPanel().getUpdatedData( aparData );
	aparData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );

	GeneralUtil.println( this, "errordescription is:" + aparData.getErrorDescription() );
	try {
		ServerHandler.getServiceGuiServer().updateApar( aparData );
		GeneralUtil.println( this, "aparData=" + aparData.toString() );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
								  "Update APAR request has successfully completed!" );
		guiPanel_.setActionMenuEnabled( false ); //Clear status;
	}
	catch( Exception e ) {
		// A BpsWarning is shown as a plain warning with its message; any other exception gets an
		// error box with details. The return skips commitChange and leaves the menu on, so the
		// edits stay in place for another Submit.
		if( e instanceof BpsWarning )
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Warning", 1, 11, e.getMessage() );
		else
			MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Action failed!,  Please check details for further information", e );
	return;
	}

 	guiPanel_.getDetailPanel().commitChange();
}

/**
 * Reopens the selected closed APAR at once, with no input step.
 */
public void doTaskReopen()
{
    if( !canContinueByAparSelection() ) return;

	if ( aparPanel_ == null ) aparPanel_ = guiPanel_.getAparPanel();

	// The finally block runs refreshSelectedItem on every path once the try begins. That includes
	// the return after a failed check and the return from the catch.
	AparView av;
	try {
		av = (AparView)aparPanel_.getSelectedObject();
		av.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );

		errMsgBuffer_.setLength(0);
		// The checks form an else-if chain: an APAR that is not CLOSED reports only that, and
		// pending transactions are checked only for closed ones.
		if( !av.getState().equals( AparState.getString( AparState.CLOSED ) ) )
		{
			errMsgBuffer_.append("The selected APAR cannot be re-opened");
			errMsgBuffer_.append("\n");
			errMsgBuffer_.append("because the Apar state is not CLOSED.");
			errMsgBuffer_.append("\n");
		}
		else if( !av.getTransactionPending().isEmpty() )
		{
			errMsgBuffer_.append("This APAR has pending transactions" );
			errMsgBuffer_.append( getTransPendingDetails( av ) );
			errMsgBuffer_.append("\n");
			errMsgBuffer_.append("Please retry later.");
			errMsgBuffer_.append("\n");
		}
		if( errMsgBuffer_.length() != 0 ) {
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13, errMsgBuffer_.toString() );
			resetCurrentCommandType();
			return;
		}

		ServiceGuiInterface ss = ServerHandler.getServiceGuiServer();
		ss.reopenApar( av );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
								  "Reopen Apar request has successfully completed!" );
	}
	catch( Exception e ) {
		if( e instanceof BpsWarning )
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Warning", 1, 11, e.getMessage() );
		else
			MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Cannot reopen APAR", e );
		return;
	}
	finally {
		refreshSelectedItem();
	}
}

/**
 * Receipts the selected intran APAR. Both checks append, so an APAR that is not intran and has
 * pending transactions shows both messages.
 */
public void doTaskReceiptApar()
{
	if( !canContinueByAparSelection() ) return;
	
	if ( aparPanel_ == null ) aparPanel_ = guiPanel_.getAparPanel();

	try {
		AparView av = (AparView)aparPanel_.getSelectedObject();

		errMsgBuffer_.setLength( 0 );
		if( !av.getState().equals( AparState.getString( AparState.INTRAN ) ) )
		{
			errMsgBuffer_.append("The selected APAR cannot be receipted");
			errMsgBuffer_.append("\n");
			errMsgBuffer_.append(" because its state is not intran. ");
			errMsgBuffer_.append("\n");
		}
		if( !av.getTransactionPending().isEmpty() )
		{
			errMsgBuffer_.append("This APAR has pending transactions ");
			errMsgBuffer_.append( getTransPendingDetails(av) );
			errMsgBuffer_.append("\n");
			errMsgBuffer_.append("Please retry later.");
			errMsgBuffer_.append("\n");
		}
		if( errMsgBuffer_.length() != 0 ) {
			MessageBox.showMessage(guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13, errMsgBuffer_.toString());
			resetCurrentCommandType();
			return;
		}

		ServiceGuiInterface ss = ServerHandler.getServiceGuiServer();
		av.setBpsUserID(ServerHandler.getBpsUserData().getUserID());

		// With no automatic current target date from the server, the receipt is sent right away
		// with both dates null. Otherwise DialogReceiptApar is opened with that date, the view,
		// this handler and the APAR's current and original target-date strings.
		Date d = ss.getAutoCurTargetDate( av.getName() );
		if( d == null )  {
			ss.receiptApar( av, null, null );
			MessageBox.showMessage(
				guiPanel_.getServiceGuiFrame(),
				"Information",
				1, 12,
				"Receipt Apar request has successfully completed!"
			);
		} else {
			// The target-date strings come from a fresh server copy when no detail panel is
			// cached, else from the detail panel's data.
			AparData ad = new AparData(); //ad is actually referenced as the aparData of the selected row.
			if ( detailPanel_ == null )
				ad = ss.viewApar( av.getName() );
			else
				ad = detailPanel_.getAparData();
			String curTarDate = ad.getCurrentTargetDateString();
			String origTarDate = ad.getOriginalTargetDateString();
			DialogReceiptApar drpa = new DialogReceiptApar(
					guiPanel_.getServiceGuiFrame(),
					"Dialog Receipt Apar", this, d, "Date:", av, curTarDate, origTarDate
			);
			drpa.setVisible( true );
		}
	} catch( Exception e ) {
		if( e instanceof BpsWarning )
			MessageBox.showMessage(guiPanel_.getServiceGuiFrame(), "Warning", 1, 11, e.getMessage() );
		else
			MessageBox.showErrorMessage(guiPanel_.getServiceGuiFrame(), "Failed to perform receipt APAR", e );
	}
}

/**
 * Checks the APAR loaded in the detail panel, not the list view, and then opens the reroute query
 * dialog.
 */
public void doTaskRerouteApar()
{
	if( !canContinueByAparSelection() ) return;
	
	if ( aparPanel_ == null ) aparPanel_ = guiPanel_.getAparPanel();
	AparData aparData = guiPanel_.getDetailPanel().getAparData();
	if ( aparData == null ) {
	 MessageBox.showMessage(
	guiPanel_.getServiceGuiFrame(),
	"Error",
	1, 13,
	"Failed to perform the task, because unable \n" +
	"to get AparData. Please try again. \n"
	);
	return;
	}

	// For example, a CLOSED APAR fails the second check and gets only the REACT/REOP/OPEN message;
	// pending transactions are reported only for an APAR in one of those states.
	errMsgBuffer_.setLength( 0 );

	// Only the first failing check is reported. Reroute is allowed only in states REACT, REOP
	// and OPEN.
	if ( aparData.getState().equals( AparState.getString( AparState.INTRAN ) ) ){
		errMsgBuffer_.append( "An APAR in INTRAN state cannot be rerouted.");
		errMsgBuffer_.append("\n");
	}
	else if ( !aparData.getState().equals ( AparState.getString( AparState.REACT ) )
			&& !aparData.getState().equals( AparState.getString( AparState.REOP ) )
			&& !aparData.getState().equals( AparState.getString( AparState.OPEN ) ) ) {
			errMsgBuffer_.append( "An APAR has to be  in  REACT, REOP or OPEN  to be rerouted." );
			errMsgBuffer_.append("\n");
	}	
	else if( !aparData.getTransactionPending().isEmpty() ) {
			errMsgBuffer_.append( "This APAR has pending transactions " );
			errMsgBuffer_.append( getTransPendingDetails(aparData) );
			errMsgBuffer_.append( "\n" );
			errMsgBuffer_.append( "Please retry later." );
			errMsgBuffer_.append( "\n" );
	}
	if( errMsgBuffer_.length() != 0 ) {
		 MessageBox.showMessage(
		guiPanel_.getServiceGuiFrame(),
		"ERROR",
		1, 13,
		errMsgBuffer_.toString()
	);
	 resetCurrentCommandType();
		return;
	}

	// The current user's id goes on the data before DialogQuery is opened with the code 318 and
	// this APAR.
	aparData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );

	new DialogQuery(
		guiPanel_.getServiceGuiFrame(),
		"Reroute APAR",
		318,
		aparData 
	).setVisible( true );
}

/**
 * Prepares a CREATE pre-filled from a call. A non-null CallData supplies PMR number, country,
 * branch and customer id, and the PMR fields are then made read-only; null gives an empty APAR.
 * doTask's CREATE case uses the no-argument overload instead.
 */
public void prepareTaskCreate( CallData cData )
{
	guiPanel_.getDetailPanel().setAllTabsEnabled( true );

	disableTabs( TaskCommand.CREATE );
	AparData data = new AparData();
	if ( cData != null ) {
		PmrData pd = cData.getPmrData();
		data.setPmrNumber( pd.getPmrNo() );
		data.setCountryCode( pd.getCountry() );
		data.setBranch( pd.getBranch() );
		data.setCustomerID( cData.getCustomerNumber() );
	}

	if( detailPanel_ == null ) detailPanel_ =  guiPanel_.getDetailPanel();
	detailPanel_.setAparData( data );
	// Tabs 0, 1, 3, 4 and 8 are made editable for input. Only the summary, submitter and defect
	// panels are marked.
	detailPanel_.setEditable( 0, true ); // enable summary panel
	detailPanel_.getSummaryPanel().setPmrInfoEditable( false );
	detailPanel_.setEditable( 1, true ); // enable submitter panel
	detailPanel_.setEditable( 3, true );
	detailPanel_.getDefectPanel().reset();
	detailPanel_.setDefectData( null );
	detailPanel_.getDefectPanel().displayData( data );
	detailPanel_.setEditable( 4, true ); // enable defect panel
	detailPanel_.setEditable( 8, true ); // enable flagset panel

	guiPanel_.showTab( 1 ); //Show the detailPanel.
	detailPanel_.showTab( 0 );
	detailPanel_.markObject( detailPanel_.getSummaryPanel() );
	detailPanel_.markObject( detailPanel_.getSubmitterPanel() );
	detailPanel_.markObject( detailPanel_.getDefectPanel() );
	// The menu is turned on and the prompt shown only if the detail panel really switched to tab
	// 0.
	if( detailPanel_.getCurrentTab() == 0 ) {
		guiPanel_.setActionMenuEnabled( true );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Create APAR", 1, 12,
							"Please enter all required data for all tabs and then select\n" +
								"'Action --> Submit' for this transaction to be processed.\n" +
								"This action must be done or entered data will be lost!"
		);
	}
}

/**
 * Prepares a create-from-defect (315) for the given defect. The summary panel gets a library
 * release built from the defect's release and family, and its RETAIN component list is loaded
 * before any tab changes. If that fails, the task stops with the panels untouched.
 */
public void prepareTaskCreate( DefectData defectData )
{
	GeneralUtil.println( this, "prepareTaskCreate, defectName=" + defectData.getName() );
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel(); 
	detailPanel_.setDefectData( defectData );
	LibraryReleaseData lrd = new LibraryReleaseData();
	lrd.setName( defectData.getCmvcRelName() );
	lrd.setFamilyName( defectData.getFamilyName() );
        detailPanel_.getSummaryPanel().setLibraryReleaseData( lrd );
	try {
		detailPanel_ .getSummaryPanel().getListOfRetainComponent();
	}
	catch (Exception e) {
		MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "ERROR",	"Failed to invoke Create Apar From Defect,\n" +
																											"please see details:", e );
		return;
	}

	// After the component list loads, all tabs are enabled and then the create-only subset is kept
	// via disableTabs(315).
	guiPanel_.getDetailPanel().setAllTabsEnabled( true );
	disableTabs( 315 );
	AparData data = new AparData();
	detailPanel_.setAparData( data );
	detailPanel_.getSummaryPanel().displayData( data );
	detailPanel_.getSubmitterPanel().displayData( data );
	detailPanel_.getS2updatePanel().displayData( data );
	detailPanel_.getSummaryPanel().setCompRelRefreshRequest(true);
	// The defect tab shows the given defect next to the empty APAR and is left read-only, because
	// the defect is fixed for this task.
	detailPanel_.getDefectPanel().displayData( data, defectData );
	detailPanel_.setEditable( 0, true ); // enable the summary panel
	detailPanel_.setEditable( 1, true ); // enable submitter panel
	detailPanel_.setEditable( 3, true );
	detailPanel_.setEditable( 4, false ); // disable the defect panel
	detailPanel_.setEditable( 8, true ); // enable the flagset panel
	detailPanel_.markObject( detailPanel_.getSummaryPanel() );
	detailPanel_.markObject( detailPanel_.getSubmitterPanel() );

	// The frame is first switched to the APAR container, since this path can start from outside
	// the APAR view.
	guiPanel_.getServiceGuiFrame().show("BPS-APARs"); //Show APAR container.
	guiPanel_.showTab( 1 ); //Show the detailPanel.
	detailPanel_.showTab( 0 );
	if( detailPanel_.getCurrentTab() == 0 ) {
		guiPanel_.setActionMenuEnabled( true );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Create APAR", 1, 12,
																"Please enter all required data for all tabs and then select\n" +
																"'Action --> Submit' for this transaction to be processed.\n" +
																"This action must be done or entered data will be lost!" );
	}
}

/**
 * Prepares a blank CREATE. Every input panel is reset to a new empty APAR so nothing from an
 * earlier task remains.
 */
public void prepareTaskCreate()
{
	if ( detailPanel_ == null )
		detailPanel_ = guiPanel_.getDetailPanel();
	guiPanel_.getDetailPanel().setAllTabsEnabled( true );

	disableTabs( TaskCommand.CREATE );
	AparData data = new AparData();
	
	if ( data == null )
		GeneralUtil.println( this, "data is null" );
	else
		GeneralUtil.println( this, "data is not null" );
	
	detailPanel_.setAparData( data );

	// The library release is set to null here, while the defect overload sets one; the
	// component/release lists are flagged for reloading.
	detailPanel_.getSummaryPanel().setCompRelRefreshRequest( true );
	detailPanel_.getSummaryPanel().setLibraryReleaseData( null );
	detailPanel_.getSummaryPanel().displayData( data );
	detailPanel_.getSubmitterPanel().displayData( data );
	detailPanel_.getS2updatePanel().displayData( data );

	detailPanel_.getDefectPanel().reset();
	detailPanel_.setDefectData( null );
	detailPanel_.getDefectPanel().displayData( data );

	detailPanel_.setEditable( 0, true ); // enable the summary panel
	detailPanel_.setEditable( 1, true ); // enable submitter panel
	detailPanel_.setEditable( 3, true );
	detailPanel_.setEditable( 4, true ); // enable defect panel
	detailPanel_.setEditable( 8, true ); // enable flagset panel

	guiPanel_.showTab( 1 ); //Show the detailPanel.
	detailPanel_.showTab( 0 );

	detailPanel_.markObject( detailPanel_.getSummaryPanel() );
	detailPanel_.markObject( detailPanel_.getSubmitterPanel() );
	detailPanel_.markObject( detailPanel_.getDefectPanel() );

	if( detailPanel_.getCurrentTab() == 0 ) {
		guiPanel_.setActionMenuEnabled( true );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Create APAR", 1, 12,
								"Please enter all required data for all tabs and then select\n" +
								"'Action --> Submit' for this transaction to be processed.\n" +
								"This action must be done or entered data will be lost!"
		);
	}
}

/**
 * Submits a CREATE. The detail panel validates first; otherwise the data is built from the tabs,
 * and a defect is either taken from the defect tab or, if that tab is empty, derived from the
 * release mapping.
 */
public void performCreateApar()
{
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	
	StringBuffer errMsg = detailPanel_.isDataValid( guiPanel_.getCurrentCommandType() );
	if( !GeneralUtil.isBlank( errMsg.toString() ) ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Invalid Data", 1, 11,
								  "Task cannot be completed because of:\n\n" + errMsg.toString()
		);
		return;
	}
	
	AparData aparData = new AparData();
	aparData = detailPanel_.getUpdatedData( aparData );

	// A symptom code of "IG" also sets the integrity flag before sending.
	if ( aparData.getSymptomCode().equals( "IG" ) ) aparData.setIntegrity( true );
	aparData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );

	//If the informations in the defect panel is not provided, following checking is done.
	DefectData defectData = null;	
	// With no defect input, the RETAIN component and release are looked up. A default defect is
	// offered only when the CMVC component, release and family are all non-blank after trimming
	// and the release is set to create defects automatically.
	if ( !(detailPanel_.getDefectPanel().isDataEmpty()) ) {
		defectData = detailPanel_.getDefectPanel().updateData();
	} else {
		try {
			ReleaseData rd = ServiceAdminManager.getReleaseData( aparData.getRetainCompName(), aparData.getRetainRelName() );
			String cmvcComp = rd.getCmvcCompName();
			String cmvcRel = rd.getCmvcRelName();
			String cmvcFam = rd.getFamilyName();
			if ( null != cmvcComp
					 && cmvcComp.trim().length() != 0
					 && null != cmvcRel
					 && cmvcRel.trim().length() != 0
					 && null != cmvcFam
					 && cmvcFam.trim().length() != 0
					 && rd.autoCreateDefects() ) {
				LibraryReleaseData lrd = ServiceAdminManager.getLibraryRelease( cmvcRel, cmvcFam );
				int resp = -1;
				// A library release in service gets a default defect with the mapped family,
				// release, component and the current user as originator.
				if ( lrd.isInService() ) {
					if ( defectData == null )
						defectData = new DefectData();
					defectData.setFamilyName (rd.getFamilyName() );
					defectData.setCmvcRelName( rd.getCmvcRelName() );
					defectData.setCmvcCompName( rd.getCmvcCompName() );
					defectData.setOriginator ( ServerHandler.getBpsUserData().getUserID() );
					String msg = 
						"The selected RETAIN Release is configured to automatically create Defects\n" +
						"for APARs. You have not entered any Defect information for this task.\n\n" +
						"  - click OK to accept BPS defaults for the Defect.\n" +
						"  - click CANCEL to view/modify the default values for the Defect.\n";

					// The message says OK accepts the defaults; the code treats only answer 1 that
					// way. Any other answer copies the abstract into the defect, opens tab 4 for
					// editing and returns without submitting, leaving the menu on for a later
					// Submit.
					resp = MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Create Apar", 6, 10, msg );
					if ( resp != 1 ) {
						defectData.setRemarks( aparData.getAbstract() );
						guiPanel_.getDetailPanel().setDefectData( defectData );
						guiPanel_.showTab( 1 );
						guiPanel_.getDetailPanel().showTab( 4 );
						return;
					}
					//add the created defect's abstract here
					defectData.setRemarks( aparData.getAbstract() );
				} else {
					String msg =
						"The selected RETAIN Release is configured to automatically create Defects\n" +
						"for APARs. But the mapped CMVC Release is either not in service or not \n" +
						"synchronized.For further information, please check the BPS Service configuration\n" +
						"or contact your BPS system adminstrator.\n\n" +
						"  - click OK to continue to create APAR without Defect.\n" +
						"  - click CANCEL to put additional data for Defect.";
					// Only answer 2 stops here. Any other answer continues with defectData still
					// null, so the APAR is created without a defect.
					resp = MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Create Apar", 6, 10, msg );
					if ( resp == 2 ) {
						return;
					}
				}
			}
		} catch( Exception e ) {
			// A failed release or library lookup stops the create before anything is sent.
			MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Action failed! Please see details: ", e	);
			return;
		}
	}

	try {
		String msg = null;
		// APAR and defect go out in one createAparAndDefect call when a defect exists. Otherwise
		// createApar is called with false.
		if( defectData != null ) {
			defectData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
			msg = ServerHandler.getServiceGuiServer().createAparAndDefect( aparData, defectData );
		} else {
			GeneralUtil.println( this, "aparData =" + aparData.toString() );
			msg = ServerHandler.getServiceGuiServer().createApar( aparData, false );
		}
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
								  msg );
		guiPanel_.setActionMenuEnabled( false ); //Clear status;
	}
	catch( Exception e ) {
		if( e instanceof BpsWarning )
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Warning", 1, 11, e.getMessage() );
		else
			MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Action failed! ", e );
	}
}

/**
 * Submits a create-from-defect (315). The APAR is linked to the defect named in the defect tab by
 * defect name and family.
 */
public void doTaskCreateAparFromDefect()
{
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel(); 
	AparData aparData = new AparData();
	aparData = detailPanel_.getUpdatedData( aparData );
	if ( aparData.getSymptomCode().equals( "IG" ) ) aparData.setIntegrity( true );
	aparData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
	DefectData defectData = null;

	defectData = detailPanel_.getDefectPanel().updateData();
	aparData.setDefectName( defectData.getName() );
	aparData.setFamilyName( defectData.getFamilyName() );
	
	//check the data, if there is something wrong, return
	StringBuffer errMsg = detailPanel_.isDataValid( guiPanel_.getCurrentCommandType() );

	GeneralUtil.println( this, "defectData=" + defectData.toString() );
	// A blank originator only warns. Answer 2 cancels; any other answer continues.
	if( defectData.getOriginator().trim().equals( "" ) ) {
		MessageBox msgBox = new MessageBox( guiPanel_.getServiceGuiFrame(), "WARNING MESSAGE" );
		int ans = msgBox.show( "The Defect's Originator has not been\ndefined in BPS! Do you want to continue?",
			   6, 11 );
		if ( ans == 2 ) {
			GeneralUtil.println( this, "action canceled"); 
			return;
		}
	}

	if( !GeneralUtil.isBlank( errMsg.toString() ) ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Invalid Data", 1, 11,
								  "Task cannot be completed because of:\n\n" + errMsg.toString()
		);
		return;
	}
		
	try {
		String msg = ServerHandler.getServiceGuiServer().createApar( aparData, false );
		
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
								  msg
		);
		GeneralUtil.println( this, "msg=" + msg );
		guiPanel_.setActionMenuEnabled( false ); //Clear status;
	}
	catch( Exception e ) {
		if( e instanceof BpsWarning )
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Warning", 1, 11, e.getMessage() );
		else
			MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Action failed! ", e	);
	}
}

/**
 * Opens the change-owner dialog only after the server confirms that the current user has authority
 * over this APAR.
 */
public void doTaskChangeOwner() {
	if( !canContinueByAparSelection() ) return;
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	AparData data = detailPanel_.getAparData();
	if ( data == null ) return;
	data.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
	AparView aparView = data.toAparView();
	if (!checkUsersAparAuth(aparView)) return;
	if ( guiPanel_.getServiceGuiFrame() != null )
		new DialogChangeOwner( guiPanel_.getServiceGuiFrame(), "Dialog Change Owner", guiPanel_.getDetailPanel() ).setVisible( true );
}

/**
 * Opens the assign-owner dialog for an APAR that is not intran and has no pending transactions.
 * These checks show their own messages and, unlike the buffer-based checks, do not reset the
 * command type.
 */
public void doTaskAssignOwner() {
	if( !canContinueByAparSelection() ) return;
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	AparData data = detailPanel_.getAparData();
	// An APAR in state INTRAN has to be receipted before it can be assigned.
	if ( data.getState().equals( AparState.getString( AparState.INTRAN ) ) ) {
		String msg = "An APAR in 'intran' state cannot be assigned.\n" +
						"Please receipt this APAR first.";
		MessageBox.showMessage(   guiPanel_.getServiceGuiFrame(),
															"Error",
															5,
															11,
															msg );
		return;
	}
	
	if( !data.getTransactionPending().isEmpty() )
	{
		String msg = "This APAR has pending transactions.\n" +
						getTransPendingDetails( data ) + "\n" +
						"Please retry later.";
		MessageBox.showMessage(	  guiPanel_.getServiceGuiFrame(),
															"Error",
															5,
															11,
															msg );
		return;
	}

	if ( guiPanel_.getServiceGuiFrame() != null )
		new DialogAssignOwner( guiPanel_.getServiceGuiFrame(), "Dialog Assign Owner", guiPanel_.getDetailPanel() ).setVisible( true );
}

/**
 * Prepares an S2 update. Only a pending transaction blocks it.
 */
public void prepareTaskS2update()
{
	if( !canContinueByAparSelection() ) return;
	
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	AparData ad = detailPanel_.getAparData();
	//Pre-Checking
	errMsgBuffer_.setLength( 0 );
	if( !ad.getTransactionPending().isEmpty() )
	{
		errMsgBuffer_.append("This APAR has pending transactions ");
		errMsgBuffer_.append( getTransPendingDetails(ad) );
		errMsgBuffer_.append("\n");
		errMsgBuffer_.append("Please retry later.");
		errMsgBuffer_.append("\n");
	}
	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13, errMsgBuffer_.toString() );
		resetCurrentCommandType();
		return;
	}
	
	// All tabs are disabled and then only tab 3 is enabled and made editable, so no other tab can
	// be visited during this task.
	detailPanel_.setAllTabsEnabled( false );
	detailPanel_.setTabEnabled( 3, true );
	detailPanel_.setEditable( 3, true ); // enable S2 distribution list.

	guiPanel_.showTab( 1 ); //Show the detailPanel.
	detailPanel_.showTab( 3 );
	if ( detailPanel_.getCurrentTab() == 3 )
	{
		guiPanel_.setActionMenuEnabled( true );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "S2Update APAR", 1, 12,
								  "Please enter all required data for all tabs and then select\n" +
								  "'Action --> Submit' for this transaction to be processed.\n" +
								  "This action must be done or entered data will be lost!"
		);
	}
}

/**
 * Submits the S2 update. It uses detailPanel_ without a null check, relying on prepareTaskS2update
 * having filled it.
 */
public void doTaskS2update()
{
	AparData aparData;

	StringBuffer errMsg = detailPanel_.isDataValid(guiPanel_.getCurrentCommandType() );
	if( !GeneralUtil.isBlank( errMsg.toString() ) )
	{
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Invalid Data", 1, 11,
								  "Task cannot be completed because of:\n\n" +
								  errMsg.toString()
		);
		return;
	}
	 	
	aparData = guiPanel_.getDetailPanel().getAparData();
	aparData = guiPanel_.getDetailPanel().getUpdatedData( aparData );
	aparData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );

	try
	{
		// The server's reply is shown as is; commitChange runs only after this call succeeds.
		String msg = ServerHandler.getServiceGuiServer().s2updateApar( aparData );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
								  msg );
		guiPanel_.setActionMenuEnabled( false ); //Clear status;
	}
	catch( Exception e ) {
		if( e instanceof BpsWarning )
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Warning", 1, 11, e.getMessage() );
		else
			MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Action failed!,  Please check details for further information", e );
	return;
	}

 	guiPanel_.getDetailPanel().commitChange();
}

/**
 * Checks the selected APAR, asks isSysRoutable, and opens DialogSysroute only for a routable one.
 * Both pre-checks append, so one message can list two problems.
 */
public void doTaskSysroute()
{
	if( !canContinueByAparSelection() ) return;

	AparView av = (AparView)guiPanel_.getAparPanel().getSelectedObject();
	errMsgBuffer_.setLength( 0 );
	if ( av.getState().equals( AparState.getString( AparState.INTRAN ) ) ) {
		errMsgBuffer_.append( "An APAR in INTRAN state cannot be sysrouted.");
		errMsgBuffer_.append("\n");
	}
	if( !av.getTransactionPending().isEmpty() ) {
			errMsgBuffer_.append( "This APAR has pending transactions " );
			errMsgBuffer_.append( getTransPendingDetails(av) );
			errMsgBuffer_.append( "\n" );
			errMsgBuffer_.append( "Please retry later." );
			errMsgBuffer_.append( "\n" );
	}

	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13, 
													errMsgBuffer_.toString() 
		);
		resetCurrentCommandType();
		return;
	}

	boolean isSys;
	try {
		// A NoAparFoundException means the APAR is no longer in the BPS database; it gets its own
		// message and the task stops.
		isSys = isSysRoutable( av );
	} catch ( NoAparFoundException ae ) {
			MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Exception thrown","Apar "+av.getName()+" is not found in Bps database",ae);
		return;
	}
	if( isSys ) {
		new DialogSysroute( guiPanel_.getServiceGuiFrame(), "APAR Sysroute", guiPanel_ ).setVisible( true );
	}
	else
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
								  "The selected apar is not sysroutable."
		);
}

/**
 * Returns false for a null view. Otherwise it fetches a fresh copy from the server: a non-CLOSED
 * APAR is routable, and a CLOSED one is routable if it can be sysrouted to either open or closed.
 * For example, closed with toOpen false and toClosed true gives true.
 */
public boolean isSysRoutable( AparView av ) 
	throws NoAparFoundException
{
	boolean returnValue = true;
	if( av == null ) {
		returnValue = false;
		return returnValue;
	}

	try {
		ServiceGuiInterface ss = ServerHandler.getServiceGuiServer();
		AparData data = ss.viewApar( av.getName() );
		data.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );

		if( data.getState().equals( AparState.getString( AparState.CLOSED ) ) ){
			boolean toOpen = ss.isClosedAparSysroutableToOpen( data );
			boolean toClosed = ss.isClosedAparSysroutableToClosed( data );
			// Both server answers are fetched before combining, so both calls always run for a
			// closed APAR.
			returnValue = ( toOpen | toClosed );
		}
		else returnValue = true;
	}
	catch( Exception e ) {
		// A not-found error is thrown again as a new NoAparFoundException for the caller to
		// report. Any other exception is shown here and gives false.
		if (e instanceof NoAparFoundException) {
				throw new NoAparFoundException();
		} else {
			MessageBox.showErrorMessage(guiPanel_.getServiceGuiFrame(), "ERROR", e);
		}
		returnValue = false;
	}
	return returnValue;
}

/**
 * Prepares a CLOSE and, through prepareTaskReview, a REVIEW. Order: selection, authority, state
 * checks, certificate check, then the server decides how the APAR may be closed, which picks the
 * tabs opened. The whole method sits in one try, so any unexpected exception ends in an error box.
 */
public void prepareTaskCloseApar()
{
	try {
		if( !canContinueByAparSelection() ) return;

		if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
		AparData data = detailPanel_.getAparData();
		if( data == null ) return;

		// The user id is set before the view is made, because checkUsersAparAuth sends that view
		// to the server.
		data.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
		AparView aparView = data.toAparView();
		if (!checkUsersAparAuth(aparView)) return;

		errMsgBuffer_.setLength( 0 );
		// The checks form an else-if chain, so only the first failing condition is reported. The
		// pending-transaction check applies to CLOSE only, because a review (REVIEW) runs while its own
		// review transaction is still pending.
		if( data.getState().equals( AparState.getString( AparState.CLOSED ) ) ) {
			errMsgBuffer_.append( "This APAR is already closed. " );
		}
		else if( guiPanel_.getCurrentCommandType() == TaskCommand.CLOSE
			&& !data.getTransactionPending().isEmpty() ) {
				errMsgBuffer_.append( "This APAR has pending transactions " );
				errMsgBuffer_.append( getTransPendingDetails(data) );
				errMsgBuffer_.append( "\n" );
				errMsgBuffer_.append( "Please retry later." );
				errMsgBuffer_.append( "\n" );
		}
		else if( ( data.getState().equals( AparState.getString( AparState.FIXTST ) ) ) 
			&& ( data.getFeedbackData().size() == 0 ) ) {
				// Example: a FIXTST APAR with an empty feedback list is refused; one feedback
				// entry is enough to pass.
				errMsgBuffer_.append( "This APAR is in FIXTST state, but there " );
				errMsgBuffer_.append( "\n" );
				errMsgBuffer_.append( "is no feedback associated with it. Please " );
				errMsgBuffer_.append( "\n" );
				errMsgBuffer_.append( "make sure there is some feedback associated " );
				errMsgBuffer_.append( "\n" );
				errMsgBuffer_.append( "with this APAR before attempting to close it" );
		}
		if( errMsgBuffer_.length() != 0 ) {
				MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13, 
															errMsgBuffer_.toString() 
				);
				resetCurrentCommandType();
				return;
		}

		if( guiPanel_.getCurrentCommandType() == TaskCommand.CLOSE ) {
			if( data.getTransactionPending().size() != 0 ) {
				// Pending transaction names are listed as "( A, B )", with ", " between entries.
				// Unlike getTransPendingDetails, review entries keep their raw names here.
				StringBuffer tranString = new StringBuffer();
				tranString.append( "( " );
				for( int i = 0; i < data.getTransactionPending().size(); i++ ) {
					TransactionPending newTp = (TransactionPending)( data.getTransactionPending().at( i ) );
					tranString.append( newTp.getString() );
					if( i != ( data.getTransactionPending().size() - 1 ) ) {
						tranString.append( ", " );
					}
				}
				tranString.append( " )" );
				MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
																"Unable to close APAR. This APAR is in \nTransactionPending "
																+ tranString.toString()
				);
				return;
			}
		}

		try {
			// A false answer or any exception from the certificate check stops the close with a
			// warning.
			boolean res = ServerHandler.getServiceGuiServer().checkAparCertificate(data);
			if ( !res ) {
			    MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Warning", 1, 11, "Invalid Apar Certificate Checking." );
				return;
			}
		} catch (Exception e) {
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Warning", 1, 11, e.getMessage() );
			return;
		}

		//If the ZE flag is set, the apar is not closable with code change
		char ze = Character.toLowerCase( data.getZE() );
		// Lower-casing first means 'C' and 'Z' count as well.
		boolean isZE = (ze  == (char)0x63 /* c */ || ze == (char)0x7a /* z */ );
		
		//Possible values: "showDialog", "closeableWC", "closeableWOCC" and "false".
		String canClose = "";
		canClose = ServerHandler.getServiceGuiServer().canProvideClosingText( data );
		// For "showDialog" the user chooses: only answer 3 selects closing with code change, and
		// any other answer selects closing without.
		if ( canClose.equals( "showDialog" ) ) {
			String message = "Do you want to close the apar with code change";
			MessageBox closingCodeConfirm =
				new MessageBox( guiPanel_.getServiceGuiFrame(), "Closing Code confirmation" ); 
			int answer =
					closingCodeConfirm.show( message, 7, 10);
			if ( answer == 3 )
				canClose = "closeableWC";
			else
				canClose = "closeableWOCC";
		}
		if( canClose.equals( "false" ) ) {
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
															"Can not provide closing text for this APAR" );
			return;
		}
		
		// Closing without code change is refused for PE, AE and HIPER APARs. The later checks
		// overwrite the label, so an APAR that is both PE and HIPER is reported as HIPER.
		if( canClose.equals( "closeableWOCC" ) ) {
			if ( data.isPE() || data.isAE() || data.getHiperFlag().equals( "Y" ) ) {
				String aparType = "PE";
				if ( data.isPE() ) aparType = "PE";
				if ( data.isAE() ) aparType = "AE";
				if ( data.getHiperFlag().equals("Y") ) aparType = "HIPER";

				MessageBox.showMessage(
					guiPanel_.getServiceGuiFrame(), "Error", 1, 13,
													"This is a " + aparType + " APAR and CANNOT be closed \n" + 
													"without code change.\n" + 
													"Action:  Close the APAR with code change or use the \n" +
													"FLAGSET task to remove the " + aparType + " flag in RETAIN"
				);
				return;
			}		
			// The chosen closing kind is stored in the responder panel; performCloseApar reads it
			// back to pick the server call.
			detailPanel_.getResponderPanel().setCanClosingType( canClose );
			guiPanel_.showTab( 1 ); //Show the detailPanel.
			detailPanel_.showTab( 2 );
			detailPanel_.setEditable( 2, true );
			// Without code change tabs 6, 7 and 11 stay read-only, so no hold or related data is
			// entered.
			detailPanel_.setEditable( 6, false );
			detailPanel_.setEditable( 7, false );
			detailPanel_.setEditable( 11, false );
			detailPanel_.markObject( detailPanel_.getResponderPanel() );
			if( detailPanel_.getCurrentTab() == 2 )
			{
				guiPanel_.setActionMenuEnabled( true );
				if( guiPanel_.getCurrentCommandType() == TaskCommand.CLOSE ) 
				{
					MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Close APAR", 1, 12,
								  "Please enter all required data for all tabs and then select\n" +
								  "'Action --> Submit' for this transaction to be processed.\n" +
								  "This action must be done or entered data will be lost!" );
				}
				else if( guiPanel_.getCurrentCommandType() == TaskCommand.REVIEW )
				{
					MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Review APAR", 1, 12,
								  "Please enter all required data for all tabs and then select\n" +
								  "'Action --> Submit' for this transaction to be processed.\n" +
								  "This action must be done or entered data will be lost!" );
				}
			}
		}

		// With code change a ZE APAR (flag c or z) is refused, unless the server property
		// bps.retain.cancloseZE is true.
		if( canClose.equals( "closeableWC" ) ) {
			if( isZE && !(ServerHandler.getServiceGuiServer().getBpsPropertyBoolean( "bps.retain.cancloseZE" ) ) ) {
				MessageBox.showMessage(
					guiPanel_.getServiceGuiFrame(), "Error", 1, 12,
													"This is a ZE APAR and CANNOT be closed with a code change per PDR511 \n" + "Action:  Close the APAR without code change or use the \n" +
													"FLAGSET task to remove the ZE flag in RETAIN"
				);
				return;
			}	
			detailPanel_.getResponderPanel().setCanClosingType( canClose );
			guiPanel_.showTab( 1 ); //Show the detailPanel.
			detailPanel_.showTab( 2 );
			detailPanel_.setEditable( 2, true );
			// only when the RETAIN component has the 390 closing criteria enabled
			if( enableHoldPanelsForClosingApar( data ) ) { 
				// Tabs 6 and 7 are editable only when enableHoldPanelsForClosingApar allows it;
				// tabs 8 and 11 are always editable on this path.
				detailPanel_.setEditable( 6, true );
				detailPanel_.setEditable( 7, true );
			}
			else {
				detailPanel_.setEditable( 6, false );
				detailPanel_.setEditable( 7, false );
			}
			detailPanel_.setEditable( 8, true );
			detailPanel_.setEditable( 11, true );
			detailPanel_.markObject( detailPanel_.getResponderPanel() );
			if( detailPanel_.getCurrentTab() == 2 )
			{
				guiPanel_.setActionMenuEnabled( true );
				if( guiPanel_.getCurrentCommandType() == TaskCommand.CLOSE )
				{
					MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Close APAR", 1, 12,
								"Please enter all required data for all tabs and then select\n" +
								"'Action --> Submit' for this transaction to be processed.\n" +
								"This action must be done or entered data will be lost!" );
				}
				else if( guiPanel_.getCurrentCommandType() == TaskCommand.REVIEW )
				{
					MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Review APAR", 1, 12,
								  "Please enter all required data for all tabs and then select\n" +
								  "'Action --> Submit' for this transaction to be processed.\n" +
								  "This action must be done or entered data will be lost!" );
				}
			}
		}
	} catch( Exception e ) {
	    MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Action failed!,  Please check details for further information", e );
	}
}

/**
 * Submits the close (or review) of the selected APAR
 * with the data entered in the detail tabs.
 **/
public void performCloseApar()
{
	// For CLOSE this repeats the check performSubmit already made. For REVIEW, isDataValid returns
	// true, so review data is not checked here.
	if( !isDataValid( guiPanel_.getCurrentCommandType() ) ) return;
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	AparData newData = detailPanel_.getResponderPanel().updateData();
	// The review task (REVIEW) comes through here as well, via doReviewTask. It replaces the
	// responder data with the review form of it, and the closing type is then read from the data
	// actually sent.
	if ( guiPanel_.getCurrentCommandType() == TaskCommand.REVIEW )
		newData = detailPanel_.getResponderPanel().updateDataForReview();
	// The closing type is read from the data that will be sent: for REVIEW that is the review
	// form.
	String closingType = newData.getClosingType();
	// Hold data is merged only when the hold panel is enabled; test comments are merged every
	// time.
	if ( detailPanel_.getHoldPanel().isEnabled() )
		newData = detailPanel_.getHoldPanel().updateData( newData );
	newData = detailPanel_.getTestComtPanel().updateData( newData );
	// The flagset tab is read for every closing type except ClosingType.DOC; that closing
	// type is sent without flag changes.
	if( !(closingType.equals(ClosingType.getString( ClosingType.DOC ) ) ) ) {
		newData = detailPanel_.getFlagsetPanel().updateData( newData );
	}
	newData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
	String canClosingType = detailPanel_.getResponderPanel().getCanClosingType();
	String msg = null;
	GeneralUtil.println( this, "newData=" + newData.toString() );
	try
	{
		// With code change the version-hold and part-hold data are added too. Both paths turn the
		// submit task off before the server call and pass true.
		if ( canClosingType.equals( "closeableWC" ) )
		{
			newData = detailPanel_.getVersionHoldPanel().updateData( newData );
			newData = detailPanel_.getPartHoldPanel().updateData( newData );
			guiPanel_.setEnabledSubmitTask( false );
			msg = ServerHandler.getServiceGuiServer().closeAparWcc(
					ServerHandler.getBpsUserData(), newData, true
					);
		}
		else if ( canClosingType.equals( "closeableWOCC" ) )
		{
			guiPanel_.setEnabledSubmitTask( false );
			msg = ServerHandler.getServiceGuiServer().closeAparWocc(
					ServerHandler.getBpsUserData(), newData, true
					);
		}
		else
		{
			// Any other stored closing kind, such as one never set by prepareTaskCloseApar, stops
			// with an error before any server call.
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Error", 1, 13, 
						"Closing Type is incorrect." );
			return;
		}
	}
	catch( Exception e ) {
		if( e instanceof BpsWarning )
				MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Warning", 1, 11, e.getMessage() );
		else
			MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Error", "Exception is thrown, please see details:", e );
		return;
	}
	// A reply longer than five characters starting with "ERROR" is a server-side failure: nothing
	// is committed and the menu stays on. For example, "ERROR: bad" is shown as an error, while a
	// reply of exactly "ERROR" (length 5) is treated as success.
	if( msg.length() >5 && msg.substring(0,5).equals("ERROR")) 
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR Information from Server", 1, 12, msg );
	else {
		detailPanel_.commitChange();
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Successful, Information from Server",
																		1, 12, msg );
		guiPanel_.setActionMenuEnabled( false ); //Clear status;
	}
}

/**
 * A review is possible only while a review with or without code change is pending on the selected
 * APAR; pending entries are compared by their string form.
 */
public void prepareTaskReview()
{
	if( !canContinueByAparSelection() ) return;

	if ( aparPanel_ == null ) aparPanel_ = guiPanel_.getAparPanel();
	AparView av = (AparView)aparPanel_.getSelectedObject();
	Array trans = av.getTransactionPending();
	//Reviewable when a review (with or without code changes) is pending.
	TransactionPending tpWcc = new TransactionPending(TransactionPending.REVIEW_WCC);
	TransactionPending tpWocc = new TransactionPending(TransactionPending.REVIEW_WOCC);
	boolean reviewFlag = false;
	for ( int i = 0; i < trans.size(); i++ )
	{
        TransactionPending newTp = (TransactionPending)( trans.at( i ) );
		if ( newTp.getString().equals( tpWcc.getString() ) ||
             newTp.getString().equals( tpWocc.getString() ) )
		{
            reviewFlag = true;
			break;
        }
    }
    if( !(reviewFlag) ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Apar is not Reviewable",
                1, 12,
                "Apar is not Reviewable."
        );
    } else {
		// A review reuses the close preparation. Current command type REVIEW then selects the review
		// prompts and skips the pending-transaction check there.
		prepareTaskCloseApar();
	}
}

/**
 * A review is submitted through the close path; performCloseApar tells the two apart by the stored
 * command type.
 */
public void doReviewTask() {
	performCloseApar();
}

//Attach Defect to an APAR.
public void doTaskAttachDefect()
{
	// An APAR that already has a defect is refused before pending transactions are checked. The
	// defect is then chosen in DialogDefectSelect with the ATTACH_DEFECT task code.
	if( !canContinueByAparSelection() ) return;
	
	if ( aparPanel_ == null ) aparPanel_ = guiPanel_.getAparPanel();
	AparView av = (AparView)aparPanel_.getSelectedObject();
	errMsgBuffer_.setLength( 0 );
	if ( av.getDefectName().trim().length() != 0 ) {
		errMsgBuffer_.append( "APAR " + av.getName() + " already is attached to defect " + av.getDefectName() + ".\n" );
		errMsgBuffer_.append( "You must detach that defect before attaching another." );
	} else {
		if( !av.getTransactionPending().isEmpty() ) {
			errMsgBuffer_.append("This APAR has pending transactions ");
			errMsgBuffer_.append( getTransPendingDetails(av) );
			errMsgBuffer_.append("\n");
			errMsgBuffer_.append("Please retry later.");
			errMsgBuffer_.append("\n");
		}
	}

	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13, errMsgBuffer_.toString() );
		resetCurrentCommandType();
		return;
	}

	new DialogDefectSelect( guiPanel_.getServiceGuiFrame(), "Select Defect", true, TaskCommand.ATTACH_DEFECT ).setVisible( true );
}

/**
 * Attaches the given defect to the selected APAR. The view is changed before the server call and
 * the old defect and family are put back if the call fails. The row is refreshed only on success.
 */
public void doAttachDefectToApar( String defectName, String familyName )
{

	if( aparPanel_ == null ) aparPanel_ = guiPanel_.getAparPanel();
	AparView av = (AparView)aparPanel_.getSelectedObject();
	// save the original attached defect incase the following operation is failed.
	String origDefectName = av.getDefectName();
	String origFamilyName = av.getFamilyName();
	av.setDefectName( defectName );
	av.setFamilyName( familyName );
	try {
		av.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
		ServerHandler.getServiceGuiServer().attachAparToDefect( av );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
														"Attach Defect To Apar Name=" + av.getName() + " Task is completed." );
	}
	catch (Exception e)	{
		av.setDefectName( origDefectName );
		av.setFamilyName( origFamilyName );
		if( e instanceof BpsWarning ) {
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Warning", 1, 11, e.getMessage() );
		}
		else
			MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Attach Defect To Apar Name="
																		 + av.getName() + " is failed. Please see detail.", e	);
	return;
	}
	
	refreshSelectedItem();
}

/**
 * Prepares a new defect for an APAR with no defect and no pending transactions. Only tab 4 becomes
 * editable and marked.
 */
public void prepareTaskCreateDefect()
{
	if( !canContinueByAparSelection() ) return;

	if ( aparPanel_ == null ) aparPanel_ = guiPanel_.getAparPanel();
	AparView av = (AparView)aparPanel_.getSelectedObject();

	//check if this apar has already attached to Defect
	errMsgBuffer_.setLength( 0 );
	if( av.getDefectName().trim().length() != 0 )  {
		errMsgBuffer_.append( "The APAR already has Defect Associated." );
	} else {
		if( !av.getTransactionPending().isEmpty() ) {
			errMsgBuffer_.append("This APAR has pending transactions ");
			errMsgBuffer_.append( getTransPendingDetails(av) );
			errMsgBuffer_.append("\n");
			errMsgBuffer_.append("Please retry later.");
			errMsgBuffer_.append("\n");
		}
	}

	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
														errMsgBuffer_.toString()
		);
		resetCurrentCommandType();
		return;
	}

	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	detailPanel_.getAparData();

	guiPanel_.showTab( 1 ); //Show the detailPanel.
	detailPanel_.showTab( 4 );
	detailPanel_.setAllEditable( false );
	detailPanel_.setEditable( 4, true );
	detailPanel_.markObject( detailPanel_.getDefectPanel() );
	if( detailPanel_.getCurrentTab() == 4 ) {
		guiPanel_.setActionMenuEnabled( true );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Create Defect For Apar", 1, 12,
				      "Please enter all required data for all tabs and then select\n" +
				      "'Action --> Submit' for this transaction to be processed.\n" +
				      "This action must be done or entered data will be lost!" );
	}
}

/**
 * Submits the new defect. Validation runs before and after the defect panel's data is read, and
 * either non-blank result stops the task. It uses aparPanel_ without a null check, relying on
 * prepareTaskCreateDefect having filled it.
 */
public void doTaskCreateDefect() {
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	StringBuffer errMsg = detailPanel_.isDataValid( guiPanel_.getCurrentCommandType() );
	if( !GeneralUtil.isBlank( errMsg.toString() ) ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Invalid Data", 1, 11,
								  "Task cannot be completed because of:\n\n" +
								  errMsg.toString()
		);
		return;
	}

	DefectData defectData = detailPanel_.getDefectPanel().updateData();
	errMsg = detailPanel_.isDataValid( guiPanel_.getCurrentCommandType() );
	if( !GeneralUtil.isBlank( errMsg.toString() ) ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Invalid Data", 1, 11,
								  "Task cannot be completed because of:\n\n" +
								  errMsg.toString()
		);
		return;
	}

	AparView av = (AparView)aparPanel_.getSelectedObject();
	defectData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
	try {
		ServerHandler.getServiceGuiServer().createDefectForApar( av.getName(), defectData );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
								  "Create Defect request has successfully completed!" );
		guiPanel_.setActionMenuEnabled( false );
	}
	catch (Exception e) {
		if ( e instanceof BpsWarning )
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Warning", 1, 11, e.getMessage() );
		else
			MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "ERROR", e );
	return;
	}
}

/**
 * Pending transactions are checked before the missing-defect check, the reverse of
 * doTaskReopenDefect. The finally block refreshes the row on every path past the try, including
 * the exception return.
 */
public void doTaskDetachDefect()
{
	if( !canContinueByAparSelection() ) return;
	
	if ( aparPanel_ == null ) aparPanel_ = guiPanel_.getAparPanel();
	AparView av = (AparView)aparPanel_.getSelectedObject();

	errMsgBuffer_.setLength( 0 );
	if( !av.getTransactionPending().isEmpty() ) {
			errMsgBuffer_.append("This APAR has pending transactions ");
			errMsgBuffer_.append( getTransPendingDetails(av) );
			errMsgBuffer_.append("\n");
			errMsgBuffer_.append("Please retry later.");
			errMsgBuffer_.append("\n");
	} else if( av.getDefectName().trim().length() == 0 )  {
			errMsgBuffer_.append( "No Defect associated with this apar, " );
			errMsgBuffer_.append( "please attach or create defect first" );
	}

	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
														errMsgBuffer_.toString()
		);
		resetCurrentCommandType();
		return;
	}

	try {
		av.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
		ServerHandler.getServiceGuiServer().detachAparFromDefect( av );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
								  "Detach Defect=" + av.getDefectName() + " From APAR Name=" + av.getName() + " Task is completed." );
	}
	catch( Exception e ) {
		if( e instanceof BpsWarning )
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Warning", 1, 11, e.getMessage() );
		else
			MessageBox.showErrorMessage(
				guiPanel_.getServiceGuiFrame(), "Failed to detach defect from apar ( name= " + av.getName() + " ),"
												+ "Please see details:", e 
			);
	return;
	} finally {
		refreshSelectedItem();
	}
}

/**
 * Reopens the attached defect. The missing-defect check comes first, so the pending check runs
 * only when a defect is attached.
 */
public void doTaskReopenDefect()
{
	if( !canContinueByAparSelection() ) return;
	
	if ( aparPanel_ == null ) aparPanel_ = guiPanel_.getAparPanel();
	AparView av = (AparView)aparPanel_.getSelectedObject();

	errMsgBuffer_.setLength( 0 );
	if( av.getDefectName().trim().length() == 0 )  {
		errMsgBuffer_.append( "No Defect associated with this apar, " );
		errMsgBuffer_.append( "please attach or create defect first" );
	} else if( !av.getTransactionPending().isEmpty() ) {
		errMsgBuffer_.append("This APAR has pending transactions ");
		errMsgBuffer_.append( getTransPendingDetails(av) );
		errMsgBuffer_.append("\n");
		errMsgBuffer_.append("Please retry later.");
		errMsgBuffer_.append("\n");
	}
	
	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
														errMsgBuffer_.toString()
		);
		resetCurrentCommandType();
		return;
	}

	try
	{
		av.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
		ServerHandler.getServiceGuiServer().reopenDefect( av );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
								  "Reopen Defect of  Apar Name=" + av.getName() + " Task is completed." );
	}
	catch( Exception e ) {
		if( e instanceof BpsWarning )
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Warning", 1, 11, e.getMessage() );
		else
			MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Cannot reopen Defect for Apar Name=" + av.getName(), e );
	return;
	} finally {
		refreshSelectedItem();
	}
}

/**
 * Opens a separate frame for viewing and updating the PMR text. A PMR number that is null, or
 * "99999" after trimming, is refused; pending transactions are checked only for a valid PMR.
 */
public void doTaskViewUpdatePmrText()
{
	if( !canContinueByAparSelection() ) return;
	
	GeneralUtil.println( this,"doTaskViewUpdatePmrText() is called" );
	AparData aparData = guiPanel_.getDetailPanel().getAparData();

	errMsgBuffer_.setLength( 0 );
		//Conditions check.
	if( aparData.getPmrNumber() == null || aparData.getPmrNumber().trim().equals( "99999" ) ) {
		//No PMR...
		errMsgBuffer_.append( "Action failed - invalid PMR ( 99999, 999 ). ");
		errMsgBuffer_.append("\n");
	} else {
		if( !aparData.getTransactionPending().isEmpty() ) {
			errMsgBuffer_.append("This APAR has pending transactions ");
			errMsgBuffer_.append( getTransPendingDetails(aparData) );
			errMsgBuffer_.append("\n");
			errMsgBuffer_.append("Please retry later.");
			errMsgBuffer_.append("\n");
		}
	}	
	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
														errMsgBuffer_.toString()
		);
		resetCurrentCommandType();
		return;
	}

	// A 580 by 480 frame, centred on screen, that disposes itself when its window is closed.
	CursorControlFrame fm = new CursorControlFrame();
	fm.setSize( 580, 480 );
	fm.setLayout( new BorderLayout() );
	fm.setTitle( "View/Update PMR from APAR " );

	aparData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
	AparUpdatePmrTextPanel cmp = new AparUpdatePmrTextPanel( fm, aparData, this );
	cmp.setParentFrame( fm );
	fm.add( cmp );
	fm.addWindowListener(
		new WindowAdapter() {
			public void windowClosing(WindowEvent e)	{ 
				fm.dispose(); 
			}
		}
	);
	GuiFactoryBase.locateInCenter( fm );
	fm.setVisible( true );
	// After setVisible returns, the frame is disposed whenever the panel reports no success.
	if ( !cmp.ifSuccess() ) fm.dispose();
}

/**
 * Checks pending transactions and opens DialogPmrQuery with code 2 for this APAR. A null APAR
 * returns quietly.
 */
public void doTaskAttachPmrToAparIp()
{
	if( !canContinueByAparSelection() ) return;
	

	GeneralUtil.println(this, "doTaskViewUpdatePmrText() is called");
	AparData aparData = guiPanel_.getDetailPanel().getAparData();
	if ( aparData == null ) return;

	errMsgBuffer_.setLength( 0 );
	if( !aparData.getTransactionPending().isEmpty() )
	{
		errMsgBuffer_.append("This APAR has pending transactions ");
		errMsgBuffer_.append(getTransPendingDetails(aparData));
		errMsgBuffer_.append("\n");
		errMsgBuffer_.append("Please retry later.");
		errMsgBuffer_.append("\n");
	}
	
	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
														errMsgBuffer_.toString()
		);
		resetCurrentCommandType();
		return;
	}
	new DialogPmrQuery( guiPanel_.getServiceGuiFrame(), "Attach PMR to APAR IP",
												2, aparData ).setVisible( true );	
}

/**
 * Same check as the attach-PMR task, then DialogPmrQuery with code 3.
 */
public void doTaskOriginatePmr()
{
	if( !canContinueByAparSelection() ) return;
	
	GeneralUtil.println( this,"doTaskOriginatePmr() is called" );
	AparData aparData = guiPanel_.getDetailPanel().getAparData();
	
	errMsgBuffer_.setLength( 0 );
	if( !aparData.getTransactionPending().isEmpty() ) {
		errMsgBuffer_.append( "This APAR has pending transactions " );
		errMsgBuffer_.append( getTransPendingDetails(aparData) );
		errMsgBuffer_.append( "\n" );
		errMsgBuffer_.append( "Please retry later." );
		errMsgBuffer_.append( "\n" );
	}
	
	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
														errMsgBuffer_.toString()
		);
		resetCurrentCommandType();
		return;
	}
	new DialogPmrQuery( guiPanel_.getServiceGuiFrame(), "Originating PMR", 
												3, aparData ).setVisible( true );
}

/**
 * Prepares a fix test. Both checks append, so an intran APAR gets two lines: intran is not one of
 * REACT, REOP or OPEN.
 */
public void prepareTaskFixTest()
{
	if( !canContinueByAparSelection() ) return;
	
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	AparData aparObj = detailPanel_.getAparData();

	errMsgBuffer_.setLength( 0 );
	if( aparObj.getState().equals( AparState.getString( AparState.INTRAN ) ) ) {
		errMsgBuffer_.append( " this APAR is in INTRAN state. " );
		errMsgBuffer_.append( "\n" );
	}
	if( !aparObj.getState().equals( AparState.getString( AparState.REACT ) )
		&& !aparObj.getState().equals( AparState.getString( AparState.REOP ) ) 
		&& !aparObj.getState().equals( AparState.getString( AparState.OPEN ) ) ) {
	    errMsgBuffer_.append( "An APAR has to be  in  REACT, REOP or OPEN  " );
		errMsgBuffer_.append( "to be moved to FIXTST. " );
		errMsgBuffer_.append( "\n" );
	}

	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Erorr", 1, 13,
														"Unable to perform the task, because:" +
														errMsgBuffer_.toString()
		);
		resetCurrentCommandType();
		return;
	}

	guiPanel_.getDetailPanel().setAllTabsEnabled( true );
	guiPanel_.getDetailPanel().setAllEditable( false );

	guiPanel_.showTab( 1 ); //Show the detailPanel.
	detailPanel_.showTab( 2 );
	// The detail panel decides which fields are editable for a fix test; only the responder panel
	// is marked.
	detailPanel_.enableAparFixTestTask();
	detailPanel_.markObject( detailPanel_.getResponderPanel() );
	if( detailPanel_.getCurrentTab() == 2 ) {
		guiPanel_.setActionMenuEnabled( true );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "FixTest APAR", 1, 12,
								  "Please enter all required data for all tabs and then select\n" +
								  "'Action --> Submit' for this transaction to be processed.\n" +
								  "This action must be done or entered data will be lost!"
		);
	}		
}

/**
 * Submits a fix test. A null or blank temporary fix stops with a message and leaves the menu on
 * for another try. commitChange runs only after the server call succeeds.
 */
public void doTaskFixTest()
{
	AparData aparData = guiPanel_.getDetailPanel().getAparData();
	aparData = guiPanel_.getDetailPanel().getUpdatedData( aparData );

	if ( aparData.getTemporaryFix() == null || aparData.getTemporaryFix().trim().equals( "" ) ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Error Information", 1, 13,
								  "Temporary Fix is empty, please enter valid \ndata and submit task again." );
	} else {
		GeneralUtil.println(this, "aparData=:" + aparData.toString() );
		try {
			aparData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
			ServerHandler.getServiceGuiServer().fixtest( aparData );
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
									  "APAR fix test request has successfully completed!" );
			guiPanel_.setActionMenuEnabled( false );
		}
		catch( Exception e ) {
			MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Action failed!,  Please check details for further information", e );
		return;
		}
  		guiPanel_.getDetailPanel().commitChange();
	}
}

/**
 * Reactivates a FIXTST APAR at once. The finally block refreshes the row even when the catch
 * returns. commitChange runs only when the server call did not throw.
 */
public void doTaskReactivate()
{
	if( !canContinueByAparSelection() ) return;
	
	AparData aparData = guiPanel_.getDetailPanel().getAparData();
	
	errMsgBuffer_.setLength( 0 );
	// Only the first failing check is reported. Reactivation needs state FIXTST, which the message
	// calls FIXTEST.
	if( aparData.getState().equals( AparState.getString( AparState.INTRAN ) ) ) {
		errMsgBuffer_.append( "An APAR in INTRAN state cannot be reactivated.  " );
		errMsgBuffer_.append( "\n" );
	}
	else if( !aparData.getState().equals( AparState.getString( AparState.FIXTST ) ) ) {
		errMsgBuffer_.append( "An APAR has to be in FIXTEST to be reactivated." );
		errMsgBuffer_.append( "\n" );
	}
	else if( !aparData.getTransactionPending().isEmpty() ) {
		errMsgBuffer_.append( "This APAR has pending transactions " );
		errMsgBuffer_.append( getTransPendingDetails(aparData) );
		errMsgBuffer_.append( "\n" );
		errMsgBuffer_.append( "Please retry later." );
		errMsgBuffer_.append( "\n" );
	}

	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
														errMsgBuffer_.toString()
		);
		resetCurrentCommandType();
		return;
	}

	try
	{
		GeneralUtil.println( "do task reactivate on server");
		aparData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
		ServerHandler.getServiceGuiServer().reactivateApar( aparData );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
								  "Reactivate APAR request has successfully completed!" );
		GeneralUtil.println( "Done.");
	}
	catch( Exception e ) {
		MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Action failed!,  Please check details for further information", e );
		return;
	} finally {
		refreshSelectedItem();
	}
	guiPanel_.getDetailPanel().commitChange();
}

/**
 * Prepares feedback entry on tab 9. Only a FIXTST APAR without pending transactions passes.
 */
public void prepareTaskFeedback()
{
	if( !canContinueByAparSelection() ) return;
	
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	AparData aparData = detailPanel_.getAparData();

	errMsgBuffer_.setLength( 0 );
	// Feedback can only be added in state FIXTST, which the message calls FIXTEST, and only with no
	// pending transactions.
	if( aparData.getState().equals( AparState.getString( AparState.INTRAN ) ) ) {
		errMsgBuffer_.append( "Feedback cannot be added to an  APAR in INTRAN state " );
		errMsgBuffer_.append( "\n" );
	}
	else if( !aparData.getState().equals( AparState.getString( AparState.FIXTST ) ) ) {
		errMsgBuffer_.append( "An APAR has to be  in  FIXTEST  to add Feedback." );
		errMsgBuffer_.append( "\n" );
	}
	else if( !aparData.getTransactionPending().isEmpty() ) {
			errMsgBuffer_.append( "This APAR has pending transactions " );
			errMsgBuffer_.append( getTransPendingDetails(aparData) );
			errMsgBuffer_.append( "\n" );
			errMsgBuffer_.append( "Please retry later." );
			errMsgBuffer_.append( "\n" );
	}
	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
														errMsgBuffer_.toString()
		);
		resetCurrentCommandType();
		return;
	}
	guiPanel_.getDetailPanel().setAllTabsEnabled( true );
	guiPanel_.getDetailPanel().setAllEditable( false );
	guiPanel_.showTab( 1 ); //Show the detailPanel.
	detailPanel_.showTab( 9 );
	detailPanel_.setEditable( 9, true );
	detailPanel_.markObject( detailPanel_.getFeedbackPanel() );
	if( detailPanel_.getCurrentTab() == 9 ) {
		guiPanel_.setActionMenuEnabled( true );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Feedback APAR", 1, 12,
								  "Please enter all required data for all tabs and then select\n" +
								  "'Action --> Submit' for this transaction to be processed.\n" +
								  "This action must be done or entered data will be lost!"
		);
	}
}

/**
 * Submits feedback. The newest entry in the list, at index size - 1, is taken as the one just
 * entered, so the list must not be empty here.
 */
public void doTaskFeedback()
{
	AparData aparData = guiPanel_.getDetailPanel().getAparData();
	aparData = guiPanel_.getDetailPanel().getUpdatedData( aparData );
	
	GeneralUtil.println( this, "aparData=:" + aparData.toString());
	FeedbackData fb = (FeedbackData)( aparData.getFeedbackData().at( ( aparData.getFeedbackData().size() - 1 ) ) );
	// now validate the data entry for feedback			
	errMsgBuffer_.setLength( 0 );
	// A result of "-" counts as no selection. The other fields are blank when they are empty after
	// trimming: a branch office of "  " fails.
	if( fb.getResult().getString().trim().equals( "-" ) ) {
		errMsgBuffer_.append( "Result is empty. Valid data is required." );
		errMsgBuffer_.append( "\n" );
	}
	if( fb.getBranchOffice().trim().equals( "" ) ) {
		errMsgBuffer_.append( "Branch office is empty. Valid data is required." );
		errMsgBuffer_.append( "\n" );
	}
	if( fb.getIbmRepName().trim().equals( "" ) ) {
		errMsgBuffer_.append( "IBM representative name is empty. Valid data is required." );
		errMsgBuffer_.append( "\n" );
	}
	if( fb.getPhoneNumber().trim().equals( "" ) ) {
		errMsgBuffer_.append( "Phone number is empty. Valid data is required." );
		errMsgBuffer_.append( "\n" );
	}
	if( fb.getCountry().trim().equals( "" ) ) {
		errMsgBuffer_.append( "Country is empty. Valid data is required." );
		errMsgBuffer_.append( "\n" );
	}

	if( errMsgBuffer_.length() != 0 ) {
		// The new entry is removed on any failure, here and after a server error. Without that, a
		// corrected second Submit would leave a duplicate entry in the list.
		aparData.getFeedbackData().remove( aparData.getFeedbackData().size() - 1 );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
														errMsgBuffer_.toString()
		);
		return;
	}

	try {
		aparData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
		ServerHandler.getServiceGuiServer().feedback( aparData );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
								  "APAR Feedback request has been successfully submitted!" );
		guiPanel_.setActionMenuEnabled( false ); //Clear status;
	}
	catch( Exception e ) {
		aparData.getFeedbackData().remove( aparData.getFeedbackData().size() - 1 );
		MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Action failed!,  Please check details for further information", e );
		return;
	}
 
	guiPanel_.getDetailPanel().commitChange();
}

/**
 * In multi-selection mode at least one selected object is needed; otherwise a single selected
 * object is needed. Returns false and shows a warning when nothing is selected.
 */
public boolean canContinueByAparSelection()
{
	boolean flag = true;
	if ( aparPanel_ == null ) aparPanel_ = guiPanel_.getAparPanel();
	if ( guiPanel_.isAparSubPanelMultiSelectionEnabled() ) {
		Array apars = aparPanel_.getSelectedObjects();
	 	if ( apars == null || apars.size() == 0 ) flag = false;
	} else {
		if ( aparPanel_.getSelectedObject() == null ) flag = false;
	}
	if ( !flag )
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "No APAR Selection Warning Message",
														1,
														11,
														"No APAR is selected." + "You must select an APAR before this task is invoked."
		);
	return flag;
}

public void setupGui( AparPanel guiPanel ) 
{
	guiPanel_ = guiPanel;
}

public AparPanel getGui()
{
	return guiPanel_;
}

/**
 * Fills all three caches from guiPanel_; does nothing if setupGui has not been called.
 */
public void setupPanels() {
	if( guiPanel_ == null ) return;
	aparPanel_ = guiPanel_.getAparPanel();
	detailPanel_ = guiPanel_.getDetailPanel();
	searchPanel_ = guiPanel_.getSearchPanel();
}

/**
 * Prepares flag editing: after the pending check, only tab 8 becomes editable.
 */
public void prepareTaskSetFlagset()
{
	if( !canContinueByAparSelection() ) return;
	if( detailPanel_ == null )
			detailPanel_ = guiPanel_.getDetailPanel();
	AparData aparData = detailPanel_.getAparData();
	errMsgBuffer_.setLength( 0 );
	if( !aparData.getTransactionPending().isEmpty() ) {
		errMsgBuffer_.append( "This APAR has pending transactions " );
		errMsgBuffer_.append( getTransPendingDetails(aparData) );
		errMsgBuffer_.append( "\n" );
		errMsgBuffer_.append( "Please retry later." );
		errMsgBuffer_.append( "\n" );
	}

	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
														errMsgBuffer_.toString()
		);
		resetCurrentCommandType();
		return;
	}
	
	guiPanel_.getDetailPanel().setAllTabsEnabled( true );	 
	guiPanel_.showTab( 1 ); //Show the detailPanel.	
	detailPanel_.showTab( 8 );	 
	detailPanel_.setAllEditable( false );
	detailPanel_.setEditable( 8, true );
	if( detailPanel_.getCurrentTab() == 8 ) {
		guiPanel_.setActionMenuEnabled( true );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "set Flagset APAR", 1, 12,
  		"Please enter all required data for all tabs and then select\n" +
		"'Action --> Submit' for this transaction to be processed.\n" +						 
		"This action must be done or entered data will be lost!" );
		return;
	}
}

/**
 * The assignment inside the condition keeps the detail panel's validation text for the message. On
 * success the change is committed and tab 8 made read-only before the confirmation is shown.
 */
public void doTaskSetFlagset()
{
	StringBuffer errMsg = new StringBuffer();

	if( (errMsg = guiPanel_.getDetailPanel().isDataValid( guiPanel_.getCurrentCommandType() )).length() != 0 ) {
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Data Invalid", 1, 13, errMsg.toString() );
			return;
		}
 	AparData aparData = guiPanel_.getDetailPanel().getAparData();
 	aparData = guiPanel_.getDetailPanel().getUpdatedData( aparData );
	try {
		aparData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
 		ServerHandler.getServiceGuiServer().setFlags( aparData );
 		guiPanel_.getDetailPanel().commitChange();
 		guiPanel_.getDetailPanel().setEditable( 8, false );
 		MessageBox.showMessage(
 			guiPanel_.getServiceGuiFrame(), "Information", 
 			1, 12,
 			"Set Flagset request has successfully completed!"
 		);
 		guiPanel_.setActionMenuEnabled( false ); //Clear status;
 	}
 	catch( Exception e ) {
	    if( e instanceof BpsWarning )
	 		MessageBox.showMessage(
 				guiPanel_.getServiceGuiFrame(), "Warning",
 				1, 11,
 				e.getMessage()
       		);
 	    else
 			MessageBox.showErrorMessage( 
 				guiPanel_.getServiceGuiFrame(),
 				"Action failed!,  Please check details for further information", e
 			);
	    return;
	}
	return;
} 

/**
 * Prepares an update of the closing text for a CLOSED APAR. The server says how it was closed:
 * "closeableWOCC" is refused, and any other answer opens the responder tab.
 */
public void prepareTaskUpdateClosingText()
{
    if( !canContinueByAparSelection() ) return;
		
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	AparData data = detailPanel_.getAparData();
	if( data == null )  return;
	
	// pre-check for the task update
	errMsgBuffer_.setLength( 0 );
	if( ! data.getState().equals( AparState.getString( AparState.CLOSED ) ) ) {
		errMsgBuffer_.append( "This APAR is not closed. The APAR must be" );
		errMsgBuffer_.append( " in the closed state to perform this task." );
	}
	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
								errMsgBuffer_.toString() );
		resetCurrentCommandType();
		return;
	}
	
    String canClose = null;
	try {
		//Check if closing text can be updated
		data.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
		canClose = ServerHandler.getServiceGuiServer().canProvideClosingText( data );
   	} catch( Exception e ) {
		MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Action failed!,  Please check details for further information", e );
		return;
	}	
	// Only "closeableWOCC" is refused; every other reply, including "false" or "showDialog", goes
	// to the else branch and is stored as the closing kind.
	if( canClose.equals( "closeableWOCC" ) ) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
								"This apar is closed without code change.\n" +
								"Update Closing Text is only performed for\n" +
								"apars closed with code change.\n"
		);
		return;
	} else {
		detailPanel_.getResponderPanel().setCanClosingType( canClose ); 
		guiPanel_.showTab( 1 ); 
		detailPanel_.showTab( 2 ); 
		detailPanel_.setAllEditable( false );
		// The flag passed to the responder panel is true only when the component's 390 closing
		// criteria let tab 7 be edited. Tabs 6 and 8 are editable in both cases.
		boolean b390AparFlag = false;
		// only when the RETAIN component has the 390 closing criteria enabled
		if( enableHoldPanelsForClosingApar( data ) ) { 
			b390AparFlag = true;			
			detailPanel_.setEditable( 7, true ); 
		}
		else {
			detailPanel_.setEditable( 7, false );
	}
		detailPanel_.setEditable( 6, true );
		detailPanel_.setEditable( 8, true );
		detailPanel_.getResponderPanel().enableAparUpdateClosingTextTask( b390AparFlag ); 
	detailPanel_.markObject( detailPanel_.getResponderPanel() );
		if( detailPanel_.getCurrentTab() == 2 ) {
		guiPanel_.setActionMenuEnabled( true );
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Update Closing Text", 1, 12,
								  "Please enter all required data for all tabs and then select\n" +
								  "'Action --> Submit' for this transaction to be processed.\n" +
								  "This action must be done or entered data will be lost!"
		  );
	}
	}
}

/**
 * Submits the closing-text update. Unlike the close path, part-hold data is merged only when that
 * panel is enabled. The flagset tab is skipped for ClosingType.DOC.
 */
public void doTaskUpdateClosingText()
{
	if( !isDataValid( guiPanel_.getCurrentCommandType() ) ) return;
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	AparData newData = detailPanel_.getResponderPanel().updateData();
	if ( detailPanel_.getHoldPanel().isEnabled() )
		newData = detailPanel_.getHoldPanel().updateData( newData );
	if ( detailPanel_.getPartHoldPanel().isEnabled() )
		newData = detailPanel_.getPartHoldPanel().updateData( newData );
	// The closing type is read after the hold merges, from the data that will be sent.
	String closingType = newData.getClosingType();
	if( !(closingType.equals(ClosingType.getString( ClosingType.DOC ) ) ) ) {
		newData = detailPanel_.getFlagsetPanel().updateData( newData );
	}
	String msg = null;
	try {
		newData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
		msg = ServerHandler.getServiceGuiServer().updateClosingText( newData );
	}
	catch( Exception e ) {
		if( e instanceof BpsWarning ) {
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Warning", 1, 11, e.getMessage() );
		} else  {
				MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Error", "Exception is thrown, please see details:", e );
		}
		return;
	}
	detailPanel_.commitChange();
	MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Successful, Information from Server",
														1, 12, msg );
	guiPanel_.setActionMenuEnabled( false ); //Clear status;
}

/**
 * Opens DialogChangeEmail for the APAR in the detail panel; missing data shows an error and resets
 * the command type.
 */
public void doTaskModifyNotifier()
{
	if( !canContinueByAparSelection() ) return;
	
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	AparData data = detailPanel_.getAparData();
	// check if the apar is available
	if( data == null ) { 
		errMsgBuffer_.setLength( 0 );
		errMsgBuffer_.append("Unabled to access Apar data, please try later.");
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 13,
								errMsgBuffer_.toString() );
		resetCurrentCommandType();
		return;
	}

	new DialogChangeEmail( 
			guiPanel_.getServiceGuiFrame(), "Modify Apar Notifier", detailPanel_
		).setVisible( true );
}

/**
 * Prepares certify start (1) or end (2). INTRAN, CLOSED and pending transactions are checked in
 * that order, and the certificate state only when all three pass.
 */
public void prepareTaskAparCertify( int certificate ) 
{
	GeneralUtil.println("prepare task certify Apar ");
	GeneralUtil.println("certificate= " +certificate );

	if( !canContinueByAparSelection() ) return;
	
	AparData aparData = guiPanel_.getDetailPanel().getAparData();

	errMsgBuffer_.setLength( 0 );
	if( aparData.getState().equals( AparState.getString( AparState.INTRAN ) ) ) {
		errMsgBuffer_.append( "An APAR in INTRAN state cannot be certified.  " );
		errMsgBuffer_.append( "\n" );
	}
	else if( aparData.getState().equals( AparState.getString( AparState.CLOSED ) ) ) {
		errMsgBuffer_.append( "A CLOSED APAR cannot be  certified." );
		errMsgBuffer_.append( "\n" );
	}
	else if( !aparData.getTransactionPending().isEmpty() ) {
			errMsgBuffer_.append( "This APAR has pending transactions " );
			errMsgBuffer_.append( getTransPendingDetails(aparData) );
			errMsgBuffer_.append( "\n" );
			errMsgBuffer_.append( "Please retry later." );
			errMsgBuffer_.append( "\n" );
	}
	else {
		//start/stop checking
		switch (certificate) {
			// Example: a certificate at START refuses a new start with the "pending certify end"
			// message. At END or UNINITIALIZED a start is allowed. An end needs START.
			case 1 : // certify start
				// Certify start is allowed when no certificate is set (UNINITIALIZED) or the last one was an
				// end (END). Certify end needs an open start (START).
				if ( aparData.getCertificate().getInt() != AparCertificate.END
					 && aparData.getCertificate().getInt() != AparCertificate.UNINITIALIZED ) { //UNINITIALIZED means nothing
					errMsgBuffer_.append("This Apar has a pending 'certify end'" );
					errMsgBuffer_.append( "\n " );
					errMsgBuffer_.append( "Issue a 'certify end' and retry this operation" );
				} 
				break;			
			case 2 : // certify end
				if ( aparData.getCertificate().getInt() != AparCertificate.START ) {
					errMsgBuffer_.append( "'certify start' is not yet issued for this Apar." );
					errMsgBuffer_.append( "\nIssue a 'certify start 'and retry this operation " );
			} 
				break;
		}
	}

	if( errMsgBuffer_.length() != 0 ) {
		MessageBox.showMessage( 
			guiPanel_.getServiceGuiFrame(), "ERROR", 1,
			13, errMsgBuffer_.toString()
		);
		resetCurrentCommandType();
		return;
	}

	// Certify start is sent at once. Certify end first needs flagset data, which is entered on tab
	// 8 and submitted later as END_CERTIFY.
	if ( certificate == 1 ) { // "certify start"
		doTaskAparCertify( aparData, certificate );
		return;
	}
			
	guiPanel_.getDetailPanel().setAllTabsEnabled( true );
	guiPanel_.getDetailPanel().setAllEditable( false );
	guiPanel_.showTab( 1 ); //Show the detailPanel.	
	
	if ( detailPanel_ == null ) detailPanel_ = guiPanel_.getDetailPanel();
	detailPanel_.showTab( 8 );
	detailPanel_.setEditable( 8, true );
	detailPanel_.markObject( detailPanel_.getFlagsetPanel() );
	if( detailPanel_.getCurrentTab() == 8 ) {		
		guiPanel_.setActionMenuEnabled( true );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Certify APAR End", 1, 12,
							   "Please enter all required data for all tabs and then select\n" +
				  				"'Action --> Submit' for this transaction to be processed.\n" +
								"This action must be done or entered data will be lost!"
		);
	}
}

/**
 * Finishes certify end on Submit: the flags from tab 8 are merged into the APAR data and the end
 * (2) is sent.
 */
public void doTaskAparCertificate()
{
	AparData aparData = guiPanel_.getDetailPanel().getAparData();				
	// detailPanel_ must be set; prepareTaskAparCertify does this before END_CERTIFY can be submitted.
	aparData = detailPanel_.getFlagsetPanel().updateData( aparData );
	doTaskAparCertify( aparData, 2 );
}

/**
 * Sends certify start or end with the current user's id. The finally block refreshes the row on
 * both success and failure; commitChange runs only when certifyApar did not throw.
 */
private void doTaskAparCertify( AparData aparData, int certificate )
{
	try {
		aparData.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
		GeneralUtil.println(this, "aparData=" + aparData.toString() );

		ServerHandler.getServiceGuiServer().certifyApar( aparData, certificate ); 
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
								  "Cerity APAR request has been successfully submitted!" );
		guiPanel_.setActionMenuEnabled( false ); //Clear status;
		GeneralUtil.println( "Done.");
	} catch( Exception e ) {
		MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(),
																	"Action failed!,  Please check details for further information", e	);
		return;
	} finally {
		refreshSelectedItem();
	}
	guiPanel_.getDetailPanel().commitChange();
}

/** Dummy method. */
void refreshSelectedItem()
{
}

/**
 * Lists pending transactions as "( a, b )" with ", " between entries, renaming "reviewWcc" and
 * "reviewWocc" to readable text. For example, one "reviewWocc" gives "( review without code
 * changes )", and an empty list gives "(  )".
 */
private String getTransPendingDetails(
	AparView data
){
	StringBuffer tranString = new StringBuffer();
	tranString.append( "( " );
	for( int i = 0; i < data.getTransactionPending().size(); i++ ) {
		TransactionPending newTp = (TransactionPending)( data.getTransactionPending().at( i ) );
		String tpMessage = newTp.getString();
		if ("reviewWcc".equals(tpMessage))
			tpMessage = "review with code changes";
		else if ("reviewWocc".equals(tpMessage))
			tpMessage = "review without code changes";
		tranString.append( tpMessage );
		if( i != ( data.getTransactionPending().size() - 1 ) ) {
			tranString.append( ", " );
		}
	}
	tranString.append( " )" );
	return tranString.toString();
}

/**
 * CREATE and 315 disable tabs 2, 5, 6, 7 and 9 to 13, leaving 0, 1, 3, 4 and 8, which the create
 * prepare methods make editable. Any other task, or no cached detail panel, changes nothing.
 */
private void disableTabs( int task )
{
	if ( detailPanel_ == null ) return;
	//Decide whether the tab is enabled.
	switch ( task )
	{
		case TaskCommand.CREATE: // create APAR
		case 315: // create APAR from defect
			detailPanel_.setTabEnabled( 2, false ); 
			detailPanel_.setTabEnabled( 5, false );
			detailPanel_.setTabEnabled( 6, false );
			detailPanel_.setTabEnabled( 7, false );
			detailPanel_.setTabEnabled( 9, false );
			detailPanel_.setTabEnabled( 10, false );
			detailPanel_.setTabEnabled( 11, false );
			detailPanel_.setTabEnabled( 12, false );		
			detailPanel_.setTabEnabled( 13, false );		
			break;
		default:
	}	
}

private boolean enableHoldPanelsForClosingApar( AparData aparData )
{
	// Hold tabs are never editable without the gui panel, without APAR data, or outside CLOSE
	// and UPDATE_CLOSING_TEXT.
	if ( guiPanel_ == null || aparData == null )
		return false;
	if ( guiPanel_.getCurrentCommandType() != TaskCommand.CLOSE
		 && guiPanel_.getCurrentCommandType() != TaskCommand.UPDATE_CLOSING_TEXT ) 
		return false;
	
	// A missing or blank RETAIN component name disables the hold tabs without a server lookup.
	String retCompName = aparData.getRetainCompName();
	if ( retCompName == null || retCompName.trim().length() == 0 )
		return false; // no componentname, disable the holdPanels
	// The answer is the component's 390 closing-criteria flag. A failed lookup shows a message and
	// gives false, so the hold tabs stay read-only.
	try { 
		ComponentData retComp = ServiceAdminManager.getRetainComponent( retCompName );
		return retComp.isCs390ClosingCriteriaEnabled();
	} catch ( Exception e ) {
		String s = "Failed to retrieve retain component data for this APAR, \n" +
		"you can't edit any hold data related tabs - which includes\n" +
		"'APAR ++Hold' and 'Part ++HOLD'.\n\n" +
		"Please see details below:\n";
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Error", 1, 13, s );
		return false;
	}
}	

/**
 * Asks the server whether the current user may act on this APAR. A false answer shows the
 * NoAuthorityException message, an exception shows its own message, and both return false.
 */
private boolean checkUsersAparAuth(AparView aparView)
{
	try {
		if (!ServerHandler.getServiceGuiServer().checkUsersAparAuth(aparView)) {
			MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 11, new NoAuthorityException().getMessage() );
			return false;
		}
	} catch (Exception e) {
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "ERROR", 1, 11, e.getMessage() );
		return false;
	}
	return true;
}

/**
 * The task type is ignored. There is no refresh and no menu change, so the closing task stays open
 * after a save.
 */
public void performSaveClosingText( int taskType )
{
	doTaskSaveClosingText();
}

/**
 * Saves only the responder panel's closing text, without validation or commit; the server's reply
 * is shown as is.
 */
public void doTaskSaveClosingText()
{
	AparData data = guiPanel_.getDetailPanel().getResponderPanel().updateData();
	data.setBpsUserID( ServerHandler.getBpsUserData().getUserID() );
	String s = null;
	try {
		s = ServerHandler.getServiceGuiServer().saveClosingText( data, ServerHandler.getBpsUserData() );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12, s );
	}
	catch( Exception e ) {
		MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Error", "Save Closing Text Action Failed, please see detail:", e );
	}
}


/**
 * Opens the pull dialog with the cached detail panel; no APAR selection is needed.
 */
public void doTaskPullSpecificApar() {
	new PullSpecificAparPanel(guiPanel_.getServiceGuiFrame(), "Pull Specific Apar(s)", detailPanel_).setVisible(true);
}

/**
 * Asks for confirmation and then retries the failed transactions of every selected APAR by name.
 * Only answer 1 sends the request.
 */
public void doTaskRetryTransaction() {
	  if (aparPanel_ == null)
		aparPanel_ = guiPanel_.getAparPanel();
	if( !canContinueByAparSelection() ) return;
	StringBuffer message = new StringBuffer();
	message.append( "BPS will perform retry failed transactions on the following APAR(s):" );
	message.append("\n");
	message.append("\n");
	message.append("  ");
	AparView av = null; 
	Array apars = aparPanel_.getSelectedObjects(); 
	Array aparNamesArray = new Array();
	// Names are joined with ", ", with a line break and indent after every fourth one, and the
	// last name is followed by a blank line. For five names A to E: "A, B, C, D, " then a new line
	// "  E".
	for ( int i = 0; i < apars.size(); i++ ) {
		av = (AparView)apars.at( i );
		message.append( av.getName() );
		aparNamesArray.add( av.getName() );
		if((i == apars.size() - 1))
			{
			message.append("\n");
			message.append("\n");
			} else if((i+1) % 4 == 0) {
			message.append(", ");
			message.append("\n");
			message.append("  ");
			} else {
			message.append(", ");
		}
	}
	message.append("The transactions for these APARs have failed several times,");
	message.append("\n");
	message.append("and may fail again. If this action fails, please contact ");
	message.append("\n");
	message.append("BPS support to help to resolve the issue.");
	message.append("\n");
	message.append("\n");
	message.append("Do you want to continue?");
	
        int res = MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Retry Transaction Information", 
			6, 10, message.toString() );
        if( res == 1 ) {
      try {
            String serverMsg = ServerHandler.getServiceGuiServer().retryAparTransactions(aparNamesArray, ServerHandler.getBpsUserData() );
        MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12,
                                                                  serverMsg );
      } catch( Exception ex ) {
         MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Action failed!,  Please check details for further information", ex );
         return;
      }
     }
}

/**
 * Same selection, name list and confirmation as the retry task, but asks the server to clear all
 * pending transactions for the named APARs.
 */
public void doTaskClearPending()
{
  if (aparPanel_ == null)
    aparPanel_ = guiPanel_.getAparPanel();
	
	if( !canContinueByAparSelection() ) return;
	StringBuffer message = new StringBuffer();
	
	
	message.append( "BPS will perform clear failed transactions on the following APARs:" );
	message.append("\n");
	message.append("\n");
	message.append("  ");
	AparView av = null; 
	Array apars = aparPanel_.getSelectedObjects(); 
	Array aparNamesArray = new Array();
	// Same layout as the retry list: a line break after every fourth name, and a blank line after
	// the last.
	for ( int i = 0; i < apars.size(); i++ ) {
		av = (AparView)apars.at( i );
		message.append( av.getName() );
		aparNamesArray.add( av.getName() );
		if((i == apars.size() - 1))
			{
			message.append("\n");
			message.append("\n");
			} else if((i+1) % 4 == 0) {
			message.append(", ");
			message.append("\n");
			message.append("  ");
			} else {
			message.append(", ");
		}
	}
	message.append("All pending transactions for these APARs will be cleared and");
	message.append("\n");
	message.append("will have to be submitted again.");
	message.append("\n");
	message.append("\n");
	message.append("Do you want to continue?");
	
      int res = MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Clear Transaction Pending Information", 6, 10, message.toString() );
      if( res == 1 ) {
         try {
         	String serverMsg = ServerHandler.getServiceGuiServer().clearAparPendingTransactions(aparNamesArray, ServerHandler.getBpsUserData() );
		MessageBox.showMessage( guiPanel_.getServiceGuiFrame(), "Information", 1, 12, serverMsg );
         } catch( Exception ex ) {
            MessageBox.showErrorMessage( guiPanel_.getServiceGuiFrame(), "Action failed!,  Please check details for further information", ex );
            return;
         }
      }
}
/**
 * Resets the guiPanel's current command type to -1 and then disables
 * the action menu.
 *
 * <P>
 * Invoked when a task cannot be performed, e.g. when data checking fails.
 * <p>
 */
public void resetCurrentCommandType() {
    // Without an owning panel there is no command type to reset.
    if (guiPanel_ == null) return;
    guiPanel_.setCurrentCommandType( -1 );
    if ( guiPanel_.isActionMenuEnabled() )
        guiPanel_.setActionMenuEnabled( false );
}

}
