package com.ibm.sdwb.bps.persistence;

/**
 * A class for keeping track of build environment data.
 */

public class BuildEnvironment extends Persistence
{
  /**
   * -1 marks an unset build id or pid until the constructor or a read supplies one.
   */
  private int buildId; //Build Allocation ID of this build
  private int pid;     //ProcessID of StartBuild that executes this thread
  private String description; //Description of this build

  /**
   * Generic Constructor
   */
  public BuildEnvironment() {	  
    buildId = -1;
    pid = -1;
    // Empty rather than null.
    description = "";	
    // The handler keeps a reference to this object; read, create and verifyIsInDB look rows up by
    // pid, so pid must be set before they are called.
    ph_ = new BuildEnvironmentPH(this);
  }

  /**
   * Constructor
   * @ param int BuildAllocation ID
   * @ param int PID
   */
  public BuildEnvironment(int inBuildId, int inPid) {
  	
    buildId = inBuildId;
    pid = inPid;
    description = "";
    ph_ = new BuildEnvironmentPH(this);
  }

  /**
   * Constructor for creation of new record
   * @ param int BuildAllocation ID
   * @ param int PID
   * @ param String Description
   */
  public BuildEnvironment(int inBuildId, int inPid, String inDescription) {
  	
    buildId = inBuildId;
    pid = inPid;
    description = inDescription;
    ph_ = new BuildEnvironmentPH(this);
  }
  
  /**
   * Constructor for updating an existing record
   * @param int Data base key for this record
   * @param int Build allocation ID
   * @param int StartBuild pid
   * @param String Description
   */
  public BuildEnvironment(
    int inDataBaseKey,
    int inBuildId,
    int inPid,
    String inDescription
  ) {
    // The key is needed by update and delete, which match rows on Key alone.
    setDatabaseKey(inDataBaseKey);
    buildId = inBuildId;
    pid = inPid;
    description = inDescription;
    ph_ = new BuildEnvironmentPH(this);
  }

  //===========================================================================
  //  Get and Set Methods
  //===========================================================================

  /**
   * Get and Set Methods
   */
  public int getBuildId(){
    return buildId;
  }

  public void setBuildId(int inBuildId){
    buildId = inBuildId;
  }

  public int getPid(){
    return pid;
  }

  public void setPid(int inPid) {
  	pid = inPid;
  }

  public String getDescription() {
    return description;
  }
  
  public void setDescription(String inDescription) {
    description = inDescription;
  }


}
