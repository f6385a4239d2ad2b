/*
 * Collects where an APAR is rerouted to: Retain component, release, change team ID and user.
 * updateData writes these values into the AparData. The public constructor builds a four-row grid
 * and fills the component and user lists from the server. Choosing a component with its OK button
 * loads that component's releases and change team ID. Failures while loading the first two lists
 * are gathered into one message, but a failed release fetch shows its own error.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

public class AparRerouteQueryPanel  extends Panel implements ActionListener {
   protected Label retCompLabel_;
   protected ComboBox retCompComboBox_;
   protected Label retRelLabel_;
   protected ComboBox retRelComboBox_;
   protected Label changeTeamIdLabel_;
   protected BpsTextField changeTeamIdTextField_;
   protected Label userLabel_;
   protected ComboBox userComboBox_;
   AparData aparData_;
   Frame parentFrame_;

   /**
    * Leaves parentFrame_ and aparData_ null, so the combo boxes get a null frame, and loads no
    * list data.
    */
   AparRerouteQueryPanel() {
      displayGui();
   }

   public AparRerouteQueryPanel(Frame fm, AparData ad) {
      parentFrame_ = fm;
      aparData_ = ad;
      displayGui();
      displayData();
   }

   public void displayGui() {
      int gridy = 0;

      setLayout(new GridBagLayout());

      setSize(832,464);

      retCompLabel_ = new Label("Retain Component");
      retCompComboBox_ = new ComboBox("Retain Component", 9, parentFrame_, true);
      // Only the component box's OK button has a listener; the release and user boxes trigger no
      // loads.
      retCompComboBox_.getOkButton().addActionListener(this);
      retRelLabel_  = new Label("Retain Release");
	   retRelComboBox_  = new ComboBox("Retain Release", 3, parentFrame_, true);
      changeTeamIdLabel_  = new Label("Change Team ID");
	   changeTeamIdTextField_  = new BpsTextField(6);
      userLabel_    = new Label("User");
      userComboBox_ = new ComboBox("User", 15, parentFrame_, true);

      // Each row puts a label in column 0 and a field marked as required in column 1, and gridy
      // moves down one row per field.
      Layout.constrain(this, retCompLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
		Layout.constrain(this, AwtGuiFactory.markRequired(retCompComboBox_), 1, gridy, 1, 1, 4, 0, 4, 4);
      gridy++;
      Layout.constrain(this, retRelLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
		Layout.constrain(this, AwtGuiFactory.markRequired(retRelComboBox_), 1, gridy, 1, 1, 4, 0, 4, 4);
      gridy++;
      Layout.constrain(this, changeTeamIdLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
		Layout.constrain(this, AwtGuiFactory.markRequired(changeTeamIdTextField_), 1, gridy, 1, 1, 4, 0, 4, 4);
      gridy++;
      Layout.constrain(this, userLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
		Layout.constrain(this, AwtGuiFactory.markRequired(userComboBox_), 1, gridy, 1, 1, 4, 0, 4, 4);
   }

   public void displayData() {
      displayComboBoxData();
   }

   /**
    * Clears the component and user boxes but not the release box. The two lists are fetched
    * separately, so a failure in one does not stop the other.
    */
   public void displayComboBoxData() {
      retCompComboBox_.removeAllElements();
      retCompComboBox_.setBlankTextField();
	   userComboBox_.removeAllElements();
      userComboBox_.setBlankTextField();

	   StringBuffer errMsg = new StringBuffer();
      // If the call throws, array stays this empty Array and the loop adds nothing; the null check
      // only covers a null result from the server.
      Array array = new Array();
      try {
         array = ServerHandler.getServiceGuiServer().listRetainComponents();
      } catch (Exception e) {
			errMsg.append("Failed to get list of retain components.");
			errMsg.append("\n");
	        errMsg.append("Stack trace:");
		  errMsg.append(RuntimeStack.getStackFrames(e));
    	  errMsg.append("\n");
      }

      if (array != null) {
         for (Enumeration iter = array.elements(); iter.hasMoreElements();) {
            retCompComboBox_.add(((ComponentData)iter.nextElement()).getName().trim());
         }
      }

      array = new Array();
      try {
         array = ServiceAdminManager.getAllUsers();
      } catch (Exception ue) {
			errMsg.append("Failed to get list of Users.");
			errMsg.append("\n");
	        errMsg.append("Stack trace:");
		  errMsg.append(RuntimeStack.getStackFrames(ue));
    	  errMsg.append("\n");
	}
                                                                                                            
      if (array != null) {
         for(int i = 0; i< array.size(); i=i+1){
            BpsUserData u = (BpsUserData) array.at(i);
            userComboBox_.add(u.getUserID());
         }
      }

      // The message box appears only when at least one fetch failed, and it shows both errors
      // together.
      if (errMsg.length() != 0) {
			MessageBox.showMessage(parentFrame_, "Error", 1, 13, errMsg.toString());
		}
   }

   /**
    * Empties the release box and leaves it empty when the chosen component is blank after
    * trimming, when the fetch fails or when it returns null.
    */
   public void displayRetainReleases() {
      retRelComboBox_.removeAllElements();
      retRelComboBox_.setBlankTextField();
      if (retCompComboBox_.getSelectedItem().trim().length() == 0)
         return;
      Array releaseArray;
      try { 
         releaseArray = ServerHandler.getServiceGuiServer().listRetainReleasesForComponent(retCompComboBox_.getSelectedItem().trim()); 
      } catch (Exception e) {
         MessageBox.showErrorMessage(parentFrame_, "Exception is caught", e);
         return; 
      }

      if (releaseArray == null)
         return;
      for (Enumeration iter = releaseArray.elements(); iter.hasMoreElements();) {
         retRelComboBox_.add(((ReleaseData)iter.nextElement()).getName().trim());
      }
   }

   /**
    * Returns null when there is no APAR. Only the change team ID is trimmed; the component,
    * release and user are stored exactly as selected.
    */
   public AparData updateData() {
      if (aparData_ == null)
         return null;
	    aparData_.setRerouteToComp(retCompComboBox_.getSelectedItem());
	    aparData_.setRerouteToRel(retRelComboBox_.getSelectedItem());
	    aparData_.setRerouteCTID(changeTeamIdTextField_.getText().trim());
		aparData_.setRerouteUser(userComboBox_.getSelectedItem());
                                                                                                            
	    return aparData_;
   }

   /**
    * Shows the wait cursor while the component's releases and change team ID load. If the
    * component lookup fails, the change team ID field is cleared. The cursor is reset in the
    * finally block and again at the end, so events from other sources also restore it.
    */
   public void actionPerformed(ActionEvent e) {
      setCursor(GuiConstants.WAIT_CURSOR);
      Object src = e.getSource();
      if (src == retCompComboBox_.getOkButton()) {
         displayRetainReleases();
		try
		{
			ComponentData cd = ServiceAdminManager.getRetainComponent(retCompComboBox_.getSelectedItem());
			changeTeamIdTextField_.setText(cd.getChangeTeam());
		} catch (Exception ex)
		{
			changeTeamIdTextField_.setText("");
		} finally
		{
      setCursor(GuiConstants.DEFAULT_CURSOR);
		}
      }
      setCursor(GuiConstants.DEFAULT_CURSOR);
   }
}
