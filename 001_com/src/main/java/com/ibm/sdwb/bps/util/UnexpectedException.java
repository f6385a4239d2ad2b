package com.ibm.sdwb.bps.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * There are many cases where methods do lots of distinct error checking to
 * ensure that a set of preconditions are met, but once the preconditions
 * are met, any number of exceptions can be thrown. The same is true with
 * a set of postconditions, which may be met or not. In the former case,
 * an exception should be defined. In the latter case, an
 * UnexpectedException should be thrown.
 *
 * This exception wraps the underlying throwable and delegates messages and
 * stack traces to it.
 */
public class UnexpectedException extends RuntimeException {
  public Throwable detail;
  /**
   * RuntimeException's constructor calls fillInStackTrace before this field is set, while it is
   * still false. The overrides therefore fall back to super until detail is assigned.
   */
  private boolean superDone_ = false;

  public UnexpectedException(Throwable x) 
  {
    superDone_ = true;
    // A null argument is replaced so that every delegating method always has a non-null detail to
    // call.
    if(x != null)
      detail = x;
    else
      detail = new NullPointerException("Null argument to UnexpectedException constructor.");
  }

  public String getMessage()
  {
    return superDone_ ? detail.getMessage() : super.getMessage();
  }

  public String getLocalizedMessage()
  {
    return superDone_ ? detail.getLocalizedMessage() : super.getLocalizedMessage();
  }

  public String toString()
  {
    return superDone_ ? detail.toString() : super.toString();
  }

  public void printStackTrace()
  {
    if(superDone_)
      detail.printStackTrace();
    else
      super.printStackTrace();
  }

  public void printStackTrace(PrintStream s)
  {
    if(superDone_)
      detail.printStackTrace(s);
    else
      super.printStackTrace(s);
  }

  public void printStackTrace(PrintWriter s)
  {
    if(superDone_)
      detail.printStackTrace(s);
    else
      super.printStackTrace(s);
  }

  public Throwable fillInStackTrace()
  {
    if(superDone_) {
      // Only the wrapped throwable's trace is refreshed, and this is returned, so printed traces
      // show the wrapped throwable's frames.
      detail.fillInStackTrace();
      return this;
    }
    else
      return super.fillInStackTrace();
  }
}
