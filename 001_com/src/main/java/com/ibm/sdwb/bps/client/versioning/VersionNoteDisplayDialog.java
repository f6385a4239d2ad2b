package com.ibm.sdwb.bps.client.versioning;

import com.ibm.sdwb.bps.util.gui.JDataDialog;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.Cursor;
import java.awt.Dialog;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Displays a version note for the user to view but not edit
 */

public class VersionNoteDisplayDialog extends JDataDialog {

   private String versionNote_;

  /**
   * Creates this dialog object and sets it visible on the screen.
   * @param owner the owner of this dialog
   * @param versionName the name of the version whose note is being viewed
   * @param versionNote the text of the note to be displayed
   */
   public VersionNoteDisplayDialog(Dialog owner, 
                                   String versionName,
                                   String versionNote) {
      super(8, owner, true);
      setTitle("Version Note: " + versionName);
      setResizable(false);
      // Must be set before setupDataPanel(), which builds the text area from it.
      versionNote_ = versionNote;
      setStandardDefaultButton();
      // The owner's wait cursor set here is reset only in close().
      owner.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      setupDataPanel();
      pack();
      setLocationRelativeTo(owner);
      show();
   }

  /**
   * Destroys this dialog.
   */                                 
   protected void close() {
      getOwner().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      dispose();
   }

   private void setupDataPanel() {
      // 16 rows by 36 columns, read-only and wrapped at word boundaries, because the dialog itself
      // is not resizable.
      JTextArea textArea = new JTextArea(versionNote_, 16, 36);
      textArea.setEditable(false);
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);
      JScrollPane pane = new JScrollPane(textArea);
      JPanel dataPanel = getDataPanel();
      dataPanel.setBorder(SwingGuiFactory.createEmptyBorder());    
      dataPanel.add(pane);
   }
}
