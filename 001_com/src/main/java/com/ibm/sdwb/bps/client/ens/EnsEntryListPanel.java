package com.ibm.sdwb.bps.client.ens;

import com.ibm.sdwb.bps.Version;
import com.ibm.sdwb.bps.api.database.DuplicateKeyException;
import com.ibm.sdwb.bps.client.adminGui.EventHandler;
import com.ibm.sdwb.bps.client.adminGui.LogViewer;
import com.ibm.sdwb.bps.client.adminGui.LogViewerDatabaseAccess;
import com.ibm.sdwb.bps.client.adminGui.LogViewerParent;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;
import com.ibm.sdwb.bps.subsystem.ems.events.EnsArgNameChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.EnsArgNameChangeRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.EnsEntryChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.EnsEntryChangeRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.EventDescription;
import com.ibm.sdwb.bps.subsystem.ems.util.EventGrabber;
import com.ibm.sdwb.bps.subsystem.ems.util.EventRecipient;
import com.ibm.sdwb.bps.subsystem.ens.EnsEntryData;
import com.ibm.sdwb.bps.subsystem.ens.EnsServerInterface;
import com.ibm.sdwb.bps.subsystem.ens.FieldDescr;
import com.ibm.sdwb.bps.subsystem.ens.FieldInfo;
import com.ibm.sdwb.bps.util.LockException;
import com.ibm.sdwb.bps.util.PropertyLookupException;
import com.ibm.sdwb.bps.util.RMIServerName;
import com.ibm.sdwb.bps.util.ServerNotActiveException;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.Help;
import com.ibm.sdwb.bps.util.gui.HelpManager;
import com.ibm.sdwb.bps.util.gui.Helpable;
import com.ibm.sdwb.bps.util.gui.Listbox;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * The "main window" of the Event Notification Subsystem GUI.
 * Displays a list of the user's ENS subscriptions, and lets
 * the user change them.
 *
 */
public class EnsEntryListPanel extends Frame
    implements Observer, LogViewerParent, HelpManager, EventRecipient {
    
    public final static String ENS_CLIENT_STARTUP_ERROR_MESSAGE =
    "The Event Notification client could not be started.  There are\n"
    + "several reasons why this might happen:\n" 
    + "\n"
    + "  * The ENS subsystem might be inactive.\n"
    + "  * The BPS server might be down.\n"
    + "  * Your client machine might have lost Internet connectivity.\n"
    + "\n"
    + "Please contact your system administrator or BPS support for help.";
    
    private static EnsEntryListPanel _instance_ = null;
    private boolean isInitialized_ = false;
    private static EnsServerInterface _server_ = null;
    private static MessageBox _warning_ = null;
    private static MessageBox _error_ = null;
    private static Frame _warningParent_ = null;
    private static Frame _dialogParent_ = null;
    private static Hashtable _eventDescriptionCache_
    = new Hashtable(20);
    private static Hashtable _eventSubclassNameCache_
    = new Hashtable(20);
    private static Help _helpWindow_ = null;

    private static final String ABOUT = "aboutBPS";

    private String userName_;

    private Listbox dataListbox_;
    //initialized while building the GUI; must update all 3 at the same time, to keep them in sync
    private Vector dataVector_;
    private Vector editGuiVector_;
    private Vector addGuiVector_;

    private ActionButton insertB_;
    private ActionButton editB_;
    private ActionButton deleteB_;
    private ActionButton logB_;
    private ActionButton testB_;
    private ActionButton helpB_;
    
    EventHandler eventHandler_;
    
    Help help_;
    LogViewerDatabaseAccess logViewerDbAccess_;

    /** The object we use to receive automatic notifications
        of changed data in the database.  (If someone else
        changes the data in the database while we're showing
        the data, we need to update our data list and the
        list box GUI.) */
    Subscriber autoRefreshReceiver_ = null;

    /** The background thread that consumes the received events. */
    EventGrabber autoRefreshGrabber_ = null;

    /** The RMI name for the "autoRefreshReceiver_" object. */
    String subscriberName_ = null;

    /* Keeping track of what kind of lock-action (or none)
       was most recently taken.  This is for the case where
       a lock fails, and so we offer lock-breaking if the
       user tries again, but the user does something different! */
    private static final int NONE = 0;
    private static final int EDIT = 1;
    private static final int DELETE = 2;
    private int lockMethod_ = NONE;
    private int lockCount_ = 0;

    public static EnsEntryListPanel getInstance() 
	throws NotBoundException, MalformedURLException, UnknownHostException, RemoteException {
	// Not synchronized. If the constructor throws, _instance_ stays null and the next call tries
	// again.
	if(_instance_ == null)
	    _instance_ = new EnsEntryListPanel();
	return _instance_;
    }

    public boolean isInitialized() {
	return isInitialized_;
    }
    
    private EnsEntryListPanel() 
	throws NotBoundException, MalformedURLException, UnknownHostException, RemoteException {
	super("Notification Subscription List");
	// Set before setupGui() so warnings raised there are shown over this frame.
	_dialogParent_ = this;
	_server_ = findServer();
	setupGui();
    }

    public void setData(String user)
        throws PropertyLookupException, RemoteException {
	setData(user,null);
    }

    public void setData(String user, Vector data)
        throws PropertyLookupException, RemoteException {
        // Set before loading and subscribing, because getEntries() and subscribe() read this field
        // rather than their argument.
        userName_ = user;

 	if(_server_ != null) {
	    setData((data != null) ? data : getEntries(user));
	    pack();
	    subscribe();
	}
	
	// Without a server nothing is loaded, yet the panel still counts as initialized, so show()
	// will not throw.
	isInitialized_ = true;
    }
    
    public void show() {
	if(!isInitialized_)
	    throw new IllegalStateException("User data not yet initialized.");
	super.show();
    }
    
    static EnsServerInterface getServer() {
	return _server_;
    }

    //connect to ENS server on RMI
    private EnsServerInterface findServer()
	throws PropertyLookupException, NotBoundException,
	       MalformedURLException, UnknownHostException, RemoteException {

	//try to pick up server object from ENS URL
	EnsServerInterface server = null;
	String ensUrl = RMIServerName.getURL(10);
	if(!ensUrl.startsWith("rmi://")) ensUrl = "rmi://" + ensUrl;
	server = (EnsServerInterface)Naming.lookup(ensUrl);
	// This remote call makes an unreachable server fail here, inside the constructor.
	server.hello("Knock knock.");
	return server;
    }

    private Vector getEntries(String userName) {
        try {
	    return _server_.getEntries(userName_);
        }
        catch(Exception x) {
            warning(x);
        }
	return null;
    }

    //build the screen
    public void setupGui() {
	setLayout(new BorderLayout());

	if(_server_ == null) {
	    warning(this,null,new ServerNotActiveException(),true);
	    closeEns();
	}

        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    closeEns();
                }
            });

	//menus
	final MenuBar menubar = new MenuBar();
	setMenuBar(menubar);

	//file menu
	final Menu fileM = new Menu("File");
	menubar.add(fileM);
	MenuItem exitMI = new MenuItem("Close",new MenuShortcut(115));
	exitMI.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    closeEns();
		}
	    });
	fileM.add(exitMI);

	//help menu
	final Menu helpM = new Menu("Help");
	menubar.setHelpMenu(helpM);
	MenuItem contentMI =
	    AwtGuiFactory.createMenuItem(AwtGuiFactory.CONTENTS_MENU_ITEM);
	contentMI.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    help("Notification Subscription List");
		}
	    });
	helpM.add(contentMI);
	MenuItem aboutMI =
	    AwtGuiFactory.createMenuItem(AwtGuiFactory.ABOUT_BPS_MENU_ITEM);
	aboutMI.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    help(ABOUT);
		}
	    });
	helpM.add(aboutMI);

	//central Listbox
	int numfields = 6;
	String[] titles = new String[numfields];
	int[] widths = new int[numfields];
	int f = 0;
	titles[f] = "Enabled?"; 
	widths[f++] = 30;
	titles[f] = "User ID";
	widths[f++] = 80;
	titles[f] = "Event type";
	widths[f++] = 80;
	titles[f] = "Filters";
	widths[f++] = 120;
	titles[f] = "Script name";
	widths[f++] = 80;
	titles[f] = "Args";
	widths[f++] = 120;
	dataListbox_ = new Listbox(numfields,widths,titles,10);
	dataVector_ = new Vector();
	editGuiVector_ = new Vector();
	addGuiVector_ = new Vector();

	//panel of buttons under the Listbox
	insertB_ = AwtGuiFactory.createActionButton
	    (GuiFactoryBase.INSERT_ELLIPSIS_BUTTON);
	editB_ = AwtGuiFactory.createActionButton
	    (GuiFactoryBase.EDIT_ELLIPSIS_BUTTON);
	deleteB_ = AwtGuiFactory.createActionButton
	    (GuiFactoryBase.DELETE_ELLIPSIS_BUTTON);
	logB_ = AwtGuiFactory.createActionButton("View log...");
	testB_ = AwtGuiFactory.createActionButton("Test...");
	helpB_ = AwtGuiFactory.createActionButton
	    (GuiFactoryBase.HELP_BUTTON);
	Panel buttonP = new LeftGridPanel();
	buttonP.add(insertB_);
	buttonP.add(editB_);
	buttonP.add(deleteB_);
	buttonP.add(logB_);
	buttonP.add(testB_);
	buttonP.add(helpB_);
	insertB_.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    add();
		}
	    });
	editB_.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    edit();
		}
	    });
	deleteB_.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    delete();
		}
	    });
	logB_.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    viewLog();
		}
	    });
	testB_.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    test();
		}
	    });
	helpB_.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    help("Notification Subscription List");
		}
	    });

	//assemble everything
	add(dataListbox_, BorderLayout.CENTER);
	add(buttonP, BorderLayout.SOUTH);

    }

    final void closeEns() {
	try {
	    // Open editors are cancelled before the frame is disposed, and auto-refresh stops last. An
	    // exception skips the remaining steps and is only reported.
	    cancelSubpanels();
	    dispose();
	    unsubscribe();
	}
	catch(Exception x) {
	    warning(x);
	}
    }

    private void add() {

	// Actions that take no lock reset the counter, so a later edit or delete starts counting over.
	lockMethod_ = NONE;
	lockCount_ = 0;
	subscribe();
	try {
	    _server_.hello("Still there?  Want to add.");
	    DataEditFrame editor =
		new DataEditFrame("New notification subscription",
				  new EnsEntryPanel(userName_),
				  this,
				  this,
				  "Save",
				  "Cancel");
	    addGuiVector_.addElement(editor);
	}
	catch(Exception x) {
	    warning(x);
	}
    }    

    private synchronized void edit() {

	subscribe();
	try {
	    _server_.hello("Still there?  Want to edit.");
	    int i = dataListbox_.getSelectedIndex();
	    if(i >= 0) {
		//if that row is already open for editing, just show it
		DataEditFrame editor = (DataEditFrame)editGuiVector_.elementAt(i);
		// A row already open for editing is brought to the front without asking the server for
		// another lock.
		if(editor != null) {
		    editor.toFront();
		    lockMethod_ = EDIT;
		    lockCount_ = 0;
		}
		else {
		    EnsEntryData selectedEntry =
			(EnsEntryData)dataVector_.elementAt(i);

		    //obtain ownership of lock; try breaking it if necessary
		    try {
			if(lockMethod_ != EDIT) {
			    lockMethod_ = EDIT;
			    lockCount_ = 0;
			}
			_server_.lockSubscription(userName_,selectedEntry);
			lockCount_ = 0;
		    }
		    catch(LockException x) {
			//the first two times, admit failure; the third time, ask if you want to break the lock
			lockCount_++;
			// Lock failures are counted per action kind. The first two consecutive failures only
			// warn; the third offers to break the lock. Starting a different action resets the
			// count, so the user must repeat the same action three times.
			if(lockCount_ != 3) {
			    warning("The selected subscription is locked.");
			    return;
			}
			// The count is reset before the offer, so a declined break needs three more failures
			// before it is offered again.
			lockCount_ = 0;
			if(!offerLockBreak(userName_,selectedEntry)) return;
			// After a successful break the lock is requested again. A second LockException here
			// reaches the outer handler as a plain warning.
			_server_.lockSubscription(userName_,selectedEntry);
		    }

		    //now that you've got a lock, edit a *copy* of the data
		    EnsEntryData copy = new EnsEntryData(selectedEntry);
		    editor =
			new DataEditFrame("Edit subscription",
					  new EnsEntryPanel(userName_,copy),
					  this,
					  this,
					  "Save",
					  "Cancel");
		    //store the editor for this data
		    editGuiVector_.setElementAt(editor,i);
		}
	    }
	    else {
		noRowsAreSelected();
		// With no row selected the action still becomes the current lock action, with a zero
		// count.
		lockMethod_ = EDIT;
		lockCount_ = 0;
	    }
	}
	catch(Exception  x) {
	    warning(x);
	}
    }

    private void delete() {
	subscribe();
	int i = dataListbox_.getSelectedIndex();
	try {
	    if(i >= 0) {
		EnsEntryData selectedEntry = (EnsEntryData)dataVector_.elementAt(i);
		_server_.hello("Still there?  Want to delete.");
		//obtain ownership of lock; try breaking it if necessary
		try {
		    if(lockMethod_ != DELETE) {
			lockMethod_ = DELETE;
			lockCount_ = 0;
		    }
		    _server_.lockSubscription(userName_,selectedEntry);
		    lockCount_ = 0;
		}
		catch(LockException x) {
		    //the first two times, admit failure; the third time, ask if you want to break the lock
		    lockCount_++;
		    if(lockCount_ != 3) {
			warning("The selected subscription is locked.");
			return;
		    }
		    lockCount_ = 0;
		    if(!offerLockBreak(userName_,selectedEntry)) return;
		    _server_.lockSubscription(userName_,selectedEntry);
		}

		//if so, ask "Are you sure?"
		int yesOrNo = MessageBox.showMessage(this,
			      "Confirmation",
			      7,
			      10,
			      "Delete the selected subscription?  Are you sure?");
		if(yesOrNo == 3) { //really delete
		    try {
			reallyDelete(selectedEntry);
		    }
		    catch(Exception x) {
			_server_.unlockSubscription(userName_,selectedEntry);
			throw x;
		    }
		}
		else //unlock, since you don't really want to delete
		    _server_.unlockSubscription(userName_,selectedEntry);
	    }
	    else {
		noRowsAreSelected();
		lockMethod_ = DELETE;
		lockCount_ = 0;
	    }
	}
	catch(Exception  x) {
	    warning(x);
	}
    }

    private synchronized void reallyDelete(EnsEntryData d)
            throws IllegalArgumentException, 
            LockException, 
            RemoteException,
            SQLException
    {
        //until here we only checked for lock;
        //now shall we do the job and really delete?
	int i = findData(d);
	if(i >= 0) {
	    // The server delete comes first; if it throws, all three lists stay unchanged.
	    _server_.deleteSubscription(userName_,d);
	    dataListbox_.removeRow(i);
	    dataVector_.removeElementAt(i);
	    editGuiVector_.removeElementAt(i);
	    //addGuiVector_ is not relevant, because we must have
	    //finished adding, before we can delete.
	}
	else {
	    throw new IllegalArgumentException
		("Problem deleting: the selected data is not in the data " +
		 "list!");
	}
    }
    
    private void viewLog() {
	lockMethod_ = NONE;
	lockCount_ = 0;
	subscribe();
	try {
	    //get the selected row, or give up
	    int i = dataListbox_.getSelectedIndex();
	    if(i >= 0) {
		EnsEntryData selectedEntry = (EnsEntryData)dataVector_.elementAt(i);
		final EnsLogEntrySelector logSelector
		    = new EnsLogEntrySelector();
		logSelector.addElement(selectedEntry);

                LogViewer logViewer_ =
                new LogViewer(this, logSelector);
			
                logViewer_.setVisible(true);
                logViewer_.toFront();
	    }
	}
	catch(Exception  x) {
	    warning(x);
	}
    }

    private void test() {
	lockMethod_ = NONE;
	lockCount_ = 0;
	subscribe();
	int i = dataListbox_.getSelectedIndex();
	try {
	    _server_.hello("Still there?  Want to test.");
	    if(i >= 0) {
		EnsEntryData selectedEntry = (EnsEntryData)dataVector_.elementAt(i);
		
		    //find fields of the selected entry's event type
		String eventClass = 
		    EventDescription.findByTitle(selectedEntry.getEventType())
		    .getEventClassName();
		FieldDescr[] eventFields =
		    getFieldDescriptions(eventClass);
		
		//open the test data editor
		Frame f =
		    new EnsTestDataPanel(userName_,selectedEntry,eventFields,this);
		f.pack();
		f.show();
	    }
	}
	catch(Exception  x) {
	    warning(x);
	}
    }

    private boolean offerLockBreak(String user, EnsEntryData entry) {
	int yesOrNo = MessageBox.showMessage(this,
					     "Confirmation",7, 10,
					     "The selected subscription is currently locked.\n\n"
					     +"If you are the owner of the lock, you can break it, forcing\n"
					     +"it to unlock now.  But if you do this, any future action in\n"
					     +"the GUI that had the lock will cause problems; even 'cancel'\n"
					     +"is not safe.\n\n"
					     +"You should do this only if you know that the other GUI has\n"
					     +"been terminated so that there is no other way to release the\n"
					     +"lock that it held, or that it will be terminated without being\n"
					     +"used for any further actions whatsoever.\n\n"
					     +"Do you wish to break the lock?\n"
					     );
	if(yesOrNo == 3) { //unlock anyway
	    try {
		_server_.unlockSubscription(user,entry);
		return true;
	    }
	    catch(Exception x) {
		//if this time it doesn't work, something is wrong
		String problem = "The attempt to break the lock failed.";
		if(x instanceof LockException)
		    problem += "\nMaybe the lock is owned by someone else?";
		warning(problem,
			x);
	    }
	}
	return false;
    }
    
    public EventHandler getEventHandler() {
	// A RemoteException leaves the handler null, so callers may get null and the next call
	// retries.
	if (eventHandler_ == null) {
	    try {
		eventHandler_ = new EventHandler(this);
	    }
	    catch(RemoteException x) {
		eventHandler_ = null;
	    }
	}
	return eventHandler_;
    }

    public void showHelp(String s) {
	showHelp(null, s);
    }
    
    public void closeLogViewer(LogViewer logViewer) {
	logViewer.dispose();
    }

    public LogViewerDatabaseAccess getLogViewerDatabaseAccess() {
	if (logViewerDbAccess_ == null)
	    logViewerDbAccess_ = new LogViewerEnsDatabaseAccess(_server_);
	return logViewerDbAccess_;
    }

    private void rowsAreSelected() {
	editB_.setEnabled(true);
	deleteB_.setEnabled(true);
    }

    private void noRowsAreSelected() {
    }
    
    private synchronized void setData(Vector data) {
	
	//cancel all the editors for the current data;
	cancelSubpanels();

	// All three lists are emptied together and rebuilt with one entry per row and an empty editor
	// slot, keeping the shared index.
	dataVector_.removeAllElements();
	dataListbox_.removeAllRows();
	editGuiVector_.removeAllElements();
	
	//add the new data
	if(data != null)
	    for(int i=0; i<data.size(); i++) {
		EnsEntryData ei = (EnsEntryData)data.elementAt(i);
		dataVector_.addElement(ei);
		dataListbox_.addRow(strings(ei));
		editGuiVector_.addElement(null);
	    }
    }

    private String[] strings(EnsEntryData e) {
	String[] s = new String[6];
	s[0] = e.getEnabled() ? "Yes" : "No";
	s[1] = e.getUserId();
	s[2] = e.getEventType();
	s[3] = FieldInfo.toShortString(e.getFilters());
	s[4] = e.getScriptName();
	s[5] = FieldInfo.toShortString(e.getArgs());
	for(int i=0; i<s.length; i++)
	    if(s[i] == null) s[i] = "";
	return s;
    }

    private synchronized int indexOf(Object x, Vector v) {
	for(int i=0; i<v.size(); i++)
	    if(v.elementAt(i) == x)
		return i;
	return -1;
    }

    public synchronized void update(Observable o, Object arg) {
	DataEditFrame f = (DataEditFrame)arg;
	EnsEntryPanel p = null;
	EnsEntryData e = null;
	Frame dialogParent = _dialogParent_;
	try {

	    //get the data (e.g. load it from the radio buttons to some appropriate structure)
	    p = (EnsEntryPanel)f.getEditor();
	    e = (EnsEntryData)p.getData();

	    // Editor frames are matched by identity, so the same frame tells an edit of row i apart
	    // from an insert. An edit frame always sits at the index of the row it edits.
	    int i = indexOf(f,editGuiVector_);
	    if(i >= 0) {
		/*f is the "edit" DataEditFrame for dataVector.elementAt(i);
		  if there were 0 changes, just unlock the row; if any changes,
			apply them to the data and update the display;
		  then clear the editor slot for this row
		*/
		if(f.getDataChanged()) {
		    //save to DB, then change the display
		    EnsEntryData oldE = (EnsEntryData)dataVector_.elementAt(i);
		    try {
			_server_.alterSubscription(userName_,oldE,e);

		    }
		    catch (Exception x) { //still dirty, can't commit yet...
			// On a failed save the frame stays open with the user's changes, the row stays locked,
			// and the warning is shown over that frame instead of the list window.
			f.stayOpen();
			dialogParent = f;
			throw x;
		    }
		    //if there was an exception we don't reach here;
		    //if it succeeded we come here
		    f.close();
		    dataListbox_.replaceRow(strings(e),i);
		    dataVector_.setElementAt(e,i);
		}
		// The editor slot is cleared in every case. Only an unchanged edit is unlocked here; after
		// a saved change this class makes no unlock call.
		editGuiVector_.setElementAt(null,i);
		if(!f.getDataChanged())
		    _server_.unlockSubscription(userName_,e);
	    }
	    else {
		i = indexOf(f,addGuiVector_);
		/*f is the "insert" DataEditFrame;
		  if there were 0 changes, nothing is required;
		  if any changes, add the new row to the display;
		*/
		if(f.getDataChanged() && e != null) {
		    try {
			_server_.addSubscription(e);

		    }
		    catch(Exception x) {
			f.stayOpen();
			dialogParent = f;
			throw x;
		    }
		    //if there was an exception we don't reach here;
		    //if it succeeded we come here
		    f.close();
		    dataVector_.addElement(e);
		    dataListbox_.addRow(strings(e));
		    editGuiVector_.addElement(null);
		}
		addGuiVector_.removeElementAt(i);
	    }
	}
	catch(DuplicateKeyException x) {
	    String msg = 
		"There is already a subscription having the same\n"
		+ "  user name (" + e.getUserId() + "),\n"
		+ "  event type (" + e.getEventType() + "),\n"
		+ "  and script name (" + e.getScriptName() + ").\n"
		+ "\n"
		+ "You must choose a new value for at least one of these\n"
		+ "key fields before the subscription can be saved.\n";
	    warning(dialogParent,
		    msg,
		    x,
		    false);
	}
	catch(Exception x) {
	    warning(dialogParent,null,x,false);
	}
    }

    private void cancelSubpanels() {
	for(int v=1; v<=2; v++) {
	    Vector vec = (v == 1) ? editGuiVector_ : addGuiVector_;
	    if(vec != null)
		for(int i=0; i<vec.size(); i++) {
		    DataEditFrame editor = (DataEditFrame)vec.elementAt(i);
		    if(editor != null)
			editor.cancel();
		}
	}
    }

    //info about event types
    static FieldDescr[] getFieldDescriptions(String eventClassName) {
	FieldDescr[] fields;
	// Only successful lookups are cached. After a RemoteException an empty array is returned and
	// the next call asks the server again. The cache is static and never cleared.
	if(!_eventDescriptionCache_.containsKey(eventClassName)) {
	    fields = null;
	    try {
		fields = _server_.getFieldDescriptions(eventClassName);
		_eventDescriptionCache_.put(eventClassName,fields);
	    }
	    catch(RemoteException x) {
		warning("Could not get event info from server",x);
		fields = new FieldDescr[0];
	    }
	}
	else
	    fields = (FieldDescr[])_eventDescriptionCache_.get(eventClassName);
	return fields;
    }

    //info about event types, part B
    static String[] getSubclassNames(String eventClassName) {
	String[] names;
	// Same caching rule as getFieldDescriptions: failures are not cached.
	if(!_eventSubclassNameCache_.containsKey(eventClassName)) {
	    names = null;
	    try {
		names = _server_.getSubclassNames(eventClassName);
		_eventSubclassNameCache_.put(eventClassName,names);
	    }
	    catch(RemoteException x) {
		warning("Could not get event info from server",x);
		names = new String[0];
	    }
	}
	else
	    names = (String[])_eventSubclassNameCache_.get(eventClassName);
	return names;
    }

    /*
      - subscribe to subscription-change and argument-name-change
        events for this user, if this is possible.
      
      - If we succeed, start a receiver thread
        to consume the event notifications.  If we
        fail, don't start the receiver.  The GUI is
        "usable" but won't auto-refresh itself.
    */
    private void subscribe() {
        // Subscription happens at most once while a receiver exists. Every user action calls this,
        // so after a failure the next action tries again. For user "me" the name is
        // "EnsEntryListPanel/me", so userName_ must be set before the first call.
        if(autoRefreshReceiver_ == null) {
            try {
                subscriberName_ = "EnsEntryListPanel/" + userName_;
                autoRefreshReceiver_ = new Subscriber(false, true, subscriberName_);
                autoRefreshReceiver_.subscribeEvent(new EnsEntryChangeRegistration(userName_));
                autoRefreshReceiver_.subscribeEvent(new EnsArgNameChangeRegistration());
            }
            catch(Exception x) {
                warning("Could not contact server; auto-refresh will not work.", x);
                // All three fields are reset so the null check above retries later and
                // unsubscribe() finds nothing to stop.
                subscriberName_ = null;
                autoRefreshReceiver_ = null;
                autoRefreshGrabber_ = null;
		return;
            }

	    //we got it! now start consuming events...
	    autoRefreshGrabber_ = new EventGrabber(subscriberName_,autoRefreshReceiver_,this);
	    autoRefreshGrabber_.start();
	}
    }

    //stop getting auto-refresh events
    private void unsubscribe() {
	//stop consuming events;
        if(autoRefreshGrabber_ != null) {
            // The consumer is stopped before its receiver is finished. A RemoteException from
            // finishing the receiver is ignored, and the fields are cleared anyway.
            autoRefreshGrabber_.finish();
            autoRefreshGrabber_ = null;
	}

	if(autoRefreshReceiver_ != null) {
	    try {
		autoRefreshReceiver_.finish();
	    }
	    catch (RemoteException x) {
		//too bad...
	    }
            autoRefreshReceiver_ = null;
	}

        subscriberName_ = null;
    }

    /** Process a change to the ENS subscription info -- change
	information in the dialog box and/or the grid according
	to the change in the DB. */
    public synchronized void receiveEvent(Subscriber s, Event e) {
	if(e instanceof EnsEntryChangeEvent) {
	    EnsEntryChangeEvent ce = (EnsEntryChangeEvent)e;
	    EnsEntryData d0 = ce.getOldData();
	    EnsEntryData d1 = ce.getNewData();
	    //add, change, or delete the display to reflect the change
	    boolean v0 = visible(d0);
	    boolean v1 = visible(d1);
	    if(v0 && v1) {
		int i = findData(d0);
		if(i >= 0) { //we have the old data in the Vector; change it in the Listbox and update the Vector
		    dataListbox_.replaceRow(strings(d1),i);
		    dataVector_.setElementAt(d1,i);
		}
	    }
	    else if(!v0 && v1) {
		int i = findData(d1);
		// Rows are matched by key, so an addition this window already made in update() is not
		// listed twice.
		if(i < 0) { //the new data is not in the Vector; add it to the Listbox and the Vector
		    dataVector_.addElement(d1);
		    dataListbox_.addRow(strings(d1));
		    editGuiVector_.addElement(null);
		}
	    }
	    else if(v0 && !v1) {
		int i = findData(d0);
		// A removal already done by reallyDelete() finds no row and is ignored.
		if(i >= 0) { //the old data is in the Vector; delete it from the Listbox and the Vector
		    dataListbox_.removeRow(i);
		    dataVector_.removeElementAt(i);
		    editGuiVector_.removeElementAt(i);
		}
	    }
	}
	
	//need to tell listboxes if "foo in a" changes to "foo in c", so that user doesn't give bad arg names
	else if(e instanceof EnsArgNameChangeEvent) {
	    EnsArgNameChangeEvent ce = (EnsArgNameChangeEvent)e;
	    String eventScriptName = ce.getScriptName();
	    EditMap m = ce.getChanges();
	    //update data vector:
	    for(int i=0; i<dataVector_.size(); i++) {
		EnsEntryData di = (EnsEntryData)dataVector_.elementAt(i);
		Vector args = di.getArgs();
		// Arguments are rewritten in place in each stored entry whose script name matches. Slots
		// the map leaves null become empty FieldInfo objects, so no null argument remains.
		if(di.getScriptName().equals(eventScriptName)) {
		    m.apply(args,false,null);
		    for(int j=0; j<args.size(); j++)
			if(args.elementAt(j) == null)
			    args.setElementAt(new FieldInfo(),j);
		}
	    }
	    //update rows in edit vector:
	    for(int i=0; i<editGuiVector_.size(); i++) {
		DataEditFrame f = (DataEditFrame)editGuiVector_.elementAt(i);
		if(f != null) {
		    EnsEntryPanel g = (EnsEntryPanel)f.getEditor();
		    g.receiveEvent(s,e);
		}
	    }
	    //update rows in add vector:
	    for(int i=0; i<addGuiVector_.size(); i++) {
		DataEditFrame f = (DataEditFrame)addGuiVector_.elementAt(i);
		if(f != null) {
		    EnsEntryPanel g = (EnsEntryPanel)f.getEditor();
		    g.receiveEvent(s,e);
		}
	    }
	}

    }

    /** Return true if the given subscription should appear in
	the list box (that is, it belongs to this user).
    */
    private boolean visible(EnsEntryData d) {
	// A subscription belongs to this user when its user ID equals userName_.
	return(d != null && d.getUserId().equals(userName_));
    }

    /** Return the index of the row in the Vector of data displayed in 
	the list box that has the same user ID, event type and script
	name as the given data, if any; else return -1. */
    private int findData(EnsEntryData d0) {
	// These are the same key fields the duplicate-key message in update() names.
	for(int i=0; i<dataVector_.size(); i++) {
	    EnsEntryData d1 = (EnsEntryData)dataVector_.elementAt(i);
	    if(stringsEqual(d0.getUserId(),d1.getUserId()) &&
	       stringsEqual(d0.getEventType(),d1.getEventType()) &&
	       stringsEqual(d0.getScriptName(),d1.getScriptName()))
		return i;
	}
	return -1;
    }

    /** Return true iff s0 and s1 are the same (as judged by "equals");
	also return true if they're both null. */
    private boolean stringsEqual(String s0, String s1) {
	return(s0 == s1 || (s0 != null && s1 != null && s0.equals(s1)));
    }

    //main--for testing
    public static void main(String[] argv) {
	try {
	    EnsEntryListPanel ensFrame = EnsEntryListPanel.getInstance();
	    ensFrame.setData("me");
	    ensFrame.show();
	}
	catch(Exception x) {
	    warning(x);
	}
    }
    
   
    //error/warning messages

    static void warning(String m) {
	warning(null,m,null,false);
    }
    static void warning(Throwable x) {
	warning(null,null,x,false);
    }
    static void warning(String m, Throwable x) {
	warning(null,m,x,false);
    }
    static void warning(Frame parent, String msg, Throwable x, boolean modal) {
	if(parent == null) parent = _dialogParent_;
	if(msg == null && x != null) {
	    // && binds tighter than ||, so this matches a ServerNotActiveException itself or a
	    // RemoteException wrapping one.
	    if(x instanceof ServerNotActiveException || x instanceof RemoteException
	       && ((RemoteException)x).detail instanceof ServerNotActiveException)
		msg = "Cannot contact the Event Notfication server.\n(Is the ENS still enabled?)";
	    else
		msg = "Exception: " + x.toString();
	}
	//show the dialog;
	//reuse the old dialog box if its parent frame is the same as the caller's parent frame
	if(_warning_ == null || parent != _warningParent_) {
	    _warning_ = new MessageBox(parent,"Error",modal);
	    _warningParent_ = parent;
	}
	_warning_.show(msg,5,13,x);
    }
    
    static void error(String msg, Throwable x) {
	// The box is built once, with the dialog parent current at that time.
	if(_error_ == null)
	    _error_ =
                new MessageBox(_dialogParent_,"Error",false);
	_error_.show(msg,5,13,x);
    }

    private void help(String topic) {
	lockMethod_ = NONE;
	lockCount_ = 0;
	showHelp(this, topic);
    }

    public static void showHelp(Frame context, String topic) {
	
	Cursor oldCursor = null;
	if (context != null) {
	    oldCursor = context.getCursor();
	    context.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}
	// The wait cursor is restored in finally, even if showing help throws.
	try {
	    // The topic is compared after trimming. The About topic shows a version box instead of the
	    // help window.
	    if(topic != null && topic.trim().equals(ABOUT)) {
		MessageBox m =
		    new MessageBox(_dialogParent_, "About BPS");
		m.show("BPS Version " + Version.getBpsVersion(),
		       5, 12);
		m = null;
	    }
	    else {
		// One help window is shared and reused for all later topics.
		if(_helpWindow_ == null) {
		    _helpWindow_ = new Help("Help - Event Notification",
					    new Helpable() {
			public void closeHelp() {
			    //don't need to do anything extra to "dispose()" the _helpWindow_ here (it happens anyway).
			}
		    });
		}
		
		if (topic != null && !topic.trim().equals("")) {
		    _helpWindow_.selectContentItem(topic);
		}
		
		_helpWindow_.setVisible(true);
		_helpWindow_.toFront();
	    }
	} finally {
	    if (context != null)
		context.setCursor(oldCursor);
	}
    }
    
}
