/*
 * Checked exception with an optional message, unlike java.util's unchecked exception of the same
 * name.
 */
package com.ibm.sdwb.bps.util.gui;

import java.io.Serializable;

public class NoSuchElementException extends Exception implements Serializable
{
  public NoSuchElementException()
  {}

    public NoSuchElementException(String err)
    {
        super(err);
    }
}
