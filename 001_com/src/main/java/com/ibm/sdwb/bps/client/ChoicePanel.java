package com.ibm.sdwb.bps.client;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.client.buildController.BuildController;
import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditorMain;
import com.ibm.sdwb.bps.client.buildEditor.processor.MainWindow;
import com.ibm.sdwb.bps.client.buildEditor.processor.MasonApplet;
import com.ibm.sdwb.bps.client.buildEditor.processor.Utils;
import com.ibm.sdwb.bps.persistence.AuthenticationType;
import com.ibm.sdwb.bps.persistence.Authority;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.PropertyLookupException;
import com.ibm.sdwb.bps.util.RMIServerName;
import com.ibm.sdwb.bps.util.Trace;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.GuiSizes;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** 
 * Panel that lets users choose between opening the build processor editor,
 * the build document editor or the build controller.
 * @see BpsClientLogin 
 */
public class ChoicePanel extends GroupBox {
   
	 /**
	  * Each start method below reuses one window per tool and records it with BuildClientTracker.
	  */
	 BpsClientLogin parent_; 
	 protected MainWindow buildProcEdGui = null;
	 protected BuildDocumentEditorMain buildDocEdGui = null;
   protected CursorControl cursorControl_;

	/**
   * Constructor.
	 * @param   parent  Parent panel.
   */
	public ChoicePanel (BpsClientLogin parent) {
		// Initialize panel:
		super(" Available Interfaces: ");

    // indicate the Build Client login panel is open
    BuildClientTracker.getInstance().setChoiceOpen(true);
    // The tracker marks the choice window open here. The windowClosing listener below is what
    // marks it closed again.
    BuildClientTracker.getInstance().setChoiceFrame( parent.getFrame() );

    parent.getFrame().addWindowListener(new WindowAdapter() {
      // user closing the window
      public void windowClosing(WindowEvent e) {
        BuildClientTracker.getInstance().setChoiceOpen( false );
      }
    });

		// Zero rows and one column: the buttons stack vertically, one row per button added.
		setLayout(new GridLayout(0,1,40,10));
    
		parent_ = parent;
    cursorControl_ = new CursorControl(parent_.getFrame());

		// Create the buttons used by the panel.
		ActionButton editorButton = new ActionButton("Build Processor Editor");
    // The busy cursor is set on the event thread and the work moves to the thread pool, keeping
    // the GUI responsive. The finally clears the cursor even if the start method throws.
    editorButton.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e)
    {
      // turn on the busy cursor
		  cursorControl_.set(CursorControl.WAIT);

      // part of the thread pool, so the cursor will be turned off when
      // the work is completed.
      ThreadPool.performWork(new Runnable()
      {
        public void run()
        {
          // turn off the cursor when work complete
          try
          {  
            startBuildProcEditor();
          }
          finally
          {
            cursorControl_.set(CursorControl.READY);
          }
        }
      });
    }
    });
		ActionButton browserButton = new ActionButton("Build Document Editor");
    browserButton.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e)
    {
      // turn on the busy cursor
		  cursorControl_.set(CursorControl.WAIT);

      // part of the thread pool, so the cursor will be turned off when
      // the work is completed.
      ThreadPool.performWork(new Runnable()
      {
        public void run()
        {
          // turn off the cursor when work complete
          try
          {  
            startBuildDocEditor();
          }
          finally
          {
            cursorControl_.set(CursorControl.READY);
          }
        }
      });
    }
    });
		ActionButton controllerButton = new ActionButton("Build Controller");
    controllerButton.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e)
    {
      // turn on the busy cursor
		  cursorControl_.set(CursorControl.WAIT);

      // part of the thread pool, so the cursor will be turned off when
      // the work is completed.
      ThreadPool.performWork(new Runnable()
      {
        public void run()
        {
          // turn off the cursor when work complete
          try
          {  
            startBuildController();
          }
          finally
          {
            cursorControl_.set(CursorControl.READY);
          }
        }
      });
    }
    });
    
    // Called only for whatever getInstance sets up; the returned instance is not kept.
    ServerAccess.getInstance();                                   
    add(editorButton);
    add(browserButton);
    add(controllerButton);
	}


  

  //---------------------- Start Build Processor Editor ----------------------

  private Object bpLock_ = new Object();


  /**
   * Opens the Build Processor Editor.
   * @see     getUsersHighestAuthority
   */
  public void startBuildProcEditor() {

    // Serializes start requests, so two quick clicks cannot both see a missing window and build
    // two editors.
    synchronized (bpLock_) {
    
    	try {
    	    // A missing or destroyed window is rebuilt; otherwise the existing one is reused and
    	    // just shown again.
    	    if (buildProcEdGui == null || buildProcEdGui.isDestroyed()){
    	      Trace.println("Creating a new GUI",12,2);
            
            // User family info is not kept in BPS.
    	    	BpsUserData data = parent_.getBpsUserData();
				LoginData loginData = new LoginData();
				loginData.setUserID(data.getUserID());
				loginData.setFamilyName("");
				loginData.setAuthenticationType (new AuthenticationType(""));
				loginData.setBpsAuthority(new BPSAuthority(getUsersHighestAuthority(data)));

              MasonApplet applet = new MasonApplet();
              applet.setFrame(parent_.getFrame());
              applet.setLoginData(loginData);
              buildProcEdGui = Utils.getMainWindow(false,loginData); 
              buildProcEdGui.setDestroyed(false);
              buildProcEdGui.setClientKey(applet.getClientKey());
      	      applet.setMainWindow(buildProcEdGui);
      
              // check access before the window is displayed
              buildProcEdGui.checkAccess(applet);
      
              applet.verifyCustomizedTaskIcons();
              
              String serverName;
              try {
                // If the server name is overridden for the applet.
                serverName = BpsProperty.getString("Server");
              } catch ( PropertyLookupException x ) {
                // Use RMIServerName class
                serverName = RMIServerName.getURL(7);
                if (!serverName.startsWith("//")&&!serverName.startsWith("rmi://")){
                  serverName = (serverName.startsWith("/") ? "/" : "//")+serverName;
                }
              }
			  GuiFactoryBase.locateInCenter( buildProcEdGui );
          }

          buildProcEdGui.setVisible(true);

		  // indicate the Build Processor Editor is up
		  BuildClientTracker.getInstance().setBpeOpen(true);
		  BuildClientTracker.getInstance().setBPE( buildProcEdGui );

          // setState brings the frame back from iconified; setVisible alone leaves a minimized
          // frame minimized.
          buildProcEdGui.setState(Frame.NORMAL);
    	} catch (Exception e) {
			// Failures are reported to the user rather than rethrown. The caller's finally still
			// resets the cursor.
			MessageBox error= new MessageBox(parent_.getFrame(), "Fatal Error");
			error.show("Error in starting the Build Processor Editor",5,
			13,e);
    	}
    }
  }

  /**
   * Returns the highest authority held by the user.
   */
	BPSAuthority getUsersHighestAuthority(BpsUserData userData) {
		// Retrieve the user's authorities
		Array authorities = userData.getAuthorities();
		// Starting at Authority(NONE) means a user with a null or empty list gets level NONE. Only a
		// strictly greater value replaces the current one; for example, levels 2, 5, 3 give 5.
		Authority highestAuthority = new Authority(Authority.NONE);
		if (authorities != null) {
			ArrayIterator iter = authorities.begin();
			while(iter.hasMoreElements()){
				// Every element must be an Authority; any other type throws ClassCastException.
				Authority auth = (Authority)iter.nextElement();
				if  (auth.getInt() > highestAuthority.getInt())
					highestAuthority = auth;
			}
		}
		
		return new BPSAuthority(highestAuthority.getInt());
	}
  
    
    //---------------------- Start Build Document Editor -----------------------
  
  private Object bdLock_ = new Object();


  /**
   * Opens the Build Document Editor.
   */
  public void startBuildDocEditor() {

    // Same one-window-per-tool locking as the Build Processor Editor.
    synchronized (bdLock_) {
    
    	try {
    	    if (buildDocEdGui == null || buildDocEdGui.isDestroyed()){
    		  	
            // User family info is not kept in BPS.
    	    	BpsUserData data = parent_.getBpsUserData();
				LoginData loginData = new LoginData();
				loginData.setUserID(data.getUserID());
				loginData.setFamilyName("");
				loginData.setAuthenticationType (new AuthenticationType(""));
				loginData.setBpsAuthority(new BPSAuthority(getUsersHighestAuthority(data)));

    		  	buildDocEdGui = new BuildDocumentEditorMain(loginData);
			   GuiFactoryBase.locateInCenter( buildDocEdGui );
   		  	}

          buildDocEdGui.setVisible(true);

		  // indicate the Build Document Editor is up
		  BuildClientTracker.getInstance().setBdeOpen(true);
		  BuildClientTracker.getInstance().setBDE( buildDocEdGui );

          buildDocEdGui.setState(Frame.NORMAL);
 
    	} catch (Exception e) {
			MessageBox error= new MessageBox(parent_.getFrame(), "Fatal Error");
			error.show("Error in starting the Build Document Editor",5,
			13,e);
    	}
    }
  }
  
  //---------------------- Start Build Controller --------------------------
  
  private Object bcLock_ = new Object();
  
  /**
   * Opens the Build Controller.
   * @see     getUsersHighestAuthority
   */
  public synchronized void startBuildController() 
  {
  	// The method holds both this panel's monitor and bcLock_. Other code taking both must take
  	// them in this order.
  	synchronized (bcLock_) 
  	{
		try 
		{
			// BuildController is a single instance. Its restart listener is added only when the
			// main frame is first created, so reopening never registers it twice.
			if ( !(BuildController.getInstance().isMainFrameCreated()) )
			{	
				ServerAccess.addBuildServerRestartListener( BuildController.getInstance() );
                BpsUserData data = parent_.getBpsUserData();
				LoginData loginData = new LoginData();
				loginData.setUserID(data.getUserID());
				loginData.setFamilyName("");
				loginData.setAuthenticationType (new AuthenticationType(""));
				loginData.setBpsAuthority(new BPSAuthority(getUsersHighestAuthority(data)));
				BuildController.getInstance().createMainFrame(loginData);
				// pack runs first and setSize then overrides the packed size with the standard
				// initial size.
				BuildController.getInstance().getMainFrame().pack();
				
				// initial size of the main frame when the build controller is first launched
				BuildController.getInstance().getMainFrame().setSize( GuiSizes.MAIN_FRAME_SIZE );
				GuiFactoryBase.locateInCenter( BuildController.getInstance().getMainFrame() );	
			}

			BuildController.getInstance().getMainFrame().show();
			BuildClientTracker.getInstance().setBcOpen(true);

		    BuildController.getInstance().getMainFrame().setState(Frame.NORMAL);

		    
		} 
		catch (Exception e) 
		{
			MessageBox error= new MessageBox(parent_.getFrame(), "Fatal Error");
			error.show("Error in starting the Build Controller",5,
			13,e);
		}
	}
  }

  		
  /**
   * Minimum equals the fixed preferred size of 225x150, so layouts never shrink this panel below
   * it.
   */
  public  Dimension getMinimumSize() {
	  return getPreferredSize();
  }

  public  Dimension getPreferredSize() {
	  return new Dimension(225, 150);
  }
}
