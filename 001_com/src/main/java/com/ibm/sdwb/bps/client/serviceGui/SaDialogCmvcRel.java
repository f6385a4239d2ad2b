/*
 * Dialog for editing one library release's name, family name, in-service flag and auto-sysroute
 * flag. displayGui builds the widgets and wires every button to actionPerformed. displayData
 * copies values into them from the LibraryReleaseData and the owning panel's family data.
 * actionPerformed hands each button press to a pool thread. For OK and Apply, doTask copies the
 * widget values back into the shared libraryReleaseData_ and writes it through
 * ServiceAdminManager, then the owning panel is refreshed.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.client.adminGui.DialogPW;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*
 *  class name SaDialogCmvcRel
 *  Pops up a dialog panel
 */

public class SaDialogCmvcRel extends DialogPW implements ActionListener {
    BpsTextField        nameEntry_;
    BpsTextField 		familyNameEntry_;

    Checkbox            inServiceCheckbox_;
    Checkbox            autoSysRouteCheckbox_;


    // . LibraryReleasePanel on which the dialog is popped up
     SaLibraryReleasePanel libraryReleasePanel_;


    // . Library release being edited
    LibraryReleaseData libraryReleaseData_;


    /**
     * Set from the five-argument constructor's mode argument. It keeps EDIT when the two-argument
     * constructor is used.
     */
    int mode_ = EDIT;
    public static final int EDIT = 1;


    // . Constructor
    public SaDialogCmvcRel(Frame frame, String title,
                           LibraryReleaseData obj,
                           SaLibraryReleasePanel panel,
                           int mode) {

        super(frame, title);
        libraryReleasePanel_ = panel;
        
        libraryReleaseData_ = obj;

        mode_ = mode;
        // When obj is non-null, displayData writes into nameEntry_ and the checkboxes, so the
        // widgets built in displayGui must already exist at this point.
        displayData();
    }


    // . Constructor
    public SaDialogCmvcRel(Frame frame, String title) {

        super(frame, title);

    }

    // .. build the dialog contents
    public void displayGui() {
        // The name and family fields are read-only and the in-service box is disabled. That leaves
        // the auto-sysroute box as the only value the user can change before writing.
        nameEntry_ = new BpsTextField(15);
        nameEntry_.setEditable(false);
        nameEntry_.setLimit(31);


        familyNameEntry_ = new BpsTextField(10);
        familyNameEntry_.setEditable(false);
        familyNameEntry_.setLimit(8);
        
        inServiceCheckbox_  = new Checkbox("In Service");
        inServiceCheckbox_.setState(false);
        inServiceCheckbox_.setEnabled(false);
        
        autoSysRouteCheckbox_ = new Checkbox("Auto SysRoute");
        autoSysRouteCheckbox_.setState(false);
        autoSysRouteCheckbox_.setEnabled(true);

        // Grid rows: row 0 holds the name label and field, row 1 the family label and field, and
        // rows 2 and 3 the two checkboxes in column 0. Fields get horizontal weight 1.0, so they
        // take the extra width.
        GridBagLayout gridbag = new GridBagLayout();
        int row = 0;
        int col = 0;

        // --- build information panel
        Panel panel1 = new Panel();
        panel1.setLayout(gridbag);

        Label lb = null;
        // ---> cmvc release name label
        lb = new Label("CMVC Release Name");
        Layout.constrain(panel1, lb, col, row, 1, 1);
        col++;
        // ---> cmvc release text field
        Layout.constrain(panel1, nameEntry_, col, row, 1, 1,
                         GridBagConstraints.HORIZONTAL,
                         GridBagConstraints.NORTHWEST,
                         1.0, 0.0,
                         0, 0, 0, 0);
        row++;
        col = 0;
        lb = new Label("Family Name");
        Layout.constrain(panel1, lb, col, row, 1, 1);
        col++;
        Layout.constrain(panel1, familyNameEntry_, col, row, 1, 1,
                         GridBagConstraints.HORIZONTAL,
                         GridBagConstraints.NORTHWEST, 1.0, 0.0,
                         0, 0, 0, 0);

        // --- In Service Checkbox ---
        col = 0;
        row++;
        Layout.constrain(panel1, inServiceCheckbox_, col, row, 1,
                         1, GridBagConstraints.HORIZONTAL,
                         GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 0,
                         5, 0);

        //	Auto Sysroute Checkbox
        col = 0;
        row++;
        Layout.constrain(panel1, autoSysRouteCheckbox_, col, row, 1,
                1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 0,
                5, 0);

        setOkButtonReq(true);
        setApplyButtonReq(true);
        setHelpButtonReq(true);

        setInfoPanel(panel1);
        // ************** Add action listeners

        okButton_.addActionListener(this);
        applyButton_.addActionListener(this);
        helpButton_.addActionListener(this);
        cancelButton_.addActionListener(this);

        // On each activation, focus moves to the name field only if no component already owns
        // focus, so a focused component is not overridden.
        addWindowListener(new WindowAdapter() {
                              public void windowActivated(WindowEvent we) {
                                  if (getFocusOwner() == null) {
                                      nameEntry_.requestFocus();
                                  }
                              }
                          });

    }

    /**
     * Logs, then fills the widgets. If libraryReleaseData_ is null, the widgets keep the defaults
     * set in displayGui.
     */
    public void displayData() {
        if (libraryReleaseData_ == null) {
            GeneralUtil.println(this, "cmvcRelease is null");
        } else {
            GeneralUtil.println(this, "cmvcRelease isnot null");
            GeneralUtil.println(this, libraryReleaseData_.getName());
        }

        // change Release Name field
        if (libraryReleaseData_ != null) {
            nameEntry_.setText(libraryReleaseData_.getName());
            GeneralUtil.println(this, libraryReleaseData_.getName());


            // set In service checkbox
            inServiceCheckbox_.setState(libraryReleaseData_.isInService());


            // set Auto Sysroute checkbox
            autoSysRouteCheckbox_.setState(
                    libraryReleaseData_.autoSysroute());
        }

        // The family name comes from the owning panel's family data, not from the release object.
        if (libraryReleasePanel_ != null)
            if ( libraryReleasePanel_.getFamilyData() != null ){

                familyNameEntry_.setText(
                        libraryReleasePanel_.getFamilyData().getName());
            }

    }

    public void actionPerformed(final ActionEvent e) {

         // The work runs on a pool thread so the database write does not block the AWT event
         // thread. The cursor control is set to WAIT for the duration and always reset to READY in
         // finally, even if an exception is thrown.
         ThreadPool.performWork( new Runnable()  {
             public void run() {
                 getCursorControl().set(CursorControl.WAIT);
                 try {
                     // A command other than the four handled strings does nothing, though the
                     // cursor is still reset in finally.
                     String cmdString = e.getActionCommand();

                     if (cmdString.equals("OK")) {
                         GeneralUtil.println(this, "OK is pushed");

                         doTask("OK");
                         // The refresh runs even when the write failed, because doTask catches the
                         // exception itself.
                         if (libraryReleasePanel_ != null)
                             libraryReleasePanel_.refresh();


                     } else if (cmdString.equals("Apply")) {
                         GeneralUtil.println(this, "APPLY is pushed");

                         doTask("Apply");
                         if (libraryReleasePanel_ != null)
                             libraryReleasePanel_.refresh();


                     } else if (cmdString.equals("Cancel")) {
                         GeneralUtil.println(this, "CANCEL is pushed");
                         // The help window is closed before the dialog is disposed, so it does not
                         // outlive the dialog.
                         closeHelp();
                         dispose();

                     } else if (cmdString.equals("Help")) {
                         ServiceGuiFrame.showHelp("Editing a Library Release");
                     }
                 } finally {
                     getCursorControl().set(CursorControl.READY);
                 }
             }
          } );

    }


    /**
     * Does nothing unless isDataValid passes. Otherwise it fills libraryReleaseData_ from the
     * widgets and writes it. taskType decides what happens to the dialog afterwards.
     */
    public void doTask(final String taskType) {
        if (isDataValid()) {


            if (libraryReleaseData_ == null) {
                libraryReleaseData_ = new LibraryReleaseData();
            }
            // The name set here is replaced by the family field's text at the next family
            // assignment. The field's content is what gets written, and displayData filled it from
            // this same panel source.
            if (libraryReleasePanel_ != null && libraryReleasePanel_.getFamilyData() != null)
                libraryReleaseData_.setFamilyName(libraryReleasePanel_.getFamilyData().getName());


            libraryReleaseData_.setName(nameEntry_.getText().trim());
            libraryReleaseData_.setFamilyName(familyNameEntry_.getText().trim());
            libraryReleaseData_.setInService(inServiceCheckbox_.getState());
            libraryReleaseData_.setAutoSysroute(
                    autoSysRouteCheckbox_.getState());
            // Any exception from the write is reported in an error box instead of propagating. The
            // finally block runs either way: OK disposes the dialog even after a failure, while
            // Apply keeps it open and selects the name text for the next edit.
            try {
                GeneralUtil.println(this,
                                    "preparing to write to DB...");
                ServiceAdminManager.updateLibraryRelease(libraryReleaseData_);
                GeneralUtil.print(this, "Done");
            } catch (Exception ex) {

                StringBuffer message =  new StringBuffer();
                message.append("Action Failed. Please see details.");
                MessageBox.showErrorMessage(parent_, "Exception", message.toString() , ex);
            } finally {

                if (taskType.equals("OK")) {
                    disposePW();

                } else if (taskType.equals("Apply")) {
                    nameEntry_.requestFocus();
                    nameEntry_.selectAll();
                }
            }

        }
    }

    // . check validity of data in all fields before writing to DB
    public boolean isDataValid() {
        // Returns true for every field state, so doTask always goes on to write.
        return true;

    }

    public static void main(String[] args) {
    }
}
