/*
 * Declares, as an RMI remote interface, the operations a client calls on a CMVC server. These are
 * queries and updates on families, components, defects, tracks, releases, levels and users, defect
 * creation, and level, member, track and release actions and extracts. Most methods name the
 * family by a String. A few take a CmvcFamily, the type getFamily returns for a name. Results come
 * back in untyped JGL containers (Array, HashMap, HashSet, Pair) or a Vector, so the
 * implementation fixes the element types and callers cast. Every method declares RemoteException,
 * and most add InterruptedException, IOException, CmvcException and CmvcPathException, which
 * callers must handle.
 */
package com.ibm.sdwb.bps.api.cmvc;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.client.BPSAuthority;
import com.ibm.sdwb.bps.client.serviceGui.DefectFilter;
import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiWarning;
import com.ibm.sdwb.bps.persistence.AparClosingCriteria;
import com.ibm.sdwb.bps.persistence.AparMode;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.DefectState;
import com.ibm.sdwb.bps.persistence.TrackState;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Remote interface describing the CMVC functionality.
 */
public interface CmvcInterface extends Remote
{
  //=============================================
  // getFamily
  //=============================================
  CmvcFamily getFamily(String familyString) throws RemoteException;
  
  //=============================================
  // getDefectNames
  //=============================================
  public Array getDefectNames(Array componentNames, String familyName, String releaseName) throws RemoteException, InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException;
  
  //=============================================
  // getComponentNamesForDefects
  //=============================================
  public Array getComponentNamesForDefects(Array defectNames, String familyName) throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;
  
  //=============================================
  // getCompNamesAndReleaseNamesForDefects
  //=============================================  
  public HashMap getCompNamesAndReleaseNamesForDefects(Array defectNames, String familyName) throws RemoteException, InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException;
  
  //=============================================
  // getTrackStates
  //=============================================  
  public Array getTrackStates(HashMap trackDefects, String familyName, String releaseName) throws RemoteException, InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException;

  //=============================================
  // getCompletedTracks
  //=============================================  
  public Array getCompletedTracks(HashMap trackDefects, String familyName, String releaseName)  throws RemoteException, InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException;  
  
  //=============================================
  // areAllTracksForDefectIntegrated
  //=============================================
  public boolean areAllTracksForDefectIntegrated(String familyName, String defectName) throws RemoteException, InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException;
  
  //=============================================
  // updateTrackStateForDefect
  //=============================================   
  public void updateTrackStateForDefect(String familyName, String defectName, int state) throws RemoteException, InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException;
  
  //=============================================
  // getDefectOwners
  //=============================================    
  public Array getDefectOwners(String familyName, Array defectNames) throws RemoteException, InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException;
  
  //=============================================
  // getDefectNamesNotHavingApars
  //=============================================    
  public Array getDefectNamesNotHavingApars(DefectFilter defectFilter) throws RemoteException, InterruptedException, IOException,CmvcException, FileNotFoundException, CmvcPathException, SQLException;

  //=============================================
  // getDefectAbstracts
  //=============================================    
  public HashMap getDefectAbstracts(DefectFilter defectFilter, HashMap defectNameAbstractMap) throws RemoteException, InterruptedException, IOException,CmvcException, FileNotFoundException, CmvcPathException, SQLException;
 
  //=============================================
  // getDefectOwnerAndArea
  //=============================================  
  Pair getDefectOwnerAndArea(String defectName, String familyName)
                throws RemoteException, CmvcPathException, CmvcException, 
                       InterruptedException, IOException;
 
 
  //=============================================
  // getDefectOwnerAndOriginator
  //=============================================  
  Pair getDefectOwnerAndOriginator(String defectName, String familyName)
                throws RemoteException, CmvcPathException, CmvcException, 
                        InterruptedException, IOException;

  //=============================================
  // getArea
  //=============================================  
  String getArea(String defectName, String familyName)
                throws RemoteException, CmvcPathException, CmvcException, 
                        InterruptedException, IOException;

  //=============================================
  // isUserValidAtHost
  //=============================================  
  boolean isUserValidAtHost(String userName, String familyName, String hostName)
                throws RemoteException, CmvcPathException, CmvcException, 
                        InterruptedException, IOException;

  
  /**
   * Takes the same user, family and host as isUserValidAtHost plus a password, and names the
   * identifier userId rather than userName. Moving a call between the two changes the arity from
   * three to four. All four parameters are Strings, so a password passed in the wrong slot still
   * compiles. Keep the order userId, familyName, hostName, password.
   */
  boolean isCmvcUserIdValidAtHost(String userId, String familyName, String hostName, String password) throws RemoteException, CmvcPathException, CmvcException, InterruptedException, IOException;
  //=============================================
  // getDefectPrefixesForFamily
  //=============================================  
  Array getDefectPrefixesForFamily(String familyName)
                throws RemoteException, CmvcPathException, 
                       CmvcException, InterruptedException, IOException;


  //=============================================
  // getFeaturePrefixesForFamily
  //=============================================  
  Array getFeaturePrefixesForFamily(String familyName)
                throws RemoteException, CmvcPathException, 
                       CmvcException, InterruptedException, IOException;



  //=============================================
  // getListOfReviewers
  //=============================================  
  HashSet getListOfReviewers(String familyName,BPSAuthority authority)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;


  //=============================================
  // getListOfUsersForFamily
  //=============================================  
  HashSet getListOfUsersForFamily(String familyName)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;

  //=============================================
  // isValidFamily
  //=============================================  
  boolean isValidFamily(CmvcFamily family)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;


  //=============================================
  // getUsersAuthorities
  //=============================================  
  Array getUsersAuthorities(String userName, String familyName)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;


  //=============================================
  // getComponentNames
  //=============================================  
  Array getComponentNames(String familyName)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;


  //=============================================
  // getComponentNameForDefect
  //=============================================  
  String getComponentNameForDefect(String defectName, String familyName)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;



  //=============================================
  // isAparClosable
  //=============================================  
  boolean isAparClosable(String defectName, 
                         Array subDefectNames,
                         AparClosingCriteria criteria, 
                         String familyName)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;



  //=============================================
  // getReleaseNames
  //=============================================  
  Array getReleaseNames(String familyName)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;



  //=============================================
  // updateRelease
  //=============================================  
  void updateRelease(boolean setToOutOfService, 
                     String familyName,
                     String releaseName)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;



  //=============================================
  // getReleaseNamesInService
  //=============================================  
  Array getReleaseNamesInService(String familyName)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;



  //=============================================
  // getReleaseNamesForTrackNotHavingApar
  //=============================================  
  Array getReleaseNamesForTrackNotHavingApar(String trackName, String familyName)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;


  //=============================================
  // trackExists
  //=============================================  
  boolean trackExists(String releaseName, 
                      String trackName,
                      String familyName)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;


  //=============================================
  // getTrackNamesForRelease
  //=============================================  
  Array getTrackNamesForRelease(String releaseName, String familyName)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;



  //=============================================
  // getReleaseNamesForTrack
  //=============================================  
  Array getReleaseNamesForTrack(String trackName, String familyName)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;



  //=============================================
  // getTrackState
  //=============================================  
  TrackState getTrackState(String releaseName, 
                      String trackName,
                      String familyName)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;



  //=============================================
  // getIntegratedTrackNamesForRelease
  //=============================================  
  Array getIntegratedTrackNamesForRelease(String releaseName, 
                                          String trackName,
                                          String familyName)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;



  //=============================================
  // updateTrack
  //=============================================  
  void updateTrack(String trackName, 
                   String releaseName,
                   String familyName,
                   String newState)
                throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;



  //=============================================
  // getAparModeForTrack
  //=============================================  
  AparMode getAparModeForTrack(String trackName, 
                   String releaseName,
                   String familyName)
                throws RemoteException, IOException, 
                       InterruptedException, CmvcException, CmvcPathException;

  //=============================================
  // createDefect
  //=============================================  
  void createDefect(String familyName, String componentName, String releaseName, String abstractName, 
                     String severity, String priority, String originator, String owner, String service_request_number)
               throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;
                       
  /**
   * Overload of createDefect without the service request number. Its eight parameters have the
   * same names and order as the first eight of the nine-parameter version above, so a call with
   * eight Strings reaches this one and a call with nine reaches that one. Both return void; of the
   * three createDefect overloads only the seven-parameter one returns a value. Every argument is a
   * String, so swapping severity and priority, or originator and owner, compiles without
   * complaint.
   */
  void createDefect(String familyName, String componentName, String releaseName, String abstractName, 
                     String severity, String priority, String originator, String owner)
               throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;
                       
  /**
   * Seven-parameter createDefect. It drops priority, takes one originatorAndOwner value in place
   * of separate originator and owner, and returns a String where the other two overloads return
   * void. The positions differ from the eight-parameter form, so moving a call between overloads
   * needs care. With seven Strings the sixth argument is originatorAndOwner and the seventh is the
   * service request number, while with eight the sixth is priority. Example: createDefect(f, c, r,
   * a, s, p, o) binds p to originatorAndOwner and o to service_request_number, not to priority and
   * originator.
   */
  String createDefect(String familyName, String componentName, String releaseName, String abstractName, 
                     String severity, String originatorAndOwner, String service_request_number)
               throws RemoteException, InterruptedException, IOException, 
                       CmvcException, CmvcPathException;                       
  /**
   * Creates a defect that carries build details. Unlike createDefect it takes a buildId, a
   * determinedBy value, a defectOwner and a longDescription, and it returns a String. All ten
   * parameters are Strings, so their order alone keeps the arguments apart: family, component,
   * release, buildId, abstract, severity, priority, determinedBy, owner, long description. Because
   * the name differs from createDefect, overload resolution never mixes it with those methods.
   */
  String createBuildDefect(String familyName, String componentName, String releaseName, 
                     String buildId, String abstractName, String severity, 
                     String priority, String  determinedBy,
                     String defectOwner, String longDescription)
               throws RemoteException, InterruptedException, IOException,CmvcPathException, CmvcException;                       

  //=============================================
  // getReleaseNameForDefect
  //=============================================  
  String getReleaseNameForDefect(String defectName, String familyName)
               throws RemoteException, IOException, 
                      InterruptedException, CmvcException, FileNotFoundException, CmvcPathException;


  //=============================================
  // updateDefect
  //=============================================  
  void updateDefect(String defectName, 
                    String familyName,
                    boolean verify)
               throws RemoteException, InterruptedException, IOException, 
                      CmvcException, CmvcPathException;

  /**
   * Adds an ownerName after the verify flag. updateDefect has three overloads: (defect, family,
   * verify), this one (defect, family, verify, owner), and (defect, family, owner) below. For
   * three arguments, Java chooses by the type of the third one. updateDefect(d, f, true) reaches
   * the flag form, while updateDefect(d, f, ownerVar) with a String reaches the owner-only form. A
   * literal null as the third argument cannot bind to boolean, so it also resolves to the
   * owner-only form. Only this four-argument overload sets a verify choice and an owner in one
   * call.
   */
  void updateDefect(String defectName, 
                    String familyName,
                    boolean verify,
                    String ownerName)
               throws RemoteException, InterruptedException, IOException, 
                      CmvcException, CmvcPathException;
                      
   /**
    * Three-argument updateDefect that takes an owner in place of the verify flag. It has the same
    * arity as updateDefect(defectName, familyName, verify), so the compile-time type of the third
    * argument decides which one runs. A boolean, or a Boolean object that unboxes, picks the flag
    * form. A String or a null comes here.
    */
   void updateDefect(String defectName, String familyName, String ownerName) throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;             

  //=============================================
  // defectExists
  //=============================================  
  boolean defectExists(String defectName, 
                    String familyName)
               throws RemoteException, IOException, 
                      InterruptedException, CmvcException, CmvcPathException;


  //=============================================
  // defectHasApar
  //=============================================  
  boolean defectHasApar(String defectName, 
                    String familyName)
               throws RemoteException, IOException, 
                      InterruptedException, CmvcException, CmvcPathException;


  //=============================================
  // getReturnAnswerTypes
  //=============================================  
  Array getReturnAnswerTypes(String familyName)
               throws RemoteException, IOException, 
                      InterruptedException, CmvcException, CmvcPathException;


  //=============================================
  // getDefectState
  //=============================================  
  DefectState getDefectState(String defectName, 
                    String familyName)
               throws RemoteException, InterruptedException, IOException, 
                      CmvcException, CmvcPathException;


                         


  //=============================================
  // getDefectSeverity
  //=============================================  
  String getDefectSeverity(String defectName, 
                          String familyName)
               throws RemoteException, InterruptedException, IOException, 
                      CmvcException, CmvcPathException;


  //=============================================
  // getDefectOwner
  //=============================================  
  String getDefectOwner(String defectName, 
                          String familyName)
               throws RemoteException, InterruptedException, IOException, 
                      CmvcException, FileNotFoundException, CmvcPathException;



  //=============================================
  // getDefectNamesForRelease
  //=============================================  
  Array getDefectNamesForRelease(String releaseName, 
                                    String familyName)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, CmvcPathException;



  //=============================================
  // getDefectNamesHavingApar
  //=============================================  
  Array getDefectNamesHavingApar(String releaseName, 
                      String familyName,
                      BPSAuthority authority)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, FileNotFoundException, CmvcPathException;
  
  //=============================================
  // getDefectNamesHavingAparForRelease
  //=============================================  
  Array getDefectNamesHavingAparForRelease(String releaseName,
                                           String familyName,
                                           String trackName,
                                           BPSAuthority authority)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, FileNotFoundException, CmvcPathException;
  //=============================================
  // getDefectNamesNotHavingApars
  //=============================================  
  Array getDefectNamesNotHavingApars(String releaseName,
                                      String familyName,
                                      BPSAuthority authority)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, FileNotFoundException, CmvcPathException;                      


  //=============================================
  // setDefectState
  //=============================================  
  void setDefectState(String defectName, 
                       String familyName,
                       DefectState newState)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, FileNotFoundException, CmvcPathException, ServiceGuiWarning;


  //=============================================
  // setDefectState with a remark string
  //=============================================  
  void setDefectState(String defectName, 
                       String familyName,
                       DefectState newState,
                       String remark_string)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, FileNotFoundException, CmvcPathException, ServiceGuiWarning;
                      
  //=============================================
  // setDefectState with a remark string and assignee
  //=============================================  
  void setDefectState(String defectName, String familyName,
                      String releaseName, String trackName,
                      DefectState newState, String remark, String assignee)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, FileNotFoundException, CmvcPathException, SQLException;  

  //=============================================
  // setDefectState with a remark string
  //=============================================  
  void setDefectState(String defectName, String familyName,
                      String releaseName, String trackName,
                      DefectState newState, String remark)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, FileNotFoundException, CmvcPathException, SQLException;                      


  //=============================================
  // getUsersEmailAddress
  //=============================================  
  String getUsersEmailAddress(String userName, 
                               String familyName)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, FileNotFoundException, CmvcPathException;


  //=============================================
  // getReviewerInformation
  //=============================================  
  Pair getReviewerInformation(String reviewerName, 
                                     Array userInformationArray,
                                     String familyName,
                                     String releaseName)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, FileNotFoundException, CmvcPathException;



  //=============================================
  // getDefectOwnersEmailAddress
  //=============================================  
  String getDefectOwnersEmailAddress(String defectName, 
                               String familyName)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, FileNotFoundException, CmvcPathException;



  //=============================================
  // getTrackNamesInLevel
  //=============================================  
  Array getTrackNamesInLevel(String levelName, 
                               String releaseName,
                               String familyName)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, FileNotFoundException, CmvcPathException;


  //=============================================
  // isFamilyInDB
  //=============================================  
   public boolean isFamilyInDB(String cmvcFamily) throws RemoteException, SQLException,  CmvcException;

  
  //=============================================
  // isFamilyActive
  //============================================= 
   public boolean isFamilyActive(String cmvcFamily) throws RemoteException, SQLException, CmvcException;


  //=============================================
  // getDefectTracksAndAbstracts
  //=============================================  
  Array getDefectTracksAndAbstracts(String defectName, 
                                    String releaseName,
                                    String familyName)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, CmvcPathException;
        

  //=============================================
  // getDefectTracksAndAbstracts
  //=============================================  
  Array getDefectTracksAndAbstracts(String defectName, 
                                    String releaseName,
                                    String familyName,
                                    boolean includeIntegratedTrackAbstracts)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, CmvcPathException;                                               


  //=============================================
  // getFeatureTracksAndAbstracts
  //=============================================  
  Array getFeatureTracksAndAbstracts(String releaseName, 
                                    String familyName,
                                    String restriction)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, CmvcPathException;
  //=============================================
  // getFeatureTracksAndAbstracts
  //=============================================  
  Array getFeatureTracksAndAbstracts(String releaseName,
                                    String familyName,
                                    String restriction,
                                    boolean includeIntegratedTracks)
               throws RemoteException, InterruptedException,
                      IOException, CmvcException, CmvcPathException; 
                   


  //=============================================
  // getOpenDefectNamesAndAbstracts
  //=============================================  
  Array getOpenDefectNamesAndAbstracts(String releaseName, 
                                    String familyName)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, CmvcPathException;


  //=============================================
  // getOpenFeatureNamesAndAbstracts
  //=============================================  
  Array getOpenFeatureNamesAndAbstracts(String releaseName, 
                                    String familyName)
               throws RemoteException, InterruptedException, 
                      IOException, CmvcException, CmvcPathException;


  //=============================================
  // check
  //=============================================  
  String check(String levelName, 
               String releaseName,
               String familyName)
              throws RemoteException, InterruptedException, 
                     IOException, CmvcException, CmvcPathException;
                     

  /**
   * Takes the same level, release and family arguments as the three-parameter check, plus a
   * forDefect flag. The shorter overload has no flag, and this interface does not fix which value
   * it stands for. A caller that depends on a particular forDefect behaviour passes the flag here
   * explicitly. Unlike most methods here, the level comes first and the family last: check(level,
   * release, family, flag). All three names are Strings, so swapping them still compiles.
   */
  String check(String levelName, 
               String releaseName,
               String familyName, 
               boolean forDefect)
              throws RemoteException, InterruptedException, 
                     IOException, CmvcException, CmvcPathException;  


  //=============================================
  // performLevelAction
  //=============================================  
  void performLevelAction(String levelName, 
               String trackName,
               String releaseName,
               String action,
               String component,
               String inputFile)
              throws RemoteException, InterruptedException, 
                     IOException, CmvcException, CmvcPathException;

  /**
   * Adds a forDefect flag to performLevelAction. Neither performLevelAction overload takes a
   * family name. The six Strings are, in order, level, track, release, action, component and
   * inputFile. performMemberAction below starts with action and ends with familyName, so a caller
   * copying arguments from one to the other must reorder them. The action is fourth here and first
   * there. Every one is a String, so the compiler will not catch a wrong order.
   */
  void performLevelAction(String levelName, 
               String trackName,
               String releaseName,
               String action,
               String component,
               String inputFile,
               boolean forDefect)
              throws RemoteException, InterruptedException, 
                     IOException, CmvcException, CmvcPathException;



  //=============================================
  // performMemberAction
  //=============================================  
  void performMemberAction(String action, 
               String component,
               String trackName,
               String releaseName,
               String memberList,
               String familyName)
              throws RemoteException, InterruptedException, 
                     IOException, CmvcException, CmvcPathException;

  /**
   * Adds forDefect after familyName to performMemberAction. The order is action, component, track,
   * release, memberList, family, then the flag. memberList is a single String rather than a
   * collection, so several members must travel in one string whose format the implementation
   * defines. Both overloads return void, so a failed action can reach the caller only as one of
   * the declared exceptions.
   */
  void performMemberAction(String action, 
               String component,
               String trackName,
               String releaseName,
               String memberList,
               String familyName,boolean forDefect)
              throws RemoteException, InterruptedException, 
                     IOException, CmvcException, CmvcPathException;
                     
                     
  //=============================================
  // getLevelTypes
  //=============================================  
  Array getLevelTypes(String familyName)
              throws RemoteException, InterruptedException, 
                     IOException, CmvcException, CmvcPathException;



  //=============================================
  // performLevelExtract
  //=============================================  
  String performLevelExtract(String familyName,
                      String levelName,
                      String trackName,
                      String releaseName, 
                      String extractFile, 
                      String requestingUserName,
                      String mainUser,
                      boolean extractOption,
                      String extraArgument1,
                      String extraArgument2,
                      BPSAuthority authority, 
                      StringBuffer output)
              throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;
              
  /**
   * The twelve-parameter performLevelExtract with forDefect appended. The order is family, level,
   * track, release, extractFile, requesting user, main user, then the extractOption boolean, two
   * extra String arguments, the authority and the output buffer. The signature does not give the
   * meaning of the two extra arguments, so pass them positionally as existing callers do.
   * extractOption sits eighth and forDefect last, and both are boolean, so swapping them compiles.
   */
  String performLevelExtract(String familyName,
                      String levelName,
                      String trackName,
                      String releaseName, 
                      String extractFile, 
                      String requestingUserName,
                      String mainUser,
                      boolean extractOption,
                      String extraArgument1,
                      String extraArgument2,
                      BPSAuthority authority, 
                      StringBuffer output,
                      boolean forDefect)
              throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;


  //=============================================
  // performTrackExtract
  //=============================================  
  String performTrackExtract(String familyName,
                      String trackName,
                      String releaseName, 
                      String levelName, 
                      String componentName, 
                      String reqInfoFile,
                      String currentLevelName, 
                      String action,
                      String userName,
                      String mainuser, 
                      BPSAuthority authority, 
                      StringBuffer output)
              throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;

  /**
   * performTrackExtract with a trailing forDefect flag. Its order is family, track, release,
   * level, component, reqInfoFile, currentLevelName, action, userName, mainuser, authority,
   * output. performReleaseExtract begins family, release, level, track, so the second argument is
   * a track here but a release there, and the third is a release here but a level there. All of
   * these are Strings, so the compiler will not catch such a mix-up.
   */
  String performTrackExtract(String familyName,
		                  String trackName,
		                  String releaseName, 
		                  String levelName, 
		                  String componentName, 
		                  String reqInfoFile,
		                  String currentLevelName, 
		                  String action,
		                  String userName,
		                  String mainuser, 
		                  BPSAuthority authority, 
		                  StringBuffer output,
		                  boolean forDefect)
				 throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;


  //=============================================
  // performReleaseExtract
  //=============================================  
  String performReleaseExtract(String familyName,
                      String releaseName,
                      String levelName,
                      String trackName,
                      String componentName,
                      String reqInfoFile,
                      String currentLevelName,
                      String userName,
                      BPSAuthority authority, 
                      StringBuffer output)
              throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;

  /**
   * The ten-parameter performReleaseExtract with forDefect appended. Unlike performTrackExtract,
   * it takes no action and no main-user argument. Its first ten parameters are family, release,
   * level, track, component, reqInfoFile, currentLevelName, userName, authority, output. Like the
   * other extract methods, it returns a String and also receives a StringBuffer named output. The
   * signature alone does not say what each one holds.
   */
  String performReleaseExtract(String familyName,
        String releaseName,
        String levelName,
        String trackName,
        String componentName,
        String reqInfoFile,
        String currentLevelName,
        String userName,
        BPSAuthority authority, 
        StringBuffer output,
        boolean forDefect)
      throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;


  //=============================================
  // getListOfLevels
  //=============================================  
  String getListOfLevels(String familyName,
                      String releaseName)
              throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;



  //=============================================
  // getTrackOwner
  //=============================================  
  String getTrackOwner(String familyName,
                      String trackName,
                      String releaseName)
              throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;


  //=============================================
  // getLevelOwner
  //=============================================  
  String getLevelOwner(String familyName,
                      String levelName)
              throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;



  //=============================================
  // getLevelState
  //=============================================  
  String getLevelState(String familyName,
                      String levelName)
              throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;


  //=============================================
  // getReleaseOwner
  //=============================================  
  String getReleaseOwner(String familyName,
                      String releaseName)
              throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;



  //=============================================
  // verifyUserHasAuthority
  //=============================================  
  boolean verifyUserHasAuthority(String userName,
                      String familyName,
                      BPSAuthority authority)
              throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;



  //=============================================
  // getTrackAbstract
  //=============================================  
  String getTrackAbstract(String familyName,
                      String trackName,
                      String releaseName)
              throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;


  //=============================================
  // getTrackPrefix
  //=============================================  
  String getTrackPrefix(String familyName,
                      String trackName,
                      String releaseName)
              throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;

  //=============================================
  // getBecomeListForUser
  //=============================================  
  Array getBecomeListForUser(String userName)
              throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;

  //=============================================
  // updateFamilyMap
  //=============================================  
  void updateFamilyMap(CmvcFamily cmvcFamily)
              throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException;

  //=============================================
  // isUserInFamily
  //=============================================  
  void isUserInFamily(String userName, String cmvcFamily)
              throws InterruptedException, IOException, CmvcException, CmvcPathException, RemoteException;
                      
                     
  // =============================================
  // getSubsetOfUsersInFamily
  // ============================================= 
  Vector getSubsetOfUsersInFamily(String familyName, Vector Users)
  
  throws RemoteException, InterruptedException, IOException, 
  CmvcException, CmvcPathException;
	 
  // =============================================
  // getTrackCount
  // ============================================= 
	int getTrackCount(String defectName, String releaseName)
	
 		throws RemoteException, InterruptedException, IOException,
 		CmvcException, CmvcPathException;
 		
  // =============================================
  // getConfigFieldDescription
  // ============================================= 

	HashMap getConfigFieldDescription(String versionName, String fieldName)
	
	throws RemoteException, IOException, InterruptedException , CmvcException, CmvcPathException;

  // =============================================
  // getDefectConfigFields
  // =============================================

	Array getDefectConfigFields(CmvcFamily family)
				throws RemoteException, IOException, 
						   InterruptedException, CmvcException, FileNotFoundException, 
						   CmvcPathException;

  // =============================================
  // getCmvcReleaseNameAndInServices
  // =============================================

	Array getCmvcReleaseNameAndInServices(CmvcFamily family)
				throws RemoteException, InterruptedException, IOException, 
						   CmvcException, FileNotFoundException, CmvcPathException;

  // =============================================
  // getDefectRemarks
  // =============================================

	String getDefectRemarks(String defectName, String familyName)
				throws IOException, InterruptedException, CmvcException, 
						   FileNotFoundException, CmvcPathException, SQLException, RemoteException;
	
  // =============================================
  // getUsersAuthority
  // =============================================
  
	Array getUsersAuthority(CmvcFamily family)
				throws RemoteException, IOException, 
						   InterruptedException, CmvcException, FileNotFoundException, 
						   CmvcPathException, SQLException;
	
	// =============================================
  	// getUsersInfo
	// =============================================

	Array getUsersInfo(CmvcFamily family, Array ownersList)
				throws RemoteException, IOException, 
		  		  	   InterruptedException, CmvcException, FileNotFoundException, 
		  		  	   CmvcPathException, SQLException;
	
	
    // =============================================
	// getBecomeListForUserInFamily
	// =============================================

	Array getBecomeListForUserInFamily(CmvcFamily family, String ownersList)
				throws RemoteException, IOException, 
		  		  	   InterruptedException, CmvcException, FileNotFoundException, 
		  		  	   CmvcPathException, SQLException;
	
	    // =============================================
	// getApplicableRelsForDefect
	// =============================================
		Array getApplicableRelsForDefect(String cmvcFamily, String defectName, String componentName )
		   throws SQLException, CmvcException, RemoteException, IOException, InterruptedException, FileNotFoundException, CmvcPathException;
}
