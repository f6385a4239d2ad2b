/*
 * Runs a transaction of RPCs against a CMVC server over one TCP connection and returns SUCCESS or
 * the index of the first RPC whose return code was nonzero. For each RPC, exec calls execRPC.
 * execRPC asks the server for its version with a WHO_U packet, sends a CALL packet and waits for
 * an ACK, then writes the outgoing fields, uploading a file for each xferfile field. It then reads
 * the reply fields in list order, copies textbuff and globaltext values to an OutputStream or
 * Writer as streamSpec and the return code allow, and downloads any incoming file. Each connection
 * is torn down in closeConnection from a finally block. readText reads clientDefaults_, so
 * setClientDefaults must run before any transaction whose reply carries text; packetreader_ keeps
 * the latest reader so cancel and setTimeout can reach a call in progress.
 */
package com.ibm.sdwb.cmvc.client.api.ni;

import com.ibm.sdwb.cmvc.client.api.CMVCTimeOutException;
import com.ibm.sdwb.cmvc.client.api.ClientDefaults;
import com.ibm.sdwb.cmvc.client.api.FamilyInfo;
import com.ibm.sdwb.cmvc.client.api.FamilyNotFoundException;
import com.ibm.sdwb.cmvc.client.api.FileInfo;
import com.ibm.sdwb.cmvc.util.PlatformInfo;
import com.ibm.sdwb.cmvc.util.StringUtilities;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
This class is responsible for actually sending a transaction to the server
and receiving the results.
**/

public class TransactionExecutor {
    /**
     * When set by set_conv_pipe, text read by the OutputStream form of readText and file content
     * returned as a string both pass through StringUtilities.convert_pipe_string; nothing here
     * clears it again.
     */
    private boolean conv_pipe = false;

    /**
     * Negative so it cannot be confused with a failed-RPC index, since exec returns index 0 when
     * the first RPC fails.
     */
    public static final int SUCCESS = -1;

    /**
     * streamSpec values read by shouldWriteToStream, handleVerboseMessage and sendToServer to
     * decide which server text reaches the caller's stream; OUT selects text from a successful
     * RPC, ERR text from a failed one.
     */
    public static final int OUT_TO_STREAM = 0;
    public static final int ERR_TO_STREAM = 1;
    public static final int ALL_TO_STREAM = 2;
    public static final int NONE_TO_STREAM = 3;

    /**
     * Read only by the package-private exec overload; the public exec takes its FamilyInfo as a
     * parameter.
     */
    private FamilyInfo familyInfo_;
    /**
     * Besides the exec overload, both readText forms read the CMVC_WRAP_WEB_LINKS property from
     * here, whatever defaults were passed to exec.
     */
    private ClientDefaults clientDefaults_;

    // guard against rpcs that should not be executed together
    private String previouslyExecutedRpcName_;

    // Used to allow cancelling
    private PacketReader packetreader_ = null;

    /**
     * Set true at the start of each exec; the Writer form of readText strips one leading newline
     * only from the first TEXT packet it reads while this is true, then clears it, so later text
     * in the same transaction keeps its leading newline.
     */
    private boolean isFirstTextRead_;

    /**
     * Version this client reports, appended to the CALL payload by sendToServer for servers above
     * 54349.
     */
    private static final int THIS_VERSION = 55116;
    /**
     * At or above this, getVersionToSend sends the server's own version unchanged.
     */
    private static final int BASE_40_VERSION = 40000;
    /**
     * Below this, getVersionToSend sends the RPC's action version instead of a server version.
     */
    private static final int TURNOVER_VERSION = 17299;

    /**
     * Convenience form using the stored familyInfo_ and clientDefaults_, sending all text to os as
     * if the verbose flag were given, with no Writer and no listeners.
     */
    int exec(Transaction t, HashMap fileInfoMap, List fileInfoOutList, OutputStream os)
        throws FamilyNotFoundException, IOException, UnknownHostException,
                UnknownRPCException, PacketException, CMVCTimeOutException {
        return exec(t, familyInfo_, clientDefaults_, fileInfoMap, fileInfoOutList, os, null, true, ALL_TO_STREAM, null);
    }

    /**
    Executes the transaction.
    @param t the transaction to send to the server
    @param familyInfo an object representing the relevant CMVC family
    @param defaults an object representing the relevant default values
           (which the server may need to fill in default values for RPC
           calls)
    @param fileInfoMap may be null if the transaction does not use any
           files
    @param fileInfoOutList a List of FileInfo objects describing the
           files that the server changed or created remotely (presumably
           so that those files can be flushed)
    @param writer a Writer that will receive the verbose-level header
           and the text supplied by the server. May be null if the transaction
           does not supply such text.
    @param os a OutputStream that will receive the verbose-level header
           and the text supplied by the server. May be null if the transaction
           does not supply such text.
    @param hadVerboseFlag set to true if the verbose parameters was present
           on the command line (this affects whether or not we output
           the verbose-level header message)
    @param streamSpec which message(s) (standard out or standard error)
           should be sent to the output stream.
    @param remoteCallListeners listeners notified before and after each RPC
    @return the first non-success return code or SUCCESS
    **/
    public int exec(Transaction t, FamilyInfo familyInfo, ClientDefaults defaults,
                    HashMap fileInfoMap, List fileInfoOutList,
                    OutputStream os, Writer writer,
                    boolean hadVerboseFlag, int streamSpec,
                    List remoteCallListeners)
            	        throws FamilyNotFoundException,
            	               IOException, UnknownHostException,
                                   UnknownRPCException, PacketException,
                                   CMVCTimeOutException {
        // Reset per transaction so the same-name guard below never compares against an RPC from an
        // earlier exec call.
        previouslyExecutedRpcName_ = null;
        // Both checks run before any socket is opened, so a bad family costs no connection.
        if (familyInfo == null) {
            throw new FamilyNotFoundException("A FamilyInfo object must be specified.");
        }
        if (!familyInfo.isFullySpecified()) {
            throw new FamilyNotFoundException("The FamilyInfo object is not " +
                               "fully specified. Does it have a valid server version number?");
        }

        Socket socket = null;
        PacketReader packetReader = null;
        PacketWriter packetWriter = null;
        try {
            // One connection carries every RPC of the transaction in order; TCP_NODELAY disables
            // Nagle's algorithm so small control packets are sent without waiting.
            socket = new Socket(familyInfo.getHostName(), familyInfo.getPortNumber());
            socket.setTcpNoDelay(true);
            packetReader = new PacketReader(socket.getInputStream());
            // Kept after the connection closes, so cancel and setTimeout act on this reader until
            // another connection replaces it.
            packetreader_ = packetReader;
            packetWriter = new PacketWriter(socket.getOutputStream());

            // -1 means that all rpcs succeeded.
            // Otherwise, the return value is the index of the first rpc
            // that failed
            int rc = 0;
            // Meaningful only once rc is nonzero; rc holds the first nonzero return code, and 0
            // means none yet.
            int firstFailedRpcIndex = 0;
            // Taken from FamilyInfo and stored on each RPC for getVersionToSend; sendToServer
            // still queries the live server separately.
            int serverVersion = familyInfo.getServerVersion();
            int rpcIndex = 0;
            Iterator rpcIterator = t.iterator();
            boolean someRpcHasFailed = false;
            // Re-arms the one-time leading-newline strip in the Writer form of readText for this
            // transaction.
            for (isFirstTextRead_ = true; rpcIterator.hasNext(); ) {
                RPC rpc = (RPC)rpcIterator.next();

                // guard against rpcs that should not be executed together
                String rpcName = rpc.getName();
                // Once any RPC has failed, execution continues only through RPCs with the same
                // name as the one before; the first differently named RPC ends the transaction.
                // Example: A succeeds, B fails, then B, then C. A and both Bs run, and exec
                // returns 1 on reaching C without executing it. The return still passes through
                // the finally, so the connection is closed.
                if (previouslyExecutedRpcName_ != null &&
                    someRpcHasFailed &&
                    !rpcName.equals(previouslyExecutedRpcName_)) {
                    return firstFailedRpcIndex;
                } else {
                    previouslyExecutedRpcName_ = rpcName;
                }

                rpc.setServerVersion(serverVersion);

                // Done before any field is written, so sendToServer sends whatever encryptAsNeeded
                // left in the fields.
                rpc.encryptAsNeeded();

                // fileInfoMap is keyed by RPC name, so RPCs of the same name in one transaction
                // share one FileInfo.
                FileInfo fileInfo = (fileInfoMap == null) ? null : (FileInfo)fileInfoMap.get(rpc.getName());

				// prepend local file root to local pathname
				HashMap fieldsToServer	=	rpc.getFieldsToServerMap();
				// When the RPC has a pathName field and a FileInfo, its local field becomes the
				// local file root joined to the trimmed pathName. Example with separator "/": root
				// "/work" and pathName " src/a.c " give "/work/src/a.c"; a root already ending in
				// "/" gets no second one. Nothing changes if there is no local field.
				RPCField	pathField	=	(RPCField)fieldsToServer.get("pathName");
				if (pathField != null	&& fileInfo != null) {
					String pathName	= pathField.getValue().trim();
					String localDir	= fileInfo.getLocalFileRoot();
					if (!localDir.endsWith(File.separator)) {
						localDir	=	localDir + File.separator;
					}
					String localpathname	= localDir + pathName;
					pathField	=	(RPCField)fieldsToServer.get("local");
					if (pathField != null) {
						pathField.setValue(localpathname);
					}
				}

                // Listeners see every executed RPC, including failing ones; an exception from
                // execRPC skips the after event.
                RemoteCallEventLauncher.fireRemoteCallEventBefore(remoteCallListeners, rpc);
                int curRc = execRPC(packetReader, packetWriter, rpc, defaults, fileInfo, fileInfoOutList,
                                    os, writer, hadVerboseFlag, streamSpec);
                RemoteCallEventLauncher.fireRemoteCallEventAfter(remoteCallListeners, rpc, curRc);
                
                // Any nonzero code counts as a failure for the name guard, while rc keeps only the
                // first one.
                if (curRc != 0) {
                    someRpcHasFailed = true;
                }

                // Later failures never overwrite rc or the recorded index.
                if (rc == 0) {
                    if (curRc != 0) {
                        rc = curRc;
                        firstFailedRpcIndex = rpcIndex;
                        // With stop-at-first-failure set, no further RPC runs once one fails,
                        // whatever its name.
                        if (t.getStopAtFirstFailure()) {
                            break;
                        }
                    }
                }
                rpcIndex ++;
            }

            // The caller receives the index of the failing RPC, not its return code.
            if (rc == 0) {
                return SUCCESS;
            } else {
                return firstFailedRpcIndex;
            }
        } finally {
            // The 'K' packet is sent before closing, even when an exception left the loop.
            closeConnection(packetWriter, packetReader, socket);
        }
    }

    /**
     * Sends the 'K' packet, then closes writer, reader and socket in that order. Each close runs
     * even when the step before it throws. Any of the three may be null.
     */
    private void closeConnection(PacketWriter writer, PacketReader reader, Socket socket)
        throws IOException {
        try {
            if (writer != null) {
                try {
                    writer.writePacket(PacketTypes.KILL);
                } finally {
                    writer.close();
                }
            }
        } finally {
            // Because these are nested finally blocks, an exception from a later close replaces
            // one thrown earlier, following Java's finally rules.
            try {
                if (reader != null) {
                    reader.close();
                }
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
        }
    }

    /**
     * Only a successful RPC (code 0) produces a verbose message, and generateVerboseMessage may
     * return null. The message goes to os when os is present, otherwise to writer, and only
     * ERR_TO_STREAM suppresses that write.
     */
    void handleVerboseMessage(boolean hadVerboseFlag, int curRc,
                RPC rpc,
                OutputStream os, Writer writer, int streamSpec)
        throws IOException {

        if (curRc == 0) {
            String verboseMsg = rpc.generateVerboseMessage(hadVerboseFlag);
            if (verboseMsg != null) {
                if (os != null && streamSpec != ERR_TO_STREAM) {
                    os.write(verboseMsg.getBytes());
                }
                else if (writer != null && streamSpec != ERR_TO_STREAM) {
                    writer.write(verboseMsg);
                }
                // The message is added to the RPC's results buffer whether or not it was written.
                rpc.addMessageToResultsBuffer(verboseMsg);
            }
        }
    }
    /**
    Connects to the server at the specified host and port and gets
    the server version.

    @return the server version
    **/
    public int retrieveServerVersion(String host, int port)
                    throws IOException, UnknownHostException, PacketException, CMVCTimeOutException {
        // Opens a connection used only for the version query; closeConnection then sends KILL and
        // closes it.
        Socket socket = null;
        PacketWriter writer = null;
        PacketReader reader = null;
        try {
            socket = new Socket(host, port);
            socket.setTcpNoDelay(true);

            writer = new PacketWriter(socket.getOutputStream());
            reader = new PacketReader(socket.getInputStream());
            // Updated so cancel and setTimeout also reach this short call.
            packetreader_ = reader;

            return getServerVersion(reader, writer);
        } finally {
            closeConnection(writer, reader, socket);
        }
    }

    /**
     * Sends WHO_U and parses the payload of the next packet, whatever its type, as a decimal
     * integer. A non-numeric reply becomes a PacketException, so the -1 start value is never
     * returned.
     */
    private int getServerVersion(PacketReader reader, PacketWriter writer)
        throws IOException, PacketException, CMVCTimeOutException {
        writer.writePacket(PacketTypes.WHO_U);

        Packet p = reader.readPacket();
        int serverVersion = -1;
        try {
            serverVersion = Integer.parseInt(p.getPayloadString());
        } catch (NumberFormatException e) {
            throw new PacketException("The server returned '" + p.getPayloadString() +
                "' when queried for its version.");
        }
        return serverVersion;
    }

    /**
     * Runs one RPC on an open connection: sends the CALL and fields, reads every reply field, then
     * parses the rc field. exec treats zero as success and any other value as failure; the SUCCESS
     * default is always replaced or an exception is thrown.
     */
    public int execRPC(PacketReader packetReader, PacketWriter packetWriter,
                    RPC rpc, ClientDefaults defaults, FileInfo fileInfo, List fileInfoOutList,
                    OutputStream os, Writer writer,
                    boolean hadVerboseFlag, int streamSpec)
        throws IOException, PacketException, UnknownRPCException, CMVCTimeOutException {
        int versionToSend = getVersionToSend(rpc);

        sendToServer(packetReader, packetWriter,
                     rpc, versionToSend, fileInfo, fileInfoOutList,
                     os, writer, streamSpec);
        receiveFromServer(packetReader, packetWriter, rpc, defaults,
                          fileInfo, fileInfoOutList,
                          os, writer, hadVerboseFlag,
                          streamSpec);

        int rc = SUCCESS;
        String rcString = null;
        try {
            // The rc field must already hold the value receiveFromServer stored; a null value or
            // non-integer text is reported as a PacketException.
            rcString = ((RPCField)rpc.getFieldsFromServerMap().get("rc")).getValue();
            if (rcString == null) {
                throw new PacketException("The server failed to send a return code.");
            }
            rc = Integer.parseInt(rcString);
        } catch (NumberFormatException nfe) {
            throw new PacketException("The server returned a non-integer ('" + rcString + "')"
                +"in the return code field of RPC " + rpc.getName());
        }
        // Runs after the reply is fully read, so the verbose header follows any text already
        // streamed.
        handleVerboseMessage(hadVerboseFlag, rc, rpc, os, writer, streamSpec);
        return rc;
    }

    /**
     * Per RPC the order is a WHO_U version query, then CALL, then an ACK before any field is sent;
     * NACK becomes UnknownRPCException and any other packet type a PacketException.
     */
    private void sendToServer(PacketReader reader, PacketWriter packetWriter,
                              RPC rpc, int versionToSend, FileInfo fileInfo, List fileInfoOutList,
                              OutputStream os,
                              Writer writer, int streamSpec)
            throws IOException, UnknownRPCException, PacketException, CMVCTimeOutException {
        // A fresh version query precedes every CALL on the same connection, so the live server
        // version decides the CALL format rather than the FamilyInfo value.
        int serverVersion = getServerVersion(reader, packetWriter);
        // Concatenation runs left to right as strings, so versionToSend and THIS_VERSION are
        // joined digit after digit: key "K" with versionToSend 55116 yields the payload
        // "K,5511655116".
        if (serverVersion > 54349) {
			// newer servers also get this client's version appended
			packetWriter.writePacket(PacketTypes.CALL,
                                     rpc.getAttributes().getKey() + "," + versionToSend + THIS_VERSION);
        }
        else {
			packetWriter.writePacket(PacketTypes.CALL,
                                     rpc.getAttributes().getKey() + "," + versionToSend);
        }

        // expect ACK or NACK packet
        Packet pack = reader.readPacket();
        char packetType = pack.getType();
        if (packetType == PacketTypes.ACK) {
            // do nothing
        } else if (packetType == PacketTypes.NACK) {
            throw new UnknownRPCException("The server rejected RPC " + rpc.getName());
        } else {
            throw new PacketException("The server sent a packet having type '" +
                packetType + "' when an ACK/NACK packet " +
                "was expected.");
        }

        // Fields go out in list order; ordinary fields via writeField, xferfile fields by
        // uploading a file in place of the field.
        Iterator fields = rpc.getFieldsToServerList().iterator();
        while (fields.hasNext()) {
            RPCField field = (RPCField)fields.next();
            if (field.getDataType().equals("xferfile")) {
                // host == server, local = client
                // get file info from field
                HashMap fieldsToServer = rpc.getFieldsToServerMap();

                // The upload reads the pathName field, not the local field that exec may have
                // rewritten.
                String localPathName = ((RPCField)fieldsToServer.get("pathName")).getValue();

                RPCField binaryField = ((RPCField)fieldsToServer.get("binary"));
                // The "text" default is always overwritten: with no binary field, the flag sent is
                // "0".
                String binaryFlag = "text";    // default
                if (binaryField != null) {
                    binaryFlag = binaryField.getValue();
                }
                else {
                    binaryFlag = "0";
                }

                FileInfo fileInfoToPass = null;
                if (fileInfo != null) {
                    // The clone lets putFile record details without altering the FileInfo shared
                    // by later RPCs of the same name.
                    fileInfoToPass = (FileInfo)fileInfo.clone();
                }
                boolean success = FileIOUtils.putFile(reader, packetWriter,
                                     localPathName, binaryFlag, fileInfoToPass);
                // A successful upload that produced a File is reported to the caller through
                // fileInfoOutList.
                if (success) {
                    if (fileInfoToPass.getFile() != null) {
                        fileInfoOutList.add(fileInfoToPass);
                    }
                }
                else {
                    if (fileInfoToPass != null) {
                        // A failed upload is followed by server text, which is read only when a
                        // FileInfo was given. It is written out for every streamSpec except
                        // OUT_TO_STREAM, preferring os over writer, and appended to the msgBuff
                        // field when that field exists.
                        boolean writeToStream = (streamSpec != OUT_TO_STREAM);
                        String result = null ;
                        if (os != null) {
                            result = readText(reader, os, writeToStream, field,
                                rpc.getReturnCodeResult());
                        }
                        else if (writer != null) {
                            result = readText(reader, writer, writeToStream, field,
                                rpc.getReturnCodeResult());
                        }
                        else {
                            result = readText(reader, (OutputStream)null, false, field,
                                rpc.getReturnCodeResult());
                        }
                        RPCField msgField = rpc.getFieldByName("msgBuff") ;
                        if (msgField != null && result != null) {
                            String val = msgField.getValue() ;
                            if (val == null) {
                                msgField.setValue(result) ;
                            }
                            else {
                                msgField.setValue(val + result) ;
                            }
                        }
                    }
                }
            }
            else {
                packetWriter.writeField(field);
            }
        }
    }

    /**
     * Reads the reply fields in the RPC's list order, so a field's handling can depend on values
     * read before it, notably rc. pathName and fileType start from the FileInfo when one is given.
     */
    private void receiveFromServer(PacketReader packetReader, PacketWriter packetWriter,
                                   RPC rpc, ClientDefaults defaults,
                                   FileInfo fileInfo, List fileInfoOutList, OutputStream os,
                                   Writer writer, boolean hadVerboseFlag,
                                   int streamSpec)
        throws IOException, CMVCTimeOutException {
        boolean fileTransferIn = false;
        String returnCode = null ;
        String fileMode = null ;
        String fileType = null;
        boolean sccsFile = false ;

        Iterator fields = rpc.getFieldsFromServerList().iterator();

        String pathName = null;
		if (fileInfo != null) {
			pathName = fileInfo.getPathNameIn();
		}
        boolean gotIncomingFilePathName = (pathName != null);
        if (fileInfo != null) {
            fileType = fileInfo.getFileTypeIn();
            // A sccsFlag of "1" on the RPC turns on SCCS handling in the later getFile call; it is
            // checked only when a FileInfo exists.
            if (rpc.getFieldByName("sccsFlag") != null && rpc.getFieldByName("sccsFlag").getValue() != null && rpc.getFieldByName("sccsFlag").getValue().equals("1")) {
                sccsFile = true;
            }
        }

        RPCField fieldGettingFileData = null;

        while (fields.hasNext()) {
            RPCField field = (RPCField)fields.next();
            String fieldDataType = field.getDataType();
            String fieldName = field.getName();
            // xferfile fields read nothing here; they only mark that a file follows the other
            // fields. With stdoutSet every such field is diverted from a local file, and the last
            // non-local one later receives the file content as a string.
            if (fieldDataType.equals("xferfile")) {
                if (rpc.stdoutSet) {
                    field.setToLocalFile(false);
                }
                fileTransferIn = true;
                if (!field.getToLocalFile()) {
                    fieldGettingFileData = field;
                }
            }
            else {
                String result = null ;

                // Non-text fields are read as one packet. Text fields are also read silently when
                // the verbose flag is off and rc was already read as "0". Otherwise they are
                // streamed per shouldWriteToStream, where returnCode is still null if rc comes
                // later in the list.
                if (! (fieldDataType.equals("textbuff") || fieldDataType.equals("globaltext")) ||
                    (!hadVerboseFlag && returnCode != null && returnCode.equals("0")) ) {
                    result = processFieldFromServer(packetReader, rpc, field);
			}
			else {
					boolean writeToStream = shouldWriteToStream(streamSpec, returnCode);
					if (os != null) {
						result = processMsgBuffToStream(packetReader, os, writeToStream, rpc,field);
					}
					else if (writer != null) {
						result = processMsgBuffToWriter(packetReader, writer, writeToStream, rpc,field);
					}
					else {
						result = processFieldFromServer(packetReader, rpc, field);
					}
				}
                field.setValue(result) ;

                // A fileType from the FileInfo wins over one sent by the server.
                if (fieldName.equals("fileType") && fileType == null ) {
                    fileType = result ;
                }
                if (fieldName.equals("rc")) {
                    returnCode = result ;
                }
                if (fieldName.equals("fmode")) {
                    fileMode = result;
                }

                // Until a path is known, the last line of a msgBuff or pathName value is taken as
                // the incoming file's name. Example with NEWLINE "\n": "Extracting\nsrc/a.c" gives
                // "src/a.c", while "done\n" gives an empty name, so later fields are still
                // searched. A value without a newline is used trimmed.
                if (result != null && !gotIncomingFilePathName &&
                    (fieldName.equals("msgBuff") ||
                     fieldName.equals("pathName") ) ) {

                    String tmp = result.trim() ;
                    // pathName should be just the filename
                    int newlineIndex = result.lastIndexOf(PlatformInfo.NEWLINE) ;
                    if (newlineIndex == -1) {
                        pathName = tmp;
                    }
                    else {
                        pathName = result.substring(newlineIndex +
                            PlatformInfo.NEWLINE.length(), result.length());
                    }
                    if (pathName.length() > 0) {
                        gotIncomingFilePathName = true;
                    }
                    // The stored msgBuff value is cut by handleSuppression; the uncut result was
                    // already used for the path.
                    if (fieldName.equals("msgBuff")) {
						field.setValue(handleSuppression(result, field, rpc.getReturnCodeResult()));
					}
                }
            }
        }

        // Handle incoming file transfer
        if (fileTransferIn) {
            // The file is read only when rc was "0".
            if (returnCode.equals("0")) {
                boolean returnIt = false ;
                // returnIt is true exactly when some xferfile field is not bound to a local file;
                // it is passed to getFile and then decides whether the value is stored in that
                // field or the FileInfo clone is reported.
                if (fieldGettingFileData != null) {
                    returnIt = true;
                }
                FileInfo fileInfoToPass = null;
                if (fileInfo != null) {
                    fileInfoToPass = (FileInfo)fileInfo.clone();
                    // The clone carries the fmode value read above.
                    fileInfoToPass.setFileMode(fileMode);
                }

                // ProcessDump takes its path from the netFileName field and is always treated as
                // text.
                if (rpc.getName().equals("ProcessDump")) {
                    pathName = rpc.getFieldByName("netFileName").getValue();
                    fileType = "text";
                }
                String value = FileIOUtils.getFile(packetReader,
                                     packetWriter, defaults,
                                     pathName, fileType, returnIt,
                        fileInfoToPass, sccsFile);

                if (conv_pipe) {
                    value = com.ibm.sdwb.cmvc.util.StringUtilities.convert_pipe_string(value);
                }
                if (returnIt) {
                    // Returned content is echoed to os unless stdoutSet is set.
                    if (os != null && !rpc.stdoutSet) {
                        os.write(value.getBytes());
                    }
                    fieldGettingFileData.setValue(value);
                }
                else {
                    if (fileInfoToPass != null) {
                        if (fileInfoToPass.getFile() != null) {
                            fileInfoOutList.add(fileInfoToPass);
                        }
                    }
                }
            }
        }
    }

    /**
     * OUT_TO_STREAM writes when rc is unknown (null) or "0"; ERR_TO_STREAM writes only when rc is
     * known and not "0"; ALL always writes; NONE and any other value never write. Example: rc "3"
     * gives false with OUT and true with ERR.
     */
    private boolean shouldWriteToStream(int streamSpec, String returnCode) {
        boolean writeToStream = false;
        switch (streamSpec) {
        case OUT_TO_STREAM :
            if (returnCode == null) {
                writeToStream = true ;
            }
            else if (returnCode.equals("0")) {
                writeToStream = true ;
            }
            else {
                writeToStream = false ;
            }
            break;
        case ERR_TO_STREAM :
            if (returnCode == null) {
                writeToStream = false ;
            }
            else if (!returnCode.equals("0")) {
                writeToStream = true ;
            }
            else {
                writeToStream = false ;
            }
            break;
        case ALL_TO_STREAM :
            writeToStream = true ;
            break;
        case NONE_TO_STREAM :
            writeToStream = false ;
            break;
        }
        return writeToStream;
    }

    /**
     * Selects the OutputStream overload of readText.
     */
    private String processMsgBuffToStream(PacketReader packetReader, OutputStream os,
        boolean writeToStream, RPC rpc, RPCField field)
        throws IOException, CMVCTimeOutException {
        return readText(packetReader, os, writeToStream, field, rpc.getReturnCodeResult());
    }

    /**
     * Selects the Writer overload of readText.
     */
    private String processMsgBuffToWriter(PacketReader packetReader, Writer writer,
        boolean writeToStream, RPC rpc, RPCField field)
        throws IOException, CMVCTimeOutException {
        return readText(packetReader, writer, writeToStream, field, rpc.getReturnCodeResult());
    }

    /**
     * textbuff and globaltext fields go through readText with no output; any other field is
     * exactly one packet whose payload string is the value.
     */
    private String processFieldFromServer(PacketReader reader, RPC rpc, RPCField field)
        throws IOException, CMVCTimeOutException {
        // for every non-xferfile field
        String fieldDataType = field.getDataType();

        // assume at this point that no data needs to go to outputstream
        String result = null;

        // read in the result buffer if type is globaltext or textbuff
        if (fieldDataType.equals("globaltext") ||
            fieldDataType.equals("textbuff") ) {
            result = readText(reader, (OutputStream)null, false, field,
                rpc.getReturnCodeResult());
        } else {
            // field data is last packet sent from server.
            Packet p = reader.readPacket();

            // this only works for non-globaltext/textbuff fields, of course.
            result = p.getPayloadString();
        }
        return result;
    }

    /**
     @param p the packet to strip from
     */
    private void stripLeadingTextNewline(Packet p) {
        // Removes exactly one leading '\n' byte, so "\n\nabc" becomes "\nabc"; an empty payload is
        // left as it is.
        byte oldPayload[] = p.getPayload();
        if (oldPayload.length == 0 || oldPayload[0] != '\n') {
            return;
        }
        byte newPayload[] = new byte[oldPayload.length - 1];
        System.arraycopy(oldPayload, 1, newPayload, 0, newPayload.length);
        p.setPayload(newPayload);
    }

    /**
    Reads text and writes contents to output stream
    @return the text.
    **/
    private String readText(PacketReader reader, OutputStream os, boolean writeToStream, RPCField field, int returnCodeResult)
        throws IOException, CMVCTimeOutException {
        // Link wrapping is on when CMVC_WRAP_WEB_LINKS is yes, on or true in any letter case.
        String wrapHrefString = clientDefaults_.getProperty("CMVC_WRAP_WEB_LINKS");
        boolean wrapHrefs = wrapHrefString != null &&
                            (wrapHrefString.equalsIgnoreCase("yes") ||
                             wrapHrefString.equalsIgnoreCase("on") ||
                             wrapHrefString.equalsIgnoreCase("true"));

        // Get all packets, count up the bytes that constitute
        // the text, and create a byte array that is just big enough.
        // The string can be constructed directly from the byte array
        // without having to do anything else.

        // no copying is needed if there is only one packet
        Vector buflist = new Vector();
        byte[] payloadBytes = null;

        int curlen = 0;
        Packet p;

        p = reader.readPacket();
        char type;
        // Collects TEXT packets with a non-empty payload plus a closing END_TEXT, whose payload is
        // counted too. Any other packet, or an empty TEXT packet, is pushed back for the next read
        // and ends the text. Example: TEXT "ab", TEXT "c", END_TEXT "" give curlen 3.
        while (true) {
            type = p.getType();
            if (type != PacketTypes.END_TEXT &&
                    (type != PacketTypes.TEXT ||
                     p.getPayloadLength() == 0) ) {
                reader.pushback(p);
                break;
            }
            curlen += p.getPayloadLength();
            buflist.add(p);
            if (type == PacketTypes.END_TEXT) {
                break;
            }
            p = reader.readPacket();
        }

        // Several packets are copied into one array of curlen bytes, and a single packet's payload
        // array is used as it is; with no packets an empty array results and the text is "".
        if (buflist.size() != 1) {
            int curpos = 0;
            payloadBytes = new byte[curlen];

            for (int i = 0; i < buflist.size(); i++) {

                p = (Packet)buflist.elementAt(i);
                System.arraycopy(p.getPayload(), 0, payloadBytes, curpos, p.getPayloadLength());
                curpos += p.getPayloadLength();
            }
        }
        else {
            p = (Packet)buflist.elementAt(0);
            payloadBytes = p.getPayload();
        }

        String text;
        // Unlike the Writer form, one leading newline is dropped on every call, not just the first
        // of a transaction.
        if (curlen == 0) {
            text = "";
        }
        else if (payloadBytes[0] == '\n') {
            text = new String(payloadBytes, 1, curlen-1, Packet.ENCODING);
        }
        else {
            text = new String(payloadBytes, Packet.ENCODING);
        }
        // Conversions run on the whole text in this order: link wrapping, local newlines, then
        // pipe conversion.
        if (wrapHrefs) {
            text = handleHrefWrapping(text);
        }
        text = StringUtilities.convertToLocalNewline(text) ;
        if (conv_pipe) {
            text = com.ibm.sdwb.cmvc.util.StringUtilities.convert_pipe_string(text);
        }
        // Suppression applies only to what is written; the returned text is not suppressed.
        if (os != null && writeToStream) {
            os.write(handleSuppression(text, field, returnCodeResult).getBytes(Packet.ENCODING));
        }
        return text;
    }

    /**
    Reads text and writes contents to the writer
    @return the text.
    **/
    private String readText(PacketReader packetReader, Writer writer, boolean writeToStream, RPCField field, int returnCodeResult)
        throws IOException, CMVCTimeOutException {
        // Same CMVC_WRAP_WEB_LINKS rule as the OutputStream form.
        String wrapHrefString = clientDefaults_.getProperty("CMVC_WRAP_WEB_LINKS");
        boolean wrapHrefs = wrapHrefString != null &&
                            (wrapHrefString.equalsIgnoreCase("yes") ||
                             wrapHrefString.equalsIgnoreCase("on") ||
                             wrapHrefString.equalsIgnoreCase("true"));

        byte[] stringpayload_ = null;
        StringBuffer sb = new StringBuffer();
        Packet p;

        p = packetReader.readPacket();

        boolean textDone = false;
        // A first packet that is not TEXT gives an empty result; END_TEXT is consumed and anything
        // else is pushed back.
        if (p.getType() != PacketTypes.TEXT) {
            if (p.getType() != PacketTypes.END_TEXT) {
                packetReader.pushback(p);
            }
            return sb.toString();
        }

        // on first go-around, strip /one/ leading newline if present.
        if (isFirstTextRead_) {
            stripLeadingTextNewline(p);
            isFirstTextRead_ = false;
        }

        // Each packet is converted and written as it arrives, so link wrapping and suppression see
        // one packet at a time. The END_TEXT packet ends the loop and its payload is not appended;
        // an empty or non-TEXT packet is pushed back.
        while (p.getType() != PacketTypes.END_TEXT) {
            if (p.getType() != PacketTypes.TEXT ||
                p.getPayloadLength() == 0) {
                packetReader.pushback(p);
                return sb.toString();
            }
            String payloadString = p.getPayloadString();
            if (wrapHrefs) {
                payloadString = handleHrefWrapping(payloadString);
            }
            // The returned text gets newline conversion but neither suppression nor pipe
            // conversion.
            sb.append(StringUtilities.convertToLocalNewline(payloadString));
            if (writer != null && writeToStream) {
                payloadString = handleSuppression(payloadString, field, returnCodeResult);
                payloadString = StringUtilities.convertToLocalNewline(payloadString);
                writer.write(payloadString);
            }
            p = packetReader.readPacket();
        }
        return sb.toString();
    }
    /**
     * Only the suppress value "last" changes the text: it keeps everything up to and including the
     * next-to-last newline, dropping the final line. Examples: "a\nb\nc\n" gives "a\nb\n", "a\nb"
     * gives "a\n", and "ok\n" with no earlier newline gives "". Null or text shorter than two
     * characters is returned unchanged.
     */
    private String handleSuppression(String payloadString, RPCField field, int returnCodeResult) {
        String suppressLine = field.getMessageSuppressLine(returnCodeResult);

        // last used where field could contain multiple sections
        // of information that we only want the last such set
        // (e.g., don't just display "sum_approve succeeded")
        if (suppressLine != null && suppressLine.equals("last")) {
            if (payloadString != null) {
                int payloadLength = payloadString.length();
                if (payloadLength >= 2) {
                    // Find the second last newline.
                    // Note: lastIndexOf's location value is inclusive
                    // Also note: format fields contain newline,
                    // and so do alert notices.
                    int nextToLastNewlineIndex = -1;

                    // skip a trailing newline
                    if (payloadString.charAt(payloadString.length()-1) == '\n') {
                        nextToLastNewlineIndex = payloadString.lastIndexOf("\n", payloadLength-2);
                    }
                    else {
                        nextToLastNewlineIndex = payloadString.lastIndexOf("\n");
                    }

                    // clear payloadString; we didn't find it
                    if (nextToLastNewlineIndex == -1) {
                        if (payloadString.length() > 0) {
                            payloadString = "";
                        }
                    }
                    else {
                        payloadString = payloadString.substring(0, nextToLastNewlineIndex+1);
                    }
                }
            }
        }
        return payloadString;
    }
    private String handleHrefWrapping(String payloadString) {
        String   searchOn = "http://";
        int searchOnLength = searchOn.length();

        boolean done = false;
        int  oldIndex = 0;
        int  index = 0;
        int  payloadLength = payloadString.length();
        StringBuffer sb = new StringBuffer();

        // The search only starts below length minus 7, so text of 7 characters or fewer skips the
        // loop and is copied whole by the tail check.
        while (!done && index < payloadLength-searchOnLength) {
            index = payloadString.indexOf(searchOn, index);
            if (index == -1) {
                done = true;
                sb.append(payloadString.substring(oldIndex));
            }
            else {
                sb.append(payloadString.substring(oldIndex,index));
            }
            if (index == -1) {
                // match not found, exit while loop
            }
            else {
                // match found; get the rest of HREF
                StringBuffer theURL = new StringBuffer(searchOn);
                boolean whitespaceFound = false;
                char c;
                index = index + searchOnLength;
                while (!whitespaceFound && index < payloadLength) {
                    c = payloadString.charAt(index);
                    if (Character.isWhitespace(c)) {
                        whitespaceFound = true;
                    }
                    else {
                        theURL.append(c);
                        index ++;
                    }
                }
                sb.append("<a href=\"").append(theURL).append("\">").append(theURL).append("</a>");
            }
            oldIndex = index;
        }
        // After a match near the end, index sits on the whitespace or at the length, so this
        // copies what follows the last URL; after a failed search index is -1 and nothing is added
        // twice.
        if (index >= payloadLength - searchOnLength) {
            sb.append(payloadString.substring(index));
        }
        return sb.toString();
    }

    /**
     * Chooses the version sent in the CALL packet from the RPC's server version. Examples: 45000
     * sends 45000, 12000 sends the RPC's action version, and 20000 sends 20000, since values from
     * TURNOVER_VERSION up to BASE_40_VERSION are below THIS_VERSION.
     */
    private int getVersionToSend(RPC rpc) throws CMVCTimeOutException {
        int serverVersion = rpc.getServerVersion();
        if (serverVersion >= BASE_40_VERSION) {
            return serverVersion;
        }
        if (serverVersion < TURNOVER_VERSION) {
            return rpc.getAttributes().getActionVersion();
        }
        else {
            if (serverVersion >= THIS_VERSION) {
                return THIS_VERSION;
            } else {
                return serverVersion;
            }
        }
    }

    /**
     * Only the package-private exec overload reads this.
     */
    final void setFamilyInfo(FamilyInfo familyInfo) {
        familyInfo_ = familyInfo;
    }

    /**
     * Must be set before any transaction whose reply carries text, since both readText forms read
     * a property from it.
     */
    public final void setClientDefaults(ClientDefaults clientDefaults) {
        clientDefaults_ = clientDefaults;
    }

    /**
     * One-way switch; nothing here turns pipe conversion off again.
     */
    public void set_conv_pipe() {
        conv_pipe = true;
    }

    /**
     * Acts on the reader of the most recent connection, which may already be closed; before any
     * connection it does nothing.
     */
    public void cancel() {
        if (packetreader_ != null) {
            packetreader_.cancel();
        }
    }

    public void setTimeout(int sec) {
        // Like cancel, this reaches only the most recent reader and does nothing before the first
        // connection.
        if (packetreader_ != null) {
            packetreader_.setTimeout(sec);
        }
    }

}
