package com.ibm.sdwb.bps.subsystem.rms;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * This class represents the service provider task monitor GUI.
*/
public class ProviderTaskMonitor implements ActionListener, AdjustmentListener
{
  private JFrame frame_ = null;
  private JTextArea outputArea_ = null;
  private JTextArea errorArea_ = null;
  private JScrollBar outputScrollbar_ = null;
  private JScrollBar errorScrollbar_ = null;
  private TaskInfoPanel taskInfoPanel_ = null;
  private boolean sync_ = true;
  private boolean interleaved_ = false;
  private static final int MAXLINES = 150;


  /**
   * Constructor. Initializes ProviderTaskMonitor with task information.
   *
   * @param processor  the name of the processor
   * @param document  the name of the defining document
   * @param task  the name of the task
   * @param owner the owner of the task
   * @param server  the server the task is running on
   * @param interleave  a flag indicating whether to interleave stdout and
   *                    stderr in the same output panel
   * @param cmd the command being invoked
   * @param status  the current task status
   */
  public ProviderTaskMonitor(String processor, String document, String task, String owner, String server, boolean interleave, String cmd, String status)
  {
    // This must be set before createGui runs, because createGui reads it to choose the layout and
    // the stdout title.
    interleaved_ = interleave;
    taskInfoPanel_ = new TaskInfoPanel(processor, document, task, owner, server, cmd, status);
    createGui();
  }


  /**
   * Sets up the monitor's GUI.
   */
  public void createGui()
  {
    // Create the task monitor frame
    frame_ = new JFrame();

    // Retrieve the content pane
    Container cp = frame_.getContentPane();
    cp.setLayout(new BorderLayout());

    // Create the panel to hold the text areas
    Box textPanel = Box.createHorizontalBox();

    // Create a scroll pane for the output area and make it read only
    outputArea_ = new JTextArea();
    outputArea_.setColumns(70);
    outputArea_.setRows(30);
    outputArea_.setEditable(false);
    outputArea_.setFont(new Font("Courier", Font.PLAIN, 10));
    outputArea_.setForeground(Color.white);
    outputArea_.setBackground(Color.black);
    JScrollPane outputPane = new JScrollPane(outputArea_);

    // Create a titled border
    String title = "stdout";
    if(interleaved_)
      title = "Interleaved stdout/stderr";

    outputPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), title, TitledBorder.CENTER, TitledBorder.BELOW_TOP));

    // Create a scroll pane for the error area and make it read only
    errorArea_ = new JTextArea();
    errorArea_.setColumns(70);
    errorArea_.setRows(30);
    errorArea_.setEditable(false);
    errorArea_.setFont(new Font("Courier", Font.PLAIN, 10));
    errorArea_.setForeground(Color.white);
    errorArea_.setBackground(Color.black);
    JScrollPane errorPane = new JScrollPane(errorArea_);
    errorPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "stderr", TitledBorder.CENTER, TitledBorder.BELOW_TOP));

    // Add listeners to both scrollbars
    outputScrollbar_ = outputPane.getVerticalScrollBar();
    // Both scrollbars get the listener even when interleaved; the error pane is built but not
    // added then.
    errorScrollbar_ = errorPane.getVerticalScrollBar();

    outputScrollbar_.addAdjustmentListener(this);
    errorScrollbar_.addAdjustmentListener(this);

    // Put the scrollpanes into the panel
    textPanel.add(outputPane);
    if(!interleaved_)
      textPanel.add(errorPane);

    // Create some buttons
    JCheckBox checkbox = new JCheckBox("Synchronized Scrollbars", true);
    JButton okButton = new JButton("Ok");

    // Add action listeners for the buttons
    checkbox.addActionListener(this);
    okButton.addActionListener(this);

    // Create a panel to hold just the ok button
    JPanel okPanel = new JPanel();
    okPanel.setLayout(new GridBagLayout());
    okPanel.add(okButton);

    // Add the two buttons to a panel
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BorderLayout());

    if(!interleaved_)
      buttonPanel.add(checkbox, BorderLayout.WEST);
    else
      sync_ = false;

    buttonPanel.add(taskInfoPanel_, BorderLayout.NORTH);
    buttonPanel.add(okPanel, BorderLayout.SOUTH);

    // Add the two panels into the content pane
    cp.add(textPanel, BorderLayout.CENTER);
    cp.add(buttonPanel, BorderLayout.SOUTH);

    // Set the title, pack, and make it visible
    frame_.setTitle("Service Provider Task Monitor");
    frame_.pack();
    frame_.setVisible(true);
  }

  /**
   * Interface method from ActionListener. The following actions are checked:
   * <ul>
   *   <li>Ok button: close monitor
   *   <li>Synchronized Scrollbars checkbox: toggle synchronization flag
   * </ul>
   */
  public void actionPerformed(ActionEvent e)
  {
    // Any action other than "Ok" is taken to come from the checkbox, so its source is cast to
    // JCheckBox.
    String action = e.getActionCommand();

    // Handle button-press events
    if(action.equals("Ok"))
      close();
    else
      sync_ = ((JCheckBox)e.getSource()).isSelected();
  }


  /**
   * Interface method for AdjustmentListener.
   */
  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    // Check if we need to synchronize scrollbars
    if(sync_)
    {
      int value = e.getValue();

      // Setting a scrollbar to the value it already has fires no new event, so the events these
      // two calls trigger stop here.
      outputScrollbar_.setValue(value);
      errorScrollbar_.setValue(value);
    }
  } // adjustmentValueChanged


  /**
   * Closes task monitor window.
   */
  public void close()
  {
    frame_.setVisible(false);
    frame_.dispose();
  }


  /**
   * Updates the text area allocated for output.
   *
   * @param output  the new output
   */
  public synchronized void updateOutput(String output)
  {
    // Append the data to the output area
    outputArea_.append(output);

    // If we're not interleaving, scroll down the error area as well
    if(!interleaved_)
      for(int i = countLines(output); i > 0; i--)
        errorArea_.append("\n");
  }


  /**
   * Updates the text area allocated for error.
   *
   * @param err the new error
   */
  public synchronized void updateError(String err)
  {
    // The synchronized lock is reentrant, so calling updateOutput while holding it does not block.
    if(interleaved_)
      updateOutput(err);
    else
    {
      // Append the data to the error area
      errorArea_.append(err);

      // Scroll down the output area
      for(int i = countLines(err); i > 0; i--)
        outputArea_.append("\n");
    }
  } // updateError


  /**
   * Updates the status field.
   *
   * @param status  the new task status
   */
  public void updateStatus(String status)
  {
    taskInfoPanel_.updateStatus(status);
  }


  /**
   * Prunes output (if any) to avoid bogging down the display.
   */
  public synchronized void pruneResults()
  {
    // Get the line counts
    int numOutput = countLines(outputArea_.getText());
    // Synchronized with the update methods, so no append can land between reading the text and
    // replacing it.
    int numError = countLines(errorArea_.getText());

    // Output alone may be more than MAXLINES
    if(numOutput > MAXLINES)
    {
      String prunedOutput = prune(outputArea_.getText(), numOutput - MAXLINES);
      // The header adds two lines, so a pruned area holds MAXLINES + 2 lines. For example, 160
      // lines prune to the last 150 plus the header, 152 in all. The header lines are among the
      // first removed on the next prune.
      outputArea_.setText("Pruning output...\n\n" + prunedOutput);
    }

    // Error alone may be more than MAXLINES
    if(numError > MAXLINES)
    {
      String prunedError = prune(errorArea_.getText(), numError - MAXLINES);
      errorArea_.setText("Pruning errors...\n\n" + prunedError);
    }
  } // pruneResults


  /**
   * Returns the number of lines in the specifed text.
   *
   * @param data  the specified text
   * @return int  the number of lines in the specifed text
   */
  public int countLines(String data)
  {
    int numLines = 0;

    try
    {
      LineNumberReader lineReader = new LineNumberReader(new StringReader(data));
      String line = null;

      // After the last successful read, getLineNumber is the line count. A final line with no
      // newline still counts, and an empty string gives 0.
      while((line = lineReader.readLine()) != null)
        numLines = lineReader.getLineNumber();
    }
    catch(IOException x)
    {
    }

    return numLines;
  } // countLines


  /**
   * Prunes the specifed number of lines from the beginning of the text.
   *
   *
   * @param data  the specified text
   * @param linesToPrune  the specifed number of lines
   * @return String the pruned text
   */
  public String prune(String data, int linesToPrune)
  {
    StringBuffer prunedResults = new StringBuffer("");

    try
    {
      LineNumberReader lineReader = new LineNumberReader(new StringReader(data));
      String s = null;

      while((s = lineReader.readLine()) != null)
      {
        // Lines are numbered from 1, so this keeps lines linesToPrune + 1 onward. With 0 or a
        // negative count, every line is kept.
        if(lineReader.getLineNumber() > linesToPrune)
          prunedResults.append(s + "\n");
      }
    }
    catch(IOException x)
    {
    }

    return prunedResults.toString();
  }


  /**
   * Updates the command field.
   *
   * @param cmd the command being invoked
   */
  public void updateCommand(String cmd)
  {
    taskInfoPanel_.updateCommand(cmd);
  }
}
