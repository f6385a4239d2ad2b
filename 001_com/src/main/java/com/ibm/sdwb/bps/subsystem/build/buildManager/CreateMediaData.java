package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform;
import com.ibm.sdwb.bps.subsystem.rms.CreateMediaRequest;
import com.ibm.sdwb.bps.subsystem.rms.ExecutionSummary;
import com.ibm.sdwb.bps.util.RuntimeStack;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class that encapsulates the data neccessary to perform a Create Media Build task
 */
public class CreateMediaData extends BuildDataBaseClass implements Serializable,
                                                                   Cloneable,
						                   UserDefinedDataInterface
{

  public final static transient String TYPE = "CreateMedia";

  private int platform_ = 0;
  private String hostname_ = "";
  private String [] pkgEntities_ = null;
  private String pkgSource_ = "";
  private String mediaDest_ = "";
  private String cmdOptions_ = "";
  private String tapeUnit_ = "";
  private String tapeDensity_ = "";
  private String [] internalLabels_ = null;
  private String [] externalLabels_ = null;
  private String stackerJclFile_ = "";
  private String userid_ = "";
  private String password_ = "";
  private String bpsExecDsn_ = "";

  private boolean valid_ = false;
  private CreateMediaTaskHandlerInterface createMediaTaskHandler_ = null;
  private Vector officialPackageDataNameList_ = new Vector();
  private CreateMediaPredecessorInfo predecessorInfo_ = null;
  protected BuildDataString emailAddress_ = new BuildDataString("");
  private ExecutionSummary executionSummary_ = null;
  private CreateMediaRequest createMediaReq_ = null;
  private String errorString_ = "";

  /**
   * Constructor
   */
  public CreateMediaData()
  {
    // The data counts as valid only after setValid or setValidFlag(true) is called.
    this.valid_ = false;
    this.type = TYPE;
  }


  /**
   * Sets the operating platform of the build machine
   *
   * @param inPlatform The operating platform of the build machine
   * @see com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform
   */
  public void setMediaPlatform(Platform inPlatform)
  {
    // Only the int value is stored, and toString rebuilds a Platform from it. A null platform
    // throws NullPointerException.
    this.platform_ = inPlatform.getInt();
  }


  /**
   * Sets the hostname of the build machine
   * 
   * @param inHostname Hostname of the build machine
   */
  public void setHostname(String inHostname)
  {
    this.hostname_ = inHostname;
  }


  /**
   * Sets the package entities to archive
   * 
   * @param inPkgEntities Package entities
   */
  public void setPkgEntities(String [] inPkgEntities)
  {
    this.pkgEntities_ = inPkgEntities;
  }


  /**
   * Sets the location or package entities to archive
   * 
   * @param inPkgSource Source of package entities
   */
  public void setPkgSource(String inPkgSource)
  {
    this.pkgSource_ = inPkgSource;
  }


  /**
   * Sets the media destination
   * 
   * @param inMediaDest Destination of media
   */
  public void setMediaDest(String inMediaDest)
  {
    this.mediaDest_ = inMediaDest;
  }


  /**
   * Sets tape command options
   * 
   * @param inCmdOptions command options
   */
  public void setCmdOptions(String inCmdOptions)
  {
    this.cmdOptions_ = inCmdOptions.trim();
  }


  /**
   * Sets tape unit for cartridge
   * 
   * @param inTapeUnit tape unit ID
   */
  public void setTapeUnit(String inTapeUnit)
  {
    // A tape unit given in any case is stored uppercased.
    this.tapeUnit_ = inTapeUnit.toUpperCase();
  }


  /**
   * Sets tape density
   * 
   * @param inTapeDensity the setting for tape density
   */
  public void setTapeDensity(String inTapeDensity)
  {
    this.tapeDensity_ = inTapeDensity;
  }


  /**
   * Sets the internal labels
   * 
   * @param inInternalLabels the internal labels
   */
  public void setInternalLabels(String [] inInternalLabels)
  {
    this.internalLabels_ = inInternalLabels;
  }


  /**
   * Sets the external labels
   * 
   * @param inExternalLabels the external labels
   */
  public void setExternalLabels(String [] inExternalLabels)
  {
    this.externalLabels_ = inExternalLabels;
  }


  /**
   * Sets the JCL file to use when targeting a stacker
   * 
   * @param inStackerJclFile the JCL file to use when targeting a stacker
   */
  public void setStackerJclFile(String inStackerJclFile)
  {
    this.stackerJclFile_ = inStackerJclFile;
  }


  /**
   * Sets the userid
   * 
   * @param inUserid the userid
   */
  public void setUserid(String inUserid)
  {
    this.userid_ = inUserid;
  }


  /**
   * Sets the password
   * 
   * @param inPassword the password
   */
  public void setPassword(String inPassword)
  {
    this.password_ = inPassword;
  }


  /**
   * Sets the BPS exec DSN
   * 
   * @param inBpsExecDsn the BPS exec DSN
   */
  public void setBpsExecDsn(String inBpsExecDsn)
  {
    this.bpsExecDsn_ = inBpsExecDsn;
  }


  /**
   * Sets the package entities based on an input string containing
   *   the package entities separated by spaces.
   *
   * @param inPkgEntities the package entities separated by spaces.
   */
  public void setPkgEntitiesFromStr(String inPkgEntities)
  {
    // StringTokenizer's default delimiters are space, tab, newline, carriage return and form feed.
    // A run of any of them separates two entries, and a blank string gives a zero-length array. A
    // null string throws NullPointerException. The token count is taken first so the array is
    // sized exactly.
    StringTokenizer st = new StringTokenizer(inPkgEntities);

    int numTokens = st.countTokens();

    this.pkgEntities_ = new String[numTokens];

    for(int i = 0; i < numTokens; i++)
    {
      this.pkgEntities_[i] = st.nextToken();
    }
  }


  /**
   * Sets the internal labels based on an input string containing
   *   the internal labels separated by spaces.
   *
   * @param inInternalLabels the internal labels separated by spaces.
   */
  public void setInternalLabelsFromStr(String inInternalLabels)
  {
    StringTokenizer st = new StringTokenizer(inInternalLabels);

    int numTokens = st.countTokens();

    this.internalLabels_ = new String[numTokens];

    for(int i = 0; i < numTokens; i++)
    {
      // Labels set through this method are uppercased, while setInternalLabels stores its array
      // unchanged.
      this.internalLabels_[i] = st.nextToken().toUpperCase();
    }
  }


  /**
   * Sets the external labels based on an input string containing
   *   the external labels separated by spaces.
   *
   * @param inExternalLabels the external labels separated by spaces.
   */
  public void setExternalLabelsFromStr(String inExternalLabels)
  {
    StringTokenizer st = new StringTokenizer(inExternalLabels);

    int numTokens = st.countTokens();

    this.externalLabels_ = new String[numTokens];

    for(int i = 0; i < numTokens; i++)
    {
      // Labels set through this method are uppercased, while setExternalLabels stores its array
      // unchanged.
      this.externalLabels_[i] = st.nextToken().toUpperCase();
    }
  }


  /**
   * Sets the valid flag to true.
   */
  public void setValid()
  {
    this.valid_ = true;
  }


  /**
   * Set the value of the valid flag.
   * 
   * @param validFlag the value to set the flag to
   */
  public void setValidFlag(boolean validFlag)
  {
    this.valid_ = validFlag;
  }


  /**
   * Returns the operating platform of the build machine
   * @see com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform
   */
  public int getMediaPlatform()
  {
    return this.platform_;
  }


  /**
   * Returns the hostname of the build machine
   */
  public String getHostname()
  {
    return this.hostname_;
  }


  /**
   * Returns the entities to archive
   */
  public String [] getPkgEntities()
  {
    // The stored array itself is returned, so changes made by the caller alter this object. The
    // label getters behave the same way.
    return this.pkgEntities_;
  }


  /**
   * Returns the source of the package entities
   */
  public String getPkgSource()
  {
    return this.pkgSource_;
  }


  /**
   * Returns the media destination
   */
  public String getMediaDest()
  {
    return this.mediaDest_;
  }


  /**
   * Returns the tape command options
   */
  public String getCmdOptions()
  {
    return this.cmdOptions_;
  }


  /**
   * Returns the tape unit for the cartridge
   */
  public String getTapeUnit()
  {
    return this.tapeUnit_;
  }


  /**
   * Returns the tape density
   */
  public String getTapeDensity()
  {
    return this.tapeDensity_;
  }


  /**
   * Returns the internal labels for the tapes
   */
  public String [] getInternalLabels()
  {
    return this.internalLabels_;
  }


  /**
   * Returns the external labels for the tapes
   */
  public String [] getExternalLabels()
  {
    return this.externalLabels_;
  }


  /**
   * Returns the JCL file to use when targeting a stacker
   */
  public String getStackerJclFile()
  {
    return this.stackerJclFile_;
  }


  /**
   * Returns the userid
   */
  public String getUserid()
  {
    return this.userid_;
  }


  /**
   * Returns the password
   */
  public String getPassword()
  {
    return this.password_;
  }


  /**
   * Returns the BPS exec DSN
   */
  public String getBpsExecDsn()
  {
    return this.bpsExecDsn_;
  }


  /**
   * Returns the package entities as a string separated by spaces.
   */
  public String getPkgEntitiesString()
  {
    if( (this.pkgEntities_ == null) || (this.pkgEntities_.length == 0) )
    {
      return "";
    }
    StringBuffer sb = new StringBuffer();

    for( int i = 0; i < this.pkgEntities_.length; i++)
    {
      sb.append(this.pkgEntities_[i]).append(" ");
    }

    // Trimming drops the space after the last entity: {"A","B"} gives "A B".
    return sb.toString().trim();
  }


  /**
   * Returns the internal labels as a single string with
   *   platform dependent newline after each one.
   */
  public String getInternalLabelsString()
  {
    String NL = System.getProperty("line.separator");

    if( (this.internalLabels_ == null) || (this.internalLabels_.length == 0) )
    {
      return "";
    }
    StringBuffer sb = new StringBuffer();

    for( int i = 0; i < this.internalLabels_.length; i++)
    {
      // Every label, the last one included, is followed by a separator: {"X","Y"} gives "X", NL,
      // "Y", NL. StringTokenizer treats newline and carriage return as delimiters, so
      // setInternalLabelsFromStr splits this string back into the same labels.
      sb.append(this.internalLabels_[i]).append(NL);
    }

    return sb.toString();
  }


  /**
   * Returns the external labels as a single string with
   *   platform dependent newline after each one.
   */
  public String getExternalLabelsString()
  {
    String NL = System.getProperty("line.separator");

    if( (this.externalLabels_ == null) || (this.externalLabels_.length == 0) )
    {
      return "";
    }
    StringBuffer sb = new StringBuffer();

    for( int i = 0; i < this.externalLabels_.length; i++)
    {
      sb.append(this.externalLabels_[i]).append(NL);
    }

    return sb.toString();
  }


  /**
   * Returns the value of the valid flag.
   */
  public boolean isValid()
  {
    return this.valid_;
  }


  /**
   * Returns a string representation of this class.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer(500);

    String NL = System.getProperty("line.separator");

    sb.append("Create Media Data:").append(NL);
    sb.append("Platform: ").append(new Platform(this.platform_).getString()).append(NL);
    sb.append("Hostname: ").append(this.hostname_).append(NL);
    sb.append("Package Entities:").append(NL);
    sb.append(getPkgEntitiesString()).append(NL);
    sb.append("Package Source: ").append(getPkgSource()).append(NL);
    sb.append("Media Destination: ").append(getMediaDest()).append(NL);
    sb.append("Command Options: ").append(getCmdOptions()).append(NL);
    sb.append("Tape Unit: ").append(getTapeUnit()).append(NL);
    sb.append("Tape Density: ").append(getTapeDensity()).append(NL);
    sb.append("Internal Labels:").append(NL);
    // The label strings already end every label with a line separator, so none is appended here.
    // The trimmed entities string above needs its own separator.
    sb.append(getInternalLabelsString());
    sb.append("External Labels:").append(NL);
    sb.append(getExternalLabelsString());
    sb.append("StackerJclFile: ").append(getStackerJclFile()).append(NL);
    sb.append("Userid: ").append(getUserid()).append(NL);
    // Any non-empty password prints as the same eight asterisks, which also hides its length. An
    // empty password prints as blank. A null password makes the length check throw
    // NullPointerException.
    String passwd = getPassword();
    if(passwd.length() > 0)
    {
      passwd = "********";
    }
    sb.append("Password: ").append(passwd).append(NL);
    sb.append("BPS Exec Dsn: ").append(getBpsExecDsn()).append(NL);
    sb.append("Valid: ").append(isValid()).append(NL);

    return sb.toString();
  }


  /**
   * A field copy with its own RMS block, email address and predecessor list.
   */
  public Object clone()
  {
    CreateMediaData copy = (CreateMediaData) copyWithOwnRmsData();
    copy.officialPackageDataNameList_ = (Vector) officialPackageDataNameList_.clone();
    try
    {
      copy.emailAddress_ = (BuildDataString) emailAddress_.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new RuntimeException(e.toString());
    }
    return copy;
  }


  /**
   * Get the officialPackage predecessors list
   */
  public Vector getOfficialPackageDataNameList()
  {
    return officialPackageDataNameList_;
  }


  /**
   * Set the officialPackage predecessors list
   *
   * @param officialPackageDataNameList Vector of official package predecessors
   */
  public void setOfficialPackageDataNameList(Vector officialPackageDataNameList)
  {
    this.officialPackageDataNameList_ = officialPackageDataNameList;
  }


  /**
   * Set email address
   */
  public void setEmailAddress(String emailAddress)
  {
    emailAddress_.setString(emailAddress);
  }


  /**
   * Get email address
   */
  public String getEmailAddress()
  {
    return emailAddress_.getString();
  }


  /**
   * Get the predecessor of a create media task
   * 
   * @return createMediaPredecessorInfo
   */
  public CreateMediaPredecessorInfo getPredecessorInfo()
  {
    return predecessorInfo_;
  }


  /**
   * Set the predecessor name
   *
   * @param predecessorInfo detailed predecessor information
   */
  public void setPredecessorInfo(CreateMediaPredecessorInfo predecessorInfo)
  {
    this.predecessorInfo_ = predecessorInfo;
  }


  /**
   * Clear all request data
   */
  public void clearCreateMediaData()
  {
    // Only the request fields and the valid flag are reset. The email address, predecessor list
    // and info, execution summary, request object and task handler are kept.
    this.platform_ = 0;
    this.hostname_ = "";
    this.pkgEntities_ = null;
    this.pkgSource_ = "";
    this.mediaDest_ = "";
    this.cmdOptions_ = "";
    this.tapeUnit_ = "";
    this.tapeDensity_ = "";
    this.internalLabels_ = null;
    this.externalLabels_ = null;
    this.stackerJclFile_ = "";
    this.userid_ = "";
    this.password_ = "";
    this.bpsExecDsn_ = "";
    this.valid_ = false;
  }


  /**
   * Sets the Execution Summary
   * <p> 
   *   Execution summary keeps track of the RMS requests performed for
   *   this butilder task.
   */
  public void setExecutionSummary(ExecutionSummary executionSummary)
  {
    this.executionSummary_ = executionSummary;
  }


  /**
   * Returns the Execution Summary.
   * <p>
   *   Execution summary keeps track of the RMS requests performed for
   *   this butilder task.
   */
  public ExecutionSummary getExecutionSummary()
  {
    return this.executionSummary_;
  }


  /**
   * Sets the create media request object.
   */
  public void setCreateMediaRequest(CreateMediaRequest createMediaRequest)
  {
    this.createMediaReq_ = createMediaRequest;
  }


  /**
   * Returns the create media request object.
   */
  public CreateMediaRequest getCreateMediaRequest()
  {
    return this.createMediaReq_;
  }


  /**
   * Update this data with the passed in data
   *
   * @param theData the data to copy into this object
   */
  public void updateData(BuildDataBaseClass theData)
  {
    // The base class update runs before the cast below. If theData is of another type, the base
    // fields have already been copied by the time the cast throws ClassCastException.
    super.updateData(theData);

    // We know what type it is, so just cast it!
    CreateMediaData cmData = (CreateMediaData)theData;

    // The platform is held as an int, so it is wrapped back in a Platform only to pass through the
    // setter.
    this.setMediaPlatform(new Platform(cmData.getMediaPlatform()));
    this.setHostname(cmData.getHostname());
    this.setPkgEntities(cmData.getPkgEntities());
    this.setPkgSource(cmData.getPkgSource());
    this.setMediaDest(cmData.getMediaDest());
    // setCmdOptions trims and setTapeUnit uppercases, so a null value for either throws
    // NullPointerException here.
    this.setCmdOptions(cmData.getCmdOptions());
    this.setTapeUnit(cmData.getTapeUnit());
    this.setTapeDensity(cmData.getTapeDensity());
    this.setInternalLabels(cmData.getInternalLabels());
    this.setExternalLabels(cmData.getExternalLabels());
    this.setStackerJclFile(cmData.getStackerJclFile());
    this.setUserid(cmData.getUserid());
    this.setPassword(cmData.getPassword());
    this.setBpsExecDsn(cmData.getBpsExecDsn());
    // These calls replace the arrays that were shared by reference just above with fresh arrays
    // rebuilt from the joined strings, so this object no longer shares them with theData. Each
    // value is split again on whitespace and labels are uppercased: labels {"ab","cd"} come back
    // as {"AB","CD"}, and an entity "a b" would become two entries. A null or empty source array
    // yields a zero-length array here, never null.
    this.setPkgEntitiesFromStr(cmData.getPkgEntitiesString());
    this.setInternalLabelsFromStr(cmData.getInternalLabelsString());
    this.setExternalLabelsFromStr(cmData.getExternalLabelsString());
    // The predecessor list, predecessor info, execution summary and request object are shared with
    // theData, not copied.
    this.setOfficialPackageDataNameList(cmData.getOfficialPackageDataNameList());
    this.setPredecessorInfo(cmData.getPredecessorInfo());
    this.setEmailAddress(cmData.getEmailAddress());
    this.setExecutionSummary(cmData.getExecutionSummary());
    this.setCreateMediaRequest(cmData.getCreateMediaRequest());

    // If a task handler is set, hand the updated data to it so that the
    // create media phase can be restarted.
    if (getCreateMediaTaskHandler() != null) {
      try {
        // The handler receives the incoming cmData, not this object. A RemoteException is only
        // printed, so updateData never passes it on to its caller.
        restartPhase(cmData);
      } catch (RemoteException re) {
        System.out.println("RemoteException in CreateMediaRunTimePanel:" +
                           "Exception class " + re.getClass().getName() +
                           RuntimeStack.getStackFrames(re));
      }
    }

  }


  /**
   * Get an instance of NameValuePairs class to display the unique 
   * attributes of this task.  The name value pair summary object returned 
   * by this method is an independent object and is used inside other 
   * arrays of pairs to be displayed or summarized to the user
   * @return A NameValuePairs object with the email address and the
   * official package predecessor names
   */                  
  public NameValuePairs getNameValuePairSummary()
  {
    NameValuePairs createMediaPairs = new NameValuePairs();
    createMediaPairs.addPair("Email Address ", this.getEmailAddress());

    /* 
     * Add pairs for all Offical Package predecessor's names if any were set
     */
    for(int i = 0; i < officialPackageDataNameList_.size(); i++)
    {
      // Each name is keyed by its position in the list, e.g. the first as "OfficialPackage
      // Predecessor Data Name List(0)".
      createMediaPairs.addPair("OfficialPackage Predecessor Data Name " +
        "List(" + i + ")", officialPackageDataNameList_.elementAt(i));
    }  // end for loop

    return createMediaPairs;
  }


  /**
   * Set the Build Task handler.
   */
  public void setCreateMediaTaskHandler(CreateMediaTaskHandlerInterface
                                        createMediaTaskHandler)
  {
    this.createMediaTaskHandler_ = createMediaTaskHandler;
  }


  /**
   * Returns the CreateMediaTaskHandler.
   */
  public CreateMediaTaskHandlerInterface getCreateMediaTaskHandler()
  {
    return this.createMediaTaskHandler_;
  }


  /**
   * Sets the text of the request error for display to the user
   *
   * @param error String for the error.
   */
  public void setErrorString(String error) {
    errorString_ = error;
  }


  /**
   * Methods to check the required fields for this build data
   */
  public void checkData() throws TaskFieldException
  {
    // The email address is checked first, then the predecessor list, and only then the base class
    // fields, so the first missing field found is the one reported.
    if(! checkString(emailAddress_.getString())) {
      throw new EmptyRequiredFieldException(type, name, "Email Address");
    }

    if(! checkVector(officialPackageDataNameList_) ) {
      throw new EmptyRequiredFieldException(type, name, "OfficialPackage Predecessors", 1);
    }

    super.checkData();

  }                       


  /**
   * Restart the Create Media Phase by invoking the Task Handler.
   *
   * @param data BuildDataBaseClass Instance
   * @exception  RemoteException For communication problems
   */
  void restartPhase(BuildDataBaseClass data) throws RemoteException
  {
      // This throws NullPointerException if no handler is set. updateData calls it only after
      // checking for one.
      getCreateMediaTaskHandler().restartPhase(data);

  }


}
