/*
 * Read-only panel that shows the given environment text in a searchable, monospaced text area with
 * a copy-and-paste popup, inside a scroll pane with a 500 by 500 preferred size; getTextArea
 * exposes the text area.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.util.gui.CopyPasteHelper;
import com.ibm.sdwb.bps.util.gui.SearchableJTextArea;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TaskEnvironmentPanel extends JPanel
{
  private SearchableJTextArea textArea;

  public TaskEnvironmentPanel(String environment)
  {
    setLayout(new BorderLayout());
    
    textArea = new SearchableJTextArea();
    textArea.setText(environment);
    textArea.setEditable(false);
    CopyPasteHelper.getCopyPasteHelper().addPopup(textArea);
    textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
    // Moves the caret to the start so the scroll pane opens at the first line.
    textArea.setCaretPosition(0);

    JScrollPane scrollPane = new JScrollPane(textArea);
    scrollPane.setPreferredSize(new Dimension(500, 500));
    add(scrollPane, BorderLayout.CENTER);
  }
  
  public SearchableJTextArea getTextArea()
  {
    return textArea;
  }
}
