/*
 * Checked exception for failed SDI operations that records its creation time and an ErrorID, which
 * starts as ErrorID.UNINITIALIZED until a constructor or setErrorID replaces it.
 */
package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;

import java.util.Date;

public class RetainSDIException extends Exception {

  private Date when_ ;
  private ErrorID errorID_ = new ErrorID(ErrorID.UNINITIALIZED) ;

  /**
   * Leaves when_ null, so getWhen returns null for exceptions built this way.
   */
  public RetainSDIException() {
    super();
  }

  public RetainSDIException(String msg) {
    super(msg);
    when_ = new Date() ;
  }

  public RetainSDIException(String msg, ErrorID errorID) {
	this(msg);
    errorID_ = errorID ;
  }

  public void setErrorID(ErrorID errorID) {
    errorID_ = errorID ;
  }

  public ErrorID getErrorID() {
    return errorID_ ;
  }

  public Date getWhen() {
    return when_ ;
  }

}
