package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.DefectData;
import com.ibm.sdwb.bps.client.serviceGui.DefectFilter;
import com.ibm.sdwb.bps.subsystem.ems.events.DefectChangeEvent;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.Trace;

import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.BitSet;
import java.util.Enumeration;


/**
 * Concrete strategy for persisting a Defect object.
 */
class DefectPH 
	extends PersistenceHandler
{
	// Instance variables ///////////////////////////////////////////////


    private Defect container_;
    private boolean createCmvcDefectFlag ;//defect creation flag

	/**
	 * This is shared by all instances; see create().
	 */
	public static Integer lock_ = new Integer(0);

 
	// Instance methods /////////////////////////////////////////////////


    public void setContainer(Defect defect)
    {
        // Only the first container is kept; later calls are ignored.
        if(container_ == null) container_ = defect; 

    }

    public void read() throws SQLException
    {
        Statement  stmt = null;
        try
        {

            StringBuffer select= new StringBuffer();
            String cmvcFamilyName = container_.getFamilyName();
            stmt = Database.createStatement();
			
			// If we don't have the Defect key
			// then read the defect by name and family
			if(container_.getDatabaseKey() == -1)
			{
				// Fill the select string
				select.append("SELECT * FROM spadba.Defect ");
				// A key of -1 means the defect has not been located yet, so it is found by name
				// within its family.
				select.append("WHERE name = " + stringToDB(container_.getName())); 
				select.append("AND cmvcRelKey IN ");
				select.append("( SELECT key FROM spadba.CmvcRelease "); 
				select.append("  WHERE cmvcFamilyKey IN ");
				select.append("  ( SELECT key FROM spadba.CmvcFamily "); 
				select.append("    WHERE name = " + stringToDB(cmvcFamilyName)); 
				select.append("   ) "); 
				select.append(")");
			}
			else // we have the defect key so just read the defect table
			{
				// Read from the database using the defect key
				select.append("SELECT  * FROM spadba.Defect "); 
				select.append("WHERE key  = ");
				select.append(container_.getDatabaseKey());
			}
			
			ResultSet rs = stmt.executeQuery(select.toString());
			
            // Only the first matching row is read. With no row, the container is left untouched
            // and existsInDB is not set. Column numbers follow the Defect table order used by the
            // insert in create(): 1 key, 2 cmvcRelKey, 3 name, 4 hasApar, through 11 state.
            if ( rs.next() )
            { 
                container_.setExistsInDB(true);
                container_.setDatabaseKey(rs.getInt(1));
                int relKey = rs.getInt(2);
                container_.setCmvcRelName(getNameFromKey(relKey, "CmvcRelease"));
                container_.setName(rs.getString(3));
                // Determine the family name if we don't already know it
                if (cmvcFamilyName.equals(""))
                {
                    // Only an empty family name triggers this lookup through the release key.
                    container_.setFamilyName(getCmvcFamilyNameFromCmvcReleaseKey(relKey));   
                }
                container_.setHasApar(yesNoFromDB(rs.getString(4)));
                container_.setCmvcCompName(rs.getString(5));
                container_.setOriginator(rs.getString(6));
                container_.setRemarks(rs.getString(7));
                container_.setRetryCount(rs.getInt(8));
                container_.setOwner(rs.getString(9));
                container_.setSeverity(rs.getInt(10));
                container_.setState(new DefectState(rs.getString(11)));
             }
			 
			 rs.close();

         }
		 finally
		 {
			 if(stmt != null){
		         stmt.close();
			 }

		 }	
    } // read method


    public void create() throws SQLException
    {
        PreparedStatement pstmt = null;
        Statement	stmt = null;

 		try
		{

			String familyName = stringToDB(container_.getFamilyName());
			if (verifyIsInDB())
			{
				String msg = "ERROR: Defect " + container_.getName()
							+ "exists in  ";
				msg += " Family" + familyName;
				throw new SQLException(msg);
			}
			// The existence check leaves -1; the row goes in with key 0, which gets a fresh key.
			container_.setDatabaseKey(0);
	
			int cmvcRelKey = getKeyForCmvcRelease(container_.getCmvcRelName(),
					container_.getFamilyName());
		
	
			StringBuffer insert = new StringBuffer();
			insert.append("INSERT INTO spadba.Defect VALUES ");
			insert.append("(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			pstmt = Database.createPrepareStatement(insert.toString());
	
			pstmt.setInt(1, container_.getDatabaseKey());
			pstmt.setInt(2, cmvcRelKey);
			pstmt.setString(3, container_.getName());
			pstmt.setString(4, (container_.isHasApar()? "y" : "n"));
			pstmt.setString(5, container_.getCmvcCompName());
			pstmt.setString(6, container_.getOriginator());
			pstmt.setString(7, container_.getRemarks().toString());
			pstmt.setInt(8, container_.getRetryCount());
			pstmt.setString(9, container_.getOwner());
			pstmt.setInt(10, container_.getSeverity());
			pstmt.setString(11, container_.getState().getString());
		
			int rowsCreated = 0;
			// Every DefectPH shares lock_, so inserts from create() within this JVM run one at a
			// time.
			synchronized (lock_) {
                rowsCreated = pstmt.executeUpdate();
            }
		
			// If a row was created then we may set the key
			// on the defect.
			if ( rowsCreated > 0 )
			{
	
				StringBuffer query = new StringBuffer();
				query.append(" SELECT key FROM spadba.Defect");
				query.append(" WHERE  name = "
						+ stringToDB(container_.getName()));
	
				stmt = Database.createStatement();
				ResultSet rs = stmt.executeQuery(query.toString());
	
				// The key is reread by name alone. If several rows share the name, the key of the
				// last row returned is kept.
				while (rs.next())
				{
					// Need to set the Database Key
					container_.setDatabaseKey(rs.getInt("key"));
				}
	
			}
		}
		finally
		{
			if(pstmt != null){
				pstmt.close();
			}
			if(stmt != null){
				stmt.close();
			}

		}

    } // create method


    public void update() throws SQLException
    {
        PreparedStatement pstmt = null;
     
		try
		{
			
			int cmvcRelKey = getKeyForCmvcRelease(container_.getCmvcRelName(),
					container_.getFamilyName());
	
	
			// SET first part of string
			StringBuffer  update = new StringBuffer();
			update.append("UPDATE spadba.Defect SET ");
	
			// SET CmvcRelKey
			if (container_.keyHasBeenUpdated())
			{
				update.append("cmvcRelKey" + "=" +  intToDB(cmvcRelKey) + ", ");
			}
	
			// SET Name
			update.append("name=?, ");
	
			// SET HasApar boolean
			update.append("hasApar=?, ");
	
			// SET CmvcCompName
			update.append("cmvcCompName=?,");
	
			// SET Originator, Remarks, RetryCount, Owner, Severity and State
			update.append("originator=?, ");
			update.append("remarks=?, ");
			update.append("retryCount=?, ");
			update.append("owner=?, ");
			update.append("severity=?, ");
			update.append("state=? ");
	
			//WHERE clause
			update.append("WHERE key=? ");
	
	
			pstmt = Database.createPrepareStatement(update.toString());
	
			// The cmvcRelKey assignment above is written into the SQL text rather than bound, so
			// these placeholder numbers stay 1 to 10 whether or not it was added.
			pstmt.setString(1, container_.getName());
	
			// SET HasApar boolean
			pstmt.setString(2, (container_.isHasApar()? "y" : "n"));
	
			// SET CmvcCompName
			pstmt.setString(3, container_.getCmvcCompName());
	
			// SET Originator, Remarks, RetryCount, Owner, Severity and State
			pstmt.setString(4, container_.getOriginator());
			pstmt.setString(5, container_.getRemarks().toString());
			pstmt.setInt(6, container_.getRetryCount());
			pstmt.setString(7, container_.getOwner());
			pstmt.setInt(8, container_.getSeverity());
			pstmt.setString(9, container_.getState().getString());
	
			//WHERE clause
			pstmt.setInt(10, container_.getDatabaseKey());
		
		
			int rowsUpdated = pstmt.executeUpdate();
		
			// Update failed so throw an exception.
			if ( rowsUpdated == 0 )
			{
				// Zero rows updated means no Defect has this key. This is reported as an
				// SQLException carrying the defect's toString().
				StringBuffer msg = new StringBuffer();
				msg.append("The Defect being updated does not exist ");
				msg.append("in the BPS database.\n");
				msg.append(container_.toString());
				throw new SQLException(msg.toString());
			}
		}
		finally{	
			if(pstmt != null)
				pstmt.close();
		}

    } // update method


    public void delete() throws SQLException
    {
        Statement	stmt = null;
		try
		{
			
			StringBuffer delet = new StringBuffer();
			delet.append("DELETE FROM spadba.Defect ");
			delet.append("WHERE key = ");
			// A key with no matching row deletes nothing and raises no error, since the update
			// count is not checked.
			delet.append(intToDB(container_.getDatabaseKey()));
	
 			stmt = Database.createStatement();
			
 			stmt.executeUpdate(delet.toString());

		}
		finally{
			if(stmt != null)
				stmt.close();
		}
    } // delete method


    /**
     * Determines whether an object with the container's
     * defectname and FamilyName exists in the database.  
     *
     * @return boolean.
     * @exception SQLException.
     */
	public boolean verifyIsInDB() throws SQLException
	{
		String defectname = container_.getName();
		String familyname = container_.getFamilyName();
		int key = getKeyForDefect(defectname, familyname);
		// This overwrites the container's key with the lookup result, which is -1 when no defect
		// of that name exists in the family. create() relies on this for its existence check.
		container_.setDatabaseKey(key);

		return (container_.getDatabaseKey() != -1);
	} // verifyIsInDB method


    /**
     * Queries the database for the APAR names associated with
     * the given defect key and stores them in the container.
     *
     * @param defectKey.
     * @exception SQLException.
     */
    public void setListOfAparNames(int defectKey) throws SQLException
    {
        Statement    stmt = null;
		boolean ic =false;
		try
		{
			
			
			// Allocate and fill the query string
			StringBuffer select = new StringBuffer();
	
			HashSet aparList = new HashSet();
	
			select.append("SELECT name FROM spadba.Apar ");
			select.append("WHERE defectKey = ");
			select.append(intToDB(defectKey));
	
			// This remembers whether this method opened the connection, so only a connection it
			// opened is closed again. Errors while disconnecting are ignored.
			if(!Database.isConnected())
			{
				ic=true;
				Database.connect();
			}
			stmt = Database.createStatement();
	
     		ResultSet rs = stmt.executeQuery(select.toString());
			
			while ( rs.next() )
			{ 
				String aparName = rs.getString("name");
	 			aparList.add(aparName);
			} // while
	
			// A defect with no APARs gets an empty set, not null.
			container_.setListOfAparNames(aparList);
			rs.close();
		}
		finally
		{
			try
			{
				if(stmt != null)
				{
					stmt.close();
				}
			}
			finally
			{
				if(ic)
				{
					try
					{
						Database.disconnect();
					}
					catch(Exception e1)
					{
					}
				}
			}
		}

    
    } // setListOfAparNames method
	

	// Utility methods /////////////////////////////////////////////////////////


	/**
	 * Gets the severity of an Apar having the given name.
	 */
	private int getSeverityFromAparName(String aparName) throws SQLException
	{
		Statement stmt = Database.createStatement();
	
		String query = "SELECT severity FROM spadba.Apar ";
		query += "WHERE name = ";
		query += stringToDB(aparName);
	
		ResultSet rs = stmt.executeQuery(query);
		int severity;
		
		// Precondition: an APAR with this name exists. The severity of the first row is returned.
		rs.next();
		severity = rs.getInt("severity");
	
		rs.close();
		stmt.close();
		
		return severity;
	}
	


	// Convenience Methods /////////////////////////////////////////////////////////
	

    /**
     *	Creates a DefectChangeEvent describing the change
     *  and publishes it through the handler's publisher.
     */
    public static void publishDefectChangeEvent(Defect before, Defect after)
    {
		        
		try
		{
			// Delta values
			DefectData oldDelta = new DefectData();
			DefectData newDelta = new DefectData();
			
			// diff() fills both deltas, so both must exist here even though one of them is dropped
			// below when its side is null.
			BitSet changes = diff(before,after, oldDelta, newDelta);

		    // Find all of the old and new names, including the source
			String oldDefect, oldFamily, oldArea, oldOwner, oldRelease;
			String newDefect, newFamily, newArea, newOwner, newRelease;

			if (before != null)
			{
				oldDefect = before.getName();
				oldFamily = before.getFamilyName();
				Pair oldOwnerAndArea = Cmvc.getDefectOwnerAndArea(oldFamily, oldDefect);
	            
				oldOwner = (String) oldOwnerAndArea.first;
				oldArea = (String) oldOwnerAndArea.second;
	            
	            oldRelease = before.getCmvcRelName();

	            oldDelta.setCmvcRelName(oldRelease); 
			}
			else
			{
				oldDefect = null;
				oldFamily = null;
				oldArea = null;
				oldOwner = null;
				oldRelease = null;

				oldDelta= null;
			}
			
			if (after != null)
			{
				newDefect = after.getName();
				newFamily = after.getFamilyName();
				// stringsEqual() is false when either name is null, so a new defect (before is
				// null) always gets its own CMVC lookup.
				if (stringsEqual(oldDefect, newDefect) &&
					stringsEqual(oldFamily, newFamily))
				{
					// We will use the same ones we had before...
					newOwner = oldOwner;
					newArea = oldArea;
				}
				else
				{
					// Save time -- do a single call to get owner and area
					Pair newOwnerAndArea = Cmvc.getDefectOwnerAndArea(newFamily, newDefect);
		            
					newOwner = (String) newOwnerAndArea.first;
					newArea = (String) newOwnerAndArea.second;
				} 

	            newRelease = after.getCmvcRelName();
	            newDelta.setCmvcRelName(newRelease);

			}
			else
			{
				newDefect = null;
				newFamily = null;
				newArea = null;
				newOwner = null;
				newRelease = null;

				newDelta= null;
			}

			// Clear out redundant values
			if (stringsEqual(oldFamily, newFamily))
			{
				// Unchanged values are nulled on the new side only, so the event carries just the
				// new values that differ. For example, old owner "a" and new owner "a" give
				// newOwner null while oldOwner stays "a".
				newFamily = null;
			}

			if (stringsEqual(oldArea, newArea))
			{
				newArea = null;
			}

			if (stringsEqual(oldOwner, newOwner))
			{
				newOwner = null;
			}

			if (stringsEqual(oldDefect, newDefect))
			{
				newDefect = null;
			}

			// For the deltas, copy name and severity by default **IF** there is a change
			if (newFamily != null || newArea != null || newOwner != null || newDefect != null || (newRelease != null && !newRelease.equals(oldRelease)) )			
			{
				// Reached only when after is non-null, because every value tested above is null
				// when after is null. The owner falls back to the old one when it did not change.
				newDelta.setName(after.getName());
				newDelta.setSeverity(after.getSeverity());
				newDelta.setOwner((newOwner != null) ? newOwner : oldOwner); // Owner should be correct.
			}
   
  			// The publishing part...
			fillInPublisher();
			_phPublisher_.publish(new DefectChangeEvent(oldFamily, newFamily, oldArea, newArea,
																oldOwner, newOwner, 
																oldDefect, newDefect,
																changes, true,
																oldDelta, newDelta));

		}
		catch ( CmvcException x ) {
			// A failed CMVC lookup or remote publish is logged and swallowed, so no event is sent
			// and the caller is not told.
			Log.createEntry("Publishing a defect-change notification", 
							LogEntryCatalogNumbers.CMVC_ACCESS_ERR_0, x);
		}
		catch ( RemoteException x ) {
			Log.createEntry("Publishing a defect-change notification", 
							LogEntryCatalogNumbers.PUBLISH_EVENT_ERR_2, "DefectChangeEvent", 
							"EMS server", x);
		}

    } // publishDefectChangeEvent


    /**
     *	Creates a DefectChangeEvent describing the change
     *  and publishes it through the handler's publisher.
     */
    public static void publishDefectChangeEvent(DefectData before, DefectData after)
    {
		        
		try
		{
			// Delta values
			DefectData oldDelta = new DefectData();
			DefectData newDelta = new DefectData();
			
			BitSet changes = diff(before,after, oldDelta, newDelta);

		    // Find all of the old and new names, including the source
			String oldDefect, oldFamily, oldArea, oldOwner, oldRelease;
			String newDefect, newFamily, newArea, newOwner, newRelease;

			if (before != null)
			{
				oldDefect = before.getName();
				oldFamily = before.getFamilyName();
				// CMVC is queried even when the data carries an owner, because the area only comes
				// from CMVC.
				Pair oldOwnerAndArea = Cmvc.getDefectOwnerAndArea(oldFamily, oldDefect);
				// An owner carried in the data wins; the CMVC owner is used only when that owner
				// is null or empty.
				oldOwner = before.getOwner();
	            if(oldOwner == null || oldOwner.equals(""))
				{
					oldOwner = (String) oldOwnerAndArea.first;
				}
				oldArea = (String) oldOwnerAndArea.second;
	            
	            oldRelease = before.getCmvcRelName();

	            oldDelta.setCmvcRelName(oldRelease); 
			}
			else
			{
				oldDefect = null;
				oldFamily = null;
				oldArea = null;
				oldOwner = null;
				oldRelease = null;

				oldDelta= null;
			}
			
			if (after != null)
			{
				newDefect = after.getName();
				newFamily = after.getFamilyName();
				if (stringsEqual(oldDefect, newDefect) &&
					stringsEqual(oldFamily, newFamily))
				{
					// We will use the same ones we had before...
					newOwner = after.getOwner();
		            // With the same name and family, an empty new owner falls back to the old
		            // side's owner instead of a fresh lookup.
		            if(newOwner == null || newOwner.equals(""))
					{
						newOwner = oldOwner;
					}
					newArea = oldArea;
				}
				else
				{
					// Save time -- do a single call to get owner and area
					Pair newOwnerAndArea = Cmvc.getDefectOwnerAndArea(newFamily, newDefect);
					newOwner = after.getOwner();
		            if(newOwner == null || newOwner.equals(""))
					{
						newOwner = (String) newOwnerAndArea.first;
					}
					newArea = (String) newOwnerAndArea.second;
				} 

	            newRelease = after.getCmvcRelName();
	            newDelta.setCmvcRelName(newRelease);

			}
			else
			{
				newDefect = null;
				newFamily = null;
				newArea = null;
				newOwner = null;
				newRelease = null;

				newDelta= null;
			}

			// Clear out redundant values
			if (stringsEqual(oldFamily, newFamily))
			{
				newFamily = null;
			}

			if (stringsEqual(oldArea, newArea))
			{
				newArea = null;
			}

			if (stringsEqual(oldOwner, newOwner))
			{
				newOwner = null;
			}

			if (stringsEqual(oldDefect, newDefect))
			{
				newDefect = null;
			}

			// For the deltas, copy name and severity by default **IF** there is a change
			if(newFamily != null || newArea != null || newOwner != null || newDefect != null || (newRelease != null && !newRelease.equals(oldRelease) ))
			{
				newDelta.setName(after.getName());
				newDelta.setSeverity(after.getSeverity());
				newDelta.setOwner((newOwner != null) ? newOwner : oldOwner); // Owner should be correct.
			}
   
  			// The publishing part...
			fillInPublisher();
			_phPublisher_.publish(new DefectChangeEvent(oldFamily, newFamily, oldArea, newArea,
																oldOwner, newOwner, 
																oldDefect, newDefect,
																changes, true,
																oldDelta, newDelta) );

		}
		catch ( CmvcException x ) {
			Log.createEntry("Publishing a defect-change notification", 
							LogEntryCatalogNumbers.CMVC_ACCESS_ERR_0, x);
		}
		catch ( RemoteException x ) {
			Log.createEntry("Publishing a defect-change notification", 
							LogEntryCatalogNumbers.PUBLISH_EVENT_ERR_2, "DefectChangeEvent", 
							"EMS server", x);
		}

    } // publishDefectChangeEvent

	
    /**
     *	Creates a DefectChangeEvent for the given defect data
     *  and publishes it through the handler's publisher.
     *  A null change set marks every change bit from 1 to 10.
     */
    public static void publishDefectChangeEvent(DefectData dd, BitSet changes)
    {
    	// Bits 1 to 10 are set; bit 0 and bit 11 (createPending in the DefectData diff) stay
    	// clear.
    	if(changes == null){
    		changes = new BitSet(11);
    		for(int i = 1; i <= 10; i++){
				changes.set(i);
    		}
    	}

		try
		{
            String family, defect, area, owner;
            family = dd.getFamilyName();
            defect = dd.getName();
            
            Pair ownerAndArea = Cmvc.getDefectOwnerAndArea(dd.getFamilyName(), dd.getName());
            owner = dd.getOwner();
            if(owner == null || owner.equals(""))
			{
				owner = (String) ownerAndArea.first;
			}
            area = (String) ownerAndArea.second;
            
			// The publishing part...
			fillInPublisher();
			// All old-side values are null and the flag is false, unlike the diff-based variants,
			// which pass true. dd itself is sent as the new delta.
			_phPublisher_.publish(new DefectChangeEvent(null, family, null, area,
																null, owner, 
																null, defect,
																changes, false,
																null, dd));

		}
		catch ( CmvcException x ) {
			Log.createEntry("Publishing a defect-change notification", 
							LogEntryCatalogNumbers.CMVC_ACCESS_ERR_0, x);
		}
		catch ( RemoteException x ) {
			Log.createEntry("Publishing a defect-change notification", 
							LogEntryCatalogNumbers.PUBLISH_EVENT_ERR_2, "DefectChangeEvent", 
							"EMS server", x);
		}

    } // publishDefectChangeEvent
    
	/**
	 * Two nulls are not equal here, unlike different() below, where two nulls count as unchanged.
	 */
	protected static boolean stringsEqual(String s1, String s2)
	{
		return (s1 != null && s2 != null && s1.equals(s2));
	}


	/**
	 * Null-safe inequality: null against null is false, and null against "x" is true. Sets are
	 * compared with their own equals().
	 */
	protected static boolean different(Object s1, Object s2)
	{
		if (s1 == null)
			return (s2 != null);
			
		return (!s1.equals(s2));
	}
	

	/**
	 * Bit numbers are 1 family, 2 severity, 3 APAR names, 4 name, 5 release, 6 component, 7
	 * originator, 9 hasApar and 10 edit level. Bit 8 (owner) is never set here and bit 0 is
	 * unused. Both deltas must be non-null unless both defects are null.
	 */
	protected static BitSet diff(Defect oldDefect, Defect newDefect, DefectData oldDelta, DefectData newDelta)
	{
		BitSet diffs=new BitSet(11);
		
		if (newDefect == null && oldDefect == null)
			return diffs; // Both null...
		else 
		{
			// A missing side becomes a blank Defect, so every field set on the other side is
			// reported as changed.
			if (newDefect == null) newDefect = new Defect(); // Blank
			if (oldDefect == null) oldDefect = new Defect(); // Blank
		}
		
		if (different(newDefect.getFamilyName(), oldDefect.getFamilyName()))
		{
			newDelta.setFamilyName(newDefect.getFamilyName());
			oldDelta.setFamilyName(oldDefect.getFamilyName());

			diffs.set(1);
		}
		
		if (newDefect.getSeverity() != oldDefect.getSeverity())
		{
			newDelta.setSeverity(newDefect.getSeverity());
			oldDelta.setSeverity(oldDefect.getSeverity());

			diffs.set(2);
		}
		
		if (different(newDefect.getListOfAparNames(), oldDefect.getListOfAparNames()))
		{
			newDelta.setListOfAparNames(newDefect.getListOfAparNames());
			oldDelta.setListOfAparNames(oldDefect.getListOfAparNames());

			diffs.set(3);
		}
		
		if (different(newDefect.getName(), oldDefect.getName()))
		{
			newDelta.setName(newDefect.getName());
			oldDelta.setName(oldDefect.getName());


			diffs.set(4);
		}
			
		if (different(newDefect.getCmvcRelName(), oldDefect.getCmvcRelName()))
		{
			newDelta.setCmvcRelName(newDefect.getCmvcRelName());
			oldDelta.setCmvcRelName(oldDefect.getCmvcRelName());


			diffs.set(5);
		}
		
		if (different(newDefect.getCmvcCompName(), oldDefect.getCmvcCompName()))
		{
			newDelta.setCmvcCompName(newDefect.getCmvcCompName());
			oldDelta.setCmvcCompName(oldDefect.getCmvcCompName());


			diffs.set(6);
		}
		
		if (different(newDefect.getOriginator(), oldDefect.getOriginator()))
		{
			newDelta.setOriginator(newDefect.getOriginator());
			oldDelta.setOriginator(oldDefect.getOriginator());


			diffs.set(7);
		}
		
		
		if (newDefect.isHasApar() != oldDefect.isHasApar())
		{
			newDelta.setHasApar(newDefect.isHasApar());
			oldDelta.setHasApar(oldDefect.isHasApar());


			diffs.set(9);
		}
		
		if (newDefect.getEditLevel() != oldDefect.getEditLevel())
		{
			newDelta.setEditLevel(newDefect.getEditLevel());
			oldDelta.setEditLevel(oldDefect.getEditLevel());


			diffs.set(10);
		}
		
		return diffs;
	}// diff
	
	
	/**
	 * Uses the same bit layout as the Defect version, plus 8 for owner and 11 for createPending.
	 */
	protected static BitSet diff(DefectData oldDefect, DefectData newDefect, DefectData oldDelta, DefectData newDelta)
	{
		BitSet diffs=new BitSet(12);
		
		if (newDefect == null && oldDefect == null)
			return diffs; // Both null...
		else 
		{
			if (newDefect == null) newDefect = new DefectData(); // Blank
			if (oldDefect == null) oldDefect = new DefectData(); // Blank
		}
		
		if (different(newDefect.getFamilyName(), oldDefect.getFamilyName()))
		{
			newDelta.setFamilyName(newDefect.getFamilyName());
			oldDelta.setFamilyName(oldDefect.getFamilyName());

			diffs.set(1);
		}
		
		if (newDefect.getSeverity() != oldDefect.getSeverity())
		{
			newDelta.setSeverity(newDefect.getSeverity());
			oldDelta.setSeverity(oldDefect.getSeverity());

			diffs.set(2);
		}
		
		if (different(newDefect.getListOfAparNames(), oldDefect.getListOfAparNames()))
		{
			newDelta.setListOfAparNames(newDefect.getListOfAparNames());
			oldDelta.setListOfAparNames(oldDefect.getListOfAparNames());

			diffs.set(3);
		}
		
		if (different(newDefect.getName(), oldDefect.getName()))
		{
			newDelta.setName(newDefect.getName());
			oldDelta.setName(oldDefect.getName());


			diffs.set(4);
		}
			
		if (different(newDefect.getCmvcRelName(), oldDefect.getCmvcRelName()))
		{
			newDelta.setCmvcRelName(newDefect.getCmvcRelName());
			oldDelta.setCmvcRelName(oldDefect.getCmvcRelName());


			diffs.set(5);
		}
		
		if (different(newDefect.getCmvcCompName(), oldDefect.getCmvcCompName()))
		{
			newDelta.setCmvcCompName(newDefect.getCmvcCompName());
			oldDelta.setCmvcCompName(oldDefect.getCmvcCompName());


			diffs.set(6);
		}
		
		if (different(newDefect.getOriginator(), oldDefect.getOriginator()))
		{
			newDelta.setOriginator(newDefect.getOriginator());
			oldDelta.setOriginator(oldDefect.getOriginator());


			diffs.set(7);
		}
		
		if (different(newDefect.getOwner(), oldDefect.getOwner()))
		{
			newDelta.setOwner(newDefect.getOwner());
			oldDelta.setOwner(oldDefect.getOwner());


			diffs.set(8);
		}
		
		if (newDefect.isHasApar() != oldDefect.isHasApar())
		{
			newDelta.setHasApar(newDefect.isHasApar());
			oldDelta.setHasApar(oldDefect.isHasApar());


			diffs.set(9);
		}
		
		if (newDefect.getEditLevel() != oldDefect.getEditLevel())
		{
			newDelta.setEditLevel(newDefect.getEditLevel());
			oldDelta.setEditLevel(oldDefect.getEditLevel());


			diffs.set(10);
		}
		
		if (newDefect.isCreatePending() != oldDefect.isCreatePending())
		{
			newDelta.setCreatePending(newDefect.isCreatePending());
			oldDelta.setCreatePending(oldDefect.isCreatePending());


			diffs.set(11);
		}
		
		return diffs;
	}// diff
	
	
	/*This method returns the aparName associated		*
	 *with the defect in new Library Release			*
	 */
	
	public static  String  getAparNameForRelease(String defectName,
														String familyName,
														String cmvcReleaseName,
														String cmvcReleaseNamein)
																throws SQLException
	{
		// Any null argument gives "" without querying.
		if(    defectName != null
			&& familyName != null
			&& cmvcReleaseName != null
			&& cmvcReleaseNamein != null)
		{
			Statement stmt = Database.createStatement();
			try {
			StringBuffer q = new StringBuffer();
	
			String dbD  = stringToDB(defectName);
			String dbCR = stringToDB(cmvcReleaseName);
			String dbF  = stringToDB(familyName);
			String dbCRIn = stringToDB(cmvcReleaseNamein);
	
			q.append("SELECT distinct AparName ");
			q.append("FROM (");
				q.append("  SELECT A.name AS AparName, RC.key AS RetCompKey");
				q.append("  FROM spadba.Apar AS A, ");
				q.append("       spadba.RetainRelease AS RR, ");
				q.append("       spadba.RetainComponent AS RC ");
				q.append("  WHERE retRelKey=RR.key AND ");
				q.append("        RR.retCompKey=RC.key AND ");
				// This scalar subquery expects a single defect with this name in the family. More
				// matches make the database reject the query.
				q.append("        defectkey = ( SELECT D.key ");
				q.append("                      FROM spadba.Defect AS D, ");
				q.append("                           spadba.CmvcRelease AS CR, ");
				q.append("                           spadba.CmvcFamily AS F ");
				q.append("                      WHERE D.cmvcRelKey=CR.key AND ");
				q.append("                            CR.cmvcFamilyKey=F.key AND ");
				q.append("                            D.name = " + dbD + " AND ");
				q.append("                            F.name = " + dbF + " ) ");
				q.append("        ) AS XTEMP ");
			// Only APARs whose RETAIN component is mapped from cmvcReleaseNamein in the same
			// family are kept.
			q.append("WHERE RetCompKey IN ( SELECT DISTINCT RR.retCompKey ");
			q.append("                   FROM spadba.RetainRelease AS RR, ");
			q.append("                        spadba.CmvcRelease AS CR, ");
			q.append("                        spadba.CmvcFamily AS F ");
			q.append("                   WHERE RR.cmvcRelKey=CR.key AND ");
			q.append("                         CR.cmvcFamilyKey=F.key AND ");
			q.append("                         CR.name=" + dbCRIn + " AND ");
			q.append("                         F.name=" + dbF + " ) ");
	
			ResultSet rs = stmt.executeQuery(q.toString());
	
			int row_count = 0;
			String aparName = "";
	
			while ( rs.next() )
			{
				// A second distinct APAR name is an error, and no rows at all gives "".
				if ( ++row_count >= 2 )
				{
					String msg = "ERROR: Defect " + defectName + "in Family ";
					msg += familyName + "has an unsupported mapping construct for\n";
					msg += "RETAIN Component/Release to Library Release.  Contact BPS\n";
					msg += "support for assistance in resolving this problem \n\n";
					msg += "Query = " + q.toString() + "\n";
	
					for ( int i = 0; i < row_count; i++ )
						msg += "Result row " + i + " = " + rs.getString(1) + "\n";
	
					throw new SQLException(msg);
				}
	
				aparName = rs.getString(1);
			} // while
	
			return aparName;
			} finally {
				stmt.close();
			}
		}

		return "";
	}



	/*Inserts a defect row for each (defect name, component name) pair
	 *in the given release of the family
	*/

	public static void  createDefectsInDB(Array defectNamecompNamePair,
			String familyName,
			String releaseName)
	throws SQLException
	{
		// Allocate and fill the query string
		String insert="INSERT INTO spadba.Defect VALUES (?, ?, ?, ?, ?, ?, ?, ? )";
		PreparedStatement  stmt = Database.createPrepareStatement(insert);
		// Each element is a Pair of (defect name, component name). Every row gets a fresh key and
		// the release key of releaseName. It starts with hasApar "n", a single-space originator,
		// empty remarks and retry count 0.
		ArrayIterator defectsDataIterator =defectNamecompNamePair.begin();
		while(defectsDataIterator.hasMoreElements())
		{
			Pair defectdata=(Pair)defectsDataIterator.nextElement();
			String defectName=(String)defectdata.first;
			String defectCompName =(String)defectdata.second;

			int key = getNewDatabaseKey("Defect");
			int cmvcrelkey = getKeyForCmvcRelease(releaseName,familyName);

			stmt.setInt(1, key);
			stmt.setInt(2, cmvcrelkey );
			stmt.setString(3, defectName);

			// New defects are created without APARs
			stmt.setString(4, "n");
			stmt.setString(5, defectCompName);

			stmt.setString(6, " ");
			stmt.setString(7, "");
			stmt.setInt(8, 0);
			stmt.executeUpdate();

		}

		stmt.close();
	}




	/*This method returns (defect name, APAR name) pairs for the list of*
	 *defectNames passed into the method for the New Library Release*
	 */

	public static Array getAparNamesAndDefectNamesForRelease(Array defectNames,
																		String familyName,
																		String cmvcReleaseName ,
																		String cmvcReleaseNamein )
																				throws SQLException
	{

		Array defectNameAparNameArray=new Array ();
		// Process 100 defect elements in the "IN" clause at a time

		int NUMBER_OF_DEFECTS_TO_READ = 100;
		// This is ceiling division. For example, 250 names give 2 full batches plus 1 for the
		// remaining 50, so 3 queries. An empty list gives no queries and an empty result.
		int times_to_read = defectNames.size()/NUMBER_OF_DEFECTS_TO_READ;
		if (defectNames.size() % NUMBER_OF_DEFECTS_TO_READ != 0){
			times_to_read += 1;
		}

		// times_to_read is the number of loops (number of times we will need to read)
		for(int i=0; i < times_to_read; i++)
		{
			Statement stmt = Database.createStatement();
			StringBuffer query = new StringBuffer();

			query.append("SELECT D.name, A.name");
			query.append(" FROM spadba.Apar AS A, spadba.Defect AS D");
			query.append(" WHERE A.defectKey = D.key AND");
			query.append(" D.key IN ");
			query.append("( SELECT key ");
			query.append(" FROM spadba.Defect ");
			query.append(" WHERE name IN (");
			// Fill the IN clause
			// Iterate through defects, 100 defects at a time
			int outer_loop = i*NUMBER_OF_DEFECTS_TO_READ;
			for (int j = 0; outer_loop + j < defectNames.size() && j < NUMBER_OF_DEFECTS_TO_READ; j++)
			{
				int defectIndex = i*NUMBER_OF_DEFECTS_TO_READ + j;
				String str=((String)defectNames.at(defectIndex));
				query.append(stringToDB(str));
				query.append(", ");
			}
			// This replaces the comma of the trailing ", " with a space, so "'a', 'b', " becomes
			// "'a', 'b'  ".
			query.setCharAt(query.length()-2,' ');
			query.append(") AND ");
			query.append("cmvcRelKey = ");
			query.append("( SELECT key ");
			query.append(" FROM spadba.cmvcRelease  " );
			query.append(" WHERE name ="+stringToDB(cmvcReleaseName)+" AND  ");
			query.append("cmvcFamilyKey = ");
			query.append("( SELECT key ");
			query.append("FROM spadba.CmvcFamily ");
			query.append("WHERE name = "+stringToDB(familyName)+") ) )");
			// retRelkey must equal a single RETAIN release key mapped from cmvcReleaseNamein. More
			// than one makes the database reject the scalar subquery.
			query.append(" AND retRelkey = ");
			query.append("( SELECT DISTINCT key FROM spadba.RetainRelease  " );
			query.append("WHERE cmvcRelkey = ");
			query.append("( SELECT key FROM spadba.CmvcRelease ");
			query.append("WHERE name = "+stringToDB(cmvcReleaseNamein)+" AND cmvcFamilyKey = ");
			query.append(" ( SELECT key FROM spadba.CmvcFamily ");
			query.append("WHERE name = "+stringToDB(familyName)+") ) )");

			ResultSet rs=stmt.executeQuery(query.toString());
			int row_count = 0;

			while (rs.next())
			{
				String defectName=rs.getString(1);
				String aparName=rs.getString(2);
				defectNameAparNameArray.add(new Pair(defectName,aparName));
			}
			// Close the statement to free up the server resources
			stmt.close();
		}

		return defectNameAparNameArray;
	}

	public static Array getDefectsInDB(Array defectNames,
														   String familyName)
																				throws SQLException
	{
		Trace.println("DefectPH::getDefectsInDB()....begin",2,2);
		Trace.println("DefectPH::getDefectsInDB()....@defects=> "+defectNames,2,2);
		Array defectsInDB=new Array();
		// The family name only guards this early return. The query below matches names in every
		// family, so a name may appear more than once in the result.
		if ((familyName == null) ||
			(defectNames.size() == 0))
		{
			return defectsInDB;
		}
		
		// Process 100 defect elements in the "IN" clause at a time

		int NUMBER_OF_DEFECTS_TO_READ = 100;
		int times_to_read = defectNames.size()/NUMBER_OF_DEFECTS_TO_READ;
		if (defectNames.size() % NUMBER_OF_DEFECTS_TO_READ != 0){
			times_to_read += 1;
		}

		// times_to_read is the number of loops (number of times we will need to read)
		for(int i=0; i < times_to_read; i++)
		{
			Statement stmt = Database.createStatement();
			StringBuffer query = new StringBuffer();

			query.append("SELECT name ");
			query.append(" FROM spadba.Defect ");
			query.append(" WHERE name IN ( ");
			// Fill the IN clause
			// Iterate through defects, 100 defects at a time
			int outer_loop = i*NUMBER_OF_DEFECTS_TO_READ;
			for (int j = 0; outer_loop + j < defectNames.size() && j < NUMBER_OF_DEFECTS_TO_READ; j++)
			{
				int defectIndex = i*NUMBER_OF_DEFECTS_TO_READ + j;
				String str=((String)defectNames.at(defectIndex));
				query.append(stringToDB(str));
				query.append(", ");
			}
			query.setCharAt(query.length()-2,' ');
			query.append(" ) ");

			ResultSet rs=stmt.executeQuery(query.toString());
			int row_count = 0;

			while (rs.next())
			{
				String defectName=rs.getString(1);
				defectsInDB.add(defectName);
			}
			// Close the statement to free up the server resources
			stmt.close();
		}
		Trace.println("DefectPH::getDefectsInDB()....defectsInDB=> "+defectsInDB,2,2);

		Trace.println("DefectPH::getDefectsInDB()....end",2,2);
		return defectsInDB;
	}

	public static void createDefectsInDB(HashMap defectsData,
			String familyName)throws SQLException
	{
		Trace.println("DefectPH::createDefectsInDB() ......begin",2,2);
		Trace.println("DefectPH Inserting values..@defectsData => "+defectsData,2,2);

		// Allocate and fill the query string
		String insert="INSERT INTO spadba.Defect VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		PreparedStatement  stmt = Database.createPrepareStatement(insert);

		HashMapIterator defectsDataIterator=defectsData.begin();

		while(defectsDataIterator.hasMoreElements())
		{
			// Keys are defect names, values are (release name, component name) pairs
			String defectName=(String)defectsDataIterator.key();

			Pair defectdata=(Pair)defectsDataIterator.value();
			String releaseName=(String)defectdata.first;
			String defectCompName =(String)defectdata.second;

			int key = getNewDatabaseKey("Defect");
			int cmvcrelkey = getKeyForCmvcRelease(releaseName,familyName);
			Trace.println("DefectPH Inserting values.."+cmvcrelkey+ ", "+defectName+", n"+", "+defectCompName,2,2);

			stmt.setInt(1, key);
			stmt.setInt(2, cmvcrelkey );
			stmt.setString(3, defectName);

			// New defects are created without APARs
			stmt.setString(4, "n");
			stmt.setString(5, defectCompName);

			stmt.setString(6, " ");
			stmt.setString(7, "");
			stmt.setInt(8, 0);
			stmt.executeUpdate();
			// JGL iterators do not move on key() or value(); without this advance the loop would
			// reread the first entry forever.
			defectsDataIterator.advance();
		}

		stmt.close();
		Trace.println("DefectPH::createDefectsInDB() ......end",2,2);
	}



    public  static  Array getDefectsInDB(DefectFilter filter) throws SQLException 
    {
		Statement stmt1=null, stmt2=null;
		Array defectsInDB = new Array();
		String defectList = "";
		
		try
		{
			stmt1 = Database.createStatement();
			StringBuffer query = new StringBuffer();
	
			query.append("SELECT * FROM spadba.DefectView ");
			String whereClause = getWhereClause(filter);
			// getWhereClause() returns null when the family has no in-service release, and then no
			// defects are returned.
			if (whereClause == null){
				return defectsInDB;
			}
			query.append(whereClause);
			
			ResultSet rs = stmt1.executeQuery(query.toString());
			int counter = 0;
			while(rs.next()){
				DefectData defectData = new DefectData();
				defectData.setName(rs.getString("name"));
				defectData.setOwner(rs.getString("owner"));
				defectData.setCmvcRelName(rs.getString("cmvcRelName"));
				defectData.setSeverity(rs.getInt("severity"));
				defectData.setFamilyName(rs.getString("familyName"));
				defectData.setOriginator(rs.getString("originator"));
				defectData.setCmvcCompName(rs.getString("cmvcCompName"));
				defectData.setState(rs.getString("state"));
				defectData.setHasApar(yesNoFromDB(rs.getString("hasApar")));
	
				if (counter != 0)
				defectList = defectList + ",";
				defectList = defectList + "'" + defectData.getName() + "'";
				defectsInDB.add(defectData);
	
				counter++;
			}
	
			//only if we find any defects
			if ( counter > 0)
			{
				query = new StringBuffer();
				stmt2 = Database.createStatement();
				// AparDefectView joins the Apar table to the defect view
				// and provides the defectName column for each Apar
	
				StringBuffer defectNameQuery = new StringBuffer();
				defectNameQuery.append("select name from spadba.DefectView ");
				// The APAR query reuses the same where clause as a subquery, so it covers exactly
				// the defects read above.
				defectNameQuery.append(getWhereClause(filter));
				
				query.append("SELECT name, defectName FROM ");
				query.append("spadba.AparDefectView");
				query.append(" where defectName in (");
				query.append(defectNameQuery.toString());
				query.append(")");
				
				// Read and place APARs into a defect's listOfAparNames
				ResultSet result = stmt2.executeQuery(query.toString());
				String defectName = null;
				String aparName = null;
				HashSet aparSet = null;
				HashMap map = new HashMap();
				
				while(result.next())
				{
					aparName = result.getString("name");
					defectName = result.getString("defectName");
					// JGL get() returns null for a defect name not yet seen, which starts a new
					// set.
					aparSet = (HashSet) map.get(defectName); 
					if( aparSet == null )
					{
						aparSet = new HashSet();
						map.add(defectName,aparSet);
					}
					aparSet.add(aparName);
				}
				
				ArrayIterator iter = defectsInDB.begin();
				while( iter.hasMoreElements() )
				{
					DefectData dd = (DefectData) iter.nextElement();
					// Defects with no APAR rows get a null set here, not an empty one.
					HashSet aparList = (HashSet) map.get(dd.getName());
					dd.setListOfAparNames(aparList);
				}
							
			}
			
			return defectsInDB;
		}
		finally
		{
			if(stmt1 != null)
			{
				stmt1.close();
			}
			if(stmt2 != null)
			{
				stmt2.close();
			}
		} 
    } // getDefectsInDB method

	


	public static String getWhereClause(DefectFilter filter) throws SQLException
	{

		// to generate the where clause we need to consider
		// 1) In-service cmvc releases of the family (null if there are none)
		// 2) HasAPARs - 'y' or 'n' depending on the filter
		// 3) Filter type - restricts owners by the user's library ids
		// 4) Names, owners, originators, states and severities from the filter

		StringBuffer query = new StringBuffer("");
		String familyName = filter.getFamilyName();
		String bpsUserID = filter.getBpsUserID();

		BpsUser user = new BpsUser(bpsUserID);

		CmvcFamily cmvcFamily = new CmvcFamily(familyName);
		HashSet inServiceCmvcReleases = new HashSet();
		cmvcFamily.getInServiceCmvcReleases(inServiceCmvcReleases);
		String inServiceReleasesString = "";
		HashSetIterator iter = inServiceCmvcReleases.begin();
		while(iter.hasMoreElements())
		{
			CmvcRelease rel = (CmvcRelease)iter.nextElement();
			inServiceReleasesString = inServiceReleasesString + StringUtilities.stringToDB(rel.getName()) + ",";
		}

		// A trailing comma exists only when at least one in-service release was found; otherwise
		// the method returns null.
		if(inServiceReleasesString.endsWith(","))
		{
			inServiceReleasesString = inServiceReleasesString.substring(0, inServiceReleasesString.length() - 1);

			query.append(" WHERE familyName=");
			query.append(StringUtilities.stringToDB(familyName));

			// Add the names of cmvc releases that are in-service to the where clause
			if (inServiceReleasesString.length()>0)
			{
				query.append(" AND cmvcrelname in ( ");
				query.append(inServiceReleasesString);
				query.append(" ) ");
			}

			query.append(" AND hasApar = ");
			query.append(filter.hasApars() ? "'y'" : "'n'");

			// Filter types work as follows. NONE adds no owner condition. OWN limits owners to the
			// user's library ids, when there are any, and returns without the name, owner,
			// originator, state and severity lists. WORK_ON limits owners by the user's highest service
			// authority. Any other value returns with only the family, release and hasApar
			// conditions.
			switch (filter.getInt())
			{
				case DefectFilter.NONE:

					break;

				case DefectFilter.OWN:

					// Only the user's own library ids; no further filtering
					Enumeration ids = user.getAllLibraryIDs(familyName).elements();

					String libraryIDs = toDBList(ids);

					if (libraryIDs.length()>0){
						query.append(" AND owner in ( ");
						query.append(libraryIDs);
						query.append(" ) ");
					}

					return query.toString();

				case DefectFilter.WORK_ON:

					// Restrict owners according to the user's highest service authority
					String auth =    user.getHighestServiceAuthority(filter.
																	 getFamilyName()).
																	 getString();

					// Authority DEVELOPER_PLUS limits owners to the user's own library ids. Authority COMPONENT_LEAD limits
					// them to the ids of the user and every member of the user's groups. Other
					// values add no owner condition.
					switch(new Authority(auth).getInt())
					{
						case Authority.DEVELOPER_PLUS:

							ids = user.getAllLibraryIDs(familyName).elements();
							libraryIDs = toDBList(ids);

							if (libraryIDs.length()>0)
							{
								query.append(" AND owner in ( ");
								query.append(libraryIDs);
								query.append(" ) ");
							}

							break;

						case Authority.COMPONENT_LEAD:

							// In this case we need to find out the owners of the library ids
							// owned by this user and other members of his group and include
							// in the filter

							// Add this users' library ids
							HashSet owners = user.getAllLibraryIDs(familyName);
							// Get the group IDs for this user
							Array grpIds = user.getGroups();
							// Get the users for the group ids
							Array users = Group.getUsersForGroups(grpIds);
							// Add the library ids for all users  in these groups
							for ( int i = 0 ; i < users.size(); i++)
							{
								BpsUser bpsUser = (BpsUser) users.at(i);
								HashSet idset = bpsUser.getAllLibraryIDs(filter.getFamilyName());
								// union() returns a new set, so owners is reassigned on each pass.
								owners = owners.union(idset);
							}
							// The set owners now contain the owner ids we are
							// going to use in our query for this user.
							String os = toDBList(owners.elements());

							// An empty owner set adds no condition, leaving owners unrestricted.
							if (owners.size()>0)
							{
								query.append(" AND owner in ( ");
								query.append(os);
								query.append(" ) ");
							}

							break;

					}  //switch statement

					break;

				default:

					return query.toString();

			}  //switch statement

			//Append the rest of the where clause
			// Append Names List
			HashSet names = filter.getNames();
			HashSet owners = filter.getOwners();
			HashSet originators = filter.getOriginators();
			HashSet states = filter.getStates();
			HashSet severities = filter.getSeverities();

			// Each list is added only when non-empty; an empty list means no restriction on that
			// column.
			if (!names.isEmpty())
			{
				query.append("AND name in ( ");
				query.append(toDBList(names.elements()));
				query.append(")");
			}

			// Append Owners List
			if (!owners.isEmpty())
			{
				query.append("AND owner in ( ");
				query.append(toDBList(owners.elements()));
				query.append(")");
			}

			// Append originators List
			if (!originators.isEmpty())
			{
				query.append("AND originator in ( ");
				query.append(toDBList(originators.elements()));
				query.append(")");
			}

			// Append states List
			if (!states.isEmpty())
			{
				query.append("AND state in ( ");
				query.append(toDBList(states.elements()));
				query.append(")");
			}

			// Append Severities List
			if (!severities.isEmpty())
			{
				query.append("AND severity in ( ");
				query.append(StringUtilities.getCommaSeparatedInt(severities.elements()));
				query.append(")");
			}

			return query.toString();

		}

		return null;
	}

	/**
	 * Builds a comma separated list of quoted database string literals.
	 */
	private static String toDBList(Enumeration values)
	{
		// For example, "a" and "b" give stringToDB("a") + "," + stringToDB("b"), with no trailing
		// comma. An empty enumeration gives "".
		StringBuffer list = new StringBuffer();
		while (values.hasMoreElements())
		{
			Object value = values.nextElement();
			if (list.length() > 0)
			{
				list.append(",");
			}
			list.append(StringUtilities.stringToDB(value == null ? null : value.toString()));
		}
		return list.toString();
	}

} // class DefectPH
