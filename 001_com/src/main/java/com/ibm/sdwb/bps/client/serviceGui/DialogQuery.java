/*
 * Shows a dialog that hosts one of two panels, chosen by the constructor, and sends that panel's
 * data to the service GUI server when OK is pressed. The QueueView constructor builds a
 * call-generation panel and the AparData constructor builds an APAR reroute panel. Both store
 * taskType_, which actionPerformed uses to pick what OK and Help do. Because the OK handlers cast
 * centrePanel_ to a concrete type, task 107 must be paired with the QueueView constructor and task
 * 318 with the AparData one, or the cast throws.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class DialogQuery 
	extends PW
	implements ActionListener
{

	/**
	 * Set by displayGui; the doTask methods cast it back to the concrete panel type the matching
	 * displayGui created.
	 */
	protected Panel centrePanel_;
	/**
	 * Task code read only by actionPerformed; 107 and 318 are the only values that do anything.
	 */
	protected int taskType_ ;

	
    public DialogQuery(Frame parent,String title, int taskType, QueueView qv){
        super(parent,title);
        taskType_ = taskType ;
		// taskType_ is assigned before the GUI is built, so the listeners registered in displayGui
		// always see the final value.
		displayGui(qv);
    }

    public DialogQuery(Frame parent,String title, int taskType, AparData ad){
        super(parent,title);
        taskType_ = taskType ;
		displayGui(ad);
    }

	/**
	 * Builds the larger call-generation layout. Every call registers this dialog as a listener
	 * again, so a second call would make each button press run twice.
	 */
	public void displayGui(QueueView qv) {

		setSize(742,540);
        
       	centrePanel_ = new GenerateCallForQueuePanel(qv);
        
		setOkButtonReq(true);
		setApplyButtonReq(false);
		setHelpButtonReq(true);

		setInfoPanel(centrePanel_);

		okButton_.addActionListener(this);
		cancelButton_.addActionListener(this);
		helpButton_.addActionListener(this);

		// Closing the window disposes the dialog directly, without going through the Cancel
		// branch.
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				dispose();	
			}
		});

	}

	public void displayGui(AparData ap) {

		setSize(338,235);
        
       	centrePanel_ = new AparRerouteQueryPanel(parent_,ap);
        
		setOkButtonReq(true);
		setApplyButtonReq(false);
		setHelpButtonReq(true);

		setInfoPanel(centrePanel_);

		okButton_.addActionListener(this);
		cancelButton_.addActionListener(this);
		helpButton_.addActionListener(this);

		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				dispose();	
			}
		});

	}
	
	public void actionPerformed(final ActionEvent e) {

		// The button work runs on the thread pool, off the event thread. The finally block below
		// restores the ready cursor even when a task throws.
		ThreadPool.performWork(new Runnable() {
			public void run() {

			getCursorControl().set(CursorControl.WAIT);

			try {

				if (e.getSource() == getOKButton()) {

					// 107: generate call for queue, 318: reroute APAR
					switch( taskType_ ) {
						case 107:
							doTaskGenerateCall() ;						
							break ;
						case 318:
							doTaskRerouteApar() ;						
							break ;
						// Any other task code makes OK a no-op, and the dialog stays open.
						default:
							break ;
					}

				}else if (e.getSource() == getCancelButton()) {
					dispose();
				}else if (e.getSource() == getHelpButton()) {

					switch( taskType_ ) {
					case 107:
						ServiceGuiFrame.showHelp("Generate a Call");
						break ;					
					case 318:
						ServiceGuiFrame.showHelp("Rerouting an APAR");
						break ;					
					default:
						break ;
					}

				}

			}finally {
				getCursorControl().set(CursorControl.READY);
			}
			}
		});

	}	
	public void doTaskGenerateCall(){
		
		// updateData copies the panel's fields into a CallData object, which is logged and then
		// sent together with the current user's data.
		CallData cdata = ((GenerateCallForQueuePanel)centrePanel_).updateData();
		try {
			GeneralUtil.println(this,"callData="+cdata.toString());
			ServerHandler.getServiceGuiServer().createCallAndPmr(ServerHandler.getBpsUserData(), cdata);	
			MessageBox.showMessage(parent_, "Information", 1,  12, "Generate Call Task is successfully submitted!");
			// The dialog is disposed only after the server call returns. On an exception it stays
			// open, so the user can correct the fields and press OK again.
			dispose();
		} catch (Exception e) {
			MessageBox.showErrorMessage(parent_, "Failed to Generate Call , see details:", e);
		} 
	}

	public void doTaskRerouteApar() {
			
		AparData ad = ((AparRerouteQueryPanel)centrePanel_).updateData();
		// Every missing field adds one line, so the user sees all problems at once. For example, a
		// blank component and a blank user give a two-line message.
		StringBuffer errMsg = new StringBuffer();
		if(GeneralUtil.isBlank(ad.getRerouteToComp())) {
			errMsg.append("Reroute to Retain Component is empty.");
			errMsg.append("\n");			
		}
		if(GeneralUtil.isBlank(ad.getRerouteToRel())) {
			errMsg.append("Reroute to Retain Release is empty.");
			errMsg.append("\n");			
		}
		if(GeneralUtil.isBlank(ad.getRerouteCTID())) {
			errMsg.append("Reroute to Change Team ID is empty.");
			errMsg.append("\n");			
		} else {
			System.out.println("Test for D2614 - in DialogQuery.java - doTaskRerouteApar()");
			// The change team ID is upper-cased in the AparData before it is sent.
			ad.setRerouteCTID( ad.getRerouteCTID().toUpperCase() );
		}
		if(GeneralUtil.isBlank(ad.getRerouteUser())) {
			errMsg.append("Reroute to User is empty.");
			errMsg.append("\n");			
		}
		
		// Any validation message stops the task before the server is contacted.
		if(errMsg.length() != 0) {
			MessageBox.showMessage(parent_, "Invalid Data", 1,  13, errMsg.toString());
			return;
		}
			
		// Whether rerouteApar succeeds or throws, the finally block refreshes the selected item in
		// the parent's APAR panel. This requires parent_ to be a ServiceGuiFrame.
		try {			
			ServerHandler.getServiceGuiServer().rerouteApar(ad);	
			MessageBox.showMessage(parent_, "Information", 1,  12, "Reroute Apar Task is successfully submitted!");
			dispose();
		} catch (Exception e) {
			MessageBox.showErrorMessage(parent_, "Failed to Reroute Apar , see details:", e);
		} finally {
			((ServiceGuiFrame)parent_).getAparPanel().getHandler().refreshSelectedItem();
		}
	}
}
