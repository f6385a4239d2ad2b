/*
 * Declares the full contract of an official build request: build area and sandbox settings, debug
 * and variable options, and the RMS bookkeeping used across the subsystem, such as request id,
 * requester, provider, status, results and block counters. Several setters are overloaded to take
 * either an int or a String for the same value. getSocketMessage turns the request into a Message
 * for the socket protocol. Implementers own all state; the interface fixes only names and types.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.util.Vector;

public interface OfficialRequest
{
  public String getBuildAreaName();
  public void setBuildAreaName(String buildAreaName);
  public String getSandboxBaseDir();
  public void setSandboxBaseDir(String sandboxBaseDir);
  public String getPkgClassification();
  public void setPkgClassification(String pkgClassification);
  public String getContext();
  public void setContext(String context);
  public String getPass();
  public void setPass(String pass);
  public String getRcfile();
  public void setRcfile(String rcfile);
  public String getTargetDir();
  public void setTargetDir(String targetDir);
  // debug
  public String getDebugOptions();
  public void setDebugOptions(String debugOptions);
  public boolean getFullDebugFlag();
  public void setFullDebugFlag(boolean fullDebugFlag);
  public String getMakefile();
  public void setMakefile(String makefile);
  public boolean getOtherDebugFlag();
  public void setOtherDebugFlag(boolean otherDebugFlag);
  public boolean getOverrideMacroFlag();
  public void setOverrideMacroFlag(boolean overrideMacroFlag);
  /**
   * The variable lists are plain String arrays, so an empty list and a null list are distinct
   * values to the language.
   */
  public String[] getGlobalVariableList();
  public void setGlobalVariableList(
    String[] globalVariableList);
  public String[] getLocalVariableList();
  public void setLocalVariableList(
    String[] localVariableList);
  public String getUrl();
  public void setUrl(String url);
  public String toStringLocal();
  public void setResults( Results results );
  public void setResultFields( Results results );
  public void clearAndSetResults( Results results );
  public String getEnvironmentDescription();
  public Results getResults();
  public void setCriteria( Criteria criteria );
  public Criteria getCriteria();
  public void setExecutionSummary( ExecutionSummary executionSummary );
  public ExecutionSummary getExecutionSummary();
  public boolean isDceAuthenticationRequired();
  public void setDceAuthenticationRequired(boolean dceAuthenticationRequired);
  public String getDceLoginPassword();
  public void setDceLoginPassword(String dceLoginPassword);
  public void setExecutionOptions( ExecutionOptions executionOptions );
  public void setExecutionOptions(
    ExecutionOptions executionOptions, String hostname );
  public ExecutionOptions getExecutionOptions();
  public void setPriority( int priority );
  public void setPriority( String priority );
  public int getPriority();
  public void setHostname( String hostname );
  public String getHostname();
  public void setRequestType(String requestType);
  public void setPlatform(String platform);
  public String getPlatform();
  public void setCommandQualifier( String commandQualifier );
  public String getCommandQualifier();
  /**
   * Request id, priority and original id each have an int setter and a String setter but only an
   * int getter.
   */
  public void setRequestId( int requestId );
  public void setRequestId( String requestId );
  public int getRequestId();
  /**
   * NotifyEveryone reads the requester of each Request and tolerates null, treating a null
   * requester as a maker that has not registered yet.
   */
  public void setRequester( RequesterInterface requester );
  public RequesterInterface getRequester();
  public void setRMSProvider( RMSProvider provider );
  public RMSProvider getRMSProvider();
  public void setStatus( String status );
  public String getStatus();
  public void setOwnerId( String ownerId );
  public String getOwnerId();
  public void setResultsNull();
  public void clearResults();
  public void setOriginalId( int originalId );
  public void setOriginalId( String originalId );
  public int getOriginalId();
  public String toString();
  public int setFields( Vector fields, int bugClass );
  /**
   * The returned Message pairs a Header with Contents, and Message.convertMessageToString joins
   * the two into the string sent over the socket.
   */
  public Message getSocketMessage();
  public void setBuildWorkingDir(String buildWorkingDir);
  public String getBuildWorkingDir();
  /**
   * The received and sent block counts each have a setter, an increment method and a getter,
   * alongside the last and starting block numbers declared below.
   */
  public void setNumBlocksReceived( int numBlocksReceived );
  public int getNumBlocksReceived();
  public void incrementBlocksReceived();
  public void setNumBlocksSent( int numBlocksSent );
  public int getNumBlocksSent();
  public void incrementBlocksSent();
  public void setReturnCode( int returnCode );
  public int getReturnCode();
  public void setLastBlockNum( int lastBlockNum );
  public int getLastBlockNum();
  public void setTaskInfo( TaskInfo taskInfo );
  public void setTaskInfo( String taskName, String taskId,
                                  String taskDescription );
  public TaskInfo getTaskInfo();
  /**
   * There are two overloads for setting the build document. One takes a TaskInfo and a single bae
   * string. The other spells out the build area, sandbox, makefile and rcfile directly. Both also
   * take the monitor and interleave flags, which have their own accessors further down.
   */
  public void setBuildDocumentInfo(
    ExecutionOptions executionOptions, String bae,
    TaskInfo taskInfo, boolean monitorOn, boolean interleave );
  public void setBuildDocumentInfo( ExecutionOptions executionOptions,
    String buildAreaName, String sandboxBaseDir, String makefile,
    String rcfile, boolean monitorOn, boolean interleaveOn );
  public boolean isMonitorOn();
  public void setMonitorOn( boolean monitorOn );
  public boolean isInterleaveOn();
  public void setInterleaveOn( boolean interleaveOn );
  public int getStartingBlockNumber();
  public void setStartingBlockNumber( int startingBlockNumber );
}
