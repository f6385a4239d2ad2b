package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Vector;

//**************************************************************************
//
// Objects of this class specify which builds should appear in a given
//   filtered build list. In the process of creating the BuildListFilter,
//   the user adds entries to the void keepOnly(int filterType) method to
//   specify how the list will be filtered.
//
//**************************************************************************

public class BuildListFilter implements Serializable {
  
  // CONSTANTS
  
  public static final int EXECUTABLE_BUILDS = 0;// This filter only keeps builds that the user can execute.
  /**
   * These values are stored as Integer entries in filterList_, so they must stay distinct.
   */
  public static final int VIEWABLE_BUILDS = 1;  // This filter only keeps builds that the user can view.
  public static final int CERTAIN_GROUPS = 2;   // This filter only keeps builds in the given group(s).
  
  // INSTANCE VARIABLES
  
  private Vector filterList_ = new Vector();
  /**
   * Consulted only when CERTAIN_GROUPS is in the filter list. Groups may be added before or after
   * keepOnly, since the check happens at lookup time.
   */
  private Vector groups_ = new Vector();
  
  // CONSTRUCTOR
  
  public BuildListFilter() { }

  /** Allows the filtered list to keep only a certain type of build.
   *  @param filterType the constant that represents the kind of build to keep.
   *  @exception IllegalArgumentException if the filterType is not a valid filter.
   */
  public void keepOnly(int filterType) throws IllegalArgumentException {
    if (isFilterable(filterType)) {
      // Adding a type twice stores a duplicate, which has no extra effect because lookups use
      // contains.
      filterList_.addElement(new Integer(filterType));
    }
    else throw new IllegalArgumentException("Unrecognized filter type.");
  }
      
  /** Specifies what group builds are allowed to be in after the list is filtered.
   *  Note: if CERTAIN_GROUPS is not in the filterList, this method has no effect.
   *  @param groupName the name of the group that the filter will keep.
   */
  public void keepBuildsInGroup(String groupName) {
    groups_.addElement(groupName);
  }
  
  /** Checks to see if the given filter is in the filter list.
   *  @param filterType the filter being checked
   *  @return boolean
   */
  public boolean isInFilterList(int filterType) {
    // Integer.equals compares values, so a new Integer matches the stored entry.
    return (filterList_.contains(new Integer(filterType)));
  }

  /** Checks to see if the given group is allowed to be in the list.
   *  Note: this method returns false if the CERTAIN_GROUPS filter is set
   *        but that particular group is not in the group list.
   *  Note2: this method returns true even if the CERTAIN_GROUPS filter is
   *         not set.
   *  @param groupName the name of the group being checked.
   *  @return boolean
   */
  public boolean isGroupKept(String groupName) {
    if (this.isInFilterList(CERTAIN_GROUPS)) {
      // With CERTAIN_GROUPS set and no groups added, every group is rejected.
      return groups_.contains(groupName);
    }
    else {
      return true;
    }
  }

  /** Checks if a given filter is valid.
   *  @param filterType the filter being checked
   *  @return boolean
   */
  private boolean isFilterable(int filterType) {
    // Only 0, 1 and 2 are accepted.
    return (filterType == BuildListFilter.EXECUTABLE_BUILDS ||
            filterType == BuildListFilter.VIEWABLE_BUILDS ||
            filterType == BuildListFilter.CERTAIN_GROUPS);
  }
} //end class
