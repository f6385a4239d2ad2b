/*
 * Builds a service window whose centre panel uses a card layout to switch among four panels (APAR,
 * defects, call management and service administration), each registered under one of the string
 * constants. All open frames share a static stack. The first frame pushed onto an empty stack
 * creates the shared help window and the restart-event subscription, and the frame that empties
 * the stack on close tears them down. After construction, run() lays out the panels, connects the
 * GUI server and subscribes to APAR and defect change events. receiveEvent then routes those
 * events to the matching panel, and each panel loads its content only when it is first shown or
 * fetched.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;
import com.ibm.sdwb.bps.subsystem.ems.events.AparChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.AparChangeRegistration;
import com.ibm.sdwb.bps.subsystem.ems.events.DefectChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DefectChangeRegistration;
import com.ibm.sdwb.bps.subsystem.ems.util.EventGrabber;
import com.ibm.sdwb.bps.subsystem.ems.util.EventRecipient;
import com.ibm.sdwb.bps.util.gui.CursorControlFrame;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.Help;
import com.ibm.sdwb.bps.util.gui.Helpable;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.MenuBar;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

public class ServiceGuiFrame extends CursorControlFrame implements Runnable, Helpable, EventRecipient {

	/**
	 * These values are both the card names in centrePanel and the keys in hashTable, so any panel
	 * type passed to show must be one of them.
	 */
	public final static String APAR = "BPS-APARs";
	public final static String DEFECT = "BPS-DEFECTs";
	public final static String CALLMGMT = "BPS-CALL MANAGEMENT";
	public final static String SA = "BPS-SERVICE ADMINISTRATION";
	public final static String ENS = "EVENT NOTIFICATION";
	
	BpsUserData userData_; 
	/**
	 * Shared by every frame and guarded by synchronizing on itself. Its size reaching 1 triggers
	 * startup, and reaching 0 triggers exit.
	 */
	static Vector serviceFrameStack = new Vector();
	/**
	 * Static, so it is created once by the first frame and released only by the last frame.
	 */
	private static RestartEventHandler restartEventHandler_;
	private static Help help_;
	
	AparPanel aparPanel;
	DefectsPanel defectsPanel;
	CallMgmtPanel callMgmtPanel;
	SaPanel saPanel;
	String defaultPanelType = APAR;
	Panel centrePanel;
	CardLayout cardLayout;
	MenuBar menuBar;
	/**
	 * Maps each panel constant to its panel so show can fetch that panel's menu bar and title.
	 */
	Hashtable hashTable = new Hashtable();
	ServiceGuiFrame currentFrame;
	Subscriber guiSub_;
	/**
	 * Used once by setLocation to cascade frames opened together at startup, then cleared.
	 */
	private boolean ifStartup_ = false;
	private int order_;

	public ServiceGuiFrame(BpsUserData userData) {
		this(APAR, userData);
	}
	
	public ServiceGuiFrame(String aPanelType) {
		this(aPanelType, null);
	}
	
	/**
	 * Registers the frame and its close handling but builds no components, so a caller must still
	 * invoke run() or displayGui() before the window appears.
	 */
	public ServiceGuiFrame(String aPanelType, BpsUserData userData) {
		userData_ = userData;
		defaultPanelType = aPanelType;
		currentFrame = this;
		if(userData != null)
			ServerHandler.setBpsUserData(userData);
		
		synchronized(serviceFrameStack) {
			serviceFrameStack.addElement(currentFrame);
			// Only the frame that finds the stack empty runs startup. Later frames reuse the
			// existing help and restart handler.
			if(serviceFrameStack.size() == 1) {
				serviceGuiStartup();
			}
		}
		
		// Closing disposes the window. windowClosed then drops this frame's subscriptions and
		// removes it from the stack, and the last removal runs serviceGuiExit.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent event) {
				synchronized(serviceFrameStack) {
					unsubscribeEvents();

					serviceFrameStack.removeElement(ServiceGuiFrame.this);
					if(serviceFrameStack.size() == 0) {
						serviceGuiExit();
					}
				}
			}
			public void windowClosing(WindowEvent event) {
				dispose();
			}
		});
	}

	// for multiple starting service gui windows
	public ServiceGuiFrame(String aPanelType, BpsUserData userData, boolean ifStartup, int order) {
		ifStartup_ = ifStartup;
		order_ = order;
		userData_ = userData;
		defaultPanelType = aPanelType;
		currentFrame = this;
		if(userData != null)
			ServerHandler.setBpsUserData(userData);
		
		synchronized(serviceFrameStack) {
			serviceFrameStack.addElement(currentFrame);
			if(serviceFrameStack.size() == 1) {
				serviceGuiStartup();
			}
		}
		
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent event) {
				synchronized(serviceFrameStack) {
					unsubscribeEvents();

					serviceFrameStack.removeElement(ServiceGuiFrame.this);
					if(serviceFrameStack.size() == 0) {
						serviceGuiExit();
					}
				}
			}
			public void windowClosing(WindowEvent event) {
				dispose();
			}
		});	
	}
	
	
	/**
	 * The panels must exist before subscribing, because receiveEvent passes events straight to
	 * aparPanel and defectsPanel.
	 */
	public void run() {
		displayGui();
		ServerHandler.connectGuiServer();
		subscribeEvents();
	}
	
	public void displayGui() {
		// The size is set first because setLocation reads getSize() to centre the frame.
		setSize(610, 642);

		// Create Panels
		cardLayout = new CardLayout();
		centrePanel = new Panel(cardLayout);
		add(centrePanel);
		
		aparPanel = new AparPanel(currentFrame);
		new AparHandler(aparPanel);
		defectsPanel = new DefectsPanel(currentFrame);
		callMgmtPanel = new CallMgmtPanel(currentFrame);
		saPanel = new SaPanel(currentFrame);
		
		centrePanel.add(aparPanel, APAR);
		centrePanel.add(defectsPanel, DEFECT); 
		centrePanel.add(callMgmtPanel, CALLMGMT); 
		centrePanel.add(saPanel, SA); 

		hashTable.put(APAR, aparPanel);
		hashTable.put(DEFECT, defectsPanel);
		hashTable.put(CALLMGMT, callMgmtPanel);
		hashTable.put(SA, saPanel);
		
		setLocation();
		show(defaultPanelType);	
	}
	
	public void setLocation() {
		if(ifStartup_) { // set location for the new added frame(s)
			Dimension sSize = getToolkit().getScreenSize();
			Dimension cSize = getSize();
			// With a 1280x1024 screen, a 610x642 frame and order 3, x = 640-305+90 = 425 and y =
			// 512-321+90 = 281.
			setLocation(new Point((sSize.width/2 - cSize.width/2 + 45*(order_-1)), (sSize.height/2 - cSize.height/2 + 45*(order_-1))));
			ifStartup_ = false;
		} else if (serviceFrameStack.size() <= 1) // single service gui window
			GuiFactoryBase.locateInCenter(this);
	}

	/**
	 * Flips the card and installs that panel's menu bar. The panel's content is loaded on its
	 * first display, and the title is set from the panel.
	 */
	public void show(String panelType) {
		cardLayout.show(centrePanel, panelType);
		
		MainPanel mp = (MainPanel)hashTable.get(panelType);
		if (mp == null)
			System.out.println("mp is null");
		else{
			setMenuBar(mp.getMenuBar(currentFrame));
			if(!mp.isGuiLoaded())
				mp.loadGui();
	
		}
		setTitle(((MainPanel)hashTable.get(panelType)).getTitle());
		setVisible(true);
	}
	
	public void closeHelp() {
		help_.setVisible(false);
	}
	
	/**
	 * Does nothing until a first frame has created help_.
	 */
	public static void showHelp(String s) {
		if(help_!=null) {
			help_.setVisible(true);
			help_.selectContentItem(s);
			help_.toFront();
		}
	}
	
	public static Vector getServiceFrameStack() {
		return serviceFrameStack;
	}
	
	/**
	 * Each getter forces the lazy load so callers receive a populated panel even if it was never
	 * shown.
	 */
	public AparPanel getAparPanel() {
		if(!aparPanel.isGuiLoaded())
			aparPanel.loadGui();
		return aparPanel;
	}

	public DefectsPanel getDefectPanel() {
		if(!defectsPanel.isGuiLoaded())
			defectsPanel.loadGui();
		return defectsPanel;
	}

	public CallMgmtPanel getCallMgmtPanel() {
		if(!callMgmtPanel.isGuiLoaded())
			callMgmtPanel.loadGui();
		return callMgmtPanel;
	}

	public SaPanel getSaPanel() {
		if(!saPanel.isGuiLoaded())
			saPanel.loadGui();
		return saPanel;
	}

	public static void main(String[] args) {
		BpsUserData userData = new BpsUserData();
		userData.setUserID("sampleuser");
		userData.setRetainID("RETAIN_ID_PLACEHOLDER");
		userData.setRetainPassword("RETAIN_PASSWORD_PLACEHOLDER");
		
		ServiceGuiFrame sgf = new ServiceGuiFrame(APAR, userData);
		// run() executes on a new thread, so displaying, connecting and subscribing happen off the
		// calling thread.
		Thread th = new Thread(sgf);
		th.start();
	}
	
	/**
	 * Only the default panel is filled, starting at index 0. A panel type outside the four
	 * constants fills nothing.
	 */
	public void populateData() {
		if(defaultPanelType.equals(APAR))
			aparPanel.displayData(0);					
		else if(defaultPanelType.equals(DEFECT))
			defectsPanel.displayData(0);				
		else if(defaultPanelType.equals(CALLMGMT))
			callMgmtPanel.displayData(0);				
		else if(defaultPanelType.equals(SA))
			saPanel.displayData(0);
		
	}
	
	/**
	 * Each dispose fires that frame's windowClosed handler, which removes the frame from this same
	 * stack.
	 */
	public static void closeAll() {
		Frame f;
		for(int i=0; i<getServiceFrameStack().size(); i++) {
			f = (Frame)getServiceFrameStack().elementAt(i);
			if(f != null) {
				f.dispose();
			}
		}
	}
	
	/**
	 * Runs while the constructor holds the stack lock. If subscribing fails, the error is shown in
	 * a non-modal box and the handler is set to null, so serviceGuiExit skips unsubscribing.
	 */
	public void serviceGuiStartup() {
			help_ = new Help("BPS - Service GUI Help", currentFrame);

			restartEventHandler_ = new RestartEventHandler(userData_);
			try{
				restartEventHandler_.subscribe();
			}catch(Throwable e){
				MessageBox msg = new MessageBox(new Frame(), "Informational", false);
				GuiFactoryBase.locateInCenter(msg);
				msg.show(
					"Unexpected error occurred during subscription of server restart event"+
					"\nError will be ignored. Bps server will not be reconnected after restarted.",
					5, 12, e);
				restartEventHandler_ = null;
			}
	}
	
	public void serviceGuiExit() {
			// An unsubscribe failure is reported but does not stop the rest of the cleanup.
			if(restartEventHandler_ != null){
				try{
					restartEventHandler_.unsubscribe();
				}catch(Throwable e){
					MessageBox msg = new MessageBox(new Frame(), "Informational", false);
					GuiFactoryBase.locateInCenter(msg);
					msg.show(
						"Unexpected error occurred during unsubscription of server restart event"+
						"\nError will be ignored. Service GUI will exit properly.",
						5, 12, e);
				}
			}
			restartEventHandler_ = null;
			if(help_.isShowing())
				closeHelp();
	}

    public void subscribeEvents()  {
		BpsUserData bud = ServerHandler.getBpsUserData();
		// For user ID "u1", the subscriber name becomes "serviceGui/u1/changes".
		String name =  "serviceGui" + "/" + bud.getUserID() + "/";
		try {
			guiSub_ = new Subscriber(false,true, name + "changes");
			// The grabber gets this frame as its recipient and is started before the APAR and
			// defect registrations are added.
			EventGrabber g = new EventGrabber(guiSub_,this);
			g.start();
			guiSub_.subscribeEvent(new AparChangeRegistration());
			guiSub_.subscribeEvent(new DefectChangeRegistration());
		}
		catch(Exception e) {
            // Any failure while creating, starting or registering the subscriber is shown in an
            // error box and is not rethrown.
            MessageBox error = new MessageBox(this,"Fatal Error");
            error.show("Error in starting the ServiceGui interface", 5, 13, e);
		}
    }

    public void unsubscribeEvents() {
    	GeneralUtil.println(this, "unsubscribeEvents() is called");
        // Errors from finish are swallowed, and guiSub_ is cleared in finally, so a second call
        // does nothing.
        try {
            if(guiSub_ != null)
                guiSub_.finish();
        } catch(Exception e) {
            // ignored
        } finally {
			guiSub_ = null;
		}
	}

  /**
   * Synchronized on the frame, so events are handled one at a time. Events of any other type are
   * ignored.
   */
  public synchronized void receiveEvent(Subscriber s, Event e){
   	GeneralUtil.println(this,"Event is received!");
    if(e instanceof AparChangeEvent)
        aparPanel.receiveEvent(s, e);
    else
        if(e instanceof DefectChangeEvent)
            defectsPanel.receiveEvent(s, e);
    }

	
}
