/*
 * Resets a user's password by sending three RPCs, in order, over one socket to the family's host:
 * a login carrying the session's current password, a request for the user's password rules, and
 * the reset itself. mapCommandParametersToRPCs puts the session password into the login RPC before
 * executeTransaction runs. Listeners get an event before and after each RPC. A nonzero return code
 * stops the sequence, except that the login also accepts 666. checkUserRules merges the
 * password-rule check with the inherited constraint check, so both kinds of problem come back in
 * one CommandConstraintException.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.PacketException;
import com.ibm.sdwb.cmvc.client.api.ni.PacketReader;
import com.ibm.sdwb.cmvc.client.api.ni.PacketWriter;
import com.ibm.sdwb.cmvc.client.api.ni.RPC;
import com.ibm.sdwb.cmvc.client.api.ni.RemoteCallEventLauncher;
import com.ibm.sdwb.cmvc.client.api.ni.TransactionExecutor;
import com.ibm.sdwb.cmvc.client.api.ni.UnknownRPCException;
import com.ibm.sdwb.cmvc.util.Pair;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.Socket;
import java.util.List;
import java.util.Vector;

final class CmvclogResetPasswordCommand extends ExecutableCommand
{
  protected static final String LOGIN_RPC           =    "LogIn";
  protected static final String OLD_PASSWORD_FIELD  =    "cmvcpw";

  protected static final String USER_RULES_RPC      =    "UserRules";
  protected static final String RESET_PW_RPC        =    "UserResetPW";

  private static final String PASSWORD_FLAG =    "-noprompt";

  protected void mapCommandParametersToRPCs()
  {
    // The inherited mapping runs first, so the password set below is the login field's final
    // value.
    super.mapCommandParametersToRPCs();

    // The cast requires the session to use PasswordAuthentication; any other authentication type
    // throws ClassCastException here.
    String oldPass =
      ((PasswordAuthentication)sessionData_.getAuthentication()).getPassword();

    RPC loginRPC = transaction_.getRPCByName(LOGIN_RPC);
    loginRPC.getFieldByName(OLD_PASSWORD_FIELD).setValue(oldPass);
  }

  protected int executeTransaction(List fileInfoOutList,
                                    OutputStream os,
                                    Writer writer,
                                    int streamSpec,
                                    List remoteCallListeners)
    throws FamilyNotFoundException,
           IOException,
           TransportException,
           CMVCTimeOutException,
           CommandConstraintException
  {
    TransactionExecutor transExec = new TransactionExecutor();
    ClientDefaults clientDefaults = sessionData_.getClientDefaults();
    transExec.setClientDefaults(clientDefaults);

    // verify the family before connecting
    checkFamily();

    int rc = 0;

    //
    // Create socket, initialize packet reader and writer
    //
    Socket socket = null;
    PacketReader packetReader = null;
    PacketWriter packetWriter = null;

    try
    {
      socket = new Socket(familyInfo_.getHostName(),
                                  familyInfo_.getPortNumber());
      // Disables Nagle buffering so each small request packet goes out at once instead of waiting
      // to be combined.
      socket.setTcpNoDelay(true);
      packetReader =
        new PacketReader(socket.getInputStream());
      packetWriter =
        new PacketWriter(socket.getOutputStream());

      boolean verbose = isVerboseSet();
      //
      // execute login
      //
      RPC loginRPC = transaction_.getRPCByName(LOGIN_RPC);
      RemoteCallEventLauncher.fireRemoteCallEventBefore(remoteCallListeners,
                                                        loginRPC);
      rc =
        transExec.execRPC(packetReader, 
                          packetWriter, 
                          loginRPC, 
                          sessionData_.getClientDefaults(), 
                          null, 
                          fileInfoOutList, 
                          os, 
                          writer, 
                          verbose, 
                          streamSpec);
      RemoteCallEventLauncher.fireRemoteCallEventAfter(remoteCallListeners, loginRPC, rc);

      // Only 0 and 666 let the sequence continue. For example, a login rc of 5 returns 5 at once
      // without sending the rules or reset RPCs, and the finally block still closes the
      // connection.
      switch (rc)
      {
       case 0:
       case 666:
        break;

       default:
        return rc;
      }

      if (rc == 666) {
          // 666 is accepted here; reset the login RPC's rc and message
          // so it is treated as a successful login.
          RPC rpc = loginRPC;
          rpc.getFieldByName("rc").setValue("0");
          rpc.getFieldByName("msgBuff").setValue("");
      }

      //
      // Check the password rules
      //

      RPC userRulesRPC = transaction_.getRPCByName(USER_RULES_RPC);
      RemoteCallEventLauncher.fireRemoteCallEventBefore(remoteCallListeners,
                                                        userRulesRPC);

      rc =
        transExec.execRPC(packetReader,
                          packetWriter,
                          userRulesRPC,
                          sessionData_.getClientDefaults(),
                          null,
                            fileInfoOutList,
                            os,
                            writer,
                            verbose,
                            streamSpec);

      RemoteCallEventLauncher.fireRemoteCallEventAfter(remoteCallListeners, userRulesRPC, rc);

      if (rc != 0)
      {
        return rc;
      }

      // The rules are checked before the reset RPC is built and sent. A new password that breaks
      // them throws here, and the server never receives a reset request.
      checkUserRules(userRulesRPC);

      RPC resetPwRPC = transaction_.getRPCByName(RESET_PW_RPC);

      // Encryption is applied before the before-event fires, so listeners and the transport both
      // see the prepared RPC.
      resetPwRPC.encryptAsNeeded();
      RemoteCallEventLauncher.fireRemoteCallEventBefore(remoteCallListeners,
                                                        resetPwRPC);

      rc =
        transExec.execRPC(packetReader,
                          packetWriter,
                          resetPwRPC,
                          sessionData_.getClientDefaults(),
                          null,
                          fileInfoOutList,
                          os,
                          writer,
                          verbose,
                          streamSpec);

      RemoteCallEventLauncher.fireRemoteCallEventAfter(remoteCallListeners, resetPwRPC, rc);

      // A successful reset is reported to the caller as -1, not 0. Any nonzero reset code is
      // returned unchanged.
      if (rc == 0)
      {
        //
        // password reset succeeded
        //        
        rc = -1;
      }

    }
    catch (PacketException e)
    {
      // Packet-level and unknown-RPC failures are both rethrown as TransportException, so callers
      // handle a single transport error type.
      throw new TransportException(e);
    }
    catch (UnknownRPCException e)
    {
      throw new TransportException(e);
    }
    finally
    {
     // The null checks cover a failure partway through setup, for example the socket constructor
     // throwing before any stream exists. Closing runs writer, then reader, then socket.
     if (packetWriter != null)
     {
      packetWriter.close();
     }
    
     if (packetReader != null)
     {
      packetReader.close();
     }
    
     if (socket != null)
     {
      socket.close();
     }
    }

    return rc;
  }

  protected void checkUserRules(RPC userRulesRPC)
             throws CommandConstraintException
  {
    // A non-null result means the password supplied with the flag breaks the server's rules. Its
    // first element is used as the message text and its second as the parameter of the bad pair.
    Pair badPWDPair = PasswordUtilities.checkSpecialParams(parameters_,
                                                           userRulesRPC,
                                                           PASSWORD_FLAG,
                                                           objectSpec_);

    Pair specialBadPair = null;
    if (badPWDPair != null)
    {
      // 7: constraint type carrying its own message
      Constraint specialConstraint = new Constraint(7);
      specialConstraint.setOtherMessage((String)badPWDPair.getFirst());
      // The pair is built as (parameter, constraint), the order
      // CommandConstraintException.toString expects.
      specialBadPair = new Pair(badPWDPair.getSecond(), specialConstraint);
    }

    try
    {
      // check the constraints
      super.checkConstraints();
    }
    catch (CommandConstraintException cce)
    {
      // When the inherited constraints also fail, the password problem is added to that
      // exception's list, so one message reports every problem.
      if (specialBadPair != null)
      {
        List exList = cce.getBadPairsList();
        exList.add(specialBadPair);
      }
      throw (cce);
    }

    // This is reached only if the inherited constraints passed, so the password problem is thrown
    // on its own.
    if (badPWDPair != null)
    {
      List badList = new Vector();
      badList.add(specialBadPair);
      throw new CommandConstraintException(this, badList);
    }
  }
}
