package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.rms.RmsAPI;
import com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.subsystem.SubsystemStatus;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemEnabledEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemStateChangeEvent;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

/**
 * This is the handler class for AdminGUI window events and for the
 * subsystem events observed through the event handler.
 *
 */
class BpsMainWindowCommand extends WindowAdapter implements Observer {

	private BpsMainWindow parent_;
	private EventHandler eventHandler_;
	/**
	 * Maps a subsystem number, as an Integer, to its SubsystemStatus. It is replaced whole by
	 * getAllSubsystemsStatus and edited in place by update and the update*Menus methods.
	 */
	private HashMap status_ = new HashMap();

	/**
	 * Constructor
	 **/
	public BpsMainWindowCommand(BpsMainWindow frame, EventHandler eventHandler) {

		parent_ = frame;
		eventHandler_ = eventHandler; 

	}

	/**
	 * This method is triggered when the BPS window is closing. 
	 **/ 
	public void windowClosing(WindowEvent event) {
		// Closing the main window ends the application through app_.
		parent_.app_.exit();
	}	
	
	/**
	 * This method is triggered when the BPS window is opened. 
	 **/
	public void windowOpened(WindowEvent event) {
		
		String browserVendor = null;

		try {
			browserVendor = System.getProperty("browser.vendor");
		}
		catch (Exception e) {
			browserVendor = null;
		}		

		if(browserVendor != null) {
			browserVendor = browserVendor.toLowerCase();
			
			if(browserVendor.indexOf("netscape") != -1) {
				// The privilege class is loaded by name through reflection, so this class loads
				// and runs where netscape.security is absent. If it cannot be found, no privilege
				// is requested and the subscriptions and the status fetch below still run.
				Class privilegeManagerClass = null;
				try {
	                privilegeManagerClass = Class.forName("netscape.security.PrivilegeManager");
	        	}
        		catch (Exception e1) {
	                System.err.println("netscape.security.PrivilegeManager cannot be found!");
	                System.err.println(
	                 "Please ignore the previous exception about netscape.security.PrivilegeManager");
    	            System.err.println("or missing netscape/security/PrivilegeManager.class.");
        		}

        		// Failures while enabling the privilege are only printed, and processing carries
        		// on.
        		if (privilegeManagerClass != null)
        		try {
               		Class[] parametersTypes = {Class.forName("java.lang.String")};
	                Object[] args = {"UniversalConnect"};
        	        Method setMethod = privilegeManagerClass.getMethod("enablePrivilege", parametersTypes);
               	 	setMethod.invoke(null, args);
        		}
        		catch (InvocationTargetException e) {
               		e.printStackTrace();
               		e.getTargetException().printStackTrace();
        		}
        		catch (Exception e) {
               		e.printStackTrace();
        		}
			}
		}  // if 
		
        // The cursor is restored in the finally block even if a subscription or lookup throws.
        try {
            parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			// Enable/Disable configuration menus based on the System.properties
			enableDisableConfigMenus();
			// SET THE SUBSCRIPTIONS FOR THE EVENTS OBSERVED BY ADMIN GUI
            if (eventHandler_ != null) {
               // Subscriptions are set up before the first status fetch. With no event handler,
               // the window shows only that fetched snapshot.
               eventHandler_.subscribeStateChangeEvent();
               eventHandler_.subscribeSubsystemEnabledEvent();
               eventHandler_.addEventObserver(this);
            }

			// GET THE STATUS OF THE ALL ENABLED SUBSYSTEMS
			getAllSubsystemsStatus();		
		}
				
		finally {
			 // Return the cursor to its original state 
	         parent_.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * This method gets the status of all enabled subsystems and stores the status in "status_" object.
	 */
	
	public void getAllSubsystemsStatus() {

		 try {
                 SystemManagerAPI.lookupInRegistry();  
                 Cmvc.lookupInRegistry();  
                 // The whole map is replaced by the server's snapshot. If a later call in this
                 // block throws, the new map is kept and the error is shown, not rethrown.
                 status_ = SystemManagerAPI.getAllSubsystemsStatus();        
                 updateLabelText();
		         parent_.statusCanvas_.setStatus(status_);
                 // Each fetched state is replayed through handleSubsystemStateChange, so the
                 // single-subsystem menus, the all menus and the service and RMS lookups match the
                 // snapshot.
                 doLookupForActiveSubsystems();
		}
        catch(RemoteException re) {
			StringBuffer message = new StringBuffer("An exception occurred while " +
			     "contacting the BPS server.");
			message.append("\n");
			message.append("The BPS server may be down. Please see details");
			MessageBox.showErrorMessage(parent_, "Remote Error", 
				message.toString(), re);			
        }
        catch(MalformedURLException me) {
			StringBuffer message = new StringBuffer("An exception occurred while " + 
			     "contacting the BPS server.");
			message.append("\n");
			message.append("The URL may be malformed. Please see details.");
			MessageBox.showErrorMessage(parent_, message.toString(), me);
		}
        catch (NotBoundException ne) {
			StringBuffer message = new StringBuffer("An exception occurred while " + 
			     "contacting the BPS server.");
			message.append("\n");
			message.append("The BPS server may not have been started. Please see details.");
			MessageBox.showErrorMessage(parent_, "Remote Error",
				message.toString(), ne);
		}
	 }


	/**
	 * This method updates the text on the subsystem status label.
     */

	public void updateLabelText() {
		// For example, two entries give text like "A is B  C is D  ", each followed by two spaces,
		// in the map's iteration order. 300 is only the initial buffer capacity.
		StringBuffer statusString = new StringBuffer(300);
		HashMapIterator i = status_.begin();
		for( ; !i.atEnd(); i.advance()) {
   		    SubsystemStatus statusObj = (SubsystemStatus)i.value();
			statusString.append(statusObj.getName().getString());
			statusString.append(" is ");
	   		statusString.append(statusObj.getState().getString());
			statusString.append("  ");
		}
	    // An empty map, including one left after every subsystem was disabled, shows the fixed
	    // text instead of an empty label.
	    if (statusString.length() == 0)
		    parent_.subsystemStatusLabel_.setLabel("No subsystem is enabled");
	    else
		    parent_.subsystemStatusLabel_.setLabel(statusString.toString());
	    parent_.validate();
	}

	/**
	 * This method applies the current state of every known subsystem,
	 * doing a lookup in the registry for the active ones.
	 */
    
	public void doLookupForActiveSubsystems() throws 
		RemoteException, MalformedURLException, NotBoundException {
		
		HashMapIterator i = status_.begin();
		// A remote exception from one entry stops the loop, leaves later entries unprocessed and
		// propagates to the caller.
		for( ; !i.atEnd(); i.advance()) {
   		    SubsystemStatus statusObj = (SubsystemStatus)i.value();

			int subsystemName = statusObj.getName().getInt();
			int subsystemState = statusObj.getState().getInt();
			// Each call also recomputes the start-all and stop-all menus, so after the loop they
			// reflect the whole map.
			handleSubsystemStateChange(subsystemName, subsystemState);
		}
	}


	/**
	 * This method is triggered when there is an update
	 * @param observable the observable object
	 * @param arg the observer argument
	 */
	public void update(Observable observable, Object arg) { 
      
		String browserVendor = null;

		try {
			browserVendor = System.getProperty("browser.vendor");
		}
		catch (Exception e) {
			browserVendor = null;
		}

		if(browserVendor != null) {
			browserVendor = browserVendor.toLowerCase();
		
			if(browserVendor.indexOf("netscape") != -1) {
				// This is the same privilege request as in windowOpened, made on every
				// notification. If the class is missing, the event is still handled.
				Class privilegeManagerClass = null;
				try {
					privilegeManagerClass = Class.forName("netscape.security.PrivilegeManager");
				}
				catch (Exception e) {
					System.err.println("netscape.security.PrivilegeManager cannot be found!");
					System.err.println(
								"Please ignore the previous exception about netscape.security.PrivilegeManager");
					System.err.println("or missing netscape/security/PrivilegeManager.class.");
				}
		
				if (privilegeManagerClass != null)
				try {
					Class[] parametersTypes = {Class.forName("java.lang.String")};
					Object[] args = {"UniversalConnect"};
                	Method setMethod = privilegeManagerClass.getMethod("enablePrivilege", parametersTypes);
                	setMethod.invoke(null, args);
				}
				catch (InvocationTargetException e) {
					e.printStackTrace();
					e.getTargetException().printStackTrace();
				}
				catch (Exception e) {
					 e.printStackTrace();
				}
			}
		}  // if 
	
		try {
			if(arg instanceof SubsystemStateChangeEvent) {              
				SubsystemStateChangeEvent event = (SubsystemStateChangeEvent) arg;
				int subsystemType = event.getWho().getInt();
				int subsystemState = event.getState().getInt();

				// Types 2 and 3 are not kept in the status map
				if ((subsystemType != 2) &&
					(subsystemType != 3))  {	
					// This is the only place an existing entry is replaced. Types 2 and 3 stay out
					// of the map, so they never count in the label or in the start-all and
					// stop-all checks.
					status_.put(new Integer(subsystemType), event.getStatus());
				}

				// Type 2 becoming active means the BPS server was restarted
				if(subsystemType == 2) {
					// Other states of type 2 change nothing except the label and canvas refresh
					// below.
					if(subsystemState == 2) {
						MessageBox msg = new MessageBox(parent_,"Informational",false);
						StringBuffer msgStr = new StringBuffer
							("BPS server has been restarted. Trying to reconnect to the server.");
                 		msgStr.append("\n");
                 		msgStr.append('*');
                 		msg.show(msgStr.toString(),5,12);

                 		// Up to five lookups are tried back to back with no pause between them.
                 		// Each RemoteException uses up one try and adds a '*' to the open message.
                 		// A NotBoundException or MalformedURLException leaves the loop at once and
                 		// is reported by the outer handlers.
                 		int ntries = 5;
                 		while (ntries > 0) {
                 			try  {
                     			SystemManagerAPI.lookupInRegistry();
		         				if (msg.isShowing()) {
                         			// The message is updated only while it is still on screen.
                         			msgStr.append("Connection established!");
                         			msg.setMessage(msgStr.toString());
                     			}
                     			break;
                 			}
			
                 			catch (RemoteException ue) {
                     			ntries--;
		         				if (msg.isShowing()) {
                         			msgStr.append('*');
									msg.setMessage(msgStr.toString());
		         				}
                 			}
                 		
		       			}

                 		// The counter reaches zero only when all five lookups failed. A successful
                 		// lookup breaks out with at least one try left.
                 		if (ntries == 0) {
		         			if (msg.isShowing()) {
                     			msg.dispose();
                 			}
                 			String message = new String("FATAL ERROR: Unable to contact the server. " +
                    			 "Please restart Administrator GUI");
                 			MessageBox.showErrorMessage(parent_, message, null);
		 				}
	                 	else  {
                        	// These lookups run only after the system manager was reached again.
                        	// The user manager is reset before it is looked up.
                        	Cmvc.lookupInRegistry(true);  
                    		BpsUserManager.resetToNull();
                    		BpsUserManager.lookupInRegistry();  
	                 	}
						 // Service and RMS are reset whether or not the reconnect worked. Each is
						 // looked up again only when its own subsystem next reports state 2 in
						 // handleSubsystemStateChange.
						 Service.resetToNull();
				         RmsAPI.resetToNull();
                     	 msg = null;
					}
				}
				else {
					// Every type except 2, including 3, is handled here. A type without its own
					// branch only triggers the all-menu checks.
					handleSubsystemStateChange(subsystemType, subsystemState);
				}

         		updateLabelText();
		 		// The canvas is refreshed only while the system status option is on; the label is
		 		// always refreshed.
		 		if (parent_.systemStatus_.getState()) {
					parent_.statusCanvas_.setStatus(status_);
				}
			}   // if arg instanceof SubsystemStateChangeEvent

 			else if(arg instanceof SubsystemEnabledEvent) {              
 				SubsystemEnabledEvent event = (SubsystemEnabledEvent) arg;
				int subsystemName = event.getSubsystemName();
				boolean enabled = event.getEnabled();
                handleSubsystemEnabledEvent(subsystemName, enabled); 
			}
		} // try
		catch(RemoteException re) {
			StringBuffer message = new StringBuffer("An exception occurred while " +
			     "contacting the BPS server.");
	       	message.append("\n");
	       	message.append("The BPS server may be down. Please see details");
	       	MessageBox.showErrorMessage(parent_, "Remote Error", 
		          message.toString(), re);			
		}
 		catch(MalformedURLException me) {
			StringBuffer message = new StringBuffer("An exception occurred while " + 
			     "contacting the BPS server.");
			message.append("\n");
			message.append("The URL may be malformed. Please see details.");
			MessageBox.showErrorMessage(parent_, message.toString(), me);
		}
	 	catch (NotBoundException ne) {
			StringBuffer message = new StringBuffer("An exception occurred while " + 
			     "contacting BPS server.");
			message.append("\n");
			message.append("The BPS server may not have been started. Please see details.");
			MessageBox.showErrorMessage(parent_, "Remote Error",
				message.toString(), ne);
		}
	}


   /**
    * This method will reset or update GUI components based on the subsystem's state change.  
    * States handled: 1 (start pending), 2 (active), 3 (stopping) and 4 (inactive).
    * @param subsystemType the subsystem that has the state change
    * @param subsystemState the subsystem's current state
    */
	public void handleSubsystemStateChange(int subsystemType, int subsystemState) 
		throws RemoteException, MalformedURLException, NotBoundException {
		
		// Types map to menus as follows: 4 service, 8 service 390, 9 service 400, 6 RMS, 5 BMS, 7
		// ENS. State 1 disables start. State 2 disables start and enables both stops. State 3
		// disables both stops and leaves start as it was. State 4 enables start and disables both
		// stops. An unknown type or state changes no single-subsystem menu, but the all-menu
		// checks still run.
		if (subsystemType == 4) {
			if (subsystemState == 1) {
		        parent_.startService_.setEnabled(false);			                
		    }
	        else if (subsystemState == 2) {
				parent_.startService_.setEnabled(false);			                
				parent_.hardStopService_.setEnabled(true);			                
				parent_.softStopService_.setEnabled(true);			                
				// The service client is looked up only on state 2 and reset only on state 4. RMS
				// follows the same pattern; the other types have no lookup.
				Service.lookupInRegistry();
		    }
	        else if (subsystemState == 3) {
				parent_.hardStopService_.setEnabled(false);			                
				parent_.softStopService_.setEnabled(false);			                
	            // Disable menus relating to this service        
			}
			else if (subsystemState == 4) {
				Service.resetToNull();
				parent_.startService_.setEnabled(true);
				parent_.hardStopService_.setEnabled(false);			                
				parent_.softStopService_.setEnabled(false);			                
			}
		} // service
		
		else if (subsystemType == 8) {
			if (subsystemState == 1) {
			    parent_.startService390_.setEnabled(false);
			}
			else if (subsystemState == 2) {
			   	parent_.startService390_.setEnabled(false);
				parent_.hardStopService390_.setEnabled(true);	
				parent_.softStopService390_.setEnabled(true);	
			}
	        else if (subsystemState == 3) {
				parent_.hardStopService390_.setEnabled(false);			                
				parent_.softStopService390_.setEnabled(false);						 
			}
	        else if (subsystemState == 4) {
				parent_.startService390_.setEnabled(true);
				parent_.hardStopService390_.setEnabled(false);			                
				parent_.softStopService390_.setEnabled(false);			                
			}
		}

        else if (subsystemType == 9) {
	        if (subsystemState == 1) {
                parent_.startService400_.setEnabled(false);
				}
		        else if (subsystemState == 2) {
		        parent_.startService400_.setEnabled(false);
                parent_.hardStopService400_.setEnabled(true);	
		       	parent_.softStopService400_.setEnabled(true);	
		        }
		        else if (subsystemState == 3) {
                parent_.hardStopService400_.setEnabled(false);			                
                parent_.softStopService400_.setEnabled(false);			                
                }
		        else if (subsystemState == 4) {
                parent_.startService400_.setEnabled(true);
                parent_.hardStopService400_.setEnabled(false);			                
                parent_.softStopService400_.setEnabled(false);			                
			}
		}

		else if (subsystemType == 6) {
			if (subsystemState == 1) {
        		parent_.startRms_.setEnabled(false);
			}
			else if (subsystemState == 2) {
		    	parent_.startRms_.setEnabled(false);
				parent_.hardStopRms_.setEnabled(true);	
				parent_.softStopRms_.setEnabled(true);	
				RmsAPI.lookupInRegistry();
			}
	        else if (subsystemState == 3) {
				parent_.hardStopRms_.setEnabled(false);			                
				parent_.softStopRms_.setEnabled(false);			                
			}
			else if (subsystemState == 4) {
				RmsAPI.resetToNull();
	 			parent_.startRms_.setEnabled(true);
				parent_.hardStopRms_.setEnabled(false);			                
				parent_.softStopRms_.setEnabled(false);			                
			}
		} // RMS 

		else if (subsystemType == 5)	{
			if (subsystemState == 1) {
				parent_.startBms_.setEnabled(false);
           	}
        	else if (subsystemState == 2) {
				parent_.startBms_.setEnabled(false);
				parent_.hardStopBms_.setEnabled(true);			                
				parent_.softStopBms_.setEnabled(true);			                
           	} 
	        else if (subsystemState == 3) {
				parent_.hardStopBms_.setEnabled(false);			                
				parent_.softStopBms_.setEnabled(false);			                
			}
			else if (subsystemState == 4) {
				parent_.startBms_.setEnabled(true);
				parent_.hardStopBms_.setEnabled(false);			                
				parent_.softStopBms_.setEnabled(false);			                
			}
		} // BMS

		else if(subsystemType == 7) {
			if (subsystemState == 1) {
				parent_.startEns_.setEnabled(false);
           	}
        	else if (subsystemState == 2) {
				parent_.startEns_.setEnabled(false);
				parent_.hardStopEns_.setEnabled(true);			                
				parent_.softStopEns_.setEnabled(true);			                
           	} 
	        else if (subsystemState == 3) {
				parent_.hardStopEns_.setEnabled(false);			                
				parent_.softStopEns_.setEnabled(false);			                
			}
			else if (subsystemState == 4) {
				parent_.startEns_.setEnabled(true);
				parent_.hardStopEns_.setEnabled(false);			                
				parent_.softStopEns_.setEnabled(false);			                
			}
		} // ENS	
        
		// The all-menu checks read status_, so the new state must already be stored; update() puts
		// the event status before calling here. With an empty map none of the checks is true, and
		// the all menus stay as they were.
		if (areAllEnabledSubsystemsInactive()) {
			// All subsystems are inactive, so enable startAll and disable stopAll
			parent_.startAll_.setEnabled(true);

           	parent_.hardStopAll_.setEnabled(false);			                
			parent_.softStopAll_.setEnabled(false);			                
		}

		else {
           	if (areAllEnabledSubsystemsActive()) {
				// All subsystems are active, so disable startAll and enable stopAll
				parent_.startAll_.setEnabled(false);
				parent_.hardStopAll_.setEnabled(true);			                
				parent_.softStopAll_.setEnabled(true);			                
			}              		
			else {
				if (areSubsysNeighterActiveNorInactive())  {
					// No subsystem is active or inactive, so disable startAll and stopAll
					parent_.startAll_.setEnabled(false);
					parent_.hardStopAll_.setEnabled(false);
					parent_.softStopAll_.setEnabled(false);
				}
				else {
					// In the mixed case, one active and one inactive entry disable start-all and
					// both stop-all items. One active and one stopping entry disable only
					// start-all and leave stop-all unchanged. Nothing in this branch enables a
					// menu.
					if (isOneSubsysActiveAndOthersAny()) {
						// At least one subsystem is active, so disable startAll
						parent_.startAll_.setEnabled(false);
					}
				
					if (isOneSubsysInactiveAndOthersAny()) {
						// At least one subsystem is inactive, so disable stopAll
						parent_.hardStopAll_.setEnabled(false);
						parent_.softStopAll_.setEnabled(false);
					}
				}
		 	}
		}
            
	} //handleSubsystemStateChange()

	/**
   	 * This method will check to see if the states of all enabled subsystems are "subSysActive" states. 
     * If so, it will return true; otherwise, it will return false.
     */
	public boolean areAllEnabledSubsystemsActive() {

		// At least one entry is required, so an empty map returns false. The same holds for every
		// check below.
		boolean atleastOneSubIsNotActive = false;
		boolean atleastOneSubIsActive = false;

		SubsystemStatus statusObj = null;
		HashMapIterator i = status_.begin();
		for( ; !i.atEnd(); i.advance())  {
   		    statusObj = (SubsystemStatus)i.value();
			if  (statusObj.getState().getInt() == SubsystemState.ACTIVE) {
				atleastOneSubIsActive = true;
			}
 			else {
 				atleastOneSubIsNotActive = true;
 			}
		}
		if (!atleastOneSubIsNotActive && atleastOneSubIsActive)
			return true;
		else
			return false;
 	}

	/**
   	 * This method will check to see if the states of all enabled subsystems are "subSysInactive" states. 
     * If so, it will return true; otherwise, it will return false.
     */
	public boolean areAllEnabledSubsystemsInactive() {

	    boolean atleastOneSubIsNotInactive = false;
		boolean atleastOneSubIsInactive = false;

		SubsystemStatus statusObj = null;
		HashMapIterator i = status_.begin();
		for( ; !i.atEnd(); i.advance())  {
   		    statusObj = (SubsystemStatus)i.value();
			if  (statusObj.getState().getInt() == SubsystemState.INACTIVE) {
				atleastOneSubIsInactive = true;
			}
			else {
				atleastOneSubIsNotInactive = true;
 			}
		}

		if (!atleastOneSubIsNotInactive && atleastOneSubIsInactive)
			return true;
		else
			return false;
 	}


	/**
   	 * This method will check to see if the states of all enabled subsystems are  neither 
     * "subSysActive" nor "subSysInactive" states. 
     * If so, it will return true; otherwise, it will return false.
     */
	public boolean areSubsysNeighterActiveNorInactive() {

	    // For example, states {1, 3} return true, while {1, 2} return false because one entry is
	    // active.
	    boolean atleastOneSubIsNeighter = false;
	    boolean atleastOneSubIsInactive = false;
	    boolean atleastOneSubIsActive = false;

		SubsystemStatus statusObj = null;
		HashMapIterator i = status_.begin();
		for( ; !i.atEnd(); i.advance())  {
   		    statusObj = (SubsystemStatus)i.value();
			if (statusObj.getState().getInt() == SubsystemState.INACTIVE) {
				atleastOneSubIsInactive = true;
			}
			else if (statusObj.getState().getInt() == SubsystemState.ACTIVE) {
				atleastOneSubIsActive = true;
			}
			else {
				atleastOneSubIsNeighter = true;
			}

		} //for

		if (!atleastOneSubIsActive && !atleastOneSubIsInactive && atleastOneSubIsNeighter)
			return true;
		else
			return false;
 	}


	/**
   	 * This method will check to see if the states of one enabled subsystem is "subSysInactive" 
       * state, and while other subsystems are "don't care" states.
     * If so, it will return true; otherwise, it will return false.
     */
	public boolean isOneSubsysInactiveAndOthersAny() {

 	    boolean atleastOneSubIsNotInactive = false;
	    boolean atleastOneSubIsInactive = false;

		SubsystemStatus statusObj = null;
		HashMapIterator i = status_.begin();
		for( ; !i.atEnd(); i.advance())  {
   		    statusObj = (SubsystemStatus)i.value();
			if  (statusObj.getState().getInt() == SubsystemState.INACTIVE) {
				atleastOneSubIsInactive = true;
			}
			else {
				atleastOneSubIsNotInactive = true;
			}
		}
		// This is true only for a mix: at least one entry in state 4 and at least one in another
		// state. All-inactive returns false.
		if (atleastOneSubIsNotInactive && atleastOneSubIsInactive)
			return true;
		else
			return false;
   	}


	/**
   	 * This method will check to see if the states of one enabled subsystems is "subSysActive" 
     * state, and while all other subsystems are "don't care" states.
     * If so, it will return true; otherwise, it will return false.
     */
    public boolean isOneSubsysActiveAndOthersAny() {

 	    boolean atleastOneSubIsNotActive = false;
	    boolean atleastOneSubIsActive = false;

		SubsystemStatus statusObj = null;
		HashMapIterator i = status_.begin();
		for( ; !i.atEnd(); i.advance())  {
   		    statusObj = (SubsystemStatus)i.value();
			if  (statusObj.getState().getInt() == SubsystemState.ACTIVE) {
				atleastOneSubIsActive = true;
			}
			else {
				atleastOneSubIsNotActive = true;
			}
		}
		// The same rule applies for state 2: all-active or an empty map returns false.
		if (atleastOneSubIsNotActive && atleastOneSubIsActive)
			return true;
		else
			return false;
   	}	


    /**
	 * This method will reset or update GUI components based on SubsystemEnabledEvent.  
     * The subsystemName must be among the subsystem names in SubsystemName class in order to be a valid
     * subsystem.  The enabled must either be 'true' or 'false'
	 * @param subsystemName the subsystem whose enabled state has changed
     * @param enabled whether the subsystem is now enabled or disabled
     */


	public void handleSubsystemEnabledEvent(int subsystemName, boolean enabled) {

		// The canvas is given the map before this event changes it below.
		if (parent_.systemStatus_.getState()) {
			parent_.statusCanvas_.setStatus(status_);
	    }

		SubsystemStatus statusObj = (SubsystemStatus)status_.get(new Integer(subsystemName));

		// If the subsystem is known and not inactive, then returns
		//
		if (statusObj != null) {
			// A known subsystem in any state other than INACTIVE keeps its entry and menus. Only
			// unknown or inactive subsystems are added or removed below.
			if (statusObj.getState().getInt() != SubsystemState.INACTIVE) {
				return;
			}
		}
		
		// Only types 4 to 9 have menus here; any other value goes straight to the start-all
		// update.
		if (subsystemName == 4) {
            updateServiceMenus(enabled);
        }
        else if (subsystemName == 5) { 
       		updateBmsMenus(enabled);
        }
        else if (subsystemName == 6) {  
            updateRmsMenus(enabled);
        }
        else if (subsystemName == 7) { 
    	    updateEnsMenus(enabled);
        }
        else if (subsystemName == 8) {
            updateService390Menus(enabled);
        }
        else if (subsystemName == 9) {
            updateService400Menus(enabled);
        }


        
		// Start-all is disabled when nothing is enabled and enabled when every entry is inactive.
		// In any other case it is left as it was.
		if (status_.isEmpty()){
			parent_.startAll_.setEnabled(false);
		}
        else {
			if (areAllEnabledSubsystemsInactive()) {
		    	parent_.startAll_.setEnabled(true);
			}
	    }

		updateLabelText();
	}
	
	
	/**
	 * Enable/Disable Configuration menus based on bps.*.enabled 
 	 * flags from the BPS properties
	 */
	public void enableDisableConfigMenus() {

		// Check the properties bps.*.enabled to set the enable flags
		//
        boolean serviceState = BpsProperty.getBoolean("bps.service.enabled"); 
        boolean rmsState = BpsProperty.getBoolean("bps.rms.enabled");
        boolean buildState = BpsProperty.getBoolean("bps.build.enabled");
        BpsProperty.getBoolean("bps.ens.enabled");
        boolean ser390State = BpsProperty.getBoolean("bps.service390.enabled"); 
        boolean ser400State = BpsProperty.getBoolean("bps.service400.enabled"); 

		// COMPONENT OPTIONS OF CONFIGURATION MENU
        parent_.configService_.setEnabled(serviceState);  
        parent_.configService390_.setEnabled(ser390State);  
        parent_.configService400_.setEnabled(ser400State);  
        parent_.configRms_.setEnabled(rmsState);  
        parent_.configBms_.setEnabled(buildState);

	}  // enableDisableConfigMenus()



	/**
	 * Enable the service menus
	 * @param serviceState if the SubsystemEnabledEvent state is true then enable the service menus else disable.
	 **/
	void updateServiceMenus(boolean serviceState) {

        if (serviceState) {
            parent_.configService_.setEnabled(true);
            parent_.startService_.setEnabled(true);

           	// A newly enabled subsystem enters the map in state INACTIVE with the current date, so it
           	// counts as inactive in the label and in the all-menu checks. The JGL add leaves an
           	// existing entry for the key unchanged.
           	SubsystemName name = new SubsystemName(SubsystemName.SERVICE);
           	SubsystemState state = new SubsystemState(SubsystemState.INACTIVE);
           	SubsystemStatus substatus = new SubsystemStatus(name);
           	substatus.setState(state);
           	substatus.setDateOfStateChange(new Date());
		   	status_.add(new Integer(4), substatus);
        }
		else {
            parent_.configService_.setEnabled(false);
            parent_.startService_.setEnabled(false);

			// Removing the entry drops the subsystem from the label and from the all-menu checks.
			status_.remove(new Integer(4));
        }
	}  


	/**
	 * Enable the service 390 menus.
	 * @param service390State if the SubsystemEnabledEvent state is true then enable the service 390 menus else disable.
	 **/ 
    void updateService390Menus(boolean service390State) {

        if (service390State) {
            parent_.configService390_.setEnabled(true);
            parent_.startService390_.setEnabled(true);

           	SubsystemName name = new SubsystemName(SubsystemName.SERVICE390);
           	SubsystemState state = new SubsystemState(SubsystemState.INACTIVE);
           	SubsystemStatus substatus = new SubsystemStatus(name);
           	substatus.setState(state);
           	substatus.setDateOfStateChange(new Date());
		   	status_.add(new Integer(8), substatus);
        }
		else {
            parent_.configService390_.setEnabled(false);
            parent_.startService390_.setEnabled(false);

			status_.remove(new Integer(8));
        }
	}
  
    /**
	 * Enable the service 400 menus.
	 * @param service400State if the SubsystemEnabledEvent state is true then enable the service 400 menus else disable.
	 **/ 
    void updateService400Menus(boolean service400State) {

        if (service400State) {
            parent_.configService400_.setEnabled(true);
            parent_.startService400_.setEnabled(true);

           	SubsystemName name = new SubsystemName(SubsystemName.SERVICE400);
           	SubsystemState state = new SubsystemState(SubsystemState.INACTIVE);
           	SubsystemStatus substatus = new SubsystemStatus(name);
           	substatus.setState(state);
           	substatus.setDateOfStateChange(new Date());
		   	status_.add(new Integer(9), substatus);
        }
		else {
            parent_.configService400_.setEnabled(false);
            parent_.startService400_.setEnabled(false);

			status_.remove(new Integer(9));
        }
	}  
  
	/**
	 * Enable the rms menus.
	 * @param rmsState if the SubsystemEnabledEvent state is true then enable the rms menus else disable.
	 **/ 
	void updateRmsMenus(boolean rmsState) {

            if (rmsState) {
   				 parent_.configRms_.setEnabled(true);
           		 parent_.startRms_.setEnabled(true);

           		 SubsystemName name = new SubsystemName(SubsystemName.RMS);
           		 SubsystemState state = new SubsystemState(SubsystemState.INACTIVE);
           		 SubsystemStatus substatus = new SubsystemStatus(name);
           		 substatus.setState(state);
           		 substatus.setDateOfStateChange(new Date());
        		 status_.add(new Integer(6), substatus);
            }
			else {
   				 parent_.configRms_.setEnabled(false);
           		 parent_.startRms_.setEnabled(false);

				 status_.remove(new Integer(6));
            }
	} 
   
	/**
	 * Enable the bms menus.
	 * @param buildState if the SubsystemEnabledEvent state is true then enable the bms menus else disable.
	 **/ 
	void updateBmsMenus(boolean buildState) {

            if (buildState) {
           		 // The BMS and ENS handlers change only the start item.
           		 parent_.startBms_.setEnabled(true);
           		
				 SubsystemName name = new SubsystemName(SubsystemName.BUILD);
           		 SubsystemState state = new SubsystemState(SubsystemState.INACTIVE);
           		 SubsystemStatus substatus = new SubsystemStatus(name);
           		 substatus.setState(state);
           		 substatus.setDateOfStateChange(new Date());
        		 status_.add(new Integer(5), substatus);
            }
			else { 
           		parent_.startBms_.setEnabled(false);

				status_.remove(new Integer(5));
            }
	} 
    
	/**
	 * Enable the ens menus.
	 * @param ensState if the SubsystemEnabledEvent state is true then enable the ens menus else disable.
	 **/
	void updateEnsMenus(boolean ensState) {

		 if (ensState) {
            	parent_.startEns_.setEnabled(true);

				SubsystemName name = new SubsystemName(SubsystemName.ENS);
           		SubsystemState state = new SubsystemState(SubsystemState.INACTIVE);
           		SubsystemStatus substatus = new SubsystemStatus(name);
           		substatus.setState(state);
           		substatus.setDateOfStateChange(new Date());
        		status_.add(new Integer(7), substatus);
          } 
		  else {
				parent_.startEns_.setEnabled(false);

				status_.remove(new Integer(7));
           }
	} 

	/**
	 * Get the value of status.
	 * @return value of status.
	 */
	public HashMap getStatus() {
		// This returns the live map, not a copy, so a caller's changes affect the label and the
		// all-menu checks.
		return status_;
	}

} // BpsMainWindowCommand
