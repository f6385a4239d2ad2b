/*
 * Draws one list row as a label followed by a yes checkbox and a no checkbox, and keeps the two
 * boxes exclusive, so a row is unanswered, yes or no. Clicking the label or ticking a box
 * highlights the row, and in single mode the owning list first deselects its other rows. Each box
 * change is sent on to the owning list as an item event whose source is the list, so the list's
 * listeners see edits made in any row. getValue turns the current label and yes state into a data
 * object that is built on first use and reused after that.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.Layout;

import java.awt.Checkbox;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ARItemUI extends Panel implements ItemListener {
	Label label_;
	Checkbox yes_, no_;
	ARData data_;
	ARList list_;

	public ARItemUI(ARData data, ARList list) {
		this(data.getString(), data.getChoice(), list);
	}

	public ARItemUI(String str, ARList list) {
		list_ = list;
		label_ = new Label(str);
		yes_ = new Checkbox("", false);
		no_ = new Checkbox("", false);
		setLayout(new GridBagLayout());
		Layout.constrain(this, label_, 0, 0, 1, 1, 1.0, 1.0,
				0, 0, 0, 0);
		Layout.constrain(this, yes_, 1, 0, 1, 1, 0.0, 0.0,
				0, 0, 0, 0);
		Layout.constrain(this, no_, 2, 0, 1, 1, 0.0, 0.0,
				0, 0, 0, 0);
		label_.addMouseListener(new ARMouseListener(this));
		yes_.addItemListener(this);
		no_.addItemListener(this);
		setBackground(SystemColor.window);
		setForeground(SystemColor.windowText);
	}

	public ARItemUI(String str, boolean choice, ARList list) {
		this(str,list);
		yes_.setState(choice);
		no_.setState(!choice);
	}

	/**
	 * A row counts as selected when either box is ticked, so a no answer is still a selection.
	 */
	public boolean isSelected() {
		return yes_.getState() || no_.getState();
	}

	public void setValue(ARData data) {
		data_ = data;
		label_.setText(data.getString());
		yes_.setState(data.getChoice());
		no_.setState(!data.getChoice());
		invalidate();
	}

	/**
	 * The returned object is the one this row keeps, so later calls update that same object in
	 * place.
	 */
	public ARData getValue() {
		if (data_ == null)
			data_ = new ARData(label_.getText(), yes_.getState());
		else {
			data_.setString(label_.getText());
			data_.setChoice(yes_.getState());
		}
		return data_;
	}

	/**
	 * wasNo is read before deselectAll, because deselectAll also clears this row's boxes. Traced:
	 * a row holding no has wasNo true and is set back to no; a row holding yes is set back to yes;
	 * an unanswered row becomes yes. In multiple mode nothing is cleared, and a row that already
	 * has an answer keeps it.
	 */
	public void select() {
		boolean wasNo = no_.getState();
		if (!list_.isMultipleMode())
			list_.deselectAll();
		if (!yes_.getState() && !no_.getState()) {
			yes_.setState(!wasNo);
			no_.setState(wasNo);
		}
		setBackground(SystemColor.textHighlight);
		setForeground(SystemColor.textHighlightText);
		invalidate();
	}

	// Selects the item with the given yes/no choice
	private void select(boolean choice) {
		if (!list_.isMultipleMode())
			list_.deselectAll();
		yes_.setState(choice);
		no_.setState(!choice);
		setBackground(SystemColor.textHighlight);
		setForeground(SystemColor.textHighlightText);
		invalidate();
	}

	public void deselect() {
		yes_.setState(false);
		no_.setState(false);
		setBackground(SystemColor.window);
		setForeground(SystemColor.windowText);
		invalidate();
	}

	static class ARMouseListener extends MouseAdapter {
		private final ARItemUI owner;
		ARMouseListener(ARItemUI owner) { this.owner = owner; }
		public void mouseClicked(MouseEvent me) {
			owner.select();
		}
	}

	/**
	 * getValue on the other row never returns null, so a row that has not built its own data
	 * object compares unequal to any other row.
	 */
	public boolean equals(ARItemUI aru) {
		if (data_ == null && aru.getValue() == null)
			return true;
		else if (data_ != null && aru.getValue() != null && data_.equals(aru.getValue()))
			return true;
		else
			return false;
	}

	public void setEnabled(boolean b) {
		label_.setEnabled(b);
		yes_.setEnabled(b);
		no_.setEnabled(b);
	}

	/**
	 * Ticking one box clears the other. If both boxes end up clear, the row goes back to window
	 * colours; otherwise select(choice) highlights it and, in single mode, deselects the other
	 * rows. The forwarded event reports SELECTED only for a yes answer, so a no answer reaches
	 * list listeners as DESELECTED.
	 */
	public void itemStateChanged(ItemEvent ie) {
		Object item = ie.getSource();
		if (item == yes_)
			no_.setState(false);
		else if (item == no_)
			yes_.setState(false);
		if (!yes_.getState() && !no_.getState()) {
			setBackground(SystemColor.window);
			setForeground(SystemColor.windowText);
		}
		else select(yes_.getState());
		ItemEvent ev = new ItemEvent(list_, ItemEvent.ITEM_STATE_CHANGED, list_, 
				yes_.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
		list_.processItemEvent(ev);
	}
}
