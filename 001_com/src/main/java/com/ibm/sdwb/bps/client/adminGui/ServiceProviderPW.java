/*
 * Shows one configured service provider's settings in a view-only window; every field is set
 * non-editable. The constructor builds a label-and-field sub-panel for each setting and stacks
 * them in a single info panel. It then calls showSelectedCapabilities, which uses the notebook
 * list's selected row to choose a ProviderInfo and fill the fields. The list-valued settings
 * (platforms, services, qualifiers and groups) are joined one per line. Cancel deregisters the
 * window from the ServiceProviderPanel by host name before disposing it.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.rms.RmsAPI;
import com.ibm.sdwb.bps.subsystem.rms.ProviderInfo;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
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
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

/*
** This class shows the Service Provider settings for a single service provider
*/  
public class ServiceProviderPW extends PW
{
  Label                 hostNameLabel_;
  Label                 inetAddrLabel_;
  Label                 platformsLabel_;
  Label                 servicesLabel_;
  Label                 statusLabel_;
  Label                 qualifiersLabel_;
  Label                 groupLabel_;
  Label                 dceLoginLabel_;
  Label                 configFileLabel_;
  Label                 envFileLabel_;
  
  /**
   * Single values use BpsTextField; lists that can have many entries use four-row TextAreas with
   * only a vertical scrollbar.
   */
  BpsTextField          hostName_;
  BpsTextField          inetAddr_;
  TextArea              platforms_;
  TextArea              services_;
  BpsTextField          status_;
  TextArea              qualifiers_;
  TextArea              groups_;
  BpsTextField          dceLoginName_;
  BpsTextField          configFileName_;
  BpsTextField          envFileName_;
  
  /**
   * Stays null until showSelectedCapabilities runs; the getAll helpers dereference it, so they
   * must not be called before then.
   */
  ProviderInfo          info_                 = null;
  
  /**
   * Kept so the cancel listener can tell the owning panel that this window is closing.
   */
  ServiceProviderPanel  spPanel_;

  /**
   * Fields are filled from the notebook's current selection as the last step, so a provider row
   * must be selected when this window is created.
   */
  public ServiceProviderPW(RmsSettingsNotebook notebook, ServiceProviderPanel spPanel, String title)
  {
    super(notebook, title);
    spPanel_ = spPanel;

    hostNameLabel_   = new Label("Hostname");
    inetAddrLabel_   = new Label("Internet Address");
    platformsLabel_  = new Label("Platforms");
    servicesLabel_   = new Label("Services");             
    statusLabel_      = new Label("Current Status   ");
    qualifiersLabel_ = new Label("Qualifiers");
    groupLabel_      = new Label("Groups");
    dceLoginLabel_   = new Label("DCE Login Executable");
    configFileLabel_ = new Label("Configuration File");
    envFileLabel_    = new Label("Base Environment File");

    hostName_         = new BpsTextField(40,4);
    hostName_.setEditable(false);
    inetAddr_		      = new BpsTextField(40);
    inetAddr_.setEditable(false);
    platforms_        = new TextArea("",4,40,TextArea.SCROLLBARS_VERTICAL_ONLY);
    platforms_.setBackground(Color.white);
    platforms_.setForeground(Color.black);
    platforms_.setEditable(false);
    // Places the selection at the start of the text, like the other three text areas.
    platforms_.setSelectionStart(0);
    services_          = new TextArea("",4,40,TextArea.SCROLLBARS_VERTICAL_ONLY);
    services_.setBackground(Color.white);
    services_.setForeground(Color.black);
    services_.setEditable(false);
    services_.setSelectionStart(0);
    status_            = new BpsTextField(40);
    status_.setEditable(false);
    qualifiers_        = new TextArea("",4,40,TextArea.SCROLLBARS_VERTICAL_ONLY);
    qualifiers_.setBackground(Color.white);
    qualifiers_.setForeground(Color.black);
    qualifiers_.setEditable(false);
    qualifiers_.setSelectionStart(0);
    groups_            = new TextArea("",4,40,TextArea.SCROLLBARS_VERTICAL_ONLY);
    groups_.setBackground(Color.white);
    groups_.setForeground(Color.black);
    groups_.setEditable(false);
    groups_.setSelectionStart(0);
    dceLoginName_      = new BpsTextField(40);
    dceLoginName_.setEditable(false);
    configFileName_    = new BpsTextField(40);
    configFileName_.setEditable(false);
    envFileName_       = new BpsTextField(40);
    envFileName_.setEditable(false);
    
    // The key passed to removeCapabilitiesPW is the host name shown in the window, which came from
    // info_. The window is then hidden and disposed.
    cancelButton_.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev)
      {
        spPanel_.removeCapabilitiesPW(hostName_.getText());
        setVisible(false);
        dispose();
      }
    });                

    // A single GridBagLayout instance serves the sub-panels and the info panel; GridBagLayout
    // keeps its constraints per component.
    GridBagLayout gridBag = new GridBagLayout();

    Panel hostnamepane = new Panel();
    hostnamepane.setLayout(gridBag);
    // Each sub-panel puts its label in column 0 and its field in column 2 of row 1. The field does
    // not stretch (NONE), is anchored NORTHEAST and has x-weight 1.0, so extra width pushes it to
    // the right edge.
    Layout.constrain(hostnamepane, hostNameLabel_,         0, 1, 1, 1);
    Layout.constrain(hostnamepane, hostName_,              2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 1.0, 0.0, 0, 0, 0, 0);
    
    Panel inetaddrpane = new Panel();
    inetaddrpane.setLayout(gridBag);
    Layout.constrain(inetaddrpane, inetAddrLabel_,         0, 1, 1, 1);
     Layout.constrain(inetaddrpane, inetAddr_,              2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 1.0, 0.0, 0, 0, 0, 0);
    
    Panel platformpane = new Panel();
    platformpane.setLayout(gridBag);
    Layout.constrain(platformpane, platformsLabel_,        0, 1, 1, 1);
    Layout.constrain(platformpane, platforms_,             2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 1.0, 0.0, 0, 0, 0, 0);

    Panel servicespane = new Panel();
    servicespane.setLayout(gridBag);
    Layout.constrain(servicespane, servicesLabel_,       0, 1, 1, 1);
    Layout.constrain(servicespane, services_,            2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 1.0, 0.0, 0, 0, 0, 0);

    Panel statuspane = new Panel();
    statuspane.setLayout(gridBag);
    Layout.constrain(statuspane, statusLabel_,        0, 1, 1, 1);
    Layout.constrain(statuspane, status_,             2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 1.0, 0.0, 0, 0, 0, 0);

    Panel qualifierspane = new Panel();
    qualifierspane.setLayout(gridBag);
    Layout.constrain(qualifierspane, qualifiersLabel_,     0, 1, 1, 1);
    Layout.constrain(qualifierspane, qualifiers_,          2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 1.0, 0.0, 0, 0, 0, 0);

    Panel groupspane = new Panel();
    groupspane.setLayout(gridBag);
    Layout.constrain(groupspane, groupLabel_,              0, 1, 1, 1);
    Layout.constrain(groupspane, groups_,                  2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 1.0, 0.0, 0, 0, 0, 0);
    
    Panel dceloginpane = new Panel();
    dceloginpane.setLayout(gridBag);
    Layout.constrain(dceloginpane, dceLoginLabel_,         0, 1, 1, 1);
    Layout.constrain(dceloginpane, dceLoginName_,          2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 1.0, 0.0, 0, 0, 0, 0);
    
    Panel configfilepane = new Panel();
    configfilepane.setLayout(gridBag);
    Layout.constrain(configfilepane, configFileLabel_,     0, 1, 1, 1);
    Layout.constrain(configfilepane, configFileName_,      2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 1.0, 0.0, 0, 0, 0, 0);

    Panel envfilepane = new Panel();
    envfilepane.setLayout(gridBag);
    Layout.constrain(envfilepane, envFileLabel_,           0, 1, 1, 1);
    Layout.constrain(envfilepane, envFileName_,            2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 1.0, 0.0, 0, 0, 0, 0);

    // The sub-panels are stacked in column 1. Because count starts at 1 and grows by 2, 5, 5 or 4,
    // the rows come out as host 1, config 3, env 5, inet 7, status 9, DCE 11, platforms 13,
    // qualifiers 18, services 23 and groups 27. Only the order of these row numbers matters,
    // because GridBagLayout gives rows that hold no component zero height.
    Panel infopanel = new Panel();
    infopanel.setLayout(gridBag);
    int count = 1;
    // These 5-pixel insets are applied to every sub-panel, which puts space around each row.
    int left_insets = 5; int right_insets = 5; int up_insets = 5; int down_insets = 5;
    Layout.constrain(infopanel, hostnamepane,         1, count,    1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, left_insets, right_insets, up_insets, down_insets);
    count += 2;
    Layout.constrain(infopanel, configfilepane,       1, count,    1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, left_insets, right_insets, up_insets, down_insets);
    count += 2;
    Layout.constrain(infopanel, envfilepane,          1, count,    1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, left_insets, right_insets, up_insets, down_insets);
    count += 2;
    Layout.constrain(infopanel, inetaddrpane,         1, count,    1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, left_insets, right_insets, up_insets, down_insets);
    count += 2;
    Layout.constrain(infopanel, statuspane,           1, count,    1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, left_insets, right_insets, up_insets, down_insets);
    count += 2;
    Layout.constrain(infopanel, dceloginpane,         1, count,    1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, left_insets, right_insets, up_insets, down_insets);
    count += 2;
    Layout.constrain(infopanel, platformpane,         1, count,    1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, left_insets, right_insets, up_insets, down_insets);
    count += 5;
    Layout.constrain(infopanel, qualifierspane,       1, count,    1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, left_insets, right_insets, up_insets, down_insets);
    count += 5;
    Layout.constrain(infopanel, servicespane,         1, count,    1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, left_insets, right_insets, up_insets, down_insets);
    count += 4;
    Layout.constrain(infopanel, groupspane,           1, count,    1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, left_insets, right_insets, up_insets, down_insets);
    
    // OK, Apply and Help are switched off; the cancel listener above handles closing.
    setOkButtonReq(false);
    setApplyButtonReq(false);
    setHelpButtonReq(false);

    setInfoPanel(infopanel);  
    
    //Now populate all the fields
    showSelectedCapabilities();
  }

  /**
   * The selected index of the notebook's provider list is used directly as an index into
   * RmsAPI.getConfiguredProviders(), so both must list providers in the same order. An index of
   * -1, meaning no selection, makes elementAt throw ArrayIndexOutOfBoundsException.
   */
  public void showSelectedCapabilities()
  {
    Vector configProvider = RmsAPI.getConfiguredProviders();
    // The cast requires the PW parent to be an RmsSettingsNotebook, because the panel holding the
    // list is reached through it.
    RmsSettingsNotebook notebook = (RmsSettingsNotebook) parent_;
    int index = notebook.servProvPanel_.servProviderList_.getSelectedIndex();
    info_ = (ProviderInfo)configProvider.elementAt(index);
    hostName_.setText(info_.getHostname());
    configFileName_.setText(info_.getConfigFileName());
    String envname = info_.getBaseEnvFileName();
    // A provider with no base environment file shows an empty field instead of the text "null".
    if (envname == null) envname = "";
    envFileName_.setText(envname);
    InetAddress addr = info_.getInetAddr();
  	// getHostAddress gives the numeric textual form of the address, while the hostname field shows
  	// the name.
  	inetAddr_.setText(addr.getHostAddress());
    dceLoginName_.setText(info_.getDceLoginExecutable());

    // These helpers all read info_, so they must follow its assignment above.
    getAllPlatformsAndStatus();
    getAllServices();
    getAllQualifiers();
    getAllGroups();
  }

  /**
   * Sets the status text, then joins the platforms with a newline between entries and none after
   * the last. For example, a vector holding "a" and "b" gives "a\nb", and an empty vector leaves
   * the area blank.
   */
  public void getAllPlatformsAndStatus()
  {
    status_.setText(info_.getStatusAsString());
    String platformsString = new String();
    Vector allPlatforms = info_.getAllPlatforms();
    // hasMoreElements is checked after nextElement, so a separator is added only when another
    // entry follows.
    for (Enumeration enumeration = allPlatforms.elements(); enumeration.hasMoreElements();)
    {
      platformsString += (String)enumeration.nextElement();
      if (enumeration.hasMoreElements())
        platformsString += "\n";
    }
    platforms_.setText(platformsString);
  }

  /**
   * The lines listed are the provider's request-value keys, in whatever order their Enumeration
   * returns them; clearing first means an empty key set shows a blank area.
   */
  public void getAllServices()
  {
    services_.setText("");
    String servicesString = new String();
    for (Enumeration enumeration = info_.getRequestValueKeys(); enumeration.hasMoreElements();)
    {
      servicesString += (String)enumeration.nextElement();
      if (enumeration.hasMoreElements())
        servicesString += "\n";
    }
    services_.setText(servicesString);
  }

  /**
   * Lists the qualifier keys, one per line, joined in the same way as the services, with no
   * trailing newline.
   */
  public void getAllQualifiers()
  {
    qualifiers_.setText("");
    String qualifiersString = new String();
    for (Enumeration enumeration = info_.getQualifierKeys(); enumeration.hasMoreElements();)
    {
      qualifiersString += (String)enumeration.nextElement();
      if (enumeration.hasMoreElements())
        qualifiersString += "\n";
    }
    qualifiers_.setText(qualifiersString);
  }

  /**
   * Lists the provider's groups from the Vector in element order, one per line; an empty Vector
   * shows a blank area.
   */
  public void getAllGroups()
  {
    groups_.setText("");
    String groupsString = new String("");
    Vector allGroups = info_.getGroups();
    for (Enumeration enumeration = allGroups.elements(); enumeration.hasMoreElements();)
    {
      groupsString +=  (String)enumeration.nextElement();
      if (enumeration.hasMoreElements())
        groupsString += "\n";
    }
    groups_.setText(groupsString);
  }
  
  /**
   * Returns the host name currently shown, which is the same value the cancel listener passes to
   * removeCapabilitiesPW.
   */
  public String getHostName()
  {
    return hostName_.getText();
  }
}
