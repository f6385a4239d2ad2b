/*
 * Describes a change to an APAR: the old and new family, area, owner, reviewer and APAR names, a
 * BitSet of changed fields and the old and new AparData are held in a serializable inner Body. The
 * full constructor also turns them into name/value pairs, hashing strings with String.hashCode and
 * deriving the name-15 and name-16 pairs from the change bits, the two AparData and the open flag.
 * Outer getters and setters cast the inherited body field to Body and forward to it, and each has*
 * method tests one bit of the change set.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.client.serviceGui.AparData;
import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;
import java.util.BitSet;

public class AparChangeEvent extends Event {
    /**
     * Class constructors
     */

    public AparChangeEvent()
    {
        // Adds (1, 15) and an empty Body; the full constructor runs this first, then replaces the
        // Body. With the empty Body both AparData are null, so newlyCreated and newlyDeleted
        // return true, and changes_ is null, so every has* call throws NullPointerException until
        // setChanges runs.
        super();
        addNVP(1, 15);
        body =  new Body();
    }

    public AparChangeEvent(String oldFamily, String newFamily, String oldArea, String newArea,
                           String oldOwner, String newOwner, String oldReviewer, String newReviewer,
                           String oldApar, String newApar, BitSet modBody, boolean aparIsOpen,
                           AparData oldAPAR, AparData newAPAR)
    {
        this();
        // Body must be set before the flag checks below, which read it. Mind the order: this
        // constructor takes old and new values in pairs, while Body takes all old values, then all
        // new ones.
        body = new Body(oldFamily, oldArea, oldOwner, oldReviewer, oldApar, newFamily,
                        newArea, newOwner, newReviewer, newApar, modBody, oldAPAR, newAPAR);
        // Old and new values share one name code, so a changed family gives two pairs under 11; a
        // null value adds nothing, since these calls resolve to the String overload below.
        addNVP(11,oldFamily);
        addNVP(11,newFamily);
        addNVP(12,oldArea);
        addNVP(12,newArea);
        addNVP(13,oldOwner);
        addNVP(13,newOwner);
        addNVP(22,oldReviewer);
        addNVP(22,newReviewer);
        addNVP(14,oldApar);
        addNVP(14,newApar);
        // Adds (15, 1) when the old or new AparData is null or change bit 1, 2, 39 or 14 is set;
        // e.g. with both AparData present and only bit 8 set, no name-15 pair is added.
        if (newlyCreated() || newlyDeleted() || hasName() || hasDefectName() || hasState() || hasAbstract()) {
            addNVP(15, 1);
        }
        // Always evaluated, so modBody must be non-null even when the old AparData is null. Bit 39
        // set adds both (16, 1) and (16, 2); otherwise one pair is added, 1 if aparIsOpen, else 2.
        if (hasState()) {
            addNVP(16, 1);
            addNVP(16, 2);
        } else {
            addNVP(16, aparIsOpen ? 1 : 2);
        }
    }

    // Adds the hash code of the value, skipping null values.
    protected void addNVP(int name, String value) {
        if (value != null) {
            // Equal strings give equal values, but distinct strings can share a hash code.
            addNVP(name, value.hashCode());
        }
    }

    /**
     * Fields are package-visible, so newlyCreated, newlyDeleted and the has* methods read them
     * directly.
     */
    class Body implements Serializable {
        String oldFamily_;
        String oldArea_;
        String oldOwner_;
        String oldReviewer_;
        String oldApar_;
        String newFamily_;
        String newArea_;
        String newOwner_;
        String newReviewer_;
        String newApar_;
        /**
         * Bit i set marks the field tested by the matching has* method as changed; those methods
         * read bits 1 to 44, and none reads bit 0.
         */
        BitSet changes_;
        /**
         * A null oldDelta_ marks a newly created APAR, a null newDelta_ a deleted one.
         */
        AparData oldDelta_;
        AparData newDelta_;

        public Body() {
        }

        /**
         * The BitSet and both AparData are kept by reference, not copied, so later changes by the
         * caller show through the getters.
         */
        public Body(String oldFamily, String oldArea, String oldOwner,
                    String oldReviewer, String oldApar, String newFamily, String newArea,
                    String newOwner, String newReviewer, String newApar,
                    BitSet changes, AparData oldDelta, AparData newDelta) {
            oldFamily_ = oldFamily;
            oldOwner_ = oldOwner;
            oldReviewer_ = oldReviewer;
            oldArea_ = oldArea;
            oldApar_ = oldApar;
            newFamily_ = newFamily;
            newOwner_ = newOwner;
            newReviewer_ = newReviewer;
            newArea_ = newArea;
            newApar_ = newApar;
            changes_ = changes;
            oldDelta_ = oldDelta;
            newDelta_ = newDelta;
        }
        public String getOldFamily() {
            return oldFamily_;
        }
        public String getOldOwner() {
            return oldOwner_;
        }
        public String getOldReviewer() {
            return oldReviewer_;
        }
        public String getOldArea() {
            return oldArea_;
        }
        public String getOldApar() {
            return oldApar_;
        }

        public String getNewFamily() {
            return newFamily_;
        }
        public String getNewOwner() {
            return newOwner_;
        }
        public String getNewReviewer() {
            return newReviewer_;
        }
        public String getNewArea() {
            return newArea_;
        }
        public String getNewApar() {
            return newApar_;
        }
        public BitSet getChanges() {
            return changes_;
        }
        public AparData getOld() {
            return oldDelta_;
        }
        public AparData getNew() {
            return newDelta_;
        }
        public void setOldFamily(String oldFamily) {
            oldFamily_ = oldFamily;
        }
        public void setOldOwner(String oldOwner) {
            oldOwner_ = oldOwner;
        }
        public void setOldReviewer(String oldReviewer) {
            oldReviewer_ = oldReviewer;
        }
        public void setOldArea(String oldArea) {
            oldArea_ = oldArea;
        }
        public void setOldApar(String oldApar) {
            oldApar_ = oldApar;
        }
        public void setNewFamily(String newFamily) {
            newFamily_ = newFamily;
        }
        public void setNewOwner(String newOwner) {
            newOwner_ = newOwner;
        }
        public void setNewReviewer(String newReviewer) {
            newReviewer_ = newReviewer;
        }
        public void setNewArea(String newArea) {
            newArea_ = newArea;
        }
        public void setNewApar(String newApar) {
            newApar_ = newApar;
        }
        public void setChanges(BitSet changes) {
            changes_ = changes;
        }
        public void setOld(AparData oldDelta) {
            oldDelta_ = oldDelta;
        }
        public void setNew(AparData newDelta) {
            newDelta_ = newDelta;
        }
    }
    /**
     * Each outer accessor casts body to Body; both constructors here store one, and any other
     * object in body would make the cast throw ClassCastException.
     */
    public String getOldFamily() {
        return ((Body) body).getOldFamily();
    }
    public String getOldOwner() {
        return ((Body) body).getOldOwner();
    }
    public String getOldReviewer() {
        return ((Body) body).getOldReviewer();
    }
    public String getOldArea() {
        return ((Body) body).getOldArea();
    }
    public String getOldApar() {
        return ((Body) body).getOldApar();
    }
    public String getNewFamily() {
        return ((Body) body).getNewFamily();
    }
    public String getNewOwner() {
        return ((Body) body).getNewOwner();
    }
    public String getNewReviewer() {
        return ((Body) body).getNewReviewer();
    }
    public String getNewArea() {
        return ((Body) body).getNewArea();
    }
    public String getNewApar() {
        return ((Body) body).getNewApar();
    }
    public BitSet getChanges() {
        return ((Body) body).getChanges();
    }
    public AparData getOld() {
        return ((Body) body).getOld();
    }
    public AparData getNew() {
        return ((Body) body).getNew();
    }
    /**
     * Setters change only the Body; the name/value pairs made by the constructor are not rebuilt,
     * so they can differ from the values read back.
     */
    public void setOldFamily(String oldFamily) {
        ((Body) body).setOldFamily(oldFamily);
    }
    public void setOldOwner(String oldOwner) {
        ((Body) body).setOldOwner(oldOwner);
    }
    public void setOldReviewer(String oldReviewer) {
        ((Body) body).setOldReviewer(oldReviewer);
    }
    public void setOldArea(String oldArea) {
        ((Body) body).setOldArea(oldArea);
    }
    public void setOldApar(String oldApar) {
        ((Body) body).setOldApar(oldApar);
    }
    public void setNewFamily(String newFamily) {
        ((Body) body).setNewFamily(newFamily);
    }
    public void setNewOwner(String newOwner) {
        ((Body) body).setNewOwner(newOwner);
    }
    public void setNewReviewer(String newReviewer) {
        ((Body) body).setNewReviewer(newReviewer);
    }
    public void setNewArea(String newArea) {
        ((Body) body).setNewArea(newArea);
    }
    public void setNewApar(String newApar) {
        ((Body) body).setNewApar(newApar);
    }
    /**
     * After the default constructor this must run before any has* call, since changes_ starts
     * null.
     */
    public void setChanges(BitSet modBody) {
        ((Body) body).setChanges(modBody);
    }
    public void setOld(AparData oldAPAR) {
        ((Body) body).setOld(oldAPAR);
    }
    public void setNew(AparData newAPAR) {
        ((Body) body).setNew(newAPAR);
    }
    /**
     * True when no old AparData was given, including after the default constructor until setOld
     * runs.
     */
    public boolean newlyCreated() {
        return (((Body) body).oldDelta_ == null);
    }
    public boolean newlyDeleted() {
        return (((Body) body).newDelta_ == null);
    }

    /**
     * Each has* method reads one fixed bit of changes_, from 1 here to 44 in hasZE; a bit past the
     * BitSet's length reads as false.
     */
    public boolean hasName() {
        return (((Body) body).changes_).get(1);
    }

    public boolean hasDefectName() {
        return (((Body) body).changes_).get(2);
    }

    public boolean hasNotifier() {
        return (((Body) body).changes_).get(3);
    }

    public boolean hasRetainCompName() {
        return (((Body) body).changes_).get(4);
    }

    public boolean hasRetainRelName() {
        return (((Body) body).changes_).get(5);
    }

    public boolean hasSymptomKeyword() {
        return (((Body) body).changes_).get(6);
    }

    public boolean hasSymptomCode() {
        return (((Body) body).changes_).get(7);
    }

    public boolean hasSeverity() {
        return (((Body) body).changes_).get(8);
    }

    public boolean hasCustomerID() {
        return (((Body) body).changes_).get(9);
    }

    public boolean hasPmrName() {
        return (((Body) body).changes_).get(10);
    }

    public boolean hasSystemLevel() {
        return (((Body) body).changes_).get(11);
    }

    public boolean hasSubmitter() {
        return (((Body) body).changes_).get(12);
    }

    public boolean hasSubmitterPhoneNumber() {
        return (((Body) body).changes_).get(13);
    }

    /**
     * Bit 14 is one of the four bits that make the constructor add (15, 1).
     */
    public boolean hasAbstract() {
        return (((Body) body).changes_).get(14);
    }

    public boolean hasErrorDescription() {
        return (((Body) body).changes_).get(15);
    }

    public boolean hasLocalFix() {
        return (((Body) body).changes_).get(16);
    }

    public boolean hasClosingType() {
        return (((Body) body).changes_).get(17);
    }

    public boolean hasCmvcCompName() {
        return (((Body) body).changes_).get(18);
    }

    public boolean hasOriginator() {
        return (((Body) body).changes_).get(19);
    }

    public boolean hasFailingLevelSu() {
        return (((Body) body).changes_).get(20);
    }

    public boolean hasFixRelease() {
        return (((Body) body).changes_).get(21);
    }

    public boolean hasSupportCode() {
        return (((Body) body).changes_).get(22);
    }

    public boolean hasFailingModule() {
        return (((Body) body).changes_).get(23);
    }

    public boolean hasModMac() {
        return (((Body) body).changes_).get(24);
    }

    public boolean hasSrls() {
        return (((Body) body).changes_).get(25);
    }

    public boolean hasApplicableRels() {
        return (((Body) body).changes_).get(26);
    }

    public boolean hasUsersAffected() {
        return (((Body) body).changes_).get(27);
    }

    public boolean hasProbDescription() {
        return (((Body) body).changes_).get(28);
    }

    public boolean hasProbSummary() {
        return (((Body) body).changes_).get(29);
    }

    public boolean hasProbConclusion() {
        return (((Body) body).changes_).get(30);
    }

    public boolean hasRecommendation() {
        return (((Body) body).changes_).get(31);
    }

    public boolean hasTemporaryFix() {
        return (((Body) body).changes_).get(32);
    }

    public boolean hasCircumvention() {
        return (((Body) body).changes_).get(33);
    }

    public boolean hasReviewer() {
        return (((Body) body).changes_).get(34);
    }

    public boolean hasReasonCode() {
        return (((Body) body).changes_).get(35);
    }

    public boolean hasHiperFlag() {
        return (((Body) body).changes_).get(36);
    }

    public boolean hasHiperSymptoms() {
        return (((Body) body).changes_).get(37);
    }

    public boolean hasHiperRelief() {
        return (((Body) body).changes_).get(38);
    }

    /**
     * Bit 39 also makes the constructor add (15, 1) and both name-16 pairs.
     */
    public boolean hasState() {
        return (((Body) body).changes_).get(39);
    }

    public boolean hasEditLevel() {
        return (((Body) body).changes_).get(40);
    }

    public boolean hasDefectOwner() {
        return (((Body) body).changes_).get(41);
    }

    public boolean hasAE() {
        return (((Body) body).changes_).get(42);
    }

    public boolean hasPE() {
        return (((Body) body).changes_).get(43);
    }

    public boolean hasZE() {
        return (((Body) body).changes_).get(44);
    }

    /**
     * Prefers the new family and falls back to the old one only when the new is null; e.g. old "A"
     * and new null give "A", and both null give null.
     */
    public String getFamily() {
        String family = getNewFamily();
        return ((family != null) ? family : getOldFamily());
    }
    /**
     * Same fallback as getFamily, for the APAR name.
     */
    public String getApar() {
        String apar = getNewApar();
        return ((apar != null) ? apar : getOldApar());
    }
}
