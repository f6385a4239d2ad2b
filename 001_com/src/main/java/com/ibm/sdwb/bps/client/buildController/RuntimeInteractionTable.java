/*
 * Single-selection table of runtime tasks whose model is a RuntimeInteractionTableModel.
 * Double-clicking a row, or a call from the owning panel, opens the edit dialog that matches the
 * selected task's type. Showing the table switches its model active, and hiding it switches the
 * model inactive.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentRunID;
import com.ibm.sdwb.bps.util.gui.SortableJTable;
import com.ibm.sdwb.bps.util.gui.TableEvent;
import com.ibm.sdwb.bps.util.gui.TableListener;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

public class RuntimeInteractionTable extends SortableJTable {
    public RuntimeInteractionTable(RuntimeInteractionTableModel model) {
        super(model);
        setupGui();
    }

    /**
     * These methods and the listeners below cast the model, so it must stay a
     * RuntimeInteractionTableModel.
     */
    public void refreshData() {
        ((RuntimeInteractionTableModel) getModel()).refreshData();
    }

    public void cleanup() {
        ((RuntimeInteractionTableModel) getModel()).finishEmsRegistration();
    }

    protected void setupGui() {
        setShowGrid(false);
        setColumnSelectionAllowed(false);
        // Single selection makes getSelectedRow() name the one task to edit.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        defineActions();

    }

    protected void defineActions() {
        addTableListener(new TableListener() {
            public void tableRowDoubleClicked(TableEvent te) {
                popUpInteractionPanel();
            }

            public void tableRowSelected(TableEvent te) {
            }

            public void tableRowDeselected(TableEvent te) {
            }
        });
        // Ties the model's active state to visibility: true when shown, false when hidden.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                ((RuntimeInteractionTableModel) getModel()).setActive(true);
            }

            public void componentHidden(ComponentEvent e) {
                ((RuntimeInteractionTableModel) getModel()).setActive(false);
            }
        });
    }

    public void popUpInteractionPanel() {
        RuntimeInteractionTableModel theModel = (RuntimeInteractionTableModel) getModel();
        // getSelectedRow() returns -1 when no row is selected; the model decides what run ID, if
        // any, that row yields.
        int selectedRow = getSelectedRow();
        DocumentRunID drid = theModel.getSelectedDrid(selectedRow);
        // No run ID means there is no task to edit, so nothing is shown.
        if (drid == null) {
            // do nothing.
            return;
        }

        // The task type must be non-null, since it is compared with equals() below; the
        // comparisons are exact and case-sensitive.
        String taskType = theModel.getSelectedTaskType(selectedRow);
        String taskName = theModel.getSelectedTaskName(selectedRow);

        // Pop up a dialog that is appropriate based on the type of the task
        // that was double-clicked.
        if (taskType.equals("BreakPoint")) {
            // Each known task type gets its own RuntimeEditPanel subclass wrapped in a
            // RuntimeEditDialog; the dialog is constructed only for its effect, and no reference
            // to it is kept.
            RuntimeEditPanel panel = new BreakPointRuntimeEditPanel(taskType, taskName, drid);
            new RuntimeEditDialog(panel);
        }
        else if (taskType.equals("AcceptanceTest")) {
            RuntimeEditPanel panel = new AcceptanceTestRuntimeEditPanel(taskType, taskName, drid);
            new RuntimeEditDialog(panel);
        }
        else if (taskType.equals("CreateMedia")) {
            RuntimeEditPanel panel = new CreateMediaRuntimeEditPanel(taskType, taskName, drid);
            new RuntimeEditDialog(panel);
        }
        else if (taskType.equals("ImageCreation")) {
            RuntimeEditPanel panel = new ImageCreationRuntimeEditPanel(taskType, taskName, drid);
            new RuntimeEditDialog(panel);
        }
        else {
            // Should not get here because this table should only have runtime
            // task.
            JOptionPane.showMessageDialog(BuildController.getInstance().getMainFrame(),
                    "Runtime Interaction is not available for task type <" + taskType + ">.\n" + "If <" + taskType
                            + "> is not the task " + "type you requested, an error has occurred "
                            + "in the client. \nContact your BPS administrator for help.",
                    "Cannot Interact with This Task", JOptionPane.WARNING_MESSAGE);
        }
    }
}
