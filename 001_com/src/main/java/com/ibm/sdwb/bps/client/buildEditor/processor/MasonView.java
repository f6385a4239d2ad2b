package com.ibm.sdwb.bps.client.buildEditor.processor;

import com.ibm.sdwb.bps.subsystem.build.buildManager.Phase;
import com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseConnector;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Task;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/** 
 * This class is the container of all the various MasonComponents that can be used in a build definition.
 *
 * @see     MasonFrame
 */

public class MasonView extends JScrollPane {

    /**
       Constants for the different possible modes for this canvas.
     */
    public static final int SELECT         = 0;
    /**
     * mode_ holds one of these values. It starts at SELECT and setMode stores any int without
     * checking it.
     */
    public static final int CONNECT_SOURCE = 1;
    public static final int CONNECT_TARGET = 2;
    public static final int NEW_PHASE      = 3;
    public static final int NEW_TASK       = 4;

    protected GridPanel          panel_;
    protected Vector             icons_;
    protected Vector             connectors_;
    protected Vector             selected_;
    protected Vector             selectedConnectors_;
    protected PositionLayout     layout_;
    protected MasonIcon          source_;
    protected int                mode_;
    protected JInternalFrame     context_; 
    protected String             newPhaseType_;
    protected String             newTaskType_;


    /**
     * MasonView constructor
     *
     */
    public MasonView(JInternalFrame context) {
	super();
	setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	JScrollBar sb = getHorizontalScrollBar();
	// Arrow clicks move 5 units and block clicks move 10, the same on both scroll bars.
	sb.setUnitIncrement(5);
	sb.setBlockIncrement(10);
	sb = getVerticalScrollBar();
	sb.setUnitIncrement(5);
	sb.setBlockIncrement(10);
	layout_ = new PositionLayout();
	// This panel is the scrolled view. Every icon and connector is placed on it by layout_ through
	// setConstraints.
	panel_ = new GridPanel(32, getViewport());
	panel_.setLayout(layout_);
	getViewport().add(panel_);
	icons_ = new Vector(2,2);
	connectors_ = new Vector(2,2);
	selected_ = new Vector(2,2);
	selectedConnectors_ = new Vector(2,2);
	mode_ = SELECT;
	context_ = context;
    }


    /**
     * Get the type of phase to create next.
     */
    public String getNewPhaseType() { return newPhaseType_; }


    /**
     * Set the type of phase to create next.
     */
    public void setNewPhaseType(String type) { newPhaseType_ = type; }


    /**
     * Get the type of task to create next.
     */
    public String getNewTaskType() { return newTaskType_; }


    /**
     * Set the type of task to create next.
     */
    public void setNewTaskType(String type) { newTaskType_ = type; }


    /**
     * Get the InternalFrame that contains this view
     */
    public JInternalFrame getContext() { return context_; }

    public void setContext(JInternalFrame context) { context_ = context; }

    public MasonIcon getSource() { return source_; }

    public void setSource(MasonIcon icon) { source_ = icon; }

    public Vector getIcons() { return icons_; }

    public int getMode() { return mode_; }

    public void setMode(int mode) { mode_ = mode; }

 
    /**
     * Convenience function for a Component to set its location if MasonView uses a PositionLayout
     */ 
    public void setConstraints(Component comp) {
	// Keeps the component where it currently is and passes -1 for width and height.
	setConstraints(comp, comp.getLocation().x, comp.getLocation().y, -1, -1);
    }
  
    public void setConstraints(Component comp, int x, int y) {
	setConstraints(comp, x, y, -1, -1);
    }

    public void setConstraints(Component comp, int x, int y, int w, int h) {
	PositionConstraints pc = new PositionConstraints();
	pc.x = x;
	pc.y = y;
	pc.width = w;
	pc.height = h;
	setConstraints(comp, pc);
    }

    /**
     * Convenience function for a Component to set its location if MasonView uses a PositionLayout
     */ 
    public void setConstraints(Component comp, Object cons) {
	layout_.setConstraints(comp, cons);
    }
 
    /**
     * This method adds task icons and connectors to the vector of task icons in a build.
     */ 
    public Component add(Component c) {
	// insert the new component into the vector
	if (c instanceof TaskIcon)
	    icons_.addElement(c);
	else if (c instanceof Connector) {
	    // A new connector also records each end phase icon in the other's target or source list.
	    connectors_.addElement(c);
	    // update the connected phase's source/target vectors
	    PhaseIcon source = ((Connector)c).getSource();
	    PhaseIcon target = ((Connector)c).getTarget();
	    source.addTarget(target);
	    target.addSource(source);
	}
	else
	    DEBUG.println("Unknown component added to MasonView!");
	// Every component reaches the panel, including unknown types that neither vector tracks.
	return panel_.add(c);
    }
    
    /**
     * This method removes task icons and connectors from the vector of task icons in a build.
     */
    public void remove(Component c) {
	// remove the icon from the icons vector
	if (c instanceof TaskIcon) {
	    icons_.removeElement(c);
	    // The enumeration is fetched again after each removal because removing a connector changes
	    // this vector. The loop ends only once the vector is empty. Connectors are also dropped
	    // from selectedConnectors_ so that clear() does not remove them a second time.
	    Enumeration e = ((TaskIcon)c).getInConnectors().elements();
	    while (e.hasMoreElements()) {
		Connector connector = (Connector)e.nextElement();
		remove(connector);
		selectedConnectors_.removeElement(connector);
		e = ((TaskIcon)c).getInConnectors().elements();
	    }
	    e = ((TaskIcon)c).getOutConnectors().elements();
	    while (e.hasMoreElements()) {
		Connector connector = (Connector)e.nextElement();
		remove(connector);
		selectedConnectors_.removeElement(connector);
		e = ((TaskIcon)c).getOutConnectors().elements();
	    }
	    // Clean up the old Phase objects
	    if (c instanceof TaskIcon) {
		// Phase and task listen to each other, so both registrations are removed.
		Phase phase = ((TaskIcon)c).getPhase();
		Task task = ((TaskIcon)c).getTask();
		phase.removeTaskEventListener(task);
		task.removeTaskEventListener(phase);
	    }
	    ((TaskIcon)c).setStart(false);
	    ((TaskIcon)c).setEnd(false);
	    ((TaskIcon)c).setReportErrors(false);
	    // Perform icon-specific cleanup
	    ((TaskIcon)c).destroy();
	}
	// remove the connector from the connectors vector
	else if (c instanceof Connector) {
	    // Removing a connector undoes both ends' bookkeeping and tells the build processor. The
	    // cast on this means connector removal works only when the view is a BuildView.
	    connectors_.removeElement(c);
	    // update the connected phase's source/target vectors
	    PhaseIcon source = ((Connector)c).getSource();
	    PhaseIcon target = ((Connector)c).getTarget();
	    source.removeTarget(target);
	    source.removeOutConnector((Connector)c);
	    target.removeSource(source);
	    target.removeInConnector((Connector)c);
	    PhaseIcon.disconnectPhases(source, target);
	    PhaseConnector pc = ((Connector)c).getPhaseConnector();
	    Utils.getBuildProcessor((BuildView)this).removeConnector(pc);
	}
	else
	    DEBUG.println("Unknown component removed from MasonView!");
	// The panel removal applies to every type, including unknown ones.
	panel_.remove(c);
    }

    /**
     * This method tracks which components are selected in the canvas.
     */
    public void addSelected(MasonIcon icon) {
	// Only TaskIcons can be selected; another MasonIcon type throws ClassCastException here.
	selected_.addElement((TaskIcon)icon);
    }
    public void addSelected(Connector connector) {
	selectedConnectors_.addElement(connector);
    }
    /**
     * The index refers to selected_ only, never to selectedConnectors_.
     */
    public void removeSelectedAt(int i) {
	selected_.removeElementAt(i);
    }
    public void removeSelected(MasonIcon icon) {
	selected_.removeElement((TaskIcon)icon);
    }
    public void removeSelected(Connector connector) {
	selectedConnectors_.removeElement(connector);
    }

    /**
     * This method resizes the scrollable panel.  It does this by figuring out 
     * where all the icons are positioned and doing the layout.
     */
    public void resize() {
	// The maxima use each icon's right and bottom edge, the minima its left and top edge. For
	// example, an icon at (10,20) sized 40x30 gives x=50 and y=50. With no icons the panel is
	// sized 0x0.
	int x = 0;
	int y = 0;
	int maxX = 0;
	int maxY = 0;
	int minX = 32000;
	int minY = 32000;
	Enumeration iconEnum = icons_.elements();
	while (iconEnum.hasMoreElements()) {
	    TaskIcon icon = (TaskIcon)iconEnum.nextElement();
	    Rectangle b = icon.getBounds();
	    x = b.x + b.width;
	    y = b.y + b.height;
	    if (x > maxX)
		maxX = x;
	    if (b.x < minX)
		minX = b.x;
	    if (y > maxY)
		maxY = y;
	    if (b.y < minY)
		minY = b.y;
	}
	DEBUG.println("minX, minY: " + minX + ", " + minY);
	// Shifts every icon right by -minX. For example, minX=-15 moves each icon 15 pixels right.
	if (minX < 0) {
	    int trans = -minX;
	    maxX += trans;
	    iconEnum = icons_.elements();
	    while (iconEnum.hasMoreElements()) {
		TaskIcon icon = (TaskIcon)iconEnum.nextElement();
		int ix = icon.getLocation().x;
		int iy = icon.getLocation().y;
		setConstraints(icon, ix+trans, iy);
		icon.invalidate();
	    }	
	}
	if (minY < 0) {
	    int trans = -minY;
	    maxY += trans;
	    iconEnum = icons_.elements();
	    while (iconEnum.hasMoreElements()) {
		TaskIcon icon = (TaskIcon)iconEnum.nextElement();
		int ix = icon.getLocation().x;
		int iy = icon.getLocation().y;
		setConstraints(icon, ix, iy+trans);
		icon.invalidate();
	    }	
	}
	// The panel is sized to the largest right and bottom edges found above, after any shift.
	panel_.setSize(maxX, maxY);
	panel_.doLayout();
	repaint();
    }
    
    /** This method redraws the window after components are inserted.
     */
    public void redraw() {
  	// The parent must be a JPanel and the grandparent a JLayeredPane, or these casts throw
  	// ClassCastException.
  	JPanel parent = (JPanel)getParent();
	JLayeredPane grandparent = (JLayeredPane)parent.getParent();
	invalidate();
	validate();
	grandparent.invalidate();
	grandparent.validate();
	doLayout();
	parent.doLayout();
	grandparent.doLayout();
	repaint();
    }

    /** This method removes all selected icons from the canvas and updates the 
     *  appropriate data structures.
     */
    public void clear() {
	// Icons are removed first, and removing them also drops their connectors from
	// selectedConnectors_. The connector pass then sees only connectors that are still present.
	// Utils.changed is set only when something was actually selected.
	Enumeration enumeration = selected_.elements();
	if (enumeration.hasMoreElements()) {
	    Utils.changed = true;
	    while (enumeration.hasMoreElements())
		remove((TaskIcon)enumeration.nextElement());
	    selected_.removeAllElements();
	    enumeration = null;
	}
	enumeration = selectedConnectors_.elements();
	if (enumeration.hasMoreElements()) {
	    Utils.changed = true;
	    while (enumeration.hasMoreElements())
		remove((Connector)enumeration.nextElement());
	    selectedConnectors_.removeAllElements();
	    enumeration = null;
	}
	revalidate();
	repaint();
    }

    /** This method copies all selected MasonIcons to the clipboard.
     *
     */
    public void copy() {
	// The clipboard gets clones rather than the selected icons. With nothing selected, the
	// clipboard is left as it was.
	Clipboard c = Utils.CLIPBOARD;
	Vector copied = new Vector(selected_.size());
	for (int i=0; i<selected_.size(); i++) {
	    TaskIcon oldIcon = (TaskIcon)selected_.elementAt(i);
	    TaskIcon newIcon = (TaskIcon)oldIcon.clone();
	    copied.addElement(newIcon);
	}
	if (copied.size() > 0) {
	    SimpleSelection selection = new SimpleSelection(copied, Utils.DATAFLAVOR);
	    c.setContents(selection, selection);
	}
    }

    /** This method removes all selections from the canvas and places
     * a copy of them on the clipboard.
     */
    public void cut() {
	// Copy must come first, because clear() removes the icons and empties selected_.
	copy();
	clear();
    }

    /** This method inserts a copy of the components that are currently 
     * in the clipboard into the MasonView.
     */
    public void paste() {
	Clipboard c = Utils.CLIPBOARD;
	Transferable transferable = c.getContents(this);
	if (transferable == null) {
	    getToolkit().beep();
	    DEBUG.println("Nothing to paste!");
	    return;
	}
	try {
	    Vector copiedIcons = (Vector)transferable.getTransferData(Utils.DATAFLAVOR);
	    for (int i=0; i<copiedIcons.size(); i++) {
		TaskIcon copiedIcon = (TaskIcon)copiedIcons.elementAt(i);
		// Cloning again on each paste means repeated pastes each add separate icons, never the
		// clipboard's own instances.
		TaskIcon pastedIcon = (TaskIcon)copiedIcon.clone();
		Phase phase = pastedIcon.getPhase();
		Phase parent = pastedIcon.getParentPhase();
		// The pasted phase is registered with its parent phase before the icon joins the view.
		parent.addChildPhase(phase);
		add(pastedIcon);
		Point loc = pastedIcon.getLocation();		
		// Offsets the copy 15 pixels right and down from the stored location.
		setConstraints(pastedIcon, loc.x+15, loc.y+15);
		// Each pasted icon handles its own mouse and drag events.
		pastedIcon.addMouseListener(pastedIcon);
		pastedIcon.addMouseMotionListener(pastedIcon);
	    }
	    revalidate();
	    repaint();
	    Utils.changed = true;	    
	}
	catch (UnsupportedFlavorException use) {
	    DEBUG.printException(use);
	}
	catch (Exception e) {
	    DEBUG.printException(e);
	}
    }


    /**
     * This class wraps a simple object so that it can be dumped to the clipboard.
     *
     */
   static class SimpleSelection implements Transferable, ClipboardOwner {
	/**
	 * Offers exactly one flavor, the one given to the constructor.
	 */
	protected Object    selection_;
	protected DataFlavor flavor_;
     
	public SimpleSelection(Object selection, DataFlavor flavor) { 
		selection_ = selection;
		flavor_ = flavor;
	   }

	public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { flavor_ }; }

	public boolean isDataFlavorSupported(DataFlavor f) { return f.equals(flavor_); }

	public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
	    if (f.equals(flavor_))
		return selection_;
	    else
		throw new UnsupportedFlavorException(f);
	}

	/**
	 * When another owner takes the clipboard, the reference is dropped, and getTransferData then
	 * returns null.
	 */
	public void lostOwnership(Clipboard c, Transferable t) {
	    selection_ = null;
	}
    }

} /* MasonView */
