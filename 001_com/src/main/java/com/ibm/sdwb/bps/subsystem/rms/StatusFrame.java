/*
 * Window that shows the Requester's list of submitted requests; selecting an entry triggers
 * showStatus, which takes the request number from the entry and prints that request's results and
 * status to standard output, and an Exit button hides the window.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.util.StringTokenizer;

/**
 * Window that lists the submitted requests and prints the results and
 * status of the selected one.
 */
public class StatusFrame extends Frame
{
    private Requester theRequester_;
    private List requests_;
    private Button exitButton_;


    public StatusFrame(Requester r)
    {
	super();

	theRequester_ = r;

	Panel p = new Panel();
	p.setLayout(new BorderLayout());

	Label l = new Label("My Requests");
	p.add("North", l);

	// The list component comes from the Requester, not built here, so its entries are whatever the
	// Requester put in it.
	requests_ = theRequester_.getRequestList();
	StatusCommand statusCmd = new StatusCommand(StatusCommand.ID_CHANGED, this);
	requests_.addItemListener(statusCmd);
	p.add("Center", requests_);

	exitButton_ = new Button("Exit this Window");
	StatusCommand exitCmd = new StatusCommand(StatusCommand.EXIT, this);
	exitButton_.addActionListener(exitCmd);
	p.add("South", exitButton_);

	setLayout(new BorderLayout());
	add("Center",p);
	validate();

	setTitle("Requests Submitted");
	pack();
	// The frame shows itself at the end of construction, so callers need no separate call.
	show();
    }
    
    public void showStatus()
    {
	int id=0;
	if (requests_.getSelectedItem() == null)
	    return;
	// The delimiters are single characters, not a phrase, so any of R, e, q, u, s, t, space or #
	// split: "Request #12" yields the token "12", giving id 12.
	StringTokenizer tokenizer = new StringTokenizer (requests_.getSelectedItem(), "Request #");
	// The last token wins, so the id is the final number in the entry.
	while (tokenizer.hasMoreTokens())
	{
	    id = Integer.parseInt((String)tokenizer.nextElement());
	}

	System.out.println("");
	System.out.println("");
	System.out.println("{********************************");
	System.out.println("Results for request " + id + " : "); 
	System.out.println("=================================");

	// Results and status come from two separate Requester queries by the same id.
	Results res = theRequester_.queryRequestResults(id);
	System.out.println(res.toString());

	String status = theRequester_.queryRequestStatus(id);
	System.out.println("Status : "+status);

	System.out.println("********************************}");
	System.out.println("");
	System.out.println("");

    }

}
