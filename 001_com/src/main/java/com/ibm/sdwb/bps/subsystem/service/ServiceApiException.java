/*
 * A checked exception that remote service methods declare for failed requests.
 */
package com.ibm.sdwb.bps.subsystem.service;

public class ServiceApiException extends Exception {
  public ServiceApiException() {
    super();
  }
  
  public ServiceApiException(String cx) {
    super(cx);
  }
}
