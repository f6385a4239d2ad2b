/*
 * Keeps Part records in step with the spadba.Part table and its linked tables spadba.Hold,
 * spadba.HoldText and spadba.PartsMapApar. The instance methods work on the one Part handed to
 * setContainer, so that call must come first. They match a row either by its numeric key or by
 * name, class name and release key. The static methods work on whole sets of parts chosen by apar,
 * by release, or by both, and they look up keys through the inherited getKeyForApar,
 * getKeyForCmvcRelease and getKeyForPart helpers. Values go into the SQL text through stringToDB
 * and intToDB, or through prepared-statement parameters. Each Statement a method opens is closed
 * in a finally block, and only associateAparsToPart commits.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.subsystem.service390.PartData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

//---------------------------------------------------------------------------
//-- Class: PartPH
//--
//-- This class is a persitence handler that manages persistence of Part objects
//-- with a database backend. Basically it is responsible for creating, reading,
//-- updating, and delete a part from the database.
//----------------------------------------------------------------------------

class PartPH extends PersistenceHandler
{
  //--------------------------------------------------------------------------
  //-- Members.
  //--------------------------------------------------------------------------

  private Part container_;

  //--------------------------------------------------------------------------
  //-- Access methods
  //--------------------------------------------------------------------------

  public void setContainer(Part part) {

    // The container is bound once: after the first non-null part is stored, later calls are
    // ignored, so one handler always serves the same Part.
    if(container_ == null) {
        // Every instance method reads and writes this object, so calling any of them before a part
        // is set fails on a null container_.
        container_ = part;
    }
  }

  //-------------------------------------------------------------------------
  //-- verifyIsInDB
  //--
  //-- Answer whether the part is in the database
  //--
  //-------------------------------------------------------------------------
  public boolean verifyIsInDB()
    throws SQLException
  {
      // Looks the key up by name, class name, family and release name and stores it on the part,
      // replacing any key it already held, whether or not a row was found.
      container_.setDatabaseKey
          (getKeyForPart(container_.getName(),
                         container_.getClassName(),
                         container_.getFamilyName(),
                         container_.getCmvcRelName()));

    // The check against -1 shows -1 is the key stored when no matching row exists; any other value
    // counts as found.
    return(container_.getDatabaseKey() != -1);
  }

  //-------------------------------------------------------------------------
  //-- read
  //--
  //-- Read the part from the database
  //-------------------------------------------------------------------------
  public void read()
    throws SQLException
  {
    //----------------------------------------------------------------------
    //-- Declare local variables/objects
    //----------------------------------------------------------------------

    Statement stmt = null;
    // The result set is kept outside the query block so it can be closed after the fields have
    // been copied.
    ResultSet rs = null;

    //----------------------------------------------------------------------
    //-- Catch all the errors
    //----------------------------------------------------------------------

    try
    {
      //--------------------------------------------------------
      //-- Get the database connection
      //--------------------------------------------------------
      stmt = Database.createStatement();

      //--------------------------------------------------------
      //-- Create the query
      //--------------------------------------------------------
      StringBuffer query = new StringBuffer();

      // With no known key (-1) the row is found by its natural identity: name, class name and
      // release key. Once a key is known, that key alone picks the row, so renaming the part in
      // memory does not change which row is read.
      if(container_.getDatabaseKey() == -1) {
          // The release key comes from the release name together with the family, because the same
          // release name can only be resolved within a family.
          int cmvcRelKey= PersistenceHandler.getKeyForCmvcRelease(container_.getCmvcRelName(),
                                                                  container_.getFamilyName());

          // SELECT * relies on the table's column order, which the getInt and getString calls
          // below read by position.
          query.append("SELECT * FROM spadba.Part ");
          query.append("WHERE name= ");
          query.append(stringToDB(container_.getName()));
          query.append(" AND className= ");
          query.append(stringToDB(container_.getClassName()));
          query.append(" AND cmvcRelKey = ");
          query.append(intToDB(cmvcRelKey));

      } else {
          // Lookup by primary key, used after verifyIsInDB, create or an earlier read has set a
          // real key.
          query.append("SELECT * FROM spadba.Part ");
          query.append("WHERE key= ");
          query.append(intToDB(container_.getDatabaseKey()));
      }

      //--------------------------------------------------------
      //-- Execute the query
      //--------------------------------------------------------
      rs = stmt.executeQuery(query.toString());

      //--------------------------------------------------------
      //-- Get the first row
      //--------------------------------------------------------
      container_.setExistsInDB(rs.next());

      // When rs.next() finds no row, the part is only flagged as absent, and every field it
      // already held, the key included, stays unchanged.
      if(container_.isInDB()) {
            //--------------------------------------------------------
            //-- Set all the fields
            //--------------------------------------------------------
            container_.setDatabaseKey(rs.getInt(1));

            // The columns are read by position in table order: 1 key, 2 cmvcRelKey, 3 name, 4
            // className, 5 markDeleted, 6 temp. This is the same order that create binds its six
            // parameters in.
            int cmvcRelKey = rs.getInt(2);
            // The row holds only the release key, so the release name is resolved back from the
            // CmvcRelease table before it is stored on the part.
            container_.setCmvcRelName(getNameFromKey(cmvcRelKey, "CmvcRelease"));
            container_.setName(rs.getString(3));
            container_.setClassName(rs.getString(4));
            // The markDeleted and temp columns hold "y"/"n" strings, which yesNoFromDB turns into
            // the booleans the part keeps.
            container_.setMarkedDeleted(yesNoFromDB(rs.getString(5)));
            container_.setTemp(yesNoFromDB(rs.getString(6)));
            // The family is not stored in Part at all; it is derived from the same release key.
            container_.setFamilyName(getCmvcFamilyNameFromCmvcReleaseKey(cmvcRelKey));
      }

      // The result set is closed on the normal path, before the finally block closes the statement
      // that produced it.
      if(rs != null) {
          rs.close();
      }

    }
    finally
    {
      // The statement is closed whether the query succeeded or threw, and any SQLException still
      // reaches the caller.
      if(stmt != null) stmt.close();
    }
  }

  //-------------------------------------------------------------------------
  //-- create
  //--
  //-- Creates a Part within the database
  //-------------------------------------------------------------------------
  public void create()
    throws SQLException
  {
    //----------------------------------------------------------------------
    //-- Declare local variables/objects
    //----------------------------------------------------------------------

    PreparedStatement pstmt= null;
    // This second statement is created only if the insert reports a row, which is why it may still
    // be null in the finally block.
    Statement stmt = null;
    //----------------------------------------------------------------------
    //-- Catch all the errors
    //----------------------------------------------------------------------

    try
    {
      //--------------------------------------------------------
      //-- Insert the new row with key 0
      //--------------------------------------------------------
      container_.setDatabaseKey(0);

      //-----------------------------------------------------------
      //-- Get the cmvcRelease key
      //-----------------------------------------------------------
      int cmvcRelKey = getKeyForCmvcRelease(container_.getCmvcRelName(),
                                            container_.getFamilyName());
      //--------------------------------------------------------
      //-- Create the query to insert the part
      //--------------------------------------------------------
      StringBuffer insert = new StringBuffer();
      // The six placeholders fill every column in table order, so a column added to spadba.Part
      // would have to be added here and at the matching setX calls.
      insert.append("INSERT INTO spadba.Part VALUES ");
      insert.append("( ?, ?, ?, ?, ?, ? )");

      // Name and class name go in as bound parameters here, while the key re-query below splices
      // them in through stringToDB.
      pstmt = Database.createPrepareStatement(insert.toString());

      // The key bound here is the 0 set just above. The real key is read back afterwards, so until
      // then the part holds 0 rather than -1.
      pstmt.setInt(1,container_.getDatabaseKey());
      // The release key is computed before the insert so that both the insert and the key re-query
      // use the same value.
      pstmt.setInt(2,cmvcRelKey);
      pstmt.setString(3,container_.getName());
      pstmt.setString(4,container_.getClassName());
      // Booleans are stored as the literal strings "y" and "n", the form yesNoFromDB reads back in
      // read().
      pstmt.setString(5,container_.isMarkedDeleted()? "y" : "n");
      pstmt.setString(6,container_.isTemp()? "y" : "n");

      //--------------------------------------------------------------
      //-- Execute the query and retrieve the information
      //--------------------------------------------------------------
      int rowsCreated = pstmt.executeUpdate();
      // The key is re-read only if the insert reported at least one row; otherwise the part keeps
      // key 0.
      if ( rowsCreated > 0 ) {
          StringBuffer query = new StringBuffer();

          // The new row is found again by the same identity read() uses without a key: name, class
          // name and release key.
          query.append(" SELECT key FROM spadba.Part");
	  query.append((new StringBuffer(" WHERE name = "))
		       .append(stringToDB(container_.getName())).toString());
          query.append(" AND className= ");
          query.append(stringToDB(container_.getClassName()));
          query.append((new StringBuffer(" AND cmvcRelKey = "))
                       .append(cmvcRelKey).toString());
          stmt = Database.createStatement();
          ResultSet rs = stmt.executeQuery(query.toString());
          // If the re-query returns nothing, the key stays 0; if it returns several rows, only the
          // first is used.
          if (rs.next()) {
              container_.setDatabaseKey(rs.getInt("key"));
          }
      }
    }
    finally {
        // Both statements are closed here, whichever of them was created before any failure.
        if(pstmt != null) pstmt.close();
        if(stmt != null) stmt.close();
    }
  }

  //-------------------------------------------------------------------------
  //-- update
  //--
  //-- Updates the Part with all the updated information
  //-------------------------------------------------------------------------
  public void update()
    throws SQLException
  {
    //----------------------------------------------------------------------
    //-- Declare local variables/objects
    //----------------------------------------------------------------------

    Statement stmt = null;

    //----------------------------------------------------------------------
    //-- Catch all the errors
    //----------------------------------------------------------------------

    try
    {
      //--------------------------------------------------------
      //-- Get the database connection
      //--------------------------------------------------------
      stmt = Database.createStatement();

      //--------------------------------------------------------
      //-- Create the query to update the Part
      //--------------------------------------------------------
      String update = "UPDATE spadba.Part SET ";

      // The SET clause is built piece by piece, and each item ends in ", " except the last. Name
      // and class name are always rewritten from the in-memory part.
      update = (new StringBuffer(update)
                .append("name = ").append(stringToDB(container_.getName())).append(", ")).toString();
      update = (new StringBuffer(update)
                .append("className = ").append(stringToDB(container_.getClassName())).append(", ")).toString();

      // The release column is rewritten only when the part reports its key as changed. For
      // example, after the part moves to another release, this resolves the new release key and
      // sets cmvcRelKey; otherwise the old release stays in place.
      if(container_.keyHasBeenUpdated()) {

          //-- Get the cmvcRelease key
          int cmvcReleaseKey = getKeyForCmvcRelease(container_.getCmvcRelName(),
                                                    container_.getFamilyName());

          update = (new StringBuffer(update)
                    .append("cmvcRelKey = ").append(intToDB(cmvcReleaseKey)).append(", ")).toString();
      }
      // The markDeleted flag is stored as a quoted "y" or "n", matching what read() and create()
      // use.
      update = (new StringBuffer(update)
                .append("markDeleted = ").append(stringToDB(container_.isMarkedDeleted()? "y" : "n")).append(", ")).toString();
      // temp is the last SET item, so it is followed by a space instead of a comma, ahead of the
      // WHERE clause.
      update = (new StringBuffer(update)
                .append("temp = ").append(stringToDB(container_.isTemp()? "y" : "n")).append(" ")).toString();
      // The row is chosen by key alone, so the part must already hold a real key from read, create
      // or verifyIsInDB.
      update = (new StringBuffer(update)
                .append("where key = ").append(intToDB(container_.getDatabaseKey()))).toString();

      //--------------------------------------------------------
      //-- Update the database
      //--------------------------------------------------------

      int rowsUpdated = stmt.executeUpdate(update);
      // No matching row means the key is stale or was never set (for example -1), and this is
      // reported as an SQLException instead of passing silently.
      if(rowsUpdated == 0) {
          throw new SQLException("The object being updated does not exist in the database");
      }
    }
    finally
    {
      // Closing in finally also covers the case where the "does not exist" exception was thrown
      // above.
      if(stmt != null) stmt.close();
    }
  }

  //-------------------------------------------------------------------------
  //-- delete
  //--
  //-- Deletes this Part from the database
  //-------------------------------------------------------------------------
  public void delete()
    throws SQLException
  {
    //----------------------------------------------------------------------
    //-- Declare local variables/objects
    //----------------------------------------------------------------------

    Statement stmt = null;
     //----------------------------------------------------------------------
    //-- Catch all the errors
    //----------------------------------------------------------------------

    try
    {
      //--------------------------------------------------------
      //-- Get the database connection
      //--------------------------------------------------------
      stmt = Database.createStatement();

      int key = container_.getDatabaseKey();

      // Only the Part row with this key is removed; no Hold, HoldText or PartsMapApar rows are
      // touched by this statement.
      String delete= " DELETE FROM spadba.Part ";
      delete= (new StringBuffer(delete)
               .append(" WHERE key = ")).toString();
      // The key is taken from the container at the moment the statement is built, so a part still
      // holding -1 matches no row and nothing is deleted.
      delete= (new StringBuffer(delete)
               .append(intToDB(container_.getDatabaseKey())))
        .toString();


      //---------------------------------------------------------
      //-- Execute the delete
      //---------------------------------------------------------
      stmt.executeUpdate(delete);
    }
    finally
    {
      // The number of deleted rows is not checked, unlike update(), so deleting an absent part
      // does not raise an error.
      if(stmt != null) stmt.close();
    }
  }

  //-------------------------------------------------------------------------
  //-- deletePartsForCmvcRelease
  //--
  //-- Deletes all the Parts for this CmvcRelease
  //-------------------------------------------------------------------------
  public static void deletePartsForCmvcRelease(String familyName,
                                               String cmvcRelName)
    throws SQLException
  {
    //----------------------------------------------------------------------
    //-- Declare local variables/objects
    //----------------------------------------------------------------------

    Statement stmt = null;
    //----------------------------------------------------------------------
    //-- Catch all the errors
    //----------------------------------------------------------------------
    try
    {
      //-----------------------------------------------------------
      //-- Get the cmvcRelease key
      //-----------------------------------------------------------
      int cmvcRelKey = getKeyForCmvcRelease(cmvcRelName, familyName);

      //--------------------------------------------------------
      //-- Create the query to delete Parts
      //--------------------------------------------------------
      StringBuffer query = new StringBuffer();

      // Removes every part of the release at once, whatever its temp or markDeleted state.
      query.append("DELETE ");
      query.append("FROM spadba.Part ");
      query.append("WHERE cmvcRelKey= ");
      query.append(intToDB(cmvcRelKey));

      stmt = Database.createStatement();
      // Hold, HoldText and association rows are not touched by this statement.
      stmt.executeUpdate(query.toString());
    }

    finally
    {
      if(stmt != null) stmt.close();
    }
  }

  //---------------------------------------------------------------------------
  //-- getPartHoldsForApar
  //--
  //-- Get all the holds and holdTexts for a specific apar and return it.
  //---------------------------------------------------------------------------
  public static Array getPartHoldsForApar(String aparName)
    throws SQLException
  {
    //---------------------------------------------------------------------
    //-- Declare local variables/objects
    //---------------------------------------------------------------------
    Array partHoldArray = new Array();
    // stmt runs the outer part query and stmt2 the per-part hold query, so the outer result set
    // stays open while the inner ones run.
    Statement stmt = null;
    Statement stmt2 = null;
    ResultSet rs  = null;
    ResultSet rs2 = null;
    // Reused for each hold row; it is only a holder for the array returned by HoldTextPer.
    HoldText[] holdText = null;

    //---------------------------------------------------------------------
    //-- Catch all the errors
    //---------------------------------------------------------------------
    try
      {
	// The apar key is spliced into the subquery that picks parts mapped to this apar through
	// PartsMapApar.
	int aparKey = getKeyForApar(aparName);

	//-------------------------------------------------------------------
	//-- Create the query to get all the Parts part hold info
	//-------------------------------------------------------------------
	StringBuffer query  = new StringBuffer();

            // Columns come back as 1 cmvcRelKey, 2 name, 3 className, 4 key. Together with the
            // conditions below, only parts not marked deleted and linked to the apar are returned.
            query.append("SELECT cmvcRelKey, name, className, Key from spadba.Part  ");

            query.append("WHERE  markDeleted = 'n' ");

            query.append(" AND key IN ( ");
            query.append("    SELECT partKey from spadba.PartsMapApar ");

            query.append((new StringBuffer("    WHERE aparKey =")).append(intToDB(aparKey)).toString());

            query.append("    )");
	//-------------------------------------------------------------------
	//-- Create the statement
	//-------------------------------------------------------------------
	stmt = Database.createStatement();

	//-------------------------------------------------------------------
	//-- Execute the query
	//-------------------------------------------------------------------
	rs = stmt.executeQuery(query.toString());

	//-------------------------------------------------------------------
	//-- Loop through all the rows
	//-------------------------------------------------------------------
	while(rs.next()) {

                     // The part key, column 4, drives both the Hold query and the hold text lookup
                     // for this part.
                     int partKey = rs.getInt(4);

          //-----------------------------------------------------------
          //-- CmvcRelease Key
          //-----------------------------------------------------------
          int cmvcRelKey = rs.getInt(1);

          //----------------------------------------------------------
          //-- Get the cmvcRelName/cmvcFamilyName from
          //-- cmvcRelKey
          //----------------------------------------------------------
          CmvcRelease cmvcRel= new CmvcRelease(cmvcRelKey);

          //-----------------------------------------------------------
          //-- Assign the values to the temp structure
          //-----------------------------------------------------------
          PartHold data= new PartHold();
          // One data object gathers the part-level fields once per part; the hold-level fields are
          // then overwritten for each Hold row below.
          data.setPartName(rs.getString(2));
          // The part name and class name are also written to standard output for each part row.
          System.out.println("Part :"+ rs.getString(2));
          data.setClassName(rs.getString(3));
          System.out.println("Class :"+ rs.getString(3));
          // The family and release names come from the CmvcRelease built from the row's release
          // key, not from any argument.
          data.setFamilyName(cmvcRel.getFamilyName());
          data.setCmvcRelName(cmvcRel.getName());

          //-------------------------------------------------------------------
          //-- Create the query to get all part hold info
          //-------------------------------------------------------------------
          query = new StringBuffer();

          // Each Hold row of the part gives one PartHold in the result, so a part with three holds
          // gives three entries and a part with none gives none.
          query.append("SELECT * ");
          query.append("FROM spadba.Hold ");
          query.append("WHERE partKey = ");
          query.append(intToDB(partKey));

          //-------------------------------------------------------------------
          //-- Create the statement
          //-------------------------------------------------------------------
          if(stmt2 != null) stmt2.close();
          // Any earlier inner statement is closed just above, and a fresh one is opened for each
          // part, so only one inner statement is open at a time.
          stmt2 = Database.createStatement();

          //-------------------------------------------------------------------
          //-- Execute the query
          //-------------------------------------------------------------------
          rs2 = stmt2.executeQuery(query.toString());

          //-------------------------------------------------------------------
          //-- Loop through all the rows
          //-------------------------------------------------------------------
          while(rs2.next()) {

              //-------------------------------------------------------------------
              //-- Get the holdType
              //-------------------------------------------------------------------
              HoldDataType holdDataType =
                  new HoldDataType(rs2.getString(5));
              // Column 5 of the Hold row gives the hold type, and that type picks which hold texts
              // are loaded for this part.
              data.setHoldType(holdDataType);
              HoldTextPer htp = new HoldTextPer();
              // The hold texts are fetched per part key and hold type through HoldTextPer, so each
              // PartHold carries only the texts of its own hold.
              holdText = htp.getAllHoldTextForPartAndHoldType(partKey, holdDataType);
              data.setHoldText(holdText);

              //-------------------------------------------------------------------
              //-- Get the holdSelection
              //-------------------------------------------------------------------
              data.setHoldSelection(rs2.getInt(6));

              //-------------------------------------------------------------------
              //-- Create a PartHold
              //-------------------------------------------------------------------
            PartHold pHold= new PartHold();
            // A new PartHold is filled from data and added, rather than data itself, because data
            // is overwritten on the next hold row.
            pHold.copy(data);
              //-------------------------------------------------------------------
              //-- Add the PartHold object to the array
              //-------------------------------------------------------------------
              partHoldArray.add(pHold);
          }
      }

	// These closes run only on the normal path; the statements are closed in the finally block
	// either way.
	if(rs != null) rs.close();
	if(rs2 != null) rs2.close();

	//-------------------------------------------------------------------
	//-- Return PartHoldArray
	//-------------------------------------------------------------------
	return(partHoldArray);
      }
    finally
      {
	//-------------------------------------------------------------------
	//-- Close the statement
	//-------------------------------------------------------------------
	if(stmt != null) stmt.close();
	// Closing the inner statement last also ends the final inner result set it produced.
	if(stmt2 != null) stmt2.close();
      }
  }

  //-----------------------------------------------------------------
  //-- getHoldData
  //--
  //-- Gets a specific hold for a specific part.
  //-----------------------------------------------------------------
  public static HoldData getHoldData(String libReleaseName, String familyName, String partName, String className, String type)
    throws SQLException
  {
      // A PartHold is always returned, found or not; callers tell the two apart by its existence
      // flag, which is set only below.
      PartHold data = new PartHold();

      //-----------------------------------------------------------
      //-- Declare local variables/objects
      //-----------------------------------------------------------
      PreparedStatement stmt = null;
     //-------------------------------------------------------------------
    //-- Catch all the errors
    //-------------------------------------------------------------------
      try {
	  // The part key is resolved from the four-part identity, with the release given here as
	  // libReleaseName.
	  int partKey = getKeyForPart(partName, className,
				      familyName, libReleaseName);

          //--------------------------------------------------------
          //-- Create the query to get all the information
          //--------------------------------------------------------
	  StringBuffer query = new StringBuffer();

	  // Only the key and hold type are read, so the hold selection of the returned PartHold is
	  // never set by this method.
	  query.append("SELECT key, holdType ");
	  query.append("FROM spadba.Hold ");
	  // The hold type is the only bound parameter; the part key is spliced into the text as an
	  // int.
	  query.append("WHERE holdType = ? ");
	  query.append(" AND partKey = ");
	  query.append(intToDB(partKey));

	  //--------------------------------------------------------
	  //-- Create the statmenet
	  //--------------------------------------------------------
	  stmt = Database.createPrepareStatement(query.toString());
	  // Binds the type string to the single placeholder in the WHERE clause.
	  stmt.setString(1, type);

	  //--------------------------------------------------------
	  //-- Execute the query
	  //--------------------------------------------------------
	  ResultSet rs = stmt.executeQuery();

          //-----------------------------------------------------------
          //-- Get the first row
          //-----------------------------------------------------------
            if(rs.next()) {

          //-----------------------------------------------------------
          //-- Set the database key
          //-----------------------------------------------------------
		data.setDatabaseKey(rs.getInt(1));

          //-----------------------------------------------------------
          //-- Get the holdType
          //-----------------------------------------------------------
		HoldDataType holdDataType =
		    new HoldDataType(rs.getString(2));
		HoldTextPer htp = new HoldTextPer();
		HoldText[] holdText = htp.getAllHoldTextForPartAndHoldType(partKey, holdDataType);
		data.setHoldText(holdText);

		// Only a matching Hold row gives the database key, the hold texts and the existence flag;
		// without one the PartHold stays empty.
		data.setExistsInDB(true);
	    }
      }
      finally
      {
	  //-----------------------------------------------------------
	  //-- Close the statement
	  //-----------------------------------------------------------
	  if(stmt != null) stmt.close();
      }
      // The return comes after the finally, so the statement is closed before the caller sees the
      // result.
      return data;
  }

  //-------------------------------------------------------------------------
  //-- getAllPartsForCmvcRelease
  //--
  //-- Gets all the Part for a specific CmvcRelease
  //-------------------------------------------------------------------------
  public static Array getAllPartsForCmvcRelease(String familyName,
                                                String cmvcRelName)
    throws SQLException
  {
    //----------------------------------------------------------------------
    //-- Declare local variables/objects
    //----------------------------------------------------------------------
    Array partDataArray = new Array();
    // The result set is read fully inside the try, and the statement that owns it is closed in the
    // finally block.
    Statement stmt = null;
    ResultSet rs = null;

    //----------------------------------------------------------------------
    //-- Catch all the errors
    //----------------------------------------------------------------------
    try
      {
          //-----------------------------------------------------------
          //-- Get the cmvcRelease key
          //-----------------------------------------------------------
          int cmvcRelKey = getKeyForCmvcRelease(cmvcRelName, familyName);

	//--------------------------------------------------------
	//-- Create the query to get all the Parts
	//--------------------------------------------------------
	StringBuffer query = new StringBuffer();

	// The right outer join keeps parts that have no hold. For those parts H.holdType comes back
	// null, and such a part gets no hold type.
	query.append("SELECT P.name, P.className, P.markDeleted, P.temp, H.holdType FROM spadba.Hold H ");
	// Filters the joined rows by the release key, so only parts of the named release are returned,
	// each paired with every Hold it has.
	query.append(" RIGHT OUTER JOIN spadba.Part P on P.key = H.partKey where cmvcrelkey= ");
	query.append(intToDB(cmvcRelKey));

	//--------------------------------------------------------
	//-- Create the statement
	//--------------------------------------------------------
	stmt = Database.createStatement();

	//--------------------------------------------------------
	//-- Execute the query
	//--------------------------------------------------------
	rs = stmt.executeQuery(query.toString());

	//---------------------------------------------------------
	// Loop through all the rows
	//---------------------------------------------------------
	 boolean found;
	 // The join yields one row per part and hold, and this loop folds them into one PartData per
	 // distinct name and class name. For example, rows (P1, C1, HIPER) and (P1, C1, DOC) give a
	 // single PartData for P1 with two hold types.
	 while(rs.next()) {
	     // Reset for each row; it becomes true only when an entry for the same part is already in
	     // the array.
	     found = false;
	     String partName = rs.getString(1);
	     String className = rs.getString(2);
	     String holdType = rs.getString(5);
	     PartData data;

	     // A linear search over the parts collected so far, so the time grows with the square of
	     // the number of distinct parts.
	     for (int m = 0; m <partDataArray.size(); m++ ) {
		 data = (PartData)partDataArray.at(m);
		 // Two rows belong to the same part only when both the name and the class name match.
		 if ((data.getName().equals(partName)) && (data.getClassName().
							    equals(className))) {
		     found = true;
		     // An existing part only gains another hold type; its flags stay as set from its first
		     // row.
		     data.addHoldType(holdType);
		     break;
		 }
	     }
	     // The first row of a part creates its entry. markDeleted and temp are Part columns, so
	     // every row of that part carries the same values.
	     if (!found) {
		 data = new PartData();
		 data.setName(partName);
		 data.setClassName(className);
		 data.setMarkDeleted(yesNoFromDB(rs.getString(3)));
		 data.setTemp(yesNoFromDB(rs.getString(4)));
		 // A null hold type marks a part with no Hold row (the outer join case), and such a part
		 // gets an empty hold type list.
		 if (holdType != null)
		     data.addHoldType(holdType);
		 // Family and release names are copied from the arguments, since the query selects
		 // neither.
		 data.setFamilyName(familyName);
		 data.setCmvcRelName(cmvcRelName);
		 partDataArray.add(data);
	     }
	 }
	 // Parts appear in the order their first row arrived from the query.
	 return partDataArray;
    }
    finally
      {
	//----------------------------------------------------------------------
	//-- Close the statement
	//----------------------------------------------------------------------
	if(stmt != null) stmt.close();
      }
  }

  //-------------------------------------------------------------------------
  //--- getHoldData(PartData)
  //---
  //--- Gets the AparHoldData for each hold type of a part.
  //-------------------------------------------------------------------------

  public static Array getHoldData(PartData partData)
    throws SQLException {

    //-----------------------------------------------------------------------
    //-- Declare local variables
    //-----------------------------------------------------------------------
    Array ahd = new Array();
    Statement stmt = null;

    try {
      // The part's identity fields are read once up front to resolve its database key.
      String partName = partData.getName();
      String className = partData.getClassName();
      String familyName = partData.getFamilyName();
      String cmvcRelName = partData.getCmvcRelName();
      // Each entry of this array is cast to String below, so it must hold hold type names.
      Array typeArray = partData.getHoldTypes();

        // A single key lookup serves all the hold types of this part.
        int partKey = getKeyForPart(partName, className,
                                    familyName, cmvcRelName);

        //-----------------------------------------------------------------
        //-- Get the HoldInfo
        //-----------------------------------------------------------------

	for (int i=0; i < typeArray.size(); i++) {

	    // One AparHoldData is produced per hold type, in array order, so a part with no hold types
	    // gives an empty array.
	    String type = (String)typeArray.at(i);

	    AparHoldData data = new AparHoldData();
	    //-------------------------------------------------------------------
	    //-- Set the HoldType
	    //-------------------------------------------------------------------
	    data.setHoldType(type);

	    //-------------------------------------------------------------------
	    //-- HoldText Array
	    //-------------------------------------------------------------------
	    HoldTextPer htp = new HoldTextPer();
	    // The type name is wrapped in a HoldDataType so HoldTextPer can pick the texts of that
	    // hold type for this part key.
	    HoldText[] holdText = htp.getAllHoldTextForPartAndHoldType(partKey, new HoldDataType(type));
	    data.setHoldText(holdText);

	    // Every entry is tagged with category "Part", which sets these holds apart from those
	    // recorded for an apar.
	    data.setHoldCategory("Part");

	    // The entries are added in the order of the part's hold type array.
	    ahd.add(data);
	}

    } finally {
      //-----------------------------------------------------------------
      //-- Close the statement
      //-----------------------------------------------------------------
      if(stmt != null) stmt.close();
    }

    // Only hold types already listed on the PartData are reported; this method does not query
    // spadba.Hold itself.
    return ahd;

  }

  //-------------------------------------------------------------------------
  //-- updateAssociationTable
  //--
  //-- Update the assoication table which associates part with apars.
  //-------------------------------------------------------------------------
  public static void updateAssociationTable(Array partKeyArray,
                                            String aparName,String familyName, String cmvcRelName)
    throws SQLException
  {
    //----------------------------------------------------------------------
    //-- Declare local variables/objects
    //----------------------------------------------------------------------

    PreparedStatement pstmt = null;

    //----------------------------------------------------------------------
    //-- Catch all the errors
    //----------------------------------------------------------------------
    try
    {
      // Both keys are resolved first, because the delete and the inserts below need them.
      int aparKey = getKeyForApar(aparName);
      // The existing mappings of this apar to parts of this release are removed before the new set
      // is inserted, so afterwards the release holds exactly the given part keys for the apar.
      // Mappings to parts of other releases are kept.
      int cmvcRelKey = getKeyForCmvcRelease(cmvcRelName,familyName);

      //--------------------------------------------------------
      //-- Delete from the association table
      //--------------------------------------------------------
      deleteFromAssociationTable(aparKey, cmvcRelKey);

      //--------------------------------------------------------
      //-- Create the query insert into the association table
      //--------------------------------------------------------
      StringBuffer query= new StringBuffer();

      // The column order is partKey then aparKey; the apar key is fixed in the text and only the
      // part key is bound for each insert.
      query.append("INSERT INTO spadba.PartsMapApar VALUES ( ");
      query.append(" ?, ");
      query.append(intToDB(aparKey));
      query.append(" )");

      //--------------------------------------------------------
      //-- Create the statement
      //--------------------------------------------------------
      pstmt = Database.createPrepareStatement(query.toString());

      //--------------------------------------------------------
      //-- Execute the query
      //--------------------------------------------------------
      ArrayIterator iter = partKeyArray.begin();
      // One insert runs per array element, so an empty array leaves the apar with no parts in this
      // release.
      while(iter.hasMoreElements()) {

                              // Each element must be an Integer part key; any other type fails the
                              // cast with a ClassCastException.
                              int partKey= ((Integer)iter.nextElement()).intValue();
                  pstmt.setInt(1,partKey);
                  // Rows inserted before a failing insert stay in place, since no commit or
                  // rollback happens here.
                  pstmt.executeUpdate();
      }
    }
    finally
    {
      // The prepared statement is closed whether the loop ends normally or an insert throws.
      if(pstmt != null) pstmt.close();
    }
  }

  //---------------------------------------------------------------------------
  //-- deleteFromAssociationTable
  //--
  //-- This is a private method that deletes all the associations for a Apar
  //-- from the part/Apar association table.
  //---------------------------------------------------------------------------
  private static void deleteFromAssociationTable(int aparKey, int cmvcRelKey)
    throws SQLException
  {
    //----------------------------------------------------------------------
    //-- Declare local variables/objects
    //----------------------------------------------------------------------

    Statement stmt= null;

    //----------------------------------------------------------------------
    //-- Catch all the errors
    //----------------------------------------------------------------------
    try
    {
	//-------------------------------------------------------------------
	//-- Create the statement
	//-------------------------------------------------------------------
	stmt = Database.createStatement();

	//-------------------------------------------------------------------
	//-- Create the query to delete the associations of the apar
	//-------------------------------------------------------------------
	String delete = "DELETE from spadba.PartsMapApar";
	// Limits the delete to this apar's mappings. For example, with parts 5 in release R1 and 9 in
	// release R2 both mapped, a call for R1 removes only the row for part 5.
	delete = (new StringBuffer(delete)
		  .append(" WHERE aparKey = ")).toString();
	delete = (new StringBuffer(delete)
		  .append(intToDB(aparKey))).toString();
        // The subquery picks the parts of the given release, so only mappings to those parts are
        // removed.
        delete = (new StringBuffer(delete)
                  .append(" AND partKey IN( ")).toString();
        delete = (new StringBuffer(delete)
                  .append("                SELECT key FROM spadba.Part ")).toString();
        delete = (new StringBuffer(delete)
                  .append("                WHERE cmvcRelKey = ")).toString();
        delete = (new StringBuffer(delete)
                  .append(intToDB(cmvcRelKey))).toString();
        // Closes the IN subquery started above; the whole statement is built as one string before
        // it runs.
        delete = (new StringBuffer(delete)
                  .append("               )")).toString();
	//-------------------------------------------------------------------
	//-- Execute the query
	//-------------------------------------------------------------------
	stmt.executeUpdate(delete);
      }
    finally
      {
	//-------------------------------------------------------------------
	//-- Close the statement
	//-------------------------------------------------------------------
	if(stmt!= null) stmt.close();
      }
  }

  //---------------------------------------------------------------------------
  //--cleanUpTempPartsAndHolds(): static method
  //--
  //--- 1. delete temp parts of the apar in this cmvcRelease that are not
  //---    in the given parts
  //--- 2. reset the markDeleted tag of the apar's parts in this cmvcRelease
  //---    that are not in the given parts
  //---------------------------------------------------------------------------
  public static void cleanUpTempPartsAndHolds(String aparName,String familyName, String cmvcRelName,
                                              PartData[] partData)
    throws SQLException
  {
    //-------------------------------------------------------------------------
    //-- Declare local variables/objects
    //-------------------------------------------------------------------------
    Statement stmt = null;
    // A second statement is used for the markDeleted update, and both are closed in the finally
    // block.
    Statement stmt1 = null;
    try
      {
          //-------------------------------------------------------
          //-- Get the aparKey for the Apar name
          //-------------------------------------------------------
          int aparKey = getKeyForApar(aparName);
          // Both keys restrict the delete and the update below to the apar's parts in this one
          // release.
          int cmvcRelKey = getKeyForCmvcRelease(cmvcRelName, familyName);

	//-----------------------------------------------------------------------
	//-- Create the query
	//-----------------------------------------------------------------------

    //1. delete temp parts of the apar that are not in the given parts

         //string holding parts keys delimited by a comma
         String partKeysStr = new String();
         // Counts the keys appended so far, so a comma is written before every key except the
         // first.
         int counter = 0;
         for(int i = 0; i < partData.length; i++) {
             PartData pd = partData[i];
             // Parts that do not resolve return -1 and are skipped, so they never appear in the
             // exclusion list.
             int partKey = getKeyForPart(pd.getName(),pd.getClassName(),
                                         pd.getFamilyName(),pd.getCmvcRelName());

             if (partKey != -1) {
                 if (counter != 0) {
                     partKeysStr = (new StringBuffer(partKeysStr)).append(",").toString();
                 }
                 // For example, given parts with keys 12 and 40, the list becomes "12,40", which
                 // is used in the NOT IN clauses below.
                 partKeysStr = (new StringBuffer(partKeysStr)).append(partKey).toString();
                 counter++;
             }
         }

        // The delete runs first, so the markDeleted update later only sees the parts that survive
        // it.
        stmt = Database.createStatement();

	// Removes temp parts linked to the apar in this release, except those in the given list, so
	// the given parts are always kept.
	String delete = "DELETE from spadba.Part ";

        delete = (new StringBuffer(delete)
                  .append("WHERE key IN ( ")).toString();
        delete = (new StringBuffer(delete)
                  .append("  SELECT partKey from spadba.PartsMapApar ")).toString();
        delete = (new StringBuffer(delete)
		  .append("  WHERE aparKey = ").append(intToDB(aparKey))).toString();
        delete = (new StringBuffer(delete)
		  .append(" ) ")).toString();
	// Only rows with temp "y" are removed; non-temp parts of the apar are left for the update in
	// step 2.
	delete = (new StringBuffer(delete)
		  .append("AND temp = ").append(stringToDB("y"))).toString();
        delete = (new StringBuffer(delete)
                  .append(" AND cmvcRelKey = ")).toString();
        delete = (new StringBuffer(delete)
                  .append(intToDB(cmvcRelKey))).toString();

         // With no resolvable parts (for example an empty array), no NOT IN clause is added and
         // every temp part of the apar in this release is deleted.
         if ( !partKeysStr.equals("")) {
             delete = (new StringBuffer(delete)
                       .append(" AND key NOT IN ( ").append(partKeysStr)).toString();
             delete = (new StringBuffer(delete)
                       .append(" ) ")).toString();
         }

	// The delete and the update are not committed here; that is left to the caller's connection.
	stmt.executeUpdate(delete);

    //2. reset the markDeleted field for the remaining parts
    // that are not in the given parts

        stmt1 = Database.createStatement();

	// Sets markDeleted to "n" on the apar's remaining parts in the release that are not in the
	// given list.
	String update = "UPDATE spadba.Part ";
	update = (new StringBuffer(update)
		  .append("SET markDeleted = ").append(stringToDB("n"))).toString();
        update = (new StringBuffer(update)
                  .append(" WHERE key IN ( ")).toString();
        update = (new StringBuffer(update)
                  .append("  SELECT partKey from spadba.PartsMapApar ")).toString();
	update = (new StringBuffer(update)
		  .append("  WHERE aparKey = ").append(intToDB(aparKey))).toString();
        update = (new StringBuffer(update)
                  .append("  ) ")).toString();
        update = (new StringBuffer(update)
                  .append("AND cmvcRelKey = ")).toString();
        update = (new StringBuffer(update)
                  .append(intToDB(cmvcRelKey))).toString();

        // As with the delete, when no part resolved, every remaining part of the apar in this
        // release gets markDeleted "n".
        if (!partKeysStr.equals("")) {
            update = (new StringBuffer(update)
                      .append(" AND key NOT IN ( ").append(partKeysStr)).toString();
            update = (new StringBuffer(update)
                      .append(" ) ")).toString();
        }

	// Runs on its own statement, after the delete has already removed the temp rows.
	stmt1.executeUpdate(update);

      }
    finally
      {
	//-------------------------------------------------------------------
	//-- Close the statements
	//-------------------------------------------------------------------
	if(stmt != null) stmt.close();
        // Both statements are closed here, whichever step was reached.
        if(stmt1 != null) stmt1.close();
      }
  }

  //---------------------------------------------------------------------------
  //--removeTempHoldsForPartsMarkedDeleted(): static method
  //--
  //--Call after for parts attached to a temp apar that are marked deleted
  //---------------------------------------------------------------------------
  public static void removeTempHoldsForPartsMarkedDeleted(String aparName)
    throws SQLException
  {
    //-------------------------------------------------------------------------
    //-- Declare local variables/objects
    //-------------------------------------------------------------------------
    Statement stmt = null;
    // Kept outside the loop so each pass overwrites it with the current part's key.
    int partKey = -1;
    // Within the try, the one stmt variable is closed and reopened for each step, and the finally
    // block closes whichever statement is still open.
    try 
      {
      //-------------------------------------------------------
      //-- Get the aparKey for the Apar name
      //-------------------------------------------------------
      int aparKey = getKeyForApar(aparName);

	//-----------------------------------------------------------------------
	//-- Create the query
	//-----------------------------------------------------------------------

    //1. identify any parts that are marked deleted
    //   attached to the given apar
    //2. remove temp hold texts for the part marked deleted
        stmt = Database.createStatement();

	// Selects the keys of parts marked deleted ("y") that are linked to the apar through
	// PartsMapApar.
	String query = (new StringBuffer("SELECT key from spadba.Part WHERE markDeleted = "))
          .append(stringToDB("y")).toString();
	query = (new StringBuffer(query)
		  .append(" AND key IN ( ")).toString();
	query = (new StringBuffer(query)
		  .append(" SELECT partKey from spadba.PartsMapApar ")).toString();	
	query = (new StringBuffer(query)
		  .append(" WHERE aparKey = ")).toString();
	query = (new StringBuffer(query)
		  .append(intToDB(aparKey))).toString();
	query = (new StringBuffer(query)
		  .append(" )")).toString();

	ResultSet rs = stmt.executeQuery(query);
        // The keys are copied into an array first, so the statement can be closed and reused for
        // the per-part steps below.
        Array partKeys = new Array();
        while(rs.next())  {
	    partKeys.add(new Integer(rs.getInt(1)));
	}
	// Closing the statement also ends its result set; the keys are already held in partKeys.
	stmt.close();
	// Each marked-deleted part is handled in turn: its temp hold texts are deleted, then its holds
	// are dropped if no hold text remains.
	for (int i = 0; i < partKeys.size(); i++) {
	partKey = ((Integer)partKeys.at(i)).intValue();
	
	stmt = Database.createStatement();
	// Only hold texts flagged temp "y" are deleted; permanent texts of the part stay.
	String delete = (new StringBuffer("DELETE from spadba.HoldText WHERE partKey = "))
	    .append(intToDB(partKey)).toString();
        delete = (new StringBuffer(delete)
                  .append(" AND temp = ")).toString();
        delete = (new StringBuffer(delete)
                  .append(stringToDB("y"))).toString();        
	stmt.executeUpdate(delete);	

	//3. remove the holds of the part if no hold texts are left
	stmt.close();
	stmt = Database.createStatement();
	// Counts the part's remaining hold texts of any hold type, temp or not.
	query = (new StringBuffer("SELECT * from spadba.HoldText WHERE partKey = "))
	    .append(intToDB(partKey)).toString();
	rs = stmt.executeQuery(query);
	// Starts true and becomes false on any row, so a single remaining text keeps the holds in
	// place.
	boolean nomoreholdtexts = true;
	while (rs.next()) {
    	    nomoreholdtexts = false;
	}
	
	// Every Hold row of the part is deleted only when it has no hold text left at all. For
	// example, a part with one temp and one permanent text keeps its holds.
	if(nomoreholdtexts) {
	    stmt.close();
	    stmt = Database.createStatement();
	    String del2 = (new StringBuffer("DELETE from spadba.Hold WHERE partKey = "))
		.append(intToDB(partKey)).toString();	        
	    stmt.executeUpdate(del2);	    
	}

	// Closed at the end of each pass; the finally block may close it again, which has no effect on
	// a statement that is already closed.
	stmt.close();
	}
      }
    finally
      {
	//-------------------------------------------------------------------
	//-- Close the select statement
	//-------------------------------------------------------------------
	if(stmt != null) stmt.close();
      }
  }


  //---------------------------------------------------------------------------
  //--updatePartAndHoldTable(): static method
  //--
  //--Call after a change has been submitted
  //--- 1. update part table temp tag for all parts of the apar
  //--- 2. delete the parts of the apar that are marked deleted
  //--- 3. update holdText table temp tag for all parts of the apar
  //--- 4. update holdText table temp tag for the apar
  //---------------------------------------------------------------------------
  public static void updatePartAndHoldTable(String aparName)
    throws SQLException
  {
    //-------------------------------------------------------------------------
    //-- Declare local variables/objects
    //-------------------------------------------------------------------------
    Statement stmt = null;
    // Each of the four steps runs on its own statement, and all four are closed in the finally
    // block.
    Statement stmt1 = null;
    Statement stmt2 = null;
    Statement stmt3 = null;

    try 
      {
      //-------------------------------------------------------
      //-- Get the aparKey for the Apar name
      //-------------------------------------------------------
      int aparKey = getKeyForApar(aparName);

	//-----------------------------------------------------------------------
	//-- Create the query
	//-----------------------------------------------------------------------

        //1. update temp field for parts
        //   attached to the given apar

        stmt = Database.createStatement();

	// Step 1 clears the temp flag of every part linked to the apar, whatever release it belongs
	// to.
	String update = "UPDATE spadba.Part ";
	update = (new StringBuffer(update)
		  .append("SET temp = ").append(stringToDB("n"))).toString();
	update = (new StringBuffer(update)
		  .append("WHERE key IN ( ")).toString();
	update = (new StringBuffer(update)
		  .append("  SELECT partKey from spadba.PartsMapApar ")).toString();
	update = (new StringBuffer(update)
		  .append("  WHERE aparKey = ").append(intToDB(aparKey))).toString();
	update = (new StringBuffer(update)
		  .append("  )")).toString();

	stmt.executeUpdate(update);	

    //2. delete parts actually marked deleted
        stmt1 = Database.createStatement();

	// Step 2 deletes the apar's parts marked deleted; it runs after step 1 and uses the same apar
	// subquery.
	String delete = "DELETE from spadba.Part ";
	delete = (new StringBuffer(delete)
		  .append("WHERE key IN ( ")).toString();
	delete = (new StringBuffer(delete)
		  .append("  SELECT partKey from spadba.PartsMapApar ")).toString();
	delete = (new StringBuffer(delete)
		  .append("  WHERE aparKey = ").append(intToDB(aparKey))).toString();
	delete = (new StringBuffer(delete)
		  .append("  ) ")).toString();
	// Only rows with markDeleted "y" are removed; the other parts of the apar remain, now with
	// temp set to "n".
	delete = (new StringBuffer(delete)
		  .append("AND markDeleted = ").append(stringToDB("y"))).toString();
	
	stmt1.executeUpdate(delete);	

    //3. update temp field for holdTexts that are to map to parts
    stmt2 = Database.createStatement();

	// Step 3 clears the temp flag of hold texts whose part is linked to the apar in PartsMapApar.
	update = "UPDATE spadba.HoldText ";
	update = (new StringBuffer(update)
		  .append("SET temp = ").append(stringToDB("n"))).toString();
	update = (new StringBuffer(update)
		  .append("WHERE partKey IN ( ")).toString();
	update = (new StringBuffer(update)
		  .append("  SELECT partKey from spadba.PartsMapApar ")).toString();
	update = (new StringBuffer(update)
		  .append("  WHERE aparKey = ").append(intToDB(aparKey))).toString();
	update = (new StringBuffer(update)
		  .append("  )")).toString();

	stmt2.executeUpdate(update);	

    //4. update temp field for holdTexts of the apar
    stmt3 = Database.createStatement();

	// Step 4 clears the temp flag of hold texts tied to the apar itself through their aparKey
	// column.
	update = "UPDATE spadba.HoldText ";
	update = (new StringBuffer(update)
		  .append("SET temp = ").append(stringToDB("n"))).toString();
	update = (new StringBuffer(update)
		  .append("WHERE aparKey = ").append(intToDB(aparKey))).toString();

	// None of the four steps is committed here; they stay in the caller's transaction.
	stmt3.executeUpdate(update);	

      }
    finally
      {
	//-------------------------------------------------------------------
	//-- Close the statements
	//-------------------------------------------------------------------
	if(stmt != null) stmt.close();
        // The statements are closed in the order they were created; any that were never reached
        // are still null and skipped.
        if(stmt1 != null) stmt1.close();
 	if(stmt2 != null) stmt2.close();
 	if(stmt3 != null) stmt3.close();
      }
  }

  //---------------------------------------------------------------------------
  //--isPartForApar(): static method
  //--
  //--Call to check to see if the part is for the apar
  //---------------------------------------------------------------------------
  public static boolean isPartForApar(String aparName, PartData partData)
    throws SQLException
  {
    //-------------------------------------------------------------------------
    //-- Declare local variables/objects
    //-------------------------------------------------------------------------
    Statement stmt = null;

    // The result depends only on whether a mapping row exists for both keys.
    try 
      {
      //-------------------------------------------------------
      //-- Get the aparKey for the Apar name and 
      //-- partKey for the part
      //-------------------------------------------------------
      int aparKey = getKeyForApar(aparName);
      // The part key is resolved from the four identity fields of the PartData before the mapping
      // is checked.
      int partKey = getKeyForPart(partData.getName(), partData.getClassName(), 
                        partData.getFamilyName(), partData.getCmvcRelName());

	//-----------------------------------------------------------------------
	//-- Create the statement
	//-----------------------------------------------------------------------
	stmt = Database.createStatement();

	//-----------------------------------------------------------------------
	//-- Create the query
	//-----------------------------------------------------------------------

	String select = "SELECT * from spadba.PartsMapApar ";
	// Both keys are appended as plain ints here, without intToDB.
	select = (new StringBuffer(select)
		  .append("WHERE partKey = ")).toString();
	select = (new StringBuffer(select)
		  .append(partKey)).toString();
	select = (new StringBuffer(select)
		  .append(" AND aparKey = ")).toString();
	select = (new StringBuffer(select)
		  .append(aparKey)).toString();
	// Any matching row at all is enough, so duplicate mappings still give true.
	ResultSet rs = stmt.executeQuery(select);
        if(rs.next())  {
            // Returning from inside the try still runs the finally block, which closes the
            // statement.
            return true;
        }

      }
    finally
      {
	//-------------------------------------------------------------------
	//-- Close the select statement
	//-------------------------------------------------------------------
	if(stmt != null) stmt.close();
      }
    // Reached when no mapping row was found.
    return false;
  }


  //-------------------------------------------------------------------------
  //-- getPartHOLDsForCmvcRelease
  //--
  //-- Gets all the Part hold  for a specific CmvcRelease
  //-------------------------------------------------------------------------
  public static Array getPartHOLDsForCmvcRelease(String familyName, String cmvcRelName)
    throws SQLException
  {
    //----------------------------------------------------------------------
    //-- Declare local variables/objects
    //----------------------------------------------------------------------
    Array partHoldArray = new Array();
    // The query needs only one statement; stmt1 and rs1 are never assigned here.
    Statement stmt = null;
    Statement stmt1 = null;
    ResultSet rs = null;
    ResultSet rs1  = null;
    // A single HoldTextPer serves every row of the loop below.
    HoldTextPer htp = new HoldTextPer();
    
    //----------------------------------------------------------------------
    //-- Catch all the errors
    //----------------------------------------------------------------------
    try 
      {
          //-----------------------------------------------------------
          //-- Get the cmvcRelease key
          //-----------------------------------------------------------
          int cmvcRelKey = getKeyForCmvcRelease(cmvcRelName, familyName);

	//--------------------------------------------------------
	//-- Create the query to get parts holds for a cmvcRel
	//--------------------------------------------------------
	StringBuffer query = new StringBuffer();

	// Columns are read by position: 1 part key, 2 name, 3 className, 4 holdType, 5 holdSelection.
	query.append("SELECT P.key, P.name, P.className, ");
        query.append("H.holdType, H.holdSelection ");
	// An inner join, so parts with no Hold row are left out, unlike getAllPartsForCmvcRelease,
	// which keeps them.
	query.append("FROM spadba.Hold AS H, spadba.Part AS P ");
	query.append("WHERE P.key = H.partKey AND P.cmvcrelkey= ");
	query.append(intToDB(cmvcRelKey));
        // Parts marked deleted are left out of the result.
        query.append((new StringBuffer(" AND P.markDeleted = ")).append(stringToDB("n")).toString());

	//--------------------------------------------------------
	//-- Create the statement
	//--------------------------------------------------------
	stmt = Database.createStatement();

	//--------------------------------------------------------
	//-- Execute the query
	//--------------------------------------------------------
	rs = stmt.executeQuery(query.toString());

	//---------------------------------------------------------
	// Loop through all the rows
	//---------------------------------------------------------
	 while(rs.next())
	     {
                 // One PartHold per Hold row, so a part with two holds appears twice, once per
                 // hold type.
                 PartHold pHold = new PartHold();

                 int partKey =  rs.getInt(1);
                 String partName = rs.getString(2);
                 String className = rs.getString(3);
                 String holdType = rs.getString(4);
                 int holdSelection = rs.getInt(5);
                 // The hold type string is wrapped once and used both for the PartHold and for the
                 // hold text lookup.
                 HoldDataType holdDataType = new HoldDataType(holdType);

                 pHold.setPartName(partName);
                 pHold.setClassName(className);
                 // Family and release names come from the arguments, not from the row.
                 pHold.setFamilyName(familyName);
                 pHold.setCmvcRelName(cmvcRelName);
                 pHold.setHoldType(holdDataType);
                 // Hold texts are fetched per part key and hold type, the same lookup used in
                 // getPartHoldsForApar.
                 HoldText[] holdText =
                     htp.getAllHoldTextForPartAndHoldType(partKey, holdDataType);
                 pHold.setHoldText(holdText);
                 pHold.setHoldSelection(holdSelection);

                 partHoldArray.add(pHold);
        }

        // The result set is closed on the normal path; the statement is closed in the finally
        // block.
        if(rs!= null) rs.close();

	//--------------------------------------------------------
	//-- Return the partArray
	//--------------------------------------------------------
	return partHoldArray;
    }
    finally
      {
	//----------------------------------------------------------------------
	//-- Close the statement
	//----------------------------------------------------------------------
	if(stmt != null) stmt.close();
      }
  }

    //---------------------------------------------------------------------
    // Method to associate a part to a set of Apars
    //---------------------------------------------------------------------
    public static void associateAparsToPart(String partName,
                                            String className,
                                            String familyName,
                                            Array  apars,
                                            String cmvcRelName )
	throws SQLException {

        // Records whether this method opened the connection itself, because only then does it
        // commit and disconnect.
        boolean iConnected = false;
            
        // Reuses a connection the caller already holds, and only opens one when none is open.
        if (!Database.isConnected()) {
            Database.connect();
            iConnected = true;
        }

	try {
            PreparedStatement pstmt = null;
            try {

                StringBuffer insert= new StringBuffer();
                // A single INSERT whose two values are subselects, so the part key and apar key
                // are resolved inside the database, not through the key helpers.
                insert.append("INSERT INTO spadba.PartsMapApar VALUES (");
		    // part key to find, by name and class in the family's release
                insert.append(" ( SELECT key FROM spadba.Part WHERE NAME=");
                // The part name and release name are spliced in through stringToDB, while class
                // name, family and apar name are bound parameters.
                insert.append(stringToDB(partName));
                // Parameter 1 is the class name, which picks the part within the release.
                insert.append(" AND className=? AND ");
                insert.append(" cmvcrelkey=(SELECT key FROM spadba.cmvcrelease "+
                              "WHERE NAME=");
                insert.append(stringToDB(cmvcRelName));
                // Parameter 2 is the family name, needed because a release name is resolved within
                // its family.
                insert.append(" AND cmvcFamilyKey=(SELECT key FROM spadba.CmvcFamily WHERE NAME=?)");
                insert.append(") ), ");
                // Parameter 3 is the apar name, the only value that changes between executions.
                insert.append(" ( SELECT key FROM spadba.Apar WHERE NAME=? ) ");
		insert.append(")");

                // The built SQL is written to standard output, surrounded by blank lines.
                System.out.println("\n\n" + insert + "\n");
             

		pstmt = Database.createPrepareStatement(insert.toString());
                // The prepared statement object is also printed to standard output.
                System.out.println("pstmt = " + pstmt);
                // Parameters 1 and 2 are bound once, since the part stays the same for every apar.
                pstmt.setString(1, className);
                pstmt.setString(2, familyName);
                ArrayIterator iter = apars.begin();
                // One insert runs per apar. For example, apars ["A1", "A2"] give two mapping rows
                // for the same part.
                while (iter.hasMoreElements()) {
                    // Each element of apars must be a String apar name, or the cast fails.
                    String aparName = (String)iter.nextElement();
                    pstmt.setString(3, aparName);
                    pstmt.executeUpdate();
                }

	    }
            finally {
                // The inner finally closes the prepared statement before the commit and disconnect
                // steps below.
                if (pstmt != null)
                    pstmt.close();
            }

            // The commit happens only when this method opened the connection; otherwise the
            // inserts stay in the caller's transaction.
            if (iConnected) {
                // It is reached only if every insert succeeded, since an exception skips straight
                // to the outer finally.
                Database.commit();
            }
        }
        finally {
            // A connection this method opened is always disconnected, but it is committed only on
            // success, so on failure the inserts are not committed by this method.
            if (iConnected)
                Database.disconnect();
        }	   
    }

}
