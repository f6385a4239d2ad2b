/*
 * Edits the build-level variables of a build document, keeping a BuildVariableList and a sortable
 * three-column table model in step. Insert, edit, delete and delete-all change the list, then
 * change the matching table rows, then call setDataChanged to flag the editor's document as
 * changed and refresh the buttons. Edit and delete also update the task data list held by the
 * editor, renaming or removing task variables that share a build variable's name.
 * retrieveVariableData replaces the list from a remote document and rebuilds the table;
 * saveVariableData sends the list back. The nested model reads the panel's list directly whenever
 * it rebuilds.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataBaseClass;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDocumentInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildVariableList;
import com.ibm.sdwb.bps.subsystem.build.buildManager.TaskVariableList;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Variable;
import com.ibm.sdwb.bps.util.gui.SortableDataTableModel;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;

/**
 * BuildVariablesPanel class
 *
 * This is the panel for the build document editor that displays
 * a table of build variables.
 */
public class BuildVariablesPanel extends VariablesPanel
{
    /**
     * The table rows mirror buildVariables_, one row per variable, and the row's first column is
     * the key used to find the variable again.
     */
    private BuildVariableTableModel   tableModel_;
    private BuildVariableList buildVariables_;
    /**
     * Set only from the document in retrieveVariableData; while true, updateButtonStates disables
     * every editing button.
     */
    private boolean           isBuildDocumentLocked_;


    /**
     * Constructor.
     */
    public BuildVariablesPanel() { initialize(); }

    /**
     * Constructor.
     *
     * @param  buildDocumentEditor  build document editor
     */
    public BuildVariablesPanel(BuildDocumentEditor buildDocumentEditor) {
        super(buildDocumentEditor);
        initialize();
    }

    /**
     * The list must be assigned before the model is built, because the model's constructor calls
     * update, which enumerates this panel's buildVariables_; swapping these lines would raise a
     * NullPointerException.
     */
    public void initialize() {
        buildVariables_ = new BuildVariableList();
        tableModel_ = new BuildVariableTableModel(this);
        isBuildDocumentLocked_ = false;
    }


    /**
     * setupGui
     */
    public void setupGui() {
        setupGui(tableModel_);
        setBorder(SwingGuiFactory.createEmptyBorder());
        // Called after setupGui(tableModel_) so the buttons reflect the current lock state, list
        // contents and selection.
        updateButtonStates();
    }

    /**
     * getBuildVariables
     *
     * @return  a variable list
     */
    public BuildVariableList getBuildVariables() { return buildVariables_; }

    /**
     * insertVariable
     */
    public void insertVariable() {
        Variable variable = BuildVariableDefinitionDialog.createVariable(getParentFrame(),
                                                                         buildVariables_);
        // A null result leaves the list, the table and the changed flag untouched.
        if (variable != null) {
            buildVariables_.put(variable);
            tableModel_.addRow(variable.getName(), variable.getValue(), variable.getDescription());
            setDataChanged();
        }
    }

    /**
     * editVariable
     */
    public void editVariable() {
        int selectedRow = variableTable_.getSelectedRow();
        if (selectedRow >= 0) {
            // The following must happen first, since renaming the
            // variable may have side-effects on it's("name")
            // placement in the table.
            String var_name = tableModel_.getName(selectedRow);
            Variable prev_var = buildVariables_.remove(var_name);
            // Each helper below walks its own Enumeration, so elements() is called again for every
            // pass because an Enumeration is used up after one traversal.
            Vector task_data_list = getBuildDocumentEditor().getTaskDataList();
            boolean data_changed =
                BuildVariableDefinitionDialog.editVariable(getParentFrame(),
                                                           prev_var,
                                                           buildVariables_,
						           isDefinedAtTaskLevel(var_name, task_data_list.elements()));
            // When the dialog has renamed the variable, each task that defines the old name gets
            // its variable renamed too, so task overrides keep following this build variable.
            if (var_name != prev_var.getName())
                renameTaskVariables(var_name, prev_var.getName(),
				    task_data_list.elements());
            // The variable goes back in even when nothing changed, restoring the entry removed
            // before the dialog, now keyed under its possibly new name.
            buildVariables_.put(prev_var);
            tableModel_.replaceRow(prev_var.getName(),
                                   prev_var.getValue(),
                                   prev_var.getDescription(),
                                   selectedRow);
            // Task variables may already have been renamed above; only the dialog's own report
            // decides whether the document is flagged as changed.
            if (data_changed)
                setDataChanged();
        }
    }

    /**
     * deleteVariable
     */
    public void deleteVariable() {
        int selectedRow = variableTable_.getSelectedRow();
        if (selectedRow >= 0) {
            String var_name = tableModel_.getName(selectedRow);
	    Vector task_data_list = getBuildDocumentEditor().getTaskDataList();
	    // The warning appears only when some task overrides this name; otherwise the variable is
	    // deleted with no prompt.
	    if (isDefinedAtTaskLevel(var_name, task_data_list.elements())) {
		String message = "At least one task variable overrides the " +
					"value of\n" +
				 "this build variable.  Deleting the build " +
					"variable\n" +
				 "will also delete all of the task variables " +
					"with the\n" +
				 "same name.\n\n" +
				 "Continue?";
		int optionSelected = JOptionPane.showConfirmDialog(this,
			message, "Delete Variable", JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.WARNING_MESSAGE);
		// Cancel or closing the dialog returns before any build or task variable is removed.
		if (optionSelected == JOptionPane.CANCEL_OPTION ||
		    optionSelected == JOptionPane.CLOSED_OPTION)
		    return;
		deleteTaskVariables(var_name, task_data_list.elements());
	    }
            buildVariables_.remove(var_name);
            // With the selection cleared first, updateButtonStates (reached through
            // setDataChanged) sees getSelectedRow() as -1 and disables Edit and Delete instead of
            // pointing at a removed row.
            variableTable_.getSelectionModel().clearSelection();
            tableModel_.removeRow(selectedRow);
            setDataChanged();
        }
    }

    /**
     * deleteAllVariables
     */
    public void deleteAllVariables() {
        // ARE YOU SURE?
        String question = "Are you sure you want to delete all " +
                          "build-level variables?";
        int optionSelected = JOptionPane.showConfirmDialog(this,
                question, "Delete All Variables", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        // Anything but Yes stops here, so closing the dialog deletes nothing.
        if (optionSelected == JOptionPane.NO_OPTION ||
            optionSelected == JOptionPane.CLOSED_OPTION) {
            return;                 // User said "No"
        }

	Vector task_data_list = getBuildDocumentEditor().getTaskDataList();
	// This checks whether any task has any variable at all, not only ones named like build
	// variables, and deleteAllTaskVariables then clears every task's list.
	if (hasTaskVariables(task_data_list.elements())) {
	    String message = "At least one build variable is overridden at " +
					"the\n" +
			     "task-level.  Deleting all build-level " +
					"variables\n" +
			     "will also delete all task-level variables.\n\n" +
			     "Continue?";
	    optionSelected = JOptionPane.showConfirmDialog(this, message,
			"Delete All Variables", JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.WARNING_MESSAGE);
	    if (optionSelected == JOptionPane.CANCEL_OPTION ||
	        optionSelected == JOptionPane.CLOSED_OPTION)
		return;
	    deleteAllTaskVariables(task_data_list.elements());
	}

        buildVariables_.clear();
        variableTable_.getSelectionModel().clearSelection();
        tableModel_.clearTable();
        setDataChanged();
    }

    /**
     * retrieveVariableData
     *
     * Loads the build variable data from the build document.
     *
     * @param  buildDocument  build document
     * @exception RemoteException a communications-related exception occurred
     */
    public void retrieveVariableData(BuildDocumentInterface buildDocument)
            throws RemoteException
    {
        // The panel now holds the document's list object, so later inserts and edits change that
        // list; update rebuilds the rows from it.
        buildVariables_ = buildDocument.getBuildVariables();
        isBuildDocumentLocked_ = buildDocument.isBuildDocumentLocked();
        tableModel_.update();
        updateButtonStates();
    }

    /**
     * saveVariableData
     *
     * Saves the build variable data to the build document.
     *
     * @param  buildDocument  build document
     * @exception RemoteException a communications-related exception occurred
     */
    public void saveVariableData(BuildDocumentInterface buildDocument)
            throws RemoteException
    {
        // The whole list is sent; nothing here resets the editor's changed flag.
        buildDocument.setBuildVariables(buildVariables_);
    }

    /**
     * setDataChanged
     */
    public void setDataChanged() {
        getBuildDocumentEditor().setBuildDocumentChanged(true);
        updateButtonStates();
    }

    /**
     * createButtonPanel
     */
    protected JPanel createButtonPanel() {
        JPanel buttonPanel = SwingGuiFactory.createJPanel(false);
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(insertButton_);
        buttonPanel.add(editButton_);
        buttonPanel.add(deleteButton_);
        buttonPanel.add(deleteAllButton_);
        buttonPanel.add(helpButton_);
        return buttonPanel;
    }

    /**
     * editable_ becomes false when the document is locked or the editor is not editable; otherwise
     * it is true only for a non-empty list. For example, with two variables and no row selected,
     * Insert and Delete All are enabled while Edit and Delete are not.
     */
    protected void updateButtonStates() {
        BuildDocumentEditor editor = getBuildDocumentEditor();
        if (isBuildDocumentLocked_ || !editor.isBuildDocumentEditable()) {
            editable_ = false;
            insertButton_.setEnabled(false);
            editButton_.setEnabled(false);
            deleteButton_.setEnabled(false);
            deleteAllButton_.setEnabled(false);
        } else {
            boolean tableNotEmpty  = !buildVariables_.isEmpty();
            boolean tableRowSelected = (variableTable_.getSelectedRow() != -1);
            editable_ = tableNotEmpty;
            insertButton_.setEnabled(true);
            editButton_.setEnabled(tableRowSelected);
            deleteButton_.setEnabled(tableRowSelected);
            deleteAllButton_.setEnabled(tableNotEmpty);
        }
    }

    /**
     * Returns true at the first task whose variable list is non-empty; an empty enumeration gives
     * false.
     */
    private boolean hasTaskVariables(Enumeration tasks) {
	while (tasks.hasMoreElements()) {
	    BuildDataBaseClass task_data = (BuildDataBaseClass)
						tasks.nextElement();
	    TaskVariableList task_vars = task_data.getTaskVariables();
	    if (!task_vars.isEmpty())
		return (true);
	}
	return (false);
    }

    /**
     * Returns true as soon as one task defines the name, so later tasks are not examined.
     */
    private boolean isDefinedAtTaskLevel(String var_name, Enumeration tasks) {
	while (tasks.hasMoreElements()) {
	    BuildDataBaseClass task_data = (BuildDataBaseClass)
						tasks.nextElement();
	    TaskVariableList task_vars = task_data.getTaskVariables();
	    if (task_vars.isDefined(var_name))
		return (true);
	}
	return (false);
    }

    /**
     * The variable is removed, renamed and put back, so the task list keys it under the new name
     * rather than the old one.
     */
    private void renameTaskVariables(String old_var_name, String new_var_name,
				     Enumeration tasks) {
	while (tasks.hasMoreElements()) {
	    BuildDataBaseClass task_data = (BuildDataBaseClass)
						tasks.nextElement();
	    TaskVariableList task_vars = task_data.getTaskVariables();
	    if (task_vars.isDefined(old_var_name)) {
		Variable task_var = task_vars.remove(old_var_name);
		task_var.setName(new_var_name);
		task_vars.put(task_var);
	    }
	}
    }

    private void deleteTaskVariables(String var_name, Enumeration tasks) {
	while (tasks.hasMoreElements()) {
	    BuildDataBaseClass task_data = (BuildDataBaseClass)
						tasks.nextElement();
	    TaskVariableList task_vars = task_data.getTaskVariables();
	    if (task_vars.isDefined(var_name))
		task_vars.remove(var_name);
	}
    }

    /**
     * Clears every task's variables whatever their names, including ones with no matching build
     * variable.
     */
    private void deleteAllTaskVariables(Enumeration tasks) {
	while (tasks.hasMoreElements()) {
	    BuildDataBaseClass task_data = (BuildDataBaseClass)
						tasks.nextElement();
	    TaskVariableList task_vars = task_data.getTaskVariables();
	    task_vars.clear();
	}
    }

    /**
     * Shows the panel alone in a frame, built with the no-argument constructor so no build
     * document editor is passed; closing the window ends the JVM.
     */
    public static void main(String[] args) {
        
        JFrame frame = new JFrame("Build Variables");

        BuildVariablesPanel p = new BuildVariablesPanel();
        p.setupGui();
        frame.getContentPane().add(p);

        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        frame.pack();
        frame.show();
    }

    /**
     * BuildVariableTableModel class
     */
    private static class BuildVariableTableModel extends SortableDataTableModel {
        /**
         * Set to 3 in the constructor; the order name, default value, description is shared by the
         * headings, addRow and replaceRow, and getName relies on the name being column 0.
         */
        public final int NUM_TABLE_COLUMNS;
        private final BuildVariablesPanel buildVariablesPanel;

        /**
         * Constructor
         * @param  buildVariablesPanel  parent variables panel
         */
        public BuildVariableTableModel(BuildVariablesPanel buildVariablesPanel) {
            // Assigned before update runs at the end of the constructor, since update reads the
            // panel's variable list through this reference.
            this.buildVariablesPanel = buildVariablesPanel;
            
            NUM_TABLE_COLUMNS = 3;

            // create the column headings
            Vector columnNames = new Vector(NUM_TABLE_COLUMNS);
            columnNames.addElement("Variable Name");
            columnNames.addElement("Default Value");
            columnNames.addElement("Description");

            // set up the table model
            setColumnName(columnNames);
            // Cells cannot be edited in place; every change goes through the panel's dialogs and
            // the row methods below.
            setCellEditable(false);
            // An empty data vector is set before update so clearTable has a vector to empty.
            setData(new Vector());
            update();
        }

        /**
         * Add a variable to the table.
         * @param  var_name        a variable name
         * @param  var_value       a variable value
         * @param  var_description a variable description
         */
        public void addRow(String var_name, String var_value, String var_description) {
            Vector row = new Vector(NUM_TABLE_COLUMNS);
            row.addElement(var_name);
            row.addElement(var_value);
            row.addElement(var_description);
            addRow(row);
        }

        /**
         * Replace a row of the table with a variable.
         * @param  var_name        a variable name
         * @param  var_value       a variable value
         * @param  var_description a variable description
         * @param  row             the table row index to replace
         */
        public void replaceRow(String var_name, String var_value,
		String var_description, int row) {

            Vector row_data = new Vector(NUM_TABLE_COLUMNS);
            row_data.addElement(var_name);
            row_data.addElement(var_value);
            row_data.addElement(var_description);
            replaceRow(row_data, row);
        }

        /**
         * Get a variable name.
         * @param  row  a table row index corresponding to a variable name
         * @return a variable name
         */
        public String getName(int row) {
            // Relies on column 0 holding the name, as built by addRow and replaceRow.
            return (String)getValueAt(row, 0);
        }

        /**
         * Update the table model according to the latest data.
         */
        public void update() {
            // Rebuilds from scratch, adding one row per variable in the list's enumeration order,
            // so a repeated call does not duplicate rows.
            clearTable();
            Enumeration variables = buildVariablesPanel.buildVariables_.elements();
            while (variables.hasMoreElements()) {
                Variable variable = (Variable)variables.nextElement();
                addRow(variable.getName(), variable.getValue(),
                    variable.getDescription());
            }
        }

        /**
         * Clear the variable table.
         */
         public void clearTable() {
            getDataVector().removeAllElements();
            // The data vector is emptied directly, so a whole-table change event is fired to make
            // listening tables drop their old rows and row count.
            fireTableChanged(new TableModelEvent(this));
        }
    }
}
