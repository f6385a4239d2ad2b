/*
 * Serializable, cloneable description of one configuration field: family, name, type, default
 * value and two required flags. The no-argument constructor sets every String to "" and both flags
 * to false, and the copy constructor and clone reuse copy.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.io.Serializable;

public class ConfigFieldData implements Cloneable, Serializable
{
    private String familyName_;
    private String name_;
    private String type_;
    private String defaultValue_;
    private boolean required_;
    private boolean reqdOnAccept_;

    public ConfigFieldData()
    {
        familyName_ = "";
        name_ = "";
        type_ = "";
        defaultValue_ = "";
        required_ = false;
        reqdOnAccept_ = false;
    }

    public ConfigFieldData( ConfigFieldData orig )
    {
        copy( orig );
    }

    /**
     * Holds this object's lock while the copy constructor reads it, so it cannot interleave with a
     * copy into the same object. The plain setters take no lock.
     */
    public synchronized Object clone()
    {
        return new ConfigFieldData( this );
    }

    /**
     * Locks the target, not orig. Strings are shared because they are immutable, and orig must be
     * non-null.
     */
    public synchronized void copy( ConfigFieldData orig )
    {
        familyName_ = orig.familyName_;
        name_ = orig.name_;
        type_ = orig.type_;
        defaultValue_ = orig.defaultValue_;
        required_ = orig.required_;
        reqdOnAccept_ = orig.reqdOnAccept_;
    }

    public String toString()
    {
        return "ConfigFieldData[" + name_ + "]";
    }

    public String getFamilyName()
    {
        return familyName_;
    }

    public void setFamilyName( String familyName )
    {
        familyName_ = familyName;
    }

    public String getName()
    {
        return name_;
    }

    public void setName( String name )
    {
        name_ = name;
    }

    public String getType()
    {
        return type_;
    }

    public void setType( String type )
    {
        type_ = type;
    }

    public String getDefaultValue()
    {
        return defaultValue_;
    }

    public void setDefaultValue( String defaultValue )
    {
        defaultValue_ = defaultValue;
    }

    public boolean isRequired()
    {
        return required_;
    }

    public void setIsRequired( boolean required )
    {
        required_ = required;
    }

    public boolean isRequiredOnAccept()
    {
        return reqdOnAccept_;
    }

    public void setIsRequiredOnAccept( boolean requiredOnAccept )
    {
        reqdOnAccept_ = requiredOnAccept;
    }

}
