package com.ibm.sdwb.bps.client.buildEditor.processor;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Chooses a build processor either as a file (tab 0) or in the build manager's database
 * (tab 1). In EDIT mode the database tab also takes a new name and the processor's groups.
 */
public class MasonFileChooser
{
  public static final int FILE_TAB = 0;
  public static final int DATABASE_TAB = 1;
  /** The columns of the build manager's processor list, which arrives flat, row after row. */
  private static final String[] COLUMNS = { "Name", "Owner", "Last Updated", "Created" };

  protected Vector extensions_ = new Vector();
  protected JTabbedPane tabs_;
  protected JTextField fileField_ = new JTextField(30);
  protected JTextField nameField_ = new JTextField(30);
  protected JTable table_;
  protected JList groupsList_;
  protected boolean edit_;
  protected int result_ = 1;

  /**
   * Files offered by the Browse button end with the extension; the icon is not shown.
   */
  public void addChoosableFileType(String name, String extension, Icon icon)
  {
    extensions_.addElement(extension.startsWith(".") ? extension.substring(1) : extension);
  }

  /**
   * Shows the chooser and waits. Returns 0 when the user pressed OK, 1 otherwise.
   */
  public int showDialog(Component parent, String title, MainWindow context, String mode)
  {
    edit_ = Utils.EDIT.equals(mode);
    final JDialog dialog = new JDialog(context, title, true);
    tabs_ = new JTabbedPane();
    tabs_.addTab("File System", createFilePanel(dialog));
    tabs_.addTab("Database", createDatabasePanel(context));
    tabs_.setSelectedIndex(DATABASE_TAB);

    JButton ok = new JButton(title);
    JButton cancel = new JButton("Cancel");
    ok.addActionListener(e -> { result_ = 0; dialog.dispose(); });
    cancel.addActionListener(e -> { result_ = 1; dialog.dispose(); });
    JPanel buttons = new JPanel(new FlowLayout());
    buttons.add(ok);
    buttons.add(cancel);

    dialog.getContentPane().add(tabs_, BorderLayout.CENTER);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    dialog.pack();
    dialog.setLocationRelativeTo(parent);
    result_ = 1;
    dialog.setVisible(true);
    return result_;
  }

  protected JPanel createFilePanel(final JDialog dialog)
  {
    JButton browse = new JButton("Browse...");
    browse.addActionListener(e -> {
      JFileChooser fc = new JFileChooser(new File(System.getProperty("user.dir")));
      if (!extensions_.isEmpty())
        fc.setFileFilter(new FileNameExtensionFilter("Build Processors",
            (String[]) extensions_.toArray(new String[0])));
      if (fc.showDialog(dialog, "Choose") == JFileChooser.APPROVE_OPTION)
        fileField_.setText(fc.getSelectedFile().getPath());
    });
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panel.add(new JLabel("File:"));
    panel.add(fileField_);
    panel.add(browse);
    return panel;
  }

  protected JPanel createDatabasePanel(MainWindow context)
  {
    DefaultTableModel model = new DefaultTableModel(COLUMNS, 0) {
      public boolean isCellEditable(int row, int column) { return false; }
    };
    Vector groups = new Vector();
    try
      {
        Vector list = ServerAccess.getBuildManagerInterface().getListOfBuildProcessorsAndOwners();
        for (int i = 0; list != null && i + COLUMNS.length <= list.size(); i += COLUMNS.length)
          model.addRow(new Vector(list.subList(i, i + COLUMNS.length)));
        if (edit_)
          {
            Array userGroups = context.getLoginData().getGroups();
            for (int i = 0; userGroups != null && i < userGroups.size(); i++)
              groups.addElement(userGroups.at(i));
          }
      }
    catch (Exception e)
      {
        MessageBox.showErrorMessage(context, "Exception",
            "An error occurred while attempting to\nread the build processor list", e);
      }
    table_ = new JTable(model);
    table_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JScrollPane(table_), BorderLayout.CENTER);
    if (edit_)
      {
        groupsList_ = new JList(groups);
        if (!groups.isEmpty())
          groupsList_.setSelectedIndex(0);
        JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
        fields.add(new JLabel("Build Processor Group(s)"));
        fields.add(new JScrollPane(groupsList_));
        fields.add(new JLabel("Build Processor Name"));
        fields.add(nameField_);
        panel.add(fields, BorderLayout.SOUTH);
      }
    return panel;
  }

  public int getTab()
  {
    return tabs_.getSelectedIndex();
  }

  /** The file name. */
  public String getText()
  {
    return fileField_.getText();
  }

  /**
   * The name chosen in the database tab: a typed name first, else the selected row; with neither,
   * an empty string in EDIT mode and null otherwise.
   */
  public String getDBText()
  {
    String typed = nameField_.getText().trim();
    String name = typed.length() > 0 ? typed : getTableSelectionName();
    return name == null && edit_ ? "" : name;
  }

  /** The database name, followed by its owner in brackets when it is a listed processor. */
  public String getDBTextAndOwner()
  {
    String name = getDBText();
    for (int i = 0; name != null && i < table_.getRowCount(); i++)
      if (name.equals(table_.getValueAt(i, 0)) && table_.getValueAt(i, 1) != null
          && !table_.getValueAt(i, 1).equals(""))
        return name + " [" + table_.getValueAt(i, 1) + "]";
    return name;
  }

  /** The name in the selected row of the database tab, or null. */
  public String getTableSelectionName()
  {
    int row = table_.getSelectedRow();
    return row < 0 ? null : (String) table_.getValueAt(row, 0);
  }

  public Array getSelectedGroups()
  {
    Array groups = new Array();
    if (groupsList_ != null)
      {
        Object[] selected = groupsList_.getSelectedValues();
        for (int i = 0; i < selected.length; i++)
          groups.add(selected[i]);
      }
    return groups;
  }
}
