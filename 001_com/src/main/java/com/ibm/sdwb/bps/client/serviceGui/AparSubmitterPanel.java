/*
 * Builds an AWT form with a submitter group (name and phone) and two long text areas, error
 * description and local fix, each with its own edit button. displayData(AparData) stores the APAR
 * and copies it into the widgets, and updateData(AparData) stores it and writes the widgets back
 * into it. The no-argument overloads of both work on that stored aparData_, so one of the argument
 * forms must run first. The current command type, read from the parent frame, decides whether the
 * submitter fields are open and whether isDataValid checks anything. reset drops the stored APAR
 * and blanks every field.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.Layout;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

public class AparSubmitterPanel extends ChildPanel
	implements MarkRequiredInterface
{
	Label submitterLabel_;
	Label phoneNumLabel_;

	BpsTextField submitterTextField_;
	BpsTextField phoneNumTextField_;
	BpsTextArea errorDesrTextArea_ ;
	BpsTextArea localFixTextArea_;

	AparData aparData_;

	/**
	 * Set by setEditable and enableUpdateTask and returned by getDataCollectRequest; nothing else
	 * in this panel reads it.
	 */
	boolean collectDataRequest_;

	public AparSubmitterPanel(Frame aFrame, AparDetailPanel aPanel)
	{
		super(aFrame, aPanel);
		displayGui();
	}
	public void displayGui()
	{
		GridBagLayout fbl = new GridBagLayout();
		setLayout(fbl);

		// Outer grid row counter: the submitter group lands on row 1 after the first increment,
		// the error panel takes rows 2–3, and the local fix panel starts at row 4.
		int gridy = 0;

		GroupBox submitterInfo = new GroupBox("Submitter Information");
		submitterInfo.setLayout(new GridBagLayout());

		submitterLabel_ = new Label("Submitter (Optional) ");
		submitterTextField_ = new BpsTextField(30);
		// The character limit matches the visible column count, so the whole value always fits in
		// view.
		submitterTextField_.setLimit(30);

		phoneNumLabel_ = new Label("Submitter's Phone Number (Optional)");
		phoneNumTextField_ = new BpsTextField(19);
		phoneNumTextField_.setLimit(19);
		// Sample phone pattern shown until displayData overwrites it; reset blanks the field
		// rather than restoring the pattern.
		phoneNumTextField_.setText("999.999.9999");

		Layout.constrain(submitterInfo, submitterLabel_,
      0, gridy, 1, 1,
      1.0, 0.0, 6, 30, 6, 6);
		Layout.constrain(submitterInfo, submitterTextField_,
      1, gridy, 1, 1,
      6, 6, 6, 30);
		++gridy;
		Layout.constrain(submitterInfo, phoneNumLabel_,
      0, gridy, 1, 1,
      1.0, 0.0, 6, 30, 6, 6);
		Layout.constrain(submitterInfo, phoneNumTextField_,
      1, gridy, 1, 1,
      6, 6, 6, 30);
		Layout.constrain(this, submitterInfo,
      0, gridy, 1, 1,
      GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 15, 4, 4, 4);

		++gridy;
		Panel errorDesr = new Panel(new GridBagLayout());
		Label errorDesrLabel = new Label("Error Description");
		errorDesrTextArea_ = new BpsTextArea(2, 64, "Error Description");
		// The 64-character line size matches the width used to reflow text in displayData and
		// updateData, so changing one means changing all of them.
		errorDesrTextArea_.setLimit(32700);
		errorDesrTextArea_.setLineSize(64);
    errorDesrTextArea_.setAllowSpecialChars(true);
		errorDesrTextArea_.setupEditButton();
		Button errorDesrBtn = errorDesrTextArea_.getEditButton();

		Layout.constrain(errorDesr, errorDesrLabel,
      0, 0, 1, 1,
      0, GridBagConstraints.WEST, 0.0, 0.0, 4, 4, 4, 4);
		Layout.constrain(errorDesr, errorDesrBtn,
      1, 0, 1, 1,
      0, GridBagConstraints.WEST, 0.0, 0.0, 4, 4, 4, 4);

		// Only the error description goes in through the mark wrapper, because markRequiredFields
		// toggles it and no other field.
		Layout.constrain(errorDesr, AwtGuiFactory.markNotRequired(errorDesrTextArea_),
      0, 1, 2, 2,
      GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 4, 4, 4, 4);

		Layout.constrain(this, errorDesr,
      0, gridy, 4, 2,
      GridBagConstraints.BOTH, GridBagConstraints.CENTER,1.0, 1.0, 10, 4, 4, 4);

		// The error panel spans two rows, so the local fix panel moves down by two.
		gridy += 2;
		Panel localFix = new Panel();
		localFix.setLayout(new GridBagLayout());
		Label localFixLabel = new Label("Local Fix (optional)");
		localFixTextArea_ = new BpsTextArea(2, 64, "Local Fix");
		localFixTextArea_.setLimit(32700);
		localFixTextArea_.setLineSize(64);
		localFixTextArea_.setupEditButton();
    localFixTextArea_.setAllowSpecialChars(true);
		Button localFixBtn = localFixTextArea_.getEditButton();

		Layout.constrain(localFix, localFixLabel,
      0, 0, 1, 1,
      0, GridBagConstraints.WEST, 0.0, 0.0, 4, 4, 4, 4);
		Layout.constrain(localFix, localFixBtn,
      1, 0, 1, 1,
      0, GridBagConstraints.WEST, 0.0, 0.0, 4, 4, 4, 4);
		Layout.constrain(localFix, localFixTextArea_,
      0, 1, 2, 2, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 4, 4, 4, 4);

		Layout.constrain(this, localFix,
      0, gridy, 4, 2,
      GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 10, 4, 4, 4);
	}
	public void displayData(AparData data)
	{
		GeneralUtil.println(this, "displayData is called");
		aparData_ = data;
		displayData();
	}
	public void displayData()
	{
		// parentFrame_ must be a ServiceGuiFrame; the command type comes from its APAR panel.
		int cmd = ((ServiceGuiFrame)parentFrame_).getAparPanel().getCurrentCommandType();

	  // Only command types CREATE and 315 open the submitter and phone fields. The same two types are
	  // the only ones validated in isDataValid.
	  if(cmd == TaskCommand.CREATE ||
	     cmd == 315)
	  {
	  		submitterLabel_.setEnabled(true);
	  		submitterTextField_.setEditable(true);
    			submitterTextField_.setEnabled(true);

	  		phoneNumLabel_.setEnabled(true);
	  		phoneNumTextField_.setEditable(true);
	  		phoneNumTextField_.setEnabled(true);
	  }
	  else
	  {
  			submitterLabel_.setEnabled(false);
	  		submitterTextField_.setEditable(false);

	  		phoneNumLabel_.setEnabled(false);
	  		phoneNumTextField_.setEditable(false);
	  }

		// Needs aparData_ to be set, either by displayData(AparData) or by updateData(AparData).
		submitterTextField_.setText(aparData_.getSubmitter());
		phoneNumTextField_.setText(aparData_.getSubmitterPhoneNumber());

		// Only single-line text longer than 64 characters is reflowed. For example, a
		// 100-character string with no newline is split at 64 for display, while text that already
		// contains a newline is shown as stored.
		if (aparData_.getErrorDescription().length() > 64 && aparData_.getErrorDescription().indexOf("\n") == -1)
			errorDesrTextArea_.setText(BpsTextArea.formatStringWithNewlines(aparData_.getErrorDescription(), 64));

		else
			errorDesrTextArea_.setText(aparData_.getErrorDescription());

		if (aparData_.getLocalFix().length() > 64 && aparData_.getLocalFix().indexOf("\n") == -1)
			localFixTextArea_.setText(
        BpsTextArea.formatStringWithNewlines(aparData_.getLocalFix(), 64));
      else
			localFixTextArea_.setText(aparData_.getLocalFix());
	}

	public void reset()
	{
		// With the APAR dropped, updateData() returns null until a new AparData is supplied.
		aparData_ = null;
		submitterTextField_.setText("");
		phoneNumTextField_.setText("");
		errorDesrTextArea_.setText("");
		localFixTextArea_.setText("");
	}
	public void setEditable(boolean value)
	{
		submitterTextField_.setEditable(value);
		phoneNumTextField_.setEditable(value);
		errorDesrTextArea_.setEditable(value);
		localFixTextArea_.setEditable(value);
		setDataCollectRequest(value);
	}
	/**
	 * Opens only the two text areas for updating and leaves the submitter and phone fields as they
	 * were.
	 */
	public void enableUpdateTask()
	{
		errorDesrTextArea_.setEditable(true);
		localFixTextArea_.setEditable(true);
		setDataCollectRequest(true);
	}
	public AparData updateData(AparData data)
	{
		aparData_ = data;
		return updateData();
	}
	public AparData updateData()
	{
		// With no APAR object there is nothing to write into, so callers get null.
		if (aparData_ == null)
			return null;

		// Submitter and phone are copied back only while their fields are enabled, so otherwise
		// the values already in the APAR are kept.
		if (submitterTextField_.isEnabled())
			aparData_.setSubmitter(submitterTextField_.getText().trim());

		if (phoneNumTextField_.isEnabled())
			aparData_.setSubmitterPhoneNumber(phoneNumTextField_.getText().trim());

		// Both text areas are always written back, converted to the 64-column fixed-length form
		// whatever the command.
		aparData_.setErrorDescription(
      BpsTextArea.formatStringAsFixedLength(errorDesrTextArea_.getText(), 64));

		aparData_.setLocalFix(
      BpsTextArea.formatStringAsFixedLength(localFixTextArea_.getText(), 64));


		return aparData_;
	}

	public void setDataCollectRequest(boolean value)
	{
		collectDataRequest_ = value;
	}
	public boolean getDataCollectRequest()
	{
		return collectDataRequest_;
	}
	/**
	 * An empty buffer means no problems were found; command types other than the two listed are
	 * never checked.
	 */
	public StringBuffer isDataValid(int typeType)
	{
		StringBuffer errMsg = new StringBuffer("");
		switch (typeType)
		{
		case TaskCommand.CREATE:
		case 315:
			errMsg.append(isDataValid_Create());
			break;
		default:
		}
		return errMsg;
	}
	protected StringBuffer isDataValid_Create()
	{
		StringBuffer errMsg = new StringBuffer("");

		if ( GeneralUtil.isBlank(errorDesrTextArea_) )
		{
			errMsg.append(
        "Submitter - Error Description is empty, valid data is required.");
			// Each message ends with a newline, so several messages can be joined into one list.
			errMsg.append("\n");
		}

		return errMsg;
	}
	/**
	 * Toggles only the error description, the one field that isDataValid_Create requires.
	 */
	public void markRequiredFields(boolean v)
	{
		if ( v )
		{
			AwtGuiFactory.markRequired(errorDesrTextArea_);
		}
		else
		{
			AwtGuiFactory.markNotRequired(errorDesrTextArea_);
    }
	}
}
