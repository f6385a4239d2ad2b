/*
 * Runs an extract transaction over one socket to the family's server. It sends the Init RPC, then
 * the subclass's preparation step, then the extract RPC, either once or once per object in the
 * object spec. When the node is direct, it downloads each reported file. Old servers and the
 * current-time mode use a fetch RPC that is cloned for each file; newer servers with a timestamp
 * mode use an info RPC followed by a file RPC. The inherited transaction_ RPC list is changed
 * along the way, and every step appends to the shared fileInfoOutList. Subclasses supply the RPC
 * names and decide whether to iterate over the objects.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.PacketException;
import com.ibm.sdwb.cmvc.client.api.ni.PacketReader;
import com.ibm.sdwb.cmvc.client.api.ni.PacketWriter;
import com.ibm.sdwb.cmvc.client.api.ni.RPC;
import com.ibm.sdwb.cmvc.client.api.ni.RPCField;
import com.ibm.sdwb.cmvc.client.api.ni.RemoteCallEventLauncher;
import com.ibm.sdwb.cmvc.client.api.ni.TransactionExecutor;
import com.ibm.sdwb.cmvc.client.api.ni.UnknownRPCException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.Socket;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Base class for extract command.
 *
 */
abstract class ExtractCommandBase extends ExecutableCommand
{
  protected final static String TIMESTAMP_FLAG = "-timestamp";
  protected final static String INIT_RPC = "Init";
  protected final static String FILE_COUNT_RPC_FIELD = "fileCount";
  protected final static String NODE_FLAG = "-node";
  /**
   * These are the accepted timeFlag values. "0" downloads through the fetch RPC, "1" stamps the
   * local file with the server time, and "2" also skips files whose local modification time
   * already matches the server's.
   */
  protected final static String TIMESTAMP_CURRENT = "0";
  protected final static String TIMESTAMP_VERSION = "1";
  protected final static String TIMESTAMP_DIFFERENT = "2";
  protected final static String DIRECT_NODE = "direct";
  /**
   * Holds the whitespace-separated tokens of the object spec. doExtractWork and the download
   * methods index it with objIndex, and it stays as it was until countObjects finds a value.
   */
  protected String [] objects_; // from object field (repeats over fetchxxx call)
  
  /**
   * Parses object spec into list of objects.
   */
  protected void countObjects() {
    String osValue;
    // With no object spec or no value, the method returns early and leaves objects_ untouched.
    if(objectSpec_ == null ||
       (osValue = objectSpec_.getValue()) == null)
       return;
    
    // parse into objects
    StringTokenizer st = new StringTokenizer(osValue);
    // The array is sized from countTokens, so it fits exactly; for example, "a b  c" gives three
    // entries, because runs of whitespace are skipped.
    objects_ = new String[st.countTokens()];
    int i = 0;
    while(st.hasMoreTokens()) {
      objects_[i++] = st.nextToken();
    }
  }
  
  /**
   * Executes the extract and fetch commands.
   */
  protected int executeTransaction(List fileInfoOutList,
                                   OutputStream os,
                                   Writer writer,
                                   int streamSpec,
                                   List remoteCallListeners)
                                   throws FamilyNotFoundException,
                                          IOException,
                                          TransportException,
                                          CMVCTimeOutException
  {
    // A new executor is made for each transaction and configured with the session's client
    // defaults.
    TransactionExecutor transExec = new TransactionExecutor();
    ClientDefaults defaults = sessionData_.getClientDefaults();
    transExec.setClientDefaults(defaults);

    checkFamily();
    
    // The version check is done once here and reused for every object and file in this
    // transaction.
    boolean oldServer = isOldServer();

    int rc = 0;
    Socket socket = null;
    PacketReader in = null;
    PacketWriter out = null;

    try
    {
      // A single connection carries every RPC of the transaction. TCP_NODELAY lets small request
      // packets go out without Nagle buffering.
      socket = new Socket(familyInfo_.getHostName(), familyInfo_.getPortNumber());
      socket.setTcpNoDelay(true);
      in = new PacketReader(socket.getInputStream());
      out = new PacketWriter(socket.getOutputStream());

      // The verbose setting is read once and passed unchanged to every RPC call.
      boolean hadVerbose = isVerboseSet();
      rc = doInit(transExec, in, out, fileInfoOutList, os, writer,
                  hadVerbose, streamSpec);
      // Each stage runs only when the previous one returned 0, so the first non-zero code skips
      // the rest.
      if(rc == 0)
      {
        rc = prepareExtract(transExec, in, out, fileInfoOutList, os, writer,
                            streamSpec);
      }
      
      if(rc == 0 ) {
        if(shouldIterateOverObjectSpec()) {
          countObjects();

          // The mask fields are rewritten in place before any extract is sent. For example, an
          // fmask of "755" (octal) becomes "493", and a value that is not valid octal throws
          // NumberFormatException.
          RPC extractRpc = transaction_.getRPCByName(getExtractRpcName());

          // mask- convert octal to decimal
          RPCField fMaskField = extractRpc.getFieldByName("fmask");
          RPCField dMaskField = extractRpc.getFieldByName("dmask");
          String octalString;
          if(fMaskField!=null &&
             (octalString = fMaskField.getValue())!=null){
            fMaskField.setValue(Integer.toString(Integer.parseInt(octalString,8)));
          }
          if(dMaskField!=null &&
             (octalString = dMaskField.getValue())!=null){
            dMaskField.setValue(Integer.toString(Integer.parseInt(octalString,8)));
          }
          // set object field (if multiple objects specified, loop over fetchxxx rpcs)
          for(int i=0; i<objects_.length && rc==0; i++) {
              // The loop stops at the first object whose work returns a non-zero code, and later
              // objects are not sent.
              rc = doExtractWork(transExec, in, out, fileInfoOutList, os, writer,
                                 oldServer, i, hadVerbose, streamSpec, remoteCallListeners);
          }
        } else {
          // An objIndex of -1 tells doExtractWork and the download methods not to set any object
          // field.
          rc = doExtractWork(transExec, in, out, fileInfoOutList, os, writer,
                             oldServer, -1, hadVerbose, streamSpec, remoteCallListeners);
        }
      } 
    }
    catch(PacketException e)
    {
      // Both protocol exception types are wrapped in TransportException, so callers see a single
      // transport failure type.
      throw new TransportException(e);
    }
    catch(UnknownRPCException e)
    {
      throw new TransportException(e);
    }
    finally
    {
      // The streams and socket are closed in reverse order of creation, on success and on
      // exception alike.
      if(out != null) out.close();
      if(in != null)  in.close();
      if(socket != null) socket.close();
    }
    // When every step succeeds (rc 0), the caller gets -1; any other code is passed through
    // unchanged.
    if(rc == 0)
      return -1;
    return rc;
  }

  /**
   * Executes the extract and fetch commands.
   * @param objIndex - index into objects_ array
   */
  protected int doExtractWork(TransactionExecutor transExec,
                              PacketReader in,
                              PacketWriter out,
                              List fileInfoOutList,
                              OutputStream os,
                              Writer writer,
                              boolean oldServer,
                              int objIndex,
                              boolean hadVerbose,
                              int streamSpec,
                              List remoteCallListeners)
                              throws IOException,
                                     PacketException,
                                     UnknownRPCException,
                                     CMVCTimeOutException
  {
    int rc = 0;
    String fileCountString = null;
    int fileCount = 0;

    // The same extract RPC object is used for every object index, so field values set on one pass
    // remain for the next.
    RPC extractRpc = transaction_.getRPCByName(getExtractRpcName());

    // add object field if needed
    if(objIndex>=0) {
      extractRpc.getFieldByName(getExtractRpcObjFieldName()).setValue(objects_[objIndex]);
    }
    
    // Listeners are told before the call and again after it, with the return code.
    RemoteCallEventLauncher.fireRemoteCallEventBefore(remoteCallListeners, extractRpc);
    rc = transExec.execRPC(in, out, extractRpc, sessionData_.getClientDefaults(),
                           null, fileInfoOutList, os, writer,
                           hadVerbose, streamSpec);
    RemoteCallEventLauncher.fireRemoteCallEventAfter(remoteCallListeners, extractRpc, rc);
    if(rc != 0)
    {
      return rc;
    }
    // Files are downloaded only when -node is direct, compared without case and with or without
    // surrounding quotes, so "DIRECT" and "\"direct\"" both match. Otherwise only the extract
    // result is returned.
    String nodeValue = ((CommandParameter)parameters_.get(NODE_FLAG)).getValue();
    if(nodeValue.equalsIgnoreCase(DIRECT_NODE) ||
       nodeValue.equalsIgnoreCase("\"" + DIRECT_NODE + "\""))
    {
      // The server's extract reply supplies the number of files; parseInt throws if the field is
      // not a number.
      fileCountString = extractRpc.getFieldByName(FILE_COUNT_RPC_FIELD).getValue();
      
      fileCount = Integer.parseInt(fileCountString);
      
      RPC fetchRpc = transaction_.getRPCByName(getExtractFetchRpcName());
      // fetchIndex is the position of the fetch RPC in the transaction. Clones for later files are
      // inserted at fetchIndex + i.
      int fetchIndex = transaction_.indexOf(fetchRpc);
      
      String timestampValue = extractRpc.getFieldByName("timeFlag").getValue();
      // missing or unknown timestamp values fall back to the current time
      if(timestampValue == null) {
        timestampValue = TIMESTAMP_CURRENT;
      }
      if(!timestampValue.equals(TIMESTAMP_CURRENT) &&
         !timestampValue.equals(TIMESTAMP_VERSION) &&
         !timestampValue.equals(TIMESTAMP_DIFFERENT)) {
        // Any value other than "0", "1" or "2" is treated as "0".
        timestampValue = TIMESTAMP_CURRENT;
      }
      
      // This must run before the download loop, so the transaction keeps only the RPCs for the
      // chosen download path.
      removeRpcsForServerVersion(oldServer, timestampValue);
      for(int i = 0; i < fileCount; i++)
      {
        // An old server, or mode "0", takes the fetch path. For example, a server at version 18005
        // with mode "2" takes the info-and-file path.
        if(oldServer || timestampValue.equals(TIMESTAMP_CURRENT))
        {
          rc = do17Download(transExec, in, out, fileInfoOutList, os,
                            writer, fetchRpc, fetchIndex + i, i, objIndex, hadVerbose, streamSpec,
                            remoteCallListeners);
        }
        else
        {
          rc = do18Download(transExec, in, out, fileInfoOutList, os, writer,
                            timestampValue, objIndex, hadVerbose, streamSpec, remoteCallListeners);
        }
        if(rc != 0)
        {
          // The first failing file ends the loop, and the remaining files are not downloaded.
          break;
        }
      }
    }
    return rc;
  }

  /**
   * Executes the Init RPC.
   */
  protected int doInit(TransactionExecutor transExec,
                       PacketReader in,
                       PacketWriter out,
                       List fileInfoOutList,
                       OutputStream os,
                       Writer writer,
                       boolean hadVerbose,
                       int streamSpec)
                       throws IOException,
                              PacketException,
                              UnknownRPCException,
                              CMVCTimeOutException
  {
    RPC initRpc = transaction_.getRPCByName(INIT_RPC);
    // Init is looked up by its fixed name, and its return code decides whether the transaction
    // continues.
    return transExec.execRPC(in, out, initRpc, sessionData_.getClientDefaults(),
                             null, fileInfoOutList, os, writer,
                             hadVerbose, streamSpec);
  }
  
  /**
   * Prepares to do the extract.
   */
  protected abstract int prepareExtract(TransactionExecutor transExec,
                                        PacketReader in,
                                        PacketWriter out,
                                        List fileInfoOutList,
                                        OutputStream os,
                                        Writer writer,
                                        int streamSpec)
                                        throws IOException,
                                               PacketException,
                                               UnknownRPCException,
                                               CMVCTimeOutException;
  
  /**
   * Downloads a file using the fetch RPC.
   */
  protected int do17Download(TransactionExecutor transExec,
                             PacketReader in,
                             PacketWriter out,
                             List fileInfoOutList,
                             OutputStream os,
                             Writer writer,
                             RPC fetchRpc,
                             int putbackIndex,
                             int listIndex,
                             int objIndex, 
                             boolean hadVerbose,
                             int streamSpec,
                             List remoteCallListeners)
                             throws IOException,
                                    PacketException,
                                    UnknownRPCException,
                                    CMVCTimeOutException
  {
    RPC clonedRpc = null;
    // The first file uses the original fetch RPC. Each later file gets a clone inserted at
    // putbackIndex, so three files add clones at fetchIndex+1 and fetchIndex+2.
    if(listIndex != 0)
    {
      clonedRpc = (RPC)fetchRpc.clone();
      transaction_.addRPC(putbackIndex, clonedRpc);
    }

    RPC rpcToExec = null;
    if(clonedRpc != null)
    {
      rpcToExec = clonedRpc;
    }
    else
    {
      rpcToExec = fetchRpc;
    }

    // add object field if needed
    if(objIndex>=0) {
      // The object field is set on whichever RPC is sent, the original or the clone.
      rpcToExec.getFieldByName(getExtractFetchRpcObjFieldName()).setValue(objects_[objIndex]);
    }

    // Need to copy the fileinfo in case we have to send it twice
    // due to rename
    FileInfo fi =
      (FileInfo)((FileInfo)fileTransfers_.get(getExtractFileRpcName())).clone();
    
    // The list size is recorded so the code can tell afterwards whether execRPC appended a
    // FileInfo for this file.
    int numFileInfosBefore = fileInfoOutList.size();
    RemoteCallEventLauncher.fireRemoteCallEventBefore(remoteCallListeners, rpcToExec);
    int rc = transExec.execRPC(in, out, rpcToExec, sessionData_.getClientDefaults(),
                               fi, fileInfoOutList,
                               os, writer, hadVerbose, streamSpec);
    RemoteCallEventLauncher.fireRemoteCallEventAfter(remoteCallListeners, rpcToExec, rc);
    int numFileInfosAfter = fileInfoOutList.size();
    
    String oldName = null;
    RPCField oldNameField =
      rpcToExec.getFieldByName("deleteName");
    // deleteName in the reply marks a rename. If execRPC added no entry, the copied FileInfo is
    // given the old name and appended; otherwise the most recently added entry gets the old name.
    if(oldNameField != null)
    {
      oldName = oldNameField.getValue();
    }
    if(oldName != null && oldName.length() != 0)
    {
      if(numFileInfosBefore == numFileInfosAfter)
      {
        fi.setOldName(oldName);
        fileInfoOutList.add(fi);
      }
      else
      {
        ((FileInfo)fileInfoOutList.get(fileInfoOutList.size()-1)).setOldName(oldName);
      }
    }
    return rc;
  }

  /**
   * Downloads a file using the info and file RPCs.
   */
  protected int do18Download(TransactionExecutor transExec,
                             PacketReader in,
                             PacketWriter out,
                             List fileInfoOutList,
                             OutputStream os,
                             Writer writer,
                             final String timestampValue,
                             final int objIndex,
                             final boolean hadVerbose,
                             final int streamSpec,
                             List remoteCallListeners)
                             throws IOException,
                                    PacketException,
                                    UnknownRPCException,
                                    CMVCTimeOutException
  {
    // The info RPC reply supplies pathName, fileType, fileGMT and an optional deleteName, and
    // these drive the file RPC below.
    RPC infoRpc = transaction_.getRPCByName(getExtractInfoRpcName());

    // add object field if needed
    if(objIndex>=0) {
      infoRpc.getFieldByName(getExtractInfoRpcObjFieldName()).setValue(objects_[objIndex]);
    }

    RemoteCallEventLauncher.fireRemoteCallEventBefore(remoteCallListeners, infoRpc);
    int rc = transExec.execRPC(in, out, infoRpc, sessionData_.getClientDefaults(),
                               null, fileInfoOutList, os, writer,
                               hadVerbose, streamSpec);
    RemoteCallEventLauncher.fireRemoteCallEventAfter(remoteCallListeners, infoRpc, rc);
    if(rc == 0)
    {
      String pathName = infoRpc.getFieldByName("pathName").getValue();
      String fileType = infoRpc.getFieldByName("fileType").getValue();
      String fileDate = infoRpc.getFieldByName("fileGMT").getValue();
      String oldName = null;
      RPCField oldNameField = infoRpc.getFieldByName("deleteName");
      if(oldNameField != null)
      {
        oldName = oldNameField.getValue();
      }
      
      // -2 means "not yet computed", so the remote time is converted at most once when both mode
      // checks need it.
      long localFileTime = -2;
      long remoteFileTime = -2;
      if(timestampValue.equals(TIMESTAMP_DIFFERENT)) {
        // check timestamps so we don't fetch if they're already the same
        
        // convert cmvc timestamp to java timestamp
        remoteFileTime = FileInfo.convertCmvcTimestamp(fileDate);
        localFileTime = FileInfo.getLocalFileLastModifiedTime(this.getLocalFileRoot(),
                                                        pathName);
        // A local time of -1 never counts as a match, so such a file is always downloaded.
        if(localFileTime != -1 &&
           localFileTime == remoteFileTime) {
          // The file RPC is skipped, so no FileInfo is added for this file.
          return 0;  // local file is already up to date
        }
      }
      
      RPC fileRpc = transaction_.getRPCByName(getExtractFileRpcName());
      RPCField pathNameField = fileRpc.getFieldByName("pathName");
      // The path from the info reply becomes the request path of the file RPC.
      pathNameField.setValue(pathName);
      
      // Need to copy the fileinfo in case we have to send it twice
      // due to rename
      FileInfo fi = 
        (FileInfo)((FileInfo)fileTransfers_.get(getExtractFileRpcName())).clone();
      // The FileInfo copy carries the old name into the transfer when the info reply reported a
      // rename.
      if(oldName != null && oldName.length() != 0)
        fi.setOldName(oldName);

      fi.setPathNameIn(pathName);
      fi.setFileTypeIn(fileType);

      // apply the server timestamp to the local file
      if(timestampValue.equals(TIMESTAMP_VERSION) || timestampValue.equals(TIMESTAMP_DIFFERENT)) {
        fi.setUseNewTimestamp(true);

        // set new timestamp
        if(remoteFileTime == -2) {
          remoteFileTime = FileInfo.convertCmvcTimestamp(fileDate);
        }
        fi.setNewTimestamp(remoteFileTime);
      }

      // add object field if needed
      if(objIndex>=0) {
        fileRpc.getFieldByName(getExtractFileRpcObjFieldName()).setValue(objects_[objIndex]);
      }

      int numFileInfosBefore = fileInfoOutList.size();
      RemoteCallEventLauncher.fireRemoteCallEventBefore(remoteCallListeners, fileRpc);
      rc = transExec.execRPC(in, out, fileRpc, sessionData_.getClientDefaults(),
                             fi, fileInfoOutList,
                             os, writer, hadVerbose, streamSpec);
      RemoteCallEventLauncher.fireRemoteCallEventAfter(remoteCallListeners, fileRpc, rc);
      int numFileInfosAfter = fileInfoOutList.size();

      // A renamed file is still listed, with its old name, even when execRPC added no entry for
      // it.
      if(oldName != null && oldName.length() != 0)
      {
        if(numFileInfosBefore == numFileInfosAfter)
        {
          fi.setOldName(oldName);
          fileInfoOutList.add(fi);
        }
      }
      // The path name on the copy is cleared after the transfer has finished.
      fi.setPathNameIn(null);  // reset the path name
    }
    return rc;
  }

  /**
   * @return - true if the server version is below 18005
   */
  protected boolean isOldServer() {
    // Versions below 18005 count as old; UNKNOWN_VERSION (-1) falls in this range too.
    return (familyInfo_.getServerVersion() < 18005);
  }

  /**
   * Removes RPCs that are not needed, depending on the version of the server.
   */
  protected void removeRpcsForServerVersion(boolean oldServer, String timestampValue)
  {
    // for a newer server with a timestamp option, remove the fetch call.
    // otherwise, remove both info and file.

    if(!oldServer && !timestampValue.equals(TIMESTAMP_CURRENT))
    {
      // The newer path uses info and file, so the fetch RPC is removed; otherwise the info and
      // file RPCs are removed, leaving fetch.
      transaction_.removeRpcs(getExtractFetchRpcName());
    }
    else
    {
      transaction_.removeRpcs(getExtractInfoRpcName());
      transaction_.removeRpcs(getExtractFileRpcName());
    }
  }

  /**
   * Subclasses name the RPCs in their transaction. The object-field getters below are consulted
   * only when objIndex is 0 or more.
   */
  protected abstract String getExtractRpcName();
  protected String getExtractRpcObjFieldName() {
    return "";
  }
  protected abstract String getExtractFetchRpcName();
  protected String getExtractFetchRpcObjFieldName() {
    return "";
  }
  protected abstract String getExtractInfoRpcName();
  protected String getExtractInfoRpcObjFieldName() {
    return "";
  }
  protected abstract String getExtractFileRpcName();
  protected String getExtractFileRpcObjFieldName() {
    return "";
  }

  /**
   * Decides whether executeTransaction splits the object spec and runs the extract once per
   * object.
   */
  abstract protected boolean shouldIterateOverObjectSpec();
  
}
