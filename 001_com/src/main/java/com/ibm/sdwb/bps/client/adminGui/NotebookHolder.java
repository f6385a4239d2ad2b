package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.Layout;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

import jclass.bwt.JCTabManager;

/**
 *  Frame that holds a notebook together with its command buttons.
 */
public class NotebookHolder extends BpsFrame {


    protected ActionButton okButton_, cancelButton_, applyButton_, helpButton_;
    private JCTabManager notebook_;
    private boolean applyButtonReq_ = false, cancelButtonReq_ = true, oKButtonReq_ = true;


    public NotebookHolder(BpsAdminApplet app, String title ) {
        super( app, title );

	// construct command buttons
	okButton_ = new ActionButton("OK");
	cancelButton_ = new ActionButton("Cancel");
	applyButton_ = new ActionButton("Apply");
	helpButton_ = new ActionButton("Help");
    }// end constructor



    /**
     * Sets ok button required flag for
     * notebook frame.
     */
    public void setOkButtonReq(boolean flag) {
	oKButtonReq_ = flag;
    }



    /**
     * Sets cancel button required flag for
     * notebook frame.
     */
    public void setCancelButtonReq(boolean flag) {
	cancelButtonReq_ = flag;
    }



    /**
     * Sets apply button required flag for
     * notebook frame.
     */
    public void setApplyButtonReq(boolean flag) {
	applyButtonReq_ = flag;
    }



    /**
     * A notebook is constructed with tabs in the upper region of the
     * frame. 
     */
    public void setNotebook(JCTabManager book) {
	notebook_ = book;
	Panel panel = new Panel();
	panel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
	if(oKButtonReq_) {
	    panel.add(okButton_);
	}
	if(cancelButtonReq_) {
	    panel.add(cancelButton_);
	}
	if(applyButtonReq_) {
	    panel.add(applyButton_);
	}
	panel.add(helpButton_);

        // add the components to the frame		
	GridBagLayout gridbag = new GridBagLayout();

	setLayout(gridbag);
        Layout.constrain(this, book, 0, 0, 1, 1,
                         GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
                         1.0, 1.0, 15, 0, 0, 0);

        Layout.constrain(this, panel, 0, 1, 1, 1,
                         GridBagConstraints.HORIZONTAL,
                         GridBagConstraints.NORTHWEST,
                         1.0, 0.0, 5, 0, 0, 0);

        pack();
    }
}// end NotebookHolder
