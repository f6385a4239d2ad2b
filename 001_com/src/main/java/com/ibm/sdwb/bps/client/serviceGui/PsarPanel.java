/*
 * Shows and edits one PSAR record as a grid of length-limited text fields inside a call-management
 * detail panel. The constructor builds every widget once through displayGui. displayData copies a
 * PsarData into the fields, then decides which fields are editable from the parent's current
 * command type and editableBoolean_; updateData copies the fields back into the same PsarData.
 * displayData(CallData) either fetches the record from the server through
 * populatePsarDataFromServer or, for some commands, keeps the record that is already loaded.
 * psarData_ and editableBoolean_ are the shared state: updateData writes nothing while
 * editableBoolean_ is false, and isDataValid checks the same six fields that markRequiredFields
 * toggles.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

import jclass.bwt.JCGroupBox;

/**
 * Title:        PsarPanel
 * Description:  A sub panel of CallMgmtDetailPanel which shows PSAR data
 *
 */

public class PsarPanel extends ChildPanel implements MarkRequiredInterface {
  /**
   * The three group boxes and panel3 are stacked top to bottom in this panel's GridBagLayout, in
   * rows 0 to 3. Each one holds its own GridBagLayout of label and field pairs.
   */
  JCGroupBox codeBoxPanel;
  JCGroupBox callBoxPanel;
  JCGroupBox timeRecordingBoxPanel;
  Panel panel3;
  Label serviceLabel;
  BpsTextField serviceTextField_;
  Label actionLabel;
  BpsTextField actionTextField_;
  Label causeLabel;
  BpsTextField causeTextField_;
  Label impactLabel;
  BpsTextField impactTextField_;
  Label refIndicatorLabel;
  BpsTextField refIndicatorTextField_;
  Label callSurveyLabel_;
  BpsTextField callSurveyTextField_;
  /**
   * Class and disposition start read-only, and setEditable leaves them out. displayData switches
   * them on its own, and updateData copies them back only while they are editable.
   */
  Label classLabel;
  BpsTextField classTextField_;
  Label dispositionLabel;
  BpsTextField dispositionTextField_;
  Label timeRecordingLabel;
  Label stopTimeLabel;
  BpsTextField stopTimeTextField_;
  Label stopDateLabel;
  BpsTextField stopDateTextField_;
  Label callReceivedLabel;
  BpsTextField callReceivedTextField_;
  Label actualHoursLabel;
  BpsTextField actualHoursTextField_;
  Label psiLabel;
  BpsTextField psiTextField_;
  Label travelLabel;
  BpsTextField travelTextField_;
  Label chargeableTimeLabel;
  BpsTextField chargeableTimeTextField_;
  Label overtimeHoursLabel;
  BpsTextField overtimeHoursTextField_;
  Label travelOvertimeLabel;
  BpsTextField travelOvertimeTextField_;
  Label afterHoursLabel;
  BpsTextField afterHoursTextField_;
  Label fesnLabel;
  BpsTextField fesnTextField_;
  Label releaseLabel;
  BpsTextField releaseTextField_;
  Label aparTapeLabel;
  BpsTextField aparTapeTextField_;
  Label statusLabel;
  BpsTextField statusTextField_;
  Label ciaLabel;
  BpsTextField ciaTextField_;
  Label optionalDataLabel;
  BpsTextField optionalDataTextField_;
  Label specialActivityLabel;
  BpsTextField specialActivityTextField_;
  Label otherOfficeLabel;
  BpsTextField otherOfficeTextField_;
  Label milesLabel;
  BpsTextField milesTextField_;
  Label expenseLabel;
  BpsTextField expenseTextField_;
  Label empSerialLabel;
  BpsTextField empSerialTextField_;
  Label cpuTypeLabel;
  BpsTextField cpuTypeTextField_;
  Label cpuSerialLabel;
  BpsTextField cpuSerialTextField_;
  Label projectNumberLabel;
  BpsTextField projectNumberTextField_;
  /**
   * This Survey field maps to survey1 of PsarData, while callSurveyTextField_ in the Call box maps
   * to survey2.
   */
  Label psarSurveyLabel;
  BpsTextField psarSurveyTextField_;
  /**
   * Record shown and edited by the panel. displayData(PsarData), setPsarData and each successful
   * server fetch replace it, and updateData creates an empty one when it is still null.
   */
  PsarData psarData_;
  /**
   * Call last passed to displayData(CallData) or setData. The panel only stores it and hands it
   * back through getData.
   */
  CallData callData;
  protected Frame parentFrame_;
  /**
   * Parent detail panel. Its own parent supplies the current command type that both displayData
   * methods branch on; when this is null, both skip the command checks.
   */
  protected CallMgmtDetailPanel parentPanel_;
  /**
   * Gate for editing. While false, updateData leaves psarData_ unchanged and displayData makes
   * every field read-only. It starts false and changes only through setEditableBoolean.
   */
  protected boolean editableBoolean_;

  /**
   * Builds all widgets at once, so every field exists before any displayData or updateData call.
   * Nothing is shown until displayData is called with data.
   */
  public PsarPanel(Frame aFrame, CallMgmtDetailPanel aPanel) {
    super(aFrame, aPanel);
    this.parentFrame_ = aFrame;
    this.parentPanel_ = aPanel;
    displayGui();
  }

  /**
   * Builds four sections in order: Code, Call, Time Recording and an untitled panel. Each section
   * gets its own grid of alternating label and field columns and is then added at the next row
   * gridY of this panel. Calling it again would reassign every field to new widgets and add the
   * new sections to this panel.
   */
  public void displayGui() {
    this.setLayout(new GridBagLayout());
    this.setSize(832, 464);
    // y is reset to 0 before each section, so the trailing y++ lines never carry into the next
    // box.
    int y = 0;
    // row of each group box in this panel
    int gridY = 0;

    //1st group box
    codeBoxPanel = new JCGroupBox("Code");
    // All three group boxes use GeneralUtil.GROUPBOX_INSETS, so they share the same insets.
    codeBoxPanel.setInsets(GeneralUtil.GROUPBOX_INSETS);
    codeBoxPanel.setLayout(new GridBagLayout());

    serviceLabel = new Label("Service Code");
    // Every field here is created with the same number that is then passed to setLimit, for
    // example 2 for service code and 1 for impact.
    serviceTextField_ = new BpsTextField(2);
    serviceTextField_.setLimit(2);
    actionLabel = new Label("Action");
    actionTextField_ = new BpsTextField(2);
    actionTextField_.setLimit(2);
    causeLabel = new Label("Cause");
    causeTextField_ = new BpsTextField(2);
    causeTextField_.setLimit(2);
    impactLabel = new Label("Impact");
    impactTextField_ = new BpsTextField(1);
    impactTextField_.setLimit(1);
    refIndicatorLabel = new Label("Relief Indicator");
    refIndicatorTextField_ = new BpsTextField(1);
    refIndicatorTextField_.setLimit(1);

    int x = 0; y = 0;
    // x++ walks across the row, so labels land in columns 0, 2, 4 and 6 and their fields in
    // columns 1, 3, 5 and 7. Field cells pass 0 where label cells pass 4 in the second of the four
    // trailing numbers.
    Layout.constrain(codeBoxPanel, serviceLabel, x++, y,1,1,4,4,4,4);
    // The component that markNotRequired returns is what gets laid out. These five Code fields,
    // plus psi, are the six that markRequiredFields later toggles and isDataValid checks.
    Layout.constrain(codeBoxPanel, AwtGuiFactory.markNotRequired(serviceTextField_), x++, y,1,1,4,0,4,4);
    Layout.constrain(codeBoxPanel, actionLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(codeBoxPanel, AwtGuiFactory.markNotRequired(actionTextField_), x++, y,1,1,4,0,4,4);
    Layout.constrain(codeBoxPanel, causeLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(codeBoxPanel, AwtGuiFactory.markNotRequired(causeTextField_), x++, y,1,1,4,0,4,4);
    Layout.constrain(codeBoxPanel, impactLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(codeBoxPanel, AwtGuiFactory.markNotRequired(impactTextField_), x++, y,1,1,4,0,4,4);

    x = 0; y++;
    // The relief indicator row uses fixed columns 0 and 1 instead of x++, and 2 instead of 4 in
    // its trailing numbers.
    Layout.constrain(codeBoxPanel, refIndicatorLabel, x, y,1,1,2,2,2,2);
    Layout.constrain(codeBoxPanel, AwtGuiFactory.markNotRequired(refIndicatorTextField_), x+1, y,1,1,2,0,2,2);

    //This is the end of first group box
    y++;
    // gridY++ places the Code box in row 0 and moves on to row 1 for the Call box.
    Layout.constrain(this,codeBoxPanel,0,gridY++,1,1,6,0,6,0);

    //add call group box
    callBoxPanel = new JCGroupBox("Call");
    callBoxPanel.setInsets(GeneralUtil.GROUPBOX_INSETS);
    callBoxPanel.setLayout(new GridBagLayout());

    callSurveyLabel_ = new Label("Survey");
    callSurveyTextField_ = new BpsTextField(2);
    callSurveyTextField_.setLimit(2);
    classLabel = new Label("Class");
    // Class and disposition use the two-argument BpsTextField constructor and start read-only.
    // displayData later decides whether they become editable.
    classTextField_ = new BpsTextField(1,2);
    classTextField_.setLimit(1);
    classTextField_.setEditable(false);
    dispositionLabel = new Label("Disposition");
    dispositionTextField_ = new BpsTextField(1,2);
    dispositionTextField_.setLimit(1);
    dispositionTextField_.setEditable(false);

    x = 0; y = 0;
    Layout.constrain(callBoxPanel, callSurveyLabel_, x++, y,1,1,4,4,4,4);
    // Unlike the Code fields, the Call fields are added without markNotRequired, and
    // markRequiredFields never touches them.
    Layout.constrain(callBoxPanel, callSurveyTextField_, x++, y,1,1,4,0,4,4);
    Layout.constrain(callBoxPanel, classLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(callBoxPanel, classTextField_, x++, y,1,1,4,0,4,4);
    Layout.constrain(callBoxPanel, dispositionLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(callBoxPanel, dispositionTextField_, x++, y,1,1,4,0,4,4);

    //end of call message group box
    Layout.constrain(this,callBoxPanel,0,gridY++,1,1,6,0,6,0);

    // create time recording group box
    timeRecordingBoxPanel = new JCGroupBox("Time Recording");
    timeRecordingBoxPanel.setInsets(GeneralUtil.GROUPBOX_INSETS);
    timeRecordingBoxPanel.setLayout(new GridBagLayout());

    // The labels name the expected formats, such as MMDDYY, but the panel never checks them.
    // Values travel to PsarData as trimmed text.
    stopTimeLabel = new Label("Stop Time (HHT)");
    stopTimeTextField_ = new BpsTextField( 3);
    stopTimeTextField_.setLimit(3);
    stopDateLabel = new Label("Stop Date (MMDDYY)");
    stopDateTextField_ = new BpsTextField( 6);
    stopDateTextField_.setLimit(6);
    callReceivedLabel = new Label("Call Received (HHT)");
    callReceivedTextField_ = new BpsTextField( 3);
    callReceivedTextField_.setLimit(3);
    actualHoursLabel = new Label("Actual Hours (HT)");
    actualHoursTextField_ = new BpsTextField( 3);
    actualHoursTextField_.setLimit(3);
    psiLabel = new Label("PSI (HT)");
    psiTextField_ = new BpsTextField( 2);
    psiTextField_.setLimit(2);
    travelLabel = new Label("Travel (HT)");
    travelTextField_ = new BpsTextField( 2);
    travelTextField_.setLimit(2);
    chargeableTimeLabel = new Label("Chargeable Time");
    chargeableTimeTextField_ = new BpsTextField( 4);
    chargeableTimeTextField_.setLimit(4);
    overtimeHoursLabel = new Label("Overtime Hours (HT)");
    overtimeHoursTextField_ = new BpsTextField( 2);
    overtimeHoursTextField_.setLimit(2);
    travelOvertimeLabel = new Label("Travel Overtime");
    travelOvertimeTextField_ = new BpsTextField( 3);
    travelOvertimeTextField_.setLimit(3);
    afterHoursLabel = new Label("After Hours");
    afterHoursTextField_ = new BpsTextField( 4);
    afterHoursTextField_.setLimit(4);

    x = 0; y = 0;
    Layout.constrain(timeRecordingBoxPanel,stopTimeLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(timeRecordingBoxPanel,stopTimeTextField_, x++, y,1,1,4,0,4,4);
    Layout.constrain(timeRecordingBoxPanel,stopDateLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(timeRecordingBoxPanel,stopDateTextField_, x++, y,1,1,4,0,4,4);

    x = 0; y++;
    Layout.constrain(timeRecordingBoxPanel, callReceivedLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(timeRecordingBoxPanel, callReceivedTextField_, x++, y,1,1,4,0,4,4);
    Layout.constrain(timeRecordingBoxPanel, actualHoursLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(timeRecordingBoxPanel, actualHoursTextField_, x++, y,1,1,4,0,4,4);

    x = 0; y++;
    // This row uses literal columns 0 to 3 instead of x++, which gives the same positions. psi is
    // the only time field wrapped with markNotRequired, and it is one of the six fields
    // markRequiredFields toggles.
    Layout.constrain(timeRecordingBoxPanel, psiLabel, 0,y,1,1,4,4,4,4);
    Layout.constrain(timeRecordingBoxPanel, AwtGuiFactory.markNotRequired(psiTextField_), 1,y,1,1,4,0,4,4);
    Layout.constrain(timeRecordingBoxPanel, travelLabel, 2,y,1,1,4,4,4,4);
    Layout.constrain(timeRecordingBoxPanel, travelTextField_, 3,y,1,1,4,0,4,4);

    x = 0; y++;
    Layout.constrain(timeRecordingBoxPanel,chargeableTimeLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(timeRecordingBoxPanel,chargeableTimeTextField_, x++, y,1,1,4,0,4,4);
    Layout.constrain(timeRecordingBoxPanel,overtimeHoursLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(timeRecordingBoxPanel,overtimeHoursTextField_, x++, y,1,1,4,0,4,4);
    x = 0; y++;
    Layout.constrain(timeRecordingBoxPanel,travelOvertimeLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(timeRecordingBoxPanel,travelOvertimeTextField_, x++, y,1,1,4,0,4,4);
    Layout.constrain(timeRecordingBoxPanel, afterHoursLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(timeRecordingBoxPanel,afterHoursTextField_, x++, y,1,1,4,0,4,4);

    // end of time recording group box
    y++;
    // The Time Recording box takes row 2, and gridY moves on to 3 for panel3.
    Layout.constrain(this,timeRecordingBoxPanel,0,gridY++,1,1,6,
                     0,6,0);

    // create 3rd sub panel
    panel3 = new Panel(new GridBagLayout());
    // add fesn section
    fesnLabel = new Label("FESN");
    fesnTextField_ = new BpsTextField( 7);
    fesnTextField_.setLimit(7);
    releaseLabel = new Label("Release");
    releaseTextField_ = new BpsTextField( 3);
    releaseTextField_.setLimit(3);
    aparTapeLabel = new Label("APAR/Tape#");
    aparTapeTextField_ = new BpsTextField( 7);
    aparTapeTextField_.setLimit(7);
    x = 0; y = 0;
    // panel3 rows: 0 FESN, release and APAR; 1 status and CIA; 2 optional data and special
    // activity; 3 other office, miles and expense; 4 employee serial, CPU type and CPU serial; 5
    // project number and survey.
    Layout.constrain(panel3, fesnLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(panel3, fesnTextField_, x++, y,1,1,4,0,4,4);
    Layout.constrain(panel3, releaseLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(panel3, releaseTextField_, x++, y,1,1,4,0,4,4);
    Layout.constrain(panel3, aparTapeLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(panel3, aparTapeTextField_, x++, y,1,1,4,0,4,4);

    // add status, cia, optional data and special activity section
    statusLabel = new Label("Status");
    statusTextField_ = new BpsTextField( 6);
    statusTextField_.setLimit(6);
    ciaLabel = new Label("CIA");
    ciaTextField_ = new BpsTextField( 1);
    ciaTextField_.setLimit(1);
    optionalDataLabel = new Label("Optional Data");
    optionalDataTextField_ = new BpsTextField( 2);
    optionalDataTextField_.setLimit(2);
    specialActivityLabel = new Label("Special Activity");
    specialActivityTextField_ = new BpsTextField( 1);
    specialActivityTextField_.setLimit(1);

    x = 0; y++;
    Layout.constrain(panel3, statusLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(panel3, statusTextField_, x++, y,1,1,4,0,4,4);
    Layout.constrain(panel3, ciaLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(panel3, ciaTextField_, x++, y,1,1,4,0,4,4);

    x = 0; y++;
    Layout.constrain(panel3, optionalDataLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(panel3, optionalDataTextField_, x++, y,1,1,4,0,4,4);
    Layout.constrain(panel3, specialActivityLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(panel3, specialActivityTextField_, x++, y,1,1,4,0,4,4);
    //  add other office, miles and expense section
    otherOfficeLabel = new Label("Other Office");
    otherOfficeTextField_ = new BpsTextField( 3);
    otherOfficeTextField_.setLimit(3);
    milesLabel = new Label("Miles");
    milesTextField_ = new BpsTextField( 3);
    milesTextField_.setLimit(3);
    expenseLabel = new Label("Expense");
    expenseTextField_ = new BpsTextField( 4);
    expenseTextField_.setLimit(4);

    x = 0; y++;
    Layout.constrain(panel3, otherOfficeLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(panel3, otherOfficeTextField_, x++, y,1,1,4,0,4,4);
    Layout.constrain(panel3, milesLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(panel3, milesTextField_, x++, y,1,1,4,0,4,4);
    Layout.constrain(panel3, expenseLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(panel3, expenseTextField_, x++, y,1,1,4,0,4,4);

    // add Emp. Serial, CPU Type and CPU Serials
    empSerialLabel = new Label("Emp. Serial");
    empSerialTextField_ = new BpsTextField( 6);
    empSerialTextField_.setLimit(6);
    cpuTypeLabel = new Label("CPU Type");
    cpuTypeTextField_ = new BpsTextField( 4);
    cpuTypeTextField_.setLimit(4);
    cpuSerialLabel = new Label("CPU Serial");
    cpuSerialTextField_ = new BpsTextField( 7);
    cpuSerialTextField_.setLimit(7);
    x = 0; y++;
    Layout.constrain(panel3, empSerialLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(panel3, empSerialTextField_, x++, y,1,1,4,0,4,4);
    Layout.constrain(panel3, cpuTypeLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(panel3, cpuTypeTextField_, x++, y,1,1,4,0,4,4);
    Layout.constrain(panel3, cpuSerialLabel, x++, y,1,1,4,4,4,4);
    Layout.constrain(panel3, cpuSerialTextField_, x++, y,1,1,4,0,4,4);

    // add project number and survey field
    projectNumberLabel = new Label("Project Number");
    projectNumberTextField_ = new BpsTextField( 5);
    projectNumberTextField_.setLimit(5);
    psarSurveyLabel = new Label("Survey");
    psarSurveyTextField_ = new BpsTextField( 1);
    psarSurveyTextField_.setLimit(1);
    x = 0; y++;
    // This row calls the four-position form of Layout.constrain, without the four trailing numbers
    // the other rows pass.
    Layout.constrain(panel3, projectNumberLabel, x++, y,1,1);
    Layout.constrain(panel3, projectNumberTextField_, x++, y,1,1);
    Layout.constrain(panel3, psarSurveyLabel, x++, y,1,1);
    Layout.constrain(panel3, psarSurveyTextField_, x++, y,1,1);

    // add panel 3 to content panel
    y++;
    // gridY is 3 here and is not incremented, because panel3 is the last row.
    Layout.constrain(this,panel3, 0, gridY, 1, 1, 6, 0, 6, 0);

  }

  //display psar data
  public void displayData() {
    // Returns before touching any field or editability when no record is set. Otherwise each value
    // is trimmed, and a null value writes an empty string, so no text from an earlier record stays
    // on screen.
    if (psarData_ == null) {
      return;
    }
    if (psarData_.getServiceCode() != null) {
      serviceTextField_.setText(psarData_.getServiceCode().trim());
    } else {
      serviceTextField_.setText("");
    }
    if (psarData_.getAction() != null) {
      actionTextField_.setText(psarData_.getAction().trim());
    } else {
      actionTextField_.setText("");
    }
    if (psarData_.getCause() != null) {
      causeTextField_.setText(psarData_.getCause().trim());
    } else {
      causeTextField_.setText("");
    }
    if (psarData_.getImpact() != null) {
      impactTextField_.setText(psarData_.getImpact().trim());
    } else {
      impactTextField_.setText("");
    }
    if (psarData_.getReliefIndicator() != null) {
      refIndicatorTextField_.setText(psarData_.getReliefIndicator().trim());
    } else {
      refIndicatorTextField_.setText("");
    }
    if (psarData_.getSurvey2() != null) {
      callSurveyTextField_.setText(psarData_.getSurvey2().trim());
    } else {
      callSurveyTextField_.setText("");
    }
    // Class and disposition also treat a value that trims to empty as missing, which gives the
    // same empty field that trimming would.
    if (psarData_.getCallClass() != null &&
        !psarData_.getCallClass().trim().equals("")) {
      classTextField_.setText(psarData_.getCallClass().trim());
    } else {
      classTextField_.setText("");
    }
    // display call disposition
    if (psarData_.getCallDisposition() != null &&
        !psarData_.getCallDisposition().trim().equals("")) {
      dispositionTextField_.setText(psarData_.getCallDisposition().trim());
    } else {
      dispositionTextField_.setText("");
    }
    if (psarData_.getStopTime() != null) {
      stopTimeTextField_.setText(psarData_.getStopTime().trim());
    } else {
      stopTimeTextField_.setText("");
    }
    if (psarData_.getStopDate() != null) {
      stopDateTextField_.setText(psarData_.getStopDate().trim());
    } else {
      stopDateTextField_.setText("");
    }
    if (psarData_.getCallRecvdTime() != null) {
      callReceivedTextField_.setText(psarData_.getCallRecvdTime().trim());
    } else {
      callReceivedTextField_.setText("");
    }
    if (psarData_.getActualHours() != null) {
      actualHoursTextField_.setText(psarData_.getActualHours().trim());
    } else {
      actualHoursTextField_.setText("");
    }
    if (psarData_.getPsi() != null) {
      psiTextField_.setText(psarData_.getPsi().trim());
    } else {
      psiTextField_.setText("");
    }
    if (psarData_.getTravelTime() != null) {
      travelTextField_.setText(psarData_.getTravelTime().trim());
    } else {
      travelTextField_.setText("");
    }
    if (psarData_.getOvertime() != null) {
      overtimeHoursTextField_.setText(psarData_.getOvertime().trim());
    } else {
      overtimeHoursTextField_.setText("");
    }
    if (psarData_.getTravelOverTime() != null) {
      travelOvertimeTextField_.setText(psarData_.getTravelOverTime().trim());
    } else {
      travelOvertimeTextField_.setText("");
    }
    if (psarData_.getAfterHoursTime() != null) {
      afterHoursTextField_.setText(psarData_.getAfterHoursTime().trim());
    } else {
      afterHoursTextField_.setText("");
    }
    if (psarData_.getChargeableTime() != null) {
      chargeableTimeTextField_.setText(psarData_.getChargeableTime().trim());
    } else {
      chargeableTimeTextField_.setText("");
    }
    if (psarData_.getFesn() != null) {
      fesnTextField_.setText(psarData_.getFesn().trim());
    } else {
      fesnTextField_.setText("");
    }
    if (psarData_.getRelease() != null) {
      releaseTextField_.setText(psarData_.getRelease().trim());
    } else {
      releaseTextField_.setText("");
    }
    if (psarData_.getAparTape() != null) {
      aparTapeTextField_.setText(psarData_.getAparTape().trim());
    } else {
      aparTapeTextField_.setText("");
    }
    if (psarData_.getStatus() != null) {
      statusTextField_.setText(psarData_.getStatus().trim());
    } else {
      statusTextField_.setText("");
    }
    if (psarData_.getCia() != null) {
      ciaTextField_.setText(psarData_.getCia().trim());
    } else {
      ciaTextField_.setText("");
    }
    if (psarData_.getOptionalData() != null) {
      optionalDataTextField_.setText(psarData_.getOptionalData().trim());
    } else {
      optionalDataTextField_.setText("");
    }
    if (psarData_.getSpecialActivity() != null) {
      specialActivityTextField_.setText(psarData_.getSpecialActivity().trim());
    } else {
      specialActivityTextField_.setText("");
    }
    if (psarData_.getOtherOffice() != null) {
      otherOfficeTextField_.setText(psarData_.getOtherOffice().trim());
    } else {
      otherOfficeTextField_.setText("");
    }
    if (psarData_.getMiles() != null) {
      milesTextField_.setText(psarData_.getMiles().trim());
    } else {
      milesTextField_.setText("");
    }
    if (psarData_.getExpense() != null) {
      expenseTextField_.setText(psarData_.getExpense().trim());
    } else {
      expenseTextField_.setText("");
    }
    if (psarData_.getEmployeeSerial() != null) {
      empSerialTextField_.setText(psarData_.getEmployeeSerial().trim());
    } else {
      empSerialTextField_.setText("");
    }
    if (psarData_.getCpuSerial() != null) {
      cpuSerialTextField_.setText(psarData_.getCpuSerial().trim());
    } else {
      cpuSerialTextField_.setText("");
    }
    if (psarData_.getCpuType() != null) {
      cpuTypeTextField_.setText(psarData_.getCpuType().trim());
    } else {
      cpuTypeTextField_.setText("");
    }
    if (psarData_.getProjectNumber() != null) {
      projectNumberTextField_.setText(psarData_.getProjectNumber().trim());
    } else {
      projectNumberTextField_.setText("");
    }
    if (psarData_.getSurvey1() != null) {
      psarSurveyTextField_.setText(psarData_.getSurvey1().trim());
    } else {
      psarSurveyTextField_.setText("");
    }
    // Editability is reset only when a parent panel exists. Without one, the fields keep whatever
    // editable state they had before.
    if ( parentPanel_ != null ) {
      // Three outcomes follow. With editableBoolean_ true, cmd 113 leaves class and disposition
      // disabled and read-only while every other field becomes editable, and cmd 106 makes all
      // fields editable. Any other case, such as cmd 113 with editableBoolean_ false, shows
      // everything enabled but read-only.
      int cmd = parentPanel_.getParentPanel().getCurrentCommandType();
      // for commands 113 and 112, class and disposition are disabled
      if ( (cmd == 113 ||
            cmd == 112) &&
           editableBoolean_ ) {
        classLabel.setEnabled(false);
        classTextField_.setEnabled(false);
        classTextField_.setEditable(false);
        dispositionLabel.setEnabled(false);
        dispositionTextField_.setEnabled(false);
        dispositionTextField_.setEditable(false);
        setEditable(true);
      } else {
     // Because class and disposition become editable here, updateData will also copy their values
     // back into psarData_.
     if ( cmd == 106 && editableBoolean_ ) {
       classLabel.setEnabled(true);
       classTextField_.setEnabled(true);
       classTextField_.setEditable(true);
       dispositionLabel.setEnabled(true);
       dispositionTextField_.setEnabled(true);
       dispositionTextField_.setEditable(true);
       setEditable(true);
     } else {
       // setEditable does not cover class and disposition, so here they are enabled but made
       // read-only separately.
       classLabel.setEnabled(true);
       classTextField_.setEnabled(true);
       classTextField_.setEditable(false);
       dispositionLabel.setEnabled(true);
       dispositionTextField_.setEnabled(true);
       dispositionTextField_.setEditable(false);
       setEditable(false);
     }
      }
    }
  }

  /**
   * Replaces psarData_ before refreshing. A null argument makes displayData return early, leaving
   * the old field text and editability on screen.
   */
  public void displayData(PsarData pd) {
    this.psarData_ = pd;
    displayData();
  }

  /**
   * For cmd 113 or 112 with a record already loaded, the screen values are written into psarData_
   * through updateData. The method then returns without storing cd, fetching or redisplaying, so
   * the loaded record is not replaced by a server copy. Otherwise cd is stored, its record is
   * fetched and the fields are shown.
   */
  public void displayData(CallData cd) {
    if ( parentPanel_ != null ) {
      int cmd = parentPanel_.getParentPanel().getCurrentCommandType();
      if ( (cmd == 113 ||
         cmd == 112) &&
           psarData_ != null) {
         this.updateData();
     return;
      }
    }

    // populatePsarDataFromServer already calls displayData after a successful fetch, so in that
    // case the fields are filled twice. If the fetch is skipped or throws, the displayData call
    // below shows the previous psarData_ again.
    this.setData(cd);
    this.populatePsarDataFromServer(cd);
    this.displayData();
  }

  /**
   * Returns the call stored by setData or displayData(CallData). It stays null until one of them
   * runs, and the 113/112 early return leaves it unchanged.
   */
  public CallData getData() {
    return this.callData;
  }

  public void setData(CallData cd) {
    this.callData = cd;
  }

  public PsarData getPsarData() {
    return psarData_;
  }

  public void setPsarData(PsarData pd) {
    this.psarData_ = pd;
  }

  // require an argument of PsarData
  public PsarData updateData(PsarData pd) {
    // When not editable, pd is ignored and the current psarData_ is returned unchanged. Otherwise
    // pd becomes the record and is overwritten with the screen values; a null pd makes
    // updateData() create a new PsarData in its place.
    if (!editableBoolean_) {
      return psarData_;
    }
    this.setPsarData(pd);
    return this.updateData();
  }

  /**
   * Writes each trimmed field back into psarData_, creating it when null, and returns that same
   * object. A value that was null and shown empty therefore comes back as an empty string, not
   * null.
   */
  public PsarData updateData() {
    if (!editableBoolean_) {
      return psarData_;
    }
    if (psarData_ == null) {
      psarData_ = new PsarData();
    }
    psarData_.setServiceCode(serviceTextField_.getText().trim());
    psarData_.setAction(actionTextField_.getText().trim());
    psarData_.setCause(causeTextField_.getText().trim());
    psarData_.setImpact(impactTextField_.getText().trim());
    psarData_.setReliefIndicator(refIndicatorTextField_.getText().trim());
    psarData_.setSurvey2(callSurveyTextField_.getText().trim());
    psarData_.setStopTime(stopTimeTextField_.getText().trim());
    psarData_.setStopDate(stopDateTextField_.getText().trim());
    psarData_.setCallRecvdTime(callReceivedTextField_.getText().trim());
    psarData_.setActualHours(actualHoursTextField_.getText().trim());
    psarData_.setPsi(psiTextField_.getText().trim());
    psarData_.setTravelTime(travelTextField_.getText().trim());
    psarData_.setOvertime(overtimeHoursTextField_.getText().trim());
    psarData_.setTravelOverTime(travelOvertimeTextField_.getText().trim());
    psarData_.setAfterHoursTime(afterHoursTextField_.getText().trim());
    psarData_.setChargeableTime(chargeableTimeTextField_.getText().trim());
    psarData_.setFesn(fesnTextField_.getText().trim());
    psarData_.setRelease(releaseTextField_.getText().trim());
    psarData_.setAparTape(aparTapeTextField_.getText().trim());
    psarData_.setStatus(statusTextField_.getText().trim());
    psarData_.setCia(ciaTextField_.getText().trim());
    psarData_.setOptionalData(optionalDataTextField_.getText().trim());
    psarData_.setSpecialActivity(specialActivityTextField_.getText().trim());
    psarData_.setOtherOffice(otherOfficeTextField_.getText().trim());
    psarData_.setMiles(milesTextField_.getText().trim());
    psarData_.setExpense(expenseTextField_.getText().trim());
    psarData_.setEmployeeSerial(empSerialTextField_.getText().trim());
    psarData_.setCpuSerial(cpuSerialTextField_.getText().trim());
    psarData_.setCpuType(cpuTypeTextField_.getText().trim());
    psarData_.setProjectNumber(projectNumberTextField_.getText().trim());
    psarData_.setSurvey1(psarSurveyTextField_.getText().trim());
    // Class and disposition are copied only while editable. displayData makes them editable only
    // for cmd 106 with editableBoolean_ true; in other cases their stored values are kept.
    if ( classTextField_.isEditable() ) {
      psarData_.setCallClass(classTextField_.getText().trim());
    }
    if ( dispositionTextField_.isEditable() ) {
      psarData_.setCallDisposition(dispositionTextField_.getText().trim());
    }
    return psarData_;
  }

  /**
   * Sets every field except class and disposition, which displayData switches separately. Any
   * caller that needs those two changed must set them directly.
   */
  public void setEditable(boolean v) {
    serviceTextField_.setEditable(v);
    actionTextField_.setEditable(v);
    causeTextField_.setEditable(v);
    impactTextField_.setEditable(v);
    refIndicatorTextField_.setEditable(v);
    callSurveyTextField_.setEditable(v);
    stopTimeTextField_.setEditable(v);
    stopDateTextField_.setEditable(v);
    callReceivedTextField_.setEditable(v);
    actualHoursTextField_.setEditable(v);
    psiTextField_.setEditable(v);
    travelTextField_.setEditable(v);
    chargeableTimeTextField_.setEditable(v);
    overtimeHoursTextField_.setEditable(v);
    travelOvertimeTextField_.setEditable(v);
    afterHoursTextField_.setEditable(v);
    fesnTextField_.setEditable(v);
    releaseTextField_.setEditable(v);
    aparTapeTextField_.setEditable(v);
    statusTextField_.setEditable(v);
    ciaTextField_.setEditable(v);
    optionalDataTextField_.setEditable(v);
    specialActivityTextField_.setEditable(v);
    otherOfficeTextField_.setEditable(v);
    milesTextField_.setEditable(v);
    expenseTextField_.setEditable(v);
    empSerialTextField_.setEditable(v);
    cpuTypeTextField_.setEditable(v);
    cpuSerialTextField_.setEditable(v);
    projectNumberTextField_.setEditable(v);
    psarSurveyTextField_.setEditable(v);
  }

  /**
   * Fetches the record for cd's PMR data from the service GUI server and shows it. Nothing happens
   * when cd or its PMR data is null. Any exception appears in an error box over parentFrame_, and
   * psarData_ keeps its old value if the server call itself threw.
   */
  public void populatePsarDataFromServer(CallData cd) {
    if  (cd == null) {
      return;
    }
    if ( (cd != null) && (cd.getPmrData() != null) ) {
      try {
        char cIndicator = 'P';
        //call the server side to get psar data
        String callInd = "" + cd.getType();
        if ( callInd.length() > 0 ) {
          cIndicator = callInd.toUpperCase().charAt(0);
        }
        psarData_ = ServerHandler.getServiceGuiServer().getPsarData(ServerHandler.getBpsUserData(), cd.getPmrData(), cIndicator);
        displayData(psarData_);
      } catch (Exception e) {
        MessageBox.showErrorMessage(parentFrame_, "Error", e);
      }
    }
  }

  public boolean getEditableBoolean() {
    return editableBoolean_;
  }

  /**
   * Changing this does not refresh the fields. Editability changes on the next displayData, and
   * updateData checks it on each call.
   */
  public void setEditableBoolean(boolean value) {
    editableBoolean_ = value;
  }


  /**
   * Toggles the required marking on the same six fields that isDataValid checks, passes v on to
   * ChildPanel, then repaints so the change shows at once.
   */
  public void markRequiredFields(boolean v) {
    if (v) {
      AwtGuiFactory.markRequired(serviceTextField_);
      AwtGuiFactory.markRequired(actionTextField_);
      AwtGuiFactory.markRequired(causeTextField_);
      AwtGuiFactory.markRequired(impactTextField_);
      AwtGuiFactory.markRequired(refIndicatorTextField_);
      AwtGuiFactory.markRequired(psiTextField_);

    } else {
      AwtGuiFactory.markNotRequired(serviceTextField_);
      AwtGuiFactory.markNotRequired(actionTextField_);
      AwtGuiFactory.markNotRequired(causeTextField_);
      AwtGuiFactory.markNotRequired(impactTextField_);
      AwtGuiFactory.markNotRequired(refIndicatorTextField_);
      AwtGuiFactory.markNotRequired(psiTextField_);
    }
    super.markRequiredFields(v);
    this.repaint();
  }

  /**
   * Returns one message line for each of the six fields whose text trims to empty, in a fixed
   * order; an empty buffer means all six are filled. For example, a service of two spaces and an
   * empty psi yield two lines. The check runs regardless of the required marking or editability.
   */
  public StringBuffer isDataValid() {
    StringBuffer sb = new StringBuffer();
    if (serviceTextField_.getText().trim().length() == 0) {
      sb.append("PSAR tab: service is empty.\n");
    }
    if (actionTextField_.getText().trim().length() == 0) {
      sb.append("PSAR tab: action is empty.\n");
    }
    if (causeTextField_.getText().trim().length() == 0) {
      sb.append("PSAR tab: cuase is empty.\n");
    }
    if (impactTextField_.getText().trim().length() == 0) {
      sb.append("PSAR tab: impact is empty.\n");
    }
    if (refIndicatorTextField_.getText().trim().length() == 0) {
      sb.append("PSAR tab: refIndicator is empty.\n");
    }
    if (psiTextField_.getText().trim().length() == 0) {
      sb.append("PSAR tab: PSI (HT) is empty.\n");
    }
    return sb;
  }

}
