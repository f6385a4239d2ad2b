/*
 * Abstract base for panels that let the user adjust a running build task. It holds the task type,
 * the task name and the document run ID, and setupGui() lays out a read-only summary of them at
 * the top. Subclasses supply updateData() and getHelpTopic(), and the enclosing dialog is attached
 * afterwards through setParentDialog().
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentRunID;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Defines the interface and actions for the panels used to allow the user to
 * make runtime adjustments on the execution of selected build documents.
 */
public abstract class RuntimeEditPanel extends javax.swing.JPanel {
    protected String taskType_;

    protected String taskName_;

    protected DocumentRunID drid_;

    /**
     * Null until setParentDialog() is called; the constructor does not set it.
     */
    protected Dialog parentDialog_;

    /**
     * Does not build the GUI; a subclass must call setupGui() itself, and drid_ must be non-null
     * by then.
     */
    public RuntimeEditPanel(String taskType, String taskName, DocumentRunID drid) {
        taskType_ = taskType;
        taskName_ = taskName;
        drid_ = drid;
    }

    protected void setupGui() {
        // Two columns, so each label added is followed by its field on the same row.
        JCAlignLayout layout = new JCAlignLayout(2, 12, 12);
        JPanel topPanel = SwingGuiFactory.createJPanel();
        topPanel.setLayout(layout);

        topPanel.add(SwingGuiFactory.createJLabel("Document Name"));
        JTextField docNameTextField = SwingGuiFactory.createJTextField();
        docNameTextField.setText(drid_.getDocumentName());
        topPanel.add(docNameTextField);
        // Each field is set to stretch in both directions and made read-only, since these values
        // only identify the task.
        layout.setResizeWidth(docNameTextField, true);
        layout.setResizeHeight(docNameTextField, true);
        docNameTextField.setEditable(false);

        topPanel.add(SwingGuiFactory.createJLabel("PID"));
        JTextField pidTextField = SwingGuiFactory.createJTextField();
        // The PID is joined onto an empty string to turn it into text.
        pidTextField.setText("" + drid_.getPID());
        topPanel.add(pidTextField);
        layout.setResizeWidth(pidTextField, true);
        layout.setResizeHeight(pidTextField, true);
        pidTextField.setEditable(false);

        topPanel.add(SwingGuiFactory.createJLabel("Task Type"));
        JTextField taskTypeTextField = SwingGuiFactory.createJTextField();
        taskTypeTextField.setText(taskType_);
        topPanel.add(taskTypeTextField);
        layout.setResizeWidth(taskTypeTextField, true);
        layout.setResizeHeight(taskTypeTextField, true);
        taskTypeTextField.setEditable(false);

        topPanel.add(SwingGuiFactory.createJLabel("Task Name"));
        JTextField taskNameTextField = SwingGuiFactory.createJTextField();
        taskNameTextField.setText(taskName_);
        topPanel.add(taskNameTextField);
        layout.setResizeWidth(taskNameTextField, true);
        layout.setResizeHeight(taskNameTextField, true);
        taskNameTextField.setEditable(false);

        this.setLayout(new BorderLayout());
        // Only the NORTH region is filled here, which leaves CENTER and the other regions for
        // subclasses.
        this.add(topPanel, BorderLayout.NORTH);

    }

    /**
     * Will perform the actions necessary to update the data. Returns false if
     * the user was unable to enter something valid for this task.
     */
    public abstract boolean updateData();

    public String getTaskType() {
        return taskType_;
    }

    public String getTaskName() {
        return taskName_;
    }

    public void setParentDialog(Dialog parentDialog) {
        parentDialog_ = parentDialog;
    }

    public Dialog getParentDialog() {
        return parentDialog_;
    }

    public abstract String getHelpTopic();

    public DocumentRunID getDrid() {
        return drid_;
    }
}
