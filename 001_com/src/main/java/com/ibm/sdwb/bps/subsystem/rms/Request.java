package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildVariableList;
import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariableList;
import com.ibm.sdwb.bps.subsystem.build.buildManager.TaskEnvVarData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.TaskVariableList;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A unit of work submitted through RMS. It holds the request's identity, priority, provider
 * selection criteria, results and build/task environment settings. Only the results, status and
 * environment description accessors lock the request; the other fields have no locking.
 */
public class Request implements Serializable
{
  /**
   * Priorities run from 0 (lowest) to 100 (highest), and new requests start at 50.
   * setPriority(int) clamps into this range.
   */
  public static final int MIN_PRIORITY = 0;
  public static final int NORM_PRIORITY = 50;
  public static final int MAX_PRIORITY = 100;
  private int startingBlockNumber_ = 0;

  /**
   * -1 means no id has been assigned yet.
   */
  protected int requestId_ = -1;
  protected int priority_ = NORM_PRIORITY;
  protected RequesterInterface theRequester_ = null;
  protected RMSProvider theProvider_ = null;
  protected String environmentDescription_ = null;
  protected Results requestResults_ = null;
  /**
   * This stays "NOT_SUBMITTED" until setStatus is called. It is also sent as the third field of
   * the socket message.
   */
  protected String requestStatus_ = "NOT_SUBMITTED";
  protected Criteria criteria_ = new Criteria();
  protected ExecutionSummary executionSummary_ = new ExecutionSummary();
  /**
   * -1 means this request does not refer to an earlier one. readObject restores -1 for objects
   * from versions -1 and 0.
   */
  protected int originalId_ = -1;
  protected String ownerId_ = "";
  protected boolean dceAuthenticationRequired_ = false;
  /**
   * toString never prints this field, so a request can be logged without exposing it.
   */
  protected String dceLoginPassword_ = "";

  // The Request is serializable; a serial version UID and an object version
  // number are kept so that objects written by older versions can be read.
  static final long serialVersionUID = -2670685578104303229L;
  private static final int currentVersion_ = 1;
  /**
   * This is serialized with the object, so after defaultReadObject it holds the version that wrote
   * the stream.
   */
  private int objectVersion_ = currentVersion_;

  protected String buildWorkingDir_ = "";
  protected int numBlocksReceived_ = 0;
  protected int numBlocksSent_ = 0;
  protected int returnCode_ = 0;
  /**
   * -1 means no block has been sent yet.
   */
  protected int lastBlockNum_ = -1;
  protected TaskInfo taskInfo_ = new TaskInfo(); 
  protected boolean monitorOn_ = false;
  protected boolean interleaveOn_ = false;
  protected RmsLoggingOptions loggingOptions_ = new RmsLoggingOptions();
    
  protected TaskVariableList taskEnvVariables_;
  protected String workingDir_ = "";
  
  protected BuildVariableList buildEnvVariables_;
  protected boolean baseSet_ = false;
  protected boolean buildSet_ = false;
  protected boolean taskSet_ = false;
  protected boolean dynamicSet_ = false;

  protected Vector runtimeEnvVariables_ = new Vector(); // Vector of Strings that control the runtime environment (vector of name~value pairs)
  protected RuntimeVariableList dynamicEnvVariables_; // list of variableName~variableValue objects that control the runtime environment

  /**
   * Sets a new environment description for this request.
   * @param description - the new environment description.
   */
  public synchronized void setEnvironmentDescription(String description)
  {
    environmentDescription_ = description;
  }

  /**
   * Gets the environment description for this request.
   * @return environment description - users description of the optimal
   *                                   environment for executing this request.
   */
  public synchronized String getEnvironmentDescription()
  {
    return environmentDescription_;
  }

  /**
   * Sets the results for this object and from what you are calling.
   * @param res the results fields to copy to this object.
   */
  public synchronized void setResults(Results res)
  {
    // Results are created lazily, so the first call on a fresh request works.
    if (requestResults_ == null)
    {
      requestResults_ = new Results();
    }

    requestResults_.setRequestId(res.getRequestId());
    requestResults_.setReturnCode(res.getReturnCode());
    // Output and error go through add calls, while the scalar fields below are overwritten. Use
    // clearAndSetResults when earlier output must not be kept.
    requestResults_.addOutputStream(res.getOutputStream());
    requestResults_.addErrorStream(res.getErrorStream());
    requestResults_.setDoneFlag(res.getDoneFlag());
    requestResults_.setBlockNumber(res.getBlockNumber());
  }

  /**
   * Sets the result fields for this object and from what you are calling,
   * the outputStream and ErrorStream aren't updated.
   * @param res the results fields to copy to this object.
   */
  public synchronized void setResultFields(Results res)
  {
    // Same as setResults but leaves the held output and error streams alone, so only the status
    // fields change.
    if (requestResults_ == null)
    {
      requestResults_ = new Results();
    }

    requestResults_.setRequestId(res.getRequestId());
    requestResults_.setReturnCode(res.getReturnCode());
    requestResults_.setDoneFlag(res.getDoneFlag());
    requestResults_.setBlockNumber(res.getBlockNumber());

  }



  /**
   * Clears the current results and then copies the given results
   * into this object, so that previously received output is discarded.
   * @param res the results fields to copy to this object.
   */
  public synchronized void clearAndSetResults(Results res)
  {
    if (requestResults_ == null)
    {
      requestResults_ = new Results();
    }

    // Clearing comes first so nothing from earlier results survives the copy.
    requestResults_.clear();

    requestResults_.setRequestId(res.getRequestId());
    requestResults_.setReturnCode(res.getReturnCode());
    requestResults_.addOutputStream(res.getOutputStream());
    requestResults_.addErrorStream(res.getErrorStream());
    requestResults_.setDoneFlag(res.getDoneFlag());
    requestResults_.setBlockNumber(res.getBlockNumber());
  }




  /**
   * Gets the results for what you are calling.
   * @return The Results object.
   */
  public synchronized Results getResults()
  {
    return requestResults_;
  }

  public void setCriteria(Criteria theCriteria)
  {
    criteria_ = theCriteria;
  }
  public Criteria getCriteria()
  {
    return criteria_;
  }

  /**
   * Sets the Execution Summary for this object.
   * @param summary the new ExecutionSummary object.
   */
  public void setExecutionSummary(ExecutionSummary summary)
  {
    executionSummary_ = summary;
  }

  /**
   * Gets the Execution Summary for this object.
   * @return the Execution Summary object.
   */
  public ExecutionSummary getExecutionSummary()
  {
    // setExecutionSummary accepts null, so a null here is replaced by an empty summary instead of
    // being returned.
    if (executionSummary_ == null)
    {
      executionSummary_ = new ExecutionSummary();
    }
    return executionSummary_;
  }

  /**
   * Set this request id of the originating requester.
   * @param id - the id of the originating requester.
   */
  public void setOwnerId(String id)
  {
    // The id must not be null, because trim would throw NullPointerException. Surrounding blanks
    // are dropped.
    ownerId_ = id.trim();
  }

  /**
   * Gets this request id of the originating requester.
   * @return - the id of the originating requester.
   */
  public String getOwnerId()
  {
    // This never returns null.
    if (ownerId_ == null)
    {
      ownerId_ = "";
    }
    return ownerId_;
  }

  /**
   * Checks if the DCE Authentication is required.
   * @return boolean true == DCE Authentication is required.
   */
  public boolean isDceAuthenticationRequired()
  {
    return dceAuthenticationRequired_;
  }

  /**
   * Sets the DCE Authentication flag, true == DCE Authentication is required.
   * @param required DCE Authentication is required.
   */
  public void setDceAuthenticationRequired(boolean required)
  {
    dceAuthenticationRequired_ = required;
  }

  /**
   * Gets the DCE Login password.
   * @return String the DCE Login password
   */
  public String getDceLoginPassword()
  {
    if (dceLoginPassword_ == null)
    {
      dceLoginPassword_ = "";
    }
    return dceLoginPassword_;
  }

  /**
   * Set the DCE Login password that is associated with this Request.
   * note: this shouldn't go out any tracing as it is considered sensitive information.
   */
  public void setDceLoginPassword(String password)
  {
    // The password must not be null, because of trim.
    dceLoginPassword_ = password.trim();
  }

  /**
   * Shortcut method used to fill in criteria and priority based on an ExecutionOptions object
   *
   * @param options Object of type ExecutionOptions containing the information to use to fill in
   * the information for the Request
   */
  public void setExecutionOptions(ExecutionOptions options)
  {
    // With no owner given, the owner becomes "" unless DCE authentication supplies the login id.
    setExecutionOptions(options,"");
  }

  /**
   * Shortcut method used to fill in criteria and priority based on an ExecutionOptions object
   *
   * @param options Object of type ExecutionOptions containing the information to use to fill in
   * the information for the Request
   * @param owner Owner of the request (the requester ID)
   */
  public void setExecutionOptions(ExecutionOptions options, String owner)
  {
    // The priority is assigned directly, without the 0..100 clamp that setPriority applies.
    priority_ = options.getExecutionPriority();

    criteria_.selectProviderBySpecificHostname( options.selectProviderBySpecificHostname() );
    criteria_.setPlatform(options.getExecutionPlatform());
    criteria_.setHostname(options.getExecutionHostname());
    criteria_.setCommandQualifier(options.getExecutionCommandQualifier());
    criteria_.setGroup(options.getExecutionGroup());
    criteria_.setRequestDedicatedProviderFlag(options.getRequestDedicatedProviderFlag());

    // The flag must be stored before the test below, because that test reads it back. When
    // authentication is required, the owner becomes the DCE login id and the owner argument is
    // ignored. Neither the password nor the chosen id may be null.
    setDceAuthenticationRequired(options.isDceAuthenticationRequired());
    setDceLoginPassword(options.getDceLoginPassword());
    if (isDceAuthenticationRequired() )
      setOwnerId(options.getDceLoginId());
    else
      setOwnerId(owner);
    setMonitorOn( options.isMonitorOn() );
    setLoggingOptions(options.getLoggingOptions());
  }

  /**
   * Shortcut method used to get criteria and priority information from a Request and return
   * them in the form of an ExecutionOptions object
   *
   * @return ExecutionOptions Object containing the criteria and priority information stored in
   * the Request object
   */
  public ExecutionOptions getExecutionOptions()
  {
    // This maps the request back to options. The DCE login id is always filled from ownerId_,
    // whatever the authentication flag says.
    ExecutionOptions options = new ExecutionOptions();
    options.setExecutionPriority(priority_);
    options.selectProviderBySpecificHostname( criteria_.selectProviderBySpecificHostname() );
    options.setExecutionPlatform( criteria_.getPlatform());
    options.setExecutionHostname( criteria_.getHostname());
    options.setExecutionCommandQualifier(criteria_.getCommandQualifier());
    options.setExecutionGroup(criteria_.getGroup());
    options.setRequestDedicatedProviderFlag(criteria_.getRequestDedicatedProviderFlag());
    options.setDceAuthenticationRequired(isDceAuthenticationRequired());
    options.setDceLoginPassword(getDceLoginPassword());
    options.setDceLoginId(ownerId_); // owner of request..
    options.setMonitorOn(isMonitorOn());
    options.setLoggingOptions(getLoggingOptions());

    return options;
  }

  /**
   * Sets the priority field for this object.
   * Note: values outside the valid range are clamped to it.
   * @param pri the new priority ( 0 to 100 where 0 == lowest priority ).
   */
  public void setPriority(int pri)
  {
    // Out-of-range values are clamped, not rejected. For example, -5 becomes 0 and 150 becomes
    // 100.
    if ( pri < MIN_PRIORITY )
    {
      priority_ = MIN_PRIORITY;
    }
    else if (pri > MAX_PRIORITY)
    {
      priority_ = MAX_PRIORITY;
    }
    else
    {
      priority_ = pri;
    }

  }

  /**
   * As above except, it uses a char string instead of int.
   * A string that is not a number leaves the priority unchanged.
   */
  public void setPriority(String pri)
  {
    // A null string throws NullPointerException. Blanks are trimmed, so " 75 " sets 75.
    String thePriority = pri.trim();
    try
    {
      // "200" is clamped to 100, while "abc" keeps the old priority.
      int priority = Integer.parseInt(thePriority);
      setPriority(priority);
    }
    catch (NumberFormatException x) {}
  }

  /**
   * Gets the priority for this object.
   * @return an int representing the Priority decimal value.
   */
  public int getPriority()
  {
    return priority_;
  }

  /**
   * Delegated method from criteria_
   * @param state true - select the matching providers by hostname.
   */
  public void selectProviderBySpecificHostname( boolean state )
  {
    criteria_.selectProviderBySpecificHostname( state );
  }

  /**
   * Delegated method from criteria_
   * @return boolean true - select matching provider by hostname.  This flag
   *                        is used to differentiate between a specific hostname
   *                        and a generic hostname.
   */
  public boolean selectProviderBySpecificHostname()
  {
    return criteria_.selectProviderBySpecificHostname();
  }

  /**
   * Sets the hostname field for this object.
   * @param hn - the hostname to select a provider from.
   */
  public void setHostname(String hn)
  {
    // NOTE : The select-by-specific-hostname flag is not changed here, since
    //        the caller's intent regarding the hostname is not known at this point.

    criteria_.setHostname(hn);
  }

  /**
   * Gets the hostname field for this object.
   * @return the hostname for this object.
   */
  public String getHostname()
  {
    return criteria_.getHostname();
  }

  /**
   * Sets the request type field for this object.
   * @param reqtype the User defined request type.
   */
  public void setRequestType( String reqtype )
  {
    // Only the type is trimmed. Platform, hostname and qualifier are stored as given.
    criteria_.setType(reqtype.trim());
  }

  /**
   * Sets the platform field for this object.
   * @param plat the platform of interest to select from.
   */
  public void setPlatform( String plat )
  {
    criteria_.setPlatform( plat );
  }

  /**
   * Gets the platform field for this object.
   * @return platform field for this object.
   */
  public String getPlatform()
  {
    return criteria_.getPlatform();
  }

  /**
   * Sets the command qualifier field for this object.
   * @param qualifier the User supplied qualifier field.
   */
  public void setCommandQualifier( String qualifier )
  {
    criteria_.setCommandQualifier( qualifier );
  }

  /**
   * Gets the command qualifier field for this object.
   * @return command qualifier field for this object.
   */
  public String getCommandQualifier()
  {
    return criteria_.getCommandQualifier();
  }


  /**
   * Sets the ID field for this object.
   * @param inId - the ID
   */
  public void setRequestId( int inId )
  {
    requestId_ = inId;
  }

  /**
   * Sets the ID field for this object - strips lead/trailing blanks.
   * It uses a char string instead of int.
   *
   * @param inId - the ID
   */
  public void setRequestId(String inId )
  {
    // A null string throws, and non-numeric text leaves the id unchanged.
    String id = inId.trim();
    try
    {
      int reqid = Integer.parseInt(id);
      setRequestId(reqid);
    }
    catch (NumberFormatException x) { }
  }

  /**
   * Gets the ID field for this object.
   * @return the ID field for this object.
   */
  public int getRequestId()
  {
    return requestId_;
  }

  /**
   * Sets the RequesterInterface instance for this object.
   * @param inRequester instance.
   */
  public void setRequester(RequesterInterface inRequester)
  {
    theRequester_ = inRequester;
  }

  /**
   * Gets the RequesterInterface instance for this object.
   * @return requester instance.
   */
  public RequesterInterface getRequester()
  {
    return theRequester_;
  }

  /**
   * Sets the RMSProvider instance for this object.
   * @param inProv RMSProvider instance.
   */
  public void setRMSProvider(RMSProvider inProv)
  {
    theProvider_ = inProv;
  }

  /**
   * Gets the RMSProvider instance for this object.
   * @return RMSProvider instance.
   */
  public RMSProvider getRMSProvider()
  {
    return theProvider_;
  }

  /**
   * Sets the status field for this object.
   * @param inStatus - the new request status.
   */
  public synchronized void setStatus( String inStatus )
  {
    requestStatus_ = inStatus;
  }

  /**
   * Gets the Request status for this object.
   * @return status Request status.
   */
  public synchronized String getStatus()
  {
    return requestStatus_;
  }

  /**
   * Sets the request results object for this object to null.
   */
  public synchronized void setResultsNull()
  {
    // After this, getResults returns null until results are set again.
    requestResults_ = null;
  }

  public synchronized void clearResults()
  {
    // Afterwards the held results are always non-null and empty.
    if (requestResults_ == null)
    {
      requestResults_ = new Results();
    }

    requestResults_.clear();
  }

  /**
   * Set the request id associated with this request.  It is usually
   * used to identify the original request that the current request
   * refers to.
   * @param origId - the original requests id.
   */
  public void setOriginalId( int origId )
  {
    originalId_ = origId;
  }

  /**
   * Set the request id associated with this request.  It is usually
   * used to identify the original request - using a char string instead
   * of int.
   * @param origId - the original requests id.
   */
  public void setOriginalId( String origId )
  {
    // Non-numeric text keeps the old original id.
    origId = origId.trim();
    try
    {
      int id = Integer.parseInt ( origId );
      setOriginalId ( id );
    }
    catch (NumberFormatException x) { }
  }

  /**
   * Gets an origId that is associated with this request.  It is
   * usually a resubmitted request and the original id can be obtained
   * from querying against this value.
   * @return returns the original request id associated with this request.
   */
  public int getOriginalId()
  {
    return originalId_;
  }

  public void setLoggingOptions (RmsLoggingOptions origLoggingOpts)
  {
    loggingOptions_ = origLoggingOpts;
  }

  public RmsLoggingOptions getLoggingOptions ()
  {
    return loggingOptions_;
  }

  /**
   * Sets the fields for the Request from a Vector of Strings.
   *
   * @param theFields Vector containing the fields to populate
   * the Request with.
   * @return The next index in the Vector theFields to extract information from.
   */
  public int setFields(Vector theFields, int startIndex)
  {
    // This reads 8 strings in the order getSocketMessage writes them: id, priority, status, type,
    // platform, hostname, qualifier, original id. With startIndex 3 and all fields present it
    // returns 11. On a missing or non-String element, the fields before it stay applied and the
    // index of the failed field is returned.
    int endIndex = startIndex;

    try
    {
      String requestId = (String)theFields.elementAt(endIndex);
      setRequestId( requestId );
      endIndex++;
      String priority = (String)theFields.elementAt(endIndex);
      setPriority(priority);
      endIndex++;
      String status = (String)theFields.elementAt(endIndex);
      setStatus(status);
      endIndex++;
      String reqtype = (String)theFields.elementAt(endIndex);
      setRequestType(reqtype);
      endIndex++;
      String platform = (String)theFields.elementAt(endIndex);
      setPlatform(platform);
      endIndex++;
      String hostname = (String)theFields.elementAt(endIndex);
      setHostname(hostname);
      endIndex++;
      String commandQual = (String)theFields.elementAt(endIndex);
      setCommandQualifier(commandQual);
      endIndex++;

  // The original id is the last field. Its position must match the final addElement in
  // getSocketMessage.
  String origId = (String)theFields.elementAt(endIndex);
  setOriginalId(origId);
  endIndex++;


      return endIndex;
    }
    catch ( NoSuchElementException x )
    {
      return endIndex;
    }
    catch (Throwable e)
    {
      // This also catches ArrayIndexOutOfBoundsException from elementAt and ClassCastException
      // from a non-String element.
      return endIndex;
    }
  }

  /**
   * Gets the message that should be sent over the socket based on this data.
   *
   * @return the created message.
   */
  public Message getSocketMessage()
  {
    // The field order here must match what setFields reads back.
    Contents contents = new Contents();

    contents.addElement(requestId_,true);
    contents.addElement(priority_,true);
    contents.addElement(requestStatus_, true);

    contents.addElement( criteria_.getType() ,true);
    contents.addElement( criteria_.getPlatform() ,true);
    contents.addElement( criteria_.getHostname() ,true);
    contents.addElement( criteria_.getCommandQualifier(), true );

  contents.addElement(originalId_, true);

    Header hdr = new Header(contents.getSize(), "1.0", 0);
    return new Message(hdr, contents);
  }

  /**
   * Sets Request data that was read from an ObjectInputStream, filling in
   * the Request fields that may not be included when the Request was
   * serialized with an older version of this class.
   *
   * @param in The ObjectInputStream that the data is being read from.
   * @exception IOException When an IOException occurs while reading the stream.
   * @exception ClassNotFoundException When a ClassNotFoundException occurs.
   */
  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
    {
      // The default fields are read first, so objectVersion_ holds the stream's value before the
      // switch inspects it.
      in.defaultReadObject();

      // The current version 1 needs no adjustment and falls through.
      switch (objectVersion_)
      {
        // Versions -1 and 0 correspond to this object before serialization
        // was enabled.
        case -1:
        case 0:
          // Fields added later are not set by the read, so give them defaults.
          ownerId_ = "";
          originalId_ = -1;
          break;
      }

      // Set the version number of this object to the current version.
      objectVersion_ = currentVersion_;
    }

   /**
    * Sets the build working directory.
    *
    * @param buildDir - String containing the directory where the
    * project chkout was done.
    */
    public void setBuildWorkingDir(String buildDir)
    {
      buildWorkingDir_ = buildDir;
    }

    /**
    * Gets the build working directory.
    *
    * @return String containing the directory where the
    * project chkout was done.
    */
    public String getBuildWorkingDir()
    {
      // This never returns null.
      if (buildWorkingDir_ == null)
        buildWorkingDir_ = "";

      return buildWorkingDir_;
    }

    /**
     * Sets the number of output/error blocks that have been
     * received by the requester from this node.
     */
    public void setNumBlocksReceived(int numBlocks)
    {
      numBlocksReceived_ = numBlocks;
    }

    /**
     * Gets the number of output/error blocks that have
     * been received by the requester from this node.
     *
     * @return int Number of output/error blocks received
     */
    public int getNumBlocksReceived()
    {
      return numBlocksReceived_;
    }

    /**
     * Increments the number of output/error blocks that have
     * been received by the requester from this node.
     */
    public void incrementBlocksReceived()
    {
      // The block counters are not synchronized. Concurrent increments on one request can be lost.
      numBlocksReceived_ = numBlocksReceived_ + 1;
    }

    /**
     * Sets the number of output/error blocks that have
     * been sent to the requester from this node.
     *
     * @param numBlocks value to set to number of output-error blocks.
     */
    public void setNumBlocksSent(int numBlocks)
    {
      numBlocksSent_ = numBlocks;
    }

    /**
     * Gets the number of output/error blocks that have
     * been sent to the requester from this node.
     *
     * @return int Number of output/error blocks sent
     */
    public int getNumBlocksSent()
    {
      return numBlocksSent_;
    }

    /**
     * Increments the number of output/error blocks that have
     * been sent to the requester from this node.
     */
    public void incrementBlocksSent()
    {
      numBlocksSent_ = numBlocksSent_ + 1;
    }

    /**
     * Sets the return code from the processor interface executing the
     * request.
     *
     * @param rc Return code from the processor interface.
     */
    public void setReturnCode(int rc)
    {
      returnCode_ = rc;
    }

    /**
     * Gets the return code from the processor interface executing the
     * request.
     *
     * @return int Return code from the processor interface.
     */
    public int getReturnCode()
    {
      return returnCode_;
    }

    /**
     * Sets the number of the last output/error block sent to the
     * requester from this node.
     *
     * @param blockNum Last output/error block number
     */
    public void setLastBlockNum(int blockNum)
    {
      lastBlockNum_ = blockNum;
    }

    /**
     * Gets the number of the last output/error block sent to the
     * requester from this node.
     *
     * @return int Last output/error block number.
     */
    public int getLastBlockNum()
    {
      return lastBlockNum_;
    }

    /**
     * Sets the document information for this request.
     *
     * @param processor String name of processor.
     * @param document String name of document.
     * @param task String name of task.
     */
    public void setTaskInfo(String processor, String document, String task)
    {
      // This changes the held TaskInfo in place. If setTaskInfo(TaskInfo) stored a caller's
      // object, that object changes too. If null was stored, this throws NullPointerException.
      taskInfo_.setProcessor(processor);
      taskInfo_.setDocument(document);
      taskInfo_.setTask(task);
    }

    /**
     * Sets the document information for this request.
     *
     * @param taskInfo TaskInfo object containing the
     * processor, task and document names.
     */
    public void setTaskInfo(TaskInfo taskInfo)
    {
      // The reference is kept, not copied.
      taskInfo_ = taskInfo;
    }

    /**
     * Gets the the document information for this request.
     *
     * @return TaskInfo object containing the processor,
     * document, and task names.
     */
    public TaskInfo getTaskInfo()
    {
      return taskInfo_;
    }

   /**
    * Sets the document names for this request to be
    * passed to a build (processor) subsystem.
    *
    * Similiar to method setTaskInfo with the addition
    * of setting the execution options, the monitor option
    * and the interleave option of the request.
    *
    *
    * @param exOptions ExecutionOptions parameter used
    * to construct this Requests ExecutionOptions attribute.
    *
    * @param owner String containing the requesterId of the
    * task initiator.
    *
    * @param taskInfo TaskInfo containing the name of the
    * processor, document, and task name.
    *
    * @param interleave boolean indicating whether output and
    * error streams are interleaved.
    *
    * @param monitor boolean; when true, the monitor option
    * of the execution options is turned on.
    *
    * @see setTaskInfo
    */
  public void setBuildDocumentInfo(ExecutionOptions exOptions, String owner, TaskInfo taskInfo, boolean interleave, boolean monitor)
  {
    // Change new monitor option value if a monitor option
    // 	of true is passed.
    if (!exOptions.isMonitorOn() && monitor)
      exOptions.setMonitorOn(true);
    // The monitor flag is adjusted on the caller's options before they are copied here. A monitor
    // of true forces monitoring on, while false never turns it off.
    setExecutionOptions(exOptions,owner);
    setTaskInfo(taskInfo);
    setInterleaveOn(interleave);
  }

   /**
    * Sets the document names for this request to be
    * passed to a build (processor) subsystem.
    *
    * Similiar to method setTaskInfo with the addition
    * of setting the execution options, the monitor option
    * and the interleave option of the request.
    *
    *
    * @param exOptions ExecutionOptions parameter used
    * to construct this Requests ExecutionOptions attribute.
    *
    * @param owner String containing the requesterId of the
    * task initiator.
    *
    * @param processor String name of processor.
    * @param doc String name of document.
    * @param task String name of task.
    *
    * @param interleave boolean indicating whether output and
    * error streams are interleaved.
    *
    * @param monitor boolean; when true, the monitor option
    * of the execution options is turned on.
    *
    * @see setTaskInfo
    */
  public void setBuildDocumentInfo(ExecutionOptions exOptions, String owner, String processor, String doc, String task, boolean interleave, boolean monitor)
  {
    // A fresh TaskInfo is built, so the three-string setter later changes only this request's
    // copy.
    TaskInfo ti = new TaskInfo(processor, doc, task);
    setBuildDocumentInfo(exOptions, owner, ti, interleave, monitor);
  }

  /**
   * Determines if process output and error messages should be
   * monitored as they are executed.
   *
   * @return boolean True to indicated build file monitoring should occur
   */
  public boolean isMonitorOn()
  {
    return monitorOn_;
  }

  /**
   * Turns build file monitoring on or off.
   *
   * @param flag boolean indicating whether to monitor build file
   * used to execute processor task.
   */
  public void setMonitorOn(boolean flag)
  {
    monitorOn_ = flag;
  }

  /**
   * Determines if the output and error streams should be interleaved back
   * in the build file.
   *
   * @return boolean True to indicate the output/error from clients running
   * these tasks should be sent back to the requesting site interleaved.
   * False is returned output and error streams are to be kept separate and
   * sent back separately.
   */
  public boolean isInterleaveOn()
  {
    return interleaveOn_;
  }

  /**
   * Turns on/off the interleaving of output and error streams in the build
   * file.
   *
   * @param flag True to indicate the output/error from clients running
   * these tasks should be sent back to the requesting site interleaved.
   * false to indicate they are not to be interleaved.
   */
  public void setInterleaveOn(boolean flag)
  {
    interleaveOn_ = flag;
  }

  /**
   * Gets the block number to start at.
   *
   * @return block number to start at.
   */
  public int getStartingBlockNumber()
  {
    return startingBlockNumber_;
  }

  /**
   * Sets the block number to start at.
   *
   * @param blockNumber - the block number to start at.
   */
  public void setStartingBlockNumber( int blockNumber )
  {
    startingBlockNumber_ = blockNumber;
  }


   /**
    * Sets the working directory and the base, build, task and dynamic
    * set flags from the given data.
    *
    * @param data - TaskEnvVarData independent naming object.
    */
    public void setTaskEnvAttributes(TaskEnvVarData data)
    {
        // The working directory must not be null, because setWorkingDir trims it.
        setWorkingDir( data.getWorkingDir());
        setBaseSet( data.getBaseSet());
        setBuildSet( data.getBuildSet());
        setTaskSet( data.getTaskSet());
        setDynamicSet( data.getDynamicSet());
    }


   /**
    * Gets the real Task Variable data.
    *
    * @return TaskVariableList - list of name~value objects the same as passed in.
    */
    public TaskVariableList getTaskEnvVariables()
    {
        // The environment lists are created empty on first access, so these getters never return
        // null.
        if (taskEnvVariables_ == null)
            taskEnvVariables_ = new TaskVariableList();

        return taskEnvVariables_;
    }

   /**
    * Sets the Task Variable data.
    *
    * @param variables - list of name~value objects.
    */
    public void setTaskEnvVariables(TaskVariableList variables)
    {
        taskEnvVariables_ = variables;
    }


   /**
    * Gets the build workspace set information.
    *
    * @return BuildVariableList independent naming object.
    */
    public BuildVariableList getBuildEnvVariables()
    {
        if (buildEnvVariables_ == null)
            buildEnvVariables_ = new BuildVariableList();

        return buildEnvVariables_;
    }

   /**
    * Sets the build workspace set information.
    *
    * @param inEnv - BuildVariableList independent naming object.
    */
    public void setBuildEnvVariables(BuildVariableList inEnv)
    {
        buildEnvVariables_ = inEnv;
    }

   /**
    * Gets the dynamic workspace set information.
    *
    * @return RuntimeVariableList - RuntimeVariableList independent naming object.
    */
    public RuntimeVariableList getDynamicEnvVariables()
    {
        if (dynamicEnvVariables_ == null)
            dynamicEnvVariables_ = new RuntimeVariableList();

        return dynamicEnvVariables_;
    }

   /**
    * Sets the dynamic workspace set information.
    *
    * @param inEnv - RuntimeVariableList independent naming object.
    */
    public void setDynamicEnvVariables(RuntimeVariableList inEnv)
    {
        dynamicEnvVariables_ = inEnv;
    }

   /**
    * Gets the working directory used when variables are set.
    *
    * @return working directory location.
    */
    public String getWorkingDir()
    {
        if (workingDir_ == null)
            workingDir_ = "";

        return workingDir_;
    }

   /**
    * Sets the working directory used when variables are set.
    *
    * @param wd working directory location.
    */
    public void setWorkingDir(String wd)
    {
        // A null directory throws NullPointerException. Surrounding blanks are dropped.
        workingDir_ = wd.trim();
    }


   /**
    * Gets the base workspace set information.
    *
    * @return boolean true == base set information is present.
    */
    public boolean getBaseSet()
    {
        return baseSet_;
    }

   /**
    * Sets the base workspace set information.
    *
    * @param baseSet - true == base set information is present.
    */
    public void setBaseSet(boolean baseSet)
    {
        baseSet_ = baseSet;
    }

   /**
    * Gets the build workspace set information.
    *
    * @return boolean true == build set information is present.
    */
    public boolean getBuildSet()
    {
        return buildSet_;
    }

   /**
    * Sets the build workspace set information.
    *
    * @param buildSet - true == build set information is present.
    */
    public void setBuildSet(boolean buildSet)
    {
        buildSet_ = buildSet;
    }




   /**
    * Gets the task workspace set information.
    *
    * @return boolean true == task set information is present.
    */
    public boolean getTaskSet()
    {
        return taskSet_;
    }

   /**
    * Sets the task workspace set information.
    *
    * @param taskSet - true == task set information is present.
    */
    public void setTaskSet(boolean taskSet)
    {
        taskSet_ = taskSet;
    }


   /**
    * Gets the dynamic workspace set information.
    *
    * @return boolean true == dynamic set information is present.
    */
    public boolean getDynamicSet()
    {
        return dynamicSet_;
    }

   /**
    * Sets the dynamic workspace set information.
    *
    * @param dynamicSet - true == dynamic set information is present.
    */
    public void setDynamicSet(boolean dynamicSet)
    {
        dynamicSet_ = dynamicSet;
    }

  /**
   * Get the details from the current Request object in String form.
   *
   */
  public String toString()
  {
    // Owner id, DCE password and environment variables are left out of this text.
    String sep = System.getProperty("line.separator");
    StringBuffer reqString = new StringBuffer("Request : " + sep);

    reqString.append(
      "  Working Directory - " + workingDir_ +   sep +
      "  Base Set Flag - " + baseSet_   +   sep +
      "  Build Set Flag - " + buildSet_   +   sep +
      "  Task Set Flag - " + taskSet_   +   sep +
      "  Dynamic Set Flag - " +	dynamicSet_ +	sep + sep);

    reqString.append(
      "requestId_ : " + requestId_    +   sep +
      "priority_ : " + priority_     +     sep +
      "requestResults_ : " + requestResults_    +     sep +
      "requestStatus_ : " + requestStatus_     +     sep +
      "criteria_ : " + criteria_.toString()     +     sep +
      "executionSummary_ : " + executionSummary_.toString()     +     sep +
      "loggingOptions_ : " + loggingOptions_.toString());


    return reqString.toString();
  }


  /**
   * Gets the Runtime environment variables.
   *
   * @return the environment settings vector where the elements are strings of the
   *         format, <variable>=<newPathElement>
   */

  public Vector getRuntimeEnvVariables()
  {
    // setRuntimeEnvVariables(Vector) can store null. This replaces it with an empty vector.
    if (runtimeEnvVariables_ == null)
      runtimeEnvVariables_ = new Vector();

    return runtimeEnvVariables_;
  }

  /**
   * Gets the Runtime environment variables as a  String.
   *
   * @return the environment settings vector as a String, where the elements are strings of the
   *         format, <variable>=<newPathElement>
   */

  public String getStringRuntimeEnvVariables()
  {
    if (runtimeEnvVariables_ == null)
      runtimeEnvVariables_ = new Vector();

    return Utils.createStringBuffer (runtimeEnvVariables_).toString();
  }


  /**
   * Sets the Runtime environment variables data with the information contained in the
   * String. The format of the variables is as follows, "<variable>~<Value>" with each block
   * of data contained within START and FINISH tags.
   *
   * @param inEnv String containing the combined <variable>~<Value> fields.
   */
    public void setRuntimeEnvVariables(String inEnv)
    {
      try
      {
        // If parsing fails, the previous variables are kept.
        runtimeEnvVariables_ = Utils.parseData(inEnv);
      }
      catch (IOException x) {}
    }

  /**
   * Sets the Runtime environment variables.
   *
   * @param inEnv the Runtime environment settings Vector containing Strings of the format
   *        <variableName>=<variableValue>.
   */
    public void setRuntimeEnvVariables(Vector inEnv)
    {
      // The caller's vector is held as is, so later changes to it show up in this request.
      runtimeEnvVariables_ = inEnv;
    }

}
