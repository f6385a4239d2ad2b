/*
 * Builds an admin tab panel for editing a release record. It has a General page of entry fields
 * and option checkboxes, plus Certify APAR, Map to Library and APAR Duration pages that stay
 * disabled until the matching General checkbox is ticked. The four nested page classes create the
 * widgets and store them in the outer object's protected fields, so a subclass reads and writes
 * every entered value through those fields. Server data (APAR owners, families, library
 * components, releases, defect originators) comes through abstract methods a subclass supplies.
 * Validation returns a string of error lines, empty when every check passes, and page switches are
 * vetted in the tab listener callbacks.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsComboBox;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;
import com.ibm.sdwb.bps.util.gui.BpsList;
import com.ibm.sdwb.bps.util.gui.BpsSpinBox;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import jclass.bwt.JCTabManager;
import jclass.bwt.JCTabManagerEvent;
import jclass.bwt.JCTabManagerListener;

/**
 * Acts as its own tab listener so it can veto or react to page changes; the tab index constants
 * below are positions in the page order the constructor sets up.
 */
public abstract class RetRelTabUI extends JCTabManager implements PullDateWarnings, JCTabManagerListener {

//-------------------------------------------------------------------------------
//                        VARIABLE DEFINITIONS
//-------------------------------------------------------------------------------

public static int CERTIFY = 1;
/**
 * These values are positions passed to getTab: General is 0, then CertifyApar 1, MapToLibrary 2
 * and AparDuration 3. No page is added at 4 or 5 in this class; the listener refers to those pages
 * only by the labels "VersionHoldData" and "PartHoldData".
 */
public static int MAP = 2;
public static int DURATION = 3;
public static int VERSION_HOLD_DATA = 4;
public static int PART_HOLD_DATA = 5;
/**
 * GeneralTab validation reaches into map2LibTab_ and its listener into certifyTab_, so both must
 * exist before any user event fires.
 */
protected GeneralTab generalTab_;
protected Map2LibTab map2LibTab_;
protected AparDurationTab aparDurationTab_;
protected CertifyAparTab certifyTab_;
protected Frame parentFrame_;
/**
 * The widgets below are created and assigned by the nested page constructors, not here, so each is
 * null until its page object has been built.
 */
protected BpsTextField _compNameEntry_;
protected BpsTextField _nameEntry_;
protected BpsTextField _refNameEntry_;
protected BpsComboBox _aparOwner_;
protected BpsDateTextField _inServiceDateEntry_;
protected Checkbox _certifyCheckbox_;
protected Checkbox _map2Lib_;
protected Checkbox _aparDuration_;
protected Checkbox defectAcceptOnAparReceiptCheckbox_;
protected Checkbox defectOpenOnAparReopenCheckbox_;
protected Checkbox defectReturnOnAparCloseCheckbox_;
protected Checkbox openAparOnDefectAssignCheckbox_;
protected Checkbox s2updateAparsOnDefectUpdateCheckbox_;
protected Checkbox pollPreGALibrary_;
/**
 * Map-to-library widgets; _familyName_ is filled by the subclass through fillFamilies, and the
 * three combos are refilled whenever a family is chosen.
 */
protected Choice _familyName_;
protected BpsComboBox _cmvcRel_;
protected BpsComboBox _cmvcComp_;
protected BpsComboBox _defOrig_;
protected Checkbox _auto_;

/* for duration tab */
protected Checkbox _i_;
/**
 * One set per APAR type I, F and D. Each array has four entries, index 0 for Severity1 through
 * index 3 for Severity4; the spin box at index n is usable only while the severity checkbox at the
 * same index is ticked.
 */
protected Checkbox _f_;
protected Checkbox _d_;
protected Checkbox[] _is_;
protected Checkbox[] _fs_;
protected Checkbox[] _ds_;
protected BpsSpinBox[] _ib_;
protected BpsSpinBox[] _fb_;
protected BpsSpinBox[] _db_;
 
//-------------------------------------------------------------------------------
//                            ABSTRACT METHODS
//-------------------------------------------------------------------------------

/**
 * it will implement by deriving class
 */
protected abstract Array propagateAparOwners()
                                      throws Exception;

/**
 * it will implement by deriving class
 */
protected abstract Array propagateFamilies()
                                    throws Exception;

/**
 * it will implement by deriving class
 */
protected abstract void fillFamilies()
                              throws Exception;

/**
 * it will implement by deriving class
 */
protected abstract Array propagateLibComponents(String familyName)
                                         throws Exception;

/**
 * Returns the library releases for a family; a null result leaves the release combo empty,
 * otherwise the list is handed to fillLibReleases.
 */
protected abstract Array propagateLibReleases(String familyName)
                                       throws Exception;

/**
 * Receives the non-null release list from propagateLibReleases and is expected to load it into
 * _cmvcRel_, which has just been cleared.
 */
protected abstract void fillLibReleases(Array v);

/**
 * Returns the defect originators for a family; a null result makes the family listener show a
 * notification that none can be selected.
 */
protected abstract HashSet propagateDefectOrigs(String familyName)
                                         throws Exception;

/**
 * Called with true when the library release value changes and with false when Map to Library is
 * unticked.
 */
protected abstract void enableTabsForMap(boolean enable);

/**
 * Called after the library release input changes, with the selected family and the release combo's
 * selected text.
 */
protected abstract void refreshTabsForMap(boolean isEnabled, String familyName, String cmvcRelName);

/**
 * Run just before the "PartHoldData" page is shown.
 */
protected abstract void displayPartList();

/**
 * Run after the General page becomes current, with the current Retain Release ID text.
 */
protected abstract void showChangeForNameEntry(String aName);

  //-------------------------------------------------------------------------------
  //                               CONSTRUCTORS
  //-------------------------------------------------------------------------------

  /**
   * Creates a new RetRelTabUI object.
   */
	public RetRelTabUI(Frame parentFrame) {
		// Set before the pages are built, because error dialogs raised from page listeners use it
		// as their parent.
		parentFrame_ = parentFrame;
		// GeneralTab is built first; it creates the option checkboxes whose listeners refer to the
		// other pages. Each page constructor fills the outer widget fields that belong to it.
		generalTab_ = new GeneralTab(this, parentFrame);
		map2LibTab_ = new Map2LibTab(this, parentFrame);
		aparDurationTab_ = new AparDurationTab(this);
		certifyTab_ = new CertifyAparTab(this);

		// The page order fixes the tab indices held by CERTIFY, MAP and DURATION, so reordering
		// these calls would make those constants point at the wrong pages.
		addPage("General", generalTab_);
		addPage("CertifyApar", certifyTab_);
		addPage("MapToLibrary", map2LibTab_);
		addPage("AparDuration", aparDurationTab_);

		// The optional pages start disabled; the General page checkbox listener enables them
		// later.
		getTab(CERTIFY).setEnabled(false);
		getTab(MAP).setEnabled(false);
		getTab(DURATION).setEnabled(false);

		addTabManagerListener(this);
	}
  //-------------------------------------------------------------------------------
  //                        PUBLIC METHOD DEFINITIONS
  //	-------------------------------------------------------------------------------

	public String isDataValid() {
		// Returns the General page errors, which also include the Map to Library page errors while
		// that option is ticked; an empty string means every check passed.
		return generalTab_.isDataValid();
	}
	/**
	 * Loads the selectable APAR owner IDs into the owner combo. If the subclass lookup throws, the
	 * combo is left untouched and an error dialog is shown; the finally block restores the cursor
	 * in every case.
	 */
	public void initAparOwners() {
    try {
      setCursor(GuiConstants.WAIT_CURSOR);
      generalTab_.setAparOwnersInitVector(propagateAparOwners());
    }catch(Exception e){
      MessageBox.showErrorMessage(parentFrame_,
        "Error", "Unable to get selectable apar owners, please see details:", e);
    }
    finally {
      setCursor(GuiConstants.DEFAULT_CURSOR);
    }

  } 

	/**
	 * Replaces the current certify selection with the closing types named in strArray; see
	 * CertifyAparTab.select for how names map to list positions.
	 */
	protected void selectCertifyClosingTypes(Array strArray) {
    certifyTab_.select(strArray);
  }

/**
 * Returns the closing type strings currently selected on the Certify APAR page.
 */
protected Array getSelectedCertifyClosingTypes() {
    return certifyTab_.getSelectedItems();
  }
  //-------------------------------------------------------------------------------
  //                         INNER CLASS DEFINITIONS
  //-------------------------------------------------------------------------------
static class GeneralTab extends Panel
    implements ItemListener {
  /**
   * Outer object whose widget fields this page creates and whose tabs its listener enables.
   */
  private final RetRelTabUI owner;

  /**
   * Creates a new GeneralTab object.
   */
	public GeneralTab(RetRelTabUI owner, Frame f) {
		this.owner = owner;
		// One layout object is reused for the inner panel, the interaction group box and this page
		// itself.
		GridBagLayout gridbag = new GridBagLayout();

		Panel panel = new Panel();
		panel.setLayout(gridbag);
		// The component name is shown read-only with a limit of 9 characters; the release ID
		// allows 3 and the reference name 30.
		owner._compNameEntry_ = new BpsTextField(9, 1);
		owner._compNameEntry_.setLimit(9);
		owner._compNameEntry_.setEditable(false);
		owner._nameEntry_ = new BpsTextField(3, 1);
		owner._nameEntry_.setLimit(3);
		owner._refNameEntry_ = new BpsTextField(30);
		owner._refNameEntry_.setLimit(30);
		// When f is null a new Frame is passed, so the combo box always receives a non-null frame.
		owner._aparOwner_ = new BpsComboBox((f == null ? (new Frame()) : f), "Apar Owner Id", 15);
		owner._inServiceDateEntry_ = new BpsDateTextField();
		owner._inServiceDateEntry_.setBackground(Color.white);
		owner._inServiceDateEntry_.setForeground(Color.black);
		owner._inServiceDateEntry_.setMaskInput(true);
		// The date format string serves as the placeholder text and sets the column count, so the
		// field width follows the format length.
		owner._inServiceDateEntry_.setPlaceHolderChars(owner._inServiceDateEntry_.getFormat());
		owner._inServiceDateEntry_.setCursorPosition(0);
		owner._inServiceDateEntry_.setColumns(owner._inServiceDateEntry_.getFormat().length());
		owner._certifyCheckbox_ = new Checkbox(" Certify APAR");
		// Only these three checkboxes get a listener on this page; the Pre-GA poll box and the
		// interaction boxes only hold state.
		owner._certifyCheckbox_.addItemListener(this);
		owner._map2Lib_ = new Checkbox(" Map to Library ");
		owner._map2Lib_.addItemListener(this);
		owner._aparDuration_ = new Checkbox(" Auto Current Target Date ");
		owner._aparDuration_.addItemListener(this);
		owner.pollPreGALibrary_ = new Checkbox(" Poll Pre-GA Library ");
		// the following are defect cmvc properties
		owner.defectAcceptOnAparReceiptCheckbox_ = new Checkbox();
		// The interaction checkboxes carry no text of their own; each is paired with a
		// MultiLineLabel placed to its right in panel2.
		MultiLineLabel lb1 =
                        new MultiLineLabel("Defect Accept on APAR Receipt/APAR Receipt on Defect Accept",
                                           0);

		owner.defectOpenOnAparReopenCheckbox_ = new Checkbox();
		MultiLineLabel lb2 =
                        new MultiLineLabel("Defect Reopen on APAR Reopen/APAR Reopen on Defect Reopen",
                                           0);

		owner.defectReturnOnAparCloseCheckbox_ = new Checkbox();
		MultiLineLabel lb3 =
                        new MultiLineLabel("Defect Return/Cancel on APAR Close/Cancel\nAPAR Close/Cancel on Defect Return/Cancel",
                                           0);

		owner.openAparOnDefectAssignCheckbox_ = new Checkbox();
		MultiLineLabel lb4 = new MultiLineLabel("Receipt APAR On Defect Assign", 0);

		owner.s2updateAparsOnDefectUpdateCheckbox_ = new Checkbox();
		MultiLineLabel lb5 = new MultiLineLabel("S2update APAR on Defect/Track Update", 0);

		//edit panel for refresh data
		int row = 0;
		// Each field row puts its label in column 0 and its widget in column 1, and row grows by
		// one per field; the option checkboxes later use column 0 alone.
		Layout.constrain(panel, new Label("Retain Component"), 0, row, 1, 1, 6, 6, 6, 0);
		Layout.constrain(panel, owner._compNameEntry_, 1, row, 1, 1, 6, 6, 6, 6);

		row++;

		Layout.constrain(panel, new Label("Retain Release ID"), 0, row, 1, 1, 6, 6, 6, 0);
		// Only the release ID, APAR owner and pull date are wrapped by markRequired; the reference
		// name is not.
		Layout.constrain(panel, AwtGuiFactory.markRequired(owner._nameEntry_), 1, row, 1, 1, 6, 6, 6, 6);

		row++;

		Layout.constrain(panel, new Label("Reference Name"), 0, row, 1, 1, 6, 6, 6, 0);
		Layout.constrain(panel, owner._refNameEntry_, 1, row, 1, 1, 6, 6, 6, 6);

		row++;

		Layout.constrain(panel, new Label("APAR Owner"), 0, row, 1, 1, 6, 6, 6, 0);
		Layout.constrain(panel, AwtGuiFactory.markRequired(owner._aparOwner_), 1, row, 1, 1, 6, 6, 6, 6);

		row++;

		Layout.constrain(panel, new Label("Pull Since Date"), 0, row, 1, 1, 6, 6, 6, 0);
		Layout.constrain(panel, AwtGuiFactory.markRequired(owner._inServiceDateEntry_), 1, row, 1, 1, 6, 6, 6, 6);

		row++;

		Layout.constrain(panel, owner._certifyCheckbox_, 0, row, 1, 1, 6, 6, 6, 6);

		row++;

		Layout.constrain(panel, owner._map2Lib_, 0, row, 1, 1, 6, 6, 6, 6);

		row++;

		Layout.constrain(panel, owner._aparDuration_, 0, row, 1, 1, 6, 6, 6, 6);

		row++;

		Layout.constrain(panel, owner.pollPreGALibrary_, 0, row, 1, 1, 6, 6, 6, 6);

		// panel2 lists the interaction options in a different order from their creation: receipt
		// on assign first, then reopen, return/cancel, accept, and s2update last.
		GroupBox panel2 = new GroupBox("BPS-CMVC Interaction");
		panel2.setLayout(gridbag);
		// the following are defect cmvc properties
		Layout.constrain(panel2, owner.openAparOnDefectAssignCheckbox_, 0, 0, 1, 1, 5, 5, 5, 0);
		Layout.constrain(panel2, lb4, 1, 0, 1, 1, 1, GridBagConstraints.WEST, 1.0, 0.0, 5, 0, 5, 0);
		Layout.constrain(panel2, owner.defectOpenOnAparReopenCheckbox_, 0, 1, 1, 1, 5, 5, 5, 0);
		Layout.constrain(panel2, lb2, 1, 1, 1, 1, 1, GridBagConstraints.WEST, 1.0, 0.0, 5, 0, 5, 0);

		Layout.constrain(panel2, owner.defectReturnOnAparCloseCheckbox_, 0, 2, 1, 1, 5, 5, 5, 0);
		Layout.constrain(panel2, lb3, 1, 2, 1, 1, 1, GridBagConstraints.WEST, 1.0, 0.0, 5, 0, 5, 0);

		Layout.constrain(panel2, owner.defectAcceptOnAparReceiptCheckbox_, 0, 3, 1, 1, 5, 5, 5, 0);
		Layout.constrain(panel2, lb1, 1, 3, 1, 1, 1, GridBagConstraints.WEST, 1.0, 0.0, 5, 0, 5, 0);
		Layout.constrain(panel2, owner.s2updateAparsOnDefectUpdateCheckbox_, 0, 4, 1, 1, 5, 5, 5, 0);
		Layout.constrain(panel2, lb5, 1, 4, 1, 1, 1, GridBagConstraints.WEST, 1.0, 0.0, 5, 0, 5, 0);

		// overall layout

		this.setLayout(gridbag);
		// The field panel sits above the interaction group, both anchored northwest with full
		// weights so extra space is shared between them.
		Layout.constrain(this, panel, 0, 0, 1, 1,
				 1, GridBagConstraints.NORTHWEST, 1.0, 1.0, 15, 0, 0, 0);
		Layout.constrain(this, panel2, 0, 1, 1, 1, 2,
                     GridBagConstraints.NORTHWEST, 1.0, 1.0, 15, 0, 0, 0);
	}
  //-------------------------------------------------------------------------------
  //                        PUBLIC METHOD DEFINITIONS
  //-------------------------------------------------------------------------------

  public void setAparOwnersInitVector(Array owners){
    // Clears the combo's choices before adding, so a repeated call replaces rather than appends.
    // Each element is cast to BpsUserData and only its user ID is shown.
    owner._aparOwner_.clearInitVec();
    for ( int i = 0 ; i < owners.size() ; i++ )
      owner._aparOwner_.addItem(((BpsUserData)(owners.at(i))).getUserID());
  }

    /**
     * Collects one message per failed check into a single string; checking does not stop at the
     * first failure, so every problem is reported together.
     */
    public String isDataValid() {
      StringBuffer sb = new StringBuffer ();
      if (owner._nameEntry_.getText().trim().length() == 0)
        sb.append("Invalid Retain Release ID \n");

      // An empty owner gets the short message; otherwise the combo's own isValidData text, when
      // non-empty, is added under a heading line.
      if (owner._aparOwner_.getSelectedItems().trim().equals(""))
        sb.append("Invalid APAR Owner \n");
      else {
        String exErrMsg = owner._aparOwner_.isValidData();
        if (exErrMsg != null && exErrMsg.length() != 0) {
          sb.append("Invalid APAR Owner:\n");
          sb.append("  - " + exErrMsg);
        }
      }
      // Any nonzero state from the date field is treated as an invalid date.
      if (owner._inServiceDateEntry_.getState() != 0)
        sb.append("Invalid Pull Since Date \n");
      // Library fields are checked only while Map to Library is ticked, so an unticked option
      // never adds errors.
      if (owner._map2Lib_.getState())
        sb.append(owner.map2LibTab_.isDataValid());
      return sb.toString();

}
  /**
   * Reacts to the three option checkboxes by enabling or disabling their pages.
   */
  public void itemStateChanged(ItemEvent ie) {
    Object src = ie.getSource();

    if (src == owner._map2Lib_) {
      if (ie.getStateChange() == ItemEvent.SELECTED) {
        // Families are reloaded every time the box is ticked, replacing any earlier list.
        setCursor(GuiConstants.WAIT_CURSOR);
        try {
          owner.map2LibTab_.initFamilies();
        }catch (Exception e) {
          // On failure the box is unticked and the page disabled so the option cannot stay on
          // without a family list; the cursor is reset here because the early return skips the
          // later reset.
          e.printStackTrace();
          MessageBox.showErrorMessage(owner.parentFrame_,"Error", "Unable to get families, please see details:", e);
          owner.getTab(MAP).setEnabled(false);
          owner._map2Lib_.setState(false);
          setCursor(GuiConstants.DEFAULT_CURSOR);
          return;
        }

        // With no families the option is refused the same way; otherwise the page is enabled. The
        // cursor reset below runs after either branch, because the else governs only the line
        // right after it.
        if (owner.map2LibTab_.isFamiliesEmpty()) {
          MessageBox.showNotificationMessage(owner.parentFrame_,"Unable to perform map to library\nNo active family. Please contact\nBPS administrator.\n");
              owner._map2Lib_.setState(false);
              owner.getTab(MAP).setEnabled(false);
            }
        else
            owner.getTab(MAP).setEnabled(true);
            setCursor(GuiConstants.DEFAULT_CURSOR);
      }
      else {
        // Unticking disables the page and lets the subclass disable mapping-related pages; the
        // family list and library values are left as they are.
        owner.getTab(MAP).setEnabled(false);
        owner.enableTabsForMap(false);
      }
    }
    else if (src == owner._aparDuration_)
      owner.getTab(DURATION).setEnabled(owner._aparDuration_.getState());
    else if (src == owner._certifyCheckbox_) {
      // Unticking restores the default closing selection before the page is disabled, so ticking
      // again starts from the defaults.
      if (!owner._certifyCheckbox_.getState())
        owner.certifyTab_.initDefaultValues();
      owner.getTab(CERTIFY).setEnabled(owner._certifyCheckbox_.getState());
    }

}
}
/**
 * Page for choosing a family and then the library release, component and defect originator tied to
 * it; choosing a family refills the other three combos.
 */
static class Map2LibTab extends Panel implements ItemListener {

final RetRelTabUI owner;

  /**
   * Creates a new Map2LibTab object.
   */
	public Map2LibTab(RetRelTabUI owner, Frame f) {
		this.owner = owner;
		owner._familyName_ = new Choice();
		owner._familyName_.addItemListener(this);
		owner._cmvcRel_ = new BpsComboBox((f == null ? (new Frame()) : f), "Cmvc Release", 15);
		// A release combo change reported as "InputValueChanged" makes the subclass enable and
		// refresh the mapping pages with the current family and release text.
		owner._cmvcRel_.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String name = e.getPropertyName();

				if (name.equals("InputValueChanged")) {
					owner.enableTabsForMap(true);
					owner.refreshTabsForMap(true, owner._familyName_.getSelectedItem(), owner._cmvcRel_.getSelectedItems());
				}
			}
		});
		owner._cmvcComp_ = new BpsComboBox((f == null ? (new Frame()) : f), "Cmvc Component", 15);
		owner._defOrig_ = new BpsComboBox((f == null ? (new Frame()) : f), "Defect Originator", 15);
		owner._auto_ = new Checkbox(" Auto Create Defect");

		this.setLayout(new GridBagLayout());

		int row = 0;
		Layout.constrain(this, new Label("Family"), 0, row, 1, 1, 6, 6, 6, 0);
		Layout.constrain(this, owner._familyName_, 1, row, 1, 1, 6, 6, 6, 6);
		row++;
		Layout.constrain(this, new Label("Library Release"), 0, row, 1, 1, 6, 6, 6, 0);
		Layout.constrain(this, AwtGuiFactory.markRequired(owner._cmvcRel_), 1, row, 1, 2, 6, 6, 6, 6);
		row++;
		Layout.constrain(this, new Label("Library Component"), 0, row, 1, 1, 6, 6, 6, 0);
		Layout.constrain(this, AwtGuiFactory.markRequired(owner._cmvcComp_), 1, row, 1, 1, 6, 6, 6, 6);
		row++;
		Layout.constrain(this, new Label("Defect Originator"), 0, row, 1, 1, 6, 6, 6, 0);
		Layout.constrain(this, AwtGuiFactory.markRequired(owner._defOrig_), 1, row, 1, 1, 6, 6, 6, 6);
		row++;
		Layout.constrain(this, owner._auto_, 0, row, 2, 1, 6, 6, 6, 6);
	}
  //-------------------------------------------------------------------------------
  //                        PUBLIC METHOD DEFINITIONS
  //-------------------------------------------------------------------------------
  public String isDataValid() {
      // Same pattern as the General page check, applied to release, component and originator: an
      // empty selection gives a short message, otherwise the combo's isValidData text is added
      // when non-empty.
      StringBuffer sb = new StringBuffer ();

      String exErrMsg = "";
      if (owner._cmvcRel_.getSelectedItems().trim().equals(""))
        sb.append("Invalid Library Release \n");
      else {
        exErrMsg = owner._cmvcRel_.isValidData();
        if (exErrMsg != null && exErrMsg.length() != 0) {
          sb.append("Invalid Libary Release:\n");
          sb.append("  - " + exErrMsg);
        }
      }

      if (owner._cmvcComp_.getSelectedItems().trim().equals(""))
        sb.append("Invalid Library Component \n");
      else {
        exErrMsg = owner._cmvcComp_.isValidData();
        if (exErrMsg != null && exErrMsg.length() != 0) {
          sb.append("Invalid Libary Component:\n");
          sb.append("  - " + exErrMsg);
        }
      }

      if (owner._defOrig_.getSelectedItems().trim().equals(""))
        sb.append("Invalid Defect Originator \n");
      else {
        exErrMsg = owner._defOrig_.isValidData();
        if (exErrMsg != null && exErrMsg.length() != 0) {
          sb.append("Invalid Defect Originator:\n");
          sb.append("  - " + exErrMsg);
        }
      }

      return sb.toString();
    }

/**
 * Empties the family choice before the subclass fills it, so repeated calls do not duplicate
 * entries; exceptions from fillFamilies reach the caller.
 */
public void initFamilies() throws Exception
	{
		owner._familyName_.removeAll();
		owner.fillFamilies();
	}

/**
 * True when the family choice holds no items; the item count is also printed through GeneralUtil.
 */
public boolean isFamiliesEmpty()
	{
		GeneralUtil.println(this,"total families="+owner._familyName_.getItemCount());
		return (owner._familyName_ == null || owner._familyName_.getItemCount() <= 0);
	}

public void itemStateChanged(ItemEvent ie) {
		Object src = ie.getSource();
		Array comps = null;
		Array rels = null;
		HashSet defOrgs = null;

		if (src == owner._familyName_) {
			setCursor(GuiConstants.WAIT_CURSOR);
			// The three dependent combos are cleared first, so a blank selection leaves them
			// empty, and a failed lookup leaves only the lists fetched before the failure.
			owner._cmvcComp_.clearInitVec();
			owner._cmvcRel_.clearInitVec();
			owner._defOrig_.clearInitVec();

			// A missing or blank family means nothing to fetch; the cursor is reset before
			// returning because this return comes before the try block and its finally.
			if (owner._familyName_.getSelectedItem() == null ||
                    owner._familyName_.getSelectedItem().trim().equals("")) {
				setCursor(GuiConstants.DEFAULT_CURSOR);

				return;
			}

			try {
				// Lookups run in the order components, releases, originators; an exception stops
				// the remaining ones, so later combos stay empty and a single error dialog is
				// shown.
				comps = owner.propagateLibComponents(owner._familyName_.getSelectedItem());

				// A null component list is skipped; each element is added by its toString text.
				if (comps != null)
					for (int i = 0; i < comps.size(); i++)
						owner._cmvcComp_.addItem(comps.at(i).toString());

				rels = owner.propagateLibReleases(owner._familyName_.getSelectedItem());

				if (rels != null)
                    owner.fillLibReleases(rels);

				defOrgs = owner.propagateDefectOrigs(owner._familyName_.getSelectedItem());

				// Originators come from a HashSet, so their order in the combo follows the set's
				// enumeration rather than any sort.
				if (defOrgs != null) {
					Enumeration iter = defOrgs.elements();

					while (iter.hasMoreElements())
                        owner._defOrig_.addItem((String) iter.nextElement());
				} else {
                    MessageBox.showNotificationMessage(owner.parentFrame_,
                        "No Originators can be found to select.\n\nAccessList entries must be created under Config->System->Users->Service   \n\nAfter creating the AccessList, the Service\nGui must be restarted to pickup the changes.\n");
                }
			} catch(Exception e) {
				MessageBox.showErrorMessage(owner.parentFrame_,
							"Error", "Unable to get data, please see details:", e);
			} finally {
				// Resets the cursor whether the lookups succeed or fail.
				setCursor(GuiConstants.DEFAULT_CURSOR);
			}
		}
	}

}
/**
 * Page where each APAR type enables four severity checkboxes, and each ticked severity enables a
 * numeric spin box; unticking anything clears the values beneath it.
 */
static class AparDurationTab extends Panel implements ItemListener {
/**
 * Loop counter shared by the constructor, the enable methods and the listener; as a field, every
 * loop overwrites it.
 */
int i;
private final RetRelTabUI owner;

  /**
   * Creates a new AparDurationTab object.
   */
	public AparDurationTab(RetRelTabUI owner) {
		this.owner = owner;
		i = 0;

		owner._i_ = new Checkbox("Type I");
		owner._f_ = new Checkbox("Type F");
		owner._d_ = new Checkbox("Type D");
		owner._i_.addItemListener(this);
		owner._f_.addItemListener(this);
		owner._d_.addItemListener(this);

		// Four slots per type, one per severity.
		owner._is_ = new Checkbox[4];
		owner._fs_ = new Checkbox[4];
		owner._ds_ = new Checkbox[4];
		owner._ib_ = new BpsSpinBox[4];
		owner._fb_ = new BpsSpinBox[4];
		owner._db_ = new BpsSpinBox[4];

		String s = null;

                for (i = 0; i < 4; i++) {
			s = "Severity" + (i + 1);
			owner._is_[i] = new Checkbox(s);
			owner._fs_[i] = new Checkbox(s);
			owner._ds_[i] = new Checkbox(s);
			// Each spin box accepts 0 to 999, at most three characters, and starts disabled.
			owner._ib_[i] = new BpsSpinBox(5);
			owner._ib_[i].setMaximum(999);
			owner._ib_[i].setMaximumLength(3);
			owner._ib_[i].setMinimum(0);
			owner._ib_[i].setEnabled(false);
			owner._fb_[i] = new BpsSpinBox(5);
			owner._fb_[i].setMaximum(999);
			owner._fb_[i].setMaximumLength(3);
			owner._fb_[i].setMinimum(0);
			owner._fb_[i].setEnabled(false);
			owner._db_[i] = new BpsSpinBox(5);
			owner._db_[i].setMaximum(999);
			owner._db_[i].setMaximumLength(3);
			owner._db_[i].setMinimum(0);
			owner._db_[i].setEnabled(false);
			owner._is_[i].addItemListener(this);
			owner._fs_[i].addItemListener(this);
			owner._ds_[i].addItemListener(this);
		}

		// edit panel for all components
    	this.setLayout(new GridBagLayout());

		int row = 0;

		Layout.constrain(this, owner._i_, 0, row, 1, 4, 6, 6, 6, 6);

        for ( i = 0 ; i < 4 ; i++ ){
         Layout.constrain(this, owner._is_[i], 1, row, 1, 1, 6, 6, 6, 6);
         Layout.constrain(this, owner._ib_[i], 2, row, 1, 1, 6, 6, 6, 6);
         row ++;
        }

        Layout.constrain(this, owner._f_, 0, row, 1, 4, 6, 6, 6, 6);
        for ( i = 0 ; i< 4 ; i++ )
         {
          Layout.constrain(this, owner._fs_[i], 1, row, 1, 1, 6, 6, 6, 6);
          Layout.constrain(this, owner._fb_[i], 2, row, 1, 1, 6, 6, 6, 6);
          row++;
         }

       Separator sep2 = new Separator( 255, 4 );
       Layout.constrain( this, sep2,0 , row, 3, 1, 1.0, 0.0, 2, 2, 2,2);
       row ++;
       Layout.constrain(this, owner._d_, 0, row, 1, 4, 6, 6, 6, 6);
       for ( i = 0 ; i< 4 ; i++ )
       {
         Layout.constrain(this, owner._ds_[i], 1, row, 1, 1, 6, 6, 6, 6);
         Layout.constrain(this, owner._db_[i], 2, row, 1, 1, 6, 6, 6, 6);
         row++ ;
       }

       // Every severity control starts off until its type is ticked.
       enableI(false);
       enableF(false);
       enableD(false);
	}
  //-------------------------------------------------------------------------------
  //                        PRIVATE METHOD DEFINITIONS
  //-------------------------------------------------------------------------------

   private void enableI(boolean v)
    {
      for ( i = 0 ; i< 4 ; i++ ){
         owner._is_[i].setEnabled(v);
         if ( !v ) {
           owner._is_[i].setState(v);
           owner._ib_[i].setEnabled(v);
           owner._ib_[i].setIntValue(0);
         }
       }
    }

/**
 * Same rule as enableI, applied to the type F controls.
 */
private void enableF(boolean v)
    {
      for ( i = 0 ; i< 4 ; i++ ){
       owner._fs_[i].setEnabled(v);
       if ( !v ) {
        owner._fs_[i].setState(v);
        owner._fb_[i].setEnabled(v);
        owner._fb_[i].setIntValue(0);
       }
      }
    }

/**
 * Same rule as enableI, applied to the type D controls.
 */
private void enableD(boolean v)
    {
      for ( i = 0 ; i< 4 ; i++ ){
       owner._ds_[i].setEnabled(v);
       if ( !v ) {
        owner._ds_[i].setState(v);
        owner._db_[i].setEnabled(v);
        owner._db_[i].setIntValue(0);
       }
      }
    }
  //-------------------------------------------------------------------------------
  //                        PUBLIC METHOD DEFINITIONS
  //-------------------------------------------------------------------------------

    public void itemStateChanged(ItemEvent ie){
        Object src = ie.getSource();
        // st is true for a tick. Type checkboxes pass their own state to the matching enable
        // method; otherwise the loop finds which severity checkbox fired, toggles its spin box and
        // zeros it on untick, so a cleared severity carries no value.
        boolean st = ie.getStateChange()==ItemEvent.SELECTED;
        if ( src == owner._i_ )enableI(owner._i_.getState());
        else if ( src == owner._f_ )enableF(owner._f_.getState());
        else if ( src == owner._d_ )enableD(owner._d_.getState());
	else
		for ( i=0; i< 4; i++){
                   if ( src == owner._is_[i]) {
                     owner._ib_[i].setEnabled(owner._is_[i].getState());
                     if ( !st )owner._ib_[i].setIntValue(0);
                    break;
                    }else if ( src == owner._fs_[i] ) {
                      owner._fb_[i].setEnabled(owner._fs_[i].getState());
                      if ( !st )owner._fb_[i].setIntValue(0);
                      break;
                    }else if ( src == owner._ds_[i] ) {
                            owner._db_[i].setEnabled(owner._ds_[i].getState());
                            if ( !st )owner._db_[i].setIntValue(0);
                            break;
                    }
               }
    }

}
/**
 * Page holding a multi-select list of the 19 closing types, where list position n holds closing
 * code n+1.
 */
static class CertifyAparTab extends Panel {
BpsList _closingList_;
private final RetRelTabUI owner;

public CertifyAparTab(RetRelTabUI owner) {
		this.owner = owner;
		// Ten visible rows, with multiple selection allowed.
		_closingList_ = new BpsList(10, true);
		// Codes 1 through 19 are added in order, which is what makes the rule index equals code
		// minus one hold.
		for (int i = 1; i <= 19; i++) {
			_closingList_.add(ClosingType.getString(i));
		}

		// The defaults are selected at construction and again whenever the certify option is
		// unticked.
		initDefaultValues();

    GroupBox groupBox = new GroupBox("Certification");

    groupBox.setLayout(new GridBagLayout() );

    Layout.constrain(groupBox, new Label("Closing Codes"), 0, 0, 1, 1, 10, 10, 10, 6);
    Layout.constrain(groupBox, _closingList_, 1, 0, 1, 1, 10, 6, 10, 10);

    add(groupBox);
}

/**
 * Clears the selection, then selects the default set; by the index rule, indices 8, 9, 14, 1, 15
 * and 16 are closing codes 9, 10, 15, 2, 16 and 17.
 */
public void initDefaultValues() {
    deselectAll();

    // list indexes are closing type codes minus one
    _closingList_.select(8);
    _closingList_.select(9);
    _closingList_.select(14);
    _closingList_.select(1);
    _closingList_.select(15);
    _closingList_.select(16);
  }

  /**
   * Replaces the selection: each string is turned into its code by ClosingType.getInt and reduced
   * by one to a list index, so a string whose code is 9 selects index 8.
   */
  public void select(Array strArray) {
		deselectAll();

		int idx = -1;
		Enumeration iter = strArray.elements();

		while (iter.hasMoreElements()) {
			idx = ClosingType.getInt( (String) iter.nextElement()) - 1;
			_closingList_.select(idx);
		}
	}

	/**
	 * Returns the selected type strings in list order, wrapped in an Array.
	 */
	public Array getSelectedItems() {
		String[] items = _closingList_.getSelectedItems();
		return new Array(items);
	}

	/**
	 * Deselects each selected index one at a time; a null index array means there is nothing to
	 * clear.
	 */
	private void deselectAll() {
		int[] indecies = _closingList_.getSelectedIndexes();

		if (indecies == null) {
			return;
		}

		for (int i = 0; i < indecies.length; i++) {
			_closingList_.deselect(indecies[i]);
		}
	}
}
	/**
	 * Runs before a page switch. Moving to "VersionHoldData" is cancelled with a message when the
	 * Retain Release ID is blank, and moving to "PartHoldData" first calls displayPartList; the
	 * label is trimmed before comparing.
	 */
	public void tabManagerChangeBegin(JCTabManagerEvent jte) {
		String nextTabLabel = jte.getNextTab().getText().trim();

		if (nextTabLabel.equals("VersionHoldData")) {
			if (_nameEntry_.getText().trim().length() == 0) {
                MessageBox.showMessage(parentFrame_,  "Invalid operation ",1, 11, "Retain Release Name is empty, please enter valid data \nin General Tab.\n");
				// Refusing the change keeps the current page shown.
				jte.setChangePage(false);
			}
		} else if (nextTabLabel.equals("PartHoldData")) {
                displayPartList();
            }
	}

	/**
	 * Runs after a switch: landing on General passes the current release ID text to
	 * showChangeForNameEntry. This label is compared without trimming.
	 */
	public void tabManagerChangeEnd(JCTabManagerEvent jte) {
		String currentTabLabel = jte.getCurrentTab().getText();

		if (currentTabLabel.equals("General")) {
                        showChangeForNameEntry(_nameEntry_.getText());
		}

		return;
	}
}
