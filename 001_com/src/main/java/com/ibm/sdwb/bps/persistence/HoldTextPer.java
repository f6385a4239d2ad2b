/*
 * Keeps one hold text record linked to an APAR name, a part key or a version key, along with a
 * hold data type, and reads, queries and deletes such records in the database. Every constructor
 * runs the no-argument one, which ties this object to a HoldTextPerPH helper held in the inherited
 * ph_ field. The query and delete methods open a database connection only if none is open, call
 * the matching method on that helper, and close the connection only if they opened it. The array
 * methods first get the matching keys and then build one HoldTextPer per key, each of which reads
 * its own record.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Persistent hold text, tied to an APAR, a part or a version.
 */
public class HoldTextPer extends Persistence implements Serializable {

	private HoldText holdText_ = new HoldText();
	/**
	 * Empty by default; the APAR query and delete methods skip the helper call when the name is
	 * null or empty.
	 */
	private String aparName_ = "";
	/**
	 * -1 marks "no part"; the part-based query and delete methods skip the helper call when given
	 * -1.
	 */
	private int partKey_ = -1;
	/**
	 * -1 marks "no version", with the same skip rule as partKey_.
	 */
	private int retRelKey_ = -1;
	private HoldDataType holdType_ = new HoldDataType();

public HoldTextPer() {
	// The helper is built before this object can be passed to it, so the link back to this
	// container is set right after super returns.
	super(new HoldTextPerPH());
	((HoldTextPerPH)ph_).setContainer(this);
}

public HoldTextPer(int databaseKey) throws java.sql.SQLException {
	this();
	setDatabaseKey(databaseKey);
	// The key is set first and then readFromDB is called; any SQLException from the read reaches
	// the caller, so no half-built object is returned.
	readFromDB();
}

public HoldTextPer(HoldText holdText, java.lang.String aparName, HoldDataType holdType) {
	this();
	holdText_ = holdText;
	aparName_ = aparName;
	holdType_ = holdType;
	// Marks the object as holding unsaved changes, because its fields were given directly rather
	// than read from the database.
	setIHaveBeenUpdated(true);
}

public HoldTextPer(HoldText holdText, int partKey, HoldDataType holdType) {
	this();
	holdText_ = holdText;
	partKey_ = partKey;
	holdType_ = holdType;
	setIHaveBeenUpdated(true);
}

/**
 * The key comes last so that this signature (HoldText, HoldDataType, int) differs from the part
 * constructor's (HoldText, int, HoldDataType); swapping the arguments picks the other constructor.
 */
public HoldTextPer(HoldText holdText, HoldDataType holdType, int versionKey) {
	this();
	holdText_ = holdText;
	holdType_ = holdType;
	retRelKey_ = versionKey;
	setIHaveBeenUpdated(true);
}

public HoldTextPer(HoldTextPer orig) {
	this();
	copy(orig);
}

synchronized public void copy(HoldTextPer orig) {

	super.copy(orig);

	// The hold text is cloned, so edits to the copy's text object do not reach the original, but
	// holdType_ below is shared by reference.
	holdText_ = (HoldText)orig.getHoldText().clone();
	aparName_ = orig.getAparName();
	partKey_ = orig.getPartKey();
	retRelKey_ = orig.getRetRelKey();
	holdType_ = orig.getHoldType();
}

synchronized public Object clone() {
	// The key is read before copying and set again on the result, so the clone keeps this object's
	// database key and therefore equals it.
	int key = getDatabaseKey();
	HoldTextPer cloned = new HoldTextPer(this);
	cloned.setDatabaseKey( key );
	return cloned;
}

/**
 * Equality rests only on the database key: two objects with the same key are equal even if their
 * text, APAR, part or type differ.
 */
public boolean equals(Object holdTextObj) {
	boolean isEqual = false;
	if (holdTextObj instanceof HoldTextPer) {
		// just compare the keys
		if (getDatabaseKey() == ((HoldTextPer)holdTextObj).getDatabaseKey())
			isEqual = true;
	}
	return isEqual;
}

public String toString() {

	StringBuffer sb = new StringBuffer();
	sb.append("Hold Text: " + holdText_.toString());
	sb.append("\n");
	sb.append("APAR Name: " + aparName_);
	sb.append("\n");
	sb.append("Part Key: " + partKey_);
	sb.append("\n");
	sb.append("Ret Rel Key: " + retRelKey_);
	sb.append("\n");
	sb.append("Hold Type: " + holdType_);
	return sb.toString();
}

public final void setHoldText(HoldText newHoldText) {
	holdText_ = newHoldText;
	setIHaveBeenUpdated(true);
}

public final HoldText getHoldText() {
	return holdText_;
}

public final void setAparName(java.lang.String newAparName) {
	aparName_ = newAparName;
	setIHaveBeenUpdated(true);
}

public final java.lang.String getAparName() {
	return aparName_;
}

public final void setPartKey(int newPartKey) {
	partKey_ = newPartKey;
	setIHaveBeenUpdated(true);
}

public final int getPartKey() {
	return partKey_;
}

public final void setRetRelKey(int newRetRelKey) {
	retRelKey_ = newRetRelKey;
	setIHaveBeenUpdated(true);
}

public final int getRetRelKey() {
	return retRelKey_;
}

public final void setHoldType(HoldDataType newHoldType) {
	holdType_ = newHoldType;
	setIHaveBeenUpdated(true);
}

public final HoldDataType getHoldType() {
	return holdType_;
}

/**
 * Returns null rather than an empty Vector when the APAR name is null or empty or the helper is
 * not a HoldTextPerPH; the array method below turns that null into an empty array.
 */
public Vector getAllHoldTextKeysForAparAndHoldType(String aparName,
													HoldDataType holdType) throws SQLException {

	Vector holdtextkeys = null;

	boolean iConnected = false;

	// connect only if needed, and disconnect only what we connected
	if (!Database.isConnected()) {
		Database.connect();
		iConnected = true;
	}

	// The finally block closes a connection this method opened even when the helper throws, and
	// leaves a caller's existing connection open.
	try {
		if (ph_ instanceof HoldTextPerPH) {
			if (aparName != null && !aparName.equals("")) {
				HoldTextPerPH holdTextPH = (HoldTextPerPH)ph_;
				holdtextkeys = holdTextPH.getAllHoldTextKeysForAparAndHoldType(aparName, holdType);
			}
		}
	} finally {
		if (iConnected)
			Database.disconnect();
	}

	return holdtextkeys;
}

public Vector getAllHoldTextKeysForPartAndHoldType(int partKey,
													HoldDataType holdType) throws SQLException {

	Vector holdtextkeys = null;

	boolean iConnected = false;

	if (!Database.isConnected()) {
		Database.connect();
		iConnected = true;
	}

	try {
		if (ph_ instanceof HoldTextPerPH) {
			// A part key of -1 means no query is run and null is returned.
			if (partKey != -1) {
				HoldTextPerPH holdTextPH = (HoldTextPerPH)ph_;
				holdtextkeys = holdTextPH.getAllHoldTextKeysForPartAndHoldType(partKey, holdType);
			}
		}
	} finally {
		if (iConnected)
			Database.disconnect();
	}

	return holdtextkeys;
}

public Vector getAllHoldTextKeysForVersionAndHoldType(int retRelKey, HoldDataType holdType)
																	throws SQLException {

	Vector holdtextkeys = null;

	boolean iConnected = false;

	if (!Database.isConnected()) {
		Database.connect();
		iConnected = true;
	}

	try {
		if (ph_ instanceof HoldTextPerPH) {
			// A version key of -1 means no query is run and null is returned.
			if (retRelKey != -1) {
				HoldTextPerPH holdTextPH = (HoldTextPerPH)ph_;
				holdtextkeys = holdTextPH.getAllHoldTextKeysForVersionAndHoldType(retRelKey,
																					holdType);
			}
		}
	} finally {
		if (iConnected)
			Database.disconnect();
	}

	return holdtextkeys;
}

public HoldText[] getAllHoldTextForAparAndHoldType(String aparName, HoldDataType holdType)
															throws java.sql.SQLException {

	Vector keys = getAllHoldTextKeysForAparAndHoldType(aparName, holdType);
	// A null result (no name, -1 key, or another helper type) is replaced by an empty Vector, so
	// the caller gets a zero-length array, never null.
	if (keys == null)
		keys = new Vector();
	// The array is sized from the key count; for keys [5, 9] it has length 2, filled in the
	// Vector's order.
	HoldText[] holdTextArray = new HoldText[keys.size()];
	int i = 0;
	for (Enumeration e = keys.elements() ; e.hasMoreElements() ;) {
		// Each key is expected to be an Integer; every entry triggers its own HoldTextPer
		// construction and database read, so N keys mean N reads after the key query's connection
		// has been handled.
		HoldTextPer holdTextPer = new HoldTextPer(((Integer)e.nextElement()).intValue());
		holdTextArray[i] = holdTextPer.getHoldText();
		i++;
	}

	return holdTextArray;
}

public HoldText[] getAllHoldTextForPartAndHoldType(int partKey, HoldDataType holdType)
															throws SQLException {
	Vector keys = getAllHoldTextKeysForPartAndHoldType(partKey, holdType);
	if (keys == null)
		keys = new Vector();
	HoldText[] holdTextArray = new HoldText[keys.size()];
	int i = 0;
	for (Enumeration e = keys.elements() ; e.hasMoreElements() ;) {
		HoldTextPer holdTextPer = new HoldTextPer(((Integer)e.nextElement()).intValue());
		holdTextArray[i] = holdTextPer.getHoldText();
		i++;
	}

	return holdTextArray;
}

public HoldText[] getAllHoldTextForVersionAndHoldType(int retRelKey, HoldDataType holdType)
															throws SQLException {

	Vector keys = getAllHoldTextKeysForVersionAndHoldType(retRelKey, holdType);
	if (keys == null)
		keys = new Vector();
	HoldText[] holdTextArray = new HoldText[keys.size()];
	int i = 0;
	for (Enumeration e = keys.elements() ; e.hasMoreElements() ;) {
		HoldTextPer holdTextPer = new HoldTextPer(((Integer)e.nextElement()).intValue());
		holdTextArray[i] = holdTextPer.getHoldText();
		i++;
	}

	return holdTextArray;
}

/**
 * Removes all hold text for the APAR whatever its hold type; a null or empty name does nothing.
 */
public void deleteHoldTextForApar(String aparName) throws SQLException {

	boolean iConnected = false;

	if (!Database.isConnected()) {
		Database.connect();
		iConnected = true;
	}

	try {
		if (ph_ instanceof HoldTextPerPH) {
			if (aparName != null && !aparName.equals("")) {
				HoldTextPerPH holdTextPH = (HoldTextPerPH)ph_;
				holdTextPH.deleteHoldTextForApar(aparName);
			}
		}
	} finally {
		if (iConnected)
			Database.disconnect();
	}
}

/**
 * Removes all hold text for the part whatever its type; -1 does nothing.
 */
public void deleteHoldTextForPart(int partKey) throws SQLException {

	boolean iConnected = false;

	if (!Database.isConnected()) {
		Database.connect();
		iConnected = true;
	}

	try {
		if (ph_ instanceof HoldTextPerPH) {
			if (partKey != -1) {
				HoldTextPerPH holdTextPH = (HoldTextPerPH)ph_;
				holdTextPH.deleteHoldTextForPart(partKey);
			}
		}
	} finally {
		if (iConnected)
			Database.disconnect();
	}
}
/**
 * Same connect, guard and disconnect pattern as deleteHoldTextForPart, but calls the helper's
 * deletePermHoldTextForPart instead.
 */
public void deletePermHoldTextForPart(int partKey) throws SQLException {
    boolean iConnected = false;

    if (!Database.isConnected()) {
            Database.connect();
            iConnected = true;
    }

    try {
            if (ph_ instanceof HoldTextPerPH) {
                    if (partKey != -1) {
                            HoldTextPerPH holdTextPH = (HoldTextPerPH)ph_;
                            holdTextPH.deletePermHoldTextForPart(partKey);
                    }
            }
    } finally {
            if (iConnected)
                    Database.disconnect();
    }
}

/**
 * Removes all hold text for the version key; -1 does nothing.
 */
public void deleteHoldTextForVersion(int retRelKey) throws SQLException {

	boolean iConnected = false;

	if (!Database.isConnected()) {
		Database.connect();
		iConnected = true;
	}

	try {
		if (ph_ instanceof HoldTextPerPH) {
			if (retRelKey != -1) {
				HoldTextPerPH holdTextPH = (HoldTextPerPH)ph_;
				holdTextPH.deleteHoldTextForVersion(retRelKey);
			}
		}
	} finally {
		if (iConnected)
			Database.disconnect();
	}
}

/**
 * Narrower than deleteHoldTextForApar: only records of the given hold type go to the helper for
 * deletion; holdType is passed on unchecked.
 */
public void deleteHoldTextForAparAndHoldType(String aparName, HoldDataType holdType)
																throws SQLException {

	boolean iConnected = false;

	if (!Database.isConnected()) {
		Database.connect();
		iConnected = true;
	}

	try {
		if (ph_ instanceof HoldTextPerPH) {
			if (aparName != null && !aparName.equals("")) {
				HoldTextPerPH holdTextPH = (HoldTextPerPH)ph_;
				holdTextPH.deleteHoldTextForAparAndHoldType(aparName, holdType);
			}
		}
	} finally {
		if (iConnected)
			Database.disconnect();
	}
}

/**
 * Deletes the part's hold text of one hold type; holdType is not checked before it is passed on.
 */
public void deleteHoldTextForPartAndHoldType(int partKey, HoldDataType holdType)
																				throws SQLException {

	boolean iConnected = false;

	if (!Database.isConnected()) {
		Database.connect();
		iConnected = true;
	}

	try {
		if (ph_ instanceof HoldTextPerPH) {
			if (partKey != -1) {
				HoldTextPerPH holdTextPH = (HoldTextPerPH)ph_;
				holdTextPH.deleteHoldTextForPartAndHoldType(partKey, holdType);
			}
		}
	} finally {
		if (iConnected)
			Database.disconnect();
	}
}

/**
 * Deletes the version's hold text of one hold type, skipped when the key is -1.
 */
public void deleteHoldTextForVersionAndHoldType(int retRelKey, HoldDataType holdType)
																				throws SQLException {

	boolean iConnected = false;

	if (!Database.isConnected()) {
		Database.connect();
		iConnected = true;
	}

	try {
		if (ph_ instanceof HoldTextPerPH) {
			if (retRelKey != -1) {
				HoldTextPerPH holdTextPH = (HoldTextPerPH)ph_;
				holdTextPH.deleteHoldTextForVersionAndHoldType(retRelKey, holdType);
			}
		}
	} finally {
		if (iConnected)
			Database.disconnect();
	}
}

public void deleteTempHoldTextForPartAndApar(int partKey, String aparName) throws SQLException {

	boolean iConnected = false;

	if (!Database.isConnected()) {
		Database.connect();
		iConnected = true;
	}

	try {
		if (ph_ instanceof HoldTextPerPH) {
			// Only the part key guards this call; aparName is passed to the helper as given,
			// including null or empty.
			if (partKey != -1) {
				HoldTextPerPH holdTextPH = (HoldTextPerPH)ph_;
				holdTextPH.deleteTempHoldTextForPartAndApar(partKey, aparName);
			}
		}
	} finally {
		if (iConnected)
			Database.disconnect();
	}
}
}
