package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This is the PersistenceHandler for the ArchivedTaskData object.
 */
public class ArchivedTaskDataPH extends PersistenceHandler {
    private static final String ARCHIVED_TASK_DATA_TABLE = "spadba.TaskProvEnv";
    private ArchivedTaskData container;

    public ArchivedTaskDataPH() {
        // With this constructor, setContainer must be called before any database method, because
        // every one of them dereferences the container.
        this.container = null;
    }

    public ArchivedTaskDataPH(ArchivedTaskData container) {
        this.container = container;
    }

    public ArchivedTaskData getContainer() {
        return (container);
    }

    public void setContainer(ArchivedTaskData container) {
        this.container = container;
    }

    /**
     * This method creates an entry in the database for this archived data object.  It also takes the
     * newly acquired database key and sets it into this object.
     *
     * @throws SQLException - this exception will be thrown by any database error
     */
    public void create()
            throws SQLException {
        // Need connection management if we are in non-transaction mode
        boolean isConnected = false;
        PreparedStatement insertStatement = null;
        Statement queryStatement = null;

        // If no connection is open, this method opens its own, commits after writing and
        // disconnects in finally. If one is already open, the caller owns commit and disconnect.
        try {
            if (!Database.isConnected()) {
                // This is being called in non-transaction mode
                Database.connect();
                isConnected = true;
            }

            // The row's key column takes the container's current key. The query after the insert
            // then reloads the key by TaskKey.
            String insertSqlCommand = new StringBuffer()
                    .append("INSERT INTO ").append(ARCHIVED_TASK_DATA_TABLE)
                    .append(" VALUES ( ")
                    .append(PersistenceHandler.intToDB(container.getDatabaseKey())).append(", ")
                    .append(PersistenceHandler.intToDB(container.getTaskHistoryKey())).append(", ")
                    .append("? )").toString();

            insertStatement = Database.createPrepareStatement(insertSqlCommand);
            insertStatement.setString(1, container.getEnvironment());

            insertStatement.executeUpdate();

            if (isConnected) {
                // In non-transaction mode we will commit each statement
                Database.commit();
            }

            // We also need to set the new database key into our object
            String querySqlCommand = new StringBuffer()
                    .append("SELECT Key FROM ").append(ARCHIVED_TASK_DATA_TABLE)
                    .append(" WHERE TaskKey = ")
                    .append(PersistenceHandler.intToDB(container.getTaskHistoryKey())).toString();

            // The key is looked up by TaskKey. If several rows share the task key, the first row
            // returned wins. If none is found, the container's key is left as it was.
            queryStatement = Database.createStatement();

            ResultSet resultSet = queryStatement.executeQuery(querySqlCommand);

            if (resultSet.next()) {
                container.setDatabaseKey(resultSet.getInt("Key"));
            }
        } finally {
            // Statements are closed before any disconnect, and disconnecting happens only when
            // this method opened the connection.
            if (insertStatement != null) {
                insertStatement.close();
            }

            if (queryStatement != null) {
                queryStatement.close();

            }

            if (isConnected) {
                // Disconnect if we connected
                Database.disconnect();
            }
        }
    }

    /**
     * This method reads and unpacks the data from the database
     *
     * @throws SQLException - this exception will be thrown by any database error
     */
    public void read()
            throws SQLException {
        // Need connection management if we are in non-transaction mode
        boolean isConnected = false;
        Statement statement = null;

        try {
            if (!Database.isConnected()) {
                // This is being called in non-transaction mode
                Database.connect();
                isConnected = true;
            }

            // The row is found by task history key, not database key. When no row matches, the
            // container is left unchanged. The Description column holds the environment text.
            String sqlCommand = new StringBuffer()
                    .append("SELECT Key, Description FROM ").append(ARCHIVED_TASK_DATA_TABLE)
                    .append(" WHERE TaskKey = ")
                    .append(PersistenceHandler.intToDB(container.getTaskHistoryKey())).toString();

            statement = Database.createStatement();

            ResultSet resultSet = statement.executeQuery(sqlCommand);

            if (resultSet.next()) {
                container.setExistsInDB(true);
                container.setDatabaseKey(resultSet.getInt("Key"));

                container.setEnvironment(resultSet.getString("Description"));
            }
        } finally {
            if (statement != null) {
                statement.close();
            }

            if (isConnected) {
                // Disconnect if we connected
                Database.disconnect();
            }
        }
    }

    /**
     * This method updates an entry in the database for this archived data object.
     *
     * @throws SQLException - this exception will be thrown by any database error
     */
    public void update()
            throws SQLException {
        // Need connection management if we are in non-transaction mode
        boolean isConnected = false;
        PreparedStatement statement = null;

        try {
            if (!Database.isConnected()) {
                // This is being called in non-transaction mode
                Database.connect();
                isConnected = true;
            }

            // The row is matched by database key, unlike read(), which matches by TaskKey. The key
            // must already be set by create(), read() or verifyIsInDB().
            String sqlCommand = new StringBuffer()
                    .append("UPDATE ").append(ARCHIVED_TASK_DATA_TABLE)
                    .append(" SET Description = ? ").append(" WHERE Key = ")
                    .append(PersistenceHandler.intToDB(container.getDatabaseKey())).toString();

            statement = Database.createPrepareStatement(sqlCommand);
            statement.setString(1, container.getEnvironment());

            statement.executeUpdate();

            if (isConnected) {
                // In non-transaction mode we will commit each statement
                Database.commit();
            }
        } finally {
            if (statement != null) {
                statement.close();
            }

            if (isConnected) {
                // Disconnect if we connected
                Database.disconnect();
            }
        }
    }

    /**
     * This method deletes an entry in the database for this archived data object.  It also sets the databas
     * key for this object to an invalid value.
     *
     * @throws SQLException - this exception will be thrown by any database error
     */
    public void delete()
            throws SQLException {
        // Need connection management if we are in non-transaction mode
        boolean isConnected = false;
        Statement statement = null;

        try {
            if (!Database.isConnected()) {
                // This is being called in non-transaction mode
                Database.connect();
                isConnected = true;
            }

            // The key is reset to -1 only after the delete and any commit succeed. If an exception
            // is thrown, the container keeps its old key.
            String sqlCommand = new StringBuffer()
                    .append("DELETE FROM ").append(ARCHIVED_TASK_DATA_TABLE)
                    .append(" WHERE Key = ")
                    .append(PersistenceHandler.intToDB(container.getDatabaseKey())).toString();

            statement = Database.createStatement();

            statement.executeUpdate(sqlCommand);
            if (isConnected) {
                // In non-transaction mode we will commit each statement
                Database.commit();
            }

            // Set the database key to an invalid value
            container.setDatabaseKey(-1);
        } finally {
            if (statement != null) {
                statement.close();
            }

            if (isConnected) {
                // Disconnect if we connected
                Database.disconnect();
            }
        }
    }

    /**
     * Determine if this object has an entry in the database
     *
     * @return boolean - true if the object's reference to the database was found, false if not.
     * @throws SQLException - this exception will be thrown by any database error
     */
    public boolean verifyIsInDB()
            throws SQLException {
        // Need connection management if we are in non-transaction mode
        boolean isConnected = false;
        Statement statement = null;

        try {
            if (!Database.isConnected()) {
                // This is being called in non-transaction mode
                Database.connect();
                isConnected = true;
            }

            // When a row is found, its key is copied into the container as a side effect. The
            // finally block still runs after either return.
            String sqlCommand = new StringBuffer()
                    .append("SELECT Key FROM ").append(ARCHIVED_TASK_DATA_TABLE)
                    .append(" WHERE TaskKey = ")
                    .append(PersistenceHandler.intToDB(container.getTaskHistoryKey())).toString();

            statement = Database.createStatement();

            ResultSet resultSet = statement.executeQuery(sqlCommand);

            if (resultSet.next()) {
                container.setDatabaseKey(resultSet.getInt("Key"));

                return (true);
            } else {
                return (false);
            }
        } finally {
            if (statement != null) {
                statement.close();
            }

            if (isConnected) {
                // Disconnect if we connected
                Database.disconnect();
            }
        }
    }
}
