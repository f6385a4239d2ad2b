/*
 * Opens a frame in which the user lists MIF file associations for one output medium and, on OK,
 * turns them into an ImageCreationMifData record appended to the runtime panel's shared data_
 * array. The constructor builds the panel, centers its frame on the runtime panel and shows it.
 * Create opens a second frame holding the non-BPS or the regular file panel, chosen by
 * imageCreationData_.isNonBps(). The non-BPS panel writes into the static fileII_ list and
 * mifDataObject_ record, so these static fields link the two frames, and each new dialog replaces
 * them. OK then stamps the type and the runtime panel's static tape and MIF values onto the
 * record.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.subsystem.build.buildManager.ImageCreationData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.ImageCreationMifData;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.VRCLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ImageCreationFilesDialog extends Panel
{
  ImageCreationData imageCreationData_;
  Frame parent_;
  /**
   * Frame opened by Create; static so the file panels can dispose it through the class from their
   * OK and Cancel.
   */
  static Frame createFrame_;
  /**
   * Rows added by the file panel's Associate; OK refuses while it is empty. Static, and replaced
   * with a new list each time displayDialog runs.
   */
  static List fileII_;
  Button create_;
  Button modify_;
  Button delete_;
  /**
   * Medium code stamped on the record at OK; the runtime panel passes 'T', 'D' or 'C'.
   */
  char type_;
  Button ok_;
  Button cancel_;
  boolean check_;
  
  VRCLayout vrc = new VRCLayout(10, 5);
  static char ch;
  /**
   * Record being filled by this dialog, reached statically by the file panel's Associate.
   */
  static ImageCreationMifData mifDataObject_ ;
  private ImageCreationRuntimeEditPanel mifDataPanel_;

  public ImageCreationFilesDialog(ImageCreationData data,char type, 
                                  ImageCreationRuntimeEditPanel mifPanel) 
  {
    imageCreationData_ = data;
    mifDataPanel_ = mifPanel;
    // Reset here so values left by an earlier dialog do not carry into this one.
    mifDataObject_ = new ImageCreationMifData();
    setLayout(new BorderLayout());
    type_=type;
    parent_ = new Frame("Build Descriptor File Attributes");
    parent_.setSize(300,200);
    parent_.add(this);
    // displayDialog has to run before pack, because pack sizes the frame to the components it
    // finds, replacing the 300 by 200 set above.
    GuiFactoryBase.locateInCenter(mifDataPanel_,parent_);
    displayDialog();
    parent_.pack();
    parent_.show();
  }



  public void displayDialog()
  {
    check_=false;
    setVisible(true);

    String label1 ;

      // Non-BPS data names a directory of images, so the right column header changes with the data
      // kind.
      if(imageCreationData_.isNonBps()) 
  	label1 = "Installable Images Directory";
      else 
	label1 = "Associated Installable Item";

      Label mifLabel = new Label("   MIF File           "+label1);
    
     
      Panel top = new Panel();
      top.setLayout(new FlowLayout(FlowLayout.LEFT));
      top.add(mifLabel);
      add(top,"North");

      
      Label spacerLabel = new Label("  ");
      add(spacerLabel,"East");
      spacerLabel = new Label("  ");
      add(spacerLabel,"West");
      

      Panel midPanel = new Panel();
      midPanel.setLayout(new BorderLayout());
      
      // File Information Section
      fileII_ = new List(5);
      // Shows five rows at a time; each row is one Associate result.
      midPanel.add(AwtGuiFactory.markRequired(fileII_),"Center");
      
      add(midPanel,"Center");
      
      create_ = new Button(" Create ");
      create_.addActionListener(new ActionListener()
	{
	  public void actionPerformed(ActionEvent e)
	  {
	    // A Create click while the file frame is showing brings it to the front; otherwise a new
	    // frame is built and stored in createFrame_. The file panel's OK/Cancel dispose whatever
	    // frame createFrame_ then refers to.
	    if (createFrame_ != null && createFrame_.isShowing()) {
	      createFrame_.toFront();
	      return;
	    }
	    createFrame_ = new Frame("MIF File Names Dialog");
            if (imageCreationData_.isNonBps()) {
               ImageCreationNonBpsFilePanel filePanel
               = new ImageCreationNonBpsFilePanel(imageCreationData_,createFrame_);
          
               createFrame_.add(filePanel);
               createFrame_.setSize(400,300);
               createFrame_.show();
               GuiFactoryBase.locateInCenter(parent_, createFrame_);
            } else {
               ImageCreationFilePanel filePanel 
	  	   = new ImageCreationFilePanel(imageCreationData_,createFrame_);
	  
               createFrame_.add(filePanel);
               createFrame_.setSize(400,300);
               createFrame_.show();
               GuiFactoryBase.locateInCenter(parent_, createFrame_);
            }

	  }
	});

      ok_ = AwtGuiFactory.createButton(GuiFactoryBase.OK_BUTTON);
      ok_.addActionListener(new ActionListener()
                            {
                              public void actionPerformed(ActionEvent e)
                              {
                                // An empty list means nothing was associated, so no record is
                                // appended and the frame stays open.
                                if (fileII_.getItemCount() <= 0)
                                {
                                  MessageBox.showErrorMessage(parent_, 
                                                                "No installable images", 
                                                                "No installable images have been associated with MIF\nfiles.  You must associate the installable images\nwith MIF files before proceeding.  To create the\nassociations, use the 'Create' button.", 
                                                                null);
                                }                             
                                else {
                                    mifDataObject_.setType(type_);
                                    // The tape values are copied for every type, disk and CD
                                    // included, taken from the runtime panel's static widgets as
                                    // they stand at this click.
                                    mifDataObject_.setTapeMode(mifDataPanel_.tapeMode_.getSelectedItem());
                                    mifDataObject_.setTapeDensity(mifDataPanel_.tapeDensity_.getSelectedItem());
                                    mifDataObject_.setFamily(mifDataPanel_.family_.getText());
                                    mifDataObject_.setPtfno(mifDataPanel_.ptfno_.getText());
                                    mifDataObject_.setPmr(mifDataPanel_.pmr_.getText());
                                    mifDataObject_.setLabel(mifDataPanel_.label_.getText());
                                  // data_ is the same array object as the server task's MIF array
                                  // when one was loaded, so updateData later sends this record.
                                  mifDataPanel_.data_.add(mifDataObject_);
        
                                  //dispose the dialog 
                                  parent_.dispose();
                                  // A fresh record after the append keeps the stored one from
                                  // being changed by a later dialog.
                                  mifDataObject_ = new ImageCreationMifData();  

                                }
                              }
                            });

      cancel_ = AwtGuiFactory.createButton(GuiFactoryBase.CANCEL_BUTTON);
      cancel_.addActionListener(new ActionListener()
                                {
                                  public void actionPerformed(ActionEvent e)
                                  {
                                    //dispose the dialog 
                                    parent_.dispose();
                                    // Nothing is appended, and the partly filled record is
                                    // dropped.
                                    mifDataObject_ = new ImageCreationMifData();  
                                  }
                                }
                                );
      
      Panel buttonPanel = new Panel();
      buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
      
      buttonPanel.add(create_);
      buttonPanel.add(ok_);
      buttonPanel.add(cancel_);
    
      add(buttonPanel,"South");
      
  }
      
};
