package com.ibm.sdwb.bps.subsystem.systemManager;

import java.io.Serializable;

/**
  *
  * This exception is thrown when a BPS process identifier has already started.
  **/
public class AlreadyStartedException extends Exception
    implements Serializable {
   
    /**
      * Constructor AlreadyStartedException
      * @param message A String message to be saved.
      **/   
    public AlreadyStartedException(String message) {
  // Only the message is kept and no cause is chained, so any detail must go into the message text.
  super (message);
    }
}
