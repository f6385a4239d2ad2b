/*
 * Sets up a staged extract on top of ExtractCommandBase by naming its four RPCs, turning off
 * iteration over the object spec and making prepareExtract return 0 without doing anything. Its
 * constraint check validates the -fmask and -dmask flags through ModeUtilities.checkSpecialParams
 * and then runs the parent checks, so a mask problem is either merged into a parent failure or
 * thrown alone.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.PacketReader;
import com.ibm.sdwb.cmvc.client.api.ni.PacketWriter;
import com.ibm.sdwb.cmvc.client.api.ni.TransactionExecutor;
import com.ibm.sdwb.cmvc.util.Pair;

import java.io.OutputStream;
import java.io.Writer;
import java.util.List;
import java.util.Vector;

final class StageExtractCommand extends ExtractCommandBase {
   private static final String FMASK_FLAG = "-fmask";
   private static final String DMASK_FLAG = "-dmask";

   protected int prepareExtract(TransactionExecutor transExec,
            PacketReader packetReader, PacketWriter packetWriter, List fileInfoOutList,
            OutputStream os, Writer writer, int streamSpec) {

      return 0;
   }

   protected String getExtractRpcName() {
      return "StageExtract";
   }

   protected String getExtractFetchRpcName() {
      return "StageExtractFetch";
   }

   protected String getExtractInfoRpcName() {
      return "StageExtractInfo";
   }

   protected String getExtractFileRpcName() {
      return "StageExtractFile";
   }

   protected boolean shouldIterateOverObjectSpec() {
      return false;
   }

   protected void checkConstraints() throws CommandConstraintException{
      // Check the fmask/dmask flags and report a problem with them
      // together with any other constraint violations

      Vector parms = new Vector();
      parms.add(FMASK_FLAG);
      parms.add(DMASK_FLAG);
      // A non-null result holds a message first and the offending parameter second, and becomes a
      // bad pair with a Constraint built from 7.
      Pair p = ModeUtilities.checkSpecialParams(parameters_, parms);
      Pair pairForException = null;

      if(p != null) {
         Constraint c = new Constraint(7);
         c.setOtherMessage((String) p.getFirst());
         pairForException = new Pair(p.getSecond(), c);//Want the second item (e.g., the param itself) for the exception
      }//if

      try {
         super.checkConstraints();
      } catch (CommandConstraintException e) {
         // Merges the mask problem into the parent's list so one exception reports every
         // violation.
         if(pairForException != null)
            e.getBadPairsList().add(pairForException);

         throw e;
      }

      // Reached only when the parent checks passed, so the mask problem is thrown by itself.
      if(p != null) {
         List badPairs = new Vector();
         badPairs.add(pairForException);

         throw new CommandConstraintException(this, badPairs);
      }
   }
}
