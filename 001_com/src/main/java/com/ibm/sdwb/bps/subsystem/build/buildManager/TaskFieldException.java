/*
 * Narrows a TaskException to a field or list, or to one of several, whose label goes into the
 * message body. fieldType selects the wording and defaults to a single field in the three-argument
 * constructor.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class TaskFieldException extends TaskException {


	/*****************************************************************
	*                              Fields                            *
	*****************************************************************/
	public static final int FIELD_SINGULAR = 0;
	/**
	 * getErrorMessageBody distinguishes only these four values; any other int is worded like
	 * FIELD_SINGULAR.
	 */
	public static final int LIST_SINGULAR = 1;
	public static final int FIELD_PLURAL = 2;
	public static final int LIST_PLURAL = 3;

	protected final int fieldType;
	protected final String fieldLabel;

	/*****************************************************************
	*                           Constructors                         *
 	*****************************************************************/
	 public TaskFieldException( String taskType , String taskName , String fieldLabel ) {
	 	super ( taskType , taskName );
	 	this.fieldLabel = fieldLabel;
	 	fieldType = FIELD_SINGULAR;	
	 }

	 public TaskFieldException( String taskType , String taskName , String fieldLabel , 
			 							int fieldType ) {
	 	super ( taskType , taskName );
	 	this.fieldLabel = fieldLabel;
	 	// fieldType is not range-checked here; an out-of-range value reaches the default branch
	 	// only when the body is built.
	 	this.fieldType = fieldType;	
	 }

	 /*****************************************************************
	 *                            Accessors                           *
 	 ***************************************************************/
	 public String getFieldLabel() { return fieldLabel; }
	 
	 /**************************************************************
	  *                          Methods                           *
	  **************************************************************/
	public String getErrorMessageBody() {
		String msgBody = new String();
		// Example: label Target with LIST_PLURAL, type Build and name compile yield "One of the
		// lists Target of Build <compile> contains bad data."
		switch ( fieldType ) {
			case FIELD_SINGULAR : {
				msgBody = ( "The " + fieldLabel + " field of " + taskType + " <" +
								taskName + "> " + "contains bad data." );
				break;
			}

			case LIST_SINGULAR : {
				msgBody = ( "The " + fieldLabel + " list of " + taskType + " <" +
								taskName + "> " + "contains bad data." ); 
				break;
			}

			case FIELD_PLURAL : {
				msgBody = ( "One of the fields " + fieldLabel + " of " + taskType + " <" +
								taskName + "> " + "contains bad data." ); 
				break;
			}

			case LIST_PLURAL : {
				msgBody = ( "One of the lists " + fieldLabel + " of " + taskType + " <" + 
								taskName + "> " + "contains bad data." );
				break;
			}

			default : {
				msgBody = ( "The " + fieldLabel + " field of " + taskType + " <" + 
								taskName + "> " + "contains bad data." );
				break;
			}
		}

		return msgBody;
	}

	 

	/**
	 * The title is inherited unchanged, so only the body and this text mention the field label.
	 */
	public String toString() {
		return ( "TaskFieldException:\ntaskType [" + taskType + "], taskName [" + 
					taskName + "], fieldLabel [" + fieldLabel + "]." );
	 }
}
