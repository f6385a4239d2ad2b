/*
 * Holds the hold-type tables and text checks that concrete hold-data validators build on. A static
 * block fills two maps when the class loads: descMap_ maps a one-letter hold code to its
 * description, and descFldMap_ maps a code to its list of description-field choices. Subclasses
 * supply isValidHoldText and can call the three check methods. Each check returns false instead of
 * throwing when the text is null or too short. getDescriptionFields reads descFldMap_ statically,
 * so it needs no instance.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiWarning;
import com.ibm.sdwb.bps.util.EnumBase;

import java.util.ArrayList;

/**
 * A subclass must implement isValidHoldText. The static tables below belong to this class, so they
 * are filled before any subclass is initialized.
 */
public abstract class HoldDataRules extends EnumBase
{
    /**
     * These use the same 0 to 23 numbering that HoldDataType declares. This file only declares
     * them; it never pairs them with the letter keys used in the maps below.
     */
    public static final int UNINITIALIZED = 0;
    public static final int ACT = 1;
    public static final int AOA = 2;
    public static final int COM = 3;
    public static final int DEP = 4;
    public static final int DOC = 5;
    public static final int EGC = 6;
    public static final int ENH = 7;
    public static final int GEN = 8;
    public static final int IOG = 9;
    public static final int SKL = 10;
    public static final int UCL = 11;
    public static final int XRF = 12;
    public static final int DB2 = 13;
    public static final int EXT = 14;
    public static final int RES = 15;
    public static final int IPL = 16;
    public static final int DEL = 17;
    public static final int EDL = 18;
    public static final int MOV = 19;
    public static final int REN = 20;
    public static final int DDD = 21;
    public static final int DLD = 22;
    public static final int MTS = 23;

    /**
     * This map is protected so subclasses can read it directly. Its keys are one-letter codes,
     * with a single space as the key for the uninitialized entry.
     */
    protected static HashMap descMap_ = new HashMap();
    /**
     * This map is reachable only through getDescriptionFields. Some ArrayList values are stored
     * under two keys, so a change made through one key shows under the other.
     */
    private static HashMap descFldMap_ = new HashMap();
    public static final String UNINITIALIZED_STR = "Uninitialized";

    static
    {
	descMap_.put("D", "Action -- action(s) required before or after PTF install");
	descMap_.put("Q", "AO -- Changes to automated procedures");
	descMap_.put("E", "Simple text");
	descMap_.put("S", "When the customer needs to REBIND their applications");
	descMap_.put("C", "PTF has a software dependency");
	descMap_.put("A", "Documentation changes within the PTF");
	descMap_.put("F", "Engineering Change");
	descMap_.put("B", "Program or function added by the PTF");
	descMap_.put("T", "Some kind of work may be required on a user exit");
	descMap_.put("H", "Sysgen required for the designated PTF");
	descMap_.put("I", "I/O generation, or other partial generation, required for the designated PTF");
	descMap_.put("O", "An IPL is required for the PTF to become effective");
       descMap_.put("Y", "Some kind of restart is required for the change to become effective (WARMSTART, COLDSTART )");
	descMap_.put("R", "Changes to message skeletons");
	descMap_.put("G", "A UCLIN job run is required");
	descMap_.put("X", "Provides notification to MVS/XA users of Extended Recovery Facility");
	descMap_.put(" ", "UnInitialized");
	descMap_.put("J", "DDDEF-Dataset Changes");
	descMap_.put("U", "DOWNLD-Workstation Download");
	descMap_.put("V", "MULTSYS-Multiple Systems");

	// Description fields associated with the various hold types

	//for no description
	ArrayList vec = new ArrayList();
	// Every list built in this block starts with UNINITIALIZED_STR. A choice list therefore shows
	// the placeholder first, and its real choices begin at index 1.
	vec.add(UNINITIALIZED_STR);
	descFldMap_.add("NONE", vec);
			  

	// This one list object is stored under both K and P; D and G share a list the same way below.
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("PTF cannot be SMP/E restored");
	descFldMap_.add("K", vec);
	descFldMap_.add("P", vec);

	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("Allocate new data set");
	vec.add("Client/workstation update");
	vec.add("Control Block Size");
	vec.add("Execute utility");
	vec.add("File Tailor");
	vec.add("Installation notes");
	vec.add("Other");
	vec.add("Reallocate existing data set");
	vec.add("Recompile/relink application");
	vec.add("Record change");
	vec.add("RSR");
	vec.add("Update configuration");
	vec.add("Update security definition");
	vec.add("Update PARM");
	descFldMap_.add("D", vec);
	descFldMap_.add("G", vec);
		
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("Automated Operator");
	vec.add("CMD=command_name");
	vec.add("MSG=message_id");
	vec.add("TYPE=type ID=id_for_type");
	descFldMap_.add("Q", vec);
									
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("DB2 REBIND required to activate PTF change");
	descFldMap_.add("S", vec);
									
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("Product dependency");
	vec.add("Sysplex dependency");
	descFldMap_.add("C", vec);

	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("Documentation change");
	descFldMap_.add("A", vec);

	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("Hardware dependency");
	descFldMap_.add("F", vec);

	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("Enhancement/Exploitation ( Timing )");
	descFldMap_.add("B", vec);
	 
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);										
	vec.add("Change to sample user exit interface");
	descFldMap_.add("T", vec);
	 
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("Extended Recovery Facilty");
	descFldMap_.add("X", vec);
			 
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("ALL");
	vec.add("BATCH");
	vec.add("CTLBLKS");
	vec.add("MODBLKS");
	vec.add("MSV");
	vec.add("NUCLEUS");
	vec.add("ON-LINE");
	descFldMap_.add("I", vec);
		 
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("IPL");
	vec.add("IPL with CLPA");
	vec.add("IPL with CLPA Avoidable");
	descFldMap_.add("O", vec);

        vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("National Language Support msg skeleton changes");
	descFldMap_.add("R", vec);
		 
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("COLD START");
	vec.add("COLDCOMM");
	vec.add("COLDSYS");
	vec.add("COLDBASE");				
	descFldMap_.add("Y", vec);
			  
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("Full SYSGEN required");
	descFldMap_.add("H", vec);

	//for dddef
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("Allocate new target/distribution library");
	vec.add("Allocate new path as described below");
	vec.add("Reallocate existing data set");
	vec.add("Change attributes of an existing path");
	descFldMap_.add("J", vec);

	//for download
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("Name of work station program to be modified");
	descFldMap_.add("U", vec);

	//for multsys
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("Preconditioning fixed need on all images");
	vec.add("Coexistence fixed needed on all images");
	vec.add("This fix required on all systems");
	descFldMap_.add("V", vec);
    }

    // Used to check if the hold data conforms to proper hold data syntax
    public abstract void isValidHoldText (String holdText)
      throws ServiceGuiWarning;

    /**
     * Counts '(' and ')' separately and returns true when the totals match. Order is not checked,
     * so ")(" gives true, while "a(b))" gives 1 against 2 and returns false. A null argument makes
     * new String throw, and the catch turns that into false.
     */
    public boolean checkBrackets(String stText)
    {
	try
	    { 
		String temp = new String(stText);
		int index = -1, noOfStarts = 0, noOfEnds = 0;

		index = temp.indexOf("(");

		// Each match cuts temp just past the '(' found, so the next indexOf finds the following
		// one. The loop stops when none remain.
		while(index != -1)
		    {
			temp = temp.substring(index+1);
			noOfStarts++;
			index = temp.indexOf("(");
		    }

		// temp is rebuilt from the original text because the first loop has already cut it down.
		temp = new String(stText);
		index = -1;
		index = temp.indexOf(")");

		while(index != -1)
		    {
			temp = temp.substring(index+1);
			noOfEnds++;
			index = temp.indexOf(")");
		    }

		if(noOfStarts == noOfEnds)
		    return true;
		else
		    return false;
	    }
	catch(Exception e)
	    {
		return false;
	    }
    }

    /**
     * Accepts three shapes of text. Text with no "++" passes. Text starting with "++" passes only
     * if it also ends with '.'. Text with "++" after position 0 fails. For example, "note" and
     * "++HOLD." return true, "++HOLD" and "see ++X." return false, and the empty string returns
     * true.
     */
    public boolean checkPlusPlusFormat(String stText)
    {
	try
	    {
		boolean checkStart = false; //for '++' in beginning
		boolean checkEnd = false; //for '.' at the end
		int index = 0;

		index = stText.indexOf("++");

		if(index == 0)
		    checkStart = true;
		else
		    if (index > 0)
			return false;

		int length = stText.length();

		// The length test keeps substring(-1) from running on an empty string. checkEnd affects
		// the result only when checkStart is set.
		if ((length > 0) && (stText.substring(length - 1).equals(".")))
		    checkEnd = true;

		if(checkStart)
		    {
		        if(checkEnd)
			    return true;
		        else
			    return false;
		    }
		else
		    return true;
	    }
	catch(Exception e)
	    {
		return false;
	    }
    }

  /**
   * Requires the text both to start with "++" and to end with '.'; for example, "++." passes and
   * plain text fails. Text shorter than two characters, or null, throws inside the try and returns
   * false.
   */
  public boolean checkMCSStatement(String stText)
  {
    try
    {
      if (! stText.substring(0,2).equals("++")) {
        return false;
      }
      int length = stText.length();
      if (! stText.substring(length - 1).equals(".")) {
        return false;
      }
      return true;
    }
    catch(Exception e)
    {
      return false;
    }
  }

    // Returns the description field for the particular hold text type
    public static ArrayList getDescriptionFields (String type)
    {
	// Returns the list held in the map itself, so a caller that edits it changes what later
	// callers see, including under any key that shares it.
	return((ArrayList)descFldMap_.get(type));
    }
}
