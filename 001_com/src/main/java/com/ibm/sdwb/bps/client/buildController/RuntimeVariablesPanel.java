/*
 * Keeps, edits and shows a list of runtime variables for the document selected in the build
 * controller. Insert and Edit first read the selected document and the documents embedded in it,
 * each with its build variables, and hand these with the list to RuntimeVariableDefinitionDialog;
 * afterwards the list is updated and the table model is redrawn from it. A new build selection
 * replaces the list with an empty one, and an authority change enables or disables all three
 * buttons together.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionEvent;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariable;
import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariableList;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeEvent;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SortableJTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The runtime variables the next build of the selected document starts with: values that
 * override the variables of the document or of the documents embedded in it.
 */
public class RuntimeVariablesPanel extends BuildControllerPanel
{
  /**
   * Replaced, not cleared, on a new build selection, so a caller should fetch it through
   * getRuntimeVariables each time rather than keep a reference to an earlier list.
   */
  private RuntimeVariableList runtimeVariables_ = new RuntimeVariableList();
  private RuntimeVariableTableModel tableModel_;
  private SortableJTable table_;
  private JButton insertButton_ = new JButton("Insert...");
  private JButton editButton_ = new JButton("Edit...");
  private JButton deleteButton_ = new JButton("Delete");

  public RuntimeVariablesPanel()
  {
    setLayout(new BorderLayout());
    try
      {
        tableModel_ = new RuntimeVariableTableModel(runtimeVariables_);
      }
    catch (java.io.IOException e)
      {
        // The model loads images as it is built, and the panel cannot work without a model, so the
        // checked IOException becomes an unchecked one that ends construction.
        throw new IllegalStateException("The runtime variable images are missing", e);
      }
    table_ = new SortableJTable(tableModel_);
    // The icon column is held to at most 15 pixels, so the other columns get the rest of the
    // width.
    table_.getColumnModel().getColumn(tableModel_.getImageIconColumn()).setMaxWidth(15);
    insertButton_.addActionListener(e -> insertVariable());
    editButton_.addActionListener(e -> editVariable());
    deleteButton_.addActionListener(e -> deleteVariable());
    JPanel buttons = new JPanel(new FlowLayout());
    buttons.add(insertButton_);
    buttons.add(editButton_);
    buttons.add(deleteButton_);
    add(new JScrollPane(table_), BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
  }

  public RuntimeVariableList getRuntimeVariables()
  {
    return runtimeVariables_;
  }

  protected void insertVariable()
  {
    Vector documents = new Vector();
    Hashtable variables = new Hashtable();
    // Nothing is offered when no document is selected or its variables cannot be read; in the
    // second case the error has already been shown.
    if (!readDocumentVariables(documents, variables))
      return;
    RuntimeVariable variable = RuntimeVariableDefinitionDialog.createVariable(
        BuildController.getInstance().getMainFrame(), documents, variables, runtimeVariables_);
    if (variable != null)
      {
        runtimeVariables_.put(variable.getBuildDocumentName(), variable);
        tableModel_.update(runtimeVariables_);
      }
  }

  protected void editVariable()
  {
    int row = table_.getSelectedRow();
    Vector documents = new Vector();
    Hashtable variables = new Hashtable();
    // With no row selected the row is -1, and the edit ends before anything is read from the
    // server.
    if (row < 0 || !readDocumentVariables(documents, variables))
      return;
    // Out of the list while the dialog runs, so its own name is not refused, then filed again
    // under the document and name it has now.
    RuntimeVariable variable = (RuntimeVariable) runtimeVariables_.remove(
        tableModel_.getDocumentName(row), tableModel_.getName(row));
    RuntimeVariableDefinitionDialog.editVariable(BuildController.getInstance().getMainFrame(),
        variable, documents, variables, runtimeVariables_);
    runtimeVariables_.put(variable.getBuildDocumentName(), variable);
    tableModel_.update(runtimeVariables_);
  }

  protected void deleteVariable()
  {
    int row = table_.getSelectedRow();
    if (row < 0)
      return;
    // The row's document name and variable name together are the key of the entry in the list.
    runtimeVariables_.remove(tableModel_.getDocumentName(row), tableModel_.getName(row));
    tableModel_.update(runtimeVariables_);
  }

  /**
   * The selected document and those embedded in it, each with its build variables.
   */
  private boolean readDocumentVariables(Vector documents, Hashtable variables)
  {
    String name = BuildController.getInstance().getBuildListTree().getSelectedDocumentName();
    if (name == null)
      return false;
    try
      {
        BuildManagerInterface bmi = ServerAccess.getBuildManagerInterface();
        // The selected document comes first and each embedded document follows once, so for
        // selected S with embedded [A, B, A] the list is [S, A, B].
        documents.addElement(name);
        Vector embedded = bmi.getEmbeddedDocumentVector(name);
        for (int i = 0; embedded != null && i < embedded.size(); i++)
          if (!documents.contains(embedded.elementAt(i)))
            documents.addElement(embedded.elementAt(i));
        Integer clientKey = BuildController.getInstance().getClientKey();
        // Each document's variables are read with the controller's client key and stored under the
        // document name; any failure, including a null result that Hashtable.put refuses, lands in
        // the catch below with the vectors partly filled, and the callers drop them on false.
        for (int i = 0; i < documents.size(); i++)
          variables.put(documents.elementAt(i),
              bmi.retrieveBuildVariables(clientKey, (String) documents.elementAt(i)));
        return true;
      }
    catch (Exception e)
      {
        MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Runtime Variables",
            "An error occurred while reading the variables of " + name, e);
        return false;
      }
  }

  public void refreshData()
  {
    // The values live only in this panel, so clearing the dirty flag is all a refresh does.
    setDataDirty(false);
  }

  /** Runtime values belong to one document: another selection starts with none. */
  public void valueChanged(BuildSelectionEvent e)
  {
    runtimeVariables_ = new RuntimeVariableList();
    tableModel_.update(runtimeVariables_);
  }

  public void selectedDocumentChanged(DocumentChangeEvent e)
  {
  }

  public void selectedDocumentAuthorityChanged(boolean isExecutable)
  {
    insertButton_.setEnabled(isExecutable);
    editButton_.setEnabled(isExecutable);
    deleteButton_.setEnabled(isExecutable);
  }

  public void cleanup()
  {
  }
}
