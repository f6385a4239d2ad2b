/*
 * Edits the owner list of a queue: one list shows the current owners, the other lists every user,
 * and Add and Remove move selected IDs into and out of the owner list. Callers must run displayGui
 * before displayData, because displayData writes into the labels, lists and buttons that
 * displayGui creates. The working owner set lives in ownerTable_. On OK, doTask turns that set
 * into BpsUserData objects on queueData_, and ServiceAdminManager.updateQueue then stores it and
 * the parent panel is refreshed. Editing is enabled only when the logged-in user is already among
 * the loaded owners.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.client.adminGui.DialogPW;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.BpsList;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

public class DialogQueueOwner 
extends DialogPW
implements ActionListener, JCItemListener 
{
	protected Label name_;
	protected Label country_;
	protected Label center_;

	protected BpsList ownerListBox_;
	protected BpsList bpsUserListBox_;

	protected ActionButton addButton_;
	protected ActionButton deleteButton_;

	/**
	 * Keys are owner user IDs and each value is a placeholder space. It keeps out duplicates in
	 * doAdd and is the only source doTask reads. Since it is a Hashtable, the order the owners are
	 * sent in need not match the list order.
	 */
	protected Hashtable ownerTable_ ;


	/**
	 * Stays false until displayData finds the current user among the owners. It controls the Add
	 * and Remove buttons and whether itemStateChanged does anything.
	 */
	private boolean permitFlag_= false;
	protected QueueView queueV_ = new QueueView();
	/**
	 * Replaced with the handler's queue details in displayData. Without a parent panel it stays
	 * this empty default, and OK does not send it.
	 */
	protected QueueData queueData_ = new QueueData();
	/**
	 * Left null by the two shorter constructors. In that case displayData loads no owners, and OK
	 * neither updates the queue nor refreshes.
	 */
	protected CallMgmtQueuePanel parentPanel_;

	public DialogQueueOwner(Frame aFrame, String title){
		super(aFrame, title);
		ownerTable_ = new Hashtable();
	}

	public DialogQueueOwner(Frame aFrame, String title, QueueView obj){

		// The chained constructor creates ownerTable_. A null QueueView is then replaced with an
		// empty one, so queueV_ is never null after construction.
		this(aFrame, title);

		if(obj==null)
			queueV_ = new QueueView();
		else
			queueV_ = obj;

	}

	public DialogQueueOwner(Frame aFrame, String title, QueueView obj, CallMgmtQueuePanel panel){
		this(aFrame, title);

		if(obj==null)
			queueV_ = new QueueView();
		else
			queueV_ = obj;
		parentPanel_= panel;	

	}

	/**
	 * Creates every component and wires the listeners. The owner and user lists allow multiple
	 * selection so several IDs can be moved at once.
	 */
	public void displayGui(){

		name_= new Label("Queue Name :       ", Label.LEFT);
		center_= new Label("Center     :       ", Label.LEFT);
		country_= new Label("Country    :       ", Label.LEFT);
		addButton_ = new ActionButton("Add");
		deleteButton_= new ActionButton("Remove");
		ownerListBox_ = new BpsList();
		bpsUserListBox_ = new BpsList();
		ownerListBox_.setMultipleMode(true);
		bpsUserListBox_.setMultipleMode(true);
		ownerListBox_.addItemListener(this);
		bpsUserListBox_.addItemListener(this);

		addButton_.addActionListener(this);
		deleteButton_.addActionListener(this);

		okButton_.addActionListener(this);
		helpButton_.addActionListener(this);
		cancelButton_.addActionListener(this);

		GridBagLayout gridbag = new GridBagLayout();
		int row=0;

		Panel panel1 = new Panel();
		panel1.setLayout(gridbag);
		Layout.constrain(panel1, name_, 0, row, 1, 1);row++;
		Layout.constrain(panel1, center_, 0, row, 1, 1);row++;
		Layout.constrain(panel1, country_, 0, row, 1, 1);row++;
		// row ends at 6, so the lists row sits below the three label rows, with grid rows 3 to 5
		// left empty.
		row++;
		row++;row++;

		Panel padd2 = new Panel();
		padd2.setLayout(new BorderLayout());
		padd2.add(new Label("Queue Owners"),BorderLayout.NORTH);
		padd2.add(ownerListBox_,BorderLayout.CENTER);

		Panel padd3 = new Panel();
		padd3.setLayout(new BorderLayout());
		padd3.add(new Label("Bps Users"),BorderLayout.NORTH);
		padd3.add(bpsUserListBox_,BorderLayout.CENTER);

		Panel panelc = new Panel(new GridLayout(2,1));
		panelc.add(addButton_);
		panelc.add(deleteButton_);


		Panel panel3 = new Panel();
		panel3.setLayout(new BorderLayout());
		panel3.add(new Label(),BorderLayout.NORTH);
		panel3.add(panelc,BorderLayout.CENTER);

		Layout.constrain(panel1, padd2, 0, row,1, 1);
		// The empty labels in columns 1 and 3 act as spacers between the two lists and the button
		// column.
		Layout.constrain(panel1, new Label(),1,row,1,1);
		Layout.constrain(panel1, panel3, 2, row,1, 1);
		Layout.constrain(panel1, new Label(),3,row,1,1);
		Layout.constrain(panel1, padd3, 4, row,1, 1);
		row=0;
		Panel infopanel = new Panel();

		infopanel.setSize(new Dimension(350,350));
		infopanel.setLayout(gridbag);
		infopanel.setLayout(gridbag);
		Layout.constrain(infopanel, panel1, 0, row, 1, 1,
				GridBagConstraints.BOTH,
				GridBagConstraints.NORTHWEST,
				1.0, 1.0, 5, 5, 5, 5);

		setOkButtonReq(true);
		setApplyButtonReq(false);
		setHelpButtonReq(true);
		setInfoPanel(infopanel);
		// permitFlag_ is still false here, so Add and Remove start disabled until displayData
		// grants permission.
		addButton_.setEnabled(permitFlag_);
		deleteButton_.setEnabled(permitFlag_);

		this.addWindowListener(new WindowAdapter(){

			// When the window is activated with nothing focused, focus goes to the queue name
			// label.
			public void windowActivated(WindowEvent event){
				if( DialogQueueOwner.this.getFocusOwner() == null )
					name_.requestFocus();

			}
			public void windowClosing(WindowEvent e) {
				dispose();	
			}
		});

	}

	protected void displayData(){
		 
		if(queueV_!=null){
			name_.setText("Queue Name : " +queueV_.getName());
		    center_.setText("Center     : "+ queueV_.getCenter());
		   country_.setText("Country    : "+ queueV_.getCountry());
			
			try{
				if( parentPanel_!=null){
					// Queue details come from the parent panel's handler. The owners are then
					// taken from those details.
					queueData_ = parentPanel_.getHandler().getQueueDetails(queueV_,false);
					Array owners = ServiceAdminManager.getQueueOwners(queueData_);
					
					if(owners!=null){
						for(int i=0;i<owners.size();i++){
							BpsUserData bu = (BpsUserData)owners.at(i);
							ownerListBox_.add(bu.getUserID());
							// Each loaded owner is entered in ownerTable_ as well as in the list,
							// so the two stay in step.
							ownerTable_.put(bu.getUserID()," ");
						}
						
						// only queue owners may change the owner list
						if(owners.indexOf(ServerHandler.getBpsUserData())>=0){
							permitFlag_ = true;
							addButton_.setEnabled(true);
							deleteButton_.setEnabled(true);
						}else{
							permitFlag_ = false;
							addButton_.setEnabled(false);
							deleteButton_.setEnabled(false);
						}
						
					}else{
						// With no owner array the flag stays false and the buttons keep their
						// disabled state.
						permitFlag_=false;
					}
				}

				// The full user list is loaded even when no parent panel was given.
				Array users = ServiceAdminManager.getAllUsers();
				
				for(int j=0;j<users.size();j++){
					BpsUserData u = (BpsUserData)users.at(j);
					bpsUserListBox_.add(u.getUserID());
				}

			}catch(Exception ex){
				// Any failure while loading reports the error and closes the dialog, so no
				// half-filled owner list can be submitted.
				StringBuffer message = new StringBuffer();
				message.append("Action Failed. Please see details.");

				MessageBox.showErrorMessage(parent_,"Exception",message.toString(),ex);
				setVisible(false);
				dispose();
			}


		}

	}

	/**
	 * Adds each selected user ID that is not already an owner. For example, if A is an owner and A
	 * and B are selected, only B is added.
	 */
	public void doAdd(){
		String users[] = bpsUserListBox_.getSelectedItems(); 
		if(users==null) return;
		for(int i=0;i<users.length;i++){
			if(ownerTable_.get(users[i])==null){
				ownerTable_.put(users[i]," ");
				ownerListBox_.add(users[i]);
			}
		}
	}

	public void doRemove(){
		String owners[] = ownerListBox_.getSelectedItems();
		if(owners==null)return;
		for(int i=0;i<owners.length;i++){
			// The ID is removed from both the table and the list, keeping what is shown equal to
			// what doTask will send.
			ownerTable_.remove(owners[i]);
			ownerListBox_.remove(owners[i]);
		} 
	}

	public void itemStateChanged(final JCItemEvent ie){

		ThreadPool.performWork(new Runnable() {
			public void run() {

				getCursorControl().set(CursorControl.WAIT);

				try{

					// Without permission, selection changes leave both buttons disabled.
					if(permitFlag_){
						if(ie.getSource() ==ownerListBox_){
							String owners[] = ownerListBox_.getSelectedItems();
							if((owners == null) || (owners.length<=0))
								deleteButton_.setEnabled(false);
							else
								deleteButton_.setEnabled(true);
						}
						if(ie.getSource() ==bpsUserListBox_){
							// A selection in the user list always disables Remove, even if owners
							// are still selected, because Remove is re-enabled only by an
							// owner-list selection.
							deleteButton_.setEnabled(false);
							String users[]= bpsUserListBox_.getSelectedItems();
							if((users == null) || (users.length<=0))
								addButton_.setEnabled(false);
							else
								addButton_.setEnabled(true);
						}
					}
				}finally {
					getCursorControl().set(CursorControl.READY);
				}
			}
		});

}

public void actionPerformed(final ActionEvent e){

	ThreadPool.performWork(new Runnable() {
		public void run() {

			getCursorControl().set(CursorControl.WAIT);

			try{

				String cmdString = e.getActionCommand();
				// Commands are matched by button label text. Add and Remove are checked separately
				// before the OK, Cancel and Help chain.
				if ( cmdString.equals("Add")){
					doAdd();
				}
				if ( cmdString.equals("Remove")){
					doRemove();
				}
				if ( cmdString.equals("OK") ){
					GeneralUtil.println(this,"OK is pushed");
					// doTask copies the owner set into queueData_ and disposes the dialog. The
					// server update therefore runs after the window is gone, and an update error
					// is shown with the dialog already closed.
					doTask("OK");
					try{
						// The queue is written only when its details were loaded through a parent
						// panel.
						if(queueData_ != null && parentPanel_ != null){
							ServiceAdminManager.updateQueue(queueData_);
						}
						if(parentPanel_ != null)
							parentPanel_.refresh();
					}catch(Exception ex){
						StringBuffer message = new StringBuffer();
						message.append("Action Failed. Please see details.");
						MessageBox.showErrorMessage(parent_,"Exception",ex);
					}
				}else if(cmdString.equals("Cancel") ){
					// Cancel discards every Add and Remove, because ownerTable_ is never copied
					// into queueData_ on this path.
					DialogQueueOwner.super.disposePW();
					
				}else if ( cmdString.equals("Help") ) {
					ServiceGuiFrame.showHelp("Adding and Removing Queue Owners");
				}

			}finally {
				getCursorControl().set(CursorControl.READY);
			}
		}
	});

}

public void doTask(String taskType){

	// With no queue data this returns before the finally block, so the dialog is not disposed.
	if(queueData_==null) return;

	try{
		Array owners = new Array();
		for(Enumeration e = ownerTable_.keys();e.hasMoreElements(); ){
			String oid = (String)e.nextElement();
			// Each owner is rebuilt as a new BpsUserData that carries only the user ID.
			BpsUserData bp = new BpsUserData();
			bp.setUserID(oid);
			owners.add(bp);
		}

		queueData_.setOwnerList(owners);

	}catch(Exception oe){
		MessageBox.showErrorMessage(parent_,"Error","Exception is thrown, see details:",oe);

	}finally{

		// The finally block disposes the dialog for OK or Apply even when building the list
		// failed. Any other task string leaves it open.
		if(taskType.equals("OK")){
			disposePW();
		}else if(taskType.equals("Apply")){
			disposePW();
		}
	}
}
public static void main(String args[]){

}
}
