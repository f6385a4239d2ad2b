/*
 * A pop-up dialog that checks a media type against the rows already in the notebook's media list
 * and appends it there; nothing is written elsewhere. OK validates the entry, adds the row and
 * closes the dialog. Cancel closes it without a change, and Help opens the notebook's help topic.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.Listbox;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Cursor;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Pop up window for adding a media type and its description to the media list of the build
 * management notebook. The list is written to the settings by the notebook's Apply.
 */
public class AddMediaPW extends PW {

    BpsTextField mediaTypeEntry_;
    BpsTextField mediaDescEntry_;

    public AddMediaPW(BmsSettingsNotebook frame, String title) {
        super(frame, title);

        // The settings keep the list as "type$desc" pairs joined by commas.
        Character[] charsNotToBeAllowed = { new Character(','), new Character('$') };
        // The type is limited to 30 characters and the description to 80, the length the
        // instruction label states.
        mediaTypeEntry_ = new BpsTextField(30, 5, charsNotToBeAllowed);
        mediaTypeEntry_.setLimit(30);
        mediaDescEntry_ = new BpsTextField(30, 5, charsNotToBeAllowed);
        mediaDescEntry_.setLimit(80);

        okButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // The cursor is reset in finally, so an exception from addMedia cannot leave
                    // the wait cursor set. The dialog closes only when addMedia returns true.
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    if (addMedia())
                        dispose();
                } finally {
                    setCursor(Cursor.getDefaultCursor());
                }
            }
        });
        cancelButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        helpButton_.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ((BmsSettingsNotebook) getParentFrame()).app_.showHelp("Configuring Build Management Subsystem");
            }
        });

        GridBagLayout gridBag = new GridBagLayout();
        Panel textPanel = new Panel();
        textPanel.setLayout(gridBag);
        Layout.constrain(textPanel, new Label("Enter a media type and a description of 80 alphanumeric characters or less."), 0, 0, 2, 1, 5, 5, 5, 0);
        Layout.constrain(textPanel, new Label("Media Type"), 0, 1, 1, 1, 5, 5, 5, 0);
        Layout.constrain(textPanel, AwtGuiFactory.markRequired(mediaTypeEntry_), 1, 1, 1, 1, 5, 0, 5, 0);
        Layout.constrain(textPanel, new Label("Description"), 0, 2, 1, 1, 0, 5, 5, 0);
        Layout.constrain(textPanel, mediaDescEntry_, 1, 2, 1, 1, 0, 0, 5, 0);

        // Only OK, Cancel and Help have listeners, so the Apply button is switched off.
        setApplyButtonReq(false);
        setInfoPanel(textPanel);
    }

    /**
     * Adds the row unless the type is empty or already listed; then it tells the user why.
     */
    public boolean addMedia() {
        // Both values are trimmed, so " A1 " is checked and stored as "A1", and a type of only
        // spaces counts as empty.
        String[] values = { mediaTypeEntry_.getText().trim(), mediaDescEntry_.getText().trim() };
        Listbox mediaList = ((BmsSettingsNotebook) parent_).configMediaPanel_.mediaList_;
        String message = null;
        if (values[0].length() == 0)
            message = "Media Type is required";
        // The loop stops once a message is set, so an empty type is reported alone. Duplicates are
        // found by an exact, case-sensitive match on column 0: with a row "CD", "CD" is refused
        // but "cd" is added.
        for (int row = 0; message == null && row < mediaList.getRows(); row++)
            if (mediaList.getRowData(row)[0].equals(values[0]))
                message = "Media Type " + values[0] + " already exists";
        if (message != null) {
            MessageBox.showErrorMessage(parent_, "Invalid Data", message, null);
            return false;
        }
        mediaList.addRow(values);
        return true;
    }
}
