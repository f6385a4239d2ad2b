/*
 * Keeps the document's data entries of one task type in a vector, shows one table row per entry,
 * and writes the vector back to the document on request. After each change the table rows are
 * rebuilt from the vector, taking their values from getDataValues under the headings of
 * getColumnNames. Editing works by reflection: the entry's class is found from the type name, and
 * each String property that has both a getter and a setter becomes a text field.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataBaseClass;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Task;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The document editor tab of one task type: a row for each task data entry the document holds
 * under that type. Subclasses for particular types choose the columns. Insert and Edit show the
 * text settings of the type's data class (buildManager.<type>Data); Insert first asks for the name
 * of the processor's task the entry is for.
 */
public class GenericInfoListPanel extends TablePanel
{
  /** The document's BuildDataBaseClass entries of this type, in row order. */
  private Vector dataVector_ = new Vector();

  public GenericInfoListPanel(String type)
  {
    setTypeName(type);
  }

  public GenericInfoListPanel(BuildDocumentEditor buildDocEditor, String type)
  {
    super(buildDocEditor);
    setTypeName(type);
  }

  public void setupGui()
  {
    // The table is set up with whatever rows the vector holds, then filled from the document.
    setupGuiTable(getColumnNames(), getDataList());
    getDataFromBuildDocument();
  }

  /**
   * A subclass that changes these headings must change getDataValues to match, one value per
   * heading and in the same order.
   */
  public Vector getColumnNames()
  {
    Vector columnNames = new Vector();
    columnNames.addElement("Task Name");
    return columnNames;
  }

  public Vector getDataValues(BuildDataBaseClass data)
  {
    Vector dataValues = new Vector();
    if (data != null)
      dataValues.addElement(data.getName());
    return dataValues;
  }

  /** The table rows, one per entry. */
  public Vector getDataList()
  {
    Vector rows = new Vector();
    for (int i = 0; i < dataVector_.size(); i++)
      rows.addElement(getDataValues((BuildDataBaseClass) dataVector_.elementAt(i)));
    return rows;
  }

  public Vector getDataVector()
  {
    return dataVector_;
  }

  public void getDataFromBuildDocument()
  {
    try
      {
        // The vector is replaced by the document's list; on a RemoteException the old vector and
        // table stay as they were.
        dataVector_ = getBuildDocumentInterface().getDataList(getTypeName());
        setDataToTableModel(getDataList());
        checkButtons();
      }
    catch (RemoteException e)
      {
        MessageBox.showErrorMessage(getParentFrame(), getTypeName() + " Data",
            "Failure during attempt to access document data", e);
      }
  }

  public void setDataToBuildDocument()
  {
    try
      {
        getBuildDocumentInterface().setDataList(getTypeName(), dataVector_);
      }
    catch (RemoteException e)
      {
        MessageBox.showErrorMessage(getParentFrame(), getTypeName() + " Data",
            "Failure during attempt to store document data", e);
      }
  }

  /** After Save As the entries are stored anew, under new keys. */
  public void resetDatabaseKey()
  {
    for (int i = 0; i < dataVector_.size(); i++)
      ((BuildDataBaseClass) dataVector_.elementAt(i)).resetDatabaseKey();
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == insertButton)
      editData(null);
    else if (e.getSource() == editButton)
      editButtonClicked();
    else if (e.getSource() == deleteButton || e.getSource() == deleteAllButton)
      {
        // Both deletions mark the document changed and rebuild the table from the vector.
        if (e.getSource() == deleteAllButton)
          dataVector_.removeAllElements();
        else
          dataVector_.removeElement(getSelectedData());
        setDataToTableModel(getDataList());
        getBuildDocumentEditor().setBuildDocumentChanged(true);
        checkButtons();
      }
    else
      super.actionPerformed(e);
  }

  public void editButtonClicked()
  {
    if (getSelectedData() != null)
      editData(getSelectedData());
  }

  private BuildDataBaseClass getSelectedData()
  {
    // The entry is found by the name in the selected row's first column; when two entries share a
    // name, the first one in the vector is returned.
    String name = getValueAt(getSelectedRow(), 0);
    for (int i = 0; i < dataVector_.size(); i++)
      if (((BuildDataBaseClass) dataVector_.elementAt(i)).getName().equals(name))
        return (BuildDataBaseClass) dataVector_.elementAt(i);
    return null;
  }

  /** Shows the entry's text settings; null makes a new entry for a task of this type. */
  private void editData(BuildDataBaseClass data)
  {
    try
      {
        boolean isNew = data == null;
        if (isNew)
          {
            String taskName = "";
            Vector tasks = getBuildDocumentEditor().getBuildProcessor().getTasks();
            // The suggested name is the data name of the first processor task of this type, or
            // empty when the processor has none.
            for (int i = 0; i < tasks.size() && taskName.length() == 0; i++)
              if (((Task) tasks.elementAt(i)).getType().equals(getTypeName()))
                taskName = ((Task) tasks.elementAt(i)).getDataName();
            taskName = JOptionPane.showInputDialog(getParentFrame(), "Task name", taskName);
            if (taskName == null || taskName.trim().length() == 0)
              return;
            // The data class is named from the type, so type Compile loads CompileData in
            // BuildDataBaseClass's package; a missing class lands in the catch below.
            data = (BuildDataBaseClass) Class.forName(BuildDataBaseClass.class.getPackage().getName()
                                                      + "." + getTypeName() + "Data").newInstance();
            data.setName(taskName.trim());
          }
        // Stopping at BuildDataBaseClass leaves out the properties of that class and its
        // superclasses, such as the name set above.
        PropertyDescriptor[] props =
          Introspector.getBeanInfo(data.getClass(), BuildDataBaseClass.class).getPropertyDescriptors();
        Vector texts = new Vector();
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
        for (int i = 0; i < props.length; i++)
          if (props[i].getPropertyType() == String.class && props[i].getWriteMethod() != null
              && props[i].getReadMethod() != null)
            {
              JTextField field = new JTextField((String) props[i].getReadMethod().invoke(data), 30);
              panel.add(new JLabel(props[i].getName()));
              panel.add(field);
              // Each record keeps the descriptor, the field and the text first shown, so that only
              // edited values are written back.
              texts.addElement(new Object[] { props[i], field, field.getText() });
            }
        if (JOptionPane.showConfirmDialog(getParentFrame(), panel, getTypeName() + " " + data.getName(),
                                          JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
          return;
        for (int i = 0; i < texts.size(); i++)
          {
            Object[] text = (Object[]) texts.elementAt(i);
            String value = ((JTextField) text[1]).getText();
            // A null property shows as an empty field and reads back as "", which equals the
            // stored text, so a null that was not touched stays null.
            if (!value.equals(text[2]))
              ((PropertyDescriptor) text[0]).getWriteMethod().invoke(data, new Object[] { value });
          }
        // OK marks the entry changed even when no text was edited.
        data.setDataChanged(true);
        // A new entry joins the vector only after OK, so Cancel or a failure above leaves the list
        // as it was.
        if (isNew)
          dataVector_.addElement(data);
        setDataToTableModel(getDataList());
        getBuildDocumentEditor().setBuildDocumentChanged(true);
        checkButtons();
      }
    catch (Exception e)
      {
        MessageBox.showErrorMessage(getParentFrame(), getTypeName() + " Data",
            "Failure during attempt to edit document data", e);
      }
  }
}
