package com.ibm.sdwb.bps.subsystem.service390;

/**
 * Checked exception for this subsystem, with an optional message.
 */
public class Service390Exception extends Exception {
  /**
   * Empty Constructor
  **/
  public Service390Exception(){
    super();
  }
  /**
   * Constructor with an error message
   *
   * @param err  String to be passed to Exception class for printing
  **/
  public Service390Exception(String err){
    super(err);
  }
}
