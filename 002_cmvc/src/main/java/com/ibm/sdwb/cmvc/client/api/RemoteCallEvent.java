package com.ibm.sdwb.cmvc.client.api;

//
//DESCRIPTION:
//      This object contains information about a remote call that has just occured.
//      Information such as the parameters, name of the call, etc.
//
//================================================================
public class RemoteCallEvent {
    //These represent the values the type field can have
    public static final int BEFORE_CALL 		        = 1;
    public static final int AFTER_CALL_SUCCESS 		= 2;
    public static final int AFTER_CALL_FAILURE 		= 3;
    public static final int EXCEPTION 			        = 4;
    public static final int DONE                = 5;

    /**
     * ex_ is set only by the exception constructor and results_ only by the done constructor.
     * Otherwise both stay null.
     */
    private Exception ex_;
    private CommandResults results_;
    private String remoteCallName_;
    private int type_;
    private String[] parameters_;

    // Constructor for normal calls, both before and after calls
    public RemoteCallEvent(String remoteCallName, int type, String[] parameters)
    {
	remoteCallName_ = remoteCallName;
	type_ = type;
	parameters_ = parameters;
    }

    // Constructor for exceptions
    public RemoteCallEvent(Exception ex)
    {
	// Exception events have a fixed name and no parameters, so getParameters returns null.
	remoteCallName_ = new String("GeneralException");
	type_ = EXCEPTION;
	parameters_ = null;
	ex_ = ex;
    }

    // Constructor for command done
    public RemoteCallEvent(CommandResults result)
    {
	// Done events also have null parameters. Callers read the outcome through getResults.
	remoteCallName_ = new String("CommandDone");
	type_ = DONE;
	parameters_ = null;
	results_ = result;
    }

    // gets the name of the remote call
    public String getRemoteCallName()
    {
	return remoteCallName_;
    }

    // gets the type (exception, before call, success, etc) of the call
    public int getType()
    {
	return type_;
    }

    // gets the parameters of the remote call
    public String[] getParameters()
    {
	return parameters_;
    }

    // gets the exception if it was passed
    public Exception getException()
    {
	return ex_;
    }


    // gets command results
    public CommandResults getResults()
    {
        return results_;
    }

    // gets a String representation
    public String toString()
    {
      StringBuffer sb = new StringBuffer("RemoteCallEvent name ");
      sb.append(remoteCallName_);
      sb.append("\n");
      sb.append("type: ");
      sb.append(type_);
      sb.append("\n");
      // Parameters print one per line as "index: value", with no trailing newline. When parameters
      // are null, only the name and type appear.
      if (parameters_ != null) {
        for (int i = 0; i < parameters_.length; i++) {
          sb.append(i);
          sb.append(": ");
          sb.append(parameters_[i]);
          if (i < (parameters_.length - 1))
            sb.append("\n");
        }
      }

      return sb.toString();
    }
}
