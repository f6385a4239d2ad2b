/*
 * Wraps a Version as an Event and calls addNVP(1, 38) in both constructors, the same pair
 * VersionDeletionRegistration uses, and records who deleted the version. The Version accessors
 * read and write straight through to the wrapped object, so the event and that Version share one
 * state. The string accessors turn the object type and creation date into text and back.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DateConversion;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Date;

public class VersionDeletionEvent extends Event
{
    private Version version_;
    /**
     * Has no setter, so it keeps "unknown user" unless the two-argument constructor supplies a
     * name.
     */
    private String whoDeletedIt_ = "unknown user";


    /**
     * Starts from an empty Version so the setters can fill it; whoDeletedIt_ keeps its default
     * text.
     */
    public VersionDeletionEvent()
    {
        super();
        addNVP(1, 38);
        version_ = new Version();
    }




    /**
     * Keeps the caller's Version by reference, so setters change that object; a null Version makes
     * the delegating accessors throw NullPointerException.
     */
    public VersionDeletionEvent(Version version, String whoDeletedIt)
    {
        super();
        addNVP(1, 38);
        version_ = version;
        whoDeletedIt_ = whoDeletedIt;
    }

    public int getVersionKey()
    {
        return version_.getKey();
    }

    public void setVersionKey(int key)
    {
        version_.setKey(key);
    }

    public int getObjectID()
    {
        return version_.getObjectID();
    }

    public void setObjectID(int objectID)
    {
        version_.setObjectID(objectID);
    }

    public BuildObjectType getObjectType()
    {
        return version_.getObjectType();
    }

    public void setObjectType(BuildObjectType objectType)
    {
        version_.setObjectType(objectType);
    }

    public String getCreatedBy()
    {
        return version_.getCreatedBy();
    }

    public void setCreatedBy(String userID)
    {
        version_.setCreatedBy(userID);
    }

    public Date getCreatedOn()
    {
        return version_.getCreatedOn();
    }

    public void setCreatedOn(Date creationDate)
    {
        version_.setCreatedOn(creationDate);
    }

    public String getVersionName()
    {
        return version_.getName();
    }

    public void setVersionName(String versionName)
    {
        version_.setName(versionName);
    }

    public String getVersionNote()
    {
        return version_.getNote();
    }

    public void setVersionNote(String versionNote)
    {
        version_.setNote(versionNote);
    }

    /**
     * Returns the live wrapped Version, not a copy.
     */
    public Version getVersion()
    {
        return version_;
    }



    public String getWhoDeletedIt()
    {
        return whoDeletedIt_;
    }




    // String Accessors



    public String getObjectTypeString()
    {
        // If the Version has no object type, this call throws NullPointerException.
        return version_.getObjectType().getString();
    }


    public void setObjectTypeString(String objectType)
    {
        // Only the PROCESSOR and DOCUMENT names are recognised; any other string leaves the object
        // type unchanged, and a null argument throws NullPointerException.
        if ( objectType.equals( EnumBase.getString(BuildObjectType.PROCESSOR, "BuildObjectType") ) )
            version_.setObjectType( new BuildObjectType(BuildObjectType.PROCESSOR) );
        else if ( objectType.equals( EnumBase.getString(BuildObjectType.DOCUMENT, "BuildObjectType") ) )
            version_.setObjectType( new BuildObjectType(BuildObjectType.DOCUMENT) );
    }



    public String getCreatedOnString()
    {
        return DateConversion.toLocalDateTime( version_.getCreatedOn() );
    }

    public void setCreatedOnString(String createdOn)
    {
        version_.setCreatedOn( DateConversion.dateFromDBTimestamp(createdOn) );
    }

    /**
     * Prints only the Version; whoDeletedIt_ is not included.
     */
    public String toString()
    {
        return (new StringBuffer()).append("EMS VersionDeletionEvent:\n").append(version_).toString();
    }
}
