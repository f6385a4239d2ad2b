/*
 * Maps each closing type code to a short lowercase string through the shared EnumBase registry,
 * with every pair stored under the name "ClosingType". The static block registers the pairs once,
 * when the class loads. Instances hold a single current value, and every constructor first sets it
 * to UNINITIALIZED and then applies its argument. The static methods look up this type's pairs by
 * passing the registry name, and getAllGuiStrings returns the registered strings minus five that
 * are hidden from the GUI.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class ClosingType extends EnumBase
{
    public final static int UNINITIALIZED = 0;              // No closing type.
    /**
     * Each code is defined from an earlier one, so its number follows from the chain; for example,
     * CAN is 1, DOC is 2 and DUP is 3. Changing one definition moves every code built on it.
     */
    public final static int CAN = UNINITIALIZED + 1;        // Business case
    public final static int DOC = CAN + 1;                  // Documentation update
    public final static int DUP = DOC + 1;                  // Duplicate ACN
    public final static int DUA = DUP + 1;                  // Duplicate ACN
    public final static int DUB = DUA + 1;                  // Duplicate ACN
    public final static int DUU = DUB + 1;                  // Duplicate ACN
    public final static int FIN = DUP + 1;                  // Finished ACN
    public final static int ISV = FIN + 1;                  // Wrong product or SEU
    public final static int MCH = ISV + 1;                  // Machine Related
    public final static int NCL = MCH + 1;                  // Not Completely Identified
    public final static int OEM = NCL + 1;                  // OEM Problem
    public final static int PER = OEM + 1;                  // Performance
    public final static int PRS = PER + 1;                  // Presold
    public final static int REJ = PRS + 1;                  // Rejected customer error
    public final static int REQ = REJ + 1;                  // Requirement (Only for STP ACNs)
    public final static int RET = REQ + 1;                  // Retracted
    public final static int STD = RET + 1;                  // Fixed in std
    public final static int SUG = STD + 1;                  // Suggestion
    public final static int UR1 = SUG + 1;                  // Cust error on corr w/o local fix
    public final static int UR2 = UR1 + 1;                  // Local fix identified & reported
    public final static int UR3 = UR2;
    public final static int UR4 = UR2 + 1;                  // Fix not available
    public final static int UR5 = UR4;
    public final static int USE = UR4 + 1;                  // Cust error on use of corr

    /**
     * This registry key keeps this type's pairs apart from those of other EnumBase subclasses, so
     * every lookup in this class must pass it.
     */
    private static final String name_ = "ClosingType";

    static
    {
        // UNINITIALIZED is paired with the empty string, so a fresh instance converts to "".
        addValuePair(UNINITIALIZED, "", name_);
        addValuePair(CAN, "can", name_);
        addValuePair(DOC, "doc", name_);
        addValuePair(DUP, "dup", name_);
        addValuePair(DUA, "dua", name_);
        addValuePair(DUB, "dub", name_);
        addValuePair(DUU, "duu", name_);
        addValuePair(FIN, "fin", name_);
        addValuePair(ISV, "isv", name_);
        addValuePair(MCH, "mch", name_);
        addValuePair(NCL, "ncl", name_);
        addValuePair(OEM, "oem", name_);
        addValuePair(PER, "per", name_);
        addValuePair(PRS, "prs", name_);
        addValuePair(REJ, "rej", name_);
        addValuePair(REQ, "req", name_);
        addValuePair(RET, "ret", name_);
        addValuePair(STD, "std", name_);
        addValuePair(SUG, "sug", name_);
        addValuePair(UR1, "ur1", name_);
        addValuePair(UR2, "ur2", name_);
        addValuePair(UR3, "ur3", name_);
        addValuePair(UR4, "ur4", name_);
        addValuePair(UR5, "ur5", name_);
        addValuePair(USE, "use", name_);
    }

    public ClosingType()
    {
        super();
        // Every other constructor runs this one through this(), so each instance holds
        // UNINITIALIZED before its own argument is applied.
        setInt(UNINITIALIZED, name_);
    }

    public ClosingType(int value)
    {
        this();
        setInt(value, name_);
    }

    public ClosingType(String value)
    {
        this();
        setString(value, name_);
    }

    public ClosingType(ClosingType orig)
    {
        this();
        copy(orig);
    }

    /**
     * Only the int value is copied; the string form is looked up from that value in the registry.
     */
    public synchronized void copy(ClosingType orig)
    {
        setInt(orig.getInt(), name_);
    }

    public Object clone()
    {
        // The copy constructor builds a separate instance holding the same value, so changing the
        // clone does not change the original.
        return new ClosingType(this);
    }

    static public Enumeration getAllInts()
    {
        return EnumBase.getAllInts(name_);
    }

/*
All closing type strings except the hidden ones (dua, dub, duu, ur2, ur4).
*/
   static public Enumeration getAllGuiStrings(){
	 // The filtering is repeated on each call and a new Vector is built, so callers never share
	 // the returned enumeration.
	 Enumeration e = EnumBase.getAllStrings(name_);
	 Vector ret = new Vector();
	 while(e.hasMoreElements()){
	 	String one=(String)e.nextElement();
	 	// The filtered strings keep the order in which EnumBase returns them.
	 	if(one.equals("dua")||one.equals("dub")||one.equals("duu")||one.equals("ur2")||one.equals("ur4"))
			continue;
		ret.addElement(one);
	 }
	 return ret.elements();
   }

    static public Enumeration getAllStrings()
    {
        return EnumBase.getAllStrings(name_);
    }

    /**
     * This static form converts a string to its code without needing an instance; the instance
     * methods below work on the held value instead.
     */
    static public int getInt(String string) throws NoSuchElementException
    {
        return EnumBase.getInt(string, name_);
    }

    public String getString() throws NoSuchElementException
    {
        return getString(name_);
    }

    static public String getString(int value) throws NoSuchElementException
    {
        return EnumBase.getString(value, name_);
    }

    public void setInt(int value)
    {
        setInt(value, name_);
    }

    public void setString(String string)
    {
        setString(string, name_);
    }

    public String toString()
    {
        return toString(name_);
    }
}
