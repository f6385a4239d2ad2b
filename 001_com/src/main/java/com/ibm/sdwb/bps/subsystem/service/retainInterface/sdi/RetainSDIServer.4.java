package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import com.ibm.retain.sdi.AparPtfMgr;
import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.Trace;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Date;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * Remote (RMI) front end for APAR operations in Retain. Every operation throws RetainSDIException
 * when retainInfo_ is null. Failures after that check are passed to handleException with 0, and
 * any InvalidPMRException it raises is dropped.
 */
public class RetainSDIServer extends UnicastRemoteObject
    implements RetainSDIInterface {

  /**
   * Read once when the class loads. When true, every operation except assignOwner returns at once
   * without contacting Retain.
   */
  public static boolean retainNoOp_ = BpsProperty.getBoolean("bps.retain.noop", false);
  private RetainInfo retainInfo_ = null;
  public AparPtfMgr aparPtfsMgr_ = null;
  
  public void sysrouteApar(Apar apar, int tp) throws RemoteException, RetainSDIException, InvalidAPARException, SQLException {
    if(retainNoOp_) {
      return;
    }
    if(retainInfo_ == null) {
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
    }
    try {
      Trace.println("sysrouteApar(" + apar.getName() + "," + tp + ")", 13, 1);
      try {
        // If choosing a node fails, the error is ignored and the call goes ahead on whatever node
        // retainInfo_ already holds.
        retainInfo_.setNode(getMostReliableAparNode().getNode());
      } catch (Exception e) {
      }
      String messageText = null;
      String aparName = apar.getName();
      String retainCompName = apar.getRetainCompName();
      String retainRelName = apar.getRetainRelName();
      String symptomCode = apar.getSymptomCode();
      RetainComponent retainComponent = new RetainComponent(retainCompName);
      RetainRelease retainRelease = new RetainRelease(retainRelName, retainCompName);
      String sysroutedParentInRetain = apar.getSysroutedParentInRetain();
      String systemLevelsu = apar.getSystemLevel();

      String submitterCode = retainComponent.getSubmitter();
      String failingLevelsu = apar.getFailingLevelSu();
      String applicableRels = apar.getApplicableRels();
      String programmerName = apar.getOwner();
      String scpRelease = apar.getSystemLevel();
      // Takes only the first character of the severity's string form. An empty value throws here,
      // and the outer catch hands that to handleException.
      char severity = ("" + apar.getSeverity()).charAt(0);
      String[] myApplicableComponentLvls = convertRelsToComps(applicableRels);

      AparFlags af = new AparFlags();
      af.AparNumFlag = true; 
      af.LastAlterFlag = true; 

      AparPtfMgr am = new AparPtfMgr();
      AparData ad = new AparData();
      // start from the sysrouted parent APAR as stored in Retain
      ad = am.browseApar(sysroutedParentInRetain, af, retainInfo_);
      Trace.println(" programmer name : "+programmerName, 13, 2);
      // The parent's number is set on the data. After routing, line 98 copies ad's number back
      // into apar, so a tp that matches no route leaves apar named after the parent.
      ad.setAparNum(sysroutedParentInRetain);
      ad.setProgrammerName(programmerName);
      ad.setScpRelease(scpRelease);
      ad.setExternalSymptomCode(symptomCode);
      byte[] compArr = getEbcdicBytes(retainCompName);
      ad.setReportedComp(compArr); 
      ad.setRelease(retainRelName); 
      ad.setISeverity(severity);

      // tp selects the route: 10 is routeA, 11 is routeB and 16 is routeC. Any other value routes
      // nothing.
      if (tp == 10) {
        aparPtfsMgr_.routeA(ad, af, retainInfo_);
        Trace.println(" Completed RouteA for the APAR.", 13, 2);
      }

      if (tp == 11) {
        ad.setFailingLvl(failingLevelsu);
        ad.setApplicableComponentLvls(myApplicableComponentLvls);
        ad.setFixRelease("999");
        ad.setRelease(retainRelName); 
         
        aparPtfsMgr_.routeB(ad, af, retainInfo_);	
        Trace.println(" Completed RouteB for the APAR.", 13, 2);
      }
      if (tp == 16) {
        ad.setAparRouteCancelFlag("Y");
        aparPtfsMgr_.routeC(ad, af, retainInfo_);
        Trace.println(" Completed RouteC for the APAR.", 13, 2);
      }
      apar.setName(ad.getAparNum());
      Trace.println(" sysrouteApar(" + aparName + ") done", 13, 1);
    } 
    catch (Exception e) {
      try {
        handleException(e, 0);
      } catch (InvalidPMRException ipe) {}
    }
  }

	/**
	 * Assigns the owner (programmer) of the given APAR.
		 * Parameter: the apar whose owner is to be assigned in Retain.
		 * Returns: none.
		 *	Exceptions:  RetainSDIException for Retain related errors
	 *  					 InvalidAPARException for bad apar number.
	 */

	public void assignOwner( Apar apar )
			throws RemoteException, RetainSDIException, InvalidAPARException,SQLException
	{
	  // Neither assignOwner overload checks retainNoOp_.
	  String aparNumber = apar.getName();
	  String aparOwner = apar.getOwner();

	  assignOwner(aparNumber,aparOwner);
	}

public void assignOwner( String aparNumber, String aparOwner)
		throws RemoteException, RetainSDIException, InvalidAPARException,SQLException
{
  if(retainInfo_ == null) {
    throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
  }
  // A null number or an empty owner skips the whole call. A null owner passes this test, and its
  // toUpperCase below throws inside the try.
  if((aparNumber != null) && !"".equals(aparOwner)) {
    try {
      Trace.println("assignOwner -(" + aparNumber + ", " + aparOwner + ")", 13, 1);
      try {
        retainInfo_.setNode(getMostReliableAparNode().getNode());
      } catch (Exception e) {
      }
      Apar readApar = getSpecificApar(aparNumber);
      // In state 2 the APAR is receipted first. A failed receipt is ignored and the assignment is
      // still attempted.
      if(readApar.getState().getInt() == 2) {
        try {
          AparFlags af = new AparFlags();
          af.AparNumFlag = true;
          af.LastAlterFlag = true;
          AparData aData = new AparData();
          aData.setAparNum(aparNumber);
          aData.setLastAlterTime(getLastAlterTime(aparNumber));
          aparPtfsMgr_.receiptApar(aData, af, retainInfo_);
        } catch (Exception e) {
        }
      }
      // The last alter time is read again here rather than reused from the receipt step.
      aparPtfsMgr_.assignApar(aparNumber, aparOwner.toUpperCase(), getLastAlterTime(aparNumber), retainInfo_);
      Trace.println("assignOwner - (" + aparNumber + ", " + aparOwner + ") done", 13, 1);
    } catch (Exception e) {
      try {
        handleException(e, 0);
      } catch (InvalidPMRException ipe) {}
    }
  }
}

public void s2UpdateApar(Apar apar,
                         boolean changeCTD,
                         boolean changeCRD,
                         boolean changeRT,
                         boolean changeSD,
                         boolean changePCC,
                         boolean changeST,
                         boolean changeTTD)
throws RemoteException, RetainSDIException, InvalidAPARException,SQLException {
  try {
    if(retainNoOp_) {
      return;
    }
    if(retainInfo_ == null) {
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
    }
    String aparName = apar.getName();
      
    Trace.println(" s2UpdateApar(" + aparName + ")", 13, 1);
    
    // Dates go to Retain as two-digit year, month and day. A missing date is sent as the
    // placeholder "__/__/__".
    SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");

    try {
      retainInfo_.setNode(getMostReliableAparNode().getNode());
    } catch (Exception e) {
    }
      
    String aparCurrentTargetDateStr = (apar.getCurrentTargetDate() == null ? "__/__/__" : sdf.format(Date.valueOf(apar.getCurrentTargetDateString())));
    String aparRequiredDateStr = (apar.getRequiredDate() == null ? "__/__/__" : sdf.format(Date.valueOf(apar.getRequiredDateString())));
    String aparTestTargetDateStr = (apar.getTestTargetDate() == null ? "__/__/__" : sdf.format(Date.valueOf(apar.getTestTargetDateString())));
    String reliefType = apar.getReliefType().toLowerCase();
    String  statusDetail = apar.getStatusDetail();
    String projectedCloseCode = apar.getProjectedCloseCode();
    String solutionType = apar.getSolutionType().toLowerCase();
    AparData aparDataInRetain = getAparData(apar.getName());
    String  retainRequiredDateStr;
    String  retainTestTargetDateStr;
    // The ParsePosition form of parse returns null instead of throwing when Retain's create date
    // does not match the pattern.
    java.util.Date retainCreateDate = sdf.parse(aparDataInRetain.getCreateDate(), new ParsePosition(0));
    boolean localupdateDone = false;
    boolean ctdWasChanged = false;
    AparData aData = new AparData();
    AparFlags af = new AparFlags();
    String retainCurrentTargetDateStr;
    if(changeCTD) {
      ctdWasChanged = true;
      retainCurrentTargetDateStr = aparDataInRetain.getCurrentTargetDate();
      // the target date may not lie before the APAR's creation date in Retain
      if((aparCurrentTargetDateStr.equals("__/__/__") || apar.getCurrentTargetDate().equals(retainCreateDate) || apar.getCurrentTargetDate().after(retainCreateDate)) && !retainCurrentTargetDateStr.equals(aparCurrentTargetDateStr)) {
        af.CurrentTargetDateFlag = true; 
        aData.setCurrentTargetDate(aparCurrentTargetDateStr);
        localupdateDone = true;
      }
    }
    if(changeCRD) {
      retainRequiredDateStr = aparDataInRetain.getFixRequiredDate();
      if(!aparRequiredDateStr.equals(retainRequiredDateStr)) {
        af.FixRequiredDateFlag = true; 
        aData.setFixRequiredDate(aparRequiredDateStr);
        localupdateDone = true;
      }
    }
    // Errors while comparing the test target date are printed and skipped, so the other field
    // updates still go out.
    if (changeTTD) {
      try {
        retainTestTargetDateStr = aparDataInRetain.getPTFTestDate();
        if(!aparTestTargetDateStr.equals(retainTestTargetDateStr)) {
          af.PTFTestDateFlag = true; 
          aData.setPTFTestDate(aparTestTargetDateStr);
          localupdateDone = true;
        }
      } catch (Exception ttd) {
        ttd.printStackTrace();
      }
    }
    String  currentReliefType;
    if(changeRT) {
      currentReliefType = aparDataInRetain.getReliefAvailable();
      String reliefValues = "bcpzn ";
      // The check is indexOf on "bcpzn ", so a space or an empty relief type also passes.
      if(reliefValues.indexOf(reliefType) >= 0) {
        if(!reliefType.equals(currentReliefType)) {
          af.ReliefAvailableFlag = true;
          aData.setReliefAvailable(reliefType.toUpperCase());
          localupdateDone = true;
        }
      }
    }
    String  currentStatusDetail;
    if(changeSD) {
      currentStatusDetail = aparDataInRetain.getStatusDetail();
      // An empty status detail is never sent, so this path cannot clear the field in Retain.
      if(statusDetail.length() != 0) {
        if(!statusDetail.equals(currentStatusDetail)) {
          af.StatusDetailFlag = true;
          aData.setStatusDetail(statusDetail.toUpperCase());
          localupdateDone = true;
        }
      }
    }
    String  currentProjectedCloseCode;
    if(changePCC) {
      currentProjectedCloseCode = aparDataInRetain.getProjCloseCode();
      if(projectedCloseCode.length() != 0) {
        if(!projectedCloseCode.equals(currentProjectedCloseCode)) {
          af.ProjCloseCodeFlag = true; 
          aData.setProjCloseCode(projectedCloseCode.toUpperCase());
          localupdateDone = true;
        }
      }
    } 
    String  currentSolutionType;
    if(changeST) {
      // Retain holds the solution type as a char. Prefixing "" lets it be compared with the
      // lowercased string.
      currentSolutionType = "" + aparDataInRetain.getTypeOfSolution();
      String solutionValues = "bcpzn ";
      // As with relief type, an empty value passes this check. charAt(0) on line 275 then throws,
      // and that ends in handleException.
      if(solutionValues.indexOf(solutionType) >= 0) {
        if(!solutionType.equals(currentSolutionType)) {
          af.TypeOfSolutionFlag = true; 
          aData.setTypeOfSolution(solutionType.toUpperCase().charAt(0));
          localupdateDone = true;
        }
      }
    }
    // S2update is sent only when at least one selected field differs from Retain. The APAR number
    // and a fresh last alter time are added only at that point.
    if(localupdateDone){
      af.AparNumFlag = true; 
      aData.setAparNum(aparName);
      af.LastAlterFlag = true; 
      aData.setLastAlterTime(getLastAlterTime(aparName));
      aparPtfsMgr_.S2update(aData, af, retainInfo_);
    }
    Trace.println("s2UpdateApar(" + aparName + ") done", 13, 1);
  } catch(Exception e) {
    try {
      handleException(e, 0);
    } catch(InvalidPMRException ipe) {
    }
  }
}


/**
 * When b400Flag is set, a non-blank message to submitter is required. Modules/macros, projected
 * fix release and comments are then sent as well.
 */
public void updateAparClosingText( Apar apar , boolean b400Flag)
	throws RemoteException, RetainSDIException, InvalidAPARException
{
	if ( retainNoOp_ ) return;
  	if(retainInfo_ == null) {
		throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
	}  	
	Trace.println("updateAparClosingText(" + apar.getName() + ","+b400Flag+")",13, 1);
	AparFlags af ;

	String aparNumber = apar.getName();
	String usersAffected = apar.getUsersAffected();
	String problemDescription = apar.getProbDescription();
	String recommendation = apar.getRecommendation();
	String problemSummary = apar.getProbSummary();
	String problemConclusion = apar.getProbConclusion();
	String temporaryFix = apar.getTemporaryFix();
	String circumvention = apar.getCircumvention();
	String srlData = apar.getSrls();
	String modulesMacros = apar.getModMacsAsString();
	String fixRelease = apar.getFixRelease();
	String externalSymptomCode = apar.getSymptomCode();
	String comments = apar.getComments();
	String messageToSubmitter = apar.getMessageToSubmitter();
	String hiperFlag = apar.getHiperFlag();
	String specAttnFlag = (apar.getSpecAttnFlag()?"Y":"N");

	//get the APAR data as currently held in Retain
	AparData aData;
	af = new AparFlags();

	aData = getAparData(aparNumber);
	String status = aData.getStatus();
	//make sure APAR is in the required state, else throw error
	if (!status.equalsIgnoreCase(AparState.getString(4)))
		throw new RetainSDIException("Update closing text for Apar "+apar.getName()+" failed "+
						 			" due to Invalid Apar state \n"+
						  			"Apar State = "+status,
						  			new ErrorID(14));

	if(b400Flag) {
		if(messageToSubmitter.trim().length() == 0) {
			throw new RetainSDIException("Update closing text for Apar "+apar.getName()+" failed "+
										" due to Invalid"+
										" 'Message To Submitter' text ",
							 			new ErrorID(3));
		}
	
	}
	
    //populate aData with closing text
	
	String aparText = formatProblemSummary(usersAffected,
												problemDescription,
												recommendation,
												problemSummary);
	aData.setProblemSummary(StringUtilities.getStringArrayFromText(aparText));
	af.ProblemSummaryFlag = true;
	if(problemConclusion != null && problemConclusion.trim().length() != 0) {
		aData.setProblemConclusion(convertStringToArray(problemConclusion));
		af.ProblemConclusionFlag = true;
	}
	// A HIPER APAR that is a PE with special attention gets the special attention symptom code,
	// and its temporary fix is left as entered. Every other HIPER case goes through
	// enterHiperSymptomCode, which may rewrite the temporary fix.
	if(hiperFlag.equals("Y")) {
		if(!apar.isPE()){
	   		temporaryFix = enterHiperSymptomCode(apar , aData, af, temporaryFix);
		}else {
			if(specAttnFlag.equals("Y")){
				enterSpecAttnSymptomCode(apar , aData, af);
			}else {
				temporaryFix = enterHiperSymptomCode(apar , aData, af, temporaryFix);
			}
		}
 	}
	aData.setTemporaryFix(convertStringToArray(temporaryFix));
	af.TemporaryFixFlag = true;
	aData.setSrls(srlsConvertStringToArrayOfWords(srlData));
	// The SRLs are always placed on the data, but they are flagged for update only when the text
	// is non-empty and not "NONE".
	if((srlData.length() > 0) && !(srlData.equalsIgnoreCase("NONE")))  af.SrlsFlag = true;
	aData.setCircumvention(convertStringToArray(circumvention));
	af.CircumventionFlag = true;
	if (b400Flag) {
		aData.setModulesMacros(modMacConvertStringToArrayOfWords(modulesMacros));
	
		// Same rule as the SRLs: modules/macros are flagged only when non-empty and not "NONE".
		if((modulesMacros.length() > 0) && !(modulesMacros.equalsIgnoreCase("NONE"))) {
			af.ModulesMacrosFlag = true;
    }
		
		aData.setProjectedFixRelease(fixRelease);
		af.ProjectedFixReleaseFlag = true;
		aData.setComments(convertStringToArray(comments));
		af.CommentsFlag = true;
		aData.setMessageToSubmitter(convertStringToArray(messageToSubmitter));
	} else {
		// Without b400Flag, a blank message keeps Retain's current message lines. They are rebuilt
		// via convertLinesToString with the "MESSAGE TO SUBMITTER:" label.
		if(messageToSubmitter != null && messageToSubmitter.trim().length() != 0)
			aData.setMessageToSubmitter(convertStringToArray(messageToSubmitter));
		else {
			String messageToSubmitterText = convertLinesToString(aData.getMessageToSubmitter(), "MESSAGE TO SUBMITTER:");
			aData.setMessageToSubmitter(convertStringToArray(messageToSubmitterText));
		}
	}
	

	// follow up apar
	af.AparNumFlag = true;
	aData.setAparNum(aparNumber);	
	af.LastAlterFlag = true;
  // The last alter time is read just before the followup call.
  aData.setLastAlterTime(getLastAlterTime(aparNumber));
  try {
    retainInfo_.setNode(getMostReliableAparNode().getNode());
  } catch(Exception e) {
  }
	try {
		aparPtfsMgr_.followup(aData, af, retainInfo_);
	}
	catch (Exception e) {		
    try {
      handleException(e, 0);
    } catch (InvalidPMRException ipe) {
    }
	}
	Trace.println("updateAparClosingText("+apar.getName()+","+b400Flag+")",13, 1);
}

/**
 * Reopens the APAR in Retain.
 *
 * 	Parameter: the apar you want to reopen.
 *	Returns: none.
 *	Exceptions: RetainSDIException for Retain related errors
 *								InvalidAPARException for bad apar number.
 */
public void reopenApar(Apar apar)
	throws RemoteException, RetainSDIException, InvalidAPARException
{
	if ( retainNoOp_ ) return;
	if(retainInfo_ == null) {
		throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
	}
	String aparName = apar.getName(); 
	Trace.println("reopenApar -("+aparName+")",13, 1);
	AparData aData;
	aData = getAparData(aparName);

	AparFlags af = new AparFlags();
	String status = aData.getStatus();
byte[]	lastAlterTime = new byte[6];
	lastAlterTime = aData.getLastAlterTime();
	AparState aparState = new AparState(aData.getStatus().toLowerCase().trim());
	// A reopen is sent only in state 4. In any other state the method returns quietly, unlike
	// reactivateApar, which throws.
	if (aparState.getInt() == 4) {
		try {
	    retainInfo_.setNode(getMostReliableAparNode().getNode());
		} catch (Exception e) {
	  }
		try {
		  // The last alter time passed here is the one read with aData above, not a fresh read.
		  aparPtfsMgr_.reopenApar(aData, af, lastAlterTime, retainInfo_);
		}
		catch (Exception e) {	
	    try {
	      handleException(e, 0);
	    } catch (InvalidPMRException ipe) {
	    }
		}
	}
	Trace.println("reopenApar - ("+aparName+") done",13, 1);
}

/**
 * Reactivates the APAR in Retain.
 *
 * 	Parameter: the apar you want to reactivate.
 *	Returns: none.
 *	Exceptions: RetainSDIException for Retain related errors or an invalid Apar state
 *								InvalidAPARException for bad apar number.
 */
public void reactivateApar(Apar apar )
	throws RemoteException, RetainSDIException, InvalidAPARException
{
	if ( retainNoOp_ ) return;
  	if(retainInfo_ == null) {
		throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
	}
	String aparName = apar.getName();
	Trace.println("reactivateApar -("+aparName+")",13, 1);
	AparData aData;
	aData = getAparData(aparName);

	String status = aData.getStatus();
byte[]	lastAlterTime = new byte[6];
	lastAlterTime = aData.getLastAlterTime();
	AparState aparState = new AparState(aData.getStatus().toLowerCase().trim());	
	// Reactivation is only allowed in state 5. Any other state throws with the status as Retain
	// reported it.
	if (aparState.getInt() == 5) {
		try {
		    retainInfo_.setNode(getMostReliableAparNode().getNode());
		} catch (Exception e) {
	  }
		try {
			aparPtfsMgr_.reActivateApar(aparName, lastAlterTime, retainInfo_);
        }
		catch (Exception e) {
		    try {
		      handleException(e, 0);
		    } catch (InvalidPMRException ipe) {
		    }
		}
		Trace.println("reactivateApar - ("+aparName+") done",13, 1);
		return;
	}
    
	else
		throw new RetainSDIException("Reactivate Apar  "+apar.getName()+" failed "+
			 			" due to Invalid Apar State'"+status+"' \n");

}
}
