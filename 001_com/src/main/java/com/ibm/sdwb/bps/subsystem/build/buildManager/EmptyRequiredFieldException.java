package com.ibm.sdwb.bps.subsystem.build.buildManager;

/**
 * Reports a required task field or list that holds no data; the wording of the body depends on
 * fieldType.
 */
public class EmptyRequiredFieldException extends TaskFieldException
{

   /**
    * Constructor for EmptyRequiredFieldException.
    * @param taskType
    * @param taskName
    * @param fieldLabel
    */
   public EmptyRequiredFieldException(String taskType, String taskName, String fieldLabel)
   {
      // No fieldType is passed, so TaskFieldException decides which value getErrorMessageBody
      // switches on.
      super( taskType, taskName, fieldLabel );
   }

   /**
    * Creates a new EmptyRequiredFieldException instance.
    * @param taskType String value that identifies the type of task that is
    *                 being processed when this exception occurs.
    * @param taskName String value that is the unique name of the task
    *                 that is being processed when this exception occurs.
    * @param fieldLabel The label of the empty field or fields.
    * @param fieldType Selects the message: 0 field, 1 list, 2 either field,
    *                  3 either list.
    */
   public EmptyRequiredFieldException( String taskType, String taskName, String fieldLabel, int fieldType )
   {
      super( taskType, taskName, fieldLabel, fieldType );
   }

   /**
    * Gets the error message title as a String.
    * @return String The error message title as a String.
    */
   public String getErrorMessageTitle() {
      // For example, taskType "ExtractLevel" and taskName "L1" give "Unspecified Data in
      // ExtractLevel <L1>".
      String msgTitle = new StringBuffer().append( "Unspecified Data in " ).append( this.taskType ).append( " <" ).append( this.taskName ).append( ">" ).toString();
      return( msgTitle );
   }

   /**
    * Gets the error message text (description of error).
    * @return String The error message text (description of error).
    */
   public String getErrorMessageBody() {
      // Every branch below overwrites this value.
      String msgBody = new String();
      
      // Types 0 and 1 quote a single label. Types 2 and 3 print fieldLabel unquoted after "Both
      // fields," or "Both lists,", so the caller should list both labels in it.
      switch ( this.fieldType ) {
         case 0:
            msgBody = new StringBuffer().append( "The required field \"" ).append( this.fieldLabel ).append( "\" of " ).append( this.taskType ).append( " <" ).append( this.taskName ).append( "> " ).append( "is empty." ).toString();
            break;
         case 1:
            msgBody = new StringBuffer().append( "The required list \"" ).append( this.fieldLabel ).append( "\" of " ).append( this.taskType ).append( " <" ).append( this.taskName ).append( "> " ).append( "does not contain an entry." ).toString();
            break;
         case 2:
            msgBody = new StringBuffer().append( "Both fields, " ).append( this.fieldLabel ).append( ", of " ).append( this.taskType ).append( " <" ).append( this.taskName ).append( "> " ).append( "are empty." ).append( "\n" ).append( "At least one of these fields must contain valid data." ).toString();
            break;
         case 3:
            msgBody = new StringBuffer().append( "Both lists, " ).append( this.fieldLabel ).append( ", of " ).append( this.taskType ).append( " <" ).append( this.taskName ).append( "> " ).append( "are empty." ).append( "\n" ).append( "At least one of these lists must contain an entry." ).toString();
            break;
         // Any fieldType outside 0 to 3 falls back to the single-field text of case 0.
         default:
            msgBody = new StringBuffer().append( "The required field \"" ).append( this.fieldLabel ).append( "\" of " ).append( this.taskType ).append( " <" ).append( this.taskName ).append( "> " ).append( "is empty." ).toString();
      }
      return( msgBody );      
   }

   /**
    * Returns a String representation of this EmptyRequiredFieldException instance.
    * @return String A String representation of this EmptyRequiredFieldException instance.
    */
   public String toString() {
      return( new StringBuffer().append( "EmptyRequiredFieldException:" ).append( "\n" ).append( "taskType [" ).append( this.taskType ).append( "], taskName [" ).append( this.taskName ).append( "], fieldLabel [" ).append( this.fieldLabel ).append( "]." ).toString() );
   }

}
