/*
 * Holds one part's name, class name, family name, library release name, marked-deleted flag and
 * temp flag, and ties it to a PartPH handler so the inherited persistence calls act on this
 * object. The static methods wrap PartPH queries and updates in one connection pattern: open a
 * connection only if none exists, do the work, then commit and disconnect only when this call
 * opened it. That leaves a caller's own connection and transaction to the caller. Setting a part
 * list first validates the input and throws Service390Exception with every problem found; only
 * then are parts written.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.service390.PartData;
import com.ibm.sdwb.bps.subsystem.service390.PartState;
import com.ibm.sdwb.bps.subsystem.service390.Service390Exception;

import java.sql.SQLException;

/**
*  This class represents a part in the database.  It contains the part name
*  along with a boolean indicating whether or not the part is marked deleted.
*/
public class Part extends Persistence
{
  ///////////////////  Support for UNINITIALIZED
  public static final int UNINITIALIZED = 0;


  //////////////////  Attributes
  private String  name_;

  private String  className_ ;

  private String  cmvcRelName_ = "";

  private boolean  markedDeleted_ ;

  private String familyName_;

  private boolean temp_;



  ////////////  Construction

  public Part()
  {
    // The handler is built before this object exists, so the constructor links it back to this
    // Part with setContainer once the fields are set.
    super(new PartPH());
    name_ = "";
    className_ = "";
    markedDeleted_ = false;
    familyName_ = "";
    temp_ = false;
    ((PartPH) ph_).setContainer(this);
  }


  /**
   * Sets the database key before calling readFromDB; any SQLException from the read reaches the
   * caller.
   */
  protected Part(int databaseKey) throws SQLException
  {
    this();
    setDatabaseKey(databaseKey);
    readFromDB();
  }

  /**
   * Fills in the four identifying fields and then reads, so callers such as setPartListForApar and
   * validatePartListForApar can ask isInDB, isTemp and isMarkedDeleted about the stored part.
   */
  public Part(String name, String className, String familyName, String cmvcRelName) throws SQLException
  {
    this();
    name_ = name;
    className_ = className;
    familyName_ = familyName;
    cmvcRelName_ = cmvcRelName;

    readFromDB();
  }

  public Part(Part orig)
  {
    this();
    copy(orig);
  }

  public synchronized Object clone()
  {
    // The key is read before copying and set again on the clone, so the clone carries this part's
    // key whatever super.copy does with it.
    int key = getDatabaseKey();
    Part clone = new Part(this);
    clone.setDatabaseKey(key);
    return clone;
  }

  public synchronized void copy(Part right)
  {
    super.copy(right);
    name_ = right.name_;
    className_ = right.className_;
    cmvcRelName_ = right.cmvcRelName_;
    markedDeleted_ = right.markedDeleted_;
    familyName_ = right.familyName_;
    temp_ = right.temp_;
  }

  /**
   * Copies only the four identifying fields: markedDeleted_ and temp_ keep their earlier values
   * and iHaveBeenUpdated_ is not set. The key is reset to -1 so a key left from an earlier copy is
   * not carried over, which matters when one Part is reused, as in setPartListForRelease.
   */
  public synchronized void copy(PartData right)
  {
    name_ = right.getName();
    className_ = right.getClassName();
    cmvcRelName_ = right.getCmvcRelName();
    familyName_ = right.getFamilyName();
    setDatabaseKey(-1);
  }

  public boolean equals(Object obj)
  {
    // Compares database keys only, so two parts with different names but the same key, for example
    // both at -1, are equal.
    return (obj instanceof Part) && this.getDatabaseKey() == ((Part) obj).getDatabaseKey();
  }

  public String toString()
  {
    StringBuffer s = new StringBuffer("Cmvc Release Name: ");
    s.append(cmvcRelName_);
    s.append("\n");

    s.append("Part Name: ");
    s.append(name_);
    s.append("\n");

    s.append("Class Name: ");
    s.append(className_);
    s.append("\n");

    s.append("Marked Deleted: ");
    s.append(markedDeleted_);
    s.append("\n");

    s.append("Family Name: ");
    s.append(familyName_);
    s.append("\n");
    
    s.append("Temp: ");
    s.append(temp_);
    s.append("\n");

    return s.toString();
  }

  ////////////////  Accessing

  public String getName()
  {
    return name_;
  }

  public String getClassName()
  {
    return className_;
  }

  public boolean isMarkedDeleted()
  {
    return markedDeleted_;
  }

  public String getCmvcRelName()
  {
    return cmvcRelName_;
  }

  public String getFamilyName()
  {
    return familyName_;
  }

  public boolean isTemp()
  {
    return temp_;
  }

  public void setName(String name)
  {
    name_ = name;
    iHaveBeenUpdated_ = true;
  }

  public void setClassName(String className)
  {
    className_ = className;
    iHaveBeenUpdated_ = true;
  }

  public void setMarkedDeleted(boolean markedDeleted)
  {
    markedDeleted_ = markedDeleted;
    iHaveBeenUpdated_ = true;
  }

  public void setCmvcRelName(String cmvcRelName)
  {
    cmvcRelName_ = cmvcRelName;
    iHaveBeenUpdated_ = true;
  }

  public void setFamilyName(String familyName)
  {
    familyName_ = familyName;
    iHaveBeenUpdated_ = true;
  }

  /**
   * Unlike the other setters, this one does not set iHaveBeenUpdated_.
   */
  public void setTemp(boolean temp)
  {
    temp_ = temp;
  }

  /**
  *  setPartListForRelease
  *
  */
  public static void setPartListForRelease(PartData[] partData)
    throws SQLException, Service390Exception
  {
    // Stays true only if this call opened the connection, and only then does this call commit and
    // disconnect.
    boolean iConnected = false;
    if (!Database.isConnected())
    {
       Database.connect();
       iConnected = true;
    }

    try
    {
       validatePartListForRelease(partData);
       // One Part object is reused for every entry; copy(PartData) overwrites its identifying
       // fields and key each time before it is written.
       Part part = new Part();
       for (int j=0; j<partData.length; j++)
       {
         PartData pd = partData[j];
         part.copy(pd);
         part.writeToDB();
       }
       if (iConnected == true)
       {
          Database.commit();
       }
    }
    finally
    {
       if (iConnected == true)
          Database.disconnect();
    }
  }

  /**
  *  setPartListForApar  Sets the part list for a specified APAR.
  *
  */
  public static void setPartListForApar(String aparName, PartData[] partData, boolean validateFlag)
    throws SQLException, Service390Exception
  {
     boolean iConnected;
     iConnected = false;

     if ( !Database.isConnected() )
     {
        Database.connect();
        iConnected = true;
     }

     try
     {
        // An empty list returns here without validation, writes or a commit; the finally block
        // still disconnects if this call connected.
        if ( partData.length == 0 )
           return;

        validatePartListForApar(aparName, partData, validateFlag);

       Array partKeyArray = new Array();

       // Family and library release come from the first entry only and are used for the cleanup
       // and the association update of the whole list.
       PartData pdata = partData[0];
       String familyName = pdata.getFamilyName();
       String cmvcRelName = pdata.getCmvcRelName();

       // remove all temp parts and holds for this apar
       PartPH.cleanUpTempPartsAndHolds(aparName, familyName, cmvcRelName, partData);

       for (int i = 0; i < partData.length ; i++)
       {
           PartData pd = partData[i];

           Part part = new Part(pd.getName(), pd.getClassName(), pd.getFamilyName(), pd.getCmvcRelName() );
           // Following the validation messages, action UNINITIALIZED is existing, NEW is new and DELETE is deleted.
           // Without validation, any part not yet in the database and not being deleted becomes
           // temp. With validation, only new parts become temp. Action DELETE marks the part deleted in
           // both modes.
           if (!validateFlag &&  pd.getAction().getInt() != PartState.DELETE)
           {
             // isInDB reflects the read done in the constructor, so a part already stored keeps
             // its temp flag unchanged.
             if (!part.isInDB())
               part.setTemp(true);
           }
           else if (pd.getAction().getInt() == PartState.NEW)
           {
            part.setTemp(true);
       }
           else if (pd.getAction().getInt() == PartState.DELETE)
      {
               part.setMarkedDeleted(true);
             }

             // Every entry is written, whichever branch ran, and its key is collected afterwards
             // for the association update.
             part.writeToDB();
             partKeyArray.add(new Integer(part.getDatabaseKey()));

          }

          // Runs after all parts are written, so parts just marked deleted are included.
          PartPH.removeTempHoldsForPartsMarkedDeleted(aparName);

          // update the association table for parts for this apar
          PartPH.updateAssociationTable(partKeyArray, aparName, familyName, cmvcRelName);

          if ( iConnected == true )
            Database.commit();

        }
        finally
        {
          if ( iConnected == true )
            Database.disconnect();

      }
      }

  /**
  *  deletePartsForCmvcRelease deletes the parts for a given family and library release
  */
  public static void deletePartsForCmvcRelease(String familyName, String cmvcRelName)
    throws SQLException
  {
    boolean iConnected = false;
    if ( !Database.isConnected() )
    {
      Database.connect();
      iConnected = true;
    }

    try
    {
       // All the work is in PartPH; this method only adds the connection and commit handling.
       PartPH.deletePartsForCmvcRelease(familyName, cmvcRelName);

       if ( iConnected == true )
         Database.commit();
    }
    finally
    {
      if ( iConnected == true )
        Database.disconnect();
    }
  }


  /**
   * getPartHoldsForApar Returns all part holds for a specified APAR
   */
  public static Array getPartHoldsForApar(String aparName)
     throws SQLException
  {
    boolean iConnected = false;
    if ( !Database.isConnected() )
    {
      Database.connect();
      iConnected = true;
    }

    Array array = null;

    try
    {
       array = PartPH.getPartHoldsForApar(aparName);

       // Commits even though this call only reads, but only when it opened the connection itself.
       if ( iConnected == true )
         Database.commit();
    }
    finally
    {
      if ( iConnected == true )
        Database.disconnect();
    }

    return array;
   }

  //-------------------------------------------------------------------------
  /**
   * getHoldData Returns Hold/required data
   */
  public static HoldData getHoldData(String libReleaseName, String familyName, String name, String className, String type)
      throws SQLException
  {
    boolean iConnected = false;
    HoldData holdData = null;

    if ( !Database.isConnected() )
    {
       Database.connect();
       iConnected = true;
    }

    try
    {
       holdData = PartPH.getHoldData(libReleaseName, familyName, name, className, type);

       if ( iConnected == true )
          Database.commit();
    }
    finally
    {
       if ( iConnected == true )
       {
          Database.disconnect();
       }
    }
    return holdData;
  }


  public static Array getAllPartsForCmvcRelease(String familyName, String cmvcRelName)
	  throws SQLException
  {
	boolean iConnected = false;
	if ( !Database.isConnected() )
	{
	  Database.connect();
	  iConnected = true;
	}

	Array result = null;

	try
	{
	  result = PartPH.getAllPartsForCmvcRelease(familyName, cmvcRelName);

	  if ( iConnected == true )
	    Database.commit();
	}
	finally
	{
	  if ( iConnected == true )
	    Database.disconnect();
	}

	return result;
  }

  //-------------------------------------------------------------------------
  /**
   * getHoldData Returns Hold/required data
   */
  public static Array getHoldData(PartData partData)
     throws SQLException
  {
    boolean iConnected = false;
    Array aparHoldDataArray = null;
    if ( !Database.isConnected() )
    {
      Database.connect();
      iConnected = true;
    }

    try
    {
      // Passes the whole PartData to PartH's lookup, unlike the other getHoldData, which takes
      // separate fields.
      aparHoldDataArray = PartPH.getHoldData(partData);
      if ( iConnected == true )
        Database.commit();
    }
    finally
    {
      if ( iConnected == true )
        Database.disconnect();
    }

    return aparHoldDataArray;
  }

  /**
   * updatePartAndHoldTable updates the part and hold data for a specified APAR.
   */
  public static void updatePartAndHoldTable(String aparName)
     throws SQLException
  {
    boolean iConnected = false;
    if ( !Database.isConnected() )
    {
      Database.connect();
      iConnected = true;
    }
    try
    {
      PartPH.updatePartAndHoldTable(aparName);
      if ( iConnected == true )
        Database.commit();
    }
    finally
    {
       if ( iConnected == true )
          Database.disconnect();
    }
  }

  //Deletes the part holds and the part
  public void deleteFromDB() throws java.sql.SQLException
  {
    boolean iConnected = false;
    try
    {

      if(!Database.isConnected())
      {
        // Holds are deleted before the part row, and in the same transaction when this call opened
        // the connection.
        Database.connect();
        iConnected = true;
      }

      //Delete the hold data of this part first
      Array holdDataArray = PartHold.getAllHoldDataForPart( familyName_, cmvcRelName_, name_, className_ );
      // A null result is treated as no holds, and the part is still deleted.
      if(holdDataArray!=null)
      {
        ArrayIterator iter = holdDataArray.begin();
        while ( iter.hasMoreElements() )
        {
          HoldData holdData = (HoldData) iter.nextElement();
          holdData.deleteFromDB();
        }
      }

      super.deleteFromDB();
      if(iConnected)
       Database.commit();
    }
    catch(SQLException se)
    {
      // Rolls back only a transaction this call started; when the caller owns the connection, the
      // SQLException is passed up with no rollback.
      if(iConnected)
        Database.rollback(false);
      throw se;
    }
    finally
    {
      if(iConnected)
        Database.disconnect();
    }
  }

  //Verifies that the parts in the array are consistent with their state in BPS
  private static void validatePartListForApar(String aparName, PartData[] partDataArray, boolean validateFlag)
     throws SQLException, Service390Exception
  {

    // Null or empty input is rejected before any lookup.
    if (partDataArray == null || partDataArray.length == 0)
      throw new Service390Exception("Part list for the Apar " + aparName + " is empty");

    // Errors are collected rather than thrown one at a time, so a single exception lists every bad
    // part.
    boolean valid = true;
    String errorMessage = "BPS could not set the part list for Apar " + aparName
       + " because of the following: " + "\n";

    for(int i=0; i<partDataArray.length; i++)
    {
      PartData pd = partDataArray[i];
      // Null entries are skipped without any message.
      if (pd == null)
         continue;
      else
      {
        Part part = new Part(pd.getName(), pd.getClassName(), pd.getFamilyName(), pd.getCmvcRelName());
      // Only the first matching branch adds a message, so each part gets at most one. The temp and
      // deleted checks apply only when validateFlag is set and the part is not already tied to
      // this APAR. Example: with validateFlag true, a stored part that is neither temp nor deleted
      // but whose action is NEW fails the third check.
      if (part.isInDB() && part.isTemp() && (!PartPH.isPartForApar(aparName, pd) && validateFlag) )
      {
          errorMessage += " Part " + part.getName() + " is marked as temp ";
            errorMessage += "\n";
            valid = false;
        }
      else if (part.isInDB() && part.isMarkedDeleted() && (!PartPH.isPartForApar(aparName, pd) && validateFlag) )
        {
              errorMessage += " Part " + part.getName() + " is marked as deleted ";
              errorMessage += "\n";
              valid = false;
          }
      else if (part.isInDB() && pd.getAction().getInt() == PartState.NEW && validateFlag)
        {
              errorMessage += " Part " + part.getName() + " is marked as new in ";
              errorMessage += "Build/390, but it is marked as existing in BPS";
              errorMessage += "\n";
              valid = false;
              }
      else if (!part.isInDB() && pd.getAction().getInt() == PartState.UNINITIALIZED && validateFlag)
        {
                errorMessage += " Part " + part.getName() + " is marked as existing in ";
              errorMessage += "Build/390, but it does not exist in BPS";
              errorMessage += "\n";
              valid = false;
                  }
      else if (!part.isInDB() && pd.getAction().getInt() == PartState.DELETE )
        {
                errorMessage += " Part " + part.getName() + " is marked as deleted in ";
              errorMessage += "Build/390, but it does not exist in BPS";
              errorMessage += "\n";
              valid = false;
                      }

                   }
                }

    if (valid == false)
    {
      throw new Service390Exception(errorMessage);
    }

  }

  private static void validatePartListForRelease(PartData[] partDataArray)
     throws SQLException, Service390Exception
  {

    if (partDataArray == null || partDataArray.length == 0)
      throw new Service390Exception("Part list for the library release is empty");


    // The HashSet drops duplicate release names, so each library release is checked once however
    // many parts name it.
    HashSet hs = new HashSet();
    String familyName = null;
    String cmvcRelName;
    String invalidCmvcRelList = "";
    for (int i=0; i<partDataArray.length; i++)
    {
      PartData pd = partDataArray[i];
      // The family is taken from the first entry only and used for every release check.
      if (i == 0)
        familyName = pd.getFamilyName();
      hs.add(pd.getCmvcRelName());
      }


    for (HashSetIterator iter=hs.begin(); iter.hasMoreElements();)
    {
      cmvcRelName = (String) iter.nextElement();
      // Each release is looked up by name and the first entry's family; releases not in service
      // are listed together.
      CmvcRelease cmvcRel = new CmvcRelease(cmvcRelName, familyName);
      if ( !cmvcRel.isInService() )
         {
         invalidCmvcRelList += cmvcRelName;
         invalidCmvcRelList += "\n";
         }
      }


    // An empty list means every release passed; otherwise one exception names all failing
    // releases, each on its own line.
    if (!invalidCmvcRelList.equals(""))
      {
          throw new Service390Exception("BPS could not set the part list for the following library release(s) because they are not in service.\n" +
                                         "Please make sure that the following library release(s) are in service before setting the part list.\n" +
                                         invalidCmvcRelList);
      }
      }


   /**
    * getPartHOLDsForCmvcRelease returns all HOLDs for a release for this family
    */
  public static Array getPartHOLDsForCmvcRelease(String familyName, String cmvcRelName)
      throws SQLException
     {
      boolean iConnected = false;
      if ( !Database.isConnected() )
      {
            Database.connect();
            iConnected = true;
      }

      Array array = null;

      try
      {
            // Only the release-level lookup runs here, with the same connection and commit
            // handling as the other static methods.
            array = PartPH.getPartHOLDsForCmvcRelease(familyName, cmvcRelName);

            if ( iConnected == true )
               Database.commit();
        }
        finally
        {
            if ( iConnected == true )
               Database.disconnect();
        }

        return array;
     }

	/**
	* createInDBForMigration inserts this part into the database
	* @exception SQLException
	*/
	public void createInDBForMigration() throws java.sql.SQLException
	{
		// Calls the inherited createInDB directly and opens no connection itself, unlike the
		// static methods of this class.
		super.createInDB();
	}
	
	/**
	* associateAparsToPart associates the given APARs with this part for the given library release.
	* @exception  SQLException
	*/
	public void associateAparsToPart ( Array apars, String cmvcRelName ) throws java.sql.SQLException
	{
		// Passes this part's name, class name and family name with the given APARs and release,
		// and opens no connection itself.
		PartPH.associateAparsToPart (  getName(), getClassName(), getFamilyName(), apars, cmvcRelName );
	} 
	

}
