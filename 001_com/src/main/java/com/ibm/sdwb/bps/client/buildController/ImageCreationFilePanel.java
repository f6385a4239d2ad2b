/*
 * Builds an AWT form for attaching a MIF file name to installable items taken from an
 * ImageCreationData. Every installable item of every MIF data entry is flattened into one list, in
 * entry order. When Associate is pressed, the selected flat index is mapped back to its entry and
 * item. The file name and that item are then recorded on the static mifDataObject_ of
 * ImageCreationFilesDialog, and a summary line is appended to that dialog's fileII_ list. OK and
 * Cancel both just dispose the dialog's createFrame_, so those static fields must be set before
 * the buttons are used.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.persistence.InstallableItem;
import com.ibm.sdwb.bps.subsystem.build.buildManager.ImageCreationData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.ImageCreationMifData;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.VRCLayout;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ImageCreationFilePanel extends Panel {
	ImageCreationData imageCreationData_;
	Frame parent_;
	List iiList_;
	TextField fileName_;
	Button associate_;
	Button ok_;
	Button cancel_;

	/**
	 * Used as a cursor: the constructor loop leaves it on the last entry, and the Associate
	 * handler reassigns it while walking the entries.
	 */
	ImageCreationMifData icmd_;
	

	public ImageCreationFilePanel(ImageCreationData data, Frame parent) {
		imageCreationData_ = data;
		parent_=parent;

		setVisible(true);
		VRCLayout vrc = new VRCLayout(12,4);
		setLayout(vrc);
		
		//Spacing panel
		Label el1 = new Label("");
		Label el2 = new Label("");
		el1.setSize(new Dimension(50,30));
		el2.setSize(new Dimension(1,10));
		vrc.addVRC(this,el1,1,1,1,1);
		vrc.addVRC(this,el2,3,3,1,1);
		
		vrc.addVRC(this, new Label("MIF File Name"),2,2,1,1);

		//Text field
		fileName_ = new TextField(15);
		
		vrc.addVRC(this,AwtGuiFactory.markRequired(fileName_),2,4,1,1);
		
		//List
		
		iiList_ = new List(5);
				// Items are appended in nested entry-then-item order; the Associate handler relies
				// on exactly this order to map a list index back to its entry.
				for (int i=0;i<imageCreationData_.getMifDataArray().size();i++) {
					icmd_=(ImageCreationMifData) imageCreationData_.getMifDataArray().at(i);
						for (int j=0;j<icmd_.getInstallableItems().size();j++){		
							InstallableItem current=(InstallableItem) icmd_.getInstallableItems().at(j);
							iiList_.addItem(current.getPlatform().getString()+" " +current.getName() +" " +current.getVersion()+" "+current.getRelease()+" "+current.getModificationfix());
									}
		
					}
				iiList_.setBackground(Color.white);	
		
		vrc.addVRC(this, new Label("Installable Items     "),4,2,1,1);	
		vrc.addVRC(this,iiList_,4,4,4,1);		
		
		//Add listener to enable associate button only when something is selected from the list.
		
		iiList_.addItemListener(new ItemListener() {
			// Only a selection enables Associate; a deselection disables it. The handler reads
			// associate_ at event time, after the button below has been created.
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
			
					associate_.setEnabled(true);
				}else
					associate_.setEnabled(false);
			}
		});		
		
		//put method to process associate 
		associate_= new Button("Associate");
		associate_.setEnabled(false);
		vrc.addVRC(this,associate_,8,4,1,1);
		
		associate_.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				// An empty name shows an error and associates nothing; a name made only of spaces
				// passes this check.
				if (fileName_.getText().equals("")) {	
				MessageBox.showErrorMessage(parent_, "MIF File Name Not Specified",
				 "The MIF File Name is not specified.  This file name\nmust be specified before it can be associated with\nan installable item.", null);
				} else {
						int index=iiList_.getSelectedIndex();
						ImageCreationFilesDialog.mifDataObject_.setFileName(fileName_.getText());
						int entry=0;
						icmd_=(ImageCreationMifData) imageCreationData_.getMifDataArray().at(entry);
						// Subtracts each entry's item count until the index falls inside one
						// entry. For example, with entries of 2 and 3 items, flat index 3 becomes
						// index 1 of entry 1.
						while (index>=icmd_.getInstallableItems().size()) {
							index-=icmd_.getInstallableItems().size();
							icmd_=(ImageCreationMifData) imageCreationData_.getMifDataArray().at(++entry);
						}
						InstallableItem ii=(InstallableItem) icmd_.getInstallableItems().at(index);
						ImageCreationFilesDialog.mifDataObject_.addInstallableItem(ii);
														
						// This display line lists release before version, the reverse of the order
						// used for iiList_ entries.
						ImageCreationFilesDialog.fileII_.addItem(fileName_.getText() +"               "+ ii.getPlatform().getString() +" "+ ii.getName() +" "+ ii.getRelease()+" "+ ii.getVersion()+" "+ ii.getModificationfix() );
							
						}
				}		
		});		
		
		//put method to process ok 
		
		ok_= AwtGuiFactory.createButton(GuiFactoryBase.OK_BUTTON); 
		ok_.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Associations are already stored each time Associate is pressed, so OK writes
					// nothing itself and behaves like Cancel.
					ImageCreationFilesDialog.createFrame_.dispose();	
				}
		});
		//put method to process cancel		
		cancel_= AwtGuiFactory.createButton(GuiFactoryBase.CANCEL_BUTTON); 
		cancel_.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ImageCreationFilesDialog.createFrame_.dispose();		
				}
		});
		
		//add spacing panel again so Ok/Cancel Buttons are on the bottom 
		
		Label empLabelx = new Label("");
		empLabelx.setSize(new Dimension(30,30));
		vrc.addVRC(this,empLabelx,11,1,1,4);

		// add OK and Cancel buttons
		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
		// add spacing for flowlayout panel
		Label empLabel = new Label("                       ");
		buttonPanel.add(empLabel);
		buttonPanel.add(ok_);
		buttonPanel.add(cancel_);
		
		// Placed in the last row, below the spacer label in row 11.
		vrc.addVRC(this, buttonPanel, 12,2,1,4);
				
	}
		
		
	/**
	 * Standalone launcher that shows the panel in a plain 500x350 frame with a fresh
	 * ImageCreationData.
	 */
	public static void main(String args[]) {
		//just to check if initiates
		Frame f = new Frame();
			
		ImageCreationFilePanel imagPanel= new ImageCreationFilePanel(new ImageCreationData(),f);
		f.add(imagPanel,"Center");
		f.setSize(500,350);
		f.setVisible(true);	
	}
	
	
}
