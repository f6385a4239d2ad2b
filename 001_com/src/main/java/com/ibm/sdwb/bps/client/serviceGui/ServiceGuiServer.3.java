package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparMode;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.Track;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidPMRException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RuntimeStack;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Date;

public class ServiceGuiServer extends UnicastRemoteObject
        implements ServiceGuiInterface, ServerAPIInterface {

    /**
     * Marks the given tracks as not needing an APAR.
     * Tracks that are already mapped to an apar or already
     * marked are left unchanged and reported in the returned message.
     * @argument trackArray Tracks to be updated.
     * @argument bpsUserID user making the update request.
     */
    public String markTracks(Array trackArray, String bpsUserID) throws ServiceGuiException, ServiceGuiWarning,CmvcException, SQLException {     
      boolean iConnected = false;    
      try {
      	
        if (!Database.isConnected()) {
          Database.connect();
          iConnected = true;
        }          
        boolean hasApar = false;
        
		String defectName = ((TrackData)trackArray.front()).getName();
      	String familyName = ((TrackData)trackArray.front()).getFamilyName();
      	
        Defect defect = new Defect(defectName, familyName);
        if(defect.isHasApar()) hasApar = true;
		
		DefectData defectData = new DefectData();
		defectData.setFamilyName(familyName);
		defectData.setName(defectName);
		defectData.setHasApar(hasApar);
		defectData.setBpsUserID(bpsUserID);
		
		if (!checkUsersDefectAuth(defectData)) {
			throw new NoAuthorityException();
		}
        
		StringBuffer trackMarked = new StringBuffer("");
		int trackMarkedCounter = 0;
		
		AparMode trackAparMode = null;
		
		int tracksNotMarkedCounter = 0;
		String tracksNotMarked = "";
	
		ArrayIterator trackNamesIterator = trackArray.begin();
        while (trackNamesIterator.hasMoreElements()) {
			TrackData trackData = (TrackData)trackNamesIterator.nextElement();
			Track trackObj = new Track(trackData.getName(), trackData.getCmvcReleaseName(), trackData.getFamilyName());
			trackAparMode = Cmvc.getAparModeForTrack(trackData.getName(), trackData.getCmvcReleaseName(), trackData.getFamilyName());
			
			// tracks mapped to an apar cannot be marked as not needing one
			if (trackObj.getAparMode().getInt() == 3) {
			    if (tracksNotMarkedCounter == 0) {
					tracksNotMarked = tracksNotMarked + trackObj.getName();
				} else {
					tracksNotMarked = tracksNotMarked + ", " + trackObj.getName();
				} 
				tracksNotMarkedCounter++;
			} else {
			
				if (trackAparMode.getInt() == 1) {
					if (trackMarkedCounter == 0) {
						trackMarked.append(trackObj.getName());
					} else {
						trackMarked.append("," + trackObj.getName());
					}
					trackMarkedCounter++;
				} else {
					trackObj.setAparMode(new AparMode(1));
					if (trackObj.isInDB()) {
						trackObj.deleteFromDBAndCmvc();
						if(iConnected) Database.commit();
					} else {
						Cmvc.updateTrack(AparMode.getString(1), trackData.getName(), trackData.getCmvcReleaseName(), trackData.getFamilyName());
					}
				}
			}
        }  
        // report the tracks which were mapped and therefore could not be marked
		if (tracksNotMarkedCounter != 0) {
			if (tracksNotMarkedCounter == 1) {	
				return "The track " + tracksNotMarked + " cannot be marked since it has an apar " +
				"associated with it ";   
			} else {
				return "The tracks " + tracksNotMarked + " cannot be marked since they are already " +
				"mapped to an apar ";   
			}
		}     
        
        if (trackMarkedCounter != 0) {
        	if (trackMarkedCounter == 1) {	
        		return "Track " + trackMarked.toString() + " is already marked. Please click on refresh if AparMode is incorrect.";
        	} else {
        		return "Tracks "+ trackMarked.toString() + " are already marked. Please click on refresh if AparMode is incorrect.";
        	}
        } else {
        	return "The selected tracks are successfully marked for not needing an APAR";
        }
      } catch (SQLException se) {
          throw new DatabaseException(se);
      } finally {
        if (iConnected) {
          Database.disconnect();
        }
      }    
    }    
    
    public Array listRetainReleases() throws ServiceGuiException {
		return null;
    }
    
    /**
     * Returns the text of the PMR from Retain.
     */
    public String showPMRText(AparData aparData)
    	throws ServiceGuiException, MalformedURLException, UnknownHostException,RetainSDIException,InvalidPMRException,NotBoundException,RemoteException,SQLException{
    		
    	RetainSDI.initialize();
        String ret = "";
    	ret = RetainSDI.viewPMRText(aparData.getPmrNumber(),aparData.getBranch(),aparData.getCountryCode());

        return ret + "\n";
    }
        
	/**
	 * Adds the PMR text of the apar data to the PMR in Retain,
	 * unless Retain updates are switched off.
	 */
    public String addTextToPMR(AparData aparData)
        throws ServiceGuiException, MalformedURLException, UnknownHostException,RetainSDIException,InvalidPMRException,NotBoundException,RemoteException,SQLException{
        
		RetainSDI.initialize();
		
        String ret = "PMR text added successfully";

		if (!BpsProperty.getBoolean("bps.retain.noop", false)) {
			RetainSDI.updatePMRText(aparData.getPmrNumber(),aparData.getBranch(),aparData.getCountryCode(),aparData.getPmrText());
		}
                
        return ret;
    }
    
	/**
	 * Fills the apar data with the dates and RFGMS codes stored for the apar.
	 * @param aparData
	 * @return
	 * @throws ServiceGuiException
	 */
	public AparData getS2updateAparInfo(AparData aparData)
        throws ServiceGuiException, SQLException, RemoteException {
		// Connect to database
        boolean iConnected = false;           
        try {            
        	if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
            }
        	
			// Get database information for the apar
			Apar aparObj = new Apar(aparData.getName());            
            
			// set the Apar Date / String variables that need to be shown to the user
    		aparData.setOriginalTargetDate(aparObj.getOriginalTargetDate());
    		aparData.setCurrentTargetDate(aparObj.getCurrentTargetDate());
    		aparData.setFixRequiredByDate(aparObj.getRequiredDate());
    		aparData.setPtfTargetDate(aparObj.getTestTargetDate());             

    		aparData.setOriginalTargetDateString(aparObj.getOriginalTargetDateString());
    		aparData.setCurrentTargetDateString(aparObj.getCurrentTargetDateString());
    		aparData.setFixRequiredByDateString(aparObj.getRequiredDateString());
    		aparData.setPtfTargetDateString(aparObj.getTestTargetDateString());
            
            // RFGMS codes from database
            aparData.setReliefType(aparObj.getReliefType());
            aparData.setStatusDetail(aparObj.getStatusDetail());
            aparData.setProjectedCloseCode(aparObj.getProjectedCloseCode());
            aparData.setSolutionType(aparObj.getSolutionType());

            if(iConnected) Database.commit();            
        } catch (SQLException se) {
            throw new DatabaseException(se);
        } finally {
            if (iConnected) {
                Database.disconnect();
            }
        }        
        return aparData;
	}

	/**
	 * Submits an S2update request for the apar.
	 * @param aparData
	 * @return
	 * @throws ServiceGuiException
	 * @throws ServiceGuiWarning
	 * @throws MalformedURLException
	 * @throws DatabaseException
	 * @throws NotBoundException
	 * @throws RemoteException
	 */
	public String s2updateApar(AparData aparData)
		throws ServiceGuiException, ServiceGuiWarning, MalformedURLException,
			DatabaseException, NotBoundException, RemoteException{
		return s2updateApar(aparData, "");
	}
    
	private String s2updateApar(AparData aparData, String mainTask)
		throws ServiceGuiException, ServiceGuiWarning, 
		MalformedURLException, DatabaseException, NotBoundException, 
		RemoteException {
		
		boolean iConnected = false;
		int databaseKey = -1;
		try {            
    		if (!Database.isConnected()) {
    			Database.connect();
				iConnected = true;
            }
            
    		// Check the user's authority for the apar
    		if (!aparData.getBpsUserID().equals("")) {
				if (!checkUsersAparAuth(aparData.toAparView())) {
					throw new NoAuthorityException();
				}
    		}

			// a variable for a return message
			String msg = null;
			
    		// Get this apar
    		boolean s2updateFlag = false;        
    		
			Apar aparObj = new Apar(aparData.getName());
    		databaseKey = aparObj.getDatabaseKey();
    		
			// check for different dates
    		Date currentTargetDate = aparData.getCurrentTargetDate();
    		String currentTargetDateStr = aparData.getCurrentTargetDateString();
			boolean changeCTD=false;
            
    	    Date customerRequiredDate = aparData.getFixRequiredByDate();
    	    String customerRequiredDateStr = aparData.getFixRequiredByDateString();
            boolean changeRD=false;
            
            //RFGMS related codes
    	    String reliefType = aparData.getReliefType();
    	    boolean changeRT=false;
    	    String statusDetail = aparData.getStatusDetail();
    	    boolean changeSD=false;
    	    String projectedCloseCode = aparData.getProjectedCloseCode();
    	    boolean changePCC=false;
    	    String solutionType = aparData.getSolutionType();
    	    boolean changeST=false;
            
    	    Date testTargetDate = aparData.getPtfTargetDate();
    	    String testTargetDateStr = aparData.getPtfTargetDateString();
            boolean changeTTD=false;
            
			// update the target date if different
    		if (different(currentTargetDateStr,
    				aparObj.getCurrentTargetDateString())) {
                aparObj.setCurrentTargetDate(currentTargetDate);
                aparObj.setCurrentTargetDateString(currentTargetDateStr);
                s2updateFlag = true;
				changeCTD=true;
    		}

            if(different(customerRequiredDateStr, aparObj.getRequiredDateString())){
                aparObj.setRequiredDate(customerRequiredDate);
                aparObj.setRequiredDateString(customerRequiredDateStr);
                s2updateFlag = true;
				changeRD=true;
            }
            
            //RFGMS related codes
            if (different(reliefType, aparObj.getReliefType())) {
                aparObj.setReliefType(reliefType);
                s2updateFlag = true;
				changeRT=true;
            } 
            if (different(statusDetail, aparObj.getStatusDetail())) {
                aparObj.setStatusDetail(statusDetail);
                s2updateFlag = true;
				changeSD=true;
            }
            if (different(projectedCloseCode, aparObj.getProjectedCloseCode())) {
                aparObj.setProjectedCloseCode(projectedCloseCode);
                s2updateFlag = true;
				changePCC=true;
            } 
            if (different(solutionType, aparObj.getSolutionType())) {
                aparObj.setSolutionType(solutionType);
                s2updateFlag = true;
				changeST=true;
            }            
            
            if(different(testTargetDateStr, aparObj.getTestTargetDateString())){
                aparObj.setTestTargetDate(testTargetDate);
                aparObj.setTestTargetDateString(testTargetDateStr);
                s2updateFlag = true;
				changeTTD=true;
            }
            
			if (!s2updateFlag) {
				msg = "Data updates needed for the S2update request to be successfully submitted.";
				return msg;
			}
        
			try {
				// check if the apar was rerouted in Retain
				if(checkRetainForAparReroute(aparObj)) {
					throw new RetainException("Apar has been Rerouted in Retain", new ErrorID(9));
				}
				
				if (!BpsProperty.getBoolean("bps.retain.noop", false)) {
					RetainSDI.initialize();
					// update retain
					RetainSDI.s2UpdateApar(aparObj,changeCTD,changeRD,changeRT,changeSD,changePCC,changeST,changeTTD);
				}
				// notify the user when not running as part of a main task
				if (mainTask.equals("") && (!aparData.getBpsUserID().equals(""))) {
					ServiceGuiServer.notifyUser(true, "", 12, aparObj.getDatabaseKey());
				}

				for(int i = 0; i < aparObj.getTransactionPending().size();++i){
					TransactionPending newTp = (TransactionPending) aparObj.getTransactionPending().at(i);
				}
				
				aparObj.writeToDB();
				
				Database.commit();
				msg = "The S2update request is successfully submitted.";
				return msg;
			
			} catch(Exception e) {
				// wrap Retain and other failures with their stack frames
				throw new RemoteException(e.getMessage() + "\n" + RuntimeStack.getStackFrames(e));
			}            
            
        } catch (Exception e) {        	
        	handleException(e, 1, databaseKey, 12);
			return  "Exception caught while processing request : \n " + e.getMessage();
        } finally {
        	if (iConnected) {
        		try {
        			Database.disconnect();
        		} catch (Exception e) {}
        	}
        }
	}
}
