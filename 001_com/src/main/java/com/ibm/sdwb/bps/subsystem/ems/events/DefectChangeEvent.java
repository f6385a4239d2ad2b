/*
 * Carries a defect change in a serializable inner Body held in the inherited body field. The Body
 * holds the old and new family, area, owner and defect, the old and new DefectData, and a BitSet
 * of changed fields. The parameterized constructor stores the Body first and then adds integer
 * name-value pairs: name 1 with 18, hash codes of the non-null old and new keys under names 11,
 * 12, 13 and 17, and name 15 with 1 when the tested conditions hold. Each event accessor casts
 * body to Body and delegates to it.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.client.serviceGui.DefectData;
import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;
import java.util.BitSet;

/**
 * This class represents a data structure for DefectChangeEvents.
 */

public class DefectChangeEvent extends Event
{
	// Constructor: empty Body.
	public DefectChangeEvent()
	{
		super();
		// topic: defect change
		addNVP(1, 18);
		// The empty Body leaves every field null or false, so the flag methods throw
		// NullPointerException on changes_ until setChanges supplies a BitSet, and newlyCreated is
		// false.
		body = new Body();
	}

	// Constructor: Parameterized Body constructor.
	public DefectChangeEvent(
		String oldFamily,
		String newFamily,
		String oldArea,
		String newArea,
		String oldOwner,
		String newOwner,
		String oldDefect,
		String newDefect,
		BitSet changes,
		boolean oldDataAvailable,
		DefectData oldDelta,
		DefectData newDelta)
	{
		// Body must be assigned before the checks below, since newlyCreated, newlyDeleted and the
		// flag methods all read it through body.
		body =
			new Body(oldFamily, oldArea, oldOwner, oldDefect,
			         newFamily, newArea, newOwner, newDefect,
			         changes, oldDataAvailable, oldDelta, newDelta);

		// topic, then hashed family, area, owner and defect keys
		addNVP(1, 18);
		// Each string goes through the overload below, so a null key adds nothing; a family of
		// "abc" adds name 11 with 96354, its String hash code.
		addNVP(11, oldFamily);
		addNVP(11, newFamily);
		addNVP(12, oldArea);
		addNVP(12, newArea);
		addNVP(13, oldOwner);
		addNVP(13, newOwner);
		addNVP(17, oldDefect);
		addNVP(17, newDefect);


		// Name 15 is added when the defect appears or disappears, when no old data was available,
		// or when bit 9, 4, 5, 2, 8 or 11 is on; bits 1, 3, 6, 7 and 10 alone do not add it. The
		// || chain short-circuits, so the BitSet is read only if neither newlyCreated nor
		// newlyDeleted holds.
		if (newlyCreated() ||
		    newlyDeleted() ||
		    hasHasApar() ||
		    hasName() ||
		    hasCmvcRelName() ||
		    hasSeverity() ||
		    hasOwner() ||
		    hasCreatePending() ||
		    !oldDataAvailable ) {
			addNVP(15, 1);
		}
	}

	// Adds the hash code of value, skipping null values.
	protected void addNVP(int name, String value) {
		// Overloads the inherited integer form by storing value.hashCode() under name, skipping
		// null rather than hashing it.
		if (value != null) addNVP(name, value.hashCode());
	}


	// Serializable payload of the event.
	class Body implements Serializable
	{
		public Body()
		{
		}

		/**
		 * Parameters list all old values before all new ones, unlike the outer constructor, which
		 * pairs each old value with its new one; the outer call reorders its arguments to match.
		 */
		public Body(
			String oldFamily,
			String oldArea,
			String oldOwner,
			String oldDefect,
			String newFamily,
			String newArea,
			String newOwner,
			String newDefect,
			BitSet changes,
			boolean oldDataAvailable,
			DefectData oldDelta,
			DefectData newDelta)
		{
			oldFamily_ = oldFamily;
			oldOwner_ = oldOwner;
			oldArea_ = oldArea;
			oldDefect_ = oldDefect;

			newFamily_ = newFamily;
			newOwner_ = newOwner;
			newArea_ = newArea;
			newDefect_ = newDefect;

			changes_ = changes;

			// With a null oldDelta_, this flag decides newlyCreated: only when it is true does a
			// missing old delta count as creation.
			oldDataAvailable_ = oldDataAvailable;
			oldDelta_ = oldDelta;
			newDelta_ = newDelta;
		}

	    public String getOldFamily()
	    {
		    return oldFamily_;
	    }

	    public String getOldOwner()
	    {
		    return oldOwner_;
	    }

	    public String getOldArea()
	    {
		    return oldArea_;
	    }

	    public String getOldDefect()
	    {
		    return oldDefect_;
	    }

	    public String getNewFamily()
	    {
		    return newFamily_;
	    }

	    public String getNewOwner()
	    {
		    return newOwner_;
	    }

	    public String getNewArea()
	    {
		    return newArea_;
	    }

	    public String getNewDefect()
	    {
		    return newDefect_;
	    }

	    public BitSet getChanges()
	    {
		    return changes_;
	    }

	    public boolean getOldDataAvailable()
	    {
		    return oldDataAvailable_;
	    }

	    public DefectData getOld()
	    {
		    return oldDelta_;
	    }

	    public DefectData getNew()
	    {
		    return newDelta_;
	    }


	    public void setOldFamily(String s)
	    {
		    oldFamily_ = s;
	    }

	    public void setOldOwner(String s)
	    {
		    oldOwner_ = s;
	    }

	    public void setOldArea(String s)
	    {
		    oldArea_ = s;
	    }

	    public void setOldDefect(String s)
	    {
		    oldDefect_ = s;
	    }

	    public void setNewFamily(String s)
	    {
		    newFamily_ = s;
	    }
	    public void setNewOwner(String s)
	    {
		    newOwner_ = s;
	    }

	    public void setNewArea(String s)
	    {
		    newArea_ = s;
	    }

	    public void setNewDefect(String s)
	    {
		    newDefect_ = s;
	    }

	    public void setChanges(BitSet b)
	    {
		    changes_ = b;
	    }

	    public void setOldDataAvailable(boolean b)
	    {
		    oldDataAvailable_ = b;
	    }

	    public void setOld(DefectData d)
	    {
		    oldDelta_ = d;
	    }

	    public void setNew(DefectData d)
	    {
		    newDelta_ = d;
	    }

		String oldFamily_;
		String oldArea_;
		String oldOwner_;
		String oldDefect_;

		String newFamily_;
		String newArea_;
		String newOwner_;
		String newDefect_;

		BitSet changes_;
		boolean oldDataAvailable_;

		DefectData oldDelta_;
		DefectData newDelta_;
	}

    public String getOldFamily()
    {
	    // Each event accessor casts body to Body, so it throws ClassCastException if body is ever
	    // set to another type.
	    return ((Body)body).getOldFamily();
    }

    public String getOldOwner()
    {
	    return ((Body)body).getOldOwner();
    }

    public String getOldArea()
    {
	    return ((Body)body).getOldArea();
    }

    public String getOldDefect()
    {
	    return ((Body)body).getOldDefect();
    }

    public String getNewFamily()
    {
	    return ((Body)body).getNewFamily();
    }

    public String getNewOwner()
    {
	    return ((Body)body).getNewOwner();
    }

    public String getNewArea()
    {
	    return ((Body)body).getNewArea();
    }

    public String getNewDefect()
    {
	    return ((Body)body).getNewDefect();
    }

    public BitSet getChanges()
    {
	    return ((Body)body).getChanges();
    }

    public boolean getOldDataAvailable()
    {
	    return ((Body)body).getOldDataAvailable();
    }

    public DefectData getOld()
    {
	    return ((Body)body).getOld();
    }

    public DefectData getNew()
    {
	    return ((Body)body).getNew();
    }

    public void setOldFamily(String s)
    {
	    ((Body)body).setOldFamily(s);
    }

    public void setOldOwner(String s)
    {
	    ((Body)body).setOldOwner(s);
    }

    public void setOldArea(String s)
    {
	    ((Body)body).setOldArea(s);
    }

    public void setOldDefect(String s)
    {
	    ((Body)body).setOldDefect(s);
    }

    public void setNewFamily(String s)
    {
	    ((Body)body).setNewFamily(s);
    }
    public void setNewOwner(String s)
    {
	    ((Body)body).setNewOwner(s);
    }

    public void setNewArea(String s)
    {
	    ((Body)body).setNewArea(s);
    }

    public void setNewDefect(String s)
    {
	    ((Body)body).setNewDefect(s);
    }

    public void setChanges(BitSet b)
    {
	    ((Body)body).setChanges(b);
    }

    public void setOldDataAvailable(boolean b)
    {
	    ((Body)body).setOldDataAvailable(b);
    }

    public void setOld(DefectData d)
    {
	    ((Body)body).setOld(d);
    }

    public void setNew(DefectData d)
    {
	    ((Body)body).setNew(d);
    }

    public boolean newlyCreated()
    {
	    // With old data unavailable, a null old delta does not count as creation.
	    return ( ((Body)body).oldDelta_ == null ) &&
	           ( ((Body)body).oldDataAvailable_ == true);
    }

    public boolean newlyDeleted()
    {
	    // Any null new delta counts as deletion, whatever the old delta or the change set hold.
	    return ( ((Body)body).newDelta_ == null );
    }

    /**
     * hasFamilyName() -
     * The family name delta flag
     */
    public boolean hasFamilyName()
    {
	    // Each flag reads one fixed bit index of changes_; BitSet.get returns false for bits never
	    // set, and a null changes_ makes it throw NullPointerException.
	    return ( ((Body)body).changes_.get(1) );
    }
    /**
     * hasSeverity() -
     * The severity delta flag
     */
    public boolean hasSeverity()
    {
	    return ( ((Body)body).changes_.get(2) );
    }
    /**
     * hasAparNames() -
     * The apar names delta flag
     */
    public boolean hasAparNames()
    {
	    return ( ((Body)body).changes_.get(3) );
    }
    /**
     * hasName() -
     * The name delta flag
     */
    public boolean hasName()
    {
	    return ( ((Body)body).changes_.get(4) );
    }
    /**
     * hasCmvcRelName() -
     * The cmvc release name delta flag
     */
    public boolean hasCmvcRelName()
    {
	    return ( ((Body)body).changes_.get(5) );
    }
    /**
     * hasCmvcCompName() -
     * The cmvc component name delta flag
     */
    public boolean hasCmvcCompName()
    {
	    return ( ((Body)body).changes_.get(6) );
    }
    /**
     * hasOriginator() -
     * The originator delta flag
     */
    public boolean hasOriginator()
    {
	    return ( ((Body)body).changes_.get(7) );
    }
    /**
     * hasOwner() -
     * The owner delta flag
     */
    public boolean hasOwner()
    {
	    return ( ((Body)body).changes_.get(8) );
    }
    /**
     * hasHasApar() -
     * The apar ind delta flag
     */
    public boolean hasHasApar()
    {
	    return ( ((Body)body).changes_.get(9) );
    }
    /**
     * hasEditLevel() -
     * The edit level delta flag
     */
    public boolean hasEditLevel()
    {
	    return ( ((Body)body).changes_.get(10) );
    }
    /**
     * hasCreatePending() -
     * The create pending ind delta flag
     */
    public boolean hasCreatePending()
    {
    	boolean ret = false;
	    BitSet set = ((Body)body).changes_;
    	// BitSet.size() is the allocated bit capacity, not the highest set bit plus one; at 11 or
    	// less, bit 11 cannot be set, so false is returned without reading it.
    	if ( set.size() > 11) {
		    ret = set.get( 11 );
    	}
    	return ret;
    }

	public String getFamily() {
		String s = getNewFamily();
		// The new value wins when present: new family null and old "F1" gives "F1"; both null
		// gives null.
		return ( s != null ? s : getOldFamily() );
	}

	public String getDefect() {
		String s = getNewDefect();
		return ( s != null ? s : getOldDefect() );
	}
}
