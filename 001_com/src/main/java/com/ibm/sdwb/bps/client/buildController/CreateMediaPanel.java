/*
 * Abstract base for panels that edit create-media settings. Subclasses supply updateData() and
 * checkData(). Depending on the constructor, an instance holds either CreateMediaData or a
 * CreateMediaRequest, optionally with the runtime edit panel that owns it. Shared helpers look up
 * the document owner through the runtime panel's document run id, store error text on the data
 * object, trim text and read values out of the data's command-line options string.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataBaseClass;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CreateMediaData;
import com.ibm.sdwb.bps.subsystem.rms.CreateMediaRequest;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.rmi.RemoteException;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

abstract class CreateMediaPanel
    extends JPanel
{

  /**
   * Which of these is set depends on the constructor used; the others stay null.
   */
  CreateMediaRequest createMediaReq_;
  CreateMediaData createMediaData_;
  CreateMediaRuntimeEditPanel createMediaRunTimePanel_;

  CreateMediaPanel(CreateMediaData mediaData, String anyString) {
    createMediaData_ = mediaData;
  }

  CreateMediaPanel(CreateMediaRequest request) {
    createMediaReq_ = request;
  }

  CreateMediaPanel(CreateMediaRuntimeEditPanel parent, CreateMediaData
      mediaData, String anyString) {
    createMediaData_ = mediaData;
    createMediaRunTimePanel_ = parent;
  }

  CreateMediaPanel(CreateMediaRuntimeEditPanel parent, CreateMediaRequest
      request) {
    createMediaReq_ = request;
    createMediaRunTimePanel_ = parent;
  }

  abstract boolean updateData(BuildDataBaseClass data);

  abstract boolean checkData(BuildDataBaseClass data);

  /**
   * Needs createMediaRunTimePanel_, which only the two parent-taking constructors set; on a
   * RemoteException it shows an error and returns "".
   */
  String getOwner() {
    String owner = "";
    try {
      owner = ServerAccess.getBuildDocumentRunManagerInterface()
          .getDocumentOwner(
          BuildController.getInstance().getClientKey(),
          createMediaRunTimePanel_.getDrid());
    } catch (RemoteException re) {
      MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(),
          "Remote Exception", "Remote Exception while attempting to " +
          "retrieve documet owner.", re);
    }
    return owner;
  }

  /**
   * The argument must be a CreateMediaData; the message is stored on it, not displayed.
   */
  void displayError(String errorMessage, BuildDataBaseClass data) {
    ((CreateMediaData)data).setErrorString(errorMessage);
  }

  /**
   * Get the text from a component and trim the whitespace off the ends.
   *
   */
  String getTextTrim(JTextComponent tc) {
    return tc.getText().trim();
  }

  /**
   * Find the value of a command line option.
   */
  String extractOption(String opt) {
    // Splits on every '-'; with options "-d /dev/x -v" and opt "d", the tokens are "d /dev/x " and
    // "v", and the result is "/dev/x". Matching is by prefix, values containing '-' are cut at it,
    // and null means no match. Needs createMediaData_ to be set.
    StringTokenizer st = new StringTokenizer(createMediaData_.getCmdOptions(), "-");
    while (st.hasMoreTokens()) {
      String thisOpt = st.nextToken();
      if (thisOpt.startsWith(opt)) {
        return thisOpt.substring(opt.length()).trim();
      }
    }
    return null;
  }

}
