/*
 * Dispatches the build processor editor's menu commands: each instance holds one action code, and
 * actionPerformed switches on it to create, open, save, close or delete build processors, edit the
 * active view, manage user-defined tasks and show association trees. The static saveName_ and
 * saveTabType_ are shared by every instance and record the name and storage (0 for file system, 1
 * for database) of the processor being edited; openBuildProcessor and saveBuildProcessor set them
 * and NEW resets them. Permission checks go through the checkAccess overloads, which build an
 * AccessCheckObject and ask the build manager server. Utils.changed acts as a shared dirty flag:
 * NEW sets it, successful saves and opens clear it, and confirmAndSave reads it.
 */
package com.ibm.sdwb.bps.client.buildEditor.processor;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;

import com.ibm.sdwb.bps.Version;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.client.BuildClientTracker;
import com.ibm.sdwb.bps.client.LoginData;
import com.ibm.sdwb.bps.client.SaveAsEvent;
import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.persistence.CustomizedTaskInfo;
import com.ibm.sdwb.bps.subsystem.build.buildManager.AccessCheckObject;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessor;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CompoundTask;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentReferencesProcessorException;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Phase;
import com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseConnector;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Task;
import com.ibm.sdwb.bps.util.gui.EmbeddedObjectsDialog;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.beans.PropertyVetoException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class MasonAction implements ActionListener {
    /**
     * Marker code that matches no case in actionPerformed; the static checkAccess uses it to build
     * a throwaway instance.
     */
    public static final int NULL            = -1;

    // File Menu Actions
    public static final int NEW             = 0;
    public static final int OPEN            = 1;
    public static final int IMPORT          = 2;
    public static final int SAVE            = 3;
    public static final int SAVE_AS         = 4;
    public static final int CLOSE           = 5;
    public static final int EXIT            = 6;
    public static final int DELBP           = 7;

    // Edit Menu Actions
    public static final int CHANGE_OWNER    = 10;
    public static final int CUT             = 11;
    public static final int COPY            = 12;
    public static final int PASTE           = 13;
    public static final int ERASE    	    = 14;
    public static final int ADD_TASK        = 15;
    public static final int DELETE_TASK	    = 16;
    public static final int CHANGE_TASK_OWNER = 17;

    // Options Menu Actions
    public static final int SNAP            = 18;
    public static final int DELETE          = 19;
    public static final int ACTIVATE        = 20;

    // View Menu Actions
    public static final int EMBEDDED_BP     = 21;
    public static final int BUILD_DOCS      = 22;
    public static final int ALL_BUILD_DOCS  = 23;
    public static final int ALL_EMBEDDED_BP = 24;
    public static final int ENS	    	    = 25;
    public static final int CHANGE_GROUPS   = 26;

    // Help Menu Actions
    public static final int CONTENTS        = 90;
    public static final int ABOUT           = 91;

    /**
     * Picks the switch branch in actionPerformed. The one-argument constructor leaves it at the
     * int default 0, which equals NEW.
     */
    private int action_;
    private MainWindow context_;
    /**
     * Static, so every menu item's instance sees the same value. It holds a file path for file
     * saves or a database name, and null after NEW.
     */
    private static String saveName_ = null;
    /**
     * -1 means the storage is not yet known. 0 is the file system tab and 1 the database, as set
     * by openBuildProcessor and the save path.
     */
    private static int saveTabType_ = -1;
    /**
     * True only for the duration of the SAVE_AS branch's call to saveBuildProcessor, where it
     * forces the file chooser even when a name is already known.
     */
    private boolean saveAs_ = false;

    /**
     * Leaves action_ at 0, so this instance is meant for calling the helper methods rather than
     * for dispatch; if it were registered as a listener it would run NEW.
     */
    public MasonAction(MainWindow context) {
	context_ = context;
    }

    public MasonAction(int action, MainWindow context) {
	action_     = action;
	context_    = context;
    }

    /**
     * Lets code without an instance run a permission check; op is the operation code sent to the
     * server, and show controls whether ordinary denials are reported.
     */
    public static boolean checkAccess(MainWindow context, int op, boolean show) {
        return new MasonAction(NULL, context).checkAccess(op, show);
    }

    /**
     * Convenience form that always reports denials to the user.
     */
    private boolean checkAccess(int operation) {
        return checkAccess(operation, true);
    }

    /**
     * A processor stored as a local file is checked against the owner and groups held in memory.
     * Any other processor is checked by name, and the empty string is used when no processor is
     * loaded.
     */
    private boolean checkAccess(int operation, boolean show) {
        if (context_.getBuildProcessor() != null &&
                context_.getBuildProcessor().isLocalFile()) {
            BuildProcessor bp = context_.getBuildProcessor();
            return checkAccess(bp.getOwner(), bp.getGroups(), operation, show);
        }
        else {
            String bpName =
                    (context_.getBuildProcessor() == null ? "" :
                    context_.getBuildProcessor().getName());
            return checkAccess(bpName, operation, show);
        }
    }

    /**
     * The wait cursor only covers building the request object. The server round trip happens in
     * the last overload, which manages the cursor itself.
     */
    private boolean checkAccess(String bpName, int operation, boolean show) {
        Cursor oldCursor = context_.getCursor();
        context_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        AccessCheckObject access =
                new AccessCheckObject(
                      0, bpName,
                      context_.getLoginData().getUserID(),
                      context_.getLoginData().getFamilyName(), operation);
        context_.setCursor(oldCursor);
        return checkAccess(access, operation, show);
    }

    /**
     * Sends the owner and groups from the in-memory processor, plus a trailing true flag, in place
     * of a processor name. The cursor saved by the overload called at the end is the wait cursor
     * set here.
     */
    private boolean checkAccess(String owner, Array groups, int operation,
            boolean show) {
        context_.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        AccessCheckObject access =
                new AccessCheckObject(
                            0,
                            owner, groups, context_.getLoginData().getUserID(),
                            context_.getLoginData().getFamilyName(), operation,
                            true);
        return checkAccess(access, operation, show);
    }

    /**
     * Asks the server and returns its getLastAccess verdict. Reason code 3 is reported with the
     * attached throwable even when show is false. Other denials are reported only when show is
     * true, and a denied operation 1 also disables the writer buttons. Any exception is reported
     * and leaves the result false. Because the return sits in the finally block, anything thrown
     * and not caught is discarded and the current result is returned.
     */
    private boolean checkAccess(AccessCheckObject accessObject, int operation, boolean show) {
        boolean result = false;

        Cursor oldCursor = context_.getCursor();
        try {
            AccessCheckObject access =
                ServerAccess.getBuildManagerInterface().checkBuildObjectAccess(accessObject);
            // Copies the login data's current authority into the main window after every check.
            context_.setBpsAuthority(context_.getLoginData().getBpsAuthority().getInt());
            // Assigns and tests in one step, so result already holds the verdict when a denial is
            // handled.
            if (!(result = access.getLastAccess())) {
                if (access.getReason() == 3) {
                    MessageBox.showErrorMessage(context_,
                            "Check Access", "Access Denied!\n"+access.getReasonString(),
                                            access.getThrowable());
                }
                else if (show) {
                    MessageBox.showErrorMessage(context_,
                                "Check Access", "Access denied!\n"+access.getReasonString(), null);
                    if (operation == 1)
                        context_.setWriterButtonStates(false);
                }
            }
        } catch (Exception e) {
            MessageBox.showErrorMessage(context_,
                                "Exception", "Error while checking permissions", e);
        }
        finally {
            context_.setCursor(oldCursor);
            return result;
        }
    }

    /**
     * Each branch ends with break or return, and the finally block always restores the default
     * cursor rather than the cursor that was showing before. bv is set only when the active frame
     * is a BuildFrame, so the clipboard cases do nothing otherwise.
     */
    public void actionPerformed(ActionEvent e) {
	try {
        context_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        final JDesktopPane desktop    = context_.getDesktop();
        MasonFrame active    = null;
        BuildView bv	    = null;
        HashMap allTasks = null;
        String taskname     = null;
        BuildManagerInterface bmi = ServerAccess.getBuildManagerInterface();
        Vector tasklist             = new Vector(5);
	CustomizedTaskInfo taskinfo = null;
	boolean tasknameOK = true;
	active = context_.getActive();

	if (active != null && active instanceof BuildFrame)
	  bv = ((BuildFrame)active).getBuildView();
        switch (action_) {

        case NEW :
		// NEW needs write access (operation 1), then the user must agree to close the active frame
		// and handle unsaved changes; any refusal leaves the editor as it was.
		if (!checkAccess(1))
		    break;
		if (confirmClose((BuildFrame) active) == JOptionPane.NO_OPTION)
		    break;
		if (!confirmAndSave("New"))
		    break;
            
		// Tears down every internal frame (hide, close through the desktop manager, remove) and
		// clears the processor, frame, active frame and sensitive buttons, so the new editor
		// starts from an empty desktop.
		if (context_.hasBuildProcessor()) {
		  // proceed and clear the previous editor
		  JInternalFrame[] internalFrames = context_.getDesktop().getAllFrames();
		  for (int frameCount = 0; frameCount < internalFrames.length; frameCount++) {
		    internalFrames[frameCount].setVisible(false);
		    context_.getDesktop().getDesktopManager().closeFrame(internalFrames[frameCount]);
		    context_.getDesktop().remove(internalFrames[frameCount]);
		  }
		  context_.setBuildProcessor(null);
		  context_.setBuildProcessorFrame(null);
		  context_.setActive((MasonFrame)(null));
		  context_.setSensitiveButtonStates(false);
		}

		if (!context_.hasBuildProcessor()) {
		    // Frame type 0 is the variant used for a new processor; owner and group functions stay
		    // off until a first save turns them on.
		    BuildFrame bf = context_.createBuildProcessorFrame(0);
                    bf.setOwnerAndGroupFunctions(false);
		    BuildProcessor bp = null;
		    try {
			// Beans.instantiate uses BuildProcessor's own class loader. A failure returns before
			// the new frame is added to the window; the finally block still resets the cursor.
			ClassLoader cl = Class.forName("com.ibm.sdwb.bps.subsystem." +
						       "build.buildManager.BuildProcessor")
			    .getClassLoader();
			bp = (BuildProcessor)
			    Beans.instantiate(cl, "com.ibm.sdwb.bps.subsystem." +
					      "build.buildManager.BuildProcessor");
		    }
		    catch (IOException ioe) {
			MessageBox.showErrorMessage(context_,
                                                    "IO Exception", "Can't access build processor class", ioe);
			return;
		    }
		    catch (ClassNotFoundException c) {
			MessageBox.showErrorMessage(context_,
                                                    "Class not found", "Can't find build processor class", c);
			return;
		    }
		    context_.addBuildProcessorFrame(bf);
		    context_.setBuildProcessor(bp);
                    bf.setBuildProcessor(true);
		    // The new processor counts as changed so Close and Exit offer to save it. Clearing the
		    // name and tab type makes the first Save open the file chooser.
		    Utils.changed = true;
		    saveName_ = null;
		    saveTabType_ = -1;
            // -- add customized tasks which are valid for user
            try {
              LoginData loginData = context_.getLoginData();
              Array userGroups = loginData.getGroups();
              HashMap taskSubset = bmi.getCustomizedTasksForUserPermission(userGroups,
                         loginData.getUserID(),loginData.getBpsAuthority().getInt());
              BuildPalette palette = bf.getBuildPalette();
              HashMapIterator i = taskSubset.begin();
  			  while (!i.atEnd()) {
                i.get();
                taskinfo = (CustomizedTaskInfo) i.value();
                taskname = taskinfo.getName();
                AbstractButton button = palette.addTask(taskname);
                String desc = ((ImageIcon) button.getIcon()).getDescription();
                if (!desc.equals(taskname))
                  JOptionPane.showMessageDialog(null,
                     new StringBuffer().append("Image for ").append(taskname)
                     .append(" not found.").toString(), "Missing Icon", JOptionPane.ERROR_MESSAGE);
                i.advance();
              }
            }
            catch (RemoteException ex1) {
              MessageBox.showErrorMessage(context_,
                  "Remote Exception", "Could not perform RMI command.", ex1);
            }
            catch (SQLException ex2) {
              MessageBox.showErrorMessage(context_,
                  "SQL Exception", "Could not perform SQL command.", ex2);
            }
		}
		break;

        case OPEN :
		// Unlike NEW, opening runs no access check before the confirmations.
		if (confirmClose((BuildFrame) active) == JOptionPane.NO_OPTION)
		    break;
		if (!confirmAndSave("Open"))
		    break;
		openBuildProcessor();
		break;

        case IMPORT :
		// Import only writes a debug line.
		DEBUG.println("Action: import");
		break;

        case SAVE :
		// When nothing has changed, the user is asked first and the save runs unless the answer is
		// No. A changed processor is saved without asking.
		if (!context_.hasBuildProcessor()) {
		    break;
		}
        if (!Utils.changed) {
          if (Utils.confirmSave(saveName_) != JOptionPane.NO_OPTION)
          saveBuildProcessor();
        }
        else {
		  saveBuildProcessor();
        }
        break;

        case SAVE_AS :
		// Raising saveAs_ around the call forces a new name. Lowering it afterwards lets later
		// Save actions reuse the stored name.
		saveAs_ = true;
		if (context_.hasBuildProcessor()) {
                    saveBuildProcessor();
		}
		saveAs_ = false;
		break;

        case CLOSE :
		// Windows are closed only when confirmAndSave allows it, meaning the user saved
		// successfully, declined to save, or nothing was loaded.
		if (confirmAndSave("Close"))
		    context_.closeAll();
		break;

        case EXIT :
		if (confirmAndSave("Exit"))
		    context_.destroy();
		break;

        case DELBP :
		deleteBuildProcessor();
		break;

        case CUT :
		DEBUG.println("Action: cut");
		if (null != bv)
		    bv.cut();
		break;

        case COPY :
		DEBUG.println("Action: copy");
		if (null != bv)
		    bv.copy();
		break;

        case PASTE :
		DEBUG.println("Action: paste");
		if (null != bv)
		    bv.paste();
		break;

        case ERASE :
		// Although logged as unexpected, the branch still clears the selection like DELETE.
		DEBUG.println("Action: clear : SHOULD NEVER HAPPEN");
		if (null != bv)
		    bv.clear();
		break;

	case CHANGE_OWNER :
	    changeOwner();
	    break;

	case CHANGE_GROUPS :
	    changeGroups();
	    break;

	case ADD_TASK :
	    // prompt user for new task name
	    tasknameOK = false;
        while (!tasknameOK) {
          taskname = JOptionPane.showInputDialog(desktop,
					  "Name of user-defined task to add " +
					  "(must end with \"Task\"):",
					  "Add Task",
					  JOptionPane.QUESTION_MESSAGE);
          tasknameOK = true;
          // -- dialog cancelled: nothing to add
          if (taskname==null)
            return;
          taskname = taskname.trim();
          if (taskname.length()==0) {
            JOptionPane.showMessageDialog(desktop, "You must specify a name for the user-defined task.\nPlease retry.",
            "Task Name Error", JOptionPane.ERROR_MESSAGE);
            tasknameOK = false;
          }
          // -- check name length, must be less than 252 characters
          else if (taskname.length() > 251) {
            JOptionPane.showMessageDialog(desktop,
            new StringBuffer("Task names must be fewer than").append("251\ncharacters in length. You have").append(
            "specified\na task name with ").append(taskname.length()).append(" characters.\nPlease retry.")
            .toString(), "Task Name Error", JOptionPane.ERROR_MESSAGE);
            tasknameOK = false;
          }
          // -- check that name ends in "Task"
          else if (!taskname.endsWith("Task")) {
            JOptionPane.showMessageDialog(desktop,
			"Name must end with \"Task\".\nPlease retry.",
			"Task Name Error", JOptionPane.ERROR_MESSAGE);
    		tasknameOK = false;
          }
          // -- check whether characters are valid Java identifier chars
          else {
            // charAt(0) cannot fail here because empty names were handled in the first branch.
            char curChar = taskname.charAt(0);
    	    tasknameOK = Character.isJavaIdentifierStart(curChar);
    	    // The loop stops at the first character that is not an identifier part.
    	    for (int i=1; (i<taskname.length() && tasknameOK); i++) {
    	      tasknameOK = Character.isJavaIdentifierPart(taskname.charAt(i));
    	    }
    	    if (!tasknameOK)
    	      JOptionPane.showMessageDialog(desktop,
    		  "The task name must conform to Java\nclass naming standards. Please\n"
  			+ "consult Java documentation and retry.",
          "Task Name Error", JOptionPane.ERROR_MESSAGE);
      	  }
        }
	    // check whether name already exists
	    try {
	      // Fetches the tasks of all users, keyed by task name, so a name taken by any owner
	      // counts as a duplicate.
	      allTasks = bmi.getAllCustomizedTasks();
	    }
	    catch (SQLException ex1) {
		MessageBox.showErrorMessage(context_,
                "SQL Exception", "Could not perform SQL command", ex1);
		break;
	    }
	    catch (RemoteException ex2) {
		MessageBox.showErrorMessage(context_,
                "Remote Exception", "Could not perform RMI command", ex2);
		break;
	    }

	    // The button is added to the active frame's palette before the database record is created,
	    // so if the create call fails the palette still shows the button. The new record is owned
	    // by the current user.
	    if (allTasks.get(taskname) == null) {
	      // proceed with adding task (palette and database)

              if (null != active) {
            	BuildPalette bp = ((BuildFrame)active).getBuildPalette();
            	AbstractButton button = bp.addTask(taskname);
            	String desc = ((ImageIcon)button.getIcon()).getDescription();
            	if (!desc.equals(taskname))
              	  JOptionPane.showMessageDialog(null,
                  	new StringBuffer().append("Image for ").append(taskname)
              		.append(" not found.").toString(), "Missing Icon",
              		JOptionPane.ERROR_MESSAGE);
              }

	      try {
		taskinfo = new CustomizedTaskInfo(taskname,
					context_.getUserID());
		bmi.createCustomizedTask(taskinfo);
	      }
	      catch (SQLException ex1) {
		MessageBox.showErrorMessage(context_,
                "SQL Exception", "Could not perform SQL command", ex1);
		break;
	      }
	      catch (RemoteException ex2) {
		MessageBox.showErrorMessage(context_,
                "Remote Exception", "Could not perform RMI command", ex2);
		break;
              }
	  }
	  else {
              JOptionPane.showMessageDialog(desktop,
			"The user-defined task " + taskname + " already exists.",
			"Task Already Exists", JOptionPane.ERROR_MESSAGE);
	  }
	  break;

	case DELETE_TASK :
	  // Builds entries of the form "name (owner)" from every user-defined task and turns the
	  // chosen entry back into a task name before deleting it.
	  DEBUG.println("Action: delete task");

	    // get tasks from db, prompt user for task to delete
	    try {
	      allTasks = bmi.getAllCustomizedTasks();
	    }
	    catch (SQLException ex1) {
		MessageBox.showErrorMessage(context_,
                "SQL Exception", "Could not perform SQL command", ex1);
		break;
	    }
	    catch (RemoteException ex2) {
		MessageBox.showErrorMessage(context_,
                "Remote Exception", "Could not perform RMI command", ex2);
		break;
	    }

	    // An empty map ends the action with a message, so the combo box below always has at least
	    // one entry and selecting index 0 is valid.
	    if (allTasks.isEmpty()) {
	      JOptionPane.showMessageDialog(desktop,
			"There are no user-defined tasks available.",
			"No tasks available", JOptionPane.ERROR_MESSAGE);
	    }
	    else {
	      // add user-defined tasks to the displayed list
	      for (HashMapIterator i = allTasks.begin(); !i.atEnd(); i.advance()) {
		i.get();
		taskinfo = (CustomizedTaskInfo) i.value();
		tasklist.addElement(taskinfo.getName() + " ("
				    + taskinfo.getUserID() + ")");
	      }

	      JComboBox tasks1 = new JComboBox(tasklist);
	      tasks1.setEditable(false);
	      tasks1.setMaximumRowCount(4);
	      tasks1.setSelectedIndex(0);

	      Object[] message = new Object[2];
	      message[0] = new JLabel("User-Defined Task (Owner):");
	      message[1] = tasks1;

              Object[] options = {"OK", "Cancel"};
              int option;
              option = JOptionPane.showOptionDialog(context_, message, "Delete Task",
                                            JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                                            null, options, options[0]);
              // The "OK" button is option index 0, the same value as YES_OPTION; Cancel or closing
              // the dialog skips deletion.
              if (option == JOptionPane.YES_OPTION) {
		// remove task
		String selectedTaskText = (String) tasks1.getSelectedItem();
		// Cuts the text before the last "(" and the space before it. "BuildTask (u1)" has "(" at
		// index 10, so substring(0, 9) gives "BuildTask". The last parenthesis is used so that
		// only the appended owner part is removed.
		int parenPos = selectedTaskText.lastIndexOf('(');
		taskname = selectedTaskText.substring(0, parenPos - 1);
		try {
		    taskinfo = bmi.getCustomizedTaskInfo(taskname);
		}
		catch (SQLException ex1) {
		    MessageBox.showErrorMessage(context_,
                    "SQL Exception", "Could not perform SQL command", ex1);
		    break;
		}
		catch (RemoteException ex2) {
		    MessageBox.showErrorMessage(context_,
                    "Remote Exception", "Could not perform RMI command", ex2);
		    break;
		}

		// -- Delete the selected customized task info only
                // -- if the user is allowed to write the task.
                String owner = taskinfo.getUserID();
                try {
                    if (canWriteCustomizedTask(owner)) {
                      bmi.deleteCustomizedTask(taskname);
                      if (null != active) {
                        BuildPalette bp =
                            ((BuildFrame) active).getBuildPalette();
                        bp.removeTask(taskname);
                      }
                    }
                    else {
                      MessageBox.showMessage(context_,
                            "Cannot Delete Customized Task.",
                            5,
                            13,
                            "You are not allowed to delete this customized task.");
                    }
                }
                catch (SQLException ex5) {
		    MessageBox.showErrorMessage(context_,
                                "SQL Exception", "Could not perform SQL command", ex5);
		    break;
		}
		catch (RemoteException ex6) {
		    MessageBox.showErrorMessage(context_,
                            "Remote Exception", "Could not perform RMI command", ex6);
		    break;
		}
	      }
	    }
	    break;  // end delete task

	case CHANGE_TASK_OWNER:
	    // Same listing and name parsing as DELETE_TASK, plus a second combo box of users who may
	    // become the new owner.
	    DEBUG.println("Action: change task owner");

	    // get tasks from db, prompt user for task to change
	    try {
	      allTasks = bmi.getAllCustomizedTasks();
	    }
	    catch (SQLException ex1) {
		MessageBox.showErrorMessage(context_,
                "SQL Exception", "Could not perform SQL command", ex1);
		break;
	    }
	    catch (RemoteException ex2) {
		MessageBox.showErrorMessage(context_,
                "Remote Exception", "Could not perform RMI command", ex2);
		break;
	    }

	    if (allTasks.isEmpty()) {
	      JOptionPane.showMessageDialog(desktop,
			"There are no user-defined tasks available.",
			"No tasks available", JOptionPane.ERROR_MESSAGE);
	    }
	    else {
	      // add user-defined tasks to the displayed list
	      for (HashMapIterator i = allTasks.begin(); !i.atEnd(); i.advance()) {
		i.get();
		taskinfo = (CustomizedTaskInfo) i.value();
		tasklist.addElement(taskinfo.getName() +
				    " (" + taskinfo.getUserID() + ")");
	      }

	      JComboBox tasks2 = new JComboBox(tasklist);
	      tasks2.setEditable(false);
	      tasks2.setMaximumRowCount(4);
	      tasks2.setSelectedIndex(0);

	      Object[] message = new Object[4];
	      message[0] = new JLabel("User-Defined Task (Owner):");
	      message[1] = tasks2;
	      message[2] = new JLabel("New Owner ID:");

        // offer the users having one of these authorities as new owners
        Array validAuthoritiesArray = new Array();
        validAuthoritiesArray.add(new Integer(6));
        validAuthoritiesArray.add(new Integer(7));
        validAuthoritiesArray.add(new Integer(8));
        validAuthoritiesArray.add(new Integer(9));

       // This try also covers the task lookup and owner change below, so their SQL and RMI errors
       // are reported by the handlers at its end.
       try {
         Array validUsersArray = BpsUserManager.getAllUsersHavingAuthorityAmong(validAuthoritiesArray);
         Vector validUserVector = new Vector();
         for (int i=0;i<validUsersArray.size();i++) {
           validUserVector.addElement(((BpsUserData) validUsersArray.at(i)).getUserID());
         }

        JComboBox validUsersDropdown = new JComboBox(validUserVector);
	      validUsersDropdown.setEditable(false);
	      validUsersDropdown.setMaximumRowCount(4);
	      // With no candidate users nothing is selected, which yields the null owner rejected
	      // below.
	      if (validUserVector.size() > 0)
	          validUsersDropdown.setSelectedIndex(0);

	      message[3] = validUsersDropdown;

              Object[] options = {"OK", "Cancel"};
              int option;
              option = JOptionPane.showOptionDialog(context_, message, "Change Owner",
                                            JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                                            null, options, options[0]);
              if (option == JOptionPane.YES_OPTION) {
		// change owner
		        String selectedTaskText = (String) tasks2.getSelectedItem();
		        int parenPos = selectedTaskText.lastIndexOf('(');
		        taskname = selectedTaskText.substring(0, parenPos - 1);
        		String newOwner = (String) validUsersDropdown.getSelectedItem();

        		// An empty candidate list ends the action before anything is changed.
        		if (newOwner == null || newOwner.equals("")) {
        		    JOptionPane.showMessageDialog(desktop,
        			  "There are no valid users.",
			              "No valid users.", JOptionPane.ERROR_MESSAGE);
        		    break;
        		}
        		// -- Change the owner of the selected customized task info only
        		//    if the user is allowed to write the task.
		        taskinfo = bmi.getCustomizedTaskInfo(taskname);
        		String owner = taskinfo.getUserID();
        		// The permission check uses the current owner, read from the database, not the
        		// owner shown in the list.
        		if (canWriteCustomizedTask(owner)) {
        		    taskinfo.setUserID(newOwner);
        		    bmi.changeCustomizedTaskOwner(taskinfo);
        		}
        		else {
          		      MessageBox.showMessage(context_,
          	              "Cannot Change Task Owner",
          	              5,
          	              13,
          	              "You are not allowed to change " + "the task owner.");
        		}
              }
            }
            catch (SQLException ex3) {
		MessageBox.showErrorMessage(context_, "SQL Exception",
                            "Could not perform SQL command", ex3);
		break;
	    }
	    catch (RemoteException ex4) {
		MessageBox.showErrorMessage(context_, "Remote Exception",
                            "Could not perform RMI command", ex4);
		break;
	    }
	  }
	  break;  // end change task owner

	case SNAP: {
	    DEBUG.println("Action: snap to grid");
	    // The event source must be a JCheckBoxMenuItem; its checked state becomes the editor's
	    // snap to grid setting.
	    JCheckBoxMenuItem cb = (JCheckBoxMenuItem)e.getSource();
	    BuildClientTracker.getInstance().getBPE().setSnapToGrid(cb.isSelected());
	    break; }

        case DELETE :
		DEBUG.println("Action: delete");
		if (bv != null)
		    bv.clear();
		break;

        case ACTIVATE : {
		DEBUG.println("Action: activate");
		// The menu item's text is the title of the frame to bring forward.
		String title = ((JMenuItem)e.getSource()).getText();
		context_.setActive(title);
		break; }

	// The four view cases only open dialogs and change nothing.
	case EMBEDDED_BP:
	  DEBUG.println("Action: EMBEDDED_BP");
	  showEmbeddedProcessors(bmi);
	  break;

	case BUILD_DOCS:
	  DEBUG.println("Action: BUILD_DOCS");
	  showAssociatedDocuments(bmi);
	  break;

	case ALL_BUILD_DOCS:
	  DEBUG.println("Action: ALL_BUILD_DOCS");
	  showAllAssociatedDocuments(bmi);
	  break;

	case ALL_EMBEDDED_BP:
	  DEBUG.println("Action: ALL_EMBEDDED_BP");
	  showAllEmbeddedProcessors(bmi);
	  break;

	case CONTENTS :
		context_.openHelpWindow();
		break;


  // The dialog runs on a new thread, so the handler returns and resets the cursor without waiting
  // for the user to dismiss it.
  case ABOUT :
    // -- pop up an information window showing the BPS version
    new Thread() {
      public void run() {
          JOptionPane.showInternalMessageDialog(desktop,
                  new StringBuffer("BPS Version ").append(Version.getBpsVersion()).toString(),
                  "Help: About BPS", JOptionPane.INFORMATION_MESSAGE);
      }
    }.start();
	break;
	}

	} finally {
	    // Runs on every path out of the switch, including the early returns.
	    context_.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
    }

/**
 * Returns YES_OPTION when there is no active frame. Callers abort only on NO_OPTION, so closing
 * the dialog (CLOSED_OPTION) lets them go on.
 */
public int confirmClose(BuildFrame active) {
    // Ask whether the current build processor frame (i.e. editor)
    // may be closed first.
    int confirm = JOptionPane.YES_OPTION;

    if (active != null) {
        String title = active.getTitle();
        confirm = JOptionPane.showConfirmDialog(context_,
                title + " will be closed first. Continue?",
                "Close " + title + "?",
                JOptionPane.YES_NO_OPTION);
    }
    return confirm;
}

/**
 * Returns true when the caller may go on. Answering Yes saves and proceeds only if the save
 * cleared Utils.changed. No proceeds and discards the changes. Cancel calls setClosed(false) on
 * the active frame and stops. With no processor loaded there is nothing to ask.
 */
public boolean confirmAndSave(String saveTitle) {
    if (context_.hasBuildProcessor()) {
        // prompt to save
        int yes_no_cancel = Utils.confirmSave(saveName_, saveTitle);
        if (yes_no_cancel == JOptionPane.YES_OPTION) {
            saveBuildProcessor();
            // A save that was cancelled in a dialog or failed leaves the flag set, so the pending
            // close, open or exit is stopped.
            if (Utils.changed)
                return false;
        }
        if (yes_no_cancel == JOptionPane.CANCEL_OPTION) {
            try {
                context_.getActive().setClosed(false);
            }
            catch (PropertyVetoException e) {
                MessageBox.showErrorMessage(context_,
                                "Error", "Exception while closing BuildProcessor frame", e);
            }
            return false;
        }
    }
    return true;
}

    /**
     * Writes the whole processor with Java serialization to saveName_, adding ".ser" when it is
     * missing, so "proc" becomes "proc.ser". The name is set on the processor before writing, so
     * the stored object carries its own path.
     */
    private void saveBuildProcessorAsFile() {
	if (saveName_ == null || saveName_.length() == 0)
	    return;
	if (!saveName_.endsWith(".ser"))
	    saveName_ = saveName_ + ".ser";
	try {
	    context_.getBuildProcessor().setName(saveName_);
	    context_.updateProcessorTitle();
	    // Only the file stream is closed in the finally block; the object stream is flushed before
	    // that so its buffered data reaches the file.
	    FileOutputStream fos = new FileOutputStream(saveName_);
	    try {
	    ObjectOutputStream s =
		new ObjectOutputStream(fos);
	    s.writeObject(context_.getBuildProcessor());
	    s.flush();
	    } finally {
	    fos.close();
	    }
	    // A successful write enables the owner and group functions and clears the dirty flag. An
	    // IOException leaves the flag set, which makes confirmAndSave return false.
	    context_.getBuildProcessorFrame().setOwnerAndGroupFunctions(true);
            context_.setOwnerAndGroupsFunctions(true);
	    Utils.changed = false;
        }
	catch (IOException ioe) {
	    MessageBox.showErrorMessage(context_,
                                        "IO Exception", "Can't Save to Filesystem", ioe);
	}
    }

    /**
     * Runs the save in order: start and end phase checks, the compound task check, choosing name
     * and storage (with the chooser if needed), the write permission check, then the file or
     * database write. Every early return restores the saved cursor.
     */
    private void saveBuildProcessor() {
	Cursor oldCursor = context_.getCursor();
	context_.setCursor(new Cursor(Cursor.WAIT_CURSOR));

	JDesktopPane desktop = context_.getDesktop();
	String requestedName = null;
	int requestedTabType = -1;
	MasonFileChooser fc = null;
	// Defaults to the processor's current groups. Only the chooser path replaces them, and only a
	// database save under a new name applies them.
	Array theGroups = context_.getBuildProcessor().getGroups();

	// Check whether there are enough start tasks and if
	// there is only one end task before saving.
	int numberOfStartTasks = countStartTasks();
	int numberOfEndTasks   = countEndTasks();
	int ok;

	// Each structural problem only warns, and answering No abandons the save. For example, a
	// processor with no start phase and two end phases gets two prompts.
	if (numberOfStartTasks < 1) {
	    ok = JOptionPane.showConfirmDialog(desktop,
			"The Build Processor must have at least one Start Task for\n"
			+ "successful completion of the build.\n\n"
			+ "Do you want to save the Build Processor anyway?",
			"Too Few Start Tasks",
			JOptionPane.YES_NO_OPTION);
	    if (ok == JOptionPane.NO_OPTION)
		// user declines save when too few start tasks
	    {
		context_.setCursor(oldCursor);
		return;
	    }
	}

	if (numberOfEndTasks < 1) {
	    ok = JOptionPane.showConfirmDialog(desktop,
			"The Build Processor must have exactly one End Task for\n"
			+ "successful completion of the build.\n\n"
			+ "Do you want to save the Build Processor anyway?",
			"Too few end tasks",
			JOptionPane.YES_NO_OPTION);
	    if (ok == JOptionPane.NO_OPTION)
		// user declines save when too few end tasks
	    {
		context_.setCursor(oldCursor);
		return;
	    }
	}

	if (numberOfEndTasks > 1) {
	    ok = JOptionPane.showConfirmDialog(desktop,
			"The referencing builds may not run successfully if the\n"
			+ "Build Processor has more than one End Task.\n\n"
			+ "Do you want to save the Build Processor anyway?",
			"Too many end tasks",
			JOptionPane.YES_NO_OPTION);
	    if (ok == JOptionPane.NO_OPTION)
		// user declines save when too many end tasks
            {
                context_.setCursor(oldCursor);
                return;
            }
        }

        // Check for missing embedded Build Processor name on compound task
        boolean okflag = checkCompoundTasks(context_.getBuildProcessor());
        if (!okflag) {
            context_.setCursor(oldCursor);
            return;
        }

	// The stored name and tab are proposed only when both are known; otherwise requestedTabType
	// stays -1.
	if (saveName_ != null && saveTabType_ != -1) {
	    // Propose saveName_ and saveTabType_ for save operation.
	    // These can be overriden by file chooser:
	    requestedName = saveName_;
	    requestedTabType = saveTabType_;
	}

        // Set the local file flag according to how this BP was opened
        if (requestedTabType == 0)
            context_.getBuildProcessor().setLocalFile(true);
        else
            context_.getBuildProcessor().setLocalFile(false);

	// The chooser appears for a processor that has never been saved, when the storage is unknown,
	// or for Save As.
	if (saveName_ == null || saveTabType_ == -1 || saveAs_) {
	    // no name or tab type known (maybe was only created as "New")
	    // or "Save as" menu selected ==> ask for a new name
	    fc = new MasonFileChooser();
	    fc.addChoosableFileType("*.ser", ".ser", null);
	    // Any result other than 0 means the dialog was cancelled.
	    if (fc.showDialog(desktop, "Save As", context_, "EDIT") !=
		0) {
		context_.setCursor(oldCursor);
		return;
	    }
	    context_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    // Tab 0 takes the file name field; any other tab takes the database name field.
	    requestedTabType = fc.getTab();
	    context_.getBuildProcessor().setLocalFile(requestedTabType == 0);
	    if (requestedTabType == 0)
		requestedName = fc.getText().trim();
	    else
		requestedName = fc.getDBText().trim();

	    if (requestedName == null || requestedName.length() == 0) {
		context_.setCursor(oldCursor);
		return;
            }

        // The current user becomes the owner of whatever is saved through the chooser.
        theGroups = fc.getSelectedGroups();
        context_.getBuildProcessor().setOwner(context_.getUserID());
        }

          // The save goes ahead when either operation 1 or operation 2 is allowed. Both checks
          // report denials, so a user refused the first but granted the second sees a denial
          // message and still saves. Because the local file flag was set just above, a file target
          // is checked against the in-memory owner and groups.
          if (!checkAccess(1) &&
                !checkAccess(2)) {
            context_.setCursor(oldCursor);
            return; // not allowed to write
          }

        // A file save records the name and tab first, because saveBuildProcessorAsFile reads them
        // from the static fields.
        if (requestedTabType == 0) { // to filesystem
	    saveName_ = requestedName;
	    saveTabType_ = requestedTabType;
	    saveBuildProcessorAsFile();
        }
	else { // to database
	    boolean fireSaveAsEvent = false;
	    String oldName = "";
	    try {
		BuildProcessor bp = context_.getBuildProcessor();
		oldName = bp.getName();
		int dbKey = bp.getDatabaseKey();
		BuildManagerInterface bmi = ServerAccess.getBuildManagerInterface();
		saveTabType_ = requestedTabType;

		// Was the user in "New No Name" editor or did the user
		// select "Save As" from the menu:

		if (!requestedName.equals(bp.getName())) {
		    // is there a build processor with this name already ?

		    dbKey = bmi.getBuildProcessorKey(requestedName);
		    if (dbKey != -1) { // -1 --> not found --> OK
			String msg = "Build Processor <" + requestedName + "> "
			    + "already exists.\n"
			    + "Do you want to overwrite it ?";

			// Declining to overwrite abandons the save. Accepting keeps the existing key, which is
			// then set on the processor.
			if (JOptionPane.showConfirmDialog(context_, msg,
							  "Build Processor Exists",
							  JOptionPane.YES_NO_OPTION)
                                != JOptionPane.YES_OPTION) {
                      context_.setCursor(oldCursor);
                      return;
                    }
		    }

		    bp.setName(requestedName);
                    bp.setGroups(theGroups);
		    bp.setDatabaseKey(dbKey);
		    fireSaveAsEvent = true;
		}
		// The name is recorded before the write, so if the write throws, saveName_ and
		// saveTabType_ already point to the new target while Utils.changed stays set.
		saveName_ = requestedName;
		bp.writeBuildProcessor(bmi,context_.getClientKey());
		// After a save under a new name, a processor that had no key (-1) gets its key looked up
		// once the write has created it. Listeners then receive the old and new names and keys;
		// the old key is -1 for a record that did not exist before.
		if (fireSaveAsEvent) {
		    int oldKey = dbKey;
		    // Find the final database key
		    if (dbKey == -1) {
			dbKey = bmi.getBuildProcessorKey(saveName_);
			bp.setDatabaseKey(dbKey);
		    }
		    SaveAsEvent e = new SaveAsEvent(this, true,
						    oldName, saveName_,
						    oldKey, dbKey);
		    context_.fireObjectSavedAs(e);
		}

		context_.updateProcessorTitle();
                context_.getBuildProcessorFrame().setOwnerAndGroupFunctions(true);
                context_.setOwnerAndGroupsFunctions(true);
		Utils.changed = false;
	    }
	    catch (Exception ex) {
		MessageBox.showErrorMessage(context_,
                                            "Exception", "Can't Save to Database", ex);
		context_.setCursor(oldCursor);
	    }
	}

	context_.setCursor(oldCursor);
    }

    /**
     * Loads a processor either by deserializing a .ser file (tab 0) or by reading it from the
     * database, replaces the current editor, rebuilds the icons from the stored layout and fills
     * the palette with the tasks this user may use.
     */
    private void openBuildProcessor() {
	try {
        context_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        JDesktopPane desktop = context_.getDesktop();
	    BuildManagerInterface bmi = null;
	    HashMap allTasksHashMap = new HashMap();

        MasonFileChooser fc = new MasonFileChooser();
        fc.addChoosableFileType("*.ser", ".ser", null);
        if (fc.showDialog(desktop, "Open", context_, "SELECT") !=
                0) {
                // Cancelling returns through the outer finally block, which resets the cursor.
                return;
        }

        context_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        BuildProcessor bp = null;
        String requestedName;
        String frameName;

        if (fc.getTab() == 0) {
		requestedName = fc.getText();
		if ((requestedName != null) && (requestedName.length() != 0)) {
		    try {
			FileInputStream fStream = new FileInputStream(requestedName);
			try {
			ObjectInputStream objStream = new ObjectInputStream(fStream);
			bp = (BuildProcessor) objStream.readObject();
			bp.setLocalFile(true);
			bp.setName(requestedName);
			// Both streams are closed here and the file stream again in finally; closing a
			// FileInputStream that is already closed has no effect.
			fStream.close();
			objStream.close();
			} finally {
			fStream.close();
			}
		    } catch (IOException x) {
			cannotOpenSerializedProcessor(x);
		        return;
		    } catch (ClassNotFoundException x) {
			cannotOpenSerializedProcessor(x);
		        return;
		    }
		    saveTabType_ = 0;

		    // The frame title shows the owner when there is one, for example "a.ser [u1]".
		    if (bp.getOwner() != null && !bp.getOwner().equals(""))
			frameName = requestedName + " [" + bp.getOwner() + "]";
		    else 	frameName = requestedName;
		} else {
		    return;
		}
        }
        else { // retrieve from database
	    requestedName = fc.getDBText();
	    // Only a null database name aborts; the stored name is the plain database name while the
	    // frame title comes from getDBTextAndOwner.
	    if (requestedName != null) {
		try {
		    bmi = ServerAccess.getBuildManagerInterface();
		    bp = BuildProcessor.readBuildProcessor(bmi,
							fc.getDBText(),
                                                        context_.getClientKey());
		    bp.setLocalFile(false);
		    requestedName = fc.getDBText();
		} catch (Exception ex) {
		    MessageBox.showErrorMessage(context_,
                                                "Can't Open File", "An error occurred while attempting\nto read processor data", ex);
		    return;
		}
		saveTabType_ = 1;
		frameName = fc.getDBTextAndOwner();
	    } else {
		return;
	    }
    }

        // A non-empty groups string is appended as one more bracketed suffix after the owner.
        Array theGroups = bp.getGroups();
        String groupsString = Utils.getGroupsAsString(theGroups);
        if (!groupsString.equals("")) {
            String groupsTitle = new String(new StringBuffer(" [").append(
                groupsString).append("]").toString());
            frameName = frameName + groupsTitle;
        }

	// Later saves reuse this name and the tab type recorded above without showing the chooser.
	saveName_ = requestedName;

        // Clears the previous editor the same way NEW does, but only after the new processor has
        // loaded successfully.
        if (context_.hasBuildProcessor()) {
		// proceed and clear the previous editor
	    JInternalFrame[] internalFrames = context_.getDesktop().getAllFrames();
	    for (int frameCount = 0; frameCount < internalFrames.length; frameCount++) {
		internalFrames[frameCount].setVisible(false);
		context_.getDesktop().getDesktopManager().closeFrame(internalFrames[frameCount]);
		context_.getDesktop().remove(internalFrames[frameCount]);
            }
	context_.setBuildProcessor(null);
	context_.setBuildProcessorFrame(null);
	context_.setActive((MasonFrame)(null));
	context_.setSensitiveButtonStates(false);
	}

	// A freshly opened processor starts unchanged, so closing it right away prompts nothing.
	context_.setBuildProcessor(bp);
	BuildFrame bf = context_.createBuildProcessorFrame(frameName, 1);
	bf.setBuildProcessor(true);
	Utils.changed = false;

	// The permitted tasks are needed by reconstructIcons. On an RMI or SQL failure the map stays
	// empty, so every non-standard task in the processor is reported as missing from the database.
	try {
	    // -- get the set of tasks for the current user and authority level
	    LoginData loginData = context_.getLoginData();
	    Array userGroups = loginData.getGroups();
	    allTasksHashMap = ServerAccess.getBuildManagerInterface().getCustomizedTasksForUserPermission(
		userGroups, loginData.getUserID(), loginData.getBpsAuthority().getInt());
        }
	catch (RemoteException x) {
        MessageBox.showErrorMessage(context_,
                "Remote Exception", "Could not perform RMI command.", x);
	}
	catch (SQLException x) {
        MessageBox.showErrorMessage(context_,
                "SQL Exception", "Could not perform SQL command.", x);
	}
	// Icons are rebuilt before the frame is added to the main window.
	reconstructIcons(bp, bf.getBuildView(), allTasksHashMap);
    context_.addBuildProcessorFrame(bf);

	// -- add customized tasks which are valid for user
	try {
	    LoginData loginData = context_.getLoginData();
	    Array userGroups = loginData.getGroups();
	    HashMap taskSubset = ServerAccess.getBuildManagerInterface().getCustomizedTasksForUserPermission(
		userGroups, loginData.getUserID(), loginData.getBpsAuthority().getInt());
	    BuildPalette palette = bf.getBuildPalette();
	    HashMapIterator i = taskSubset.begin();
	    while (!i.atEnd()) {
		i.get();
		CustomizedTaskInfo taskinfo = (CustomizedTaskInfo) i.value();
		String taskname = taskinfo.getName();
		AbstractButton button = palette.addTask(taskname);
		String desc = ((ImageIcon)button.getIcon()).getDescription();
		if (!desc.equals(taskname))
		    JOptionPane.showMessageDialog(null,
						  new StringBuffer().append("Image for ").append(taskname)
						  .append(" not found.").toString(), "Missing Icon",
						  JOptionPane.ERROR_MESSAGE);
		i.advance();
	    }
	}
	catch (RemoteException ex1) {
	MessageBox.showErrorMessage(context_,
            "Remote Exception", "Could not perform RMI command.", ex1);
	}
	catch (SQLException ex2) {
	MessageBox.showErrorMessage(context_,
            "SQL Exception", "Could not perform SQL command.", ex2);
	}

	} finally { context_.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); }
    }

    /**
     * Deletes a build processor from the database after a permission check (operation 3),
     * confirmation if it is being edited, and two reference checks. Choosing a file on the file
     * system tab does nothing.
     */
    private void deleteBuildProcessor() {
	try {
        JDesktopPane desktop = context_.getDesktop();
        MasonFileChooser fc = new MasonFileChooser();
        fc.addChoosableFileType("*.ser", ".ser", null);
        if (fc.showDialog(desktop, "Delete", context_, "SELECT") !=
                0) {
                return;
        }

        context_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // -- only build processors in the database are deleted
        if (fc.getTab() != 0) {
            String requestedName = fc.getTableSelectionName();
	        if ((requestedName == null) || (requestedName.length() == 0)) {
	            return;
	        }

	        // The check is made by name, since the chosen processor need not be the one being
	        // edited.
	        if (!checkAccess(requestedName, 3, true))
		        return;

	    context_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    try {
		boolean okToDelete = true;
		boolean confirm = true;
		BuildManagerInterface bmi =
                    ServerAccess.getBuildManagerInterface();
		BuildProcessor bp = context_.getBuildProcessor();

    		if (bp != null) { // a Build Processor is being edited
	            // Deleting the processor open in the editor closes every window first, once the
	            // user agrees.
	            if (saveName_ != null && saveName_.equals(requestedName)) {
		        String msg =
		            "You have an editor that is currently editing this Build Processor.\n"
			        + "Do you still want to delete it <" + requestedName + "> ?\n"
			        + "If you choose <Yes>, the editor will be closed !";
			    if (JOptionPane.showConfirmDialog(context_, msg,
							"Delete Build Processor",
                            JOptionPane.YES_NO_OPTION)
                                != JOptionPane.YES_OPTION) {
                              return;
                            }
			            context_.closeAll();
			            bp = null;
		        }
	        }

	    // Check whether the build processor being deleted is referenced by
	    // anyone (embedded in a build processor , or by a build document)
                okToDelete = areThereReferencingDocuments(bmi, requestedName);
                if (!okToDelete)
		    return;

	    okToDelete = areThereReferencingParentProcessors(bmi, requestedName);
            if (!okToDelete)
		    return;

                bmi.deleteBuildProcessor(requestedName,context_.getClientKey());
                // The processor in the editor no longer exists in the database, so its dirty flag
                // is dropped.
                if (requestedName.equals(saveName_))
                    Utils.changed = false;
                }
            catch (DocumentReferencesProcessorException de) {
                Vector docVector;
                docVector = de.getReferencingDocumentList();
                context_.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                MessageBox.showErrorMessage(context_,
                "Can't Delete File",
                "Can't Delete " + requestedName +
                ".\nBuild Processor referenced by Build Document\n" +
                (docVector.size()==1 ? " " : "s ") +
                docVector.toString(), de);
   	        }
            catch (Exception ex) {
                context_.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                MessageBox.showErrorMessage(context_,
                "Can't Delete File", "An error occurred while attempting\nprocessor deletion", ex);
            }
        }

        } finally { context_.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); }
    }

    /**
     * Rebuilds the view's icons from a loaded processor in two passes: first one icon per phase,
     * then the connectors, which need icons at both ends. Images not found and user-defined tasks
     * not in the database are collected and reported once each. Returns at once when either
     * argument is null.
     */
    public static void reconstructIcons(BuildProcessor bp, BuildView bv, HashMap allCustomizedTasks) {
    if ((bp == null) || (bv == null)) return;

    Vector missingIcons = new Vector();
    Vector deletedTasks = new Vector();
    Vector childPhases = bp.getChildPhasesList();
    int numChildPhases = childPhases.size();

    for (int i=0; i < numChildPhases; i++) {
        Phase p = (Phase) childPhases.elementAt(i);
        // A phase without tasks gets the default "Task" phase icon at its stored position and
        // text; otherwise only the first task's icon is created.
        if (0 == p.getChildTasksList().size()) { // Phase without task
        DEBUG.println("Should be creating a Phase Icon at " + p.getPhaseIconX() + "," + p.getPhaseIconY());
        bv.setNewPhaseType("Task");    // All Phases get the default icon
        p.setPhaseIcon(bv.createPhaseIcon(p.getPhaseIconX(), p.getPhaseIconY(), p.getPhaseIconText()));
        p.getPhaseIcon().setPhase(p);
        p.getPhaseIcon().setParentPhase(bp);
        p.getPhaseIcon().setEditable(bv.isEditable());
    }
    else
    {
        Task t = (Task) p.getChildTasksList().elementAt(0);
        DEBUG.println("Should be creating a Task Icon at " + t.getTaskIconX() + "," + t.getTaskIconY());
        // The task's icon type selects the image before the icon is created.
        bv.setNewTaskType(t.getTaskIconType());
        t.setTaskIcon(bv.createTaskIcon(t.getTaskIconX(), t.getTaskIconY(),
                    t.getTaskIconText()));
        t.getTaskIcon().setTask(t);
        t.getTaskIcon().setPhase(p);
        t.getTaskIcon().setParentPhase(bp);
        t.getTaskIcon().setEditable(bv.isEditable());
        // -- make sure proper icon is present
        ImageIcon icon = (ImageIcon)t.getTaskIcon().getIcon();
        // An icon whose description differs from the type plus "Task" means its image was not
        // found; type "Compile", for example, must yield "CompileTask".
        String desc = icon.getDescription();
        if (!desc.equals(new StringBuffer().append(t.getType()).append("Task").toString())) {
            missingIcons.addElement(t.getTaskIconText());
        }
        // -- save names of user-defined tasks missing in the database
        BuildPalette palette = ((BuildFrame)bv.getContext()).getBuildPalette();
        String taskname = new StringBuffer().append(t.getType()).append("Task").toString();
        // A name that is neither a standard palette task nor present in the permitted task map is
        // reported as possibly deleted.
        if (!palette.isStandardTask(taskname) && allCustomizedTasks.count(taskname) <= 0) {
            deletedTasks.addElement(t.getTaskIconText());
        }
    }
    }

    // Names are joined with ", ", so tasks A and B show as "A, B".
    if (!missingIcons.isEmpty())
        {
        // -- notify user that the task icons are missing
        Enumeration enumeration = missingIcons.elements();
        StringBuffer tasknames = new StringBuffer((String) enumeration.nextElement());
        while (enumeration.hasMoreElements()) {
            tasknames.append(", ");
            tasknames.append((String) enumeration.nextElement());
        }
        Object[] message = new Object[2];
        message[0] = new JLabel("Images for the following tasks were not found:");
        message[1] = new JLabel(tasknames.toString());
        Object[] options = {"OK"};
        JOptionPane.showOptionDialog(null, message, "Missing Icon",
        JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE, null, options, options[0]);
    }
    if (!deletedTasks.isEmpty())
        {
        // -- notify user that the user-defined tasks are missing
        Enumeration enumeration = deletedTasks.elements();
        StringBuffer tasknames = new StringBuffer((String) enumeration.nextElement());
        while (enumeration.hasMoreElements()) {
            tasknames.append(", ");
            tasknames.append((String) enumeration.nextElement());
        }
        Object[] message = new Object[3];
        message[0] = new JLabel("WARNING! The following user-defined tasks are used in this  build processor,");
        message[1] = new JLabel("but were not found in the database. They may have been deleted:");
        message[2] = new JLabel(tasknames.toString());
        Object[] options = {"OK"};
        JOptionPane.showOptionDialog(null, message, "Missing Task",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
    }



    // The view is revalidated and repainted before the connectors are created, and again after.
    bv.revalidate();
    bv.repaint();

    Vector connectors = bp.getConnectorList();
    int numConnectors = connectors.size();
    DEBUG.println("Number of connectors: "+numConnectors);
    for (int i=0; i < numConnectors; i++){
        PhaseConnector c = (PhaseConnector) connectors.elementAt(i);
        DEBUG.println("Should be creating a Connector...");

                Phase targetPhase = c.getTarget();
        Phase sourcePhase = c.getSource();

                // A phase holding a task got a task icon rather than a phase icon in the loop
                // above, so when the phase icon is null the first task's icon serves as the
                // connector end.
                PhaseIcon targetIcon = targetPhase.getPhaseIcon();
                if (targetIcon == null) {
                        Task targetTask = (Task) targetPhase.getChildTasksList().elementAt(0);
                        targetIcon = targetTask.getTaskIcon();
                }

        PhaseIcon sourceIcon = sourcePhase.getPhaseIcon();
        if (sourceIcon == null) {
            Task sourceTask = (Task) sourcePhase.getChildTasksList().elementAt(0);
            sourceIcon = sourceTask.getTaskIcon();
        }

            // The connector is created from the target icon, given the source icon and the stored
            // connector data.
            targetIcon.recreateConnector(sourceIcon, c).setEditable(bv.isEditable());
        }

    bv.revalidate();
        bv.repaint();
    }

    /**
     * Needs operation 4 permission; the modal dialog built here does the change itself.
     */
    public void changeOwner() {
	if (!checkAccess(4)) {
	    return;
	}

	BuildProcessor bp = context_.getBuildProcessor();
    new ChangeProcessorOwnerGroupsDialog(context_, "Change Owner and Groups", true, bp.getOwner(), bp.getGroups());
    }

    /**
     * Counts phases flagged as start; saveBuildProcessor warns when the count is 0.
     */
    protected int countStartTasks() {
	int count = 0;
	BuildProcessor bp = context_.getBuildProcessor();
	Vector phases = bp.getChildPhasesList();
	for (int i=0; i<phases.size(); i++) {
	    Phase phase = (Phase) phases.elementAt(i);
	    if (phase.isStart())
		count++;
	}
	return count;
    }

    /**
     * Counts phases flagged as end; saveBuildProcessor warns when the count is not exactly 1.
     */
    protected int countEndTasks() {
	int count = 0;
	BuildProcessor bp = context_.getBuildProcessor();
	Vector phases = bp.getChildPhasesList();
	for (int i=0; i<phases.size(); i++) {
	    Phase phase = (Phase) phases.elementAt(i);
	    if (phase.isEnd())
		count++;
	}

	return count;
    }

    /**
     * Returns true when no build document refers to the named processor. Otherwise it lists the
     * documents one per line in an error message and returns false. A null list counts as no
     * references.
     */
    public boolean areThereReferencingDocuments(BuildManagerInterface bmi, String requestedName)
		throws SQLException, RemoteException {
	boolean okToDelete = true;

	// Check whether any of the build documents are referencing
	// the build processor being deleted
	Vector refs = bmi.getBuildDocumentsReferencingProcessor(requestedName);

        if (refs != null && !refs.isEmpty()) {
	    StringBuffer listOfBDs = new StringBuffer("");

	    Enumeration enumeration = refs.elements();
	    while (enumeration.hasMoreElements()) {
	        listOfBDs.append((String) enumeration.nextElement()).append("\n");
	    }

	    String msg = "Build processor <" + requestedName + ">" +
	      " is used by the following build documents:\n" +
	      listOfBDs.toString() + "\n" +
	      "It cannot be deleted when it is being referenced.";

	  MessageBox.showErrorMessage(context_, "Cannot Delete the Build Processor", msg, null);
	  okToDelete = false;
	}

	return okToDelete;
    }

    /**
     * Same as areThereReferencingDocuments, but for parent processors that embed the named one.
     */
    public boolean areThereReferencingParentProcessors(BuildManagerInterface bmi, String requestedName)
		throws SQLException, RemoteException {
	boolean okToDelete = true;

	// Check whether any of the build processors are referencing
	// the build processor being deleted
	Vector refs = bmi.getParentProcessorsReferencingProcessor(requestedName);

	if (refs != null && !refs.isEmpty()) {
	    StringBuffer listOfBPs = new StringBuffer("");

	    Enumeration enumeration = refs.elements();
	    while (enumeration.hasMoreElements()) {
		listOfBPs.append((String) enumeration.nextElement()).append("\n");
	    }

	    String msg = "Build processor <" + requestedName + ">" +
	      " is embedded in the following build processors:\n" +
	      listOfBPs.toString() + "\n" +
	      "It cannot be deleted when it is being referenced.\n\n" +
	      "Please either delete the parent build processor(s) or choose\n" +
	      "a new build processor for the embedded build processor.\n";

	  MessageBox.showErrorMessage(context_, "Cannot Delete the Build Processor", msg, null);
	  okToDelete = false;
	}

	return okToDelete;
    }

    /**
     * The server returns a null tree for a processor that is not yet in the database, so the user
     * is told to save first. The processor name is passed as both arguments.
     */
    protected void showEmbeddedProcessors(BuildManagerInterface bmi) {
	String title = "Embedded Build Processors";
	EmbeddedObjectsDialog dialog =
	  new EmbeddedObjectsDialog(context_, title, true);
	String bpName = context_.getBuildProcessor().getName();
	try {
	    DefaultMutableTreeNode nodes =
		  bmi.getEmbeddedProcessorTree(bpName, bpName);
	    if (nodes == null) {
	        String errmsg =
		    "The build processor has not been saved yet.\n" +
		    "The associations are only available after the\n" +
		    "build processor has been saved.\n";

		MessageBox.showErrorMessage(context_,
				"Cannot Show the Associations", errmsg, null);
	    }
	    else {
		dialog.setTree(nodes);
	    }
	}
	catch (SQLException x) {
	    String msg =
		"An SQLException occurred while trying to view the\n" +
		"build processor associations.\n";
	    MessageBox.showErrorMessage(context_,
					"Cannot Show the Associations", msg, x);
	}
	catch (RemoteException x) {
	    String msg =
		"A RemoteException occurred while trying to view the\n" +
		"build processor associations.\n";
	    MessageBox.showErrorMessage(context_,
					"Cannot Show the Associations", msg, x);
	}
    }

    /**
     * Same as showEmbeddedProcessors, but with the tree of build documents associated with the
     * processor.
     */
    protected void showAssociatedDocuments(BuildManagerInterface bmi) {
	String title = "Associated Build Documents";
	EmbeddedObjectsDialog dialog =
	  new EmbeddedObjectsDialog(context_, title, true);
	String bpName = context_.getBuildProcessor().getName();
	try {
	    DefaultMutableTreeNode nodes =
		  bmi.getAssociatedDocumentTree(bpName, bpName);
	    if (nodes == null) {
	        String errmsg =
		    "The build processor has not been saved yet.\n" +
		    "The associations are only available after the build processor has been saved.\n";

		MessageBox.showErrorMessage(context_,
				"Cannot Show the Associations", errmsg, null);
	    }
	    else {
		dialog.setTree(nodes);
	    }
	}
	catch (SQLException x) {
	    String msg =
		"An SQLException occurred while trying to view the\n" +
		"build document associations.\n";
	    MessageBox.showErrorMessage(context_,
					"Cannot Show the Associations", msg, x);
	}
	catch (RemoteException x) {
	    String msg =
		"A RemoteException occurred while trying to view the\n" +
		"build document associations.\n";
	    MessageBox.showErrorMessage(context_,
					"Cannot Show the Associations", msg, x);
	}
    }

    /**
     * Shows every processor with its associated documents; a tree with no children means no
     * processors are stored.
     */
    protected void showAllAssociatedDocuments(BuildManagerInterface bmi) {
	String title = "Associated Build Documents for All Build Processors";
	EmbeddedObjectsDialog dialog =
	  new EmbeddedObjectsDialog(context_, title, true);
	try {
	    DefaultMutableTreeNode nodes =
		  bmi.getAllBPBDAssociations();
	    if (nodes.getChildCount() < 1) {
	        String errmsg =
		    "There are no build processors in the database.";
		MessageBox.showErrorMessage(context_,
				"Cannot Show the Associations", errmsg, null);
	    }
	    else {
		dialog.setTree(nodes);
	    }
	}
	catch (SQLException x) {
	    String msg =
		"An SQLException occurred while trying to view the\n" +
		"build document associations.\n";
	    MessageBox.showErrorMessage(context_,
					"Cannot Show the Associations", msg, x);
	}
	catch (RemoteException x) {
	    String msg =
		"A RemoteException occurred while trying to view the\n" +
		"build document associations.\n";
	    MessageBox.showErrorMessage(context_,
					"Cannot Show the Associations", msg, x);
	}
    }

    /**
     * Shows every processor with its embedded processors; a null tree and an empty tree are both
     * reported as no processors.
     */
    protected void showAllEmbeddedProcessors(BuildManagerInterface bmi) {
	String title = "Embedded Build Processors for All Build Processors";
	EmbeddedObjectsDialog dialog =
	  new EmbeddedObjectsDialog(context_, title, true);
	try {
	    DefaultMutableTreeNode nodes =
		  bmi.getAllBPBPAssociations();
	    if (nodes == null || nodes.getChildCount() < 1) {
	        String errmsg =
		    "There are no build processors in the database.";
		MessageBox.showErrorMessage(context_,
				"Cannot Show the Associations", errmsg, null);
	    }
	    else {
		dialog.setTree(nodes);
	    }
	}
	catch (SQLException x) {
	    String msg =
		"An SQLException occurred while trying to view the\n" +
		"build processor associations.\n";
	    MessageBox.showErrorMessage(context_,
					"Cannot Show the Associations", msg, x);
	}
	catch (RemoteException x) {
	    String msg =
		"A RemoteException occurred while trying to view the\n" +
		"build processor associations.\n";
	    MessageBox.showErrorMessage(context_,
					"Cannot Show the Associations", msg, x);
	}
    }

    /**
     * Decides whether the logged-in user may change a user-defined task owned by ownerID.
     * Authority 9 allows any task, 8 allows tasks whose owner shares a group with the user, and 6
     * or 7 allow only the user's own tasks. Any other level gives false. The user data comes from
     * Utils.getMainWindow(), not from context_.
     */
    public boolean canWriteCustomizedTask(String ownerID)
        throws RemoteException, SQLException {
        boolean okToDelete = false;
    	// The results of these two calls are not used.
    	context_.getDesktop();
        context_.getBuildProcessor();
        MainWindow main = Utils.getMainWindow();
        LoginData loginData = main.getLoginData();
        String userID = loginData.getUserID();
        int userAuthority = loginData.getBpsAuthority().getInt();
        // The owner's record is fetched for every caller, even at level 9, so a failed lookup
        // throws to the caller.
        BpsUserData ownerData = BpsUserManager.getBpsUserData(ownerID);
        Array ownerGroups = ownerData.getGroups();
        Array userGroups = loginData.getGroups();

        if (userAuthority == 9) {
            // -- Any BPS Administrator can delete any user's task.
            okToDelete = true;
        }
        else if (userAuthority == 8) {
            // -- Any Group Administrator can delete tasks of any user
            //    from his groups.
            if (Utils.doCommonGroupsExist(ownerGroups, userGroups)) {
                okToDelete = true;
            }
        }
        else if ((userAuthority == 6) ||
                 (userAuthority == 7)) {
            // -- A Group Leader or Developer can delete only his own tasks.
            if (userID.equals(ownerID))
                okToDelete = true;
        }
        return okToDelete;
    }


    /**
     * Needs the same operation 4 permission as changeOwner, but opens the dialog that changes only
     * the groups.
     */
    public void changeGroups() {
            if (!checkAccess(4))
      	        return;
        BuildProcessor bp = context_.getBuildProcessor();
    new ChangeProcessorGroupsDialog(context_, "Change Groups", true, bp.getOwner(), bp.getGroups());
    }

    /**
     * Resets the cursor before the modal error box, so the user does not see a wait cursor while
     * reading it.
     */
    public void cannotOpenSerializedProcessor(Throwable x) {
	context_.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	MessageBox.showErrorMessage(context_,
                                    "Cannot Open File", "An error occurred while attempting to\nretrieve the processor", x);
    }


    /**
     * Checks only the first task of each phase. The first compound task without an embedded
     * processor name ends the scan with the user's answer: true to save anyway, false on No.
     * Closing the dialog also counts as saving anyway. Later compound tasks are not checked.
     */
    public boolean checkCompoundTasks(BuildProcessor bp) {
	boolean ok = true;
	Vector childPhases = bp.getChildPhasesList();

	for (int i=0; i < childPhases.size(); i++){
	    Phase p = (Phase) childPhases.elementAt(i);

	    if (0 != p.getChildTasksList().size()) {  // Phase has task
		Task t = (Task) p.getChildTasksList().elementAt(0);

		if (t instanceof CompoundTask) {
		    String bpname = ((CompoundTask)t).getBpName();
		    if (bpname == null || bpname.equals("")) {
			String msg =
			    "The CompoundTask <" + t.getName() + "> does\n" +
			    "not have a Build Processor associated with it.\n\n" +
			    "Do you want to save this Build Processor with\n" +
			    "unspecified data?";
			int saveAnyway =
			      JOptionPane.showConfirmDialog(context_, msg,
						"Missing Build Processor Name",
						JOptionPane.YES_NO_OPTION);
			if (saveAnyway == JOptionPane.NO_OPTION)
			    return false;
			else
			    return true;
		    }
		}
	    }
	}

	return ok;

    }
}
