/*
 * isValid upper-cases its argument and returns it when it is "A", "P" or "B" (so "p" gives "P"),
 * otherwise an empty string; a null argument throws.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class AparPtfBoth implements Serializable
{
 private static String myAparPtfBoth = null;

 public static final String isValid(String pAparPtfBoth) 
 {
   String myAparPtfBoth = pAparPtfBoth.toUpperCase();

   if (myAparPtfBoth.equals("A")) return myAparPtfBoth;
   if (myAparPtfBoth.equals("P")) return myAparPtfBoth;
   if (myAparPtfBoth.equals("B")) return myAparPtfBoth;   
   
   return "";
  }  
}
