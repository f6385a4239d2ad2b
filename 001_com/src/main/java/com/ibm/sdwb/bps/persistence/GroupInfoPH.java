/*
 * Reads and changes the spadba.GroupInfo table through the shared Database connection. It can list
 * group ids, list id and description pairs, check whether an id exists, insert a group stamped
 * with the current date and time, and delete a group. Each query runs on a prepared statement that
 * closeQuietly closes in a finally block. On SQLException the transaction is rolled back and the
 * exception rethrown. Adding and deleting both go through verifyInDB first, so adding an existing
 * id or deleting a missing one changes nothing.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.rms.GroupIdAndDescription;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/** 
 * This class implements the persistence handler which is 
 * responsible for updating the GroupInfo table of the BPS database.
 * It inserts a new group into the GroupInfo table, lists the existing
 * groups or deletes an existing group.
 */
 
public class GroupInfoPH 
{
   /**
    * Connects only when Database reports no open connection, so repeated calls do no harm; a
    * failure reaches the caller unchanged.
    */
   public static void connect()throws SQLException
   {
    try
    {
     if (!(Database.isConnected()))
       Database.connect();
    }
    catch (SQLException e)
    {
      throw e;
    }
   }
   
   public static void disconnect()throws SQLException
   {
     try
     {
      if (Database.isConnected())
       Database.disconnect();
     }
     catch (SQLException e)
     {
      throw e;
     }
   }

   /**
    * Returns one GroupId String per row, in the order the database returns them; an empty table
    * gives an empty Vector.
    */
   public static Vector getGroups() throws SQLException
   {
     Vector group =  new Vector();
     PreparedStatement    psSelect  = null;
     ResultSet rs = null;
     try
     {
       String  select = "SELECT GroupId FROM spadba.GroupInfo";
       psSelect  = Database.createPrepareStatement(select);
       rs = psSelect.executeQuery();
        while(rs.next())
        {
         group.addElement(rs.getString(1));
        }
     }
     catch (SQLException e)
     {
       Database.rollback(false);
       throw(e);
     }
     finally{closeQuietly(rs, psSelect);}
     return group;
   }

   public static Vector getGroupIdsAndDescriptions() throws SQLException
   {
     Vector group =  new Vector();
     PreparedStatement    psSelect  = null;
     ResultSet rs = null;
     try
     {
       String  select = "SELECT * FROM spadba.GroupInfo";
       psSelect  = Database.createPrepareStatement(select);
       rs = psSelect.executeQuery();
        while(rs.next())
        {
         // Because the query is SELECT *, positions 1 and 3 tie this code to the table's column
         // order: the id must come first and the description third.
         GroupIdAndDescription gp = new GroupIdAndDescription(rs.getString(1),rs.getString(3));
         group.addElement(gp);
        }
     }
     catch (SQLException e)
     {
       Database.rollback(false);
       throw(e);
     }
     finally{closeQuietly(rs, psSelect);}
     return group;
   }

   /**
    * Counting the matches rather than fetching them means the query returns a single row, so one
    * rs.next() is enough; the result is true when at least one row has this id.
    */
   public static boolean verifyInDB(String groupid) throws SQLException
   {
     // Check whether this group exists in the database
     String  qry;
     int count = 0;
     qry = "SELECT Count(GroupId) FROM spadba.GroupInfo WHERE GroupId = ?";
     PreparedStatement    psQry  = Database.createPrepareStatement(qry);
     ResultSet rs = null;
     try
     {
       psQry.setString(1,groupid);
       rs = psQry.executeQuery();
       rs.next();
       count = rs.getInt(1);
     }
     finally
     {
       closeQuietly(rs, psQry);
     }
     if (count > 0)
       return true;
     else 
       return false;
   }

   /**
    * Being static synchronized, the existence check and the insert cannot interleave with the
    * other add or delete calls made through this class in the same JVM.
    */
   public static synchronized void addGroup(String groupid) throws SQLException
   {
     if (!verifyInDB(groupid))
     {
       PreparedStatement psInsert = null;
       try
       {
         String insert = "INSERT INTO spadba.GroupInfo ( GroupId, CreateDate ) VALUES( ?, ? )";
         psInsert = Database.createPrepareStatement(insert);
      // set the parameters in the prepareStatement 
	    psInsert.setString(1,groupid);
	    // CreateDate is stored as the formatted text from getCurrentDate, not as a SQL date value.
	    String currentDate = getCurrentDate();
            psInsert.setString(2,currentDate);
	    psInsert.executeUpdate();
	    psInsert.close();
         Database.commit();
       }
       catch (SQLException e)
       {
         Database.rollback(false);
         throw(e);
       }
       finally
       {
         closeQuietly(null, psInsert);
       }
     }
   }


public static synchronized  void addGroup(String groupid, String groupDesc) throws SQLException
   {
     if (!verifyInDB(groupid))
     {
       PreparedStatement psInsert = null;
       try
       {
         String insert = "INSERT INTO spadba.GroupInfo ( GroupId, CreateDate, Name ) VALUES( ?, ?, ? )";
         psInsert = Database.createPrepareStatement(insert);
	    psInsert.setString(1,groupid);
	    String currentDate = getCurrentDate();
            psInsert.setString(2,currentDate);
            psInsert.setString(3,groupDesc);
	    psInsert.executeUpdate();
	    psInsert.close();
       Database.commit();
       }
       catch (SQLException e)
       {
         Database.rollback(false);
         throw(e);
       }
       finally
       {
         closeQuietly(null, psInsert);
       }
     }
   }

   /**
    * An id that verifyInDB does not find is a silent no-op; no exception is raised.
    */
   public static synchronized  void deleteGroup(String groupid) throws SQLException
   {
      boolean exist = verifyInDB(groupid);
      if (exist)
      {
        PreparedStatement psDelete = null;
        try
        {
           String delete = "DELETE FROM spadba.GroupInfo WHERE GroupId = ?";
           psDelete  = Database.createPrepareStatement(delete);
            psDelete.setString(1,groupid);
            psDelete.executeUpdate();
            psDelete.close();
            Database.commit();
        }
	catch (SQLException e)
        {
         Database.rollback(false);
         throw(e);
        }
        finally
        {
          closeQuietly(null, psDelete);
        }
     }
   }
   /**
    * Close errors are swallowed so that cleanup in a finally block never hides the exception
    * already in flight; either argument may be null.
    */
   static void closeQuietly(ResultSet rs, PreparedStatement ps)
   {
     try { if (rs != null) rs.close(); } catch (SQLException e) {}
     try { if (ps != null) ps.close(); } catch (SQLException e) {}
   }

   /**
    * Uses SHORT date and SHORT time styles in the default locale and default time zone, so the
    * text depends on the host's settings.
    */
   public static String getCurrentDate()
   {
     Date date = new Date();
     TimeZone tz = TimeZone.getDefault();
     DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT);
     df.setTimeZone(tz);

     return df.format(date);
   }
}
