package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.RPC;
import com.ibm.sdwb.cmvc.client.api.ni.Transaction;
import com.ibm.sdwb.cmvc.util.PlatformInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class contains the results from a command that was passed to CMVC for handling. 
 * This class encapsulates all return information from the command, such as return messages
 * and return codes. In addition, it contains information about files that were affected by the 
 * command.
 * @see FileInfo
 */
public class CommandResults{

  /**
   * SUCCESS is -1 because that is never a valid rpc index. The same value can therefore mark
   * success both as a return code and as the transaction result passed to the constructor.
   */
  public static final int SUCCESS = -1;

  /** messages from command  */
  private String[] messages_;
  private int returnCode_;
  private Transaction transaction_;
  private List fileInfoList_;
  /** 
   * 0-based index of which rpc failed first or -1 if no rpc failed. 
   */
  private int failedRpcIndex_;
  private String commandName_;
  private boolean stoppedAtFirstFailure_;

  /**
   * Default contructor
   *
   */
  CommandResults() {
    fileInfoList_ = new Vector();
  }

  /** This is the only useful constructor */
  CommandResults(int transactionRc, Transaction t, List fil, String commandName, boolean stoppedAtFirstFailure) {
    stoppedAtFirstFailure_ = stoppedAtFirstFailure;
    transaction_ = t;

    // Any other transactionRc is the 0-based index of the first failed rpc, and the return code is
    // then taken from the server.
    if (transactionRc == SUCCESS) {
      failedRpcIndex_ = -1;
      returnCode_ = SUCCESS;
    }
    else {
      failedRpcIndex_ = transactionRc;
      returnCode_ = t.getServerReturnCode();
    }


    // Messages are indexed in parallel with the rpcs in the transaction; getSuccessMessages and
    // getFailureMessages read messages_[i] for rpc i.
    messages_ = t.getServerMessageArray();
    fileInfoList_ = fil;

    commandName_ = commandName;
  }


  /**
   * Obtain a list of information about each of the files affected by the command. 
   * @return a list of FileInfo objects containing information about each of the files affected by the command
   * @see FileInfo
   */
  public final List getFileInfoList() {
    return fileInfoList_;
  }

  /**
   * Perform any necessary post-processing on this object.  This means that any old filenames
   * involved in the command are communicated back to the client via a .gone (or CMVC.GON for
   * OS/2) file.  Every affected FileInfo object is told to apply any post-processing it needs to
   * via FileInfo.postprocess().
   * @param defaults defaults for this client
   * @param command command that was processed to get this
   * @throws IOException if any necessary IO goes awry
   */
  protected void postprocess(ClientDefaults defaults, Command command) throws IOException {
    BufferedWriter goneWriter = null;
    try {
      Iterator i = fileInfoList_.iterator();
      while (i.hasNext()) {
        FileInfo fi = (FileInfo) i.next();
        fi.postprocess(defaults, command);
        String oldName = fi.getOldName();
        if (oldName != null && oldName.length() != 0) {
          // The gone file is created only when at least one file has an old name. FileOutputStream
          // without append truncates any existing gone file. The file name is appended directly to
          // the local root, so that root must end with a separator.
          if (goneWriter == null) {
            String goneFileName = command.getLocalFileRoot();
            File localRootDir = new File(goneFileName);
            if (! localRootDir.exists())
              localRootDir.mkdirs();
            if (PlatformInfo.getInstance().getPlatform().equals("OS/2"))
              goneFileName += "CMVC.GON";
            else
              goneFileName += ".gone";
            goneWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(goneFileName)));
          }
          goneWriter.write(oldName);
          goneWriter.newLine();
        }
      }
    }
    finally {
      // Closing in finally flushes and releases the file even when a FileInfo postprocess throws.
      if (goneWriter != null) {
        goneWriter.close();
      }
    }
    return;
  }
  /**  
   * Obtain a list of messages (return messages and/or error messages) from CMVC. 
   * @return a String[] of the CMVC messages
   */
  public final String[] getMessages() {
    return messages_;
  }

  /**
   * Returns the messages (return messages and/or error messages) from CMVC in String form. 
   * @return a String of the messages from CMVC
   */
  public String getMessagesString() {
    StringBuffer sb = new StringBuffer();
    // Null and empty messages are skipped, but the separator test uses the array index, not the
    // last non-empty message. For example, {"a", "b", ""} builds "a\nb\n", and the trailing
    // newline is stripped below.
    for (int i = 0; i < messages_.length; i++) {
      if (messages_[i] != null && messages_[i].length() != 0) {
        sb.append(messages_[i]);
        if (i < messages_.length - 1) {
          sb.append(PlatformInfo.NEWLINE);
        }
      }
    }
    // strip a trailing newline, if any
    String sbStr = sb.toString();
    int endIndex = sbStr.length() - PlatformInfo.NEWLINE.length();
    if (endIndex >= 0 && sbStr.lastIndexOf(PlatformInfo.NEWLINE) == endIndex) {
      return sb.substring(0, endIndex);
    }
    else 
      return sbStr;
  }

  /**
   * Returns the return code from the command: SUCCESS if the command succeeded,
   * otherwise the return code reported by the server.
   * @return the return code from the command
   */
  public final int getReturnCode() {
    return returnCode_;
  }

  /**
   * Return the index of the first failed rpc or SUCCESS, if none failed.
   * @return the index of the first failed rpc or SUCCESS if the command succeeded
   */
  public final int getFailedRpcIndex() {
    return failedRpcIndex_;
  }

  /**
   * Get the index of the last executed rpc.  
   */
  private int getLastExecutedRpcIndex() {
    // With SUCCESS every rpc ran. When stopping at the first failure, the failed rpc is the last
    // one run.
    int lastIndex = transaction_.size()-1;
    if (returnCode_ == SUCCESS)
      return lastIndex;
    else if (stoppedAtFirstFailure_)
      return failedRpcIndex_;
    else {
      int firstIndexOfLastRpc = transaction_.getFirstIndexOfLastRpc();
      // Here the failure came before the final rpc group. Skip past the run of consecutive rpcs
      // that share the failed rpc's name. With a leading Init, the result is the first index after
      // that run. Without one, it is the last index of the run. For example, [Init, A, A, B]
      // failing at 1 gives 3, and [A, A, B] failing at 0 gives 1.
      if (failedRpcIndex_ < firstIndexOfLastRpc) {
        String rpcName = transaction_.get(failedRpcIndex_).getName();
        int i=failedRpcIndex_;
        while (i < firstIndexOfLastRpc && transaction_.get(i).getName().equals(rpcName))
          i++;
        if (transaction_.get(0).getName().equals("Init"))
          return (i);
        else
          return (i-1);
      }
      else
        return lastIndex;
    }
  }

  /**
   * Returns the value for the specified RPC field. The value for the
   * field is determined in the state of the command after its
   * successful or unsuccessful execution. This is the wrong method
   * for all RPCs but in the rare cases where it is needed (e.g.,
   * determine the fixRqstNum after a successful crClient command) it
   * can be used.  The problem is that is may not have the correct
   * rpc->command field mapping and it only works for rpcs that are
   * sent no matter what.
   * @param rpcName name of the proposed rpc
   * @param rpcFieldName name of the field you are querying
   * @return return value for the queried rpc field
   */
  public String getValue(String rpcName, String rpcFieldName) {
    Transaction t = transaction_;
    RPC r = t.getRPCByName(rpcName);
    return r.getFieldByName(rpcFieldName).getValue();
  }

  /**
   * Determine if all RPCs failed.
   * @return a boolean indicating whether all rpcs failed
   */
  public boolean allFailed() {
    // A failure before the final rpc group counts as all failed. When stopping at the first
    // failure, all failed only if the failure hit the first rpc of the final group. Otherwise the
    // transaction decides.
    if (returnCode_ == SUCCESS)
      return false;
    int firstIndexOfLastRpc = transaction_.getFirstIndexOfLastRpc();
    if (failedRpcIndex_ < firstIndexOfLastRpc)
      return true;
    else if (stoppedAtFirstFailure_)
      return (failedRpcIndex_ == firstIndexOfLastRpc);
    else
      return transaction_.allFinalRpcsFailed();
  }

  /**
   * Determine if the authentication attempt failed.
   * @return a boolean indicating whether authentication failed
   */
  public boolean authenticationFailed() {
    // only unsuccessful if it actually processed the Init()
    boolean initNeeded = (transaction_.getRPCByName("Init") != null);
    // An Init rc that is empty, null or "0" counts as authenticated; only a non-blank rc other
    // than 0 is a failure.
    if (initNeeded) {
      String returnCodeFromInit = transaction_.getRPCByName("Init").getFieldByName("rc").getValue();
      if (returnCodeFromInit != null 
          && returnCodeFromInit.length() != 0 
          && !returnCodeFromInit.trim().equals("0")) {
        return true;
      }
    }
    return false;
  }


  /**
   * Returns the results of ONLY the successful rpcs
   */
  public String getSuccessMessages() {
    StringBuffer sb = new StringBuffer();
    // Only rpcs up to the last executed one are examined, so rpcs never sent are not reported.
    int lastIndex = getLastExecutedRpcIndex();
    for (int i=0; i <= lastIndex; i++) {
      RPC curRpc = transaction_.get(i);
      int rc = curRpc.getReturnCodeResult();
      if (rc == 0) {
        sb.append(messages_[i]);
      }
    }
    return sb.toString();
  }


  /**
   * Returns the results of ONLY the unsuccessful rpcs
   */
  public String getFailureMessages() {
    StringBuffer sb = new StringBuffer();
    int lastIndex = getLastExecutedRpcIndex();
    for (int i=0; i <= lastIndex; i++) {
      RPC curRpc = transaction_.get(i);
      int rc = curRpc.getReturnCodeResult();
      if (rc != 0) {
        sb.append(messages_[i]);
      }
    }
    return sb.toString();
  }

  protected void contactMessageFileUnlock(HashMap filesToUnlock){
    // The map must hold Vectors under "allFiles" and "absentFiles". absentFiles must be non-null
    // whenever allFiles is non-empty.
    Vector allFiles = (Vector)filesToUnlock.get("allFiles");
    Vector absentFiles = (Vector)filesToUnlock.get("absentFiles");
    // instanceof also rejects a null allFiles.
    if (allFiles instanceof Vector && allFiles.size() > 0){
      int j,k=0;
      for (j=0 ; j < allFiles.size(); j++){
        String fileName = (String)allFiles.elementAt(j);

        if (absentFiles.contains(fileName)){
          String unlockMessage = "File "+fileName+" was unlocked on the CMVC server.  If the action was \n"+
            "initiated from CMVC Developer Client then the file permissions \n"+
            "were not changed since the corresponding file was not found on \n"+
            "the CMVC client.\n";

          // The message for file j sits at index j+1, one past the file's position. messages_ must
          // therefore have more entries than allFiles.
          k=j+1;/*index of sucessful rpc*/
          String temp =messages_[k];
          messages_[k]=temp+unlockMessage;
        }
      }
    }
  }
}
