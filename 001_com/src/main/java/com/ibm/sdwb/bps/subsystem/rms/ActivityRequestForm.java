package com.ibm.sdwb.bps.subsystem.rms;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * This class is the panel
 * for the activity window in
 * which the user enters the 
 * script information as
 * well as the desired environment.
**/
public class ActivityRequestForm extends Panel implements ItemListener
{
	// declare private variables
	private TextField scriptName_;
	private CheckboxGroup envChoice_;
	private Checkbox fromFile_;
	private Checkbox newData_;
	private TextField environment_;
	private TextArea envArea_;
	private TextField numSubmit_;
	private int numberToSubmit_ = 1;

	/**
	* ActivityRequestForm is the constructor method
	* which acts as the panel for the parent 
	*	( ActivityRequestFrame ).
	**/
	public ActivityRequestForm()
	{
		// set the layout for the panel
		setLayout(new GridLayout(0,1));

		// add the script name textfield
		add(scriptName_= new TextField(""));

		// set up the environment choice checkboxes
		Panel cbPanel = new Panel();
		cbPanel.setLayout(new FlowLayout());

		envChoice_ = new CheckboxGroup();
		fromFile_ = new Checkbox("Get from file", envChoice_, false);
		fromFile_.addItemListener(this);
		newData_ = new Checkbox("Enter new data", envChoice_, false);
		newData_.addItemListener(this);

		cbPanel.add(fromFile_);
		cbPanel.add(newData_);
		add(cbPanel);

		// set up the textfield to hold the environment filename
		add(environment_ = new TextField(""));
		environment_.setEnabled(false);

		// set up area to hold environment text
		add(envArea_ = new TextArea(2, 15));
		envArea_.setEnabled(false);

		// set up number to submit
		numSubmit_ = new TextField(String.valueOf(numberToSubmit_));
		add(numSubmit_);

		validate();
	}

	/**
	* setActivityFormHeading is a static method
	* used for building the main window panel.
	*
	* @return Panel  Builds and returns a panel with left-hand side headings
	**/
	public static Panel setActivityFormHeading()
	{
		// set up the heading panel
		Panel p = new Panel();
		p.setLayout(new GridLayout(0,1));

		// set all the labels
		p.add(new Label("Command and/or Script Name"));
		p.add(new Label("Environment"));
		p.add(new Label("Environment Filename"));
		p.add(new Label("Environment Variables"));
		p.add(new Label("Number to Submit"));

		return p;		
	}

	/**
	* clear clears the data in the activity form.
	**/
	public void clear()
	{
		// clear each textfield
		scriptName_.setText("");
		envChoice_.setSelectedCheckbox(fromFile_);
		environment_.setEnabled(true);
		environment_.setText("");
		envArea_.setEnabled(false);
		envArea_.setText("");
		numSubmit_.setText("1");
	}

	// keeps the previous number when the entered text is not a valid integer
	public int getNumber()
	{
		String numberString = numSubmit_.getText();

		try
		{
			numberToSubmit_ = Integer.parseInt( numberString );
		}
		catch( NumberFormatException e){}
		return numberToSubmit_;
	}
	
	/**
	* getActivityRequest is a method used to build an ActivityRequest.
	*
	* @return ActivityRequest  the request built from the information entered
	**/
	public ActivityRequest getActivityRequest()
	{
		// build the request using all the data in the form; the environment, one VARIABLE=VALUE
		// a line, is read from the named file, if one is given, or taken from the typed variables
		ActivityRequest request = new ActivityRequest();
		request.setScriptName(scriptName_.getText());
		StringBuffer env = new StringBuffer(envArea_.getText());
		if (fromFile_.getState() && (environment_.getText().trim().length() > 0))
		{
			try
			{
				BufferedReader in = new BufferedReader(new FileReader(environment_.getText()));
				for (String line; (line = in.readLine()) != null; )
					env.append(line).append('\n');
				in.close();
			}
			catch (IOException x)
			{
				throw new IllegalArgumentException("The environment file " + environment_.getText()
				                                   + " can't be read: " + x.getMessage());
			}
		}
		request.setRuntimeEnvVariables(env.toString());

		return request;
	}

	/**
	* itemStateChanged implements the itemStateChanged method
	* in order to change the enabled state of the text fields
	* belonging to the checkboxes.
	*
	* @param  e is the event that the user has clicked a checkbox
	**/
	public void itemStateChanged(ItemEvent e)
	{
		// get the checkbox selected
		Checkbox cb = (Checkbox) e.getSource();

		// determine effects of that selection
		if( (cb == fromFile_) && (e.getStateChange() == ItemEvent.SELECTED))
		{
			environment_.setEnabled(true);
			envArea_.setText("");
			envArea_.setEnabled(false);
		}
		else if( (cb == newData_) && (e.getStateChange() == ItemEvent.SELECTED))
		{
			environment_.setText("");
			environment_.setEnabled(false);
			envArea_.setEnabled(true);
		}
	}
}
