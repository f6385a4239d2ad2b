/*
 * A TaskFieldException for a field whose entry has fewer characters than a required minimum. It
 * keeps that minimum next to the task type, task name and field label held by the superclass and
 * puts it into both the user message and the toString text; a minimum of 8 reads "at least 8
 * characters."
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class FieldEntryTooShortException extends TaskFieldException {
	private final int minFieldLength;

	//
	// Constructor
	//
	public FieldEntryTooShortException( String taskType, String taskName,
			String fieldLabel, int minFieldLength ) {
		super( taskType, taskName, fieldLabel );
		this.minFieldLength = minFieldLength;
	}

	public int getMinFieldLength() { return minFieldLength; }

	/**
	 * builds the error message text for this exception
	 */
	public String getErrorMessageBody() {
		String result = "The entry in the \"" + fieldLabel + "\" field of " + taskType +
					" <" + taskName + "> " + "is too short." + "\n";
		result += "This field must contain at least " + minFieldLength + " characters.";
		return result;
	}

	public String toString() {
		String result = "FieldEntryTooShortException:" + "\n" + "taskType [" + taskType + "]" +
				", taskName [" + taskName + "], fieldLabel [" + fieldLabel + "]" +
				", minFieldLength [" + minFieldLength + "]." ;
		return result;
	}
}
