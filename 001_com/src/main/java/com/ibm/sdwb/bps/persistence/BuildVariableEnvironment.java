package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildVariableList;

/**
 * Each constructor sets ph_ after super(...) returns, so any handler placed there by the
 * superclass is replaced with BuildVariableEnvironmentPH.
 */
public class BuildVariableEnvironment extends VariableEnvironment {

  /**
   * Generic Constructor
   */
  public BuildVariableEnvironment() {
    super();
    ph_ = new BuildVariableEnvironmentPH(this);
  }
  
  /**
   * Constructor
   * @param int Key of the build information that holds this variable environment
   */
  public BuildVariableEnvironment(int buildInfoKey) {
    super(buildInfoKey);
    ph_ = new BuildVariableEnvironmentPH(this);
  }
  
  /**
   * Constructor
   * @parm BuildVariableList List of variables that this environment holds
   */
  public BuildVariableEnvironment(BuildVariableList bvl) {
    super(bvl);
    ph_ = new BuildVariableEnvironmentPH(this);
  }
  
  /**
   * Constructor
   * @parm int Build Info DB Key
   * @parm BuildVariableList List of variables that this environment holds
   */
  public BuildVariableEnvironment(int buildInfoKey, BuildVariableList bvl) {
    super(buildInfoKey, bvl);
    ph_ = new BuildVariableEnvironmentPH(this); 	
  }
}
