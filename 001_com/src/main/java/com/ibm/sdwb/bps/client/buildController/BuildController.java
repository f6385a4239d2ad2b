package com.ibm.sdwb.bps.client.buildController;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.client.BuildClientTracker;
import com.ibm.sdwb.bps.client.BuildServerRestartListener;
import com.ibm.sdwb.bps.client.LoginData;
import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.persistence.ArchivedBuildData;
import com.ibm.sdwb.bps.persistence.ArchivedTaskData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildInfo;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerSecurityException;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonSPMap;
import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariableList;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentCreationEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentDeletionEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentGroupOwnerChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.UserModificationEvent;
import com.ibm.sdwb.bps.subsystem.ems.util.DocumentChangeEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.DocumentCreationEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.DocumentDeletionEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.DocumentGroupOwnerChangeEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitor;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitorException;
import com.ibm.sdwb.bps.subsystem.ems.util.UserModificationEventListener;
import com.ibm.sdwb.bps.util.Singleton;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Window;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

//******************************************************************************
/**
 * Class to control the Build Controller function.  This is a singleton whose
 * job is to setup and coordinate the GUI components that serve as the view
 * in the MVC model.  This class also handles the registration of the Build
 * Controller client with the build server.
 */

public class BuildController implements Singleton,
                                        DocumentChangeEventListener,
                                        DocumentCreationEventListener,
                                        DocumentDeletionEventListener,
                                        DocumentGroupOwnerChangeEventListener,
                                        UserModificationEventListener,
                                        BuildServerRestartListener {

  //****************************************************************************
  // Class variables
  //****************************************************************************

  private static BuildController instance;

  //****************************************************************************
  // Instance variables
  //****************************************************************************

  // The login data for this build client
  private LoginData loginData = null;
  
  // The client key that was returned by the build server when this client was
  // registered.
  private Integer clientKey = null;
  
  // The call-back object currently exported for the build server.
  private BuildControllerClient remoteClient = null;
  
  // The list of builds to be displayed in the build list
  private BuildListTreeModel buildListTreeModel = null;
  
  // The main window frame for the Build Controller.
  private BuildControllerFrame mainFrame = null;
  
  // The help manager for displaying online help.
  private BuildControllerHelpManager helpManager = new BuildControllerHelpManager();
  
  //****************************************************************************
  // Public methods 
  //****************************************************************************

  //****************************************************************************
  /**
   * Returns the BuildController singleton.
   *
   * @return the BuildController singleton
   */

  public static BuildController getInstance() {

    // Lazily creates the only instance. The constructor is private, so this is the one way to
    // obtain a BuildController.
    if (instance == null)
      instance = new BuildController();
    
    return instance;
  }

  //****************************************************************************
  /**
   * Creates the main application frame.  Registers with the BPS server and
   * sets up the GUI.  This method must be called before most other methods
   * in this class since it initializes all of the instance variables.
   *
   * @param  loginData Login data for this client.
   *
   * @return The new main application frame.  The client should be able to show
   * the frame as soon as it is returned.
   *
   * @exception RemoteException If a comunications exception occurs while
   * communicating with the build server.
   *
   * @exception SQLException If a database error occurs while communicating 
   * with the build server.
   */
  
  public BuildControllerFrame createMainFrame (LoginData loginData)
    throws RemoteException, SQLException {
    
    // Stored first because registerClient() sends loginData to the server. Order matters below:
    // registration must come before createBuildListTreeModel(), since the permission checks send
    // clientKey. EMS registration comes last because the event handlers dereference mainFrame and
    // its tree. If registration or the model build throws, mainFrame stays null.
    this.loginData = loginData;
    
    // Register this client with the build server.
    registerClient();

    // Create the model for the build list so that we can populate it
    // with the build documents from the build server.  This must be
    // done before the GUI of the main frame is set up since setupGui()
    // takes the populated tree model.
    
    createBuildListTreeModel();

    // Now we are ready to create and setup the main application frame.
    mainFrame = new BuildControllerFrame();

    // Phase II initialization of the main frame.
    mainFrame.setupGui(buildListTreeModel);

    // Register for EMS events.
    registerForEmsEvents();

    // Return the main application frame so that the client knows what
    // frame to show.
    return mainFrame;
  }

  //****************************************************************************
  /**
   * Returns a boolean indicating whether the main frame has been created.
   *
   * @return <code>true</code> if the main application frame has been created; 
   *         <code>false</code> otherwise.
   */

  public boolean isMainFrameCreated() {
    // This becomes false again after exit(), which clears mainFrame. The frame-dependent accessors
    // key off this.
    return (mainFrame != null);
  }
  
  //****************************************************************************
  /**
   * Gets the login data for this build client.
   *
   * @return The login data for this client.  This can be <code>null</code>
   * if called before createMainFrame() is called.
   */

  public LoginData getLoginData () {

    return loginData;
  }

  //****************************************************************************
  /**
   * Gets the build client key for this client.  The build client key was 
   * assigned to this client during registration with the build server.
   *
   * @return The key for this client.  This method can return <code>null</code>
   * if called before createMainFrame() is called.
   */

  public Integer getClientKey () {

    return clientKey;
  }
  
  //****************************************************************************
  /**
   * Gets the tree model for the build list.
   *
   * @return The BuildListTreeModel containing the build list.
   */

  public BuildListTreeModel getBuildListTreeModel() {

    return buildListTreeModel;
  }

  //****************************************************************************
  /**
   * Gets the build list tree.
   *
   * @return The BuildListTree displaying the build list.  This can be
   * <code>null</code> if this method is called before createMainFrame() is
   * called.
   */

  public BuildListTree getBuildListTree() {
    
    // The event handlers below call methods on this result directly, so they rely on the frame
    // existing when their runnables run.
    if (isMainFrameCreated())
      return mainFrame.getBuildListTree();
    else
      return null;
  }
  
  //****************************************************************************
  /**
   * Gets the main application frame.
   *
   * @return The main application frame.  This method will return 
   * <code>null</code> unless createMainFrame() is called first.
   */

  public BuildControllerFrame getMainFrame () {

    return mainFrame;
  }

  //****************************************************************************
  /**
   * Gets the help manager for the Build Controller.
   *
   * @return The help manager for the Build Controller.
   */

  public BuildControllerHelpManager getHelpManager() {

    // helpManager is created during class instantiation so there should never
    // be a null value for it.
    
    return helpManager;
  }

  //****************************************************************************
  /**
   * Gets the list of runtime variables for this build client.
   *
   * @return An object that implements RuntimeVariableList containing the values
   * for all runtime variables.
   */

  public RuntimeVariableList getRuntimeVariables() {

    // Precondition: createMainFrame() must have completed. With no frame, this dereferences null.
    return mainFrame.getVariablesPanel().getRuntimeVariables();
  }
  //****************************************************************************
  /**
   * Gets the Common Service Provider mappings for this build client.
   *
   * @return The Common SP Map containing the common service provider mappings 
   * for this client.
   */

  public CommonSPMap getCommonSPMap() {

    // Same precondition as getRuntimeVariables(): the main frame must exist.
    return mainFrame.getCommonServiceProvidersPanel().getCommonSPMap();
  }

  //****************************************************************************
  /**
   * Positions a child window within the main application frame.  The window
   * will be centered within the main application frame.
   *
   * @param w The window to position.
   */

  public void positionChildWindow (Window w) {

    GuiFactoryBase.locateInCenter(mainFrame, w);
  }

  //****************************************************************************
  /**
   * Shows the frame containing the archived build data for the selected
   * build if the data can be successfully obtained from the server.
   *
   * @param buildId The build ID of the document whose data is to be displayed.
   *
   * @param pid The pid associated with this build data.
   */

  public void showArchivedBuildData (int buildId, int pid) {

    
    try {
      // Sends the client key obtained at registration, which is null before createMainFrame(). pid
      // is passed through unchanged.
      ArchivedBuildData data = ServerAccess.getBuildManagerInterface().retrieveArchivedBuildData(getClientKey(), buildId, pid);

      // When couldReadFromDB() is false, no frame is opened and the user only gets the warning
      // below.
      if (data.couldReadFromDB()) {
        ArchivedBuildDataFrame frame = new ArchivedBuildDataFrame(data);
        // pack() runs before positioning so the window has its final size when it is centered on
        // the main frame.
        frame.pack();
        positionChildWindow(frame);
        frame.show();
        frame.updateComponentStates();
      }
      else {
        JOptionPane.showMessageDialog(mainFrame, "The selected build was migrated from a previous " +
                                      "release of BPS.\nAny runtime data for this document is likely logged in the\n" +
                                      "document's build history.",
                                      "Data Not Available",
                                      JOptionPane.WARNING_MESSAGE);
      }
    }
    catch (RemoteException e) {
      // Each of the four checked exceptions ends in an error dialog and is swallowed, so none of
      // them reaches the caller.
      MessageBox.showErrorMessage(mainFrame, "Exception", "Exception while attempting to " +
                                  "retrieve archived build data.", e);
    }
    catch (DatabaseException e) {
      MessageBox.showErrorMessage(mainFrame, "Exception", "Exception while attempting to " + 
                                  "retrieve archived build data.", e);
    }
    catch (BuildManagerSecurityException e) {
      MessageBox.showErrorMessage(mainFrame, "Exception", "Exception while attempting to " +
                                  "retrieve archived build data.", e);
    }
    catch (IOException e) {
      MessageBox.showErrorMessage(mainFrame, "Exception", "Exception while attempting to " +
                                  "retrieve archived build data.", e);
    }
  }

  //****************************************************************************
  /**
   * Shows the frame containing the archived task data for the selected
   * build task if the data can be successfully obtained from the server.
   *
   * @param taskHistoryKey The key of the task history element of the task
   * whose data is to be displayed.
   */

  public void showArchivedTaskData (int taskHistoryKey) {

    try {
      // Same flow as showArchivedBuildData(): a server lookup with the client key, then a frame
      // only when the data could be read, and a warning otherwise.
      ArchivedTaskData data = ServerAccess.getBuildManagerInterface().retrieveArchivedTaskData(getClientKey(), taskHistoryKey);

      if (data.couldReadFromDB()) {
        ArchivedTaskDataFrame frame = new ArchivedTaskDataFrame(data);
        frame.pack();
        positionChildWindow(frame);
        frame.show();
        frame.updateComponentStates();
      }
      else {
        JOptionPane.showMessageDialog(mainFrame, "No data is available for the selected task.  This means that\n" +
                                      "the task has not started, the task was not run on a service\n" +
                                      "provider, or the task history was migrated from a previous\n" + 
                                      "BPS release.",
                                      "Data Not Available",
                                      JOptionPane.WARNING_MESSAGE);
                                      
      }
    }
    catch (RemoteException e) {
      // As above, every checked exception is reported in a dialog and none propagates.
      MessageBox.showErrorMessage(mainFrame, "Exception", "Exception while attempting to " +
                                  "retrieve archived build data.", e);
    }
    catch (DatabaseException e) {
      MessageBox.showErrorMessage(mainFrame, "Exception", "Exception while attempting to " + 
                                  "retrieve archived build data.", e);
    }
    catch (BuildManagerSecurityException e) {
      MessageBox.showErrorMessage(mainFrame, "Exception", "Exception while attempting to " +
                                  "retrieve archived build data.", e);
    }
    catch (IOException e) {
      MessageBox.showErrorMessage(mainFrame, "Exception", "Exception while attempting to " +
                                  "retrieve archived build data.", e);
    }
  }

  //****************************************************************************
  // DocumentChangeEventListener interface methods
  //****************************************************************************

  public void documentChanged(final DocumentChangeEvent e) {

    // Built here but run later on the Swing event thread. e is final so the runnable can still
    // read it after this method returns.
    Runnable documentChangedThread = new Runnable() {
        public void run() {
          // Only a change to the currently selected document is acted on; changes to other
          // documents are ignored by this handler.
          if (getBuildListTree().getSelectedDocumentId() == e.getBuildNum()) {

            JOptionPane.showMessageDialog(mainFrame, "The selected build document <" +
                                          e.getBuildDocName() + "> has\n" +
                                          "just been changed in the BPS database. This may have caused\n" +
                                          "some runtime data already set for this document to change\n" +
                                          "as well. Verify that all runtime data is correct before\n" +
                                          "starting the build.",
                                          "Document Changed",
                                          JOptionPane.WARNING_MESSAGE);
            
            // Cursor state WAIT is set around the frame refresh and reset to READY afterwards. The same
            // pairing brackets the other long updates in this class.
            mainFrame.getCursorControl().set(CursorControl.WAIT);
            mainFrame.selectedDocumentChanged(e);
            mainFrame.getCursorControl().set(CursorControl.READY);
          }
        }
      };
    
    // We do extensive GUI work in selectedDocumentChanged() so invoke
    // it later on the event thread.
    
    SwingUtilities.invokeLater(documentChangedThread);
  }
  
  //****************************************************************************
  // DocumentCreationEventListener interface methods
  //****************************************************************************

  //****************************************************************************
  /**
   * When this method is notified that a new build document has been created,
   * it inserts the document into the model for the build list, together with
   * whether the client user has execute authority on it.
   *
   * @param e The event that triggered this notification.
   */
  
  public void documentCreated (final DocumentCreationEvent e) {
    
    // Runs on the event thread because it mutates the tree model behind the visible tree.
    Runnable updateBuildList = new Runnable() {
        public void run() {
          
          TreePath selectedPath = null;
          
          try {
            
            BuildManagerInterface buildManager = ServerAccess.getBuildManagerInterface();
            int documentId = e.getBuildNum();
            
            // Both server round trips happen on the event thread, so the GUI does not repaint
            // until they return.
            BuildInfo buildInfo = buildManager.retrieveBuildInfo(clientKey, documentId);
            // Execute permission depends on the owner, so the owner is read from the freshly
            // retrieved BuildInfo.
            boolean isExecutable = buildManager.getBuildExecutePermission(clientKey, documentId, buildInfo.getOwner());
            
            // Save the selection and suppress selection events while the
            // model is updated.
            
            selectedPath = getBuildListTree().getSelectionPath();
            // The selection is captured only after both server calls succeed. If either call
            // throws, selectedPath stays null and the finally block restores nothing.
            getBuildListTree().suppressBuildSelectionEvents(true);
            
            // With selection events suppressed, any selection change caused by this insert is not
            // reported as a new build selection.
            buildListTreeModel.insert(buildInfo, isExecutable);
          }
          catch (SQLException x) {
            MessageBox.showErrorMessage(mainFrame, "Exception", 
                                        "An attempt to add newly-created build document <" +
                                        e.getBuildDocName() + ">\n" +
                                        "to the build list failed because of a database exception.\n" +
                                        "You may continue working, but no build operations can be\n" +
                                        "performed on this new document.", x);
          }
          catch (RemoteException x) {
            MessageBox.showErrorMessage(mainFrame, "Exception",
                                        "An exception occurred trying to contact the BPS Build subsystem.\n" +
                                        "Other errors may follow if you have lost internet connectivity\n" +
                                        "or the BPS server has gone down.", x);
          }
          catch (BuildManagerSecurityException x) {
            MessageBox.showErrorMessage(mainFrame, "Exception", 
                                        "An exception occurred trying to authenticate your credentials.\n" +
                                        "It is possible that the BPS server no longer believes that\n" +
                                        "this is a valid client.  Restarting the Build Controller may\n" +
                                        "remedy the problem.", x);
          }
          finally {
            // Puts the saved selection back and keeps it in view after the model change.
            if (selectedPath != null) {
              getBuildListTree().addSelectionPath(selectedPath);
              getBuildListTree().scrollPathToVisible(selectedPath);
            }
            // Always re-enabled, including on the failure paths where suppression was never turned
            // on, so the tree never stays muted after this handler.
            getBuildListTree().suppressBuildSelectionEvents(false);
          }
        }
      };

    SwingUtilities.invokeLater(updateBuildList);
  }

  //****************************************************************************
  // DocumentDeletionEventListener interface methods
  //****************************************************************************

  //****************************************************************************
  /**
   * When this method is notified that a document has been deleted, it removes
   * the document from the model for the build list.
   *
   * @param e The event that triggered this notification.
   */
  
  public void documentDeleted (final DocumentDeletionEvent e) {
    
    // Queued on the event thread because it changes the model behind the visible tree.
    Runnable updateBuildList = new Runnable() {
        public void run() {
          int deletedBuildId = e.getBuildNum();
          boolean selectedDocumentDeleted = (deletedBuildId == getBuildListTree().getSelectedBuildListDocumentId());
          TreePath selectedPath = null;

          // When the selected document is the one removed, selection events stay on and the old
          // path is not restored. The user is told to pick another document instead.
          if (selectedDocumentDeleted) {
            JOptionPane.showMessageDialog(mainFrame, "The currently-selected build document has been deleted from\n" +
                                          "the BPS database by user " + e.getWhoDeletedIt() + " and can\n" +
                                          "no longer be worked on.  You will have to select " +
                                          "another\nbuild document to continue working.",
                                          "Document Deleted", JOptionPane.WARNING_MESSAGE);
          }
          else {
            // Only for an unrelated deletion is the current selection saved and events muted, to
            // be restored after the removal.
            selectedPath = getBuildListTree().getSelectionPath();
            getBuildListTree().suppressBuildSelectionEvents(true);
          }
          
          buildListTreeModel.remove(e.getBuildNum());

          // Mirrors the branch above: restore and re-enable happen only when the selection was
          // saved and events were muted.
          if (!selectedDocumentDeleted) {
            getBuildListTree().addSelectionPath(selectedPath);
            getBuildListTree().scrollPathToVisible(selectedPath);
            getBuildListTree().suppressBuildSelectionEvents(false);
          }
        }
      };
    
    SwingUtilities.invokeLater(updateBuildList);
  }

  //****************************************************************************
  // DocumentGroupOwnerChangeEventListener methods
  //****************************************************************************
  
  //****************************************************************************
  /**
   * When this method is called to notify this object that the group(s)
   * or owner for a build document has changed, it re-inserts the document
   * into the build list model if its groups changed, and then updates the
   * execute authority of the client user for that document.
   *
   * @param e The event that triggered this method to be called.
   */
  
  public void documentGroupOwnerChanged (final DocumentGroupOwnerChangeEvent e) {

    // Runs synchronously through invokeAndWait below. This method therefore returns only after the
    // list has been updated or the failure reported.
    Runnable updateBuildList = new Runnable() {
        public void run() {
          
          TreePath selectedPath = null;
          
          // The cursor is set for the whole update and reset in the finally block on every path.
          mainFrame.getCursorControl().set(CursorControl.WAIT);
          
          try {
            int buildId = e.getBuildNum();
            
            // Groups decide where the document appears in the tree. An owner-only change skips the
            // re-insert and just refreshes authority below. Example: old groups ["A"] and new
            // groups ["A","B"] differ in size, so the document is removed and re-inserted.
            if (! areGroupArraysEqual(e.getOldGroups(), e.getNewGroups())) {
              // The group lists are not the same so we must update
              // the tree model to reflect the new group list.

              selectedPath = getBuildListTree().getSelectionPath();
              getBuildListTree().suppressBuildSelectionEvents(true);

              // Retrieve the BuildInfo object for the document first.
              
              BuildInfo buildInfo = ServerAccess.getBuildManagerInterface().retrieveBuildInfo(clientKey, buildId);

              // Then remove the build from the list.  We do this so that we can
              // add it back again, which will cause it to be re-sorted properly
              // with respect to its new list of groups.
              
              buildListTreeModel.remove(buildId);
                
              // The single-argument insert carries no execute flag. updateDocumentAuthority()
              // below sets that flag on every node for this id.
              buildListTreeModel.insert(buildInfo);
            }
            
            // In all cases, we now check the authority of the current user
            // on the build document.
            
            updateDocumentAuthority(buildId);
          }
          catch (DatabaseException x) {
            MessageBox.showErrorMessage(mainFrame, "Exception",
                                        "The group or owner for build document <" + e.getBuildDocName() +
                                        "> has changed,\n" +
                                        "but a database exception occurred while attempting to\n" +
                                        "update the build list.", x);
          }
          catch (BuildManagerSecurityException x) {
            MessageBox.showErrorMessage(mainFrame, "Exception", 
                                        "An exception occurred trying to authenticate your credentials.\n" +
                                        "It is possible that the BPS server no longer believes that\n" +
                                        "this is a valid client.  Restarting the Build Controller may\n" +
                                        "remedy the problem.", x);
          }
          catch (RemoteException x) {
            MessageBox.showErrorMessage(mainFrame, "Exception",
                                        "The group or owner for build document <" + e.getBuildDocName() +
                                        "> has changed,\n" +
                                        "but the BPS server could not be contacted to update\n" +
                                        "the build list.", x);
          }
          finally {
            if (selectedPath != null) {
              getBuildListTree().addSelectionPath(selectedPath);
              getBuildListTree().scrollPathToVisible(selectedPath);
            }
            // Re-enabled on every path, including an owner-only change where suppression was never
            // turned on.
            getBuildListTree().suppressBuildSelectionEvents(false);
            // Reset in finally so a failed update does not leave the cursor set.
            mainFrame.getCursorControl().set(CursorControl.READY);
          }
        }
      };

    // invokeAndWait throws an Error when called on the event dispatch thread, so this handler must
    // be invoked from another thread.
    try {
      SwingUtilities.invokeAndWait(updateBuildList);
    }
    catch (InterruptedException x) {
      // After an interruption the update may not have finished. The list can then differ from the
      // server until a later event.
      MessageBox.showErrorMessage(mainFrame, "Exception", "Interrupted while updating build list.  Build list might be\n" +
                                  "out of sync with list on server.", x);
    }
    catch (InvocationTargetException x) {
      // Exceptions thrown inside the runnable that its own catch blocks do not handle arrive here
      // wrapped.
      MessageBox.showErrorMessage(mainFrame, "Exception", "Encountered unexpected exception while updating build list.\n" +
                                  "Build list might be out of sync with list on server.", x);
    }
  }

  //****************************************************************************
  // UserModificationEventListener methods
  //****************************************************************************
  
  //****************************************************************************
  /**
   * When this method is called to indicate that a user has been changed or
   * modified, then it checks whether this user is also associated with this
   * client.  If so, it takes whatever action is necessary to keep the client
   * up to date.  In the most general case, this means updating the authority
   * for all build documents in the model to reflect the new authorities
   * for the client user.
   *
   * @param e The event that triggered this method being called.
   */
  
  public synchronized void userModified (UserModificationEvent e) {

    // Stays false for events about other users, so those events cause no work.
    boolean updateAuthorities = false;

    // Precondition: createMainFrame() has set loginData; otherwise this dereferences null. The
    // method is synchronized, so user events are evaluated one at a time. The refresh itself is
    // queued for the event thread.
    if (e.getUserID().equals(loginData.getUserID())) {

      // The user associated with this client has changed.  First, if the
      // highest authority for the user has changed, notify the main frame
      // so that it can update fields if it needs to.
      
      if (e.getOldHighestAuthority() != e.getNewHighestAuthority()) {
        // A change of highest authority always triggers a full refresh, without looking at groups.
        updateAuthorities = true;
        // Called on the notifying thread, not through the event queue.
        mainFrame.setHighestAuthority(e.getNewHighestAuthority());
      }
      else {
        // Otherwise, only a change in group membership triggers the refresh. Other user
        // modifications are ignored.
        updateAuthorities = ! areGroupArraysEqual(e.getOldGroups(),
                                                  e.getNewGroups());
      }
    }
    
    if (updateAuthorities) {
      Runnable updateAuthoritiesRunnable = new Runnable() {
          public void run() {
            mainFrame.getCursorControl().set(CursorControl.WAIT);
            try {
              // Makes one server call per build id in the model. Only the selected document can
              // produce an authority dialog.
              updateAllDocumentAuthorities();
            }
            catch (RemoteException x) {
              MessageBox.showErrorMessage(mainFrame, "Exception",
                                          "Your user ID has been changed, and an exception occurred\n" +
                                          "while attempting to determine the authority for some\n" +
                                          "of the build documents in the build list.  Check to\n" +
                                          "make sure your machine still has internet connectivity\n" +
                                          "and that the BPS server is still running, then restart\n" +
                                          "the Build Controller client.", x);
            }
            catch (DatabaseException x) {
              MessageBox.showErrorMessage(mainFrame, "Exception",
                                          "Your user ID has been changed, and a database exception\n" +
                                          "occurred while attempting to determine the authority for\n" +
                                          "some of the build documents in the build list.  It is\n" +
                                          "recommended that you exit and restart the Build\n" +
                                          "Controller client so that any changed authorities are\n" +
                                          "correctly set.", x);
            }
            finally {
              // Reset in finally so the cursor is restored even when a server call fails partway.
              mainFrame.getCursorControl().set(CursorControl.READY);
            }
          }
        };
      
      SwingUtilities.invokeLater(updateAuthoritiesRunnable);
    }
  }
  
  //****************************************************************************
  /**
   * Processes an exit request.
   */

  public void exit() {

    // Teardown order: the EMS and restart listeners are removed first, before the frame they use
    // is cleaned up and disposed. exit() dereferences mainFrame immediately, so it must not be
    // called a second time.
    mainFrame.getCursorControl().set(CursorControl.WAIT);

    // Unregister any EMS event notification we've done.
    
    finishEmsRegistration();

    // Unregister this as a restart listener
    
    ServerAccess.removeBuildServerRestartListener(this);

    // Clean up the main frame.
    
    mainFrame.cleanup();
    mainFrame.getCursorControl().set(CursorControl.READY);

    mainFrame.dispose();
    BuildClientTracker.getInstance().setBcOpen (false);

    //tell server that we are going away
    try {
      // The server is told last. A RemoteException is ignored because the client is shutting down
      // either way. clientKey keeps its value.
      ServerAccess.getBuildManagerInterface().unregisterClient (clientKey);
    } catch (RemoteException rx) { /*don't care*/ }

    unexportRemoteClient();

    // Cleared last. Afterwards, isMainFrameCreated() is false and getBuildListTree() returns null.
    mainFrame = null;
  }
  
  //****************************************************************************
  // Private methods
  //****************************************************************************

  private BuildController () { }

  //****************************************************************************
  /**
   * Initializes the model of build documents that are to be displayed in the
   * build list.  This method gets the list of build documents from the build
   * server and inserts each one into the tree model together with its
   * execute authority for this client.
   */
  
  private void createBuildListTreeModel()
    throws RemoteException, SQLException {
    
    BuildManagerInterface buildManager = ServerAccess.getBuildManagerInterface();
    
    // Get the list of build documents from the server.  This will be a Vector
    // of BuildInfo objects.
    
    Vector buildList = buildManager.getBuildList();
    // The field is assigned before it is filled, so if a permission call throws, it holds a
    // partial list. An empty list from the server gives an empty model.
    buildListTreeModel = new BuildListTreeModel();
    
    // Now we have to determine whether this client has execute authority on each
    // of the build documents.  We also create and populate a tree model at this point.
    
    Enumeration listElements = buildList.elements();
    while (listElements.hasMoreElements()) {
      // Every element must be a BuildInfo, or the cast throws ClassCastException.
      BuildInfo nextBuild = (BuildInfo) listElements.nextElement();
      // Requires clientKey from registerClient(). Costs one server round trip per build.
      boolean isExecutable = buildManager.getBuildExecutePermission(clientKey, nextBuild.getDatabaseKey(),
                                                                    nextBuild.getOwner());
      buildListTreeModel.insert(nextBuild, isExecutable);
    }
  }
 
  //*****************************************************************************
  /**
   * Compares two Array objects to determine whether they hold the same
   * elements, where equality is determined by the Array.contains() method.
   * If both are null, they are considered to be equal.
   *
   * @return <code>true</code> if the Arrays are both null, or if the
   * number of objects in each one is the same and each object in the old
   * Array is contained in the new one.
   */
  
  private boolean areGroupArraysEqual(Array oldGroups, Array newGroups) {
    // Starts true, and any missing element sets it false. The loop does not stop early, which
    // leaves the result unchanged.
    boolean groupsEqual = true;

    // Both null counts as equal; exactly one null counts as a change.
    if (oldGroups == null && newGroups == null)
      groupsEqual = true;
    else if (oldGroups == null || newGroups == null)
      groupsEqual = false;
    else {
      // Order is ignored: ["a","b"] equals ["b","a"]. Only containment is checked, so
      // ["a","a","b"] and ["a","b","b"] also compare equal.
      if (oldGroups.size() != newGroups.size())
        groupsEqual = false;
      else {
        // Just because they're equal size doesn't mean the Strings
        // inside the Arrays are equal.  Look for each Object in the
        // old list in the new list.
        
        Enumeration enumeration = oldGroups.elements();
        while (enumeration.hasMoreElements()) {
          if (! newGroups.contains(enumeration.nextElement()))
            groupsEqual = false;
        }
      }
    }

    return groupsEqual;
  }
  
  //*****************************************************************************
  /**
   * Gets an updated execute authority for a specified build document and
   * updates the execute flag for that build document in the build list model.
   *
   * @param buildId The ID of the build document whose authority should be
   * updated.
   *
   * @exception RemoteException If a communications error occurs communicating
   * with the server.
   *
   * @exception DatabaseException If a database error occurs while communicating
   * with the server.
   */
  
  private void updateDocumentAuthority (int buildId) throws RemoteException, DatabaseException {
    
    // Try to get the current document ID.  If one is not selected, then
    // selectedDocument stays -1.

    int selectedDocument = -1;
    // The tree is dereferenced directly, so the main frame must exist.
    BuildListTree buildList = getBuildListTree();

    // -1 stands for no selection, so the comparison below stays false when nothing is selected.
    if (buildList.isDocumentSelected())
      selectedDocument = buildList.getSelectedDocumentId();
    
    // Get the new execution authority for the build id specified.
    boolean isExecutable = ServerAccess.getBuildManagerInterface().getBuildExecutePermission(clientKey, buildId);

    // Keep track of this document's selection status before we change the 
    // executable status.

    boolean selectedDocumentAuthorityChanged = ((buildId == selectedDocument) &&
                                                (buildList.isSelectedDocumentExecutable() != isExecutable));

    // There can be multiple tree nodes for a given build id since each document
    // can be under more than one category node.  Therefore, we must use an
    // Enumerator instead of trying to return just one tree node.
    
    Enumeration nodes = buildListTreeModel.getDocumentTreeNodesForId(buildId);

    // Every node for this id gets the same flag, since one document can appear under several
    // categories.
    while (nodes.hasMoreElements()) {
      BuildDocumentTreeNode nextNode = (BuildDocumentTreeNode) nodes.nextElement();
      nextNode.setExecutable(isExecutable);
    }

    // If the executability has changed for the currently-selected document,
    // notify the user and update the controls on the main frame.
    
    if (selectedDocumentAuthorityChanged) {
      
      String documentName = buildList.getSelectedDocumentName();
      String message = "The currently-selected build document <" + documentName +
        ">\n" + "has changed groups or its owner has changed.\n";
      
      if (isExecutable)
        message = message + "You now have execute authority for this document.";
      else
        message = message + "You no longer have execute authority for this document.";
      
      // The dialog is modal, so the frame update below runs only after the user dismisses it.
      JOptionPane.showMessageDialog(mainFrame, message, "Authority Changed",
                                    JOptionPane.WARNING_MESSAGE);

      // Now, notify the frame of the change so it can update its fields.
      
      mainFrame.selectedDocumentAuthorityChanged(isExecutable);
    }
  }
  
  
  //*****************************************************************************
  /**
   * Updates the authorities in the model for all build documents in the
   * document list.
   *
   * @exception RemoteException If a communications error occurs communicating
   * with the server.
   *
   * @exception DatabaseException If a database error occurs while communicating
   * with the server.
   */
  
  private void updateAllDocumentAuthorities() throws RemoteException, DatabaseException {

    ServerAccess.getBuildManagerInterface();
    // Makes one updateDocumentAuthority() call, and so one server round trip, per build id. The
    // first exception stops the loop, and later ids keep their old flags.
    Enumeration buildIds = buildListTreeModel.getAllBuildIds();
    
    while (buildIds.hasMoreElements()) {
      // Build ids come back boxed as Integer.
      int nextId = ((java.lang.Integer)buildIds.nextElement()).intValue();
      updateDocumentAuthority(nextId);
    }
  }
  
  //*****************************************************************************
  /**
   * Registers this client with the build server.  This method must be called
   * during initialization since nothing except clients with a valid build
   * client key can make requests to the build server.
   *
   * @exception SQLException If a database error occurs while communicating 
   * with the build server.
   *
   * @exception RemoteException If a communications error occurs while
   * communicating with the build server.
   */
  
  private void registerClient () throws RemoteException, SQLException {

    // Export the client so that it can receive call-back RMI communications.
    // Doing it here up front means that we get any error messages early.
    
    unexportRemoteClient();
    BuildControllerClient remoteClientInterface = new BuildControllerClient();
    // Exported before registering so the server receives a reference it can call back. If the
    // export fails, the method throws before clientKey is touched.
    UnicastRemoteObject.exportObject(remoteClientInterface, 0);
    remoteClient = remoteClientInterface;
    
    // Register this as a build client with the server so that it can start
    // sending us broadcasts when the build database changes.
    
    clientKey = ServerAccess.getBuildManagerInterface().registerClient(remoteClientInterface, loginData);
  }

  //****************************************************************************
  /**
   * Unexports the previously exported call-back object, if any.
   */

  private void unexportRemoteClient () {

    if (remoteClient != null) {
      try {
        UnicastRemoteObject.unexportObject(remoteClient, true);
      } catch (NoSuchObjectException nsox) { /*already unexported*/ }
      remoteClient = null;
    }
  }

  //****************************************************************************
  /**
   * This method is called whenever the build server restarts.  When it
   * receives this call-back signal, this object registers itself again with
   * the build server so that it can continue working.
   */
  
  public void buildServerRestarted () {
    
    // We must register with the new build server in order to get any notifications
    // that are sent when build documents are created or deleted.
    
    try {
      // Replaces clientKey with the new server's key and exports a fresh call-back object each
      // time. The build list model is not reloaded here.
      registerClient();
    }
    catch (SQLException sqle) {
      // Failures are only reported; clientKey keeps its previous value.
      MessageBox.showErrorMessage(mainFrame, "Exception", "An exception occurred while attempting to register the\n" +
                                  "BuildController client with the server.", sqle);
    }
    catch (RemoteException re) {
      MessageBox.showErrorMessage(mainFrame, "Exception", "An exception occurred while attempting to register the\n" +
                                  "BuildController client with the server.", re);
    }
  }
  
  //*****************************************************************************
  /**
   * Register the build list as an EMS event listener.   
   *
   * @see #finishEmsRegistration()
   */
   
  private void registerForEmsEvents() {

    // All listeners are added on this object, and finishEmsRegistration() removes this object with
    // a single call.
    try {
      EmsEventMonitor eventMonitor = EmsEventMonitor.getInstance();

      // Register for document change events.
      
      eventMonitor.addEventListener (this, 18);

      // Register for document creation events so that we can update
      // the build list if a new document is created.
      
      eventMonitor.addEventListener (this, 14);
      eventMonitor.addEventListener (this, 15);
      
      // Register for document deletion.
      
      eventMonitor.addEventListener (this, 16);

      // Register for changes to the group or owner of a document
      
      eventMonitor.addEventListener (this, 19);
    }
    catch (EmsEventMonitorException e) {
      // If a registration fails partway, the earlier ones stay in place. The controller keeps
      // running without live updates for the rest.
      MessageBox.showErrorMessage(mainFrame, "Exception",
                                  "An exception occurred while registering the build list\n" +
                                  "for EMS events.  You may continue working, but the build\n" +
                                  "list may not update properly when build documents are\n" +
                                  "created or deleted.", e);
    }
  }

  //*****************************************************************************
  /**
   * Unregister the Build Controller as an EMS event listener.
   *
   * @see #registerForEmsEvents()
   */

  private void finishEmsRegistration() {

    try {
      // Called from exit() before the frame is disposed, so the error dialog can still use
      // mainFrame as its parent.
      EmsEventMonitor.getInstance().removeEventListener (this);
    }
    catch (EmsEventMonitorException e) {
      MessageBox.showErrorMessage(mainFrame, "Exception",
                                  "An exception occurred while unregistering the build list " +
                                  "from EMS events.", e);
    }
  }
}
