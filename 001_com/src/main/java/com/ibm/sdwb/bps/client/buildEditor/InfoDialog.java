/*
 * Gives modal dialogs that show label and value rows for a build document, a build processor or a
 * version. Each static show method builds the matching subclass and calls display, which asks
 * createDialog to fill the shared data panel, adds an OK button and blocks until the dialog is
 * closed. When createDialog reports failure, the dialog is disposed without being shown.
 */
package com.ibm.sdwb.bps.client.buildEditor;

import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.client.buildEditor.document.DocumentInfoDialog;
import com.ibm.sdwb.bps.client.buildEditor.processor.ProcessorInfoDialog;
import com.ibm.sdwb.bps.client.versioning.VersionInfoDialog;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Read-only facts about a build document, build processor or version, as label and value rows.
 * Subclasses fill the rows in createDialog; the show methods build and display them.
 */
public abstract class InfoDialog extends JDialog
{
  /**
   * Set by the name constructor only; the version constructor leaves clientKey_ and objectName_
   * null, and the name constructor leaves version_ null.
   */
  protected Integer clientKey_;
  protected String objectName_;
  protected Version version_;
  private JPanel dataPanel_;

  public InfoDialog(Frame parent, Integer clientKey, String name)
  {
    super(parent, true);
    clientKey_ = clientKey;
    objectName_ = name;
  }

  public InfoDialog(Frame parent, Version version)
  {
    super(parent, true);
    version_ = version;
  }

  /**
   * Places the rows; false when the facts could not be read (the error is shown already).
   */
  protected abstract boolean createDialog();

  public JPanel getDataPanel()
  {
    if (dataPanel_ == null)
      {
        // Made on first use, so every row that createDialog places goes to the one panel that
        // display shows; each row is added as a label followed by its value.
        dataPanel_ = new JPanel(new JCAlignLayout(2, 6, 6));
        dataPanel_.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      }
    return dataPanel_;
  }

  protected void placeLabelFieldPair(String label, String value)
  {
    placeLabelFieldPair(label, value, getDataPanel());
  }

  /**
   * One row per element; an empty or missing vector shows emptyText.
   */
  protected void placeVector(String label, String emptyText, Vector values)
  {
    // For label "Tasks" and values [a, b] the rows are ("Tasks", a) and ("", b); only the first
    // row carries the label.
    if (values == null || values.isEmpty())
      placeLabelFieldPair(label, emptyText);
    else
      for (int i = 0; i < values.size(); i++)
        placeLabelFieldPair(i == 0 ? label : "", String.valueOf(values.elementAt(i)));
  }

  public static void placeLabelFieldPair(String label, String value, JPanel panel)
  {
    // A null value shows as empty text; the field is read-only and 25 columns wide.
    JTextField field = new JTextField(value == null ? "" : value, 25);
    field.setEditable(false);
    panel.add(new JLabel(label));
    panel.add(field);
  }

  public static void placeLabelTextAreaPair(String label, String value, JPanel panel)
  {
    JTextArea area = new JTextArea(value == null ? "" : value, 4, 25);
    area.setEditable(false);
    area.setLineWrap(true);
    panel.add(new JLabel(label));
    panel.add(new JScrollPane(area));
  }

  /**
   * Builds the rows and shows the dialog until it is closed.
   */
  protected void display()
  {
    // createDialog has already shown its own error when it returns false, so here the dialog is
    // only disposed.
    if (!createDialog())
      {
        dispose();
        return;
      }
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout());
    buttons.add(ok);
    getContentPane().add(getDataPanel(), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(getOwner());
    // The dialog is modal, so this call returns only after OK disposes it or the window is closed.
    setVisible(true);
  }

  public static void showDocumentInfoDialog(Frame parent, Integer clientKey, String name)
  {
    new DocumentInfoDialog(parent, clientKey, name).display();
  }

  public static void showProcessorInfoDialog(Frame parent, Integer clientKey, String name)
  {
    new ProcessorInfoDialog(parent, clientKey, name).display();
  }

  public static void showVersionInfoDialog(Frame parent, Version version)
  {
    new VersionInfoDialog(parent, version).display();
  }
}
