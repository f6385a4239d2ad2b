package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 *  SimpleVectorPH class provides functionality for managing SimpleVector objects.
 * 
 * <p>The interface consists of the following methods:
 * <ul>
 * <li>public Vector retrieve(int parentKey) 
 * <li>public void insert(Vector vector, int parentKey)
 * <li>public void delete(int parentKey)
 * </ul>
 * @see com.ibm.sdwb.bps.subsystem.build.buildManager.GenericDataPH
 */

public class SimpleVectorPH
{
    /**
     * Create a Vector from the 'SimpleVectorInfo' table in the database, using the
     * specified parent key.
     * @param parentKey The key of the parent row
     * @return The objects stored for the parent key, in key order
     * @throws SQLException If the database access fails
     */
    public static Vector retrieve(int parentKey) throws SQLException
    {
        PreparedStatement statement;
        String sql = "SELECT Type, Value FROM spadba.SimpleVectorInfo " +
            "WHERE ParentKey = ? ORDER BY Key";
        statement = Database.createPrepareStatement(sql);
        statement.setInt(1, parentKey);
        ResultSet rs = statement.executeQuery();
        
        Vector vector = new Vector();
        
        while(rs.next()) {
            // Get the required information about the object
            String type = rs.getString(1);
            String value = rs.getString(2);
            
            // Create this object            
            try {
                // The String class is looked up once and cached in stringClass for later calls.
                Class[] parms = { (stringClass == null) ?
                        (stringClass = classForName("java.lang.String")) : stringClass };
                Object[] args = { value };
                // Rebuilds the object through its one-String constructor. For example, type
                // "java.lang.Integer" with value "42" gives Integer 42. A row whose class or
                // constructor cannot be used is printed and skipped, so the result can be shorter
                // than the row count.
                Object obj = (Class.forName(type).getConstructor(parms)).newInstance(args);
                vector.addElement(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rs.close();
        statement.close();
        
        return vector;
    }
    
    /**
     * Filled on first use by retrieve and null before that.
     */
    static Class stringClass;
    
    /**
     * Place the Vector into the 'SimpleVectorInfo' table in the database, using the
     * specified parent key.  Only primitive and String object types are accepted
     * in the Vector.
     * @param vector The objects to store
     * @param parentKey The key of the parent row
     * @throws SQLException If the database access fails
     * @throws IllegalArgumentException If the Vector holds an object of another type
     */
    public static void insert(Vector vector, int parentKey) throws SQLException
    {
        PreparedStatement statement;
        String sql = "INSERT INTO spadba.SimpleVectorInfo ( Key, ParentKey, Type, Value ) " +
            "VALUES ( ?, ?, ?, ? ) ";

        statement = Database.createPrepareStatement(sql);
        
        // Store each of the individual objects in the Vector
        for(int i=0; i<vector.size(); i++) {
            Object obj = vector.elementAt(i);
            
            // Check to see if this is an acceptable type
            if (!GenericDataPH.isPrimitiveType(obj) && !(obj instanceof String)) {
                statement.close();
                throw new IllegalArgumentException(
                "Vector contains unacceptable type: " + obj.getClass().getName());
            }

            // Get a new Key for this entry
            int dbKey = GeneralPH.getNewDatabaseKey("SimpleVectorInfo");
            
            statement.setInt(1, dbKey);
            statement.setInt(2, parentKey);
            // retrieve rebuilds the object from the class name and the toString() value. A stored
            // type must therefore accept its own toString() text in a String constructor.
            statement.setString(3, obj.getClass().getName());
            statement.setString(4, obj.toString());
            statement.executeUpdate();
        }
        
        statement.close();
    }
    
    /**
     * Delete the 'SimpleVectorInfo' row(s) from the database, which has (have) the given parentKey.
     * @param parentKey The key of the parent row
     * @throws SQLException If the database access fails
     */
    public static void delete(int parentKey) throws SQLException
    {
        PreparedStatement statement;
        // Removes every row for the parent. An unknown parent key affects no rows and does not
        // fail.
        String sql = "DELETE FROM spadba.SimpleVectorInfo WHERE ParentKey = ? ";
        
        statement = Database.createPrepareStatement(sql);
        statement.setInt(1, parentKey);
        statement.executeUpdate();
        statement.close();
    }
    
    // Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError( e.getMessage() );
        }    
    }
} /* END SimpleVectorPH class */
