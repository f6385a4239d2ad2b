package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.user.AccessListData;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * One row of spadba.AccessList, linking a BPS user to a CmvcFamily with a library user ID, an
 * authority and a become flag. AccessListPH does the SQL.
 */
public class AccessList extends Persistence implements Serializable
{


	private String bpsUserID_;
	private String familyName_;
	private String libraryUserID_;
	private String authority_;
	private boolean become_;


	/**
	 * Constructor for an in-memory object.  The default object will have the
	 * access set to "" meaning none and become set "false" for no.
	 */
	public AccessList() {
		// The handler is built first, then linked back by setContainer so its queries read this
		// object's fields. Every field starts as "" or false, never null.
		super(new AccessListPH());
		bpsUserID_     = "";
		familyName_    = "";
		libraryUserID_ = "";
		authority_     = "";
		become_        = false;

		((AccessListPH)ph_).setContainer(this);
	}


	/**
	 * Constructor for an object that already exists in the database.
	 */
	public AccessList(int key) throws SQLException {
        // Only the key is set. Nothing is read, so the other fields stay empty.
        this();
		databaseKey_ = key;
	}

	/**
	 * Constructor for an object that already exists in the database.
	 */
	public AccessList(String bpsUserID) throws SQLException {
        // bpsUserID_ must be set before readFromDB, because the handler's read binds
        // getBpsUserID() as its only parameter.
        this();
		bpsUserID_ = bpsUserID;
		readFromDB();
	}

	
	public AccessList(AccessList orig) {
        // this() gives the copy its own handler, linked to the copy, before the fields are
        // overwritten.
        this();
		copy(orig);
	}
	
	
	public synchronized Object clone() {
		return new AccessList(this);
	}


	/**
	 * Copies the base state first, then the five fields.
	 */
	protected synchronized void copy(AccessList right) {
		super.copy(right);

		bpsUserID_     = right.bpsUserID_;
		familyName_    = right.familyName_;
		libraryUserID_ = right.libraryUserID_;
		authority_     = right.authority_;
		become_        = right.become_;
	}


	/**
	 * Equality compares family name and library user ID field by field. User
	 * ID, authority and become are ignored.
	 */
	public boolean equals(Object obj) {
		boolean retVal = false;
		if (obj instanceof AccessList) {
			AccessList ali = (AccessList)obj;

			if (sameString(familyName_, ali.familyName_)
					&& sameString(libraryUserID_, ali.libraryUserID_))
				retVal = true;
		}
		return retVal;
	}

	private static boolean sameString(String a, String b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
     * Uses only FamilyName and LibraryUserID for the hashCode calculation.
      */
	public int hashCode() {
	    // The two fields are joined without a separator, so ("ab","c") and ("a","bc") give the
	    // same key "abc", and so the same hash.
	    String combinedKey = new StringBuffer().append(familyName_).append(libraryUserID_).toString();
		return combinedKey.hashCode();
	}


	public String toString() {
		StringBuffer retVal = new StringBuffer();

		retVal.append("BpsUserID[")
			  .append(bpsUserID_)
			  .append("], ");

		retVal.append("Family Name[")
			  .append(familyName_)
			  .append("], ");

		retVal.append("Library User ID[")
			  .append(libraryUserID_)
			  .append("], ");

		retVal.append("Authority[")
			  .append(authority_)
			  .append("], ");

		retVal.append("Becomes[")
			  .append(become_)
			  .append("], ");

		retVal.append("existsInDB[")
			  .append(existsInDB_)
			  .append("]");

		return retVal.toString();
	}


    /** 
	 * This method returns an AccessListData based on the current state
	 * of this object.
     * 
	 * @return	the current state of the object as an 
	 *			AccessListData.
	 */
    public AccessListData toAccessListData() {
		AccessListData data = new AccessListData();

		data.setBpsUserID(bpsUserID_);
		data.setFamilyName(familyName_);
		data.setLibraryUserID(libraryUserID_);
		data.setAuthority(authority_);
		data.setBecome(become_);

		return data;
	}


    /** 
     * @param bpsUserID - the BPS user ID to get the access list for
	 * @return	An ordered Array of AccessListData objects.
	 * @throws SQLException - Thrown if a database problem occurs.
	 */
    public static Array getAccessListData(String bpsUserID) throws SQLException {
		Array ret = new Array();

		Array a = AccessList.getAccessList(bpsUserID);

		ArrayIterator iter = (ArrayIterator)a.begin();
        while (iter.hasMoreElements()) {
			AccessList al = (AccessList)iter.nextElement();

			ret.add(al.toAccessListData());
		}

		return ret;
	}

	
    /** Method to retrieve AccessList objects based on the family name and 
	 * and library user id
     * 
	 * @param family 
	 * @param libraryID
	 * @return Array of AccessList objects.
	 * @throws SQLException - Thrown if a database problem occurs.
	 */
    public static Array getAccessListForLibraryID(String family
											    , String libraryID) 
											throws SQLException 
	{
        // Connects only if no connection is open. Only then does this call commit, roll back and
        // disconnect, so a caller's open transaction is left for that caller to finish.
        Array array = null;
        boolean iConnected = false;
        if (!Database.isConnected()) {
			Database.connect();
            iConnected = true;
		}
        try {
            array = AccessListPH.getAccessListForLibraryID(family, libraryID);
            if (iConnected) {
				Database.commit();
            }
		} catch (SQLException e) {
            if (iConnected) {
				Database.rollback(false);
			}				
			// Rethrown after the rollback. The finally block still disconnects when this call
			// opened the connection.
			throw e;
		} finally {
            if (iConnected) {
				Database.disconnect();
			}
		}
		return array;
	}
	
	/** 
	 *	Method to retrieve all the unique library user ids for a given
	 *  family. 
	 * 
	 * @param family - name of the family
	 * @return HashSet of String objects containing the library user ids
	 */
	public static HashSet getLibraryIdsForFamily(String family) throws SQLException
	{
        // Same connection ownership as getAccessListForLibraryID.
        boolean iConnected = false;
		HashSet set = null;
        if (!Database.isConnected()) {
			Database.connect();
            iConnected = true;
		}
        try {
			set = AccessListPH.getLibraryIdsForFamily(family);
            if (iConnected) {
				Database.commit();
            }
		} catch (SQLException e) {
            if (iConnected) {
				Database.rollback(false);
			}				
			throw e;
		} finally {
            if (iConnected) {
				Database.disconnect();
			}
		}
		return set;
	}

	
	/**
     *  Method to update the authority for a library user id for a given family. 
	 * 
	 * @param family	family name
	 * @param libID		library user id  
	 * @param auth		authority
	 * @throws SQLException - Thrown if a database problem occurs.
	 */
	public static void updateAccessListsForFamilyAndLibraryID(
			  String family
			, String libID
			, String auth) throws SQLException
	{
        Array array = null;
        boolean iConnected = false;
        if (!Database.isConnected()) {
			Database.connect();
            iConnected = true;
		}
        try {
            // Changes the authority on every row with this family and library ID, whatever the BPS
            // user.
            AccessListPH.updateAccessListsForFamilyAndLibraryID(family, libID, auth);
            if (iConnected) {
				Database.commit();
            }
		} catch (SQLException e) {
            if (iConnected) {
				Database.rollback(false);
			}				
			throw e;
		} finally {
            if (iConnected) {
				Database.disconnect();
			}
		}
	}


    /**
      * Note.  Passing a null string will bring up the access list for everyone.
       */
    public static Array getAccessList(String bpsUserID) throws SQLException {
        // Same connection ownership as getAccessListForLibraryID. A null ID returns every user's
        // entries.
        Array array = null;
        boolean iConnected = false;
        if (!Database.isConnected()) {
			Database.connect();
            iConnected = true;
		}
        try {
            array = AccessListPH.getAccessList(bpsUserID);
            if (iConnected) {
				Database.commit();
            }
		} catch (SQLException e) {
            if (iConnected) {
				Database.rollback(false);
			}				
			throw e;
		} finally {
            if (iConnected) {
				Database.disconnect();
			}
		}
		return array;
	}


	/**
	 * Each setter marks the object updated, even if the value is unchanged.
	 */
	public void setBpsUserID(String bpsUserID) {
		bpsUserID_ = bpsUserID;
		iHaveBeenUpdated_ = true;
	}


	public void setFamilyName(String familyName) {
		familyName_ = familyName;
		iHaveBeenUpdated_ = true;
	}


	public void setLibraryUserID(String libraryUserID) {
		libraryUserID_ = libraryUserID;
		iHaveBeenUpdated_ = true;
	}


	public void setAuthority(String authority_) {
		this.authority_ = authority_;
		iHaveBeenUpdated_ = true;
	}


	/**
	 * Sets become_ and marks the object updated.
	 */
	public void isBecome(boolean become) {
		become_ = become;
		iHaveBeenUpdated_ = true;
	}


	public String getBpsUserID() {
		return bpsUserID_;
	}


	public String getFamilyName() {
		return familyName_;
	}


	public String getLibraryUserID() {
		return libraryUserID_;
	}


	public String getAuthority() {
		return authority_;
	}


	public boolean getBecome() {
		return become_;
	}


	public static void main(String[] args) {
	}


	/**
	 * @throws SQLException
	 * 
	 * Method to delete a set of AccessList objects with the specified
	 * family name and library ID.
	 */
	public void deleteAccessListsForFamilyAndLibraryID() throws SQLException
	{
        // Uses only this object's family name and library user ID. Rows for every BPS user sharing
        // them are removed, and existsInDB_ is not changed here.
        Array array = null;
        boolean iConnected = false;
        if (!Database.isConnected()) {
			Database.connect();
            iConnected = true;
		}
        try {
            AccessListPH.deleteAccessListsForFamilyAndLibraryID(
            		  familyName_
            		, libraryUserID_);
            if (iConnected) {
				Database.commit();
            }
		} catch (SQLException e) {
            if (iConnected) {
				Database.rollback(false);
			}				
			throw e;
		} finally {
            if (iConnected) {
				Database.disconnect();
			}
		}
	}


}
