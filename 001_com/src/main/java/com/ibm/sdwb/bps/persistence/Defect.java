/*
 * Keeps one defect record in step between the local database and CMVC, and drives the defect's
 * apars through the service gui server over RMI. Database reads and writes go through the DefectPH
 * handler built in the no-arg constructor. The ...AndCmvc methods first change the database row,
 * then push flagged changes (apar flag, remarks, state) to CMVC. The apar name set is loaded
 * lazily and feeds the methods that walk the apars, above all updateApars, which turns a CMVC
 * defect action and the remark switches into per-apar open, reopen, close, assign and PMR calls.
 * The static publish methods build old/new DefectData pairs for DefectPH.publishDefectChangeEvent;
 * the assign and modify pairs need their step-1 method to save the old record on the server before
 * step 2 reads it back.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.AparData;
import com.ibm.sdwb.bps.client.serviceGui.DefectData;
import com.ibm.sdwb.bps.client.serviceGui.DefectFilter;
import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiInterface;
import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiWarning;
import com.ibm.sdwb.bps.cmvcUserExits.UserExitException;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.PropertyLookupException;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.sql.SQLException;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Persistence supplies the database key, the updated flags, the handler field and the base create,
 * update and delete calls. This class blocks the plain write methods, so every write has to go
 * through a variant that also reaches CMVC.
 */
public class Defect
    extends Persistence
    implements Serializable, CmvcPersistence {

    /**
     * Return codes of updateApars. The bad code is only set when a service event for an updated
     * apar could not be sent.
     */
    public static final int SPA_GOOD_RC = 0;
    public static final int SPA_BAD_RC = -1;

    /**
     * Action names that updateApars compares, after trimming, with its action argument; the match
     * is case-sensitive. VIEW has no branch of its own there, so it reaches the final return
     * without touching any apar.
     */
    public static final String CMVC_DEFECT_ACTION_ACCEPT = "ACCEPT";
    public static final String CMVC_DEFECT_ACTION_RETURN = "RETURN";
    public static final String CMVC_DEFECT_ACTION_CANCEL = "CANCEL";
    public static final String CMVC_DEFECT_ACTION_VIEW = "VIEW";
    public static final String CMVC_DEFECT_ACTION_REOPEN = "REOPEN";
    public static final String CMVC_DEFECT_ACTION_ASSIGN = "ASSIGN";
    public static final String SPA_CREATED_DEFECT = "spaCreatedDefect";
    public static final String CMVC_DEFECT_ACTION_COMMENT = "COMMENT";

    /**
     * Line width that getAparComments passes to formatData, so apar comments come back as a run of
     * 64-character lines.
     */
    public static final short APAR_COMMENTS_LENGTH = 64;
    public static final int MAX_PMR_RETRY = 3;

    private String familyName_ = "";
    private int severity_ = 4;
    /**
     * Names of the apars linked to this defect. An empty set counts as not yet loaded, so
     * getListOfAparNames reads it from the database.
     */
    private HashSet listOfAparNames_ = new HashSet();
    private String name_ = "";
    private String cmvcRelName_ = "";
    private String cmvcCompName_ = "";
    private String originator_ = "";
    private String owner_;
    /**
     * Mirrors whether the name set has entries; addAparNameToList and removeAparNameFromList keep
     * it in step, and setHasApar marks a real change for CMVC.
     */
    private boolean hasApar_ = false;
    private DefectState state_ = new DefectState();
    /**
     * Working copy of the remarks given to updateApars. getAparComments trims it and strips or
     * rebuilds its leading switches in place, and pmrHasToBeUpdated then reads the result.
     */
    private String aparComments_;
    private int editLevel_ = 0;
    /**
     * Set when the apar flag or the CMVC component name actually changes; updateInDBAndCmvc then
     * calls Cmvc.updateDefect and clears it.
     */
    private boolean cmvcDataUpdateFlag_;
    private String remarks_ = "";
    private int retryCount_ = 0;
    /**
     * When true, CMVC updates carry remarks_ instead of an empty string. updateInDBAndCmvc does
     * not clear it, so later updates keep sending the remarks until setUpdateRemarks(false).
     */
    private boolean updateRemarks_;
    /**
     * Pending request to push state_ to CMVC. Only the two-argument setState with true sets it,
     * and only a push that does not throw clears it.
     */
    private boolean stateChanged_;
    private String abstract_ = "";

    /**
     * This field contains a reference to the service gui rmi server.
     */
    protected static ServiceGuiInterface _serviceGuiServer_;

    /**
     * Builds the DefectPH handler and gives it this defect as its container before anything is
     * read. Every other constructor runs this one first, so the handler exists before readFromDB
     * or copy.
     */
    public Defect() {
        super(new DefectPH());
        cmvcDataUpdateFlag_ = false;
        updateRemarks_ = false;
        owner_ = "";
        stateChanged_ = false;
        ((DefectPH) ph_).setContainer(this);
    }

    /**
     * Loads a stored defect by name and family. Both are set before readFromDB runs; the CMVC
     * flags and the abstract are reset after the read, so loading leaves no change pending for
     * CMVC.
     */
    public Defect(String name, String familyName)
        throws SQLException {
        this();
        name_ = name;
        familyName_ = familyName;
        readFromDB();
        cmvcDataUpdateFlag_ = false;
        updateRemarks_ = false;
        abstract_ = "";
    }

    /**
     * Loads a stored defect by its database key, with the same reset of the CMVC flags and
     * abstract after the read.
     */
    public Defect(int databaseKey) throws SQLException {
        this();
        setDatabaseKey(databaseKey);
        readFromDB();
        cmvcDataUpdateFlag_ = false;
        updateRemarks_ = false;
        abstract_ = "";
    }

    /**
     * Gets its own handler from the no-arg constructor, then takes every field that copy carries
     * over from orig.
     */
    public Defect(Defect orig) {
        this();
        copy(orig);
    }

    /**
     * Clone a Defect, keeping its database key.
     * @return Object
     */
    public synchronized Object clone() {
        // The key is read here and set on the clone explicitly, so the clone points at the same
        // database row whatever the copy step does with keys.
        int key = getDatabaseKey();
        Defect clone = new Defect(this);
        clone.setDatabaseKey(key);
        return clone;
    }

    /**
     * Copies the base fields, then this class's fields. State and apar name set are cloned, so
     * adding a name to one defect does not change the other. cmvcDataUpdateFlag_ and aparComments_
     * are not copied; the copy keeps the constructor's values.
     */
    public synchronized void copy(Defect right) {
        super.copy(right);
        this.name_ = right.name_;
        this.familyName_ = right.familyName_;
        this.cmvcRelName_ = right.cmvcRelName_;
        this.cmvcCompName_ = right.cmvcCompName_;
        this.originator_ = right.originator_;
        this.severity_ = right.severity_;
        this.hasApar_ = right.hasApar_;
        this.state_ = (DefectState) right.state_.clone();
        this.listOfAparNames_ = (HashSet) right.listOfAparNames_.clone();
        this.editLevel_ = right.editLevel_;
        this.remarks_ = right.remarks_;
        this.retryCount_ = right.retryCount_;
        this.updateRemarks_ = right.updateRemarks_;
        this.owner_ = right.owner_;
        this.stateChanged_ = right.stateChanged_;
        this.abstract_ = right.abstract_;
    }

    /**
     * Two defects are equal when name and family match; key, state and all other fields are
     * ignored, which matches hashCode.
     */
    public boolean equals(Object obj) {
        if (this.name_.equals(((Defect) obj).getName()) &&
            this.familyName_.equals(((Defect) obj).getFamilyName())) {
            return true;
        }
        return false;
    }

    /**
     * Return the hashcode for this defect. The hashcode is a combination of the
     * name and the family name of the defect.
     * @return int The hashcode for the defect.
     */
    public int hashCode() {
        // Hashes name followed by family, e.g. name "12" and family "abc" hash as "12abc". Equal
        // defects always build the same string, so they always hash alike.
        return (new StringBuffer().append(this.name_).append(this.
            familyName_).toString()).hashCode();
    }

    /**
     * Returns a string which contains a description of the Defect.
     * @return A String which contains a description of the Defect.
     */
    public String toString() {
        // Builds one labelled line per field, then puts the base class text in front of it all.
        String s = "Name: " + name_ + "\n";
        s += "Severity: " + new Integer(severity_).toString() + "\n";
        s += "State: " + state_.getString() + "\n";
        s += "Originator: " + originator_ + "\n";
        s += "Owner: " + owner_ + "\n";
        s += "hasApar: " + new Boolean(hasApar_).toString() + "\n";
        s += "Family Name: " + familyName_ + "\n";
        s += "CMVC Release Name: " + cmvcRelName_ + "\n";
        s += "CMVC Component Name: " + cmvcCompName_ + "\n";
        s += "List of apar names:";
        HashSetIterator begin = listOfAparNames_.begin();
        HashSetIterator end = listOfAparNames_.end();
        // The JGL iterator is compared with end() to stop; each name is followed by one blank.
        while (!begin.equals(end)) {
            s += ( (String) begin.get()) + " ";
            begin.advance();
        }
        s += "\n";
        s += "EditLevel: " + new Integer(editLevel_).toString() + "\n";
        s += "Remarks: " + remarks_ + "\n";
        s += "Retries: " + new Integer(retryCount_).toString() + "\n";
        s = super.toString() + s;
        return s;
    }

    /**
     * Copies the fields the service gui side shows. State and abstract are not carried over; the
     * name set is read through its getter, so it is loaded first.
     */
    public DefectData toDefectData() {
        DefectData dd = new DefectData();
        dd.setName(this.getName());
        dd.setListOfAparNames(this.getListOfAparNames());
        dd.setHasApar(this.isHasApar());
        dd.setCmvcRelName(this.getCmvcRelName());
        dd.setCmvcCompName(this.getCmvcCompName());
        dd.setOriginator(this.getOriginator());
        dd.setFamilyName(this.getFamilyName());
        dd.setSeverity(this.getSeverity());
        dd.setEditLevel(this.getEditLevel());
        dd.setRemarks(this.getRemarks());
        dd.setRetryCount(this.getRetryCount());
        dd.setOwner(this.getOwner());

        return dd;
    }

    /**
     * The plain write methods throw Error, so no database write can skip the CMVC side; each
     * message names the method to use instead.
     */
    public void writeToDB() throws SQLException {
        throw new Error("deprecated: use writeToDBAndCmvc()");
    }

    public void updateInDB() throws SQLException {
        throw new Error("deprecated: use updateInDBAndCmvc()");
    }

    public void createInDB() throws SQLException {
        throw new Error("deprecated: use createInDBAndCmvc()");
    }

    /** Used when migrating Service database
     */
    public void createInDBForMigration() throws SQLException {
        // Creates the row through the base class only, with no CMVC call at all.
        super.createInDB();
    }

    /**
     * Write this defect to the database and CMVC.
     * If this defect already exits in the db, it will be updated.  Otherwise, it
     * will be created.
     * @throws SQLException
     * @throws CmvcException
     */
    public void writeToDBAndCmvc() throws SQLException, CmvcException {
        // verifyIsInDB picks between update and create, so callers need not know whether the row
        // already exists.
        boolean exists = false;
        exists = verifyIsInDB();
        if (exists) {
            updateInDBAndCmvc();
        } else {
            createInDBAndCmvc();
        }
    }

    /**
     * Update this defect in the db and CMVC replicating all relevant data
     * as well as the view of the data.
     * @throws SQLException
     * @throws CmvcException
     */
    public void updateInDBAndCmvc() throws SQLException, CmvcException {
        // The database row comes first; if it throws, nothing is sent to CMVC.
        super.updateInDB();

        // Remarks travel only when updateRemarks_ is set; otherwise an empty string goes with the
        // apar flag. A changed component name also triggers this call through the data flag.
        if ((cmvcDataUpdateFlag_) || (updateRemarks_ == true)) {
            Cmvc.updateDefect(name_, familyName_, hasApar_,
                (updateRemarks_ ? remarks_ : ""));
            // Only the data flag is cleared here; updateRemarks_ stays as it was.
            cmvcDataUpdateFlag_ = false;
        }
        if (stateChanged_) {
            try {
                Cmvc.setDefectState(familyName_, this.name_, this.state_);
                stateChanged_ = false;
            }
            catch (ServiceGuiWarning sgw) {
                ; // okay, not there yet
            }
        }
    }

    /**
     * Create this defect in the db and CMVC replicating all relevant data
     * as well as the view of the data.
     * @throws SQLException
     * @throws CmvcException
     */
    public void createInDBAndCmvc() throws SQLException, CmvcException {
        // The database row is created first, before any CMVC call.
        super.createInDB();

        boolean existsInCmvcDB = false;
        // An empty name skips the CMVC lookup, so such a defect is always created in CMVC below.
        if (!name_.equals("")) {
            existsInCmvcDB = Cmvc.defectExists(name_, familyName_);
        }
        // A defect already in CMVC only gets its apar flag and, when enabled, its remarks updated.
        if (existsInCmvcDB) {
            Cmvc.updateDefect(name_, familyName_, hasApar_,
                (updateRemarks_ ? remarks_ : ""));
        } else {
            // The family's naming convention decides whether CMVC or the local name names the
            // defect.
            CmvcFamily cmvcFamily = new CmvcFamily(familyName_);
            String defectName;
            //Create the defect in cmvc; naming convention USE_CMVC_NAME lets CMVC assign the name
            if (cmvcFamily.getDefectNamingConvention().getInt() == DefectNamingConvention.USE_CMVC_NAME) {
                // CMVC assigns the name and returns it; setName keeps it so the final updateInDB
                // stores it.
                defectName = Cmvc.createDefect(cmvcRelName_, familyName_,
                    cmvcCompName_, Integer.toString(severity_),
                    cmvcFamily.getCmvcDefectPrefix(), originator_, remarks_);
                setName(defectName);
            } else {
                // Otherwise the local name and the abstract are handed to CMVC with the other
                // fields.
                Cmvc.createDefect(cmvcRelName_, familyName_,
                    cmvcCompName_, Integer.toString(severity_),
                    cmvcFamily.getCmvcDefectPrefix(), originator_, name_,
                    remarks_, abstract_);
            }
            cmvcFamily = null;
        }
        // update defect with owner and originator.
        Pair oo = Cmvc.getDefectOwnerAndOriginator(familyName_, name_);
        // The pair read back from CMVC carries the owner first and the originator second.
        setOwner( (String) oo.first);
        setOriginator( (String) oo.second);
        // update defect with state
        setState(Cmvc.getDefectState(name_, familyName_));
        // The state came from CMVC through the one-argument setState, so no push back is
        // requested. This second update stores the name, owner, originator and state read back
        // from CMVC.
        super.updateInDB();
    }

    /**
     * Delete this defect from the db and clear its apar flag in CMVC.
     * @throws SQLException
     * @throws CmvcException
     */
    public void deleteFromDBAndCmvc() throws SQLException, CmvcException {
        // Row first, then the apar flag is cleared and sent with the three-argument updateDefect,
        // which takes no remarks argument.
        super.deleteFromDB();
        setHasApar(false);
        Cmvc.updateDefect(name_, familyName_, hasApar_);
    }

    /**
     * This method will add the available apar name to the apar name list of
     * the defect's tracks and turn them to assigned mode.
     */
    public void updateTracks(Apar apar) throws SQLException, CmvcException {

        // The CMVC server lookup has to succeed before any CMVC call below; any failure is
        // rethrown as CmvcException with its message.
        try {
            Cmvc.lookupInRegistry();
        } catch (Exception e) {
            throw new CmvcException("Could not lookup Cmvc Server while " +
                "trying to update tracks.\n" + e.getMessage());
        }

        // no apar given: delete the defect's tracks holding fewer than two apars
        if (apar == null) {
            // With no apar, every CMVC release holding a track of this defect is checked; a local
            // track record with zero or one apar names is deleted from the database only, and
            // tracks with two or more keep their record.
            Array cmvcRelNameArray = Cmvc.getReleaseNamesForTrack(this.name_,
                this.familyName_);
            // Go through the array, creating references to Track objects.
            ArrayIterator iter = cmvcRelNameArray.begin();
            while (iter.hasMoreElements()) {
                String cmvcRelName = (String) iter.nextElement();
                // Create an object so we can tell if it exists. 
                Track track = new Track(this.name_, cmvcRelName, this.familyName_);
                if (track.isInDB() && track.getAparNames().size() < 2) {
                    track.deleteFromDB();
                }
            }
            return;
        }

        boolean createTrackInDB = false;
        // CMVC release names reachable from the apar's retain component through each of its retain
        // releases.
        HashSet cmvcRelNameSet = new HashSet();
        HashSet retainReleaseSet = new HashSet();
        new RetainRelease();
        RetainComponent aRetainComponent = new RetainComponent(apar.
            getRetainCompName());
        // Fills retainReleaseSet with the retain releases of the apar's component.
        aRetainComponent.getAllRetainReleases(retainReleaseSet);
        aRetainComponent = null;
        HashSetIterator retainReleaseSetCursor = retainReleaseSet.begin();
        while (!retainReleaseSetCursor.atEnd()) {
            cmvcRelNameSet.add( ( (RetainRelease) retainReleaseSetCursor.get()).
                    getCmvcRelName());
            retainReleaseSetCursor.advance();
        }
        Enumeration e = cmvcRelNameSet.elements();
        String cmvcRelNameAparMapsTo;
        AparMode theAparMode;
        while (e.hasMoreElements()) {
            // Reset for each release, so one track's decision does not carry into the next.
            createTrackInDB = false;
            //Find the Track and possibly Release
            cmvcRelNameAparMapsTo = (String) e.nextElement();
            Track track = new Track(this.name_, cmvcRelNameAparMapsTo,
                this.familyName_);
            // A track already in the database is used as it is; otherwise it qualifies only if
            // CMVC has the track and its apar mode is not USER_DOES_NOT_WANT_APAR.
            if (track.isInDB()) ;
            else {
                // not in db, so create just if not in accept mode.
                boolean trackExists = Cmvc.trackExists(this.name_,
                    cmvcRelNameAparMapsTo,
                    this.familyName_);
                if (trackExists) {
                    theAparMode = Cmvc.getAparModeForTrack(this.name_,
                        cmvcRelNameAparMapsTo,
                        this.familyName_);
                    if (theAparMode.getInt() != AparMode.USER_DOES_NOT_WANT_APAR) {
                        createTrackInDB = true;
                    }
                }
            }

            if ( ( (track.isInDB()) || (createTrackInDB))) {
                CmvcRelease cmvcRelease = new CmvcRelease(
                    cmvcRelNameAparMapsTo, this.familyName_);
                // Only tracks in apar mode BPS_MIGHT_NEED_APAR receive the apar name and move to mode BPS_HAS_APAR. The apar is
                // written before the track.
                if (track.getAparMode().getInt() == AparMode.BPS_MIGHT_NEED_APAR) {
                    // add the available apar name to track's aparlist and
                    // change track to assigned
                    track.addAparNameToList(apar.getName());
                    // After this move, a later call with another apar skips this track, since only
                    // BPS_MIGHT_NEED_APAR tracks take a new name.
                    track.setAparMode(new AparMode(AparMode.BPS_HAS_APAR));
                    apar.writeToDB();
                    track.writeToDBAndCmvc();
                }
                cmvcRelease = null;
            }
            track = null;
        }
    }

    /**
     * This method will sysroute the first apar of this defect to the first
     * retain component and release mapped to the given CMVC release.
     * @param callersCmvcRelName
     * @throws SQLException
     * @throws RetainException
     */
    public void sysrouteAparForCmvcRelease(String callersCmvcRelName) throws
        SQLException, RetainException {

        // Loads the names if needed; an empty list makes the method do nothing.
        getListOfAparNames();
        if (!listOfAparNames_.isEmpty()) {
            CmvcRelease callersCmvcRelease = new CmvcRelease(callersCmvcRelName,
                familyName_);
            // Only the apar the set's iterator yields first is sysrouted; the others are left
            // alone.
            HashSetIterator aparNamesIterator = listOfAparNames_.begin();
            Apar apar = new Apar( (String) aparNamesIterator.get());
            TransactionPending transPending = new TransactionPending(TransactionPending.SYSROUTE_TO_OPEN);

            //Get apar comp/release
            Pair compRelPair = callersCmvcRelease.getFirstCompRelNameInList();
            // The first component/release pair mapped to the caller's CMVC release is the target,
            // component first and release second. Any exception, checked or not, comes back as
            // RetainException carrying only its message.
            try {
                apar.sysroute( (String) compRelPair.first,
                              (String) compRelPair.second,
                              familyName_, transPending,
                              null);
            }
            catch (Exception e) {
                throw new RetainException(e.getMessage());
            }
            callersCmvcRelease = null;
            apar = null;
        }
    }

    /**
     * Returns true if the first retain component mapped to the given CMVC
     * release uses apar closing criteria 5.
     * @exception SQLException
     * @return boolean
     */
    public boolean isMappedTo400RetainComp(String callersCmvcRelName) throws
        SQLException, RetainException {

        // Looks up the caller's CMVC release in this defect's family and reads the component of
        // its first mapped pair.
        CmvcRelease callersCmvcRelease = new CmvcRelease(callersCmvcRelName,
            familyName_);
        Pair compRelPair = callersCmvcRelease.getFirstCompRelNameInList();
        String componentName = (String) compRelPair.first;
        RetainComponent retainComp = new RetainComponent(componentName);
        // True only when the first retain component mapped to the release uses closing criteria TRACK_FOR_APAR_INTEGRATED.
        if ( (retainComp != null) && (retainComp.getAparClosingCriteria().getInt() ==
            AparClosingCriteria.TRACK_FOR_APAR_INTEGRATED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the apar name of this defect for the given CMVC release.
     * @param callersCmvcRelName
     * @return the apar name
     * @exception SQLException
     */
    public String getAparNameForRelease(String callersCmvcRelName) throws
        SQLException {

        // Delegates to DefectPH with both this defect's own release and the caller's release.
        return DefectPH.getAparNameForRelease(name_, familyName_, cmvcRelName_,
            callersCmvcRelName);
    }

    /**
     * Stops at the first apar with a pending transaction; an empty list gives false.
     */
    public boolean isAparTransactionPending() throws SQLException {
        getListOfAparNames();
        HashSetIterator aparNamesCursor = listOfAparNames_.begin();
        while (!aparNamesCursor.atEnd()) {
            Apar apar = new Apar( (String) aparNamesCursor.get());
            if (apar.isTransactionPending()) {
                apar = null;
                return true;
            }
            apar = null;
            aparNamesCursor.advance();
        }
        return false;
    }

    /**
     * Returns false at the first apar that cannot be reopened; an empty list gives true.
     */
    public boolean areAparsReopenable() throws SQLException, CmvcException {
        getListOfAparNames();
        HashSetIterator aparNamesCursor = listOfAparNames_.begin();
        while (!aparNamesCursor.atEnd()) {
            Apar apar = new Apar( (String) aparNamesCursor.get());
            if (!apar.isReopenable()) {
                apar = null;
                return false;
            }
            apar = null;
            aparNamesCursor.advance();
        }
        return true;
    }

    /**
     * Two nulls count as equal, so a null argument matches an apar with no retain component name;
     * otherwise equals decides.
     */
    public boolean aparForRetainComponentExists(String retainCompName) throws
        SQLException {
        getListOfAparNames();
        HashSetIterator aparNamesCursor = listOfAparNames_.begin();
        while (!aparNamesCursor.atEnd()) {
            Apar apar = new Apar( (String) aparNamesCursor.get());
            String aparRetainCompName = apar.getRetainCompName();
            if (aparRetainCompName == null ? retainCompName == null
                : aparRetainCompName.equals(retainCompName)) {
                apar = null;
                return true;
            }
            apar = null;
            aparNamesCursor.advance();
        }
        return false;
    }

    /**
     * Applies a CMVC defect action (accept, reopen, cancel, return, assign
     * or comment) to the associated Apars through the service gui server.
     * @param cmvcAction The CMVC defect action.
     * @param remarks The remarks entered for the action.
     * @param returnAnswer The defect return answer, used for the return action.
     * @return SPA_GOOD_RC, or SPA_BAD_RC if an apar event could not be sent to service.
     * @throws SQLException
     */
    public int updateApars(String cmvcAction, String remarks,
                           String returnAnswer) throws SQLException,
        CmvcException, UserExitException {
        // Loads the names first, since each branch below walks them.
        getListOfAparNames();
        boolean aparSavedFlag;
        // Fallback used as apar comments and problem summary when the remarks carry no apar text.
        String formattedRemarks = "No comments provided.";
        int rc = SPA_GOOD_RC;
        boolean pmrHasToBeUpdatedFlag = false;
        boolean ownerHasBeenUpdatedFlag = false;

        // aparComments_ is a private variable...
        aparComments_ = remarks;

        // Read once; only the assign branch uses it, to decide whether apars take the defect
        // owner.
        CmvcFamily family = new CmvcFamily(this.getFamilyName());
        try {
            // Each branch needs the server, so an unreachable server stops the method before any
            // apar is touched.
            _serviceGuiServer_ = findServiceGuiServer();
        } catch (Exception nbe) {
            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.");
        }

        // getAparComments has to run first: it strips a leading <UPDATEAPAR> and leaves
        // <UPDATEPMR> at the front of aparComments_. For "<UPDATEAPAR><UPDATEPMR>done" the text is
        // "done" padded to 64, and the PMR check still sees its switch. An empty remark skips
        // both, leaving the fallback text and no PMR update.
        if (aparComments_.length() > 0) {
            formattedRemarks = getAparComments();
            pmrHasToBeUpdatedFlag = pmrHasToBeUpdated(aparComments_);
        }

        // Trimmed so blanks around the action do not stop a match; case still has to match the
        // constants.
        cmvcAction = cmvcAction.trim();

        /////////////////////
        if (cmvcAction.equals(CMVC_DEFECT_ACTION_ACCEPT)) {
        /////////////////////

            HashSetIterator aparNamesCursor = listOfAparNames_.begin();
            // Each apar is rebuilt from its name, and the settings of its retain release decide
            // which calls are made.
            while (!aparNamesCursor.atEnd()) {
                Apar apar = new Apar( (String) aparNamesCursor.get());
                String retCompName = apar.getRetainCompName();
                String retRelName = apar.getRetainRelName();
                RetainRelease retRel = new RetainRelease(retRelName,
                    retCompName);
                //==========================================
                // open, default action accept
                if ( ( (apar.getState().getInt() == AparState.INTRAN)) &&
                    (retRel.isDefAcceptOnAparRcpt())) {
                //==========================================

                    // accept one
                    try {
                        //send accept message via rmi
                        AparData aparData = apar.toAparData();
                        // Here and in every remote call below, any exception ends the whole method
                        // as UserExitException; calls already sent for earlier apars stay sent.
                        _serviceGuiServer_.openAparTP(aparData);
                    }
                    catch (Exception e) {
                        throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                            + e.getMessage());
                    }
                    // The target date is only set for releases that also send s2updates.
                    if (retRel.isS2UpdateOnCMVCActions()) {
                        apar.checkStateAndSetTargetDate();
                    }
                }

                //===================================
                // closed and reopenable
                else if ( ( (apar.getState().getInt() == AparState.CLOSED)) &&
                         (apar.isReopenable())) {
                //===================================

                    // accept and reopen one
                    if (retRel.isDefAcceptOnAparRcpt()) {
                        // A closed reopenable apar is reopened only when the release accepts on
                        // apar receipt; the s2update and PMR steps below run either way.
                        try {
                            //send reopen message via rmi
                            AparData aparData = apar.toAparData();
                            _serviceGuiServer_.reopenAparTP(aparData);
                        }
                        catch (Exception e) {
                            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                                + e.getMessage());
                        }
                    }
                    // send s2update for reopening
                    if (!apar.getStatusDetail().equals(
                        "analysis")
                        && retRel.isS2UpdateOnCMVCActions()) {
                        // Skipped when the status detail already reads analysis, so the same
                        // update is not sent twice.
                        try {
                            //send s2update message via rmi
                            AparData aparData = apar.toAparData();
                            aparData.setStatusDetail("analysis");
                            _serviceGuiServer_.s2updateApar(aparData);
                        }
                        catch (Exception e) {
                            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                                + e.getMessage());
                        }
                    }
                    // update pmr with reopen
                    if (pmrHasToBeUpdatedFlag) {
                        try {
                            //send update pmrs message via rmi
                            AparData aparData = apar.toAparData();
                            _serviceGuiServer_.updatePmrs(aparData);
                        }
                        catch (Exception e) {
                            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                                + e.getMessage());
                        }
                    }
                }

                //=========================
                // ending state2update
                if ( ( (apar.getState().getInt() == AparState.INTRAN) ||
                      (apar.getState().getInt() == AparState.OPEN) ||
                      apar.getState().getInt() == AparState.REOP) &&
                    (retRel.isS2UpdateOnCMVCActions())) {
                //=========================

                    // send s2update
                    if (!apar.getStatusDetail().equals(
                        "analysis")) {
                        // This second block reads the apar state again after the steps above and
                        // covers INTRAN, OPEN and REOP apars on releases with s2update enabled.
                        try {
                            //send s2update message via rmi
                            AparData aparData = apar.toAparData();
                            aparData.setStatusDetail("analysis");
                            _serviceGuiServer_.s2updateApar(aparData);
                        }
                        catch (Exception e) {
                            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                                + e.getMessage());
                        }
                    }

                    // update pmr
                    if (pmrHasToBeUpdatedFlag) {
                        try {
                            //send update pmrs message via rmi
                            AparData aparData = apar.toAparData();
                            _serviceGuiServer_.updatePmrs(aparData);
                        }
                        catch (Exception e) {
                            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                                + e.getMessage());
                        }
                    }
                }
                if (apar.hasBeenUpdated()) {
                }
                apar = null;
                aparNamesCursor.advance();
            }
            // rc is never changed in this branch, so ACCEPT returns SPA_GOOD_RC unless an
            // exception ends it.
            return rc;

            //////////////////////////
        } else if (cmvcAction.equals(CMVC_DEFECT_ACTION_REOPEN)) {
            //////////////////////////
            HashSetIterator aparNamesCursor = listOfAparNames_.begin();
            // Only apars in state CLOSED are touched; all others are skipped.
            while (!aparNamesCursor.atEnd()) {
                Apar apar = new Apar( (String) aparNamesCursor.get());
                String retCompName = apar.getRetainCompName();
                String retRelName = apar.getRetainRelName();
                RetainRelease retRel = new RetainRelease(retRelName,
                    retCompName);
                //===================
                // closed
                //===================
                if (apar.getState().getInt() == AparState.CLOSED) {
                    // Reopened only when the apar is reopenable and its release opens on apar
                    // reopen; the s2update and PMR steps do not depend on this.
                    if ( (apar.isReopenable()) &&
                        (retRel.isDefOpenOnAparReopen())) {
                        // open apar
                        try {
                            //send reopen message via rmi
                            AparData aparData = apar.toAparData();
                            _serviceGuiServer_.reopenAparTP(aparData);
                        }
                        catch (Exception e) {
                            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                                + e.getMessage());
                        }
                    }
                    if (!apar.getStatusDetail().equals(
                        "analysis")
                        && retRel.isS2UpdateOnCMVCActions()) {
                        // send s2update for reopening
                        try {
                            //send s2update message via rmi
                            AparData aparData = apar.toAparData();
                            aparData.setStatusDetail("analysis");
                            _serviceGuiServer_.s2updateApar(aparData);
                        }
                        catch (Exception e) {
                            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                                + e.getMessage());
                        }
                    }
                    if (pmrHasToBeUpdatedFlag) {
                        // update pmr with reopen
                        try {
                            //send update pmr message via rmi
                            AparData aparData = apar.toAparData();
                            _serviceGuiServer_.updatePmrs(aparData);
                        }
                        catch (Exception e) {
                            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                                + e.getMessage());
                        }
                    }
                    // An updated apar triggers a service event sent with this defect's database
                    // key; a failed send marks rc bad, but the loop goes on with the next apar.
                    if (apar.hasBeenUpdated()) {
                        if (!Service.sendAparEventToService(databaseKey_)) {
                            rc = SPA_BAD_RC;
                        }
                    }
                    else {
                        StringBuffer sb = new StringBuffer();
                        sb.append("The Apar ");
                        sb.append(apar.getName());
                        sb.append(" cannot be reopened because\n");
                        sb.append("it was closed with closeType \"");
                        sb.append(apar.getClosingType().getString());
                        sb.append("\".");
                    }
                }
                apar = null;
                aparNamesCursor.advance();
            }
            return rc;

            //////////////
        } else if (cmvcAction.equals(CMVC_DEFECT_ACTION_CANCEL)) {
            //////////////
            HashSetIterator aparNamesCursor = listOfAparNames_.begin();
            // Applies to apars not yet closed whose release returns on apar close; each is closed
            // with type CAN.
            while (!aparNamesCursor.atEnd()) {
                Apar apar = new Apar( (String) aparNamesCursor.get());
                String retCompName = apar.getRetainCompName();
                String retRelName = apar.getRetainRelName();
                RetainRelease retRel = new RetainRelease(retRelName,
                    retCompName);
                //===================
                // not closed
                //===================
                if ( (apar.getState().getInt() != AparState.CLOSED)
                    && (retRel.isDefReturnOnAparClose())) {
                    apar.setClosingType(new ClosingType(ClosingType.CAN));
                    // only if the remarks are empty...
                    if ( (apar.getComments()).equals("")) {
                        // Existing apar comments are kept; only empty ones receive the formatted
                        // remarks.
                        apar.setComments(formattedRemarks);
                    }
                    try {
                        //send close message via rmi
                        AparData aparData = apar.toAparData();
                        _serviceGuiServer_.closeAparTP(aparData);
                    }
                    catch (Exception e) {
                        throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                            + e.getMessage());
                    }
                    // pmr update
                    if (pmrHasToBeUpdatedFlag) {
                        try {
                            //send update pmr message via rmi
                            AparData aparData = apar.toAparData();
                            _serviceGuiServer_.updatePmrs(aparData);
                        }
                        catch (Exception e) {
                            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                                + e.getMessage());
                        }
                    }
                    if (apar.hasBeenUpdated()) {
                    }
                }
                apar = null;
                aparNamesCursor.advance();
            }
            // No event is sent and rc is untouched, so CANCEL returns SPA_GOOD_RC unless it
            // throws.
            return rc;

            /////////////
        } else if (cmvcAction.equals(CMVC_DEFECT_ACTION_RETURN)) {
            /////////////
            CmvcFamily cmvcFamily = new CmvcFamily(familyName_);
            // The family maps the return answer to a closing type for each apar below.
            HashSetIterator aparNamesCursor = listOfAparNames_.begin();
            while (!aparNamesCursor.atEnd()) {
                Apar apar = new Apar( (String) aparNamesCursor.get());

                String retCompName = apar.getRetainCompName();
                String retRelName = apar.getRetainRelName();
                RetainRelease retRel = new RetainRelease(retRelName,
                    retCompName);

                //===========
                // not closed
                //===========
                if ( (apar.getState().getInt() != AparState.CLOSED) &&
                    (retRel.isDefReturnOnAparClose())) {
                    // Same gate as CANCEL, but the closing type comes from the family's mapping of
                    // returnAnswer instead of being fixed.
                    apar.setClosingType(new ClosingType(cmvcFamily.
                        getAparClosingTypeFromDefectReturnAnswerType(
                            returnAnswer).getInt()));
                    // Closing type PRS gets no default comment, and existing comments are never
                    // overwritten.
                    if ( ( (apar.getComments()).equals("")) &&
                        apar.getClosingType().getInt() != ClosingType.PRS) {
                        apar.setComments(formattedRemarks);
                    }
                    // Each closing type fills defaults only where fields are still empty; the
                    // types in the first group need none. A value outside every case throws
                    // NoSuchFieldError, which ends the method before the close call.
                    int closingTypeInt = apar.getClosingType().getInt();
                    // set default values based on the closing type
                    switch (closingTypeInt) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 8:
                        case 9:
                        case 11:
                        case 12:
                        case 14:
                        case 17:
                            break;
                        case 4:
                            // in this case need to set the undefined defaults...
                            if ( (apar.getSupportCode()).equals("")) {
                                // An empty support code is the only test here: when it holds,
                                // reason, support, srls, failing level, users affected,
                                // description and summary are all set, even ones already filled.
                                apar.setReasonCode("G");
                                apar.setSupportCode("UNKNOWN");
                                apar.setSrls("NONE");
                                apar.setFailingLevelSu(apar.
                                    getRetainRelName());
                                apar.setUsersAffected(
                                    "All users of this release are affected.");
                                apar.setProbDescription("See text below.");
                                apar.setProbSummary(formattedRemarks);
                            }
                            break;
                        case 6:
                            if ( (apar.getReasonCode()).equals("")) {
                                // Reason code is only filled when empty.
                                apar.setReasonCode("N");
                            }
                            break;
                        case 10:
                            // in this case need to set the undefined defaults...
                            if ( (apar.getReasonCode()).equals("")) {
                                // For this type each field is filled on its own when empty, unlike
                                // the grouped defaults above.
                                apar.setReasonCode("P");
                            }
                            if ( (apar.getFailingLevelSu()).equals("")) {
                                apar.setFailingLevelSu(apar.getRetainRelName());
                            }
                            if ( (apar.getModMacsAsString()).equals("")) {
                                // then set mod mac as NONE
                                Vector modmacparts = new Vector();
                                // An empty mod mac list is replaced by one ModMac whose part list
                                // holds NONE, stored under its own unique key.
                                modmacparts.add("NONE");
                                ModMac modmac = new ModMac(apar.getName(),
                                    modmacparts,
                                    "", "");
                                Hashtable modMacTbl = new Hashtable();
                                modMacTbl.put(modmac.getUniqueKey(), modmac);
                                apar.setModMacs(modMacTbl);
                            }
                            if ( (apar.getSrls()).equals("")) {
                                apar.setSrls("NONE");
                            }
                            if ( (apar.getUsersAffected()).equals("")) {
                                apar.setUsersAffected(
                                    "All users of this release are affected.");
                            }
                            if ( (apar.getProbDescription()).equals("")) {
                                apar.setProbDescription("See text below.");
                            }
                            if ( (apar.getProbSummary()).equals("")) {
                                apar.setProbSummary(formattedRemarks);
                            }
                            if ( (apar.getProbConclusion()).equals("")) {
                                apar.setProbConclusion("see PROBLEM SUMMARY");
                            }
                            break;
                        case 13:
                            if ( (apar.getReturnCode()).equals("")) {
                                apar.setReturnCode("PC");
                            }
                            break;

                        case 15:
                            if ( (apar.getReasonCode()).equals("")) {
                                apar.setReasonCode("C");
                            }
                            break;
                        case 16:
                            if ( (apar.getSupportCode()).equals("")) {
                                // Same grouped defaults as the earlier support-code case.
                                apar.setReasonCode("G");
                                apar.setSupportCode("UNKNOWN");
                                apar.setSrls("NONE");
                                apar.setFailingLevelSu(apar.
                                    getRetainRelName());
                                apar.setUsersAffected(
                                    "All users of this release are affected.");
                                apar.setProbDescription("See text below.");
                                apar.setProbSummary(formattedRemarks);
                            }
                            break;
                        case 18:
                            if ( (apar.getUsersAffected()).equals("")) {
                                apar.setUsersAffected(
                                    "All users of this release are affected.");
                            }
                            if ( (apar.getProbDescription()).equals("")) {
                                apar.setProbDescription("See text below.");
                            }
                            if ( (apar.getProbSummary()).equals("")) {
                                apar.setProbSummary(formattedRemarks);
                            }
                            break;
                        case 19:
                            if ( (apar.getSrls()).equals("")) {
                                apar.setSrls("NONE");
                            }
                            break;
                        default:
                            throw new NoSuchFieldError("No such closingType...");
                    } // end switch (closingType)

                    // Reset for each apar and set only once the close call returns.
                    aparSavedFlag = false;
                    try {
                        //send close message via rmi
                        apar.toAparData();
                        _serviceGuiServer_.closeAparTP(apar);
                        aparSavedFlag = true;
                    }
                    catch (Exception e) {
                        throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                            + e.getMessage());
                    }
                    // pmr update
                    if (pmrHasToBeUpdatedFlag) {
                        try {
                            //send update pmrs message via rmi
                            AparData aparData = apar.toAparData();
                            _serviceGuiServer_.updatePmrs(aparData);
                        }
                        catch (Exception e) {
                            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                                + e.getMessage());
                        }
                    }
                    // The local write and commit run only when no save was recorded for the close;
                    // the service event is sent for each updated apar either way.
                    if (apar.hasBeenUpdated()) {
                        if (!aparSavedFlag) {
                            apar.writeToDB();
                            // Apar writetoDBandCmvc not called, must commit here.
                            if (Database.isConnected()) {
                                Database.commit();
                            }
                        }
                        if (!Service.sendAparEventToService(databaseKey_)) {
                            rc = SPA_BAD_RC;
                        }
                    }
                }
                apar = null;
                aparNamesCursor.advance();
            }

            cmvcFamily = null;
            // rc reflects every failed event send in this loop, not just the last.
            return rc;

            /////////////
        } else if (cmvcAction.equals(CMVC_DEFECT_ACTION_ASSIGN)) {
            /////////////
            HashSetIterator aparNamesCursor = listOfAparNames_.begin();
            // Each apar is rebuilt from its name, and its retain release decides whether
            // assignment calls go out.
            while (!aparNamesCursor.atEnd()) {
                Apar apar = new Apar( (String) aparNamesCursor.get());
                String retCompName = apar.getRetainCompName();
                String retRelName = apar.getRetainRelName();
                RetainRelease retRel = new RetainRelease(retRelName,
                    retCompName);

                //===============
                // not open: assign owner
                //===============
                if (apar.getState().getInt() != AparState.INTRAN) {
                    // Apars not in INTRAN get an owner assignment and INTRAN apars an
                    // open-and-assign, both only if the release opens apars on defect assign.
                    if (retRel.openAparOnDefectAssign()) {
                        try {
                            // update apar owner first if the family's apar owner mode is 2
                            if (family.getAparOwner().getInt() == AparOwner.DEFECT_OWNER) {
                                apar.setOwner(getOwner());
                                // This flag is declared before the loop and never reset, so once
                                // one apar takes the owner here, later apars skip the owner
                                // fallback near the end of the loop.
                                ownerHasBeenUpdatedFlag = true;
                            }
                            //send assign owner message via rmi
                            AparData aparData = apar.toAparData();
                            _serviceGuiServer_.assignOwnerTP(aparData);
                            // reset the hasBeenUpdated flag after a successful assignment
                            apar.setHasBeenUpdated(false);
                        }
                        catch (Exception e) {
                            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                                + e.getMessage());
                        }
                    }
                    // Status detail becomes assignment when s2updates are enabled and it does not
                    // already read so.
                    if (!apar.getStatusDetail().equals("assignment")
                        && retRel.isS2UpdateOnCMVCActions()) {
                        try {
                            //send s2update message via rmi
                            AparData aparData = apar.toAparData();
                            aparData.setStatusDetail("assignment");
                            _serviceGuiServer_.s2updateApar(aparData);
                        }
                        catch (Exception e) {
                            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                                + e.getMessage());
                        }
                    }
                }
                //===============
                // open: openassign
                //===============
                else if (apar.getState().getInt() == AparState.INTRAN) {
                    if (retRel.openAparOnDefectAssign()) {
                        try {
                            // update apar owner first if the family's apar owner mode is 2
                            if (family.getAparOwner().getInt() == AparOwner.DEFECT_OWNER) {
                                apar.setOwner(getOwner());
                                ownerHasBeenUpdatedFlag = true;
                            }
                            //send openassign message via rmi
                            AparData aparData = apar.toAparData();
                            _serviceGuiServer_.openAssignAparTP(aparData);
                            // reset the hasBeenUpdated flag after a successful assignment
                            apar.setHasBeenUpdated(false);
                        }
                        catch (Exception e) {
                            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                                + e.getMessage());
                        }
                        if (retRel.isS2UpdateOnCMVCActions()) {
                            // The target date is only set for releases that also send s2updates.
                            apar.checkStateAndSetTargetDate();
                        }
                    }
                    if (!apar.getStatusDetail().equals("assignment")
                        && retRel.isS2UpdateOnCMVCActions()) {
                        try {
                            //send s2update message via rmi
                            AparData aparData = apar.toAparData();
                            aparData.setStatusDetail("assignment");
                            _serviceGuiServer_.s2updateApar(aparData);
                        }
                        catch (Exception e) {
                            throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                                + e.getMessage());
                        }
                    }
                }
                // In ASSIGN the PMR update goes out for every apar, whatever its state.
                if (pmrHasToBeUpdatedFlag) {
                    try {
                        //send update pmr message via rmi
                        AparData aparData = apar.toAparData();
                        _serviceGuiServer_.updatePmrs(aparData);
                    }
                    catch (Exception e) {
                        throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                            + e.getMessage());
                    }
                }
                // if the family's apar owner mode is 2 and the owner was not set
                // above, apar owner = defect owner
                if (family.getAparOwner().getInt() == AparOwner.DEFECT_OWNER &&
                    !ownerHasBeenUpdatedFlag) {
                    // Owner fallback for apars that did not take the owner inside the assignment
                    // calls.
                    apar.setOwner(getOwner());
                }

                // An apar whose hasBeenUpdated flag was reset after assignment is written here
                // only if a later step marked it again.
                if (apar.hasBeenUpdated()) {
                    apar.writeToDB();
                    // Apar writetoDBandCmvc not called, must commit here.
                    if (Database.isConnected()) {
                        Database.commit();
                    }

                    if (!Service.sendAparEventToService(databaseKey_)) {
                        rc = SPA_BAD_RC;
                    }
                }

                apar = null;
                aparNamesCursor.advance();
            }

            return rc;

            /////////////
        } else if (cmvcAction.equals(CMVC_DEFECT_ACTION_COMMENT) && pmrHasToBeUpdatedFlag) {
            /////////////
            // Don't want to affect any pmrs unless it is specified.
            HashSetIterator aparNamesCursor = listOfAparNames_.begin();
            // Reached only when the remark carried the PMR switch; every apar gets a PMR update,
            // and updated apars are written, committed and announced.
            while (!aparNamesCursor.atEnd()) {
                Apar apar = new Apar( (String) aparNamesCursor.get());
                try {
                    //send update pmr message via rmi
                    AparData aparData = apar.toAparData();
                    _serviceGuiServer_.updatePmrs(aparData);
                }
                catch (Exception e) {
                    throw new UserExitException("BPS Server might be down and could not be contacted. \nTry again at a later time.\n\n"
                        + e.getMessage());
                }
                if (apar.hasBeenUpdated()) {
                    apar.writeToDB();
                    // Apar writetoDBandCmvc not called, must commit here.
                    if (Database.isConnected()) {
                        Database.commit();
                    }
                    if (!Service.sendAparEventToService(databaseKey_)) {
                        rc = SPA_BAD_RC;
                    }
                }
                apar = null;
                aparNamesCursor.advance();
            }
            return rc;
        } // End if for the action.

        // Unknown actions, VIEW, and COMMENT without the switch end here with the good code; the
        // defect itself may still have been written by pmrHasToBeUpdated.
        return rc;
    }

    /**
     * Checks whether the remarks start with the &lt;UPDATEPMR&gt; switch.
     * If so, the rest of the remarks is stored as the remarks of this defect
     * and written to the db and CMVC.
     * @return true if the PMR has to be updated, false otherwise.
     */
    public boolean pmrHasToBeUpdated(String remarks) throws SQLException,
        CmvcException {
        // The switch is matched case-insensitively after trimming. Example: "  <updatepmr>call
        // back" becomes the remarks "call back" (the 11-character switch removed), and the defect
        // is written at once through writeToDBAndCmvc.
        boolean hasToBeUpdated = false;
        String trimmedRemarks = remarks.trim();
        String pmrRemarks;

        if (trimmedRemarks.length() > 0 &&
            trimmedRemarks.toUpperCase().startsWith("<UPDATEPMR>")) {
            hasToBeUpdated = true;
            pmrRemarks = trimmedRemarks.substring(11);
            // setRemarks does not set updateRemarks_, so CMVC only receives this text if remark
            // updates were enabled before.
            setRemarks(pmrRemarks);
            writeToDBAndCmvc();
        }

        return hasToBeUpdated;
    }

    /**
     * Loading first matters: adding to an empty, unloaded set would make it non-empty, stop the
     * lazy read and hide the names stored in the database.
     */
    public synchronized void addAparNameToList(String aparName) {
        getListOfAparNames();
        listOfAparNames_.add(aparName);
        // flag the apar name
        if (!listOfAparNames_.isEmpty() && (hasApar_ == false)) {
            // Set only on the change from false to true, which also marks CMVC data for the next
            // update.
            setHasApar(true);
        }
    }

    /**
     * Clearing the flag when the set empties marks a CMVC update. An emptied set counts as not
     * loaded, so the next getListOfAparNames reads the stored names again.
     */
    public void removeAparNameFromList(String aparName) {
        getListOfAparNames();
        listOfAparNames_.remove(aparName);
        if (listOfAparNames_.isEmpty()) {
            setHasApar(false);
        }
    }

    /**
     * Walks the set counting positions and keeps the element at position size minus one, the last
     * one the iterator yields; with three names it keeps the one at position 2. An empty set gives
     * "".
     */
    public String getLastAparNameInList() {
        String theLastAparName = "";
        int length = 0;
        // we want to do a lazyREAD for the apar Names...
        // getListOfAparNames() looks atthe PH to do a lazy load
        // behind the scene.
        getListOfAparNames();
        HashSetIterator lastAparNameInList = listOfAparNames_.begin();
        while (!lastAparNameInList.atEnd()) {
            // The size is read again on every step, through the same lazy getter.
            if (length == getListOfAparNames().size()-1) {
                theLastAparName = (String) lastAparNameInList.get();
            }
            ++length;
            lastAparNameInList.advance();
        }
        return theLastAparName;
    }

    /**
     * The purpose of this method is to provide a lazyRead illusion for the
     * user.  If the list of names is null or empty, this will get the names
     * from the db.
     ***************/
    public HashSet getListOfAparNames() {
        // Both null and empty trigger the read, so a defect with no stored apars queries the
        // database on every call.
        if ( (listOfAparNames_ == null) || (listOfAparNames_.isEmpty())) {
            // get the list from the database.
            boolean iConnected = false;
            try {
                // A connection is opened only if none is open, and only that one is committed and
                // closed, so a caller's open transaction is left alone. The handler is given this
                // defect's key; it holds this defect as container from the no-arg constructor.
                if (!Database.isConnected()) {
                    Database.connect();
                    iConnected = true;
                }
                ((DefectPH) ph_).setListOfAparNames(getDatabaseKey());
                if (iConnected) {
                    Database.commit();
                }
            }
            catch (SQLException se) {
                // SQL errors come back unchecked, so callers of this getter need not declare
                // SQLException.
                throw new RuntimeException(" SQLException trying to get " +
                    " the list of Apar names for " +
                    " the Defect\n" + se.getMessage());
            }
            finally {
                try {
                    if (iConnected) {
                        Database.disconnect();
                    }
                }
                catch (SQLException se) {
                    throw new RuntimeException(" SQLException trying to get " +
                        " the list of Apar names for " +
                        " the Defect\n" + se.getMessage());
                }
            }
        }
        return listOfAparNames_;
    }

    /**
     * Returns the name of the Defect.
     * @return The name of the Defect.
     */
    public String getName() {
        return name_;
    }

    /**
     * Returns true if the Defect has at least one associated apar; false
     * otherwise.
     * @return True if the Defect has at least one associated apar; false
     * otherwise.
     */
    public boolean isHasApar() {
        // Returns the stored flag; it is not recomputed from the name set.
        return hasApar_;
    }

    /**
     * Returns the name of the CMVC Release to which the Defect is associated.
     * @return The name of the CMVC Release to which the Defect is associated.
     */
    public String getCmvcRelName() {
        return cmvcRelName_;
    }

    /**
     * Returns the name of the CMVC Component to which the Defect is associated.
     * @return The name of the CMVC Component to which the Defect is associated.
     */

    public String getCmvcCompName() {
        return cmvcCompName_;
    }

    /**
     * Returns the name of the CMVC Family to which the Defect is associated.
     * @return The name of the CMVC Family to which the Defect is associated.
     */
    public String getFamilyName() {
        return familyName_;
    }

    /**
     * Returns the severity of the Defect.
     * @return The severity of the Defect.
     */
    public int getSeverity() {
        return severity_;
    }

    /**
     * Returns the originator of the Defect.
     * @return The originator of the Defect.
     */
    public String getOriginator() {
        return originator_;
    }

    /**
     * Returns the state of the Defect.
     * @return The state of the Defect.
     */
    public DefectState getState() {
        return state_;
    }

    /**
     * Returns the edit level of the Defect.
     * @return The edit level of the Defect.
     */
    public int getEditLevel() {
        return editLevel_;
    }

    /**
     * Returns the retry count of the Defect.
     * @return The retry count of the Defect.
     */
    public int getRetryCount() {
        return retryCount_;
    }

    /**
     * Gets the Abstract
     * @return the Abstract of the defect
     */
    public String getAbstract() {
        return abstract_;
    }

    /**
     * Returns The Remarks for the update.
     * @return A string containing the remarks.
     */
    public String getRemarks() {
        return remarks_;
    }

    /**
     * Returns update remarks in CMVC flag.
     */
    public boolean getUpdateRemarks() {
        return updateRemarks_;
    }

    /**
     * Returns The Owner of Defect.
     */
    public String getOwner() {
        return owner_;
    }

    /**
     * All setters but setAbstract and setUpdateRemarks set the inherited updated flag.
     */
    public void setName(String name) {
        name_ = name;
        iHaveBeenUpdated_ = true;
    }

    /**
     * The given set is stored as it is, without a copy, and hasApar_ is not adjusted.
     */
    public void setListOfAparNames(HashSet listOfAparNames) {
        listOfAparNames_ = listOfAparNames;
        iHaveBeenUpdated_ = true;
    }

    public void setHasApar(boolean hasApar) {
        // Only a real change marks CMVC data, so setting the same value again sends nothing extra.
        if (hasApar != hasApar_) {
            cmvcDataUpdateFlag_ = true;
        }
        hasApar_ = hasApar;
        iHaveBeenUpdated_ = true;
    }

    public void setCmvcRelName(String cmvcRelName) {
        cmvcRelName_ = cmvcRelName;
        iHaveBeenUpdated_ = true;
        // The release name also marks a key change for the base class.
        aKeyHasBeenUpdated_ = true;
    }

    public void setCmvcCompName(String cmvcCompName) {
        // Only a different name marks CMVC data, which makes the next updateInDBAndCmvc call
        // Cmvc.updateDefect.
        if (cmvcCompName.compareTo(cmvcCompName_) != 0) {
            cmvcDataUpdateFlag_ = true;
        }
        cmvcCompName_ = cmvcCompName;
        iHaveBeenUpdated_ = true;
    }

    public void setOriginator(String originator) {
        originator_ = originator;
        iHaveBeenUpdated_ = true;
    }

    public void setFamilyName(String familyName) {
        familyName_ = familyName;
        iHaveBeenUpdated_ = true;
    }

    public void setSeverity(int severity) {
        severity_ = severity;
        iHaveBeenUpdated_ = true;
    }

    /**
     * true asks updateInDBAndCmvc to push the state to CMVC; false cancels any push still pending.
     */
    public void setState(DefectState theState, boolean updateCmvc) {
        state_ = theState;
        iHaveBeenUpdated_ = true;
        stateChanged_ = updateCmvc;
    }

    public void setState(DefectState state) {
        // The short form never requests a push and clears one set earlier.
        setState(state,false);
    }

    public void setEditLevel(int editLevel) {
        editLevel_ = editLevel;
        iHaveBeenUpdated_ = true;
    }

    public void setRetryCount(int retryCount) {
        retryCount_ = retryCount;
        iHaveBeenUpdated_ = true;
    }

    public void setRemarks(String remarks) {

        remarks_ = remarks;
        iHaveBeenUpdated_ = true;
    }

    public void setAbstract(String abs) {
        // Read by createInDBAndCmvc when the local name is handed to CMVC.
        abstract_ = abs;
    }

    public void setUpdateRemarks(boolean b) {
        updateRemarks_ = b;
    }

    public void setOwner(String owner) {
        owner_ = owner;
        iHaveBeenUpdated_ = true;
    }

    /**
     * Reflows text into fixed-width lines, each padded with blanks to lineLength and joined with
     * no line break. Newlines and tabs become blanks and one blank is appended so every word ends
     * in one. With width 4, "ab cd" gives "ab  " then "cd  ". A word longer than the width is cut
     * at the width: "abcdefgh" gives "abcd" then "efgh". Empty text gives one line of blanks.
     */
    public static String formatData(String text, int lineLength) {

        String formattedText = "";
        int index = 0;
        int shortage = 0;
        String newText = text.replace('\n', ' ');
        newText = newText.replace('\t', ' ');
        newText = newText + " ";
        int totalLength = newText.length();
        while (totalLength > 0) {
            String str = "";
            // The rest fits on one line: the appended blank is dropped and the rest padded to the
            // width.
            if (totalLength - 1 <= lineLength) {
                shortage = lineLength - (totalLength - 1);
                int lastIndex = newText.lastIndexOf(" ");
                newText = newText.substring(0, lastIndex);
                formattedText += (newText + appendBlankString(shortage));
                totalLength = 0;
                continue;
            } else {
                index = newText.indexOf(" ");
                // When an input word contains more
                // character than output line
                if (index > lineLength) {
                    // Takes exactly lineLength characters with no padding; the rest of the word
                    // starts the next line.
                    str = newText.substring(0, lineLength);
                    newText = newText.substring(lineLength);
                    shortage = 0;
                    totalLength -= lineLength;
                } else {
                    // Words are taken while the running count i, one word plus its blank at a
                    // time, stays within lineLength + 1.
                    int i = 0;
                    shortage = 0;
                    totalLength -= index;
                    while (true) {
                        if (i < (lineLength + 1)) {
                            String temp2 = newText.substring(0, index);
                            newText = newText.substring(index + 1);
                            totalLength = newText.length();
                            i += (index + 1);
                            // The last word overflowed: it goes back in front of the text, and the
                            // line is padded by the room left before it. In the "ab cd" trace i
                            // reaches 6 after "cd", so the padding is 4 + 2 + 1 - 6 = 1 blank
                            // after "ab ".
                            if ( (i - 1) > lineLength) {
                                newText = temp2 + " " + newText;
                                totalLength = newText.length();
                                shortage = (lineLength + index + 1) - i;
                                break;
                            } else {
                                str = str + temp2;
                                // No blank is added when the words fill the line exactly.
                                if ( (i - 1) != lineLength) {
                                    str = str + " ";
                                }
                            }
                        } else {
                            break;
                        }
                        index = newText.indexOf(" ");
                    }
                }
            }
            formattedText += (str + appendBlankString(shortage));
        }
        return formattedText;
    }

    /** This method is used by the formatData method to include the blank
     * characters to the text */

    public static String appendBlankString(int length) {
        // Returns length blanks; zero or a negative length gives an empty string.
        String emptyString = "";
        for (int i = 0; i < length; i++) {
            emptyString = emptyString + " ";
        }
        return emptyString;
    }

    ///////////////////////////////////////////////////////////////////
    // EMS publishers
    ///////////////////////////////////////////////////////////////////

    /**
     * Announce the opening of a defect.
     */
    public static void publishDefectOpen(String defectName, String familyName,
        String componentName, String owner, String severity,
        String releaseName) {

        // A newly opened defect has no apars, so hasApar is set false.
        DefectData dd = new DefectData();
        dd.setName(defectName);
        dd.setHasApar(false);
        dd.setCmvcRelName(releaseName);
        dd.setCmvcCompName(componentName);
        dd.setOwner(owner);
        dd.setFamilyName(familyName);
        try {
            // A non-numeric severity is logged and left unset on the data; the event is still
            // published.
            dd.setSeverity(Integer.parseInt(severity)); // may not be a number
        }
        catch (NumberFormatException x) {
            Log.createEntry("Publishing a defect-change notification",
                LogEntryCatalogNumbers.PUBLISH_EVENT_ERR_2,
                "DefectChangeEvent(" + defectName + "," +
                "severity='" + severity +
                "')", "EMS server",
                x);
        }

        // The null is cast to BitSet to choose that overload of publishDefectChangeEvent.
        DefectPH.publishDefectChangeEvent(dd, (BitSet) null);
    }

    /**
     * Save copy of defect record just prior to an assign.
     */
    public static void publishDefectAssign1(String defectName,
        String familyName, String oldComponentName, String oldReleaseName,
        String oldOwner, String oldSeverity) {

        // Stores the pre-assign record on the service gui server under Defect/<family>/<name>, the
        // key publishDefectAssign2 reads back. Any failure, a non-numeric severity included, means
        // nothing is saved and no error reaches the caller.
        try {
            _serviceGuiServer_ = findServiceGuiServer();

            DefectData dd = new DefectData();

            dd.setName(defectName);
            dd.setHasApar(false);
            dd.setFamilyName(familyName);

            dd.setCmvcCompName(oldComponentName);
            dd.setCmvcRelName(oldReleaseName);
            dd.setOwner(oldOwner);
            dd.setSeverity(Integer.parseInt(oldSeverity));

            String defectId = "Defect/" + familyName + "/" + defectName;
            _serviceGuiServer_.saveItem(defectId, dd);
        }
        catch (Exception x) {
            // BPS server may be down; ignore.
        }
    }

    /**
     * Announce the assignment of a defect, using the copy saved by
     * publishDefectAssign1 as the old values.
     */
    public static void publishDefectAssign2(String defectName,
        String familyName, String newComponentName, String newReleaseName,
        String newOwner, String newSeverity) {

        try {
            _serviceGuiServer_ = findServiceGuiServer();

            String defectId = "Defect/" + familyName + "/" + defectName;
            // Reads the copy saved by publishDefectAssign1 under the same key, so both calls need
            // the same family and defect name.
            DefectData dd1 = (DefectData) _serviceGuiServer_.retrieveItem(
                defectId); ;

            DefectData dd2 = new DefectData();
            dd2.setName(defectName);
            dd2.setHasApar(false);
            dd2.setFamilyName(familyName);
            dd2.setCmvcCompName(newComponentName);
            dd2.setCmvcRelName(newReleaseName);
            dd2.setOwner(newOwner);
            dd2.setSeverity(Integer.parseInt(newSeverity));

            DefectPH.publishDefectChangeEvent(dd1, dd2);

            // Publish a change event for each apar of the defect.
            Defect defect = new Defect(defectName, familyName);
            // The defect is loaded from the database to find its apars; each gets a change event
            // with no old value.
            HashSet aparNameSet = defect.getListOfAparNames();
            HashSetIterator iter = aparNameSet.begin();
            while (iter.hasMoreElements()) {
                Apar apar = new Apar( (String) iter.nextElement());
                Apar.publishAparChangeEvent(null, apar);
            }
        }
        catch (Exception x) {
        }

    }

    /**
     * Announce the cancellation of a defect.
     * 
     * @param defectName
     * @param familyName
     */
    public static void publishDefectCancel(String defectName, String familyName) {

        // A cancel is published as a change from this minimal record to a null new record.
        DefectData dd = new DefectData();
        dd.setName(defectName);
        dd.setFamilyName(familyName);
        // Casting null to DefectData selects the overload taking two DefectData records.
        DefectData dd1 = (DefectData) null;

        DefectPH.publishDefectChangeEvent(dd, dd1);
    }

    /**
     * Announce that an apar has been created for the defect.
     */
    public static void publishDefectGetsApar(Defect d) {
        // Both records come from the same defect; only the old one has hasApar forced false, so
        // the event shows the flag turning on.
        DefectData dd0 = d.toDefectData();
        dd0.setHasApar(false);

        DefectData dd1 = d.toDefectData();
        DefectPH.publishDefectChangeEvent(dd0, dd1);
    }

    /**
     * Save copy of defect record just prior to a modify.
     */
    public static void publishDefectModify1(String oldDefectName,
        String defectName, String familyName, String severity,
        String originator, String releaseName) {

        // The record holds oldDefectName but is keyed by defectName, the key publishDefectModify2
        // uses; a non-numeric severity means nothing is saved.
        try {
            _serviceGuiServer_ = findServiceGuiServer();

            DefectData dd = new DefectData();

            dd.setName(oldDefectName);
            dd.setHasApar(false);
            dd.setFamilyName(familyName);

            dd.setCmvcRelName(releaseName);
            dd.setOriginator(originator);
            dd.setSeverity(Integer.parseInt(severity));

            String defectId = "Defect/" + familyName + "/" + defectName;
            _serviceGuiServer_.saveItem(defectId, dd);
        }
        catch (Exception x) {
            // BPS server may be down; ignore.
        }
    }

    /**
     * Announce the update of the defect record, using the copy saved by
     * publishDefectModify1 as the old values. Empty arguments keep the old values.
     */
    public static void publishDefectModify2(String oldDefectName,
        String defectName, String familyName, String severity,
        String originator, String releaseName) {

        try {
            _serviceGuiServer_ = findServiceGuiServer();

            String defectId = "Defect/" + familyName + "/" + defectName;
            DefectData dd1 = (DefectData) _serviceGuiServer_.retrieveItem(
                defectId); ;

            DefectData dd2 = new DefectData();
            // Each empty argument falls back to the saved value; releaseName "" keeps the old
            // release, for example.
            dd2.setName(defectName.equals("") ? dd1.getName() : defectName);
            dd2.setHasApar(false);
            dd2.setCmvcRelName( (releaseName.equals("")) ? dd1.getCmvcRelName() :
                releaseName);
            dd2.setFamilyName(familyName);
            dd2.setOriginator( (originator.equals("")) ? dd1.getOriginator() :
                originator);
            try {
                dd2.setSeverity( (severity.equals("")) ? dd1.getSeverity() :
                    Integer.parseInt(severity)); // may not be a number
            }
            catch (NumberFormatException x) {
                // A non-numeric severity is logged and left unset; the event is still published
                // below.
                Log.createEntry("Publishing a defect-change notification",
                    LogEntryCatalogNumbers.PUBLISH_EVENT_ERR_2,
                    "DefectChangeEvent(" + defectName + "," +
                    "severity='" + severity +
                    "')", "EMS server",
                    x);
            }
            DefectPH.publishDefectChangeEvent(dd1, dd2);
        }
        catch (Exception x) {
            // BPS server may be down; ignore.
        }
    }

    /**
     * This method looks up the ServiceGuiServer via RMI.
     */
    protected static ServiceGuiInterface findServiceGuiServer() throws
        PropertyLookupException, NumberFormatException, NotBoundException,
        MalformedURLException, UnknownHostException, RemoteException {

        String url = "rmi://" + BpsProperty.getString(
            "bps.serviceGui.url");
        ServiceGuiInterface sgs = (ServiceGuiInterface) Naming.lookup(url);
        if (sgs == null) {
            throw new PropertyLookupException("bps.serviceGui.url" +
                " is null");
        }
        return sgs;
    }

    public static void publishDefectCreatePending(DefectData d) {
        // The old record is a clone with createPending flipped, so the event shows the flag moving
        // to d's value.
        DefectData dd0 = (DefectData) d.clone();
        dd0.setCreatePending(!d.isCreatePending());
        DefectPH.publishDefectChangeEvent(dd0, d);
    }

    /**
     * Creates the given defects for the family and release in the database.
     */
    public static void createDefectsInDB(Array defectNamecompNamePair,
        String familyName, String releaseName) throws SQLException {
        // Delegates the batch create to DefectPH.
        DefectPH.createDefectsInDB(defectNamecompNamePair, familyName,
            releaseName);
    }

    public static Array getAparNamesAndDefectNamesForRelease(Array defectNames,
        String familyName, String cmvcReleaseName,
        String cmvcReleaseNamein) throws SQLException {
        return DefectPH.getAparNamesAndDefectNamesForRelease(defectNames,
            familyName, cmvcReleaseName, cmvcReleaseNamein);
    }

    public static Array getDefectsInDB(Array defectNames, String familyName) throws
        SQLException {
        return DefectPH.getDefectsInDB(defectNames, familyName);
    }

    public static void createDefectsInDB(HashMap defectsData, String familyName) throws
        SQLException {
        DefectPH.createDefectsInDB(defectsData, familyName);
    }

    /**
     * Trims the remarks and parses leading switches case-insensitively. "<UPDATEAPAR>x" formats x;
     * "<UPDATEAPAR><UPDATEPMR>x" formats x and leaves "<UPDATEPMR>x" stored;
     * "<UPDATEPMR><UPDATEAPAR>x" formats x and stores "<UPDATEPMR>x"; "<UPDATEPMR>x" alone gives
     * the fallback text. No switch at all also gives the fallback. The strip lengths 12 and 11 are
     * the lengths of the two switch strings.
     */
    public String getAparComments() {
        String formattedComments;
        aparComments_ = aparComments_.trim();
        if (aparComments_.length() > 0 &&
            aparComments_.toUpperCase().startsWith("<UPDATEAPAR>")) {
            // extract the comments
            aparComments_ = aparComments_.substring(12);
            // check for <UPDATEAPAR><UPDATEPMR>
            if (aparComments_.length() > 0 &&
                aparComments_.toUpperCase().startsWith("<UPDATEPMR>")) {
                // Only the local copy loses the PMR switch, so aparComments_ keeps it at the front
                // for pmrHasToBeUpdated.
                String tempComments = aparComments_.substring(11); // remove switch
                formattedComments = formatData(tempComments, APAR_COMMENTS_LENGTH);
            } else {
                formattedComments = formatData(aparComments_,
                    APAR_COMMENTS_LENGTH);
            }
        } else if (aparComments_.length() > 0 &&
                   aparComments_.toUpperCase().startsWith("<UPDATEPMR>")) {
            // extract the comments
            aparComments_ = aparComments_.substring(11);
            // check for <UPDATEPMR><UPDATEAPAR>
            if (aparComments_.length() > 0 &&
                aparComments_.toUpperCase().startsWith("<UPDATEAPAR>")) {
                aparComments_ = aparComments_.substring(12); // remove switch
                formattedComments = formatData(aparComments_,
                    APAR_COMMENTS_LENGTH);
                // The PMR switch goes back in front, so the PMR check in updateApars still sees
                // it.
                aparComments_ = "<UPDATEPMR>" + aparComments_;
            } else {
                // A PMR-only remark gives no apar text.
                formattedComments = "No comments provided.";
                aparComments_ = "<UPDATEPMR>" + aparComments_;
            }
        } else {
            formattedComments = "No comments provided.";
        }
        return formattedComments;
    }
    
    /**
     * This method returns filtered defects from the BPS database.
     * @param defectFilter defect filter
     * @return Defects
     */
    public static Array getDefectsInDB( DefectFilter defectFilter ) throws SQLException {
	// Delegates the filtered read to DefectPH.
	return DefectPH.getDefectsInDB( defectFilter );
    }

    /**
     * Return the defect data for defects specified in the defectFilter.
     * 
     * If the filter asks for defects with apars, they are read from the
     * database and their abstracts are filled in from CMVC; otherwise the
     * defects without apars are read from CMVC.
     * 
     * @param filter
     * @return Array
     * @throws SQLException
     */
    public static Array readDefectData(DefectFilter filter) throws SQLException, CmvcException {

    	Array ret = null;
        boolean iConnected = false;
        // Opens a connection only if none is open; that one is committed on success and closed in
        // the finally block, so on failure it is closed without a commit.
        if (!Database.isConnected()) {
            Database.connect();
            iConnected = true;
        }

        try {
            // get defects we have stored in SPA's database first
            if (filter.hasApars()) {
                ret = DefectPH.getDefectsInDB(filter);
                if (ret != null && ret.size() != 0) {
                    // The map goes to CMVC with defect names as keys and empty values; after
                    // Cmvc.getDefectAbstracts, each value read back by name is copied onto the
                    // matching record when not null.
                    HashMap defectNames = new HashMap();
                    for (int i=0; i< ret.size(); i++) {
                        DefectData data = (DefectData)ret.at(i);
                        if (data != null) {
                            defectNames.add( data.getName(), "" );
                        }
                    }
                    Cmvc.getDefectAbstracts( filter, defectNames );
                    for (int i=0; i< ret.size(); i++) {
                        DefectData data = (DefectData)ret.at(i);
                        if (data != null) {
                            String str = (String)defectNames.get( data.getName() );
                            if (str != null) {
                                ( (DefectData)ret.at(i) ).setAbstract(str);
                            }
                        }
                    }
                }
            } 
            else {
            	// Without apars the defects come from CMVC alone, with no abstract step.
            	ret = Cmvc.getDefectNamesNotHavingApars( filter );
            }

            if (iConnected) {
                Database.commit();
            }
        } finally {
            if (iConnected) {
                Database.disconnect();
            }
        }

        return ret;
    }

    /**
     * This method removes the apar from all of its tracks, deleting the tracks
     * that are left without apars and updating the others.
     */
    public void detachTracks(Apar apar) throws SQLException, CmvcException {
        // Connects only if needed and commits after each track, so tracks handled before a failure
        // stay detached.
        boolean iConnected = false;
        Track track = null;
        try {
            if (!Database.isConnected()) {
                Database.connect();
                iConnected = true;
            }
            // get all tracks
            Array trackArray = apar.getTracks();
            for (ArrayIterator iter = trackArray.begin(); iter.hasMoreElements();) {

                track = (Track)iter.nextElement();
                track.removeAparNameFromList(apar.getName());
                // A track left with no apars is deleted from the database and CMVC; otherwise its
                // shortened list is written to both.
                if (track.getAparNames().isEmpty()) {
                    track.deleteFromDBAndCmvc();
                } else {
                    track.updateInDBAndCmvc();
                }
                Database.commit();
            }

            if (iConnected) {
                Database.disconnect();
            }

        } catch (Exception e) {
            // Rollback and disconnect only touch a connection this method opened; the message
            // names the track being handled, if one was reached.
            if (iConnected && Database.isConnected()) {
                Database.rollback(false);
                Database.disconnect();
            }
            final String msg = "Trying to unmap Apar: " + apar.getName() + " from track: " +
                    (track == null ? "" : track.getName() + " family: " + track.getFamilyName() +
                    " cmvcrel: " + track.getCmvcReleaseName());
            // The error is logged under the CMVC or database catalog number by its type and then
            // rethrown.
            if (e instanceof CmvcException) {
                Log.createEntry(msg, LogEntryCatalogNumbers.CMVC_ACCESS_ERR_0, e);
                throw (CmvcException)e;
            }
            if (e instanceof SQLException) {
                Log.createEntry(msg, LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0, e);
                throw (SQLException)e;
            }
            throw (RuntimeException)e;
        }

    }

	public String getListOfAparsWithTransactionPending() throws SQLException {

		// Builds one line per apar with pending transactions: the name, two blanks, then each
		// transaction's text followed by a blank, ending in a line break, e.g. "A1  t1 t2 ". No
		// pending apars give an empty string.
		String aparString = "";
	
		getListOfAparNames();
		HashSetIterator aparNamesCursor = listOfAparNames_.begin();
		while (!aparNamesCursor.atEnd()) {
			
	    	Apar apar = new Apar((String)aparNamesCursor.get());
			
			if (apar.isTransactionPending()) {
				aparString += apar.getName();
				aparString += "  ";
				Array tpArray = apar.getTransactionPending();
				int i = 0;
				while (i < tpArray.size()) {
					aparString += ((TransactionPending)tpArray.at(i)).getString();
					aparString += " ";
					i++;
				}
				aparString += "\n";
			}
			
			apar = null;
			aparNamesCursor.advance();
		}
		return aparString;
	}

} // end of class
