package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.common.AdminHoldDataPanel;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.util.gui.BpsList;
import com.ibm.sdwb.bps.util.gui.Layout;

import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * The APAR form of the hold data panel (category 2): besides the hold text it chooses the Retain
 * releases of the APAR's component that the hold applies to.
 */
public class AparHoldDataPanel extends AdminHoldDataPanel {
    Checkbox selection_;
    BpsList retRelList_;
    String retCompName_;

    public AparHoldDataPanel(int mode, AparHoldData data, String retCompName) {
        this(mode, data, retCompName, null);
    }

    public AparHoldDataPanel(int mode, AparHoldData data, String retCompName, String[] allRetRels) {
        super(mode, 2, data);
        retCompName_ = retCompName;
        displayRetRels(allRetRels);
    }

    public AparHoldDataPanel(int mode, Array exclusionArray, String retCompName, String[] allRetRels) {
        super(mode, 2, exclusionArray);
        retCompName_ = retCompName;
        displayRetRels(allRetRels);
    }

    protected void displayGui() {
        super.displayGui();
        selection_ = new Checkbox("Specific", true);
        Panel p = new Panel(new FlowLayout(FlowLayout.LEFT));
        p.add(new Label("Hold Selection"));
        p.add(selection_);
        retRelList_ = new BpsList(5, true);
        // Rows 7 to 9 lie below the rows of the base panel, as in VersnHoldDataPanel.
        Layout.constrain(this, p, 0, 7, 1, 1, 0, 18, 0.0, 0.0, 0, 10, 0, 10);
        Layout.constrain(this, new Label("Retain Release(s)"), 0, 8, 1, 1, 0, 18, 0.0, 0.0, 0, 15, 0, 10);
        Layout.constrain(this, retRelList_, 0, 9, 1, 1, 0, 18, 0.0, 0.0, 0, 15, 0, 10);
        if (mode_ == 3) {
            selection_.setEnabled(false);
            retRelList_.setEditable(false);
        }
    }

    /**
     * Lists the releases and selects those the hold already applies to; a null list leaves the
     * hold's own releases as the only choices.
     */
    protected void displayRetRels(String[] allRetRels) {
        String[] chosen = (holdData_ == null) ? null : holdData_.getRetRelSelection();
        String[] rels = (allRetRels == null) ? chosen : allRetRels;
        if (holdData_ != null)
            selection_.setState(holdData_.getHoldSelection() != AparHoldData.COMMON_SELECTION);
        for (int i = 0; rels != null && i < rels.length; i++) {
            retRelList_.add(rels[i]);
            for (int j = 0; chosen != null && j < chosen.length; j++)
                if (rels[i].equals(chosen[j]))
                    retRelList_.select(i);
        }
    }

    public AparHoldData updateData() {
        AparHoldData data = super.updateData();
        data.setRetCompName(retCompName_);
        data.setRetRelSelection(retRelList_.getSelectedItems());
        data.setHoldSelection(selection_.getState() ? AparHoldData.SPECIFIC_SELECTION : AparHoldData.COMMON_SELECTION);
        return data;
    }
}
