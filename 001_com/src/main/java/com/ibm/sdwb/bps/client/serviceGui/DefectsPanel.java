/*
 * Builds a three-tab defect screen with a defect list, its tracks and a detail view, plus Task,
 * Action and Filter menus. Each menu item hands its work to a ThreadPool runnable that shows the
 * wait cursor, calls doTask or performSubmit, and restores the ready cursor in a finally block.
 * doTask stores a command code in currentCommandType_, which is shared with the detail panel, and
 * then runs the matching task; the one task that needs user input enables the Action menu, so a
 * later Submit goes to performSubmit, which switches on that stored code. tabManagerChangeBegin
 * checks every tab switch and blocks Tracks and Details while no defect is selected. Server work
 * goes through ServerHandler, and failures are reported in message boxes rather than thrown.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.UserPreferenceData;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;
import com.ibm.sdwb.bps.subsystem.ems.events.DefectChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.util.EventRecipient;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;

import jclass.bwt.JCTabManager;
import jclass.bwt.JCTabManagerEvent;
import jclass.bwt.JCTabManagerListener;

/**
 * This <code>Panel</code> manage gui for a selected family.
 */
public class DefectsPanel extends MainPanel implements JCTabManagerListener, EventRecipient {
	/**
	 * <code>DEFECT_LABEL</code> is label of Defect sub-panel.
	 */
	public static final String DEFECT_LABEL = "Defects";
	/**
	 * <code>TRACK_LABEL</code> is label of Track sub-panel.
	 */
	public static final String TRACK_LABEL = "Tracks";
	/**
	 * <code>DETAIL_LABEL</code> is label of DefectDetail sub-panel.
	 */
	public static final String DETAIL_LABEL = "Defect Details";
	/**
	 * <code>DEFECT_INDEX</code> denotes the index of Defect sub-panel
	 */
	public static final int DEFECT_INDEX = 0;
	/**
	 * <code>TRACK_INDEX</code> denotes the index of Track subpanel
	 */
	public static final int TRACK_INDEX = 1;
	/**
	 * <code>DETAIL_INDEX</code> denotes the index of DefectDetail sub-panel
	 */
	public static final int DETAIL_INDEX = 2;
	/**
	 * <code>ATTATCH_APAR_TO_DEFECT_STR</code> denotes attatch Apar to Defect string
	 */
	public static final String ATTATCH_APAR_TO_DEFECT_STR = "Attach Apar To Defect";
	
	/**
	 * Command codes kept in currentCommandType_; doTask and performSubmit switch on them, and
	 * UNKNOWN is set after a successful remarks submit so that a repeated Submit matches no case.
	 */
	protected static final int UNKNOWN = -1;
	protected static final int VIEW = 0;
	protected static final int VIEW_APAR = 1;
	protected static final int ADD_REMARKS = 2;
	protected static final int LIST_TRACKS = 3;	
	protected static final int ATTATCH_APAR = 5;
	protected static final int CREATE_APAR = 6;
	protected static final int ATTATCH_TRACK_TO_APAR = 7;
	protected static final int ATTATCH_TRACK_TO_COMP_REL = 8;
	protected static final int MARK_TRACKS = 9;
	
	/**
	 * The three sub-panels are created by displayGui and stay null until it runs, which is why
	 * displayData checks each one for null before using it.
	 */
	protected DefectPanel1 defectPanel_;
	protected DefectPanel2 trackPanel_;
	protected DefectPanel3 detailPanel_;
	
	/**
	 * Menu items are created by the setup*Menu methods; each is wired to a listener that runs its
	 * work off the event thread.
	 */
	MenuItem ownItem_;
	MenuItem workOnItem_;
	MenuItem viewItem_;
	MenuItem viewAparsItem_;
	MenuItem addRemarksItem_;
	MenuItem listTracksItem_;
	MenuItem attachAparItem_;
	MenuItem createAparItem_;
	MenuItem attachTrackToAparItem_;
	MenuItem attachTrackToCompRelItem_;
	MenuItem markTracksItem_;
	MenuItem submitItem_;
	
	/**
	 * Kept in a field so setActionMenuEnabled can toggle it; it must be assigned by
	 * setupActionMenu before displayGui or doTask call setActionMenuEnabled, which does not check
	 * for null.
	 */
	protected Menu actionMenu_;
	/**
	 * Written by doTask and reset after a successful remarks submit; read by performSubmit. It is
	 * written and read on thread pool threads rather than the event thread.
	 */
	int currentCommandType_;
	/**
	 * Null until setupDefectFilter or setDefectFilter assigns it; displayFilteredDefects uses it
	 * without a null check, while receiveEvent only posts its refresh prompt once it is set.
	 */
	protected DefectFilter defectFilter_;
	
	/**
	 * Constructor builds the gui and sets the given title
	 */
	public DefectsPanel(String title) {
		// Delegates to the private constructor, so the GUI is built before the title is stored.
		this();
		setTitle(title);
	}
	
	/**
	 * Unlike the title constructor, this one does not build the GUI; displayGui has to be called
	 * later to create the sub-panels.
	 */
	public DefectsPanel(ServiceGuiFrame aFrame){
		super(aFrame);
		setTitle("BPS-DEFECTs");
	}
	private DefectsPanel(){
		displayGui();
	}
	
	/**
	 * displayGui() overrides MainPanel.displayGui()
	 */

	public void displayGui() {
		// Guard that makes repeated calls do nothing once the GUI has been loaded.
		if (isGuiLoaded())
			return;
			
		setupStatusBar(true);
		statusBar_.setStatusText("");
		
		setupProgressBar(true);
		setupButtomPanel(true);
			
		// Pages are added in the order Defects, Tracks, Details, which must match DEFECT_INDEX,
		// TRACK_INDEX and DETAIL_INDEX; reordering the addPage calls would make every index-based
		// call target the wrong tab.
		JCTabManager centreTabPanel = new JCTabManager();
					
		defectPanel_ = new DefectPanel1(this);
		centreTabPanel.addPage(DEFECT_LABEL, defectPanel_);
				
		trackPanel_ = new DefectPanel2(this);
		centreTabPanel.addPage(TRACK_LABEL, trackPanel_);
		
		// The detail panel is wrapped in a ScrollPane, so the Details tab holds the scroll pane,
		// not detailPanel_ itself.
		ScrollPane sp = new ScrollPane();		
		detailPanel_ = new DefectPanel3(this);
		sp.add(detailPanel_);		
		
		centreTabPanel.addPage(DETAIL_LABEL, sp);
								
		setCentreTabPanel(centreTabPanel);
		
		// Registers this panel so tabManagerChangeBegin can approve or veto every tab switch; it
		// comes after setCentreTabPanel and uses the inherited centreTabManager_ field.
		centreTabManager_.addTabManagerListener(this);
		setupLayout();
			
		// Tracks and Details start disabled and the Action menu off; doViewTask turns the tabs on
		// once a defect has been chosen.
		setTabEnabled(TRACK_INDEX, false);
		setTabEnabled(DETAIL_INDEX, false);		
		setActionMenuEnabled(false);
		disableEditMenu();
		
		showTab(DEFECT_INDEX);
		
		invalidate();
		validate();
		
		/* initialize defect filter from the user preferences */
		BpsUserData userData_ = ServerHandler.getBpsUserData();
		// All three checks must pass: user data exists, the initial user preference flag is set,
		// and the preferences ask for a defect filter. Because the checks short-circuit, the
		// preference object is never read when user data is null.
		if (userData_ != null && userData_.getInitUserPref() && userData_.getUserPreference().initDefFilter()) {		
			UserPreferenceData userPrefs = userData_.getUserPreference();		
			setDefectFilter(userPrefs.getDefFilter());
			
			// Marks the filter as changed so the defect sub-panel treats it as new.
			getDefectSubPanel().setFilterChanged(true);
			
			// Only shows data the defect panel already holds; nothing is fetched here, and an
			// empty or null array leaves the list as it is.
			if (defectPanel_.getDefectsArray() != null && defectPanel_.getDefectsArray().size() != 0)
				defectPanel_.displayData();
		}
		
	}
	
	protected void setTitle(String titleString){
		title_ = titleString;
	}
	
	protected String getTitle(){
		return title_;
	}
	
	protected Menu setupTaskMenu(){
		Menu taskMenu = new Menu("Task");
		
		viewItem_ = new MenuItem("View Defect Details");
		
		// Same pattern for every task item: the listener runs on the AWT event thread and hands a
		// Runnable to ThreadPool so the server call does not freeze the UI; the finally block
		// restores the ready cursor even when doTask throws.
		viewItem_.addActionListener(new ActionListener(){
		
			public void actionPerformed(ActionEvent e){
				class View implements Runnable{
					public void run(){
						GeneralUtil.println("View item invoked.");
						serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
						try {
							doTask(VIEW);
						} finally {
							serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
						}
					}
				}
				
				//invoke View in a thread
				View viewRun = new View();
				ThreadPool.performWork(viewRun);
			}
		});
	
		viewAparsItem_ = new MenuItem("View APARs");
		viewAparsItem_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				class ViewApars implements Runnable{
					public void run(){
						GeneralUtil.println("View item invoked.");
						serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
						try {
							doTask(VIEW_APAR);
						} finally {
							serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
						}
					}
				}
				
				//invoke View Apars in a thread
				ViewApars viewAparsRun = new ViewApars();
				ThreadPool.performWork(viewAparsRun);
			}
		});
	
		addRemarksItem_ = new MenuItem("Add Remarks");
		addRemarksItem_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				class AddRemarks implements Runnable{
					public void run(){
						GeneralUtil.println("View item invoked.");
						serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
						try {
							doTask(ADD_REMARKS);
						} finally {
							serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
						}
					}
				}
				
				//invoke Add Remarks in a thread
				AddRemarks addRemarksRun = new AddRemarks();
				ThreadPool.performWork(addRemarksRun);
			}

		});
	
		listTracksItem_ = new MenuItem("List Tracks");
		listTracksItem_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				class ListTracks implements Runnable{
					public void run(){
						GeneralUtil.println("View item invoked.");
						serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
						try {
							doTask(LIST_TRACKS);
						} finally {
							serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
						}
					}
				}
				
				//invoke List Tracks in a thread
				ListTracks listTracksRun = new ListTracks();
				ThreadPool.performWork(listTracksRun);
			}
		});
	
		attachAparItem_ = new MenuItem("Attach APAR");
		attachAparItem_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				class AttachApar implements Runnable{
					public void run(){
						GeneralUtil.println("View item invoked.");
						serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
						try {
							doTask(ATTATCH_APAR);
						} finally {
							serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
						}
					}
				}
				
				//invoke Attach Apar in a thread
				AttachApar attachAparRun = new AttachApar();
				ThreadPool.performWork(attachAparRun);
			}
		
		});
	
		createAparItem_ = new MenuItem("Create APAR");
		createAparItem_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				class CreateApar implements Runnable{
					public void run(){
						GeneralUtil.println("View item invoked.");
						serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
						try {
							doTask(CREATE_APAR);
						} finally {
							serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
						}
					}
				}
				
				//invoke Create Apar in a thread
				CreateApar createAparRun = new CreateApar();
				ThreadPool.performWork(createAparRun);
			}
		});
	
		attachTrackToAparItem_ = new MenuItem("Attach Track To APAR");
		attachTrackToAparItem_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				class AttachTrackToApar implements Runnable{
					public void run(){
						GeneralUtil.println("View item invoked.");
						serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
						try {
							doTask(ATTATCH_TRACK_TO_APAR);
						} finally {
							serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
						}
					}
				}
				
				//invoke Attach track to Apar in a thread
				AttachTrackToApar attachTrackToAparRun = new AttachTrackToApar();
				ThreadPool.performWork(attachTrackToAparRun);
			}
		});
	
		attachTrackToCompRelItem_ = new MenuItem("Attach Track To Comp-Rel");
		attachTrackToCompRelItem_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				class AttachTrackToCompRel implements Runnable{
					public void run(){
						GeneralUtil.println("View item invoked.");
						serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
						try {
							doTask(ATTATCH_TRACK_TO_COMP_REL);
						} finally {
							serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
						}
					}
				}
				
				//invoke Attach Track to Comp-Rel in a thread
				AttachTrackToCompRel attachTrackToCompRelRun = new AttachTrackToCompRel();
				ThreadPool.performWork(attachTrackToCompRelRun);
			}
		});
	
		markTracksItem_ = new MenuItem("Mark Tracks");
		markTracksItem_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				class MarkTracks implements Runnable{
					public void run(){
						GeneralUtil.println("View item invoked.");
						serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
						try {
							doTask(MARK_TRACKS);
						} finally {
							serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
						}
					}
				}
				
				//invoke Mark Tracks in a thread
				MarkTracks markTracksRun = new MarkTracks();
				ThreadPool.performWork(markTracksRun);
			}		
		});
	
		// Fixes the menu order; adding the string "-" to an AWT Menu inserts a separator.
		taskMenu.add(addRemarksItem_);
		taskMenu.add(viewAparsItem_);
		taskMenu.add(viewItem_);
		taskMenu.add("-");
		taskMenu.add(listTracksItem_);
		taskMenu.add("-");
		taskMenu.add(attachAparItem_);
		taskMenu.add(createAparItem_);
		taskMenu.add("-");
		taskMenu.add(attachTrackToAparItem_);
		taskMenu.add(markTracksItem_);
	
		return taskMenu;
	}

	/**
	 * set up Action menu
	 * 
	 * @return Menu
	 */
	protected Menu setupActionMenu(){
		// Submit is the only Action item; the menu is stored so that doTask, tab changes and a
		// finished submit can enable or disable it.
		actionMenu_ = new Menu("Action");
		
		submitItem_ = new MenuItem("Submit");
		
		submitItem_.addActionListener(new ActionListener(){
		
			public void actionPerformed(ActionEvent e){
				class Submit implements Runnable{
					public void run(){
						GeneralUtil.println("Submit Item is invoked.");
						serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
						try {
							GeneralUtil.println("currentCommandType="+currentCommandType_);
							// Runs whatever task the last doTask stored, because Submit itself
							// carries no command.
							performSubmit();
						} finally {
							serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
						}
					}
				}
				
				Submit submitRun = new Submit();
				ThreadPool.performWork(submitRun);
			}
		});
		actionMenu_.add(submitItem_);
			
		return actionMenu_;
	}

	/**
	 * set up filter menu
	 * 
	 * @return Menu
	 */
	protected Menu setupFilterMenu(){
		Menu filterMenu = new Menu("Filter");
		
		ownItem_ = new MenuItem("Defects I Own");
		
		ownItem_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				class Own implements Runnable{
					public void run(){
						GeneralUtil.println("Defects I Own item invoked.");
						serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
						try {
							// The 1 passed here and the 2 in the next item are the same type codes
							// that displayFilteredDefects maps to DefectFilter.OWN and
							// DefectFilter.WORK_ON.
							new DialogDefectFilter2(serviceGuiFrame_, "Defect Filter", 1, DefectsPanel.this).setVisible(true);
						} finally {
							serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
						}
					}
				}
				
				//invoke OwnFilter in a thread
				Own ownRun = new Own();
				ThreadPool.performWork(ownRun);
			}
		});
				
		workOnItem_ = new MenuItem("Defects I Can Work On");
		
		workOnItem_.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				class Workon implements Runnable{
					public void run(){
						GeneralUtil.println("Defects I can work on item invoked.");
						serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
						try {
							new DialogDefectFilter2(serviceGuiFrame_, "Defect Filter", 2, DefectsPanel.this).setVisible(true);
						} finally {
							serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
						}
					}
				}
				
				//invoke WorkonFilter in a thread
				Workon workonRun = new Workon();
				ThreadPool.performWork(workonRun);
			}
		});
		
		MenuItem advancedItem = new MenuItem("Advanced");
		
		advancedItem.addActionListener(new ActionListener(){
		
			public void actionPerformed(ActionEvent e){
				class Advanced implements Runnable{
					public void run(){
						GeneralUtil.println("Advanced item invoked.");
						serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
						try {
							// The advanced dialog takes no type code and gets this panel so it can
							// act on the defect screen.
							new DialogDefectFilter(serviceGuiFrame_, "Advanced Defect Filter", DefectsPanel.this).setVisible(true);
						} finally {
							serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
						}
					}
				}
				
				//invoke AdvancedFilter in a thread
				Advanced advancedRun = new Advanced();
				ThreadPool.performWork(advancedRun);
			}
		});
	
		filterMenu.add(ownItem_);
		filterMenu.add(workOnItem_);
		filterMenu.add("-");
		filterMenu.add(advancedItem);
			
		return filterMenu;
		
	}
	
	/**
	 * Reuses the superclass search menu but leaves it disabled for this screen.
	 */
	protected Menu setupSearchMenu(){
		Menu menu = super.setupSearchMenu();
		
		menu.setEnabled(false);
		return menu;
	}

	/**
	 * Called before each tab switch. Events that arrive before the GUI is loaded are ignored. The
	 * switch is allowed by default, and the checks below can veto it; every return path puts the
	 * cursor back to READY.
	 */
	public void tabManagerChangeBegin(JCTabManagerEvent jte) {
		if (!isGuiLoaded())
			return;
			
		GeneralUtil.println(this,"DefectsPanel tabManager Change Begin");
			
		serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);

		// The target tab is identified by its label text, so it relies on the label constants
		// passed to addPage.
		String label = jte.getNextTab().getText();
				
		jte.setChangePage(true);
		
		if (label.equals(DETAIL_LABEL) || label.equals(TRACK_LABEL)){				
			// Tracks and Details both need a selected defect; without one the switch is vetoed and
			// a message is shown.
			if (defectPanel_.getSelectedObject() == null){
				jte.setChangePage(false);
									
				MessageBox.showMessage(getServiceGuiFrame(), "No Defect is selected", 1, 13,
					"No Defect is selected.  Please select a Defect.");

				serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
				return;
			}else{
								
				if (label.equals(TRACK_LABEL)){
					// The Tracks tab also needs track data already held by the track panel; a null
					// or empty array vetoes the switch.
					Array ta = trackPanel_.getTracksArray();
					if (ta == null || ta.size() == 0){
						jte.setChangePage(false);
						GeneralUtil.println(this, "TracksArray is empty");
							
						MessageBox.showMessage(serviceGuiFrame_, "No Track Data", 1, 11,
								"No Track Data can be shown.");
						serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
						return;
					}
					
					// Fills the destination tab with the selected defect before it becomes
					// visible.
					trackPanel_.displayData((DefectData)defectPanel_.getSelectedObject());
				}else if (label.equals(DETAIL_LABEL))
					detailPanel_.displayData((DefectData)defectPanel_.getSelectedObject());			
			}	
		}else if(label.equals(DEFECT_LABEL)) {
		
			// Returning to Defects redisplays the list; if that leaves no selection, the dependent
			// tabs and the Action menu are turned off so a pending Submit cannot run against a
			// missing defect.
			displayData(DefectsPanel.DEFECT_INDEX);
			if (defectPanel_.getSelectedObject() == null){
				setTabEnabled(TRACK_INDEX, false);
				setTabEnabled(DETAIL_INDEX, false);
				
				setActionMenuEnabled(false);		
			}
		}
		serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
	}
	
	/**
	 * Nothing to do after the switch; all checks happen in tabManagerChangeBegin.
	 */
	public void tabManagerChangeEnd(JCTabManagerEvent jte) {
        
	}	
	
	/**
	 * tabIdx uses the raw values 0, 1 and 2, matching the index constants; any other value is
	 * ignored, and a sub-panel that is still null gets an error box instead of a call.
	 */
	public void displayData(int tabIdx){
		switch (tabIdx){
			case 0:
				if (defectPanel_ == null){
					MessageBox.showMessage(getServiceGuiFrame(), "Defect Panel Data canot not display", 1, 13,
					"No data can be displayed becuase of \nnull defectPanel in DefectsPanel, displayData()");
				return;
				}
				defectPanel_.displayData();
				break;
			case 1:
				if (trackPanel_ == null){
					MessageBox.showMessage(getServiceGuiFrame(), "Track Panel Data can not display", 1, 13,
					"No data can be displayed becuase of \nnull trackPanel in DefectsPanel, displayData()");
				return;
				}
				trackPanel_.displayData();
				break;
			case 2:
				if (detailPanel_ == null){
					MessageBox.showMessage(getServiceGuiFrame(), "Detail Panel Data can not display", 1, 13,
					"No data can be displayed becuase of \nnull detailPanel in DefectsPanel, displayData()");
					return;
				}
				detailPanel_.displayData();
				break;
			default:

		}		
	}

	public DefectPanel1 getDefectSubPanel(){
		return defectPanel_;
	}
	
	public DefectPanel2 getTrackPanel(){
		return trackPanel_;
	}
	
	public DefectPanel3 getDetailPanel(){
		return detailPanel_;
	}	

	/**
	 * Rejects a null or blank family name. Otherwise it clears the shared filter, sets the type (1
	 * becomes OWN, 2 becomes WORK_ON, any other value sets no type), sets the family and shows the
	 * Defect tab. defectFilter_ must already exist.
	 */
	public void displayFilteredDefects(String familyName, int type) {
		GeneralUtil.println(this, "invoke displayFilteredDefects");
		if (familyName == null || familyName.trim().length() == 0){
			MessageBox.showMessage(getServiceGuiFrame(), "ERROR",
					1, 13,
					"Family Name is null or empty, Please enter a valud family Name.");		
			return;
		}
		defectFilter_.clear();
			
		if (type == 1){
			defectFilter_.setInt(DefectFilter.OWN);
		}else if (type == 2){
			defectFilter_.setInt(DefectFilter.WORK_ON);
		}
			
		defectFilter_.setFamilyName(familyName);	
			
		showTab(DefectsPanel.DEFECT_INDEX);
		
	}

	/**
	 * The command is stored first, which also passes it to the detail panel, and the Action menu
	 * is turned off so a Submit left from an earlier task cannot fire. In this class only
	 * prepareAddRemarksTask turns it back on. Unknown codes do nothing.
	 */
	public void doTask(int taskType) {
		setCurrentCommandType(taskType);
		setActionMenuEnabled(false);
		GeneralUtil.println(this,"do Task="+currentCommandType_);
		switch(taskType){
			case VIEW:
				doViewTask();
				break;
			case VIEW_APAR:
				doViewAparTask();
				break;
			case ADD_REMARKS:
				prepareAddRemarksTask();
				break;
			case LIST_TRACKS:
				doListTracksTask();
				break;
			case ATTATCH_APAR:
				prepareAttachAparTask();
				break;
			case CREATE_APAR:
				doCreateAparTask();
				break;
			case ATTATCH_TRACK_TO_APAR:
				doAttachTrackToAparTask();
				break;
			case ATTATCH_TRACK_TO_COMP_REL:
				doAttachTrackToCompRelTask();
				break;
			case MARK_TRACKS:
				doMarkTracksTask();
				break;
			default:
							
		}
	
	}
	
	/**
	 * Turns on the dependent tabs, gives the selected defect to both track and detail panels,
	 * shows Details, and then makes both panels read-only.
	 */
	public void doViewTask() {
		GeneralUtil.println(this,"do View Task");
		if (defectPanel_.getSelectedObject() == null){
			MessageBox.showMessage(getServiceGuiFrame(), "WARNING", 1, 13,
					"No Defect is selected.  Please select a Defect.");	
			return;
		}else {
			setTabEnabled(TRACK_INDEX, true);
			setTabEnabled(DETAIL_INDEX, true);

			trackPanel_.setDefectData(((DefectData)defectPanel_.getSelectedObject()));
			detailPanel_.setDefectData(((DefectData)defectPanel_.getSelectedObject()));
			showTab(this.DETAIL_INDEX);

			trackPanel_.setEditable(false);
			detailPanel_.setEditable(false);
		}
	}
			
	/**
	 * With no defect selected, opens an APAR selection dialog with no name list. Otherwise it asks
	 * the server for the APARs tied to the selected defect's name and family.
	 */
	public void doViewAparTask() {
		GeneralUtil.println(this, "do View Apar Task");
		
		if (defectPanel_.getSelectedObject() == null){
			new DialogAparSelect(this.serviceGuiFrame_, "Select APAR", 200, null).setVisible(true);
		}else {
			DefectData defData = (DefectData) defectPanel_.getSelectedObject();
			//set user Id to defect data
			defData.setBpsUserID(ServerHandler.getBpsUserData().getUserID());
			Array arr = null;
			try{
				arr = ServerHandler.getServiceGuiServer().getAparDataForDefect(defData.getName(), defData.getFamilyName());        
			}catch(Exception e ){
				MessageBox.showErrorMessage(serviceGuiFrame_, "Error", 
											"Action Failed, please seee detail", 
											e);
				return;            
			}
			if (arr == null || arr.isEmpty()){
				MessageBox.showMessage(serviceGuiFrame_, "Information", 
										1, 12, 
										"No Apar is associated with this defect, no apar data can be shown.");
				return;
			}else {
				// Exactly one APAR, for example, switches to the APAR screen with selection
				// skipped and opens its detail view directly; with three APARs the list is loaded
				// into the APAR panel's first tab for the user to choose from.
				if (arr.size() == 1 ){
					serviceGuiFrame_.getAparPanel().setSkipSelection(true);
					this.serviceGuiFrame_.show("BPS-APARs");
					serviceGuiFrame_.getAparPanel().getHandler().doTaskView((AparData)arr.at(0), defData);
			
				}else{
					serviceGuiFrame_.getAparPanel().getAparPanel().displayData(arr);
					serviceGuiFrame_.show("BPS-APARs");
					serviceGuiFrame_.getAparPanel().showTab(0);
				}
			}
		}
	}
	
	/**
	 * Needs a selected defect and work-on authority. checkUsersDefectAuth reports missing
	 * authority by throwing NoAuthorityException, so that case reaches the catch block and shows
	 * the detailed message.
	 */
	public void prepareAddRemarksTask() {
		GeneralUtil.println(this,"do Add Remarks Task");
		if (defectPanel_.getSelectedObject() == null){
			MessageBox.showMessage(getServiceGuiFrame(), "ERROR", 1, 13,
					"No Defect is selected.  Please select a Defect.");
			return;
		}	
		
		try{
			if (checkUsersDefectAuth((DefectData)defectPanel_.getSelectedObject()) != true){
				MessageBox.showMessage(getServiceGuiFrame(), "WARNING", 1, 11,
						"The user does not have authority to perform this action.");
				return;
			}
		}catch (Exception e){
			MessageBox.showErrorMessage(getServiceGuiFrame(), "ERROR", "Failed to invoke add remark task, please see details:", e);
			return;
		}
		
		// The current tab is checked after showTab, so the Action menu is enabled only if Details
		// is actually showing; Submit then sends the remarks typed there.
		showTab(DETAIL_INDEX);
		
		if (getCurrentTab() == DETAIL_INDEX) {
			setActionMenuEnabled(true);
			MessageBox.showMessage(getServiceGuiFrame(), "INFORMATION", 1, 12, 
								"Please enter all required data for all tabs and then select\n'Action --> Submit' for this transaction to be processed.\nThis action must be done or entered data will be lost!");
		}
	}
	
	/**
	 * Needs a selected defect and then simply switches to the Tracks tab.
	 */
	public void doListTracksTask() {
		GeneralUtil.println(this,"do List Tracks Task");
		if (defectPanel_.getSelectedObject() == null){
			MessageBox.showMessage(getServiceGuiFrame(), "ERROR", 1, 13,
					"No Defect is selected.  Please select a Defect.");
			return;
		}
		
		showTab(TRACK_INDEX);
	}
	
	/**
	 * Runs only from the Defect tab with a defect selected; opens the APAR selection dialog with
	 * no name list.
	 */
	public void prepareAttachAparTask() {
		GeneralUtil.println(this,"do Attach Apar Task");
		if (getCurrentTab() != DEFECT_INDEX){
			MessageBox.showMessage(getServiceGuiFrame(), "ERROR", 1, 13,
					"You must invoke this task when current tab is 'Defect' tab.");
			return;
		}

		if (defectPanel_.getSelectedObject() == null){
			MessageBox.showMessage(getServiceGuiFrame(), "ERROR", 1, 13,
					"No Defect is selected.  Please select a Defect.");
			return;
		}else {
			Array nameList = null;
			
			new DialogAparSelect(this.serviceGuiFrame_, "Select APAR", 204, nameList).setVisible(true);
		
		}
	}
	
	/**
	 * Asks the server whether the selected defect may get another APAR. If the call fails it
	 * returns after the error box; if the answer is no, the user is told the defect already has
	 * its permitted APAR.
	 */
	public void doCreateAparTask() {
		GeneralUtil.println(this,"do Create Apar Task");
		if (defectPanel_.getSelectedObject() == null){
			MessageBox.showMessage(serviceGuiFrame_, "No Track Data", 1, 13,
							"No Defect is selected.  Please select a Defect.");
			return;
		}
		
		boolean b =false;
		try{
			b = ServerHandler.getServiceGuiServer().canDefectCreateApar((DefectData)defectPanel_.getSelectedObject());
		}catch (Exception e){
			MessageBox.showErrorMessage(serviceGuiFrame_, "Error", "Action Failed, please seee detail", e);
			return;    
		}    	
    	
		if (b == false){
			MessageBox.showMessage(serviceGuiFrame_, "Abort Action", 1, 13,
    	        		"This Defect is already mapped to an APAR, and the Defect's\nLibrary Release is configured to allow only one APAR to be\ncreated per Defect. No further APARs can be created for\nthis defect.\n");
			return; 
		}else{
			// The APAR panel is told to skip its own selection step and is given command 315
			// before preparing creation from this defect.
			serviceGuiFrame_.getAparPanel().setSkipSelection(true);
			serviceGuiFrame_.getAparPanel().setCurrentCommandType(315);
			serviceGuiFrame_.getAparPanel().getHandler().prepareTaskCreate((DefectData)defectPanel_.getSelectedObject());
		}
	}
	
	/**
	 * Runs only from the Tracks tab. A missing track gives one of two messages, depending on
	 * whether a defect is selected at all.
	 */
	public void doAttachTrackToAparTask() {
		GeneralUtil.println(this,"do Attach Track to Apar Task");
		if (getCurrentTab() != this.TRACK_INDEX){
			MessageBox.showMessage(getServiceGuiFrame(), "ERROR", 1, 13,
					"You must invoke this task when current tab is 'Track' tab.");
			return;
		}
		
		//check if selected track is null
    	TrackData td = (TrackData)trackPanel_.getSelectedObject();
    	if (td == null){
    		if (defectPanel_.getSelectedObject() == null){
   	    		MessageBox.showMessage(serviceGuiFrame_, "No Defect Data", 1, 13,
    	        		"No Defect is selected.  Please select a Defect.");
    		}else {
    			MessageBox.showMessage(serviceGuiFrame_, "No Track Data", 1, 13,
    	        		"No Track is selected.  Please select a Track.");  			
    		}
    		
    		return;
    	}
    	    	
    	Array listOfAparView = null;
		
     	try {
    		// The server lists APARs that can be mapped to the track, keyed by track name, release
    		// name and family name.
    		listOfAparView = ServerHandler.getServiceGuiServer().listMappableAparsForTrack(td.getName(), td.getCmvcReleaseName(), td.getFamilyName());
    		
			if (listOfAparView == null || listOfAparView.size() == 0){
				MessageBox.showMessage(serviceGuiFrame_, "WARNING", 1, 11,
    	        		"No Apar can be attached to this track.");			
			}else {        				
   				// The dialog takes APAR names, so each AparView is reduced to its name, in server
   				// order.
   				Array aparNameList = new Array();
   				Enumeration iter = listOfAparView.elements();
   				while(iter.hasMoreElements())
   					aparNameList.add(((AparView)iter.nextElement()).getName());
   			
   				GeneralUtil.println(this, "aparNameList.size="+aparNameList.size());
				new DialogAparSelect(serviceGuiFrame_, "Attach Track to Apar", 206, aparNameList).setVisible(true);
			}
    	}catch (Exception e){    		
    		MessageBox.showErrorMessage(serviceGuiFrame_, "ERROR", "Failed to attach track to apar, please see details:", e);
    	}   		
	}
	
	/**
	 * Unlike the track-to-APAR task there is no tab check; only a selected track is required
	 * before the comp/rel dialog opens.
	 */
	public void doAttachTrackToCompRelTask() {
		GeneralUtil.println(this,"do Attach Track To Comp Rel Task");
		
		TrackData td = (TrackData)trackPanel_.getSelectedObject();
    	if (td == null){
    		if (defectPanel_.getSelectedObject() == null){
   	    		MessageBox.showMessage(serviceGuiFrame_, "No Defect Data", 1, 13,
    	        		"No Defect is selected.  Please select a Defect.");
    		}else {
    			MessageBox.showMessage(serviceGuiFrame_, "No Track Data", 1, 13,
    	        		"No Track is selected.  Please select a Track.");  			
    		}
    		
    		return;
    	}
    	    	
		new DialogCompRelSelect(serviceGuiFrame_, "Attatch Track to Comp/Rel", 207).setVisible(true);
	}
	
	/**
	 * Dispatches on the command stored by the last doTask. ADD_REMARKS sends the remarks; four
	 * codes run their task method again; VIEW, VIEW_APAR, ATTATCH_APAR, ATTATCH_TRACK_TO_APAR and
	 * UNKNOWN do nothing.
	 */
	public void performSubmit(){
		
		GeneralUtil.println(this,"performSubmit Comm="+currentCommandType_);
		switch (currentCommandType_){
			case ADD_REMARKS :
				doAddRemarksTask();
				break;
			case LIST_TRACKS :
				doListTracksTask();
				break;
			case ATTATCH_TRACK_TO_COMP_REL:
				doAttachTrackToCompRelTask();
				break;
			case CREATE_APAR:
				doCreateAparTask();
				break;
			case MARK_TRACKS:
				doMarkTracksTask();
				break;
			default:
				
		
		}
		
	}
	
	/**
	 * Takes the edited defect from the detail panel and rejects remarks that are blank after
	 * trimming.
	 */
	public void doAddRemarksTask(){
		DefectData data = detailPanel_.getUpdatedData();
		if (data.getRemarks().trim().length() == 0){
			MessageBox.showMessage(getServiceGuiFrame(), "Warning", 1, 11,
															"Added remarks is empty, please add remarks\n.and try again.\n");
			return;
		}
		try{
		
			//set user id to data
			data.setBpsUserID(ServerHandler.getBpsUserData().getUserID());
			//send the remarks to the server
			ServerHandler.getServiceGuiServer().addDefectRemarks(data);
			
			// Only after a successful send is the command reset to UNKNOWN, the detail view
			// reloaded and the Action menu disabled; on failure all three stay unchanged, so the
			// user can press Submit again.
			MessageBox.showMessage(getServiceGuiFrame(), "Information", 1, 12, 
					"Add Defect Remarks Request has been submitted.");
			
			setCurrentCommandType(UNKNOWN);

			detailPanel_.displayData();
			setActionMenuEnabled(false);
			
		}catch (Exception e){
			// Missing authority gets a short warning; any other failure shows the exception
			// details.
			if(e instanceof NoAuthorityException){
				MessageBox.showMessage(getServiceGuiFrame(), "Warning", 1, 11,
						"The user does not have authority to perform this action.");
			} else{	
				MessageBox.showErrorMessage(getServiceGuiFrame(), "Action failed!, " +
						" Please check details for further information", e);
			}
		}
	}

	
	/**
	 * Expects a defect to be selected. It loads the named APAR from the server, stamps it with the
	 * defect name, family and user ID, and sends the attach request.
	 */
	public void doAttachAparToDefect(String aparName) {
		
		DefectData defectData = (DefectData) defectPanel_.getSelectedObject();
		try{
			AparData aparData = ServerHandler.getServiceGuiServer().viewApar(aparName);
			aparData.setDefectName(defectData.getName());
			aparData.setFamilyName(defectData.getFamilyName());
			aparData.setBpsUserID(ServerHandler.getBpsUserData().getUserID());
			ServerHandler.getServiceGuiServer().attachAparToDefect(aparData);

			MessageBox.showMessage(getServiceGuiFrame(), "Information", 1, 12, 
					"Attach Apar to Defect Request has been submitted.");
		}catch (Exception e){
			if(e instanceof NoAuthorityException){
				MessageBox.showMessage(getServiceGuiFrame(), "Warning", 1, 11,
						"The user does not have authority to perform this action.");
			}else if (e instanceof NoAparFoundException){
				MessageBox.showErrorMessage(getServiceGuiFrame(), "Exception thrown", "Apar " + aparName + " was not found in Bps database", e);
			}else{	
				MessageBox.showErrorMessage(getServiceGuiFrame(), "Action failed!, " +
						" Please check details for further information", e);
			}
		}
		
	}	

	/**
	 * Needs a selected track; the same two messages as the other track tasks separate a missing
	 * defect from a missing track.
	 */
	public void doMarkTracksTask(){
		GeneralUtil.println(this,"do Mark Tracks Task");
		
		TrackData td = (TrackData)trackPanel_.getSelectedObject();
    	if (td == null){
    		if (defectPanel_.getSelectedObject() == null){
   	    		MessageBox.showMessage(serviceGuiFrame_, "No Defect Data", 1, 13,
    	        		"No Defect is selected.  Please select a Defect.");
    		}else {
    			MessageBox.showMessage(serviceGuiFrame_, "No Track Data", 1, 13,
    	        		"No Track is selected.  Please select a Track.");  			
    		}
    		
    		return;
    	}
    	// markTracks takes a list, so the single selected track is wrapped in a one-element Array.
    	Array trackArray = new Array();
    	
    	trackArray.add(td);
    	
    	try{
    	 	String message = ServerHandler.getServiceGuiServer().markTracks(trackArray, ServerHandler.getBpsUserData().getUserID());
    	 	// The server's reply text is shown to the user word for word.
    	 	MessageBox.showMessage(this.getServiceGuiFrame(), "Information", 1, 12, message);
    	
    	}catch(Exception e){
		  if (e instanceof NoAuthorityException){
		  	MessageBox.showMessage(getServiceGuiFrame(), "Warning", 1, 11,
		  			"The user does not have authority to perform this action.");
		  }else{
			MessageBox.showErrorMessage(getServiceGuiFrame(), "Action failed!, " +
						" Please check details for further information", e);
		  }
	
		}
	
	}
	
	/**
	 * Refreshes only the current tab. Refreshing the defect list also flags the track panel to
	 * refresh on its next use, because its tracks may belong to a changed defect. The status text
	 * is cleared, which removes the prompt set by receiveEvent.
	 */
	protected void refresh(){
    	serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);
    	try {
	    	int currentTabIndx = centreTabManager_.getCurrentTab();
	    	switch (currentTabIndx){
	    		case 0:
	    			defectPanel_.refresh();
	    			trackPanel_.setRefreshRequest(true);
	    			break;
	    		case 1:
	    			trackPanel_.refresh();
	    			break;
	    		case 2:
	    			detailPanel_.refresh();
	    			break;
	    		default:
	    		
	    	
	    	}
	    	statusBar_.setStatusText("");
    	} finally {
    		serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
    	}
    }

    /**
     * Synchronized entry for event notifications. Events other than DefectChangeEvent are ignored,
     * and no data is reloaded here; the user is only asked to refresh, and only after a filter
     * exists.
     */
    public synchronized void receiveEvent (Subscriber s, Event e) {
        GeneralUtil.println(this, "Event is received!");
        if(!(e instanceof DefectChangeEvent))
            return;
            
        if (defectFilter_ != null){
        	statusBar_.setStatusText("Please refresh the list.");
		}    
		    
     }
     
    /**
     * Passing false returns null and leaves the current filter as it is. Passing true replaces
     * defectFilter_ with a new filter keyed by the user ID.
     */
    public DefectFilter setupDefectFilter(boolean        value ){
    
    	if(value == false)
    		return null;
    	
		BpsUserData bpsUserData = ServerHandler.getBpsUserData();
		
		// Without user data, a message box is shown, using a new Frame as owner if no frame is
		// set, and null is returned with the field unchanged.
		if(bpsUserData == null){
		  //if error, display message dialog
		  Frame f = serviceGuiFrame_ == null ? new Frame() : serviceGuiFrame_;
		  MessageBox.showMessage(f, "Error", 1, 13,
							  "Failed to get BpsUserData for DefectFilter.");		  
		  return null;		
		}
		
		defectFilter_ = new DefectFilter(bpsUserData.getUserID());
		
		return defectFilter_;
    }
              
    public DefectFilter getDefectFilter () {
      	return defectFilter_;
    }
    
    /**
     * Replaces the shared filter by reference; null is accepted and turns off the prompt in
     * receiveEvent.
     */
    public void setDefectFilter (DefectFilter df) {
    	
      	if (defectFilter_ != df){
        	defectFilter_ = df;
      	}
      
    }

    public int getCurrentCommandType() {
    	return currentCommandType_;
    }
    
    /**
     * Keeps the detail panel's command in step with this one. The null check covers calls made
     * before displayGui has created the panel.
     */
    public void setCurrentCommandType(int cmd) {
    	currentCommandType_ = cmd;
    	if (detailPanel_ != null)
    		detailPanel_.setCurrentCommandType(cmd);	
    }
    
    public String getCurrentHelpTopic(){
    	return "Defects Panel";
    }
    
    /**
     * No null check, so setupActionMenu must already have run.
     */
    public void setActionMenuEnabled(boolean v){
    	actionMenu_.setEnabled(v);
    }
    
    /**
     * Authority is decided by the server's work-on query: a WORK_ON filter for the current user,
     * narrowed to this defect's name, family and hasApar flag, is sent to listDefects. The method
     * returns true when the defect comes back and otherwise throws NoAuthorityException with an
     * explanation.
     */
    private boolean checkUsersDefectAuth(DefectData defectData) throws ServiceGuiException,
																  SQLException,
																  NoAuthorityException,
																  CmvcException,
																  RemoteException
	{																 	
		boolean authFlag = false;
		boolean hasAparsFlag = defectData.isHasApar();
					
		DefectFilter defectFilter = new DefectFilter();
		defectFilter.setBpsUserID(ServerHandler.getBpsUserData().getUserID());
		defectFilter.setFamilyName(defectData.getFamilyName());
		defectFilter.setHasApars(hasAparsFlag);
		// Type WORK_ON is the same "Defects I Can Work On" query the filter menu offers. The name,
		// family and hasApar values narrow the result to this one defect.
		defectFilter.setInt(DefectFilter.WORK_ON);
		defectFilter.addName(defectData.getName());
		
		Array workonDefects = ServerHandler.getServiceGuiServer().listDefects(defectFilter);
		
		// Names are compared exactly. For example, if the result holds D1 and D2 and the defect is
		// D2, the match at index 1 sets the flag and stops the loop; an empty result leaves it
		// false.
		for (int i=0; i<workonDefects.size(); i++){
			DefectData workOnDefectData = (DefectData)workonDefects.at(i);
			if (defectData.getName().equals(workOnDefectData.getName())){
				authFlag = true;
				break;
			}
		}
	
		// The message names the user, the defect and its library component, and lists the roles
		// that would allow the action.
		if (authFlag != true) {
			StringBuffer message = new StringBuffer();
			message.append("The user does not have authority to perform this action.");
			message.append("\n\n");
			message.append("The user " + defectData.getBpsUserID() +  "cannot work on \n");
			message.append("the defect " + defectData.getName());
			message.append("\n\n");
			message.append("User must either be the owner of the defect or have\n");
			message.append("Component Lead authority on the defect's library component " + defectData.getCmvcCompName());
			message.append("or user must have Project Lead authority.\n\n");
			
			throw new NoAuthorityException(message.toString());        
		}
		
		return authFlag;
	}									  											
}
