/*
 * Checks a two-letter library code against a fixed list of fourteen codes, ignoring case. It
 * returns the code in upper case when it matches and an empty string otherwise, so "ds" gives "DS"
 * while "XY" or "PCX" gives "".
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class Library implements Serializable
{
   private static String myLibrary = null;

   public  static final String isValid(String s)
   {
     // Upper-casing first lets "pc" and "Pc" match the list, and a null argument throws
     // NullPointerException here.
     String myLibrary = s.toUpperCase();
     if (myLibrary.equals("PC"))
     { return myLibrary; }
     else if (myLibrary.equals("V2"))
     { return myLibrary; }
     else if (myLibrary.equals("PB"))
     { return myLibrary; }
     else if (myLibrary.equals("DS"))
     { return myLibrary; }
     else if (myLibrary.equals("PR"))
     { return myLibrary; }
     else if (myLibrary.equals("MR"))
     { return myLibrary; }
     else if (myLibrary.equals("BW"))
     { return myLibrary; }
     else if (myLibrary.equals("CC"))
     { return myLibrary; }
     else if (myLibrary.equals("PA"))
     { return myLibrary; }
     else if (myLibrary.equals("DN"))
     { return myLibrary; }
     else if (myLibrary.equals("IP"))
     { return myLibrary; }
     else if (myLibrary.equals("PM"))
     { return myLibrary; }
     else if (myLibrary.equals("RA"))
     { return myLibrary; }
     else if (myLibrary.equals("PS"))
     { return myLibrary; }
     else
      { return ""; }
  }

}
