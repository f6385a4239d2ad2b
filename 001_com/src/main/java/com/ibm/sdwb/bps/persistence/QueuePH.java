/*
 * Moves a queue record between an in-memory Queue and the spadba.Queue table, with its owner rows
 * in spadba.QueueOwner and its monitor rows in spadba.QueueMonitorList. setContainer binds the
 * handler to one Queue, and every instance method then reads or writes that container's fields and
 * database key. A key of -1 means the row has not been found, so read falls back to matching on
 * name, country and center. create, update and delete write the queue row first and then rewrite
 * the child rows with updateOwners and updateMonitors, which need the queue's key to be set. The
 * static methods load queue lists without a bound container.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.QueueFilter;
import com.ibm.sdwb.bps.client.serviceGui.QueueView;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class QueuePH extends PersistenceHandler
{

/**
 * The one Queue this handler persists; every instance method dereferences it, so setContainer must
 * be called first.
 */
private Queue container_;

  public void setContainer(Queue container)
   {
      // Only the first non-null container sticks; later calls leave the existing binding in place.
      if(container_ == null)
       {
         container_ = container;
       }
   }


 public boolean verifyIsInDB()
  throws java.sql.SQLException
   {

    /*
     *  Check if the queue is in the DB and set the Database key
     */
     String select = " SELECT key ";
     select += " FROM spadba.Queue";
     // Name, center and country are upper-cased before matching, so a queue named "q1" and one
     // named "Q1" match the same row.
     select += " WHERE name = " + stringToDB(container_.getName().toUpperCase());
     select += " AND center = " + stringToDB(container_.getCenter().toUpperCase());
     select += " AND country = " + stringToDB(container_.getCountry().toUpperCase());

     // Holds the stored key of the first matching row, or -1 when no row matches, which is the
     // same marker the other methods treat as not yet in the database.
     int key ;
     Statement stmt = Database.createStatement();
     try {
     ResultSet rs = stmt.executeQuery(select);
     if (rs.next())
       {
         key = rs.getInt("key");
       }
     else
       {
        key = -1;
       }
     } finally {
       stmt.close();
     }
     container_.setDatabaseKey(key);
     // The result is derived from the key just stored, so the container's key changes as a side
     // effect of this check.
     return ( container_.getDatabaseKey() != -1);
   }


  public void read()
   throws java.sql.SQLException
    {
     Statement stmt = null;
     ResultSet rs = null;

     try   {

             String select;
             // A key of -1 means the row id is not known yet, so the row is found by its natural
             // keys instead.
             if( container_.getDatabaseKey() == -1 )
             /*
              *  Read by unique keys
              */
              {
               select = " SELECT *  FROM spadba.Queue  WHERE";
               select += " name = " + stringToDB(container_.getName().toUpperCase());
               select += " AND country = " + stringToDB(container_.getCountry().toUpperCase());
               select += " AND center = " + stringToDB(container_.getCenter().toUpperCase());
              }
             else
             /*
              *  Read by primary key
              */
              {
               select = " SELECT * FROM spadba.Queue ";
               select += " WHERE key  = " + intToDB(container_.getDatabaseKey());
              }


             stmt = Database.createStatement();
             rs = stmt.executeQuery(select);


             // Only the first row is read; when none matches, existsInDB is set false and the
             // container's other fields keep their earlier values.
             if (rs.next())
              {
                container_.setExistsInDB(true);
                container_.setDatabaseKey(rs.getInt("key")) ;

                container_.setCountry(rs.getString("country")) ;
                container_.setCenter(rs.getString("center")) ;
                container_.setName(rs.getString("name")) ;

                container_.setNumCalls(rs.getInt("numCalls")) ;
                container_.setNumAlarmedCalls(rs.getInt("numAlarmedCalls")) ;
                container_.setNumDispCalls(rs.getInt("numDispCalls")) ;


                container_.setPsarEnabled(yesNoFromDB(rs.getString("psarEnabled" ))) ;
              }
            else
              {
               container_.setExistsInDB(false);
              }

            // The result set is closed only on the normal path; the statement is closed in the
            // finally block either way.
            rs.close();

            // The child lists are loaded even when no queue row was found, and they are queried
            // with whatever key the container holds at this point.
            readOwnerList();
            readMonitorList();

           }
         finally {
                  if (stmt != null)
                   stmt.close();
                 }

  }  // end of method


 /**
  * Fills the owners list with BpsUser objects built from the userKey column; it is replaced as a
  * whole, so an empty result gives an empty list, not null.
  */
 private void readOwnerList()
   throws java.sql.SQLException
   {

    Array owners = new Array();
    Statement stmt = null;
    ResultSet rs =  null;

    try   {

            String select = "SELECT userKey" ;
            select += " FROM spadba.QueueOwner";
            select += " WHERE queueKey = " + intToDB(container_.getDatabaseKey());


            stmt = Database.createStatement();
            rs = stmt.executeQuery(select);


            while (rs.next())
              {
               /*
                *  Get the user object at this key
                */
                BpsUser user = new BpsUser (rs.getInt("userKey"));
                // Owners are kept as BpsUser objects, while monitors are kept as plain userID
                // strings; updateOwners and updateMonitors expect these two forms.
                owners.add(user);
              }
            container_.setOwners(owners);

          } finally
            {
             if (rs != null)
               rs.close();
             if (stmt != null)
               stmt.close();
            }


   }  // end of method

 /**
  * Joins the monitor rows to spadba.BpsUser so that the list holds userID strings rather than user
  * keys.
  */
 private void readMonitorList()
   throws java.sql.SQLException
   {

    Array monitors = new Array();
    Statement stmt = null;
    ResultSet rs   = null;

    try  {
           String select = " SELECT  userID" ;
           select += " FROM    spadba.QueueMonitorList, spadba.BpsUser";
           select += " WHERE   queueKey = " +  intToDB(container_.getDatabaseKey());
           select += " AND spadba.QueueMonitorList.userKey = spadba.BpsUser.key";


           stmt = Database.createStatement();
           rs = stmt.executeQuery(select);

           while (rs.next())
             {
              String userId = rs.getString("userID");
              monitors.add( userId);
             }
           container_.setMonitors(monitors);
         } finally
           {
            if (rs != null)
               rs.close();
            if (stmt != null)
               stmt.close();
           }
   }  // end of method


 public void create()
     throws java.sql.SQLException
   {
    boolean iconnected = false;
    Statement stmt = null;
    Statement stmt2 = null;

    try {
         // The row is inserted with the key value -1, and the stored key is read back below by
         // name, center and country.
         container_.setDatabaseKey(-1);

         String insert = "INSERT INTO spadba.Queue (key, country, center,";

            insert += "name, numCalls, numAlarmedCalls, numDispCalls,";

            insert += "psarEnabled )";


            insert += " VALUES  (";
            insert +=  intToDB(container_.getDatabaseKey()) + " ,";
            insert +=  stringToDB((container_.getCountry().toUpperCase())) + ",";
            insert +=  stringToDB((container_.getCenter().toUpperCase())) + ",";

            insert +=  stringToDB(container_.getName().toUpperCase()) + ",";
            insert +=  intToDB(container_.getNumCalls()) + ",";

            insert +=  intToDB(container_.getNumAlarmedCalls()) + ",";
            insert +=  intToDB(container_.getNumDispCalls()) + ",";

            insert +=  yesNoToDB(container_.isPsarEnabled());


            insert += ")";


           stmt = Database.createStatement();
           stmt.executeUpdate(insert);

          /*
           *  Read back the key of the newly created row
           */

         insert = "SELECT key FROM spadba.Queue ";

         // The lookup uses the same upper-cased natural keys as the insert, so it finds the row
         // just written, and that row's key becomes the container's key.
         insert += "WHERE name=" +  stringToDB(container_.getName().toUpperCase());
         insert += " AND   center=" + stringToDB(container_.getCenter().toUpperCase());
         insert += " AND   country=" + stringToDB(container_.getCountry().toUpperCase());

         stmt2 = Database.createStatement();
         ResultSet rs = stmt2.executeQuery(insert);
         // If no row comes back, the key stays -1, and the owner and monitor rows written below
         // carry queueKey -1.
         if (rs.next())
            container_.setDatabaseKey(rs.getInt("key"));

        } finally
          {
           if(stmt != null)
              stmt.close();
           if(stmt2 != null)
              stmt2.close();
          }

        // The child rows are written only after the key has been read back, because both helpers
        // use it as queueKey.
        updateMonitors();
        updateOwners();

  }  // end of method


  /**
   * Writes every column of the queue row by its key and then rewrites the owner and monitor rows
   * only when the container flags them as modified.
   */
  public void update()
     throws java.sql.SQLException,
            ObsoleteEditException
    {
     PreparedStatement pstmt=null;
     try {
           String update = "UPDATE spadba.Queue SET ";
           update += "country = " +  stringToDB((container_.getCountry().toUpperCase())) + ",";
           update += "center = " +  stringToDB((container_.getCenter().toUpperCase())) + ",";
           update += "name = " +  stringToDB((container_.getName().toUpperCase())) + ",";
           update += "numCalls = " +  intToDB(container_.getNumCalls()) + ",";
           update += "numAlarmedCalls = " +  intToDB(container_.getNumAlarmedCalls()) ;
           update += ",numDispCalls = " +  intToDB(container_.getNumDispCalls()) ;
           update += ",psarEnabled = " +  yesNoToDB(container_.isPsarEnabled()) ;


           update += "WHERE key = " + intToDB(container_.getDatabaseKey());

           // A prepared statement is used, but the SQL carries no parameters; every value is
           // already concatenated into the text.
           pstmt = Database.createPrepareStatement(update);
           int rowsUpdated = pstmt.executeUpdate();
           // Zero matched rows means the key no longer names a row, and that is reported as an
           // SQLException.
           if (rowsUpdated == 0)
            throw new java.sql.SQLException("the Object being updated doesn't exist in DB");
         }finally
           {
            if(pstmt != null)
               pstmt.close();
           }
  // The child tables are rewritten only when the flags are set, so an unchanged owner or monitor
  // list costs no extra statements.
  if(container_.getOwnersModified())
      updateOwners();
  if(container_.getMonitorsModified())
      updateMonitors();

  }  // end of method

  public void delete()
     throws java.sql.SQLException,
            ObsoleteEditException

   {
    Statement stmt = null;
    try {
         String delete = "DELETE FROM spadba.Queue";

         delete += " WHERE key = ";
         delete += intToDB(container_.getDatabaseKey());


         stmt = Database.createStatement();
         stmt.executeUpdate(delete);

        } finally
          {
           if(stmt != null)
              stmt.close();
          }
    // Clearing both lists makes the helpers below only delete the child rows for this key, because
    // a null list skips their insert loops.
    container_.setOwners(null);
    container_.setMonitors(null);

    // The child rows are removed only when the container's modified flags are set after the lists
    // are cleared.
    if(container_.getOwnersModified())
      updateOwners();
    if(container_.getMonitorsModified())
      updateMonitors();

   }   // end of method



 /**
  * Builds a fresh Queue for every row of spadba.Queue; an empty table gives an empty Array.
  */
 public static Array getAllQueues()
   throws java.sql.SQLException

  {
   /*
    *  Get all of the queues in the database and return an
    *  array of queues
    *
    */

   String select = "SELECT * FROM spadba.Queue" ;


   Statement stmt = Database.createStatement();
   try {
   ResultSet rs = stmt.executeQuery(select);


   Array queueArray = new Array();
   while( rs.next() )
     {
      Queue queue = new Queue();
      queue.setDatabaseKey(rs.getInt("key")) ;
      queue.setName(rs.getString("name"));
      queue.setCountry(rs.getString("country"));
      queue.setCenter(rs.getString("center"));

      queue.setNumCalls(rs.getInt("numCalls"));
                queue.setNumAlarmedCalls(rs.getInt("numAlarmedCalls"));
                queue.setNumDispCalls(rs.getInt("numdispCalls")) ;

                queue.setPsarEnabled(yesNoFromDB( rs.getString("psarEnabled" ) ) );

      queue.setExistsInDB(true);

      // Both update flags are cleared so that queues just loaded are not treated as edited.
      queue.setAKeyHasBeenUpdated(false);
      queue.setIHaveBeenUpdated(false);

      queueArray.add(queue);

     }
   return queueArray;
   } finally {
     stmt.close();
   }
  } // end of method

 /**
  * The list is fully replaced, so duplicates in the owner list produce duplicate rows, and an
  * empty or null list leaves no owner rows at all.
  */
 private void updateOwners()
  throws SQLException
 {
  /*
   *  All owners of this queue are persisted in one shot:
   *  delete the existing owner records, then insert the current ones
   */

  PreparedStatement pstmt = null;
  try   {
         String update = " DELETE FROM spadba.QueueOwner WHERE queueKey = ";
         update += intToDB(container_.getDatabaseKey());

         pstmt = Database.createPrepareStatement(update);
         pstmt.executeUpdate();

         update = null;
         update = "INSERT INTO spadba.QueueOwner VALUES( ";
         // The user key comes from a subselect on userID, so each BpsUser in the list must carry
         // its userID, not only its key.
         update += "(SELECT key FROM spadba.BpsUser where userID=?), ?" + " )" ;
         // The delete statement is closed before the variable is reused, so the finally block has
         // only the insert statement left to close.
         pstmt.close();
         pstmt = Database.createPrepareStatement(update) ;
         if (container_.getOwners()!= null)
          {
           ArrayIterator iter = container_.getOwners().begin();
           while (iter.hasMoreElements())
            {
             BpsUser user = (BpsUser) iter.nextElement();
             pstmt.setString(1,user.getUserID());
             // The queue key is the second value, so the insert relies on the table's column order
             // being user key first, then queue key.
             pstmt.setInt(2,container_.getDatabaseKey());
             pstmt.executeUpdate();
           }
         }
        } finally
          {
           if (pstmt != null)
              pstmt.close();
          }
 } // end of method

 /**
  * Follows the same delete-then-insert scheme as updateOwners, but each list element is a userID
  * string.
  */
 private void updateMonitors()
  throws SQLException
 {
  /*
   *  The monitors of this queue are a set of userids:
   *  delete all the old records and insert the current ones
   */
  PreparedStatement pstmt = null;
  try   {

         String update = " DELETE FROM spadba.QueueMonitorList WHERE queueKey = ";
         update += intToDB(container_.getDatabaseKey());

         pstmt = Database.createPrepareStatement(update);
         pstmt.executeUpdate();

         update = null;
         update = "INSERT INTO spadba.QueueMonitorList VALUES( ";
         update += "(SELECT key FROM spadba.BpsUser where userID=?), ?" + " )" ;
         pstmt.close();
         pstmt = Database.createPrepareStatement(update) ;
         if (container_.getMonitors() != null)
          {
            ArrayIterator iter = container_.getMonitors().begin();
            while (iter.hasMoreElements())
             {
              String userId = (String) iter.nextElement();
              pstmt.setString(1,userId);
              pstmt.setInt(2,container_.getDatabaseKey());
              pstmt.executeUpdate();
            }
          }
        }finally
           {
            if(pstmt != null)
               pstmt.close();
           }
 }

 /**
  * Returns one Queue per monitor row of the given userID; each Queue is built from its key alone,
  * and this method sets none of its other fields.
  */
 public static Array  getMonitoredQueues(String bpsUserId)
 throws SQLException
 {
  /*
   *  Get all the queues monitored by a particular
   *  user of the system
   */

   Array queueArray = new Array();

   String query = "SELECT queuekey ";
   query += " FROM  spadba.BpsUser, spadba.QueueMonitorList ";
   query += " WHERE spadba.BpsUser.userID = " + stringToDB(bpsUserId);
   query += " AND ";
   query += " spadba.BpsUser.key = spadba.QueueMonitorList.userKey";

   Statement stmt = Database.createStatement();
   try {
   ResultSet rs = stmt.executeQuery(query);

   while ( rs.next() )
      {
       Queue queue = new Queue(rs.getInt("queueKey"));
       queueArray.add(queue);
      }
   return queueArray;
   } finally {
     stmt.close();
   }
 }


 /**
  * Finds the owners through the queue's name, country and center rather than its stored key, so it
  * can run before the key is known.
  */
 public Array getQueueOwners()
  throws java.sql.SQLException
 {
                /*
                 *  Return the set of users that are the owners
                 *  of this particular Queue
                 */

                Array ownerArray = new Array();
                Statement stmt =            Database.createStatement();
                try {

                // DISTINCT drops repeated owner rows for the same user, and each remaining userKey
                // becomes one BpsUser.
                String query =      " SELECT DISTINCT userKey ";
                 query                                         +=  " FROM spadba.Queue, spadba.QueueOwner ";
                 query                                         +=  " WHERE spadba.Queue.name = " + stringToDB(container_.getName()) + " AND";
                 query                                         +=  " spadba.Queue.country = " + stringToDB(container_.getCountry()) + " AND";
                 query                                         +=  " spadba.Queue.center = " + stringToDB(container_.getCenter()) + " AND";
                 query                                         +=  " spadba.Queue.key = QueueOwner.queueKey ";


                ResultSet rs = stmt.executeQuery(query);

                while (rs.next())
                {
                                BpsUser user = new BpsUser (rs.getInt("userKey"));
                                ownerArray.add(user);
                }
                return ownerArray;
                } finally {
                  stmt.close();
                }
  }

 /**
  * Unlike readMonitorList, this returns BpsUser objects built from userKey instead of userID
  * strings, and it looks the queue up by the container's database key.
  */
 public Array getQueueMonitors()
          throws java.sql.SQLException
 {
                /*
                 *  Return the set of user objects who monitor
                 *  this Queue
                 */
                  Array monitorArray = new Array();
                Statement stmt =         Database.createStatement();
                try {
 String query                                        =  " SELECT  userKey";
  query                                        +=  " FROM    spadba.QueueMonitorList, spadba.BpsUser";
 query                                                  +=  " WHERE   queueKey = " + intToDB(container_.getDatabaseKey());
 query                                                  +=  " AND spadba.QueueMonitorList.userKey = BpsUser.key";

                ResultSet rs = stmt.executeQuery(query);
                while (rs.next())
                {
                                BpsUser user = new BpsUser (rs.getInt("userKey"));
                                monitorArray.add(user);
                }
                return monitorArray;
                } finally {
                  stmt.close();
                }

 }

   /**
   * get all the queues filtered by a filter.
   *
   * @return Array of View.
   */
  public static Array getQueues(QueueFilter filter)
  throws java.sql.SQLException {
    // Each QueueView gets country, center, name, numCalls and numAlarmedCalls; key is selected
    // only for the ordering.
    Array queueViewArray = new Array();
    StringBuffer query = new StringBuffer();

    query.append("SELECT ");
    query.append(" key, ");
    query.append(" country, ");
    query.append(" center, ");
    query.append(" name, ");
    query.append(" numCalls, ");
    query.append(" numAlarmedCalls ");
    query.append(" FROM spadba.Queue ");
    // The filter's query text is appended after WHERE exactly as given; blank or whitespace-only
    // text returns every queue, and a null query throws before any SQL runs.
    if(filter.getQuery().trim().length() != 0) {
      query.append(" WHERE ");
      query.append(filter.getQuery());
    }
    // Ordering by key gives the views a stable order across calls.
    query.append(" ORDER BY key");

    Statement stmt = Database.createStatement();
    try {
    ResultSet rs = stmt.executeQuery(query.toString());

    while (rs.next()) {
      QueueView queueView = new QueueView();
      queueView.setCountry(rs.getString("country"));
      queueView.setCenter(rs.getString("center"));
      queueView.setName(rs.getString("name"));
      queueView.setNumCalls(rs.getInt("numCalls"));
      queueView.setNumAlarmedCalls(rs.getInt("numAlarmedCalls"));
      queueViewArray.add(queueView);
    }
    rs.close();
    } finally {
    stmt.close();
    }
    return queueViewArray;
  }
 }
