package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.PmrView;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * SQL for rows of spadba.AparIPPage keyed by aparKey. Reads take columns by position 1 to 9 in the
 * INSERT column order, so SELECT * relies on the table keeping that order.
 */
class AparIPPagePH extends PersistenceHandler {

  private AparIPPage container_;

  public void setContainer(AparIPPage aparIPPage) {
      // The first container wins and later calls are ignored, so the handler stays bound to the
      // object that built it.
      if (container_ == null) {
          container_ = aparIPPage;
      }
  }

  public boolean verifyIsInDB() throws SQLException {
      String query = null;
      Statement stmt = Database.createStatement();
      // We just need to make sure the aparKey exists in the table so we only select
      // the 1st entry in the select, which is the aparKey.
      query = "SELECT aparKey FROM spadba.AparIPPage ";
      query = query + "WHERE aparKey = ";
      query = query + intToDB(container_.getDatabaseKey());
      ResultSet rs = stmt.executeQuery(query);
      boolean found = rs.next();
      rs.close();
      stmt.close();
      if (found) {
          // Matching row found
          return true;
      }
      return false;
  }

  /**
   * This method reads the AparIPPage object from the database and
   * populate the object in program.
   * This routine also sets the exists in DB flag to indicate if a
   * matching row was found in the database.
   */
  public void read() throws SQLException {
      int aparKey = 0;
      String pmrNumber = null;
      String branch = null;
      String countryCode = null;
      String customerID = null;
      String contactUserID = null;
      String customerRep = null;
      String area = null;
      String unformattedData = null;
      
      String query = null;
      Statement stmt = Database.createStatement();
      query = "SELECT * FROM spadba.AparIPPage ";
      query = query + "WHERE aparKey = ";
      query = query + intToDB(container_.getDatabaseKey());
      ResultSet rs = stmt.executeQuery(query);
      boolean more = rs.next();
      // With no row, the container's fields are left as they were and only the exists flag
      // changes.
      if (more==false) {
          // The object has not previously been created in the database;
          // so, we just return the object created in memory
          container_.setExistsInDB(false);
      } else {
          // The object was created in the database, so we need to populate
          // the fields in the object with the retrieved data
          container_.setExistsInDB(true);
          aparKey = rs.getInt(1);
          pmrNumber = rs.getString(2);
          branch = rs.getString(3);
          countryCode = rs.getString(4);
          customerID = rs.getString(5);
          contactUserID = rs.getString(6);
          customerRep = rs.getString(7);
          area = rs.getString(8);
          unformattedData = rs.getString(9);
      }
      // The setters used below also mark the object as updated, and setAparName marks the key as
      // updated too, so a freshly read object carries both flags.
      if (container_.isInDB()) {
          // The apar name is not stored in this table and is looked up from aparKey in the Apar
          // table.
          container_.setAparName(getNameFromKey(aparKey, "Apar"));
          PmrView pmrView = new PmrView();
          pmrView.setPmrNo(pmrNumber);
          pmrView.setBranch(branch);
          pmrView.setCountry(countryCode);
          container_.setPmrView(pmrView);
          container_.setCustomerID(customerID);
          container_.setContactUserID(contactUserID);
          // customerRep is stored as a yes/no value and converted to boolean here.
          container_.setCustomerRep(yesNoFromDB(customerRep));
          container_.setArea(area);
          container_.setUnformattedData(unformattedData);
      }
      rs.close();
      stmt.close();
  }

  /**
   * This method creates a new AparIPPage object row in the AparIPPage table.
   * This assumes the object does not already exist in the AparIPPage table.
   */
  public void create() throws SQLException {
      String insert = "INSERT INTO spadba.AparIPPage (aparKey, pmrNumber, branch, countryCode, customerID, contactUserID, customerRep, area, unformattedData ) VALUES (";
      // build on to the insert statement the apar key, either directly or looked up by apar name
      if (container_.getDatabaseKey() != -1) {
          insert = insert + intToDB(container_.getDatabaseKey());
      } else {
          insert = insert + "(SELECT key FROM spadba.Apar WHERE name=?)";
      }
      insert = insert + ", ?, ?, ?, ?, ?, ";
      // customerRep is written as a literal rather than a placeholder, so it takes no parameter
      // index. That leaves 7 parameters with a key, or 8 without one.
      insert = insert + yesNoToDB(container_.getCustomerRep());
      insert = insert + ", ?, ? ) ";
      PreparedStatement pstmt = Database.createPrepareStatement(insert);
      int index = 1;
      // Parameters must be set in placeholder order, so the apar name goes first only when the
      // subselect was used.
      if (container_.getDatabaseKey() == -1) {
          pstmt.setString(index++, container_.getAparName());
      }
      // getPmrView() must be non-null here.
      pstmt.setString(index++, container_.getPmrView().getPmrNo());
      pstmt.setString(index++, container_.getPmrView().getBranch());
      pstmt.setString(index++, container_.getPmrView().getCountry());
      pstmt.setString(index++, container_.getCustomerID());
      pstmt.setString(index++, container_.getContactUserID());
      pstmt.setString(index++, container_.getArea());
      pstmt.setString(index++, container_.getUnformattedData());
      pstmt.executeUpdate();
      pstmt.close();
  }

  /**
   * This method updates the AparIPPage object in the database.
   * This routine blindly just updates the fields in the database.
   * If no matching row exists in the database an SQLException is thrown.
   * If the fields for the object were not updated by the user then the
   * database fields are just set back to their initial values;  so, no harm is done
   */
  public void update() throws SQLException,ObsoleteEditException {
      int aparKey = 0;
      String update = "UPDATE spadba.AparIPPage SET ";
      // A changed apar name moves the row to another Apar, so the new key is written into aparKey.
      if (container_.keyHasBeenUpdated()) {
          // If the apar name has been updated then we need to get
          // the new key of the Apar the AparIPPage is being moved to.
          aparKey = getKeyForApar(container_.getAparName());
          update = update + "aparKey = ";
          update = update + intToDB(aparKey);
          update = update + ", ";
      }
      update = update + "pmrNumber = ?";
      update = update + ", ";
      update = update + "branch = ?";
      update = update + ", ";
      update = update + "countryCode = ?";
      update = update + ", ";
      update = update + "customerID = ?";
      update = update + ", ";
      update = update + "contactUserID = ?";
      update = update + ", ";
      update = update + "customerRep = ";
      update = update + yesNoToDB(container_.getCustomerRep());
      update = update + ", ";
      update = update + "area = ?";
      update = update + ", ";
      update = update + "unformattedData = ?";

      // The row is matched by the key of the apar it was read or written under.
      update = update + " WHERE aparKey = ";
      update = update + intToDB(container_.getDatabaseKey());
      PreparedStatement pstmt = Database.createPrepareStatement(update);
      pstmt.setString(1, container_.getPmrView().getPmrNo());
      pstmt.setString(2, container_.getPmrView().getBranch());
      pstmt.setString(3, container_.getPmrView().getCountry());
      pstmt.setString(4, container_.getCustomerID());
      pstmt.setString(5, container_.getContactUserID());
      pstmt.setString(6, container_.getArea());
      pstmt.setString(7, container_.getUnformattedData());
      int rowsUpdated = pstmt.executeUpdate();
      // No matching row means the record was deleted or never created
      if (rowsUpdated==0) {
          throw new SQLException("The object being updated does not exist in the database");
      }
      // A moved row is found under its new apar's key from now on.
      if (container_.keyHasBeenUpdated()) {
          container_.setDatabaseKey(aparKey);
      }
      pstmt.close();
  }

  /**
   * This method deletes the AparIPPage object from the database and fully
   * updates the persistence layer.
   * This routine blindly just deletes the object from the database.
   * So, if the object does not exist in the database the DB does not do anything
   */
  public void delete() throws SQLException, ObsoleteEditException {
      // Removes every row with this apar's key, the key that verifyIsInDB found, and matching no
      // row is not an error.
      int aparKey = container_.getDatabaseKey();
      Statement stmt = Database.createStatement();
      String delet = "DELETE FROM spadba.AparIPPage ";
      delet = delet + "WHERE aparKey = ";
      delet = delet + intToDB(aparKey);
      stmt.executeUpdate(delet);
      stmt.close();
  }

  /**
   * This method returns an array of AparIPPage objects found in the database for the
   * specified Apar Name.
   */
  public static Array getAllAparIPPage(String aparName) throws SQLException {
      // Returns an empty Array when the name matches no rows.
      int aparKey = 0;
      String pmrNumber = null;
      String branch = null;
      String countryCode = null;
      String customerID = null;
      String contactUserID = null;
      String customerRep = null;
      String area = null;
      String unformattedData = null;
      StringBuffer query = null;
      AparIPPage aparIPPage = null;
      PmrView pmrView = null;
      Array array = new Array();
      PreparedStatement stmt = null;

      try {
        query = new StringBuffer();
        query.append("SELECT * ");
        query.append("FROM spadba.AparIPPage ");
        query.append("WHERE aparKey=( SELECT key ");
        query.append("            FROM spadba.Apar ");
        query.append("            WHERE name=?");
        query.append("              )");
        stmt = Database.createPrepareStatement(query.toString());
        stmt.setString(1, aparName);
        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            aparKey = rs.getInt(1);
            pmrNumber = rs.getString(2);
            branch = rs.getString(3);
            countryCode = rs.getString(4);
            customerID = rs.getString(5);
            contactUserID = rs.getString(6);
            customerRep = rs.getString(7);
            area = rs.getString(8);
            unformattedData = rs.getString(9);

            aparIPPage = new AparIPPage();
            // Each object gets aparKey as its database key, but aparName is never set and stays
            // null. The setters also leave every object flagged as updated.
            aparIPPage.setDatabaseKey(aparKey);
            pmrView = new PmrView();
            pmrView.setPmrNo(pmrNumber);
            pmrView.setBranch(branch);
            pmrView.setCountry(countryCode);
            aparIPPage.setPmrView(pmrView);
            aparIPPage.setCustomerID(customerID);
            aparIPPage.setContactUserID(contactUserID);
            aparIPPage.setCustomerRep(PersistenceHandler.yesNoFromDB(customerRep));
            aparIPPage.setArea(area);
            aparIPPage.setUnformattedData(unformattedData);
            array.add(aparIPPage);
        }
        return array;
      } finally {
          if (stmt != null) {
              stmt.close();
          }
      }
  }

  /**
   * This method deletes all AparIPPage objects found in the database for the
   * specified Apar Name.
   */
  public static void deleteAparIPPage(String aparName) throws SQLException {
      // Deletes every row for the named apar, and no error is raised when none exist.
      StringBuffer query = null;
      PreparedStatement stmt = null;

      try {
        query = new StringBuffer();
        query.append("DELETE ");
        query.append("FROM spadba.AparIPPage ");
        query.append("WHERE aparKey=( SELECT key ");
        query.append("            FROM spadba.Apar ");
        query.append("            WHERE name=?");
        query.append("              )");
        stmt = Database.createPrepareStatement(query.toString());
        stmt.setString(1, aparName);
        stmt.executeUpdate();
      } finally {
          if (stmt != null) {
              stmt.close();
          }
      }
  }
}
