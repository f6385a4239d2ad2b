package com.ibm.sdwb.bps.subsystem.build.buildManager;

/**
 * Exception thrown by the BuildDocumentRunManager processes.
 */
public class BuildDocumentRunManagerException extends Exception
{

  /**
   * No running Build Document matching the given ID exists in the system.
   */
  public static final String NO_RUNNING_DOC_WITH_THAT_ID = "No running Build Document matching the given ID exists in the system.";
  
  /**
   * The specified Build Document was not in BUILD_PAUSED state and cannot be resumed.
   */
  public static final String CANNOT_RESUME_IF_NOT_PAUSED = "The specified Build Document was not in BUILD_PAUSED state and cannot be resumed.";  
  
  /**
   * The specified Build Document was not in 
   * BUILD_STARTED or BUILD_RUNNING state and cannot be paused.
   */
  public static final String CANNOT_PAUSE_IF_NOT_RUNNING = "The specified Build Document was not in BUILD_STARTED or BUILD_RUNNING state and cannot be paused.";  
  
  /**
   * The specified schedule entry was not found.
   */
  public static final String SCHEDULE_ENTRY_NOT_FOUND = "The specified schedule entry was not found.";  
  
  /**
   * This stays null when the reason-only constructor is used, and toString then leaves out the
   * DocumentRunID line.
   */
  protected DocumentRunID drid_;
  protected String reason_;
  
  
  public BuildDocumentRunManagerException( String reason )
  {
    super( reason );
    // reason_ holds the same text passed to super, so getReason and getMessage agree.
    reason_ = reason;
  }

  
  public BuildDocumentRunManagerException( String reason, DocumentRunID drid )
  {
    super( reason );
    drid_ = drid;
    reason_ = reason;
  }
  
  /**
   * Returns the reason string of this exception.
   */
  public String getReason()
  {
    return reason_;
  }
  
  
  public String toString()
  {
    // 64 is only the starting capacity, and the buffer grows for longer messages.
    StringBuffer s = new StringBuffer( 64 );
    s.append("BuildDocumentRunManagerException:\n")
     .append (getMessage())
     .append(drid_ != null ? ("\nFor DocumentRunID:\n" + drid_) : "");
    return s.toString();
  }
  
}
