package com.ibm.sdwb.bps.client;

import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDocumentEditManagerInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDocumentRunManagerInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemStateChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemStateChangeRegistration;
import com.ibm.sdwb.bps.subsystem.ems.util.EventGrabber;
import com.ibm.sdwb.bps.subsystem.ems.util.EventRecipient;
import com.ibm.sdwb.bps.util.RMIServerName;
import com.ibm.sdwb.bps.util.Singleton;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The class {@code ServerAccess} provides a single point access for all the Build subsystem services.
 * It is also a client for the Event management system. It reacts to the event that marks the beginning of
 * a new server by reconnecting with all the known servers.
 * 
 */
public class ServerAccess implements EventRecipient, BuildClientTrackerListener, Singleton 
{

    /**
     * Shared by all callers because it is static. Vector allows duplicates, so a listener added
     * twice is notified twice.
     */
    private static Vector buildServerRestartListeners_ = new Vector();

    /* Add a BuildServerRestartListener to notify when a server restart is detected */ 
    public static void addBuildServerRestartListener(BuildServerRestartListener listener)
    {
        buildServerRestartListeners_.add(listener);
    }

    /* Remove a BuildServerRestartListener */
    public static void removeBuildServerRestartListener(BuildServerRestartListener listener)
    {
        
        // Vector.remove drops only the first matching entry. A listener added twice needs two
        // removals.
        buildServerRestartListeners_.remove(listener);
    }
    
    /* Notify all the registered listeners that a build server restart has been detected */
    private static void fireBuildServerRestarted()
    {
        // The size is read once, before the loop. Listeners are called in the order they were
        // added.
        int numListeners = buildServerRestartListeners_.size();
        for (int i = 0; i < numListeners; i++) {
            ((BuildServerRestartListener)buildServerRestartListeners_.elementAt(i)).buildServerRestarted();
        }
    }
    
    
    /**
     * Runs once, from getInstance. It subscribes for state-change events and registers for
     * open/close notices from BuildClientTracker.
     */
    private ServerAccess() {
        subscribeForSubsystemStateChange();  
        
        // Register to receive notifications of the opening and the closing of the last BPS Client
        // The server storage is reclaimed when the last interface is closed.
        // The existing servers will be re-contacted the very first time a new interface is opened.
        BuildClientTracker.getInstance().addBuildClientTrackerListener(this);
    }
    /**
     * See BuildClientTrackerListener 
     */
    public void lastBuildInterfaceClosed()
    {
        // Server storage is reclaimed here. The servers will be re-contacted the first time a new interface
        // is opened
        unsubscribe();
        // Clearing the cached interfaces makes the next get...Interface call do a fresh Naming
        // lookup. The resolved URLs and the down flags are kept.
        buildManagerInterface_ = null;  
        buildDocumentEditManagerInterface_ = null;    
        buildDocumentRunManagerInterface_ = null;        
    }
    
    /*
     * Re-subscribes for state changes and looks up the user server when the first interface is opened.
     */
    public void firstBuildInterfaceOpened()
    {
        // Needed because lastBuildInterfaceClosed unsubscribed. The subscribed_ guard makes this a
        // no-op if the subscription is still active.
        subscribeForSubsystemStateChange();
        try {
            // Only the user server is looked up here. The three manager servers are looked up
            // lazily, because their interfaces were set to null.
            BpsUserManager.lookupInRegistry();
        }
        catch (NotBoundException nbe)
        {
            String message = "Could not contact the User Server.\n" +
                             "Some operations may fail. Please restart\n" +
                             "your BPS client. If the problem persists,inform your BPS administrator.";
            MessageBox.showErrorMessage(new Frame(), message, nbe); 
        }
        catch (UnknownHostException uhe)
        {
            String message = "Could not contact the User Server.\n" +
                             "Some operations may fail. Please restart\n" +
                             "your BPS client. If the problem persists,inform your BPS administrator.";
            MessageBox.showErrorMessage(new Frame(), message, uhe);            
        }    
        catch (RemoteException re)
        {
            String message = "Could not contact the User Server.\n" +
                             "Some operations may fail. Please restart\n" +
                             "your BPS client. If the problem persists,inform your BPS administrator.";
            MessageBox.showErrorMessage(new Frame(), message, re);            
        }   
        catch (MalformedURLException mfue)
        {
            String message = "Could not contact the User Server.\n" +
                             "Some operations may fail. Please restart\n" +
                             "your BPS client. If the problem persists,inform your BPS administrator.";
            MessageBox.showErrorMessage(new Frame(), message, mfue);                 
        }
    }
    
    /**
     * Held for the life of the JVM, so the subscription and tracker listener stay registered
     * across interface close/open cycles.
     */
    private static ServerAccess instance_;
    public static synchronized ServerAccess getInstance() {
        if (instance_ == null)
            instance_ = new ServerAccess();
        return instance_;
    }
    
    /**************************************************
     **** BUILD DOCUMENT RUN MANAGER SERVER ***
     **************************************************/
    private static String buildDocumentRunManagerServerURL_ = "";
    /**
     * Static and shared with reconnect(). It may hold an interface from an earlier successful
     * lookup even after a later lookup failed.
     */
    private static BuildDocumentRunManagerInterface buildDocumentRunManagerInterface_;
    private static boolean buildDocumentRunManagerServerDown_ = false;
    
    public boolean isBuildDocumentRunManagerServerDown()
    {
        return buildDocumentRunManagerServerDown_;
    }
    
    /**
     * Returns reference to the interface of BuildDocumentRunManagerServer
     */
    public static BuildDocumentRunManagerInterface lookUpBuildDocumentRunManagerServer() {
        // The URL is resolved only while it is null or empty. After the first lookup it is cached
        // and never re-read from RMIServerName.
        buildDocumentRunManagerServerURL_ = (buildDocumentRunManagerServerURL_ != null && !buildDocumentRunManagerServerURL_.equals(""))
                                                ? buildDocumentRunManagerServerURL_
                                                : getBuildDocumentRunManagerServerURL();
        if (buildDocumentRunManagerServerURL_.startsWith("//") || buildDocumentRunManagerServerURL_.startsWith("rmi://")) 
        {
            try {
                buildDocumentRunManagerInterface_ = (BuildDocumentRunManagerInterface) Naming.lookup(buildDocumentRunManagerServerURL_);
                buildDocumentRunManagerServerDown_ = false;
            } catch (java.rmi.RemoteException e) {
                buildDocumentRunManagerServerDown_ = true;
                MessageBox.showErrorMessage(new Frame(),"Exception - BDocRunManager lookup failed", "Could Not Contact BuildDocumentRunManager",e);
            } catch (java.rmi.NotBoundException e) {
                buildDocumentRunManagerServerDown_ = true;
                MessageBox.showErrorMessage(new Frame(),"Exception - BDocRunManager object not bound", "Could Not Contact BuildDocumentRunManager",e);
            } catch (java.net.MalformedURLException e) {
                buildDocumentRunManagerServerDown_ = true;
                MessageBox.showErrorMessage(new Frame(),"Exception - BDocRunManager URL Malformed: " + buildDocumentRunManagerServerURL_, "Could Not Contact BuildDocumentRunManager",e);
            }
            // On failure this returns the previously cached interface, which is null if no lookup
            // ever succeeded. The down flag is the only signal of failure.
            return buildDocumentRunManagerInterface_;
        } else {
            JOptionPane.showMessageDialog(new Frame(),"Invalid BuildDocumentRunManagerServer URL: " + buildDocumentRunManagerServerURL_, "Look Up BuildDocumentRunManager Server", JOptionPane.ERROR_MESSAGE);
            buildDocumentRunManagerServerDown_ = true;
            return buildDocumentRunManagerInterface_;
        }
    }

    /**
     * Returns BuildDocumentRunManagerServerURL
     */
    private static String getBuildDocumentRunManagerServerURL() {
        return RMIServerName.getURL(15);
    }

    /**
     * Returns the interface of the server that was recently looked up.
     * If no server has been looked up yet, it performs a look up.
     * Remote methods can be called off the interface returned.
     */
    public static BuildDocumentRunManagerInterface getBuildDocumentRunManagerInterface() {
        // While lookups keep failing the interface stays null, so every call retries the lookup
        // and shows another error dialog.
        if (buildDocumentRunManagerInterface_ == null)
            return lookUpBuildDocumentRunManagerServer();
        else
            return buildDocumentRunManagerInterface_;
    }

    /**************************************************
     **** BUILD DOCUMENT EDIT MANAGER SERVER **********
     **************************************************/
    private static String buildDocumentEditManagerServerURL_ = "";
    private static BuildDocumentEditManagerInterface buildDocumentEditManagerInterface_;
    private static boolean buildDocumentEditManagerServerDown_ = false;
    
    public boolean isBuildDocumentEditManagerServerDown()
    {
        return buildDocumentEditManagerServerDown_;
    }
    
    /**
     * Returns reference to the interface of BuildDocumentEditManagerServer
     */
    public static BuildDocumentEditManagerInterface lookUpBuildDocumentEditManagerServer() {
        // The URL is resolved only while it is null or empty. After the first lookup it is cached
        // and never re-read from RMIServerName.
        buildDocumentEditManagerServerURL_ = (buildDocumentEditManagerServerURL_ != null && !buildDocumentEditManagerServerURL_.equals(""))
                                                ? buildDocumentEditManagerServerURL_
                                                : getBuildDocumentEditManagerServerURL();
        if (buildDocumentEditManagerServerURL_.startsWith("//") || buildDocumentEditManagerServerURL_.startsWith("rmi://")) 
        {
            try {
                buildDocumentEditManagerInterface_ = (BuildDocumentEditManagerInterface) Naming.lookup(buildDocumentEditManagerServerURL_);
                buildDocumentEditManagerServerDown_ = false;
            } catch (java.rmi.RemoteException e) {
                buildDocumentEditManagerServerDown_ = true;
                MessageBox.showErrorMessage(new Frame(),"Exception - BDocEditManager lookup failed", "Could Not Contact BuildDocumentEditManager",e);
            } catch (java.rmi.NotBoundException e) {
                buildDocumentEditManagerServerDown_ = true;
                MessageBox.showErrorMessage(new Frame(),"Exception - BDocEditManager object not bound", "Could Not Contact BuildDocumentEditManager",e);
            } catch (java.net.MalformedURLException e) {
                buildDocumentEditManagerServerDown_ = true;
                MessageBox.showErrorMessage(new Frame(),"Exception - BDocEditManager URL Malformed: " + buildDocumentEditManagerServerURL_, "Could Not Contact BuildDocumentEditManager",e);
            }
            // On failure this returns the previously cached interface, which is null if no lookup
            // ever succeeded. The down flag is the only signal of failure.
            return buildDocumentEditManagerInterface_;
        } else {
            JOptionPane.showMessageDialog(new Frame(),"Invalid BuildDocumentEditManagerServer URL: " + buildDocumentEditManagerServerURL_, "Look Up BuildDocumentEditManager Server", JOptionPane.ERROR_MESSAGE);
            buildDocumentEditManagerServerDown_ = true;
            return buildDocumentEditManagerInterface_;
        }
    }

    /**
     * Returns BuildDocumentEditManagerServerURL
     */
    private static String getBuildDocumentEditManagerServerURL() {
        return RMIServerName.getURL(16);
    }

    /**
     * Returns the interface of the server that was recently looked up.
     * If no server has been looked up yet, it performs a look up.
     * Remote methods can be called off the interface returned.
     */
    public static BuildDocumentEditManagerInterface getBuildDocumentEditManagerInterface() {
        // While lookups keep failing the interface stays null, so every call retries the lookup
        // and shows another error dialog.
        if (buildDocumentEditManagerInterface_ == null)
            return lookUpBuildDocumentEditManagerServer();
        else
            return buildDocumentEditManagerInterface_;
    }

    /**************************************************
     **** BUILD MANAGER SERVER ************************
     **************************************************/
    private static String buildManagerServerURL_ = "";
    private static BuildManagerInterface buildManagerInterface_;    
    private static boolean buildManagerServerDown_ = false;
    
    public boolean isBuildManagerServerDown()
    {
        return buildManagerServerDown_;
    }

    /**
     * Returns reference to the interface of BuildManagerServer
     */
    public static BuildManagerInterface lookUpBuildManagerServer() {
        // The URL is resolved only while it is null or empty. After the first lookup it is cached
        // and never re-read from RMIServerName.
        buildManagerServerURL_ = (buildManagerServerURL_ != null && !buildManagerServerURL_.equals(""))
                                                ? buildManagerServerURL_
                                                : getBuildManagerServerURL();
        if (buildManagerServerURL_.startsWith("//") || buildManagerServerURL_.startsWith("rmi://")) 
        {
            try {
                buildManagerInterface_ = (BuildManagerInterface) Naming.lookup(buildManagerServerURL_);
                buildManagerServerDown_ = false;
            } catch (java.rmi.RemoteException e) {
                buildManagerServerDown_ = true;
                MessageBox.showErrorMessage(new Frame(),"Exception: Could Not ContactBuild Manager", "Could Not Contact BuildManager",e);
            } catch (java.rmi.NotBoundException e) {
                buildManagerServerDown_ = true;
                MessageBox.showErrorMessage(new Frame(),"Exception - BuildManager object not bound", "Could Not Contact BuildManager",e);
            } catch (java.net.MalformedURLException e) {
                buildManagerServerDown_ = true;
                MessageBox.showErrorMessage(new Frame(),"Exception - BuildManager URL Malformed: " + buildManagerServerURL_, "Could Not Contact BuildManager",e);
            }
            // On failure this returns the previously cached interface, which is null if no lookup
            // ever succeeded. The down flag is the only signal of failure.
            return buildManagerInterface_;
        } else {
            JOptionPane.showMessageDialog(new Frame(),"Invalid Server URL: " + buildManagerServerURL_, "Look Up Server", JOptionPane.ERROR_MESSAGE);
            buildManagerServerDown_ = true;
            return buildManagerInterface_;
        }
    }

    /**
     * Returns BuildManagerServerURL
     */
    private static String getBuildManagerServerURL() {
        return RMIServerName.getURL(7);
    }

    /**
     * Returns the interface of the server that was recently looked up.
     * If no server has been looked up yet, it performs a look up.
     * Remote methods can be called off the interface returned.
     */
    public static BuildManagerInterface getBuildManagerInterface() {
        // While lookups keep failing the interface stays null, so every call retries the lookup
        // and shows another error dialog.
        if (buildManagerInterface_ == null)
            return lookUpBuildManagerServer();
        else
            return buildManagerInterface_;
    }
    
    /****************************************************************************
     ****   EVENT MANAGER SUBSYSTEM AND HOST
     ***************************************************************************/
    private Subscriber subscriber_ = null;
    private EventGrabber eventGrabber_ = null;
    private SubsystemStateChangeRegistration subR_ = null;
    /**
     * Guards against double subscription. It is true only between a fully successful
     * subscribeForSubsystemStateChange and the next successful unsubscribe.
     */
    private boolean subscribed_;
    
    /**
     * This method subscribes to a Subsystem State Change Event.
     * The subscribed flag is reset by unsubscribe.
     * The subscription is held by this instance.
     * If it already subscribed, this method will do nothing.
     */
    public void subscribeForSubsystemStateChange()
    {
        String subName = "BPS Build GUI";
        try {
            if (!subscribed_)
            {
                // Each subscription cycle creates a new Subscriber and EventGrabber. Earlier ones
                // are not reused.
                subscriber_ = new Subscriber(false, true,  subName);
                eventGrabber_ = new EventGrabber(subscriber_, this);
                eventGrabber_.start();
                subR_ = new SubsystemStateChangeRegistration();
                subscriber_.subscribeEvent(subR_);
                // Set last, so any exception in the steps above leaves the flag false and a later
                // call tries again.
                subscribed_ = true;
            }
        }
        // if we get an error while subscribing, results will be unpred-
        // ictable.  So, it's necessary to warn the user.  However, the 
        // user can continue (unless another exception is thrown in 
        // this catch block :) ).
        catch (Exception e)
        {
            subscribed_ = false;
            String message = "An exception occurred while subscribing for\n" +
                             "Subsystem State Change event. Your client\n" +
                             "should operate normally. However, the client\n" +
                             "will not be able to detect and recover from\n" +
                             "a server restart.";
            MessageBox.showErrorMessage(new Frame(), message, e);   
        }
    }

    /** 
     * This method removes the subscription, provided that it is subscribed
     */
    public void unsubscribe()
    {
    	try {
	        // If there is no subscriber or no active subscription, this just clears the flag
	        // without contacting the server.
	        if (subscriber_ != null && subscribed_)
	        	subscriber_.unsubscribeEvent(subR_);
	        // Reached only if unsubscribeEvent did not throw. On RemoteException subscribed_ stays
	        // true, so receiveEvent keeps reacting.
	        subscribed_ = false;
    	}
        // if we 'catch' an exception while unsubscribing, we can probably 
    	// continue.  However, we want to warn the user in case the client 
    	// doesn't work correctly.
    	catch (RemoteException re)
        {
            String message = "An exception occurred while unsubscribing from\n" +
            				 " Subsystem State Change event.";
            MessageBox.showErrorMessage(new Frame(), message, re);   
        }
    }
    
    /**
     * Reacts to the events that pop up.  The only event of interest here is the Subsystem State Change Event.
     * It reconnects with all the known servers when it detects a server restart, ie., the SubSystemStateChange event
     * with subsystem state INITIALIZING.
     */
    public void receiveEvent(Subscriber eventSubscriber, Event e)
    {
        // if we're no longer subscribed, do nothing.
        if (!subscribed_) 
            return;

        try
        {
	        if (e instanceof SubsystemStateChangeEvent)
	        {
	            SubsystemStateChangeEvent event = (SubsystemStateChangeEvent) e;
	            int subsystemType = event.getWho().getInt();
	            int subsystemState = event.getState().getInt();
	            // if we get a subsystem state change to INITIALIZING for the Build Manager subsystem.
	            if (subsystemType == 5 && subsystemState == 2)
	            {
	                // A MalformedURLException from reconnect is caught below. RemoteException and
	                // NotBoundException are handled inside reconnect.
	                reconnect();
	            }
	        }
        }
        catch (MalformedURLException me)
        {
            String message = "An exception occurred while contacting the BPS server.\n" +
                             "The URL may be malformed. Please see details.";
           MessageBox.showErrorMessage(new Frame(), message, me);             
        }
    }
    
    /**
     * Whenever the server is restarted, reconnect to all the servers 
     */
    private void reconnect() throws MalformedURLException
    {
        // The progress box is parented to an open interface, so the user sees it over the client
        // window.
        Frame parentFrame = BuildClientTracker.getInstance().getAnOpenInterface();
        MessageBox msg = new MessageBox(parentFrame, "Attempting to reconnect to server."
                                        , false);
        StringBuffer msgStr =  new StringBuffer("The BPS server has been restarted. Trying to reconnect.\n");
        msg.show(msgStr.toString(), 5, 12);
        msg.toFront();
        // Up to 8 passes are made, with a pause after each failed pass. Each pass retries only the
        // lookups still marked down.
        int ntries = 8;
        // The URLs are resolved before the loop, so Naming.lookup in each pass uses the same
        // cached values.
        buildManagerServerURL_ = (buildManagerServerURL_ != null && !buildManagerServerURL_.equals(""))
                ? buildManagerServerURL_
                : getBuildManagerServerURL();
        buildDocumentEditManagerServerURL_ = (buildDocumentEditManagerServerURL_ != null && !buildDocumentEditManagerServerURL_.equals(""))
                ? buildDocumentEditManagerServerURL_
                : getBuildDocumentEditManagerServerURL();
        buildDocumentRunManagerServerURL_ = (buildDocumentRunManagerServerURL_ != null && !buildDocumentRunManagerServerURL_.equals(""))
                ? buildDocumentRunManagerServerURL_
                : getBuildDocumentRunManagerServerURL();
        // Forcing all three flags down makes the first pass look up every server. Meanwhile the
        // is...Down getters report them down until each lookup succeeds.
        buildManagerServerDown_ = true;
        buildDocumentRunManagerServerDown_ = true;
        buildDocumentEditManagerServerDown_ = true;
        boolean allOk = false;
        while (ntries > 0)
        {
            try
            {
                // A server found in an earlier pass is skipped. A later failure therefore does not
                // repeat its lookup.
                if (buildManagerServerDown_)
                {
                    // A MalformedURLException is not caught in this loop. It ends reconnect at
                    // once and is reported by receiveEvent.
                    buildManagerInterface_ = (BuildManagerInterface) Naming.lookup(buildManagerServerURL_);
                    buildManagerServerDown_ = false;
                }
                if (buildDocumentRunManagerServerDown_)
                {
                    buildDocumentRunManagerInterface_ = (BuildDocumentRunManagerInterface) Naming.lookup(buildDocumentRunManagerServerURL_);
                    buildDocumentRunManagerServerDown_ = false;
                }
                if (buildDocumentEditManagerServerDown_)
                {
                    buildDocumentEditManagerInterface_ = (BuildDocumentEditManagerInterface) Naming.lookup(buildDocumentEditManagerServerURL_);               
                    buildDocumentEditManagerServerDown_ = false;
                }
                // The user server is looked up again on every pass until all lookups succeed,
                // since it has no down flag.
                BpsUserManager.lookupInRegistry();
                allOk = true;
                // Listeners are notified only after all four lookups succeed, never after a
                // partial reconnect.
                fireBuildServerRestarted();
                if (msg != null)
                {
                    msg.dispose();
                    msg = new MessageBox(parentFrame, "Connection established!", true);
                    msg.show("Connection to server re-established!", 5, 12);
                    msg.toFront();
                } 
               // break out of the loop once we've re-established all the 
               // connections that it's possible to re-establish.
               break;
                               
            }
            // do nothing, just go on.  the counter "ntries" will be decremented.
            catch (java.rmi.RemoteException ue)
            {}
            catch (java.rmi.NotBoundException ne)
            {}
            finally
            {
                // Counting in finally means every pass uses one try, whether it succeeded or
                // failed.
                ntries--;
                if (msg != null && !allOk)
                {
                    // One dot is added per failed pass as a progress indicator. Eight failures add
                    // eight dots.
                    msgStr.append('.');
                    msg.setMessage(msgStr.toString());
                    msg.validate();
                    msg.repaint();
                }
                if (!allOk && ntries > 0)
                {
                    try
                    {
                        Thread.sleep(2000);
                    }
                    catch (InterruptedException ie)
                    {
                        Thread.currentThread().interrupt();
                    }
                }
            } 
            
        }
        // The allOk check is required. ntries alone is 0 both after eight failures and after a
        // success on the last pass.
        if (ntries == 0 && !allOk)
        {
            // The progress box is closed before the fatal error, so the two do not overlap.
            if (msg.isShowing())
                msg.dispose();
            String message = new String("FATAL ERROR: Unable to contact the server.\n" +
                                        "Please contact your BPS administrator.");
            MessageBox.showErrorMessage(new Frame(), message, null);
        }
    }
}
