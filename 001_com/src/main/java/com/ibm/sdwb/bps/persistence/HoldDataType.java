/*
 * Represents one hold type as an EnumBase value that pairs each int constant with a one-letter
 * code. The static block registers all 24 pairs under the name_ key. It then fills descMap_ with
 * one description per letter and descFldMap_ with lists of description-field choices. An instance
 * holds a single value, set through a constructor, setInt or setString. getDescription turns that
 * value's letter into text through descMap_. main builds a few values and prints how they compare.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.HashMap;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class HoldDataType extends EnumBase
{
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
     * Registration and every lookup in this class pass this same key, so the two must stay in
     * step.
     */
    private static final String name_ = "HoldDataType";
    private static HashMap descMap_ = new HashMap();
    private static HashMap descFldMap_ = new HashMap();
    public static final String UNINITIALIZED_STR = "Uninitialized";

    static
    {
	// Each constant gets its own letter, and every int from 0 to 23 is registered exactly once,
	// though not in numeric order. For example, DEL (17) is paired with "K" among the low values.
	addValuePair( UNINITIALIZED, " ", name_ );
	addValuePair( ACT, "D", name_ );
	addValuePair( AOA, "Q", name_ );
	addValuePair( COM, "E", name_ );
	addValuePair( DEP, "C", name_ );
	addValuePair( DEL, "K", name_ );
	addValuePair( DOC, "A", name_ );
	addValuePair( EDL, "P", name_ );
	addValuePair( EGC, "F", name_ );
	addValuePair( ENH, "B", name_ );
	addValuePair( GEN, "H", name_ );
	addValuePair( IOG, "I", name_ );
	addValuePair( REN, "L", name_ );
	addValuePair( MOV, "M", name_ );
	addValuePair( SKL, "R", name_ );
	addValuePair( UCL, "G", name_ );
	addValuePair( XRF, "X", name_ );
	addValuePair( DB2, "S", name_ );
	addValuePair( EXT, "T", name_ );
	addValuePair( IPL, "O", name_ );
	addValuePair( RES, "Y", name_ );
	// for dddef
	addValuePair( DDD, "J", name_ );
	// for download
	addValuePair( DLD, "U", name_ );
	// for multsys
	addValuePair( MTS, "V", name_ );

	// Has an entry for each of the 24 registered letters, including the blank, so every registered
	// value has description text to look up.
	descMap_.add("D", "Action -- action(s) required before or after PTF install");
	descMap_.add("Q", "AO -- Changes to automated procedures");
	descMap_.add("E", "Simple text");
	descMap_.add("C", "PTF has a software dependency");
	descMap_.add("K", "++DELETE SMPE statement, can have comments following -- provide LMOD name and update MetaData (APAR only)");
	descMap_.add("A", "Documentation changes within the PTF");
	descMap_.add("P", "++<element> DELETE , can have comments following -- provide part name and update MetaData (APAR only)");
	descMap_.add("F", "Engineering Change");
	descMap_.add("B", "Program or function added by the PTF");
	descMap_.add("H", "Sysgen required for the designated PTF");
	descMap_.add("I", "I/O generation, or other partial generation, required for the designated PTF");
       descMap_.add("L", "++RENAME, following comments are ignored - provide part name and update MetaData (APAR only)");
       descMap_.add("M", "++MOVE, following comments are ignored - provide part name and update MetaData (APAR only)");

       descMap_.add("R", "Changes to message skeletons");
       descMap_.add("G", "A UCLIN job run is required");
       descMap_.add("X", "Provides notification to MVS/XA users of Extended Recovery Facility");
       descMap_.add(" ", "UnInitialized");
       descMap_.add("S", "When the customer needs to REBIND their applications");
       descMap_.add("T", "Some kind of work may be required on a user exit");
       descMap_.add("O", "An IPL is required for the PTF to become effective");
       descMap_.put("Y", "Some kind of restart is required for the change to become effective (WARMSTART, COLDSTART )");
       descMap_.add("J", "DDDEF-Dataset Changes");
       descMap_.add("U", "DOWNLD-Workstation Download");
       descMap_.add("V", "MULTSYS-Multiple Systems");

	// Description fields associated with the various hold types

	//for no description
	ArrayList vec = new ArrayList();
	// Every list starts with UNINITIALIZED_STR. The letters E, L, M and the blank get no list, and
	// NONE holds only the placeholder.
	vec.add(UNINITIALIZED_STR);
	descFldMap_.add("NONE", vec);
			  

	// K and P share this one list object, and D and G share the next one.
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
	vec.add("A DB2 REBIND is required to activate the change incorporated in the PTF");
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
	vec.add("National Language Support message skeleton changes");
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
	vec.add("Allocate new target/distribution library as described below");
	vec.add("Allocate new path as described below");
	vec.add("Reallocate existing data set as described below");
	vec.add("Change attributes of an existing path as described below");
	descFldMap_.add("J", vec);

	//for download
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("The name of the work station program to be modified is described below");
	descFldMap_.add("U", vec);

	//for multsys
	vec = new ArrayList();
	vec.add(UNINITIALIZED_STR);
	vec.add("Preconditioning fixed need on all images");
	vec.add("Coexistence fixed needed on all images");
	vec.add("This fix required on all systems");
	descFldMap_.add("V", vec);
    }

    /**
     * Sets UNINITIALIZED after EnumBase's constructor runs, so each new instance begins at 0 with
     * the blank letter. The other constructors overwrite that value afterwards.
     */
    public HoldDataType( ) { super(); setInt( UNINITIALIZED, name_ ); }

    /**
     * Runs the no-argument constructor first, then replaces the value. For example, new
     * HoldDataType(ACT) ends at 1, whose letter is "D".
     */
    public HoldDataType( int value )
    { 
	this();
	setInt( value, name_ );
    }

    /**
     * Takes the one-letter code as registered above, such as "D" for ACT, not the constant's name.
     */
    public HoldDataType( String value )
    {
	this();
	setString( value, name_ );
    }

    public HoldDataType( HoldDataType orig )
    {
	this();
	copy( orig );
    }

    /**
     * Copies by int value through setInt. The lock is taken on this instance only, not on orig.
     */
    public synchronized void copy( HoldDataType orig )
    { setInt( orig.getInt(), name_ ); }

    /**
     * Builds the copy through the copy constructor, so it holds the same int value as this
     * instance.
     */
    public Object clone( ) { return new HoldDataType (this); }

    public static Enumeration getAllInts( ) { return getAllInts( name_ ); }
    public static Enumeration getAllStrings( ) { return getAllStrings( name_ ); }

    public static int getInt( String string ) throws NoSuchElementException 
    { return getInt( string, name_ ); }

    public String getString( ) throws NoSuchElementException 
    { return getString( name_ ); }

    public static String getString( int value ) throws NoSuchElementException 
    { return getString( value, name_ ); }

    public void setInt( int value ) { setInt( value, name_ ); }

    public void setString( String string ) { setString( string, name_ ); }

    public String toString( ) { return toString( name_ ); }

    /**
     * Uses the current value's letter as the key. For example, ACT gives "D", which gives "Action
     * -- action(s) required before or after PTF install".
     */
    public String getDescription()
    { return( (String) descMap_.get( getString() )); }

    /**
     * Only when EnumBase's equals accepts o is o cast to HoldDataType and the two ints compared.
     * Two instances that both hold ACT compare equal.
     */
    public boolean equals( Object o) 
    {
      if (!super.equals(o))
        return false;
      else if (getInt() == ((HoldDataType) o).getInt())
        return true;
      else
        return false;
    }

    // Returns the description field for the particular hold text type
    public ArrayList getDescriptionFields (String type)
    {
	// Ignores this instance's own value and looks up by the type argument. The list returned is
	// the stored one, shared between keys such as D and G.
	return((ArrayList)descFldMap_.get(type));
    }

    /**
     * Shows construction and equality. r is built from the constant ACT, and s from getString(1),
     * which is the letter "D" registered for value 1. Both therefore print the same description.
     */
    public static void main (String[] args)
    {
      Vector vec = new Vector();
      HoldDataType p = new HoldDataType(HoldDataType.ACT);
      HoldDataType q = new HoldDataType(HoldDataType.AOA);
      vec.add(p);
      vec.add(q);
      HoldDataType r = new HoldDataType(HoldDataType.ACT);
      HoldDataType s = new HoldDataType(getString(1));
      System.out.println( r.getString() + "-" + r.getDescription());
      System.out.println( s.getString() + "-" + s.getDescription());
      // Both r and s hold 1, so this takes the equal branch whenever EnumBase's equals accepts the
      // pair.
      if (r.equals(s))
      {
        System.out.println("equals");
      }
      else
      {
        System.out.println("not equals");
      }
      // Vector.contains calls equals, so r is found through p even though the two are separate
      // objects.
      if (vec.contains(r))
      {
        System.out.println("contains");
      }
      else
      {
        System.out.println("not contains");
      }
    }
}
