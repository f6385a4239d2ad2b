/*
 * Builds the editor's tool palette as one group of mutually exclusive toggle buttons: Select,
 * Connect and one button for each standard task type. Each button press is turned into a mode on
 * the owning frame's BuildView. Every button but Select is also kept in sensitiveButtons_, so
 * setEditable can disable all the drawing tools while selection stays usable. Buttons are matched
 * by their tooltip text, both when a press is dispatched and when removeTask looks a task up, so
 * that text serves as each button's identity.
 */
package com.ibm.sdwb.bps.client.buildEditor.processor;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildConstants;
import com.ibm.sdwb.bps.util.gui.Editable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

public class BuildPalette extends MasonPalette
  implements ActionListener, Editable
{
  /**
   * Names of the built-in task buttons, each a task type with "Task" appended; for example, a type
   * "Compile" gives "CompileTask". isStandardTask checks only this list, so tasks added later
   * through addTask are not standard.
   */
  Vector standardTasks_;

  private ButtonGroup paletteButtons_;

  /**
     Vector of task-type specific buttons.  Used for sensitizing the buttons if the the palette is not
     editable (ie. the user does not have write access to the build processor).
  */
  Vector sensitiveButtons_ = new Vector();

  /**
     Indicates if this palette is editable.
  */
  private transient boolean editable_ = true;

  public BuildPalette()
  {
    paletteButtons_ = new ButtonGroup();

    AbstractButton selectTool = Utils.createToggleTool("Select");
    palette_.add(selectTool);
    selectTool.addActionListener(this);
    paletteButtons_.add(selectTool);
    // Select starts selected and becomes default_. It is left out of sensitiveButtons_, so it
    // stays enabled when the palette is not editable.
    selectTool.setSelected(true);
    default_=selectTool;

    AbstractButton connectTool = Utils.createToggleTool("Connect");
    palette_.add(connectTool);
    connectTool.addActionListener(this);
    paletteButtons_.add(connectTool);
    sensitiveButtons_.addElement (connectTool);

    // Create and add buttons for each task.
    standardTasks_ = new Vector (BuildConstants.TASK_TYPES.size());
    for (Enumeration types=BuildConstants.TASK_TYPES.elements(); types.hasMoreElements(); )
      {
	String type = (String) types.nextElement();

	standardTasks_.addElement(new String(type+"Task"));
        AbstractButton b = Utils.createToggleTool(type+"Task");
        palette_.add(b);

	b.addActionListener(this);
        paletteButtons_.add(b);
	sensitiveButtons_.addElement (b);
      }
  }

  public void actionPerformed(ActionEvent e)
  {
    // Assumes the palette sits exactly four containers below its BuildFrame; any other nesting
    // makes this cast throw a ClassCastException.
    BuildFrame parent   = (BuildFrame)getParent().getParent().getParent().getParent();
    BuildView buildView = parent.getBuildView();
    String label        = ((AbstractButton)e.getSource()).getToolTipText();
    
    // Modes passed to the view are Select 0, Connect 1, a label of exactly "Phase" 3, and anything
    // else 4. In that last case the label is kept as the new task type, which BuildView later
    // trims by its last four characters.
    if (label.equals("Select"))
      {
	DEBUG.println("Select.");
	buildView.setMode(0);
      }
    else if (label.equals("Connect"))
      {
	DEBUG.println("Connect.");
	buildView.setMode(1);
      }
    else if (label.equals("Phase"))
      {
	DEBUG.println("Phase.");
	buildView.setMode(3);
	buildView.setNewPhaseType(label);
      }
    else
      {
	DEBUG.println("New task: " + label);
	buildView.setMode(4);
	buildView.setNewTaskType(label);
      }
  }

  /**
   * Adds a button for a further task to the same button group and to sensitiveButtons_, so later
   * setEditable calls enable or disable it like the standard ones. revalidate and repaint show it
   * at once.
   */
  public AbstractButton addTask(String name)
  {
    AbstractButton b = Utils.createToggleTool(name);

    palette_.add(b);
    b.addActionListener(this);
    paletteButtons_.add(b);
    sensitiveButtons_.addElement (b);
    
    revalidate();
    repaint();

    return b;
  }

  public void removeTask(String taskname)
  {
    Component[] components = palette_.getComponents();

    for (int i=0; i<components.length; i++)
      if (components[i] instanceof AbstractButton)
        {
          AbstractButton b = (AbstractButton) components[i];

          // Only the first button whose tooltip equals taskname is removed; if none matches, the
          // palette is just laid out and repainted again.
          if (b.getToolTipText().equals(taskname))
            {
              palette_.remove(b);
              b.removeActionListener(this);
              paletteButtons_.remove(b);
	      sensitiveButtons_.removeElement (b);
              break;
            }
        }

    revalidate();
    repaint();
  }

  public boolean isStandardTask(String name)
  {
    return standardTasks_.contains(name);
  }

  public boolean isEditable()
  {
    return editable_;
  }

  public void setEditable(boolean state)
  {
    editable_ = state;

    for (int i=0; i<sensitiveButtons_.size(); i++)
      ((AbstractButton) sensitiveButtons_.elementAt(i)).setEnabled (state);
  }
}
