/*
 * A two-tab settings dialog for the Service390 subsystem, with a RETAIN logon page and a polling
 * page. When the window opens it connects to the database, builds a RetainLogonData from key "B",
 * commits, copies the values into the logon panel and disconnects in a finally block.
 * updateRetainLogonData later copies the panel fields back into that same object and writes it, so
 * the object loaded at open time is the one that gets saved. The Close button and the
 * window-closing event both go to close(), which hands the dialog back to the applet.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.RetainInitialHost;
import com.ibm.sdwb.bps.persistence.RetainLogonData;
import com.ibm.sdwb.bps.subsystem.SubsystemStatus;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import jclass.bwt.JCTabManager;

public class Service390SettingsNotebook extends NotebookHolder implements RetainLogonInterface
{
  /**
   * The panel gets this notebook as its RetainLogonInterface, so its host-list actions come back
   * through the call-back methods at the bottom of the class.
   */
  RetainLogonPanel rtnLogonPanel_ = new RetainLogonPanel(this);

  Service390PollingPanel pollingPanel_ = new Service390PollingPanel(this);

  private JCTabManager settingsNotebook_;
  
  /**
   * Starts default-constructed and is replaced only when the constructor on the load path returns;
   * updateRetainLogonData writes this instance and getSessionID reads it.
   */
  RetainLogonData logonDataObj_ = new RetainLogonData();

  public Service390SettingsNotebook(BpsAdminApplet app, String title)
  {
    super(app, title);

    settingsNotebook_ = new JCTabManager();

    settingsNotebook_.addPage("Retain Logon", rtnLogonPanel_);
    settingsNotebook_.addPage("Polling Settings", pollingPanel_);

    // OK only calls close() and never saves anything, so Cancel is dropped and OK is relabelled
    // "Close".
    setCancelButtonReq(false);
    okButton_.setLabel("Close");
    setNotebook(settingsNotebook_);

    //-----------------------------------------
    // Attached listeners to the buttons
    //------------------------------------------
    okButton_.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          close();
        }
    });

    helpButton_.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           app_.showHelp("Configuring Service390 Subsystem");
        }
    });

    // Loading waits for windowOpened so that the database read runs once the dialog is shown.
    addWindowListener(new WindowAdapter() {
        public void windowOpened(WindowEvent event){
          handleWindowOpened(event);
        }
        public void windowClosing(WindowEvent event){
          close();
        }
    });
  }


  /**
   * The wait cursor is reset in finally, so the cursor comes back even if an unchecked exception
   * escapes the load.
   */
  void handleWindowOpened(WindowEvent event){
    try{
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      getRetainLogonData();
    }finally {
      setCursor(Cursor.getDefaultCursor());
    }
  }

//------------------------------------------------------
// Not used by this notebook
//------------------------------------------------------
  public void setEnabledCompPanel(boolean enable){
    return;
  }

  public void setEnabledRelPanel(boolean enable){
    return;
  }

  /**
   * Returns the state of the Service390 subsystem.
   */
  public int getService390State()
  {
    HashMap status = app_.getStatus();
    // The applet's status map is keyed by Integer, and this notebook reads entry 8; if that entry
    // is missing the method returns 4 instead of a subsystem state.
    SubsystemStatus state = (SubsystemStatus)status.get(new Integer(8));
    if(state == null) return 4;

    return (state.getState()).getInt();
  }


  /**
   * A failed connect returns before the second try, so no disconnect is attempted for a connection
   * that was never opened.
   */
  public void getRetainLogonData(){

    /*------------------------------------------*/
    /* Connects to database.		                  */
    /*------------------------------------------*/
    try{
      Database.connect();
    }catch(SQLException exc){
      StringBuffer message = new StringBuffer("Unable to connect to the database. ") ;
      message.append("Please contact BPS system Administrator");
      message.append("\n");
      message.append("if this problem persists.");

      MessageBox.showErrorMessage(this, "Database Error", message.toString(), exc);
      return;
    }
    try{
      logonDataObj_ = new RetainLogonData("B");
      // Commits right after the read, before the panel is filled, so a later UI failure leaves no
      // open transaction.
      Database.commit();

      rtnLogonPanel_.clientIdEntry_.setText(logonDataObj_.getClientID());
      rtnLogonPanel_.countryCodeEntry_.setText(logonDataObj_.getCountryCode());
      rtnLogonPanel_.userIdEntry_.setText(logonDataObj_.getRetainUserID());
      rtnLogonPanel_.passwordEntry_.setText(logonDataObj_.getRetainPassword());
      // searchList_ must be assigned before updateInitialHostListbox runs, because that call fills
      // the list box from it.
      rtnLogonPanel_.searchList_ = logonDataObj_.getRtnInitialHostList();
      rtnLogonPanel_.mrsPanel_.setEnabled(false);
      rtnLogonPanel_.mrsLabel_.setEnabled(false);
 
      /*--------------*/
      /* Initial Host */
      /*--------------*/
      rtnLogonPanel_.updateInitialHostListbox();
    }catch(SQLException exc){
      StringBuffer message = new StringBuffer("An exception occurred due to a database error while reading Retain Logon Data");
      message.append("\n");
      message.append("from the database. Please see details.");

      MessageBox.showErrorMessage(this, "Database Error", message.toString(), exc);
      try{
        // If the rollback fails, its exception is only printed, so the return and the disconnect
        // in finally still happen.
        Database.rollback(true);
      } catch(SQLException ex){
        ex.printStackTrace();
      }
      return;
    }finally{
      try{
        // Runs after a successful read and also after the catch block's return, so every opened
        // connection is closed here.
        Database.disconnect();
      } catch(SQLException ex){
        ex.printStackTrace();
      }
    }
  }


  /**
   * Tells the user that the change will not take effect until the next
   * RETAIN logon, then writes the logon data to the database.
   */
  public void updateRetainLogonData(){
    setCursor(new Cursor(Cursor.WAIT_CURSOR));

    try{
      // With invalid data nothing is shown or written, but the finally block still resets the
      // cursor.
      if(rtnLogonPanel_.isDataValid()){
        StringBuffer message = new StringBuffer("This change will not take effect until BPS");
        message.append(" logs on to RETAIN again.");

        MessageBox info = new MessageBox(this, "Information");
        info.show(message.toString(), 5, 12);

        info = null;

        // Only the user ID and password are uppercased; client ID and country code are stored as
        // typed.
        logonDataObj_.setRetainUserID(rtnLogonPanel_.userIdEntry_.getText().toUpperCase());
        logonDataObj_.setRetainPassword(rtnLogonPanel_.passwordEntry_.getText().toUpperCase());
        logonDataObj_.setClientID(rtnLogonPanel_.clientIdEntry_.getText());
        logonDataObj_.setCountryCode(rtnLogonPanel_.countryCodeEntry_.getText());
        logonDataObj_.setRtnInitialHostList(rtnLogonPanel_.searchList_);   

        // Any field not set above keeps the value that was loaded when the window opened.
        logonDataObj_.writeToDB();
      }
    }catch(SQLException exc){
      StringBuffer message = new StringBuffer("An exception occurred due to a database error while writing the Retain Logon Data to the");
      message.append(" database. Please see details.");

      MessageBox.showErrorMessage(this, "Database Error", message.toString(), exc);
    }finally{
      setCursor(Cursor.getDefaultCursor());
    }
  }

  public final void close(){
    // The applet owns the dialog's lifetime, so closing is left to it and not done here.
    app_.closeService390SettingsNotebook();
  }



/********************************************************************/
// RetainLogonInterface call-back methods
/********************************************************************/
   public void setSelectedInitialHost(RetainInitialHost obj){
     // These call-backs pass straight to the logon panel, which owns the initial-host list.
     rtnLogonPanel_.setSelectedInitialHost(obj);
  }

  public void addInitialHost(RetainInitialHost obj, int rowCnt){
    rtnLogonPanel_.addInitialHost(obj, rowCnt);
  }

  public void showHelp(String helpTopic){
    app_.showHelp(helpTopic);
  }
  public String getSessionID(){
    // Reads from whichever logon data object is current, so the value depends on whether the load
    // has replaced it yet.
    return logonDataObj_.getSessionID();
  }

}
