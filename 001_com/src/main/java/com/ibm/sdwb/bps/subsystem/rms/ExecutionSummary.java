package com.ibm.sdwb.bps.subsystem.rms;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Summary information about the execution of an arbitrary activity.
 */
public class ExecutionSummary implements Serializable {
	/**
	 * The Date fields are null until set, and they are separate from the string dates below.
	 * Setting one form never updates the other, and toString shows only the strings.
	 */
	private	Date	  	execStartedDate_;
	private	Date	  	execCompletedDate_;
	private				String	  	executionHostname_ = "";
	private				String		startedDate_ = "";
	private				String		completedDate_ = "";

  static final long serialVersionUID = -4302426528488972224L;

	private static final int currentVersion_ = 0;
	private int objectVersion_ = currentVersion_;
/**
 * ExecutionSummary constructor.
 */
public ExecutionSummary() {
	executionHostname_ = "";
	startedDate_ = "";
	completedDate_ = "";
}
/**
 * ExecutionSummary constructor.
 */
public ExecutionSummary(String hostname, String started, String completed) {
	// Values are stored as given, untrimmed, and may be null.
	executionHostname_ = hostname;
	startedDate_ = started;
	completedDate_ = completed;
}

/**
 * Sets the values from the first three elements of the Vector
 * (hostname, started date, completed date).
 * @param fields the database fields.
 */
public ExecutionSummary( Vector fields) {
	this(fields, 0);
}
/**
 * Sets the values from three consecutive elements of the Vector
 * (hostname, started date, completed date), starting at withIndex.
 * @param fields the database fields.
 * @param withIndex initial index of elementAt()
 */
public ExecutionSummary( Vector fields, int withIndex) {
	// Reads three consecutive elements as hostname, started and completed. With withIndex 2 it
	// reads elements 2, 3 and 4. Each element must be a String.
	try
	{
		executionHostname_ = ((String)fields.elementAt(withIndex++));
		startedDate_ = ((String)fields.elementAt(withIndex++));
		completedDate_ = ((String)fields.elementAt(withIndex++));
	}
  catch (NoSuchElementException oops)
  {
  }
  catch (ArrayIndexOutOfBoundsException oops)
  {
  }
}

/**
 * Set the hostname of the Executing ARM/M.
 */
public void setExecutionHostname(String hostname) {
	executionHostname_ = hostname;
}
/**
 * Get the hostname of the Executing ARM/M
 */
public String getExecutionHostname() {
	return executionHostname_;
}
/**
 * Sets the started date to "date".
 * @param 	date the time that the provider started execution of this activity.
 * @return 	void
 */
public void setExecStartedDate(Date date) {	execStartedDate_ = date; }

public void setStartedDate(String started) {
  startedDate_ = started;
}
/**
 * Get the started date.
 * @return	Date in local timezone.
 */
public Date getExecStartedDate() { return execStartedDate_; }

public String getStartedDate() {
  return startedDate_;
}
/**
 * Sets the completed date to "date".
 * @param 	date	Date in local timezone, as seen by the provider, of the time the last status was reported.
 * @return 	void
 */
public void setExecCompletedDate(Date date) {	execCompletedDate_ = date; }

public void setCompletedDate(String completed) {
  completedDate_ = completed;
}

public String getCompletedDate() {
  return completedDate_;
}

/**
 * Retrieves the completed date from the execution.
 * @return	Date whose information is assumed to be in its local timezone.
 */
public Date getExecCompletedDate() {  return execCompletedDate_; }

public void readObject (ObjectInputStream s)
   throws IOException, ClassNotFoundException
{

s.defaultReadObject();

switch (objectVersion_) {

default:
  objectVersion_ = 0;
		}
}
public String toString() {
	String lineSep = System.getProperty("line.separator");

	String summary = new String("ExecutionSummary( " + lineSep
                   + "                  execution hostname : " + executionHostname_ + lineSep
                   + "                  started date : " + startedDate_ + lineSep
                   + "                  completed date : " + completedDate_ + " )");
                   return summary;
}
}
