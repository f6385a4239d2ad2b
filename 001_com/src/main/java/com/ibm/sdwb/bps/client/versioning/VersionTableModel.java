package com.ibm.sdwb.bps.client.versioning;

import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DateConversion;
import com.ibm.sdwb.bps.subsystem.ems.events.VersionCreationEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.VersionDeletionEvent;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitor;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitorException;
import com.ibm.sdwb.bps.subsystem.ems.util.VersionCreationEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.VersionDeletionEventListener;
import com.ibm.sdwb.bps.util.gui.SortableDataTableModel;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Table model for the versions of one object. Each row holds six values: name, creator, creation
 * date text, note, version key and object ID. Only the first four have column names. The model
 * also listens for version creation and deletion events and applies them to its rows, so cleanup()
 * must be called when the model is no longer used.
 */
public class VersionTableModel extends SortableDataTableModel 
                               implements VersionCreationEventListener,
		                                 VersionDeletionEventListener 
{
	// Vector holding column names
	protected static Vector columnNames = new Vector(4);
	
	// Array indices for columns
	protected static final int NAME_COLUMN = 0;
	protected static final int CREATED_BY_COLUMN = 1;
	protected static final int CREATED_ON_COLUMN = 2;
	protected static final int NOTE_COLUMN = 3;
	/**
	 * Key and object ID sit after the four named columns. getColumnClass reports Integer for both,
	 * matching what addRow stores there.
	 */
	protected static final int VERSION_INFO_KEY_COLUMN = 4;
    protected static final int OBJECT_ID_COLUMN = 5;
    
    // Data Members
	BuildObjectType objectType_;
	int objectID_;
	Integer clientKey_;
	
	// Initialize array of column names
	static {
		columnNames.addElement("Version Name");
		columnNames.addElement("Created By");
		columnNames.addElement("Created On");
		columnNames.addElement("Note");
	}
	
	// Method used to register for EMS events that are of interest to this class
	private void registerForEmsEvents() throws EmsEventMonitorException {
		// EMS event ids for version creation and version deletion
		int [] eventsToWhichToSubscribe = 
			{
				20,
				21
			};
		// One registration is made per event id, while cleanup() removes this model from the
		// monitor in a single call.
		for (int i = 0; i < eventsToWhichToSubscribe.length; i++) {
			EmsEventMonitor.getInstance().addEventListener(this, eventsToWhichToSubscribe[i]);
		}
	}
	
	// Method used to unregister from all EMS events that were registered for as a 
	// result of constructing this instance.
	public void cleanup() throws EmsEventMonitorException {
        EmsEventMonitor.getInstance().removeEventListener(this);    
	}
	
	/** Constructor for an empty VersionTableModel */
	public VersionTableModel() throws EmsEventMonitorException {
		super(columnNames, new Vector());
		registerForEmsEvents();
	}
	
	/** Constructor for a VersionTableModel
	 * 
	 * @param currentClientID Integer unique identifier of the current client
	 * @param objectType BuildObjectType of the object to be versioned
	 * @param objectID int unique identifier of the object to be versioned
	 * @param genObjName generic name for the object to be versioned
	 */
	public VersionTableModel(Integer currentClientID, BuildObjectType objectType, int objectID, String genObjName) 
	throws DatabaseException, RemoteException, EmsEventMonitorException {
		// Calls super class method
		super(columnNames, new Vector());
		
        // Both values that versionCreated filters on are assigned here, before
        // registerForEmsEvents runs at the end, so no creation event is checked against unset
        // fields.
        objectType_ = objectType;
		objectID_ = objectID;

		// Gets version vector on this node.		
		Vector allVersions = ServerAccess.getBuildManagerInterface().getAllVersions(currentClientID, objectType, objectID, genObjName);
		
		// Gets version information from each version in the vector of all versions
		// and adds a row for each version to this table model
		for (int i = 0; i < allVersions.size(); i++) {
			// Gets the current version in the vector of all versions
			Version curVersion = (Version) allVersions.elementAt(i);

			// Gets version information from curVersion
			String versionName = curVersion.getName();
			String creatorID = curVersion.getCreatedBy();
			// Shown when a version carries no creation time.
			String createdDate = "UNKNOWN";
			if(curVersion.getCreatedOn() != null) {
				createdDate = DateConversion.toLocalDateTime(curVersion.getCreatedOn());
			}
			String note = curVersion.getNote();
			int versionKey = curVersion.getKey();
            // This is the version's own object ID, stored per row. It need not equal objectID_.
            int objectID1 = curVersion.getObjectID();

			// Adds a row to this table for the current version vector entry
			addRow(versionName, creatorID, createdDate, note, versionKey, objectID1);
		}
		// Registration follows the initial load. If the server call above throws, nothing has been
		// registered.
		registerForEmsEvents();
	}
	
	// Overrides SortableDataTableModel getColumnClass() method
	public Class getColumnClass(int column) {
		if ((column == VERSION_INFO_KEY_COLUMN) || (column == OBJECT_ID_COLUMN)) {
			return Integer.class;
		}
		else {
			return String.class;
		}
	}
	
	/** Method to add a visual row to this table and set the column values to the specified arguments. */
	public void addRow(String versionName, String createdBy, String createdDate, 
		               String note, int versionKey, int objectID) {
		Vector newRow = new Vector();
		newRow.addElement(versionName);
		newRow.addElement(createdBy);
		newRow.addElement(createdDate);
		newRow.addElement(note);
		newRow.addElement(new Integer(versionKey));
        newRow.addElement(new Integer(objectID));
		addRow(newRow);
	}

	/** Method to delete from the view the row having index row. */
	public void deleteRow(int row) {
		if (row < this.getDataVector().size()) {
		    this.getDataVector().removeElementAt(row);
		}
		// Fired after the removal so listeners read the reduced row count.
		this.fireTableRowsDeleted(row, row);
	}
	
	/** Method to delete all rows from the view. */
	public void deleteAllRows() {
		this.getDataVector().clear();
		this.fireTableDataChanged();
	}
	
	/** Method to get the version name at the specified row in this table. */
	public String getVersionNameAtRow(int row) {
		return (String) this.getValueAt(row, NAME_COLUMN);
	}
    
    /** Method to get the version key at the specified row in this table. */
    public int getVersionKeyAtRow(int row) {
        // Unboxes the Integer that addRow always stores in this column.
        return (Integer) this.getValueAt(row, VERSION_INFO_KEY_COLUMN);
    }

    /** Method to get the object ID at the specified row in this table. */
    public int getObjectIDAtRow(int row) {
        return (Integer) this.getValueAt(row, OBJECT_ID_COLUMN);
    }
   
    
    /** Method to get the version note at the specified row in this table. */
    public String getVersionNoteAtRow(int row) {
        return (String) this.getValueAt(row, NOTE_COLUMN);
    }
	
	/** Method to get an array of the names of all of the versions in this table at
	 *  the indices specified in the selectedIndices array. 
	 *  If selectedIndices is of length < 1, the returned version names array will be 
	 *  empty. */
	public String [] getVersionNamesAtRows(int [] selectedIndices) {
		String [] vNames = new String [selectedIndices.length];
		for (int i = 0; i < selectedIndices.length; i++) {
			vNames[i] = getVersionNameAtRow(selectedIndices[i]);
		}
		return vNames;
	}
	
    /** Method returns true if the passed in Version name already exists in this model */
	public boolean isVersionNameInTable(String versionName) {
        return (getRowHavingVersionName(versionName) != -1);
	}
	
    /** Method to get the row having the passed in version name. 
     *  -1 will be returned if no row having the passed in version name was found in this table. */
	public int getRowHavingVersionName(String versionName) {
		// versionName must not be null. If names repeat, the first matching row is returned.
		Vector v = getDataVector();
		for(int i = 0; i < v.size(); i++) {
			Vector version = (Vector) v.elementAt(i);
			if(versionName.equals((String) version.elementAt(NAME_COLUMN))) {
				return i;
			}
		}
		return -1;
	}
    
    // Method invoked when a version has been created
    public void versionCreated(final VersionCreationEvent e) {
        final VersionTableModel model = this;
		
        // if object type is not the same as this object type,
    	// don't do anything here
		if(!e.getObjectType().equals(objectType_)) {
			return;
		}
    	
    	// if this version was created for a different object than
    	// that from which this VersionTableModel belongs,
    	// don't do anything here
    	if(e.getOriginalObjectID() != objectID_)
    		return;

    	// Create a Runable object to be executed in the event dispatch thread. 
    	Runnable updateVersionTable = new Runnable() {
    		public void run() {	
    			model.addRow(e.getVersionName(), e.getCreatedBy(), 
    					DateConversion.toLocalDateTime(e.getCreatedOn()),
    					e.getVersionNote(),
    					e.getVersionKey(), e.getObjectID());
    		}
    	};
    	
    	// Add the above Runnable object to the event dispatching thread (EDT)
    	SwingUtilities.invokeLater(updateVersionTable);
    }
     
    // Method invoked when a version has been deleted
    public void versionDeleted(final VersionDeletionEvent e) {
        // Deletion events are not filtered by type or object. Only a key present in this table
        // removes a row.
        final VersionTableModel model = this;
    	// Create a Runable object to be executed in the event dispatch thread. 
    	Runnable updateVersionTable = new Runnable() {
    		public void run() {	
    			// The row is looked up by key when run executes, not when the event arrives, so
    			// the index reflects any rows added or removed in between. An unknown key changes
    			// nothing.
    			int row = model.getRowHavingVersionKey(e.getVersionKey());
    			if (row != -1) {
    				model.deleteRow(row);
    			}
    		}
    	};
    	
    	// Add the above Runnable object to the event dispatching thread (EDT)
    	SwingUtilities.invokeLater(updateVersionTable);
    }

     
  /** Method to get the row having the passed in version key. 
   *  -1 will be returned if no row having the passed in version key was found in this table. */
  private int getRowHavingVersionKey(int key) {
      Vector v = getDataVector();
      for(int i = 0; i < v.size(); i++) {
          Vector version = (Vector) v.elementAt(i);
          if(key == ((Integer) version.elementAt(VERSION_INFO_KEY_COLUMN)).intValue()) {
              return i;
          }
      }
      return -1;
  }

	/** Method to get an array of the version keys for all of the versions in this table at
	 *  the indices specified in the rows array. 
	 *  If rows is of length < 1, the returned version keys array will be 
     *  empty. */
	public int [] getVersionKeysAtRows(int [] rows) {
		// The result matches rows in length and order. For example, rows {2, 0} gives the key of
		// row 2, then the key of row 0.
		int [] keys = new int [rows.length];
		for (int i = 0; i < rows.length; i++) {
			keys[i] = getVersionKeyAtRow(rows[i]);
		}
		return keys;
	}
	
    public String getVersionNameWithKey(int versionKey)
    {
        Vector data = getDataVector();
        for (int i = 0; i < data.size(); i++) {
            Vector curVersion = (Vector) data.elementAt(i);
            int curVersionKey = ((Integer) curVersion.elementAt(VERSION_INFO_KEY_COLUMN)).intValue();
            if (curVersionKey == versionKey) return (String) curVersion.elementAt(NAME_COLUMN);
        }
        // Returns an empty string, not null, when no row has the key.
        return "";
    }
}
