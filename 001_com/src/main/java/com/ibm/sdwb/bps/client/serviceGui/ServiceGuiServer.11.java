package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.Queue;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.subsystem.service.ServiceServer;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainServer;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RuntimeStack;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.StringTokenizer;

/**
 * Server-side of Service Interface
 *
 *
 */

public class ServiceGuiServer extends UnicastRemoteObject implements ServiceGuiInterface, ServerAPIInterface {
	
	public Array getMonitoredQueues(BpsUserData userData) throws SQLException, RemoteException {
		boolean iConnected = false;
		try {
			// A connection is opened only if none is open, so a caller's connection is reused and
			// left open.
			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			} 
			// initialize BpsUser for APAR API
			BpsUser user = new BpsUser(userData);

			// get monitored queues list
			Array queues = Queue.getMonitoredQueues(user.getUserID());

			// create return Array of QueueView objects
			Array qviews = new Array();
			for (ArrayIterator iter = (ArrayIterator)queues.begin(); iter.hasMoreElements(); ) {
				Queue q = (Queue)iter.nextElement();
				qviews.add(q.toQueueView());
			}
			
			// return QueueView data
			if (iConnected) {
				// Commit and disconnect happen only when this call opened the connection. Clearing
				// the flag keeps the finally block from disconnecting a second time. On an
				// exception, finally disconnects without a commit.
				Database.commit(); 
				Database.disconnect(); 
				iConnected = false;
			}
			return qviews;
		} catch (SQLException sqle) {
			throw new DatabaseException(sqle);
		} finally {
			if (iConnected) {
				Database.disconnect(); 
			}
		}
	}
	
	/**
	 * Unlike getMonitoredQueues, this opens no connection of its own. SQL errors are rethrown
	 * wrapped in DatabaseException.
	 */
	public Array getAllUsers() throws SQLException, RemoteException {
		try {	
			// get users list
			Array users = BpsUser.getAllUsers();

			return users;
		} catch (SQLException sqle) {
			throw new DatabaseException(sqle);	
		}
	}
	
	/**
	 * reroute apar 
	 * @param targetApar
	 */  
	public void rerouteApar(AparData targetApar) throws ServiceGuiException, SQLException, ServiceGuiWarning {
		
		boolean iConnected  = false;
		int databaseKey = -1;
		
		try{
			
			if (!Database.isConnected()) {
	            Database.connect();
	            iConnected = true;
	  		} 
			StringBuffer resultText = new StringBuffer("");
	    	
	    	String selectedAparName = targetApar.getName();
	    	Apar aparObj = new Apar(selectedAparName);
	    	
	    	// Keep the key for handleException in case a later step throws.
	    	databaseKey = aparObj.getDatabaseKey();
	    	
	    	aparObj.setRerouteToRel(targetApar.getRerouteToRel());
	    	aparObj.setRerouteToComp(targetApar.getRerouteToComp());
	    	aparObj.setRerouteCTID(targetApar.getRerouteCTID());
	    	aparObj.setRerouteUser(targetApar.getRerouteUser());
	    	
	    	// apar state: INTRAN, REOPEN, REACT, OPEN
			
			if (!aparObj.isInDB()) {
	        	resultText.append("The selected APAR is not found in BPS database.");
	        	resultText.append("\n");
	        	throw new ServiceGuiWarning(resultText.toString());
	    	}
			
	    	// APAR should be in OPEN/REACT/REOPEN state
	    	if (aparObj.getState().getInt() == 1) {
	    		// Intran Apar
	    		resultText.append("An APAR in INTRAN state cannot be rerouted.  ");
	        	resultText.append("\n");
	        	throw new ServiceGuiWarning(resultText.toString());
	    		
	    	} else if (aparObj.getState().getInt() != 6 
	    				&& aparObj.getState().getInt() != 3
	    					&& aparObj.getState().getInt() != 2) {
	    		// Other States
	    		resultText.append("An APAR has to be  in  REACT, REOP or OPEN  to be rerouted.  ");
	        	resultText.append("\n");
	        	throw new ServiceGuiWarning(resultText.toString());
	    	}
			 // Reaching here means the APAR is in BPS and its state code is 6, 3 or 2. State 1 is
			 // rejected separately to give its own message.
			 if (!checkRetainForAparReroute(aparObj)) {
	 			/*
	 			 * Do reroute on the Retain first before doing the reroute in
	 			 * BPS.
	 			 */
	 			
	 			if (!BpsProperty.getBoolean("bps.retain.noop", false)) { 
		 			RetainSDI.initialize();
		 			// Retain is rerouted before the BPS row is written, so a Retain failure throws
		 			// before writeToDB and the outer catch rolls back. With bps.retain.noop set to
		 			// true, only the BPS side changes.
		 			RetainSDI.rerouteApar(aparObj);
	 			}
	 			
	 			aparObj.writeToDB();
	 				
	 			Database.commit();
			 }else {
				// Retain already shows a reroute. It is accepted only when the current Retain
				// component and release, joined, equal the requested component and release,
				// joined.
				String ret = aparObj.getRetainCompName() +aparObj.getRetainRelName();
				String reroute = aparObj.getRerouteToComp() +aparObj.getRerouteToRel();
				if (!ret.equals(reroute)) {
					// This RetainException goes to the outer catch, which rolls back and reports
					// through handleException like any other failure.
					throw new RetainException("Apar has been Rerouted in Retain",new ErrorID(9));
				}
				
			 }
	 		// Each stage commits on its own. A later failure in readAparForBps or notifyUser rolls
	 		// back only the work done since the last commit, and the reroute stays committed.
	 		ServiceServer.handleReroutedApar(aparObj);
	 		Database.commit();

		    ServiceServer.readAparForBps(aparObj.getName(), aparObj.getDefectName());
			notifyUser(true,"",22,aparObj.getDatabaseKey());
			Database.commit();

			// publishing the change event is best effort
			try {
				// Exceptions are swallowed here so they never reach the outer catch, which would
				// roll back and report a failure after the reroute was already committed.
				Apar.publishAparChangeEvent(null, aparObj);
			} catch (Exception e) {}
		
		} catch (Exception e) {
			try{
				// Rollback errors are ignored so the original exception is the one passed to
				// handleException.
				Database.rollback(true); 
			}catch (Exception ex) {}
            // databaseKey is still -1 when the failure happens before the Apar is loaded.
            handleException(e,1,databaseKey,19);
		} finally {
			try{
				if (iConnected) {
		            Database.disconnect();
		        }
			} catch (Exception e) {}
		}
	}


	
	// =====================================================================================================//
	// private check methods.                                                                               //
	// =====================================================================================================//
    
    /**
     * checks the comments of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @param responderPageLengthObj - the Apar length
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkComments(StringBuffer errorText, Apar aparObj, AparData aparData, Integer responderPageLengthObj) {
    	// Assume data is valid
		boolean dataIsValid = true;
		// Like the other check methods, this appends one message line per problem and keeps
		// checking, so every problem can be shown at once.
		int responderPageLength = responderPageLengthObj.intValue();
		String comments = aparData.getComments();
		
		// Check comments for length 
		if(comments.equals("")) {
			// Comments are required
			errorText.append("Comments are required.");
			errorText.append("\n");
			dataIsValid = false;
		}
		// Empty comments are flagged above but still pass this length check, so setComments runs
		// with the empty string.
		int commentsLength = comments.length();
		// Integer division: up to 36399 characters pass (36399 / 560 = 64), and 36400 fails (65 >
		// 64).
		if(commentsLength / 560 > 64){
			errorText.append("Comments exceeds the limit of maximum lines");
			errorText.append("\n");
			dataIsValid = false;
		}
		else {
			// Set the comments
			aparObj.setComments(comments);
			// Comments add their raw character count to the page length.
			responderPageLength += comments.length();
		}
		responderPageLengthObj = new Integer(responderPageLength);
		return dataIsValid;		
    }
    
    /**
     * checks the duplicate of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkDuplicateAparName(StringBuffer errorText, Apar aparObj, AparData aparData) throws ServiceGuiException {
    	//Assume data is valid
        boolean dataIsValid = true;

        // Check duplicate Apar name for empty
        if (aparData.getDupName().equals("")) {

           // Duplicate Apar Name required
           errorText.append("Duplicate Apar Name required.");
           errorText.append("\n");
           dataIsValid = false;
        }

        // This runs even when the duplicate name is empty. Two empty names add the same-name
        // message, and otherwise the empty name is still looked up.
        if (aparData.getDupName().equals(aparData.getName())) {
	           errorText.append("Duplicate and current Apar cannot have the same name.");
	           errorText.append("\n");
	           dataIsValid = false;
        }
        else {
        	
        	try {
		        // Whether this APAR has a defect decides the checks. Without one, the duplicate
		        // must be in BPS, not INTRAN, and in the same Retain component. With one, the
		        // duplicate only has to have a defect too.
		        if (aparObj.getDefectName().equals("")) {
		        	/*
		        	 *  current Apar has no defect, check the duplicate Apar
		        	 *  in the BPS database
		        	 */
		        	
		        	Apar aparOrig = new Apar(aparData.getDupName());
		        	// The state is read before the isInDB check, so an unknown APAR can add both
		        	// messages.
		        	AparState aparOrigState = aparOrig.getState();
		        	if ( !aparOrig.isInDB()) {
		        		errorText.append("The duplicate apar "+aparOrig.getName()+" is not in BPS database. ");
		    	        errorText.append("\n");
		        		errorText.append("Make sure the duplicate apar is in BPS database");
		        		errorText.append("\n");
		        		dataIsValid = false;
		        	}
		        	// State 1 is INTRAN.
		        	if (aparOrigState.getInt() == 1) {
		        		errorText.append("The apar "+aparOrig.getName()+" can't be used");
		        		errorText.append("\n");
		        		errorText.append("as a duplicate apar since it is in intran state");
		        		errorText.append("\n");
		        		dataIsValid = false;
		        	}
		        	
		        	String dupAparCompName = aparObj.getRetainCompName();
		        	String origAparCompName = aparOrig.getRetainCompName();
		        	if (!dupAparCompName.equals(origAparCompName)) {
		        		errorText.append("The duplicate apar "+aparOrig.getName()+" does not belong ");
		        		errorText.append("\n");
		        		errorText.append("to the same retain component as the retain component ");
		        		errorText.append("\n");
		        		errorText.append("of the apar you are trying to close. Make sure you choose ");
		        		errorText.append("\n");
		        		errorText.append("a duplicate apar whose retain component is same as the ");
		        		errorText.append("\n");
		        		errorText.append("retain component of the apar you are trying to close");
		        		errorText.append("\n");
		        		dataIsValid = false;
		        	}
		        }
		        else {
		        	/*
		        	 * current Apar has a defect, its duplicate Apar 
		        	 * should also have a defect.
		        	 */
		        	Apar dupApar = new Apar(aparData.getDupName());
					if (dupApar.getDefectName().equals("")) {
						errorText.append("This apar cannot be closed as a duplicate of original apar\n ");
						errorText.append(aparData.getDupName());
						errorText.append(" because ");
						errorText.append("\n");
						errorText.append( "this apar has a defect, but the original apar\n does not have a defect" );
						errorText.append("\n");
	        			dataIsValid = false;
					}
		        }
        	}
        	catch (SQLException se) {
        		// SQL failures abort the validation instead of being reported as invalid data.
        		throw new ServiceGuiException(RuntimeStack.getStackFrames(se) + "\n" + se.getMessage());
        	}
        } 
        return dataIsValid;
    }
    
    /**
     * checks the return code of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkReturnCode(StringBuffer errorText, Apar aparObj, AparData aparData) {
		// Assume data is valid
		boolean dataIsValid = true;

		// Check return code for empty
		if (aparData.getReturnCode().equals("")) {
			
			//Return Code is required
			errorText.append("Return Code is required.");
	        errorText.append("\n");
	        dataIsValid = false;
		} else {
			// Set the return code
			aparObj.setReturnCode(aparData.getReturnCode());
		}
		return dataIsValid;
    }
    
    /**
     * checks the support code of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkSupportCode(StringBuffer errorText, Apar aparObj, AparData aparData) {

		// Assume data is valid
		boolean dataIsValid = true;
		String supportCode=aparData.getSupportCode();
		// Check whether the supportcode is blank or not
		if (supportCode.trim().length() == 0) {

			// Support Code information is required
			errorText.append("Support Code information is required");
			errorText.append("\n");
			dataIsValid = false;
		} else if (aparObj.isPE()) {
				// A PE additionally rejects UNKNOWN in any case and codes shorter than 7
				// characters.
				if (supportCode.equalsIgnoreCase("UNKNOWN")) {
					errorText.append("Current Apar is marked as a PE, Support Code cannot be 'UNKNOWN'");

					dataIsValid = false;
				} else if (supportCode.length()< 7){

					//support code length cannot be less than 7.
					errorText.append("Current Apar is marked as a PE, support code length cannot be less than 7.");
					dataIsValid = false;
				}		
		} 
		if (dataIsValid) {
			// Set the supportCode
			aparObj.setSupportCode(supportCode.trim());
		}
		return dataIsValid;
    }
    
    /**
     * checks the failing module
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkFailingModule(StringBuffer errorText, Apar aparObj, AparData aparData) {
    	//Assume data is valid
        boolean dataIsValid = true;
        String failingModule = aparData.getFailingModule();
        
        //Check whether the failing module is blank or not
        if (failingModule.trim().length() == 0) {

            // Failing Module information is required
            errorText.append("Failing Module information is required");
            errorText.append("\n");
            dataIsValid = false;
        }  
        else {

        	// Set the failingModule
        	aparObj.setFailingModule(failingModule.trim());
        }  
        return dataIsValid;
    }
    
    /**
     * check the modmac information of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @param responderPageLengthObj - the Apar length
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkModMac(StringBuffer errorText, Apar aparObj, AparData aparData, Integer responderPageLengthObj) throws SQLException {
    	// Assume data is valid
		boolean dataIsValid = true;
		int responderPageLength = responderPageLengthObj.intValue();
		
		// Check ModMac
		String modMac = aparData.getModMac();
		
		if (modMac.trim().length() != 0) {
			StringTokenizer st = new StringTokenizer(modMac);
			while (st.hasMoreTokens()) {
				String modmac = st.nextToken();
				// Tokens are split on whitespace. Every token longer than 8 characters is named,
				// and the loop keeps going so all of them are reported.
				if (modmac.length() > 8) {
					errorText.append("'" + modmac);
					errorText.append("' exceeds the valid length for a module/macro name");
					errorText.append("\n");
					dataIsValid = false;
				}
			}
			
			// Add the response records needed for the modmacs beyond the main record
			int numOfMods = st.countTokens();
			// Adds 64 for every started group of 7 names beyond the first 5. For example, 13 names
			// give (8 / 7) * 64 + 64 = 128, and 12 names give exactly 7 extra, so 64.
			if((numOfMods) > 5) {
				if((numOfMods - 5) % 7 > 0) {
					responderPageLength += ((numOfMods - 5) / 7) * 64 
											+ 64;
				}
				else {
					responderPageLength += ((numOfMods - 5) / 7) * 64;
				}	
			}
		}
		else {
			errorText.append("Module/Macro information is required");
			errorText.append("\n");
			dataIsValid = false;
		}
		responderPageLengthObj = new Integer(responderPageLength);
		if (dataIsValid) {
			
			// Set the modMac fields
			RetainComponent retainComponent = new RetainComponent(aparData.getRetCompName());
			 // Closing criteria 3 takes the padded path. Any other value builds modmac objects
			 // from the string as entered.
			 if (retainComponent.getAparClosingCriteria().getInt() != 3) {
			    aparObj.setModMacs(getHashtableOfModMacObjects(aparObj, modMac));
			 } else {
			    			    	
		    	// Only strings shorter than 8 are padded to 9. A string of exactly 8 is left as it
		    	// is.
		    	if (modMac.length() < 8)
		    		modMac = RetainServer.padWithBlanks(modMac,9);
		    			    			    	
			    if (!(doModMacsHaveUniqueKey(aparObj.getName()))) {
			    	aparObj.setModMacs(getHashtableOfB390ModMacObjects(aparObj, modMac));
			    }
			 }
		} 
		return dataIsValid; 
    }

    /**
     * check the applicablereleases information of apar
     * @param errorText - the error string
     * @param aparData - the apar information
     * @param aparObj - the apar object
     * @param responderPageLengthObj - the Apar length
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkApplicableReleases(StringBuffer errorText, AparData aparData, Apar aparObj, Integer responderPageLengthObj) throws ServiceGuiException, ServiceGuiWarning {
    	// Assume data is valid
		boolean dataIsValid = true;
		int responderPageLength = responderPageLengthObj.intValue();
		String applicableReleases = aparData.getApplicableRels();
		try {
			// Check applicable Releases
			if (applicableReleases.trim().length() != 0) {
				StringTokenizer st = new StringTokenizer(applicableReleases);
				while (st.hasMoreTokens()) {
					// Only the first three characters of each token name the release. A token
					// shorter than three throws StringIndexOutOfBoundsException, which the catch
					// below turns into a ServiceGuiException.
					String relName = st.nextToken().substring(0, 3);
					// Each release is looked up under this APAR's Retain component.
					RetainRelease relObj = new RetainRelease(relName, aparObj.getRetainCompName());
	
					if (!relObj.isInDB()) {
						errorText.append("Applicable Release '");
						errorText.append(relName);
						errorText.append("' is not a Retain Release known to BPS");
						errorText.append("\n");
						dataIsValid = false;
					}
					relObj = null;
				}
	
				// Add one response record per applicable release
				int numOfReleases = st.countTokens();
				// One 64-length record per release, so 4 releases add 256.
				responderPageLength += numOfReleases * 64;
			}
			else {
				errorText.append("Applicable Release information is required");
				errorText.append("\n");
				dataIsValid = false;
			}
		} catch (Exception e) {
			// Convert to GUI exception
			if (e instanceof ServiceGuiWarning) {
				// Warnings keep their own type. Every other exception becomes a
				// ServiceGuiException carrying its stack frames.
				throw (ServiceGuiWarning) e;
			} else {
				throw new ServiceGuiException(RuntimeStack.getStackFrames(e) + "\n" +e.getMessage());
			}
		}
		responderPageLengthObj = new Integer(responderPageLength);
		// The whole input string is stored, not the three-character prefixes.
		if (dataIsValid) {
			
			// Set the applicabeReleases
			aparObj.setApplicableRels(applicableReleases);
		} 
		return dataIsValid; 
    }

    /**
     * check the usersAffected information of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @param responderPageLengthObj - the Apar length
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkUsersAffected(StringBuffer errorText, Apar aparObj, AparData aparData, Integer responderPageLengthObj) {
    	 
    	//Assume data is valid
        boolean dataIsValid = true;
        int templength = 0;
        int responderPageLength = responderPageLengthObj.intValue();
        String usersAffected = aparData.getUsersAffected();
        
        // Check usersAffected information for blank
        if (usersAffected.trim().length() == 0) {

            // Users Affected information is required
            errorText.append("Users Affected information is required");
            errorText.append("\n");
            dataIsValid = false;
        }
        
        // Check usersAffected information for length
        int usersAffectedLength = usersAffected.length();
        // Up to 25199 characters pass (25199 / 560 = 44).
        if (usersAffectedLength /560 > 44) {
            errorText.append("Users Affected information exceeds the limit of maximum lines");
            errorText.append("\n");
            dataIsValid = false;
        }
        else {
        	templength = usersAffected.length();
			// Adds 20 for each started group of 44 characters. For example, 100 characters give
			// 100 + 2 * 20 + 20 = 160, and 88 characters give 88 + 40 = 128.
			if ( templength % 44 > 0) {
				responderPageLength = responderPageLength + templength 
									  + (templength / 44)*20 
									  + 20;
			}
			else {
				responderPageLength = responderPageLength + templength + (templength / 44)*20;
			}	
        }
		responderPageLengthObj = new Integer(responderPageLength);
		if (dataIsValid) {

			// Set the usersAffected
			aparObj.setUsersAffected(usersAffected);
		} 
		return dataIsValid; 
    }
    
    /**
     * check the problem description information of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @param responderPageLengthObj - the Apar length
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkProblemDescription(StringBuffer errorText, Apar aparObj, AparData aparData, Integer responderPageLengthObj) {
    	
    	// Assume data is valid
        boolean dataIsValid = true;
        int templength = 0;
        int responderPageLength = responderPageLengthObj.intValue();
        String problemDescription = aparData.getProbDescription();
        
        // Check problem Description information for blank
        if (problemDescription.trim().length() == 0) {

            // Problem Description information is required
            errorText.append("Problem Description information is required");
            errorText.append("\n");
            dataIsValid = false;
        }
        
        // Check problem Description information for length
        int problemDescriptionLength = problemDescription.length();
        // Up to 22399 characters pass (22399 / 560 = 39).
        if (problemDescriptionLength /560 > 39) {
            errorText.append("Problem Description information exceeds the limit of maximum lines");
            errorText.append("\n");
            dataIsValid = false;
        }
        else {
        	templength = problemDescription.length();
			// Adds 25 for each started group of 39 characters. For example, 80 characters give 80
			// + 2 * 25 + 25 = 155, and 78 characters give 78 + 50 = 128.
			if ( templength % 39 > 0) {
				responderPageLength = responderPageLength + templength 
									  + (templength / 39)*25 
									  + 25;
			}
			else {
				responderPageLength = responderPageLength + templength 
									  + (templength / 39)*25;
			}	
        }
		responderPageLengthObj = new Integer(responderPageLength);
		if (dataIsValid) {
			// Set the pbDescription
			aparObj.setProbDescription(problemDescription);
		} 
		return dataIsValid; 
    }

    /**
     * check the problem summary information of the apar
     * @param errorText - the error string
     * @param aparObj - the apar object
     * @param aparData - the apar information
     * @param responderPageLengthObj - the Apar length
     * @return the valid boolean signifying whether the data has proper format
     */
    private boolean checkProblemSummary(StringBuffer errorText, Apar aparObj, AparData aparData, Integer responderPageLengthObj) {
    	
    	// Assume data is valid
    	boolean dataIsValid = true; 
    	int templength = 0;
    	int responderPageLength = responderPageLengthObj.intValue(); 
    	String problemSummary = aparData.getProbSummary();
    	String recommendation = aparData.getRecommendation();

        // Check problem Summary information for blank
        if (problemSummary.trim().length() == 0) {
            // Problem Summary information is required
            errorText.append("Problem Summary information is required");
            errorText.append("\n");
            dataIsValid = false;
        }
        
        // Check problem Summary information for length
        int problemSummaryLength = problemSummary.length();
        // Same 36399-character limit as comments.
        if (problemSummaryLength /560 > 64) {
            errorText.append("Problem Summary information exceeds the limit of maximum lines");
            errorText.append("\n");
            dataIsValid = false;
        }
        else {
        	// The summary adds its raw character count.
        	responderPageLength += problemSummary.length();	       	
        }
          
		// Consider the length contribution of the recommendation field
    	templength = recommendation.length();
		if ( templength % 44 > 0) {
			responderPageLength = responderPageLength + templength 
								  + (templength / 44)*20 
								  + 20;
		}
		else {
			responderPageLength = responderPageLength + templength 
								  + (templength / 44)*20;
		}
		responderPageLengthObj = new Integer(responderPageLength);
		if (dataIsValid) {
			//Set the problem Summary
			aparObj.setProbSummary(problemSummary);
		} 
		return dataIsValid; 

    }
    
}
