package com.ibm.retain.sdi.helpers;

import java.io.Serializable;

/** 
 * This class is a holder class for int values
 */
public class IntHolder implements Serializable
{
 /**
  * Mutable holder, so a method can hand an int back through a parameter.
  */
 public int value = 0;

 public IntHolder()
 {
 }

 public IntHolder(int value)
 {
   this.value = value;
 }

}
