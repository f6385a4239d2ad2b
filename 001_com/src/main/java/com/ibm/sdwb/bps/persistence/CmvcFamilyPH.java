/*
 * Maps a CmvcFamily object to one row of spadba.CmvcFamily and answers related queries by family
 * name. The container is attached once through setContainer and must be set before any instance
 * method runs, since each of them dereferences it. create, update, read and delete move the
 * family's thirteen columns between that row and the container. The return-answer-type to
 * closing-type mapping is written as two space-separated strings and paired back token by token on
 * read. The static helpers need no container: they take a family name to query CmvcRelease and
 * RetainRelease rows, or list the key of every family.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Persistence handler for CMVC Family
 */


class CmvcFamilyPH extends com.ibm.sdwb.bps.persistence.PersistenceHandler {
    /**
     * The family whose fields are written to and loaded from the row; once set it never changes
     * for this handler.
     */
    private CmvcFamily container_;

    CmvcFamilyPH() {
    }

    /**
     * Only the first call attaches a family; later calls are ignored, so one handler serves
     * exactly one family.
     */
    void setContainer(CmvcFamily cmvcFamily) {
        if (container_ == null) {
            container_ = cmvcFamily;
        }
    }

    void create() throws SQLException {



        PreparedStatement pstmt = null;
        Statement stmt = null;
        try {
            StringBuffer insert = new StringBuffer();
            // The key column is written as 0. After a successful insert the key is reread by name
            // below, so the container takes whatever key the table holds for that row. If that
            // lookup finds nothing, the container keeps 0.
            container_.setDatabaseKey(0);
            insert.append("INSERT INTO spadba.CmvcFamily VALUES ");
            // Thirteen positional markers, one per column in this order: key, name, prefix, naming
            // convention, return-answer types, closing types, state, type, authentication type,
            // auth ID, path, APAR owner, open-on-assign. read() relies on the same order.
            insert.append("(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            pstmt = Database.createPrepareStatement(insert.toString());

            pstmt.setInt(1, container_.getDatabaseKey());
            pstmt.setString(2, container_.getName());
            pstmt.setString(3, container_.getCmvcDefectPrefix());
            pstmt.setString(4, 
                            container_.getDefectNamingConvention().getString
                            ());
            pstmt.setString(5, getDefectReturnAnswerTypes());
            pstmt.setString(6, getAparClosingTypes());
            pstmt.setString(7, container_.getState().getString());
            pstmt.setString(8, container_.getType().getString());
            pstmt.setString(9, 
                            container_.getAuthenticationType().getString()
                            );
            pstmt.setString(10, container_.getCmvcFamilyAuthID());
            pstmt.setString(11, container_.getPath());
            AparOwner aparOwner = container_.getAparOwner();
            // An uninitialized APAR owner is stored as SQL NULL instead of its string form; read()
            // turns NULL back into an owner built from the empty string.
            if (aparOwner.equals(AparOwner.UNINITIALIZED)) {
                pstmt.setNull(12, Types.VARCHAR);
            }
            else {
                pstmt.setString(12, aparOwner.getString());
            }
            // The flag is stored as one character, y for true and n for false.
            pstmt.setString(13, container_.openAparOnDefectAssign() ? "y" :
                             "n");
            int created = pstmt.executeUpdate();
            // The key is reread only when a row was inserted. The lookup is by name alone, and the
            // first matching row supplies the key.
            if (created  > 0) {
                StringBuffer query = new StringBuffer();
                query.append(" SELECT key FROM spadba.CmvcFamily ");
                query.append("WHERE name = ");
                query.append(stringToDB(container_.getName()));
                stmt = Database.createStatement();
                ResultSet rs = stmt.executeQuery(query.toString());
                if (rs.next()) {
                    container_.setDatabaseKey(rs.getInt("key"));
                }
            }
        }
        finally {
            if (pstmt != null) {
                pstmt.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Overwrites every column except the key in the row whose key equals the container's key, so
     * the family name itself can be changed here. The container must already hold a valid key,
     * such as one set by create(), read() or verifyIsInDB().
     */
    void update() throws SQLException {



        PreparedStatement pstmt = null;
        try {
            StringBuffer update = new StringBuffer();
            update.append("UPDATE spadba.CmvcFamily SET ");
            update.append("defectPrefix=?, ");
            update.append("defectNamingConv=?, ");
            update.append("defectRetAnsTypes=?, ");
            update.append("aparClosingTypes=?, ");
            update.append("state=?, ");
            update.append("type=?, ");
            update.append("authenticationType=?, ");
            update.append("cmvcFamilyAuthID=?, ");
            update.append("path=?, ");
            update.append("aparOwner=?, ");
            update.append("openAparOnAssign=?, ");
            update.append("name=? ");
            update.append("WHERE key=?");
            pstmt = Database.createPrepareStatement(update.toString());

            pstmt.setString(1, container_.getCmvcDefectPrefix());
            pstmt.setString(2, 
                            container_.getDefectNamingConvention().getString
                            ());
            pstmt.setString(3, getDefectReturnAnswerTypes());
            pstmt.setString(4, getAparClosingTypes());
            pstmt.setString(5, container_.getState().getString());
            pstmt.setString(6, container_.getType().getString());
            pstmt.setString(7, 
                            container_.getAuthenticationType().getString()
                            );
            pstmt.setString(8, container_.getCmvcFamilyAuthID());
            pstmt.setString(9, container_.getPath());
            AparOwner aparOwner = container_.getAparOwner();
            if (aparOwner.equals(AparOwner.UNINITIALIZED)) {
                pstmt.setNull(10, Types.VARCHAR);
            }
            else {
                pstmt.setString(10, aparOwner.getString());
            }
            pstmt.setString(11, container_.openAparOnDefectAssign() ? "y" :
                             "n");
            pstmt.setString(12, container_.getName());
            pstmt.setInt(13, container_.getDatabaseKey());
            int updated = pstmt.executeUpdate();
            // No row with that key means the family was never created or has been deleted. This is
            // raised as an SQLException whose message includes the container's text.
            if (updated == 0) {
                StringBuffer msg = new StringBuffer();
                msg.append("The Family being updated does not exist ");
                msg.append("in the BPS database.\n");
                msg.append(container_.toString());
                throw new SQLException(msg.toString());
            }
        }
        finally {
            if (pstmt != null) {
                pstmt.close();
            }
        }
    }

    /**
     * Loads the container from its row, chosen by name when the key is -1 and by key otherwise. On
     * a match every field is set and existsInDB becomes true. With no match only existsInDB
     * changes, to false, and the other fields keep their values.
     */
    void read() throws SQLException {


        Statement stmt = null;
        try {

            StringBuffer select = new StringBuffer();
            select.append("SELECT * FROM spadba.CmvcFamily ");
            if (container_.getDatabaseKey() == -1) {
                select.append("WHERE name = ");
                select.append(stringToDB(container_.getName()));
            }
            else {
                select.append("WHERE key = ");
                select.append(intToDB(container_.getDatabaseKey()));
            }
            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(select.toString());
            if (rs.next()) {
                // Columns are read by position, so the table must keep the same column order that
                // create() writes.
                container_.setDatabaseKey(rs.getInt(1));
                container_.setName(rs.getString(2));
                container_.setCmvcDefectPrefix(rs.getString(3));
                container_.setDefectNamingConvention(new DefectNamingConvention(
                    rs.getString(4)));
                // Closing types are lowercased before being paired with the return-answer types.
                setMapDefectReturnAnswerTypeToAparClosingType(
                    rs.getString(5), rs.getString(6
                    ).toLowerCase());
                container_.setState(new CmvcFamilyState(rs.getString(7)));
                container_.setType(new CmvcFamilyType(rs.getString(8)));
                container_.setAuthenticationType(
                    new AuthenticationType(rs.getString(
                    9)));
                container_.setCmvcFamilyAuthID(rs.getString(10));
                container_.setPath(rs.getString(11));


                String aparOwner = rs.getString(12);
                // wasNull refers to the getString call just before it, so the two must stay
                // adjacent. A NULL owner becomes the empty string, and the container still gets an
                // AparOwner object.
                if (rs.wasNull()) {
                    aparOwner = "";
                }

                container_.setAparOwner(new AparOwner(aparOwner));
                container_.setOpenAparOnDefectAssign(yesNoFromDB(rs.getString(13)));
                container_.setExistsInDB(true);
            }
            else {
                container_.setExistsInDB(false);
            }
            rs.close();
        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Removes the row with the container's key. If no row matches, no error is raised, and the
     * container's fields are left unchanged.
     */
    void delete()
    throws SQLException {



        Statement stmt = null;
        try {
            StringBuffer delet = new StringBuffer();
            delet.append("DELETE FROM spadba.CmvcFamily ");
            delet.append("where key =");
            delet.append(intToDB(container_.getDatabaseKey()));
            stmt = Database.createStatement();
            stmt.executeUpdate(delet.toString());
        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Looks up the key by the container's name and stores it, -1 included. A false result
     * therefore also resets the key to -1, so a later read() searches by name.
     */
    boolean verifyIsInDB()
    throws SQLException {



        String name = container_.getName();
        int familyKey = getKeyForFamily(name);
        container_.setDatabaseKey(familyKey);
        if (container_.getDatabaseKey() == -1) {
            return false;
        }
        return true;
    }

    /**
     * Collects the CMVC release name from each row joining RetainRelease to a release of the named
     * family and to RetainComponent. The property is editable only when no name repeats. The
     * HashSet drops duplicates while the Vector keeps every row, so their sizes differ exactly
     * when a name occurs twice. For example, rows r1, r2, r1 give sizes 2 and 3 and return false;
     * no rows give 0 and 0 and return true.
     */
    static boolean isAutoSysroutePropertyEditable(String familyName)
    throws SQLException {



        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = Database.createStatement();
            StringBuffer query = new StringBuffer("SELECT cr.name ");
            query.append("FROM spadba.RetainRelease AS rr, ");
            query.append(" spadba.CmvcRelease AS cr, ");
            query.append(" spadba.RetainComponent as rc ");
            query.append("WHERE ");
            query.append("rr.cmvcRelKey = cr.key AND ");
            query.append("rr.retCompKey = rc.key AND ");
            query.append("cr.cmvcFamilyKey = ( SELECT key ");
            query.append("FROM ");
            query.append("spadba.CmvcFamily WHERE name = ");
            query.append(stringToDB(familyName));
            query.append(" )");
            rs = stmt.executeQuery(query.toString());
            HashSet set = new HashSet();
            Vector vect = new Vector();
            while (rs.next()) {
                String crname = rs.getString(1);
                set.add(crname);
                vect.addElement(crname);
            }
            if (set.size() == vect.size()) {
                return true;
            }
            else {
                return false;
            }
        }
        finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Adds one CmvcRelease, built from its key alone, for each release of any family with this
     * name. The caller's set is not cleared first. Returns true if at least one row was found.
     */
    static boolean getAllCmvcReleases(HashSet resultSet, 
                                      String familyName)
    throws SQLException {



        Statement stmt = null;
        boolean dataExists = false;
        try {
            StringBuffer select = new StringBuffer();
            select.append("SELECT key FROM spadba.CmvcRelease ");
            select.append("WHERE cmvcFamilyKey IN ( ");
            select.append("  SELECT key FROM spadba.CmvcFamily ");
            select.append("  WHERE name = ");
            select.append(stringToDB(familyName));
            select.append(")");
            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(select.toString());
            while (rs.next()) {
                dataExists = true;
                resultSet.add(new CmvcRelease(rs.getInt(1)));
            }
        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return dataExists;
    }

    //get a familykey and iterate over all the family release in that family and 
    //get the inservice property of the of the familyRelease
    static boolean getAllCmvcReleaseNamesAndService(HashSet resultSet, 
                                                    String familyName)
    throws SQLException {



        Statement stmt = null;
        boolean dataExists = false;
        try {
            StringBuffer select = new StringBuffer();
            select.append("SELECT name, inService FROM spadba.CmvcRelease ");
            select.append("WHERE cmvcFamilyKey IN ( ");
            select.append("  SELECT key FROM spadba.CmvcFamily ");
            select.append("  WHERE name = ");
            select.append(stringToDB(familyName));
            select.append(")");
            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(select.toString());
            while (rs.next()) {
                dataExists = true;
                // Each release becomes one string made of its name, the marker <isInS> and its
                // inService column. For example, name r1 with inService value v gives r1<isInS>v,
                // and callers split on the marker to recover both parts.
                String addReleaseNameService = new StringBuffer().append(rs.getString(1)).append("<isInS>").append(
                    rs.getString(2)).toString();
                resultSet.add(addReleaseNameService);
            }
        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return dataExists;
    }

    /**
     * Empties the given Array, then fills it in name order with one CmvcFamily per row, built from
     * the key alone. Returns whether any family exists.
     */
    static boolean getAllFamilies(Array cmvcFamilySet)
    throws SQLException {



        Statement stmt = null;
        boolean dataExists = false;
        try {
            String query = "SELECT key FROM spadba.CmvcFamily order by name ";
            stmt = Database.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            if (cmvcFamilySet == null) {
                cmvcFamilySet = new Array();
            }
            else {
                if (cmvcFamilySet.size() != 0) {
                    cmvcFamilySet.clear();
                }
            }
            while (rs.next()) {
                dataExists = true;
                cmvcFamilySet.add(new CmvcFamily(rs.getInt(1)));
            }
        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return dataExists;
    }

    /**
     * Joins the container's return-answer types with a space after each one. For example, a and b
     * give "a b ", and an empty list gives the empty string; create and update store the result in
     * column 5.
     */
    String getDefectReturnAnswerTypes() {
        String answerTypes = "";
        Array answerTypesSeq = container_.getDefectReturnAnswerTypesAsStringSeq();
        ArrayIterator iter = answerTypesSeq.begin();
        while (iter.hasMoreElements()) {
            answerTypes = new StringBuffer().append(answerTypes).append((String)(iter.nextElement())).append(" ").toString();
        }
        return answerTypes;
    }

    /**
     * Rebuilds the mapping by walking both space-separated lists in step, pairing the n-th
     * return-answer type with the n-th closing type. Pairing stops at the shorter list: for "a b
     * c" and "x y" only a to x and b to y are mapped, and c is dropped.
     */
    void setMapDefectReturnAnswerTypeToAparClosingType(String 
    defectRetAnsTypes, 
    String 
    aparClosingTypes) {
        String retanstypes = null;
        String closingtypes = null;
        StringTokenizer retAnsTokens = new StringTokenizer(defectRetAnsTypes);
        StringTokenizer aparClosingTokens = new StringTokenizer(aparClosingTypes
            );
        while (retAnsTokens.hasMoreTokens() && 
               aparClosingTokens.hasMoreTokens()) {
            retanstypes = retAnsTokens.nextToken();
            closingtypes = aparClosingTokens.nextToken();
            container_.mapDefectReturnAnswerTypeToAparClosingType(
                retanstypes, closingtypes);
        }
    }

    /**
     * Flattens the mapped closing types the same way, each followed by a space. Their order must
     * line up with getDefectReturnAnswerTypes so that read() pairs each closing type with the
     * right return-answer type.
     */
    String getAparClosingTypes() {
        String closingTypes = "";
        Array closingTypesSeq = container_.getMappedAparClosingTypesAsStringSeq();
        ArrayIterator closingTypesIterator = closingTypesSeq.begin();
        while (closingTypesIterator.hasMoreElements()) {
            closingTypes = new StringBuffer().append(closingTypes).append((String)(closingTypesIterator.
                    nextElement())).append(" ").toString();
        }
        closingTypes.trim();
        return closingTypes;
    }
}
