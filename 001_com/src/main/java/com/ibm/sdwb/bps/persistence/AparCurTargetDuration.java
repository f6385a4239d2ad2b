/*
 * Holds one target-duration record, identified by retain release name, retain component name, type
 * and severity, with the duration as its only non-key value. Storage work goes to an
 * AparCurTargetDurationPH handler. That handler is created in the constructor and given this
 * object as its container, so its SQL reads and writes this object's fields. Constructors either
 * fill the fields directly or set the key fields and then call readFromDB. The static methods open
 * a connection only when none is open, and in that case they also commit or roll back and
 * disconnect. A caller that already holds a connection keeps control of its own transaction.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.AparCurTargetDurationData;

import java.sql.SQLException;

public class AparCurTargetDuration extends Persistence
{
    private char type_;
    private int severity_;
    private String retainReleaseName_;
    private String retainCompName_;
    private int duration_;

    public AparCurTargetDuration()
    {
        // The handler is built before any field is set; the constructor registers this object as
        // its container only after the defaults are in place.
        super(new AparCurTargetDurationPH());
        type_ = ' ';
        severity_ = 0;
        // A duration of -1 marks a record that was never given a duration. The key-based
        // constructor passes 0 instead.
        duration_ = -1;
        retainReleaseName_ = "";
        retainCompName_ = "";
        ((AparCurTargetDurationPH)ph_).setContainer(this);
    }

    /**
     * Only sets fields and does not touch the database, even though it declares SQLException.
     */
    public AparCurTargetDuration(String retCompName, String retRelName, char type, int severity, int duration) throws SQLException
    {
        this();
        retainReleaseName_ = retRelName;
        retainCompName_ = retCompName;
        severity_ = severity;
        type_ = type;
        duration_ = duration;
    }

    public AparCurTargetDuration(String retCompName, String retRelName, char type, int severity) throws SQLException
    {
        // The duration of 0 is a placeholder; readFromDB runs after the four key fields are set,
        // so the handler's read can match on them.
        this(retCompName,retRelName,type,severity,0);
        this.readFromDB();
    }

    //
    // Constructor used when creating an AparCurTargetDuration object given
    // a specific database key; the object is then read from the database.
    //
    public AparCurTargetDuration(int databaseKey) throws SQLException
    {
        this();
        // The key must be set before readFromDB so the read works on this record.
        setDatabaseKey(databaseKey);
        readFromDB();
    } // CONSTRUCTOR

    public AparCurTargetDuration(AparCurTargetDurationData apd) throws SQLException
    {
        // Each setter below also sets iHaveBeenUpdated_. The later setContainer call changes
        // nothing, because the handler keeps only the first container it is given.
        this();
        setRetainReleaseName(apd.getRetRelName());
        setRetainCompName(apd.getRetCompName());
        setType(apd.getType());
        setSeverity(apd.getSeverity());
        setDuration(apd.getDuration());
        ((AparCurTargetDurationPH)ph_).setContainer(this);
	} // CONSTRUCTOR

    public AparCurTargetDuration(AparCurTargetDuration gs)
    {
        this();
        copy(gs);
    } // CONSTRUCTOR

    synchronized public Object clone()
    {
        // The database key is taken before copying and reapplied to the clone, so both objects
        // refer to the same stored row.
        int key = getDatabaseKey();
        AparCurTargetDuration clone = new AparCurTargetDuration(this);
        clone.setDatabaseKey(key);
        return clone;
    } // CLONE


    synchronized public void copy(AparCurTargetDuration gs)
    {
        // Base Persistence state is copied first, then the five fields.
        super.copy((Persistence)gs);
        retainReleaseName_ = gs.retainReleaseName_;
        retainCompName_ = gs.retainCompName_;
        type_ = gs.type_;
        severity_ = gs.severity_;
        duration_ = gs.duration_;
    } // COPY


    public boolean equals(Object obj)
    {

        // The class must match exactly, so an instance of a subclass never equals an
        // AparCurTargetDuration. Two records with the same four key fields but different durations
        // are equal.
        if (obj != null && obj.getClass().equals(this.getClass()))
        {
            AparCurTargetDuration localObj = (AparCurTargetDuration)obj;

            // Duration is not part of the identity.
            return (retainReleaseName_.equals(localObj.getRetainReleaseName())                     &&
			        retainCompName_.equals(localObj.getRetainCompName())							&&
                    type_ == localObj.getType()                                         &&
                    severity_ == localObj.getSeverity());
        }

        return false;
    } // EQUALS


    public String toString()
    {
        String s = "RetCompName : " + retainCompName_ + "\n";
        s += "RetRelName : " + retainReleaseName_ + "\n";
        s += "Type : " + type_ + "\n";
        s += "Severity : " + severity_ + "\n";
		s += "Duration: " + duration_+ "\n";
        return s;
    } // toString


    /**
     * This is the reverse of the constructor that takes AparCurTargetDurationData: all five fields
     * are copied across.
     */
    public AparCurTargetDurationData toAparCurTargetDurationData()
    {
        AparCurTargetDurationData ad = new AparCurTargetDurationData();

        ad.setRetCompName(this.getRetainCompName());
        ad.setRetRelName(this.getRetainReleaseName());
        ad.setSeverity(this.getSeverity());
        ad.setType(this.getType());
        ad.setDuration(this.getDuration());
        return ad;
    } // toAparCurTargetDurationData

    //
    // Used for reading all durations for a ret rel.
    //
    public static Array getAllDurationsForRetRel(String retRelName, String retCompName)
			                       throws SQLException
    {
        // iConnected records whether this call opened the connection. Only then does it commit,
        // roll back or disconnect. If the caller was already connected, all three are left to the
        // caller.
        boolean iConnected = false;
		Array ret = null;

        if (! Database.isConnected())
        {
             Database.connect();
             iConnected = true;
        }


        try
        {
           // The handler builds a fresh Array, so the result is never null when the method returns
           // normally. It is empty when no row matches.
           ret = AparCurTargetDurationPH.getAllDurationsForRetRel(retRelName, retCompName);

            if (iConnected)
            {
                Database.commit();
            }

        }
        catch (java.sql.SQLException x)
        {
            if (iConnected)
            {
                // Either failure type undoes a connection this method opened, and the original
                // exception is rethrown unchanged.
                Database.rollback(false);
            }

            throw x;
        }
        catch (java.lang.RuntimeException x)
        {
            if (iConnected)
            {
                Database.rollback(false);
            }

            throw x;
        }

        finally
        {
            if (iConnected)
            {
                // This runs after the commit or rollback, so a connection opened here is always
                // closed, even when an exception propagates.
                Database.disconnect();
            }
        }
		return ret;

    } // getAllDurationsForRetRel


    //
    // Used for inserting a set of aparDuration.
    //
    public static void setDurationsForRetRel(Array aparDuration)
			                       throws SQLException
    {
        boolean iConnected = false;

        if (! Database.isConnected())
        {
             Database.connect();
             iConnected = true;
        }
        try
        {
           // Each element is inserted as a new row. A failure partway through rolls back the
           // earlier inserts only when this method opened the connection.
           AparCurTargetDurationPH.setDurationsForRetRel(aparDuration);

            if (iConnected)
            {
                Database.commit();
            }

        }
        catch (java.sql.SQLException x)
        {
            if (iConnected)
            {
                Database.rollback(false);
            }

            throw x;
        }
        catch (java.lang.RuntimeException x)
        {
            if (iConnected)
            {
                Database.rollback(false);
            }

            throw x;
        }

        finally
        {
            if (iConnected)
            {
                Database.disconnect();
            }
        }

    } // setDurationsForRetRel



    //
    // Used for updating a set of aparDuration.
    //
    public static void updateDurationsForRetRel(Array aparDuration,
												String retRelName,
												String retCompName
												)
			                       throws SQLException
    {
        boolean iConnected = false;


        if (! Database.isConnected())
        {
             Database.connect();
             iConnected = true;
        }
        try
        {
           // The handler deletes every row for the release and component, then inserts the array.
           // Both steps share one commit or rollback when this method owns the connection.
           AparCurTargetDurationPH.updateDurationsForRetRel(aparDuration,retRelName,retCompName);


            if (iConnected)
            {
                Database.commit();
            }

        }
        catch (java.sql.SQLException x)
        {
            if (iConnected)
            {
                Database.rollback(false);
            }

            throw x;
        }
        catch (java.lang.RuntimeException x)
        {
            if (iConnected)
            {
                Database.rollback(false);
            }

            throw x;
        }

        finally
        {
            if (iConnected)
            {
                Database.disconnect();
            }
        }
    } // updateDurationsForRetRel


    // Accessors

    public String getRetainReleaseName()
    {
       return retainReleaseName_;
    } // getRetainReleaseName

    public String getRetainCompName()
    {
       return retainCompName_;
    } // getRetainCompName

    public void setRetainReleaseName(String relname)
    {
       retainReleaseName_ = relname;
       // Every setter marks the object as changed, including calls from constructors and from
       // handler reads.
       iHaveBeenUpdated_ = true;
    } // setRetainReleaseName

    public void setRetainCompName(String relcomp)
    {
       retainCompName_ = relcomp;
       iHaveBeenUpdated_ = true;
    } // setRetainCompName

    public int getSeverity()
    {
       return severity_;
    } // getSeverity

    public void setSeverity(int severity)
    {
       severity_ = severity;
       iHaveBeenUpdated_ = true;
    } // setSeverity

    public char getType()
    {
       return type_;
    } // getType

    public void setType(char type)
    {
       type_ = type;
       iHaveBeenUpdated_ = true;
    } // setType


	public int getDuration()
    {
       return duration_;
    } // getDuration

    public void setDuration(int duration)
    {
       duration_ = duration;
       iHaveBeenUpdated_ = true;
    } // setDuration

} // CLASS AparCurTargetDuration
