/*
 * Provides a Swing internal frame that edits one build document and is exported over RMI so the
 * server can call it back. One constructor starts a new local document for a named build
 * processor. Another retrieves an existing document from the server by id and derives a working
 * mode from the lock and run state. initialize then reads the build processor, builds the fixed
 * tabs and one tab per task type, loads each tab's data, inserts data entries for tasks that lack
 * them, and rebuilds the common service provider platform list. A Hashtable of tab panels is the
 * shared state that saving, notifying, key resets and task-data collection walk over. Closing can
 * prompt for a save and then runs destroy, which releases the server side before the frame is
 * disposed.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.LessString;
import COM.objectspace.jgl.OrderedSet;

import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildEditor.processor.MainWindow;
import com.ibm.sdwb.bps.client.buildEditor.processor.MasonException;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataBaseClass;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDocument;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDocumentInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessor;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonSPData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonSPMap;
import com.ibm.sdwb.bps.subsystem.build.buildManager.EmptyRequiredFieldException;
import com.ibm.sdwb.bps.subsystem.build.buildManager.FieldEntryTooShortException;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Phase;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Task;
import com.ibm.sdwb.bps.util.gui.GuiSizes;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class defines the BuildDocumentEditor object.  The BuildDocumentEditor contains the methods that are specific to one build document.
 * @see com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditorMain
 */
public class BuildDocumentEditor extends JInternalFrame implements
        Serializable, PropertyChangeListener, ChangeListener,
        BuildDocumentEditorInterface {
    /**
     * Parent desktop that supplies the client key, login data, server interface and cursor;
     * destroy sets it to null as its last step.
     */
    private BuildDocumentEditorMain desktop_;
    /**
     * Document actually edited: the local BuildDocument for a new editor, or the object returned
     * by the server; saveData and reconnectToServer replace it.
     */
    private BuildDocumentInterface buildDocumentInterface_;
    /**
     * Set only by the new-document constructor; setBuildDocName writes through it.
     */
    private BuildDocument buildDoc_ = null;
    private String bdName_ = "";
    private String bpName_ = "";
    /**
     * -1 means the document has no server id yet; initialize uses it to choose between lookup by
     * id and lookup by processor name, and destroy closes on the server only when it is above 0.
     */
    private int buildId_ = -1;
    /**
     * Working modes are 0 editable, 1 execute-only, 2 read-only and 3 running; the previous mode
     * is the value buildFinished restores after a run.
     */
    private int workingMode_, previousWorkingMode_;

    /**
     * Dirty flag; close offers to save only when it is set and the mode is not read-only.
     */
    private boolean buildDocumentChanged_;

    /**
     * Maps tab keys ("BuildMain", "BuildNote", "BuildLevelData", "BuildVariables",
     * "CommonServiceProviders" and the full task types) to their panels; every value must be a
     * BuildDocumentTabPanel because the notify and save loops cast to it, and Hashtable
     * enumeration order is not the visible tab order.
     */
    private Hashtable tabPanelsHashtable_ = new Hashtable();

    /**
     * Stays -1 until setInternalFrameId is called; destroy hands it to the desktop to free the
     * frame slot.
     */
    private Integer internalFrameId_ = new Integer(-1);

    private JTabbedPane tabbedPaned_;

    private BuildInfoEditorPanel buildInfoPanel_;
    private BuildVariablesPanel buildVariablesPanel_;
    private CommonSPTabPanel commonSPTabPanel_;

    /**
     * Help windows registered through addPhaseHelp; closePhaseHelp disposes them when the editor
     * is destroyed.
     */
    private Vector phaseHelpList_ = new Vector();

    /**
     * Processor that saveData checks the document against and that mapDataName walks; replaced by
     * reselectBuildProcessor.
     */
    private BuildProcessor buildProcessor_;

    /**
     * Starts true, is cleared for a new document, and is set again after the first successful
     * save; it is pushed to the desktop to enable owner and group actions.
     */
    private boolean ownerAndGroupFunctions_ = true;

    /**
     * Action codes understood by notifyAllTabs; any other value is ignored there.
     */
    static final int FINISH = 1; // Tell the tab panel to wrap up

    static final int GET_DATA = 2; // Get the data from the BuildDocument

    /**
     * Creates only the frame (resizable, closable, maximizable, iconifiable) with no desktop,
     * document or tabs, so none of the editing methods can be used on it.
     */
    public BuildDocumentEditor() {
        super("", true, true, true, true);
    }

    /**
     * Starts a new, unsaved document for the given processor; buildId_ keeps its -1 default, so
     * initialize reads the processor by name.
     */
    public BuildDocumentEditor(BuildDocumentEditorMain parentFrame,
            String bpName) {
        super("", true, true, true, true);
        // Exported first so this editor can be handed to the server as a remote callback object.
        exportThisObject();
        ownerAndGroupFunctions_ = false;
        desktop_ = parentFrame;
        workingMode_ = 0; // editable
        previousWorkingMode_ = 0; // editable
        // A fresh local document, not yet known to the server; it also becomes
        // buildDocumentInterface_ below.
        buildDoc_ = new BuildDocument();

        buildDoc_.setBuildProcessorName(bpName);
        bdName_ = "Untitled";
        bpName_ = bpName;

        buildDocumentInterface_ = (BuildDocumentInterface) buildDoc_;
        buildDoc_.setBuildManagerInterface(getBuildManagerInterface());
        // The && checks login data before calling getCurrentUserId, so that method's "LoginData is
        // null" dialog is not shown here; without a user the owner becomes "Unknown".
        if ((desktop_.getLoginData() != null) && (getCurrentUserId() != null)) {
            ((BuildDocument) getBuildDocumentInterface())
                    .setOwner(getCurrentUserId()); // Set the Owner
            ((BuildDocument) getBuildDocumentInterface())
                    .setCurrentUserId(getCurrentUserId());
        } else
            ((BuildDocument) getBuildDocumentInterface()).setOwner("Unknown");
        // initialize clears the dirty flag, so it is set again afterwards to make a new document
        // count as unsaved when the frame is closed.
        initialize();
        buildDocumentChanged_ = true;
        // Reflect this new build proc as selection:
        buildInfoPanel_.setBuildProcessorChoice(bpName);
    }

    /**
     * Opens the document for editing, not read-only.
     */
    public BuildDocumentEditor(BuildDocumentEditorMain parentFrame, int bldId) {
        this(parentFrame, bldId, false);
    }

    /**
     * Retrieves an existing document from the server, then picks a working mode from whether this
     * client got the lock, whether another holds it and whether a build is running.
     */
    public BuildDocumentEditor(BuildDocumentEditorMain parentFrame, int bldId,
            boolean readOnly) {
        super("", true, true, true, true);
        exportThisObject();
        desktop_ = parentFrame;
        buildId_ = bldId;
        try {
            //This is the instantiation for the BuildDocumentEditor from the client side.
            buildDocumentInterface_ = (ServerAccess
                    .getBuildManagerInterface()).retrieveBuildDocument(
                    (BuildDocumentEditorInterface) this, buildId_,
                    desktop_.getClientKey(),
                    readOnly);

            getBuildDocumentInterface().setBuildManagerInterface(
                    ServerAccess.getBuildManagerInterface());
            // The cached names are taken from the server copy so the title, close prompt and
            // processor lookups use them.
            bdName_ = getBuildDocumentInterface().getBuildName();
            bpName_ = getBuildDocumentInterface().getBuildProcessorName();

            // Working modes: 0 editable, 1 execute-only, 2 read-only, 3 running
            if (!readOnly && getBuildDocumentInterface().firstToLock()) // Try to hold lock
            {
                // Trace of the branches: read-only request or a failed firstToLock gives mode 2
                // and previous 2; lock acquired gives 1 with an execute-only lock, else 0, and
                // previous matches; locked by another and not running gives 2; locked by another
                // and running gives 3 with previous 1 or 0 from hasExecuteOnlyLock, so
                // buildFinished returns to that mode.
                if (getBuildDocumentInterface().isBuildDocumentLocked()) // No: locked by another
                {
                    // Called before workingMode_ is assigned, so its fallback on a RemoteException
                    // sees the default 0 and reports not running.
                    if (!isBuildDocumentRunning()) {
                        workingMode_ = 2;
                        previousWorkingMode_ = 2;
                    } else {
                        workingMode_ = 3;
                        if (getBuildDocumentInterface().hasExecuteOnlyLock())
                            previousWorkingMode_ = 1;
                        else
                            previousWorkingMode_ = 0;
                    }
                } else { // Yes: got the lock
                    if (getBuildDocumentInterface().hasExecuteOnlyLock())
                        workingMode_ = 1;
                    else
                        workingMode_ = 0;
                    previousWorkingMode_ = workingMode_;
                }
            } else {
                workingMode_ = 2;
                previousWorkingMode_ = 2;
            }

            // Reached only when retrieval succeeded; on any exception the error is shown and the
            // frame is left without tabs or data.
            initialize();
        } catch (Exception e) {
            MessageBox
                    .showErrorMessage(
                            desktop_,
                            "Exception",
                            "An error occurred during construction of the BuildDocumentEditor.",
                            e);
        }
    }

    /**
     * Method initialize.
     * Builds the outside window.
     */
    public void initialize() {
        // Order matters: tabs must exist before they load data, mapDataName needs the task-type
        // keys those tabs created, and the platform list is built from data the panels have just
        // loaded; the dirty flag is cleared last because loading is not an edit.
        try {
            //This is where the connection between client and server occurs
            if (buildId_ != -1) {
                // For a saved document the server maps the build id to the processor key and reads
                // the processor for this client.
                int bpKey = (ServerAccess.getBuildManagerInterface())
                        .getBpKeyForBd(buildId_);
                buildProcessor_ = (ServerAccess.getBuildManagerInterface())
                        .readBuildProcessor(desktop_.getClientKey(), bpKey);

            } else {
                // For a new document the processor is read by the name given to the constructor.
                buildProcessor_ = BuildProcessor
                        .readBuildProcessor(ServerAccess
                                .getBuildManagerInterface(), bpName_);
            }
            setupTabPanel(buildProcessor_);
            tabPanelsGetData();
            mapDataName(buildProcessor_);
            updateCommonSPPlatformData();
            buildDocumentChanged_ = false;
        } catch (Exception ex) {
            MessageBox
                    .showErrorMessage(
                            desktop_,
                            "Exception",
                            "Exception while initializing the Build Document Editor.",
                            ex);
        }
        // Frame size, buffering and close behaviour are applied even when loading failed above.
        setDoubleBuffered(true);
        setBounds(0, 0,
                (int) (GuiSizes.INTERNAL_FRAME_SIZE.getWidth()),
                (int) (GuiSizes.INTERNAL_FRAME_SIZE.getHeight()));
        // The window close button is ignored, so closing goes through close(), which can be
        // cancelled or trigger a save.
        setDefaultCloseOperation(javax.swing.JInternalFrame.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Creates the tabbed pane part of the build document
     * This is where all the tabs for the build document editor
     * are set up.
     */

    public void setupTabPanel(BuildProcessor bp) {
        // Builds the five fixed tabs, then one tab per task type in the processor, and places the
        // tabbed pane in the frame centre; it also creates the info, variables and common SP
        // panels that other methods use directly.
        BuildDocumentTabPanel aPanel;

        tabbedPaned_ = new JTabbedPane();
        tabbedPaned_.setFont(new Font("Dialog", Font.BOLD, 12));
        // Registering this editor makes stateChanged run each time the selected tab changes.
        tabbedPaned_.addChangeListener(this);

//      Build Info Panel
        buildInfoPanel_ = new BuildInfoEditorPanel(this);
        buildInfoPanel_.setupGui();
        // Each fixed panel is stored under a key with no spaces while its visible title has
        // spaces; later lookups use the key.
        tabPanelsHashtable_.put("BuildMain", buildInfoPanel_);
        tabbedPaned_.addTab(
                "Build Main",
                null,
                buildInfoPanel_);


        //This is the note panel
        aPanel = new BuildNotePanel(this);
        aPanel.setupGui();
        tabPanelsHashtable_.put("BuildNote", aPanel);
        tabbedPaned_.addTab(
                "Build Note",
                null,
                aPanel);

//      This is the build data panel
        aPanel = new BuildLevelDataPanel(this);
        aPanel.setupGui();
        tabPanelsHashtable_.put("BuildLevelData", aPanel);
        tabbedPaned_.addTab(
                "Build Level Data",
                null,
                aPanel);

//		Build Variables Panel
		buildVariablesPanel_ = new BuildVariablesPanel (this);
		aPanel = buildVariablesPanel_;
		buildVariablesPanel_.setupGui();
		tabPanelsHashtable_.put("BuildVariables", aPanel);
		tabbedPaned_.addTab(
            "Build Variables",
            null,
            aPanel);

//		Common SP Tab Panel
		commonSPTabPanel_ = new CommonSPTabPanel (this);
		aPanel = commonSPTabPanel_;
		commonSPTabPanel_.setupGui();
		tabPanelsHashtable_.put("CommonServiceProviders", aPanel);
		tabbedPaned_.addTab(
            "Common Service Providers",
            null,
            aPanel);

//         Now add the data panels
        addRequiredDataTabs(bp);
        // Shows the "Build Main" tab first, whichever task tabs were added.
        tabbedPaned_.setSelectedIndex(0);
        getContentPane().add(tabbedPaned_, BorderLayout.CENTER);
    }

	/**
	 * Gives callers access to the variables panel that setupTabPanel created.
	 */
	public BuildVariablesPanel getBuildVariablesPanel () {
		return buildVariablesPanel_;
	}

	/**
	 * saveData and updateCommonSPPlatformData also use this panel directly.
	 */
	public CommonSPTabPanel getCommonSPTabPanel () {
		return commonSPTabPanel_;
	}

    /**
     *  Add a data tab panel to the panel.
     *@param  type  The task type of the new data tab
     */
    public boolean addNewDataTab(String type) {
        // Returns false when a panel already exists for the type, so repeated task types produce a
        // single tab; otherwise loads the panel class by name and returns true.
        String key = type;
        if (tabPanelsHashtable_.get(key) != null)
            return false;

        TablePanel panel = null;
        try {
            // getConstructor matches exactly, so a panel class needs a public constructor whose
            // single parameter is the runtime class of this editor.
            Class cArgs[] = {getClass()};
            Object oArgs[] = {this};

            try {
                // The prefix "Server" is six characters long, so "ServerFoo" becomes "Foo". The
                // stripped type is used for the class lookup and is also the title stored
                // below. The key stays the full task type.
                if (type.startsWith("Server"))
                    type = type.substring(6);
                // Lookup order for type "Compound": CompoundInfoListPanel first, then
                // CompoundListPanel if that class is missing.
                panel =
                        (TablePanel)
                        (Class.forName("com.ibm.sdwb.bps.client.buildEditor.document."
                        + type + "InfoListPanel").getConstructor(cArgs)
                        .newInstance(oArgs));
            } catch (ClassNotFoundException nocap) {
                // Reached only for ClassNotFoundException; any other failure, including one from
                // this second lookup, falls to the outer catch and the generic panel.
                panel =
                        (TablePanel)
                        (Class.forName("com.ibm.sdwb.bps.client.buildEditor.document."
                        + type + "ListPanel").getConstructor(cArgs)
                        .newInstance(oArgs));
            }
        } catch (Exception e) {
            // caused by not having a panel class -- use generic
            panel = new GenericInfoListPanel(this, type);
        }

        // The panel is stored under the full task type but titled with the possibly stripped type,
        // and its icon name is that type followed by "Task".
        panel.setupGui();
        tabPanelsHashtable_.put(key, panel);
        tabbedPaned_.addTab(
			type,
			com.ibm.sdwb.bps.client.buildEditor.processor.Utils.createIcon(type + "Task"),
			panel);
        return true;
    }

    /**
     * Remove a data tab panel from the panel.
     * In this case it should be one of the generic task panels.
     */
    public boolean removeDataTab(String type) {
        // Only generic panels are removed, from both the table and the tabbed pane; fixed tabs and
        // reflectively loaded panels stay, and false is returned.
        Object panel = tabPanelsHashtable_.get(type);
        if (panel != null && panel instanceof GenericInfoListPanel) {
            tabPanelsHashtable_.remove(type);
            tabbedPaned_.remove((GenericInfoListPanel) panel);
            return true;
        }
        return false;
    }

    /**
     *  Create a data tab panel for each type of tasks in the build processor
     *  or build document.
     */
    public void addRequiredDataTabs() {
        // Adds tabs for the keys of the document's own data list table, which can include types
        // the processor lacks; a null document or a RemoteException adds nothing.
        Hashtable hashtable;
        if (getBuildDocumentInterface() == null)
            return;
        try {
            hashtable = getBuildDocumentInterface().getDataListHashtable();
            Enumeration types = hashtable.keys();
            while (types.hasMoreElements())
                addNewDataTab((String) types.nextElement());
        } catch (RemoteException e) {
            MessageBox
                    .showErrorMessage(
                            desktop_,
                            "Exception",
                            "Exception while adding data tabs to the Build Document Editor.",
                            e);
        }
    }

    /**
     *  Create a data tab panel for each type of tasks in the build processor
     *  or build document.
     */
    public void addRequiredDataTabs(BuildProcessor proc) {
        // Walks every task of every phase of the processor; a null processor is skipped, and types
        // shared by several tasks still give one tab because addNewDataTab refuses existing keys.
        Phase phase;

        if (proc == null)
            return;

        for (int i = 0; i < proc.getChildPhasesList().size(); i++) {
            phase = (Phase) proc.getChildPhasesList().elementAt(i);
            for (int j = 0; j < phase.getChildTasksList().size(); j++) {
                ((Task) phase.getChildTasksList().elementAt(j)).getType();
                addNewDataTab(((Task) phase.getChildTasksList().elementAt(j))
                        .getType());
            }
        }
    }

    /**
     * Adds a named tab panel and loads its data from the build document.
     */
    public void addTab(String name, BuildDocumentTabPanel aTabPanel) {
        // The panel is registered before it reads from the document, so it is already in the table
        // when its data arrives; an existing entry with the same name is replaced in the table
        // only.
        aTabPanel.setupGui();
        tabbedPaned_.addTab(name, null, aTabPanel);
        tabPanelsHashtable_.put(name, aTabPanel);
        tabbedPaned_.revalidate();
        aTabPanel.getDataFromBuildDocument();
        repaint();
    }

    /**
     * Removes (only the hash table entry)
     * @param name String
     */
    public void removeTab(String name) {
		// The panel stays visible in the tabbed pane but no longer takes part in notify, save,
		// reset or data collection.
		tabPanelsHashtable_.remove(name);
    }

    /**
     * Sends the given action (FINISH or GET_DATA) to every tab panel.
     */
    public void notifyAllTabs(int action) {
        // Applies the action to every registered panel in Hashtable order, not tab order.
        Enumeration tabs = tabPanelsHashtable_.elements();
        while (tabs.hasMoreElements()) {
            BuildDocumentTabPanel tab = (BuildDocumentTabPanel) tabs
                    .nextElement();
            switch (action) {
            case FINISH:
                tab.finish();
                break; // finish (synchronize) a panel
            case GET_DATA:
                tab.getDataFromBuildDocument();
                break; // get data from the BuildDocument
            }
        }
    }

    /**
     * Same effect as notifyAllTabs(GET_DATA); used after loading and after a save to refresh each
     * panel from the document.
     */
    public void tabPanelsGetData() {
        Enumeration tabs = tabPanelsHashtable_.elements();
        while (tabs.hasMoreElements())
            ((BuildDocumentTabPanel) tabs.nextElement()).getDataFromBuildDocument();
    }

    /**
     * Export the BuildDocumentEditor object so that it can be remotely invoked
     */
    public void exportThisObject() {
        // Port 0 lets RMI choose an anonymous port; on failure the editor is not remotely
        // reachable and only a message is shown.
        try {
            UnicastRemoteObject.exportObject(this, 0);
        } catch (RemoteException e) {
            MessageBox
                    .showErrorMessage(
                            getDesktop(),
                            "Exception",
                            "Could not make BuildDocumentEditor remotely available.",
                            e);
        }
    }

    /**
     * Export the BuildDocument so that it can be remotely invoked
     */
    public void exportBuildDocument() {
        try {
            // Used by saveData for a new document so the server receives a remote reference to it.
            UnicastRemoteObject.exportObject(getBuildDocumentInterface(), 0);
        } catch (RemoteException e) {
            MessageBox
                    .showErrorMessage(
                            getDesktop(),
                            "Exception",
                            "Could not make BuildDocument remotely available.",
                            e);
        }
    }

    /**
     *
     * @param   buildDoc
     *
     */
    public void setBuildDocument(BuildDocumentInterface buildDoc) {
        // The document is replaced even when reading its id fails; buildId_ then keeps its old
        // value.
        buildDocumentInterface_ = buildDoc;
        try {
            buildId_ = buildDoc.getBuildId();
        } catch (RemoteException e) {
            MessageBox
                    .showErrorMessage(
                            getDesktop(),
                            "Exception",
                            "Could not retrieve document ID",
                            e);
        }
    }

    /**
     * Wraps saveData; only on success are owner and group functions enabled here and on the
     * desktop.
     */
    public boolean saveBuildDocument() {
        boolean retValue;
        retValue = saveData();
        if (retValue) {
            ownerAndGroupFunctions_ = true;
            desktop_.setOwnerAndGroupsFunctions(ownerAndGroupFunctions_);
        }
        return retValue;
    }

    /**
     * Saves the build document.
     * @return boolean
     */
    public boolean saveData() {
        // Commits panel edits into the document, checks it against the processor, lets the user
        // accept missing or short field data, exports a new document if needed, saves through the
        // server and then reloads the panels from the returned document; returns true only when
        // the server returned a document with a real id.
        String err;
        String buildName;
        boolean bReturn = false;

        int cursorType;
        try {
            try {
                buildName = getBuildDocumentInterface().getBuildName();
                // Commits any cell still being edited in the common SP table so its value is
                // included in the copy below.
                commonSPTabPanel_.commitTableEntry ();
                Enumeration tabs = tabPanelsHashtable_.elements();
                while (tabs.hasMoreElements())
                    ((BuildDocumentTabPanel) tabs.nextElement()).setDataToBuildDocument();
                // An empty string means the document matches the processor; any other text is
                // shown in an error dialog and nothing is saved.
                err = getBuildDocumentInterface().checkInSyncWithProcessor(
                        getBuildProcessor());
                if (err.equals("")) {
                    try {
                        getBuildDocumentInterface().checkTaskDataLists(
                                getBuildProcessor());
                    } catch (EmptyRequiredFieldException e) {
                        // The cursor type is saved before the dialog and restored on both answers.
                        cursorType = desktop_.getCursor().getType();
                        err = err
                                + e.getErrorMessageBody()
                                + "\n"
                                + "\n"
                                + "Do you want to save the Build Document with unspecified data ?";
                        // Answering No leaves the document and server untouched and returns false;
                        // Yes continues to the save with the flagged data.
                        int confirm = JOptionPane.showConfirmDialog(this,
                                Utils.cutoffString(err), e.getErrorMessageTitle(),
                                JOptionPane.YES_NO_OPTION);
                        if (confirm == JOptionPane.NO_OPTION) {
                            desktop_.setCursor(new Cursor(cursorType));
                            return bReturn; // nothing has been done
                        }
                        desktop_.setCursor(new Cursor(cursorType));
                    } catch (FieldEntryTooShortException e) {
                        cursorType = desktop_.getCursor().getType();
                        err = err
                                + e.getErrorMessageBody()
                                + "\n"
                                + "\n"
                                + "Do you want to save the Build Document with bad data ?";
                        int confirm = JOptionPane.showConfirmDialog(this,
                                Utils.cutoffString(err), e.getErrorMessageTitle(),
                                JOptionPane.YES_NO_OPTION);
                        if (confirm == JOptionPane.NO_OPTION) {
                            desktop_.setCursor(new Cursor(cursorType));
                            return bReturn; // nothing has been done
                        }
                        desktop_.setCursor(new Cursor(cursorType));
                    }
                    // A new document with no lock holder is exported so the server can use it as a
                    // remote object; the lock user id is trimmed so a blank value counts as empty.
                    if (getBuildDocumentInterface().getBuildId() == -1
                            && getBuildDocumentInterface().getLockByUserId()
                            .trim().equals("")) {
                        GeneralUtil.print(this, "Exporting a new BD object ... ");
                        exportBuildDocument();
                        GeneralUtil.println("done");
                    }

                    GeneralUtil.print(this, "Saving a BD ... ");
                    // The server returns the document to use from now on, so the field is replaced
                    // rather than kept.
                    buildDocumentInterface_ = ServerAccess
                            .getBuildDocumentEditManagerInterface().saveBuildDocument(this,
                            getBuildDocumentInterface(),
                            desktop_.getClientKey());

                    // A null result or an id of -1 counts as a failed save; names, flags and
                    // panels are left as they were.
                    if ((getBuildDocumentInterface() != null)
                            && (getBuildDocumentInterface().getBuildId() != -1)) //Don't map doc object if == -1
                    {
                        bdName_ = getBuildDocumentInterface().getBuildName();
                        buildId_ = getBuildDocumentInterface().getBuildId();
                        getBuildDocumentInterface().setBuildDocumentChanged(false);
                        setSaveButton(false);
                        tabPanelsGetData();
                        // Uses the name read before the save, so the title shows the saved name
                        // without the changed marker.
                        setTitle(buildName); //in order to remove the *.
                        bReturn = true;
                        setBuildDocumentChanged(false);
                    } else {
                        GeneralUtil.println(this, "Saving a BD is failed");
                    }
                } else {
                    JOptionPane.showMessageDialog(this,
                            Utils.cutoffString(err), "Check Build Document",
                            JOptionPane.ERROR_MESSAGE);
                }
            } catch (Exception e) {
                MessageBox.showErrorMessage(getDesktop(),
                        "Exception",
                        "An error occurred while saving document data",
                        e);
            }
        } catch (Throwable t) {
        }
        return bReturn;
    }

    /**
     * When the database key is reset for one of the info object, it must be reset for all the info logs
     * (the key on all info logs takes on the value of the key of the info object)
     */
    public void resetDatabaseKey() {
        // Only generic task panels have their info-log keys reset; the fixed tabs are skipped.
        Object tabPanel;

        // Iterate through the data tabs panel and reset the key on the info logs
        Enumeration tabs = tabPanelsHashtable_.elements();
        while (tabs.hasMoreElements()) {
            tabPanel = tabs.nextElement();
            if (tabPanel instanceof GenericInfoListPanel)
                ((GenericInfoListPanel) tabPanel).resetDatabaseKey();
        }
    }

    /**
     * Same as isBuildDocumentEditable.
     */
    public boolean getWriteAble() {
        // True only in modes 0 and 3.
        return isBuildDocumentEditable();
    }

    /**
     * Changes the dirty flag only in modes 0 and 3; in modes 1 and 2 the call has no effect.
     */
    public void setSaveButton(boolean state) {
        if (isBuildDocumentEditable())
            buildDocumentChanged_ = state;
    }

    public void setBuildDocumentInterface(BuildDocumentInterface bd) {
        buildDocumentInterface_ = bd;
    }

    /**
     * Probes the document with getBuildId; any exception, including one from a null field,
     * triggers reconnectToServer when a server interface exists, and whatever the field then holds
     * is returned.
     */
    public BuildDocumentInterface getBuildDocumentInterface() {
        try {
            buildDocumentInterface_.getBuildId(); // make sure the document is still there
        } catch (Exception e) {
            // catch anything, we're interested if the server's down
            if (getBuildManagerInterface() != null)
                reconnectToServer();
        }
        return buildDocumentInterface_;
    }

    public BuildManagerInterface getBuildManagerInterface() {
        // Every server call goes through the desktop, so this depends on desktop_, which destroy
        // clears.
        return desktop_.getBuildManagerInterface();
    }

    public BuildManagerInterface getServer() {
        return getBuildManagerInterface();
    }

    /**
     * Reconnect the network objects to the server.
     */
    public void reconnectToServer() {
        // Acts only for a saved document, since a new one (id -1) has nothing to retrieve;
        // setBuildDocument does not call getBuildDocumentInterface, so no reconnect loop arises.
        try {
            if (buildId_ != -1)
                setBuildDocument(getServer().retrieveBuildDocument(
                        (BuildDocumentEditorInterface) this, buildId_,
                        desktop_.getClientKey()));
        } catch (Exception e) {
            MessageBox.showErrorMessage(desktop_,
                    "Exception",
                    "Could not reconnect to server",
                    e);
        }
    }

    /**
     * @return true if the document is closed, false otherwise
     */
    public boolean close() {
        // Prompts only when the document changed and is not read-only; Cancel, or a failed save,
        // keeps the frame open and returns false, and No closes without saving.
        GeneralUtil.println(this, "Close method is called in BuilddocumentEditor");
        try {
            if ((isBuildDocumentChanged()) && workingMode_ != 2) { // not read-only
                String msg = "Build Document <"
                        + getBuildDocumentName()
                        + "> has been changed.  Do you want to save it before closing it ?";
                int answer = JOptionPane.showConfirmDialog(this, Utils
                        .cutoffString(msg), "Close Build Document",
                        JOptionPane.YES_NO_CANCEL_OPTION);
                if (answer == JOptionPane.CANCEL_OPTION) {
                    setClosed(false);
                    return false;
                }
				else if (answer == JOptionPane.YES_OPTION) {
                    // A document without a server id is saved through the desktop's save-as so the
                    // user can name it first.
                    if (getBuildId() == -1) { // Go through File->SAveAs
                        if (!desktop_.saveBuildDocumentAs()) {
                            setClosed(false);
                            return false;
                        }
                    } else { // IT has a build id, just save it
                        if (!saveBuildDocument()) {
                            setClosed(false);
                            return false;
                        }
                    }
                }
            }
        } catch (PropertyVetoException ex) {
            // A veto from setClosed is only reported; the editor is still destroyed below.
            MessageBox.showErrorMessage(desktop_,
                    "Exception",
                    "Failed to properly close the internal frame.",
                    ex);
        }
        destroy();

        return true;
    }

//  This method will get called when we are told to go away for whatever reason
    protected void destroy() { // When (if) we're told to go
                                       // away, we'll lose locks
        try {

            // Releases the document on the server and then tears down the frame; the finally block
            // runs the local cleanup even when the server call fails.
            desktop_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // Only documents with a positive id exist on the server, so new documents skip this
            // call.
            if (getBuildDocumentInterface().getBuildId() > 0) {
                getBuildManagerInterface().clientCloseBuildDocument(this);
            }
        } catch (Exception exp) {
            MessageBox
                    .showErrorMessage(
                            getDesktop(),
                            "Exception",
                            "An error occurred while destroying BDE internal frame",
                            exp);
        } finally {
            closePhaseHelp();
            // Tabs are told to finish before the frame is hidden and disposed.
            notifyAllTabs(FINISH); // Tell each tab panel to complete all activities before
            setVisible(false);
            getDesktop().closeInternalFrame(
                    internalFrameId_); // Free up desktop
            dispose(); // Normally not needed, but if somebody else has a pointer
                           // to this frame we make sure instance can be GC'd
            desktop_.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // Cleared last because every earlier step uses the desktop; any later call that needs
            // it will find null.
            desktop_ = null;
        }
    }

    /**
     * A remote caller gets true whenever the call reaches this editor; if it cannot be reached,
     * RMI raises an exception on the caller's side instead.
     */
    public boolean isAlive() {
        return true;
    }

    /**
     * Return current user ID
     */
    public String getCurrentUserId() {
        // Returns an empty string, after an error dialog, when the desktop or its login data is
        // missing.
        if (getDesktop() == null) {
            JOptionPane
                    .showMessageDialog(
                            null,
                            "BuildDocumentEditor Desktop is lost",
                            "Check User ID",
                            JOptionPane.ERROR_MESSAGE);
            return "";
        }
        if (getDesktop().getLoginData() == null) {
            JOptionPane.showMessageDialog(getDesktop(),
                    "LoginData is null",
                    "Check User ID",
                    JOptionPane.ERROR_MESSAGE);
            return "";
        }
        return (getDesktop().getLoginData().getUserID());
    }

    /**
     * The argument is ignored; getCurrentUserId always reads the id from the desktop's login data.
     */
    public void setCurrentUserId(String id) {
    }

    /**
     * destroy passes this id to the desktop, so it should be set before the frame is closed.
     */
    public void setInternalFrameId(Integer id) {
        internalFrameId_ = id;
    }

    /**
     * Same answer as isBuildDocumentChanged.
     */
    public boolean isNeedToSave() {
        return isBuildDocumentChanged();
    }

    /**
     * Return true if the document has been modified
     */
    public boolean isBuildDocumentChanged() {
        return buildDocumentChanged_;
    }

    /**
     * Set the buildDocumentChanged state
     */
    public void setBuildDocumentChanged(boolean state) {
        buildDocumentChanged_ = state;
    }

    /**
     * Returns the BuildDocumentEditorMain
     */
    public BuildDocumentEditorMain getBuildDocumentEditorMain() {
        return desktop_;
    }

    public BuildDocumentEditorMain getDesktop() {
        return desktop_;
    }

    /**
     * Property change events are received but not acted on.
     */
    public void propertyChange(PropertyChangeEvent e) {
    }

    public void addPhaseHelp(PhaseHelp help) {
        phaseHelpList_.addElement(help);
    }

    /**
     * Disposes each registered help window and skips null entries; the list itself is not cleared.
     */
    public void closePhaseHelp() {
        PhaseHelp help;

        for (int i = 0; i < phaseHelpList_.size(); i++) {
            help = (PhaseHelp) phaseHelpList_.elementAt(i);
            if (help != null)
                help.dispose();
        }
    }

    public int getBuildId() {
        return buildId_;
    }

    public void setBuildId(int id) {
        buildId_ = id;
    }

    /**
     * Invoke the build processor viewer
     */
    public MainWindow viewBuildProcessor() {
        // Opens a processor viewer for the document's processor name; errors are shown in a
        // dialog, and the viewer is returned whether or not loading succeeded.
        MainWindow bpViewer;
        String bpName;

        bpViewer = com.ibm.sdwb.bps.client.buildEditor.processor.Utils.getMainWindow(true);
        try {
            bpName = getBuildDocumentInterface().getBuildProcessorName();
            bpViewer.viewBuildProcessor(getBuildManagerInterface(), bpName);
            bpViewer.setVisible(true);
            bpViewer.setClientKey(desktop_.getClientKey());
        } catch (MasonException e) {
            JOptionPane.showMessageDialog(desktop_,
                    e.getMessage(),
                    "View Build Processor",
                    JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            MessageBox
                    .showErrorMessage(
                            desktop_,
                            "View Build Processor",
                            "An error occurred while attempting to open processor viewer",
                            e);
        }
        return bpViewer;
    }

    /**
     * Changes the selected Build Processor.
     */
    public void reselectBuildProcessor(String bpName) {
        // A null or empty name is ignored; otherwise the document is marked changed, the info
        // panel selection updated, the new processor read by name, tabs added for its task types,
        // the Compound table refreshed, and missing task data entries inserted; tabs for the old
        // processor are kept.
        if (bpName == null || bpName.equals(""))
            return; // Nothing selected
        setBuildDocumentChanged(true);
        bpName_ = bpName;
        buildInfoPanel_.setBuildProcessorChoice(bpName_);
        try {
            buildProcessor_ = BuildProcessor.readBuildProcessor(
                    getBuildManagerInterface(),
                    bpName_);
            addRequiredDataTabs(buildProcessor_);

            // The "Compound" entry is cast to CompoundInfoListPanel, so that key must hold that
            // panel type.
            CompoundInfoListPanel existingCompoundPanel = (CompoundInfoListPanel) tabPanelsHashtable_
                    .get("Compound");
            if (existingCompoundPanel != null)
                existingCompoundPanel.updateCompoundTable();

            setBuildDocumentChanged(true);
            mapDataName(buildProcessor_);
        } catch (Exception e) {
            MessageBox.showErrorMessage(desktop_,
                    "Exception",
                    "Exception while attempting to reselect the Build Processor.",
                    e);
        }
    }

    /**
     * Compares trimmed names; on a miss it appends the task's data name and type and shows the
     * text, e.g. errorMsg "Missing " with data name "main" and type "Compound" gives "Missing main
     * in Compound panel.".
     */
    protected boolean isDataInList(Vector dataList, Task aTask,
            String errorMsg) {

        boolean isFound = false;
        BuildDataBaseClass obj;

        for (int i = 0; i < dataList.size(); i++) {
            obj = (BuildDataBaseClass) dataList.elementAt(i);
            if (aTask.getDataName().trim().equals(obj.getName().trim())) {
                isFound = true;
                break;
            }
        }

        if (isFound == false) {
            Exception e = null;
            errorMsg = errorMsg + aTask.getDataName() + " in "
                    + aTask.getType() + " panel.";
            MessageBox.showErrorMessage(getDesktop(), "Error", errorMsg, e);
        }
        return (isFound);
    }

    /**
     * Inserts a data entry into the matching task panel for each task of the
     * build processor whose data name is not yet present there.
     */
    protected void mapDataName(BuildProcessor bp) {
        // For each task in each phase, looks up the panel under the task's full type and, if the
        // panel reports the data name as unique for "Insert", creates an instance of the matching
        // Data class with its no-argument constructor, names it, marks it changed and inserts it;
        // each reflective failure removes the tab and explains why.
        String tasktype = "";
        String taskname = "";

        Vector phasesList = bp.getChildPhasesList();
        Vector tasksList;
        TablePanel tab = null;

        for (int h = 0; h < phasesList.size(); h++) {
            tasksList = ((Phase) phasesList.elementAt(h)).getChildTasksList();

            for (int i = 0; i < tasksList.size(); i++) {
                Task aTask = (Task) tasksList.elementAt(i);

                tasktype = aTask.getType();
                taskname = aTask.getDataName();
                // The full task type is used both as the table key and in the class name, so a
                // type "ServerFoo" uses the "ServerFoo" tab and looks for class ServerFooData,
                // even though its tab title was stripped to "Foo".
                tab = (TablePanel) tabPanelsHashtable_.get(tasktype);

                if (tab.isNameUnique(taskname, "Insert")) {
                    try {
                        Class argTypes[] = {};
                        Object argVals[] = {};
                        BuildDataBaseClass newData = (BuildDataBaseClass)
                            (Class.forName("com.ibm.sdwb.bps.subsystem.build.buildManager."
                        + tasktype + "Data").getConstructor(argTypes).newInstance(argVals));
                        newData.setName(taskname);
                        // Marked changed so the new entry counts as unsaved data.
                        newData.setDataChanged(true);
                        GeneralUtil.println(this, "Insert a data by mapDataName()");
                        tab.insertDataToTable(newData);
                    } catch (ClassNotFoundException cnfe) {
                        StringBuffer err = new StringBuffer();

                        err
                                .append(
                                        "A task for which there is no compiled code has been detected.")
                                .append("\n\nThe class \"")
                                .append(
                                        "com.ibm.sdwb.bps.subsystem.build.buildManager.")
                                .append(tasktype)
                                .append("Data\"")
                                .append(" must be present for < ")
                                .append(tasktype)
                                .append(" > task to be used.")
                                .append(
                                        "\n\nAs a result, the tab panel for < ")
                                .append(tasktype)
                                .append(" > will not be displayed and ")
                                .append(
                                        "you will not be able to save or run this build document.");
                        // removeDataTab only takes away generic panels, so a reflectively loaded
                        // panel for this type stays visible.
                        removeDataTab(tasktype);
                        JOptionPane
                                .showMessageDialog(
                                        this,
                                        Utils.cutoffString(err
                                        .toString()),
                                        "Missing Code",
                                        JOptionPane.ERROR_MESSAGE);
                    } catch (NoSuchMethodException e) {
                        StringBuffer err = new StringBuffer();
                        err
                                .append(
                                        "A NoSuchMethodException has occurred in the mapDataName\n")
                                .append(
                                        "method of the BuildDocumentEditor.\nThis probably means that the class ")
                                .append("\"")
                                .append(
                                        "com.ibm.sdwb.bps.subsystem.build.buildManager.")
                                .append(tasktype)
                                .append("Data\"")
                                .append(
                                        " has not defined\na default (no-argument) constructor.");
                        removeDataTab(tasktype);
                        MessageBox.showErrorMessage(desktop_,
                                "NoSuchMethodException",
                                Utils.cutoffString(err.toString()),
                                e);
                    } catch (IllegalAccessException e) {
                        StringBuffer err = new StringBuffer();
                        err
                                .append(
                                        "An IllegalAccessException has occurred\nin the mapDataName ")
                                .append(
                                        "method of the BuildDocumentEditor.\nThis probably means that the class ")
                                .append("\"")
                                .append(
                                        "com.ibm.sdwb.bps.subsystem.build.buildManager.")
                                .append(tasktype)
                                .append("Data\"")
                                .append("\nhas not been declared public.");
                        removeDataTab(tasktype);
                        MessageBox.showErrorMessage(desktop_,
                                "IllegalAccessException",
                                Utils.cutoffString(err.toString()),
                                e);
                    } catch (InvocationTargetException e) {
                        StringBuffer err = new StringBuffer();
                        err
                                .append(
                                        "An InvocationTargetException has occurred in\nthe mapDataName ")
                                .append(
                                        "method of the BuildDocumentEditor.\n")
                                .append(
                                        "This probably means that the default constructor\nfor class ")
                                .append("\"")
                                .append(
                                        "com.ibm.sdwb.bps.subsystem.build.buildManager.")
                                .append(tasktype)
                                .append("Data\"")
                                .append(
                                        " has thrown an exception.");
                        removeDataTab(tasktype);
                        MessageBox.showErrorMessage(desktop_,
                                "InvocationTargetException",
                                Utils.cutoffString(err.toString()),
                                e);
                    } catch (InstantiationException e) {
                        StringBuffer err = new StringBuffer();
                        err
                                .append(
                                        "An InstantiationException has occurred in\nthe mapDataName ")
                                .append(
                                        "method of the BuildDocumentEditor.\nThis probably means that the class ")
                                .append("\"")
                                .append(
                                        "com.ibm.sdwb.bps.subsystem.build.buildManager.")
                                .append(tasktype)
                                .append("Data\"")
                                .append(
                                        "\nis an interface or abstract class and could not be instantiated.");
                        removeDataTab(tasktype);
                        MessageBox.showErrorMessage(desktop_,
                                "InstantiationException",
                                Utils.cutoffString(err.toString()),
                                e);
                    }

                }
            }
        }

        // Repaints once after all insertions and removals.
        repaint();
    }

    /**
     * Same trimmed comparison as the other overload but without a dialog; an empty list gives
     * false.
     */
    protected boolean isDataInList(Vector dataList, String dataName) {
        BuildDataBaseClass aData;

        for (int i = 0; i < dataList.size(); i++) {
            aData = (BuildDataBaseClass) dataList.elementAt(i);
            if (aData.getName().trim().equals(dataName.trim())) {
                return (true);
            }
        }
        return (false);
    }

    /**
     * Reads the processor currently chosen in the info panel with this client's key; returns null
     * with an information dialog when nothing is chosen, and null after an error dialog when
     * reading fails.
     */
    public BuildProcessor getSelectedBuildProcessor() {
        BuildProcessor buildProcessor = null;
        try {
            try {
                // Return null if there's no current build processor
                if (buildInfoPanel_.getBuildProcessorChoice() == null ||
                        buildInfoPanel_.getBuildProcessorChoice().equals("")) {
                    JOptionPane.showMessageDialog(this,
                            "No Build Processor",
                            "Build Processor",
                            JOptionPane.INFORMATION_MESSAGE);
                    return null; // If there's no BP, return null
                } else {
                    buildProcessor = BuildProcessor
                            .readBuildProcessor(
                            getBuildManagerInterface(),
                            buildInfoPanel_
                            .getBuildProcessorChoice(),
                            getDesktop().getClientKey());
                    return buildProcessor;
                }
            } catch (Exception e) {
                MessageBox
                        .showErrorMessage(
                                getDesktop(),
                                "Exception",
                                "Could not read processor",
                                e);
            }
        } catch (Throwable th) {
        }

        return buildProcessor;
    }

    /**
     * Set the build document mode (editable, running, executable, read-only)
     */
    public void setWorkingMode(int mode) {
        // previousWorkingMode_ is left as it was, so buildFinished still restores the mode set at
        // construction.
        workingMode_ = mode;
    }

    /**
     * Return the working mode
     */
    public int getWorkingMode() {
        return workingMode_;
    }

    /**
     * This method is called when the build starts, and is used to change the
     * build window mode to display building
     */
    public void buildStarted() {
        // Read-only stays 2; every other mode becomes 3, and previousWorkingMode_ is not updated
        // here.
        if (workingMode_ != 2) // not read-only
            workingMode_ = 3; // running
    }

    /**
     * This method is called when the build finishes, and is used to restore
     * the build window mode
     */
    public void buildFinished() {
        // Example: an editor opened in mode 1 goes to 3 on buildStarted and back to 1 here,
        // because previousWorkingMode_ was set to 1 in the constructor.
        workingMode_ = previousWorkingMode_;
    }

    /**
     * Only read-only mode (2) blocks execution.
     */
    public boolean isBuildDocumentExecutable() {
        return workingMode_ != 2; // not read-only
    }

    /**
     * True for modes 0 and 3; execute-only and read-only editors cannot be edited.
     */
    public boolean isBuildDocumentEditable() {
        return workingMode_ == 0 || // editable
                workingMode_ == 3; // running
    }

    /**
     * Asks the document for its build mode and treats modes 1 to 4 as running; if the server
     * cannot be reached it falls back to whether the local working mode is 3.
     */
    public boolean isBuildDocumentRunning() {
        try {
            int mode;
            mode = getBuildDocumentInterface().getBuildMode();
            if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
                GeneralUtil.println(this, "This build document is running");
                return true;
            } else {
                GeneralUtil.println(this, "This build document is not running");
                return false;
            }
        } catch (RemoteException e) {
            if (workingMode_ == 3) { // running
                GeneralUtil.println(this, "This build document is running");
                return true;
            } else {
                GeneralUtil.println(this, "This build document is not running");
                return false;
            }
        }
    }

    /**
     * Reads the field directly, skipping the liveness probe and reconnect done by
     * getBuildDocumentInterface.
     */
    public BuildDocument getBuildDocument() {
        return ((BuildDocument) buildDocumentInterface_);
    }

    // This is for local save as thru buildDoc ... no remote access
    public void setBuildDocName(String name) {
        // Writes through buildDoc_, not through getBuildDocumentInterface, so no server call is
        // made.
        bdName_ = name;
        buildDoc_.setBuildName(name);
    }

    public String getBuildDocumentName() {
        return bdName_;
    }

    public String getBuildProcessorName() {
        return bpName_;
    }

    public BuildProcessor getBuildProcessor() {
        return buildProcessor_;
    }

    /**
     * Check to see if the build processor specified for the build document has
     * changed since the last update date.  If it has, tell the user.
     */
    public void checkBuildProcessorChangedLately() {
        // Compares the document's update date with the processor's update date from the server
        // and, when the document is older, shows an information dialog; the desktop cursor is
        // restored after the dialog, and any exception is reported through Utils.showException.
        try {
            Cursor cursor;
            getBuildDocumentInterface().getUpdateDate();
            getServer().getBuildProcessorInfo(bpName_)
                    .getUpdatedDate();
            if (getBuildDocumentInterface().getUpdateDate().before(
                    getServer().getBuildProcessorInfo(bpName_)
                    .getUpdatedDate())) { // It's more recent than ours
                cursor = getDesktop().getCursor();
                JOptionPane
                        .showMessageDialog(
                                getDesktop(),
                                "Build Processor ("
                                + bpName_
                                + ") has been changed since the last update of this "
                                + "build document",
                                "Open Build Document",
                                JOptionPane.INFORMATION_MESSAGE);
                getDesktop().setCursor(cursor);
            }
        } catch (Exception e) {
            Utils.showException(getDesktop(), e);
        }
    }

    public void stateChanged(ChangeEvent e) {
        Cursor cursor;
        // Only events from this editor's own tabbed pane are handled; others are just logged.
        if (e.getSource() == tabbedPaned_) {
            if (tabbedPaned_.getSelectedComponent() instanceof BuildDocumentTabPanel) {
                // The wait cursor is shown while the newly selected panel reacts, then the earlier
                // cursor is put back.
                cursor = desktop_.getCursor();
                desktop_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                GeneralUtil.println(this, "Set cursor to WAIT in stateChanged");
                ((BuildDocumentTabPanel) tabbedPaned_.getSelectedComponent())
                        .tabPanelStateChanged();
                desktop_.setCursor(cursor);
                GeneralUtil.println(this, "Reset cursor in stateChanged");
            } else
                GeneralUtil.println(this, Utils.getClassName
                        (tabbedPaned_.getSelectedComponent()) +
                        " is not an instance of BuildDocumentTabPanel");
        } else
            GeneralUtil.println(this, Utils.getClassName(e.getSource()) +
                    " causes a StateChangeEvent");
    }

    public void updateBuildInfoGroups(Array groups) {
        // The info panel shows owner and groups, so updates from outside are forwarded to it.
        buildInfoPanel_.setGroups(groups);
    }

    public void updateBuildInfoOwner(String owner) {
        buildInfoPanel_.setOwner(owner);
    }

    // Is it okay to update owner and/or groups?
    public boolean getOwnerAndGroupsFunctions() {
        // False for a new document until its first successful save.
        return ownerAndGroupFunctions_;
    }

    public void recheckUserAuthority() {
        try {
            // Asks the server whether this client may write the build under its current owner; a
            // denial disables the desktop's sensitive buttons, and a grant does not re-enable
            // them.
            boolean okToWrite =
                    getBuildManagerInterface().getBuildWritePermission(
                    desktop_.getClientKey(), buildId_,
                    getBuildDocumentInterface().getOwner());
            if (!okToWrite)
                desktop_.setSensitiveButtonStates(false);
        } catch (RemoteException x) {
            MessageBox
                    .showErrorMessage(
                            getDesktop(),
                            "RemoteException Occurred",
                            "A RemoteException occurred while trying to check the\n"
                            + "new owner's authority.  The owner's authority was not\n"
                            + "successfully checked.",
                            x);
        }
    }

    public Vector getTaskDataList() {
        // Concatenates the data vectors of all generic task panels in Hashtable order; fixed tabs
        // contribute nothing, and with no task panels the vector is empty.
        Vector taskDataVector = new Vector();
        GenericInfoListPanel taskListPanel;
        Object tabbedPane;
        Vector taskListDataVector;

        Enumeration tabs = tabPanelsHashtable_.elements();
        while (tabs.hasMoreElements()) {
            tabbedPane = tabs.nextElement();
            if (!(tabbedPane instanceof GenericInfoListPanel))
                continue;

            // Put the available user info into our structure
            taskListPanel = (GenericInfoListPanel) tabbedPane;
            taskListDataVector = taskListPanel.getDataVector();
            Enumeration tasks = taskListDataVector.elements();
            while (tasks.hasMoreElements()) {
                taskDataVector.addElement(tasks.nextElement());
            }
        }
        return taskDataVector;
    }

    /**
     * Server callbacks that this editor receives and ignores.
     */
    public void setServerDone() {
    }

    public void setServerError(String s) {
    }

    public Hashtable getTabPanelsHashtable() {
        // Returns the editor's own table, so changes made by callers affect every later tab
        // operation.
        return tabPanelsHashtable_;
    }

    /**
     * Rebuilds the common SP map from the platforms used by the task data: platforms still in use
     * keep their existing entry, new ones get a default CommonSPData(false, ""), and platforms no
     * longer used are dropped. Example: old map has A and B, tasks now use B and C, so the new map
     * holds B (kept) and C (new default).
     */
    public void updateCommonSPPlatformData () {
    	// platform exhaustive list
    	OrderedSet platforms = new OrderedSet (new LessString());

    	// getting tab panels hash table
    	Hashtable tabPanels = getTabPanelsHashtable ();

    	// collecting platform from each task instance on each task panel
        Enumeration tabPanelEnumeration = tabPanels.elements();
        while (tabPanelEnumeration.hasMoreElements()) {
            Object tabPanel = tabPanelEnumeration.nextElement();
            if (tabPanel instanceof GenericInfoListPanel) {
				String type = ((GenericInfoListPanel)tabPanel).getTypeName ();
				// Task data of these types is skipped when platforms are gathered, so their
				// platforms never appear in the common SP map.
				if (!(type.equals("AcceptanceTest")) &&
					!(type.equals("BreakPoint")) &&
					!(type.equals("Cmvc")) &&
					!(type.equals("Compound")) &&
					!(type.equals("CopySentFixManagement")) &&
					!(type.equals("MvsLogin")) &&
					!(type.equals("NoOp")) &&
					!(type.equals("UpdateMedia"))) {
					Enumeration taskDataEnumeration = ((GenericInfoListPanel)tabPanel).getDataVector ().elements();
					while (taskDataEnumeration.hasMoreElements()) {
						BuildDataBaseClass taskData = (BuildDataBaseClass) taskDataEnumeration.nextElement();
						String platform = taskData.getRmsData ().getPlatform ();
						platforms.add(platform); // ensures unique platform
					}
				}
            }
        }

		CommonSPMap newCommonSPTabPanelCommonSPMap = new CommonSPMap ();
		CommonSPMap oldCommonSPTabPanelCommonSPMap = commonSPTabPanel_.getCommonSPMap ();

		// moving existing platforms to new hash table
		Enumeration platformElements = platforms.elements ();
		while (platformElements.hasMoreElements()) {
			String platform = (String) platformElements.nextElement();
			// A null lookup means the platform was not in the old map and needs a default entry.
			CommonSPData commonSPData = oldCommonSPTabPanelCommonSPMap.get (platform);
			if (commonSPData != null) {
                // copy existing data
				newCommonSPTabPanelCommonSPMap.add(platform, commonSPData);
            } else {
                // add new platform
				newCommonSPTabPanelCommonSPMap.add(platform, new CommonSPData (false, ""));
                }
            }

        // The panel receives a newly built map rather than an edited old one, which is how stale
        // platforms disappear.
        commonSPTabPanel_.refreshData (newCommonSPTabPanelCommonSPMap);
	} // updateCommonSPPlatformData ()
}
