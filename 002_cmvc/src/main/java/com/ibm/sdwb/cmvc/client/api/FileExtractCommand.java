/*
 * Builds and runs the FileExtract transaction, adding -node, -stdout and -fmask/-dmask handling to
 * the base command. mapCommandParametersToRPCs writes -node, with any encrypted FTP password
 * decrypted, into the node field. In that case it also sets isFtp, fills root from -root, drops
 * netFileName, and switches the RPC to memory transfer when -stdout is true. checkConstraints
 * folds a mask-parameter problem into the base constraint result. executeTransaction uses isFtp to
 * rewrite each FileExtract node from its pathName and -fileType when is390Enabled is false, then
 * runs the transaction through a new TransactionExecutor.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.PacketException;
import com.ibm.sdwb.cmvc.client.api.ni.RPC;
import com.ibm.sdwb.cmvc.client.api.ni.RPCField;
import com.ibm.sdwb.cmvc.client.api.ni.TransactionExecutor;
import com.ibm.sdwb.cmvc.client.api.ni.UnknownRPCException;
import com.ibm.sdwb.cmvc.util.Pair;
import com.ibm.sdwb.cmvc.util.StringUtilities;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.List;
import java.util.Vector;

final class FileExtractCommand extends ExecutableCommand {

    private static final String FMASK_FLAG = "-fmask";
    private static final String DMASK_FLAG = "-dmask";

    /**
     * Set only in mapCommandParametersToRPCs for a non-blank, version-valid -node and never reset.
     * executeTransaction reads it, so mapping must come first.
     */
    private boolean isFtp = false;

    protected void mapCommandParametersToRPCs() {
        super.mapCommandParametersToRPCs();

        /**
         * Update the node field based on the ftp password encryption
         */
        CommandParameter nodeParam = (CommandParameter)parameters_.
            get("-node");

        // If -node is absent or unsupported by the server version, the node, root and netFileName
        // fields keep their base mapping.
        if (nodeParam != null && 
            this.isValidForVersion("-node", familyInfo_.getServerVersion())) {
            String nodeValue = nodeParam.getValue();
            if (nodeValue != null && nodeValue.trim().length() != 0) {
                String extractedFTPPwd = extractFTPPwdString(nodeValue);
                boolean isEncrypted = false;
                if (extractedFTPPwd != null &&
                    extractedFTPPwd.trim().length() > 0) {
                    isEncrypted = isFTPPasswordEncrypted(extractedFTPPwd);
                }

                // Substitution happens only for a non-blank password that isFTPPasswordEncrypted
                // accepts and only when getDecryptedFTPPwd returns non-null.
                if (isEncrypted == true) {
                    String decryptedFTPPwd = getDecryptedFTPPwd();
                    if (decryptedFTPPwd != null) {
                        nodeValue = StringUtilities.change(nodeValue,
                                                           extractedFTPPwd,
                                                           decryptedFTPPwd);
                    }
                }
                RPCField rootField = 
                    transaction_.getRPCByName("FileExtract").
                    getFieldByName("node");
                // Any non-blank -node is written and turns on FTP mode, whether or not it held a
                // password.
                rootField.setValue(nodeValue);
                isFtp = true;
            }
        } 
        
        if (isFtp == true) {
            RPC fileExtractRPC = transaction_.
                getRPCByName("FileExtract");
            RPCField rootField = fileExtractRPC.getFieldByName("root");
            // -root is dereferenced with no null check, so parameters_ needs that entry whenever
            // FTP mode is on.
            String rootVal = ((CommandParameter)parameters_.get("-root")).
                getValue();
            rootField.setValue(rootVal);
            fileExtractRPC.removeField("netFileName");
        }

        // -stdout is read on every call, FTP or not, and its entry is dereferenced directly. Only
        // a value equal to true ignoring case turns on memory transfer; any other non-null value
        // leaves the RPC unchanged.
        String value = ((CommandParameter)parameters_.get("-stdout")).
            getValue();
        if (value != null) {
            RPC fileExtractRPC = transaction_.
                getRPCByName("FileExtract");
            if ("true".equalsIgnoreCase(value)) {
                fileExtractRPC.setTransfertoMemory(true);
            }
        }
    }

    protected void checkConstraints() throws CommandConstraintException {

        Vector fmask = new Vector();
        fmask.add(FMASK_FLAG);
        fmask.add(DMASK_FLAG);
        // Both -fmask and -dmask are passed to checkSpecialParams. A non-null result gives the
        // message first and the offending item second, which become a Constraint(7) pair.
        Pair p = ModeUtilities.checkSpecialParams(parameters_, fmask);
        Pair pairForException = null;

        if (p != null) {
            Constraint c =
                    new Constraint(7);
            c.setOtherMessage((String)p.getFirst());
            pairForException =
                new Pair(p.getSecond(), c);
        }

        try {
            // If the base checks fail, the mask pair joins that exception's bad pairs; if they
            // pass, the mask pair alone is thrown below. Either way, a mask problem is reported.
            super.checkConstraints();
        } catch (CommandConstraintException cce) {
            if (pairForException != null) {
                cce.getBadPairsList().add(pairForException);
            }
            throw cce;
        }

        if (p != null) {
            List l = new Vector();
            l.add(pairForException);
            // To this point we havn't thrown
            throw new CommandConstraintException(this, l);
        }

    };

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

            // Skipped when is390Enabled is true or mapping found no usable -node.
            if (CommandFactory.is390Enabled() == false && isFtp == true) {
                for (int j=0; j<transaction_.size(); j++) {
                    RPC rpc = transaction_.get(j);
                    String fileType = ((CommandParameter)parameters_.
                                       get("-fileType")).getValue();
                    String fileValue = null;
                    String nodeValue = null;
            
                    if ("FileExtract".equals(rpc.getName()) == true) {
                        fileValue = rpc.getFieldByName("pathName").
                            getValue();
                        nodeValue = rpc.getFieldByName("node").
                            getValue();                    

                        // Only nodes containing a quote get the file name folded in; every
                        // FileExtract node still gets the file type appended.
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
                            // The last path component is kept and cut to 8 characters; for
                            // example, out/report.txt gives report.t, and dir/prog.c stays prog.c.
                            if (fileValue.length() > 8) {
                                fileValue = fileValue.substring(0,8);
                            }
                            if (nodeValue.indexOf("'") != -1 && 
                                nodeValue.indexOf("()") != -1) {
                                // Cuts at the first dot, so report.t becomes report, and a node's
                                // () becomes (report).
                                if (fileValue.indexOf(".") != -1) {
                                    fileValue = fileValue.
                                        substring(0, fileValue.indexOf("."));
                                }
                                nodeValue = StringUtilities.change(nodeValue,
                                                                   "()",
                                                                   "("+
                                                                   fileValue+
                                                                   ")");
                            }
                            else if (nodeValue.indexOf("'") != nodeValue.lastIndexOf("'")) {
                                String seqPart = nodeValue.
                                    substring(nodeValue.indexOf("'")+1,
                                              nodeValue.lastIndexOf("'"));
                                String newSeqPart = seqPart+"."+fileValue;
                                nodeValue = StringUtilities.change(nodeValue,
                                                                   seqPart,
                                                                   
                                                                   newSeqPart);
                            }
                        }
                        // appendFileType gets the -fileType value, read again for each RPC.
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
            // Packet and unknown-RPC failures are both reported to callers as TransportException.
            throw new TransportException(pe);
        }
        catch (UnknownRPCException ure) {
            throw new TransportException(ure);
        }
    }
}
