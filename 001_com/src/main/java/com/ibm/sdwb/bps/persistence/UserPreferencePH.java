/*
 * Persistence handler that moves one user's preference row between the spadba.UserPreference table
 * and a UserPreference container, joining on spadba.BpsUser to turn the user ID into the row's
 * userKey. setContainer must be called before read, create, update, delete or verifyIsInDB,
 * because they take the user ID and all field values from the container. Flags are written as "y"
 * or "n", and the window booleans as one string with one such letter per window, converted by
 * yesNoArrayToString and yesNoArrayFromString. The static getUserPreference builds a fresh
 * container from a matching row without needing a handler instance.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.WindowType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

class UserPreferencePH extends PersistenceHandler {

  private UserPreference container_;


  public UserPreferencePH() {
  }

  
  /**
   * Only the first container is kept and later calls are ignored, so the handler stays bound to
   * the UserPreference that created it.
   */
  public void setContainer(UserPreference container) {
    if (container_ == null) {
      container_ = container;
    }
  }


  public void read() throws SQLException {
    Statement stmt = null;
    try {
      StringBuffer query = new StringBuffer();
      query.append("SELECT initWindow, windows, color,  ");
      query.append("       initAparFilter, initDefectFilter, aparAutoRfsh ");
      query.append("FROM spadba.UserPreference as p, ");
      query.append("     spadba.BpsUser as u ");
      query.append("WHERE p.userKey=u.key AND ");
      // The user ID is placed into the SQL text through stringToDB rather than bound as a
      // statement parameter.
      query.append("      u.userID=").append(stringToDB(container_.getUserID()));

      stmt = Database.createStatement();
      ResultSet rs = stmt.executeQuery(query.toString());
      // Only the first row is read; any further rows are ignored.
      if (rs.next()) {   // There should only be one row in the result set
        // Recording whether the row exists lets callers tell a user with no stored preferences
        // from one that has them.
        container_.setExistsInDB(true);
        container_.setInitWindow(yesNoFromDB(rs.getString("initWindow")));
        // A stored empty windows string comes back as null here, so the container's window array
        // is cleared rather than filled with false.
        container_.setWindows(yesNoArrayFromString(rs.getString("windows"), WindowType.getNumberOfWindows()));
        container_.setColor(rs.getInt("color"));
        container_.setInitAparFilter(yesNoFromDB(rs.getString("initAparFilter")));
        container_.setInitDefFilter(yesNoFromDB(rs.getString("initDefectFilter")));
	container_.setAparAutoRefreshFlag(yesNoFromDB(rs.getString("aparAutoRfsh")));

      } else {
        container_.setExistsInDB(false);
      }
    } finally {
      if (stmt != null) stmt.close();
    }
  }


  /**
   * The first value is the user's key, looked up by userID in a subquery, and the other six follow
   * in the table's column order, so the VALUES list depends on that order.
   */
  public void create() throws SQLException {
    PreparedStatement pstmt = null;
    try {
      StringBuffer query = new StringBuffer();
      query.append("INSERT INTO spadba.UserPreference VALUES ");
      query.append("( (SELECT key FROM spadba.BpsUser WHERE userID=?), ");
      query.append("  ?, ?, ?, ?, ?, ? ");
      query.append(")");

      pstmt = Database.createPrepareStatement(query.toString());
      pstmt.setString(1, container_.getUserID());
      pstmt.setString(2, container_.initWindow() ? "y" : "n");
      // A null window array is written as an empty string, which read later turns back into null.
      pstmt.setString(3, yesNoArrayToString(container_.getWindows(), WindowType.getNumberOfWindows()));
      pstmt.setInt(4, container_.getColor());
      pstmt.setString(5, container_.initAparFilter() ? "y" : "n");
      pstmt.setString(6, container_.initDefFilter() ? "y" : "n");
      pstmt.setString(7, container_.isAparAutoRefresh() ? "y" : "n");
      pstmt.executeUpdate();
    } finally {
      if (pstmt != null) pstmt.close();
    }
  }


  public void update() throws SQLException {
    PreparedStatement pstmt = null;
    try {
      StringBuffer query = new StringBuffer();
      query.append("UPDATE spadba.UserPreference ");
      query.append("SET initWindow=?, ");
      query.append("    windows=?, ");
      query.append("    color=?, ");
      query.append("    initAparFilter=?, ");
      query.append("    initDefectFilter=?, ");
      query.append("    aparAutoRfsh=? ");
      query.append("WHERE userKey=");
      query.append("  (SELECT key FROM spadba.BpsUser WHERE userID=?) ");

      pstmt = Database.createPrepareStatement(query.toString());
      pstmt.setString(1, container_.initWindow() ? "y" : "n");
      pstmt.setString(2, yesNoArrayToString(container_.getWindows(), WindowType.getNumberOfWindows()));
      pstmt.setInt(3, container_.getColor());
      pstmt.setString(4, container_.initAparFilter() ? "y" : "n");
      pstmt.setString(5, container_.initDefFilter() ? "y" : "n");
      pstmt.setString(6, container_.isAparAutoRefresh() ? "y" : "n");
      pstmt.setString(7, container_.getUserID());
      // Zero affected rows means there is no preference row for this user ID, and that is reported
      // as an SQLException holding the container's toString text.
      int noOfUpdated = pstmt.executeUpdate();
      if (noOfUpdated == 0) {
        StringBuffer msg = new StringBuffer();
        msg.append("The UserPreference being updated does not exist ");
        msg.append("in the database.\n");
        msg.append(container_.toString());
        throw new SQLException(msg.toString());
      }
    } finally {
      if (pstmt != null) pstmt.close();
    }
  }


  /**
   * No error is raised when no row matches.
   */
  public void delete() throws SQLException {
    PreparedStatement pstmt = null;
    try {
      StringBuffer query = new StringBuffer();
      query.append("DELETE FROM spadba.UserPreference ");
      query.append("WHERE userKey=");
      query.append("  (SELECT key FROM spadba.BpsUser WHERE userID=?) ");

      pstmt = Database.createPrepareStatement(query.toString());
      pstmt.setString(1, container_.getUserID());
      pstmt.executeUpdate();
    } finally {
      if (pstmt != null) pstmt.close();
    }
  }


  public boolean verifyIsInDB() throws SQLException {
    Statement stmt = null;
    try {
      StringBuffer query = new StringBuffer();
      // Only color is selected because the method only needs to know whether a matching row
      // exists; rs.next() is true when at least one does.
      query.append("SELECT color ");
      query.append("FROM spadba.UserPreference as p, ");
      query.append("     spadba.BpsUser as u ");
      query.append("WHERE p.userKey=u.key AND ");
      query.append("      u.userID=").append(stringToDB(container_.getUserID()));

      stmt = Database.createStatement();
      ResultSet rs = stmt.executeQuery(query.toString());
      return rs.next();
    } finally {
      if (stmt != null) stmt.close();
    }
  }


  public static UserPreference getUserPreference(String bpsUserID)
  throws SQLException {
    Statement stmt = null;
    try {
      StringBuffer query = new StringBuffer();
      query.append("SELECT initWindow, windows,color,  ");
      query.append("       initAparFilter, initDefectFilter, aparAutoRfsh ");
      query.append("FROM spadba.UserPreference as p, ");
      query.append("     spadba.BpsUser as u ");
      query.append("WHERE p.userKey=u.key ");
      // With a null bpsUserID the user filter is dropped, so the first row of any user is used,
      // and the returned object then has a null user ID.
      if (bpsUserID != null) query.append("AND u.userID=").append(stringToDB(bpsUserID));

      stmt = Database.createStatement();
      ResultSet rs = stmt.executeQuery(query.toString());
      if (rs.next()) {
        UserPreference userPrefs = new UserPreference();
        userPrefs.setUserID(bpsUserID);
        userPrefs.setInitWindow(yesNoFromDB(rs.getString("initWindow")));
        userPrefs.setWindows(yesNoArrayFromString(rs.getString("windows"), WindowType.getNumberOfWindows()));
        userPrefs.setColor(rs.getInt("color"));
	userPrefs.setInitAparFilter(yesNoFromDB(rs.getString("initAparFilter")));
	userPrefs.setInitDefFilter(yesNoFromDB(rs.getString("initDefectFilter")));
	userPrefs.setAparAutoRefreshFlag(yesNoFromDB(rs.getString("aparAutoRfsh")));

        return userPrefs;
      } else {
        // Null, not an empty object, signals that the user has no stored preferences.
        return null;
      }
    } finally {
      if (stmt != null) stmt.close();
    }
  }





  /**
   * Writes 'y' or 'n' for each of the first num entries; for example {true,false,true} with num 3
   * gives "yny". A null array gives "", and an array shorter than num throws
   * ArrayIndexOutOfBoundsException.
   */
  static String yesNoArrayToString(boolean yesNo[], int num){
    StringBuffer strBuf=new StringBuffer("");
    if (yesNo != null){
      for(int i=0; i<num ; i++){
	if(yesNo[i]){
	  strBuf.append("y");
	}else{
	  strBuf.append("n");
	}
      }
    }
    return strBuf.toString();
  }

  /**
   * Reverses yesNoArrayToString: "yny" with num 3 gives {true,false,true}. Any character other
   * than 'y' reads as false, "" returns null, a null string throws NullPointerException, and a
   * string shorter than num throws StringIndexOutOfBoundsException.
   */
  static boolean[] yesNoArrayFromString(String yesNo,int num){
    boolean[] bo=new boolean[num];
    if(!yesNo.equals("")){
      for(int i=0; i<num ; i++){
	if(yesNo.charAt(i) == 'y'){
	  bo[i]=true;
	}else{
	  bo[i]=false;
	}
      }
    }else{
      return null;
    }
    return bo;
  }
}
