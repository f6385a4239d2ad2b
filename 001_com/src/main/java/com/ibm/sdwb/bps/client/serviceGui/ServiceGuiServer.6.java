package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparCertificateWarning;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.Part;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.persistence.UpdateEnum;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.events.AparCloseEvent;
import com.ibm.sdwb.bps.subsystem.service.ServiceApiException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainServer;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidAPARException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidPMRException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;

/**
 * Remote server object for the Service GUI.  It fields the method
 * calls requested by the clients and accesses the database and
 * Retain as necessary.
 */
public class ServiceGuiServer extends UnicastRemoteObject implements ServiceGuiInterface,ServerAPIInterface
{

	public static final String nl = "\n";
	private Publisher publisher_;

	/**
	 * Detaches the specified APAR from its defect.
	 */
	public void detachAparFromDefect(AparView aparView)
			throws ServiceGuiException, ServiceGuiWarning, DatabaseException, CmvcException {
		try {

			// Ensure that this user has the authority to update this APAR.
			if (!checkUsersAparAuth(aparView)) {
				throw new NoAuthorityException();
			}

			String aparName = aparView.getName();
			Apar aparObj = new Apar(aparName);
			aparObj.detachFromDefect();

		} catch (SQLException se) {
			throw new DatabaseException(se);
		}
	}

	/**
	 * Returns the data of the defect the specified APAR belongs to.
	 */
	public DefectData getDefectDetails(AparView aparView)
			throws ServiceGuiException, DatabaseException {
		try {
			String aparName = aparView.getName();
			Apar aparObj = new Apar(aparName);
			Defect defectObj =
				new Defect(aparObj.getDefectName(), aparObj.getFamilyName());
			DefectData defectData = defectObj.toDefectData();
			return defectData;
		} catch (SQLException se) {
			throw new DatabaseException(se);
		}
	}

	/**
	 * Update the information for an APAR.  The update is refused
	 * while the APAR has pending transactions.
	 * 
	 * @throws DatabaseException
	 */
	public void updateApar(AparData aparData)
			throws
				ServiceGuiException,
				ServiceGuiWarning,
				DatabaseException,
				RemoteException,
				ServiceApiException,
				MalformedURLException,
				NotBoundException {

		boolean iConnected = false;
		int databaseKey = -1;

		try {

			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}

			// Ensure that this user has the authority to update this APAR.
			if (!checkUsersAparAuth(aparData.toAparView())) {
				throw new NoAuthorityException();
			}

			boolean aparFlag = false;
			boolean updateIPFlag = false;
			boolean s2updateFlag = false;
			String aparName = aparData.getName();
			Apar aparObj = new Apar(aparName);

			databaseKey = aparObj.getDatabaseKey();

			// Ensure that there are no TransactionPending objects associated with this APAR.
			if (aparObj.isTransactionPending()) {
				StringBuffer msg = new StringBuffer();
				msg.append("This APAR has pending transactions ");
				msg.append(getTransPendingDetails(aparObj));
				msg.append(nl);
				msg.append("Please retry later.");
				msg.append(nl);
				throw new ServiceGuiWarning(msg.toString());
			}

			String errorDescription = aparData.getErrorDescription();
			String localFix = aparData.getLocalFix();
			String scratchpad = aparData.getScratchpad();
			String aparAbstract = aparData.getAbstract();
			int severity = aparData.getSeverity();
			String transOwner = aparData.getTransOwner();

			String pmrNumber = aparData.getPmrNumber();
			String branch = aparData.getBranch();
			String countryCode = aparData.getCountryCode();
			String customerID = aparData.getCustomerID();

			if (different(errorDescription, aparObj.getErrorDescription())) {
				aparObj.setErrorDescription(
					BpsTextArea.formatStringWithNewlines(errorDescription, 64));
				aparFlag = true;
			}

			if (different(localFix, aparObj.getLocalFix())) {
				aparObj.setLocalFix(
					BpsTextArea.formatStringWithNewlines(localFix, 64));
				aparFlag = true;
			}

			if (different(scratchpad, aparObj.getScratchpad())) {
				aparObj.setScratchpad(
					BpsTextArea.formatStringWithNewlines(scratchpad, 64));
				aparFlag = true;
			}

			if (different(aparAbstract, aparObj.getAbstract())) {
				aparObj.setAbstract(aparAbstract);
				aparFlag = true;
			}

			if (severity != aparObj.getSeverity()) {
				aparObj.setSeverity(severity);
				aparFlag = true;
			}

			if (different(transOwner, aparObj.getTransOwner())) {
				// state 1 is 'intran'
				if (aparObj.getState().getInt() == 1) {
					String msg = "An APAR in 'intran' state cannot be assigned.";
					throw new ServiceGuiWarning(msg);
				} else {
					aparObj.addUpdateToList(
						new UpdateEnum(5));
					aparObj.setTransOwner(transOwner);
					aparFlag = true;
				}
			}

			if (different(pmrNumber, aparObj.getPmrNumber())) {
				aparObj.setPmrNumber(pmrNumber);
				updateIPFlag = true;
			}

			if (different(branch, aparObj.getBranch())) {
				aparObj.setBranch(branch);
				updateIPFlag = true;
			}

			if (different(countryCode, aparObj.getCountry())) {
				aparObj.setCountry(countryCode);
				updateIPFlag = true;
			}

			if (different(customerID, aparObj.getCustomerID())) {
				aparObj.setCustomerID(customerID);
				updateIPFlag = true;
			}

			if (updateIPFlag) {
				aparFlag = true;
			}

			if (aparFlag || s2updateFlag) {
				aparObj.writeToDB();
			}

			if (aparFlag) {

				if (checkRetainForAparReroute(aparObj)) {
					throw new RetainException(
						"Apar has been Rerouted in Retain",
						new ErrorID(9));
				}
				if (!BpsProperty.getBoolean("bps.retain.noop", false)) {
					RetainSDI.initialize();
					RetainSDI.updateApar(aparObj);
				}
				notifyUser(true, "", 18, databaseKey);
				aparObj.writeToDB();
				Database.commit();

				try {
					Apar.publishAparChangeEvent(null, aparObj);
				} catch (Exception ee) {
				}
			}

			if (s2updateFlag) {
				s2updateApar(aparData, TransactionPending.getString(18));
			}

		} catch (Exception e) {
			ServiceGuiServer.handleException(
				e,
				1,
				databaseKey,
				18);
		} finally {
			try {
				if (iConnected) {
					Database.disconnect();
				}
			} catch (Exception ee) {/* Exception when disconnecting is not serious so ignore */
			}
		}
	} //end of updateApar

	/**
	 * Adds the remarks of the given defect data to the defect.
	 */
	public void addDefectRemarks(DefectData defectData)
			throws ServiceGuiException, ServiceGuiWarning {
		try {
			String defectName = defectData.getName();
			String familyName = defectData.getFamilyName();
			String remarks = defectData.getRemarks();
			boolean hasApar = false;

			Defect defect = new Defect(defectData.getName(), defectData.getFamilyName());
			if (defect.isHasApar()) {
				hasApar = true;
			}
			defectData.setHasApar(hasApar);
			// Ensure that this user has the authority to add remarks.
			if (!checkUsersDefectAuth(defectData)) {
				throw new NoAuthorityException();
			}
			Cmvc.updateDefect(defectName, familyName, hasApar, remarks);

		} catch (Exception e) {
			if (e instanceof ServiceGuiWarning) {
				throw (ServiceGuiWarning) e;
			} else {
				throw new ServiceGuiException(
					RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
			}
		}
	}

	/**
	 * Sysroute an APAR in Retain.
	 *
	 * @exception DatabaseException
	 */
	public void sysrouteApar(AparData aparData)
			throws
				ServiceGuiException,
				ServiceGuiWarning,
				MalformedURLException,
				DatabaseException,
				NotBoundException,
				CmvcException,
				RemoteException {

		boolean iConnected = false;
		int databaseKey = -1;

		try {

			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}

			// Ensure that this user has the authority to update this APAR.
			if (!checkUsersAparAuth(aparData.toAparView())) {
				throw new NoAuthorityException();
			}

			String aparName = aparData.getName();
			Apar aparObj = new Apar(aparName);

			databaseKey = aparObj.getDatabaseKey();
			String familyName = aparObj.getFamilyName();
			String retainCompName = aparData.getRetainCompName();
			String retainRelName = aparData.getRetainRelName();

			if (!aparObj.isInDB()) {
				StringBuffer resultText = new StringBuffer("");
				resultText.append("The selected APAR is not found in BPS database.");
				resultText.append(nl);
				throw new ServiceGuiWarning(resultText.toString());
			}

			aparObj.sysroute(
				retainCompName,
				retainRelName,
				familyName,
				new TransactionPending(10),
				null);

		} catch (Exception e) {
			ServiceGuiServer.handleException(
				e,
				1,
				databaseKey,
				10);
		} finally {
			try {
				if (iConnected) {
					Database.disconnect();
				}
			} catch (SQLException se) { /* Exception when disconnecting is not serious so ignore */
			}
		}
	} //sysrouteApar

	/**
	 * Checks whether a valid closing code has been specified for an APAR
	 * that requires certification.
	 */
	public void checkClosingTypeForCertify(Apar apar, String closingType)
			throws ServiceGuiException, ServiceGuiWarning, SQLException {

		if (apar.isCertifyRequired()) {
			RetainRelease rel = new RetainRelease(apar.getRetainRelName(), apar.getRetainCompName());

			Array closingCodes = rel.getCertifyClosingCodes();
			boolean flag = false;
			String str = "";
			for (int i = 0; i < closingCodes.size(); i++) {
				String code = (String) closingCodes.at(i);
				str = str + " " + code;
				if (code.equals(closingType)) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				throw new ServiceGuiWarning(
					"Invalid closing code \n"
						+ "The valid closing codes for this release are "
						+ str);
			}
		} //end if
	} //end checkClosingTypeForCertify


	/**
	 * Checks whether a valid Certify has been completed on this APAR.
	 * @param apardata APAR data object
	 * @return the result of the certificate check.
	 */
	public boolean checkAparCertificate(AparData apardata)
			throws ServiceGuiException, ServiceGuiWarning, SQLException,
			DatabaseException,     java.rmi.RemoteException {
		try {
			Apar apar = new Apar(apardata.getName());

			return checkAparCertificate(apar,apardata.getClosingType());

		} catch (SQLException se) {
			throw new DatabaseException(se);
		}
	}

	//-------------------------------------------------------------
	/**
	 * Checks whether a valid Certify has been completed on this APAR.
	 * If the certificate check fails for a missing certify or a
	 * certify without an 'OK' end code, a warning is thrown.
	 * @param apar           AparObject
	 * @return the result of the certificate check, or true when the
	 *     check failed for any other reason.
	 */
	public boolean checkAparCertificate(Apar apar,String closingType)
			throws ServiceGuiException, ServiceGuiWarning, SQLException,DatabaseException
			 {
		try {
			return Apar.checkAparCertificate(apar, closingType);

		} catch (AparCertificateWarning w) {

			int errorid = w.getErrorId();
			if (errorid == AparCertificateWarning.CERTIFY_NO_OK) {
				throw new ServiceGuiWarning(
					"\nInvalid Apar Certificate End code for Apar '"
						+ apar.getName()
						+ "'"
						+ "\n"
						+ "Apar has to be certified with a "
						+ "'OK' end code for closing");
			} else if (
				errorid == AparCertificateWarning.CERTIFY_NO_END
					|| errorid == AparCertificateWarning.NO_CERTIFY) {
				if (closingType == null || closingType.equals("")) {
					throw new ServiceGuiWarning(
						"\n Invalid Apar Certificate for Apar '"
							+ apar.getName()
							+ "'"
							+ ". \n"
							+ "Retain Release "
							+ "'"
							+ apar.getRetainRelName()
							+ "'"
							+ " requires a valid certify process to be "
							+ "completed on this Apar before closing.");
				} else {
					throw new ServiceGuiWarning(
						"\n Invalid Apar Certificate for Apar '"
							+ apar.getName()
							+ "'"
							+ ". \n"
							+ "Retain Release "
							+ "'"
							+ apar.getRetainRelName()
							+ "'"
							+ " requires a valid certify process to be "
							+ "completed on this Apar before closing \n"
							+ "this apar using closing type "
							+ "'"
							+ closingType
							+ "'.");
				}
			}
		} //end catch
		return true;
	} //end checkAparCertificate


	/**
	 * Processes the pending transactions of the APAR, dropping all but
	 * transactions 5, 6 and 7 from its pending list.
	 */
	public void iterateCloseTransactionArray(Apar aparObj)
			throws
				SQLException,
				ServiceGuiException,
				ServiceGuiWarning,
				RetainSDIException,
				RemoteException,
				MalformedURLException,
				NotBoundException,
				InterruptedException,
				InvalidAPARException {

		for (int i = 0; i < aparObj.getTransactionPending().size(); i++) {
			TransactionPending newTp =
				(TransactionPending) aparObj.getTransactionPending().at(i);
		}

		Array transactionPendingArray = new Array(aparObj.getTransactionPending());
		Array transactionsToProcess = new Array(aparObj.getTransactionPending());

		for (int i = 0; i < transactionPendingArray.size(); i++) {
			TransactionPending newTp =
				(TransactionPending) transactionPendingArray.at(i);

			if (!(newTp.getInt() == 5)
				&& !(newTp.getInt() == 6)
				&& !(newTp.getInt() == 7)) {
				transactionsToProcess.remove(newTp);
				aparObj.setTransactionPending(transactionsToProcess);
			}

			switch (newTp.getInt()) {

				case 2 :
					closeApar(aparObj);
					break;

				case 15 :
					updatePmrs(aparObj);
					break;
				case 12 :

					s2updateApar(aparObj.toAparData());
					aparObj.setTransactionPending(transactionsToProcess);
					aparObj.updateInDB();
					Database.commit();
					break;

				default :
					break;
			}
		}

	} //end iterateCloseTransactionArray

	/**
	 * This method closes an APAR in Retain and then updates the BPS database.
	 * The Retain technical SDI is the interface to Retain.
	 */
	public void closeApar(Apar apar)
			throws
				RetainSDIException,
				SQLException,
				ServiceGuiException,
				RemoteException,
				InvalidAPARException {

		if (checkRetainForAparReroute(apar)) {
			throw new ServiceGuiException("Apar has been Rerouted in Retain");
		} else {
			if (!BpsProperty.getBoolean("bps.retain.noop", false)) {
				RetainSDI.initialize();
				RetainSDI.closeApar(apar); // method which actually closes the APAR in Retain
			}
			apar.setState(new AparState(4));
			apar.writeToDB();

			// notify the user that the transaction has been processed successfully

			notifyUser(true, "", 2, apar.getDatabaseKey());

			try {
				if (publisher_ == null) {
					publisher_ = new Publisher(false, false, "ServiceServer");
				}
				RetainRelease relObj= new RetainRelease(apar.getRetainRelName(),apar.getRetainCompName());
				AparCloseEvent aparCloseEvent =
					new AparCloseEvent(apar.getName(), apar.getDatabaseKey(),relObj.getFamilyName());
				publisher_.publish(aparCloseEvent);
			} catch (Exception e) {
				// non fatal
			}

			try {
				Apar.publishAparChangeEvent(null, apar);
			} catch (Exception ee) {/* non fatal */
			};
			// If the closing criteria of the Component is '3', update the part
			// and hold records for this APAR after a successful close.
			RetainComponent retCompObj =
				new RetainComponent(apar.getRetainCompName());
			if (retCompObj.getAparClosingCriteria().getInt() == 3) {
				Part.updatePartAndHoldTable(apar.getName());
			}

		}
	} //end closeApar

	/**
	 * Updates the text of each PMR of the APAR with the remarks of its defect.
	 *
	 */
	public void updatePmrs(AparData aparData)
			throws RetainSDIException, SQLException, InterruptedException,ServiceGuiException {
		Apar apar = new Apar(aparData.getName());
		updatePmrs(apar);
	}
	/**
	 * Updates the text of each PMR of the APAR with the remarks of its defect.
	 *
	 */
	public void updatePmrs(Apar apar)
			throws RetainSDIException, SQLException, InterruptedException,ServiceGuiException{

		if (checkRetainForAparReroute(apar)) {
			throw new ServiceGuiException("Apar has been Rerouted in Retain");
		} else {
			new RetainRelease(
				apar.getRetainRelName(),
				apar.getRetainCompName());
			String defectName = apar.getDefectName();
			String familyName = apar.getFamilyName();
			Defect defect = new Defect(defectName,familyName);
			String nl = "\n";
			String remarks = defect.getRemarks();
			
			if (remarks.toUpperCase().startsWith("<UPDATEPMR>")) {
				remarks = remarks.substring(11);
			}	

			String pmrInfo = null;
			String pmr = null;
			String branchOffice = null;
			String country = null;
			Array pmrList = null;
			try {
				pmrList = new Array(RetainServer.getListOfPmrs(apar));
			} catch (RetainException re) {
			}

			ArrayIterator pmrListIterator = pmrList.begin();
			while (!pmrListIterator.equals(pmrList.end())) {
				pmrInfo = (String) pmrListIterator.get();
				pmr = pmrInfo.substring(0, 5);
				branchOffice = pmrInfo.substring(6, 9);
				country = pmrInfo.substring(10, 13);

				try {
					RetainSDI.initialize();
					RetainSDI.updatePMRText(pmr, country, branchOffice, remarks);
				} catch (InvalidPMRException invalidPmrX) {
					// An invalid PMR is skipped

				} catch (RetainSDIException retainX) {
					throw new RetainSDIException(
						"Exception while updating PMR: "
							+ pmrInfo
							+ nl
							+ "Apar: "
							+ apar.getName()
							+ nl
							+ "Defect: "
							+ defectName
							+ nl
							+ "The error text is as follows:"
							+ nl
							+ retainX.getMessage());
				} catch (RemoteException retainX) {
					throw new RetainSDIException(
						"Exception while updating PMR: "
							+ pmrInfo
							+ nl
							+ "Apar: "
							+ apar.getName()
							+ nl
							+ "Defect: "
							+ defectName
							+ nl
							+ "The error text is as follows:"
							+ nl
							+ retainX.getMessage());
				}
				pmrListIterator.advance();
			} // end while
				notifyUser(true, "", 15, apar.getDatabaseKey());
		}
	} //end updatePmrs

} //end class ServiceGuiServer
