package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.CmvcPathException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparMode;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.DefectState;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.Track;
import com.ibm.sdwb.bps.persistence.TrackState;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RuntimeStack;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Date;

/**
 * This class contains the logic behind methods required to allow
 * a service representative to fix defects found in a product through
 * the use of APARs.
 */
public class ServiceGuiServer extends UnicastRemoteObject implements ServiceGuiInterface, ServerAPIInterface 
{
/**
 * This method returns a list of the APARs that can be mapped to the track
 * with the given name.
 *
 * @param trackName			a <code>String</code> containing the name of the track
 * @param cmvcReleaseName	a <code>String</code> containing the name of the Cmvc Release
 * @param familyName		a <code>String</code> containing the name of the family
 * that this is part of.
 * @exception ServiceGuiException
 *				Thrown if an error occurs in the server
 * @exception ServiceGuiWarning
 * 				Thrown if an aparmode of userDoesNotWantApar
 *				has been selected for this track, 
 *				if the track is not in the complete state,
 *				if the mapping of the track's and the defect's
 *				cmvc releases do not agree or if no apar
 *				can be mapped to this track
 * @exception DatabaseException
 *				Thrown if an error occurs when trying to 
 *				persist a data to the dbms
 * @exception CmvcException
 * 				Thrown if an error occurs that cmvc cannot resolve
 * @exception java.io.IOException
 * 				Thrown if Cmvc cannot find the information created by
 * 				the commands it executes
 * @return      			
 *          			A <code>Array</code> containing the <code>AparView</code>'s 
 *          			that are mappable to this track
 */
public Array listMappableAparsForTrack(String trackName, String cmvcReleaseName, String familyName)
	throws ServiceGuiException, ServiceGuiWarning, 
	   DatabaseException, CmvcException,
	   IOException, InterruptedException, FileNotFoundException, CmvcPathException
{
	try {
		AparMode aparMode = Cmvc.getAparModeForTrack(trackName, cmvcReleaseName, familyName);
		String errorText;
		if (aparMode.getInt()== 1) {
			errorText = "Track " + trackName + " cannot be mapped to an Apar since "+ "\n";
			errorText = errorText + "its AparMode has been marked as UserDoesNotWantApar";
			throw new ServiceGuiWarning (errorText);
		}
		CmvcRelease cmvcRel = new CmvcRelease(cmvcReleaseName, familyName);
		Array compRelNames = cmvcRel.getCompRelNames();
		// The track's release counts as mapped when it has at least one component release name; an
		// empty list means unmapped and selects the else branch further down.
		boolean mapFlag = false;
		if (compRelNames.size()!= 0) {
			mapFlag = true;
		}	
		Track track = new Track(trackName, cmvcReleaseName, familyName);
		String defectName = track.getDefectName();
		Defect defect = new Defect(defectName, familyName);
		String cmvcRelName;
		// The defect's release is read from the database copy when one exists and from Cmvc
		// otherwise, so a defect not yet stored still yields a release name.
		if (defect.isInDB()) {
			cmvcRelName = defect.getCmvcRelName();
		} else {
			cmvcRelName = Cmvc.getReleaseNameForDefect(defectName, familyName);
		}
		AparFilter aparFilter;
		Array aparViewList;
		if (mapFlag) {
			TrackState trackState = Cmvc.getTrackState(trackName, cmvcReleaseName, familyName);			
			if (trackState.getInt()!= 6) {
				errorText = "The track " + trackName + " cannot be mapped since "+ "\n";	
				errorText = errorText + "it is not in complete state";
				throw new ServiceGuiWarning (errorText);
			}
			// A mapped track release requires the defect's release to be mapped as well; a
			// mismatch is reported as a warning rather than returning an empty list.
			CmvcRelease cmvcRelDef = new CmvcRelease(cmvcRelName, familyName);
			compRelNames = cmvcRelDef.getCompRelNames();
			if (compRelNames.size()==0) {
				errorText = "The track " + trackName + " cannot be mapped since "+"\n";	
				errorText = errorText + "this track's cmvcRelease is mapped, but the track's ";
				errorText = errorText + "defect's cmvcrelease is not mapped ";
				throw new ServiceGuiWarning (errorText);
			} else {		
				// When the defect already has an APAR, mapping is allowed only while
				// bps.pull.sysroutes is on, and it defaults to on when the property is absent.
				if (defect.isHasApar()) {
					if (! BpsProperty.getBoolean("bps.pull.sysroutes", true)) {
						errorText = "The track " + trackName + " cannot be mapped since "+"\n";	
						errorText = errorText + "this defect has an apar associated with it \n";
						errorText = errorText + "and pullsysroute is not on";
						throw new ServiceGuiWarning (errorText);		
					} else {
						aparFilter = new AparFilter();
						// State 4 is left out of every APAR filter in this method.
						aparFilter.addState(new AparState (1).getString());
						aparFilter.addState(new AparState (2).getString());
						aparFilter.addState(new AparState (3).getString());
						aparFilter.addState(new AparState (5).getString());
						aparFilter.addState(new AparState (6).getString());
						aparFilter.setDefectedApars(true);
						aparFilter.addDefectName(track.getDefectName());
						aparFilter.setFamilyName(track.getFamilyName());
						//obtain all apars which defect name
						//is the same as this track's defect name
						//that can be mapped to a track mapped
						//to this cmvc release and be mapped
						//to this cmvc release's components
						aparViewList = listApars(aparFilter);
						// The loop walks a clone because APARs are removed from aparViewList while
						// it is iterated; removing from the list being walked would disturb its
						// iterator.
						Array tempAparViewList = (Array) aparViewList.clone();
						Apar aparObj;
						RetainRelease retRel;
						for (ArrayIterator aparsIterator = tempAparViewList.begin(); 
							aparsIterator.hasMoreElements();) {
							AparView aparView = (AparView)aparsIterator.nextElement();
							String aparName = aparView.getName();
							aparObj = new Apar(aparName);
							retRel = new RetainRelease(aparObj.getRetainRelName(), aparObj.getRetainCompName());
							// An APAR is kept only if its retain release maps to this track's cmvc
							// release and also auto-creates defects.
							if (! retRel.getCmvcRelName().equals(cmvcReleaseName) || ! retRel.autoCreateDefects()) {
								//remove all apars that dont map to this track's cmvcRelease
								//or whose retain release does not auto create defects
								aparViewList.remove(aparView);
							} 
						}
						//remove all apars that have already been mapped to a track
						tempAparViewList = (Array) aparViewList.clone();
						
						ArrayIterator aparsIterator = tempAparViewList.begin();
						// The mapped APAR list is fetched once before the loop; each candidate is
						// then matched against it by name in a linear scan.
						Array mappedApars = Apar.getAllAparsMappedToTrack();
						while(aparsIterator.hasMoreElements()) {
							boolean found = false;
							
							ArrayIterator mappedAparsIterator = mappedApars.begin();
							AparView aparView = (AparView)aparsIterator.nextElement();
							while (mappedAparsIterator.hasMoreElements()) {
								AparView mappedAparView = (AparView) mappedAparsIterator.nextElement();
								if (mappedAparView.getName().equals(aparView.getName())) {
									found = true;
									break;
								}
							}
							
							if (found) {
								//already mapped so remove it from the list of aparviews
								aparViewList.remove(aparView);
							} 
						}
					}
				} else {
					// With no APAR on the defect, candidates are filtered only by release; unlike
					// the branch above, there is no auto-create check and no check for APARs
					// already mapped.
					aparFilter = new AparFilter();
					aparFilter.addState(new AparState (1).getString());
					aparFilter.addState(new AparState (2).getString());
					aparFilter.addState(new AparState (3).getString());
					aparFilter.addState(new AparState (5).getString());
					aparFilter.addState(new AparState (6).getString());
					aparFilter.setDefectedApars(false);
					//obtain all apars that can be mapped to a track mapped
					//to this cmvc release
					//and be mapped to this cmvc release's components
					aparViewList = listApars(aparFilter);
					//remove all apars that dont map to this track's cmvcRelease
					Array tempAparViewList = (Array) aparViewList.clone();
					Apar aparObj;
					RetainRelease retRel;
					for (ArrayIterator aparsIterator = tempAparViewList.begin(); 
						aparsIterator.hasMoreElements();) {
						AparView aparView = (AparView)aparsIterator.nextElement();
						String aparName = aparView.getName();
						aparObj = new Apar(aparName);
						retRel = new RetainRelease(aparObj.getRetainRelName(), aparObj.getRetainCompName());
						if (! retRel.getCmvcRelName().equals(cmvcReleaseName)) {
							aparViewList.remove(aparView);
						} 
					}
				}
			}
		} else {
			// The reverse mismatch is rejected too: an unmapped track release cannot take a defect
			// whose release is mapped.
			CmvcRelease cmvcRelDef = new CmvcRelease(cmvcRelName, familyName);
			compRelNames = cmvcRelDef.getCompRelNames();
			if (compRelNames.size()!=0) {
				errorText = "The track " + trackName + " cannot be mapped since "+"\n";	
				errorText = errorText + "this track's cmvcRelease is unmapped, but the track's ";
				errorText = errorText + "defect's cmvcrelease is mapped ";
				throw new ServiceGuiWarning (errorText);
			} else {	
				if (defect.isHasApar()) {
					RetainRelease.getRetainReleases(false);
					aparFilter = new AparFilter();
					aparFilter.addState(new AparState (1).getString());
					aparFilter.addState(new AparState (2).getString());
					aparFilter.addState(new AparState (3).getString());
					aparFilter.addState(new AparState (5).getString());
					aparFilter.addState(new AparState (6).getString());
					aparFilter.setDefectedApars(false);
					aparViewList = listApars(aparFilter);
					//to filter all apars that that belong to mapped cmvcReleases
					Array tempAparViewList = (Array) aparViewList.clone();
					Apar aparObj;
					RetainRelease retRel;
					for (ArrayIterator aparsIterator = tempAparViewList.begin(); 
						aparsIterator.hasMoreElements();) {
						AparView aparView = (AparView)aparsIterator.nextElement();
						String aparName = aparView.getName();
						aparObj = new Apar(aparName);
						retRel = new RetainRelease(aparObj.getRetainRelName(), aparObj.getRetainCompName());
						if (retRel.isMapped()) {
							//remove all apars whose retain release is mapped
							aparViewList.remove(aparView);
						} 
					}
					// then get apars with same defect
					aparFilter = new AparFilter();
					aparFilter.addState(new AparState (1).getString());
					aparFilter.addState(new AparState (2).getString());
					aparFilter.addState(new AparState (3).getString());
					aparFilter.addState(new AparState (5).getString());
					aparFilter.addState(new AparState (6).getString());
					aparFilter.addDefectName(defect.getName());
					aparFilter.setDefectedApars(true);
					aparFilter.setFamilyName(track.getFamilyName());
					
					//obtain  apars with same defectName
					Array defectedAparViewList;
					defectedAparViewList = listApars(aparFilter);
					ArrayIterator aparsIterator = defectedAparViewList.begin();
					Array mappedApars = Apar.getAllAparsMappedToTrack();
					while(aparsIterator.hasMoreElements()) {
						boolean found = false;
						
						ArrayIterator mappedAparsIterator = mappedApars.begin();
						AparView aparView = (AparView)aparsIterator.nextElement();
						while (mappedAparsIterator.hasMoreElements()) {
							AparView mappedAparView = (AparView) mappedAparsIterator.nextElement();
							if (mappedAparView.getName().equals(aparView.getName())) {
								found = true;
								break;
							}
						}
						
						if (!found) {
							//not yet mapped so add it to the list of aparviews
							aparViewList.add(aparView);
						} 
					}
					if (aparViewList.size() == 0) {
						errorText = "The track " + trackName + " cannot be mapped since "+"\n";	
						errorText = errorText + " there is no apar that can be mapped to this track";
						throw new ServiceGuiWarning (errorText);
					}
					
				} else {
				  			  
				  	RetainRelease.getRetainReleases(false);
				  				      
					aparFilter = new AparFilter();
					aparFilter.addState(new AparState (1).getString());
					aparFilter.addState(new AparState (2).getString());
					aparFilter.addState(new AparState (3).getString());
					aparFilter.addState(new AparState (5).getString());
					aparFilter.addState(new AparState (6).getString());
					aparFilter.setDefectedApars(false);
					//obtain all apars  which have not been mapped to any track
					aparViewList = listApars(aparFilter);
					Array tempAparViewList = (Array) aparViewList.clone();
										
					//to filter all apars that that belong to mapped cmvcReleases
					Apar aparObj;
					RetainRelease retRel;
					for (ArrayIterator aparsIterator = tempAparViewList.begin(); 
						aparsIterator.hasMoreElements();) {
						AparView aparView = (AparView)aparsIterator.nextElement();
						String aparName = aparView.getName();
						aparObj = new Apar(aparName);
						retRel = new RetainRelease(aparObj.getRetainRelName(), aparObj.getRetainCompName());
						if (retRel.isMapped()) {
							//remove all apars whose retain release is mapped
							aparViewList.remove(aparView);
						} 
					}
				}
			}
		}
		// An empty result is always reported as a warning, so callers never receive an empty list.
		if (aparViewList.size() == 0) {
			errorText = "The track " + trackName + " cannot be mapped since "+"\n";	
			errorText = errorText + " there are no apars that can be mapped to this track";
			throw new ServiceGuiWarning (errorText);
		}
		return aparViewList;		
	} catch (SQLException e) {
		throw new DatabaseException (e);
	} 

}
/**
 * This method maps the given APAR to the track with the given name,
 * attaching the APAR to the track's defect first when needed.
 * Nothing is changed if the APAR is already mapped to the track.
 *
 * @param trackName         a <code>String</code> containing the name of the track
 * @param familyName        a <code>String</code> containing the name of the family
 * @param cmvcReleaseName   a <code>String</code> containing the name of the Cmvc Release
 * @param aparData          the APAR to map to the track
 *
 * @exception    ServiceGuiException        Thrown if an error occurs in the server or<br>
 *					        				if the user has no authority for the APAR.
 */
public void mapTrackToApar( String trackName, String familyName, String cmvcReleaseName, AparData aparData )
	throws ServiceGuiException, ServiceGuiWarning, DatabaseException, CmvcException, IllegalArgumentException, IOException
{
	try {
		// Authority is checked before anything is changed, so an unauthorised call modifies
		// nothing.
		if (!checkUsersAparAuth(aparData.toAparView())) {
			throw new NoAuthorityException ();
		}
	
		// The track name is compared with the APAR's defect name, and the APAR is attached to a
		// defect by that name when they differ.
		if (!aparData.getDefectName().equals( trackName )) {
			Apar apar = new Apar( aparData.getName() );      
			apar.attachToDefect(trackName, familyName, true);
		}
		
		Track track = new Track(trackName, cmvcReleaseName, familyName);
		// If the APAR is already in the track's list the method returns, and no track write is
		// made.
		if (track.getAparNames().size() != 0) {
			// check to see if it has already been mapped to
			for (ArrayIterator aparIter = track.getAparNames().begin();
				aparIter.hasMoreElements();) {
				String aparName = (String)aparIter.nextElement();
				if (aparName.equals(aparData.getName()))
					return;
			}
		}
		// otherwise map it to this track
		track.writeToDBAndCmvc();
		
		track.addAparNameToList(aparData.getName());
		AparMode aparMode = new AparMode (3);
		track.setAparMode(aparMode);
		track.updateInDBAndCmvc();
	} catch (java.sql.SQLException e) {
		throw new DatabaseException(e);
	}
}
/**
 * This method receipts an intran apar and, when a date is given,
 * sets its target date from dateString.
 * 
 * @param dateString    the new target date
 * @param date			the new target date; no target date is set if null
 */
public void receiptApar(AparView aparView, Date date, String dateString)
		throws ServiceGuiException, ServiceGuiWarning, DatabaseException
{
	// iConnected records whether this call opened the database connection, so the finally block
	// closes only a connection it owns.
	boolean iConnected = false;
	// databaseKey stays -1 if the failure happens before the APAR is loaded, and that value is
	// what handleException receives.
	int databaseKey = -1;
	try {
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}
		if (!checkUsersAparAuth(aparView)) {
			throw new NoAuthorityException ();
		}

		StringBuffer resultText = new StringBuffer("");
		String intranAparName = aparView.getName();
		Apar aparObj = new Apar(intranAparName); 
		databaseKey = aparObj.getDatabaseKey();       
		int aparState = aparObj.getState().getInt();		//got the state of the apar
		// Only an APAR in state 1, which the message calls intran, can be receipted.
		if (aparState != 1) {				//check for its state   
			resultText.append ("The selected APAR cannot be receipted");
			resultText.append("\n");
			resultText.append(" because its state is not intran ");
			resultText.append("\n");
			throw new ServiceGuiWarning(resultText.toString());
		}
		// defectState stays 0 when the APAR has no defect, so the accept-on-receipt branch below
		// is skipped.
		int defectState=0;

		if (!aparObj.getDefectName().equals("")) {
			defectState = Cmvc.getDefectState(aparObj.getDefectName(),
				aparObj.getFamilyName()).getInt();
		}
		
		String retCompName = aparObj.getRetainCompName();      				//Get the Retain Component Name
		String retRelName = aparObj.getRetainRelName(); 	//Get the Retain Release Name of the selected APAR to which the Product Component maps into
			
		RetainRelease retRel = new RetainRelease(retRelName, retCompName);	//Get the Retain Release object
			
		if ( !aparObj.getDefectName().equals("") && defectState == 1 //Defect is in the program defect state and 
			&& (retRel.isDefAcceptOnAparRcpt()) ){ 		//if the Accept the Defect on APAR Receipt is turned on 

			DefectState dState = new DefectState(4);	//Get the defect state object
			
			// The APAR is reloaded by name before the defect and target date are changed.
			aparObj = new Apar(aparObj.getName());
			String answer = "program_defect";
			Cmvc.setDefectState(aparObj.getFamilyName(), aparObj.getDefectName(), dState, answer);   	//Change the defect state in CMVC
			Date cdate = aparObj.getAutoCurTargetDate();
			boolean openTP = true;
			boolean s2updateTP = false;
			
			// A null date leaves the target date untouched; otherwise dateString must follow
			// java.sql.Date.valueOf's yyyy-[m]m-[d]d form, or an IllegalArgumentException is
			// thrown.
			if (date != null) {
				if (cdate != null) {
					
					aparObj.setCurrentTargetDate(cdate);
					s2updateTP = true;
				} 
					
				aparObj.setCurrentTargetDate(java.sql.Date.valueOf(dateString));
				aparObj.setCurrentTargetDateString(dateString);
			}
			aparObj.writeToDB();
			
			// The reroute check runs before Retain is called; if it throws, the state stays
			// unchanged and the exception goes to handleException.
			if (openTP) {
				if (checkRetainForAparReroute(aparObj)) {
					throw new RetainException("Apar has been Rerouted in Retain",new ErrorID(9));
				}
				// With bps.retain.noop on, the Retain calls are skipped, but the state is still
				// set to 2 and committed locally.
				if (! BpsProperty.getBoolean("bps.retain.noop",false)) { 
					RetainSDI.initialize();	
					RetainSDI.receiptApar(aparObj.getName());
				}
				aparObj.setState(new AparState (2));
				notifyUser( true, "", 1, aparObj.getDatabaseKey() );
			
			aparObj.writeToDB();
			// The commit precedes the change event, and event failures are ignored, so a stored
			// receipt is never undone by a publish error.
			Database.commit();	
			
			try {
			    Apar.publishAparChangeEvent( null, aparObj );
			} catch (Exception se) {
			}
		}
		// The second Retain update runs only when an automatic target date existed; it has its own
		// commit, and any failure is rethrown as RemoteException.
		if (s2updateTP) {
			try {
				if (checkRetainForAparReroute(aparObj)) {
					throw new RetainException("Apar has been Rerouted in Retain",new ErrorID(9));
				}
				if (! BpsProperty.getBoolean("bps.retain.noop",false)) {
					RetainSDI.initialize();
					RetainSDI.s2UpdateApar(aparObj, true, false, false, false, false, false, false);
				}
				notifyUser( true, "", 12, aparObj.getDatabaseKey(), TransactionPending.getString(1) );
				aparObj.writeToDB();
				Database.commit();
			} catch (Exception se) {
				throw new RemoteException(RuntimeStack.getStackFrames(se) + "\n"
							+ se.getMessage());
			}
		}	
		} else {           
			databaseKey = aparObj.getDatabaseKey();
			boolean openTP = true;    
			boolean s2updateTP = false;   
			
			if (date != null) {
				// The current target date is restored from the automatic date only when
				// getState().equals(1) holds.
				if (aparObj.getState().equals(1)) {
					Date cdate = aparObj.getAutoCurTargetDate();
					if (cdate != null) {
						aparObj.setCurrentTargetDate(cdate);
						s2updateTP = true;
					}
				}
				aparObj.setCurrentTargetDate(java.sql.Date.valueOf(dateString));
				aparObj.setCurrentTargetDateString(dateString);
			}
			aparObj.writeToDB();
			
			if (openTP) {
				if (checkRetainForAparReroute(aparObj)) {
					throw new RetainException("Apar has been Rerouted in Retain",new ErrorID(9));
				}
				if (! BpsProperty.getBoolean("bps.retain.noop",false)) {
					RetainSDI.initialize(); 
					RetainSDI.receiptApar(aparObj.getName());
				}
				aparObj.setState(new AparState (2));
				notifyUser( true, "", 1, aparObj.getDatabaseKey() );

				aparObj.writeToDB(); 
				Database.commit();
			
				try {
				    Apar.publishAparChangeEvent( null, aparObj );
				} catch (Exception se) {
				}
			} 
			if (s2updateTP) {
				try {
					if (checkRetainForAparReroute(aparObj)) {
						throw new RetainException("Apar has been Rerouted in Retain",new ErrorID(9));
					}
					if (! BpsProperty.getBoolean("bps.retain.noop",false)) {
						RetainSDI.initialize();
						RetainSDI.s2UpdateApar(aparObj, true, false, false, false, false, false, false);
					}
					notifyUser( true, "", 12, aparObj.getDatabaseKey(), TransactionPending.getString(1) );
					aparObj.writeToDB();
					Database.commit();
				} catch (Exception se) {
					throw new RemoteException(RuntimeStack.getStackFrames(se) + "\n"
								+ se.getMessage());
				}
			}	
		}
	} catch (Exception e) {
		// Every exception, warnings included, goes to handleException, which receives the database
		// key.
		handleException(e, 1, databaseKey, 1);
	} finally {
		// Errors while disconnecting are ignored so they cannot replace the exception already
		// being handled.
		try {
			if (iConnected) {
				Database.disconnect();
			}
		} catch (Exception se) {
		}
	}
}

}
