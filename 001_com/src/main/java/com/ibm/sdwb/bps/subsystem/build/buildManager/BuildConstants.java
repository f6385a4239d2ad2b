package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.LessString;
import COM.objectspace.jgl.OrderedSet;

/**
 * class to store a bunch of constants used in various places through out the
 * buildManager.
 * 
 */
public class BuildConstants {
	
	/**
	 * OrderedSet containing the various types of Task definitions available
	 */
	public static final OrderedSet TASK_TYPES = new OrderedSet(new LessString());
	/**
	 * OrderedSet containing the 'generic' types of Tasks.  Generic tasks are
	 * those tasks which do not make an explicit connection to a specific 
	 * system type.
	 */
	public static final OrderedSet GENERIC_TASK_TYPES  = new OrderedSet(new LessString());
	/**
	 * another misc. set of names belonging to tasks which are obsolete.
	 */
	public static final OrderedSet OBSOLETE_TASK_TYPES = new OrderedSet(new LessString());
	/**
	 * a set containing the difference between the TASK_TYPES and GENERIC_TASK_TYPES
	 * to determine all non-generic tasks
	 */
	public static final OrderedSet NON_GENERIC_TASK_TYPES;
	
/**
 * literals for processor type specifiers
 */	
	public static final String BUILD_PROCESSOR = "BUILD_PROCESSOR";
	public static final String BUILD_DOCUMENT  = "BUILD_DOCUMENT";
	public static final String BPBD = "BPBD";



// BuildManager clients
	public static final int GUI_CLIENT      = 1;
	public static final int SERVLET_CLIENT  = 2;
	public static final int COMMAND_CLIENT  = 3;
	public static final int INTERNAL_CLIENT = 4;

/**
 *  implicit workflow task end implementation string options.
 */ 
	public static final int CONTINUE_BREAKPOINT = 4;
	/**
	 * These share values with the client constants above, for example 4 is both
	 * CONTINUE_BREAKPOINT and INTERNAL_CLIENT, so values from the two groups must not be compared
	 * with each other.
	 */
	public static final int FAIL_BREAKPOINT     = 5;
	
	public static final int LIBRARY_OPTION_LENGTH = 14;
	
	public static final String CMVC95="CMVC95";
	public static final String TEAMCONNECTION="TeamConnection";
	
	//the value used to initialize new/temporary objects in a link table.
	public static final int UNASSIGNED_DB_KEY=-1;	
	
/**
 * maximum length of the corresponding build definition fields
 */	
	public static final int FAMILY_LENGTH = 127;
	public static final int RELEASE_LENGTH = 15;
	public static final int LEVEL_LENGTH = 15;
	public static final int TRACK_LENGTH = 254;
	public static final int OPTIONS_LENGTH = 512;

	/**
	 * Read once, when the class is loaded.
	 */
	public static final String LS = System.getProperty("line.separator");
/**
 * used for when a Process ID is needed but has no defined function.
 */	
	public static final int IGNORE_PID=-1;
	
	

	
/**
 * this static block of code fills the above OrderedSets.  A set is used so that
 * difference() can derive the non-generic task types.
 * 
 */	
	static {
		// LessString keeps these sets sorted by name, so the order of the add calls does not
		// matter.
		TASK_TYPES.add("AcceptanceTest");
		TASK_TYPES.add("Activity");
		TASK_TYPES.add("BackingBuild");
		TASK_TYPES.add("BreakPoint");
		TASK_TYPES.add("Build400Cmpmsg");
		TASK_TYPES.add("Build400Cmpobi");
		TASK_TYPES.add("Build400Crtvfylst");
		TASK_TYPES.add("Build400Oftxfer");
		TASK_TYPES.add("Build400Repbpr");
		TASK_TYPES.add("Build400Repobj");
		TASK_TYPES.add("CommitLevel");
		TASK_TYPES.add("Compound");
		TASK_TYPES.add("Copy");
		TASK_TYPES.add("ExtractIntegratedTrack");
		TASK_TYPES.add("ExtractLevel");
		TASK_TYPES.add("ExtractRelease");
		TASK_TYPES.add("ExtractSpecificTrack");
		TASK_TYPES.add("Ftp");
		TASK_TYPES.add("MvsLogin");
		TASK_TYPES.add("NoOp");
		TASK_TYPES.add("OdeMake");
		TASK_TYPES.add("PopulateLevel");
		TASK_TYPES.add("Publish");
		TASK_TYPES.add("Sandbox");


		
		GENERIC_TASK_TYPES.add("Build400Cmpmsg");
		GENERIC_TASK_TYPES.add("Build400Cmpobi");
		GENERIC_TASK_TYPES.add("Build400Crtvfylst");
		GENERIC_TASK_TYPES.add("Build400Oftxfer");
		GENERIC_TASK_TYPES.add("Build400Repbpr");
		GENERIC_TASK_TYPES.add("Build400Repobj");
		GENERIC_TASK_TYPES.add("Compound");
		GENERIC_TASK_TYPES.add("MvsLogin");
		GENERIC_TASK_TYPES.add("NoOp");
		GENERIC_TASK_TYPES.add("ObjectTransmission");
		
		OBSOLETE_TASK_TYPES.add("CopySentFixManagement");
		OBSOLETE_TASK_TYPES.add("CreateMedia"); 
		OBSOLETE_TASK_TYPES.add("ImageCreation"); 
		OBSOLETE_TASK_TYPES.add("ObjectTransmission"); 
		OBSOLETE_TASK_TYPES.add("OfficialBuild"); 
		OBSOLETE_TASK_TYPES.add("OfficialPackage");
		OBSOLETE_TASK_TYPES.add("PrepareForDistribution");
		OBSOLETE_TASK_TYPES.add("UpdateMedia");
		
		// Computed once during class initialization, so it must follow every add above; later
		// changes to TASK_TYPES or GENERIC_TASK_TYPES are not reflected here. Names found only in
		// GENERIC_TASK_TYPES, such as ObjectTransmission, do not affect the result.
		NON_GENERIC_TASK_TYPES = (OrderedSet) TASK_TYPES.difference(GENERIC_TASK_TYPES);
		}


}
