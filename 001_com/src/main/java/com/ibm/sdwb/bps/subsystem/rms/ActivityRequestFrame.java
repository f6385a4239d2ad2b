package com.ibm.sdwb.bps.subsystem.rms;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * This class is used for building
 * the actual frame for the activity
 * window.  It utilizes the ActivityRequestForm
 * and the Request classes.
**/
public class ActivityRequestFrame extends Frame implements MultiRequestMakerInterface
{
	// declare private variables
	private ActivityRequestForm form_;
	private ExOptionsForm optionsForm_;
	private Requester theRequester_;
	private Button submitButton_;
	private Button clearButton_;
	private Button exitButton_;
	private Panel tabs_;
	private int submitNum_;
	private Panel cards_;
	private CardLayout layout_;
	private Button activityButton_;
	private Button optionsButton_;

	/**
	* ActivityRequestFrame is the constructor method
	* for this class.  Initiates components, builds
	* the window, and sets the title.
	* @param  r is the requester
	**/
	public ActivityRequestFrame(Requester r)
	{
		// set the requester variable
		theRequester_ = r;
		theRequester_.addNotifyMaker(this);

		// set the frame's layout
		setLayout(new BorderLayout());

		// add in the tab buttons for switching between the Activity Attributes
		//	and the Execution Options
		tabs_ = new Panel();
		tabs_.setLayout( new GridLayout( 1,2 ));
		add("North", tabs_);

		tabs_.add(activityButton_ = new Button("Activity Attributes"));
		tabs_.add(optionsButton_ = new Button("Execution Options"));

		ActivityCommand enterActivityData = new ActivityCommand(ActivityCommand.ACTIVITY_DATA, this);
		ActivityCommand enterOptionsData = new ActivityCommand(ActivityCommand.OPTIONS_DATA, this);

		activityButton_.addActionListener(enterActivityData);
		optionsButton_.addActionListener(enterOptionsData);
	
		// instantiate the panel for the CardLayout
		cards_ = new Panel();
		layout_ = new CardLayout();
		cards_.setLayout( layout_ );
		add("Center", cards_);

		// add the request form
		Panel requestBox = new Panel();
		requestBox.setLayout( new GridLayout(1, 0));
		requestBox.add(ActivityRequestForm.setActivityFormHeading());
		requestBox.add(form_ = new ActivityRequestForm());

		cards_.add("Activity Attributes", requestBox);
		
		// add the Execution Options form
		Panel optionsBox = new Panel();
		optionsBox.setLayout( new GridLayout(1,0));
		optionsBox.add(ExOptionsForm.setExecutionOptionsFormHeading());
		optionsBox.add(optionsForm_ = new ExOptionsForm());

		cards_.add("Execution Options", optionsBox);
		
		// set up the control button panel
		Panel buttonP = new Panel();
		buttonP.setLayout(new GridLayout(1,0));
		submitButton_ = new Button("Submit Request");
		buttonP.add(submitButton_);
		clearButton_ = new Button("Reset Form");
		buttonP.add(clearButton_);
		exitButton_ = new Button("Exit");
		buttonP.add(exitButton_);
		add("South", buttonP);

		// set up the command buttons
		ActivityCommand submitCmd = new ActivityCommand(ActivityCommand.SUBMIT, this);
		ActivityCommand clearCmd = new ActivityCommand(ActivityCommand.CLEAR, this);
		ActivityCommand exitCmd = new ActivityCommand(ActivityCommand.EXIT_WINDOW, this);

		submitButton_.addActionListener(submitCmd);
		clearButton_.addActionListener(clearCmd);
		exitButton_.addActionListener(exitCmd);

		// validate the choices
		validate();

		// set title and display
		setTitle("Activity Request");
		pack();
		show();
	}

	/**
	* submitRequest is the method that communicates
	* to the Requester object that a specific request
	* should be submitted.
	**/
	public void submitRequest()
	{
		int i = 0;

		// build one request for each number in submitNum_
		submitNum_ = form_.getNumber();

		for( i = 0; i < submitNum_; i++)
		{
		// build the ActivityRequest
			ActivityRequest theRequest = form_.getActivityRequest();

		// set the execution options
			theRequest.setExecutionOptions(optionsForm_.getExecutionOptions());

		// submit the request
			theRequester_.submitRequest(theRequest);
		}
	}

	/**
	* clear is used to reset the typed request
	* to all default empty values.
	**/
	public void clear()
	{
		form_.clear();
		optionsForm_.clear();
	}

	public void notifyDone(){}
	public void notifyEnvironmentDescriptionUpdated(){}
	public void notifyResultsUpdated(){}

	/**
	* showFirst is used to display the 
	* activity attributes.
	**/
	public void showFirst()
	{
		layout_.first( cards_ );
	}

	/**
	* showLast is used to display the
	* execution options
	**/
	public void showLast()
	{
		layout_.last( cards_ );
	}

	public void notifyDone(int requestId){
	    System.out.println("");
	    System.out.println("");
	    System.out.println("{***********************************");
	    System.out.println("Results for request " + requestId + " : ");
	    System.out.println("====================================");
	
	    Results results = theRequester_.getSomeRequest(requestId).getResults();

	    if (results!=null)
	        System.out.println(results.toString());
	        else
	            System.out.println("The results are null.");

	        System.out.println("Status : " +
	        theRequester_.getSomeRequest(requestId).getStatus());
	        System.out.println("***********************************}");
	        System.out.println("");
	        System.out.println("");
	}

	public synchronized void notifyEnvironmentDescriptionUpdated(int
	requestId)
	{
	}

	public void notifyResultsUpdated(int requestId){
	    System.out.println("");
	    System.out.println("");
	    System.out.println("{***********************************");
	    System.out.println("Results for request " + requestId + " : ");
	    System.out.println("====================================");
	
	    Results results = theRequester_.getSomeRequest(requestId).getResults();

	    if (results!=null)
	        System.out.println(results.toString());
	        else
	            System.out.println("The results are null.");

	        System.out.println("Status : " +
	        theRequester_.getSomeRequest(requestId).getStatus());
	        System.out.println("***********************************}");
	        System.out.println("");
	        System.out.println("");
	}
	
}
