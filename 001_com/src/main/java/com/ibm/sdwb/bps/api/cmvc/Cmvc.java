package com.ibm.sdwb.bps.api.cmvc;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.client.BPSAuthority;
import com.ibm.sdwb.bps.client.serviceGui.DefectFilter;
import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiWarning;
import com.ibm.sdwb.bps.persistence.AparClosingCriteria;
import com.ibm.sdwb.bps.persistence.AparMode;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyType;
import com.ibm.sdwb.bps.persistence.DefectState;
import com.ibm.sdwb.bps.persistence.TrackState;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.PropertyLookupException;
import com.ibm.sdwb.bps.util.RuntimeStack;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 * <P>The API for CMVC.
 * lookupInRegistry must be called before the other methods of this class
 * are used.</p>
 */
public class Cmvc 
{
	/**
	 * This single stub is shared by every static call. It is null until lookupInRegistry connects,
	 * and null again after resetToNull.
	 */
	private static CmvcInterface	_server_ = null;
	private static String lineSeparator_ = System.getProperty("line.separator");
	/**
	 * Read only when lookupInRegistry makes a connection.
	 */
	private static boolean	localFlag = false;

	// retrieve the line separator
	static final String NL = System.getProperty("line.separator");

    /* command formats */
    private final static String CMVC_QUERY_COMMAND = "cmvcqry -g ";
    /**
     * Both query prefixes end in a space so that arguments can be appended directly.
     * getQueryForUserExit chooses between them.
     */
    private final static String TC_QUERY_COMMAND = "tcqry -g ";
	
	public static boolean getLocalFlag()
	{
		return localFlag;
	}
	
	public static void setLocalFlag(boolean flag)
	{
		localFlag = flag;
	}
		
	public static Pair getDefectOwnerAndOriginator(String familyName, String defectName) throws CmvcException {
		// The outer catch also takes failures raised by the user exit. Its family lookup always
		// goes through _server_, so lookupInRegistry is still needed for the error path even when
		// bps.env routes the call to UserExit.
		try {
			try {
				// a configured bps.env selects the user exit, otherwise the server is asked
				BpsProperty.getString("bps.env");
				return UserExit.getDefectOwnerAndOriginator(familyName, defectName);
			}
			catch (PropertyLookupException e1) 
			{
				return _server_.getDefectOwnerAndOriginator(familyName, defectName);
			} 
		}
		catch (Exception e) {
			// This failure path is shared by most methods in this class. The family is fetched
			// from the server only to choose the exception type. If that fetch fails, the
			// exception thrown carries the fetch error's frames and the original error is lost. A
			// TeamConnection family gives TeamConnectionException; any other type gives
			// CmvcException. A CmvcException raised inside the try is wrapped again here.
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}					    			
		}
	}
	
	public static Pair getDefectOwnerAndArea(String familyName, String defectName) throws CmvcException {
		try {
			try {
				BpsProperty.getString("bps.env");
				return UserExit.getDefectOwnerAndArea(familyName, defectName);			
			}
			catch (PropertyLookupException e1) 
			{
				return _server_.getDefectOwnerAndArea(familyName, defectName);
			} 
		}
		catch (Exception e) {
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
		}
	}
	
	public static String getArea(String familyName, String userID) throws CmvcException {
		try {
		return _server_.getArea(familyName, userID);
		} catch(Exception e) {
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
		}
	}

	public static boolean isUserValidAtHost(String familyName, String userID, String hostName) throws CmvcException {
		try
		{
			return _server_.isUserValidAtHost(familyName, userID, hostName);
		}
		catch (Exception e)
		{
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}		    
		}
	}

	public static boolean isCmvcUserIdValidAtHost(String familyName, String userID, String cmvcUserID, String hostName) throws CmvcException {
		try
		{
			return _server_.isCmvcUserIdValidAtHost(familyName, userID, cmvcUserID, hostName);
		}
		catch (Exception e)
		{
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}		    
		}
	}
	
	public static Array getDefectPrefixesForFamily(String familyName) throws CmvcException {
		try
		{
			return _server_.getDefectPrefixesForFamily(familyName);
		}
		catch (Exception e)
		{
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}		    
		}
	}
	
	public static Array getFeaturePrefixesForFamily(String familyName) throws CmvcException {
		try
		{
			return _server_.getFeaturePrefixesForFamily(familyName);
		}
		catch (Exception e)
		{
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}		    
		}
	}
	
	public static HashSet getListOfReviewers(String familyName, BPSAuthority myAuthority) throws CmvcException {
		try
		{
			return _server_.getListOfReviewers(familyName, myAuthority);
		}
		catch (Exception e)
		{
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}		    
		}
	}

	public static HashSet getListOfUsersForFamily(String familyName) throws CmvcException {
		try
		{
			return _server_.getListOfUsersForFamily(familyName);
		}
		catch (Exception e)
		{
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}		    
		}
	}
	
	public static boolean isValidFamily(String family) throws CmvcException {
		try
		{
			// The name is wrapped in a new CmvcFamily and checked through the object overload. A
			// failure there, already translated, is caught here and translated again after looking
			// the family up by name.
			CmvcFamily familyObject = new CmvcFamily(family);
			return isValidFamily(familyObject);
		}
		catch (Exception e)
		{
			CmvcFamily familyName = null;
			try
			{
				familyName = _server_.getFamily(family);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (familyName != null && familyName.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
		}
	}		
	
	public static boolean isValidFamily(CmvcFamily family) throws CmvcException {
		try
		{
			return _server_.isValidFamily(family);
		}
		catch (Exception e)
		{
			// The exception type comes from the caller's family object, so no server lookup is
			// made on failure.
			if (family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}		    
		}
	}

	public static Array getUsersAuthorities(String familyName, String userID) throws CmvcException {
		try
		{
			return _server_.getUsersAuthorities(familyName, userID);
		}
		catch (Exception e)
		{
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
		}
	}

	public static Array getComponentNames(String familyName) throws CmvcException {
		try {
			return _server_.getComponentNames(familyName);
		} catch(Exception e) {
			CmvcFamily family = null;
		    try
		    {
			  family = _server_.getFamily(familyName);
		    }
	        catch (Exception ce)
		    {
			  throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
		    }
		    if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
		    {
			  throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
		    }
		    else
		    {
			  throw new CmvcException(	RuntimeStack.getStackFrames(	e));
		    }		    
		}
	}
	
	public static String getComponentNameForDefect(String defectName, String familyName) throws CmvcException {
		try {
			return _server_.getComponentNameForDefect(defectName, familyName);
		} catch(Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
    
    /**
    * Determine if the apar is closable given the released names and
    * the closing criteria.
    * @param defectName Defect Name
    * @param releaseNames Release Names
    * @param closingCriteria aparClosingCriteria
    * @param familyName family name
    * @exception CmvcException 
    */
    public static boolean isAparClosable(String defectName, Array releaseNames, 
        AparClosingCriteria closingCriteria, String familyName) throws CmvcException
    {
		  try {
			  return _server_.isAparClosable(defectName, releaseNames, closingCriteria, familyName);
		  } catch(Exception e) {
			  CmvcFamily family = null;
					try
					{
					family = _server_.getFamily(familyName);
					}
					catch (Exception ce)
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
					}
					if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
					{
					throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
					}
					else
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	e));
					}
		  }
    }
			  
	/**
	* Get a list of the release names of the family.
	* @param familyName family name
	* @exception CmvcException
	*/
	public static Array getReleaseNames(String familyName) throws CmvcException {
		try {
			  return _server_.getReleaseNames(familyName);
		  } catch(Exception e) {
			  CmvcFamily family = null;
					try
					{
					family = _server_.getFamily(familyName);
					}
					catch (Exception ce)
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
					}
					if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
					{
					throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
					}
					else
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	e));
					}
		  }

	}
	
	public static void updateRelease(boolean inService, String releaseName, String familyName) throws CmvcException {
		try {
			try {
			BpsProperty.getString("bps.env");
			UserExit.updateRelease(inService, releaseName, familyName);
			}
			catch (PropertyLookupException e1) 
			{
				_server_.updateRelease(inService, releaseName, familyName);
			} 
		}
		  catch(Exception e) {
			  CmvcFamily family = null;
					try
					{
					family = _server_.getFamily(familyName);
					}
					catch (Exception ce)
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
					}
					if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
					{
					throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
					}
					else
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	e));
					}
		  }
	}
	
	public static Array getReleaseNamesInService(String familyName) throws CmvcException {
		try {
			  return _server_.getReleaseNamesInService(familyName);
		  } catch(Exception e) {
			  CmvcFamily family = null;
					try
					{
					family = _server_.getFamily(familyName);
					}
					catch (Exception ce)
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
					}
					if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
					{
					throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
					}
					else
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	e));
					}
		  }
	}
	 
	
	/**
    * Get the release Names list for a defect that does not have an apar planned. 
    * @param defectName defect name
    * @param familyName family name
    * @return an Array of Release Names
    * @exception CmvcException on CMVC error
    */
    public static Array getReleaseNamesForTrackNotHavingApar(String defectName, String familyName)throws CmvcException
    {
		  try {
			  return _server_.getReleaseNamesForTrackNotHavingApar(defectName, familyName);
		  } catch(Exception e) {
			  CmvcFamily family = null;
					try
					{
					family = _server_.getFamily(familyName);
					}
					catch (Exception ce)
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
					}
					if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
					{
					throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
					}
					else
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	e));
					}
		  }
		  
    }
	
	/**
	* Returns true if the given track exists for the given release.
	* @param defectName Name of the defect
	* @param releaseName Name of the release
	* @param familyName family name
	* @return true if the given track exists for the given release.
	* @exception CmvcException if there is a problem verifying track existence.
	*/
	public static boolean trackExists(String defectName, String releaseName, String familyName) throws CmvcException
	{
		  try {
			  return _server_.trackExists(defectName, releaseName, familyName);
		  } catch(Exception e) {
			  CmvcFamily family = null;
					try
					{
					family = _server_.getFamily(familyName);
					}
					catch (Exception ce)
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
					}
					if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
					{
					throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
					}
					else
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	e));
					}
		  }
	}
	
	/**
    * Get the track names for the given release 
    * @param releaseName Release Name
    * @param familyName family name
    * @return an Array of Track Names
    * @exception CmvcException on CMVC error
    */
    public static Array getTrackNamesForRelease(String releaseName, String familyName)throws CmvcException
    {
		  try {
			  return _server_.getTrackNamesForRelease(releaseName, familyName);
		  } catch(Exception e) {
			  CmvcFamily family = null;
					try
					{
					family = _server_.getFamily(familyName);
					}
					catch (Exception ce)
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
					}
					if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
					{
					throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
					}
					else
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	e));
					}    
		  }
    }

    /**
    * Get the Release Names list for the given track 
    * @param trackName Track Name
    * @param familyName family name
    * @return an Array of Release Names
    * @exception CmvcException on CMVC error
    */
    public static Array getReleaseNamesForTrack(String trackName, String familyName)throws CmvcException
    {
		  try {
			  return _server_.getReleaseNamesForTrack(trackName, familyName);
		  } catch(Exception e) {
			  CmvcFamily family = null;
					try
					{
					family = _server_.getFamily(familyName);
					}
					catch (Exception ce)
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
					}
					if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
					{
					throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
					}
					else
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	e));
					}
		  }    	
    }
    
    /**
    * Get the track State for the parameters passed in. 
	* @param trackName the name of the defect track
    * @param releaseName Release Name
    * @param familyName family name
    * @return track state
    * @exception CmvcException on CMVC error
    */
    public static TrackState getTrackState(String trackName, String releaseName, String familyName)throws CmvcException
    {
		  try {
				try {
			 	BpsProperty.getString("bps.env");
				return UserExit.getTrackState(trackName, releaseName, familyName);
				}
				catch (PropertyLookupException e1) 
				{
					return _server_.getTrackState(trackName, releaseName, familyName);
				} 
		  }
				catch (Exception e) {
					CmvcFamily family = null;
					try
					{
						family = _server_.getFamily(familyName);
					}
					catch (Exception ce)
					{
						throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
					}
					if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
					{
						throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
					}
					else
					{
						throw new CmvcException(	RuntimeStack.getStackFrames(	e));
					}
		  }
    }
    
	/**
	* Returns the names of the integrated tracks for the given release.
	* @param trackName Name of the track
	* @param releaseName Name of the release
	* @param familyName family name
	* @return integrated track names for the given release.
	* @exception CmvcException if there is a problem getting the track names.
	*/
	public static Array getIntegratedTrackNamesForRelease(String trackName, String releaseName, String familyName) throws CmvcException
	{
		  try {
			  return _server_.getIntegratedTrackNamesForRelease(trackName, releaseName, familyName);
		  } catch(Exception e) {
			  CmvcFamily family = null;
					try
					{
					family = _server_.getFamily(familyName);
					}
					catch (Exception ce)
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
					}
					if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
					{
					throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
					}
					else
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	e));
					}
		  }
	}
    
    /**
    * Update the track with the apar mode passed in. 
    * @param aparMode the mode of this track.
	* @param trackName the name of the defect track
    * @param releaseName Release Name
    * @param familyName family name
    * @exception CmvcException on CMVC error
    */
    public static void updateTrack(String aparMode, String trackName, String releaseName, String familyName)throws CmvcException
    {
		  try {
				try {
				BpsProperty.getString("bps.env");
				UserExit.updateTrack(aparMode, trackName, releaseName, familyName);
				}
				catch (PropertyLookupException e1) 
				{
					_server_.updateTrack(aparMode, trackName, releaseName, familyName);
				} 
		  }
				catch (Exception e) {
					CmvcFamily family = null;
					try
					{
						family = _server_.getFamily(familyName);
					}
					catch (Exception ce)
					{
						throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
					}
					if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
					{
						throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
					}
					else
					{
						throw new CmvcException(	RuntimeStack.getStackFrames(	e));
					}
		  }

	}
    
    /**
    * Get the apar mode for the track information passed in. 
	* @param trackName the name of the defect track
    * @param releaseName Release Name
    * @param familyName family name
	* 
    * @return apar mode for the given track and release.
    * @exception CmvcException on CMVC error
    */
    public static AparMode getAparModeForTrack(String trackName, String releaseName, String familyName)throws CmvcException
    {
		  try {
			  return _server_.getAparModeForTrack(trackName, releaseName, familyName);
		  } catch(Exception e) {
			  CmvcFamily family = null;
					try
					{
					family = _server_.getFamily(familyName);
					}
					catch (Exception ce)
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
					}
					if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
					{
					throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
					}
					else
					{
					throw new CmvcException(	RuntimeStack.getStackFrames(	e));
					}
		  }    	
    }	    	
    
    /**
    * Creates a defect with the arguments passed into the method. 
    * @param releaseName Release Name
    * @param familyName family name
    * @param componentName the component name this defect belongs to
    * @param severity the severity of the defect
    * @param prefix the defect prefix
    * @param originator defect originator's user ID
    * @param defectName the name of the defect
    * @param remarks remarks for the defect
    * @param abstractText abstract of the defect
    * @exception CmvcException on CMVC error
    */
    public static void createDefect(String releaseName, String familyName, 
			String componentName, String severity, String prefix, 
			String originator, String defectName, 
			String remarks, String abstractText)
	throws CmvcException
    {
		  try {
			  _server_.createDefect(releaseName, familyName, componentName, severity, prefix, originator, defectName, remarks, abstractText);
		  } catch(Exception e) {
			 CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		  }
    }    
	
    /**
     * Same as the nine-argument createDefect, but without an abstract text.
     */
    public static void createDefect(String releaseName, String familyName, 
			String componentName, String severity, String prefix, 
			String originator, String defectName, 
			String remarks) 
	throws CmvcException
    {
		  try {
			  _server_.createDefect(releaseName, familyName, componentName, severity, prefix, originator, defectName, remarks);
		  } catch(Exception e) {
			  	CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		  }
    }

    /**
    * Create a defect with the arguments passed into the method.
	* Return name of created defect. 
    * @param releaseName Release Name
    * @param familyName family name
    * @param componentName the component name this defect belongs to
    * @param severity the severity of the defect 
    * @param prefix the defect prefix
	* @param originator defect originator's user ID
	* @param remarks remarks for the defect
    * @exception CmvcException on CMVC error
    */
    public static String createDefect(String releaseName, String familyName, 
			String componentName, String severity, String prefix, 
			String originator, String remarks) 
	throws CmvcException
    {
		  try {
			  // This overload takes no defect name; the name of the created defect is returned by
			  // the server.
			  return _server_.createDefect(releaseName, familyName, componentName, severity, prefix, originator, remarks);
		  } catch(Exception e) {
			  CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		  }
    }
	
    /**
    * Create a build defect with the arguments passed into the method.
	* Return name of created defect. 
	* @param componentName component of build defect 
	* @param family family name of build defect 
	* @param remarks defect remarks 
	* @param abstractName defect abstract part - "description part"
	* @param releaseName release name of build defect
	* @param prefix family prefix
	* @param severity build defect severity
	* @param symptom build defect symptom
	* @param phaseFound the phase found in which the build defect was
						discovered.
	* @param originator defect originator's user ID
	* @exception CmvcException on CMVC error
    */	
    public static String createBuildDefect(String componentName,
			String family, 
			String remarks,
			String abstractName,
			String releaseName, 
			String prefix,
			String severity,
			String symptom,
			String phaseFound,
			String originator) 
	throws CmvcException
    {
		  try {
			  return _server_.createBuildDefect(componentName, family, remarks, abstractName, releaseName, prefix, severity, symptom, phaseFound, originator);
		  } catch(Exception e) {
			  CmvcFamily familyName = null;
				try
				{
				familyName = _server_.getFamily(family);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (familyName != null && familyName.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		  }
    }
    
    /************************************************************************
    * @param defectName the name of the defect
    * @param familyName the name of the CMVC family for this defect
    * @return the release name for this defect
    */
    public static String getReleaseNameForDefect(String defectName, String familyName) throws CmvcException
    {
		try {
			try {
				BpsProperty.getString("bps.env");
				return UserExit.getReleaseNameForDefect(defectName, familyName);
			}
			catch (PropertyLookupException e1) 
			{
				return _server_.getReleaseNameForDefect(defectName, familyName);
			} 
		}
		catch (Exception e) {
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
        }
    }
    public static void updateDefect(String defectName, String familyName,
			boolean aparNeeded) throws CmvcException
	{
		// Remarks default to an empty string.
		updateDefect(defectName, familyName, aparNeeded, "");
	}
	     
    /************************************************************************
    * Update a Cmvc Defect. 
    * @param defectName defect name
    * @param familyName family name
    * @param aparNeeded whether the defect has an apar
	* @param remarks defect remarks
    */
    public static void updateDefect(String defectName, String familyName,
			boolean aparNeeded, String remarks) throws CmvcException
    {
		try {
			try {
				BpsProperty.getString("bps.env");
				UserExit.updateDefect(defectName, familyName, aparNeeded, remarks);
			}
			catch (PropertyLookupException e1) 
			{
				_server_.updateDefect(defectName, familyName, aparNeeded, remarks);
			} 
		}
		catch(Exception e) {
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
		}
    }
	
	
	/**
    * See if a defect is in the CMVC database. 
    * @param defectName defect name
    * @param familyName family name
    * @return true if the defect is in the CMVC database, false if not
    */
    public static boolean defectExists(String defectName, String familyName) throws CmvcException
    {
		try {
			try {
				BpsProperty.getString("bps.env");
				return UserExit.defectExists(defectName, familyName);
			}
			catch (PropertyLookupException e1) 
			{
				return _server_.defectExists(defectName, familyName);
			} 
		}
		catch(Exception e) {
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
		}
    }
	
	
	
	/**
    * See if a defect has an apar associated with it.
    * @param defectName defectName of the defect to be checked
    * @param familyName family which contains this defect
    * @return true if the defect has an apar, false if not
    */
    public static boolean defectHasApar(String defectName, String familyName) throws CmvcException
    {
		try {
			try {
				BpsProperty.getString("bps.env");
				return UserExit.defectHasApar(defectName, familyName);
			}
			catch (PropertyLookupException e1) 
			{
				return _server_.defectHasApar(defectName, familyName);
			}
		}
		catch(Exception e) {
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
		}
    }
	
	/**
    * Get the legal return answer types for the family 
    * @param familyName family name
    * @return an Array of return answer type strings
    * @exception CmvcException on CMVC error
    */
    public static Array getReturnAnswerTypes(String familyName)throws CmvcException
    {
		  try {
			  return _server_.getReturnAnswerTypes(familyName);
		  } catch(Exception e) {
			  CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		  }
    }
	
	/**
    * Get the state for the defect 
    * @param defectName Defect Name
    * @param familyName family name
    * @return state of the defect
    * @exception CmvcException on CMVC error
    */
    public static DefectState getDefectState(String defectName, String familyName)throws CmvcException
    {
		try {
			try {
				BpsProperty.getString("bps.env");
				return UserExit.getDefectState(defectName, familyName);
			}
			catch (PropertyLookupException e1) 
			{
				return _server_.getDefectState(defectName, familyName);
			}
		}
		catch(Exception e) {
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
		}
    }
	
	
	/**
    * Get the severity for the defect 
    * @param defectName Defect Name
    * @param familyName family name
    * @return severity of the defect
    * @exception CmvcException on CMVC error
    */
    public static String getDefectSeverity(String defectName, String familyName)throws CmvcException
    {
		try {
			try {
				BpsProperty.getString("bps.env");
				return UserExit.getDefectSeverity(defectName, familyName);
			}
			catch (PropertyLookupException e1) 
			{ 
				return _server_.getDefectSeverity(defectName, familyName);
			}
		}
		catch(Exception e) {
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
		}
    }
	
	/**
    * Get the owner for the defect 
    * @param defectName Defect Name
    * @param familyName family name
    * @return owner of the defect
    * @exception CmvcException on CMVC error
    */
    public static String getDefectOwner(String defectName, String familyName)throws CmvcException
    {
		  try {
			  return _server_.getDefectOwner(defectName, familyName);
		  } catch(Exception e) {
			  CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		  }
    }
	
	/**
    * Get the list of defects for the given release 
    * @param releaseName Release Name
    * @param familyName family name
    * @return an Array of defect names
    * @exception CmvcException on CMVC error
    */
    public static Array getDefectNamesForRelease(String releaseName, String familyName)throws CmvcException
    {
		  try {
			  return _server_.getDefectNamesForRelease(releaseName, familyName);
		  } catch(Exception e) {
			  CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		  }
    }

    /**
    * Get the list of defects that have apars planned. 
    * @param familyName family name
    * @param userID user Name
    * @param devAuth user's authority
    * @return an Array of defect names
    * @exception CmvcException on CMVC error
    */
    public static Array getDefectNamesHavingApar(String familyName, String userID, BPSAuthority devAuth)  throws CmvcException
    {
		  try {
			  return _server_.getDefectNamesHavingApar(familyName, userID, devAuth);
		  } catch(Exception e) {
			  CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		  }
    }

    /**
    * Get the list of defects that have apars planned for a release.
    * @param familyName family name
    * @param releaseName release name
    * @param userID user ID
    * @param devAuth user's authority as a BPSAuthority object
    * @return an Array of defect names
    * @exception CmvcException on CMVC error
    */
    public static Array getDefectNamesHavingAparForRelease(	String familyName, String releaseName, String userID, 
					                                BPSAuthority devAuth)  throws CmvcException
    {
		  try {
			  return _server_.getDefectNamesHavingAparForRelease(familyName, releaseName, userID, devAuth);
		  } catch(Exception e) {
			  CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		  }
    }	

    /**
    * Get the list of defects that do not have apars. 
    * @param familyName family name
    * @param userID user Name
    * @param devAuth user's authority
    * @return an Array of defect names
    * @exception CmvcException on CMVC error
    */
    public static Array getDefectNamesNotHavingApars(String familyName,String userID, BPSAuthority devAuth)throws CmvcException
    {
		  try {
			  return _server_.getDefectNamesNotHavingApars(familyName, userID, devAuth);
		  } catch(Exception e) {
			  CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		  }
    }

	/**
	* Set the state of the given defect to the given state
	* @param familyName Name of CMVC family
	* @param defectName Name of CMVC defect to set state
	* @param state DefectState which defect is to be set to
	* @exception CmvcException if there's a problem setting the CMVC state
	*/
	public static void setDefectState(String familyName, String defectName,DefectState state)  throws CmvcException, ServiceGuiWarning
	{
		try 
		{
			_server_.setDefectState(familyName, defectName, state);
		}		
		catch ( ServiceGuiWarning sgw )
		{
			// This is caught before the general handler so that a warning reaches the caller as a
			// ServiceGuiWarning, rebuilt from its message, instead of becoming a CmvcException.
			throw new ServiceGuiWarning(	sgw.getMessage());		
		}
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
	
	/**
	 * Set the state of the given defect to the given state with an answer code
	 * @param familyName Name of CMVC family
	 * @param defectName Name of CMVC defect to set state
	 * @param state DefectState which defect is to be set to
	 * @param answerCode the answer code
	 */	 
	 public static void setDefectState(String familyName, String defectName,DefectState state, String answerCode)  throws CmvcException, ServiceGuiWarning
	{
		try 
		{
			_server_.setDefectState(familyName, defectName, state, answerCode);
		}		
		catch ( ServiceGuiWarning sgw )
		{
			// Caught first for the same reason as in the three-argument setDefectState: the
			// warning passes through as a warning and is not converted.
			throw new ServiceGuiWarning(	sgw.getMessage());		
		}
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
	
	/**
	 * This sets all of the pertinent information for a Defect in CMVC, not including the Owner
	 */
	public static void setDefectState(	String familyName, String defectName, String aparName,
										String dupAparName, DefectState state, 
										String returnAnswerCode) throws CmvcException
	{
		try 
		{
			_server_.setDefectState(familyName, defectName, aparName, dupAparName, state , returnAnswerCode);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		 }
	}
	
	/**
	 * This sets all of the pertinent information for a Defect in CMVC, not including the Owner
	 * this call also populates the remarks field in CMVC.
	 */
	public static void setDefectState(	String familyName, String defectName, String aparName,
										String dupAparName, DefectState state, String returnAnswerCode, 
										String remarks) throws CmvcException
	{
		try 
		{
			_server_.setDefectState(familyName, defectName, aparName, dupAparName, state , returnAnswerCode, remarks);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
		
    /**
    * Get the email address for the given user
    * @param userID the user id for the email address that is desired.
	* @param familyName family name
    * @return String the email address of the designated user.
    * @exception CmvcException on CMVC error
    */
    public static String getUsersEmailAddress(String userID, String familyName)throws CmvcException
    {
		  try {
			  return _server_.getUsersEmailAddress(userID, familyName);
		  } catch(Exception e) {
			  CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
			}
    }

	
	/**
	* Get the reviewer information for the given defect.
	* @param reviewer the reviewer
	* @param reviewerRemarks the reviewer remarks
	* @param defectName Name of the defect
	* @param familyName family name
	* @return Pair the reviewer text first, the reviewer remarks (Array) second.
	* @exception CmvcException if there is a problem getting the reviewer information.
	*/
	public static Pair getReviewerInformation(String reviewer, Array reviewerRemarks, 
											  String defectName, String familyName) throws CmvcException
	{
		try 
		{
			return _server_.getReviewerInformation(reviewer, reviewerRemarks, defectName, familyName);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
	
	/**
	* Retrieve the defect owner's email address.
	* @param defectName Name of the defect
	* @param familyName family name
	* @return Obtain the email address of this defect's owner.
	* @exception CmvcException if there is a problem obtaining the email address of the defect owner.
	*/
	public static String getDefectOwnersEmailAddress(String defectName, String familyName) throws CmvcException
	{
		try 
		{
			return _server_.getDefectOwnersEmailAddress(defectName, familyName);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
	
	/**
	* Get the track names in a given level.
	* @param levelName the level to look up track names in
	* @param releaseName a releaseName
	* @param familyName a family name
	* @return the track names in a given level.
	* @exception CmvcException if there is a problem getting level info
	*/
	public static Array getTrackNamesInLevel(String levelName, String releaseName, String familyName) throws CmvcException
	{
		try 
		{
			return _server_.getTrackNamesInLevel(levelName, releaseName, familyName);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

	/**
	* Is the given Family name in our database?
	* @param familyName the family name.
	* @exception CmvcException if there's a problem checking to see if the family is in the DB
	*/
	public static boolean isFamilyInDB( String familyName) throws CmvcException
	{
		try 
		{
			return _server_.isFamilyInDB(familyName);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
    
	/**
	* Is the given Family name active in our database?
	* @param familyName the family name.
	* @exception CmvcException if there's a problem checking whether the family is active
	*/
	public static boolean isFamilyActive(String familyName) throws CmvcException
	{
		try 
		{
			return _server_.isFamilyActive(familyName);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
	
	/** Get the defect tracks and defect abstracts for the given release and state.
		@param familyName family name
		@param releaseName release name to look up defect track information for.
		@param state state of the tracks
		@exception CmvcException if there's a problem communicating with the server
		@return Array of defect tracks and abstracts
	*/	
	public static Array getDefectTracksAndAbstracts(String familyName, String releaseName, String state)
      throws CmvcException
    {
		// interleave defaults to false.
		return getDefectTracksAndAbstracts(familyName, releaseName, state, false);
	}

	public static Array getDefectTracksAndAbstracts(String familyName, String releaseName, String state, boolean interleave)
      throws CmvcException
    {
		try 
		{
			return _server_.getDefectTracksAndAbstracts(familyName, releaseName, state, interleave);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
    }
	
    /** Get the feature tracks and feature abstracts for the given release and state.
		@param familyName family name
		@param releaseName release name to look up feature track information for.
		@param state state of the tracks
		@exception CmvcException if there's a problem communicating with the server
		@return Array of feature tracks and abstracts
	*/	
	public static Array getFeatureTracksAndAbstracts(String familyName, String releaseName, String state)
      throws CmvcException
    {
		// interleave defaults to false.
		return getFeatureTracksAndAbstracts(familyName, releaseName, state, false);
	}

	public static Array getFeatureTracksAndAbstracts(String familyName, String releaseName, String state, boolean interleave)
      throws CmvcException
    {
		try 
		{
			return _server_.getFeatureTracksAndAbstracts(familyName, releaseName, state, interleave);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
    }	    

	/**
	* get a list of open defect names and abstracts in the given release.
	* @param familyName a family name
	* @param releaseName a release name
	* @return List of defect names and abstracts.
	* @exception CmvcException if there is a problem reading the CMVC database.
	*/
	public static Array getOpenDefectNamesAndAbstracts(String familyName, String releaseName) throws CmvcException
	{
		try 
		{
			return _server_.getOpenDefectNamesAndAbstracts(familyName, releaseName);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
	
	/**
	* get a list of open feature names and abstracts in the given release.
	* @param familyName a family name
	* @param releaseName a release name
	* @return List of feature names and abstracts.
	* @exception CmvcException if there is a problem reading the CMVC database.
	*/
	public static Array getOpenFeatureNamesAndAbstracts(String familyName, String releaseName) throws CmvcException
	{
		try 
		{
			return _server_.getOpenFeatureNamesAndAbstracts(familyName, releaseName);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

	public static String check(String familyName, String releaseName, String tracks) throws CmvcException
	{
		// interleave defaults to false.
		return check( familyName, releaseName, tracks, false);
	}
	
	public static String check(String familyName, String releaseName, String tracks, boolean interleave) throws CmvcException
	{
		try 
		{
			return _server_.check(familyName, releaseName, tracks,  interleave);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

	/** Perform level action on this level.  
		@param familyName family name
		@param releaseName release name of the level.
		@param levelName name of the level.
		@param action the action to perform
		@param type type of action
		@param owner owner of the Level
		@exception CmvcException if there's a problem communicating with the server
	*/
	public static void performLevelAction(	String familyName, String releaseName, String levelName,
											String action,String type,String owner)
      throws CmvcException
    {
		// interleave defaults to false.
		performLevelAction(familyName, releaseName, levelName, action, type, owner, false);
	}
	
	/** Perform level action on this level.
		@param familyName family name
		@param releaseName release name of the level.
		@param levelName name of the level.
		@param action the action to perform
		@param type type of action
		@param owner owner of the Level
		@exception CmvcException if there's a problem communicating with the server
	*/
	public static void performLevelAction(	String familyName, String releaseName, String levelName,
											String action,String type,String owner, boolean interleave)
      throws CmvcException
    {
		try 
		{
			_server_.performLevelAction(familyName, releaseName, levelName, action, type, owner, interleave);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}	
	
	/** Perform a member action on a level.
		@param familyName family name
		@param releaseName Name of release of the level.
		@param levelName Name of level
		@param type type of the members
		@param action the action to perform
		@param names the member names
		@exception CmvcException if there's a problem communicating with the server
	*/
	public static void performMemberAction(	String familyName, String releaseName, String levelName,
									   		String type,String action, String names)
      throws CmvcException
    {
		// interleave defaults to false.
		performMemberAction(familyName, releaseName, levelName, type, action, names, false);
	}
	
	public static void performMemberAction(	String familyName, String releaseName, String levelName,
									   		String type,String action, 
											String names, boolean interleave)
      throws CmvcException
    {
		try 
		{
			_server_.performMemberAction(familyName, releaseName, levelName, type, action, names, interleave);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

	/** return an array of level types of the family.
		@exception CmvcException if there's a problem communicating with the server
	*/
	public static Array getLevelTypes(String familyName)
      throws CmvcException
    {
		try 
		{
			return _server_.getLevelTypes(familyName);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
	
	public static String performLevelExtract(	String familyName, String releaseName, String levelName,
												String node, String rootDir, String dmask, String fmask, boolean full,
												String uid, String gid, BPSAuthority buildAuthority,
												StringBuffer cmdBuffer) throws CmvcException
	{
		// interleave defaults to false.
		return performLevelExtract(familyName, releaseName, levelName, node, rootDir, dmask, fmask, full,
								   uid, gid, buildAuthority, cmdBuffer, false);
	}

	public static String performLevelExtract(	String familyName, String releaseName, String levelName,
												String node, String rootDir, String dmask, String fmask, boolean full,
												String uid, String gid, BPSAuthority buildAuthority,
												StringBuffer cmdBuffer, boolean interleave) throws CmvcException
	{
		StringBuffer command = new StringBuffer();
		try
		{
			command.append(_server_.performLevelExtract(familyName, releaseName, levelName, node, rootDir, dmask, fmask, full, uid, gid, buildAuthority, cmdBuffer, interleave));
			// The server's command is cut down by parseCommand and appended after whatever
			// cmdBuffer already held. The whole buffer is returned, so a caller that reuses a
			// buffer also gets its earlier text. A parse failure lands in the catch below and is
			// reported like a server failure.
			cmdBuffer.append(parseCommand(command.toString()));
			return(cmdBuffer.toString());	
		}
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

	public static String performTrackExtract(String familyName, String releaseName, String listOfDefectTracks,
			                           String listOfFeatureTracks, String node, String root, String fmask,
									   String dmask, String uid, String gid,
	                                   BPSAuthority buildAuthority, StringBuffer cmdBuffer) throws CmvcException		
	{
		// interleave defaults to false.
		return performTrackExtract(familyName, releaseName, listOfDefectTracks, listOfFeatureTracks, node, root, fmask,
								   dmask, uid, gid, buildAuthority, cmdBuffer, false);
	}

	public static String performTrackExtract(String familyName, String releaseName, String listOfDefectTracks,
											 String listOfFeatureTracks, String node, String root, String fmask,
										     String dmask, String uid, String gid,
			                                 BPSAuthority buildAuthority, StringBuffer cmdBuffer, 
											 boolean interleave) throws CmvcException		
	{
		StringBuffer command = new StringBuffer();
		try
		{
			command.append(_server_.performTrackExtract(familyName, releaseName, listOfDefectTracks, listOfFeatureTracks, node, root, fmask, dmask, uid, gid, buildAuthority, cmdBuffer, interleave));
			// As in performLevelExtract, only the part after the fourth word is appended, and the
			// whole cmdBuffer is returned, including any earlier content.
			cmdBuffer.append(parseCommand(command.toString()));
			return(cmdBuffer.toString());
		}
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
	
	/** Perform release extract.
		@param familyName family name
		@param releaseName release name
		@param node node to extract to
		@param root root directory
		@param fmask file mask
		@param dmask directory mask
		@param uid user ID to use to run extract as
		@param gid group ID to run extract as
		@param buildAuthority build authority
		@param cmdBuffer receives the resulting command
		@exception CmvcException if there's a problem communicating with the server
	*/
	public static String performReleaseExtract(String familyName, String releaseName, String node, String root,
									  		   String fmask, String dmask, String uid, String gid,
											   BPSAuthority buildAuthority, StringBuffer cmdBuffer)
	  throws  CmvcException
	{
		// interleave defaults to false.
		return performReleaseExtract(familyName, releaseName, node, root, fmask, dmask, uid, gid, buildAuthority, cmdBuffer, false);
	}
	
	/**
	 * performReleaseExtract
	 * @return String
	 * <P>Perform extract and append the trimmed command to cmdBuffer.</P>
	 * @exception CmvcException 
	 */
	public static String performReleaseExtract(	String familyName, String releaseName, String node, String root,
												String fmask, String dmask, String uid, String gid,
												BPSAuthority buildAuthority, 
												StringBuffer cmdBuffer, 
												boolean interleave)
	  throws  CmvcException
	{
		StringBuffer command = new StringBuffer();
		try
		{
			command.append(_server_.performReleaseExtract(familyName, releaseName, node, root, fmask, dmask, uid, gid, buildAuthority, cmdBuffer, interleave));
			// As in performLevelExtract, only the part after the fourth word is appended, and the
			// whole cmdBuffer is returned, including any earlier content.
			cmdBuffer.append(parseCommand(command.toString()));
			return(cmdBuffer.toString());
		}
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

	/** parse the command that the build put out and eliminate the stuff we don't want so we can pass it up to the engine
	 * @param libraryCmd the command that the implementation class reconstructed
	 * @return partialCmd the trimmed down command
	*/
	public static String parseCommand(String libraryCmd)
	{
		// Splitting is on whitespace, so a run of spaces or tabs between the leading words counts
		// as one separator.
		StringTokenizer strTok = new StringTokenizer(libraryCmd);
		String partialCmd = null;
		// skip the first four tokens
		partialCmd = strTok.nextToken();
		partialCmd = strTok.nextToken();
		partialCmd = strTok.nextToken();
		partialCmd = strTok.nextToken();
		// Switching the delimiter set to "^" returns the rest of the string up to the first caret
		// or the end. The result starts with the whitespace that followed the fourth token, so "w
		// x y z run it" yields " run it". With fewer than five tokens, or nothing after the
		// fourth, this throws NoSuchElementException.
		partialCmd = strTok.nextToken("^");//everything else
		return partialCmd;
	}
	
    /** Get a list of levels for this release
		@param familyName family name
		@param releaseName release name to look up levels for.
		@exception CmvcException if there's a problem communicating with the server
		@return the levels
	*/	
	public static String getListOfLevels( String familyName, String releaseName )
      throws CmvcException
    {
		try 
		{
			return _server_.getListOfLevels(familyName, releaseName);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
    }
	
	/* Connect to CmvcServer */
	public static synchronized void	lookupInRegistry() throws NotBoundException,MalformedURLException, UnknownHostException, RemoteException
	{
		lookupInRegistry(false);
	}

	/* Connect to CmvcServer */
	public static synchronized void	lookupInRegistry(boolean reconnect) throws NotBoundException,MalformedURLException, UnknownHostException, 
												RemoteException
	{
		// A connection is made only on first use or when reconnect is true; otherwise the existing
		// stub is kept. A localFlag change after the first connection therefore takes effect only
		// through a reconnect.
		if ((_server_ == null)||reconnect)
		{
			String s;
			if (localFlag)
			{
					// With localFlag set, the server runs inside this JVM. It is bound to the
					// registry and used directly, with no Naming lookup.
					CmvcServer server = new CmvcServer();
					server.bindToRegistry();
					_server_ = server;
				
			}
			else
			{
				try
				{
					// Only the presence of the UnitTest property matters, since s is overwritten
					// on the next lines. When it is present, the stub is looked up under "//<local
					// host name>/CmvcInterface".
					s = BpsProperty.getString("UnitTest");
					String hostName = InetAddress.getLocalHost().getHostName();
					s = new StringBuffer().append("//").append(hostName).append("/CmvcInterface").toString();
					_server_ = (CmvcInterface)Naming.lookup(s);				
				}
				catch (PropertyLookupException e)
				{
					// Without a UnitTest property, bps.cmvc.url must supply everything
					// Naming.lookup needs after the leading "//".
					s = new StringBuffer().append("//").append(BpsProperty.getString("bps.cmvc.url")).toString();
					_server_ = (CmvcInterface)Naming.lookup(s);
				}
				catch(java.net.UnknownHostException ue){
					throw new RemoteException(ue.getMessage()); 
				}	
			}
		}
	}
	
	/**
	 * Drops the stub so the next lookupInRegistry() connects again even without reconnect. Calls
	 * made before then have no server to reach.
	 */
	public static void resetToNull()
	{
		_server_ = null;
	}

    /** Get the owner of the given track
		@param familyName family to execute query against
	*/	
	public static String getTrackOwner( String familyName, String releaseName, String trackName ) 
      throws CmvcException
	{
		try 
		{
			return _server_.getTrackOwner(familyName, releaseName, trackName);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

    /** Get the owner of the given level
		@param familyName family to execute query against
	*/	
	public static String getLevelOwner( String familyName, String levelName ) 
      throws CmvcException
	{
		try 
		{
			return _server_.getLevelOwner(familyName, levelName);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

    /** Get the state of the given level
		@param familyName family to execute query against
	*/	
	public static String getLevelState( String familyName, String levelName ) 
      	throws CmvcException
	{
		try 
		{
			return _server_.getLevelState(familyName, levelName);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

    /** Get the owner of the given release
		@param familyName family to execute query against
	*/
	public static String getReleaseOwner(String familyName, String releaseName)
	  throws CmvcException
	{
		try 
		{
			return _server_.getReleaseOwner(familyName, releaseName );
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

	/** Determine if user has the given authority
		@param familyName family to execute query against
	*/
	public static boolean verifyUserHasAuthority(String familyName, String owner, BPSAuthority aBPSAuthority)
	  throws CmvcException
	{
		try 
		{
			return _server_.verifyUserHasAuthority(familyName, owner, aBPSAuthority);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

    /** simply return the abstract for a track
		@param familyName family to execute query against
	*/		
	public static String getTrackAbstract( String familyName, String releaseName, String trackName) 
      throws CmvcException
	{
		try 
		{
			return _server_.getTrackAbstract(familyName, releaseName, trackName);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

    /** simply return the prefix for a track
		@param familyName family to execute query against
	*/		
	public static String getTrackPrefix( String familyName, String releaseName, String trackName ) 
      throws CmvcException
	{
		try 
		{
			return _server_.getTrackPrefix(familyName, releaseName, trackName);
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

    /** get become list for user or virtual bps user
		@param userID user or virtual bps user
	*/	
	public static Array getBecomeListForUser(String userID) throws CmvcException
	{
		try 
		{
			return _server_.getBecomeListForUser(userID);
		}		
		catch (Exception e) {
				// There is no family to classify by, so every failure becomes a CmvcException.
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
		}
	}
	
	public static void updateFamilyMap(CmvcFamily family) throws CmvcException
	{
		try 
		{
			_server_.updateFamilyMap(family);
		}		
		catch (Exception e) {
			// The exception type comes from the family object passed in; no server lookup is made
			// on failure.
			if (family.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
		}
	}
	
	/**
	* Check whether the user is in this family.
	* @param userID the user
	* @param familyName the family name
	* @exception CmvcException on CMVC error
	*/
	public static void isUserInFamily(String userID, String familyName) throws CmvcException
	{
		try
		{
			// Nothing comes back on success. A caller learns of a problem only through an
			// exception.
			_server_.isUserInFamily(userID, familyName); 
		}
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

	/**
	 * getQueryForUserExit
	 * @return StringBuffer
	 */
	 static StringBuffer getQueryForUserExit()
	 {
		StringBuffer query = null;   
		//determine which query command based on teamConnection type
		String familyType = System.getProperty("bps.family");
		// This reads the JVM system property bps.family, not BpsProperty. Any value other than
		// exactly "TeamConnection", including an unset property, selects the cmvcqry prefix.
		if ("TeamConnection".equals(familyType))
		{
			query = new StringBuffer(TC_QUERY_COMMAND);
		}
		else	// default is CMVC
		{
			query = new StringBuffer(CMVC_QUERY_COMMAND);
		}
		return(query);
	}

	/** update the component of a defect when no user exit is configured.
		@param defectName name of defect
		@param familyName family to execute query against
		@param compName component name
	*/		
	public static void updateDefect(String defectName, String familyName, String compName) 
      throws CmvcException
	{
		try 
		{
			try 
			{
				// The component is updated only when bps.env is absent. With bps.env set, this
				// method returns without changing anything, because there is no user-exit branch.
				BpsProperty.getString("bps.env");
			}
			catch (PropertyLookupException e1) 
			{
				_server_.updateDefect(defectName, familyName, compName);
			} 
		}
		catch (Exception e) {
			CmvcFamily curfamily = null;
				try
				{
				curfamily = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (curfamily != null && curfamily.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

    /** get the component names for the given defects
	@param familyName name of family
	*/	
	public static Array getComponentNamesForDefects(Array someDefectNames, String familyName) 
      throws CmvcException
	{
		try 
		{
			return _server_.getComponentNamesForDefects(someDefectNames, familyName); 
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
	
	/** get the states of the given tracks 
	@param someTrackNames list of tracks (or defects)
	@param releaseName name of the release
	@param familyName name of family
	*/	
	public static Array getTrackStates(HashMap someTrackNames, String releaseName, String familyName) 
      throws CmvcException
	{
		try 
		{
			return _server_.getTrackStates(someTrackNames, releaseName, familyName); 
		}		
		catch (Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
	
	public static Array getDefectNames(Array someTrackNames, String releaseName, String familyName)
		throws CmvcException 
	{
		try 
		{
			return _server_.getDefectNames(someTrackNames, releaseName, familyName);
		} catch (Exception e)
		{
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
	/**
	 * getSubsetOfUsersInFamily
	 * @param aFamilyName
	 * @param someUserNames
	 * @return Vector
	 * @exception CmvcException
	 */
	public static Vector getSubsetOfUsersInFamily(String aFamilyName, Vector someUserNames) 
		throws CmvcException
	{
		try
		{
			return _server_.getSubsetOfUsersInFamily(aFamilyName, someUserNames);
		}
		catch (Exception e)
		{
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(aFamilyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
	
	public static HashMap getCompNamesAndReleaseNamesForDefects(	Array someDefectNames, 
															String familyName)
		throws CmvcException
	{
		try
		{
			return _server_.getCompNamesAndReleaseNamesForDefects(someDefectNames, familyName);
		}
		catch (Exception e)
		{
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

	public static Array getCompletedTracks(HashMap someTrackNames, 
											String releaseName,
									 		String familyName)
	  throws CmvcException 
	{
		try
		{
			return _server_.getCompletedTracks(	someTrackNames, releaseName,
											   	familyName);
		}
		catch (Exception e)
		{
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(	familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
	
	public static boolean areAllTracksForDefectIntegrated(String defectName, String familyName)
	  throws CmvcException
	{
		try
		{
			try
			{
				BpsProperty.getString("bps.env");
				// The user exit and the server both take the family first, the reverse of this
				// method's own parameter order.
				return UserExit.areAllTracksForDefectIntegrated(familyName, defectName);
			}
			catch (PropertyLookupException e1) 
			{
				return _server_.areAllTracksForDefectIntegrated(familyName, defectName);
			} 
		}
		catch (Exception e)
		{
			CmvcFamily family = null;
			try
			{
				family = _server_.getFamily(familyName);
			}
			catch (Exception ce)
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
			}
			// family type TEAMCONNECTION is TeamConnection
			if (family.getType().getInt() == CmvcFamilyType.TEAMCONNECTION) {
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
		}
	}

	public static void updateTrackStateForDefect(String defectName, String familyName, int trackState) throws CmvcException
	{
		try
		{
			_server_.updateTrackStateForDefect(defectName, familyName, trackState);
		}
		catch (Exception e)
		{
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family.getType().getString().equals("TeamConnection"))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

	/**
	 * getDefectOwners
	 * @param aFamilyName 
	 * @param someDefectsToGetAbstractsFor 
	 * @return Array
	 * an array of defect owners
	 * @exception CmvcException 
	 */
	public static Array getDefectOwners(String aFamilyName, Array someDefectsToGetAbstractsFor)
		throws CmvcException
	{
		try
		{
			return(_server_.getDefectOwners(aFamilyName, someDefectsToGetAbstractsFor));
		}
		catch (Exception e)
		{
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(aFamilyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family.getType().getString().equals("TeamConnection"))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}
	
    /**
    * Get the list of defects that do not have apars. 
    * @param aDefectFilter defect filter which describes how to get the data
    * for this query.
    * @return an Array of defect names
    * @exception CmvcException on CMVC Error
    */
    public static Array getDefectNamesNotHavingApars(DefectFilter aDefectFilter)throws CmvcException
    {
		try
		{
			return(_server_.getDefectNamesNotHavingApars(aDefectFilter));
		}
		catch (Exception e) {
			// There is no family to classify by, so every failure becomes a CmvcException.
			throw new CmvcException(	RuntimeStack.getStackFrames(	e));
		}
    }
	
    /**
    * Get the abstracts for defects. 
    * @param aDefectFilter defect filter which describes how to get the data
    * @param someAbstracts HashMap for the defect abstracts.
    * @exception CmvcException on CMVC Error
    */
    public static void getDefectAbstracts(	DefectFilter aDefectFilter, 
    										HashMap someAbstracts)
    	throws CmvcException
    {
		try
		{
			// A remote server fills its own copy of the map, so the abstracts it returns are put
			// into the caller's map.
			HashMap filled = _server_.getDefectAbstracts(aDefectFilter, someAbstracts);
			for (Enumeration names = filled.keys(); names.hasMoreElements(); )
			{
				Object name = names.nextElement();
				someAbstracts.put(name, filled.get(name));
			}
		}
		catch (Exception e) {
			// There is no family to classify by, so every failure becomes a CmvcException.
			throw new CmvcException(	RuntimeStack.getStackFrames(	e));
		}
    }
    
	/**
	 * getDefectConfigFields
	 * @param aFamily 
	 * @return Array
	 * @exception CmvcException 
	 */
	public static Array getDefectConfigFields(CmvcFamily aFamily)
		throws RemoteException, IOException, InterruptedException, 
			   CmvcException, FileNotFoundException, CmvcPathException
	{
			// This call is not wrapped: server exceptions reach the caller as declared, with no
			// TeamConnection classification.
			return(_server_.getDefectConfigFields(aFamily));
	}
	
	/**
	 * getCmvcReleasesFromCmvc
	 * @param aFamily 
	 * @return Array of release names and their in service settings.
	 * @exception CmvcException 
	 */
	public static Array getCmvcReleasesFromCmvc(CmvcFamily aFamily)
		throws IOException, InterruptedException, 
			   CmvcException, FileNotFoundException, CmvcPathException
	{
			// This call is not wrapped, and it delegates to getCmvcReleaseNameAndInServices.
			// Exceptions pass through as declared.
			return(_server_.getCmvcReleaseNameAndInServices(aFamily));
	}
	
	/**
	* Get remarks strings for the given defect
	* @param defectName Defect Name
	* @param familyName family name
	* @return the remarks of the defect
	* @exception CmvcException on CMVC error
	*/
	public static String getDefectRemarks(String defectName, 
										  String familyName)throws CmvcException
	{
		try {
		return _server_.getDefectRemarks(	defectName, familyName);
		} catch(Exception e) {
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(familyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

	/**
	* Get the users' authorities for the family.
	* @param aFamily the family
	* @return an Array
	* @exception CmvcException on CMVC Error
	*/
	public static Array getUsersAuthority(CmvcFamily aFamily)
	  throws CmvcException
	{
		try
		{
			return(_server_.getUsersAuthority(aFamily));
		}
		catch (Exception e)
		{
			// The exception type comes from the family object passed in; no server lookup is made
			// on failure.
			if (aFamily.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
		}
	}

	/**
	 * getUsersInfo
	 * @param aFamily 
	 * @param someUserNames 
	 * @return Array
	 * @exception CmvcException 
	 */
	public static Array getUsersInfo(CmvcFamily aFamily, Array someUserNames)
	  throws CmvcException
	{
		try
		{
			return(_server_.getUsersInfo(aFamily, someUserNames));
		}
		catch (Exception e)
		{
			// The exception type comes from the family object passed in; no server lookup is made
			// on failure.
			if (aFamily.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
		}
	}
	
	/**
	 * getBecomeListForUserInFamily
	 * @param aFamily 
	 * @param userName 
	 * @return Array
	 * @exception CmvcException 
	 */
	public static Array getBecomeListForUserInFamily(CmvcFamily aFamily, String userName) 
														throws CmvcException
	{
		try
		{
			return(_server_.getBecomeListForUserInFamily(aFamily, userName));
		}
		catch (Exception e)
		{
			// The exception type comes from the family object passed in; no server lookup is made
			// on failure.
			if (aFamily.getType().equals(new CmvcFamilyType("TeamConnection")))
			{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
			}
			else
			{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
			}
		}
	}
	
	/**
	 * getConfigFieldDescription
	 * @param aFamilyName 
	 * @param aCmvcDefectConfigFieldName 
	 * @return HashMap
	 * @exception RemoteException 
	 */
	public static HashMap getConfigFieldDescription(String aFamilyName, String aCmvcDefectConfigFieldName)
		throws RemoteException, IOException, InterruptedException, CmvcException, CmvcPathException
	{
		// This call is not wrapped; exceptions reach the caller as declared.
		return(_server_.getConfigFieldDescription(aFamilyName, aCmvcDefectConfigFieldName));
	}
	
	public static int getTrackCount(String defectName, String familyName)
		throws RemoteException, InterruptedException, IOException, CmvcException, CmvcPathException
	{
		// This call is not wrapped; exceptions reach the caller as declared.
		return(_server_.getTrackCount(defectName, familyName));
	}
	
	/**
	 * getApplicableRelsForDefect
	 * @param retCompName 
	 * @return Array
	 * the releases applicable for the defect and component.
	 * @exception CmvcException 
	 */
	public static Array getApplicableRelsForDefect(String retCompName, String defectName, String aFamilyName)
		throws CmvcException
	{
		try
		{
			return(_server_.getApplicableRelsForDefect(retCompName ,defectName, aFamilyName));
		}
		catch (Exception e)
		{
			CmvcFamily family = null;
				try
				{
				family = _server_.getFamily(aFamilyName);
				}
				catch (Exception ce)
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	ce));
				}
				if (family != null && family.getType().equals(new CmvcFamilyType("TeamConnection")))
				{
				throw new TeamConnectionException(	RuntimeStack.getStackFrames(	e));
				}
				else
				{
				throw new CmvcException(	RuntimeStack.getStackFrames(	e));
				}
		}
	}

	/**
	 * Prints each configuration field of a fixed family as an attribute and value. Each element of
	 * the returned Array is read as a Pair.
	 */
	public static void main(String[] args)
	{
		CmvcFamily cf = new CmvcFamily();
		cf.setName("bps5fam2");
		cf.setPath("/usr/lpp/cmvc/bin/");
		
		try
		{
		 lookupInRegistry();
		 Array ar = getDefectConfigFields(cf);
		 for (int i=0;i<ar.size();i++)
		 {
		 	System.out.println("attribute=" + ((Pair)(ar.at(i))).first.toString() + 
		 					   "value=" + ((Pair)(ar.at(i))).second.toString());
		 }
		}
		catch (IOException e)
		{
			// RemoteException, declared by getDefectConfigFields, is an IOException and is
			// reported by this handler.
			System.out.println("IOException=" + e.getMessage());
		}
		catch (InterruptedException ie)
		{
			System.out.println("InterruptedException=" + ie.getMessage());
		}
		catch (CmvcPathException pe)
		{
			System.out.println("Cmvc Path Exception=" + pe.getMessage());
		}
		catch (CmvcException ce)
		{
			System.out.println("CmvcException=" + ce.getMessage());
		}
		catch (NotBoundException nbe)
		{
			System.out.println("NotBoundException=" + nbe.getMessage());
		}
	}
}
