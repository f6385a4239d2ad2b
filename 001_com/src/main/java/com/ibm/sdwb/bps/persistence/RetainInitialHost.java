package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.api.database.Database;

import java.io.Serializable;
import java.sql.SQLException;

/**
* This class represents the InitialHost(rtnHostName) information associated with the
* Retain session.
* An InitialHost can have 0 to many RtnLgnScns(RetainLogonSearch.java)
*
*/
public class RetainInitialHost extends Persistence implements Serializable {

    /**
    * Fields
    */
	private String initialHost_;

	private String rtnLgnDataSessionID_;
	
	private Array rtnLgnSearchList_;

    private int connectPos_;


    /**
    * Constructor
    */
	public RetainInitialHost() {
		// The handler is bound to this object right after construction; setContainer keeps only
		// its first container, so a handler is never rebound to another host.
		super(new RetainInitialHostPH());

		initialHost_ = "";
		rtnLgnDataSessionID_ = "";
		rtnLgnSearchList_ = new Array();
        // Position 0 remains until a RetainLogonData write numbers its hosts from 1 in list order.
        connectPos_ = 0;

		((RetainInitialHostPH)ph_).setContainer(this);
	}

    /**
    * Constructor for a RetainInitialHost. It retrieves information from the
    * database based on the databaseKey parameter
    */
	public RetainInitialHost(int databaseKey) throws SQLException {
		this();
		setDatabaseKey(databaseKey);
		// The key must be set before readFromDB because the handler's read selects the row by that
		// key.
		readFromDB();
	}

    /**
    * Copy constructor for a RetainInitialHost
    */
    public RetainInitialHost(RetainInitialHost orig)
        {
        this();
        copy(orig);
        }

    /**
    * The clone method...
    */
    public synchronized Object clone()
        {
        int key = getDatabaseKey();
        RetainInitialHost clone = new RetainInitialHost(this);
        // The key is reapplied after copying so the clone refers to the same database row as this
        // object.
        clone.setDatabaseKey(key);
        return clone;
        }

    /**
    * The copy method...
    */
    protected synchronized void copy(RetainInitialHost right)
        {
        super.copy(right);

        this.initialHost_ = right.initialHost_;
        this.rtnLgnDataSessionID_ = right.rtnLgnDataSessionID_;
        this.connectPos_ = right.connectPos_;

        // The list container is cloned so adding or removing searches on one object does not
        // change the other's list.
        this.rtnLgnSearchList_ = (Array)right.rtnLgnSearchList_.clone();

        }

    /**
    * Two RetainInitialHosts can be equal even if their databases keys are not the same.
    * They are equal if their RetainLogonData session IDs are the same.
    */
    public boolean equals(Object obj) {
        if(obj instanceof RetainInitialHost) {
            // Equality uses only the session ID, so two hosts with different names or positions
            // under one logon data compare equal.
            if(rtnLgnDataSessionID_.equals(((RetainInitialHost)obj).getRtnLgnDataSessionID())) {
                return true;
            }
        }
        return false;
    }

    /**
    * This is just the toString method.
    */
	public String toString() {
		String ret = null;
		ret = "\n";
		ret = ret + "Initial Host: " + initialHost_ + '\n';
		ret = ret + "rtnLgnDataSessionID: " + rtnLgnDataSessionID_ + "\n";
        ret = ret + "position: " + (new Integer(connectPos_)).toString() + "\n";
        ret = ret + "RtnLgnSearchList: " + rtnLgnSearchList_.toString();

		return ret;
	}

    /**
    * Writes the RetainInitialHost data to the database
    */
	public void writeToDB() throws SQLException {
		boolean iConnected = false;
		if(!Database.isConnected()) {
			Database.connect();
            iConnected = true;
		}
		try {
		// The update flags are read before super.writeToDB so the search rewrite below follows the
		// state on entry.
		boolean dataModified = hasBeenUpdated() || keyHasBeenUpdated();
		super.writeToDB();
		if(dataModified) {
	        int pos = 1;
	        ArrayIterator begin = rtnLgnSearchList_.begin();
            // Stored searches for this host name are removed first, then the list is written with
            // positions 1..n in list order; for example, three searches get 1, 2 and 3.
            RetainLogonSearch.deleteAllForHostID(getInitialHost());
		    while(begin.hasMoreElements()) {
		    	RetainLogonSearch rls = (RetainLogonSearch)begin.nextElement();
		    	rls.setPosition(pos++);
		    	rls.createInDB();
		    }
		}
        // Commit and disconnect happen only when this call opened the connection; otherwise the
        // caller owns the connection and its transaction.
        if(iConnected) {
            Database.commit();
        }
		} finally {
            if(iConnected) {
                Database.disconnect();
            }
		}
	}

    /**
    * Delete this RetainInitialHost and its logon searches from the database
    */
	public void deleteFromDB() throws SQLException {
		super.deleteFromDB();
        ArrayIterator begin = rtnLgnSearchList_.begin();
        while(begin.hasMoreElements()) {
            ((RetainLogonSearch)begin.nextElement()).deleteFromDB();
        }
	}

    /**
    * Delete all of the RetainInitialHost objects associated with a given SessionID
    */
	public static void deleteAllForSessionID(String sessionID) throws SQLException {
		RetainInitialHostPH.deleteAllForSessionID(sessionID);
	}

    /**
    * Return the name of this initial host...
    */
	public String getInitialHost() {
		return initialHost_;
	}

    /**
    * Return the RtnLgnSearchList associated with this initial host.
    * This is returned as a clone to ensure that changes to the initial host are made
    * only via a set method.
    */
	public Array getRtnLgnSearchList() {
		return (Array)rtnLgnSearchList_.clone();

	}

	public String getRtnLgnDataSessionID() {
		return rtnLgnDataSessionID_;
	}

    /**
    * Return the position of the initial host in the connect list...
    */
    public int getConnectPos() {

        return connectPos_;
    }

    /**
    * Set the initial host to the value indicated by the initialHost parameter...
    */
	public void setInitialHost(String initialHost) {
		this.initialHost_ = initialHost;
		this.iHaveBeenUpdated_ = true;
	}

    /**
    * Replace this initial host's RtnLgnSearchList with a new one...
    */
	public void setRtnLgnSearchList(Array rtnLgnSearchList) {
		// The caller's array is kept as given, so later changes the caller makes to it show
		// through here.
		this.rtnLgnSearchList_ = rtnLgnSearchList;
		this.iHaveBeenUpdated_ = true;
	}

    /**
	* Set the RetainLogonData object associated with this RetainInitialHost to the
	* one referenced by rtnLgnDataSessionID.
	*/
	public void setRtnLgnDataSessionID(String rtnLgnDataSessionID) {
		this.rtnLgnDataSessionID_ = rtnLgnDataSessionID;
		this.iHaveBeenUpdated_ = true;
		// Both flags are raised, so a later writeToDB treats the host as modified and rewrites its
		// searches.
		this.aKeyHasBeenUpdated_ = true;
	}

    /**
    * Set the position of this host in the connect list...
    */
	public void setConnectPos(int connectPos) {
        this.connectPos_ = connectPos;
		this.iHaveBeenUpdated_ = true;
		// Both flags are raised here as well, as for the session ID.
		this.aKeyHasBeenUpdated_ = true;
	}

    /**
    * Retrieve the set of all the initial host in the database...
    */
	public static boolean getAllRetainInitialHost(HashSet retainInitialHostSet) throws SQLException {
		return RetainInitialHostPH.getAllRetainInitialHost(retainInitialHostSet);
	}


}
