/*
 * Builds and runs the FileCheckIn transaction, adding -node handling on top of the common-flag
 * base. mapCommandParametersToRPCs copies -node into the RPC's node field, first swapping an
 * encrypted FTP password in it for its decrypted form. A non-blank node sets isFtp, fills root
 * from -root and drops the local field. When is390Enabled is false and isFtp is set,
 * executeTransaction rewrites each FileCheckIn node from its pathName and -fileType, then hands
 * the transaction to a new TransactionExecutor. Because isFtp is shared state, mapping must run
 * before execution or no rewrite happens.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.PacketException;
import com.ibm.sdwb.cmvc.client.api.ni.RPC;
import com.ibm.sdwb.cmvc.client.api.ni.RPCField;
import com.ibm.sdwb.cmvc.client.api.ni.TransactionExecutor;
import com.ibm.sdwb.cmvc.client.api.ni.UnknownRPCException;
import com.ibm.sdwb.cmvc.util.StringUtilities;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.List;

final class FileCheckinCommand extends CommonFlagCommandBase {

    /**
     * Set only by mapCommandParametersToRPCs, when -node applies to the server version and is
     * non-blank, and never reset. executeTransaction reads it to decide whether to rewrite the
     * node.
     */
    private boolean isFtp = false;

    protected String getMainRpcName() {
        return "FileCheckIn";
    }

    protected String getMainRpcCommonFieldName() {
        return "common";
    }

    protected String getMainRpcNumTracksFieldName() {
        return "numTracks";
    }

    protected void mapCommandParametersToRPCs() {
        // The base mapping runs first, so the node, root and local changes below override whatever
        // it produced.
        super.mapCommandParametersToRPCs();

        /*
         * Updating 'node' field based on FTPpwd encryption
         */
        CommandParameter nodeParam = (CommandParameter)parameters_.
            get("-node");

        // An absent -node, or one not valid for the family's server version, is skipped entirely
        // and isFtp stays false.
        if (nodeParam != null &&
                this.isValidForVersion("-node",
                                       familyInfo_.getServerVersion())) {
            String nodeValue = nodeParam.getValue();
            if (nodeValue != null && nodeValue.trim().length() != 0) {
                String extractedFTPPwd = extractFTPPwdString(nodeValue);
                boolean isEncrypted = false;
                if (extractedFTPPwd != null && 
                    extractedFTPPwd.trim().length() > 0) {
                    isEncrypted = isFTPPasswordEncrypted(extractedFTPPwd);
                }
                // Only a non-blank password that isFTPPasswordEncrypted accepts is replaced; if
                // getDecryptedFTPPwd returns null, the node keeps the encrypted text.
                if (isEncrypted) {
                    String decryptedFTPPwd = getDecryptedFTPPwd();
                    if (decryptedFTPPwd != null) {
                        nodeValue = StringUtilities.change(nodeValue,
                                                           extractedFTPPwd,
                                                           decryptedFTPPwd);
                    }
                }
                // The node field is written even when no password was found, so any non-blank
                // -node switches the command to FTP mode.
                RPCField rootField = 
                    transaction_.getRPCByName("FileCheckIn").
                    getFieldByName("node");
                rootField.setValue(nodeValue);
                isFtp = true;
            }
        }

        /*
         * Now, root_field should be set when it's in the ftp mode
         */
        if (isFtp == true) {
            RPC fileCheckinRPC = transaction_.
                getRPCByName("FileCheckIn");
            RPCField rootField = fileCheckinRPC.getFieldByName("root");
            // The -root entry is dereferenced with no null check, so parameters_ has to hold it
            // whenever FTP mode is on.
            String rootVal = ((CommandParameter) parameters_.
                              get("-root")).getValue();
            rootField.setValue(rootVal);
            // Remove the local field.
            fileCheckinRPC.removeField("local");
        }

    }

    protected int executeTransaction(List fileInfoOutList,
                                     OutputStream os, Writer writer,
                                     int streamSpec,
                                     List remoteCallListeners)
        throws FamilyNotFoundException, IOException,
               TransportException, CMVCTimeOutException,
               CommandConstraintException, FileOverWriteException,
               CommandVersionException {

        try {
            transaction_.setStopAtFirstFailure(stopAtFirstFailure_);
            ClientDefaults defaults = sessionData_.getClientDefaults();
            te = new TransactionExecutor();
            te.setClientDefaults(defaults);

            // The rewrite is skipped when is390Enabled is true or no -node was mapped.
            if (CommandFactory.is390Enabled() == false && isFtp == true) {
                for (int j=0; j<transaction_.size(); j++) {
                    RPC rpc = transaction_.get(j);
                    String fileType = ((CommandParameter)parameters_.
                                       get("-fileType")).getValue();
                    String fileValue = null;
                    String nodeValue = null;
            
                    if ("FileCheckIn".equals(rpc.getName()) == true) {
                        fileValue = rpc.getFieldByName("pathName").
                            getValue();
                        nodeValue = rpc.getFieldByName("node").
                            getValue();                    

                        // Only a node containing a quote gets the file name folded in; a node
                        // without one still gets the file type appended below.
                        if (nodeValue.indexOf("'") != -1) {
                            // Keep only the last name of the path
                            if (fileValue.indexOf("/") != -1) {
                                fileValue = fileValue.substring(fileValue.
                                                                lastIndexOf("/") +
                                                                1);
                            }
                            else if (fileValue.indexOf("\\") != -1) {
                                fileValue = fileValue.substring(fileValue.
                                                                lastIndexOf("\\") +
                                                                1);
                            }
                            // For example, pathName dir/prog.c gives prog.c, kept whole at 6
                            // characters, while dir/verylongname.c is cut to verylong, which loses
                            // its extension.
                            if (fileValue.length() > 8) {
                                fileValue = fileValue.substring(0,8);
                            }
                            if (nodeValue.indexOf("'") != -1 && 
                                nodeValue.indexOf("()") != -1) {
                                // For a node with empty parentheses, the text from the last dot
                                // onward is stripped, so prog.c becomes prog and the node's ()
                                // turns into (prog); a.b.c would give a.b.
                                if (fileValue.lastIndexOf(".") != -1) {
                                    fileValue = fileValue.
                                        substring(0, fileValue.lastIndexOf("."));
                                }
                                nodeValue = StringUtilities.change(nodeValue,
                                                                   "()",
                                                                   "("+
                                                                   fileValue+
                                                                   ")");
                            }
                            else if (nodeValue.indexOf("'") < nodeValue.lastIndexOf("'")) {
                                String seqPart = nodeValue.
                                    substring(nodeValue.indexOf("'")+1,
                                              nodeValue.lastIndexOf("'"));
                                String newSeqPart = seqPart+"."+fileValue;
                                nodeValue = StringUtilities.change(nodeValue,
                                                                   seqPart,
                                                                   
                                                                   newSeqPart);
                            }
                        }
                        // appendFileType runs for every FileCheckIn RPC here, whether or not the
                        // node was quoted.
                        nodeValue = appendFileType(nodeValue, fileType);
                        rpc.getFieldByName("node").setValue(nodeValue);
                    }
                }
            }
            return te.exec(transaction_, familyInfo_, defaults, fileTransfers_, 
                           fileInfoOutList, os, writer, isVerboseSet(),
                           streamSpec, remoteCallListeners);
        }
        catch (PacketException pe) {
            // Packet failures and unknown-RPC failures both reach callers as TransportException.
            throw new TransportException(pe);
        }
        catch (UnknownRPCException ure) {
            throw new TransportException(ure);
        }
    }
}
