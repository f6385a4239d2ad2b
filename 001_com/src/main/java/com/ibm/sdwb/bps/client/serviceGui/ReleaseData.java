/*
 * Holds the settings of one release: several name strings, polling interval, start time and mode,
 * a last poll date, boolean switches for defect and APAR handling, and three Arrays (target
 * duration, certify closing codes, hold data). The copy constructor and clone build a new instance
 * through copy. copy clones the Arrays but shares their elements and the Date. Most members are
 * plain getters and setters; isPullInFuture and isMapped derive answers from stored fields.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.util.gui.BpsDateTextField;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;

public class ReleaseData implements Cloneable, Serializable {

	private String name_;
	private String retainCompName_;
	private java.util.Date lastPollDate_;
	private String refName_;
	private String familyName_;
  private String cmvcRelName_;
  private String cmvcCompName_;
  private int pollingInterval_;
  private int pollingStartTime_;
  private boolean pollByCtID_;
  private boolean active_;
	private boolean autoCreateDefects_;
	private String aparOwner_;
	private String defectOriginator_;
	private boolean certifyApar_;
	private Array aparTargetDuration_;
	private Array certifyClosingCodes_;
	/**
	 * This is the only Array set at declaration. aparTargetDuration_ is set to null by the
	 * no-argument constructor, and certifyClosingCodes_ keeps its default null, so callers of
	 * those getters must allow for null. addAparHoldData works on a new instance.
	 */
	private Array aparHoldDataArray_ = new Array();
	private boolean openAparOnDefectAssign_;
	private boolean defAcceptOnAparRcpt_;
	private boolean defOpenOnAparReopen_;
	private boolean defReturnOnAparClose_;
	private boolean s2UpdateOnCMVCActions_;
  private boolean pollPreGALibrary_;

  /**
   * Strings start empty, and the last poll date is the moment of construction.
   */
  public ReleaseData()
  {
    name_ = "";
    retainCompName_ = "";
    lastPollDate_ = new Date();
    refName_ = "";
    familyName_ = "";
    cmvcRelName_ = "";
    cmvcCompName_ = "";
    pollingInterval_ = 0;
    pollingStartTime_ = 0;
    pollByCtID_ = false;
    active_ = false;
    autoCreateDefects_ = false;
    aparOwner_ = "";
    defectOriginator_ = "";
    certifyApar_ = false;
    aparTargetDuration_ = null;
    openAparOnDefectAssign_ = false;
    defAcceptOnAparRcpt_ = false;
    defOpenOnAparReopen_ = false;
    defReturnOnAparClose_ = false;
    s2UpdateOnCMVCActions_ = false;
    pollPreGALibrary_ = false;
  }

 /**
  * @param orig the original ReleaseData instance that is cloned
  */
  public ReleaseData( ReleaseData orig )
  {
    // Delegates to copy, so orig must not be null, and every field of the new instance comes from
    // orig.
    this.copy( orig );
  }

 /**
  * @param orig the original ReleaseData instance that is copied
  */
  public void copy( ReleaseData orig )
  {
    // The Date object is shared rather than copied, so mutating it through either instance affects
    // both.
    name_ = orig.name_;
    retainCompName_ = orig.getRetainCompName();
    lastPollDate_ = orig.getLastPollDate();
    refName_ = orig.getRefName();
    familyName_ = orig.getFamilyName();
    cmvcRelName_ = orig.getCmvcRelName();
    cmvcCompName_ = orig.getCmvcCompName();
    pollingInterval_ = orig.getPollingInterval();
    pollingStartTime_ = orig.getPollingStartTime();
    pollByCtID_ = orig.isPollByCtID();
    active_ = orig.isActive();
    autoCreateDefects_ = orig.autoCreateDefects();
    aparOwner_ = orig.getAparOwner();
    defectOriginator_ = orig.getDefectOriginator();
    certifyApar_ = orig.isCertifyApar();
    // Null stays null. Otherwise a new Array is made, so adding or removing entries in the copy
    // does not touch orig's list.
    if ( orig.aparTargetDuration_ != null )
    {
        aparTargetDuration_ = (Array)orig.aparTargetDuration_.clone();
    }
    else
    {
        aparTargetDuration_ = null;
    }
    // cloning the array only clones the array and not the
    // objects positioned in the array; the elements stay shared
    aparHoldDataArray_ = (Array)orig.aparHoldDataArray_.clone();
    // Same null-preserving clone as for aparTargetDuration_.
    certifyClosingCodes_ = ( orig.certifyClosingCodes_ != null ) ? (Array)orig.certifyClosingCodes_.clone() : null;
    openAparOnDefectAssign_ = orig.openAparOnDefectAssign_;
    defAcceptOnAparRcpt_ = orig.defAcceptOnAparRcpt_;
    defOpenOnAparReopen_ = orig.defOpenOnAparReopen_;
    defReturnOnAparClose_ = orig.defReturnOnAparClose_;
    s2UpdateOnCMVCActions_ = orig.s2UpdateOnCMVCActions_;
    pollPreGALibrary_ = orig.pollPreGALibrary_;
  }

  /**
   * Returns a clone of this instance
   * @return returns an clone of this instance
   */
  public Object clone()
  {
    // Builds the copy through the copy constructor instead of Object.clone, so the Cloneable
    // contract is met without super.clone.
    return new ReleaseData( this );
  }

  public String toString()
  {
    return new StringBuffer().append("ReleaseData[").append(name_).append("]").toString();
  }

  public String getName()
  {
    return name_;
  }

  public String getRetainCompName()
  {
    return retainCompName_;
  }

  public java.util.Date getLastPollDate()
  {
    return lastPollDate_;
  }

  public String getRefName()
  {
    return refName_;
  }

	/**
	 * Returns the live list, so changes to it change this instance.
	 */
	public Array getAparHoldData()
	{
		return aparHoldDataArray_;
	}


	public boolean openAparOnDefectAssign()
	{
		return openAparOnDefectAssign_;
	}

	public boolean isDefAcceptOnAparRcpt()
	{
		return defAcceptOnAparRcpt_;
	}

	public boolean isDefOpenOnAparReopen()
	{
		return defOpenOnAparReopen_;
	}

	public boolean isDefReturnOnAparClose()
	{
		return defReturnOnAparClose_;
	}

	public boolean isS2UpdateOnCMVCActions()
	{
		return s2UpdateOnCMVCActions_;
	}

 /**
	*	Check whether the pull in date is in the future or not
	*	@return true when the poll date is after today's date
	*/
	public boolean isPullInFuture()
	{
		// Both the stored date and the current time go through BpsDateTextField.getCoreDate before
		// the comparison. The result is true only when the poll value is strictly after today's;
		// equal values give false.
		java.util.Date pollDate = BpsDateTextField.getCoreDate(lastPollDate_);
		java.util.Date today = BpsDateTextField.getCoreDate( (new java.util.Date()) );

		if ( pollDate.after(today) )
			return true;

		return false;
	}

  public void setName(String name)
  {
    name_ = name;
  }

  public void setRetainCompName(String retainCompName)
  { 
    retainCompName_ = retainCompName;
  }

  public void setLastPollDate(java.util.Date lastPollDate)
  {
    lastPollDate_ = lastPollDate;
  }

  public void setRefName(String refName)
  {
    refName_ = refName;
  }

	public String getFamilyName()
	{
		return familyName_;
	}

  public String getCmvcRelName()
  {
    return cmvcRelName_;
  }

  public String getCmvcCompName()
  {
    return cmvcCompName_;
  }

   public int getPollingInterval()
    {
      return pollingInterval_;
    }

    public int getPollingStartTime()
    {
      return pollingStartTime_;
    }

    public boolean isPollByCtID()
    {
      return pollByCtID_;
    }

    public boolean isActive()
  {
    return active_;
  }

	public boolean autoCreateDefects()
	{
		return autoCreateDefects_;
	}

	public String getAparOwner()
	{
		return aparOwner_;
	}

	public String getDefectOriginator()
	{
		return defectOriginator_;
	}

 /**
  * @return  TRUE if we need to validate the apar by certify
  */
	public boolean isCertifyApar()
	{
		return certifyApar_;
	}

 /**
  * @return the apar target duration into an Array.
  */
  public Array getAparTargetDuration() throws SQLException
  {
      // Returns the stored reference, which may be null. Callers must handle the declared
      // SQLException even though this body only reads the field.
      return aparTargetDuration_;
  }

 /**
  * @return the array of apar closing codes
  */
	public Array getCertifyClosingCodes()
	{
		return certifyClosingCodes_;
	}

  public boolean isPollPreGALibrary()
  {
      return pollPreGALibrary_;
  }


  public void setCmvcCompName( String cmvcCompName )
  {
    cmvcCompName_ = cmvcCompName;
  }

    public void setPollingInterval(int pollingInterval) {
	pollingInterval_ = pollingInterval;
    }
    
    public void setPollingStartTime(int pollingStartTime) {
	pollingStartTime_ = pollingStartTime;
    }

    public void setPollByCtID(boolean pollByCtID) {
	pollByCtID_ = pollByCtID;
  }

  public void setCmvcRelName(String cmvcRelName)
  {
    cmvcRelName_ = cmvcRelName;
  }

	public void setFamilyName( String familyName )
	{
		familyName_ = familyName;
	}

	public void setAutoCreateDefects( boolean acd )
	{
		autoCreateDefects_ = acd;
	}

	public void setAparOwner( String aparOwner )
	{
		aparOwner_ = aparOwner;
	}

	public void setDefectOriginator( String defectOrig )
	{
		defectOriginator_ = defectOrig;
	}

	public void setCertifyApar( boolean certify )
	{
		certifyApar_ = certify;
	}

 /**
  * Set the apar target duration.
  * @param aparDuration the apar target duration as an Array.
  */
  public void setAparTargetDuration( Array aparDuration )
  {
      // Stores the reference, not a copy, and null is accepted; copy keeps null as null.
      aparTargetDuration_ = aparDuration;
  }

  public void setIsActive(boolean b) {
    active_ = b;
  }


  public void setCertifyClosingCodes( Array codes )
  {
    certifyClosingCodes_ = codes;
  }

	public void setAparHoldData(Array aparHoldData)
	{
		// The list must stay non-null, because copy clones it and the add and remove methods call
		// it directly.
		aparHoldDataArray_ = aparHoldData;
	}

	public void addAparHoldData( AparHoldData data )
	{
		// Appends without checking for duplicates.
		aparHoldDataArray_.add( data );
	}

	public void removeAparHoldData(AparHoldData data)
	{
		aparHoldDataArray_.remove( data );
	}

	public void setOpenAparOnDefectAssign( boolean b )
	{
		openAparOnDefectAssign_ = b;
	}

	public void setDefAcceptOnAparRcpt( boolean b )
	{
		defAcceptOnAparRcpt_ = b;
	}

	public void setDefOpenOnAparReopen( boolean b )
	{
		defOpenOnAparReopen_ = b;
	}

	public void setDefReturnOnAparClose( boolean b )
	{
		defReturnOnAparClose_ = b;
	}

	public void setS2UpdateOnCMVCActions( boolean b )
	{
		s2UpdateOnCMVCActions_ = b;
	}

  public void setPollPreGALibrary( boolean pollPreGALibrary )
  {
      pollPreGALibrary_ = pollPreGALibrary;
  }


  public boolean isMapped()
  {
    // True when cmvcRelName_ is neither null nor empty. The no-argument constructor sets it to an
    // empty string, so a new instance reports false until setCmvcRelName gives it a value.
    return ( cmvcRelName_ != null && !cmvcRelName_.equals("") );
  }
}
