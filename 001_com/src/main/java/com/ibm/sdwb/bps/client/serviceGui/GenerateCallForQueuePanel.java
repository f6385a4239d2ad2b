/*
 * Builds an AWT form for opening a call against a queue and turns what the user typed into a
 * CallData. The constructor always calls displayGui before displayData, because displayData writes
 * into text fields that displayGui creates. When a QueueView is supplied, its name, country and
 * center are copied into the queue, country and center fields. updateData then reads every field
 * and choice into a new CallData plus an attached PmrData, trimming each text field except the
 * comments. Whichever QueueView was passed in last is kept in qv_ and read again by each
 * displayData call.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

public class GenerateCallForQueuePanel extends Panel {
    Label customerNoLabel_;

    BpsTextField customerNoTextField_;

    Label problemTypeLabel_;

    Choice problemTypeChoice_;

    Label retainComponentLabel_;

    BpsTextField retainComponentTextField_;

    Label queueLabel_;

    BpsTextField queueTextField_;

    Label countryLabel_;

    BpsTextField countryTextField_;

    Label centerLabel_;

    BpsTextField centerTextField_;

    Label levelLabel_;

    BpsTextField levelTextField_;

    Label cpuTypeLabel_;

    BpsTextField cpuTypeTextField_;

    Label cpuSerialLabel_;

    BpsTextField cpuSerialTextField_;

    Label contactLabel_;

    BpsTextField contactTextField_;

    Label customerLabel_;

    BpsTextField customerTextField_;

    Label delayedHHLabel_;

    BpsTextField delayedHHTextField_;

    Label delayedMMLabel_;

    BpsTextField delayedMMTextField_;

    Label delayedDDLabel_;

    BpsTextField delayedDDTextField_;

    Label contactTelLabel_;

    BpsTextField contactTelTextField_;

    Label generalTelLabel_;

    BpsTextField generalTelTextField_;

    Label premiumLabel_;

    BpsTextField premiumTextField_;

    Label tzLabel_;

    BpsTextField tzTextField_;

    Label commentsLabel_;

    BpsTextArea commentsTextArea_;

    Label priorityLabel_;

    Choice priorityChoice_;

    /**
     * Holds the CallData built by the most recent updateData call; each call replaces it with a
     * new object.
     */
    CallData callData_;

    /**
     * Source of the prefilled queue fields; stays null when the no-argument constructor is used,
     * and displayData then leaves every field empty.
     */
    QueueView qv_;

    /**
     * Builds the form without any queue data; main uses it to show the empty layout.
     */
    GenerateCallForQueuePanel () {
        displayGui();
    }

    /**
     * The order matters: displayGui must create the text fields before displayData writes the
     * queue's values into them.
     */
    public GenerateCallForQueuePanel(QueueView qv) {
        qv_ = qv;
        displayGui();
        displayData();
    }

    /**
     * Creates every label, field and choice, then places them row by row. The first int after each
     * component is its column and the second is the gridy row counter. Calling it again replaces
     * all the component fields with new objects.
     */
    public void displayGui() {
        GridBagLayout gb = new GridBagLayout();
        setLayout(gb);
        setSize(832, 464);
        customerNoLabel_ = new Label("Customer No");
        // Each text field gets the same number as its column count and as its setLimit value, for
        // example 7 and 7 here, 28 and 28 for the contact and customer names.
        customerNoTextField_ = new BpsTextField(7);
        customerNoTextField_.setLimit(7);
        problemTypeLabel_ = new Label("Problem Type");
        // Only these three codes can be selected. The first one added becomes the default
        // selection, so updateData always reads a non-null problem type.
        problemTypeChoice_ = new Choice();
        problemTypeChoice_.add("N");
        problemTypeChoice_.add("L");
        problemTypeChoice_.add("S");
        retainComponentLabel_ = new Label("Component");
        retainComponentTextField_ = new BpsTextField(16);
        retainComponentTextField_.setLimit(16);
        priorityLabel_ = new Label("Priority");
        priorityChoice_ = new Choice();
        // Priorities 1 through 4, with 1 selected by default, for the same reason as the problem
        // type choice.
        priorityChoice_.add("1");
        priorityChoice_.add("2");
        priorityChoice_.add("3");
        priorityChoice_.add("4");
        queueLabel_ = new Label("Queue");
        queueTextField_ = new BpsTextField(6);
        queueTextField_.setLimit(6);
        countryLabel_ = new Label("Country");
        countryTextField_ = new BpsTextField(3);
        countryTextField_.setLimit(3);
        centerLabel_ = new Label("Center");
        centerTextField_ = new BpsTextField(3);
        centerTextField_.setLimit(3);
        levelLabel_ = new Label("Level");
        levelTextField_ = new BpsTextField(1);
        levelTextField_.setLimit(1);
        cpuTypeLabel_ = new Label("CPU Type");
        cpuTypeTextField_ = new BpsTextField(4);
        cpuTypeTextField_.setLimit(4);
        cpuSerialLabel_ = new Label("CPU Serial");
        cpuSerialTextField_ = new BpsTextField(7);
        cpuSerialTextField_.setLimit(7);
        contactLabel_ = new Label("Contact");
        contactTextField_ = new BpsTextField(28);
        contactTextField_.setLimit(28);
        customerLabel_ = new Label("Customer");
        customerTextField_ = new BpsTextField(28);
        customerTextField_.setLimit(28);
        delayedHHLabel_ = new Label("Delayed( HH )");
        delayedHHTextField_ = new BpsTextField(2);
        delayedHHTextField_.setLimit(2);
        delayedMMLabel_ = new Label("Delayed( MM )");
        delayedMMTextField_ = new BpsTextField(2);
        delayedMMTextField_.setLimit(2);
        delayedDDLabel_ = new Label("Delayed( DD )");
        delayedDDTextField_ = new BpsTextField(2);
        delayedDDTextField_.setLimit(2);
        contactTelLabel_ = new Label("Contact Telephone");
        contactTelTextField_ = new BpsTextField(19);
        contactTelTextField_.setLimit(19);
        generalTelLabel_ = new Label("General Telephone");
        generalTelTextField_ = new BpsTextField(19);
        generalTelTextField_.setLimit(19);
        premiumLabel_ = new Label("Premium");
        premiumTextField_ = new BpsTextField(1);
        premiumTextField_.setLimit(1);
        tzLabel_ = new Label("TZ");
        tzTextField_ = new BpsTextField(2);
        tzTextField_.setLimit(2);
        commentsLabel_ = new Label("Comments(Abstract)");
        commentsTextArea_ = new BpsTextArea(3, 64, true, false,
                "Comments(Abstract)");
        // setupEditButton is called before getEditButton. The button fetched here is placed on the
        // comments row, not inside the text area.
        commentsTextArea_.setupEditButton();
        Button commentsBtn = commentsTextArea_.getEditButton();
        // Each group of constrain calls shares one row. gridy is incremented between groups,
        // giving rows 0 to 10 in order: customer number, component, queue, CPU, contact, customer,
        // delay, two telephone rows, premium with TZ, and the comments label with its button. The
        // text area goes on row 11.
        int gridy = 0;
        Layout.constrain(this, customerNoLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
        // The component returned by markRequired is what gets laid out, not the bare field. The
        // queue field on row 2 is treated the same way.
        Layout.constrain(this, AwtGuiFactory.markRequired(customerNoTextField_),
                1, gridy, 2, 1, 4, 0, 4, 4);
        Layout.constrain(this, problemTypeLabel_, 3, gridy, 1, 1, 0, 0, 0, 4);
        Layout.constrain(this, problemTypeChoice_, 4, gridy, 1, 1, 0, 0, 0, 4);
        gridy++;
        Layout
                .constrain(this, retainComponentLabel_, 0, gridy, 1, 1, 4, 4, 4,
                        4);
        Layout.constrain(this, retainComponentTextField_, 1, gridy, 2, 1, 4, 0,
                4, 4);
        Layout.constrain(this, priorityLabel_, 3, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(this, priorityChoice_, 4, gridy, 1, 1, 4, 0, 4, 4);
        gridy++;
        Layout.constrain(this, queueLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
        // Here the queue field spans a single column, so the country, center and level pairs can
        // share row 2 at columns 2 to 7.
        Layout.constrain(this, AwtGuiFactory.markRequired(queueTextField_), 1,
                gridy, 1, 1, 4, 0, 4, 4);
        Layout.constrain(this, countryLabel_, 2, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(this, countryTextField_, 3, gridy, 1, 1, 4, 0, 4, 4);
        Layout.constrain(this, centerLabel_, 4, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(this, centerTextField_, 5, gridy, 1, 1, 4, 0, 4, 4);
        Layout.constrain(this, levelLabel_, 6, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(this, levelTextField_, 7, gridy, 1, 1, 4, 0, 4, 4);
        gridy++;
        Layout.constrain(this, cpuTypeLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(this, cpuTypeTextField_, 1, gridy, 1, 1, 4, 0, 4, 4);
        Layout.constrain(this, cpuSerialLabel_, 2, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(this, cpuSerialTextField_, 3, gridy, 1, 1, 4, 0, 4, 4);
        gridy++;
        Layout.constrain(this, contactLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
        // The contact, customer and both telephone fields span four columns, starting at column 1,
        // to fit their longer limits.
        Layout.constrain(this, contactTextField_, 1, gridy, 4, 1, 4, 0, 4, 4);
        gridy++;
        Layout.constrain(this, customerLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(this, customerTextField_, 1, gridy, 4, 1, 4, 0, 4, 4);
        gridy++;
        Layout.constrain(this, delayedHHLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(this, delayedHHTextField_, 1, gridy, 1, 1, 4, 0, 4, 4);
        Layout.constrain(this, delayedMMLabel_, 2, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(this, delayedMMTextField_, 3, gridy, 1, 1, 4, 0, 4, 4);
        Layout.constrain(this, delayedDDLabel_, 4, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(this, delayedDDTextField_, 5, gridy, 1, 1, 4, 0, 4, 4);
        gridy++;
        Layout.constrain(this, contactTelLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(this, contactTelTextField_, 1, gridy, 4, 1, 4, 0, 4, 4);
        gridy++;
        Layout.constrain(this, generalTelLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(this, generalTelTextField_, 1, gridy, 4, 1, 4, 0, 4, 4);
        gridy++;
        Layout.constrain(this, premiumLabel_, 0, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(this, premiumTextField_, 1, gridy, 1, 1, 4, 0, 4, 4);
        Layout.constrain(this, tzLabel_, 2, gridy, 1, 1, 4, 4, 4, 4);
        Layout.constrain(this, tzTextField_, 3, gridy, 1, 1, 4, 0, 4, 4);
        gridy++;
        Layout.constrain(this, commentsLabel_, 0, gridy, 2, 1, 4, 4, 4, 4);
        Layout.constrain(this, commentsBtn, 1, gridy, 2, 1, 4, 4, 4, 4);
        gridy++;
        // The text area starts at column 0 and spans four columns, on the row after its label and
        // edit button.
        Layout.constrain(this, commentsTextArea_, 0, gridy, 4, 1, 4, 0, 4, 4);
    }

    /**
     * Copies the queue's name, country and center into their fields, trimmed. A null value clears
     * the field instead of being passed to setText.
     */
    public void displayData() {
        // The no-argument constructor leaves qv_ null, so in that case nothing is filled in.
        if (qv_ == null)
            return;

        if (qv_.getName() != null)
            queueTextField_.setText(qv_.getName().trim());
        else
            queueTextField_.setText("");

        if (qv_.getCountry() != null)
            countryTextField_.setText(qv_.getCountry().trim());
        else
            countryTextField_.setText("");

        if (qv_.getCenter() != null)
            centerTextField_.setText(qv_.getCenter().trim());
        else
            centerTextField_.setText("");
    }

    /**
     * Switches the panel to another queue and refreshes the prefilled fields. The other fields
     * keep whatever the user already typed.
     */
    public void displayData(QueueView data) {
        qv_ = data;
        displayData();
    }

    /**
     * Creates a fresh CallData on every call and returns it. Each text field is trimmed, so a
     * field holding only blanks becomes "". The comments are taken as typed.
     */
    public CallData updateData() {
        // Collects the component ID and country, which CallData does not hold directly. The
        // PmrData is attached to the call once it is complete.
        PmrData pd = new PmrData();
        callData_ = new CallData();
        callData_.setCustomerNumber(customerNoTextField_.getText().trim());
        // Choices return their selected label as-is, so the values sent are exactly the strings
        // added in displayGui.
        callData_.setProbType(problemTypeChoice_.getSelectedItem());
        pd.setCompID(retainComponentTextField_.getText().trim());
        callData_.setPriority(priorityChoice_.getSelectedItem());
        callData_.setQueueName(queueTextField_.getText().trim());
        // The country goes only into the PmrData, through the setCountry method that PmrData
        // inherits from PmrView. The center is set on the CallData.
        pd.setCountry(countryTextField_.getText().trim());
        callData_.setCenter(centerTextField_.getText().trim());
        callData_.setQueueLevel(levelTextField_.getText().trim());
        callData_.setCpuType(cpuTypeTextField_.getText().trim());
        callData_.setCpuSerial(cpuSerialTextField_.getText().trim());
        callData_.setContactName(contactTextField_.getText().trim());
        callData_.setCustomerName(customerTextField_.getText().trim());
        callData_.setDelayHH(delayedHHTextField_.getText().trim());
        callData_.setDelayMM(delayedMMTextField_.getText().trim());
        callData_.setDelayDD(delayedDDTextField_.getText().trim());
        callData_.setContactPhone1(contactTelTextField_.getText().trim());
        callData_.setContactPhone2(generalTelTextField_.getText().trim());
        callData_.setPremium(premiumTextField_.getText().trim());
        callData_.setTz(tzTextField_.getText().trim());
        callData_.setPmrData(pd);
        // Unlike every other text value, the comments are not trimmed, so leading blanks and
        // trailing newlines are kept.
        callData_.setComments(commentsTextArea_.getText());
        return callData_;
    }

    /**
     * Shows the empty form in a 40 by 40 frame, with no QueueView and no way to read the data
     * back.
     */
    public static void main(String args[]) {
        Frame frame = new Frame();
        GenerateCallForQueuePanel panel = new GenerateCallForQueuePanel();
        frame.add(panel);
        frame.setSize(40, 40);
        frame.setVisible(true);
    }
}
