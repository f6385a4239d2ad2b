/*
 * Shows details of one build processor, named by objectName_, in a dialog. createDialog asks the
 * build manager interface for the processor's name, owner, creation and save dates, then for the
 * documents that reference it, the processors embedded in it and the parent processors that
 * reference it. Each result goes to an InfoDialog placement helper. A RemoteException or
 * SQLException from any lookup shows an error box against the owning frame and ends the build.
 */
package com.ibm.sdwb.bps.client.buildEditor.processor;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildEditor.InfoDialog;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessorInfo;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DateConversion;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

public class ProcessorInfoDialog extends InfoDialog {

   public ProcessorInfoDialog(Frame parent, Integer clientKey, String bpName) {
      super(parent, clientKey, bpName);
   }

   public String getTitle() {
      return "Build Processor Info";
   }

   /**
    * Returns true only when every lookup succeeds. The first exception skips all later lookups and
    * placements and returns false.
    */
   protected boolean createDialog() {
      setTitle("About Build Processor");

      try {
         //look for processor name in processor table
         BuildProcessorInfo bpInfo = ServerAccess.getBuildManagerInterface().getBuildProcessorInfo(objectName_);

         placeProcessorName(bpInfo);
         placeOwner(bpInfo);
         placeCreatedDate(bpInfo);
         placeLastSavedDate(bpInfo);

         Vector dependentBDs = ServerAccess.getBuildManagerInterface().getBuildDocumentsReferencingProcessor(objectName_);
         placeDependentDocuments(dependentBDs);

         // Only this lookup also passes clientKey_; the other three use the processor name alone.
         Vector embeddedBPs = ServerAccess.getBuildManagerInterface().getEmbeddedProcessorVector(clientKey_, objectName_);
         placeEmbeddedProcessors(embeddedBPs);

         Vector parentBPs = ServerAccess.getBuildManagerInterface().getParentProcessorsReferencingProcessor(objectName_);
         placeParentProcessors(parentBPs);
      } catch (RemoteException re) {
         MessageBox.showErrorMessage((Frame) getOwner(), "RemoteException", "An error occurred while looking up info for the selected processor.", re);
         return false;
      } catch (SQLException sqle) {
         MessageBox.showErrorMessage((Frame) getOwner(), "SQLException", "An error occurred while looking up info for the selected processor.", sqle);
         return false;
      }

      return true;
   }

   private void placeProcessorName(BuildProcessorInfo bpInfo) {
      placeLabelFieldPair("Processor Name", bpInfo.getName());
   }

   private void placeOwner(BuildProcessorInfo bpInfo) {
      placeLabelFieldPair("Owner", bpInfo.getOwnerName());
   }

   private void placeCreatedDate(BuildProcessorInfo bpInfo) {
      // The created and updated dates both pass through DateConversion.toLocalDateTime before
      // display.
      placeLabelFieldPair("Creation Date", DateConversion.toLocalDateTime(bpInfo.getCreatedDate()));
   }

   private void placeLastSavedDate(BuildProcessorInfo bpInfo) {
      placeLabelFieldPair("Last Saved", DateConversion.toLocalDateTime(bpInfo.getUpdatedDate()));
   }

   private void placeEmbeddedProcessors(Vector embeddedBPs) {
      //remove the build processor that this document info is about from the list
      embeddedBPs.remove(objectName_);

      placeVector("Embedded Processors", "None", embeddedBPs);
   }

   private void placeParentProcessors(Vector parentBPs) {
      placeVector("Parent Processors", "None", parentBPs);
   }

   private void placeDependentDocuments(Vector dependentBDs) {
      placeVector("Dependent Documents", "None", dependentBDs);
   }

}
