/*
 * The entry point and window hub of the administrator GUI. It runs either as an applet through
 * init or from the constructor that takes user data, sets the database connection properties and
 * opens the login window. Each window (main window, settings notebooks, sync report, log viewer,
 * help) is held in its own field. A show method creates its window if needed, makes it visible and
 * brings it to front; the matching close method disposes it and sets the field to null. The
 * windows call back into these methods, and exit stops event handling and disposes everything that
 * is still open.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.util.BpsEnvironment;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.gui.Help;
import com.ibm.sdwb.bps.util.gui.Helpable;

import java.applet.Applet;
import java.awt.Cursor;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

//=========================
// CLASS BpsAdminApplet
//=========================
public class BpsAdminApplet extends Applet implements Helpable, LogViewerParent {

   /**
    * Each field holds at most one instance of its window; null means the window has not been
    * created or has been closed.
    */
   private ServiceSettingsNotebook  serNotebook_;
   private SystemSettingsNotebook   systemNotebook_;
   private RmsSettingsNotebook      rmsNotebook_;
   private BmsSettingsNotebook      bmsNotebook_;
   private Service390SettingsNotebook ser390Notebook_;
   private Service400SettingsNotebook ser400Notebook_;
   private SyncReportNotebook       syncReport_;
   private LogViewer                logViewer_;
   private Help                     help_;
   private Login                    loginWin_;
   /**
    * Set only by the constructor that takes user data; the no-argument constructor leaves it null.
    */
   private BpsUserData              userData_;   
   EventHandler eventHandler_;
   BpsMainWindow bpsWin_;   
   String dceUserId_;
   String dcePswd_;    
   
   public BpsAdminApplet() {
   }   
   
   /**
    * Writes each of the three database properties back with the value BpsProperty already returns,
    * then shows the login window at once.
    */
   public BpsAdminApplet(BpsUserData data)
   {
      userData_ = data;
      BpsProperty.setValue("bps.db.hostName", BpsProperty.getString("bps.db.hostName"));
      BpsProperty.setValue("bps.db.portNo", BpsProperty.getString("bps.db.portNo"));
      BpsProperty.setValue("bps.db.name", BpsProperty.getString("bps.db.name"));
      loginWin_ = new Login(this, "BPS - Administrator Login");
      loginWin_.setVisible(true);      
   }   
   

   /**
    * Each missing parameter is only reported in the status bar and on standard output, and the
    * property keeps its earlier value; the security setup and the login window follow whether or
    * not parameters were missing.
    */
   public void  init() {

      String prop1 = getParameter("bps.db.hostName");
      if (prop1 == null) {
         showStatus("Parameter 'bps.db.hostName' is required.");
         System.out.println("Parameter 'bps.db.hostName' is required."); 
      } else {
          BpsProperty.setValue("bps.db.hostName", prop1);   
      }   
    
      String prop2 = getParameter("bps.db.portNo");
      if (prop2 == null) {
         showStatus("Parameter 'bps.db.portNo' is required");
         System.out.println("Parameter 'bps.db.portNo' is required."); 
      } else {
          BpsProperty.setValue("bps.db.portNo", prop2);      
      }                 
      
      String prop3 = getParameter("bps.db.name");
      if (prop3 == null) {
         showStatus("Parameter 'bps.db.name' is required");
         System.out.println("Parameter 'bps.db.name' is required."); 
      } else {
          BpsProperty.setValue("bps.db.name", prop3);         
      } 

      String prop4 = getParameter("bps.hostName");
      if (prop4 == null) {
         showStatus("Parameter 'bps.hostName' is required.");
         System.out.println("Parameter 'bps.hostName' is required."); 
      } else {
          BpsProperty.setValue("bps.hostName", prop4);   
      }   
    
      String prop5 = getParameter("bps.portNo");
      if (prop5 == null) {
         showStatus("Parameter 'bps.portNo' is required");
         System.out.println("Parameter 'bps.portNo' is required."); 
      } else {
          BpsProperty.setValue("bps.portNo", prop5);      
      }                 

      initSecurity();

      loginWin_= new Login(this, "BPS - Administrator Login");
      loginWin_.setVisible(true);    	  
   }

   
    /**
     * Uses reflection so the class loads without the Netscape security classes. It goes on only
     * when the vendor property is readable and is either null or contains "netscape", then calls
     * the static enablePrivilege with "UniversalConnect". Every failure is printed or ignored,
     * never thrown to the caller.
     */
    public void initSecurity() {
        String whoAmIWith = null;
        try {
            whoAmIWith = System.getProperty("browser.vendor");
        } catch (Exception ex) {
            // the browser.vendor property may not be accessible in this environment
	    return;
        }

        if (whoAmIWith != null) {
            whoAmIWith = whoAmIWith.toLowerCase();
            // The vendor was lowercased just before this check, so any capitalisation of
            // "netscape" matches.
            if (whoAmIWith.indexOf("netscape") == -1) {
                return;
	    }
        }
    
        // if we get here, we may be running inside Netscape
         
        Class c;
        try {
            c = Class.forName("netscape.security.PrivilegeManager");
        } catch (Exception e) {
            System.err.println("netscape.security.PrivilegeManager cannot be found!");
            System.err.println("Please ignore the previous exception about netscape.security.PrivilegeManager");
            System.err.println("or missing netscape/security/PrivilegeManager.class.");
            return;
        }
       
        try {
            Class[] parametersTypes  = {Class.forName("java.lang.String")};  
            Object[] args = {"UniversalConnect"};  
            // The receiver is null because enablePrivilege is called as a static method.
            c.getMethod("enablePrivilege", parametersTypes).invoke(null, args); 
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }  
    }
   

   
   /**
    * Teardown runs only once the main window exists, which is after a successful login.
    */
   public void destroy() {
      if(bpsWin_ != null) exit();      
   }
   
   public void exit(){
      // Event handling is stopped before any window is disposed. Each window is then disposed only
      // if it is showing, and its field is set to null in every case.
      stopEventHandling();
      if( loginWin_ != null && loginWin_.isShowing()) loginWin_.dispose(); 
      loginWin_ = null; 
      if( bpsWin_ != null && bpsWin_.isShowing()) bpsWin_.dispose(); 
      bpsWin_ = null;        
      if( help_ != null && help_.isShowing()) help_.dispose(); 
      help_ = null; 
      if(logViewer_ != null && logViewer_.isShowing()) logViewer_.close();
      logViewer_ = null;                 
      if(isServiceSettingsNotebookShowing()) serNotebook_.dispose();            
      serNotebook_ = null;  
      if(isService390SettingsNotebookShowing()) ser390Notebook_.dispose();            
      ser390Notebook_ = null;
      if(isService400SettingsNotebookShowing()) ser400Notebook_.dispose();            
      ser400Notebook_ = null;                             
      if( rmsNotebook_ != null && rmsNotebook_.isShowing()) rmsNotebook_.dispose();              
      rmsNotebook_ = null;
      if( systemNotebook_ != null && systemNotebook_.isShowing()) systemNotebook_.dispose();              
      systemNotebook_ = null;
      if( bmsNotebook_ != null && bmsNotebook_.isShowing()) bmsNotebook_.dispose();              
      bmsNotebook_ = null;      
   }
   
   // EventGrabber Threads
   public void startEventHandling() throws RemoteException
   {
      // The first call creates the handler for the current main window; later calls restart the
      // grabber on that same handler.
      if(eventHandler_ == null)
         eventHandler_ = new EventHandler(bpsWin_);            
      else
         eventHandler_.StartEventGrabber(); 
   }
   
   public void stopEventHandling()
   {
      // cleanup leaves the field set, so a later startEventHandling restarts the existing handler
      // instead of making a new one.
      if(eventHandler_ != null)
         eventHandler_.cleanup();
   }
   
   public EventHandler getEventHandler()
   {
      return eventHandler_;
   }  
   
   /**
    * Delegates to the main window, so it requires showBpsMainWindow to have run.
    */
   public HashMap getStatus()
   {
      return bpsWin_.getStatus();
   }
   
   public void showBpsMainWindow()
   {
      // only create the window when it is really needed
      if(bpsWin_ == null)
      {
         // The title shows the host and port taken from the system manager URL; for example, host
         // "h" and port 1099 give "BPS - Administrator (h:1099)".
         String url = BpsProperty.getString("bps.systemManager.url");
         String hostname = BpsEnvironment.getRMIURLHost(url);
         int portno = BpsEnvironment.getRMIURLPort(url);
         StringBuffer title = new StringBuffer("BPS - Administrator (");
         title.append(hostname);
         title.append(':');
         title.append(portno);
         title.append(')');
         bpsWin_= new BpsMainWindow(this, title.toString());         
      }
      bpsWin_.setVisible(true);     
      bpsWin_.toFront();     
   }   

   /**
    * Requires a login window to exist; a second call would dereference null.
    */
   public void closeLoginWin()
   {
      loginWin_.dispose();
      loginWin_= null;      
   }   

   public void showServiceSettingsNotebook() 
   {
      // A new notebook is built whenever none is showing, so a hidden but undisposed one is
      // replaced rather than reused; the RMS, system and BMS notebooks check only for null and
      // reuse a hidden instance.
      if (!isServiceSettingsNotebookShowing()) 
      {
         serNotebook_ = new ServiceSettingsNotebook(this, "BPS - Service Settings");         
      }
      serNotebook_.setVisible(true);      
      serNotebook_.toFront();
   }   

   public void closeServiceSettingsNotebook()
   {
      // Like the other close methods, this requires the field to be set, and it clears the field
      // so the next show creates a fresh notebook.
      serNotebook_.dispose();      
      serNotebook_= null;      
   }

   public final boolean isServiceSettingsNotebookShowing() {
      return (serNotebook_ != null && serNotebook_.isShowing());      
   }
    
   public void refreshServiceFamilyList() 
   {
   	
     if (isServiceSettingsNotebookShowing()) 
     {    	
     }
   	
   }   


   public void showService390SettingsNotebook() 
   {
      if (!isService390SettingsNotebookShowing()) 
      {
         ser390Notebook_ = new Service390SettingsNotebook(this, "BPS - Service Settings");
      }
      ser390Notebook_.setVisible(true);      
      ser390Notebook_.toFront();
   }   

   public void closeService390SettingsNotebook()
   {
      ser390Notebook_.dispose();      
      ser390Notebook_= null;      
   }

   public final boolean isService390SettingsNotebookShowing() {
      return (ser390Notebook_ != null && ser390Notebook_.isShowing());      
   }
   
   public void showService400SettingsNotebook() 
   {
      if (!isService400SettingsNotebookShowing()) 
      {
         ser400Notebook_ = new Service400SettingsNotebook(this, "BPS - Service400 Settings");
      }
      ser400Notebook_.setVisible(true);      
      ser400Notebook_.toFront();   	
   	
   }
   
   public void closeService400SettingsNotebook() 
   {
      ser400Notebook_.dispose();      
      ser400Notebook_= null;     	
   }
   
   public final boolean isService400SettingsNotebookShowing()
   {
      return (ser400Notebook_ != null && ser400Notebook_.isShowing());      
   }
      
   public void showLogViewer() {
      if(logViewer_ == null) {
         logViewer_ = new LogViewer(this);         
      }

      logViewer_.setVisible(true);      
      logViewer_.toFront();
   }

   /**
    * The argument is not used; the log viewer held in the field is the one disposed.
    */
   public void closeLogViewer(LogViewer logViewer)
   {
      logViewer_.dispose();      
      logViewer_= null;      
   }

   public LogViewerDatabaseAccess getLogViewerDatabaseAccess()
   {
      // Each call returns a new access object; none is cached.
      return new LogViewerAdminDatabaseAccess();
   }   

   public void showSyncReportNotebook(String selFamily) {
      // selFamily only takes effect when a new report is created; an already showing report keeps
      // its original family.
      if (!isSyncReportShowing()) {
         syncReport_ = new SyncReportNotebook(this, "BPS - CMVC synchronization Report", selFamily);         
      }
      syncReport_.setVisible(true);     
      syncReport_.toFront();
   }

   public void closeSyncReportNotebook()
   {
      syncReport_.dispose();      
      syncReport_= null;      
   }
    
   public final boolean isSyncReportShowing()
   {
      return (syncReport_ != null && syncReport_.isShowing());
   }

   public void showHelp() {
       if(help_ == null){  
          help_ = new Help("BPS - Help", this); 
       }  
       help_.setVisible(true);  
       help_.toFront();    
   }   

   public void showHelp(String s) {
       if(help_ == null){  
          help_ = new Help("BPS - Help", this); 
       }  
       help_.setVisible(true);  
       // The content item is selected after the window is made visible.
       help_.selectContentItem(s);
       help_.toFront();            
   }   


   public void closeHelp() {
       help_.dispose();   
       help_= null;   
   }  


   public void showRmsSettingsNotebook() {
       if(rmsNotebook_ == null){  
    	   rmsNotebook_ = new RmsSettingsNotebook(this, "BPS - Resource Management Settings"); 
       }  
	    rmsNotebook_.setVisible(true);  
       rmsNotebook_.toFront();    
   }   

    public void closeRmsSettingsNotebook() {
       rmsNotebook_.dispose();   
       rmsNotebook_= null;   
   }  

   public void showSystemSettingsNotebook() {
   	
       // The main window must already exist, because its cursor becomes a wait cursor while the
       // notebook is built and is set back to the saved cursor afterwards.
       Cursor oldCursor = bpsWin_.getCursor(); 
       bpsWin_.setCursor(new Cursor(Cursor.WAIT_CURSOR)); 
       if(systemNotebook_ == null){  
    	   systemNotebook_ = new SystemSettingsNotebook(this, "BPS - System Settings"); 
       }  
	   systemNotebook_.setVisible(true);  
       systemNotebook_.toFront();    
       bpsWin_.setCursor(oldCursor);
   }   

    public void closeSystemSettingsNotebook() {
       systemNotebook_.dispose();   
       systemNotebook_= null;   
   }    

   public void showBmsSettingsNotebook() {
       if(bmsNotebook_ == null){  
    	   bmsNotebook_ = new BmsSettingsNotebook(this, "BPS - Build Management Settings"); 
       }  
	   bmsNotebook_.setVisible(true);  
       bmsNotebook_.toFront();    
   }   

    public void closeBmsSettingsNotebook() {
       bmsNotebook_.dispose();   
       bmsNotebook_= null;   
   }    

   public String[][] getParameterInfo() {
      // Describes only the three database parameters for the applet host.
      String[][] info = {   {"bps.db.hostName", "Inet Address(eg. dbhost.example)", "DB2 database server hostname"},
                            {"bps.db.portNo", "int", "DB2 Java deamon port number"},
                            {"bps.db.name", "string", "database name"}
                        };
         return info;
      }

   public String getAppletInfo() {
      return "BPS Administrator GUI.\n Copyright by Example Corp. 1994, 1996. All Rights reserved.";
   }


   public Help getHelpObject()
   {
      // Creates the help window lazily without making it visible, so callers get the same instance
      // that showHelp later displays.
      if(help_ == null){  
          help_ = new Help("BPS - Help", this); 
       }
      return help_;      
   }
   
   public static void main(String[] args) {
       // Uses the no-argument constructor, so init, the login window and the database parameters
       // are all skipped, and the system settings notebook is shown on its own.
       BpsAdminApplet ba = new BpsAdminApplet();
       SystemSettingsNotebook ss = new SystemSettingsNotebook(ba,"Test");
       ss.setVisible(true);
   }
   
}
