/*
 * Holds one ModMac record, an apar name, unique key, family name and a Vector of entries,
 * persisted through a ModMacPH that each instance creates and binds to itself. Setters and the
 * field constructor mark the object changed so a later write stores it, and the key constructor
 * reads from the database at once. Lookup methods fetch the ModMac keys of an apar, connecting
 * only if no connection is open, load each record and decide whether the apar carries a real
 * unique key.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * This class encapsulates data and operations for one ModMac entry
 * in the database.
 *
 */
public class ModMac extends Persistence implements java.io.Serializable
{

	/* instance variables */
	private String aparName_ = "";
	private String uniqueKey_ = "";
	private String cmvcFamilyName_ = "";
	private Vector modMacList_ = new Vector();
	
	/* constructors */
	public ModMac() {
		// Each ModMac owns a new handler, bound to this object before any read or write can use
		// it.
		super(new ModMacPH());
		((ModMacPH)ph_).setContainer(this);
	}

	public ModMac(int key) throws java.sql.SQLException {
		this();
		setDatabaseKey(key);
		// Reads immediately, so this constructor throws SQLException when the database read fails.
		readFromDB();
	}

	public ModMac(String name, Vector modmacs, String key, String family)
	{
		this();
		
		aparName_ 		= name;
		// The caller's Vector is stored as is, not copied, so later changes to it show through.
		modMacList_ 	= modmacs;
		uniqueKey_		= key;
		cmvcFamilyName_ = family;

		// Marked changed so a later write stores these values.
		setIHaveBeenUpdated(true);
	}
	
    public ModMac (ModMac orig)
    {
        this();
        copy(orig);
    }
    
    public synchronized void copy(ModMac orig)
    {
    	super.copy(orig);
    	this.aparName_ 		= orig.getAparName();
    	this.uniqueKey_		= orig.getUniqueKey();
    	this.cmvcFamilyName_= orig.getCmvcFamilyName();
    	
    	if(orig.getModMacList() == null)
        {
            this.modMacList_ = null;
        }
        else
        {
        	// Vector.clone copies the list but not its elements, so both objects share the same
        	// entry objects.
        	this.modMacList_ = (Vector)orig.getModMacList().clone();
        }
    }

    public synchronized Object clone()
    {
    	int origKey = this.getDatabaseKey();
        ModMac cloned = new ModMac(this);
        // The key is set explicitly on the copy so the clone keeps it and equals the original.
        cloned.setDatabaseKey(origKey);
        return cloned;
    }
    
	/**
	 * Does this ModMac object equal obj?
	 * @param modMacObj
	 * @return true if equals, else false
	 */
    public boolean equals(Object modMacObj)
    {
    	boolean isEqual = false;
    	if ( modMacObj instanceof ModMac )
        {
    		// Equality depends only on the database key, so records with different field values
    		// but the same key compare equal.
    		if(this.getDatabaseKey() == ((ModMac)modMacObj).getDatabaseKey())
            {
    			isEqual = true;
            }
            
        }
        return isEqual;
    }
    
    public String toString()
    {
        //platform line separator
        String newline = System.getProperty("line.separator");
        StringBuffer modmac = new StringBuffer("");
        modmac.append(super.toString());
        modmac.append("Apar Name: " + this.getAparName() + newline);
        modmac.append("Unique Key: " + this.getUniqueKey() + newline);
        modmac.append("CMVC Family Name: " + this.getCmvcFamilyName() + newline);
        
        modmac.append("Mod/Mac List: " + newline);
        if (this.getModMacList() != null)
        {
            Enumeration enumeration = this.getModMacList().elements();
            while (enumeration.hasMoreElements())
            {
            	// Each element is cast to String, so a non-String entry throws ClassCastException
            	// here.
            	modmac.append((String)enumeration.nextElement() + newline);
            }
        }
        return modmac.toString();
    }
    
	/* setters */
	public final void setAparName(String name)
	{
		aparName_ = name;
		setIHaveBeenUpdated(true);
	}

	public final void setUniqueKey(String uKey)
	{
		uniqueKey_ = uKey;
		setIHaveBeenUpdated(true);
	}

	public final void setCmvcFamilyName(String family)
	{
		cmvcFamilyName_ = family;
		setIHaveBeenUpdated(true);
	}

	public final void setModMacList(Vector modmacs)
	{
		modMacList_ = modmacs;
		setIHaveBeenUpdated(true);
	}

	/* getters */
	public final String getAparName()		{return aparName_;}

	public final String getUniqueKey()		{return uniqueKey_;}
	
	public final String getCmvcFamilyName()		{return cmvcFamilyName_;}
	
	public final Vector getModMacList()			{return modMacList_;}
	
	public Vector getAllModMacKeysForApar(String aparName)
    throws SQLException
    {
        Vector modmackeys = null;
        boolean iConnected = false;
        // Connects only when no connection is open, and the finally block disconnects only a
        // connection opened here.
        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }
        try
        {
            // A null or empty apar name, or a handler that is not a ModMacPH, leaves the result
            // null.
            if ((ph_ instanceof ModMacPH) && (aparName != null) && (!(aparName.equals(""))))
            {
                ModMacPH modMacPH = (ModMacPH)ph_;
                //  returns the modmac keys as a vector of Integers
                modmackeys = modMacPH.getAllModMacKeysForApar(aparName);
            }
        }
        finally
        {
            if (iConnected)
            {
                Database.disconnect();
            }
        }
        return modmackeys;
    }
	
	public Hashtable getAllModMacsForApar(String aparName)
    throws SQLException
	{
		/* load every modmac of the apar, keyed by its unique key */
		Hashtable allModMacs = new Hashtable();
        Vector modmackeys = getAllModMacKeysForApar(aparName);
        if(modmackeys != null)
        {
            Enumeration enumeration = modmackeys.elements();
            while(enumeration.hasMoreElements())
            {
                // Each key builds a ModMac through the reading constructor, one database read per
                // record.
                ModMac modmac = new ModMac(((Integer)enumeration.nextElement()).intValue());
                // Records are keyed by unique key, so a later record with the same unique key
                // replaces the earlier one.
                allModMacs.put(modmac.getUniqueKey(), modmac);
            }
        }

		return allModMacs;
	}
	
	public boolean hasUniqueKey(String aparName) throws SQLException
	{	
		/* grab all the modmacs of the apar; if there are none,
		 * we return false.. meaning this apar does not contain any unique keys.
		 */
		boolean containsUniqueKey = false;
		Hashtable modmacs = getAllModMacsForApar(aparName);
		if(modmacs.isEmpty())
		{
			containsUniqueKey = false;
		}
		else
		{
			/*
			 * A single modmac keyed BPSGUIUSERCHANGE does not count as a
			 * unique key; any other modmac does.
			 */
			if(modmacs.size() == 1 && modmacs.containsKey("BPSGUIUSERCHANGE"))
			{
				containsUniqueKey = false;
			}
			else
			{
				containsUniqueKey = true;
			}
		}
		return containsUniqueKey;
	}

	

}
