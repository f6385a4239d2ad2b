/*
 * A popup that shows or edits how a family's library return answers map to APAR closing codes. The
 * mode passed to the constructor fixes which widgets are built: DEFINE builds a list of return
 * answers and a choice of closing codes, and VIEW builds a read-only text area of the existing
 * pairs. The constructor lays out the widgets and then calls updateControlsWithData to fill them.
 * In DEFINE mode, OK and Apply go through the inner command class, which checks both selections,
 * records the pair on the family and writes it in one connect, commit and disconnect cycle.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.cmvc.TeamConnectionException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsList;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

/**
 *  Popup window for choosing the APAR closing codes to library returns answers.
 */

public class RAR_ACCMappingsPW extends PW
{
	/**
	 * Mode for defining a mapping
	 */
	public static final int DEFINE = 1;
	/**
	 * Mode for viewing the mappings
	 */
	public static final int VIEW = 2;

	/**
	 * Family whose return answer types are read and whose mappings are updated and saved.
	 */
	CmvcFamily obj_;
	/**
	 * Stays VIEW unless the constructor gets DEFINE or VIEW, so any other mode value opens the
	 * window in view mode.
	 */
	int mode_ = VIEW;

	/**
	 * Created only in DEFINE mode and left null in VIEW, so code that reads it must run in DEFINE
	 * mode only.
	 */
	BpsList rarList_;
	Choice accChoice_;
	/**
	 * Created only in VIEW mode; holds one line per mapping.
	 */
	TextArea mappings_;

	//Parent panel
	ServFamilyPanel famPanel_;

	/**
	 * Constructor for the RAR/ACC Mappings popup window
	 *
	 * @param title
	 * @param obj - The family object
	 *
	 */

	public RAR_ACCMappingsPW(ServFamilyPanel famPanel, String title, CmvcFamily obj, int mode)
	{
		super((ServiceSettingsNotebook) famPanel.getParentObject(), title);
		famPanel_ = famPanel;
		obj_ = obj;

		// Only the two known modes overwrite mode_, so an unknown value keeps the VIEW default.
		switch (mode)
		{
			case DEFINE :
				mode_ = mode;
				break;
			case VIEW :
				mode_ = mode;
				break;
		}

		// A single listener handles all four buttons and tells them apart by their action command
		// string.
		RAR_ACCMappingsPWCommand buttonCmd = new RAR_ACCMappingsPWCommand();
		okButton_.addActionListener(buttonCmd);
		applyButton_.addActionListener(buttonCmd);
		helpButton_.addActionListener(buttonCmd);
		cancelButton_.addActionListener(buttonCmd);

		GridBagLayout gridbag = new GridBagLayout();
		Panel panel = new Panel();
		panel.setLayout(gridbag);

		Label label = null;

		if (mode_ == DEFINE)
		{
			rarList_ = new BpsList(5);
			rarList_.setBackground(Color.white);
			rarList_.setForeground(Color.black);

			accChoice_ = new Choice();

			label = new Label("Library Return Answers");
			Layout.constrain(panel, label, 0, 0, 1, 1);
			Layout.constrain(panel, AwtGuiFactory.markRequired(rarList_), 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);

			label = new Label("APAR Closing Codes");
			Layout.constrain(panel, label, 1, 0, 1, 1, 0, 15, 0, 0);
			Layout.constrain(panel, accChoice_, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 15, 0, 0);

		}
		else if (mode_ == VIEW)
		{
			mappings_ = new TextArea();
			mappings_.setBackground(Color.white);
			mappings_.setForeground(Color.black);

			mappings_.setFont(new Font("Courier", Font.PLAIN, 12));

			mappings_.setEditable(false);

			label = new Label("Library Return Answers---->APAR Closing Codes");
			Layout.constrain(panel, label, 0, 0, 1, 1);
			Layout.constrain(panel, mappings_, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);

			// In view mode nothing can be edited, so the cancel button is relabelled and its
			// "Close" command also just disposes the window.
			cancelButton_.setLabel("Close");
			setOkButtonReq(false);
			setApplyButtonReq(false);
		}

		setInfoPanel(panel);		

		// Filling the controls must wait until the mode-specific widgets above exist, because it
		// writes straight into them.
		updateControlsWithData();

		// Give focus to the Close or OK button when nothing has focus
		addWindowListener(new WindowAdapter()
		{
			public void windowActivated(WindowEvent evt)
			{

				// Focus is only moved when no component owns it, so a focus the user has already
				// set is kept.
				if (getFocusOwner() == null)
				{
					if (mode_ == VIEW)
						getCancelButton().requestFocus();
					else
						getOKButton().requestFocus();
				}
			}
		}
		);
	}

	/**
	 * Loads the widgets that match the mode: the closing code choice and return answer list in
	 * DEFINE mode, or the formatted mapping text in VIEW mode.
	 */
	public void updateControlsWithData()
	{

		if (mode_ == DEFINE)
		{
			// Each choice item is the closing type string, then " - " and a description;
			// updateFamily later cuts the code back out of this text.
			String it = ClosingType.getString(ClosingType.CAN) + " - Cancel";
			accChoice_.addItem(it);

			it = ClosingType.getString(ClosingType.DUP) + " - Duplicate";
			accChoice_.addItem(it);

			it = ClosingType.getString(5) + " - Independent Software Vendor";
			accChoice_.addItem(it);

			it = ClosingType.getString(6) + " - Machine(hardware) Error";
			accChoice_.addItem(it);

			it = ClosingType.getString(ClosingType.PRS) + " - Permanent Restriction";
			accChoice_.addItem(it);

			it = ClosingType.getString(ClosingType.REJ) + " - Requirement Rejected";
			accChoice_.addItem(it);

			it = ClosingType.getString(ClosingType.REQ) + " - Requirement For Development Consideration";
			accChoice_.addItem(it);

			it = ClosingType.getString(ClosingType.RET) + " - Return For Additional Data";
			accChoice_.addItem(it);

			it = ClosingType.getString(ClosingType.STD) + " - Open System Standard";
			accChoice_.addItem(it);

			it = ClosingType.getString(ClosingType.SUG) + " - Suggestion";
			accChoice_.addItem(it);

			it = ClosingType.getString(ClosingType.UR1) + " - Unable to reproduce in a future release";
			accChoice_.addItem(it);

			it = ClosingType.getString(17) + " - Fixed";
			accChoice_.addItem(it);

			it = ClosingType.getString(4) + " - Fixed If Next release will be delivered";
			accChoice_.addItem(it);

			it = ClosingType.getString(ClosingType.DOC) + " - Error Requires Document Changes";
			accChoice_.addItem(it);

			it = ClosingType.getString(18) + " - Unable to reproduce on the reported release";
			accChoice_.addItem(it);

			it = ClosingType.getString(ClosingType.USE) + " - User Error";
			accChoice_.addItem(it);

			it = ClosingType.getString(ClosingType.NCL) + " - No Close";
			accChoice_.addItem(it);

			// Selects the item added last, so the choice opens with "No Close" already chosen.
			accChoice_.select(it);

			//Load the list box with the RARs
			Array reasonSeq = new Array();
			// If the query fails, an error box is shown and reasonSeq stays the empty Array made
			// above, so the list is just left empty.
			try
			{
				reasonSeq = Cmvc.getReturnAnswerTypes(obj_.getName());
			}
			catch (CmvcException e)
			{
				String title;
				StringBuffer message;

				if (e instanceof TeamConnectionException)
				   {
					  title = "Team Connection Error";
					  message = new StringBuffer("An exception occurred due to a Team Connection error while querying the Team Connection");
				   }
				   else
				   {
					  title = "CMVC Error";
					  message = new StringBuffer("An exception occurred due to a CMVC error while querying the CMVC");
				   }
					message.append("\n");
				    message.append("for Return Answer types. Please see details.");

				    MessageBox.showErrorMessage(getParentFrame(), title, message.toString(), e);
			}

			ArrayIterator reasonIter = reasonSeq.begin();
			while (reasonIter.hasMoreElements())
			{
				// Only answer types other than the predefined ones listed below are offered for
				// mapping.
				String elem = (String) reasonIter.nextElement();
			    // Skip the predefined Return Answer types
			    if (elem.equals(CmvcFamily.RETURN_ANSWER_AS_DESIGNED)
					|| elem.equals(CmvcFamily.RETURN_ANSWER_DEVIATION)
					|| elem.equals(CmvcFamily.RETURN_ANSWER_SUGGESTION)
					|| elem.equals(CmvcFamily.RETURN_ANSWER_INFO_NEEDED)
					|| elem.equals(CmvcFamily.RETURN_ANSWER_USAGE_ERROR)
					|| elem.equals(CmvcFamily.RETURN_ANSWER_HARDWARE_ERROR)
					|| elem.equals(CmvcFamily.RETURN_ANSWER_LIMITATION)
					|| elem.equals(CmvcFamily.RETURN_ANSWER_DUPLICATE)
					|| elem.equals(CmvcFamily.RETURN_ANSWER_FUTURE)
					|| elem.equals(CmvcFamily.RETURN_ANSWER_UNRECREATABLE)
					|| elem.equals(CmvcFamily.RETURN_ANSWER_FIXED)
					)
				{
			    }
			    else
				{
					rarList_.add(elem);
			    }
			}
		}
		else if (mode_ == VIEW)
		{
			// The two sequences are paired by position: the n-th return answer maps to the n-th
			// closing type.
			Array answerSeq = obj_.getDefectReturnAnswerTypesAsStringSeq();
			Array aparSeq = obj_.getMappedAparClosingTypesAsStringSeq();

			// If either sequence is empty, the text area is not touched and keeps its current
			// text.
			if (!answerSeq.isEmpty() && !aparSeq.isEmpty())
			{
				ArrayIterator answerIter = answerSeq.begin();
				ArrayIterator aparIter = aparSeq.begin();

				mappings_.setText("");

				String rar = "";
				// The loop stops at the end of the shorter sequence, so unpaired entries at the
				// end of the longer one are not shown.
				while (answerIter.hasMoreElements() && aparIter.hasMoreElements())
				{
					rar = (String) answerIter.nextElement();
					mappings_.append(rar);

					// Pads each answer with dashes to a fixed column before the arrow. For
					// example, a 10-character answer gets 30 dashes and then '>'. An answer of 40
					// or more characters gets no dashes, only '>'.
					int pad = 40 - rar.length();
					StringBuffer padString = new StringBuffer(Math.max(pad, 0));
					for (int i = 0; i < pad; i++)
						padString.append('-');
					padString.append('>');

					mappings_.append(padString.toString());

					mappings_.append((String) aparIter.nextElement());
					mappings_.append("\n");
				}
			}
			// Moves the caret back to the start so the text area shows its first line rather than
			// the end of the appended text.
			mappings_.setCaretPosition(0);
		}

	}

	/**
	 * Handles the popup's buttons and holds the check and save steps that OK and Apply share.
	 */
	class RAR_ACCMappingsPWCommand implements ActionListener
	{
		public RAR_ACCMappingsPWCommand()
		{
		}

		public void actionPerformed(ActionEvent evt)
		{

			String cmdString = evt.getActionCommand();
			// Ok operation selected
			if (cmdString.equals("OK"))
			{
				try
				{
					//Change cursor to wait.
					setCursor(new Cursor(Cursor.WAIT_CURSOR));

					// The window is closed only when the changes were saved; on a validation or
					// database failure it stays open so the user can retry.
					if (acceptChanges())
					{
						dispose();
					}
				}
				finally
				{
					//Set cursor back to default.
					setCursor(Cursor.getDefaultCursor());
				}
			}
			else if (cmdString.equals("Apply"))
			{
				try
				{
					//Change cursor to wait.
					setCursor(new Cursor(Cursor.WAIT_CURSOR));

					// Apply saves like OK but always leaves the window open, whatever the result.
					acceptChanges();
				}
				finally
				{
					//Set cursor back to default.
					setCursor(Cursor.getDefaultCursor());
				}
			}
			else if (cmdString.equals("Cancel"))
			{
				dispose();
			}
			else if (cmdString.equals("Close"))
			{
				dispose();
			}
			else if (cmdString.equals("Help"))
			{
				// The help topic follows the mode, and the parent frame is cast to the same
				// notebook type the constructor uses.
				if (mode_ == DEFINE)
				{
					((ServiceSettingsNotebook) getParentFrame()).app_.showHelp("Defining Library Return Answers to APAR Closing Code Mappings");
				}
				else
				{
					((ServiceSettingsNotebook) getParentFrame()).app_.showHelp("Viewing Library Return Answers to APAR Closing Code Mappings");
				}
			}
		}
		/**
		 * Collects a message line for each missing selection and shows them together in one error
		 * box. Returns false when anything is missing.
		 */
		public boolean isDataValid()
		{
			boolean isValid = true;
			StringBuffer message = new StringBuffer("");

			if (accChoice_.getSelectedItem() == null)
			{
				message.append("APAR Closing Code is required");
				message.append("\n");
				isValid = false;
			}

			if (rarList_.getSelectedItem() == null)
			{
				message.append("Library Return Answer Reason is required");
				isValid = false;
			}

			if (!isValid)
				MessageBox.showErrorMessage(getParentFrame(), "Missing Data", message.toString(), null);

			return isValid;
		}

		/**
		 * Records one answer-to-closing-code pair on the family and writes the family, inside the
		 * caller's connection. Throws SQLException so the caller can roll back.
		 */
		public void updateFamily() throws SQLException
		{
			String theAnswer = (String) rarList_.getSelectedItem();
			String theClosingType = accChoice_.getSelectedItem();
			// Keeps the text before " - ". For example, "ABC - Cancel" has its first '-' at index
			// 4, and substring(0, 3) gives "ABC", which drops the space before the dash.
			int index = theClosingType.indexOf('-');
			theClosingType = theClosingType.substring(0, index - 1);

			obj_.mapDefectReturnAnswerTypeToAparClosingType(theAnswer, theClosingType);
			obj_.updateInDB();
		}

		/**
		* Accept user's changes to the Return Answer Mappings. The changes are committed in the database
		*
		* @return 		<code>true</code> changes were applied.
		*                              	<code>false</code> otherwise.
		*/
		public boolean acceptChanges()
		{
			StringBuffer message = new StringBuffer("");
			boolean isValid = true;

			// All data are good, so apply it to the object.
			if (isDataValid())
			{

				try
				{
					// The connection has to be opened before updateFamily, which writes through
					// it.
					Database.connect();
				}
				catch (java.sql.SQLException exc1)
				{
					message = new StringBuffer("Unable to connect to the database. Please contact BPS system Administrator");
					message.append("\n");
					message.append("if this problem persists.");
					MessageBox.showErrorMessage(getParentFrame(), "Database Error", message.toString(), exc1);

					// A failed connect returns at once, so the try and finally below never run and
					// there is nothing to disconnect.
					return false;
				}

				try
				{
					updateFamily();
					Database.commit();
				}
				catch (java.sql.SQLException exc2)
				{
					//Update failed.
					message = new StringBuffer("An exception occurred due to a database error while updating the Family");
					message.append("\n");
					message.append("data in the database. Please see detials.");
					MessageBox.showErrorMessage(getParentFrame(), "Database Error", message.toString(), exc2);
					isValid = false;

					try
					{
						// Undoes the partial update after a failure; a rollback error is only
						// reported, and the result stays false.
						Database.rollback(true);
					}
					catch (java.sql.SQLException exc3)
					{
						message = new StringBuffer("An exception occurred while rolling back the changes made in the database.");
						message.append("\n");
						message.append("Please see details.");

						MessageBox.showErrorMessage(getParentFrame(), "Database Error", message.toString(), exc3);
					}

				}
				finally
				{ //Essential to disconnect from the DB
					try
					{
						// Runs after both success and failure. A disconnect error is reported but
						// does not change the returned result.
						Database.disconnect();
					}
					catch (java.sql.SQLException exc5)
					{
						message = new StringBuffer("Unable to disconnect from database.");
						message.append("\n");
						message.append("Please contact BPS System Administator if this problem persists.");
						MessageBox.showErrorMessage(getParentFrame(), "Database Error", message.toString(), exc5);
					}

				}
			}
			else
			{
				// Validation failed; isDataValid has already shown the reason, so nothing is
				// saved.
				isValid = false;
			}

			return isValid;
		}

	}
}
