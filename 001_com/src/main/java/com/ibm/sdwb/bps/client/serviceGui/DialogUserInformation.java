/*
 * Builds a dialog of five tabbed panels for the user data fetched from ServerHandler at
 * construction, and saves that data through BpsUserManager. Button clicks are handed to
 * ThreadPool.performWork. OK and Apply first run the Startup panel's check through verifyStartup,
 * then setUserInfo calls each panel's set method and sends the user object to the server. The
 * userInfoSaved_ flag is set by setUserInfo and read right after it, and it decides whether OK
 * closes the dialog. The tab manager must exist before setupLayout adds it to the info panel.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.bwt.JCTabManager;

/**
 * Dialog for viewing and changing the user information.
 */

public class DialogUserInformation
	extends PW
	implements ActionListener
{

	/**
	 * Owner for message boxes, and the frame checked for an APAR panel when auto-refresh settings
	 * change.
	 */
	Frame parent_;

	public static final int NO_ERROR = 0;
	public static final int NONE_STARTUPWINDOW_ERROR = 1;

	private static final String GENERAL_INFO_LABEL = "General";
	private static final String RETAIN_INFO_LABEL = "Retain";
	private static final String STARTUP_LABEL = "Startup";
	private static final String FILTERS_LABEL = "Filters";
	private static final String AUTOREFRESH_LABEL = "AutoRefresh";
	
	/**
	 * Tab positions follow the order of the labels and pages arrays in the constructor;
	 * STARTUP_INDEX brings the Startup page forward when its check fails.
	 */
	private static final int GENERAL_INFO_INDEX = 0;
	private static final int RETAIN_INFO_INDEX = 1;
	private static final int STARTUP_INDEX = 2;
	private static final int FILTERS_INDEX = 3;
	private static final int AUTOREFRESH_INDEX = 5;
	private GeneralInfoPanel generalInfoPanel_;
	private RetainInfoPanel retainInfoPanel_;
	private StartupPanel startupPanel_;
	private FiltersPanel filtersPanel_;
	private AutoRefreshPanel refreshPanel_;
	// add dialog info panel
	private Panel infoPanel_ = new Panel();
	
	private JCTabManager centreTabManager_;
	
	BpsUserData user;

	/**
	 * Reset to false at the start of each setUserInfo call and set true only after updateUser
	 * returns, so OK disposes the dialog only after a successful save.
	 */
	private boolean userInfoSaved_;

    /**
     * Last code returned by the Startup panel's verify, as stored by verifyStartup.
     */
    int errorType;

	/**
	 * Constructor for UserInformation
	 */
	public DialogUserInformation(Frame parent, String title)
	{
        super(parent, title);
		   parent_ = parent;
		  user = ServerHandler.getBpsUserData();
		setOkButtonReq(true);
		setApplyButtonReq(true);
		setHelpButtonReq(true);
	

		if (generalInfoPanel_ == null) {};
		generalInfoPanel_ = new GeneralInfoPanel(parent_, this);
		if (retainInfoPanel_ == null) {};
		retainInfoPanel_ = new RetainInfoPanel(parent_, this);
		if (startupPanel_ == null) {};
		startupPanel_ = new StartupPanel(parent_, this);
		if (filtersPanel_ == null) {};
		filtersPanel_ = new FiltersPanel(parent_, this);
		if (refreshPanel_ == null) {refreshPanel_ = new AutoRefreshPanel(parent_, this);};

		
		// Labels and pages are paired by index, so entry i of each array forms one tab; reordering
		// one array without the other mismatches titles and pages and shifts the meaning of the
		// tab index constants.
		String labels[] =
			{
				GENERAL_INFO_LABEL,
				RETAIN_INFO_LABEL,
				STARTUP_LABEL,
				FILTERS_LABEL,
				AUTOREFRESH_LABEL };

		Component pageItems[] =
			{
				generalInfoPanel_,
				retainInfoPanel_,
				startupPanel_,
				filtersPanel_,
				refreshPanel_};
		setOkButtonReq(true); 
		setApplyButtonReq(true); 
		setHelpButtonReq(true); 
	

	
		// The tab manager is created here before setupLayout, which adds it to infoPanel_ only
		// when it is non-null; swapping these two calls would leave the panel without tabs.
		setupCentreTabPanel(labels, pageItems);
		setupLayout();
		setInfoPanel(infoPanel_);
		okButton_.addActionListener(this);
		applyButton_.addActionListener(this);
		cancelButton_.addActionListener(this);
		helpButton_.addActionListener(this);
				
	} // end of Constructor



	//********************************************************************
	//********************* public methods ****************************
	//********************************************************************

	/**
	 * ActionListener for pushbuttons
	 */
	public void actionPerformed(final ActionEvent ae)
	{
		// Button handling runs as a Runnable given to ThreadPool.performWork; the event parameter
		// is final so the anonymous class can read it.
		ThreadPool.performWork(
			new Runnable()
			{
				public void run()
				{
					// The finally block below restores READY even if a handler throws.
					getCursorControl().set(CursorControl.WAIT);		   
					try
					{
						String cmdString = ae.getActionCommand();
						// Inside run, this refers to the Runnable, not the dialog.
						GeneralUtil.println(this, cmdString);
						if (ae.getSource() == getOKButton())
						{
						   GeneralUtil.println(this, "OK Button clicked");
						   // OK closes the dialog only when the startup check passes and the user
						   // data is saved. If the check fails, the Startup page is brought forward
						   // and the dialog stays open for correction.
						   if (!verifyStartup() )
						   {
							   centreTabManager_.setCurrentTab(STARTUP_INDEX);
							   centreTabManager_.setCurrentPage( startupPanel_);

						   }
						   else
						   {
							   setUserInfo();
							   if (userInfoSaved_)
							   {
								   setCursor(GuiConstants.DEFAULT_CURSOR);
								   dispose();
							   }
						   }
						}
						else if (ae.getSource() == getApplyButton())
						{
						   // Apply runs the same check and save as OK but leaves the dialog open
						   // whatever the outcome.
						   if (!verifyStartup() )
						   {
							   centreTabManager_.setCurrentTab(STARTUP_INDEX);
							   centreTabManager_.setCurrentPage( startupPanel_);

						   }
						     else
						   {
						   setUserInfo();
						   
							}
						}
						else if (ae.getSource() == getCancelButton())
						{
							setCursor(GuiConstants.DEFAULT_CURSOR);
							dispose();
						}
						else if (ae.getSource() == getHelpButton())
						{
								ServiceGuiFrame.showHelp("BPS Service GUI General Help");
						}

					}
					finally
					{
						getCursorControl().set(CursorControl.READY);
					}
				}
			}
		);
	}

	/**
	 * Verify that the startup choices are valid.
	 * This version verifies that at least one window is specified as a startup window.
	 */
	public boolean verifyStartup()
	{
		// Only NONE_STARTUPWINDOW_ERROR blocks the save and shows a message; NO_ERROR and any
		// other code return true.
		errorType = startupPanel_.verify();
		if ( errorType == NO_ERROR )
			return true;

		if ( errorType == NONE_STARTUPWINDOW_ERROR ) {
			StringBuffer msg = new StringBuffer();
			msg.append("You must select at least one window as startup window.");
			MessageBox.showMessage(parent_,"Setting Denied", 1, 13, msg.toString());
			return false;
		}	
		return true;
	}
						
	public BpsUserData getUser()
	{
		return user;
	}

	public void setUser(BpsUserData usr)
	{
		user = usr;
	}	

	public void setUserInfo()
	{
	// Set cursor to busy
				setCursor(GeneralUtil.BPS_WAIT_CURSOR);
				// Cleared first so that any failure below, including an exception from a panel's
				// set method, leaves it false and OK keeps the dialog open.
				userInfoSaved_ = false;
				
                // Each panel's set method runs in this fixed order before the single updateUser
                // call.
                generalInfoPanel_.setGeneralInfo();

		        retainInfoPanel_.setRetainInfo();
		
				startupPanel_.setStartup();
				
				filtersPanel_.setFilters();

				refreshPanel_.setFlags();
				
				try
				{


			         BpsUserManager.updateUser(user);
			         userInfoSaved_ = true;
					 
					 // The APAR panel's auto-refresh button is triggered only after a successful
					 // save, when the auto-refresh panel reports a change and the parent is a
					 // ServiceGuiFrame that has an APAR panel.
					 if ( (refreshPanel_.isDataChanged()) &&
						( (parent_ instanceof ServiceGuiFrame) &&
						  (((ServiceGuiFrame)parent_).getAparPanel() != null) ) )
					{
					   ((ServiceGuiFrame)parent_).getAparPanel().triggerAutoRefreshButton(refreshPanel_.getAparAutoRfshState());
					}
				}
				catch (Exception ex)
				{
					MessageBox.showErrorMessage(
								parent_,
								"Error",
								"Action Failed, please see details.",
								ex);
					// The finally block still resets the cursor after this early return.
					return;
				}
				finally
                {
                   setCursor(Cursor.getDefaultCursor());
                }
						
	}	


	/**
	 * Set up the centre panel
	 */

	
	public void setupLayout()
	{
	   // set up layout of tab manager
	   if  (centreTabManager_ != null)
	   {
		    // The insets give 10 pixels above the tabs and 4 on the other sides.
		    centreTabManager_.setTabColorPolicy(1);
		    centreTabManager_.setInsets(new Insets(10, 4, 4, 4));
		    infoPanel_.add(centreTabManager_);
	   }
	}
	
	/**
	 * Creates the tab manager with one page per label
	 */
		
	public void setupCentreTabPanel(String[] labels, Component[] pageItems)
	{
   	  
   		// set up centre information panels
	     centreTabManager_ = new JCTabManager();
		 centreTabManager_.setSize(832,356);
		 // The loop runs over labels, so pageItems must have at least labels.length entries or an
		 // ArrayIndexOutOfBoundsException is thrown.
		 for (int i = 0; i< labels.length; i++)
		    centreTabManager_.addPage(labels[i], pageItems[i]);
	}
		
	
 	
} // end class
