package com.ibm.sdwb.bps.api.cmvc;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.client.BPSAuthority;
import com.ibm.sdwb.bps.persistence.Authority;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyType;
import com.ibm.sdwb.bps.util.Log;

import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 
 * This class is responsible for all of the Interaction with a CMVC family object.
* 
 */
class Family {

	 static final String LOCAL = "LOCAL";
	 static final String INHERITED_ACCESS = "InheritedAccess";
	 static final String MESSAGE_CATALOG = "catalog";
	 static final String  HAS_APAR = "hasApar";
	 static final String IN_SERVICE = "inService";
	 static final String APAR_MODE = "aparMode";
	 static final String TEAMC_CONNECT = "Connect";

   /**
     * Determine area assigned to a cmvc user in  a cmvc family.
     *
     * @param aFamily - cmvc family object.
     * @param userID  - cmvc userID
     * @return String which is the assigned area for the userID.
     * @exception FileNotFoundException - if the Cmvc command can't be found CMVC_HOME.
     * @exception InterruptedException  - if the waiting on the cmvc command is interupted.
     * @exception IOException           - if an IOError occurs while trying to execute the cmvc command.
     * @exception CmvcException         - if the CMVC command gives error on execution.
     * @exception CmvcPathException     - if the Path to the Cmvc command can't be established.
     */
    static String getArea(CmvcFamily aFamily, String userID) throws java.io.FileNotFoundException, java.lang.InterruptedException, java.io.IOException,
      com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException {
        StringBuffer command = new StringBuffer();
        StringBuffer out2 = null;
        command.append(GetCmvcPath.getCmvcPath(aFamily));
        command.append(Utilities.commandPrefix(aFamily));
        command.append(" -general Users");
        command.append( " -where \"" );
        command.append("login=\'");
        command.append( userID );
        command.append("\' \"");
        command.append(" -select area ");

        out2 = Utilities.executeCommand(command.toString(), aFamily);

        return out2.toString().trim();


    }

    /**
     * UserID is valid at HostName.
     *
     * @param aFamily - cmvc family object.
     * @param hostName - hostname of specified host.
     * @param userID  - cmvc userID
     * @return true if one of the user's hosts resolves to the same address as hostName.
     * @exception FileNotFoundException - if the Cmvc command can't be found CMVC_HOME.
     * @exception InterruptedException  - if the waiting on the cmvc command is interupted.
     * @exception IOException           - if an IOError occurs while trying to execute the cmvc command.
     * @exception CmvcException         - if the CMVC command gives error on execution.
     * @exception CmvcPathException     - if the Path to the Cmvc command can't be established.
     */
    static boolean isUserValidAtHost(CmvcFamily aFamily, String userID, String hostName) throws java.io.FileNotFoundException, java.lang.InterruptedException, java.io.IOException,
      com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException {
        StringBuffer command = new StringBuffer();
        StringBuffer out2 = null;
        StringTokenizer st;
        String name;
        boolean hostFound;
        command.append(GetCmvcPath.getCmvcPath(aFamily));
        command.append(Utilities.commandPrefix(aFamily));
        command.append(" -general HostView");
        command.append( " -where " );
        command.append("\"login=\'");
        command.append( userID );
        command.append("\'");
        command.append("\" ");
        command.append(" -select name ");

        out2 = Utilities.executeCommand(command.toString(), aFamily);
		st = new StringTokenizer(out2.toString());
		hostFound = false;
		while (st.hasMoreTokens() && !hostFound) {
			name = st.nextToken();
			hostFound = InetAddress.getByName(hostName).equals(InetAddress.getByName(name));
		}
        return hostFound;


    }

    /**
     * UserID is valid at HostName, using cmvcUserID instead of dceID
     *
     * @param aFamily - cmvc family object.
     * @param hostName - hostname of specified host.
     * @param userID  - dceid
     * @exception FileNotFoundException - if the Cmvc command can't be found CMVC_HOME.
     * @exception InterruptedException  - if the waiting on the cmvc command is interupted.
     * @exception IOException           - if an IOError occurs while trying to execute the cmvc command.
     * @exception CmvcException         - if the CMVC command gives error on execution.
     * @exception CmvcPathException     - if the Path to the Cmvc command can't be established.
     */

    static boolean isCmvcUserIdValidAtHost(CmvcFamily aFamily, String userID, String cmvcUserID, String hostName) throws 
    	FileNotFoundException, InterruptedException, IOException,
      	CmvcException, CmvcPathException {
    	
        StringBuffer command = new StringBuffer();
        StringBuffer out2 = null;
        StringTokenizer st;
        boolean idValid;
        int tc;

        command.append(GetCmvcPath.getCmvcPath(aFamily));
        command.append(Utilities.commandPrefix(aFamily));
        command.append(" -general HostView");
        command.append( " -where " );
        command.append("\"login=\'");
        command.append( userID );
        command.append("\'");
        command.append(" and userLogin=\'");
        command.append( cmvcUserID );
        command.append("\'");
        command.append("\" ");
        command.append(" -select name,userLogin ");

        out2 = Utilities.executeCommand(command.toString(), aFamily);
        st = new StringTokenizer(out2.toString(), "|\n\r");
        idValid = false;
        tc = st.countTokens();
        
        if (tc/2*2 != tc) {
        	throw new CmvcException("Cmvc query Failed! " + out2.toString() + "\ndoes't contain even number of tokens\n");
        }

        while (st.hasMoreTokens() && !idValid) {
        	String hostID = st.nextToken();
        	String cmvcID = st.nextToken();
        	if (cmvcID.equals(cmvcUserID)) {    			
        		idValid = InetAddress.getByName(hostName).equals(InetAddress.getByName(hostID));
        	}
        }
        return idValid;


    }
    
    /**
     * Get a list of the defect and their abbreviation.
     *
     * @param aFamily - currently passed CmvcFamily object
     * @return Array containing the Defect prefixes in the family
     * @exception FileNotFoundException - if the Cmvc command can't be found CMVC_HOME.
     * @exception InterruptedException  - if the waiting on the cmvc command is interupted.
     * @exception IOException           - if an IOError occurs while trying to execute the cmvc command.
     * @exception CmvcException         - if the CMVC command gives error on execution.
     * @exception CmvcPathException     - if the Path to the Cmvc command can't be established.
     */
    static Array getDefectPrefixes(CmvcFamily aFamily) throws java.io.FileNotFoundException, java.lang.InterruptedException, java.io.IOException,
                                                              com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException {
        StringBuffer command = new StringBuffer();
        StringBuffer out2    = null;

        command.append(GetCmvcPath.getCmvcPath(aFamily));
        command.append(Utilities.commandPrefix(aFamily));
        command.append(" -general Config");
        command.append(" -where \" ");
        command.append(CmvcServer.typeCommand(aFamily));
        command.append(" ='defectPrefix'\" ");
        command.append("-select name");

        out2 = Utilities.executeCommand(command.toString(), aFamily);

        return (Utilities.getArrayOfString(out2.toString()));


    }
    /**
     * Get a list of the feature and their abbreviation.
     *
     * @param aFamily - currently passed CmvcFamily object
     * @return Array containing the feature prefixes in the family
     * @exception FileNotFoundException - if the Cmvc command can't be found CMVC_HOME.
     * @exception InterruptedException  - if the waiting on the cmvc command is interupted.
     * @exception IOException           - if an IOError occurs while trying to execute the cmvc command.
     * @exception CmvcException         - if the CMVC command gives error on execution.
     * @exception CmvcPathException     - if the Path to the Cmvc command can't be established.
     */
    static Array getFeaturePrefixes(CmvcFamily aFamily) throws java.io.FileNotFoundException, java.lang.InterruptedException, java.io.IOException,
      com.ibm.sdwb.bps.api.cmvc.CmvcException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException {
        StringBuffer command = new StringBuffer();
        StringBuffer out2    = null;
        command.append(GetCmvcPath.getCmvcPath(aFamily));
        command.append(Utilities.commandPrefix(aFamily));
        command.append(" -general Config");
        command.append(" -where \" "  );
        command.append(CmvcServer.typeCommand(aFamily));
        command.append(" ='featurePrefix'\" ");
        command.append("-select name");

        out2 = Utilities.executeCommand(command.toString(), aFamily);

        return (Utilities.getArrayOfString(out2.toString()));


    }


    /**
     * Get a list of the reviewers within the family (dceid).
     *
     * @param aFamily - currently passed CmvcFamily object
     * @param authority - authority need to be testingfor
     * @return Set containing the available reviwers in the family.
     * @exception FileNotFoundException - if the Cmvc command can't be found CMVC_HOME.
     * @exception InterruptedException  - if the waiting on the cmvc command is interupted.
     * @exception IOException           - if an IOError occurs while trying to execute the cmvc command.
     * @exception CmvcException         - if the CMVC command gives error on execution.
     * @exception CmvcPathException     - if the Path to the Cmvc command can't be established.
     */
    static HashSet getListOfReviewers(CmvcFamily aFamily, BPSAuthority authority)
        throws java.lang.InterruptedException, java.io.IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException,
               java.io.FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException {
        HashSet       theSet     = new HashSet();
        StringBuffer  command    = new StringBuffer();
        StringBuffer  out2       = null;
        StringTokenizer      st;
        String        token;
        int           authValue = BPSAuthority.getInt(authority.getString());

        command.append(GetCmvcPath.getCmvcPath(aFamily));
        command.append(Utilities.commandPrefix(aFamily));
        command.append(" -general AccessView ");
        command.append(" -select userLogin ");
        command.append(" -where \"CompName=\'");
        command.append(BPSAuthority.getComponentName());
        command.append("\' and AuthorityName in (");
        command.append("\'");

        // the requested authority and the ones above it are included
        switch (authValue) {
        case 2 :
            command.append(BPSAuthority.getString(BPSAuthority.DEVELOPER_PLUS));
            command.append("\',\'");
            command.append(BPSAuthority.getString(BPSAuthority.COMPONENT_LEAD));
            command.append("\',\'");
            command.append(BPSAuthority.getString(BPSAuthority.PROJECT_LEAD));
            break;

        case 3 :
            command.append(BPSAuthority.getString(BPSAuthority.COMPONENT_LEAD));
            command.append("\',\'");
            command.append(BPSAuthority.getString(BPSAuthority.PROJECT_LEAD));
            break;

        case 4 :
            command.append(BPSAuthority.getString(BPSAuthority.PROJECT_LEAD));
            break;
        }

        command.append("\') ");
        command.append("order by userLogin \" ");

        out2 = Utilities.executeCommand(command.toString(), aFamily);
        st = new StringTokenizer(out2.toString());

        while (st.hasMoreTokens()) {
            token = st.nextToken();

            theSet.add(token);
        }

        return theSet;
    }
    /**
     * Get a list of the users within the family (dceid).
     *
     * @param aFamily - currently passed CmvcFamily object
     * @return Set containing the available users in the family.
     * @exception FileNotFoundException - if the Cmvc command can't be found CMVC_HOME.
     * @exception InterruptedException  - if the waiting on the cmvc command is interupted.
     * @exception IOException           - if an IOError occurs while trying to execute the cmvc command.
     * @exception CmvcException         - if the CMVC command gives error on execution.
     * @exception CmvcPathException     - if the Path to the Cmvc command can't be established.
     */
    static HashSet getListOfUsers(CmvcFamily aFamily)
        throws java.lang.InterruptedException, java.io.IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException,
               java.io.FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException {
        HashSet               theSet   = new HashSet();
        StringBuffer          command  = new StringBuffer();
        StringBuffer          out2     = null;
        StringTokenizer       st;
        String                token;

        command.append(GetCmvcPath.getCmvcPath(aFamily));
        command.append(Utilities.commandPrefix(aFamily));
        command.append(" -general UserView ");
        command.append(" -select login ");
        command.append(" -where \"login not in (\'");
        command.append(LOCAL);
        command.append("\', \'");
        command.append(INHERITED_ACCESS);
        command.append("\') ");
        command.append(" and dropDate is null ");
	command.append(" order by login \"");

        out2 = Utilities.executeCommand(command.toString(), aFamily);
        st = new StringTokenizer(out2.toString());

        while (st.hasMoreTokens()) {
            token = st.nextToken();

            theSet.add(token);
        }

        return theSet;
    }

    /**
     * Determine whether a CMVC family is still valid.
     *
     * @param aFamily - currently passed CmvcFamily object
     * @return boolean, true if CMVC family is valid.
     * @exception FileNotFoundException - if the Cmvc command can't be found CMVC_HOME.
     * @exception InterruptedException  - if the waiting on the cmvc command is interupted.
     * @exception IOException           - if an IOError occurs while trying to execute the cmvc command.
     * @exception CmvcException         - if the CMVC command gives error on execution.
     * @exception CmvcPathException     - if the Path to the Cmvc command can't be established.
     */
    static boolean isValid(CmvcFamily aFamily) throws java.lang.InterruptedException, java.io.IOException,
      com.ibm.sdwb.bps.api.cmvc.CmvcException, java.io.FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException {
    	boolean tokenFlag = false;
        StringBuffer command = new StringBuffer();
        StringBuffer out2 = null;
        command.append(GetCmvcPath.getCmvcPath(aFamily));
        command.append(Utilities.commandPrefix(aFamily));
        command.append(" -testServer ")   ;

        out2 = Utilities.executeCommand(command.toString(), aFamily);

    	if (out2.length() != 0) {
	        if ((Utilities.strTokenizer(out2.toString(), MESSAGE_CATALOG)) ||
	            (Utilities.strTokenizer(out2.toString(), TEAMC_CONNECT)) ||
	            (Utilities.strTokenizer(out2.toString(), aFamily.getName()))) {
	            tokenFlag = true;
	        }
    	}
        return tokenFlag;


    }

    /**
     * Returns the authorities for a user.
     *
     * @param aFamily - currently passed CmvcFamily object
     * @param userID - currently passed userID string
     * @return Array - The array of BPSAuthority objects.
     * @exception IOException       - if an IOError occurs while trying to execute the cmvc command.
     * @exception InterruptedException - if the waiting on the cmvc command is interupted.
     * @exception CmvcException     - if the CMVC command gives error on execution.
     * @exception FileNotFoundException - if the Cmvc command can't be found CMVC_HOME.
     * @exception CmvcPathException     - if the Path to the Cmvc command can't be established.
     */
    static Array getUsersAuthorities(CmvcFamily aFamily, String userID) throws IOException, InterruptedException,
      com.ibm.sdwb.bps.api.cmvc.CmvcException, FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException {
        Array         authorityArray = new Array();
        BPSAuthority  browserAuth    = new BPSAuthority();
        BPSAuthority  devAuth        = new BPSAuthority();
        BPSAuthority  rcAuth         = new BPSAuthority();
        StringBuffer  command        = new StringBuffer();
        StringBuffer  output         = null;
        StringTokenizer      st             = null;
        String        token          = null;
        String        area;

        authorityArray.add(browserAuth);
        authorityArray.add(devAuth);
        authorityArray.add(rcAuth);

        area = getArea(aFamily, userID);

        browserAuth.setAreaName(area);
        devAuth.setAreaName(area);
        rcAuth.setAreaName(area);

        browserAuth.setFamilyName(aFamily.getName());
        devAuth.setFamilyName(aFamily.getName());
        rcAuth.setFamilyName(aFamily.getName());

        browserAuth.setUserID(userID);
        devAuth.setUserID(userID);
        rcAuth.setUserID(userID);

        // start with the lowest (lowest being browser) and work up from there
        devAuth.getString();

        command.append(GetCmvcPath.getCmvcPath(aFamily));
        command.append(Utilities.commandPrefix(aFamily));
        command.append(" -general AccessView");
        command.append(" -where \"userLogin=\'");
        command.append(userID);
        command.append("\'");
        command.append(" AND compName=\'");
        command.append(BPSAuthority.getComponentName());
        command.append( "\'\" ");
        command.append( " -select authorityName ");
        output = Utilities.executeCommand(command.toString(), aFamily);
        st = new StringTokenizer(output.toString());

        while (st.hasMoreTokens()) {
            token = st.nextToken();

            BPSAuthority tempAuth = new BPSAuthority();

            try {
                int authority = BPSAuthority.getInt(token);

                switch (authority) {
                case 1 :
                case 5 :
                    browserAuth.setInt(Math.max(browserAuth.getInt(),
                                                1));
                    rcAuth.setInt(Math.max(rcAuth.getInt(),
                                           1));


                    break;

                case 2 :
                case 3 :
                case 4 :
                    browserAuth.setInt(Math.max(browserAuth.getInt(),
                                                authority));
                    rcAuth.setInt(Math.max(rcAuth.getInt(),
                                           authority));
                    devAuth.setInt(Math.max(devAuth.getInt(),
                                            authority));

                    break;

                case 6 :
                case 7 :
                case 8 :
                    browserAuth.setInt(Math.max(browserAuth.getInt(),
                                                authority));
                    rcAuth.setInt(Math.max(rcAuth.getInt(),
                                           authority));


                    break;
                }
            } catch (java.util.NoSuchElementException e) {}

            ;
        }
        return authorityArray;
    }
    /**
     * Returns whether a specified user is qualified to update this defect.
     * Depending on the authority, the owner must match the authority's user,
     * or the owner's area must match the authority's area.
     * @param aFamily - currently passed CmvcFamily object
     * @param owner - the owner of the defect
     * @param bldAuthority - the authority of the user
     * @return boolean, true if the user is owner qualified.
     * @exception IOException       - if an IOError occurs while trying to execute the cmvc command.
     * @exception InterruptedException - if the waiting on the cmvc command is interupted.
     * @exception CmvcException     - if the CMVC command gives error on execution.
     * @exception FileNotFoundException - if the Cmvc command can't be found CMVC_HOME.
     * @exception CmvcPathException     - if the Path to the Cmvc command can't be established.
     */

   static boolean verifyUserHasAuthority(CmvcFamily aFamily, String owner, BPSAuthority bldAuthority)
	throws	IOException, InterruptedException,
	CmvcException, FileNotFoundException, CmvcPathException {

	int	authValue = BPSAuthority.getInt(bldAuthority.getString());
	String changeArea;

	switch (authValue) {
       	 	case 6 :
			if (owner.equals(bldAuthority.getUserID())) {
				return true;
			}
			break;
        		case 7 :

				changeArea = getArea(aFamily, owner);

				if (changeArea.equals(bldAuthority.getAreaName())) {
					return true;
				}
        			break;
		case 8 :
			return true;

	}// end of switch

	return false;
 }

   /**
     * this method will check if a given dce User has bps authority
     * for a given cmvc family
     * @param aFamily - currently passed CmvcFamily object
     * @param userLogin - currently passed userLogin string
     * @return boolean
     * @exception IOException       - if an IOError occurs while trying to execute the cmvc command.
     * @exception InterruptedException - if the waiting on the cmvc command is interupted.
     * @exception CmvcException     - if the CMVC command gives error on execution.
     * @exception FileNotFoundException - if the Cmvc command can't be found CMVC_HOME.
     * @exception CmvcPathException     - if the Path to the Cmvc command can't be established.
     */
    static boolean userHasBpsAuthority(CmvcFamily aFamily, String userLogin)
        throws java.lang.InterruptedException, java.io.IOException, com.ibm.sdwb.bps.api.cmvc.CmvcException,
               java.io.FileNotFoundException, com.ibm.sdwb.bps.api.cmvc.CmvcPathException {
        boolean       result;
        HashSet               theSet   = new HashSet();
        StringBuffer          command  = new StringBuffer();
        StringBuffer          out2     = null;
        StringTokenizer       str;
        String                token;

        command.append(GetCmvcPath.getCmvcPath(aFamily));
        command.append(Utilities.commandPrefix(aFamily));
        command.append(" -general AccessView ");
        command.append(" -where \"userLogin=\'");
        command.append(userLogin);
        command.append("\' and  ");
        command.append("CompName=\'");
        command.append(BPSAuthority.getComponentName());
        command.append("\' and ");
        command.append("AuthorityName in (\'");
        command.append(BPSAuthority.getString(BPSAuthority.GENERAL));
        command.append("\',\'");
        command.append(BPSAuthority.getString(BPSAuthority.DEVELOPER_PLUS));
       command.append("\',\'");
        command.append(BPSAuthority.getString(BPSAuthority.COMPONENT_LEAD));
        command.append("\',\'");
        command.append(BPSAuthority.getString(BPSAuthority.PROJECT_LEAD));
        command.append("\',\'");
        command.append(BPSAuthority.getString(BPSAuthority.SERVICE_ADMIN));
        command.append("\',\'");
        command.append(BPSAuthority.getString(BPSAuthority.BUILDER));
        command.append("\',\'");
        command.append(BPSAuthority.getString(BPSAuthority.BUILDER_PLUS));
        command.append("\',\'");
        command.append(BPSAuthority.getString(BPSAuthority.RELEASE_LEAD));
        command.append("\')");
        command.append(" \" ");
        command.append(" -select userLogin ");

       /*
        * If the the CmvcCommand returns an Exception,
        * warn (Log) the user that the dceUserID was not found in the family.
        */
        out2 = new StringBuffer();
       try {
       		out2 = Utilities.executeCommand(command.toString(), aFamily);
       } catch (CmvcException ce) {
        		Log.createEntry("BPS Authorities were not found for dceUserID " + userLogin + " in " + aFamily.getName(), LogEntryCatalogNumbers.CMVC_ACCESS_ERR_0, ce);
       }

       str = new StringTokenizer(out2.toString().trim());
       token = null;
       while (str.hasMoreTokens()) {
            token = str.nextToken();
        }
        if (token != null) {
        		result = token.equals(userLogin);
        } else {
        		result = false;
        }
       return result;
   }


    /**
     * Returns a list of the Become users for a user in a family.
     *
     * @param aFamily - currently passed CmvcFamily object
     * @param userID - currently passed userID string
     * @return Array containing the list of become users for this userID
     * @exception IOException       - if an IOError occurs while trying to execute the cmvc command.
     * @exception InterruptedException - if the waiting on the cmvc command is interupted.
     * @exception CmvcException     - if the CMVC command gives error on execution.
     * @exception FileNotFoundException - if the Cmvc command can't be found CMVC_HOME.
     * @exception CmvcPathException     - if the Path to the Cmvc command can't be established.
     */
    static Array getBecomeListForUserInFamily(CmvcFamily aFamily, String userID) 
    	throws	IOException, InterruptedException,
    	CmvcException, FileNotFoundException, CmvcPathException {

      com.ibm.sdwb.bps.persistence.CmvcFamilyType type;
      Array         userArray = new Array();
      String        stringVal;
      StringBuffer  command   = new StringBuffer();
      StringBuffer  out2      = null;
      StringTokenizer      str;
      String        token;
      type = aFamily.getType();
      stringVal = type.getString();

      command.append( GetCmvcPath.getCmvcPath(aFamily) );
      command.append(Utilities.commandPrefix(aFamily));
      command.append(" -general becomeView");
      command.append(" -where \" ");

      if (stringVal.equals("CMVC95")) {
      		command.append( " userLogin=\'" );
      } else {
      		command.append( " becomeUserLogin=\'" );
      }
      command.append( userID);
      command.append( "\'\"");
      if (stringVal.equals("CMVC95")) {
      		command.append( " -select login ");
      } else {
      		command.append( " -select userLogin ");
      }


      out2 = Utilities.executeCommand(command.toString(), aFamily);

      str = new StringTokenizer(out2.toString().trim());

      while(str.hasMoreTokens()){
            token = str.nextToken();

            // only users with BPS authority in this family are listed
            if(userHasBpsAuthority(aFamily,token)){
               userArray.add(token);
            }
      }

      return userArray;



    }


/**
    * Returns a list of the bps  users for a user in all families.
    *
    * @param userID - currently passed userID string
    * @return Array containing the list of become users (the  key is the
    * cmvc family name for that list)in ALL FAMILIES
    * @exception IOException       - if an IOError occurs while trying to execute the cmvc command.
    * @exception InterruptedException - if the waiting on the cmvc command is interupted.
    * @exception CmvcException     - if the CMVC command gives error on execution.
    * @exception FileNotFoundException - if the Cmvc command can't be found CMVC_HOME.
    * @exception CmvcPathException     - if the Path to the Cmvc command can't be established.
    */
    static Array getBecomeListForUser(String userID) 
    	throws IOException, InterruptedException, CmvcException, FileNotFoundException, CmvcPathException {


       CmvcFamilyType type;
       String        stringVal;
       StringBuffer  command   = new StringBuffer();
       StringBuffer  out2      = null;
       StringTokenizer      str;
       String        token;
       Array         families;
       boolean       isConnected = false;
       Array         finalArray = new Array();
       Pair thePair;
       Array array;
       try {

       		families = new Array();
	 		if( !Database.isConnected()) {
            Database.connect();
            isConnected = true;
        }

        // get all the  cmvc families that the bps knows about at this point
        // we need to check each one against the users bps Authority and
        // find the become user list for that family
        if(CmvcFamily.getAllFamilies(families)){

            CmvcFamily theFamily = null;
            Enumeration iter = families.elements();
            thePair = null;
            while(iter.hasMoreElements()){
                array = new Array();
                theFamily = (CmvcFamily)iter.nextElement();
                if(Family.userHasBpsAuthority(theFamily,userID)){
                    type = theFamily.getType();
                    stringVal = type.getString();
  					array.add(userID);
                    command = new StringBuffer();
                     command.append( GetCmvcPath.getCmvcPath(theFamily) );
                     command.append(Utilities.commandPrefix(theFamily));
                     command.append(" -general becomeView");
                     command.append(" -where \" ");
                     if (stringVal.equals("CMVC95")) {
                                           		command.append( " userLogin=\'" );
                           } else {
                           		command.append( " becomeUserLogin=\'" );
                           }
                     command.append( userID);
                     command.append( "\'\"");
                     if (stringVal.equals("CMVC95")) {
                     		command.append( " -select login ");
                     } else {
                     		command.append( " -select userLogin ");
                     }

                    try{
                    	 out2 = Utilities.executeCommand(command.toString(), theFamily);

                    str = new StringTokenizer(out2.toString().trim());

                    while(str.hasMoreTokens()){
                        token = str.nextToken();

                         // only users with BPS authority in this family are listed
                         if(userHasBpsAuthority(theFamily,token)){
                            array.add(token);
                         }
                    }
                    } catch(CmvcException cx) {
                    		Log.createEntry("Could not find Bps Authorities for the users become list for dceUserID '" + userID + "' in family " + theFamily.getName(), LogEntryCatalogNumbers.CMVC_ACCESS_ERR_0, cx);
                    }
                  }
                 thePair = new Pair(theFamily.getName(),array);
                 finalArray.add(thePair);
                 thePair = null;
            }
        }

        return finalArray;

      } catch (Exception e) {
        throw new CmvcException(e.toString());
      } finally {
        if (isConnected ) {
            try {
                Database.disconnect();
            } catch (Exception de) {
            }
        }
      }

    }



/***********************************************************************
 * method checks if user exists in a family
 */
	static void isUserInFamily( String userID, CmvcFamily family )
		throws java.io.FileNotFoundException, java.lang.InterruptedException, java.io.IOException, CmvcException, CmvcPathException
	{
		StringBuffer command = new StringBuffer();
		command.append(GetCmvcPath.getCmvcPath(family));
		command.append("User -family ")  ;
		command.append(family.getName())  ;
	    command.append(" -view "+ userID);
	   
	    Utilities.executeCommand(command.toString(), family);
	}


/***************************************************************************
 * Method returns a subset of the users passed in
 * @param family the family to check
 * @param users the list of users to check
 * @return Vector subset of users existing in family
 */
	static Vector getSubsetOfUsersInFamily (CmvcFamily family, Vector users )
	throws java.io.FileNotFoundException, java.lang.InterruptedException, java.io.IOException, CmvcException, CmvcPathException
	{
		StringBuffer out2;
		StringTokenizer st;
		String user;
		
		// create the user list
		StringBuffer loginList = new StringBuffer();
		
		Enumeration enumeration = users.elements();
		if (enumeration.hasMoreElements()) {
			user = (String) enumeration.nextElement();
			loginList.append("'" + user + "'");
			while (enumeration.hasMoreElements()) {
				user = (String) enumeration.nextElement();
				loginList.append(", '" + user + "'");
			}
		}

		StringBuffer command = new StringBuffer();
		command.append(GetCmvcPath.getCmvcPath(family));
		command.append("Report -raw -view user -family ")  ;
		command.append(family.getName())  ;
		command.append(" -where \"login in ( "+ loginList.toString());
		command.append(" )\"");
		command.append(" | cut -f1 -d '|'")  ;

		out2 = Utilities.executeCommand(command.toString(), family);
		Vector userSubset = new Vector();
		st = new StringTokenizer(out2.toString());
		
		while (st.hasMoreElements()) {
			String user2 = st.nextToken();
			userSubset.addElement(user2);
		}
			
		// return Vector of user's subset
		return userSubset;
	}



    /**
     * Returns a list of users & authorities for each user in a family for
     * bps component. If a user does not have an authority for bps component
     * in the family, their name will not be returned
     * If there is no authority in the database for
     * an authority key in the cmvc family,
     * no entry for the pair should be included
     *
     * @param family - currently passed CmvcFamily object
     * @return Array containing pairs (uid, bps authority)
     * @exception IOException       - if an IOError occurs while trying to execute the cmvc command.
     * @exception InterruptedException - if the waiting on the cmvc command is interupted.
     * @exception CmvcException     - if the CMVC command gives error on execution.
     * @exception FileNotFoundException - if the Cmvc command can't be found CMVC_HOME.
     * @exception CmvcPathException     - if the Path to the Cmvc command can't be established.
     * @exception SQLException - If there is a database error.
     */
    public static Array getUsersAuthority(CmvcFamily family) 
    	throws FileNotFoundException, InterruptedException, IOException, CmvcException,
     CmvcPathException, SQLException {

        StringBuffer command = new StringBuffer();

        command.append( GetCmvcPath.getCmvcPath(family) );
        command.append(Utilities.commandPrefix(family));
        command.append(" -general AccessView ");
        command.append(" -select userLogin,authorityName");
        command.append(" -where \"CompName=\'");
        command.append(BPSAuthority.getComponentName() + "\'\"");

        StringBuffer out = Utilities.executeCommand(command.toString(), family);
        Array authorityArray = new Array();

        if (out.toString().trim().length() == 0)
            return authorityArray;

        String dataString = out.toString().replace('\n', '|');

        StringTokenizer st = new StringTokenizer(dataString.substring(0, dataString.length() - 1), "|");

        while (st.countTokens() > 0) {
            Pair pair = new Pair();
            String user = st.nextToken();
            String authority = st.nextToken();
            Authority auth;

            try {
                auth = new Authority(authority);
            } catch (java.util.NoSuchElementException e) {
                auth = null;
            }

            // only get the ones that have an equivalent auth in the db
            // even when the db is up, there are authorities in cmvc that are
            // not in the database.
            if (auth != null) {
                pair = new Pair(user, auth);
                authorityArray.add(pair);
            }
 	}

        return authorityArray;

    }

    public static Array getUsersInfo(CmvcFamily family, Array users) 
    	 throws FileNotFoundException, InterruptedException, IOException,
                                         CmvcException, CmvcPathException, SQLException {

        Array bpsUserDataArray = new Array();
        if ( users.size() == 0) return bpsUserDataArray;
   	
	final int NO_OF_USERS_TO_READ = 50;

	int no_of_times_to_read = users.size() / NO_OF_USERS_TO_READ;

	for (int i = 0; i <= no_of_times_to_read; i++) {
		
		String userlist = new String();
		for (int j = (i * NO_OF_USERS_TO_READ); j < (i + 1) *
				NO_OF_USERS_TO_READ && j < users.size() ; j++) {

			userlist = userlist + "'" + users.at(j) + "',";
		}

		if (userlist.length() == 0) break;

		userlist =
			userlist.substring(0, userlist.length() - 1);

	        StringBuffer command = new StringBuffer();
            
		command.append(GetCmvcPath.getCmvcPath(family));
        command.append(Utilities.commandPrefix(family));
        command.append(" -general UserView ");
        command.append(" -select login,name,address,area  ");
        command.append(" -where \"login in (" + userlist + ")\"");
        
        StringBuffer out = Utilities.executeCommand(command.toString(), family);
        StringTokenizer st = new  StringTokenizer(out.toString(), "\n");
        String[] data = new String[4];
        
	    while (st.hasMoreTokens())
    	{
    		String dataString = st.nextToken();
    		int index = 0;

    		while((index = dataString.indexOf("||")) > 0)
    		{
    			StringBuffer buf = new StringBuffer(dataString);

    			buf.insert(index+1," ");
    			dataString = buf.toString();
    		}

    		StringTokenizer tokens = new StringTokenizer(dataString,"|");

    		data[0] = tokens.hasMoreTokens() ? tokens.nextToken() : "";
    		data[1] = tokens.hasMoreTokens() ? tokens.nextToken() : "";
    		data[2] = tokens.hasMoreTokens() ? tokens.nextToken() : "";
    		data[3] = tokens.hasMoreTokens() ? tokens.nextToken() : "";

    		BpsUserData bdata = new BpsUserData();
    		
    		bdata.setUserID(data[0].trim());
	        bdata.setName(data[1].trim());
    		bdata.setEmailAddress(data[2].trim());
        	if (!data[3].equals("")) {
        		Array grouppArray = new Array();
        		grouppArray.add(data[3].trim());
				bdata.setGroups(grouppArray);
			}
        	bpsUserDataArray.add(bdata);
       	}
	}
        return bpsUserDataArray;
    }


	public static void main(String[] args) throws Exception 
	{
		com.ibm.sdwb.bps.subsystem.systemManager.SystemManager.loadSettings(null);
		CmvcFamily family = new CmvcFamily(args[0]);
	HashSet set = getListOfUsers(family);
	HashSetIterator iter = set.begin();
	while (iter.hasMoreElements()) {
	     System.out.println(iter.nextElement());
	}

	}


}
