/*
 * A one-tab settings dialog for the Service400 subsystem that edits only the RETAIN user ID and
 * password. When the window opens it connects, builds a RetainLogonData from key "C", commits,
 * passes the object to the panel's displayData and disconnects in finally. updateRetainLogonData
 * validates the panel and skips the write when both the ID and the password match the loaded
 * values. Otherwise it sets those two fields on the loaded object, writes it, and only then shows
 * the notice about the next RETAIN logon. The host-list call-backs are left empty.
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

/** This class contains the settings notebook (options) for the Service400.
 *
 */

public class Service400SettingsNotebook extends NotebookHolder implements RetainLogonInterface
{
  
  private JCTabManager settingsNotebook_;

  Serv400RetainLogonPanel rtnLogonPanel_ = new Serv400RetainLogonPanel(this);

  /**
   * Replaced on each successful load; the compare-and-write in updateRetainLogonData runs against
   * this instance.
   */
  RetainLogonData logonDataObj_ = new RetainLogonData();

  /** Service400SettingsNotebook constructor
   *  @param app- handle to BpsAdminApplet
   *  @param title- dialog title
   *
   **/
  public Service400SettingsNotebook(BpsAdminApplet app, String title)
  {

    super(app, title);
    settingsNotebook_ = new JCTabManager();
    settingsNotebook_.addPage("Retain Logon", rtnLogonPanel_);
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
           app_.showHelp("Configuring Service400 Subsystem");
        }
    });
    addWindowListener(new WindowAdapter() {
        public void windowOpened(WindowEvent event){
          handleWindowOpened(event);
        }
        public void windowClosing(WindowEvent event){
          close();
        }
    });
  }

  void handleWindowOpened(WindowEvent event){
    try{
      // The wait cursor is reset in finally whatever getRetainLogonData throws.
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      getRetainLogonData();
    }finally {
      setCursor(Cursor.getDefaultCursor());
    }
  }

  public int getService400State()
  {
    HashMap status = app_.getStatus();
    // Looks up status entry 9; a missing entry gives 4.
    SubsystemStatus state = (SubsystemStatus)status.get(new Integer(9));
    if(state == null) return 4;

    return (state.getState()).getInt();
  }

  public void getRetainLogonData(){

    /*------------------------------------------*/
    /* Connects to database.		                  */
    /*------------------------------------------*/
    try{
      // A failed connect returns at once, and no disconnect is attempted.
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
      logonDataObj_ = new RetainLogonData("C");
      Database.commit();

      // The panel decides which fields of the logon data it shows.
      rtnLogonPanel_.displayData(logonDataObj_);
    }catch(SQLException exc){
      StringBuffer message = new StringBuffer("An exception occurred due to a database error while reading Retain Logon Data");
      message.append("\n");
      message.append("from the database. Please see details.");

      MessageBox.showErrorMessage(this, "Database Error", message.toString(), exc);
      try{
        // A rollback failure is only printed, so the finally disconnect still runs.
        Database.rollback(true);
      } catch(SQLException ex){
        ex.printStackTrace();
      }
      return;
    }finally{
      try{
        Database.disconnect();
      } catch(SQLException ex){
        ex.printStackTrace();
      }
    }
  }

  public void updateRetainLogonData(){
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
  
    // This early return comes before the try/finally, so the cursor has to be reset by hand here.
    if(!rtnLogonPanel_.isDataValid()) 
    {
      setCursor(Cursor.getDefaultCursor());
      return;
    }
    
    // Both values are compared with the last loaded ones; for example, a panel still showing the
    // loaded ID and password gets a "No Change" message and no database write.
    if(rtnLogonPanel_.getUserID().equals(logonDataObj_.getRetainUserID()) && 
       rtnLogonPanel_.getPassword().equals(logonDataObj_.getRetainPassword()))
    {
      MessageBox.showMessage(this, "No Change", 
          1, 12, "Retain ID/Password are not changed.\n");
      
      setCursor(Cursor.getDefaultCursor());
      return;
    }
    
    try
    {
      // Only these two fields change; the other logon fields keep their loaded values when
      // written.
      logonDataObj_.setRetainUserID(rtnLogonPanel_.getUserID());
      logonDataObj_.setRetainPassword(rtnLogonPanel_.getPassword());
      
      logonDataObj_.writeToDB();
      
      // A write failure jumps to the catch, so this notice appears only after a successful write.
      MessageBox.showMessage(this, "Information", 
                   1, 12, 
                   "This change will not take effect until BPS\nlogs on to RETAIN again.\n");      
    }
    catch(SQLException exc)
    {
      StringBuffer message = new StringBuffer("An exception occurred due to a database");
      message.append("\n");
      message.append("error while writing the Retain Logon Data");
      message.append("\n");
      message.append("to the database. Please see details.");
      message.append("\n");
      
      MessageBox.showErrorMessage(this, "Database Error", message.toString(), exc);
    }
    finally
    {
      setCursor(Cursor.getDefaultCursor());
    }
  }

  /// Closes this dialog
  public final void close(){
    // Both the Close button and the window-closing event come here.
    app_.closeService400SettingsNotebook();
  }


  /**********************************************/
  // Not used by this notebook
  /*********************************************/
   public void setSelectedInitialHost(RetainInitialHost obj){
  }

  public void addInitialHost(RetainInitialHost obj, int rowCnt){
  }

  public void showHelp(String helpTopic){
    app_.showHelp(helpTopic);
  }

  public String getSessionID(){
    return logonDataObj_.getSessionID();
  }


}
