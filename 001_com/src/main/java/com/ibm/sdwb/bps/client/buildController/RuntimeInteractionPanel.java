/*
 * Lists the runtime tasks of the selected build document in a RuntimeInteractionTable, with a
 * button panel beneath it. Selection changes, table model changes and authority changes all lead
 * to setButtonStates(). That method lets the table drive the buttons only while the selected
 * document is executable. The Edit button calls the table to open the runtime edit dialog for the
 * selected task, and cleanup() passes on to the table so its model ends its EMS registration.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeEvent;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.gui.TableButtonPanel;
import com.ibm.sdwb.bps.util.gui.TableEvent;
import com.ibm.sdwb.bps.util.gui.TableListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class RuntimeInteractionPanel extends BuildControllerPanel {
    /**
     * Topic name that the Help button passes to the help manager.
     */
    public static final String HELP_TOPIC = "Runtime Interaction";

    protected RuntimeInteractionTable activeTasksTable_;

    protected TableButtonPanel tableButtonPanel_;

    /**
     * Constructs a RuntimeInteractionPanel.
     */
    public RuntimeInteractionPanel() {
        super();
        setupGui();
    }

    /**
     * Refreshes the contents of the panel.
     */
    public void refreshData() {
        // Reloads the table, recomputes the button states for the new rows, then clears the dirty
        // flag so the refresh is not repeated.
        activeTasksTable_.refreshData();
        setButtonStates();
        setDataDirty(false);
    }

    /**
     * Called when a user action changes the current document. At this point,
     * the displays must be updated.
     */
    public void valueChanged(BuildSelectionEvent e) {
        // Marks the data dirty first, so a skipped refresh is remembered; the inherited
        // mustRefreshData() decides whether to reload now.
        setDataDirty(true);
        if (mustRefreshData()) {
            refreshData();
        }
    }

    public void setupGui() {

        setLayout(new BorderLayout());
        setBorder(SwingGuiFactory.createEmptyBorder());

        activeTasksTable_ = new RuntimeInteractionTable(new RuntimeInteractionTableModel());
        JScrollPane scrollPane = new JScrollPane(activeTasksTable_);
        add(scrollPane, BorderLayout.CENTER);

        // The button panel is created before setButtonStates() and defineActions() run, since both
        // use it.
        tableButtonPanel_ = new TableButtonPanel(18);
        add(tableButtonPanel_, BorderLayout.SOUTH);
        setButtonStates();

        defineActions();
    }

    protected void defineActions() {

        tableButtonPanel_.getEditButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                editButtonPressed();
            }
        });

        tableButtonPanel_.getHelpButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                helpButtonPressed();
            }
        });

        // Every row event recomputes the buttons from the table's current selection.
        activeTasksTable_.addTableListener(new TableListener() {
            public void tableRowDoubleClicked(TableEvent te) {
                setButtonStates();
            }

            public void tableRowSelected(TableEvent te) {
                setButtonStates();
            }

            public void tableRowDeselected(TableEvent te) {
                setButtonStates();
            }

        });

        // Update the button states later, after the table data has changed.
        activeTasksTable_.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        setButtonStates();
                    }
                });
            }
        });

    }

    public void setButtonStates() {
        // The table sets the buttons from its own state only when a document is selected in the
        // build list tree and that document is executable. Otherwise every flag is false except
        // the last.
        if (BuildController.getInstance().getBuildListTree().isDocumentSelected()
                && BuildController.getInstance().getBuildListTree().isSelectedDocumentExecutable()) {
            tableButtonPanel_.setButtonStates(activeTasksTable_);
        }
        else {
            tableButtonPanel_.setButtonStates(false, false, false, false, true);
        }
    }

    /**
     * The argument is ignored; setButtonStates() reads executability again from the build list
     * tree.
     */
    public void selectedDocumentAuthorityChanged(boolean isExecutable) {
        setButtonStates();
    }

    // This class doesn't care if the current document changes
    public void selectedDocumentChanged(DocumentChangeEvent e) {
    }

    protected void editButtonPressed() {
        // The table opens the dialog for its currently selected row.
        activeTasksTable_.popUpInteractionPanel();
    }

    protected void helpButtonPressed() {
        // The cursor control is set to WAIT around the help call and back to READY afterwards.
        BuildController.getInstance().getMainFrame().getCursorControl().set(CursorControl.WAIT);
        BuildController.getInstance().getHelpManager().showHelp(HELP_TOPIC);
        BuildController.getInstance().getMainFrame().getCursorControl().set(CursorControl.READY);
    }

    public void cleanup() {
        // Passes on to the table, which ends its model's EMS registration.
        activeTasksTable_.cleanup();
    }
}
