/*
 * Stores and loads one default defect filter per user in spadba.DefaultDefFilter. The row is keyed
 * by the user key, which is found in spadba.BpsUser from the user ID. The instance methods read,
 * create, update, delete and verifyIsInDB all work on the DefectFilterP bound through
 * setContainer, so that call must come first. Owners, originators and severities are stored as
 * single space-separated strings: the getStringfrom helpers flatten a set on write, and
 * getStringTokens and getIntegerTokens split it back on read. The static getDefectFilterP and
 * getAllDefectFilters build fresh DefectFilterP objects from rows without any container. Every
 * database method closes its statement in a finally block, even when the query throws.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

class DefectFilterPH extends PersistenceHandler {

    /**
     * Filter whose user ID picks the row and whose fields are read or written; it is null until
     * setContainer binds one.
     */
    private DefectFilterP container_;

    public DefectFilterPH() {
        super();
    }

    public void setContainer(DefectFilterP c) {
        // Once a non-null container is held, later calls are ignored, so a handler stays tied to
        // one filter.
        if (container_ == null) {
            container_ = c;
        }
    }

    /**
     * Copies the user's row into the container and marks it as existing; only the first matching
     * row is used. With no match, only existsInDB is set to false and the other fields keep their
     * values.
     */
    public void read() throws SQLException {
        PreparedStatement pstmt = null;

        try {
            StringBuffer query = new StringBuffer();
            query.append("SELECT filterType, owners, ");
            query.append("       originator, severities,  ");
            query.append("       familyName,hasApar  ");
            query.append("FROM spadba.DefaultDefFilter as a, ");
            query.append("     spadba.BpsUser as u ");
            query.append("WHERE a.userKey=u.key AND ");
            query.append("      u.userID=?");

            pstmt = Database.createPrepareStatement(query.toString());
            pstmt.setString(1, container_.getBpsUserID());
            ResultSet rs = pstmt.executeQuery();

            if (rs.next()) {
                container_.setFilterType(rs.getInt("filterType"));
                container_.setOwners(getStringTokens(rs.getString("owners")));
                container_.setOriginators(getStringTokens(rs.getString("originator")));
                container_.setSeverities(getIntegerTokens(rs.getString("severities")));
                container_.setFamilyName(rs.getString("familyName"));
                container_.setHasApar(yesNoFromDB(rs.getString("hasApar")));
                container_.setExistsInDB(true);
            } else {
                container_.setExistsInDB(false);
            }

        } finally {
            if (pstmt != null) { pstmt.close(); }
        }
    }

    /**
     * The VALUES list has no column names, so the seven values must follow the table's column
     * order: user key, filterType, owners, originator, severities, familyName, hasApar. The key
     * comes from a scalar subquery on userID, which gives NULL when no BpsUser has that ID.
     */
    public void create() throws SQLException {
        PreparedStatement pstmt = null;

        try {
            StringBuffer query = new StringBuffer();
            query.append("INSERT INTO spadba.DefaultDefFilter VALUES ");
            query.append("( (SELECT key FROM spadba.BpsUser WHERE userID=?), ");
            query.append("  ?, ?, ?, ?, ?, ? ");
            query.append(")");

            pstmt = Database.createPrepareStatement(query.toString());

            pstmt.setString(1, container_.getBpsUserID());
            pstmt.setInt(2, container_.getFilterType());
            // A set becomes a string with a trailing space, for example owners {a, b} is stored as
            // "a b " in the set's iteration order; a null set is stored as "".
            pstmt.setString(3, getStringfromHashset(container_.getOwners()));
            pstmt.setString(4, getStringfromHashset(container_.getOriginators()));
            pstmt.setString(5, getStringfromIntHashset(container_.getSeverities()));
            pstmt.setString(6, container_.getFamilyName());
            // hasApar is written as "y" or "n", the column that read passes through yesNoFromDB.
            pstmt.setString(7, container_.hasApar() ? "y" : "n");

            pstmt.executeUpdate();

        } finally {
            if (pstmt != null) { pstmt.close(); }
        }
    }

    /** update will throw an exception
        if no defaultdeffilter exists for the user
    */
    public void update() throws SQLException {
        PreparedStatement pstmt = null;

        try {
            StringBuffer query = new StringBuffer();
            query.append("UPDATE spadba.DefaultDefFilter ");
            query.append("SET filterType=?, ");
            query.append("    owners=?, ");
            query.append("    originator=?, ");
            query.append("    severities=?, ");
            query.append("    familyName=?, ");
            query.append("    hasApar=? ");
            query.append("WHERE userKey=");
            query.append("  (SELECT key FROM spadba.BpsUser WHERE userID=?) ");

            pstmt = Database.createPrepareStatement(query.toString());

            // Here the user ID is bound last, at index 7, because the WHERE clause comes after the
            // SET list; in create it is index 1.
            pstmt.setInt(1, container_.getFilterType());
            pstmt.setString(2, getStringfromHashset(container_.getOwners()));
            pstmt.setString(3, getStringfromHashset(container_.getOriginators()));
            pstmt.setString(4, getStringfromIntHashset(container_.getSeverities()));
            pstmt.setString(5, container_.getFamilyName());
            pstmt.setString(6, container_.hasApar() ? "y" : "n");
            pstmt.setString(7, container_.getBpsUserID());

            int noOfUpdated = pstmt.executeUpdate();

            // A count of zero means no row has that user key, which also covers a user ID missing
            // from BpsUser. It is reported as an SQLException that includes the container's text.
            if (noOfUpdated == 0) {
                StringBuffer msg = new StringBuffer();

                msg.append("The DefectFilter being updated does not exist ");
                msg.append("in the database.\n");
                msg.append(container_.toString());
                throw new SQLException(msg.toString());
            }

        } finally {
            if (pstmt != null) { pstmt.close(); }
        }
    }

    /**
     * Removes the user's row; when none exists, zero rows are affected and nothing is reported.
     */
    public void delete() throws SQLException {
        PreparedStatement pstmt = null;

        try {
            StringBuffer query = new StringBuffer();
            query.append("DELETE FROM spadba.DefaultDefFilter ");
            query.append("WHERE userKey=");
            query.append("  (SELECT key FROM spadba.BpsUser WHERE userID=?) ");

            pstmt = Database.createPrepareStatement(query.toString());
            pstmt.setString(1, container_.getBpsUserID());

            pstmt.executeUpdate();
        } finally {
            if (pstmt != null) { pstmt.close(); }
        }
    }

    /** verifyIsInDB returns true if and only if a defaultDefFilter exists
        in the database for this user

        it may return false without an exception being thrown

        NOTE: this ignores the criteria that is specified in the
        instance of DefectFilterP -- only the user ID is checked
    */
    public boolean verifyIsInDB() throws SQLException {
        PreparedStatement pstmt = null;

        try {
            StringBuffer query = new StringBuffer();

            query.append("SELECT filterType ");
            query.append("FROM spadba.DefaultDefFilter as d, ");
            query.append("     spadba.BpsUser as u ");
            query.append("WHERE d.userKey=u.key AND ");
            query.append("      u.userID=?");

            pstmt = Database.createPrepareStatement(query.toString());
            pstmt.setString(1, container_.getBpsUserID());
            ResultSet rs = pstmt.executeQuery();

            // Only the presence of a row matters; the selected filterType is never read.
            return rs.next() ? true : false;

        } finally {
            if (pstmt != null) { pstmt.close(); }
        }
    }

    // Splits space-separated text into a set of string tokens.
    static HashSet getStringTokens( String txt )
    {
        HashSet set = new HashSet();

        // txt must be non-null. StringTokenizer skips runs of spaces, so "a  b " gives {a, b}: the
        // trailing space written by getStringfromHashset yields no empty token, and duplicates
        // collapse in the set.
        if(txt.equals(""))
           return set;

        StringTokenizer st = new StringTokenizer(txt, " ");

        while( st.hasMoreTokens() )
        {
            set.add( st.nextToken() );
        }

        return set;
    }

    /**
     * Each space-separated token is parsed as a decimal Integer, so "1 3 " gives {1, 3}. A
     * non-numeric token makes Integer.valueOf throw NumberFormatException. As in getStringTokens,
     * txt must be non-null and "" gives an empty set.
     */
    static HashSet getIntegerTokens( String txt )
    {
        HashSet set = new HashSet();

        if(txt.equals(""))
           return set;

        StringTokenizer st = new StringTokenizer(txt, " ");

        while( st.hasMoreTokens() )
        {
            set.add( Integer.valueOf( st.nextToken() ) );
        }
        return set;
    }

    /**
     * This is the inverse of getIntegerTokens: each element is written in base 10 followed by a
     * space, so {1, 3} gives "1 3 ". Elements must be Integer or the cast throws
     * ClassCastException, and a null or empty set gives "".
     */
    static String getStringfromIntHashset(HashSet set)
    {
        StringBuffer st = new StringBuffer("");

        if(set!=null)
        {
            for(HashSetIterator iter = set.begin();iter.hasMoreElements();)
            {
                int tmp = ((Integer)iter.nextElement()).intValue();

                st.append(Integer.toString(tmp,10));
                st.append(" ");
            }
        }
        return st.toString();
    }

    /**
     * This is the inverse of getStringTokens; elements must be String. An element that contains a
     * space would come back as several tokens after a round trip.
     */
    static String getStringfromHashset(HashSet set)
    {
        StringBuffer st = new StringBuffer("");

        if(set!=null)
        {
            for(HashSetIterator iter = set.begin();iter.hasMoreElements();)
            {
                String tmp = (String)iter.nextElement();
                st.append(tmp);
                st.append(" ");
            }
        }
        return st.toString();
    }


    /**
     * Returns a new filter for the first matching row, or null when none matches. When bpsUserID
     * is null the user condition is left out, so the first row of any user is returned, and its
     * user ID stays null.
     */
    public static DefectFilterP getDefectFilterP(String bpsUserID)
        throws SQLException {

        PreparedStatement pstmt = null;

        try {
            StringBuffer query = new StringBuffer();
            query.append("SELECT filterType, owners, ");
            query.append("       originator, severities,  ");
            query.append("       familyName, hasApar  ");
            query.append("FROM spadba.DefaultDefFilter as a, ");
            query.append("     spadba.BpsUser as u ");
            query.append("WHERE a.userKey=u.key ");
            // The placeholder and its binding below are both guarded by the same null test; adding
            // one without the other would leave the parameter count mismatched.
            if (bpsUserID != null) {
                query.append("AND u.userID=?");
            }

            pstmt = Database.createPrepareStatement(query.toString());
            if (bpsUserID != null) {
                pstmt.setString(1, bpsUserID);
            }
            ResultSet rs = pstmt.executeQuery();

            if (rs.next()) {
                DefectFilterP defectFilterP = new DefectFilterP();
                defectFilterP.setBpsUserID(bpsUserID);
                defectFilterP.setFilterType(rs.getInt("filterType"));
                defectFilterP.setOwners(getStringTokens(rs.getString("owners")));
                defectFilterP.setOriginators(getStringTokens(rs.getString("originator")));
                defectFilterP.setSeverities(getIntegerTokens(rs.getString("severities")));
                defectFilterP.setFamilyName(rs.getString("familyName"));
                defectFilterP.setHasApar(PersistenceHandler.yesNoFromDB(rs.getString("hasApar")));
                defectFilterP.setExistsInDB(true);

                return defectFilterP;
            }

            return null;
        } finally {
            if (pstmt != null) { pstmt.close(); }
        }
    }

    /**
     * Adds one DefectFilterP per table row to the caller's set, which is not cleared first, and
     * returns true only if at least one row was read.
     */
    static boolean getAllDefectFilters(HashSet resultSet) throws SQLException {
        Statement stmt = null;
        ResultSet rs = null;

        try {
            stmt = Database.createStatement();
            String select = "SELECT * FROM spadba.DefaultDefFilter";
            rs = stmt.executeQuery(select);
            boolean defectFilterFound = false;
            while(rs.next()) {
                defectFilterFound = true;
                DefectFilterP defectFilterP = new DefectFilterP();
                // Column 1 of SELECT * is taken as the user key and mapped back to an ID. This
                // relies on userKey being the first table column, the same order that create
                // inserts.
                defectFilterP.setBpsUserID(PersistenceHandler.getUserIDFromKey(rs.getInt(1)));
                defectFilterP.setFilterType(rs.getInt("filterType"));
                defectFilterP.setOwners(getStringTokens(rs.getString("owners")));
                defectFilterP.setOriginators(getStringTokens(rs.getString("originator")));
                defectFilterP.setSeverities(getIntegerTokens(rs.getString("severities")));
                defectFilterP.setFamilyName(rs.getString("familyName"));
                defectFilterP.setHasApar(PersistenceHandler.yesNoFromDB(rs.getString("hasApar")));

                resultSet.add(defectFilterP);
            }
            return defectFilterFound;
        } finally {
            // The ResultSet is closed before the Statement that produced it.
            if (rs != null) { rs.close(); }
            if (stmt != null) { stmt.close(); }
        }
    }
}
