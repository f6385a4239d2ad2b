/*
 * Extends the task customizer for compound tasks with a single-choice list of other build
 * processors that the task refers to. initialize fills the list from the build manager, leaves out
 * the processor being edited and preselects the task's current choice. createNamePanel shows the
 * list under the task name. setTaskDataName writes the selection back to the task, as an empty
 * string when nothing is selected.
 */
package com.ibm.sdwb.bps.client.buildEditor.processor;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CompoundTask;
import com.ibm.sdwb.bps.util.gui.HelpableJPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A task customizer for compound tasks.
 */
public class CompoundTaskCustomizer
  extends TaskCustomizer
{
    /**
     * Built in initialize, so createNamePanel and getBp rely on initialize having run first.
     */
    protected JList bpList_;
  public CompoundTaskCustomizer(MainWindow mw, TaskIcon p)
  {
    super(mw, p);
  }

  protected void initialize(TaskIcon p)
  {
    super.initialize(p);

    CompoundTask compoundTask =	(CompoundTask)p.getTask();

    String prevBpName = compoundTask.getBpName();

    try {
      BuildManagerInterface bmi = getContext().getBuildManagerInterface();
      Vector names = bmi.getListOfBuildProcessors();

      // remove current bp if it's there
      String myname = getContext().getBuildProcessor().getName();
      // Keeps a compound task from naming the processor it belongs to.
      if (names.contains(myname))
	names.removeElement(myname);

      bpList_ = new JList(names);
      bpList_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // If the earlier name is not in the list, nothing is selected, and getBp later returns an
      // empty string.
      bpList_.setSelectedValue(prevBpName, true);

    } catch (Exception x) {
      // Only the earlier choice is offered, so saving the task keeps it.
      Vector names = new Vector();
      // With no earlier name the list is empty.
      if (prevBpName != null)
        names.addElement(prevBpName);
      bpList_ = new JList(names);
      bpList_.setSelectedValue(prevBpName, true);
      MessageBox.showErrorMessage(getContext(), "Unable to access Build Processor list",
				  "An error occurred while attempting to\naccess the build processor list", x);
    }
  }

  protected HelpableJPanel createNamePanel()
  {
    HelpableJPanel namePanel = new HelpableJPanel();
    namePanel.setHelpTopic ("Task Name");
    namePanel.setBorder(BorderFactory.createTitledBorder("Task Name"));
    // Two columns, so each label is paired with the field added right after it.
    JCAlignLayout jal = new JCAlignLayout(2, 10,5);
    namePanel.setLayout(jal);

    namePanel.add(new JLabel("Task Name"));
    namePanel.add(name_);

    namePanel.add(new JLabel("Build Processor"));
    JScrollPane scrollPane = new JScrollPane(bpList_);
    scrollPane.setPreferredSize(new Dimension(180, 100));
    namePanel.add(scrollPane);
    return namePanel;
  }

  public String getBp() {
    // A cast to String is safe here, since the list is built only from the vector of processor
    // names.
    String theName = (String) bpList_.getSelectedValue();
    if (theName == null)
      return "";
    else return theName;
  }

  protected void setTaskDataName()
  {
    super.setTaskDataName();
    // Only a CompoundTask receives the processor name; any other task keeps just the data set by
    // the superclass.
    if (getTask() instanceof CompoundTask) {
      CompoundTask ct = (CompoundTask)getTask();
      ct.setBpName(getBp());
    }
  }
}
