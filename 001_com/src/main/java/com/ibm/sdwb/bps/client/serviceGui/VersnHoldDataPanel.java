/*
 * Hold-data panel that adds a "Hold Selection" checkbox and a list of RETAIN component-release
 * names to the inherited admin hold form, preselecting the entries that match the hold's RETAIN
 * release. displayGui adds the widgets below the inherited ones; the constructor then stores the
 * names and fills the list, which relies on compRelList_ already having been created by
 * displayGui.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.client.common.AdminHoldDataPanel;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.util.gui.BpsList;
import com.ibm.sdwb.bps.util.gui.Layout;

import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;

public class VersnHoldDataPanel extends AdminHoldDataPanel {
    Label selectionLabel_;
    Checkbox selection_;

    Label compRelLabel_;
    BpsList compRelList_;
    String[] compRels_;

    public VersnHoldDataPanel(int mode, AparHoldData data,String[] applicableRetCompRels) {
        super(mode, 1, data);
        compRels_ = applicableRetCompRels;
        displayCompRels();
    }

    protected void displayGui() {
        super.displayGui();
        selectionLabel_ = new Label("Hold Selection");
        selection_ = new Checkbox("Specific", true);
        Panel p = new Panel(new FlowLayout(FlowLayout.LEFT));
        p.add(selectionLabel_);
        p.add(selection_);

        compRelLabel_ = new Label("Retain Comp-Rel(s)");
        compRelList_ = new BpsList();
        Layout.constrain(this, p, 0, 7, 1, 1, 0, 18,
		         0.0, 0.0, 0, 10, 0, 10);
        Layout.constrain(this, compRelLabel_, 0, 8, 1, 1, 0, 18,
		         0.0, 0.0, 0, 15, 0, 10);
        Layout.constrain(this, compRelList_, 0, 9, 1, 1, 0, 18,
		         0.0, 0.0, 0, 15, 0, 10);

        // When mode_ is 3 the added controls are shown but cannot be changed.
        if (mode_ == 3) {
            selectionLabel_.setEnabled(false);
            selection_.setEnabled(false);
            compRelLabel_.setEnabled(false);
            compRelList_.setEditable(false);
        }
    }

    protected void displayCompRels() {
        // With no names passed in, the list stays empty and nothing is selected.
        if (compRels_ == null) return;
        String relName = holdData_.getRetRelName();
        for (int i = 0; i< compRels_.length; i++) {
            compRelList_.add(compRels_[i]);
            // Matching is by suffix, so each entry ending with the hold's release name is
            // selected, not only the first.
            if (compRels_[i].endsWith(relName)) {
                compRelList_.select(i);
            }
        }
    }
}
