package com.ibm.sdwb.bps.client.versioning;

import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildEditor.processor.BuildFrame;
import com.ibm.sdwb.bps.client.buildEditor.processor.BuildView;
import com.ibm.sdwb.bps.client.buildEditor.processor.MainWindow;
import com.ibm.sdwb.bps.client.buildEditor.processor.MasonAction;
import com.ibm.sdwb.bps.client.buildEditor.processor.Utils;
import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessor;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.Frame;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Versioning dialog for the Build Processor loaded in the owning MainWindow; viewing a version
 * replaces whatever processor is open in that window.
 */
public class ProcessorVersioningDialog extends VersioningDialog
{

   public ProcessorVersioningDialog (MainWindow ownerFrame)
   {
      super (ownerFrame, ownerFrame.getBuildProcessor().getName());

      BuildFrame           buildFrame = 
         ownerFrame.getBuildProcessorFrame();
      if (buildFrame != null)
      {
         BuildView            buildView = buildFrame.getBuildView();
         // Write permission is computed once here and is left unchanged when no Build Processor
         // frame is open.
         hasWritePermissionToSelection_ = buildView != null && buildView.isEditable();
      }

      // Button states depend on the permission above, so they are set after it and before the
      // dialog is shown.
      setButtonStatesToTableState();
      show();

   }  // ProcessorVersioningDialog(MainWindow)


   protected void setCommonData()
   {
      MainWindow           ownerFrame = (MainWindow) getOwner();
      // The type code 1 is also used in createVersion and checkParentVersions; all three must stay
      // the same.
      objectType_ = new BuildObjectType (BuildObjectType.PROCESSOR);
      objectID_ = ownerFrame.getBuildProcessor().getDatabaseKey();
      clientKey_ = ownerFrame.getClientKey();
   }  // setCommonData()


   protected void createVersion (Version data)
   {

      setCursor (new Cursor(Cursor.WAIT_CURSOR));
      MainWindow           bpeMain = (MainWindow) getOwner();
      String               creator = bpeMain.getUserID();
      data.setObjectID (bpeMain.getBuildProcessor().getDatabaseKey());
      data.setObjectType (new BuildObjectType (BuildObjectType.PROCESSOR));
      data.setCreatedBy (creator);

      try
      {

         // A version is created only if every embedded Build Processor already has a version;
         // otherwise the check shows its own warning and nothing is created.
         if (checkEmbeddedBPs())
         {

            ServerAccess.getBuildManagerInterface().createVersion (clientKey_, data);

         }  // if (embedded BP versions exist)

      }  // try

      catch (DatabaseException e)
      {
         MessageBox.showErrorMessage ((Frame) getOwner(), "DatabaseException",
                                      "Exception while attempting to create " + 
                                      "Build Processor version.", e);
      }

      catch (Exception e)
      {
         MessageBox.showErrorMessage ((Frame) getOwner(), "DatabaseException",
                                      "Exception while attempting to create " + 
                                      "Build Processor version.", e);
      }

      finally
      {
         // The wait cursor is cleared on every path, including failures that were reported in a
         // message box.
         setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
      }

   }  // createVersion()


   protected void view()
   {
      // The user may decline, or may cancel the save prompt; either way nothing is closed.
      if (false == confirmView())
         return;

      setCursor (new Cursor (Cursor.WAIT_CURSOR));
      final MainWindow     bpeMain = (MainWindow) getOwner();
      // The open frames are closed before the new one is built, so a dirty processor must already
      // have been saved or discarded in confirmView.
      bpeMain.closeAll();
      // The wait cursor set above stays until this deferred task finishes; it is cleared only in
      // the task's finally block.
      SwingUtilities.invokeLater (new Runnable()
      {
         public void run()
         {

            try
            {
               // For object "BP1" with version "V2" selected, the title is "BP1 [Version: V2]".
               String               displayName = objectName_ + " [Version: " +
                                                  getSelectedVersionName() + "]";
               BuildFrame           buildProcessorFrame = 
                  bpeMain.createBuildProcessorFrame (displayName, 2);
               int                  bpKey = getSelectedObjectID();
               BuildProcessor       processor = 
                  ServerAccess.getBuildManagerInterface().readBuildProcessor (clientKey_, bpKey);
               // When the read returns null, the frame is still added and selected below, but the
               // window keeps its previous processor and the frame is not registered in the view
               // map.
               if (null != processor)
               {
                  bpeMain.setBuildProcessor (processor);
                  // A loaded version is shown read-only.
                  buildProcessorFrame.getBuildView().setEditable (false);

                  //
                  // Rebuild the view's icons from the customized tasks
                  // known to the server.
                  //

                  MasonAction.reconstructIcons (processor, 
                                                buildProcessorFrame.getBuildView(),
                                                ServerAccess.getBuildManagerInterface()
                                                            .getAllCustomizedTasks());

                  // Save in internal app map..

                  bpeMain.getBuildProcessorViews().put (objectName_, 
                                                        buildProcessorFrame);
                  // The frame is registered under both the plain object name and the versioned
                  // display name.
                  bpeMain.getBuildProcessorViews().put (displayName,
                                                        buildProcessorFrame);
               }  // if (version read)

               bpeMain.addBuildProcessorFrame(buildProcessorFrame);
               buildProcessorFrame.setBuildProcessor(true);
               // Loading a version must not count as an unsaved edit; otherwise the next
               // confirmView would offer to save it.
               Utils.changed = false;
               buildProcessorFrame.toFront();
               buildProcessorFrame.setSelected(true);

               fireInternalFrameSelectionChanged (true);

            }  // try

            catch (RemoteException re)
            {
                  MessageBox.showErrorMessage ((Frame) getOwner(), "RemoteException",
                                               "Exception while attempting to " + 
                                               "view Build Processor version.", re);
            }

            catch (IOException ioe)
            {
               MessageBox.showErrorMessage ((Frame) getOwner(), "IOException",
                                            "Exception while attempting to " + 
                                            "view Build Processor version.", ioe);
            }

            catch (SQLException sqle)
            {
               MessageBox.showErrorMessage ((Frame) getOwner(), "SQLException",
                                            "Exception while attempting to " + 
                                            "view Build Processor version.", sqle);
            }

            catch (Exception e)
            {
               MessageBox.showErrorMessage ((Frame) getOwner(), "Exception",
                                            "Exception while attempting to " + 
                                            "view Build Processor version.", e);
            }

            finally
            {
               setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
            }

         }  // run()

      });

   }  // view()


   /**
    * This method checks to see if the selected versions can be successfully deleted.
    * If all conditions are met for the deletion, the verionss are deleted.
    */

   protected void delete()
   {
      if (false == confirmDelete())
         return;

      setCursor (new Cursor(Cursor.WAIT_CURSOR));
      // Keys are read once, before any check, so the checks and the deletion all see the same
      // selection.
      int[] selectedVersionKeys = getSelectedVersionKeys();

      try
      {

         // Check for versions being referenced by Build Document versions...

         if (checkAssociations(selectedVersionKeys))
         {

            // ...and for parent versions...

            if (checkParentVersions(selectedVersionKeys))
            {

               // Reached only when neither check found a blocker.
               ServerAccess.getBuildManagerInterface().deleteVersions(clientKey_,selectedVersionKeys,
                                                                      ((MainWindow) getOwner()).getUserID());

            }  // if (no parent versions)

         }  // if (no associations with Build Document versions)

      }  // try

      catch (DatabaseException e)
      {
         MessageBox.showErrorMessage ((Frame) getOwner(), "DatabaseException",
                                      "Exception while attempting to " + 
                                      "delete Build Processor version.", e);
      }

      catch (Exception e)
      {
         MessageBox.showErrorMessage ((Frame) getOwner(), "DatabaseException",
                                      "Exception while attempting to " + 
                                      "delete Build Processor version.", e);
      }

      finally
      {
         setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
      }

   }  // delete()


   /**
    * This method checks to see if ALL the versions can be successfully deleted.
    * If all conditions are met for the deletion, the versionss are deleted.
    */

   protected void deleteAll()
   {

      if (false == confirmDeleteAll())
         return;

      setCursor (new Cursor(Cursor.WAIT_CURSOR));

      try
      {

         // All versions go through the same checks as a selected subset.
         int[] selectedVersionKeys = getAllVersionKeys();

         if (checkAssociations(selectedVersionKeys))
         {

            // ...and for parent versions...

            if (checkParentVersions(selectedVersionKeys))
            {

             ServerAccess.getBuildManagerInterface().deleteVersions (clientKey_,selectedVersionKeys,
                                                                     ((MainWindow) getOwner()).getUserID());

            }  // if (no parent versions)

         }  // if (no associations with Build Document versions)

      }  // try

      catch (DatabaseException e)
      {
         MessageBox.showErrorMessage ((Frame) getOwner(), "DatabaseException",
                                      "Exception while attempting to " + 
                                      "delete all Build Processor versions.", e);
      }

      catch (Exception e)
      {
         MessageBox.showErrorMessage ((Frame) getOwner(), "Exception",
                                      "Exception while attempting to " + 
                                      "delete all Build Processor versions.", e);
      }

      finally
      {
         setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
      }

   }  // deleteAll()


   protected boolean confirmView()
   {

      MainWindow           bpeMain = (MainWindow) getOwner();
      // With no processor loaded there is nothing to close or save, so no prompt is shown.
      if (false == bpeMain.hasBuildProcessor())
         return true;

      setCursor (new Cursor(Cursor.WAIT_CURSOR));

      //
      // Confirm the current Build Processor view frame really 
      // is going to be closed.
      //

      String               message = "This action will load the selected " + 
                                     "Build Processor version into the " + 
                                     "editor.\nIf a Build Processor already " + 
                                     "is open in the editor,\n" + "it will " + 
                                     "be closed before the new one is " + 
                                     "loaded.\n\nProceed?";
      String               title = "Load Version Into Editor for Viewing?";
      // Zero is JOptionPane.YES_OPTION; closing the dialog counts as No.
      boolean              proceed = (0 == JOptionPane.showConfirmDialog 
                                      (this, message, title,
                                       JOptionPane.YES_NO_OPTION)); 
      if (false == proceed)
      {
         setCursor (new Cursor(Cursor.DEFAULT_CURSOR)); 
         return false;
      }

      //
      // If the Build Processor view to be closed is dirty, give the 
      // option of saving it.
      //

      if (objectChanged())
      {

         message = "The Build Processor about to be closed\n" + 
                   "has been changed since the last save.\n" + 
                   "Do you wish to save the Build Processor\n" + 
                   "before it closes?\n" + "(Pressing <Cancel> will abort the" +
                   "\nVersion View operation.)";
         title = "Save Build Processor Before Closing?";

         int                 saveResponse = 
            JOptionPane.showConfirmDialog (this, message, title, 
                                           JOptionPane.YES_NO_CANCEL_OPTION);

         // Yes saves first; the view proceeds only if the save succeeded.
         if (0 == saveResponse)
         {
            boolean returnVal = saveObject();
            setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
            return returnVal;
         }
         else
         {
            setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
            // One is NO_OPTION, so the view goes ahead without saving; Cancel or closing the
            // dialog returns false.
            return (1 == saveResponse);
         }

      }  // if (Build Processor view dirty)
      setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
      return true;

   }  // confirmView()


   /**
    * This method is called to check if the current person has write permission
    * for the selected object.
    * @return   Flag indicating if the user hass write permission.
    */

   protected boolean hasWritePermissionToSelection()
   {
      return hasWritePermissionToSelection_;

   }  // hasWritePermissionToSelection()


   protected boolean objectChanged()
   {
      // The flag is read through the Utils class, so it is shared by the whole editor rather than
      // kept per dialog.
      return Utils.changed;

   }  // objectChanged()


   /**
    * Returns true only if the write finished without an exception; failures are reported here and
    * the dirty flag is left as it was.
    */
   protected boolean saveObject()
   {
      setCursor (new Cursor(Cursor.WAIT_CURSOR));
      MainWindow           bpeMain = (MainWindow) getOwner();
      BuildProcessor       bp = bpeMain.getBuildProcessor();
      boolean              saved = false;

      try
      {

        bp.writeBuildProcessor (bpeMain.getBuildManagerInterface(),clientKey_);
        saved = true;

      }  // try

      catch (RemoteException re)
      {
         MessageBox.showErrorMessage ((Frame) getOwner(), "RemoteException",
                                      "Exception while attempting to " + 
                                      "save " + " Build Processor.", re);
      }

      catch (Exception e)
      {
         MessageBox.showErrorMessage ((Frame) getOwner(), "Exception",
                                      "Exception while attempting to " + 
                                      "save " + " Build Processor.", e);
      }

      finally
      {

         setCursor (new Cursor(Cursor.DEFAULT_CURSOR));  

      }

      return saved;

   }  // saveObject()


   protected String getHelpTopic()
   {
      return "Versioning: Build Processors";
   }


   /**
    * This method accepts an array of version keys. These keys are checked to see
    * if any associations exist between the Build Processor version and any Build
    * Document Versions. If there are no associations, this method returns true. If
    * there are associations, a dialog notifies the user and returns false.
    *
    * @param     array containing keys of versions to check
    * @return    flag describing value of result
    */


   private boolean checkAssociations (int[] bpVersionKeys)
   {

      //
      // For each Build Processor version to be deleted, 
      // determine which Build Document versions reference it.
      //

      StringBuffer         message = new StringBuffer (
                                     "The deletion operation cannot proceed." + 
                                     "\nThe following versions are referenced " + 
                                     "by\nBuild Document versions:\n\n");
      boolean              hasAssociations = false;

      for (int i = 0 ; i < bpVersionKeys.length ; ++i)
      {

         // Call method to check database associations

         int                 curKey = bpVersionKeys[i];
         // One server call is made per key, so large selections make as many round trips.
         Vector              v = checkAssociationsToServer (curKey);
         if (null == v)
            return false;

         if (0 != v.size())
         {
            hasAssociations = true;

            // Add Build Processor version name to message...

            message.append (getVersionTable().getVersionNameWithKey (curKey)).append (", referenced by:\n");

            //
            // ...and add a list of Build Document versions
            // referencing the Build Processor version.
            //

            for (int j = 0 ; j < v.size() ; ++j)
            {
               message.append ("   ").append (v.elementAt (j)).append ("\n");

            }  // for each referenced Build Document version

         }  // if (hasAssociations())

      }  // for each Build Processor version

      if (hasAssociations)
      {
         String               title = "Cannot Delete Build Processor Version";
         message.append ("\nThe associated Build Document versions" + "\nmust " +
                         "be deleted before the corresponding" + "\nBuild " + 
                         "Processor versions may be deleted.");
         JOptionPane.showMessageDialog (this, message.toString(), title, 
                                        JOptionPane.WARNING_MESSAGE);
      }  // if (any associations found)
      // True means no associations were found and deletion may proceed.
      return (false == hasAssociations);

   }  // checkAssociations()


   /**
    * Check to see if there are associations to Build Documents for a 
    * Build Processor version.
    * @param     the Build Processor version ID to check
    * @return    a Vector of Build Document version names
    */

   private Vector checkAssociationsToServer (int bpVersionKeyToDelete)
   {

      try
      {
        return ServerAccess.getBuildManagerInterface().getBdVersionsAssociatedWithBpVersion(bpVersionKeyToDelete);
      }

      catch (DatabaseException e)
      {
         MessageBox.showErrorMessage ((Frame) getOwner(), "DatabaseException",
                                      "Exception while attempting to " + 
                                      "check  associations.", e);
         // A failed lookup is reported, and null is returned so that no deletion takes place.
         return null;
      }

      catch (RemoteException re)
      {
         MessageBox.showErrorMessage ((Frame) getOwner(), "RemoteException",
                                      "Exception while attempting to " + 
                                      "check  associations.", re);
         return null;
      }

   }  // checkAssociationsToServer()


   private boolean checkEmbeddedBPs() throws DatabaseException, RemoteException {
      MainWindow bpeMain = (MainWindow) getOwner();
      Vector embeddedBPs = bpeMain.getBuildProcessor().getEmbeddedProcessorList();
      // A processor with no embedded processors needs no server check.
      if (embeddedBPs.size() == 0)
         return true;
      String error = ServerAccess.getBuildManagerInterface().checkEmbeddedVersions(clientKey_,objectType_,embeddedBPs);
      // An empty string from the server means every embedded processor has a version; otherwise
      // the string lists the ones that lack one.
      if (error.length() != 0) {
         String title = "Cannot Create Version";
         String message = new StringBuffer()
            .append("The following embedded Build Processors\ndo not have versions:\n\n").append(error)
            .append("\nA version of each of these Build Processors").append("\nmust be created before a version of this")
            .append("\nBuild Processor may be created.").toString();
         JOptionPane.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
         return false;
      }
      return true;
   }

   private boolean checkParentVersions (int[] versionKeys) throws DatabaseException, RemoteException
   {
      // Unlike the association check, all keys go to the server in one call.
      Vector v = ServerAccess.getBuildManagerInterface().getParentVersionsOfVersions(clientKey_,new BuildObjectType(BuildObjectType.PROCESSOR),versionKeys);

      if (0 != v.size())
      {

         // The version(s) have parent(s)...

         String         title = "Cannot Delete Version";            
         StringBuffer message = new StringBuffer();
         // Wording follows the count: one parent gives "version is a parent processor", more give
         // "versions are parent processors".
         message.append ("Version deletion cannot proceed.\n").append ("The following Build Processor version").append ((1 == v.size()) ?
                                                                                                                          " is a parent processor"
                                                                                                                          : "s are parent processors").
            append (" for\n").append ("a processor to be deleted:\n\n");
         for (int i = 0 ; i < v.size() ; ++i)
            message.append ((String) v.elementAt (i)).append ("\n");   

         JOptionPane.showMessageDialog (this, message.toString(), title, JOptionPane.WARNING_MESSAGE);
         return false;

      }  // if (parents exist)

      else
      {
         return true;
      }  // else (no parents)

   }  // checkParentVersions()

}
