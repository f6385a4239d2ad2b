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
 * Runs a user modification over one connection: the UserRules RPC first, then a local parameter
 * check against its result, then Init and the remaining RPCs of the transaction in order.
 */
final class UserModifyCommand extends
        ExecutableCommand
{
	protected static final String USER_RULES_RPC = "UserRules";
	protected static final String INIT_RPC = "Init";

	protected static final String USER_MODIFY_RPC = "UserModify";

	/**
	 * Flag whose value is handed to the password check in checkUserRules.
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

		// The family check happens before any socket is opened, so a failure here leaves nothing
		// to close.
		checkFamily();

		Socket transmitSocket = null;
		PacketReader pr = null;
		PacketWriter pw = null;
		int returnCode = 0;

		try
		{
			transmitSocket = new Socket(familyInfo_.getHostName(),
					familyInfo_.getPortNumber());

			// Turns off Nagle's algorithm so each small request packet is sent at once instead of
			// waiting to be coalesced.
			transmitSocket.setTcpNoDelay(true);

			pr = new PacketReader(transmitSocket.getInputStream());

			pw = new PacketWriter(transmitSocket.getOutputStream());

			boolean isVerbose = isVerboseSet();

			// Execute UserRules rpc here
			RPC rpc = transaction_.getRPCByName(USER_RULES_RPC);

			returnCode = transExec.execRPC(pr, pw, rpc, sessionData_
					.getClientDefaults(), null, fileInfoOutList, os,
					writer, isVerbose, streamSpec);

			// Checks against the UserRules RPC just executed; a constraint failure throws here,
			// before Init is sent, and the finally block still closes the connection.
			checkUserRules(rpc);

			// Execute INIT RPC
			rpc = transaction_.getRPCByName(INIT_RPC);

			returnCode = transExec.execRPC(pr, pw, rpc, sessionData_
					.getClientDefaults(), null, fileInfoOutList, os,
					writer, isVerbose, streamSpec);

			// A nonzero Init code ends the transaction and is returned unchanged.
			if (returnCode != 0)
				return returnCode;

			// The transaction must hold at least two RPCs, or the next two calls throw
			// NoSuchElementException.
			Iterator iter = transaction_.iterator();

			RPC initRpc = null;

			// We do this twice to skip the title RPC and UserRules RPC
			initRpc = (RPC) iter.next();
			initRpc = (RPC) iter.next();

			while (iter.hasNext())
			{
				initRpc = (RPC) iter.next();

				// Each remaining RPC has its encryption applied just before it is sent.
				initRpc.encryptAsNeeded();

				returnCode = transExec
						.execRPC(pr, pw, initRpc, sessionData_
								.getClientDefaults(), null,
								fileInfoOutList, os, writer, isVerbose,
								streamSpec);

				// The first nonzero code stops the loop and becomes the return value.
				if (returnCode != 0)
					break;
			}
			// When every remaining RPC returned 0, the method reports -1, not 0.
			if (returnCode == 0)
				returnCode = -1;

		}
		catch (PacketException pe)
		{
			// Packet failures and unknown-RPC failures both reach the caller as
			// TransportException.
			throw new TransportException(pe);
		}
		catch (UnknownRPCException ure)
		{
			throw new TransportException(ure);
		}
		finally
		{
			// Each close is null-guarded because setup may have failed partway; if the Socket
			// constructor throws, all three are still null.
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
	 * Reports the password check and the inherited constraints in one exception. If the inherited
	 * check fails, the password pair is added to that exception; if only the password is bad, it
	 * is thrown alone.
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
                // Pairs the item given by the check's second value with a constraint that carries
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
                // Appended after the pairs the inherited check already collected.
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
