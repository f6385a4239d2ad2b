package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.persistence.ArchivedBuildData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariableList;
import com.ibm.sdwb.bps.util.gui.SortableJTable;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

/**
 * Panel for archived build data.
 */
public class ArchivedVariablesPanel extends JPanel
{

  private RuntimeVariableTableModel tableModel;
  private SortableJTable            table;

  /**
   * Creates and initializes a panel with the runtime variables of the build data.
   *
   * @param data   The data.
   */
  public ArchivedVariablesPanel(ArchivedBuildData data) throws IOException
  {
    // The cast requires the stored list to be a RuntimeVariableList. Any other type throws
    // ClassCastException.
    setupGui((RuntimeVariableList) data.getRuntimeVariables().getVariableList());
  }

  /**
   * Creates and initializes all gui components.
   */
  private void setupGui(RuntimeVariableList runtimeVariables) throws IOException
  {
    setLayout(new BorderLayout());
    tableModel = new RuntimeVariableTableModel(runtimeVariables);
    table = new SortableJTable(tableModel);
    TableColumn imageIconColumn = table.getColumnModel().getColumn(tableModel.getImageIconColumn());
    // The icon column is capped at 15 pixels, leaving the rest of the width to the text columns.
    imageIconColumn.setMaxWidth(15);
    table.sizeColumnsToFit(4);
    JScrollPane scrollPane = SwingGuiFactory.createJScrollPane();
    scrollPane.setViewportView(table);
    add(scrollPane,BorderLayout.CENTER);
  }
}
