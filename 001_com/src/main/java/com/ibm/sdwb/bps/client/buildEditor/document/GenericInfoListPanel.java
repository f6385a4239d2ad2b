package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataBaseClass;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The document editor tab of one task type: a row for each task data entry the document holds
 * under that type. Subclasses for particular types choose the columns.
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
    setupGuiTable(getColumnNames(), getDataList());
    getDataFromBuildDocument();
  }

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
}
