/*
 * Window listing the Requester's submitted requests with Stop and Exit buttons wired to
 * TaskControlCommand; Stop takes the request number from the selected entry and submits a
 * StopRequest for it through the Requester, while Exit only hides the window.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.util.StringTokenizer;

/**
 * Panel that retains the list of user requests and provides for
 * stopping the selected request.
 */
public class TaskControlFrame extends Frame
{
    private Requester theRequester_;
    private List requests_;
    private Button stopButton_;
    private Button exitButton_;


    public TaskControlFrame(Requester r)
    {
	super();

	theRequester_ = r;

	Panel p = new Panel();
	p.setLayout(new BorderLayout());

	Label l = new Label("My Requests");
	p.add("North", l);

	requests_ = theRequester_.getRequestList();
	p.add("Center", requests_);

	Panel buttonP = new Panel();
	buttonP.setLayout(new FlowLayout(FlowLayout.CENTER));
	stopButton_ = new Button("Stop");
	TaskControlCommand stopCmd = new TaskControlCommand(TaskControlCommand.STOP, this);
	stopButton_.addActionListener(stopCmd);
	buttonP.add(stopButton_);

	exitButton_ = new Button("Exit this Window");
	TaskControlCommand exitCmd = new TaskControlCommand(TaskControlCommand.EXIT, this);
	exitButton_.addActionListener(exitCmd);
	buttonP.add(exitButton_);

	p.add("South", buttonP);

	setLayout(new BorderLayout());
	add("Center",p);
	validate();

	setTitle("Requests Submitted");
	pack();
	show();
    }

    public void stopRequest()
    {
	int id=0;
	// With nothing selected, no stop request is sent.
	if (requests_.getSelectedItem() == null)
	    return;
	// Delimiters are the characters of "Request #", not the phrase, so "Request #7" yields "7";
	// the loop keeps the last token as the id.
	StringTokenizer tokenizer = new StringTokenizer (requests_.getSelectedItem(), "Request #");
	while (tokenizer.hasMoreTokens())
	{
	    id = Integer.parseInt((String)tokenizer.nextElement());
	}

	// The default constructor sets the request type to Stop on its criteria; only the target id is
	// set here, with no platform or priority.
	StopRequest stopReq = new StopRequest();
	stopReq.setStopRequestId(id);
	theRequester_.submitRequest(stopReq);
    }

}
