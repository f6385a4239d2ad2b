package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;

import java.sql.SQLException;

/**
 * PartHold defines the object-oriented view of a Hold Decision for a part.
 */

public class PartHold extends HoldData {
	private String cmvcRelName_ = "";
	private String familyName_ = "";
	private String partName_ = "";
	private String className_ = "";

	/**
	 * Construct a HoldData object for a part.
	 */
	public PartHold() {
		// The handler is handed in first and linked back afterwards, because "this" cannot be
		// passed as an argument to super().
		super(new PartHoldPH());
		((PartHoldPH) ph_).setContainer(this);
	}

	/**
	 * Construct a PartHold object for the specified part and hold type and
	 * read its data from the database.
	 * 
	 * @param familyName  Family name of the part.
	 * @param cmvcRelName CMVC release name of the part.
	 * @param partName    Name of the part.
	 * @param className   Class of the part.
	 * @param type        Hold type.
	 */
	public PartHold(String familyName, String cmvcRelName, String partName, String className,
			HoldDataType type) throws SQLException {
		this();
		setCmvcRelName(cmvcRelName);
		setFamilyName(familyName);
		setPartName(partName);
		setClassName(className);
		setHoldType(type);
		// The key fields and the hold type are all set before the read, so readFromDB runs against
		// this part and type. The setters above also mark the instance as updated.
		super.readFromDB();
	}

	/**
	 * Copy the state of specified PartHold to the current instance.
	 * 
	 * @param right Part Hold to copy.
	 */	
	synchronized public void copy(PartHold right) {
		// The base hold state is copied first, then this class's four part fields.
		super.copy(right);

		cmvcRelName_ = right.cmvcRelName_;
		familyName_ = right.familyName_;
		partName_ = right.partName_;
		className_ = right.className_;
	}

	/**
	 * Return whether specified object is a PartHold with the same database key as this.
	 * 
	 * @param obj Object to compare.
	 * @return boolean True if the database key matches. Otherwise, False.
	 */
	public boolean equals(Object obj) {
		// use the database key

		if (!(obj instanceof PartHold))
			return false;

		// Only the database key decides equality. Part names and hold type are not compared.
		return getDatabaseKey() == ((PartHold) obj).getDatabaseKey();
	}

	/**
	 * Return String representation of PartHold object.
	 * 
	 * @return String representation of PartHold object.
	 */	
	public String toString() {
		StringBuffer s = new StringBuffer(super.toString());

		s.append("Cmvc Release Name: ");
		s.append(this.getCmvcRelName());
		s.append("\n");

		s.append("Family Name: ");
		s.append(this.getFamilyName());
		s.append("\n");

		s.append("PartName: ");
		s.append(this.getPartName());
		s.append("\n");

		s.append("ClassName: ");
		s.append(this.getClassName());
		s.append("\n");

		return s.toString();
	}

	/**
	 * Get the CMVC Release associated with this hold.
	 * 
	 * @return The CMVC Release associated with this hold.
	 */
	public String getCmvcRelName() {
		return cmvcRelName_;
	}

	/**
	 * Get the family associated with this hold.
	 * 
	 * @return The family associated with this hold.
	 */
	public String getFamilyName() {
		return familyName_;
	}

	/**
	 * Get the part name associated with this hold.
	 * 
	 * @return The partName associated with this hold.
	 */
	public String getPartName() {
		return partName_;
	}

	/**
	 * Get the class name associated with this hold.
	 * 
	 * @return The className associated with this hold.
	 */
	public String getClassName() {
		return className_;
	}

	/**
	 * Set the CMVC Release name.
	 * 
	 * @param cmvcRelName New CMVC Release name.
	 */
	public void setCmvcRelName(String cmvcRelName) {
		cmvcRelName_ = cmvcRelName;
		// Every setter marks the instance as changed. The write methods below clear the flag after
		// the handler write returns.
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Set the family name.
	 * 
	 * @param familyName New family name.
	 */
	public void setFamilyName(String familyName) {
		familyName_ = familyName;
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Set the part name.
	 * 
	 * @param partName New part name.
	 */
	public void setPartName(String partName) {
		partName_ = partName;
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Set the class name.
	 * 
	 * @param className New class name.
	 */
	public void setClassName(String className) {
		className_ = className;
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Create a HoldData object based out of the corresponding <code>AparHoldData</code> object.
	 *
	 * @param data The corresponding model <code>AparHoldData</code> object of the desired
	 *             <code>HoldData</code> object.
	 * @return     Desired <code>HoldData</code> object.
	 */	
	static public PartHold getHoldData(AparHoldData data) {

		// This builds an in-memory hold only. Family, release, part and class names stay "" and
		// nothing is read from the database.
		PartHold ph = new PartHold();

		ph.setHoldType(new HoldDataType(data.getHoldType()));
		ph.setRetCompName(data.getRetCompName());
		// A null release selection becomes an empty Array rather than null.
		ph.applyAparHoldData(data);

		return ph;
	}

	/**
	 * Returns an array of all hold data for the specified part.
	 * 
	 * @param familyName  Family name of the part.
	 * @param cmvcRelName CMVC release name of the part.
	 * @param partName    Name of the part.
	 * @param className   Class of the part.
	 * @return Array of hold data for the part.
	 */
	static public Array getAllHoldDataForPart(String familyName, String cmvcRelName,
			String partName, String className) throws SQLException {
		// The pattern is to connect only when no connection is open. Commit and disconnect only
		// when this call opened the connection, so a caller's open connection keeps control of its
		// own commit. On an exception nothing is committed here, but the connection opened here is
		// still closed.
		boolean iConnected = false;
		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}
		Array array = null;
		try {
			array = PartHoldPH.getAllHoldDataForPart(familyName, cmvcRelName, partName, className);
			if (iConnected) {
				Database.commit();
			}
		} finally {
			if (iConnected) {
				Database.disconnect();
			}

		}
		return array;
	}
	/**
	 * This method deletes all the PartHolds for the specified part.
	 * 
	 * @param partName Name of the part in question.
	 * @param className Class for the part in question.
	 * @param familyName family name component for the part 
	 * @param cmvcRelName cmvcRelName release component for the part
	 */
	static public void deleteHoldDataForPart(String partName, String className, String familyName,
			String cmvcRelName) throws SQLException {
		boolean iConnected = false;
		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}
		try {
			PartHoldPH.deleteHoldDataForPart(partName, className, familyName, cmvcRelName);
			if (iConnected) {
				Database.commit();
			}
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
	}

	/**
	 * This method does an insert operation on the hold data for the part.
	 * 
	 * @param familyName Family name of the part.
	 * @param cmvcRelName CMVC release name of the part.
	 * @param partName Name of the part in question.
	 * @param className Class for the part in question.
	 * @param ahd AparHoldData object supplying the hold type.
	 */
	static public void addHoldDataForPart(String familyName, String cmvcRelName, String partName,
			String className, AparHoldData ahd) throws SQLException {
		boolean iConnected = false;
		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}
		try {
			HoldDataType holdType = new HoldDataType(ahd.getHoldType());
			// The constructor reads any existing hold of this type before writeToDB runs.
			HoldData holdData = new PartHold(familyName, cmvcRelName, partName, className, holdType);
			holdData.writeToDB();
			if (iConnected) {
				Database.commit();
			}
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
	}

	/**
	 * This method replaces the hold data for the given hold types
	 * for the part.
	 * 
	 * @param familyName Family name of the part.
	 * @param cmvcRelName CMVC release name of the part.
	 * @param partName Name of the part in question.
	 * @param className Class for the part in question.
	 * @param aparHoldDataArray Array of AparHoldData objects for the part in question.
	 */
	static public void setHoldDataArrayForPart(String familyName, String cmvcRelName, String partName,
			String className, Array aparHoldDataArray) throws SQLException {
		boolean iConnected = false;
		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}
		try {
			//Loop through the array and erase ALL the hold
			// data for that holdtype for this part.
			ArrayIterator iterator = aparHoldDataArray.begin();
			// Every listed hold type is deleted before any is written. If deletes and writes were
			// interleaved, a later entry of the same type would delete a hold written for an
			// earlier entry.
			while (iterator.hasMoreElements()) {
				AparHoldData ahdata = (AparHoldData) iterator.nextElement();
				HoldDataType holdType = new HoldDataType(ahdata.getHoldType());
				// Constructing a PartHold reads from the database, so each entry costs a read here
				// and another in the write loop.
				PartHold parthold = new PartHold(familyName, cmvcRelName, partName, className, holdType);
				// The key is looked up again for each entry. A key of -1 makes the hold-data
				// delete below do nothing.
				int partKey = PersistenceHandler.getKeyForPart(partName, className, familyName,
						cmvcRelName);
				HoldTextPer htp = new HoldTextPer();
				// Hold text for the part and type is deleted before the hold data itself.
				htp.deleteHoldTextForPartAndHoldType(partKey, holdType);
				parthold.deleteHoldDataForPartAndHoldType(partKey);
			}

			// Now Loop through the array and add the hold data for the part.
			ArrayIterator iter = aparHoldDataArray.begin();
			while (iter.hasMoreElements()) {
				AparHoldData ahd = (AparHoldData) iter.nextElement();
				HoldDataType holdType = new HoldDataType(ahd.getHoldType());

				// This read happens after the deletes above, so it sees the part with those hold
				// types removed.
				PartHold partHold = new PartHold(familyName, cmvcRelName, partName, className,
						holdType);
				partHold.setRetCompName(ahd.getRetCompName());
				partHold.applyAparHoldData(ahd);
				partHold.writeToDB();
			}
			// One commit covers all deletes and writes, and only when this call owns the
			// connection.
			if (iConnected) {
				Database.commit();
			}
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
	}

	/**
	 * Returns an Array of the part holds associated with the specified APAR.
	 *
	 * @param aparName Name of the APAR.
	 * @return Array of part hold data.
	 */

	static public Array getAllPartHoldsForApar(String aparName) throws SQLException {
		boolean iConnected = false;
		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}
		Array partDataArray = null;
		try {
			partDataArray = PartHoldPH.getAllPartHoldsForApar(aparName);
			if (iConnected) {
				Database.commit();
			}
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
		return partDataArray;
	}

	/**
	 * Deletes the hold data for the specified partKey and this hold's type.
	 * @param partKey - Part key for the part in question.
	 */
	public void deleteHoldDataForPartAndHoldType(int partKey) throws SQLException {
		boolean iConnected = false;
		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}
		try {
			if (ph_ instanceof PartHoldPH) {
				// -1 is treated as "no part key" and skips the delete.
				if (partKey != -1) {
					PartHoldPH partholdPH = (PartHoldPH) ph_;
					partholdPH.deleteHoldDataForPartAndHoldType(partKey, getHoldType());
				}
			}
			if (iConnected) {
				Database.commit();
			}
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
	}

	/**
	 * Writes the permanent hold data for this part to the database.
	 *
	 * @throws SQLException  If a database error occurs.
	 */
	public void writePermHoldsToDB() throws SQLException {
		boolean iConnected = false;
		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}
		try {
			((PartHoldPH) ph_).writePermHoldsToDB();
			// The instance is marked as stored and unchanged once the handler write returns.
			existsInDB_ = true;
			iHaveBeenUpdated_ = false;
			aKeyHasBeenUpdated_ = false;
			if (iConnected) {
				Database.commit();
			}
		} catch (SQLException x) {
			if (iConnected) {
				Database.rollback(false);
			}
			throw x;
		} catch (RuntimeException x) {
			if (iConnected) {
				Database.rollback(false);
			}
			throw x;
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
	}

	/**
	 * Static wrapper that deletes permanent hold data for the part, using the same connect, commit
	 * and disconnect rule.
	 */
	static public void deletePermHoldDataForPart(String partName, String className,
			String familyName, String cmvcRelName) throws SQLException {
		boolean iConnected = false;
		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}
		try {
			PartHoldPH.deletePermHoldDataForPart(partName, className, familyName, cmvcRelName);
			if (iConnected) {
				Database.commit();
			}
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
	}

	/**
	 * Static wrapper that deletes the part's temporary hold data tied to the named APAR.
	 */
	static public void deleteTempHoldDataForPartAndApar(String partName, String className,
			String familyName, String cmvcRelName, String aparName) throws SQLException {
		boolean iConnected = false;
		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}
		try {
			PartHoldPH.deleteTempHoldDataForPartAndApar(partName, className, familyName, cmvcRelName,
					aparName);
			if (iConnected) {
				Database.commit();
			}
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
	}

	/**
	 * Writes this instance's temporary holds for the named APAR, with the same commit, rollback
	 * and flag handling as writePermHoldsToDB.
	 */
	public void writeTempHoldsForPartAndAparToDB(String aparName) throws SQLException {

		boolean iConnected = false;
		if (Database.isConnected() == false) {
			Database.connect();
			iConnected = true;
		}
		try {
			((PartHoldPH) ph_).writeTempHoldsForPartAndAparToDB(aparName);
			existsInDB_ = true;
			iHaveBeenUpdated_ = false;
			aKeyHasBeenUpdated_ = false;
			if (iConnected) {
				Database.commit();
			}
		} catch (SQLException x) {
			if (iConnected) {
				Database.rollback(false);
			}
			throw x;
		} catch (RuntimeException x) {
			if (iConnected) {
				Database.rollback(false);
			}
			throw x;
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
	}
}
