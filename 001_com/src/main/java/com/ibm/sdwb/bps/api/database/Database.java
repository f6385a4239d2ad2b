package com.ibm.sdwb.bps.api.database;

import COM.ibm.db2.jdbc.net.DB2Driver;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RuntimeStack;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Database does the following things :-
 #     - handles database connections (if there isn't a database connection then throw an Exception)
 #     - issues commits and rollbacks
 #     - has information for current database connections
 #     - maintains the DatabaseKey table that is used to generate keys.
*/
public class Database extends Object
{
    public static final int UNASSIGNED_KEY = -1;

    /**
     * This caps the idle connections kept in the pool, not the connections in use. It is read from
     * bps.db.max.con at class load.
     */
    public static int maxConnections = 1 ;
    private static final int _portNo_ = 6789;
    private static final String _dbName_ = "<tcp_alias>";
    /**
     * One connection per thread: each Thread maps to the connection opened for it by connect.
     */
    private static HashMap _connectionMap_ = new HashMap();
    /**
     * Maps each connection to the set of statements created on it, so that disconnect can close
     * them.
     */
    private static HashMap _connectionStatementMap_ = new HashMap();
    /**
     * Idle connections, oldest first. All access is guarded by synchronizing on the vector itself.
     */
    private static Vector connectionPool_ = new Vector();

    private static boolean isLocal_ = false;

    static
    {
        try
        {
            // A failure here is only logged, so the class still loads; later remote connects then
            // fail in DriverManager.
            DriverManager.registerDriver(new DB2Driver());
        }
        catch (Throwable e)
        {
           System.err.println("Error in loading DB2Driver ...");
           e.printStackTrace();
        }

        try
        {
            // A missing or non-numeric property throws, and the pool falls back to a single
            // connection.
            maxConnections = Integer.parseInt(System.getProperty("bps.db.max.con"));
        }
        catch (Throwable t)
        {
            maxConnections = 1 ;
        }

    }

    public static  boolean getLocalFlag() {
      return isLocal_;
    }           

    /**
     * Only switching to local mode loads the local driver. Switching back loads nothing; the
     * remote driver registered at class load then serves.
     */
    public static  void setLocalFlag(boolean flag) {           isLocal_ = flag;
       if ( isLocal_ ) {
         try {
            Class.forName( "COM.ibm.db2.jdbc.app.DB2Driver" );
         } catch ( Throwable t ) {
            System.out.println( "Error loading DB2 driver..." );
            t.printStackTrace();
         }
      }
    }     

    /**  
     * getDefaultPortNo
     * @return 
     */
    public static int getDefaultPortNo()
    {
        return _portNo_;
    }

    /**  
     * getDefaultDatabaseName
     * @return 
     */
    public static String getDefaultDatabaseName()
    {
        return _dbName_;
    }

    /**
     * connect - connects using the following information
     *     bps.db.hostName - hostname or IP address - if no hostname is given then use LocalHost
     *     bps.db.portNo - port number - if no port number is given then use default
     *     bps.db.name - DB2 database name
     *
     * @exception SQLException if there is already a database connection
     */
    public static void connect()
                            throws SQLException
    {
        String userID =
            BpsProperty.getString("bps.db.userID");
        String passwd =
            BpsProperty.getString("bps.db.passwd");
        connect(userID, passwd);
    }

    /**
     * connect - connects using the following information
     *     bps.db.hostName - hostname or IP address - if no hostname is given then use LocalHost
     *     bps.db.portNo - port number - if no port number is given then use default
     *     bps.db.name - DB2 database name
     *
     * @param userID user id
     * @param passwd user password
     * @exception SQLException if there is already a database connection
     */
    public static void connect(String userID, String passwd)
                            throws SQLException
    {
        String local = "localhost";
        // Under a security manager the host lookup is skipped, and "localhost" stays the default
        // host.
        SecurityManager securityManager = System.getSecurityManager();
        if (securityManager == null)
        {
            try
            {
                local = InetAddress.getLocalHost().getHostName();
            }
            catch (UnknownHostException uhe)
            {
                if (BpsProperty.getString("bps.db.hostName", "").trim().length() == 0)
                    throw new SQLException("Cannot connect to " + local);
            }
        }
        String hostName =
            BpsProperty.getString("bps.db.hostName",
                                  local);
        String portNo =
            BpsProperty.getString("bps.db.portNo",
                                  String.valueOf(_portNo_));
        String name =
            BpsProperty.getString("bps.db.name",
                                  _dbName_);
        connect(hostName,
                portNo,
                name,
                userID,
                passwd);
    }

    /**
     * connect - connects using the following information
     *
     * @param hostName
     * @param portNo
     * @param name
     * @param userID user id
     * @param passwd user password
     * @exception SQLException if there is already a database connection
     */
    public static void connect(String hostName, String portNo, String name,
                               String userID, String passwd)
                            throws SQLException
    {
        // Connections of threads that have ended are reclaimed first, so their entries do not
        // linger in the map.
        checkIfThreadsAreAlive();
        // This is checked for the current thread only. A closed connection that is still mapped
        // counts as not connected.
        if (isConnected() == true)
            throw new SQLException("Database connection already exists");
        Connection con = getNewConnection(hostName, portNo, name,
                                          userID, passwd);

        synchronized (Database.class)
        {
            _connectionMap_.put(Thread.currentThread(), con);
            // Each new connection starts with an empty statement set, which the create*Statement
            // methods hand to their wrappers.
            _connectionStatementMap_.add(con, new HashSet());
        }
    }

    /**
     * isConnected
     * @return boolean with the JDBC method isClosed()
     * @exception SQLException
     */
    public static boolean isConnected()
                             throws SQLException
    {
        Connection con = getConnection();
        boolean ret;
        if (con == null)
        {
            ret = false;
        }
        else if (con.isClosed())
        {
            ret = false;
        }
        else
        {
            ret = true;
        }

        return ret;
    }

    /**
     * getConnection
     * @return database connection from a map based on the current thread
     */
    protected static Connection getConnection()
    {
        // Only the calling thread's entry is seen. null means this thread never connected or has
        // disconnected.
        return (Connection) _connectionMap_.get(Thread.currentThread());
    }

    /**
     * getConnectionFromPool
     * @return database connection from pool of available connections
     */
    protected static Connection getConnectionFromPool()
    {
        synchronized (connectionPool_)
        {
           // Loops until a connection passes the check. A failing connection is dropped from the
           // pool and the next one is tried.
           while ( connectionPool_.size() != 0 )
           {
             Connection con = (Connection ) connectionPool_.elementAt(0);
             connectionPool_.removeElementAt(0);
             try                       {
               // The rollback both tests that the connection still works and discards any work
               // left pending on it.
               con.rollback();
               return con ;
             } catch ( SQLException se )              { // not a good connection !
                continue ;
             }
           }
           // null tells getNewConnection to open a fresh connection.
           return null ;
        }
    }
   
    public static void putConnectionInPool( Connection con ) throws SQLException
    {
       synchronized (connectionPool_)
       {
         // Beyond maxConnections the connection is closed instead of kept. Either way the caller
         // must not use it again.
         if (  connectionPool_.size() < maxConnections )
            connectionPool_.addElement( con ) ;
         else
            disposeConnection( con );
                    
       }
    }

    /**
     * checkIfThreadsAreAlive - checks if the thread is alive
     *     - if the thread is not alive then try to do the following
     *     - forget the Statements of its connection
     *     - rollback any modifies
     *     - close the database connection
     *     - remove the thread for the _connectionMap_ map
     */
    public static synchronized void checkIfThreadsAreAlive()
                                  throws SQLException
    {
        // Dead threads are gathered here and removed after the loop, since removing entries during
        // iteration would break the iterator.
        HashSet removeThreads = new HashSet();
        HashMapIterator beginMap = _connectionMap_.begin();
        HashMapIterator endMap = _connectionMap_.end();
        while (beginMap.equals(endMap) == false)
        {
            Thread thread = (Thread) beginMap.key();
            if (thread.isAlive() == false)
            {
                Connection con = (Connection) beginMap.value();

                try
                {
                    // Uncommitted work of an ended thread is rolled back, never committed.
                    if (con.isClosed() == false)
                        con.rollback();
                }
                catch (SQLException se)
                {
                }
                finally
                {
                    // Errors are ignored so that one broken connection does not stop the cleanup
                    // of the others. These connections are closed, not pooled.
                    try
                    {
                        // Remove the related Statements
                        _connectionStatementMap_.remove(con);

                        // try to close the Connection
                        if (con.isClosed() == false)
                            con.close();
                    }
                    catch (Exception e)
                    {
                    }
                }
                removeThreads.add(thread);
            }
            beginMap.advance();
        }

        HashSetIterator beginSet = removeThreads.begin();
        HashSetIterator endSet = removeThreads.end();
        while (beginSet.equals(endSet) == false)
        {
            Thread t = (Thread) beginSet.get();
            _connectionMap_.remove(t);
            beginSet.advance();
        }
    }

    /**
     * rollback
     * @param checkForErrors
     * @exception SQLException
     */
    public static void rollback(boolean checkForErrors)
                 throws SQLException
    {
        // With checkForErrors false, every failure is ignored, including having no connection at
        // all.
        try
        {
            Connection con = getConnection();
            if (con == null)
                throw new SQLException("A database connection does not exist");
            con.rollback();
        }
        catch (SQLException e)
        {
            if (checkForErrors)
                throw e;
        }
    }

    /**
     * commit - commits the connection of the current thread
     * @exception SQLException if there aren't valid database connections
     */
    public static void commit()
               throws SQLException
    {
        // commit any client side changes
        Connection con = getConnection();
        if (con != null)
        {
            con.commit();
            return;
        }
        else
            throw new SQLException("A database connection does not exist.");
    }

    // ----------------------------------------------------------------------
    //   CONNECTION METHODS
    // ----------------------------------------------------------------------

    /**
     * disconnect -
     *     closes the statements of the current thread's connection and
     *     returns the connection to the pool
     *
     * @exception SQLException if there is no database connection
     */
    public static void disconnect()
                 throws SQLException
    {
        Connection con = getConnection();
        if (con != null)
        {
            // The thread mapping is removed first, so this thread counts as disconnected even if
            // closing a statement below fails.
            synchronized (Database.class)
            {
                _connectionMap_.remove(Thread.currentThread());
            }

            HashSet hset = (HashSet) _connectionStatementMap_.get(con);
            HashSetIterator iter = ((HashSet) hset.clone()).begin();
            try
            {
                while (iter.hasMoreElements())
                {
                    Statement stmt = (Statement) iter.nextElement();
                    stmt.close();
                }
            }
            finally
            {
                // Rolls back the connection and returns it to the pool.
                disconnect(con);
            }
            return;
        }
        else
            throw new SQLException("A database connection does not exist.");
    }

    /**
     * disconnect
     * @param con
     */
    public static void disconnect(Connection con)
                 throws SQLException
    {
        if ( con != null ) {
           try {
              // Rolled back before pooling so the next user starts with no pending work.
              if ( con.isClosed() == false ) con.rollback();
           } catch ( SQLException se ) {
              // A connection that cannot roll back is closed rather than pooled. The rollback
              // error is thrown; if closing also fails, the close error is thrown with the
              // rollback error chained to it.
              try { disposeConnection(con); } catch ( SQLException sqle ) {
                 sqle.setNextException( se );
                 throw sqle;
              }
              throw se;
           }

           putConnectionInPool( con );
           return;
        }
        else throw new SQLException( "A database connection does not exist." );
    }

    /**
     * disposeConnection
     * @param con
     */
    public static void disposeConnection(Connection con)
                 throws SQLException
    {
        disposeConnection(con, false);
    }

    /**
     * disposeConnection
     * @param con
     * @param closeStmt
     */
    public static void disposeConnection(Connection con,
                                         boolean closeStmt)
                 throws SQLException
    {
        // A null connection is a no-op.
        if (con == null)
            return;

        if (closeStmt)
        {
            // This needs the statement set that connect creates for the connection. The set is
            // removed below whether or not statements were closed.
            HashSet hset = (HashSet) _connectionStatementMap_.get(con);
            HashSetIterator iter = ((HashSet) hset.clone()).begin();
            while (iter.hasMoreElements())
            {
                Statement stmt = (Statement) iter.nextElement();
                stmt.close();
            }
        }
        _connectionStatementMap_.remove(con);
        if (con.isClosed() == false)
            con.close();
    }

    /**
     * getAllConnections returns a string representing the existing database connection and threads
     * @return String
     */
    public static String getAllConnections()
    {
        synchronized (Database.class)
        {
            HashMapIterator beginMap = _connectionMap_.begin();
            HashMapIterator endMap = _connectionMap_.end();
            // One line per thread, "Connection[<connection>], <thread>"; the result is empty when no
            // thread is connected.
            String ret = "";
            while (beginMap.equals(endMap) == false)
            {
                String threadStr = ((Thread) beginMap.key()).toString();
                String conStr = ((Connection) beginMap.value()).toString();
                String t = "Connection[" + conStr + "], " + threadStr;
                ret = ret + t + "\n";
                beginMap.advance();
            }

            return ret;
        }
    }

    /**
     * createTable - creates table
     * @param tableName table name (without the schema)
     * @exception SQLException
     * @exception TableExistsException
     */
    public static void createTable(String tableName)
                 throws SQLException, TableExistsException
    {
        // Creates the table with a single INTEGER primary-key column named key, then seeds the
        // table's DatabaseKey row with 0. Nothing is committed here; the caller's commit or
        // rollback covers both steps.
        try
        {
            // create table in database
            String sql =
                "CREATE TABLE spadba." + tableName + " "
                + "( key INTEGER NOT NULL, "
                + "   PRIMARY KEY (key) )";

            Statement stmt = getConnection().createStatement();
            try
            {
                stmt.executeUpdate(sql);

                 sql = "INSERT INTO spadba.DatabaseKey VALUES("
                    + "'" + tableName + "' , "
                    + "0 )";

                stmt.executeUpdate(sql);
            }
            finally
            {
                stmt.close();
            }
        }
        catch (SQLException e)
        {
            // SQLState 42710 means the table already exists
               if (e.getSQLState().equals("42710"))
            {
                throw new TableExistsException(e.getMessage());
            }
            else
                throw e;
        }
    }

    /**
     * addColumnToTable - adds a column to the existing table definition
     * @param tableName
     * @param columnName
     * @param columnType
     * @exception SQLException
     */
    public static void addColumnToTable(String tableName, String columnName, String columnType)
                 throws SQLException
    {
        // add column to table in database
        String sql =
            "ALTER TABLE spadba." + tableName + " ADD COLUMN " + columnName + " " +
            columnType + " NOT NULL DEFAULT";

        // A bare DEFAULT gives existing rows the column type's system default, which NOT NULL
        // requires. Nothing is committed here.
        Statement stmt = getConnection().createStatement();
        try
        {
            stmt.executeUpdate(sql);
        }
        finally
        {
            stmt.close();
        }
    }

    /**
     * dropTable - drops table
     * @param tableName
     * @exception SQLException
     */
    public static void dropTable(String tableName)
                 throws SQLException
    {
        // drop table in database
        String sql =
            "DROP TABLE spadba." + tableName;

        Statement stmt = getConnection().createStatement();
        try
        {
            stmt.executeUpdate(sql);

             // Also removes the table's DatabaseKey row, matched on type. Nothing is committed here.
             sql = "DELETE FROM spadba.DatabaseKey "
                    + "WHERE type = '" + tableName + "'";

            stmt.executeUpdate(sql);
        }
        finally
        {
            stmt.close();
        }
    }

    /**
     * main
     * @param args
     */
    public static void main(String args[]) throws java.io.IOException
    {
        com.ibm.sdwb.bps.subsystem.systemManager.SystemManager.loadSettings(null);
        try
        {
            // "LOCAL" as the only argument selects the local driver and URL form.
            if ( args.length == 1 && args[0].equals( "LOCAL" ) ) setLocalFlag( true );

            System.out.print("...Connecting to database      ");
            Database.connect();
            System.out.println(":SUCCESS");

            // Rolled back at once, so this check leaves no changes behind.
            Database.rollback(true);

            System.out.print("...Disconnecting from database ");
            Database.disconnect();
            System.out.println(":SUCCESS");
        }
        catch (SQLException e)
        {
            System.out.println(":FAILED");
            e.printStackTrace();
        }
    }

    /**
     * connectIfIamNotConnected
     * @return true if this call made the connection
     */
    public static boolean connectIfIamNotConnected()
                          throws SQLException
    {
        // if isConnected() == true then a connection already exists ...
        if (isConnected() == true)
            return false;

        // connect to the database
        connect();
        // Pass this result to the matching commit- or rollback-and-disconnect call, so that only
        // the caller that connected also disconnects.
        return true;
    }

    /**
     * commitAndDisconnectIfIConnected
     * @param iConnected Connection if the connection should be closed
     */
    public static void commitAndDisconnectIfIConnected(boolean iConnected)
                      throws SQLException
    {
        if (iConnected == true)
        {
            try
            {
                commit();
            }
            catch (SQLException sqlx)
            {
                throw sqlx;
            }
            catch (RuntimeException rtx)
            {
                throw rtx;
            }
            finally
            {
               // Disconnect runs even when commit fails, and then rolls back before pooling. An
               // error from disconnect replaces one from commit.
               try     { disconnect(); }
               catch ( SQLException sqlx ) { throw sqlx; }
               catch ( RuntimeException rtx ) { throw rtx; }
            }
        }

    }
   
    /**
     * rollbackAndDisconnectIfIConnected
     * @param iConnected Connection if this connection should be closed
     */
    public static void rollbackAndDisconnectIfIConnected(boolean iConnected)
                      throws SQLException
    {
        if (iConnected == true)
        {
              // Rollback errors are ignored. Disconnect is always attempted, and its errors are
              // thrown.
              try { rollback(false); } finally { disconnect(); }
        }

    }

    /**
     * createStatement
     * @return BPSStatement wrapping a Statement
     */
    public static BPSStatement createStatement()
                         throws SQLException
    {
        // The thread must be connected; otherwise getConnection returns null and the next line
        // fails. Passing the connection's statement set lets disconnect close this statement
        // later.
        Connection con = getConnection();
        Statement stmt = con.createStatement();
        return new BPSStatement(stmt,
                                (HashSet) _connectionStatementMap_.get(con));
    }

    /**
     * createPrepareStatement
     * @param sql String statement
     * @return BPSPreparedStatement wrapping a preparedStatement
     */
    public static BPSPreparedStatement createPrepareStatement(String sql)
                                     throws SQLException
    {
        Connection con = getConnection();
        PreparedStatement stmt = con.prepareStatement(sql);
        return new BPSPreparedStatement(stmt,
                                        (HashSet) _connectionStatementMap_.get(con ));
    }

    /**
     * createCallableStatement
     * @param sql String statement
     * @return BPSCallableStatement wrapping a CallableStatement
     */
    public static BPSCallableStatement createCallableStatement(String sql)
                                     throws SQLException
    {
        Connection con = getConnection();
        CallableStatement stmt = con.prepareCall(sql);
        return new BPSCallableStatement(stmt,
                                        (HashSet) _connectionStatementMap_.get(con ));
    }

    /** 
     * getNewConnection
     * - creates a new database connection with the following system properties
     * - bps.db.hostName  (hostname or IP address - if no hostname is given then use LocalHost)
     * - bps.db.portNo (port number - if no port number is given then use default)
     * - bps.db.name (DB2 database name)
     * - bps.db.userID        
     * - bps.db.passwd
     * @return Connection
     */
    public static Connection getNewConnection() throws SQLException {
        String userID = BpsProperty.getString( "bps.db.userID" );
        String passwd = BpsProperty.getString( "bps.db.passwd" );
        return getNewConnection( userID, passwd );
    } 

    /** 
     * getNewConnection
     * - creates a new database connection with the following system properties
     * - bps.db.hostName  (hostname or IP address - if no hostname is given then use LocalHost)
     * - bps.db.portNo (port number - if no port number is given then use default)
     * - bps.db.name (DB2 database name)
     * @param userID user id
     * @param passwd user password
     * @return Connection
     */
    public static Connection getNewConnection(String userID, String passwd) throws SQLException  {
        String local = "localhost";
        SecurityManager securityManager = System.getSecurityManager();
        if (securityManager == null)
        {
            try
            {
                local = InetAddress.getLocalHost().getHostName();
            }
            catch (UnknownHostException uhe)
            {
                throw new SQLException("Cannot connect to " + local);
            }
        }
        String hostName =
            BpsProperty.getString("bps.db.hostName",
                                  local);
        String portNo =
            BpsProperty.getString("bps.db.portNo",
                                  String.valueOf(_portNo_));
        String name =
            BpsProperty.getString("bps.db.name",
                                  _dbName_);
        return getNewConnection(hostName,
                                portNo,
                                name,
                                userID,
                                passwd);
    } 

    /**
     * Returns a database connection. A connection from the pool is reused
     * if one is available; otherwise a new connection is created with the
     * specified parameters.
     *
     * <P>The transaction isolation level is set to TRANSACTION_READ_COMMITTED.
     *
     * @param hostName Name of the host or its IP address to which to establish a
     * connection
     * @param portNo Port number of the host
     * @param name Database name
     * @param userID User name for accessing the database
     * @param passwd User password
     * @return Connection
     */
    public static Connection getNewConnection(String hostName, String portNo,
                                              String name, String userID,
                                              String passwd)
                               throws SQLException
    {
         // A pooled connection is returned as is, and the host, port, name and user given are then
         // ignored. Only the isolation level is set again.
         Connection con = getConnectionFromPool();
         if ( con != null ) {
            con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            return con;
         }

         String url = null;
         if (isLocal_)

            url = "jdbc:db2:" + name;
         else
            url = "jdbc:db2://" + hostName +
                  ":" + portNo +
                  "/" + name;

         // Host and port are checked only in remote mode, since the local URL does not use them.
         if (isLocal_ == false)
         {
            if (hostName.trim().length() == 0)
            {
               throw new SQLException("The applet server hostname is empty");
            }

            if (portNo.trim().length() == 0)
            {
               throw new SQLException("The applet server port number is empty");
            }
         }

         if (name.trim().length() == 0)
         {
            throw new SQLException("The database name is empty");
         }

         if (userID.trim().length() == 0)
         {
            throw new SQLException("The database user name is empty");
         }

         if (passwd.trim().length() == 0)
         {
             throw new SQLException("The database user password is empty");
         }

         con = DriverManager.getConnection(url, userID, passwd);
         con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
         // With auto-commit off, work stays pending until commit or rollback.
         con.setAutoCommit(false);
         return con;
    }


    /**
     * Method printStackTrace
     */
    private static void printStackTrace()
    {
        // The exception is created only to print the current call path; it is never thrown.
        NullPointerException e = new NullPointerException();
        e.printStackTrace();
    }

    /**
     * threadName
     */
    private static String threadName()
    {
        return "Thread name = " + Thread.currentThread().getName() + "; ";
    }

    /**
     * threadInfo
     */
    private static String threadInfo()
    {
        return "Thread name = " + Thread.currentThread().getName() + "; "
               + RuntimeStack.getStackFrames();
    }


}
