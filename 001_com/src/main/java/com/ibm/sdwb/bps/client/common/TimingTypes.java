/*
 * Holds the fixed list of hold timing labels, starting with the uninitialized placeholder.
 * getAllTypes hands out the shared Vector itself, so a change made by any caller affects all
 * callers.
 */
package com.ibm.sdwb.bps.client.common;

import java.util.Vector;

public class TimingTypes
{
    static Vector types = new Vector();

    public static String UNINITIALIZED_STR = "Uninitialized";
    static{ 
	  types.add(UNINITIALIZED_STR);
      types.add("Pre-APPLY");
      types.add("Post-APPLY");
      types.add("Pre- or Post-APPLY");
      types.add("Post ACCEPT");
      types.add("Pre-IPL");
      types.add("Post-IPL");
      types.add("Exploitation");
      types.add("Pre-RESTART");
      types.add("Post-RESTART");
      types.add("During-RESTART");
      types.add("As Needed");
      
    }

    public static Vector getAllTypes(){
    	return types;
    }

}
