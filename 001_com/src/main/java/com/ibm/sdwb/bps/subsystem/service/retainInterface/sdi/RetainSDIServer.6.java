package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import COM.objectspace.jgl.Array;

import com.ibm.retain.sdi.AparPtfMgr;
import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.IntHolder;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.Trace;
import java.rmi.RemoteException;
import java.sql.Date;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

/**
 * Remote RMI object that closes, opens and pulls APARs in Retain through the SDI AparPtfMgr. Every
 * operation needs retainInfo_ to be set and throws RetainSDIException when it is null.
 */
public class RetainSDIServer extends java.rmi.server.UnicastRemoteObject
                             implements RetainSDIInterface {

  public AparPtfMgr aparPtfsMgr_ = null;
  private RetainInfo retainInfo_ = null;
  public static boolean retainNoOp_ = BpsProperty.getBoolean("bps.retain.noop", false);


  /**
   * Supports closing of an Apar in Retain with a REJ, REQ or SUG closing type
   *
   * @exception java.rmi.RemoteException
   * @exception RetainSDIException
   * @exception InvalidAPARException
   */
  public void suggestionApar(Apar apar)
  throws RetainSDIException, java.rmi.RemoteException, InvalidAPARException {
    // Checked before the Apar is read, so nothing is sent when the Service Subsystem has not set
    // up its Retain connection. The close methods ignore retainNoOp_.
    if (this.retainInfo_ == null)
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

    AparData aData;  // AparData object needed to communicate with SDI
    AparFlags af;    // AparFlags object needed to communicate with SDI
    String aparName = apar.getName();
    Trace.println("suggestionApar -(" + aparName + ")", 13, 1);
    String aparComments = apar.getComments();
    String reasonCode = apar.getReasonCode();

    // get an AparData object for the Apar
    aData = getAparData(aparName);
    af = new AparFlags();

    // enter reason code and closing comments
    aData.setReasonCode(reasonCode);
    // Marks the APAR number and reason code as fields this close carries; the comments set below
    // get no flag.
    af.AparNumFlag = true;
    af.ReasonCodeFlag = true;
    aData.setComments(convertStringToArray(aparComments));

    // close Apar for appropriate closing type
    try {
      // If choosing a node fails, the error is dropped and the close goes to whatever node
      // retainInfo_ already holds.
      this.retainInfo_.setNode(getMostReliableAparNode().getNode());
    } catch (Exception e) {
      // ignore
    }

    // Only closing types 11, 12 and 15 make a Retain call; any other value returns without error
    // and without closing, unlike programmingErrorApar, which throws.
    switch( apar.getClosingType().getInt() ) {
      case 11: // REJ
          try {
            aparPtfsMgr_.closeREJApar(aData, af, this.retainInfo_);
          } catch (Exception e) { // Catch all SDI exceptions.
          try {
            // An InvalidPMRException from handleException is discarded, so that failure ends the
            // close with no error; any other exception it throws goes to the caller.
            handleException(e,0);
          } catch (InvalidPMRException f) { }
          }
          break;
      case 12: // REQ
          try {
            aparPtfsMgr_.closeREQApar(aData, af, this.retainInfo_);
          } catch (Exception e) { // Catch all SDI exceptions.
          try {
            handleException(e,0);
          } catch (InvalidPMRException f) { }
          }
          break;
      case 15: // SUG
          try {
            aparPtfsMgr_.closeSUGApar(aData, af, this.retainInfo_);
          } catch (Exception e) { // Catch all SDI exceptions.
          try {
            handleException(e,0);
          } catch (InvalidPMRException f) { }
          }
          break;
      }
    Trace.println("suggestionApar - (" + aparName + ") done", 13, 1);
  }


  /**
   * Supports closing of an Apar in Retain with a return (RET) closing type
   *
   * @exception java.rmi.RemoteException
   * @exception RetainSDIException
   * @exception InvalidAPARException
   */
  public void returnApar(Apar apar) throws RetainSDIException, java.rmi.RemoteException,
                    InvalidAPARException {

    if (this.retainInfo_ == null)
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

    AparData aData;  // AparData object needed to communicate with SDI
    String aparName = apar.getName();
    Trace.println("returnApar -(" + aparName + ")", 13, 1);
    String aparComments = apar.getComments();
    String returnCode = apar.getReturnCode();

    // get an AparData object for the Apar
    aData = getAparData(aparName);

    // enter appropriate return code
    aData.setReturnCodes(convertStringToArray(returnCode));

    // enter closing comments
    aData.setComments(convertStringToArray(aparComments));

    // close Apar
    try {
      this.retainInfo_.setNode(getMostReliableAparNode().getNode());
    } catch (Exception e) {
      // ignore
    }

    try {
      aparPtfsMgr_.closeRETApar(aData, this.retainInfo_);
    } catch (Exception e) { // Catch all SDI exceptions.
      try {
      handleException(e,0);
      } catch (InvalidPMRException f) { }
    }

    Trace.println("returnApar - (" + aparName + ") done", 13, 1);
  }


  /**
   * Supports closing of an Apar in Retain with a user (USE) closing type
   *
   * @exception java.rmi.RemoteException
   * @exception RetainSDIException
   * @exception InvalidAPARException
   */
  public void userApar(Apar apar) throws RetainSDIException, java.rmi.RemoteException,
               InvalidAPARException {

    if (this.retainInfo_ == null)
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

    AparData aData;  // AparData object needed to communicate with SDI
    AparFlags af;    // AparFlags object needed to communicate with SDI
    String aparName = apar.getName();
    Trace.println("userApar -(" + aparName + ")", 13, 1);
    String aparComments = apar.getComments();
    String srlData = apar.getSrls();

    // get an AparData object for the Apar
    aData = getAparData(aparName);
    af = new AparFlags();
    af.AparNumFlag = true;

    // enter srls
    aData.setSrls(srlsConvertStringToArrayOfWords(srlData));

    // enter closing comments
    aData.setComments(convertStringToArray(aparComments));

    // close Apar
    try {
      this.retainInfo_.setNode(getMostReliableAparNode().getNode());
    } catch (Exception e) {
      // ignore
    }

    try {
      aparPtfsMgr_.closeUSEApar(aData, af, this.retainInfo_);
    } catch (Exception e) { // Catch all SDI exceptions.
      try {
      handleException(e,0);
      } catch (InvalidPMRException f) { }
    }

    Trace.println("userApar - (" + aparName + ") done", 13, 1);
  }

  /**
   * Supports closing of an Apar in Retain with a permanent restriction (PRS) closing
   * type
   *
   * @exception java.rmi.RemoteException
   * @exception RetainSDIException
   * @exception InvalidAPARException
   */
  public void permanentRestrictionApar(Apar apar) throws RetainSDIException,
          java.rmi.RemoteException, InvalidAPARException {

    if (this.retainInfo_ == null)
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

    AparData aData;  // AparData object needed to communicate with SDI
    AparFlags af;    // AparFlags object needed to communicate with SDI
    String aparName = apar.getName();
    Trace.println("permanentRestrictionApar -(" + aparName + ")", 13, 1);
    String usersAffected = apar.getUsersAffected();
    String problemDescription = apar.getProbDescription();
    String recommendation = apar.getRecommendation();
    String problemSummary = apar.getProbSummary();
    String problemConclusion = apar.getProbConclusion();
    String modulesMacros = apar.getModMacsAsString();
    String failingLevel = apar.getFailingLevelSu();
    String reasonCode = apar.getReasonCode();
    String srlData = apar.getSrls();
    apar.getRetainRelName();
    apar.getSymptomCode();
    String temporaryFix = apar.getTemporaryFix();
    String circumvention = apar.getCircumvention();

    // get an AparData object for the Apar
    aData = getAparData(aparName);
    af = new AparFlags();
    af.AparNumFlag = true;

    af.TemporaryFixFlag = true;
    af.CircumventionFlag = true;
    af.ReasonCodeFlag = true;

    // enter reason code
    aData.setReasonCode(reasonCode);

    // enter failing level
    aData.setFailingLvl(failingLevel);

    // enter problem summary
    String aparText = formatProblemSummary(usersAffected, problemDescription, recommendation, problemSummary);
    aData.setProblemSummary(StringUtilities.getStringArrayFromText(aparText));

    // enter problem conclusion
    aData.setProblemConclusion(convertStringToArray(problemConclusion));

    // enter temporary fix if text not blank
    if (!(temporaryFix.equals(""))) {
      aData.setTemporaryFix(convertStringToArray(temporaryFix));
    }

    // enter module/macros
    aData.setModulesMacros(modMacConvertStringToArrayOfWords(modulesMacros));

    // enter SRLs
    aData.setSrls(srlsConvertStringToArrayOfWords(srlData));

    // enter circumvention
    if (!(circumvention.equals(""))) {
      aData.setCircumvention(convertStringToArray(circumvention));
    }

    // close Apar
    try {
      this.retainInfo_.setNode(getMostReliableAparNode().getNode());
    } catch (Exception e) {
      // ignore
    }

    try {
    aparPtfsMgr_.closePRSApar(aData, af, this.retainInfo_);
    } catch (Exception e) { // Catch all SDI exceptions.
      try {
      handleException(e,0);
      } catch (InvalidPMRException f) { }
    }

    Trace.println("permanentRestrictionApar - (" + aparName + ") done", 13, 1);
  }

  /**
   * Supports closing of an Apar in Retain with a programming error (PE/OEM) closing
   * type
   *
   * @exception java.rmi.RemoteException
   * @exception RetainSDIException
   * @exception InvalidAPARException
   */
  public void programmingErrorApar(Apar apar) throws RetainSDIException,
                                                     java.rmi.RemoteException,
                                                     InvalidAPARException {

    if (this.retainInfo_ == null)
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

    AparData aData;  // AparData object needed to communicate with SDI
    AparFlags af;    // AparFlags object needed to communicate with SDI
    String aparName = apar.getName();
    Trace.println("programmingErrorApar -(" + aparName + ")", 13, 1);
    String usersAffected = apar.getUsersAffected();
    String problemDescription = apar.getProbDescription();
    String recommendation = apar.getRecommendation();
    String problemSummary = apar.getProbSummary();
    String problemConclusion = apar.getProbConclusion();
    String modulesMacros = apar.getModMacsAsString();
    String supportCode = apar.getSupportCode();
    String failingLevel = apar.getFailingLevelSu();
    String reasonCode = apar.getReasonCode();
    String srlData = apar.getSrls();
    String fixRelease = apar.getFixRelease();
    String failingModule = apar.getFailingModule();
    String hiperFlag = apar.getHiperFlag();
    // The boolean becomes "Y" or "N", and it is always sent, with SpecAttnFlag set, whatever its
    // value.
    String specAttnFlag = apar.getSpecAttnFlag() ? "Y" : "N";
    String circumvention = apar.getCircumvention();
    String temporaryFix = apar.getTemporaryFix();
    String applicableReleases = apar.getApplicableRels();
    apar.getSymptomCode();

    // get an AparData object for the Apar
    aData = getAparData(aparName);
    af = new AparFlags();
    af.AparNumFlag = true;

    // enter fix rel
    aData.setCommittedFixRelease(fixRelease);

    // enter support code
    aData.setSupportCode(supportCode);

    // enter failing module
    aData.setFailingModule(failingModule);

    // enter reason code
    aData.setReasonCode(reasonCode);

    // enter hiper switch
    if ( hiperFlag.trim().equals("Y") ) {
      aData.setHiperSwitches("Y");
      af.HiperSwitchesFlag = true;
    }

    // enter failing level
    aData.setFailingLvl(failingLevel);

    // enter spec attn switch
    aData.setSpecAttn(specAttnFlag);
    af.SpecAttnFlag = true;

    // handle the PE/HIPER Symptom code when hiperFlag is Y:
    // a PE Apar with specAttnFlag Y gets the special attention symptom code,
    // any other Apar gets the HIPER symptom code, which may update the temporary fix.
    if (hiperFlag.equals("Y")) {
      if (!apar.isPE()) {
        temporaryFix = enterHiperSymptomCode(apar, aData, af, temporaryFix);
      } else if (specAttnFlag.equals("Y")) {    // a PE Apar
          enterSpecAttnSymptomCode(apar, aData, af);
      } else { // if a PE Apar but specAttnFlag = No
        temporaryFix = enterHiperSymptomCode(apar, aData, af, temporaryFix);
      }
    }

    // enter problem summary
    String aparText = formatProblemSummary(usersAffected, problemDescription, recommendation, problemSummary);
    aData.setProblemSummary(StringUtilities.getStringArrayFromText(aparText));

    // enter problem conclusion
    aData.setProblemConclusion(convertStringToArray(problemConclusion));

    // enter temporary fix
    if (!temporaryFix.equals("")) {
      aData.setTemporaryFix(convertStringToArray(temporaryFix));
      af.TemporaryFixFlag = true;
    }

    // enter modules/macros
    aData.setModulesMacros(modMacConvertStringToArrayOfWords(modulesMacros));

    // enter SRLs
    aData.setSrls(srlsConvertStringToArrayOfWords(srlData));

    // enter applic rel
    String[] applicableCompArray;
    applicableCompArray = convertRelsToComps(applicableReleases);
    aData.setApplicableComponentLvls(applicableCompArray);

    // enter circumvention (if text not blank)
    if (!(circumvention.equals(""))) {
      aData.setCircumvention(convertStringToArray(circumvention));
      af.CircumventionFlag = true;
    }

    // close Apar for appropriate closing type
    try {
      this.retainInfo_.setNode(getMostReliableAparNode().getNode());
    } catch (Exception e) {
      // ignore
    }

    // Only types 8 and 9 are accepted; any other type throws after all data is prepared but before
    // any Retain call is made.
    switch( apar.getClosingType().getInt() ) {
      case 8:       // OEM Closing type of Apar
        try {
          aparPtfsMgr_.closeOEMApar(aData, af, this.retainInfo_);
        } catch (Exception e) { // Catch all SDI exceptions.
          try {
          handleException(e,0);
          } catch (InvalidPMRException f) { }
        }
        break;
      case 9: // PE closing type of Apar
        try {
          aparPtfsMgr_.closePERApar(aData, af, this.retainInfo_);
        } catch (Exception e) { // Catch all SDI exceptions.
          try {
            handleException(e,0);
          } catch (InvalidPMRException f) { }
        }
        break;
      default: // this should never happen
        throw new RetainSDIException("case statement failed");
    }
    Trace.println("programmingErrorApar - (" + aparName + ") done", 13, 1);
  }


  /**
   * Returns a formatted Problem Summary String for Retain
   *
   * @param typeOfUser
   * @param problemDescription
   * @param recommendation
   * @param problemSummary
   */
  public static String formatProblemSummary(String typeOfUser, String problemDescription, String recommendation, String problemSummary) {
    // Any null argument throws NullPointerException at the first length() call.
    int stringIndex = 0;
    String subStringOfText = "";
    String fillerText = "";
    String revisedProblemSummary = "****************************************************************\n";

    fillerText = "USERS AFFECTED: ";
    // Each section line is 64 columns: "* " + 16-char label + 44 text chars + " *". A 100-char
    // value gives three lines of 44, 44 and 12 chars, the last padded to 44. Text is cut at fixed
    // widths, even mid-word.
    while (typeOfUser.length() > stringIndex) {
       if ( ((typeOfUser.length() - stringIndex) < 44)) {
            subStringOfText = typeOfUser.substring(stringIndex);
            subStringOfText = padWithBlanks(subStringOfText, 44);
       } else
            subStringOfText = typeOfUser.substring(stringIndex, stringIndex + 44);

       revisedProblemSummary = revisedProblemSummary + "* " + fillerText + subStringOfText + " *" + "\n";
       if (stringIndex == 0) {
             fillerText = " ";
             // Gives fillerText as many blanks as the label is long, so continuation lines start
             // their text in the same column as the first line.
             for ( int i = 1; i < "USERS AFFECTED: ".length(); i++ ) {
               fillerText = fillerText + " ";
             }
       }
       stringIndex = stringIndex + 44;
    }

    revisedProblemSummary = revisedProblemSummary + "****************************************************************\n";

    stringIndex = 0;
    fillerText = "PROBLEM DESCRIPTION: ";
    while (problemDescription.length() > stringIndex) {
       // The label here is 21 chars, so only 39 text chars fit in the same 64 columns: "* " + 21 +
       // 39 + " *".
       if ( ((problemDescription.length() - stringIndex) < 39)) {
             subStringOfText = problemDescription.substring(stringIndex);
             subStringOfText = padWithBlanks(subStringOfText, 39);
       } else {
             subStringOfText = problemDescription.substring(stringIndex, stringIndex + 39);
       }
       revisedProblemSummary = revisedProblemSummary + "* " + fillerText + subStringOfText + " *" + "\n";
       if (stringIndex == 0) {
             fillerText = " ";
             for ( int i = 1; i < "PROBLEM DESCRIPTION: ".length(); i++ ) {
                fillerText = fillerText + " ";
             }
       }
       stringIndex = stringIndex + 39;
    }

    revisedProblemSummary = revisedProblemSummary + "****************************************************************\n";

    stringIndex = 0;
    fillerText = "RECOMMENDATION: ";
    // An empty recommendation still gets one labelled line of blanks, whereas an empty
    // users-affected or description value gives no lines at all, only the star banners.
    if (recommendation.length() == 0) {
        subStringOfText = recommendation.substring(stringIndex);
        subStringOfText = padWithBlanks(subStringOfText, 44);
        revisedProblemSummary = revisedProblemSummary + "* " + fillerText + subStringOfText + " *" + "\n";
    }
    while (recommendation.length() > stringIndex) {
       if ( ((recommendation.length() - stringIndex) < 44)) {
            subStringOfText = recommendation.substring(stringIndex);
            subStringOfText = padWithBlanks(subStringOfText, 44);
       } else {
             subStringOfText = recommendation.substring(stringIndex, stringIndex + 44);
       }
       revisedProblemSummary = revisedProblemSummary + "* " + fillerText + subStringOfText + " *" + "\n";
       if (stringIndex == 0) {
           fillerText = " ";
           for ( int i = 1; i < "RECOMMENDATION: ".length(); i++ ) {
               fillerText = fillerText + " ";
           }
       }
       stringIndex = stringIndex + 44;
    }

    revisedProblemSummary = revisedProblemSummary + "****************************************************************\n";

    stringIndex = 0;
    // The summary itself has no label or border; it is cut into bare 64-char lines, the last
    // padded with blanks.
    while ( problemSummary.length() > stringIndex ) {
       if ( ((problemSummary.length() - stringIndex) < 64)) {
            subStringOfText = problemSummary.substring(stringIndex);
            subStringOfText = padWithBlanks(subStringOfText, 64);
       } else {
             subStringOfText = problemSummary.substring(stringIndex, stringIndex + 64);
       }
       revisedProblemSummary = revisedProblemSummary + subStringOfText + "\n";
       stringIndex = stringIndex + 64;
    }

    return revisedProblemSummary;
  }


  /**
   * Returns a string with the original contents if its length is at least the specified value.
   * Otherwise, returns the string padded with blanks to the specified length.
   *
   * @param string
   * @param value
   */
  public static String padWithBlanks( String string, int value ) {
    // A value at or below the string length returns the string unchanged; "abc" with 5 gives "abc
    // ".
    StringBuffer buffer = new StringBuffer( string );
    for ( int i = value - string.length(); i > 0; i-- ) {
      buffer.append( " " );
    }
    return buffer.toString();
  }


  /**
   * Calls receiptApar() if the Apar which is being subjected to this method-call has
   * the received status in Retain.  If the Apar has other status in Retain, this method
   * returns.
   *
   * @exception java.rmi.RemoteException
   * @exception RetainSDIException :    Retain-related exceptions are wrapped by this class and
   *                                 are thrown to the caller
   * @exception InvalidAPARException:   the Apar being entered is not a valid Apar
   */
  public void openApar(Apar apar, String status) throws RetainSDIException,
                                                               java.rmi.RemoteException,
                                                               java.sql.SQLException,
                                                               InvalidAPARException {
    // The no-op switch returns before the connection check, so this works with no Retain
    // connection; it is read once at class load and only openApar checks it.
    if ( this.retainNoOp_ == true ) return;

    if (this.retainInfo_ == null)
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

    String aparNumber = apar.getName();

    Trace.println("openApar - (" + aparNumber + ") done", 13, 1);
    // An empty status means it was not passed in, so the current status is fetched from Retain; a
    // null status throws NullPointerException.
    if ( status.equals("") )  { // value not passed in.
      AparData data = getAparData(aparNumber);
      status = data.getStatus();
    }
    // Only the status string for AparState 1 triggers receiptApar; any other status returns with
    // no Retain change.
    if ( status.equals(AparState.getString(1)))  {
      receiptApar(aparNumber);
    }

    Trace.println("openApar - (" + aparNumber + ") done", 13, 1);
  }


  /**
   * Pulls the Retain Apars for the Retain Component and Release
   *
   * @exception java.rmi.RemoteException
   * @exception RetainSDIException
   * @exception InvalidAPARException
   * @exception java.sql.SQLException
   */
  public Array getAparsForCompRel(RetainRelease retainReleasePullingOn, java.util.Date pullStartDate, java.util.Date pullEndDate)
                               throws RemoteException, RetainSDIException,
                               InvalidAPARException, SQLException {

  if ( this.retainInfo_ == null )
    throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

    Trace.println("getAparsForCompRel(" + retainReleasePullingOn.getName() + ")", 13, 1);

    // set the required flags to be true
    AparFlags      af = new AparFlags();
    IntHolder      hits = new IntHolder();
    // mhits starts at 5000 and hits starts empty; both are holders, so searchApar can write back
    // into them.
    IntHolder      mhits = new IntHolder(5000);
    // Clears every flag, then requests only the APAR number and reported component. Only
    // getAparNum is read from each hit, and the full APAR is reloaded through getSpecificApar.
    af.set(false);
    af.AparNumFlag = true;
    af.ReportedCompFlag = true;

    // set the node
    try {
        this.retainInfo_.setNode(getMostReliableAparNode().getNode());
    } catch (Exception e) { }

    // create the RetainComponent instance
    RetainComponent component = new RetainComponent(retainReleasePullingOn.getRetainCompName());
    SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd");
    String changeTeam = component.getChangeTeam();
    changeTeam = changeTeam.substring(0, changeTeam.length());
    changeTeam.toUpperCase();
    String retainCompNamePullingOn = component.getName();

    String retainRelNamePullingOn = retainReleasePullingOn.getName();
    RetainRelease retRel = new RetainRelease(retainRelNamePullingOn, retainCompNamePullingOn);
    String lib;

        // If the release is polled from the pre-GA library then set the library name to "PR".
        if  (retRel.isPollPreGALibrary())
           lib = "PR";
        else
           lib = component.getRetainLibrary();

        //Set the searchString.
        String searchString = retainCompNamePullingOn + " R";
        // Builds "<comp> R<rel> LC<start>-LC<end> ", with dates in yy/MM/dd form, and the change
        // team is appended only when polling by change team.
        searchString = searchString + retainRelNamePullingOn + " ";
        searchString = searchString + "LC" + formatter.format(pullStartDate);
        searchString = searchString + "-LC" + formatter.format(pullEndDate) + " ";
        if (retainReleasePullingOn.isPollByCtID())
           searchString = searchString + changeTeam;

        // Starts as an empty array so that when the search fails and handleException only raises
        // InvalidPMRException, which is discarded, the loop runs zero times and an empty Array is
        // returned.
        AparData[] data = new AparData[0];
        try {
          data = aparPtfsMgr_.searchApar(searchString,
                                              lib,
                                              retainCompNamePullingOn,
                                              "A",
                                              "B",
                                              mhits,
                                              hits,
                                              af,
                                              this.retainInfo_);
        } catch (Exception e) { // Catch all SDI exceptions.
        try {
        handleException(e,0);
        } catch (InvalidPMRException f) { }
        }

        // Holds the Apar objects to be returned, in the order Retain listed them.
        Array aparSequence = new Array();
        for (int i = 0; i < data.length; i++) {
           String aparName = data[i].getAparNum();
           Apar apar = null;

           // Any exception while loading or checking one APAR, including a null from
           // getSpecificApar, skips only that APAR and the loop goes on with the next.
           try {
           apar = getSpecificApar(aparName);
           // When not polling by change team, the APAR is stamped with the component's change team
           // before the comparison below. When polling by change team, the APAR keeps its own team
           // and must match the component's team to be kept.
           if (!retainReleasePullingOn.isPollByCtID())
              apar.setChangeTeam(changeTeam);
           if (retainRelNamePullingOn.equals(apar.getRetainRelName()) &&
               retainCompNamePullingOn.equals(apar.getRetainCompName()) && changeTeam.equals(apar.getChangeTeam())) {
              // Only APARs with a non-empty error description can be returned; an empty
              // description is just logged with code 2000. Of the rest, an APAR not yet in the
              // database in state 4 is dropped, and one in the database with a pending transaction
              // is dropped.
              if (apar.getErrorDescription().length() == 0)
                 Log.createEntry("Pulling Apars for the component " + retainCompNamePullingOn +
                                 " and release " + retainRelNamePullingOn, 2000, apar.getName());
              else
                 if ((!apar.isInDB()) && apar.getState().getInt() == 4 ) {
                 }
                 else {
                    if (!apar.isInDB())
                         aparSequence.add(apar);
                    else {
                         if (!apar.isTransactionPending())
                              aparSequence.add(apar);
                         }
                    }
           }
           else {
                //Log that the Apar is not being retrieved because it is assigned to
                //a different component, release or change team.

                Log.createEntry("Pulling Apars for the component " + retainCompNamePullingOn +
                                " and release " + retainRelNamePullingOn, 2001, apar.getName(),
                                 retainCompNamePullingOn, retainRelNamePullingOn, changeTeam,
                                 apar.getRetainCompName(), apar.getRetainRelName(),
                                 apar.getChangeTeam());
            }
          } catch (Exception e) { //Catch all APAR Manager exceptions.
         }
     }

    Trace.println("getAparsForCompRel() done", 13, 1);

    return aparSequence;
  }
}
