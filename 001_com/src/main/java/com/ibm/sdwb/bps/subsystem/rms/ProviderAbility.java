package com.ibm.sdwb.bps.subsystem.rms;

/**
* ProviderAbility class is used to save information about the ability of a
* Provider to perform Requests. Information contained in this class
* includes the status of the Provider, whether it is READY, NOT_READY,
* or UNKNOWN, and if not READY the reason why.
*/
public class ProviderAbility
{
  //Member Variables of Provider Ability
  private int ability_ = 0;
  /**
   * Reasons defaults to an empty string, not null, so callers can read it without a check.
   */
  private String reasons_ = "";

  /** Empty ProviderAbility Constructor. */
  public ProviderAbility(){}

  /** ProviderAbility Constructor passed the ability and reason string
    * @param abilityVal ability of Provider
    * @param errmsg reasons in case Provider is not able
    */
  public ProviderAbility( int abilityVal, String errmsg )
  {
    // Both values are stored as given. The ability value is not checked against any set of states.
    ability_ = abilityVal;
    reasons_ = errmsg;
  }//End Constructor

  /** Used to set the ability
    * @param inAbility ability to be set
    */
  public void setAbility( int inAbility )
  {
    ability_ = inAbility;
  }//End method setAbility

  /** Used to set the reasons for the ability
    * @param inReasons reasons for ability set
    */
  public void setReasons( String inReasons )
  {
    reasons_ = inReasons;
  }//End method setReasons

  /** Returns the set ability
    * @return ability
    */
  public int getAbility()
  {
    return ability_;
  }//End method getAbility

  /** Returns the reasons for the set ability
    * @return reasons ability is set to this value
    */
  public String getReasons()
  {
    return reasons_;
  }//End method getReasons
}
