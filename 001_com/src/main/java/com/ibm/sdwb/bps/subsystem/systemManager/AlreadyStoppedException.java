package com.ibm.sdwb.bps.subsystem.systemManager;

import java.io.Serializable;

/**
  *
  * This exception is thrown when a BPS process identifier has already stopped.
  **/
public class AlreadyStoppedException extends Exception
    implements Serializable {
   
    /**
      * Constructor AlreadyStoppedException
      * @param message A String message to be saved.
      **/   
    public AlreadyStoppedException(String message) {
  // Only the message is kept and no cause is chained, so any detail must go into the message text.
  super (message);
    }
}
