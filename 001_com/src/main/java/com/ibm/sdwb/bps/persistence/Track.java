/*
 * Holds a track identified by name, CMVC release and family, together with its defect name, APAR
 * name list and APAR mode. It keeps the stored row and CMVC in step. Storage goes through a
 * TrackPH that the constructor links back to this object. The plain DB write methods throw, while
 * the *AndCmvc methods write the row and then send the APAR mode to CMVC through Cmvc.updateTrack.
 * Setters raise the inherited update flags, and setAparMode also raises cmvcDataUpdateFlag_, which
 * decides whether an update reaches CMVC. mapToApar and isAparsTransactionPending read defects,
 * APARs and releases to fill in or query the APAR data.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;

import java.io.Serializable;
import java.sql.SQLException;

public class Track extends Persistence
 implements Serializable, CmvcPersistence
{
    private String name_;
    private String defectName_;
    private Array aparNames_;
    private String cmvcReleaseName_;
    private String familyName_;
    private AparMode aparMode_;
    /**
     * Set by setAparMode when a different AparMode object is passed; updateInDBAndCmvc calls CMVC
     * only when it is true. copy does not carry it over.
     */
    private boolean cmvcDataUpdateFlag_;

    public Track()
    {
        // The TrackPH is built before this object can be passed, so the link back to this Track is
        // set at the end of the constructor. Every field starts as an empty value, not null.
        super(new TrackPH());
        cmvcDataUpdateFlag_ = false;
        name_ = "";
        defectName_ = "";
        aparNames_ = new Array();
        cmvcReleaseName_ = "";
        familyName_ = "";
        aparMode_ = new AparMode();
        ((TrackPH)ph_).setContainer(this);
    }

    public Track(int databaseKey)
        throws SQLException
    {
        this();
        setDatabaseKey(databaseKey);
        readFromDB();
    }

    public Track(String name, String cmvcReleaseName, String familyName)
        throws SQLException
    {
        this();
        name_ = name;
        cmvcReleaseName_ = cmvcReleaseName;
        familyName_ = familyName;
        // The defect name defaults to the track name.
        defectName_ = name;
        // New tracks start in mode BPS_MIGHT_NEED_APAR. readFromDB may then replace these values from a stored row.
        aparMode_ = new AparMode(AparMode.BPS_MIGHT_NEED_APAR);
        readFromDB();
    }

    public Track(Track orig)
    {
        this();
        copy(orig);
    }

    /**
     * The key is read first and set on the clone directly, so the clone refers to the same row as
     * this track.
     */
    public synchronized Object clone()
    {
        int key = getDatabaseKey();
        Track clone = new Track(this);
        clone.setDatabaseKey(key);
        return clone;
    }

    protected synchronized void copy(Track right)
    {
        super.copy(right);
        familyName_ = right.familyName_;
        name_ = right.name_;
        defectName_ = right.defectName_;
        // The APAR list is cloned, so adding or removing names on one track does not change the
        // other. The AparMode object is shared, which matters for setAparMode's reference check.
        aparNames_ = (Array)right.aparNames_.clone();
        cmvcReleaseName_ = right.cmvcReleaseName_;
        aparMode_ = right.aparMode_;
    }

    public void setDatabaseKey(int key)
    {
        databaseKey_ = key;
    }

    public boolean equals(Object obj)
    {
        Track other = (Track)obj;
        // Equality uses only name, release and family, the same three fields that hashCode
        // combines, so equal tracks hash alike.
        if(name_.equals(other.getName()) && cmvcReleaseName_.equals(other.getCmvcReleaseName()) && familyName_.equals(other.getFamilyName()))
            return true;
        else
            return false;
    }

    public int hashCode()
    {
        // The fields are joined without a separator, so name "ab" with release "c" and name "a"
        // with release "bc" give the same hash; equals still tells them apart.
        String key = String.valueOf(name_) + cmvcReleaseName_ + familyName_;
        return key.hashCode();
    }

    public String toString()
    {
        return "Name: " + name_ + "\n" + "FamilyName: " + familyName_ + "\n" + "defectName: " + defectName_ + "\n" + "cmvcReleaseName: " + cmvcReleaseName_ + "\n" + "aparName: " + aparNames_ + "\n" + "aparMode: " + aparMode_.getString();
    }

    public void writeToDB()
        throws SQLException
    {
        // Always throws Error; callers must use writeToDBAndCmvc so that CMVC receives the APAR
        // mode too.
        throw new Error("deprecated: use writeToDBAndCmvc()");
    }

    public void updateInDB()
        throws SQLException
    {
        throw new Error("deprecated: use updateInDBAndCmvc()");
    }

    public void createInDB()
        throws SQLException
    {
        throw new Error("deprecated: use createInDBAndCmvc()");
    }

    public void createInDBForMigration()
        throws SQLException
    {
        // Writes the row through the inherited create, with no CMVC call.
        super.createInDB();
    }

    public void writeToDBAndCmvc()
        throws SQLException, CmvcException
    {
        // Chooses between the two paths by a fresh database check rather than by isInDB.
        boolean exists = verifyIsInDB();
        if(exists)
            updateInDBAndCmvc();
        else
            createInDBAndCmvc();
    }

    public void createInDBAndCmvc()
        throws SQLException, CmvcException
    {
        // The row is written first. If that throws, CMVC is not called, but a CMVC failure after
        // it leaves the new row in place.
        super.createInDB();
        Cmvc.updateTrack(aparMode_.getString(), name_, cmvcReleaseName_, familyName_);
    }

    public void updateInDBAndCmvc()
        throws SQLException, CmvcException
    {
        // The row is always updated, but CMVC is called only after the mode was changed through
        // setAparMode.
        super.updateInDB();
        if(cmvcDataUpdateFlag_)
            Cmvc.updateTrack(aparMode_.getString(), name_, cmvcReleaseName_, familyName_);
    }

    public void deleteFromDBAndCmvc()
        throws SQLException, CmvcException
    {
        if(verifyIsInDB())
            super.deleteFromDB();
        // The mode is reset to UNINITIALIZED and sent to CMVC even when no row existed.
        setAparMode(new AparMode(AparMode.UNINITIALIZED));
        Cmvc.updateTrack(aparMode_.getString(), name_, cmvcReleaseName_, familyName_);
    }

    public boolean isAparsTransactionPending()
        throws SQLException
    {
        boolean flag = false;
        // In mode BPS_HAS_APAR with listed APARs, only those APARs are checked.
        if(isInDB() && !getAparNames().isEmpty() && getAparMode().getInt() == AparMode.BPS_HAS_APAR)
        {
            Array aparNameArray = getAparNames();
            // Stops at the first APAR whose transaction is pending and whose review is not
            // complete. For example, with APARs A and B where only B is pending and unreviewed,
            // the result is true after checking both.
            for(ArrayIterator aparNameIterator = aparNameArray.begin(); aparNameIterator.hasMoreElements();)
            {
                Apar apar = new Apar((String)aparNameIterator.nextElement());
                if(apar.isTransactionPending() && !apar.isReviewComplete())
                {
                    flag = true;
                    break;
                }
            }
            return flag;
        }

        // Otherwise look at the defect's APARs that belong to this track's release
        CmvcRelease myCmvcRelease = new CmvcRelease(getCmvcReleaseName(), getFamilyName());
        // A release that is not in service skips the search and reports false.
        if(myCmvcRelease.isInService())
        {
            Defect defect = new Defect(getDefectName(), getFamilyName());
            HashSet listOfAparNames = defect.getListOfAparNames();
            for(HashSetIterator iter = listOfAparNames.begin(); iter.hasMoreElements();)
            {
                Apar apar = new Apar((String)iter.nextElement());
                RetainRelease retainRelease = new RetainRelease(apar.getRetainRelName(), apar.getRetainCompName());
                // Each APAR's RETAIN release and component are mapped back to a CMVC release in
                // this family. Only APARs whose release equals this track's release count.
                CmvcRelease aparsCmvcRelease = new CmvcRelease(retainRelease.getCmvcRelName(), getFamilyName());
                if(getCmvcReleaseName().equals(aparsCmvcRelease.getName()) && apar.isTransactionPending() && !apar.isReviewComplete())
                {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    public String getName()
    {
        return name_;
    }

    public void setName(String trackName)
    {
        name_ = trackName;
        iHaveBeenUpdated_ = true;
    }

    public String getDefectName()
    {
        return defectName_;
    }

    /**
     * Unlike setName, this also raises aKeyHasBeenUpdated_, as the APAR list setters do.
     */
    public void setDefectName(String defectName)
    {
        defectName_ = defectName;
        iHaveBeenUpdated_ = true;
        aKeyHasBeenUpdated_ = true;
    }

    public String getFamilyName()
    {
        return familyName_;
    }

    public void setFamilyName(String familyName)
    {
        familyName_ = familyName;
        iHaveBeenUpdated_ = true;
    }

    public String getCmvcReleaseName()
    {
        return cmvcReleaseName_;
    }

    public void setCmvcReleaseName(String cmvcReleaseName)
    {
        cmvcReleaseName_ = cmvcReleaseName;
        iHaveBeenUpdated_ = true;
    }

    public Array getAparNames()
    {
        // Returns the live list: changes made through it do not raise the update flags that
        // addAparNameToList and removeAparNameFromList raise.
        return aparNames_;
    }

    public Array getAparNamesFromDB()
        throws SQLException
    {
        TrackPH trackPH = (TrackPH)ph_;
        // Reads the APAR names stored for this track's key through the static TrackPH method,
        // independent of the in-memory list.
        return TrackPH.getAparNames(getDatabaseKey());
    }

    public void setAparNames(Array aparNames)
    {
        aparNames_ = aparNames;
        iHaveBeenUpdated_ = true;
        aKeyHasBeenUpdated_ = true;
    }

    public void addAparNameToList(String aparName)
    {
        aparNames_.add(aparName);
        iHaveBeenUpdated_ = true;
        aKeyHasBeenUpdated_ = true;
    }

    public void removeAparNameFromList(String aparName)
    {
        aparNames_.remove(aparName);
        // Removing the last APAR resets the mode to UNINITIALIZED, which through setAparMode also flags a CMVC
        // update.
        if(aparNames_.isEmpty())
            setAparMode(new AparMode(AparMode.UNINITIALIZED));
        iHaveBeenUpdated_ = true;
        aKeyHasBeenUpdated_ = true;
    }

    public AparMode getAparMode()
    {
        return aparMode_;
    }

    public void setAparMode(AparMode aparMode)
    {
        // The test compares object references, so passing a new AparMode with the same code still
        // sets cmvcDataUpdateFlag_.
        if(aparMode != aparMode_)
            cmvcDataUpdateFlag_ = true;
        aparMode_ = aparMode;
        iHaveBeenUpdated_ = true;
    }

    public void mapToApar(Defect defect)
        throws SQLException, CmvcException, RetainException
    {
        mapToApar(defect, true);
    }

    public void mapToApar(Defect idefect, boolean wantSysroute)
        throws SQLException, CmvcException, RetainException
    {
        // Tracks in mode USER_DOES_NOT_WANT_APAR or BPS_HAS_APAR are left unchanged.
        if(aparMode_.getInt() == AparMode.USER_DOES_NOT_WANT_APAR || aparMode_.getInt() == AparMode.BPS_HAS_APAR)
            return;
        boolean iConstructedDefect = false;
        Defect defect = idefect;
        // With no defect given, one is built from this track's defect and family names.
        if(defect == null)
        {
            defect = new Defect(defectName_, familyName_);
            iConstructedDefect = true;
        }
        // Null and empty are handled alike, as no APAR found for this release.
        String aparname = defect.getAparNameForRelease(cmvcReleaseName_);
        if(aparname == null || aparname.equals(""))
        {
            if(wantSysroute)
            {
                // The state comes from CMVC through getState, so this branch can throw
                // CmvcException.
                TrackState trackstate = getState();
                boolean is400Comp = defect.isMappedTo400RetainComp(cmvcReleaseName_);
                // A sysroute is requested only in state COMPLETE, or in state INTEGRATE when the release maps to
                // a 400 RETAIN component.
                if(trackstate.getInt() == TrackState.COMPLETE || (is400Comp && trackstate.getInt() == TrackState.INTEGRATE))
                    defect.sysrouteAparForCmvcRelease(cmvcReleaseName_);
            }
        } else
        {
            addAparNameToList(aparname);
            // A found APAR is recorded and the mode becomes BPS_HAS_APAR, which also flags a CMVC update.
            setAparMode(new AparMode(AparMode.BPS_HAS_APAR));
        }
        if(iConstructedDefect)
            defect = null;
    }

    public TrackState getState()
        throws CmvcException
    {
        // Asks CMVC on each call; the state is not kept on the track.
        return Cmvc.getTrackState(name_, cmvcReleaseName_, familyName_);
    }

    public static void createTracksInDB(Array tracks, String familyName, String relName)
        throws SQLException
    {
        TrackPH.createTracksInDB(tracks, familyName, relName);
    }

    /** @deprecated Method createTracks is deprecated */
    public static void createTracks(Array trackNames, String familyName, String relName)
        throws SQLException, CmvcException
    {
        // Always throws; the createTracksInDB methods are the shown way to create several tracks.
        throw new CmvcException("Track::createTracks() is depericated");
    }

    public static void createTracksInDB(HashMap tracks, String familyname, String relname)
        throws SQLException, CmvcException
    {
        TrackPH.createTracksInDB(tracks, familyname, relname);
    }
}
