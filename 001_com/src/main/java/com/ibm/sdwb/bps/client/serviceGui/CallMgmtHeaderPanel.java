/*
 * Builds an AWT panel that shows one call record. Customer contact details sit in one titled group
 * box, and call, PMR and dispatch details sit in a second, with the two boxes stacked in a
 * GridBagLayout. The constructor calls displayGui, which creates every label and field, including
 * several that are never placed on screen, and ends with setEditable(false), so every field must
 * exist before that last call. displayData copies values from a CallData and its PMR data into the
 * fields, shows empty text for nulls, and keeps the record in callData_. getCallData and
 * setCallData read or replace that stored record without touching the fields.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;

import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;

import jclass.bwt.JCGroupBox;

/**
 * Panel that owns every component as a protected field, so a subclass can reach, relabel or
 * re-enable any of them after construction.
 */
public class CallMgmtHeaderPanel extends Panel {

    /* ------------------------------------------------------- */
    /*                Main Container Data                            */
    /* ------------------------------------------------------- */

    protected JCGroupBox        contactGroupBox_;

    /* -------------------------------------------------------*/

    /* Data for contactGroupBox_ */
    protected Label
        contactNameLabel_,
        customerNumLabel_;
    /**
     * Contact fields that displayData fills from CallData getters, each written as empty text when
     * the getter returns null.
     */
    protected BpsTextField
        contactPhone1TextField_,
        customerNumTextField_,
        contactNameTextField_;

    protected Label
        customerNameLabel_,
        contactPhone1Label_;
    protected BpsTextField
        customerNameTextField_;

    protected Label
        callTypeLabel_,
        contactPhone2Label_,
        tzLable_;
    protected BpsTextField
        contactPhone2TextField_,
        callTypeTextField_,
        tzTextField_;

    /* ------------------------------------------------------- */
    /*                Second Container Data                            */
    /* ------------------------------------------------------- */

    protected JCGroupBox        groupBox2_;

    /* -------------------------------------------------------*/

    /* Data for groupBox2_ */
    protected Label
        priorityLabel_,
        probServLabel_,
        pmrLabel_,
        typeLabel_,
        queueLabel_,
        centerLabel_,
        lvlLabel_;
    /**
     * Call fields for the second box; probServTextField_ is created and made read-only in
     * setEditable, but displayData never writes to it and displayGui never places it.
     */
    protected BpsTextField
        probServTextField_,
        pmrTextField_,
        typeTextField_,
        ppgTextField_,
        queueTextField_,
        centerTextField_,
        lvlTextField_;

    protected Label
        countryLabel_,
        branchLabel_,
        pmrStatusLabel_;
    protected BpsTextField
        countryTextField_,
        branchTextField_,
        pmrStatusTextField_;

    protected Label
        compIdLabel_,
        aparLabel_;
    protected BpsTextField
        compIdTextField_,
        aparTextField_;

    protected Label
        commentsLabel_;
    protected BpsTextField
        commentsTextField_;

    /* Dispatch, completion and entry data */
    protected Panel             panel3_;
    /**
     * Dispatch, completion and entry components; displayGui creates them so that setEditable can
     * reach each one, but only dispatchedLabel_, dispatchedTextField_, dispatchedToLabel_ and
     * dispatchedToTextField_ are placed, in the second group box.
     */
    protected Checkbox          dispatchedCheckbox_;
    protected Label             dispatchedLabel_;
    protected BpsTextField      dispatchedTextField_;
    protected Label             dispatchedToLabel_;
    protected BpsTextField      dispatchedToTextField_;
    protected Label             dispatchedCenterLabel_;
    protected BpsTextField      dispatchedCenterTextField_;
    protected Label             dispatchedAtLabel_;
    protected BpsTextField      dispatchedAtTextField_;
    protected Label             callCompleteLabel_;
    protected BpsTextField      callCompleteTextField_;
    protected Label             completedByLabel_;
    protected BpsTextField      completedByTextField_;
    protected Label             completeCenterLabel_;
    protected BpsTextField      completeCenterTextField_;
    protected Label             completedAtLabel_;
    protected BpsTextField      completedAtTextField_;
    protected Label             callCategoryLabel_;
    protected BpsTextField      callCategoryTextField_;
    protected Label             enteredByLabel_;
    protected BpsTextField      enteredByTextField_;
    protected Label             enterCenterLabel_;
    protected BpsTextField      enterCenterTextField_;
    protected Label             enterAtLabel_;
    protected BpsTextField      enterAtTextField_;

    /* ------------------------------------------------------- */
    /*                Third Container Data                            */
    /* ------------------------------------------------------- */

    protected JCGroupBox        groupBox4_;

    /* -------------------------------------------------------*/

    /* Data for groupBox4_ */
    protected Label
        nameLabel_,
        phoneLabel_,
        idLabel_;
    /**
     * Owner fields belonging to groupBox4_; displayData only clears them, in the branch where the
     * call has no PMR data, and never fills them.
     */
    protected BpsTextField
        nameTextField_,
        phoneTextField_,
        idTextField_;

    protected Panel             panel5_;
    protected Label             areaLabel_,
                                        tradeRegionLabel_;
    protected BpsTextField      areaTextField_,
                                        tradeRegionTextField_;


    /**
     * Frame passed to the constructor, kept for subclasses or callers that need a parent window.
     */
    protected Frame parentFrame_;

    /**
     * Last record given to displayData or setCallData; stays null until one of them is called with
     * a value.
     */
    protected CallData callData_;

    /**
     * Stores the frame before building the GUI, so parentFrame_ is already set by the time
     * displayGui runs.
     */
    public CallMgmtHeaderPanel(Frame aFrame)
    {

        parentFrame_ = aFrame;
        // Builds all components and leaves them read-only; the panel shows no data until
        // displayData is called.
        displayGui();

    }

    /**
     * Creates and lays out the components; calling it a second time would replace every field
     * object and add both group boxes to this panel again.
     */
    public void displayGui()
    {
        setLayout(new GridBagLayout());
        // Row counter for this panel itself: the customer box goes in row 0 and the call box in
        // row 1; it is separate from the lower-case gridy used inside each group box.
        int gridY = 0;

        /* --------- contactGroupBox_ - "Customer Information" */
        contactGroupBox_ = new JCGroupBox("Customer Information");
        // Both visible group boxes and groupBox4_ use the same shared insets from GeneralUtil, so
        // their borders line up.
        contactGroupBox_.setInsets(GeneralUtil.GROUPBOX_INSETS);
        contactGroupBox_.setLayout(new GridBagLayout());

        contactNameLabel_ = new Label("Contact Name");
        contactNameTextField_ = new BpsTextField(15);

        customerNumLabel_ = new Label("Customer Number");
        customerNumTextField_ = new BpsTextField(15);

        // The contact phone 1 label is created further down, before layout begins; in each row, a
        // label and its field take adjacent columns.
        contactPhone1TextField_ = new BpsTextField(15);

        customerNameLabel_ = new Label("Customer Name");
        customerNameTextField_ = new BpsTextField(15);

        contactPhone2Label_ = new Label("Contact Phone 2");
        contactPhone2TextField_ = new BpsTextField(15);

        callTypeLabel_ = new Label("Call Type");
        callTypeTextField_ = new BpsTextField(1);

        tzLable_ = new Label("TZ");
        tzTextField_ = new BpsTextField(3);

        contactPhone1Label_ = new Label("Contact Phone 1");

        // Each call below passes the container, the component, then a column and a row; the rows
        // 0, 1 and 2 are written out here as constants, not taken from gridy.
        int gridy = 0;
        // Labels sit at even columns 0 and 2 and their fields at odd columns 1 and 3, giving a
        // four-column grid of two label and field pairs per row.
        Layout.constrain(contactGroupBox_, contactNameLabel_, 0, 0, 1, 1, 4, 4, 4, 4);
        Layout.constrain(contactGroupBox_, contactNameTextField_, 1, 0, 1, 1, 4, 0, 4, 4);
        Layout.constrain(contactGroupBox_, customerNumLabel_, 2, 0, 1, 1, 4, 4, 4, 4);
        Layout.constrain(contactGroupBox_, customerNumTextField_, 3, 0, 1, 1, 4, 0, 4, 4);
        gridy++;
        Layout.constrain(contactGroupBox_, contactPhone1Label_, 0, 1, 1, 1, 4, 4, 4, 4);
        Layout.constrain(contactGroupBox_, contactPhone1TextField_, 1, 1, 1, 1, 4, 0, 4, 4);
        Layout.constrain(contactGroupBox_, customerNameLabel_, 2, 1, 1, 1, 4, 4, 4, 4);
        Layout.constrain(contactGroupBox_, customerNameTextField_, 3, 1, 1, 1, 4, 0, 4, 4);
        gridy++;

        Layout.constrain(contactGroupBox_, contactPhone2Label_, 0, 2, 1, 1, 4, 4, 4, 4);
        Layout.constrain(contactGroupBox_, contactPhone2TextField_, 1, 2, 1, 1, 4, 0, 4, 4);
        Layout.constrain(contactGroupBox_, tzLable_, 2, 2, 1, 1, 4, 4, 4, 4);
        Layout.constrain(contactGroupBox_, tzTextField_, 3, 2, 1, 1, 4, 0, 4, 4);
        gridy++;

        // Places the finished customer box in the first row of this panel; it must be filled
        // before the next group box is placed.
        Layout.constrain(this, contactGroupBox_, 0, gridY, 1, 1, 6, 0, 6, 0);
        gridY++;

        /* --------- groupBox2_ - "Call Information" */
        groupBox2_ = new JCGroupBox("Call Information");
        groupBox2_.setInsets(GeneralUtil.GROUPBOX_INSETS);
        groupBox2_.setLayout(new GridBagLayout());

        // The label stored in priorityLabel_ reads "PPG", and it sits beside ppgTextField_.
        priorityLabel_ = new Label("PPG");
        ppgTextField_ = new BpsTextField(3);

        typeTextField_ = new BpsTextField(1);
        typeLabel_ = new Label("Type");

        queueLabel_ = new Label("Queue");
        queueTextField_ = new BpsTextField(6);

        centerTextField_ = new BpsTextField(3);
        centerLabel_ = new Label("Center");

        lvlLabel_ = new Label("Queue Level");
        lvlTextField_ = new BpsTextField(1);

        probServLabel_ = new Label("Prob Severity");
        probServTextField_ = new BpsTextField(5);

        pmrLabel_ = new Label("PMR");
        pmrTextField_ = new BpsTextField(5);

        branchTextField_ = new BpsTextField(3);
        // Branch and country fields each get a width of 3 and a limit of 3; the APAR field below
        // gets 7 for both.
        branchTextField_.setLimit(3);
        branchLabel_ = new Label("Branch");
        countryLabel_ = new Label("Country");
        countryTextField_ = new BpsTextField(3);
        countryTextField_.setLimit(3);

        pmrStatusTextField_ = new BpsTextField(5);
        pmrStatusLabel_ = new Label("PMR Status");

        aparLabel_ = new Label("APAR associated in Retain");
        aparTextField_ = new BpsTextField(7);
        aparTextField_.setLimit(7);

        compIdLabel_ = new Label("Comp ID");
        compIdTextField_ = new BpsTextField(14);

        commentsLabel_ = new Label("Comments");
        commentsTextField_ = new BpsTextField(45);

        /* Area */
        areaLabel_ = new Label("Area");
        areaTextField_ = new BpsTextField(3);

        /* Trade region */
        tradeRegionLabel_ = new Label("Trade Region");
        tradeRegionTextField_ = new BpsTextField(2);

        // The checkbox assigned here is replaced by the one created four lines later, so only the
        // second Checkbox object is used; neither is placed on screen, but setEditable enables or
        // disables it.
        dispatchedCheckbox_ = new Checkbox("Dispatched");

        dispatchedToLabel_ = new Label("Dispatched to");
        dispatchedToTextField_ = new BpsTextField(6);

        dispatchedCheckbox_ = new Checkbox("Dispatched");
        dispatchedLabel_ = new Label("Dispatched");
        dispatchedTextField_ = new BpsTextField(3);

        // Reuses gridy from the first box and restarts it at 0; the second box has six columns,
        // made of three label and field pairs per row.
        gridy = 0;
        Layout.constrain(groupBox2_, pmrLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(groupBox2_, pmrTextField_, 1, gridy, 1, 1, 4, 0, 4, 4);

        Layout.constrain(groupBox2_, branchLabel_, 2, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(groupBox2_, branchTextField_, 3, gridy, 1, 1, 4, 0, 4, 4);
        Layout.constrain(groupBox2_, countryLabel_, 4, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(groupBox2_, countryTextField_, 5, gridy, 1, 1, 4, 0, 4, 4);
        gridy++;
        // Row 1 of the call box: PPG, type and queue.
        Layout.constrain(groupBox2_, priorityLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(groupBox2_, ppgTextField_, 1, gridy, 1, 1, 4, 0, 4, 4);

        Layout.constrain(groupBox2_, typeLabel_, 2, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(groupBox2_, typeTextField_, 3, gridy, 1, 1, 4, 0, 4, 4);
        Layout.constrain(groupBox2_, queueLabel_, 4, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(groupBox2_, queueTextField_, 5, gridy, 1, 1, 4, 0, 4, 4);
        gridy++;

        Layout.constrain(groupBox2_, centerLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(groupBox2_, centerTextField_, 1, gridy, 1, 1, 4, 0, 4, 4);

        // The "Dispatched" field in this row is filled with YES or NO by displayData, next to the
        // target shown in the Dispatched to field.
        Layout.constrain(groupBox2_, dispatchedLabel_, 2, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(groupBox2_, dispatchedTextField_, 3, gridy, 1, 1, 4, 0, 4, 4);
        Layout.constrain(groupBox2_, dispatchedToLabel_, 4, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(groupBox2_, dispatchedToTextField_, 5, gridy, 1, 1, 4, 0, 4, 4);
        gridy++;

        // The second increment moves the counter from 3 to 4, so no component is placed in row 3
        // and the PMR status row follows the dispatch row.
        gridy++;
        Layout.constrain(groupBox2_, pmrStatusLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(groupBox2_, pmrStatusTextField_, 1, gridy, 1, 1, 4, 0, 4, 4);

        Layout.constrain(groupBox2_, areaLabel_, 2, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(groupBox2_, areaTextField_, 3, gridy, 1, 1, 4, 0, 4, 4);
        Layout.constrain(groupBox2_, tradeRegionLabel_, 4, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(groupBox2_, tradeRegionTextField_, 5, gridy, 1, 1, 4, 0, 4, 4);
        gridy++;

        // The APAR label spans two columns (0 and 1), its field takes column 2, the Comp ID label
        // takes column 3 and its field spans columns 4 and 5, so this row still covers all six
        // columns.
        Layout.constrain(groupBox2_, aparLabel_, 0, gridy, 2, 1, 4, 4, 4, 4);
        Layout.constrain(groupBox2_, aparTextField_, 2, gridy, 1, 1, 4, 0, 4, 4);
        Layout.constrain(groupBox2_, compIdLabel_, 3, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(groupBox2_, compIdTextField_, 4, gridy, 2, 1, 4, 0, 4, 4);

        gridy++;

        Layout.constrain(groupBox2_, commentsLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
        // The comments field starts at column 1 and spans five columns, which reaches column 5,
        // the right edge of the grid.
        Layout.constrain(groupBox2_, commentsTextField_, 1, gridy, 5, 1, 4, 0, 4, 4);
        gridy++;

        // Places the call box in row 1 of this panel, below the customer box.
        Layout.constrain(this, groupBox2_, 0, gridY, 1, 1, 6, 0, 6, 0);
        gridY++;

        /* Dispatch, completion and entry fields (created but not laid out) */
        dispatchedCenterLabel_ = new Label("Dispatched Center");
        // These completion and entry fields are never placed or filled in the code here; they are
        // created only so that setEditable can reach each one without a null reference.
        dispatchedCenterTextField_ = new BpsTextField(15);

        dispatchedAtLabel_ = new Label("Dispatched At");
        dispatchedAtTextField_ = new BpsTextField(45);

        callCompleteLabel_ = new Label("Call Complete");
        callCompleteTextField_ = new BpsTextField(15);

        completedByLabel_ = new Label("Completed By");
        completedByTextField_ = new BpsTextField(15);

        completeCenterLabel_ = new Label("Complete Center");
        completeCenterTextField_ = new BpsTextField(15);

        completedAtLabel_ = new Label("Completed At");
        completedAtTextField_ = new BpsTextField(30);

        callCategoryLabel_ = new Label("Call Category");
        callCategoryTextField_ = new BpsTextField(15);

        enteredByLabel_ = new Label("Entered By");
        enteredByTextField_ = new BpsTextField(15);

        enterCenterLabel_ = new Label("Enter Center");
        enterCenterTextField_ = new BpsTextField(15);

        enterAtLabel_ = new Label("Enter At");
        enterAtTextField_ = new BpsTextField(30);

        /* --------- groupBox4_ - "PMR Owner" (not added to this panel) */
        groupBox4_ = new JCGroupBox("PMR Owner");
        groupBox4_.setInsets(GeneralUtil.GROUPBOX_INSETS);
        // This box uses FlowLayout instead of GridBagLayout, and neither the box nor its fields
        // are added to this panel.
        groupBox4_.setLayout(new FlowLayout());

        nameLabel_ = new Label("Name");
        idLabel_ = new Label("ID");
        idTextField_ = new BpsTextField(15);

        phoneLabel_ = new Label("Phone");
        phoneTextField_ = new BpsTextField(15);

        // nameTextField_ is created before setEditable runs, because setEditable calls a method on
        // it.
        nameTextField_ = new BpsTextField(15);

        // Must stay the last step: setEditable touches nearly every field, so calling it before
        // the fields are created would throw a NullPointerException.
        setEditable(false);

    }

    /**
     * Copies one record into the visible fields. The fields for probServ, call type and completion
     * are never written here, so they keep whatever text they had before.
     */
    public void displayData(CallData callData)
    {
        // A null record leaves both the fields and callData_ unchanged, so the panel keeps showing
        // the previous record.
        if (callData == null)
            return;
        // Stores the record before filling the fields, so getCallData returns it even while the
        // fields are still being written.
        callData_ = callData;

        if (callData.getContactName() == null)
            contactNameTextField_.setText("");
        else
            contactNameTextField_.setText(callData.getContactName());

        if (callData.getQueueName() == null)
            queueTextField_.setText("");
        else
            queueTextField_.setText(callData.getQueueName());

        if (callData.getCenter() == null)
            centerTextField_.setText("");
        else
            centerTextField_.setText(callData.getCenter());

        // Type and PPG are not null-checked; they are turned into text by concatenating them with
        // an empty string.
        typeTextField_.setText("" + callData.getType());
        ppgTextField_.setText("" + callData.getPpg());

        if (callData.getStatus() == null)
            pmrStatusTextField_.setText("");
        else
            pmrStatusTextField_.setText(callData.getStatus());

        if (callData.getComments() == null)
            commentsTextField_.setText("");
        else {
            commentsTextField_.setText(callData.getComments());
        }

        if (callData.getCustomerName() == null)
            customerNameTextField_.setText("");
        else
            customerNameTextField_.setText(callData.getCustomerName());

        if (callData.getCustomerNumber() == null)
            customerNumTextField_.setText("");
        else
            customerNumTextField_.setText(callData.getCustomerNumber());

        if (callData.getContactPhone1() == null)
            contactPhone1TextField_.setText("");
        else
            contactPhone1TextField_.setText(callData.getContactPhone1());

        if (callData.getContactPhone2() == null)
            contactPhone2TextField_.setText("");
        else
            contactPhone2TextField_.setText(callData.getContactPhone2());

        if (callData.getTz() == null) {
            tzTextField_.setText("");
        } else {
            tzTextField_.setText(callData.getTz());
        }

        if (callData.getQueueLevel() == null)
            lvlTextField_.setText("");
        else
            lvlTextField_.setText(callData.getQueueLevel());

        // Dispatch state is derived from the target text. A null target shows an empty target and
        // NO; otherwise the target is shown, and the trimmed text decides the answer, so "Q1"
        // gives YES while "" or "   " gives NO.
        if (callData.getDispatchedTo() == null) {
            dispatchedToTextField_.setText("");
            dispatchedTextField_.setText("NO");
        } else {
            dispatchedToTextField_.setText(callData.getDispatchedTo());
            // Tests the text read back from the field, not the getter's value, so what decides YES
            // or NO is the text as the field now holds it.
            if (!dispatchedToTextField_.getText().trim().equals(""))
                dispatchedTextField_.setText("YES");
            else
                dispatchedTextField_.setText("NO");
        }

        // PMR fields come from a nested object that is fetched again for each field; when it is
        // present, the owner fields id, name and phone are left as they were.
        if (callData.getPmrData() != null) {
            if (callData.getPmrData().getPmrNo() == null)
                pmrTextField_.setText("");
            else
                pmrTextField_.setText(callData.getPmrData().getPmrNo());

            if (callData.getPmrData().getBranch() == null)
                branchTextField_.setText("");
            else
                branchTextField_.setText(callData.getPmrData().getBranch());

            if (callData.getPmrData().getCountry() == null)
                countryTextField_.setText("");
            else
                countryTextField_.setText(callData.getPmrData().getCountry());

            if (callData.getPmrData().getCompID() == null)
                compIdTextField_.setText("");
            else
                compIdTextField_.setText(callData.getPmrData().getCompID());

            if (callData.getPmrData().getAparName() == null)
                aparTextField_.setText("");
            else
                aparTextField_.setText(callData.getPmrData().getAparName());

            if (callData.getPmrData().getArea() == null)
                areaTextField_.setText("");
            else
                areaTextField_.setText(callData.getPmrData().getArea());

            if (callData.getPmrData().getTradeRegion() == null)
                tradeRegionTextField_.setText("");
            else
                tradeRegionTextField_.setText(callData.getPmrData().getTradeRegion());

        } else {
            // With no PMR data, every PMR field is cleared, along with the owner fields of
            // groupBox4_, so nothing from an earlier record stays on screen.
            aparTextField_.setText("");
            pmrTextField_.setText("");
            branchTextField_.setText("");
            countryTextField_.setText("");
            compIdTextField_.setText("");
            idTextField_.setText("");
            nameTextField_.setText("");
            phoneTextField_.setText("");
            areaTextField_.setText("");
            tradeRegionTextField_.setText("");
        }

    }

    /**
     * Returns the record from the last non-null displayData call or the last setCallData call,
     * whichever came later, or null if neither has run.
     */
    public CallData getCallData()
    {
        return callData_;
    }

    /**
     * Replaces the stored record without refreshing the fields; call displayData afterwards if the
     * screen should match.
     */
    public void setCallData(CallData data)
    {
        callData_ = data;
    }

    /**
     * Switches every text field, whether placed on screen or not, between editable and read-only
     * in one step. The AWT Checkbox has no editable state, so it is enabled or disabled instead;
     * each field named here must already exist.
     */
    public void setEditable(boolean editable)
    {
        contactNameTextField_.setEditable(editable);
        customerNumTextField_.setEditable(editable);
        contactPhone1TextField_.setEditable(editable);
        customerNameTextField_.setEditable(editable);
        contactPhone2TextField_.setEditable(editable);
        callTypeTextField_.setEditable(editable);
        tzTextField_.setEditable(editable);

        /* Container 2 */
        typeTextField_.setEditable(editable);
        ppgTextField_.setEditable(editable);
        queueTextField_.setEditable(editable);
        centerTextField_.setEditable(editable);
        lvlTextField_.setEditable(editable);

        probServTextField_.setEditable(editable);
        pmrTextField_.setEditable(editable);
        branchTextField_.setEditable(editable);
        countryTextField_.setEditable(editable);
        pmrStatusTextField_.setEditable(editable);

        aparTextField_.setEditable(editable);
        compIdTextField_.setEditable(editable);

        commentsTextField_.setEditable(editable);

        // Disabling the checkbox is what keeps it from changing while the panel is read-only.
        dispatchedCheckbox_.setEnabled(editable);
        dispatchedToTextField_.setEditable(editable);
        dispatchedTextField_.setEditable(editable);

        /* Container 3 */
        dispatchedCenterTextField_.setEditable(editable);
        dispatchedAtTextField_.setEditable(editable);
        callCompleteTextField_.setEditable(editable);
        completedByTextField_.setEditable(editable);
        completeCenterTextField_.setEditable(editable);
        completedAtTextField_.setEditable(editable);
        callCategoryTextField_.setEditable(editable);
        enteredByTextField_.setEditable(editable);
        enterCenterTextField_.setEditable(editable);
        enterAtTextField_.setEditable(editable);

        /* Container 4 */
        nameTextField_.setEditable(editable);
        idTextField_.setEditable(editable);
        phoneTextField_.setEditable(editable);
        areaTextField_.setEditable(editable);
        tradeRegionTextField_.setEditable(editable);
    }

    /**
     * Runs the panel on its own in a frame, with no data loaded, so the layout can be checked by
     * eye.
     */
    public static void main(String[] args)
    {
        Frame frame = new Frame();
        frame.setSize(592, 640);
        // The panel goes inside a ScrollPane so that parts of it stay reachable by scrolling when
        // it is larger than the 592 by 640 frame.
        ScrollPane sp = new ScrollPane();
        frame.add(sp);
        // Passes the frame to the panel before the panel is added to the scroll pane, matching
        // what the constructor expects.
        CallMgmtHeaderPanel ch = new CallMgmtHeaderPanel(frame);
        sp.add(ch);
        frame.setVisible(true);
    }

}
