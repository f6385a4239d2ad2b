/*
 * Form shown in the Create frame for non-BPS data: the user types a MIF file name and a directory
 * and presses Associate for each pair. Associate writes into the static mifDataObject_ and fileII_
 * of ImageCreationFilesDialog, so that dialog's constructor must have run first, and its OK later
 * appends what was associated. OK and Cancel here only close the Create frame; rows already
 * associated stay in the list.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.subsystem.build.buildManager.ImageCreationData;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.VRCLayout;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ImageCreationNonBpsFilePanel extends Panel
{
  ImageCreationData imageCreationData_;
  /**
   * Frame this panel sits in; used as the owner of the error box.
   */
  Frame parent_;
  TextField fileName_;
  TextField directory_;
  Button associate_;
  Button ok_,cancel_;

  public ImageCreationNonBpsFilePanel(ImageCreationData data, Frame parent)
  {
    imageCreationData_ = data;
    parent_ = parent;

    setVisible(true);

    VRCLayout vrc = new VRCLayout(12, 6);
    setLayout(vrc);

    // Empty labels with set sizes that hold space in the grid around the fields.
    Label l1 = new Label("");
    Label l2 = new Label("");
    l1.setSize(new Dimension(50,30));
    l2.setSize(new Dimension(1,10));
    vrc.addVRC(this, l1, 1, 1, 1, 1);
    vrc.addVRC(this, l2, 3, 3, 1, 1);
   
    Label label1 = new Label("MIF File Name");
    
    vrc.addVRC(this, label1,  2, 2, 1, 1);
    fileName_ = new TextField(15);

    vrc.addVRC(this, AwtGuiFactory.markRequired(fileName_), 2, 4, 1, 1);
    label1 = new Label("Directory Location    ");
    vrc.addVRC(this, label1,4, 2, 1, 1);
    directory_ = new TextField(15);
    vrc.addVRC(this, AwtGuiFactory.markRequired(directory_), 4, 4, 1, 1);
    associate_ = new Button(" Associate ");
    vrc.addVRC(this, associate_, 6, 4, 1, 1);
    
    associate_.addActionListener(new ActionListener() 
                                 {
                                   public void actionPerformed(ActionEvent e)
                                   {
                                     // Only the file name is checked; an empty directory is
                                     // accepted and stored as empty text.
                                     if(fileName_.getText().equals("")) {
                                       MessageBox.showErrorMessage(parent_, 
                                                                   "MIF File Name Not Specified",
                                                                   "The MIF File Name is not specified.  This file name\nmust be specified before it can be associated with\nan installable item.", 
                                                                   null);
                                     }else {
                                     
                                       // Sets the name and directory on the record that the files
                                       // dialog's OK will append.
                                       ImageCreationFilesDialog.mifDataObject_.setFileName(fileName_.getText());
                                       ImageCreationFilesDialog.mifDataObject_.setDir(directory_.getText());

                                       // The row joins name and directory with fifteen spaces, so
                                       // "a.mif" and "/img" show as "a.mif               /img".
                                       ImageCreationFilesDialog.fileII_.addItem(new StringBuffer().append(fileName_.getText())
                                                                       .append("               ")
                                                                       .append(directory_.getText()).toString());
                                     }
                                   }
                                 });
                         
    
    ok_ = AwtGuiFactory.createButton(GuiFactoryBase.OK_BUTTON);
    ok_.addActionListener(new ActionListener() 
                              {
                                public void actionPerformed(ActionEvent e)
                                {
                                  // Disposes through the static field, which refers to the frame
                                  // this panel was placed in by Create.
                                  ImageCreationFilesDialog.createFrame_.dispose();
                                }
                              });
    
    cancel_ = AwtGuiFactory.createButton(GuiFactoryBase.CANCEL_BUTTON);
    cancel_.addActionListener(new ActionListener() 
                                  {
                                    public void actionPerformed(ActionEvent e)
                                    {
                                      ImageCreationFilesDialog.createFrame_.dispose();
                                    }
                                  });
    l1 = new Label("");
    l1.setSize(new Dimension(30,30));
    vrc.addVRC(this,l1,7,1,1,4);

    Panel buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
    Label l5 = new Label("                       ");
    buttonPanel.add(l5);
    buttonPanel.add(ok_);
    buttonPanel.add(cancel_);

    vrc.addVRC(this, buttonPanel, 9, 2, 1, 4);
    
  
  }

  /**
   * Shows the form alone in a 500 by 350 frame with empty ImageCreationData, without a files
   * dialog behind it.
   */
  public static void main(String[] args)
  {
    Frame frame = new Frame();
    ImageCreationNonBpsFilePanel imagPanel = new ImageCreationNonBpsFilePanel(new ImageCreationData(),frame);
    frame.add(imagPanel,"Center");
    frame.setSize(500,350);
    frame.setVisible(true);
  }
  
}
