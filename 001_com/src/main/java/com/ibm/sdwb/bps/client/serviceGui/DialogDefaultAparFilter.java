package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * This dialog is a panel for displaying default Apar filtering definition
 */
public class DialogDefaultAparFilter extends PW implements ActionListener, ItemListener {
    
    // GUI components
    // left column 
    protected Label nameLabel_ = new Label("Names");
    protected BpsTextField nameTextField_ = new BpsTextField(25);
    
    protected Label stateLabel_ = new Label("States");
    protected ComboBox stateComboBox_;
    
    protected Label severityLabel_ = new Label("Severities");
    protected ComboBox severityComboBox_; 
    
    protected Label retainCompLabel_ = new Label("Retain Components");
    protected ComboBox retainCompComboBox_;

    // right column
    protected GroupBox reviewGroupBox_ = new GroupBox("Reviewer Information");
    protected Checkbox reviewCheckbox_ = new Checkbox("Ready for Review");
    
    protected Label reviewerLabel_ = new Label("Reviewers");
    protected ComboBox reviewerComboBox_; 

    protected GroupBox defectGroupBox_ = new GroupBox("Defect Information");
    protected Checkbox defectCheckbox_ = new Checkbox("Has Defect");

    protected Label familyLabel_ = new Label ("Family");
    protected Choice familyChoice_;
            
    protected Label defectNameLabel_ = new Label("Defect Names");
    protected BpsTextField defectNameTextField_ = new BpsTextField(15);

    protected Label defectOwnerLabel_ = new Label("Defect Owners");
    protected BpsTextField defectOwnerTextField_ = new BpsTextField(15);

    protected Label defectOriginatorLabel_ = new Label("Defect Originators");
    protected ComboBox defectOrigComboBox_;

    // bottom data
    protected Checkbox aparFailedCheckbox_ = new Checkbox ("Show APARs with Failed Transactions");
     
    protected Panel filterPanel_ = new Panel (new GridBagLayout());
      
    protected FiltersPanel parent_;
    protected DialogUserInformation grandParent_;
    protected Frame greatGrandParent_;
    
    /**
     * A null value means the reviewers have not been fetched yet. getReviewersData relies on this.
     */
    protected Array reviewersArray_ = null;

    /**
     * This non-blank placeholder keeps familyChoice_ from ever being empty. It stands in both
     * before loading and when no active family exists.
     */
    private String dummyFamily_ = "   ";               // this is used when no active family is found
    
    public DialogDefaultAparFilter (Frame greatGrandParent, Dialog grandParent, Panel parent,
            String title) {
       // grandParent: is the DialogUserInformation parent
       // parent: is the FiltersPanel
        super (greatGrandParent, title);
        // The parent must be a FiltersPanel and the grandparent a DialogUserInformation, or these
        // casts throw ClassCastException.
        parent_ = (FiltersPanel) parent;
        grandParent_ = (DialogUserInformation) grandParent;
        greatGrandParent_ = greatGrandParent;
        
        // The whole GUI is built here, including the server lookups for components, families and
        // originators, so construction waits on those calls.
        displayGui ();
    }
    
    /**
     * This builds the controls, lays them out, loads the server data and then restores any
     * existing filter. The restore must come last because it selects items that must already be in
     * the lists.
     */
    public void displayGui () {
        
       // To display choice
        stateComboBox_ = new ComboBox ("State", 15, greatGrandParent_);
        
        // retrieve the enum values
        Enumeration iter = AparState.getAllStrings ();
        while (iter.hasMoreElements ()) { 
            String curElement = (String) iter.nextElement ();
            stateComboBox_.add (curElement); 
        }
        
        severityComboBox_ = new ComboBox ("Severity", 15, greatGrandParent_);
        // Severities are offered as the text "1" to "4". They are converted to Integers by
        // getIntegerTokens when the filter is saved.
        severityComboBox_.add ("1");
        severityComboBox_.add ("2");
        severityComboBox_.add ("3");
        severityComboBox_.add ("4");

        retainCompComboBox_ = new ComboBox ("RetainComp", 15, greatGrandParent_);

        reviewerComboBox_ = new ComboBox ("Reviewer", 15, greatGrandParent_);
        
        // Dependent controls start disabled and are enabled only when their checkbox is checked,
        // either here while restoring or in itemStateChanged.
        reviewerLabel_.setEnabled (false);
        reviewerComboBox_.setEnabled (false);
        
        familyLabel_.setEnabled(false);
        familyChoice_ = new Choice();

        // placeholder member until the families are loaded
        familyChoice_.add(dummyFamily_);
        familyChoice_.setEnabled (false);

        defectNameLabel_.setEnabled(false);
        defectNameTextField_.setEnabled(false);

        defectOwnerLabel_.setEnabled(false);
        defectOwnerTextField_.setEnabled(false);

        defectOriginatorLabel_.setEnabled(false);
        defectOrigComboBox_ = new ComboBox ("Defect Originator", 15, greatGrandParent_);
        defectOrigComboBox_.setEnabled(false);
        
        // All four item sources go to itemStateChanged, which tells them apart by the event
        // source.
        reviewCheckbox_.addItemListener (this);
        defectCheckbox_.addItemListener (this);
        // add itemlistener to familyChoice_
        familyChoice_.addItemListener (this);
        aparFailedCheckbox_.addItemListener (this);
        
        // add the component to respective columns and then to the panel - left column
        Panel choicePanel = new Panel ();
        choicePanel.setLayout (new GridBagLayout ());
        
        Layout.constrain (choicePanel, nameLabel_, 0, 0, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain (choicePanel, nameTextField_, 1, 0, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

        Layout.constrain (choicePanel, stateLabel_, 0, 1, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain (choicePanel, stateComboBox_, 1, 1, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

        Layout.constrain (choicePanel, severityLabel_, 0, 2, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain (choicePanel, severityComboBox_, 1, 2, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

        Layout.constrain (choicePanel, retainCompLabel_, 0, 3, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain (choicePanel, retainCompComboBox_, 1, 3, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        
        
        // right column - reviewGroupBox_ 
        reviewGroupBox_.setLayout (new GridBagLayout ());
        Layout.constrain (reviewGroupBox_, reviewCheckbox_, 0, 0, 2, 1, GridBagConstraints.BOTH,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

        Layout.constrain (reviewGroupBox_, reviewerLabel_, 0, 1, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain (reviewGroupBox_, reviewerComboBox_, 1, 1, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        
        // right column - defectGroupBox_
        defectGroupBox_.setLayout (new GridBagLayout ());
        Layout.constrain (defectGroupBox_, defectCheckbox_, 0, 0, 2, 1, GridBagConstraints.BOTH,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

        Layout.constrain (defectGroupBox_, familyLabel_, 0, 1, 1, 1, 
                GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain (defectGroupBox_, familyChoice_, 1, 1, 1, 1, 
                GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 0, 5, 5);
        
        Layout.constrain (defectGroupBox_, defectNameLabel_, 0, 2, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain (defectGroupBox_, defectNameTextField_, 1, 2, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 0, 5, 5);
        
        Layout.constrain (defectGroupBox_, defectOriginatorLabel_, 0, 3, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain (defectGroupBox_, defectOrigComboBox_, 1, 3, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 0, 5, 5);

        // add the left and right columns and bottom data to the main panel
        Layout.constrain (filterPanel_, choicePanel, 0, 0, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

        Layout.constrain (filterPanel_, reviewGroupBox_, 0, 1, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

        Layout.constrain (filterPanel_, defectGroupBox_, 0, 2, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

        Layout.constrain (filterPanel_, aparFailedCheckbox_, 0, 3, 1, 1, GridBagConstraints.BOTH, 
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

        setOkButtonReq (true);
        setApplyButtonReq (true);
        setHelpButtonReq (true);
        
        setInfoPanel (filterPanel_);
        
        okButton_.addActionListener (this);
        applyButton_.addActionListener (this);
        cancelButton_.addActionListener (this);
        helpButton_. addActionListener (this);
       
        // clean the familyChoice_ first
        familyChoice_.removeAll ();
        // The families must load before the defect originators, because getDefectOrigData looks up
        // users for whatever family is selected at that moment.
        displayRetainComboBoxData ();
        // display familyChoice_ data
        displayFamilyComboBoxData ();
        // display defect originator data 
        getDefectOrigData ();
        
        // if parent has existing filter, set displays accordingly
        AparFilter aparFilter = parent_.getAparFilter ();
        // A saved filter is restored only when its int value is NONE. OK and Apply always store NONE, so
        // any filter built here is restored, and filters with another value leave the controls at
        // their defaults.
        if (aparFilter != null && aparFilter.getInt() == AparFilter.NONE) {
            // names
            if (aparFilter.getNames () != null) 
                nameTextField_.setText(getStringfromHashset (aparFilter.getNames ()));
                
            // states
            if (aparFilter.getStates () != null)
                stateComboBox_.setSelectedItem (getStringfromHashset (aparFilter.getStates ()));
            
            // severities
            if (aparFilter.getSeverities () != null) 
                severityComboBox_.setSelectedItem (getStringfromIntHashset (aparFilter.getSeverities ()));
            
            // retain components
            if (aparFilter.getRetComps () != null)
                retainCompComboBox_.setSelectedItem (getStringfromHashset (aparFilter.getRetComps ()));
            
            // reviewers
            if (aparFilter.readyForReview ()) {
                reviewCheckbox_.setState (true);
                reviewerLabel_.setEnabled (true);
                reviewerComboBox_.setEnabled (true);
                aparFailedCheckbox_.setEnabled (false);
                getReviewersData ();
                if (aparFilter.getReviewers () != null)
                    reviewerComboBox_.setSelectedItem(getStringfromHashset (aparFilter.getReviewers ()));
            }
            
            // defects
            if (aparFilter.defectedApars ()) {
                defectCheckbox_.setState (true);
                familyLabel_.setEnabled (true);
                familyChoice_.setEnabled (true);
                // Choice.select(String) leaves the current selection unchanged when the saved
                // family is not among the active families just loaded.
                familyChoice_.select (aparFilter.getFamilyName());
                // load the originators of the restored family
                getDefectOrigData ();
                
                defectNameLabel_.setEnabled (true);
                defectNameTextField_.setEnabled (true);
                if (aparFilter.getDefectNames () != null)
                    defectNameTextField_.setText(getStringfromHashset (aparFilter.getDefectNames ()));
                
                defectOriginatorLabel_.setEnabled (true);
                defectOrigComboBox_.setEnabled (true);
                if (aparFilter.getOriginators () != null)
                    defectOrigComboBox_.setSelectedItem(getStringfromHashset (aparFilter.getOriginators ()));
            }
            
            // apars with failed transactions
            if (aparFilter.showFailedApars ()) {
                aparFailedCheckbox_.setState (true);
                reviewCheckbox_.setEnabled (false);
            }
        }
        
        repaint ();
    }

    public void actionPerformed (final ActionEvent ae) {
        
        // The handler runs on a pool thread so server calls do not block the AWT event thread. The
        // busy cursor is set first, and the finally block always restores it, even when an
        // exception escapes.
        ThreadPool.performWork(new Runnable() {
        public void run() {
            // busy cursor while working
            getCursorControl().set(CursorControl.WAIT);
            try {
                // Get the action command label
                String cmdString = ae.getActionCommand ();
                GeneralUtil.println (this, cmdString);
                
                if (ae.getSource() == getOKButton ()) { 
                    
                    // Severities are read before the filter is touched, so a token such as "1,3"
                    // leaves the stored filter as it was.
                    HashSet severities = severityComboBox_.getSelectedItem () == null ? null
                        : getIntegerTokens(severityComboBox_.getSelectedItem().trim());
                    AparFilter aparFilter = parent_.getAparFilter();
                    // With no filter yet, the parent creates one and the new instance is fetched
                    // back. Every later step edits the object the parent holds.
                    if (aparFilter == null) {
                        
                        parent_.setupAparFilter ();
                        // get the newly create AparFilter
                        aparFilter = parent_.getAparFilter ();
                    }
                    
                    // clean by calling clear
                    aparFilter.clear ();
                    // The filter is cleared before any criteria are set, so a box left unchecked
                    // or a field left blank leaves no old criterion behind. The int value NONE is
                    // what the restore check in displayGui requires.
                    aparFilter.setInt (AparFilter.NONE);
                    
                    GeneralUtil.println (this, "OK Button clicked");
                    
                    // set the filter's criteria
                    // names will be separated by space
                    if (nameTextField_.getText ().trim().length() != 0) 
                        aparFilter.setNames (getStringTokens(nameTextField_.getText ().trim()));
                    
                    // states
                    if (stateComboBox_.getSelectedItem() != null)
                        aparFilter.setStates (getStringTokens (stateComboBox_.getSelectedItem().trim()));
                    
                    // severities 
                    if (severities != null) 
                        aparFilter.setSeverities (severities);
                    
                    // retain components 
                    if (retainCompComboBox_.getSelectedItem () != null)
                        aparFilter.setRetComps (getStringTokens (retainCompComboBox_.getSelectedItem()));
                    
                    // reviewers
                    if (reviewCheckbox_.getState ()) {
                        aparFilter.setReadyForReview (true);
                        aparFilter.setReviewers (getStringTokens (
                                reviewerComboBox_.getSelectedItem().trim()));
                    }
                    
                    // defects
                    if (defectCheckbox_.getState ()) {
                        aparFilter.setDefectedApars (true);
                    
                        // family
                        aparFilter.setFamilyName (familyChoice_.getSelectedItem());

                        // defect names
                        aparFilter.setDefectNames (getStringTokens(defectNameTextField_.getText ().trim()));
                    
                        // defect originators
                        aparFilter.setOriginators (getStringTokens(defectOrigComboBox_.getSelectedItem ().trim()));
                    }
                    
                    // apars with failed transactoins
                    if (aparFailedCheckbox_.isEnabled() && aparFailedCheckbox_.getState ()) 
                        aparFilter.setShowFailedApars(true);
                    
                    parent_.setAparFilter (aparFilter);
                                    
                    // The cursor is reset before the dialog is disposed. The finally block also
                    // resets the cursor control.
                    setCursor(GuiConstants.DEFAULT_CURSOR);
                    // OK closes the dialog. Apply below performs the same steps but keeps the
                    // dialog open, so the two branches must be changed together.
                    dispose ();
                    
                } else if (ae.getSource () == getApplyButton ()) {
    
                    // This repeats the OK branch step for step but never disposes the dialog. Any
                    // criterion added to OK must also be added here.
                    HashSet severities = severityComboBox_.getSelectedItem () == null ? null
                        : getIntegerTokens(severityComboBox_.getSelectedItem().trim());
                    AparFilter aparFilter = parent_.getAparFilter ();
                    if (aparFilter == null) {
                        
                        parent_.setupAparFilter ();
                        // get the newly create AparFilter
                        aparFilter = parent_.getAparFilter ();
                    }
                    
                    // clean by calling clear
                    aparFilter.clear ();
                    aparFilter.setInt (AparFilter.NONE);

                    // set the filter's criteria
                    // names 
                    if (nameTextField_.getText ().trim().length() != 0) 
                        aparFilter.setNames (getStringTokens(nameTextField_.getText ().trim()));
                                        
                    // states
                    if (stateComboBox_.getSelectedItem() != null)
                        aparFilter.setStates (getStringTokens (stateComboBox_.getSelectedItem().trim()));
                   
                    // severities 
                    if (severities != null) 
                        aparFilter.setSeverities (severities);
                    
                    // retain components 
                    if (retainCompComboBox_.getSelectedItem () != null)
                        aparFilter.setRetComps (getStringTokens (retainCompComboBox_.getSelectedItem()));
                    
                    // reviewers
                    if (reviewCheckbox_.getState ()) {
                        aparFilter.setReadyForReview (true);
                        aparFilter.setReviewers (getStringTokens (
                                reviewerComboBox_.getSelectedItem().trim()));
                    }
                    
                    // defects
                    if (defectCheckbox_.getState ()) {
                        aparFilter.setDefectedApars (true);
                    
                        // family 
                        aparFilter.setFamilyName (familyChoice_.getSelectedItem());
                        
                        // defect names
                        aparFilter.setDefectNames (getStringTokens(defectNameTextField_.getText ().trim()));
                    
                        // defect originators
                        aparFilter.setOriginators (getStringTokens(defectOrigComboBox_.getSelectedItem ().trim()));
                }

                    // apars with failed transactoins
                    if (aparFailedCheckbox_.isEnabled() && aparFailedCheckbox_.getState ()) 
                        aparFilter.setShowFailedApars(true);
                    
                    parent_.setAparFilter (aparFilter);
                
                } else if (ae.getSource () == getCancelButton ()) {
                    
                    // Cancel leaves the parent's filter untouched.
                    setCursor (GuiConstants.DEFAULT_CURSOR);
                    dispose();
                    
                } else if (ae.getSource () == getHelpButton ()) {
                    ServiceGuiFrame.showHelp ("Filtering APARs");
                }
            } catch (NumberFormatException nfe) {
                MessageBox.showMessage (greatGrandParent_, "WARNING", 1, 11,
                        "Severities must be whole numbers separated\nby spaces.\n");
            } finally {
                // back to normal cursor
                getCursorControl().set(CursorControl.READY);
            }
        }});        
    }
        
    /*
     * get String tokens from a String txt, returned in HashSet of String
     * @param txt String containing tokens to be put into HashSet
     * @return retObj HashSet containing tokens in String format 
     */
    
    HashSet getStringTokens (String txt) {
        
        String buffer;
        HashSet retObj = new HashSet ();
        
        // Only the space character splits tokens, and runs of spaces give no empty tokens. For
        // example, "A  B A" yields {A, B}, since duplicates merge in the set, and a tab stays
        // inside a token.
        StringTokenizer st = new StringTokenizer (txt, " ");
        while (st.hasMoreTokens ()) {
            buffer = st.nextToken ();
            // add to the hashset
            retObj.add (buffer);
        }
        
        return retObj;
    }

    /*
     * get Integer tokens from a String txt, returned in HashSet of Integer
     * @param txt String containing tokens to be put into HashSet
     * @return retObj HashSet containing tokens in Integer format 
     */
    HashSet getIntegerTokens (String txt) {
        
        String buffer;
        HashSet retObj = new HashSet ();
        
        StringTokenizer st = new StringTokenizer (txt, " ");
        while (st.hasMoreTokens ()) {
            // Each token must parse as a decimal integer, or Integer.valueOf throws
            // NumberFormatException. For example, "1 3" yields {1, 3}, and an empty string yields
            // an empty set.
            buffer = st.nextToken ();
            // add to the hashset
            retObj.add (Integer.valueOf (buffer));
        }
        
        return retObj;
    }
    
    /*
     * get String form of HashSet of Integers
     */
    String getStringfromIntHashset (HashSet set) {
        
        // This is the inverse of getIntegerTokens. For example, {1, 3} becomes "1 3 ", with a
        // trailing space that the tokenizer ignores. The order follows the set's iteration, and a
        // null set gives an empty string.
        StringBuffer st = new StringBuffer ();
        if (set !=null) {
            HashSetIterator iter = set.begin();              
            while (iter.hasMoreElements ()) {
                st.append(Integer.toString (((Integer) iter.nextElement()).intValue(), 10));
                st.append (" ");
            }
            
        }
        return st.toString ();
    }
    
    /*
     * get String form of HashSet of String
     */
    String getStringfromHashset (HashSet set) {
        
        // Values are joined with single spaces, each followed by one space, so the text splits
        // back into the same set through getStringTokens. A null set gives "".
        StringBuffer st = new StringBuffer ();
        if(set !=null) {
            HashSetIterator iter = set.begin();              
            while (iter.hasMoreElements ()) {
                
                st.append((String) (iter.nextElement()));
                st.append (" ");
            }
        }
        return st.toString ();
    }
    
    /*
     * Enables or disables the dependent controls when a checkbox or the
     * family choice changes:
     *      - if the reviewCheckbox_ is checked, populate the reviewers
     *      - if the defectCheckbox_ is checked, refresh the families
     *      - if the family changes, refresh the defect originators
     */
    public void itemStateChanged (final ItemEvent itemEvent) {
        
        ThreadPool.performWork(new Runnable() {
        public void run() {
            // busy cursor while working
            getCursorControl().set(CursorControl.WAIT);
            try {
                Object src = itemEvent.getSource ();
                int state = itemEvent.getStateChange ();
                
                if (src == reviewCheckbox_) {
                
                    if (state == ItemEvent.SELECTED) {
                        // 1. Reviewers is active
                        // 2. Retrieve data by calling getReviewersData ()
                        // 3. disable checkbox aparFailedCheckbox_
                        reviewerLabel_.setEnabled(true);
                        reviewerComboBox_.setEnabled(true);
                        // Reviewers and failed-transaction APARs exclude each other. Selecting
                        // either checkbox disables the other, and deselecting it enables the other
                        // again.
                        aparFailedCheckbox_.setEnabled (false);
                        getReviewersData ();
                        
                    } else { // state == ItemEvent.DESELECTED
                        // 1. Reviewers is inactive
                        // 2. enable checkbox aparFailedCheckbox_
                        reviewerLabel_.setEnabled(false);
                        reviewerComboBox_.setEnabled(false);
                        aparFailedCheckbox_.setEnabled (true);
                    }
                } else if (src == defectCheckbox_) {
                    
                    // Checking "Has Defect" enables all defect controls and reloads the active
                    // families. Unchecking disables the same controls again.
                    if (state == ItemEvent.SELECTED) {
                        // 1. Enable family Label
                        // 2. Enable family Choice
                        // 3. Enable defect name Label
                        // 4. Enable defect Name TextField
                        // 5. Enable defect owner Label
                        // 6. Enable defect Owner TextField
                        // 7. Enable defect originator label
                        // 8. Enable defect originator combo box

                        familyLabel_.setEnabled(true);
                        familyChoice_.setEnabled (true);
                        defectNameLabel_.setEnabled (true);
                        defectNameTextField_.setEnabled (true);
                        defectOwnerLabel_.setEnabled (true);
                        defectOwnerTextField_.setEnabled (true);
                        defectOriginatorLabel_.setEnabled (true);
                        defectOrigComboBox_.setEnabled (true);
                        
                        // update the family combo box data
                        displayFamilyComboBoxData ();
                        // the selection may have changed, so reload the originators
                        getDefectOrigData ();
                        
                    } else {    // state == ItemEvent.DESELECTED
                        // 1. Disable family Label
                        // 2. Disable family Choice
                        // 3. Disable defect name Label
                        // 4. Disable defect Name TextField
                        // 5. Disable defect owner Label
                        // 6. Disable defect Owner TextField
                        // 7. Disable defect originator label
                        // 8. Disable defect originator combo box

                        familyLabel_.setEnabled(false);
                        familyChoice_.setEnabled (false);
                        defectNameLabel_.setEnabled (false);
                        defectNameTextField_.setEnabled (false);
                        defectOwnerLabel_.setEnabled (false);
                        defectOwnerTextField_.setEnabled (false);
                        defectOriginatorLabel_.setEnabled (false);
                        defectOrigComboBox_.setEnabled (false);
                    } 
                } else if (src == familyChoice_) {
                    // when familyChoice_ is selected, we need to update 
                    // the defectOrigComboBox_
                    getDefectOrigData ();
                    
                } else if (src == aparFailedCheckbox_) {
                    
                    // This mirrors the reviewer branch above: while failed APARs are shown, the
                    // review checkbox and reviewer list stay disabled.
                    if (state == ItemEvent.SELECTED) {
                        // disable reviewers and reviewCheckbox_
                        reviewerLabel_.setEnabled(false);
                        reviewerComboBox_.setEnabled(false);
                        reviewCheckbox_.setEnabled (false);
                        
                    } else { // state == ItemEvent.DESELECTED
                        // just enable reviewers
                        reviewerLabel_.setEnabled(true);
                        reviewerComboBox_.setEnabled(true);
                        reviewCheckbox_.setEnabled (true);
                    }
                } 
            } finally {        
                // back to normal cursor
                getCursorControl().set(CursorControl.READY);
            }
        }});
    }
    
    /*
     *  displays Retain components
     *   
     */
    public void displayRetainComboBoxData () {
        
        // On any failure the error is shown and the combo box is left empty. Filtering by retain
        // component still works with any typed value the box accepts.
        ServiceGuiInterface guiServer = ServerHandler.getServiceGuiServer();
        Array retainComps = null; // contains ComponentData
        
        try {
            // get the retain components 
            retainComps = guiServer.listRetainComponents();
            
        } catch (RemoteException re) {
            MessageBox.showErrorMessage(greatGrandParent_,
                    "RemoteException is caught", re);
            return;
        } catch  (ServiceGuiException sge) {
            MessageBox.showErrorMessage(greatGrandParent_,
                    "ServiceGuiException is caught", sge);
            return;
        } catch (Exception e) {
            MessageBox.showErrorMessage(greatGrandParent_,
                    "Action failed!", e);
            return;
        }

        // now need to display them out    
        ComponentData componentData;

        // The component names are trimmed before they are added, then sorted once after the loop
        // instead of on every insert.
        Enumeration iter = retainComps.elements();
        while (iter.hasMoreElements()) {

            componentData = (ComponentData) iter.nextElement ();
            retainCompComboBox_.add(componentData.getName ().trim ());
        }
        // The list is sorted after all names are added.
        retainCompComboBox_.sortElements ();
    }
     
    /*
     * display the familyChoice_
     * 
     * This method:
     *      - gets all the avail family from BPS
     *      - for each avail family, check if active
     *      - if active, add it to familyChoice_
     */
    public void displayFamilyComboBoxData () {

        try {            
            // The list is rebuilt on every call, so unchecking and rechecking "Has Defect" picks
            // up families that became active or inactive in the meantime.
            familyChoice_.removeAll ();
            // Get the family that exists and active
            Array families = new Array ();

            FamilyData cfm = null;
            families = ServiceAdminManager.getAllFamilies();

            for (Enumeration iter = families.elements(); iter.hasMoreElements();) {

                cfm = (FamilyData) iter.nextElement();
                // Inactive families are skipped, so a filter cannot name one.
                if (cfm.isActive ()) familyChoice_.add  (cfm.getName ( ));
            }            
            
            // refresh screen
            if (greatGrandParent_ != null) 
                greatGrandParent_.validate ();

            // if no family is found, we need to add a dummy family, or else
            // we will have a problem later doing familyChoice_.getSelectedItem ()
            if (familyChoice_.getItemCount() == 0) {
                
                MessageBox.showMessage(greatGrandParent_,
                        "No Active Family Warning",
                        1, 
                        11,
                        "No active family is found. Please check\nfamily configuration in BPS.\n");
                // The list must never be empty, or getSelectedItem returns null for the filter's
                // family name and for the originator lookup. The blank placeholder keeps one item
                // selectable.
                familyChoice_.add(dummyFamily_);
                // need to disable checkbox as well
                defectCheckbox_.setState (false);
                // AWT does not fire an ItemEvent when setState is called from code, so this
                // DESELECTED event is dispatched by hand. It runs itemStateChanged, which disables
                // every defect control to match the unchecked box.
                defectCheckbox_.dispatchEvent(new ItemEvent (defectCheckbox_, 
                    ItemEvent.ITEM_STATE_CHANGED, defectCheckbox_, ItemEvent.DESELECTED));
            }
            
            repaint ();
            
        } catch (SQLException se) {            

            // The error is shown even without an owner frame, using a new Frame in that case.
            if ( greatGrandParent_ != null) {
                // Show the Error Message
                MessageBox.showErrorMessage( greatGrandParent_, "Sql Exception ",
                        "SQL Exception. Please see details.", se);
            } else {
                MessageBox.showErrorMessage(new Frame(), "Sql Exception ",
                        "SQL Exception. Please see details.", se);
            }
       							
        } catch (Exception e) {

            if ( greatGrandParent_ != null) {
                // Show the Error Message
                MessageBox.showErrorMessage( greatGrandParent_, "Exception ",
                        "Exception. Please see details.", e);
            } else {
                MessageBox.showErrorMessage(new Frame(),"Exception ", 
                        "Exception. Please see details.", e);
            }
        }
        // keep the placeholder when the families could not be loaded
        if (familyChoice_.getItemCount() == 0)
            familyChoice_.add(dummyFamily_);
    }


    
    public void getReviewersData () {
        // check if data are downloaded already, if so, no need to download again
        if (reviewersArray_ != null) 
            return;
        
        reviewersArray_ = new Array();
        
        try {
            
            reviewersArray_ = BpsUserManager.getAllReviewers ();
            
            // load the reviewers combo box
            for (int i =0; i< reviewersArray_.size (); i++) 
                reviewerComboBox_.add ((String) reviewersArray_.at (i));
            
            // The reviewers are sorted once, after every name has been added.
            reviewerComboBox_.sortElements ();

        } catch (Exception e) {
            
            // Display error and quit
            MessageBox.showErrorMessage (greatGrandParent_,
                    "Failed to get reviewers", e);
            
            // set reviewers array to empty just to be sure
            if (reviewersArray_!= null) {
                reviewersArray_ =   new Array ();
            }
        }
    }
    
    /*
     * updates defectOrigComboBox_ with the names of users for a family
     */
    public void getDefectOrigData () {
        
        HashSet defectOriginatorsHashSet_ = new HashSet ();
        // The list is cleared first so that changing the family replaces the originators instead
        // of appending to them. If the lookup fails, the list stays empty.
        defectOrigComboBox_.removeAllElements();
        
        try { 
            // The lookup uses the current selection, which may be the blank placeholder when no
            // active family exists.
            defectOriginatorsHashSet_ = ServiceAdminManager.getListOfUsersForFamily (familyChoice_.getSelectedItem ());
            for (Enumeration iter = defectOriginatorsHashSet_.elements(); iter.hasMoreElements(); )
                defectOrigComboBox_.add (
                                iter.nextElement ().toString().trim());
            defectOrigComboBox_.sortElements ();
        } catch (Exception e) {
            MessageBox.showErrorMessage (greatGrandParent_,
                    "Failed to get Defect Originators", e);
            // The set is replaced after the error is shown. The combo box was already cleared
            // above and is not reloaded.
            if (defectOriginatorsHashSet_ != null)
                defectOriginatorsHashSet_ = new HashSet ();
        }        
    }
}
