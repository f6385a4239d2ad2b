/*
 * Listens for subsystem state change events for the service GUI. When an event reports type 2 in
 * state 2, it clears the cached server handler, admin manager and user manager, then shows a short
 * informational message box. subscribe must run before unsubscribe, because unsubscribe calls
 * finish on the subscriber that subscribe creates.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemStateChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.SubsystemStateChangeRegistration;
import com.ibm.sdwb.bps.subsystem.ems.util.EventGrabber;
import com.ibm.sdwb.bps.subsystem.ems.util.EventRecipient;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.rmi.RemoteException;

public class RestartEventHandler implements EventRecipient {
    private Subscriber restartSub_ = null;
    private BpsUserData userData_ = null;
    private Frame msgParent_ = null;

    public RestartEventHandler(BpsUserData userData) {
	super();

	userData_ = userData;
    }

    /**
     * Subscribe to subsystem state change events.
     */
    public void subscribe() throws RemoteException {
	// The subscriber name becomes "serviceGui/<userID>/restart", with the user segment left empty
	// when no user data was passed to the constructor.
	String name = "serviceGui/"
			+ ((userData_ == null) ? "" : userData_.getUserID()) + "/";

	restartSub_ = new Subscriber(false, true, name + "restart");
	// The grabber is built with this handler as its recipient and is started only after the
	// registration is made.
	EventGrabber g = new EventGrabber(restartSub_, this);
	restartSub_.subscribeEvent(new SubsystemStateChangeRegistration());
	g.start();
    }

    /**
     * Unsubscribe from events.
     */
    public void unsubscribe() throws RemoteException {
	restartSub_.finish();
	// Clearing the field means another subscribe is needed before unsubscribe can be called again.
	restartSub_ = null;

    }

    /**
     * Receive a subscription event
     *
     * @param ev
     *            event object
     */
    public void receiveEvent(Subscriber subscriber, Event ev) {

	if (ev instanceof SubsystemStateChangeEvent) {
	    SubsystemStateChangeEvent event = (SubsystemStateChangeEvent) ev;

	    int subsystemType = event.getWho().getInt();
	    int subsystemState = event.getState().getInt();

	    // BPS server subsystem has restarted: drop cached connections
	    if ((subsystemType == 2)
			&& (subsystemState == 2)) {
		ServerHandler.resetHandler();
		ServiceAdminManager.resetToNull();
		BpsUserManager.resetToNull();
		// One hidden Frame is created lazily and reused as the parent of every later message box.
		if (msgParent_ == null) {
		    msgParent_ = new Frame();
		}
		MessageBox msg = new MessageBox(msgParent_, "Informational",
			false);
		GuiFactoryBase.locateInCenter(msg);
		msg.show("BPS server has been restarted and will be"
			+ " reconnected.",
			5,
			12);
	    }
	}
    }
}
