package com.ibm.sdwb.bps.client.buildController;

import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.JDataDialog;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A specialized dialog to get CMVC defect information.
 */
public class AcceptanceTestDefectDialog extends JDataDialog {

    /**
     * Only the text before the first space is sent, e.g. "c  Defect reported by customer" yields
     * "c"; see getSelection.
     */
    private  static final String[] prefixChoices = {
    	"c  Defect reported by customer",
		"d  Defect reported by internal users"
    };

    private  static final String[] severityChoices = {
    	"1  critical",
		"2  severe",
		"3  wrong",
		"4  a nit"
    };

    /**
     * These entries and the phase-found entries contain no spaces, so getSelection passes them
     * through whole.
     */
    private  static final String[] symptomChoices = {
		"incorrect_i/o",
		"program_defect",
		"design_wrong",
		"function_needed",
		"plans_incorrect",
		"docs_incorrect",
		"prog_suspended",
		"core_dump",
		"lost_data",
		"usability",
		"test_failed",
		"build_failed",
		"install_failed",
		"obsolete_code",
		"intgr_problem",
		"performance",
		"reliability",
		"non_standard",
		"not_to_spec",
		"not_working"
    };

    private  static final String[] phaseFoundChoices = {
		"design",
		"planning",
		"strategy",
		"prototyping",
		"development",
		"documenting",
		"inspections",
		"maintenance",
		"building",
		"unit_test",
		"functional_test",
		"regression_test",
		"install_test",
		"config_test",
		"integrate_test",
		"quality_test",
		"usability_test",
		"ship_test",
		"beta_test",
		"cust_reported",
		"n/a",
		"system_test"
	};

	private JTextField component_;
	private JTextField remarks_;
	private JTextField abstract_;
	private JTextField release_;
	private JTextField originator_;
	private JComboBox prefix_;
	private JComboBox severity_;
	private JComboBox symptom_;
	private JComboBox phaseFound_;
	private JComboBox family_;

	private String defect = "";
	private boolean defectOpened = false;
	private String errMesg = "";

	protected JCAlignLayout jal_;
	protected Window owner_;
	
	private boolean canceled_;
	private boolean returnToAcceptRejectDialog_;


	/**
 	 * This constructor initializes this dialog. It uses the JFC implementation.
	 * @param owner The dialog that owns this dialog
	 */
	public AcceptanceTestDefectDialog( java.awt.Dialog owner ){
		super( 3,owner, true );
		owner_ = owner;
		setupMyGui();
	}

	/**
	 * This constructor initializes this dialog. It uses the JFC implementation.
	 * @param owner The frame that owns this dialog
	 */
	public AcceptanceTestDefectDialog( java.awt.Frame owner ) {
		super( 3,owner, true );
		owner_ = owner;
		setupMyGui();
	}

	/**
	 * Each row adds a label and then its field; keep that pairing when inserting rows. The dialog
	 * is shown at the end.
	 */
	protected void setupMyGui() {

		setStandardDefaultButton();

		setTitle("AcceptanceTest: Open a Defect");
		JPanel mainPanel = getDataPanel();

		jal_ = new JCAlignLayout(2, 12, 6);
		mainPanel.setLayout( jal_ );
		mainPanel.setBorder( SwingGuiFactory.createEmptyBorder() );

		mainPanel.add(SwingGuiFactory.createJLabel("Component"));
		component_ = SwingGuiFactory.createJTextField("");
		mainPanel.add( SwingGuiFactory.markRequired(component_) );
		jal_.setResizeWidth(component_,true);
				
		mainPanel.add(SwingGuiFactory.createJLabel("Family"));
		HashSet hs = new HashSet();
		// If the families cannot be fetched, the method returns early, so no further fields are
		// built and the dialog is never packed or shown.
		try {
			hs = ServerAccess.getBuildManagerInterface().getAllFamilies();
		} catch (Exception x) {
			MessageBox.showErrorMessage(
				BuildController.getInstance().getMainFrame(), 
				"An error occurred while trying to retrieve the library families.\n", x );
				return;
		}
		
		// With no families defined, the user is told and the method returns before family_ is
		// created or the dialog shown.
		if(hs.size()>0) {
			Vector familyNames = new Vector();
			Enumeration enumeration = hs.elements();
			while( enumeration.hasMoreElements() ){
			   CmvcFamily fam = (CmvcFamily)enumeration.nextElement();
			   familyNames.addElement( fam.getName() );
			}
			family_ = SwingGuiFactory.createJComboBox(familyNames);
		}
		else {
			MessageBox.showErrorMessage(
				BuildController.getInstance().getMainFrame(), 
				"No families have been defined to BPS.  This task will fail,\n" +
				"but a defect will not be created.  To define your family,\n" +
				"use the BPS Administrator's Interface.", null );
			return;	
		}
				
		// Caps the drop-down at five visible rows; longer lists scroll.
		family_.setMaximumRowCount(5);
		mainPanel.add( SwingGuiFactory.markRequired(family_) );
		jal_.setResizeWidth(family_,true);
		
		mainPanel.add(SwingGuiFactory.createJLabel("Remarks"));
		remarks_ = SwingGuiFactory.createJTextField("");
		mainPanel.add( remarks_ );
		jal_.setResizeWidth(remarks_,true);
	
		mainPanel.add(SwingGuiFactory.createJLabel("Abstract"));
		abstract_ = SwingGuiFactory.createJTextField("");
		mainPanel.add( SwingGuiFactory.markRequired(abstract_) );
		jal_.setResizeWidth(abstract_,true);

		mainPanel.add(SwingGuiFactory.createJLabel("Release"));
		release_ = SwingGuiFactory.createJTextField("");
		mainPanel.add( SwingGuiFactory.markRequired(release_) );
		jal_.setResizeWidth( release_, true );

		mainPanel.add(SwingGuiFactory.createJLabel("Prefix"));
		prefix_=SwingGuiFactory.createJComboBox(prefixChoices);
		prefix_.setMaximumRowCount(4);
		mainPanel.add( SwingGuiFactory.markRequired(prefix_) );
		jal_.setResizeWidth(prefix_,true);

		mainPanel.add(SwingGuiFactory.createJLabel("Severity"));
		severity_=SwingGuiFactory.createJComboBox(severityChoices);
		severity_.setMaximumRowCount(4);
		mainPanel.add( SwingGuiFactory.markRequired(severity_) );
		jal_.setResizeWidth(severity_,true);

		mainPanel.add(SwingGuiFactory.createJLabel("Symptom"));
		symptom_=SwingGuiFactory.createJComboBox(symptomChoices);
		symptom_.setMaximumRowCount(4);
		mainPanel.add( SwingGuiFactory.markRequired(symptom_) );
		jal_.setResizeWidth(symptom_,true);

		mainPanel.add(SwingGuiFactory.createJLabel("Phase Found"));
		phaseFound_ = SwingGuiFactory.createJComboBox(phaseFoundChoices);
		phaseFound_.setMaximumRowCount(4);
		mainPanel.add( SwingGuiFactory.markRequired(phaseFound_) );
		jal_.setResizeWidth(phaseFound_,true);

		mainPanel.add(SwingGuiFactory.createJLabel("Originator"));
		// Defaults to the logged-in user's ID; the user may change it, and it is not validated.
		originator_ = SwingGuiFactory.createJTextField( BuildController.getInstance().getLoginData().getUserID());
		mainPanel.add( originator_ );
        jal_.setResizeWidth(originator_,true);

		pack();
		setLocationRelativeTo( owner_ );
		setVisible(true);
	}

	/**
	 * When the user presses the OK button, this method is invoked.  It
	 * opens the defect and disposes of the dialog.
	 */
	public void ok(){
		// Reset so that a successful OK is not reported as a cancel.
		canceled_ = false;
		// Every path out of this method sets the cursor back to READY, including the validation return
		// and the finally block.
		BuildController.getInstance().getMainFrame().getCursorControl().set( CursorControl.WAIT );

		// Fields are read before validation; validateEnteredData rereads them itself.
		String component = component_.getText().trim();

		String remarks = remarks_.getText().trim();

		String family = (String)family_.getSelectedItem();

		String ab = abstract_.getText().trim();

		String release = release_.getText().trim();

		String prefix = getSelection( prefix_ );

		String severity = getSelection( severity_ );

		String symptom = getSelection( symptom_ );

		String phaseFound = getSelection( phaseFound_ );

		String originator = originator_.getText().trim();

  		if ( !validateEnteredData() ) {
			BuildController.getInstance().getMainFrame().getCursorControl().set( CursorControl.READY );
			return;
  		}
		try {
			// The CMVC URL comes from the build manager and is stored as a property before the
			// registry lookup and defect creation.
			BpsProperty.setValue( "bps.cmvc.url", ServerAccess.getBuildManagerInterface().getCmvcUrl() );
			Cmvc.lookupInRegistry();
			defect = Cmvc.createBuildDefect(component,family,remarks,ab,release,prefix,severity,symptom,phaseFound,originator);
			// Set only after createBuildDefect returns, so a failure leaves defectOpened false.
			defectOpened = true;
			dispose();
		}
		catch (Exception ex) {
			errMesg = ex.toString();
			MessageBox.showErrorMessage( BuildController.getInstance().getMainFrame(), "Exception", "Exception while attempting to open the defect.", ex );
			return;
		}
		finally {
			BuildController.getInstance().getMainFrame().getCursorControl().set( CursorControl.READY );
		}
	}

	/**
	 * Shows a message and stops at the first empty required field; remarks and originator are not
	 * checked.
	 */
	private boolean validateEnteredData(){
		if ( component_.getText().trim().equals("") ) {
			JOptionPane.showMessageDialog(
				owner_,"Enter a Component name.",
				"Library message", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		// The family value is not trimmed, unlike the text fields.
		if ( ((String)family_.getSelectedItem()).equals("") ) {
			JOptionPane.showMessageDialog(
				owner_,"Enter a Family name.",
				"Library message", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		if ( abstract_.getText().trim().equals("") ) {
			JOptionPane.showMessageDialog(
				owner_,"Enter the abstract for the defect.",
				"Library message",JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		if ( release_.getText().trim().equals("") ) {
			JOptionPane.showMessageDialog(
				owner_,"Enter a Release name.",
				"Library message", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		//remarks may be empty.
		return true;
	}

	/**
	 * When the user presses the cancel button, this method is invoked.  It 
	 * displays a confirmation dialog, asking the user if they really want to 
	 * cancel.
	 */
	public void cancel() {
		String title = "Fail Task/Don't Open Defect?";
		String message = "You have chosen to cancel defect creation.\n" +
						 "Do you wish to fail this task without opening a defect?\n" +
				 		 "(If you choose \"No\", you will be given the option to\n" +
				 		 "return to the accept/reject dialog.\n" +
				 		 "If you choose \"Cancel\", you will be returned to\n" +
				 		 "the defect-open dialog.)";

		// YES fails the task, NO returns to the accept/reject dialog, and CANCEL keeps this dialog
		// open.
		int answer = JOptionPane.showConfirmDialog( this, message, title, JOptionPane.YES_NO_CANCEL_OPTION );
		
		switch( answer ){
			case JOptionPane.YES_OPTION:
				canceled_ = true;
				returnToAcceptRejectDialog_ = false;
				break;
				
			case JOptionPane.NO_OPTION:
				canceled_ = true;
				returnToAcceptRejectDialog_ = true;
				break;
				
			case JOptionPane.CANCEL_OPTION:
				canceled_ = false;
				return;  //return instead of break keeps dialog open.

			// Closing the confirmation without answering also keeps this dialog open and leaves
			// the flags unchanged.
			default:
				return;
		}
		dispose();
	}
	
	/**
	 * @return true if the user opened a defect successfully, false otherwise
	 */
	public boolean isDefectOpened() {
		return defectOpened;
	}
  	
  	/**
   	  * @return the defect number of the CMVC defect
	  */
     public String getDefectName() {
		return defect;
	}
  
	/**
	 * @return the error message if an exception occurs during defect creation.
	 */                         
     public String getErrorMessage() {
		return errMesg;
	}
	
  	/**
  	 * When the user elects cancel defect creation, the user is prompted as to
  	 * whether a task failure is desired.
  	 * @return true if the user requested task failure, no defect was created and the
  	 * accept/reject dialog ought to be closed, false is this dialog should be kept open
  	 */
     public boolean wasCanceled() {
		return canceled_;
	}
	 	 
  	/**
  	 * When the user elects cancel defect creation, the user is prompted as to
  	 * whether a task failure is desired.
  	 * @return true if the user canceled defect creation, no defect was created but the
  	 * accept/reject dialog ought to be kept open, false is this dialog should be closed
  	 */
    public boolean returnToAcceptRejectDialog() {
		return returnToAcceptRejectDialog_;
	}

	/**
	 * Returns the text before the first space, or the whole item if it has none: "2  severe"
	 * becomes "2".
	 */
	private String getSelection( JComboBox box ){
		String item = (String)box.getSelectedItem();
		return item.indexOf(" ")==-1 ? item : item.substring(0,item.indexOf(" "));
	}
}
