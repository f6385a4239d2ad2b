/*
 * VersionHold is a hold record for a RETAIN component and release, built on HoldData, which adds
 * the two names to the shared hold fields. Its database reads and writes go through a
 * VersionHoldPH helper, which the no-argument constructor creates and links back to the hold. The
 * full constructor sets the names and hold type first, then reads any stored record. The static
 * methods each open a connection only if none is open, and in that case commit and disconnect it
 * themselves, so a caller's open connection is left for the caller to finish.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;

import java.sql.SQLException;

public class VersionHold extends HoldData
{
    // Variables for the Version Hold fields
    private String  retCompName_        = "";
    private String  retRelName_         = "";             

    public VersionHold()
    {
        // The superclass stores the helper as ph_, so it must be cast back to VersionHoldPH to
        // give it a reference to this hold.
        super(new VersionHoldPH());
        ((VersionHoldPH)ph_).setContainer(this);
    }

    public VersionHold(String             retCompName,
                       String             retRelName,
                       HoldDataType       holdType) throws SQLException
    {
        // Runs the no-argument constructor first so the helper exists and is linked before any
        // setter or readFromDB call.
        this();

        setRetCompName(retCompName);
        setRetRelName(retRelName);
       
        setHoldType(holdType);
        // Comes last so the read sees both names and the hold type set just above.
        readFromDB();
    }

    public synchronized void copy(VersionHold right)
    {
        // Base hold fields are copied by HoldData; only the two names are added here.
        super.copy(right);
        retCompName_        = right.retCompName_;
        retRelName_         = right.retRelName_;    
    }

    public boolean equals(Object obj)
    {
        // Equality depends only on getDatabaseKey() compared with ==; the names and hold type play
        // no part.
        return (obj instanceof VersionHold) && (getDatabaseKey() == ((VersionHold)obj).getDatabaseKey());
    }

    public String toString()
    {
        StringBuffer    s = new StringBuffer(super.toString());

        s.append("Retain Component Name: ");
        s.append(getRetCompName());
        s.append("\n");

        s.append("Retain Release Name: ");
        s.append(getRetRelName());
        s.append("\n");

        return s.toString();
    }

    //  ------------------------------------------------------------------------
    //      get methods
    //  ------------------------------------------------------------------------

    public String getRetCompName()
    {
        return retCompName_;
    }

    public String getRetRelName()
    {
        return retRelName_;
    }

    //  ------------------------------------------------------------------------
    //      set methods
    //  ------------------------------------------------------------------------

    public void setRetCompName(String retCompName)
    {
        retCompName_ = retCompName;
        // Any set, even to the same value, marks the hold as changed.
        iHaveBeenUpdated_ = true;
    }

    public void setRetRelName(String retRelName)
    {
        retRelName_ = retRelName;
        iHaveBeenUpdated_ = true;
    }

    //------------------------------------------------------------------------
    // Builds a new VersionHold from the values of the given AparHoldData
    //------------------------------------------------------------------------

    public static VersionHold getHoldData(AparHoldData data)
    {
        // The no-argument constructor does no database read, so the result exists only in memory
        // until it is written.
        VersionHold holdData = new VersionHold();

        holdData.setHoldType(new HoldDataType(data.getHoldType()));
        holdData.setRetCompName(data.getRetCompName());
        holdData.setRetRelName(data.getRetRelName());

        // Applied after the names and type, so values from data fill in the remaining hold fields.
        holdData.applyAparHoldData(data);

        return holdData;
    }

    public static Array getAllHoldDataForRetainRelease(String retainComponent,
                                                       String retainRelease)
                                                       throws SQLException
    {
        // True only when this call opened the connection, which makes it the one to commit and
        // close it.
        boolean iConnected = false;

        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }

        Array array = null;

        try
        {
        	array = VersionHoldPH.getAllHoldDataForRetainRelease(retainComponent, retainRelease);

            // With a caller-owned connection nothing is committed here; the caller decides.
            if (iConnected)
            {
        	    Database.commit();
            }
        }
        finally
        {
    	    // Reached on success and on an SQLException; on failure the connection is closed
    	    // without the commit above.
    	    if (iConnected)
    	    {
    		    Database.disconnect();
    	    }
        }

    	return array;
    }

    public static void deleteHoldDataForRetainRelease(String retainComponent,
                                                       String retainRelease)
                                                       throws SQLException
    {
        boolean iConnected = false;

        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }
    
        try
        {
            VersionHoldPH.deleteHoldDataForRetainRelease(retainComponent, retainRelease);

            if (iConnected)
            {
        	    Database.commit();
            }
        }
        finally
        {
    	    if (iConnected)
    	    {
    		    Database.disconnect();
    	    }
        }
    }
    
    public static void addHoldDataForVersion(String             retComp,
                                             String             retRel,
                                             AparHoldData       ahd)
                                             throws SQLException
    {
        boolean iConnected = false;

        if ( !Database.isConnected() )
        {
            Database.connect();
            iConnected = true;
        }

        try
        {
            HoldDataType  holdType = new HoldDataType(ahd.getHoldType());
            // The hold type, text and selections all come from ahd and are copied before the
            // write.
            VersionHold   holdData = new VersionHold(retComp, retRel, holdType);

            holdData.applyAparHoldData(ahd);
      
            holdData.writeToDB();

            if ( iConnected )
            {
                Database.commit();
            }
        }
        finally
        {
            if ( iConnected )
            {
                Database.disconnect();
            }
        }
    }

    public static void setHoldDataArrayForVersion(Array   aparHoldDataArray,
                                                  Array   retRelSelection)
                                                  throws SQLException
    {
        boolean iConnected = false;
    
        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }
    
        try
        {   
            // A null array writes nothing, but a connection opened here is still committed and
            // closed.
            if (aparHoldDataArray != null)
            {    
                ArrayIterator iter = aparHoldDataArray.begin();
            
                while (iter.hasMoreElements())
                {
                    AparHoldData ahd = (AparHoldData) (iter.nextElement());
                 
                    HoldDataType holdType = new HoldDataType(ahd.getHoldType());
                        
                    // Each element gives its own component and release; only the release selection
                    // comes from the method's argument.
                    VersionHold versionHold = new VersionHold(ahd.getRetCompName(),
                                                              ahd.getRetRelName(),
                                                              holdType);
                                            
                    // Only the text and selection are copied here, not everything
                    // applyAparHoldData would copy.
                    versionHold.setHoldText(ahd.getHoldText());
                    versionHold.setHoldSelection(ahd.getHoldSelection());
                    // The same retRelSelection array is set on every hold in the loop.
                    versionHold.setRetRelSelection(retRelSelection);

                    versionHold.writeToDB();
                }

            }
        
            // One commit covers all writes; if any write throws, the loop stops and no commit is
            // issued.
            if (iConnected)
            {
                Database.commit();
            }       
        }
        finally
        {
            if (iConnected)
            {
                Database.disconnect();
            }
        }
    }

    /**
     * Get all the hold records that apply to this component and its releases.
     */
    public static Array getAllVersionHoldsForRetCompRels(String retComp, Array retRels) throws SQLException
    {
        boolean iConnected = false;

        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }
    
        Array array = null;
    
        try
        {
            // The lookup is left to VersionHoldPH; this method only manages the connection around
            // it.
            array = VersionHoldPH.getAllVersionHoldsForRetCompRels(retComp, retRels);

            if (iConnected)
            {
                Database.commit();
            }
        }
        finally
        {
            if (iConnected)
            {
                Database.disconnect();
            }
        }
    
        return array;
    }
}
