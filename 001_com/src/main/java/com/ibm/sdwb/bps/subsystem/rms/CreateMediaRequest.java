/*
 * Builds a CreateMedia request around one CreateMediaData object, which holds the media fields.
 * Most setters and getters just pass through to that object. The hostname is the one value that is
 * also copied into the request criteria, by setHostname and by setCreateMediaData, so criteria_
 * and data_ agree on it.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.subsystem.build.buildManager.CreateMediaData;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform;

public class CreateMediaRequest extends Request
{
    /**
     * Starts as a fresh object, so the setters work even if setCreateMediaData is never called.
     */
    private CreateMediaData data_ = new CreateMediaData();

    /************************** CONSTANTS **************************/

    public static final String REQUEST_NAME = "CreateMedia";

    /***************************************************************/

    public CreateMediaRequest()
    {
		super();

		// Marks the criteria with this request's type name.
		criteria_.setType(REQUEST_NAME);
    }

    public void setCreateMediaData(CreateMediaData inData)
    {
	// Stores the given object itself and drops the earlier one. It must not be null, because its
	// hostname is read right away.
	data_ = inData;
	
	// Copies the hostname into the criteria so they match the data that was just set.
	criteria_.setHostname(data_.getHostname());
	
    }

    public void setMediaPlatform(Platform inPlatform)
    {
        // Only data_ changes here; the criteria keep no platform.
        data_.setMediaPlatform(inPlatform);
    }

    public void setHostname(String inHostname)
    {
        data_.setHostname(inHostname);

        // Copies the hostname into the criteria as well.
        criteria_.setHostname(inHostname);
    }

    public void setPkgEntities(String[] inPkgEntities)
    {
        data_.setPkgEntities(inPkgEntities);
    }

    public void setPkgSource(String inPkgSource)
    {
        data_.setPkgSource(inPkgSource);
    }

    public void setMediaDest(String inMediaDest)
    {
        data_.setMediaDest(inMediaDest);
    }

    public void setCmdOptions(String inCmdOptions)
    {
        data_.setCmdOptions(inCmdOptions);
    }

    public void setTapeUnit(String inTapeUnit)
    {
        data_.setTapeUnit(inTapeUnit);
    }

    public void setTapeDensity(String inTapeDensity)
    {
        data_.setTapeDensity(inTapeDensity);
    }

    public void setInternalLabels(String[] inInternalLabels)
    {
        data_.setInternalLabels(inInternalLabels);
    }

    public void setExternalLabels(String[] inExternalLabels)
    {
        data_.setExternalLabels(inExternalLabels);
    }

    public void setStackerJclFile(String inStackerJclFile)
    {
        data_.setStackerJclFile(inStackerJclFile);
    }

    public void setUserid(String inUserid)
    {
        data_.setUserid(inUserid);
    }

    public void setPassword(String inPassword)
    {
        data_.setPassword(inPassword);
    }

    public void setBpsExecDsn(String inBpsExecDsn)
    {
        data_.setBpsExecDsn(inBpsExecDsn);
    }

    public void setPkgEntitiesFromStr(String inPkgEntities)
    {
        // Gives the string form of the entities to CreateMediaData, which fills the array that
        // getPkgEntities returns.
        data_.setPkgEntitiesFromStr(inPkgEntities);
    }

    public void setInternalLabelsFromStr(String inInternalLabels)
    {
        data_.setInternalLabelsFromStr(inInternalLabels);
    }

    public void setExternalLabelsFromStr(String inExternalLabels)
    {
        data_.setExternalLabelsFromStr(inExternalLabels);
    }

    public void setValid()
    {
    	// Delegates to data_, so isValid reports whatever CreateMediaData records here.
    	data_.setValid();
    }
    
    public CreateMediaData getCreateMediaData()
    {
	// Returns the held object itself, so later setters on this request change what the caller
	// holds.
	return data_;
    }
    
    public int getMediaPlatform()
    {
        // Returns an int, while setMediaPlatform takes a Platform.
        return data_.getMediaPlatform();
    }

    public String getHostname()
    {
        return data_.getHostname();
    }

    public String[] getPkgEntities()
    {
        return data_.getPkgEntities();
    }

    public String getPkgSource()
    {
        return data_.getPkgSource();
    }

    public String getMediaDest()
    {
        return data_.getMediaDest();
    }

    public String getCmdOptions()
    {
        return data_.getCmdOptions();
    }

    public String getTapeUnit()
    {
        return data_.getTapeUnit();
    }

    public String getTapeDensity()
    {
        return data_.getTapeDensity();
    }

    public String[] getInternalLabels()
    {
        return data_.getInternalLabels();
    }

    public String[] getExternalLabels()
    {
        return data_.getExternalLabels();
    }

    public String getStackerJclFile()
    {
        return data_.getStackerJclFile();
    }

    public String getUserid()
    {
        return data_.getUserid();
    }

    public String getPassword()
    {
        return data_.getPassword();
    }

    public String getBpsExecDsn()
    {
        return data_.getBpsExecDsn();
    }

    public String getPkgEntitiesString()
    {
        return data_.getPkgEntitiesString();
    }

    public String getInternalLabelsString()
    {
        return data_.getInternalLabelsString();
    }

    public String getExternalLabelsString()
    {
        return data_.getExternalLabelsString();
    }
    
    public boolean isValid()
    {
    	return data_.isValid();
    }
    
    public String toString()
    {
		String NL = System.getProperty("line.separator");
	
 		// The line separator comes from the JVM, so the text differs between platforms.
 		return "Create Media Request:" + NL + data_.toString();

    }
}
