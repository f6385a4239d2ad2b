/*
 * Queries and changes CMVC tracks by composing command lines for the CMVC tools and running them
 * with Utilities.executeCommand. Queries use the family's command prefix and track view, with
 * where clauses built from the CmvcServer helpers, and their text output is trimmed, compared or
 * split into jgl Arrays. getStates and getCompletedTracks send the keys of a HashMap in batches of
 * up to 100 names per command, with one iterator moving across all batches. updateState gets the
 * releases from getReleaseNamesForTrack, skips those the database marks out of service, and runs
 * fix or integrate only where Cmvc.getTrackState reports a different state. main is a command-line
 * driver that loads settings and does a registry lookup before calling updateState.
 */
package com.ibm.sdwb.bps.api.cmvc;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.Copying;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.persistence.AparMode;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyType;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.TrackState;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.Trace;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * Encapsulates the cmvc related functionalities.
 *
 */
class Track {
/** Checks whether a track is associated with a release.
*/  
static boolean exists(String trackName, String releaseName, CmvcFamily objCmvcFamily
						) throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException {
	StringBuffer sbCommand = new StringBuffer();	
	sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
	sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
	sbCommand.append(" -general ");
	sbCommand.append(CmvcServer.trackViewCommand(objCmvcFamily));			
	sbCommand.append(" -where \"");
	// The where clause joins the release condition and the defect condition, so at most the track
	// for this pair is selected.
	sbCommand.append(CmvcServer.releaseCommand(releaseName));
	sbCommand.append(" AND ");
	sbCommand.append(CmvcServer.defectCommand(trackName));
	sbCommand.append("\" ");
	sbCommand.append(" -select defectName ");
	
	StringBuffer sbTrackNames = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);	
	
	// True only when the trimmed output is exactly trackName; output with several lines or a
	// different name gives false.
	if (sbTrackNames.toString().trim().equals(trackName))
		return true;
	else
		return false;
}

/** Tracks that exist in this release.
*/  
static Array getNamesForRelease(String releaseName, CmvcFamily objCmvcFamily) throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException {
	StringBuffer sbCommand = new StringBuffer();	
	sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
	sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
	sbCommand.append(" -general ");
	sbCommand.append(CmvcServer.trackViewCommand(objCmvcFamily));
	sbCommand.append(" -where \"");
	sbCommand.append(CmvcServer.releaseCommand(releaseName));
	sbCommand.append("\"");
	sbCommand.append(" -select defectName ");
	
	StringBuffer sbTrackNames = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);
	
	// Each array entry is the defect name of one track in the release.
	return Utilities.getArrayOfString(sbTrackNames.toString());	
}

/** Releases that have a track for the given defect.
*/  
static Array getReleaseNamesForTrack(String trackName, CmvcFamily objCmvcFamily) throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException {
	StringBuffer sbCommand = new StringBuffer();	
	sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
	sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
	sbCommand.append(" -general ");
	sbCommand.append(CmvcServer.trackViewCommand(objCmvcFamily));
	sbCommand.append(" -where \"");
	// The defect condition is written inline with single quotes instead of through
	// CmvcServer.defectCommand.
	sbCommand.append(" defectName='");
	sbCommand.append(trackName);
	sbCommand.append("'\" ");
	sbCommand.append(" -select releaseName ");
	
	StringBuffer sbReleaseNames = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);

	return Utilities.getArrayOfString(sbReleaseNames.toString());	
}

/** This api gives back TrackState of a given releasename and cmvc track name
*/
static TrackState getState(String trackName, String releaseName, CmvcFamily objCmvcFamily) throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException {
	StringBuffer sbCommand = new StringBuffer();
	sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
	sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
	sbCommand.append(" -general ");
	sbCommand.append(CmvcServer.trackViewCommand(objCmvcFamily));			
	sbCommand.append(" -where \"");
	sbCommand.append(CmvcServer.releaseCommand(releaseName));
	sbCommand.append(" AND ");
	sbCommand.append(CmvcServer.defectCommand(trackName));
	sbCommand.append("\" ");
	sbCommand.append(" -select state ");
	
	StringBuffer sbTrackState = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);
	TrackState objTrackState = new TrackState();
	// The trimmed output text is handed to TrackState.setString to set the state.
	objTrackState.setString(sbTrackState.toString().trim());
	return objTrackState;
}

/** Set the Apar mode.
*/  
static void update(String aparMode, 
					String trackName, 
					String releaseName, 
					CmvcFamily objCmvcFamily) throws IOException,InterruptedException, CmvcException, FileNotFoundException, CmvcPathException {
	StringBuffer sbCommand = new StringBuffer();	
	sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
	// Changes use the family's track command and an explicit -family flag rather than the query
	// prefix.
	sbCommand.append(CmvcServer.trackCommand(objCmvcFamily));
	sbCommand.append(" -family ");
	sbCommand.append(objCmvcFamily.getName());
	sbCommand.append(" -modify ");

	// CMVC95 families need the -defect flag
	CmvcFamilyType objCmvcFamilyType = objCmvcFamily.getType();
	String stringVal = objCmvcFamilyType.getString();
    // The type string must equal "CMVC95" exactly, case included, to select the -defect form.
    boolean isCmvcFamily = stringVal.equals("CMVC95");

	if (isCmvcFamily == true) {
		// The flag goes right before the track name so that it applies to that name.
		sbCommand.append(" -defect ");
	}
	
	sbCommand.append(trackName);
	sbCommand.append(" -release ");
	sbCommand.append(releaseName);
	sbCommand.append(" -aparMode ");
	sbCommand.append(aparMode);
    Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);
}
/** Find a set of tracks that are integrated and under a given release
*/
static Array getIntegratedNamesForRelease(String trackName, String releaseName, CmvcFamily objCmvcFamily) throws IOException,  
	InterruptedException, 
    CmvcException,
	FileNotFoundException,
	CmvcPathException {
	StringBuffer sbCommand = new StringBuffer();
	sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
	sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
	sbCommand.append(" -general " );
	sbCommand.append(CmvcServer.trackViewCommand(objCmvcFamily));
	sbCommand.append(" -where \"");
	sbCommand.append(CmvcServer.releaseCommand(releaseName));
	// Only tracks in state integrate are selected; the condition on trackName is not part of this
	// query.
	sbCommand.append(" and state in ( 'integrate' )\" ");
	sbCommand.append(" -select defectName ");

	StringBuffer sbIntegratedNames = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);
	return Utilities.getArrayOfString(sbIntegratedNames.toString());
}

/** This api gives back AparMode of a given releasename and cmvc track name
*/
static AparMode getAparMode(String trackName, String releaseName, CmvcFamily objCmvcFamily) throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException {
	StringBuffer sbCommand = new StringBuffer();
	AparMode objAparMode = new AparMode();
	sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
	sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
	sbCommand.append(" -general ");
	sbCommand.append(CmvcServer.trackViewCommand(objCmvcFamily));			
	sbCommand.append(" -where \" ");
	sbCommand.append(CmvcServer.defectCommand(trackName));
	sbCommand.append(" AND ");
	sbCommand.append(CmvcServer.releaseCommand(releaseName));
	sbCommand.append("\" ");
	sbCommand.append(" -select aparMode ");
	
	StringBuffer sbApar = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);

	objAparMode = new AparMode();
	// The trimmed output is checked against the three known APAR mode strings; any other text,
	// including no output, leaves the mode UNINITIALIZED instead of passing the text to setString.
	if (sbApar.toString().trim().equals(AparMode.getString(AparMode.USER_DOES_NOT_WANT_APAR)) ||
	    sbApar.toString().trim().equals(AparMode.getString(AparMode.BPS_MIGHT_NEED_APAR)) ||
	    sbApar.toString().trim().equals(AparMode.getString(AparMode.BPS_HAS_APAR)))
			objAparMode.setString(sbApar.toString().trim());
	else objAparMode.setInt(AparMode.UNINITIALIZED);
return objAparMode;		
}

/** get the owner of the track in the release
 */
static String getOwner( CmvcFamily objCmvcFamily, 
						String releaseName, 
						String trackName) throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException {
	StringBuffer sbCommand = new StringBuffer();
	
	sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
	sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
	sbCommand.append(" -general ");
	sbCommand.append( CmvcServer.trackViewCommand(objCmvcFamily));
	sbCommand.append(" -where \"");
	sbCommand.append(CmvcServer.releaseCommand(releaseName));
	sbCommand.append(" AND ");
	sbCommand.append(CmvcServer.defectCommand(trackName));
	sbCommand.append("\" ");
	sbCommand.append(" -select userLogin ");
	StringBuffer sbTrackOwner = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);
	// The raw output is returned untrimmed, as in getAbstract and getPrefix.
	return sbTrackOwner.toString();
}
/** get the abstract of the track in the release
 */
static String getAbstract( CmvcFamily objCmvcFamily, 
						String releaseName, 
						String trackName) throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException {
	StringBuffer sbCommand = new StringBuffer();
	
	sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
	sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
	sbCommand.append(" -general ");
	sbCommand.append( CmvcServer.trackViewCommand(objCmvcFamily));
	sbCommand.append(" -where \"");
	sbCommand.append(CmvcServer.releaseCommand(releaseName));
	sbCommand.append(" AND ");
	sbCommand.append(CmvcServer.defectCommand(trackName));
	sbCommand.append("\" ");
	sbCommand.append(" -select defectAbstract ");
	StringBuffer sbTrackAbstract = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);
	// The raw output is returned untrimmed.
	return sbTrackAbstract.toString();
}
/** get the prefix of the track in the release
 */
static String getPrefix( CmvcFamily objCmvcFamily, 
						String releaseName, 
						String trackName) throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException {
	StringBuffer sbCommand = new StringBuffer();
	
	sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
	sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
	sbCommand.append(" -general ");
	sbCommand.append( CmvcServer.trackViewCommand(objCmvcFamily));
	sbCommand.append(" -where \"");
	sbCommand.append(CmvcServer.releaseCommand(releaseName));
	sbCommand.append(" AND ");
	sbCommand.append(CmvcServer.defectCommand(trackName));
	sbCommand.append("\" ");
	sbCommand.append(" -select defectPrefix ");
	StringBuffer sbTrackAbstract = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);
	// The defect prefix is returned as the raw, untrimmed output.
	return sbTrackAbstract.toString();
}

/**
 * Only the keys of the map are used, as track names; the values are ignored. The result holds one
 * Pair of name and TrackState per line CMVC returns, which may be fewer than the keys when some
 * names have no track in the release.
 */
public static Array getStates(HashMap hmTrackNames, String releaseName, CmvcFamily objCmvcFamily) throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException { 
	/** Number of tracks queried in a single CMVC command.
	 */
	final int NUMBER_OF_TRACKS_TO_READ = 100;
	/** trackNametrackStatePairArray is an Array of Pairs whose first element is CMVC track name 
	 * & 2nd element is its TrackState.
	 */
	Array trackNametrackStatePairArray = new Array(); 
	/** If the given map is null or its size is zero, return immediately.
	 */
	if(hmTrackNames == null || hmTrackNames.size() == 0) {
		return trackNametrackStatePairArray;
	}
	/** No of times we will need to send cmvc command. We will receive "NUMBER_OF_TRACKS_TO_READ" track names
	 * in single cmvc command.
	 */
	int times_to_read = hmTrackNames.size()/NUMBER_OF_TRACKS_TO_READ;
	if(hmTrackNames.size()%NUMBER_OF_TRACKS_TO_READ != 0) {
		times_to_read++;
	}
	// One iterator serves all batches, so each batch starts where the previous one stopped;
	// creating it inside the loop would resend the first names.
	HashMapIterator tracksIterator = hmTrackNames.begin();
	/** Loop for that many times.
	 */
	for(int i=0; i < times_to_read; i++) {
		/** cmvcCommand is used to create query receive state of multiple tracks in single call.
		 */
		StringBuffer sbCommand = new StringBuffer();
		sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
		sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
		sbCommand.append(" -general ");
		sbCommand.append(CmvcServer.trackViewCommand(objCmvcFamily));			
		sbCommand.append(" -where \"");
		sbCommand.append(CmvcServer.releaseCommand(releaseName));
		sbCommand.append(" AND ");
		sbCommand.append(" defectname "); 
		sbCommand.append("IN (");
		int outer_loop = i * NUMBER_OF_TRACKS_TO_READ;
		// Stops after 100 names or at the last name; for 250 names the third batch has outer_loop
		// 200 and j running 0 to 49.
		for (int j = 0; (outer_loop + j < hmTrackNames.size()) && (j < NUMBER_OF_TRACKS_TO_READ); j++) {
			sbCommand.append("'");	
            sbCommand.append((String)tracksIterator.key());
			sbCommand.append("'");	
			sbCommand.append(" , ");
            tracksIterator.advance();
		}
		// Each name is followed by " , ", so the second-to-last character is the trailing comma;
		// it becomes a space before the list is closed. Every batch holds at least one name
		// because the batch count is rounded up.
		sbCommand.setCharAt(sbCommand.length()-2, ' ');
		sbCommand.append(")\" ");
		// Two columns are selected, so each output line holds a name and a state separated by '|'.
		sbCommand.append(" -select defectname,state ");
		StringBuffer sbCmvcStates = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);
		/** cmvcStatesArray contains a combination of track name & its state.
		 * e.g., ind02743|complete
		 */
		Array cmvcStatesArray = Utilities.getArrayOfString(sbCmvcStates.toString());
		/** Create a pair of track name & its state,
		 * and add that pair to trackNametrackStatePairArray.
		 */
		ArrayIterator cmvcStatesArrayIterator = cmvcStatesArray.begin();
		while(cmvcStatesArrayIterator.hasMoreElements()) {
			/** Dissecting trackName & its state. e.g., ind02743|complete.
			 */
			String str =  (String)cmvcStatesArrayIterator.nextElement();
			int delimindex = str.indexOf("|");
			// The name is the text before the first '|', and the state is the trimmed text after
			// it.
			String name = str.substring(0, delimindex);
			String state_str = str.substring(delimindex+1, str.length());
			TrackState state = new TrackState();
			state.setString(state_str.trim());
			Pair pair = new Pair(name, state);
			trackNametrackStatePairArray.add(pair);
		}
	}
	/** Finally return the combination of track name & its TrackState.
	 */
	return trackNametrackStatePairArray;
}


/** CmvcTracks which are complete in a given release
 */
public static Array getCompletedTracks( HashMap hmTrackNames, 
										String releaseName, 
										CmvcFamily objCmvcFamily) throws InterruptedException, IOException, CmvcException, CmvcPathException {
	// Trace output at level 2 marks entry, the result and exit.
	Trace.println("Track::getCompletedTracks() ......begin", 2, 2);
	final int NUMBER_OF_TRACKS_TO_READ = 100;
	
	Array completedTracks = new Array();

     //If the given map is null or its size is zero, return immediately.	
				
	if(hmTrackNames == null || hmTrackNames.size() == 0) {		
	    return completedTracks;
	}

	/** No of times we will need to send cmvc command. We will receive "NUMBER_OF_TRACKS_TO_READ" track names
     * in single cmvc command.
	 */
	int times_to_read = hmTrackNames.size()/NUMBER_OF_TRACKS_TO_READ;
	if(hmTrackNames.size()%NUMBER_OF_TRACKS_TO_READ != 0) {
		times_to_read++;
	}

	HashMapIterator tracksIterator = hmTrackNames.begin();

     //Loop for that many times.
				
	for(int i=0; i < times_to_read; i++) {

         //cmvcCommand is used to create query receive state of multiple tracks in single call.
				
		StringBuffer sbCommand = new StringBuffer();
		sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
		sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
		sbCommand.append(" -general ");
		sbCommand.append(CmvcServer.trackViewCommand(objCmvcFamily));			
		sbCommand.append(" -where \"");
		sbCommand.append(CmvcServer.releaseCommand(releaseName));
                sbCommand.append(" AND ");
                // The state filter makes CMVC return only complete tracks; batching works as in
                // getStates.
                sbCommand.append("state='complete'");
		sbCommand.append(" AND ");
        sbCommand.append(" defectname "); 
		sbCommand.append("IN (");
		int outer_loop = i * NUMBER_OF_TRACKS_TO_READ;
	
		for (int j = 0; (outer_loop + j < hmTrackNames.size()) && (j < NUMBER_OF_TRACKS_TO_READ); j++) {
			sbCommand.append("'");	
            sbCommand.append((String)tracksIterator.key());
			sbCommand.append("'");	
			sbCommand.append(" , ");
            tracksIterator.advance();
		}

		sbCommand.setCharAt(sbCommand.length()-2, ' ');
		sbCommand.append(")\" ");
		// Only the name column is selected, so each output line is one completed track name.
		sbCommand.append(" -select defectname ");
		
		StringBuffer sbCompletedTracks = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);
		Array completedTracksArray = Utilities.getArrayOfString(sbCompletedTracks.toString());

		// Each batch's names are added onto completedTracks, so the result collects all batches.
		Copying.copy(completedTracksArray, completedTracks);       
	}

	Trace.println("Track::getCompletedTracks() ...CompleteTracks = "+ completedTracks, 2, 2);						  
	Trace.println("Track::getCompletedTracks() ......end", 2, 2);
	return completedTracks;
}

/** 
 *  Updates the track state to the requested state (fix or integrate)
 */
public static void updateState(String defectName,
                               CmvcFamily cmvcFamilyObj,
                               int updateState)
    throws RemoteException, 
           InterruptedException,
           IOException, 
           CmvcException,
           FileNotFoundException,
           CmvcPathException
{
    // The state's string form becomes the action flag written after " -" in the command below.
    String action = TrackState.getString(updateState);

    // Only INTEGRATE and FIX are accepted; any other state throws before any command runs.
    if((updateState != TrackState.INTEGRATE) &&
       (updateState != TrackState.FIX)) {
        throw new CmvcException("Action not supported: " + action);
    }

    // The path, track command and family type are worked out once and reused for every release.
    String binFolder    = GetCmvcPath.getCmvcPath(cmvcFamilyObj);
    String trackCommand = CmvcServer.trackCommand(cmvcFamilyObj);
    String familyType   = cmvcFamilyObj.getType().getString();
    boolean isCmvcFamily = familyType.equals("CMVC95");

    /** Get the releases that contain a track for this defect
     */
    Array cmvcRels = getReleaseNamesForTrack( defectName, cmvcFamilyObj);

    // Releases are handled one at a time; a failure in one command stops the loop for the
    // remaining releases.
    ArrayIterator cmvcRelsIterator = cmvcRels.begin();

    while (cmvcRelsIterator.hasMoreElements()) {
        String releaseName = (String) cmvcRelsIterator.nextElement();

        try {
            // The in-service check reads the release record from the database; an SQLException is
            // rethrown as a CmvcException and ends the method.
            CmvcRelease cmvcRelObj = 
                new CmvcRelease(releaseName, cmvcFamilyObj.getName());

            // skip releases that are not in service
            if (cmvcRelObj.isInService() == false) {
                continue;
            }
        }
        catch(SQLException se){
            throw new CmvcException(RuntimeStack.getStackFrames(se));
        }

        // Get state of the track in this release
        TrackState stateInCmvc = Cmvc.getTrackState(defectName, 
                                                    releaseName,
                                                    cmvcFamilyObj.getName());

        // A command is issued only when the current state differs, so a release already in the
        // requested state is left alone.
        if (stateInCmvc.getInt() != updateState) {
            StringBuffer sbCommand = new StringBuffer();
            
            sbCommand.append(binFolder);
            sbCommand.append(trackCommand);
            sbCommand.append(" -family ");
            sbCommand.append(cmvcFamilyObj.getName());
            sbCommand.append(" -");
            sbCommand.append(action); 
            sbCommand.append(" ");

            // As in update, CMVC95 families need the -defect flag before the track name.
            if (isCmvcFamily == true) {
                sbCommand.append(" -defect ");
            }
            
            sbCommand.append(defectName);
            sbCommand.append(" -release ");
            sbCommand.append(releaseName);
            
            Utilities.executeCommand(sbCommand.toString(), cmvcFamilyObj);
        }
    }

}

/**
 *
 *  Checks the track count across all releases 
 */
public static int getTrackCount( String defectName,
                                 CmvcFamily cmvcFamilyObj)
    throws RemoteException, 
           InterruptedException,
           IOException,
           CmvcException,
           CmvcPathException
{
    StringBuffer sbCommand = new StringBuffer();
    sbCommand.append(GetCmvcPath.getCmvcPath(cmvcFamilyObj));
    sbCommand.append(Utilities.commandPrefix(cmvcFamilyObj));
    sbCommand.append(" -general ");
    sbCommand.append(CmvcServer.trackViewCommand(cmvcFamilyObj));	
    sbCommand.append(" -where \"");
    sbCommand.append(CmvcServer.defectCommand(defectName));
    sbCommand.append("\"");
    sbCommand.append(" -select defectName ");
	
    StringBuffer sbCmvc = Utilities.executeCommand(sbCommand.toString(), cmvcFamilyObj);

    // Null or blank output means no track exists, so 0 is returned without splitting the text.
    if(sbCmvc == null || sbCmvc.toString().trim().length() == 0) {
        return 0;
    }
    
    Array cmvcNames = Utilities.getArrayOfString(sbCmvc.toString());
	
    // The count is the number of output entries, one per track row returned for the defect across
    // releases.
    return cmvcNames.size();
}



    // Testing

    public static void main(String args[]) throws Exception {

        // Three arguments are needed: the family name, the defect name and the state name.
        if(args.length < 3) {
            System.out.println(
                "usage: java -D... Track <family> <defect> <INTEGRATE|FIX>");  
            System.exit(-1);
        }    
        
        // Settings and the registry lookup are done first, since updateState reads the database
        // and calls Cmvc.getTrackState.
        com.ibm.sdwb.bps.subsystem.systemManager.SystemManager.loadSettings(null);
        CmvcFamily family = new CmvcFamily(args[0]);
        Cmvc.lookupInRegistry();
        // The state name is turned into its number by TrackState.getInt; anything other than
        // INTEGRATE or FIX makes updateState throw.
        Track.updateState(args[1],family,TrackState.getInt(args[2]));

    }
}
