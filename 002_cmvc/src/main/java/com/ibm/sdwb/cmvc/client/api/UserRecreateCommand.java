package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.PacketException;
import com.ibm.sdwb.cmvc.client.api.ni.PacketReader;
import com.ibm.sdwb.cmvc.client.api.ni.PacketWriter;
import com.ibm.sdwb.cmvc.client.api.ni.RPC;
import com.ibm.sdwb.cmvc.client.api.ni.TransactionExecutor;
import com.ibm.sdwb.cmvc.client.api.ni.UnknownRPCException;
import com.ibm.sdwb.cmvc.util.Pair;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Runs a user recreation over one connection: the UserRules RPC, then a local check of the
 * parameters against it, then Init and the remaining transaction RPCs in order.
 */
final class UserRecreateCommand extends
        ExecutableCommand
{
	protected static final String USER_RULES_RPC = "UserRules";
	protected static final String INIT_RPC = "Init";

	protected static final String USER_RECREATE_RPC = "UserRecreate";

	/**
	 * Flag whose value the password check in checkUserRules inspects.
	 */
	private static final String PASSWORD_FLAG = "-password";

	/**
	 * This interface method executes the command.
	 * This method makes a socket connection to the family's server. It does
	 * this by checking <code>sessionData</code> for the family's name
	 * &#151 the family must have
	 * been previously started by <code>startSession</code> command
	 * in order for the family's name to be stored in <code>sessionData</code>.
	 * With
	 * this connection open, the method processes all RPCs which
	 * make up the transaction. When the last RPC has been executed by the
	 * server, the method closes the socket connection. It must be remembered
	 * that <strong>
	 * each transaction has the server complete any and all processing
	 * with respect to connecting to the server and the family's databases.
	 * </strong>
	 *
	 * @param fileInfoOutList
	 *                the list which will hold the file information needed for a
	 *                <em>cmvc -streamstdout</em> stream.
	 * @param os
	 *                the stream which will hold the data for a
	 *                <em>cmvc -streamstdout</em> stream of the
	 *                <em>Initiate</em> RPC
	 * @param writer
	 *                the stream which will receive string data from the
	 *                <em>cmvc -showstdout</em> stream.
	 * @param streamSpec
	 *                the streaming specifications which indicate which, if any,
	 *                of the output files should be written to <code>os</code>.
	 * @exception FamilyNotFoundException
	 *                    if the family name does not exist in the server's
	 *                    family package
	 * @exception IOException
	 *                    if writing to <code>os</code> fails
	 * @exception TransportException
	 *                    if socket I/O with the server fails
	 * @exception CMVCTimeOutException
	 *                    if a socket timeout occurs
	 * @exception CommandConstraintException
	 *                    if the command does not meet it's command constraints.
	 *                    This occurs when the server responds with an error
	 *                    message.
	 * @see com.ibm.sdwb.cmvc.client.api.ExecutableCommand#execute(java.io.Writer,
	 *      int, java.util.List)
	 */

	protected int executeTransaction(List fileInfoOutList,
			OutputStream os, Writer writer, int streamSpec, List remoteCallListeners)
			throws FamilyNotFoundException, IOException,
			TransportException, CMVCTimeOutException,
			CommandConstraintException
	{
		TransactionExecutor transExec = new TransactionExecutor();

		ClientDefaults clientDefs = sessionData_.getClientDefaults();

		transExec.setClientDefaults(clientDefs);

		// Runs before the socket is created, so a family failure needs no cleanup.
		checkFamily();

		Socket transmitSocket = null;
		PacketReader pr = null;
		PacketWriter pw = null;
		int returnCode = 0;

		try
		{
			transmitSocket = new Socket(familyInfo_.getHostName(),
					familyInfo_.getPortNumber());

			// Disables Nagle's algorithm so small request packets are sent immediately rather than
			// held back for coalescing.
			transmitSocket.setTcpNoDelay(true);

			pr = new PacketReader(transmitSocket.getInputStream());

			pw = new PacketWriter(transmitSocket.getOutputStream());

			boolean isVerbose = isVerboseSet();

			// Execute UserRules rpc here
			RPC rpc = transaction_.getRPCByName(USER_RULES_RPC);

			returnCode = transExec.execRPC(pr, pw, rpc, sessionData_
					.getClientDefaults(), null, fileInfoOutList, os,
					writer, isVerbose, streamSpec);

			// Uses the UserRules RPC that was just executed; any constraint failure throws before
			// Init goes out, and the finally block still closes everything.
			checkUserRules(rpc);

			// Execute INIT RPC
			rpc = transaction_.getRPCByName(INIT_RPC);

			returnCode = transExec.execRPC(pr, pw, rpc, sessionData_
					.getClientDefaults(), null, fileInfoOutList, os,
					writer, isVerbose, streamSpec);

			// A nonzero Init code is returned as is, and no further RPCs are sent.
			if (returnCode != 0)
				return returnCode;

			// At least two RPCs must be present, or the two next calls below throw
			// NoSuchElementException.
			Iterator iter = transaction_.iterator();

			RPC initRpc = null;

			// We do this twice to skip the title RPC and UserRules RPC
			initRpc = (RPC) iter.next();
			initRpc = (RPC) iter.next();

			while (iter.hasNext())
			{
				initRpc = (RPC) iter.next();

				// Encryption is applied to each remaining RPC immediately before it is sent.
				initRpc.encryptAsNeeded();

				returnCode = transExec
						.execRPC(pr, pw, initRpc, sessionData_
								.getClientDefaults(), null,
								fileInfoOutList, os, writer, isVerbose,
								streamSpec);

				// Stops at the first nonzero code, which is then returned.
				if (returnCode != 0)
					break;
			}
			// A run in which every remaining RPC returned 0 is reported as -1.
			if (returnCode == 0)
				returnCode = -1;

		}
		catch (PacketException pe)
		{
			// Both packet and unknown-RPC failures surface to callers as TransportException.
			throw new TransportException(pe);
		}
		catch (UnknownRPCException ure)
		{
			throw new TransportException(ure);
		}
		finally
		{
			// Null checks are needed because setup may stop partway; a failing Socket constructor
			// leaves the socket and both streams null.
			if (pw != null)
				pw.close();
			if (pr != null)
				pr.close();
			if (transmitSocket != null)
				transmitSocket.close();
		}

		return returnCode;
	}

	 /**
	  * Combines the password check with the inherited constraint check. An inherited failure gets
	  * the password pair appended; a password problem alone produces its own exception.
	  */
	 protected void checkUserRules(RPC rpc) throws CommandConstraintException 
	  {
	            Pair bad = PasswordUtilities.checkSpecialParams( parameters_, rpc,
	                PASSWORD_FLAG, objectSpec_ );

	            Pair obc = null;

	            if ( bad != null )
	            {
	                Constraint c;
	                c = new Constraint(7);
	                c.setOtherMessage( (String) bad.getFirst() );
	                // The item from the check's second value is paired with a constraint holding
	                // the check's message.
	                obc = new Pair( bad.getSecond(), c );
	            }
	            try
	            {
	                // Check for other bad pairs
	                super.checkConstraints();
	            }
	            catch (CommandConstraintException cce)
	            {
	                // Added after whatever pairs the inherited check reported.
	                if ( obc != null ) cce.getBadPairsList().add( obc );

	                throw cce;

	            }

	            if ( bad != null )
	            {
	                List badPairs = new Vector();
	                badPairs.add( obc );
	                throw new CommandConstraintException( this, badPairs );
	            }
	  }
}
