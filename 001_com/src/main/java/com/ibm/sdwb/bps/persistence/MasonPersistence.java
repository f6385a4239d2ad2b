/*
 * Lets code outside the package set the key and state flags of a Persistence and trigger read,
 * write and delete through the supplied handler. write creates the row when nothing is stored yet,
 * updates it only when marked changed, and then clears both change flags.
 */
package com.ibm.sdwb.bps.persistence;

/**
 * Exposes the protected state and database operations of Persistence
 * to outside callers.
 *
 */

public class MasonPersistence extends Persistence {


	
	public MasonPersistence(PersistenceHandler ph) {
		super(ph);
	}

	public void setDBKey(int key) {
		setDatabaseKey(key);	
	}

	public void setDataIsInDB(boolean exists) {
		setExistsInDB(exists);
	}
	
	public void setObjectHasBeenUpdated(boolean iWasUpdated) {
		setIHaveBeenUpdated(iWasUpdated);
	}
	
	public void setKeyHasBeenUpdated(boolean iGotUpdated) {
		setAKeyHasBeenUpdated(iGotUpdated);
	}
	
	public void read() throws java.sql.SQLException {
		readFromDB();
	}
	public void write() throws java.sql.SQLException {
		//	update if already stored, otherwise create
		if(existsInDB_)
		{
			// A stored object that is not marked changed is not written at all.
			if(iHaveBeenUpdated_)
			{
				ph_.update();
				setIHaveBeenUpdated(false);
				setAKeyHasBeenUpdated(false);
			}
		}
		else
		{
			ph_.create();
			setIHaveBeenUpdated(false);
			setAKeyHasBeenUpdated(false);			
			setExistsInDB(true);
		}
	}
	public void delete() throws java.sql.SQLException {
		ph_.delete();
	}
	
	public int getDBKey() {
		return getDatabaseKey();	
	}		
}
