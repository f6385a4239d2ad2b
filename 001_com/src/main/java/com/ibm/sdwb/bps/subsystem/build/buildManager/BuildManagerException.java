/*
 * A checked exception that can carry a cause. When a cause is given, getMessage adds a newline and
 * the cause's stack frames from RuntimeStack after the message.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.util.RuntimeStack;

public class BuildManagerException extends Exception {

  private Throwable throw_;

  public BuildManagerException() {
    throw_ = null;
  }

  public BuildManagerException(String message) {
    super(message);
  }

  public BuildManagerException(String message, Throwable t) {
    this(message);
    throw_ = t;
  }

  public String getMessage() {
    if (throw_ == null)
      return super.getMessage();
    else
      return super.getMessage()+"\n"+RuntimeStack.getStackFrames(throw_);
  }  
}
