/*
 * Builds an event that records old and new family, CmvcRel and track strings, a BitSet of changes,
 * and old and new TrackData in a serializable body. The full constructor sets pair 1 to 22 and
 * adds a hashed pair for each non-null string. It adds pair 15 with value 1 when the event is a
 * creation or a deletion, or when bit 1 or bit 2 is set in changes. Accessors cast the inherited
 * body to Body, and the getters without old or new in their names prefer the new value.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.client.serviceGui.TrackData;
import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;
import java.util.BitSet;

public class TrackChangeEvent extends Event
{
  /**
   * The default body has a null changes, so hasTrack and hasCmvcRel throw NullPointerException
   * until setChanges is called.
   */
  public TrackChangeEvent()
  {
    addNVP(1, 22);
    body = new Body();
  }
  public TrackChangeEvent(String oldFamily, String newFamily, 
    String oldCmvcRel, String newCmvcRel,
    String oldTrack, String newTrack,
    BitSet changes, TrackData oldDelta, TrackData newDelta)
  {
    // Body's parameters list the three old strings and then the three new ones, while this
    // constructor alternates old and new, so the arguments are reordered here.
    body = new Body(oldFamily, oldCmvcRel, oldTrack, newFamily, newCmvcRel,
      newTrack, changes, oldDelta, newDelta);
    addNVP(1, 22);
    // String arguments resolve to the String overload below; old and new values share one pair
    // name, such as 11 for family.
    addNVP(11, oldFamily);
    addNVP(11, newFamily);
    addNVP(19, oldCmvcRel);
    addNVP(19, newCmvcRel);
    addNVP(17, oldTrack);
    addNVP(17, newTrack);
    // Both track strings are added twice, once under pair 17 and once under pair 20.
    addNVP(20, oldTrack);
    addNVP(20, newTrack);
    // The body must already be set because the helpers read it. Short-circuiting means changes is
    // read only when both deltas are non-null; for example, a null oldDelta adds pair 15 without
    // touching changes.
    if (newlyCreated() || newlyDeleted() || hasTrack() || hasCmvcRel() )
      addNVP(15, 1);
  }
  /**
   * Null values add no pair; any other value adds its String hashCode through the int overload.
   */
  protected void addNVP(int name, String value)
  {
    if (value != null)
      addNVP(name, value.hashCode());
  }
  

  class Body implements Serializable
  {
    String oldFamily_;
    String oldCmvcRel_;
    String oldTrack_;
    String newFamily_;
    String newCmvcRel_;
    String newTrack_;
    BitSet changes_;
    TrackData oldDelta_;
    TrackData newDelta_;
    
    public Body() { }
    public Body(String oldFamily, String oldCmvcRel, String oldTrack,
      String newFamily, String newCmvcRel, String newTrack,
      BitSet changes, TrackData oldDelta, TrackData newDelta)
    {
      oldFamily_ = oldFamily;
      oldCmvcRel_ = oldCmvcRel;
      oldTrack_ = oldTrack;
      newFamily_ = newFamily;
      newCmvcRel_ = newCmvcRel;
      newTrack_ = newTrack;
      changes_ = changes;
      oldDelta_ = oldDelta;
      newDelta_ = newDelta;
    }

    
    public String getOldFamily() { return oldFamily_; }
    public String getOldCmvcRel() { return oldCmvcRel_; }
    public String getOldTrack() { return oldTrack_; }
    public String getNewFamily() { return newFamily_; }
    public String getNewCmvcRel() { return newCmvcRel_; }
    public String getNewTrack() { return newTrack_; }
    public BitSet getChanges() { return changes_; }
    public TrackData getOld() { return oldDelta_; }
    public TrackData getNew() { return newDelta_; }
    public void setOldFamily(String s) { oldFamily_ = s; }
    public void setOldCmvcRel(String s) { oldCmvcRel_ = s; }
    public void setOldTrack(String s) { oldTrack_ = s; }
    public void setNewFamily(String s) { newFamily_ = s; }
    public void setNewCmvcRel(String s) { newCmvcRel_ = s; }
    public void setNewTrack(String s) { newTrack_ = s; }
    public void setChanges(BitSet b) { changes_ = b; }
    public void setOld(TrackData d) { oldDelta_ = d; }
    public void setNew(TrackData d) { newDelta_ = d; }
  }

  public String getOldFamily() {    return ((Body)body).getOldFamily();  }
  public String getOldCmvcRel() {  return ((Body)body).getOldCmvcRel();  }
  public String getOldTrack() {     return ((Body)body).getOldTrack();  }
  public String getNewFamily() {    return ((Body)body).getNewFamily();  }
  public String getNewCmvcRel() {  return ((Body)body).getNewCmvcRel();  }
  public String getNewTrack() {     return ((Body)body).getNewTrack();  }
  public BitSet getChanges() { return ((Body)body).getChanges(); }
  public TrackData getOld() { return ((Body)body).getOld(); }
  public TrackData getNew() { return ((Body)body).getNew(); }
  public void setOldFamily(String s) { ((Body)body).setOldFamily(s); }
  public void setOldCmvcRel(String s) { ((Body)body).setOldCmvcRel(s); }
  public void setOldTrack(String s) { ((Body)body).setOldTrack(s);  }
  public void setNewFamily(String s) { ((Body)body).setNewFamily(s); }
  public void setNewCmvcRel(String s) { ((Body)body).setNewCmvcRel(s); }
  public void setNewTrack(String s) { ((Body)body).setNewTrack(s);  }
  public void setChanges(BitSet b) { ((Body)body).setChanges(b); }
  public void setOld(TrackData d) { ((Body)body).setOld(d); }
  public void setNew(TrackData d) { ((Body)body).setNew(d); }

  /**
   * Creation and deletion are inferred from a null old or new TrackData, read directly from the
   * body fields.
   */
  public boolean newlyCreated() {   return ((Body)body).oldDelta_ == null;  }
  public boolean newlyDeleted() { return ((Body)body).newDelta_ == null;  }
  public boolean hasTrack() { return ((Body)body).changes_.get(1);  }
  public boolean hasCmvcRel() { return ((Body)body).changes_.get(2);  }
  /**
   * Always returns false; no bit of changes is consulted.
   */
  public boolean hasEditLevel() { return false;   }
  /**
   * Prefers the new value and falls back to the old one: a null new and an old "X" give "X", and
   * both null give null.
   */
  public String getFamily() { String s = getNewFamily() ;  return s != null ? s : getOldFamily();  }
  public String getCmvcRel() { String s = getNewCmvcRel();  return s != null ? s : getOldCmvcRel(); }
  public String getTrack() { String s = getNewTrack() ;  return s != null ? s : getOldTrack();  }
}
