/*
 * Lists, reads and changes CMVC releases by building command lines for the CMVC tools and running
 * them through Utilities.executeCommand. Most queries start with the path from GetCmvcPath and the
 * prefix from Utilities.commandPrefix, then name a view, a where clause and the columns to select.
 * The text output is split into jgl Arrays of strings, or into name/Boolean Pairs.
 * getNamesInService reads releases from the database rather than from CMVC, and opens a connection
 * only when none is open. getNamesForTrackNotHavingApar uses that list to limit a track query to
 * in-service releases.
 */
package com.ibm.sdwb.bps.api.cmvc;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.AparMode;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.util.RuntimeStack;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Encapsulates the cmvc releases related commands.
 *
 */
class Release {
/** Returns an jgl Array of cmvc release names.
*/  
static Array getNames(CmvcFamily objCmvcFamily) throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException {
	Array arrRelName = new Array();
	StringBuffer sbCommand = new StringBuffer();
	// Every command begins with the CMVC binary path for this family, followed by the prefix
	// Utilities builds for the same family.
	sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
	sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
	// Only releases with no drop date are listed.
	sbCommand.append(" -general ReleaseView -where \"dropDate is NULL\"");
	sbCommand.append(" -select name");
	StringBuffer sbReleaseNames = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);
	// The output text is turned into one array entry per name by Utilities.getArrayOfString.
	arrRelName = Utilities.getArrayOfString(sbReleaseNames.toString());
	return arrRelName;
}

/** Set the inService field of the database. 
*/  
static void update(boolean inService, String releaseName, CmvcFamily objCmvcFamily) throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException {
	// The boolean is converted to the text form that the -inService flag is given.
	String localInService = Utilities.booleanToString(inService);
	StringBuffer sbCommand = new StringBuffer();
	
	sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
	// This modify command is written out with "Release -family" and the family name instead of
	// using Utilities.commandPrefix.
	sbCommand.append("Release -family ");
	sbCommand.append(objCmvcFamily.getName());
	sbCommand.append(" -modify ");
	sbCommand.append(releaseName);
	sbCommand.append(" -inService ");
	sbCommand.append(localInService);
	Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);
}

/** get all releases from db marked as inService
 */
static Array getNamesInService(CmvcFamily objDbCmvcFamily) throws IOException,
						InterruptedException, 
						CmvcException, 
						FileNotFoundException, 
						CmvcPathException {
	Array arrRelFromDb = new Array();
	
	// Set only when this method opened the connection itself, so only then does it commit, roll
	// back or disconnect; a connection the caller already holds is left open and untouched.
	boolean localConnect = false;

	try {
		CmvcRelease retRelease;

		if (!Database.isConnected()) {
			localConnect=true;
			Database.connect();
		}			
		CmvcFamily cmvcFamily = new CmvcFamily(objDbCmvcFamily);
		HashSet cmvcHashSetOfReleases = new HashSet();		
		// Fills the set with every release record of the family that the database holds, whatever
		// its service status.
		cmvcFamily.getAllCmvcReleases(cmvcHashSetOfReleases);
		
		// The set is already filled in memory, so the connection this method opened can be
		// committed and closed before the loop below.
		if(localConnect){
			Database.commit();
			Database.disconnect();	
		}

		HashSetIterator cmvchashSetIterator = cmvcHashSetOfReleases.begin();	
		while (cmvchashSetIterator.hasMoreElements()) {	
			retRelease = (CmvcRelease)cmvchashSetIterator.nextElement() ;			
			// Only releases whose database record says in service are kept.
			if (retRelease.isInService())
				arrRelFromDb.add(retRelease.getName());		
		}
	return arrRelFromDb;
	} catch(Exception sqlE) {
		// A rollback is tried only on a connection this method opened, and any error from it is
		// swallowed so that the original failure is the one reported.
		try {
			if(localConnect && Database.isConnected()) {
				Database.rollback(false);
			}
		} catch(Exception ex) {}

		// Every exception, including SQL errors, reaches the caller as a CmvcException that
		// carries the stack frames of the cause.
		throw new CmvcException(RuntimeStack.getStackFrames(sqlE));
	} finally {
		try {
			// Also covers a failure before the disconnect in the try block, so a connection this
			// method opened is closed on every path.
			if (localConnect && Database.isConnected()) {
				Database.disconnect();
			}
		} catch(Exception sqlE) {}
	}
}
/** get Names for Track not having apar
 */
public static Array getNamesForTrackNotHavingApar ( String defectName, 
                                                    CmvcFamily objCmvcFamily) 
    throws IOException,
    InterruptedException, 
    CmvcException, 
    FileNotFoundException, 
    CmvcPathException {
    /** get all releases which are in service
     */
    Array arrReleases = getNamesInService(objCmvcFamily);

    // The in-service release names are joined into one string that is placed right after
    // "releaseName in" in the where clause.
    String releaseString = Utilities.getStringFromArray(arrReleases);

    String aparModeCovered = 
        AparMode.getString(AparMode.BPS_HAS_APAR);
    String aparModeFailed = 
        AparMode.getString(AparMode.USER_DOES_NOT_WANT_APAR);

    /** get those in-service releases in which the track's aparMode
     *  is unset or not one of the two modes above
     */
    StringBuffer sbCommand = new StringBuffer();
    sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
    sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
    sbCommand.append(" -general ");
    sbCommand.append(CmvcServer.trackViewCommand(objCmvcFamily));
    sbCommand.append(" -where \"releaseName in ");
    sbCommand.append(releaseString);
    sbCommand.append(" and defectName=('");
    sbCommand.append(defectName).append("') ");
    // A track matches when its aparMode is neither of the two modes above or is NULL; the NULL
    // test is needed because a "not in" comparison does not match NULL values.
    sbCommand.append(" AND ( aparMode not in ");
    sbCommand.append(" ( '");
    sbCommand.append(aparModeCovered);
    sbCommand.append("', '");
    sbCommand.append(aparModeFailed);
    sbCommand.append("')");
    sbCommand.append("  or aparMode is NULL )\" ");
    sbCommand.append(" -select releaseName");

    // Each returned line names one in-service release whose track for this defect still needs its
    // APAR handled.
    StringBuffer sbCmvcReleases = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);
	
    return Utilities.getArrayOfString(sbCmvcReleases.toString());
}
/** Get the owner of the release
 */
static String getOwner( CmvcFamily objCmvcFamily, 
						String releaseName) throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException {
	StringBuffer sbCommand = new StringBuffer();
	
	sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
	sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
	sbCommand.append(" -general  ReleaseView ");	
	sbCommand.append(" -where \"");
	// The release condition comes from CmvcServer.releaseCommandForReleaseView, the ReleaseView
	// form of the condition.
	sbCommand.append(CmvcServer.releaseCommandForReleaseView(releaseName));
	sbCommand.append("\"");
	sbCommand.append(" -select userLogin ");
	StringBuffer sbReleaseOwner = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);
	// The raw output is returned without trimming.
	return sbReleaseOwner.toString();
}
/** Get the cmvc releasename and its inservices
 */
public static Array getCmvcReleaseNameAndInServices (CmvcFamily objCmvcFamily ) throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException {
	Array objCmvcReleaseNameAndInServices = new Array();
	StringBuffer sbCommand = new StringBuffer();
	sbCommand.append(GetCmvcPath.getCmvcPath(objCmvcFamily));
	sbCommand.append(Utilities.commandPrefix(objCmvcFamily));
	sbCommand.append(" -general ReleaseView -where \"dropDate is NULL\"");
	// Two columns are selected, so each output line holds a release name and its inService value
	// separated by '|'.
	sbCommand.append(" -select \"name,inService\"");
	StringBuffer sbReleaseNames = Utilities.executeCommand(sbCommand.toString(), objCmvcFamily);
	String strReleaseNameAndInService = new String();
	String statusString = new String();
	Boolean bln = new Boolean(false);
	String relName = new String();

	Pair aPair = new Pair();
	
	// The output is split into lines; StringTokenizer skips empty tokens, so blank lines produce
	// no Pair.
	StringTokenizer stringTokeLine = new StringTokenizer(sbReleaseNames.toString(),"\n");
	while (stringTokeLine.hasMoreTokens()) {

		StringTokenizer st = new StringTokenizer( stringTokeLine.nextToken(), "|");

		strReleaseNameAndInService = st.nextToken();
		relName = strReleaseNameAndInService;
		if(st.hasMoreTokens())	{
			// Boolean(String) is true only for "true" in any case, so "TRUE" gives true and "yes"
			// gives false; a line with no second field also gives false.
			statusString = st.nextToken();

			bln = new Boolean(statusString);
		}
		else bln = new Boolean(false);

		// One Pair of name and Boolean is added per line, in output order.
		aPair = new Pair(relName, bln);
		objCmvcReleaseNameAndInServices.add(aPair);
	}
	return objCmvcReleaseNameAndInServices;
}
}
