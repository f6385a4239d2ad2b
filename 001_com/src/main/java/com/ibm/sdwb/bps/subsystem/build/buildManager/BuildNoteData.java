package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

/**
 * Serializable note text with its database key. setNote and setDatabaseKey set the changed flag,
 * and setDataHasBeenChanged clears it.
 */
public class BuildNoteData implements Serializable, Cloneable {
	private boolean dataLock;
	private boolean dataHasBeenChanged;
	private String buildNote;
	private int databaseKey;

	public BuildNoteData() {
		buildNote = new String("");
		// The key stays -1 until it is given through a constructor or setDatabaseKey.
		databaseKey = -1;;
		dataLock = false;
		dataHasBeenChanged = false;
	}

	public BuildNoteData(String note) {
		buildNote = note;
		databaseKey = -1;
		dataLock = false;
		dataHasBeenChanged = false;
	}

	/**
	 * Even when built with a key and note, the object starts out unchanged and unlocked.
	 */
	public BuildNoteData(int key, String note) {
		databaseKey = key;;
		buildNote = note;
		dataLock = false;
		dataHasBeenChanged = false;
	}


	public boolean isDataHasBeenChanged()
	{
		return dataHasBeenChanged;
	}

	public void setDataHasBeenChanged(boolean value)
	{
		dataHasBeenChanged = value;
	}

	/**
	 * To set the text of this build note; marks the data as changed
	 * @param noteText
	 */
	public void setNote(String noteText) {
		buildNote = noteText;
		dataHasBeenChanged = true;
	}
	
	public String getNote()
	{
		return buildNote;
	}

	/**
	 * To set the database key of this build note
	 * @param dbKey
	 */
	public void setDatabaseKey(int dbKey) {
		// Assigning a key counts as a change, just as editing the text does.
		databaseKey = dbKey;
		dataHasBeenChanged = true;
	}
	/**
	 * To get the primary database key of this object
	 */
	public int getDatabaseKey() {
		return databaseKey;
	}


	/**
	 * To set the datalock of this build note
	 * @param value
	 */
	public void setDataLock(boolean value) {
		dataLock = value;
	}
	/**
	 * To determine if this build note is data locked
	 */
	public boolean isDataLock() {
		return dataLock;
	}


	public Object clone() {
		try {
			return (super.clone());
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e.toString());
		}
	}
}
