/*
 * A read-only dialog that shows the base environment variables of a service provider. The
 * constructor saves the owning ServiceProviderPanel and the host name, builds a non-editable text
 * area, and lays out the label and text area. It hides the OK, Apply and Help buttons and then
 * calls showEnvironment, which can throw RemoteException. showEnvironment takes the row currently
 * selected in the parent notebook's provider list and fetches its environment through RmsAPI.
 * Cancel asks the panel to remove this dialog under the host name, then hides and disposes it.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.rms.RmsAPI;
import com.ibm.sdwb.bps.subsystem.rms.ProviderInfo;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

public class ServiceProviderEnvPW extends PW{

  Label envLabel_;

  TextArea env_;

  ProviderInfo info_ = null;
  
  ServiceProviderPanel spPanel_;
  
  /**
   * The key passed to removeEnvironmentPW and returned by getHostName, so the panel can find this
   * dialog by host.
   */
  String hostName_;
  
  public ServiceProviderEnvPW(RmsSettingsNotebook parent,ServiceProviderPanel spPanel,String hostName, String title) 
      throws RemoteException
  {
    super(parent, title);
    
    /*---------------*/
    /* Save          */
    /*---------------*/
    spPanel_ = spPanel;
    hostName_ = hostName;
    
    /*-------------------*/
    /* Environment text  */
    /*-------------------*/
    envLabel_ = new Label("Base Environment Variables");
    // 20 rows by 40 columns with both scrollbars; with editing off, the text can be read and
    // selected but not changed.
    env_ = new TextArea("",20,40,TextArea.SCROLLBARS_BOTH);
    env_.setBackground(Color.white);
    env_.setForeground(Color.black);
    env_.setEditable(false);
    env_.setSelectionStart(0);

    //-------------------------------------
    // Event Listeners
    //-----------------------------------
    cancelButton_.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
         // The panel removes its entry for this host before disposal, so the panel's record and
         // the dialog go away together.
         spPanel_.removeEnvironmentPW(hostName_);
         setVisible(false);
         dispose();
      }
    });
    //------------------------------------
    // Environment panel
    //------------------------------------
    GridBagLayout gridBag = new GridBagLayout();
    Panel panel1 = new Panel();
    panel1.setLayout(gridBag);
    // The label and the text area share row 1, in grid columns 0 and 2.
    Layout.constrain(panel1,  envLabel_, 0, 1, 1, 1);
    Layout.constrain(panel1,  env_, 2, 1, 1, 1, 
        GridBagConstraints.NONE, GridBagConstraints.NORTHEAST,
        1.0, 0d, 0, 0, 0, 0);

    //-------------------------------
    // InfoPanel
    //-------------------------------
    Panel infopanel = new Panel();
    infopanel.setLayout(gridBag);

    Layout.constrain(infopanel,  panel1, 1, 1, 1, 1,
        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
        1.0, 0d, 5, 5, 5, 5);
    //-------------------------------------
    // Set OK Button & Layout the dialog
    //------------------------------------
    setOkButtonReq(false);
    setApplyButtonReq(false);
    setHelpButtonReq(false);
    setInfoPanel(infopanel);

    // Show environment for selected server
    showEnvironment();
  }

  public void showEnvironment() throws RemoteException
  {
    // parent_ is cast to RmsSettingsNotebook, the type the constructor takes, and the row used is
    // the list's current selection, not hostName_.
    int index = ((RmsSettingsNotebook)parent_).servProvPanel_.servProviderList_.getSelectedIndex();
    String[] selected = ((RmsSettingsNotebook)parent_).servProvPanel_.servProviderList_.getRowData(index);
    // If no row data comes back, for example a null or empty array, this text is shown; otherwise
    // the row's first column is sent as the argument to getBaseEnvironment.
    String env = "Data Not Available";
    if(selected != null && selected.length > 0) {
       env = RmsAPI.getBaseEnvironment(selected[0]);
    }
    env_.setText(env);
  }
  
  public String getHostName()
  {
    return hostName_;
  }
  
  
}
