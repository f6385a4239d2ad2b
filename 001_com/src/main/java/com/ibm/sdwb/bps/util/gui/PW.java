/*
 * A dialog whose OK, Cancel, Apply and Help buttons are built in the constructor and whose
 * information panel is placed by setInfoPanel. The three requirement flags must be set before
 * setInfoPanel, which reads them to choose which buttons join the button row. setInfoPanel stacks
 * the information panel, a separator and the button row in one column and then packs the dialog.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

public class PW extends BpsDialog
{
	//========================================================================
	// Data Members
	//========================================================================

    // Buttons
    protected ActionButton okButton_;
    protected ActionButton cancelButton_;
    protected ActionButton applyButton_;
    protected ActionButton helpButton_;

        //-- Panel
    protected Panel infoPanel_;

        //-- buttons flag
    protected boolean okButtonReq_ = true;
    protected boolean applyButtonReq_ = true;
    protected boolean helpButtonReq_ = true;

	//========================================================================
	// Constructor
	//========================================================================
	public PW(Frame frame, String title)
	{
		super(frame, title);

        // A placeholder panel until setInfoPanel replaces it.
        infoPanel_ = new Panel();
        okButton_ = new ActionButton("OK");
        cancelButton_ = new ActionButton("Cancel");
        applyButton_ = new ActionButton("Apply");
        helpButton_ = new ActionButton("Help");
        }

	//========================================================================
	// Methods
	//========================================================================
    public ActionButton getOKButton() { return okButton_; }
    public ActionButton getCancelButton() { return cancelButton_; }
    public ActionButton getHelpButton() { return helpButton_; }
    public ActionButton getApplyButton() { return applyButton_; }

    public void setOkButtonReq(boolean flag)    { okButtonReq_ = flag; }
    public void setApplyButtonReq(boolean flag) { applyButtonReq_ = flag; }
    public void setHelpButtonReq(boolean flag)  { helpButtonReq_ = flag; }


        /**
         * Set the information panel.
         */
    public void setInfoPanel(Panel p) {
        infoPanel_ = p;

        GridBagLayout gridbag = new GridBagLayout();

        //--Set the buttons panel
        Panel panel = new Panel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
        // Cancel is always added; a button left out has its field set to null, so its getter
        // returns null from then on.
        if(okButtonReq_) panel.add(okButton_);
        else okButton_ = null;
        panel.add(cancelButton_);
        if(applyButtonReq_) panel.add(applyButton_);
        else applyButton_ = null;
        if(helpButtonReq_) panel.add(helpButton_);
        else helpButton_ = null;
        setLayout(gridbag);

        Layout.constrain(this, infoPanel_, 0, 0, 1, 1, GridBagConstraints.BOTH,
                  GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        // The separator width comes from the dialog's bounds as they are before pack runs.
        Separator sep = new Separator(getBounds().width-1, 4);
        Layout.constrain(this, sep, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL,
                         GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 0, 5, 0);
        Layout.constrain(this, panel, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL,
                         GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5);
        pack();
    }

}
