package com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/** Defines allowed platforms */
public class Platform extends EnumBase {
	/** The name of this class (just for getting at the EnumBase). */
	public static String className_ = "Platform";

	/** Unassigned constant */
public static final int UNASSIGNED = 0;
	/** Intel NT 4 */
public static final int X86_NT_4 = 1;
	/** Unix RIOS AIX 4 */
public static final int RIOS_AIX_4 = 2;
	/** Unix HP9000 HP/UX 10 */
public static final int HP9000_UX_10 = 3;
	/** Unix Sparc Solaris 2 */
public static final int SPARC_SOLARIS_2 = 4;
	/** MVS OS/390 Open Edition 2 */
public static final int MVS390_OE_2 = 5;
	/** Intel OS/2 4 */
public static final int X86_OS2_4 = 6;
	/** Intel SCO 7 */
	public static final int X86_SCO_7 = 7;
	/** X86 Linux 2.x */
	public static final int X86_LINUX_2 = 8;

	/** Add the static values to the map */
static {
		// Pairs are keyed by the short name held in className_, which is public and not final.
		// Reassigning it would send every later lookup to a different key. Only UNASSIGNED is
		// registered in upper case; all platform names are lower case.
		EnumBase.addValuePair(UNASSIGNED, "UNASSIGNED", className_);
		EnumBase.addValuePair(X86_NT_4, "x86_nt_4", className_);
		EnumBase.addValuePair(RIOS_AIX_4, "rios_aix_4", className_);
		EnumBase.addValuePair(HP9000_UX_10, "hp9000_ux_10", className_);
		EnumBase.addValuePair(SPARC_SOLARIS_2, "sparc_solaris_2", className_);
		EnumBase.addValuePair(MVS390_OE_2, "mvs390_oe_2", className_);
		EnumBase.addValuePair(X86_OS2_4, "x86_os2_4", className_);
		EnumBase.addValuePair(X86_SCO_7, "x86_sco_7", className_);
		EnumBase.addValuePair(X86_LINUX_2, "x86_linux_2", className_);
}

/** Set to UNASSIGNED by default. */
public Platform() { this.setInt(UNASSIGNED, className_); }
		/** Create an instance of this enumerated type, assigning it
			 _value. */
public Platform (int _value) { this.setInt(_value); }
		/** Create an instance of this enumerated type, assigning it the
			 value named by _str. */
public Platform (String _str) { this.setString(_str.toLowerCase()); }
		/**  Create a copy of the enumeration object. */
public Platform (Platform _orig) { copy(_orig); }

		/**  Set the value of this instance from an int. */
public void setInt(int _value) throws NoSuchElementException {
try {
	super.setInt(_value, className_);
} catch (NoSuchElementException X) {
	// Rethrows with the key and the bad value in the message, e.g. "Platform:9". The caught
	// exception is not attached as the cause.
	throw new NoSuchElementException(className_ +":"+ _value);
}
}

/**  Set the value of this instance from a String; null is ignored. */
public void setString(String _str) throws NoSuchElementException {
// A null here is skipped and the value is left unchanged. The String constructor, however, calls
// toLowerCase first, so new Platform(null) throws NullPointerException.
try {
	// The input is lowercased before lookup, so "X86_NT_4" becomes "x86_nt_4". "UNASSIGNED",
	// in any case, is looked up in its registered upper-case spelling.
	if( _str != null)
		super.setString(_str.equalsIgnoreCase("UNASSIGNED") ? "UNASSIGNED" : _str.toLowerCase(), className_);
} catch (NoSuchElementException X) {
	throw new NoSuchElementException(className_ +":"+ _str);
}
}

/** Use to get an int value from String. */
public static int getInt(String string) throws NoSuchElementException {
// Unlike setString, this does not lowercase the argument, so it is looked up exactly as given.
return EnumBase.getInt(string,className_);
}

/** Use to get a String value from an int. */
public static String getString(int value) throws NoSuchElementException {
return EnumBase.getString(value,className_);
} 
/**  Get the value of this instance as a String. */
public String getString() throws NoSuchElementException {
return super.getString(className_);
} 

/**  Get all the ints from this enum */
public static Enumeration getAllInts() {
		return EnumBase.getAllInts(className_);
}

/** Get all of the strings for this enum as an Enumeration object */
public static Enumeration getAllStrings() {
		return EnumBase.getAllStrings(className_);
}
	
/**  Get the String equivalent of this enumeration instance. */
public String toString() { return toString(className_); }

/**  Copy an instance's values to this object. */
public synchronized void copy(Platform _orig) {
	// Only the int value is taken from _orig. A null _orig throws NullPointerException.
	setInt(_orig.getInt(), className_);
}

/**  Clone an instance's values to a new object. */
public Object clone() { return new Platform(this); } 

/** Compare the int values of two platforms. */
	public boolean equals(com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform inPlatform) {
		// This overloads rather than overrides equals(Object), so collections and Object-typed
		// callers never reach it. A null argument throws NullPointerException.
		if(getInt() == inPlatform.getInt())
			return true;
		else
			return false;
	}

}
