/*
 * Sortable, read-only table of runtime variables: one row per variable, with a small icon in
 * column 0 followed by the document name, variable name, runtime value and description. The icons
 * are loaded once in the constructor. Every row is built by constructRow, so the cell order
 * matches getImageIconColumn, getDocumentName and getName.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariable;
import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariableList;
import com.ibm.sdwb.bps.util.gui.SortableDataTableModel;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;

public class RuntimeVariableTableModel extends SortableDataTableModel
{
  /**
   * Placed in column 0 when a row is added with isRuntimeVariable false; runtimeVariableIcon is
   * used when it is true.
   */
  private ImageIcon staticVariableIcon;
  private ImageIcon runtimeVariableIcon;

  /**
   * Loads the icons before any row exists, because constructRow puts them into every row; a
   * missing image file makes construction fail with IOException. The first column name is empty
   * since that column holds only the icon.
   */
  public RuntimeVariableTableModel() throws IOException
  {
    loadImages();

    Vector columnNames = new Vector();
    columnNames.addElement("");
    columnNames.addElement("Document Name");
    columnNames.addElement("Variable Name");
    columnNames.addElement("Runtime Value");
    columnNames.addElement("Description");
    setColumnName(columnNames);
    setCellEditable(false);

    setData(new Vector());
  }

  /**
   * Same as the default constructor, then fills the rows from the given list.
   */
  public RuntimeVariableTableModel(RuntimeVariableList runtimeVariables) throws IOException
  {
    this();
    update(runtimeVariables);
  }

  public void addRow(boolean isRuntimeVariable, String documentName, String name,
                     String value, String description)
  {
    addRow(constructRow(isRuntimeVariable, documentName, name, value, description));
  }

  /**
   * Builds the row the same way as addRow and places it at the given index.
   */
  public void replaceRow(boolean isRuntimeVariable, String documentName, String name,
                         String value, String description, int row)
  {
    replaceRow(constructRow(isRuntimeVariable, documentName, name, value, description), row);
  }

  /**
   * Reads column 1, where constructRow puts the document name; getName reads column 2 for the
   * variable name.
   */
  public String getDocumentName(int row)
  {
    return (String)getValueAt(row, 1);
  }

  public String getName(int row)
  {
    return (String)getValueAt(row, 2);
  }

  /**
   * Rebuilds the table from the list and marks every row as runtime, so each row shows
   * runtimeVariableIcon; the clear sends its own change event before any row is added.
   */
  public void update(RuntimeVariableList runtimeVariables)
  {
    //Clears the table model
    clearTable();

    for(Enumeration variables = runtimeVariables.elements(); variables.hasMoreElements(); )
    {
      RuntimeVariable variable = (RuntimeVariable)variables.nextElement();
      addRow(true, variable.getAssociatedDocumentName(), variable.getName(),
             variable.getValue(), variable.getDescription());
    }
  }

  /**
   * Reporting ImageIcon for the icon column lets the JTable draw the image instead of its text.
   */
  public Class getColumnClass(int column)
  {
    if(column == getImageIconColumn())
    {
      return ImageIcon.class;
    }
    else
    {
      return String.class;
    }
  }

  /**
   * Clears the TableModel data and notifies listeners.
   */
  public void clearTable()
  {
    // Empties the inherited data vector in place; a TableModelEvent built with only the source
    // tells listeners that all rows may have changed.
    getDataVector().removeAllElements();
    fireTableChanged(new TableModelEvent(this));
  }

  /**
   * Returns the column containing the ImageIcon that
   * indicates whether a variable is static(build) or dynamic(runtime).
   * @return the column containing the ImageIcon
   */
  public int getImageIconColumn()
  {
    return 0;
  }

  /**
   * Both icons are scaled to 7 by 7 pixels.
   */
  private void loadImages() throws IOException
  {
    //Add the ball on the left
    staticVariableIcon = new ImageIcon();
    Image redBall = createImage("images/red-ball.gif");
    Image scaledRedBall = redBall.getScaledInstance(7, 7, Image.SCALE_DEFAULT);
    staticVariableIcon.setImage(scaledRedBall);

    runtimeVariableIcon = new ImageIcon();
    Image greenBall = createImage("images/green-ball.gif");
    Image scaledGreenBall = greenBall.getScaledInstance(7, 7, Image.SCALE_DEFAULT);
    runtimeVariableIcon.setImage(scaledGreenBall);
  }

  private Image createImage(String filename) throws IOException
  {
    // Class.getResource resolves the relative name against this class's package; null means the
    // file was not found and becomes an IOException naming the file.
    URL in = getClass().getResource(filename);

    if(in == null)
    {
      throw new IOException("Can't find file " + filename);
    }

    return Toolkit.getDefaultToolkit().getImage(in);
  }

  /**
   * The cell order here defines the columns: icon, document name, name, value, description.
   */
  private Vector constructRow(boolean isRuntimeVariable, String documentName, String name, String value, String description)
  {
    Vector row = new Vector();

    if(isRuntimeVariable)
    {
      row.addElement(runtimeVariableIcon);
    }
    else
    {
      row.addElement(staticVariableIcon);
    }

    row.addElement(documentName);
    row.addElement(name);
    row.addElement(value);
    row.addElement(description);

    return row;
  }
}
