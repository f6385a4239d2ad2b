package com.ibm.sdwb.bps.client.versioning;

import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitorException;
import com.ibm.sdwb.bps.util.gui.SortableJTable;

import java.rmi.RemoteException;

/**
 * VersionTable is a helper class for the versioning dialogs.
 */

public class VersionTable extends SortableJTable {

    /**
     * Creates a table backed by a default VersionTableModel.
     */
   public VersionTable() throws EmsEventMonitorException {
	   // Every method below casts getModel() to VersionTableModel, so the table must keep a model
	   // of that type.
	   super(new VersionTableModel());
	   }

  /**
   * Constructor that sets up the VersionTableModel, which queries the 
   * Database for information on build document or processor instances that
   * are at the same version level as the version on which it was queried.
   * Each row contains information on the instances version name, created 
   * by, and created on.
   * @param clientKey the clientKey needed to perform queries on any Build 
   *                  Processor instances loaded into the BPE
   * @param oType the type of the object being versioned. Either a Build 
   *              Processor or Build Document.
   * @param oKey the database key of the object the BuildProcessor or 
   *             BuildDocument is currently at.
   * @param oName the name of the object whose versions are being queried. 
   *              Either the BuildProcessor or BuildDocument name.
   */
    public VersionTable(Integer clientKey, BuildObjectType oType, 
        int oKey, String oName) throws EmsEventMonitorException, DatabaseException, RemoteException { 
        super(new VersionTableModel(clientKey, oType, oKey, oName));
    }

    public void deleteRow(int row) {
        ((VersionTableModel) getModel()).deleteRow(row);
    }

    public void deleteAll() {
        ((VersionTableModel) getModel()).deleteAllRows();
    }

    /**
     * The row index is passed to the model unchanged.
     */
    public String getVersionNameAtRow(int row) {
        return ((VersionTableModel) getModel()).getVersionNameAtRow(row);
    }

    public String getVersionNameWithKey(int versionKey) {
        return ((VersionTableModel) getModel()).
            getVersionNameWithKey(versionKey);
    }

    public int getObjectIDAtRow(int row) {
        return ((VersionTableModel) getModel()).getObjectIDAtRow(row);
    }

    /**
     * With no selection, getSelectedRow() returns -1, which is passed straight to the model; the
     * same applies to getSelectedObjectID() and getSelectedVersionNote().
     */
    public String getSelectedVersionName() {
        return getVersionNameAtRow(getSelectedRow());
    }

    public int getSelectedObjectID() {
        return getObjectIDAtRow(getSelectedRow());
    }


    public String[] getAllVersionNames() {
        // Builds every row index, e.g. 3 rows gives {0, 1, 2}; an empty table gives an empty
        // array.
        int[] rows = new int[getRowCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = i;
        } // end for
        return ((VersionTableModel) getModel()).getVersionNamesAtRows(rows);
    }

    public int[] getAllVersionKeys() {

        // Same as getAllVersionNames(): every row index from 0 to getRowCount() - 1.
        int[] rows = new int[getRowCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = i;
        } // end for
        return ((VersionTableModel) getModel()).getVersionKeysAtRows(rows);
    }

    /**
     * getSelectedRows() returns an empty array when nothing is selected.
     */
    public String[] getSelectedVersionNames() {
        return ((VersionTableModel) getModel()).
            getVersionNamesAtRows(getSelectedRows());
    }

    public int[] getSelectedVersionKeys() {
        return ((VersionTableModel) getModel()).
            getVersionKeysAtRows(getSelectedRows());
    }

    public String getSelectedVersionNote() {
        return ((VersionTableModel) getModel()).
            getVersionNoteAtRow(getSelectedRow());
    }

	/**
	 * Matching is done by the model exactly as given; VersionCreationDialog passes the trimmed
	 * name.
	 */
	public boolean isVersionNameInTable(String versionName) {
		return ((VersionTableModel) getModel()).isVersionNameInTable(versionName);
	}

	/**
	 * Delegates to the model, which may throw EmsEventMonitorException.
	 */
	protected void cleanup() throws EmsEventMonitorException {
		((VersionTableModel) getModel()).cleanup();
	}
		
} // end VersionTable
