/*
 * Renders a NameValuePairs as text with one line per pair. It recurses into nested pairs and
 * indents each level two spaces further.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class NameValueFormatter
 {
  private static String indent( int indentAmount )
   { StringBuffer sb = new StringBuffer();
     sb.setLength(indentAmount);
     for(int i=0; i < indentAmount; i++)
      sb.setCharAt(i, ' ');
     return new String(sb); }
    
  /**
   * For example, a = 1 followed by b holding c = x gives "a = 1\nb:\n  c = x\n". The nested pair
   * gets only its name and a colon on its own line.
   */
  private static String getString( NameValuePairs nvp, int indentAmount )
   { String str = "";
     for(int i=0; i < nvp.length(); i++)
      { if( nvp.getValueAt(i) instanceof NameValuePairs )
         str = str + indent(indentAmount) + nvp.getNameAt(i) + ":\n" +
               getString((NameValuePairs)nvp.getValueAt(i), indentAmount+2); 
        else
         str = str + indent(indentAmount) + nvp.getNameAt(i) + " = " +
               nvp.getValueAt(i).toString() + "\n"; }
     return str; }
  
  public static String getString( NameValuePairs nvp )
   { return getString(nvp, 0); }
 }
