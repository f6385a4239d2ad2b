/*
 * Checked exception that also has the BpsWarning type, built with or without a message.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.BpsWarning;

import java.io.Serializable;

public class ServiceWarning
       extends Exception
       implements BpsWarning, Serializable {
  public ServiceWarning () {
    super();
  }
  public ServiceWarning(String s) {
    super(s);
  }

}
