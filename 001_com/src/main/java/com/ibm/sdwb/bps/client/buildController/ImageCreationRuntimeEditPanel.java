/*
 * Runtime editing panel for an image creation task: it loads the task's ImageCreationData from the
 * server, lets the user pick output media with their tape and MIF fields, and writes the data back
 * in updateData. Each media button opens an ImageCreationFilesDialog, which reads the static
 * widgets here and appends records to the static data_ array. When the server data has a MIF
 * array, the constructor points data_ at that same array, so appended records land in the task
 * data. Tape mode and density changes are also pushed into tape records already in data_.
 */
package com.ibm.sdwb.bps.client.buildController;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerSecurityException;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentRunID;
import com.ibm.sdwb.bps.subsystem.build.buildManager.ImageCreationData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.ImageCreationMifData;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.VRCLayout;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;

import javax.swing.JPanel;

public class ImageCreationRuntimeEditPanel extends RuntimeEditPanel implements ItemListener
{
    /**
     * Initialized after super(...) returns and before the constructor body runs, so it reads drid_
     * and taskName_ as the superclass constructor left them; null after a failed fetch.
     */
    ImageCreationData imageCreationData_ = retrieveImageCreationDataFromServer();
    Checkbox tapeCheck_;
    Checkbox diskCheck_;
    Checkbox cdCheck_;
    Button tapeMif_;
    Button diskMif_;
    Button cdMif_;
    private JPanel mainPanel_ = new JPanel();
    /**
     * Static so ImageCreationFilesDialog can read them at OK through its panel reference; each
     * setupGui run replaces them with new widgets.
     */
    static Choice tapeMode_;
    static Choice tapeDensity_;
    static TextField family_;
    static TextField ptfno_;
    static TextField pmr_;
    static TextField label_;
    /**
     * Shared by every instance. A panel whose server data has no MIF array starts with an empty
     * array here.
     */
    static Array data_ = new Array();
    
  
    public ImageCreationRuntimeEditPanel(String taskType, String taskName, DocumentRunID drid)
    {
      super(taskType, taskName, drid);
      // Without the task data, after the error box, only the task's own fields are shown and
      // updateData refuses.
      if (imageCreationData_ == null)
      {
        super.setupGui();
        return;
      }
      
      // Assigning the server's array keeps one object, so records the dialog appends are already
      // in imageCreationData_ before updateData.
      Array mifDataIn=imageCreationData_.getMifDataArray();
      if(mifDataIn!=null){

          data_=mifDataIn;
      }
      else {
          // A new empty array keeps records from another panel's task out of this one.
          data_=new Array();
      }
             
         
      setupGui();
    }
    public Array getMifDataArray() {
        return data_;
    }

    public void setupGui()
    { 
      super.setupGui();

      // Two rows: the process section on top, the MIF section below.
      mainPanel_.setLayout(new GridLayout(2,1));
      
      createProcessSection();
      createMifSection();

      add(mainPanel_, "Center");
    }

    private void createProcessSection() 
    {
      // Process Information Section
     
      GroupBox pGbox = new GroupBox("Process Section:");
      VRCLayout vrcp = new VRCLayout(12, 7);
      pGbox.setLayout(vrcp);

      vrcp.addVRC(pGbox, new Label(" Output MIF type :"), 2, 1, 1, 7);
      vrcp.addVRC(pGbox, new Label("   "), 2, 1, 10, 1);

      tapeCheck_ = new Checkbox(" Tape", false);
      vrcp.addVRC(pGbox, tapeCheck_, 4, 2, 1, 1);
      // Checking Tape enables the tape button and both tape choices; unchecking disables them
      // again, leaving records already in data_ as they are.
      tapeCheck_.addItemListener(new ItemListener()
                                 {
                                   public void itemStateChanged(ItemEvent e)
                                   {
                                     if (tapeCheck_.getState())
                                     {
                                       tapeMif_.setEnabled(true);
                                       tapeMode_.setEnabled(true);
                                       tapeDensity_.setEnabled(true);
                                     }
                                     else
                                     {
                                       tapeMif_.setEnabled(false);
                                       tapeMode_.setEnabled(false);
                                       tapeDensity_.setEnabled(false);
                                     }
                                   }
                                 });

      diskCheck_ = new Checkbox(" Diskette", false);
      vrcp.addVRC(pGbox, diskCheck_, 6, 2, 1, 1);
      diskCheck_.addItemListener(new ItemListener()
                                 {
                                   public void itemStateChanged(ItemEvent e)
                                   {
                                     if (diskCheck_.getState())
                                     {
                                       diskMif_.setEnabled(true);
                                     }
                                     else
                                     {
                                       diskMif_.setEnabled(false);
                                     }
                                   }
                                 });

      cdCheck_ = new Checkbox(" CD", false);
      vrcp.addVRC(pGbox, cdCheck_, 8, 2, 1, 1);
      cdCheck_.addItemListener(new ItemListener()
                               {
                                 public void itemStateChanged(ItemEvent e)
                                 {
                                   if (cdCheck_.getState())
                                   {
                                     cdMif_.setEnabled(true);
                                   }
                                   else
                                   {
                                     cdMif_.setEnabled(false);
                                   }
                                 }
                               });

      tapeMif_ = new Button(" Associate Tape Images ");
      // Starts disabled, so a tape dialog can be opened only after Tape is checked; the disk and
      // CD buttons follow the same rule.
      tapeMif_.setEnabled(false);
      vrcp.addVRC(pGbox, tapeMif_, 4, 4, 1, 1);

      tapeMif_.addActionListener(new ActionListener() 
                                 {
                                   public void actionPerformed(ActionEvent e)
                                   {
                                     ImageCreationFilesDialog mifFiles;
				  // Opens a new frame on each click; 'T' becomes the record's type and is the code
				  // itemStateChanged matches.
				  mifFiles = new ImageCreationFilesDialog(imageCreationData_, 'T',
                                                                              ImageCreationRuntimeEditPanel.this);
			  }
		  });
		  
      diskMif_ = new Button(" Associate Disk Images ");
      diskMif_.setEnabled(false);
      vrcp.addVRC(pGbox, diskMif_, 6, 4, 1, 1);
		  
      diskMif_.addActionListener(new ActionListener() 
	                             {
	  	                       public void actionPerformed(ActionEvent e)
		                       {
			                 ImageCreationFilesDialog mifFiles;
			                 mifFiles = new ImageCreationFilesDialog(imageCreationData_, 'D',
                                                                                 ImageCreationRuntimeEditPanel.this);
				   }
				 });
		  
      cdMif_ = new Button(" Associate CD Images  ");
      cdMif_.setEnabled(false);
      vrcp.addVRC(pGbox, cdMif_, 8, 4, 1, 1);
      cdMif_.addActionListener(new ActionListener() 
			       {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                   ImageCreationFilesDialog mifFiles;
                                   mifFiles = new ImageCreationFilesDialog(imageCreationData_, 'C',
                                                                           ImageCreationRuntimeEditPanel.this);               
			         }
			       });
		  
      Label spacerLabel = new Label("  ");
      vrcp.addVRC(pGbox, spacerLabel, 9, 2, 1, 5);

      Label tLabel = new Label(" Tape Mode");
      vrcp.addVRC(pGbox, tLabel, 10, 2, 1, 1);
      tapeMode_ = new Choice();
      tapeMode_.addItem("VAR");
      tapeMode_.addItem("FIXED");
      tapeMode_.addItem("FIX512");
      tapeMode_.addItem("FIX1024");
      // Defaults are the first entries, "VAR" and "3040", which a record receives if the user
      // never changes them.
      tapeMode_.select(0);
      tapeMode_.setEnabled(false);
      // Registered with this panel so itemStateChanged can update tape records that were
      // associated earlier.
      tapeMode_.addItemListener(this);
	 
	  vrcp.addVRC(pGbox, tapeMode_, 10, 4, 1, 2);
      

      tLabel = new Label(" Tape Density");
      vrcp.addVRC(pGbox, tLabel, 11, 2, 1, 1);
      tapeDensity_ = new Choice();
      tapeDensity_.addItem("3040");
      tapeDensity_.addItem("QIC24");
      tapeDensity_.addItem("QIC120");
      tapeDensity_.addItem("QIC150");
      tapeDensity_.addItem("QIC525");
      tapeDensity_.addItem("QIC1000");
      tapeDensity_.addItem("QIC2000");
      tapeDensity_.addItem("2.3");
      tapeDensity_.addItem("5.0");
      tapeDensity_.addItem("2.0");
      tapeDensity_.addItem("4.0");
      tapeDensity_.addItem("1");
      tapeDensity_.addItem("2");
      tapeDensity_.addItem("3");
      tapeDensity_.addItem("4");
      tapeDensity_.addItem("5");
      tapeDensity_.addItem("6");
      tapeDensity_.select(0);
      tapeDensity_.setEnabled(false);
      tapeDensity_.addItemListener(this);
      vrcp.addVRC(pGbox, tapeDensity_, 11, 4, 1, 2);

      mainPanel_.add(pGbox);

    }

    private void createMifSection() 
    {
	// MIF Information Section

      GroupBox mGbox = new GroupBox("MIF Section:");
      VRCLayout vrcm = new VRCLayout(10, 5);
      mGbox.setLayout(vrcm);

      Label f = new Label("   ");
      vrcm.addVRC(mGbox, f, 1, 1, 1, 5);
		
      f = new Label("    Family    ");
      vrcm.addVRC(mGbox, f, 2, 1, 1, 1);
      // These four fields are read only when a files dialog's OK is pressed; later edits do not
      // change records already in data_.
      family_ = new TextField(15);
      vrcm.addVRC(mGbox, family_, 2, 3, 1, 1);

      f = new Label("    PtfNo");
      vrcm.addVRC(mGbox, f, 3, 1, 1, 1);
      ptfno_ = new TextField(15);
      vrcm.addVRC(mGbox, ptfno_, 3, 3, 1, 1);
	  
      f = new Label("    PMR");
      vrcm.addVRC(mGbox, f, 4, 1, 1, 1);
      pmr_ = new TextField(15);
      vrcm.addVRC(mGbox, pmr_, 4, 3, 1, 1);

      f = new Label("    Label");

      vrcm.addVRC(mGbox, f, 5, 1, 1, 1);
      label_ = new TextField(15);
      vrcm.addVRC(mGbox, label_, 5, 3, 1, 1);

      mainPanel_.add(mGbox);
    }

    
    public String getHelpTopic()
    {
      return "Runtime Interaction: Image Creation";
    }

    /**
     * Returns false without task data, else the result of the server write; data_ is attached to
     * the task data first so the write carries it.
     */
    public boolean updateData()
    {
      if (imageCreationData_ == null)
        return false;
      imageCreationData_.setMifDataArray(data_);
      return writeCreateMediaDataToServer();
    }

    /**
     * Shows an error box over the main frame and returns null on RemoteException or
     * BuildManagerSecurityException; the constructor's null check then builds only the base GUI.
     */
    private ImageCreationData retrieveImageCreationDataFromServer()
     {
       ImageCreationData data = null;
   
    try
    {
      // Cast without a check; the server call is asked for the "ImageCreation" data of this task
      // name and run ID.
      data = (ImageCreationData)
	ServerAccess.getBuildDocumentRunManagerInterface().getRuntimeTaskData(BuildController.getInstance().getClientKey(), drid_, 
									      "ImageCreation", taskName_);
    }
    catch(RemoteException re)
    {
      MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Remote Exception", 
									 "Remote Exception while attempting to retrieve create media data from server.", 
									 re);
    }
    catch (BuildManagerSecurityException bmse)
    {
      MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Security Exception", 
                                  bmse.getMessage(), bmse);
    }  
    return data;
    }

    

    /**
     * Returns false on RemoteException or BuildManagerSecurityException, after showing the message.
     */
    private boolean writeCreateMediaDataToServer()
    {
   try
   {
      ServerAccess.getBuildDocumentRunManagerInterface().setRuntimeTaskData(BuildController.getInstance().getClientKey(), drid_, 
									    "ImageCreation", taskName_, imageCreationData_);
   }
   catch(RemoteException re)
   {
      MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Remote Exception", 
									 "Remote Exception while attempting to write create media data to server.", 
									 re);
      return false;
   }
   catch (BuildManagerSecurityException bmse)
   {
      MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Security Exception", 
                                  bmse.getMessage(), bmse);
      return false;
   }  
   return true;
    }
    
    /**
     * Changes in the tape choices reach records stored earlier. With data_ holding records of
     * types T, D, T and the mode set to "FIXED", the first and third get "FIXED" and the D record
     * is untouched.
     */
    public void itemStateChanged(ItemEvent e) {
        if(e.getSource() == tapeMode_) {
               // Walks all of data_ each time, since records of several types share the one array.
               for(int i=0; i < data_.size(); i++) {
                   ImageCreationMifData mifData = (ImageCreationMifData)data_.at(i);
                   if(mifData.getType() == 'T') mifData.setTapeMode(tapeMode_.getSelectedItem());
               }
        } else if(e.getSource() == tapeDensity_){
               for(int i=0; i < data_.size(); i++) {
                   ImageCreationMifData mifData = (ImageCreationMifData)data_.at(i);
                   if(mifData.getType() == 'T') mifData.setTapeDensity(tapeDensity_.getSelectedItem());
               }
        }
    }
}
