/*
 * Ordered list of name/value pairs, kept as JGL Pair objects in a Vector. The public overloads
 * wrap each value into an Object, and a value may itself be a NameValuePairs. toString formats the
 * list through NameValueFormatter.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Pair;

import java.util.Enumeration;
import java.util.Vector;

public class NameValuePairs 
 {
  protected Vector pairs = new Vector();
  
  protected void addPair( String name, Object value )
   { if( name != null )
      pairs.addElement( new Pair( name, value ) ); }
 
  public void addPair( String name, String value )
   { String s;
     // A null String value is stored as "".
     if(value == null) 
      s = "";
     else
      s = value;
     addPair(name, (Object)s); }
  
  public void addPair( String name, boolean value )
   { addPair(name, new Boolean(value)); }
  
  public void addPair( String name, int value )   
   { addPair(name, new Integer(value)); }
  
  public void addPair( String name, NameValuePairs value )
   { addPair(name, (Object)value); } 
  
  /**
   * Copies references to the other list's Pair objects, so nested values are shared, not copied.
   */
  public void append(NameValuePairs newPairs)
   { Enumeration pairsEnum = newPairs.elements();
     while(pairsEnum.hasMoreElements())
      pairs.addElement(pairsEnum.nextElement()); }
  
  public int length()
   { return pairs.size(); }
  
  public String getNameAt( int i )
   { return (String)((Pair)pairs.elementAt(i)).first; }

  public Object getValueAt( int i )
   { return ((Pair)pairs.elementAt(i)).second; }

  public Enumeration elements()
   { return pairs.elements(); }
  
  public String toString()
   { return NameValueFormatter.getString(this); }
 }
