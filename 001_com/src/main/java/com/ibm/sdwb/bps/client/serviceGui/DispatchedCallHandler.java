package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.BpsWarning;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.StatusBar;

import java.awt.Frame;

/**
 * <p>All calls to the server for dispatched call handling should go to here.
 * This class make calls to the server for any dispatched call handling. The return value from
 * check and methds in this class are up to the caller to process if the expected outcome is
 * not seen.</p>
 */
public class DispatchedCallHandler {
	/**
	 * Both fields are static, so every caller in the client shares one cached call and one
	 * dispatch state.
	 */
	private static CallData callData;
	private static boolean dispatchFlag = false;

	/**
	 * Get the current call data.
	 */
	public static CallData getCallData() {
		// Returns null when the user is not dispatched. When the flag is set but nothing is
		// cached, the call data is fetched from the server.
		if (!getDispatchFlag())
			return null;
		if (callData == null)
			getDispatchedCallFromServer(null);
		return callData;
	}
	/**
	 * Set the current call data of this handler.
	 * @param data New Call Data to set to.
	 */
	public static void setCallData(CallData data) {
		callData = data;
	}
	/**
	 * <p>Get the current dispatched call flag. If the flag is not set, a call to the server will
	 * be made to get the latest call data. Actions are associated with the handler will be
	 * screened if no dispatched call found. Error messages are shown to the user.</p>
	 * @return Current state of dispatched call. true if the user is currently dispatch.
	 */
	public static boolean getDispatchFlag() {
		return getDispatchFlag(true);
	}

	/**
	 * <p>Get the current dispatched call flag. If the flag is not set, a call to the server will
	 * be made to get the latest call data. Actions are associated with the handler will
	 * be screened if no dispatched call found. Set to false if you do not want this method
	 * to show any exception/error message.</p>
	 * @param showExceptionRequest true to show error messages, false otherwise.
	 * @return Current state of dispatched call. true if the user is currently dispatch.
	 */
	public static boolean getDispatchFlag(boolean showExceptionRequest) {
		// The server is queried only while the flag is false. Once it is true, the cached value is
		// returned without a server call until a complete or requeue clears it.
		if (!dispatchFlag) {
		  try {
			callData = ServerHandler.getServiceGuiServer().viewDispatchedCall(
							ServerHandler.getBpsUserData() );
			// A null result from the server means the user has no dispatched call.
			if (callData == null)
				setDispatchFlag(false);
			else
				setDispatchFlag(true);
		  } catch (Exception e) {
			  // Showing exception message is optional
			  if (showExceptionRequest) {
				  // A BpsWarning is shown as a warning and other exceptions as errors. With
				  // showExceptionRequest false, failures are silent, and every failure clears the
				  // flag.
				  if (e instanceof BpsWarning)
					MessageBox.showMessage(new Frame(), "Warning",
					   1, 11,
					   "Failed to get dispatched call. You may not be currently dispatched "+
					   "\n" + "to any call. ");
				  else
				  	MessageBox.showErrorMessage(new Frame(), "ERROR", "Failed to get DispatchedCall, " +
				  							    "please see details:", e);
			  }
			  setDispatchFlag(false);
		  }
		}
		return dispatchFlag;
	}
	/**
	 * Set the dispatch state of this handler.
	 * @param value The dispatch state to be set to.
	 */
	public static synchronized void setDispatchFlag( boolean value) {
		dispatchFlag = value;
	}
	/**
	 * <p>Get Dispatched Call from the server.</p>
	 * @param statusBar A client GUI status bar to clear, may be null.
	 */
	public static CallData getDispatchedCallFromServer(StatusBar statusBar){
		// The status bar is cleared before the refresh. If the server call throws, the previously
		// cached callData is kept and returned.
		if (!getDispatchFlag())
			return (CallData)null;
		if (statusBar != null)
			statusBar.clear();
		try {
			callData = ServerHandler.getServiceGuiServer().
								viewDispatchedCall(ServerHandler.getBpsUserData() );
	  	} catch (Exception re) {
			MessageBox.showErrorMessage(new Frame(), "Error", "Exception is caught, please see detail:", re);
	  	}
	  	return callData;
	}
	/**
	 * <p>Customer contact dispatched call.</p>
	 * @param statusBar Client side status bar.
	 */
	public static void customerContactForCall(StatusBar statusBar ) {
		if (!getDispatchFlag())
			return;
		try {
			ServerHandler.getServiceGuiServer().customerContactedForCall(
							ServerHandler.getBpsUserData());
	  		MessageBox.showMessage(new Frame(),"Information",
	  				1,12,
	  				"Customer Contact for Dispatched Call is " + "\n successfully submitted.");
	   	} catch (Exception re) {
			MessageBox.showErrorMessage(new Frame(), "Error", "Exception is caught, please see detail:", re);
	   	}
	}
	/**
	 * <p>Complete dispatched call.</p>
	 * @param psarData PSAR Data of the call.
	 * @param remark The remark of the call.
	 * @param statusBar The client side status bar.
	 */
	public static boolean completeDispatchedCall(PsarData psarData, String remark, StatusBar statusBar ) {
		if (!getDispatchFlag())
			return false;
		if (psarData == null) {
			MessageBox.showMessage(new Frame(), "NULL Message", 5,
									13,
									"ERROR, Psar Data is null in completeDispatchedCall().");
	  		return false;
	  	}
	  	boolean succeed = false;
		try {
			ServerHandler.getServiceGuiServer().completeCall(
							ServerHandler.getBpsUserData(),
							psarData, remark);
			// The flag is cleared only after the server accepts the completion, so a failure
			// leaves the user dispatched and returns false.
			setDispatchFlag(false);
			succeed = true;
	   	} catch (Exception re) {
			MessageBox.showErrorMessage(new Frame(), "Error", "Exception is caught, please see detail:", re);
	   	}
	   	return succeed;
	}
	/**
	 * <p>Requeue call to a selected queue. If a remark is given, it is also added to the
	 * PMR text of the dispatched call.</p>
	 * @param callView Desired CallView.
	 * @param psarData PSAR Data of the call.
	 * @param remark Remark of the call.
	 * @param statusBar Client side status bar.
	 * @see com.ibm.sdwb.bps.client.serviceGui.PsarData
	 */
	public static boolean reQueueDispatchedCall(CallView callView, PsarData psarData,
	 						String remark, StatusBar statusBar ) {
		if (!getDispatchFlag())
			return false;
		if ((psarData == null) || (callView == null)){
			MessageBox.showMessage(new Frame(), "NULL Message", 5,
									13,
									"ERROR, Psar Data or CallView is null in requeueDispatchedCall().");
	  		return false;
	  	}
	  	boolean succeed = false;
		try {
			ServerHandler.getServiceGuiServer().reQueueCall(
											ServerHandler.getBpsUserData(),
											callView,
											psarData,
											remark);
			// The remark is added to the PMR text only when it is not blank and the cached call
			// has PMR data. This runs after the requeue has already gone through, so if the update
			// throws, the method returns false and the flag stays set.
			if ( (callData!= null) && (callData.getPmrData()!= null) && (remark != null) && (remark.trim().length() > 0) )
				ServerHandler.getServiceGuiServer().updatePmrText(ServerHandler.getBpsUserData(), callData.getPmrData(), remark);
			setDispatchFlag(false);
	  		succeed = true;
	   	} catch (Exception re) {
			MessageBox.showErrorMessage(new Frame(), "Error", "Exception is caught, please see detail:", re);
	   	}
	   	return succeed;
	}
	/**
	 * <p>Requeue call without any change and go back to the queue.</p>
	 */
	public static void reQueueDispatchedCallNoChange(StatusBar statusBar) {
		if (!getDispatchFlag())
			return;
		try {
			ServerHandler.getServiceGuiServer().reQueueCallNoChange(
											ServerHandler.getBpsUserData());
			// The flag is cleared only once the requeue succeeds.
			setDispatchFlag(false);
			MessageBox.showMessage(new Frame(),"Information",
	  				1,12,
	  				"Requeue Dispatched Call Without Change is " + "\n successfully submitted.");
	   	} catch (Exception re) {
			MessageBox.showErrorMessage(new Frame(), "Error", "Exception is caught, please see detail:", re);
	   	}
	}
	/**
	 * <p>Convert the dispatched call.</p>
	 */
	public static void convertCall(StatusBar statusBar) {
		if (!getDispatchFlag())
			return;
		try {
			// Unlike complete and requeue, converting leaves the dispatch flag unchanged.
			ServerHandler.getServiceGuiServer().convertCall(
											ServerHandler.getBpsUserData());
			MessageBox.showMessage(new Frame(),"Information",
					1,12,
					"Convert Dispatched Call is " + "\n successfully submitted.");
	   	} catch (Exception re) {
			MessageBox.showErrorMessage(new Frame(), "Error", "Exception is caught, please see detail:", re);
	   	}
	}
	/**
	 * <p>Connect PMR to Dispatched Call.</p>
	 * @param pmrView PmrView set to be connected to the dispatched call.
	 * @param statusBar Client side status bar.
	 */
	public static boolean connectPmrToLostCall(PmrView pmrView, StatusBar statusBar) {
		// This is the only action here that does not check the dispatch flag first.
		boolean succeed = true;
		try {
			ServerHandler.getServiceGuiServer().connectPmrToLostCall(
											ServerHandler.getBpsUserData(),
											pmrView);
			MessageBox.showMessage(new Frame(),"Information",
					1,12,
					"Connect Pmr to Dispatched Call is " + "\n successfully submitted.");
			succeed = true;
	   	} catch (Exception re) {
			MessageBox.showErrorMessage(new Frame(), "Error", "Exception is caught, please see detail:", re);
			succeed = false;
	   	}
		return succeed;
	}
	/**
	 * <p>Create APAR on the PMR document of the dispatched call.</p>
	 * @param detailPanel Call management panel to display the call data when PMR information is missing.
	 * @param statusBar Client side status bar.
	 */
	public static void createAparForCallPmr(CallMgmtDetailPanel detailPanel, StatusBar statusBar ) {
		if (!getDispatchFlag())
			return;
		StringBuffer errString = new StringBuffer();
		// This reads the cached callData directly. Any one of the three empty PMR fields blocks
		// APAR creation.
		if (callData.getPmrView() == null)
			errString.append("No PMR Data, please fill PMR information.");
		else {
			if (callData.getPmrView().getPmrNo().trim().length() == 0)
				errString.append("PMN Number shouldn't be empty.");
			if (callData.getPmrView().getCountry().trim().length() == 0)
				errString.append("PMN Country shouldn't be empty.");
			if (callData.getPmrView().getBranch().trim().length() == 0)
				errString.append("PMN Branch shouldn't be empty.");
		}
		if (errString.length() != 0) {
			// errString only decides whether the dialog appears; the dialog itself shows a fixed
			// text.
			int rs = MessageBox.showMessage(new Frame(), "Error",6,
						  13,
						  "ERROR -- Need PMR information." +
	  					  "Please fill PMR Tab for the current dispatched call.");
	  		// A reply of 9 returns at once. Any other reply shows the call in detailPanel, when
	  		// one is given, so the PMR tab can be filled in.
	  		if (rs == 9)
	  			return;
	  		if (detailPanel != null) {
				detailPanel.displayData(callData);
			}
	  		return;
		}
		try {
			ServerHandler.getServiceGuiServer().createAparForCallPmr(
						callData.getPmrView().getPmrNo(),
						callData.getPmrView().getBranch(),
						callData.getPmrView().getCountry());
	   	} catch (Exception re) {
			MessageBox.showErrorMessage(new Frame(), "Error", "Exception is caught, please see detail:", re);
	   	}
	}
	/**
	 * <p>Create APAR and DEFECT on the PMR document of the dispatched call.</p>
	 * @param pmrNumber PMR Number of the connected PMR.
	 * @param branchOffice Branch Office of the dispatched call.
	 * @param country Country of the dispatched call.
	 * @param statusBar Client side status bar.
	 */
	public static void createAparAndDefectForCallPmr(String pmrNumber, String branchOffice,
											 String country, StatusBar statusBar ) {
		if (!getDispatchFlag())
			return;
		try {
			ServerHandler.getServiceGuiServer().createAparAndDefectForCallPmr(pmrNumber, branchOffice, country);
	   	} catch (Exception re) {
			MessageBox.showErrorMessage(new Frame(), "Error", "Exception is caught, please see detail:", re);
	   	}
	}
}
