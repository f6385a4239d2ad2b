package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI;
import com.ibm.sdwb.bps.persistence.RetainInitialHost;
import com.ibm.sdwb.bps.persistence.RetainLogonSearch;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.Listbox;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;

/**
 * This class presents the interface for a Retain Initial Host in BPS.
 * It is shown in the BPS Interface. The user chooses to edit/delete the current
 * selected Initial Host or Add a new initial Host in the interface.
 *
 * It has other functionality like MoveUp, MoveDown, Apply, OK, Cancel and Help.
 *
 **/

public class RetainInitialHostPanel extends PW
{

	public static final String YES = "Yes" ;
	public static final String NO = "No" ;
	public static final String NL = "\n" ;

	public static final int EDIT = 1 ;
	public static final int ADD_AFTER = 2 ;
	public static final int ADD_BEFORE = 3 ;
	public static final int ADD_ATEND = 4 ;
	
	int mode_ = ADD_ATEND ;

	// Retain Initial Host panel objects
	BpsTextField initialHostEntry_ ;
	MenuItem addAfter_ ;
	MenuItem addBefore_ ;
	MenuItem addAtEnd_ ;
	MenuItem edit_ ;
	MenuItem delete_ ;
	ActionButton moveUpButton_ ;
	ActionButton addButton_ ;
	ActionButton editButton_ ;
	ActionButton deleteButton_ ;
	ActionButton moveDownButton_ ;
	ActionButton saveButton_ ;	
	Listbox retLogScreenList_ ;
	Array searchList_ = new Array() ;
	
	// parent frame
	Frame parent_ ;

	// retain initial host object for this panel
	RetainInitialHost obj_ = new RetainInitialHost() ;

	/**
	 * Constructs a <code>RetainInitialHostPanel</code>.
	 * If the <code>RetainInitialHost</code> obj is specified as null then the user benefits of adding 
	 * Retain Logon Screen Data without naming any hostname. 
	 * Valid modes are:
	 * 
	 * <code>ADD_AFTER</code> : add a new retain logon data info after selected retain logon data object.
	 * <code>ADD_BEFORE</code> : add a new retain logon data info before selected retain logon data object.
	 * <code>ADD_ATEND</code> : add a new retain logon data info at the end of retain logon data list.
	 * <code>EDIT</code> : edit selected retain logon data object.
	 * 
	 * Edit mode should accept a retain logon data obj.
	 *
	 * @param frame The parent frame.
	 * @param wTitle The window title.
	 * @param obj The retain initial host to display.
	 * @param mode Add/Edit mode.
	 *
	 */

	public RetainInitialHostPanel(Frame frame, 
																String wTitle, 
			  													RetainInitialHost obj, 
			  													int mode) 
	{
		super(frame, wTitle) ;		

		// A null obj keeps the empty RetainInitialHost created with the field.
		if (obj != null)
			this.obj_ = obj ;

		// An unknown mode is ignored and the panel stays in ADD_ATEND.
		this.setMode(mode) ;
		parent_ = frame ;

		addButton_ = new ActionButton("Add...") ;
		editButton_ = new ActionButton("Edit...") ;
		deleteButton_ = new ActionButton("Delete") ;
		moveUpButton_ = new ActionButton("up") ;
		moveDownButton_ = new ActionButton("down") ;
	
		// set these buttons disabled as no row is selected
		editButton_.setEnabled(false) ;
		deleteButton_.setEnabled(false) ; 
		moveUpButton_.setEnabled(false) ;
		moveDownButton_.setEnabled(false) ;

		initialHostEntry_ = new BpsTextField(20) ;
		// The host name is limited to 255 characters.
		initialHostEntry_.setLimit(255) ;
		
		String header[] = { "Screen Number", "Reference Name"} ;
		// Two columns: the screen position label and the search's name.
		this.retLogScreenList_ = new Listbox(2, 200, header) ;
		retLogScreenList_.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				// On deselection every action that needs a selected row is disabled; Add at end
				// stays available.
				if ( ie.getStateChange() == ItemEvent.DESELECTED ) {
					edit_.setEnabled(false) ;
					delete_.setEnabled(false) ;
					addAfter_.setEnabled(false) ;
					addBefore_.setEnabled(false) ;
				
					editButton_.setEnabled(false) ;
					deleteButton_.setEnabled(false) ;
					moveUpButton_.setEnabled(false) ;
					moveDownButton_.setEnabled(false) ;

				} else if ( ie.getStateChange() == ItemEvent.SELECTED ) {
					
					edit_.setEnabled(true) ;
					delete_.setEnabled(true) ;
					addAfter_.setEnabled(true) ;
					addBefore_.setEnabled(true) ;

					editButton_.setEnabled(true) ;
					deleteButton_.setEnabled(true) ;
					int idx = retLogScreenList_.getSelectedIndex() ;
					// Up is disabled on the first row and down on the last, so a move never steps
					// outside the list.
					if ( idx == 0 )
						moveUpButton_.setEnabled(false) ;
					else
						moveUpButton_.setEnabled(true) ;
					// getRows() - 1 is the index of the last row.
					if ( idx == retLogScreenList_.getRows() -1 )
						moveDownButton_.setEnabled(false) ;
					else
						moveDownButton_.setEnabled(true) ;
				}						
			}
		}) ;

		// Double-clicking a row opens the edit window for that row. The cursor is restored in
		// finally even if building the window throws.
		this.retLogScreenList_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {	
					parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR)) ;
					RetainLogonSearchPW retsearWin = 	new RetainLogonSearchPW(parent_, "BPS - Retain Logon Screen Navigation Data (Edit)", 
							RetainInitialHostPanel.this, RetainInitialHostPanel.this.getSelectedRetLgnScrn(), 
							EDIT) ;
					retsearWin.setVisible(true) ;
				} finally {
					parent_.setCursor(Cursor.getDefaultCursor()) ;
				}
			}
		}) ;
		
		this.moveDownButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
					RetainInitialHostPanel.this.moveSelRetLgnScreenDown() ; 
			}
		}) ;

		this.moveUpButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
					RetainInitialHostPanel.this.moveSelRetLgnScreenUp() ; 
			}
		}) ;
		
		PopupMenu popupMenu_ = new PopupMenu("Actions") ;
		
		addAfter_ = new MenuItem("Add After...") ; 
		addAfter_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				RetainLogonSearchPW retsearWin = 	new RetainLogonSearchPW(parent_, "BPS - Retain Logon Screen Navigation Data (Add After)", 
						RetainInitialHostPanel.this, new RetainLogonSearch(), 
						ADD_AFTER) ;
				retsearWin.setVisible(true) ;
			}
		}) ; 
		 
		addBefore_ = new MenuItem("Add Before...") ;
		addBefore_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				RetainLogonSearchPW retsearWin = 	new RetainLogonSearchPW(parent_, "BPS - Retain Logon Screen Navigation Data (Add Before)", 
						RetainInitialHostPanel.this, new RetainLogonSearch(), 
						ADD_BEFORE) ;
				retsearWin.setVisible(true) ;
			}
		}) ;

		class AddCommand implements ActionListener 
			{
				public void actionPerformed(ActionEvent ae) {
					RetainLogonSearchPW retsearWin = 	new RetainLogonSearchPW(parent_, "BPS - Retain Logon Screen Navigation Data (Add At End)", 
							RetainInitialHostPanel.this, new RetainLogonSearch(), 
							ADD_ATEND) ;
					retsearWin.setVisible(true) ;
				}
			}
		// One listener instance serves both the menu item and the button, so both behave the same.
		ActionListener addCommand = new AddCommand() ;
		addAtEnd_ = new MenuItem("Add...") ;
		addAtEnd_.addActionListener(addCommand) ; 
		addButton_.addActionListener(addCommand) ; 

		class DeleteCommand implements ActionListener 
			{
				public void actionPerformed(ActionEvent ae) {										
					RetainInitialHostPanel.this.delSelRetLgnScreen() ;								 											
				}
			}
		ActionListener deleteCommand = new DeleteCommand() ;
		delete_ = new MenuItem("Delete") ;
		delete_.addActionListener(deleteCommand) ; 
		deleteButton_.addActionListener(deleteCommand) ; 
		
		class EditCommand implements ActionListener 
			{
				public void actionPerformed(ActionEvent ae) {
					RetainLogonSearchPW retsearWin = 	new RetainLogonSearchPW(parent_, "BPS - Retain Logon Screen Navigation Data (Edit)", 
							RetainInitialHostPanel.this, RetainInitialHostPanel.this.getSelectedRetLgnScrn(), 
							EDIT) ;
					retsearWin.setVisible(true) ;
				}
			}				
		ActionListener editCommand = new EditCommand() ;
		edit_ = new MenuItem("Edit...") ;
		edit_.addActionListener(editCommand) ; 
		editButton_.addActionListener(editCommand) ; 
									
		popupMenu_.add(addAtEnd_) ;
		popupMenu_.add(addAfter_) ;
		popupMenu_.add(addBefore_) ;
		popupMenu_.add(edit_) ;
		popupMenu_.add(delete_) ;
		retLogScreenList_.add(popupMenu_) ;

		// Specific actions for the Apply save button.
		applyButton_.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				if (isDataValid())
				{
					acceptChanges() ;

					// After Apply in an add mode a fresh object is used, so the next Apply adds
					// another host instead of changing the one just handed to the parent.
					if (mode_ != EDIT)
					{
						// if mode is add
						// create a new RetainInitialHost object so we don't change the
						// contents of the one we just created. 
						obj_ = new RetainInitialHost() ;
					}

					// Focus and selected text let the user type the next host straight away.
					initialHostEntry_.requestFocus() ;
					initialHostEntry_.selectAll() ;
				}
			}
		}) ;

		// Specific actions for the OK save button.
		okButton_.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				if (isDataValid())
				{
					acceptChanges() ;
					dispose() ;
				}
			}
		}) ;

		// Specific actions for the Cancel save button.
		cancelButton_.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				dispose() ;
			}
		}) ;

		// Specific help action for the Help button.
		helpButton_.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{				
				((RetainLogonInterface)parent_).showHelp("Defining/Editing Initial Hosts") ;
			}
		}) ;	
								
											 				
			
		// create the logon information panel
		GridBagLayout gridbag = new GridBagLayout() ;
		Panel initLgnPanel = new Panel() ;
		initLgnPanel.setLayout(gridbag) ;
		Label initialHostLbl = new Label("Initial Host") ;
		Layout.constrain(initLgnPanel, initialHostLbl, 0, 1, 1, 1, 5, 0, 0, 0) ;
		Layout.constrain(initLgnPanel, AwtGuiFactory.markRequired(initialHostEntry_), 1, 1, 1 , 1, 5, 0, 0, 15) ;		
						
		// create a panel with Add, Edit and Delete buttons
		Panel panel3 = new Panel(gridbag) ;
		Layout.constrain(panel3, addButton_, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 5) ;
		Layout.constrain(panel3, editButton_, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 5) ;
		Layout.constrain(panel3, deleteButton_, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 5) ;

			
		// create a panel with UP, DOWN buttons
		Panel panel4 = new Panel(gridbag) ;
		Layout.constrain(panel4, moveUpButton_, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 5, 0, 0, 0) ;
		Layout.constrain(panel4, moveDownButton_, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 5, 0, 0, 0) ;
		
		// create a logon screens panel
		GroupBox logonScreensPanel = new GroupBox("Retain Logon Screen") ;
		logonScreensPanel.setLayout(gridbag) ;
		Layout.constrain(logonScreensPanel, retLogScreenList_, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5) ;
		Layout.constrain(logonScreensPanel, panel4, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 0, 5, 15) ;
		Layout.constrain(logonScreensPanel, panel3, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 5, 5, 5) ;
							 		
		Panel InfoPanel2 = new Panel(gridbag) ;

		Layout.constrain(InfoPanel2, initLgnPanel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 5, 5, 5) ;
		Layout.constrain(InfoPanel2, logonScreensPanel, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5) ;

		setInfoPanel(InfoPanel2) ;

		// Only EDIT loads the existing host and its screen list; the add modes start with an empty
		// list.
		if (mode_ == EDIT)
		{
			setInitialHostText(obj_.getInitialHost()) ;
			searchList_ = obj_.getRtnLgnSearchList() ;
			updateRetScreenListbox() ;
		}
		
		// Register a window listener to handle the things that must
		// happen at startup.
		this.addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent we) {
				// When activated with no focus owner, set the focus in the text field.
				if (getFocusOwner() == null) {
					initialHostEntry_.requestFocus() ;
				}
			}
		}) ;
		
		
	}

	/**
	 * Sets the initial host name.
	 */

	public void setInitialHostText(String val)
	{
		initialHostEntry_.setText(val) ;
	}

	/**
	 * Retrieves the initial host name .
	 */

	public String getInitialHostText()
	{
	
		return initialHostEntry_.getText() ;
		
	}
	
	void updateRetScreenListbox() {
		// The selection is read before the rows are cleared so it can be restored afterwards. If
		// that index no longer exists, row 0 is selected: deleting the selected third of three
		// rows leaves two rows and selects the first.
		int row = retLogScreenList_.getSelectedIndex() ;
		
		retLogScreenList_.removeAllRows() ;

		// An empty list leaves nothing to edit, delete or add next to, so those menu items are
		// disabled.
		if (searchList_.isEmpty()) {
			edit_.setEnabled(false) ;
			delete_.setEnabled(false) ;
			addAfter_.setEnabled(false) ;
			addBefore_.setEnabled(false) ;
		}

		// Screen labels are 1-based positions, so they renumber after every move, add or delete.
		int cnt = 1 ;
		String screenStr = "Screen " ;
		for (ArrayIterator i = searchList_.begin(); i.hasMoreElements(); cnt++) {
			String rowEntries[] = new String[2] ;
			rowEntries[0] = screenStr + cnt ;
			rowEntries[1] = ((RetainLogonSearch) i.nextElement()).getName() ;
			retLogScreenList_.addRow(rowEntries) ;			
		}
		if ((row != -1) && (row < searchList_.size())) {
			retLogScreenList_.setSelectedRow(row) ;
		} else {
			retLogScreenList_.setSelectedRow(0) ;
		}
	}
	
	public void moveSelRetLgnScreenUp() {
		int idx = retLogScreenList_.getSelectedIndex() ;
		// The entry is removed and reinserted one place earlier. The new index is selected before
		// the refresh so the refresh keeps the moved entry selected: moving index 2 up leaves it,
		// and the selection, at 1.
		RetainLogonSearch retlgnObj = (RetainLogonSearch) searchList_.remove(idx) ;
		searchList_.insert(idx - 1, retlgnObj) ;
	
		retLogScreenList_.setSelectedRow(idx - 1) ;
		updateRetScreenListbox() ;
	}

	public void moveSelRetLgnScreenDown() {
		int idx = retLogScreenList_.getSelectedIndex() ;
		// The entry is removed and reinserted one place later. The new index is selected before
		// the refresh so the moved entry stays selected.
		RetainLogonSearch retlgnObj = (RetainLogonSearch) searchList_.remove(idx) ;
		searchList_.insert(idx + 1, retlgnObj) ;

		retLogScreenList_.setSelectedRow(idx + 1) ;
		updateRetScreenListbox() ;
	}

	public void delSelRetLgnScreen() {		
		int idx = retLogScreenList_.getSelectedIndex() ;
		// getSelectedIndex returns -1 when no row is selected.
		if (idx != -1) {
			searchList_.remove(idx) ;
			updateRetScreenListbox() ;
		} else {
			MessageBox info = new MessageBox(parent_, "Delete Info") ;
			info.show("A row has to be selected to Delete an item", 5, 12) ;
			info = null ;
		}
	}
	
	public RetainLogonSearch getSelectedRetLgnScrn() {
		int idx = retLogScreenList_.getSelectedIndex() ;
		// Returns null when no row is selected.
		if (idx != -1)
			return (RetainLogonSearch)searchList_.at(idx) ;
		else
			return null ;
	}

	public void setSelectedRetLgnScrn(RetainLogonSearch retObj) {
		// The entry at the selected index is replaced; without a selection nothing changes.
		int idx = retLogScreenList_.getSelectedIndex() ;
		if (idx != -1) {
			searchList_.put(idx, retObj) ;
			updateRetScreenListbox() ;
		}
	}

	public void addRetLgnScrn(RetainLogonSearch retObj, int mode) {
		switch (mode) {
			case ADD_BEFORE:
				int idx = retLogScreenList_.getSelectedIndex() ;
				// Adding before needs a selected row; without one nothing is added.
				if (idx == -1)
					return ;
				searchList_.insert(idx, retObj) ;
				updateRetScreenListbox() ;
				break ;
			case ADD_AFTER:
				// With no row selected idx is -1, so the new entry goes to the front of the list.
				idx = retLogScreenList_.getSelectedIndex() ;
				searchList_.insert(idx + 1, retObj) ;
				updateRetScreenListbox() ;
				break ;
			case ADD_ATEND:
				// Any other mode, including EDIT, matches no case and adds nothing.
				searchList_.add(retObj) ;
				updateRetScreenListbox() ;
				break ;
		}
	}

	/**
	 * Tests to see if the input data is valid. 
	 * 
	 * Initial Host field may not be empty and must name a known host.
	 *
	 * If all data is valid, the isDataValid method will return true, 
	 *  otherwise an error message is shown.
	 */

	public boolean isDataValid()
	{
		boolean valid = true ;
		// Messages are collected so that all problems are shown in one dialog.
		StringBuffer errMsg = new StringBuffer("") ;
		
		// check the user entry  fields 
		if (initialHostEntry_.getText().trim().length() == 0)
		{
			valid = false ;
			errMsg.append("Initial Host is required") ;
			errMsg.append(NL) ;
		}
		else
			{
				try
				{
					// check if the given host exists
					if ((SystemManagerAPI.isValidHost(initialHostEntry_.getText().trim()) == false))
					{
						errMsg.append("Initial Host '");
						errMsg.append(initialHostEntry_.getText().trim());
						errMsg.append("' is unknown.") ;
						errMsg.append(NL);
						errMsg.append("Please verify the syntax of this hostname and try again.");
						valid = false;	
					}
				}
				catch (RemoteException re)
				{
					errMsg.append("Initial Host '");
					errMsg.append(initialHostEntry_.getText().trim());
					errMsg.append("' could not be verified.") ;
					errMsg.append(NL);
					errMsg.append("Remote call to BPS server failed! Please see details.");
					MessageBox.showErrorMessage(this.parent_, "Remote Error",
						errMsg.toString(), re) ;
					// A failed remote check shows its own error with the exception and returns at
					// once, so the generic message below is not shown as well.
					return false ;
				}

			}
			
		
		if (!valid)
			MessageBox.showErrorMessage(this.parent_, "Invalid/Missing Data", 
				errMsg.toString(), null) ;

		return valid ;
	}

	/**
	 * Sets the mode of this panel (add or update).
	 * <code>ADD_AFTER</code> : add a new retain logon data after specified retain logon data object.
	 * <code>ADD_BEFORE</code> : add a new retain logon data before specified retain logon data object.
	 * <code>ADD_ATEND</code> : add a new retain logon data info at the end of retain logon data list.
	 * <code>EDIT</code> : edit the specified retain initial host object.
	 */

	protected void setMode(int val)
	{
		// Values other than the four modes are ignored, so mode_ keeps its previous value,
		// ADD_ATEND by default.
		switch(val)
		{
			case ADD_AFTER:
			case ADD_BEFORE:
			case ADD_ATEND:
			case EDIT:
				mode_ = val ;
				break ;
		}
	}
	
	/**
	 * Does nothing; the data is shown by the constructor.
	 */

	public void displayData()
	{
	}

	/**
	 * Called when the Apply or OK button is hit in the dialogue. 
	 * This will collect the input data from the dialogue and take the appropriate action depending on the mode.
	 */

	public void acceptChanges()
	{

		// set the values in the object that was passed to our constructor.
		obj_.setInitialHost(this.initialHostEntry_.getText());
		obj_.setRtnLgnSearchList( searchList_ ) ;
		// The session ID comes from the parent frame each time changes are accepted.
		obj_.setRtnLgnDataSessionID(((RetainLogonInterface)this.parent_).getSessionID()) ;
		
		// EDIT replaces the host selected in the parent; the add modes pass mode_ so the parent
		// decides where the new host goes.
		if (mode_ == EDIT)
			((RetainLogonInterface)this.parent_).setSelectedInitialHost(obj_) ;
		else
			((RetainLogonInterface)this.parent_).addInitialHost(obj_, mode_) ;
	}

	/**
	 * This method can be used to test the interface at design time.
	 */

	public static void main(String[] args)
	{
		// Create a frame to put our panel in
		Frame fr = new Frame("Testing") ;

		// create the panel
		RetainInitialHostPanel jp = new RetainInitialHostPanel(fr, "Initial Host and Retain Logon Screen Navigation Data (Add At End)", null, EDIT) ;

		// obj is null here, so EDIT shows an empty host and an empty screen list.
		fr.add(jp) ;
		// Show the frame.
		fr.show() ;
	}
}
