package com.ibm.sdwb.bps.util.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table header renderer that always shows the text it was made with.
 */
public class Renderer extends DefaultTableCellRenderer
{
  private String text_;

  public Renderer(String text)
  {
    text_ = text;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column)
  {
    super.getTableCellRendererComponent(table, text_, false, false, row, column);
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    return this;
  }
}
