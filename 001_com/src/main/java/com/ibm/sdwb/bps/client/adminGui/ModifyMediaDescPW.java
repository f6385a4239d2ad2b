/*
 * Opens a dialog for editing the description of the media type currently selected in the parent
 * notebook's media list. The constructor reads the selected row once, shows column 0 as a fixed
 * label and prefills the text field with column 1. OK writes a new two-column row back at the same
 * index through replaceRow, then closes; Cancel closes without changes.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Cursor;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** 
 *  Pop up window for modifying the description of the
 *  selected media type.
 *
 */
public class ModifyMediaDescPW extends PW {

    Label                instruct_;
    Label                updateMediaDescLabel_;
    BpsTextField         updateMediaDesc_;

    Label                mediaTypeStringLabel_;
    Label                mediaTypeString_;

    /**
     * Both are captured at construction, so updateDescription writes to this index even if the
     * list selection changes while the dialog is open.
     */
    int   index;
    String[] selected;

    public ModifyMediaDescPW(BmsSettingsNotebook frame, String title)
    {
	super(frame,title);

	index = ((BmsSettingsNotebook)parent_).configMediaPanel_.mediaList_.getSelectedIndex(); 
	selected = ((BmsSettingsNotebook)parent_).configMediaPanel_.mediaList_.getRowData(index);

	instruct_ = new Label("Enter a description of 80 alphanumeric characters or less.");

	mediaTypeStringLabel_ = new Label("Selected Media Type:  ");
	mediaTypeString_ = new Label();
	mediaTypeString_.setText(selected[0]);

	updateMediaDescLabel_ = new Label("Description");

	// The field receives ',' and '$' as its character list, and setLimit(80) matches the
	// 80-character limit given in the instruction label.
	Character[] charsNotToBeAllowed = new Character[2];
	charsNotToBeAllowed[0] = new Character(',');
	charsNotToBeAllowed[1] = new Character('$');
        updateMediaDesc_ = new BpsTextField(30,5,charsNotToBeAllowed);
	updateMediaDesc_.setLimit(80);
	updateMediaDesc_.setText(selected[1]);

	// add handler for ok button.
	// Called when OK button is pushed.
	okButton_.addActionListener(new ActionListener()
            {
		public void actionPerformed(ActionEvent e) {
		    try {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			updateDescription();
			// The dialog closes only after updateDescription returns; the cursor is restored in
			// finally even if the row replacement throws.
			dispose();
		    }
		    finally {
			setCursor(Cursor.getDefaultCursor());
		    }
		}
	    });

	// add handler for cancel button
	cancelButton_.addActionListener(new ActionListener()
            {
		public void actionPerformed(ActionEvent e) {	
		    dispose();
		}
	    });

	// Help button pressed
	helpButton_.addActionListener(new ActionListener()
            {
		public void actionPerformed(ActionEvent e) {
		    ((BmsSettingsNotebook)getParentFrame()).app_.showHelp("Configuring Build Management Subsystem");
		}
	    });

	GridBagLayout gridBag = new GridBagLayout();

	Panel labelPanel = new Panel();
	labelPanel.setLayout(gridBag);
	Layout.constrain(labelPanel, instruct_, 0, 0, 1, 1, 5, 5, 0, 0);

	Panel textPanel1 = new Panel();
	textPanel1.setLayout(gridBag);
	Layout.constrain(textPanel1, mediaTypeStringLabel_, 0, 0, 1, 1, 5, 5, 5, 0);
	Layout.constrain(textPanel1, mediaTypeString_, 1, 0, 1, 1, 5, 0, 5, 0);

	Panel textPanel2 = new Panel();
	textPanel2.setLayout(gridBag);
	Layout.constrain(textPanel2, updateMediaDescLabel_, 0, 0, 1, 1, 5, 5, 5, 0);
	Layout.constrain(textPanel2, updateMediaDesc_, 1, 0, 1, 1, 5, 0, 5, 0);

	Panel infopanel = new Panel();
        infopanel.setLayout(gridBag);

	Layout.constrain(infopanel, labelPanel, 0, 0, 1, 1);
	Layout.constrain(infopanel, textPanel1, 0, 1, 1, 1);
	Layout.constrain(infopanel, textPanel2, 0, 2, 1, 1);

	// With Apply turned off, OK is the only button that saves the edit.
	setApplyButtonReq(false);
        setInfoPanel(infopanel);

	addWindowListener( new WindowAdapter() {
		public void windowActivated(WindowEvent event)
		    {
			// Focus returns to the description field every time the dialog is activated.
			updateMediaDesc_.requestFocus();
		    }
	    });
    }    

    public void updateDescription() {
	// The new row keeps the original media type and takes the field text untrimmed.
	String values[] = new String[2];
	values[0] = selected[0];
	values[1] = updateMediaDesc_.getText();
	((BmsSettingsNotebook)parent_).configMediaPanel_.mediaList_.replaceRow(values,index);
    }
}
