/*
 * A group with an id, a name and a Vector of MasonResource objects built up by setResource.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.util.Vector;

  public class MasonGroup
 {
  private String groupId_;
  private String groupName_;
  
  private Vector resourceList_ = new Vector();
 
  public MasonGroup()
   { ; }
  
  public void setGroupId( String groupId )
   { groupId_ = groupId; }
  
  public void setGroupName( String groupName )
   { groupName_ = groupName; }
  
  /**
   * Appends rather than replaces, so the same resource added twice is stored twice.
   */
  public void setResource ( MasonResource mr )
   { resourceList_.addElement( mr ); }
  
  public Vector getResources()
   { return resourceList_; } 
  
  public String getGroupName()
   { return groupName_; }
  
  public String getGroupId()
   { return groupId_; }
    
 }
