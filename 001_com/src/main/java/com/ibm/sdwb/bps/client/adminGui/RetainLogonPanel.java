/*
 * Builds an AWT panel for editing RETAIN logon settings: user ID, password, client ID, country
 * code, max search hits and an ordered list of initial hosts. The host objects live in
 * searchList_, and initialHostList_ is rebuilt from it after every change, so the two stay in the
 * same order. Add and edit actions open a RetainInitialHostPanel with a mode number (1 edit, 2
 * after, 3 before, 4 at end), which is expected to call back into addInitialHost or
 * setSelectedInitialHost. The Apply button hands control to the owning frame, which must implement
 * RetainLogonInterface. isDataValid, isValidXterm and getLocalDisplay are helpers that callers
 * outside this panel invoke.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.persistence.RetainInitialHost;
import com.ibm.sdwb.bps.util.SystemCall;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsSpinBox;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.Listbox;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Choice;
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
import java.net.InetAddress;
import java.net.UnknownHostException;

public class RetainLogonPanel extends Panel{

    public static final String YES = "Yes";
    public static final String NO  = "No";
    /**
     * Separator placed after each line that isDataValid adds to its error message.
     */
    public static final String NL = "\n";
    private static String MRS_TESTPRG = "java com.ibm.sdwb.bps.installationTools.TestMrsDisplay ";

    BpsTextField initialHostEntry_;
    BpsTextField userIdEntry_;
    BpsTextField passwordEntry_;
    BpsTextField clientIdEntry_;
    BpsTextField countryCodeEntry_;
    Choice    hemisphereChoice_;
    MenuItem  addAfter_;
    MenuItem  addBefore_;
    MenuItem  addAtEnd_;
  	MenuItem edit_;
    MenuItem  delete_;
    ActionButton  moveUpButton_;
    ActionButton  addButton_;
    ActionButton  editButton_;
    ActionButton deleteButton_;
    ActionButton moveDownButton_;
    ActionButton saveButton_;
    Listbox initialHostList_;
    /**
     * RetainInitialHost objects in connection-attempt order; row i of initialHostList_ always
     * shows element i after updateInitialHostListbox runs.
     */
    Array searchList_ = new Array();
    /**
     * Owner frame, used for dialogs and the wait cursor, and cast to RetainLogonInterface when
     * Apply is pressed.
     */
    Frame parent_;
    BpsTextField mrsConsoleField_;
    GroupBox mrsPanel_;
    Label mrsLabel_;
    BpsSpinBox retainRetryCount_;
    BpsTextField retainMaxSearchHits_;

    public RetainLogonPanel(Frame fr) {

	parent_ = fr;

        addButton_ = new ActionButton("Add...");
        editButton_ = new ActionButton("Edit...");
        deleteButton_ = new ActionButton("Delete");
        moveUpButton_ = new ActionButton("up");
        moveDownButton_ = new ActionButton("down");

        // No row is selected yet, so the actions that need a selection start disabled; the item
        // listener below turns them on.
        editButton_.setEnabled(false);
        deleteButton_.setEnabled(false);
        moveUpButton_.setEnabled(false);
        moveDownButton_.setEnabled(false);

        saveButton_ = new ActionButton("Apply");

        clientIdEntry_ = new BpsTextField(10, 1);
        clientIdEntry_.setLimit(3);

	countryCodeEntry_ = new BpsTextField(10, 2);
	countryCodeEntry_.setLimit(3);

        initialHostEntry_ = new BpsTextField(20);
        // Input limits: host up to 255 characters, user ID 6, password 8, client ID and country
        // code 3 each.
        initialHostEntry_.setLimit(255);
        userIdEntry_ = new BpsTextField(20, 1);
        userIdEntry_.setLimit(6);
        passwordEntry_ = new BpsTextField(20);
        passwordEntry_.setLimit(8);
        passwordEntry_.setEchoChar('*');

        String[] titles = new String[]{"Order of Connection Attempts", "Initial Host"};


        mrsPanel_ = new GroupBox("Retain");
        mrsLabel_ = new Label("Mrs Console ");
        retainMaxSearchHits_ = new BpsTextField(3, 2);
        retainMaxSearchHits_.setLimit(3);

        initialHostList_ = new Listbox(2, 100, titles);
        initialHostList_.addItemListener(
	    new ItemListener() {
		 public void itemStateChanged(ItemEvent ie) {
		     // Deselecting a row turns off every action that works on the selected row; only the
		     // add-at-end action stays available.
		     if (ie.getStateChange() == ItemEvent.DESELECTED) {
                         edit_.setEnabled(false);
                         delete_.setEnabled(false);
                         addAfter_.setEnabled(false);
                         addBefore_.setEnabled(false);
                         editButton_.setEnabled(false);
                         deleteButton_.setEnabled(false);
                         moveUpButton_.setEnabled(false);
                         moveDownButton_.setEnabled(false);
		     }
		     else if (ie.getStateChange() == ItemEvent.SELECTED) {
                         edit_.setEnabled(true);
                         delete_.setEnabled(true);
                         addAfter_.setEnabled(true);
                         addBefore_.setEnabled(true);
                         editButton_.setEnabled(true);
                         deleteButton_.setEnabled(true);

                         // Move buttons are limited by position: row 0 cannot move up and the last
                         // row cannot move down, which keeps the move methods' index-1 and index+1
                         // inside the list.
                         int index = initialHostList_.getSelectedIndex();
                         if (index == 0)
                             moveUpButton_.setEnabled(false);
                         else
                             moveUpButton_.setEnabled(true);

                         if (index == initialHostList_.getRows() - 1)
                             moveDownButton_.setEnabled(false);
                         else
                             moveDownButton_.setEnabled(true);

                     }
                 }
             }
        );


	// The list's action event opens the selected host in edit mode (1), the same as Edit. The wait
	// cursor is reset in finally so that a failure while building the dialog does not leave it
	// showing.
	initialHostList_.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	        try {
		    parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    RetainInitialHostPanel retsearWin = new RetainInitialHostPanel(parent_, "Initial Host and Retain Logon Screen Navigation Data (Edit)",
                        getSelectedInitialHost(), 1);
                    retsearWin.setVisible(true);
                } finally {
                    parent_.setCursor(Cursor.getDefaultCursor());
		}
                }
            });



	moveDownButton_.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		moveSelInitialHostDown();
                }
            });



	moveUpButton_.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		moveSelInitialHostUp();
                }
            });


        // Context menu on the host list; its items share listeners with the buttons below, so both
        // paths run the same code.
        PopupMenu popupMenu_ = new PopupMenu("Actions");

	addAfter_ = new MenuItem("Add After...");
        addAfter_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Mode 2 gives a blank host to the dialog, to be inserted after the selected row.
                RetainInitialHostPanel retsearWin = new RetainInitialHostPanel(parent_, "Initial Host and Retain Logon Screen Navigation Data (Add After)",
                    new RetainInitialHost(), 2);
                retsearWin.setVisible(true);
                }
            });

        addBefore_ = new MenuItem("Add Before...");
        addBefore_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Mode 3 gives a blank host to the dialog, to be inserted before the selected row.
                RetainInitialHostPanel retsearWin = new RetainInitialHostPanel(parent_, "Initial Host and Retain Logon Screen Navigation Data (Add Before)",
                    new RetainInitialHost(), 3);
                retsearWin.setVisible(true);
                }
            });

	addAtEnd_ = new MenuItem("Add...");
        class AddCommand implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                RetainInitialHostPanel retsearWin = new RetainInitialHostPanel(parent_, "Initial Host and Retain Logon Screen Navigation Data (Add At End)",
                    new RetainInitialHost(), 4);
                retsearWin.setVisible(true);
                }
            }
        // A single listener instance serves both the Add menu item and the Add button, so both
        // append at the end (mode 4).
        ActionListener addCommand = new AddCommand();
    addAtEnd_.addActionListener(addCommand);
    addButton_.addActionListener(addCommand);

        delete_ = new MenuItem("Delete");
        class DeleteCommand implements ActionListener{
            public void actionPerformed(ActionEvent e) {
                 delSelInitialHost();
                 }
             }
        // Delete from the menu and from the button both call delSelInitialHost.
        ActionListener deleteCommand = new DeleteCommand();
	delete_.addActionListener(deleteCommand);
	deleteButton_.addActionListener(deleteCommand);

        edit_ = new MenuItem("Edit...");
	class EditCommand implements ActionListener {
	    public void actionPerformed(ActionEvent e) {
                // Passes the selected host object itself to the dialog in mode 1;
                // getSelectedInitialHost returns null if nothing is selected.
                RetainInitialHostPanel retsearWin = new RetainInitialHostPanel(parent_, "Initial Host and Retain Logon Screen Navigation Data (Edit)",
                    getSelectedInitialHost(), 1);
                retsearWin.setVisible(true);
                }
            }
        ActionListener editCommand = new EditCommand();
	edit_.addActionListener(editCommand);
	editButton_.addActionListener(editCommand);


        popupMenu_.add(addAtEnd_);
        popupMenu_.add(addAfter_);
        popupMenu_.add(addBefore_);
        popupMenu_.add(edit_);
        popupMenu_.add(delete_);

        initialHostList_.add(popupMenu_);

	saveButton_.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		((RetainLogonInterface)parent_).updateRetainLogonData();
	    }
        });


	// One GridBagLayout instance is set as the layout of several containers below.
	GridBagLayout gridbag = new GridBagLayout();

	GroupBox loginPanel = new GroupBox("Retain Login");

	loginPanel.setLayout(gridbag);

	Label label = new Label("User ID");
	Layout.constrain(loginPanel, label,
			 0, 1,
			 1, 1,
			 5, 0, 0, 0);

	Layout.constrain(loginPanel, AwtGuiFactory.markRequired(userIdEntry_),
			 1, 1,
			 1, 1,
			 5, 0, 0, 15);

	label = new Label("Password");
	Layout.constrain(loginPanel, label,
			 0, 2,
			 1, 1,
			 5, 0, 0, 0);

	Layout.constrain(loginPanel, AwtGuiFactory.markRequired(passwordEntry_),
			 1, 2,
			 1, 1,
			 5, 0, 0, 15);



	GroupBox apiPanel = new GroupBox("Retain");

	apiPanel.setLayout(gridbag);

	label = new Label("Client ID");
	Layout.constrain(apiPanel, label,
			 0, 0,
			 1, 1,
			 5, 0, 0, 0);
	Layout.constrain(apiPanel, AwtGuiFactory.markRequired(clientIdEntry_),
			 1, 0,
			 1, 1,
			 5, 0, 0, 15);

        Layout.constrain(apiPanel, new Label("Max Search Hits"),
			 0, 1,
			 1, 1,
			 5, 0, 0, 0);
	Layout.constrain(apiPanel, retainMaxSearchHits_,
			 1, 1,
			 1, 1,
			 5, 0, 0, 15);


	label = new Label("Country Code");
	Layout.constrain(apiPanel, label,
			 0, 2,
			 1, 1,
			 5, 0, 0, 0);
	Layout.constrain(apiPanel, AwtGuiFactory.markRequired(countryCodeEntry_),
			 1, 2,
			 1, 1,
			 5, 0, 0, 15);


	// Puts the login group and the Retain API group side by side in row 0.
	Panel topPanel = new Panel(gridbag);
	Layout.constrain(topPanel, loginPanel,
			 0, 0,
			 1, 1,
			 GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
			 0, 0,
			 0, 0, 0, 20);
	Layout.constrain(topPanel, apiPanel,
			 1, 0,
			 1, 1,
			 GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
			 0, 0,
			 0, 0, 0, 0);

	Panel panel3 = new Panel(gridbag);

	Layout.constrain(panel3, addButton_,
			 0, 0,
			 1, 1,
			 GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
			 0, 0,
			 0, 0, 0, 5);
	Layout.constrain(panel3, editButton_,
			 1, 0,
			 1, 1,
			 GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
			 0, 0,
			 0, 0, 0, 5);
	Layout.constrain(panel3, deleteButton_,
			 2, 0,
			 1, 1,
			 GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
			 0, 0,
			 0, 0, 0, 5);


	Panel panel4 = new Panel(gridbag);
	Layout.constrain(panel4, moveUpButton_,
			 0, 1,
			 1, 1,
			 GridBagConstraints.NONE, GridBagConstraints.CENTER,
			 0, 0,
			 5, 0, 0, 0);

	Layout.constrain(panel4, moveDownButton_,
			 0, 2,
			 1, 1,
			 GridBagConstraints.NONE, GridBagConstraints.CENTER,
			 0, 0,
			 5, 0, 0, 0);

	 GroupBox logonScreensPanel = new GroupBox("Initial Host and Retain Logon Screens");
         logonScreensPanel.setLayout(gridbag);
         Layout.constrain(logonScreensPanel, initialHostList_,
                              0, 0,
                              1, 1,
                              GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
                              1, 1,
                              5, 5, 5, 5);

         Layout.constrain(logonScreensPanel, panel4,
                              1, 0,
                              1, 1,
                              GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                              0, 0,
                              5, 0, 5, 15);

         Layout.constrain(logonScreensPanel, panel3,
                              0, 1,
                              1, 1,
                              GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                              0, 0,
                              0, 5, 5, 5);

	setLayout(gridbag);

	Layout.constrain(this, topPanel,
			 0, 0,
			 1, 1,
			 GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
			 0, 0,
			 5, 10, 5, 5);

	// The host list group uses fill BOTH with weight 1 and is the only part of the panel that
	// grows when it is resized.
	Layout.constrain(this, logonScreensPanel,
			 0, 2,
			 1, 1,
			 GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
			 1, 1,
			 5, 10, 5, 5);



	Layout.constrain(this, saveButton_,
			 0, 3,
			 1, 1,
			 GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
			 0, 0,
			 5, 10, 5, 5);
 	}




	/**
	 * Rebuilds every row of the listbox from searchList_, numbering rows from 1, then restores the
	 * selection. The old index is read before the rows are cleared; if it is now out of range, row
	 * 0 is selected. Example: with 3 hosts and row 2 selected, a delete leaves 2 hosts, curIdx 2
	 * is not less than 2, so row 0 becomes selected.
	 */
	void updateInitialHostListbox() {

    int curIdx = initialHostList_.getSelectedIndex();
		initialHostList_.removeAllRows();

		// With no hosts left, the row-dependent menu items are disabled; Add stays enabled, so the
		// list can be filled again.
		if (searchList_.isEmpty()) {
			edit_.setEnabled(false);
			delete_.setEnabled(false);
			addAfter_.setEnabled(false);
			addBefore_.setEnabled(false);

		}
		ArrayIterator iterator = searchList_.begin();

		int position = 1;
		while (iterator.hasMoreElements()) {
			String[] values = new String[2];
			values[0] = (position++)+"";
			values[1] = ((RetainInitialHost)iterator.nextElement()).getInitialHost();
			initialHostList_.addRow(values);
		}

    if (curIdx != -1 && curIdx < searchList_.size()) {
         initialHostList_.setSelectedRow(curIdx);
    }
    else {
        initialHostList_.setSelectedRow(0);
    }
	}

  /**
   * Expects a selected row other than 0, which the item listener enforces by disabling Up.
   * Example: index 2 is removed and reinserted at 1. Row 1 is selected before the rebuild, so
   * updateInitialHostListbox reads 1 as curIdx and keeps the moved host selected.
   */
  public void moveSelInitialHostUp() {
		int index = initialHostList_.getSelectedIndex();
		RetainInitialHost retlgnObj = (RetainInitialHost)searchList_.remove(index);
		searchList_.insert(index - 1, retlgnObj);

		initialHostList_.setSelectedRow(index - 1);
		updateInitialHostListbox();
	}


  /**
   * Mirror of moveSelInitialHostUp: expects a selected row other than the last, since Down is
   * disabled there. Selecting index+1 before the rebuild makes the moved host stay selected.
   */
  public void moveSelInitialHostDown() {
		int index = initialHostList_.getSelectedIndex();
		RetainInitialHost retlgnObj = (RetainInitialHost)searchList_.remove(index);
		searchList_.insert(index + 1, retlgnObj);

		initialHostList_.setSelectedRow(index + 1);
		updateInitialHostListbox();
	}


  /**
   * Removes the selected host and rebuilds the list. With no selection, a message box is shown and
   * nothing changes.
   */
  public void delSelInitialHost() {

       int index = initialHostList_.getSelectedIndex();
       if (index != -1)	 {
            searchList_.remove(index);
            updateInitialHostListbox();
                  }
        else {
            MessageBox info = new MessageBox(parent_, "Delete Info");
            info.show("A row has to be selected to Delete an item", 5, 12);
            info = null;
             }
	}



	/**
	 * Maps the listbox selection to the host object at the same index, relying on the list and
	 * searchList_ having the same order; returns null when no row is selected.
	 */
	public RetainInitialHost getSelectedInitialHost() {
		int index = initialHostList_.getSelectedIndex();
		if (index != -1)
			return (RetainInitialHost)searchList_.at(index);
		return null;
	}

	/**
	 * Replaces the host at the selected index with obj and refreshes the list; does nothing if no
	 * row is selected.
	 */
	public void setSelectedInitialHost(RetainInitialHost obj) {
		int index = initialHostList_.getSelectedIndex();
		if (index != -1) {
			searchList_.put(index, obj);
			updateInitialHostListbox();
		}
	}

	// mode: 2 = after the selected row, 3 = before the selected row, 4 = at the end
	public void addInitialHost(RetainInitialHost obj, int mode) {
		int index;
        	switch (mode) {
				case 2:
					// Mode 2 does not check for a selection: with none, index is -1, so the host
					// is inserted at position 0.
					index = initialHostList_.getSelectedIndex();
					searchList_.insert(index + 1, obj);
					updateInitialHostListbox();
					break;
				case 3:
					index = initialHostList_.getSelectedIndex();
					// Mode 3 needs a selected row; without one it returns and the host is not
					// added.
					if (index == -1)
						return;
					searchList_.insert(index, obj);
					updateInitialHostListbox();
					break;
				case 4:
					// Any mode other than 2, 3 or 4 falls through the switch and nothing is added.
					searchList_.add(obj);
					updateInitialHostListbox();
					break;
		}
	}

    /**
     * Runs every check and collects all the failures into one message, shown once in an error
     * dialog, then returns whether all checks passed. Example: an empty user ID fails both the
     * required check and the length check, so both lines are reported.
     */
    public boolean isDataValid() {
  	    	   boolean isValid = true;
    	       StringBuffer message = new StringBuffer("");

    	       if ((userIdEntry_.getText().trim()).length() == 0) {
  	    	  		isValid = false;
  	                 message.append("RETAIN User ID is required");
                     message.append(NL);
  	               }
                   // Only the trimmed length is checked, so a 5-character ID gives only this
                   // message, while an empty ID gives this one as well as the required message
                   // above.
                   if ((userIdEntry_.getText().trim()).length() < 6) {
  	    	  		isValid = false;
  	                 message.append("RETAIN User ID must contain 6 alphanumeric characters");
                     message.append(NL);
  	               }

               	   if ((passwordEntry_.getText().trim()).length() == 0) {
  	    	  		isValid = false;
  	                 message.append("RETAIN Password is required");
                     message.append(NL);
  	 	   	       }

  	    	   if ((clientIdEntry_.getText().trim()).length() == 0) {
  	    	  		isValid = false;
  	    	        message.append("Client Id is required");
                    message.append(NL);
  	    	       }

		   if ((countryCodeEntry_.getText().trim()).length() == 0) {
			    isValid = false;
			    message.append("Country code is required");
			    message.append(NL);
		   }

                    // At least one initial host must be in searchList_ for the data to be valid.
                    if (searchList_.size() == 0)  {
  	    	  		isValid = false;
                        message.append("Atleast one initial host is required");
                    message.append(NL);

                    }


  	    	   if (!isValid)
  	    			MessageBox.showErrorMessage(parent_, "Invalid/Missing Data", message.toString(), null);
  	    	   return isValid;
      }


    /**
     * Starts the JVM from java.home to run TestMrsDisplay, with DISPLAY set to the given xterm and
     * CLASSPATH set to this process's class path. Returns SystemCall.exec's int result; the
     * captured output and error text are dropped.
     */
    public int isValidXterm(String xterm) throws Exception {
	     StringBuffer out_buff = new StringBuffer();
             StringBuffer err_buff = new StringBuffer();
             String[] envp = new String[2];
             envp[0] = new StringBuffer("DISPLAY=").append(xterm).toString();
             envp[1] = new StringBuffer("CLASSPATH=").append(System.getProperty("java.class.path")).toString();

             return SystemCall.exec(System.getProperty("java.home") + "/bin/java " + "com.ibm.sdwb.bps.installationTools.TestMrsDisplay ", envp,
                         out_buff, err_buff, false);

     }


    /**
     * Resolves the local host name to an address, then looks up the name for that address again.
     * It appends ":0.0" to give an X display name for display 0, screen 0. Throws
     * UnknownHostException if either lookup fails.
     */
    public String getLocalDisplay() throws UnknownHostException {
        String local = InetAddress.getLocalHost().getHostName();
        InetAddress inetAddress = InetAddress.getByName(local);
        return InetAddress.getByName(inetAddress.getHostAddress()).getHostName() + ":0.0";
    }

    public void displayData() {}

    /**
     * Text goes straight into the field, which accepts at most 3 characters.
     */
    protected void setRetainMaxSearchHits(String value) {
	retainMaxSearchHits_.setText(value);
    }

    protected String getRetainMaxSearchHits() {
	return retainMaxSearchHits_.getText();
    }

    /**
     * Standalone harness: shows the panel in a plain frame. That frame does not implement
     * RetainLogonInterface, so Apply fails here.
     */
    public static void main(String[] args) {
	Frame fr = new Frame("Testing");
	fr.add(new RetainLogonPanel(fr));
	fr.show();
    }
}
