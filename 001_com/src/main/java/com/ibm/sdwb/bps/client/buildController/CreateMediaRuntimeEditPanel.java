package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerSecurityException;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CreateMediaData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentRunID;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.gui.VRCLayout;

import java.awt.BorderLayout;
import java.rmi.RemoteException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Runtime edit panel for the create media step. It reads the step data from the server, builds a
 * package selection panel and a panel for platform_, and writes the data back in updateData.
 */
public class CreateMediaRuntimeEditPanel extends RuntimeEditPanel
{

  CreateMediaData createMediaData_;
  CreateMediaSelectionPanel selectionPanel = null; //default to no panel shown
  Platform platform_;
  Vector mediaCreationInput_ ;
  Vector panels_ = new Vector(2);

  public CreateMediaRuntimeEditPanel(String taskType, String taskName, DocumentRunID drid)
  {
    super(taskType, taskName, drid);
    // Must run before initializeDataFields, which reads the predecessor info from this data.
    createMediaData_ = retrieveCreateMediaDataFromServer();
    // Without the step data, after the error box, only the task's own fields are shown and
    // updateData refuses.
    if (createMediaData_ == null)
    {
      super.setupGui();
      return;
    }
    initializeDataFields();
    setupGui();
  }

  private void initializeDataFields()
  {
    platform_ = createMediaData_.getPredecessorInfo().getPlatform();
    createMediaData_.setMediaPlatform(platform_);
    mediaCreationInput_ = createMediaData_.getPredecessorInfo().getMediaCreationInput();
    // Must come after platform_ and mediaCreationInput_ are set, since getPkgSource reads both.
    createMediaData_.setPkgSource(getPkgSource());

    // Only platform MVS390_OE_2 keeps a BPS exec DSN. It is the first word of the first input entry, so
    // "EXEC.DSN SRC PKG" gives "EXEC.DSN".
    switch (platform_.getInt())
    {
      case Platform.MVS390_OE_2:
        //Set the DSN of the bps exec for later use with dynam allocs.
        createMediaData_.setBpsExecDsn(getWord(((String)mediaCreationInput_.elementAt(0)), 1));
        break;
      default:
        break;
    }
  }

  /**
   * This method is here to be subclassed.  It should be called after
   * variable initialization.
   */
  public void setupGui()
  {
    super.setupGui();

    JPanel infoPanel = SwingGuiFactory.createJPanel();

    CreateMediaPanel platformPanel;

    switch (platform_.getInt())
    {
      case Platform.X86_NT_4:
        break;
      // There is no break here, so platform MVS390_OE_2 falls through and also gets the selection
      // panel. Only platform X86_NT_4 goes without one.
      case Platform.MVS390_OE_2:
        //Sets the DSN of the bps exec for later use with dynam allocs.
        createMediaData_.setBpsExecDsn(getWord(((String)mediaCreationInput_.elementAt(0)), 1));
      default:
        selectionPanel = new CreateMediaSelectionPanel(createMediaData_, getPkgSource(), getPackages(), "");
        panels_.addElement(selectionPanel);
        break;
    }

      platformPanel = null;  //default to no panel shown

      double gb_weighty = 2.0;
      int gb_height = 2;
      switch (platform_.getInt())
      {
        case Platform.X86_NT_4:
          platformPanel = new CreateMediaPanelWIN(this, createMediaData_, getPkgSource(), getWinMedia(), "");
          break;
        case Platform.RIOS_AIX_4:
          gb_weighty = 3.0;
          gb_height = 3;
          platformPanel = new CreateMediaPanelAIX(this, createMediaData_, "");
          break;
        case Platform.HP9000_UX_10:
          platformPanel = new CreateMediaPanelHP(this, createMediaData_, "");
          break;
        case Platform.SPARC_SOLARIS_2:
          platformPanel = new CreateMediaPanelSUN(this, createMediaData_, "");
          break;
        case Platform.MVS390_OE_2:
          gb_weighty = 4.0;
          gb_height = 4;
          platformPanel = new CreateMediaPanelMVS(this, createMediaData_, "");
          break;
        default:
          break;
      }

      // platformPanel stays null for platform values not listed, and updateData skips null
      // entries.
      panels_.addElement(platformPanel);
    VRCLayout vrc = new VRCLayout(2, 1);
    infoPanel.setLayout(vrc);
    infoPanel.setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));

    if (selectionPanel != null)
      vrc.addVRC(infoPanel, selectionPanel, 1, 1, 1, 1);
    vrc.addVRC(infoPanel, platformPanel, 2, 1, 1, 1);

    add(infoPanel, BorderLayout.CENTER);
  }

  //This method returns the name of the package source as a String.
  private String getPkgSource()
  {
    // mediaCreationInput_ needs at least one entry, and only the first is read.
    String pkgSource;
    String listItem = (String)mediaCreationInput_.elementAt(0);
    switch (platform_.getInt())
    {
      case Platform.MVS390_OE_2:
        //On MVS the package source is the second word, in upper case.
        pkgSource = getWord(listItem, 2);
        pkgSource = pkgSource.toUpperCase();
        break;
      default:
        pkgSource = getWord(listItem, 1);
    }
    return pkgSource;
  }

  //This method returns the name of each package passed into the create media step.
  String[] getPackages()
  {
    // Platform X86_NT_4 has no selection panel, so it needs no package list.
    if (platform_.getInt() == Platform.X86_NT_4)
      return null;
    String [] packageNames;
    // One name per input entry, with "" for a missing word. On platform MVS390_OE_2 it is the third
    // word upper-cased, else the second word: "x lib pkg" gives "PKG" or "lib".
    packageNames = new String[mediaCreationInput_.size()];
    for (int i = 0; i< mediaCreationInput_.size(); i++)
    {
      String listItem = (String)mediaCreationInput_.elementAt(i);

      switch (platform_.getInt())
      {
        case Platform.MVS390_OE_2:
          Object word = getWord(listItem, 3);
          packageNames[i] = (String)word;
          packageNames[i] = packageNames[i].toUpperCase();
          break;
        default:
          packageNames[i] = getWord(listItem, 2);
      }
    }
    return packageNames;
  }

  private String getWinMedia()
  {
    if (platform_.getInt() != Platform.X86_NT_4)
      return null;

    String entry = (String)mediaCreationInput_.elementAt(0);

    // Returns everything after the first space, trimmed, so "src a b" gives "a b". An entry with
    // no space makes indexOf return -1, and substring then throws.
    return entry.substring(entry.indexOf(" ")).trim();
  }

  /**
   * Returns the wordNum-th space-separated word, counting from 1, or "" when the line has fewer
   * words. Runs of spaces count as one separator, so getWord("a  b c", 2) is "b".
   */
  private String getWord(String line, int wordNum)
  {
    StringTokenizer tokens = new StringTokenizer(line, " ");
    if (tokens.countTokens() < wordNum)
      return "";

    for (int i = 1; i < wordNum; i++)
      tokens.nextToken();

    return tokens.nextToken();
  }

  /**
   * Panels write into the shared createMediaData_ in the order they were added, selection panel
   * first. The loop stops at the first panel that rejects its input and skips null entries. The
   * server is written only when every panel passed.
   */
  public boolean updateData()
  {
    if (createMediaData_ == null)
      return false;
    boolean updateOK = true;
    for (int i = 0; i < panels_.size() && updateOK; i++)
    {
      CreateMediaPanel curPanel = (CreateMediaPanel)panels_.elementAt(i);
      if (curPanel != null)
      {
        updateOK = curPanel.updateData(createMediaData_);
      }
    }

    if (updateOK)
      updateOK = writeCreateMediaDataToServer();

    return updateOK;
  }

  /**
   * Returns null after showing the error. It uses the same "CreateMedia" key and task name as
   * writeCreateMediaDataToServer.
   */
  private CreateMediaData retrieveCreateMediaDataFromServer()
  {
    CreateMediaData data = null;
    try
    {
      data = (CreateMediaData)ServerAccess.getBuildDocumentRunManagerInterface().getRuntimeTaskData(BuildController.getInstance().getClientKey(), drid_, "CreateMedia", taskName_);
    } catch (RemoteException re)
    {
      MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Remote Exception",
                                "Remote Exception while attempting to retrieve create media data from server.", re);
    }
    catch (BuildManagerSecurityException bmse)
    {
      MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Security Exception", bmse.getMessage(), bmse);
    }
    return data;
  }

  private boolean writeCreateMediaDataToServer()
  {
    try
    {
      ServerAccess.getBuildDocumentRunManagerInterface().setRuntimeTaskData(BuildController.getInstance().getClientKey(), drid_, "CreateMedia", taskName_, createMediaData_);
    } catch (RemoteException re)
    {
      MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Remote Exception",
                                "Remote Exception while attempting to write create media data to server.", re);
      // Returning false makes updateData report the failure.
      return false;
    }
    catch (BuildManagerSecurityException bmse)
    {
      MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Security Exception", bmse.getMessage(), bmse);
      return false;
    }
    return true;
  }

    public String getHelpTopic()
    {
      return "Runtime Interaction: Create Media";
    }


}
