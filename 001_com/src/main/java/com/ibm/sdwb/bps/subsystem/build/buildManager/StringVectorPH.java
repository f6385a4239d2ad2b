package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.buildEditor.document.TrackAttributes;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  StringVectorPH class provides functionality for managing String objects in Vectors.
 * 
 * <p>The interface consists of the following methods:
 * <ul>
 * <li>public Vector retrieve(int parentVersionId, int vectorType) 
 * <li>public void insert(Vector vector, int buildKey, int parentVersionId, int vectorType)
 * <li>public void delete(int parentVersionId, int vectorType)
 * </ul>
 */

public class StringVectorPH
{
    /**
     * These codes are stored in the VectorType column. Only IMAGECREATION_PACKAGE_PREDECESSORS
     * rows hold plain strings. Every other type is read and written as prefix|name|state|abstract.
     */
    public static final int CMVCLEVELDATA_DEFECTTRACKS = 1;
    public static final int CMVCLEVELDATA_FEATURETRACKS = 2;
    public static final int IMAGECREATION_PACKAGE_PREDECESSORS = 3;
    public static final int IMAGECREATION_BLDNPKG_PREDECESSORS = 4;
    
    /** Create a Vector from the 'StringVectorInfo' table in the database, using the
     *  specified VersionId and vector Type.
     *  @param  parentVersionId
     *  @param  vectorType
     *  @return Vector containing components of track information
     *  @exception  SQLException
     */
    public static Vector retrieve(int parentVersionId, int vectorType) throws SQLException
    {
        PreparedStatement statement;
        
        String sql = "SELECT Content " +
            "FROM spadba.StringVectorInfo " +
            "WHERE ParentKey = ? AND VectorType = ? " +
            "ORDER BY IndexNum ";
        statement = Database.createPrepareStatement(sql);
        
        statement.setInt(1, parentVersionId);
        statement.setInt(2, vectorType);
        ResultSet rs = statement.executeQuery();
        String prefix = "";
        String name = "";
        String state = "";
        String abstractInfo = "";
        Vector infoVector = new Vector();
        
        try{
            while(rs.next()) {
                // Get the required information about the defect
                String infoString = rs.getString(1);
                // Package predecessor rows are returned as the raw column text, without parsing.
                if(vectorType==IMAGECREATION_PACKAGE_PREDECESSORS){
                    infoVector.addElement(infoString);
                    continue;
                }
                StringTokenizer strTok = new StringTokenizer(infoString, "|");
                // StringTokenizer skips empty tokens, so after a leading '|' the first token is
                // the name. This check keeps the name out of the prefix. For example,
                // "|123|open|Crash" gives prefix "", name "123", state "open" and abstract
                // "Crash".
                if(infoString.startsWith("|")){
                    prefix ="";
                }else{
                    try{
                        prefix = strTok.nextToken();
                    }catch(NoSuchElementException x){
                        prefix = "";
                    }
                }
                // Missing trailing fields become empty strings. An empty field in the middle is
                // skipped by the tokenizer, so later fields shift left: "P||open|x" gives name
                // "open".
                try{
                    name = strTok.nextToken();
                }catch(NoSuchElementException x){
                    name = "";
                }
                try{
                    state = strTok.nextToken();
                }catch(NoSuchElementException x){
                    state = "";
                }
                try{
                    abstractInfo = strTok.nextToken();
                }catch(NoSuchElementException x){
                    abstractInfo = "";
                }
    
                // Create the object
                TrackAttributes d = new TrackAttributes(prefix, name, state, abstractInfo);
                infoVector.addElement(d);
            }
        } finally {
            // Closed in finally so that a failure while parsing still releases the result set and
            // statement.
            rs.close();
            statement.close();
        }
    
    return infoVector;
    }
    
    /** Place the Vector into the 'StringVectorInfo' table in the database, using the
     * specified parentVersionId.
     * @param   infoString
     * @param   buildKey
     * @param   parentVersionId
     * @param   vectorType
     * @exception   SQLException
     */
    public static void insert(Vector infoString, int buildKey, int parentVersionId, int vectorType) throws SQLException
    {
        PreparedStatement statement;
        String sql = "INSERT INTO spadba.StringVectorInfo( Key, BuildInfoKey, ParentKey, VectorType, " +
            "IndexNum, Content ) " +
            "VALUES( ?, ?, ?, ?, ?, ? ) ";
    
        statement = Database.createPrepareStatement(sql);
        
        // Store each of the individual defects in the Vector
        for (int i = 0; i < infoString.size(); i++)
        {
            // Get a new Key for this entry
            int mainkey;
    
            mainkey = GeneralPH.getNewDatabaseKey("StringVectorInfo");
    
            statement.setInt(1, mainkey);
            statement.setInt(2, buildKey);
            statement.setInt(3, parentVersionId);
            statement.setInt(4, vectorType);
            // IndexNum is the element's position. retrieve orders by it to return the Vector in
            // its original order.
            statement.setInt(5, i);
            if (vectorType == IMAGECREATION_PACKAGE_PREDECESSORS) {
                // Elements of this vector type must be Strings. They are trimmed before storing.
                statement.setString(6, ((String)infoString.elementAt(i)).trim());
            } else {
                Object obj = infoString.elementAt(i);
                if (obj instanceof TrackAttributes) {
                    TrackAttributes trackAttributes = (TrackAttributes)obj;
                    // Uses the same '|' layout that retrieve splits. Trimming removes spaces only
                    // at the two ends of the joined string.
                    String trackString = trackAttributes.getPrefix() + "|" + trackAttributes.getName() + "|" + trackAttributes.getState() + "|" + trackAttributes.getAbstract();
                    statement.setString(6, trackString.trim());
                } else if (obj instanceof Vector) {
                    Vector v = (Vector)obj;
                    Enumeration enumeration = v.elements();
                    while (enumeration.hasMoreElements()) {
                        String trackString2 = (String)enumeration.nextElement();                   
                        statement.setString(6, trackString2.trim());
                    }
                } else {
                    // Any other element still gets a row, with empty content, so IndexNum stays
                    // contiguous. retrieve reads such a row back as a TrackAttributes with all
                    // fields empty.
                    statement.setString(6, "");                
                }
            }
            statement.executeUpdate();
        }
        
        statement.close();
    }
    
    /** Delete the 'StringVectorInfo' row(s) from the database, which has
     *  (have) the given parentVersionId and vectorType.
     *  @param  parentVersionId
     *  @exception  SQLException
     */
    public static void delete(int parentVersionId, int vectorType) throws SQLException
    {
        PreparedStatement statement;
        // Removes only the rows of the given vector type for that parent.
        String sql = "DELETE FROM spadba.StringVectorInfo WHERE ParentKey = ? AND VectorType = ? ";
    
        statement = Database.createPrepareStatement(sql);
        statement.setInt(1, parentVersionId);
        statement.setInt(2, vectorType);
        statement.executeUpdate();
        statement.close();
    }
    
}
