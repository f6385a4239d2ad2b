/*
 * Enumeration of the four startup windows, registered with EnumBase under the group name
 * WindowType; the constant values double as indices into the per-window flag arrays used by
 * StartupPanel.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.EnumBase;

public class  WindowType extends EnumBase { 

	public static final int APAR_WINDOW = 0;
	public static final int DEFECT_WINDOW = 1;
	public static final int CM_WINDOW = 2;
	public static final int SA_WINDOW = 3;

	private final static String name_  = "WindowType";
	private static int number_ = 4;
	
	static {
		
		EnumBase.addValuePair(APAR_WINDOW,        "apar window",name_);
		EnumBase.addValuePair(DEFECT_WINDOW,      "defect window",name_);
		EnumBase.addValuePair(CM_WINDOW,          "call management window",name_);
		EnumBase.addValuePair(SA_WINDOW,          "system administration window",name_);
	}
	
	/**
	 * Returns the fixed count 4, used to size those flag arrays.
	 */
	public static int getNumberOfWindows(){
		return number_;
	}


}
