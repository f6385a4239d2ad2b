/*
 * Packages one job's results with a status string and an execution summary, and on run hands all
 * three to the RMS through sendUpdates. It is built either from a live Results object or from a
 * flat Vector of string fields ordered results, summary, status.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.util.Vector;

public class ResultsTransaction extends RMSTransaction
{

	private Results theResults_;
	private String theStatus_;
	private ExecutionSummary theSummary_;
	static final long serialVersionUID = 2437923243023257517L;	

	public ResultsTransaction (Results aJobsResults, String inStatus, ExecutionSummary summary)
	{
		theResults_ = new Results();
		theSummary_ = new ExecutionSummary();

		theResults_.setRequestId (aJobsResults.getRequestId());
		theResults_.setReturnCode (aJobsResults.getReturnCode());
		// The setters recompute line counts from the copied text, so the source's own counters are
		// not carried over.
		theResults_.setOutputStream (aJobsResults.getOutputStream());
		theResults_.setErrorStream (aJobsResults.getErrorStream());
		theResults_.setDoneFlag (aJobsResults.getDoneFlag());
		theResults_.setBlockNumber (aJobsResults.getBlockNumber());

		theStatus_ = new String (inStatus);
		theSummary_ = summary;
	}

	public ResultsTransaction (Vector fields)
	{
		theResults_ = new Results();
		theSummary_ = new ExecutionSummary();

		// Takes fields 0 to 4 as id, return code, output text, error text and done flag.
		Results results = new Results (fields, 0);

		ExecutionSummary summary = new ExecutionSummary (fields, 5);

		// the status follows the summary's three fields
		String status = (String) fields.elementAt(8);

		theResults_ = results;

		theSummary_ = summary;

		theStatus_ = status;
	}

	public Results getResults()
	{
		return theResults_;
	}

	public void setStatus (String status)
	{
		theStatus_ = status;
	}

	public String getStatus()
	{
		if (theStatus_ == null) theStatus_ = "";
		return theStatus_;
	}

	/*
	 * Get the execution summary for this job
	 */
	public ExecutionSummary getExecutionSummary()
	{
		return theSummary_;
	}

	/**
	 * Sends the results, status and summary through the RMS.
	 */

	public void run()
	{
		rms_.sendUpdates (theResults_, theStatus_, theSummary_);
	}

}
