package com.ibm.sdwb.bps.util;

/**
  * <b> To emit any warning, if needed, this interface has to be implemented.
  **/
public interface BpsWarning {
  /**
  * return the message send.
    */
  public String getMessage();
}
