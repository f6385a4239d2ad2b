/*
 * A dialog that collects the target RETAIN component and release for sysrouting an APAR and
 * submits the request to the service GUI server. The panel-taking constructor reads the APAR data
 * from the panel, builds the widgets and then fills them from that data. Choosing a component
 * loads its releases into both the release combo and the applicable-releases list. The checkbox
 * decides whether the applicable releases and failing level are enabled and required. OK validates
 * the input, then sends one of two server calls depending on whether the APAR state is "closed".
 * Button and checkbox handlers run on a thread pool under a wait cursor.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.gui.Separator;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

/**
 * Widget fields are shared between the build step, the data fill step and the event handlers,
 * which tell events apart by comparing the event source with these fields.
 */
public class DialogSysroute extends PW implements ActionListener, ItemListener
{
   /**
    * A multi-select list that holds the same release names as the release combo; its selections
    * are sent to the server only for closed APARs.
    */
   protected ARList applicableRelsList_;
   protected ScrollPane sp_;                                 

   protected Label applicableRelsLabel_;


   protected BpsTextField aparNameTextField_;
   protected BpsTextField retCompFromTextField_;
   protected BpsTextField retRelFromTextField_;
   protected ComboBox retCompToComboBox_;
   protected ComboBox retRelToComboBox_;
   protected BpsTextField failingLevelTextField_;

   protected Checkbox sysrouteToCheckbox_;
   protected Label failingLevelLabel_;
   protected Panel sysroutePanel_ = new Panel(new GridBagLayout());
   /**
    * Both are null when the two-argument constructor is used; displayData and
    * getListOfRetainReleases then return at once, and OK shows a warning instead of submitting.
    */
   protected AparPanel aparPanel_; 
   protected AparData aparData_;

   public DialogSysroute(Frame parent, String title)
   {
      super(parent, title);
      displayGui();
   }

   /**
    * The order matters: aparData_ must be set before displayData reads it, and the user ID is
    * stored on the data before any server call uses it.
    */
   public DialogSysroute(Frame parent, String title, AparPanel panel)
   {
      super(parent, title);
      aparPanel_ = panel;
      aparData_ = aparPanel_.getDetailPanel().getAparData();
      aparData_.setBpsUserID(ServerHandler.getBpsUserData().getUserID());
      displayGui();
      displayData();
   }           

   /**
    * Must run before displayData, because displayData writes into the widgets created here. The
    * "from" fields are read-only, and the release combo stays disabled until a component's
    * releases are loaded.
    */
   public void displayGui ()
   {
      applicableRelsLabel_ = new Label ("Applicable Releases");
      sp_ = new ScrollPane();
      applicableRelsList_ = new ARList(4,true);

      sp_.add(AwtGuiFactory.markNotRequired(applicableRelsList_));
      sp_.setSize(120,80);

      Label aparNameLabel = new Label("Sysroute Apar");
      aparNameTextField_ = new BpsTextField(7);
      aparNameTextField_.setEditable(false);
      Label retCompFromLabel = new Label("from RETAIN Component");
      retCompFromTextField_ = new BpsTextField(9);
      retCompFromTextField_.setEditable(false);
      Label retRelFromLabel = new Label("RETAIN Release");
      retRelFromTextField_ = new BpsTextField(3);
      retRelFromTextField_.setEditable(false);

      Label retCompToLabel = new Label("to RETAIN Component");
      Label retRelToLabel = new Label("RETAIN Release");
      // Each combo registers both its OK action and its drop-down button with this dialog;
      // actionPerformed matches the event source against each one.
      retCompToComboBox_ = new ComboBox("Retain Component", 9, parent_, false);
                retCompToComboBox_.addOkActionListener(this);
      retCompToComboBox_.getDropDownButton().addActionListener(this);
      retRelToComboBox_ = new ComboBox("Retain Release", 3, parent_, false);
      retRelToComboBox_.setEnabled(false);
      retRelToComboBox_.addOkActionListener(this);
      retRelToComboBox_.getDropDownButton().addActionListener(this);

                sysrouteToCheckbox_ = new Checkbox("Sysroute To OPEN", false);
      sysrouteToCheckbox_.addItemListener(this);
      failingLevelTextField_ = new BpsTextField(3);
      failingLevelTextField_.setLimit(3);
      failingLevelLabel_ = new Label("Failing Level");
      Panel panel = new Panel(new GridBagLayout());
      Separator s1 = new Separator(300, 2);
      Separator s2 = new Separator(300, 2);
      Separator s3 = new Separator(300, 2);

      // Each widget row uses the next gridy value; the separators span five columns so they
      // stretch across the label and field columns.
      int gridy = 0;
      Layout.constrain(panel, aparNameLabel, 0, gridy, 1, 1, 4, 4, 4, 4);
      Layout.constrain(panel, aparNameTextField_, 1, gridy, 1, 1, 4, 4, 4, 4);
      gridy ++;
      Layout.constrain(panel, retCompFromLabel, 0, gridy, 1, 1, 4, 4, 4, 4);
      Layout.constrain(panel, retCompFromTextField_, 1, gridy, 2, 1, 4, 4, 4, 4);
      gridy ++;
      Layout.constrain(panel, retRelFromLabel, 0, gridy, 1, 1, 4, 4, 4, 4);
      Layout.constrain(panel, retRelFromTextField_, 1, gridy, 1, 1, 4, 4, 4, 4);
      gridy ++;
      Layout.constrain(panel, s1, 0, gridy, 5, 1, 0, 10, 0.0, 0.0, 20, 0, 20, 0);
      gridy ++;
      Layout.constrain(panel, retCompToLabel, 0, gridy, 1, 1, 6, 6, 6, 6);
      Layout.constrain(panel, AwtGuiFactory.markRequired(retCompToComboBox_), 1, gridy, 1, 1, 4, 4, 4, 4);
      gridy ++;
      Layout.constrain(panel, retRelToLabel, 0, gridy, 1, 1, 6, 6, 6, 6);
      Layout.constrain(panel, AwtGuiFactory.markRequired(retRelToComboBox_), 1, gridy, 1, 1, 4, 4, 4, 4);
      gridy ++;
      Layout.constrain(panel, s2, 0, gridy, 5, 1, 0, 10, 0.0, 0.0, 20, 0, 20, 0);
      gridy ++;
                Layout.constrain(panel, sysrouteToCheckbox_, 0, gridy, 2, 1, 0, 10, 0.0, 0.0, 0, 0, 0, 0);
                gridy ++;
      Layout.constrain(panel, applicableRelsLabel_, 0, gridy, 2, 1, 0, 10, 0.0, 0.0, 0, 0, 0, 0);
      gridy ++;
      Layout.constrain(panel, AwtGuiFactory.markNotRequired(sp_), 0, gridy, 2, 1, 0, 10, 0.0, 0.0, 0, 0, 0, 0);
      gridy ++;
      Layout.constrain(panel, s3, 0, gridy, 5, 1, 0, 10, 0.0, 0.0, 20, 0, 20, 0);
      gridy ++;
      Layout.constrain(panel, failingLevelLabel_, 0, gridy, 1, 1);
      Layout.constrain(panel, AwtGuiFactory.markNotRequired(failingLevelTextField_), 1, gridy, 1, 1);
      gridy ++;

      // layout of this dialog
      setOkButtonReq(true);
      setApplyButtonReq(false);
      setHelpButtonReq(true);
      setInfoPanel(panel);

      // add the action listeners
      okButton_.addActionListener(this);
      cancelButton_.addActionListener(this);
      helpButton_.addActionListener(this);
   }

   /**
    * For a state other than "closed", the checkbox is forced on and locked, and the
    * applicable-release and failing-level fields are disabled. For a closed APAR the server is
    * asked which targets are allowed, and the box is checked only when open alone is allowed. For
    * example, toOpen true and toClosed true go to the else branch and leave the box unchecked.
    */
   public void displayData()
   {
      if (aparData_ == null)
         return;

      aparNameTextField_.setText(aparData_.getName());
      retCompFromTextField_.setText(aparData_.getRetainCompName());
      retRelFromTextField_.setText(aparData_.getRetainRelName());
      // The components are loaded before the state handling; if the server call fails, the error
      // is shown and the method goes on.
      getListOfRetainComponent();
      applicableRelsList_.removeAll();

      if (!aparData_.getState().equals("closed"))
      {
         sysrouteToCheckbox_.setState(true);
         sysrouteToCheckbox_.setEnabled(false);
         enableSysRouteTo(false);
      }
      else
      {
         failingLevelTextField_.setEnabled(true);
         failingLevelLabel_.setEnabled(true);

         boolean toOpen = false;
         boolean toClosed = false;
         boolean both = false;
         try
         {
            toOpen = ServerHandler.getServiceGuiServer().isClosedAparSysroutableToOpen(aparData_);
            toClosed = ServerHandler.getServiceGuiServer().isClosedAparSysroutableToClosed(aparData_);
            both = toOpen && toClosed;
         }
         catch (Exception e)
         {
            // Returning here leaves the checkbox and the enabled fields as they were set above.
            MessageBox.showErrorMessage(parent_, "Action failed!,  Please check details for further information", e);
            return;
         }
         if (toOpen && !toClosed)
         {
            sysrouteToCheckbox_.setState(true);
            // AWT setState does not notify item listeners, so the event is dispatched by hand to
            // make itemStateChanged enable or disable the fields to match.
            sysrouteToCheckbox_.dispatchEvent(new ItemEvent(sysrouteToCheckbox_, ItemEvent.ITEM_STATE_CHANGED, sysrouteToCheckbox_, ItemEvent.SELECTED));
         }
         else
         {
            sysrouteToCheckbox_.setState(false);
            sysrouteToCheckbox_.dispatchEvent(new ItemEvent(sysrouteToCheckbox_, ItemEvent.ITEM_STATE_CHANGED, sysrouteToCheckbox_, ItemEvent.DESELECTED));
         }
      }
   }

   /**
    * Each component name is trimmed and appended to the combo. The combo is not cleared first, so
    * every call adds to the entries already there.
    */
   public void getListOfRetainComponent()
   {
      Array retCompArray = null;
      try
      {
         retCompArray = ServerHandler.getServiceGuiServer().listRetCompsAparCanBeSysroutedTo(aparData_);
         ArrayIterator retCompIter = retCompArray.begin();
         while (!retCompIter.atEnd())
         {
            String retCompName = ((ComponentData) retCompIter.get()).getName().trim();
            retCompToComboBox_.add(retCompName);
            retCompIter.advance();
         }
      }
      catch (Exception e)
      {
         MessageBox.showErrorMessage(parent_, "Error", e);
         return;
      }
   }

   /**
    * All work goes to the thread pool so that server calls do not block the AWT event thread. The
    * finally block restores the cursor on every return path.
    */
   public void actionPerformed(final ActionEvent ae)
   {
		ThreadPool.performWork(new Runnable()
		{
		   public void run()
		   {
			   getCursorControl().set(CursorControl.WAIT);
			   try
			   {
			   String cmdString = ae.getActionCommand();
			   GeneralUtil.println(this, cmdString);

			   StringBuffer errMsg = new StringBuffer("");

			   if (ae.getSource() == retCompToComboBox_.getDropDownButton())
			   {
				  // An empty drop-down gets an explanatory message; the handler returns in both
				  // cases.
				  if (retCompToComboBox_.getItemCount() < 1)
				  {
					 errMsg = new StringBuffer("");
					 errMsg.append("Retain Component Choices is empty.");
					 errMsg.append("\n");
					 errMsg.append("Possible reson:");
					 errMsg.append("\n");
					 errMsg.append("  No Retain Component is configured.");
					 MessageBox.showMessage(getParentFrame(),"Retain Component choices is empty", 1, 11, errMsg.toString());
				  }
					 return;
			   }

					 else if (ae.getSource() == retCompToComboBox_.getOkButton())
					 {
						// Confirming a component reloads its releases, and invalidate marks the
						// layout for recomputation.
						getListOfRetainReleases();
					invalidate();
						return;
					 }

			   else if (ae.getSource() == retRelToComboBox_.getDropDownButton() )
			   {
				  if (retRelToComboBox_.getItemCount() < 1)
				  {
					 errMsg = new StringBuffer("");
					 errMsg.append("Retain Release Choices is empty.");
					 errMsg.append("\n");
					 errMsg.append("Possible reson:");
					 errMsg.append("\n");
					 errMsg.append("  No Retain Release is configured.");
					 errMsg.append("  Retain Release is not active.");
					 MessageBox.showMessage(getParentFrame(),"Retain Release choices is empty", 1, 11, errMsg.toString());
				  }
				  return;
			   }
			   else if (ae.getSource() == retRelToComboBox_.getOkButton() )
			   {
				  // the selected release becomes the failing level
				  if (failingLevelTextField_.isEnabled())
				  {
					 // The field is enabled only while the checkbox is unchecked, so a release is
					 // copied as the failing level only when the sysroute is not to OPEN.
					 failingLevelTextField_.setText(retRelToComboBox_.getSelectedItem());
				  }
				  return;
			   }
			   else if (ae.getSource() == getOKButton())
			   {
				  // Validation is skipped when there is no data, so that case reaches the null
				  // warning below.
				  if (aparData_ != null && !isDataValid())
					 return;
				  // OK , send the sysreoute request info to server
				  GeneralUtil.println(this, "OK Button clicked");
				  if (aparData_ != null)
				  {
					 aparData_.setFailingLevel(failingLevelTextField_.getText());
					 ReleaseData relData = new ReleaseData();
					 relData.setName(retRelToComboBox_.getSelectedItem());
					 relData.setRetainCompName(retCompToComboBox_.getSelectedItem());
					 StringBuffer applicableRels = new StringBuffer();
                                         // For a state other than "closed" the flag stays true and
                                         // no applicable releases are gathered; only closed APARs
                                         // read the checkbox and the list selections.
                                         boolean sysrouteToOpen = true;
                                         if (aparData_.getState().equals("closed"))
                                         {
					   sysrouteToOpen = sysrouteToCheckbox_.getState();
					   Object[] rels = applicableRelsList_.getSelectedObjects();
					   if (rels != null)
					   {
							  for (int i = 0; i < rels.length; i ++)
							  {
								 // Each selected value is followed by a space, so selecting R1 and
								 // R2 yields "R1 R2 ".
								 applicableRels.append(((ARItemUI) rels[i]).getValue().toString() + " ");
							  }
					   }
                                         }
                                         
					 GeneralUtil.println(this, "applicableRels=" + applicableRels.toString());
					 try
					 {
						 // The target names are written into aparData_ before the server call, so
						 // they stay there even if the call throws.
						 aparData_.setRetainCompName(retCompToComboBox_.getSelectedItem());
						 aparData_.setRetainRelName(retRelToComboBox_.getSelectedItem());
						 if (aparData_.getState().equals("closed"))
							 ServerHandler.getServiceGuiServer().sysrouteClosedApar(aparData_, relData, applicableRels.toString(), sysrouteToOpen);
						 else
							 ServerHandler.getServiceGuiServer().sysrouteApar(aparData_);

						 // The dialog closes only after a successful submit; on an exception it
						 // stays open so the user can retry.
						 MessageBox.showMessage(getParentFrame(),"Information", 1, 12, "Sysroute request is submitted.");
						 setVisible(false);
						 dispose();
					 }
					 catch (Exception e1)
					 {
						 // A missing-authority failure gets a plain warning instead of the generic
						 // error with details.
						 if (e1 instanceof NoAuthorityException)
						 {
						   MessageBox.showMessage(getParentFrame(),"Warning", 1, 11,"The user does not have authority to perform this action.");
						   return;
						 }
						 MessageBox.showErrorMessage(getParentFrame(), "Action failed!,  Please check details for further information", e1);
						 return;
					 }
					 finally
					 {
						 // This runs after success and after both failure returns, so the selected
						 // item in the APAR handler is refreshed either way.
						 if (aparPanel_ != null)
						 {
							AparHandler ah = aparPanel_.getHandler();
							if (ah != null)
							   ah.refreshSelectedItem();
						 }
					 }
				  }
				  else
				  {
					 MessageBox.showMessage(getParentFrame(), "WARNING", 1, 11, "aparData_ is null. ");
				  }
				  return;
			   }
			   else if (ae.getSource() == getCancelButton())
			   {
				  setVisible(false);
				  dispose();
				  return;
			   } 
			   else if (ae.getSource() == getHelpButton())
			   {
				  ServiceGuiFrame.showHelp("Sysrouting an APAR");
			   }
			   }
			   finally
			   {
				  getCursorControl().set(CursorControl.READY);
			   }
		   }
	   });
   }

   /**
    * Returns early when there is no data or the selected component is blank after trimming. The
    * release text is blanked before the server call, and a null result keeps the old release
    * entries.
    */
   public void getListOfRetainReleases()
   {
      if (aparData_ == null)
      {
         return;
      }

      if (retCompToComboBox_.getSelectedItem().trim().length() == 0)
         return;

      Array arr = null;
      retRelToComboBox_.setBlankTextField();
      try
      {
         arr = ServerHandler.getServiceGuiServer().listRetRelsAparCanBeSysroutedTo(aparData_,
         retCompToComboBox_.getSelectedItem().trim());
      }
      catch (Exception e)
      {
         MessageBox.showErrorMessage(parent_, "Exception is caught", e);
         return;
      }

      if (arr == null)
      {
         return;
      }

      // Both lists are cleared and refilled together, so the release combo and the
      // applicable-releases list always hold the same trimmed names.
      retRelToComboBox_.removeAllElements();
      applicableRelsList_.removeAll();
      String strItem = new String();
      Enumeration iter = arr.elements();

      while (iter.hasMoreElements())
      {
         strItem = ((ReleaseData) iter.nextElement()).getName().trim();
         retRelToComboBox_.add(strItem);
         applicableRelsList_.addItem(new ARItemUI(strItem, applicableRelsList_));
      }

      applicableRelsList_.invalidate();
      validate();
      // The release combo is enabled only once a component's releases have loaded.
      retRelToComboBox_.setEnabled(true);
      GeneralUtil.println(this, "retRelToCombox_.setEnabled() is called.");
   }

   /**
    * Unchecking the box (DESELECTED) enables the applicable releases and failing level; checking
    * it disables them. The handler also runs on the thread pool, under the same cursor handling as
    * actionPerformed.
    */
   public void itemStateChanged(final ItemEvent ie)
   {
		ThreadPool.performWork(new Runnable()
		{
		   public void run()
		   {
				getCursorControl().set(CursorControl.WAIT);
			try
			{
				Object obj = ie.getSource();
            
				if (obj == sysrouteToCheckbox_)
				{
					if (ie.getStateChange() == ItemEvent.DESELECTED)
					{
						enableSysRouteTo(true);
					}
					else
					{
						enableSysRouteTo(false);
					}
				}
	         } finally
				{
					getCursorControl().set(CursorControl.READY);
				}
		   }
	   });
   }

   /**
    * The fields are marked required only when they are being enabled, data is present, and the
    * closing type is neither "doc" nor "prs". For example, value true with closing type "doc"
    * enables the fields but leaves them optional, which matches the exemptions in isDataValid.
    */
   public void enableSysRouteTo(boolean value)
   {
      applicableRelsLabel_.setEnabled(value);
      applicableRelsList_.setEnabled(value);

      failingLevelLabel_.setEnabled(value);
      failingLevelTextField_.setEnabled(value);
              if (!value 
                  || aparData_ == null
                  || (aparData_.getClosingType().equals("doc")
                      || aparData_.getClosingType().equals("prs")) )
              {
         AwtGuiFactory.markNotRequired(sp_);
         AwtGuiFactory.markNotRequired(failingLevelTextField_);
      }
      else
      {
         AwtGuiFactory.markRequired(sp_);
         AwtGuiFactory.markRequired(failingLevelTextField_);
      }
   }
   /**
    * Every check runs and adds its message, so all problems are shown together in one box, and any
    * failed check makes the result false. The component and release each need at least one item
    * and a selection.
    */
   public boolean isDataValid()
   {
      boolean result = true;
      StringBuffer msg = new StringBuffer();

      if (retCompToComboBox_.getItemCount() < 1)
      {
         msg.append("RETAIN Component is required");
         msg.append("\n");
         result = false;
      }
      else if (retCompToComboBox_.getSelectedIndex() < 0)
      {
         msg.append("RETAIN Component is required");
         msg.append("\n");
         result = false;
      }

      if (retRelToComboBox_.getItemCount() < 1)
      {
         msg.append("RETAIN Release is required.");
         msg.append("\n");
         result = false;
      }
      else if (retRelToComboBox_.getSelectedIndex() < 0)
      {
         msg.append("RETAIN Release is required");
         msg.append("\n");
         result = false;
      }

      // aparData_ is read without a null check; the OK handler calls this only when the data is
      // present.
      if (aparData_.getSymptomCode().trim().equals("AI"))
      {
         msg.append("APARs with a symptom code of 'AI' cannot be sysrouted in RETAIN");
         msg.append("\n");
         result = false;
      }

      if (aparData_.getState().equals("closed"))
      {
      	 boolean sysrouteToOpen = sysrouteToCheckbox_.getState();
		 Object[] rels = applicableRelsList_.getSelectedObjects();
		 // For a closed APAR that is not routed to OPEN and whose closing type is neither "doc"
		 // nor "prs", at least one applicable release is required. For example, with the box
		 // unchecked, nothing selected and a blank failing level, both messages are added and the
		 // result is false.
		 if ((rels == null || rels.length == 0) && !sysrouteToOpen &&
             !(aparData_.getClosingType().equals("doc") || aparData_.getClosingType().equals("prs")) )
		 {
			msg.append("Applicable Releases required");
			msg.append("\n");
			result = false;
		 }
		 if (failingLevelTextField_.getText().trim().equals("")
             && !sysrouteToOpen 
             && !(aparData_.getClosingType().equals("doc") ||aparData_.getClosingType().equals("prs")) )
		 {
			msg.append("Failing Level is  required");
			msg.append("\n");
			result = false;
		 }
      }
      if (msg.length() != 0)
      {
         MessageBox.showMessage(parent_,"WARNING", 1, 11, msg.toString());
      }
      return(result);
   }

   /**
    * Opens the dialog without APAR data, so only the layout appears; displayData never runs and OK
    * shows the null-data warning.
    */
   public static void main(String[] args)
   {
      Frame frame = new Frame();
      DialogSysroute dialog = new DialogSysroute(frame, "Test Search APAR");
      dialog.setVisible(true);
   }
}
