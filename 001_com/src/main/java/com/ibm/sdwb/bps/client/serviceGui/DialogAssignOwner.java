/*
 * Shows a dialog that reassigns the owner of the APAR held by an AparDetailPanel, showing the APAR
 * name read-only and taking the new owner in a field of up to 31 characters. On OK the work runs
 * through ThreadPool: it checks the input and sets the new owner and current BPS user on the
 * panel's AparData. It then sends it with updateApar, restores the old owner if that fails,
 * refreshes the APAR panel's selected item and closes the dialog. The constructor without a panel
 * leaves the panel and data null, so OK shows a setup error and stops there.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogAssignOwner extends PW implements ActionListener {
    protected Label          aparNameLabel_   = new Label("Apar Name");
    protected Label          newLabel_        = new Label("Assign To");
    protected BpsTextField   aparNameTextField_ = new BpsTextField(7);
    protected BpsTextField   newTextField_        = new BpsTextField(15);
    protected Panel          assignOwnerPanel_ = new Panel(new GridBagLayout());
    
    /**
     * Stays null when the two-argument constructor is used.
     */
    protected AparDetailPanel detailPanel_;
    /**
     * Used only to fill the form; the OK handler reads the AparData from detailPanel_ again.
     */
    protected AparData aparData_;

    
    public DialogAssignOwner(Frame parent, String title) {
	super(parent, title);
        displayGui();
    }
    
    public DialogAssignOwner(Frame parent, String title, AparDetailPanel panel) {
	super(parent, title);
        detailPanel_ = panel;
        // Must come before displayData, which reads aparData_.
        getAparData();
        displayGui();
        displayData();
    }
    
    public void displayGui() {
        setSize(378, 196);
        aparNameTextField_.setLimit(7);
        // Only the owner can be changed; the APAR name is shown for reference.
        aparNameTextField_.setEditable(false);
	newTextField_.setLimit(31);
        
        int gridy = 0;
        Layout.constrain(assignOwnerPanel_, aparNameLabel_,
            0, gridy, 1, 1, 5, 5, 5, 5);
        Layout.constrain(assignOwnerPanel_, aparNameTextField_,
            1, gridy, 1, 1, 5, 5, 5, 5);
	gridy ++;
        Layout.constrain(assignOwnerPanel_, newLabel_,
            0, gridy, 1, 1, 5, 5, 5, 5);
        Layout.constrain(assignOwnerPanel_, AwtGuiFactory.markRequired(newTextField_),
            1, gridy, 1, 1, 5, 5, 5, 5);
        setOkButtonReq(true);
        setApplyButtonReq(false);
        setHelpButtonReq(true);
        setInfoPanel(assignOwnerPanel_);
        okButton_.addActionListener(this);
        cancelButton_.addActionListener(this);
        helpButton_.addActionListener(this);
    }
    
    
    
    public void displayData() {
        // With no APAR data both fields stay empty and focus is not moved.
        if (aparData_ == null) {
            return;
        }
        aparNameTextField_.setText(aparData_.getName());
        newTextField_.requestFocus();
    }
    
    public void actionPerformed(final ActionEvent ae) {
        ThreadPool.performWork(new Runnable() {
            public void run() {
                getCursorControl().set(CursorControl.WAIT);
                try {
                    boolean success = false;
                    AparHandler ah;
                    String cmdString = ae.getActionCommand();

                    GeneralUtil.println(this, cmdString);
                    if (ae.getSource() == getOKButton()) {
                        GeneralUtil.println(this, "OK Button clicked");

                        // Returning here leaves the dialog open; the outer finally still sets the
                        // cursor back to READY.
                        if (detailPanel_ == null) {
                            MessageBox.showMessage(getParentFrame(),
                                "Apar Panel is not setup correctly", 1,
                                13,
                                "Dialog Search Apar cannot complete because of" + "apar_ is null. ");
                            return;
                        }
    
                        // The check trims, so an owner of only spaces is rejected and the dialog
                        // stays open for correction.
                        if (newTextField_.getText().trim().length() == 0) {
                            MessageBox.showMessage(getParentFrame(),
                                "Invalid Data", 1,
                                11,
                                "The new owner is empty, please fill in valid data.");
                            return;
                        }

                        AparData aparData = detailPanel_.getAparData();
                        // The old owner is kept so the catch block can put it back when updateApar
                        // throws, leaving the panel's AparData as it was.
                        String oldOwner = aparData.getTransOwner();
                        aparData.setTransOwner(newTextField_.getText());
		        aparData.setBpsUserID(ServerHandler.getBpsUserData().getUserID());
                        ServiceGuiInterface guiServer = ServerHandler.getServiceGuiServer();

                        try {
                            guiServer.updateApar(aparData);
                            success = true;
                        }
                        catch (Exception e) {
                            MessageBox.showErrorMessage(getParentFrame(),"Action failed!,  Please check details for further information", e);
                            aparData.setTransOwner(oldOwner); // reset
                        }
                        finally {
                            // Runs after success and failure alike; the cast needs the parent
                            // frame to be a ServiceGuiFrame, and main's plain Frame never gets
                            // here because its detailPanel_ is null.
                            ah = ((ServiceGuiFrame)getParentFrame()).
                                getAparPanel().getHandler();

                            if (ah != null) {
                                ah.refreshSelectedItem();
		            }

                            // The dialog closes before the success message; on failure the error
                            // was already shown in the catch block.
                            dispose();
                            if (success) {
                                MessageBox.showMessage(getParentFrame(),
                                    "Information", 1,
                                    12, "Assign Owner successfully submitted.");
		            }
                        }
                    } else if (ae.getSource() == getCancelButton()) {
                        dispose();
                    } else if (ae.getSource() == getHelpButton()) { 
      	                ServiceGuiFrame.showHelp("Assigning an Owner to an APAR");
                    }
                } finally {
                    getCursorControl().set(CursorControl.READY);
                }
            }
        });
    }
    
    /**
     * Stores rather than returns the panel's AparData, copying it into aparData_; a null panel
     * leaves aparData_ null.
     */
    public void getAparData() {
        if (detailPanel_ == null) {
            return;
        }
        aparData_ = detailPanel_.getAparData();
    }
    
    /**
     * After the base class shows or hides the dialog, the owner field gets default focus; this
     * runs for both true and false.
     */
    public void setVisible(boolean v) {
        super.setVisible(v);
        newTextField_.initDefaultFocus();
    }
    
    /**
     * Uses the constructor without a panel, so OK shows the setup error rather than updating
     * anything.
     */
    public static void main(String[] args) {
        Frame frame = new Frame();
        DialogAssignOwner dialog = new DialogAssignOwner(frame, "Test Search APAR");
        dialog.setVisible(true);
    }
    
}
