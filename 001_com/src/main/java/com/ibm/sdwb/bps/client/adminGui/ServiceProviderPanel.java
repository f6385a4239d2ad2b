/*
 * Shows the service providers known to the RMS in a four-column list inside a settings notebook
 * tab, with controls to set the poll interval, poll at once, open a capabilities or
 * base-environment window for the selected provider, or remove it. Two hashtables keyed by the
 * hostname in column 0 hold the open windows, so each provider has at most one window of each
 * kind; opening again refreshes that window and brings it to the front. updateListBoxes rebuilds
 * the rows through the parent, restores the selection by hostname, closes windows whose host has
 * gone and refreshes the rest. The windows call removeCapabilitiesPW and removeEnvironmentPW when
 * the user closes them, which keeps both tables in step.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.rms.RmsAPI;
import com.ibm.sdwb.bps.subsystem.rms.ServiceProviderRemovalException;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.Listbox;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.Cursor;
import java.awt.FlowLayout;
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
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

public class ServiceProviderPanel extends Panel {

   Label pollFreqLabel_, secondsLabel_, pollNowLabel_;
   BpsTextField pollFreqEntry_;

   ActionButton removeButton_, viewButton_,
                pollNowButton_, envButton_;

   Listbox servProviderList_;
   
   /**
    * Owning notebook, used as owner of message boxes, as the target of the wait cursor, and told
    * through checkNumOfRows whenever this panel drops a row.
    */
   RmsSettingsNotebook parent_;
   ServiceProviderEnvPW envWin_;
   /**
    * Written by the remove command so both exception branches remove the same row that was sent to
    * the RMS.
    */
   int selectedIndex_;

   /**
    * Popup counterparts of the three buttons; each shares its button's listener and enabled state.
    */
   MenuItem viewMenuItem_, deleteMenuItem_, envMenuItem_;

   /**
    * Hostname (list column 0) to the open ServiceProviderPW for it; ViewCommand looks here before
    * creating a window, so there is at most one per host.
    */
   Hashtable capabilitiesWindowsHashtable_;
   /**
    * Hostname to the open ServiceProviderEnvPW, kept the same way as the capabilities table but
    * filled by EnvCommand.
    */
   Hashtable environmentWindowsHashtable_;

//----------------------------------------------------------------------------3456

   public ServiceProviderPanel(RmsSettingsNotebook frame){

      // set a global reference to the parent notebook
      parent_ = frame;
   
      capabilitiesWindowsHashtable_ = new Hashtable();

      environmentWindowsHashtable_ = new Hashtable();

      // set up the poll frequency
      pollFreqLabel_ = new Label("Check the State and Capabilities Every");
      pollFreqEntry_ = new BpsTextField(10,2);
      pollFreqEntry_.setLimit(6);
      secondsLabel_ = new Label("Seconds", 2);

      Separator sep = new Separator(getBounds().width-1, 4);
      
      // set up service provider listbox
      String[] titles = {
         "Hostname", "Internet Address", "Time/Date Connected", "Version"
      };
      // Four columns match the four titles; column 0, the hostname, is the key used by every
      // lookup in this class.
      servProviderList_ = new Listbox(4, 170, titles, 5);
      servProviderList_.setColumnWidth(3,450);
      // Create an action's popup menu with menu items 
      PopupMenu popup = new PopupMenu("Actions");

      // View Capabilities menu item
      viewMenuItem_ = new MenuItem("View Capabilities...");
      // All selection-dependent controls start disabled and are switched on and off together by
      // the list's item listener.
      viewMenuItem_.setEnabled(false);

      deleteMenuItem_ = new MenuItem("Remove Service Provider");
      deleteMenuItem_.setEnabled(false);

      envMenuItem_ = new MenuItem("View Base Environment...");
      envMenuItem_.setEnabled(false);

      popup.add(viewMenuItem_);
      popup.add(envMenuItem_);
      popup.add(deleteMenuItem_);
      servProviderList_.add(popup);
      
      pollNowLabel_ = new Label("Ignore the Regular Polling Cycle and Poll Now  ");
      pollNowButton_ = new ActionButton("Poll Now");
      pollNowButton_.setEnabled(true);
      // Asks the RMS for an immediate poll; the panel itself does not change here, new data
      // arrives only when updateListBoxes runs.
      pollNowButton_.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
				RmsAPI.pollNow();
         }
      });

      
      // set up the remove button
      removeButton_ = new ActionButton("Remove Service Provider");
      removeButton_.setEnabled(false);
      
      // Shared by the remove button and the popup item, so both paths close the same windows and
      // remove the same row; it assumes a row is selected, which the item listener enforces by
      // enabling these controls only on selection.
      class RemoveProviderCommand implements ActionListener {
         public void actionPerformed(ActionEvent ae) {
				selectedIndex_ = servProviderList_.getSelectedIndex();
				String[] selected = servProviderList_.getRowData(selectedIndex_);
				try {
               RmsAPI.removeSomeProvider(selected[0]);
					
               // make sure the capabilities or environment window for
               // the selected provider is closed
               ServiceProviderPW capabilitiesWin = (ServiceProviderPW)(
                  capabilitiesWindowsHashtable_.get(selected[0])
               );
               // Any open window for the removed host is hidden, disposed and dropped from its
               // table before the row goes, so no window outlives its list entry.
               if ( capabilitiesWin != null ) {
                  capabilitiesWin.setVisible(false);
                  capabilitiesWin.dispose();
                  capabilitiesWindowsHashtable_.remove(selected[0]);
               }                                          
					
               ServiceProviderEnvPW environmentWin = (ServiceProviderEnvPW)(
                  environmentWindowsHashtable_.get(selected[0])
               );
               if ( environmentWin != null ) {
                  environmentWin.setVisible(false);
                  environmentWin.dispose();
                  environmentWindowsHashtable_.remove(selected[0]);
               }                                          

               servProviderList_.removeRow(selectedIndex_);
					
               // The parent re-checks the row count after each removal; the
               // ServiceProviderRemovalException branch does the same.
               parent_.checkNumOfRows();					
				}
				catch (ServiceProviderRemovalException x) {
               String msg1 = "A ServiceProviderRemovalException occurred while trying\n"
                  + "to remove service provider " + selected[0] + ".\n"
                  + "All references to service provider " + selected[0] + " were\n"
                  + "removed from the BPS.  However, the service provider process\n"
                  + "that is running on the service provider machine will have\n"
                  + "to be stopped manually (if it hasn't already been stopped).\n"
                  + "If you need help doing this, please contact BPS support.\n"
               ;                          
               MessageBox.showErrorMessage(parent_, msg1, x);
               // The message says every BPS reference to the provider was already removed, so the
               // row is removed even though only the remote process could not be stopped; open
               // windows for the host are left as they are on this path.
               servProviderList_.removeRow(selectedIndex_);
               parent_.checkNumOfRows();
				}
				catch (RemoteException x) {
               String msg2 = "A RemoteException occurred while trying\n"
                  + "to remove service provider " + selected[0] + ".\n"
                  + "Service provider " + selected[0] + " was not removed.\n"
                  + "If the problem persists, please contact BPS support.\n"
               ;                          
               // On a RemoteException nothing was removed, so the row and its windows stay.
               MessageBox.showErrorMessage(parent_, msg2, x);
				}
         }
      }

      RemoveProviderCommand removeProviderListener = new RemoveProviderCommand();
      
      removeButton_.addActionListener(removeProviderListener);
      deleteMenuItem_.addActionListener(removeProviderListener);

      //----- add item listener to the service provider list
      servProviderList_.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
               removeButton_.setEnabled(true);
               // viewButton_ and envButton_ are created further down, but this listener reads the
               // fields only when an event fires, after the constructor has assigned them.
               viewButton_.setEnabled(true);
               deleteMenuItem_.setEnabled(true);
               viewMenuItem_.setEnabled(true);
               envButton_.setEnabled(true);
               envMenuItem_.setEnabled(true);
            }
            else if (e.getStateChange() == ItemEvent.DESELECTED) {
               removeButton_.setEnabled(false);
               viewButton_.setEnabled(false);
               deleteMenuItem_.setEnabled(false);
               viewMenuItem_.setEnabled(false);
               envButton_.setEnabled(false);
               envMenuItem_.setEnabled(false);
            }
         }
      });
      
      //----- set up view service provider machine button
      viewButton_ = new ActionButton("View Capabilities...");
      viewButton_.setEnabled(false);

      //----- add view action to the view button
      class ViewCommand implements ActionListener {
         public void actionPerformed(ActionEvent e) {
		      try {
               // The finally block restores the default cursor even if building the window throws.
               parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
               String[] selected = servProviderList_.getSelectedRow();
               ServiceProviderPW winFromHash = (ServiceProviderPW) capabilitiesWindowsHashtable_.get(selected[0]);
               // First request for this host: create, show and record the window. Later requests
               // reuse it and reload services, platforms/status and qualifiers in place.
               if ( winFromHash == null ) {
				      ServiceProviderPW capableWin = new ServiceProviderPW(parent_, ServiceProviderPanel.this,
               		  "Capabilities of Provider <"+selected[0]+">");
                  // add this window into the hashtable
                  capableWin.setVisible(true);
                  capabilitiesWindowsHashtable_.put(selected[0], capableWin);
               }
               else {
               // we already have a capableWin for this provider, update capableWin
               // and bring it to the top of the Z order
                  winFromHash.getAllServices();
                  winFromHash.getAllPlatformsAndStatus();
                  winFromHash.getAllQualifiers();
                  winFromHash.toFront();
               }
            }
            finally {
               parent_.setCursor(Cursor.getDefaultCursor());
            }
         }
      }
      
      ViewCommand viewCommandListener = new ViewCommand();

      viewButton_.addActionListener(viewCommandListener);
      // ViewCommand and EnvCommand both listen for the list's action event, so one action on a row
      // opens or refreshes both windows.
      servProviderList_.addActionListener(viewCommandListener);
      viewMenuItem_.addActionListener(viewCommandListener);
      
      //---- set up view variables button
      envButton_ = new ActionButton("View Base Environment...");
      envButton_.setEnabled(false);

      //----- add view action to the environment button
      class EnvCommand implements ActionListener {
         public void actionPerformed(ActionEvent e) {
            // The selection is read before the try so the catch block can still name and remove
            // the host.
            String[] selected = servProviderList_.getSelectedRow();
            ServiceProviderEnvPW winFromHash = (ServiceProviderEnvPW) environmentWindowsHashtable_.get(selected[0]);
            try {
               parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
               if ( winFromHash == null ) {
                  ServiceProviderEnvPW envWin = new ServiceProviderEnvPW(parent_, ServiceProviderPanel.this, 
                     selected[0], "Base Environment Variables for Provider <"+selected[0]+">");
                  envWin.setVisible(true);
                  environmentWindowsHashtable_.put(selected[0], envWin);
               }
               else {
                  // we already have an envWin for this provider, update envWin
                  // and bring it to the top of the Z order
                  winFromHash.showEnvironment();
                  winFromHash.toFront();
               }
       			}
			   catch (RemoteException re) {
               String message = "Could not contact the service provider at " + selected[0] + ".\n"
               					  + "That provider most likely has been stopped\n"
                              + "since the last poll."
               ;
               MessageBox.showNotificationMessage( parent_, message, true );
               
               ServiceProviderPW capWin = (ServiceProviderPW) capabilitiesWindowsHashtable_.get(selected[0]);
      		      if ( capWin != null ) {
                  capabilitiesWindowsHashtable_.remove(selected[0]);
                  capWin.setVisible(false);
                  capWin.dispose();
               }
               
      		      if ( winFromHash != null ) {
                  environmentWindowsHashtable_.remove(selected[0]);
                  winFromHash.setVisible(false);
                  winFromHash.dispose();
               }

               servProviderList_.removeSelectedRow();
					
               parent_.checkNumOfRows();
               // The finally block still runs after this return, so the cursor is restored on the
               // error path too.
               return;
			   }
            finally {
               parent_.setCursor(Cursor.getDefaultCursor());
            }
         }
      }

      EnvCommand envCommandListener = new EnvCommand();

      envButton_.addActionListener(envCommandListener);
      servProviderList_.addActionListener(envCommandListener);
      envMenuItem_.addActionListener(envCommandListener);

		//---- build the service provider panel
      GridBagLayout gridBag = new GridBagLayout();
      Panel pollFreqPanel = new Panel();
      pollFreqPanel.setLayout(gridBag);
      Layout.constrain(pollFreqPanel, pollFreqLabel_, 0, 0, 1, 1, 
         5, 5, 5, 0); 
      Layout.constrain(pollFreqPanel, AwtGuiFactory.markRequired(pollFreqEntry_), 1, 0, 1, 1, 
         5, 0, 5, 0); 
      Layout.constrain(pollFreqPanel, secondsLabel_, 2, 0, 1, 1,  
         5, 0, 5, 0); 
      
      Panel pollNowPanel = new Panel();
      pollNowPanel.setLayout(gridBag);
      Layout.constrain(pollNowPanel, pollNowLabel_, 0, 0, 1, 1, 
         5, 5, 5, 0); 
      Layout.constrain(pollNowPanel, pollNowButton_, 1, 0, 1, 1, 
         5, 0, 5, 0); 
      
      Panel listBoxPanel = new Panel();
      listBoxPanel.setLayout(gridBag);
      Layout.constrain(listBoxPanel, servProviderList_, 0, 0, 1, 1, 
         GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 
         5, 5, 5, 5); 
      
      GroupBox buttonPanel = new GroupBox();
      buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      buttonPanel.add(viewButton_);
      buttonPanel.add(envButton_);
      buttonPanel.add(removeButton_);
      
      this.setLayout(gridBag);
      Layout.constrain(this, pollFreqPanel, 0, 0, 1, 1, 
         5, 0, 0, 0); 
      Layout.constrain(this, pollNowPanel, 0, 1, 1, 1); 
      Layout.constrain(this, sep, 0, 2, 1, 1, 
         GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 0, 5, 0);           
      // Rows go poll interval, poll now, separator, list, buttons; only the list has a vertical
      // weight, so it takes any extra height.
      Layout.constrain(this, listBoxPanel, 0, 3, 1, 1, 
         GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);           
      Layout.constrain(this, buttonPanel, 0, 4, 1, 1, 
         GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 5, 5); 
   }
   
//----------------------------------------------------------------------------3456

   /** Removes the window of a given provider from the Hashtable. Called when the 
     * window is being closed by the user.
     */
   public void removeCapabilitiesPW(String hostname) {
      // Hashtable.remove returns null for an unknown key, so a second call for the same host does
      // nothing; the next view request then builds a new window.
      capabilitiesWindowsHashtable_.remove(hostname);
   }

//----------------------------------------------------------------------------3456

   /** Removes the window of a given provider from the Hashtable. Called when the 
     * window is being closed by the user.
     */
   public void removeEnvironmentPW(String hostname) {
      environmentWindowsHashtable_.remove(hostname);
   }

//----------------------------------------------------------------------------3456


   public synchronized void updateListBoxes(){
      // The selection is remembered by hostname rather than by index because the rows are cleared
      // and rebuilt, and a host's position can change.
      int index = servProviderList_.getSelectedIndex();
      String previousSelectedHostName = "";
      if ( index >= 0 ) {
         String[] rowData = servProviderList_.getRowData(index);
         previousSelectedHostName = rowData[0];
      }

      servProviderList_.removeAllRows();
      // After the clear, the rows read back below are whatever parent_.getServiceProviders() left
      // in the list.
      parent_.getServiceProviders();

      if ( index >= 0 ) {
         int numRows = servProviderList_.getRows();
         boolean found = false;
         int i;
         // When the match is found the loop still increments i before the test fails, so the
         // matching row is i-1; for a match at row 2, i ends at 3 and row 2 is selected. If the
         // host has gone, nothing is selected.
         for ( i = 0;  i < numRows && !found;  i++) {
            String curHostName = servProviderList_.getRowData(i)[0];
            if ( curHostName.equals(previousSelectedHostName)  )
               found = true;
         }
         
         if ( found == true )
            servProviderList_.setSelectedRow(i-1);
      }

      // Every capabilities window whose host is no longer in the rebuilt list is hidden, disposed
      // and removed; each key costs a linear scan of the rows.
      Enumeration keys = capabilitiesWindowsHashtable_.keys();
		
      while ( keys.hasMoreElements() ) {
   		String curKey = (String)keys.nextElement();

         int numRows = servProviderList_.getRows();

         boolean found = false;
		   for ( int i = 0;  i < numRows && !found;  i++) {
            String curHostName = servProviderList_.getRowData(i)[0];
            if ( curHostName.equals(curKey)  )
               found = true;
         }

         if ( found == false ) {
            ServiceProviderPW windowToRemove = (ServiceProviderPW)(capabilitiesWindowsHashtable_.get(curKey));
            
            // make sure the capabilities or environment windows are closed
            windowToRemove.setVisible(false);
            windowToRemove.dispose();

            capabilitiesWindowsHashtable_.remove(curKey);
         }
      }

      // Same pruning for environment windows, after the capabilities table so both tables hold
      // only hosts that are still listed.
      keys = environmentWindowsHashtable_.keys();
		
      while ( keys.hasMoreElements() ) {
   		String curKey = (String)keys.nextElement();

         int numRows = servProviderList_.getRows();

         boolean found = false;
		   for ( int i = 0;  i < numRows && !found;  i++) {
            String curHostName = servProviderList_.getRowData(i)[0];
            if ( curHostName.equals(curKey)  )
               found = true;
         }

         if ( found == false ) {
            ServiceProviderEnvPW windowToRemove = (ServiceProviderEnvPW)(environmentWindowsHashtable_.get(curKey));
            
            // make sure the capabilities or environment windows are closed
            windowToRemove.setVisible(false);
            windowToRemove.dispose();

            environmentWindowsHashtable_.remove(curKey);
         }
      }

      // update the service provider panels of this window
		Enumeration capabilitiesWindows = capabilitiesWindowsHashtable_.elements();
		// Remaining capabilities windows reload services, platforms/status and qualifiers on every
		// update.
		while ( capabilitiesWindows.hasMoreElements() ) {
         ServiceProviderPW capableWin = (ServiceProviderPW)(capabilitiesWindows.nextElement());
         capableWin.getAllServices();
         capableWin.getAllPlatformsAndStatus();
         capableWin.getAllQualifiers();
      }
      
		Enumeration environmentWindows = environmentWindowsHashtable_.elements();
		while ( environmentWindows.hasMoreElements() ) {
			ServiceProviderEnvPW envWin = (ServiceProviderEnvPW)(environmentWindows.nextElement());
			try {
				// A RemoteException here is handled like EnvCommand's: the host is treated as
				// stopped, its two windows closed and unregistered and its rows removed.
				envWin.showEnvironment();
			}
			catch (RemoteException re) {
				String curHostName = envWin.getHostName();
				ServiceProviderPW capWin = (ServiceProviderPW) capabilitiesWindowsHashtable_.get(curHostName);
		
				if ( capWin != null ) {
					capabilitiesWindowsHashtable_.remove(curHostName);
					capWin.setVisible(false);
					capWin.dispose();
				}	
				
				if ( envWin != null ) {
					environmentWindowsHashtable_.remove(curHostName);
					envWin.setVisible(false);
					envWin.dispose();
				}
				
				// Rows are scanned from the last to the first so removing row i does not shift the
				// rows still to be checked; with five rows and the host at row 3, rows 2, 1 and 0
				// keep their indices.
				for ( int i = servProviderList_.getRows() - 1;  i >= 0;  i-- ) {
					if ( curHostName.equals(servProviderList_.getRowData(i)[0]) )
						servProviderList_.removeRow(i);
				}
					
				// Called once per failed host, after its rows are gone.
				parent_.checkNumOfRows();
			}
		}		
   }
}
