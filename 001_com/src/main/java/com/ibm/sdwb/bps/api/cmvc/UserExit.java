package com.ibm.sdwb.bps.api.cmvc;

import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.persistence.DefectState;
import com.ibm.sdwb.bps.persistence.TrackState;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.StringTokenizer;

/**
 * Queries and updates defects, tracks and releases through CMVC or
 * TeamConnection commands.
 * 
 */
class UserExit
{
  static final String TRACK_VIEW = "trackView";

  static final String WORKAREA_VIEW = "workAreaView";

  static final String DEFECT_VIEW = "defectView";

  static final String RELEASE_VIEW = "releaseView";

  static final String CMVC_TRACK_AUX = "trkaux1";

  static final String CMVC_DEFECT_AUX = "defaux1";

  static final String CMVC_RELEASE_AUX = "relaux1";

  static final String TC_CONFIG_TABLE = "fhcconffielddata";

  /**
   * Returns the text of a quoted query literal, as it is written inside
   * the double-quoted condition of a command line.
   */
  private static String quoteLiteral(String value) {
    if (value == null)
      return null;
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\'') {
        result.append("''");
      } else {
        if (c == '"' || c == '$' || c == '`' || c == '\\')
          result.append('\\');
        result.append(c);
      }
    }
    return result.toString();
  }

  /**
   * Returns the value as a double-quoted argument of a command line.
   */
  private static String quoteArgument(String value) {
    if (value == null)
      return null;
    StringBuffer result = new StringBuffer("\"");
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '"' || c == '$' || c == '`' || c == '\\')
        result.append('\\');
      result.append(c);
    }
    return result.append('"').toString();
  }

  /**
   * Gets the Defect Owner's and Originator's information
   * 
   * @param fullFamilyName the family name
   * @param defectName the Defect name
   * @return <code>Pair</code> the <code>Pair</code> of defect owner's name
   * and originator's name.
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command fails.
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */
  public static Pair getDefectOwnerAndOriginator(String fullFamilyName, String defectName) 
    throws IOException, InterruptedException, CmvcException,FileNotFoundException, CmvcPathException {
    
    StringBuffer command = Cmvc.getQueryForUserExit();
    command.append(fullFamilyName);
    command.append(".");
    command.append(DEFECT_VIEW);
    command.append(" -w ");
    command.append(" \"name = \'");
    command.append(quoteLiteral(defectName));
    command.append("\'\"");
    command.append(" -s ");
    command.append("ownerLogin,originLogin");
    
    StringBuffer output = Utilities.execCommand(command.toString());
    StringTokenizer st = new StringTokenizer(output.toString().trim(), "|");
    String ownerName = null;
    String originName = null;
    if( st.hasMoreTokens() ) 
      ownerName = st.nextToken();
    if( st.hasMoreTokens()) 
      originName = st.nextToken();
    
    // Return a Pair of these names.
    return new Pair ( ownerName, originName );
  }
  
  /**
   * Gets the Defect Owner's name and owner's area name.
   * 
   * @param fullFamilyName the family name
   * @param defectName the Defect name
   * @return <code>Pair</code> the <code>Pair</code> of defect owner's name
   * and owner's area name.
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command fails.
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */
  public static Pair getDefectOwnerAndArea(String fullFamilyName, String defectName) 
    throws IOException, InterruptedException, CmvcException,FileNotFoundException, CmvcPathException {
    
    StringBuffer command = Cmvc.getQueryForUserExit();
    command.append(fullFamilyName);
    command.append(".");
    command.append(DEFECT_VIEW);
    command.append(" -w ");
    command.append(" \"name = \'");
    command.append(quoteLiteral(defectName));
    command.append("\'\"");
    command.append(" -s ");
    command.append("ownerLogin,ownerArea");
    
    StringBuffer output = Utilities.execCommand(command.toString());
    StringTokenizer st = new StringTokenizer(output.toString().trim(), "|");
    String ownerName = null;
    String areaName = null;
    if( st.hasMoreTokens() ) 
      ownerName = st.nextToken();
    if( st.hasMoreTokens()) 
      areaName = st.nextToken();
    
    // Return a Pair of these names.
    return new Pair ( ownerName, areaName );
  }

  
  /**
   * Gets the state of the given track in the given release.
   *
   * @param trackName  the track name.
   * @param releaseName the name of the Release.
   * @param fullFamilyName the unique name of a CMVC family.
   * @return <code>TrackState</code> the TrackState of the given  Track in the 
   * given release.
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command fails.
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */   
  static TrackState getTrackState( String trackName, String releaseName, String fullFamilyName)
    throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException
   {
    StringBuffer command = Cmvc.getQueryForUserExit();
    command.append(fullFamilyName);
    command.append(".");
    String familyType = System.getProperty("bps.family");
    if( familyType.equals("CMVC95") )
      command.append(TRACK_VIEW);
    else 
      command.append(WORKAREA_VIEW);
    command.append(" -w ");
    command.append(" \"defectName =\'");
    command.append(quoteLiteral(trackName));
    command.append("\' AND releaseName =\'");
    command.append(quoteLiteral(releaseName));
    command.append("\'\"");
    command.append(" -s ");
    command.append("state ");
    
    StringBuffer output = Utilities.execCommand(command.toString());
    TrackState status = new TrackState();
    status.setString(output.toString().trim());
    return status;
  }

  /**
   * Updates the given Track in the given Release with the given aparMode value. 
   *
   * @param aparMode  The Apar Mode value requested.
   * @param trackName The name of the Track.
   * @param releaseName The name of the Release.
   * @param fullFamilyName the unique name of a CMVC family.
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command fails.
   * @exception NumberFormatException if the format of a number is invalid
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */
  static void updateTrack(String aparMode, String trackName, String releaseName, String fullFamilyName)
    throws IOException, InterruptedException, CmvcException, NumberFormatException, FileNotFoundException, CmvcPathException
{
    StringBuffer command = new StringBuffer();
    
    String familyType = System.getProperty("bps.family");
    if( familyType.equals("CMVC95")) {
      command.append("cmvcupdb");
      command.append(" -g ");
      command.append(fullFamilyName);
      command.append(".");
      command.append(UserExit.CMVC_TRACK_AUX);
      command.append(" -s ");
      command.append("\"aparMode=\'");
      command.append(quoteLiteral(aparMode));
      command.append("\'\"");
      
      command.append(" -w ");
      command.append("\"ID=(");
      command.append("select id from ");
      command.append(fullFamilyName);
      command.append(".");
      command.append(TRACK_VIEW);
      command.append(" where ");      
      command.append(" defectName=\'");
      command.append(quoteLiteral(trackName));
      command.append("\' AND releaseName=\'");
      command.append(quoteLiteral(releaseName));
      command.append("\')\"");
      
      Utilities.execCommand(command.toString());
    } else {
      command.append("tcupdfld");
      command.append(" ");
      command.append(WORKAREA_VIEW);
      command.append(" -file Workarea.tbl ");
      command.append(" -field aparMode -value ");
      command.append(quoteArgument(aparMode));
      command.append(" -where ");
      command.append("\" defectName=\'");
      command.append(quoteLiteral(trackName));
      command.append("\' AND releaseName=\'");
      command.append(quoteLiteral(releaseName));
      command.append("\'\"");
      Utilities.execCommand(command.toString());
    }
  }
  
  /**
   * Updates the given Defect with the given hasApar value. 
   *
   * @param defectName  The name of the Defect to be updated.
   * @param fullFamilyName the unique name of a CMVC family.
   * @param hasApar  The User requests hasApar value.
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command fails.
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */
  static void updateDefect(String defectName, String fullFamilyName, boolean hasApar)
    throws IOException, InterruptedException,CmvcException,FileNotFoundException, CmvcPathException {
   updateDefect( defectName, fullFamilyName, hasApar, "" );
}

  /**
   * Updates the given Defect with the given hasApar value.
   * Remarks are not supported; an exception is thrown if remarks is
   * neither null nor an empty string.
   *
   * @param defectName  The name of the Defect to be updated.
   * @param fullFamilyName the unique name of a CMVC family.
   * @param hasApar  The User requests hasApar value.
   * @param remarks  The reason for the change to Apar Status.
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command fails or remarks are given.
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */
  static void updateDefect(String defectName, String fullFamilyName,
    boolean hasApar, String remarks)
    throws IOException, InterruptedException,CmvcException,FileNotFoundException, CmvcPathException {

      if( remarks != null && !remarks.equals("")) {
        throw new CmvcException("Method not implemented.");
      }
      
      StringBuffer command = new StringBuffer();
      String familyType = System.getProperty("bps.family");
      String booleanValue = Utilities.booleanToString(hasApar);
      if( familyType.equals("CMVC95")) {
        command.append("cmvcupdb");
        command.append(" -g ");
        command.append(fullFamilyName);
        command.append(".");
        command.append(UserExit.CMVC_DEFECT_AUX);
        command.append(" -s ");
        command.append("\"hasApar=\'");
      	command.append(booleanValue);
        command.append("\'\""); 
        command.append(" -w ");
        command.append("\"ID=");
        command.append("(select id from ");
        command.append(fullFamilyName);
        command.append(".");
        command.append(DEFECT_VIEW);
        command.append(" where name=\'");      
        command.append(quoteLiteral(defectName));
        command.append("\')\"");
              
        Utilities.execCommand(command.toString());
      } else {
        // Use tcupdfld
        command.append("tcupdfld DefectView -file Defect.tbl -field hasApar");
        command.append(" -value ");
        command.append(booleanValue);
        command.append(" -where ");
        command.append("\"name=\'");
        command.append(quoteLiteral(defectName));
        command.append("\'\"");            
        Utilities.execCommand(command.toString());
      }
  }
  
  /**
   * Updates the inService field for a given Release.
   * 
   * @param inService boolean indicating whether to set the inService to true or false
   * @param releaseName The name of the Release.
   * @param fullFamilyName the unique name of a CMVC family.
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command fails.
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */
  static void updateRelease( boolean inService, String releaseName, String fullFamilyName ) 
  throws InterruptedException, IOException,CmvcException,  FileNotFoundException, CmvcPathException {
  
    StringBuffer command = new StringBuffer();
    String familyType = System.getProperty("bps.family");
    String booleanValue = Utilities.booleanToString(inService);
    if( familyType.equals("CMVC95")) {
      command.append("cmvcupdb");
      command.append(" -g ");
      command.append(fullFamilyName);
      command.append(".");
      command.append(UserExit.CMVC_RELEASE_AUX);
      command.append(" -s ");
      command.append("\"inService=\'");
      command.append(booleanValue);
      command.append("\'\"");
      
      command.append(" -w ");
      command.append("\"ID=");
      command.append("(select id from ");
      command.append(fullFamilyName);
      command.append(".");
      command.append(RELEASE_VIEW);
      command.append(" where name=\'");      
      command.append(quoteLiteral(releaseName));
      command.append("\')\"");
            
      Utilities.execCommand(command.toString());
    } else {
      
      command.append("tcupdfld ReleaseView -file Release.tbl -field inService");
      command.append(" -value ");
      command.append(booleanValue);
      command.append(" -where ");
      command.append("\"name=\'");
      command.append(quoteLiteral(releaseName));
      command.append("\'\"");
      Utilities.execCommand(command.toString());
    }
  }
               
 /**
   * Given the Defect Name and the Family Name this method returns the Release
   * Name for the Defect. 
   *
   * @param defectName  The name of the Defect.
   * @param fullFamilyName the unique name of a CMVC family.
   * @return String The name of release for a Defect 
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command fails.
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */
  static String getReleaseNameForDefect(String defectName,
   String fullFamilyName) throws InterruptedException, IOException,
    CmvcException, FileNotFoundException, CmvcPathException {
    
    StringBuffer command = Cmvc.getQueryForUserExit();
    command.append(fullFamilyName);
    command.append(".");
    command.append(DEFECT_VIEW);
    command.append(" -w ");
    command.append(" \"name =\'");
    command.append(quoteLiteral(defectName));
    command.append("\'\"");
    command.append(" -s releaseName ");
    
    StringBuffer output = Utilities.execCommand(command.toString());
    return output.toString().trim();
  }
  
  /**
   * Gets the state of the given Defect.
   * 
   * @param defectName  The name of the Defect.
   * @param fullFamilyName the unique name of a CMVC family.
   * @return <code>DefectState</code> the DefectState of the Defect
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command fails.
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */
   static DefectState getDefectState(String defectName,
   String fullFamilyName) 
   throws InterruptedException, IOException,CmvcException,FileNotFoundException, CmvcPathException   
  {
    StringBuffer command = Cmvc.getQueryForUserExit();
    command.append(fullFamilyName);
    command.append(".");
    command.append(DEFECT_VIEW);
    command.append(" -w ");
    command.append(" \"name =\'");
    command.append(quoteLiteral(defectName));
    command.append("\'\"");
    command.append(" -s state ");
    
    StringBuffer output = Utilities.execCommand(command.toString());
    DefectState status = new DefectState();
    status.setString(output.toString().trim());
    return status;
  }

  /**
   * Gets the Severity of the Defect.
   * 
   * @param defectName  The name of the Defect.
   * @param fullFamilyName the unique name of a CMVC family.
   * @return <code>String</code> the Severity of the Defect 
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command fails.
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */
  static String getDefectSeverity(String defectName, String fullFamilyName) 
    throws InterruptedException, IOException, CmvcException,
    FileNotFoundException, CmvcPathException {
      
    StringBuffer command = Cmvc.getQueryForUserExit();
    command.append(fullFamilyName);
    command.append(".");
    command.append(DEFECT_VIEW);
    command.append(" -w ");
    command.append(" \"name =\'");
    command.append(quoteLiteral(defectName));
    command.append("\'\"");
    command.append(" -s severity ");
    
    StringBuffer output = Utilities.execCommand(command.toString());
    return output.toString().trim();
  }

 /**
   * This method determines if a given Defect exists in the Family.
   * 
   * @param defectName  The Defect to be determined if it exists in the Family.
   * @param fullFamilyName the unique name of a CMVC family.
   * @return <code>boolean</code> If a true is returned then the Defect exists
   * in the Family
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command fails.
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */
  static boolean defectExists(String defectName, String fullFamilyName) 
      throws InterruptedException, IOException, CmvcException,
      FileNotFoundException, CmvcPathException {
        
      StringBuffer command = Cmvc.getQueryForUserExit();
      command.append(fullFamilyName);
      command.append(".");
      command.append(DEFECT_VIEW);
          command.append(" -w ");
      command.append(" \"name =\'");
      command.append(quoteLiteral(defectName));
      command.append("\'\"");
      command.append(" -s name ");
    
      StringBuffer output = Utilities.execCommand(command.toString());
      
      if (output.toString().trim().equals(defectName))
        return true;
      else
        return false;
    }

      
    /**
     * Reports whether all the tracks for a given Defect have been integrated.
     * This implementation always returns <code>false</code>.
     * 
     * @param defectName The Defect whose tracks are checked.
     * @param fullFamilyName The Family to which the Defect belongs to
     * @return <code>boolean</code> always <code>false</code>.
     * @exception RemoteException declared for callers.
     * @exception IOException declared for callers.
     * @exception InterruptedException declared for callers.
     * @exception CmvcException declared for callers.
     * @exception FileNotFoundException declared for callers.
     * @exception CmvcPathException declared for callers.
     */
    static boolean areAllTracksForDefectIntegrated(String defectName, 
            String fullFamilyName)
            throws java.rmi.RemoteException, InterruptedException, IOException,
                    CmvcException, FileNotFoundException, CmvcPathException {
      return false;
    }
          
  /**
   * Determines if the given defect in the given family has an Apar.
   *
   * @param defectName The Defect name to check for
   * @param fullFamilyName the unique name of a CMVC family.
   * @return <code>boolean</code> <code>true</code> if it has an Apar, 
   * <code>false</code> if not.
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command fails.
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */
  static boolean defectHasApar(String defectName, String fullFamilyName) 
      throws InterruptedException, IOException, CmvcException,
      FileNotFoundException, CmvcPathException  {
      
    StringBuffer command = Cmvc.getQueryForUserExit();
    command.append(fullFamilyName);
    command.append(".");
    command.append(DEFECT_VIEW);
          command.append(" -w ");
    command.append(" \"name =\'");
    command.append(quoteLiteral(defectName));
    command.append("\'\"");
    command.append(" -s hasApar ");
    
    StringBuffer output = Utilities.execCommand(command.toString());
    if( output.toString().trim().equals("TRUE"))
      return true;
    else
      return false;
  }
}
