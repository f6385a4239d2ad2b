/*
 * Drawing area of the build editor, where a mouse press in the mode chosen on the palette places a
 * new phase or task icon, centred on the click and named uniquely among the view's icons. It keeps
 * separate lists of phase icons, task icons and connectors so that setEditable can pass the
 * editable state on to each of them. Those lists change only through the add and remove methods,
 * called by whatever creates the objects. newPhaseType_ and newTaskType_, set from the palette,
 * choose the icon image and, for tasks, the type name.
 */
package com.ibm.sdwb.bps.client.buildEditor.processor;

import com.ibm.sdwb.bps.client.BuildClientTracker;
import com.ibm.sdwb.bps.util.gui.Editable;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;

public class BuildView extends MasonView
  implements MouseListener, Editable
{
  private transient boolean editable_ = true;

  private transient Vector phaseIcons_ = new Vector();
  private transient Vector taskIcons_ = new Vector();
  private transient Vector connectors_ = new Vector();

  public BuildView(BuildFrame context)
  {
    super(context);
    // Starts as an empty string rather than null, because createPhaseIcon prints it and passes it
    // to Utils.createIcon.
    newPhaseType_="";
  }

  public void setEditable (boolean state)
  {
    // Skips the walk over all three lists when the state is unchanged.
    if (state==editable_)
      return;

    editable_ = state;

    setVectorElementEditable (phaseIcons_, state);
    setVectorElementEditable (taskIcons_, state);
    setVectorElementEditable (connectors_, state);
  }

  /**
   * Every element must implement Editable; anything else put into these lists fails the cast here.
   */
  private void setVectorElementEditable (Vector editableObjects, boolean state)
  {
    for (int i=0; i<editableObjects.size(); i++)
      ((Editable) editableObjects.elementAt(i)).setEditable (
											state);
  }

  public boolean isEditable ()
  {
    return editable_;
  }

  public void addPhaseIcon (PhaseIcon icon)
  {
    phaseIcons_.addElement (icon);
  }

  public void removePhaseIcon (PhaseIcon icon) {
    phaseIcons_.removeElement (icon);
  }

  public void addTaskIcon (TaskIcon icon)
  {
    taskIcons_.addElement (icon);
  }

  public void removeTaskIcon (TaskIcon icon)
  {
    taskIcons_.removeElement (icon);
  }

  public void addConnector (Connector arrow)
  {
    connectors_.addElement (arrow);
  }

  public void removeConnector (Connector arrow)
  {
    connectors_.removeElement (arrow);
  }

  public void mousePressed(MouseEvent e)
  {
    // Modes 3 and 4 come from the palette's Phase and task buttons; a press in any other mode does
    // nothing in this view.
    if (mode_==3) //Phase creation
      {
        DEBUG.println("BuildView newPhaseType = " + newPhaseType_);
        String name = findUniqueName(newPhaseType_);
        PhaseIcon p = createPhaseIcon(e.getX(), e.getY(), name, true, true);
        Point ulCorner = getUpperLeftCorner (p, e.getX(), e.getY());
        // The adjust flag has already centred the icon on the click; the same corner is worked out
        // again to give the phase its position.
        p.makePhase(ulCorner.x, ulCorner.y);
        p.setParentPhase (Utils.getBuildProcessor(this));

        revalidate();
        repaint();

        // Marks the open build processor as modified.
        Utils.changed = true;
      }
    else if (mode_==4) //Task creation
      {
        DEBUG.println("TaskView newTaskType = " + newTaskType_);
	// Drops the last four characters, the "Task" suffix the palette appends; "CompileTask" gives
	// the type "Compile", which is also the base of the new icon's name.
	String type = newTaskType_.substring(0, newTaskType_.length()-4);
	String name = findUniqueName(type);

        TaskIcon t = createTaskIcon(e.getX(), e.getY(), name, true, true);
        Point ulCorner = getUpperLeftCorner (t, e.getX(), e.getY());
        
        t.makePhase (ulCorner.x, ulCorner.y);
        t.makeTask  (ulCorner.x, ulCorner.y);
        t.setType   (type);
        t.setParentPhase (Utils.getBuildProcessor(this));

        revalidate();
        repaint();

        Utils.changed = true;
      }
  }

  public void mouseClicked (MouseEvent e) {}
  public void mouseReleased (MouseEvent e) {}
  public void mouseEntered (MouseEvent e) {}
  public void mouseExited (MouseEvent e) {}

  public PhaseIcon createPhaseIcon(int x, int y, String text)
  {
    return createPhaseIcon (x, y, text, true);
  }


  public PhaseIcon createPhaseIcon(int x, int y, String text, boolean active)
  {
    return createPhaseIcon (x, y, text, active, false);
  }

  public PhaseIcon createPhaseIcon(int x, int y, String text, boolean active, boolean adjust)
  {
    PhaseIcon p = new PhaseIcon(this, text);

    DEBUG.println("BuildView createPhaseIcon of type = " + newPhaseType_);
    ImageIcon icon = Utils.createIcon(newPhaseType_);

    if (icon != null)
      {
        p.setIconVisible(true);
        p.setIcon(icon);
      }

    if (adjust)
      {
	Point ulCorner = getUpperLeftCorner (p, x, y);
	x = ulCorner.x;
	y = ulCorner.y;
      }

    setConstraints(p, x, y);
    add(p);

    if (active)
      {
        p.addMouseListener(p);
        p.addMouseMotionListener(p);
      }

    return p;
  }

  public TaskIcon createTaskIcon(int x, int y, String text)
  {
    return createTaskIcon (x, y, text, true, false);
  }

  public TaskIcon createTaskIcon(int x, int y, String text, boolean active)
  {
    return createTaskIcon (x, y, text, active, false);
  }

  public TaskIcon createTaskIcon(int x, int y, String text, boolean active, boolean adjust)
  {
    DEBUG.println("BuildView createTaskIcon of type = " + newTaskType_);
    TaskIcon t=new TaskIcon(this, text);
    // newTaskType_ must be at least four characters long, or substring throws. When called from
    // mousePressed, the type set here is set again afterwards.
    String type = newTaskType_.substring(0, newTaskType_.length()-4);
    t.setType(type);

    ImageIcon icon = Utils.createIcon(newTaskType_);
    
    if (icon != null)
      {
        t.setIconVisible(true);
        t.setIcon(icon);
      }

    if (adjust)
      {
	Point ulCorner = getUpperLeftCorner (t, x, y);
	x = ulCorner.x;
	y = ulCorner.y;
      }

    Point p;
    // With snapping on, the position, centred or not, is moved onto the panel's grid before the
    // icon is placed; phase icons are never snapped.
    if(panel_.getSnap()) 
      p = t.snapToGrid(x, y, panel_);
    else 
      p = new Point(x, y);
      
    setConstraints(t, p.x, p.y);
    add(t);
    
    if (active)
      {
        t.addMouseListener(t);
        t.addMouseMotionListener(t);
      }
    
    return t;
  }

  public void setSnap(boolean b)
  {
    // Stores the snap setting on the tracker's BPE object rather than on this view or its panel.
    BuildClientTracker.getInstance().getBPE().setSnapToGrid (b);
  }

  /**
   * Restarts the scan from the first icon whenever a candidate clashes, because the new name may
   * equal an icon already passed. Example: with icons "Compile" and "Compile2", "Compile" clashes
   * and becomes "Compile2", which clashes and becomes "Compile3", and a full pass with no clash
   * returns it. The first suffix tried is 2, never 1.
   */
  protected String findUniqueName(String name)
  {
    int i=0;

    int count=1;
    int size=icons_.size();

    String newName=name;

    while (i<size)
      {
        MasonIcon icon = (MasonIcon)icons_.elementAt(i);

        if (newName.equals(icon.getText()))
          {
            count++;
            newName=name + count;
            i=0;
          }
        else
	  i++;
      }

    return newName;
  }

  private Point getUpperLeftCorner (MasonIcon icon, int x, int y)
  {
    // Centres the icon on (x, y) and clamps each coordinate at zero, so the icon never starts past
    // the top or left edge; a 40 by 20 icon clicked at (10, 30) gets the corner (0, 20).
    return new Point (Math.max (0,x-(icon.getWidth()/2)), Math.max(0, y-(icon.getHeight()/2)));
  }
}
