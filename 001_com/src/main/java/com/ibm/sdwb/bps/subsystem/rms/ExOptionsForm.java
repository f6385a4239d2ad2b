/*
 * Single-column AWT panel whose fields gather execution options for an activity, started with the
 * same defaults ExecutionOptions uses. setExecutionOptionsFormHeading builds a separate label
 * column in the same row order, so the two panels line up side by side. getExecutionOptions copies
 * the current field values into a new ExecutionOptions, and the DCE checkbox, through
 * itemStateChanged, enables or disables and empties the login fields.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.awt.Checkbox;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ExOptionsForm extends Panel implements ItemListener
{
	// Helper class; no readObject
	private TextField   platform_;
	private TextField   hostname_;
	private TextField   group_;
	private TextField   qualifier_;
	private TextField   priority_;
	private Checkbox	platformInfo_;
	private Checkbox	dceRequired_;
	private TextField	ownerId_;
	private TextField	dcePassword_;

	public ExOptionsForm()
	{
		// Rows are added in the same order as the heading labels; reordering one without the other
		// misaligns them.
		setLayout(new GridLayout(0,1));
		add(platform_ = new TextField("Any platform"));
		add(hostname_ = new TextField(""));
		add(group_ = new TextField(""));
		add(qualifier_ = new TextField("NO_QUALIFIER"));
		add(priority_ = new TextField("50"));
		add(platformInfo_ = new Checkbox("", false));
		add(dceRequired_ = new Checkbox("", false));
		// The login fields start disabled to match the unchecked box; this listener toggles them.
		dceRequired_.addItemListener(this);
		add(ownerId_ = new TextField(""));
		add(dcePassword_ = new TextField(""));
		ownerId_.setEnabled(false);
		dcePassword_.setEnabled(false);
		dcePassword_.setEchoChar('*');
		validate();
	}

	public static Panel setExecutionOptionsFormHeading()
	{
		Panel p = new Panel();
		p.setLayout(new GridLayout(0,1));
		p.add(new Label("Platform"));
		p.add(new Label("Provider Hostname"));
		p.add(new Label("Group ID"));
		p.add(new Label("Command Qualifier"));
		p.add(new Label("Priority ( 0 - 100 )"));
		p.add(new Label("Return platform info?"));
		p.add(new Label("Is DCE authentication required?"));
		p.add(new Label("DCE Login User's ID"));
		p.add(new Label("DCE Login Password"));
		return(p);
	}

	/**
	 * Checkbox.setState does not fire an ItemEvent, so the login fields are disabled and emptied
	 * here directly.
	 */
	public void clear()
	{
		platform_.setText("Any platform");
		hostname_.setText("");
		group_.setText("");
		qualifier_.setText("NO_QUALIFIER");
		priority_.setText("50");
		platformInfo_.setState(false);
		dceRequired_.setState(false);
		ownerId_.setEnabled(false);
		ownerId_.setText("");
		dcePassword_.setEnabled(false);
		dcePassword_.setText("");
	}

	public ExecutionOptions getExecutionOptions()
	{
		ExecutionOptions options = new ExecutionOptions();
		options.setExecutionPlatform(platform_.getText());
		options.setExecutionHostname(hostname_.getText());
		options.setExecutionGroup(group_.getText());
		options.setExecutionCommandQualifier(qualifier_.getText());
		try {
			// Text that is not an integer, such as an empty field, falls back to 50; an integer
			// like 150 is passed on as given.
			options.setExecutionPriority(Integer.parseInt(priority_.getText()));
		} catch (NumberFormatException x) {
			options.setExecutionPriority(50);
		}
		options.setExecutionPlatformInfo(platformInfo_.getState());
		options.setDceAuthenticationRequired(dceRequired_.getState());
		options.setDceLoginId(ownerId_.getText());
		options.setDceLoginPassword(dcePassword_.getText());
		return(options);
	}
	public void itemStateChanged(ItemEvent e)
	{
		Checkbox cb = (Checkbox)e.getSource();
		if (cb == dceRequired_)
		{
			if (e.getStateChange() == ItemEvent.DESELECTED)
			{
				// Emptying before disabling means getExecutionOptions returns blank credentials
				// once the box is unchecked.
				ownerId_.setText("");
				ownerId_.setEnabled(false);
				dcePassword_.setText("");
				dcePassword_.setEnabled(false);
			}
			else if (e.getStateChange() == ItemEvent.SELECTED)
			{
				ownerId_.setEnabled(true);
				dcePassword_.setEnabled(true);
			}
		}
	}
}
