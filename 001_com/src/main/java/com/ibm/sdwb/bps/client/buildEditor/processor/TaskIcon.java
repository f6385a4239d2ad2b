package com.ibm.sdwb.bps.client.buildEditor.processor;

import com.ibm.sdwb.bps.subsystem.build.buildManager.CompoundTask;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Phase;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Task;

import java.beans.Beans;
import java.io.IOException;
import java.util.Vector;

import javax.swing.Icon;

/**
 * An icon that holds a Task and copies its own text, type and position into that task whenever the
 * task is present.
 */
public class TaskIcon extends PhaseIcon {

	private Task task_;
	private String type_ = "";

	/* Constructors */
	public TaskIcon(BuildView bv, String text) {
		super(bv, text);
		// Each icon gets its own connector lists, starting with room for two and growing by two.
		inConnectors_ = new Vector(2, 2);
		outConnectors_ = new Vector(2, 2);
	}

	public TaskIcon(BuildView bv, Icon icon) {
		super(bv, icon);
		inConnectors_ = new Vector(2, 2);
		outConnectors_ = new Vector(2, 2);
	}

	public TaskIcon(BuildView bv, String text, Icon icon) {
		super(bv, text, icon);
		inConnectors_ = new Vector(2, 2);
		outConnectors_ = new Vector(2, 2);
	}

	/**
	 * Clone this task icon.
	 */
	public Object clone() {
		// The copy gets a name derived from the type that is unique among the view's icons, so it
		// never shares the original's name.
		String name = context_.findUniqueName(getType());
		// Create a clone TaskIcon object.
		TaskIcon newIcon = new TaskIcon(getContext(), name, image_);
		
		// Clone the contained Task so we can set it in the clone icon
		// and update it with the new name.
		newIcon.setLocation(getLocation());
		newIcon.setPhase((Phase) getPhase().clone());
		newIcon.setParentPhase(getParentPhase());
		// setType and setText run after setTask so the new type and name are written into the
		// cloned task. The earlier setLocation call only moves the component, because task_ is
		// still null then.
		newIcon.setTask((Task) getTask().clone());
		newIcon.setType(getType());
		newIcon.setText(name);
		
		Phase phase = newIcon.getPhase();
		Task task = newIcon.getTask();

		// Connect the new task to its phase.
		phase.addChildTask(task);
		Phase.connectPhaseToTask(phase, task);
				
		return newIcon;
	}
	
	/**
	 * Set the enclosed task.
	 */
	public void setTask(Task t) {
		task_ = t;
	}

	/**
	 * Get the enclosed task.
	 */
	public Task getTask() {
		return task_;
	}
	
	/**
	 * Get the task type.
	 */
	public String getType() {
		return type_;
	}

	/**
	 * Set the name for the icon and task.
	 */
	public void setText(String text) {
		// Until makeTask or setTask supplies a task, only the label text changes.
		if (task_ != null) {
			task_.setTaskIconText(text);
			task_.setDataName(text);
		}
		super.setText(text);
	}
		
	/**
	 * Set the task type.
	 */
	public void setType(String type) {
		if (task_ != null) {
			task_.setType(type);
		}
		type_ = type;
	}

	/**
	 * Set the location of this component, and also set the x and y value of
	 * the task bean.
	 */
	public void setLocation(int x, int y) {
		super.setLocation(x, y);
		if (task_ != null) {
			task_.setTaskIconX(x);
			task_.setTaskIconY(y);
		}
	}

	/**
	 * Set the bounds of this component, and also set the x and y value of
	 * the task bean.
	 */
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		if (task_ != null) {
			task_.setTaskIconX(x);
			task_.setTaskIconY(y);
		}
	}
	
	/**
	 * Make a task of this icon's type,
	 * and connect the task to its parent phase icon's phase
	 * and roll the parent phases child tasks over to include
	 * this task.
	 */
	public void makeTask(int x, int y) {
		try {
			// Instantiate the task.
			String classname = "";
			ClassLoader cl;			
			// Only the exact type "Compound" yields a CompoundTask. Every other type, including
			// the empty default, yields a plain Task.
			if (type_.equals("Compound")) {
				classname = "com.ibm.sdwb.bps.subsystem.build.buildManager.CompoundTask";
				cl = Class.forName(classname).getClassLoader();
				task_ = (CompoundTask) Beans.instantiate(cl, classname);
			} else {
				classname = "com.ibm.sdwb.bps.subsystem.build.buildManager.Task";
				cl = Class.forName(classname).getClassLoader();
				task_ = (Task) Beans.instantiate(cl, classname);
			}
		} catch (IOException e) {
			DEBUG.printException(e);
		} catch (ClassNotFoundException e) {
			DEBUG.printException(e);
		}

		// Connect the new task to its phase.
		if (phase_ != null && task_ != null) {
			Phase.connectPhaseToTask(phase_, task_);
			phase_.addChildTask(task_);
		} 

		task_.setTaskIconText(text_);			
		task_.setDataName(text_);		
	}

	/**
	 * Test if name is unique
	 */
	public boolean isNameUnique(String name) {

		// Look for the name in the context of the components.
		Vector icons = context_.getIcons();

		for (int i= 0, n= icons.size(); i < n; i++) {
			MasonIcon icon = (MasonIcon) icons.elementAt(i);
			// The identity check lets an icon keep its own current name. Every element must be a
			// MasonIcon, and name must not be null.
			if (name.equals(icon.getText()) && icon != this) {
				return false;
			}
		}
		return true;
	}	

	/**
	 * Return string suitable for debugging
	 */
	public String toString() {
		StringBuffer sb = null;
		sb = new StringBuffer();

		if (task_ != null) {
			sb.append("   DataName: " + task_.getDataName() + "\n");
		}

		return super.toString() + sb.toString();
	}


	/**
	 * Shows the task customizer.
	 */
	protected void showCustomizer() {
		// Get any user locks.
		if (isCustomizerLocked()) {
			return;
		}
		// The lock is taken before opening, so a repeated request returns early instead of opening
		// a second customizer.
		setCustomizerLocked(true);
		// Find handle to mainWindow.
		BuildView bv = context_;
		// The view's context must be a BuildFrame, or the cast fails.
		BuildFrame bf = (BuildFrame) bv.getContext();
		MainWindow main = bf.getContext();
		main.createTaskCustomizer(this);
	}
}
