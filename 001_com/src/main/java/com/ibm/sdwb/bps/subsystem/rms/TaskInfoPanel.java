/*
 * Shows a read-only block of labelled task details in a scrolling text area, white on black, under
 * a "Task Information" title. The constructor turns each value into one finished line of text and
 * stores it. updateStatus and updateCommand replace one stored line, then call writeValues, which
 * rebuilds the whole text from the stored lines.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class TaskInfoPanel extends JPanel {
  /**
   * Each field holds a whole "Label\t:   value\n" line, not the raw value; command_ stays empty
   * until a non-empty command arrives, and writeValues leaves the Command line out while it is
   * empty.
   */
  private String processor_ = "", document_="", task_="", owner_="", server_ = "", command_="", status_=""; 
  private JTextArea area_ = null;


  public TaskInfoPanel(String _processor, String _document, String _task, String _owner, String _server, String _command, String _status) {
    // Six lines are always shown; the command line adds a seventh, and the area gets one spare row
    // on top (6 lines give 7 rows).
    int numRows = 6;
    processor_  = "Processor\t:   "+_processor+"\n";
    document_   = "Document\t:   "+_document+"\n";
    task_       = "Task\t:   "+_task+"\n";
    owner_      = "Task Owner\t:   "+_owner+"\n";
    server_     = "BPS Server\t:   "+_server+"\n";
    // _command must not be null, since equals is called on it; an empty string leaves out the
    // Command line.
    if (!_command.equals(""))
    {
      command_ = "Command\t:   "+_command+"\n";
      numRows++;
    }
    status_     = "Status\t:   "+_status+"\n";

    area_ = new JTextArea(numRows+1, 10);
    area_.setEditable(false);
    Font font = new Font("Helvetica",Font.BOLD,12);
    area_.setFont(font);
    area_.setForeground(Color.white);
    area_.setBackground(Color.black);
    JScrollPane areaScrollPane  = new JScrollPane(area_);
    areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    areaScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    Border etched = BorderFactory.createTitledBorder("Task Information");
    Border paddingBorder = BorderFactory.createEmptyBorder(3,3,3,3);
    Border raisedCompound = BorderFactory.createCompoundBorder(etched, paddingBorder);
    // The panel's current border is kept, wrapped inside the titled and padded borders.
    Border raisedBorder = BorderFactory.createCompoundBorder(raisedCompound, this.getBorder());

    setBorder(raisedBorder);
    // This must come after area_ is created, because writeValues sets its text.
    writeValues();

    setLayout(new BorderLayout());
    add(areaScrollPane, BorderLayout.CENTER);
  }

  public void updateStatus(String _status) {
    status_ = "Status\t:   "+_status+"\n";
    writeValues();
  }
  /**
   * Replaces the whole text on each call, so repeated updates never stack old lines.
   */
  public void writeValues() {
    if (!command_.equals(""))
      area_.setText(processor_ +
		    document_ +
		    task_ +
		    owner_ +
		    server_ + 
		    command_ + 
		    status_);
    else
      area_.setText(processor_ +
		    document_ +
		    task_ +
		    owner_ +
		    server_ + 
		    status_);
  }
  public void updateCommand(String command) {
    // An empty command keeps the previous Command line; once a command is set, this method cannot
    // remove it.
    if (!command.equals(""))
      command_ = "Command\t:   "+command+"\n";
    writeValues();
  }

}
