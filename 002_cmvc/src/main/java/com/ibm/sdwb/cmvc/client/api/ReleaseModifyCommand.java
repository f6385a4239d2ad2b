package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.PacketException;
import com.ibm.sdwb.cmvc.client.api.ni.PacketReader;
import com.ibm.sdwb.cmvc.client.api.ni.PacketWriter;
import com.ibm.sdwb.cmvc.client.api.ni.RPC;
import com.ibm.sdwb.cmvc.client.api.ni.TransactionExecutor;
import com.ibm.sdwb.cmvc.client.api.ni.UnknownRPCException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the release modify command.
 */
final class ReleaseModifyCommand extends ExecutableCommand
{
    /** The protocol name for the Init step. */
    protected static final String INIT_RPC               = "Init";

    /** The protocol name for the 'modify' step. */
    protected static final String RELEASE_MODIFY_RPC     = "ReleaseModify";
    protected static final String RELEASE_TRACK_ADD_RPC     = "ReleaseTrackAdd";

    /**
     * Executes the transaction used to modify the release.
     * <p>
     * This involves the following steps:
     * <ol>
     * <li>Open a socket to the CMVC family server.
     * <li>Execute the init RPC.
     * <li>Execute the ReleaseTrackAdd RPC if the server supports it.
     * <li>Execute the ReleaseModify RPC.
     * <li>Close the socket.
     * </ol>
     * 
     * @param fileInfoOutList The information on which files are returned back from the command.
     * @param os The OutputStream that all the data that the server returns is written to in the form of
     *            a stream.
     * @param writer A Writer that all the data from the server is written to in the form of
     *            a list.
     * @param streamSpecification The format in which the data should be returned.
     * @param remoteCallListeners List of registered listeners.
     * @return An integer corresponding to the return code.
     * @throws FamilyNotFoundException
     * @throws IOException
     */
    protected int executeTransaction(List fileInfoOutList, OutputStream os, Writer writer,
                                     int streamSpecification, List remoteCallListeners)
        throws FamilyNotFoundException, IOException, TransportException,
               CMVCTimeOutException, CommandConstraintException
    {
        // Create the transaction executor.
        TransactionExecutor transExec = new TransactionExecutor();

        ClientDefaults clientDefaults = sessionData_.getClientDefaults();
        transExec.setClientDefaults(clientDefaults);

        // Make sure the family is known.
        checkFamily();

        // Declare the socket we will be talking to the server on.
        Socket sock = null;

        PacketReader reader = null;
        PacketWriter writerPacket = null;
        
        try
        {
            // Open a socket to the server.
            sock = new Socket(familyInfo_.getHostName(),
                              familyInfo_.getPortNumber());
            // Disables Nagle's algorithm so each small request packet is sent at once instead of
            // waiting to be coalesced.
            sock.setTcpNoDelay(true);

            // Create a reader for reading responses from the server.
            reader = new PacketReader(sock.getInputStream());

            // Create a writer for sending requests to the server.
            writerPacket = new PacketWriter(sock.getOutputStream());

            // Determine if the RPC return data is going to be verbose.
            boolean verbose = isVerboseSet();
            int rc = 0;

            // Execute the init step of the transaction.
            RPC rpc = transaction_.getRPCByName(INIT_RPC);
            rc = transExec.execRPC(reader, writerPacket, rpc, sessionData_.getClientDefaults(),
                               null, fileInfoOutList, os, writer, verbose, streamSpecification);
            if(rc != 0)
            {
                // A failing init code is returned unchanged and skips the -1 success mapping
                // below.
                return rc;
            }
	    
	    // ReleaseTrackAdd is only attempted for servers at version 50000 or later. Its return code
	    // does not stop the transaction, so ReleaseModify still runs.
	    if (familyInfo_.getServerVersion() >= 50000) {
		RPC tempRPC = transaction_.getRPCByName(RELEASE_TRACK_ADD_RPC);

		// A transaction that does not define this RPC skips the step.
		if (tempRPC != null)
		{
		    // Execute RPC.
		    rc = transExec.execRPC(reader, writerPacket, tempRPC, sessionData_.getClientDefaults(),
					   null, fileInfoOutList, os, writer, verbose, streamSpecification);
		}
	    }

           // Every RPC in the transaction named ReleaseModify runs in order. The first nonzero
           // return code stops the loop.
           Iterator rpcIter = transaction_.iterator();
           while(rpcIter.hasNext())
           {
              rpc = (RPC) rpcIter.next();
              if(rpc.getName().equals(RELEASE_MODIFY_RPC))
              {
                 // Execute RPC.
                 rc = transExec.execRPC(reader, writerPacket, rpc, sessionData_.getClientDefaults(),
                                    null, fileInfoOutList, os, writer, verbose, streamSpecification);

                 if(rc != 0)      // If something went wrong we want to return
                 {
                    break;
                 }
              }
           }

           // If everything went ok then set the return code to CMVC's version of 0.
           if(rc == 0)
           {
               // Callers therefore see -1 for success, never 0.
               rc = -1;
           }
  
           return rc;
        }
        catch(PacketException e)
        {
            // Both packet-level and unknown-RPC failures reach callers as a single
            // TransportException type.
            throw new TransportException(e);
        }
        catch(UnknownRPCException uRPCe)
        {
            throw new TransportException(uRPCe);
        }    
        finally
        {
            // Each null check covers a failure part-way through setup. Streams are closed before
            // the socket they wrap.
            if (writerPacket != null)
                writerPacket.close();
            if (reader != null)
                reader.close();
            if (sock != null)
                sock.close();
        }
    }
}
