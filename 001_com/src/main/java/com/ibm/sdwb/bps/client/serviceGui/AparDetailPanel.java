/*
 * Builds and drives a tabbed detail view of one APAR, with fourteen sub-panels whose page order
 * matches the *_INDEX constants. displayGui must run once, after a parent AparPanel is set, before
 * any other method that touches the sub-panels. APAR data comes from ServerHandler's server,
 * through displayData(AparView) or getAparData, and is held in aparData_ and defectData_.
 * enforceUpdateData pushes it into every sub-panel, while tab changes fill only the page about to
 * be shown. Edits flow back through updateData(int) on tab change and through getUpdatedData,
 * which merges the enabled panels' edits into a caller's AparData.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.awt.MenuBar;
import java.awt.ScrollPane;

import jclass.bwt.JCTabManager;
import jclass.bwt.JCTabManagerEvent;
import jclass.bwt.JCTabManagerListener;

/*
 *  This panel presents all information for a selected APAR in the form of several 
 *  panels each representing a view of this APAR. Those panels are Summary panel, 
 *  Submitter panel, Responder panel, S2update panel, Defect panel, ++HOLD panels,
 *  Flagset panel, Feedback panel, Scratch panel, etc.
 */
public class AparDetailPanel extends DetailTabPanel implements JCTabManagerListener
{
  // series of const text labels representing various APAR 
  // panels and related APAR objects.        
  public static final String SUMMARY_LABEL = "Summary";
  /**
   * Each label is also the text of a tab page, and the tab listeners match on it, so changing a
   * value here changes both the visible tab title and which panel gets filled or read on a tab
   * change.
   */
  public static final String SUBMITTER_LABEL = "Submitter";
  public static final String RESPONDER_LABEL = "Responder";
  public static final String S2UPDATE_LABEL = "S2update";
  public static final String DEFECT_LABEL = "Defect";
  public static final String HOLD_LABEL = "APAR ++Hold";
  public static final String FLAGSET_LABEL = "FlagSet";
  public static final String FEEDBACK_LABEL = "Feedback";
  public static final String SCRATCHPAD_LABEL = "ScratchPad";
  public static final String TESETCOMTS_LABEL = "TestComments";
  public static final String ADDNIP_LABEL = "AdditionalIPCustomers";
  public static final String LDAPAR_LABEL = "Logically Dependent Apars";
  public static final String VERSION_HOLD_LABEL = "Version ++HOLD";
  public static final String PART_HOLD_LABEL = "Part ++HOLD";

  // series const index for each APAR panels
  public static final int SUMMARY_INDEX = 0;
  /**
   * Each index must equal the position at which displayGui adds that page, because showTab,
   * setTabEnabled and centreTabManager_.getTab all use these numbers as tab positions. Reordering
   * the addPage calls without renumbering makes, for example, SCRATCHPAD_INDEX 10 point at a
   * different page.
   */
  public static final int SUBMITTER_INDEX = 1;
  public static final int RESPONDER_INDEX = 2;
  public static final int S2UPDATE_INDEX = 3;
  public static final int DEFECT_INDEX = 4;
  public static final int VERSION_HOLD_INDEX = 5;
  public static final int HOLD_INDEX = 6;
  public static final int PART_HOLD_INDEX = 7;
  public static final int FLAGSET_INDEX = 8;
  public static final int FEEDBACK_INDEX = 9;
  public static final int SCRATCHPAD_INDEX = 10;
  public static final int TESTCOMTS_INDEX = 11;
  public static final int ADDNIP_INDEX = 12;
  public static final int LDAPAR_INDEX = 13;

  // various APAR panels
  AparSummaryPanel summaryPanel_;
  /**
   * Sub-panels are created only once, in displayGui, and stay null until then; nearly every other
   * method dereferences them without a null check.
   */
  AparSubmitterPanel submitterPanel_;
  AparResponderPanel responderPanel_;
  AparS2updatePanel s2updatePanel_;
  AparDefectPanel defectPanel_;
  AparHoldPanel holdPanel_;
  AparFlagsetPanel flagsetPanel_;
  AparFeedbackPanel feedbackPanel_;
  AparScratchPadPanel scratchPadPanel_;
  AparTestComtsPanel testComtsPanel_;
  AdditionalIPCustomersPanel addnIPCustPanel_;
  AparDelSubPanel ldAparsPanel_;
  AparVersionHoldListPanel versionHoldPanel_;
  AparPartHoldListPanel partHoldPanel_;

  // APAR data object
  AparData aparData_;
  /**
   * May be null when the defect lookup returned nothing, in which case the defect tab is filled
   * from the APAR data alone.
   */
  DefectData defectData_;

  // Parent container panel
  AparPanel parentPanel_;

  /**
   * When true, getAparData skips its cached aparData_ and fetches again from the server; a
   * successful fetch there clears it, and a failed one leaves it set so the next call tries again.
   */
  boolean refreshRequest_;
  /**
   * Read by getAparData: for types CREATE and 315 it returns null without fetching anything.
   */
  protected int currentCommandType_;

  /** 
   * Constructor
   */
  public AparDetailPanel()
  {
    displayGui();
  }

  /**
   * Constructor
   */
  public AparDetailPanel( AparPanel panel )
  {
    // Only stores the parent; displayGui still has to be called before the sub-panels exist.
    parentPanel_ = panel ;
  } 

  /**
   * Add various APAR panels to this panel
   */
  public void displayGui()
  {

    // If the GUI has already been initialized, then just return.
    if( isGuiLoaded() )
      return;

    // get wait cursor 
    parentPanel_.getServiceGuiFrame().
      getCursorControl().set(CursorControl.WAIT);

    // The cursor was set to WAIT just above, so the finally block resets it to READY even if
    // building a panel throws.
    try
      {
        // set general panel attributes
        this.setSize(832, 464);
        setupStatusBar(false);
        setupProgressBar(false);
        setupButtomPanel(false);

        // This first scroll pane is only used for the summary page; each later page creates its
        // own, because one AWT component can have only one parent.
        ScrollPane sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
        // The default unit increment is multiplied by 20 so one scroll-arrow click moves further;
        // for example an increment of 1 becomes 20. A zero or negative increment is kept as it is.
        int vSpeed = sp.getVAdjustable().getUnitIncrement();
        if ( vSpeed > 0 ) vSpeed = vSpeed*20;
        int hSpeed = sp.getHAdjustable().getUnitIncrement();
        if ( hSpeed > 0 ) hSpeed = hSpeed*20;   

        // add APAR panels to the tabs 
        if(centreTabManager_ == null)
          centreTabManager_ = new JCTabManager ( );

        // summary panel
        if(summaryPanel_ == null) {
          sp.getVAdjustable().setUnitIncrement(vSpeed);
          sp.getHAdjustable().setUnitIncrement(hSpeed);

          summaryPanel_ = new AparSummaryPanel( 
              parentPanel_.getServiceGuiFrame(), this );
          sp.add(summaryPanel_);
        }
        // Pages must be added in the *_INDEX order (summary 0 through logically dependent APARs
        // 13), since every index-based call relies on these positions.
        centreTabManager_.addPage(SUMMARY_LABEL, sp); 

        // submitter panel
        if(submitterPanel_ == null) {
          sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
          sp.getVAdjustable().setUnitIncrement(vSpeed);
          sp.getHAdjustable().setUnitIncrement(hSpeed);

          submitterPanel_ = new AparSubmitterPanel( 
              parentPanel_.getServiceGuiFrame(), this );
          sp.add(submitterPanel_);
        }
        centreTabManager_.addPage(SUBMITTER_LABEL, sp);

        // Responder panel
        if(responderPanel_ == null) {
          sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
          sp.getVAdjustable().setUnitIncrement(vSpeed);
          sp.getHAdjustable().setUnitIncrement(hSpeed);

          responderPanel_ = new AparResponderPanel( 
              parentPanel_.getServiceGuiFrame(), this );

          sp.add(responderPanel_);
        }
        centreTabManager_.addPage(RESPONDER_LABEL, sp);

        // s2update panel
        if(s2updatePanel_ == null) {
          sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
          sp.getVAdjustable().setUnitIncrement(vSpeed);
          sp.getHAdjustable().setUnitIncrement(hSpeed);

          s2updatePanel_ = new AparS2updatePanel(
              parentPanel_.getServiceGuiFrame() );

          sp.add(s2updatePanel_);
        }
        centreTabManager_.addPage(S2UPDATE_LABEL, sp);

        // defect panel
        if(defectPanel_ == null) {
          sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
          sp.getVAdjustable().setUnitIncrement(vSpeed);
          sp.getHAdjustable().setUnitIncrement(hSpeed);

          defectPanel_ = new AparDefectPanel(parentPanel_.
              getServiceGuiFrame(), parentPanel_ );

          sp.add(defectPanel_);
        }
        centreTabManager_.addPage(DEFECT_LABEL, sp);

        // version hold panel
        if(versionHoldPanel_ == null) {
          sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
          sp.getVAdjustable().setUnitIncrement(vSpeed);
          sp.getHAdjustable().setUnitIncrement(hSpeed);

          versionHoldPanel_ = new AparVersionHoldListPanel(
              parentPanel_.getServiceGuiFrame() );

          sp.add(versionHoldPanel_);
        }
        centreTabManager_.addPage(VERSION_HOLD_LABEL, sp);

        // hold panel
        if(holdPanel_ == null) {
          sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
          sp.getVAdjustable().setUnitIncrement(vSpeed);
          sp.getHAdjustable().setUnitIncrement(hSpeed);

          holdPanel_ = new AparHoldPanel( parentPanel_.
              getServiceGuiFrame() );

          sp.add(holdPanel_);
        }
        centreTabManager_.addPage(HOLD_LABEL, sp);

        // part hold panel
        if(partHoldPanel_ == null) {
          sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
          sp.getVAdjustable().setUnitIncrement(vSpeed);
          sp.getHAdjustable().setUnitIncrement(hSpeed);

          partHoldPanel_ = new AparPartHoldListPanel(
              parentPanel_.getServiceGuiFrame() );

          sp.add(partHoldPanel_);
        }
        centreTabManager_.addPage(PART_HOLD_LABEL, sp);

        // flagset panel
        if(flagsetPanel_ == null) {
          sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
          sp.getVAdjustable().setUnitIncrement(vSpeed);
          sp.getHAdjustable().setUnitIncrement(hSpeed);

          flagsetPanel_ = new AparFlagsetPanel( 
              parentPanel_.getServiceGuiFrame(), this );

          sp.add(flagsetPanel_);
        }
        centreTabManager_.addPage(FLAGSET_LABEL, sp);

        // feedback panel
        if(feedbackPanel_ == null) {
          sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
          sp.getVAdjustable().setUnitIncrement(vSpeed);
          sp.getHAdjustable().setUnitIncrement(hSpeed);
          feedbackPanel_ = new AparFeedbackPanel( 
              parentPanel_.getServiceGuiFrame() );
          sp.add(feedbackPanel_);
        }
        centreTabManager_.addPage(FEEDBACK_LABEL, sp);
        // scratchpad panel
        if(scratchPadPanel_ == null) {
          // The scratch pad and test comments panels are added as pages directly, without a scroll
          // pane around them.
          scratchPadPanel_ = new AparScratchPadPanel( 
              parentPanel_.getServiceGuiFrame(), this );
        }
        centreTabManager_.addPage(SCRATCHPAD_LABEL, scratchPadPanel_);

        if(testComtsPanel_ == null) {
          testComtsPanel_ = new AparTestComtsPanel(
              parentPanel_.getServiceGuiFrame(), this );
        }
        centreTabManager_.addPage(TESETCOMTS_LABEL, testComtsPanel_);

        // add additionial IP customer panel
        if(addnIPCustPanel_ == null) {
          sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
          sp.getVAdjustable().setUnitIncrement(vSpeed);
          sp.getHAdjustable().setUnitIncrement(hSpeed);

          addnIPCustPanel_ = new AdditionalIPCustomersPanel(
              parentPanel_.getServiceGuiFrame() );

          sp.add(addnIPCustPanel_);
        }
        centreTabManager_.addPage(ADDNIP_LABEL, sp);

        // logically dependent APARs panel
        if(ldAparsPanel_ == null) {
          sp = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
          sp.getVAdjustable().setUnitIncrement(vSpeed);
          sp.getHAdjustable().setUnitIncrement(hSpeed);

          ldAparsPanel_ = new AparDelSubPanel( 
              parentPanel_.getServiceGuiFrame(), this );

          sp.add(ldAparsPanel_);
        }
        centreTabManager_.addPage(LDAPAR_LABEL, sp);
        // register tab manager listener
        centreTabManager_.addTabManagerListener(this);

        // The listener is registered only after all fourteen pages exist; tabManagerChangeBegin
        // also returns early until isGuiLoaded reports true.
        setupLayout();

        showTab(SUMMARY_INDEX);

        // invalidate followed by validate makes the container lay out the newly added tab manager
        // and pages.
        invalidate();
        validate();
      }
    finally
      {
        // reset cursor
        parentPanel_.getServiceGuiFrame().
          getCursorControl().set(CursorControl.READY);

        GeneralUtil.println(this, "displayGui is done");
      }

  } // end of displayGui()

  /**
   * Asks the parent's handler to set up its panels, then wakes a thread waiting on the AparPanel
   * object.
   */
  public void notifyParent()
  {
      parentPanel_.getHandler().setupPanels();
      // notify the parent
      try {
          // Object.notify may only be called while holding that object's monitor, otherwise it
          // throws IllegalMonitorStateException; any exception here is logged and otherwise
          // ignored.
          synchronized ( parentPanel_.getAparPanel() ) {
              parentPanel_.getAparPanel().notify();
          }
      } catch ( Exception ex )
      {
          GeneralUtil.println(this, "Failed to notify the parent.");
      }
  }

  /**
   *  display APAR data objects that already exists
   */
  public void displayData()
  {
    // if no APAR data is loaded, then return
    if( aparData_ == null )
      return;

    // Only the summary page is filled here; other pages are filled when the user switches to them,
    // through tabManagerChangeBegin.
    displayData( SUMMARY_INDEX );
    showTab(SUMMARY_INDEX);
  }

  /**
   *  display APAR data objects 
   */
  public void enforceUpdateData()
  {
    // if no APAR data is loaded, then return
    if( aparData_ == null )
      return;

    // Fills every page from aparData_, not only the visible one. The responder page is the only
    // one called with updateReviewer set to true.
    displayData( SUMMARY_INDEX );
    displayData( SUBMITTER_INDEX );
    displayData( RESPONDER_INDEX, true );
    displayData( S2UPDATE_INDEX );
    displayData( DEFECT_INDEX );
    displayData( FLAGSET_INDEX );

    // set refresh for Apars versionHold object
    versionHoldPanel_.setRefreshRequest(true);
    // In order to make the data refresh, too.
    versionHoldPanel_.clearApplicableRetRels();
    displayData( VERSION_HOLD_INDEX );

    // set refresh for Apars hold object
    holdPanel_.setRefreshRequest(true);
    displayData( HOLD_INDEX );

    // set refresh for APAR parthold 
    partHoldPanel_.setRefreshRequest(true);
    displayData( PART_HOLD_INDEX );

    // set refresh for APAR feedback object
    feedbackPanel_.setRefreshRequest(true);
    displayData( FEEDBACK_INDEX );
    // set refresh for Apars scratchpad object
    scratchPadPanel_.setRefreshRequest(true);
    displayData( SCRATCHPAD_INDEX );
    // set refresh for Testcomments
    testComtsPanel_.setRefreshRequest(true);
    displayData( TESTCOMTS_INDEX );

    // The additional IP customers panel is redisplayed without a refresh flag being set first.
    displayData( ADDNIP_INDEX );

    // set refresh for LDAPARs
    ldAparsPanel_.setRefreshRequest(true);
    displayData( LDAPAR_INDEX );
  }

  /**
   *  display APAR data objects regardless whether it's been created
   */
  public void displayData(AparView aparView)
  { 
    try
    {
       // get Apar data object from server
      AparData aparData = ServerHandler.getServiceGuiServer().
        viewApar(aparView.getName());

      // get Defect data object
      DefectData defectData = ServerHandler.getServiceGuiServer().
        getDefectDetails( aparView );

      aparData_ = aparData;
      defectData_ = defectData;

      GeneralUtil.println(this, "DisplayData( aparView) is called. " +
                "feedback_ = " + aparData_.getFeedbackData().size());
    }
    catch (Exception e) 
    {
      // NoAparFoundException gets a message naming the APAR; any other exception gets a generic
      // one.
      if( e instanceof NoAparFoundException )
      {
        MessageBox.showErrorMessage(parentPanel_.getServiceGuiFrame(), 
          "Exception thrown",
          "Apar " + aparView.getName() + " was not found in Bps database, "
          + "please check again",  e );
      }
      else
      {
        MessageBox.showErrorMessage(parentPanel_.getServiceGuiFrame(), 
          "Exception thrown",
          "Cannot show apar data.",  e );
      }
      // If either lookup threw, aparData_ and defectData_ both keep their previous values.
      return;
    }
    // After enforceUpdateData fills all pages, displayData refreshes the summary again and brings
    // it to the front.
    enforceUpdateData();
    displayData();
  }

  /**
   * display information to all panels using the data object
   * @param	selectIndex		the data link index that id being selected
   */
  public void displayData( int selectIndex )
  {
    displayData( selectIndex, false );
  }

  /**
   * display information specified for selected data link
   * @param	selectIndex		the data link index that id being selected
   */
  public void displayData( int selectIndex, boolean updateReviewer ) 
  {
    // if no APAR data is loaded, then return
    if( aparData_ == null )
      return;

    // populate panels with data object
    switch( selectIndex )
    {
      case SUMMARY_INDEX:
        summaryPanel_.displayData( aparData_ );
        break;
      case SUBMITTER_INDEX:
        submitterPanel_.displayData( aparData_ );
        break;
      case RESPONDER_INDEX:
        responderPanel_.displayData( aparData_, updateReviewer );
        break;
      case S2UPDATE_INDEX:
        s2updatePanel_.displayData( aparData_ );
        break;
      case DEFECT_INDEX:
        // If the defect data is not in the bps, display the apar data
        // to let the user create that one.
        if( defectData_==null )
        {
          GeneralUtil.println(this, "defectData_ is null or name is empty.");
          defectPanel_.displayData( aparData_ );
        }
        else
        {
          GeneralUtil.println(this, "defectData is not null");
          defectPanel_.displayData( aparData_, defectData_ );
        }
        break;
      case VERSION_HOLD_INDEX:
        versionHoldPanel_.displayData( aparData_ );
        break;
      case HOLD_INDEX:
        holdPanel_.displayData( aparData_ );
        break;
      case PART_HOLD_INDEX:
        partHoldPanel_.displayData( aparData_ );
        break;
      case FLAGSET_INDEX:
        flagsetPanel_.displayData( aparData_ );
        break;
      case FEEDBACK_INDEX:
        feedbackPanel_.displayData( aparData_ );
        break;
      case SCRATCHPAD_INDEX:
        scratchPadPanel_.displayData( aparData_ );
        break;
      case TESTCOMTS_INDEX:
        testComtsPanel_.displayData( aparData_ );
        break;
      case ADDNIP_INDEX:
        addnIPCustPanel_.displayData( aparData_ );
        break;
      case LDAPAR_INDEX:
        ldAparsPanel_.displayData( aparData_ );
        break;
      // An index outside 0 to 13 is ignored.
      default: break;
    }

  } // end of displayData(selectIndex)

  /***
   * Bring the summary page to the front.
   */
  public void enableAparViewUpdate()
  {
      showTab(SUMMARY_INDEX);
  }
  /**
   * For a new APAR only the summary, submitter and S2update panels accept input; the other eleven
   * are disabled. This changes the panels themselves, not their tabs.
   */
  public void enableAparCreate()
  {
    summaryPanel_.setEnabled(true);
    submitterPanel_.setEnabled(true);
    responderPanel_.setEnabled(false);
    s2updatePanel_.setEnabled(true);
    defectPanel_.setEnabled(false);
    versionHoldPanel_.setEnabled(false);
    holdPanel_.setEnabled(false);
    partHoldPanel_.setEnabled(false);
    flagsetPanel_.setEnabled( false );
    feedbackPanel_.setEnabled(false);
    scratchPadPanel_.setEnabled(false);
    testComtsPanel_.setEnabled(false);
    addnIPCustPanel_.setEnabled(false);
    ldAparsPanel_.setEnabled(false);

  }

  /**
   * reset Apar panels by index
   */
  public void reset( int index )
  {
    // There is no default branch, so an unknown index resets nothing.
    switch( index )
    {
      case SUMMARY_INDEX:
        summaryPanel_.reset( );
        break;
      case SUBMITTER_INDEX:
        submitterPanel_.reset( );
        break;
      case RESPONDER_INDEX:
        responderPanel_.reset( );
        break;
      case S2UPDATE_INDEX:
        s2updatePanel_.reset( );
        break;
      case DEFECT_INDEX:
        defectPanel_.reset( );
        break;
      case VERSION_HOLD_INDEX:
        versionHoldPanel_.reset( );
        break;
      case HOLD_INDEX:
        holdPanel_.reset( );
        break;
      case PART_HOLD_INDEX:
        partHoldPanel_.reset( );
        break;
      case FLAGSET_INDEX:
        flagsetPanel_.reset( );
        break;
      case FEEDBACK_INDEX:
        feedbackPanel_.reset( );
        break;
      case SCRATCHPAD_INDEX:
        scratchPadPanel_.reset( );
        break;
      case TESTCOMTS_INDEX:
        testComtsPanel_.reset( );
        break;
      case ADDNIP_INDEX:
        addnIPCustPanel_.reset( );
        break;
     case LDAPAR_INDEX:
        ldAparsPanel_.reset( );
        break;
    }
  }

  /**
   * reset all Apar panels
   */
  public void reset()
  { 
    summaryPanel_.reset( );
    submitterPanel_.reset( );
    responderPanel_.reset( );
    s2updatePanel_.reset( );
    defectPanel_.reset( );
    versionHoldPanel_.reset( );
    holdPanel_.reset( );
    partHoldPanel_.reset( );
    flagsetPanel_.reset( );
    feedbackPanel_.reset( );
    scratchPadPanel_.reset( );
    testComtsPanel_.reset( );
    addnIPCustPanel_.reset( );
    ldAparsPanel_.reset( );
  }

  /**
   * Empty on purpose for this panel: the title is ignored, getTitle returns an empty string and
   * getMenuBar returns a new, empty MenuBar on every call.
   */
  public void setTitle( String titleString ) 
  {
  }

  public String getTitle() { return (new String("")); }

  public MenuBar getMenuBar(Frame parent) { return (new MenuBar()); }

  public void commitChange() 
  {
  }

  public AparData getAparData() 
  { 
    // set wait cursor
    parentPanel_.getServiceGuiFrame().
      getCursorControl().set(CursorControl.WAIT);
    // Every return below, including the early ones, passes through the finally block that resets
    // the cursor.
    try
    {

      // Create-type commands work on an APAR that does not exist yet, so there is nothing to fetch
      // and callers get null.
      if( currentCommandType_ == TaskCommand.CREATE 
          || currentCommandType_ == 315 ) 
        return null;
      // The cached APAR is reused unless a refresh has been asked for through
      // setRefreshRequest(true).
      if( aparData_!=null && !refreshRequest_ )
        return aparData_;

      if( parentPanel_==null )
      {
        MessageBox.showMessage(parentPanel_.getServiceGuiFrame(),
            "No parent Panel found", 1,
            13, 
            "No parent Panel is found." );
        return null;
      }

      // The parent's selected object is cast to AparView; a selection of any other type would
      // throw ClassCastException here.
      AparView aparView = 
        (AparView) parentPanel_.getAparPanel().getSelectedObject();

      if( aparView==null ) 
      {
        MessageBox.showMessage(parentPanel_.getServiceGuiFrame(),
          "No APAR is selected", 1,
          11, 
          "No APAR is selected." );

        return null;
      }
      try 
      {
        aparData_ =  ServerHandler.getServiceGuiServer().
          viewApar(aparView.getName());

        // The refresh flag is cleared only after a successful fetch, so it stays set after a
        // failure.
        if( refreshRequest_ ) setRefreshRequest( false );

        parentPanel_.resetStatusText();
        return aparData_;
      } 
      catch (Exception e) 
        {
          // For errors other than "not found", the previously cached aparData_ is returned, which
          // may be stale or null. For "not found", null is returned while the field keeps its old
          // value.
          if( !(e instanceof NoAparFoundException) )
          {
            MessageBox.showErrorMessage(parentPanel_.getServiceGuiFrame(), 
              "Error", "Exception is thrown, please see details",  e );
            return aparData_;
          }
          else
          {
            MessageBox.showErrorMessage(parentPanel_.getServiceGuiFrame(), 
              "Exception thrown", "Apar " + aparView.getName() 
              + " was not found in Bps database",  e );
          }
          return null;
        }
    }
    finally
    {
      parentPanel_.getServiceGuiFrame().
      getCursorControl().set(CursorControl.READY);
    }
  }

  /**
   * Replaces the APAR and immediately redisplays it on every page.
   */
  public void setAparData( AparData apar )
  {
    aparData_ = apar;
    enforceUpdateData();
  }

  /**
   * Same as the one-argument form, but the redisplay happens only when flag is true; with false,
   * the pages keep showing the old data until displayed again.
   */
  public void setAparData( AparData apar, boolean flag)
  {
    aparData_= apar;
    if (flag==true)
      enforceUpdateData();
  }

  /**
   * tabManagerChangeBegin notifies the listener that a page change will begin
   * in the tabmanager
   * @param jte JTabManagerEvent object
   */
  public void tabManagerChangeBegin( JCTabManagerEvent jte )
  {    
      if( !isGuiLoaded() ) return;

    // set wait cursor
    parentPanel_.getServiceGuiFrame().
      getCursorControl().set(CursorControl.WAIT);

    try
    {
      // Switching to the tab that is already current does nothing. Otherwise the next page is
      // filled from aparData_ before it appears, so each page shows data only once it is visited.
      if( jte.getCurrentTab() != jte.getNextTab() )
      {
        // data is in session data object only for the next tab page, 
        // this will populate it.
        String nextTabLabel = jte.getNextTab().getText().trim();

        GeneralUtil.println(this, "Tab Change Begin called");
        
        if(nextTabLabel.equals(SUMMARY_LABEL))
        {
        
          displayData( SUMMARY_INDEX );
        }
        else if(nextTabLabel.equals(SUBMITTER_LABEL))
        {
          displayData(SUBMITTER_INDEX );
        }
        else if(nextTabLabel.equals(RESPONDER_LABEL))
        {
           displayData(RESPONDER_INDEX  );
        }
        else if(nextTabLabel.equals(S2UPDATE_LABEL))
        {
          displayData( S2UPDATE_INDEX ); 
        }
        else if(nextTabLabel.equals(DEFECT_LABEL))
        {
          displayData( DEFECT_INDEX ); 
        }
        else if(nextTabLabel.equals(VERSION_HOLD_LABEL))
        {
          displayData( VERSION_HOLD_INDEX ); 
        }
        else if(nextTabLabel.equals(HOLD_LABEL))
        {
          displayData( HOLD_INDEX ); 
        }
        else if(nextTabLabel.equals(PART_HOLD_LABEL))
        {
          displayData( PART_HOLD_INDEX ); 
        }
        else if(nextTabLabel.equals(FLAGSET_LABEL))
        {
          displayData( FLAGSET_INDEX ); 
        }
        else if(nextTabLabel.equals(FEEDBACK_LABEL))
        {
          displayData( FEEDBACK_INDEX  );
        }
        else if(nextTabLabel.equals(SCRATCHPAD_LABEL))
        {
          displayData(SCRATCHPAD_INDEX);
        }
        else if(nextTabLabel.equals(TESETCOMTS_LABEL))
        {
          displayData(TESTCOMTS_INDEX);
        }
        else if(nextTabLabel.equals(ADDNIP_LABEL))
        {
          displayData(ADDNIP_INDEX);
        }
        else if(nextTabLabel.equals(LDAPAR_LABEL))
        {
          displayData(LDAPAR_INDEX);
        }
      }
    }
    finally
    {
      // reset cursor
      parentPanel_.getServiceGuiFrame().
        getCursorControl().set(CursorControl.READY);
    }

  }
  /**
   * tabManagerChangeEnd notifies the listener that a page change has been 
   * completed in the tabmanager 
   */
  public void tabManagerChangeEnd(JCTabManagerEvent jte)
  {
    GeneralUtil.println(this,"AparDetail TabManagerChangeEnd called");
    // The label is compared without trimming, unlike in tabManagerChangeBegin.
    String currentTabLabel = jte.getCurrentTab().getText();
    // Edits are read back into the data objects only for the summary, submitter, responder,
    // S2update, defect, hold, flagset, scratch pad and test comments tabs. Nothing is read back
    // for version hold, part hold, feedback, additional IP customers or logically dependent APARs.
    if (currentTabLabel.equals(SUMMARY_LABEL))
    {
      updateData(SUMMARY_INDEX);
    }
    else if (currentTabLabel.equals(SUBMITTER_LABEL))
    {
      updateData(SUBMITTER_INDEX);
    }
    else if (currentTabLabel.equals(RESPONDER_LABEL))
    {
      updateData(RESPONDER_INDEX);
    }
    else if (currentTabLabel.equals(S2UPDATE_LABEL))
    {
      updateData(S2UPDATE_INDEX);
    }
    else if (currentTabLabel.equals(DEFECT_LABEL))
    {
      updateData(DEFECT_INDEX);
    }
    else if (currentTabLabel.equals(HOLD_LABEL))
    {
      updateData(HOLD_INDEX);
    }
    else if (currentTabLabel.equals(FLAGSET_LABEL))
    {
      updateData(FLAGSET_INDEX);
    }
    else if (currentTabLabel.equals(SCRATCHPAD_LABEL))
    {
      updateData(SCRATCHPAD_INDEX);
    }
    else if (currentTabLabel.equals(TESETCOMTS_LABEL))
    {
      updateData(TESTCOMTS_INDEX);
    }
  }

  public AparSummaryPanel getSummaryPanel() 
  {
    return summaryPanel_;
  }
  public AparSubmitterPanel getSubmitterPanel() 
  { 
    return submitterPanel_; 
  }
  public AparResponderPanel getResponderPanel() 
  {
    return responderPanel_;
  }
  public AparS2updatePanel getS2updatePanel() 
  {
    return s2updatePanel_;
  }
   
  public AparDefectPanel getDefectPanel() 
  { 
    return defectPanel_;
  }
  public AparVersionHoldListPanel getVersionHoldPanel() 
  { 
    return versionHoldPanel_;
  }
  public AparHoldPanel getHoldPanel() 
  {
      return holdPanel_;
  }
  public AparPartHoldListPanel getPartHoldPanel() 
  {
      return partHoldPanel_;
  }
  public AparFlagsetPanel getFlagsetPanel() 
  { 
      return flagsetPanel_;
  }
  public AparFeedbackPanel getFeedbackPanel() 
  {
      return feedbackPanel_;
  }
  public AparScratchPadPanel getScratchPadPanel() 
  {
      return scratchPadPanel_;
  }
  public AparTestComtsPanel getTestComtPanel()
  {
      return testComtsPanel_;
  }
  public AdditionalIPCustomersPanel getAddnIPCustPanel()
  {
      return addnIPCustPanel_;
  }
  public AparDelSubPanel getAparDelSubPanel()
  {
    return ldAparsPanel_;
  }
  /** 
   * helper function for setting all editable panel's editable flags
   */
  public void setAllEditable( boolean v )
  {
    // Before displayGui has run the panels are null, hence the guard. Version hold, additional IP
    // customers and logically dependent APARs are not changed here.
    if( !isGuiLoaded() ) return;
    summaryPanel_.setEditable( v );
    submitterPanel_.setEditable( v );
    s2updatePanel_.setEditable( v );
    responderPanel_.setEditable( v );
    defectPanel_.setEditable( v );
    holdPanel_.setEditable( v );
    partHoldPanel_.setEditable( v );
    flagsetPanel_.setEditable( v );
    feedbackPanel_.setEditable( v );
    scratchPadPanel_.setEditable( v );
    testComtsPanel_.setEditable( v );
  }

  /**
   * Changes the tabs themselves, by index, for all fourteen pages; unlike setAllEditable, it does
   * not touch the panels' editable state.
   */
  public void setAllTabsEnabled( boolean value )
  {
    setTabEnabled(SUMMARY_INDEX, value);
    setTabEnabled(SUBMITTER_INDEX, value);
    setTabEnabled(RESPONDER_INDEX, value);
    setTabEnabled(S2UPDATE_INDEX, value);
    setTabEnabled(DEFECT_INDEX, value);
    setTabEnabled(VERSION_HOLD_INDEX, value);
    setTabEnabled(HOLD_INDEX, value);
    setTabEnabled(PART_HOLD_INDEX, value);
    setTabEnabled(FLAGSET_INDEX, value);
    setTabEnabled(FEEDBACK_INDEX, value);
    setTabEnabled(SCRATCHPAD_INDEX, value);
    setTabEnabled(TESTCOMTS_INDEX, value);
    setTabEnabled(ADDNIP_INDEX, value);
    setTabEnabled(LDAPAR_INDEX, value);
  }

  public void setEditable( int selectIndex, boolean v )
  {
    // The version hold, scratch pad, additional IP customers and logically dependent APARs indexes
    // have no branch, so they, and any unknown index, are ignored.
    switch(selectIndex)
    {
      case SUMMARY_INDEX:
        summaryPanel_.setEditable(v);
        break;
      case SUBMITTER_INDEX:
        submitterPanel_.setEditable(v);
        break;
      case RESPONDER_INDEX:
        responderPanel_.setEditable(v);
        break;
      case S2UPDATE_INDEX:
        s2updatePanel_.setEditable(v);
        break;
      case DEFECT_INDEX:
        defectPanel_.setEditable(v);
        break;
      case HOLD_INDEX:
        holdPanel_.setEditable(v);
        break;
      case PART_HOLD_INDEX:
        partHoldPanel_.setEditable(v);
        break;
      case FLAGSET_INDEX:
        flagsetPanel_.setEditable( v );
        break;
      case FEEDBACK_INDEX:
        feedbackPanel_.setEditable(v);
        break;
      case TESTCOMTS_INDEX:
        testComtsPanel_.setEditable( v );
        break;
    }
  }

  public void enableUpdateTask()
  {
    // Summary and submitter get their own update-task setup. The other listed panels stop offering
    // data, so getUpdatedData skips them while their data-collect request is false.
    summaryPanel_.enableUpdateTask();
    submitterPanel_.enableUpdateTask();
    responderPanel_.setDataCollectRequest(false); 
    s2updatePanel_.setDataCollectRequest(false);
    defectPanel_.setDataCollectRequest(false);
    holdPanel_.setDataCollectRequest(false);
    partHoldPanel_.setDataCollectRequest(false);
    flagsetPanel_.setDataCollectRequest(false);

    // In an update task the scratch pad stays editable while test comments become read-only.
    scratchPadPanel_.setEditable( true );
    testComtsPanel_.setEditable( false );
  }
  public void enableAparFixTestTask()
  {
    responderPanel_.enableAparFixTestTask();
  }

  public AparPanel getAparPanel(){  return parentPanel_;}

  /** 
   *  get all updated data
   */
  public AparData getUpdatedData( AparData apar )
  {
    // A null argument is returned unchanged.
    if( apar==null )
      return apar;

    // Panels merge their edits in tab order, each receiving the object the previous one returned.
    // A panel is used only if its tab is enabled and, for the first five checked, it also asks for
    // data collection. The defect, version hold, part hold, additional IP customers and logically
    // dependent APAR panels are never consulted.
    if( centreTabManager_.getTab(SUMMARY_INDEX).isEnabled() 
        && summaryPanel_.getDataCollectRequest() )
        apar = summaryPanel_.updateData( apar );

    if( centreTabManager_.getTab(SUBMITTER_INDEX).isEnabled() 
        && submitterPanel_.getDataCollectRequest() )
        apar = submitterPanel_.updateData( apar );

    if( centreTabManager_.getTab(RESPONDER_INDEX).isEnabled()
        && responderPanel_.getDataCollectRequest() )
        apar = responderPanel_.updateData( apar );

    if( centreTabManager_.getTab(S2UPDATE_INDEX).isEnabled() 
        && s2updatePanel_.getDataCollectRequest() )
        apar = s2updatePanel_.updateData( apar );

    if( centreTabManager_.getTab(HOLD_INDEX).isEnabled()
        && holdPanel_.getDataCollectRequest() )
    {       
        apar = holdPanel_.updateData( apar );
    }
    // From here on only the tab's enabled state decides; the data-collect request is not checked.
    if( centreTabManager_.getTab(FLAGSET_INDEX).isEnabled() )
    {
        apar = flagsetPanel_.updateData( apar );
    }
    if( centreTabManager_.getTab(FEEDBACK_INDEX).isEnabled() )
    {
        apar = feedbackPanel_.updateData( apar );
    }
    if( centreTabManager_.getTab(SCRATCHPAD_INDEX).isEnabled() )
    {
        apar = scratchPadPanel_.updateData( apar );
    }
    if( centreTabManager_.getTab(TESTCOMTS_INDEX).isEnabled() )
    {
        apar = testComtsPanel_.updateData( apar );
    }

    return apar;
  }

  /** updata all information shown in the APAR panels
   */
  public void updateData( int selectIndex )
  {
    // Each branch replaces aparData_ (or defectData_ for the defect tab) with what the panel
    // returns after taking in its edits.
    if( aparData_ ==  null ) return;
    switch( selectIndex )
    {
      case SUMMARY_INDEX: 
        GeneralUtil.println(this,"summary updata is called");
        aparData_ = summaryPanel_.updateData(); 
        break;
      case SUBMITTER_INDEX: 
        GeneralUtil.println(this,"submitter updata is called");
        aparData_ = submitterPanel_.updateData(); 
        break;
      case RESPONDER_INDEX:
        aparData_ = responderPanel_.updateData(); 
        break;
      case S2UPDATE_INDEX: 
        aparData_ = s2updatePanel_.updateData();
        break;
      case DEFECT_INDEX: 
        defectData_ = defectPanel_.updateData();
        break;
      case HOLD_INDEX:  
        aparData_ = holdPanel_.updateData();
        break;
      case FLAGSET_INDEX: 
        aparData_ = flagsetPanel_.updateData();
        break;
      case FEEDBACK_INDEX: 
        // The values returned by the feedback, scratch pad and test comments panels are not
        // stored.
        feedbackPanel_.updateData();
        break;
      case SCRATCHPAD_INDEX: 
        scratchPadPanel_.updateData();
        break;
      case TESTCOMTS_INDEX: 
        testComtsPanel_.updateData();
        break;
    }
  }

  /**
   * Reload the APAR data and redisplay it on all panels, keeping the
   * current tab.
   */

  protected void refresh() 
  {
    // Forces getAparData to fetch from the server instead of returning the cached object; its
    // return value is not used, because it stores the result in aparData_ itself.
    setRefreshRequest(true);  // In order to refresh the apar data.
    summaryPanel_.setCompRelRefreshRequest(true);
    this.getAparData();
    this.enforceUpdateData();
    
    // getAparData leaves the flag set when it returns early or fails, for example for a create
    // command, so it is cleared here to stop later calls from refetching.
    if(refreshRequest_) setRefreshRequest(false);

    // Showing the current index again keeps the user on the same page after the reload.
    int currentTabIndex = this.centreTabManager_.getCurrentTab();
    showTab(currentTabIndex) ;
  
  }
  /** 
   * given command type, check if user input is invalid 
   */ 
  public StringBuffer isDataValid( int taskType )
  {
    // Messages from the consulted panels are concatenated in order; the result is empty when none
    // of them contributes text.
    StringBuffer errMsg = new StringBuffer("");

    // CREATE checks the defect panel, while task 315 checks the same panels except the defect
    // panel. Task types with no case return an empty buffer.
    switch (taskType)
    {
      case TaskCommand.CREATE:
        errMsg.append(summaryPanel_.isDataValid( taskType ));
        errMsg.append(submitterPanel_.isDataValid( taskType ));
        errMsg.append(s2updatePanel_.isDataValid( taskType ));
        errMsg.append(defectPanel_.isDataValid( taskType ));
        errMsg.append(flagsetPanel_.isDataValid( taskType ));
        break;
      case 315: 
        errMsg.append(summaryPanel_.isDataValid( taskType ));
        errMsg.append(submitterPanel_.isDataValid( taskType ));
        errMsg.append(s2updatePanel_.isDataValid( taskType ));
        errMsg.append(flagsetPanel_.isDataValid( taskType ));
        break;
      case TaskCommand.S2UPDATE:
        errMsg.append(s2updatePanel_.isDataValid( taskType ));
        break;
      case TaskCommand.CREATE_NEW_DEFECT:
        errMsg.append(defectPanel_.isDataValid( taskType ));
        break;
      case TaskCommand.FLAGSET:
        errMsg.append(flagsetPanel_.isDataValid( taskType ));
    }
    return errMsg;

  }

  public void setRefreshRequest( boolean v )
  {
    refreshRequest_ = v;
  }
  public boolean getRefreshRequest()
  {
    return refreshRequest_;
  }

  public DefectData getDefectData()
  {
    return defectData_;
  }

  public void setDefectData( DefectData dd )
  {
    defectData_ = dd;
  }
  /** 
   * method to set command to the tab components
   */
  public void setCurrentCommand( int task )
  {
    // The stored type is what getAparData tests for create commands. The submitter, version hold,
    // additional IP customers and logically dependent APAR panels are not told about the command,
    // and the flagset panel receives it through a differently named setter.
    currentCommandType_=task;
    summaryPanel_.setCurrentCommand(task);
    s2updatePanel_.setCurrentCommand(task);
    responderPanel_.setCurrentCommand(task);
    defectPanel_.setCurrentCommand(task);
    holdPanel_.setCurrentCommand(task);
    partHoldPanel_.setCurrentCommand(task);
    feedbackPanel_.setCurrentCommand(task);
    flagsetPanel_.setCurrentCommandType(task);
    scratchPadPanel_.setCurrentCommand(task);
    testComtsPanel_.setCurrentCommand(task);
    unmarkAll();
  }
  
  public int getCurrentCommand()
  {
    return currentCommandType_;
  }
  
  /**
   * Returns the same topic whatever tab is shown.
   */
  public String getCurrentHelpTopic(){
  return "APARs Submitter Panel";
  } 
}
