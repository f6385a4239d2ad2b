/*
 * Builds an AWT form for an APAR's closing data, loads it from an AparData record and writes the
 * user's edits back into that same record. The constructor lays out every component and registers
 * item listeners on the two closing-type choices. displayData loads rc_, refills the choice lists
 * from server lookups, copies the record into the fields and then calls dispatchEvents, which
 * fires a synthetic item event so the matching listener enables and marks the fields for the
 * selected type. updateData copies back only fields that are still enabled or editable, so the
 * enable state set by the listeners also decides what gets saved. The listeners read
 * currentCommandType_ and closedMode_, and with a blank closedMode_ no listener runs at all, so
 * setCurrentCommand and setCanClosingType only take effect if called before displayData.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.LessString;
import COM.objectspace.jgl.OrderedMap;
import COM.objectspace.jgl.OrderedMapIterator;
import COM.objectspace.jgl.Sorting;

import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.persistence.AparClosingCriteria;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.DfltReviewerType;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsList;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import jclass.bwt.JCGroupBox;

/**
 * Panel for entering APAR closing data. Fields are enabled and marked required according to the
 * current command, the closed mode ("wcc" or "wocc") and the selected closing type. Only
 * CLOSE, REVIEW and UPDATE_CLOSING_TEXT leave fields enabled once a closing type is chosen.
 */
public class AparResponderPanel extends DyncChildPanel {
    /**
     * Text that setDefaultValue puts into a blank srls, modules/macros or failing module field,
     * and that checkModMac shows when the stored modules/macros are blank.
     */
    static final String NONE = "NONE";
    /**
     * Appended as the last fix-release entry by displayFixReleaseFailingLevelApplicable. It is
     * selected whenever the stored fix release is blank or a closing type forces it, and
     * isDataValid rejects it for with-code-change type 17.
     */
    static final String DEFAULT_FIX_RELEASE = "999";
    /**
     * Support code default filled in by setDefaultValue, but never for PE APARs.
     */
    static final String UNKNOWN = "UNKNOWN";
    static final String REJECT = "Reject";
    static final String SUBMIT = "Submit";
    static final String BACK = "Back";
    static final String BACK_TO_WORK_ON_APARS = "Back To Work On Apars";
    static final String BACK_TO_REVIEW_APARS = "Back To Review Apars";

    /**
     * Line separator that formatModMac places after each module/macro token.
     */
    public static final String nl = "\n";
    public static final int MODMAC_LENGTH = 8;
    
    
    /**
     * Read-only display of the APAR name; displayData fills it and reset clears it.
     */
    protected TextField aparNameTextField_;
    /**
     * Items read "<type>   <answer code>": a three-character closing type, three spaces, then the
     * defect answer key. So substring(0,3) yields the type and substring(6) the answer code; the
     * first item is ten blanks.
     */
    protected Choice closingTypeWocc_;
    /**
     * Holds bare closing-type strings rebuilt by displayClosingTypeWcc, with an empty first entry
     * that isDataValid reports as a blank closing type.
     */
    protected Choice closingTypeWcc_;
    /**
     * Each item starts with a one-letter code; only that first character is stored and matched
     * against the record's reason code.
     */
    protected Choice reasonCode_;
    protected ComboBox fixRelease_;
    protected Choice failingLevel_;
    /**
     * Multi-select list whose items start with a two-letter code; updateData stores the selected
     * codes space-separated and displayData reselects items from them.
     */
    protected BpsList returnCode_;
    /**
     * Selections are stored as tokens made of a three-character release name plus a one-character
     * flag; the item listener passes getSelectedYesObjectsAsStrings on to the version hold panel.
     */
    protected ARList applicableRels_;
    /**
     * Scroll pane wrapping applicableRels_; required-field marking for the applicable releases is
     * applied to this pane rather than to the list itself.
     */
    protected ScrollPane sp_;
    /**
     * Enabled or disabled only by displayReviewers in this class and never touched by
     * allComponentsSetEnabled, so the listeners can still test reviewer_.isEnabled() after closing
     * every other field.
     */
    protected ComboBox reviewer_;
    protected BpsTextField dupAparName_;
    protected BpsTextField supportCode_;
    protected BpsTextField failingModule_;
    protected BpsTextArea modMac_;
    protected BpsTextArea srls_;
    protected BpsTextArea comments_;
    protected BpsTextArea usersAffected_;
    protected BpsTextArea probDescription_;
    protected BpsTextArea recommendation_;
    protected BpsTextArea probSummary_;
    protected BpsTextArea probConclusion_;
    protected BpsTextArea circumvention_;
    protected BpsTextArea tempFix_;
    protected BpsTextArea previousReviewerRemarks_;
    protected BpsTextArea reviewerRemarks_;
    protected BpsTextArea defectRemarks_;
    protected Checkbox defectRemarkCheckBox_;
    protected JCGroupBox defectRemarkGroup_;
    protected BpsTextArea messageToSubmitter_;
    /**
     * Cached result of canProvideClosingText or the value given to setCanClosingType;
     * getCanClosingType asks the server only while this is null.
     */
    protected String canClosingType_;
    /**
     * "wcc" or "wocc" decides which closing-type choice dispatchEvents drives, and updateData
     * copies it into the record; while it stays blank, dispatchEvents does nothing.
     */
    protected String closedMode_ = "";
    protected Label lblAparNumber;
    protected Label lblCloseType;
    protected Label lblCloseWc;
    protected Label lblCloseWocc;
    protected Label lblReasonCode;
    protected Label lblFixRelease;
    protected Label lblFailingLevel;
    protected Label lblReturnCodes;
    protected Label lblApplicableRels;
    protected Label lblReviewer;
    protected Label lblDuplAparName;
    protected Label lblSupportCode;
    protected Label lblFailingModule;
    protected Label lblModuleMac;
    protected Label lblSrls;
    protected Label lblComments;
    protected Label lblUsersAffected;
    protected Label lblProblemDescription;
    protected Label lblRecommendation;
    protected Label lblProblemSummary;
    protected Label lblProblemConclusion;
    protected Label lblCircumvention;
    protected Label lblTemporaryFix;
    protected Label lblPrevReviewerRemarks;
    protected Label lblReviewerRemarks;
    protected Label lblDefectRemarkGroup;
    protected Label lblMessageToSubmitter_;

    /**
     * Position counters for the outer layout; displayGui resets both to 0 before placing the two
     * sub-panels.
     */
    protected int row = 0;
    protected int col = 0;
    /**
     * Cell spans passed to Layout.constrain: width and height for single cells, width2 for the
     * wider field cells.
     */
    protected final int width = 1;
    protected final int height = 1;
    protected final int width2 = 4;
    protected final int height2 = 2;
    
    /**
     * The record being shown and edited; while it is null nearly every display and update method
     * returns at once.
     */
    AparData aparData_;
    
    // Whether the panel's data is to be collected.
    boolean collectDataRequest_;
    /**
     * TaskCommand constant set by setCurrentCommand. Besides deciding whether the listeners keep
     * any field open, it locks the closing-type choices under REVIEW, decides whether reviewer
     * remarks open, and changes how checkModMac, setApplicableRelsEnabled and updateData treat
     * modules/macros and applicable releases.
     */
    protected int currentCommandType_;
    /**
     * Reviewer remark text kept by updateData so displayReviewRemarks can put it back after the
     * panel is redisplayed; setCurrentCommand empties it.
     */
    private String addedReviewRemarks_ = new String();

    /**
     * Retain component settings loaded by getRetainComponent at the start of displayData. It is
     * null after a failed lookup, and every read in this class checks for null first.
     */
    private ComponentData rc_;

    /**
     * Builds the full component tree at once; the fields stay empty until displayData supplies a
     * record.
     */
    public AparResponderPanel(Frame frame, AparDetailPanel parentPanel) {
        super(frame, parentPanel);
        displayGui();
    }

    /**
     * Creates and places every component, then registers the listeners that drive field
     * enablement. Calling it again would create a second, separate set of components and
     * listeners.
     */
    public void displayGui() {
        GeneralUtil.println(this, "displayGui");
	setLayout(new GridBagLayout());

        // Get Apar Number:
	lblAparNumber = new Label("AparNumber:");
	aparNameTextField_ = new BpsTextField(10);
	aparNameTextField_.setEditable(false);

        // Both sub-panels are built on this one GridBagLayout instance.
        GridBagLayout gb = new GridBagLayout();
        Panel subPanel1 = new Panel(gb);
	row = 0;
	col = 0;
        // subRow and subCol place items inside subPanel2: for each field subRow goes back to 0 and
        // subCol advances, so every label-and-field pair gets its own subCol index.
        int subRow = 0;
        int subCol = 0;
	Layout.constrain(subPanel1, lblAparNumber, subRow++, subCol, width, height);
	Layout.constrain(subPanel1, aparNameTextField_, subRow++, subCol, width, height);
	// subPanel1 takes outer index col 0, and subPanel2 later takes col 1, because col is advanced
	// after each placement.
	Layout.constrain(this, subPanel1, row, col++, width2, height, 0,
				18, 0.0, 0.0, 0, 0, 0, 0);

        subRow = 0;
        subCol = 0;
        Panel subPanel2 = new Panel(gb);
        // Select Closing Type:
        lblCloseType = new Label("Select Closing Type :");
        lblCloseWc = new Label("    With Code Changes:");
        closingTypeWcc_ = new Choice();
        Layout.constrain(subPanel2, lblCloseType, subRow, subCol++, width, height);
        Layout.constrain(subPanel2, lblCloseWc, subRow++, subCol, width, height);
	Layout.constrain(subPanel2, closingTypeWcc_, subRow, subCol++, width2, height, 1,
				18, 0.0, 0.0, 0, 0, 0, 0);

  	lblCloseWocc = new Label("    Without Code Changes: ");
        closingTypeWocc_ = new Choice();
        subRow = 0;
  	Layout.constrain(subPanel2, lblCloseWocc, subRow++, subCol, width, height);
	Layout.constrain(subPanel2, closingTypeWocc_, subRow, subCol++, width2, height, 1,
				18, 0.0, 0.0, 0, 0, 0, 0);

        // Get ZE Reason Code:
	lblReasonCode = new Label("Reason Code");
	reasonCode_ = new Choice();
        subRow = 0;
	Layout.constrain(subPanel2, lblReasonCode, subRow++, subCol, width, height);
	Layout.constrain(subPanel2, reasonCode_, subRow, subCol++, width2, height);

        // Select Fix Release:
	lblFixRelease = new Label("Fix Release");
	fixRelease_ = new ComboBox("Fix Release", 3, parentFrame_);
        subRow = 0;
	Layout.constrain(subPanel2, lblFixRelease, subRow++, subCol, width, height);
	// Fields wrapped in AwtGuiFactory.markNotRequired start unmarked; the listeners later mark the
	// ones the selected closing type requires.
	Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(fixRelease_),
                         subRow, subCol++, width2, height);

        // Select failing level:
	lblFailingLevel = new Label("Reported Release");
	failingLevel_ = new Choice();
        subRow = 0;
	Layout.constrain(subPanel2, lblFailingLevel, subRow++, subCol, width, height);
	Layout.constrain(subPanel2, failingLevel_, subRow, subCol++, width2, height);

        // Select Return Code(s):
        lblReturnCodes = new Label("Return Codes");
        returnCode_ = new BpsList(4, true);
	// updateData stores only the first two characters of each selected item and displayData
	// matches stored codes against them, so every entry must keep its two-letter code at the
	// start.
	returnCode_.add("AU - No feedback provided by the customer who tested the fix");
	returnCode_.add("FE - Branch-office management contacted");
	returnCode_.add("MC - Required information not received; listed in messages and codes");
	returnCode_.add("NC - Unable to contact software branch-office representative");
	returnCode_.add("ND - Additional info required, but is not in available IBM publications");
	returnCode_.add("OP - Additional info required, but described as optional in IBM publications");
	returnCode_.add("PC - Contacted software branch-office representative directly");
	returnCode_.add("PM - Required info not received; listed in PSGIM");
	returnCode_.add("SA - Trap required; halt system, SA DUMP");
	returnCode_.add("SC - Trace and special coding required");
	returnCode_.add("TR - Trap required; generate trace of events");
	returnCode_.add("UM - Messages and codes to be updated");
	returnCode_.add("UP - PSGIM to be updated");
	returnCode_.add("UU - Updates necessary");
	returnCode_.add("UW - Update written");
        subRow = 0;
        Layout.constrain(subPanel2, lblReturnCodes, subRow, subCol++, width, height,
                        5, 0, 0, 0);
	Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(returnCode_), subRow,
		      	 subCol, width2, height, 5, 0, 0, 0);
	subCol++;
        // Select Applicable Rel(s):
	lblApplicableRels = new Label("Applicable Rels");
	applicableRels_ = new ARList(4, true);
	sp_ = new ScrollPane();
	sp_.add(AwtGuiFactory.markNotRequired(applicableRels_));
	sp_.setSize(120, 80);

	// Every selection change flags the version hold panel for refresh and hands it the selected
	// yes-flagged releases. parentPanel_ must be an AparDetailPanel, or the cast fails.
	applicableRels_.addItemListener(new ItemListener(){
	    public void itemStateChanged(ItemEvent ie){
		AparVersionHoldListPanel vHoldListPanel = ((AparDetailPanel)parentPanel_).getVersionHoldPanel();
		vHoldListPanel.setRefreshRequest(true);
		String[] rels=getYApplicableRetRels();
		vHoldListPanel.setRetCompRels(rels);
		return;
	    }
	}
	);

        subRow = 0;
        Layout.constrain(subPanel2, lblApplicableRels, subRow++, subCol, width, height,
                        5, 0, 0, 0);
	Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(sp_), subRow,
		      	 subCol++, width2, height, 5, 0, 0, 0);

        // Get reviewer info:
	lblReviewer = new Label("Reviewer");
	reviewer_ = new ComboBox("Reviewer", 15, parentFrame_, false);
        subRow = 0;
	Layout.constrain(subPanel2, lblReviewer, subRow++, subCol, width, height,
                         5, 0, 0, 0);
	Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(reviewer_), subRow,
                         subCol++, width2, height, 5, 0, 0, 0);

        // Get duplicate apar name:
	lblDuplAparName = new Label("Duplicate Apar Name");
	// Duplicate APAR names are limited to seven characters, and updateData upper-cases them.
	dupAparName_ = new BpsTextField(7, 1);
	dupAparName_.setLimit(7);
        subRow = 0;
	Layout.constrain(subPanel2, lblDuplAparName, subRow++, subCol, width, height,
                         5, 0, 0, 0);
	Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(dupAparName_), subRow,
                         subCol++, width2, height, 5, 0, 0, 0);

        // Select Support Code:
	lblSupportCode = new Label("Support Code");
	// The support code field is nine columns wide but accepts at most eight characters; updateData
	// upper-cases the text.
	supportCode_ = new BpsTextField(9, 4);
        supportCode_.setLimit(8);
        subRow = 0;
	Layout.constrain(subPanel2, lblSupportCode, subRow++, subCol, width, height,
                         5, 0, 0, 0);
	Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(supportCode_), subRow,
                         subCol++, width2, height, 5, 0, 0, 0);

        // Select failing module:
	lblFailingModule = new Label("Failing Module");
        Character[] exceptions = new Character[0];
	failingModule_ = new BpsTextField(8, 
			  5, 
			  exceptions);
	failingModule_.setLimit(8);
        subRow = 0;
	Layout.constrain(subPanel2, lblFailingModule, subRow++, subCol, width, height,
                         5, 0, 0, 0);
	Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(failingModule_), subRow,
                         subCol++, width2, height, 5, 0, 0, 0);

        // Select Module/Macro(s):
	lblModuleMac = new Label("Modules/Macros");
	// Modules/macros are edited one per line of eight characters; updateData rejoins and
	// upper-cases them through formatModMac.
	modMac_ = new BpsTextArea(2, 15, "Modules/Macros");
	modMac_.setLineSize(8);  
	modMac_.setupEditButton();
	// srls_ below rejects the same six characters.
	modMac_.setInvalidChar('.'); 
	modMac_.setInvalidChar('|');
	modMac_.setInvalidChar('*');
	modMac_.setInvalidChar('-');
	modMac_.setInvalidChar('+');
	modMac_.setInvalidChar('^');
	Button modMacBtn = modMac_.getEditButton();
        subRow = 0;
	Layout.constrain(subPanel2, lblModuleMac, subRow++, subCol, width, height,
                         5, 0, 0, 0);
	Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(modMac_), subRow++,
			 subCol, width, height,
			 5, 0, 0, 0);
	Layout.constrain(subPanel2, modMacBtn, subRow,
			 subCol++, width, height,
			 5, 0, 0, 0);

        // Select Service Release Level:
	lblSrls = new Label("Srls");
	srls_ = new BpsTextArea(2, 10, "Srls");
       // srls are entered without dashes, as the hint text shows; updateData upper-cases the
       // entry.
       srls_.setExtraLimitationText("No dashes. " + nl +
		             "   EXAMPLES - ZC24-5033-2...ENTER...ZC24503302 " + nl +
			     "              GB24-5033.....ENTER...GB24503300 " + nl);
	srls_.setLineSize(10);
	srls_.setupEditButton();
	srls_.setInvalidChar('.');
	srls_.setInvalidChar('|');
	srls_.setInvalidChar('*');
	srls_.setInvalidChar('-');
	srls_.setInvalidChar('+');
	srls_.setInvalidChar('^');
	Button srlsBtn = srls_.getEditButton();
        subRow = 0;
	Layout.constrain(subPanel2, lblSrls, subRow++, subCol, width, height,
                         5, 0, 0, 0);
	Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(srls_), subRow++,
                         subCol, width, height, 5, 0, 0, 0);
	Layout.constrain(subPanel2, srlsBtn, subRow,
                         subCol++, width, height, 5, 0, 0, 0);

        // Get comments:
	lblComments = new Label("Comments");
	// The line size of each formatted free-text area matches the width displayData wraps with and
	// the width updateData saves with: 44 for users affected and recommendation, 39 for problem
	// description, 64 for the others. Changing one width means changing all three places.
	comments_ = new BpsTextArea(2, 64, true, false, "Comments");
	comments_.setLineSize(64);
	comments_.setupEditButton();
	Button commentsBtn = comments_.getEditButton();

        // Put Edit buttons together
        Panel comentP= new Panel();

        // The label and its edit button share a small panel at subRow 0, and the text area itself
        // goes into the next subCol index.
        comentP.add(lblComments);
        comentP.add(commentsBtn);
        subRow = 0;
	Layout.constrain(subPanel2, comentP, subRow,
			 subCol++, 2, 1);

        Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(comments_), 0, subCol++, width2, height,4,4,4,10);

        // Get users affected:
	lblUsersAffected = new Label("Users Affected");
	usersAffected_ = new BpsTextArea(2, 44, true, false, "User Affected");
	usersAffected_.setLineSize(44);
	usersAffected_.setupEditButton();
	Button usersAffectedBtn = usersAffected_.getEditButton();

        // Put Edit buttons together
        Panel affectedP= new Panel();

        affectedP.add(lblUsersAffected);
        affectedP.add(usersAffectedBtn);
        subRow = 0;
	Layout.constrain(subPanel2, affectedP, subRow,
			 subCol++, 2, 1);

        // Put the Users Affected Component and the Edit button together
        Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(usersAffected_), 0, subCol++, width2, height,4,4,4,10);

        // Get problem description:
	lblProblemDescription = new Label("Problem Description");
	probDescription_ = new BpsTextArea(2, 39, true, false, "Problem Description");
	probDescription_.setLineSize(39);
	probDescription_.setupEditButton();
	Button probDescriptionBtn = probDescription_.getEditButton();

        // Put Edit buttons together
        Panel probDesP= new Panel();

        probDesP.add(lblProblemDescription);
        probDesP.add(probDescriptionBtn);
        subRow = 0;
	Layout.constrain(subPanel2, probDesP, subRow,
			 subCol++, 2, 1);
        // Put the problem_description Component and the Edit button together
	Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(probDescription_), 0, subCol++, width2, height,4,4,4,10);

        // Get recommendation:
	lblRecommendation = new Label("Recommendation");
	// Unlike its neighbours, recommendation_ is later placed without
	// AwtGuiFactory.markNotRequired, and so is circumvention_.
	recommendation_ = new BpsTextArea(2, 44, true, false, "Recommendation");
	recommendation_.setLineSize(44);
	recommendation_.setupEditButton();
	Button recommendationBtn = recommendation_.getEditButton();

        // Put Edit buttons together
        Panel recomP= new Panel();

        recomP.add(lblRecommendation);
        recomP.add(recommendationBtn);
        subRow = 0;
	Layout.constrain(subPanel2, recomP, subRow,
			 subCol++, 2, 1);
        // Put the recommendation Component and the Edit button together
	Layout.constrain(subPanel2, recommendation_, 0, subCol++, width2, height,4,4,4,10);


        // Get problem summary:
	lblProblemSummary = new Label("Problem Summary");
	probSummary_ = new BpsTextArea(2, 64, true, false, "Problem Summary");
	probSummary_.setLineSize(64);
	probSummary_.setupEditButton();
	Button probSummaryBtn = probSummary_.getEditButton();

        // Put Edit buttons together
        Panel probSumP= new Panel();

        probSumP.add(lblProblemSummary);
        probSumP.add(probSummaryBtn);
        subRow = 0;
	Layout.constrain(subPanel2, probSumP, subRow,
			 subCol++, 2, 1);
        // Put the problem_summary Component and the Edit button together
        Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(probSummary_), 0, subCol++, width2, height,4,4,4,10);

        // Get problem conclusion:
	lblProblemConclusion = new Label("Problem Conclusion");
	probConclusion_ = new BpsTextArea(2, 64, true, false, "Problem Conclusion");
	probConclusion_.setLineSize(64);
	probConclusion_.setupEditButton();
	Button probConclusionBtn = probConclusion_.getEditButton();

        // Put Edit buttons together
        Panel probConP= new Panel();

        probConP.add(lblProblemConclusion);
        probConP.add(probConclusionBtn);
        subRow = 0;
	Layout.constrain(subPanel2, probConP, subRow,
			 subCol++, 2, 1);
        // Put the problem_conclusion Component and the Edit button together
        Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(probConclusion_), 0, subCol++, width2, height,4,4,4,10);

        // Get circumvention:
	lblCircumvention = new Label("Circumvention");
	circumvention_ = new BpsTextArea(2, 64, true, false, "Circumvention");
	circumvention_.setLineSize(64);
	circumvention_.setupEditButton();
	Button circumventionBtn = circumvention_.getEditButton();

        // Put Edit buttons together
        Panel circumP= new Panel();

        circumP.add(lblCircumvention);
        circumP.add(circumventionBtn);
        subRow = 0;
	Layout.constrain(subPanel2, circumP, subRow,
			 subCol++, 2, 1);
        // Put the circumvention Component and the Edit button together
        Layout.constrain(subPanel2, circumvention_, 0, subCol++, width2, height,4,4,4,10);

        // Get temporary fix:
	lblTemporaryFix = new Label("Temporary Fix");
	tempFix_ = new BpsTextArea(2, 64, true, false, "Temporary Fix");
	tempFix_.setLineSize(64);
	tempFix_.setupEditButton();
	Button tempFixBtn = tempFix_.getEditButton();

        // Put Edit buttons together
        Panel tempP= new Panel();

        tempP.add(lblTemporaryFix);
        tempP.add(tempFixBtn);
        subRow = 0;
	Layout.constrain(subPanel2, tempP, subRow,
			 subCol++, 2, 1);
        // Put the temporary fix Component and the Edit button together
        Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(tempFix_), 0, subCol++, width2, height,4,4,4,10);
     
        // Display previous and current review remarks:
	lblPrevReviewerRemarks = new Label("Previous Reviewer Remarks");
	// Previous remarks are display-only: displayReviewRemarks fills this area and sets it
	// read-only, and it gets no edit button.
	previousReviewerRemarks_ = new BpsTextArea(2, 64, "Previous Reviewer Remarks");
        previousReviewerRemarks_.setAllowSpecialChars(true);
	previousReviewerRemarks_.setBackground(Color.white);
	previousReviewerRemarks_.setForeground(Color.black);

        subRow = 0;
	Layout.constrain(subPanel2, lblPrevReviewerRemarks, subRow,
			 subCol++, width, height);

        Layout.constrain(subPanel2, previousReviewerRemarks_, subRow, subCol++, width2, height,4,4,4,10);

	lblReviewerRemarks = new Label("Reviewer Remarks");
	// Reviewer remarks become editable only in displayReviewRemarks, for REVIEW with a pending
	// review transaction.
	reviewerRemarks_ = new BpsTextArea(2, 64, true, false, "Reviewer Remarks");
        reviewerRemarks_.setBackground(Color.white);
	reviewerRemarks_.setForeground(Color.black);

	reviewerRemarks_.setupEditButton();
	Button reviewerRemarksBtn = reviewerRemarks_.getEditButton();

        // Put Edit buttons together
        Panel reviewP= new Panel();

        reviewP.add(lblReviewerRemarks);
        reviewP.add(reviewerRemarksBtn);
        subRow = 0;
	Layout.constrain(subPanel2, reviewP, subRow, subCol++, 2, 1);
        Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(reviewerRemarks_), 0, subCol++, width2, height,4,4,4,10);

        // Defect Remarks BpsTextArea:
        defectRemarks_ = new BpsTextArea(2, 64,false, false, "Defect Remarks"); 
        // updateData saves defect remarks whenever they hold non-blank text, whether or not this
        // area is editable.
        defectRemarks_.setLineSize(64);
      	defectRemarks_.setupEditButton();
	Button defectRemarksBtn = defectRemarks_.getEditButton();

        // Defect Remark Group:
        lblDefectRemarkGroup = new Label("Library Defect Remarks");
        defectRemarkGroup_ = new JCGroupBox("");
	defectRemarkGroup_.setInsets(GeneralUtil.GROUPBOX_INSETS);
        defectRemarkGroup_.setLayout(new BorderLayout(4, 4));
	// The checkbox state decides whether updateData puts the UPDATEPMR tag in front of the defect
	// remarks.
	defectRemarkCheckBox_ = new Checkbox("Update PMRs with Defect Remarks");
        defectRemarkGroup_.add(defectRemarks_, "Center");
        defectRemarkGroup_.add(defectRemarkCheckBox_, "South");

        // Put Edit buttons together
        Panel defP= new Panel();

        defP.add(lblDefectRemarkGroup);
        defP.add(defectRemarksBtn);
        subRow = 0;
	Layout.constrain(subPanel2, defP, subRow, subCol++, 2, 1);

        Layout.constrain(subPanel2, defectRemarkGroup_, 0, subCol++, width2, height, 0,
                         18, 0.0, 0.0, 4, 0, 0, 0);

	// subPanel2 is attached to the outer panel here; the message-to-submitter pieces are still
	// added into it afterwards.
	Layout.constrain(this, subPanel2, row, col++, width2, height, 0,
				18, 0.0, 0.0, 0, 0, 0, 0);


        // Get Message To Submitter:
	lblMessageToSubmitter_ = new Label("Message To Submitter");
	messageToSubmitter_ = new BpsTextArea(2, 64, true, false, "Message To Submitter");
	messageToSubmitter_.setLineSize(64);
	messageToSubmitter_.setupEditButton();
	Button messageToSubmitterBtn = messageToSubmitter_.getEditButton();

        // Put Edit buttons together
        Panel mesP= new Panel();

        mesP.add(lblMessageToSubmitter_);
        mesP.add(messageToSubmitterBtn);
        subRow = 0;
	Layout.constrain(subPanel2, mesP, subRow, subCol++, 2, 1);
        Layout.constrain(subPanel2, AwtGuiFactory.markNotRequired(messageToSubmitter_), 0, subCol++, width2, height);

        // Runs on user selection and on the synthetic event from dispatchEvents. It first
        // refreshes fields from aparData_, then closes and unmarks everything and reopens only
        // what the selected with-code-change type needs, so each type starts from the same state
        // whatever was selected before.
        closingTypeWcc_.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent ie) {
                populateData();
                allComponentsSetEnabled(false);
                unmarkAll();
                if (reviewer_.isEnabled())
                   markObject(reviewer_);
                // Under REVIEW the closing type stays locked. For other commands the user may
                // change it again.
                if (currentCommandType_ != TaskCommand.REVIEW)
                {
                    closingTypeWcc_.setEnabled(true);
                    lblCloseWc.setEnabled(true);
                }
                // Type 5 opens only the comments, which become required.
                if (closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(5))) {
                    lblComments.setEnabled(true);
                    comments_.setEditable(true);
                    markObject(comments_);
                }
                else {
                    // Every other type opens reason code, failing level and the problem texts;
                    // users affected, problem description and problem summary are always required.
                    lblReasonCode.setEnabled(true);
                    reasonCode_.setEnabled(true);
                    lblFailingLevel.setEnabled(true);
                    failingLevel_.setEnabled(true);
                    lblUsersAffected.setEnabled(true);
                    usersAffected_.setEditable(true);
                    markObject(usersAffected_);
                    lblProblemDescription.setEnabled(true);
                    probDescription_.setEditable(true);
                    markObject(probDescription_, true);
                    lblRecommendation.setEnabled(true);
                    recommendation_.setEditable(true);
                    lblProblemSummary.setEnabled(true);
                    probSummary_.setEditable(true);
                    markObject(probSummary_);
                    lblProblemConclusion.setEnabled(true);
                    probConclusion_.setEditable(true);
                    // Problem conclusion is required only for DOC, OEM and PER.
                    if (closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(ClosingType.DOC)) 
                     || closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(ClosingType.OEM))
                     || closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(ClosingType.PER)))
                       markObject(probConclusion_);
                    lblCircumvention.setEnabled(true);
                    circumvention_.setEditable(true);
                    lblDefectRemarkGroup.setEnabled(true);
                    defectRemarks_.setEditable(true);
                    defectRemarkCheckBox_.setEnabled(true);
                    // DOC needs srls but no module data, and its srls are marked required without
                    // a NONE default being filled in.
                    if (closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(ClosingType.DOC))) {
                        lblSrls.setEnabled(true);
                        srls_.setEditable(true);
                        markObject(srls_);
                    }
                    else {
                        // Non-DOC types fill blank support code, modules/macros and failing module
                        // with UNKNOWN, NONE and NONE before marking them required, so even a
                        // blank record shows a value. setModMacToEditable may still keep
                        // modules/macros read-only.
                        lblSupportCode.setEnabled(true);
                        supportCode_.setEditable(true);
                        setDefaultValue(supportCode_);
                        markObject(supportCode_);
                        lblModuleMac.setEnabled(true);
                        setModMacToEditable();
                        setDefaultValue(modMac_);
                        markObject(modMac_);
                        lblFailingModule.setEnabled(true);
                        failingModule_.setEditable(true);
                        setDefaultValue(failingModule_);
                        markObject(failingModule_);
                        markObject(sp_);
                        setApplicableRelsEnabled(true);
                        lblTemporaryFix.setEnabled(true);
                        tempFix_.setEditable(true);
                        // Types 4, UR1 and 17 open comments and close recommendation and problem
                        // conclusion again.
                        if (closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(4)) || 
                            closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(ClosingType.UR1)) || 
                            closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(17))) {
                            lblComments.setEnabled(true);
                            comments_.setEditable(true);
                            lblRecommendation.setEnabled(false);
                            recommendation_.setEditable(false);
                            lblProblemConclusion.setEnabled(false);
                            probConclusion_.setEditable(false);
                            // Modules/macros are optional for types 4, UR1 and 17, so the mark set
                            // above is removed although setDefaultValue filled the field.
                            markObject(modMac_, false);
                        }
                        // OEM, PER and UR1 need srls, which are filled with NONE when blank.
                        if (closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(ClosingType.OEM)) ||
                            closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(ClosingType.PER)) ||
                            closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(ClosingType.UR1))) {
                            lblSrls.setEnabled(true);
                            srls_.setEditable(true);
                            setDefaultValue(srls_);
                            markObject(srls_);
                        }
                        // Type 4 lets the user pick the fix release and marks it required.
                        if (closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(4))) {

                            lblFixRelease.setEnabled(true);
                            fixRelease_.setEditable(true);
                            markObject(fixRelease_);
                        } else if (closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(ClosingType.OEM)) || 
                                   closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(ClosingType.PER))) {
                            // Types OEM and PER force the fix release to DEFAULT_FIX_RELEASE without
                            // making the field editable.
                            fixRelease_.select(DEFAULT_FIX_RELEASE);
                        }
                        else if (closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(17))) {
                            // Type 17 also opens and requires the fix release; isDataValid then
                            // rejects DEFAULT_FIX_RELEASE or a value equal to the failing level.
                            lblFixRelease.setEnabled(true);
                            fixRelease_.setEditable(true);
                            fixRelease_.getDropDownButton().setEnabled(false);
                            fixRelease_.getDropDownButton().setEnabled(true);
                            markObject(fixRelease_);
                            markObject(modMac_, false);
                        }
                    }
                }

                // Only CLOSE, REVIEW and UPDATE_CLOSING_TEXT keep the enabling done above. Any other command
                // ends with every field disabled and unmarked.
                if (currentCommandType_ == TaskCommand.CLOSE
                 || currentCommandType_ == TaskCommand.REVIEW 
                 || currentCommandType_ == TaskCommand.UPDATE_CLOSING_TEXT) {
                    // checkModMac runs after markRequiredFields, so under REVIEW its read-only
                    // state and unmarking of modMac_ override what the branches above set.
                    markRequiredFields(true);
                    checkModMac();
                    if (aparData_ != null && parentPanel_ != null) {
                        // Defect remarks are closed again when the parent panel has no defect or
                        // the defect name is blank, even though the branches above opened them.
                        if (((AparDetailPanel)parentPanel_).getDefectData() == null ||
                            ((AparDetailPanel)parentPanel_).getDefectData().getName().trim().equals("")) {

                            lblDefectRemarkGroup.setEnabled(false);
                            defectRemarks_.setEditable(false);
                            defectRemarkCheckBox_.setEnabled(false);
                        }
                    }

                } else {
                    unmarkAll();
                    allComponentsSetEnabled(false);
                }
            }
        });

        // Same reset-then-enable pattern as the with-code-change listener, keyed on the
        // three-character type prefix of the selected without-code-change item.
        closingTypeWocc_.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent ie) {
                GeneralUtil.println(this, "closingTypeWocc_ item StateChanged.");
                String typeStr = null;
                populateData();
                allComponentsSetEnabled(false);
                unmarkAll();
                if (reviewer_.isEnabled())
                   markObject(reviewer_);
                if (currentCommandType_ != TaskCommand.REVIEW)
                {
                    closingTypeWocc_.setEnabled(true);
                    lblCloseWocc.setEnabled(true);
                }
                // For example, the item "can   canceled" gives typeStr "can". Every item built
                // here is at least three characters long, so this substring cannot fail.
                typeStr = closingTypeWocc_.getSelectedItem().substring(0,3);

                // Every type except PRS opens the comments and the defect remark group.
                if (!typeStr.equals(ClosingType.getString(ClosingType.PRS))) {
                    lblComments.setEnabled(true);
                    comments_.setEditable(true);
                    // Comments are required for every type reaching here except UR1, 17, 4 and 18.
                    if (!typeStr.equals(ClosingType.getString(ClosingType.UR1)) &&
                        !typeStr.equals(ClosingType.getString(17)) &&
          		   !typeStr.equals(ClosingType.getString(4)) &&
                        !typeStr.equals(ClosingType.getString(18)))
                        markObject(comments_);
                    // Together with the PRS branch below, this enables defect remarks for
                    // every type. The defect check at the end may still switch them off.
                    lblDefectRemarkGroup.setEnabled(true);
                    defectRemarks_.setEditable(true);
                    defectRemarkCheckBox_.setEnabled(true);
                }
                // PRS opens the widest set of problem texts; srls and modules/macros get NONE when
                // blank and are required, and so is problem conclusion.
                if (typeStr.equals(ClosingType.getString(ClosingType.PRS))) {
                    lblSrls.setEnabled(true);
                    srls_.setEditable(true);
                    setDefaultValue(srls_);
                    markObject(srls_);
                    lblUsersAffected.setEnabled(true);
                    usersAffected_.setEditable(true);
                    markObject(usersAffected_);
                    lblProblemDescription.setEnabled(true);
                    probDescription_.setEditable(true);
                    markObject(probDescription_);
                    lblProblemSummary.setEnabled(true);
                    probSummary_.setEditable(true);
                    markObject(probSummary_);
                    lblProblemConclusion.setEnabled(true);
                    probConclusion_.setEditable(true);
                    markObject(probConclusion_);
                    lblRecommendation.setEnabled(true);
                    recommendation_.setEditable(true);
                    lblModuleMac.setEnabled(true);
                    setModMacToEditable();
                    setDefaultValue(modMac_);
                    markObject(modMac_);
                    lblFailingLevel.setEnabled(true);
                    failingLevel_.setEnabled(true);
                    lblReasonCode.setEnabled(true);
                    reasonCode_.setEnabled(true);
                    lblSupportCode.setEnabled(true);
                    supportCode_.setEditable(true);
                    lblCircumvention.setEnabled(true);
                    circumvention_.setEditable(true);
                    lblTemporaryFix.setEnabled(true);
                    tempFix_.setEditable(true);
                    lblDefectRemarkGroup.setEnabled(true);
                    defectRemarks_.setEditable(true);
                    defectRemarkCheckBox_.setEnabled(true);
                }
                else if (closingTypeWocc_.getSelectedItem().substring(0,3).equals(ClosingType.getString(ClosingType.DOC))) {
                   // DOC makes modules/macros editable directly instead of through
                   // setModMacToEditable, so no unique-key check is made here; the comments opened
                   // above are unmarked again.
                   lblFailingLevel.setEnabled(true);
                   failingLevel_.setEnabled(true);
                   lblReturnCodes.setEnabled(true);
                   returnCode_.setEnabled(true);
                   lblReasonCode.setEnabled(true);
                   reasonCode_.setEnabled(true);
                   lblApplicableRels.setEnabled(true);
                   applicableRels_.setEnabled(true);
                   lblSrls.setEnabled(true);
                   srls_.setEditable(true);
                   markObject(srls_);
                   lblSupportCode.setEnabled(true);
                   supportCode_.setEditable(true);
                   setDefaultValue(supportCode_);
                   lblFailingModule.setEnabled(true);
                   failingModule_.setEditable(true); 
                   setDefaultValue(failingModule_);
                   lblModuleMac.setEnabled(true);
                   modMac_.setEditable(true);
                   setDefaultValue(modMac_);
                   lblUsersAffected.setEnabled(true);
                   usersAffected_.setEditable(true);
                   markObject(usersAffected_);
                   lblProblemDescription.setEnabled(true);
                   probDescription_.setEditable(true);
                   markObject(probDescription_);
                   lblRecommendation.setEnabled(true);
                   recommendation_.setEditable(true);
                   lblProblemSummary.setEnabled(true);
                   probSummary_.setEditable(true);
                   markObject(probSummary_);
                   lblProblemConclusion.setEnabled(true);
                   probConclusion_.setEditable(true);
                   lblCircumvention.setEnabled(true);
                   circumvention_.setEditable(true);
                   markObject(comments_, false);
                } else if (closingTypeWocc_.getSelectedItem().substring(0,3).equals(ClosingType.getString(4))) {
                   // Type 4 also opens and requires the fix release, opens return codes and
                   // applicable releases without marking them, and leaves modules/macros optional.
                   lblFailingLevel.setEnabled(true);
                   failingLevel_.setEnabled(true);
                   lblReturnCodes.setEnabled(true);
                   returnCode_.setEnabled(true);
                   lblReasonCode.setEnabled(true);
                   reasonCode_.setEnabled(true);
                   lblApplicableRels.setEnabled(true);
                   applicableRels_.setEnabled(true);
                   lblSrls.setEnabled(true);
                   srls_.setEditable(true);
                   markObject(srls_);
                   lblSupportCode.setEnabled(true);
                   supportCode_.setEditable(true);
                   setDefaultValue(supportCode_);
                   markObject(supportCode_);
                   lblFailingModule.setEnabled(true);
                   failingModule_.setEditable(true); 
                   setDefaultValue(failingModule_);
                   markObject(failingModule_);
                   lblModuleMac.setEnabled(true);
                   modMac_.setEditable(true);
                   setDefaultValue(modMac_);
                   lblUsersAffected.setEnabled(true);
                   usersAffected_.setEditable(true);
                   markObject(usersAffected_);
                   lblProblemDescription.setEnabled(true);
                   probDescription_.setEditable(true);
                   markObject(probDescription_);
                   lblProblemSummary.setEnabled(true);
                   probSummary_.setEditable(true);
                   markObject(probSummary_);
                   lblCircumvention.setEnabled(true);
                   circumvention_.setEditable(true);
                   lblTemporaryFix.setEnabled(true);
                   tempFix_.setEditable(true);
                   lblComments.setEnabled(true);
                   comments_.setEditable(true);
                   lblRecommendation.setEnabled(false);
                   recommendation_.setEditable(false);
                   lblProblemConclusion.setEnabled(false);
                   probConclusion_.setEditable(false);
 		           lblFixRelease.setEnabled(true);
                   fixRelease_.setEditable(true);
                   markObject(fixRelease_);
	               markObject(modMac_, false);
                } else if (closingTypeWocc_.getSelectedItem().substring(0,3).equals(ClosingType.getString(18))) {
                   // Type 18 is the only type that displayClosingTypeWocc lists for C or Z APARs;
                   // it opens the problem texts and modules/macros but no reason code.
                   lblModuleMac.setEnabled(true);
                   setModMacToEditable();
                   setDefaultValue(modMac_);
                   lblUsersAffected.setEnabled(true);
                   usersAffected_.setEditable(true);
                   markObject(usersAffected_);
                   lblProblemDescription.setEnabled(true);
                   probDescription_.setEditable(true);
                   markObject(probDescription_);
                   lblProblemSummary.setEnabled(true);
                   probSummary_.setEditable(true);
                   markObject(probSummary_);
                   lblCircumvention.setEnabled(true);
                   circumvention_.setEditable(true);
                   lblTemporaryFix.setEnabled(true);
                   tempFix_.setEditable(true);
                } else if (typeStr.equals(ClosingType.getString(6)) ||
                           typeStr.equals(ClosingType.getString(ClosingType.REJ)) ||
                           typeStr.equals(ClosingType.getString(ClosingType.REQ)) || 
				           typeStr.equals(ClosingType.getString(ClosingType.SUG))) {
                    // These four types need only a reason code besides the comments opened above.
                    reasonCode_.setEnabled(true);
                    lblReasonCode.setEnabled(true); 
                }
                else if (typeStr.equals(ClosingType.getString(ClosingType.DUP))) {
                    // A duplicate closing needs the name of the duplicated APAR, marked required.
                    dupAparName_.setEditable(true);
                    lblDuplAparName.setEnabled(true);
                    markObject(dupAparName_);
                }
                else if (typeStr.equals(ClosingType.getString(ClosingType.USE))) {
                    srls_.setEditable(true);
                    lblSrls.setEnabled(true);
                    setDefaultValue(srls_);

		    markObject(srls_);
                }
                else if (typeStr.equals(ClosingType.getString(ClosingType.RET))) {
                    // RET marks the return code list required.
                    returnCode_.setEditable(true);
                    lblReturnCodes.setEnabled(true);
	            markObject(returnCode_);
                }
                else if (   typeStr.equals(ClosingType.getString(ClosingType.UR1))
                         || typeStr.equals(ClosingType.getString(4))
                         || typeStr.equals(ClosingType.getString(17))) {
                    // These types open reason code, failing level, applicable releases and the
                    // module fields with defaults. The fix release is then set to
                    // DEFAULT_FIX_RELEASE for all of them, after type 17 has made it editable and
                    // required.
                    lblReasonCode.setEnabled(true);
                    reasonCode_.setEnabled(true);
                    if (typeStr.equals(ClosingType.getString(17))) {
                        lblFixRelease.setEnabled(true);
                        fixRelease_.setEditable(true);
                        fixRelease_.getDropDownButton().setEnabled(false);
                        fixRelease_.getDropDownButton().setEnabled(true);
                        markObject(fixRelease_);
                    }
                    fixRelease_.select(DEFAULT_FIX_RELEASE);
                    lblFailingLevel.setEnabled(true);
                    failingLevel_.setEnabled(true);
                    markObject(sp_);

                    setApplicableRelsEnabled(true);
                    lblSupportCode.setEnabled(true);
                    supportCode_.setEditable(true);
                    setDefaultValue(supportCode_);
                    markObject(supportCode_);
                    lblFailingModule.setEnabled(true);
                    failingModule_.setEditable(true);
                    setDefaultValue(failingModule_);
                    markObject(failingModule_);
                    lblModuleMac.setEnabled(true);
                    setModMacToEditable();
                    setDefaultValue(modMac_);
                    lblUsersAffected.setEnabled(true);
                    usersAffected_.setEditable(true);
                    markObject(usersAffected_);
                    lblProblemDescription.setEnabled(true);
                    probDescription_.setEditable(true);
                    markObject(probDescription_);
                    lblProblemSummary.setEnabled(true);
                    probSummary_.setEditable(true);
                    markObject(probSummary_);
                    lblCircumvention.setEnabled(true);
                    circumvention_.setEditable(true);
                    lblTemporaryFix.setEnabled(true);
                    tempFix_.setEditable(true);
                    if (typeStr.equals(ClosingType.getString(ClosingType.UR1))) {
                        lblSrls.setEnabled(true);
                        srls_.setEditable(true);
                        setDefaultValue(srls_);
                        markObject(srls_);
                    }
                }
                // Same rule as in the with-code-change listener: only CLOSE, REVIEW and UPDATE_CLOSING_TEXT
                // keep the fields enabled above.
                if ((currentCommandType_ != TaskCommand.CLOSE) 
                 && (currentCommandType_ != TaskCommand.REVIEW) 
                 && (currentCommandType_ != TaskCommand.UPDATE_CLOSING_TEXT) ) {
                    unmarkAll();
                    allComponentsSetEnabled(false);
                    GeneralUtil.println(this,"allComponentsSetEnabled to be false");
                }
                else
                {
		            GeneralUtil.println(this,"continue the program");
                    // Unlike the with-code-change listener, this one runs the defect check before
                    // markRequiredFields and checkModMac.
                    if (aparData_ != null && parentPanel_ != null) {
                        if (((AparDetailPanel)parentPanel_).getDefectData() == null ||
                            ((AparDetailPanel)parentPanel_).getDefectData().getName().trim().equals("")) {

                            lblDefectRemarkGroup.setEnabled(false);
                            defectRemarks_.setEditable(false);
                            defectRemarkCheckBox_.setEnabled(false);
                        }
                    }

                    markRequiredFields(true);
		            checkModMac();
                }
            }
        });
    }

    /**
     * Labels and choices use setEnabled, while text components use setEditable, which is why
     * updateData tests isEditable for text and isEnabled for choices. reviewer_,
     * aparNameTextField_ and reviewerRemarks_ keep their current state.
     */
    void allComponentsSetEnabled(boolean enable) {
	GeneralUtil.println(this,"allComponent is set:"+enable);
       lblCloseWc.setEnabled(enable);
		closingTypeWcc_.setEnabled(enable);
        lblCloseWocc.setEnabled(enable);
		closingTypeWocc_.setEnabled(enable);
		lblReasonCode.setEnabled(enable);
		reasonCode_.setEnabled(enable);
		lblReturnCodes.setEnabled(enable);
		returnCode_.setEditable(enable);
		lblFixRelease.setEnabled(enable);
		fixRelease_.setEditable(enable);
		lblFailingLevel.setEnabled(enable);
		failingLevel_.setEnabled(enable);
        setApplicableRelsEnabled(enable);
		lblSupportCode.setEnabled(enable);
		supportCode_.setEditable(enable);
		lblFailingModule.setEnabled(enable);
		failingModule_.setEditable(enable);
		lblDuplAparName.setEnabled(enable);
		dupAparName_.setEditable(enable);
		lblModuleMac.setEnabled(enable);
		modMac_.setEditable(enable);
		lblSrls.setEnabled(enable);
		srls_.setEditable(enable);
		lblComments.setEnabled(enable);
		comments_.setEditable(enable);
		lblUsersAffected.setEnabled(enable);
		usersAffected_.setEditable(enable);
		lblProblemDescription.setEnabled(enable);
		probDescription_.setEditable(enable);
        lblRecommendation.setEnabled(enable);
        recommendation_.setEditable(enable);
        lblProblemSummary.setEnabled(enable);
		probSummary_.setEditable(enable);
		lblProblemConclusion.setEnabled(enable);
		probConclusion_.setEditable(enable);
		lblTemporaryFix.setEnabled(enable);
		tempFix_.setEditable(enable);
		lblCircumvention.setEnabled(enable);
		circumvention_.setEditable(enable);

        lblDefectRemarkGroup.setEnabled(enable);
        defectRemarks_.setEditable(enable);
        defectRemarkCheckBox_.setEnabled(enable);

		lblPrevReviewerRemarks.setEnabled(enable);
		previousReviewerRemarks_.setEditable(enable);
                lblMessageToSubmitter_.setEnabled(enable);
                messageToSubmitter_.setEditable(enable);
    }

    /**
     * Shows a record without rebuilding the reviewer list.
     */
    public void displayData(AparData data) {
        displayData(data, false);
    }

    /**
     * Stores the record, shows it and revalidates the layout, since the rebuilt choice lists may
     * have changed size.
     */
    public void displayData(AparData data, 
                            boolean populateReviewers) {
        aparData_ = data;
        displayData(populateReviewers);
        validate();
    }

    public void displayData() {
        displayData(false);
    }

    /**
     * Loads in a fixed order: settings, choice lists, selections and texts, review remarks, and
     * finally dispatchEvents. dispatchEvents must come last because its listener rereads aparData_
     * and sets enablement over the loaded values.
     */
    public void displayData(boolean populateReviewers) 
    {
        if (aparData_ == null)
            return;

        // rc_ must be loaded first, because displayReviewers, dispatchEvents and the enablement
        // helpers all read it. If the lookup fails, rc_ is null.
        getRetainComponent();
        aparNameTextField_.setText(aparData_.getName());
        displayClosingTypeWcc();
        displayClosingTypeWocc();
        displayReasonCode();
        // The stored reason code is compared with the first character of each item, so only a
        // one-letter code can match; a blank code leaves the selection as it was.
        if (!aparData_.getReasonCode().trim().equals("")) {
            for (int i = 0; i < reasonCode_.getItemCount(); i++) {
                if (reasonCode_.getItem(i).substring(0,1).equals(aparData_.getReasonCode())) {
                    reasonCode_.select(i);
                    break;
                }
            }
        }
        displayFixReleaseFailingLevelApplicable();
        // A blank fix release shows DEFAULT_FIX_RELEASE, and a blank failing level falls back to
        // the record's retain release name.
        if (aparData_.getFixRelease().trim().equals(""))
            fixRelease_.select(DEFAULT_FIX_RELEASE);
        else
            fixRelease_.select(aparData_.getFixRelease());
       if (!aparData_.getFailingLevel().trim().equals(""))
            failingLevel_.select(aparData_.getFailingLevel());
        else
           failingLevel_.select(aparData_.getRetainRelName());

	applicableRels_.deselectAll();
     	if(!aparData_.getApplicableRels().trim().equals(""))
	  {
	    // Each stored token is a three-character release name followed by a flag character, so
	    // "R01Y" becomes ARData("R01", 'Y'). Every token must be at least four characters long.
	    StringTokenizer st=new StringTokenizer(aparData_.getApplicableRels().trim());
	    ARData ard=null;
	    while(st.hasMoreTokens())
	      {
		String next=st.nextToken();
		ard=new ARData(next.substring(0,3),next.charAt(3));
		applicableRels_.select(ard);
	      }
	  }

        // All return codes are cleared first, then each stored two-letter token selects its item,
        // so "AU SC " selects the AU and SC entries.
        for (int i = 0; i < returnCode_.getItemCount(); i++) {
            returnCode_.deselect(i);
        }
        if (!aparData_.getReturnCode().equals("")) {
            StringTokenizer stReturnCodes = new StringTokenizer(aparData_.getReturnCode());
            while (stReturnCodes.hasMoreTokens()) {
                String nextReturnCode = stReturnCodes.nextToken();
                for (int i = 0; i < returnCode_.getItemCount(); i++) {
                    if (((String)returnCode_.getItem(i)).substring(0,2).equals(nextReturnCode)) {
                        returnCode_.select(i);
                    }
                }
            }
        }
        // The reviewer list is rebuilt only on request. The stored reviewer is selected after
        // displayReviewers, which may first replace it with a default.
        if (populateReviewers) {
            displayReviewers();
        }
        reviewer_.select(aparData_.getReviewer());

        dupAparName_.setText(aparData_.getDupName());
        supportCode_.setText(aparData_.getSupportCode());
        failingModule_.setText(aparData_.getFailingModule());
        // Modules/macros are stored whitespace-separated and shown one per line.
        modMac_.setText(formatModMac(aparData_.getModMac()));
        srls_.setText(aparData_.getSrls());
        comments_.setText(BpsTextArea.formatStringWithNewlines(
		                          aparData_.getComments(), 64));
        usersAffected_.setText(BpsTextArea.formatStringWithNewlines(
		                          aparData_.getUsersAffected(), 44));
        probDescription_.setText(BpsTextArea.formatStringWithNewlines
		                (aparData_.getProbDescription(), 39));
        recommendation_.setText(BpsTextArea.formatStringWithNewlines(
		                          aparData_.getRecommendation(), 44));
        probSummary_.setText(BpsTextArea.formatStringWithNewlines(
		                          aparData_.getProbSummary(), 64));
        probConclusion_.setText(BpsTextArea.formatStringWithNewlines(
		                          aparData_.getProbConclusion(), 64));
        circumvention_.setText(BpsTextArea.formatStringWithNewlines(
		                          aparData_.getCircumvention(), 64));
        tempFix_.setText(BpsTextArea.formatStringWithNewlines(
		                          aparData_.getTemporaryFix(), 64));
       if(aparData_.getMessageToSubmitter() != null)
       {
          messageToSubmitter_.setText(BpsTextArea.formatStringWithNewlines(
                          aparData_.getMessageToSubmitter(), 64));
       }
       else
       {
            messageToSubmitter_.setText("");
       }

        // displayReviewRemarks also resets the submit and reject task buttons on the parent's APAR
        // panel.
        displayReviewRemarks();

        dispatchEvents();

        // For CLOSE with CS390 closing criteria, the applicable releases are prefilled from the
        // defect. When areAllApplicableRelsMappedOneCmvcRel returns true, the list is reopened and
        // required, but every unselected item is disabled, so only the prefilled selection can
        // change.
        if (currentCommandType_ == TaskCommand.CLOSE &&
            closingTypeWcc_.isEnabled()) {

            if (rc_ != null && rc_.isCs390ClosingCriteriaEnabled()) {
                prefillApplicableRels();
                try {
                    if (ServiceAdminManager.areAllApplicableRelsMappedOneCmvcRel(
                            aparData_.getRetainCompName(), 
                            aparData_.getDefectName(), 
                            aparData_.getFamilyName())) { 
                        lblApplicableRels.setEnabled(true);
                        applicableRels_.setEnabled(true);
                        markObject(sp_, true);
                        Object[] arlist = applicableRels_.getItems();
                        for (int i=0; i<arlist.length; i++) {
			    ARItemUI arui = (ARItemUI)arlist[i];
			    if (!arui.isSelected())
                                arui.setEnabled(false);
                        }
                    }
        	} catch (Exception e) {
        	    MessageBox.showErrorMessage(parentFrame_, "Error in displayReviewers", e);
            	}
            }
        }
    }

    /**
     * PE and AE APARs may close with code changes only as type PER. Index 0 is always blank.
     */
    public void displayClosingTypeWcc() {
        // Both branches clear and rebuild the list, which drops the current selection;
        // dispatchEvents selects again afterwards.
        if (aparData_ == null) 
            return;
        if (aparData_.isPE() || aparData_.isAE()) {
            closingTypeWcc_.removeAll();
            closingTypeWcc_.add("");
            closingTypeWcc_.add(ClosingType.getString(ClosingType.PER));
        }
        else {
            closingTypeWcc_.removeAll();
            closingTypeWcc_.add("");
            closingTypeWcc_.add(ClosingType.getString(ClosingType.DOC));
            closingTypeWcc_.add(ClosingType.getString(4));
            closingTypeWcc_.add(ClosingType.getString(5));
            closingTypeWcc_.add(ClosingType.getString(ClosingType.OEM));
            closingTypeWcc_.add(ClosingType.getString(ClosingType.PER));
            closingTypeWcc_.add(ClosingType.getString(ClosingType.UR1));
            closingTypeWcc_.add(ClosingType.getString(17));
        }
        closingTypeWcc_.invalidate();
    }

    public void displayClosingTypeWocc() {
        if (aparData_ == null)
            return;

        // On a lookup failure the error is shown and the choice keeps its previous items, because
        // nothing was removed yet.
        OrderedMap map = new OrderedMap();
        String key = null;
        String value = null;
        
        try {
            map = ServerHandler.getServiceGuiServer().getDefectAnswerToAparClosingMap(
                                                                    aparData_.getFamilyName());
            // Three fixed entries are added to whatever the server returns for the family; each
            // key becomes the answer text shown after the type.
            map.add("canceled", new ClosingType(ClosingType.CAN));
            map.add("documentation" , new ClosingType(ClosingType.DOC));
            map.add("fix_if_next" , new ClosingType(4));
        } catch (Exception e) {
            MessageBox.showErrorMessage(parentFrame_, "ERROR", e);
            map = new OrderedMap();
            return;
        }

        // For C or Z APARs only entries of type 18 are listed, in map order.
        char ze = Character.toLowerCase(aparData_.getZE());
        if (ze == 'c' || ze ==  'z') {
            closingTypeWocc_.removeAll();
            closingTypeWocc_.add("          ");
            OrderedMapIterator i=map.begin();
            while(!i.equals(map.end())) {
                key = (String)i.key();
                value = ((ClosingType)i.value()).getString();
                if (value.equals(ClosingType.getString(18))) {
                    closingTypeWocc_.add(value + "   " + key);
                }
                i.advance();
            }
        }
        else {
            closingTypeWocc_.removeAll();
            closingTypeWocc_.add("          ");
            // All other APARs get every entry, sorted as strings. Each item begins with its type,
            // so the list is ordered by type and then by answer key.
            Array closeCodeArray = new Array();
            OrderedMapIterator i=map.begin();
            while(!i.equals(map.end())) {
                key = (String)i.key();
                value = ((ClosingType)i.value()).getString();
                closeCodeArray.add(value + "   " + key);
                i.advance();
            }
            Sorting.sort(closeCodeArray, new LessString());
            ArrayIterator closingTypeCursor = closeCodeArray.begin();
            while (!closingTypeCursor.atEnd()) {
                closingTypeWocc_.add((String)closingTypeCursor.get());
                closingTypeCursor.advance();
            }
        }
    }

    public void displayReasonCode() {
        if (aparData_ == null)
            return;

        // PE APARs get three reason codes and all others seventeen; the first letter of each item
        // is what gets stored.
        if (aparData_.isPE()) {
            reasonCode_.removeAll();
            reasonCode_.add("A - Application (see help)");
            reasonCode_.add("D - Documentation (see help)");
            reasonCode_.add("L - Logic (see help)");
        } else {
            reasonCode_.removeAll();
            reasonCode_.add("A - Application (see help)");
            reasonCode_.add("B - Missing Datastructure");
            reasonCode_.add("C - Missing Build/Packaging");
            reasonCode_.add("D - Documentation (see help)");
            reasonCode_.add("E - Missing Interface");
            reasonCode_.add("F - Incorrect Checking");
            reasonCode_.add("G - Incorrect Assignment");
            reasonCode_.add("I - Incorrect Interface");
            reasonCode_.add("J - Incorrect Build/Packaging");
            reasonCode_.add("K - Missing Checking");
            reasonCode_.add("L - Incorrect Documentation");
            reasonCode_.add("M - Incorrect Datastructure");
            reasonCode_.add("P - Missing Function");
            reasonCode_.add("R - Missing Documentation");
            reasonCode_.add("S - Incorrect Function");
            reasonCode_.add("T - Incorrect Timing/Serialization");
            reasonCode_.add("W - Missing Assignment");
        }
    }

    public void displayFixReleaseFailingLevelApplicable() 
    {
        if (aparData_ == null)
            return;
 
	    // All three lists are cleared before the server call, so on failure they stay empty,
	    // without even DEFAULT_FIX_RELEASE.
	    failingLevel_.removeAll();
	    fixRelease_.removeAllElements();
	    applicableRels_.removeAll();

        ServiceGuiInterface gs =  ServerHandler.getServiceGuiServer();
 
        Array retRelArray = null;
 
        try
        {
            retRelArray = gs.listRetainReleasesForComponent(aparData_.getRetainCompName());
        }
        catch (Exception e)
        {
            MessageBox.showErrorMessage(parentFrame_, "Error",
                              "Exception is thrown, please see details:", e);
            return ;
        }
        Sorting.sort(retRelArray, new LessString()); 
        Enumeration iter = retRelArray.elements();
        while (iter.hasMoreElements())
        {
	    // Each trimmed release name goes into the fix release, failing level and applicable
	    // release lists, so the three stay in step.
	    String str=((ReleaseData)iter.nextElement()).getName().trim();
	    fixRelease_.add(str); 
	    failingLevel_.add(str);
	    applicableRels_.addItem(new ARItemUI(str, applicableRels_));
        }
        // DEFAULT_FIX_RELEASE is offered only as a fix release, after the server's releases.
        fixRelease_.add(DEFAULT_FIX_RELEASE);
 }

    public void  displayReviewers() 
    {
        if (aparData_ == null)
            return;

        // The list is emptied first; after a failed lookup it stays empty and reviewer_'s enabled
        // state is not changed.
        reviewer_.removeAllElements();
 
        Array reviewerArray = null;
	DefectData defectData=null;
        try
        {
            reviewerArray = BpsUserManager.getAllReviewers();
            ServiceGuiInterface guiServer = ServerHandler.getServiceGuiServer(); 
	    defectData=guiServer.getDefectDetails(aparData_.toAparView());
	}
        catch (Exception e)
        {
            MessageBox.showErrorMessage(parentFrame_, "Error in displayReviewers", e);
            return;
        }
       
        for (int i = 0; i < reviewerArray.size(); i ++) {
            reviewer_.add((String)reviewerArray.at(i));
        }

	// The default reviewer and reviewer editing apply only to CLOSE with review enabled on
	// rc_. Otherwise reviewer_ is disabled and aparData_'s reviewer is left unchanged.
	if(currentCommandType_ == TaskCommand.CLOSE && rc_ != null && rc_.isReviewEnabled())
	{
	    // For default reviewer type DEFECTORIGINATOR, the defect originator is preferred. It falls
	    // back to rc_'s reviewer when there is no defect data or the originator is blank.
	    if(rc_.getDfltReviewerType().getString().equals(DfltReviewerType.getString(DfltReviewerType.DEFECTORIGINATOR)))
	    {
		if (defectData != null) {
		    String defectOrig=defectData.getOriginator();
        	    if (defectOrig != null && !(defectOrig.trim().length() == 0)) {
			// The originator is added only when it is not already one of the reviewers, so it is
			// not listed twice.
			if (!reviewerArray.contains(defectOrig))
		    	    reviewer_.add(defectOrig);
			aparData_.setReviewer(defectOrig);
		    } else {
			aparData_.setReviewer(rc_.getReviewer());
		    }
		} else {
		    aparData_.setReviewer(rc_.getReviewer());
		}
	    }
	    else
		aparData_.setReviewer(rc_.getReviewer());
	    
	    // A modifiable reviewer is also marked required. Otherwise reviewer_ is disabled, and
	    // updateData does not overwrite the default set above.
	    if(rc_.isReviewerModifiable())
	    {
		reviewer_.setEnabled(true);
		lblReviewer.setEnabled(true);
                markObject(reviewer_);
	    }
	    else
	    {
		reviewer_.setEnabled(false);
		lblReviewer.setEnabled(false);
	    }
	}
	else
	{
	    reviewer_.setEnabled(false);
	    lblReviewer.setEnabled(false);
	}

    }

    public void displayReviewRemarks() 
    {
        GeneralUtil.println(this, "invoke displayReviewer Remarks,  reviewStatus =" + isInReviewStatus());
        // Remarks are joined in list order with no separator.
        StringBuffer reviewerRemarksArrayString = new StringBuffer("");
        if (aparData_ != null && aparData_.getReviewerRemarks() != null) 
        {
	   ArrayIterator reviewerRemarksCursor = aparData_.getReviewerRemarks().begin();
	   while (!reviewerRemarksCursor.atEnd()) 
	   {
	      reviewerRemarksArrayString.append((String)reviewerRemarksCursor.get());
	      reviewerRemarksCursor.advance();
	   }
           GeneralUtil.println(this, "previousREviewerRemarks=" + reviewerRemarksArrayString.toString());

           previousReviewerRemarks_.setText("");
           previousReviewerRemarks_.setText(reviewerRemarksArrayString.toString());

        } 
        else
        {
            GeneralUtil.println(this, "previous Review Remarks_ is either empty, or null");
           previousReviewerRemarks_.setText("");
        }

         reviewerRemarks_.setText("");
         previousReviewerRemarks_.setEditable(false);
         lblPrevReviewerRemarks.setEnabled(false);

         // Each call first enables submitting and disables rejecting; rejecting opens again only
         // for a pending review below.
         if (parentPanel_ != null) {
            ((AparDetailPanel)parentPanel_).getAparPanel().setEnabledSubmitTask(true);
            ((AparDetailPanel)parentPanel_).getAparPanel().setEnabledRejectTask(false);
         }

         reviewerRemarks_.setEditable(false);
 
         lblReviewerRemarks.setEnabled(false);

        // Reviewer remarks become editable, and rejecting becomes possible, only for REVIEW
        // while a review transaction is pending.
        if (currentCommandType_ == TaskCommand.REVIEW &&
            isInReviewStatus())
        {
            if (parentPanel_ != null) {
               ((AparDetailPanel)parentPanel_).getAparPanel().setEnabledRejectTask(true);
	    }
            reviewerRemarks_.setEditable(true);
            lblReviewerRemarks.setEnabled(true);
            markObject(reviewerRemarks_);
            // Text typed before a redisplay, which updateData kept in addedReviewRemarks_, is put
            // back into the remarks area.
            if (addedReviewRemarks_ != null) {
               reviewerRemarks_.setText(addedReviewRemarks_);
            }
        }

	return ;
    }

    /**
     * Clears the record and every field; selecting index 0 requires each list to hold items
     * already.
     */
    public void reset() {
        aparData_ = null;
        aparNameTextField_.setText("");
        closingTypeWocc_.select(0);
        reasonCode_.select(0);
        fixRelease_.select(DEFAULT_FIX_RELEASE);
        failingLevel_.select(0);          
        applicableRels_.select(0);
        returnCode_.select(0);
        reviewer_.select(0);
        dupAparName_.setText("");
        supportCode_.setText("");
        failingModule_.setText("");
        modMac_.setText(""); 
        srls_.setText("");
        comments_.setText("");
        usersAffected_.setText("");
        probDescription_.setText("");
        recommendation_.setText("");
        probSummary_.setText("");
        probConclusion_.setText("");
        circumvention_.setText("");
        tempFix_.setText("");
        reviewerRemarks_.setText("");
        defectRemarks_.setText("");
    }

    /**
     * Only an editable remarks area is cleared, so remarks shown read-only stay.
     */
    public void resetDefectRemarks()
    {
        if(defectRemarks_.isEditable())
           defectRemarks_.setText("");
    }

    /**
     * When the remarks area is editable, replaces the record's reviewer remarks with a one-element
     * array holding the current text; returns null when there is no record.
     */
    public AparData updateDataForReview() {
        if (aparData_ == null) {
            return null;
        }
        if (reviewerRemarks_.isEditable()) {
            Array remarksArray = new Array();
            remarksArray.add(reviewerRemarks_.getText());
            aparData_.setReviewerRemarks(remarksArray);
        }
        return aparData_;

    }

    /**
     * Switches to the given record first, so the panel's fields are written into it.
     */
    public AparData updateData(AparData data) {
        aparData_ = data;
        return updateData();
    }

    /**
     * Copies each field into aparData_ only when it is enabled or editable, so closed fields keep
     * what was loaded. Under REVIEW both closing-type choices stay disabled, so the stored closing
     * type is kept. The fix release is written when editable, or when read-only with a non-empty
     * selection, which saves a DEFAULT_FIX_RELEASE forced by OEM or PER.
     */
    public AparData updateData() {
        GeneralUtil.println(this, "updateData() is called.");

        if (aparData_ == null)
            return null;

        // Set the closed mode:
        aparData_.setClosedMode(closedMode_);

        // Set the closing type:
        // A closing type wocc item reads "<type>   <answer code>": the first
        // 3 characters are the closing type and the answer code starts at
        // index 6, so the two are stored separately.
        if (closingTypeWcc_.isEnabled()) {
            // The with-code-change choice wins when both choices are enabled.
            aparData_.setClosingType(closingTypeWcc_.getSelectedItem());
        } else if (closingTypeWocc_.isEnabled()) {
            aparData_.setClosingType(closingTypeWocc_.getSelectedItem().substring(0,3));
            String returnAnswerCode = closingTypeWocc_.getSelectedItem().substring(6);
            aparData_.setReturnAnswerCode(returnAnswerCode);
        }
        // Set the ZE Reason code:
        if (reasonCode_.isEnabled() && reasonCode_.getSelectedItem() != null)
            aparData_.setReasonCode(reasonCode_.getSelectedItem().substring(0,1));

        // Set the Failing Release:
       if (failingLevel_.isEnabled()) {
            aparData_.setFailingLevel(failingLevel_.getSelectedItem());
        }

        // Set the Return Code:
        if (returnCode_.isEditable()) {
 	    // Each selected code adds its two letters and a space, so AU and SC give "AU SC "; a null
 	    // selection list stores an empty string.
 	    StringBuffer returnCodeString = new StringBuffer("");
            GeneralUtil.println(this, "try to get returnCode");
            String[] returnCodeList = returnCode_.getSelectedItems();
            GeneralUtil.println(this, "end in get returncode");
            if (returnCodeList != null) {
	        for( int i = 0; i < returnCodeList.length; i++) {
		    returnCodeString.append(returnCodeList[i].substring(0,2));
		    returnCodeString.append(" ");
	        }
                aparData_.setReturnCode(returnCodeString.toString());
            } else {
                aparData_.setReturnCode("");
            }
               
        }

        // Set the Duplicate APAR Name:
        if (dupAparName_.isEditable() && dupAparName_.getText() != null) {
            aparData_.setDupName(dupAparName_.getText().toUpperCase());
        }

        // Set the Users affected:
        if (usersAffected_.isEditable()) {
            // Free texts are saved with formatStringAsFixedLength at the same width displayData
            // wrapped them with.
            aparData_.setUsersAffected(BpsTextArea.formatStringAsFixedLength(
                                                  usersAffected_.getText(), 44));
        }

        // Set the problem description:
        if (probDescription_.isEditable()) {
            aparData_.setProbDescription(BpsTextArea.formatStringAsFixedLength(
                                                 probDescription_.getText(), 39));
        }

        // Set the recommendation:
        if (recommendation_.isEditable()) {
            aparData_.setRecommendation(BpsTextArea.formatStringAsFixedLength(
                                                 recommendation_.getText(), 44));
        }

        // Set the problem summary:
        if (probSummary_.isEditable()) {
            aparData_.setProbSummary(BpsTextArea.formatStringAsFixedLength(
                                                 probSummary_.getText(), 64));
        }

        // Set the problem conclusion:
        if (probConclusion_.isEditable()) {
            aparData_.setProbConclusion(BpsTextArea.formatStringAsFixedLength(
                                                    probConclusion_.getText(), 64));
        }

        // Set the Service Release Level:
        if (srls_.isEditable() && srls_.getText() != null) {
            aparData_.setSrls(srls_.getText().toUpperCase());
        }
 
        // Set the Temporary Fix:
        if (tempFix_.isEditable()) {
            aparData_.setTemporaryFix(BpsTextArea.formatStringAsFixedLength(
                                               tempFix_.getText(), 64));
        }

        // Set the Fix Release:
        if ( !fixRelease_.isEditable() && !fixRelease_.getSelectedItem().equals("")    
           || fixRelease_.isEditable())
            aparData_.setFixRelease(fixRelease_.getSelectedItem());
        // Set the Support Code:
        if (supportCode_.isEditable() && supportCode_.getText() != null) {
            aparData_.setSupportCode(supportCode_.getText().toUpperCase());
        }

        // Set the Failing Module:
        if (failingModule_.isEditable() && failingModule_.getText() != null) {
            aparData_.setFailingModule(failingModule_.getText().toUpperCase());
        }

        // Set Modules/Macros:
        if (modMac_.isEditable() && modMac_.getText() != null) {
            // formatModMac puts each whitespace-separated name on its own line, so "abc def" is
            // stored as "ABC\nDEF\n".
            aparData_.setModMac(formatModMac(modMac_.getText()).toUpperCase());
        }
        // When checkModMac has made the field read-only under closing criteria
        // ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES, its text (the stored modules or NONE) is
        // still written back here.
        if (!modMac_.isEditable() && 
                    rc_ != null && 
                    (currentCommandType_ == TaskCommand.REVIEW
                        || currentCommandType_ == TaskCommand.CLOSE)
                    ) {
        	if (rc_.getAparClosingCriteria().getString().equals(AparClosingCriteria.getString(AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES))) { 
                    aparData_.setModMac(formatModMac(modMac_.getText()).toUpperCase());
            	}
        }

        // Set the Applicable Release
       if (applicableRels_.isEnabled()) {
	  // Each selected item's value string is followed by a space; with no selection the stored
	  // value is empty.
	  StringBuffer applicableRelString = new StringBuffer("");
	  Object[] applicableRelList = applicableRels_.getSelectedItems();
	  if (applicableRelList != null) {
	     for( int i = 0; i < applicableRelList.length; i++) {
		applicableRelString.append(((ARItemUI)applicableRelList[i]).getValue().toString());
		applicableRelString.append(" ");
	     }
	     aparData_.setApplicableRels(applicableRelString.toString());
	  }
	  else
	     aparData_.setApplicableRels("");
       }

        // Set Circumvention:
        if (circumvention_.isEditable()) {
            aparData_.setCircumvention(BpsTextArea.formatStringAsFixedLength(
                                                          circumvention_.getText(), 64));
        }

        // Set the Comments:
        if (comments_.isEditable()) {
            aparData_.setComments(BpsTextArea.formatStringAsFixedLength(comments_.getText(), 64));
        }

        if (reviewer_.isEnabled()) {
            aparData_.setReviewer(reviewer_.getSelectedItem());
        }

        // The text is only remembered here; the record's remarks change only through
        // updateDataForReview.
        if (reviewerRemarks_.isEditable()) {
            addedReviewRemarks_ = reviewerRemarks_.getText();
        }

        // check if we have remarks
        String rem = (defectRemarks_.getText()).trim();
        // Blank text clears the defect remarks; otherwise the untrimmed text is stored behind a
        // BpsRemark tag, with UPDATEPMR in front when the checkbox is on. This runs whatever the
        // area's editable state.
        if (!rem.equals("")) {

	    if (defectRemarkCheckBox_.getState()) {
                 aparData_.setDefectRemarks("<UPDATEPMR><BpsRemark>" + 
                                            defectRemarks_.getText());
            } else {
                 aparData_.setDefectRemarks("<BpsRemark>" + defectRemarks_.getText());
            } 
        }
        else {
            // No remarks: clear the defect remarks, even when the PMR update flag is set.
            aparData_.setDefectRemarks("");
        }

       // Saved at width 64, the same width displayData wraps the message with.
       if(messageToSubmitter_.isEditable())
       {
          aparData_.setMessageToSubmitter(BpsTextArea.formatStringAsFixedLength(messageToSubmitter_.getText(), 64));
       }
        GeneralUtil.println(this,"end in updateData()");
        return aparData_;
    }

    /**
     * false closes every field that allComponentsSetEnabled covers and stops data collection; true
     * only turns collection back on and opens no field.
     */
    public void setEditable(boolean value) {
        if (!value) allComponentsSetEnabled(value);
        setDataCollectRequest(value);
    }

    /**
     * Any value other than the two recognised ones leaves closedMode_ unchanged.
     */
    public void setCanClosingType(String val) {
        canClosingType_ = val;
        // Closeable with code change or without code change.
        if (canClosingType_.equals("closeableWC")) {
            closedMode_ = "wcc";
        } else if (canClosingType_.equals("closeableWOCC")) {
            closedMode_ = "wocc";
        }
    }

    /**
     * Asks the server once and caches the answer. "showDialog" lets the user choose, and that
     * choice also sets closedMode_ through setCanClosingType; any other server answer is cached
     * without changing closedMode_. When the server call fails, an error is shown, null is
     * returned and the cache stays null, so the next call asks again.
     */
    public String getCanClosingType() {
        if (canClosingType_ == null) {
            if (aparData_ == null) {
                MessageBox.showMessage(parentFrame_, "Error",
                                      1, 13,
                                      "aparData is null, cannot get canClosingType.");
                return null;
            }

            try {
                aparData_.setBpsUserID(ServerHandler.getBpsUserData().getUserID());
                canClosingType_ = ServerHandler.getServiceGuiServer().canProvideClosingText(aparData_);
                if (canClosingType_.equals("showDialog")) {

                    String message = "Do you want to close the apar with code change";
                    MessageBox closingCodeConfirm = 
                        new MessageBox(parentFrame_, "Closing Code confirmation");
                    int answer = closingCodeConfirm.show(message, 7, 
                                                            10);
                    if (answer == 3)
                        setCanClosingType("closeableWC");
                    else
                        setCanClosingType("closeableWOCC");
                }
            } catch (Exception e) {
                MessageBox.showErrorMessage(parentFrame_, "Action failed!, " + 
                             " Please check details for further information",
                                e);
                return null;
            }
        }
        return canClosingType_;
    }

    /**
     * AWT does not fire item events for programmatic selection, so the event is dispatched by
     * hand; it reaches the listener even when the selection did not change.
     */
    public void dispatchEvents() {
        if (aparData_ == null)
            return;

        if (closedMode_ == null ||
            closedMode_.trim().equals(""))
            return;

        if (closedMode_.trim().equals("wcc")) {
            if (aparData_.getClosingType().trim().equals("")) {
                // A blank stored closing type defaults to type PER.
                closingTypeWcc_.select(ClosingType.getString(ClosingType.PER));
            }
            else {
                closingTypeWcc_.select(aparData_.getClosingType());
            }
            closingTypeWcc_.dispatchEvent(new ItemEvent(closingTypeWcc_, ItemEvent.ITEM_STATE_CHANGED,
                       closingTypeWcc_.getSelectedItem(), ItemEvent.SELECTED));
        } else if (closedMode_.trim().equals("wocc")){
            if (aparData_.getClosingType().trim().equals("")) {
                // A blank stored closing type selects the "can   canceled" item, written in the
                // same "<type>   <answer>" format as the built items.
                closingTypeWocc_.select("can   canceled");
            } else {
                selectClosingTypeWocc();
            }
            // The event carries only the type prefix as its item, but the listener reads the
            // choice itself.
            closingTypeWocc_.dispatchEvent(new ItemEvent(closingTypeWocc_, ItemEvent.ITEM_STATE_CHANGED,
                       closingTypeWocc_.getSelectedItem().substring(0,3), ItemEvent.SELECTED));
        }
    }

    public void setDataCollectRequest(boolean value) {
        collectDataRequest_ = value;
    }

    public boolean getDataCollectRequest() {
        return collectDataRequest_;
    }

    /**
     * Tries an exact "<type>   <answer code>" match first, then falls back to the first item whose
     * answer part equals the stored answer code, ignoring surrounding blanks; with no match the
     * selection is left as is.
     */
    private void selectClosingTypeWocc() {
        if (aparData_ == null) {
            return;
        }

        if (aparData_.getClosingType().trim().equals("")) {
            return;
        }

        boolean woccFound = false;
        for (int i = 0; i < closingTypeWocc_.getItemCount(); i++) {
            if (closingTypeWocc_.getItem(i).equals(aparData_.getClosingType() + "   " +
                                                     aparData_.getReturnAnswerCode())) {
                woccFound = true;
                closingTypeWocc_.select(i);
                break;
            }
        }

        if (!woccFound) {
            for (int i = 0; i < closingTypeWocc_.getItemCount(); i++) {
                if (closingTypeWocc_.getItem(i).substring(6).trim().equals(aparData_.getReturnAnswerCode().trim())) {
                    closingTypeWocc_.select(i);
                    break;
                }
            }
        }
    }

    /**
     * True when any pending transaction is a with- or without-code-change review; false when there
     * is no record or no pending list.
     */
    public boolean isInReviewStatus() {

        if (aparData_ == null)
            return false;

        if (aparData_.getTransactionPending() == null)
            return false;

        boolean anw = false;
        for(int i =0 ; i <  aparData_.getTransactionPending().size(); i++) {
            TransactionPending newTp = (TransactionPending)aparData_.getTransactionPending().at(i);
            if(newTp.getString().equals(TransactionPending.getString(TransactionPending.REVIEW_WCC)) ||
               newTp.getString().equals(TransactionPending.getString(TransactionPending.REVIEW_WOCC)) ) {

		anw = true;
                break;
	    }
	}

	return anw;
    }

    /**
     * src is compared by identity. Text fields get their default only when blank, while the fix
     * release is always forced to DEFAULT_FIX_RELEASE. The support code branch needs a non-null
     * aparData_.
     */
    public void setDefaultValue(Object src){
	if (src == srls_) {
	    if (GeneralUtil.isBlank(srls_)) {
		srls_.setText(NONE);
	    }
	} else if (src == modMac_) {
	    if (GeneralUtil.isBlank(modMac_)) {
		modMac_.setText(NONE);
	    }
	} else if (src == fixRelease_) {
	    fixRelease_.select(DEFAULT_FIX_RELEASE);
	} else if (src == supportCode_) {
	    if (GeneralUtil.isBlank(supportCode_) && !aparData_.isPE()) {
		supportCode_.setText(UNKNOWN);
	    }
	} else if (src == failingModule_) {
	    if (GeneralUtil.isBlank(failingModule_)) {
		failingModule_.setText(NONE);
	    }
	}
    }

   /**
    * Returns "" when the data is valid, otherwise messages ending in newlines. For UPDATE_CLOSING_TEXT,
    * only the message to submitter is checked, and it may be blank when rc_ has CS390 closing
    * criteria enabled.
    */
   public String isDataValid()
   {
       // A blank closing type in the enabled choice is reported alone, returning before any other
       // check.
       StringBuffer errMsg = new StringBuffer();
       if( getCurrentCommand() == TaskCommand.UPDATE_CLOSING_TEXT )
       {
           if(messageToSubmitter_.isEditable())
           {
                if(messageToSubmitter_.getText().trim().length() == 0 &&
                    (rc_ == null || (rc_ != null && (rc_.isCs390ClosingCriteriaEnabled() == false)))) {
                   errMsg.append("Message to Submitter is blank.\n");
                   errMsg.append("Please enter valid data.\n");
                 }
            }
        }
       else
       {
           if(closingTypeWcc_.isEnabled() && closingTypeWcc_.getSelectedItem().trim().equals("")) {
               errMsg.append("Closing Type is blank.\n"); 
               errMsg.append("Please select a valid closing type for " + 
                                      "\"With Code Changes:\" field.\n");
               return errMsg.toString(); 
           } else if(closingTypeWocc_.isEnabled() && closingTypeWocc_.getSelectedItem().trim().equals("")) {
               errMsg.append("Closing Type is blank.\n");
               errMsg.append("Please select a valid closing type for " +
                                      "\"Without Code Changes:\" field.\n");
               return errMsg.toString();
           }
		   // For with-code-change type 17 the fix release must be neither DEFAULT_FIX_RELEASE nor
		   // the failing level; if both lists select the same release, the message is added.
		   if(closingTypeWcc_.isEnabled() &&
              closingTypeWcc_.getSelectedItem().equals(ClosingType.getString(17)) &&
              (fixRelease_.getSelectedItem().equals(DEFAULT_FIX_RELEASE) ||
	            fixRelease_.getSelectedItem().equals(failingLevel_.getSelectedItem()))) {
 	              errMsg.append("When Closing " + "With Code Change Type is UR3,");
 	              errMsg.append("\n");
 	              errMsg.append("Fix Release cannot be '999' or the same value ");
 	              errMsg.append("\n");
 	              errMsg.append("of failling Level. ");
	              errMsg.append("\n");
            }
        }
        return errMsg.toString();
    }

    /**
     * Refills enabled fields from aparData_, replacing any unsaved typing in them; the listeners
     * call it before resetting enablement. Unlike displayData, a blank failing level is left alone
     * and comments are trimmed first.
     */
    public void populateData() 
    {
        if (aparData_ == null)
            return;

        if(aparNameTextField_.isEnabled())
            aparNameTextField_.setText(aparData_.getName());
        if(reasonCode_.isEnabled() && !aparData_.getReasonCode().trim().equals(""))
        {
            for (int i = 0; i < reasonCode_.getItemCount(); i++) {
                if (reasonCode_.getItem(i).substring(0,1).equals(aparData_.getReasonCode())) {
                    reasonCode_.select(i);
                    break;
                }   
            }   
        }

        if(fixRelease_.isEnabled())
        {
            if (aparData_.getFixRelease().trim().equals(""))
                fixRelease_.select(DEFAULT_FIX_RELEASE);
            else
                fixRelease_.select(aparData_.getFixRelease());
        }

        if(failingLevel_.isEnabled() && !aparData_.getFailingLevel().trim().equals(""))
        {
            failingLevel_.select(aparData_.getFailingLevel());
        }
        if(applicableRels_.isEnabled())
        {
           if(!aparData_.getApplicableRels().trim().equals(""))
            {
              StringTokenizer st=new StringTokenizer(aparData_.getApplicableRels().trim());
              ARData ard=null;
              while(st.hasMoreTokens())
              {
                 String next=st.nextToken();
                 ard=new ARData(next.substring(0,3),next.charAt(3));
                 applicableRels_.select(ard);
              }
            }
        }
        if(returnCode_.isEditable())
        {
            for (int i = 0; i < returnCode_.getItemCount(); i++) {
                returnCode_.deselect(i);
            }
            if (!aparData_.getReturnCode().equals("")) {
                StringTokenizer stReturnCodes = new StringTokenizer(aparData_.getReturnCode());
                while (stReturnCodes.hasMoreTokens()) {
                    String nextReturnCode = stReturnCodes.nextToken();
                    for (int i = 0; i < returnCode_.getItemCount(); i++) {
                        if (((String)returnCode_.getItem(i)).substring(0,2).equals(nextReturnCode)) {
                            returnCode_.select(i);
                       }
                    }
                }
            }
        }
       if(dupAparName_.isEnabled())
            dupAparName_.setText(aparData_.getDupName());
        if(supportCode_.isEnabled())
            supportCode_.setText(aparData_.getSupportCode());
        if(failingModule_.isEnabled())
            failingModule_.setText(aparData_.getFailingModule());
        if(modMac_.isEnabled())
            modMac_.setText(formatModMac(aparData_.getModMac()));
        if(srls_.isEnabled())
            srls_.setText(aparData_.getSrls());
        if(comments_.isEnabled())
            comments_.setText(BpsTextArea.formatStringWithNewlines(aparData_.getComments().trim(), 64));
        if(usersAffected_.isEnabled())
            usersAffected_.setText(BpsTextArea.formatStringWithNewlines(aparData_.getUsersAffected(), 44));
        if(probDescription_.isEnabled())
            probDescription_.setText(BpsTextArea.formatStringWithNewlines(aparData_.getProbDescription(), 39));
        if(recommendation_.isEnabled())
            recommendation_.setText(BpsTextArea.formatStringWithNewlines(aparData_.getRecommendation(), 44));
	    if(probSummary_.isEnabled())
            probSummary_.setText(BpsTextArea.formatStringWithNewlines(aparData_.getProbSummary(), 64));
        if(probConclusion_.isEnabled())
            probConclusion_.setText(BpsTextArea.formatStringWithNewlines(aparData_.getProbConclusion(), 64));
        if(circumvention_.isEnabled())
            circumvention_.setText(BpsTextArea.formatStringWithNewlines(aparData_.getCircumvention(), 64));
        if(tempFix_.isEnabled())
           tempFix_.setText(BpsTextArea.formatStringWithNewlines(aparData_.getTemporaryFix(), 64));
    }
    
    public int getCurrentCommand()
    {
        return currentCommandType_;
    }
    
    /**
     * A new command clears the remembered reviewer remarks.
     */
    public void setCurrentCommand(int cmd) 
    {
        currentCommandType_ = cmd;
        addedReviewRemarks_ = "";
    }

    /**
     * Opens the temporary fix, marked required, and the comments on top of the current state, then
     * turns data collection on.
     */
    public void enableAparFixTestTask() {
        lblTemporaryFix.setEnabled(true);
        lblComments.setEnabled(true);
        tempFix_.setEditable(true);
        comments_.setEditable(true);
	    markObject(tempFix_);

        setDataCollectRequest(true);
    }

  /**
   *  @param b390AparFlag    true if the selected defect is a 390 apar
  */ 
    public void enableAparUpdateClosingTextTask(boolean b390AparFlag) {

        // Starts with everything closed, then opens the closing text fields. For 390 APARs the fix
        // release, modules/macros and comments stay closed and the message to submitter opens
        // unmarked; otherwise those three open too and the message is required.
        allComponentsSetEnabled(false);

        if (b390AparFlag) {
            lblUsersAffected.setEnabled(true);
            usersAffected_.setEditable(true);
            lblProblemDescription.setEnabled(true);
            probDescription_.setEditable(true);
            lblRecommendation.setEnabled(true);
            recommendation_.setEditable(true);
            lblProblemSummary.setEnabled(true);
            probSummary_.setEditable(true);
            lblProblemConclusion.setEnabled(true);
            probConclusion_.setEditable(true);
            lblCircumvention.setEnabled(true);
            circumvention_.setEditable(true);
            lblTemporaryFix.setEnabled(true);
            tempFix_.setEditable(true);
            lblSrls.setEnabled(true);
            srls_.setEditable(true);
        
	    // 390 apar cannot have these fields edited
	    lblFixRelease.setEnabled(false);
	    fixRelease_.setEditable(false);
	    lblModuleMac.setEnabled(false);
        lblComments.setEnabled(false);
        comments_.setEditable(false);
        lblMessageToSubmitter_.setEnabled(true);
        messageToSubmitter_.setEditable(true);
        } else {
            lblUsersAffected.setEnabled(true);
            usersAffected_.setEditable(true);
            lblProblemDescription.setEnabled(true);
            probDescription_.setEditable(true);
            lblRecommendation.setEnabled(true);
            recommendation_.setEditable(true);
            lblProblemSummary.setEnabled(true);
            probSummary_.setEditable(true);
            lblProblemConclusion.setEnabled(true);
            probConclusion_.setEditable(true);
            lblCircumvention.setEnabled(true);
            circumvention_.setEditable(true);
            lblTemporaryFix.setEnabled(true);
            tempFix_.setEditable(true);
            lblSrls.setEnabled(true);
            srls_.setEditable(true);
            lblFixRelease.setEnabled(true);
            fixRelease_.setEditable(true);
            lblModuleMac.setEnabled(true);
	    setModMacToEditable();
            lblComments.setEnabled(true);
            comments_.setEditable(true);
 	    lblMessageToSubmitter_.setEnabled(true);
	    messageToSubmitter_.setEditable(true);
	    markObject(messageToSubmitter_);
        }

        setDataCollectRequest(true);
    }

    /**
     * rc_ is cleared first, so a failed lookup leaves null rather than the previous APAR's
     * component; the error is shown and not rethrown.
     */
    private void getRetainComponent() {
        rc_ = null;
        try {
            rc_ = ServiceAdminManager.getRetainComponent(aparData_.getRetCompName());
        } catch (Exception e) {
            MessageBox.showErrorMessage(parentFrame_, "Error in displayReviewers", e);
        }
        return;
    }
    
    /**
     * Called at the end of both closing-type listeners, after markRequiredFields.
     */
    private void checkModMac() {

        if (aparData_ == null) return;
        // Under REVIEW with closing criteria ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES, the
        // stored modules/macros are shown read-only and not required. A blank value shows NONE.
        if (rc_ != null && (currentCommandType_ == TaskCommand.REVIEW)) {
	    if (rc_.getAparClosingCriteria().getString().equals(AparClosingCriteria.getString(AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES))) {
		String tempModMac = formatModMac(aparData_.getModMac());
		if (tempModMac != null && !tempModMac.trim().equals(""))
		    modMac_.setText(tempModMac);
		else //non-required field, default value is NONE
                    modMac_.setText(NONE);
		modMac_.setEditable(false);
		markObject(modMac_, false);
	    } 
        }
    }

    /**
     * Returns null before the list exists; otherwise the yes-flagged selections as strings for the
     * version hold panel.
     */
    protected String[] getYApplicableRetRels() {
        return applicableRels_ == null
                              ? null
                              : applicableRels_.getSelectedYesObjectsAsStrings();
    }

    private void setApplicableRelsEnabled(boolean v) {

        // With CS390 closing criteria on for CLOSE or REVIEW, the list is disabled and sp_
        // unmarked whatever v says. displayData may enable the list afterwards.
        if ((currentCommandType_ == TaskCommand.REVIEW ||
             currentCommandType_ == TaskCommand.CLOSE) &&
            rc_ != null && 
            rc_.isCs390ClosingCriteriaEnabled()) {

            lblApplicableRels.setEnabled(false);
            applicableRels_.setEnabled(false);
            markObject(sp_, false);
        } else {
            lblApplicableRels.setEnabled(v);
            applicableRels_.setEnabled(v);
        }
    }

    /**
     * Splits on whitespace and puts each token on its own line, so "A B" gives "A\nB\n" and a
     * blank string gives "". The argument must not be null.
     */
    private String formatModMac(String modmac) {
        String newline = nl;
        StringBuffer formattedModMac = new StringBuffer("");
        StringTokenizer tokenizer = new StringTokenizer(modmac);
        while (tokenizer.hasMoreTokens()) {
	    formattedModMac.append(tokenizer.nextToken());
	    formattedModMac.append(newline);
        }
        return formattedModMac.toString();
    }

/**
*  Modules/macros are editable unless the component's closing criteria uses them
*  and they already have a unique key.
*/
    private void setModMacToEditable() {
        // On a remote or SQL error the message is shown and modMac_ keeps its current editability.
        // Under that closing criteria aparData_ must be set.
        ServiceGuiInterface guiServer = ServerHandler.getServiceGuiServer();

        if (rc_ != null && 
            rc_.getAparClosingCriteria().getString().equals(AparClosingCriteria.getString(AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES))) {
            try {
                if (!guiServer.doModMacsHaveUniqueKey(aparData_.getName())) {
                    modMac_.setEditable(true);
                } else {
                    modMac_.setEditable(false);
                }
            } catch (RemoteException x) {
               MessageBox.showErrorMessage(parentFrame_, 
                   "Error", 
                   "An error occurred during processing, please see the details:", 
                   x);
               return;
            } catch (SQLException x) {
               MessageBox.showErrorMessage(parentFrame_, 
                   "Error", 
                   "An error occurred during processing, please see the details:", 
                   x);
               return;
            } 
        } else {
            modMac_.setEditable(true);
        }
    }

    /**
     * Selects each release returned for the defect with flag Y and builds "R1Y R2Y", with no
     * trailing space. It hands the releases to the version hold panel and stores the string in
     * aparData_ when not empty; a null result changes nothing, and errors are shown rather than
     * thrown.
     */
    private void prefillApplicableRels() {
        try {
            Array rels = ServiceAdminManager.getApplicableRelsForDefect( 
                                aparData_.getRetainCompName(),
                                aparData_.getDefectName(),
                                aparData_.getFamilyName());
            if (rels == null) return;
            ARData ard = null;
            String[] ards = new String[rels.size()];
            StringBuffer tmpBuf = new StringBuffer(); 

            for (int i=0; i<rels.size(); i++) {
			ards[i] = (String)rels.at(i);
			ard = new ARData(ards[i], 'Y');
			applicableRels_.select(ard);
                        tmpBuf.append(ards[i]+"Y");
			if (i != rels.size() -1) tmpBuf.append(" ");
            }
	    AparVersionHoldListPanel vHoldListPanel = 
                ((AparDetailPanel)parentPanel_).getVersionHoldPanel();
	    vHoldListPanel.setRefreshRequest(true);
	    vHoldListPanel.setRetCompRels(ards);
            if (aparData_ != null && tmpBuf.length() != 0) {
                aparData_.setApplicableRels(tmpBuf.toString());
            }
        } catch (Exception e) {
            MessageBox.showErrorMessage(parentFrame_, 
                                   "Error", 
                      "Exception is thrown, please see details:", e);
           return ;
        }
    }

    /**
     * Replaces the choice's items with a single blank entry; null is ignored.
     */
    private void setChoiceEmpty(Choice comp) {
        if (comp == null)
            return;
        comp.removeAll();
        comp.add("     ");
    }

    /**
     * Maps a closing type to its closed mode: DOC, 4, OEM, PER, UR1 and 17 give "wcc", null or
     * blank gives null, and anything else gives "wocc".
     */
    private String adjustClosedMode(String closingType) {
        if (closingType == null || closingType.trim().equals(""))
            return null;

        if (closingType.equals(ClosingType.getString(ClosingType.DOC)))
            return "wcc";
        else if (closingType.equals(ClosingType.getString(4)))
            return "wcc";
        else if (closingType.equals(ClosingType.getString(ClosingType.OEM)))
            return "wcc";
        else if (closingType.equals(ClosingType.getString(ClosingType.PER)))
            return "wcc";
        else if (closingType.equals(ClosingType.getString(ClosingType.UR1)))
            return "wcc";
        else if (closingType.equals(ClosingType.getString(17)))
            return "wcc";

        return "wocc";
    }

}
