/*
 * Keeps one user's defect filter settings (filter type, owner, originator and severity sets,
 * family name and an APAR flag) and persists them through a DefectFilterPH handler. It converts
 * between this object and the GUI's DefectFilter: one constructor copies a DefectFilter in and
 * toDefectFilter copies the values back out. Every setter marks the object as updated. Loading
 * goes through the String constructor, which sets the user ID before readFromDB, or through the
 * static getDefectFilterP, which opens and closes its own connection when none is open.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.DefectFilter;

import java.io.Serializable;
import java.sql.SQLException;

/*
 * This class will store a user's defect filter settings.
 */
public class DefectFilterP extends Persistence implements Serializable {


	private String userID_="";
	/**
	 * Stays at -1 until a filter type is set.
	 */
	private int filterType_ = -1;
	/**
	 * The owner and originator sets are read as Strings and the severity set as Integers by the
	 * toString helpers.
	 */
	private HashSet owners_ = new HashSet();
	private HashSet originators_ = new HashSet();
	private HashSet severities_ = new HashSet();
	private String familyName_ = "";
	private boolean hasApars_ = false;

	//constructors
	public DefectFilterP() {
		super(new DefectFilterPH());
		((DefectFilterPH)ph_).setContainer(this);
	}
	
	public DefectFilterP(DefectFilter data) {
		this();
		setBpsUserID(data.getBpsUserID());
		// The filter type comes from the DefectFilter's getInt value.
		setFilterType(data.getInt());
		setOwners(data.getOwners());
		setOriginators(data.getOriginators());
		setSeverities(data.getSeverities());
		setFamilyName(data.getFamilyName());
		// Because these setters set the update flag, a filter built from a DefectFilter counts as
		// changed.
		setHasApar(data.hasApars());
		
		((DefectFilterPH)ph_).setContainer(this);
	}


	public DefectFilterP(String bpsUserID) throws SQLException {
		this();
		userID_ = bpsUserID;
		// The user ID must be set before readFromDB, since the read is done for that user.
		readFromDB();
	}

	public DefectFilterP(DefectFilterP orig) {
		this();
		copy( orig );
	}


	public synchronized Object clone() {
		return new DefectFilterP(this);
	}

	/** 
	* copy method
	*/
	protected synchronized void copy(DefectFilterP right) {
		super.copy(right);
		userID_=right.getBpsUserID();
		filterType_ =right.getFilterType();
		// The sets are assigned by reference, so a copy or clone shares its owner, originator and
		// severity sets with the original.
		owners_ = right.getOwners();
		originators_ = right.getOriginators();
		severities_ = right.getSeverities();
		familyName_ = right.getFamilyName();
		hasApars_ = right.hasApar();
	}
	
	
	public DefectFilter toDefectFilter(){
		DefectFilter data = new DefectFilter();
		data.setBpsUserID(userID_);
		data.setInt(filterType_);
		data.setOwners(owners_);
		data.setOriginators(originators_);
		data.setSeverities(severities_);
		data.setFamilyName(familyName_);
		data.setHasApars(hasApars_);
		return data;
	}

	public String toString() {
		String st = Integer.toString(filterType_);
		return "existInDB[" + existsInDB_ + "]" + 
				"Filter Type[" + st + "]\n" +
				" owners["+getStringfromHashset(owners_)+"]\n" +
				" Originators["+getStringfromHashset(originators_)+"]\n" +
				" Severities["+getStringfromIntHashset(severities_)+"]\n" +
				" Family Name["+familyName_+"]\n" +
				" Ready For Review" + "Has Apar["+hasApars_+"]";
	}

	//toString helper
	String getStringfromIntHashset(HashSet set) {

		StringBuffer st = new StringBuffer();
		// A null set gives an empty string. Each value is followed by a space, so a set holding 3
		// and 1 gives "3 1 " or "1 3 ", depending on iteration order. A value that is not an
		// Integer throws ClassCastException.
		if ( set != null ) {
			HashSetIterator iter = set.begin();
			while (iter.hasMoreElements())
			{
				st.append(Integer.toString(((Integer)iter.nextElement()).intValue(),10));
				st.append(" ");
			}
		}
		return st.toString();
	}
	
	//toString helper
		String getStringfromHashset(HashSet set) {
	
			StringBuffer st = new StringBuffer();
			if ( set != null ) {
				HashSetIterator iter = set.begin();
				while (iter.hasMoreElements())
				{
					// Each value is cast to String and followed by a space, and a null set gives
					// an empty string.
					st.append((String)iter.nextElement());
					st.append(" ");
				}
			}
			return st.toString();
		}




	//----------------------------------------------------------------------------

public static DefectFilterP getDefectFilterP(String bpsUserID)  throws SQLException {
		
		//If not connected, fill connect flag and connect
		boolean  iConnected  =  false;
		// iConnected is true only when this method opened the connection, and only then does it
		// commit, roll back or disconnect.
		if ( ! Database.isConnected() ){
			Database.connect();
			iConnected = true;
		}
		
		DefectFilterP defectFilterP = new DefectFilterP();
		
		//read the filter; commit or roll back only if this method connected
		try{
			
			// The result is whatever the handler's static lookup returns for this user ID.
			defectFilterP = DefectFilterPH.getDefectFilterP(bpsUserID);
			if ( iConnected ) { Database.commit(); }
		}
		catch ( SQLException e ) {
			if ( iConnected ) { Database.rollback(false); }
			throw e;
		}
		finally {
			// Disconnects after the commit or the rollback, whether or not the read succeeded.
			if ( iConnected  ) { Database.disconnect(); }						
		}
	
		return defectFilterP;

}

	public int getFilterType() {return filterType_;}
	public HashSet getOwners() {return owners_;}
	public HashSet getOriginators() {return originators_;}
	public HashSet getSeverities() {return severities_;}
	public String getFamilyName() {return familyName_;}
	public boolean hasApar() {return hasApars_;}
	public String getBpsUserID() {return userID_;}

	/**
	 * Each setter sets iHaveBeenUpdated_, and the sets are stored as the same objects that were
	 * passed in.
	 */
	public void setFilterType(int filterType) {filterType_ = filterType; iHaveBeenUpdated_ = true;}
	public void setOwners(HashSet owners) {owners_ = owners; iHaveBeenUpdated_ = true;}
	public void setOriginators(HashSet originators) {originators_ = originators; iHaveBeenUpdated_ = true;}
	public void setSeverities(HashSet severities) {severities_ = severities; iHaveBeenUpdated_ = true;}
	public void setFamilyName(String name) {familyName_ = name; iHaveBeenUpdated_ = true;}
	public void setHasApar(boolean hasApars) {hasApars_ = hasApars; iHaveBeenUpdated_ = true;}
	public void setBpsUserID(String bpsUserID) {userID_ = bpsUserID; iHaveBeenUpdated_ = true;}

}
