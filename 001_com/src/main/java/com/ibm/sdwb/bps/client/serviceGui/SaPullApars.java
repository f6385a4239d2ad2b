/*
 * Shows a dialog that asks for a "pull since" date and submits an APAR pull for one RETAIN
 * release. The constructor builds the date field, attaches one shared PullAparsCommand listener to
 * the OK, Help and Cancel buttons, and fills the field from the release's last poll date when the
 * window first opens. On OK, isDataValid checks that the release is active and compares the
 * entered date with today and with the last poll date, possibly asking the user to confirm. Only
 * after that passes does pullApars submit the request through ServiceAdminManager and the dialog
 * close. Failures are reported in message boxes and are not rethrown.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.client.adminGui.PullDateWarnings;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

/**
*  An input panel for pulling Apars
*/
public class SaPullApars extends PW implements PullDateWarnings {
    BpsDateTextField pullSinceDateEntry_;
    ReleaseData obj_;
    SaRetainReleasePanel releasePanel_;
    Frame parentFrame;

    /**
     * Constructor method for create PullApars window. 
     */
    public SaPullApars(SaRetainReleasePanel relPanel, String title, ReleaseData obj) {
        super(relPanel.parentFrame_, title);
        releasePanel_ = relPanel;
        // Keeps the owning frame as the parent for the success and error boxes shown by pullApars.
        parentFrame = releasePanel_.parentFrame_;
        obj_ = obj;

        //Command objects shared among components.
        PullAparsCommand buttonCmd = new PullAparsCommand();
        //Begin constructing components.
        pullSinceDateEntry_ = new BpsDateTextField();
        pullSinceDateEntry_.setBackground(Color.white);
        pullSinceDateEntry_.setForeground(Color.black);
        // An empty field is allowed here, so a missing date is caught by the "required" branch of
        // isDataValid rather than by the field.
        pullSinceDateEntry_.setAllowNull(true);
        pullSinceDateEntry_.setEditable(true);

        //Attach action listeners.
        okButton_.addActionListener(buttonCmd);
        helpButton_.addActionListener(buttonCmd);
        cancelButton_.addActionListener(buttonCmd);

        GridBagLayout gridbag = new GridBagLayout();
        Panel panel = new Panel();
        panel.setLayout(gridbag);

        Label label = new Label("Pull Since Date");
        Layout.constrain(panel, label, 0, 0, 1, 1, 5, 0, 5, 0);
        Layout.constrain(
            panel,
            AwtGuiFactory.markRequired(pullSinceDateEntry_),
            1,
            0,
            1,
            1,
            5,
            0,
            5,
            0);

        //Set some final attributes for this dialog.
        setApplyButtonReq(false);
        setInfoPanel(panel);
        // obj_ is dereferenced here and in isDataValid without a check, so the dialog expects a
        // non-null release.
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                // The date field gets focus only when nothing else holds it, so reactivating the
                // window does not take focus away from another component.
                if (getFocusOwner() == null) {
                    pullSinceDateEntry_.requestFocus();
                }
            }
            public void windowOpened(WindowEvent e) {
                pullSinceDateEntry_.setValue(obj_.getLastPollDate());
            }
        });
    }

    /**
     * ActionListener for ok, cancel, and help buttons
     */
    class PullAparsCommand implements ActionListener {

        public PullAparsCommand() {
        }

        /**
         * Dispatches on the button's action command, and any other command is ignored.
         */
        public void actionPerformed(ActionEvent e) {
            String cmdString = e.getActionCommand();
            if (cmdString.equals("OK")) {
                {
                    // The finally block restores the cursor even if validation or submission
                    // throws. Because pullApars catches its own exceptions, the dialog closes
                    // after any valid submission, whether or not it succeeded.
                    try {
                        setCursor(GuiConstants.WAIT_CURSOR);
                        if (isDataValid()) {
                            pullApars();
                            dispose();
                        }
                    } finally {
                        setCursor(GuiConstants.DEFAULT_CURSOR);
                    }
                }
            } else if (cmdString.equals("Cancel")) {
                dispose();
            } else if (cmdString.equals("Help")) {
                {
                    setCursor(GuiConstants.WAIT_CURSOR);
                    ServiceGuiFrame.showHelp("Pulling APARs for a RETAIN Release");
                    setCursor(GuiConstants.DEFAULT_CURSOR);
                }

            }
        }

        boolean informServiceOfPullAparsAction() {
            return false;
        }

        /**
         * pull apars for a retain release
         */
        public void pullApars() {
            if (obj_ == null)
                return;
            try {
                // Any exception from the submit call, of any type, becomes an error box, and the
                // success notice is skipped.
                ServiceAdminManager.pullApars(obj_, pullSinceDateEntry_.getDateValue());
                MessageBox.showNotificationMessage(parentFrame, "Pull Apars is succesfully submitted");
            } catch (Exception ex) {
                StringBuffer message = new StringBuffer();
                message.append("Action Failed. Please see details.");
                MessageBox.showErrorMessage(parentFrame, "Exception", message.toString(), ex);
            }

            return;
        }
    }

    /**
     * determine whether the input is valid or not
     */
    public boolean isDataValid() {
        boolean isValid = true;
        boolean showNotification = false;
        String message = "";
        int response = 0;
        Date date = pullSinceDateEntry_.getDateValue();
        // Both reference dates pass through getCoreDate before the comparisons below.
        Date oldDate = BpsDateTextField.getCoreDate(obj_.getLastPollDate());
        Date currentDate = BpsDateTextField.getCoreDate(new java.util.Date());

        // An inactive release is rejected before any date check, and it gets its own error box.
        if (!obj_.isActive()) {
            isValid = false;
            message = "The Retain Release is not active. Activate the \nRetain Release before pulling Apars";
            MessageBox.showErrorMessage(parent_, "Invalid Date", message, null);
            return isValid;
        }

        // Any non-zero state from the field counts as unparseable input and is checked before
        // null, so bad text gets its own message.
        if (pullSinceDateEntry_.getState() != 0) {
            message = "Pull Since Date is invalid. Please enter a\nvalid date and try again.";
            isValid = false;
        } else if (date == null) {
            message = "Pull Since date is required. Please enter \na valid date and try again.";
            isValid = false;
        } else if (date.after(currentDate)) {
            message = "Pull Since date can not exceed the current date.\n";
            isValid = false;
        } else if (date.before(oldDate)) {
            showNotification = true;
            message =
                "You have modified the Poll Since date to a date earlier than the\n"
                    + "current Poll Since date. This may increase the time taken by the\n"
                    + "next poll, since BPS will attempt to poll APARs that have already\n"
                    + "been updated in the BPS database as a result of prior polls.\n";
            isValid = true;
        } else if (date.after(oldDate) && !date.after(currentDate)) {
            showNotification = true;
            message =
                "You have modified the Poll Since date to a date later than the\n"
                    + "existing Poll Since date. This may cause 'gaps' in the polling\n"
                    + "cycle, i.e. APARs modified in the time frame between the existing\n"
                    + "Poll Since Date and the modified Poll Since Date - may not be\n"
                    + "polled by BPS.\n";
            isValid = true;
        }

        if (!isValid) {
            MessageBox.showErrorMessage(parent_, "Invalid Date", message, null);
        } else if (showNotification) {
            response =
                MessageBox.showMessage(
                    getParentFrame(),
                    "Warning Message",
                    6,
                    11,
                    message.toString());
            // A response of 2 to the warning turns it into a rejection, so OK leaves the dialog
            // open without pulling.
            if (response == 2)
                isValid = false;
        }

        return isValid;
    }

}
