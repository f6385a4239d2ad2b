/*
 * Holds the hold data of an APAR in memory: its type, its text lines, a specific or common
 * selection, a component name and a list of release names, on top of Persistence. toAparHoldData
 * and applyAparHoldData convert to and from AparHoldData. Setters for the type, the text and a
 * valid selection set iHaveBeenUpdated_. Equality depends on the database key alone.
 */
package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;

import java.sql.SQLException;

/**  This class keeps track of the following holddata specific
 *   to an OS/390 APAR: 
 *     Type - 
 *     Text Lines -
 *     Selection -
 *     RetCompName -  
 *     RetRelList -
 */

public class HoldData extends Persistence
{

  // ---------------------
  // DB mapping attributes
  // ---------------------

  private HoldDataType holdType_;
  /**
   * A null value means no text lines; copy and toString both test for null.
   */
  private HoldText[] holdText_;
  private int holdSelection_;
  private String retCompName_;
  /**
   * Must hold Strings, because toString and toAparHoldData cast each element to String.
   */
  private Array retRelSelection_;

  public final static String SPECIFIC_SELECTION_STRING = "Specific";
  public final static String COMMON_SELECTION_STRING   = "Common";
  /**
   * Selection codes are 1 and 2, with 0 for unset; getHoldSelectionAsString and
   * getHoldSelectionAsInt convert between these codes and the two strings.
   */
  public final static int SPECIFIC_SELECTION = 1;
  public final static int COMMON_SELECTION = 2;
  public final static int UNINITIALIZED = 0;

  // ---------------
  // CONSTRUCTORS
  // ---------------

  public HoldData(PersistenceHandler ph)
  {
    super(ph);
    holdType_ = new HoldDataType();
    holdText_ = null;
    holdSelection_ = UNINITIALIZED;
    retCompName_ = "";
    retRelSelection_ = new Array();
  }

  public HoldData(HoldData orig)
  {
    this.copy(orig);
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof HoldData))
      return false;
    // Two objects are equal when their database keys match, whatever their other fields hold.
    if (this.getDatabaseKey() == ((HoldData) obj).getDatabaseKey())
      return true;
    else
      return false;
  }  // END equals(Object)


  // ----------------
  // PUBLIC METHODS
  // ----------------

  public synchronized void copy(HoldData right) {
    super.copy(right);
    // The hold type object is shared with right, and so are the HoldText elements, though they sit
    // in a new array. The release list is cloned, so adding to the copy's list leaves right's list
    // unchanged.
    holdType_ = right.holdType_;
    holdText_ = (right.holdText_ == null) ? null : new HoldText[right.holdText_.length];
    for (int i = 0; holdText_ != null && i < right.holdText_.length; i++) {
      holdText_[i] = right.holdText_[i];
    }
    holdSelection_ = right.holdSelection_;
    retCompName_ = right.retCompName_;
    retRelSelection_ = (Array)right.retRelSelection_.clone();
  }  // END copy(HoldData)

  public String toString() {
    StringBuffer s = new StringBuffer("Hold Data Type: ");
    s.append(holdType_.getString());s.append("\n");
    for (int i = 0; holdText_ != null && i < holdText_.length; i++) {
      s.append("Hold Text[").append(i).append("]: ");
      s.append(holdText_[i].toString());s.append("\n");
    }
    s.append("Hold Selection: ");s.append(getHoldSelectionAsString());s.append("\n");
    s.append("Retain Component: ");s.append(retCompName_);s.append("\n");
    ArrayIterator iter = retRelSelection_.begin();
    while (iter.hasMoreElements()) {
      s.append((String)iter.nextElement());s.append(" ");
    }

    return s.toString();
  }  // END HoldData.toString()

  /**
   * Copies the release list in order into a String array; for example, two names give a
   * two-element array. The text array is passed as is.
   */
  public AparHoldData toAparHoldData() {
    int size = retRelSelection_.size();
    String[] retRels = new String[size];
    for (int i = 0; i < size; i++) {
      retRels[i] = (String)retRelSelection_.at(i);
    }
    
    return new AparHoldData(
     holdType_.getString(), 
     holdText_, 
     holdSelection_, 
     retCompName_, 
     retRels);
  }

  // Accessors

  public HoldDataType getHoldType() { return holdType_; }
  public HoldText[] getHoldText() { return holdText_; }

  public int getHoldSelection() { return holdSelection_; }
  public String getHoldSelectionAsString() {
    String selectionStr = "UnInitialized";
    // Any value other than 1 or 2 is reported as "UnInitialized".
    switch (holdSelection_) {
      case SPECIFIC_SELECTION:
        selectionStr = SPECIFIC_SELECTION_STRING;
        break;
      case COMMON_SELECTION:
        selectionStr = COMMON_SELECTION_STRING;
        break;
    }
    return selectionStr;
  }
  public String getRetCompName() { return retCompName_; }
  public Array getRetRelSelection() { return retRelSelection_; }

  // Mutators

  public void setHoldType(HoldDataType holdType) {
    holdType_ = holdType; 
    iHaveBeenUpdated_ = true;
  }
  public void setHoldText(HoldText[] holdText) {
    holdText_ = holdText; 
    iHaveBeenUpdated_ = true;
  }
  /**
   * Any other code resets the selection to UNINITIALIZED without setting the update flag; for
   * example, setHoldSelection(5) leaves holdSelection_ at 0.
   */
  public void setHoldSelection(int holdSelection) {
    switch (holdSelection) {
      case SPECIFIC_SELECTION:
      case COMMON_SELECTION:
        holdSelection_ = holdSelection; 
        iHaveBeenUpdated_ = true;
        break;
      default :
        holdSelection_ = UNINITIALIZED; 
        break;
    }
  }
  /**
   * Unlike the setters above, this one and setRetRelSelection leave iHaveBeenUpdated_ as it is.
   */
  public void setRetCompName(String retCompName) {
    retCompName_ = retCompName;
  }
  public void setRetRelSelection(Array retRelSelection) {
    retRelSelection_ = retRelSelection;
  }

  /**
   * Takes the hold text, hold selection and release selection of the given service data, the
   * reverse of toAparHoldData. A null release list gives an empty selection rather than null.
   */
  public void applyAparHoldData(AparHoldData data) {
    // The hold type and the component name keep their current values. The update flag gets set
    // here through setHoldText, not through setRetRelSelection.
    setHoldText(data.getHoldText());
    setHoldSelection(data.getHoldSelection());

    Array retRels = new Array();
    String[] retRelList = data.getRetRelSelection();
    if (retRelList != null) {
      for (int i = 0; i < retRelList.length; i++) {
        retRels.add(retRelList[i]);
      }
    }
    setRetRelSelection(retRels);
  }

  // Static Methods

  public static int getHoldSelectionAsInt(String selection) {
    // The match is exact and case-sensitive, so "common" gives UNINITIALIZED; a null argument
    // throws NullPointerException.
    if (selection.equals(COMMON_SELECTION_STRING))
       return COMMON_SELECTION;
    else if (selection.equals(SPECIFIC_SELECTION_STRING))
       return SPECIFIC_SELECTION;
    else
       return UNINITIALIZED;
  }

  // Public entry point to the base class createInDB, used for migration
  public void createInDBForMigration()  throws SQLException
  {
   super.createInDB();
  }
}
