package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildVariableList;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Variable;
import com.ibm.sdwb.bps.subsystem.build.buildManager.VariableList;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.gui.VRCLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Insert/edit dialog for a build variable, with a required name (bounded at 1024), a build-level
 * value (2048) and a description (254). Base checks come from
 * VariableDefinitionDialog.isDataValid.
 */
public class BuildVariableDefinitionDialog extends VariableDefinitionDialog {
	protected JTextField nameTextField_;
	protected JTextField valueTextField_;
	protected JTextField descriptionTextField_;
	
	protected boolean isDefinedAtTaskLevel_ = false;
	/**
	 * Set only by editVariable. On insert it stays "" and isDefinedAtTaskLevel_ stays false, so no
	 * rename prompt appears.
	 */
	protected String initialName_ = "";
	
	
	//*****************************************************************************************
	//                                Constructors
	//*****************************************************************************************
	
	/** Creates a new variable definition dialog for adding a new build variable.*/
	public static Variable createVariable(JFrame parentFrame, BuildVariableList existingVariables) {
		BuildVariableDefinitionDialog dialog = new BuildVariableDefinitionDialog(parentFrame, "Insert Variable", existingVariables);
		return dialog.createVariable();
	}
	
	
	/** Creates a new variable definition dialog for editing a build variable. isDefinedAtTaskLevel
	 * specifies whether one or more task variables have the same name as this build variable.
	 */
	public static boolean editVariable(JFrame parentFrame, Variable variable, BuildVariableList existingVariables, boolean isDefinedAtTaskLevel) {
		BuildVariableDefinitionDialog dialog = new BuildVariableDefinitionDialog(parentFrame, "Edit Variable", existingVariables, isDefinedAtTaskLevel);
		// Must be set before the dialog opens, because isDataValid compares the edited name
		// against it.
		dialog.initialName_ = variable.getName();
		return dialog.editVariable(variable);
	}
	
	
	public static void main(String[] args) {
		// Standalone run of the insert dialog with no parent frame and an empty list, printing
		// what createVariable returns.
		System.out.println(createVariable(null, new BuildVariableList()));
	}
		
		
	/** Constructs a new add/edit variable dialog.
	 */
	protected BuildVariableDefinitionDialog(JFrame parentFrame, String title, VariableList existingVariables) {
		super(parentFrame, title, existingVariables);
	}
	
	
	/** The is same as the above constructor except isDefinedAtTaskLevel specifies
	 * whether task variables with the same name exist for this build variable.
	 */
	protected BuildVariableDefinitionDialog(JFrame parentFrame, String title, VariableList existingVariables, boolean isDefinedAtTaskLevel) {
		super(parentFrame, title, existingVariables);
		this.isDefinedAtTaskLevel_ = isDefinedAtTaskLevel;
	}
	
	
	//*****************************************************************************************
	//                                Getters and Setters
	//*****************************************************************************************
	
	protected String getVariableName() {
		return nameTextField_.getText().trim();
	}
	
	
	protected String getValue() {
		return valueTextField_.getText().trim();
	}
	
	
	protected String getDescription() {
		return descriptionTextField_.getText().trim();
	}
	
	
	//*****************************************************************************************
	//                                Utility Methods
	//*****************************************************************************************
	
	protected JPanel createVariableFieldsPanel() {
		JPanel textFieldPanel = SwingGuiFactory.createJPanel(false);
		VRCLayout textFieldLayout = new VRCLayout(3, 2, 15, 20);
		textFieldPanel.setLayout(textFieldLayout);
		
		//Create the variable name text field and label, value text field and label,
		//and description text field and label.
		JLabel nameLabel = SwingGuiFactory.createJLabel("Variable Name");
		JLabel valueLabel = SwingGuiFactory.createJLabel("Build-level Value");
		JLabel descriptionLabel = SwingGuiFactory.createJLabel("Description");
		
		nameTextField_ = SwingGuiFactory.createBoundedLengthJTextField(1024);
		SwingGuiFactory.markRequired(nameTextField_);
		valueTextField_ = SwingGuiFactory.createBoundedLengthJTextField(2048);
		descriptionTextField_ = SwingGuiFactory.createBoundedLengthJTextField(254);
		
		textFieldLayout.addVRC(textFieldPanel, nameLabel, 1, 1, 1, 1);
		textFieldLayout.addVRC(textFieldPanel, nameTextField_, 1, 2, 1, 1);
		textFieldLayout.addVRC(textFieldPanel, valueLabel, 2, 1, 1, 1);
		textFieldLayout.addVRC(textFieldPanel, valueTextField_, 2, 2, 1, 1);
		textFieldLayout.addVRC(textFieldPanel, descriptionLabel, 3, 1, 1, 1);
		textFieldLayout.addVRC(textFieldPanel, descriptionTextField_, 3, 2, 1, 1);
		
		nameTextField_.requestFocus();
		
		return textFieldPanel;
	}
	
	
	protected boolean isDataValid() {
		if (!super.isDataValid()) {
			return false;
		}
		
		//Confirm the name change if this is a build variable defined at the task level.
		if (!getVariableName().equals(initialName_) && isDefinedAtTaskLevel_) {
			String message = "At least one task variable overrides this build variable.\n" +
									 "Changing the name of this variable will also change the\n" +
									 "names of all overridding task-level variables.\n\n" +
									 "Continue?";
			int optionSelected = JOptionPane.showConfirmDialog(this, message, "Rename Variable", 
																				JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
			// Cancel or closing the box gives a value other than OK_OPTION, so the input is
			// treated as invalid.
			return (optionSelected == JOptionPane.OK_OPTION);
		}
		
		return true;
	}
	
	
	/**
	 * Values are copied untrimmed; trimming happens only when they are read back through the
	 * getters.
	 */
	protected void populateGui(Variable variable) {
		nameTextField_.setText(variable.getName());
		valueTextField_.setText(variable.getValue());
		descriptionTextField_.setText(variable.getDescription());
	}
}
