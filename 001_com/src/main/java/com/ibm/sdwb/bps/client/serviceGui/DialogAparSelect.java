/*
 * Shows a dialog that asks for one APAR name and, on OK, runs the task picked by the task code:
 * 200 views the APAR, 204 attaches it to a defect through the defect panel, and 206 maps the track
 * selected in the defect panel to it. When the supplied list is non-empty the name can be picked
 * from a drop-down filled with that list; otherwise it is typed into a seven-character text field.
 * Each action method reads the drop-down when hasApar_ is true and the text field otherwise. The
 * constructor sets the task, list and flag before displayGui and displayData run, since both read
 * them.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Choice;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

public class DialogAparSelect extends PW implements ActionListener {
    protected Panel centrePanel_ = new Panel(new GridBagLayout());
    protected Label nameLabel_ = new Label("Apar Name");
    protected BpsTextField nameTextField_ = new BpsTextField(7);
    protected Choice nameChoice_ = new Choice();
    /**
     * The default of -1 matches no case in displayGui or actionPerformed, so no name control is
     * laid out and OK runs no task.
     */
    int taskType_ = -1;
    private Array aparList_;
    /**
     * True only when the list passed in is non-null and non-empty; it decides whether names are
     * read from nameChoice_ or nameTextField_.
     */
    private boolean hasApar_;
    
    public DialogAparSelect(ServiceGuiFrame parent, String title, int task, Array apars) {
        super(parent, title);
        taskType_ = task;
        aparList_ = apars;
        if (aparList_ == null || aparList_.isEmpty()) {
            hasApar_ = false;
        }
        else
            hasApar_ = true;
        GeneralUtil.println(this, "hasApar_=" + hasApar_);
        // Layout runs first so the blank entry added by displayGui_1 sits above the APAR names
        // that displayData appends.
        displayGui();
        displayData();
    }
    
    public void displayGui() {
        GeneralUtil.println(this, "displayGui invoked");
        // Codes 200 and 206 show the drop-down when APARs were supplied and the text field
        // otherwise, 204 always shows the text field, and any other code adds nothing to the
        // centre panel.
        switch (taskType_) {
            case 200:
            case 206:
                if (hasApar_) {
                    displayGui_1();
                }
                else {
                    displayGui_2();
                }
                break;
            case 204:
                displayGui_2();
            default:
        }
        setOkButtonReq(true);
        setApplyButtonReq(false);
        setHelpButtonReq(true);
        setInfoPanel(centrePanel_);
        // One listener handles OK, Cancel and Help; actionPerformed tells them apart by event
        // source.
        okButton_.addActionListener(this);
        cancelButton_.addActionListener(this);
        helpButton_.addActionListener(this);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
    }
    
    public void displayGui_1() {
        // The blank first entry means nothing is chosen at first; a selection that trims to empty,
        // like this "  ", makes doAttachTrackToApar_DefectWindow warn instead of calling the
        // server.
        nameChoice_.add("  ");
        Layout.constrain(centrePanel_, nameLabel_,
            0, 0, 1, 1);
        Layout.constrain(centrePanel_, AwtGuiFactory.markRequired(nameChoice_),
            1, 0, 1, 1);
    }
    
    public void displayGui_2() {
        // Caps typed input at seven characters, the same width the field was created with.
        nameTextField_.setLimit(7);
        Layout.constrain(centrePanel_, nameLabel_,
            0, 0, 1, 1);
        Layout.constrain(centrePanel_, AwtGuiFactory.markRequired(nameTextField_),
            1, 0, 1, 1);
    }
    
    public void displayData() {
        // With a null or empty list the drop-down keeps only whatever displayGui added.
        if (aparList_ == null || aparList_.isEmpty()) {
            return;
        }
        Enumeration e = aparList_.elements();
        while (e.hasMoreElements()) {
            // Each element is cast to String, so the list must hold only strings or this throws
            // ClassCastException.
            nameChoice_.add((String) e.nextElement());
        }
    }
    
    public void actionPerformed(final ActionEvent e) {
        // The work is passed to ThreadPool.performWork as a Runnable; the finally block restores
        // the cursor and disposes the dialog after OK, Cancel and Help alike, even when a task
        // throws.
        ThreadPool.performWork(new Runnable() {
            public void run() {
                getCursorControl().set(CursorControl.WAIT);
                try {

        Object src = e.getSource();

        	if(e.getSource() == getOKButton()){ 
                    // The task code picks the action: 200 views, 204 attaches the APAR to a
                    // defect, 206 attaches a track to the APAR.
                    switch(taskType_) {
                        case 200:
                            doViewApar_DefectWindow();
                            break;
                        case 204:
                            doAttachAparToDefect_DefectWindow();
                            break;
                        case 206:
                            doAttachTrackToApar_DefectWindow();
                            break;						
                        default:
						}
        	}
        	else if (src == getHelpButton()){
                    ServiceGuiFrame.showHelp("Attaching an APAR to a Defect");
        	}


                }
                finally{ getCursorControl().set(CursorControl.READY);
                    dispose();
                }
              }
        });    
    }
    
    /**
     * Fetches the APAR by name from the service GUI server, then switches the parent frame to the
     * BPS-APARs view and passes the data to the APAR panel handler's view task; every failure
     * shows a message and returns before the view changes.
     */
    public void doViewApar_DefectWindow() {
        if (parent_ == null) {
            MessageBox.showMessage(parent_,
                "Error", 1, 13, "ServiceGuiFrame is not passed, Please contact developer team.");
            return;
        }
        AparData data = new AparData();
        String displayString = "";
        try {
            if (hasApar_) {
                data = ServerHandler.getServiceGuiServer().viewApar(nameChoice_.getSelectedItem());        
            }
            else {
                data = ServerHandler.getServiceGuiServer().viewApar(nameTextField_.getText().trim());
            }
        }
        catch(ServiceGuiException se) {
            MessageBox.showErrorMessage(parent_,"Error", se);
            return;
        }
        catch(NoAparFoundException ae) {
            // The not-found message names the APAR from whichever control hasApar_ selects.
            if (hasApar_) {
                MessageBox.showErrorMessage(parent_, "Exception thrown", "Apar " + nameChoice_.getSelectedItem() + " was not found in Bps database", ae);
            }
            else {
                MessageBox.showErrorMessage(parent_, "Exception thrown", "Apar " + nameTextField_.getText().trim() + " was not found in Bps database", ae);
            }
            return;
        }
        catch(Exception oe) {
            MessageBox.showErrorMessage(parent_,"Error", oe);
            return;
        }
        ServiceGuiFrame sgf = (ServiceGuiFrame)parent_;
        sgf.getAparPanel().setSkipSelection(true);
        sgf.show("BPS-APARs");
        sgf.getAparPanel().getHandler().doTaskView(data, null);
    }
    
    /**
     * Hands the name to the defect panel unchanged; unlike the track task, this method does not
     * check for a blank name itself.
     */
    public void doAttachAparToDefect_DefectWindow() {
        ServiceGuiFrame sgf = (ServiceGuiFrame)parent_;
        if (hasApar_) {
            sgf.getDefectPanel().doAttachAparToDefect(nameChoice_.getSelectedItem());
        }
        else {
            sgf.getDefectPanel().doAttachAparToDefect(nameTextField_.getText().trim());
        }
      
    }
        
    public void doAttachTrackToApar_DefectWindow() {
        GeneralUtil.println(this, "doAttachTrackToApar_DefectWindow() is called.");
        ServiceGuiFrame sgf = (ServiceGuiFrame)parent_;
        // Uses whatever is selected in the defect panel's track panel, which must be a TrackData
        // for the cast to succeed.
        TrackData td = (TrackData)sgf.getDefectPanel().getTrackPanel().getSelectedObject();
        String name = hasApar_ ? nameChoice_.getSelectedItem() : nameTextField_.getText().trim();
        // Covers both a null selection from the drop-down and a blank or whitespace-only name.
        if (name == null || name.trim().length() == 0) {
            MessageBox.showMessage(parent_, "WARNING", 1, 11, "No apar is selected, please select an apar");
            return;
        }
        try {
            AparData ad = ServerHandler.getServiceGuiServer().viewApar(name);
            // The fetched APAR is stamped with the current BPS user's ID before it goes with the
            // track's name, family and CMVC release to mapTrackToApar.
            ad.setBpsUserID(ServerHandler.getBpsUserData().getUserID());
            ServerHandler.getServiceGuiServer().mapTrackToApar(td.getName(), td.getFamilyName(), td.getCmvcReleaseName(), ad); 
            MessageBox.showMessage(parent_, "INFORMATION", 1, 12, "Attach Track " + td.getName() + " To Apar " + ad.getName() + " request is successfully submitted.");
        }
        catch (Exception e) {
            // A missing authority gives a warning, an unknown APAR gives a not-found message
            // naming it, and any other exception gives a generic failure with details.
            if (e instanceof NoAuthorityException) {
                MessageBox.showMessage(parent_, "Warning", 1, 11, "The user does not have authority to perform this action.");
            }
            else if (e instanceof NoAparFoundException) {
                MessageBox.showErrorMessage(parent_, "Exception thrown", "Apar " + name + " was not found in Bps database", e);
            }
            else {
                MessageBox.showErrorMessage(parent_, "ERROR", "Failed to perform attach track to apar, please see details:", e);
            }
        }
        
    }
}
