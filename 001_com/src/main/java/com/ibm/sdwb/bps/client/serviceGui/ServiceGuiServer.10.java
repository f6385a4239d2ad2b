package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.DefectState;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidAPARException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Date;

/**
 * Extending UnicastRemoteObject exports each instance for RMI when it is constructed.
 */
public class ServiceGuiServer extends UnicastRemoteObject
                                     implements ServiceGuiInterface, ServerAPIInterface {

	/*=========================================================================
	 * Reopen Apar 
	 *=========================================================================*/
	/** Re-opens an  APAR.
	 @param apar The apar object.
	*/
	public void reopenApar(AparView apar) throws ServiceGuiException, ServiceGuiWarning, RetainSDIException, SQLException, InvalidAPARException, MalformedURLException, UnknownHostException, NotBoundException, CmvcException, RemoteException
	{
		// Records whether this call opened the connection, so the finally block disconnects only a
		// connection it opened itself.
		boolean iConnected = false;
		// Passed to handleException. It is assigned only in the branch without a defect, so it
		// stays -1 in every other failure.
		int databaseKey=-1 ;
		try{
			if (!Database.isConnected()){
				Database.connect();
				iConnected = true;
			}

			if (!checkUsersAparAuth(apar))
				throw new NoAuthorityException();
				
			StringBuffer resultText = new StringBuffer("");

			String closedAparName = apar.getName();
			Apar closedApar = new Apar(closedAparName);

			RetainComponent retCompObj = new RetainComponent(closedApar.getRetainCompName()); 
			int aparState = closedApar.getState().getInt(); 
			
			// Only an APAR with state code 4 can go on. Any other code raises a warning before any
			// Retain, CMVC or database change.
			if (aparState != 4)
			{
				resultText.append("The selected APAR cannot be re-opened\n");
				resultText.append(" because either there is a pending transaction closing this\n");
				resultText.append(" APAR or creating this APAR by sysroute action."); 
				resultText.append("\n");
				throw new ServiceGuiWarning(resultText.toString());
			}

			if (!closedApar.getDefectName().equals(""))
			{

				Defect defect = new Defect(closedApar.getDefectName(),closedApar.getFamilyName());

				int defectState = defect.getState().getInt();
					
				// A warning is raised only when all four tests hold: defect state code is not 5,
				// the APAR is not reopenable, the code-6 path is closed, and defect state code is
				// neither 2 nor 3. The code-6 path needs defect state 6, a reopenable APAR and a
				// component closing criteria of 6. Because a non-reopenable APAR is required, a
				// reopenable APAR always passes this check.
				if (defectState != 5 && 
				!closedApar.isReopenable() &&
				(defectState != 6 || !closedApar.isReopenable() || retCompObj.getAparClosingCriteria().getInt() != 6) &&
				(defectState != 2 && defectState != 3))
				{
					resultText.append("The selected APAR cannot be re-opened because\n");
					resultText.append(" the defect is in verify state or\n ");
					resultText.append(" it is not in 'canceled' or 'returned' state.");
					resultText.append("\n");
					throw new ServiceGuiWarning(resultText.toString());
				}
					
				// A non-reopenable APAR that passed the check above still lands in the else
				// branch, and the warning there names its closing type.
				if (closedApar.isReopenable())
				{
					DefectState dState = new DefectState(1);
					closedApar = new Apar(closedApar.getName());
					String retCompName=closedApar.getRetainCompName(); 
					String retRelName = closedApar.getRetainRelName();
					RetainRelease retRel = new RetainRelease(retRelName,retCompName);
					
					// The reroute check runs before the CMVC defect change and the Retain call, so
					// a rerouted APAR leaves both untouched.
					if (checkRetainForAparReroute(closedApar)) {
						throw new ServiceGuiException("Apar has been Rerouted in Retain");
					}
					
					if(retRel.isDefOpenOnAparReopen()){ //if yes open the defect in cmvc
						Cmvc.setDefectState(closedApar.getFamilyName(), closedApar.getDefectName(), dState);
					}
					// When bps.retain.noop is true, Retain is skipped, but the APAR is still set
					// to state 3 and committed.
					if (!BpsProperty.getBoolean("bps.retain.noop", false))
					{
					 	RetainSDI.initialize();
						RetainSDI.reopenApar(closedApar);
					}
					
					//update BPS db 
					closedApar.setState(new AparState(3));
					closedApar.writeToDB();
					// The commit comes before the notification and the event, so a later failure
					// reaches handleException with the new state already stored.
					Database.commit();
					
					notifyUser(true, "", 9, closedApar.getDatabaseKey());

					// Publishing failures are ignored so that a committed reopen is not reported
					// as failed.
					try {
						Apar.publishAparChangeEvent(null, closedApar);
					} catch (Exception ve) {}
					defect=null;
				}
				else
				{
					resultText.append("The selected APAR cannot be re-opened\n ");
					resultText.append("because  the closing type of the selected\n ");
					resultText.append("APAR is  ' ");
					resultText.append(closedApar.getClosingType().getString());
					resultText.append('\'');
					resultText.append("\n");
					throw new ServiceGuiWarning(resultText.toString());
				}
			}
			//APAR without an associated defect
			else
			{
				databaseKey = closedApar.getDatabaseKey();
				if (closedApar.isReopenable())
				{
					if (checkRetainForAparReroute(closedApar)) {
						throw new ServiceGuiException("Apar has been Rerouted in Retain");
					}
					
					if (!BpsProperty.getBoolean("bps.retain.noop", false))
					{
						RetainSDI.initialize();
						RetainSDI.reopenApar(closedApar);
					}
					
					//update BPS db 
					closedApar.setState(new AparState(3));
					closedApar.writeToDB();
					Database.commit();
					notifyUser(true, "", 9, closedApar.getDatabaseKey());

					try {
						Apar.publishAparChangeEvent(null, closedApar);
					} catch (Exception ve) {}
				}
				else
				{
					resultText.append("The selected APAR cannot be re-opened because \n");
					resultText.append("the closing type of the selected APAR is\n  ' ");    
					resultText.append(closedApar.getClosingType().getString());
					resultText.append('\'');
					resultText.append("\n");
					throw new ServiceGuiWarning(resultText.toString());
				}
			}
		}
		
		catch(Exception se) {
			// Every exception goes to handleException with task 9, including the warnings and
			// NoAuthorityException thrown above.
			handleException(se, 1, databaseKey, 9);
		}
		finally {
			if(iConnected) {
				Database.disconnect();
			}
		}
	}

	/*======================================================================
	 * Reopen Defects
	 *=======================================================================*/
	public void reopenDefect(AparView apar)
		throws ServiceGuiException, ServiceGuiWarning, 
		CmvcException, DatabaseException
	{
		try{
			if (!checkUsersAparAuth(apar))
				throw new NoAuthorityException();
				
			StringBuffer resultText = new StringBuffer("");

			String closedAparName = apar.getName();
			Apar closedApar = new Apar(closedAparName);

			Defect defect = new Defect(closedApar.getDefectName(),closedApar.getFamilyName());
			int defectState = defect.getState().getInt();

			// Only defect state codes 2 and 3 lead to a reopen. The defect is set to state 1 and
			// written to both the database and CMVC.
			if (defectState != 5 && (defectState == 2 || defectState == 3)) 
			{
				defect.setState(new DefectState(1),true);
				defect.writeToDBAndCmvc();
			}
			else
			{
				resultText.append("The selected Defect cannot be re-opened because\n");
				resultText.append(" the defect is in verify state or\n ");
				resultText.append(" it is not in 'canceled' or 'returned' state.");
				resultText.append("\n");
				throw new ServiceGuiWarning(resultText.toString());
			}
		}
		catch(SQLException se) {
			// Only SQLException is wrapped. Warnings and authority failures propagate as thrown.
			throw new DatabaseException( se);
		}
	}

	/*=======================================================================
	 * Create Apar 
	 *=======================================================================*/
	
	/** Create an Apar.
	 @param apar The data for the new Apar
	 @param createDefect A flag to indicate if this is trying to create an Apar that is to be associated
	 		with a newly created defect.
	 @return Returns a string message to tell the user the result of the transaction.
	*/
	public String createApar(AparData apar, boolean createDefect)
			throws ServiceGuiException, ServiceGuiWarning, SQLException, CmvcException
	{
		boolean iConnected = false;
		int databaseKey=-1, mainTask=-1 ;
		try {
			if (!Database.isConnected()){
				Database.connect();
				iConnected = true;
			}
			Apar newApar = new Apar();
			//Temporary name until the database key is known
			newApar.setName("tmpName");  
			
			String retainComp = apar.getRetainCompName();
			newApar.setRetainCompName(retainComp);
			newApar.setRetainRelName(apar.getRetainRelName());

			//Uppercase symptom code and keyword 
			newApar.setSymptomKeyword(apar.getSymptomKeyword().toUpperCase());
			newApar.setSymptomCode(apar.getSymptomCode().toUpperCase());
			
			newApar.setSeverity(apar.getSeverity());
			newApar.setSystemLevel(apar.getSystemLevel());
				
			newApar.setState(new AparState(1));

			newApar.setOriginalTargetDate(apar.getOriginalTargetDate());
			newApar.setCurrentTargetDate(apar.getCurrentTargetDate());
			newApar.setRequiredDate(apar.getFixRequiredByDate());
			newApar.setTestTargetDate(apar.getPtfTargetDate());
			//Set the original date string fields
			newApar.setOriginalTargetDateString(apar.getOriginalTargetDateString());
			newApar.setCurrentTargetDateString(apar.getCurrentTargetDateString());
			newApar.setRequiredDateString(apar.getFixRequiredByDateString());
			newApar.setTestTargetDateString(apar.getPtfTargetDateString());
			
			newApar.setReliefType(apar.getReliefType());
			
			newApar.setStatusDetail(apar.getStatusDetail());  
			
			newApar.setProjectedCloseCode(apar.getProjectedCloseCode());
			
			newApar.setSolutionType(apar.getSolutionType());
			newApar.setNotifier(apar.getNotifier());
			newApar.setPmrNumber(apar.getPmrNumber());
			newApar.setBranch(apar.getBranch());
			newApar.setCountry(apar.getCountryCode());
			newApar.setAbstract(apar.getAbstract());
			//line wrap the text areas
			newApar.setErrorDescription(BpsTextArea.formatStringWithNewlines(apar.getErrorDescription(),64));
			newApar.setLocalFix(BpsTextArea.formatStringWithNewlines(apar.getLocalFix(),64));
			newApar.setCustomerID(apar.getCustomerID());
			newApar.setAparType(apar.getAparType());
				
			newApar.setAE(apar.isAE());
			newApar.setPE(apar.isPE());
			newApar.setIntegrity(apar.isIntegrity());
			if (apar.getPePtfs() != null)
				newApar.setPePtfs (apar.getPePtfs());
			newApar.setZE(apar.getZE());  

			String submitter = apar.getSubmitter();
			String phoneNumber = apar.getSubmitterPhoneNumber();
			// Blank or whitespace-only values fall back to the component record, and each field
			// does so independently. A null value throws NullPointerException.
			if(submitter.trim().length() != 0){
			    newApar.setSubmitter(submitter);
			}
			if(phoneNumber.trim().length() != 0){
				newApar.setSubmitterPhoneNumber(phoneNumber);
			}
			//if no submitter/number specified, get from apar component record. 
			if(submitter.trim().length() == 0 || phoneNumber.trim().length() == 0){
				// The component is loaded only when at least one of the two fields is blank.
				RetainComponent retCompObj = new RetainComponent(retainComp);
				if (submitter.trim().length() == 0)
				    newApar.setSubmitter(retCompObj.getSubmitter());
				if(phoneNumber.trim().length() == 0) 
				    newApar.setSubmitterPhoneNumber(retCompObj.getPhoneNumber());
			}

			boolean createWithDefectFlag = false;
			boolean createFromDefectFlag = false;
			boolean updateDefectFlag = false;
			boolean openFlag = false;
			boolean s2updateFlag = false;
			String statusDetail = "";
			
			boolean createFlag = false;
			boolean updateStatusDetail = false;
			boolean updateCurrentTD = false;
			String familyName = apar.getFamilyName();
			newApar.setFamilyName(familyName);
			DefectData defectData = new DefectData();
			Defect defect = null;
			// There are three modes. If createDefect is true, task 4 is used, and it wins even
			// when a family name is given. A non-empty family name links an existing defect with
			// task 3. Otherwise this is a plain create: createFlag is set and mainTask stays -1.
			if (createDefect){ //Apar for a new defect
				createWithDefectFlag = true;
				updateDefectFlag = true;
				mainTask = 4;
			}
			else if (!familyName.equals(""))//Create Apar from associate defect
			{
				defect = new Defect(apar.getDefectName(),apar.getFamilyName());
				boolean hasApar = defect.isHasApar();
				defectData.setHasApar(hasApar);
				defectData.setBpsUserID(apar.getBpsUserID());
				defectData.setFamilyName(apar.getFamilyName());
				defectData.setName(apar.getDefectName());
				// Check user authority
				if (!checkUsersDefectAuth(defectData))
					throw new NoAuthorityException();
				
				mainTask = 3;
				createFromDefectFlag = true;
				updateDefectFlag = true;
				openFlag = true;
				s2updateFlag = true;
				statusDetail = "analysis";
				updateStatusDetail = true;
				updateCurrentTD = false;
				newApar.setDefectName(apar.getDefectName());


                // For a defect that is not yet in the database, its component, release and state
                // come from CMVC before the first write.
                if (!defect.isInDB()){
                    // Fill in the CMVC data for a defect not yet in the database
                    String cmvcCompName = Cmvc.getComponentNameForDefect(defectData.getName(),defectData.getFamilyName());
                    String cmvcRelName = Cmvc.getReleaseNameForDefect(defectData.getName(),defectData.getFamilyName());
                    DefectState defectState = Cmvc.getDefectState(defectData.getName(),defectData.getFamilyName());
                    
					defect.setCmvcRelName(cmvcRelName);
					defect.setCmvcCompName(cmvcCompName);
					
					defect.setState(defectState);
                }		
				
				defect.writeToDBAndCmvc();
		
				if (newApar.getState().equals(1)){
					Date aparDate = newApar.getAutoCurTargetDate();
					if (aparDate != null){
						newApar.setCurrentTargetDate(aparDate);
						s2updateFlag = true;
						updateCurrentTD = true;
					}
				}
			}
			else
				createFlag = true;
			
			// The first write yields the database key, and updateInDB then stores the key-based
			// name.
			newApar.writeToDB(); 
			databaseKey = newApar.getDatabaseKey();
	       
			newApar.setName(String.valueOf(databaseKey));
			newApar.updateInDB();
			      
			StringBuffer returnText = new StringBuffer();
			if(createFlag || createWithDefectFlag || createFromDefectFlag) {			    

				RetainSDI.initialize();
				
					RetainSDI.createApar(newApar);
					newApar.setState(new AparState(1));
					if (createWithDefectFlag) 
						newApar.setDefectName(newApar.getName());
					newApar.writeToDB();
	
						if (createFlag) {
							
							notifyUser(true, "", 21, newApar.getDatabaseKey());
						}
				
						if (createWithDefectFlag){
											
							notifyUser(true, "", 4, newApar.getDatabaseKey());
						}
						if (createFromDefectFlag){
							notifyUser(true, "", 3, newApar.getDatabaseKey());
						}
				
					try {
						Apar.publishAparChangeEvent(null, newApar);
					} catch (Exception ve) {
					}
			}
			
	        // The defect release and comments are cleared after updateDefect and written again
	        // before the commit.
	        if (updateDefectFlag){
	            //Update the defect then commit transaction 
	            newApar.updateDefect();
	            newApar.setDefectRelease ("");
	            newApar.setDefectComments("");
	            newApar.writeToDB();

	            Database.commit(); 
                
            	// Publish defect gets apar
            	try{
            		String defectname = newApar.getDefectName();
            		String familyname = newApar.getFamilyName();
            		if (defectname != null && familyname != null) 
            		{
            		    Defect defpublish = new Defect(defectname, familyname);
            		    Defect.publishDefectGetsApar(defpublish);
            		}
            	}catch (Exception pe){
            	}
            }
			
			// Opening in Retain and the s2 update run after the commit. Their notifications carry
			// the task text for mainTask.
			if(openFlag) {
				RetainSDI.initialize();
				RetainSDI.openApar(newApar, "");
				
				notifyUser(true, "", 1, newApar.getDatabaseKey(), TransactionPending.getString(mainTask));  
			}
			
			if(s2updateFlag){
				newApar.setStatusDetail(statusDetail);
				RetainSDI.initialize();
				RetainSDI.s2UpdateApar(newApar,updateCurrentTD,
					false,false,updateStatusDetail,false,false,false); 
					notifyUser(true, "", 12, newApar.getDatabaseKey(), TransactionPending.getString(mainTask));  
			}
			
			returnText.append("The Create Apar request has been completed.");
			returnText.append(" The new APAR name is : " +
									newApar.getName() + "\n");
			returnText.append("'"+ apar.getNotifier() + "'" + " will be " +
									"notified when the requested action is completed. " + "\n");

			// This is non-null only when the APAR was created from an existing defect.
			if (defect != null) {
				defectData =  defect.toDefectData();
				defectData.setCreatePending(true);
				Defect.publishDefectCreatePending(defectData);
			}
			    
			return returnText.toString();
		}
		catch(Exception se) {
			// Unless handleException throws, the caller gets an error message string instead of an
			// exception.
			handleException(se, 1, databaseKey,mainTask);
			return new StringBuffer().append("Exception caught while processing request : \n ").
										append(se.getMessage()).toString();
		}
		finally {
			if(iConnected) {
				Database.disconnect();
			}
		}
	} //end of createApar()

	
	/**
	* Create DB entry if defect does not exist.
	* @param aparData the apar holding the defect name
	* @param defectData the defect holding the family name
	* @exception DatabaseException - if an error occurs in accessing the database
	*/
	public void createDefect(AparData aparData, DefectData defectData)
		throws ServiceGuiException, ServiceGuiWarning, CmvcException, DatabaseException
	{
		try {
			if (!checkUsersAparAuth(aparData.toAparView()))
				throw new NoAuthorityException();
			String selectedDefect = aparData.getDefectName();
			String familyName = defectData.getFamilyName();
		
			Defect defect = new Defect(selectedDefect,familyName);
	
			// Add defect to DB.
            if (!defect.isInDB()){
                    String cmvcCompName = Cmvc.getComponentNameForDefect(selectedDefect,familyName);
                    String cmvcRelName = Cmvc.getReleaseNameForDefect(selectedDefect,familyName);
                    DefectState defectState = Cmvc.getDefectState(selectedDefect,familyName);
                    
					defect.setCmvcRelName(cmvcRelName);
					defect.setCmvcCompName(cmvcCompName);
					
					defect.setState(defectState);
            }		
			
			defect.writeToDBAndCmvc();
		}
		catch(SQLException se) {
			throw new DatabaseException( se);
		}
	}

    /**
     * This is an inequality test that accepts null. Two nulls give false, and a null s1 with a
     * non-null s2 gives true. Otherwise the result is the negation of s1.equals(s2).
     */
    protected static boolean different(Object s1, Object s2){
        if(s1==null) {
            return (s2!=null);
        }   
        return !(s1.equals(s2));
    }

}
