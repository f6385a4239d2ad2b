/*
 * An AWT panel that shows and edits the summary of one APAR record held in an AparData. The
 * constructor builds every widget once through displayGui. displayData copies the record into the
 * widgets, fetching its dates and the RETAIN component list from the server. updateData writes the
 * widget values back into the same record. isDataValid reports missing fields for the create
 * commands. The component and release combo boxes are chained: choosing a component reloads the
 * releases for it, and choosing a release updates the defect panel and the system level field. The
 * compRelRefreshRequest_ flag decides when the component list is fetched and rebuilt.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.persistence.SymptomCodeEnum;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiComboBox;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;

import jclass.util.JCVector;

/**
 * Child of an AparDetailPanel that is also notified of symptom choice changes through
 * itemStateChanged.
 */
public class AparSummaryPanel extends ChildPanel implements ItemListener, MarkRequiredInterface
{
    Label aparNameLabel_;
    Label statusLabel_;
    Label aparTypeLabel_;

    BpsTextField aparNameTextField_;
    BpsTextField statusTextField_;
    BpsTextField aparTypeTextField_;

    // Date part
    Label submitDateLabel_;
    Label receiptDateLabel_;
    Label closeDateLabel_;
    Label fixtestDateLabel_;

    BpsDateTextField submitDate_;   // date field to display submit date
    BpsDateTextField receiptDate_;    // date field to display receipt date
    BpsDateTextField closeDate_;
    BpsDateTextField fixtestDate_;    // date field to display fixTest date

    BpsTextField notifyTextField_;
    BpsTextArea abstractTextArea_;

    // PMR Information components
    GroupBox pmrGroupBox_;

    MultiComboBox componentComboBox_;
    MultiComboBox releaseComboBox_;

    BpsTextField systemLevelTextField_;
    Choice severityChoice_;
    Choice symptomChoice_;
    BpsTextField symptomKeywordTextField_;

    BpsTextField countryTextField_;
    BpsTextField branchTextField_;
    BpsTextField pmrNumberTextField_;
    BpsTextField customerIdTextField_;
    BpsTextField customerNameTextField_;
    BpsTextField areaTextField_;

    /**
     * Record currently shown and edited; null after reset, in which case updateData returns null
     * and displayData only shows a message.
     */
    AparData aparData_;

    /**
     * Set by setEditable and enableUpdateTask and exposed through getDataCollectRequest; this
     * class only stores it.
     */
    boolean collectDataRequest_;
    /**
     * When true, the next displayCompRelData call fetches the component list again and rebuilds
     * the combo box, then clears the flag.
     */
    boolean compRelRefreshRequest_;
    Array componentArray_;          // We use element as ComponentData in this Array
    Array releaseArray_;                // We use element as ReleaseData in this Array
    LibraryReleaseData lrd_;     // LibraryReleaseData
    /**
     * Starts at -1 so the first setCurrentCommand call always counts as a change.
     */
    int currentCommandTask_ = -1;

    /**
     * Constructor with argument
     * @param aFrame Frame as a parent frame
     */
    public AparSummaryPanel(Frame aFrame, AparDetailPanel panel)
    {
        super(aFrame, panel);
        // All widgets exist once the constructor returns, which displayData, reset and updateData
        // rely on.
        displayGui();
    }

    /**
     * Display GUI
     */
    public void displayGui()
    {
        GridBagLayout gb = new GridBagLayout();
        this.setLayout(gb);
        // Row index in this panel's outer grid: the APAR block, PMR group, abstract and notify
        // panels take rows 0 to 3 in that order.
        int gridy = 0;

        // APAR information
        Panel panel1 = new Panel();
        panel1.setLayout(new GridBagLayout());

        aparNameLabel_ = new Label("APAR Name");
        aparNameTextField_ = new BpsTextField(7);
        // The visible width and the input limit are both 7 characters; the name is filled only by
        // displayData and is never editable.
        aparNameTextField_.setLimit(7);
        aparNameTextField_.setEditable(false);

        statusLabel_ = new Label("Status");
        statusTextField_ = new BpsTextField(6);
        statusTextField_.setLimit(6);
        statusTextField_.setEditable(false);

        aparTypeLabel_ = new Label("APAR Type");
        aparTypeTextField_ = new BpsTextField(1);
        aparTypeTextField_.setLimit(1);
        aparTypeTextField_.setEditable(false);

        // Retain Component widget
        Label componentLabel = new Label("Retain Component");

        String compHeadLabels[] = {"Retain Component", "Reference Name"};
        componentComboBox_ = new MultiComboBox(parentFrame_, "Retain Component",9,5,false);
        componentComboBox_.setHeaderLabels(compHeadLabels);
        String msg = "Retain Component Choices is empty.\nPossible reson:\n -  No Retain Component is configured.";
        componentComboBox_.setEmptyErrorMessage(msg);

        // Release widget
        Label releaseLabel = new Label("Release");
        String releaseHeaderLabels[] = {"Retain Release", "Reference Name"};
        releaseComboBox_ = new MultiComboBox(parentFrame_, "Retain Release",3,5,false);
        releaseComboBox_.setHeaderLabels(releaseHeaderLabels);
        String RelEmtyMsg = "Retain Release Choices is empty.\nPossible reson:\n -  No Retain Release is configured.\n -  Retain Release is not active.";
        releaseComboBox_.setEmptyErrorMessage(RelEmtyMsg);

        // DateTime Widgets
        submitDateLabel_ = new Label("Submit Date", Label.LEFT);
        receiptDateLabel_ = new Label("Receipt Date", Label.LEFT);
        closeDateLabel_ = new Label("Close Date", Label.LEFT);
        fixtestDateLabel_ = new Label("Fixtest Date", Label.LEFT);

        // The four date fields stay read-only; only displayData fills them from the server.
        submitDate_ = new BpsDateTextField();
        submitDate_.setAllowNull(true);
        submitDate_.setEditable(false);

        receiptDate_ = new BpsDateTextField();
        receiptDate_.setAllowNull(true);
        receiptDate_.setEditable(false);

        closeDate_ = new BpsDateTextField();
        closeDate_.setAllowNull(true);
        closeDate_.setEditable(false);

        fixtestDate_ = new BpsDateTextField();
        fixtestDate_.setAllowNull(true);
        fixtestDate_.setEditable(false);

        Layout.constrain(panel1, aparNameLabel_, 0, 0, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(panel1, aparNameTextField_, 1, 0, 1, 1, 6, 6, 6, 6);
        
        Layout.constrain(panel1, statusLabel_, 2, 0, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(panel1, statusTextField_, 3, 0, 1, 1, 6, 6, 6, 6);

        Layout.constrain(panel1, componentLabel, 0, 1, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(panel1, AwtGuiFactory.markNotRequired(componentComboBox_), 1, 1, 1, 1);

        Layout.constrain(panel1, releaseLabel, 2, 1, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(panel1, AwtGuiFactory.markNotRequired(releaseComboBox_), 3, 1, 1, 1);

        Layout.constrain(panel1, aparTypeLabel_, 0, 2, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(panel1, aparTypeTextField_, 1, 2, 1, 1, 6, 6, 6, 6);

        Layout.constrain(panel1, submitDateLabel_, 2, 2, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(panel1, submitDate_, 3, 2, 1, 1, 1.0, 0.0, 6, 20, 6, 6);

        Layout.constrain(panel1, receiptDateLabel_, 4, 0, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(panel1, receiptDate_, 5, 0, 1, 1, 1.0, 0.0, 6, 20, 6, 6);

        Layout.constrain(panel1, closeDateLabel_, 4, 1, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(panel1, closeDate_, 5, 1, 1, 1, 1.0, 0.0, 6, 20, 6, 6);

        Layout.constrain(panel1, fixtestDateLabel_, 4, 2, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(panel1, fixtestDate_, 5, 2, 1, 1, 1.0, 0.0, 6, 20, 6, 6);

        // Separator
        Separator sp = new Separator(getBounds().width - 1, 4);
        Layout.constrain(panel1, sp, 0, 3, 6, 1,
                         GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 0.0, 4, 4, 10, 4);

        Label systemLabel = new Label("System Level");
        systemLevelTextField_ = new BpsTextField(3);
        systemLevelTextField_.setLimit(3);

        Label severityLabel = new Label("Severity");
        severityChoice_ = new Choice();
        // Adds the items "1", "2", "3" and "4"; displayData selects the text of the record's
        // severity and updateData parses the selected text back into an int.
        for (int i=1; i<5; i++)
        {
            severityChoice_.addItem(""+i);
        }

        Label systemCodeLabel = new Label("Symptom Code");
        symptomChoice_ = new Choice();
        // Each entry reads "code-keyword". itemStateChanged and updateData split that text at
        // fixed positions, taking a two-character code before the dash.
        displaySymptomChoices();
        symptomChoice_.addItemListener(this);

        Label symtomKeywordLabel = new Label("Symptom Keyword");
        symptomKeywordTextField_ = new BpsTextField(12);
        symptomKeywordTextField_.setLimit(12);

        Layout.constrain(panel1, systemLabel, 0, 4, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(panel1, AwtGuiFactory.markNotRequired(systemLevelTextField_), 1, 4, 1, 1, 6, 6, 6, 6);

        Layout.constrain(panel1, severityLabel, 2, 4, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(panel1, severityChoice_, 3, 4, 1, 1, 6, 6, 6, 6);

        Layout.constrain(panel1, systemCodeLabel, 0, 5, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(panel1, AwtGuiFactory.markNotRequired(symptomChoice_), 1, 5, 1, 1, 6, 6, 6, 6);

        Layout.constrain(panel1, symtomKeywordLabel, 2, 5, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(panel1, AwtGuiFactory.markNotRequired(symptomKeywordTextField_), 3, 5, 1, 1, 6, 6, 6, 6);

        Layout.constrain(this, panel1, 0, gridy, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 10, 4, 4, 4);
        gridy++;

        // PMR Information
        pmrGroupBox_ = new GroupBox("PMR Information");
        pmrGroupBox_.setLayout(new GridBagLayout());

        Label customerIdLabel = new Label("Customer ID  ");
        customerIdTextField_ = new BpsTextField(7);
        customerIdTextField_.setLimit(7);
        // Default customer ID; updateData turns this value into APAR type 'D'. reset and
        // isDataValid_Create restore the same three PMR defaults.
        customerIdTextField_.setText("9999998");

        Label pmrNumberLabel  = new Label("Pmr Number      ");
        pmrNumberTextField_ = new BpsTextField(5);
        pmrNumberTextField_.setLimit(5);
        pmrNumberTextField_.setText("99999");

        Label branchLabel  = new Label("Branch");
        branchTextField_ = new BpsTextField(3);
        branchTextField_.setLimit(3);
        branchTextField_.setText("999");

        Label countryLabel  = new Label("Country");
        countryTextField_ = new BpsTextField(3);
        countryTextField_.setLimit(3);

        Label customerNameLabel  = new Label("Customer Name");
        customerNameTextField_ = new BpsTextField(34);
        customerNameTextField_.setLimit(34);

        Label areaLabel  = new Label("Area");
        areaTextField_ = new BpsTextField(2);
        areaTextField_.setLimit(2);

        Layout.constrain(pmrGroupBox_, customerIdLabel, 0, 0, 1, 1, 1.0, 0.0, 6, 16, 6, 6);
        Layout.constrain(pmrGroupBox_, customerIdTextField_, 1, 0, 1, 1, 6, 6, 6, 10);

        Layout.constrain(pmrGroupBox_, pmrNumberLabel, 2, 0, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(pmrGroupBox_, pmrNumberTextField_, 3, 0, 1, 1, 6, 6, 6, 6);

        Layout.constrain(pmrGroupBox_, branchLabel, 0, 1, 1, 1, 1.0, 0.0, 6, 16, 6, 6);
        Layout.constrain(pmrGroupBox_, branchTextField_, 1, 1, 1, 1, 6, 6, 6, 10);

        Layout.constrain(pmrGroupBox_, countryLabel, 2, 1, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(pmrGroupBox_, countryTextField_, 3, 1, 1, 1, 6, 6, 6, 6);

        Layout.constrain(pmrGroupBox_, customerNameLabel, 0, 2, 1, 1, 1.0, 0.0, 6, 16, 6, 6);
        Layout.constrain(pmrGroupBox_, customerNameTextField_, 1, 2, 1, 1, 6, 6, 6, 10);

        Layout.constrain(pmrGroupBox_, areaLabel, 2, 2, 1, 1, 1.0, 0.0, 6, 20, 6, 6);
        Layout.constrain(pmrGroupBox_, areaTextField_, 3, 2, 1, 1, 6, 6, 6, 6);

        Layout.constrain(this, pmrGroupBox_, 0, gridy, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 10, 4, 4, 4);
        gridy++;

        // Abstract
        Panel panel3 = new Panel(new GridBagLayout());
        Label abstractLabel = new Label("Abstract");
        // Two lines of 64 characters with a limit of 128, which is 2 times 64; displayData and
        // updateData format the text with the same line length of 64.
        abstractTextArea_ = new BpsTextArea(2, 64, "Abstract");
        abstractTextArea_.setNoOfLines(2);
        abstractTextArea_.setLimit(128);
        abstractTextArea_.setLineSize(64);
        abstractTextArea_.setupEditButton();
        Button abstractBtn = abstractTextArea_.getEditButton();

        Layout.constrain(panel3, abstractLabel, 0, 0, 1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, 0.0, 0.0, 10, 4, 4, 4);
        Layout.constrain(panel3, abstractBtn, 1, 0, 1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, 0.0, 0.0, 10, 4, 4, 4);
        Layout.constrain(panel3, AwtGuiFactory.markNotRequired(abstractTextArea_), 0, 1, 3, 2, GridBagConstraints.BOTH,
                GridBagConstraints.CENTER, 1.0, 1.0, 4, 4, 4, 6);

        Layout.constrain(this, panel3, 0, gridy, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 10, 4, 4, 4);

        gridy++;

        // Notify
        Panel panel4 = new Panel();
        panel4.setLayout(new GridBagLayout());
        Label notifyLabel = new Label("Notify ( Email address)");
        notifyTextField_ = new BpsTextField(30);
        // 30 is only the visible width; up to 255 characters can be entered.
        notifyTextField_.setLimit(255);
        
        Layout.constrain(panel4, notifyLabel, 0, 0, 1, 1,
                         0.0, 0.0, 0, 4, 0, 4);
        Layout.constrain(panel4, AwtGuiFactory.markNotRequired(notifyTextField_), 1, 0, 1, 1,
                         1.0, 0.0, 0, 4, 0, 4);

        Layout.constrain(this, panel4, 0, gridy, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 10, 4, 4, 20);
        gridy++;

        // InputValueChanged listener for componentComboBox
        componentComboBox_.addPropertyChangeListener(
             new PropertyChangeListener()
             {
                 public void propertyChange(PropertyChangeEvent e)
                 {
                     Object src = e.getSource();
                     String name = e.getPropertyName();
                     if (src == componentComboBox_ &&
                         name.equals("InputValueChanged"))
                     {
                         // Clear the release selection and reload releases for the new component
                         releaseComboBox_.select("");
                         getListOfRetainRelease();
                     }
                 }
             }
        );

        // InputValueChanged listener for releaseComboBox
        releaseComboBox_.addPropertyChangeListener(
             new PropertyChangeListener()
             {
                 public void propertyChange(PropertyChangeEvent e)
                 {
                     Object src = e.getSource();
                     String name = e.getPropertyName();
                     if (src == releaseComboBox_ &&
                         name.equals("InputValueChanged"))
                     {
                         ((AparDetailPanel)parentPanel_).getDefectPanel().refreshLibRelComboBox(
                             componentComboBox_.getSelectedItem().trim(),
                             releaseComboBox_.getSelectedItem().trim());

                         systemLevelTextField_.setText(releaseComboBox_.getSelectedItem().trim());
                     }
                 }
            }
       );
    }

    /**
     *
     * @param data AparData
     */
    public void displayData(AparData data)
    {
        // Replaces the held record before showing it, so later updateData calls write into this
        // object.
        aparData_ = data;
        displayData();
    }

    /**
     * Display data
     */
    public void displayData()
    {
        // With no record there is nothing to show; the widgets keep their previous contents.
        if (aparData_ == null)
        {
            MessageBox.showMessage(parentFrame_,
                                   "APAR Data is empty",
                                   1,
                                   11,
                                   "APAR Data is empty, no data is shown.");
            return;
        }

        // The command is read from the frame's APAR panel, not from currentCommandTask_.
        int cmd = ((ServiceGuiFrame)parentFrame_).getAparPanel().getCurrentCommandType();

        // For commands CREATE and 315 the name, status and type are blanked and their labels greyed.
        // isDataValid applies the create checks to these same two codes.
        if ((cmd == TaskCommand.CREATE) ||
            (cmd == 315))
        {
            aparNameLabel_.setEnabled(false);
            aparNameTextField_.setText("");
            aparNameTextField_.setEditable(false);

            statusLabel_.setEnabled(false);
            statusTextField_.setText("");
            statusTextField_.setEditable(false);

            aparTypeLabel_.setEnabled(false);
            aparTypeTextField_.setText("");
            aparTypeTextField_.setEditable(false);
        }
        else
        {
            // Other commands show the stored name, state and type and enable the labels again; the
            // text fields keep the editability they already had.
            aparNameLabel_.setEnabled(true);
            aparNameTextField_.setText(aparData_.getName());

            statusLabel_.setEnabled(true);
            statusTextField_.setText(aparData_.getState());

            aparTypeLabel_.setEnabled(true);
            aparTypeTextField_.setText(String.valueOf(aparData_.getAparType()));
        }

        AparData aparDataWithDates;
        String aparName = "";
        if (aparData_ != null)
        {
            aparName = aparData_.getName();
        }

        try
        {
            // Dates are fetched by name only when the record has a name. Otherwise the date fields
            // and labels keep what they last showed.
            if (aparName != null && !aparName.equals(""))
            {
                aparDataWithDates = ServerHandler.getServiceGuiServer().getAparDataWithDates(aparName);
                submitDate_.setTextValue(aparDataWithDates.getSubmitDate(), BpsDateTextField.RETAIN_DATE_FORMAT);
                submitDateLabel_.setEnabled(true);
                receiptDate_.setTextValue(aparDataWithDates.getReceiptDate(), BpsDateTextField.RETAIN_DATE_FORMAT);
                receiptDateLabel_.setEnabled(true);
                closeDate_.setTextValue(aparDataWithDates.getCloseDate(), BpsDateTextField.RETAIN_DATE_FORMAT);
                closeDateLabel_.setEnabled(true);
                fixtestDate_.setTextValue(aparDataWithDates.getFixTestDate(), BpsDateTextField.RETAIN_DATE_FORMAT);
                fixtestDateLabel_.setEnabled(true);
            }
        }
        catch (Exception e)
        {
            // A failed date lookup is reported in a message box, and the rest of the record is
            // still displayed.
            MessageBox.showErrorMessage(parentFrame_, "Exception is caught", e);
        }

        // Forcing the flag makes every displayData call fetch the component list again, then
        // select the record's component.
        setCompRelRefreshRequest(true);
        displayCompRelData();

        systemLevelTextField_.setText(aparData_.getSystemLevel());
        severityChoice_.select("" + aparData_.getSeverity());

        // format the symcode
        if (aparData_.getSymptomCode() == null ||
            aparData_.getSymptomCode().trim().equals(""))
        {
            symptomChoice_.select(0);
        }
        else
        {
            String codeStr = aparData_.getSymptomCode().trim();
            // Rebuilds the same "code-keyword" text that displaySymptomChoices put in the list, so
            // select can match it by string.
            symptomChoice_.select(codeStr + "-"
                 + SymptomCodeEnum.getSymptomKeyWordForSymptomCode(codeStr));
        }

        symptomKeywordTextField_.setText(aparData_.getSymptomKeyword());

        customerIdTextField_.setText(aparData_.getCustomerID());
        pmrNumberTextField_.setText(aparData_.getPmrNumber());
        branchTextField_.setText(aparData_.getBranch());
        countryTextField_.setText(aparData_.getCountryCode());
        customerNameTextField_.setText(aparData_.getCustomerName());
        areaTextField_.setText(aparData_.getArea());
        // The stored abstract is broken into lines of 64 characters to fit the two-line text area.
        abstractTextArea_.setText(BpsTextArea.formatStringWithNewlines(aparData_.getAbstract(), 64));
        notifyTextField_.setText(aparData_.getNotifier());
    }

    /**
     * Reset
     */
    public void reset()
    {
        // Clearing the record makes updateData return null until displayData(AparData) or
        // updateData(AparData) supplies a new one.
        aparData_ = null;

        aparNameTextField_.setText("");
        statusTextField_.setText("");
        aparTypeTextField_.setText("");

        submitDate_.setText("");
        receiptDate_.setText("");
        closeDate_.setText("");
        fixtestDate_.setText("");

        componentComboBox_.select("");
        releaseComboBox_.select("");

        systemLevelTextField_.setText("");
        severityChoice_.select("");
        symptomChoice_.select(0);
        symptomKeywordTextField_.setText("");

        // Restores the same PMR defaults that displayGui sets, rather than blanks.
        customerIdTextField_.setText("9999998");
        pmrNumberTextField_.setText("99999");
        branchTextField_.setText("999");
        countryTextField_.setText("");
        customerNameTextField_.setText("");
        areaTextField_.setText("");
        abstractTextArea_.setText("");
        notifyTextField_.setText("");
    }

    /**
     * Set editable
     */
    public void setEditable(boolean value)
    {
        // Turns input on or off for every field except the APAR name, APAR type and the dates. The
        // status field is included here, even though displayGui makes it read-only.
        componentComboBox_.setImprovedEnabled(value);
        releaseComboBox_.setImprovedEnabled(value);

        severityChoice_.setEnabled(value);

        notifyTextField_.setEditable(value);
        abstractTextArea_.setEditable(value);

        systemLevelTextField_.setEditable(value);
        statusTextField_.setEditable(value);

        symptomChoice_.setEnabled(value);
        symptomKeywordTextField_.setEditable(value);

        countryTextField_.setEditable(value);
        branchTextField_.setEditable(value);
        pmrNumberTextField_.setEditable(value);
        customerIdTextField_.setEditable(value);
        customerNameTextField_.setEditable(value);
        areaTextField_.setEditable(value);
        // The collect flag follows the editable state, so a read-only panel reports false from
        // getDataCollectRequest.
        setDataCollectRequest(value);
    }

    /**
     * Changes only the six PMR fields and leaves the collect flag as it is.
     */
    public void setPmrInfoEditable(boolean value)
    {
        countryTextField_.setEditable(value);
        branchTextField_.setEditable(value);
        pmrNumberTextField_.setEditable(value);
        customerIdTextField_.setEditable(value);
        customerNameTextField_.setEditable(value);
        areaTextField_.setEditable(value);
    }

    /**
     * Only the abstract and severity are made editable; the other fields keep their current state,
     * and the collect flag is raised.
     */
    public void enableUpdateTask()
    {
        abstractTextArea_.setEditable(true);
        severityChoice_.setEnabled(true);
        setDataCollectRequest(true);
    }
    /**
     * Update the given AparData with the values from the fields
     * @param data AparData
     * @return AparData with data filled
     */
    public AparData updateData(AparData data)
    {
        aparData_ = data;
        return updateData();
    }
    /**
     * Update the current AparData with the values from the fields
     * @return AparData with data filled
     */
    public AparData updateData()
    {
        // Holds the APAR type worked out below from the customer ID.
        char aparType_ = ' ';
        // Without a record there is nothing to fill, so callers must handle a null result.
        if (aparData_ == null) return null;

        aparData_.setState(statusTextField_.getText().trim());
        // The text area's contents are stored in fixed-length form with a line length of 64.
        aparData_.setAbstract(BpsTextArea.formatStringAsFixedLength(abstractTextArea_.getText(),64));

        String retComp = componentComboBox_.getSelectedItem().trim();
        String retRel  = releaseComboBox_.getSelectedItem().trim();
        aparData_.setRetainCompName( retComp );
        aparData_.setRetainRelName( retRel );
        aparData_.setSystemLevel(systemLevelTextField_.getText().trim());
        // The selected text is one of "1" to "4", so for "3" the stored severity is 3.
        aparData_.setSeverity( Integer.parseInt(severityChoice_.getSelectedItem().trim()) );
        // extract the symptom code only
        aparData_.setSymptomCode(symptomChoice_.getSelectedItem().substring(0,2));
        aparData_.setSymptomKeyword(symptomKeywordTextField_.getText().trim());
        aparData_.setCountryCode(countryTextField_.getText().trim());
        aparData_.setBranch(branchTextField_.getText().trim());
        aparData_.setCustomerID(customerIdTextField_.getText().trim());
        aparData_.setCustomerName(customerNameTextField_.getText().trim());
        aparData_.setArea(areaTextField_.getText().trim());

        aparData_.setNotifier(notifyTextField_.getText().trim());

        aparData_.setPmrNumber(pmrNumberTextField_.getText().trim());
        // APAR type is derived from the customer ID
        if (customerIdTextField_.getText().trim().equals("9999999"))
        {
            aparType_ = 'I';
        }
        else
        {
            if (customerIdTextField_.getText().trim().equals("9999998"))
            {
                aparType_ = 'D';
            }
            else
            {
                aparType_ = 'F';
            }
        }
        aparData_.setAparType(aparType_);
        return aparData_;
    }

    /**
     * Stores whether data should be collected from this panel; setEditable and enableUpdateTask
     * set it.
     */
    public void setDataCollectRequest(boolean value)
    {
        collectDataRequest_ = value;
    }

    public boolean getDataCollectRequest()
    {
        return collectDataRequest_;
    }

    /**
     * displayCompRelData
     */
    public void displayCompRelData()
    {
        // Refresher list request
        if (componentArray_ == null || compRelRefreshRequest_)
        {
            try
            {
                getListOfRetainComponent();  // Get list of component from server
            }
            catch (Exception e)
            {
                // On failure the list is dropped, so the block below empties the combo box and
                // clears the flag.
                MessageBox.showErrorMessage(parentFrame_, "Exception is caught", e);
                componentArray_ = null;
            }

            // if refresher is not activated yet, we'll do it now
            if (!compRelRefreshRequest_)
            {
                setCompRelRefreshRequest(true);
            }
        }

        // Re-display list if refresher is activated
        if (compRelRefreshRequest_)
        {
            componentComboBox_.removeAllElements();

            if (componentArray_ == null)
            {
                compRelRefreshRequest_ = false;
                return;
            }

            ComponentData cData = null;
            JCVector v = null;
            // Each row holds two columns, the component name and its reference name, matching the
            // headers set in displayGui.
            for (Enumeration iter = componentArray_.elements();
                iter.hasMoreElements(); /**/ )
            {
                cData = (ComponentData)(iter.nextElement());
                v = new JCVector();
                v.addElement(cData.getName());
                v.addElement(cData.getRefName());
                componentComboBox_.addItemToList(v);
            }

            // Deal with initial selection
            if (aparData_ != null)
            {
                // Selects the record's stored component; this only matches when that name is one
                // of the rows just added.
                componentComboBox_.select(aparData_.getRetainCompName());
            }

            // Done with refreshing
            compRelRefreshRequest_ = false;
            return;
        }
    }

    public void getListOfRetainComponent() throws ServiceGuiException,
            SQLException, DatabaseException, RemoteException
    {
        // Replaces the held list with the server's result; exceptions reach the caller, which in
        // displayCompRelData drops the list.
        componentArray_ = ServerHandler.getServiceGuiServer().listRetainComponents();
    }

    /**
     * Loads the releases for the selected component into the release combo box. It does nothing
     * when no component is selected.
     */
    public void getListOfRetainRelease()
    {
        if (componentComboBox_.getSelectedItem() == null || componentComboBox_.getSelectedItem().trim().length() == 0)
        {
            return;
        }

        try
        {
            releaseArray_ = ServerHandler.getServiceGuiServer().listRetainReleasesForComponent(componentComboBox_.getSelectedItem().trim());
        }
        catch (Exception e)
        {
            // On a server failure the message is shown and the release list keeps its old entries,
            // because the clear below is never reached.
            MessageBox.showErrorMessage(parentFrame_, "Exception is caught", e);
            return;
        }

        // Clean the list before adding entries
        releaseComboBox_.removeAllElements();
        // A null result leaves the release combo box empty.
        if (releaseArray_ == null)
        {
            return;
        }

        ReleaseData rData = null;
        JCVector v = null;
        for (Enumeration iter = releaseArray_.elements();
             iter.hasMoreElements(); /**/ )
        {
            rData = (ReleaseData)(iter.nextElement());
            v = new JCVector();
            v.addElement(rData.getName());
            v.addElement(rData.getRefName());
            releaseComboBox_.addItemToList(v);
        }

        // Deal with initial selection
        if (aparData_ != null)
        {
            // Reselects the record's stored release when it is among the new rows.
            releaseComboBox_.select(aparData_.getRetainRelName());
        }

    }


    /**
     * isDataValid
     * @param typeType int
     * @return StringBuffer
     */
    public StringBuffer isDataValid(int typeType)
    {
        StringBuffer errMsg = new StringBuffer("");

        // Only commands CREATE and 315 are checked. Every other command returns an empty buffer, and
        // an empty buffer means the data is valid.
        switch (typeType)
        {
            case TaskCommand.CREATE:
            case 315:
                errMsg.append(isDataValid_Create());
                break;
            default:
                break;
        }

        return errMsg;
    }

    /**
     * isDataValid_Create
     * @return StringBuffer with error message
     */
    protected StringBuffer isDataValid_Create()
    {
        // Each missing field adds one line ending in a newline. An empty buffer means every
        // checked field is filled.
        StringBuffer errMsg = new StringBuffer("");

        if (isBlank(componentComboBox_.getSelectedItem()))
        {
            errMsg.append("Summary - RETAIN Component is empty, valid data is required.");
            errMsg.append("\n");
        }

        if (isBlank(releaseComboBox_.getSelectedItem()))
        {
            errMsg.append("Summary - RETAIN Release is empty, valid data is required.");
            errMsg.append("\n");
        }

        if (isBlank(systemLevelTextField_))
        {
            errMsg.append("Summary - System Level is empty, valid data is required.");
            errMsg.append("\n");
        }

        // A Choice is not a TextComponent, so isBlank would always report it blank; the first
        // entry is treated as empty instead.
        if (symptomChoice_.getSelectedIndex() == 0)
        {
            errMsg.append("Summary - Symtom is empty, valid data is required.");
            errMsg.append("\n");
        }

        if (isBlank(symptomKeywordTextField_))
        {
            errMsg.append("Summary - Symtom Keyword is empty, valid data is required.");
            errMsg.append("\n");
        }

        // Deal with PMR information
        if (isBlank(pmrNumberTextField_))
        {
            pmrNumberTextField_.setText("99999");
        }

        if (isBlank(customerIdTextField_))
        {
            customerIdTextField_.setText("9999998");
        }

        if (isBlank(branchTextField_))
        {
            branchTextField_.setText("999");
        }

        // Country has no default and must be entered.
        if (isBlank(countryTextField_))
        {
            errMsg.append("Summary - Country is empty, valid data is required.");
            errMsg.append("\n");
        }

        if (isBlank(abstractTextArea_))
        {
            errMsg.append("Summary - Abstract is empty, valid data is required.");
            errMsg.append("\n");
        }

        if (isBlank(notifyTextField_))
        {
            errMsg.append("Summary - Notify is empty, valid data is required.");
            errMsg.append("\n");
        }

        return errMsg;
    }

    /**
     * isBlank
     * @param tf Object
     * @return boolean
     */
    public boolean isBlank(Object tf)
    {
        // Only TextComponent and String values are read; anything else, including null, leaves the
        // text empty and counts as blank. For example, "  " trims to "" and gives true, and " A "
        // gives false.
        boolean anw = false; // all blank?
        String str = new String("");

        if ( tf instanceof TextComponent)
            str = ((TextComponent) tf).getText().trim();
        else if (tf instanceof String)
            str = ((String) tf).trim();
        if (str.equals(""))
            anw = true;
        else
            anw = false;

        return anw;
    }

    /**
     * Set "compRelRefreshRequest_"
     * @param v boolean
     */
    public void setCompRelRefreshRequest(boolean v)
    {
        compRelRefreshRequest_ = v;
    }

    /**
     * Get "compRelRefreshRequest_"
     * @return boolean
     */
    public boolean getCompRelRefreshRequest()
    {
        return compRelRefreshRequest_;
    }

    /**
     * setLibraryReleaseData
     * @param lrd LibraryReleaseData
     */
    public void setLibraryReleaseData(LibraryReleaseData lrd)
    {
        // A new library release raises the refresh flag, so the next displayCompRelData call
        // fetches the component list again.
        lrd_ = lrd;
        setCompRelRefreshRequest(true);
    }

    /**
     * getLibraryReleaseData
     * @return LibraryReleaseData
     */
    public LibraryReleaseData getLibraryReleaseData()
    {
        return lrd_;
    }

    public void setCurrentCommand(int task)
    {
        // Only a real change of command is handled; repeating the same command leaves the refresh
        // flag alone.
        if (currentCommandTask_ != task)
        {
            // Switching to or from command 315 requires re-displaying the component and release list
            if (currentCommandTask_ == 315 ||
                task == 315)
            {
                setCompRelRefreshRequest(true);
            }
            currentCommandTask_ = task;
        }
    }

    public int getCurrentCommand()
    {
        return currentCommandTask_;
    }

    /**
     * displaySymptomChoices
     */
    public void displaySymptomChoices()
    {
        // Adds one "first-second" entry per pair from SymptomCodeEnum, in the order the list gives
        // them.
        for  (Enumeration enumeration = SymptomCodeEnum.getSymptomCodeKeyWordList().elements() ; enumeration.hasMoreElements() ;)
        {
            Pair p = ((Pair)(enumeration.nextElement()));
            String firstStr  = (String)p.first;
            String secondStr = (String)p.second;
            symptomChoice_.add(firstStr + "-" + secondStr);
        }
    }

    public void itemStateChanged(ItemEvent itemEvent)
    {
        Object src = itemEvent.getSource();
        itemEvent.getStateChange();
        // Copies the keyword part of the chosen entry into the keyword field, so "XY-WORD" gives
        // "WORD" and replaces any typed keyword.
        if (src == symptomChoice_)
        {
            symptomKeywordTextField_.setText(symptomChoice_.getSelectedItem().substring(3));
        }
    }

    /**
     * Toggles the required marking on the same seven inputs together, then lets the parent panel
     * mark its own fields and repaints.
     */
    public void markRequiredFields(boolean v)
    {
        GeneralUtil.println(this, "markRequiredFields as " + v);
        if (v)
        {
            AwtGuiFactory.markRequired(componentComboBox_);
            AwtGuiFactory.markRequired(releaseComboBox_);
            AwtGuiFactory.markRequired(systemLevelTextField_);
            AwtGuiFactory.markRequired(symptomChoice_);
            AwtGuiFactory.markRequired(symptomKeywordTextField_);
            AwtGuiFactory.markRequired(abstractTextArea_);
            AwtGuiFactory.markRequired(notifyTextField_);
        }
        else
        {
            AwtGuiFactory.markNotRequired(componentComboBox_);
            AwtGuiFactory.markNotRequired(releaseComboBox_);
            AwtGuiFactory.markNotRequired(systemLevelTextField_);
            AwtGuiFactory.markNotRequired(symptomChoice_);
            AwtGuiFactory.markNotRequired(symptomKeywordTextField_);
            AwtGuiFactory.markNotRequired(abstractTextArea_);
            AwtGuiFactory.markNotRequired(notifyTextField_);
        }

        super.markRequiredFields(v);
        repaint();

    }

    /**
     * Parses the currently selected severity, such as "2" giving 2, without touching the held
     * record.
     */
    protected int getLatestSeverity()
    {
        return Integer.parseInt(severityChoice_.getSelectedItem().trim());
    }
}
