/*
 * Checked exception with an optional message, declared by most CmvcInterface methods.
 */
package com.ibm.sdwb.bps.api.cmvc;

public class CmvcPathException extends Exception 
{
  public CmvcPathException()
  {
    super();
  }
  
  public CmvcPathException(String message)
  {
    super(message);
  }
}
