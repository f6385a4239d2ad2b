package com.ibm.sdwb.bps.client.buildEditor.processor;

import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;

import com.ibm.sdwb.bps.client.LoginData;
import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditorClient;
import com.ibm.sdwb.bps.client.buildEditor.gui.EditorInterface;
import com.ibm.sdwb.bps.persistence.CustomizedTaskInfo;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.rmi.server.UnicastRemoteObject;

import javax.swing.JOptionPane;

/**
 * Joins the processor editor to the build manager: it registers the editor as a client, as the
 * document editor does, and holds the client key the server hands back.
 */
public class MasonApplet
{
  private Frame frame_;
  private LoginData loginData_;
  private MainWindow mainWindow_;
  private Integer clientKey_;
  private EditorInterface client_ = new BuildDocumentEditorClient();

  public void setFrame(Frame frame) { frame_ = frame; }

  public void setLoginData(LoginData loginData) { loginData_ = loginData; }

  public void setMainWindow(MainWindow mainWindow) { mainWindow_ = mainWindow; }

  /**
   * Registers the client on first use; -1 when the build manager refused it.
   */
  public Integer getClientKey()
  {
    if (clientKey_ == null)
      {
        clientKey_ = new Integer(-1);
        try
          {
            UnicastRemoteObject.exportObject(client_, 0);
            clientKey_ = ServerAccess.getBuildManagerInterface().registerClient(client_, loginData_);
          }
        catch (Exception e)
          {
            MessageBox.showErrorMessage(frame_, "Exception",
                "An error occurred while attempting to\nregister the Build Processor Editor", e);
          }
      }
    return clientKey_;
  }

  /**
   * Tells the user which customized tasks have no image; their palette buttons show the default
   * icon.
   */
  public void verifyCustomizedTaskIcons()
  {
    StringBuffer missing = new StringBuffer();
    try
      {
        HashMap tasks = ServerAccess.getBuildManagerInterface().getAllCustomizedTasks();
        for (HashMapIterator i = tasks.begin(); !i.atEnd(); i.advance())
          {
            String name = ((CustomizedTaskInfo) i.value()).getName();
            if (Utils.createImage(name) == null)
              missing.append("\n").append(name);
          }
      }
    catch (Exception e)
      {
        MessageBox.showErrorMessage(frame_, "Exception",
            "An error occurred while attempting to\nread the customized tasks", e);
        return;
      }
    if (missing.length() > 0)
      JOptionPane.showMessageDialog(mainWindow_,
          "Images for the following tasks were not found:" + missing, "Missing Icon",
          JOptionPane.ERROR_MESSAGE);
  }
}
