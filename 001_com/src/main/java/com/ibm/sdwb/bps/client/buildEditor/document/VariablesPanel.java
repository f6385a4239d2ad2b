/*
 * Builds the shared table-and-buttons layout of a document editor tab for variables and routes
 * every button, row selection and double click to abstract methods that the subclass fills in.
 * Reading and writing the document also go through the subclass, and a RemoteException from either
 * is caught here and shown in a message box.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDocumentInterface;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A document editor tab holding a table of variables with Insert, Edit, Delete, Delete All and
 * Help buttons. The subclass keeps the variables and reads and writes them with the document.
 */
public abstract class VariablesPanel extends BuildDocumentTabPanel
{
  /**
   * Created in setupGui from the subclass's model, and null until then.
   */
  protected JTable variableTable_;
  protected JButton insertButton_ = new JButton("Insert...");
  protected JButton editButton_ = new JButton("Edit...");
  protected JButton deleteButton_ = new JButton("Delete");
  protected JButton deleteAllButton_ = new JButton("Delete All");
  protected JButton helpButton_ = new JButton("Help");
  /** False while the variables may not be changed. */
  protected boolean editable_ = true;

  public VariablesPanel()
  {
  }

  public VariablesPanel(BuildDocumentEditor buildDocumentEditor)
  {
    super(buildDocumentEditor);
  }

  /**
   * Lays out the table over the subclass's button panel and joins the buttons to the actions; a
   * double click on a row edits it.
   */
  protected void setupGui(TableModel model)
  {
    // setupGui should run only once: another call would add each listener again, and a click would
    // then run its action twice.
    variableTable_ = new JTable(model);
    // One row at a time, so the subclass's actions see at most one selected row.
    variableTable_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Every change of selection asks the subclass to set the states of its buttons.
    variableTable_.getSelectionModel().addListSelectionListener(e -> updateButtonStates());
    variableTable_.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e)
      {
        // A double click edits only while Edit is enabled, so it follows the same button states as
        // a click on Edit.
        if (e.getClickCount() == 2 && editButton_.isEnabled())
          editVariable();
      }
    });
    insertButton_.addActionListener(e -> insertVariable());
    editButton_.addActionListener(e -> editVariable());
    deleteButton_.addActionListener(e -> deleteVariable());
    deleteAllButton_.addActionListener(e -> deleteAllVariables());
    helpButton_.addActionListener(e -> BuildDocumentEditorMain.showHelpContents("Variables"));
    setLayout(new BorderLayout());
    add(new JScrollPane(variableTable_), BorderLayout.CENTER);
    // The button panel comes from the subclass, which decides which of these buttons appear.
    add(createButtonPanel(), BorderLayout.SOUTH);
  }

  public void getDataFromBuildDocument()
  {
    try
      {
        // The subclass reads its variables through the document interface; a RemoteException is
        // shown rather than passed on, so callers get no sign of the failure.
        retrieveVariableData(getBuildDocumentInterface());
      }
    catch (RemoteException e)
      {
        MessageBox.showErrorMessage(getParentFrame(), "Variables",
            "Failure during attempt to access document data", e);
      }
  }

  public void setDataToBuildDocument()
  {
    try
      {
        saveVariableData(getBuildDocumentInterface());
      }
    catch (RemoteException e)
      {
        MessageBox.showErrorMessage(getParentFrame(), "Variables",
            "Failure during attempt to store document data", e);
      }
  }

  public abstract void insertVariable();

  public abstract void editVariable();

  public abstract void deleteVariable();

  public abstract void deleteAllVariables();

  public abstract void retrieveVariableData(BuildDocumentInterface buildDocument) throws RemoteException;

  public abstract void saveVariableData(BuildDocumentInterface buildDocument) throws RemoteException;

  protected abstract JPanel createButtonPanel();

  protected abstract void updateButtonStates();
}
